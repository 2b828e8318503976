/*
 * Receives the loaded course categories as a single list to show.
 */
package listeners;

import com.tornevo.core.model.CourseCategoryItem;

import java.util.List;

public interface CourseCategoriesView {
    void showCategories(List<CourseCategoryItem> categories);
}
