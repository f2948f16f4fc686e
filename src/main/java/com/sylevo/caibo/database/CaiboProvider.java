/*
 * Exposes several SQLite tables through a content provider. A static UriMatcher turns each request
 * URI into a code, and getTableName maps that code to a table name. The query, insert, delete and
 * update methods then run against that table through the helper obtained in onCreate. Each write
 * runs in its own transaction, which is committed only if the SQLite call returns without
 * throwing. Every data method reads dbHelper, so onCreate must have set it first.
 */
package com.sylevo.caibo.database;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

public class CaiboProvider extends ContentProvider{
	
	public static final Uri caiboUri = Uri.parse("content://com.switter.fk.sqlite.provider/caibo");
	public static final Uri accountsUri = Uri.parse("content://com.switter.fk.sqlite.provider/accounts");
	public static final Uri friendsUri = Uri.parse("content://com.switter.fk.sqlite.provider/friends");
	public static final Uri pkbattleUri = Uri.parse("content://com.switter.fk.sqlite.provider/pkbattle");
	public static final Uri cachesUri = Uri.parse("content://com.switter.fk.sqlite.provider/caches");
	public static final Uri saishiUri = Uri.parse("content://com.switter.fk.sqlite.provider/saishi");
	
	/**
	 * Built once in the static block, where codes 1, 2, 3, 5, 6 and 7 each stand for one path
	 * under the same authority; any other URI yields NO_MATCH.
	 */
	private static final UriMatcher uriMatcher;

	/**
	 * Set in onCreate from CaiboDatabaseHelper.getInstance, and set back to null there if opening
	 * the database throws.
	 */
	CaiboDatabaseHelper dbHelper ;

	static
	{
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI("com.switter.fk.sqlite.provider", "caibo", 0x1);
		uriMatcher.addURI("com.switter.fk.sqlite.provider", "accounts", 0x2);
		uriMatcher.addURI("com.switter.fk.sqlite.provider", "friends", 0x3);
		uriMatcher.addURI("com.switter.fk.sqlite.provider", "pkbattle", 0x5);
		uriMatcher.addURI("com.switter.fk.sqlite.provider", "caches", 0x6);
		uriMatcher.addURI("com.switter.fk.sqlite.provider", "saishi", 0x7);
	}

	// Maps a content URI to its table name, or null when the URI is unknown
	private String getTableName(Uri uri)
	{
		String tableName = null;
		switch (uriMatcher.match(uri))
		{
			case 0x1:
				tableName = "caibo";
				break;
			case 0x2:
				tableName = "accounts";
				break;
			case 0x3:
				tableName = "friends";
				break;
			case 0x5:
				tableName = "pkbattle";
				break;
			case 0x6:
				tableName = "caches";
				break;
			case 0x7:
				tableName = "saishi";
				break;
		}
		return tableName;
	}

	@Override
	public boolean onCreate()
	{
		try
		{
			dbHelper = CaiboDatabaseHelper.getInstance(getContext());
			// Opening the writable database here means an open failure is caught at provider start
			// rather than on the first request.
			dbHelper.getWritableDatabase();
		} catch (SQLiteException e) {
			/* 异常处理 */
			e.printStackTrace();
			dbHelper.close();
			dbHelper = null;
		}
		
		// Reports success even when the catch block has cleared dbHelper.
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder)
	{
		SQLiteQueryBuilder qb=new SQLiteQueryBuilder();
		qb.setTables(getTableName(uri));  
		// Grouping and having are passed as null, while the caller's selection, arguments and sort
		// order go straight to SQLite.
		return qb.query(dbHelper.getReadableDatabase(),  
                projection,   
                selection,   
                selectionArgs,   
                null,   
                null,   
                sortOrder);
	}

	@Override
	public String getType(Uri uri)
	{
		// No MIME type is reported for any URI.
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values)
	{
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try
		{
			db.beginTransaction();
			// The row id returned by insert is discarded, and the method hands back the request
			// URI unchanged.
			db.insert(getTableName(uri), null, values);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		return uri;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs)
	{
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int count = 0;
		try
		{
			db.beginTransaction();
			// Holds the number of rows SQLite reports deleted; it is returned only after the
			// transaction ends.
			count = db.delete(getTableName(uri), selection, selectionArgs);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		return count;
	}
	
	@Override
	public int update(Uri uri, ContentValues values, String where,
			String[] whereArgs)
	{
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		int count = 0;
		try
		{
			db.beginTransaction();
			// Holds the number of rows changed, with whereArgs bound to the ? placeholders in
			// where.
			count = db.update(getTableName(uri), values, where, whereArgs);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		return count;
	}
	
}
