/*
 * Shows DlgGarreviaInputNum on a Robolectric activity and presses confirm with three inputs:
 * letters and empty text leave onConfirm uncalled, and a number reaches onConfirm as typed.
 */
package com.garrevia.appbase.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DlgGarreviaInputNumTest {

    /**
     * Stays null until onConfirm runs, so each assertNull shows that confirm refused the input.
     */
    private String confirmed;

    @Test
    public void confirmRefusesANonNumberAndHandsOnANumber() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DlgGarreviaInputNum dlg = new DlgGarreviaInputNum(activity);
        dlg.setMessage("0.5");
        dlg.setOnDlgClickListener(new DlgGarreviaInputNum.OnDlgClick() {
            @Override
            public void onConfirm(String str) {
                confirmed = str;
            }

            @Override
            public void onCancel() {
            }
        });
        dlg.show();

        dlg.input.setText("abc");
        dlg.confirm.performClick();
        assertNull(confirmed);
        // getParent stays set while the input is refused.
        assertNotNull(dlg.getParent());

        dlg.input.setText("");
        dlg.confirm.performClick();
        assertNull(confirmed);

        dlg.input.setText("0.56");
        dlg.confirm.performClick();
        assertEquals("0.56", confirmed);
        // Once a number is taken, getParent is null.
        assertNull(dlg.getParent());
    }
}
