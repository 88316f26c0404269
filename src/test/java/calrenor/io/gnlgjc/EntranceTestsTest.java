/*
 * Robolectric tests that walk whole entrance and year tests through the app's screens, from Home
 * or the MCQ screen to the result, the stored record and the review. `begin` opens a test and
 * waits for its first question. `answerAllWithA` chooses A and saves until `finishDialog` finds
 * the finish prompt. `finish` confirms that prompt and opens the result screen. `correctWrong`
 * recounts the saved answer sheet, so each expected total is worked out from the answers actually
 * given, not fixed numbers. The other test classes in this package reuse these package-level
 * helpers, and each test runs between starting and stopping the harness server.
 */
package calrenor.io.gnlgjc;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import calrenor.io.gnlgjc.TestModel.Question;
import calrenor.io.gnlgjc.Utils.DatabaseHandler;
import calrenor.io.gnlgjc.Utils.JsonGsonClass;
import calrenor.io.gnlgjc.Utils.Record;

import static calrenor.io.gnlgjc.AppHarness.text;
import static calrenor.io.gnlgjc.AppHarness.tap;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Year test (from the MCQ screen) and the EAMCET, JEE and NEET entrance tests, from Home to the review. */
@RunWith(RobolectricTestRunner.class)
public class EntranceTestsTest {

    @Before
    public void setUp() {
        AppHarness.startServer();
    }

    @After
    public void tearDown() {
        AppHarness.stopServer();
    }

    @Test
    public void eamcetTestFromHomeIsMarkedStoredAndReviewed() throws Exception {
        HomeActivity home = AppHarness.home("S1", "pass1", "1");
        EntranceTestList list = AppHarness.start(EntranceTestList.class, tap(home, R.id.cv_eamcet));
        // The EAMCET list hides the JEE card.
        assertEquals(View.GONE, list.findViewById(R.id.cv_jee).getVisibility());
        TestInfoActivity info = AppHarness.start(TestInfoActivity.class, tap(list, R.id.btn_eamcettaketest));
        // 160 is the 80 maths, 40 physics and 40 chemistry questions.
        assertEquals("160", text(info, R.id.tv_testinfo_totque));
        TestEntranceActivity test = begin(info);
        assertEquals("EAMCET", text(test, R.id.test_title));
        assertEquals(Arrays.asList("Maths", "Physics", "Chemistry"), subjects(test));
        TestEntranceResult result = finish(answerAllWithA(test));
        int[] cw = correctWrong(result);
        // At least one answer must be wrong, so the next check would catch any negative marking
        // applied to EAMCET.
        assertTrue(cw[1] > 0);
        // +1 a correct answer, nothing off a wrong one
        assertEquals("" + cw[0], text(result, R.id.tv_total_marks));
        // The newest EAMCET record must hold the same score and year "2".
        Record stored = new DatabaseHandler(result).getAlltestRecoreds("EAMCET").get(0);
        assertEquals(cw[0], stored.get_marksscored());
        assertEquals("2", stored.get_year());

        result.findViewById(R.id.btn_review).performClick();
        // The review button starts the review screen; `AppHarness.next` supplies the intent it
        // started.
        TestReviewActivity review = AppHarness.start(TestReviewActivity.class, AppHarness.next(result));
        assertEquals("EAMCET", text(review, R.id.tv_title));
        assertEquals("Question 1", text(review, R.id.tv_queno));
    }

    @Test
    public void yearTestFromMcqIsMarkedForItsExamAndStoredAsYearTest() throws Exception {
        HomeActivity home = AppHarness.home("S4", "pass4", "1");
        MCQActivity mcq = AppHarness.start(MCQActivity.class, tap(home, R.id.cv_mcqiitjee));
        MCQSelectionActivity select = AppHarness.start(MCQSelectionActivity.class, tap(mcq, R.id.btn_yeartaketest));
        Spinner years = select.findViewById(R.id.sp_year);
        // Only one year is offered. Selecting it and idling the main looper lets the spinner's
        // listener run before practice is tapped.
        assertEquals(1, years.getAdapter().getCount());
        years.setSelection(0);
        shadowOf(getMainLooper()).idle();
        TestInfoActivity info = AppHarness.start(TestInfoActivity.class, tap(select, R.id.btn_practice));
        // 90 is JEE's 30 questions in each of three subjects.
        assertEquals("90", text(info, R.id.tv_testinfo_totque));
        TestEntranceActivity test = begin(info);
        assertEquals("1 Year ( JEE )", text(test, R.id.test_title));
        TestEntranceResult result = finish(answerAllWithA(test));
        int[] cw = correctWrong(result);
        // Year tests are marked by their exam; traced for JEE, 20 right and 70 wrong would give
        // 4·20−70=10. The record is stored under "test_year".
        assertEquals("" + (4 * cw[0] - cw[1]), text(result, R.id.tv_total_marks));
        assertEquals(4 * cw[0] - cw[1], new DatabaseHandler(result).getAlltestRecoreds("test_year").get(0).get_marksscored());
    }

    @Test
    public void yearTestReviewOpensTheQuestionTappedOnALaterTab() throws Exception {
        EntranceResultMarksTest.sheet("test_year", 90, 0, 0); // a full JEE year test, 30 questions a subject
        // The review opens straight on the written sheet with no test run first; its exam type is
        // JEE.
        TestReviewActivity review = AppHarness.start(TestReviewActivity.class, new Intent().setClassName("calrenor.io.gnlgjc",
                TestReviewActivity.class.getName()).putExtra("test_type", "test_year").putExtra("test_exam_type", "JEE"));
        RecyclerView rows = review.findViewById(R.id.rv_quelist);
        // This opens the question list. The second segment switches to the second subject's tab,
        // and its first row is question 31 of the 90, after the first subject's 30.
        AppHarness.click(review, R.id.img_list);
        AppHarness.click(review, R.id.tv_seg2);
        AppHarness.tapRow(rows, 0);
        assertEquals("Question 31", text(review, R.id.tv_queno));
        AppHarness.click(review, R.id.img_list); // the list opens again on that question's tab
        // Reopened, the list shows the 30 questions of the tab holding question 31, not the first
        // tab.
        assertEquals(30, rows.getAdapter().getItemCount());
    }

    @Test
    public void biologyStudentsNeetTestHasTheBipcSubjects() throws Exception {
        HomeActivity home = AppHarness.home("S3", "pass3", "2");
        EntranceTestList list = AppHarness.start(EntranceTestList.class, tap(home, R.id.cv_neet));
        TestEntranceActivity test = begin(AppHarness.start(TestInfoActivity.class, tap(list, R.id.btn_neettaketest)));
        assertEquals(Arrays.asList("Biology", "Physics", "Chemistry"), subjects(test));
        TestEntranceResult result = finish(answerAllWithA(test));
        assertEquals("Biology(90)", text(result, R.id.tv_matbio));
        int[] cw = correctWrong(result);
        assertEquals("" + (4 * cw[0] - cw[1]), text(result, R.id.tv_total_marks));
    }

    @Test
    public void secondYearNeetYearTestKeeps45PhysicsAndChemistryQuestions() throws Exception {
        HomeActivity home = AppHarness.home("S3", "pass3", "2");
        // Each subject gets 30 questions in both the first-year and second-year file, 60 in all.
        // The test must keep only 45 of them.
        for (String file : new String[]{"I/PHYSICS1", "II/PHYSICS2", "I/CHEMISTRY1", "II/CHEMISTRY2"}) {
            questions("CalrenorCollege/Tests/NEET/" + file + ".json", 30);
        }
        MCQActivity mcq = AppHarness.start(MCQActivity.class, tap(home, R.id.cv_mcqneet));
        MCQSelectionActivity select = AppHarness.start(MCQSelectionActivity.class, tap(mcq, R.id.btn_yeartaketest));
        ((Spinner) select.findViewById(R.id.sp_year)).setSelection(0);
        shadowOf(getMainLooper()).idle();
        TestEntranceActivity test = begin(AppHarness.start(TestInfoActivity.class, tap(select, R.id.btn_practice)));
        // each year gives all its 30 (up to 45 are drawn), and the 60 are cut to the test's 45
        assertEquals(45, test.phy_ques.size());
        assertEquals(45, test.chem_ques.size());
    }

    /** Writes a subject's test file of n plain questions (one chapter, one topic) on the device. */
    private static void questions(String path, int n) throws Exception {
        StringBuilder q = new StringBuilder();
        for (int i = 0; i < n; i++) {
            // Question i has the text "<p>Qi</p>", with option1 correct and an empty explanation.
            q.append(i == 0 ? "" : ",").append("{\"question\":\"<p>Q").append(i).append("</p>\",\"option1\":\"a\",\"option2\":\"b\","
                    + "\"option3\":\"c\",\"option4\":\"d\",\"correctanswer\":\"option1\",\"explanation\":\"\"}");
        }
        File file = new File(Environment.getExternalStorageDirectory(), path);
        // The subject name is the file name without ".json", for example PHYSICS1.
        String subject = file.getName().replace(".json", "");
        Files.write(file.toPath(), ("{\"SubjectName\":\"" + subject + "\",\"SubjectChapters\":[{\"ChapterName\":\"C\","
                + "\"ChapterTopic\":[{\"TopicName\":\"T\",\"Questions\":[" + q + "]}]}]}").getBytes("UTF-8"));
    }

    @Test
    public void runningOutOfTimeEndsTheTestOnce() throws Exception {
        HomeActivity home = AppHarness.home("S4", "pass4", "1");
        EntranceTestList list = AppHarness.start(EntranceTestList.class, tap(home, R.id.cv_iitjee));
        TestEntranceActivity test = begin(AppHarness.start(TestInfoActivity.class, tap(list, R.id.btn_jeetaketest)));
        // The timer reads hh:mm:ss; `seconds` converts it to seconds so it can be compared after
        // time passes.
        int left = seconds(text(test, R.id.tv_test_timer));
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(60));
        // After one hour the timer must have dropped by exactly 3600 seconds.
        assertEquals(left - 3600, seconds(text(test, R.id.tv_test_timer)));
        // Two more hours pass the three-hour limit. The "Time's UP" dialog must have appeared
        // exactly once, not once per tick after time ran out.
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(120));
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog
                && "Time's UP".equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))).count());
        finishDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent result = AppHarness.awaitNext(test);
        assertEquals(TestEntranceResult.class.getName(), result.getComponent().getClassName());
        // The time taken sent to the result is the full three hours.
        assertEquals("03:00:00", result.getStringExtra("timetaken"));
    }

    /** Starts the test from its info screen and waits for the first question. */
    static TestEntranceActivity begin(TestInfoActivity info) {
        final TestEntranceActivity test = AppHarness.start(TestEntranceActivity.class, tap(info, R.id.btn_testinfo_start));
        // Questions load after the screen starts, so this waits until the first question number
        // shows.
        AppHarness.waitFor(() -> text(test, R.id.que_no).equals("Q no: 1"));
        return test;
    }

    /** Chooses A and saves, question after question, subject after subject, until the test asks to finish. */
    static TestEntranceActivity answerAllWithA(TestEntranceActivity test) {
        // The loop stops once the finish dialog shows. The cap of 500 rounds keeps a test that
        // never asks to finish from looping forever.
        for (int n = 0; n < 500 && finishDialog() == null; n++) {
            AppHarness.click(test, R.id.btn_a);
            AppHarness.click(test, R.id.btn_save_next);
        }
        return test;
    }

    /** Confirms the finish dialog and opens the result the test screen starts. */
    static TestEntranceResult finish(TestEntranceActivity test) {
        finishDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return AppHarness.start(TestEntranceResult.class, AppHarness.awaitNext(test));
    }

    private static AlertDialog finishDialog() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // ProgressDialog is a subclass of AlertDialog, so a loading dialog is excluded. A
        // dismissed dialog counts as none, too.
        return d != null && d.isShowing() && !(d instanceof ProgressDialog) ? d : null;
    }

    /** Correct and wrong answers in the sheet the result screen reads. */
    static int[] correctWrong(TestEntranceResult result) {
        int[] cw = new int[2];
        for (Question q : new JsonGsonClass().getResultArray(result.getString(R.string.path_alltestjson))) {
            // Blank answers are skipped. Others add to slot 0 if they match the correct answer and
            // to slot 1 if not.
            if (!q.getSelectedAnswer().equals("blank")) cw[q.getSelectedAnswer().equals(q.getCorrectanswer()) ? 0 : 1]++;
        }
        return cw;
    }

    private static int seconds(String hms) {
        String[] p = hms.split(":");
        // For example, "01:02:03" gives 3600 + 120 + 3 = 3723.
        return Integer.parseInt(p[0]) * 3600 + Integer.parseInt(p[1]) * 60 + Integer.parseInt(p[2]);
    }

    private static List<String> subjects(TestEntranceActivity test) {
        Spinner s = test.findViewById(R.id.spinner);
        List<String> names = new ArrayList<>();
        // The subject names are the spinner's items, in order.
        for (int i = 0; i < s.getAdapter().getCount(); i++) names.add(s.getAdapter().getItem(i).toString());
        return names;
    }
}
