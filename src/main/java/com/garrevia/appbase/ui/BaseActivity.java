/*
 * Gives every screen a root FrameLayout, with an optional full-size background image at the back
 * and a content container in front of it. Subclasses choose a transparent status bar, status bar
 * padding and the background through three overridable hooks. setContentView(int) is redirected
 * into the container, so it works only after this onCreate has run.
 */
package com.garrevia.appbase.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.garrevia.controler.R;

/**
 * Puts every screen into a root FrameLayout (R.id.root_view): the background image from
 * getBackgroundImage() at the back, the layout given to setContentView in front of it.
 */
public class BaseActivity extends AppCompatActivity {

    private FrameLayout contentContainer;

    /** 内容是否让出状态栏的高度 */
    protected boolean isReserveStatuBarHeight() {
        return false;
    }

    /** 状态栏是否透明 */
    protected boolean isStatusBarTransparent() {
        return false;
    }

    /** 整页的背景图, null 为无 */
    protected ImageView getBackgroundImage() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isStatusBarTransparent()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            // LAYOUT_FULLSCREEN lets content draw under the transparent status bar, and
            // LAYOUT_STABLE keeps the insets steady as the bars show and hide.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        FrameLayout root = new FrameLayout(this);
        root.setId(R.id.root_view);
        ImageView background = getBackgroundImage();
        if (background != null) {
            background.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Added before the content container, so it sits behind the content.
            root.addView(background, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        contentContainer = new FrameLayout(this);
        if (isReserveStatuBarHeight()) {
            // Looks up the platform's status bar height; if the lookup fails (id 0), no padding is
            // added.
            int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
            contentContainer.setPadding(0, id > 0 ? getResources().getDimensionPixelSize(id) : 0, 0, 0);
        }
        root.addView(contentContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Calls super so the root itself bypasses the override below.
        super.setContentView(root);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Clearing old children lets a screen swap layouts by calling setContentView again.
        contentContainer.removeAllViews();
        getLayoutInflater().inflate(layoutResID, contentContainer, true);
    }
}
