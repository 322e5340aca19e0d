package com.app.login_ky;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.app.commom_ky.base.BaseDialog;
import com.app.commom_ky.entity.config.SDKConfigBean;
import com.app.commom_ky.utils.ActivityStack;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.commom_ky.utils.config.SDKSetUtils;
import com.app.common_mg.bean.KyUserInfo;
import com.app.login_ky.callback.BaseLoginCallBack;
import com.app.login_ky.callback.Delegate;
import com.app.login_ky.ui.login.LoginFragment2;

import org.robolectric.Robolectric;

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
    public static KyUserInfo user;

    public static SdkServer start() throws Exception {
        SdkServer server = Sdk.start();
        SDKSetUtils.saveConfig(JSON.parseObject(JSON.toJSONString(server.config), SDKConfigBean.class));
        Robolectric.buildActivity(FragmentActivity.class).setup();
        game.clear();
        user = null;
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
     * center) on the top activity, as the program's own start does.
     */
    public static Dialog startPage(int tag) {
        Activity top = ActivityStack.getTopActivity();
        BaseDialog dialog = new BaseDialog(top) {
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(ResourceUtils.getLayoutId("ky_login_home_activity"));
                LinearLayout container = findViewById(ResourceUtils.getViewId("fl_container"));
                loadRootHolder(container, LoginFragment2.newInstance(this, tag == 10001 ? 1001 : 1002));
            }
        };
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /**
     * A tap a second after the last, so that no double-click guard drops it.
     */
    public static void tap(View view) {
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
        for (int i = pages.getChildCount() - 1; i >= 0; i--) {
            View found = pages.getChildAt(i).findViewById(ResourceUtils.getViewId(id));
            if (found != null) {
                return (T) found;
            }
        }
        return null;
    }

    public static void type(Dialog dialog, String id, String text) {
        ((TextView) view(dialog, id)).setText(text);
    }

    /**
     * Taps the login way with that label in the chooser's list.
     */
    public static void tapWay(Dialog chooser, String label) {
        RecyclerView list = view(chooser, "ky_recyclerView_login_way");
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (label.contentEquals(((TextView) holder.itemView).getText())) {
                tap(holder.itemView);
                return;
            }
        }
        throw new AssertionError("no login way " + label);
    }
}
