/*
 * Turns a module response's data object into a map from the keys fids, nids and kids to their id
 * lists. While doing so it saves id-to-cursor mappings through ModuleManager in batches of up to
 * 20. parse makes three parseIds calls that share one mapping buffer, then calls
 * ModuleManager.onIdsSaved once after all three. A missing or empty data object reports failure
 * code 3 to QualityCallback and returns null.
 */
package module.http;

import android.text.TextUtils;

import com.vivo.vcode.tests.TestUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.core.ModuleManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.ssl.session.ResponseParser;
import quality.QualityCallback;

public final class ModuleResponseParser implements ResponseParser {
    public static final String TAG = RuleUtil.genTag("ModuleResponseParser");
    /**
     * Used only when reporting a failure to QualityCallback.
     */
    public final String moduleId;

    public ModuleResponseParser(final String moduleId) {
        this.moduleId = moduleId;
    }

    /**
     * Each non-empty id is appended to keys and mapped to a cursor, which is the id at the last
     * array index divisible by 20. With 25 ids, indices 0 to 19 map to ids[0] and indices 20 to 24
     * map to ids[20]. If the entry at index 0 is empty, ids before index 20 map to null.
     */
    public static void parseIds(final JSONArray ids, final HashMap result,
                                 final ArrayList keys,
                                 final HashMap<String, String> map,
                                 final String tag) {
        // A null or empty array adds no entry for this tag to result, so callers see a missing key
        // rather than an empty list.
        if (ids == null || ids.length() <= 0) {
            return;
        }

        String cursor = null;
        for (int i = 0; i < ids.length(); i++) {
            final String sid = ids.optString(i);
            if (!TextUtils.isEmpty(sid)) {
                keys.add(sid);
                if (i % 20 == 0) {
                    cursor = sid;
                }

                map.put(sid, cursor);
                // Flushes at exactly 20 entries. A duplicate id overwrites its key without growing
                // the map, although keys still gets the duplicate.
                if (map.size() == 20) {
                    ModuleManager.saveIdMapping(map);
                    map.clear();
                }
            }
        }

        // The tag is added only if at least one non-empty id was found. The remaining partial
        // batch is saved here: 45 ids give two flushes of 20, then 5.
        if (keys.size() > 0) {
            result.put(tag, keys);
            if (map.size() > 0) {
                ModuleManager.saveIdMapping(map);
                map.clear();
            }
        }
    }

    @Override
    public final Object parse(final JSONObject jsonObject) {
        if (TestUtil.isDorsaVioTestMode()) {
            LogUtil.i(TAG, "module response = " + jsonObject.toString());
        }

        HashMap<String, List<String>> res = null;
        final JSONObject data = jsonObject.optJSONObject("data");
        if (data == null || data.length() == 0) {
            //返回无任何数据
            QualityCallback.getInstance().reportFailure(moduleId, 3);
        } else {
            final JSONArray fids = data.optJSONArray("fids");
            final JSONArray nids = data.optJSONArray("nids");
            final JSONArray kids = data.optJSONArray("kids");

            // If all three arrays are empty or absent, res stays an empty map, not null, and
            // onIdsSaved still runs.
            res = new HashMap<>();
            final ArrayList<String> fidList = new ArrayList<>();
            final ArrayList<String> nidList = new ArrayList<>();
            final ArrayList<String> kidList = new ArrayList<>();
            // Shared by all three parseIds calls. Each call leaves it empty on return, so no batch
            // mixes leftovers from an earlier tag.
            final HashMap<String, String> idMapping = new HashMap<>();

            parseIds(fids, res, fidList, idMapping, "fids");
            parseIds(nids, res, nidList, idMapping, "nids");
            parseIds(kids, res, kidList, idMapping, "kids");
            ModuleManager.onIdsSaved();
        }
        return res;
    }
}
