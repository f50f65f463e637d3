/*
 * Stores string settings as title and data rows in one SQLite table, window_data, and each method
 * opens the database and closes it before returning. Title has no unique constraint, so inserting
 * a key twice leaves two rows; updateSingle then rewrites both, and querySingle returns whichever
 * row the cursor yields first. getCount lets a caller see whether a key exists before choosing
 * insertSingle or updateSingle.
 */
package prirefen.userpad;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper{

	private static final String TABLE_NAME = "window_data";
	private static final String TITLE = "title";
	private static final String BODY = "data";
	private static final String DATABASE_NAME = "androidDatabase.db";
	private static final int DATABASE_VERSION = 1;

	DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = "CREATE TABLE " + TABLE_NAME + " ("
				+ TITLE + " text not null, "
				+ BODY + " text not null );";
		Log.i("haiyang:createDB=", sql);
		db.execSQL(sql);
	}

	/**
	 * With this method empty and DATABASE_VERSION at 1, raising the version keeps the existing
	 * table unchanged.
	 */
	@Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

	public void insertSingle(String key, String value) {
		SQLiteDatabase db = this.getWritableDatabase();
		String sql = "insert into window_data (title, data) values(?, ?);";
		// String.valueOf on a null String reference gives the text "null", so a null key or value
		// is stored as that text and passes the not null columns.
		db.execSQL(sql, new Object[]{String.valueOf(key), String.valueOf(value)});
		db.close();
	}
	
	public void updateSingle(String key, String value) {
		SQLiteDatabase db = this.getWritableDatabase();
		String sql = "update window_data  set data = ? where title = ?;";
		db.execSQL(sql, new Object[]{String.valueOf(value), String.valueOf(key)});
		db.close();
	}
	
	/**
	 * 此函数查询指定表中键对应的数据
	 * @param key 字段的主键名
	 * @return String型，用于查询数据
	 * @throws Exception 查找的数据库key不存在
	 */
	public String querySingle(String key) throws Exception {
		SQLiteDatabase db = this.getReadableDatabase();
		String sql = "select data from window_data where title = ?;";
		Cursor cur = db.rawQuery(sql, new String[]{String.valueOf(key)});
		// A missing key closes the cursor and the database first, then throws a bare Exception.
		if (cur.getCount() <= 0) {
			cur.close();
			db.close();
			throw new Exception();
		}
		cur.moveToFirst();
		String returnvalue = cur.getString(0);
		cur.close();
		db.close();
		return returnvalue;
	}
	/**
	 * 根据列名，返回此列名对应的记录数
	 * @param key 键值名字
	 * @return 记录数，不存在返回0；
	 */
	public int getCount(String key) {
		SQLiteDatabase db = this.getReadableDatabase();
		String sql = "select data from window_data where title = ?;";
		Cursor cur = db.rawQuery(sql, new String[]{String.valueOf(key)});
		int returnvalue = cur.getCount();
		cur.close();
		db.close();
		return returnvalue;
	}
}
