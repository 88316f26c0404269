/*
 * Lists the topics of one chapter, each row with an expand icon that toggles an analysis panel.
 * Expanding queries DatabaseHandler for topic-test records matching the year, subject, chapter and
 * topic name. It then totals tests taken, questions attempted, average correct answers, best score
 * and average percentage, and sets the "view all" link to open AnalyticsViewDetailsActivity with
 * the same keys. Nothing is queried at bind time, and the figures are recomputed on every expand.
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
import calrenor.io.gnlgjc.Model.ChapterTopic;
import calrenor.io.gnlgjc.R;
import calrenor.io.gnlgjc.Utils.DatabaseHandler;
import calrenor.io.gnlgjc.Utils.Record;

public class TopicAnalyticsAdapter extends RecyclerView.Adapter<TopicAnalyticsAdapter.MyViewHolder> {

    private List<ChapterTopic> ChapterTopics;
    private Context _context;
    private static final String TAG = "Kiran -" + TopicAnalyticsAdapter.class.getName();
    /**
     * A single DatabaseHandler, made in the constructor, serves the queries of every row.
     */
    DatabaseHandler db;
    /**
     * These are fixed for the adapter's life and are used both in the record query and as extras
     * for the details screen.
     */
    private String year, subName, chapName;
    /**
     * Shared by all rows and replaced on every expand; only the listener of the row just clicked
     * reads it during that click.
     */
    ArrayList<Record> topic_records;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_chap_no;
        public TextView tv_chap_name;
        public ImageView imgExpand;
        public LinearLayout llTests;
        public TextView tvTotalTestAttempts;
        public TextView tvTotalQueAttempts;
        public TextView tvPerCanswers;
        public TextView tvBestscore;
        public TextView tvPerAvgtest;
        public TextView tvViewallReports;

        public MyViewHolder(View view) {
            super(view);
            tv_chap_no = (TextView) view.findViewById(R.id.tv_chapno);
            tv_chap_name = (TextView) view.findViewById(R.id.tv_chapname);
            tvTotalTestAttempts = (TextView) view.findViewById(R.id.tv_total_test_attempts);
            tvTotalQueAttempts = (TextView) view.findViewById(R.id.tv_total_que_attempts);
            tvPerCanswers = (TextView) view.findViewById(R.id.tv_per_canswers);
            tvBestscore = (TextView) view.findViewById(R.id.tv_bestscore);
            tvPerAvgtest = (TextView) view.findViewById(R.id.tv_per_avgtest);
            imgExpand = (ImageView) view.findViewById(R.id.img_expand);
            llTests = (LinearLayout) view.findViewById(R.id.ll_analysis);
            tvViewallReports=(TextView)view.findViewById(R.id.tv_viewall_reports);
        }
    }


    public TopicAnalyticsAdapter(Context context, String year, String subName, String chapName, List<ChapterTopic> ChapterTopics) {
        this.ChapterTopics = ChapterTopics;
        _context = context;
        this.year = year;
        this.subName = subName;
        this.chapName = chapName;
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
        final ChapterTopic chapTopic = ChapterTopics.get(position);
        Log.v(TAG,chapTopic.getTopicName());
        holder.tv_chap_name.setText(chapTopic.getTopicName());
        // Integer addition runs before the string concatenation, so row 0 shows "1".
        holder.tv_chap_no.setText(position + 1 + "");
        // The listener captures this holder and this bind's topic, so a click always reports on
        // the topic the row showed when it was last bound.
        holder.imgExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            @TargetApi(Build.VERSION_CODES.KITKAT)
            public void onClick(View view) {
                if (holder.llTests.getVisibility() == View.GONE) {
                    holder.llTests.setVisibility(View.VISIBLE);
                    // Delayed transitions need API 19 (KITKAT); older devices toggle the panel
                    // without animation.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        TransitionManager.beginDelayedTransition(holder.llTests);
                    }
                    topic_records = new ArrayList<>();
                    topic_records = db.getAllTopictestRecoreds(_context.getResources().getString(R.string.test_type_topic), year, subName, chapName, chapTopic.getTopicName());
                    Log.v(TAG,"topic_records - "+ topic_records.size());
                    // With no records the panel opens, but no figures are written and the link
                    // keeps the visibility the layout gives it.
                    if (topic_records.size() > 0) {
                        holder.tvViewallReports.setVisibility(View.VISIBLE);
                        holder.tvTotalTestAttempts.setText(""+topic_records.size());
                        int correctAnswers=0,totalQuestionAttemps=0,bestScore=0;
                        float perAvgtest=0;
                        for(int i=0;i<topic_records.size();i++){
                            perAvgtest+=topic_records.get(i).get_percmarks();
                            correctAnswers+=topic_records.get(i).get_correctanswers();
                            // Attempted questions are correct plus wrong, so skipped ones are left
                            // out; records with (7 correct, 2 wrong) and (5, 3) give 17.
                            totalQuestionAttemps+=topic_records.get(i).get_correctanswers()+topic_records.get(i).get_wronganswers();
                            // The best score starts at 0, so only positive marks replace it.
                            if(bestScore < topic_records.get(i).get_marksscored())
                                bestScore  = topic_records.get(i).get_marksscored();
                        }
                        holder.tvTotalQueAttempts.setText(""+totalQuestionAttemps);
                        // This is the mean count of correct answers per test, not a ratio to
                        // questions. For example, 12 correct over 2 tests gives 6.0, which is
                        // rounded to two decimals.
                        holder.tvPerCanswers.setText(""+roundTwoDecimals((float)correctAnswers/topic_records.size()));
                        holder.tvBestscore.setText(""+bestScore);
                        // The mean of each test's percentage mark; marks of 70 and 65 give 67.5.
                        holder.tvPerAvgtest.setText(""+roundTwoDecimals(perAvgtest/topic_records.size()));
                        holder.tvViewallReports.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The extra keys and the topic test type must match what
                                // AnalyticsViewDetailsActivity reads to repeat the same query.
                                Intent intent=new Intent(_context,AnalyticsViewDetailsActivity.class);
                                intent.putExtra("test_type",_context.getResources().getString(R.string.test_type_topic));
                                intent.putExtra("year",year);
                                intent.putExtra("sub_name",subName);
                                intent.putExtra("chap_name",chapName);
                                intent.putExtra("topic_name",chapTopic.getTopicName());
                                _context.startActivity(intent);
                            }
                        });
                    }

                } else {
                    // Collapsing only hides the panel; the figures written on the last expand stay
                    // in the views until the next one.
                    holder.llTests.setVisibility(View.GONE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        TransitionManager.beginDelayedTransition(holder.llTests);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return ChapterTopics.size();
    }

    /**
     * Rounds to at most two decimals through text, e.g. 6.666 becomes "6.67" and then 6.67. The
     * format uses US symbols, so Float.valueOf can read the text back in any locale.
     */
    private Float roundTwoDecimals(float d) {
        DecimalFormat twoDForm = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
        return Float.valueOf(twoDForm.format(d));
    }

    @Override
    public int getItemViewType(int position) {
        // A distinct view type per position keeps each recycled holder, and its expanded or
        // collapsed panel, tied to one row.
        return position;
    }
}
