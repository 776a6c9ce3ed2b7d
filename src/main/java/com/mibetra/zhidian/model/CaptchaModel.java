/*
 * Read-only captcha data: a background image, a slider image and integer x and y values, set only
 * through reflection such as Gson since no setters exist.
 */
package com.mibetra.zhidian.model;

public class CaptchaModel {
    private String backgroundImage;
    private String sliderImage;
    private int x;
    private int y;

    public CaptchaModel() {
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public String getSliderImage() {
        return sliderImage;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
