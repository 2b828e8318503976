/*
 * Shows a course's name and amount from the fragment's arguments. On pay, it starts the host
 * BaseActivity's checkout with the id, the item type, the name, the amount parsed as a double, 0
 * and the isBookSelected flag.
 */
package app.course.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ajju.education.R;

import app.ui.BaseActivity;

/** Pays for a course bought with its book: shows the course and amount, and opens the host's checkout. */
public class PaymentFragment extends BaseFragment {
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_payment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // All values come from the arguments; amount is a string that is both displayed and parsed
        // by Double.parseDouble, so a non-numeric amount throws on pay.
        Bundle args = requireArguments();
        ((TextView) view.findViewById(R.id.name)).setText(args.getString("courseName"));
        ((TextView) view.findViewById(R.id.price)).setText("₹ " + args.getString("amount"));
        view.findViewById(R.id.pay).setOnClickListener(v -> ((BaseActivity) activity).startCourseCheckout(activity, args.getInt("id"),
                args.getInt("itemType"), args.getString("courseName"), Double.parseDouble(args.getString("amount")), 0, args.getInt("isBookSelected")));
    }
}
