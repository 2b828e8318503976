/*
 * An empty ViewModel subclass that declares no state or methods of its own.
 */
package app.callback;

import androidx.lifecycle.ViewModel;

public class UserViewModel extends ViewModel {
}
