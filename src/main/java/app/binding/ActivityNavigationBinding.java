/*
 * Holds the views of the activity_navigation_live_class layout: its LinearLayout root, a
 * FrameLayout fragment container and the toolbar wrapped in a ToolbarBinding. inflate builds the
 * views with no parent, looks up both required children by id, and throws NullPointerException
 * naming the first id it cannot find. The viewType given to the constructor is stored, but every
 * switch branch assigns the same three fields, so it changes neither the fields nor what getRoot
 * returns.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ajju.education.R;

import includes.ToolbarBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityNavigationBinding {

    public final LinearLayout root;
    public final FrameLayout fragmentContainer;
    public final ToolbarBinding toolbarBinding;
    /**
     * inflate always passes 7, which reaches case 7. That case does the same as every other
     * branch.
     */
    public final int viewType;

    public ActivityNavigationBinding(LinearLayout root, FrameLayout fragmentContainer, ToolbarBinding toolbarBinding, int viewType) {
        this.viewType = viewType;
        switch (viewType) {
            case 1 : {
                this.root = root;
                this.fragmentContainer = fragmentContainer;
                this.toolbarBinding = toolbarBinding;
                break;
            }
            case 2 : {
                this.root = root;
                this.fragmentContainer = fragmentContainer;
                this.toolbarBinding = toolbarBinding;
                break;
            }
            case 3 : {
                this.root = root;
                this.fragmentContainer = fragmentContainer;
                this.toolbarBinding = toolbarBinding;
                break;
            }
            case 4 : {
                this.root = root;
                this.fragmentContainer = fragmentContainer;
                this.toolbarBinding = toolbarBinding;
                break;
            }
            case 5 : {
                this.root = root;
                this.fragmentContainer = fragmentContainer;
                this.toolbarBinding = toolbarBinding;
                break;
            }
            case 6 : {
                this.root = root;
                this.fragmentContainer = fragmentContainer;
                this.toolbarBinding = toolbarBinding;
                break;
            }
            case 7 : {
                this.root = root;
                this.fragmentContainer = fragmentContainer;
                this.toolbarBinding = toolbarBinding;
                break;
            }
            case 8 : {
                this.root = root;
                this.fragmentContainer = fragmentContainer;
                this.toolbarBinding = toolbarBinding;
                break;
            }
            default : {
                this.root = root;
                this.fragmentContainer = fragmentContainer;
                this.toolbarBinding = toolbarBinding;
                break;
            }
        }
    }

    /**
     * Every case and the fallback return root, so the result never depends on viewType.
     */
    public LinearLayout getRoot() {
        switch (viewType) {
            case 0 : return root;
            case 1 : return root;
            case 2 : return root;
            case 3 : return root;
            case 4 : return root;
            case 5 : return root;
            case 6 : return root;
            case 7 : return root;
        }
        return root;
    }

    public static ActivityNavigationBinding inflate(LayoutInflater inflater) {
        // The layout is inflated with a null parent and attachToRoot false, so the caller must
        // attach the returned root to a window or parent itself.
        View root = inflater.inflate(R.layout.activity_navigation_live_class, null, false);

        // id is updated before each lookup so the exception can name the view that failed. For
        // example, if the toolbar is absent, id holds R.id.toolbar when the throw is reached.
        int id = R.id.fragmentContainer;
        FrameLayout fragmentContainer = ViewBindings.findChildViewById(root, id);
        if (fragmentContainer != null) {
            id = R.id.toolbar;
            View toolbarView = ViewBindings.findChildViewById(root, id);
            if (toolbarView != null) {
                ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbarView);
                // The cast assumes the layout's root element is a LinearLayout; any other root
                // type raises ClassCastException here.
                return new ActivityNavigationBinding((LinearLayout) root, fragmentContainer, toolbarBinding, 7);
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    
}
