/*
 * Fetches the FAQ list for a FaqView. loadFaq sends a GET request with no parameters under the FAQ
 * tag and passes this presenter as the callback. The repository then calls back either
 * onLoadDataSuccess or loadDataFail. Both callbacks hide the loading view whether or not loadFaq
 * showed it, and success hands the response data to the view as an untyped List.
 */
package com.app.login_ky.help;

import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.http.AppCompatRepository;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;
import com.app.login_ky.bean.Faq;
import com.app.login_ky.module.customservice.view.FaqView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FaqPresenter extends BasePresenter<FaqView> {

    public FaqPresenter(FaqView mvpView) {
        super(mvpView);
    }

    public void loadFaq(boolean showLoading) {
        if (showLoading) {
            getMvpView().showLoadingView();
        }

        Map<String, String> params = new HashMap<>();
        AppCompatRepository appCompatRepository = new AppCompatRepository();
        appCompatRepository.doGetRequestData(params, HttpInterfaceConfig.HttpHelperTag.Http_Tag_FAQ, Faq.class, this);
    }

    @Override
    public void loadDataFail(String msg) {
        super.loadDataFail(msg);
        // The base failure handling runs first, then the loader is hidden, so a failed request
        // never leaves it spinning.
        getMvpView().dismissLoadView();
    }

    @Override
    public void onLoadDataSuccess(HttpInterfaceConfig.HttpHelperTag tag, BaseApiResponse response) {
        switch (tag) {
            case Http_Tag_FAQ: {
                getMvpView().dismissLoadView();
                // The data is cast without a null check and passed to showFaqs as is.
                List faqs = (List) response.getData();
                getMvpView().showFaqs(faqs);
            }
            break;

        }

    }
}
