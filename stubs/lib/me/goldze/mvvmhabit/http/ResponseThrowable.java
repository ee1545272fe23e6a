package me.goldze.mvvmhabit.http;

/**
 * Stand-in for MVVMHabit's ResponseThrowable: the error every network call hands to its error
 * consumer (see unnamed.RxUtils.exceptionTransformer), with a code and a message to show.
 */
public class ResponseThrowable extends Exception {
    public int code;
    public String message;

    public ResponseThrowable(Throwable throwable, int code, String message) {
        super(message, throwable);
        this.code = code;
        this.message = message;
    }
}
