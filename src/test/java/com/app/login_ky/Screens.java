/*
 * Gives the SDK's screens a game-side harness: start() boots the test server, saves its config as
 * the SDK config, puts a FragmentActivity on top and installs a login callback that records each
 * event in game. The other helpers then open pages by tag, find views on the top page of the page
 * dialog, and tap or type into them. Each helper idles the main looper so that work the SDK posts
 * runs before the next step. game and user are static and shared, so start() must run in each
 * test's setup to reset them.
 */
package com.app.login_ky;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.app.commom_ky.entity.config.SDKConfigBean;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.app.common_mg.bean.KyUserInfo;
import com.google.android.material.tabs.TabLayout;
import com.app.login_ky.callback.BaseLoginCallBack;
import com.app.login_ky.callback.Delegate;
import com.app.login_ky.home.LoginHomeDialog;
import com.app.login_ky.utils.LaunchUtils;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import sdkserver.SdkServer;
import testutil.Sdk;

import static org.robolectric.Shadows.shadowOf;

/**
 * The SDK's screens as the game meets them: the server, the SDK config, a game activity on top
 * and the game's login callback.
 */
public class Screens {
    /** What the game was told. */
    public static final List<String> game = new ArrayList<>();
    /**
     * The last user passed to onLoginSuccess; it stays null until a login succeeds after start().
     */
    public static KyUserInfo user;

    public static SdkServer start() throws Exception {
        SdkServer server = Sdk.start();
        // The JSON round trip turns the server's config object into an SDKConfigBean by matching
        // field names.
        SDKSetUtils.saveConfig(JSON.parseObject(JSON.toJSONString(server.config), SDKConfigBean.class));
        // startPage opens its dialog on the top activity, so an activity must exist before any
        // page is opened.
        Robolectric.buildActivity(FragmentActivity.class).setup();
        game.clear();
        user = null;
        // Replaces the static callback; entries read like "login 42", "failure 3", "logout" or
        // "exit", so game.toString() gives strings such as "[logout, exit]".
        Delegate.mLoginCallBack = new BaseLoginCallBack() {
            public void onLoginSuccess(KyUserInfo userInfo) {
                user = userInfo;
                game.add("login " + userInfo.getUserId());
            }

            public void onLoginFailure(int code, String msg) {
                game.add("failure " + code);
            }

            public void onLoginChange() {
                game.add("logout");
            }

            public void exitGame() {
                game.add("exit");
            }
        };
        return server;
    }

    /**
     * Opens a page of the SDK's page dialog (10001 chooser, 10008 guest upgrade, 10010 account
     * center) on the top activity.
     */
    public static Dialog startPage(int tag) {
        LaunchUtils.getInstance().startPageByTag(tag);
        return pageDialog();
    }

    /**
     * The page dialog shown last (a loading dialog may be over it).
     */
    public static Dialog pageDialog() {
        // Runs the work startPageByTag posted, so the dialog is already shown when the list is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searching from the newest dialog back skips a loading dialog shown over the page dialog;
        // null if no LoginHomeDialog is shown.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof LoginHomeDialog) {
                return shown.get(i);
            }
        }
        return null;
    }

    /**
     * Registers an email account through the login page; the player is then logged in with it.
     */
    public static void register(String email, String pass) throws Exception {
        Dialog dialog = startPage(10001);
        tapWay(dialog, "Email");
        // Switches the page to its second tab before the form fields are filled.
        tap(((TabLayout) view(dialog, "ky_login_reg_tab_layout")).getTabAt(1).view);
        type(dialog, "ky_edit_email_input", email);
        type(dialog, "ky_edit_pwd_input", pass);
        tap(dialog, "ky_button_login");
        // The request finishes asynchronously; any entry ends the wait, including a failure entry.
        Sdk.waitFor(() -> !game.isEmpty());
    }

    /**
     * A tap a second after the last, so that no double-click guard drops it.
     */
    public static void tap(View view) {
        // Moving the looper clock on by a second before the click, and idling after it, runs
        // whatever the click posted before the caller continues.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void tap(Dialog dialog, String id) {
        tap(view(dialog, id));
    }

    /**
     * The view with that id on the dialog's top page.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T view(Dialog dialog, String id) {
        ViewGroup pages = dialog.findViewById(ResourceUtils.getViewId("fl_container"));
        // Pages stack in fl_container with the top page last, so the search runs from the end; an
        // id found only on a lower page is still returned, and null comes back if no page has it.
        for (int i = pages.getChildCount() - 1; i >= 0; i--) {
            View found = pages.getChildAt(i).findViewById(ResourceUtils.getViewId(id));
            if (found != null) {
                return (T) found;
            }
        }
        return null;
    }

    public static String text(Dialog dialog, String id) {
        return ((TextView) view(dialog, id)).getText().toString();
    }

    public static void type(Dialog dialog, String id, String text) {
        ((TextView) view(dialog, id)).setText(text);
    }

    /**
     * Taps the login way with that label in the chooser's list.
     */
    public static void tapWay(Dialog chooser, String label) {
        RecyclerView list = view(chooser, "ky_recyclerView_login_way");
        // RecyclerView binds only rows in view, so each position is scrolled to and laid out
        // before its holder is read; the row view must be a TextView whose text equals the label
        // exactly.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (label.contentEquals(((TextView) holder.itemView).getText())) {
                tap(holder.itemView);
                return;
            }
        }
        // Reached only when no row matched after every position was checked.
        throw new AssertionError("no login way " + label);
    }
}
