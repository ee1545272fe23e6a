package com.belviren.reader.core.bean.support;

import com.belviren.reader.core.bean.BookMixAToc;

import java.util.List;

/**
 * Chapters of one book to cache: positions start..end (from 1) of its table of contents.
 */
public class DownloadQueue {

    public String bookId;
    public List<BookMixAToc.mixToc.Chapters> list;
    public int start;
    public int end;

    public DownloadQueue(String bookId, List<BookMixAToc.mixToc.Chapters> list, int start, int end) {
        this.bookId = bookId;
        this.list = list;
        this.start = start;
        this.end = end;
    }
}
