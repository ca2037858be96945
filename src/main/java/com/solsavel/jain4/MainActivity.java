/*
 * Swaps one container between the gallery and the downloads list, and puts a file viewer over the
 * list when a row is chosen. Menu choices replace the container's fragment without the back stack,
 * so Back does not step between sections; of the transactions shown, only the viewer's goes on the
 * back stack. onSectionAttached sets the title.
 */
package com.solsavel.jain4;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;

import java.util.ArrayList;

/**
 * Hosts the gallery and the Downloads list; the options menu switches between the two sections.
 */
public class MainActivity extends FragmentActivity implements
		DownloadsFragment.OnDwnldItemSelectedListener {
	/**
	 * Section numbers understood by onSectionAttached; the downloads number also goes into
	 * DownloadsFragment's constructor.
	 */
	private static final int SECTION_WALLPAPERS = 1;
	private static final int SECTION_DOWNLOADS = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// After re-creation the fragment manager restores the fragment already in the container,
		// and showing the gallery here would replace it.
		if (savedInstanceState == null) {
			showGallery();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.section_wallpapers:
			showGallery();
			return true;
		case R.id.section_downloads:
			// The title isn't set here: the fragment gets SECTION_DOWNLOADS, and DownloadsTest
			// checks that the title becomes title_section2.
			showFragment(new DownloadsFragment(SECTION_DOWNLOADS));
			return true;
		}
		// FragmentActivity also passes unknown items on to its fragments' menu handlers.
		return super.onOptionsItemSelected(item);
	}

	private void showGallery() {
		ImageViewFragment fragment = new ImageViewFragment();
		Bundle args = new Bundle();
		// Position 0 opens the gallery at its first image, as GalleryTest expects at start.
		args.putInt(ImageViewFragment.ARG_POSITION, 0);
		fragment.setArguments(args);
		showFragment(fragment);
		onSectionAttached(SECTION_WALLPAPERS);
	}

	private void showFragment(Fragment fragment) {
		// replace removes whatever fragment is in R.id.container, so one section is attached at a
		// time.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.container, fragment).commit();
	}

	/**
	 * Titles the screen with the section's name; 0, from a re-created DownloadsFragment, keeps the title.
	 */
	public void onSectionAttached(int number) {
		switch (number) {
		case SECTION_WALLPAPERS:
			setTitle(R.string.title_section1);
			break;
		case SECTION_DOWNLOADS:
			setTitle(R.string.title_section2);
			break;
		}
	}

	public void onDwnldItemSelected(ArrayList<String> dwnld_List, int position) {
		DwnldIVFrag fragment = new DwnldIVFrag();
		Bundle args = new Bundle();
		// Only the file name goes to the viewer; for example, position 1 of [image4.JPEG,
		// image2.JPEG] sends image2.JPEG, and a position outside the list throws from
		// ArrayList.get.
		args.putString(DwnldIVFrag.ARG_FILE_NAME, dwnld_List.get(position));
		fragment.setArguments(args);
		// On the back stack, so Back returns to the list.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.container, fragment).addToBackStack(null).commit();
	}
}
