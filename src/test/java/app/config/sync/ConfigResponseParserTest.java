package app.config.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.vivo.vcodeimpl.config.ModuleConfig;
import com.vivo.vcodeimpl.core.ModuleConfigManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import quality.QualityCallback;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfigResponseParserTest {

    /**
     * The parser is built for "M1", the name that its error counts carry, as in "M1|error|3"
     * below.
     */
    @SuppressWarnings("unchecked")
    private static List<ModuleConfig> parse(String json) throws Exception {
        return (List<ModuleConfig>) new ConfigResponseParser("M1").parse(new JSONObject(json));
    }

    @Test
    public void statusesDecideBetweenNewAndInvalidConfigs() throws Exception {
        // The entry without a mid and the entry that is not an object are both skipped. The two
        // that remain keep their input order.
        List<ModuleConfig> configs = parse("{\"data\":["
                + "{\"mid\":\"A1\",\"pstatus\":\"1\",\"cstatus\":\"1\",\"mvs\":\"3\",\"events\":[]},"
                + "{\"mid\":\"A2\",\"pstatus\":\"0\",\"cstatus\":\"0\"},"
                + "{\"pstatus\":\"0\"},"
                + "\"not an object\"]}");
        assertEquals(2, configs.size());
        assertEquals("A1", configs.get(0).getModuleId());
        // Both statuses at "1" give a valid config whose version is taken from mvs.
        assertTrue(configs.get(0).isValid());
        assertEquals("3", configs.get(0).getVersion());
        assertEquals("A2", configs.get(1).getModuleId());
        // Both statuses at "0" still give a config, marked invalid.
        assertFalse(configs.get(1).isValid());
    }

    @Test
    public void emptyDataReportsErrorAndGivesNull() throws Exception {
        // The counts are shared by every test of the JVM, so they are cleared to make the expected
        // count exactly 1.
        QualityCallback.getInstance().clear();
        assertNull(parse("{\"data\":[]}"));
        assertEquals(Integer.valueOf(1), QualityCallback.getInstance().getCounts().get("M1|error|3"));
    }

    @Test
    public void onePartOnKeepsTheOtherPartOfTheStoredConfig() throws Exception {
        ModuleConfig stored = new ModuleConfig("B1");
        Map<String, ModuleConfig.EventConfig> events = new HashMap<>();
        events.put("e1", new ModuleConfig.EventConfig(true, 0));
        stored.setEvents(events);
        // The parser reads stored configs through ModuleConfigManager, so they are put there
        // before parsing.
        ModuleConfigManager.put(stored);
        ModuleConfig noEvents = new ModuleConfig("B2");
        noEvents.setEvents(null);
        ModuleConfigManager.put(noEvents);

        List<ModuleConfig> configs = parse("{\"data\":["
                + "{\"mid\":\"B1\",\"pstatus\":\"1\",\"cstatus\":\"0\"},"
                + "{\"mid\":\"B2\",\"pstatus\":\"1\",\"cstatus\":\"0\"},"
                + "{\"mid\":\"B1\",\"pstatus\":\"0\",\"cstatus\":\"1\",\"events\":[]}]}");
        // With only pstatus on, the stored event map itself is reused, not a copy of it.
        assertSame(events, configs.get(0).getEvents());
        assertTrue(configs.get(0).isValid());
        // A stored config without events stays invalid.
        assertFalse(configs.get(1).isValid());
        // With only cstatus on, the stored report config is kept.
        assertSame(stored.getReportConfig(), configs.get(2).getReportConfig());
    }
}
