/*
 * Robolectric tests of the grand test: choosing class and subject, the list of levels with
 * locking, a level's test and its menu, the result screen's pass rule, and unlocking the next
 * level. `play` reads each question shown in the test's WebView and finds it in a key loaded
 * through `JsonGsonClass`. It clicks the right or a wrong option, then submits until the screen
 * starts another activity. `result` opens the result screen straight from intent extras, so the
 * pass mark can be checked without playing. `level` reads the stored level row from
 * `DatabaseHandler` to confirm what each result saved.
 */
package calrenor.io.gnlgjc;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import calrenor.io.gnlgjc.TestModel.Question;
import calrenor.io.gnlgjc.Utils.DatabaseHandler;
import calrenor.io.gnlgjc.Utils.GrandLevel;
import calrenor.io.gnlgjc.Utils.JsonGsonClass;

import static calrenor.io.gnlgjc.AppHarness.text;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Grand test: class and subject, its levels, a level's test with its menu, the result, and the next level. */
@RunWith(RobolectricTestRunner.class)
public class GrandTestsTest {

    /**
     * Index 0 to 3 are the buttons for options A to D.
     */
    private static final int[] OPTIONS = {R.id.btn_a, R.id.btn_b, R.id.btn_c, R.id.btn_d};

    @Before
    public void setUp() {
        AppHarness.startServer();
    }

    @After
    public void tearDown() {
        AppHarness.stopServer();
    }

    @Test
    public void levelIsPassedByItsScoreAndUnlocksTheNext() throws Exception {
        HomeActivity home = AppHarness.home("S1", "pass1", "1");
        AppHarness.click(home, R.id.cv_grandmaster);
        GrandMasterActivity grand = AppHarness.start(GrandMasterActivity.class, AppHarness.next(home));
        // The class spinner starts on Inter II Year, and MATHS2 is the second subject.
        assertEquals("Inter II Year", ((Spinner) grand.findViewById(R.id.sp_class)).getSelectedItem());
        ListView subjects = grand.findViewById(R.id.lv_subjects);
        assertEquals("MATHS2", subjects.getAdapter().getItem(1));
        shadowOf(subjects).performItemClick(1);
        GrandMasterSubList levels = AppHarness.start(GrandMasterSubList.class, AppHarness.next(grand));
        RecyclerView rows = levels.findViewById(R.id.rv_levels);
        // There are two levels. Tapping the second, still locked, only shows a toast and starts
        // nothing.
        assertEquals(2, rows.getAdapter().getItemCount());
        AppHarness.tapRow(rows, 1);
        assertEquals("Complete the previous level to unlock this level", ShadowToast.getTextOfLatestToast());
        assertNull(AppHarness.next(levels));
        AppHarness.tapRow(rows, 0);
        TestGrandActivity test = begin(AppHarness.next(levels));

        // The floating button opens a menu naming the level, and Resume closes the menu.
        AppHarness.click(test, R.id.img_fab);
        GrandtestFabActivity menu = AppHarness.start(GrandtestFabActivity.class, AppHarness.next(test));
        assertEquals("Stage 1 - Level 1 : Complex Numbers", text(menu, R.id.tv_fab_level));
        AppHarness.click(menu, R.id.bt_fab_resume);
        assertEquals(true, menu.isFinishing());

        // The answer key is the first question list for Complex Numbers in MATHS2.
        List<Question> key = new JsonGsonClass().getAllSubQuestions(test, "Inter II Year", new String[]{"MATHS2"}, "Complex Numbers").get(0);
        // Every answer is wrong, so the score is 0, the level is not completed and the stored
        // level stays at 0.
        TestGrandResultActivity result = play(test, key, false);
        assertEquals("0", text(result, R.id.tv_score));
        assertEquals(View.GONE, result.findViewById(R.id.ll_levelcompleted).getVisibility());
        assertEquals(0, level(result, 0).get_completed());

        AppHarness.click(result, R.id.bt_restart);
        // Restart opens the level again. Every answer is right this time, which scores 16.
        result = play(begin(AppHarness.next(result)), key, true);
        assertEquals("16", text(result, R.id.tv_score));
        assertEquals("Next Level is unlocked", text(result, R.id.tv_score_suggestion));
        GrandLevel passed = level(result, 0);
        // The stored level shows completed 1, marks 16 and time 2.
        assertEquals(Arrays.asList(1, 16, 2), Arrays.asList(passed.get_completed(), passed.get_levelmarks(), passed.get_leveltime()));

        AppHarness.click(result, R.id.tv_next);
        // The next level goes on to the Circles chapter as Level 2.
        Intent next = AppHarness.next(result);
        assertEquals("Circles", next.getStringExtra("chapName"));
        assertEquals("Level 2", next.getStringExtra("level_name"));
    }

    @Test
    public void passMarkIsFourFifthsOfTheQuestions() throws Exception {
        // 4 of 5 reaches four fifths, so the level counts as completed.
        TestGrandResultActivity result = result(4, 5);
        assertEquals("Good Performance", text(result, R.id.tv_score_comment));
        assertEquals(View.VISIBLE, result.findViewById(R.id.ll_levelcompleted).getVisibility());
        // 3 of 5 fails by one point, so restart shows and the completed panel hides.
        result = result(3, 5);
        assertEquals(View.GONE, result.findViewById(R.id.ll_levelcompleted).getVisibility());
        assertEquals(View.VISIBLE, result.findViewById(R.id.bt_restart).getVisibility());
        assertEquals("Needed 1 points to unlock next level", text(result, R.id.tv_score_descp));
        // Four fifths of 7 is 5.6; this rounds up to 6, and 6 − 3 = 3 points are needed.
        assertEquals("Needed 3 points to unlock next level", text(result(3, 7), R.id.tv_score_descp)); // 5.6 needs 6
    }

    @Test
    public void classWithoutItsTestFolderHasNoQuestionsToLoad() {
        // No content on the device, so the class's test folder is missing.
        Intent i = new Intent().setClassName("calrenor.io.gnlgjc", TestGrandActivity.class.getName())
                .putExtra("className", "Class 6").putExtra("subName", "Maths (Class 6)").putExtra("chapName", "Chapter");
        AppHarness.start(TestGrandActivity.class, i);
        // Loading runs after start, so this waits until the alert says there is nothing to load.
        AppHarness.waitFor(() -> "No Data TO Load".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
    }

    /** The result of a level as the test screen opens it. */
    private static TestGrandResultActivity result(int score, int questions) {
        // These extras are what the result screen reads: level, stage, score, time, class,
        // subject, chapter and the number of questions.
        Intent i = new Intent().setClassName("calrenor.io.gnlgjc", TestGrandResultActivity.class.getName())
                .putExtra("level_id", 1).putExtra("level_name", "Level 1").putExtra("level_stage", "Stage 1")
                .putExtra("score", score).putExtra("time_taken", 2L).putExtra("className", "Inter II Year")
                .putExtra("subName", "MATHS2 (Inter II Year)").putExtra("chapName", "Complex Numbers").putExtra("que_count", questions);
        return AppHarness.start(TestGrandResultActivity.class, i);
    }

    private static TestGrandActivity begin(Intent intent) {
        final TestGrandActivity test = AppHarness.start(TestGrandActivity.class, intent);
        // The first question loads after start, so this waits for its number.
        AppHarness.waitFor(() -> text(test, R.id.que_no).equals("Q no: 1"));
        return test;
    }

    /** Answers every question (right or wrong by the key), submitting and going on, two minutes in all. */
    private static TestGrandResultActivity play(TestGrandActivity test, List<Question> key, boolean right) {
        List<String> answered = new ArrayList<>();
        Intent result = null;
        while (result == null) {
            // The question's HTML is read from the last data loaded into the WebView.
            String shown = shadowOf((WebView) test.findViewById(R.id.wv_test)).getLastLoadDataWithBaseURL().data;
            for (Question q : key) {
                if (shown.contains(q.getQuestion())) {
                    // "option3".substring(6) is "3", so correct is index 2. A wrong answer takes
                    // the next button round: index 3 wraps to 0 (A).
                    int correct = Integer.parseInt(q.getCorrectanswer().substring(6)) - 1;
                    AppHarness.click(test, OPTIONS[right ? correct : (correct + 1) % 4]);
                    answered.add(q.getQuestion());
                }
            }
            // The test submits, lets 30 seconds pass on the main looper and submits again. The
            // loop repeats until the test screen has started the result.
            AppHarness.click(test, R.id.btn_submit);
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
            AppHarness.click(test, R.id.btn_submit);
            result = AppHarness.next(test);
        }
        // The number of matched questions must equal the key's size. A question matched twice
        // would count twice.
        assertEquals(key.size(), answered.size());
        return AppHarness.start(TestGrandResultActivity.class, result);
    }

    private static GrandLevel level(Activity screen, int position) {
        // Level rows are read by the subject name as the result screen receives it, with the class
        // in brackets.
        return new DatabaseHandler(screen).getAllLevelsSub("MATHS2 (Inter II Year)").get(position);
    }
}
