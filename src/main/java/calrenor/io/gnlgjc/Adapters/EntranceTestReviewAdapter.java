/*
 * Fills an answer sheet for a test with one row per question, showing its number, the chosen
 * option as a letter and a coloured status. The status is first worked out from each Question's
 * selected answer and its visited and review flags. When the host is TestOnlineActivity, a style
 * string may then override that status. The adapter only displays rows and attaches no click
 * handling.
 */
package calrenor.io.gnlgjc.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import calrenor.io.gnlgjc.R;
import calrenor.io.gnlgjc.TestModel.Question;
import calrenor.io.gnlgjc.TestOnlineActivity;

@SuppressWarnings("ALL")
public class EntranceTestReviewAdapter extends RecyclerView.Adapter<EntranceTestReviewAdapter.ViewHolder> {
    /**
     * Held by reference; the selected answer, the flags and the style of each entry are read on
     * every bind.
     */
    private List<Question> queslist;
    private Context _context;

    /**
     * Caches the two text views of test_anslist_cardview: the question label and its status.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView sno_tv, gans_tv;


        public ViewHolder(View itemView) {
            super(itemView);
            sno_tv = (TextView) itemView.findViewById(R.id.sno_tv);
            gans_tv = (TextView) itemView.findViewById(R.id.gans_tv);
        }
    }

    public EntranceTestReviewAdapter(Context context, List<Question> queslist) {
        this.queslist = queslist;
        this._context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.test_anslist_cardview, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // option1 to option4 map to the letters A to D, so position 2 with "option3" shows "Q 3 :
        // C". "blank" shows the number alone, and any other value leaves the label as the layout
        // set it.
        if (queslist.get(position).getSelectedAnswer().equalsIgnoreCase("option1")) {
            holder.sno_tv.setText("Q " + (position + 1) + " : A");
        } else if (queslist.get(position).getSelectedAnswer().equalsIgnoreCase("option2")) {
            holder.sno_tv.setText("Q " + (position + 1) + " : B");
        } else if (queslist.get(position).getSelectedAnswer().equalsIgnoreCase("option3")) {
            holder.sno_tv.setText("Q " + (position + 1) + " : C");
        } else if (queslist.get(position).getSelectedAnswer().equalsIgnoreCase("option4")) {
            holder.sno_tv.setText("Q " + (position + 1) + " : D");
        } else if (queslist.get(position).getSelectedAnswer().equalsIgnoreCase("blank")) {
            holder.sno_tv.setText("Q " + (position + 1));
        }

        // The checks nest, so a later label wins. A blank question starts as Not Visited, becomes
        // Unanswered only if it was visited, and becomes Marked for Review only if it is also
        // flagged. A review flag on a blank question that was never visited is ignored.
        if (queslist.get(position).getSelectedAnswer().equalsIgnoreCase("blank")) {
            holder.gans_tv.setText("Not Visited");
            holder.gans_tv.setTextColor(_context.getResources().getColor(R.color.notvisited));
            if (queslist.get(position).isVisitedflag()) {
                holder.gans_tv.setText("Unanswered");
                holder.gans_tv.setTextColor(_context.getResources().getColor(R.color.unanswered));
                if (queslist.get(position).isReviewflag()) {
                    holder.gans_tv.setText("Marked for Review");
                    holder.gans_tv.setTextColor(_context.getResources().getColor(R.color.markreview));
                }
            }
        } else {
            // Any answer other than blank counts as answered, and the review flag chooses the
            // combined label.
            if (queslist.get(position).isReviewflag()) {
                holder.gans_tv.setText("Answered & Marked for Review");
                holder.gans_tv.setTextColor(_context.getResources().getColor(R.color.ansmark));
            } else {
                holder.gans_tv.setText("Answered");
                holder.gans_tv.setTextColor(_context.getResources().getColor(R.color.answered));
            }
        }

        // This branch runs only when the context is a TestOnlineActivity. In that case a
        // recognised style string replaces the status worked out above, and "not_visited_div"
        // leaves that status as it is.
        if (_context instanceof TestOnlineActivity) {
            if (!queslist.get(position).getStyle().equalsIgnoreCase("not_visited_div")) {
                // Logs each overriding style together with its position under the styletracer tag.
                Log.v("styletracer", position + " -  " + queslist.get(position).getStyle());

                if (queslist.get(position).getStyle().equalsIgnoreCase("markedrview_div")) {
                    holder.gans_tv.setText("Marked for Review");
                    holder.gans_tv.setTextColor(_context.getResources().getColor(R.color.markreview));
                } else if (queslist.get(position).getStyle().equalsIgnoreCase("not_answered_div")) {
                    holder.gans_tv.setText("Unanswered");
                    holder.gans_tv.setTextColor(_context.getResources().getColor(R.color.unanswered));
                } else if (queslist.get(position).getStyle().equalsIgnoreCase("answered_div")) {
                    holder.gans_tv.setText("Answered");
                    holder.gans_tv.setTextColor(_context.getResources().getColor(R.color.answered));
                } else if (queslist.get(position).getStyle().equalsIgnoreCase("answered_marked_div")) {
                    holder.gans_tv.setText("Answered & Marked for Review");
                    holder.gans_tv.setTextColor(_context.getResources().getColor(R.color.ansmark));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return queslist.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
