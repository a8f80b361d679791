/*
 * Blends two ARGB colors channel by channel at a given fraction, either from raw color ints or
 * from color resource ids resolved through a Context.
 */
package com.garrevia.appbase.utils;

import android.content.Context;

public class ColorUtil {
    // 获取两个值之间的相对应的色值
    public static int getNewColorByResColor(Context context, float fraction, int startValueRes, int endValueRes) {
        int startValue = context.getResources().getColor(startValueRes);
        int endValue = context.getResources().getColor(endValueRes);
        return evaluate(fraction, startValue, endValue);
    }

    // 计算相对应的色值
    public static int evaluate(float fraction, int startValue, int endValue) {
        // Shifting a negative int right keeps its sign bits, so the mask is needed to keep only
        // the alpha byte.
        int startA = (startValue >> 24) & 0xFF;
        int startR = (startValue >> 16) & 0xFF;
        int startG = (startValue >> 8) & 0xFF;
        int startB = startValue & 0xFF;
        int endA = (endValue >> 24) & 0xFF;
        int endR = (endValue >> 16) & 0xFF;
        int endG = (endValue >> 8) & 0xFF;
        int endB = endValue & 0xFF;
        // Each channel moves in a straight line from start to end and is truncated, so fraction 0
        // gives the start color and 1 the end color; e.g. fraction 0.5 from alpha 0x00 to 0xFF
        // gives 0 + (int)127.5 = 127.
        return (startA + (int) (fraction * (endA - startA))) << 24 |
                (startR + (int) (fraction * (endR - startR))) << 16 |
                (startG + (int) (fraction * (endG - startG))) << 8 |
                (startB + (int) (fraction * (endB - startB)));
    }

}
