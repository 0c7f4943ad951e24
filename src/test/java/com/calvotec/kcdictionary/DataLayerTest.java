/*
 * Runs the data layer in Robolectric against the shipped database. The tests cover a Term
 * surviving a Parcel round trip and how getTerm returns English definitions. They also cover
 * CopyDbHelper's create, open, close and delete steps, its upgrade rule, and getSpecificField
 * listing a column with and without repeats.
 */
package com.calvotec.kcdictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Parcel;

import com.calvotec.kcdictionary.bean.Term;
import com.calvotec.kcdictionary.db.CopyDbHelper;
import com.calvotec.kcdictionary.db.DictionaryDatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;

/**
 * Jobs 5 to 7 and the rules they rest on, on the shipped database.
 */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Where CopyDbHelper installs the database; the tests check this file's existence after a
	 * delete or an upgrade.
	 */
	private final File installed = context.getDatabasePath("kcdictionary.db");

	@Test
	public void termComesBackFromAParcelUnchanged() {
		// Index 1 is the second "bank" entry, whose id is expected to be 5.
		Term term = new DictionaryDatabaseHelper(context).getTerm("bank").get(1);
		Parcel parcel = Parcel.obtain();
		term.writeToParcel(parcel, 0);
		// Rewinds the parcel so createFromParcel reads from the first written field instead of
		// past the end.
		parcel.setDataPosition(0);
		Term back = Term.CREATOR.createFromParcel(parcel);
		assertEquals(5, back.getId());
		assertEquals(term.getTerm(), back.getTerm());
		assertEquals(term.getEnglishDefinition(), back.getEnglishDefinition());
		assertEquals(term.getKhmerDefinition(), back.getKhmerDefinition());
	}

	@Test
	public void englishDefinitionRewritesEveryLinkAndReadsNullAsEmpty() {
		DictionaryDatabaseHelper helper = new DictionaryDatabaseHelper(context);
		// Both links in apple's entry are expected in the rewritten form, so a rewrite that
		// stopped after the first link would fail here.
		assertEquals("A round fruit. Picture: http://files.example/kcd/img/apple.png Sound: http://files.example/kcd/audio/apple.mp3",
				helper.getTerm("apple").get(0).getEnglishDefinition());
		// Water's English definition is read as "" rather than null.
		assertEquals("", helper.getTerm("water").get(0).getEnglishDefinition());
		// A term not in the table gives an empty list, not null.
		assertTrue(helper.getTerm("zebra").isEmpty());
	}

	@Test
	public void copyHelperOpensClosesAndDeletesTheInstalledFile() throws Exception {
		CopyDbHelper helper = new CopyDbHelper(context);
		// The file must be created before openDatabase can succeed.
		helper.createDatabase();
		helper.openDatabase();
		helper.closeDatabase();
		helper.db_delete();
		assertFalse(installed.exists());
		try {
			// Once the file is deleted, opening must throw SQLiteException; reaching fail means it
			// opened anyway.
			helper.openDatabase();
			fail("opened a deleted file");
		} catch (SQLiteException expected) {
		}
	}

	@Test
	public void upgradeDeletesTheFileOnlyForAHigherVersion() throws Exception {
		CopyDbHelper helper = new CopyDbHelper(context);
		helper.createDatabase();
		SQLiteDatabase db = helper.getWritableDatabase();
		// Equal old and new versions leave the installed file in place.
		helper.onUpgrade(db, 1, 1);
		assertTrue(installed.exists());
		// A higher new version deletes the file.
		helper.onUpgrade(db, 1, 2);
		assertFalse(installed.exists());
		helper.close();
	}

	@Test
	public void specificFieldListsAColumnFromAToZWithOrWithoutRepeats() {
		DictionaryDatabaseHelper helper = new DictionaryDatabaseHelper(context);
		// false keeps both "bank" rows and true drops the repeat; both lists are in A-to-Z order.
		assertEquals(Arrays.asList("apple", "bank", "bank", "book", "cat", "water"), Arrays.asList(helper.getSpecificField(DictionaryDatabaseHelper.TERM, false)));
		assertEquals(Arrays.asList("apple", "bank", "book", "cat", "water"), Arrays.asList(helper.getSpecificField(DictionaryDatabaseHelper.TERM, true)));
	}
}
