/*
 * Drives the Analytics screens from Home over four stored practice records and checks the figures
 * each screen derives from them. setUp installs course 1, signs in through the launcher against
 * the local server and adds one subject, one chapter and one topic record for MATHS1A in year 1,
 * plus one EAMCET record in year 2. Each test then opens the screens through the same clicks or
 * intents the app itself produces and reads the resulting views. The server is started for each
 * test and stopped in tearDown.
 */
package calrenor.io.gnlgjc;

import android.content.Intent;
import android.os.Environment;
import android.widget.Spinner;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;

import calrenor.io.gnlgjc.Fragments.AnalyticsExamLogsFragment;
import calrenor.io.gnlgjc.Fragments.AnalyticsPerformanceFragment;
import calrenor.io.gnlgjc.Fragments.AnalyticsProfileFragment;
import calrenor.io.gnlgjc.Utils.DatabaseHandler;
import calrenor.io.gnlgjc.Utils.Record;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Analytics from Home, over the practice records the tests stored. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    /**
     * Home as AppHarness.home returns it, after its start-up sync has stored access rows; it is
     * the context for the database and the start of every test.
     */
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        // The server must be running before home() signs in against it.
        AppHarness.startServer();
        home = AppHarness.home("S1", "pass1", "1");
        // Rows as TestResult (subject, chapter, topic tests) and the entrance result screen (EAMCET) store them.
        DatabaseHandler db = new DatabaseHandler(home);
        // The final floats 50, 75 and 100 are the per-cent scores that the subject, chapter and
        // topic screens are expected to show as 50.0, 75.0 and 100.0.
        db.addRecord(new Record("S1", "sub", "1", "MATHS1A", null, null, "01 Jun 2024 10:00", "00:20:00", 6, 3, 1, 2, 0, 0, 0, 6, 3, 50f));
        db.addRecord(new Record("S1", "chap", "1", "MATHS1A", "Functions", null, "02 Jun 2024 10:00", "00:10:00", 4, 3, 1, 0, 0, 0, 0, 4, 3, 75f));
        db.addRecord(new Record("S1", "topic", "1", "MATHS1A", "Functions", "Types of Functions", "03 Jun 2024 10:00", "00:05:00", 2, 2, 0, 0, 0, 0, 0, 2, 2, 100f));
        // The EAMCET row carries 64 and 40f, which the performance tab is expected to report as
        // best score and average; no JEE row is stored.
        db.addRecord(new Record("S1", "EAMCET", "2", null, null, null, "04 Jun 2024 10:00", "02:00:00", 160, 64, 50, 46, 30, 40, 50, 160, 64, 40f));
    }

    @After
    public void tearDown() {
        // Stops this test's server so the next test starts a fresh one.
        AppHarness.stopServer();
    }

    /**
     * Returns the first fragment of the given type in the activity's fragment manager, or fails
     * the test. The looper is idled first so that pending fragment transactions and view creation
     * have run.
     */
    private static <T extends Fragment> T page(Analytics a, Class<T> type) {
        shadowOf(getMainLooper()).idle();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The click makes Home record a started intent; start checks that the intent names Analytics
     * before building that screen.
     */
    private Analytics openAnalytics() {
        AppHarness.click(home, R.id.cv_analytics);
        return AppHarness.start(Analytics.class, AppHarness.next(home));
    }

    /** Opens a records list as the app asked for it and returns how many record cards it shows. */
    private static int records(Intent asked, String title) {
        // start fails unless the intent names the records list screen; a list with no adapter set
        // counts as zero rows.
        AnalyticsViewDetailsActivity list = AppHarness.start(AnalyticsViewDetailsActivity.class, asked);
        assertEquals(title, text(list.getWindow().getDecorView(), R.id.tv_title));
        RecyclerView rows = list.findViewById(R.id.rv_records);
        return rows.getAdapter() == null ? 0 : rows.getAdapter().getItemCount();
    }

    @Test
    public void analyticsTabsSummariseTheStoredRecords() {
        Analytics analytics = openAnalytics();
        TabLayout tabs = analytics.findViewById(R.id.tab_layout);
        // The three tabs are the profile, performance and exam logs pages.
        assertEquals(3, tabs.getTabCount());

        View profile = page(analytics, AnalyticsProfileFragment.class).getView();
        assertEquals("Arjun Reddy", text(profile, R.id.tv_studname));
        assertEquals("MPC - II Year", text(profile, R.id.tv_coursegroup));
        assertEquals("MATHS1A", text(profile, R.id.tv_sub1));
        // MATHS1A in year 1: subject 50 %, chapter 75 %, topic 100 % -> 75 %, 3.75 stars.
        assertEquals(75, ((ProgressBar) profile.findViewById(R.id.pb_sub1)).getProgress());
        assertEquals(3.75f, ((RatingBar) profile.findViewById(R.id.rb_1year)).getRating(), 0.1f);
        assertEquals(30, ((ProgressBar) profile.findViewById(R.id.pb_eamcet_maths)).getProgress());
        // The expected 66 is the mean of the four stored scores, (50 + 75 + 100 + 40) / 4 = 66.25,
        // with the fraction dropped.
        assertEquals("Grade B+ (66 % in 4 tests)", text(profile, R.id.tv_overallrank));

        View performance = page(analytics, AnalyticsPerformanceFragment.class).getView();
        assertEquals("1", text(performance, R.id.tv_etotaltests));
        assertEquals("40.0", text(performance, R.id.tv_eavg));
        assertEquals("64", text(performance, R.id.tv_ebestscore));
        // With no JEE record, the JEE link is hidden, and the database agrees by returning a JEE
        // maximum of 0.
        assertEquals(View.GONE, performance.findViewById(R.id.tv_jeerecords).getVisibility());
        assertEquals(0, new DatabaseHandler(home).getMaxScore("JEE"));
        // The EAMCET link starts the records list, which must hold only the one EAMCET row.
        AppHarness.click(analytics, R.id.tv_eamcetrecords);
        assertEquals(1, records(AppHarness.next(analytics), "EAMCET Test Reports"));

        // Selecting the third tab must add the exam logs page to the fragment manager; page fails
        // otherwise.
        tabs.getTabAt(2).select();
        page(analytics, AnalyticsExamLogsFragment.class);
    }

    @Test
    public void yearCardLeadsToSubjectChapterAndTopicAnalyticsAndTheirRecords() {
        Analytics analytics = openAnalytics();
        page(analytics, AnalyticsProfileFragment.class);

        // The year card opens a chooser. Its first item opens the subject screen, the second to
        // last opens chapter analytics and the last opens topic analytics, as the three passes
        // below rely on.
        AppHarness.click(analytics, R.id.cv_year1);
        ShadowAlertDialog chooser = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("MATHS1A", chooser.getItems()[0].toString());
        chooser.clickOnItem(0);
        AnalyticsSubDetailActivity subject = AppHarness.start(AnalyticsSubDetailActivity.class, AppHarness.next(analytics));
        View subjectScreen = subject.getWindow().getDecorView();
        // The subject screen reports one test at the subject row's 50 per cent.
        assertEquals("1", text(subjectScreen, R.id.tv_total_test_attempts));
        assertEquals("4", text(subjectScreen, R.id.tv_total_que_attempts));
        assertEquals("50.0", text(subjectScreen, R.id.tv_per_avgtest));
        AppHarness.click(subject, R.id.tv_viewall);
        assertEquals(1, records(AppHarness.next(subject), "MATHS1A Test Reports"));

        AppHarness.click(analytics, R.id.cv_year1);
        chooser = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        chooser.clickOnItem(chooser.getItems().length - 2);
        AnalyticsChapDetailActivity chapters = AppHarness.start(AnalyticsChapDetailActivity.class, AppHarness.next(analytics));
        RecyclerView chapterRows = chapters.findViewById(R.id.rv_chaplist);
        // Idling lets the list lay out its rows, so that findViewByPosition can return the first
        // card.
        shadowOf(getMainLooper()).idle();
        View functions = chapterRows.getLayoutManager().findViewByPosition(0);
        // The card is expanded first, as a user would do, before its figures are read.
        functions.findViewById(R.id.img_expand).performClick();
        assertEquals("1", text(functions, R.id.tv_total_test_attempts));
        assertEquals("75.0", text(functions, R.id.tv_per_avgtest));
        functions.findViewById(R.id.tv_viewall_reports).performClick();
        assertEquals(1, records(AppHarness.next(chapters), "Functions Test Reports"));

        AppHarness.click(analytics, R.id.cv_year1);
        chooser = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        chooser.clickOnItem(chooser.getItems().length - 1);
        AnalyticsTopicDetailActivity topics = AppHarness.start(AnalyticsTopicDetailActivity.class, AppHarness.next(analytics));
        RecyclerView topicRows = topics.findViewById(R.id.rv_chaplist);
        shadowOf(getMainLooper()).idle();
        View types = topicRows.getLayoutManager().findViewByPosition(0);
        assertEquals("Types of Functions", text(types, R.id.tv_chapname));
        types.findViewById(R.id.img_expand).performClick();
        assertEquals("100.0", text(types, R.id.tv_per_avgtest));
        types.findViewById(R.id.tv_viewall_reports).performClick();
        Intent asked = AppHarness.next(topics);
        // The list intent must ask for the topic test type; with it, the list shows the one topic
        // row.
        assertEquals("topic", asked.getStringExtra("test_type"));
        assertEquals(1, records(asked, "Types of Functions Test Reports"));
    }

    /** The first card of a chapter or topic analytics screen for the first year, expanded. */
    private View expandFirstCard(Class<? extends android.app.Activity> screen) {
        // Starts the screen directly with the year extra instead of going through Home's chooser.
        android.app.Activity a = AppHarness.start(screen, new Intent(home, screen).putExtra("year", "FirstYear"));
        shadowOf(getMainLooper()).idle();
        View card = ((RecyclerView) a.findViewById(R.id.rv_chaplist)).getLayoutManager().findViewByPosition(0);
        card.findViewById(R.id.img_expand).performClick();
        return card;
    }

    @Test
    public void chapterAndTopicCardsShowTheirAveragesWhereTheDecimalMarkIsAComma() {
        // A second chapter row and a second topic row, both at 50 per cent, make the averages
        // fractional: (75 + 50) / 2 = 62.5 and (100 + 50) / 2 = 75.0. The counts after the
        // question totals, 3 and 2, then 2 and 1, average to 2.5 and 1.5.
        DatabaseHandler db = new DatabaseHandler(home);
        db.addRecord(new Record("S1", "chap", "1", "MATHS1A", "Functions", null, "05 Jun 2024 10:00", "00:10:00", 4, 2, 2, 0, 0, 0, 0, 4, 2, 50f));
        db.addRecord(new Record("S1", "topic", "1", "MATHS1A", "Functions", "Types of Functions", "06 Jun 2024 10:00", "00:05:00", 2, 1, 1, 0, 0, 0, 0, 2, 1, 50f));
        Locale before = Locale.getDefault();
        // The German locale writes decimals with a comma, so expecting a dot checks that the cards
        // format independently of the default locale.
        Locale.setDefault(Locale.GERMANY);
        try {
            View functions = expandFirstCard(AnalyticsChapDetailActivity.class);
            assertEquals("62.5", text(functions, R.id.tv_per_avgtest));
            assertEquals("2.5", text(functions, R.id.tv_per_canswers));
            View types = expandFirstCard(AnalyticsTopicDetailActivity.class);
            assertEquals("75.0", text(types, R.id.tv_per_avgtest));
            assertEquals("1.5", text(types, R.id.tv_per_canswers));
        } finally {
            // Restored in finally so the locale does not carry into later tests in the same JVM,
            // even when an assertion fails.
            Locale.setDefault(before);
        }
    }

    @Test
    public void aChapterWithoutTopicsShowsNoTopicsOfTheChapterBefore() throws Exception {
        // A MATHS1A chapter that has no topics yet, after the two that have.
        File general = new File(Environment.getExternalStorageDirectory(), "CalrenorCollege/General/eamcet_1.json");
        // Edits the course file that setUp installed, in place on the emulated external storage.
        JSONObject json = new JSONObject(new String(Files.readAllBytes(general.toPath()), StandardCharsets.UTF_8));
        JSONArray chapters = json.getJSONArray("Subjects").getJSONObject(0).getJSONArray("SubjectChapters");
        // Appended as the third chapter of the first subject, with an empty topic array.
        chapters.put(new JSONObject().put("chapterName", "Sets").put("subjectchapterid", "103").put("ChapterTopic", new JSONArray()));
        Files.write(general.toPath(), json.toString().getBytes(StandardCharsets.UTF_8));

        AnalyticsTopicDetailActivity topics = AppHarness.start(AnalyticsTopicDetailActivity.class,
                new Intent(home, AnalyticsTopicDetailActivity.class).putExtra("year", "FirstYear"));
        shadowOf(getMainLooper()).idle();
        RecyclerView rows = topics.findViewById(R.id.rv_chaplist);
        // Before the selection changes, the list shows two topic rows.
        assertEquals(2, rows.getAdapter().getItemCount());
        ((Spinner) topics.findViewById(R.id.spinner_chap)).setSelection(2);
        // Idling lets the spinner's selection listener run for position 2, the appended chapter.
        shadowOf(getMainLooper()).idle();
        // A chapter with no topics must leave the list empty or without an adapter, not keep the
        // rows of the chapter selected before.
        assertEquals(0, rows.getAdapter() == null ? 0 : rows.getAdapter().getItemCount());
    }
}
