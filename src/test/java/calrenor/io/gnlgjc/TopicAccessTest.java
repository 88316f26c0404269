package calrenor.io.gnlgjc;

import android.content.Intent;
import android.database.Cursor;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Set;
import java.util.TreeSet;

import calrenor.io.gnlgjc.Fragments.MB1SubFragment;
import calrenor.io.gnlgjc.Utils.DatabaseHandler;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TopicAccessTest {

    @Before
    public void setUp() {
        AppHarness.startServer();
    }

    @After
    public void tearDown() {
        AppHarness.stopServer();
    }

    private static DatabaseHandler db() {
        return new DatabaseHandler(RuntimeEnvironment.getApplication());
    }

    /** Topic ids in the app's accessibletopics table. */
    private static Set<String> accessibleTopics() {
        // A TreeSet makes the comparison with serverTopics independent of row order and of
        // repeated ids.
        Set<String> ids = new TreeSet<>();
        try (Cursor c = db().getReadableDatabase().rawQuery("SELECT topicid FROM accessibletopics", null)) {
            while (c.moveToNext()) ids.add(c.getString(0));
        }
        return ids;
    }

    /** Topic ids the server's data gives the section/branch. */
    private static Set<String> serverTopics(String sectionBranch) throws Exception {
        // This is the file CollegeServer answers from, keyed by section + "/" + branch as in
        // "11/1". An unknown key makes getAsJsonArray return null, and the loop below then throws.
        String json = new String(Files.readAllBytes(new File("stubs/server/data/access.json").toPath()), "UTF-8");
        JsonArray topics = new JsonParser().parse(json).getAsJsonObject().getAsJsonArray(sectionBranch);
        Set<String> ids = new TreeSet<>();
        for (JsonElement t : topics) ids.add(t.getAsJsonObject().get("topic_id").getAsString());
        return ids;
    }

    private static void tap(RecyclerView list, int position) {
        // getChildAt counts laid-out children, not adapter positions, so position names the right
        // row only while the list is unscrolled.
        View row = list.getChildAt(position);
        float x = row.getLeft() + 5, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling the main looper runs the click and anything it posts, so the caller can read the
        // toast or the started intent at once.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void homeAndTheSyncMenuFillTheAccessList() throws Exception {
        final Set<String> expected = serverTopics("11/1");
        final HomeActivity home = AppHarness.start(HomeActivity.class, AppHarness.signIn("S1", "pass1"));
        AppHarness.waitFor(() -> accessibleTopics().equals(expected));

        db().deleterRowsAccessing();
        shadowOf(home).clickMenuItem(R.id.action_sync);
        AppHarness.waitFor(() -> accessibleTopics().equals(expected));
        // Waits until the latest dialog is no longer showing, so the next sync does not overlap
        // this one.
        AppHarness.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        // A sync that cannot reach the server leaves the list as it was and closes its progress dialog.
        AppHarness.stopServer();
        shadowOf(home).clickMenuItem(R.id.action_sync);
        AppHarness.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(expected, accessibleTopics());
        // Started again so the test ends in the state setUp left, before tearDown stops it.
        AppHarness.startServer();
    }

    @Test
    public void aChapterWithoutAccessRefusesToOpen() throws Exception {
        AppHarness.installContent("1");
        final HomeActivity home = AppHarness.start(HomeActivity.class, AppHarness.signIn("S1", "pass1"));
        // Navigating only once the table has rows makes the chapter list check against the stored
        // list rather than an empty one.
        AppHarness.waitFor(() -> !accessibleTopics().isEmpty());
        AppHarness.click(home, R.id.ll_sub_mb);
        MBSubActivity subjects = AppHarness.start(MBSubActivity.class, AppHarness.next(home));
        shadowOf(getMainLooper()).idle();
        // Only the MB1SubFragment's cv_mb2 card is clicked. The test expects it to open the
        // chapter list for MATHS1B.
        for (Fragment f : subjects.getSupportFragmentManager().getFragments()) {
            if (f instanceof MB1SubFragment) f.getView().findViewById(R.id.cv_mb2).performClick();
        }
        Intent chapters = AppHarness.next(subjects);
        assertEquals("MATHS1B", chapters.getStringExtra("sub"));
        MBChapListActivity list = AppHarness.start(MBChapListActivity.class, chapters);
        shadowOf(getMainLooper()).idle();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rv_chaplist);

        // Chapter 112 "Limits and Continuity" has no row in access.json.
        tap(rows, 1);
        // Compared character for character, so any change to the app's message text breaks this
        // assertion.
        assertEquals("Dont Have Access.Please Contact your college Admistrator", ShadowToast.getTextOfLatestToast());
        // A null next intent means the refused tap started no activity.
        assertNull(AppHarness.next(list));

        // The test expects chapter 111 in row 0 to be allowed, so the tap opens
        // TopicListingActivity with that chapter's id and name.
        tap(rows, 0);
        Intent topics = AppHarness.next(list);
        assertEquals(TopicListingActivity.class.getName(), topics.getComponent().getClassName());
        assertEquals("111", topics.getStringExtra("chap_id"));
        assertEquals("Straight Lines", topics.getStringExtra("chap_name"));
    }
}
