/*
 * The host's launcher, no test: it plays Android's part and the player's. It starts the SDK
 * server stand-in on the port of the ky_base_url setting and the game's AppActivity under
 * Robolectric, then plays a script a line at a time (the README lists the lines). It prints what
 * the game's JavaScript receives ("JS <- ..."), the activities that start and finish, the toasts,
 * the app's log lines and, after each line, the texts on screen and a web page's address. The
 * Play Store is not here: the review flow is Play's own FakeReviewManager.
 */
package host;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.QueuedWork;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.commom_ky.utils.MetaUtils;
import com.app.commom_ky.utils.ResourceUtils;
import com.app.common_mg.KingNetSdk;
import com.google.android.play.core.review.testing.FakeReviewManager;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.FutureTask;
import java.util.stream.Stream;

import sdkserver.SdkServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Each child that the Processes runner reports is one run of run(), in a sandbox of its own.
 */
@RunWith(Launcher.Processes.class)
public class Launcher {
    /**
     * The script to play comes from the script system property. Without that property, Paths.get
     * fails as the class loads, before any process starts.
     */
    private static final Path SCRIPT = Paths.get(System.getProperty("script"));
    /** What goes on from one process to the next: System's properties are the map all sandboxes share. */
    private static final Map<Object, Object> shared = System.getProperties();

    /**
     * The game's processes: the first start, and one more after each restart line. Robolectric
     * keeps one memory per sandbox, so each process gets a sandbox of its own; the SDK server, the
     * app's saved settings and the script's place go on from one to the next.
     */
    public static class Processes extends RobolectricTestRunner {
        /**
         * Counts the configurations built, so that each one gets a class name no earlier one had.
         */
        private int sandboxes;

        public Processes(Class<?> test) throws InitializationError {
            super(test);
        }

        /**
         * Repeats the same run() method once per process. A script with two restart lines gives
         * three children, which JUnit plays in turn.
         */
        @Override
        protected List<FrameworkMethod> getChildren() {
            try (Stream<String> lines = Files.lines(SCRIPT)) {
                return Collections.nCopies(1 + (int) lines.filter(line -> line.trim().equals("restart")).count(),
                        super.getChildren().get(0));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }

        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            // A class name that differs on every call makes each configuration unequal to the ones
            // before. Robolectric therefore cannot reuse a sandbox, and every child loads the app
            // afresh.
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .doNotAcquireClass("host.Process" + sandboxes++).build();
        }
    }

    /** An activity on screen, with the one that started it for a result and the request code. */
    private record Shown(ActivityController<? extends Activity> controller, Activity caller, int request) {
    }

    /**
     * The application of this process's sandbox. It is new in each process, so anything kept
     * across a restart has to go through shared.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /** The activities on screen, the game's first. */
    private final List<Shown> activities = new ArrayList<>();
    /** The open picture request, that `pick` answers. */
    private Shown picture;
    /**
     * How many toasts have already been printed, so that settle prints only a new one.
     */
    private int toasts;

    @Test
    public void run() throws Exception {
        // Each process reads the whole script again; from says where this one picks up.
        List<String> lines = Files.readAllLines(SCRIPT);
        int from = (int) shared.getOrDefault("launcher.line", 0);
        // only a restart line hands the rest of the script on: after a failing line the
        // processes left do nothing
        shared.put("launcher.line", lines.size());
        // A process after a failed one, or any process left once the script has ended, finds from
        // equal to the line count and does nothing.
        if (from == lines.size()) {
            return;
        }
        // the app's log lines as logcat shows them; the lifecycle lines of Robolectric's own
        // test monitor are no part of the app
        ShadowLog.stream = System.out;
        ShadowLog.setLoggable("LifecycleMonitor", Log.ASSERT);
        // Kept as Object and reached only by reflection. In later processes this is the object
        // built in the first sandbox, whose class may not be this sandbox's SdkServer.
        Object server = shared.get("launcher.server");
        if (server == null) {
            // Built only in the first process, on the port read from the app's ky_base_url
            // setting. Later processes reuse it, so the server's state carries over.
            server = new SdkServer(Uri.parse(MetaUtils.getSolmeraParam(app, "ky_base_url")).getPort());
            shared.put("launcher.server", server);
        }
        // The settings saved by the process before are copied in before the game's activity opens,
        // so the app finds them when it starts.
        Path prefs = app.getDataDir().toPath().resolve("shared_prefs");
        if (shared.containsKey("launcher.saved")) {
            copy((Path) shared.get("launcher.saved"), Files.createDirectories(prefs));
        }
        // Static fields start over in each sandbox, so the fake review manager is set again in
        // every process, before the game starts.
        KingNetSdk.reviewManager = new FakeReviewManager(app);
        // an intent that no installed activity answers fails, as on a phone; the phone's gallery
        // answers the picture request (`pick`)
        shadowOf(app).checkActivities(true);
        ComponentName gallery = new ComponentName("gallery", "gallery.Pick");
        IntentFilter pictures = new IntentFilter(Intent.ACTION_GET_CONTENT);
        pictures.addCategory(Intent.CATEGORY_DEFAULT);
        pictures.addCategory(Intent.CATEGORY_OPENABLE);
        pictures.addDataType("image/*");
        // The gallery exists only as this package-manager entry. Its request resolves but is never
        // opened; settle records it as the picture request that pick answers.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(gallery);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(gallery, pictures);
        // Android grants the manifest's permissions as the app is installed, and creates its
        // content providers (Facebook's start) as the app starts; Robolectric does neither until told
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS | PackageManager.GET_PROVIDERS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
        for (ProviderInfo provider : info.providers) {
            // Acquiring a client makes Robolectric create the provider. The client itself is not
            // needed and is closed at once.
            app.getContentResolver().acquireContentProviderClient(provider.authority).close();
        }
        // Request -1 means the game's activity is opened for no result and has no caller.
        open(new Intent(app, AppActivity.class), null, -1);
        settle();
        // The loop starts at from, so lines before a restart, and the restart line itself, are not
        // played again.
        for (int i = from; i < lines.size(); i++) {
            String line = lines.get(i).trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            // The line is split into at most three parts. For "type email a@b c" the words are
            // type, email and "a@b c", while rest is "email a@b c".
            String[] words = line.split(" ", 3);
            String rest = line.substring(words[0].length()).trim();
            switch (words[0]) {
                case "click" -> tap(find(rest));
                // The field's name is the second word and cannot hold a space. The text after it
                // may, with its placeholders filled in; with no text, the field is cleared.
                case "type" -> ((TextView) find(words[1])).setText(words.length > 2 ? fill(words[2], server) : "");
                case "back" -> {
                    // The key events go to whatever screen() picks, so a shown popup or dialog
                    // gets the back press before the activity under it.
                    View window = screen().getRootView();
                    window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                }
                case "scroll" -> {
                    RecyclerView list = (RecyclerView) find(rest);
                    // Scrolls one list height at a time until the list reports no more room
                    // downwards.
                    while (list.canScrollVertically(1)) {
                        list.scrollBy(0, list.getHeight());
                    }
                }
                case "pick" -> pick(rest);
                case "js" -> {
                    // Holds the interface name, the method, and the rest of the line as its one
                    // argument, if there is one.
                    String[] call = rest.split(" ", 3);
                    Object bridge = shadowOf((WebView) find("WebView")).getJavascriptInterface(call[0]);
                    // a WebView calls its page's JavaScript interface on a thread of its own
                    FutureTask<Object> task = new FutureTask<>(() -> invoke(bridge, bridge.getClass(), call[1],
                            Arrays.copyOfRange(call, 2, call.length)));
                    // This thread waits on get(), which rethrows a failure of the call and so ends
                    // the run. Anything the call posts to the main looper runs in the settle that
                    // follows.
                    new Thread(task).start();
                    task.get();
                }
                case "restart" -> {
                    // Every activity is closed, the top one first, before the settings are saved.
                    for (int j = activities.size() - 1; j >= 0; j--) {
                        activities.get(j).controller().close();
                    }
                    // Waits until queued writes of saved settings, such as those from
                    // SharedPreferences apply(), reach their files, so the copy holds them.
                    QueuedWork.waitToFinish();
                    // The copy goes to a temporary directory outside this sandbox's data folder.
                    // Its path is what the next process copies from.
                    shared.put("launcher.saved", copy(prefs, Files.createTempDirectory("prefs")));
                    shared.put("launcher.line", i + 1);
                    // Returning skips settle and the server's stop, so the server keeps running
                    // for the next process.
                    return;
                }
                // an action of the game's operators: its last argument takes the rest of the line
                case "server" -> print(invoke(server, server.getClass(), words[1],
                        words.length > 2 ? words[2].split(" ", 2) : new String[0]));
                // A first word without a dot matches no action: lastIndexOf gives -1, substring
                // throws, and the run ends. For "AppActivity.login a b" the target is AppActivity,
                // the method is login and the arguments are a and b.
                default -> {
                    String target = words[0].substring(0, words[0].lastIndexOf('.'));
                    String method = words[0].substring(words[0].lastIndexOf('.') + 1);
                    // The arguments are split on every space, so none can hold one. A line with
                    // only the call passes no arguments.
                    String[] args = rest.isEmpty() ? new String[0] : rest.split(" ");
                    // a short name is the game's class, called through the engine's bridge; a full
                    // name is one of the SDK's public calls
                    print(target.contains(".") ? invoke(null, Class.forName(target), method, args)
                            : Cocos2dxJavascriptJavaBridge.callStaticMethod(
                            (target.equals("JsBridge") ? "org.cocos2dx." : "org.cocos2dx.javascript.") + target, method, args));
                }
            }
            // Every played line is followed by the app's work and a printout of the screen.
            settle();
        }
        // Reached only by the process that plays the script's last line, so the server is stopped
        // once.
        invoke(server, server.getClass(), "stop");
    }

    /**
     * Void methods come back as null through reflection and print nothing.
     */
    private static void print(Object answer) {
        if (answer != null) {
            System.out.println("returns " + answer);
        }
    }

    /**
     * Copies only the files directly inside from, replacing any file of the same name. It returns
     * to so that the caller can store it.
     */
    private static Path copy(Path from, Path to) throws IOException {
        try (Stream<Path> files = Files.list(from)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Files.copy(file, to.resolve(file.getFileName()), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        return to;
    }

    /**
     * Calls the method of that name and argument count, each text argument turned into the
     * parameter's type; an instance method of no given object on the class's getInstance().
     */
    private static Object invoke(Object target, Class<?> type, String name, String... args) throws Exception {
        // getMethods lists the public methods, inherited ones too, in no set order. The name and
        // argument count should therefore fit one method only.
        for (Method method : type.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                Object[] values = new Object[args.length];
                for (int i = 0; i < args.length; i++) {
                    Class<?> param = method.getParameterTypes()[i];
                    // Only int and boolean parameters are converted. "3" becomes 3, "TRUE" becomes
                    // true and any other word becomes false, and a word that is not a number
                    // throws for an int. Every other type gets the text unchanged.
                    values[i] = param == int.class ? Integer.valueOf(args[i])
                            : param == boolean.class ? Boolean.valueOf(args[i]) : args[i];
                }
                // A static method needs no object. An instance method given no object is called on
                // the result of the class's public static getInstance().
                if (target == null && !Modifier.isStatic(method.getModifiers())) {
                    target = type.getMethod("getInstance").invoke(null);
                }
                // This is needed where the method is public but its class is not, because
                // Method.invoke checks the class's access too.
                method.setAccessible(true);
                return method.invoke(target, values);
            }
        }
        // No method with that name and argument count ends the run.
        throw new NoSuchMethodException(type.getName() + "." + name);
    }

    /** {code}: the last verification code that the server sent; {clipboard}: the clipboard's text. */
    private String fill(String text, Object server) throws Exception {
        // Stays empty until a code is found, so {code} becomes nothing when the server has sent
        // none.
        String code = "";
        // The server object's monitor is held while its public log list is read.
        synchronized (server) {
            for (Object entry : (List<?>) server.getClass().getField("log").get(server)) {
                // Later entries overwrite earlier ones: if code 1234 and then code 5678 are
                // logged, 5678 is used. The code is the entry's second word.
                if (entry.toString().startsWith("code ")) {
                    code = entry.toString().split(" ")[1];
                }
            }
        }
        text = text.replace("{code}", code);
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        // Without a clip, {clipboard} stays in the text as written.
        return clipboard.hasPrimaryClip() ? text.replace("{clipboard}", clipboard.getPrimaryClip().getItemAt(0).getText()) : text;
    }

    /** Answers the open picture request with the file, as the gallery does; no file cancels it. */
    private void pick(String file) {
        Intent data = null;
        if (!file.isEmpty()) {
            Uri uri = Uri.parse("content://gallery/" + Paths.get(file).getFileName());
            shadowOf(app.getContentResolver()).registerInputStreamSupplier(uri, () -> {
                try {
                    return new ByteArrayInputStream(Files.readAllBytes(Paths.get(file)));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            });
            data = new Intent().setData(uri);
        }
        // A pick needs an open request; otherwise picture is null and this call throws. RESULT_OK
        // carries the address, and RESULT_CANCELED carries no data.
        shadowOf(picture.caller()).callOnActivityResult(picture.request(), data == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
        // Cleared so that each request is answered once.
        picture = null;
    }

    /**
     * Gives null once every activity has finished.
     */
    private Activity top() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1).controller().get();
    }

    /** Opens an activity over the top one, as Android does. */
    private void open(Intent intent, Activity caller, int request) throws ClassNotFoundException {
        // Only intents that name a class are opened here, and that class must be on the class
        // path.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        // Request -1 marks an activity opened for no result. Only an activity started for a result
        // is told who its caller is.
        if (request >= 0) {
            shadowOf(controller.get()).setCallingActivity(caller.getComponentName());
        }
        if (!activities.isEmpty()) {
            // The activity underneath is paused, not stopped, before the new one runs its setup.
            activities.get(activities.size() - 1).controller().pause();
        }
        activities.add(new Shown(controller, caller, request));
        System.out.println("started: " + controller.get().getClass().getSimpleName());
        // setup takes the new activity through create, start and resume to visible. By then it is
        // already listed as the top.
        controller.setup();
    }

    /**
     * Runs the app's main looper, its clock going on with it, while requests come back; between
     * two turns Android's part: the toasts, the activities the app starts and the ones that finish.
     */
    private void settle() throws Exception {
        // 100 turns of 10 ms make one second of the app's clock. The 5 ms real sleep in each turn
        // gives background threads time to answer and post their results.
        for (int turn = 0; turn < 100; turn++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
            // Only the latest toast's text is printed, so two toasts in one turn show as one.
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
            ShadowActivity.IntentForResult started;
            // Takes each result request the top activity made, in order. An activity opened here
            // becomes the top, so its own requests are read in the same loop.
            while (top() != null && (started = shadowOf(top()).getNextStartedActivityForResult()) != null) {
                if (started.intent.getComponent() == null) {
                    System.out.println("started: " + started.intent);
                    // An intent without a class is the gallery's. Only the latest one is kept for
                    // pick, together with the activity that asked and its request code.
                    picture = new Shown(null, top(), started.requestCode);
                } else {
                    open(started.intent, top(), started.requestCode);
                }
            }
            // Walks from the top down, so removing an entry does not shift the ones still to be
            // checked.
            for (int i = activities.size() - 1; i >= 0; i--) {
                Shown shown = activities.get(i);
                ShadowActivity finished = shadowOf(shown.controller().get());
                if (shown.controller().get().isFinishing()) {
                    System.out.println("finished: " + shown.controller().get().getClass().getSimpleName() + " " + finished.getResultCode());
                    activities.remove(i);
                    shown.controller().pause();
                    if (shown.request() >= 0) {
                        // The caller gets the result before it resumes, as on Android.
                        shadowOf(shown.caller()).callOnActivityResult(shown.request(), finished.getResultCode(), finished.getResultIntent());
                    }
                    // The one beneath resumes only when the finished activity was on top, meaning
                    // its index now equals the list size. The game's own activity, at index 0, has
                    // nothing below it.
                    if (i == activities.size() && i > 0) {
                        activities.get(i - 1).controller().resume();
                    }
                    shown.controller().close();
                }
            }
        }
        // Skipped once no activity is left, as when the game itself has finished.
        if (top() != null) {
            List<String> texts = new ArrayList<>();
            List<String> pages = new ArrayList<>();
            for (View view : shown(screen(), new ArrayList<>())) {
                if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                    texts.add(((TextView) view).getText().toString());
                }
                // a WebView renders nothing here: its address stands for the page; one that a page
                // shows only once loaded (Facebook's) stays invisible, as no page ends loading here
                for (int i = 0; view instanceof ViewGroup group && i < group.getChildCount(); i++) {
                    if (group.getChildAt(i) instanceof WebView web && web.getVisibility() != View.GONE) {
                        pages.add(shadowOf(web).getLastLoadedUrl());
                    }
                }
            }
            System.out.println("screen: " + texts);
            pages.forEach(page -> System.out.println("web: " + page));
        }
    }

    /**
     * The top activity's shown popup, else its topmost shown dialog, else the activity itself.
     */
    private View screen() {
        // Only the latest popup is checked. It counts if it is showing and its content's context
        // leads to the top activity.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        if (popup != null && popup.isShowing() && activityOf(popup.getContentView().getContext()) == top()) {
            return popup.getContentView();
        }
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Checks the newest dialog first, so the one shown last wins.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && activityOf(dialogs.get(i).getContext()) == top()) {
                return dialogs.get(i).getWindow().getDecorView();
            }
        }
        return top().getWindow().getDecorView();
    }

    private static Activity activityOf(Context context) {
        // Unwraps wrappers, such as a theme wrapper around the activity. A context that leads to
        // no activity, like the application, gives null.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** The shown views under view, in order. */
    private static List<View> shown(View view, List<View> found) {
        // isShown also needs every ancestor to be visible, so a hidden group hides its whole
        // subtree. Parents come before their children, so find meets an outer match first.
        if (view.isShown()) {
            found.add(view);
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    shown(((ViewGroup) view).getChildAt(i), found);
                }
            }
        }
        return found;
    }

    /** Whether the view shows that text (or, not exact, a text holding it) or is of that class. */
    private static boolean named(View view, String name, boolean exact) {
        // The name is lower-cased, and the text is trimmed and lower-cased. So "log in" matches
        // "Log In" exactly, while "log" matches only by being held in it. Views that are not
        // TextViews have no text and match by class name alone, which is case sensitive.
        String text = view instanceof TextView ? ((TextView) view).getText().toString().trim().toLowerCase() : "";
        return (exact ? text.equals(name.toLowerCase()) : text.contains(name.toLowerCase()))
                || view.getClass().getSimpleName().equals(name);
    }

    /**
     * The shown view on screen of that id name, else of that class or showing that text, else
     * showing a text that holds it, else a list's row out of sight showing that text.
     */
    private View find(String name) {
        // Searches in order: by id, then by exact text or class, then by text holding the name. An
        // exact match anywhere beats a partial one earlier on screen.
        List<View> views = shown(screen(), new ArrayList<>());
        for (View view : views) {
            // A view without an id never matches, whatever getViewId returns for the name.
            if (view.getId() != View.NO_ID && view.getId() == ResourceUtils.getViewId(name)) {
                return view;
            }
        }
        for (boolean exact : new boolean[]{true, false}) {
            for (View view : views) {
                if (named(view, name, exact)) {
                    return view;
                }
            }
        }
        // a list's row out of sight is found by scrolling to it
        for (View view : views) {
            if (view instanceof RecyclerView list) {
                // Scrolls to each row position and idles the main looper so the row is laid out
                // before it is searched. Only exact text or class counts here, and the list must
                // have an adapter.
                for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                    list.scrollToPosition(i);
                    shadowOf(Looper.getMainLooper()).idle();
                    for (View row : shown(list, new ArrayList<>())) {
                        if (named(row, name, true)) {
                            return row;
                        }
                    }
                }
            }
        }
        // Finding nothing ends the run.
        throw new IllegalArgumentException("nothing on screen is " + name);
    }

    /** A tap reaches the nearest clickable view from the one found, as a finger does. */
    private static void tap(View view) {
        // Climbs to the first clickable ancestor. If there is none, the topmost view is clicked.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }
}
