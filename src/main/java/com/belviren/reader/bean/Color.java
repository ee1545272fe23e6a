package com.belviren.reader.bean;

/**
 * A theme colour (ARGB).
 */
public class Color {
    private int color;

    public int getColor() {
        return color;
    }
}
