package calrenor.io.gnlgjc;

import android.support.design.widget.TextInputLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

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
}
