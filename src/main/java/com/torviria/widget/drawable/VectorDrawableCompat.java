package com.torviria.widget.drawable;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Xml;

import androidx.core.graphics.PathParser;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Vector drawable read from a &lt;vector&gt; resource, whose named groups and paths can be reached
 * (getTargetByName) and changed: a path's fill and stroke colors and alphas, its trim; a group's
 * rotation, scale and translation. The widgets recolor named paths of their icons with it, and the
 * animated vector drawable animates those properties.
 */
public class VectorDrawableCompat extends Drawable {

    /**
     * obtainStyledAttributes needs the attribute ids in ascending order. The arrays are sorted
     * once, and index() finds positions with binarySearch, so the order the ids are listed in does
     * not matter.
     */
    private static final int[] VECTOR_ATTRS = sorted(android.R.attr.width, android.R.attr.height,
            android.R.attr.viewportWidth, android.R.attr.viewportHeight, android.R.attr.alpha);
    private static final int[] GROUP_ATTRS = sorted(android.R.attr.name, android.R.attr.rotation,
            android.R.attr.pivotX, android.R.attr.pivotY, android.R.attr.scaleX, android.R.attr.scaleY,
            android.R.attr.translateX, android.R.attr.translateY);
    private static final int[] PATH_ATTRS = sorted(android.R.attr.name, android.R.attr.pathData,
            android.R.attr.fillColor, android.R.attr.strokeColor, android.R.attr.strokeWidth,
            android.R.attr.fillAlpha, android.R.attr.strokeAlpha, android.R.attr.strokeLineCap,
            android.R.attr.strokeLineJoin, android.R.attr.strokeMiterLimit, android.R.attr.trimPathStart,
            android.R.attr.trimPathEnd, android.R.attr.trimPathOffset, android.R.attr.fillType);

    private static int[] sorted(int... attrs) {
        Arrays.sort(attrs);
        return attrs;
    }

    /**
     * attr must be one of the ids in attrs. Otherwise binarySearch returns a negative value.
     */
    private static int index(int[] attrs, int attr) {
        return Arrays.binarySearch(attrs, attr);
    }

    /** A group: transforms its children (rotation and scale about the pivot, then translation). */
    public static class VGroup {
        /**
         * Holds VGroup, VClipPath and VFullPath in document order. That order is both the drawing
         * order and the order in which clips apply.
         */
        final List<Object> children = new ArrayList<>();
        final Matrix localMatrix = new Matrix();
        String name;
        float rotate;
        float pivotX;
        float pivotY;
        float scaleX = 1f;
        float scaleY = 1f;
        float translateX;
        float translateY;
        Drawable owner;

        /**
         * The pivot is moved to the origin, then scaled, rotated, and moved back plus the
         * translation. Example: pivot (12,12), rotate 90, point (24,12) → (12,0) → (0,12) →
         * (12,24).
         */
        void updateLocalMatrix() {
            localMatrix.reset();
            localMatrix.postTranslate(-pivotX, -pivotY);
            localMatrix.postScale(scaleX, scaleY);
            localMatrix.postRotate(rotate, 0, 0);
            localMatrix.postTranslate(translateX + pivotX, translateY + pivotY);
            // Every setter below rebuilds the whole matrix and then redraws through the owner.
            if (owner != null) {
                owner.invalidateSelf();
            }
        }

        public String getGroupName() {
            return name;
        }

        public float getRotation() {
            return rotate;
        }

        public void setRotation(float rotation) {
            rotate = rotation;
            updateLocalMatrix();
        }

        public float getPivotX() {
            return pivotX;
        }

        public void setPivotX(float value) {
            pivotX = value;
            updateLocalMatrix();
        }

        public float getPivotY() {
            return pivotY;
        }

        public void setPivotY(float value) {
            pivotY = value;
            updateLocalMatrix();
        }

        public float getScaleX() {
            return scaleX;
        }

        public void setScaleX(float value) {
            scaleX = value;
            updateLocalMatrix();
        }

        public float getScaleY() {
            return scaleY;
        }

        public void setScaleY(float value) {
            scaleY = value;
            updateLocalMatrix();
        }

        public float getTranslateX() {
            return translateX;
        }

        public void setTranslateX(float value) {
            translateX = value;
            updateLocalMatrix();
        }

        public float getTranslateY() {
            return translateY;
        }

        public void setTranslateY(float value) {
            translateY = value;
            updateLocalMatrix();
        }
    }

    /** A clip path: clips the children after it in its group. */
    static class VClipPath {
        String name;
        Path path;
    }

    /** A drawn path with its fill and stroke. */
    public static class VFullPath {
        String name;
        Path path;
        int fillColor;
        int strokeColor;
        float strokeWidth;
        /**
         * Alphas are fractions from 0 to 1, multiplied with the colour's own alpha when drawing.
         */
        float fillAlpha = 1f;
        float strokeAlpha = 1f;
        /**
         * Trim values are fractions of the path length. The defaults 0, 1 and 0 draw the whole
         * path.
         */
        float trimPathStart;
        float trimPathEnd = 1f;
        float trimPathOffset;
        Paint.Cap strokeLineCap = Paint.Cap.BUTT;
        Paint.Join strokeLineJoin = Paint.Join.MITER;
        float strokeMiterLimit = 4f;
        Path.FillType fillType = Path.FillType.WINDING;
        Drawable owner;

        private void changed() {
            if (owner != null) {
                owner.invalidateSelf();
            }
        }

        public String getPathName() {
            return name;
        }

        public int getFillColor() {
            return fillColor;
        }

        public void setFillColor(int color) {
            fillColor = color;
            changed();
        }

        public int getStrokeColor() {
            return strokeColor;
        }

        public void setStrokeColor(int color) {
            strokeColor = color;
            changed();
        }

        public float getStrokeWidth() {
            return strokeWidth;
        }

        public void setStrokeWidth(float width) {
            strokeWidth = width;
            changed();
        }

        public float getFillAlpha() {
            return fillAlpha;
        }

        public void setFillAlpha(float alpha) {
            fillAlpha = alpha;
            changed();
        }

        public float getStrokeAlpha() {
            return strokeAlpha;
        }

        public void setStrokeAlpha(float alpha) {
            strokeAlpha = alpha;
            changed();
        }

        public float getTrimPathStart() {
            return trimPathStart;
        }

        public void setTrimPathStart(float value) {
            trimPathStart = value;
            changed();
        }

        public float getTrimPathEnd() {
            return trimPathEnd;
        }

        public void setTrimPathEnd(float value) {
            trimPathEnd = value;
            changed();
        }

        public float getTrimPathOffset() {
            return trimPathOffset;
        }

        public void setTrimPathOffset(float value) {
            trimPathOffset = value;
            changed();
        }
    }

    /**
     * The root group keeps its default identity transform. The constructor sets its owner, and it
     * is never registered by name.
     */
    private final VGroup mRoot = new VGroup();
    /**
     * Name to group, path or clip path. A later element with the same name replaces the earlier
     * one.
     */
    private final Map<String, Object> mTargets = new HashMap<>();
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Scratch path shared by every clip and draw, reset before each use.
     */
    private final Path mRenderPath = new Path();
    private float mViewportWidth;
    private float mViewportHeight;
    private int mIntrinsicWidth;
    private int mIntrinsicHeight;
    /**
     * android:alpha from the resource. It is multiplied with mAlpha (0..255) from setAlpha.
     */
    private float mBaseAlpha = 1f;
    private int mAlpha = 255;
    private ColorFilter mColorFilter;

    /**
     * Instances come from create(), which reads the resource.
     */
    VectorDrawableCompat() {
        mFillPaint.setStyle(Paint.Style.FILL);
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mRoot.owner = this;
    }

    /** Reads the &lt;vector&gt; resource resId; null if it cannot be read. */
    public static VectorDrawableCompat create(Resources res, int resId, Resources.Theme theme) {
        XmlResourceParser parser = null;
        try {
            parser = res.getXml(resId);
            int type;
            while ((type = parser.next()) != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
                // skip to the root element
            }
            // The first element must be <vector>. Any other root gives null.
            if (type != XmlPullParser.START_TAG || !"vector".equals(parser.getName())) {
                return null;
            }
            VectorDrawableCompat drawable = new VectorDrawableCompat();
            drawable.inflateVector(res, parser, Xml.asAttributeSet(parser), theme);
            return drawable;
        } catch (Exception e) {
            return null;
        } finally {
            if (parser != null) {
                parser.close();
            }
        }
    }

    private static TypedArray obtain(Resources res, Resources.Theme theme, AttributeSet attrs, int[] set) {
        // With a theme, ?attr references resolve. Without one, obtainAttributes reads only literal
        // values.
        return theme != null ? theme.obtainStyledAttributes(attrs, set, 0, 0) : res.obtainAttributes(attrs, set);
    }

    void inflateVector(Resources res, XmlPullParser parser, AttributeSet attrs, Resources.Theme theme) throws Exception {
        TypedArray a = obtain(res, theme, attrs, VECTOR_ATTRS);
        // getDimension converts to pixels, and the cast truncates. Example: 24dp at density 2.625
        // gives 63.
        mIntrinsicWidth = (int) a.getDimension(index(VECTOR_ATTRS, android.R.attr.width), 0);
        mIntrinsicHeight = (int) a.getDimension(index(VECTOR_ATTRS, android.R.attr.height), 0);
        // When no viewport is given, it falls back to the intrinsic pixel size.
        mViewportWidth = a.getFloat(index(VECTOR_ATTRS, android.R.attr.viewportWidth), mIntrinsicWidth);
        mViewportHeight = a.getFloat(index(VECTOR_ATTRS, android.R.attr.viewportHeight), mIntrinsicHeight);
        mBaseAlpha = a.getFloat(index(VECTOR_ATTRS, android.R.attr.alpha), 1f);
        a.recycle();

        // Stack of open groups. The root stays at the bottom, because pops happen only while more
        // than one group is open.
        ArrayDeque<VGroup> groups = new ArrayDeque<>();
        groups.push(mRoot);
        int depth = parser.getDepth();
        int type;
        // Reads until the end of the document. Elements inside unknown tags are still added to the
        // current group.
        while ((type = parser.next()) != XmlPullParser.END_DOCUMENT
                && (type != XmlPullParser.END_TAG || parser.getDepth() >= depth)) {
            if (type == XmlPullParser.START_TAG) {
                VGroup current = groups.peek();
                String tag = parser.getName();
                // attrs follows the parser, so at each start tag it holds that element's
                // attributes.
                if ("path".equals(tag)) {
                    VFullPath path = readPath(res, theme, attrs);
                    current.children.add(path);
                    register(path.name, path);
                } else if ("clip-path".equals(tag)) {
                    // Only name and pathData are read from a clip-path.
                    TypedArray c = obtain(res, theme, attrs, PATH_ATTRS);
                    VClipPath clip = new VClipPath();
                    clip.name = c.getString(index(PATH_ATTRS, android.R.attr.name));
                    String data = c.getString(index(PATH_ATTRS, android.R.attr.pathData));
                    // Without pathData the clip is empty, so the children after it in the group
                    // draw nothing.
                    clip.path = data != null ? PathParser.createPathFromPathData(data) : new Path();
                    c.recycle();
                    current.children.add(clip);
                    register(clip.name, clip);
                } else if ("group".equals(tag)) {
                    VGroup group = readGroup(res, theme, attrs);
                    current.children.add(group);
                    // The following elements go into this group until its end tag pops it.
                    groups.push(group);
                    register(group.name, group);
                }
            } else if (type == XmlPullParser.END_TAG && "group".equals(parser.getName()) && groups.size() > 1) {
                groups.pop();
            }
        }
    }

    private void register(String name, Object target) {
        if (name != null) {
            mTargets.put(name, target);
        }
    }

    private VGroup readGroup(Resources res, Resources.Theme theme, AttributeSet attrs) {
        TypedArray a = obtain(res, theme, attrs, GROUP_ATTRS);
        VGroup group = new VGroup();
        group.owner = this;
        group.name = a.getString(index(GROUP_ATTRS, android.R.attr.name));
        group.rotate = a.getFloat(index(GROUP_ATTRS, android.R.attr.rotation), 0f);
        group.pivotX = a.getFloat(index(GROUP_ATTRS, android.R.attr.pivotX), 0f);
        group.pivotY = a.getFloat(index(GROUP_ATTRS, android.R.attr.pivotY), 0f);
        group.scaleX = a.getFloat(index(GROUP_ATTRS, android.R.attr.scaleX), 1f);
        group.scaleY = a.getFloat(index(GROUP_ATTRS, android.R.attr.scaleY), 1f);
        group.translateX = a.getFloat(index(GROUP_ATTRS, android.R.attr.translateX), 0f);
        group.translateY = a.getFloat(index(GROUP_ATTRS, android.R.attr.translateY), 0f);
        a.recycle();
        group.updateLocalMatrix();
        return group;
    }

    private VFullPath readPath(Resources res, Resources.Theme theme, AttributeSet attrs) {
        TypedArray a = obtain(res, theme, attrs, PATH_ATTRS);
        VFullPath path = new VFullPath();
        path.owner = this;
        path.name = a.getString(index(PATH_ATTRS, android.R.attr.name));
        String data = a.getString(index(PATH_ATTRS, android.R.attr.pathData));
        path.path = data != null ? PathParser.createPathFromPathData(data) : new Path();
        // A fillColor or strokeColor of 0, including a missing one, makes drawPath skip that fill
        // or stroke.
        path.fillColor = a.getColor(index(PATH_ATTRS, android.R.attr.fillColor), 0);
        path.strokeColor = a.getColor(index(PATH_ATTRS, android.R.attr.strokeColor), 0);
        path.strokeWidth = a.getFloat(index(PATH_ATTRS, android.R.attr.strokeWidth), 0f);
        path.fillAlpha = a.getFloat(index(PATH_ATTRS, android.R.attr.fillAlpha), 1f);
        path.strokeAlpha = a.getFloat(index(PATH_ATTRS, android.R.attr.strokeAlpha), 1f);
        path.strokeMiterLimit = a.getFloat(index(PATH_ATTRS, android.R.attr.strokeMiterLimit), 4f);
        path.trimPathStart = a.getFloat(index(PATH_ATTRS, android.R.attr.trimPathStart), 0f);
        path.trimPathEnd = a.getFloat(index(PATH_ATTRS, android.R.attr.trimPathEnd), 1f);
        path.trimPathOffset = a.getFloat(index(PATH_ATTRS, android.R.attr.trimPathOffset), 0f);
        // 0 is butt, 1 round, 2 square. Any other value draws butt.
        switch (a.getInt(index(PATH_ATTRS, android.R.attr.strokeLineCap), 0)) {
            case 1:
                path.strokeLineCap = Paint.Cap.ROUND;
                break;
            case 2:
                path.strokeLineCap = Paint.Cap.SQUARE;
                break;
            default:
                path.strokeLineCap = Paint.Cap.BUTT;
                break;
        }
        switch (a.getInt(index(PATH_ATTRS, android.R.attr.strokeLineJoin), 0)) {
            case 1:
                path.strokeLineJoin = Paint.Join.ROUND;
                break;
            case 2:
                path.strokeLineJoin = Paint.Join.BEVEL;
                break;
            default:
                path.strokeLineJoin = Paint.Join.MITER;
                break;
        }
        // 1 is evenOdd. Anything else draws with the winding rule.
        path.fillType = a.getInt(index(PATH_ATTRS, android.R.attr.fillType), 0) == 1
                ? Path.FillType.EVEN_ODD : Path.FillType.WINDING;
        a.recycle();
        return path;
    }

    /** The group, path or clip path with that android:name, or null. */
    public Object getTargetByName(String name) {
        // Elements without android:name are never registered, so they can't be reached here.
        return mTargets.get(name);
    }

    /**
     * Returns the same instance, so target changes are seen by every holder of this drawable.
     */
    @Override
    public Drawable mutate() {
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        // Empty bounds or a non-positive viewport draw nothing, which also keeps the scale below
        // from dividing by zero.
        if (getBounds().isEmpty() || mViewportWidth <= 0 || mViewportHeight <= 0) {
            return;
        }
        int save = canvas.save();
        canvas.translate(getBounds().left, getBounds().top);
        // Maps viewport units to bounds. Example: viewport 24 in 72px bounds scales by 3, stroke
        // widths included.
        canvas.scale(getBounds().width() / mViewportWidth, getBounds().height() / mViewportHeight);
        drawGroup(canvas, mRoot, new Matrix());
        canvas.restoreToCount(save);
    }

    private void drawGroup(Canvas canvas, VGroup group, Matrix parentMatrix) {
        // The parent's matrix is copied so siblings don't see this group's transform. preConcat
        // applies the local transform before the parent's.
        Matrix matrix = new Matrix(parentMatrix);
        matrix.preConcat(group.localMatrix);
        // Clips set by this group's clip-paths end when the group ends.
        int save = canvas.save();
        for (Object child : group.children) {
            if (child instanceof VGroup) {
                drawGroup(canvas, (VGroup) child, matrix);
            } else if (child instanceof VClipPath) {
                mRenderPath.reset();
                // The clip uses the same transformed coordinates as the paths it clips.
                mRenderPath.addPath(((VClipPath) child).path, matrix);
                canvas.clipPath(mRenderPath);
            } else if (child instanceof VFullPath) {
                drawPath(canvas, (VFullPath) child, matrix);
            }
        }
        canvas.restoreToCount(save);
    }

    private void drawPath(Canvas canvas, VFullPath path, Matrix matrix) {
        Path source = path.path;
        // A range of 0 to 1 draws the whole path whatever the offset.
        if (path.trimPathStart != 0f || path.trimPathEnd != 1f) {
            source = trimmed(path);
        }
        mRenderPath.reset();
        mRenderPath.addPath(source, matrix);
        mRenderPath.setFillType(path.fillType);
        // Example: android:alpha 0.5, setAlpha 128, opaque fill with fillAlpha 1: 255 × 1 × 0.5 ×
        // 128/255 rounds to 64.
        float alpha = mBaseAlpha * mAlpha / 255f;
        if (path.fillColor != 0) {
            mFillPaint.setColor(path.fillColor);
            // setAlpha must come after setColor, which would otherwise overwrite it with the
            // colour's alpha.
            mFillPaint.setAlpha(Math.round(android.graphics.Color.alpha(path.fillColor) * path.fillAlpha * alpha));
            mFillPaint.setColorFilter(mColorFilter);
            canvas.drawPath(mRenderPath, mFillPaint);
        }
        if (path.strokeColor != 0 && path.strokeWidth > 0) {
            mStrokePaint.setColor(path.strokeColor);
            mStrokePaint.setAlpha(Math.round(android.graphics.Color.alpha(path.strokeColor) * path.strokeAlpha * alpha));
            // The width scales with the group transform. Example: width 2 in a group scaled 2×
            // gives 4 viewport units, and the canvas scale then maps that to pixels.
            mStrokePaint.setStrokeWidth(matrix.mapRadius(path.strokeWidth));
            mStrokePaint.setStrokeCap(path.strokeLineCap);
            mStrokePaint.setStrokeJoin(path.strokeLineJoin);
            mStrokePaint.setStrokeMiter(path.strokeMiterLimit);
            mStrokePaint.setColorFilter(mColorFilter);
            canvas.drawPath(mRenderPath, mStrokePaint);
        }
    }

    private static Path trimmed(VFullPath path) {
        PathMeasure measure = new PathMeasure(path.path, false);
        float length = measure.getLength();
        // The offset wraps through % 1. Example: start 0.5, end 0.9, offset 0.3 gives 0.8 and 0.2,
        // so two segments are drawn. With start 0.25 and end 1, end wraps to 0 and the same branch
        // draws from 0.25 to the end.
        float start = ((path.trimPathStart + path.trimPathOffset) % 1f) * length;
        float end = ((path.trimPathEnd + path.trimPathOffset) % 1f) * length;
        Path out = new Path();
        // A span of a whole length or more returns the untrimmed path.
        if (path.trimPathEnd - path.trimPathStart >= 1f) {
            return path.path;
        }
        if (start > end) {
            measure.getSegment(start, length, out, true);
            measure.getSegment(0f, end, out, true);
        } else {
            measure.getSegment(start, end, out, true);
        }
        out.rLineTo(0, 0);
        return out;
    }

    @Override
    public int getIntrinsicWidth() {
        return mIntrinsicWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return mIntrinsicHeight;
    }

    @Override
    public void setAlpha(int alpha) {
        // Redraws only when the value changes.
        if (mAlpha != alpha) {
            mAlpha = alpha;
            invalidateSelf();
        }
    }

    @Override
    public int getAlpha() {
        return mAlpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mColorFilter = colorFilter;
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Always translucent, since paths need not cover the bounds.
        return PixelFormat.TRANSLUCENT;
    }
}
