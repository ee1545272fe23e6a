package com.belviren.reader.core.base;

/**
 * The shapes shared by a screen (view) and the presenter that feeds it.
 */
public interface BaseContract {

    interface BasePresenter {
        /** The presenter answers this view until detachView. */
        void attachView(BaseView view);

        void detachView();
    }

    interface BaseView {
    }
}
