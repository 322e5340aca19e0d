/*
 * Shows a feedback form inside a host dialog, where the user picks a question type from a popup
 * list, enters a title, description and contact, and submits through FeedbackPresenter.
 * fillViewHolder inflates the layout and then calls initView, which binds the views and asks the
 * presenter for question types. The result arrives in showQuestionTypes, which preselects the
 * first type. A single onClick handles every button: going back, closing the dialog, submitting,
 * opening the type popup, opening the feedback list, or counting taps toward toggling a stored
 * debug flag. A successful submission closes the whole dialog through the ISupportDialog passed in
 * at construction.
 */
package com.app.login_ky.feedback;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.shared.AppSharedPreferences;
import com.app.commom_ky.utils.NoDoubleClickUtils;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.login_ky.bean.CheckFeedBackBean;
import com.app.login_ky.bean.FeedBackDetail;
import com.app.login_ky.bean.QuestionType;
import com.app.login_ky.bean.ReplyBean;
import com.app.login_ky.feedback.presenter.FeedbackPresenter;
import com.app.login_ky.module.feedback.view.FeedBackView;
import com.app.login_ky.ui.custom.adapter.FeedTypeListAdapter;

import java.util.List;

public class FeedbackFragment extends SupportBaseFragment implements View.OnClickListener, FeedBackView {

    private EditText titleEdit;

    private EditText contactEdit;

    private EditText descEdit;

    private TextView questionTypeText;

    private FrameLayout questionTypeLayout;

    private TextView submitText;
    private TextView checkFeedbackText;

    private FeedbackPresenter presenter;

    /**
     * Filled by showQuestionTypes, and the popup adapter is built from it, so it stays null until
     * the type list request succeeds.
     */
    private List<QuestionType> questionTypes;

    /**
     * Sent as the feedback type; it stays null until a type list arrives or the user picks one
     * from the popup.
     */
    private String selectedTypeId;

    private TextView userIdText;

    private ImageView dropDownIcon;

    View contentView;

    //用于关闭弹窗
    ISupportDialog dialog;

    /**
     * Keeps the dialog so that delete, a successful submit and the list screen can close or reuse
     * the same host dialog.
     */
    public FeedbackFragment(ISupportDialog dialog) {
        super(dialog);
        this.dialog = dialog;
    }

    /**
     * Counts taps on the submit text label toward the debug toggle; it is reset to 0 after every
     * 20th tap.
     */
    private int debugTapCount = 0;

    /**
     * Builds a new popup on each call from questionTypes; picking an item updates the label and
     * selectedTypeId, then dismisses the popup.
     */
    private void showQuestionTypePopup() {
        //弹出反馈类型列表
        PopupWindow popup = new PopupWindow();
        //设置窗口宽高
        popup.setWidth(questionTypeLayout.getMeasuredWidth());
        popup.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(mContext).inflate(ResourceUtils.getLayoutId("ky_pop_account_layout"), null);
        RecyclerView recyclerView = view.findViewById(ResourceUtils.getViewId("account_list_recyclerView"));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        FeedTypeListAdapter adapter = new FeedTypeListAdapter(questionTypes, new FeedTypeListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(QuestionType questionType) {
                questionTypeText.setText(questionType.getName());
                selectedTypeId = questionType.getId();
                popup.dismiss();
            }
        });
        recyclerView.setAdapter(adapter);
        popup.setContentView(view);
        // A background is set so that the outside touches enabled below actually dismiss the
        // popup.
        popup.setBackgroundDrawable(new ColorDrawable());
        popup.setFocusable(true);
        // 设置窗口可触摸
        popup.setTouchable(true);
        // 设置非PopupWindow区域可触摸，点击外边可关闭该窗口
        popup.setOutsideTouchable(true);
        //设置popupWindow出现和消失动画
        popup.setAnimationStyle(ResourceUtils.getStyleId("popwin_anim"));
        // The drop-down arrow is hidden while the list is open and shown again by the dismiss
        // listener, whatever closes the popup.
        dropDownIcon.setVisibility(View.GONE);
        popup.setOnDismissListener(() -> {
            dropDownIcon.setVisibility(View.VISIBLE);
        });
        // On API 24 the popup is placed at the field's window coordinates. Elsewhere it drops down
        // with an offset of minus the field's height, so its top lines up with the field's top and
        // the list covers the field.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            //适配7.0
            int[] location = new int[2];
            questionTypeLayout.getLocationInWindow(location);
            popup.showAtLocation(questionTypeLayout, Gravity.NO_GRAVITY, location[0], location[1]);
        } else {
            popup.showAsDropDown(questionTypeLayout, 0, -questionTypeLayout.getMeasuredHeight());
        }
    }

    @Override
    public void fillViewHolder(ViewGroup viewHolder) {
        // initView must run after addView here, because it looks up every view inside contentView
        // and starts the type request.
        contentView = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_submit_feedback_fragment"));
        viewHolder.addView(contentView);
        initView();
    }

    public void initView() {
        contentView.findViewById(ResourceUtils.getViewId("back_ib")).setOnClickListener(this);
        contentView.findViewById(ResourceUtils.getViewId("delete_bt")).setOnClickListener(this);
        contentView.findViewById(ResourceUtils.getViewId("submit_bt")).setOnClickListener(this);

        userIdText = contentView.findViewById(ResourceUtils.getViewId("feedback_fragment_text_userId"));

        titleEdit = contentView.findViewById(ResourceUtils.getViewId("title_feed_back_et"));
        descEdit = contentView.findViewById(ResourceUtils.getViewId("desc_feed_back_tv"));
        contactEdit = contentView.findViewById(ResourceUtils.getViewId("contact_feed_back_et"));

        questionTypeLayout = contentView.findViewById(ResourceUtils.getViewId("question_type_fl"));

        questionTypeText = contentView.findViewById(ResourceUtils.getViewId("question_type_tv"));

        dropDownIcon = contentView.findViewById(ResourceUtils.getViewId("drop_down_iv"));

        submitText = contentView.findViewById(ResourceUtils.getViewId("feedback_fragment_text_submit"));

        submitText.setOnClickListener(this);

        checkFeedbackText = contentView.findViewById(ResourceUtils.getViewId("feedback_fragment_text_check_fb"));

        checkFeedbackText.setOnClickListener(this);

        questionTypeLayout.setOnClickListener(this);
        // Created before the type request, whose result comes back through showQuestionTypes.
        presenter = new FeedbackPresenter(this);
        //获取反馈类型
        presenter.loadQuestionTypes();


        //显示当前登录用户id
        if (UserInfoOperateUtil.getLoginUserInfo() != null) {
            // With no logged-in user the label is set to an empty string instead.
            userIdText.setText(UserInfoOperateUtil.getLoginUserInfo().getUser_id());
        } else {
            userIdText.setText("");
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtils.getViewId("back_ib")) {
            pop();
        } else if (v.getId() == ResourceUtils.getViewId("delete_bt")) {
            dialog.onDialogDismiss();
        } else if (v.getId() == ResourceUtils.getViewId("submit_bt")) {
            // Repeated quick taps are dropped. The fields are trimmed, and the presenter rejects
            // an empty title or description.
            if (!NoDoubleClickUtils.isDoubleClick()) {
                String title = titleEdit.getText().toString().trim();
                String desc = descEdit.getText().toString().trim();
                String contact = contactEdit.getText().toString().trim();
                presenter.submitFeedback(selectedTypeId, title, desc, contact);
            }
        } else if (v.getId() == ResourceUtils.getViewId("question_type_fl")) {
            showQuestionTypePopup();
        } else if (v.getId() == ResourceUtils.getViewId("feedback_fragment_text_check_fb")) {
            // The list screen receives the same dialog so that it can close it too.
            start(FeedBackListFragment.newInstance(dialog));
        } else if(v.getId()==ResourceUtils.getViewId("feedback_fragment_text_submit")){
                //sdk debug模式配置
            debugTapCount++;
            // The flag is read on every tap but used only on the 20th. Taps 1 to 19 only increment
            // the count; tap 20 inverts the stored value and resets the count, so tap 40 inverts
            // it back.
            boolean debugEnabled = AppSharedPreferences.getBoolean("ky_sdk_debug",false);
            if(debugTapCount>=20){
                if(debugEnabled){
                    AppSharedPreferences.saveBoolean("ky_sdk_debug",false);
                    showToast("sdk log 已经关闭，请关闭应用，重新启动查看log");
                }else{
                    AppSharedPreferences.saveBoolean("ky_sdk_debug",true);
                    showToast("sdk log 已经开启，请关闭应用，重新启动查看log");
                }


                debugTapCount = 0;
            }
        }

    }


    public static FeedbackFragment newInstance(ISupportDialog dialog) {
        return new FeedbackFragment(dialog);
    }

    @Override
    public void showQuestionTypes(List<QuestionType> types) {
        this.questionTypes = types;
        // A null or empty list leaves the label and selectedTypeId unchanged, while questionTypes
        // still takes the new value.
        if (types != null && types.size() > 0) {
            questionTypeText.setText(types.get(0).getName());
            selectedTypeId = types.get(0).getId();
        }
    }

    @Override
    public void showSubmitSuccess() {
        showToast(ResourceUtils.getStringId("ky_submit_feedback_success"));
        // Closes the whole host dialog, not just this fragment.
        dialog.onDialogDismiss();
    }

    /**
     * This screen only requests types and submits, so the detail, list and reply callbacks do
     * nothing.
     */
    @Override
    public void showFeedbackDetail(FeedBackDetail feedBackDetail) {

    }

    @Override
    public void showCheckFeedbackList(List<CheckFeedBackBean.ItemsBean> items) {

    }

    @Override
    public void showReplies(List<ReplyBean> replies) {

    }

}
