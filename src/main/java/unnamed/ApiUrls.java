/*
 * Builds each form endpoint once, when the class loads, by appending a path that starts with a
 * slash to RetrofitClient.BASE_URL.
 */
package unnamed;

/**
 * The back end's form calls (unnamed.HttpClient), as absolute URLs on RetrofitClient.BASE_URL.
 */
public class ApiUrls {
    /**
     * Because every path starts with a slash, a BASE_URL ending in one would give a double slash
     * in each URL.
     */
    public static final String LOGIN_URL = RetrofitClient.BASE_URL + "/user/login";
    public static final String QQ_LOGIN_URL = RetrofitClient.BASE_URL + "/user/qqLogin";
    public static final String REGISTER = RetrofitClient.BASE_URL + "/user/register";
    public static final String CHECK_PHONE = RetrofitClient.BASE_URL + "/user/checkPhone";
    public static final String SEND_CODE = RetrofitClient.BASE_URL + "/sms/sendCode";
    public static final String CHECK_CODE = RetrofitClient.BASE_URL + "/sms/checkCode";
    public static final String UPDATE_USER = RetrofitClient.BASE_URL + "/user/updatePassword";
    public static final String EditUser = RetrofitClient.BASE_URL + "/user/edit";
    public static final String UpLoadHeader = RetrofitClient.BASE_URL + "/user/uploadHeader";
}
