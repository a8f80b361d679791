package com.garrevia.controler.views.spinner;

import android.text.Spannable;
import android.text.SpannableString;

/**
 * Shows the item text as given, with no spans added.
 */
public class SimpleSpinnerTextFormatter implements SpinnerTextFormatter {

  @Override public Spannable format(String item) {
    return new SpannableString(item);
  }
}
