/*
 * Builds the Analytics profile tab from the stored student object and the local practice-test
 * database. onCreateView binds the views, loads the student and database in init and fills the
 * header. It then fills the two year cards and the entrance cards for the student's course; each
 * of these adds its records to overall_perc and overall_count. Only after all of them does it
 * compute the overall rating and grade from those running totals. A tap on a year card builds a
 * chooser from the course's General subject files and opens subject, chapter or topic analytics,
 * passing the year in the form each screen reads.
 */
package calrenor.io.gnlgjc.Fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import calrenor.io.gnlgjc.AnalyticsChapDetailActivity;
import calrenor.io.gnlgjc.AnalyticsSubDetailActivity;
import calrenor.io.gnlgjc.AnalyticsTopicDetailActivity;
import calrenor.io.gnlgjc.Model.StudentObj;
import calrenor.io.gnlgjc.R;
import calrenor.io.gnlgjc.Utils.DatabaseHandler;
import calrenor.io.gnlgjc.Utils.JsonGsonClass;
import calrenor.io.gnlgjc.Utils.Record;

/**
 * Profile tab of Analytics: the student, a card per year with the average percentage of each
 * subject's practice tests, and a card per entrance exam (average total and per-subject
 * percentages). Ratings are the average percentage on a five-star scale. A tap on a year card
 * offers that year's subject, chapter and topic analytics.
 */
public class AnalyticsProfileFragment extends Fragment {

    private static final String TAG = AnalyticsProfileFragment.class.getName();
    @BindView(R.id.profile_image)
    CircleImageView profileImage;
    @BindView(R.id.tv_studname)
    TextView tvStudname;
    @BindView(R.id.tv_coursegroup)
    TextView tvCoursegroup;
    @BindView(R.id.tv_section)
    TextView tvSection;
    @BindView(R.id.rb_overall)
    RatingBar rbOverall;
    @BindView(R.id.tv_overallrank)
    TextView tvOverallrank;
    @BindView(R.id.rb_1year)
    RatingBar rb1year;
    @BindView(R.id.tv_sub1)
    TextView tvSub1;
    @BindView(R.id.pb_sub1)
    ProgressBar pbSub1;
    @BindView(R.id.tv_sub2)
    TextView tvSub2;
    @BindView(R.id.pb_sub2)
    ProgressBar pbSub2;
    @BindView(R.id.pb_sub3)
    ProgressBar pbSub3;
    @BindView(R.id.pb_sub4)
    ProgressBar pbSub4;
    @BindView(R.id.rb_2year)
    RatingBar rb2year;
    @BindView(R.id.tv_sub3)
    TextView tvSub3;
    @BindView(R.id.pb_sub5)
    ProgressBar pbSub5;
    @BindView(R.id.tv_sub4)
    TextView tvSub4;
    @BindView(R.id.pb_sub6)
    ProgressBar pbSub6;
    @BindView(R.id.pb_sub7)
    ProgressBar pbSub7;
    @BindView(R.id.pb_sub8)
    ProgressBar pbSub8;
    @BindView(R.id.cv_year1)
    CardView cvYear1;
    @BindView(R.id.cv_year2)
    CardView cvYear2;
    @BindView(R.id.rb_jee)
    RatingBar rbJee;
    @BindView(R.id.pb_jee_maths)
    ProgressBar pbJeeMaths;
    @BindView(R.id.pb_jee_physics)
    ProgressBar pbJeePhysics;
    @BindView(R.id.pb_jee_chemistry)
    ProgressBar pbJeeChemistry;
    @BindView(R.id.ll_jeeresult)
    LinearLayout llJeeresult;
    @BindView(R.id.cv_jee)
    CardView cvJee;
    @BindView(R.id.rb_neet)
    RatingBar rbNeet;
    @BindView(R.id.pb_neet_biology)
    ProgressBar pbNeetBiology;
    @BindView(R.id.pb_neet_physics)
    ProgressBar pbNeetPhysics;
    @BindView(R.id.pb_neet_chemistry)
    ProgressBar pbNeetChemistry;
    @BindView(R.id.cv_neet)
    CardView cvNeet;
    @BindView(R.id.rb_eamcet)
    RatingBar rbEamcet;
    @BindView(R.id.pb_eamcet_maths)
    ProgressBar pbEamcetMaths;
    @BindView(R.id.pb_eamcet_physics)
    ProgressBar pbEamcetPhysics;
    @BindView(R.id.pb_eamcet_chemistry)
    ProgressBar pbEamcetChemistry;
    @BindView(R.id.cv_eamcet)
    CardView cvEamcet;
    View view;
    Unbinder unbinder;
    StudentObj sObj;
    SharedPreferences sh_Pref;
    DatabaseHandler db;
    /**
     * The student's course. It is compared with the mpc string resource to choose the subjects,
     * entrance cards and subject files.
     */
    String course_name;
    // Running totals of every record shown on this tab, for the overall rating.
    float overall_perc = 0.0f;
    /**
     * Number of records behind overall_perc; the overall average is overall_perc / overall_count.
     */
    int overall_count = 0;

    public AnalyticsProfileFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_analytics_profile, container, false);
        // Binding must come before init and before any view is used; unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        // Loads sObj, course_name and db, which every line below reads.
        init();

        tvStudname.setText(sObj.getStudentName());
        // Class id 1 shows I Year; any other value, including null, shows II Year.
        tvCoursegroup.setText(course_name + " - " + (sObj.getClassId() != null && sObj.getClassId() == 1 ? "I Year" : "II Year"));
        tvSection.setText("Section : " + sObj.getClassCourseSectionId());
        setProfileImage();

        // Subject names as the practice records store them (the subject names of the General
        // files): the first two bars of each year card carry the course's own subjects.
        String[] year1Subs, year2Subs;
        if (course_name.equalsIgnoreCase(getResources().getString(R.string.mpc))) {
            year1Subs = new String[]{"MATHS1A", "MATHS1B", "PHYSICS1", "CHEMISTRY1"};
            year2Subs = new String[]{"MATHS2A", "MATHS2B", "PHYSICS2", "CHEMISTRY2"};
        } else {
            year1Subs = new String[]{"BOTONY1", "ZOOLOGY1", "PHYSICS1", "CHEMISTRY1"};
            year2Subs = new String[]{"BOTONY2", "ZOOLOGY2", "PHYSICS2", "CHEMISTRY2"};
        }
        tvSub1.setText(year1Subs[0]);
        tvSub2.setText(year1Subs[1]);
        tvSub3.setText(year2Subs[0]);
        tvSub4.setText(year2Subs[1]);
        // Bars follow the subject order: bars 1 and 2 get the course's own subjects, and bars 3
        // and 4 get that year's physics and chemistry.
        setYearCard("1", year1Subs, new ProgressBar[]{pbSub1, pbSub2, pbSub3, pbSub4}, rb1year);
        setYearCard("2", year2Subs, new ProgressBar[]{pbSub5, pbSub6, pbSub7, pbSub8}, rb2year);

        // Same course rule as AnalyticsPerformanceFragment: MPC shows JEE and EAMCET, any other
        // course NEET.
        if (course_name.equalsIgnoreCase(getResources().getString(R.string.mpc))) {
            cvJee.setVisibility(View.VISIBLE);
            cvEamcet.setVisibility(View.VISIBLE);
            cvNeet.setVisibility(View.GONE);
            // Only the JEE card hides its result row when there are no JEE records; the EAMCET
            // card keeps its zeroed bars.
            boolean hasJee = setEntranceCard(getResources().getString(R.string.test_type_jee), rbJee, pbJeeMaths, pbJeePhysics, pbJeeChemistry);
            llJeeresult.setVisibility(hasJee ? View.VISIBLE : View.GONE);
            setEntranceCard(getResources().getString(R.string.test_type_eamcet), rbEamcet, pbEamcetMaths, pbEamcetPhysics, pbEamcetChemistry);
        } else {
            cvJee.setVisibility(View.GONE);
            cvEamcet.setVisibility(View.GONE);
            cvNeet.setVisibility(View.VISIBLE);
            // NEET records keep biology in the first subject column.
            setEntranceCard(getResources().getString(R.string.test_type_neet), rbNeet, pbNeetBiology, pbNeetPhysics, pbNeetChemistry);
        }

        // Must come after the year and entrance cards, which fill the totals. Example: 10 records
        // averaging 65 give 3.25 stars and the text "Grade B+ (65 % in 10 tests)".
        if (overall_count > 0) {
            float avg = overall_perc / overall_count;
            rbOverall.setRating(toStars(avg));
            tvOverallrank.setText("Grade " + grade(avg) + " (" + Math.round(avg) + " % in " + overall_count + " tests)");
        } else {
            rbOverall.setRating(0f);
            tvOverallrank.setText("No tests taken yet");
        }
        return view;
    }

    private void init() {
        sh_Pref = getActivity().getSharedPreferences("gnlgjcCredentials", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        sObj = gson.fromJson(sh_Pref.getString("studentObj", ""), StudentObj.class);
        course_name = sObj.getCourseName();
        db = new DatabaseHandler(getActivity());
    }

    /**
     * The saved profile picture (Base64 under "image_data"), as in HomeActivity; the layout's
     * default image stays when there is none.
     */
    private void setProfileImage() {
        String imageData = sh_Pref.getString("image_data", "");
        // An empty preference means no picture was saved, so the layout's default image stays.
        if (!imageData.equalsIgnoreCase("")) {
            byte[] decodedString = Base64.decode(imageData, Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            // decodeByteArray gives null for bytes that are not an image, which leaves the default
            // in place.
            if (decodedByte != null) {
                profileImage.setImageBitmap(decodedByte);
            }
        }
    }

    /**
     * Each bar is the average percentage of all records (subject, chapter and topic tests) of its
     * subject in that year; the rating averages all of them together.
     */
    private void setYearCard(String year, String[] subs, ProgressBar[] bars, RatingBar rating) {
        float year_perc = 0.0f;
        int year_count = 0;
        for (int i = 0; i < subs.length; i++) {
            ArrayList<Record> sub_records = db.getAllSubRecoreds(year, subs[i]);
            float sub_perc = 0.0f;
            for (Record r : sub_records) {
                sub_perc += r.get_percmarks();
            }
            if (sub_records.size() > 0) {
                // Example: records of 80 and 65 give 145 / 2 = 72.5, which Math.round shows as 73.
                bars[i].setProgress(Math.round(sub_perc / sub_records.size()));
            } else {
                bars[i].setProgress(0);
            }
            // The year gets the raw sums, not the per-subject averages, so a subject with more
            // records weighs more. Example: two MATHS1A records summing 160 plus one PHYSICS1
            // record of 40 give 200 / 3 = 66.7 %, which is 3.33 stars, not the 60 % an average of
            // averages would give.
            year_perc += sub_perc;
            year_count += sub_records.size();
        }
        Log.v(TAG, "year " + year + " records - " + year_count);
        rating.setRating(year_count > 0 ? toStars(year_perc / year_count) : 0f);
        // Added to the tab-wide totals behind the overall rating.
        overall_perc += year_perc;
        overall_count += year_count;
    }

    /**
     * Fills an entrance card from the records of one test type: the rating from the total
     * percentage, the bars from the three per-subject percentages. Returns whether any exist.
     */
    private boolean setEntranceCard(String test_type, RatingBar rating, ProgressBar pb1, ProgressBar pb2, ProgressBar pb3) {
        ArrayList<Record> records = db.getAlltestRecoreds(test_type);
        Log.v(TAG, test_type + " records - " + records.size());
        // No records: every bar and the rating are zeroed, and nothing is added to the overall
        // totals.
        if (records.size() == 0) {
            rating.setRating(0f);
            pb1.setProgress(0);
            pb2.setProgress(0);
            pb3.setProgress(0);
            return false;
        }
        float perc = 0.0f;
        // Integer sums of the per-subject marks. Each is cast to float before dividing by the
        // record count, so the average is not truncated. Example: 50, 60 and 71 sum to 181, and
        // 181 / 3 = 60.33 rounds to 60.
        int subj1Marks = 0, subj2Marks = 0, subj3Marks = 0;
        for (Record r : records) {
            perc += r.get_percmarks();
            subj1Marks += r.get_subj1marks();
            subj2Marks += r.get_subj2marks();
            subj3Marks += r.get_subj3marks();
        }
        rating.setRating(toStars(perc / records.size()));
        pb1.setProgress(Math.round((float) subj1Marks / records.size()));
        pb2.setProgress(Math.round((float) subj2Marks / records.size()));
        pb3.setProgress(Math.round((float) subj3Marks / records.size()));
        // The sum of total percentages joins the overall totals, with one count per record.
        overall_perc += perc;
        overall_count += records.size();
        return true;
    }

    // 0-100 % to 0-5 stars; negative percentages (negative marking) give no stars.
    private float toStars(float perc) {
        // Example: 73 % gives 3.65 stars, -10 % gives 0, and anything from 100 % up gives 5.
        return Math.max(0f, Math.min(5f, perc / 20f));
    }

    // The grade bands of TestResult.
    private String grade(float perc) {
        // Bands are checked from the bottom and each upper bound is exclusive: 23.9 is F, 24 is C,
        // 90.9 is A and 91 is A+.
        if (perc < 24) {
            return "F";
        } else if (perc < 41) {
            return "C";
        } else if (perc < 61) {
            return "B";
        } else if (perc < 71) {
            return "B+";
        } else if (perc < 91) {
            return "A";
        }
        return "A+";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; the fields must not be used again until the next onCreateView
        // binds them.
        unbinder.unbind();
    }

    /**
     * A year card opens a chooser: the year's subjects (subject reports), "Chapters" or "Topics".
     */
    @OnClick({R.id.cv_year1, R.id.cv_year2})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cv_year1:
                // The chooser takes the year as a number and converts it into each target screen's
                // own year format.
                showYearChooser(1);
                break;
            case R.id.cv_year2:
                showYearChooser(2);
                break;
        }
    }

    private void showYearChooser(final int year) {
        // Subjects of the General files the course's tests are taken from, in file order and
        // without repeats (PHYSICS1 is in both of the course's files).
        String[] paths;
        // For the mpc course, the year's path_geneJson file is paired with its path_geneJsonJee
        // file. Any other course pairs path_geneJsonbipc with path_geneJsonNeet.
        if (course_name.equalsIgnoreCase(getResources().getString(R.string.mpc))) {
            paths = year == 1
                    ? new String[]{getString(R.string.path_geneJson_1), getString(R.string.path_geneJsonJee_1)}
                    : new String[]{getString(R.string.path_geneJson_2), getString(R.string.path_geneJsonJee_2)};
        } else {
            paths = year == 1
                    ? new String[]{getString(R.string.path_geneJsonbipc_1), getString(R.string.path_geneJsonNeet_1)}
                    : new String[]{getString(R.string.path_geneJsonbipc_2), getString(R.string.path_geneJsonNeet_2)};
        }
        JsonGsonClass JGClass = new JsonGsonClass();
        // Keeps subjects in first-seen order and drops a subject the first file already added.
        LinkedHashSet<String> subSet = new LinkedHashSet<>();
        for (String path : paths) {
            subSet.addAll(JGClass.getSubjects(getActivity(), path));
        }
        final ArrayList<String> subList = new ArrayList<>(subSet);
        // Two extra slots follow the subjects. With three subjects, items is [s0, s1, s2,
        // Chapters, Topics], so which 3 opens chapters and which 4 opens topics.
        final String[] items = new String[subList.size() + 2];
        for (int i = 0; i < subList.size(); i++) {
            items[i] = subList.get(i);
        }
        items[subList.size()] = "Chapters";
        items[subList.size() + 1] = "Topics";

        new AlertDialog.Builder(getActivity())
                .setTitle(year == 1 ? "I Year Analytics" : "II Year Analytics")
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent;
                        // which indexes items, and the first subList.size() entries are subjects.
                        if (which < subList.size()) {
                            // The subject screen reads the database year, "1" or "2".
                            intent = new Intent(getActivity(), AnalyticsSubDetailActivity.class);
                            intent.putExtra("sub_name", subList.get(which));
                            intent.putExtra("year", "" + year);
                        } else {
                            // The chapter and topic screens read "FirstYear" / "SecondYear".
                            if (which == subList.size()) {
                                intent = new Intent(getActivity(), AnalyticsChapDetailActivity.class);
                            } else {
                                intent = new Intent(getActivity(), AnalyticsTopicDetailActivity.class);
                            }
                            intent.putExtra("year", year == 1 ? "FirstYear" : "SecondYear");
                        }
                        // Both branches set year, so every screen started here receives it.
                        startActivity(intent);
                    }
                })
                .show();
    }
}
