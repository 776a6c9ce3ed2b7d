// Stand-in for CityPicker's wheel change listener (not served on Maven Central).
package com.lljjcoder.citypickerview.widget.wheel;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
