/*
 * Detail screen for one submitted feedback ticket. It shows the ticket's app, server, role, type
 * title, creation time and text from a serialized item in the arguments, and loads the reply
 * thread through FeedbackPresenter. From here the user can add a reply with an optional picture or
 * close the ticket, and the ticket's status string decides which sections are visible and whether
 * a reply is accepted. The picture is chosen in an external picker, and its result reaches the
 * static handleActivityResult, which shares the chosen Uri, File and preview view with the
 * instance through static fields. A reply with a picture takes two steps: upload first, then
 * onUploadSuccess sends the reply with the upload's id.
 */
package com.app.login_ky.customservice;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.base.SupportBaseFragment;
import com.app.commom_ky.holder.HolderHelper;
import com.app.commom_ky.holder.ISupportDialog;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.ToastUtils;
import com.app.login_ky.bean.CheckFeedBackBean;
import com.app.login_ky.bean.FindbackBean;
import com.app.login_ky.bean.PicUpload;
import com.app.login_ky.module.customservice.view.FeedbackView;
import com.app.login_ky.help.FeedbackPresenter;
import com.app.login_ky.ui.custom_new.adapter.FindBackDetailListAdapter;
import com.app.login_ky.utils.UploadUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;

public class FeedbackDetailFragment extends SupportBaseFragment implements View.OnClickListener, FeedbackView {
    View rootView;

    public FeedbackDetailFragment(ISupportDialog iSupportDialog) {
        super(iSupportDialog);
    }


    /**
     * The ticket being shown. initView sets it from the arguments, and later presenter calls and
     * clicks read it.
     */
    CheckFeedBackBean.ItemsBean item;

    /**
     * The item is stored as Serializable under "bean", the same key initView reads back.
     */
    public static FeedbackDetailFragment newInstance(CheckFeedBackBean.ItemsBean item, ISupportDialog iSupportDialog) {
        FeedbackDetailFragment fragment = new FeedbackDetailFragment(iSupportDialog);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", item);
        fragment.setArguments(bundle);
        return fragment;
    }

    private FeedbackPresenter presenter;
    private RecyclerView recyclerView;
    private FindBackDetailListAdapter replyAdapter;

    @Override
    public void fillViewHolder(ViewGroup container) {
        rootView = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_float_find_back_detail_fragment"));
        container.addView(rootView);
        // The static result handler has no instance, so the context it needs for file conversion
        // and toasts is kept in a static field.
        appContext = mContext;
        // The selection is static and outlives each instance, so a picture picked on an earlier
        // visit is cleared before the views are built.
        selectedImageUri = null;
        selectedImageFile = null;
        initView();
    }

    EditText inputEdit;

    private void initView() {
        TextView appNameText = rootView.findViewById(ResourceUtils.getViewId("ky_text_app_name"));
        TextView serverText = rootView.findViewById(ResourceUtils.getViewId("ky_text_server_name"));
        TextView roleNameText = rootView.findViewById(ResourceUtils.getViewId("ky_text_role_name"));

        rootView.findViewById(ResourceUtils.getViewId("ky_button_close")).setOnClickListener(this);
        rootView.findViewById(ResourceUtils.getViewId("ky_button_faq")).setOnClickListener(this);


        if (getArguments() != null) {

            // The code below reads item without a check, so this fragment has to be created
            // through newInstance with a non-null item.
            item = (CheckFeedBackBean.ItemsBean) getArguments().getSerializable("bean");

            appNameText.setText(item.getApp_name());
            serverText.setText(item.getServer());
            roleNameText.setText(item.getRole_name());
        }

        LinearLayout layoutAs = rootView.findViewById(ResourceUtils.getViewId("ky_layout_as"));
        LinearLayout layoutBtn = rootView.findViewById(ResourceUtils.getViewId("ky_layout_btn"));

        // Status decides the layout. "0" hides layoutAs and shows the buttons, "1" shows both, "2"
        // hides both, and any other value leaves both as inflated. Only "1" also lets the submit
        // button send a reply (see onClick).
        String status = item.getStatus();
        switch (status) {
            case "0":
                layoutAs.setVisibility(View.GONE);
                layoutBtn.setVisibility(View.VISIBLE);
                break;
            case "1":
                layoutAs.setVisibility(View.VISIBLE);
                layoutBtn.setVisibility(View.VISIBLE);

                break;
            case "2":
                layoutAs.setVisibility(View.GONE);
                layoutBtn.setVisibility(View.GONE);

                break;
            default:
                break;
        }

        TextView titleText = rootView.findViewById(ResourceUtils.getViewId("ky_text_title"));
        TextView timeText = rootView.findViewById(ResourceUtils.getViewId("ky_text_time"));
        TextView contentText = rootView.findViewById(ResourceUtils.getViewId("ky_text_content"));

        // Type "1" picks one title string and any other type picks the other.
        if (item.getType().equals("1")) {
            titleText.setText(ResourceUtils.getStringId("ky_float_my_q_a"));
        } else {
            titleText.setText(ResourceUtils.getStringId("ky_float_my_q_d"));

        }

        // created_at holds epoch seconds as a string, and multiplying by 1000L turns it into the
        // milliseconds SimpleDateFormat expects: "90" becomes 90000. A non-numeric value throws
        // NumberFormatException here.
        long createdAtMillis = Long.parseLong(item.getCreated_at()) * 1000L;

        // The pattern is applied in the device's default locale and time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String createdAtText = dateFormat.format(createdAtMillis);
        timeText.setText(createdAtText);
        contentText.setText(item.getContent());

        inputEdit = rootView.findViewById(ResourceUtils.getViewId("ky_edit_question_input"));
        inputEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // When the input has text to scroll in either direction, the parent is asked not
                // to intercept touches, so a drag scrolls the input instead of the outer
                // container. The request is released on ACTION_UP.
                boolean canScroll = inputEdit.canScrollVertically(1) || inputEdit.canScrollVertically(-1);
                if (canScroll) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                // Returning false leaves the EditText's own touch handling (focus, cursor) in
                // place.
                return false;
            }
        });

        uploadImageView = rootView.findViewById(ResourceUtils.getViewId("ky_upload_pic"));
        uploadImageView.setOnClickListener(this);

        recyclerView = rootView.findViewById(ResourceUtils.getViewId("find_back_detail_recycleview"));
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // feedbackBean is still null at this point, so the adapter gets real data only when
        // showReplies calls setData.
        replyAdapter = new FindBackDetailListAdapter(feedbackBean);
        recyclerView.setAdapter(replyAdapter);

        rootView.findViewById(ResourceUtils.getViewId("ky_button_back")).setOnClickListener(this);
        presenter = new FeedbackPresenter(this);
        // Requests the reply thread; the result is delivered to showReplies.
        presenter.loadReplyList(item.getId());
    }

    /**
     * Initial data for the reply adapter. Later replies go to the adapter directly through
     * setData.
     */
    private FindbackBean feedbackBean;

    @Override
    public void onSubmitSuccess() {
        showToast(ResourceUtils.getStringId("ky_submit_feedback_success"));
        // After a reply is sent, the feedback history list is pushed on top.
        start(new FeedbackListFragment(mSupportDialog));
    }

    @Override
    public void showReplies(FindbackBean bean) {
        // A null bean or a null reply list leaves the shown thread unchanged.
        if (bean != null) {
            if (bean.getReplies() != null) {
                replyAdapter.setData(bean);
            }
        }
    }

    @Override
    public void onUploadSuccess(PicUpload picUpload) {
        // The size is checked again at submit time. If it fails, no reply is sent and the Uri is
        // cleared, so the next submit skips the upload, because the upload branch needs both the
        // Uri and the File to be set.
        if (selectedImageFile != null) {
            if (!UploadUtil.isWithinSizeLimit(selectedImageFile)) {
                showToast(ResourceUtils.getStringId("ky_float_upload_pic_hint"));
                selectedImageUri = null;
                return;
            }
        }
        // The ticket id becomes a String by concatenation, so an id of 42 is sent as "42". With no
        // picture, the id comes from a newly built PicUpload.
        presenter.replyFeedback(picUpload.getId(), inputEdit.getText().toString().trim(), item.getId() + "");
    }

    @Override
    public void onListLoaded(List<CheckFeedBackBean.ItemsBean> feedbacks) {
    }

    @Override
    public void onCloseSuccess() {
        // After a successful close, a toast is shown and the whole dialog is dismissed, not just
        // this screen.
        showToast(ResourceUtils.getStringId("ky_float_btn_close_hint"));
        mSupportDialog.onDialogDismiss();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtils.getViewId("ky_button_close")) {
            // The close request is sent whatever the ticket's status is.
            presenter.closeFeedback(item.getId());
        } else if (v.getId() == ResourceUtils.getViewId("ky_button_back")) {
            pop();
        } else if (v.getId() == ResourceUtils.getViewId("ky_button_faq")) { // 提交
            // Replies are accepted only while the status is "1"; any other status shows a hint
            // toast instead.
            if (item.getStatus().equals("1")) {
                try {
                    if (TextUtils.isEmpty(inputEdit.getText().toString().trim())) {
                        showToast(ResourceUtils.getStringId("ky_feed_back_desc_not_empty"));
                        return;
                    }
                    if (selectedImageUri != null && selectedImageFile != null) { // 选取了图片
                        // 需要先上传 再调用反馈
                        presenter.uploadPic(selectedImageFile);
                    } else { // 无附图
                        // With no picture, a newly built PicUpload goes straight to
                        // onUploadSuccess, so both paths send the reply from the same place.
                        onUploadSuccess(new PicUpload());
                    }
                } catch (Exception e) {
                    // submission errors are ignored
                }

            } else {
                showToast(ResourceUtils.getStringId("ky_float_btn_submit_hint"));
            }

        } else if (v.getId() == ResourceUtils.getViewId("ky_upload_pic")) {// 上传图片
            Intent intent = new Intent();
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            // handleActivityResult matches request code 988, and FeedbackFragment uses 987, so
            // each static handler reacts only to its own pick.
            mContext.startActivityForResult(intent, 988);
        }
    }

    /**
     * Static state shared between the instance and handleActivityResult. It outlives this fragment
     * and is reset in fillViewHolder.
     */
    private static Context appContext;
    public static ImageView uploadImageView;
    static Uri selectedImageUri;
    static File selectedImageFile;

    /**
     * resultCode is not checked. A file that converts and passes the size check is shown in
     * uploadImageView. One over the limit shows a toast, clears both fields and leaves the preview
     * unchanged. If conversion returns null, the preview still shows the Uri, but submit sends no
     * picture because both fields must be set. Exceptions are caught and ignored.
     */
    public static void handleActivityResult(int requestCode, int resultCode, final Intent resultIntent) {
        if (requestCode == 988) { // 选择图片
            try {
                selectedImageUri = resultIntent.getData();
                selectedImageFile = UploadUtil.uriToFileApiQ(selectedImageUri, appContext);
                if (selectedImageFile != null) {
                    if (!UploadUtil.isWithinSizeLimit(selectedImageFile)) {
                        if (appContext != null) {
                            ToastUtils.showShortToast(appContext, appContext.getString(ResourceUtils.getStringId("ky_float_upload_pic_hint")));
                        }
                        selectedImageUri = null;
                        selectedImageFile = null;
                        return;
                    }
                }
                uploadImageView.setImageURI(selectedImageUri);
            } catch (Exception e) {
                // selection errors are ignored
            }
        }
    }

}
