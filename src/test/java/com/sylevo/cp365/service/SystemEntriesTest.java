/*
 * Drives two entry points the system calls into, the patch IntentService and CaiboProvider,
 * against the replacement server that the class starts once. The patch test starts the service
 * through the application, runs it with runStartedServices and then waits for the download. The
 * provider tests insert and query through the ContentResolver; the account test logs in first so
 * that the accounts table can hold the current user.
 */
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
        // Runs once before all tests; both the patch download and the login go to this server.
        AppHarness.startServer();
    }

    @Test
    public void patchServiceDownloadsTheServersPatchAndKeepsItsVersion() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Under Robolectric, startService only records the intent; runStartedServices then creates
        // the service and delivers the command.
        app.startService(new Intent(app, ApatchIntentService.class));
        AppHarness.runStartedServices();
        File patch = PatchFileUtil.getPatchFile(app);
        // The file is polled because it fills in later, until it holds the 7 bytes of "patch 3".
        assertTrue(AppHarness.runUntil(() -> patch.length() == 7));
        assertEquals("patch 3", new String(Files.readAllBytes(patch.toPath()), StandardCharsets.UTF_8));
        assertEquals("android_7.5-3", PreferenceUtil.getString(app, "APATCHVERSION", ""));
    }

    @Test
    public void providerAnswersWithTheAccountsThatLoggedInAndKeepsWhatIsInserted() throws Exception {
        AppHarness.logIn("13900000102", "123456");
        // The selection uses the current account's userId, so it matches only if logging in stored
        // that account in the provider.
        try (Cursor accounts = RuntimeEnvironment.getApplication().getContentResolver().query(CaiboProvider.accountsUri,
                new String[]{"user_name", "nick_name"}, "user_id=?", new String[]{CaiboApp.getInstance().getCurrentAccount().userId}, null)) {
            assertTrue(accounts.moveToFirst());
            assertEquals("user102", accounts.getString(0));
            assertEquals("大海", accounts.getString(1));
        }
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        assertKeeps(CaiboProvider.caiboUri, "lottery", "ssq");
        // Each of these tables only has to answer a query; the cursor is closed without its
        // contents being checked.
        for (Uri table : new Uri[]{CaiboProvider.friendsUri, CaiboProvider.pkbattleUri, CaiboProvider.cachesUri, CaiboProvider.saishiUri}) {
            resolver.query(table, null, null, null, null).close();
        }
    }

    @Test
    public void providerKeepsARowInTheTableItsAddressNames() {
        // The friends table takes the same name and value columns as the caibo table.
        assertKeeps(CaiboProvider.friendsUri, "friend", "user102");
    }

    /** Inserts a name and value through the provider's address and reads the value back from it. */
    private static void assertKeeps(Uri table, String name, String value) {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("value", value);
        resolver.insert(table, values);
        // Only the first row with that name is checked, so an earlier insert under the same name
        // could be the one read.
        try (Cursor stored = resolver.query(table, new String[]{"value"}, "name=?", new String[]{name}, null)) {
            assertTrue(stored.moveToFirst());
            assertEquals(value, stored.getString(0));
        }
    }
}
