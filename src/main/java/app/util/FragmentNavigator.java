/*
 * Both methods cast the context to FragmentActivity, so any other context throws
 * ClassCastException.
 */
package app.util;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/** Shows fragments in a container of the host activity that the context is. */
public final class FragmentNavigator {
    private FragmentNavigator() {
    }

    /**
     * The replaced fragment is not added to the back stack, and commitAllowingStateLoss still
     * commits after the activity has saved its state, though the change can then be lost on
     * restore.
     */
    public static void replace(Context context, int containerId, Fragment fragment, String tag) {
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment, tag).commitAllowingStateLoss();
    }

    /**
     * A null name with POP_BACK_STACK_INCLUSIVE pops every entry, and the pop runs asynchronously.
     */
    public static void clearBackStack(Context context) {
        ((FragmentActivity) context).getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
}
