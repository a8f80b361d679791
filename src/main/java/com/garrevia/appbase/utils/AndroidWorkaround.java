/*
 * Keeps the first child of the given content view as tall as the bottom edge of the window's
 * visible frame, so it ends above on-screen navigation keys. The height is rechecked on every
 * global layout. assistActivity only creates the helper; the registered listener holds a reference
 * to it and keeps it alive.
 */
package com.garrevia.appbase.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * 有虚拟键时, 把界面的高度限制在虚拟键之上
 */
public class AndroidWorkaround {

    private View mChildOfContent;
    private int usableHeightPrevious;

    private AndroidWorkaround(View content) {
        // content must be a ViewGroup with at least one child, or this line throws.
        mChildOfContent = ((ViewGroup) content).getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
    }

    public static void assistActivity(View content) {
        new AndroidWorkaround(content);
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // Uses the bottom edge rather than the frame height, so the child reaches from the window
        // top to the first covered pixel.
        int usableHeightNow = r.bottom;
        // Only a change triggers requestLayout, so the layout pass this causes does not loop.
        if (usableHeightNow != usableHeightPrevious) {
            mChildOfContent.getLayoutParams().height = usableHeightNow;
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    /** 是否存在虚拟键 */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        Resources rs = context.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        // A missing resource (id 0) counts as no navigation bar.
        return id > 0 && rs.getBoolean(id);
    }
}
