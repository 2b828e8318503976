/*
 * Robolectric tests for the doubts screen: the list of all doubts, of the user's own doubts, or
 * none, the exam and teacher spinners, posting a doubt, attaching a gallery or camera picture
 * through the cropper, and deleting or opening a doubt. show attaches a fresh AskDoubtFragment
 * with a course id argument to a new home activity and commits at once, so the binding exists when
 * the test reads it. setUp logs in user 7, and results are checked both in the views and in the
 * backend tables.
 */
package com.ajju.education;

import static com.ajju.education.TestSupport.idle;
import static com.ajju.education.TestSupport.row;
import static com.ajju.education.TestSupport.text;
import static com.ajju.education.TestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.tornevo.core.activity.MainActivity;
import com.tornevo.core.model.DoubtListDataModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import app.binding.CustomDoubtsBinding;
import app.course.detail.AskDoubtFragment;
import app.course.detail.DoubtDetailFragment;
import app.util.SessionManager;
import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class DoubtsTest {
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        TestSupport.startBackend();
        prefs = TestSupport.prefs();
        prefs.edit().putString(SessionManager.USER_ID, "7").commit();
    }

    /**
     * The fragment reads its course from the "courseid" argument, so the arguments are set before
     * it is attached.
     */
    private AskDoubtFragment show(AskDoubtFragment fragment, String courseId) {
        Bundle args = new Bundle();
        args.putString("courseid", courseId);
        fragment.setArguments(args);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // commitNow creates the fragment's view synchronously, so getBinding is usable as soon as
        // show returns.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commitNow();
        return fragment;
    }

    private static String rowText(RecyclerView list, int position) {
        return text(row(list, position).findViewById(R.id.doubt_text));
    }

    @Test
    public void listShowsTheDoubtsMineOnlyMineAndNoneTheEmptyLayout() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opened from the menu without a course argument, the fragment lists every doubt, so the
        // count equals the size of the whole doubts table.
        AskDoubtFragment doubts = TestSupport.menu(activity, R.id.menu_doubts);
        CustomDoubtsBinding all = doubts.getBinding();
        TestSupport.await(() -> all.doubtRecycler.getAdapter() != null);
        assertEquals(Backend.table("doubts").size(), all.doubtRecycler.getAdapter().getItemCount());
        assertEquals("Ask a Doubt", all.doubtsHeading.getText().toString());

        // With the first flag set, only user 7's doubts in course 1 are listed, two of them, under
        // the My Doubts heading.
        CustomDoubtsBinding mine = show(new AskDoubtFragment().newInstance(true, false), "1").getBinding();
        TestSupport.await(() -> mine.doubtRecycler.getAdapter() != null);
        assertEquals(2, mine.doubtRecycler.getAdapter().getItemCount());
        assertEquals("Which article of the constitution covers equality before law?", rowText(mine.doubtRecycler, 1));
        assertEquals("My Doubts", mine.doubtsHeading.getText().toString());

        // Course 5 has no doubts for this view, so the empty layout is shown and the heading is
        // hidden.
        CustomDoubtsBinding none = show(new AskDoubtFragment().newInstance(false, true), "5").getBinding();
        TestSupport.await(() -> none.noDataLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.doubtsHeading.getVisibility());
    }

    @Test
    public void examAndTeacherSpinnersFillEmptyHidesAndOfflineAsksForNetwork() {
        // The backend's URL is stored as BASE_URL for the first case; course 1 then fills the exam
        // spinner with three entries and both spinners with names at index 1.
        prefs.edit().putString("BASE_URL", TestSupport.startBackend()).commit();
        CustomDoubtsBinding course = show(new AskDoubtFragment(), "1").getBinding();
        TestSupport.await(() -> course.examSpinner.getAdapter() != null && course.teacherSpinner.getAdapter() != null);
        assertEquals(3, course.examSpinner.getAdapter().getCount());
        assertEquals("Bank PO", course.examSpinner.getAdapter().getItem(1));
        assertEquals("Vikram Sen", course.teacherSpinner.getAdapter().getItem(1));

        // The second case runs without that preference and must still load; course 2 has no
        // teachers, so the teacher row is hidden and the exam row stays.
        prefs.edit().remove("BASE_URL").commit();
        CustomDoubtsBinding noTeachers = show(new AskDoubtFragment(), "2").getBinding();
        TestSupport.await(() -> noTeachers.examSpinner.getAdapter() != null && noTeachers.teacherLayout.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, noTeachers.examLayout.getVisibility());

        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        show(new AskDoubtFragment(), "1");
        // Offline, the toast appears during show itself, so no wait is needed.
        assertEquals(app.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void postedDoubtIsKeptTheFormResetsAndTheListShowsIt() {
        // User 8 has no other doubts, so the only row for that user in the backend is the one
        // posted here.
        prefs.edit().putString(SessionManager.USER_ID, "8").commit();
        AskDoubtFragment fragment = show(new AskDoubtFragment(), "1");
        CustomDoubtsBinding form = fragment.getBinding();
        TestSupport.await(() -> form.examSpinner.getAdapter() != null && form.teacherSpinner.getAdapter() != null);
        // Selecting index 1 in both spinners must send id "2" for the exam and for the teacher.
        form.examSpinner.setSelection(1);
        form.teacherSpinner.setSelection(1);
        form.askQuestion.setText("What is the SI unit of work?");
        // The encoded image is set directly, without the picker, and must reach the backend's
        // image field unchanged.
        fragment.setEncodedImage("aW1hZ2U=");
        int expected = Backend.where("doubts", "course_id", "1").size() + 1;
        form.postDoubt.performClick();
        // The list reloads after the post, and the wait ends once it has one more row than course
        // 1 had before.
        TestSupport.await(() -> form.doubtRecycler.getAdapter() != null && form.doubtRecycler.getAdapter().getItemCount() == expected);
        JsonObject posted = Backend.rows(Backend.where("doubts", "user_id", "8")).get(0);
        assertEquals("2", posted.get("exam_id").getAsString());
        assertEquals("2", posted.get("teacher_id").getAsString());
        assertEquals("aW1hZ2U=", posted.get("image").getAsString());
        assertEquals("What is the SI unit of work?", rowText(form.doubtRecycler, expected - 1));
        // After a successful post the question text is cleared and the stored image is dropped.
        assertEquals("", form.askQuestion.getText().toString());
        assertNull(fragment.getEncodedImage());
    }

    private static void cropAndReturn(Activity host) {
        // Picking a picture starts the cropper for a result; the cropper is built from that intent
        // and its crop button pressed, and its result is handed back to the host.
        ShadowActivity.IntentForResult crop = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        cropper.findViewById(android.R.id.button1).performClick();
        shadowOf(host).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    private static void writePicture(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 50 by 40 PNG gives the picker and the cropper a real picture to decode.
            Bitmap.createBitmap(50, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void galleryAndCameraPicturesAreCroppedShownAndEncoded() throws Exception {
        // Both permissions are granted in advance, so neither the gallery nor the camera path
        // stops at a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        AskDoubtFragment fragment = show(new AskDoubtFragment(), "1");
        Activity host = fragment.requireActivity();

        File picked = new File(host.getCacheDir(), "picked.png");
        writePicture(picked);
        fragment.getBinding().uploadImage.performClick();
        // The first item of the source dialog is the gallery, which starts an ACTION_PICK intent.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        idle();
        ShadowActivity.IntentForResult pick = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(host).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        cropAndReturn(host);
        assertEquals(View.VISIBLE, fragment.getBinding().uploadedImage.getVisibility());
        String fromGallery = fragment.getEncodedImage();
        assertNotNull(fromGallery);

        // The form is reset between the two sources so the second check cannot pass on the gallery
        // image.
        fragment.resetForm(true);
        fragment.getBinding().uploadImage.performClick();
        // The second item is the camera, which starts an image capture intent.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        idle();
        ShadowActivity.IntentForResult capture = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The camera result carries no data, so the picture is written to the path the fragment
        // chose before the capture.
        writePicture(new File(fragment.getPhotoPath()));
        shadowOf(host).receiveResult(capture.intent, Activity.RESULT_OK, null);
        cropAndReturn(host);
        assertEquals(View.VISIBLE, fragment.getBinding().uploadedImage.getVisibility());
        assertNotNull(fragment.getEncodedImage());
    }

    @Test
    public void deletingRemovesTheDoubtAtTheBackendAndTappingOneOpensItsDetail() {
        prefs.edit().putString("BASE_URL", TestSupport.startBackend()).commit();
        // In course 3, user 7's own list starts with the doubt with id 4.
        AskDoubtFragment fragment = show(new AskDoubtFragment().newInstance(true, false), "3");
        RecyclerView list = fragment.getBinding().doubtRecycler;
        TestSupport.await(() -> list.getAdapter() != null);
        row(list, 0).performClick();
        idle();
        // Tapping a row adds the detail fragment under its class name as tag, with the doubt
        // passed as a serializable argument.
        Fragment detail = fragment.getParentFragmentManager().findFragmentByTag(DoubtDetailFragment.class.getName());
        assertEquals("4", ((DoubtListDataModel) detail.requireArguments().getSerializable("doubt")).getId());
        assertEquals("Why is the square root of 2 irrational?", text(view(detail, R.id.doubt_text)));
        // The detail is popped so the list is in front again before the delete.
        fragment.getParentFragmentManager().popBackStackImmediate();

        row(list, 0).findViewById(R.id.delete).performClick();
        // Deleting shows a toast once the backend confirms, and the row disappears from the doubts
        // table.
        TestSupport.await(() -> "Doubt Deleted Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Backend.where("doubts", "id", "4").isEmpty());
        // That doubt was the only one in this list, so the empty layout is shown after the reload.
        TestSupport.await(() -> fragment.getBinding().noDataLayout.getVisibility() == View.VISIBLE);
    }
}
