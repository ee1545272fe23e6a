/*
 * Keeps the shelf as one JSON array of Recommend.RecommendBooks in SharedPreferences. Each call
 * reads and rewrites the whole list; nothing is cached. The methods that change the list read,
 * change and save it inside a lock on the class, so two concurrent changes cannot overwrite each
 * other's save. Books are matched by _id: add refuses duplicates, and removing or timing an id
 * that is not on the shelf leaves the list as it is. The sorted view puts pinned books first.
 */
package com.belviren.reader.core.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.belviren.reader.AppContext;
import com.belviren.reader.core.bean.Recommend;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * @Description: 书架，以JSON列表保存在本机（SharedPreferences "collections"）
 */
public class CollectionsManager {

    private static final String KEY = "collectionList";

    private static CollectionsManager instance;

    public static synchronized CollectionsManager getInstance() {
        if (instance == null) {
            instance = new CollectionsManager();
        }
        return instance;
    }

    private SharedPreferences preferences() {
        return AppContext.getContext().getSharedPreferences("collections", Context.MODE_PRIVATE);
    }

    /** 书架上的书，按加入顺序 */
    private List<Recommend.RecommendBooks> getCollectionList() {
        // Java locks are reentrant, so add, removeSome and setRecentReadingTime can call this
        // while already holding the same class lock.
        synchronized (CollectionsManager.class) {
            List<Recommend.RecommendBooks> list = new Gson().fromJson(preferences().getString(KEY, "[]"),
                    new TypeToken<List<Recommend.RecommendBooks>>() {}.getType());
            // Gson yields null for empty or "null" text, so callers always get a list they can
            // change.
            return list == null ? new ArrayList<Recommend.RecommendBooks>() : list;
        }
    }

    private void save(List<Recommend.RecommendBooks> list) {
        // commit writes before returning, so the new list is stored before the caller releases the
        // lock and the next reader sees it.
        preferences().edit().putString(KEY, new Gson().toJson(list)).commit();
    }

    /** 置顶的在前，其余按最近阅读时间从新到旧 */
    public List<Recommend.RecommendBooks> getCollectionListBySort() {
        List<Recommend.RecommendBooks> list = getCollectionList();
        // Collections.sort is stable, so books with the same pin state and time keep the order
        // they were added in.
        Collections.sort(list, new Comparator<Recommend.RecommendBooks>() {
            @Override
            public int compare(Recommend.RecommendBooks a, Recommend.RecommendBooks b) {
                if (a.isTop != b.isTop) {
                    return a.isTop ? -1 : 1;
                }
                // "yyyy-MM-dd HH:mm:ss" texts sort by time.
                String ta = a.recentReadingTime == null ? "" : a.recentReadingTime;
                String tb = b.recentReadingTime == null ? "" : b.recentReadingTime;
                // Comparing b to a gives newest first. A book never read compares as "", which is
                // smaller than any time text, so it goes after every book that has a time.
                return tb.compareTo(ta);
            }
        });
        return list;
    }

    private static int indexOf(List<Recommend.RecommendBooks> list, String id) {
        for (int i = 0; i < list.size(); i++) {
            // An entry with a null _id never matches, and a null id matches nothing, so indexOf
            // then returns -1.
            if (list.get(i)._id != null && list.get(i)._id.equals(id)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * @return false when the book is already on the shelf
     */
    public boolean add(Recommend.RecommendBooks bean) {
        synchronized (CollectionsManager.class) {
            List<Recommend.RecommendBooks> list = getCollectionList();
            // A null bean is refused the same way as a duplicate, with false.
            if (bean == null || indexOf(list, bean._id) >= 0) {
                return false;
            }
            list.add(bean);
            save(list);
            return true;
        }
    }

    /**
     * 移除书籍
     *
     * @param deleteCache also delete the chapters cached for these books
     */
    public void removeSome(List<Recommend.RecommendBooks> removeList, boolean deleteCache) {
        synchronized (CollectionsManager.class) {
            List<Recommend.RecommendBooks> list = getCollectionList();
            for (Recommend.RecommendBooks bean : removeList) {
                int i = indexOf(list, bean._id);
                if (i >= 0) {
                    // Only the first match is removed; add keeps ids unique, so at most one
                    // exists.
                    list.remove(i);
                }
                if (deleteCache) {
                    // The cache is deleted whether or not the book was found on the shelf.
                    CacheManager.deleteBook(bean._id);
                }
            }
            save(list);
        }
    }

    public boolean isTop(String id) {
        List<Recommend.RecommendBooks> list = getCollectionList();
        int i = indexOf(list, id);
        // Also false for an id that is not on the shelf.
        return i >= 0 && list.get(i).isTop;
    }

    /** 书在书架上时记下阅读时间 */
    public void setRecentReadingTime(String id, String time) {
        synchronized (CollectionsManager.class) {
            List<Recommend.RecommendBooks> list = getCollectionList();
            int i = indexOf(list, id);
            // A book that is not on the shelf gets no time, and nothing is saved.
            if (i >= 0) {
                list.get(i).recentReadingTime = time;
                save(list);
            }
        }
    }
}
