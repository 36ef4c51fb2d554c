package com.lantano.medialocker.commons.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The private store keeps each media type ("image", "video", "audio") in a folder of its own
 * under the app's files folder.
 */
public class FileUtils {

    private static File getHiddenDir(Context context, String type) {
        File dir = new File(context.getFilesDir(), type);
        dir.mkdirs();
        return dir;
    }

    /**
     * Files of the given type in the private store, sorted by name; empty when there are none.
     */
    public static List<File> getFiles(Context context, String type) {
        File[] files = getHiddenDir(context, type).listFiles();
        if (files == null) {
            return new ArrayList<>();
        }
        Arrays.sort(files);
        return new ArrayList<>(Arrays.asList(files));
    }

    /**
     * Copies a shared item (content or file Uri) into the private store under its display name,
     * and removes the original when asked.
     * @return false when the copy or the removal failed
     */
    public static boolean copyUriToHiddenFile(Context context, Uri uri, String type, boolean deleteAfter) {
        ContentResolver resolver = context.getContentResolver();
        File hiddenFile = new File(getHiddenDir(context, type), getDisplayName(resolver, uri));
        try {
            copy(resolver.openInputStream(uri), hiddenFile);
        } catch (Exception e) {
            hiddenFile.delete();
            return false;
        }

        if (deleteAfter) {
            if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
                return new File(uri.getPath()).delete();
            }
            try {
                return resolver.delete(uri, null, null) > 0;
            } catch (Exception e) {
                return false;
            }
        }
        return true;
    }

    /**
     * Copies a stored file to the public folder of its type, lets the media scanner see it, and
     * removes it from the store when asked.
     * @return false when the copy or the removal failed
     */
    public static boolean copyHiddenFileToGallery(Context context, File file, String type, boolean deleteAfter) {
        File dir = Environment.getExternalStoragePublicDirectory(getPublicDirectory(type));
        dir.mkdirs();
        File galleryFile = new File(dir, file.getName());
        try {
            copy(new FileInputStream(file), galleryFile);
        } catch (Exception e) {
            galleryFile.delete();
            return false;
        }

        MediaScannerConnection.scanFile(context, new String[]{galleryFile.getAbsolutePath()}, null, null);

        return !deleteAfter || file.delete();
    }

    private static String getPublicDirectory(String type) {
        switch (type) {
            case "video":
                return Environment.DIRECTORY_MOVIES;
            case "audio":
                return Environment.DIRECTORY_MUSIC;
            default:
                return Environment.DIRECTORY_PICTURES;
        }
    }

    private static String getDisplayName(ContentResolver resolver, Uri uri) {
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst() && cursor.getString(0) != null) {
                        return cursor.getString(0);
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        return new File(uri.getPath()).getName();
    }

    private static void copy(InputStream in, File to) throws Exception {
        OutputStream out = new FileOutputStream(to);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
            out.close();
        }
    }
}
