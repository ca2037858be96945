/*
 * Lists the files in one folder on external storage and reports a tapped file back to the hosting
 * activity. onAttach casts the activity to the selection listener and tells MainActivity which
 * section is shown. onStart rebuilds the list each time the fragment becomes visible, so files
 * added since the last view appear. A click passes the whole name list and the tapped index to the
 * activity.
 */
package com.solsavel.jain4;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

public class DownloadsFragment extends Fragment {
	/**
	 * Set in onAttach; the item click listener calls through it.
	 */
	OnDwnldItemSelectedListener mCallback;
	ListView listView;
	ArrayList<String> dList;
	/**
	 * Section number passed to MainActivity.onSectionAttached; it stays 0 when the no-argument
	 * constructor is used.
	 */
	int selected_frag;
	View rootView;

	public DownloadsFragment() {

	}
	
	public DownloadsFragment(int selected_frag) {
	    this.selected_frag = selected_frag;
	}

	public interface OnDwnldItemSelectedListener {
		public void onDwnldItemSelected(ArrayList<String> dwnld_List,
				int position);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_downloads, container,
				false);
		return rootView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		try {
			// If the host does not implement the listener, the cast fails and is rethrown with a
			// message naming the activity.
			mCallback = (OnDwnldItemSelectedListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnDwnldItemSelectedListener");
		}
		((MainActivity) activity).onSectionAttached(selected_frag);
	}

	@Override
	public void onStart() {
		super.onStart();
		list_Files();
	}

	public void list_Files() {
		try {
			// Path is the storage root, a separator and the dir_name string, so a root of
			// /storage/emulated/0 and a name of Foo gives /storage/emulated/0/Foo.
			String path = (Environment.getExternalStorageDirectory() + File.separator + getActivity()
					.getString(R.string.dir_name));
			File f = new File(path);
			if (f.exists()) {
				// listFiles returns null when the path is not a directory or cannot be read.
				File file[] = f.listFiles();
				dList = new ArrayList<String>();
				// An empty, missing or unlistable folder shows the no_dwnld message instead of a
				// list.
				if (file != null && file.length > 0) {
					for (int i = 0; i < file.length; i++)
						dList.add(file[i].getName());
					// The view is found through the activity rather than rootView, which works
					// because the fragment's layout is attached by onStart.
					TextView tv_path = getActivity().findViewById(
							R.id.tv_path);
					tv_path.setText(path + " :");
					ListAdapter adapter = new ListAdapter(getActivity(), dList);
					listView = getActivity().findViewById(R.id.list);
					listView.setAdapter(adapter);
					// The listener is attached after the adapter, so a click position indexes the
					// dList built in this call.
					setListener();
				} else {
					TextView tv_path = getActivity().findViewById(
							R.id.tv_path);
					tv_path.setText(R.string.no_dwnld);
				}
			} else {
				TextView tv_path = getActivity().findViewById(
						R.id.tv_path);
				tv_path.setText(R.string.no_dwnld);
			}
		} catch (Exception e) {
			// Any failure is only logged, and the screen keeps whatever it showed before.
			e.printStackTrace();
		}
	}

	public void setListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position matches a dList index because the adapter was built from the same
				// list in the same order.
				mCallback.onDwnldItemSelected(dList, position);
			}
		});
	}
}
