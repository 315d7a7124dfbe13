/*
 * Shows the logged-in user's header and counts and turns each row into a screen launch. initData
 * fills the counts from an empty MineBean first, then, when logged in, draws the stored nickname
 * and avatar and asks MineInfoRequest for the real counts, which onSuccess writes over them. Every
 * id in ROWS shares one click handler, which checks the login again on each click and picks the
 * target screen and its extras from the view id.
 */
package com.ixvora.xzy.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.app.AMTApplication;
import com.ixvora.xzy.bean.MineBean;
import com.ixvora.xzy.bean.UserInfo;
import com.ixvora.xzy.common.base.BaseFragment;
import com.ixvora.xzy.request.MineInfoRequest;
import com.ixvora.xzy.ui.activity.AttentionActivity;
import com.ixvora.xzy.ui.activity.AttentionShopActivity;
import com.ixvora.xzy.ui.activity.AttentionUserActivity;
import com.ixvora.xzy.ui.activity.CollectAndLikeActivity;
import com.ixvora.xzy.ui.activity.EntryActivity;
import com.ixvora.xzy.ui.activity.FansActivity;
import com.ixvora.xzy.ui.activity.FavoriteActivity;
import com.ixvora.xzy.ui.activity.FeedBackActivity;
import com.ixvora.xzy.ui.activity.FriendActivity;
import com.ixvora.xzy.ui.activity.InvivateActivity;
import com.ixvora.xzy.ui.activity.MyFeedBackActivity;
import com.ixvora.xzy.ui.activity.MyOrderActivity;
import com.ixvora.xzy.ui.activity.MyTrendActivity;
import com.ixvora.xzy.ui.activity.SettingActivity;
import com.ixvora.xzy.ui.activity.SystemMessageActivity;
import com.ixvora.xzy.ui.activity.UserDetailActivity;
import com.ixvora.xzy.ui.activity.VipActivity;
import com.ixvora.xzy.ui.activity.XiuJiActivity;
import com.ixvora.xzy.ui.activity.YongJinDetailActivity;
import com.ixvora.xzy.ui.activity.YueDetailActivity;
import com.ixvora.xzy.ui.activity.ZuJiActivity;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.ImageLoader2;
import com.ixvora.xzy.util.PreferenceUtils;

/**
 * The user's own page (MainActivity tab 4): avatar, nickname and the counts of MineInfoRequest (the
 * header opens the user's own profile), then one row for each screen of the user's own things.
 * Logged out, every click opens EntryActivity.
 */
public class MineFragment extends BaseFragment {
    /**
     * Every clickable view, header first; setListeners binds each one to onClick, so a new row
     * needs its id here and a case in onClick.
     */
    private static final int[] ROWS = {R.id.mine_head_ll, R.id.mine_order_tv, R.id.mine_yue_tv, R.id.mine_yongjin_tv,
            R.id.mine_favorite_tv, R.id.mine_zuji_tv, R.id.mine_fans_tv, R.id.mine_new_fans_tv,
            R.id.mine_attention_user_tv, R.id.mine_attention_shop_tv, R.id.mine_trend_tv, R.id.mine_xiuji_tv,
            R.id.mine_collect_tv, R.id.mine_like_tv, R.id.mine_friend_tv, R.id.mine_message_tv,
            R.id.mine_my_feedback_tv, R.id.mine_feedback_tv, R.id.mine_vip_tv, R.id.mine_invite_tv, R.id.mine_setting_tv};

    View rootView;
    ImageView headIv;
    TextView nicknameTv;
    TextView attentionCountTv, fanCountTv, dynamicCountTv, showCountTv, wishCountTv, historyCountTv, shopCountTv;

    MineInfoRequest minePresenter;
    /**
     * Checked in onSuccess so only this request's reply updates the counts.
     */
    String mineTag = "MineInfoPresenter";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        rootView = view;
        headIv = (ImageView) view.findViewById(R.id.mine_head_iv);
        nicknameTv = (TextView) view.findViewById(R.id.mine_nickname_tv);
        attentionCountTv = (TextView) view.findViewById(R.id.mine_attention_count_tv);
        fanCountTv = (TextView) view.findViewById(R.id.mine_fan_count_tv);
        dynamicCountTv = (TextView) view.findViewById(R.id.mine_dynamic_count_tv);
        showCountTv = (TextView) view.findViewById(R.id.mine_show_count_tv);
        wishCountTv = (TextView) view.findViewById(R.id.mine_wish_count_tv);
        historyCountTv = (TextView) view.findViewById(R.id.mine_history_count_tv);
        shopCountTv = (TextView) view.findViewById(R.id.mine_shop_count_tv);
    }

    @Override
    protected void initData() {
        // Fills every count from an empty bean, so the texts have values before the reply and keep
        // them when logged out.
        showCounts(new MineBean());
        // Logged out, the header shows a login prompt and no request is sent.
        if (!isLoggedIn()) {
            nicknameTv.setText(R.string.mine_login);
            return;
        }
        UserInfo userInfo = AMTApplication.getUserInfo();
        nicknameTv.setText(userInfo.getNickName());
        ImageLoader2.getInstance().loadCircle(headIv, userInfo.getHeadImg(), R.mipmap.headimg);
        minePresenter = new MineInfoRequest(mineTag, this);
        // Asks with the stored user id; the reply lands in onSuccess or onError.
        minePresenter.loadMine(userInfo.getUserId());
    }

    @Override
    protected void setListeners() {
        for (int id : ROWS) {
            ClickUtils.setOnClick(rootView.findViewById(id), this);
        }
    }

    private boolean isLoggedIn() {
        UserInfo userInfo = AMTApplication.getUserInfo();
        // Logged in needs all four: stored user info, a non-empty user id, a non-empty mobile and
        // the KEY_IS_LOGIN flag set to true, a missing flag counting as false.
        return userInfo != null && !TextUtils.isEmpty(userInfo.getUserId()) && !TextUtils.isEmpty(userInfo.getMobile())
                && (Boolean) PreferenceUtils.get("KEY_IS_LOGIN", false);
    }

    private void showCounts(MineBean mine) {
        attentionCountTv.setText(getString(R.string.mine_attention_count, mine.getAttention_count()));
        fanCountTv.setText(getString(R.string.mine_fan_count, mine.getFan_count()));
        dynamicCountTv.setText(getString(R.string.mine_dynamic_count, mine.getDynamic_count()));
        showCountTv.setText(getString(R.string.mine_show_count, mine.getShow_count()));
        wishCountTv.setText(getString(R.string.mine_wish_count, mine.getWish_count()));
        historyCountTv.setText(getString(R.string.mine_history_count, mine.getHistory_count()));
        // The shop count shows collection_count.
        shopCountTv.setText(getString(R.string.mine_shop_count, mine.getCollection_count()));
    }

    @Override
    public void onSuccess(String tag, Object data) {
        // Replies after the fragment is detached are dropped, since getString in showCounts needs
        // the fragment attached to its activity.
        if (!isAdded())
            return;
        if (TextUtils.equals(mineTag, tag)) {
            showCounts((MineBean) data);
        }
    }

    @Override
    public void onError(String tag, String code, String message) {
        if (!isAdded())
            return;
        showMessage(message);
    }

    @Override
    public void onClick(View v, Object data) {
        // Checked on each click, not only in initData, so a logout after the page loaded still
        // sends every row to the entry screen.
        if (!isLoggedIn()) {
            startActivity(new Intent(getActivity(), EntryActivity.class));
            return;
        }
        // The user's own id goes to the profile and to the screens that list one user's things.
        String userId = AMTApplication.getUserInfo().getUserId();
        Intent intent = null;
        switch (v.getId()) {
            case R.id.mine_head_ll:
                intent = new Intent(getActivity(), UserDetailActivity.class).putExtra("user_id", userId);
                break;
            case R.id.mine_order_tv:
                intent = new Intent(getActivity(), MyOrderActivity.class).putExtra("curItem", 0);
                break;
            case R.id.mine_yue_tv:
                intent = new Intent(getActivity(), YueDetailActivity.class);
                break;
            case R.id.mine_yongjin_tv:
                intent = new Intent(getActivity(), YongJinDetailActivity.class);
                break;
            case R.id.mine_favorite_tv:
                intent = new Intent(getActivity(), FavoriteActivity.class).putExtra("userId", userId);
                break;
            case R.id.mine_zuji_tv:
                intent = new Intent(getActivity(), ZuJiActivity.class).putExtra("userId", userId);
                break;
            case R.id.mine_fans_tv:
                intent = new Intent(getActivity(), FansActivity.class).putExtra("userId", userId);
                break;
            case R.id.mine_new_fans_tv:
                intent = new Intent(getActivity(), AttentionActivity.class);
                break;
            case R.id.mine_attention_user_tv:
                intent = new Intent(getActivity(), AttentionUserActivity.class).putExtra("isFans", false).putExtra("userId", userId);
                break;
            case R.id.mine_attention_shop_tv:
                intent = new Intent(getActivity(), AttentionShopActivity.class).putExtra("userId", userId);
                break;
            case R.id.mine_trend_tv:
                intent = new Intent(getActivity(), MyTrendActivity.class);
                break;
            case R.id.mine_xiuji_tv:
                intent = new Intent(getActivity(), XiuJiActivity.class).putExtra("type", "0");
                break;
            case R.id.mine_collect_tv:
                // Collections and likes share one screen, told apart by isCollect.
                intent = new Intent(getActivity(), CollectAndLikeActivity.class).putExtra("isCollect", true);
                break;
            case R.id.mine_like_tv:
                intent = new Intent(getActivity(), CollectAndLikeActivity.class).putExtra("isCollect", false);
                break;
            case R.id.mine_friend_tv:
                intent = new Intent(getActivity(), FriendActivity.class);
                break;
            case R.id.mine_message_tv:
                intent = new Intent(getActivity(), SystemMessageActivity.class);
                break;
            case R.id.mine_my_feedback_tv:
                intent = new Intent(getActivity(), MyFeedBackActivity.class);
                break;
            case R.id.mine_feedback_tv:
                intent = new Intent(getActivity(), FeedBackActivity.class);
                break;
            case R.id.mine_vip_tv:
                intent = new Intent(getActivity(), VipActivity.class).putExtra("isSplash", false);
                break;
            case R.id.mine_invite_tv:
                intent = new Intent(getActivity(), InvivateActivity.class).putExtra("type", 1);
                break;
            case R.id.mine_setting_tv:
                intent = new Intent(getActivity(), SettingActivity.class);
                break;
        }
        // An id with no case leaves intent null, and nothing opens.
        if (intent != null) {
            startActivity(intent);
        }
    }
}
