/*
 * RelativeLayout row for one timeline entry, with a node icon, a title and a date. onFinishInflate
 * looks up the three child views by ID, so the setters work only on instances inflated from XML
 * that contains them.
 */
package com.ixvora.xzy.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvora.xzy.R;

public class ItemWuLiuTimeLine extends RelativeLayout {

    /**
     * The icon is drawn as the top compound drawable of this TextView, set by setNodeTv.
     */
    TextView nodeView;//时间轴图标
    MyTextView titleView;//标题内容
    MyTextView dateView;//日期显示

    Context context;


    public ItemWuLiuTimeLine(Context context) {
        super(context);
        this.context = context;
    }

    public ItemWuLiuTimeLine(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ItemWuLiuTimeLine(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * color is a color resource ID, resolved through MyTextView.setTextColorTv.
     */
    public void setTitle(String title,int color){
        titleView.setTextColorTv(color);
        titleView.setText(title);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        nodeView = findViewById(R.id.item_wuliu_node);
        titleView = findViewById(R.id.item_wuliu_title);
        dateView = findViewById(R.id.item_wuliu_date);
    }

    public void setDateTv(String date){
        dateView.setText(date);
    }

    /**
     * resId is a drawable resource placed above the text; the zeros leave the other sides without
     * drawables.
     */
    public void setNodeTv(int resId){
        nodeView.setCompoundDrawablesWithIntrinsicBounds(0,resId,0,0);
    }
}
