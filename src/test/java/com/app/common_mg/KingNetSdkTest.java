/*
 * Drives KingNetSdk from init through login, logout and the pre-registration reward. Init fetches
 * the config and reports success, or code -1 when the server is stopped. Login shows the agreement
 * dialog until SW_PROTOOL_AGREE is saved as 1, then the login chooser. A saved user is logged in
 * again without the chooser. That user must first restore an account pending deletion, and falls
 * back to a new chooser when the server refuses the saved login code.
 */
package com.app.common_mg;

import android.app.Activity;
import android.app.Dialog;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.android.billingclient.api.BillingClient;
import com.app.commom_ky.entity.login.LoginBean;
import com.app.commom_ky.shared.AppSharedPreferences;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.app.commom_ky.view.KyChangeAccountDialog;
import com.app.common_mg.bean.KyUserInfo;
import com.app.common_mg.inters.KyInitCallBack;
import com.app.common_mg.inters.KyLoginCallBack;
import com.app.login_ky.Screens;
import com.app.login_ky.protocol.LoginHomeDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import sdkserver.SdkServer;
import testutil.Sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class KingNetSdkTest {
    private SdkServer server;
    private Activity activity;
    /** What the game was told. */
    private final List<String> game = new ArrayList<>();

    /**
     * Turns each callback into one string in game, so tests can compare the whole sequence.
     */
    private final KyLoginCallBack callBack = new KyLoginCallBack() {
        public void onLoginSuccess(KyUserInfo userInfo) {
            game.add("login " + userInfo.getUserId() + " " + userInfo.getAccess_token());
        }

        public void onLoginFailure(int code, String msg) {
            game.add("failure " + code);
        }

        public void onLogout() {
            game.add("logout");
        }

        public void exitGame() {
            game.add("exit");
        }
    };

    @Before
    public void setUp() throws Exception {
        server = Sdk.start();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * Starts the SDK and waits for its first answer, which is returned as success or as failure
     * with the code.
     */
    private List<String> init() throws Exception {
        List<String> answers = new ArrayList<>();
        KingNetSdk.init(activity, activity.getApplication(), new KyInitCallBack() {
            public void onInitSuccess() {
                answers.add("success");
            }

            public void onInitFailure(int code, String msg) {
                answers.add("failure " + code);
            }
        });
        Sdk.waitFor(() -> !answers.isEmpty());
        return answers;
    }

    @Test
    public void initTakesTheConfigFromTheServer() throws Exception {
        assertEquals("[success]", init().toString());
        // The first login way comes from the server's config.
        assertEquals("google", SDKSetUtils.getSupportLoginType().get(0).getType());
        Sdk.stopServer();
        assertEquals("[failure -1]", init().toString());
    }

    @Test
    public void loginAsksTheAgreementThenLogsTheSavedUserInAgain() throws Exception {
        init();
        KingNetSdk.login(callBack, activity);
        // Without the saved agreement, login opens the agreement dialog instead of the chooser.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginHomeDialog);

        AppSharedPreferences.saveInt("SW_PROTOOL_AGREE", 1);
        KingNetSdk.login(callBack, activity);
        Dialog chooser = Screens.pageDialog();
        Screens.tapWay(chooser, "Guest login");
        Sdk.waitFor(() -> !game.isEmpty());
        String id = UserInfoOperateUtil.getLoginUserInfo().getUser_id();
        // The game gets the server's token for the new guest.
        assertEquals("[login " + id + " " + server.account.users.get(id).token + "]", game.toString());

        // the saved user signs in again without the chooser
        game.clear();
        KingNetSdk.login(callBack, activity);
        Sdk.waitFor(() -> !game.isEmpty());
        assertEquals("[login " + id + " " + server.account.users.get(id).token + "]", game.toString());
        // No new chooser page was opened for the repeat login.
        assertSame(chooser, Screens.pageDialog());

        // a saved user whose account is pending deletion is asked to restore it first
        game.clear();
        // Marks the saved user's account as pending deletion on the server.
        server.account.users.get(id).deleting = true;
        KingNetSdk.login(callBack, activity);
        Sdk.waitFor(() -> ShadowDialog.getLatestDialog() instanceof KyChangeAccountDialog);
        // The game hears nothing until the restore is confirmed.
        assertTrue(game.isEmpty());
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(ResourceUtils.getViewId("ky_dialog_confirm")));
        Sdk.waitFor(() -> !game.isEmpty());
        assertFalse(server.account.users.get(id).deleting);

        // a second login the server refuses opens the chooser
        server.account.users.get(id).login_code = "expired";
        KingNetSdk.login(callBack, activity);
        Sdk.waitFor(() -> Screens.pageDialog() != chooser);
        assertNotSame(chooser, Screens.pageDialog());

        // Logout tells the game and clears the saved user.
        KingNetSdk.logout(activity.getApplication());
        assertEquals("logout", game.get(game.size() - 1));
        assertEquals(null, UserInfoOperateUtil.getLoginUserInfo());
    }

    @Test
    public void preRegistrationRewardIsSentAsAGiftThenConsumed() throws Exception {
        init();
        UserInfoOperateUtil.loginSuccess(JSON.parseObject("{user_id:'100042'}", LoginBean.class));
        // Puts an unconsumed gpgat_reward purchase in the store for checkReward to find.
        BillingClient.giveReward("gpgat_reward");
        KingNetSdk.checkReward();
        Sdk.waitFor(() -> server.pay.gifts.size() == 1);
        // The gift is recorded for the logged-in user 100042.
        assertEquals("100042", server.pay.gifts.values().iterator().next());

        // consumed: the store holds it no more
        BillingClient store = new BillingClient((result, purchases) -> {
        });
        List<Integer> held = new ArrayList<>();
        store.startConnection(result -> {
        });
        // Each poll issues a fresh query because answers come back asynchronously; the wait ends
        // once a query reports zero held purchases.
        Sdk.waitFor(() -> {
            store.queryPurchases((query, purchases) -> held.add(purchases.size()));
            return held.contains(0);
        });
    }
}
