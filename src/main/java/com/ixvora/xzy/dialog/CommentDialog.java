/*
 * Builds a bottom-anchored comment dialog where the user writes a new comment or a reply, with
 * emoji pages, an @-mention, one topic tag and compressed images, and then submits it through one
 * of two requests. The constructor inflates and wires every view and registers the instance on
 * RxBus. Picked friends, topics, photos, permission answers and confirm-dialog choices arrive as
 * RxBus events by code and are merged into the edit text or the image list. Publishing uses the
 * reply request when isReply is set and the comment request otherwise. The BaseDataView callbacks
 * then drive the loading dialog, the toasts and the final dismissal.
 */
package com.ixvora.xzy.dialog;

import android.Manifest;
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
import com.ixvora.xzy.adapter.ImageGridAdapter;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.listener.PositionChangeListener;
import com.ixvora.xzy.emoji.EmojiAdapter;
import com.ixvora.xzy.emoji.EmojiIndicatorView;
import com.ixvora.xzy.emoji.EmojiInputHelper;
import com.ixvora.xzy.emoji.EmojiKeyboard;
import com.ixvora.xzy.emoji.EmojiManager;
import com.ixvora.xzy.emoji.GridPagerAdapter;
import com.ixvora.xzy.mvp.view.BaseDataView;
import com.ixvora.xzy.request.ShowCommentReplyRequest;
import com.ixvora.xzy.request.ShowCommentRequest;
import com.ixvora.xzy.rxbus.EventThread;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.rxbus.RxSubscribe;
import com.ixvora.xzy.ui.activity.AtFriendActivity;
import com.ixvora.xzy.ui.activity.PhotoActivity;
import com.ixvora.xzy.util.BackgroundUtils;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.PermissionUtils;
import com.ixvora.xzy.util.ScreenUtils;
import com.ixvora.xzy.util.ToastUtils;
import com.ixvora.xzy.util.UiUtils;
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
 * 评论框
 */
public class CommentDialog implements ClickListener, BaseDataView, PositionChangeListener {
    /**
     * Must be an Activity, because initViews, the permission requests, the loading dialog and the
     * settings shortcut all cast it; any other Context throws ClassCastException while the
     * constructor is still running.
     */
    private Context context;

    //发表评论
    ShowCommentRequest addCommentRequest;
    /**
     * Tag handed to the comment request; the BaseDataView callbacks receive it but treat both
     * requests the same way.
     */
    String addCommentTag = "postAddUserDynamicComment";

    //回复评论
    ShowCommentReplyRequest replyRequest;
    String replyCommentTag = "PostAddUserDynamicCommentReply";

    /**
     * Target of a new comment; it is read only when isReply is false.
     */
    String showId = "";
    boolean isReply = false;//是否是回复评论
    /**
     * Target of a reply; commentName is used only to build the reply hint.
     */
    String commentId;
    String commentName = "";
    private View contentView;
    private Dialog dialog;
    RelativeLayout bottomLayout;
    LinearLayout bottomLinear;
    EditText commentEdit;
    ImageView emojiButton;
    private ViewPager emojiPager;
    private EmojiIndicatorView emojiIndicator;
    private GridPagerAdapter emojiAdapter;
    private EmojiKeyboard emojiKeyboard;
    LinearLayout emojiLayout;
    LinearLayout containerLayout;
    TextView publishButton;
    ImageView picButton;
    ImageView videoButton;
    ImageView atButton;
    RecyclerView photoRecycler;

    /**
     * 评论选中的图片数据
     */
    List<TImage> selectedImages = new ArrayList<>();

    //图片适配器
    ImageGridAdapter photoAdapter;

    int commentSpacing;
    /**
     * Created lazily by showLoading and set back to null by dismissLoading, so the next
     * showLoading builds a fresh one.
     */
    Dialog loadingDialog = null;
    private ConfirmDialog tipDialog;


    /**
     * All setup runs here, so the instance is subscribed to RxBus as soon as it is built, before
     * showDialog is called.
     */
    public CommentDialog(Context mContext, String showId, boolean isReply, String commentId, String commentName) {
        this.context = mContext;
        this.showId = showId;
        this.commentId = commentId;
        this.commentName = commentName;
        this.isReply = isReply;
        initViews();
    }

    /**
     * Builds one emoji page of seven columns; padding doubles as horizontal spacing and twice
     * padding as vertical spacing, which matches the height worked out in initEmojiPages. Item
     * clicks go to the shared EmojiInputHelper instance that initViews points at commentEdit.
     */
    private GridView createEmojiGrid(List<EmojiManager.EmojiItem> emotionNames, int gvWidth, int padding, int itemWidth, int gvHeight) {
        GridView gridView = new GridView(context);
        gridView.setSelector(android.R.color.transparent);
        gridView.setNumColumns(7);
        gridView.setPadding(padding, padding, padding, padding);
        gridView.setHorizontalSpacing(padding);
        gridView.setVerticalSpacing(padding * 2);
        gridView.setLayoutParams(new ViewGroup.LayoutParams(gvWidth, gvHeight));
        EmojiAdapter adapter = new EmojiAdapter(context, emotionNames, itemWidth);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(EmojiInputHelper.getInstance(context, 120).createItemClickListener());
        return gridView;
    }

    /**
     * Order matters here: the requests need this as their view, initEmojiPages needs emojiPager
     * and emojiIndicator already found, and the EmojiKeyboard builder needs the emoji layout,
     * container, edit text and button.
     */
    private void initViews() {
        addCommentRequest = new ShowCommentRequest(addCommentTag, this);
        replyRequest = new ShowCommentReplyRequest(replyCommentTag, this);
        EmojiManager.init(context);
        // Subscribes the @RxSubscribe methods; the dismiss listener below undoes this, so a
        // dismissal by back press or outside tap also stops the events.
        RxBus.getDefault().register(this);
        dialog = new Dialog(context, R.style.dialogTancStyle);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                RxBus.getDefault().unregister(CommentDialog.this);
            }
        });
        // Only inflated here; it is attached to the dialog in showDialog.
        contentView = LinearLayout.inflate(context, R.layout.dialog_comment, null);
        bottomLayout = contentView.findViewById(R.id.bottom_rl);
        bottomLinear = contentView.findViewById(R.id.bottom_ll);
        commentEdit = contentView.findViewById(R.id.bottom_edit);
        emojiButton = contentView.findViewById(R.id.comment_emoji);
        emojiPager = contentView.findViewById(R.id.vp_complate_emotion_layout);
        emojiIndicator = contentView.findViewById(R.id.ll_point_group);
        emojiLayout = contentView.findViewById(R.id.emoji_ll);
        containerLayout = contentView.findViewById(R.id.ll_container);
        publishButton = contentView.findViewById(R.id.publish_btn);
        picButton = contentView.findViewById(R.id.comment_pic);
        videoButton = contentView.findViewById(R.id.comment_video);
        atButton = contentView.findViewById(R.id.comment_at);
        photoRecycler = contentView.findViewById(R.id.photo_rv);
        BackgroundUtils.setRoundedBackground(publishButton, 0f, 0, 23, R.color.color_008aff);
        ClickUtils.setClickListener(publishButton, this);
        ClickUtils.setClickListener(atButton, this);
        ClickUtils.setClickListener(picButton, this);
        ClickUtils.setClickListener(videoButton, this);
        initEmojiPages();
        // Links the emoji panel, content area, edit text and emoji button so the keyboard helper
        // can toggle between soft input and the emoji panel.
        emojiKeyboard = EmojiKeyboard.with((Activity) context, true, false).setEmotionView(emojiLayout).bindToContent(containerLayout).bindToEditText(commentEdit).bindToEmotionButton(emojiButton).build();
        EmojiInputHelper.getInstance(context, 120).setEditText(commentEdit);
        // Kept in a field so afterTextChanged can remove and re-add the very same instance.
        textWatcher = new CommentTextWatcher();
        commentEdit.addTextChangedListener(textWatcher);
        photoRecycler.setPadding(ScreenUtils.dp2px(7f), 0, 0, 0);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        photoRecycler.setHasFixedSize(true);
        photoRecycler.setLayoutManager(manager);
        photoAdapter = new ImageGridAdapter(context, this, 4, 3, 0, true);
        photoRecycler.setAdapter(photoAdapter);
        if (isReply) {
            commentEdit.setHint("回复:" + commentName);
        } else {
            commentEdit.setHint("说点什么呢...");
        }
        emojiPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Remembers the last selected page so the indicator can move the highlight from the
            // old dot to the new one; it starts at 0, the pager's first page.
            int currentPage = 0;

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                emojiIndicator.switchSelectedDot(currentPage, i);
                currentPage = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * 初始化表情
     */
    private void initEmojiPages() {
        // Example: a 1080 px screen at density 3 gives spacing 36, so gridWidth = 1080 − 8×36 =
        // 792 and item width = 792/7 = 113 (integer division). The 8 covers the 6 gaps between 7
        // columns plus left and right padding.
        int mGvWidth = ScreenUtils.getScreenWidth();
        int mNumColumns = 7;
        int mNumRows = 3;
        int mGvHSpacing = ScreenUtils.dp2px(12f);
        int mGvVSpacing = mGvHSpacing * 2;
        int gridWidth = mGvWidth - mGvHSpacing * 8;
        int mItemWidth = gridWidth / mNumColumns;
        // Three rows plus three vertical spacings: two gaps between rows, plus top and bottom
        // padding that together equal one vertical spacing. With the numbers above, 113×3 + 72×3 =
        // 555 px.
        int mGvHeight = mItemWidth * mNumRows + mGvVSpacing * 3;
        List<GridView> gridViews = new ArrayList<>();
        List<EmojiManager.EmojiItem> itemList = new ArrayList<>();
        EmojiManager.init(context);
        // Emojis are cut into pages of 20, so for example 45 emojis become pages of 20, 20 and 5
        // and three indicator dots.
        for (EmojiManager.EmojiItem item : EmojiManager.getEmojiList()) {
            itemList.add(item);
            // 每页 20 个表情
            if (itemList.size() == 20) {
                gridViews.add(createEmojiGrid(itemList, mGvWidth, mGvHSpacing, mItemWidth, mGvHeight));
                itemList = new ArrayList<>();
            }
        }
        // Adds the partial last page; if the emoji list is empty, no pages and zero dots are
        // created.
        if (itemList.size() > 0) {
            gridViews.add(createEmojiGrid(itemList, mGvWidth, mGvHSpacing, mItemWidth, mGvHeight));
        }
        emojiIndicator.setDotCount(gridViews.size());
        emojiAdapter = new GridPagerAdapter(gridViews);
        emojiPager.setAdapter(emojiAdapter);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                mGvWidth, mGvHeight);
        emojiPager.setLayoutParams(params);//简单地应用给ViewPager
    }

    /**
     * Repeated calls are harmless thanks to the null check; if dismiss throws, the exception is
     * swallowed and the field keeps its old dialog.
     */
    public void dismissLoading() {
        if (loadingDialog != null) {
            try {
                loadingDialog.dismiss();
                loadingDialog = null;
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Single click dispatcher for the dialog's buttons and the photo cancel action, chosen by view
     * id.
     */
    @Override
    public void onClick2(View view, Object obj) {
        switch (view.getId()) {
            case R.id.public_image_view_cancel://删除照片
                // obj must be an Integer position; the cast to the primitive int makes the next
                // call remove by index, not by object.
                int position = (int) obj;
                selectedImages.remove(position);
                photoAdapter.notifyDataSetChanged();
                if (selectedImages.size() <= 0) {
                    photoRecycler.setVisibility(View.GONE);
                }
                break;
            case R.id.publish_btn://发表
                // Whitespace-only text blocks both a comment and a reply, even when images are
                // selected.
                if (TextUtils.isEmpty(commentEdit.getText().toString().trim())) {
                    ToastUtils.show("请输入评论内容");
                    return;
                }
                if (isReply) {
                    // Example: three entries whose third has empty original and compress paths
                    // give length 2 and upload keys image1 and image2.
                    int length = selectedImages.size();
                    if (length >= 1) {
                        if (TextUtils.isEmpty(selectedImages.get(length - 1).getOriginalPath()) && TextUtils.isEmpty(selectedImages.get(length - 1).getCompressPath())) {
                            length--;
                        }
                        Map<String, File> fileMap = new HashMap<>();
                        // Keys are distinct, so the map reaches length entries only on the last
                        // pass, and the request is sent once. When length drops to 0, the loop
                        // never runs and nothing is submitted.
                        for (int i = 0; i < length; i++) {
                            String key = "image" + (i + 1);
                            // Only the compressed path is uploaded; the original path matters only
                            // for the placeholder test above.
                            String path = selectedImages.get(i).getCompressPath();
                            fileMap.put(key, new File(path));
                            if (fileMap.size() == length) {
                                // Text is trimmed, passed through EmojiManager.parseEmoji and
                                // converted to a string before sending.
                                replyRequest.submitCommentReply(fileMap, commentId, EmojiManager.parseEmoji(commentEdit.getText().toString().trim()).toString());
                            }
                        }
                    } else {
                        replyRequest.submitCommentReply(null, commentId, EmojiManager.parseEmoji(commentEdit.getText().toString().trim()).toString());
                    }
                } else {
                    // Same upload logic as the reply branch, but it targets showId through the
                    // comment request.
                    int length = selectedImages.size();
                    if (length >= 1) {
                        if (TextUtils.isEmpty(selectedImages.get(length - 1).getOriginalPath()) && TextUtils.isEmpty(selectedImages.get(length - 1).getCompressPath())) {
                            length--;
                        }
                        Map<String, File> fileMap = new HashMap<>();
                        for (int i = 0; i < length; i++) {
                            String key = "image" + (i + 1);
                            String path = selectedImages.get(i).getCompressPath();
                            fileMap.put(key, new File(path));
                            if (fileMap.size() == length) {
                                addCommentRequest.submitComment(fileMap, showId, EmojiManager.parseEmoji(commentEdit.getText().toString().trim()).toString());
                            }
                        }
                    } else {
                        addCommentRequest.submitComment(null, showId, EmojiManager.parseEmoji(commentEdit.getText().toString().trim()).toString());
                    }
                }
                break;
            case R.id.comment_at://@好友
                UiUtils.startActivityMaybeClose((Activity) context, AtFriendActivity.class, false);
                break;
            case R.id.comment_pic://图片
                // Until cameraGranted is set, the tap asks for storage permission with code 172,
                // which is the RxBus code of ime_permission; that handler then chains to the
                // camera request with 171.
                if (cameraGranted) {
                    Intent intent = new Intent(context, PhotoActivity.class);
                    // The "num" extra 9 is handed to PhotoActivity.
                    intent.putExtra("num", 9);
                    context.startActivity(intent);
                } else {
                    PermissionUtils.requestPermissions((Activity) context, 172, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                break;
            case R.id.comment_video://视频
                break;
            default:
                break;
        }
    }

    String topicId;
    String topicTitle;

    /**
     * Keeps at most one tracked topic tag. The first topic inserts "#title" at the cursor; later,
     * if the old "#name" is still present, it is renamed in place, otherwise the new tag is
     * inserted again. Example: "hi #Cats" plus topic Dogs gives "hi #Dogs".
     */
    @RxSubscribe(code = 67, observeOnThread = EventThread.MAIN)
    public void topic(TopicBean topicBean) {
        topicId = topicBean.getId() + "";
        if (TextUtils.isEmpty(topicName)) {
            topicName = topicBean.getTopic_title();
            topicTitle = topicBean.getTopic_title();
            int index = commentEdit.getSelectionStart();
            Editable editable = commentEdit.getText();
            editable.insert(index, "#" + topicBean.getTopic_title());
        } else {
            if (commentEdit.getText().toString().trim().contains("#" + topicName)) {
                // topicTitle is updated before setText, because setText fires afterTextChanged,
                // which colours the tag named by topicTitle.
                topicTitle = topicBean.getTopic_title();
                String content = commentEdit.getText().toString().trim();
                // String.replace renames every occurrence, and the rebuilt text is trimmed, so
                // leading and trailing spaces are lost and the cursor jumps to the end.
                content = content.replace("#" + topicName, "#" + topicBean.getTopic_title());
                commentEdit.setText(content);
                commentEdit.setSelection(content.length());
                topicName = topicBean.getTopic_title();
            } else {
                topicName = topicBean.getTopic_title();
                topicTitle = topicBean.getTopic_title();
                int index = commentEdit.getSelectionStart();
                Editable editable = commentEdit.getText();
                editable.insert(index, "#" + topicBean.getTopic_title());
            }
        }
    }

    String userId;
    String atNickName;
    private String nickName;

    @RxSubscribe(code = 66, observeOnThread = EventThread.MAIN)
    public void friend(UserInfo userInfo) {
        userId = userInfo.getUserId();
        if (TextUtils.isEmpty(atNickName)) {
            nickName = userInfo.getNickName();
            atNickName = userInfo.getNickName();
            int index = commentEdit.getSelectionStart();
            Editable editable = commentEdit.getText();
            editable.insert(index, "@" + userInfo.getNickName());
        } else {
            if (commentEdit.getText().toString().trim().contains("@" + atNickName)) {
                // nickName is set before setText so the re-triggered watcher colours the new name
                // rather than the old one.
                nickName = userInfo.getNickName();
                String content = commentEdit.getText().toString().trim();
                content = content.replace("@" + atNickName, "@" + userInfo.getNickName());
                commentEdit.setText(content);
                commentEdit.setSelection(content.length());
                atNickName = userInfo.getNickName();
            } else {
                nickName = userInfo.getNickName();
                atNickName = userInfo.getNickName();
                int index = commentEdit.getSelectionStart();
                Editable editable = commentEdit.getText();
                editable.insert(index, "@" + userInfo.getNickName());
            }
        }
    }

    String topicName;

    CommentTextWatcher textWatcher;

    @Override
    public void onRequestStart(String tag) {
        showLoading(R.string.loading_hint, true);
    }

    @Override
    public void onRequestSuccess(String tag, Object obj) {
        // Acts only while the dialog is still on screen. It posts code 70 with an empty payload
        // and then closes the dialog.
        if (isDialogShowing()) {
            ToastUtils.show("评论成功");
            RxBus.getDefault().post(70, "");
            dismissCommentDialog();
        }
    }

    @Override
    public void onRequestError(String tag, String code, String message) {
        if (isDialogShowing()) {
            ToastUtils.show(message);
        }
    }

    /**
     * Runs after both success and error, so the loading dialog opened in onRequestStart is closed
     * either way.
     */
    @Override
    public void onRequestFinished(String tag) {
        dismissLoading();
    }


    public void disableCancel() {
        if (dialog != null) {
            dialog.setCancelable(false);
        }
    }

    /**
     * Sets the content on each call and shapes the window as full-width, bottom-aligned, resizing
     * for the keyboard, with the keyboard hidden at first. Any failure is swallowed, so the dialog
     * may simply not appear.
     */
    public void showDialog() {
        try {
            dialog.setContentView(contentView);
            Window window = dialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            window.getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            dialog.show();
        } catch (Throwable e) {
        }
    }

    /**
     * Unregisters before dismissing; the dismiss listener unregisters again, so both close paths
     * end the subscription.
     */
    public void dismissCommentDialog() {
        try {
            if (dialog != null) {
                RxBus.getDefault().unregister(this);
                dialog.dismiss();
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Lives only in this instance and starts false, so the first picture tap always goes through
     * the permission chain.
     */
    boolean cameraGranted = false;

    @Override
    public void onPositionChanged(int permissioncode, int result) {
        if (permissioncode == 97) {
            if (result == 1) {
                cameraGranted = true;
                Intent intent = new Intent(context, PhotoActivity.class);
                intent.putExtra("num", 9);
                context.startActivity(intent);
            }
        }
    }

    @RxSubscribe(code = 172, observeOnThread = EventThread.MAIN)
    public void ime_permission(String result) {
        if ("1".equals(result)) {
            PermissionUtils.requestPermissions((Activity) context, 171, Manifest.permission.CAMERA);
        } else {
            showTipDialog(169, "读写手机内部存储权限被拒绝,是否去设置", context.getString(R.string.dialog_cancel), context.getString(R.string.admin_setting), "2", true, false);
        }
    }

    @RxSubscribe(code = 169, observeOnThread = EventThread.MAIN)
    public void writeFaile(String measge) {
        if (TextUtils.equals("2", measge)) {
            UiUtils.openAppSettings((Activity) context);
        }
    }

    @RxSubscribe(code = 171, observeOnThread = EventThread.MAIN)
    public void camera_permission(String result) {
        if ("1".equals(result)) {
            cameraGranted = true;
            Intent intent = new Intent(context, PhotoActivity.class);
            intent.putExtra("num", 9);
            context.startActivity(intent);
        } else {
            showTipDialog(170, "相机权限被拒绝,是否去设置", context.getString(R.string.dialog_cancel), context.getString(R.string.admin_setting), "2", true, false);
        }
    }

    @RxSubscribe(code = 170, observeOnThread = EventThread.MAIN)
    public void cameraFaile(String measge) {
        if (TextUtils.equals("2", measge)) {
            UiUtils.openAppSettings((Activity) context);
        }
    }

    @RxSubscribe(code = 68, observeOnThread = EventThread.MAIN)
    public void photoSelect(ArrayList<Image> images) {
        showLoading(R.string.loading_hint, true);
        photoRecycler.setVisibility(View.VISIBLE);
        int length = images.size();
        int maximum = 9;
        // With more than nine entries, only the final one is removed.
        if (length > maximum) {
            images.remove(images.size() - 1);
        }
        ArrayList<TImage> tImageList = TUtils.getTImagesWithImages(images, TImage.FromType.OTHER);
        int screenWidth = ScreenUtils.getScreenWidth();
        int screenHeight = ScreenUtils.getScreenHeight();
        CompressConfig config = new CompressConfig.Builder()
                .setMaxSize(200 * 1024)
                .setMaxPixel(screenWidth >= screenHeight ? screenWidth : screenHeight)
                .enableReserveRaw(true)
                .create();
        CompressImageImpl.of(context, config, tImageList, new CompressImage.CompressListener() {
            @Override
            public void onCompressSuccess(ArrayList<TImage> images) {
                dismissLoading();
                // Success replaces the previous selection rather than appending to it. On failure,
                // selectedImages is left unchanged while the row stays visible.
                selectedImages = images;
                photoAdapter.setImages(images, true);
                photoAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCompressFailed(ArrayList<TImage> images, String msg) {
                dismissLoading();
                ToastUtils.show("图片有误，请重新选择");
            }
        }).compress();
    }

    public boolean isEmojiShowing() {
        return emojiKeyboard.isPanelShowing();
    }

    /**
     * Returns false when the dialog was never built, so callers can use it without a null check.
     */
    public boolean isDialogShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        } else {
            return false;
        }
    }

    private class CommentTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The watcher is detached while the highlight spans are updated on the live text.
            commentEdit.removeTextChangedListener(textWatcher);
            Spannable sp = editable;
            // Clearing first ensures that a tag that was edited away or renamed loses its old
            // colour.
            for (ForegroundColorSpan old : editable.getSpans(0, editable.length(), ForegroundColorSpan.class)) {
                editable.removeSpan(old);
            }
            if (!TextUtils.isEmpty(topicTitle)) {
                if (editable.toString().contains("#" + topicTitle)) {
                    int start = editable.toString().indexOf("#" + topicTitle);
                    int colorRed = UiUtils.getColorCompat(R.color.color_fe2c55);
                    // INCLUSIVE_EXCLUSIVE extends the colour to text typed at the tag's start but
                    // not at its end. Example: "#Dogs" at offset 3 spans 3 to 8.
                    sp.setSpan(new ForegroundColorSpan(colorRed), start, start + ("#" + topicTitle).length(),
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            if (!TextUtils.isEmpty(nickName)) {
                if (editable.toString().contains("@" + nickName)) {
                    int start = editable.toString().indexOf("@" + nickName);//获取关键字的起始位置
                    int colorRed = UiUtils.getColorCompat(R.color.color_0086ff);//设置关键字变色
                    sp.setSpan(new ForegroundColorSpan(colorRed), start, start + ("@" + nickName).length(),
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            // Spans are set on the live text, so the cursor, emoji and composing state stay as
            // they are.
            commentEdit.addTextChangedListener(textWatcher);
        }
    }

    /**
     * Builds a new ConfirmDialog only when none is showing, so a second request while one is up is
     * dropped. rxCode and obj are passed as its code and tag.
     */
    public void showTipDialog(int rxCode, String hint, String sure, String cancel, Object obj, boolean isDeposite, boolean isXiaBiInsufficient) {
        //显示提示对话框
        if (tipDialog == null || !tipDialog.isShowing()) {
            tipDialog = new ConfirmDialog(context, rxCode, 0, hint, sure, cancel, isXiaBiInsufficient);//提供id即可实现区分不同的弹框
            tipDialog.setDeposit(isDeposite);
            tipDialog.setTag(obj);
            tipDialog.show();
        }
    }

    /**
     * The dialog is created once and reused, so isCancelable takes effect only on the first call
     * after a reset.
     */
    public void showLoading(int hint, boolean isCancelable) {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.createLoadingDialog((Activity) context, hint, isCancelable);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Closes the comment dialog only when the emoji panel is hidden; otherwise it leaves
     * everything as it is.
     */
    public void closeIfNoEmoji() {
        if (!isEmojiShowing()) {
            dismissCommentDialog();
        }
    }
}
