/*
 * Wraps any ListAdapter as a spinner adapter. It applies the same skip-the-selected-item mapping,
 * so the dropdown shows one entry fewer than the wrapped adapter.
 */
package com.garrevia.controler.views.spinner;

import android.content.Context;
import android.widget.ListAdapter;

public class NiceSpinnerAdapterWrapper extends NiceSpinnerBaseAdapter {

  private final ListAdapter baseAdapter;

  NiceSpinnerAdapterWrapper(Context context, ListAdapter baseAdapter, int textColor,
      int backgroundSelector, SpinnerTextFormatter spinnerTextFormatter) {
    super(context, textColor, backgroundSelector, spinnerTextFormatter);
    this.baseAdapter = baseAdapter;
  }

  @Override public int getCount() {
    // Counts one less, for the hidden selected item.
    return baseAdapter.getCount() - 1;
  }

  @Override public Object getItem(int position) {
    // With selectedIndex 2, position 1 reads wrapped item 1 and position 2 reads wrapped item 3.
    return baseAdapter.getItem(
        position >= selectedIndex ? position + 1 : position);
  }

  @Override public Object getItemInDataset(int position) {
    // Unshifted index into the wrapped adapter.
    return baseAdapter.getItem(position);
  }
}
