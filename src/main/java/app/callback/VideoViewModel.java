/*
 * An empty ViewModel subclass that adds no fields or methods to ViewModel.
 */
package app.callback;

import androidx.lifecycle.ViewModel;

public class VideoViewModel extends ViewModel {
}
