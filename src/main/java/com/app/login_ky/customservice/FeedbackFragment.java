/*
 * New-feedback form with a text input, an optional picture and a submit button. Submitting
 * non-empty text either uploads the chosen picture first or goes straight to onUploadSuccess,
 * which checks the picture size again and calls submitFeedback with the upload id and the trimmed
 * text. onSubmitSuccess then pushes the feedback history screen. The picture comes from an
 * external content picker whose result goes to the static handleActivityResult, and that handler
 * shares the selected Uri, File, preview view and context with the instance through static fields.
 * The other FeedbackView callbacks do nothing here.
 */
package com.app.login_ky.customservice;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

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
import com.app.login_ky.utils.UploadUtil;

import java.io.File;
import java.util.List;

public class FeedbackFragment extends SupportBaseFragment implements View.OnClickListener, FeedbackView {

    View rootView;

    public FeedbackFragment(ISupportDialog iSupportDialog) {
        super(iSupportDialog);
    }

    /**
     * Static so handleActivityResult can convert Uris and show toasts without an instance; it is
     * set in initViews.
     */
    private static Context appContext;

    @Override
    public void fillViewHolder(ViewGroup container) {
        rootView = HolderHelper.getInstance().fillViewToDialog(mContext, ResourceUtils.getLayoutId("ky_float_find_custom_fragment"));
        container.addView(rootView);
        initViews(rootView);
    }

    private FeedbackPresenter presenter;


    public void initViews(View root) {
        // The static selection is reset so a picture from an earlier form is not sent with this
        // one.
        selectedImageUri = null;
        selectedImageFile = null;
        root.findViewById(ResourceUtils.getViewId("ky_button_back")).setOnClickListener(this);
        root.findViewById(ResourceUtils.getViewId("ky_button_submit")).setOnClickListener(this);
        uploadImageView = root.findViewById(ResourceUtils.getViewId("ky_upload_pic"));
        uploadImageView.setOnClickListener(this);
        inputEdit = root.findViewById(ResourceUtils.getViewId("ky_edit_question_input"));
        // A new presenter is created each time the views are built, and it reports back to this
        // fragment.
        presenter = new FeedbackPresenter(this);
        appContext = mContext;
    }

    EditText inputEdit;


    @Override
    public void onSubmitSuccess() {
        showToast(ResourceUtils.getStringId("ky_submit_feedback_success"));
        start(new FeedbackListFragment(mSupportDialog));
    }

    @Override
    public void showReplies(FindbackBean feedbackBean) {

    }

    @Override
    public void onUploadSuccess(PicUpload picUpload) {
        // The picture is checked again at submit time. An oversized file stops the submit and
        // clears the Uri, so the next submit takes the no-picture path, because the upload branch
        // needs both the Uri and the File.
        if (selectedImageFile != null) {
            if (!UploadUtil.isWithinSizeLimit(selectedImageFile)) {
                showToast(ResourceUtils.getStringId("ky_float_upload_pic_hint"));
                selectedImageUri = null;
                return;
            }
        }
        // With no picture, picUpload is a newly built PicUpload, so the id sent is that object's
        // default id.
        presenter.submitFeedback(picUpload.getId(), inputEdit.getText().toString().trim());

    }

    @Override
    public void onListLoaded(List<CheckFeedBackBean.ItemsBean> feedbacks) {
    }

    @Override
    public void onCloseSuccess() {

    }


    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtils.getViewId("ky_button_submit")) { // 提交
            try {
                // Because of trim, input that is only whitespace counts as empty.
                if (TextUtils.isEmpty(inputEdit.getText().toString().trim())) {
                    showToast(ResourceUtils.getStringId("ky_feed_back_desc_not_empty"));
                    return;
                }
                if (selectedImageUri != null && selectedImageFile != null) { // 选取了图片
                    // 需要先上传 再调用反馈
                    presenter.uploadPic(selectedImageFile);
                } else { // 无附图
                    onUploadSuccess(new PicUpload());
                }
            } catch (Exception e) {
                // submission errors are ignored
            }

        } else if (v.getId() == ResourceUtils.getViewId("ky_button_back")) {
            pop();
        } else if (v.getId() == ResourceUtils.getViewId("ky_upload_pic")) {// 上传图片
            Intent intent = new Intent();
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            // handleActivityResult matches request code 987, while FeedbackDetailFragment uses
            // 988, so each handler ignores the other's pick.
            mContext.startActivityForResult(intent, 987);
        }
    }

    static Uri selectedImageUri;
    public static ImageView uploadImageView;
    static File selectedImageFile;

    /**
     * resultCode is not checked. A file that converts and passes the size check is shown in
     * uploadImageView. One over the limit shows a toast, clears both fields and leaves the preview
     * unchanged. If conversion returns null, the preview shows the Uri but submit sends no
     * picture, since both fields must be set. Exceptions are caught and their stack trace is
     * printed.
     */
    public static void handleActivityResult(int requestCode, int resultCode, final Intent resultIntent) {
        if (requestCode == 987) { // 选择图片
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
                e.printStackTrace();
            }
        }
    }
}
