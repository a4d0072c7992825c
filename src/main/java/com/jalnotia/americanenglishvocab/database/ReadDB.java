/*
 * Runs read-only queries on the phrase database at Util.getDatabasePath and turns each row into a
 * GeneralEntry. Every public method builds its SQL from one of two column lists and passes it to
 * query, which opens, reads and closes the database on each call. Phrase results also get their
 * favourite marks from BookMarkDB before they are returned.
 */
package com.jalnotia.americanenglishvocab.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalnotia.americanenglishvocab.common.Util;
import com.jalnotia.americanenglishvocab.entry.GeneralEntry;

import java.util.ArrayList;

/**
 * Reads categories and phrases from the database that the start copied to storage. Phrases come
 * with their level in stars and their favourite marks from BookMarkDB.
 */
public class ReadDB {

	private static final String CATEGORY = "SELECT id, title, translate FROM category";
	/**
	 * query reads columns by index, so this order matters: columns 0 to 5 here, and 0 to 2 for
	 * categories.
	 */
	private static final String PHRASE = "SELECT id, title, translate, category_id, pinyin, star FROM phrase";

	private final Context context;

	public ReadDB(Context context) {
		this.context = context;
	}

	public ArrayList<GeneralEntry> getListCategory() {
		return query(CATEGORY + " ORDER BY id");
	}

	/**
	 * Returns null when no category has that id.
	 */
	public GeneralEntry getCategory(int id) {
		ArrayList<GeneralEntry> list = query(CATEGORY + " WHERE id = ?", String.valueOf(id));
		return list.isEmpty() ? null : list.get(0);
	}

	public ArrayList<GeneralEntry> getListPharse(int categoryId) {
		return query(PHRASE + " WHERE category_id = ? ORDER BY id", String.valueOf(categoryId));
	}

	public ArrayList<GeneralEntry> getAllListPharse() {
		return query(PHRASE + " ORDER BY id");
	}

	private ArrayList<GeneralEntry> query(String sql, String... args) {
		ArrayList<GeneralEntry> list = new ArrayList<GeneralEntry>();
		String path = Util.getDatabasePath(context);
		// Without a database path every method returns an empty list, and getCategory then returns
		// null.
		if (path == null) {
			return list;
		}
		SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
		Cursor cursor = db.rawQuery(sql, args);
		// Tells the two column lists apart by width: three columns mean categories, six mean
		// phrases.
		boolean phrase = cursor.getColumnCount() > 3;
		while (cursor.moveToNext()) {
			GeneralEntry entry = new GeneralEntry();
			entry.setId(cursor.getInt(0));
			entry.setTitle(cursor.getString(1));
			entry.setTranslate(cursor.getString(2));
			if (phrase) {
				entry.setCategoryId(cursor.getInt(3));
				entry.setPinyin(cursor.getString(4));
				entry.setStar(cursor.getInt(5));
			}
			list.add(entry);
		}
		cursor.close();
		db.close();
		if (phrase) {
			new BookMarkDB(context).setPhraseBookMark(list);
		}
		return list;
	}
}
