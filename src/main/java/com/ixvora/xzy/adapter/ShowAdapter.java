/*
 * Shows post cards either as a two-column waterfall (displayMode 0, item_xiuji) or as a list
 * layout (item_xiuji_list). In waterfall mode, each card is sized to a fixed column width and to
 * the cover image's aspect ratio. The footer depends on the type string: "0" shows the add time
 * and a delete icon, and any other value shows a like icon and the author. When isMine is set, the
 * author comes from the signed-in user held by AMTApplication. setList swaps in the list and
 * redraws everything. Row taps report the bean and taps on the right-hand icon report the
 * position.
 */
package com.ixvora.xzy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.app.AMTApplication;
import com.ixvora.xzy.bean.ShowBean;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.ui.widget.MyImageView;
import com.ixvora.xzy.util.BackgroundUtils;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.ScreenUtils;

import java.util.List;

/**
 * 动态列表adapter
 */
public class ShowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private List<ShowBean> items;
    private ClickListener listener;
    private final LayoutInflater inflater;
    private String type;
    private boolean isMine;
    private int pageIndex = 0;
    private int pageSize = 0;
    private int imageSize = (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(5.0F) * 2 - ScreenUtils.dp2px(10.0F)) / 3;
    private int itemWidth;
    private String typeName;
    /**
     * Read in onCreateViewHolder and onBindViewHolder. Holders already created keep the layout
     * they were inflated with, so set this before the list is first shown.
     */
    int displayMode;
    private int gridMode;

    public ShowAdapter(Context mContext, ClickListener MyOnClickListenerWithView, String type, boolean isMine) {
        this.context = mContext;
        this.listener = MyOnClickListenerWithView;
        this.type = type;
        this.isMine = isMine;
        this.inflater = LayoutInflater.from(mContext);
        //计算单个格子的宽度
        itemWidth = (ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(10.0F) * 3) / 2;
    }

    public void setListener(ClickListener MyOnClickListenerWithView) {
        this.listener = MyOnClickListenerWithView;
    }

    public void setDisplayMode(int type) {
        displayMode = type;
    }

    @Override
    public int getItemCount() {
        if (items != null && items.size() > 0) {
            return items.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ShowViewHolder vh = (ShowViewHolder) holder;
        final ShowBean bean = items.get(position);

        // Type 3 posts show the pause overlay. Every other type hides it, which resets recycled
        // holders.
        if (bean.getType() == 3) {
            vh.pauseIcon.setVisibility(View.VISIBLE);
        } else {
            vh.pauseIcon.setVisibility(View.GONE);
        }
        //自适应高度
        int viewHeight = (int) (itemWidth * 1.0 / bean.getImg_width() * bean.getImg_height());
        // Only waterfall mode resizes the card. With itemWidth 495 and a 1000×1500 image, the
        // height is 495 / 1000 × 1500 = 742px. The list layout keeps its XML size and background.
        if (displayMode == 0) {
            ViewGroup.LayoutParams layoutParams = vh.rootLayout.getLayoutParams();
            layoutParams.width = itemWidth;
            layoutParams.height = viewHeight;

            vh.rootLayout.setLayoutParams(layoutParams);

            BackgroundUtils.setCornerRadiiRawBackground(vh.rootLayout,
                    1,
                    R.color.color_eeeeee,
                    4, 4, 4, 4,
                    R.color.color_ffffff);
        }
        com.ixvora.xzy.util.ImageLoader2.getInstance().loadRounded(vh.coverImage, bean.getPhoto_cover(), R.mipmap.no_good, 4);
        vh.nameText.setText(bean.getTitle());
        //底部内容
        if (TextUtils.equals(type, "0")) {
            // Type "0" hides the avatar, puts the add time on the left and shows only a delete
            // icon on the right.
            vh.headImage.setVisibility(View.GONE);
            vh.leftText.setText(bean.getAdd_time());
            vh.rightText.setVisibility(View.VISIBLE);
            vh.rightText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.xiuji_del, 0, 0, 0);
            vh.rightText.setText("");
        } else {
            // The text is cleared so that only the left compound icon shows. It is pressed when
            // is_my_like is 1 and normal otherwise.
            vh.rightText.setVisibility(View.VISIBLE);
            vh.rightText.setText("");
            if (bean.getIs_my_like() == 1) {
                vh.rightText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.xiuji_pressed, 0, 0, 0);
            } else {
                vh.rightText.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.xiuji_normal, 0, 0, 0);
            }
            vh.headImage.setVisibility(View.VISIBLE);
            // For the user's own posts, the name and avatar come from the current user info
            // instead of from each bean.
            if (isMine) {
                vh.leftText.setText(AMTApplication.getUserInfo().getNickName());
                com.ixvora.xzy.util.ImageLoader2.getInstance().loadCircle(vh.headImage, AMTApplication.getUserInfo().getHeadImg(), R.mipmap.headimg);
            } else {
                vh.leftText.setText(bean.getNickname());
                com.ixvora.xzy.util.ImageLoader2.getInstance().loadCircle(vh.headImage, bean.getHead_img(), R.mipmap.headimg);
            }
        }
        // The row click carries the bean, while the right-hand icon carries the position. The
        // listener tells the two apart by payload.
        ClickUtils.bindClick(vh.rootLayout, listener, bean);

        ClickUtils.bindClick(vh.rightText, listener, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        if (displayMode == 0) {
            return new ShowViewHolder(inflater.inflate(R.layout.item_xiuji, viewGroup, false));
        }
        return new ShowViewHolder(inflater.inflate(R.layout.item_xiuji_list, viewGroup, false));
    }

    /**
     * Replaces the list reference without copying it and redraws every row.
     */
    public void setList(List<ShowBean> list) {
        items = list;

        notifyDataSetChanged();
    }

    protected static class ShowViewHolder extends RecyclerView.ViewHolder {
        MyImageView coverImage;
        ImageView headImage;
        ImageView pauseIcon;
        TextView nameText;
        TextView leftText;
        TextView rightText;
        RelativeLayout rootLayout;

        public ShowViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.shop_iv);
            headImage = itemView.findViewById(R.id.head_iv);
            nameText = itemView.findViewById(R.id.name_tv);
            leftText = itemView.findViewById(R.id.left_tv);
            rightText = itemView.findViewById(R.id.right_tv);
            rootLayout = itemView.findViewById(R.id.rl);
            pauseIcon = itemView.findViewById(R.id.pause_iv);
        }
    }

}
