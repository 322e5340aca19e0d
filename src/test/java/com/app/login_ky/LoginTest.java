/*
 * Walks the login pages against the server from Sdk.start(). It covers guest login and its reuse
 * on the same device, closing the chooser, the offline retry, email registration and login from
 * the saved history, the terms check, and password reset by email code. It also covers login by
 * user id and code with restore of an account pending deletion, a server warning in place of a
 * login, and the two-box agreement. Each flow checks what game recorded, which toast was shown and
 * what the server holds.
 */
package com.app.login_ky;

import android.app.AlertDialog;
import android.app.Dialog;
import android.text.InputType;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.entity.config.SDKConfigBean;
import com.app.commom_ky.utils.ActivityStack;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.app.commom_ky.view.KyChangeAccountDialog;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import sdkserver.AccountApi;
import sdkserver.SdkServer;
import testutil.Sdk;

import static com.app.login_ky.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private SdkServer server;

    @Before
    public void setUp() throws Exception {
        server = start();
    }

    @Test
    public void guestLoginReportsTheUserAndClosingReportsCancel() throws Exception {
        Dialog chooser = startPage(10001);
        tapWay(chooser, "Guest login");
        Sdk.waitFor(() -> !game.isEmpty());
        String id = UserInfoOperateUtil.getLoginUserInfo().getUser_id();
        // Only the user id is in the recorded line; the token is checked against the server's
        // record next.
        assertEquals("[login " + id + "]", game.toString());
        assertEquals(server.account.users.get(id).token, user.getAccess_token());
        // A guest is greeted as Guest followed by the id.
        assertEquals("Welcome, Guest" + id, ShadowToast.getTextOfLatestToast());
        assertFalse(chooser.isShowing());

        // the same device gets the same guest
        game.clear();
        tapWay(startPage(10001), "Guest login");
        Sdk.waitFor(() -> !game.isEmpty());
        assertEquals("[login " + id + "]", game.toString());

        game.clear();
        chooser = startPage(10001);
        tap(chooser, "ky_button_close");
        // Closing the chooser without logging in reports failure 20002 to the game.
        assertEquals("[failure 20002]", game.toString());
        assertFalse(chooser.isShowing());

        // without the config's login ways the chooser offers its guest button; offline, the
        // chooser stays for another try
        List<SDKConfigBean.SupportLoginBean> ways = SDKSetUtils.getConfig().support_login;
        // Without support_login the chooser offers ky_img_quick_login, which is tapped below.
        SDKSetUtils.getConfig().support_login = null;
        Dialog offline = startPage(10001);
        // The server is stopped after the page opened, so only the guest request meets the refused
        // connection.
        Sdk.stopServer();
        int toasts = ShadowToast.shownToastCount();
        tap(offline, "ky_img_quick_login");
        // The ways are put back right after the tap, so the config holds its old value for the
        // rest of the test.
        SDKSetUtils.getConfig().support_login = ways;
        Sdk.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        // A failed guest login shows a toast and leaves the chooser open for another try.
        assertTrue(offline.isShowing());
    }

    @Test
    public void registerThenLogInWithTheSamePassword() throws Exception {
        // The user count makes the address new, e.g. local part reg2 when two users exist.
        String email = "reg" + server.account.users.size() + "@example.com";
        Dialog dialog = startPage(10001);
        tapWay(dialog, "Email");
        int requests = server.log.size();
        tap(dialog, "ky_button_login");
        assertEquals("Please enter your email", ShadowToast.getTextOfLatestToast());
        // An empty email is refused locally, and no request reaches the server log.
        assertEquals(requests, server.log.size());

        register(email, "secret1");
        // Registering saves the email together with its password as one history entry.
        assertEquals("[" + email + ",secret1]", UserInfoOperateUtil.getLoginEmail().toString());

        // the next login page offers the saved email; a wrong password gets the server's answer
        dialog = startPage(10001);
        tapWay(dialog, "Email");
        // The field is cleared so the email must come from the history popup.
        type(dialog, "ky_edit_email_input", "");
        tap(dialog, "ky_show_email_iv");
        PopupWindow history = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(((RecyclerView) history.getContentView()).getChildAt(0));
        assertEquals(email, ((TextView) view(dialog, "ky_edit_email_input")).getText().toString());
        type(dialog, "ky_edit_pwd_input", "wrong12");
        tap(dialog, "show_hidden_pwd_iv");
        // The eye icon switches the field to a visible password.
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, ((TextView) view(dialog, "ky_edit_pwd_input")).getInputType());
        tap(dialog, "ky_button_login");
        Sdk.waitFor(() -> "Wrong password".equals(ShadowToast.getTextOfLatestToast()));
        type(dialog, "ky_edit_pwd_input", "secret1");
        tap(dialog, "ky_button_login");
        Sdk.waitFor(() -> game.size() == 2);
        // Register and the later login report the same line, so both are the same user.
        assertEquals(game.get(0), game.get(1));
    }

    @Test
    public void termsNeedTheAgreementBoxAndOpenTheServersText() throws Exception {
        Dialog dialog = startPage(10001);
        tapWay(dialog, "Email");
        tap(dialog, "ky_checkbox_agree");
        // The tap on ky_checkbox_agree leaves it unticked, so the guest login is refused with a
        // toast.
        tap(dialog, "ky_guest_login");
        assertEquals("Please agree to the User Agreement and Privacy Policy first", ShadowToast.getTextOfLatestToast());
        tap(dialog, "ky_xieyi_tv_1");
        Sdk.waitFor(() -> view(dialog, "fragment_protocol_detail_text_content") != null);
        // The first terms link shows the server's user_protocol text.
        assertEquals(server.config.get("user_protocol"), ((TextView) view(dialog, "fragment_protocol_detail_text_content")).getText().toString());
    }

    @Test
    public void forgottenPasswordIsResetWithTheEmailCode() throws Exception {
        String email = "forgot" + server.account.users.size() + "@example.com";
        register(email, "secret1");
        Dialog dialog = startPage(10001);
        tapWay(dialog, "Email");
        tap(dialog, "forget_pwd_tv");
        type(dialog, "ky_edit_email_input", email);
        tap(dialog, "ky_button_send_code");
        Sdk.waitFor(() -> "Verification code sent".equals(ShadowToast.getTextOfLatestToast()));
        // Picks a code that differs from the one sent: 000000, or 111111 when the sent code is
        // 000000.
        type(dialog, "ky_edit_code_input", "000000".equals(server.account.codes.get(email)) ? "111111" : "000000");
        tap(dialog, "ky_button_confirm");
        Sdk.waitFor(() -> "Wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
        type(dialog, "ky_edit_code_input", server.account.codes.get(email));
        tap(dialog, "ky_button_confirm");
        // The right code opens the new password layout.
        Sdk.waitFor(() -> view(dialog, "ky_layout_new_pwd").isShown());
        type(dialog, "ky_edit_pwd_input", "newpass1");
        tap(dialog, "ky_button_confirm");
        // Saving the new password closes that layout, and the email login fields are used next.
        Sdk.waitFor(() -> view(dialog, "ky_layout_new_pwd") == null);

        type(dialog, "ky_edit_email_input", email);
        type(dialog, "ky_edit_pwd_input", "newpass1");
        tap(dialog, "ky_button_login");
        // Two logins reached the game: the registration and this one.
        Sdk.waitFor(() -> game.size() == 2);
    }

    @Test
    public void codeLoginOffersRestoreForAnAccountPendingDeletion() throws Exception {
        tapWay(startPage(10001), "Guest login");
        Sdk.waitFor(() -> !game.isEmpty());
        AccountApi.User guest = server.account.users.get(UserInfoOperateUtil.getLoginUserInfo().getUser_id());
        guest.preamble_code = "CODE1234";
        // Epoch seconds, valid for another 60 s.
        guest.preamble_expiry = System.currentTimeMillis() / 1000 + 60;
        guest.deleting = true;
        game.clear();

        Dialog dialog = startPage(10001);
        tapWay(dialog, "User ID and code");
        type(dialog, "ky_edit_preamble_user_id_input", guest.user_id);
        // Differs from the stored code in its last character, so the server must refuse it.
        type(dialog, "ky_edit_code_input", "CODE1233");
        tap(dialog, "ky_button_login");
        Sdk.waitFor(() -> "Wrong user ID or code".equals(ShadowToast.getTextOfLatestToast()));
        type(dialog, "ky_edit_code_input", "CODE1234");
        tap(dialog, "ky_button_login");
        Sdk.waitFor(() -> ShadowDialog.getLatestDialog() instanceof KyChangeAccountDialog);
        // As with a saved user, the game hears nothing until the restore is confirmed.
        assertTrue(game.isEmpty());
        tap(ShadowDialog.getLatestDialog().findViewById(ResourceUtils.getViewId("ky_dialog_confirm")));
        Sdk.waitFor(() -> !game.isEmpty());
        assertEquals("[login " + guest.user_id + "]", game.toString());
        assertFalse(guest.deleting);

        // a warned account gets the server's warning instead of a login
        guest.warning = "This account is suspended for 3 days";
        game.clear();
        tapWay(startPage(10001), "Guest login");
        // The warning comes as an alert with the server's text, and no login reaches the game.
        Sdk.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals(guest.warning, shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        assertTrue(game.isEmpty());
    }

    @Test
    public void agreementNeedsBothBoxesThenOpensTheChooser() throws Exception {
        Dialog agreement = new com.app.login_ky.protocol.LoginHomeDialog(ActivityStack.getTopActivity());
        agreement.show();
        tap(agreement, "protocol_fragment_text_game_protocol");
        // This link shows the server's user_privacy_protocol text.
        assertEquals(server.config.get("user_privacy_protocol"), text(agreement, "fragment_protocol_detail_text_content"));
        tap(agreement, "ragment_protocol_detail_img_back");
        tap(agreement, "protocol_fragment_check_game");
        tap(agreement, "protocol_fragent_btn_confirm");
        // One ticked box is not enough.
        assertEquals("Please read and agree to both agreements", ShadowToast.getTextOfLatestToast());
        tap(agreement, "protocol_fragent_check_user");
        tap(agreement, "protocol_fragent_btn_confirm");
        assertFalse(agreement.isShowing());
        // Agreeing saves SW_PROTOOL_AGREE as 1 in the ky_sdk preferences and opens the login ways
        // list.
        assertEquals(1, RuntimeEnvironment.getApplication().getSharedPreferences("ky_sdk", 0).getInt("SW_PROTOOL_AGREE", 0));
        assertTrue(view(pageDialog(), "ky_recyclerView_login_way").isShown());

        agreement = new com.app.login_ky.protocol.LoginHomeDialog(ActivityStack.getTopActivity());
        agreement.show();
        tap(agreement, "protocol_fragent_btn_cancel");
        // Cancelling the agreement tells the game to exit.
        assertEquals("[exit]", game.toString());
        assertFalse(agreement.isShowing());
    }
}
