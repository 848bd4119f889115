package com.torviria.widget.vgearseekbar;

public interface CustomLogicListener {
    /**
     * @return true 为自定义震动逻辑，false 为使用VGearSeekbar自己的震动。
     */
    default boolean tryVibrate(){
        return false;
    }
}
