/*
 * Covers one profile edit end to end, with Home and Profile driven by ActivityControllers so their
 * lifecycles can be stepped by hand. The name and password are changed through the edit form, and
 * a picture comes back as the gallery's result. Home's navigation header must show both changes
 * after Home restarts. The test then clears the stored credentials and signs in again to show only
 * the new password is accepted.
 */
package calrenor.io.gnlgjc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static calrenor.io.gnlgjc.AppHarness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Before
    public void setUp() {
        AppHarness.startServer();
    }

    @After
    public void tearDown() {
        AppHarness.stopServer();
    }

    @Test
    public void profileChangesShowOnHomeAndTheNewPasswordIsNeeded() throws Exception {
        // Built with a controller rather than AppHarness.start so Home can later be paused,
        // stopped and restarted in order.
        ActivityController<HomeActivity> homeScreen = Robolectric.buildActivity(HomeActivity.class, AppHarness.signIn("S1", "pass1")).setup();
        HomeActivity home = homeScreen.get();
        // Waits until the latest dialog on Home is dismissed before touching the drawer header.
        AppHarness.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        View header = ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0);
        header.findViewById(R.id.ll_profile).performClick();
        // Home is paused and stopped as if Profile covered it; header stays referenced and is read
        // again after the restart.
        homeScreen.pause().stop();

        ActivityController<ProfileActivity> profileScreen = Robolectric.buildActivity(ProfileActivity.class, AppHarness.next(home)).setup();
        ProfileActivity profile = profileScreen.get();
        assertEquals("Arjun Reddy", text(profile, R.id.et_profile_username));
        assertEquals("S1", text(profile, R.id.et_profile_admission));

        // After tv_edit, an empty name with a new password must be refused by the field error
        // alone, with no toast shown.
        AppHarness.click(profile, R.id.tv_edit);
        ((EditText) profile.findViewById(R.id.et_profile_username)).setText("");
        ((EditText) profile.findViewById(R.id.et_profile_password)).setText("secret9");
        AppHarness.click(profile, R.id.btn_profile_save);
        assertEquals("Please enter your name", ((TextInputLayout) profile.findViewById(R.id.txt_input_name)).getError());
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        ((EditText) profile.findViewById(R.id.et_profile_username)).setText("Arjun Kumar");
        AppHarness.click(profile, R.id.btn_profile_save);
        // With a name filled in the save goes through, which the "Profile Updated" toast confirms.
        AppHarness.waitFor(() -> "Profile Updated".equals(ShadowToast.getTextOfLatestToast()));

        // The gallery's answer: a small PNG file.
        File png = File.createTempFile("picked", ".png");
        png.deleteOnExit();
        // The picture is 8 by 6 pixels so the header's bitmap size can be traced back to this
        // file.
        ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", png);
        AppHarness.click(profile, R.id.profile_image);
        Intent pick = AppHarness.next(profile);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // receiveResult hands the file's URI back as the result of the GET_CONTENT intent.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));

        // Back must finish Profile; destroying it and restarting Home runs Home's start and
        // resume, after which the header must show the new name and the 8x6 picture.
        profile.onBackPressed();
        assertTrue(profile.isFinishing());
        profileScreen.pause().stop().destroy();
        homeScreen.restart().start().resume();
        assertEquals("Arjun Kumar", ((TextView) header.findViewById(R.id.tv_nav_studname)).getText().toString());
        Bitmap shown = ((BitmapDrawable) ((ImageView) header.findViewById(R.id.profile_image)).getDrawable()).getBitmap();
        assertEquals(8, shown.getWidth());
        assertEquals(6, shown.getHeight());

        // Signing in again (prefs cleared as on a new device): the old password is refused, the new one works.
        RuntimeEnvironment.getApplication().getSharedPreferences("gnlgjcCredentials", Context.MODE_PRIVATE).edit().clear().commit();
        // Reset so the wait below sees only the toast from this sign-in attempt.
        ShadowToast.reset();
        LoginActivity old = AppHarness.typeSignIn("S1", "pass1");
        AppHarness.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid Student Id or Password", ShadowToast.getTextOfLatestToast());
        // A refused sign-in keeps the Login screen open.
        assertFalse(old.isFinishing());
        // The new password reaches Home, with the changed name in its welcome line.
        HomeActivity again = AppHarness.start(HomeActivity.class, AppHarness.signIn("S1", "secret9"));
        assertEquals("Welcome Arjun Kumar", text(again, R.id.tv_welname));
    }
}
