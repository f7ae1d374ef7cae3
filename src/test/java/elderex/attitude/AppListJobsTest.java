/*
 * Tests the launcher screen end to end under Robolectric. Two local HTTP servers serve JSON app
 * lists and logo files from disk, and a system property points the activity at one of them. The
 * tests then check the grid, the toasts and the intents the activity starts. The servers are
 * shared by all tests, so they are started before any launch and stopped after the class. Network
 * and image loading finish off the main thread, so every check that depends on them goes through
 * waitFor, which alternates real sleeps with advancing the main looper.
 */
package elderex.attitude;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import elderex.attitude.RetriveAddData.ImageAdLink;

/** Runs the launcher against stubs/, the stand-in for the app-list server, on 127.0.0.1:8765. */
@RunWith(RobolectricTestRunner.class)
public class AppListJobsTest {
    private static final String STUB_LIST = "http://127.0.0.1:8765/lists/apps.json";
    /**
     * Serves the stubs directory on the fixed port that STUB_LIST names.
     */
    private static HttpServer stubs;
    /**
     * Bound to port 0 so the system picks a free port, which the bad-list test reads back through
     * getAddress.
     */
    private static HttpServer testData;

    @BeforeClass
    public static void startServers() throws IOException {
        stubs = serve("stubs", 8765);
        testData = serve("src/test/data", 0);
    }

    @AfterClass
    public static void stopServers() {
        // A delay of 0 stops the server at once, without waiting for open exchanges.
        stubs.stop(0);
        testData.stop(0);
    }

    @Test
    public void launcherShowsEveryServedAppWithItsLogo() throws Exception {
        RecyclerView grid = launch(STUB_LIST).findViewById(R.id.savedPicturesRecView);
        // Both conditions are needed. Rows appear once the list arrives, but each logo appears
        // only after its image has loaded.
        waitFor(() -> grid.getChildCount() == 4 && logosLoaded(grid));
        assertEquals(Arrays.asList("Red Notes", "Green Timer", "Blue Quotes", "Orange Puzzle"), names(grid));
        // No toast means that neither the list nor any logo failed to load.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappingALogoOpensItsLinkInThePlayStoreOrSaysItIsMissing() throws Exception {
        ImageAdLink activity = launch(STUB_LIST);
        RecyclerView grid = activity.findViewById(R.id.savedPicturesRecView);
        waitFor(() -> grid.getChildCount() == 4);
        // Index 1 is the second row, Green Timer, so its market link is the one expected.
        grid.getChildAt(1).findViewById(R.id.imgLogo).performClick();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("market://details?id=example.green.timer", opened.getDataString());
        assertEquals("com.android.vending", opened.getPackage());

        // From here on, Robolectric refuses to start an activity that nothing resolves. The same
        // tap then fails as it would without the Play Store, and the activity shows its toast
        // instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        grid.getChildAt(1).findViewById(R.id.imgLogo).performClick();
        assertEquals("Google Play is not installed on the device.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void yesOpensStartAndNoLeaves() throws Exception {
        ImageAdLink activity = launch(STUB_LIST);
        activity.findViewById(R.id.tv_yes).performClick();
        assertEquals(Start.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.tv_no).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void entryMissingAFieldKeepsTheOnesBeforeItAndALostLogoSaysError() throws Exception {
        // bad-apps.json exists only under src/test/data, so this launch uses the second server and
        // its chosen port.
        RecyclerView grid = launch("http://127.0.0.1:" + testData.getAddress().getPort() + "/lists/bad-apps.json")
                .findViewById(R.id.savedPicturesRecView);
        waitFor(() -> "Error".equals(ShadowToast.getTextOfLatestToast()));
        // Only the entry before the broken one is shown.
        assertEquals(Arrays.asList("Lost Logo"), names(grid));
    }

    /** Starts the activity that the manifest names as the launcher, with the app list read from url. */
    private static ImageAdLink launch(String url) throws Exception {
        // Set before the activity is built, so that its first request already uses this url.
        System.setProperty("applist.url", url);
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("elderex.attitude");
        // Resolving the class through the package manager makes the test follow the manifest. The
        // cast below fails if the launcher is anything other than ImageAdLink.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return (ImageAdLink) Robolectric.buildActivity(launcher, intent).setup().get();
    }

    /** Volley and Picasso answer on their own threads, and Picasso's batches wait on the clock. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // This allows at most 200 rounds of a 25 ms sleep plus 100 ms of looper time. That is
        // about 5 s of real waiting and 20 s on the main clock, after which the final assert
        // reports a timeout as a failure.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.getAsBoolean());
    }

    private static boolean logosLoaded(RecyclerView grid) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (((ImageView) grid.getChildAt(i).findViewById(R.id.imgLogo)).getDrawable() == null) {
                return false;
            }
        }
        return true;
    }

    private static List<String> names(RecyclerView grid) {
        // Runs pending main-thread work so that the rows' texts are bound before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.txtName)).getText().toString());
        }
        return names;
    }

    /** A plain static file server over dir, on 127.0.0.1. */
    private static HttpServer serve(String dir, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            // The request path is appended to dir, so a request for /lists/apps.json reads
            // stubs/lists/apps.json.
            File file = new File(dir, exchange.getRequestURI().getPath());
            byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
            // A length of -1 tells HttpServer that there is no body, which covers both a 404 and
            // an empty file.
            exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length > 0 ? body.length : -1);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }
}
