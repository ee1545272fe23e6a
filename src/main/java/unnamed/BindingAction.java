package unnamed;

/**
 * A command body without an argument (see BindingCommand).
 */
public interface BindingAction {
    void call();
}
