package com.yanzhenjie.album;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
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
 * image/*, or ACTION_PICK from the media store when nothing answers GET_CONTENT) for a result;
 * parseResult turns that result into file paths: a file uri gives its path, a content uri is
 * copied into the app's cache (cache/album/) and gives the copy's path. columnCount and camera
 * are kept for the callers only: the system picker lays itself out and offers what it offers.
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
        private int selectCount = 1;

        AlbumWrapper(Activity activity) {
            this.activity = activity;
        }

        public AlbumWrapper selectCount(int count) {
            this.selectCount = count;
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
            if (intent.resolveActivity(activity.getPackageManager()) == null) {
                Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                if (pick.resolveActivity(activity.getPackageManager()) != null) {
                    intent = pick;
                }
            }
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectCount > 1);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /** The picked images as file paths (empty when the result holds none). */
    public static ArrayList<String> parseResult(Intent data) {
        ArrayList<Uri> uris = new ArrayList<>();
        if (data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < uris.size(); i++) {
            Uri uri = uris.get(i);
            if (uri == null) {
                continue;
            }
            if ("file".equals(uri.getScheme()) || uri.getScheme() == null) {
                paths.add(uri.getPath());
            } else {
                paths.add(copyToCache(uri, i));
            }
        }
        return paths;
    }

    private static String copyToCache(Uri uri, int index) {
        File dir = new File(appContext.getCacheDir(), CACHE_DIR);
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + "_" + index + "_" + displayName(uri));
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
