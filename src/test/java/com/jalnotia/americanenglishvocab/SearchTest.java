/*
 * Opens search from the home menu and waits until all 13 phrases are listed. It then types "GO"
 * and expects exactly three titles from different categories, in list order. The match ignores
 * case, since the titles hold "Good", "good" and "go".
 */
package com.jalnotia.americanenglishvocab;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListView;

import com.jalnotia.americanenglishvocab.entry.GeneralEntry;

import org.junit.Test;

public class SearchTest extends AppTest {

	@Test
	public void typingFindsThePhrasesThatHoldTheTextAcrossCategories() throws Exception {
		HomeActivity home = startHome();
		HomeMenuTest.toggleMenu(home);
		menu(home, R.id.menu_search);
		ListView list = home.findViewById(R.id.list);
		waitFor(() -> list.getCount() == 13);
		((EditText) home.findViewById(R.id.edt_search)).setText("GO");
		// The count is read right after setText, so the filter must apply without waiting.
		assertEquals(3, list.getCount());
		String found = "";
		for (int i = 0; i < list.getCount(); i++)
			found += ((GeneralEntry) list.getItemAtPosition(i)).getTitle() + ";";
		assertEquals("Good morning;Sounds good;For here or to go;", found);
	}
}
