package device.list;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.vivo.connectcenter.common.utils.AdbLogConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The runtime log switch broadcast turns the verbose/debug log output on and off. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdbLogReceiverTest {

    private static Intent status(String value) {
        // The action and the extra key must match what the receiver reads; a null value leaves the
        // extra off entirely.
        Intent intent = new Intent("com.vivo.connbase.connectcenter.adblog");
        if (value != null) {
            intent.putExtra("adblog_status", value);
        }
        return intent;
    }

    @Test
    public void onlyOnEnablesAndAnythingElseDisables() {
        AdbLogReceiver receiver = new AdbLogReceiver(null);
        Application context = RuntimeEnvironment.getApplication();

        receiver.onReceive(context, status("on"));
        assertTrue(AdbLogConfig.enabled);
        // The match is case-sensitive, so "ON" turns logging off.
        receiver.onReceive(context, status("ON"));
        assertFalse(AdbLogConfig.enabled);
        receiver.onReceive(context, status("on"));
        // A missing extra also turns logging off.
        receiver.onReceive(context, status(null));
        assertFalse(AdbLogConfig.enabled);
    }

    @Test
    public void nullIntentKeepsTheSwitch() {
        AdbLogReceiver receiver = new AdbLogReceiver(null);
        Application context = RuntimeEnvironment.getApplication();
        // AdbLogConfig.enabled is static, so each test sets it itself, and the last step turns it
        // off for the tests that follow.
        receiver.onReceive(context, status("on"));
        // A null intent is ignored, and the switch keeps its last value.
        receiver.onReceive(context, null);
        assertTrue(AdbLogConfig.enabled);
        receiver.onReceive(context, status("off"));
    }
}
