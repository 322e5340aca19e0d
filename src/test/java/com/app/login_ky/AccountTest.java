/*
 * Tests the account center against the server from Sdk.start(). A guest binds an email and changes
 * the password, and a phone is bound only with the right code. The preamble code card creates and
 * copies codes, and account deletion runs through a web panel with an agreement box. Switching
 * account logs out, and the float ball follows the config. Each test logs in first, then reads the
 * server's user record through me() to check what changed.
 */
package com.app.login_ky;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.http.contract.HttpContract;
import com.app.commom_ky.utils.ActivityStack;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.app.login_ky.ui.login.KyWebAccountActivity;
import com.app.login_ky.utils.FloatUtil;
import com.app.login_ky.utils.LaunchUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sdkserver.AccountApi;
import sdkserver.SdkServer;
import testutil.Sdk;

import static com.app.login_ky.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private SdkServer server;

    @Before
    public void setUp() throws Exception {
        server = start();
    }

    /**
     * The user count grows with every registration, so each call gives an address not yet taken,
     * e.g. local part user3 when three users exist.
     */
    private String newEmail() {
        return "user" + server.account.users.size() + "@example.com";
    }

    /**
     * Opens the user center and returns the dialog page it shows.
     */
    private Dialog userCenter() {
        LaunchUtils.getInstance().startUserCenter();
        return pageDialog();
    }

    /**
     * The server's record for whoever is logged in now.
     */
    private AccountApi.User me() {
        return server.account.users.get(UserInfoOperateUtil.getLoginUserInfo().getUser_id());
    }

    @Test
    public void guestUpgradesWithAnEmailThenChangesThePassword() throws Exception {
        tapWay(startPage(10001), "Guest login");
        Sdk.waitFor(() -> !game.isEmpty());
        Dialog upgrade = userCenter();
        // A guest's center opens on the upgrade prompt.
        assertEquals("Bind your account to keep your progress safe", text(upgrade, "ky_text_login_content"));
        tapWay(upgrade, "Email");
        String email = newEmail();
        type(upgrade, "ky_edit_email_input", email);
        tap(upgrade, "ky_button_send_code");
        // The code is read from what the server sent to this email.
        Sdk.waitFor(() -> server.account.codes.containsKey(email));
        type(upgrade, "ky_edit_code_input", server.account.codes.get(email));
        type(upgrade, "ky_edit_pwd_input", "secret1");
        tap(upgrade, "ky_button_confirm");
        Sdk.waitFor(() -> !upgrade.isShowing());
        // After binding, the saved user counts as upgraded.
        assertEquals(1, UserInfoOperateUtil.getLoginUserInfo().getUpgraded());

        Dialog center = userCenter();
        // The center now shows the bound email, and its bind button has become the change password
        // button.
        Sdk.waitFor(() -> email.equals(text(center, "ky_text_bind_email")));
        assertEquals("Change password", text(center, "ky_button_bind_email"));
        tap(center, "ky_button_bind_email");
        // A wrong old password is refused first, then the right one is entered.
        type(center, "ky_edit_old_pwd_input", "secret2");
        type(center, "ky_edit_pwd_input", "newpass1");
        tap(center, "ky_button_confirm");
        Sdk.waitFor(() -> "Wrong password".equals(ShadowToast.getTextOfLatestToast()));
        type(center, "ky_edit_old_pwd_input", "secret1");
        tap(center, "ky_button_confirm");
        Sdk.waitFor(() -> "Password changed".equals(ShadowToast.getTextOfLatestToast()));

        // The new password must work on a fresh email login.
        game.clear();
        Dialog login = startPage(10001);
        tapWay(login, "Email");
        type(login, "ky_edit_email_input", email);
        type(login, "ky_edit_pwd_input", "newpass1");
        tap(login, "ky_button_login");
        Sdk.waitFor(() -> !game.isEmpty());
    }

    @Test
    public void phoneBindsWithTheRightCodeOnly() throws Exception {
        register(newEmail(), "secret1");
        Dialog center = userCenter();
        // Waits until the phone bind button has its click listener.
        Sdk.waitFor(() -> view(center, "ky_button_bind_phone").hasOnClickListeners());
        tap(center, "ky_button_bind_phone");
        tap(center, "ky_layout_choose_country");
        PopupWindow countries = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The second country in the list sets the zone to +81.
        tap(((RecyclerView) countries.getContentView()).getChildAt(1));
        assertEquals("+81", text(center, "ky_text_zone_input"));
        // Built from the user id, so each user gets a different number.
        String phone = "9000" + me().user_id;
        type(center, "ky_edit_phone_input", phone);
        tap(center, "ky_button_send_code");
        Sdk.waitFor(() -> server.account.codes.containsKey(phone));
        // A leading 0 makes the code differ from the one sent, so it must be refused.
        type(center, "ky_edit_code_input", "0" + server.account.codes.get(phone));
        tap(center, "ky_button_confirm");
        Sdk.waitFor(() -> "Wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
        type(center, "ky_edit_code_input", server.account.codes.get(phone));
        tap(center, "ky_button_confirm");
        Sdk.waitFor(() -> !center.isShowing());
        // The server now holds this phone for the user.
        assertEquals(phone, me().mobile);
    }

    @Test
    public void preambleCodeCardGetsACodeAndSwitchAccountLogsOut() throws Exception {
        register(newEmail(), "secret1");
        Dialog center = userCenter();
        tap(center, "ky_button_preamble_code");
        String id = UserInfoOperateUtil.getLoginUserInfo().getUser_id();
        assertEquals(id, text(center, "ky_text_preamble_user_id"));
        // The card first loads the current code info; its ttl is set once that answer arrives.
        Sdk.waitFor(() -> UserInfoOperateUtil.getPreambleCodeInfo().getTtl() != null);
        tap(center, "ky_button_code");
        Sdk.waitFor(() -> !text(center, "ky_text_code").isEmpty());
        // The code shown is the one the server stored for this user.
        assertEquals(me().preamble_code, text(center, "ky_text_code"));
        assertEquals("Code created. It is valid for 7 days.", ShadowToast.getTextOfLatestToast());
        tap(center, "ky_button_uid_copy");
        ClipboardManager clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class);
        // The copy button puts the user id on the clipboard.
        assertEquals(id, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // delete_bt is tapped before switching account. The switch then asks for confirmation, and
        // confirming closes the center and logs out.
        tap(center, "delete_bt");
        tap(center, "ky_button_change_account");
        tap(ShadowDialog.getLatestDialog().findViewById(ResourceUtils.getViewId("ky_dialog_confirm")));
        assertFalse(center.isShowing());
        assertTrue(game.contains("logout"));
        assertNull(UserInfoOperateUtil.getLoginUserInfo());
    }

    @Test
    public void deletionLoadsThePanelNeedsTheAgreementAndLogsOut() throws Exception {
        register(newEmail(), "secret1");
        AccountApi.User user = me();
        tap(userCenter(), "ky_user_text_delete");
        // The deletion link starts an activity, which is built from that intent so its page can be
        // inspected.
        KyWebAccountActivity page = Robolectric.buildActivity(KyWebAccountActivity.class,
                shadowOf(ActivityStack.getTopActivity()).getNextStartedActivity()).setup().get();
        WebView web = page.findViewById(ResourceUtils.getViewId("ky_account_webview"));
        Sdk.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        // The panel comes from the server's /user/delete/panel path.
        assertEquals(HttpContract.BASE_URL + "/user/delete/panel", shadowOf(web).getLastLoadedUrl());
        tap(page.findViewById(ResourceUtils.getViewId("ky_account_btn_confirm")));
        // Confirming before the checkbox is ticked only shows a toast.
        assertEquals("Please read and agree to the agreement first", ShadowToast.getTextOfLatestToast());
        tap(page.findViewById(ResourceUtils.getViewId("ky_account_checkbox")));
        tap(page.findViewById(ResourceUtils.getViewId("ky_account_btn_confirm")));
        tap(ShadowDialog.getLatestDialog().findViewById(ResourceUtils.getViewId("ky_dialog_confirm")));
        Sdk.waitFor(() -> game.contains("logout"));
        assertNull(UserInfoOperateUtil.getLoginUserInfo());
        // Confirming marks the server's account as pending deletion and logs the game out.
        assertTrue(user.deleting);
    }

    @Test
    public void floatBallFollowsTheConfigAndOpensTheAccountCenter() throws Exception {
        register(newEmail(), "secret1");
        Activity top = ActivityStack.getTopActivity();
        // A display value of 0 keeps the ball hidden, and 1 shows it.
        SDKSetUtils.getConfig().float_panel.display = "0";
        FloatUtil.getInstance().showFloatView(top);
        assertFalse(FloatUtil.getInstance().isShowing(top));
        SDKSetUtils.getConfig().float_panel.display = "1";
        FloatUtil.getInstance().showFloatView(top);
        assertTrue(FloatUtil.getInstance().isShowing(top));
        ViewGroup content = top.findViewById(android.R.id.content);
        // The ball is the last view added to the content. Tapping it opens the account center with
        // the bound email shown.
        tap(content.getChildAt(content.getChildCount() - 1));
        assertTrue(view(pageDialog(), "ky_text_bind_email").isShown());
    }
}
