/*
 * Lists a question's options in a RecyclerView, one test_option_item row each, showing the
 * option's text and, when it has one, its image. Rows whose 1-based number appears in answers get
 * the green background, and all other rows use the options selector. Both lists are read live on
 * every bind.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ajju.education.R;
import com.bumptech.glide.Glide;
import com.tornevo.core.model.TestOptionModel;

import java.util.ArrayList;

import app.util.AppUtils;

/** A test question's options, the right ones (numbers from 1) marked. */
public class TestOptionAdapter extends RecyclerView.Adapter<TestOptionAdapter.Holder> {
    private final ArrayList<TestOptionModel> options;
    private final Context context;
    /**
     * Holds 1-based option numbers, not adapter positions. contains compares them by Integer
     * value.
     */
    private final ArrayList<Integer> answers;

    public TestOptionAdapter(ArrayList<TestOptionModel> options, Context context, ArrayList<Integer> answers) {
        this.options = options;
        this.context = context;
        this.answers = answers;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.test_option_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        TestOptionModel option = options.get(position);
        holder.text.setText(option.getText());
        // position + 1 converts to the answers' numbering. With answers [2], only the row at
        // position 1 turns green. The background is set on every bind, so a recycled row loses any
        // earlier green.
        holder.itemView.setBackgroundResource(answers.contains(position + 1) ? R.drawable.green_button_normal
                : R.drawable.options_button_selector);
        // A null or empty image hides the view and skips Glide. Hiding it keeps a recycled row's
        // old picture out of sight.
        holder.image.setVisibility(AppUtils.isNullOrEmpty(option.getImage()) ? View.GONE : View.VISIBLE);
        if (!AppUtils.isNullOrEmpty(option.getImage())) Glide.with(context).load(option.getImage()).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;
        final ImageView image;

        Holder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.option_text);
            image = itemView.findViewById(R.id.option_image);
        }
    }
}
