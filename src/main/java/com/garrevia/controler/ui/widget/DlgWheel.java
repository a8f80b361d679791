/*
 * Bottom-anchored, full-width picker dialog whose wheel contents depend on the type given to the
 * constructor, with an optional label beside the wheel. onCreate presets selected to the first
 * entry of the chosen list, fills a cyclic wheel, and updates selected on every wheel change. The
 * sure button passes selected to the optional listener and then cancels, while cancel only
 * cancels. Types 3 and 4 also start with two text options, and the label is hidden while one of
 * them is chosen. Any type other than 1 to 5 leaves selected empty.
 */
package com.garrevia.controler.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.garrevia.controler.R;

import java.util.ArrayList;
import java.util.List;

public class DlgWheel extends Dialog {

    private WheelView wheelview;
    private TextView sure;
    private TextView cancel;

    private OnLevelOneItemClickListener onLevelOneItemClickListener;
    private Context context;
    private TextView labels;
    private LinearLayout ll;
    private int type;
    private String lable;
    /**
     * Value reported on sure. It must match item 0 of the active list, because the wheel starts at
     * index 0 and this field only changes in onItemSelected.
     */
    private String selected = "";
    private Context mContext;

    /**
     * Defaults the theme to R.style.DialogStyle; the other constructor lets callers pass their
     * own.
     */
    public DlgWheel(Context context, int type, String lable) {
        this(context, type, lable, R.style.DialogStyle);
    }

    public DlgWheel(Context context, int type, String lable, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        this.type = type;
        this.lable = lable;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dlg_wheel);
        getWindow().setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(false);

        sure = findViewById(R.id.sure);
        cancel = findViewById(R.id.cancel);
        labels = findViewById(R.id.label);
        wheelview = findViewById(R.id.wheelview);
        ll = findViewById(R.id.ll);

        Window win = this.getWindow();
        // Clearing the decor padding and setting width to MATCH_PARENT lets the dialog span the
        // screen edge to edge at its content height.
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        // Presets selected to the first entry of the list built below for each type, so pressing
        // sure without scrolling reports what the wheel shows.
        if (type == 1||type==5 ){
            selected="10";//底数
        }
        if (type == 2){
            selected="0";//底数
        }
        // Type 3 starts on a text option, so the numeric label is hidden from the start.
        if (type == 3){
            selected="仅报警";//底数
            labels.setVisibility(View.GONE);
        }
        if (type == 4){
            selected="仅报警";//底数
            labels.setVisibility(View.GONE);
        }

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (onLevelOneItemClickListener != null) {
                    onLevelOneItemClickListener.onClick(selected);
                }
                // Uses cancel rather than dismiss, so any cancel listener also runs after a
                // confirmed choice.
                DlgWheel.this.cancel();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DlgWheel.this.cancel();
            }
        });

        labels.setText(lable);
        // Type 1 list: 10, 20, 50, then 100 to 2200 in steps of 100, which makes 25 entries in
        // all.
        if (type == 1) {
            // Cyclic, so scrolling past the last entry wraps to the first.
            wheelview.setCyclic(true);

            final List<String> mOptionsItems = new ArrayList<>();//选项1
            mOptionsItems.add("10");
            mOptionsItems.add("20");
            mOptionsItems.add("50");
            for (int i = 1; i <= 22; i++) {
                mOptionsItems.add("" + i * 100);
            }
            wheelview.setAdapter(new ArrayWheelAdapter<>(mOptionsItems));
            wheelview.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    selected = mOptionsItems.get(index);
                }
            });

        }
        // Type 5 list: 10, 20, 50, then odd hundreds 100, 300, ... 3500 (i from 1 to 35 by 2),
        // which makes 21 entries.
        if (type == 5) {
            wheelview.setCyclic(true);

            final List<String> mOptionsItems = new ArrayList<>();//选项1
            mOptionsItems.add("10");
            mOptionsItems.add("20");
            mOptionsItems.add("50");
            for (int i = 1; i <= 35; i=i+2) {
                mOptionsItems.add("" + i * 100);
            }
            wheelview.setAdapter(new ArrayWheelAdapter<>(mOptionsItems));
            wheelview.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    selected = mOptionsItems.get(index);
                }
            });

        }
        // Type 2 list grows coarser as values rise: 0 to 9 by 1, 10 to 48 by 2, 50 to 95 by 5, and
        // 100 to 200 by 10, which makes 51 entries.
        if ( type == 2) {
            wheelview.setCyclic(true);

            final List<String> mOptionsItems = new ArrayList<>();
            for (int i = 0; i < 10; i++) {
                mOptionsItems.add("" + i);
            }
            for (int i = 10; i < 50; i = i + 2) {
                mOptionsItems.add("" + i);
            }
            for (int i = 50; i < 100; i = i + 5) {
                mOptionsItems.add("" + i);
            }
            for (int i = 100; i <=200 ; i = i + 10) {
                mOptionsItems.add("" + i);
            }
            wheelview.setAdapter(new ArrayWheelAdapter<>(mOptionsItems));
            wheelview.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    selected= mOptionsItems.get(index);


                }
            });

        }
        // Type 3 list: two text options, then 1 to 9, 10 to 28 by 2, and 30 to 60 by 5, which
        // makes 28 entries.
        if ( type == 3) {
            wheelview.setCyclic(true);

            final List<String> mOptionsItems = new ArrayList<>();
            mOptionsItems.add("仅报警");
            mOptionsItems.add("立即跳闸");
            for (int i = 1; i < 10; i ++) {
                mOptionsItems.add("" + i);
            }

            for (int i = 10; i < 30; i = i + 2) {
                mOptionsItems.add("" + i);
            }
            for (int i = 30; i<=60; i = i + 5) {
                mOptionsItems.add("" + i);
            }
            wheelview.setAdapter(new ArrayWheelAdapter<>(mOptionsItems));
            wheelview.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    selected= mOptionsItems.get(index);
                    // The label only fits numeric entries, so it is hidden for either text option
                    // and shown again for numbers.
                    if (selected.equals("仅报警")||selected.equals("立即跳闸")){
                        labels.setVisibility(View.GONE);
                    }else {
                        labels.setVisibility(View.VISIBLE);
                    }

                }
            });

        }

        // Type 4 list: two text options, 2 to 58 by 2, 60 to 120 by 5, then 300, 600, 1800 and
        // 3600, which makes 48 entries.
        if (type == 4) {
            wheelview.setCyclic(true);

            final List<String> mOptionsItems = new ArrayList<>();
            mOptionsItems.add("仅报警");
            mOptionsItems.add("立即跳闸");
            for (int i = 2; i < 60; i = i + 2) {
                mOptionsItems.add("" + i);
            }
            for (int i = 60; i <= 120; i = i + 5) {
                mOptionsItems.add("" + i);
            }
            mOptionsItems.add("300");
            mOptionsItems.add("600");
            mOptionsItems.add("1800");
            mOptionsItems.add("3600");
            wheelview.setAdapter(new ArrayWheelAdapter<>(mOptionsItems));
            wheelview.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    selected= mOptionsItems.get(index);
                    if (selected.equals("仅报警")||selected.equals("立即跳闸")){
                        labels.setVisibility(View.GONE);
                    }else {
                        labels.setVisibility(View.VISIBLE);
                    }

                }
            });

        }
        // Starts on entry 0, the value that selected was preset to.
        wheelview.setCurrentItem(0);


    }

    /**
     * Read at click time, so it may be set before or after show().
     */
    public void setOnLevelOneItemClickListener(OnLevelOneItemClickListener onLevelOneItemClickListener) {

        this.onLevelOneItemClickListener = onLevelOneItemClickListener;
    }

    public interface OnLevelOneItemClickListener {
        void onClick(String selected);
    }

}
