/*
 * Builds the pop-up once in its constructor, a TextView row per entry in list order, then sizes
 * the window; the only action is the close button.
 */
package com.ixvora.xzy.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.bean.ActivityBean;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.ScreenUtils;
import com.ixvora.xzy.util.UiUtils;

import java.util.List;

/**
 * The promotion pop-up: the titles of the running activities, and a button that closes it.
 */
public class ActiveListDialog extends Dialog implements ClickListener {

    public ActiveListDialog(Context context, List<ActivityBean> activities) {
        super(context, R.style.dialogTancStyle);
        setContentView(R.layout.dialog_active_list);
        LinearLayout list = (LinearLayout) findViewById(R.id.dialog_active_list_ll);
        // 12 dp as pixels, truncated: density 2.0 gives 24 and density 1.5 gives 18.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        // activities must not be null; an empty list leaves only the close button.
        for (ActivityBean activity : activities) {
            TextView row = new TextView(context);
            row.setText(activity.getTitle());
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            row.setTextColor(UiUtils.getColor(R.color.color_222222));
            row.setPadding(padding, padding, padding, padding);
            list.addView(row);
        }
        ClickUtils.bindClick(findViewById(R.id.dialog_active_list_close), this);
        Window window = getWindow();
        // Three quarters of the screen width, multiplied before dividing in ints, so 1080 gives
        // 810; the height follows the rows.
        window.setLayout(ScreenUtils.getScreenWidth() * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public void onClick2(View view, Object o) {
        // The close button is the only view bound to this listener, so any click dismisses the
        // dialog.
        dismiss();
    }
}
