/*
 * Modal progress dialog that shows a bar plus a whole-number percentage and reports closing
 * through one optional callback. The close icon and any cancel, such as the back key, both call
 * that callback. The close icon does not dismiss the dialog itself, so the callback decides that.
 * The views are found in onCreate, so the progress setters work only after the dialog has been
 * shown.
 */
package com.garrevia.controler.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garrevia.controler.R;

public class DlgBleRead extends Dialog {
    private OnLevelOneItemClickListener onLevelOneItemClickListener;
    private ProgressBar progressbar;
    private ImageView dialogClose;
    private TextView precent1;

    public DlgBleRead(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bleprogress);
        setCanceledOnTouchOutside(false);
        progressbar = findViewById(R.id.progressbar);
        dialogClose = findViewById(R.id.dialog_close);
        precent1 = findViewById(R.id.precent1);
        dialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (onLevelOneItemClickListener != null) {
                    onLevelOneItemClickListener.onClick();
                }

            }
        });
        // Routes cancels to the same callback as the close icon, so the caller handles both exits
        // in one place.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (onLevelOneItemClickListener != null) {
                    onLevelOneItemClickListener.onClick();
                }


            }
        });

    }

    /**
     * Uses a scale of 8 steps: progress 3 gives 100 / 8.0 * 3 = 37.5, which the int cast truncates
     * to 37%.
     */
    public void setprogress(int progress) {
        progressbar.setMax(8);
        progressbar.setProgress(progress);
        precent1.setText((int) (100 / 8.0 * progress) + "%");
    }
    /**
     * Same as setprogress on a 12-step scale: progress 5 gives 41.66, shown as 41%.
     */
    public void setprogressnew(int progress) {
        progressbar.setMax(12);
        progressbar.setProgress(progress);
        precent1.setText((int) (100 / 12.0 * progress) + "%");
    }



    public void setOnLevelOneItemClickListener(OnLevelOneItemClickListener onLevelOneItemClickListener) {
        this.onLevelOneItemClickListener = onLevelOneItemClickListener;
    }

    public interface OnLevelOneItemClickListener {
        void onClick();
    }
}
