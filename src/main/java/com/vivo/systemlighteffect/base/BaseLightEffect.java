/*
 * Base for path-shaped light effects. The outline comes from a caller-set custom path or from a
 * rounded rectangle over the view's width and height. The getters report the custom path's bounds,
 * otherwise 0..width and 0..height, and every path builder here reads them. Setting a path or a
 * layout change marks the bounds dirty; the next preDraw calls refreshCallback once and clears the
 * flag, so subclasses can recompute geometry first.
 */
package com.vivo.systemlighteffect.base;

import android.content.Context;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.WindowManager;

import app.canvas.BaseCanvasEffect;
import app.device.SystemEffectFlags;
import app.render.PathShaderBundle;

import java.util.ArrayList;

import path.PathOutlineUtil;

/**
 * 效果基类
 */
public abstract class BaseLightEffect extends BaseCanvasEffect {

    // region Custom path support
    public Path customPath = null;
    /**
     * Passed to PathShaderBundle.init, marking whether the sampled outline is closed.
     */
    public boolean closedPath = false;
    public final RectF pathBounds = new RectF();
    /**
     * Starts true, so the first preDraw that finds a refreshCallback set runs a refresh.
     */
    public boolean boundsChanged = true;

    // region Path dimension getters
    public final float getPathLeft() {
        return customPath != null ? pathBounds.left : 0;
    }

    public final float getPathTop() {
        return customPath != null ? pathBounds.top : 0;
    }

    /**
     * Without a custom path these span the whole view, e.g. a 1080x2400 view gives width 1080 and
     * height 2400.
     */
    public final float getPathWidth() {
        return customPath != null ? pathBounds.width() : width;
    }

    public final float getPathHeight() {
        return customPath != null ? pathBounds.height() : height;
    }
    public final float getPathRight() {
        return customPath != null ? pathBounds.right : width;
    }

    public final float getPathBottom() {
        return customPath != null ? pathBounds.bottom : height;
    }

    public Path cachedRectPath = null;
    public float cornerRadius = 0f;
    public boolean useSmoothCorners;

    /**
     * path must be non-null, since computeBounds is called on it. It is kept by reference, so
     * later caller edits reach buildPath, but pathBounds holds the bounds computed here until the
     * next call.
     */
    public final void setCustomPath(Path path) {
        customPath = path;
        customPath.computeBounds(pathBounds);
        boundsChanged = true;
        if (SystemEffectFlags.isDebugTextEnabled()) {
            // Debug label only: outer-grow views put it at the bounds' corner, others 100 in from
            // it.
            if (name.contains("OuterGrow")) {
                label = "pathBounds:" + pathBounds + " view:" + name;
                labelX = pathBounds.left;
                labelY = pathBounds.top;
            } else {
                label = "pathBounds:" + pathBounds + " view:" + name;
                labelX = pathBounds.left + 100f;
                labelY = pathBounds.top + 100f;
            }
        }
    }

    /**
     * Runs from preDraw when bounds changed. While null, boundsChanged stays true, so the refresh
     * waits until a callback is set.
     */
    public RefreshCallback refreshCallback = null;

    /**
     * 构建路径（统一处理自定义路径和传统矩形路径）
     *
     * @param reusePath 可复用的路径对象，如果为null会创建新的
     * @param offset    路径向内偏移量
     * @return 构建好的路径
     */
    public final Path buildPath(Path reusePath, float offset) {
        // Reusing the caller's path avoids an allocation per build.
        Path path = reusePath != null ? reusePath : new Path();

        // offset is ignored for a custom path, which is copied as is.
        if (customPath != null) {
            // 使用自定义路径，直接拷贝
            path.reset();
            path.set(customPath);
        } else {
            // 构建传统圆角矩形路径
            if (useSmoothCorners) {
                // 使用平滑曲率路径
                PathOutlineUtil.buildRoundedPath(path,
                        getPathLeft() + offset, getPathTop() + offset,
                        getPathRight() - offset, getPathBottom() - offset,
                        cornerRadius, true, true, true, true);
            } else {
                // 使用传统圆角矩形
                path.reset();
                // offset insets every side, e.g. bounds 0,0,1080,2400 with offset 8 give a
                // rectangle from 8,8 to 1072,2392.
                path.addRoundRect(getPathLeft() + offset, getPathTop() + offset,
                        getPathRight() - offset, getPathBottom() - offset,
                        cornerRadius, cornerRadius, Path.Direction.CW);
            }
        }

        return path;
    }
    /**
     * Fills reusePath in place and returns nothing. A custom path is copied, and the rectangle is
     * inset by 1 on every side.
     */
    public final void buildStrokePath(Path reusePath) {
         Path path = reusePath != null ? reusePath : new Path();

        if (customPath != null) {
            path.reset();
            path.set(customPath);
        } else {
            path.reset();
            path.addRoundRect(getPathLeft() + 1f, getPathTop() + 1f,
                    getPathRight() - 1f, getPathBottom() - 1f,
                    cornerRadius, cornerRadius, Path.Direction.CW);
        }
    }

    /**
     * 根据路径采样点创建绘制节点
     */
    public final PathShaderBundle createPathDrawable(float blurX, float blurY) {
        PathShaderBundle blurNode = new PathShaderBundle();
        Path path = customPath;
        if (path == null) {
            // The rectangle path is kept in a field so its Path object is allocated once, but it
            // is rebuilt on every call.
            if (cachedRectPath == null) {
                cachedRectPath = new Path();
            }

            if (useSmoothCorners) {
                // 使用平滑曲率路径
                PathOutlineUtil.buildRoundedPath(cachedRectPath,
                        getPathLeft(), getPathTop(), getPathRight(), getPathBottom(), cornerRadius,
                        true, true, true, true);
            } else {
                // 使用传统圆角矩形
                cachedRectPath.reset();
                if (cornerRadius != 0) {
                    cachedRectPath.addRoundRect(getPathLeft(), getPathTop(), getPathRight(), getPathBottom(), cornerRadius, cornerRadius, Path.Direction.CW);
                } else {
                    cachedRectPath.addRect(getPathLeft(), getPathTop(), getPathRight(), getPathBottom(), Path.Direction.CW);
                }
            }

            path = cachedRectPath;
        }

        // 从路径采样顶点
        ArrayList<Float> pointsList = new ArrayList<>();
        // Samples the outline at step 10 into pointsList, which goes to the bundle as a boxed
        // Float array with the blur offsets.
        PathOutlineUtil.extractPoints(path, pointsList, 10f);

        // 设置路径点到节点
        blurNode.init(pointsList.toArray(new Float[pointsList.size()]), blurX, blurY, closedPath);

        return blurNode;
    }

    public interface RefreshCallback {
        void onRefresh();
    }

    public WindowManager windowManager = null;
    /**
     * Defaults until reassigned; shaders receive these through setScreenSize.
     */
    public int screenWidth = 1080;
    public int screenHeight = 2400;

    /**
     * Stays -1 unless a subclass constructor sets it.
     */
    public int effectId = -1;
    public float effectStrength = 1f;

    public BaseLightEffect(Context context) {
        super(context);
        // A layout change only marks the bounds dirty; the refresh itself waits for preDraw.
        layoutListener = (w, h, l, t) -> boundsChanged = true;
        preDraw = canvas -> {
            // The flag is cleared after onRefresh returns, so a setCustomPath made inside
            // onRefresh does not cause a second refresh.
            if (boundsChanged && refreshCallback != null) {
                refreshCallback.onRefresh();
                boundsChanged = false;
            }
        };
    }
}
