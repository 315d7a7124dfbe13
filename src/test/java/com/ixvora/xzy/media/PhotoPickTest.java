package com.ixvora.xzy.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.GridView;

import com.darsh.multipleimageselect.models.Image;
import com.ixvora.xzy.R;
import com.ixvora.xzy.Screens;
import com.ixvora.xzy.rxbus.EventThread;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.rxbus.RxSubscribe;
import com.ixvora.xzy.ui.activity.PhotoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Picking photos as the comment box does: PhotoActivity's grid of the device's images, and its camera tile. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoPickTest {
    private static final List<File> DEVICE = new ArrayList<>();
    private List<Image> picked;

    /** The device's images as MediaStore lists them, oldest first. */
    public static class MediaImages extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(columns);
            for (int i = 0; i < DEVICE.size(); i++) {
                cursor.addRow(new Object[]{i + 1, DEVICE.get(i).getName(), DEVICE.get(i).getPath()});
            }
            return cursor;
        }

        /** scanFile, which Android calls for a camera's output file: the file's Uri. */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @RxSubscribe(code = 68, observeOnThread = EventThread.MAIN)
    public void photos(ArrayList<Image> images) {
        picked = images;
    }

    private static File jpeg(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Before
    public void setUp() throws Exception {
        Screens.reset();
        DEVICE.clear();
        DEVICE.add(jpeg("older.jpg"));
        DEVICE.add(jpeg("newer.jpg"));
        Robolectric.setupContentProvider(MediaImages.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        RxBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        RxBus.getDefault().unregister(this);
    }

    private static PhotoActivity photos() throws Exception {
        PhotoActivity photos = Screens.start(PhotoActivity.class, new Intent().putExtra("num", 9));
        GridView grid = photos.findViewById(R.id.grid_view_image_select);
        Screens.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
        return photos;
    }

    @Test
    public void picksFromTheDeviceImagesNewestFirst() throws Exception {
        PhotoActivity photos = photos();
        GridView grid = photos.findViewById(R.id.grid_view_image_select);
        grid.performItemClick(null, 1, 1);
        Screens.click(photos.findViewById(R.id.select_tv));
        assertTrue(photos.isFinishing());
        assertEquals(1, picked.size());
        assertEquals(DEVICE.get(1).getPath(), picked.get(0).path);
    }

    @Test
    public void takesOneWithTheCamera() throws Exception {
        PhotoActivity photos = photos();
        GridView grid = photos.findViewById(R.id.grid_view_image_select);
        grid.performItemClick(null, 0, -1);
        Intent capture = shadowOf(photos).getNextStartedActivityForResult().intent;
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        jpeg("shot.jpg").renameTo(new File(output.getPath()));
        shadowOf(photos).receiveResult(capture, Activity.RESULT_OK, null);
        Screens.await(() -> picked != null);
        assertTrue(photos.isFinishing());
        assertTrue(new File(picked.get(0).path).isFile());
    }
}
