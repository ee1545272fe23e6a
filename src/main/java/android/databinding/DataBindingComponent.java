package android.databinding;

/**
 * The component handed to the bindings' constructors and adapters. No binding adapter here is an
 * instance method, so it declares no getters.
 */
public interface DataBindingComponent {
}
