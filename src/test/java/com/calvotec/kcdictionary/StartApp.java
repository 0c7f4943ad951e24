package com.calvotec.kcdictionary;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in Robolectric, its host here: mvn -q test -Dtest=StartApp [-Dsearch=TEXT].
 * Types TEXT into the search field, taps the first listed term and prints the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Without -Dsearch, the list stays unfiltered.
		String search = System.getProperty("search");
		if(search != null){
			((EditText) activity.findViewById(R.id.search)).setText(search);
		}
		ListView terms = activity.findViewById(R.id.terms);
		// When nothing matches, nothing is tapped and the definition stays as laid out.
		if(terms.getCount() > 0){
			terms.performItemClick(null, 0, 0);
		}
		System.out.println("Search: " + ((EditText) activity.findViewById(R.id.search)).getText());
		for(int i = 0; i < terms.getCount(); i++){
			System.out.println("  " + terms.getItemAtPosition(i));
		}
		System.out.println("Definition:\n" + ((TextView) activity.findViewById(R.id.definition)).getText());
	}
}
