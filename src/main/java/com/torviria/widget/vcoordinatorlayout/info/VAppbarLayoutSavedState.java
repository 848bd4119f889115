/*
 * Parcelable saved state for an app bar that stores scroll completeness, the first visible child's
 * index, its shown fraction, and minimum-height and no-scroll flags. The fields are written after
 * the superclass state and must be read back in exactly the same order.
 */
package com.torviria.widget.vcoordinatorlayout.info;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

public class VAppbarLayoutSavedState extends AbsSavedState {
    public boolean fullyScrolled;
    public int firstVisibleChildIndex;
    public float firstVisibleChildPercentageShown;
    public boolean firstVisibleChildAtMinimumHeight;
    public boolean forceNoScroll = false;

    /**
     * Reads in the same order as writeToParcel. Booleans are single bytes written as 1 or 0, so
     * both the != 0 and == 1 tests decode them correctly.
     */
    public VAppbarLayoutSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
        fullyScrolled = source.readByte() != 0;
        firstVisibleChildIndex = source.readInt();
        firstVisibleChildPercentageShown = source.readFloat();
        firstVisibleChildAtMinimumHeight = source.readByte() != 0;
        forceNoScroll = source.readByte() == 1;
    }

    public VAppbarLayoutSavedState(Parcelable superState) {
        super(superState);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeByte((byte) (fullyScrolled ? 1 : 0));
        out.writeInt(firstVisibleChildIndex);
        out.writeFloat(firstVisibleChildPercentageShown);
        out.writeByte((byte) (firstVisibleChildAtMinimumHeight ? 1 : 0));
        out.writeByte((byte) (forceNoScroll ? 1 : 0));
    }

    /**
     * ClassLoaderCreator lets the superclass state be unparcelled with the caller's loader.
     */
    public static final Creator<VAppbarLayoutSavedState> CREATOR =
            new ClassLoaderCreator<VAppbarLayoutSavedState>() {
                @Override
                public VAppbarLayoutSavedState createFromParcel(Parcel source, ClassLoader loader) {
                    return new VAppbarLayoutSavedState(source, loader);
                }

                @Override
                public VAppbarLayoutSavedState createFromParcel(Parcel source) {
                    // The plain variant passes a null loader through to the superclass.
                    return new VAppbarLayoutSavedState(source, null);
                }

                @Override
                public VAppbarLayoutSavedState[] newArray(int size) {
                    return new VAppbarLayoutSavedState[size];
                }
            };
}
