package com.belviren.reader.bean;

/**
 * A font offered for download: fonturl "/resources/font/<file>", size in KB.
 */
public class Fonts {
    private String fonturl;
    private int size;
    private String fontname;
    private String imgurl;

    public String getFonturl() {
        return fonturl;
    }

    public int getSize() {
        return size;
    }

    public String getFontname() {
        return fontname;
    }

    public String getImgurl() {
        return imgurl;
    }
}
