package com.dmcbig.mediapicker;

/**
 * 图片选择的配置
 */
public class PickerConfig {
    /**
     * 图片网格的列数
     */
    public static final int GridSpanCount = 4;
}
