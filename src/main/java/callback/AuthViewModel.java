package callback;

import androidx.lifecycle.ViewModel;

/** Holds the sign-in state of a screen; BaseActivity creates it for every screen. */
public class AuthViewModel extends ViewModel {
}
