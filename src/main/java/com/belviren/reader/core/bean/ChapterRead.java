package com.belviren.reader.core.bean;

/**
 * One chapter's text, as the reader's back end call returns it.
 */
public class ChapterRead {

    public Chapter chapter;

    public static class Chapter {
        public int num;
        public String title;
        public String body;
    }
}
