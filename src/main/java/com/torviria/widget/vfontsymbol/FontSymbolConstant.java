/*
 * Holds the integer codes for symbol rendering and animation settings, each set kept as constant
 * fields inside a source-retained annotation type, so callers write for example
 * RenderType.RENDER_TYPE_MONO.
 */
package com.torviria.widget.vfontsymbol;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FontSymbolConstant {
    /**
     * The compiler discards source-retained annotations, so these add nothing to class files, yet
     * the nested constants stay usable because fields declared in an annotation type are
     * implicitly public static final.
     */
    @Retention(RetentionPolicy.SOURCE)
    public  @interface RenderType{
        int RENDER_TYPE_MONO   = 0x00;
        int RENDER_TYPE_PALETTE    = 0x02;
        int RENDER_TYPE_MULTI_COLOR    = 0x03;
        /**
         * Hierarchical is listed last but takes value 1, so the codes run 0, 2, 3, 1 in
         * declaration order; match on the value, not on the position.
         */
        int RENDER_TYPE_HIERARCHICAL    = 0x01;
    }


    /***********************************动画参数类型******************************/
    @Retention(RetentionPolicy.SOURCE)
    public  @interface AnimationType {
        int ANIMATION_TYPE_NONE   = 0x00;
        int ANIMATION_TYPE_APPEAR   = 0x01;
        int ANIMATION_TYPE_DISAPPEAR   = 0x02;
        int ANIMATION_TYPE_BOUNCE   = 0x03;
        int ANIMATION_TYPE_SCALE   = 0x04;
        int ANIMATION_TYPE_VARIABLE_COLOR   = 0x05;
        int ANIMATION_TYPE_PULSE   = 0x06;
        int ANIMATION_TYPE_REPLACE   = 0x07;
    }

    @Retention(RetentionPolicy.SOURCE)
    public  @interface AnimationRangeType {
        int ANIMATION_RANGE_WHOLE_SYMBOL   = 0x00;
        int ANIMATION_RANGE_BY_LAYER   = 0x01;
    }
    @Retention(RetentionPolicy.SOURCE)
    public  @interface AnimationDirectionType {
        int ANIMATION_DIRECTION_UP   = 0x00;
        int ANIMATION_DIRECTION_DOWN   = 0x01;
    }

    @Retention(RetentionPolicy.SOURCE)
    public  @interface AnimationStyleType {
        int ANIMATION_STYLE_CUMULATIVE   = 0x00;
        int ANIMATION_STYLE_ITERATIVE = 0x01;
    }

    @Retention(RetentionPolicy.SOURCE)
    public  @interface AnimationInactiveLayersType {
        int ANIMATION_INACTIVE_LAYERS_DIM   = 0x00;
        int ANIMATION_INACTIVE_LAYERS_HIDE = 0x01;
    }

    @Retention(RetentionPolicy.SOURCE)
    public  @interface AnimationReplaceDirectionType {
        int ANIMATION_REPLACE_DIRECTION_DOWN_UP   = 0x00;
        int ANIMATION_REPLACE_DIRECTION_UP_UP = 0x01;
        int ANIMATION_REPLACE_DIRECTION_OFF_UP = 0x02;
    }
}
