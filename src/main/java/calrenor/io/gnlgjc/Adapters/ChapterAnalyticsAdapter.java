/*
 * Lists subject chapters on an analytics screen; each row shows a 1-based number, the chapter name
 * and an expand icon that toggles a stats panel. Expanding a row queries DatabaseHandler for the
 * chapter-test records that match the chapter test type, the adapter's year and subject, and that
 * row's chapter. It then folds them into attempt counts, averages and a best score. The same four
 * values go as extras to AnalyticsViewDetailsActivity through the row's view-all link. Year and
 * subject are fixed at construction and shared by every row, and the query runs on each expand
 * rather than on bind.
 */
package calrenor.io.gnlgjc.Adapters;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.transition.TransitionManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import calrenor.io.gnlgjc.AnalyticsViewDetailsActivity;
import calrenor.io.gnlgjc.Model.SubjectChapter;
import calrenor.io.gnlgjc.R;
import calrenor.io.gnlgjc.Utils.DatabaseHandler;
import calrenor.io.gnlgjc.Utils.Record;

@SuppressWarnings("ALL")
public class ChapterAnalyticsAdapter extends RecyclerView.Adapter<ChapterAnalyticsAdapter.MyViewHolder> {
    private static final String TAG = "Tracer -" + ChapterAnalyticsAdapter.class.getName();

    /**
     * Backing list kept by reference from the constructor; both the row count and each row's
     * chapter come from it.
     */
    private List<SubjectChapter> SubjectChapters;
    private Context _context;
    /**
     * Created once in the constructor and used only when a row is expanded.
     */
    DatabaseHandler db;
    /**
     * Year and subject filter the record query and are passed on unchanged as extras to the
     * details screen.
     */
    private String year;
    private String subName;

    /**
     * Caches the views of the cardview_chapteranalytics layout, covering both the header and the
     * expandable stats panel.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_chap_no, tv_chap_name, tvTotalTestAttempts, tvTotalQueAttempts, tvPerCanswers, tvBestscore, tvPerAvgtest, tvViewallReports;
        public ImageView imgExpand;
        public LinearLayout llTests;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_chap_no = (TextView) itemView.findViewById(R.id.tv_chapno);
            tv_chap_name = (TextView) itemView.findViewById(R.id.tv_chapname);

            tvTotalTestAttempts = (TextView) itemView.findViewById(R.id.tv_total_test_attempts);
            tvTotalQueAttempts = (TextView) itemView.findViewById(R.id.tv_total_que_attempts);
            tvPerCanswers = (TextView) itemView.findViewById(R.id.tv_per_canswers);
            tvBestscore = (TextView) itemView.findViewById(R.id.tv_bestscore);
            tvPerAvgtest = (TextView) itemView.findViewById(R.id.tv_per_avgtest);
            imgExpand = (ImageView) itemView.findViewById(R.id.img_expand);
            llTests = (LinearLayout) itemView.findViewById(R.id.ll_analysis);
            tvViewallReports = (TextView) itemView.findViewById(R.id.tv_viewall_reports);
        }
    }

    public ChapterAnalyticsAdapter(Context context, String year, String Sub_name, List<SubjectChapter> SubjectChapters) {
        this.SubjectChapters = SubjectChapters;
        this._context = context;
        this.year = year;
        this.subName = Sub_name;
        db = new DatabaseHandler(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cardview_chapteranalytics, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Final so both click listeners below can capture this row's chapter.
        final SubjectChapter subChap = SubjectChapters.get(position);
        Log.v(TAG, subChap.getChapterName());
        holder.tv_chap_name.setText(subChap.getChapterName());
        // The number comes from the list position, not from the chapter data: position 0 shows 1.
        holder.tv_chap_no.setText((position + 1) + "");
        // A new listener is set on every bind and replaces the one from any earlier bind of this
        // holder.
        holder.imgExpand.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View view) {
                // GONE stands for collapsed, so any other visibility, including INVISIBLE, takes
                // the collapse branch.
                if (holder.llTests.getVisibility() == View.GONE) {
                    holder.llTests.setVisibility(View.VISIBLE);
                    // beginDelayedTransition needs API 19, which is why it is gated here and why
                    // onClick carries @TargetApi(Build.VERSION_CODES.KITKAT).
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                        TransitionManager.beginDelayedTransition(holder.llTests);
                    List<Record> chap_records = new ArrayList<Record>();
                    // The empty list created on the line above is discarded; this query result is
                    // what the panel is built from, and it is read again on every expand.
                    chap_records = db.getAllChaptestRecoreds(_context.getResources().getString(R.string.test_type_chap), year, subName, subChap.getChapterName());
                    Log.v(TAG, "chap_records - " + chap_records.size());
                    // The figures and the view-all link are set only when at least one record
                    // exists, which also keeps the divisions below from dividing by zero.
                    if (chap_records.size() > 0) {
                        holder.tvViewallReports.setVisibility(View.VISIBLE);
                        holder.tvTotalTestAttempts.setText(chap_records.size() + "");
                        Float totper = 0f;
                        int totattempts = 0;
                        int totalCorrect = 0;
                        int besttotal = 0;
                        // Sum percentages, correct and attempted questions; track the best score
                        for (int i = 0; i < chap_records.size(); i++) {
                            totper = totper + chap_records.get(i).get_percmarks();
                            totalCorrect = totalCorrect + chap_records.get(i).get_correctanswers();
                            // Attempted questions per record are correct plus wrong answers, so
                            // questions left blank are not counted.
                            totattempts = totattempts + (chap_records.get(i).get_correctanswers() + chap_records.get(i).get_wronganswers());
                            // The best score starts at 0, so if every record scored below zero the
                            // panel shows 0.
                            if (besttotal < chap_records.get(i).get_marksscored())
                                besttotal = chap_records.get(i).get_marksscored();

                        }
                        holder.tvTotalQueAttempts.setText(totattempts + "");
                        // Average correct answers per test, not a share of questions: records with
                        // 7, 8 and 9 correct give 24 / 3 = 8.0, which is formatted as 8 and shown
                        // as 8.0.
                        holder.tvPerCanswers.setText(String.valueOf(roundTwoDecimals((float) totalCorrect / chap_records.size())));
                        holder.tvBestscore.setText(besttotal + "");
                        // Mean of the stored percentages: 60.5, 70 and 80 sum to 210.5, and
                        // dividing by 3 gives about 70.1667, which rounds to 70.17.
                        holder.tvPerAvgtest.setText(String.valueOf(roundTwoDecimals(totper / chap_records.size())));
                        // Attached only when records exist; the details screen receives the same
                        // test type, year, subject and chapter that filtered the query above.
                        holder.tvViewallReports.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(_context, AnalyticsViewDetailsActivity.class);
                                intent.putExtra("test_type", _context.getResources().getString(R.string.test_type_chap));
                                intent.putExtra("year", year);
                                intent.putExtra("sub_name", subName);
                                intent.putExtra("chap_name", subChap.getChapterName());
                                _context.startActivity(intent);
                            }
                        });
                    }
                } else {

                    holder.llTests.setVisibility(View.GONE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                        TransitionManager.beginDelayedTransition(holder.llTests);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return SubjectChapters.size();
    }

    /**
     * Rounds by formatting with at most two decimals and parsing the text back, so 70.1667 becomes
     * "70.17" and 8.0 becomes "8". US symbols keep the decimal separator a point, which
     * Float.valueOf needs in order to parse the text.
     */
    private Float roundTwoDecimals(float value) {
        DecimalFormat twoDForm = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
        return Float.valueOf(twoDForm.format(value));
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

}
