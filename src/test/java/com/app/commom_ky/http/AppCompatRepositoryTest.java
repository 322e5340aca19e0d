/*
 * Tests the FAQ request path from the presenter through AppCompatRepository to the view. A good
 * answer is parsed into Faq objects and hides the loading view. A server error code or a refused
 * connection reaches loadDataFail with its message and never reaches onLoadDataSuccess. The last
 * test fixes which response codes count as success and how pay URLs are built for each tag.
 */
package com.app.commom_ky.http;

import com.app.commom_ky.base.mvp.BasePresenter;
import com.app.commom_ky.entity.BaseApiResponse;
import com.app.commom_ky.http.contract.HttpInterfaceConfig;
import com.app.commom_ky.http.contract.HttpInterfaceConfig.HttpHelperTag;
import com.app.login_ky.bean.Faq;
import com.app.login_ky.help.FaqPresenter;
import com.app.login_ky.module.customservice.view.FaqView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import sdkserver.SdkServer;
import testutil.Sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppCompatRepositoryTest {

    /**
     * Records what the presenter shows: the FAQ list, each failure message in order, and whether
     * the loading view is up.
     */
    static class View implements FaqView {
        List<Faq> faqs;
        final List<String> failures = new ArrayList<>();
        boolean loading;

        public void showFaqs(List<Faq> faqs) { this.faqs = faqs; }
        public void showLoadingView() { loading = true; }
        public void dismissLoadView() { loading = false; }
        public void showToast(String msg) { }
        public void showToast(int resId) { }
        public void loadDataFail(String msg) { failures.add(msg); }
    }

    @Test
    public void faqListIsParsedFromTheServer() throws Exception {
        SdkServer server = Sdk.start();
        View view = new View();
        new FaqPresenter(view).loadFaq(true);
        Sdk.waitFor(() -> view.faqs != null);
        assertEquals(server.faqs.size(), view.faqs.size());
        assertEquals(server.faqs.get(1).get("title"), view.faqs.get(1).getTitle());
        // The loading view must be dismissed once the list arrives.
        assertFalse(view.loading);
    }

    @Test
    public void serverErrorAndRefusedConnectionReachLoadDataFail() throws Exception {
        SdkServer server = Sdk.start();
        View view = new View();
        List<Object> answers = new ArrayList<>();
        BasePresenter<FaqView> presenter = new BasePresenter<FaqView>(view) {
            @Override
            public void onLoadDataSuccess(HttpHelperTag tag, BaseApiResponse response) {
                answers.add(response);
            }
        };
        java.util.Map<String, String> params = new java.util.HashMap<>();
        // The server does not know this app id, so it answers with an error whose message, unknown
        // appid, is passed on unchanged.
        params.put("appid", "999");
        new AppCompatRepository().doGetRequestData(params, HttpHelperTag.Http_Tag_FAQ, Faq.class, presenter);
        Sdk.waitFor(() -> !view.failures.isEmpty());
        assertEquals("[unknown appid]", view.failures.toString());
        assertTrue(answers.isEmpty());

        view.failures.clear();
        Sdk.stopServer();
        // With the server stopped, the view gets two failures; the first is the connection
        // message.
        new FaqPresenter(view).loadFaq(false);
        Sdk.waitFor(() -> view.failures.size() == 2);
        assertEquals("the internet connection failed", view.failures.get(0));
    }

    @Test
    public void successCodesAndPayUrls() {
        BasePresenter<FaqView> presenter = new BasePresenter<FaqView>(new View()) {
            @Override
            public void onLoadDataSuccess(HttpHelperTag tag, BaseApiResponse response) {
            }
        };
        // Codes 0, 4 and 8 all count as success, while 1 and a null response do not.
        for (int code : new int[]{0, 4, 8}) {
            assertTrue(presenter.isSuccess(new BaseApiResponse(code, "", null)));
        }
        assertFalse(presenter.isSuccess(new BaseApiResponse(1, "", null)));
        assertFalse(presenter.isSuccess(null));
        // Depending on the tag, the base gets a path appended or an action query appended. For
        // Http_Tag_Do_Get_Order it is returned unchanged.
        assertEquals("http://p/paypost/razermgcreate", HttpInterfaceConfig.getHttpApiUrlForPay(HttpHelperTag.Http_Tag_Do_Get_Razer_order, "http://p"));
        assertEquals("http://p?action=huaweiseanotify", HttpInterfaceConfig.getHttpApiUrlForPay(HttpHelperTag.Htt_Tag_Send_HW_Order, "http://p"));
        assertEquals("http://p", HttpInterfaceConfig.getHttpApiUrlForPay(HttpHelperTag.Http_Tag_Do_Get_Order, "http://p"));
    }
}
