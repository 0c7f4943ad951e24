/*
 * Installs a prebuilt SQLite file from the app assets into the app's database directory and can
 * open it by path. createDatabase lets getReadableDatabase create the file when it is absent,
 * closes the helper, then overwrites the file with the asset bytes. That copy runs on every call,
 * whether or not the file already existed. onUpgrade deletes the file when the version number
 * rises.
 */
package com.calvotec.kcdictionary.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CopyDbHelper extends SQLiteOpenHelper{
		private static final int DATABASE_VERSION = 1;
		private static final String DATABASE_NAME = "kcdictionary.db";
		private final Context myContext;
		private SQLiteDatabase myDatabase; 

		/**
		 * Constructor
		 * Takes and keeps a reference of the passed context in order to access to the application assets and resources.
		 * @param context
		 */
		public CopyDbHelper(Context context) {		
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
			this.myContext = context;       	
		}	
		
		/**
		 * Checks only that the file is present, not what it contains.
		 */
		private boolean checkDatabase() 
		{
			boolean checkdb = false;
			try 
			{
				String myPath = myContext.getDatabasePath(DATABASE_NAME).getPath();
				File dbfile = new File(myPath);
				checkdb = dbfile.exists();
			}  
			catch(SQLiteException e){}
			return checkdb;
		}
		/**
		 * Copies 1024 bytes at a time until read reports no more data. Try-with-resources closes
		 * both streams even if a read or write throws.
		 */
		private void copyDatabase() throws IOException
		{
			String outFileName = myContext.getDatabasePath(DATABASE_NAME).getPath();
			try (OutputStream myOutput = new FileOutputStream(outFileName);
					InputStream myInput = myContext.getAssets().open(DATABASE_NAME))
			{
				byte[] buffer = new byte[1024]; 
				int length; 
				while ((length = myInput.read(buffer))>0)
				{
					myOutput.write(buffer, 0, length); 
				}
				myOutput.flush(); 
			}
		}
		/**
		 * Closes the handle from openDatabase first, then any handle the helper itself holds.
		 */
		public void closeDatabase() throws SQLException 
		{
			if(myDatabase != null) {
				myDatabase.close();
			}
			super.close();
		}
		/**
		 * Creates a empty database on the system and rewrites it with your own database.
		 * @throws IOException
		 */
		public void createDatabase() throws IOException
		{
			if(checkDatabase()){
				Log.v("DB Exists", "db exists");
			}
			boolean dbExist = checkDatabase(); 
			if(!dbExist) 
			{
				// Makes the helper create the database directory and an empty file, so the copy
				// has a path to write to.
				this.getReadableDatabase();    			
			}
			try 
			{
				// The helper's open handle is closed before the file underneath it is replaced.
				this.close();
				copyDatabase();
			}
			catch(IOException e){ 
				// A copy failure is rethrown as an Error rather than an IOException.
				throw new Error("Error Copying Database");
			}
		}
		public void db_delete()
		{
			File file = new File(myContext.getDatabasePath(DATABASE_NAME).getPath());
			if(file.exists())
			{
				file.delete();
				System.out.println("Delete database file.");
			}
		}
		/**
		 * Left empty because the tables arrive with the copied asset file.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			
		}
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			if (newVersion > oldVersion)
		    {
		    	Log.v("Database Upgrade", "Database version higher than old.");
		    	db_delete();
		    }			
		}
		/**
		 * Opens the file read-write and keeps the handle in myDatabase for closeDatabase.
		 */
		public void openDatabase() throws SQLException { 			
			myDatabase = SQLiteDatabase.openDatabase(myContext.getDatabasePath(DATABASE_NAME).getPath(), null, SQLiteDatabase.OPEN_READWRITE); 
		}
}
