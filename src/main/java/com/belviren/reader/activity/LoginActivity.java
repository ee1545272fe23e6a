/*
 * Signs a user in with an account and password, or through QQ or WeChat authorization, and then
 * routes onward. Clicks arrive in onClick. Password login posts MD5-hashed credentials and, on
 * result 1, replaces the stored User and Orders rows. QQ login runs in stages: tencent.login opens
 * authorization, onActivityResult hands the result to QqAuthListener, and that listener fetches
 * the QQ profile and posts it to the server on a background thread. For WeChat, this class only
 * sends the authorization request. The static fromActivity decides whether a successful login goes
 * back to the chapter purchase flow or opens MainActivity.
 */
package com.belviren.reader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;
import com.belviren.reader.AppContext;
import com.belviren.reader.R;
import com.belviren.reader.bean.JsonBean;
import com.belviren.reader.bean.Orders;
import com.belviren.reader.bean.User;
import com.belviren.reader.core.ui.ReadActivity;
import com.belviren.reader.core.utils.PreferenceHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

import unnamed.ApiUrls;
import unnamed.HttpClient;
import unnamed.LogUtils;
import unnamed.Md5Util;
import unnamed.RxBus;
import unnamed.ToastUtils;

public class LoginActivity extends com.belviren.reader.BaseActivity implements View.OnClickListener {
    Toolbar toolbar;
    private ImageView qqLoginIcon, weixinLoginIcon;
    private Tencent tencent;
    private QqAuthListener qqListener;
    private UserInfo userInfo;
    private EditText usernameInput, passwordInput;
    private Button phoneLoginButton;
    private TextView forgetPasswordView, registerView;
    /**
     * Filled by login() and by the QQ callback. openId is kept as a field so the background
     * profile upload can send it after authorization has completed.
     */
    String username, password, openId = null;
    /**
     * Static, so other classes can read it through the getter. onCreate overwrites it from the
     * "Activity" extra on each launch, and it is null when that extra was not supplied.
     */
    public static String fromActivity = "";


    public static String getFromActivity() {
        return fromActivity;
    }

    public static void setFromActivity(String fromActivity) {
        LoginActivity.fromActivity = fromActivity;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The QQ SDK client must exist before the QQ icon is tapped, because onClick calls
        // tencent.login on it.
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        initView();
        //手机状态栏透明和字体颜色改变 ImmersionBar
        int colorStyle = PreferenceHelper.getInstance().getInt("colorStyle");
        // The status bar is tinted with the saved "colorStyle" color, and the same transform is
        // applied to the toolbar. This relies on initView having already found the toolbar.
        ImmersionBar.with(this)
                .barAlpha(1f)
                .statusBarColorTransformInt(colorStyle)
                .addViewSupportTransformColor(toolbar)
                .init();
        fromActivity = getIntent().getStringExtra("Activity");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login;
    }

    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        usernameInput = findViewById(R.id.username);
        passwordInput = findViewById(R.id.pwd);
        forgetPasswordView = findViewById(R.id.forgetPassword);
        registerView = findViewById(R.id.toRegister);
        qqLoginIcon = findViewById(R.id.qqLogin);
        weixinLoginIcon = findViewById(R.id.weixinLogin);

        usernameInput.setBackgroundResource(R.drawable.et_underline_unselected);
        passwordInput.setBackgroundResource(R.drawable.et_underline_unselected);

        phoneLoginButton = findViewById(R.id.PhoneNumLogin);
        phoneLoginButton.setOnClickListener(this);
        forgetPasswordView.setOnClickListener(this);
        registerView.setOnClickListener(this);
        qqLoginIcon.setOnClickListener(this);
        weixinLoginIcon.setOnClickListener(this);


    }

    /**
     * Validates the inputs, then posts the username and the MD5 of the password as form parameters
     * to LOGIN_URL. The callback parses a JsonBean and branches on its result code: 1 means
     * success, while 0 and -1 show the server message with toast types 0 and -1. Any other code
     * does nothing.
     */
    private void login() {
        username = usernameInput.getText().toString().trim();
        password = passwordInput.getText().toString().trim();
        // A field that is empty after trimming counts as missing; each check shows a type -2 toast
        // and returns before any request is made.
        if (username == null || username.equals("")) {
            ToastUtils.showToast(-2, getApplicationContext(), "账号不能为空");
            return;
        }
        if (password == null || password.equals("")) {
            ToastUtils.showToast(-2, getApplicationContext(), "密码不能为空");
            return;
        }
        Map<String, String> formParams = new HashMap<String, String>();
        formParams.put("username", username);
        formParams.put("password", Md5Util.MD5(password));
        HttpClient.getFormRequest(ApiUrls.LOGIN_URL, formParams, new HttpClient.RequestCallback() {
            @Override
            public void requestSuccess(String responseContent) throws Exception {
                // The date format lets date fields in the response parse when they use the
                // "yyyy-MM-dd HH:mm:ss" pattern.
                Gson gson = new GsonBuilder()
                        .setPrettyPrinting()
                        .setDateFormat("yyyy-MM-dd HH:mm:ss")
                        .create();
                JsonBean result = gson.fromJson(responseContent, JsonBean.class);
                if (result.getResult() == 1) {
                    // Clearing both tables before saving leaves exactly one User row locally,
                    // together with only this login's orders.
                    DataSupport.deleteAll(User.class); // 清空之前的登录用户信息
                    DataSupport.deleteAll(Orders.class);
                    result.getUser().save(); // 保存本次登录用户信息
                    List orderList = result.getList();
                    if (orderList != null && orderList.size() > 0) {
                        for (int i = 0; i < orderList.size(); i++) {
                            // Each list element is turned back into JSON and parsed as Orders, so
                            // it can be saved as an Orders row whatever element type the raw list
                            // holds.
                            String objStr = gson.toJson(orderList.get(i));
                            gson.fromJson(objStr, Orders.class).save(); // 保存本次登录用户的书籍订单
                        }
                    }
                    // When launched from BuychapterActivity, two RxBus events notify listeners of
                    // the login and this screen closes back to the caller; any other origin starts
                    // MainActivity instead.
                    if (fromActivity != null && fromActivity.equals("BuychapterActivity")) {
                        ToastUtils.showToast(0, LoginActivity.this, "登录成功");
                        RxBus.getDefault().send("", "Token_UserInfoBack");
                        RxBus.getDefault().send("", "TOKEN_ActivityBuychapterViewModel_login");
                        LoginActivity.this.finish();
                    } else {
                        Intent intent = new Intent(LoginActivity.this, MainActivity.class); //实例化Intent
                        LoginActivity.this.startActivity(intent); // 开启一个新的Activity
                        LoginActivity.this.finish();//当前activity就会被移出堆栈
                    }
                } else if (result.getResult() == 0) {
                    ToastUtils.showToast(0, getApplicationContext(),
                            result.getMessage());
                } else if (result.getResult() == -1) {
                    ToastUtils.showToast(-1, getApplicationContext(),
                            result.getMessage());
                }
            }

            @Override
            public void requestFailure(Request request, IOException ioError) {
                // A network failure shows the IOException message as an error toast.
                ToastUtils.showToast(-1, getApplicationContext(),
                        ioError.getMessage());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.PhoneNumLogin:
                login();
                break;
            case R.id.forgetPassword:
                startActivity(new Intent(getApplicationContext(), RecoverPwdActivity.class));
                break;
            case R.id.toRegister:
                startActivity(new Intent(getApplicationContext(), RegisterActivity.class));
                break;
            case R.id.qqLogin:
                // A new listener is created per tap and kept in qqListener, because
                // onActivityResult must pass that same instance to the SDK.
                qqListener = new QqAuthListener();
                tencent.login(this, "all", qqListener);
                break;
            case R.id.weixinLogin:
                // WeChat login needs the installed client; without it the request is never sent.
                if (!AppContext.wxApi.isWXAppInstalled()) {
                    ToastUtils.showToast(-2, getApplicationContext(), "您还未安装微信客户端");
                    return;
                }
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                // WeChat returns the state value with its response, so the reply can be matched to
                // this login request.
                req.state = "diandi_wx_login";
                AppContext.wxApi.sendReq(req);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // 11101: QQ 登录请求码
        if (requestCode == 11101) {
            // Only QQ login results go to the SDK, and every result still reaches super.
            Tencent.onActivityResultData(requestCode, resultCode, intent, qqListener);
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Receives the QQ authorization result, then chains a QQ profile fetch and a server-side login
     * built from that profile.
     */
    private class QqAuthListener implements IUiListener {

        @Override
        public void onComplete(Object json) {
            ToastUtils.showToast(0, getApplicationContext(), "授权成功");
            // The SDK delivers a JSONObject. Its openid, access_token and expires_in are copied
            // into the client so that the QQToken taken next carries them. If a key is missing,
            // the JSONException is logged and the token is still read.
            JSONObject jsonObj = (JSONObject) json;
            try {
                try {
                    openId = jsonObj.getString("openid");
                    String access_token = jsonObj.getString("access_token");
                    String expires_in = jsonObj.getString("expires_in");
                    tencent.setOpenId(openId);
                    tencent.setAccessToken(access_token, expires_in);
                } catch (JSONException e) {
                    LogUtils.printStackTrace(e);
                }
                QQToken qqToken = tencent.getQQToken();
                userInfo = new UserInfo(getApplicationContext(), qqToken);
                userInfo.getUserInfo(new IUiListener() {

                    @Override
                    public void onError(UiError e) {
                        Log.e("MainActivity", "登录失败" + e.toString());
                    }

                    @Override
                    public void onComplete(final Object userInfoJson) {
                        Log.e("MainActivity", "登录成功");
                        // The server login request is started from a new thread instead of the SDK
                        // callback.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Map<String, String> formParams = new HashMap<String, String>();
                                try {
                                    String nick = ((JSONObject) userInfoJson).getString("nickname");
                                    String province = ((JSONObject) userInfoJson).getString("province");
                                    String city = ((JSONObject) userInfoJson).getString("city");
                                    String headimgurl = ((JSONObject) userInfoJson).getString("figureurl_2");
                                    String gender = ((JSONObject) userInfoJson).getString("gender");
                                    // "男" maps to 1 and "女" to 2; any other value, including an
                                    // empty string, leaves sex at 0.
                                    int sex = 0;
                                    if (gender.equals("")) {
                                        sex = 0;
                                    } else if (gender.equals("男")) {
                                        sex = 1;
                                    } else if (gender.equals("女")) {
                                        sex = 2;
                                    }
                                    // If any profile key is missing, the exception skips the
                                    // remaining puts, so the request goes out with only the fields
                                    // gathered before it.
                                    formParams.put("openid", openId);
                                    formParams.put("sex", "" + sex);
                                    formParams.put("nickname", nick);
                                    formParams.put("headimgurl", headimgurl);
                                    formParams.put("city", city);
                                    formParams.put("province", province);
                                } catch (JSONException e) {
                                    LogUtils.printStackTrace(e);
                                }
                                HttpClient.getFormRequest(ApiUrls.QQ_LOGIN_URL, formParams, new HttpClient.RequestCallback() {
                                    @Override
                                    public void requestSuccess(String responseContent) throws Exception {
                                        Gson gson = new GsonBuilder()
                                                .setPrettyPrinting()
                                                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                                                .create();
                                        JsonBean result = gson.fromJson(responseContent, JsonBean.class);
                                        // This endpoint signals success with result 0, unlike
                                        // password login's 1. Only the User row is saved here;
                                        // earlier rows are not cleared and no orders are stored.
                                        if (result.getResult() == 0) {
                                            result.getUser().save();
                                            if (fromActivity != null && fromActivity.equals("BuychapterActivity")) {
                                                ToastUtils.showToast(0, LoginActivity.this, "登录成功");
                                                RxBus.getDefault().send("", "Token_UserInfoBack");
                                                RxBus.getDefault().send("", "TOKEN_ActivityBuychapterViewModel_login");
                                                // From the purchase flow this path also opens
                                                // ReadActivity after sending the same two events.
                                                Intent intent = new Intent(AppContext.getContext(), ReadActivity.class);
                                                startActivity(intent);
                                                LoginActivity.this.finish();
                                            } else {
                                                Intent intent = new Intent(AppContext.getContext(), MainActivity.class);
                                                startActivity(intent);
                                                LoginActivity.this.finish();
                                            }
                                        } else if (result.getResult() == -1) {
                                            // On -1 the server message is shown and the login
                                            // screen closes.
                                            ToastUtils.showToast(-1, getApplicationContext(),
                                                    result.getMessage());
                                            LoginActivity.this.finish();
                                        }
                                    }

                                    @Override
                                    public void requestFailure(Request request, IOException ioError) {
                                    }
                                });
                            }
                        }).start();
                    }

                    @Override
                    public void onCancel() {
                        Log.e("MainActivity", "登录取消");
                    }
                });
            } catch (com.alibaba.fastjson.JSONException e) {
                // This catch covers only the fastjson exception type; org.json parse errors are
                // handled by the inner catch and inside the thread.
                LogUtils.printStackTrace(e);
            }
        }

        @Override
        public void onError(UiError error) {
            ToastUtils.showToast(0, getApplicationContext(), "授权失败");
        }

        @Override
        public void onCancel() {
            ToastUtils.showToast(-2, getApplicationContext(), "取消授权");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Umeng page and session tracking, paired with the calls in onResume.
        MobclickAgent.onPageEnd("LoginActivity"); //统计页面
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state set up in onCreate.
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("LoginActivity"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onBackPressed() {
        // Backing out sends the same user-info event that a purchase-flow login sends, so
        // listeners can refresh, and then closes.
        RxBus.getDefault().send("", "Token_UserInfoBack");
        finish();
    }
}
