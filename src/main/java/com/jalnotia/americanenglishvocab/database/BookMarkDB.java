/*
 * Stores favourite phrases and per-category test scores in a local SQLite database, bookmark.db,
 * whose two tables are made on first open. Each public method opens the database, does its one
 * read or write, then closes the helper. Favourites are keyed by the phrase title through
 * Util.getPrimaryKey, so marking the same title twice keeps one row. setPhraseBookMark and
 * setCategoryBookMark copy these stored values onto entries that other code read from the phrase
 * database.
 */
package com.jalnotia.americanenglishvocab.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalnotia.americanenglishvocab.common.Def;
import com.jalnotia.americanenglishvocab.common.Util;
import com.jalnotia.americanenglishvocab.entry.GeneralEntry;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Keeps on the device what the user makes: the phrases marked as favourites, keyed by
 * Util.getPrimaryKey, and each category's test score.
 */
public class BookMarkDB extends SQLiteOpenHelper {

	public BookMarkDB(Context context) {
		super(context, "bookmark.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The other columns copy the entry, so the favourites list can be rebuilt without reading
		// the phrase database.
		db.execSQL("CREATE TABLE bookmark (key TEXT PRIMARY KEY, id INTEGER, category_id INTEGER,"
				+ " title TEXT, pinyin TEXT, translate TEXT)");
		db.execSQL("CREATE TABLE score (category_id INTEGER PRIMARY KEY, score INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * The key depends only on the title and the learning language, not on id or category, so two
	 * phrases with one title share one favourite mark.
	 */
	private static String key(GeneralEntry entry) {
		return Util.getPrimaryKey(entry.getTitle(), Def.LANG_CODE_LEARNING);
	}

	public void addBookmarkEntry(GeneralEntry entry) {
		ContentValues values = new ContentValues();
		values.put("key", key(entry));
		values.put("id", entry.getId());
		values.put("category_id", entry.getCategoryId());
		values.put("title", entry.getTitle());
		values.put("pinyin", entry.getPinyin());
		values.put("translate", entry.getTranslate());
		// CONFLICT_REPLACE puts the new values in place of an existing row with the same key
		// instead of failing.
		getWritableDatabase().insertWithOnConflict("bookmark", null, values, SQLiteDatabase.CONFLICT_REPLACE);
		close();
	}

	public void removeRemindEntry(GeneralEntry entry) {
		// Deletes by the same key that addBookmarkEntry uses, so any entry with the same title
		// unmarks it.
		getWritableDatabase().delete("bookmark", "key = ?", new String[] { key(entry) });
		close();
	}

	/**
	 * The marked phrases in the order they were marked.
	 */
	public ArrayList<GeneralEntry> getListBookmark() {
		ArrayList<GeneralEntry> list = new ArrayList<GeneralEntry>();
		Cursor cursor = getReadableDatabase().rawQuery(
				"SELECT id, category_id, title, pinyin, translate FROM bookmark ORDER BY rowid", null);
		while (cursor.moveToNext()) {
			GeneralEntry entry = new GeneralEntry();
			entry.setId(cursor.getInt(0));
			entry.setCategoryId(cursor.getInt(1));
			entry.setTitle(cursor.getString(2));
			entry.setPinyin(cursor.getString(3));
			entry.setTranslate(cursor.getString(4));
			// Every row in this table is a favourite, so remind is always true here.
			entry.setRemind(true);
			list.add(entry);
		}
		cursor.close();
		close();
		return list;
	}

	public void setPhraseBookMark(ArrayList<GeneralEntry> phrases) {
		// All favourites are read once into a set of keys, so marking a list of phrases costs one
		// query rather than one per phrase.
		HashSet<String> keys = new HashSet<String>();
		for (GeneralEntry entry : getListBookmark()) {
			keys.add(key(entry));
		}
		for (GeneralEntry entry : phrases) {
			// remind is set to false as well as true, so a phrase that is no longer marked is
			// cleared.
			entry.setRemind(keys.contains(key(entry)));
		}
	}

	public int getScore(int categoryId) {
		Cursor cursor = getReadableDatabase().rawQuery("SELECT score FROM score WHERE category_id = ?",
				new String[] { String.valueOf(categoryId) });
		// A category never scored has no row and reads as 0.
		int score = cursor.moveToFirst() ? cursor.getInt(0) : 0;
		cursor.close();
		close();
		return score;
	}

	public void setScore(int categoryId, int score) {
		ContentValues values = new ContentValues();
		values.put("category_id", categoryId);
		values.put("score", score);
		// category_id is the primary key, so replacing keeps one score row per category.
		getWritableDatabase().insertWithOnConflict("score", null, values, SQLiteDatabase.CONFLICT_REPLACE);
		close();
	}

	/**
	 * Fills each category's kept score, its percent of Def.NUMBER_SCORE_MAX and its stars, five at
	 * the maximum.
	 */
	public void setCategoryBookMark(ArrayList<GeneralEntry> categories) {
		for (GeneralEntry entry : categories) {
			int score = getScore(entry.getId());
			entry.setScore(score);
			// Integer division rounds down: a score of half the maximum gives 50 percent and 2
			// stars, as 5 / 2 is 2. Each getScore call opens and closes the database once per
			// category.
			entry.setPercent(score * 100 / Def.NUMBER_SCORE_MAX);
			entry.setStar(score * 5 / Def.NUMBER_SCORE_MAX);
		}
	}
}
