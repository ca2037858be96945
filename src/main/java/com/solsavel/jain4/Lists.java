package com.solsavel.jain4;

/**
 * Parallel tables indexed by genre, then item: audio_display, audio_save_name and audio_links must
 * keep the same order, so [0][2] in each refers to one track.
 */
public class Lists {
	
	/**
	 * Static fields initialize top to bottom, so this must stay above audio_links; placed below,
	 * the URLs would be built with null, concatenated as "null".
	 */
	static String domain_name=getDomain();
	static int[] gList= {};// Genre List
	static int[][] audio_display= {{R.string.song1,
									R.string.song2,
									R.string.song3,
									R.string.song4,
									R.string.song5,
									R.string.song6,
									R.string.song7,
									R.string.song8},
									{},
									{},
									{},
									{},
									{}
									};//Names of the files
	static String[][] audio_save_name= {{"108_parshvanath_naam_smaran.mp3","24_tirthankar_nam_vandana.mp3","divo_re_divo_prabhu_mangalik.mp3","jay_jay_aarati_adi_jinanda.mp3","manibhadra_vir_aarti.mp3","nakoda_bheruji_chalisa.mp3","shri_bhaktamar_stotra.mp3","vadhai.mp3"},
										{},
										{},
										{},
										{},
										{}
										};// File names used when saving each audio
	/**
	 * Each URL ends in the file name found at the same index of audio_save_name.
	 */
	static String[][] audio_links= {{domain_name+"/bhaj/Jain_chalisa_aarti_and_stotra/108_parshvanath_naam_smaran.mp3",domain_name+"/bhaj/Jain_chalisa_aarti_and_stotra/24_tirthankar_nam_vandana.mp3",domain_name+"/bhaj/Jain_chalisa_aarti_and_stotra/divo_re_divo_prabhu_mangalik.mp3",domain_name+"/bhaj/Jain_chalisa_aarti_and_stotra/jay_jay_aarati_adi_jinanda.mp3",domain_name+"/bhaj/Jain_chalisa_aarti_and_stotra/manibhadra_vir_aarti.mp3",domain_name+"/bhaj/Jain_chalisa_aarti_and_stotra/nakoda_bheruji_chalisa.mp3",domain_name+"/bhaj/Jain_chalisa_aarti_and_stotra/shri_bhaktamar_stotra.mp3",domain_name+"/bhaj/Jain_chalisa_aarti_and_stotra/vadhai.mp3"},
									   {},
									   {},
									   {},
									   {},
									   {}
									   };//AudioLink assigned to each Genre

	static Integer[] genre_images= {R.drawable.genre1_75,
									};//Images asstd with each genre
	static Integer[] audio_images_512= {R.drawable.genre1,

			};//Pics of the AudioDisplay gridview
	static Integer[] mThumbIds= {};//ThumbNails of the pics in gridview
	static Integer[] images_full= {R.drawable.wall1, R.drawable.wall2, R.drawable.wall3, R.drawable.wall4, R.drawable.wall5};//Full-size images shown in the image view

	/**
	 * Returns the protocol, the shifted name and the suffix joined into one base address.
	 */
	public static String getDomain()//Function to hide link address
	{
		String proto="http://";
		String name="bbejlftbs";
		String domain=".in";
		String name_final="";
		// Only a to z (97 to 122) shift, for example 'c' (99) becomes 'b' (98); 'a' would become
		// '`' (96), and other characters copy unchanged.
		for(int i=0;i<name.length();i++)
		{
			char ch=name.charAt(i);
			int ch_ascii=(int) ch;
			// shift each lowercase letter back by one
			if(ch_ascii>=97&&ch_ascii<=122)
			{
				ch_ascii-=1;
				ch=(char) ch_ascii;
			}
			name_final+=ch;
		}
		return proto+name_final+domain;
	}
}
