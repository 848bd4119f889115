/*
 * Builds seek bar track and thumb drawables and recolours vector drawables, choosing variants by
 * ROM version and region. Track builders stack background, secondary-progress and progress layers
 * in a LayerDrawable, with ids android.R.id.background, secondaryProgress and progress so that a
 * ProgressBar can find each layer. Thumb colouring goes through getTintThumbColor to
 * getTintCustomThumbColor and modifySvgColor, which set fill and stroke colours on named vector
 * paths by reflection. The reflective handles are cached in static fields on first use and shared
 * by later calls. The version predicates compare VRomVersionUtils.getMergedRomVersion against
 * fixed thresholds, combined with the isOverSeas flag.
 */
package com.torviria.widget.vgearseekbar;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import accessibility.LogMessageUtils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.VectorDrawable;
import android.util.ArrayMap;
import android.view.ContextThemeWrapper;
import android.view.Gravity;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.resmap.bridge.ContextBridge;
import com.torviria.widget.drawable.VectorDrawableCompat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class VSeekbarUtil {
	private static final String TAG = "VSeekbarUtil";
	private static final String COLOR_PRIMARY = "colorPrimary";
	private static final String COLOR_STROKE_PRIMARY = "colorStrokePrimary";
	/**
	 * Sentinel for "no explicit colour". Because it equals opaque white as an int, a caller cannot
	 * pass opaque white where this sentinel is checked.
	 */
	public static final int DEFAULT_COLOR = -1;
	/**
	 * Passed as the alpha argument to getDisableColor, it keeps 30% of the colour's alpha, e.g.
	 * 255 becomes 76.
	 */
	public static final float DISABLE_ALPHA_RATE = 0.3f;

	/**
	 * Reflective handles cached by modifySvgColor on its first call and reused by every later
	 * call.
	 */
	private static Method setFillColor;
	private static Method setStrokeColor;
	private static Field sFieldVectorState;
	private static Field sFieldVGTargetsMap;
	/**
	 * Read once when the class loads, so every region check below sees the same value for the life
	 * of the process.
	 */
	public static boolean isOverSeas = VReflectionUtils.isOverSeas();

	/**
	 * A height of zero or less is replaced by the region-specific gear-width dimension before
	 * delegating, so the seven-argument overload never applies its own fallback here.
	 */
	public static LayerDrawable createCustomSeekBarDrawable(Context context, int backgroundColor, int progressDrawableColor, int secondaryProgressColor, int heightPx, boolean isDefaultRadius) {
		return createCustomSeekBarDrawable(context, backgroundColor, progressDrawableColor, secondaryProgressColor,
				heightPx <= 0
						? context.getResources().getDimensionPixelSize(VReflectionUtils.isOverSeas() ? R.dimen.seekbar_gear_width_vos5 : R.dimen.seekbar_gear_width)
						: heightPx,
				isDefaultRadius, false);
	}

	/**
	 * Delegates with the default gear-width dimension as the track height.
	 */
	public static LayerDrawable createCustomSeekBarDrawable1(Context context) {
		return createCustomSeekBarDrawable1(context, context.getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width));
	}

	/**
	 * Passing -1 for either width or height leaves the intrinsic size unset, so the drawable takes
	 * whatever bounds its container gives it.
	 */
	public static GradientDrawable createGradientDrawable(int width, int height, int solidColor, boolean rectShape, float cornerRadius) {
		GradientDrawable drawable = new GradientDrawable();
		if (width != -1 && height != -1) {
			drawable.setSize(width, height);
		}
		if (rectShape) {
			drawable.setShape(GradientDrawable.RECTANGLE);
			drawable.setCornerRadius(cornerRadius);
		} else {
			drawable.setShape(GradientDrawable.OVAL);
		}
		drawable.setColor(solidColor);
		return drawable;
	}

	/**
	 * Plain colour layers without scaling or clipping, so each layer fills the whole bounds
	 * whatever the progress level.
	 */
	public static LayerDrawable createLayerDrawable(int backgroundColor, int progressDrawableColor, int secondaryProgressColor) {
		Drawable[] ds = {new ColorDrawable(backgroundColor), new ColorDrawable(secondaryProgressColor), new ColorDrawable(progressDrawableColor),};
		LayerDrawable layerDrawable = new LayerDrawable(ds);
		layerDrawable.setId(0, android.R.id.background);
		layerDrawable.setId(1, android.R.id.secondaryProgress);
		layerDrawable.setId(2, android.R.id.progress);
		return layerDrawable;
	}

	/**
	 * StateListDrawable returns the first matching state set, and the empty set matches
	 * everything, so the disabled entry must be added before the catch-all.
	 */
	public static StateListDrawable createThumbSelector(Drawable normalDrawable, Drawable disableDrawable) {
		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(new int[]{-android.R.attr.state_enabled}, disableDrawable);
		drawable.addState(new int[0], normalDrawable);
		return drawable;
	}

	/**
	 * Rounds half up for positive values, e.g. 4dp at density 2.75 gives 11.0 + 0.5 = 11.5,
	 * truncated to 11.
	 */
	public static int dp2px(Context context, int dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * Returns null for a null drawable and for a drawable whose intrinsic width or height is not
	 * positive, such as a plain ColorDrawable.
	 */
	public static Bitmap drawable2Bitmap(Drawable drawable) {
		if (drawable == null) {
			return null;
		}
		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();
		Bitmap bitmap = null;
		if (width > 0 && height > 0) {
			// Opaque drawables use the smaller RGB_565 format; anything that may carry
			// transparency needs ARGB_8888 to keep alpha.
			bitmap = Bitmap.createBitmap(width, height, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(bitmap);
			try {
				// setNightMode is looked up by reflection; if anything escapes from it, a fresh
				// Canvas on the same bitmap is used instead.
				setNightMode("android.graphics.Canvas", canvas, 0);
			} catch (NoSuchMethodError | Exception e) {
				canvas = new Canvas(bitmap);
			}
			drawable.setBounds(0, 0, width, height);
			drawable.draw(canvas);
		}
		return bitmap;
	}

	/**
	 * Keeps the RGB bits and scales only the alpha, e.g. 0xFF112233 with 0.3 gives alpha 255 * 0.3
	 * = 76.5, truncated to 76, so the result is 0x4C112233.
	 */
	public static int getDisableColor(int color, float alpha) {
		int disabledColor = (0xFFFFFF & color) | (((int) (Color.alpha(color) * alpha)) << 24);
		return disabledColor;
	}

	/**
	 * Used for older overseas ROMs by both getTintThumbColor overloads that check the region.
	 */
	public static Drawable getOldTintThumbColor(Context context, int gameColor) {
		return BaseSeekbarUtils.getOldTintThumbColor(context, gameColor);
	}

	/**
	 * Draws the source into a bitmap snapshot first, so later changes to src do not reach the
	 * returned drawable.
	 */
	public static Drawable getRoundedDrawable(Context context, Drawable src, int radius) {
		Resources resources = context.getResources();
		Bitmap bitmap = drawable2Bitmap(src);
		RoundedBitmapDrawable roundDrawable = RoundedBitmapDrawableFactory.create(resources, bitmap);
		// Only updates the drawable when the requested radius differs from its current one.
		// setCornerRadius triggers a redraw with the new value.
		if (roundDrawable.getCornerRadius() != radius) {
			// A radius of 0 removes the bitmap shader; any radius >= 1 rounds the corners.
			roundDrawable.setCornerRadius(radius);
		}
		return roundDrawable;
	}

	/**
	 * 更新Seekbar的thumb的颜色，给优化启用使用的
	 *
	 * @param context    上下文
	 * @param ringColor  滑块描边颜色
	 * @param tempColor  滑块内部颜色
	 */
	public static Drawable getScaleTintThumbColor(Context context, int ringColor, int tempColor) {
		// Same colouring path as getTintThumbColor, but it starts from the scale thumb vector
		// resource.
		return getTintCustomThumbColor(context, R.drawable.torviria_seekbar_thumb_scale_rom16_0, ringColor, tempColor);
	}

	/**
	 * Reads android.os.SystemProperties.get(key, default) by reflection; any lookup or invocation
	 * failure returns defaultValue unchanged.
	 */
	public static String getSystemPropString(String key, String defaultValue) {
		String result = defaultValue;
		try {
			@SuppressWarnings("rawtypes")
        Class clazz = Class.forName("android.os.SystemProperties");
			@SuppressWarnings("unchecked")
        Method getString = clazz.getMethod("get", new Class[]{String.class, String.class});
			// The null receiver works because get is a static method.
			result = (String) getString.invoke(null, new Object[]{key, defaultValue});
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 更新Seekbar的thumb的颜色
	 *
	 * @param context               上下文
	 * @param tempThumbDrawableRes  seekbar的thumb的原始drawable
	 * @param tempRingColor         滑块描边颜色
	 * @param tempColor             滑块内部颜色，-1时使用默认颜色
	 */
	public static Drawable getTintCustomThumbColor(Context context, int tempThumbDrawableRes, int tempRingColor, int tempColor) {
		// Fill goes to the path named SEEKBAR_THUMB_INNER_ROM13_5 and stroke to
		// SEEKBAR_THUMB_ROM13_5; both maps feed modifySvgColor, which applies fills before
		// strokes.
		HashMap<String, Integer> fillColorsMap = new HashMap<>();
		HashMap<String, Integer> strokeColorMap = new HashMap<>();
		int colorPrimary = context.getResources().getColor(R.color.torviria_seekbar_thumb_color_rom13_5);
		if (context instanceof ContextBridge) {
			// A ContextBridge can map the resource id to another one, and that mapped id is the
			// one loaded.
			tempThumbDrawableRes = ((ContextBridge) context).getResMapId(tempThumbDrawableRes);
		}
		// DEFAULT_COLOR (-1) means "use the theme inner colour". Because opaque white is also -1
		// as an int, it can never be requested as an inner colour through this path.
		if (tempColor != DEFAULT_COLOR) {
			fillColorsMap.put("SEEKBAR_THUMB_INNER_ROM13_5", tempColor);
		} else {
			fillColorsMap.put("SEEKBAR_THUMB_INNER_ROM13_5", colorPrimary);
		}
		strokeColorMap.put("SEEKBAR_THUMB_ROM13_5", tempRingColor);
		// modifySvgColor loads a new drawable on each call, so each thumb gets its own colours.
		return modifySvgColor(context, tempThumbDrawableRes, fillColorsMap, strokeColorMap);
	}

	/**
	 * 获取设置过颜色的滑块（海外vos6以下使用以前的逻辑）
	 *
	 * @param context  上下文
	 * @param color 色值
	 */
	public static Drawable getTintThumbColor(Context context, int color) {
		// Overseas ROMs at version 5.0 or below take the older tinting path; all other ROMs use
		// the default inner colour.
		if (isOverSeas && !isOverseasVos6(context)) {
			return getOldTintThumbColor(context, color);
		} else {
			return getTintThumbColor(context, color, DEFAULT_COLOR);
		}
	}

	/**
	 * Changes the given drawable in place and returns that same instance. An exception on one
	 * entry stops all remaining entries, including every stroke entry once a fill fails.
	 */
	public static Drawable getVectorDrawableAfterFillAndStrokeColor(Drawable drawable, HashMap<String, Integer> fillColorsMap, HashMap<String, Integer> strokeColorMap) {
		if (drawable instanceof VectorDrawable) {
			VectorDrawable vectorDrawable = (VectorDrawable) drawable;
			try {
				// The getTargetByName handle is looked up on each call here, unlike the cached
				// handles used by modifySvgColor.
				Method method1 = VectorDrawable.class.getDeclaredMethod("getTargetByName", String.class);
				method1.setAccessible(true);
				Iterator iterator1 = fillColorsMap.entrySet().iterator();
				while (iterator1.hasNext()) {
					Map.Entry entry = (Map.Entry) iterator1.next();
					String name = (String) entry.getKey();
					Object target = method1.invoke(vectorDrawable, name);
					// The setter is resolved on the target's runtime class, so the name must refer
					// to a path that declares setFillColor; otherwise the exception ends the loop.
					Method method2 = target.getClass().getDeclaredMethod("setFillColor", int.class);
					method2.setAccessible(true);
					method2.invoke(target, entry.getValue());
				}
				Iterator iterator2 = strokeColorMap.entrySet().iterator();
				while (iterator2.hasNext()) {
					Map.Entry entry = (Map.Entry) iterator2.next();
					String name = (String) entry.getKey();
					Object target = method1.invoke(vectorDrawable, name);
					Method method3 = target.getClass().getDeclaredMethod("setStrokeColor", int.class);
					method3.setAccessible(true);
					method3.invoke(target, entry.getValue());
				}
			} catch (Exception e) {
				LogMessageUtils.logError(e, new StringBuilder("getSvgAfterFillColor:"), TAG);
			}
		} else {
			VLogUtils.e(TAG, "not VectorDrawable");
		}
		return drawable;
	}

	/**
	 * Fill-only variant of the method above, with the same in-place change and
	 * stop-on-first-failure behaviour.
	 */
	public static Drawable getVectorDrawableAfterFillColor(Drawable drawable, HashMap<String, Integer> colorsMap) {
		if (drawable instanceof VectorDrawable) {
			VectorDrawable vectorDrawable = (VectorDrawable) drawable;
			try {
				Method method1 = VectorDrawable.class.getDeclaredMethod("getTargetByName", String.class);
				method1.setAccessible(true);
				Iterator iterator1 = colorsMap.entrySet().iterator();
				while (iterator1.hasNext()) {
					Map.Entry entry = (Map.Entry) iterator1.next();
					String name = (String) entry.getKey();
					Object target = method1.invoke(vectorDrawable, name);
					Method method2 = target.getClass().getDeclaredMethod("setFillColor", int.class);
					method2.setAccessible(true);
					method2.invoke(target, entry.getValue());
				}
			} catch (Exception e) {
				LogMessageUtils.logError(e, new StringBuilder("getSvgAfterFillColor:"), TAG);
			}
		} else {
			VLogUtils.e(TAG, "not VectorDrawable");
		}
		return drawable;
	}

	/**
	 * Stroke-only variant; a name that does not resolve to a target throws and skips the remaining
	 * entries.
	 */
	public static Drawable getVectorDrawableAfterStrokeColor(Drawable drawable, HashMap<String, Integer> strokeColorMap) {
		if (drawable instanceof VectorDrawable) {
			VectorDrawable vectorDrawable = (VectorDrawable) drawable;
			try {
				Method method1 = VectorDrawable.class.getDeclaredMethod("getTargetByName", String.class);
				method1.setAccessible(true);
				Iterator iterator2 = strokeColorMap.entrySet().iterator();
				while (iterator2.hasNext()) {
					Map.Entry entry = (Map.Entry) iterator2.next();
					String name = (String) entry.getKey();
					Object target = method1.invoke(vectorDrawable, name);
					Method method3 = target.getClass().getDeclaredMethod("setStrokeColor", int.class);
					method3.setAccessible(true);
					method3.invoke(target, entry.getValue());
				}
			} catch (Exception e) {
				LogMessageUtils.logError(e, new StringBuilder("getSvgAfterFillColor:"), TAG);
			}
		} else {
			VLogUtils.e(TAG, "not VectorDrawable");
		}
		return drawable;
	}

	/**
	 * True for overseas versions above 5.0 and for domestic versions of 15.0 or higher.
	 */
	public static boolean isDefaultRadius(Context context) {
		return isOverseasVos6(context) || isGreaterEqualOs5(context);
	}

	/**
	 * Inclusive threshold: a domestic version of exactly 14.0 counts.
	 */
	public static boolean isDomesticOS4(Context context) {
		return VRomVersionUtils.getMergedRomVersion(context) >= 14.0f && !isOverSeas;
	}

	/**
	 * 是不是国内OS5系统以上
	 */
	public static boolean isDomesticOS5(Context context) {
		// Strict threshold: domestic 15.0 returns false here but true from isGreaterEqualOs5.
		return !isOverSeas && VRomVersionUtils.getMergedRomVersion(context) > 15.0f;
	}

	/**
	 * 是不是国内Os5及以上系统
	 */
	public static boolean isGreaterEqualOs5(Context context) {
		// Inclusive counterpart of isDomesticOS5.
		return !isOverSeas && VRomVersionUtils.getMergedRomVersion(context) >= 15.0f;
	}

	/**
	 * Always false on domestic ROMs, whatever the version.
	 */
	public static boolean isLessOverseasVos7(Context context) {
		return isOverSeas && VRomVersionUtils.getMergedRomVersion(context) < 7.0f;
	}

	/**
	 * True for overseas versions above 6.0 or domestic versions above 15.0.
	 */
	public static boolean isOs6(Context context) {
		return isOverseasVos7(context) || isDomesticOS5(context);
	}

	/**
	 * Strict comparison, so a version exactly equal to versionValue does not count.
	 */
	private static boolean isOverseasMoreThanVos(Context context, float versionValue) {
		return isOverSeas && VRomVersionUtils.getMergedRomVersion(context) > versionValue;
	}

	/**
	 * 是不是海外vos5.0以上
	 */
	public static boolean isOverseasVos6(Context context) {
		// For example, overseas 5.0 returns false and 5.5 returns true.
		return isOverseasMoreThanVos(context, 5.0f);
	}

	/**
	 * 是不是海外vos6.0以上
	 */
	public static boolean isOverseasVos7(Context context) {
		return isOverseasMoreThanVos(context, 6.0f);
	}

	/**
	 * 修改Drawable的颜色（svg文件）
	 *
	 * @param fillColors   填充颜色
	 * @param strokeColors 描边颜色
	 */
	public static VectorDrawable modifySvgColor(Context context, int id, Map<String, Integer> fillColors, Map<String, Integer> strokeColors) {
		// Loads a new drawable, reaches the private target map in its state by reflection and
		// applies each colour to the target under the same key. On any failure it logs the error
		// and still returns the drawable, possibly only partly recoloured.
		CustomVectorDrawable d = CustomVectorDrawable.create(context.getResources(), id);
		try {
			Class vectorState = Class.forName("android.graphics.drawable.VectorDrawable$VectorDrawableState");
			Class VFullPath = Class.forName("android.graphics.drawable.VectorDrawable$VFullPath");

			// Each handle is resolved and made accessible only while its cached field is null, and
			// later calls reuse it.
			if (sFieldVectorState == null) {
				Field fieldVectorState = VectorDrawable.class.getDeclaredField("mVectorState");
				fieldVectorState.setAccessible(true);
				sFieldVectorState = fieldVectorState;
			}
			Object mVectorStateObj = sFieldVectorState.get(d);
			if (sFieldVGTargetsMap == null) {
				Field fieldVGTargetsMap = vectorState.getDeclaredField("mVGTargetsMap");
				fieldVGTargetsMap.setAccessible(true);
				sFieldVGTargetsMap = fieldVGTargetsMap;
			}
			// Keys are the android:name values of the vector's paths and groups.
			ArrayMap<String, Object> mVGTargetsMap = (ArrayMap<String, Object>) sFieldVGTargetsMap.get(mVectorStateObj);
			if (setFillColor == null) {
				Method methodFillSetColor = VFullPath.getDeclaredMethod("setFillColor", int.class);
				methodFillSetColor.setAccessible(true);
				setFillColor = methodFillSetColor;
			}
			if (setStrokeColor == null) {
				Method methodStrokeSetColor = VFullPath.getDeclaredMethod("setStrokeColor", int.class);
				methodStrokeSetColor.setAccessible(true);
				setStrokeColor = methodStrokeSetColor;
			}

			// A key missing from the map yields a null receiver, so invoke throws, the exception
			// is caught below and the remaining keys are skipped.
			for (String key : fillColors.keySet()) {
				Object obj = mVGTargetsMap.get(key);
				setFillColor.invoke(obj, fillColors.get(key));
			}
			for (String key : strokeColors.keySet()) {
				Object obj = mVGTargetsMap.get(key);
				setStrokeColor.invoke(obj, strokeColors.get(key));
			}

		} catch (Exception e) {
			VLogUtils.d(TAG, "fillSvgColor error:" + e.getMessage());
		}
		// Returned even when recolouring failed, so callers always get a drawable.
		return d;
	}

	/**
	 * Calls setNightMode(int) on object only if classPath names a class with that public method;
	 * lookup failures are ignored and invocation failures are only logged.
	 */
	public static void setNightMode(String classPath, Object object, int paramInt) {
		Object instance = null;
		try {
			Class<?> clazz = Class.forName(classPath);
			Method method = clazz.getMethod("setNightMode", int.class);
			method.setAccessible(true);
			instance = method;
		} catch (Exception exception) {
		}
		if (instance != null) {
			try {
				((Method) instance).invoke(object, paramInt);
			} catch (Exception exception) {
				VLogUtils.e(exception.toString());
			}
		}
	}

	/**
	 * Builds a theme wrapper from themeResId and loads the vector resource with that theme, then
	 * casts the result of mutate back to VectorDrawableCompat.
	 */
	public static VectorDrawableCompat setVecColorCompat(Context context, int themeResId, int resourcesId) {
		ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(context, themeResId);
		VectorDrawableCompat drawableCompat = (VectorDrawableCompat) VectorDrawableCompat.create(context.getResources(), resourcesId, contextThemeWrapper.getTheme()).mutate();
		return drawableCompat;
	}

	public static Drawable setVecFillAlpha(Context context, int resourcesId, String name, float fillAlpha) {
		// Uses theme id 0, so the wrapper gets no explicit theme resource. Only a target that is a
		// VFullPath gets the alpha; a group or an unknown name leaves the drawable unchanged.
		Drawable drawable = setVecColorCompat(context, 0, resourcesId);
		if (drawable != null && drawable instanceof VectorDrawableCompat) {
			VectorDrawableCompat vector = (VectorDrawableCompat) drawable;
			Object target = vector.getTargetByName(name);
			if (target instanceof VectorDrawableCompat.VFullPath) {
				((VectorDrawableCompat.VFullPath) target).setFillAlpha(fillAlpha);
			}
		} else {
			drawable = null;
		}
		return drawable;
	}

	public static Drawable setVecFillColor(Context context, int resourcesId, String name, int fillColor) {
		// Same flow as setVecFillAlpha, setting the fill colour of the named path.
		Drawable drawable = setVecColorCompat(context, 0, resourcesId);
		if (drawable != null && drawable instanceof VectorDrawableCompat) {
			VectorDrawableCompat vector = (VectorDrawableCompat) drawable;
			Object target = vector.getTargetByName(name);
			if (target instanceof VectorDrawableCompat.VFullPath) {
				((VectorDrawableCompat.VFullPath) target).setFillColor(fillColor);
			}
		} else {
			drawable = null;
		}
		return drawable;
	}

	public static Drawable setVecStrokeColor(Context context, int resourcesId, String name, int strokeColor) {
		// Same flow again, setting the stroke colour of the named path.
		Drawable drawable = setVecColorCompat(context, 0, resourcesId);
		if (drawable != null && drawable instanceof VectorDrawableCompat) {
			VectorDrawableCompat vector = (VectorDrawableCompat) drawable;
			Object target = vector.getTargetByName(name);
			if (target instanceof VectorDrawableCompat.VFullPath) {
				((VectorDrawableCompat.VFullPath) target).setStrokeColor(strokeColor);
			}
		} else {
			drawable = null;
		}
		return drawable;
	}

	/**
	 * Track built from theme colours. The background fills the bounds, while the secondary and
	 * primary layers are wrapped in ScaleDrawable so that their width follows the level set by the
	 * ProgressBar.
	 */
	public static LayerDrawable createCustomSeekBarDrawable1(Context context, int heightPx) {
		if (heightPx <= 0) {
			heightPx = context.getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width);
		}
		// 背景色
		GradientDrawable background = VSeekbarUtil.createGradientDrawable(-1, -1, context.getResources().getColor(R.color.torviria_seekbar_color_seekbar_background_rom13_5), true, 0.0f);
		// 第二进度条色
		GradientDrawable drawSecondary = VSeekbarUtil.createGradientDrawable(-1, -1, context.getResources().getColor(R.color.torviria_seekbar_progress_horizontal_second_color_rom13_5), true, 0.0f);
		// A width scale of 1.0 with LEFT gravity makes the drawn width grow from the left with the
		// level, e.g. level 5000 of 10000 shows half the width; -1 leaves the height unscaled.
		ScaleDrawable secondary = new ScaleDrawable(drawSecondary, Gravity.LEFT, 1.0f, -1.0f);
		// 进度条颜色
		GradientDrawable drawablePrimary = VSeekbarUtil.createGradientDrawable(-1, -1, context.getResources().getColor(R.color.torviria_seekbar_track_gradient_startColor_rom13_5), true, 0.0f);
		// Both the disabled and enabled states map to the same colour, so enabling the bar does
		// not change the progress colour.
		int[][] states=new int[][]{
				new int[]{-android.R.attr.state_enabled},
				new int[]{android.R.attr.state_enabled}
		};
		int[] colors = new int[]{
				(context.getResources().getColor(R.color.torviria_seekbar_track_gradient_startColor_rom13_5)),
				(context.getResources().getColor(R.color.torviria_seekbar_track_gradient_startColor_rom13_5)),
		};
		drawablePrimary.setColor(new ColorStateList(states,colors));
		ScaleDrawable primary = new ScaleDrawable(drawablePrimary, Gravity.LEFT, 1.0f, -1.0f);

		// Layers are filled out of index order, but the result is still background, secondary,
		// then primary from bottom to top, matching the ids below.
		Drawable[] arrayDrawable = new Drawable[3];
		arrayDrawable[0] = background;
		arrayDrawable[2] = primary;
		arrayDrawable[1] = secondary;
		LayerDrawable layerDrawable = new LayerDrawable(arrayDrawable);
		layerDrawable.setId(0, android.R.id.background);
		layerDrawable.setId(1, android.R.id.secondaryProgress);
		layerDrawable.setId(2, android.R.id.progress);
		// Only the background gets vertical centring; layers 0 and 1 get the fixed height, while
		// layer 2 keeps the full bounds height.
		layerDrawable.setLayerGravity(0, Gravity.CENTER_VERTICAL);
		layerDrawable.setLayerHeight(0, heightPx);
		layerDrawable.setLayerHeight(1, heightPx);
		return layerDrawable;
	}

	/**
	 * The context is not read; the result matches the two-argument createThumbSelector.
	 */
	public static StateListDrawable createThumbSelector(Context context, Drawable normalDrawable, Drawable disableDrawable) {
		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(new int[]{-android.R.attr.state_enabled}, disableDrawable);
		drawable.addState(new int[0], normalDrawable);

		return drawable;
	}

	/**
	 * 更新Seekbar的thumb的颜色
	 *
	 * @param context    上下文
	 * @param color      滑块描边颜色
	 * @param innerColor 滑块内部颜色
	 */
	public static Drawable getTintThumbColor(Context context, int color, int innerColor, boolean isAdapt) {
		// The older overseas path is taken only when isAdapt is true; otherwise even older
		// overseas ROMs use the vector thumb.
		if (isOverSeas && !isOverseasVos6(context) && isAdapt) {
			return getOldTintThumbColor(context, color);
		} else {
			return getTintThumbColor(context, color, innerColor);
		}
	}

	/**
	 * Delegates with the default gear-width dimension; the result is null when background or
	 * primary is null.
	 */
	public static LayerDrawable createCustomSeekBarDrawable(Context context, Drawable background, Drawable primary, Drawable secondary) {
		return createCustomSeekBarDrawable(context, background, primary, secondary, context.getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width));
	}

	/**
	 * 使用给定的drawable创建圆角的seekbar
	 *
	 * @param background  Disabled background drawable
	 * @param primary Enabled Drawable
	 * @param secondary 为空时使用background
	 */
	public static LayerDrawable createCustomSeekBarDrawable(Context context, Drawable background, Drawable primary, Drawable secondary, int heightPx) {
		// The background and primary drawables are required and secondary is optional. A missing
		// background or primary gives null instead of a partial track.
		if (background == null || primary == null) {
			return null;
		}
		if (heightPx <= 0) {
			heightPx = context.getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width);
		}
		// Corners are rounded to half the height, e.g. a 12px track gives a radius of 6, which
		// makes the ends semicircular.
		int halfHeight = heightPx / 2;

		Drawable roundedBackground = getRoundedDrawable(context, background, halfHeight);
		primary = getRoundedDrawable(context, primary, halfHeight);
		ScaleDrawable primaryScale = new ScaleDrawable(primary, Gravity.LEFT, 1.0f, -1.0f);

		// The unrounded background is the fallback, and it is rounded again separately below.
		secondary = secondary != null ? secondary : background;
		secondary = getRoundedDrawable(context, secondary, halfHeight);
		ScaleDrawable secondaryScale = new ScaleDrawable(secondary, Gravity.LEFT, 1.0f, -1.0f);

		// Progress sits at index 1 and secondary progress at index 2, so the secondary layer is
		// drawn above the primary.
		Drawable[] arrayDrawable = new Drawable[3];
		arrayDrawable[0] = roundedBackground;
		arrayDrawable[1] = primaryScale;
		arrayDrawable[2] = secondaryScale;
		LayerDrawable layerDrawable = new LayerDrawable(arrayDrawable);
		layerDrawable.setId(0, android.R.id.background);
		layerDrawable.setId(1, android.R.id.progress);
		layerDrawable.setId(2, android.R.id.secondaryProgress);
		// All three layers are centred and given the same height, so they line up.
		layerDrawable.setLayerGravity(0, Gravity.CENTER_VERTICAL);
		layerDrawable.setLayerGravity(1, Gravity.CENTER_VERTICAL);
		layerDrawable.setLayerGravity(2, Gravity.CENTER_VERTICAL);
		layerDrawable.setLayerHeight(0, heightPx);
		layerDrawable.setLayerHeight(1, heightPx);
		layerDrawable.setLayerHeight(2, heightPx);
		return layerDrawable;
	}

	/**
	 * Returns null without a normal drawable; the pressed and selected entries are optional.
	 */
	public static StateListDrawable createThumbSelector(Drawable normalDrawable, Drawable pressedDrawable, Drawable selectedDrawable) {
		if (normalDrawable == null) {
			return null;
		}
		StateListDrawable drawable = new StateListDrawable();
		// Pressed is added before selected, so a thumb that is both pressed and selected shows the
		// pressed drawable.
		if (pressedDrawable != null) {
			drawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
		}
		if (selectedDrawable != null) {
			drawable.addState(new int[]{android.R.attr.state_selected}, selectedDrawable);
		}
		drawable.addState(new int[0], normalDrawable);

		return drawable;
	}

	/**
	 * 更新Seekbar的thumb的颜色
	 *
	 * @param context    上下文
	 * @param color      滑块描边颜色
	 * @param innerColor 滑块内部颜色
	 */
	public static Drawable getTintThumbColor(Context context, int color, int innerColor) {
		// The thumb colouring entry point with no region check; innerColor equal to DEFAULT_COLOR
		// selects the theme colour in getTintCustomThumbColor.
		return getTintCustomThumbColor(context, R.drawable.torviria_seekbar_thumb_normal_light_rom13_5, color, innerColor);
	}

	/**
	 * Delegates with the default gear-width dimension and no overseas-specific height.
	 */
	public static LayerDrawable createCustomSeekBarDrawable(Context context, int backgroundColor, int progressDrawableColor, int secondaryProgressColor, boolean isDefaultRadius) {
		return createCustomSeekBarDrawable(context, backgroundColor, progressDrawableColor, secondaryProgressColor, context.getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width), isDefaultRadius, false);
	}

	/**
	 * Rounded corners are always on in this overload.
	 */
	public static LayerDrawable createCustomSeekBarDrawable(Context context, int backgroundColor, int progressDrawableColor, int secondaryProgressColor) {
		return createCustomSeekBarDrawable(context, backgroundColor, progressDrawableColor, secondaryProgressColor, context.getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width), true, false);
	}

	/**
	 * 自行画seekbar的背景色
	 *
	 * @param context                上下文
	 * @param backgroundColor        背景色
	 * @param progressDrawableColor  进度条progress的颜色
	 * @param secondaryProgressColor 进度条secondaryProgress的颜色
	 */
	public static LayerDrawable createCustomSeekBarDrawable(Context context, int backgroundColor, int progressDrawableColor, int secondaryProgressColor, int heightPx, boolean isDefaultRadius, boolean isOldFindPhone14Plus) {
		// Track drawn from plain colours. Secondary and primary are each wrapped as ScaleDrawable
		// inside ClipDrawable, and corners are rounded only when isDefaultRadius is set.
		if (heightPx <= 0) {
			heightPx = context.getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width);
		}
		// Integer division, e.g. a 9px height gives a radius of 4.
		int radius = heightPx / 2;
		GradientDrawable background = VSeekbarUtil.createGradientDrawable(-1, -1, backgroundColor, true, 0.0f);
		GradientDrawable drawSecondary = VSeekbarUtil.createGradientDrawable(-1, -1, secondaryProgressColor, true, 0.0f);
		ScaleDrawable secondary = new ScaleDrawable(drawSecondary, Gravity.LEFT, 1.0f, -1.0f);
		// The ClipDrawable wraps the ScaleDrawable, so the level is passed through both before the
		// coloured shape is drawn.
		ClipDrawable secondaryProgress = new ClipDrawable(secondary, Gravity.LEFT, ClipDrawable.HORIZONTAL);

		GradientDrawable progressDrawable = VSeekbarUtil.createGradientDrawable(-1, -1, progressDrawableColor, true, 0.0f);
		// The radius is set on the three inner shapes, not on the wrappers, so the visible ends
		// stay rounded at any level.
		if (isDefaultRadius) {
			background.setCornerRadius(radius);
			drawSecondary.setCornerRadius(radius);
			progressDrawable.setCornerRadius(radius);
		}
		ScaleDrawable primary = new ScaleDrawable(progressDrawable, Gravity.LEFT, 1.0f, -1.0f);
		Drawable[] arrayDrawable = new Drawable[3];
		arrayDrawable[0] = background;
		arrayDrawable[1] = secondaryProgress;
		// The progress layer is on top at index 2, with the secondary progress below it at index
		// 1.
		arrayDrawable[2] = new ClipDrawable(primary, Gravity.LEFT, ClipDrawable.HORIZONTAL);
		LayerDrawable layerDrawable = new LayerDrawable(arrayDrawable);
		layerDrawable.setId(0, android.R.id.background);
		layerDrawable.setId(1, android.R.id.secondaryProgress);
		layerDrawable.setId(2, android.R.id.progress);
		// Only the background is centred and fixed to heightPx; the two progress layers take the
		// full bounds height.
		layerDrawable.setLayerGravity(0, Gravity.CENTER_VERTICAL);
		layerDrawable.setLayerHeight(0, heightPx);
		return layerDrawable;
	}

	/**
	 * Here isDefaultRadius set to true skips rounding and uses the given drawables as they are,
	 * while false rounds each one to half the height through a bitmap snapshot.
	 */
	public static LayerDrawable createCustomSeekBarDrawable(Context context, Drawable background, Drawable primary, Drawable secondary, int heightPx, boolean isDefaultRadius) {
			if (background == null || primary == null) {
				return null;
			}
			if (heightPx <= 0) {
				heightPx = context.getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width);
			}
			int halfHeight = heightPx / 2;
			Drawable tempBackground;
			// Rounding goes through drawable2Bitmap, so a source without intrinsic size gives a
			// rounded drawable with no bitmap.
			if (!isDefaultRadius) {
				tempBackground = getRoundedDrawable(context, background, halfHeight);
			} else {
				tempBackground = background;
			}
			Drawable tempPrimary;
			if (!isDefaultRadius) {
				tempPrimary = getRoundedDrawable(context, primary, halfHeight);
			} else {
				tempPrimary = primary;
			}
			ScaleDrawable primaryScale = new ScaleDrawable(tempPrimary, Gravity.LEFT, 1.0f, -1.0f);
			// With no secondary drawable, the original background is reused and rounded only when
			// isDefaultRadius is false.
			secondary = secondary != null ? secondary : background;
			Drawable tempSecondaryScale;
			if (!isDefaultRadius) {
				tempSecondaryScale = getRoundedDrawable(context, secondary, halfHeight);
			} else {
				tempSecondaryScale = secondary;
			}
			ScaleDrawable secondaryScale = new ScaleDrawable(tempSecondaryScale, Gravity.LEFT, 1.0f, -1.0f);

			// Same layer order as the five-argument overload: progress at index 1, then secondary
			// progress drawn above it at index 2.
			Drawable[] arrayDrawable = new Drawable[3];
			arrayDrawable[0] = tempBackground;
			arrayDrawable[1] = primaryScale;
			arrayDrawable[2] = secondaryScale;
			LayerDrawable layerDrawable = new LayerDrawable(arrayDrawable);
			layerDrawable.setId(0, android.R.id.background);
			layerDrawable.setId(1, android.R.id.progress);
			layerDrawable.setId(2, android.R.id.secondaryProgress);
			layerDrawable.setLayerGravity(0, Gravity.CENTER_VERTICAL);
			layerDrawable.setLayerGravity(1, Gravity.CENTER_VERTICAL);
			layerDrawable.setLayerGravity(2, Gravity.CENTER_VERTICAL);
			layerDrawable.setLayerHeight(0, heightPx);
			layerDrawable.setLayerHeight(1, heightPx);
			layerDrawable.setLayerHeight(2, heightPx);
			return layerDrawable;
	}
}
