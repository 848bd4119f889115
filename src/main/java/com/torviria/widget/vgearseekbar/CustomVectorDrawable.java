/*
 * Inflates a vector drawable from an XML resource into a subclass whose draw first turns the
 * canvas's night mode off through VSeekbarUtil and then draws normally. create moves the parser to
 * the root element before inflating, and returns null on a parse or IO failure, so callers must
 * check for null.
 */
package com.torviria.widget.vgearseekbar;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.VectorDrawable;
import android.util.AttributeSet;
import android.util.Xml;

import androidx.annotation.DrawableRes;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 自定义矢量绘图，用于为矢量绘图做 Canvas setNightMode兼容。
 */
public class CustomVectorDrawable extends VectorDrawable {
    private static final String TAG = "CustomVectorDrawable";

    public static CustomVectorDrawable create(Resources res, @DrawableRes int resId) {
        try {
            XmlPullParser parser = res.getXml(resId);
            AttributeSet attrs = Xml.asAttributeSet(parser);
            int type;
            // Skips prolog and whitespace events so inflate receives the parser positioned on the
            // root element.
            while ((type = parser.next()) != XmlPullParser.START_TAG &&
                    type != XmlPullParser.END_DOCUMENT) {
                // Empty loop
            }
            CustomVectorDrawable drawable = new CustomVectorDrawable();
            drawable.inflate(res, parser, attrs);
            return drawable;
        } catch (XmlPullParserException | IOException e) {
            // 解析失败时返回 null
        }
        return null;
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            // 关闭画布的夜间模式
            VSeekbarUtil.setNightMode("android.graphics.Canvas", canvas, 0);
        } catch (NoSuchMethodError | Exception e) {
            // 不支持时忽略
        }
        super.draw(canvas);
    }
}
