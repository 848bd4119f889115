package tmppanel;

import static org.junit.Assert.assertFalse;

import android.graphics.RectF;

import com.vivo.connect.center.ConnectCenterApp;
import com.vivo.connect.center.view.BatteryHorizontalView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = ConnectCenterApp.class)
public class TmpBatteryTest {
    @Test
    public void paths() {
        BatteryHorizontalView v = new BatteryHorizontalView(RuntimeEnvironment.getApplication(), null);
        RectF r = new RectF();
        v.batteryPath.computeBounds(r, true);
        System.out.println("bounds " + r);
        assertFalse(v.batteryPath.isEmpty());
        assertFalse(v.boltPath.isEmpty());
    }
}
