/*
 * Robolectric test of UploadImageActivity: camera and gallery first request their permissions,
 * then, once granted, start the capture or pick intents for a result. A picked file is uploaded,
 * and the test checks the toast naming the stored key, the bytes kept under the files directory's
 * storage folder, and the progress dialog and layouts around it. An upload from a closed stream
 * must report failure.
 */
package com.ajju.education;

import static com.ajju.education.TestSupport.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;

import com.tornevo.core.activity.UploadImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class UploadTest {
    @Test
    public void cameraAndGalleryAskPermissionThenOpenAndThePickedImageIsUploadedToStorage() throws Exception {
        UploadImageActivity activity = Robolectric.buildActivity(UploadImageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UploadImageActivity.class)).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        activity.binding.camera.performClick();
        // No permission is granted yet, so each button only requests its own permission.
        assertEquals(Manifest.permission.CAMERA, shadow.getLastRequestedPermission().requestedPermissions[0]);
        activity.binding.gallery.performClick();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadow.getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        ResolveInfo cameraApp = new ResolveInfo();
        cameraApp.activityInfo = new ActivityInfo();
        cameraApp.activityInfo.packageName = "camera.app";
        cameraApp.activityInfo.name = "camera.app.Capture";
        // Registers an app for ACTION_IMAGE_CAPTURE so the package manager can resolve the capture
        // intent the camera button builds.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), cameraApp);
        activity.binding.camera.performClick();
        Intent capture = shadow.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output Uri comes from the FileProvider authority, and the file at imagePath already
        // exists when the camera starts.
        assertEquals("com.ajju.education.provider", output.getAuthority());
        assertTrue(new File(activity.imagePath).exists());

        byte[] image = {1, 2, 3, 4, 5};
        File picked = new File(activity.getCacheDir(), "photo.jpg");
        // Five known bytes, compared byte for byte with what the upload stores.
        Files.write(picked.toPath(), image);
        Intent chooser = pick(activity, shadow);
        // receiveResult hands this Uri to the activity as the answer to the chooser it started,
        // after which progressLayout shows.
        shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(FileProvider.getUriForFile(activity, "com.ajju.education.provider", picked)));
        assertEquals(View.VISIBLE, activity.binding.progressLayout.getVisibility());

        activity.binding.upload.performClick();
        assertTrue(activity.progressDialog.isShowing());
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        String key = ShadowToast.getTextOfLatestToast().replace("Image uploaded: ", "");
        // The toast reads "Image uploaded: " plus the key, which must be sample_academy/, digits
        // and .jpg.
        assertTrue(key, key.matches("sample_academy/\\d+\\.jpg"));
        // The stored copy lies at storage/ plus the key inside the files directory and equals the
        // picked bytes.
        assertArrayEquals(image, Files.readAllBytes(new File(activity.getFilesDir(), "storage/" + key).toPath()));
        assertFalse(activity.progressDialog.isShowing());
        assertEquals(View.VISIBLE, activity.binding.contentLayout.getVisibility());

        // A stream that can no longer be read fails the upload, and the error is shown.
        shadow.receiveResult(pick(activity, shadow), Activity.RESULT_OK, new Intent().setData(FileProvider.getUriForFile(activity, "com.ajju.education.provider", picked)));
        // Closing the stream the activity holds makes its read fail when upload is tapped.
        activity.inputStream.close();
        activity.binding.upload.performClick();
        // An earlier toast exists, so the text is not null here; the wait is for the failure
        // toast.
        await(() -> ShadowToast.getTextOfLatestToast().startsWith("Upload of sample_academy/"));
        assertFalse(activity.progressDialog.isShowing());
    }

    /** Taps gallery and gives the image picker it opens. */
    private static Intent pick(UploadImageActivity activity, ShadowActivity shadow) {
        activity.binding.gallery.performClick();
        Intent chooser = shadow.getNextStartedActivityForResult().intent;
        // Gallery starts a chooser, and the pick intent it wraps asks for any image type.
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        // The chooser is returned because receiveResult must be given the intent that was started
        // for the result.
        return chooser;
    }
}
