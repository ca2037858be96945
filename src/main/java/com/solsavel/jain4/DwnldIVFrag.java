/*
 * Shows one downloaded image from the app's external storage folder and offers to set it as the
 * wallpaper. The file name arrives in the fragment arguments under ARG_FILE_NAME. onStart decodes
 * that file into the bitmap field and places it in the TouchImageView. The wallpaper button opens
 * a confirmation dialog, and its Yes button hands that same bitmap to WallpaperManager. Because
 * decoding runs in onStart, the file is read again each time the fragment becomes visible.
 */
package com.solsavel.jain4;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toast;

import java.io.File;

public class DwnldIVFrag extends Fragment {
	TouchImageView imgv;
	String file_name ;
	/**
	 * Filled in onStart and read by setWallpaper. It stays null when no arguments were passed or
	 * the file could not be decoded.
	 */
	Bitmap bitmap;
    /**
     * Argument key holding the bare file name inside the downloads folder, not a full path.
     */
    final static String ARG_FILE_NAME = "file_name";
    View rootView;
    int mCurrentPosition = -1;
    private ImageButton save_button;
	private ImageButton set_wall;
	private static final int btn_left = 1;//Left Button
	private static final int btn_right = 2;//Right Button
	private static int btn= 0;
	private ImageButton left_button;
	private ImageButton right_button;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		if (savedInstanceState != null) {
            mCurrentPosition = savedInstanceState.getInt(ARG_FILE_NAME);
        }
		rootView = inflater.inflate(R.layout.fragment_d_imageview, container, false);
		return rootView;
	}

	@Override
	public void onStart() 
	{
		super.onStart();
		// Runs before the argument check and needs rootView, so onCreateView must already have
		// run. Each onStart replaces the earlier click listener.
		initListeners();//Listeners
		// During startup, check if arguments are passed to the fragment.
        // onStart is a good place to do this because the layout has already been
        // applied to the fragment.
        Bundle args = getArguments();  
        if (args != null) {
            // Set imageview based on argument passed
        	file_name = args.getString(ARG_FILE_NAME);
        	// The full path is the storage root, the dir_name folder and the file name. For
        	// example, /storage/emulated/0 with folder Foo and file a.jpg gives
        	// /storage/emulated/0/Foo/a.jpg.
        	String file_path = (Environment.getExternalStorageDirectory() + File.separator + getActivity()
        			.getString(R.string.dir_name) + File.separator + file_name);
        	// decodeFile returns null for a missing or undecodable file. The view then shows
        	// nothing, and that null is what setWallpaper later passes on.
        	bitmap = BitmapFactory.decodeFile(file_path);
             imgv = rootView.findViewById(R.id.image_disp);
             imgv.setImageBitmap(bitmap); 
        } 
    }
	
	@Override
	public void onDetach() {
		super.onDetach();
	}
	private void initListeners()//initializing all buttons with their methods
	{	
		set_wall = rootView.findViewById(R.id.set_wall);
        set_wall.setOnClickListener(new View.OnClickListener() 
        {
			public void onClick(View v) 
			{
				dialog_setwall();
			}
		});
        
	}
	
	public void dialog_setwall()//dialog for setting wallpaper
    {
        // Choosing Yes sets the wallpaper. Choosing No only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.dialog_setwall)
                .setPositiveButton(R.string.choice_yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) 
                    {
                    	setWallpaper();
                    }
                })
                .setNegativeButton(R.string.choice_no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // User cancelled the dialog
                    }
                });
        // Set other dialog properties
        
        builder.setTitle(R.string.wall);
        // Create the AlertDialog
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    
	public void setWallpaper()//setting of wallpaper
    {
        WallpaperManager myWallpaperManager = WallpaperManager.getInstance(getActivity());
        try {
        	// The wallpaper is set from the decoded full bitmap, not from the zoomed or panned
        	// view.
        	myWallpaperManager.setBitmap(bitmap);
            Toast.makeText(getActivity(),getActivity().getString(R.string.wall_set), Toast.LENGTH_SHORT).show();
        } catch (Exception e)
        {
        	// Any failure, such as an IOException from WallpaperManager, is logged and shown to
        	// the user as an error toast.
        	e.printStackTrace();
        	Toast.makeText(getActivity(),getActivity().getString(R.string.err_wall_set), Toast.LENGTH_SHORT).show();
        }
    }
	
	public boolean ExtMemAvailable()
    {
		boolean mExternalStorageWriteable = false;
		// Returns true only for MEDIA_MOUNTED. A read-only mount, or no storage at all, counts as
		// unavailable and shows a toast.
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state))
		{
		    // We can read and write the media
		    mExternalStorageWriteable = true;
		   
		} 
		else
		{
		    // Read-only or missing media: we cannot write
			Toast.makeText(getActivity(),R.string.ext_storage_miss, Toast.LENGTH_SHORT).show();
		}
		return mExternalStorageWriteable;
    }
	
}
