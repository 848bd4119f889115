/*
 * Writes one integer setting of a ViewEffect when run on a view, and ignores the view itself. The
 * constructor fixes field 4 and value 0, so each call sets blurType to 0, the value
 * AmbientLightAttachConsumer passes to EffectAttacher.attach.
 */
package app.light.effect;

import android.view.View;

import java.util.function.Consumer;

public final class ViewStateConsumer implements Consumer<View> {
    public final ViewEffect viewEffect;
    public final int targetField;
    public final int targetValue;

    public ViewStateConsumer(ViewEffect viewEffect) {
        this.viewEffect = viewEffect;
        this.targetField = 4;
        this.targetValue = 0;
    }

    @Override
    public final void accept(View view) {
        ViewEffect viewEffect = this.viewEffect;
        int targetField = this.targetField;
        int targetValue = this.targetValue;

        // 3 selects the clip type, 4 the blur type
        switch (targetField) {
            case 3:
                viewEffect.clipType = targetValue;
                break;
            case 4:
                viewEffect.blurType = targetValue;
                break;
            default:
                break;
        }
    }
}
