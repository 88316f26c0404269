/*
 * Renders a list of GrandLevel rows as cards, filling each one in onBindViewHolder from the list
 * passed to the constructor. Every bind scans the whole list for the first level whose completed
 * flag is 0. That row gets a play icon and a Start button. Rows before it get a flag icon, a
 * Restart button and their score. Rows after it keep the look the layout gives them. The stage
 * strip appears only on rows labelled "Level 1".
 */
package calrenor.io.gnlgjc.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import calrenor.io.gnlgjc.R;
import calrenor.io.gnlgjc.Utils.GrandLevel;

public class GrandLevelListAdapter extends RecyclerView.Adapter<GrandLevelListAdapter.MyViewHolder> {

    private List<GrandLevel> levels;
    private Context _context;
    private int _levelId;
    private static final String TAG = "Kiran -" + GrandLevelListAdapter.class.getName();

    public GrandLevelListAdapter(Context context, List<GrandLevel> levels) {
        this.levels = levels;
        _context = context;
    }

    /**
     * Holds the six views of one card, looked up once when the card is inflated so that each bind
     * skips findViewById.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgLevel;
        public TextView tvStage,tvScore,tvLevel;
        public LinearLayout llStage;
        public Button btStart;

        public MyViewHolder(View view) {
            super(view);
            imgLevel = (ImageView) view.findViewById(R.id.img_level);
            tvStage = (TextView) view.findViewById(R.id.tv_stage);
            tvScore = (TextView) view.findViewById(R.id.tv_score);
            tvLevel=(TextView)view.findViewById(R.id.tv_level);
            llStage=(LinearLayout)view.findViewById(R.id.ll_stage);
            btStart=(Button)view.findViewById(R.id.bt_start);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cardview_level_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        GrandLevel level = levels.get(position);
        Log.v(TAG,level.get_level());
        int level_Start =0;
        // The match ignores case, so "level 1" also counts; other rows never touch the stage strip
        // and keep the visibility the layout sets.
        if(level.get_level().equalsIgnoreCase("Level 1")){
            holder.llStage.setVisibility(View.VISIBLE);
            holder.tvStage.setText(level.get_stage());
        }
        holder.tvLevel.setText(level.get_level());
        // A mark of 0 counts as no score, so the score line is left as the layout sets it unless
        // the Restart branch below shows it.
        if(level.get_levelmarks()!=0) {
            holder.tvScore.setVisibility(View.VISIBLE);
            holder.tvScore.setText("Your Score : "+level.get_levelmarks());
        }

            // First incomplete level, or the list size when every level is completed
            for(int i=0;i<levels.size();i++){
                if(levels.get(i).get_completed()==0){
                    level_Start = i;
                    break;
                }
                // This runs only when no incomplete level was found before the last index. For
                // example, with three levels all completed, i reaches 2 and level_Start becomes 3,
                // so every row falls in the Restart branch.
                if((i+1)==levels.size()){
                    level_Start = i+1;
                }
            }

        Log.v(TAG,"level_Start - "+level_Start);
        Log.v(TAG,"level_Start size- "+levels.size());
        // Example: completed flags 1,1,0,0 give level_Start 2. Row 2 gets Start, rows 0 and 1 get
        // Restart, and row 3 matches neither branch and keeps the layout defaults.
        if(position==level_Start&&position!=levels.size()){
            holder.imgLevel.setImageResource(R.drawable.ic_level_play);
            holder.btStart.setVisibility(View.VISIBLE);
            holder.btStart.setText("Start");
            holder.btStart.setCompoundDrawablesWithIntrinsicBounds( R.drawable.ic_levelbtn_play, 0, 0, 0);
        }else if( position < level_Start || position==levels.size()){
            holder.imgLevel.setImageResource(R.drawable.ic_level_flag);
            holder.btStart.setVisibility(View.VISIBLE);
            holder.btStart.setText("Restart");
            holder.btStart.setBackground(_context.getResources().getDrawable(R.drawable.btn_bg_restart));
            holder.btStart.setCompoundDrawablesWithIntrinsicBounds( R.drawable.ic_level_restart, 0, 0, 0);
            holder.tvScore.setVisibility(View.VISIBLE);
            holder.tvScore.setText("Your Score : "+level.get_levelmarks());
        }

    }

    @Override
    public int getItemCount() {
        return levels.size();
    }
    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type gives every row its own type, so a recycled holder
        // is only rebound to the same row and its visibility settings stay consistent.
        return position;
    }

}
