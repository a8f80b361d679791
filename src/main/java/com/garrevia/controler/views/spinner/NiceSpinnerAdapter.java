/*
 * Spinner adapter over a plain list that leaves the currently selected item out of the dropdown.
 * Positions at or after the selection read one item further along.
 */
package com.garrevia.controler.views.spinner;

import android.content.Context;

import java.util.List;

public class NiceSpinnerAdapter<T> extends NiceSpinnerBaseAdapter {

  private final List<T> items;

  NiceSpinnerAdapter(Context context, List<T> items, int textColor, int backgroundSelector,
      SpinnerTextFormatter spinnerTextFormatter) {
    super(context, textColor, backgroundSelector, spinnerTextFormatter);
    this.items = items;
  }

  @Override public int getCount() {
    // One fewer than the list, because the selected item is hidden.
    return items.size() - 1;
  }

  @Override public T getItem(int position) {
    // With items A,B,C,D and selectedIndex 1, positions 0,1,2 map to A,C,D.
    return position >= selectedIndex ? items.get(position + 1) : items.get(position);
  }

  @Override public T getItemInDataset(int position) {
    // Indexes the full list with no skip, and returns null only when the list is empty.
    if (items.size() != 0)
      return items.get(position);
    return null;
  }
}
