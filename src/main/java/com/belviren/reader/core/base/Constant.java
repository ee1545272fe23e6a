/*
 * Resolves the app's private font and chapter-cache folders when this class is first loaded,
 * creating them if absent. It reads AppContext's Context, so AppContext.onCreate must have run
 * first.
 */
package com.belviren.reader.core.base;

import com.belviren.reader.AppContext;

import java.io.File;

/**
 * @Description: 常量
 */
public class Constant {

    /** 下载的字体文件夹 */
    public static final String PATH_Font = dir("font");

    /** 缓存的章节文件夹：PATH_TXT/书id/章节号 */
    public static final String PATH_TXT = dir("book");

    private static String dir(String name) {
        File dir = new File(AppContext.getContext().getFilesDir(), name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
