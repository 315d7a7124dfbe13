/*
 * A bottom-anchored input dialog that posts either a comment on a trend or a reply to a comment.
 * The comment can carry compressed images, emoji, one friend mention and one topic tag. The
 * constructor builds every view and registers the instance on RxBus, so the RxSubscribe methods
 * receive permission results, picked photos, a chosen friend and a chosen topic; dismissal
 * unregisters it. Picking photos runs a storage-then-camera permission chain before PhotoActivity
 * opens. Compressed picks fill selectedImages, which publishing turns into an image1..imageN file
 * map for one of two request objects, whose callbacks drive the loading dialog and close the
 * dialog on success.
 */
package com.ixvora.xzy.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.bean.TopicBean;
import com.ixvora.xzy.bean.UserInfo;
import com.ixvora.xzy.emoji.EmojiAdapter;
import com.ixvora.xzy.emoji.EmojiIndicatorView;
import com.ixvora.xzy.emoji.EmojiInputHelper;
import com.ixvora.xzy.emoji.EmojiKeyboard;
import com.ixvora.xzy.emoji.EmojiManager;
import com.ixvora.xzy.emoji.GridPagerAdapter;
import com.ixvora.xzy.request.DynamicCommentReplyRequest;
import com.ixvora.xzy.request.DynamicCommentRequest;
import com.ixvora.xzy.adapter.ImageGridAdapter;
import com.ixvora.xzy.util.BackgroundUtils;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.InputMethodUtils;
import com.ixvora.xzy.util.PermissionUtils;
import com.ixvora.xzy.util.ScreenUtils;
import com.ixvora.xzy.util.ToastUtils;
import com.ixvora.xzy.util.UiUtils;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.listener.PositionChangeListener;
import com.ixvora.xzy.mvp.view.BaseDataView;
import com.ixvora.xzy.rxbus.EventThread;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.rxbus.RxSubscribe;
import com.ixvora.xzy.ui.activity.AtFriendActivity;
import com.ixvora.xzy.ui.activity.PhotoActivity;
import com.darsh.multipleimageselect.models.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.compress.CompressImage;
import org.devio.takephoto.compress.CompressImageImpl;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.uitl.TUtils;

/**
 * Taps from the buttons and the photo adapter arrive at onClick2, request lifecycle calls arrive
 * at the onRequest methods, and onPositionChanged reacts only to code 97.
 */
public class CommentDialog3 implements ClickListener, BaseDataView, PositionChangeListener {
    /**
     * Both tags are handed to their request objects, but the onRequest callbacks here do not
     * branch on the tag, so both request types share one loading and result handling.
     */
    String trendTag = "DynamicCommentTag";
    String replyTag = "DynamicCommentReplyTag";
    DynamicCommentReplyRequest replyPresenter;
    DynamicCommentRequest trendPresenter;
    private Dialog dialog;
    private View dialogView;
    LinearLayout bottomContainer;
    RelativeLayout bottomLayout;
    EditText commentEdit;
    ImageView atButton;
    ImageView emojiButton;
    ImageView picButton;
    ImageView videoButton;
    TextView publishButton;
    LinearLayout containerLayout;

    String trendId;
    /**
     * When isReply is true, this id is the target sent with the reply instead of trendId.
     */
    String replyToId;
    String replyToName;
    boolean isReply;
    String friendUserId;
    /**
     * Replaced as a whole by each compression result. onClick2 removes single entries by index.
     */
    List<TImage> selectedImages = new ArrayList<>();
    ImageGridAdapter photoAdapter;
    RecyclerView photoRecycler;
    String topicId;
    /**
     * Created lazily by showLoading and nulled by dismissLoading, so the next showLoading builds a
     * new one.
     */
    Dialog loadingDialog = null;
    /**
     * Once true, the picture button opens PhotoActivity directly and skips the permission requests
     * for the rest of this instance's life.
     */
    boolean cameraGranted = false;
    private Context context;
    private EmojiKeyboard emojiPopup;
    private LinearLayout emojiLayout;
    private EmojiIndicatorView emojiIndicator;
    private ViewPager emojiPager;
    private GridPagerAdapter emojiAdapter;
    private ConfirmDialog tipDialog;
    int pageIndex;
    String topicTitle;
    /**
     * Set before the text changes, so that CommentTextWatcher highlights the new name on the very
     * next edit.
     */
    private String friendNickName;
    CommentTextWatcher textWatcher;
    /**
     * lastTopic and lastFriend hold the previously inserted tag text, so that a new pick can swap
     * the old tag in place instead of adding a second one.
     */
    String lastTopic;
    String lastFriend;


    /**
     * mContext must be an Activity, because initViews and several handlers cast it; any other
     * Context throws ClassCastException.
     */
    public CommentDialog3(Context mContext, String trendId, boolean isReply, String commentId, String commentName) {
        context = mContext;
        this.trendId = trendId;
        this.replyToId = commentId;
        this.replyToName = commentName;
        this.isReply = isReply;
        initViews();
    }


    /**
     * Builds one 7-column emoji page. Vertical spacing is twice the horizontal spacing, which
     * matches the height formula in initEmojiPager. Taps go to the shared EmojiInputHelper
     * instance obtained with 120, which initViews also points at commentEdit.
     */
    private GridView createEmojiGrid(List<EmojiManager.EmojiItem> emotionNames, int gvWidth, int padding, int itemWidth, int gvHeight) {
        GridView gv = new GridView(context);
        gv.setSelector(android.R.color.transparent);
        gv.setNumColumns(7);
        gv.setPadding(padding, padding, padding, padding);
        gv.setHorizontalSpacing(padding);
        gv.setVerticalSpacing(padding * 2);
        gv.setLayoutParams(new ViewGroup.LayoutParams(gvWidth, gvHeight));
        gv.setAdapter(new EmojiAdapter(context, emotionNames, itemWidth));
        gv.setOnItemClickListener(EmojiInputHelper.getInstance(context, 120).createItemClickListener());
        return gv;
    }


    private void initViews() {
        trendPresenter = new DynamicCommentRequest(trendTag, this);
        replyPresenter = new DynamicCommentReplyRequest(replyTag, this);
        EmojiManager.init(context);
        // Pairs with the unregister calls in the dismiss listener, dismissDialog and
        // onRequestSuccess.
        RxBus.getDefault().register(this);
        dialog = new Dialog(context, R.style.dialogTancStyle);
        dialogView = LinearLayout.inflate(context, R.layout.dialog_comment, null);
        bottomLayout = (RelativeLayout) dialogView.findViewById(R.id.bottom_rl);
        bottomContainer = (LinearLayout) dialogView.findViewById(R.id.bottom_ll);
        commentEdit = (EditText) dialogView.findViewById(R.id.bottom_edit);
        emojiButton = (ImageView) dialogView.findViewById(R.id.comment_emoji);
        emojiPager = (ViewPager) dialogView.findViewById(R.id.vp_complate_emotion_layout);
        emojiIndicator = (EmojiIndicatorView) dialogView.findViewById(R.id.ll_point_group);
        emojiLayout = (LinearLayout) dialogView.findViewById(R.id.emoji_ll);
        containerLayout = (LinearLayout) dialogView.findViewById(R.id.ll_container);
        publishButton = (TextView) dialogView.findViewById(R.id.publish_btn);
        picButton = (ImageView) dialogView.findViewById(R.id.comment_pic);
        videoButton = (ImageView) dialogView.findViewById(R.id.comment_video);
        atButton = (ImageView) dialogView.findViewById(R.id.comment_at);
        photoRecycler = (RecyclerView) dialogView.findViewById(R.id.photo_rv);
        BackgroundUtils.setRoundedBackground(publishButton, 0, 0, 23, R.color.color_008aff);

        ClickUtils.setClickListener(publishButton, this);
        ClickUtils.setClickListener(atButton, this);
        ClickUtils.setClickListener(picButton, this);
        ClickUtils.setClickListener(videoButton, this);
        initEmojiPager();

        // The keyboard helper switches between emojiLayout and the soft keyboard for commentEdit.
        // isEmojiShowing later asks it about back presses.
        emojiPopup = EmojiKeyboard.create((Activity) context, true, false).setEmojiLayout(emojiLayout).setContentView(containerLayout).setEditText(commentEdit).setEmojiButton(emojiButton).build();
        EmojiInputHelper.getInstance(context, 120).setEditText(commentEdit);
        textWatcher = new CommentTextWatcher();
        commentEdit.addTextChangedListener(textWatcher);

        // The photo strip scrolls horizontally and stays hidden until photoSelect makes it
        // visible.
        photoRecycler.setPadding(ScreenUtils.dp2px(7), 0, 0, 0);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        photoRecycler.setHasFixedSize(true);
        photoRecycler.setLayoutManager(layoutManager);
        // This dialog is passed as the adapter's ClickListener. onClick2 expects a tap on the
        // cancel view to carry the image position as an Integer obj.
        photoAdapter = new ImageGridAdapter(context, this, 4, 3, 0, true);
        photoRecycler.setAdapter(photoAdapter);

        // A reply shows the target's name in the hint; a plain comment shows a generic prompt.
        if (isReply)
            commentEdit.setHint("回复:" + this.replyToName);
        else
            commentEdit.setHint("说点什么呢...");

        emojiPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Remembers the previous page so the indicator can move the highlighted dot from the
            // old page to the new one.
            int lastPosition = 0;

            @Override
            public void onPageSelected(int position) {
                emojiIndicator.switchSelectedDot(lastPosition, position);
                lastPosition = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Covers every way the dialog can close, including back and outside touches, not only
        // dismissDialog.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                RxBus.getDefault().unregister(CommentDialog3.this);
            }
        });

        InputMethodUtils.showKeyboard(commentEdit);
    }


    // Splits the emoji list into pages of 20 and builds one grid per page
    private void initEmojiPager() {
        // Worked example: width 1080 px with padding 36 px gives itemWidth = (1080 - 288) / 7 =
        // 113 by integer division. Eight paddings cover the two side paddings and six column gaps.
        int gvWidth = ScreenUtils.getScreenWidth();
        int padding = ScreenUtils.dp2px(12);
        int itemWidth = (gvWidth - padding * 8) / 7;
        // Three rows plus top and bottom padding and two vertical gaps of 2*padding: 6*36 + 3*113
        // = 555 px for the example.
        int gvHeight = 6 * padding + itemWidth * 3;
        int pageNum = 20;
        List<EmojiManager.EmojiItem> emojiItems;
        List<GridView> pagerItems = new ArrayList<>();

        List<EmojiManager.EmojiItem> subList = new ArrayList<>();
        EmojiManager.init(context);
        emojiItems = EmojiManager.getEmojiItems();
        for (EmojiManager.EmojiItem name : emojiItems) {
            subList.add(name);
            // With 45 emoji the loop emits two full pages of 20, and the remainder check below
            // adds a third page of 5.
            if (subList.size() == pageNum) {
                pagerItems.add(createEmojiGrid(subList, gvWidth, padding, itemWidth, gvHeight));
                subList = new ArrayList<>();
            }
        }

        if (subList.size() > 0) {
            pagerItems.add(createEmojiGrid(subList, gvWidth, padding, itemWidth, gvHeight));
        }

        // The dot count always equals the page count, so switchSelectedDot positions stay in
        // range.
        emojiIndicator.setDotCount(pagerItems.size());
        emojiAdapter = new GridPagerAdapter(pagerItems);
        emojiPager.setAdapter(emojiAdapter);
        // Fixes the pager to one grid's size, because the pager does not measure its pages for
        // height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gvWidth, gvHeight);
        emojiPager.setLayoutParams(params);
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            // If dismiss throws, the Throwable is swallowed and loadingDialog keeps its reference.
            try {
                loadingDialog.dismiss();
                loadingDialog = null;
            } catch (Throwable ignore) {
            }
        }
    }

    /**
     * Acts only on data "2", the value camera_permission hands to the tip dialog together with
     * code 170.
     */
    @RxSubscribe(code = 170, observeOnThread = EventThread.MAIN)
    public void cameraFaile(String measge) {
        if (TextUtils.equals("2", measge)) {
            UiUtils.openAppSettings((Activity) context);
        }
    }

    @RxSubscribe(code = 171, observeOnThread = EventThread.MAIN)
    public void camera_permission(String result) {
        // "1" marks the camera as granted. It then opens the picker with a limit of 9 in the "num"
        // extra.
        if ("1".equals(result)) {
            cameraGranted = true;
            Intent intent = new Intent(context, PhotoActivity.class);
            intent.putExtra("num", 9);
            context.startActivity(intent);
        } else {
            showTipDialog(170, "相机权限被拒绝,是否去设置", context.getString(R.string.dialog_cancel), context.getString(R.string.admin_setting), "2", true, false);
        }
    }

    /**
     * Dispatches on the tapped view's id. The video button does nothing.
     */
    @Override
    public void onClick2(View view, Object obj) {
        switch (view.getId()) {
            case R.id.public_image_view_cancel:
                // obj is unboxed to a primitive int, so remove(int) below removes by index rather
                // than by object equality.
                int position = (int) obj;
                selectedImages.remove(position);
                photoAdapter.notifyDataSetChanged();
                if (selectedImages.size() <= 0) {
                    photoRecycler.setVisibility(View.GONE);
                }
                break;
            case R.id.comment_pic:
                // Without a grant, the chain starts with a storage request on code 172, which
                // ime_permission subscribes to. That in turn requests the camera on 171, which
                // camera_permission subscribes to.
                if (cameraGranted) {
                    Intent intent = new Intent(context, PhotoActivity.class);
                    intent.putExtra("num", 9);
                    context.startActivity(intent);
                } else {
                    PermissionUtils.requestPermissions((Activity) context, 172, "android.permission.WRITE_EXTERNAL_STORAGE");
                }
                break;
            case R.id.comment_video:
                break;
            case R.id.comment_at:
                UiUtils.startActivityMaybeClose((Activity) context, AtFriendActivity.class, false);
                break;
            case R.id.publish_btn:
                // Text that is only whitespace counts as empty, so images alone cannot be posted.
                if (TextUtils.isEmpty(commentEdit.getText().toString().trim())) {
                    ToastUtils.show("请输入评论内容");
                    return;
                }
                if (isReply) {
                    int imageSize = selectedImages.size();
                    if (imageSize >= 1) {
                        // When the last image has neither an original nor a compressed path, it is
                        // left out by shrinking imageSize. For example, 3 images with such a last
                        // one send only image1 and image2.
                        String originalPath = selectedImages.get(imageSize - 1).getOriginalPath();
                        originalPath = TextUtils.isEmpty(originalPath) ? selectedImages.get(imageSize - 1).getCompressPath() : originalPath;
                        if (TextUtils.isEmpty(originalPath)) {
                            imageSize = imageSize - 1;
                        }
                        Map<String, File> fileMap = new HashMap<>();
                        // Keys are 1-based (image1, image2, …) and point at the compressed files.
                        for (int i = 0; i < imageSize; i++) {
                            String key = "image" + (i + 1);
                            String value = selectedImages.get(i).getCompressPath();
                            fileMap.put(key, new File(value));
                            // The map reaches imageSize entries only on the final iteration, so
                            // exactly one request is sent after all files are added.
                            if (fileMap.size() == imageSize) {
                                // The trimmed text goes through EmojiManager.formatText before
                                // sending.
                                replyPresenter.sendDynamicCommentReply(fileMap, replyToId, EmojiManager.formatText(commentEdit.getText().toString().trim()).toString());
                            }
                        }
                    } else {
                        replyPresenter.sendDynamicCommentReply(null, replyToId, EmojiManager.formatText(commentEdit.getText().toString().trim()).toString());
                    }
                } else {
                    // Same image handling as the reply branch, but the request targets trendId
                    // through trendPresenter.
                    int imageSize = selectedImages.size();
                    if (imageSize >= 1) {
                        String originalPath = selectedImages.get(imageSize - 1).getOriginalPath();
                        originalPath = TextUtils.isEmpty(originalPath) ? selectedImages.get(imageSize - 1).getCompressPath() : originalPath;
                        if (TextUtils.isEmpty(originalPath)) {
                            imageSize = imageSize - 1;
                        }
                        Map<String, File> fileMap = new HashMap<>();
                        for (int i = 0; i < imageSize; i++) {
                            String key = "image" + (i + 1);
                            String value = selectedImages.get(i).getCompressPath();
                            fileMap.put(key, new File(value));
                            if (fileMap.size() == imageSize) {
                                trendPresenter.sendDynamicComment(fileMap, trendId, EmojiManager.formatText(commentEdit.getText().toString().trim()).toString());
                            }
                        }
                    } else {
                        trendPresenter.sendDynamicComment(null, trendId, EmojiManager.formatText(commentEdit.getText().toString().trim()).toString());
                    }
                }
                break;
        }
    }


    @Override
    public void onPositionChanged(int permissioncode, int result) {
        // Only code 97 with result 1 is handled. It marks the camera as granted and opens the
        // picker, as camera_permission does.
        if (permissioncode == 97) {
            if (result == 1) {
                cameraGranted = true;
                Intent intent = new Intent(context, PhotoActivity.class);
                intent.putExtra("num", 9);
                context.startActivity(intent);
            }
        }
    }

    @RxSubscribe(code = 66, observeOnThread = EventThread.MAIN)
    public void friend(UserInfo userInfo) {
        friendUserId = userInfo.getUserId();
        if (TextUtils.isEmpty(lastFriend)) {
            friendNickName = userInfo.getNickName();
            lastFriend = userInfo.getNickName();
            int index = commentEdit.getSelectionStart();
            commentEdit.getText().insert(index, "@" + userInfo.getNickName());
        } else {
            if (commentEdit.getText().toString().trim().contains("@" + lastFriend)) {
                friendNickName = userInfo.getNickName();
                String text = commentEdit.getText().toString().trim();
                // String.replace swaps every occurrence. setText then resets the whole text to its
                // trimmed form and fires the text watcher.
                text = text.replace("@" + lastFriend, "@" + userInfo.getNickName());
                commentEdit.setText(text);
                // setText drops the cursor, so it is moved to the end explicitly.
                commentEdit.setSelection(text.length());
                lastFriend = userInfo.getNickName();
            } else {
                friendNickName = userInfo.getNickName();
                lastFriend = userInfo.getNickName();
                int index = commentEdit.getSelectionStart();
                commentEdit.getText().insert(index, "@" + userInfo.getNickName());
            }
        }
    }

    /**
     * Unregisters before dismissing, and swallows any Throwable from either step.
     */
    public void dismissDialog() {
        try {
            if (dialog != null) {
                RxBus.getDefault().unregister(this);
                dialog.dismiss();
            }
        } catch (Throwable ignore) {
        }
    }

    @Override
    public void onRequestEnd(String tag) {
        dismissLoading();
    }

    @RxSubscribe(code = 172, observeOnThread = EventThread.MAIN)
    public void ime_permission(String result) {
        // Storage granted continues the chain with the camera request on 171. A refusal shows a
        // tip with code 169 and data "2", which writeFaile checks.
        if ("1".equals(result)) {
            PermissionUtils.requestPermissions((Activity) context, 171, "android.permission.CAMERA");
        } else {
            showTipDialog(169, "读写手机内部存储权限被拒绝,是否去设置", context.getString(R.string.dialog_cancel), context.getString(R.string.admin_setting), "2", true, false);
        }
    }

    @Override
    public void onRequestStart(String tag) {
        // The loading dialog stays up until onRequestEnd calls dismissLoading.
        showLoading(R.string.loading_hint, true);
    }

    public boolean isEmojiShowing() {
        // The answer comes entirely from the keyboard helper's consumeBackPress.
        // dismissIfEmojiHidden closes the dialog only when this returns false.
        return emojiPopup.consumeBackPress();
    }

    @Override
    public void onRequestError(String tag, String code, String message) {
        // Errors are toasted only while the dialog is visible, so a late response after closing
        // stays silent.
        if (isDialogShowing()) {
            ToastUtils.show(message);
        }
    }

    @Override
    public void onRequestSuccess(String tag, Object obj) {
        if (isDialogShowing()) {
            ToastUtils.show("评论成功");
            // Posts event 164 with an empty payload, then closes the dialog. dismissDialog
            // unregisters a second time.
            RxBus.getDefault().post(164, "");
            RxBus.getDefault().unregister(this);
            dismissDialog();
        }
    }

    public boolean isDialogShowing() {
        // Reports false when no dialog exists.
        return dialog != null ? dialog.isShowing() : false;
    }

    public void dismissIfEmojiHidden() {
        if (!isEmojiShowing()) {
            dismissDialog();
        }
    }

    /**
     * Shows loading until one of the compression callbacks dismisses it.
     */
    @RxSubscribe(code = 68, observeOnThread = EventThread.MAIN)
    public void photoSelect(ArrayList<Image> arrayList) {
        showLoading(R.string.loading_hint, true);
        photoRecycler.setVisibility(View.VISIBLE);

        int size = arrayList.size();
        // Only the final element is dropped, so a list of 10 becomes 9.
        if (size > 9) {
            arrayList.remove(size - 1);
        }

        ArrayList<TImage> imageItems = TUtils.getTImagesWithImages(arrayList, TImage.FromType.OTHER);
        int maxWidth = ScreenUtils.getScreenWidth();
        int maxHeight = ScreenUtils.getScreenHeight();
        // Caps each image at 200 * 1024 bytes, with the longer screen side as the pixel limit. For
        // example, 1080 x 2340 gives 2340.
        CompressConfig config = new CompressConfig.Builder()
                .setMaxSize(200 * 1024)
                .setMaxPixel(maxWidth >= maxHeight ? maxWidth : maxHeight)
                .enableReserveRaw(true)
                .create();

        CompressImageImpl.of(context, config, imageItems, new CompressImage.CompressListener() {
            @Override
            public void onCompressSuccess(ArrayList<TImage> images) {
                dismissLoading();
                // A new pick replaces earlier selections instead of adding to them.
                selectedImages = images;
                photoAdapter.setImages(images, true);
                photoAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCompressFailed(ArrayList<TImage> images, String msg) {
                // On failure, selectedImages and the adapter are left as they were.
                dismissLoading();
                ToastUtils.show("图片有误，请重新选择");
            }
        }).compress();
    }

    public void setNotCancelable() {
        if (dialog != null) {
            dialog.setCancelable(false);
        }
    }

    /**
     * The content view is set only here, so nothing appears until this is called. ADJUST_RESIZE
     * lets the bottom panel move above the soft keyboard. Any Throwable while showing is
     * swallowed.
     */
    public void showDialog() {
        try {
            dialog.setContentView(dialogView);
            Window window = dialog.getWindow();
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            window.getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            dialog.show();
        } catch (Throwable ignore) {
        }
    }


    public void showTipDialog(int rxCode, String hint, String sure, String cancel, Object obj, boolean isDeposite, boolean isXiaBiInsufficient) {
        // Only one tip at a time. A request arriving while a tip is visible is ignored.
        if (tipDialog == null || !tipDialog.isShowing()) {
            // rxCode and obj are handed to ConfirmDialog. The subscribers for 169 and 170 act on
            // the data "2" that callers pass here.
            tipDialog = new ConfirmDialog(context, rxCode, 0, hint, sure, cancel, isXiaBiInsufficient);
            tipDialog.setDeposit(isDeposite);
            tipDialog.setData(obj);
            tipDialog.show();
        }
    }


    public void showLoading(int hint, boolean cancelable) {
        // cancelable only takes effect when a new loading dialog is created, and a reused one
        // keeps its original setting.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.createLoadingDialog((Activity) context, hint, cancelable);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }


    @RxSubscribe(code = 67, observeOnThread = EventThread.MAIN)
    public void topic(TopicBean topicBean) {
        // The topic id is kept as a string by concatenating it with an empty string.
        topicId = "" + topicBean.getId();
        if (TextUtils.isEmpty(lastTopic)) {
            topicTitle = topicBean.getTopic_title();
            lastTopic = topicBean.getTopic_title();
            int index = commentEdit.getSelectionStart();
            commentEdit.getText().insert(index, "#" + topicBean.getTopic_title());
        } else {
            if (commentEdit.getText().toString().trim().contains("#" + lastTopic)) {
                topicTitle = topicBean.getTopic_title();
                String text = commentEdit.getText().toString().trim();
                text = text.replace("#" + lastTopic, "#" + topicBean.getTopic_title());
                commentEdit.setText(text);
                commentEdit.setSelection(text.length());
                lastTopic = topicBean.getTopic_title();
            } else {
                topicTitle = topicBean.getTopic_title();
                lastTopic = topicBean.getTopic_title();
                int index = commentEdit.getSelectionStart();
                commentEdit.getText().insert(index, "#" + topicBean.getTopic_title());
            }
        }
    }

    /**
     * Paired with the tip that ime_permission shows with code 169, and acts only on data "2".
     */
    @RxSubscribe(code = 169, observeOnThread = EventThread.MAIN)
    public void writeFaile(String measge) {
        if (TextUtils.equals("2", measge)) {
            UiUtils.openAppSettings((Activity) context);
        }
    }

    // Highlights the selected topic and friend mentions in the input text
    private class CommentTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The listener is removed while the highlight spans are updated on the live text.
            // It is re-added last.
            commentEdit.removeTextChangedListener(textWatcher);
            commentEdit.getText();

            Spannable spannable = s;
            // Removes every ForegroundColorSpan in the text, not only those set here, so both
            // highlights are rebuilt from scratch on each edit.
            for (ForegroundColorSpan old : s.getSpans(0, s.length(), ForegroundColorSpan.class)) {
                s.removeSpan(old);
            }

            if (!TextUtils.isEmpty(topicTitle)) {
                if (s.toString().contains("#" + topicTitle)) {
                    // indexOf colors only the first occurrence. In "#a x #a", only the first "#a"
                    // is highlighted.
                    int start = s.toString().indexOf("#" + topicTitle);
                    int end = ("#" + topicTitle).length() + start;
                    // INCLUSIVE_EXCLUSIVE lets text typed at the start join the span, but the next
                    // edit recomputes the spans anyway.
                    spannable.setSpan(new ForegroundColorSpan(UiUtils.getColorCompat(R.color.color_fe2c55)), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                } else {
                    // Any earlier highlight was already cleared above.
                }
            }

            if (!TextUtils.isEmpty(friendNickName)) {
                // Mentions get a different color from topics, and a mention is checked
                // independently of the topic.
                if (s.toString().contains("@" + friendNickName)) {
                    int start = s.toString().indexOf("@" + friendNickName);
                    int end = ("@" + friendNickName).length() + start;
                    spannable.setSpan(new ForegroundColorSpan(UiUtils.getColorCompat(R.color.color_0086ff)), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                } else {
                    // Any earlier highlight was already cleared above.
                }
            }

            // Spans are set on the live text, so the cursor, emoji and composing state stay as
            // they are.
            commentEdit.addTextChangedListener(textWatcher);
        }
    }
}
