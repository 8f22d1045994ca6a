// Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 class, which the SDK 35 android-all lacks.
package android.app.wallpaper;

/**
 * Final and without members; only the type itself is supplied here.
 */
public final class WallpaperDescription {
}
