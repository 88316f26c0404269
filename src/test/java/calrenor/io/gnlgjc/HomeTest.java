/*
 * Robolectric tests of the Home dashboard for a signed-in student. They check which sections show
 * for an MPC course ("1") and a BiPC course ("2"), the quote with its author and picture, the
 * drawer items, the bell, exit on a second Back, and the sync dialog. The last test holds the
 * sync's background work on a paused executor. That lets the screen be destroyed while the work is
 * still pending, before the work runs. Each test starts the harness server before it runs and
 * stops it afterwards.
 */
package calrenor.io.gnlgjc;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import calrenor.io.gnlgjc.Utils.DatabaseHandler;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Home dashboard of a signed-in student. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() {
        AppHarness.startServer();
    }

    @After
    public void tearDown() {
        AppHarness.stopServer();
    }

    private static int shown(HomeActivity home, int id) {
        // Returns the view's visibility: VISIBLE, INVISIBLE or GONE.
        return home.findViewById(id).getVisibility();
    }

    @Test
    public void homeShowsTheCourseLayoutQuoteDrawerBackAndBell() throws Exception {
        HomeActivity home = AppHarness.home("S1", "pass1", "1");
        assertEquals("MATHS", ((TextView) home.findViewById(R.id.tv_sub_mb)).getText().toString());
        // For MPC, the NEET, AIIMS and JIPMER entries are hidden and the engineering ones show.
        for (int id : new int[]{R.id.tv_neet, R.id.hsc_neet, R.id.cv_aiims, R.id.cv_jipmer}) {
            assertEquals(android.view.View.GONE, shown(home, id));
        }
        for (int id : new int[]{R.id.ll_grandtest, R.id.hsc_eamcet, R.id.hsc_iitjee, R.id.cv_bitsat, R.id.cv_viteee, R.id.cv_mhset}) {
            assertEquals(android.view.View.VISIBLE, shown(home, id));
        }

        // The quote's author is named in the title and drawn in the picture: pairs of authors share a picture.
        String[] quotes = home.getResources().getStringArray(R.array.quotes);
        String[] by = home.getResources().getStringArray(R.array.quotesby);
        int[] pictures = {R.drawable.ae, R.drawable.nm, R.drawable.te, R.drawable.sv, R.drawable.ak};
        int i = Arrays.asList(quotes).indexOf(((TextView) home.findViewById(R.id.tv_quote)).getText().toString());
        // The shown quote must be found in the array, at any index but 0.
        assertTrue(i > 0);
        assertEquals("Today\u2019s quote by " + by[i], ((TextView) home.findViewById(R.id.tv_quotetitle)).getText().toString());
        ImageView picture = home.findViewById(R.id.img_quote);
        // Each picture serves two authors, so quote index i uses picture i/2. For example, i=3
        // gives the second picture.
        assertEquals(pictures[i / 2], shadowOf(picture.getDrawable()).getCreatedFromResId());

        NavigationView drawer = home.findViewById(R.id.nav_view);
        for (int id : new int[]{R.id.nav_msg, R.id.nav_diary, R.id.nav_attendance, R.id.nav_reportcard, R.id.nav_gallery, R.id.nav_aboutus}) {
            // The toast is reset so each drawer item must show its own "Features is Disabled"
            // toast.
            ShadowToast.reset();
            drawer.getMenu().performIdentifierAction(id, 0);
            assertEquals("Features is Disabled", ShadowToast.getTextOfLatestToast());
        }

        // The bell menu item opens the notifications screen.
        shadowOf(home).clickMenuItem(R.id.action_notify);
        NotificationActivity notes = AppHarness.start(NotificationActivity.class, AppHarness.next(home));
        assertEquals("Notifications", ((TextView) notes.findViewById(R.id.toolbar_title)).getText().toString());

        // Back twice within two seconds exits; a second Back after the two seconds only warns again.
        home.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        // 2.1 seconds passes the two-second window, so the next Back only warns again. The Back
        // right after it exits.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2100));
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void bipcHomeShowsBiologyAndNeetAndHidesTheEngineeringEntries() throws Exception {
        // For BiPC the first subject is BIOLOGY, and NEET, AIIMS, JIPMER and KCET show.
        HomeActivity home = AppHarness.home("S3", "pass3", "2");
        assertEquals("BIOLOGY", ((TextView) home.findViewById(R.id.tv_sub_mb)).getText().toString());
        for (int id : new int[]{R.id.ll_grandtest, R.id.tv_eamcet, R.id.hsc_eamcet, R.id.tv_iitjee, R.id.hsc_iitjee,
                R.id.cv_bitsat, R.id.cv_viteee, R.id.cv_mhset}) {
            assertEquals(android.view.View.GONE, shown(home, id));
        }
        for (int id : new int[]{R.id.tv_neet, R.id.hsc_neet, R.id.cv_aiims, R.id.cv_jipmer, R.id.cv_kcet}) {
            assertEquals(android.view.View.VISIBLE, shown(home, id));
        }
    }

    @Test
    public void homeClosedWhileItsSyncRunsTakesTheSyncDialogAlong() throws Exception {
        AppHarness.installContent("1");
        Intent signedIn = AppHarness.signIn("S1", "pass1");
        PausedExecutorService background = new PausedExecutorService();
        // The paused executor queues the sync's background work, so the sync dialog stays up until
        // `runAll`.
        ShadowPausedAsyncTask.overrideExecutor(background);
        try {
            ActivityController<HomeActivity> screen = Robolectric.buildActivity(HomeActivity.class, signedIn).setup();
            Dialog sync = ShadowDialog.getLatestDialog();
            assertTrue(sync.isShowing());
            // Destroying Home must dismiss its sync dialog.
            screen.pause().stop().destroy();
            assertFalse(sync.isShowing());
            // The queued work runs only after the screen is gone, and it must still fill the
            // database.
            background.runAll();
            AppHarness.waitFor(() -> new DatabaseHandler(RuntimeEnvironment.getApplication()).numberofROws() > 0);
        } finally {
            // The default executor is restored and the paused one shut down even if a check fails,
            // so other tests are not affected.
            ShadowPausedAsyncTask.overrideExecutor(null);
            background.shutdownNow();
        }
    }
}
