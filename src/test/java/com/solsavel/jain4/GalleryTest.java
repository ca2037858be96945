/*
 * Robolectric tests of the gallery screen: stepping through images with wrap-around, pinch zoom
 * and drag on TouchImageView, saving the current image into the download folder, and setting it as
 * the wallpaper. An image is identified by comparing the pixel at (5, 5) of the shown bitmap with
 * the same pixel of the decoded resource. Every click and dialog answer goes through a helper that
 * idles the main looper, so posted work, dialogs and toasts are finished before the assertions
 * run.
 */
package com.solsavel.jain4;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
	private MainActivity activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Lets the gallery fragment committed in onCreate attach before a test looks up its views.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startsOnFirstImageWithItsButtons() {
		assertShows(0);
		for (int id : new int[] {R.id.left_button, R.id.right_button, R.id.save_button, R.id.set_wall})
			assertTrue(activity.findViewById(id).isShown());
	}

	@Test
	public void nextAndPreviousStepAndWrapAround() {
		click(R.id.left_button);
		// Left from image 0 wraps to the last image; right from there returns to 0.
		assertShows(Lists.images_full.length - 1);
		click(R.id.right_button);
		assertShows(0);
		click(R.id.right_button);
		assertShows(1);
		// Starting at 1, length - 1 more steps come back to 0; with five images, for example, four
		// clicks go 1, 2, 3, 4, 0.
		for (int i = 1; i < Lists.images_full.length; i++)
			click(R.id.right_button);
		assertShows(0);
	}

	@Test
	public void pinchZoomsDragMovesAndNextFitsAgain() {
		TouchImageView view = (TouchImageView) activity.findViewById(R.id.image_disp);
		// The x-scale of the fitted image, which TouchImageView counts as zoom 1.
		float fitted = scale(view);
		long t = SystemClock.uptimeMillis();
		touch(view, t, MotionEvent.ACTION_DOWN, 60, 200);
		// The second finger goes down, with pointer index 1 packed into the action bits.
		touch(view, t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 60, 200, 260, 200);
		for (int step = 1; step <= 15; step++)
			touch(view, t + step * 20, MotionEvent.ACTION_MOVE, 60 - step * 10, 200, 260 + step * 10, 200);
		// Pointer 1 lifts, so TouchImageView keeps tracking pointer 0, last seen at x = -90.
		touch(view, t + 320, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), -90, 200, 410, 200);
		assertTrue(scale(view) > fitted * 2);

		float before = translateX(view);
		// One finger moves from -90 to -110. The test expects exactly that 20 px leftward shift,
		// so keepInView must not clamp this move.
		touch(view, t + 340, MotionEvent.ACTION_MOVE, -110, 200);
		assertEquals(before - 20, translateX(view), 0.01f);
		touch(view, t + 360, MotionEvent.ACTION_UP, -110, 200);

		// Showing the next image resets the zoom, so the scale is back to the fitted value.
		click(R.id.right_button);
		assertShows(1);
		assertEquals(fitted, scale(view), 0.0001f);
	}

	@Test
	public void saveYesCopiesTheImageBytes() throws Exception {
		// Saving needs mounted storage; a later test shows that unmounted storage gives a toast
		// and no dialog.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		click(R.id.right_button);
		// Two steps right make image 2 current, which is saved as image2.JPEG.
		click(R.id.right_button);
		click(R.id.save_button);
		answer(AlertDialog.BUTTON_POSITIVE);

		File saved = new File(Environment.getExternalStorageDirectory(),
				activity.getString(R.string.dir_name) + "/image2.JPEG");
		try (InputStream in = activity.getResources().openRawResource(Lists.images_full[2])) {
			// Byte-for-byte equal, so the raw resource is copied without decoding or re-encoding.
			assertArrayEquals(in.readAllBytes(), Files.readAllBytes(saved.toPath()));
		}
		// Only the start of the toast is checked against the saved string.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith(activity.getString(R.string.saved)));
	}

	@Test
	public void saveThatFailsWhileWritingShowsOnlyTheError() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File dir = new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.dir_name));
		dir.mkdirs();
		// Every write to /dev/full fails as on a full disk.
		Files.createSymbolicLink(new File(dir, "image0.JPEG").toPath(), Paths.get("/dev/full"));
		click(R.id.save_button);
		answer(AlertDialog.BUTTON_POSITIVE);
		// Exactly one toast: the error, with no success toast after it.
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(activity.getString(R.string.err_saved), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void saveNoWritesNothingAndUnmountedStorageAsksNothing() {
		File dir = new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.dir_name));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		click(R.id.save_button);
		answer(AlertDialog.BUTTON_NEGATIVE);
		// Answering No does not even create the folder.
		assertFalse(dir.exists());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		// Clears the dialog left from the first half, so null below means no new dialog was built.
		ShadowAlertDialog.reset();
		click(R.id.save_button);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(activity.getString(R.string.ext_storage_miss), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void wallpaperYesSetsItAndNoLeavesItUnset() {
		WallpaperManager manager = WallpaperManager.getInstance(activity);
		click(R.id.right_button);
		click(R.id.set_wall);
		answer(AlertDialog.BUTTON_NEGATIVE);
		// Checks whether this resource id was set as the wallpaper.
		assertFalse(manager.hasResourceWallpaper(Lists.images_full[1]));

		click(R.id.set_wall);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertTrue(manager.hasResourceWallpaper(Lists.images_full[1]));
		assertEquals(activity.getString(R.string.wall_set), ShadowToast.getTextOfLatestToast());
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void answer(int button) {
		// Takes the newest dialog, so each call answers the one the previous click opened.
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void assertShows(int position) {
		View view = activity.findViewById(R.id.image_disp);
		assertTrue(view.isShown());
		int shown = ((BitmapDrawable) ((TouchImageView) view).getDrawable()).getBitmap().getPixel(5, 5);
		int expected = BitmapFactory.decodeResource(activity.getResources(), Lists.images_full[position]).getPixel(5, 5);
		assertEquals(expected, shown);
		// Guards against a vacuous pass: the expected image must differ from image 0 at this
		// pixel.
		if (position != 0)
			assertNotEquals(expected, BitmapFactory.decodeResource(activity.getResources(), Lists.images_full[0]).getPixel(5, 5));
	}

	private static float[] values(View view) {
		float[] values = new float[9];
		((TouchImageView) view).getImageMatrix().getValues(values);
		return values;
	}

	private static float scale(View view) {
		// The view matrix only scales and translates, so this equals the zoom times the fitted
		// scale.
		return values(view)[Matrix.MSCALE_X];
	}

	private static float translateX(View view) {
		return values(view)[Matrix.MTRANS_X];
	}

	/** Sends one touch event with a pointer at each x, y pair. */
	private static void touch(View view, long time, int action, float... xy) {
		// Coordinates come in x, y pairs: two floats give one pointer, four give two.
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
			coords[i].pressure = 1;
			coords[i].size = 1;
		}
		// Down time and event time are both the given time, and x and y precision are 1;
		// metaState, buttonState, deviceId, edgeFlags, source and flags are 0. dispatchTouchEvent
		// delivers the event the way a real touch reaches onTouchEvent.
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}
}
