package com.sylevo.cp365;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.switter.fk.R;
import com.sylevo.cp365.ui.activity.LiveHomepageActivity;
import com.sylevo.cp365.ui.activity.LiveTabActivity;
import com.sylevo.cp365.ui.fragment.LiveMineFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Going from screen to screen as a user does: the Me tab, the screen a tap started, a tap on a text. */
public final class Screens {
    private Screens() {
    }

    /** The home screen on its Me tab (for a logged-in user). */
    public static LiveTabActivity home() {
        LiveTabActivity home = Robolectric.buildActivity(LiveTabActivity.class).setup().get();
        home.findViewById(R.id.tab4).performClick();
        AppHarness.idle();
        return home;
    }

    /** Taps that view of the Me tab and opens the screen of that type that it starts. */
    public static <T extends Activity> T fromMeTab(int id, Class<T> type) throws Exception {
        meTab(home()).findViewById(id).performClick();
        return AppHarness.open(type);
    }

    public static View meTab(LiveTabActivity home) {
        return tab(home, LiveMineFragment.class).getView();
    }

    /** The home screen's page of that type. */
    public static <T extends Fragment> T tab(LiveTabActivity home, Class<T> type) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** A user's homepage, once it shows the call button. */
    public static LiveHomepageActivity homepage(String nick) throws Exception {
        LiveHomepageActivity page = Robolectric.buildActivity(LiveHomepageActivity.class,
                LiveHomepageActivity.createIntent(RuntimeEnvironment.getApplication(), nick)).setup().get();
        assertTrue(AppHarness.runUntil(() -> page.findViewById(R.id.video_call_layout).isShown()));
        return page;
    }

    /** Taps the shown view with that text (or its clickable parent, such as a list row). */
    public static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in " + AppHarness.texts(root));
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppHarness.idle();
    }

    /** The shown text view under the view whose text holds that text, or null. */
    public static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row of the list that shows that text. */
    public static View row(View list, String text) {
        RecyclerView rows = (RecyclerView) list;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (AppHarness.texts(rows.getChildAt(i)).contains(text)) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not in " + AppHarness.texts(list));
    }

    /**
     * A new picture in the device's gallery (the media store a device has; the host registers it): a small
     * PNG file, returned as the content Uri a gallery pick hands back.
     */
    public static Uri galleryPicture() throws IOException {
        if (Gallery.files.isEmpty()) {
            Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "Screenshot_" + (Gallery.files.size() + 1) + ".png");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3f51b5 + Gallery.files.size());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Gallery.files.add(file.getPath());
        return ContentUris.withAppendedId(MediaStore.Images.Media.INTERNAL_CONTENT_URI, Gallery.files.size());
    }

    /** The media store's images: each Uri's DATA column is its file. */
    public static class Gallery extends ContentProvider {
        static final List<String> files = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{files.get((int) ContentUris.parseId(uri) - 1)});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
