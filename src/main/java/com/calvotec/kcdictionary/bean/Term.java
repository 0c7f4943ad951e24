/*
 * Holds one dictionary entry (id, headword, English text, Khmer text) and lets it pass between
 * Android components as a Parcelable. The Parcel constructor and writeToParcel must handle the
 * four fields in the same order. getEnglishDefinition rewrites a custom scheme prefix into a fixed
 * base address each time it is read.
 */
package com.calvotec.kcdictionary.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

public class Term implements Parcelable {
	
	private long id;
	private String term;
	private String englishDefinition;
	private String khmerDefinition;
	private String url = "http://files.example/kcd/";
	private String pattern = "calvotec://";
	
	/**
	 * Marks an unfilled entry: id -1 and every text field set to "n/a".
	 */
	public Term() {
		this.id = -1;
		this.term = "n/a";
		this.englishDefinition = "n/a";
		this.khmerDefinition = "n/a";
	}
	public Term(long id, String term, String englishDefinition,String khmerDefinition) {
		super();
		this.id = id;
		this.term = term;
		this.englishDefinition = englishDefinition;
		this.khmerDefinition = khmerDefinition;
	}
	
	/**
	 * Reads a long, then three strings, in exactly the order writeToParcel writes them; reordering
	 * either side scrambles the fields.
	 */
	public Term(Parcel in) {
		id = in.readLong();
		term = in.readString();
		englishDefinition = in.readString();
		khmerDefinition = in.readString();		
	}
	/**
	 * The id is not set here, so it keeps the default 0.
	 */
	public Term(String term, String englishDefinition,String khmerDefinition) {
		super();
		this.term = term;
		this.englishDefinition = englishDefinition;
		this.khmerDefinition = khmerDefinition;
	}
	public long getId() {
		return id;
	}
	public String getTerm() {
		return term;
	}
	public String getEnglishDefinition() {
		// A null definition comes back as an empty string, while the other getters return the
		// stored value unchanged.
		if(englishDefinition == null)
			return "";
		else{
			String result =englishDefinition.replaceAll(pattern, url);
			Log.v("URL", result);
			return result;			
		}
		
	}
	public String getKhmerDefinition() {
		return khmerDefinition;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setTerm(String term) {
		this.term = term;
	}
	public void setEnglishDefinition(String englishDefinition) {
		this.englishDefinition = englishDefinition;
	}
	public void setKhmerDefinition(String khmerDefinition) {
		this.khmerDefinition = khmerDefinition;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// url and pattern are not written, so a rebuilt Term gets them from the field
		// initializers.
		dest.writeLong(id);
		dest.writeString(term);
		dest.writeString(englishDefinition);
		dest.writeString(khmerDefinition);	
	}
	
  public static final Parcelable.Creator<Term> CREATOR = new Parcelable.Creator<Term>() {
	  @Override
      public Term createFromParcel(Parcel in) {
          return new Term(in);
      }
	  
      @Override
      public Term[] newArray(int size) {
          return new Term[size];
      }	   
  
  };

}
