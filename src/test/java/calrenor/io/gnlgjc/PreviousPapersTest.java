/*
 * Opens PreviousPapersActivity with an explicit intent and checks each group card's "N Tests
 * Available" count and which cards are hidden for the student's stream. It also checks the intents
 * passed down to the paper list and test info. The list gets the group in the "prev" extra, and
 * the info screen gets "test_type" and "pyear" from the tapped row. One test signs in without
 * installing content to check the zero count.
 */
package calrenor.io.gnlgjc;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static calrenor.io.gnlgjc.AppHarness.text;
import static org.junit.Assert.assertEquals;

/**
 * The previous-papers group screen. Nothing in the app starts it (it is only declared in the manifest),
 * so the test starts it as the system would.
 */
@RunWith(RobolectricTestRunner.class)
public class PreviousPapersTest {

    @Before
    public void setUp() {
        AppHarness.startServer();
    }

    @After
    public void tearDown() {
        AppHarness.stopServer();
    }

    /**
     * Starts the group screen with an explicit intent built on Home's context instead of through
     * any on-screen control.
     */
    private static PreviousPapersActivity open(HomeActivity home) {
        return AppHarness.start(PreviousPapersActivity.class, new Intent(home, PreviousPapersActivity.class));
    }

    @Test
    public void groupCardsCountThePapersAndOpenTheirList() throws Exception {
        PreviousPapersActivity groups = open(AppHarness.home("S1", "pass1", "1"));
        // S1 sees no NEET card, and EAMCET and JEE each report one paper.
        assertEquals(View.GONE, groups.findViewById(R.id.cv_neet).getVisibility());
        assertEquals("1 Tests Available", text(groups, R.id.tv_eamcetsub_title));
        assertEquals("1 Tests Available", text(groups, R.id.tv_jeesub_title));
        AppHarness.click(groups, R.id.cv_eamcet);
        Intent toList = AppHarness.next(groups);
        // The EAMCET card passes its group name in "prev", and the list's title below shows that
        // name.
        assertEquals("EAMCET", toList.getStringExtra("prev"));

        PreviousPapersList papers = AppHarness.start(PreviousPapersList.class, toList);
        assertEquals("Previous EAMCET Papers", text(papers, R.id.toolbar_title));
        RecyclerView rows = papers.findViewById(R.id.rv_prev);
        assertEquals(1, rows.getAdapter().getItemCount());
        AppHarness.tapRow(rows, 0);
        Intent toInfo = AppHarness.next(papers);
        // The row's intent carries the type "peamcet" and year "2017"; the info screen then shows
        // "EAMCET (2017)" with 160 questions.
        assertEquals("peamcet", toInfo.getStringExtra("test_type"));
        assertEquals("2017", toInfo.getStringExtra("pyear"));
        TestInfoActivity info = AppHarness.start(TestInfoActivity.class, toInfo);
        assertEquals("EAMCET (2017)", text(info, R.id.tv_testinfo_title));
        assertEquals("160", text(info, R.id.tv_testinfo_totque));
    }

    @Test
    public void groupWithoutItsFolderCountsNoPapers() {
        // Signed in, but no content on the device yet.
        AppHarness.signIn("S1", "pass1");
        // Started from the application context because no Home screen exists in this test; with no
        // papers on the device the card reads 0 rather than failing.
        PreviousPapersActivity groups = AppHarness.start(PreviousPapersActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PreviousPapersActivity.class));
        assertEquals("0 Tests Available", text(groups, R.id.tv_eamcetsub_title));
    }

    @Test
    public void bipcStudentSeesOnlyTheNeetGroup() throws Exception {
        PreviousPapersActivity groups = open(AppHarness.home("S3", "pass3", "2"));
        // S3 sees only the NEET card: EAMCET and JEE are GONE.
        assertEquals(View.GONE, groups.findViewById(R.id.cv_eamcet).getVisibility());
        assertEquals(View.GONE, groups.findViewById(R.id.cv_jee).getVisibility());
        assertEquals("1 Tests Available", text(groups, R.id.tv_neetsub_title));
        AppHarness.click(groups, R.id.cv_neet);
        PreviousPapersList papers = AppHarness.start(PreviousPapersList.class, AppHarness.next(groups));
        assertEquals("Previous NEET Papers", text(papers, R.id.toolbar_title));
        assertEquals(1, ((RecyclerView) papers.findViewById(R.id.rv_prev)).getAdapter().getItemCount());
    }
}
