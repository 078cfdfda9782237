package com.xl.splash;

/**
 * A splash image's size, as its file name gives it: <width>x<height>.jpg.
 */
public class XMType {
    public int width;
    public int height;

    public XMType(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
