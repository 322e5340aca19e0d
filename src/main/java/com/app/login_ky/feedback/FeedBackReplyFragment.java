/*
 * A form for posting a reply to one feedback entry. fillViewHolder inflates the layout and calls
 * initView, which reads the entry id from the arguments, wires the buttons and creates the
 * presenter. A submit tap checks that the text is not empty, skips rapid repeat taps, and sends
 * the id as a string together with the text. When the presenter reports success, or the user
 * presses back, two stack entries are popped and a new detail screen for the same id is started,
 * so its replies are fetched again.
 */
package com.app.login_ky.feedback;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.utils.NoDoubleClickUtils;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.login_ky.bean.CheckFeedBackBean;
import com.app.login_ky.bean.FeedBackDetail;
import com.app.login_ky.bean.QuestionType;
import com.app.login_ky.bean.ReplyBean;
import com.app.login_ky.feedback.presenter.FeedbackPresenter;
import com.app.login_ky.module.feedback.view.FeedBackView;

import java.util.List;

public class FeedBackReplyFragment extends SupportBaseFragment implements View.OnClickListener, FeedBackView {
    private FeedbackPresenter presenter;
    View rootView;
    private Button submitButton;
    private int feedBackId;
    /**
     * Set by checkContent and read by onClick right after it, so the text sent is the text that
     * was validated.
     */
    private String content;

    public static FeedBackReplyFragment newInstance(int feedBackId, ISupportDialog mSupportDialog) {
        FeedBackReplyFragment fragment = new FeedBackReplyFragment(mSupportDialog);
        Bundle args = new Bundle();
        args.putSerializable("FEED_BACK_ID", feedBackId);
        fragment.setArguments(args);
        return fragment;
    }

    public FeedBackReplyFragment(ISupportDialog mSupportDialog) {
        super(mSupportDialog);
    }

    /**
     * TextUtils.isEmpty already covers null and "", and text made only of whitespace such as "  "
     * passes the check.
     */
    private boolean checkContent() {
        content = contentEdit.getText().toString();
        if (TextUtils.isEmpty(content) || content.equals("")) {
            showToast(ResourceUtils.getStringId("ky_feed_back_desc_not_empty"));
            return false;
        }
        return true;
    }

    private void initView() {
        if (getArguments() != null) {
            // Without arguments the id stays 0.
            feedBackId = getArguments().getInt("FEED_BACK_ID");
        }
        rootView.findViewById(ResourceUtils.getViewId("delete_bt")).setOnClickListener(this);
        rootView.findViewById(ResourceUtils.getViewId("back_ib")).setOnClickListener(this);
        contentEdit = rootView.findViewById(ResourceUtils.getViewId("feedback_contion_edit_content"));
        submitButton = rootView.findViewById(ResourceUtils.getViewId("feedback_contion_btn_submit"));
        submitButton.setOnClickListener(this);
        presenter = new FeedbackPresenter(this);

    }

    @Override
    public void fillViewHolder(ViewGroup rootLayout) {
       rootView =  HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("feedback_contion_inquiry_layout"));
        rootLayout.addView(rootView);

        initView();
    }

    /**
     * Assigned in initView, which must run before any submit tap reaches checkContent.
     */
    EditText contentEdit;

    @Override
    public void onClick(View v) {

        if (v.getId() == ResourceUtils.getViewId("delete_bt")) {
            mSupportDialog.onDialogDismiss();
        } else if (v.getId() == ResourceUtils.getViewId("back_ib")) {
            // Back rebuilds the detail screen in the same way as a successful submit does.
            pop();
            pop();
            start(FeedBackDetailFragment.newInstance(feedBackId, mSupportDialog));

        } else if (v.getId() == ResourceUtils.getViewId("feedback_contion_btn_submit")) { // 提交反馈内容
            if (checkContent()) {
                // Validation runs before the double-click guard, so tapping with empty text shows
                // the toast every time.
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    // The id is sent as a decimal string, so 42 becomes "42".
                    presenter.submitReply(feedBackId + "", content);
                }
            }
        }
    }


    @Override
    public void showSubmitSuccess() {
        pop();
        pop();
        start(FeedBackDetailFragment.newInstance(feedBackId, mSupportDialog));
    }

    @Override
    public void showQuestionTypes(List<QuestionType> typeList) {

    }

    @Override
    public void showCheckFeedbackList(List<CheckFeedBackBean.ItemsBean> itemsBeans) {

    }

    @Override
    public void showFeedbackDetail(FeedBackDetail feedbackDetail) {

    }

    @Override
    public void showReplies(List<ReplyBean> replyBeans) {

    }
}
