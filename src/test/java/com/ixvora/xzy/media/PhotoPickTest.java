package com.ixvora.xzy.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;

import com.darsh.multipleimageselect.models.Image;
import com.ixvora.xzy.R;
import com.ixvora.xzy.Screens;
import com.ixvora.xzy.rxbus.EventThread;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.rxbus.RxSubscribe;
import com.ixvora.xzy.ui.activity.PhotoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Picking photos as the comment box does: PhotoActivity's grid of the device's images, and its camera tile. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoPickTest {
    private List<Image> picked;

    @RxSubscribe(code = 68, observeOnThread = EventThread.MAIN)
    public void photos(ArrayList<Image> images) {
        picked = images;
    }

    @Before
    public void setUp() throws Exception {
        Screens.reset();
        Screens.gallery("older.jpg", "newer.jpg");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        RxBus.getDefault().register(this);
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
        assertTrue(picked.get(0).path.endsWith("newer.jpg"));
    }

    @Test
    public void takesOneWithTheCamera() throws Exception {
        PhotoActivity photos = photos();
        GridView grid = photos.findViewById(R.id.grid_view_image_select);
        grid.performItemClick(null, 0, -1);
        Intent capture = shadowOf(photos).getNextStartedActivityForResult().intent;
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Screens.picture("shot.jpg").renameTo(new File(output.getPath()));
        shadowOf(photos).receiveResult(capture, Activity.RESULT_OK, null);
        Screens.await(() -> picked != null);
        assertTrue(photos.isFinishing());
        assertTrue(new File(picked.get(0).path).isFile());
    }
}
