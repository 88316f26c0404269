/*
 * Drives the practice screens end to end under Robolectric, signing in through AppHarness and
 * walking from Home to a TestEntrancePracticeActivity. The private helpers form the shared path:
 * begin starts the practice screen and blocks until a given question number shows, and
 * answerFirstAndGoOn moves past question 1. pauseAnd opens the pause dialog and returns the intent
 * the screen fires, and shown reads the HTML last loaded into the question WebView. Save and Stop
 * are checked by reopening the list or MCQ screen and reading its Continue/Practice button and
 * attempt count.
 */
package calrenor.io.gnlgjc;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static calrenor.io.gnlgjc.AppHarness.text;
import static calrenor.io.gnlgjc.AppHarness.tap;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Practice (entrance and MCQ year/chapter): check answers, save and leave, continue where it stopped, stop. */
@RunWith(RobolectricTestRunner.class)
public class PracticeTest {

    /**
     * Runs before each test so the sign-in and content requests made through AppHarness have a
     * server to reach.
     */
    @Before
    public void setUp() {
        AppHarness.startServer();
    }

    /**
     * Stops the server after each test so the next test starts it afresh.
     */
    @After
    public void tearDown() {
        AppHarness.stopServer();
    }

    @Test
    public void entrancePracticeIsCheckedSavedContinuedAndStopped() throws Exception {
        HomeActivity home = AppHarness.home("S1", "pass1", "1");
        EntranceTestList list = AppHarness.start(EntranceTestList.class, tap(home, R.id.cv_eamcet));
        TestInfoActivity info = AppHarness.start(TestInfoActivity.class, tap(list, R.id.btn_eamcetpractice));
        // begin waits for "Q no: 1", so the title assertion below only runs once the first
        // question has loaded.
        TestEntrancePracticeActivity practice = begin(tap(info, R.id.btn_testinfo_start), "Q no: 1");
        assertEquals("EAMCET (Practice)", text(practice, R.id.test_title));
        // Holds the HTML of question 2 shown after the first answer, so the resumed practice can
        // be compared with it.
        String second = answerFirstAndGoOn(practice);
        // For entrance practice, saving leads back to Home; the chapter test expects MCQActivity
        // instead.
        assertEquals(HomeActivity.class.getName(), save(practice).getComponent().getClassName());

        // Reopening the list from the same Home reads the saved state: after one answered question
        // the button reads Continue and the count says 1.
        list = AppHarness.start(EntranceTestList.class, tap(home, R.id.cv_eamcet));
        assertEquals("Continue", text(list, R.id.btn_eamcetpractice));
        assertEquals("You attempted 1 questions", text(list, R.id.tv_eamcetpractice));
        // Continue must resume at question 2, not 1, and the WebView must show the same HTML as
        // before the save, with the count carried over.
        practice = begin(tap(list, R.id.btn_eamcetpractice), "Q no: 2");
        assertEquals(second, shown(practice));
        assertEquals("1 / 160", text(practice, R.id.tv_test_count));

        // Stop, unlike Save, drops the progress: after going Home the list's button is back to
        // Practice.
        assertEquals(HomeActivity.class.getName(), pauseAnd(practice, R.id.btn_stop).getComponent().getClassName());
        list = AppHarness.start(EntranceTestList.class, tap(home, R.id.cv_eamcet));
        assertEquals("Practice", text(list, R.id.btn_eamcetpractice));
    }

    @Test
    public void neetYearPracticeContinuesWhereItWasSaved() throws Exception {
        HomeActivity home = AppHarness.home("S3", "pass3", "2");
        MCQActivity mcq = AppHarness.start(MCQActivity.class, tap(home, R.id.cv_mcqneet));
        // chooseFirst picks position 0 in the year spinner on the screen the year-practice button
        // opens, then the info screen's start button opens the practice.
        TestEntrancePracticeActivity practice = begin(tap(chooseFirst(tap(mcq, R.id.btn_yearpractice), R.id.sp_year), R.id.btn_testinfo_start), "Q no: 1");
        assertEquals("1st Year (Practice)", text(practice, R.id.test_title));
        String second = answerFirstAndGoOn(practice);
        // The intent returned by save is not checked here; only the resumed state below is.
        save(practice);

        mcq = AppHarness.start(MCQActivity.class, tap(home, R.id.cv_mcqneet));
        assertEquals("Continue", text(mcq, R.id.btn_yearpractice));
        // Same resume check as the entrance test, reached through MCQActivity's year-practice
        // button instead of the entrance list.
        practice = begin(tap(mcq, R.id.btn_yearpractice), "Q no: 2");
        assertEquals(second, shown(practice));
        assertEquals("1 / 160", text(practice, R.id.tv_test_count));
    }

    @Test
    public void chapterPracticeKeepsItsTitleAndReturnsToTheMcqScreen() throws Exception {
        TestEntrancePracticeActivity practice = chapterPractice();
        assertEquals("Functions (Practice)", text(practice, R.id.test_title));
        answerFirstAndGoOn(practice);
        Intent back = save(practice);
        // Chapter practice returns to the MCQ screen rather than Home, and that intent is started
        // directly below.
        assertEquals(MCQActivity.class.getName(), back.getComponent().getClassName());

        MCQActivity mcq = AppHarness.start(MCQActivity.class, back);
        // The chapter practice's attempt count shows in tv_chappractice on the MCQ screen.
        assertEquals("You attempted 1 questions", text(mcq, R.id.tv_chappractice));
        practice = begin(tap(mcq, R.id.btn_chappractice), "Q no: 2");
        assertEquals("Functions (Practice)", text(practice, R.id.test_title));

        // Stopping the resumed chapter practice also returns to MCQActivity, whose button goes
        // back to Practice.
        mcq = AppHarness.start(MCQActivity.class, pauseAnd(practice, R.id.btn_stop));
        assertEquals("Practice", text(mcq, R.id.btn_chappractice));
    }

    @Test
    public void aSaveThatCannotBeWrittenLeavesNothingToContinue() throws Exception {
        TestEntrancePracticeActivity practice = chapterPractice();
        answerFirstAndGoOn(practice);
        // a folder where the saved practice goes: the write fails
        assertTrue(new File(Environment.getExternalStorageDirectory(), "CalrenorCollege/Results/prac_chap_eamcet.json/x").mkdirs());
        // With the save unable to write, the MCQ screen finds no saved chapter practice and still
        // shows Practice rather than Continue.
        MCQActivity mcq = AppHarness.start(MCQActivity.class, save(practice));
        assertEquals("Practice", text(mcq, R.id.btn_chappractice));
    }

    /** Home → EAMCET MCQ → chapter practice of the first year, subject and chapter, at its first question. */
    private static TestEntrancePracticeActivity chapterPractice() throws Exception {
        // Signs in as S1 and uses the EAMCET MCQ tile, then picks position 0 in each selection
        // spinner.
        HomeActivity home = AppHarness.home("S1", "pass1", "1");
        MCQActivity mcq = AppHarness.start(MCQActivity.class, tap(home, R.id.cv_mcqeamcet));
        MCQSelectionActivity select = AppHarness.start(MCQSelectionActivity.class, tap(mcq, R.id.btn_chappractice));
        // Spinners are set in year, subject, chapter order; choose idles the main looper after
        // each so its selection callbacks run before the next spinner is set.
        choose(select, R.id.sp_year, 0);
        choose(select, R.id.sp_sub, 0);
        choose(select, R.id.sp_chap, 0);
        TestInfoActivity info = AppHarness.start(TestInfoActivity.class, tap(select, R.id.btn_practice));
        return begin(tap(info, R.id.btn_testinfo_start), "Q no: 1");
    }

    @Test
    public void continuingAYearPracticeWhoseFileIsGoneSaysThereIsNoData() throws Exception {
        HomeActivity home = AppHarness.home("S3", "pass3", "2");
        MCQActivity mcq = AppHarness.start(MCQActivity.class, tap(home, R.id.cv_mcqneet));
        TestEntrancePracticeActivity practice = begin(tap(chooseFirst(tap(mcq, R.id.btn_yearpractice), R.id.sp_year), R.id.btn_testinfo_start), "Q no: 1");
        answerFirstAndGoOn(practice);
        save(practice);
        // The delete must succeed, which also confirms the save wrote its file at this path; the
        // MCQ screen is then reopened without it.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "CalrenorCollege/Results/prac_year.json").delete());

        mcq = AppHarness.start(MCQActivity.class, tap(home, R.id.cv_mcqneet));
        // The year-practice button still starts the practice screen even though its saved file is
        // gone.
        final TestEntrancePracticeActivity resumed = AppHarness.start(TestEntrancePracticeActivity.class, tap(mcq, R.id.btn_yearpractice));
        // waitFor polls until the latest alert's message is "No Data TO Load"; String.valueOf
        // turns a null message into "null", so the check fails instead of throwing.
        AppHarness.waitFor(() -> "No Data TO Load".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        // Pressing the positive button must finish the practice screen, which the next wait
        // checks.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHarness.waitFor(resumed::isFinishing);
    }

    /** Tries the options of the first question until Check Answer says it is right and goes on to the second. */
    private static String answerFirstAndGoOn(TestEntrancePracticeActivity practice) {
        // Options are tried from A to D, at most four rounds, stopping at the first one after
        // which the check button reads "Next Question".
        for (int option : new int[]{R.id.btn_a, R.id.btn_b, R.id.btn_c, R.id.btn_d}) {
            AppHarness.click(practice, option);
            AppHarness.click(practice, R.id.btn_checkans);
            if (text(practice, R.id.btn_checkans).equals("Next Question")) break;
            // A wrong choice must show cv_wrong, and the check button is pressed once more before
            // the next option is tried.
            assertEquals(View.VISIBLE, practice.findViewById(R.id.cv_wrong).getVisibility());
            AppHarness.click(practice, R.id.btn_checkans);
        }
        // If no option turned the button to Next Question the loop ends here and this assertion
        // fails; otherwise one more press moves on to question 2.
        assertEquals(View.VISIBLE, practice.findViewById(R.id.cv_correct).getVisibility());
        AppHarness.click(practice, R.id.btn_checkans);
        assertEquals("Q no: 2", text(practice, R.id.que_no));
        return shown(practice);
    }

    /**
     * Save is reached through btn_pause: the pause dialog holds a button with that same id for
     * saving.
     */
    private static Intent save(TestEntrancePracticeActivity practice) {
        return pauseAnd(practice, R.id.btn_pause);
    }

    /** Opens the pause dialog and presses Save (btn_pause) or Stop (btn_stop); returns the screen it goes to. */
    private static Intent pauseAnd(TestEntrancePracticeActivity practice, int button) {
        // The button is looked up in the latest dialog, so the pause click must come before
        // getLatestDialog.
        AppHarness.click(practice, R.id.btn_pause);
        Dialog pause = ShadowDialog.getLatestDialog();
        pause.findViewById(button).performClick();
        // awaitNext returns the intent the practice screen starts after the button; callers read
        // its component to see whether Home or MCQActivity follows.
        return AppHarness.awaitNext(practice);
    }

    /**
     * The question number appears only after loading, so begin blocks until que_no matches, e.g.
     * "Q no: 2" for a resumed practice.
     */
    private static TestEntrancePracticeActivity begin(Intent intent, final String question) {
        final TestEntrancePracticeActivity practice = AppHarness.start(TestEntrancePracticeActivity.class, intent);
        AppHarness.waitFor(() -> text(practice, R.id.que_no).equals(question));
        return practice;
    }

    /** Opens the selection screen of the intent, chooses its first year and goes on to the info screen. */
    private static TestInfoActivity chooseFirst(Intent selection, int spinner) {
        MCQSelectionActivity select = AppHarness.start(MCQSelectionActivity.class, selection);
        choose(select, spinner, 0);
        return AppHarness.start(TestInfoActivity.class, tap(select, R.id.btn_practice));
    }

    private static void choose(Activity a, int spinner, int position) {
        ((Spinner) a.findViewById(spinner)).setSelection(position);
        // Idling the main looper lets the spinner's selection callback run before the caller taps
        // the next control.
        shadowOf(getMainLooper()).idle();
    }

    private static String shown(TestEntrancePracticeActivity practice) {
        // Returns the data of the last loadDataWithBaseURL call on wv_test, the question HTML on
        // screen; comparing it before and after a resume checks the same question came back.
        return shadowOf((WebView) practice.findViewById(R.id.wv_test)).getLastLoadDataWithBaseURL().data;
    }
}
