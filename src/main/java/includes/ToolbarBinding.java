package includes;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

/** Binding of the included toolbar layout: its root is the Toolbar. */
public final class ToolbarBinding {
    public final Toolbar toolbar;

    private ToolbarBinding(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    public static ToolbarBinding bind(View view) {
        return new ToolbarBinding((Toolbar) view);
    }
}
