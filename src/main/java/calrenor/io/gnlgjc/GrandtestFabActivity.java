package calrenor.io.gnlgjc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

/**
 * In-test menu of a grand test, opened over TestGrandActivity (which blocks Back) with the
 * level's extras: level_id, className, subName, chapName, level_name, level_stage. Resume just
 * closes the menu; Restart replaces the running test with a new one of the same level; Level
 * List and Exit leave the test for the level list or the grand home.
 */
public class GrandtestFabActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "TestApp -" + GrandtestFabActivity.class.getName();
    String className, subName, chapName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grandtest_fab);

        className = getIntent().getStringExtra("className");
        subName = getIntent().getStringExtra("subName");
        chapName = getIntent().getStringExtra("chapName");

        ((TextView) findViewById(R.id.tv_fab_title)).setText(subName);
        ((TextView) findViewById(R.id.tv_fab_level)).setText(getIntent().getStringExtra("level_stage") + " - "
                + getIntent().getStringExtra("level_name") + " : " + chapName);

        findViewById(R.id.bt_fab_resume).setOnClickListener(this);
        findViewById(R.id.bt_fab_restart).setOnClickListener(this);
        findViewById(R.id.bt_fab_levels).setOnClickListener(this);
        findViewById(R.id.bt_fab_exit).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_fab_resume:
                // Only the menu closes; the test below it continues as it was.
                finish();
                break;
            case R.id.bt_fab_restart:
                Intent intent = new Intent(GrandtestFabActivity.this, TestGrandActivity.class);
                // Falls back to level 1 when the extra is missing.
                intent.putExtra("level_id", getIntent().getIntExtra("level_id", 1));
                intent.putExtra("className", className);
                intent.putExtra("subName", subName);
                intent.putExtra("chapName", chapName);
                intent.putExtra("level_name", getIntent().getStringExtra("level_name"));
                intent.putExtra("level_stage", getIntent().getStringExtra("level_stage"));
                // CLEAR_TOP finishes the running test (and this menu above it) and starts the
                // level again, keeping the level list below.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
            case R.id.bt_fab_levels:
                Intent i = new Intent(GrandtestFabActivity.this, GrandMasterSubList.class);
                i.putExtra("subName", subName);
                // Clearing the task removes the test and everything below it, so the level list
                // becomes the task root and its Back opens GrandMasterActivity.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                finish();
                break;
            case R.id.bt_fab_exit:
                Intent intent1 = new Intent(GrandtestFabActivity.this, GrandMasterActivity.class);
                // GrandMasterActivity becomes the task root, so its Back opens HomeActivity.
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent1);
                finish();
                break;
        }
    }
}
