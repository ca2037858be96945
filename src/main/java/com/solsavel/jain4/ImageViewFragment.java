/*
 * Shows the app's built-in full-size images from Lists.images_full one at a time. Left and right
 * buttons move through them and wrap around at both ends. The current image can be saved to an
 * external storage folder or set as the wallpaper. The field position is the shared state: onStart
 * sets it from the arguments, the arrow buttons change it, and both save and wallpaper read it.
 * Saving first checks that storage is mounted and then asks for confirmation. onStart also creates
 * an interstitial ad and requests it.
 */
package com.solsavel.jain4;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * This fragment shows the image given
 */
public class ImageViewFragment extends Fragment {
    /**
     * Argument key for the starting index into Lists.images_full.
     */
    final static String ARG_POSITION = "position";
    TouchImageView imgv;
    /**
     * Index into Lists.images_full. The arrow methods keep it between 0 and length-1. The caller
     * must pass a valid starting index, because the argument value is used without a range check.
     */
    int position;
    View rootView;
    int mCurrentPosition = -1;
    private ImageButton save_button;
	private ImageButton set_wall;
	private static final int btn_left = 1;//Left Button
	private static final int btn_right = 2;//Right Button
	private static int btn= 0;
	private ImageButton left_button;
	private ImageButton right_button;
	private InterstitialAd interstitial;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		if (savedInstanceState != null) {
            mCurrentPosition = savedInstanceState.getInt(ARG_POSITION);
        }
		rootView = inflater.inflate(R.layout.fragment_imageview, container, false);
		return rootView;
	}

	@Override
	public void onStart() 
	{
		super.onStart();
		// Listeners read position only when clicked, so they may be wired before position is set
		// from the arguments.
		initListeners();//Listeners
		// During startup, check if arguments are passed to the fragment.
        // onStart is a good place to do this because the layout has already been
        // applied to the fragment.
        Bundle args = getArguments();  
        if (args != null) {
            // Set imageview based on argument passed
             position = args.getInt(ARG_POSITION);
             imgv = rootView.findViewById(R.id.image_disp);
             imgv.setImageResource(Lists.images_full[position]); 
        } 

		// A new interstitial is created and a load is requested each time onStart runs.
		interstitial = new InterstitialAd(getActivity());
		interstitial.setAdUnitId(getString(R.string.inter_ad_unit_id));
		AdRequest adRequest_INTER = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest_INTER);
    }
	
	@Override
	public void onDetach() {
		super.onDetach();
	}
	private void initListeners()//initializing all buttons with their methods
	{
		 right_button = rootView.findViewById(R.id.right_button);
		 right_button.setOnClickListener(new View.OnClickListener() 
	     {
			public void onClick(View v) 
			{
				right_btn_click();
			}
		});
		 left_button = rootView.findViewById(R.id.left_button);
		 left_button.setOnClickListener(new View.OnClickListener() 
	     {
			public void onClick(View v) 
			{
				left_btn_click();
			}
		});
		 save_button = rootView.findViewById(R.id.save_button);
		 save_button.setOnClickListener(new View.OnClickListener() 
	     {
			public void onClick(View v) 
			{
				// Without mounted storage, ExtMemAvailable shows a toast and no dialog opens.
				if(ExtMemAvailable())
				{
				dialog_copyImage();
				}
			}
		});
		 set_wall = rootView.findViewById(R.id.set_wall);
        set_wall.setOnClickListener(new View.OnClickListener() 
        {
			public void onClick(View v) 
			{
				dialog_setwall();
			}
		});
        
	}
	
	public void right_btn_click() {
		// Wraps forward. With the five shown images, position 4 goes to 0, and any other position
		// goes to position+1.
		if(position+1==Lists.images_full.length)
        {
			position=0;
        }
		else
		{
			position+=1;
		}
		// Zoom is reset so the next image is not shown at the previous image's zoom and pan.
		imgv.resetZoom();
         imgv.setImageResource(Lists.images_full[position]); 
     }
	public void left_btn_click() {
		// Wraps backward. With five images, position 0 goes to 4.
		if(position==0)
        {
			position=Lists.images_full.length-1;
        }
		else
		{
			position-=1;
		}
		imgv.resetZoom();
         imgv.setImageResource(Lists.images_full[position]); 
     }
	public void dialog_copyImage()//dialog
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.dialog_save_image)
                .setPositiveButton(R.string.choice_yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) 
                    {
                        // Runs only after the user confirms. The mounted check was already done
                        // before the dialog opened.
                        copyImageToSD();
                    }
                })
                .setNegativeButton(R.string.choice_no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // User cancelled the dialog
                    }
                });
        // Set other dialog properties
        
        builder.setTitle(R.string.save);
        // Create the AlertDialog
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
    /**
     * Copies the raw bytes of the current drawable resource into the dir_name folder, named image
     * plus the index plus .JPEG. For example, position 2 gives image2.JPEG. Saving the same index
     * again overwrites that file, because FileOutputStream truncates by default.
     */
    private void copyImageToSD()//Saving the file
    {
        try {
    		String StorageDirectory = Environment.getExternalStorageDirectory().toString() + File.separator
    				+ this.getActivity().getString(R.string.dir_name);
    		File file = new File(StorageDirectory);
    		// If the folder cannot be created, the stream below fails to open and the catch block
    		// reports the error.
    		if(!file.exists())
    		file.mkdirs();//creating directory if not already there
    		FileOutputStream out = new FileOutputStream(file.getPath() + File.separator + "image"+position+".JPEG");
    		InputStream in = getResources().openRawResource(Lists.images_full[position]);
    		// Copies in 1024-byte chunks until read returns -1 at the end of the stream.
    		byte[] buff = new byte[1024];			
    		int read = 0;
    		try {
    		while ((read = in.read(buff)) > 0)
    		{
    		out.write(buff, 0, read);		       
    		}
    		} 
    		finally
    		{
    		// The finally block closes both streams even when a write fails midway.
    		in.close();
    		out.close();
    		}  		      
    		// The toast shows the saved message joined to the folder name.
    		Toast.makeText(getActivity(),getActivity().getString(R.string.saved)+File.separator+
    				getActivity().getString(R.string.dir_name), Toast.LENGTH_SHORT).show();
    	
    	
        } catch (Exception e)//for error
        {
        	// Any failure in opening, copying or closing is logged and reported with an error
        	// toast.
        	e.printStackTrace();
        	Toast.makeText(getActivity(),getActivity().getString(R.string.err_saved), Toast.LENGTH_SHORT).show();

        }
    }
    
    public void dialog_setwall()//dialog for setting wallpaper
    {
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
        	// The wallpaper is set from the original resource for the current position, not from
        	// the zoomed view.
        	myWallpaperManager.setResource(Lists.images_full[position]);
            Toast.makeText(getActivity(),getActivity().getString(R.string.wall_set), Toast.LENGTH_SHORT).show();
        } catch (Exception e)
        {
        	e.printStackTrace();
        	Toast.makeText(getActivity(),getActivity().getString(R.string.err_wall_set), Toast.LENGTH_SHORT).show();
        }
    }
	
	public boolean ExtMemAvailable()
    {
		boolean mExternalStorageWriteable = false;
		// Returns true only for MEDIA_MOUNTED, and shows a toast in every other case, including
		// read-only media.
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
