package calrenor.io.gnlgjc;

import android.os.Handler;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * Applied to every test (robolectric.properties). The test screens count the time per question with a runnable that
 * reposts itself with no delay. On a device the looper runs other work in between; Robolectric's paused looper would
 * run it forever while idling. For the app's own runnables a zero delay is taken as one second, so the count goes on
 * with the test's clock.
 */
@Implements(Handler.class)
public class CountUpTimerShadow {

    @RealObject
    private Handler realHandler;

    @Implementation
    protected boolean postDelayed(Runnable r, long delayMillis) {
        // Only the app's own runnables are slowed, including anonymous and lambda classes in its
        // package. Framework and library posts keep their zero delay.
        if (delayMillis == 0 && r.getClass().getName().startsWith("calrenor.io.gnlgjc.")) {
            delayMillis = 1000;
        }
        // @Direct calls Handler's real method, so the call does not re-enter this shadow.
        return reflector(HandlerReflector.class, realHandler).postDelayed(r, delayMillis);
    }

    @ForType(Handler.class)
    interface HandlerReflector {
        @Direct
        boolean postDelayed(Runnable r, long delayMillis);
    }
}
