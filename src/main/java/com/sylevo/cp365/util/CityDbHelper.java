package com.sylevo.cp365.util;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Puts the bundled country database (assets/china_city_name.db, tables T_City and T_City_En) in
 * the app's database directory, DB_PATH, where SelectCountryActivity opens it.
 */
public class CityDbHelper {

    public static final String DB_NAME = "china_city_name.db";
    public static String DB_PATH;

    private final Context context;

    public CityDbHelper(Context context) {
        this.context = context.getApplicationContext();
        DB_PATH = this.context.getDatabasePath(DB_NAME).getParent();
    }

    public void prepareDirectory() {
        File dir = new File(DB_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * Copies the bundled file once; an existing copy is kept.
     */
    public void prepareDatabase() {
        File db = new File(DB_PATH, DB_NAME);
        if (db.exists()) {
            return;
        }
        try {
            InputStream in = context.getAssets().open(DB_NAME);
            FileUtils.copyInputStreamToFile(in, db);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
            db.delete();
        }
    }
}
