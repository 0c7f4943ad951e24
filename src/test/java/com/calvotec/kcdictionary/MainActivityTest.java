/*
 * Drives MainActivity in Robolectric the way a user does: the first list, filtering by search
 * text, tapping a term, and a second start after the installed database was edited. listed reads
 * the strings the ListView's adapter holds, and tap clicks the row with the given text and returns
 * what the definition view then shows.
 */
package com.calvotec.kcdictionary;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Jobs 1 to 4, through the launcher as a user runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Each term once, in A-to-Z order: what the launcher should list with no search text.
	 */
	private static final List<String> ALL = Arrays.asList("apple", "bank", "book", "cat", "water");

	private static List<Object> listed(MainActivity activity) {
		ListView terms = activity.findViewById(R.id.terms);
		List<Object> result = new ArrayList<Object>();
		for(int i = 0; i < terms.getCount(); i++){
			result.add(terms.getItemAtPosition(i));
		}
		return result;
	}

	private static String tap(MainActivity activity, String term) {
		((ListView) activity.findViewById(R.id.terms)).performItemClick(null, listed(activity).indexOf(term), 0);
		return ((TextView) activity.findViewById(R.id.definition)).getText().toString();
	}

	@Test
	public void startListsEveryTermOnceFromAToZ() {
		assertEquals(ALL, listed(Robolectric.buildActivity(MainActivity.class).setup().get()));
	}

	@Test
	public void searchListsTheTermsStartingWithTheText() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		EditText search = activity.findViewById(R.id.search);
		// setText triggers afterTextChanged at once, so the list is already updated on the next
		// line.
		search.setText("b");
		assertEquals(Arrays.asList("bank", "book"), listed(activity));
		// No term starts with "bz", so the list becomes empty.
		search.setText("bz");
		assertEquals(new ArrayList<Object>(), listed(activity));
		// Clearing the text brings back the full list.
		search.setText("");
		assertEquals(ALL, listed(activity));
	}

	@Test
	public void tappingATermShowsEveryEntryWithBothDefinitions() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Both bank entries appear, in order and separated by a blank line, with no trailing
		// newline.
		assertEquals("bank\nThe land beside a river.\nច្រាំងទន្លេ\n\nbank\nA place that keeps money.\nធនាគារ", tap(activity, "bank"));
	}

	@Test
	public void secondStartCopiesTheAssetOverAChangedFile() {
		ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
		// destroy runs onDestroy, which closes the helper before the installed file is edited
		// directly.
		first.pause().stop().destroy();
		SQLiteDatabase installed = SQLiteDatabase.openDatabase(first.get().getDatabasePath("kcdictionary.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		installed.delete("tblterm", "term = ?", new String[] {"water"});
		installed.close();

		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Water is listed again, so the second start must have copied the asset over the edited
		// file.
		assertEquals(ALL, listed(activity));
		// Water's empty English definition leaves an empty middle line.
		assertEquals("water\n\nទឹក", tap(activity, "water"));
	}
}
