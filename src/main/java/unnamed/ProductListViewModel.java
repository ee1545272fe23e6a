/*
 * Lists books in one category, with subcategory tabs, an all/free/paid filter and a sort by
 * downloads or by score, and fetches them from the server a page at a time. The constructor sets
 * the default highlight colours, requests the subcategory list and then page one for the parent
 * category. Each filter, sort, tab, all-books or refresh action updates the colours and the shared
 * query state (selectedId, charged, sortKey) and starts again at page one. Load-more reuses that
 * state with pageNum+1. Tab clicks arrive over RxBus, and gradeItems must stay index-aligned with
 * sorts for tab highlighting to work.
 */
package unnamed;

import android.content.Context;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ObservableList;
import android.support.v4.content.ContextCompat;

import com.belviren.reader.R;
import com.belviren.reader.bean.BookByTypes;
import com.belviren.reader.bean.JsonBean;
import com.belviren.reader.bean.Sorts;

import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import me.goldze.mvvmhabit.http.ResponseThrowable;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class ProductListViewModel extends me.goldze.mvvmhabit.base.BaseViewModel {


    /**
     * Category id sent with every type-2 request; it starts as the parent id, changes when a tab
     * is clicked and is reset by the all-books command.
     */
    public int selectedId;
    private int parentId;//父类分类id

    private int pageSize = 10;
    /**
     * Page number from the latest successful book response; 0 until one arrives.
     */
    private int pageNum;
    /**
     * Last page from that same response; load-more stops when pageNum equals it.
     */
    private int lastPage;
    private String sortKey = "downloadcounts";//排序方式：downloadcounts 或 score
    /**
     * The three filter commands set it to null, false and true, and every later request reuses the
     * value.
     */
    public Boolean charged = null;//筛选条件：null、false 或 true
    public Boolean showAll = true;
    public int height = 50;
    /**
     * These hold resolved colour ints, not resource ids; the chosen option gets skyblue and the
     * others get divider or half_transparent.
     */
    public ObservableInt filterAllColor = new ObservableInt();
    public ObservableInt filterFreeColor = new ObservableInt();
    public ObservableInt filterPaidColor = new ObservableInt();
    public ObservableInt sortDownloadColor = new ObservableInt();
    public ObservableInt sortScoreColor = new ObservableInt();
    public ObservableInt allBookColor = new ObservableInt();
    public ObservableField<String> title = new ObservableField<>("");
    public String categoryName;//分类名称
    public ListLoadState loadState = new ListLoadState();
    /**
     * Each sort command highlights its own button and stores its key, so later filter, refresh and
     * load-more requests keep that order, then restarts at page 1.
     */
    public BindingCommand orderByDownloads = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            //刷新请求
            sortDownloadColor.set(ContextCompat.getColor(context, R.color.skyblue));
            sortScoreColor.set(ContextCompat.getColor(context, R.color.divider));
            sortKey = "downloadcounts";
            // Type 2 with selectedId, so the current tab and filter are kept.
            requestBooks(2, selectedId, charged, true, sortKey, 1, pageSize);

        }
    });
    public BindingCommand orderByScore = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            //刷新请求
            sortDownloadColor.set(ContextCompat.getColor(context, R.color.divider));
            sortScoreColor.set(ContextCompat.getColor(context, R.color.skyblue));
            sortKey = "score";
            requestBooks(2, selectedId, charged, true, sortKey, 1, pageSize);
        }
    });
    /**
     * Each filter command highlights one of the three buttons, stores the charged value for later
     * requests and restarts at page 1 with the current sort.
     */
    public BindingCommand filterAll = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            //刷新请求
            filterAllColor.set(ContextCompat.getColor(context, R.color.skyblue));
            filterFreeColor.set(ContextCompat.getColor(context, R.color.divider));
            filterPaidColor.set(ContextCompat.getColor(context, R.color.divider));
            charged = null;
            requestBooks(2, selectedId, charged, true, sortKey, 1, pageSize);
        }
    });
    public BindingCommand filterFree = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            //刷新请求
            filterAllColor.set(ContextCompat.getColor(context, R.color.divider));
            filterFreeColor.set(ContextCompat.getColor(context, R.color.skyblue));
            filterPaidColor.set(ContextCompat.getColor(context, R.color.divider));
            charged = false;
            requestBooks(2, selectedId, charged, true, sortKey, 1, pageSize);
        }
    });
    public BindingCommand filterPaid = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            //刷新请求
            filterAllColor.set(ContextCompat.getColor(context, R.color.divider));
            filterFreeColor.set(ContextCompat.getColor(context, R.color.divider));
            filterPaidColor.set(ContextCompat.getColor(context, R.color.skyblue));
            charged = true;
            requestBooks(2, selectedId, charged, true, sortKey, 1, pageSize);
        }
    });
    public BindingCommand allBooks = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            //将全部书籍按钮设置为高亮
            RxBus.getDefault().send("", "TOKEN_Grade2ViewModel_allbook");
            allBookColor.set(ContextCompat.getColor(context, R.color.skyblue));
            //将其它按钮恢复
            if (sorts != null && sorts.size() > 0) {
                for (int i = 0; i < sorts.size(); i++) {
                    // Index i of gradeItems matches index i of sorts because both are built from
                    // the same response in the same order.
                    gradeItems.get(i).textColor.set(ContextCompat.getColor(context, R.color.half_transparent));
                }
            }
            // After this reset, later filter, sort and refresh requests target the parent id
            // again, with type 2, while this request uses type 1.
            selectedId=parentId;
            //发送请求
            requestBooks(1, parentId, charged, true, sortKey, 1, pageSize);
        }
    });
    public List<Sorts> sorts;
    public ObservableList<SortItemViewModel2> gradeItems = new ObservableArrayList<>();
    public ItemBinding<SortItemViewModel2> gradeItemBinding = ItemBinding.of(1, R.layout.grade2_item);
    public ObservableList<BookByTypesItemViewModel> bookItems = new ObservableArrayList<>();
    public ItemBinding<BookByTypesItemViewModel> bookItemBinding = ItemBinding.of(1, R.layout.grade2_item1);
    //刷新
    public BindingCommand refresh = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            //刷新请求
            requestBooks(2, selectedId, charged, true, sortKey, 1, pageSize);
            // The flag is flipped, not set, so the ObservableBoolean always notifies bound
            // observers.
            loadState.refreshing.set(!loadState.refreshing.get());
        }
    });
    //加载更多
    public BindingCommand loadMore = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            //加载更多时，先判断是否还有更多项，
            if (pageNum == lastPage) {
                // Reached when pageNum equals lastPage, including 0 and 0 before the first
                // response; with pageNum 2 and lastPage 4 the branch is skipped and page 3 is
                // requested.
                ToastUtils.showLong("没有更多了，看看别的吧！");
                loadState.loadingMore.set(!loadState.loadingMore.get());
                return;
            }
            //请求下一页
            requestBooks(2, selectedId, charged, true, sortKey, pageNum + 1, pageSize);

            loadState.loadingMore.set(!loadState.loadingMore.get());

        }
    });


    /**
     * The parent id is also the first selectedId, so type-2 requests made before any tab is
     * clicked query the parent category.
     */
    public ProductListViewModel(Context context, int parentId, String categoryName) {
        super(context);
        this.parentId=parentId;
        this.selectedId=parentId;
        this.categoryName = categoryName;
        title.set(categoryName);

        // These defaults match the starting query: no charge filter (charged null), sort by
        // downloads and the all-books tab highlighted.
        filterAllColor.set(ContextCompat.getColor(context, R.color.skyblue));
        filterFreeColor.set(ContextCompat.getColor(context, R.color.divider));
        filterPaidColor.set(ContextCompat.getColor(context, R.color.divider));
        sortDownloadColor.set(ContextCompat.getColor(context, R.color.skyblue));
        sortScoreColor.set(ContextCompat.getColor(context, R.color.divider));
        allBookColor.set(ContextCompat.getColor(context, R.color.skyblue));

        // The two requests run independently, so books may arrive before the subcategory tabs.
        requestSubcategories();
        requestBooks(1, parentId, charged, true, sortKey, 1, pageSize);
    }

    /**
     * Plain accessors for height, which defaults to 50.
     */
    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both lists are null afterwards, so no code may use them after destruction.
        gradeItems.clear();
        gradeItems = null;
        bookItems.clear();
        bookItems = null;
    }

    private void requestSubcategories() {
        ApiService apiService = RetrofitClient.getInstance().create(ApiService.class);
        apiService.findListByParentId(parentId)
                .compose(RxUtils.<JsonBean<Sorts>>bindToLifecycle(context))
                .compose(RxUtils.<JsonBean<Sorts>>schedulersTransformer())  //线程调度
                .compose(RxUtils.<JsonBean<Sorts>>exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribe(new Consumer<JsonBean<Sorts>>() {
                    @Override
                    public void accept(JsonBean<Sorts> responseBean) throws Exception {
                        // Tabs are cleared before the result is checked, so an error result leaves
                        // no tabs.
                        gradeItems.clear();
                        if (responseBean.getResult() == 0) {
                            for (Sorts sortItem : responseBean.getList()) {
                                // sorts gets the same response list on each pass; with an empty
                                // list it keeps its earlier value, possibly null.
                                sorts = responseBean.getList();
                                gradeItems.add(new SortItemViewModel2(context, sortItem));
                            }
                        } else {
                            ToastUtils.showShort("数据错误");
                        }
                    }
                }, new Consumer<ResponseThrowable>() {
                    @Override
                    public void accept(ResponseThrowable throwable) throws Exception {
                        dismissDialog();
                        ToastUtils.showShort(throwable.message);
                        LogUtils.printStackTrace(throwable);

                    }
                });
    }

    /**
     * Fetches one page of books for a category type and id with the given filter and sort; page 1
     * replaces bookItems and later pages append to it.
     */
    private void requestBooks(Integer type, Integer id, Boolean charged,
                                     Boolean showAll , String sortKey,
                                     Integer page, Integer size) {
        ApiService apiService = RetrofitClient.getInstance().create(ApiService.class);
        apiService.findListBy(type, id, charged, true, sortKey, page, size)
                .compose(RxUtils.<JsonBean<BookByTypes>>bindToLifecycle(context))
                .compose(RxUtils.<JsonBean<BookByTypes>>schedulersTransformer())  //线程调度
                .compose(RxUtils.<JsonBean<BookByTypes>>exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribe(new Consumer<JsonBean<BookByTypes>>() {
                    @Override
                    public void accept(JsonBean<BookByTypes> responseBean) throws Exception {
                        if (page == 1) {
                            // Cleared before the result check, so a failed refresh empties the
                            // list.
                            bookItems.clear();
                        }
                        if (responseBean.getResult() == 0) {
                            // The paging counters only move on result 0.
                            lastPage = responseBean.getPageInfo().getLastPage();
                            pageNum = responseBean.getPageInfo().getPageNum();
                            for (BookByTypes bookByType : responseBean.getPageInfo().getList()) {
                                bookItems.add(new BookByTypesItemViewModel(context, bookByType));
                            }
                        } else {
                            ToastUtils.showShort("数据错误");
                        }
                    }
                }, new Consumer<ResponseThrowable>() {
                    @Override
                    public void accept(ResponseThrowable throwable) throws Exception {
                        dismissDialog();
                        ToastUtils.showShort(throwable.message);
                        LogUtils.printStackTrace(throwable);

                    }
                });
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        RxBus.getDefault().register(context,"tOKEN_grade2ItemViewModel_clickitem", String.class, new BindingConsumer<String>() {
            @Override
            public void call(String idText) {
                // Integer.parseInt throws NumberFormatException for non-numeric text, and the
                // exception leaves this callback.
                selectedId = Integer.parseInt(idText);
                //通过id将其它按钮恢复
                if (sorts != null && sorts.size() > 0    ) {
                        for (int i = 0; i < sorts.size(); i++) {
                            // For example, id text "12" highlights only the tab whose sid is 12
                            // and dims the rest, relying on sorts and gradeItems sharing indices.
                            if (sorts.get(i).getSid() == selectedId) {
                                gradeItems.get(i).textColor.set(ContextCompat.getColor(context, R.color.skyblue));
                            } else {
                                gradeItems.get(i).textColor.set(ContextCompat.getColor(context, R.color.half_transparent));
                            }

                        }

                }
                //取消全部按钮的高亮
                allBookColor.set(ContextCompat.getColor(context, R.color.half_transparent));
                // Always queries type 2 with the new id from page 1, keeping the current filter
                // and sort.
                requestBooks(2, selectedId, charged, true, sortKey, 1, pageSize);
            }
        });
    }


    /**
     * Holds the two flags that the refresh and load-more commands flip.
     */
    public class ListLoadState {
        public ObservableBoolean refreshing = new ObservableBoolean(false);//刷新,
        public ObservableBoolean loadingMore = new ObservableBoolean(false);//加载更多

    }




}
