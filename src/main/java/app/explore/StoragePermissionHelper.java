/*
 * mkdirs also creates any missing parents, and its false result for a folder that already exists
 * is ignored.
 */
package app.explore;

import android.app.Activity;

/**
 * Runs once the storage permissions are held: prepares the external cache folder that Share writes
 * image.png into.
 */
public class StoragePermissionHelper {
    public static void setup(Activity activity) {
        activity.getExternalCacheDir().mkdirs();
    }
}
