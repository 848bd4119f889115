/*
 * Base item record carrying a list item type and an animation flag. Only itemType crosses a
 * Parcel: writeToParcel, the Parcel constructor and readFromParcel all handle that single int, so
 * shouldAnim comes back false after unparceling. compareAndSet and the copy constructor, unlike
 * the parcel path, do carry shouldAnim.
 */
package com.vivo.connectcenter.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.vivo.connectcenter.common.utils.LogUtils2;

/**
 * 基础数据类
 */
public class BaseInfo implements IData, Parcelable {
    private static final String TAG = "BaseInfo";
    public static final Creator<BaseInfo> CREATOR = new Creator<BaseInfo>() {
        @Override
        public BaseInfo createFromParcel(Parcel in) {
            return new BaseInfo(in);
        }

        @Override
        public BaseInfo[] newArray(int size) {
            return new BaseInfo[size];
        }
    };
    /**
     * -1 until set; it is the only field written to a Parcel.
     */
    private int itemType = -1;
    private boolean shouldAnim = false;


    /**
     * 有改动的地方，才进行替换
     *
     * @return true, 如果有更新值
     */
    public boolean compareAndSet(BaseInfo info) {
        if (info == null) {
            return false;
        }
        // Only shouldAnim is merged; itemType is never compared or copied here.
        boolean result = false;
        if (shouldAnim != info.isShouldAnim()) {
            shouldAnim = info.isShouldAnim();
            result = true;
            LogUtils2.verbose(TAG, "shouldAnim changed to " + shouldAnim);
        }
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getItemType() {
        return itemType;
    }

    public boolean isDynaDevice() {
        // True only when itemType equals the fixed value 9999999.
        return itemType == 9999999;
    }

    public boolean isShouldAnim() {
        return shouldAnim;
    }

    public void readFromParcel(Parcel in) {
        // Must read exactly what writeToParcel writes, one int, in the same order.
        itemType = in.readInt();
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setShouldAnim(boolean shouldAnim) {
        this.shouldAnim = shouldAnim;
    }

    @Override
    public String toString() {
        return "\nBaseInfo{" + "itemType=" + itemType + ", shouldAnim=" + shouldAnim + '}';
    }

    public BaseInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(itemType);
    }

    /**
     * 拷贝
     */
    public BaseInfo(BaseInfo info) {
        // A null source leaves the defaults, itemType -1 and shouldAnim false.
        if (info == null) {
            return;
        }
        this.itemType = info.itemType;
        this.shouldAnim = info.shouldAnim;
    }

    public BaseInfo(Parcel in) {
        itemType = in.readInt();
    }
}
