/*
 * Runs SELECT queries on tblterm in the copied database and turns the rows into Term objects or
 * string arrays. The constructor copies the database and keeps one writable handle for the
 * object's whole life, and close releases it. getTerm matches exactly and getTermLike matches a
 * prefix; both read columns 0 to 3 by position. getTermList uses getSpecificField to return the
 * distinct headwords in sorted order.
 */
package com.calvotec.kcdictionary.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.calvotec.kcdictionary.bean.Term;

import java.util.ArrayList;

public class DictionaryDatabaseHelper {
		
	public static final String COLUMN_ID = "_id";
	public static final String TERM = "term";
	public static final String ENGLISH_DEFINITION = "englishDefinition";
	public static final String KHMER_DEFINITION = "khmerDefinition";
	
	private static final String TABLE_NAME = "tblterm";
	
	private SQLiteDatabase database ;
	private CopyDbHelper openHelper;


	/**
	 * Every new instance runs createDatabase again, so the asset copy is rewritten each time.
	 */
	public DictionaryDatabaseHelper(Context context) {
		openHelper = new CopyDbHelper(context);
		try 
		 { 
			 // A failure here is logged and thrown on: without the database no query can run.
			 openHelper.createDatabase(); 
			 database = openHelper.getWritableDatabase();
		 } 
		 catch (Exception ioe) 
		 { 
		 	Log.v("ERROR:", ioe.getMessage()); 
		 	throw new RuntimeException(ioe);
		 }	
	}	
	/**
	 * Closes only the query handle, not openHelper.
	 */
	public void close(){
		database.close();
	}
	public String[] getTermList(){
		return getSpecificField(TERM, true);
	}
	public ArrayList<Term> getTerm(String term){
		// The ? placeholder binds the search word as an argument, so quotes in the input need no
		// escaping.
		String selectQuery = "SELECT * FROM " + TABLE_NAME + " WHERE " + TERM  + " = ?" ;
		ArrayList<Term> list = new ArrayList<Term> ();
		String[] selectArgs = {term};
		
		Cursor cursor = database.rawQuery(selectQuery, selectArgs);
		while(cursor.moveToNext()){
			// SELECT * is read by position, which assumes the column order id, term, English text,
			// Khmer text.
			long id = cursor.getLong(0);
			String really_term = cursor.getString(1);			
			String englishDefinition = cursor.getString(2);
			String khmerDefinition = cursor.getString(3);
			Term item =  new Term(id, really_term, englishDefinition,khmerDefinition);
			list.add(item);
		
		}
		cursor.close();
		return list; 
	}
	public ArrayList<Term> getTermLike(String term){
		// SQLite LIKE ignores ASCII case by default, so "ab" matches both "abc" and "Abroad". A %
		// or _ typed by the user also acts as a wildcard.
		String selectQuery = "SELECT * FROM " + TABLE_NAME + " WHERE " + TERM  + " LIKE ?" ;
		// prefix match: LIKE uses % as its wildcard
		String mterm = term+"%";
		
		ArrayList<Term> list = new ArrayList<Term> ();
		String[] selectArgs = {mterm};
		
		Cursor cursor = database.rawQuery(selectQuery, selectArgs);
		while(cursor.moveToNext()){
			long id = cursor.getLong(0);
			String really_term = cursor.getString(1);			
			String englishDefinition = cursor.getString(2);
			String khmerDefinition = cursor.getString(3);
			Term item =  new Term(id, really_term, englishDefinition,khmerDefinition);
			list.add(item);
		
		}
		cursor.close();
		return list; 
	}	
	
	/**
	 * field is pasted into the SQL text, so it must be a real column name and cannot be bound as
	 * an argument.
	 */
	public String[] getSpecificField(String field, boolean distinct){
		String distinctString = "";
		Cursor cursor = null;
		String[] result = null;
		if(distinct){
			distinctString = "DISTINCT";
		}
		String query = "SELECT " + distinctString +" "+ field + " FROM " + TABLE_NAME + " ORDER BY " + field + " ASC";
		cursor = database.rawQuery(query, null);
		// The array is sized from the row count before iterating, and each row fills the next
		// slot. For example, rows "b", "a", "a" with distinct set give ["a", "b"].
		result = new String[cursor.getCount()]; 
	
		
		int count = 0;
		while(cursor.moveToNext()){
			 result[count] = cursor.getString(0);
			 count++;
		}
		
		cursor.close();
	    return result; 
	}
}
