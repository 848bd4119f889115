/*
 * Declares the optional operations a progress bar in this package can support. Each has an empty
 * default, so an implementation overrides only the ones it handles, and a call to any other does
 * nothing.
 */
package com.torviria.widget.components.progress;

import android.content.Context;
import android.graphics.drawable.Drawable;

public interface VBaseProgressBar {
    default void setTrackThickness(int width){
    }
    default void setTrackCornerRadius(int radius){
    }
    default void setProgressDrawableAlternative(){
    }
    default void setProgressDrawableAlternative(int progressColor, int secondProgressColor, int backgroundColor) {
    }
    default void setIndeterminateDrawableAlternative(Drawable d){
    }
    default void setProgressBarDrawable(Drawable drawable){
    }
    @Deprecated
    default void enableFollowSystemColor(boolean enableFollowColor){

    }
    default void setIndicatorSize(int width) {
    }
    /**
     * Defaults to 0, a fully transparent color, for implementations that keep no loading color.
     */
    default int getmLoadingCircleColor() {
        return 0x00000000;
    }
    default void setLoadingColor(int lineColor, int pointColor) {
    }

    /**
     * Takes the same line and point colors as setLoadingColor; neither default does anything.
     */
    @Deprecated
    default void setLoaingColor(int lineColor, int pointColor) {
    }

    default void setFollowSystemColor(boolean enableFollowColor) {
    }
    default void setAdaptNightMode(boolean enableFYSR) {
    }
    default void startAccessibilityAtTime(){

    }
    default void setAccessibilityUpdateTime(long s){

    }

    default void setAccessibilityCustomStatus(String... status){

    }

    default void stop(){

    }
    default void openRepeat(Context context,int resid){

    }
    default void closeRepeat(){

    }
    default void clear(){

    }
    default void setSupportCircleRadius(boolean on){

    }

}
