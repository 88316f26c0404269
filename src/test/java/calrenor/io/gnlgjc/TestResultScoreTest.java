/*
 * Runs TestResult on nine hand-built answer sheets and checks what it shows: the right, wrong and
 * skipped counts, the percent to one decimal, and the grade. Each case rewrites one JSON sheet and
 * starts the activity on it. Afterwards the test counts the stored subject-test records. The
 * AppHarness server runs for the length of each test.
 */
package calrenor.io.gnlgjc;

import android.content.Intent;
import android.os.Environment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;

import calrenor.io.gnlgjc.Utils.DatabaseHandler;

import static calrenor.io.gnlgjc.AppHarness.text;
import static org.junit.Assert.assertEquals;

/** The result rules of the MCQ tests: TestResult scores the answer sheet TestActivity wrote, grades the percent and stores a record. */
@RunWith(RobolectricTestRunner.class)
public class TestResultScoreTest {

    @Before
    public void setUp() {
        AppHarness.startServer();
    }

    @After
    public void tearDown() {
        AppHarness.stopServer();
    }

    @Test
    public void resultCountsAnswersAndGradesThePercent() throws Exception {
        HomeActivity home = AppHarness.home("S1", "pass1", "1");
        // FileWriter without append truncates this file, so each case's launch scores only that
        // case's sheet.
        File sheet = new File(Environment.getExternalStorageDirectory(), home.getString(R.string.path_testjson));
        // right of total -> percent shown, grade; one wrong answer (chosen in upper case), the rest skipped
        Object[][] cases = {{0, 4, "0.0", "F"}, {6, 25, "24.0", "C"}, {10, 25, "40.0", "C"}, {11, 25, "44.0", "B"},
                {15, 25, "60.0", "B"}, {7, 10, "70.0", "B+"}, {18, 25, "72.0", "A"}, {9, 10, "90.0", "A"}, {23, 25, "92.0", "A+"}};
        for (Object[] c : cases) {
            int right = (Integer) c[0], total = (Integer) c[1];
            StringBuilder json = new StringBuilder("[");
            for (int i = 0; i < total; i++) {
                // Entries before index right pick OPTION3 in upper case against the lowercase key,
                // so they count as right only if the comparison ignores case. Index right is the
                // one wrong pick and the rest are blank. For {11, 25}: 11 right, 1 wrong, 13
                // blank, and 11/25 gives 44.0 and grade B.
                String chosen = i < right ? "OPTION3" : i == right ? "option1" : "blank";
                json.append(i > 0 ? "," : "").append("{\"correctanswer\":\"option3\",\"selected_answer\":\"").append(chosen).append("\"}");
            }
            try (FileWriter w = new FileWriter(sheet)) {
                w.write(json.append("]").toString());
            }
            Intent done = new Intent(home, TestResult.class).putExtra("test_type", "sub").putExtra("year", 1)
                    .putExtra("subName", "MATHS1A").putExtra("test_totalquecount", "50").putExtra("timetaken", "00:01:00");
            TestResult result = AppHarness.start(TestResult.class, done);
            // The expected totals are the sheet's entry count, not the test_totalquecount extra of
            // 50.
            assertEquals(right + " / " + total, text(result, R.id.tv_correct_marks));
            assertEquals("1 / " + total, text(result, R.id.tv_wrong_marks));
            assertEquals((total - right - 1) + " / " + total, text(result, R.id.tv_unanswered_marks));
            assertEquals(c[2], text(result, R.id.tv_totalpercent));
            assertEquals(c[3], text(result, R.id.tv_rank));
        }
        // Each of the nine launches must add one record under type sub, year 1 and MATHS1A. The
        // year goes in as the int 1 and is queried as the string "1".
        assertEquals(cases.length, new DatabaseHandler(home).getAllSubTestRecoreds("sub", "1", "MATHS1A").size());
        // turning the phone recreates the last result; it stores no second record
        Robolectric.buildActivity(TestResult.class, new Intent(home, TestResult.class).putExtra("test_type", "sub").putExtra("year", 1)
                .putExtra("subName", "MATHS1A").putExtra("timetaken", "00:01:00")).setup().recreate();
        // The fresh launch in setup() adds one record and the recreate adds none, so the count
        // rises by exactly one.
        assertEquals(cases.length + 1, new DatabaseHandler(home).getAllSubTestRecoreds("sub", "1", "MATHS1A").size());
    }
}
