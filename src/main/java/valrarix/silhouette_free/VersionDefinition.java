/*
 * Build constants: whether this is the free version, its package, the full-version package, the
 * shared preferences name and the log tag.
 */
package valrarix.silhouette_free;

public class VersionDefinition {
	final static boolean IS_FREE_VERSION = true;
	final static String PACKAGE_NAME = "valrarix.silhouette_free";
	final static String FULL_VERSION_PACKAGE = "valrarix.silhouette";
	final static String SHARED_PREFS_NAME = "WallpaperPrefs";
	final static String TAG = "silhouette";
}
