package com.sylevo.caibo.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app database behind CaiboProvider. It holds the accounts that have logged in on this
 * device, one row per user_id, and the provider's other tables, which no code of the app names
 * columns of: each keeps name / value rows.
 */
public class CaiboDatabaseHelper extends SQLiteOpenHelper {

    private static CaiboDatabaseHelper instance;

    private CaiboDatabaseHelper(Context context) {
        super(context, "caibo.db", null, 1);
    }

    public static synchronized CaiboDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new CaiboDatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS accounts(_id INTEGER PRIMARY KEY AUTOINCREMENT,user_id TEXT NOT NULL,nick_name TEXT,user_name TEXT,authentication TEXT,unionStatus TEXT,true_name TEXT,real_name TEXT,sex TEXT,mobile TEXT,isbindmobile TEXT,id_number TEXT,register_source TEXT,image TEXT,big_image TEXT,mid_image TEXT,sma_image TEXT,area_code TEXT,document_name TEXT,document_type TEXT,usertype TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS caibo(_id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,value TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS friends(_id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,value TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS pkbattle(_id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,value TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS caches(_id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,value TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS saishi(_id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,value TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS accounts");
        onCreate(db);
    }
}
