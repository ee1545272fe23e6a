/*
 * Shows the profile of the locally stored user and lets each part of it be edited: avatar,
 * nickname, signature and address. The user is always read from the first row of the LitePal User
 * table, so at least one saved User must exist. Nickname, signature and address edits are posted
 * as form requests to EditUser from a new thread. When the reply's result is 0, the view is
 * updated and the stored user is replaced by the one the server returns. The avatar is picked
 * through Album with request code 999, shown at once, then uploaded as multipart with OkHttp;
 * there a result of 1 counts as success. On destroy a "Token_UserInfoBack" event goes out on
 * RxBus.
 */
package com.belviren.reader.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import chihane.jdaddressselector.AddressSelector;
import chihane.jdaddressselector.BottomDialog;
import chihane.jdaddressselector.OnAddressSelectedListener;
import chihane.jdaddressselector.model.City;
import chihane.jdaddressselector.model.County;
import chihane.jdaddressselector.model.Province;
import chihane.jdaddressselector.model.Street;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.gyf.barlibrary.ImmersionBar;
import com.belviren.reader.AppContext;
import com.belviren.reader.BaseActivity;
import com.belviren.reader.R;
import com.belviren.reader.bean.JsonBean;
import com.belviren.reader.bean.User;
import com.belviren.reader.core.utils.PreferenceHelper;
import com.yanzhenjie.album.Album;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.litepal.crud.DataSupport;

import unnamed.HttpClient;
import unnamed.RetrofitClient;
import unnamed.RxBus;
import unnamed.ToastUtils;
import unnamed.ImageUtils;
import unnamed.NetworkUtils;
import unnamed.ApiUrls;

/**
 * The same instance is registered as click listener for its own rows and as the address listener
 * for both the inline selector and the bottom dialog.
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener, OnAddressSelectedListener{
    private CircleImageView avatarView;
    private TextView signatureView;
    private TextView addressView;
    private TextView phoneView;
    private ImageView backButton;
    /**
     * Paths returned by the Album picker; only the first is used, since the picker is limited to
     * one image.
     */
    private ArrayList<String> selectedImages;
    private User user;
    private String selectedImagePath;//选中的图片路径
    private Bitmap avatarBitmap;//获取到的图片
    private FrameLayout addressContainer;
    /**
     * Created anew on every address tap and null before the first one; onAddressSelected dismisses
     * it.
     */
    private BottomDialog addressDialog;

    /**
     * Starts as the stored avatar value, a full remote URL or a server-relative path, and is
     * replaced by the local compressed file path once an image is picked.
     */
    String headImgUrl;
    private TextView nicknameView;
    private RelativeLayout nicknameLayout;
    private RelativeLayout signatureLayout;
    private RelativeLayout addressLayout;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();//初始化控件

        // findAll returns every row, but only get(0) is read; an empty table makes get(0) throw,
        // so this screen needs a saved user.
        List<User> userlist =  DataSupport.findAll(User.class);
        user = userlist.get(0);
        headImgUrl = user.getHeadimgurl();
        // The avatar is only requested when a network is connected; offline, the view keeps its
        // layout image.
        if(NetworkUtils.isNetworkConnected(getApplicationContext())){
            if(user.getHeadimgurl().indexOf("thirdwx.qlogo.cn")>0){
                Glide.with(AppContext.getContext()).load(headImgUrl).into(avatarView);
            }else if(user.getHeadimgurl().indexOf("qzapp.qlogo.cn")>0){
                Glide.with(AppContext.getContext()).load(headImgUrl).into(avatarView);
            }else
                Glide.with(AppContext.getContext()).load(RetrofitClient.BASE_URL+headImgUrl).into(avatarView);

        }
        nicknameView.setText(user.getNickname());
        String country;
        if(user.getCountry()!=null)
            country = user.getCountry();
        else
            country = "";
        // Shown in the order city, county, province, space separated. A null part becomes an
        // empty string, so the address may have spaces with nothing between them.
        addressView.setText((user.getCity() == null ? "" : user.getCity())+" "+country+" "
                +(user.getProvince() == null ? "" : user.getProvince()));

        signatureView.setText(user.getGeqian());
        // Concatenating with "" turns the mobile value into text, so a null value shows as the
        // word "null".
        phoneView.setText(user.getMobile()+"");

        // The status bar is tinted with the saved "colorStyle" colour, and the toolbar is
        // transformed with it.
        int selectedColor = PreferenceHelper.getInstance().getInt("colorStyle");
        ImmersionBar.with(this).barAlpha(1f).statusBarColorTransformInt(selectedColor).addViewSupportTransformColor(toolbar).init();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_user_info;
    }

    /**
     * Binds the views and registers this activity as click listener for the avatar, the back
     * button and the three editable rows; onCreate fills these fields right after this runs.
     */
    private void initView(){
        toolbar = findViewById(R.id.toolbar);
        //获取用户昵称等信息
        avatarView = findViewById(R.id.userimginfo);
        addressView = findViewById(R.id.info_address);
        phoneView = findViewById(R.id.info_phonenum);
        signatureView = findViewById(R.id.info_geqian);
        backButton = findViewById(R.id.back);
        addressContainer = findViewById(R.id.frameLayout);
        avatarView.setOnClickListener(this);
        backButton.setOnClickListener(this);

        nicknameView = findViewById(R.id.info_nickname);
        nicknameLayout = findViewById(R.id.usernicknameinfo);
        signatureLayout = findViewById(R.id.usergeqianinfo);
        addressLayout = findViewById(R.id.address_relativeLayout);
        nicknameLayout.setOnClickListener(this);
        signatureLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id; ids not listed here are ignored.
        switch(view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.userimginfo:
                // Opens the picker for one image in a two-column grid with the camera allowed; 999
                // is the request code checked in onActivityResult.
                Album.album(this).selectCount(1).columnCount(2).camera(true).start(999);
                break;
            case R.id.usernicknameinfo:
                // A fresh input is built for each tap and is final so the positive-button listener
                // can read it.
                final EditText nicknameInput = new EditText(this);
                nicknameInput.setLinkTextColor(getResources().getColor(R.color.colorAccent));
                AlertDialog.Builder nicknameBuilder = new AlertDialog.Builder(this);
                nicknameBuilder.setTitle("修改昵称");
                nicknameBuilder.setMessage("好名字可以让你的朋友更容易记住你。");
                nicknameBuilder.setView(nicknameInput);
                nicknameBuilder.setCancelable(true);

                nicknameBuilder.setPositiveButton("更改", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int i) {
                        // The text is trimmed, so whitespace-only input counts as empty and only
                        // shows a toast; the dialog still closes as a positive button does by
                        // default.
                        final String nickname = nicknameInput.getText().toString().trim();
                        if(nickname.equals("")){
                            ToastUtils.showToast(-2, getApplicationContext(), "昵称不能为空哦！");
                        }else {
                            // The request is started from a worker thread, and the uid is read
                            // again from the stored user at send time.
                            new Thread(new Runnable() {
                                public void run() {
                                    HashMap<String, String> params = new HashMap<String, String>();
                                    List<User> userlist =  DataSupport.findAll(User.class);
                                    params.put("uid", userlist.get(0).getUid());
                                    params.put("nickname",nickname);
                                    HttpClient.postFormRequest(ApiUrls.EditUser, params, new HttpClient.RequestCallback() {
                                        @Override
                                        public void requestSuccess(String result) throws Exception {
                                            Gson gson = new GsonBuilder().setPrettyPrinting().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                                            JsonBean jsonBean = gson.fromJson(result, JsonBean.class);
                                            // For EditUser, result 0 means success. The stored
                                            // user is then deleted and the returned user saved, so
                                            // the table again holds the single row that get(0)
                                            // reads.
                                            if(jsonBean.getResult()==0){
                                                ToastUtils.showToast(0, getApplicationContext(), "修改昵称成功");
                                                nicknameView.setText(nickname);
                                                DataSupport.deleteAll(User.class);
                                                jsonBean.getUser().save();
                                            }else {
                                                // Any other result shows the server's message, and
                                                // the label keeps its old text.
                                                ToastUtils.showToast(-1, getApplicationContext(), jsonBean.getMessage());
                                            }
                                        }
                                        // The dialog has already closed, so a network failure
                                        // is shown as a toast.
                                        @Override
                                        public void requestFailure(Request request, IOException e) {
                                            ToastUtils.showToast(-1, getApplicationContext(), e.getMessage());
                                        }
                                    });
                                }
                            }).start();
                        }
                    }
                });
                nicknameBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int i) {
                        dialog.dismiss();
                    }
                });
                nicknameBuilder.show();
                break;
            // Same flow as the nickname row, except that the trimmed text is sent under the key
            // "geqian" and shown in the signature label.
            case R.id.usergeqianinfo:
                final EditText signatureInput = new EditText(this);
                signatureInput.setLinkTextColor(getResources().getColor(R.color.colorAccent));
                AlertDialog.Builder signatureBuilder = new AlertDialog.Builder(this);
                signatureBuilder.setTitle("修改个性签名");
                signatureBuilder.setMessage("说出你的心里话吧！");
                signatureBuilder.setView(signatureInput);
                signatureBuilder.setCancelable(true);
                signatureBuilder.setPositiveButton("更改", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int i) {
                        final String signature = signatureInput.getText().toString().trim();
                        if (signature.equals("")) {
                            ToastUtils.showToast(-2, getApplicationContext(), "个性签名不能为空哦！");
                        } else {
                            new Thread(new Runnable() {
                                public void run() {
                                    HashMap<String, String> params = new HashMap<String, String>();
                                    List<User> userlist =  DataSupport.findAll(User.class);
                                    params.put("uid", userlist.get(0).getUid());
                                    params.put("geqian",signature);
                                    HttpClient.postFormRequest(ApiUrls.EditUser, params, new HttpClient.RequestCallback() {
                                        @Override
                                        public void requestSuccess(String result) throws Exception {
                                            Gson gson = new GsonBuilder().setPrettyPrinting().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                                            JsonBean jsonBean = gson.fromJson(result, JsonBean.class);
                                            if(jsonBean.getResult()==0){
                                                ToastUtils.showToast(0, getApplicationContext(), "修改个性签名成功");
                                                signatureView.setText(signature);
                                                DataSupport.deleteAll(User.class);
                                                jsonBean.getUser().save();
                                            } else {
                                                ToastUtils.showToast(-1, getApplicationContext(), jsonBean.getMessage());
                                            }
                                        }
                                        @Override
                                        public void requestFailure(Request request, IOException e) {
                                            ToastUtils.showToast(-1, getApplicationContext(), e.getMessage());
                                        }
                                    });
                                }
                            }).start();
                        }
                    }
                });
                signatureBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int i) {
                        dialog.dismiss();
                    }
                });
                signatureBuilder.show();
                break;
            case R.id.address_relativeLayout:
                // Reveals the container for the inline selector; onAddressSelected hides it again.
                addressContainer.setVisibility(View.VISIBLE);
                AddressSelector selector = new AddressSelector(this);
                selector.setOnAddressSelectedListener(this);
                // Both the inline selector and the bottom dialog report to onAddressSelected. That
                // method dismisses addressDialog, so it must be assigned before a selection
                // arrives. The previous tap's selector is taken out first.
                assert addressContainer != null;
                addressContainer.removeAllViews();
                addressContainer.addView(selector.getView());

                // A new bottom dialog is made on each tap, replacing any earlier one held in
                // addressDialog.
                addressDialog = new BottomDialog(this);
                addressDialog.setOnAddressSelectedListener(this);
                addressDialog.show();
                break;
        }
    }


    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data){
        // Only the picker's own request code with RESULT_OK is handled, so a cancelled pick
        // changes nothing.
        if (requestCode == 999 && resultCode == RESULT_OK) {
            selectedImages = Album.parseResult(data);
            selectedImagePath = selectedImages.get(0);
            // The compressed copy is decoded for the on-screen preview, while the upload below
            // sends the file at the original selectedImagePath.
            headImgUrl = ImageUtils.compressImageUpload(selectedImagePath);
            Log.i("data", "imgPath-------" + headImgUrl);
            avatarBitmap = BitmapFactory.decodeFile(headImgUrl);
            // Shown again if the upload fails, since the server and the stored user keep it.
            final Drawable previousAvatar = avatarView.getDrawable();

            //更新ImageView
            this.runOnUiThread(new Runnable() {
                public void run() {
                    avatarView.setImageBitmap(avatarBitmap);
                }
            });

            //上传图片到服务器
            File file = new File(selectedImagePath);
            // Only a derived client is used for the call, with a 10000 ms read timeout, which is
            // 10 seconds.
            OkHttpClient client = new OkHttpClient();
            MultipartBody.Builder requestBodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            if (file != null) {
                RequestBody imageBody = RequestBody.create(MediaType.parse("image/*"), file);
                requestBodyBuilder.addFormDataPart("file", file.getName(), imageBody);
                requestBodyBuilder.addFormDataPart("uid", user.getUid());
            }
            Request request = new Request.Builder()
                    .url(ApiUrls.UpLoadHeader)
                    .post(requestBodyBuilder.build())
                    .build();
            OkHttpClient uploadClient = client.newBuilder().readTimeout(10000, TimeUnit.MILLISECONDS).build();
            // enqueue runs the call asynchronously, and the callbacks arrive off the main thread.
            // That is why onFailure posts its view changes through runOnUiThread.
            uploadClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            avatarView.setImageDrawable(previousAvatar);
                            ToastUtils.showToast(-1, getApplicationContext(), e.getMessage());
                        }
                    });
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read fully as a string before it is parsed as a JsonBean.
                    String result = response.body().string();
                    Gson gson = new GsonBuilder().setPrettyPrinting().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                    JsonBean jsonBean = gson.fromJson(result, JsonBean.class);
                    // For this upload, result 1 means success. The preview already shows the new
                    // image, so only the stored user is replaced.
                    if(jsonBean.getResult()==1){
                        DataSupport.deleteAll(User.class);
                        jsonBean.getUser().save();
                    }else {
                        // A non-success reply is routed through onFailure with the server's
                        // message, which restores the previous avatar and shows that message.
                        onFailure(call, new IOException(jsonBean.getMessage()));
                    }
                }
            });
        }
    }

    /**
     * 地址选择监听
     *
     * @param province 省级行政单位
     * @param city     市级行政单位
     * @param county   区级行政单位
     * @param street   乡级行政单位
     */
    @Override
    public void onAddressSelected(Province province, City city, County county, Street street) {
        // Final locals so the worker thread can send them and the callback can display them.
        final String cityName, countyName,provinceName;

        // A missing level becomes "", so a partial selection still sends all three fields.
        cityName = city == null ? "" : city.name;
        countyName = county == null ? "" : county.name;
        provinceName = province == null ? "" : province.name;
        // Assumes a dialog was created by the address tap; it is dismissed even when the inline
        // selector made the choice.
        addressDialog.dismiss();
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String,String> params = new HashMap<String, String>();
                List<User> userlist =  DataSupport.findAll(User.class);
                params.put("uid", userlist.get(0).getUid());
                params.put("city",cityName);
                // The county name is sent under the key "country", the same field onCreate shows
                // as the middle part of the address.
                params.put("country",countyName);
                params.put("province",provinceName);
                HttpClient.postFormRequest(ApiUrls.EditUser, params, new HttpClient.RequestCallback() {
                    @Override
                    public void requestSuccess(String result) throws Exception {
                        Gson gson = new GsonBuilder().setPrettyPrinting().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                        JsonBean jsonBean = gson.fromJson(result, JsonBean.class);
                        if(jsonBean.getResult()==0){
                            ToastUtils.showToast(0, getApplicationContext(), "修改地址成功");
                            // Unlike onCreate, the parts are joined with no spaces. City "A",
                            // county "B" and province "C" show as "ABC".
                            addressView.setText(cityName+countyName+provinceName);
                            DataSupport.deleteAll(User.class);
                            jsonBean.getUser().save();
                        }else {
                            ToastUtils.showToast(-1, getApplicationContext(), jsonBean.getMessage());
                        }
                    }
                    @Override
                    public void requestFailure(Request request, IOException e) {
                        ToastUtils.showToast(-1, getApplicationContext(), e.getMessage());
                    }
                });
            }
        }).start();
        // The inline selector is hidden as soon as the request starts, before the server answers.
        addressContainer.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sends an empty payload tagged "Token_UserInfoBack", so RxBus listeners for that tag
        // learn this screen has closed.
        RxBus.getDefault().send("","Token_UserInfoBack");
    }
}
