/*
 * Shows a paged list of the user's feedback entries with pull-to-refresh and load-more. initView
 * sets the header texts, wires the refresh layout and an adapter whose item click opens the detail
 * screen, and loads the first page with a progress dialog. A refresh resets the page to 1, and
 * load-more advances it, both without a dialog. showCheckFeedbackList uses the current pageIndex
 * to decide whether the result replaces the list or is appended to it.
 */
package com.app.login_ky.feedback;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.bean.CheckFeedBackBean;
import com.app.login_ky.bean.FeedBackDetail;
import com.app.login_ky.bean.QuestionType;
import com.app.login_ky.bean.ReplyBean;
import com.app.login_ky.feedback.presenter.FeedbackPresenter;
import com.app.login_ky.module.feedback.view.FeedBackView;
import com.app.login_ky.ui.custom.adapter.FeedBackListAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class FeedBackListFragment extends SupportBaseFragment implements View.OnClickListener, FeedBackView {

     View rootView;
    private FeedbackPresenter presenter;
    private RecyclerView recyclerView;
    private View backView;
    private FeedBackListAdapter adapter;
    private RefreshLayout refreshLayout;
    /**
     * Pages are numbered from 1, and this field is shared by the two listeners and the result
     * callback.
     */
    private int pageIndex = 1;
    /**
     * Each request asks for 10 items.
     */
    private int pageSize = 10;

    public FeedBackListFragment(ISupportDialog mSupportDialog) {
        super(mSupportDialog);
    }

    @Override
    public void fillViewHolder(ViewGroup rootLayout) {
        rootLayout.addView(rootView = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_check_feedbck_fragment")));
        initView();
    }

    public void initView() {
        rootView.findViewById(ResourceUtils.getViewId("delete_bt")).setOnClickListener(this);
        backView =  rootView.findViewById(ResourceUtils.getViewId("back_ib"));
        backView.setOnClickListener(this);
        backView.setVisibility(View.VISIBLE);
        recyclerView = rootView.findViewById(ResourceUtils.getViewId("question_recyclerView"));
        // These are static fields, so the texts apply to every ClassicsHeader created afterwards
        // and must be set before the header is built below.
        ClassicsHeader.REFRESH_HEADER_PULLING = "pull refresh";//"下拉开始刷新"
        ClassicsHeader.REFRESH_HEADER_REFRESHING = "refreshing...";//"正在刷新"
        ClassicsHeader.REFRESH_HEADER_LOADING = "loading...";//"正在加载"
        ClassicsHeader.REFRESH_HEADER_RELEASE = "release immediately refresh";//"释放立即刷新"
        ClassicsHeader.REFRESH_HEADER_FINISH = "refresh complete";//"刷新完成"
        ClassicsHeader.REFRESH_HEADER_FAILED = "refresh fail";//"刷新失败"
        refreshLayout = (RefreshLayout)rootView.findViewById(ResourceUtils.getViewId("refreshLayout"));
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // A pull-to-refresh always restarts at page 1, which makes the result replace the
                // list.
                pageIndex = 1;
                loadData(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // The page number is advanced before the request. For example, after two
                // load-mores pageIndex is 3 and page 3 of size 10 is asked for.
                pageIndex++;
                loadData(false);
            }
        });


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The adapter starts with null data, and the first result fills it through setData.
        adapter = new FeedBackListAdapter(null, new FeedBackListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CheckFeedBackBean.ItemsBean itemsBean) {
                // The detail screen receives the entry's id and the same host dialog.
                start(FeedBackDetailFragment.newInstance(itemsBean.getId(),mSupportDialog));
            }
        });
        recyclerView.setAdapter(adapter);

        presenter = new FeedbackPresenter(this);
        // Only this first load shows a progress dialog, and the refresh-layout gestures pass
        // false.
        loadData(true);
    }
    private void loadData(boolean isShowDialog){
        presenter.loadCheckFeedbacks(pageIndex,pageSize,isShowDialog);
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtils.getViewId("delete_bt")) {
            mSupportDialog.onDialogDismiss();

        } else if (v.getId() == ResourceUtils.getViewId("back_ib")) {

            // Unlike the detail screen, back here simply pops one entry.
            pop();

        }
    }

    @Override
    public void showQuestionTypes(List<QuestionType> typeList) {

    }

    @Override
    public void showSubmitSuccess() {

    }

    @Override
    public void showCheckFeedbackList(List<CheckFeedBackBean.ItemsBean> itemsBeans) {
        // Page 1 ends the refresh animation and replaces the data, and any later page ends the
        // load-more animation and appends. The first load from initView also takes the page 1
        // branch.
        if(pageIndex == 1){
            refreshLayout.finishRefresh();
            adapter.setData(itemsBeans);
        }else{
            refreshLayout.finishLoadMore(true);
            adapter.addData(itemsBeans);
        }
    }

    @Override
    public void showFeedbackDetail(FeedBackDetail feedbackDetail) {

    }

    @Override
    public void showReplies(List<ReplyBean> replyBeans) {

    }
    public static FeedBackListFragment newInstance(ISupportDialog mSupportDialog) {
        return   new FeedBackListFragment(mSupportDialog);

    }
}
