/*
 * Drives the real-name web page, KyWebRealActivity, after a guest login and checks what the game
 * callback is told when that page closes. setUp logs in as a guest through the chooser and looks
 * up that user's record on the test server. It then clears the game log so each test sees only
 * what the page adds, and reroutes OkGo requests for host id.example to the local server; tearDown
 * restores the original client. One test sets info_updated and expects a login report on close.
 * The other leaves the record unchanged and expects a confirm dialog followed by logout and exit.
 */
package com.app.login_ky;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.view.KyChangeAccountDialog;
import com.app.login_ky.ui.real.KyWebRealActivity;
import com.lzy.okgo.OkGo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import sdkserver.AccountApi;
import sdkserver.SdkServer;
import testutil.Sdk;

import static com.app.login_ky.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RealNameTest {
    private SdkServer server;
    private OkHttpClient client;
    private AccountApi.User user;

    @Before
    public void setUp() throws Exception {
        server = start();
        // The guest login finishes asynchronously, so the wait below is needed before
        // getLoginUserInfo has a user id to look up.
        tapWay(startPage(10001), "Guest login");
        Sdk.waitFor(() -> !game.isEmpty());
        // The logged-in id keys the server's user map, so the test holds the server's own record
        // and can set fields on it, such as info_updated, before opening the page.
        user = server.account.users.get(UserInfoOperateUtil.getLoginUserInfo().getUser_id());
        // Drops the guest login entry so assertions count only what the real-name page reports.
        game.clear();
        // the real-name service (id.example) is the server stand-in on this machine
        client = OkGo.getInstance().getOkHttpClient();
        OkGo.getInstance().setOkHttpClient(client.newBuilder().addInterceptor(chain -> {
            HttpUrl url = chain.request().url();
            return chain.proceed(!"id.example".equals(url.host()) ? chain.request() : chain.request().newBuilder()
                    .url(url.newBuilder().scheme("http").host("127.0.0.1").port(server.port()).build()).build());
        }).build());
    }

    @After
    public void tearDown() {
        OkGo.getInstance().setOkHttpClient(client);
    }

    /**
     * Builds the activity through setup() with the server user's name as the "user_name" extra,
     * which the loaded URL is expected to carry.
     */
    private KyWebRealActivity page() {
        return Robolectric.buildActivity(KyWebRealActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                KyWebRealActivity.class).putExtra("user_name", user.username)).setup().get();
    }

    @Test
    public void updatedInfoTellsTheGameAndClosesThePage() throws Exception {
        user.info_updated = true;
        KyWebRealActivity page = page();
        WebView web = page.findViewById(ResourceUtils.getViewId("ky_account_webview"));
        // Only the query prefix is checked: the user name, then a hash parameter whose value is
        // not compared.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("?user_name=" + user.username + "&hash="));
        tap(page.findViewById(ResourceUtils.getViewId("web_account_img_close")));
        Sdk.waitFor(page::isFinishing);
        // Exactly one entry, the login of this user, is reported by the close.
        assertEquals("[login " + user.user_id + "]", game.toString());

        // the page's own close, webkit.gmoCloseScreen(), on the WebView's thread
        page = page();
        web = page.findViewById(ResourceUtils.getViewId("ky_account_webview"));
        // Calls the JavaScript interface registered as "webkit" on a separate thread, as page
        // script would, and join waits so the checks below run after the call returns.
        Thread webThread = new Thread(((KyWebRealActivity.WebJsInterface) shadowOf(web).getJavascriptInterface("webkit"))::gmoCloseScreen);
        webThread.start();
        webThread.join();
        assertTrue(page.isFinishing());
        // The first close left one entry in game, so a second report makes two.
        assertEquals(2, game.size());
        // The welcome toast can appear later than the finish, so it is polled for.
        Sdk.waitFor(() -> ("Welcome, " + user.username).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void missingInfoAsksThenLogsOutAndExits() throws Exception {
        KyWebRealActivity page = page();
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The dialog appears asynchronously, and until it is confirmed nothing has been reported
        // to the game.
        Sdk.waitFor(() -> ShadowDialog.getLatestDialog() instanceof KyChangeAccountDialog);
        assertTrue(game.isEmpty());
        tap(ShadowDialog.getLatestDialog().findViewById(ResourceUtils.getViewId("ky_dialog_confirm")));
        // Confirming reports logout then exit, in that order, finishes the page and clears the
        // stored login.
        assertEquals("[logout, exit]", game.toString());
        assertTrue(page.isFinishing());
        assertNull(UserInfoOperateUtil.getLoginUserInfo());
    }
}
