package com.torviria.widget.vgearseekbar;

/**
 * 允许业务进行无障碍内容的自定义
 */
public interface SeekbarTalkbackCallback {

    /**
     * 允许业务方对进度进行描述
     *
     * @param progress 当前进度值
     * @return 描述
     */
    String getCustomTalkbackString(int progress);
}
