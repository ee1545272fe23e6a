package com.belviren.reader.bean;

import java.util.List;

/**
 * A block of a store page: itemtype 3, 13, 23 or 33 picks its row layout (3, 4, 5 or 6 books).
 */
public class BookPush {
    private String title;
    private int itemtype;
    private List<Book> bookList;

    public String getTitle() {
        return title;
    }

    public int getItemtype() {
        return itemtype;
    }

    public List<Book> getBookList() {
        return bookList;
    }
}
