/*
 * Drives the screen for buying one chapter. It reads the stored local user and the saved auto-buy
 * setting and formats the price and balance text. On the buy command it sends the user to login or
 * top-up, or places the order. A successful order is saved into the local Orders table, the price
 * is deducted from the stored user's balance, and state.canBuy is flipped to notify the view. A
 * login event on the RxBus reloads the user, so the button text and balance refresh.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;

import com.belviren.reader.activity.LoginActivity;
import com.belviren.reader.activity.PayActivity;
import com.belviren.reader.bean.Chapters;
import com.belviren.reader.bean.JsonBean;
import com.belviren.reader.bean.Orders;
import com.belviren.reader.bean.User;

import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.http.ResponseThrowable;

import org.litepal.crud.DataSupport;

public class BuyChapterViewModel extends BaseViewModel {

    /**
     * Mirrors the checkbox. Its value is written to the usersetting preference only when a
     * purchase request is actually sent.
     */
    public ObservableBoolean autoBuy = new ObservableBoolean(false);
    public ObservableField<String> buyButtonText = new ObservableField<>("");
    public ObservableField<String> priceText = new ObservableField<>("0.0看点");
    public ObservableField<String> balanceText = new ObservableField<>("0.0看点");
    public Context context;
    public Chapters chapter;
    public class BuyChapterState {
        public ObservableBoolean canBuy = new ObservableBoolean(false);
        /**
         * Flipped by toggleAutoBuyCommand. Nothing else in this class reads it.
         */
        public ObservableBoolean autoBuyEnabled = new ObservableBoolean(true);
    }
    public BuyChapterState state = new BuyChapterState();

    public User user;
    public BuyChapterViewModel(Context context, Chapters chapter) {
        super(context);
        this.chapter = chapter;
        this.context = context;
        getUser();
        priceText.set("价格:" + chapter.getPrice() + "看点");
        boolean defaultAutoBuy = false;
        SharedPreferences preferences = context.getSharedPreferences("usersetting", Context.MODE_PRIVATE);
        // Restores the last saved choice, which defaults to false when the key was never written.
        boolean autoBuyChapter = preferences.getBoolean("autoBuyChapter", defaultAutoBuy);
        this.autoBuy.set(autoBuyChapter);
    }
    /**
     * Takes the first stored User as the logged-in one, and an empty table means nobody is logged
     * in. The button text is reset to the plain buy label first, so a later call after login
     * replaces an earlier message. For example, money 3.0 against price 5.0 shows the top-up
     * prompt.
     */
    private void getUser(){
        List<User> users = DataSupport.findAll(User.class);
        buyButtonText.set("点击购买");
        if(users != null && users.size() > 0){
            user = users.get(0);
            balanceText.set("您还有"+user.getMoney()+"看点");
            if(user.getMoney() < chapter.getPrice()){
                buyButtonText.set("您的余额不足，点击立即充值");
            }
        }else{
            buyButtonText.set("您还未登录");
        }
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        // The payload is ignored. Any event on this token re-reads the stored user, so the button
        // and balance reflect the account just logged in.
        RxBus.getDefault().register(context, "TOKEN_ActivityBuychapterViewModel_login", String.class, new BindingConsumer<String>() {
            @Override
            public void call(String s) {
                getUser();
            }
        });
    }


    //按钮点击事件
    public BindingCommand buyCommand=new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // With no stored user the command opens login and tags the intent with an Activity
            // extra naming this screen.
            if (user==null){
                Intent intent = new Intent(context, LoginActivity.class);
                intent.putExtra("Activity", "BuychapterActivity");
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                context.startActivity(intent);
            }else {
                // Only a balance below the price opens PayActivity. An equal balance counts as
                // enough, so 5.0 against 5.0 buys.
                if (user.getMoney()<chapter.getPrice()){
                    //跳到充值页面
                    Intent intent = new Intent(context, PayActivity.class);
                    intent.putExtra("Activity", "BuychapterActivity");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    context.startActivity(intent);
                }else {//去购买
                    // The chapter number plus a trailing '|' forms the cids field. For example,
                    // chapter 12 sends "12|".
                    requestNetWork(user.getUid(),chapter.getBid(),chapter.getNum()+"|",chapter.getPrice());
                    // The preference is written as soon as the request is started, not after it
                    // succeeds. commit writes synchronously.
                    if (autoBuy.get()){
                            context.getSharedPreferences("usersetting", Context.MODE_PRIVATE)
                                    .edit()
                                    .putBoolean("autoBuyChapter", true)
                                    .commit();
                        }else {
                        context.getSharedPreferences("usersetting", Context.MODE_PRIVATE)
                                .edit()
                                .putBoolean("autoBuyChapter", false)
                                .commit();
                    }
                }
            }
        }
    });


    public BindingCommand toggleAutoBuyCommand = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // Only flips the flag and does not touch autoBuy or the stored preference.
            state.autoBuyEnabled.set(!state.autoBuyEnabled.get());
        }
    });


    public BindingCommand<Boolean> autoBuyChangedCommand = new BindingCommand<>(new BindingConsumer<Boolean>() {
        @Override
        public void call(Boolean aBoolean) {
            // Copies the checkbox's new value into autoBuy.
            if (aBoolean) {
                autoBuy.set(true);
            } else {
                autoBuy.set(false);
            }
        }
    });

    //购买章节
    private void requestNetWork(String uid, String bid, String cids, float price) {
        RetrofitClient.getInstance().create(ApiService.class).insertOrders(uid,bid,cids,price)
                .compose(RxUtils.bindToLifecycle(context))
                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<JsonBean<Object>>() {
                    @Override
                    public void accept(JsonBean<Object> jsonBean) throws Exception {
                        dismissDialog();
                        // A non-zero result dismisses the dialog and does nothing else, with no
                        // toast and no balance change.
                        if (jsonBean.getResult()==0){
                            Orders orders=jsonBean.getOrders();
                            //先查询是否有此记录
                            List<Orders> oldorders= DataSupport.where("bid = ?",orders.getBid()).find(Orders.class);
                            if (oldorders==null || oldorders.size()==0){
                                //不存在，直接保存
                                orders.save();
                                //变更用户余额
                                user.setMoney(user.getMoney()-price);
                                user.save();
                            }else { //有记录则变更记录，后保存
                                Orders maxorders=oldorders.get(0);
                                maxorders.setCids(orders.getCids());
                                maxorders.setPrices(orders.getPrices());
                                maxorders.setUpdtime(orders.getUpdtime());
                                maxorders.save();
                                user.setMoney(user.getMoney()-price);
                                user.save();
                            }
                            // Flipped rather than set so every successful purchase produces a
                            // change notification for the view.
                            state.canBuy.set(!state.canBuy.get());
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

}
