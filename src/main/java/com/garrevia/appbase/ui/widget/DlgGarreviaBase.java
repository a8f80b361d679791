/*
 * A title with cancel and confirm buttons on DlgBase. The base constructor inflates dlg_garrevia
 * through getContentView, and initContentView then finds the title and both buttons and wires
 * them.
 */
package com.garrevia.appbase.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garrevia.controler.R;

/**
 * Title with a cancel and a confirm button; either button closes the dialog and then reports.
 */
public class DlgGarreviaBase extends DlgBase {

    /**
     * These fields are filled in initContentView while the super constructor runs, so they must
     * get no initializers: those would run afterwards and wipe the values.
     */
    TextView title;
    TextView cancel;
    TextView confirm;
    private OnDlgClick onDlgClick;

    public DlgGarreviaBase(Context context) {
        super(context, null, 0);
    }

    @Override
    public View getContentView() {
        return inflate(getContext(), R.layout.dlg_garrevia, null);
    }

    @Override
    protected void initContentView(View view) {
        title = view.findViewById(R.id.dlg_garrevia_title);
        cancel = view.findViewById(R.id.dlg_garrevia_cancel);
        confirm = view.findViewById(R.id.dlg_garrevia_confirm);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is already removed when the listener runs. With no listener set, the
                // button only closes the dialog.
                dimiss();
                if (onDlgClick != null) {
                    onDlgClick.onCancel();
                }
            }
        });
        confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dimiss();
                if (onDlgClick != null) {
                    onDlgClick.onConfirm();
                }
            }
        });
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setCancelButtonText(String text) {
        cancel.setText(text);
    }

    public void setConfirmButtonText(String text) {
        confirm.setText(text);
    }

    /**
     * Can be set or replaced at any time before a button is pressed; null leaves buttons that only
     * close the dialog.
     */
    public void setOnDlgClickListener(OnDlgClick onDlgClick) {
        this.onDlgClick = onDlgClick;
    }

    public interface OnDlgClick {
        void onConfirm();

        void onCancel();
    }
}
