package co.lujun.androidtagview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for androidtagview (not served here), under the name the code imports: one tag of a
 * TagContainerLayout, and in c_2 the tag click listener its screens implement. A tap on a tag
 * reports b(position, text), a long press c(position, text); a(position) is the tag's remove
 * action, which these plain tags do not draw.
 */
public class b_2 extends TextView {

    public interface c_2 {
        void a(int position);

        void b(int position, String text);

        void c(int position, String text);
    }

    b_2(Context context, final int position, final String text) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        setText(text);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        setTextColor(0xFF333333);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setPadding((int) (12 * density), (int) (6 * density), (int) (12 * density), (int) (6 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFF2F2F2);
        background.setCornerRadius(14 * density);
        setBackground(background);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                c_2 listener = listener();
                if (listener != null) {
                    listener.b(position, text);
                }
            }
        });
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                c_2 listener = listener();
                if (listener != null) {
                    listener.c(position, text);
                }
                return listener != null;
            }
        });
    }

    private c_2 listener() {
        return getParent() instanceof TagContainerLayout ? ((TagContainerLayout) getParent()).listener : null;
    }
}
