/*
 * Checks that NiceSpinner leaves the entry it is showing out of its drop-down list, yet reports a
 * picked row to its OnItemSelectedListener by that row's index in the full data list. Picks are
 * made by clicking rows of the popup's list view, first after choosing an entry by index and then
 * after a pick.
 */
package com.garrevia.controler.views.spinner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NiceSpinnerTest {

    /**
     * Holds the position last passed to the listener; -1 means it has not been called.
     */
    private int chosen = -1;

    @Test
    public void chosenRowIsReportedByItsDatasetIndex() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NiceSpinner spinner = new NiceSpinner(activity, null);
        activity.setContentView(spinner);
        spinner.attachDataSource(Arrays.asList("1", "2", "5", "15"));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                chosen = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spinner.setSelectedIndex(1);
        assertEquals("2", spinner.getText().toString());

        spinner.performClick();
        // A click on the spinner opens the popup, whose list the rest of the test reads through
        // the package-visible fields.
        assertTrue(spinner.popupWindow.isShowing());
        // The list hides the shown entry "2": its rows are 1, 5, 15.
        assertEquals(3, spinner.listView.getAdapter().getCount());
        // With "2" hidden, list row 1 holds "5", which is index 2 in the data list.
        assertEquals("5", spinner.listView.getAdapter().getItem(1));
        spinner.listView.performItemClick(null, 1, 1);

        // The listener gets index 2 in the data list, not the clicked list row 1, and the popup
        // closes after the pick.
        assertEquals(2, chosen);
        assertEquals("5", spinner.getText().toString());
        assertFalse(spinner.popupWindow.isShowing());

        spinner.performClick();
        // Now "5" is shown, so the rows are 1, 2, 15. Row 0 lies before the hidden entry and keeps
        // its own index, 0.
        spinner.listView.performItemClick(null, 0, 0);
        assertEquals(0, chosen);
        assertEquals("1", spinner.getText().toString());
    }
}
