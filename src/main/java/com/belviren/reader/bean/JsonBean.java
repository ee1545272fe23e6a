package com.belviren.reader.bean;

import java.util.List;

/**
 * The back end's reply envelope. result is the call's own result code (see each caller);
 * list holds plain lists, pageInfo one page of a paged list.
 */
public class JsonBean<T> {
    private int result;
    private String message;
    private User user;
    private List<T> list;
    private PageInfo<T> pageInfo;
    private Orders orders;
    private Book book;
    private String orderString;

    public int getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public User getUser() {
        return user;
    }

    public List<T> getList() {
        return list;
    }

    public PageInfo<T> getPageInfo() {
        return pageInfo;
    }

    public Orders getOrders() {
        return orders;
    }

    public Book getBook() {
        return book;
    }

    public String getOrderString() {
        return orderString;
    }

    /** One page: pageNum of lastPage (paging stops when they are equal). */
    public static class PageInfo<T> {
        private int pageNum;
        private int lastPage;
        private List<T> list;

        public int getPageNum() {
            return pageNum;
        }

        public int getLastPage() {
            return lastPage;
        }

        public List<T> getList() {
            return list;
        }
    }
}
