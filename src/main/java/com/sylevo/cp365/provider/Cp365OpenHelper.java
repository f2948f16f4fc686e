/*
 * Creates and upgrades the app's local SQLite database "cp365.db", which holds four tables:
 * accounts, tweets, matches and step. On an upgrade, tweets, matches and step are always dropped
 * and rebuilt empty. The accounts table is dropped only when the version jumps by two or more, and
 * onCreate then recreates whatever is missing.
 */
package com.sylevo.cp365.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.youle.corelib.util.LogUtil;

public class Cp365OpenHelper extends SQLiteOpenHelper
{
  private static final String TAG = LogUtil.makeTag(Cp365OpenHelper.class);
  private final Context context;

  public Cp365OpenHelper(Context context)
  {
    // Schema version 9 is compared by SQLiteOpenHelper against the version stored in the file; a
    // lower stored version makes the framework call onUpgrade when the database is opened.
    super(context, "cp365.db", null, 9);
    this.context = context;
  }

  public void onCreate(SQLiteDatabase db)
  {
    // Only this statement uses IF NOT EXISTS, so onUpgrade can call onCreate while a kept accounts
    // table still exists without the statement failing.
    db.execSQL("CREATE TABLE IF NOT EXISTS accounts(_id INTEGER PRIMARY KEY AUTOINCREMENT,user_id TEXT NOT NULL,nick_name TEXT NOT NULL,user_name TEXT NOT NULL,authentication TEXT,unionStatus TEXT,true_name TEXT,mobile TEXT,isbindmobile TEXT,id_number TEXT,register_source TEXT,image TEXT,big_image TEXT,mid_image TEXT,sma_image TEXT,area_code TEXT,document_name TEXT,document_type TEXT,usertype TEXT)");
    // This and the next two statements are plain CREATE TABLE and would fail on an existing table,
    // which is why onUpgrade drops these three before calling onCreate.
    db.execSQL("CREATE TABLE tweets(_id INTEGER PRIMARY KEY AUTOINCREMENT,belongto TEXT NOT NULL,listtype INTEGER NOT NULL,tag TEXT NOT NULL,topicid TEXT,attach TEXT,attach_ref TEXT,attach_small TEXT,attach_small_ref TEXT,attach_type TEXT,attach_type_ref TEXT,blogCount TEXT,blogtype TEXT,content TEXT,content_ref TEXT,count_dz INTEGER,count_pl INTEGER,count_pl_ref INTEGER,count_sc INTEGER,count_sc_ref INTEGER,count_zf INTEGER,count_zf_ref INTEGER,image_b TEXT,image_s TEXT,intro TEXT,issue TEXT,isCc TEXT,lottery_id TEXT,lottery_id_ref TEXT,mid_image TEXT,mid_image_ref TEXT,news_type TEXT,newstitle TEXT,nick_name TEXT,nick_name_ref TEXT,oridelflag TEXT,oridelmsg TEXT,orignal_id TEXT,praisestate TEXT,source TEXT,source_ref TEXT,timeformate TEXT,time_formate_ref TEXT,topicid_ref TEXT,type TEXT,type_news1 TEXT,userid TEXT,vip TEXT)");
    db.execSQL("CREATE TABLE matches(_id INTEGER PRIMARY KEY AUTOINCREMENT,belongLotteryId TEXT NOT NULL,belongPlayWay TEXT NOT NULL,allChildCount TEXT,concedePoint TEXT,dateAndweek TEXT,deadLine TEXT,europOdds TEXT,excludeDanguan TEXT,guestId TEXT,guestName TEXT,guestlogo TEXT,hostId TEXT,hostName TEXT,hostlogo TEXT,includeDanguan TEXT,isZhongli TEXT,isCurrent INTEGER,isParent INTEGER,isExpert INTEGER,isdanguan INTEGER,isDan INTEGER,leftTime TEXT,matchId TEXT,matchLeague TEXT,matchNo TEXT,matchStatus TEXT,matchTime TEXT,oddsRangeForSort DOUBLE,smallestOdd DOUBLE,matchType TEXT,notConcedeOdds TEXT,odds TEXT,parentName TEXT,periodDate TEXT,playId TEXT,recommend TEXT,result TEXT,selected TEXT,letSelectedList TEXT,scoreSelectedList TEXT,halfAllSelectedList TEXT,allScoreSelectedList TEXT,winScoreSelectedList TEXT,bigSmallSelectedList TEXT,status TEXT,score TEXT,isHot TEXT,isQbt TEXT,week TEXT)");
    db.execSQL("CREATE TABLE step(_id INTEGER PRIMARY KEY AUTOINCREMENT,number TEXT,date INTEGER,userId TEXT)");
  }

  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
  {
    LogUtil.log(TAG, "upgrade from " + oldVersion + " to " + newVersion);
    // Example: upgrading from 8 to 9 gives a gap of 1, so accounts and its rows survive; upgrading
    // from 7 to 9 gives a gap of 2, so accounts is dropped too.
    if (newVersion - oldVersion >= 2){
        db.execSQL("DROP TABLE IF EXISTS accounts");
    }

    db.execSQL("DROP TABLE IF EXISTS tweets");
    db.execSQL("DROP TABLE IF EXISTS matches");
    db.execSQL("DROP TABLE IF EXISTS step");

    onCreate(db);
  }
}
