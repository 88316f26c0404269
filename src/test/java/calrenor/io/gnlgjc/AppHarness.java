package calrenor.io.gnlgjc;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Callable;

import calrenor.io.gnlgjc.Utils.DatabaseHandler;
import calrenor.io.gnlgjc.Utils.DecompressFast;
import collegeserver.CollegeServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the tests: the server stand-in, sign-in through the launcher, the course content, waiting. */
class AppHarness {

    static CollegeServer server;

    static void startServer() {
        // The port must match the download URL in installContent.
        server = CollegeServer.start(8089, new File("stubs/server/data"));
    }

    static void stopServer() {
        server.stop();
    }

    /** Idles the main looper until the condition holds; background work (AsyncTask, OkHttp) runs meanwhile. */
    static void waitFor(Callable<Boolean> condition) {
        // Gives up after 20 s. The 20 ms sleep leaves background threads time to post their
        // results before the next idle.
        long end = System.currentTimeMillis() + 20000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(getMainLooper()).idle();
                if (condition.call()) return;
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // Exceptions thrown by the condition fail the test at once instead of being retried.
            throw new AssertionError(e);
        }
        fail("condition not met in time");
    }

    /** Types into the launcher's form and taps Sign in; returns the launcher. */
    static LoginActivity typeSignIn(String id, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_studentid)).setText(id);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /** Signs in through the launcher and returns the Home intent it starts. */
    static Intent signIn(String id, String password) {
        final LoginActivity login = typeSignIn(id, password);
        // The launcher finishes itself after starting Home, so finishing marks the end of sign-in.
        waitFor(() -> login.isFinishing());
        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        return home;
    }

    /** Downloads the course's content from the server and unzips it with the app's own DecompressFast. */
    static void installContent(String courseId) throws Exception {
        File zip = new File(Environment.getExternalStorageDirectory(), "content.zip");
        try (InputStream in = new URL("http://localhost:8089/api/content/download/" + courseId).openStream();
             FileOutputStream out = new FileOutputStream(zip)) {
            byte[] buf = new byte[8192];
            // read returns -1 at end of stream, which ends the loop.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        }
        new DecompressFast(zip.getPath(), Environment.getExternalStorageDirectory() + "/CalrenorCollege/").unzip();
        // The archive is removed once unpacked, so it does not stay on the shadowed storage
        // between steps.
        zip.delete();
    }

    /** Starts the activity of an intent that another screen started, as the system would. */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // A wrong target screen fails here with both class names, instead of later as a cast or a
        // null view.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next activity that the given one started. */
    static Intent next(Activity from) {
        // getNextStartedActivity removes the intent it returns, so a second call gives the one
        // after it, or null.
        return shadowOf(from).getNextStartedActivity();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks the view and returns the intent of the screen it started. */
    static Intent tap(Activity a, int id) {
        click(a, id);
        return next(a);
    }

    static void click(Activity a, int id) {
        View v = a.findViewById(id);
        v.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Signs in with the course's content on the device; returns Home once its start-up sync has stored the access rows. */
    static HomeActivity home(String id, String password, String courseId) throws Exception {
        installContent(courseId);
        final HomeActivity home = start(HomeActivity.class, signIn(id, password));
        // Home syncs in the background on start; the access table having rows marks that the sync
        // is done.
        waitFor(() -> new DatabaseHandler(home).numberofROws() > 0);
        return home;
    }

    /** Waits until the screen has started the next one (after its background work) and returns that intent. */
    static Intent awaitNext(final Activity from) {
        // peek does not consume the intent, so next() can still return it.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from);
    }

    /** Taps a row of a list the way a finger would (the screens listen for touches, not clicks). */
    static void tapRow(RecyclerView list, int position) {
        shadowOf(getMainLooper()).idle();
        View row = list.getLayoutManager().findViewByPosition(position);
        // getLeft and getTop are relative to the list, matching the coordinates the list
        // dispatches from.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down and up at the same time and point form a tap with no movement.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(getMainLooper()).idle();
    }
}
