/*
 * Tests the third-party login ways (Google, Facebook, LINE, Twitter) from the chooser, from the
 * guest upgrade page and from the account center. Tapping a way makes the SDK start a sign-in
 * activity for result from the game activity. A test reads that started intent from the host's
 * shadow, then either builds the provider's reply itself or runs the sign-in screen through
 * signIn. It passes the result to KyLoginApi.onActivityResult, as the game activity would. Counts
 * of server.log show that cancels and failures send no request, and the server's user records show
 * which user an account signed in to.
 */
package com.app.login_ky;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.app.commom_ky.utils.ActivityStack;
import com.app.commom_ky.utils.MetaUtils;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.login_ky.utils.KyLoginApi;
import com.app.login_ky.utils.LaunchUtils;
import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginFragment;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.Status;
import com.linecorp.linesdk.auth.LineSignInActivity;
import com.twitter.sdk.android.core.identity.TwitterSignInActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Set;

import sdkserver.AccountApi;
import sdkserver.SdkServer;
import testutil.Sdk;

import static com.app.login_ky.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ThirdLoginTest {
    private SdkServer server;
    /** The game activity, which hands its activity results on to KyLoginApi. */
    private Activity host;

    @Before
    public void setUp() throws Exception {
        server = start();
        // Taken after start(), so this is the FragmentActivity that start() put on top and that
        // the SDK starts sign-in screens from.
        host = ActivityStack.getTopActivity();
    }

    /**
     * The server's record for whoever is logged in on the client now.
     */
    private AccountApi.User me() {
        return server.account.users.get(UserInfoOperateUtil.getLoginUserInfo().getUser_id());
    }

    /**
     * On the sign-in screen the SDK started, the player enters the account and logs in (an empty
     * one fails) or, with none, cancels; the game activity hands the result on.
     */
    private void signIn(Class<? extends Activity> screen, String account) {
        // Consumes the next intent started for result, so each tap must be followed by exactly one
        // read, or later reads return an earlier intent.
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, started.intent).setup();
        // The screen's form is the first child of the content view; child 0 is the account field,
        // and the index choice below clicks child 1 to log in or child 2 to cancel.
        ViewGroup form = (ViewGroup) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(account == null ? "" : account);
        // null selects cancel, while "" types nothing and logs in, which the sign-in screen
        // answers as a failure.
        form.getChildAt(account == null ? 2 : 1).performClick();
        // The screen's own result code and intent go back with the request code the SDK used when
        // it started the screen.
        KyLoginApi.getInstance().onActivityResult(started.requestCode, shadowOf(controller.get()).getResultCode(),
                shadowOf(controller.get()).getResultIntent());
        controller.pause().stop().destroy();
    }

    private static boolean shows(ImageView icon, String mipmap) {
        // Compares the resource id the drawable was created from, so only a drawable set from that
        // mipmap matches.
        return shadowOf(icon.getDrawable()).getCreatedFromResId() == ResourceUtils.getMipmapId(mipmap);
    }

    @Test
    public void googleAsksWithTheClientIdAndACancelSendsNothing() throws Exception {
        // Counted before the tap; an unchanged count after the cancel proves nothing was sent.
        int requests = server.log.size();
        tapWay(startPage(10001), "Google");
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        // The intent the SDK should build from the same options and the google_client_id meta
        // value; comparing the component and the nested "config" entry checks the options without
        // comparing whole intents.
        Intent expected = GoogleSignIn.getClient(host, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail().requestId().requestIdToken(MetaUtils.getSolmeraParam(host, "google_client_id")).build())
                .getSignInIntent();
        assertEquals(expected.getComponent(), started.intent.getComponent());
        assertEquals(expected.getBundleExtra("config").get("config"), started.intent.getBundleExtra("config").get("config"));

        // A cancel is delivered the way Google Sign-In reports it, as a Status with
        // SIGN_IN_CANCELLED under googleSignInStatus.
        KyLoginApi.getInstance().onActivityResult(started.requestCode, Activity.RESULT_CANCELED,
                new Intent().putExtra("googleSignInStatus", new Status(GoogleSignInStatusCodes.SIGN_IN_CANCELLED)));
        assertEquals(requests, server.log.size());
        assertTrue(game.isEmpty());
    }

    @Test
    public void facebookAsksItsPermissionsAndSignsInWithTheToken() throws Exception {
        Dialog chooser = startPage(10001);
        // Counted after the chooser is open, so only requests caused by the Facebook taps are
        // compared.
        int requests = server.log.size();
        tapWay(chooser, "Facebook");
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        LoginClient.Request request = started.intent.getBundleExtra(LoginFragment.REQUEST_KEY).getParcelable(LoginFragment.EXTRA_REQUEST);
        // containsAll allows the SDK to ask for more permissions than these three.
        assertTrue(request.getPermissions().containsAll(Set.of("public_profile", "user_gender", "email")));
        KyLoginApi.getInstance().onActivityResult(started.requestCode, Activity.RESULT_CANCELED, null);
        assertEquals(requests, server.log.size());

        // FacebookActivity's answer when the player allows the app
        tapWay(chooser, "Facebook");
        started = shadowOf(host).getNextStartedActivityForResult();
        request = started.intent.getBundleExtra(LoginFragment.REQUEST_KEY).getParcelable(LoginFragment.EXTRA_REQUEST);
        // Built from the current user count, e.g. 4 users give "fb4", so the id is new on this
        // server.
        String fbId = "fb" + server.account.users.size();
        // The token carries the request's own permissions and the Facebook application id; the
        // remaining optional fields are left null.
        AccessToken token = new AccessToken("token-" + fbId, FacebookSdk.getApplicationId(), fbId,
                request.getPermissions(), null, null, null, null, null, null);
        KyLoginApi.getInstance().onActivityResult(started.requestCode, Activity.RESULT_OK,
                new Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, token)));
        Sdk.waitFor(() -> !game.isEmpty());
        assertEquals("[login " + me().user_id + "]", game.toString());
        assertEquals(fbId, me().thirds.get("7"));
        assertEquals("50", UserInfoOperateUtil.getLoginUserInfo().account_type);
        // A successful third-party login also closes the chooser.
        assertFalse(chooser.isShowing());
    }

    @Test
    public void lineSignsInToOneUserPerAccountAndAFailureSendsNothing() throws Exception {
        Dialog chooser = startPage(10001);
        int requests = server.log.size();
        tapWay(chooser, "LINE");
        // An empty account and then a cancel both end without a request or a game entry.
        signIn(LineSignInActivity.class, "");
        tapWay(chooser, "LINE");
        signIn(LineSignInActivity.class, null);
        assertEquals(requests, server.log.size());
        assertTrue(game.isEmpty());

        String account = "alice" + server.account.users.size();
        tapWay(chooser, "LINE");
        signIn(LineSignInActivity.class, account);
        Sdk.waitFor(() -> !game.isEmpty());
        AccountApi.User user = me();
        assertEquals("[login " + user.user_id + "]", game.toString());
        assertEquals("Welcome, " + user.username, ShadowToast.getTextOfLatestToast());

        game.clear();
        // A second sign-in with the same account, from a fresh chooser, must report the same user
        // id rather than make a new user.
        tapWay(startPage(10001), "LINE");
        signIn(LineSignInActivity.class, account);
        Sdk.waitFor(() -> !game.isEmpty());
        assertEquals("[login " + user.user_id + "]", game.toString());
    }

    @Test
    public void guestUpgradesWithTwitterAndTheCenterBindsLine() throws Exception {
        // The upgrade page, 10008, is opened for a logged-in guest, so the guest login comes
        // first.
        tapWay(startPage(10001), "Guest login");
        Sdk.waitFor(() -> !game.isEmpty());
        AccountApi.User guest = me();
        String twitter = "bob" + server.account.users.size();
        Dialog upgrade = startPage(10008);
        int requests = server.log.size();
        tapWay(upgrade, "Twitter");
        // A cancelled Twitter sign-in on the upgrade page sends nothing.
        signIn(TwitterSignInActivity.class, null);
        assertEquals(requests, server.log.size());
        tapWay(upgrade, "Twitter");
        signIn(TwitterSignInActivity.class, twitter);
        // The upgrade page closing marks the end; both the server record and the client's stored
        // user then show upgraded as 1.
        Sdk.waitFor(() -> !upgrade.isShowing());
        assertTrue(guest.thirds.containsKey("11"));
        assertEquals(1, guest.upgraded);
        assertEquals(1, UserInfoOperateUtil.getLoginUserInfo().getUpgraded());

        // the account center shows Twitter bound; its LINE icon binds LINE (onThirdBindSuccess(10))
        LaunchUtils.getInstance().startUserCenter();
        Dialog center = pageDialog();
        // The center fills its bind icons asynchronously, so the Twitter icon is polled for before
        // the LINE icon is checked.
        Sdk.waitFor(() -> shows(view(center, "ky_image_twitter_bind"), "ky_ic_twitter_bind"));
        assertTrue(shows(view(center, "ky_image_line_bind"), "ky_ic_line_unbind"));
        tap(center, "ky_image_line_bind");
        // This sign-in was started from the center's LINE icon, so the server binds the account to
        // the guest instead of logging in.
        signIn(LineSignInActivity.class, "carol" + server.account.users.size());
        Sdk.waitFor(() -> shows(view(center, "ky_image_line_bind"), "ky_ic_line_bind"));
        assertTrue(guest.thirds.containsKey("10"));

        // the bound Twitter account now signs in to the same user
        game.clear();
        // The Twitter account bound by the upgrade now logs in to the guest's user id.
        tapWay(startPage(10001), "Twitter");
        signIn(TwitterSignInActivity.class, twitter);
        Sdk.waitFor(() -> !game.isEmpty());
        assertEquals("[login " + guest.user_id + "]", game.toString());
    }
}
