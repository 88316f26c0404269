/*
 * Takes assigned online test 101 end to end against the HTTP server that AppHarness starts before
 * each test and stops after it. A test signs in, opens the assigned list, answers each question
 * the WebView shows by following a plan string, submits, and reads the result screen. take matches
 * a word from each plan token against the loaded page's HTML to pick an option and a button, and
 * loops until the finish dialog appears. submit confirms that dialog and follows
 * TestOnlineCompleted back to the list. kept fetches a student's saved sheet straight from the
 * server on port 8089, and several tests stop and restart the server to check load and submit
 * failures.
 */
package calrenor.io.gnlgjc;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.net.InetSocketAddress;
import java.net.URL;
import java.time.Duration;
import java.util.Locale;
import java.util.Scanner;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** An assigned online test taken from Home, and its result, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OnlineTestsTest {

    static final String TEST = "MPC Weekly Test 1"; // test 101: 2 Maths, 2 Physics, 2 Chemistry questions, +4/-1
    // A word of each question and what to do there: a letter = choose it and Save & Next, "C+" = choose C and Save,
    // Review & Next, "R" = Mark for Review.
    static final String S1 = "f(2)=B derivative=C force=A rest=R carbon=B pH=C+";
    /**
     * S2 differs from S1 at rest, carbon and pH, so the two students' sheets and scores differ
     * there.
     */
    static final String S2 = "f(2)=B derivative=C force=A rest=D carbon=A pH=A";
    // The server's copy of S1's sheet: question, selected_answer, style and the flags that are true.
    static final String S1_KEPT = "10101 option2 answered_div, 10102 option3 answered_div, 10103 option1 answered_div, "
            + "10104  markedrview_div is_marked, 10105 option2 answered_div, 10106 option3 answered_marked_div is_answered_marked";

    @Before
    public void setUp() {
        AppHarness.startServer();
    }

    @After
    public void tearDown() {
        AppHarness.stopServer();
    }

    @Test
    public void anAssignedTestIsTakenFromHomeAndThenListedCompleted() throws Exception {
        HomeActivity home = home("S1", "pass1");
        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        assertTrue(network.isConnected()); // Robolectric's default
        // With no active network the card shows the offline alert and starts nothing; the original
        // network info is restored after the alert is dismissed.
        shadowOf(cm).setActiveNetworkInfo(null);
        AppHarness.click(home, R.id.cv_assignedtests);
        AlertDialog offline = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please check your internet connection.", shadowOf(offline).getMessage().toString());
        assertNull(AppHarness.next(home));
        offline.getButton(BUTTON_NEGATIVE).performClick();
        shadowOf(cm).setActiveNetworkInfo(network);

        AssignedTestActivity list = list(home);
        assertEquals("Start", text(row(list, TEST), R.id.btn_start));
        // null here means no attached row on the first tab has that title.
        assertNull(row(list, "MPC Unit Test (January)")); // its end time has passed
        tab(list, 1);
        View missed = row(list, "MPC Unit Test (January)");
        // On the second tab the missed test carries the new mark, and tapping it only shows a
        // toast.
        assertEquals(View.VISIBLE, missed.findViewById(R.id.img_new).getVisibility());
        tap(missed);
        assertEquals("You missed this test", ShadowToast.getTextOfLatestToast());
        assertNull(AppHarness.next(list));
        tab(list, 0);

        list = submit(take(list, S1));
        // The empty selected_answer of 10104, which was only marked for review, leaves two spaces
        // in the kept string.
        assertEquals(S1_KEPT, kept("S1"));
        assertEquals("Completed", text(row(list, TEST), R.id.btn_start));
    }

    @Test
    public void theResultShowsTheServersScoresGradeAndRankOfTwoStudents() throws Exception {
        submit(take(list(home("S1", "pass1")), S1));
        // S1 submits first, so S2's result is ranked against it; S2's 19 marks put it at rank 1
        // and make it the topper.
        assertEquals("19 79.0 A 1 Meera Rao with 19 Marks; Maths (2) = 8, Physics (2) = 8, Chemistry (2) = 3, TOTAL (6) = 19",
                shown(result(submit(take(list(home("S2", "pass2")), S2)))));
        // S1's 15 then ranks 2; Chemistry scores 3 for both students, one right (+4) and one wrong
        // (-1).
        AssignedTestActivity list = list(home("S1", "pass1"));
        Locale was = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY); // a comma locale shows the same
        try {
            assertEquals("15 62.0 B+ 2 Meera Rao with 19 Marks; Maths (2) = 8, Physics (2) = 4, Chemistry (2) = 3, TOTAL (6) = 15",
                    shown(result(list)));
        } finally {
            // Restored in finally so a failing assertion cannot leave later tests in the German
            // locale.
            Locale.setDefault(was);
        }
    }

    @Test
    public void aResultWithNoAnswersCountedIsGradedF() throws Exception {
        HomeActivity home = home("S1", "pass1");
        // The harness server is stopped so that this server can bind the same port, 8089.
        AppHarness.stopServer();
        // a server whose chart counts no answers at all, as for a test the student missed
        HttpServer none = HttpServer.create(new InetSocketAddress(8089), 0);
        none.createContext("/", x -> {
            // Requests to a /rank/ path get an empty SubjectRecord list, and any other path gets
            // one Maths row of zeros; single quotes are turned into double quotes to form valid
            // JSON.
            byte[] b = ("{'StatusCode':'200','SubjectRecord':[" + (x.getRequestURI().getPath().contains("/rank/") ? ""
                    : "{'subject_group':'Maths','score':'0','correct_answers':'0','wrong_answers':'0','not_answered':'0'}") + "]}")
                    .replace('\'', '"').getBytes("UTF-8");
            x.sendResponseHeaders(200, b.length);
            x.getResponseBody().write(b);
            x.close();
        });
        none.start();
        try {
            TestOnlineResult r = AppHarness.start(TestOnlineResult.class, new Intent(home, TestOnlineResult.class)
                    .putExtra("oltest_id", "102").putExtra("oltest_name", "MPC Unit Test (January)").putExtra("test_cmarks", 1));
            // Only the grade is awaited; with nothing counted it must be F.
            AppHarness.waitFor(() -> text(r.getWindow().getDecorView(), R.id.tv_rank).equals("F"));
        } finally {
            none.stop(0);
            // Restarted in finally so tearDown stops a running server as usual.
            AppHarness.startServer();
        }
    }

    @Test
    public void answersAreSavedAsGivenAndATestLeftOpenResumesFromThem() throws Exception {
        take(list(home("S1", "pass1")), S1);
        finishDialog().getButton(BUTTON_NEGATIVE).performClick(); // not yet; then the app is closed
        // No submit was made, so the server's copy reaching S1_KEPT shows that each answer was
        // sent as it was given.
        AppHarness.waitFor(() -> kept("S1").equals(S1_KEPT));

        // Launching LoginActivity again goes straight on to Home, because the sign-in was kept.
        LoginActivity launcher = Robolectric.buildActivity(LoginActivity.class).setup().get(); // still signed in
        AssignedTestActivity list = list(AppHarness.start(HomeActivity.class, AppHarness.next(launcher)));
        assertEquals("INPROGRESS", text(row(list, TEST), R.id.btn_start));
        tap(row(list, TEST));
        Intent again = AppHarness.next(list);
        // question_map carries INPROGRESS, so the reopened test starts from the saved sheet.
        assertEquals("INPROGRESS", again.getStringExtra("question_map"));
        TestOnlineActivity t = open(again);
        assertEquals("5 / 6", text(t.getWindow().getDecorView(), R.id.tv_test_count));
        String chosen = "";
        // A chosen option is drawn with white text, so collecting the letters of white options
        // gives the selection on screen.
        for (int i = 0; i < 4; i++) {
            chosen += ((TextView) t.findViewById(OPTIONS[i])).getCurrentTextColor() == Color.WHITE ? "ABCD".charAt(i) : "";
        }
        // The comparison uses the first letter of the planned step for the page now shown, so "C+"
        // compares as "C".
        assertEquals(step(S1, page(t)).substring(0, 1), chosen);
    }

    @Test
    public void backIsRefusedAFailedSubmitKeepsTheTestAndAnEmptySheetScoresNothing() throws Exception {
        AssignedTestActivity list = list(home("S1", "pass1"));
        tap(row(list, TEST));
        TestOnlineActivity t = open(AppHarness.next(list));
        t.onBackPressed();
        assertEquals("Please Submit the Test to Exit.", ShadowToast.getTextOfLatestToast());
        AppHarness.click(t, R.id.img_test_qlist);
        // Back is refused while the test runs; with the question list open, it only hides the list
        // panel.
        t.onBackPressed(); // only closes the question list
        assertEquals(View.GONE, t.findViewById(R.id.hidden_panel).getVisibility());
        assertFalse(t.isFinishing());

        AppHarness.stopServer(); // the sheet cannot reach the server
        AppHarness.click(t, R.id.btn_test_finish);
        // All six questions are unanswered because no option was chosen.
        assertTrue(shadowOf(finishDialog()).getMessage().toString().contains("There are 6 Unanswerd Questions"));
        finishDialog().getButton(BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle(); // the button's listener runs from the looper and shows the saving dialog
        Dialog saving = ShadowDialog.getLatestDialog();
        AppHarness.waitFor(() -> !saving.isShowing());
        // When saving fails, the activity stays open, starts nothing and shows a toast, so the
        // student can try again.
        assertFalse(t.isFinishing());
        assertNull(AppHarness.next(t));
        assertEquals("Unable to submit the test, please try again", ShadowToast.getTextOfLatestToast());

        AppHarness.startServer();
        // With the server back, the same activity submits its empty sheet: 0 marks, 0.0 percent,
        // grade F and rank 1.
        AppHarness.click(t, R.id.btn_test_finish);
        assertEquals("0 0.0 F 1 Arjun Reddy with 0 Marks; Maths (2) = 0, Physics (2) = 0, Chemistry (2) = 0, TOTAL (6) = 0",
                shown(result(submit(t))));
    }

    @Test
    public void runningOutOfTimeAsksOnceAndASubmittedTestsClockStops() throws Exception {
        AssignedTestActivity list = list(home("S1", "pass1"));
        tap(row(list, TEST));
        open(AppHarness.next(list));
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(31)); // test 101 lasts 30 minutes
        // Exactly one Time's UP dialog appears, even though the clock runs a minute past the end.
        assertEquals(1, timeUps());

        list = list(home("S2", "pass2"));
        tap(row(list, TEST));
        // A controller is kept so that, after finishing, the activity can be taken through pause,
        // stop and destroy.
        ActivityController<TestOnlineActivity> controller = Robolectric.buildActivity(TestOnlineActivity.class, AppHarness.next(list)).setup();
        AppHarness.waitFor(() -> shadowOf((WebView) controller.get().findViewById(R.id.wv_test)).getLastLoadDataWithBaseURL() != null);
        AppHarness.click(controller.get(), R.id.btn_test_finish);
        finishDialog().getButton(BUTTON_POSITIVE).performClick();
        AppHarness.waitFor(controller.get()::isFinishing);
        controller.pause().stop().destroy(); // as the system does after finish()
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(31));
        // The count stays at 1, the first student's dialog, so the destroyed test's clock raised
        // no second one.
        assertEquals(1, timeUps());
    }

    @Test
    public void aTestThatCannotBeLoadedClosesWithAMessage() throws Exception {
        AssignedTestActivity list = list(home("S1", "pass1"));
        tap(row(list, TEST));
        Intent intent = AppHarness.next(list);
        // Stopped only after the list has produced its Intent, so only the test's own load fails.
        AppHarness.stopServer();
        TestOnlineActivity t = AppHarness.start(TestOnlineActivity.class, intent);
        AppHarness.waitFor(t::isFinishing);
        // The loading dialog is hidden before the activity finishes.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Unable to load the test, please try again", ShadowToast.getTextOfLatestToast());
        AppHarness.startServer();
    }

    // ---- steps through the app ----

    /** The student signs in on their own phone (the app has no sign-out) and Home is up with the course content. */
    static HomeActivity home(String id, String password) throws Exception {
        // Clears the saved credentials so the next sign-in starts afresh instead of reusing
        // another student's.
        RuntimeEnvironment.getApplication().getSharedPreferences("gnlgjcCredentials", 0).edit().clear().commit();
        return AppHarness.home(id, password, "1");
    }

    static AssignedTestActivity list(HomeActivity home) {
        AppHarness.click(home, R.id.cv_assignedtests);
        AssignedTestActivity list = AppHarness.start(AssignedTestActivity.class, AppHarness.next(home));
        laidOut(list);
        return list;
    }

    static final int[] OPTIONS = {R.id.btn_a, R.id.btn_b, R.id.btn_c, R.id.btn_d};

    /** Opens test 101 from the list and answers each question shown as planned; returns with the finish dialog up. */
    static TestOnlineActivity take(AssignedTestActivity list, String plan) {
        tap(row(list, TEST));
        TestOnlineActivity t = open(AppHarness.next(list));
        // finishDialog stays null until the finish dialog is showing, so the loop ends after the
        // last question is saved.
        while (finishDialog() == null) {
            String page = page(t), step = step(plan, page);
            // A step starting A-D clicks that option first; "R" presses Mark for Review alone; a
            // trailing + uses Save, Review & Next; anything else, including "" for a page the plan
            // does not name, uses Save & Next.
            if (step.matches("[A-D].*")) {
                AppHarness.click(t, OPTIONS[step.charAt(0) - 'A']);
            }
            AppHarness.click(t, step.equals("R") ? R.id.btn_review : step.endsWith("+") ? R.id.btn_save_review_next : R.id.btn_save_next);
            // Waits until the WebView holds different HTML or the finish dialog appears, so the
            // next pass never reads the old page.
            AppHarness.waitFor(() -> !page(t).equals(page) || finishDialog() != null);
        }
        return t;
    }

    static TestOnlineActivity open(Intent intent) {
        TestOnlineActivity t = AppHarness.start(TestOnlineActivity.class, intent);
        // Ready once the WebView has been given HTML through loadDataWithBaseURL.
        AppHarness.waitFor(() -> shadowOf((WebView) t.findViewById(R.id.wv_test)).getLastLoadDataWithBaseURL() != null);
        return t;
    }

    /** Yes to the finish dialog; follows the saved test through the 3 s splash back to the list. */
    static AssignedTestActivity submit(TestOnlineActivity t) {
        finishDialog().getButton(BUTTON_POSITIVE).performClick();
        AppHarness.waitFor(t::isFinishing);
        TestOnlineCompleted done = AppHarness.start(TestOnlineCompleted.class, AppHarness.next(t));
        // The completed screen starts nothing until its 3 seconds have passed.
        assertNull(AppHarness.next(done));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        AssignedTestActivity list = AppHarness.start(AssignedTestActivity.class, AppHarness.next(done));
        laidOut(list);
        return list;
    }

    static TestOnlineResult result(AssignedTestActivity list) {
        tab(list, 1);
        tap(row(list, TEST));
        TestOnlineResult r = AppHarness.start(TestOnlineResult.class, AppHarness.next(list));
        // The topper field shows "-" until the server's rank has been filled in.
        AppHarness.waitFor(() -> !text(r.getWindow().getDecorView(), R.id.tv_overall_topper).equals("-"));
        return r;
    }

    /** Marks, percent, grade, rank, topper; then the per-subject rows. */
    static String shown(TestOnlineResult r) {
        View v = r.getWindow().getDecorView();
        // Fields are joined by single spaces, ';' closes them, and subject rows follow separated
        // by commas, as in "0 0.0 F 1 ...; Maths (2) = 0, Physics (2) = 0, ...".
        String s = text(v, R.id.tv_totalmarks) + " " + text(v, R.id.tv_totalpercent) + " " + text(v, R.id.tv_rank) + " "
                + text(v, R.id.tv_rankoverall) + " " + text(v, R.id.tv_overall_topper) + ";";
        ViewGroup rows = r.findViewById(R.id.ll_subdetail);
        for (int i = 0; i < rows.getChildCount(); i++) {
            s += (i > 0 ? "," : "") + " " + text(rows.getChildAt(i), R.id.tv_sub_name) + " = " + text(rows.getChildAt(i), R.id.tv_sub_marks);
        }
        return s;
    }

    /** The student's sheet of test 101 as the server sends it back with the questions. */
    static String kept(String student) throws Exception {
        URL url = new URL("http://localhost:8089/api/onlinetest/questions/101/" + student + "/JEE");
        // With the \A delimiter, Scanner returns the whole response body as one token.
        JSONArray qs = new JSONArray(new Scanner(url.openStream(), "UTF-8").useDelimiter("\\A").next());
        String s = "";
        for (int i = 0; i < qs.length(); i++) {
            JSONObject q = qs.getJSONObject(i);
            // Flags are appended only when true, and an empty selected_answer leaves two spaces
            // between id and style.
            s += (i > 0 ? ", " : "") + q.getString("question_id") + " " + q.getString("selected_answer") + " " + q.getString("style")
                    + (q.getBoolean("is_marked") ? " is_marked" : "") + (q.getBoolean("is_answered_marked") ? " is_answered_marked" : "");
        }
        return s;
    }

    // ---- helpers ----

    static String page(TestOnlineActivity t) {
        return shadowOf((WebView) t.findViewById(R.id.wv_test)).getLastLoadDataWithBaseURL().data;
    }

    static String step(String plan, String page) {
        for (String s : plan.split(" ")) {
            // The key before '=' is searched for literally anywhere in the page's HTML, and the
            // first matching token wins; on the pH page, S1's plan yields "C+".
            if (!s.isEmpty() && page.contains(s.split("=")[0])) {
                return s.split("=")[1];
            }
        }
        return "";
    }

    static AlertDialog finishDialog() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // An alert that is not showing, or whose message lacks "finish this Test", counts as no
        // finish dialog.
        return d != null && d.isShowing() && shadowOf(d).getMessage().toString().contains("finish this Test") ? d : null;
    }

    static long timeUps() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog
                && "Time's UP".equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))).count();
    }

    static void laidOut(AssignedTestActivity list) {
        RecyclerView rv = list.findViewById(R.id.rv_onlinetests);
        // Waits until every item has an attached row and no layout is pending, so row can see each
        // title on the current tab.
        AppHarness.waitFor(() -> rv.getAdapter() != null && rv.getChildCount() == rv.getAdapter().getItemCount() && !rv.isLayoutRequested());
    }

    static void tab(AssignedTestActivity list, int i) {
        ((TabLayout) list.findViewById(R.id.tab_layout)).getTabAt(i).select();
        // Selecting a tab swaps the list's items, so the new rows are awaited.
        laidOut(list);
    }

    static View row(AssignedTestActivity list, String title) {
        RecyclerView rv = list.findViewById(R.id.rv_onlinetests);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (text(rv.getChildAt(i), R.id.tv_title).equals(title)) {
                return rv.getChildAt(i);
            }
        }
        // null when no attached row carries that title.
        return null;
    }

    static void tap(View row) {
        RecyclerView rv = (RecyclerView) row.getParent();
        // AppHarness.tapRow takes the row's adapter position within its own RecyclerView.
        AppHarness.tapRow(rv, rv.getChildAdapterPosition(row));
    }

    static String text(View v, int id) {
        // Trimmed, so padding spaces in a label do not affect the comparisons.
        return ((TextView) v.findViewById(id)).getText().toString().trim();
    }
}
