/*
 * Routes render, animation and recording callbacks to one light-effect object whose concrete class
 * is implied by type. drawBefore and onFrame switch on type and cast target to match. onEnd,
 * drawSmearCanvas and onUpdate ignore type and cast target directly, so each instance must be
 * registered only for callbacks its target fits; a mismatch throws ClassCastException. The frame
 * handlers turn frame deltas into alpha or phase values capped at 1.
 */
package lighteffect;

import android.graphics.Canvas;
import android.graphics.RecordingCanvas;

import animation.AnimationParams;
import app.render.GlowEffect;
import app.render.RenderView;

import com.vivo.systemlighteffect.base.BaseLightEffect;
import com.vivo.systemlighteffect.jalnetor.outergrow.ArcOuterGrowEffect;
import com.vivo.systemlighteffect.jalnetor.outergrow.BubbleAmbientLightEffect;
import com.vivo.systemlighteffect.jalnetor.outergrow.ExpandedImageFullFlowOuterGrowEffect;
import com.vivo.systemlighteffect.jalnetor.outergrow.FullRandomFlowOuterGrowEffect;
import com.vivo.systemlighteffect.meshgradient.BorderHighLightEffect;
import com.vivo.systemlighteffect.meshwarp.MeshWarpingEffect;
import com.vivo.systemlighteffect.smear.SmearOutlineRenderer;
import com.vivo.systemlighteffect.smear.SmearView;

import flowshader.FlowRuntimeShader;

/**
 * 按 type 把回调分发到对应的光效对象
 */
public final class EffectDispatcher implements RenderView.PreDrawCallback, AnimationParams.AnimationFrameListener, AnimationParams.AnimationUpdateListener, GlowEffect.RecordingDrawCallback, AnimationParams.AnimationEndListener {
    public final int type;
    public final Object target;

    public EffectDispatcher(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void drawBefore(Canvas canvas) {
        switch (type) {
            case 0:
                BaseLightEffect effect = (BaseLightEffect) target;
                // The flag is cleared only when a refresh callback exists, so a bounds change
                // stays pending until one is attached.
                if (effect.boundsChanged) {
                    BaseLightEffect.RefreshCallback callback = effect.refreshCallback;
                    if (callback != null) {
                        callback.onRefresh();
                        effect.boundsChanged = false;
                    }
                }
                break;
            default:
                // Any type other than 0 lands here. Radius is forced to 0 and bounds are marked
                // changed before the image path is built, and clipOutPath then keeps drawing
                // outside that path.
                ExpandedImageFullFlowOuterGrowEffect effect2 = (ExpandedImageFullFlowOuterGrowEffect) target;
                effect2.cornerRadius = 0.0F;
                effect2.boundsChanged = true;
                canvas.clipOutPath(effect2.buildPath(effect2.imagePath, 0.0F));
                break;
        }
    }

    @Override
    public final void onEnd() {
        SmearView view = (SmearView) target;
        view.animator.animateFor(1000);
        // The timeline group starts only when an outline path exists; the outline is marked dirty
        // either way.
        if (view.outlinePath != null) {
            view.outlineRenderer.timeline.startGroup(0);
        }
        view.outlineDirty = true;
    }

    @Override
    public final void drawSmearCanvas(RecordingCanvas canvas) {
        SmearOutlineRenderer renderer = (SmearOutlineRenderer) target;
        // Halves both axes before drawing, so a path point at (200, 100) lands at (100, 50) on the
        // recording canvas.
        canvas.scale(0.5F, 0.5F);
        canvas.drawPath(renderer.path, renderer.outlinePaint);
    }

    @Override
    public final void onFrame(int frameDelta) {
        switch (type) {
            case 1:
                ((ArcOuterGrowEffect) target).requestRedraw();
                break;
            case 2:
                BubbleAmbientLightEffect effect = (BubbleAmbientLightEffect) target;
                // Phase grows by frameDelta/500 per call, capped at 1; with deltas of 16 it
                // reaches 1 on the 32nd call.
                effect.ambientPhase = Math.min(1.0F, frameDelta / 500.0F + effect.ambientPhase);
                effect.ambientShader.setPhase(effect.ambientPhase);
                effect.requestRedraw();
                break;
            case 4:
                FullRandomFlowOuterGrowEffect flowEffect = (FullRandomFlowOuterGrowEffect) target;
                float delta = frameDelta;
                // Alpha ramps the same way as case 2's phase.
                flowEffect.flowAlpha = Math.min(1.0F, delta / 500.0F + flowEffect.flowAlpha);
                flowEffect.flowShader.setFloatUniform("uAlpha", flowEffect.flowAlpha);
                FlowRuntimeShader shader = flowEffect.flowShader;
                FlowRuntimeShader.WaveState wave = shader.waveState;
                float endPos = shader.endPos;
                float startPos = shader.startPos;
                // While idle, waveDelay counts down by delta, and a wave starts only on the call
                // after it reaches 0 or below; e.g. delay 20 with deltas of 16 goes to 4, then to
                // -12, then starts.
                if (!wave.active) {
                    float delay = shader.waveDelay;
                    if (delay <= 0.0F) {
                        // 等待结束，随机生成新一轮波浪的参数
                        wave.active = true;
                        wave.elapsed = 0.0F;
                        float minEdgeLength = shader.minEdgeLength;
                        float maxEdgeLength = shader.maxEdgeLength;
                        wave.headLength = FlowRuntimeShader.randomRange(minEdgeLength, maxEdgeLength);
                        wave.middleLength = FlowRuntimeShader.randomRange(shader.minMiddleLength, shader.maxMiddleLength);
                        wave.tailLength = FlowRuntimeShader.randomRange(minEdgeLength, maxEdgeLength);
                        float lengthTime = FlowRuntimeShader.randomRange(shader.minLengthTime, shader.maxLengthTime);
                        // Duration scales with the total segment length, so longer waves take
                        // longer to cross.
                        wave.duration = (wave.headLength + wave.middleLength + wave.tailLength) * lengthTime;
                        float minEdgeValue = shader.minEdgeValue;
                        float maxEdgeValue = shader.maxEdgeValue;
                        wave.headValue = FlowRuntimeShader.randomRange(minEdgeValue, maxEdgeValue);
                        wave.middleValue = FlowRuntimeShader.randomRange(shader.minMiddleValue, shader.maxMiddleValue);
                        wave.tailValue = FlowRuntimeShader.randomRange(minEdgeValue, maxEdgeValue);
                        shader.setFloatUniform("uStartPos", startPos);
                        shader.setFloatUniform("uEndPos", endPos);
                        shader.setFloatUniform("uActive", 1.0F);
                        int clockwiseMode = shader.clockwiseMode;
                        // Mode 2 picks a direction at random for each wave; any other mode is
                        // passed to the shader as its float value.
                        if (clockwiseMode == 2) {
                            shader.setFloatUniform("uClockWise", Math.random() > 0.5 ? 1.0F : 0.0F);
                        } else {
                            shader.setFloatUniform("uClockWise", clockwiseMode);
                        }
                        shader.setSegmentLength(wave.headLength, 0);
                        shader.setSegmentLength(wave.middleLength, 1);
                        shader.setSegmentLength(wave.tailLength, 2);
                    } else {
                        shader.waveDelay = delay - delta;
                    }
                }
                // A wave started just above also advances in this same call.
                if (wave.active) {
                    float waveElapsed = wave.elapsed;
                    float duration = wave.duration;
                    if (waveElapsed < duration) {
                        float progress = Math.min(1.0F, (wave.elapsed = waveElapsed + delta) / duration);
                        // Position runs from startPos at progress 0 to endPos plus the summed
                        // segment lengths at progress 1; e.g. start 0, end 1, lengths summing 0.3
                        // and progress 0.5 give 0.65.
                        shader.setFloatUniform("uWavePos", (endPos + wave.headLength + wave.middleLength + wave.tailLength - startPos) * progress + startPos);
                        shader.setSegmentValue(wave.headValue, 0);
                        shader.setSegmentValue(wave.middleValue, 1);
                        shader.setSegmentValue(wave.tailValue, 2);
                    } else {
                        wave.active = false;
                        shader.waveDelay = FlowRuntimeShader.randomRange(shader.minWaveDelay, shader.maxWaveDelay);
                        shader.setFloatUniform("uActive", 0.0F);
                    }
                }
                flowEffect.requestRedraw();
                break;
            default:
                // Any type other than 1, 2 or 4 lands here. Highlight alpha grows by
                // highlightSpeed × frameDelta/350 and base alpha by frameDelta/350, each capped at
                // 1; e.g. speed 2 and delta 35 add 0.2 and 0.1.
                BorderHighLightEffect borderHighLightEffect = (BorderHighLightEffect) target;
                borderHighLightEffect.highlightAlpha = Math.min(1.0F, borderHighLightEffect.highlightAlpha + borderHighLightEffect.highlightSpeed * (frameDelta / 350.0F));
                borderHighLightEffect.baseAlpha = Math.min(1.0F, borderHighLightEffect.baseAlpha + frameDelta / 350.0F);
                borderHighLightEffect.applyAlphas(borderHighLightEffect.highlightAlpha, borderHighLightEffect.baseAlpha);
                break;
        }
    }

    /**
     * Copies the animated value straight into the mesh state's progress; nothing is redrawn here.
     */
    @Override
    public final void onUpdate(float value) {
        ((MeshWarpingEffect) target).meshState.progress = value;
    }
}
