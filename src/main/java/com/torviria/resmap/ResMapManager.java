/*
 * Static entry point that wraps a Context in a ContextBridge, optionally with a resource map
 * chosen by device type or ROM version. parseAttr runs the AttrParserFactory parsers on a view
 * only when its context's resources are a ResourcesBridge. It parses each view at most once,
 * marked by a view tag. obtainTypedArray wraps styled attributes in a TypedArrayBridge when the
 * context is a ContextBridge and the VDeviceUtils device check passes; otherwise the raw array is
 * returned. Two static flags are only stored and returned here.
 */
package com.torviria.resmap;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.resmap.attr.BaseAttrParser;
import com.torviria.resmap.bridge.ContextBridge;
import com.torviria.resmap.bridge.ResourcesBridge;
import com.torviria.resmap.bridge.TypedArrayBridge;
import com.torviria.resmap.map.DeviceResMap;
import com.torviria.resmap.map.RomVersionResMap;

/**
 * 资源能力管理类，api总入口。
 */
public class ResMapManager {
    private static final String TAG = "vresmap_6.0.0.4";
    private static boolean sFitClassLoad;
    private static boolean sFitCustom;

    /**
     * Bridge with no resource helper set.
     */
    public static ContextBridge from(final Context context) {
        return new ContextBridge(context);
    }

    public static ContextBridge byDeviceType(final Context context) {
        return new ContextBridge(context).setResourceHelper(DeviceResMap.get(context));
    }

    public static ContextBridge byRealRomVer(final Context context) {
        return new ContextBridge(context).setResourceHelper(RomVersionResMap.getRealVer());
    }

    public static ContextBridge byRomVer(final Context context) {
        return byRomVer(context, false);
    }

    /**
     * The map is looked up from the application context when one exists, otherwise from the given
     * context. The cast assumes the bridge's resources are a ResourcesBridge, which then receives
     * the demestic flag.
     */
    public static ContextBridge byRomVer(final Context context, final boolean demestic) {
        ContextBridge contextBridge;
        if (context.getApplicationContext() != null) {
            contextBridge = new ContextBridge(context).setResourceHelper(RomVersionResMap.get(context.getApplicationContext()));
        } else {
            contextBridge = new ContextBridge(context).setResourceHelper(RomVersionResMap.get(context));
        }
        ResourcesBridge resBridge = (ResourcesBridge) contextBridge.getResources();
        resBridge.setDemesticPattern(demestic);
        return contextBridge;
    }

    private static void doLayoutAttrParser(final View view, final AttributeSet attr, int defStyleAttr, int defStyleRes) {
        if (view == null) {
            return;
        }

        // A non-null tag value means this view was already handled.
        final int tagParser = R.id.tag_origin_res_map_parser;
        // 已解析过的 view 不再重复解析
        if (view.getTag(tagParser) != null) {
            return;
        }

        // 仅处理资源被桥接的 view
        final Resources resources = view.getContext().getResources();
        // Returns without setting the tag, so the view can still be parsed if it is passed again
        // later with bridged resources.
        if (!(resources instanceof ResourcesBridge)) {
            return;
        }

        // Set before parsing so that a parser calling back into parseAttr for the same view
        // returns at once.
        view.setTag(tagParser, true);

        //do attr parser
        final AttrParserFactory factory = AttrParserFactory.get();
        factory.doParser(view, attr, defStyleAttr, defStyleRes);

        VLogUtils.d(TAG,"doLayoutAttrParser(), View:" + view);
    }

    /**
     * 解析需要的自定义属性信息
     */
    public static void parseAttr(final View view, final AttributeSet attr, int defStyleAttr, int defStyleRes) {
        doLayoutAttrParser(view, attr, defStyleAttr, defStyleRes);
    }

    /**
     * Registers the parser class with the same factory instance that doLayoutAttrParser uses.
     */
    public static void registerParser(final Class<? extends View> viewClazz, final Class<? extends BaseAttrParser<View>> attrParserClazz) {
        AttrParserFactory.get().registerParser(viewClazz, attrParserClazz);
    }

    public static boolean isFitClassLoad() {
        return sFitClassLoad;
    }

    public static void setFitClassLoad(final boolean isFitClassLoad) {
        sFitClassLoad = isFitClassLoad;
    }

    public static boolean isFitCustom() {
        return sFitCustom;
    }

    public static void setFitCustom(final boolean isFitCustom) {
        sFitCustom = isFitCustom;
    }

    public static TypedArray obtainTypedArray(final View view, final AttributeSet attr, final int[] attrRes, final int defStyleAttr, final int defStyleRes) {
        final Context context = view.getContext();
        // Attributes are resolved through the view's own context, so the result is only wrapped
        // when that context is a ContextBridge.
        final TypedArray rawArray = context.obtainStyledAttributes(attr, attrRes, defStyleAttr, defStyleRes);
        return obtainTypedArray(context, rawArray);
    }

    public static TypedArray obtainTypedArray(final Context context, final AttributeSet attr, final int[] attrRes, final int defStyleAttr, final int defStyleRes) {
        final TypedArray rawArray = context.obtainStyledAttributes(attr, attrRes, defStyleAttr, defStyleRes);
        return obtainTypedArray(context, rawArray);
    }

    /**
     * The raw array is returned for a plain Context, for a ContextBridge that fails the device
     * check, or when building the bridge throws.
     */
    public static TypedArray obtainTypedArray(final Context context, final TypedArray raw) {
        try {
            if (context instanceof ContextBridge) {
                if (VDeviceUtils.isVivoPhone())
                    return new TypedArrayBridge((ContextBridge) context, raw, context.getResources());
            }
        } catch (Throwable e) {
            VLogUtils.e(TAG,"obtainTypedArray()", e);
        }
        return raw;
    }
}
