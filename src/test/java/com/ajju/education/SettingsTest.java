/*
 * Exercises the settings screen inside MainActivity. It covers the profile editor pushed onto the
 * back stack, the logout confirmation, the feed that asks for sign-in until a user id is saved,
 * and developer access. It also covers the name form in its blank, successful and offline cases.
 * Each test starts the backend, and tests needing a signed-in user store USER_ID "7" in the
 * preferences before the step that needs it.
 */
package com.ajju.education;

import static com.ajju.education.TestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.net.ConnectivityManager;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;

import com.tornevo.core.activity.DeveloperAccessActivity;
import com.tornevo.core.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.course.detail.SettingsFragment;
import app.course.detail.UpdateProfileFragment;
import app.util.SessionManager;
import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private MainActivity main;

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    /**
     * Keeps the launched activity in the main field so later steps can reach its fragment manager
     * and system services.
     */
    private SettingsFragment openSettings() {
        main = TestSupport.launchMain();
        return TestSupport.menu(main, R.id.menu_settings);
    }

    @Test
    public void settingsOpenTheProfileLogoutFeedOrSignInAndDeveloperAccess() {
        SettingsFragment settings = openSettings();
        view(settings, R.id.edit_profile).performClick();
        FragmentManager fm = main.getSupportFragmentManager();
        // The edit-profile tap commits its transaction asynchronously, so it is executed here
        // before the container is read. The top back-stack entry must be named "UpdateProfile".
        fm.executePendingTransactions();
        assertTrue(fm.findFragmentById(R.id.setting_fragment_container) instanceof UpdateProfileFragment);
        assertEquals("UpdateProfile", fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getName());

        view(settings, R.id.logout).performClick();
        AlertDialog logout = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(logout.isShowing());
        assertEquals(main.getString(R.string.logout_confirm), shadowOf(logout).getMessage());
        logout.dismiss();

        // Without a saved user id, the feed tap starts the sign-in hub activity and loads nothing.
        view(settings, R.id.feed).performClick();
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.feedViewModel.feed.isEmpty());
        TestSupport.prefs().edit().putString(SessionManager.USER_ID, "7").commit();
        // Once a user id is saved, the same tap loads every row of the backend's feed table.
        view(settings, R.id.feed).performClick();
        TestSupport.await(() -> settings.feedViewModel.feed.size() == Backend.table("feed").size());

        view(settings, R.id.developer_access).performClick();
        TestSupport.started(main, DeveloperAccessActivity.class);
    }

    @Test
    public void theProfileShownStaysThroughRotation() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        SettingsFragment settings = TestSupport.menu(controller.get(), R.id.menu_settings);
        view(settings, R.id.edit_profile).performClick();
        // After switching to landscape, the recreated activity still holds UpdateProfileFragment
        // in the settings container.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        assertTrue(controller.get().getSupportFragmentManager().findFragmentById(R.id.setting_fragment_container) instanceof UpdateProfileFragment);
    }

    @Test
    public void aNameIsRequiredSentAndKeptAndOfflineSaysNoInternet() {
        TestSupport.prefs().edit().putString(SessionManager.USER_ID, "7").commit();
        SettingsFragment settings = openSettings();
        EditText name = (EditText) view(settings, R.id.name_text);
        // An empty name only raises the blank-name toast.
        name.setText("");
        view(settings, R.id.save_name).performClick();
        assertEquals("Your Name cannot be blank", ShadowToast.getTextOfLatestToast());

        name.setText("Asha Rao");
        view(settings, R.id.save_name).performClick();
        // A valid name shows a titled progress dialog while the update runs. When it closes, the
        // backend users row with id 7 and the local USER_NAME both hold the new name.
        ProgressDialog progress = (ProgressDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertEquals("Updating Name", shadowOf(progress).getTitle());
        TestSupport.await(() -> !progress.isShowing());
        assertEquals("Asha Rao", Backend.where("users", "id", "7").get(0).getAsJsonObject().get("name").getAsString());
        assertEquals("Asha Rao", TestSupport.prefs().getString(SessionManager.USER_NAME, ""));

        // With the active network removed, the same button shows a no-internet alert.
        shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        view(settings, R.id.save_name).performClick();
        assertEquals("No Internet Connection", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }
}
