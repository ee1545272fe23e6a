package android.databinding;

/**
 * Unboxing helpers the bindings call on boxed values read from beans and view models. A null
 * value unboxes to the type's default (false, 0).
 */
public class DynamicUtil {
    public static boolean safeUnbox(Boolean boxed) {
        return boxed == null ? false : (boolean) boxed;
    }

    public static float safeUnbox(Float boxed) {
        return boxed == null ? 0.0F : (float) boxed;
    }
}
