/*
 * Shows a searchable list of dictionary terms and, when one is tapped, every stored entry for it
 * with its English and Khmer definitions. onCreate creates the one DictionaryDatabaseHelper that
 * serves the first list, each change to the search text and each tap, and onDestroy closes it.
 * Every list change goes through showTerms, which swaps in a new adapter.
 */
package com.calvotec.kcdictionary;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calvotec.kcdictionary.bean.Term;
import com.calvotec.kcdictionary.db.DictionaryDatabaseHelper;

import java.util.TreeSet;

/**
 * Launcher: a search field over the list of terms, and the definitions of the tapped term.
 */
public class MainActivity extends Activity {

	private DictionaryDatabaseHelper helper;
	private ListView termsView;
	private TextView definitionView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		termsView = findViewById(R.id.terms);
		definitionView = findViewById(R.id.definition);
		helper = new DictionaryDatabaseHelper(this);
		showTerms(helper.getTermList());
		((EditText) findViewById(R.id.search)).addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				// A term with several entries is listed once.
				TreeSet<String> terms = new TreeSet<String>();
				// Duplicates collapse and the set keeps natural String order: if the lookup
				// returns bank, bank, book, the list shows bank, book.
				for(Term item : helper.getTermLike(s.toString())){
					terms.add(item.getTerm());
				}
				// The array keeps the set's sorted order; a search with no matches gives an empty
				// list.
				showTerms(terms.toArray(new String[0]));
			}
		});
		termsView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				StringBuilder text = new StringBuilder();
				// List items are the term strings themselves, so the clicked item is passed
				// straight to getTerm, which can return several entries for one term.
				for(Term item : helper.getTerm((String) parent.getItemAtPosition(position))){
					text.append(item.getTerm()).append("\n").append(item.getEnglishDefinition()).append("\n").append(item.getKhmerDefinition()).append("\n\n");
				}
				// trim drops the blank line after the last entry; an entry with an empty English
				// definition still gets its own empty line, as in "water\n\nទឹក".
				definitionView.setText(text.toString().trim());
			}
		});
	}
	private void showTerms(String[] terms){
		// A fresh adapter replaces the whole list rather than editing the old one.
		termsView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, terms));
	}
	@Override
	protected void onDestroy() {
		helper.close();
		super.onDestroy();
	}
}
