/*
 * Registers a new account across two screens. The first screen's check button runs checkPhone,
 * which validates the phone number and both passwords locally and then asks the server whether the
 * number is free. On result 0 it hides register1, shows register2 and changes the step image. On
 * the second screen, send-code requests an SMS code for the stored phone and starts a 30-second
 * resend countdown. Check-code verifies the entered code, then insertUser creates the account with
 * the MD5 password, replaces the locally stored user and orders with the returned user and opens
 * the main screen. The phone and password fields are filled only by checkPhone and are read by all
 * later steps.
 */
package com.belviren.reader.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.gyf.barlibrary.ImmersionBar;
import com.belviren.reader.R;
import com.belviren.reader.bean.JsonBean;
import com.belviren.reader.bean.Orders;
import com.belviren.reader.bean.User;
import com.belviren.reader.core.utils.PreferenceHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.Request;

import org.litepal.crud.DataSupport;

import unnamed.ApiUrls;
import unnamed.HttpClient;
import unnamed.Md5Util;
import unnamed.ToastUtils;

public class RegisterActivity extends com.belviren.reader.BaseActivity implements View.OnClickListener {


    private EditText phoneEditText;
    private EditText passwordEditText;
    private EditText confirmEditText;
    private EditText codeEditText;
    private ImageView imageView;
    private TextView toLoginText;
    private LinearLayout register1Layout;
    private LinearLayout register2Layout;
    private LinearLayout rootView;

    private Button checkPhoneButton;
    private Button checkCodeButton;
    private Button sendCodeButton;
     /**
      * These fields are assigned at the start of every checkPhone call, even when validation then
      * fails, and the later steps send whatever was captured there.
      */
     String phone;
    String password;
    String confirmPassword;
    Toolbar toolbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // Starts watching layout changes so that the first-step form is scrolled clear of the
        // keyboard.
        controlKeyboardLayout(rootView,register1Layout);
        int colorType= PreferenceHelper.getInstance().getInt("colorStyle");
        ImmersionBar.with(this)
                .barAlpha(1)
                .statusBarColorTransformInt(colorType)
                .addViewSupportTransformColor(toolbar)
                .init();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_register;
    }
    private void initView(){
        toolbar=findViewById(R.id.toolbar);
        phoneEditText=findViewById(R.id.phoneNumber);
        passwordEditText=findViewById(R.id.regPassword);
        confirmEditText=findViewById(R.id.reregPassword);
        codeEditText=findViewById(R.id.vcode);
        toLoginText=findViewById(R.id.toLoginPage);
        imageView=findViewById(R.id.ImageViewRegister2);
        register1Layout=findViewById(R.id.register1);
        register2Layout=findViewById(R.id.register2);
        rootView=findViewById(R.id.rootView);
        phoneEditText.setBackgroundResource(R.drawable.et_underline_unselected);
        passwordEditText.setBackgroundResource(R.drawable.et_underline_unselected);
        confirmEditText.setBackgroundResource(R.drawable.et_underline_unselected);
        codeEditText.setBackgroundResource(R.drawable.et_underline_unselected);
        checkPhoneButton=findViewById(R.id.checkPhone);
        checkCodeButton=findViewById(R.id.checkCode);
        sendCodeButton=findViewById(R.id.sendvcode);
        checkPhoneButton.setOnClickListener(this);
        checkCodeButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        toLoginText.setOnClickListener(this);

    }
    @Override
    public void onClick(View v){
        switch(v.getId()){

            case R.id.checkPhone:{
                checkPhone();
                break;
            }
            case R.id.sendvcode:{
                sendCode();
                // The countdown starts right after the request is issued, not after its reply, and
                // it disables the button for 30 seconds. The label shows whole seconds left, so
                // 15200 ms shows 15.
                new CountDownTimer(30 * 1000, 1 * 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        sendCodeButton.setEnabled(false);
                        sendCodeButton.setText("已发送(" + (millisUntilFinished / 1000) + ")");
                    }

                    @Override
                    public void onFinish() {
                        sendCodeButton.setEnabled(true);
                        sendCodeButton.setText("重新获取");
                    }
                }.start();

                break;
            }
            case R.id.checkCode:{
                checkCode();
                break;
            }
            case R.id.toLoginPage:{
                // Opens login and finishes this screen, so back does not return to registration.
                Intent intent=new Intent(getApplicationContext(),LoginActivity.class);
                startActivity(intent);
                finish();
                break;
            }
            default:
                break;
        }
    }
    /**
     * Uses phone as captured by checkPhone, with a fixed SMS template code. Only result 0 gives
     * feedback, other results are silent, and network errors show a failure toast.
     */
    private void sendCode() {
        Map<String,String> params=new HashMap<String, String>();
        params.put("phoneNumber",phone);
        params.put("templateCode","SMS_127166676");
        HttpClient.getFormRequest(ApiUrls.SEND_CODE,params, new HttpClient.RequestCallback() {
            @Override
            public void requestSuccess(String responseContent) throws Exception {
                Gson gson=new GsonBuilder()
                        .setPrettyPrinting()
                        .setDateFormat("yyyy-MM-dd HH:mm:ss")
                        .create();
                JsonBean jr = gson.fromJson(responseContent,JsonBean.class);
                if(jr.getResult()==0){
                    ToastUtils.showToast(0, getApplicationContext(), "请查收验证码");
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtils.showToast(-1, getApplicationContext(), "验证失败");
            }
        });
    }


    /**
     * Final step, reached only after the code check returns 0. The password is sent as its MD5
     * hash, with the phone number as the username.
     */
    private void insertUser(){
        Map<String,String> params=new HashMap<String, String>();
        params.put("username", phone);
        params.put("password", Md5Util.MD5(password));
        HttpClient.getFormRequest(ApiUrls.REGISTER,params, new HttpClient.RequestCallback() {
            @Override
            public void requestSuccess(String responseContent) throws Exception {
                Gson gson=new GsonBuilder()
                        .setPrettyPrinting()
                        .setDateFormat("yyyy-MM-dd HH:mm:ss")
                        .create();
                JsonBean jr = gson.fromJson(responseContent,JsonBean.class);
                if(jr.getResult()==0){
                    ToastUtils.showToast(0, getApplicationContext(), "注册成功");
                    // Every local User and Orders row is cleared before the returned user is
                    // saved, so the User table then holds only the new account and no orders
                    // remain from an earlier one.
                    DataSupport.deleteAll(User.class);
                    DataSupport.deleteAll(Orders.class);
                    jr.getUser().save();
                    // Finishing after starting MainActivity takes registration off the back stack.
                    Intent intent=new Intent(RegisterActivity.this, MainActivity.class);
                    startActivity(intent);
                    RegisterActivity.this.finish();
                }
                else {        ToastUtils.showToast(-1, getApplicationContext(), "注册失败");
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtils.showToast(-1, getApplicationContext(), e.getMessage());
            }
        });

    }
    /**
     * The trimmed code must be exactly 6 characters, so "12345" shows the invalid-code toast
     * without a request. A valid code is verified against phone, and only result 0 goes on to
     * insertUser.
     */
    private void checkCode(){
        String code=codeEditText.getText().toString().trim();
        if(code!=null&&!code.equals("")&&code.length()==6){
            Map<String,String> params=new HashMap<String, String>();
            params.put("phoneNumber", phone);
            params.put("code",code);
            HttpClient.getFormRequest(ApiUrls.CHECK_CODE,params, new HttpClient.RequestCallback() {
                @Override
                public void requestSuccess(String responseContent) throws Exception {
                    Gson gson=new GsonBuilder()
                            .setPrettyPrinting()
                            .setDateFormat("yyyy-MM-dd HH:mm:ss")
                            .create();
                    JsonBean jr = gson.fromJson(responseContent, JsonBean.class);
                    if(jr.getResult()==0){
                       insertUser();
                    }
                    else {        ToastUtils.showToast(-1, getApplicationContext(), "验证码错误");
                    }
                }

                @Override
                public void requestFailure(Request request, final IOException e) {
                    ToastUtils.showToast(-1, getApplicationContext(), e.getMessage());
                }
            });
        }
        else{ToastUtils.showToast(-1, getApplicationContext(), "验证码不规范");}
    }

    /**
     * *验证手机格式
     */
    public static boolean isMobile(String number) {
        // The same full-string pattern as on the recovery screen: a 1, two digits allowed by the
        // alternatives and exactly eight more. For example, 13812345678 passes, while 1381234567,
        // one digit short, fails.
        return Pattern.compile("^((1[3,4,5,7,8][0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$").matcher(number).matches();
    }
    /**
     * Counts characters only, so "abc123" passes at 6 and "abc12" fails. Callers trim the text
     * first, so surrounding spaces do not count.
     */
    public static boolean isPwdLength(String pwd){

        return pwd.length()>=6;
    }
    /**
     * The checks run in order and stop at the first failure, each with its own toast: empty phone,
     * phone pattern, password empty or under 6, confirmation empty or under 6, then a mismatch.
     * For example, 13812345678 with passwords "abc123" and "abc124" passes every length check and
     * stops at the mismatch toast.
     */
    private  void checkPhone() {
         phone=phoneEditText.getText().toString().trim();
         password=passwordEditText.getText().toString().trim();
         confirmPassword=confirmEditText.getText().toString().trim();
        if(phone!=null&&!phone.equals("")) {
            if(isMobile(phone)) {
                if(password!=null&&!password.equals("")&&isPwdLength(password)) {
                    if(confirmPassword!=null&&!confirmPassword.equals("")&&isPwdLength(confirmPassword)) {
                        if(!password.equals(confirmPassword)){
                            ToastUtils.showToast(-2, getApplicationContext(), "两次密码不一致");
                        }
                        else {
                            Map<String,String> params=new HashMap<String, String>();
                            params.put("phoneNum", phone);
                            HttpClient.getFormRequest(ApiUrls.CHECK_PHONE,params, new HttpClient.RequestCallback() {
                                @Override
                                public void requestSuccess(String responseContent) throws Exception {
                                    Gson gson=new GsonBuilder()
                                            .setPrettyPrinting()
                                            .setDateFormat("yyyy-MM-dd HH:mm:ss")
                                            .create();
                                    JsonBean jr = gson.fromJson(responseContent, JsonBean.class);
                                    // Here result 0 means the number is free, and any other result
                                    // is shown as an existing account.
                                    if (jr.getResult() == 0) {
                                        register1Layout.setVisibility(View.GONE);
                                        register2Layout.setVisibility(View.VISIBLE);
                                        imageView.setImageResource(R.drawable.reg2_03);
                                    } else {  ToastUtils.showToast(-2, getApplicationContext(), "账号已存在");}
                                }

                                @Override
                                public void requestFailure(Request request, IOException e) {
                                    ToastUtils.showToast(-1, getApplicationContext(), e.getMessage());
                                }
                            });
                        }
                    }else{         ToastUtils.showToast(-2, getApplicationContext(), "确认密码不能少于6位");}

                }else{         ToastUtils.showToast(-2, getApplicationContext(), "密码不能少于6位");}

            }else{         ToastUtils.showToast(-2, getApplicationContext(), "手机号码不规范");}

        }else{         ToastUtils.showToast(-2, getApplicationContext(), "手机号码不规范");}
    }
     /**
      * The listener fires on every global layout pass of root, so the scroll is recomputed
      * whenever the window's visible area changes, not only when the keyboard opens or closes.
      */
     private void controlKeyboardLayout(final View root, final View scrollToView) {

        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                //获取root在窗体的可视区域
                root.getWindowVisibleDisplayFrame(rect);
                //获取root在窗体的不可视区域高度(被其他View遮挡的区域高度)
                int rootInvisibleHeight = root.getRootView().getHeight() - rect.bottom;
                //若不可视区域高度大于100，则键盘显示其他情况说明键盘隐藏了
                if (rootInvisibleHeight > 100) { int[] location = new int[2];
                    //获取scrollToView在窗体的坐标,location[0]为x坐标，location[1]为y坐标
                    scrollToView.getLocationInWindow(location);
                    //计算root滚动高度，使scrollToView在可见区域
                    int scrollHeight = (location[1] + scrollToView.getHeight()) - rect.bottom+40;
                    // Worked example: a root view height of 1920 and a visible bottom of 1100
                    // leave 820 hidden, which is above 100. A scrollToView at y 900 with height
                    // 400 gives 900 + 400 - 1100 + 40 = 240, so root scrolls up 240 px and leaves
                    // 40 px below the view.
                    root.scrollTo(0, scrollHeight);
                } else {
                    //键盘隐藏
                    root.scrollTo(0, 0);
                } }
                });

}
}
