/*
 * Click handler for the image upload screen. One class serves four buttons, and the action code
 * given at construction picks the behaviour. Code 0 takes a photo with the camera into a new file,
 * 1 opens an image picker, and 2 hides the progress layout and shows the content. Any other code
 * reads the picked image's name and size and uploads its stream to Amplify storage. When a
 * permission is missing, the click only launches the permission request and ends there. The
 * activity's launchers, binding and view model must be set before a click, or that branch throws.
 */
package app.ui;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.FileProvider;

import com.ajju.education.R;
import com.amplifyframework.core.Amplify;
import com.tornevo.core.activity.UploadImageActivity;
import com.tornevo.core.model.MediaModel;

import app.binding.UploadBinding;
import app.callback.UploadCallback;
import kotlin.jvm.internal.Intrinsics;
import logging.Logger;
import kotlin.io.CloseableKt;
import app.util.AppUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public final class UploadClickListener implements View.OnClickListener {
    /**
     * Fixed for the life of the listener. Every value other than 0, 1 and 2 takes the upload
     * branch.
     */
    public final int action;
    public final UploadImageActivity activity;

    public UploadClickListener(UploadImageActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                UploadImageActivity uploadImageActivity = this.activity;
                Intrinsics.checkNotNullParameter(uploadImageActivity, "this$0");
                // Without camera permission, this click only requests it.
                if (!AppUtils.hasCameraPermission(uploadImageActivity)) {
                    ActivityResultLauncher<String> permissionLauncher = uploadImageActivity.cameraPermission;
                    if (permissionLauncher != null) {
                        permissionLauncher.launch(Manifest.permission.CAMERA, null);
                        return;
                    } else {
                        // throwUninitializedPropertyAccessException always throws, so the throw
                        // null after it is never reached; the same holds in each branch below.
                        Intrinsics.throwUninitializedPropertyAccessException("cameraPermission");
                        throw null;
                    }
                }
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // When no installed app can take a picture, resolveActivity returns null and the
                // click does nothing.
                if (intent.resolveActivity(uploadImageActivity.getPackageManager()) != null) {
                    File file = null;
                    // If the image file cannot be created, the IOException is logged and toasted, and
                    // nothing is launched.
                    try {
                        file = AppUtils.createImageFile(uploadImageActivity);
                    } catch (IOException e) {
                        Logger.log("createImageFile failed", e);
                        AppUtils.toastSorry(uploadImageActivity.getString(R.string.server_error));
                    }
                    if (file != null) {
                        String absolutePath = file.getAbsolutePath();
                        Intrinsics.checkNotNullExpressionValue(absolutePath, "it.absolutePath");
                        // The file's path is kept on the activity before the camera starts; the
                        // camera writes its picture to the file behind photoUri.
                        uploadImageActivity.imagePath = absolutePath;
                        // The authority is the package name plus ".provider" and must match the
                        // FileProvider declared for the app, or getUriForFile throws
                        // IllegalArgumentException.
                        Uri photoUri = FileProvider.getUriForFile(uploadImageActivity, uploadImageActivity.getApplicationContext().getPackageName() + ".provider", file);
                        Intrinsics.checkNotNullExpressionValue(photoUri, "getUriForFile(\n         \u2026                        )");
                        ActivityResultLauncher<Uri> pictureLauncher = uploadImageActivity.takePicture;
                        if (pictureLauncher != null) {
                            pictureLauncher.launch(photoUri, null);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("takePicture");
                            throw null;
                        }
                    }
                    return;
                }
                return;
            case 1:
                UploadImageActivity uploadImageActivity2 = this.activity;
                Intrinsics.checkNotNullParameter(uploadImageActivity2, "this$0");
                // Without storage permission, this click only requests it.
                if (!AppUtils.hasStoragePermission(uploadImageActivity2)) {
                    ActivityResultLauncher<String> storageLauncher = uploadImageActivity2.storagePermission;
                    if (storageLauncher != null) {
                        storageLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE, null);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("storagePermission");
                        throw null;
                    }
                }
                Intent pickIntent = new Intent();
                pickIntent.setType("image/*");
                pickIntent.setAction(Intent.ACTION_PICK);
                ActivityResultLauncher<Intent> galleryLauncher = uploadImageActivity2.galleryLauncher;
                if (galleryLauncher != null) {
                    galleryLauncher.launch(Intent.createChooser(pickIntent, AppUtils.getString(R.string.select_image)), null);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("galleryLauncher");
                    throw null;
                }
            case 2:
                UploadImageActivity uploadImageActivity3 = this.activity;
                Intrinsics.checkNotNullParameter(uploadImageActivity3, "this$0");
                UploadBinding uploadBinding = uploadImageActivity3.binding;
                // Both reads of binding must see it set, or this branch throws.
                if (uploadBinding != null) {
                    uploadBinding.progressLayout.setVisibility(View.GONE);
                    UploadBinding uploadBinding2 = uploadImageActivity3.binding;
                    if (uploadBinding2 != null) {
                        uploadBinding2.contentLayout.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            default:
                UploadImageActivity uploadImageActivity4 = this.activity;
                Intrinsics.checkNotNullParameter(uploadImageActivity4, "this$0");
                // imageUri and inputStream must already be set on the activity; checkNotNull
                // throws NullPointerException if either is null.
                Uri uri = uploadImageActivity4.imageUri;
                Intrinsics.checkNotNull(uri);
                MediaModel mediaModel = null;
                Cursor query = uploadImageActivity4.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE}, null, null, null, null);
                if (query != null) {
                    try {
                        int columnIndexOrThrow = query.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME);
                        int columnIndexOrThrow2 = query.getColumnIndexOrThrow(OpenableColumns.SIZE);
                        // Each row replaces mediaModel, so the last row's name and size win. A
                        // cursor with no rows leaves it null, and the ".png" default is used
                        // below.
                        while (query.moveToNext()) {
                            String displayName = query.getString(columnIndexOrThrow);
                            int size = query.getInt(columnIndexOrThrow2);
                            Logger.log(displayName + " - " + size);
                            Intrinsics.checkNotNullExpressionValue(displayName, "name");
                            mediaModel = new MediaModel(displayName, size);
                        }
                    } catch (Throwable e) {
                        // Close the cursor and keep the original failure
                        try {
                            throw e;
                        } finally {
                            CloseableKt.closeFinally(query, e);
                        }
                    }
                    // On the normal path the cursor is closed here with no pending error.
                    CloseableKt.closeFinally(query, null);
                }
                if (uploadImageActivity4.viewModel != null) {
                    InputStream inputStream = uploadImageActivity4.inputStream;
                    Intrinsics.checkNotNull(inputStream);
                    String extension;
                    if (null == mediaModel) {
                        extension = ".png";
                    } else {
                        String name = mediaModel.getName();
                        // The extension runs from the last dot, so "notes.v2.jpg" gives ".jpg". A name
                        // without a dot is used whole.
                        extension = name.substring(name.lastIndexOf('.') == -1 ? 0 : name.lastIndexOf('.'));
                    }
                    Intrinsics.checkNotNullExpressionValue(extension, "if (null == model) \".png\u2026.getExtension(model.name)");
                    // The progress view is shown before the upload starts; this branch does not
                    // close it.
                    uploadImageActivity4.showProgress();
                    // The key is a fixed prefix, the current time in milliseconds and the
                    // extension. For example, "photo.jpg" picked at time 1000 gives
                    // "sample_academy/1000.jpg".
                    String key = "sample_academy/" + System.currentTimeMillis() + extension;
                    // Amplify passes success to the first callback (code 0) and errors to the
                    // second (code 1).
                    Amplify.Storage.uploadInputStream(key, inputStream, new UploadCallback(uploadImageActivity4, 0), new UploadCallback(uploadImageActivity4, 1));
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
        }
    }
}
