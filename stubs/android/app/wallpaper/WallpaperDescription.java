// Host stand-in for Robolectric: its WallpaperManager shadow refers to this class, which
// android-all 15 lacks; without it WallpaperManager.getInstance fails under Robolectric.
package android.app.wallpaper;

public final class WallpaperDescription {
}
