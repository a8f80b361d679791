package com.garrevia.controler.views.spinner;

import android.text.Spannable;

/**
 * An interface to allow customized formatting of the text in a spinner in case the actual content of the spinner needs to
 * be formatted in a slightly different way than how it's shown in the spinner list.
 */
public interface SpinnerTextFormatter {
	/**
	 * Formats a String to be displayed in the spinner.
	 */
	Spannable format(String item);
}
