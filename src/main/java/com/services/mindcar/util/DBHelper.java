/*
 * Keeps a local SQLite cache of symbols. Each row holds a server reference id, Thai and English
 * names, and an image value. addSymbol inserts one row, getSymbol reads all rows, getRefID maps a
 * local row id to its reference id, and deleteSymbol clears the table.
 */
package com.services.mindcar.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.services.mindcar.model.DataShowListSymbol;

import java.util.ArrayList;

public class DBHelper extends SQLiteOpenHelper{

	private SQLiteDatabase sqLiteDatabase;
	
	public DBHelper(Context context) {
		super(context, "mind_car.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {		
		String CREATE_SYMBOL = "CREATE TABLE symbol ( " 
				+ "id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "refID TEXT," 
				+ "nameTH TEXT," 
				+ "nameEN TEXT," 
				+ "image TEXT)";

		db.execSQL(CREATE_SYMBOL);
	}

	/**
	 * Any version change drops the table and recreates it empty, so cached symbols must be fetched
	 * again.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String DROP_SYMBOL_TABLE = "DROP TABLE IF EXISTS symbol";

		db.execSQL(DROP_SYMBOL_TABLE);

		onCreate(db);
	}
	
	public void addSymbol(String id,String nameTH,String nameEN,String image){
		sqLiteDatabase= this.getWritableDatabase();
		
		ContentValues values = new ContentValues();
		values.put("refID",id);
		values.put("nameTH", nameTH);
		values.put("nameEN", nameEN);
		values.put("image", image);
		
		sqLiteDatabase.insert("symbol", null, values);
		sqLiteDatabase.close();
	}
	
	public ArrayList<DataShowListSymbol> getSymbol(){
		ArrayList<DataShowListSymbol> listSymbols = new ArrayList<DataShowListSymbol>();
		sqLiteDatabase= this.getReadableDatabase();
		
		// With no column list, columns come back in table order: 0 id, 1 refID, 2 nameTH, 3
		// nameEN, 4 image. The index reads below rely on that order.
		Cursor cursor = sqLiteDatabase.query("symbol",null, null,
						null,null,null,  null, null);

		if (cursor != null && cursor.getCount() > 0)
			cursor.moveToFirst();
		
		if (cursor != null && cursor.getCount() > 0) {
			while(!cursor.isAfterLast()){
				listSymbols.add(new DataShowListSymbol(cursor.getString(1),cursor.getString(2),cursor.getString(3),0,cursor.getString(4)));
				cursor.moveToNext();
			}
			cursor.close();
		}else{
			if (cursor != null)
				cursor.close();
			// An empty table yields null rather than an empty list, so callers must check for
			// null.
			listSymbols = null;
		}
		
		return listSymbols;
	}
	
	/**
	 * The id here is the local autoincrement key, not refID; a missing row gives "0".
	 */
	public String getRefID(String id){
		String refID;
		sqLiteDatabase= this.getReadableDatabase();
		
		Cursor cursor = sqLiteDatabase.query("symbol",null, "id = ? ",
						new String[]{id}, null, null,  null, null);

		if (cursor != null && cursor.getCount() > 0)
			cursor.moveToFirst();

		if (cursor != null && cursor.getCount() > 0) {
			refID = cursor.getString(1);
			cursor.close();
		}else{
			if (cursor != null)
				cursor.close();
			refID = "0";
		}
		
		return refID;
	}
	
	public void deleteSymbol(){
		sqLiteDatabase= this.getWritableDatabase();
		// AUTOINCREMENT keys start at 1, so this condition matches every row.
		sqLiteDatabase.delete("symbol", "id >= 0", null); 
		sqLiteDatabase.close();
	}
}
