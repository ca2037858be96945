/*
 * Robolectric tests of the Downloads section. Files go into the download folder on emulated
 * external storage, the section opens through the options menu, and the tests check the rows, the
 * header text, the title, the viewer and the wallpaper action. Storage is marked mounted before
 * the activity is built. Each helper that acts idles the main looper afterwards, because fragment
 * transactions commit asynchronously.
 */
package com.solsavel.jain4;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
	private ActivityController<MainActivity> controller;
	private File dir;

	@Before
	public void start() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		// The folder the app lists: the external storage root plus the dir_name string. Tests that
		// need it create it through save or mkdirs.
		dir = new File(Environment.getExternalStorageDirectory(), controller.get().getString(R.string.dir_name));
	}

	@Test
	public void listsSavedFilesWithTheirFolderAndTitle() throws Exception {
		save(1);
		save(3);
		openDownloads();
		// Compared as sets because File.list gives no fixed order.
		assertEquals(new HashSet<>(Arrays.asList("image1.JPEG", "image3.JPEG")), new HashSet<>(rows()));
		// With files present, the header shows the folder path followed by " :".
		assertEquals(dir.getPath() + " :", text(R.id.tv_path));
		assertEquals(controller.get().getString(R.string.title_section2), controller.get().getTitle().toString());

		// Re-created, the list comes back through DownloadsFragment's no-argument constructor.
		controller.recreate();
		// Idling lets the restored fragment rebuild its list before rows() reads it.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, rows().size());
	}

	@Test
	public void missingEmptyOrUnlistableFolderShowsNoDownloads() throws Exception {
		openDownloads();
		// First case: the folder does not exist.
		assertEquals(controller.get().getString(R.string.no_dwnld), text(R.id.tv_path));
		// Second case: the folder exists but is empty.
		dir.mkdirs();
		openDownloads();
		assertEquals(controller.get().getString(R.string.no_dwnld), text(R.id.tv_path));
		// A file in the folder's place cannot be listed.
		dir.delete();
		// An empty file at the folder's path; File.list returns null for a non-directory.
		Files.write(dir.toPath(), new byte[0]);
		openDownloads();
		assertEquals(controller.get().getString(R.string.no_dwnld), text(R.id.tv_path));
	}

	@Test
	public void tappingARowShowsThatFileAndBackReturnsToTheList() throws Exception {
		save(4);
		save(2);
		openDownloads();
		// The name is read before the tap, so the check holds whatever order the rows are in.
		String name = tap(1);
		// One pixel at (5, 5) stands in for the whole image: the file decoded from disk against
		// the viewer's bitmap.
		assertEquals(BitmapFactory.decodeFile(new File(dir, name).getPath()).getPixel(5, 5),
				((BitmapDrawable) ((TouchImageView) controller.get().findViewById(R.id.image_disp)).getDrawable())
						.getBitmap().getPixel(5, 5));

		// Back pops the viewer transaction that onDwnldItemSelected put on the back stack.
		controller.get().onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, rows().size());
	}

	@Test
	public void downloadedImageBecomesTheWallpaperOnYes() throws Exception {
		save(3);
		openDownloads();
		String name = tap(0);
		controller.get().findViewById(R.id.set_wall).performClick();
		// Presses Yes on the dialog that the set_wall button opened.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		WallpaperManager manager = WallpaperManager.getInstance(controller.get());
		assertEquals(BitmapFactory.decodeFile(new File(dir, name).getPath()).getPixel(5, 5),
				shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(5, 5));
		assertEquals(controller.get().getString(R.string.wall_set), ShadowToast.getTextOfLatestToast());
	}

	/** Puts gallery image {@code position} into the download folder as the gallery names it. */
	private void save(int position) throws Exception {
		// mkdirs leaves an existing folder alone, so save can be called several times.
		dir.mkdirs();
		try (InputStream in = controller.get().getResources().openRawResource(Lists.images_full[position])) {
			// Names follow image<position>.JPEG; for example, save(3) writes image3.JPEG, the same
			// pattern GalleryTest expects from the save button.
			Files.write(new File(dir, "image" + position + ".JPEG").toPath(), in.readAllBytes());
		}
	}

	private void openDownloads() {
		// Selects the item as a user would, which reaches MainActivity.onOptionsItemSelected.
		shadowOf(controller.get()).clickMenuItem(R.id.section_downloads);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private List<String> rows() {
		ListView list = (ListView) controller.get().findViewById(R.id.list);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			rows.add((String) list.getAdapter().getItem(i));
		return rows;
	}

	private String tap(int row) {
		ListView list = (ListView) controller.get().findViewById(R.id.list);
		String name = (String) list.getAdapter().getItem(row);
		// Fires the list's item-click listener for that row.
		shadowOf(list).performItemClick(row);
		shadowOf(Looper.getMainLooper()).idle();
		return name;
	}

	private String text(int id) {
		return ((TextView) controller.get().findViewById(id)).getText().toString();
	}
}
