package com.zenrolor.notepad;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The SQLite store of notes. Each row keeps the time of its last create or update, in
 * milliseconds since the epoch, and fetchAllNotes lists the most recent first.
 */
public class NotesDbAdapter {
	private static final String TABLE = "notes";
	private static final String[] COLUMNS = {"_id", "title", "body", "updated"};

	private Context mContext;
	private SQLiteDatabase mDb;

	public NotesDbAdapter(Context context) {
		mContext = context;
	}

	public void open() {
		mDb = new SQLiteOpenHelper(mContext, "notes.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE notes (_id INTEGER PRIMARY KEY, title TEXT, body TEXT, updated INTEGER)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		}.getWritableDatabase();
	}

	public void close() {
		mDb.close();
	}

	public void createNote(String title, String body) {
		mDb.insert(TABLE, null, values(title, body));
	}

	public void updateNote(long id, String title, String body) {
		mDb.update(TABLE, values(title, body), "_id = ?", new String[] {String.valueOf(id)});
	}

	public void deleteNote(long id) {
		mDb.delete(TABLE, "_id = ?", new String[] {String.valueOf(id)});
	}

	/**
	 * Most recently created or saved first; of two notes with the same time, the later created.
	 */
	public Cursor fetchAllNotes() {
		return mDb.query(TABLE, COLUMNS, null, null, null, null, "updated DESC, _id DESC");
	}

	private ContentValues values(String title, String body) {
		ContentValues values = new ContentValues();
		values.put("title", title);
		values.put("body", body);
		values.put("updated", System.currentTimeMillis());
		return values;
	}
}
