/*
 * Presenter and view contract for the reading screen. The presenter adds nothing to the base
 * presenter. The view receives chapter text, the table of contents, or a network error, and the
 * two content-related callbacks carry an int code.
 */
package com.belviren.reader.core.ui;

import com.belviren.reader.core.base.BaseContract;
import com.belviren.reader.core.bean.BookMixAToc;
import com.belviren.reader.core.bean.ChapterRead;

import java.util.List;

public interface ReadContract {
    interface ReadPresenter extends BaseContract.BasePresenter {}

    interface ReadView extends BaseContract.BaseView {
        void showChapterRead(ChapterRead.Chapter chapterRead, int code);
        void showBookToc(List<BookMixAToc.mixToc.Chapters> chapters);
        void netError(int code);
    }
}
