/*
 * Signs in as a maths student (S1) and a biology student (S3) and runs take for each
 * previous-paper tile on Home. take opens the paper list, picks its first row and starts the timed
 * test through EntranceTestsTest's helpers. It then answers A throughout, checks the marks and
 * steps through every review page. Afterwards DatabaseHandler is queried per test type to see
 * which attempts were stored as records.
 */
package calrenor.io.gnlgjc;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import calrenor.io.gnlgjc.Utils.DatabaseHandler;

import static calrenor.io.gnlgjc.EntranceTestsTest.answerAllWithA;
import static calrenor.io.gnlgjc.EntranceTestsTest.begin;
import static calrenor.io.gnlgjc.EntranceTestsTest.correctWrong;
import static calrenor.io.gnlgjc.EntranceTestsTest.finish;
import static calrenor.io.gnlgjc.AppHarness.tap;
import static calrenor.io.gnlgjc.AppHarness.text;
import static org.junit.Assert.assertEquals;

/** The previous papers of every exam on Home: paper list, info, the timed test, its result and review. */
@RunWith(RobolectricTestRunner.class)
public class PreviousPaperExamsTest {

    @Before
    public void setUp() {
        AppHarness.startServer();
    }

    @After
    public void tearDown() {
        AppHarness.stopServer();
    }

    @Test
    public void mathsStudentTakesThePapersOfEachExam() throws Exception {
        HomeActivity home = AppHarness.home("S1", "pass1", "1");
        // Arguments are tile, exam name, question count, then marks per correct and per wrong
        // answer; for JEE, 4 correct of 6 would expect 4*4 - 1*2 = 14.
        take(home, R.id.cv_preveamect, "EAMCET", 6, 1, 0);
        take(home, R.id.cv_previitjee, "JEE", 6, 4, 1);
        take(home, R.id.cv_bitsat, "BITSAT", 8, 3, 1);
        take(home, R.id.cv_viteee, "VITEEE", 6, 1, 0);
        take(home, R.id.cv_kcet, "KCET", 6, 1, 0);
        // Passing plus as 0 makes take skip its marks assertion.
        take(home, R.id.cv_mhset, "MHCET", 6, 0, 0); // maths counts twice: not checked here
        DatabaseHandler db = new DatabaseHandler(home);
        // No record must be stored for any of these types; the type is the assertion message, so a
        // failure names the exam.
        for (String type : new String[]{"peamcet", "pjee", "BITSAT", "VITEEE", "KCET", "MHCET"}) {
            assertEquals(type, 0, db.getAlltestRecoreds(type).size());
        }
    }

    @Test
    public void biologyStudentTakesThePapersOfEachExam() throws Exception {
        HomeActivity home = AppHarness.home("S3", "pass3", "2");
        // A biology student's Home hides the BITSAT tile, so that paper is not taken here.
        assertEquals(View.GONE, home.findViewById(R.id.cv_bitsat).getVisibility());
        take(home, R.id.cv_prevneet, "NEET", 6, 4, 1);
        take(home, R.id.cv_kcet, "KCET", 6, 1, 0);
        take(home, R.id.cv_aiims, "AIIMS", 8, 1, 0);
        take(home, R.id.cv_jipmer, "JIPMER", 8, 4, 1);
        DatabaseHandler db = new DatabaseHandler(home);
        // Unlike NEET (pneet), AIIMS and JIPMER attempts are stored, and the JIPMER record keeps
        // the paper's 8 questions.
        assertEquals(0, db.getAlltestRecoreds("pneet").size());
        assertEquals(1, db.getAlltestRecoreds("AIIMS").size());
        assertEquals(8, db.getAlltestRecoreds("JIPMER").get(0).get_totalquestions());
    }

    /**
     * Opens the exam's papers from Home, answers the 2017 paper (A throughout), checks the total marks (plus for a
     * correct answer, minus for a wrong one; not checked when plus is 0) and steps through the review.
     */
    private static void take(HomeActivity home, int tile, String exam, int questions, int plus, int minus) {
        PreviousPapersList papers = AppHarness.start(PreviousPapersList.class, tap(home, tile));
        assertEquals("Previous " + exam + " Papers", text(papers, R.id.toolbar_title));
        // Row 0 is the 2017 paper, as the info title checked next shows.
        AppHarness.tapRow((RecyclerView) papers.findViewById(R.id.rv_prev), 0);
        TestInfoActivity info = AppHarness.start(TestInfoActivity.class, AppHarness.next(papers));
        assertEquals(exam + " (2017)", text(info, R.id.tv_testinfo_title));
        TestEntranceActivity test = begin(info);
        assertEquals(exam + " (2017)", text(test, R.id.test_title));
        // Before any answer the count label starts with "Answered : 0/" (13 characters), whatever
        // total follows it.
        assertEquals(exam, "Answered : 0/", text(test, R.id.tv_test_count).substring(0, 13));
        TestEntranceResult result = finish(answerAllWithA(test));
        // correctWrong gives [correct, wrong]; their sum must equal the question count, so with
        // all A answers every question counts as one or the other.
        int[] cw = correctWrong(result);
        assertEquals(exam, questions, cw[0] + cw[1]);
        // Expected total is plus * correct - minus * wrong, compared as a string with the shown
        // marks.
        if (plus > 0) assertEquals(exam, "" + (plus * cw[0] - minus * cw[1]), text(result, R.id.tv_total_marks));

        result.findViewById(R.id.btn_review).performClick();
        TestReviewActivity review = AppHarness.start(TestReviewActivity.class, AppHarness.next(result));
        assertEquals(exam + " (2017)", text(review, R.id.tv_title));
        // questions - 1 taps on next go from Question 1 to the last; there img_next must be
        // INVISIBLE.
        for (int n = 1; n < questions; n++) {
            AppHarness.click(review, R.id.img_next);
        }
        assertEquals(exam, "Question " + questions, text(review, R.id.tv_queno));
        assertEquals(exam, View.INVISIBLE, review.findViewById(R.id.img_next).getVisibility());
    }
}
