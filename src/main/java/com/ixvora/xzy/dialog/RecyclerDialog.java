/*
 * Shows a bottom sheet that lists strings in a RecyclerView, with a cancel button underneath. Each
 * row click reaches onClick2 through DialogListAdapter, which receives this object as its
 * listener. The chosen position is posted on RxBus under the rxCode given to the constructor, so
 * callers get the result by subscribing to that code rather than through a callback. The type
 * value styles the cancel button and, for type 0, makes row 0 unselectable.
 */
package com.ixvora.xzy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.ui.widget.DividerItemDecoration;
import com.ixvora.xzy.util.BackgroundUtils;
import com.ixvora.xzy.util.ScreenUtils;
import com.ixvora.xzy.util.UiUtils;
import com.ixvora.xzy.adapter.DialogListAdapter;

/**
 * 显示RecyclerView
 *
 */
public class RecyclerDialog implements ClickListener {
    DialogListAdapter adapter;
    private View contentView;
    private TextView cancelTv;
    private Context context;
    private Dialog dialog;
    String[] items;
    RecyclerView recyclerView;
    /**
     * Event code under which the selected position is posted. The subscriber must listen on the
     * same value.
     */
    int rxCode;
    int type = 0;

    public RecyclerDialog(Context mContext, String[] mList, int mType, int rxCode) {
        this.context = mContext;
        this.items = mList;
        this.type = mType;
        this.rxCode = rxCode;
        initView();
    }

    private void initView() {
        this.dialog = new Dialog(this.context, R.style.dialogTancStyle);
        this.contentView = LinearLayout.inflate(this.context, R.layout.dialog_recyclerview, null);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.public_recyclerview_rv);
        cancelTv = (TextView) contentView.findViewById(R.id.dialog_exit_cancel);
        BackgroundUtils.setRoundedBackground(recyclerView, 0.0F, 0, 0, R.color.color_ffffff);
        LinearLayoutManager mManager = new LinearLayoutManager(context);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(mManager);
        // Thin divider between rows. setDrawLastLine(false) keeps a line from being drawn after
        // the final row.
        DividerItemDecoration decoration = new DividerItemDecoration(context, 0, 1, UiUtils.getColor(R.color.color_dedede));
        decoration.setDrawLastLine(false);
        recyclerView.addItemDecoration(decoration);
        adapter = new DialogListAdapter(context, items, type, this);
        recyclerView.setAdapter(adapter);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Types 2 and 3 both recolor the cancel text and differ only in size, 18 sp against 15 sp.
        // Other types keep the layout's styling.
        if (type == 2) {
            cancelTv.setTextColor(context.getResources().getColor(R.color.color_1e83ff));
            cancelTv.setTextSize(18);
        }
        if (type == 3) {
            cancelTv.setTextColor(context.getResources().getColor(R.color.color_1e83ff));
            cancelTv.setTextSize(15);
        }
    }

    public void dismiss() {
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Throwable e) {
        }
    }

    public boolean isShowing() {
        return dialog != null ? dialog.isShowing() : false;
    }

    @Override
    public void onClick2(View v, Object o) {
        // o carries the row position supplied by the adapter and is unboxed here before any check.
        int position = (int) o;

        // type 0: the first item cannot be selected
        if (type == 0&&position==0){
            return;
        }

        switch (v.getId()) {
            case R.id.item_dialog_recyclerview:
                // The position is posted before dismissing, so the subscriber receives it even if
                // dismissing fails silently.
                RxBus.getDefault().post(rxCode, position);
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Blocks back-key closing. After this, only the cancel button or a row tap that passes the
     * type 0 check closes the sheet.
     */
    public void setNotCancelable() {
        if (dialog != null) {
            dialog.setCancelable(false);
        }
    }

    public void show() {
        try {
            this.dialog.setContentView(this.contentView);
            Window win = this.dialog.getWindow();
            ScreenUtils.getScreenWidth();
            ScreenUtils.dp2px(10.0F);
            // The sheet is full screen width and content height, pinned to the bottom edge.
            // Failures while showing are swallowed.
            win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            win.setGravity(Gravity.BOTTOM);
            this.dialog.show();
        } catch (Throwable e) {
        }
    }

}
