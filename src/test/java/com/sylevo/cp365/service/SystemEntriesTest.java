package com.sylevo.cp365.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.caibo.database.CaiboProvider;
import com.sylevo.cp365.AppHarness;
import com.sylevo.cp365.util.PatchFileUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Entries the system calls: the hot-fix patch service and the app's content provider. */
@RunWith(RobolectricTestRunner.class)
public class SystemEntriesTest {

    @BeforeClass
    public static void server() {
        AppHarness.startServer();
    }

    @Test
    public void patchServiceDownloadsTheServersPatchAndKeepsItsVersion() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.startService(new Intent(app, ApatchIntentService.class));
        AppHarness.runStartedServices();
        File patch = PatchFileUtil.getPatchFile(app);
        assertTrue(AppHarness.runUntil(() -> patch.length() == 7));
        assertEquals("patch 3", new String(Files.readAllBytes(patch.toPath()), StandardCharsets.UTF_8));
        assertEquals("android_7.5-3", PreferenceUtil.getString(app, "APATCHVERSION", ""));
    }

    @Test
    public void providerAnswersWithTheAccountsThatLoggedInAndKeepsWhatIsInserted() throws Exception {
        AppHarness.logIn("13900000102", "123456");
        try (Cursor accounts = RuntimeEnvironment.getApplication().getContentResolver().query(CaiboProvider.accountsUri,
                new String[]{"user_name", "nick_name"}, "user_id=?", new String[]{CaiboApp.getInstance().getCurrentAccount().userId}, null)) {
            assertTrue(accounts.moveToFirst());
            assertEquals("user102", accounts.getString(0));
            assertEquals("大海", accounts.getString(1));
        }
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put("name", "lottery");
        values.put("value", "ssq");
        resolver.insert(CaiboProvider.caiboUri, values);
        try (Cursor stored = resolver.query(CaiboProvider.caiboUri, new String[]{"value"}, "name=?", new String[]{"lottery"}, null)) {
            assertTrue(stored.moveToFirst());
            assertEquals("ssq", stored.getString(0));
        }
        for (Uri table : new Uri[]{CaiboProvider.friendsUri, CaiboProvider.pkbattleUri, CaiboProvider.cachesUri, CaiboProvider.saishiUri}) {
            resolver.query(table, null, null, null, null).close();
        }
    }

    @Test
    public void providerKeepsARowInTheTableItsAddressNames() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put("name", "friend");
        values.put("value", "user102");
        resolver.insert(CaiboProvider.friendsUri, values);
        try (Cursor stored = resolver.query(CaiboProvider.friendsUri, new String[]{"value"}, "name=?", new String[]{"friend"}, null)) {
            assertTrue(stored.moveToFirst());
            assertEquals("user102", stored.getString(0));
        }
    }
}
