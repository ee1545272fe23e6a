/*
 * Finds non-empty .txt files on external storage and lets the user add one to the bookshelf as a
 * local book. initDatas runs the recursive scan on an io thread and delivers the list on the main
 * thread. There it replaces both the files field and the adapter's rows in the same order, so a
 * tapped position indexes straight into files. A tap builds a book record from the file, hands it
 * to CollectionsManager, sends a bus event and toasts the result. The pending scan is cleared in
 * onDestroy.
 */
package com.belviren.reader.core.ui;

import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belviren.reader.R;
import com.belviren.reader.core.base.BaseActivity;
import com.belviren.reader.core.bean.Recommend;
import com.belviren.reader.core.manager.CollectionsManager;
import com.belviren.reader.core.utils.TimeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import unnamed.LogUtils;
import unnamed.RxBus;

/**
 * @Description: 扫描存储卡上的 .txt 文件，选中的一本作为本地书籍加入书架
 */
public class ScanLocalBookActivity extends BaseActivity {

    /** 扫描的目录层数 */
    private static final int MAX_DEPTH = 4;

    /**
     * Files behind the list rows, index for index with the adapter's items.
     */
    private final List<File> files = new ArrayList<>();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private ArrayAdapter<String> adapter;
    private TextView tvState;

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_local_book;
    }

    @Override
    protected void setupActivityComponent() {
    }

    @Override
    public void initDatas() {
        // Both callbacks write to adapter and tvState, so configViews must have assigned them
        // before the scan result arrives.
        disposables.add(Observable.fromCallable(new Callable<List<File>>() {
            @Override
            public List<File> call() throws Exception {
                List<File> found = new ArrayList<>();
                scan(Environment.getExternalStorageDirectory(), 0, found);
                return found;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<File>>() {
                    @Override
                    public void accept(List<File> found) throws Exception {
                        // Replaced rather than appended, so a repeated scan leaves no stale
                        // entries.
                        files.clear();
                        files.addAll(found);
                        List<String> names = new ArrayList<>();
                        for (File file : found) {
                            // Each row shows the file name, a line break, then its folder.
                            names.add(file.getName() + "\n" + file.getParent());
                        }
                        adapter.clear();
                        adapter.addAll(names);
                        tvState.setText(found.isEmpty() ? "没有找到txt文件" : "点击书籍加入书架");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.printStackTrace(throwable);
                        tvState.setText("扫描失败");
                    }
                }));
    }

    /**
     * Depth 0 is the storage root, and folders are entered only while depth is under MAX_DEPTH. So
     * root/a/b/c/d/x.txt is found, because d is listed at depth 4, but root/a/b/c/d/e/y.txt is
     * not.
     */
    private static void scan(File dir, int depth, List<File> found) {
        // listFiles gives null for an unreadable path or a non-folder, which ends this branch
        // quietly.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Skips hidden files and hidden folders, along with everything inside those folders.
            if (child.getName().startsWith(".")) {
                continue;
            }
            if (child.isDirectory()) {
                if (depth < MAX_DEPTH) {
                    scan(child, depth + 1, found);
                }
            } else if (child.getName().toLowerCase().endsWith(".txt") && child.length() > 0) {
                found.add(child);
            }
        }
    }

    @Override
    public void configViews() {
        tvState = findViewById(R.id.tvScanState);
        ListView listView = findViewById(R.id.lvLocalBooks);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Works only because files and the adapter were filled in the same order.
                addToShelf(files.get(position));
            }
        });
    }

    private void addToShelf(File file) {
        String name = file.getName();
        Recommend.RecommendBooks book = new Recommend.RecommendBooks();
        // A local book is known by its file.
        book.set_id(file.getAbsolutePath());
        // The scan only admits names ending in .txt in any case, so cutting four characters always
        // removes that suffix: Notes.TXT becomes Notes.
        book.setTitle(name.substring(0, name.length() - ".txt".length()));
        book.setPath(file.getAbsolutePath());
        book.setAuthor("");
        book.setCover("");
        book.setRecentReadingTime(TimeUtils.getCurrentTimeString("yyyy-MM-dd HH:mm:ss"));
        book.isFromSD = true;
        boolean added = CollectionsManager.getInstance().add(book);
        // Sent whether or not the book was newly added.
        RxBus.getDefault().send("", "Token_ScanLocalBookActivity");
        Toast.makeText(this, added ? "已加入书架" : "书架中已有此书", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes the scan so its callbacks cannot update the views of a destroyed activity.
        disposables.clear();
    }
}
