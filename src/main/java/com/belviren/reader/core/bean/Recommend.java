/*
 * Wraps RecommendBooks, the record of a book on the shelf and in the reader. ReadActivity receives
 * one as a Serializable intent extra, and CollectionsManager stores the shelf as a Gson JSON list
 * of them. Field names are therefore the stored keys: renaming a field loses its value from
 * shelves already saved.
 */
package com.belviren.reader.core.bean;

import java.io.Serializable;

/**
 * A book as the shelf and the reader keep it.
 */
public class Recommend {

    /**
     * Every field is a String, a number or a boolean, so default Java serialization covers the
     * whole object when it travels in an Intent.
     */
    public static class RecommendBooks implements Serializable {
        /** the book's id (bid); a local book's file path */
        public String _id;
        public String title;
        public String cover;
        public String author;
        public String updated;
        public String shortIntro;
        /**
         * ReadActivity writes this in "yyyy-MM-dd HH:mm:ss" form. CollectionsManager orders the
         * shelf by comparing these strings, which follows time order only because that form has a
         * fixed width.
         */
        public String recentReadingTime;
        /** a local book's .txt file */
        public String path;
        public String lastChapter;
        public int latelyFollower;
        public double retentionRatio;
        public boolean isSeleted = false;
        /**
         * getCollectionListBySort puts pinned books before all others, and
         * CollectionsManager.isTop reads this flag.
         */
        public boolean isTop = false;
        /**
         * ReadActivity takes its local-book flag from its own intent extra, not from this field.
         */
        public boolean isFromSD = false;
        public boolean showCheckBox = false;
        public boolean hasCp = false;
        public int chaptersCount;

        public void set_id(String _id) {
            this._id = _id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setUpdated(String updated) {
            this.updated = updated;
        }

        public void setShortIntro(String shortIntro) {
            this.shortIntro = shortIntro;
        }

        public String getRecentReadingTime() {
            return recentReadingTime;
        }

        public void setRecentReadingTime(String recentReadingTime) {
            this.recentReadingTime = recentReadingTime;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setLastChapter(String lastChapter) {
            this.lastChapter = lastChapter;
        }

        public void setLatelyFollower(int latelyFollower) {
            this.latelyFollower = latelyFollower;
        }

        public void setRetentionRatio(double retentionRatio) {
            this.retentionRatio = retentionRatio;
        }
    }
}
