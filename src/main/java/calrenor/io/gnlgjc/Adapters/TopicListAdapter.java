/*
 * Lists a chapter's topics numbered from 1. Each bind asks a fresh DatabaseHandler whether the
 * topic's id is accessible. When it is not, the card is greyed out with disabled background and
 * text colors and flattened to zero elevation. Accessible topics keep the look the layout gives
 * them.
 */
package calrenor.io.gnlgjc.Adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import calrenor.io.gnlgjc.Model.ChapterTopic;
import calrenor.io.gnlgjc.R;
import calrenor.io.gnlgjc.Utils.DatabaseHandler;

public class TopicListAdapter extends RecyclerView.Adapter<TopicListAdapter.MyViewHolder> {

    private List<ChapterTopic> chapterTopics;
    private Context _context;
    private static final String TAG = "Kiran -" + TopicListAdapter.class.getName();

    public TopicListAdapter(Context context, List<ChapterTopic> chapterTopics) {
        this.chapterTopics = chapterTopics;
        _context = context;
    }

    /**
     * Caches the number, name, row layout and card views that are changed when a topic is greyed
     * out.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_topic_no;
        public TextView tv_topic_name;
        LinearLayout ll_topic;
        CardView cv_topic;
        public MyViewHolder(View view) {
            super(view);
            tv_topic_no = (TextView) view.findViewById(R.id.tv_topic_no);
            tv_topic_name = (TextView) view.findViewById(R.id.tv_topic_name);
            ll_topic = (LinearLayout) view.findViewById(R.id.ll_topic);
            cv_topic=(CardView)view.findViewById(R.id.cv_topic) ;
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cardview_active_topic, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ChapterTopic chapterTopic = chapterTopics.get(position);
        // The access check runs on every bind, using the topic's chaptertopicid, so a change in
        // access shows the next time the row is bound.
        if (!new DatabaseHandler(_context).isTopicAccessible(chapterTopic.getChaptertopicid())) {
            holder.ll_topic.setBackgroundColor(_context.getResources().getColor(R.color.disabled_bg));
            holder.tv_topic_name.setTextColor(_context.getResources().getColor(R.color.disabled_text));
            holder.tv_topic_no.setTextColor(_context.getResources().getColor(R.color.disabled_text));
            // Zero elevation removes the card's shadow, so a locked topic looks flat beside the
            // raised, accessible ones.
            holder.cv_topic.setCardElevation(0);
        }
        holder.tv_topic_name.setText(chapterTopic.getTopicName());
        // The addition runs before the concatenation, so row 0 shows "1" and row 9 shows "10".
        holder.tv_topic_no.setText(position + 1 + "");
    }

    @Override
    public int getItemCount() {
        return chapterTopics.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a greyed-out holder is only ever reused for the
        // same topic row.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they identify the slot rather than the topic if the list is
        // reordered.
        return position;
    }
}
