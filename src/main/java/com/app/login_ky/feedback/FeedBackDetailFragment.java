/*
 * Shows one feedback entry with its title, its description and a thread of replies. fillViewHolder
 * inflates the layout at the dialog's dimensions and calls initView, which wires the close and
 * back buttons and the reply list, reads the feedback id from the arguments and asks the presenter
 * for the detail. showFeedbackDetail fills in the texts, records whether replying is allowed and
 * only then requests the reply list, so showReplies always sees the current canReply. showReplies
 * rebuilds the shared list in place and, if replying is allowed, adds one extra row.
 */
package com.app.login_ky.feedback;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import com.app.login_ky.ui.custom.adapter.FeedBackDetailListAdapter;
import com.app.login_ky.view.MoreTextView;

import java.util.ArrayList;
import java.util.List;

public class FeedBackDetailFragment extends SupportBaseFragment implements View.OnClickListener, FeedBackView {
    View rootView;
    private RecyclerView recyclerView;
    private FeedbackPresenter presenter;
    private TextView titleView;
    private MoreTextView contentView;
    private int feedBackId;
    /**
     * The adapter holds this same list instance, so showReplies must change it in place and then
     * notify the adapter, not replace it.
     */
    private List<ReplyBean> replies = new ArrayList<>();
    private FeedBackDetailListAdapter adapter;
    /**
     * Starts false, so no extra row is added until a detail with can_reply "1" has arrived.
     */
    private boolean canReply = false;


    public FeedBackDetailFragment(ISupportDialog mSupportDialog) {
        super(mSupportDialog);

    }

    private void initView() {
        rootView.findViewById(ResourceUtils.getViewId("delete_bt")).setOnClickListener(this);
        rootView.findViewById(ResourceUtils.getViewId("back_ib")).setOnClickListener(this);
        titleView = rootView.findViewById(ResourceUtils.getViewId("feec_back_detail_text_title"));
        contentView = rootView.findViewById(ResourceUtils.getViewId("feec_back_detail_text_content"));
        recyclerView = rootView.findViewById(ResourceUtils.getViewId("feec_back_detail_recycleview"));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new FeedBackDetailListAdapter(replies);
        adapter.setReplyClickListener(new FeedBackDetailListAdapter.ReplyClickListener() {
            @Override
            public void onReplyClick() {
                // Opens the reply form for the id read from the arguments, which is 0 if none were
                // set.
                start(FeedBackReplyFragment.newInstance(feedBackId, mSupportDialog));
            }
        });
        recyclerView.setAdapter(adapter);

        View divider = View.inflate(mContext, ResourceUtils.getLayoutId("feedback_reply_foot_layout"), null);

        if (getArguments() != null) {
            // The id was stored with putSerializable as a boxed Integer, and getInt unboxes it.
            feedBackId = getArguments().getInt("FEED_BACK_ID");

        }
        // The presenter is created only after feedBackId is read, so the first request uses the
        // real id.
        presenter = new FeedbackPresenter(this);
        presenter.loadFeedbackDetail(feedBackId);
    }

    @Override
    public void showReplies(List<ReplyBean> replyBeans) {
        // The list is cleared first so that a repeated load does not duplicate rows.
        replies.clear();
        replies.addAll(replyBeans);
        if (canReply) {
            // One extra bean is added after the server replies, so two replies produce three rows.
            replies.add(new ReplyBean("3", "", ""));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void fillViewHolder(ViewGroup rootLayout) {
        Resources resources = mContext.getResources();
        int dialog_width = resources.getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_width"));
        int dialog_height = resources.getDimensionPixelSize(ResourceUtils.getDimenId("ky_dialog_height"));
        // Unlike WebFragment, the root is sized by the ky_dialog_width and ky_dialog_height
        // dimensions rather than by its parent.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(dialog_width, dialog_height);
        rootView = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_feed_back_detail_fragment"));
        rootLayout.addView(rootView, layoutParams);

        initView();
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == ResourceUtils.getViewId("delete_bt")) {
            mSupportDialog.onDialogDismiss();
        } else if (v.getId() == ResourceUtils.getViewId("back_ib")) {
            // Pops two stack entries and then starts a new list fragment, so the list is rebuilt
            // and reloads from page 1 instead of resuming its old state.
            pop();
            pop();
            start(FeedBackListFragment.newInstance(mSupportDialog));

        } else if (v.getId() == ResourceUtils.getViewId("feec_back_detail_img_spread")) { // 展开更多


        }
    }

    public static FeedBackDetailFragment newInstance(int feedBackId, ISupportDialog mSupportDialog) {
        FeedBackDetailFragment fragment = new FeedBackDetailFragment(mSupportDialog);
        Bundle args = new Bundle();
        // The int is autoboxed to an Integer here, and readers must use getInt with the same
        // "FEED_BACK_ID" key.
        args.putSerializable("FEED_BACK_ID", feedBackId);
        fragment.setArguments(args);
        return fragment;

    }


    @Override
    public void showFeedbackDetail(FeedBackDetail feedbackDetail) {
        titleView.setText(feedbackDetail.getTitle());
        contentView.setText(feedbackDetail.getDescription());

        // Only the exact string "1" enables replying, and a null value throws a
        // NullPointerException.
        if (feedbackDetail.getCan_reply().equals("1")) {
            canReply = true;
        } else {
            canReply = false;
        }
        // Replies are requested only after the detail arrives, which makes canReply correct before
        // showReplies builds the rows.
        presenter.loadReplyList(feedBackId);
    }


    @Override
    public void showSubmitSuccess() {

    }

    @Override
    public void showQuestionTypes(List<QuestionType> typeList) {

    }

    @Override
    public void showCheckFeedbackList(List<CheckFeedBackBean.ItemsBean> itemsBeans) {

    }
}
