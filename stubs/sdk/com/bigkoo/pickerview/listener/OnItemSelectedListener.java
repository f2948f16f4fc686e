// Stand-in for Android-PickerView 3.x (not served): told when a WheelView's current item changes.
package com.bigkoo.pickerview.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
