/*
 * Builds a list dialog on DlgBase. getContentView supplies an empty vertical LinearLayout, and
 * each addItem call appends one centred, full-width text row in call order. Tapping a row runs
 * that row's listener and then DlgBase's dimiss. addItem writes into itemContainer, which only
 * getContentView assigns, so items can be added only after DlgBase has requested the content view.
 */
package com.garrevia.controler.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrevia.appbase.ui.widget.DlgBase;
import com.garrevia.appbase.utils.Density;
import com.garrevia.controler.R;

public class DlgSelect extends DlgBase {

    /**
     * Holds the rows; it is null until getContentView runs and is replaced by a new empty layout
     * if that runs again.
     */
    LinearLayout itemContainer;
    public DlgSelect(@NonNull Context context) {
        super(context, null, 0);
    }

    public DlgSelect(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public DlgSelect(@NonNull Context context, @Nullable AttributeSet attrs,
                     int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View getContentView() {

        itemContainer = new LinearLayout(getContext());
        itemContainer.setOrientation(LinearLayout.VERTICAL);
        return itemContainer;
    }

    @Override
    protected void initContentView(View view) {

    }

    public void addItem(String itemName, final OnItemClickListener listener) {

        // The row's click handler reads the name and listener from this Item, so listener must be
        // non-null or the tap throws a NullPointerException.
        final Item item =  new Item(itemName, listener);
        TextView text = new TextView(getContext());
        text.setTextSize(16);
        text.setTextColor(getResources().getColor(R.color.black));
        // The view is added before its layout params are read, because addView gives it
        // LinearLayout params from the container. Read earlier, getLayoutParams returns null and
        // the cast below has nothing to adjust.
        itemContainer.addView(text);
        text.setText(item.itemName);
        text.setGravity(Gravity.CENTER);
        text.setPadding(0, Density.dip2px(getContext(), 10), 0,Density.dip2px(getContext(), 10));
        text.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                item.listener.onItemClick();
                dimiss();
            }
        });

        text.setBackground(getResources().getDrawable(R.drawable.bg_white_grey));
        LinearLayout.LayoutParams lp_btn =
               (LinearLayout.LayoutParams)text.getLayoutParams();
        lp_btn.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp_btn.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        text.setLayoutParams(lp_btn);

    }

    public interface OnItemClickListener {
        void onItemClick();
    }

    public class Item {
        public   String  itemName;
        public   OnItemClickListener listener;

        public Item(String itemName, OnItemClickListener listener) {
            this.itemName = itemName;
            this.listener = listener;
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
        }
    }
}
