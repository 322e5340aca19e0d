package testutil;

import android.app.Application;
import android.os.Looper;

import com.app.commom_ky.CommonPartyInit;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import sdkserver.SdkServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start as the SDK makes it, with the server stand-in on a free port of this machine.
 */
public class Sdk {
    private static SdkServer server;
    private static int port;

    public static SdkServer start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (server == null) {
            server = new SdkServer(port);
            port = server.port();
        }
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("ky_base_url", "http://127.0.0.1:" + server.port());
        CommonPartyInit.init(app);
        return server;
    }

    /** Stops the server; the next start brings it back on the same port. */
    public static void stopServer() {
        server.stop();
        server = null;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
