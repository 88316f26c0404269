/*
 * Robolectric tests that check how the entrance result screen marks each subject, by writing a
 * made-up answer sheet to external storage and opening the result screen on it. `sheet` turns
 * groups of three numbers (questions, correct, wrong) into a JSON answer list and returns the
 * intent that `result` starts through `AppHarness`. The assertions then read the mark views. Each
 * test starts the harness server before it runs and stops it afterwards. Each test signs in before
 * it opens a result.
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
import java.util.Arrays;
import java.util.Locale;

import calrenor.io.gnlgjc.Utils.DatabaseHandler;

import static calrenor.io.gnlgjc.AppHarness.text;
import static org.junit.Assert.assertEquals;

/** How the entrance result marks each subject of a full-size paper, exam by exam. */
@RunWith(RobolectricTestRunner.class)
public class EntranceResultMarksTest {

    @Before
    public void setUp() {
        AppHarness.startServer();
    }

    @After
    public void tearDown() {
        AppHarness.stopServer();
    }

    @Test
    public void eachExamMarksItsSubjectsItsOwnWay() throws Exception {
        AppHarness.signIn("S1", "pass1");
        // EAMCET 80/40/40 questions, +1 a correct answer; JEE 30/30/30 and NEET 90/45/45, +4 and -1
        assertMarks(result("EAMCET", 80, 3, 2, 40, 1, 1, 40, 2, 0), "3", "1", "2", "6");
        // Traced at +4 and -1: 3·4−2=10, 1·4−1=3, 0·4−2=−2, total 11.
        assertMarks(result("JEE", 30, 3, 2, 30, 1, 1, 30, 0, 2), "10", "3", "-2", "11");
        // Traced: 2·4−1=7, 1·4=4, −1, total 10.
        assertMarks(result("NEET", 90, 2, 1, 45, 1, 0, 45, 0, 1), "7", "4", "-1", "10");
        // VITEEE (a previous paper) 40/40/40, +1: the percentage is of its 120 marks
        assertEquals("100.0 %", text(result("VITEEE", 40, 40, 0, 40, 40, 0, 40, 40, 0), R.id.tv_totalpercent));
        // JIPMER 60/60/60 and 20 English, +4 and -1: English has its marks and counts in the total
        TestEntranceResult jipmer = result("JIPMER", 60, 3, 2, 60, 1, 1, 60, 0, 2, 20, 2, 1);
        // Traced: 10+3−2 for the three subjects, plus English 2·4−1=7, gives 18.
        assertMarks(jipmer, "10", "3", "-2", "18");
        assertEquals("7", text(jipmer, R.id.tv_eng_marks));
    }

    @Test
    public void aCommaLocaleShowsThePercentAndARotationStoresNoSecondRecord() throws Exception {
        AppHarness.signIn("S1", "pass1");
        Locale was = Locale.getDefault();
        // German formats decimals with a comma, yet the percent must still read with a dot. The
        // locale is restored in finally so later tests are not affected.
        Locale.setDefault(Locale.GERMANY);
        try {
            // Traced: 2 correct of EAMCET's 160 one-mark questions is 2/160 = 1.25 %.
            assertEquals("1.25 %", text(result("EAMCET", 80, 2, 0, 40, 0, 0, 40, 0, 0), R.id.tv_totalpercent));
        } finally {
            Locale.setDefault(was);
        }
        // recreate() destroys the screen and builds it again, so the result logic runs a second
        // time. Exactly one JEE record must remain after both runs.
        TestEntranceResult r = Robolectric.buildActivity(TestEntranceResult.class, sheet("JEE", 30, 1, 0)).setup().recreate().get();
        assertEquals(1, new DatabaseHandler(r).getAlltestRecoreds("JEE").size());
    }

    /** Writes an answer sheet as the test screen does (per subject: size, correct, wrong; the rest skipped) and opens the result. */
    private static TestEntranceResult result(String type, int... blocks) throws Exception {
        return AppHarness.start(TestEntranceResult.class, sheet(type, blocks));
    }

    /** Writes the answer sheet; returns the intent that opens its result. */
    static Intent sheet(String type, int... blocks) throws Exception {
        StringBuilder json = new StringBuilder("[");
        // Each pass takes one subject's block of three numbers: questions, correct, wrong.
        for (int b = 0; b < blocks.length; b += 3) {
            for (int i = 0; i < blocks[b]; i++) {
                // Within a block, the first `correct` questions pick the right option1 and the
                // next `wrong` ones pick option2. The rest stay "blank". Example: 80,3,2 gives
                // three option1, two option2 and 75 blank.
                String chosen = i < blocks[b + 1] ? "option1" : i < blocks[b + 1] + blocks[b + 2] ? "option2" : "blank";
                // A comma goes before every entry except the first, which follows the lone "[".
                json.append(json.length() > 1 ? "," : "").append("{'question':'q','option1':'a','option2':'b','option3':'c',")
                        .append("'option4':'d','correctanswer':'option1','selected_answer':'").append(chosen).append("'}");
            }
        }
        // This is the fixed path under external storage that the result screen is expected to
        // read. The folder is created first, because the file can be written only if it exists.
        File sheet = new File(Environment.getExternalStorageDirectory(), "CalrenorCollege/Results/alltest.json");
        sheet.getParentFile().mkdirs();
        try (FileWriter w = new FileWriter(sheet)) {
            // The JSON is built with single quotes to avoid escaping. They are all turned into
            // double quotes here, before writing.
            w.write(json.append("]").toString().replace('\'', '"'));
        }
        // The exam type decides the marking. The other extras are fixed values the result screen
        // reads: year "2", course "MPC" and a ten-minute time taken.
        return new Intent().setClassName("calrenor.io.gnlgjc", TestEntranceResult.class.getName())
                .putExtra("year", "2").putExtra("test_type", type).putExtra("test_exam_type", "blank")
                .putExtra("course_name", "MPC").putExtra("timetaken", "00:10:00").putExtra("title", type);
    }

    private static void assertMarks(TestEntranceResult r, String first, String physics, String chemistry, String total) {
        // All four values are compared as one list, so a failure shows every mark at once: first
        // subject, physics, chemistry, total.
        assertEquals(Arrays.asList(first, physics, chemistry, total), Arrays.asList(text(r, R.id.tv_matbio_marks),
                text(r, R.id.tv_phy_marks), text(r, R.id.tv_chem_marks), text(r, R.id.tv_total_marks)));
    }
}
