/*
 * Drives the study and MCQ screens under Robolectric, from a signed-in Home screen through
 * selection, test info, the timed test, its result, the stored record and the review. Each
 * screen's started Intent is taken with AppHarness.next and used to start the next activity. The
 * shared PausedExecutorService holds the question-loading AsyncTask until TestActivity has been
 * created. step then pumps the main looper one message at a time, because the question clock keeps
 * that looper busy. answer and yes turn a string of c, w and - marks into clicks, confirm the
 * finish dialog and return the Intent for TestResult.
 */
package calrenor.io.gnlgjc;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import calrenor.io.gnlgjc.Utils.DatabaseHandler;
import calrenor.io.gnlgjc.Utils.Record;

import static calrenor.io.gnlgjc.AppHarness.text;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Chapter and topic tests from the study screens, and MCQ tests by subject, chapter and topic. */
@RunWith(RobolectricTestRunner.class)
public class McqTestsTest {

    /**
     * Holds the tasks submitted to it until runAll is called, so the questions load at a point the
     * test chooses; shutdownNow in tearDown drops anything still queued.
     */
    private final PausedExecutorService background = new PausedExecutorService();

    @Before
    public void setUp() {
        AppHarness.startServer();
    }

    @After
    public void tearDown() {
        AppHarness.stopServer();
        background.shutdownNow();
    }

    /** While a question is open TestActivity's per-question clock re-posts itself at once, so the main looper is never idle: run its messages one by one. */
    private static void step(Callable<Boolean> done) throws Exception {
        // The deadline is 20 seconds of real time, not shadow-clock time, so a condition that
        // never comes true fails the test instead of hanging it.
        long end = System.currentTimeMillis() + 20000;
        ShadowLooper looper = shadowOf(getMainLooper());
        while (!done.call()) {
            if (System.currentTimeMillis() > end) fail("condition not met in time");
            // runOneTask runs only the next message, because idling would never return while the
            // clock keeps re-posting; when the looper is idle, a short sleep gives other threads
            // time to post.
            if (looper.isIdle()) Thread.sleep(10); else looper.runOneTask();
        }
    }

    /** Starts the test a screen asked for and lets its questions load, in the background, only once it is up. */
    private TestActivity startTest(Intent intent) throws Exception {
        // Installed before start so the task the activity starts while being created is queued
        // rather than run; reset to null right after so later AsyncTasks use the default executor
        // again.
        ShadowPausedAsyncTask.overrideExecutor(background);
        TestActivity test = AppHarness.start(TestActivity.class, intent);
        ShadowPausedAsyncTask.overrideExecutor(null);
        // Runs the held load now that the activity is up; its result reaches the main looper, so
        // step waits until the latest shown dialog is hidden.
        background.runAll();
        step(() -> !ShadowDialog.getLatestDialog().isShowing());
        return test;
    }

    /** Answers every question with Save & Next: per question c = right option, w = a wrong one, - = none; Yes on the finish dialog. */
    private Intent answer(TestActivity test, String marks) throws Exception {
        int[] options = {R.id.btn_a, R.id.btn_b, R.id.btn_c, R.id.btn_d};
        // The mark string must have exactly one character per loaded question, so a file with a
        // different count fails here instead of being answered out of step.
        assertEquals(marks.length(), test.test_que_list.size());
        for (int i = 0; i < marks.length(); i++) {
            // The option number starts at index 6 of the correct-answer value: for "option3",
            // substring(6) is "3", so right is 2, the index of btn_c.
            int right = Integer.parseInt(test.test_que_list.get(i).getCorrectanswer().substring(6)) - 1;
            if (marks.charAt(i) == 'c') test.findViewById(options[right]).performClick();
            // A wrong answer is the next option round the four: right 2 (C) gives D, and right 3
            // (D) wraps to 0 (A); '-' clicks no option but still saves and moves on.
            if (marks.charAt(i) == 'w') test.findViewById(options[(right + 1) % 4]).performClick();
            test.findViewById(R.id.btn_save_next).performClick();
        }
        // After the last Save & Next the finish dialog is up, so yes confirms it.
        return yes(test);
    }

    private Intent yes(TestActivity test) throws Exception {
        // Clicks the positive button of the last alert shown, pumps until the activity finishes,
        // and returns the Intent it started for the caller to open.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        step(test::isFinishing);
        return AppHarness.next(test);
    }

    private static void choose(Spinner spinner, String item) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (spinner.getAdapter().getItem(i).equals(item)) {
                spinner.setSelection(i);
                // Idling the main looper lets the selection listener run, so the spinners below
                // are refilled before the next choose.
                shadowOf(getMainLooper()).idle();
                return;
            }
        }
        // An item the adapter does not offer fails the test and names the missing item.
        throw new AssertionError(item + " not offered");
    }

    @Test
    public void eamcetSubjectTestIsScoredStoredAndReviewed() throws Exception {
        HomeActivity home = AppHarness.home("S1", "pass1", "1");
        AppHarness.click(home, R.id.cv_mcqeamcet);
        MCQActivity mcq = AppHarness.start(MCQActivity.class, AppHarness.next(home));
        assertEquals("Eamcet MCQ's", text(mcq, R.id.toolbar_title));
        // The topic card is visible for EAMCET, while the NEET test below finds it GONE.
        assertEquals(View.VISIBLE, mcq.findViewById(R.id.cv_topic).getVisibility());
        AppHarness.click(mcq, R.id.btn_subtaketest);
        MCQSelectionActivity select = AppHarness.start(MCQSelectionActivity.class, AppHarness.next(mcq));
        Spinner years = select.findViewById(R.id.sp_year);
        // Two entries with "Year" selected, and Practice stays disabled until a year and a subject
        // are chosen.
        assertEquals(2, years.getAdapter().getCount());
        assertEquals("Year", years.getSelectedItem());
        assertTrue(!select.findViewById(R.id.btn_practice).isEnabled());
        choose(years, "1st Year");
        choose((Spinner) select.findViewById(R.id.sp_sub), "MATHS1A");
        AppHarness.click(select, R.id.btn_practice);
        TestInfoActivity info = AppHarness.start(TestInfoActivity.class, AppHarness.next(select));
        assertEquals("MATHS1A", text(info, R.id.tv_testinfo_title));
        assertEquals("50", text(info, R.id.tv_testinfo_totque));
        assertEquals("50 mins", text(info, R.id.tv_testinfo_tottime));
        AppHarness.click(info, R.id.btn_testinfo_start);

        TestActivity test = startTest(AppHarness.next(info));
        assertEquals("MATHS1A", text(test, R.id.test_title));
        // ccccw- means four right, one wrong and one unanswered out of 6. The total stays 4, so
        // the wrong answer takes nothing off. 4 / 6 is 66.67 percent, graded B+.
        TestResult result = AppHarness.start(TestResult.class, answer(test, "ccccw-"));
        assertEquals("4", text(result, R.id.tv_totalmarks));
        assertEquals("66.67", text(result, R.id.tv_totalpercent));
        assertEquals("4 / 6", text(result, R.id.tv_correct_marks));
        assertEquals("1 / 6", text(result, R.id.tv_wrong_marks));
        assertEquals("1 / 6", text(result, R.id.tv_unanswered_marks));
        assertEquals("B+", text(result, R.id.tv_rank));
        // The same figures are stored as exactly one record under "sub", year "1" and the subject,
        // with the percentage compared as a float within 0.001.
        ArrayList<Record> rows = new DatabaseHandler(result).getAllSubTestRecoreds("sub", "1", "MATHS1A");
        assertEquals(1, rows.size());
        Record row = rows.get(0);
        assertEquals("S1", row.get_student());
        assertEquals(6, row.get_totalquestions());
        assertEquals(4, row.get_marksscored());
        assertEquals(1, row.get_wronganswers());
        assertEquals(1, row.get_unanswered());
        assertEquals(66.67f, row.get_percmarks(), 0.001f);

        AppHarness.click(result, R.id.btn_review);
        TestReviewActivity review = AppHarness.start(TestReviewActivity.class, AppHarness.next(result));
        assertEquals("MATHS1A", text(review, R.id.tv_title));
        assertEquals("Correct Answered", text(review, R.id.tv_queresult));
        // Review opens on question 1; four next clicks reach question 5, the wrong one, and a
        // fifth reaches question 6, whose label starts with a space.
        for (int i = 0; i < 4; i++) AppHarness.click(review, R.id.img_next);
        assertEquals("Wrong Answered", text(review, R.id.tv_queresult));
        AppHarness.click(review, R.id.img_next);
        assertEquals("Question 6", text(review, R.id.tv_queno));
        assertEquals(" UnAnswered", text(review, R.id.tv_queresult));
    }

    @Test
    public void chapterAndTopicTestsStartFromTheStudyScreens() throws Exception {
        HomeActivity home = AppHarness.home("S1", "pass1", "1");
        AppHarness.click(home, R.id.ll_sub_phy);
        PCSubActivity physics = AppHarness.start(PCSubActivity.class, AppHarness.next(home));
        // Idled so the chapter list is filled before its first row is tapped.
        shadowOf(getMainLooper()).idle();
        AppHarness.tapRow((RecyclerView) physics.findViewById(R.id.rv_chaplist), 0);
        TopicListingActivity topics = AppHarness.start(TopicListingActivity.class, AppHarness.next(physics));

        AppHarness.click(topics, R.id.img_test);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The start dialog numbers the chapter, while the test title below carries only the bare
        // name.
        assertEquals("1. Units and Measurements", ((TextView) dialog.findViewById(R.id.test_title)).getText().toString());
        dialog.findViewById(R.id.btn_start).performClick();
        TestActivity chapterTest = startTest(AppHarness.next(topics));
        assertEquals("Units and Measurements", text(chapterTest, R.id.test_title));
        Intent toResult = answer(chapterTest, "cccc");
        // The Intent for TestResult names the test type as "chap"; four right out of four is
        // graded A+.
        assertEquals("chap", toResult.getStringExtra("test_type"));
        TestResult result = AppHarness.start(TestResult.class, toResult);
        assertEquals("A+", text(result, R.id.tv_rank));
        assertEquals(1, new DatabaseHandler(result).getAllChaptestRecoreds("chap", "1", "PHYSICS1", "Units and Measurements").size());

        // Back on the chapter's topic list, the second row is the Dimensional Analysis topic, as
        // the test title confirms.
        AppHarness.tapRow((RecyclerView) topics.findViewById(R.id.rv_topiclist), 1);
        TopicStudyActivity study = AppHarness.start(TopicStudyActivity.class, AppHarness.next(topics));
        AppHarness.click(study, R.id.ll_test);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_start).performClick();
        TestActivity topicTest = startTest(AppHarness.next(study));
        assertEquals("Dimensional Analysis", text(topicTest, R.id.test_title));
        // c- means one right out of two, which is 50.0 percent, stored once under the chapter and
        // topic.
        result = AppHarness.start(TestResult.class, answer(topicTest, "c-"));
        assertEquals("50.0", text(result, R.id.tv_totalpercent));
        assertEquals(1, new DatabaseHandler(result).getAllTopictestRecoreds("topic", "1", "PHYSICS1",
                "Units and Measurements", "Dimensional Analysis").size());
    }

    @Test
    public void neetTestOfABipcStudentReadsTheNeetFiles() throws Exception {
        // S3 signs in with "2" as the third argument; for NEET the topic card is GONE.
        HomeActivity home = AppHarness.home("S3", "pass3", "2");
        AppHarness.click(home, R.id.cv_mcqneet);
        MCQActivity mcq = AppHarness.start(MCQActivity.class, AppHarness.next(home));
        assertEquals("Neet MCQ's", text(mcq, R.id.toolbar_title));
        assertEquals(View.GONE, mcq.findViewById(R.id.cv_topic).getVisibility());
        AppHarness.click(mcq, R.id.btn_subtaketest);
        MCQSelectionActivity select = AppHarness.start(MCQSelectionActivity.class, AppHarness.next(mcq));
        choose((Spinner) select.findViewById(R.id.sp_year), "1st Year");
        choose((Spinner) select.findViewById(R.id.sp_sub), "BOTONY1");
        AppHarness.click(select, R.id.btn_practice);
        TestInfoActivity info = AppHarness.start(TestInfoActivity.class, AppHarness.next(select));
        AppHarness.click(info, R.id.btn_testinfo_start);
        // NEET's botany file has one chapter (4 questions); EAMCET's has two (6).
        assertEquals(4, startTest(AppHarness.next(info)).test_que_list.size());
    }

    @Test
    public void jeeChapterTestReadsTheJeeFiles() throws Exception {
        HomeActivity home = AppHarness.home("S1", "pass1", "1");
        AppHarness.click(home, R.id.cv_mcqiitjee);
        MCQActivity mcq = AppHarness.start(MCQActivity.class, AppHarness.next(home));
        assertEquals("Jee MCQ's", text(mcq, R.id.toolbar_title));
        AppHarness.click(mcq, R.id.btn_chaptaketest);
        MCQSelectionActivity select = AppHarness.start(MCQSelectionActivity.class, AppHarness.next(mcq));
        choose((Spinner) select.findViewById(R.id.sp_year), "2nd Year");
        choose((Spinner) select.findViewById(R.id.sp_sub), "MATHS2");
        choose((Spinner) select.findViewById(R.id.sp_chap), "Circles");
        AppHarness.click(select, R.id.btn_practice);
        TestInfoActivity info = AppHarness.start(TestInfoActivity.class, AppHarness.next(select));
        // A chapter test gets 30 minutes here, against 50 for the subject test and 15 for the
        // topic test elsewhere in this class.
        assertEquals("30 mins", text(info, R.id.tv_testinfo_tottime));
        AppHarness.click(info, R.id.btn_testinfo_start);
        TestActivity test = startTest(AppHarness.next(info));
        assertEquals("Circles", text(test, R.id.test_title));
        assertEquals(4, test.test_que_list.size());
    }

    /** The selection screen as MCQActivity opens it for a mode and an exam. */
    private static MCQSelectionActivity selection(HomeActivity home, String testType, String exam) {
        // Skips Home and MCQActivity by building the Intent those screens send, carrying only the
        // mode and the exam.
        return AppHarness.start(MCQSelectionActivity.class, new Intent(home, MCQSelectionActivity.class)
                .putExtra("test_type", testType).putExtra("test_exam_type", exam));
    }

    @Test
    public void changingTheYearOrChapterResetsTheChoicesBelowIt() throws Exception {
        HomeActivity home = AppHarness.home("S1", "pass1", "1");
        MCQSelectionActivity select = selection(home, "topic", "EAMCET");
        Spinner year = select.findViewById(R.id.sp_year), chap = select.findViewById(R.id.sp_chap), topic = select.findViewById(R.id.sp_topic);
        choose(year, "1st Year");
        choose((Spinner) select.findViewById(R.id.sp_sub), "MATHS1A");
        choose(chap, "Functions");
        choose(topic, "Inverse Functions");
        // Practice is enabled only once year, subject, chapter and topic all hold a real choice.
        assertTrue(select.findViewById(R.id.btn_practice).isEnabled());
        // Changing the chapter sends the topic back to its "Topic" entry and disables Practice
        // again.
        choose(chap, "Matrices");
        assertEquals("Topic", topic.getSelectedItem());
        assertFalse(select.findViewById(R.id.btn_practice).isEnabled());
        // Changing the year resets further down: the chapter returns to "Chapter" with only that
        // entry left, since no subject has been chosen for the new year.
        choose(year, "2nd Year");
        assertEquals("Chapter", chap.getSelectedItem());
        assertEquals(1, chap.getAdapter().getCount());

        // In prac_chap mode, with the chapter as the last choice, changing the year likewise
        // empties the chapter list and leaves Practice disabled.
        MCQSelectionActivity practice = selection(home, "prac_chap", "EAMCET");
        year = practice.findViewById(R.id.sp_year);
        chap = practice.findViewById(R.id.sp_chap);
        choose(year, "1st Year");
        choose((Spinner) practice.findViewById(R.id.sp_sub), "MATHS1A");
        choose(chap, "Functions");
        choose(year, "2nd Year");
        assertEquals("Chapter", chap.getSelectedItem());
        assertEquals(1, chap.getAdapter().getCount());
        assertFalse(practice.findViewById(R.id.btn_practice).isEnabled());
    }

    @Test
    public void neetTopicsAreReadFromTheNeetFiles() throws Exception {
        MCQSelectionActivity select = selection(AppHarness.home("S3", "pass3", "2"), "topic", "NEET");
        Spinner year = select.findViewById(R.id.sp_year), sub = select.findViewById(R.id.sp_sub), chap = select.findViewById(R.id.sp_chap);
        choose(year, "1st Year");
        choose(sub, "BOTONY1");
        choose(chap, "Plant Kingdom");
        choose((Spinner) select.findViewById(R.id.sp_topic), "Algae");
        // Both years' NEET subjects, BOTONY1 and ZOOLOGY2, offer their chapters and topics, and a
        // full choice enables Practice each time.
        assertTrue(select.findViewById(R.id.btn_practice).isEnabled());
        choose(year, "2nd Year");
        choose(sub, "ZOOLOGY2");
        choose(chap, "Human Physiology");
        choose((Spinner) select.findViewById(R.id.sp_topic), "Circulation");
        assertTrue(select.findViewById(R.id.btn_practice).isEnabled());
    }

    @Test
    public void firstYearTopicTestEndsWhenItsTimeIsUp() throws Exception {
        HomeActivity home = AppHarness.home("S4", "pass4", "1");
        AppHarness.click(home, R.id.cv_mcqeamcet);
        MCQActivity mcq = AppHarness.start(MCQActivity.class, AppHarness.next(home));
        AppHarness.click(mcq, R.id.btn_topictaketest);
        MCQSelectionActivity select = AppHarness.start(MCQSelectionActivity.class, AppHarness.next(mcq));
        Spinner years = select.findViewById(R.id.sp_year);
        // For S4 the year spinner offers a single entry.
        assertEquals(1, years.getAdapter().getCount());
        choose(years, "1st Year");
        choose((Spinner) select.findViewById(R.id.sp_sub), "MATHS1A");
        choose((Spinner) select.findViewById(R.id.sp_chap), "Functions");
        choose((Spinner) select.findViewById(R.id.sp_topic), "Inverse Functions");
        AppHarness.click(select, R.id.btn_practice);
        TestInfoActivity info = AppHarness.start(TestInfoActivity.class, AppHarness.next(select));
        // A topic test lasts 15 minutes, so the loop below runs 900 one-second steps.
        assertEquals("15 mins", text(info, R.id.tv_testinfo_tottime));
        AppHarness.click(info, R.id.btn_testinfo_start);
        TestActivity test = startTest(AppHarness.next(info));

        // Second by second, running only what is due (the question clock is always due).
        ShadowLooper looper = shadowOf(getMainLooper());
        // Each pass advances the shadow clock by the gap to start plus n seconds, so the clock
        // lands on that exact mark whatever runOneTask moved it to before.
        long start = SystemClock.uptimeMillis();
        for (int second = 1; second <= 15 * 60; second++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(start + second * 1000L - SystemClock.uptimeMillis()));
            // At most ten due tasks run per second, because the question clock is due again at
            // once and this loop would otherwise never end.
            for (int i = 0; i < 10 && looper.getNextScheduledTaskTime().toMillis() <= SystemClock.uptimeMillis(); i++) {
                looper.runOneTask();
            }
            // At second 899 no Time's UP dialog may be up yet; after second 900 there must be
            // exactly one.
            if (second == 15 * 60 - 1) {
                assertEquals(0, timeUp());
            }
        }
        assertEquals(1, timeUp());
        Intent toResult = yes(test);
        String taken = toResult.getStringExtra("timetaken");
        // timetaken is zero-padded hh:mm:ss, so string order matches time order; it must lie
        // between 00:14:50 and 00:15:00.
        assertTrue(taken, taken.compareTo("00:14:50") >= 0 && taken.compareTo("00:15:00") <= 0);
        TestResult result = AppHarness.start(TestResult.class, toResult);
        // Neither question was answered, so the result shows 2 / 2 unanswered and grade F.
        assertEquals("2 / 2", text(result, R.id.tv_unanswered_marks));
        assertEquals("F", text(result, R.id.tv_rank));
    }

    @Test
    public void jumpingFromTheListKeepsTheTimeOfTheQuestionLeft() throws Exception {
        TestActivity test = startTest(topicTest());
        // Ten seconds pass on question 1 before the list jumps to question 2; question 1 must keep
        // about 10 000 ms, give or take a second.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        AppHarness.click(test, R.id.img_test_qlist);
        AppHarness.tapRow((RecyclerView) test.findViewById(R.id.rv_quelist), 1);
        long first = test.test_que_list.get(0).getTimetaken();
        assertTrue("" + first, first >= 9000 && first <= 11000);
    }

    @Test
    public void aResultFileThatCannotBeWrittenStillOpensTheResult() throws Exception {
        TestActivity test = startTest(topicTest());
        // a folder where the result file goes: the write fails
        assertTrue(new File(Environment.getExternalStorageDirectory(), "CalrenorCollege/Results/test.json/x").mkdirs());
        Intent toResult = answer(test, "c-");
        // Even when saving fails, the test still starts TestResult and shows a toast.
        assertEquals(TestResult.class.getName(), toResult.getComponent().getClassName());
        assertTrue(ShadowToast.getTextOfLatestToast() != null);
    }

    /** A first-year EAMCET topic test (two questions) of a signed-in student, as the info screen starts it. */
    private static Intent topicTest() throws Exception {
        AppHarness.home("S4", "pass4", "1");
        // The class is set by name with no Context, so AppHarness.home is used only to sign in;
        // year is passed as an int and the other extras as strings.
        return new Intent().setClassName("calrenor.io.gnlgjc", TestActivity.class.getName()).putExtra("test_type", "topic").putExtra("year", 1)
                .putExtra("subName", "MATHS1A").putExtra("chapName", "Functions").putExtra("topicName", "Inverse Functions")
                .putExtra("test_exam_type", "EAMCET");
    }

    private static int timeUp() {
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Counts every Time's UP alert shown during the test, not just the latest;
            // String.valueOf turns a missing message into "null" instead of throwing.
            if (d instanceof AlertDialog && "Time's UP".equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))) n++;
        }
        return n;
    }
}
