/*
 * Inflates the quiz_popup layout and looks up its four views by id once, keeping them as plain
 * View fields that callers cast as needed. The constructor is private, so inflate is the only way
 * to build one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.ajju.education.R;

/** Binding of the quiz result's pop-up (layout quiz_popup): title, image, close button and card. */
public class QuizPopupBinding implements ViewBinding {
    private final View root;
    public final View title, image, closeButton, card;

    private QuizPopupBinding(View root) {
        this.root = root;
        title = root.findViewById(R.id.title);
        image = root.findViewById(R.id.image);
        closeButton = root.findViewById(R.id.closeButton);
        card = root.findViewById(R.id.card);
    }

    public static QuizPopupBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the caller decides where the returned root
        // goes.
        return new QuizPopupBinding(inflater.inflate(R.layout.quiz_popup, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
