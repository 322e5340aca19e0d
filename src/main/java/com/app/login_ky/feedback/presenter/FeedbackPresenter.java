/*
 * Turns feedback screen actions into HTTP requests through AppCompatRepository and routes each
 * response back to a FeedBackView by request tag. Each load or submit method shows the loading
 * view, builds a string parameter map and passes this presenter as the callback. onLoadDataSuccess
 * then dismisses the loading view and calls the view method that matches the tag, while
 * loadDataFail only dismisses it after the base handling. A new repository is created for each
 * request, so the presenter keeps no request state of its own.
 */
package com.app.login_ky.feedback.presenter;

import android.text.TextUtils;

import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.entity.AppCompatOperateBean;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.entity.user.GameRoleBean;
import com.app.commom_ky.http.AppCompatRepository;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.SignUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.login_ky.bean.CheckFeedBackBean;
import com.app.login_ky.bean.FeedBackDetail;
import com.app.login_ky.bean.QuestionType;
import com.app.login_ky.bean.ReplyBean;
import com.app.login_ky.module.feedback.view.FeedBackView;

import java.util.HashMap;
import java.util.List;

public class FeedbackPresenter extends BasePresenter<FeedBackView> {

    public FeedbackPresenter(FeedBackView mvpView) {
        super(mvpView);
    }


    public void loadQuestionTypes(){
        getMvpView().showLoadingView();
        HashMap<String, String> params = new HashMap<>();
        AppCompatRepository repository = new AppCompatRepository();
        // Sends no parameters; the response is parsed as QuestionType, and onLoadDataSuccess casts
        // its data to a list of them.
        repository.doGetRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Get_TypeList, QuestionType.class, this);
    }

    public void loadReplyList(int feedBackId){
        getMvpView().showLoadingView();
        HashMap<String,String> params = new HashMap<>();
        params.put("feedback_id",feedBackId+"");
        AppCompatRepository repository = new AppCompatRepository();
        // The id goes both into the feedback_id parameter and into the extra string argument of
        // the request.
        repository.doGetRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_FeedBack_Reply_List, feedBackId+"",ReplyBean.class, this);
    }

    @Override
    public void loadDataFail(String msg) {
        super.loadDataFail(msg);
        // The base handling runs first, then the loading view shown by the request method is
        // removed.
        getMvpView().dismissLoadView();
    }

    @Override
    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag helperTag, BaseApiResponse baseApiResponse) {
        switch (helperTag) {

            case Http_Tag_Get_TypeList: {
                getMvpView().dismissLoadView();
                // Unchecked cast; the list is passed on even when it is null.
                List<QuestionType> questionTypes = (List<QuestionType>) baseApiResponse.getData();
                getMvpView().showQuestionTypes(questionTypes);
            }
            break;
            case Http_Tag_Post_FeedBack: {
                getMvpView().dismissLoadView();
                getMvpView().showSubmitSuccess();

            }
            break;
            case Http_Tag_Check_FeedBack: {
                getMvpView().dismissLoadView();
                CheckFeedBackBean data = (CheckFeedBackBean) baseApiResponse.getData();
                // When data is null the view gets no callback, although the loading view has
                // already been dismissed.
                if (data != null) {
                    getMvpView().showCheckFeedbackList(data.getItems());
                }
            }
            break;
            case Http_Tag_FeedBack_Detail: {
                getMvpView().dismissLoadView();
                FeedBackDetail data = (FeedBackDetail) baseApiResponse.getData();
                if (data != null) {
                    getMvpView().showFeedbackDetail(data);
                }
            }
            break;
            case Http_Tag_FeedBack_Reply_List: {
                getMvpView().dismissLoadView();
                List<ReplyBean> data = (List<ReplyBean>) baseApiResponse.getData();
                getMvpView().showReplies(data);
            }
            break;
            case Http_Tag_Post_Contion_FeedBack: {
                getMvpView().dismissLoadView();
                // Only a response code of 0 counts as success; any other code just dismisses the
                // loading view.
                if (baseApiResponse.getCode() == 0) {
                    //成功调用
                    getMvpView().showSubmitSuccess();
                }

            }
            break;
        }
    }

    public void submitFeedback(String type, String title, String description, String contact){
        // Validation runs before the loading view is shown, so a rejected submit leaves nothing to
        // dismiss. Contact and type are not checked, and a null type is stored as a null map
        // value.
        if(TextUtils.isEmpty(title)){
            getMvpView().showToast(ResourceUtils.getStringId("ky_feed_back_title_not_empty"));
            return;
        }
        if(TextUtils.isEmpty(description)){
            getMvpView().showToast(ResourceUtils.getStringId("ky_feed_back_desc_not_empty"));
            return;
        }

        getMvpView().showLoadingView();
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("title", title);
        params.put("description", description);
        params.put("contact", contact);
        // Role fields come from the current game role; without one, server, role_name and role_id
        // are sent as empty strings.
        GameRoleBean bean = UserInfoOperateUtil.getGameRoleInfo();

        params.put("server", bean != null ? bean.getServerid() : "");
        // handleRoleName receives the map as it stands at this point, holding the fields added
        // above but not yet role_id.
        params.put("role_name", bean != null ? SignUtils.handleRoleName(params,bean.getRolename()) : "");
        params.put("role_id", bean != null ? bean.getRoleid() : "");

        AppCompatRepository repository = new AppCompatRepository();
        repository.doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Post_FeedBack, AppCompatOperateBean.class, this);

    }

    /**
     * Posts a follow-up reply, whose result is handled under Http_Tag_Post_Contion_FeedBack, where
     * the response code is checked.
     */
    public void submitReply(String id, String content){
        getMvpView().showLoadingView();
        HashMap<String, String> params = new HashMap<>();

        params.put("id", id);
        params.put("reply", content);

        AppCompatRepository repository = new AppCompatRepository();
        repository.doPostRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Post_Contion_FeedBack, AppCompatOperateBean.class, this);

    }

    /**
     * showDialog lets a caller fetch further pages without the loading view, but the response
     * handler calls dismissLoadView either way. Page and size are sent as decimal strings, so page
     * 2 and pageSize 10 become "2" and "10".
     */
    public void loadCheckFeedbacks(int page, int pageSize, boolean showDialog) {
        if (showDialog)
            getMvpView().showLoadingView();

        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", UserInfoOperateUtil.getLoginUserInfo().getUser_id());
        params.put("page", "" + page);
        params.put("pageSize", "" + pageSize);
        AppCompatRepository repository = new AppCompatRepository();
        repository.doGetRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_Check_FeedBack,
                CheckFeedBackBean.class, this);

    }

    public void loadFeedbackDetail(int feedbackId) {
        getMvpView().showLoadingView();

        HashMap<String, String> params = new HashMap<>();

        AppCompatRepository repository = new AppCompatRepository();
        // The map stays empty; the feedback id is sent only as the extra string argument.
        repository.doGetRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_FeedBack_Detail, feedbackId + "",
                FeedBackDetail.class, this);
    }
}
