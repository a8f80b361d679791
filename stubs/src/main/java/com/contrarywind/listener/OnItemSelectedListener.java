// Stand-in for the wheel picker's OnItemSelectedListener (com.contrarywind.listener), as DlgWheel,
// SetTimerActivity and SetCountdownActivity implement it: told the index the wheel settled on.
package com.contrarywind.listener;

public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
