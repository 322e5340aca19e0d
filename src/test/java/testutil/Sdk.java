/*
 * Prepares every test the same way: one server kept in a static field across tests, its address
 * written into the app's meta-data as ky_base_url, the manifest's providers created, leftover
 * requests and main-looper work dropped, then CommonPartyInit run. waitFor advances the main
 * looper until a condition holds.
 */
package testutil;

import android.app.Application;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;

import com.app.commom_ky.CommonPartyInit;
import com.app.commom_ky.utils.NoDoubleClickUtils;
import com.lzy.okgo.OkGo;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import sdkserver.SdkServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start as the SDK makes it, with the server stand-in on a free port of this machine.
 */
public class Sdk {
    private static SdkServer server;
    /**
     * 0 until the first start, then the port that server took, so a server made after stopServer
     * listens where the old one did.
     */
    private static int port;

    public static SdkServer start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (server == null) {
            server = new SdkServer(port);
            port = server.port();
        }
        // Set on every start, as each test runs with a fresh application whose meta-data lacks the
        // test URL.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("ky_base_url", "http://127.0.0.1:" + server.port());
        // Android creates the manifest's content providers (Facebook's init) as the app starts;
        // Robolectric does so only when one is first asked for
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            app.getContentResolver().acquireContentProviderClient(provider.authority).close();
        }
        // a request of the test before may still be answering: its answer is dropped with the rest
        // of that test's work, so that it does not run in this one
        while (OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() > 0) {
            // No time limit: this loops until OkGo reports no running call.
            Thread.sleep(5);
        }
        // Drops the previous test's posted work before init posts anything new.
        shadowOf(Looper.getMainLooper().getQueue()).reset();
        CommonPartyInit.init(app);
        // the double-click guard's last click outlives a test, the clock it was read from does not
        Field lastClick = NoDoubleClickUtils.class.getDeclaredField("lastClick");
        lastClick.setAccessible(true);
        // Half of Long.MIN_VALUE keeps now minus lastClick positive and huge (about now plus
        // 4.6e18) without overflow, which Long.MIN_VALUE itself would cause.
        lastClick.setLong(null, Long.MIN_VALUE / 2);
        return server;
    }

    /** Stops the server; the next start brings it back on the same port. */
    public static void stopServer() {
        server.stop();
        server = null;
    }

    /**
     * Runs the main looper, its clock going on 10 ms a turn, until the condition holds, for at
     * most 2000 turns (about ten seconds).
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 2000 turns: the looper clock moves at most 20 s while the 5 ms sleeps let server
        // and OkHttp threads answer.
        for (int turn = 0; turn < 2000 && !condition.getAsBoolean(); turn++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
        // Checked once more, so a condition met on the last turn still passes.
        assertTrue("timed out", condition.getAsBoolean());
    }
}
