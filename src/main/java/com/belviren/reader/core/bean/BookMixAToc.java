package com.belviren.reader.core.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A book's table of contents, as the reader's back end call returns it.
 */
public class BookMixAToc {

    public boolean ok;

    public mixToc mixToc;

    public static class mixToc {

        public List<Chapters> chapters;

        public static class Chapters implements Serializable {
            /** chapter number, from 1 */
            public int num;
            public String title;
            /** price of the chapter; 0 is free */
            public float price;
        }
    }
}
