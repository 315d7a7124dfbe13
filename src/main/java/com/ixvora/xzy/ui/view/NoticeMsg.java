/*
 * Banner that prompts about location access or disabled notifications and reports taps on its
 * button. The pending flags and state decide what shows: state 8 is the location prompt, 9 the
 * notifications prompt, and 0 nothing, with location taking precedence. Tapping the button posts
 * RxBus code 96 carrying the current state, so listeners learn which prompt was acted on. Child
 * views are bound in onFinishInflate, so the text-setting methods need an XML-inflated instance.
 */
package com.ixvora.xzy.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.bean.UserInfo;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.util.BackgroundUtils;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.rxbus.RxBus;

public class NoticeMsg extends LinearLayout implements ClickListener{
    /**
     * Which prompt is shown: 0 none, 8 location, 9 notifications, or any value passed to
     * setNoticeContent.
     */
    int state = 0;
    boolean locationPending = false;
    boolean notificationPending = false;
    TextView contentView;
    TextView btnView;
    public NoticeMsg(Context context) {
        super(context);
    }

    public NoticeMsg(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NoticeMsg(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置内容
     * @param content
     */
    public void setNoticeContent(String content,String btnText,int state){
        // Stores the caller's state, which a later button tap reports, without changing
        // visibility.
        this.state = state;
        contentView.setText(content);
        btnView.setText(btnText);
    }

    /**
     * Only records the flag; setNoticeMsg applies it to the view.
     */
    public void setLocation(boolean isPending){
        locationPending = isPending;
    }
    public void setNotifications(boolean isPending){
        notificationPending = isPending;
    }
    public void showLocationNotice(){
        locationPending = true;
        setVisibility(View.VISIBLE);
        state = 8;
        contentView.setText(R.string.notice_loaction);
        btnView.setText(R.string.notice_loaction_btn);
    }

    /**
     * Skipped while a location prompt is pending or any prompt is already showing, so it never
     * replaces another one.
     */
    public void showNotificationNotice(){
        if(locationPending || state != 0){
            return;
        }
        notificationPending = true;
        setVisibility(View.VISIBLE);
        state = 9;
        contentView.setText(R.string.notifications_close);
        btnView.setText(R.string.notifications_close_btn);
    }
    /**
     * Re-evaluates the flags: location first, then notifications. Otherwise state resets to 0 and
     * the banner hides again.
     */
    public void setNoticeMsg(UserInfo userInfo) {
        setVisibility(View.VISIBLE);
        if(locationPending){
            state = 8;
            contentView.setText(R.string.notice_loaction);
            btnView.setText(R.string.notice_loaction_btn);
            return;
        }
        if(notificationPending){
            state = 9;
            contentView.setText(R.string.notifications_close);
            btnView.setText(R.string.notifications_close_btn);
            return;
        }
        state = 0;
        setVisibility(View.GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentView = findViewById(R.id.main_notice_msg_content);
        btnView = findViewById(R.id.main_notice_msg_btn);
        ClickUtils.bindClick(btnView,this);
        BackgroundUtils.setRoundedBackground(btnView, 0.0f, 0x00000000, 22, R.color.color_ffffff);
    }

    @Override
    public void onClick2(View view, Object data) {
        switch(view.getId()){
            case R.id.main_notice_msg_btn:
                // state is posted as it is, for example 8 after showLocationNotice.
                RxBus.getDefault().post(96,state);
                break;
        }
    }
}
