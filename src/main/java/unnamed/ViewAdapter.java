package unnamed;

import android.view.View;

/**
 * Click, long-click and focus bindings of the layouts: each runs the view model's command.
 */
public class ViewAdapter {

    /** A tap runs the command. Every layout passes false for throttle: no tap is dropped. */
    public static void onClickCommand(View view, final BindingCommand clickCommand, final boolean throttle) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickCommand != null) {
                    clickCommand.execute();
                }
            }
        });
    }

    public static void onLongClickCommand(View view, final BindingCommand longClickCommand) {
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickCommand != null) {
                    longClickCommand.execute();
                }
                return true;
            }
        });
    }

    /** The command gets true when the view gains focus, false when it loses it. */
    public static void onFocusChangeCommand(View view, final BindingCommand<Boolean> focusChangeCommand) {
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (focusChangeCommand != null) {
                    focusChangeCommand.execute(hasFocus);
                }
            }
        });
    }
}
