package com.garrevia.appbase.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.garrevia.appbase.utils.ComFuncs;

/**
 * An ImageView that shows an image of this app, by id or by resource name.
 */
public class GarreviaDraweeView extends AppCompatImageView {

    public GarreviaDraweeView(Context context) {
        super(context);
    }

    public GarreviaDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeDrawable(int resId) {
        setImageResource(resId);
    }

    /** A mipmap of that name, else a drawable of that name. */
    public void setNativeDrawable(String resName) {
        int resId = ComFuncs.getMipmapResource(resName);
        setImageResource(resId != 0 ? resId : ComFuncs.getDrawableResource(resName));
    }
}
