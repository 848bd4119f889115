package com.torviria.resmap.bridge;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.torviria.resmap.map.ResMap;

/**
 * Resources that read each value from the variant its ResMap picks (see map/); without a map it
 * reads the ids as given.
 */
public class ResourcesBridge extends Resources {
    private final Resources mBase;
    private ResMap mResMap;
    private boolean mDemesticPattern;

    @SuppressWarnings("deprecation")
    public ResourcesBridge(Resources base) {
        // Built on the base assets, display metrics and configuration, so an id reads the same
        // value as from base unless the map changes it.
        super(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration());
        mBase = base;
    }

    public void setResMap(ResMap resMap) {
        mResMap = resMap;
    }

    /**
     * Overseas devices take the domestic variants too.
     */
    public void setDemesticPattern(boolean demesticPattern) {
        // Passed to every map call; a change takes effect on the next lookup.
        mDemesticPattern = demesticPattern;
    }

    public int getResMapId(int id) {
        // map receives the base resources, not this bridge. Passing this would send any lookup it
        // makes back through getResMapId. Without a map, ids pass through unchanged.
        return mResMap != null ? mResMap.map(mBase, id, mDemesticPattern) : id;
    }

    @Override
    public float getDimension(int id) throws NotFoundException {
        // Each getter maps the id first, then reads it with this bridge's own assets and
        // configuration.
        return super.getDimension(getResMapId(id));
    }

    @Override
    public int getDimensionPixelSize(int id) throws NotFoundException {
        return super.getDimensionPixelSize(getResMapId(id));
    }

    @Override
    public int getDimensionPixelOffset(int id) throws NotFoundException {
        return super.getDimensionPixelOffset(getResMapId(id));
    }

    @Override
    public int getColor(int id, Theme theme) throws NotFoundException {
        return super.getColor(getResMapId(id), theme);
    }

    @Override
    public ColorStateList getColorStateList(int id, Theme theme) throws NotFoundException {
        return super.getColorStateList(getResMapId(id), theme);
    }

    @Override
    public Drawable getDrawable(int id, Theme theme) throws NotFoundException {
        return super.getDrawable(getResMapId(id), theme);
    }

    @Override
    public int getInteger(int id) throws NotFoundException {
        return super.getInteger(getResMapId(id));
    }

    @Override
    public boolean getBoolean(int id) throws NotFoundException {
        return super.getBoolean(getResMapId(id));
    }

    @Override
    public CharSequence getText(int id) throws NotFoundException {
        return super.getText(getResMapId(id));
    }
}
