/*
 * An input dialog on DlgBase, using the same dlg_garrevia layout with its edit box made visible.
 * Cancel closes the dialog and reports. Confirm reads the text and asks accept(), which returns
 * true here and is overridden to validate. Only text that passes closes the dialog and goes to the
 * listener.
 */
package com.garrevia.appbase.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garrevia.controler.R;

/**
 * Title, an edit box that starts with the message, cancel and confirm. Confirm hands on the text
 * when accept() takes it, and only then closes.
 */
public class DlgGarreviaInput extends DlgBase {

    /**
     * Assigned in initContentView during the super constructor, so field initializers here would
     * overwrite them.
     */
    TextView title;
    EditText input;
    TextView cancel;
    TextView confirm;
    private OnDlgClick onDlgClick;

    public DlgGarreviaInput(Context context) {
        super(context, null, 0);
    }

    @Override
    public View getContentView() {
        return inflate(getContext(), R.layout.dlg_garrevia, null);
    }

    @Override
    protected void initContentView(View view) {
        title = view.findViewById(R.id.dlg_garrevia_title);
        input = view.findViewById(R.id.dlg_garrevia_input);
        // Made visible here because the same layout also serves the dialog without input.
        input.setVisibility(VISIBLE);
        cancel = view.findViewById(R.id.dlg_garrevia_cancel);
        confirm = view.findViewById(R.id.dlg_garrevia_confirm);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dimiss();
                if (onDlgClick != null) {
                    onDlgClick.onCancel();
                }
            }
        });
        confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString();
                // Refused text keeps the dialog open with the text as typed.
                if (!accept(text)) {
                    return;
                }
                dimiss();
                if (onDlgClick != null) {
                    onDlgClick.onConfirm(text);
                }
            }
        });
    }

    /** 是否接受输入的内容 */
    protected boolean accept(String text) {
        return true;
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setMessage(String text) {
        input.setText(text);
        // Puts the cursor after the preset text; for example, "abc" places it at 3.
        input.setSelection(input.getText().length());
    }

    public void setCancelButtonText(String text) {
        cancel.setText(text);
    }

    public void setConfirmButtonText(String text) {
        confirm.setText(text);
    }

    public void setOnDlgClickListener(OnDlgClick onDlgClick) {
        this.onDlgClick = onDlgClick;
    }

    public interface OnDlgClick {
        void onConfirm(String text);

        void onCancel();
    }
}
