/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves:
 * only the members the SDK calls. A vertical layout around one list (its first child): pulled down
 * at the list's top it refreshes, scrolled to the list's end it loads more, each through the
 * listener the SDK set, until the SDK says the refresh or load is finished.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {
    private View content;
    private ClassicsHeader header;
    private ClassicsFooter footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean refreshing;
    private boolean loading;
    private float downY;
    /** How far a pull must go before letting go refreshes. */
    private final int pullDistance = 4 * ViewConfiguration.get(getContext()).getScaledTouchSlop();

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
        content.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        if (content instanceof RecyclerView) {
            ((RecyclerView) content).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView list, int dx, int dy) {
                    // Load-more fires only when RecyclerView content is scrolled down to its end;
                    // the library also loads on a pull up, which this stub lacks.
                    if (dy > 0 && !list.canScrollVertically(1) && !loading && loadMoreListener != null) {
                        loading = true;
                        if (footer != null) {
                            footer.setText(ClassicsHeader.REFRESH_HEADER_LOADING);
                            footer.setVisibility(VISIBLE);
                        }
                        loadMoreListener.onLoadMore(SmartRefreshLayout.this);
                    }
                }
            });
        }
    }

    private boolean canPull() {
        return enableRefresh && !refreshing && refreshListener != null && header != null && !content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        }
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getY() - downY > pullDistance / 4 && canPull();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean far = event.getY() - downY > pullDistance;
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && canPull()) {
            // The header only changes its text and appears; unlike the library's, it is not
            // dragged along with the finger.
            header.setText(far ? ClassicsHeader.REFRESH_HEADER_RELEASE : ClassicsHeader.REFRESH_HEADER_PULLING);
            header.setVisibility(VISIBLE);
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && far && canPull()) {
            refreshing = true;
            header.setText(ClassicsHeader.REFRESH_HEADER_REFRESHING);
            refreshListener.onRefresh(this);
        } else if (!refreshing && header != null && event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            header.setVisibility(GONE);
        }
        return true;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        // Hides the header at once without showing REFRESH_HEADER_FINISH, which the library shows
        // before the header slides back.
        refreshing = false;
        if (header != null) {
            header.setVisibility(GONE);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        // success is ignored and the footer simply hides; the library first shows a finished or
        // failed footer.
        loading = false;
        if (footer != null) {
            footer.setVisibility(GONE);
        }
        return this;
    }

    @Override
    public RefreshLayout setRefreshHeader(ClassicsHeader header) {
        this.header = header;
        header.setVisibility(GONE);
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(ClassicsFooter footer) {
        this.footer = footer;
        footer.setVisibility(GONE);
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }
}
