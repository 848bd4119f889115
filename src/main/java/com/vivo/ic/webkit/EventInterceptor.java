package com.vivo.ic.webkit;

import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.DragEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

/**
 * @class 交互事件修改类
 * @methods onVisibilityChange 显现改变时候
 * @methods createInputConnection 创建输入框
 * @methods handleDrag 拖拽输入
 * @methods onFocusChange 焦点改变时
 * @methods onScrollChange 滑动改变时
 * @methods onOverScroll 滑出
 * @methods onSizeChange 尺寸改变时
 * @methods drawContent 绘制内容
 * @methods onDetached 独立时
 * @methods onAttached 相关联时
 * @methods onKeyDown2 键按下时
 * @methods onKeyUp2 键松开时
 * @methods onConfigChanged 设置修改
 * @methods onTouchIntercept 触摸拦截
 * @methods onDispatchEvent 系统监听事件
 */
public class EventInterceptor {
    /**
     * Receives the events that BaseWebView's forwarder passes on. When it is null, those events
     * are dropped and boolean hooks return false.
     */
    public EventInterceptor nextInterceptor;

    /**
     * Every base method here throws NullPointerException. An interceptor set as nextInterceptor must
     * therefore override each hook that can reach it.
     */
    public void onAttached(){ throw null; }

    public void drawContent(Canvas canvas){ throw null; }

    public void onDetached(){ throw null; }

    public void onConfigChanged(Configuration config){ throw null; }

    public InputConnection createInputConnection(EditorInfo outAttrs) { throw null;}

    public boolean onKeyDown2(int keyCode, KeyEvent event){ throw null; }

    public void onComputeScroll(){ throw null; }

    public boolean onKeyUp2(int keyCode, KeyEvent event){ throw null; }

    public void drawOverContent(Canvas canvas){ throw null; }

    public boolean handleDrag(DragEvent event){ throw null; }

    public void onFocusChange(boolean gainFocus,int direction,Rect previouslyFocusRect){ throw null; }

    public boolean onTouch(MotionEvent ev){ throw null; }

    public void onOverScroll(int l,int t,boolean clampedX,boolean clampedY){ throw null; }

    public void onScrollChange(int l,int t,int oldl,int oldt){ throw null; }

    public void onSizeChange(int w,int h,int oldw,int oldh){ throw null; }

    public boolean onTouchIntercept(MotionEvent arg){ throw null; }

    public void onVisibilityChange(View changedView, int visibility){ throw null; }

    public boolean onDispatchEvent(int deltaX,int deltaY,int scrollX,int scrollY,int scrollRangeX,int scrollRangeY,int maxOverScrollX,int maxOverScrollY,boolean isTouchEvent){ throw null; }
}
