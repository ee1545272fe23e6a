/*
 * Resets a forgotten password in three network steps driven by two buttons. Tapping send-code
 * reads the phone number, and checkPhone validates it and asks the server whether it belongs to an
 * account. On the registered result it locks the phone field, keeps the returned uid, requests an
 * SMS code through sendCode and starts a 30-second resend countdown. Tapping reset runs checkCode,
 * which validates the code and new password locally and verifies the code with the server, after
 * which updateUser sends the uid with the MD5 of the new password. The phoneNumber and userId
 * fields carry state between these steps, so reset depends on an earlier successful send-code
 * step.
 */
package com.belviren.reader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.gyf.barlibrary.ImmersionBar;
import com.belviren.reader.R;
import com.belviren.reader.bean.JsonBean;
import com.belviren.reader.core.utils.PreferenceHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.Request;

import unnamed.ApiUrls;
import unnamed.HttpClient;
import unnamed.Md5Util;
import unnamed.ToastUtils;

public class RecoverPwdActivity extends com.belviren.reader.BaseActivity implements View.OnClickListener {

    private EditText newPwdEditText;
    private EditText phoneEditText;
    private EditText codeEditText;
    private Button resetButton;
    private Button sendCodeButton;
    private ImageView backImage;
    /**
     * phoneNumber is set on each send-code tap and reused by sendCode and checkCode. userId is
     * filled only once the phone check returns the registered result.
     */
    String phoneNumber;
    String userId;
    String verifyCode;
    String newPassword;
    Toolbar toolbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // The stored colour style tints the status bar and the toolbar, and ImmersionBar is
        // released again in onDestroy.
        int colorType= PreferenceHelper.getInstance().getInt("colorStyle");
        ImmersionBar.with(this)
                .barAlpha(1)
                .statusBarColorTransformInt(colorType)
                .addViewSupportTransformColor(toolbar)
                .init();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_recover_pwd;
    }
    private void initView(){
        toolbar=findViewById(R.id.toolbar);
        newPwdEditText=findViewById(R.id.recover_newPwd);
        phoneEditText=findViewById(R.id.recover_phonenum);
        codeEditText=findViewById(R.id.recover_code);
        newPwdEditText.setBackgroundResource(R.drawable.et_underline_unselected);
        phoneEditText.setBackgroundResource(R.drawable.et_underline_unselected);
        codeEditText.setBackgroundResource(R.drawable.et_underline_unselected);
        backImage=findViewById(R.id.backLogin);
        sendCodeButton=findViewById(R.id.recover_sendvcode);
        resetButton=findViewById(R.id.reover_Pwd);
        sendCodeButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        backImage.setOnClickListener(this);
    }

/**
 * Last step of the reset. It needs userId from checkPhone and newPassword from checkCode, and only
 * the MD5 hash of the password is sent. On result 0 it opens the login screen and finishes this
 * one, so back does not return here. Any other result only shows a failure toast.
 */
private void updateUser(){
    Map<String,String> params=new HashMap<String, String>();
    params.put("uid",userId);
    params.put("password", Md5Util.MD5(newPassword));
    HttpClient.getFormRequest(ApiUrls.UPDATE_USER,params, new HttpClient.RequestCallback() {
        @Override
        public void requestSuccess(String responseContent) throws Exception {
            // A Gson instance is built for each response, and the date pattern only affects Date
            // fields of JsonBean.
            Gson gson=new GsonBuilder()
                    .setPrettyPrinting()
                    .setDateFormat("yyyy-MM-dd HH:mm:ss")
                    .create();
            JsonBean jr = gson.fromJson(responseContent,JsonBean.class);
            if(jr.getResult()==0){
                ToastUtils.showToast(0,getApplicationContext(),"修改密码成功");
                Intent intent=new Intent(getApplicationContext(),LoginActivity.class);
                startActivity(intent);
                finish();
            }
            else{
                ToastUtils.showToast(-1,getApplicationContext(),"修改密码失败");
            }

        }

        @Override
        public void requestFailure(Request request, IOException e) {
            ToastUtils.showToast(-1,getApplicationContext(),e.getMessage());
        }

    });

}
    /**
     * Local checks come first: the trimmed code must be exactly 6 characters and the new password
     * at least 6. For example, code "123456" with password "abc12" stops at the password toast and
     * sends no request. The code is checked against phoneNumber, so the server sees the number
     * from the last send-code tap.
     */
    private void checkCode(){
        verifyCode=codeEditText.getText().toString().trim();
        newPassword=newPwdEditText.getText().toString().trim();
        if(verifyCode!=null&&!verifyCode.equals("")&&verifyCode.length()==6) {
            if (newPassword != null && !verifyCode.equals("") && newPassword.length() >= 6) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("phoneNumber", phoneNumber);
                params.put("code", verifyCode);
                    HttpClient.getFormRequest(ApiUrls.CHECK_CODE,params, new HttpClient.RequestCallback() {
                        @Override
                        public void requestSuccess(String responseContent) throws Exception {
                            Gson gson=new GsonBuilder()
                                    .setPrettyPrinting()
                                    .setDateFormat("yyyy-MM-dd HH:mm:ss")
                                    .create();
                            JsonBean jr = gson.fromJson(responseContent,JsonBean.class);
                            // Only a confirmed code (result 0) leads on to updateUser, and
                            // otherwise the server's own message is shown.
                            if(jr.getResult()==0){
                                updateUser();
                            }
                            else{
                                ToastUtils.showToast(-1,getApplicationContext(),jr.getMessage());
                            }

                        }

                        @Override
                        public void requestFailure(Request request, IOException e) {
                            ToastUtils.showToast(-1,getApplicationContext(),"发送验证码失败");
                        }

                    });

            } else {
                ToastUtils.showToast(-2, getApplicationContext(), "新密码不规范");
            }
        }
        else{
            ToastUtils.showToast(-2, getApplicationContext(), "验证码不规范");
        }
    }
    @Override
    public void onClick(View v){
        // Send-code captures the phone text before checkPhone reads it, while reset relies on
        // values captured earlier.
        switch (v.getId()){
            case R.id.recover_sendvcode:{
                phoneNumber=phoneEditText.getText().toString().trim();
                checkPhone();
                break;
            }
            case R.id.reover_Pwd:{
                checkCode();
                break;
            }
            case  R.id.backLogin:{
                this.finish();
                break;
            }
            default:
                break;

        }
    }

    /**
     * *验证手机格式
     */
    public static boolean isMobile(String number) {
        // The whole string must match: a leading 1, two more digits allowed by the alternatives,
        // then exactly eight digits, 11 in all. For example, 13812345678 matches through 1, 3, 8
        // and 12345678, while a 10-digit number or one containing spaces fails.
        return Pattern.compile("^((1[3,4,5,7,8][0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$").matcher(number).matches();
    }
    private void checkPhone() {

        // An empty or non-matching number is rejected here, so no request is sent for it.
        if (phoneNumber != null && !phoneNumber.equals("") && isMobile(phoneNumber)) {

            Map<String,String> params=new HashMap<String, String>();
            params.put("phoneNum",phoneNumber);
                HttpClient.getFormRequest(ApiUrls.CHECK_PHONE,params, new HttpClient.RequestCallback() {
                    @Override
                    public void requestSuccess(String responseContent) throws Exception {
                        Gson gson=new GsonBuilder()
                                .setPrettyPrinting()
                                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                                .create();
                        JsonBean jr = gson.fromJson(responseContent,JsonBean.class);
                        // -1 means the account is already registered
                        if(jr.getResult()==-1){
                            // Locking the phone field keeps the number tied to the uid just
                            // stored. The countdown starts as soon as sendCode is issued, without
                            // waiting for its reply.
                            phoneEditText.setEnabled(false);
                            userId=jr.getUser().getUid();
                            sendCode();
                            // Runs for 30 seconds with a tick each second, and the label shows the
                            // whole seconds left, so 29400 ms left shows 29. The button is enabled
                            // again only in onFinish.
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

                        }
                        else{
                            // Any result other than -1 is reported as an unregistered account.
                            ToastUtils.showToast(-2, getApplicationContext(), "账号未注册");
                        }
                    }

                    @Override
                    public void requestFailure(Request request, IOException e) {
                        ToastUtils.showToast(-1,getApplicationContext(),e.getMessage());
                    }
                });
            }
             else{
            ToastUtils.showToast(-1, getApplicationContext(), "手机号码不规范");
        }

    }
    /**
     * Sends phoneNumber with a fixed SMS template code. The reset button and the new-password
     * field are made visible only on result 0, other results show nothing, and a network error
     * shows a failure toast.
     */
    private void sendCode() {
        Map<String,String> params=new HashMap<String, String>();
        params.put("phoneNumber",phoneNumber);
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
                    resetButton.setVisibility(View.VISIBLE);
                    newPwdEditText.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtils.showToast(-1, getApplicationContext(), "验证失败");
            }
        });
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the ImmersionBar init in onCreate.
        ImmersionBar.with(this).destroy();
    }
}
