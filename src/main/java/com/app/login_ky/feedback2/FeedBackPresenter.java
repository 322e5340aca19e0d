/*
 * Handles the feedback screens' network work: uploading a picture, submitting new feedback,
 * replying, paging the feedback list, loading replies and closing an item. Each public method
 * builds a string parameter map, which includes the logged-in user id in every case except the
 * picture upload. It sends that map through a new AppCompatRepository with a request tag and a
 * response class, passing itself as the callback. Responses arrive in onLoadDataSuccess, which
 * switches on the tag, hides the loading view and calls the matching view method; failures go to
 * loadDataFail, which also hides it.
 */
package com.app.login_ky.feedback2;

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
import com.app.login_ky.module.feedback.view.FeedBackView;
import com.app.login_ky.bean.CheckFeedBackBean;
import com.app.login_ky.bean.FindBackClose;
import com.app.login_ky.bean.FindbackBean;
import com.app.login_ky.bean.PicUpload;

import java.io.File;
import java.util.HashMap;

public class FeedBackPresenter extends BasePresenter<FeedBackView> {

    public FeedBackPresenter(FeedBackView view) {
        super(view);
    }


    /**
     * Uploads the file with an empty parameter map; the PicUpload reply reaches the view through
     * onPicUploaded.
     */
    public void uploadPic(File file) {
        getMvpView().showLoadingView();
        HashMap<String, String> params = new HashMap<>();
        AppCompatRepository repository = new AppCompatRepository();
        repository.doPostRequestUpload(params, file, HttpInterfaceConfig.HttpHelperTag.Http_Tag_PIC_UPLOAD, PicUpload.class, this);
    }


    public void loadReplies(int id) {
        getMvpView().showLoadingView();
        HashMap<String, String> map = new HashMap<>();
        // The feedback id goes into the query map and is also passed as a separate string argument
        // of the request.
        map.put("id", id + "");
        map.put("user_id", UserInfoOperateUtil.getLoginUserInfo().getUser_id());
        AppCompatRepository repository = new AppCompatRepository();
        repository.doGetRequestData(map, HttpInterfaceConfig.HttpHelperTag.Http_Tag_FeedBack_Reply_List, id + "", FindbackBean.class, this);
    }


    @Override
    public void loadDataFail(String pMessage) {
        // After the base class handles the failure message, the loading view is hidden so it does
        // not stay up after a failed request.
        super.loadDataFail(pMessage);
        getMvpView().dismissLoadView();
    }

    @Override
    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag pTag, BaseApiResponse pData) {
        // Each case hides the loading view first, and tags without a case here are ignored.
        switch (pTag) {

            case Http_Tag_PIC_UPLOAD: {
                getMvpView().dismissLoadView();
                // The data is cast to the response class given when the request was made; a null
                // body hides the loading view but sends nothing on to the view.
                PicUpload upload = (PicUpload) pData.getData();
                if (upload != null) {
                    getMvpView().onPicUploaded(upload);
                }
            }
            break;

            case Http_Tag_Post_FeedBack: {
                getMvpView().dismissLoadView();
                // A new feedback post and a reply post both end in onSubmitSuccess, so the view
                // cannot tell them apart from this callback.
                getMvpView().onSubmitSuccess();
            }
            break;

            case Http_Tag_Check_FeedBack: {
                getMvpView().dismissLoadView();
                CheckFeedBackBean data = (CheckFeedBackBean) pData.getData();
                if (data != null) {
                    // Only the page's items list is passed on, not the wrapper bean.
                    getMvpView().onFeedBackListLoaded(data.getItems());
                }
            }
            break;


            case Http_Tag_FeedBack_Reply_List: {
                getMvpView().dismissLoadView();
                FindbackBean data = (FindbackBean) pData.getData();
                getMvpView().onReplyListLoaded(data);

            }
            break;

            case Http_Tag_FeedBack_Close: {
                getMvpView().dismissLoadView();
                getMvpView().onFeedBackClosed();

            }
            break;

            case Http_Tag_Post_FeedBack_reply: {
                getMvpView().dismissLoadView();
                getMvpView().onSubmitSuccess();

            }
            break;

        }
    }


    public void submitFeedBack(String images, String content) {
        // Empty or null content is rejected with a toast before any loading view is shown or any
        // request is sent.
        if (TextUtils.isEmpty(content)) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_feed_back_desc_not_empty"));
            getMvpView().dismissLoadView();
            return;
        }
        getMvpView().showLoadingView();
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "1");
        params.put("content", content);
        params.put("images", images);
        // Device model and OS release come from android.os.Build; for example, a phone on Android
        // 13 sends "13" as os_version.
        params.put("device", android.os.Build.MODEL);
        params.put("os_version", android.os.Build.VERSION.RELEASE);
        //获取游戏角色信息
        GameRoleBean gameRoleBean = UserInfoOperateUtil.getGameRoleInfo();
        // With no stored game role, an empty GameRoleBean is used, so server, role name and role
        // id each fall back to an empty string.
        if (gameRoleBean == null) {
            gameRoleBean = new GameRoleBean();
        }
        params.put("app_name", SDKSetUtils.getAppName());
        //区服信息
        String serviceName = gameRoleBean.getServername() != null ? gameRoleBean.getServername() : "";
        params.put("server", serviceName);
        //角色名称
        String rolename = gameRoleBean.getRolename() != null ? SignUtils.handleRoleName(params, gameRoleBean.getRolename()) : "";
        params.put("role_name", rolename);
        //角色id
        String roleid = gameRoleBean.getRoleid() != null ? gameRoleBean.getRoleid() : "";
        params.put("role_id", roleid);
        params.put("user_id", UserInfoOperateUtil.getLoginUserInfo().getUser_id());
        AppCompatRepository repository = new AppCompatRepository();
        repository.doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Post_FeedBack, AppCompatOperateBean.class, this);

    }


    public void replyFeedBack(String images, String content, String id) {
        // An empty reply only shows the toast; no loading view has been shown yet, so none needs
        // dismissing.
        if (TextUtils.isEmpty(content)) {
            getMvpView().showToast(ResourceUtils.getStringId("ky_feed_back_desc_not_empty"));
            return;
        }
        getMvpView().showLoadingView();
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("content", content);
        params.put("images", images);
        params.put("user_id", UserInfoOperateUtil.getLoginUserInfo().getUser_id());
        AppCompatRepository repository = new AppCompatRepository();
        repository.doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Post_FeedBack_reply, AppCompatOperateBean.class, this);

    }

    public void loadFeedBackList(int pPage, int pageSize, boolean isLoad) {
        // When isLoad is false, the request is sent without showing the loading view.
        if (isLoad) {
            getMvpView().showLoadingView();
        }

        HashMap<String, String> params = new HashMap<>();
        LoginInfoBean info = UserInfoOperateUtil.getLoginUserInfo();
        // Without a logged-in user id, no request is sent and the loading view, if it was shown,
        // is dismissed.
        if (info == null || info.getUser_id() == null) {
            getMvpView().dismissLoadView();
            return;
        }
        params.put("user_id", info.getUser_id());                   //用户ID
        // Page and size are sent as strings; for example, page 2 with size 10 sends "2" and "10".
        params.put("page", pPage + "");                        //页码
        params.put("pageSize", pageSize + "");                //每页数量
        AppCompatRepository repository = new AppCompatRepository();
        repository.doGetRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Check_FeedBack, CheckFeedBackBean.class, this);
    }


    public void closeFeedBack(int id) {
        getMvpView().showLoadingView();
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id + "");
        params.put("user_id", UserInfoOperateUtil.getLoginUserInfo().getUser_id());
        AppCompatRepository repository = new AppCompatRepository();
        // The FindBackClose reply is not read; success only triggers onFeedBackClosed.
        repository.doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_FeedBack_Close, FindBackClose.class, this);
    }

}
