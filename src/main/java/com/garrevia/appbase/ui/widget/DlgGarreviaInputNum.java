/*
 * Number-entry variant: the keyboard offers digits with a decimal point, and accept() lets through
 * only text that BigDecimal parses. Any other text shows a toast and keeps the dialog open.
 */
package com.garrevia.appbase.ui.widget;

import android.content.Context;
import android.text.InputType;

import com.garrevia.appbase.utils.ToastUtils;

import java.math.BigDecimal;

/**
 * DlgGarreviaInput for a decimal number: confirm refuses anything that is not one.
 */
public class DlgGarreviaInputNum extends DlgGarreviaInput {

    public DlgGarreviaInputNum(Context context) {
        super(context);
        // input is already set here, because the super constructor ran initContentView.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    @Override
    protected boolean accept(String text) {
        try {
            // For example, "12.5" and "-3" pass, while "" and "1.2.3" throw NumberFormatException.
            new BigDecimal(text);
            return true;
        } catch (NumberFormatException e) {
            ToastUtils.showToast(getContext(), "请输入数字");
            return false;
        }
    }

    public void setOnDlgClickListener(final OnDlgClick onDlgClick) {
        // Adapts this class's interface to the parent's interface of the same shape by forwarding
        // both calls.
        super.setOnDlgClickListener(new DlgGarreviaInput.OnDlgClick() {
            @Override
            public void onConfirm(String text) {
                onDlgClick.onConfirm(text);
            }

            @Override
            public void onCancel() {
                onDlgClick.onCancel();
            }
        });
    }

    public interface OnDlgClick {
        void onConfirm(String str);

        void onCancel();
    }
}
