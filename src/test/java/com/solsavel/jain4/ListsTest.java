/*
 * Checks that the audio link table and the save-name table have the same shape, genre by genre,
 * and that each link starts with the domain and a slash and ends with its matching save name.
 */
package com.solsavel.jain4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ListsTest {

	@Test
	public void everyAudioLinkIsTheDomainAndItsSaveName() {
		assertEquals(Lists.audio_save_name.length, Lists.audio_links.length);
		for (int genre = 0; genre < Lists.audio_links.length; genre++) {
			assertEquals(Lists.audio_save_name[genre].length, Lists.audio_links[genre].length);
			for (int i = 0; i < Lists.audio_links[genre].length; i++) {
				String link = Lists.audio_links[genre][i];
				assertTrue(link.startsWith(Lists.getDomain() + "/"));
				assertTrue(link.endsWith("/" + Lists.audio_save_name[genre][i]));
			}
		}
	}
}
