/*
 * Binds each FacultyDataModel in items to a faculty_item row with name, subject and a photo loaded
 * by Glide. The constructor takes no arguments, so the list starts empty and the owner fills it.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ajju.education.R;
import com.bumptech.glide.Glide;
import com.tornevo.core.model.FacultyDataModel;

import java.util.ArrayList;
import java.util.List;

/** A course's teachers: photo, name and subject. */
public class FacultyAdapter extends RecyclerView.Adapter<FacultyAdapter.Holder> {
    /**
     * Filled directly by the owner; after changing it, call one of the adapter's notify methods so
     * the rows redraw.
     */
    public final List<FacultyDataModel> items = new ArrayList<>();

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.faculty_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        FacultyDataModel faculty = items.get(position);
        holder.name.setText(faculty.getName());
        holder.subject.setText(faculty.getSubject());
        // Glide.with(view) ties the request to that view's lifecycle. Loading into the same
        // ImageView cancels the earlier request when a row is rebound. The placeholder shows until
        // the photo arrives.
        Glide.with(holder.image).load(faculty.getImage()).placeholder(R.drawable.sample_image_placeholder).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name, subject;
        final ImageView image;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            subject = view.findViewById(R.id.subject);
            image = view.findViewById(R.id.image);
        }
    }
}
