package calrenor.io.gnlgjc;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in Robolectric from its launcher, with the server stand-in in the same JVM, signs in as S1 and prints
 * what each screen shows. Run by name (README): it is not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() {
        AppHarness.startServer();
        try {
            // Each screen's visible text is printed in view-tree order.
            show(Robolectric.buildActivity(LoginActivity.class).setup().get());
            show(AppHarness.start(HomeActivity.class, AppHarness.signIn("S1", "pass1")));
            // Prints the message of each alert dialog still showing over Home.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d instanceof AlertDialog) {
                    System.out.println("== dialog: " + shadowOf((AlertDialog) d).getMessage());
                }
            }
        } finally {
            // This sits in finally so the server stops even when a screen fails to start.
            AppHarness.stopServer();
        }
    }

    private static void show(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    private static void print(View v) {
        // Views that are not visible are skipped, along with all their children.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // A field with no text prints its hint in brackets instead.
            if (t.getText().length() > 0) System.out.println("  " + t.getText());
            else if (t.getHint() != null) System.out.println("  [" + t.getHint() + "]");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
        }
    }
}
