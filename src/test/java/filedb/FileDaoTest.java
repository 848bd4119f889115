package filedb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.vivo.vcodeimpl.TrackerConfigImpl;

import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileDaoTest {

    @Before
    public void setUp() {
        // The tracker is set up for module M1 before FileDao.Holder.INSTANCE is first used.
        TrackerConfigImpl.getInstance().init(RuntimeEnvironment.getApplication(), "M1", false, null);
    }

    private static FileDbEntity entity(String fileId, int delay) {
        FileDbEntity entity = new FileDbEntity("r-" + fileId);
        entity.setModuleId("M1");
        entity.setEventId("e1");
        entity.setEventTime(System.currentTimeMillis());
        // Delay 0 makes a row due at once; Integer.MAX_VALUE keeps f2 out of every query.
        entity.setDelayTime(delay);
        entity.fileId = fileId;
        return entity;
    }

    @Test
    public void onlyDueRowsComeBackWithTheirParamsAndRetries() {
        FileDbEntity due = entity("f1", 0);
        due.params = Collections.singletonMap("k", "v");
        FileDao dao = FileDao.Holder.INSTANCE;
        assertTrue(dao.insert(due) > 0);
        assertTrue(dao.insert(entity("f2", Integer.MAX_VALUE)) > 0);
        // A second row with file id f1 is refused with -1.
        assertEquals(-1, dao.insert(entity("f1", 0)));

        // update writes retryTimes back and returns 1, the number of rows changed.
        due.retryTimes = 2;
        assertEquals(1, dao.update(due));
        List<FileDbEntity> rows = dao.queryByModule("M1");
        assertEquals(1, rows.size());
        assertEquals("f1", rows.get(0).fileId);
        assertEquals("v", rows.get(0).params.get("k"));
        assertEquals(2, rows.get(0).retryTimes);

        assertEquals(1, dao.delete(rows.get(0)));
        // A query with no due rows gives null, not an empty list.
        assertNull(dao.queryByModule("M1"));
    }
}
