/*
 * Shows two first-year subject cards for the student's course and opens the chapter list for the
 * card that is tapped. onCreateView inflates the card layout and binds the two summary text views.
 * init then finds the other views and reads the course name from a student JSON object kept in
 * shared preferences. The course picks the icons, labels, summaries and data path. Each card's
 * listener sends year 1, a subject key and the path to MBChapListActivity.
 */
package calrenor.io.gnlgjc.Fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;

import calrenor.io.gnlgjc.MBChapListActivity;
import calrenor.io.gnlgjc.Model.StudentObj;
import calrenor.io.gnlgjc.R;
import calrenor.io.gnlgjc.Utils.JsonGsonClass;

public class MB1SubFragment extends Fragment {
    private static final String TAG = "DevUser -" + MB1SubFragment.class.getName();
    View v;
    /**
     * Filled by the binding made in onCreateView and nulled again in onDestroyView.
     */
    @BindView(R.id.tv_subinfo_mb1)
    TextView tvSubinfoMb1;
    @BindView(R.id.tv_subinfo_mb2)
    TextView tvSubinfoMb2;
    Unbinder unbinder;
    /**
     * Found by hand in init instead of by the binding, so unbind does not clear them.
     */
    ImageView ic_mb1, ic_mb2;
    TextView tv_sub_mb1, tv_sub_mb2;
    String course_name;

    SharedPreferences sh_Pref;
    SharedPreferences.Editor toEdit;
    StudentObj sObj;


    public MB1SubFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
         v = inflater.inflate(R.layout.fragment_mb_sub, container, false);
         // Binding happens after v is assigned. init has to come after both, because it searches v
         // and the branches below write into the bound fields.
         unbinder = ButterKnife.bind(this, v);
        init();

        // Case-insensitive match against the course string resources. A course that matches
        // neither keeps the layout's default icons and text.
        if(course_name.equalsIgnoreCase(getResources().getString(R.string.mpc))){

            ic_mb1.setImageDrawable(getResources().getDrawable(R.drawable.ic_1a_gbig));
            ic_mb2.setImageDrawable(getResources().getDrawable(R.drawable.ic_1b_gbig));

            tv_sub_mb1.setText("MATHS1A");
            tv_sub_mb2.setText("MATHS1B");

            tvSubinfoMb1.setText(new JsonGsonClass().getcountChapTopic("MATHS1A",getString(R.string.path_geneJson_1)));
            tvSubinfoMb2.setText(new JsonGsonClass().getcountChapTopic("MATHS1B",getString(R.string.path_geneJson_1)));


        }else if(course_name.equalsIgnoreCase(getResources().getString(R.string.bipc))){
            ic_mb1.setImageDrawable(getResources().getDrawable(R.drawable.ic_bo_gbig));
            ic_mb2.setImageDrawable(getResources().getDrawable(R.drawable.ic_zo_gbig));

            tv_sub_mb1.setText("BOTONY");
            tv_sub_mb2.setText("ZOOLOGY");

            // The biology data keys carry a year suffix, e.g. BOTONY1, while the card shows the
            // label BOTONY.
            tvSubinfoMb1.setText(new JsonGsonClass().getcountChapTopic("BOTONY1",getString(R.string.path_geneJsonbipc_1)));
            tvSubinfoMb2.setText(new JsonGsonClass().getcountChapTopic("ZOOLOGY1",getString(R.string.path_geneJsonbipc_1)));

        }


        // Reads the course and the label at tap time, so the key it sends matches what the
        // branches above put on screen.
        v.findViewById(R.id.cv_mb1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(getActivity(), MBChapListActivity.class);
                i.putExtra("year",1);

                if(course_name.equalsIgnoreCase(getResources().getString(R.string.bipc))){
                    // Rebuilds the suffixed key from the label: BOTONY plus "1" gives BOTONY1, the
                    // same key used for the summary.
                    i.putExtra("sub",tv_sub_mb1.getText()+"1");
                    i.putExtra("path",getString(R.string.path_geneJsonbipc_1));
                }else {
                    // Any course that is not bipc, including one that matched neither branch, gets
                    // the label as shown and the year-one maths path.
                    i.putExtra("sub",tv_sub_mb1.getText());
                    i.putExtra("path",getString(R.string.path_geneJson_1));
                }

                startActivity(i);

            }
        });
        v.findViewById(R.id.cv_mb2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent i = new Intent(getActivity(), MBChapListActivity.class);
                i.putExtra("year", 1);

                if(course_name.equalsIgnoreCase(getResources().getString(R.string.bipc))){
                    i.putExtra("sub",tv_sub_mb2.getText()+"1");
                    i.putExtra("path",getString(R.string.path_geneJsonbipc_1));
                }else {
                    i.putExtra("sub",tv_sub_mb2.getText());
                    i.putExtra("path",getString(R.string.path_geneJson_1));
                }

                startActivity(i);

            }
        });

        return v;
    }

    private void init() {

        ic_mb1 = (ImageView) v.findViewById(R.id.ic_mb1);
        ic_mb2 = (ImageView) v.findViewById(R.id.ic_mb2);


        tv_sub_mb1 = (TextView) v.findViewById(R.id.tv_sub_mb1);
        tv_sub_mb2 = (TextView) v.findViewById(R.id.tv_sub_mb2);


        sh_Pref = getActivity().getSharedPreferences("gnlgjcCredentials", Context.MODE_PRIVATE);
        toEdit = sh_Pref.edit();

        // The student object is parsed again each time the view is created.
        sObj = new Gson().fromJson(sh_Pref.getString("studentObj", ""), StudentObj.class);
        course_name = sObj.getCourseName();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the two bound fields. Each onCreateView is matched by one onDestroyView, so each
        // binding is unbound once.
        unbinder.unbind();
    }


}
