/*
 * Receives the course categories once they have loaded.
 */
package app.listener;

import com.tornevo.core.model.CourseCategoryItem;

import java.util.List;

public interface CategoryView {
    void onCategoriesLoaded(List<CourseCategoryItem> data);
}
