package com.solsavel.jain4;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * One row for each file name in the download folder.
 */
public class ListAdapter extends ArrayAdapter<String> {

	public ListAdapter(Context context, ArrayList<String> file_names) {
		super(context, android.R.layout.simple_list_item_1, file_names);
	}
}
