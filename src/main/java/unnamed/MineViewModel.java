/*
 * Backs the user-center screen: it shows the stored user's avatar, nickname, signature and
 * balance, and offers commands for profile, account, font, colour, reading settings, feedback,
 * rating and logout. The constructor reads the first User row through LitePal's DataSupport and
 * fills the observable fields, or sets loginVisibility to GONE when there is no row. After
 * registerRxBus, three RxBus channels keep this state current: user info, colour style and payment
 * balance. Flip and colour styles are stored through PreferenceHelper, and automatic chapter
 * buying in the usersetting SharedPreferences file.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.belviren.reader.R;
import com.belviren.reader.activity.AboutActivity;
import com.belviren.reader.activity.AccountActivity;
import com.belviren.reader.activity.ColorParActivity;
import com.belviren.reader.activity.FontActivity;
import com.belviren.reader.activity.HobbyActivity;
import com.belviren.reader.activity.LoginActivity;
import com.belviren.reader.activity.UserInfoActivity;
import com.belviren.reader.bean.Orders;
import com.belviren.reader.bean.User;
import com.belviren.reader.core.utils.PreferenceHelper;

import java.util.List;

import me.goldze.mvvmhabit.base.BaseViewModel;
import org.litepal.crud.DataSupport;

/**
 * 用户中心
 */

public class MineViewModel extends BaseViewModel {

    /**
     * Holds the first stored User row, or null when none exists; the commands use null to choose
     * between the login screen and the user screens.
     */
    public User user;

    /**
     * Field initializers run after the BaseViewModel constructor and before this class's
     * constructor body, so context here is the inherited field. The stored flipStyle index picks
     * the label, e.g. index 1 shows the second entry of setting_dialog_style_choice.
     */
    public ObservableField<String> flipStyleText = new ObservableField<>(context.getResources()
            .getStringArray(R.array.setting_dialog_style_choice)[PreferenceHelper.getInstance().getInt("flipStyle")]);
    public ObservableField<String> headImageUrl = new ObservableField<>("");
    /**
     * These defaults are also the exact texts the Token_UserInfoBack handler restores when no user
     * row remains.
     */
    public ObservableField<String> nickname = new ObservableField<>("留下你的脚印吧！");
    public ObservableField<String> signature = new ObservableField<>("记录你的点滴");
    public ObservableField<String> pointsText = new ObservableField<>("0.0看点");
    /**
     * With no initial value it holds 0, which is View.VISIBLE, until the constructor sets VISIBLE
     * or GONE.
     */
    public ObservableInt loginVisibility = new ObservableInt();
    /**
     * Read once here; afterwards only the colour RxBus channel reloads it.
     */
    public ObservableInt colorStyle = new ObservableInt(PreferenceHelper.getInstance().getInt("colorStyle"));

    //ItemView事件绑定
    //用户信息
    public BindingCommand userInfoCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // A null user means the store had no row, so the login screen opens; otherwise the
            // user's uid goes into the uid extra.
            if (user == null) {
                startActivity(LoginActivity.class);
            } else {
                Intent intent = new Intent(context.getApplicationContext(), UserInfoActivity.class);
                intent.putExtra("uid", user.getUid());
                context.startActivity(intent);
            }
        }
    });
    //关于我们
    public BindingCommand aboutCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            context.startActivity(new Intent(context, AboutActivity.class));
        }
    });
    //给APP好评
    public BindingCommand rateCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // goAppShop gets the application context here; the FLAG_ACTIVITY_NEW_TASK it adds is
            // what lets an activity start from a non-activity context.
            goAppShop(context.getApplicationContext(), "com.belviren.reader");
        }
    });
    //字体设置
    public BindingCommand fontCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            context.startActivity(new Intent(context, FontActivity.class));
        }
    });
    //问题反馈功能
    public BindingCommand feedbackCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // ACTION_SENDTO with a mailto URI offers only apps that handle email; the same address
            // is also put in the CC extra, and a fixed subject is set.
            Uri uri = Uri.parse("mailto:feedback@mail.example");
            String[] email = {"feedback@mail.example"};
            Intent intent = new Intent(Intent.ACTION_SENDTO
                    , uri);
            intent.putExtra(Intent.EXTRA_CC, email); // 抄送人
            intent.putExtra(Intent.EXTRA_SUBJECT, "问题反馈"); // 主题
            context.startActivity(intent);
        }
    });
    //设置喜好
    public BindingCommand hobbyCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            startActivity(HobbyActivity.class);
        }
    });
    //账户管理
    public BindingCommand accountCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (user == null) {
                startActivity(LoginActivity.class);
            } else {
                startActivity(AccountActivity.class);
            }
        }
    });
    //注销登录
    public BindingCommand logoutCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Order: user rows are deleted first, then every activity in ActivityStack is
            // finished, the login screen starts, and user and order rows are deleted. With no User
            // row left, later constructors and Token_UserInfoBack messages take the logged-out
            // branch.
            DataSupport.deleteAll(User.class);
            //结束所有Activity
            ActivityStack.finishAll();
            startActivity(LoginActivity.class);
            //移除用户与订单数据
            DataSupport.deleteAll(User.class);
            DataSupport.deleteAll(Orders.class);
        }
    });
    //阅读页翻页效果
    public BindingCommand flipStyleCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // The dialog preselects the stored flipStyle index, defaulting to 0. Tapping an item
            // updates the label and the preference at once and closes the dialog, so there is no
            // confirm button.
            new AlertDialog.Builder(context).setTitle("阅读页翻页效果").setSingleChoiceItems(
                    //显示的效果选项个数数组
                    context.getResources().getStringArray(R.array.setting_dialog_style_choice),
                    //显示默认选择的item
                    PreferenceHelper.getInstance().getInt("flipStyle", 0),
                    //点击选择监听，选中后保存并关闭对话框
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //设置效果名称
                            flipStyleText.set(context.getResources().getStringArray(R.array.setting_dialog_style_choice)[which]);
                            PreferenceHelper.getInstance().putInt("flipStyle", which);
                            dialog.dismiss();
                        }
                    }).create().show();
        }
    });
    //判断是否自动购买下一章
    public BindingCommand autoBuyCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            SharedPreferences sharedPreferences = context.getSharedPreferences("usersetting", Context.MODE_PRIVATE);
            boolean autoBuy = sharedPreferences.getBoolean("autoBuyChapter", false);
            // Radio index 0 stands for false and 1 for true, the same mapping onClick uses when it
            // saves the choice.
            int checkedIndex = autoBuy ? 1 : 0;
            new AlertDialog.Builder(context).setTitle("是否自动购买下一章")
                    .setSingleChoiceItems(context.getResources().getStringArray(R.array.setting_dialog_style_autobuy), checkedIndex, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Any index other than 0 saves true; commit writes the change
                            // synchronously before the dialog is dismissed.
                            if (which == 0)//为0，用户选择的是false
                                context.getSharedPreferences("usersetting", Context.MODE_PRIVATE).edit().putBoolean("autoBuyChapter", false).commit();
                            else
                                context.getSharedPreferences("usersetting", Context.MODE_PRIVATE).edit().putBoolean("autoBuyChapter", true).commit();
                            dialog.dismiss();
                        }
                    }).create().show();
        }
    });
    //颜色设置点击事件
    public BindingCommand colorCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            context.startActivity(new Intent(context, ColorParActivity.class));
        }
    });
    //点击头像点击事件
    public BindingCommand avatarCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Same branching as userInfoCommand: the Intent is built with the application context
            // but started through context.
            if (user == null) {
                startActivity(LoginActivity.class);
            } else {
                Intent intent = new Intent(context.getApplicationContext(), UserInfoActivity.class);
                intent.putExtra("uid", user.getUid());
                context.startActivity(intent);
            }
        }
    });

    //颜色切换状态
    public class MineThemeState {
        //颜色设置变更时翻转，通知界面刷新
        public ObservableBoolean enabled = new ObservableBoolean(false);
    }

    //颜色状态使用类
    public MineThemeState colorState = new MineThemeState();

    public MineViewModel(Context context) {
        super(context);
        List<User> users = DataSupport.findAll(User.class);
        // When several rows exist, only the first one is used.
        if (users != null && users.size() > 0) {
            user = users.get(0);
            loginVisibility.set(View.VISIBLE);
            // indexOf greater than 0 requires the marker to appear after the first character; URLs
            // that match either marker are used as stored. Anything else, e.g. a stored path like
            // /head/1.png, is prefixed with RetrofitClient.imageBaseUrl.
            if (user.getHeadimgurl().indexOf("thirdwx.qlogo.cn") > 0) {
                headImageUrl.set(user.getHeadimgurl());
            } else if (user.getHeadimgurl().indexOf("qzapp.qlogo.cn") > 0) {
                headImageUrl.set(user.getHeadimgurl());
            } else {
                headImageUrl.set(RetrofitClient.imageBaseUrl + user.getHeadimgurl());
            }
            nickname.set(user.getNickname());
            signature.set(user.getGeqian());
            // The balance is joined with the unit text, so a money value of 12.5 shows as 12.5看点.
            pointsText.set(user.getMoney() + "看点");
        } else {
            loginVisibility.set(View.GONE);
        }
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        //注册RxBus
        RxBus.getDefault().register(context, "Token_UserInfoBack", String.class, new BindingConsumer<String>() {
            @Override
            public void call(String s) {
                List<User> users = DataSupport.findAll(User.class);
                if (users != null && users.size() > 0) {
                    user = users.get(0);
                    loginVisibility.set(View.VISIBLE);
                    if (user.getHeadimgurl().indexOf("thirdwx.qlogo.cn") > 0) {
                        headImageUrl.set(user.getHeadimgurl());
                    } else if (user.getHeadimgurl().indexOf("qzapp.qlogo.cn") > 0) {
                        headImageUrl.set(user.getHeadimgurl());
                    } else {
                        headImageUrl.set(RetrofitClient.imageBaseUrl + user.getHeadimgurl());
                    }
                    nickname.set(user.getNickname());
                    signature.set(user.getGeqian());
                    pointsText.set(user.getMoney() + "看点");
                } else {
                    user = null;
                    headImageUrl.set("");
                    nickname.set("留下你的脚印吧！");
                    signature.set("记录你的点滴");
                    pointsText.set("0.0看点");
                    loginVisibility.set(View.GONE);
                }
            }
        });
        RxBus.getDefault().register(context, "Token_ActivityColorParItemViewModel", String.class, new BindingConsumer<String>() {
            @Override
            public void call(String s) {
                // colorStyle is reloaded before the flip, so observers reacting to colorState
                // already see the new style value.
                colorStyle.set(PreferenceHelper.getInstance().getInt("colorStyle"));
                colorState.enabled.set(!colorState.enabled.get());
            }
        });
        RxBus.getDefault().register(context, "Token_paySuccessUpdateMoney", String.class, new BindingConsumer<String>() {
            @Override
            public void call(String s) {
                // Only pointsText is refreshed; when no user row exists, the text stays as it was.
                List<User> users = DataSupport.findAll(User.class);
                if (users != null && users.size() > 0) {
                    pointsText.set(users.get(0).getMoney()+"看点");
                }
            }
        });
    }

    /**
     * 跳转应用市场评分
     *
     * @param appPkg  应用Id
     */
    public static void goAppShop(Context context, String appPkg) {
        try {
            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Required when context is not an Activity, as with the application context passed by
            // rateCommand.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, "您的手机没有安装Android应用市场", Toast.LENGTH_SHORT).show();
            LogUtils.printStackTrace(e);
        }
    }

}
