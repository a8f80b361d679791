package com.garrevia.controler.views.spinner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.garrevia.controler.R;

import java.util.List;

/**
 * A text view showing the chosen entry; a tap opens a list of the other entries below it. The
 * listener gets the chosen entry's index in the data set.
 */
public class NiceSpinner extends AppCompatTextView {

  private NiceSpinnerBaseAdapter adapter;
  private AdapterView.OnItemSelectedListener onItemSelectedListener;
  final ListView listView;
  final PopupWindow popupWindow;

  public NiceSpinner(Context context, AttributeSet attrs) {
    super(context, attrs);
    setGravity(Gravity.CENTER_VERTICAL);
    setClickable(true);
    listView = new ListView(context);
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The selected entry is hidden from the list, so rows from it on are one further on.
        int index = position >= adapter.selectedIndex ? position + 1 : position;
        setSelectedIndex(index);
        popupWindow.dismiss();
        if (onItemSelectedListener != null) {
          onItemSelectedListener.onItemSelected(parent, view, index, id);
        }
      }
    });
    popupWindow = new PopupWindow(context);
    popupWindow.setContentView(listView);
    popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    popupWindow.setOutsideTouchable(true);
    popupWindow.setFocusable(true);
  }

  @Override public boolean performClick() {
    if (adapter != null && adapter.getCount() > 0 && !popupWindow.isShowing()) {
      popupWindow.setWidth(getWidth());
      popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
      popupWindow.showAsDropDown(this);
    }
    return super.performClick();
  }

  /** New entries; the first is shown. */
  public <T> void attachDataSource(List<T> list) {
    adapter = new NiceSpinnerAdapter<>(getContext(), list, getCurrentTextColor(),
        R.drawable.bg_white_grey, new SimpleSpinnerTextFormatter());
    listView.setAdapter(adapter);
    setSelectedIndex(0);
  }

  /** Shows the entry at that data set index; an index outside the entries is ignored. */
  public void setSelectedIndex(int position) {
    if (adapter == null || position < 0 || position > adapter.getCount()) {
      return;
    }
    adapter.setSelectedIndex(position);
    Object item = adapter.getItemInDataset(position);
    setText(item == null ? "" : item.toString());
    adapter.notifyDataSetChanged();
  }

  public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener onItemSelectedListener) {
    this.onItemSelectedListener = onItemSelectedListener;
  }
}
