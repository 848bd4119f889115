/*
 * Holds one responsive state: five bit-mask fields (window status, device type, ROM version, break
 * point category, custom model), window size, display and rotation data, and a GridLayout derived
 * from the width. One instance can act as a filter, with isResponse checking another state's
 * values against its masks field by field. Setters return this so calls can be chained, and setTo
 * copies only the mask fields between instances.
 */
package com.torviria.widget.responsive;

import android.view.Display;

public class ResponsiveState {

    /**
     * mWindowStatus through mCustomModel are bit masks; zero or a negative value puts no
     * restriction on that field in the isResponsive* checks and leaves it out of toString.
     */
    public int mWindowStatus;
    public int mDeviceType;
    public int mRomVersion;
    public int mBreakPointCategory;
    public int mCustomModel;
    public Display mDisplay;
    public int mWindowWidth;
    public int mWindowHeight;
    public int mRotation;
    public int mOrientation;
    public int mProportion;
    /**
     * Rebuilt on every setWindowWidth call from the new width and the window status held at that
     * moment; stays null until that setter has run.
     */
    public GridLayout mGridLayout;

    public int getBreakPointCategory() {
        return mBreakPointCategory;
    }

    public int getCustomModel() {
        return mCustomModel;
    }

    public int getDeviceType() {
        return mDeviceType;
    }

    public GridLayout getGridLayout() {
        return mGridLayout;
    }

    public int getRomVersion() {
        return mRomVersion;
    }

    public int getWindowHeight() {
        return mWindowHeight;
    }

    public int getWindowStatus() {
        return mWindowStatus;
    }

    public int getWindowWidth() {
        return mWindowWidth;
    }

    /**
     * True only when this state sets at least one of the five masks and the other state's value
     * passes every per-field check; a state with all five masks at zero or below matches nothing.
     */
    public boolean isResponse(ResponsiveState responsiveState) {
        return (mWindowStatus > 0 || mDeviceType > 0 || mRomVersion > 0 || mCustomModel > 0 || mBreakPointCategory > 0)
                && isResponsiveWindowStatus(responsiveState.getWindowStatus())
                && isResponsiveDeviceType(responsiveState.getDeviceType())
                && isResponsiveRomVersion(responsiveState.getRomVersion())
                && isResponsiveCategory(responsiveState.getBreakPointCategory())
                && isResponsiveModel(responsiveState.getCustomModel());
    }

    public boolean isResponsiveCategory(int type) {
        // Passes when this mask is unset or holds every bit of type. With mask 6 (binary 110),
        // type 2 gives 6 & 2 = 2 and passes, type 3 gives 6 & 3 = 2, not 3, and fails; type 0
        // always passes.
        return mBreakPointCategory <= 0 || (mBreakPointCategory & type) == type;
    }

    public boolean isResponsiveDeviceType(int type) {
        return mDeviceType <= 0 || (mDeviceType & type) == type;
    }

    public boolean isResponsiveModel(int type) {
        return mCustomModel <= 0 || (mCustomModel & type) == type;
    }

    public boolean isResponsiveRomVersion(int type) {
        return mRomVersion <= 0 || (mRomVersion & type) == type;
    }

    public boolean isResponsiveWindowStatus(int type) {
        return mWindowStatus <= 0 || (mWindowStatus & type) == type;
    }

    public ResponsiveState setBreakPointCategory(int value) {
        mBreakPointCategory = value;
        return this;
    }

    public ResponsiveState setCustomModel(int value) {
        mCustomModel = value;
        return this;
    }

    public ResponsiveState setDeviceType(int value) {
        mDeviceType = value;
        return this;
    }

    public ResponsiveState setDisplay(Display value) {
        mDisplay = value;
        return this;
    }

    public ResponsiveState setOrientation(int value) {
        mOrientation = value;
        return this;
    }

    public ResponsiveState setProportion(int value) {
        mProportion = value;
        return this;
    }

    public ResponsiveState setRomVersion(int value) {
        mRomVersion = value;
        return this;
    }

    public ResponsiveState setRotation(int value) {
        mRotation = value;
        return this;
    }

    /**
     * Copies only the five mask fields; size, display, rotation, orientation, proportion and
     * mGridLayout keep their own values. A null argument changes nothing.
     */
    public void setTo(ResponsiveState state) {
        if (state != null) {
            mWindowStatus = state.getWindowStatus();
            mDeviceType = state.getDeviceType();
            mRomVersion = state.getRomVersion();
            mBreakPointCategory = state.getBreakPointCategory();
            mCustomModel = state.getCustomModel();
        }
    }

    public ResponsiveState setWindowHeight(int value) {
        mWindowHeight = value;
        return this;
    }

    public ResponsiveState setWindowStatus(int value) {
        mWindowStatus = value;
        return this;
    }

    public ResponsiveState setWindowWidth(int value) {
        mWindowWidth = value;
        // The flag reads mWindowStatus as it is now, so setWindowStatus must run first for a new
        // status to reach the layout; only a status of exactly 256 makes it true.
        mGridLayout = GridSystem.get().createGridLayout(value, mWindowStatus == 256);
        return this;
    }

    @Override
    public String toString() {
        // Only fields above zero and a non-null grid layout are listed, so a default state prints
        // as "{}".
        StringBuffer sb = new StringBuffer("{");
        if (mWindowStatus > 0) {
            sb.append(" window = ").append(mWindowStatus);
        }
        if (mDeviceType > 0) {
            sb.append(", device = ").append(mDeviceType);
        }
        if (mRomVersion > 0) {
            sb.append(", rom = ").append(mRomVersion);
        }
        if (mBreakPointCategory > 0) {
            sb.append(", category = ").append(mBreakPointCategory);
        }
        if (mCustomModel > 0) {
            sb.append(", model = ").append(mCustomModel);
        }
        if (mWindowWidth > 0) {
            sb.append(", windowWidth = ").append(mWindowWidth);
        }
        if (mGridLayout != null) {
            sb.append(", gridSystem = ").append(mGridLayout.toString());
        }
        sb.append('}');
        String str = sb.toString();
        sb.setLength(0);
        return str;
    }


}
