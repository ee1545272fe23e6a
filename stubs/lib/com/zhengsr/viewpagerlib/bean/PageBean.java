package com.zhengsr.viewpagerlib.bean;

import android.view.View;

import java.util.List;

/**
 * Stand-in for viewpagerlib's PageBean (the library is not served here).
 * What a banner pager shows: one page per data object, the indicator that follows the pages and
 * an optional view (such as a start button) shown on the last page.
 */
public class PageBean {

    private final List<?> dataObjects;
    private final View indicator;
    private final View openView;

    private PageBean(Builder<?> builder) {
        this.dataObjects = builder.dataObjects;
        this.indicator = builder.indicator;
        this.openView = builder.openView;
    }

    public List<?> getDataObjects() {
        return dataObjects;
    }

    public View getIndicator() {
        return indicator;
    }

    public View getOpenView() {
        return openView;
    }

    public static class Builder<T> {
        private List<? extends T> dataObjects;
        private View indicator;
        private View openView;

        public Builder<T> setDataObjects(List<? extends T> dataObjects) {
            this.dataObjects = dataObjects;
            return this;
        }

        public Builder<T> setIndicator(View indicator) {
            this.indicator = indicator;
            return this;
        }

        public Builder<T> setOpenView(View openView) {
            this.openView = openView;
            return this;
        }

        public PageBean builder() {
            return new PageBean(this);
        }
    }
}
