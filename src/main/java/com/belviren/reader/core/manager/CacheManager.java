/*
 * Stores and loads cached chapters as one UTF-8 JSON file per chapter, at
 * Constant.PATH_TXT/bookId/num. DownloadBookService fills the cache and skips chapters already in
 * it; ReadActivity reads from it before asking the network. CollectionsManager removes a book's
 * folder when the book leaves the shelf together with its cache. Read and write exceptions are
 * caught and logged, and getChapter then returns null.
 */
package com.belviren.reader.core.manager;

import com.belviren.reader.core.base.Constant;
import com.belviren.reader.core.bean.ChapterRead;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;

import unnamed.LogUtils;

/**
 * The chapters cached on the phone, one JSON file each: Constant.PATH_TXT/bookId/num.
 */
public class CacheManager {

    private static File chapterFile(String bookId, int num) {
        return new File(bookDir(bookId), String.valueOf(num));
    }

    private static File bookDir(String bookId) {
        // String.valueOf turns a null id into the folder name "null". Replacing '/' with '_' keeps
        // an id such as a local file path to one folder level, so "/sdcard/a.txt" becomes
        // "_sdcard_a.txt".
        return new File(Constant.PATH_TXT, String.valueOf(bookId).replace('/', '_'));
    }

    /** The cached chapter, or null when it is not cached. */
    public static ChapterRead.Chapter getChapter(String bookId, int num) {
        File file = chapterFile(bookId, num);
        // A missing file, or a folder with that name, counts as not cached.
        if (!file.isFile()) {
            return null;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
            return new Gson().fromJson(reader, ChapterRead.Chapter.class);
        } catch (Exception e) {
            LogUtils.printStackTrace(e);
            return null;
        }
    }

    public static void saveChapter(String bookId, ChapterRead.Chapter chapter) {
        File file = chapterFile(bookId, chapter.num);
        // The book's folder does not exist yet before its first chapter is saved.
        file.getParentFile().mkdirs();
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
            new Gson().toJson(chapter, writer);
        } catch (Exception e) {
            LogUtils.printStackTrace(e);
        }
    }

    public static void deleteBook(String bookId) {
        // listFiles returns null when the folder is missing, so deleting a book that was never
        // cached does nothing. The files are removed first because File.delete fails on a
        // non-empty folder.
        File[] files = bookDir(bookId).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        bookDir(bookId).delete();
    }
}
