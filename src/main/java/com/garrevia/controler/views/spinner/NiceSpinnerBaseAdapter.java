/*
 * Supplies the rows of the NiceSpinner popup: each row is a TextView padded, coloured and backed
 * as set at construction, showing the formatted text of getItem. NiceSpinner sets selectedIndex
 * and reads it back to turn a tapped row into a data set index.
 */
package com.garrevia.controler.views.spinner;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Rows of the NiceSpinner popup. The entry at selectedIndex is hidden, so subclasses count one
 * less and skip it in getItem; getItemInDataset reads the data without skipping.
 */
public abstract class NiceSpinnerBaseAdapter<T> extends BaseAdapter {

  private final int textColor;
  private final int backgroundSelector;
  private final SpinnerTextFormatter spinnerTextFormatter;

  int selectedIndex;

  NiceSpinnerBaseAdapter(Context context, int textColor, int backgroundSelector,
      SpinnerTextFormatter spinnerTextFormatter) {
    this.textColor = textColor;
    this.backgroundSelector = backgroundSelector;
    this.spinnerTextFormatter = spinnerTextFormatter;
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    TextView textView = (TextView) convertView;
    // Only a new row gets padding, colour and background, while a recycled one keeps them; the
    // cast expects every row to be a TextView made here.
    if (textView == null) {
      textView = new TextView(parent.getContext());
      // 12 dp converted to pixels for this display.
      int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
          parent.getResources().getDisplayMetrics());
      textView.setPadding(padding, padding, padding, padding);
      textView.setTextColor(textColor);
      if (backgroundSelector != 0) {
        textView.setBackgroundResource(backgroundSelector);
      }
    }
    // A null entry shows as "null" before formatting.
    textView.setText(spinnerTextFormatter.format(String.valueOf(getItem(position))));
    return textView;
  }

  @Override public long getItemId(int position) {
    return position;
  }

  @Override public abstract T getItem(int position);

  public abstract T getItemInDataset(int position);

  void setSelectedIndex(int index) {
    selectedIndex = index;
  }
}
