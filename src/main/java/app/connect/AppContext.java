/*
 * Process-wide static state shared by the connect code: the app instance, an enabled switch, a
 * table of message-key codes to readable names, and preset card materials. All final members are
 * built once in the static initializer when the class first loads, so other classes always see
 * them filled. searchTypeName turns a numeric search type into a label for logs or display.
 */
package app.connect;

import android.graphics.Color;

import com.vivo.connect.center.base.BaseApp;
import com.vivo.connectcenter.common.bean.CardMaterial;

import java.util.HashMap;

public class AppContext {
    public static BaseApp app;
    /**
     * Raw map with boxed Integer keys 1 to 11, so lookups must pass an int or Integer; a Long key
     * never matches.
     */
    public static final HashMap msgKeys;
    public static boolean enabled;
    public static final CardMaterial cardMaterialDefault;
    public static final CardMaterial cardMaterialMuted;
    public static final CardMaterial cardMaterialDark;
    public static final CardMaterial cardMaterialDarkSoft;
    public static final CardMaterial cardMaterialLight;
    public static final CardMaterial cardMaterialLightStrong;
    public static final CardMaterial cardMaterialLightAlt;
    public static final CardMaterial cardMaterialLightSoft;
    public static final CardMaterial cardMaterialLightPlain;
    /**
     * Unlike the other presets this one is not final, so callers may swap it for another material
     * at run time.
     */
    public static CardMaterial cardMaterialBackground;

    /**
     * Codes 0 to 5 each map to a fixed label, so 3 gives "SEARCH_TYPE_FIRST".
     */
    public static String searchTypeName(int searchType) {
        switch (searchType) {
            case 0:
                return "SEARCH_TYPE_MANUAL";
            case 1:
                return "SEARCH_TYPE_HOME";
            case 2:
                return "SEARCH_TYPE_TIME";
            case 3:
                return "SEARCH_TYPE_FIRST";
            case 4:
                return "SEARCH_TYPE_AUTO";
            case 5:
                return "SEARCH_TYPE_REFRESH";
            // Any other value, including negatives, falls back to the unknown label instead of
            // throwing.
            default:
                return "SEARCH_TYPE_UNKNOWN";
        }
    }

    static {
        // The map is assigned to the final field before it is filled; that is allowed because the
        // static block finishes before any outside access.
        HashMap hashMap = new HashMap();
        msgKeys = hashMap;
        hashMap.put(1, "MSG_KEY_INSERT");
        hashMap.put(2, "MSG_KEY_DELETE");
        hashMap.put(3, "MSG_KEY_CONNECT");
        hashMap.put(4, "MSG_KEY_STATE_CHANGE");
        hashMap.put(5, "MSG_KEY_SERVICE_UPDATE");
        hashMap.put(6, "MSG_KEY_SERVICE_REQUEST");
        hashMap.put(7, "MSG_KEY_DEV_LIST_UPDATE");
        hashMap.put(8, "MSG_KEY_CHANGE_DEVICE_LIST_ORDER");
        hashMap.put(9, "MSG_KEY_CLEAR_DEVICE_STATE");
        hashMap.put(10, "MSG_KEY_SYNC_DEVICE_STATE");
        hashMap.put(11, "MSG_KEY_SCAN_DEVICE_LIST_CHANGE");
        // Starts enabled on class load; nothing here turns it off.
        enabled = true;
        cardMaterialDefault = new CardMaterial(0.3f, 0.0f, Color.rgb(68, 68, 68), 0.58f, 4, Color.rgb(102, 102, 102), 0.6f, 3, Color.rgb(0, 0, 0), 0.0f, 0, 1.0f, 0);
        cardMaterialMuted = new CardMaterial(0.3f, 0.0f, Color.rgb(85, 85, 85), 0.35f, 4, Color.rgb(102, 102, 102), 0.5f, 3, Color.rgb(0, 0, 0), 0.0f, 0, 1.0f, 0);
        cardMaterialDark = new CardMaterial(0.3f, 0.0f, Color.rgb(38, 38, 38), 0.15f, 4, Color.rgb(38, 38, 38), 0.45f, 3, Color.rgb(0, 0, 0), 0.0f, 0, 1.0f, 0);
        cardMaterialDarkSoft = new CardMaterial(0.3f, 0.0f, Color.rgb(119, 119, 119), 0.1f, 4, Color.rgb(38, 38, 38), 0.35f, 3, Color.rgb(0, 0, 0), 0.0f, 0, 1.0f, 0);
        // The light presets share all arguments except the seventh: 0.7 here, 1.0 for the strong
        // one, 0.43 for the soft one, while the alt and plain presets repeat exactly these values
        // as separate instances.
        cardMaterialLight = new CardMaterial(0.3f, 0.0f, Color.rgb(182, 182, 182), 1.0f, 6, Color.rgb(178, 178, 178), 0.7f, 5, Color.rgb(0, 0, 0), 0.0f, 0, 1.0f, 0);
        cardMaterialLightStrong = new CardMaterial(0.3f, 0.0f, Color.rgb(182, 182, 182), 1.0f, 6, Color.rgb(178, 178, 178), 1.0f, 5, Color.rgb(0, 0, 0), 0.0f, 0, 1.0f, 0);
        cardMaterialLightAlt = new CardMaterial(0.3f, 0.0f, Color.rgb(182, 182, 182), 1.0f, 6, Color.rgb(178, 178, 178), 0.7f, 5, Color.rgb(0, 0, 0), 0.0f, 0, 1.0f, 0);
        cardMaterialLightSoft = new CardMaterial(0.3f, 0.0f, Color.rgb(182, 182, 182), 1.0f, 6, Color.rgb(178, 178, 178), 0.43f, 5, Color.rgb(0, 0, 0), 0.0f, 0, 1.0f, 0);
        cardMaterialLightPlain = new CardMaterial(0.3f, 0.0f, Color.rgb(182, 182, 182), 1.0f, 6, Color.rgb(178, 178, 178), 0.7f, 5, Color.rgb(0, 0, 0), 0.0f, 0, 1.0f, 0);
        // The only preset with a nonzero second argument (45.0) and zeros in the fifth and eighth
        // places, setting it apart from the card presets.
        cardMaterialBackground = new CardMaterial(0.25f, 45.0f, Color.rgb(235, 235, 235), 0.3f, 0, Color.rgb(247, 247, 247), 0.08f, 0, Color.rgb(0, 0, 0), 0.0f, 0, 1.0f, 0);
    }
}
