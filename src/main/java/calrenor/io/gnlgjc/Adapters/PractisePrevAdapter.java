/*
 * Shows each string of the given list as the heading of one practice card, in list order. The list
 * is kept by reference and read on every bind and on every size query.
 */
package calrenor.io.gnlgjc.Adapters;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import calrenor.io.gnlgjc.R;

public class PractisePrevAdapter extends RecyclerView.Adapter<PractisePrevAdapter.ViewHolder>{

    private ArrayList<String> dirs;


    public PractisePrevAdapter(ArrayList<String> dirs){
        this.dirs = dirs;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cardview_practise, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        Log.v("kiran",""+dirs.get(position));
        // The raw string is logged and shown as it is, with no formatting.
        viewHolder.tv_heading.setText(dirs.get(position));

    }

    @Override
    public int getItemCount() {
        return this.dirs.size();
    }
    /**
     * Caches the heading view of one card so that binding only sets its text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_heading;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_heading=(TextView)itemView.findViewById(R.id.tv_heading);
        }
        }
}
