package callback;

import androidx.lifecycle.ViewModel;

/** The sign-in view model BaseActivity creates for every screen; it keeps no state. */
public class AuthViewModel extends ViewModel {
}
