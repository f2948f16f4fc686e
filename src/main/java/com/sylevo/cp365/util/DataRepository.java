/*
 * Stores one row per user id in the accounts table through CaiboDatabaseHelper. saveAccount writes
 * a whole Account via toValues, getAccount reads one back via fromCursor, and updateAccount
 * changes single columns of an existing row. toValues and fromCursor name the same columns, so a
 * column added to one must be added to the other.
 */
package com.sylevo.cp365.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sylevo.caibo.database.CaiboDatabaseHelper;
import com.sylevo.cp365.caibodata.Account;

/**
 * Keeps the accounts that logged in on this device in the accounts table, keyed by user id.
 */
public class DataRepository {

    private final CaiboDatabaseHelper dbHelper;

    public DataRepository(Context context) {
        dbHelper = CaiboDatabaseHelper.getInstance(context);
    }

    /**
     * Replaces the stored row of the account's user id.
     */
    public void saveAccount(Account account) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Delete and insert run in one transaction: endTransaction without
        // setTransactionSuccessful rolls back, so a failure keeps the old row rather than leaving
        // none.
        db.beginTransaction();
        try {
            // Removes every row with this user id first, so saving the same account twice leaves a
            // single row.
            db.delete("accounts", "user_id=?", new String[]{account.userId});
            db.insert("accounts", null, toValues(account));
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The stored account of that user id, or null.
     */
    public Account getAccount(String userId) {
        Cursor cursor = dbHelper.getReadableDatabase().query("accounts", null, "user_id=?",
                new String[]{userId}, null, null, null);
        try {
            // Only the first matching row is read; a user id with no row gives null.
            if (cursor.moveToFirst()) {
                return fromCursor(cursor);
            }
            return null;
        } finally {
            // Closed in finally, so the cursor is released on the found path, on the not-found
            // path and if reading a column throws.
            cursor.close();
        }
    }

    /**
     * Each field is "column,value"; the value is everything after the first comma.
     */
    public void updateAccount(String userId, String... fields) {
        ContentValues values = new ContentValues();
        for (String field : fields) {
            // Splits at the first comma: "nick_name,Bob,Jr" sets nick_name to "Bob,Jr".
            int comma = field.indexOf(',');
            // comma > 0 skips fields with no comma and fields with an empty column name, such as
            // ",x".
            if (comma > 0) {
                values.put(field.substring(0, comma), field.substring(comma + 1));
            }
        }
        // With no usable field no update is issued at all, and a user id with no row updates
        // nothing.
        if (values.size() > 0) {
            dbHelper.getWritableDatabase().update("accounts", values, "user_id=?", new String[]{userId});
        }
    }

    /**
     * Several Account fields map to differently named columns, such as big_img to big_image and
     * small_image to sma_image; fromCursor uses the same mapping back.
     */
    private static ContentValues toValues(Account account) {
        ContentValues values = new ContentValues();
        values.put("user_id", account.userId);
        values.put("nick_name", account.nickName);
        values.put("user_name", account.userName);
        values.put("authentication", account.authentication);
        values.put("unionStatus", account.unionStatus);
        values.put("true_name", account.trueName);
        values.put("real_name", account.realName);
        values.put("sex", account.sex);
        values.put("mobile", account.mobile);
        values.put("isbindmobile", account.isBindMobile);
        values.put("id_number", account.identitynumber);
        values.put("register_source", account.register_source);
        values.put("image", account.image);
        values.put("big_image", account.big_img);
        values.put("mid_image", account.mid_image);
        values.put("sma_image", account.small_image);
        values.put("area_code", account.area_code);
        values.put("document_name", account.document_name);
        values.put("document_type", account.document_type);
        values.put("usertype", account.usertype);
        return values;
    }

    /**
     * Reads columns by name from the cursor's current row, so the caller must have moved it onto a
     * row first.
     */
    private static Account fromCursor(Cursor c) {
        Account account = new Account();
        account.userId = c.getString(c.getColumnIndex("user_id"));
        account.nickName = c.getString(c.getColumnIndex("nick_name"));
        account.userName = c.getString(c.getColumnIndex("user_name"));
        account.authentication = c.getString(c.getColumnIndex("authentication"));
        account.unionStatus = c.getString(c.getColumnIndex("unionStatus"));
        account.trueName = c.getString(c.getColumnIndex("true_name"));
        account.realName = c.getString(c.getColumnIndex("real_name"));
        account.sex = c.getString(c.getColumnIndex("sex"));
        account.mobile = c.getString(c.getColumnIndex("mobile"));
        account.isBindMobile = c.getString(c.getColumnIndex("isbindmobile"));
        account.identitynumber = c.getString(c.getColumnIndex("id_number"));
        account.register_source = c.getString(c.getColumnIndex("register_source"));
        account.image = c.getString(c.getColumnIndex("image"));
        account.big_img = c.getString(c.getColumnIndex("big_image"));
        account.mid_image = c.getString(c.getColumnIndex("mid_image"));
        account.small_image = c.getString(c.getColumnIndex("sma_image"));
        account.area_code = c.getString(c.getColumnIndex("area_code"));
        account.document_name = c.getString(c.getColumnIndex("document_name"));
        account.document_type = c.getString(c.getColumnIndex("document_type"));
        account.usertype = c.getString(c.getColumnIndex("usertype"));
        return account;
    }
}
