package com.yanzhenjie.album;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Stand-in for Album 1.x's com.yanzhenjie.album.Album (the 1.x library is not served here).
 * album(activity)...start(requestCode) asks the system's image picker (ACTION_GET_CONTENT for
 * image/*) for one image; parseResult turns that result into a file path: a file uri gives its
 * path, a content uri is copied into the app's cache (cache/album/) and gives the copy's path.
 * selectCount, columnCount and camera are kept for the callers only: the app picks one image, and
 * the system picker lays itself out and offers what it offers.
 */
public class Album {

    private static final String CACHE_DIR = "album";

    private static Context appContext;

    public static AlbumWrapper album(Activity activity) {
        appContext = activity.getApplicationContext();
        return new AlbumWrapper(activity);
    }

    public static class AlbumWrapper {
        private final Activity activity;

        AlbumWrapper(Activity activity) {
            this.activity = activity;
        }

        public AlbumWrapper selectCount(int count) {
            return this;
        }

        public AlbumWrapper columnCount(int count) {
            return this;
        }

        public AlbumWrapper camera(boolean camera) {
            return this;
        }

        public void start(int requestCode) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /** The picked image as a file path (empty when the result holds none). */
    public static ArrayList<String> parseResult(Intent data) {
        ArrayList<String> paths = new ArrayList<>();
        Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            return paths;
        }
        if ("file".equals(uri.getScheme()) || uri.getScheme() == null) {
            paths.add(uri.getPath());
        } else {
            paths.add(copyToCache(uri));
        }
        return paths;
    }

    private static String copyToCache(Uri uri) {
        File dir = new File(appContext.getCacheDir(), CACHE_DIR);
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + "_" + displayName(uri));
        try {
            InputStream in = appContext.getContentResolver().openInputStream(uri);
            if (in == null) {
                throw new IOException("no content for " + uri);
            }
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException("can not read the picked image " + uri, e);
        }
        return file.getPath();
    }

    private static String displayName(Uri uri) {
        String name = null;
        Cursor cursor = appContext.getContentResolver().query(uri,
                new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    name = cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
        }
        if (name == null) {
            name = uri.getLastPathSegment();
        }
        return name == null ? "image" : name.replace('/', '_');
    }
}
