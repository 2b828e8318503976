/*
 * Binds each CourseModel in courses to an item_course row that shows the course name. Click
 * handlers are set at bind time but find their target only when tapped, through listener(View), so
 * a listener assigned after the adapter is built still takes effect. courses is stored as given,
 * not copied, so whoever changes it must call the adapter's notify methods.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ajju.education.R;
import com.tornevo.core.model.CourseModel;

import java.util.List;

import app.listener.CourseActionListener;

/**
 * The course rows: a tap selects the course, the share button shares it. Both go to listener, or,
 * when none was given, to the screen (fragment) that shows the list.
 */
public class CourseAdapter extends RecyclerView.Adapter<CourseAdapter.CourseHolder> {
    public final FragmentActivity activity;
    public final List<CourseModel> courses;
    /**
     * Public and mutable; while it is null, taps go to the fragment that owns the tapped view
     * instead.
     */
    public CourseActionListener listener;

    public CourseAdapter(FragmentActivity activity, List<CourseModel> courses) {
        this.activity = activity;
        this.courses = courses;
    }

    @NonNull
    @Override
    public CourseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CourseHolder(LayoutInflater.from(activity).inflate(R.layout.item_course, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CourseHolder holder, int position) {
        CourseModel course = courses.get(position);
        holder.name.setText(course.getCourseName());
        // The lambda captures this row's course, so a recycled row gets a fresh handler on each
        // bind.
        holder.itemView.setOnClickListener(v -> listener(v).onCourseClicked(course));
        // The share button passes only the course name, to downloadCourse.
        holder.share.setOnClickListener(v -> listener(v).downloadCourse(course.getCourseName()));
    }

    private CourseActionListener listener(View view) {
        // FragmentManager.findFragment walks up from the view to its owning fragment and throws
        // IllegalStateException if there is none. The cast throws ClassCastException if that
        // fragment does not implement CourseActionListener.
        return listener != null ? listener : (CourseActionListener) FragmentManager.findFragment(view);
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    public static class CourseHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final View share;

        CourseHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.course_name);
            share = itemView.findViewById(R.id.share);
        }
    }
}
