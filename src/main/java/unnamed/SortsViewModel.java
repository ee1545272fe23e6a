/*
 * Backs the category screen with two lists: top-level sorts, and the child types of the selected
 * sort. onCreate requests the grade-0 sorts and the children of parent 1, and each successful
 * response clears and refills its list. A click on a sort comes back here over RxBus, where the
 * handler recolours every sort item by sid, requests that sort's children and toggles the drawer.
 * A separate colour token toggles isColorChanged, and onDestroy empties and drops both lists.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableList;
import android.support.v4.content.ContextCompat;

import com.belviren.reader.R;
import com.belviren.reader.activity.SearchBookActivity;
import com.belviren.reader.bean.BookByTypes;
import com.belviren.reader.bean.JsonBean;
import com.belviren.reader.bean.Sorts;

import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.http.ResponseThrowable;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class SortsViewModel extends BaseViewModel {


    private int pageNum = 0;
    /**
     * Starts at 1, matching the first child request and the sid that SortItemViewModel highlights
     * by default.
     */
    public int selectedSid = 1;//当前选中的sorts sid
    /**
     * 搜索点击事件
     */
    public BindingCommand searchCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Intent intent = new Intent(context, SearchBookActivity.class);
            context.startActivity(intent);
        }
    });
    /**
     * 用一个内部类定义界面上的ui开关状态
     */
    public class SortsUiState {
        public ObservableBoolean isDrawerOpen = new ObservableBoolean(false);
        public ObservableBoolean isColorChanged = new ObservableBoolean(false);

    }
        //封装一个界面发生改变的观察者
        public SortsUiState uiState = new SortsUiState();
    /**
     * 给RecyclerView添加ObservableList
     */
    public ObservableList<SortItemViewModel> sortItems = new ObservableArrayList<>();
    public ObservableList<BookTypeItemViewModel> bookTypeItems = new ObservableArrayList<>();
    public ItemBinding<SortItemViewModel> sortItemBinding = ItemBinding.of(1, R.layout.sorts0_item);
    public ItemBinding<BookTypeItemViewModel> bookItemBinding=ItemBinding.of(2, R.layout.sorts1_item);
    /**
     * The response list behind sortItems. Item i of sortItems was built from entry i here, and the
     * click handler relies on that to recolour by index.
     */
    public List<Sorts> sortsList;

    public SortsViewModel(Context context) {
        super(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The two requests are independent and may finish in either order, since each fills its
        // own list.
        requestNetWork();
        requestNetWorkByParentId(1);
    }

    private void requestNetWork() {
        // Each pipeline ties the request to the screen's lifecycle and applies the shared
        // scheduler and error transformers. Failures go to the ResponseThrowable consumer, which
        // shows and logs the message.
        RetrofitClient.getInstance().create(ApiService.class)
                .findListByGrade(0)
                .compose(RxUtils.bindToLifecycle(context))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribe(new Consumer<JsonBean<Sorts>>() {
                               @Override
                               public void accept(JsonBean<Sorts> data) throws Exception {
                                   pageNum = 0;
                                   dismissDialog();
                                   sortItems.clear();
                                   // A result of 0 means success. Any other value shows a toast
                                   // and leaves the list empty, because it was cleared above.
                                   if (data.getResult()==0) {
                                       for (Sorts sorts : data.getList()) {
                                           // Holds the whole response list. It is set inside the
                                           // loop, so an empty response leaves the previous list
                                           // in place.
                                           sortsList=data.getList();
                                           sortItems.add(new SortItemViewModel(context,sorts));
                                       }
                                   } else {
                                       ToastUtils.showShort("数据错误");
                                   }
                               }
                           }
                        //异常处理
                        , new Consumer<ResponseThrowable>() {
                            @Override
                            public void accept(ResponseThrowable responseThrowable) throws Exception {
                                ToastUtils.showShort(responseThrowable.message);
                                LogUtils.printStackTrace(responseThrowable);
                            }
                        }
                );
    }
    /**
     * Takes the parent sid; the click handler calls this with the newly selected sid.
     */
    private void requestNetWorkByParentId(final Integer parentId) {
        RetrofitClient.getInstance().create(ApiService.class)
                .findByParentId(parentId)
                .compose(RxUtils.bindToLifecycle(context))
                .compose(RxUtils.schedulersTransformer())
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribe(  new Consumer<JsonBean<BookByTypes>>() {
                               @Override
                               public void accept(JsonBean<BookByTypes> data) throws Exception {
                                   pageNum = 0;
                                   dismissDialog();
                                   // Clearing first means the child list is replaced, not
                                   // appended, when the selection changes.
                                   bookTypeItems.clear();
                                   if (data.getResult()==0) {
                                       for (BookByTypes bookByType : data.getList()) {
                                           bookTypeItems.add(new BookTypeItemViewModel(context,bookByType));
                                       }
                                   } else {
                                       ToastUtils.showShort("数据错误");
                                   }
                               }
                           }
                        //异常处理
                        , new Consumer<ResponseThrowable>() {
                            @Override
                            public void accept(ResponseThrowable responseThrowable) throws Exception {
                                ToastUtils.showShort(responseThrowable.message);
                                LogUtils.printStackTrace(responseThrowable);
                            }
                        }
                );
    }




    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both lists are cleared before being set to null, so bound views see them empty first.
        sortItems.clear();
        sortItems = null;
        bookTypeItems.clear();
        bookTypeItems = null;
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        //订阅者参数通信
        RxBus.getDefault().register(context, "tOKEN_fragment3Item0ViewModel_clickitem", String.class, new BindingConsumer<String>() {
            @Override
            public void call(String s) {
                // The payload is the sid that SortItemViewModel sent as text.
                selectedSid = Integer.parseInt(s);
                if (sortsList!=null&&sortsList.size()>0){
                // Highlights the entry whose sid matches and resets all the others. With sids 1,
                // 2, 3 and a click on 2, item 1 gets a skyblue background with white text, and
                // items 0 and 2 go back to half_transparent with defaultback text.
                for (int i=0;i<sortsList.size();i++){
                    if (sortsList.get(i).getSid()!=selectedSid){
                        sortItems.get(i).backgroundColor.set(ContextCompat.getColor(context, R.color.half_transparent));
                        sortItems.get(i).textColor.set(ContextCompat.getColor(context, R.color.defaultback));
                    }else{
                        sortItems.get(i).backgroundColor.set(ContextCompat.getColor(context, R.color.skyblue));
                        sortItems.get(i).textColor.set(ContextCompat.getColor(context, R.color.white));
                    }
                }
                }
                // After recolouring, the child list is reloaded for the new sid and the drawer
                // flag flips, so a click while the drawer is open closes it.
                requestNetWorkByParentId(selectedSid);
                uiState.isDrawerOpen.set(!uiState.isDrawerOpen.get());
            }
        });
        RxBus.getDefault().register(context, "Token_ActivityColorParItemViewModel", String.class, new BindingConsumer<String>() {
            @Override
            public void call(String s) {
                // Only toggles the flag; views bound to isColorChanged react to each change
                // whatever the payload.
                uiState.isColorChanged.set(!uiState.isColorChanged.get());
            }
        });

    }
}
