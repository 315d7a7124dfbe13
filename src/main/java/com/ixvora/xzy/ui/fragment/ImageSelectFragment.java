/*
 * Shows the device's images from MediaStore in a grid and lets the user select up to a limit. On
 * request over RxBus, it sends the current selection back out. reloadImages starts a background
 * loader, which notes which current images are still selected, queries the media store newest
 * first and posts the new list to a main-thread Handler. That Handler swaps the list into images
 * and the adapter. onStart creates the Handler and a ContentObserver so media changes trigger
 * reloads; onStop stops the loader, unregisters the observer and drops the Handler.
 */
package com.ixvora.xzy.ui.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.database.Cursor;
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
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvora.xzy.R;
import com.ixvora.xzy.common.base.BaseFragment;
import com.ixvora.xzy.rxbus.EventThread;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.rxbus.RxSubscribe;
import com.darsh.multipleimageselect.adapters.CustomImageSelectAdapter;
import com.darsh.multipleimageselect.helpers.Constants;
import com.darsh.multipleimageselect.models.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

public class ImageSelectFragment extends BaseFragment {

    /**
     * Column order matters: ImageLoadTask reads id, name and path as projection[0], [1] and [2].
     */
    private final String[] projection = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA};


    private String albumName;
    private ArrayList<Image> images;
    private ProgressBar progressBar;
    private GridView gridView;
    private CustomImageSelectAdapter adapter;
    private TextView errorView;

    /**
     * Kept in step with the isSelected flags by toggleSelection and by each later reload's count;
     * the limit check compares against it.
     */
    private int selectedCount;

    private ContentObserver imageObserver;

    private Handler handler;


    /**
     * At most one loader runs at a time, because startThread stops the previous one before
     * replacing this reference.
     */
    private Thread loadThread;

    private void clearSelection() {
        for (int i = 0, l = images.size(); i < l; i++) {
            images.get(i).isSelected = false;
        }
        selectedCount = 0;
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds a new list, in grid order, of the images whose flag is set; the flags on images are
     * the only record of the selection.
     */
    private ArrayList<Image> getSelectedImages() {
        ArrayList<Image> selectedImages = new ArrayList<>();
        for (int i = 0, l = images.size(); i < l; i++) {
            if (images.get(i).isSelected) {
                selectedImages.add(images.get(i));
            }
        }
        return selectedImages;
    }

    private void reloadImages() {

        startThread(new ImageLoadTask());
    }

    /**
     * Portrait uses 3 columns and other orientations 5, and each cell is the screen width divided
     * by the column count; a 1080-pixel-wide portrait screen gives 360-pixel cells. Before the
     * first load finishes the adapter is still null, and only the column count is set.
     */
    private void updateGridLayout(int orientation) {
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        if (adapter != null) {
            adapter.setLayoutParams(orientation == Configuration.ORIENTATION_PORTRAIT ? displayMetrics.widthPixels / 3 : displayMetrics.widthPixels / 5);
        }

        gridView.setNumColumns(orientation == Configuration.ORIENTATION_PORTRAIT ? 3 : 5);
    }

    private void sendEmptyMessage(int what) {
        sendMessage(what, 0);
    }

    /**
     * Does nothing once onStop has dropped the handler, so a loader finishing after the fragment
     * stopped posts no UI updates.
     */
    private void sendMessage(int what, int arg1) {

        if (handler == null) {
            return;
        }

        Message message = handler.obtainMessage();
        message.what = what;
        message.arg1 = arg1;
        message.sendToTarget();
    }

    /**
     * Runs on the main thread, which blocks in stopLoadThread until the old loader has exited.
     */
    private void startThread(Runnable r) {

        stopLoadThread();
        // A result the old loader posted but the main thread has not yet applied is dropped, so
        // images does not change while the new loader reads it.
        if (handler != null) {
            handler.removeMessages(2002);
        }
        loadThread = new Thread(r);
        loadThread.start();

    }

    /**
     * interrupt only asks the loader to stop, since it checks Thread.interrupted once per cursor
     * row; join then waits until it has closed its cursor and returned, so two loaders never read
     * images at once.
     */
    private void stopLoadThread() {

        if (loadThread != null && loadThread.isAlive()) {
            loadThread.interrupt();
            try {
                loadThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private void toggleSelection(int position) {

        // Selecting is refused once the count reaches Constants.limit, but deselecting is always
        // allowed. With a limit of 9 and 9 selected, tapping an unselected image only shows the
        // toast, while tapping a selected one drops the count to 8.
        if (!images.get(position).isSelected && selectedCount >= Constants.limit) {
            Toast
                    .makeText(getActivity(), String.format(getString(R.string.limit_exceeded), Constants.limit), Toast.LENGTH_SHORT)
                    .show();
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

    protected void hideContent() {
        progressBar.setVisibility(View.INVISIBLE);
        gridView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onViewClick(View v, Object data) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        RxBus.getDefault().register(this);
        Bundle bundle = getArguments();
        // The fragment must be created with arguments, since the bundle is used without a null
        // check. The limit defaults to 9 and is written to the static Constants.limit, so every
        // reader of that field sees it.
        int limit = bundle.getInt("KEY_NUM_PHOTO_KEY", 9);
        Constants.limit = limit;
        errorView = (TextView) view.findViewById(R.id.text_view_error);
        errorView.setVisibility(View.INVISIBLE);

        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar_image_select);

        gridView = (GridView) view.findViewById(R.id.grid_view_image_select);
        this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                toggleSelection(position);
            }
        });


    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_select_mine2;
    }

    @Override
    public void onRequestEnd(String type) {

    }

    @Override
    public void onRequestStart(String type) {

    }

    @Override
    public void onRequestFail(String type, String code, String msg) {

    }

    @Override
    public void onRequestSuccess(String type, Object object) {

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                getActivity().onBackPressed();
                return true;

        }
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateGridLayout(newConfig.orientation);
    }

    /**
     * Detaching the click listener stops the grid from holding this fragment's callback after it
     * is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
        if (images != null) {
            images = null;
        }

        if (adapter != null) {
            adapter.releaseResources();
        }

        gridView.setOnItemClickListener(null);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Created on the main thread, so every message below is handled there; that is the only
        // thread that changes images, the adapter and the views.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                switch (msg.what) {
                    // reload requested
                    case 2003:
                        reloadImages();
                        break;

                    // loading started
                    case 2001:
                        progressBar.setVisibility(View.VISIBLE);
                        gridView.setVisibility(View.INVISIBLE);
                        break;

                    // loading finished, arg1 holds the number of still selected images
                    case 2002:
                        // The same list object the adapter was built with is cleared and refilled
                        // rather than replaced, so the adapter keeps seeing the current data.
                        if (images == null) {
                            images = new ArrayList<>();
                        }
                        images.clear();
                        images.addAll((ArrayList<Image>) msg.obj);
                        // On the first result the adapter is built and the progress bar is swapped
                        // for the grid; selectedCount is taken from arg1 only on later results.
                        if (adapter == null) {
                            adapter = new CustomImageSelectAdapter(getActivity(), images);
                            gridView.setAdapter(adapter);
                            progressBar.setVisibility(View.INVISIBLE);
                            gridView.setVisibility(View.VISIBLE);
                            updateGridLayout(getResources().getConfiguration().orientation);
                        } else {
                            adapter.notifyDataSetChanged();
                            selectedCount = msg.arg1;
                        }
                        break;
                    // media query failed
                    case 2005:
                        progressBar.setVisibility(View.INVISIBLE);
                        errorView.setVisibility(View.VISIBLE);
                        break;
                    default:
                        super.handleMessage(msg);
                }
            }
        };

        // Bound to the handler, so onChange runs on the main thread and each media store change
        // restarts loading from there.
        imageObserver = new ContentObserver(handler) {

            @Override
            public void onChange(boolean selfChange) {

                reloadImages();
            }
        };

        getActivity().getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, imageObserver);

        reloadImages();
    }

    @Override
    public void onStop() {
        super.onStop();

        // The loader is stopped first, then the handler's queue is cleared and the field nulled,
        // so a result still pending is not applied to a stopped fragment.
        stopLoadThread();

        getActivity().getContentResolver().unregisterContentObserver(imageObserver);
        imageObserver = null;

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

    }

    /**
     * On bus code 196 with type 0, the current selection is posted on code 68; other type values
     * are ignored.
     */
    @RxSubscribe(code = 196, observeOnThread = EventThread.MAIN)
    public void refreshHead(int type) {
        if (type == 0) {
            RxBus.getDefault().post(68, getSelectedImages());

        }
    }


    /**
     * Runs off the main thread and only reads images and adapter; every change it wants made is
     * sent to the handler as a message.
     */
    private class ImageLoadTask implements Runnable {

        @Override
        public void run() {

            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

            // Only the first load shows the progress bar; later reloads keep the grid visible
            // while they run.
            if (adapter == null) {
                sendEmptyMessage(2001);
            }

            HashSet<Long> selectedImages = new HashSet<>();
            ArrayList<Image> latestSelectedImages;
            int selectedPhotoCount = 0;

            // Ids are remembered only for selected images whose file still exists, so a reload
            // keeps those selections and drops the rest.
            if (images != null) {
                for (int i = 0, l = images.size(); i < l; i++) {

                    Image image = images.get(i);
                    File file = new File(image.path);

                    if (file.exists() && image.isSelected) {
                        selectedImages.add(image.id);
                    }
                }
            }

            // Rows are ordered by DATE_ADDED ascending, and walking from the last row backward
            // puts the newest image first in the grid. A null cursor is reported as message 2005
            // and ends the task.
            final Cursor cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.Media.DATE_ADDED);
            if (cursor == null) {
                sendEmptyMessage(2005);
                return;
            }

            latestSelectedImages = new ArrayList<>(cursor.getCount());

            if (cursor.moveToLast()) {
                do {

                    // Checked once per row, so an interrupted loader closes its cursor and returns
                    // without posting a result.
                    if (Thread.interrupted()) {
                        cursor.close();
                        return;
                    }

                    long id = cursor.getLong(cursor.getColumnIndex(projection[0]));
                    String name = cursor.getString(cursor.getColumnIndex(projection[1]));
                    String path = cursor.getString(cursor.getColumnIndex(projection[2]));

                    // If ids 12 and 40 were selected and both rows come back, both new Image
                    // objects are marked selected and selectedPhotoCount ends at 2.
                    boolean isSelected = selectedImages.contains(id);
                    if (isSelected) {
                        selectedPhotoCount++;
                    }

                    File file = new File(path);
                    // Rows whose file is gone are left out, so the grid only lists images present
                    // on disk.
                    if (file.exists()) {
                        latestSelectedImages.add(new Image(id, name, path, isSelected));
                    }

                } while (cursor.moveToPrevious());
            }
            cursor.close();

            // The main thread refills images when it handles this message, so the list only
            // changes on the thread that draws and selects from it.
            Handler h = handler;
            if (h != null) {
                // Carries the selected count in arg1 and the new list in obj, which the 2002 case
                // unpacks.
                h.obtainMessage(2002, selectedPhotoCount, 0, latestSelectedImages).sendToTarget();
            }
        }
    }
}
