/*
 * Walks the study screens from Home's subject tiles through subject pages held as fragments in
 * ViewPagers, chapter and topic lists, down to the topic screen. That screen's three tabs show
 * notes in WebViews. page idles the main looper and finds a fragment of a given class among the
 * activity's support fragments, text reads a TextView under any root view, and html returns what a
 * notes fragment last loaded. The notes tests compare that HTML with fields of the topic's JSON
 * file under CalrenorCollege/Notes, so the content must reach the page unchanged.
 */
package calrenor.io.gnlgjc;

import android.content.Intent;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import calrenor.io.gnlgjc.Fragments.MB1SubFragment;
import calrenor.io.gnlgjc.Fragments.MB2SubFragment;
import calrenor.io.gnlgjc.Fragments.PC1SubFragment;
import calrenor.io.gnlgjc.Fragments.PC2SubFragment;
import calrenor.io.gnlgjc.Fragments.Topic_Book_Fragment;
import calrenor.io.gnlgjc.Fragments.Topic_QA_Fragment;
import calrenor.io.gnlgjc.Fragments.Topic_Synopsis_Fragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Study from Home's subject tiles down to a topic's notes. */
@RunWith(RobolectricTestRunner.class)
public class StudyTest {

    @Before
    public void setUp() {
        AppHarness.startServer();
    }

    @After
    public void tearDown() {
        AppHarness.stopServer();
    }

    /**
     * Idling first lets pager fragments be created before the search; the unchecked cast is
     * guarded by isInstance, and when nothing matches the AssertionError names the class.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T page(android.support.v4.app.FragmentActivity a, Class<T> type) {
        shadowOf(getMainLooper()).idle();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return (T) f;
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Takes a root view rather than an activity so it can read views inside fragments and
     * toolbars.
     */
    private static String text(android.view.View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Reads the data of the last loadDataWithBaseURL call on the fragment's webview_topic_notes,
     * so the fragment must already have a view.
     */
    private static String html(Fragment f) {
        return shadowOf((WebView) f.getView().findViewById(R.id.webview_topic_notes)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void mathsTileLeadsThroughYearTabsChaptersAndTopicsToTheNotes() throws Exception {
        HomeActivity home = AppHarness.home("S1", "pass1", "1");
        AppHarness.click(home, R.id.ll_sub_mb);
        MBSubActivity subjects = AppHarness.start(MBSubActivity.class, AppHarness.next(home));
        // Maths has two year pages: the first shows MATHS1A with 2 chapters and 3 topics, the
        // second MATHS2B.
        assertEquals(2, ((ViewPager) subjects.findViewById(R.id.pager)).getAdapter().getCount());
        MB1SubFragment year1 = page(subjects, MB1SubFragment.class);
        assertEquals("MATHS1A", text(year1.getView(), R.id.tv_sub_mb1));
        assertEquals("2 Chapters, 3 Topics", text(year1.getView(), R.id.tv_subinfo_mb1));
        MB2SubFragment year2 = page(subjects, MB2SubFragment.class);
        assertEquals("MATHS2B", text(year2.getView(), R.id.tv_sub_mb2));

        // Tapping the second-year card passes year 2 on to the chapter list.
        year2.getView().findViewById(R.id.cv_mb2).performClick();
        Intent toChapters = AppHarness.next(subjects);
        assertEquals(2, toChapters.getIntExtra("year", 0));
        MBChapListActivity chapters = AppHarness.start(MBChapListActivity.class, toChapters);
        AppHarness.tapRow((RecyclerView) chapters.findViewById(R.id.rv_chaplist), 0);
        TopicListingActivity topics = AppHarness.start(TopicListingActivity.class, AppHarness.next(chapters));
        // Row 0 of the year-2 chapters is Circles with 2 topics; topic row 1 is titled "1.2
        // Tangents", with two spaces as shown.
        assertEquals("Circles", text(topics.findViewById(R.id.toolbar), R.id.toolbar_title));
        assertEquals("2 Topics", text(topics.findViewById(R.id.toolbar), R.id.toolbar_descrip));

        AppHarness.tapRow((RecyclerView) topics.findViewById(R.id.rv_topiclist), 1);
        TopicStudyActivity study = AppHarness.start(TopicStudyActivity.class, AppHarness.next(topics));
        assertEquals("1.2  Tangents", text(study.findViewById(R.id.toolbar), R.id.toolbar_title));
        // The expected HTML is read from notes file 2112.json itself, so the check follows
        // whatever content was installed.
        JSONObject notes = new JSONObject(new String(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(),
                "CalrenorCollege/Notes/2112.json").toPath()), "UTF-8"));
        TabLayout tabs = study.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals(notes.getString("textbookcontent"), html(page(study, Topic_Book_Fragment.class)));
        assertEquals(notes.getString("importantpointscontent"), html(page(study, Topic_Synopsis_Fragment.class)));
        // The third tab's fragment is looked up only after that tab is selected; the first two are
        // found without selecting.
        tabs.getTabAt(2).select();
        assertEquals(notes.getString("questionsanswercontent"), html(page(study, Topic_QA_Fragment.class)));
    }

    @Test
    public void notesWithAColourOrAPercentageReachThePageAsWritten() throws Exception {
        // After installing content, 2112.json is overwritten with notes holding '#' colours, a '%'
        // and "%20", and equality below checks they reach the page without being escaped or
        // decoded.
        AppHarness.installContent("1");
        JSONObject notes = new JSONObject().put("topicid", "2112")
                .put("textbookcontent", "<p style=\"color:#c00\">A tangent meets the circle once.</p><p>Next line</p>")
                .put("importantpointscontent", "<p>About 50% of the marks %20 come from here.</p>")
                .put("questionsanswercontent", "<p><b>Q.</b> Tangents from a point? <span style=\"color:#00f\">Two</span></p>");
        Files.write(new File(Environment.getExternalStorageDirectory(), "CalrenorCollege/Notes/2112.json").toPath(),
                notes.toString().getBytes("UTF-8"));
        // Opens the topic screen directly with only the "topic_id" extra, skipping Home and the
        // lists.
        TopicStudyActivity study = AppHarness.start(TopicStudyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TopicStudyActivity.class).putExtra("topic_id", "2112"));
        assertEquals(notes.getString("textbookcontent"), html(page(study, Topic_Book_Fragment.class)));
        assertEquals(notes.getString("importantpointscontent"), html(page(study, Topic_Synopsis_Fragment.class)));
        ((TabLayout) study.findViewById(R.id.tab_layout)).getTabAt(2).select();
        assertEquals(notes.getString("questionsanswercontent"), html(page(study, Topic_QA_Fragment.class)));
    }

    @Test
    public void physicsAndChemistryTilesListEachYearsChaptersAndOpenTheirTopics() throws Exception {
        HomeActivity home = AppHarness.home("S1", "pass1", "1");
        AppHarness.click(home, R.id.ll_sub_phy);
        Intent toPhysics = AppHarness.next(home);
        // The physics tile passes "physics" in "sub"; its year-1 list has 2 chapters, and row 1
        // opens PHYSICS1's "Motion in a Straight Line" with 1 topic.
        assertEquals("physics", toPhysics.getStringExtra("sub"));
        PCSubActivity physics = AppHarness.start(PCSubActivity.class, toPhysics);
        RecyclerView year1 = page(physics, PC1SubFragment.class).getView().findViewById(R.id.rv_chaplist);
        assertEquals(2, year1.getAdapter().getItemCount());
        AppHarness.tapRow(year1, 1);
        Intent toTopics = AppHarness.next(physics);
        assertEquals("PHYSICS1", toTopics.getStringExtra("sub"));
        TopicListingActivity topics = AppHarness.start(TopicListingActivity.class, toTopics);
        assertEquals("Motion in a Straight Line", text(topics.findViewById(R.id.toolbar), R.id.toolbar_title));
        assertEquals("1 Topics", text(topics.findViewById(R.id.toolbar), R.id.toolbar_descrip));

        // The same Home is reused for chemistry; row 0 of the second-year page carries CHEMISTRY2
        // and year 2 and opens Solutions with 2 topics.
        AppHarness.click(home, R.id.ll_sub_che);
        PCSubActivity chemistry = AppHarness.start(PCSubActivity.class, AppHarness.next(home));
        RecyclerView year2 = page(chemistry, PC2SubFragment.class).getView().findViewById(R.id.rv_chaplist);
        AppHarness.tapRow(year2, 0);
        Intent toYear2Topics = AppHarness.next(chemistry);
        assertEquals("CHEMISTRY2", toYear2Topics.getStringExtra("sub"));
        assertEquals(2, toYear2Topics.getIntExtra("year", 0));
        topics = AppHarness.start(TopicListingActivity.class, toYear2Topics);
        assertEquals("Solutions", text(topics.findViewById(R.id.toolbar), R.id.toolbar_title));
        assertEquals("2 Topics", text(topics.findViewById(R.id.toolbar), R.id.toolbar_descrip));
    }

    @Test
    public void biologyTileShowsBotanyAndZoologyOfTheBipcSyllabus() throws Exception {
        // S3's biology tile uses MBSubActivity too, but its first page shows BOTONY and ZOOLOGY
        // instead of the maths subjects.
        HomeActivity home = AppHarness.home("S3", "pass3", "2");
        AppHarness.click(home, R.id.ll_sub_mb);
        MBSubActivity subjects = AppHarness.start(MBSubActivity.class, AppHarness.next(home));
        MB1SubFragment year1 = page(subjects, MB1SubFragment.class);
        assertEquals("BOTONY", text(year1.getView(), R.id.tv_sub_mb1));
        assertEquals("ZOOLOGY", text(year1.getView(), R.id.tv_sub_mb2));
        assertEquals("2 Chapters, 3 Topics", text(year1.getView(), R.id.tv_subinfo_mb2));
        // Tapping cv_mb1 passes "BOTONY1" in "sub"; its first chapter is Plant Kingdom with 2
        // topics.
        year1.getView().findViewById(R.id.cv_mb1).performClick();
        Intent toChapters = AppHarness.next(subjects);
        assertEquals("BOTONY1", toChapters.getStringExtra("sub"));
        MBChapListActivity chapters = AppHarness.start(MBChapListActivity.class, toChapters);
        AppHarness.tapRow((RecyclerView) chapters.findViewById(R.id.rv_chaplist), 0);
        TopicListingActivity topics = AppHarness.start(TopicListingActivity.class, AppHarness.next(chapters));
        assertEquals("Plant Kingdom", text(topics.findViewById(R.id.toolbar), R.id.toolbar_title));
        assertEquals("2 Topics", text(topics.findViewById(R.id.toolbar), R.id.toolbar_descrip));
    }
}
