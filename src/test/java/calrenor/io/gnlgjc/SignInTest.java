/*
 * Checks sign-in through LoginActivity: correct credentials reach Home with the student's name,
 * empty fields get errors on their input layouts, and a wrong password only shows a toast. A
 * successful sign-in stores the student in the "gnlgjcCredentials" preferences, so a later Login
 * screen goes straight to Home.
 */
package calrenor.io.gnlgjc;

import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Before
    public void setUp() {
        AppHarness.startServer();
    }

    @After
    public void tearDown() {
        AppHarness.stopServer();
    }

    @Test
    public void signInReachesHomeWithTheStudentsName() {
        HomeActivity home = AppHarness.start(HomeActivity.class, AppHarness.signIn("S1", "pass1"));
        assertEquals("Welcome Arjun Reddy", ((TextView) home.findViewById(R.id.tv_welname)).getText().toString());
    }

    /**
     * Reads "studentObj", getting "" when none is stored, so a refused sign-in can be shown to
     * save nothing.
     */
    private static String savedStudent() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("gnlgjcCredentials", Context.MODE_PRIVATE)
                .getString("studentObj", "");
    }

    @Test
    public void emptyFieldsAndAWrongPasswordAreRefused() {
        // An empty id sets an error on the id layout; on the screen the second call returns, only
        // the password layout has an error.
        LoginActivity login = AppHarness.typeSignIn("", "pass1");
        assertNotNull(((TextInputLayout) login.findViewById(R.id.txt_input_login_studentid)).getError());
        login = AppHarness.typeSignIn("S1", "");
        assertNotNull(((TextInputLayout) login.findViewById(R.id.txt_input_login_password)).getError());
        assertNull(((TextInputLayout) login.findViewById(R.id.txt_input_login_studentid)).getError());
        assertFalse(login.isFinishing());

        // A wrong password passes the field checks, so the refusal arrives as a toast, which
        // waitFor polls for.
        final LoginActivity wrong = AppHarness.typeSignIn("S1", "pass2");
        AppHarness.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid Student Id or Password", ShadowToast.getTextOfLatestToast());
        assertFalse(wrong.isFinishing());
        // No screen is started and no student is stored after the refusal.
        assertNull(shadowOf(wrong).getNextStartedActivity());
        assertEquals("", savedStudent());
    }

    @Test
    public void aSavedStudentOpensHomeAtOnce() {
        AppHarness.signIn("S1", "pass1");
        // The stored entry contains the student's name after a successful sign-in.
        assertTrue(savedStudent().contains("Arjun Reddy"));
        // A new Login screen with a stored student finishes at once and starts Home.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(again.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
