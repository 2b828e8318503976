/*
 * Stands in for Amplify's S3 storage plugin (aws-storage-s3), which is not to be had here: the bucket
 * is the folder storage/ in the app's files. An uploaded stream is kept there as the file <key>, on a
 * thread of its own as the real transfer runs, and its key is reported. The app makes no other call.
 */
package com.amplifyframework.storage.s3;

import android.content.Context;

import com.amplifyframework.core.Consumer;
import com.amplifyframework.storage.StorageException;
import com.amplifyframework.storage.StoragePlugin;
import com.amplifyframework.storage.operation.*;
import com.amplifyframework.storage.options.*;
import com.amplifyframework.storage.result.*;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class AWSS3StoragePlugin extends StoragePlugin<Void> {
    private File bucket;

    @Override
    public String getPluginKey() {
        return "awsS3StoragePlugin";
    }

    @Override
    public void configure(JSONObject config, Context context) {
        // Ignores the config argument, unlike Amplify's plugin, which reads the bucket and region
        // from it; here the bucket is a folder in the app's files.
        bucket = new File(context.getFilesDir(), "storage");
    }

    @Override
    public Void getEscapeHatch() {
        // Gives null in this stub, where Amplify's plugin gives its S3 client.
        return null;
    }

    @Override
    public String getVersion() {
        // A fixed value, where Amplify's plugin reports its library version.
        return "local";
    }

    @Override
    public StorageUploadInputStreamOperation<?> uploadInputStream(String key, InputStream local,
            Consumer<StorageUploadInputStreamResult> onSuccess, Consumer<StorageException> onError) {
        new Thread(() -> {
            File file = new File(bucket, key);
            file.getParentFile().mkdirs();
            try (InputStream in = local; OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            } catch (IOException e) {
                onError.accept(new StorageException("Upload of " + key + " failed", e, "Pick the image again."));
                return;
            }
            onSuccess.accept(StorageUploadInputStreamResult.fromKey(key));
        }).start();
        // Returns null, unlike Amplify's plugin, which returns an operation that can pause, resume
        // or cancel the upload.
        return null;
    }

    private static <T> T unused() {
        // Each other call throws here, where Amplify's plugin performs it against S3.
        throw new UnsupportedOperationException("not called by the app");
    }

    @Override public StorageUploadInputStreamOperation<?> uploadInputStream(String k, InputStream i, StorageUploadInputStreamOptions o, Consumer<StorageUploadInputStreamResult> s, Consumer<StorageException> e) { return unused(); }
    @Override public StorageUploadInputStreamOperation<?> uploadInputStream(String k, InputStream i, StorageUploadInputStreamOptions o, Consumer<StorageTransferProgress> p, Consumer<StorageUploadInputStreamResult> s, Consumer<StorageException> e) { return unused(); }
    @Override public StorageGetUrlOperation<?> getUrl(String k, Consumer<StorageGetUrlResult> s, Consumer<StorageException> e) { return unused(); }
    @Override public StorageGetUrlOperation<?> getUrl(String k, StorageGetUrlOptions o, Consumer<StorageGetUrlResult> s, Consumer<StorageException> e) { return unused(); }
    @Override public StorageDownloadFileOperation<?> downloadFile(String k, File f, Consumer<StorageDownloadFileResult> s, Consumer<StorageException> e) { return unused(); }
    @Override public StorageDownloadFileOperation<?> downloadFile(String k, File f, StorageDownloadFileOptions o, Consumer<StorageDownloadFileResult> s, Consumer<StorageException> e) { return unused(); }
    @Override public StorageDownloadFileOperation<?> downloadFile(String k, File f, StorageDownloadFileOptions o, Consumer<StorageTransferProgress> p, Consumer<StorageDownloadFileResult> s, Consumer<StorageException> e) { return unused(); }
    @Override public StorageUploadFileOperation<?> uploadFile(String k, File f, Consumer<StorageUploadFileResult> s, Consumer<StorageException> e) { return unused(); }
    @Override public StorageUploadFileOperation<?> uploadFile(String k, File f, StorageUploadFileOptions o, Consumer<StorageUploadFileResult> s, Consumer<StorageException> e) { return unused(); }
    @Override public StorageUploadFileOperation<?> uploadFile(String k, File f, StorageUploadFileOptions o, Consumer<StorageTransferProgress> p, Consumer<StorageUploadFileResult> s, Consumer<StorageException> e) { return unused(); }
    @Override public void getTransfer(String id, Consumer<StorageTransferOperation<?, ? extends StorageTransferResult>> s, Consumer<StorageException> e) { unused(); }
    @Override public StorageRemoveOperation<?> remove(String k, Consumer<StorageRemoveResult> s, Consumer<StorageException> e) { return unused(); }
    @Override public StorageRemoveOperation<?> remove(String k, StorageRemoveOptions o, Consumer<StorageRemoveResult> s, Consumer<StorageException> e) { return unused(); }
    @Override public StorageListOperation<?> list(String p, Consumer<StorageListResult> s, Consumer<StorageException> e) { return unused(); }
    @Override public StorageListOperation<?> list(String p, StorageListOptions o, Consumer<StorageListResult> s, Consumer<StorageException> e) { return unused(); }
}
