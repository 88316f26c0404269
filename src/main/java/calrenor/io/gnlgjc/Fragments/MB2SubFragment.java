/*
 * Shows the two second-year subject cards for the student's course and opens the chapter list for
 * the tapped card. It reuses the same card layout as the first-year screen. The binding fills the
 * summary views, and init finds the rest and reads the course name from the student JSON kept in
 * shared preferences. The course picks second-year icons, labels, summaries and the year-two data
 * path. The listeners send year 2, a subject key and that path to MBChapListActivity.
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

public class MB2SubFragment extends Fragment {
    View v;
    /**
     * Filled by the binding made in onCreateView and nulled in onDestroyView.
     */
    @BindView(R.id.tv_subinfo_mb1)
    TextView tvSubinfoMb1;
    @BindView(R.id.tv_subinfo_mb2)
    TextView tvSubinfoMb2;
    Unbinder unbinder;
    ImageView ic_mb1, ic_mb2;
    /**
     * tv_subinfo_mb1 and tv_subinfo_mb2 are looked up in init from the same ids as the bound
     * summary fields, so both pairs point at the same views.
     */
    TextView tv_sub_mb1, tv_sub_mb2 , tv_subinfo_mb1, tv_subinfo_mb2;
    String course_name;

    SharedPreferences sh_Pref;
    SharedPreferences.Editor toEdit;
    StudentObj sObj;


    public MB2SubFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
         v = inflater.inflate(R.layout.fragment_mb_sub, container, false);
         // v has to be assigned before init runs, because init searches it for the hand-found
         // views.
         unbinder = ButterKnife.bind(this, v);
        init();

        // Case-insensitive comparison with the course resources. If neither matches, the layout's
        // defaults stay on screen.
        if(course_name.equalsIgnoreCase(getResources().getString(R.string.mpc))){

            ic_mb1.setImageDrawable(getResources().getDrawable(R.drawable.ic_2a_gbig));
            ic_mb2.setImageDrawable(getResources().getDrawable(R.drawable.ic_2b_gbig));

            tv_sub_mb1.setText("MATHS2A");
            tv_sub_mb2.setText("MATHS2B");

            // Summary text for each maths subject, taken from the year-two data path.
            tvSubinfoMb1.setText(new JsonGsonClass().getcountChapTopic("MATHS2A",getString(R.string.path_geneJson_2)));
            tvSubinfoMb2.setText(new JsonGsonClass().getcountChapTopic("MATHS2B",getString(R.string.path_geneJson_2)));


        }else if(course_name.equalsIgnoreCase(getResources().getString(R.string.bipc))){
            ic_mb1.setImageDrawable(getResources().getDrawable(R.drawable.ic_bo_gbig));
            ic_mb2.setImageDrawable(getResources().getDrawable(R.drawable.ic_zo_gbig));

            tv_sub_mb1.setText("BOTONY");
            tv_sub_mb2.setText("ZOOLOGY");

            // Biology data keys use the year suffix 2, e.g. ZOOLOGY2, while the cards show the
            // bare labels.
            tvSubinfoMb1.setText(new JsonGsonClass().getcountChapTopic("BOTONY2",getString(R.string.path_geneJsonbipc_2)));
            tvSubinfoMb2.setText(new JsonGsonClass().getcountChapTopic("ZOOLOGY2",getString(R.string.path_geneJsonbipc_2)));


        }


        // The course and label are read when the card is tapped, so the key sent matches what was
        // displayed.
        v.findViewById(R.id.cv_mb1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(getActivity(), MBChapListActivity.class);
                i.putExtra("year",2);

                if(course_name.equalsIgnoreCase(getResources().getString(R.string.bipc))){
                    // Adds the year back to the label: ZOOLOGY plus "2" gives ZOOLOGY2, the key
                    // used for the summary above.
                    i.putExtra("sub",tv_sub_mb1.getText()+"2");
                    i.putExtra("path",getString(R.string.path_geneJsonbipc_2));
                }else {
                    // Courses other than bipc send the label unchanged, e.g. MATHS2A, with the
                    // year-two maths path.
                    i.putExtra("sub",tv_sub_mb1.getText());
                    i.putExtra("path",getString(R.string.path_geneJson_2));
                }

                startActivity(i);
            }
        });
        v.findViewById(R.id.cv_mb2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent i = new Intent(getActivity(), MBChapListActivity.class);
                i.putExtra("year", 2);

                if(course_name.equalsIgnoreCase(getResources().getString(R.string.bipc))){
                    i.putExtra("sub",tv_sub_mb2.getText()+"2");
                    i.putExtra("path",getString(R.string.path_geneJsonbipc_2));
                }else {
                    i.putExtra("sub",tv_sub_mb2.getText());
                    i.putExtra("path",getString(R.string.path_geneJson_2));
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
        tv_sub_mb2= (TextView) v.findViewById(R.id.tv_sub_mb2);

        tv_subinfo_mb1= (TextView) v.findViewById(R.id.tv_subinfo_mb1);
        tv_subinfo_mb2 = (TextView) v.findViewById(R.id.tv_subinfo_mb2);



        sh_Pref = getActivity().getSharedPreferences("gnlgjcCredentials", Context.MODE_PRIVATE);
        toEdit = sh_Pref.edit();

        // The student object is parsed again every time the view is built.
        sObj = new Gson().fromJson(sh_Pref.getString("studentObj", ""), StudentObj.class);
        course_name = sObj.getCourseName();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields. This pairs with the bind in onCreateView, so each binding is
        // unbound once.
        unbinder.unbind();
    }

}
