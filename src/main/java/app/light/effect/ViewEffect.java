/*
 * Holds a view and the light effects attached to it, all through weak references, plus settings
 * such as blur type, clip type, fps and a unique tag used in logs. Changes are sent as Consumers
 * through the applyTo methods. Each of these calls the consumer only when the reference is set,
 * DeviceUtils2 reports system effect support and the referent is still alive, so calls on a
 * missing or collected target are skipped. Most border highlight setters send one consumer to the
 * BorderHighLightEffect and a matching one to the TrailInnerStrokeEffect.
 */
package app.light.effect;

import android.view.View;

import animation.AnimationDispatcher;
import app.device.DeviceUtils2;
import app.canvas.EffectAttacher;
import app.device.HdrUtils;
import com.vivo.systemlighteffect.ambientlight.AmbientLightEffect;
import com.vivo.systemlighteffect.meshgradient.BorderHighLightEffect;
import com.vivo.systemlighteffect.meshgradient.v2.TrailInnerStrokeEffect;

import java.lang.ref.WeakReference;
import java.util.function.Consumer;

 public final class ViewEffect {

 /**
  * Shared by all instances and incremented once per create, giving tags such as
  * [LightEffect]TextView0 and then [LightEffect]TextView1.
  */
 public static int idCounter;

 public int blurType;

 public int borderHlVersion;

 public int clipType;

 public int fps;

 public String effectTag;

 public WeakReference<View> viewRef;

 public WeakReference<AmbientLightEffect> ambientLightRef;

 public WeakReference<BorderHighLightEffect> borderHighLightRef;

 public WeakReference<TrailInnerStrokeEffect> trailInnerStrokeRef;

 public WeakReference<AnimationDispatcher> fpsControllerRef;

 /**
  * Checks HDR support for the view's context and fills defaults: clip type 2, blur type 1 and
  * border highlight version 1. It then builds the tag from [LightEffect], the view's simple class
  * name and the counter, and finally records 60 fps.
  */
 public static ViewEffect create(View view) {
 HdrUtils.checkHdrSupport(view.getContext());
 ViewEffect builder = new ViewEffect();
 builder.fpsControllerRef = null;
 builder.fps = 0;
 builder.clipType = 2;
 builder.blurType = 1;
 builder.effectTag = null;
 builder.borderHlVersion = 1;
 builder.viewRef = new WeakReference<>(view);
 
 StringBuilder tagBuilder = new StringBuilder();
 tagBuilder.append("[LightEffect]");
 tagBuilder.append(view.getClass().getSimpleName());
 int i = idCounter;
 builder.effectTag = tagBuilder.append(i).toString();
 idCounter = i + 1;
 HdrUtils.logDebug("ViewEffect", "builder id:" + builder.effectTag + ", support=" + DeviceUtils2.isSystemEffectSupported());
 
        // A dispatcher is updated only if one is already stored; otherwise the 60 kept in fps is
        // what WeakEffectConsumer later passes to the dispatcher it installs.
        HdrUtils.logDebug("ViewEffect", "setFPS fps:60 id:" + builder.effectTag);
        if (builder.fpsControllerRef != null) {
            AnimationDispatcher fpsController = builder.fpsControllerRef.get();
            if (fpsController != null) {
                fpsController.setFps(60);
            }
        }
        builder.fps = 60;
        // This goes through applyToBorderHighLight, so it takes effect only if a border highlight
        // is already referenced.
        builder.applyToBorderHighLight(new FrameRateSetter(1));
        return builder;
 }

    /**
     * Skips without logging when no effect is stored, support is off or the effect has been
     * collected.
     */
    public final void applyToBorderHighLight(Consumer<BorderHighLightEffect> borderHighLightEffectConsumer) {
        if (this.borderHighLightRef != null) {
            DeviceUtils2.getInstance();
            if (DeviceUtils2.isSystemEffectSupported()) {
                BorderHighLightEffect effect = this.borderHighLightRef.get();
                if (effect != null) {
                    borderHighLightEffectConsumer.accept(effect);
                }
            }
        }
    }

    public final void applyToTrailInnerStroke(Consumer<TrailInnerStrokeEffect> trailEffectConsumer) {
        if (this.trailInnerStrokeRef != null) {
            DeviceUtils2.getInstance();
            if (DeviceUtils2.isSystemEffectSupported()) {
                TrailInnerStrokeEffect effect = this.trailInnerStrokeRef.get();
                if (effect != null) {
                    trailEffectConsumer.accept(effect);
                }
            }
        }
    }

 /**
  * Only records version 2; nothing is sent to an attached effect.
  */
 public final void setBorderHighLightVersion() {
 HdrUtils.logDebug("ViewEffect", "setBorderHlVersion:2 id:" + this.effectTag);
 this.borderHlVersion = 2;
 }

 public final void setBorderHighLightStrokeWidth() {
 HdrUtils.logDebug("ViewEffect", "setBorderHLStrokeWidth strokeWidth:3.0 id:" + this.effectTag);
        // Both effects get width 3 through setters called with selector 1;
        // setBorderHighLightRectRadius uses the same setters with selector 0.
        applyToBorderHighLight(new BorderHighLightStrokeSetter(3.0F, 1));
        applyToTrailInnerStroke(new TrailInnerStrokeSetter(3.0F, 1));
    }

    /**
     * Unlike the other applyTo methods, this one logs: an error when the effect has been
     * collected, and a debug line when the reference is unset or support is off.
     */
    public final void applyToAmbientLight(Consumer<AmbientLightEffect> consumer) {
        if (this.ambientLightRef != null) {
            DeviceUtils2.getInstance();
            if (DeviceUtils2.isSystemEffectSupported()) {
                AmbientLightEffect effect = this.ambientLightRef.get();
                if (effect != null) {
                    consumer.accept(effect);
                    return;
                } else {
                    HdrUtils.logError("ViewEffect", "ifAmbientLightEffectNotNUll: ambient light effect is null");
                    return;
                }
            }
        }
        HdrUtils.logDebug("ViewEffect", "ifAmbientLightEffectNotNUll: is not support system effect");
    }

 public final void setBorderHighLightRectRadius(float radius) {
 HdrUtils.logDebug("ViewEffect", "setBorderHLRectRadius radius:" + radius + " id:" + this.effectTag);
        applyToBorderHighLight(new BorderHighLightStrokeSetter(radius, 0));
        applyToTrailInnerStroke(new TrailInnerStrokeSetter(radius, 0));
    }

 public final void setBorderHighLightShape() {
 HdrUtils.logDebug("ViewEffect", "setBorderHLShapeType shapeType:2 isOpenInnerLight:true isOpenGradientLight: " + " id:" + this.effectTag);
 applyToBorderHighLight(new EdgeHighLightInitializer());
 applyToTrailInnerStroke(new TrailInnerStrokeInitializer());
  }

 public final void setBorderHighLightNightColor() {
 HdrUtils.logDebug("ViewEffect", "setBorderHLGradientColor3 id:" + this.effectTag + " isNightMode: true");
        // The border effect gets mode 0 of BorderHighLightColorConsumer and the trail effect gets
        // mode 0 of BorderHighLightModeConsumer; in each case the mode matches the type that
        // consumer casts to.
        applyToBorderHighLight(new BorderHighLightColorConsumer(0, true));
        applyToTrailInnerStroke(new BorderHighLightModeConsumer(0, true));
    }

    public final void applyToView(Consumer<View> viewConsumer) {
        if (this.viewRef != null) {
            DeviceUtils2.getInstance();
            if (DeviceUtils2.isSystemEffectSupported()) {
                View view = this.viewRef.get();
                if (view != null) {
                    viewConsumer.accept(view);
                }
            }
        }
    }

 public final void setBorderHighLightOpenClipPath() {
 HdrUtils.logDebug("ViewEffect", "setBorderHLOpenClipPath id:" + this.effectTag);
 // Mode 2 falls into the default branch, which sets mIsClipPathEnable to true.
 applyToBorderHighLight(new BorderHighLightModeConsumer(2, true));
 }

 public final void removeBorderHighLight() {
 HdrUtils.logDebug("ViewEffect", "removeBorderHL id:" + this.effectTag);
 // Detaching needs both the effect and a live view. The reference is cleared afterwards even if
 // the detach was skipped because either was gone.
 applyToBorderHighLight(effect -> applyToView(view -> EffectAttacher.detach(effect.attachPosition, view)));
 this.borderHighLightRef = null;
        applyToTrailInnerStroke(effect -> applyToView(view -> EffectAttacher.detach(effect.attachPosition, view)));
        this.trailInnerStrokeRef = null;
    }
}
