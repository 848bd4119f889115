/*
 * Plain holder for battery levels of a left part, a right part, a box and an overall value, plus a
 * charging-state bit mask that the three charging getters decode.
 */
package com.vivo.connect.center.model;

public class Battery {
    private int mAll;
    private int mBox;
    /**
     * Bit mask: 1 is left, 2 is right, 4 is box. For example, 5 means left and box are charging
     * and right is not.
     */
    private int mChargingState;
    private int mLeft;
    private int mRight;

    public int getAll() {
        return this.mAll;
    }

    public int getBox() {
        return this.mBox;
    }

    public boolean getBoxChargingState() {
        return (this.mChargingState & 4) == 4;
    }

    public int getChargingState() {
        return this.mChargingState;
    }

    public int getLeft() {
        return this.mLeft;
    }

    public boolean getLeftChargingState() {
        return (this.mChargingState & 1) == 1;
    }

    public int getRight() {
        return this.mRight;
    }

    public boolean getRightChargingState() {
        return (this.mChargingState & 2) == 2;
    }

    public boolean isEmpty() {
        // Counts as empty only when every level is zero or below. A single positive level, such as
        // mAll = 40 with the rest 0, makes it non-empty. The charging mask is ignored.
        return this.mLeft <= 0 && this.mRight <= 0 && this.mBox <= 0 && this.mAll <= 0;
    }

    public void setAll(int all) {
        this.mAll = all;
    }

    public void setBox(int box) {
        this.mBox = box;
    }

    public void setChargingState(int chargingState) {
        this.mChargingState = chargingState;
    }

    public void setLeft(int left) {
        this.mLeft = left;
    }

    public void setRight(int right) {
        this.mRight = right;
    }

    @Override
    public String toString() {
        return "Battery{mLeft=" + this.mLeft + ", mRight=" + this.mRight + ", mBox=" + this.mBox + ", chargingState=" + this.mChargingState + ", mAll=" + this.mAll + '}';
    }
}
