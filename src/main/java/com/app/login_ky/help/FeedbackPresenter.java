/*
 * Drives a FeedbackView through the feedback workflow: listing past tickets, reading and sending
 * replies, closing a ticket, submitting a new ticket, and uploading a picture. Each request method
 * builds a string parameter map and hands it to a new AppCompatRepository, with this presenter as
 * the callback. onLoadDataSuccess switches on the request tag and calls the matching view method,
 * and loadDataFail covers failures for every tag. Apart from loadCheckFeedback, the request
 * methods read user_id from stored login info unchecked, so a logged-in user must exist before
 * they are called. The usual order is uploadPic first, then submitFeedback or replyFeedback with
 * the returned image id.
 */
package com.app.login_ky.help;

import android.os.Build;
import android.text.TextUtils;

import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.entity.AppCompatOperateBean;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.entity.user.GameRoleBean;
import com.app.commom_ky.entity.user.LoginInfoBean;
import com.app.commom_ky.http.AppCompatRepository;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.SignUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.app.login_ky.bean.CheckFeedBackBean;
import com.app.login_ky.bean.FindBackClose;
import com.app.login_ky.bean.FindbackBean;
import com.app.login_ky.bean.PicUpload;
import com.app.login_ky.module.customservice.view.FeedbackView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class FeedbackPresenter extends BasePresenter<FeedbackView> {

    public FeedbackPresenter(FeedbackView mvpView) {
        super(mvpView);
    }

    /**
     * page and pageSize are sent as decimal strings, so page 2 with pageSize 10 becomes "2" and
     * "10".
     */
    public void loadCheckFeedback(int page, int pageSize, boolean showLoading) {
        if (showLoading) {
            getMvpView().showLoadingView();
        }

        Map<String, String> params = new HashMap<>();
        LoginInfoBean loginUserInfo = UserInfoOperateUtil.getLoginUserInfo();
        // Without a logged-in user id no request is sent and no callback follows, so the loader is
        // hidden here.
        if (loginUserInfo != null && loginUserInfo.getUser_id() != null) {
            params.put("user_id", loginUserInfo.getUser_id());
            params.put("page", page + "");
            params.put("pageSize", pageSize + "");

            AppCompatRepository appCompatRepository = new AppCompatRepository();
            appCompatRepository.doGetRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Check_FeedBack, CheckFeedBackBean.class, this);
        } else {
            getMvpView().dismissLoadView();
        }
    }

    /**
     * Sent as a POST; on success only onCloseSuccess is called, with no data.
     */
    public void closeFeedback(int id) {
        getMvpView().showLoadingView();
        Map<String, String> params = new HashMap<>();
        params.put("id", id + "");
        params.put("user_id", UserInfoOperateUtil.getLoginUserInfo().getUser_id());
        AppCompatRepository appCompatRepository = new AppCompatRepository();
        appCompatRepository.doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_FeedBack_Close, FindBackClose.class, this);
    }

    public void loadReplyList(int id) {
        getMvpView().showLoadingView();
        Map<String, String> params = new HashMap<>();
        params.put("id", id + "");
        params.put("user_id", UserInfoOperateUtil.getLoginUserInfo().getUser_id());
        AppCompatRepository appCompatRepository = new AppCompatRepository();
        // The ticket id is also passed as a separate extra argument, besides being in the
        // parameters.
        appCompatRepository.doGetRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_FeedBack_Reply_List, id + "", FindbackBean.class, this);
    }

    public void replyFeedback(String imageId, String content, String id) {
        // With empty content this returns before showing the loader, so nothing is hidden, unlike
        // submitFeedback, which also calls dismissLoadView.
        if (TextUtils.isEmpty(content)) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_feed_back_desc_not_empty"));
            return;
        }
        getMvpView().showLoadingView();
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("content", content);
        // imageId is sent unchanged as "images" and is typically the value returned by a prior
        // upload.
        params.put("images", imageId);
        params.put("user_id", UserInfoOperateUtil.getLoginUserInfo().getUser_id());
        AppCompatRepository appCompatRepository = new AppCompatRepository();
        appCompatRepository.doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Post_FeedBack_reply, AppCompatOperateBean.class, this);
    }

    public void submitFeedback(String imageId, String content) {
        if (TextUtils.isEmpty(content)) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_feed_back_desc_not_empty"));
            getMvpView().dismissLoadView();
            return;
        }
        getMvpView().showLoadingView();
        Map<String, String> params = new HashMap<>();
        // The type is fixed at "1" for every submission from this method.
        params.put("type", 1 + "");
        params.put("content", content);
        params.put("images", imageId);
        params.put("device", Build.MODEL);
        params.put("os_version", Build.VERSION.RELEASE);
        GameRoleBean gameRoleInfo = UserInfoOperateUtil.getGameRoleInfo();
        // With no stored role a fresh bean is used instead, and any role field that is null is
        // sent as an empty string.
        if (gameRoleInfo == null) {
            gameRoleInfo = new GameRoleBean();
        }
        params.put("app_name", SDKSetUtils.getAppName());
        params.put("server", gameRoleInfo.getServername() != null ? gameRoleInfo.getServername() : "");
        // handleRoleName receives the map filled so far (type, content, images, device,
        // os_version, app_name, server), so the order of the puts above matters to it.
        params.put("role_name", gameRoleInfo.getRolename() != null ? SignUtils.handleRoleName(params, gameRoleInfo.getRolename()) : "");
        params.put("role_id", gameRoleInfo.getRoleid() != null ? gameRoleInfo.getRoleid() : "");
        params.put("user_id", UserInfoOperateUtil.getLoginUserInfo().getUser_id());
        AppCompatRepository appCompatRepository = new AppCompatRepository();
        appCompatRepository.doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Post_FeedBack, AppCompatOperateBean.class, this);
    }

    /**
     * The map is empty; only the file goes up, and the result is delivered under the upload tag.
     */
    public void uploadPic(File file) {
        getMvpView().showLoadingView();
        Map<String, String> params = new HashMap<>();
        AppCompatRepository appCompatRepository = new AppCompatRepository();
        appCompatRepository.doPostRequestUpload(params, file, HttpInterfaceConfig.HttpHelperTag.Http_Tag_PIC_UPLOAD, PicUpload.class, this);
    }

    @Override
    public void loadDataFail(String msg) {
        super.loadDataFail(msg);
        getMvpView().dismissLoadView();
    }

    @Override
    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag tag, BaseApiResponse response) {
        switch (tag) {
            case Http_Tag_Check_FeedBack: {
                getMvpView().dismissLoadView();
                CheckFeedBackBean data = (CheckFeedBackBean) response.getData();
                // A null list leaves the view without an onListLoaded call, though the loader is
                // already hidden.
                if (data != null) {
                    getMvpView().onListLoaded(data.getItems());
                }
            }
            break;
            // New tickets and replies both end in onSubmitSuccess, so the view cannot tell from
            // this call which one finished.
            case Http_Tag_Post_FeedBack: {
                getMvpView().dismissLoadView();
                getMvpView().onSubmitSuccess();
            }
            break;
            case Http_Tag_PIC_UPLOAD: {
                getMvpView().dismissLoadView();
                // onUploadSuccess is called only when data is non-null.
                PicUpload data = (PicUpload) response.getData();
                if (data != null)
                    getMvpView().onUploadSuccess(data);
            }
            break;
            case Http_Tag_FeedBack_Close: {
                getMvpView().dismissLoadView();
                getMvpView().onCloseSuccess();
            }
            break;
            case Http_Tag_FeedBack_Reply_List: {
                getMvpView().dismissLoadView();
                FindbackBean data = (FindbackBean) response.getData();
                // Unlike the list and upload cases, this passes the data on even when it is null.
                getMvpView().showReplies(data);
            }
            break;
            case Http_Tag_Post_FeedBack_reply: {
                getMvpView().dismissLoadView();
                getMvpView().onSubmitSuccess();
            }
            break;
        }

    }
}
