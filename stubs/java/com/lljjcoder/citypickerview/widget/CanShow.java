// Stand-in for CityPicker's CanShow interface (not served on Maven Central).
package com.lljjcoder.citypickerview.widget;

public interface CanShow {
    void show();

    void hide();

    boolean isShow();

    void setType(int type);
}
