/*
 * Shows the device's images in a grid for multi-selection and lets the first cell capture a new
 * photo instead. Each onStart creates a main-thread Handler and a MediaStore observer, then runs
 * LoadImagesTask on a background thread. The task queries images newest first and keeps earlier
 * selections by id. It hands the new list back through the Handler, which fills the grid or
 * refreshes it. The selected images, or one captured photo from TakePhotoHelper, are posted on
 * RxBus code 68 before the screen closes. onStop stops the loader and drops the Handler and
 * observer, so a late load result is discarded.
 */
package com.ixvora.xzy.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvora.xzy.R;
import com.ixvora.xzy.adapter.ImageSelectAdapter;
import com.ixvora.xzy.common.base.BaseTitleActivity;
import com.ixvora.xzy.ui.view.TakePhotoHelper;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.ToastUtils;
import com.ixvora.xzy.rxbus.EventThread;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.rxbus.RxSubscribe;
import com.darsh.multipleimageselect.helpers.Constants;
import com.darsh.multipleimageselect.models.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

import org.devio.takephoto.model.TResult;

public class PhotoActivity extends BaseTitleActivity {
    /**
     * Replaced in initViews by the "num" intent extra, then copied into Constants.limit, which
     * toggleSelection enforces.
     */
    int maxCount = 9;
    TakePhotoHelper takePhoto;
    private ArrayList<Image> images;
    private ImageSelectAdapter adapter;
    private ProgressBar progressBar;
    private GridView gridView;
    private Handler handler;
    private ContentObserver mediaObserver;
    /**
     * Incremented and decremented by toggleSelection and reset by deselectAll. After a reload it
     * is replaced by the count the loader passes in the 2002 message's arg1.
     */
    private int selectedCount;
    /**
     * Holds at most one live loader, because startLoadThread stops the previous one before
     * starting another.
     */
    private Thread loadThread;
    /**
     * The loader reads the id, name and path by index 0, 1 and 2 of this array, so the column
     * order must stay as written.
     */
    private final String[] projection = new String[]{MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA};
    private TextView errorText;
    private ImageView closeButton;
    private TextView selectButton;
    private File cameraFile;
    private String tempPath;

    private void sendMessage(int type) {
        sendMessage(type, 0);
    }

    private void sendMessage(int type, int selectedCount) {
        // Becomes a no-op once onStop has cleared the handler, so a loader that finishes after the
        // screen stops posts nothing.
        if (handler == null) return;
        Message message = handler.obtainMessage();
        message.what = type;
        message.arg1 = selectedCount;
        message.sendToTarget();
    }

    private void startLoadThread(Runnable runnable) {
        // Waits for any running loader to exit first, so two loads can never both replace the
        // list.
        stopLoadThread();
        loadThread = new Thread(runnable);
        loadThread.start();
    }

    private void stopLoadThread() {
        if (loadThread != null && loadThread.isAlive()) {
            loadThread.interrupt();
            try {
                // Blocks the calling thread until the old loader ends. The loader checks its
                // interrupt flag once per cursor row, so it stops at the next row.
                loadThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private void deselectAll() {
        for (int i = 0, l = images.size(); i < l; i++) {
            images.get(i).isSelected = false;
        }
        selectedCount = 0;
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds a fresh list in grid order on every call, so onViewClick builds it twice when
     * posting.
     */
    private ArrayList<Image> getSelected() {
        ArrayList<Image> selected = new ArrayList<>();
        for (int i = 0, l = images.size(); i < l; i++) {
            if (images.get(i).isSelected) {
                selected.add(images.get(i));
            }
        }
        return selected;
    }

    private void loadImages() {
        startLoadThread(new LoadImagesTask());
    }

    private void orientationBasedUI(int orientation) {
        final WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        final DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        if (adapter != null) {
            // Each cell is a third of the screen width in portrait and a fifth otherwise. For
            // example, a 1080-pixel-wide portrait screen gives 360-pixel cells in 3 columns.
            int size = orientation == Configuration.ORIENTATION_PORTRAIT ? metrics.widthPixels / 3 : metrics.widthPixels / 5;

            adapter.setLayoutParams(size);
        }
        gridView.setNumColumns(orientation == Configuration.ORIENTATION_PORTRAIT ? 3 : 5);
    }

    private void toggleSelection(int position) {
        // Only new selections are blocked at the limit; deselecting is always allowed. With a
        // limit of 9 and 9 selected, tapping a selected image still clears it.
        if (!images.get(position).isSelected && selectedCount >= Constants.limit) {
            Toast.makeText(PhotoActivity.this, String.format(getString(R.string.limit_exceeded), Constants.limit), Toast.LENGTH_SHORT).show();
            return;
        }
        images.get(position).isSelected = !images.get(position).isSelected;
        if (images.get(position).isSelected) {
            selectedCount++;
        } else {
            selectedCount--;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_select_mine;
    }

    @Override
    protected int getTitleId() {
        return 0;
    }

    protected void hideContent() {
        progressBar.setVisibility(View.INVISIBLE);
        gridView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onViewClick(View v, Object object) {
        int id = v.getId();
        if (id == R.id.close_iv) {//返回
            finish();
        } else if (id == R.id.select_tv) {//完成选择
            // With nothing selected the tap is ignored and the screen stays open.
            if (getSelected().size() <= 0) {
                return;
            } else {
                RxBus.getDefault().post(68, getSelected());
            }
            finish();
        }
    }

    /**
     * Both this and getPhotoSuc listen on code 69, the code handed to TakePhotoHelper in
     * initViews. This one takes a String message and getPhotoSuc takes a TResult.
     */
    @RxSubscribe(code = 69, observeOnThread = EventThread.MAIN)
    public void getPhotoFaile(String message) {
        ToastUtils.showToast(message);
    }

    @RxSubscribe(code = 69, observeOnThread = EventThread.MAIN)
    public void getPhotoSuc(TResult result) {
        ArrayList<Image> selectedImages = new ArrayList<>();
        // Wraps the compressed capture path in a pre-selected Image with id 1. Receivers of code
        // 68 then get the same list type as a gallery selection.
        Image image = new Image(1, "pz", result.getImage().getCompressPath(), true);
        selectedImages.add(image);
        RxBus.getDefault().post(68, selectedImages);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is forwarded to the helper before the base class sees it.
        takePhoto.onActivityResult2(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        orientationBasedUI(newConfig.orientation);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
        images = null;
        if (adapter != null) {
            adapter.releaseResources();
        }
        gridView.setOnItemClickListener(null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        takePhoto.handlePermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        takePhoto.onSaveInstanceState2(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Message codes: 2001 shows the progress bar, 2002 means a new list is ready, 2003
        // reloads, and 2005 shows the error text after a failed query.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 2001:
                        progressBar.setVisibility(View.VISIBLE);
                        gridView.setVisibility(View.INVISIBLE);
                        break;
                    case 2002:
                        if (adapter == null) {
                            // Created only on the first result. It is given the same list object
                            // that later loads clear and refill in place, so later results need
                            // only notifyDataSetChanged.
                            adapter = new ImageSelectAdapter(PhotoActivity.this, images);
                            gridView.setAdapter(adapter);
                            progressBar.setVisibility(View.INVISIBLE);
                            gridView.setVisibility(View.VISIBLE);
                            orientationBasedUI(getResources().getConfiguration().orientation);
                        } else {
                            adapter.notifyDataSetChanged();
                            // On the first load nothing can be selected yet, so only later loads
                            // need to replace the count.
                            selectedCount = msg.arg1;
                        }
                        break;
                    case 2003:
                        loadImages();
                        break;
                    case 2005:
                        progressBar.setVisibility(View.INVISIBLE);
                        errorText.setVisibility(View.VISIBLE);
                        break;
                    default:
                        super.handleMessage(msg);
                }
            }
        };
        // Bound to the handler, so onChange runs on the main thread and restarts the loader on any
        // change to external images.
        mediaObserver = new ContentObserver(handler) {
            @Override
            public void onChange(boolean selfChange) {
                loadImages();
            }
        };
        // Registered only while started. Changes made while stopped are not observed, but the
        // loadImages call below covers them.
        getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                false, mediaObserver);
        loadImages();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The loader is joined before the handler is cleared, and its pending post is removed. A
        // load that already ran is then never applied to a stopped screen.
        stopLoadThread();
        getContentResolver().unregisterContentObserver(mediaObserver);
        mediaObserver = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    private class LoadImagesTask implements Runnable {
        // Taken when the task is created on the main thread, so the loader never reads the live list.
        private final ArrayList<Image> previous = images == null ? null : new ArrayList<>(images);

        @Override
        public void run() {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            // The progress bar appears only on the first load; later reloads keep the current grid
            // visible.
            if (adapter == null) {
                sendMessage(2001);
            }
            int selected = 0;
            // Holds the ids of earlier selections whose files still exist, so the selection
            // survives a reload even if rows move.
            HashSet<Long> selectedImages = new HashSet<>();
            if (previous != null) {
                for (int i = 0, l = previous.size(); i < l; i++) {
                    Image image = previous.get(i);
                    boolean isImageFileExists = new File(image.path).exists();
                    if (!isImageFileExists) {
                        continue;
                    }
                    if (image.isSelected) {
                        selectedImages.add(image.id);
                    }
                }
            }
            Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection, null, null, MediaStore.Images.Media.DATE_ADDED);
            if (cursor == null) {
                sendMessage(2005);
                return;
            }

            final ArrayList<Image> temp = new ArrayList<>(cursor.getCount());
            if (cursor.moveToLast()) {
                do {
                    // Thread.interrupted also clears the flag. The load is abandoned without any
                    // message, so the grid keeps its previous list.
                    if (Thread.interrupted()) {
                        cursor.close();
                        return;
                    }
                    long id = cursor.getLong(cursor.getColumnIndex(projection[0]));
                    String name = cursor.getString(cursor.getColumnIndex(projection[1]));
                    String path = cursor.getString(cursor.getColumnIndex(projection[2]));
                    boolean isSelected = selectedImages.contains(id);
                    if (isSelected) {
                        selected++;
                    }
                    // Rows whose file is no longer on disk are left out of the grid.
                    boolean isImageFileExists = new File(path).exists();
                    if (!isImageFileExists) {
                        continue;
                    }
                    Image image = new Image(id, name, path, isSelected);
                    temp.add(image);
                } while (cursor.moveToPrevious());
            }
            cursor.close();
            // Index 0 is a placeholder with id -1 for the camera cell, which is why onItemClick
            // treats position 0 as capture.
            temp.add(0, new Image(-1, "", "", false));
            final int count = selected;
            // The handler is captured once. If onStop has already cleared it, the result is
            // dropped.
            final Handler target = handler;
            if (target == null) return;
            target.post(new Runnable() {
                @Override
                public void run() {
                    // The shared list is replaced on the main thread, where the adapter reads it.
                    if (images == null) {
                        images = new ArrayList<>();
                    }
                    images.clear();
                    images.addAll(temp);
                    // Called directly because this runnable already runs on the main thread. The
                    // selection count travels in arg1.
                    target.handleMessage(target.obtainMessage(2002, count, 0));
                }
            });
        }
    }

    @Override
    public void bindClickListeners() {
        ClickUtils.bindClick(closeButton, this);
        ClickUtils.bindClick(selectButton, this);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Defaults to 9 when the extra is absent.
        maxCount = getIntent().getIntExtra("num", 9);
        takePhoto = new TakePhotoHelper(this);
        takePhoto.onCreate2(savedInstanceState);
        takePhoto.setRxBusCode(69);
        RxBus.getDefault().register(this);
        // A static value, so it applies to every reader of Constants.limit, not only this screen.
        Constants.limit = maxCount;
        errorText = findViewById(R.id.text_view_error);
        errorText.setVisibility(View.INVISIBLE);
        progressBar = findViewById(R.id.progress_bar_image_select);
        gridView = findViewById(R.id.grid_view_image_select);
        closeButton = findViewById(R.id.close_iv);
        selectButton = findViewById(R.id.select_tv);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    // 拍照
                    final File f = new File(getExternalCacheDir(), "/temp/" + System.currentTimeMillis() + ".png");
                    if (!f.getParentFile().exists()) //判断文件夹是否存在
                    {
                        f.getParentFile().mkdirs();
                    }
                    Uri uri = Uri.fromFile(f);
                    takePhoto.setCompressMaxSize(200);
                    takePhoto.useOwnGallery();
                    takePhoto.pickFromCaptureWithCrop(uri);
                } else {
                    // Positions from 1 up map to real images, since position 0 is the camera
                    // placeholder.
                    toggleSelection(position);
                }
            }
        });
    }

    @Override
    public void initData() {

    }


}
