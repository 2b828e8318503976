/*
 * An empty ViewModel that adds no state or methods to what ViewModel provides.
 */
package app.callback;

import androidx.lifecycle.ViewModel;

public class CategoryViewModel extends ViewModel {
}
