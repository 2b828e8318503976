/*
 * Lets the user take a photo or pick an image, previews it and keeps it for upload to S3 storage
 * through Amplify. onCreate configures Amplify, inflates the layout, registers the permission,
 * camera and gallery launchers, and then gives each of the four buttons its own
 * UploadClickListener. Both picture results end in preview, which opens the image's stream, stores
 * it with its URI and swaps the button area for the progress area. The public fields hold this
 * state for code that is handed this activity, such as those listeners.
 */
package com.tornevo.core.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.FileProvider;

import com.amplifyframework.AmplifyException;
import com.bumptech.glide.Glide;
import com.amplifyframework.core.Amplify;
import com.amplifyframework.storage.s3.AWSS3StoragePlugin;

import app.binding.UploadBinding;
import app.callback.CourseViewModel;
import app.ui.BaseActivity;
import app.ui.UploadClickListener;
import logging.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

/** Takes a photo or picks an image, previews it and uploads it to storage. */
public class UploadImageActivity extends BaseActivity {
    /**
     * Static, so it outlives any single instance within the process. It turns true only after
     * configuration succeeds, so a failed attempt is tried again on the next onCreate.
     */
    private static boolean storageConfigured;
    public ActivityResultLauncher<String> cameraPermission, storagePermission;
    public ActivityResultLauncher<Uri> takePicture;
    public ActivityResultLauncher<Intent> galleryLauncher;
    public String imagePath;
    public Uri imageUri;
    public InputStream inputStream;
    public UploadBinding binding;
    public CourseViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configureStorage();
        binding = UploadBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        viewModel = dataViewModel;
        // A request only asks; the user taps again once it is granted.
        ActivityResultCallback<Boolean> onPermission = granted -> Logger.log("permission granted: " + granted);
        // Launchers are registered during onCreate, before the activity starts, as the Activity
        // Result API requires.
        cameraPermission = registerForActivityResult(new ActivityResultContracts.RequestPermission(), onPermission);
        storagePermission = registerForActivityResult(new ActivityResultContracts.RequestPermission(), onPermission);
        // TakePicture writes into the URI it was launched with, so imagePath must already name
        // that file. On success the file is wrapped again as a content URI through the
        // FileProvider authority, the package name plus ".provider".
        takePicture = registerForActivityResult(new ActivityResultContracts.TakePicture(), saved -> {
            if (saved) preview(FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(imagePath)));
        });
        // Only an OK result that carries data is previewed. A cancelled pick leaves the current
        // image and fields untouched.
        galleryLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == RESULT_OK && result.getData() != null) preview(result.getData().getData());
        });
        // All four buttons use the same listener class, told apart only by the number passed with
        // this activity.
        binding.camera.setOnClickListener(new UploadClickListener(this, 0));
        binding.gallery.setOnClickListener(new UploadClickListener(this, 1));
        binding.close.setOnClickListener(new UploadClickListener(this, 2));
        binding.upload.setOnClickListener(new UploadClickListener(this, 3));
    }

    /** Registers the storage plugin and configures Amplify, once per process. */
    private void configureStorage() {
        if (storageConfigured) return;
        try {
            Amplify.addPlugin(new AWSS3StoragePlugin());
            Amplify.configure(getApplicationContext());
            // Set only after both the plugin and the configure call succeed. Otherwise the error
            // is just logged.
            storageConfigured = true;
        } catch (AmplifyException e) {
            Logger.log("Amplify configure failed", e);
        }
    }

    /** Keeps the image to upload and shows it in place of the buttons. */
    private void preview(Uri uri) {
        try {
            // If the stream cannot be opened, nothing is previewed and any earlier image and URI
            // stay as they were.
            inputStream = getContentResolver().openInputStream(uri);
        } catch (FileNotFoundException e) {
            Logger.log("cannot open " + uri, e);
            return;
        }
        // imageUri is assigned only after its stream opened, so the two fields name the same
        // image.
        imageUri = uri;
        Glide.with(this).load(uri).into(binding.image);
        binding.contentLayout.setVisibility(View.GONE);
        binding.progressLayout.setVisibility(View.VISIBLE);
    }
}
