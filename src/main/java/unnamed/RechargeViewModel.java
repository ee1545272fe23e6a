/*
 * Starts an Alipay recharge for one of five fixed price tiers. After a successful payment it asks
 * the server to credit the user and stores the returned user locally. A tier command sends the
 * amount and subject to the server, which returns an order string; PayTask runs it on a background
 * thread, and the outcome comes back through paymentHandler. A "9000" status triggers
 * requestUpdateUserMoney with the saved tradeMessage and userId, so both must be set before
 * payment ends. The agreement and policy toggles each keep a plain Boolean and an
 * ObservableBoolean in step.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.ObservableBoolean;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.belviren.reader.activity.LoginActivity;
import com.belviren.reader.bean.JsonBean;
import com.belviren.reader.bean.User;

import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import me.goldze.mvvmhabit.http.ResponseThrowable;

import org.litepal.crud.DataSupport;

public class RechargeViewModel extends me.goldze.mvvmhabit.base.BaseViewModel {
    /**
     * Plain copy of the agreement tick; it starts false and is flipped together with
     * checkStates.agreementChecked, so the two always agree.
     */
    public Boolean agreementChecked=false;
    public Boolean policyChecked=false;
    public AgreementState checkStates=new AgreementState();
    public BindingCommand toggleAgreement;
    public  BindingCommand togglePolicy;

    public BindingCommand rechargeTier29_9;
    public BindingCommand rechargeTier9_9;
    public BindingCommand rechargeTier19_9;
    public BindingCommand rechargeTier49_9;
    public BindingCommand rechargeTier99_9;
    /**
     * Uid of the first stored user, set in the constructor; stays null when no user is stored.
     */
    String userId;
    /**
     * Message from the latest successful order response, later passed to AliPaySuccess; each new
     * order overwrites it.
     */
    String tradeMessage;

    public RechargeViewModel(Context context) {
        super(context);

        toggleAgreement = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                agreementChecked=!agreementChecked;
                // Both values are flipped in one call so they cannot drift apart.
                checkStates.agreementChecked.set(!checkStates.agreementChecked.get());
            }
        });
        togglePolicy = new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                policyChecked=!policyChecked;
                checkStates.policyChecked.set(!checkStates.policyChecked.get());
            }
        });
        // Each tier sends a literal amount and subject string; userId is read when the button is
        // clicked.
        rechargeTier29_9=new BindingCommand(new BindingAction() {
            @Override
            public void call() {
               requestNetWork("29.9","29.9元得4000看点",userId);
            }
        });
        rechargeTier9_9=new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                requestNetWork("9.9","9.9元得1000看点",userId);
            }
        });
        rechargeTier19_9=new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                requestNetWork("19.9","19.9元得2000看点",userId);
            }
        });
        rechargeTier49_9=new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                requestNetWork("49.9","49.9元得6000看点",userId);
            }
        });
        rechargeTier99_9=new BindingCommand(new BindingAction() {
            @Override
            public void call() {
                requestNetWork("99.9","99.9元得12000看点",userId);
            }
        });
        // When no user is stored the login screen is started and this view model keeps a null
        // userId.
        List<User> users=DataSupport.findAll(User.class);
        if (users!=null&users.size()>0){
             userId=users.get(0).getUid();
        }else {
            context.startActivity(new Intent(context,LoginActivity.class));
        }

    }

    /**
     * Asks the server for an order for the given amount and subject. The dialog shown on subscribe
     * is dismissed by the handler once the payment outcome arrives, or here on a nonzero result.
     */
    private void requestNetWork(String money,String subject,String userId) {
        ApiService apiService = RetrofitClient.getInstance().create(ApiService.class);
        apiService.alipay(money,subject,userId)
                .compose(RxUtils.<JsonBean<Object>>bindToLifecycle(context))
                .compose(RxUtils.<JsonBean<Object>>schedulersTransformer())  //线程调度
                .compose(RxUtils.<JsonBean<Object>>exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<JsonBean<Object>>() {
                    @Override
                    public void accept(JsonBean<Object> responseBean) throws Exception {

                        if (responseBean.getResult() == 0) {
                            // Saved so the success handler can report this order after the payment
                            // ends.
                            tradeMessage=responseBean.getMessage();
                            // 订单
                            final String orderInfo = responseBean.getOrderString();

                            Runnable payRunnable = new Runnable() {

                                @Override
                                public void run() {
                                    // The cast requires the constructor's context to be an
                                    // Activity; otherwise a ClassCastException is thrown on the
                                    // worker thread.
                                    PayTask alipay = new PayTask((Activity) context);
                                    // The result map is posted with what 1, so paymentHandler
                                    // parses it on its own thread rather than on this worker
                                    // thread.
                                    Map<String, String> result = alipay.payV2(orderInfo, true);
                                    Message msg = new Message();
                                    msg.what = 1;
                                    msg.obj = result;
                                    paymentHandler.sendMessage(msg);
                                }
                            };

                            // 必须异步调用
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();

                        } else {
                            dismissDialog();
                            ToastUtils.showShort("数据错误");
                        }
                    }
                }, new Consumer<ResponseThrowable>() {
                    @Override
                    public void accept(ResponseThrowable throwable) throws Exception {
                        ToastUtils.showShort(throwable.message);
                        LogUtils.printStackTrace(throwable);

                    }
                });
    }
    @SuppressLint("HandlerLeak")
    private Handler paymentHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //支付成功后更新用户金额
                          requestUpdateUserMoney(tradeMessage,userId);

                    } else {
                        // 其他值判断为支付失败

                        Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();


                    }
                    // The dialog is dismissed for both outcomes; on success,
                    // requestUpdateUserMoney shows it again when its request subscribes.
                    dismissDialog();
                    break;
                }
                // Handles an authorisation result map; success needs both status 9000 and result
                // code 200, and both toasts include the auth code.
                case 2: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(context,
                                "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(context,
                                "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    }
                    dismissDialog();
                    break;
                }

                default:
                    break;
            }
        };
    };
    /**
     * Reports a successful payment to the server; on result 0 the user returned by the server
     * replaces the stored one.
     */
    private void requestUpdateUserMoney(String tradeMessage,String userId) {
        ApiService apiService = RetrofitClient.getInstance().create(ApiService.class);
        apiService.AliPaySuccess(tradeMessage,userId)
                .compose(RxUtils.<JsonBean<Object>>bindToLifecycle(context))
                .compose(RxUtils.<JsonBean<Object>>schedulersTransformer())  //线程调度
                .compose(RxUtils.<JsonBean<Object>>exceptionTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog();
                    }
                })
                .subscribe(new Consumer<JsonBean<Object>>() {
                    @Override
                    public void accept(JsonBean<Object> responseBean) throws Exception {

                        if (responseBean.getResult() == 0) {
                            // 更新用户数据库，通知页面更新
                            User user=responseBean.getUser();
                            // Deleting all users before saving leaves a single row, so later
                            // findAll calls read the updated user at index 0.
                            DataSupport.deleteAll(User.class);
                            user.save();
                            // Posted on Token_paySuccessUpdateMoney so subscribers can refresh the
                            // shown balance.
                            RxBus.getDefault().send("", "Token_paySuccessUpdateMoney");
                            RxBus.getDefault().send("", "Token_paySuccessUpdateMoney");
                            ToastUtils.showShort("恭喜您，充值成功");
                        } else {
                            ToastUtils.showShort("数据错误");
                        }
                        dismissDialog();
                    }
                }, new Consumer<ResponseThrowable>() {
                    @Override
                    public void accept(ResponseThrowable throwable) throws Exception {
                        ToastUtils.showShort(throwable.message);
                        LogUtils.printStackTrace(throwable);

                    }
                });
    }

   /**
    * Observable mirrors of the two checkboxes, both false at start.
    */
   public class AgreementState{
        public ObservableBoolean agreementChecked=new ObservableBoolean(false);
        public ObservableBoolean policyChecked=new ObservableBoolean(false);
    }


}
