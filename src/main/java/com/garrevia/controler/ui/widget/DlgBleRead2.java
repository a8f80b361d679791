package com.garrevia.controler.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.garrevia.controler.R;

/**
 * "Please wait" dialog with no progress; the caller dismisses it, or back cancels it.
 */
public class DlgBleRead2 extends Dialog {

    public DlgBleRead2(@NonNull Context context) {
        super(context, R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dlg_ble_read2);
        setCanceledOnTouchOutside(false);
    }
}
