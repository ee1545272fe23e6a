package unnamed;

import android.content.Context;
import android.databinding.ObservableField;

import com.belviren.reader.activity.LoginActivity;
import com.belviren.reader.bean.Orders;
import com.belviren.reader.bean.User;

import java.util.List;

import me.goldze.mvvmhabit.base.BaseViewModel;
import org.litepal.crud.DataSupport;

/**
 * 账户管理: the stored user's balance, log in and log out.
 */
public class AccountViewModel extends BaseViewModel {

    public ObservableField<String> money = new ObservableField<>("0.0");

    //登录
    public BindingCommand loginCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            startActivity(LoginActivity.class);
        }
    });
    //注销登录: as on the Me tab, the user and orders are removed, every screen closes and the
    // login screen is left
    public BindingCommand logoutCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            DataSupport.deleteAll(User.class);
            DataSupport.deleteAll(Orders.class);
            ActivityStack.finishAll();
            startActivity(LoginActivity.class);
        }
    });

    public AccountViewModel(Context context) {
        super(context);
        List<User> users = DataSupport.findAll(User.class);
        if (users != null && users.size() > 0) {
            money.set(String.valueOf(users.get(0).getMoney()));
        }
    }
}
