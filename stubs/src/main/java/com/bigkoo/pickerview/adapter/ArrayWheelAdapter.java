// Stand-in for the wheel picker's ArrayWheelAdapter (com.bigkoo.pickerview.adapter), written from its uses in
// DlgWheel, SetTimerActivity and SetCountdownActivity: a WheelView's items taken from a list.
package com.bigkoo.pickerview.adapter;

import com.contrarywind.adapter.WheelAdapter;

import java.util.List;

public class ArrayWheelAdapter<T> implements WheelAdapter<T> {

    private final List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public T getItem(int index) {
        return items.get(index);
    }
}
