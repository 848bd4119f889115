/*
 * Defines what a blank (empty-state) page offers: showing and dismissing it, access to its title,
 * hint, icon and button views, click-listener setup, and callbacks for night-mode and
 * responsive-layout changes. Every method has a default that does nothing or returns null or
 * false, so an implementation overrides only what it supports and callers must expect null views.
 */
package com.torviria.widget.blank;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.widget.TextView;

import com.torviria.widget.responsive.ResponsiveState;

/**
 * 空白页操作接口类
 */
public interface IBlankView {

    /**
     * 展示
     */
    default void show(){

    }

    /**
     * 带动画的展示
     */
    default void showPost(){

    }

    /**
     * 不带动画
     */
    default void showNoAnim(){

    }

    /**
     * 关闭
     */
    default void dismiss(){

    }

    /**
     * 底部按钮
     * BottomFixedLayout
     */
    default View getBottomButtonView(){
        // Null means the page has no bottom button, so callers must check before using it.
        return null;
    };

    /**
     * 中央首个按钮
     */
    default View getFirstCenterButtonView(){
        return null;
    };

    /**
     * 中央第二个按钮
     */
    default View getSecondCenterButtonView(){
        return null;
    };

    /**
     * 空白页的标题
     */
    default TextView getBlankTextView(){
        return null;
    };

    /**
     * 空白页的文本提示
     */
    default TextView getBlankAssistTextView(){
        return null;
    };

    /**
     * 空白页的图标
     * 可能是 ImageView,也可能是 VLottieAnimationView
     */
    default View getIconView(){
        // Null by default; when present it may be an ImageView or a Lottie view, so callers check
        // the type before casting.
        return null;
    }

    /**
     * 设置空白页的标题
     */
    default void setBlankText(CharSequence text){

    }

    /**
     * 设置空白页的文本提示
     */
    default void setBlankAssistText(CharSequence assistText){

    }

    /**
     * 设置底部按钮的点击事件
     * BottomFixedLayout
     */
    default void setBottomButtonClickListener(View.OnClickListener onClickListener){

    }

    /**
     * 设置中央按钮的点击事件
     */
    default void setCenterButtonClickListener(View.OnClickListener leftListener, View.OnClickListener rightListener){

    }

    /**
     * 是否正在播放动画
     */
    default boolean isAnimating(){
        // False by default, so a page without animation reports itself idle.
        return false;
    }

    /**
     * 是否可以滑动
     */
    default boolean isCanScroll(){
        return false;
    }

    /**
     * 夜间模式与日间模式切换时，触发的回调
     */
    default void darkModeChange(){

    }

    /**
     * 响应式布局断点改变时，触发的回调
     * @param newConfig  当前config
     * @param iResponsiveState  当前响应式状态
     * @param responsiveRefresh 是否重新布局
     */
    default void onResponsiveLayout(Configuration newConfig, ResponsiveState iResponsiveState, boolean responsiveRefresh){

    }

    /**
     * onBindResponsive为responsive的配置方法
     */
    default void onBindResponsive(ResponsiveState responsive){

    }

    /**
     * 设置响应式精准定位时，传入的Activity
     */
    default Activity getResponsiveSubject() {
        // Null by default, meaning no Activity is supplied for precise responsive positioning.
        return null;
    }

    /**
     * 更新image大图模式
     */
    default void updatePictureMode(ResponsiveState responsive){

    }
}
