package module.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.vivo.vcodeimpl.core.ModuleManager;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import quality.QualityCallback;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ModuleResponseParserTest {

    @Test
    @SuppressWarnings("unchecked")
    public void idsAreGroupedByTheirIndexInSteps() throws Exception {
        JSONArray fids = new JSONArray();
        // 45 ids make groups of 20 by index: f0 to f19, f20 to f39, and f40 to f44.
        for (int i = 0; i < 45; i++) {
            fids.put("f" + i);
        }
        JSONObject response = new JSONObject().put("data", new JSONObject().put("fids", fids)
                .put("kids", new JSONArray().put("k0").put("").put("k2")));
        Map<String, List<String>> ids =
                (Map<String, List<String>>) new ModuleResponseParser("M1").parse(response);

        assertEquals(45, ids.get("fids").size());
        assertEquals(2, ids.get("kids").size());
        // A key that is absent from data is absent from the map.
        assertFalse(ids.containsKey("nids"));
        assertEquals("f0", ModuleManager.getIdGroup("f19"));
        assertEquals("f20", ModuleManager.getIdGroup("f20"));
        assertEquals("f40", ModuleManager.getIdGroup("f44"));
        assertEquals("k0", ModuleManager.getIdGroup("k2"));
    }

    @Test
    public void noDataReportsFailure() throws Exception {
        // Counts are cleared first so that counts from earlier tests do not add to this one.
        QualityCallback.getInstance().clear();
        assertNull(new ModuleResponseParser("M1").parse(new JSONObject("{\"data\":{}}")));
        // A data object with no ids makes the parser return null and count one failure under
        // "M1|failure|3".
        assertEquals(Integer.valueOf(1), QualityCallback.getInstance().getCounts().get("M1|failure|3"));
    }
}
