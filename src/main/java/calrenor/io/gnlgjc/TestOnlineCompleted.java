package calrenor.io.gnlgjc;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

public class TestOnlineCompleted extends AppCompatActivity {
    /**
     * Delay in milliseconds before the screen moves on by itself: 3000 means 3 seconds.
     */
    private static int SPLASH_TIME_OUT = 3000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_test_online_completed);


        // The Handler is created on the UI thread's looper, so run() executes there. The callback
        // is never removed, so it does nothing once a back press has already finished this
        // activity.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                // This method will be executed once the timer is over
                // Go back to the assigned tests screen in a fresh task
                Intent intent=new Intent(TestOnlineCompleted.this,AssignedTestActivity.class);
                // CLEAR_TASK with NEW_TASK empties the task before starting AssignedTestActivity,
                // so back cannot return to the test screens.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);

                // close this activity
                finish();
            }
        }, SPLASH_TIME_OUT);
    }

    @Override
    public void onBackPressed() {
        Intent i = new Intent(TestOnlineCompleted.this, AssignedTestActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        // Zero animations make the jump back to the test list happen without a visible transition.
        overridePendingTransition(0, 0);
        finish();
        return;
    }
}
