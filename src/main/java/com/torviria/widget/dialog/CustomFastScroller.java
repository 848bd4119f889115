/*
 * Base for a fast-scroller wrapper around a ViewGroup list, where createFastScroller returns a
 * VCustomFastScroller. This base keeps whatever initScroller builds, which here is null, and every
 * other method does nothing or returns 0 or false.
 */
package com.torviria.widget.dialog;

import android.view.MotionEvent;
import android.view.ViewGroup;

public class CustomFastScroller {

    public Object fastScroller = null;

    public CustomFastScroller(ViewGroup listView) {
        // initScroller is called from the constructor, so an override runs before the subclass's
        // own field initializers.
        fastScroller = initScroller(listView);
    }

    public static CustomFastScroller createFastScroller(ViewGroup listView){
        return new VCustomFastScroller(listView);
    }

    public Object initScroller(ViewGroup listView) {
        Object scroller = null;
        return scroller;
    }

    public Object getFastScroller(){
        return fastScroller;
    }

    public void onScrollChanged(float pos){

    }

    public void setPadding(int paddingTop, int r, int paddingBottom, int b){

    }

    public int getFastThumbHeight(){
        return 0;
    }

    public void refreshColors(){

    }

    public void setScrollBarEnabled(boolean enabled){

    }

    public boolean onTouchEvent(MotionEvent ev){
        return false;
    }

    public void onScrollChanged(){

    }
}
