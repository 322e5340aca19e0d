/*
 * Paged history of the user's feedback tickets. initView sets up the list, the refresh header and
 * footer with their listeners, and a FeedbackPresenter, then requests page 1. Results arrive in
 * onListLoaded, which replaces the list for page 1 and appends to it for later pages. currentPage
 * is the only paging state: refresh resets it to 1 and load-more increments it before each
 * request, so onListLoaded relies on it still matching the page that was asked for. Tapping a
 * ticket pushes its detail screen, and back pushes a new home screen.
 */
package com.app.login_ky.customservice;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.bean.CheckFeedBackBean;
import com.app.login_ky.bean.FindbackBean;
import com.app.login_ky.bean.PicUpload;
import com.app.login_ky.module.customservice.view.FeedbackView;
import com.app.login_ky.help.FeedbackPresenter;
import com.app.login_ky.ui.custom.adapter.FeedBackListAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class FeedbackListFragment extends SupportBaseFragment implements View.OnClickListener, FeedbackView {

    View rootView;

    public FeedbackListFragment(ISupportDialog iSupportDialog) {
        super(iSupportDialog);
    }


    @Override
    public void fillViewHolder(ViewGroup container) {
        rootView = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_float_custom_find_detail_fragment"));
        container.addView(rootView);
        initView();
    }

    private RecyclerView recyclerView;
    private FeedBackListAdapter adapter;
    private RefreshLayout refreshLayout;
    private FeedbackPresenter presenter;
    private View backButton;
    private int currentPage = 1;
    /**
     * The number of rows requested per page, sent with currentPage on every request.
     */
    private int pageSize = 30;
    private List<CheckFeedBackBean.ItemsBean> feedbacks = new ArrayList<>();

    public void initView() {
        backButton = rootView.findViewById(ResourceUtils.getViewId("ky_button_back"));
        backButton.setOnClickListener(this);
        backButton.setVisibility(View.VISIBLE);

        recyclerView = rootView.findViewById(ResourceUtils.getViewId("question_recyclerView"));
        // These are static fields of the library's ClassicsHeader, so the labels apply to every
        // ClassicsHeader created later in the process, not only this one.
        ClassicsHeader.REFRESH_HEADER_PULLING = "pull refresh";
        ClassicsHeader.REFRESH_HEADER_REFRESHING = "refreshing...";
        ClassicsHeader.REFRESH_HEADER_LOADING = "loading...";
        ClassicsHeader.REFRESH_HEADER_RELEASE = "release immediately refresh";
        ClassicsHeader.REFRESH_HEADER_FINISH = "refresh complete";
        ClassicsHeader.REFRESH_HEADER_FAILED = "refresh fail";
        refreshLayout = (RefreshLayout) rootView.findViewById(ResourceUtils.getViewId("refreshLayout"));
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh starts again from page 1, so onListLoaded replaces the list instead of
                // appending.
                currentPage = 1;
                loadFeedbacks(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more advances the page before the request, for example from 1 to 2, so the
                // response is appended.
                currentPage += 1;
                loadFeedbacks(false);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is given the same list object the fragment holds at this point.
        adapter = new FeedBackListAdapter(feedbacks, new FeedBackListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CheckFeedBackBean.ItemsBean item) {
                start(FeedbackDetailFragment.newInstance(item, mSupportDialog));
            }
        });
        recyclerView.setAdapter(adapter);
        presenter = new FeedbackPresenter(this);
        loadFeedbacks(true);
        // Pull-to-refresh is switched off right after the first request is made.
        refreshLayout.setEnableRefresh(false);
    }


    private void loadFeedbacks(boolean showDialog) {
        presenter.loadCheckFeedback(currentPage, pageSize, showDialog);
    }


    @Override
    public void onSubmitSuccess() {

    }

    @Override
    public void showReplies(FindbackBean feedbackBean) {

    }

    @Override
    public void onUploadSuccess(PicUpload picUpload) {

    }

    @Override
    public void onListLoaded(List<CheckFeedBackBean.ItemsBean> feedbacks) {
        // The branch is chosen by currentPage at the moment the response arrives.
        if (currentPage == 1) {
            refreshLayout.finishRefresh();
            // Page 1 replaces the held list with the one delivered, and the adapter is given that
            // list.
            this.feedbacks = feedbacks;
            adapter.setData(this.feedbacks);
        } else {
            refreshLayout.finishLoadMore(true);
            // Later pages extend both the held list and the adapter, and finishLoadMore(true)
            // tells the footer the load succeeded.
            this.feedbacks.addAll(feedbacks);
            adapter.addData(feedbacks);
        }
    }

    @Override
    public void onCloseSuccess() {

    }


    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtils.getViewId("ky_button_back")) {
            // Back pushes a new home screen instead of popping this one.
            start(new CustomHomeFragment(mSupportDialog));
        }
    }
}
