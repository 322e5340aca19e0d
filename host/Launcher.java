/*
 * The host's launcher, no test: it starts the SDK server stand-in on the port of the ky_base_url
 * setting and the game's AppActivity under Robolectric, then plays the game's JavaScript side
 * and the player from a script, a line at a time:
 *   NativeMgr.login / JsBridge.fromJsCall a;b;c / <class>.<static method> arg arg ...
 *   click <view id or text>, type <view id> <text>, back, # a comment
 * JavaScript's side prints each script it receives ("JS <- ..."); after each line the launcher
 * prints the toast and the texts on screen. The Play Store is not here: the review flow is
 * Play's own FakeReviewManager.
 */
package host;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.utils.ActivityStack;
import com.app.commom_ky.utils.MetaUtils;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.common_mg.KingNetSdk;
import com.google.android.play.core.review.testing.FakeReviewManager;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import sdkserver.SdkServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Launcher {
    private String lastToast;

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkServer server = new SdkServer(Uri.parse(MetaUtils.getSolmeraParam(app, "ky_base_url")).getPort());
        KingNetSdk.reviewManager = new FakeReviewManager(app);
        // Android creates the manifest's content providers (Facebook's start) as the app starts;
        // Robolectric does so only when one is first asked for
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            app.getContentResolver().acquireContentProviderClient(provider.authority).close();
        }
        Robolectric.buildActivity(AppActivity.class).setup();
        settle();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("script")))) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            String[] words = line.trim().split(" ", 3);
            switch (words[0]) {
                case "click":
                    find(line.substring(6)).performClick();
                    break;
                case "type":
                    ((TextView) find(words[1])).setText(words.length > 2 ? words[2] : "");
                    break;
                case "back":
                    Dialog dialog = topDialog();
                    if (dialog != null) {
                        dialog.onBackPressed();
                    } else {
                        ActivityStack.getTopActivity().onBackPressed();
                    }
                    break;
                default:
                    String[] call = line.trim().split(" ", 2);
                    String target = call[0].substring(0, call[0].lastIndexOf('.'));
                    String[] args = call.length > 1 ? call[1].split(" ") : new String[0];
                    Object answer = Cocos2dxJavascriptJavaBridge.callStaticMethod(
                            (target.equals("JsBridge") ? "org.cocos2dx." : "org.cocos2dx.javascript.") + target,
                            call[0].substring(call[0].lastIndexOf('.') + 1), args);
                    if (answer != null) {
                        System.out.println("returns " + answer);
                    }
            }
            settle();
        }
        server.stop();
    }

    /** Runs the app's main looper, its clock going on with it, while requests come back. */
    private void settle() throws InterruptedException {
        for (int turn = 0; turn < 100; turn++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) {
            System.out.println("toast: " + toast);
        }
        lastToast = toast;
        List<String> texts = new ArrayList<>();
        collect(screen(), texts);
        System.out.println("screen: " + texts);
    }

    private static Dialog topDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    private static View screen() {
        Dialog dialog = topDialog();
        Activity activity = ActivityStack.getTopActivity();
        return dialog != null ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The shown view of that id name on screen, else the one showing that text. */
    private static View find(String name) {
        View byId = screen().findViewById(ResourceUtils.getViewId(name));
        if (byId != null && byId.isShown()) {
            return byId;
        }
        View shown = withText(screen(), name);
        if (shown != null) {
            return shown;
        }
        for (RecyclerView list : lists(screen(), new ArrayList<>())) {
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                shown = withText(list, name);
                if (shown != null) {
                    return shown;
                }
            }
        }
        throw new IllegalArgumentException("nothing on screen is " + name);
    }

    private static View withText(View root, String text) {
        ArrayList<View> views = new ArrayList<>();
        root.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : views) {
            if (view.isShown()) {
                return view;
            }
        }
        return null;
    }

    private static List<RecyclerView> lists(View view, List<RecyclerView> found) {
        if (view instanceof RecyclerView && view.isShown()) {
            found.add((RecyclerView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                lists(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }
}
