/*
 * Chooses how a video frame fills its view from two width-height pairs: the same orientation crops
 * to fill, and a different orientation or an unknown size shows the whole frame.
 */
package com.ixvora.xzy.ui.widget.listvideo;

import android.util.Pair;

/**
 * 视频封面的缩放方式
 */
public class VideoUtils {

    public enum ScaleType { CENTER_CROP, FIT_CENTER }

    /**
     * 视频与控件同为竖向或同为横向时裁剪铺满(CENTER_CROP)，否则完整显示(FIT_CENTER)；宽高未知时完整显示
     */
    public static ScaleType getScaleType(Pair<Integer, Integer> videoSize, Pair<Integer, Integer> viewSize) {
        // Any zero or negative side, such as a size not known yet, ends here.
        if (videoSize.first <= 0 || videoSize.second <= 0 || viewSize.first <= 0 || viewSize.second <= 0) {
            return ScaleType.FIT_CENTER;
        }
        // The test is strictly greater-than, so a square video counts as landscape; a 720x1280
        // video in a 1080x1920 view gets CENTER_CROP.
        boolean videoPortrait = videoSize.second > videoSize.first;
        boolean viewPortrait = viewSize.second > viewSize.first;
        return videoPortrait == viewPortrait ? ScaleType.CENTER_CROP : ScaleType.FIT_CENTER;
    }
}
