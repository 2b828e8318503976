/*
 * Inflates the settings layout and keeps its name EditText, found by id once, as a field. The
 * constructor is private, so instances come only from inflate.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.viewbinding.ViewBinding;

import com.ajju.education.R;

/** Binding of the settings screen (layout fragment_settings). */
public class SettingsBinding implements ViewBinding {
    private final View root;
    public final EditText nameText;

    private SettingsBinding(View root) {
        this.root = root;
        nameText = root.findViewById(R.id.name_text);
    }

    /**
     * When attach is true and parent is given, the inflater adds the new view to parent and
     * returns parent itself. root is then parent, and findViewById searches its whole subtree.
     */
    public static SettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return new SettingsBinding(inflater.inflate(R.layout.fragment_settings, parent, attach));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
