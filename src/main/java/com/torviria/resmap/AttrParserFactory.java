package com.torviria.resmap;

import android.util.AttributeSet;
import android.view.View;

import com.torviria.core.utils.VLogUtils;
import com.torviria.resmap.attr.BaseAttrParser;

import java.util.HashMap;
import java.util.Map;

/**
 * The attribute parsers by view class; a view takes the parser of its nearest registered class,
 * or BaseAttrParser.
 */
public class AttrParserFactory {
    /**
     * Parsers are keyed by exact view class. The lookup walks up superclasses, so a parser
     * registered for TextView also serves its subclasses unless a subclass has its own.
     */
    private static final String TAG = "AttrParserFactory";
    private static final AttrParserFactory INSTANCE = new AttrParserFactory();
    private final Map<Class<? extends View>, Class<? extends BaseAttrParser<View>>> mParsers = new HashMap<>();

    private AttrParserFactory() {
    }

    public static AttrParserFactory get() {
        return INSTANCE;
    }

    /**
     * A null on either side is ignored. Registering a view class again replaces its parser.
     */
    public synchronized void registerParser(Class<? extends View> viewClazz, Class<? extends BaseAttrParser<View>> attrParserClazz) {
        if (viewClazz != null && attrParserClazz != null) {
            mParsers.put(viewClazz, attrParserClazz);
        }
    }

    private synchronized BaseAttrParser<View> createParser(Class<?> viewClazz) {
        // The walk ends once the class is no longer a View, so Object and non-view classes are
        // never looked up.
        for (Class<?> clazz = viewClazz; clazz != null && View.class.isAssignableFrom(clazz); clazz = clazz.getSuperclass()) {
            Class<? extends BaseAttrParser<View>> parserClazz = mParsers.get(clazz);
            if (parserClazz != null) {
                try {
                    // The parser class needs a no-argument constructor, and a new instance is made
                    // for each view.
                    return parserClazz.getDeclaredConstructor().newInstance();
                } catch (Exception e) {
                    VLogUtils.e(TAG, "createParser " + parserClazz + ": " + e);
                    // A parser that cannot be constructed ends the search: superclass parsers are
                    // not tried, and BaseAttrParser is used.
                    break;
                }
            }
        }
        return new BaseAttrParser<>();
    }

    public void doParser(View view, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        if (view == null) {
            return;
        }
        createParser(view.getClass()).parse(view, attrs, defStyleAttr, defStyleRes);
    }
}
