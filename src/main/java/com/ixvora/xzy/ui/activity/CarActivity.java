/*
 * Shows the user's cart as groups of items and lets them tick items, see a total, buy the ticked
 * items or delete them. The ticked items are kept in the application-wide pay list in
 * AMTApplication, which the buy, delete, check-all and total code all read, and every cart reload
 * empties it. The cart comes from ShowCartRequest, sent from initData and onRefresh, and deletions
 * go through DelCarPresenter. Both report back through onRequestSuccess and onRequestError by tag.
 * RxBus codes 46 to 49 let other code set a group's check, the check-all icon and the total, and
 * editMode switches the bottom bar between the buy controls and the delete controls.
 */
package com.ixvora.xzy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.app.AMTApplication;
import com.ixvora.xzy.bean.CarBean;
import com.ixvora.xzy.bean.PayBean;
import com.ixvora.xzy.request.DelCarPresenter;
import com.ixvora.xzy.request.ShowCartRequest;
import com.ixvora.xzy.adapter.CarAdapter;
import com.ixvora.xzy.common.base.BaseActivity;
import com.ixvora.xzy.util.ToastUtils;
import com.ixvora.xzy.util.ClickUtils;
import com.ixvora.xzy.util.ScreenUtils;
import com.ixvora.xzy.util.BackgroundUtils;
import com.ixvora.xzy.util.UiUtils;
import com.ixvora.xzy.util.PreferenceUtils;
import com.ixvora.xzy.rxbus.EventThread;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.rxbus.RxSubscribe;
import com.ixvora.xzy.ui.widget.PublicSwipeRecyclerView;
import com.ixvora.xzy.ui.widget.PublicTitle;
import com.ixvora.xzy.ui.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 购物车
 */
public class CarActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Filled by findViewById in initView.
     */
    PublicTitle titleBar;
    TextView buyTv;
    TextView checkAllTv;
    TextView moneyTv;
    TextView hopeTv;
    TextView delTv;
    PublicSwipeRecyclerView swipeRecyclerView;

    CarAdapter carAdapter;
    ShowCartRequest listPresenter;
    DelCarPresenter delPresenter;

    String carTag = "ShowCar", delTag = "DelCarPresenter";
    /**
     * One inner list per entry of the cart response map. It is null until the first successful
     * load, and the buy, delete and check-all handlers return early while it is null or empty.
     */
    List<List<CarBean>> goodsGroups;
    /**
     * Follows the check-all icon. It is set by a click or by code 48 and reset to false on every
     * reload.
     */
    boolean allChecked = false;
    /**
     * False shows the total and buy button, true shows the two edit buttons.
     */
    boolean editMode = false;

    /**
     * 显示购物车列表
     *
     * @param groups
     */
    private void showCarList(List<List<CarBean>> groups) {
        swipeRecyclerView.setEmptyViewVisibility(View.GONE);
        swipeRecyclerView.getRecyclerView().setVisibility(View.VISIBLE);
        carAdapter.setList(groups);
    }

    public void showEmpty(String tag) {
        swipeRecyclerView.showEmpty(R.mipmap.wudingdan, getString(R.string.no_data));
        swipeRecyclerView.setEmptyViewOnClcik(this);
    }

    @RxSubscribe(code = 48, observeOnThread = EventThread.MAIN)
    public void check(int isCheck) {
        if (isCheck == 0) {
            allChecked = false;
            checkAllTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.car_normal, 0, 0, 0);
        } else {
            allChecked = true;
            checkAllTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.car_check, 0, 0, 0);
        }
    }

    @RxSubscribe(code = 46, observeOnThread = EventThread.MAIN)
    public void checkAll(String s) {
        for (int i = 0; i < goodsGroups.size(); i++) {
            for (int j = 0; j < goodsGroups.get(i).size(); j++) {
                if (TextUtils.equals(goodsGroups.get(i).get(j).getKey() + "", s)) {
                    carAdapter.setGroupChecked(1, i);
                    return;
                }
            }
        }
    }

    @RxSubscribe(code = 47, observeOnThread = EventThread.MAIN)
    public void checkNoAll(String s) {
        for (int i = 0; i < goodsGroups.size(); i++) {
            for (int j = 0; j < goodsGroups.get(i).size(); j++) {
                if (TextUtils.equals(goodsGroups.get(i).get(j).getKey() + "", s)) {
                    carAdapter.setGroupChecked(0, i);
                    return;
                }
            }
        }
    }

    @Override
    public void onItemClick(View view, Object item) {
        int id = view.getId();
        if (id == R.id.public_title_left) {
            finish();
        } else if (id == R.id.public_empty_view) {
            onRefresh();
        } else if (id == R.id.public_title_right) {
            // Swaps which bottom controls are visible, then flips the mode.
            if (!editMode) {
                moneyTv.setVisibility(View.GONE);
                buyTv.setVisibility(View.GONE);
                hopeTv.setVisibility(View.VISIBLE);
                delTv.setVisibility(View.VISIBLE);
            } else {
                moneyTv.setVisibility(View.VISIBLE);
                buyTv.setVisibility(View.VISIBLE);
                hopeTv.setVisibility(View.GONE);
                delTv.setVisibility(View.GONE);
            }
            editMode = !editMode;
        } else if (R.id.buy_tv == id) {
            if (goodsGroups == null || goodsGroups.size() <= 0) {
                return;
            }
            // An empty pay list means nothing is ticked. Otherwise the order screen opens with
            // type "1" and the cart closes.
            if (AMTApplication.getPayBeanList().size() <= 0) {
                ToastUtils.show("请选择您要购买的商品");
                return;
            }
            Intent intent = new Intent(CarActivity.this, ComfirmOrderActivity.class);
            intent.putExtra("type", "1");
            startActivity(intent);
            finish();
        } else if (R.id.del_tv == id) {
            if (goodsGroups == null || goodsGroups.size() <= 0) {
                return;
            }
            if (AMTApplication.getPayBeanList().size() <= 0) {
                ToastUtils.show("请选择您要操作的商品");
                return;
            }
            // The ticked items go by their keys, joined with commas.
            StringBuilder keys = new StringBuilder();
            for (List<CarBean> group : goodsGroups) {
                for (CarBean car : group) {
                    // For example, ticked keys 12 and 15 give "12,15".
                    if (car.isCheck()) keys.append(keys.length() > 0 ? "," : "").append(car.getKey());
                }
            }
            // On success, the delTag branch of onRequestSuccess leaves edit mode and reloads the
            // cart.
            delPresenter.delCart(AMTApplication.getUserInfo().getUserId(), keys.toString());
        } else if (R.id.check_all == id) {
            if (goodsGroups == null || goodsGroups.size() <= 0) {
                return;
            }
            // Clearing unticks every item and empties the pay list. Checking ticks every item and
            // then adds each one to the pay list, passing getA() as text along with false.
            if (allChecked) {
                for (int i = 0; i < goodsGroups.size(); i++) {
                    for (int j = 0; j < goodsGroups.get(i).size(); j++) {
                        goodsGroups.get(i).get(j).setCheck(false);
                        goodsGroups.get(i).get(j).setCheckAll(false);
                    }
                }
                allChecked = false;
                checkAllTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.car_normal, 0, 0, 0);
                carAdapter.notifyDataSetChanged();
                AMTApplication.clearPayList();
            } else {
                for (int i = 0; i < goodsGroups.size(); i++) {
                    for (int j = 0; j < goodsGroups.get(i).size(); j++) {
                        goodsGroups.get(i).get(j).setCheck(true);
                        goodsGroups.get(i).get(j).setCheckAll(true);
                    }
                }
                allChecked = true;
                checkAllTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.car_check, 0, 0, 0);
                carAdapter.notifyDataSetChanged();
                for (int i = 0; i < goodsGroups.size(); i++) {
                    for (int j = 0; j < goodsGroups.get(i).size(); j++) {
                        AMTApplication.addCarItem(goodsGroups.get(i).get(j), goodsGroups.get(i).get(j).getA() + "",
                                false);
                    }
                }
            }
        }
    }

    @Override
    public void onRequestFinished(String tag) {
        // Stops the spinner after either request.
        swipeRecyclerView.setRefreshing(false);
    }

    @Override
    public void onRequestStart(String tag) {
        swipeRecyclerView.setRefreshing(true);
    }

    @Override
    public void onRequestError(String tag, String result, String message) {
        if (isFinishing()) return;
        // A failed cart load shows the empty view with no toast, and any other failure shows its
        // message.
        if (!TextUtils.equals(tag, carTag))
            ToastUtils.show(message);
        if (TextUtils.equals(tag, carTag)) {
            showEmpty(tag);
        }
    }

    @Override
    public void onRequestSuccess(String tag, Object obj) {
        if (isFinishing()) return;
        if (TextUtils.equals(tag, carTag)) {
            // Each reload starts with nothing selected, so a selection made before the reload does
            // not carry over.
            allChecked = false;
            checkAllTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.car_normal, 0, 0, 0);
            AMTApplication.clearPayList();
            Map<?, List<CarBean>> map = (Map<?, List<CarBean>>) obj;
            List<List<CarBean>> data = new ArrayList<>();
            int num = 0;
            // For example, a map with entries of 2 and 3 items gives two groups, and 5 is stored
            // under KEY_CAR_GOOD_NUM. Group order follows the map's iteration order.
            for (Map.Entry<?, List<CarBean>> entry : map.entrySet()) {
                data.add(entry.getValue());
                num += entry.getValue().size();
            }
            PreferenceUtils.put("KEY_CAR_GOOD_NUM", num);
            if (data.isEmpty()) {
                // The emptied cart replaces the old groups, so deleted goods can't be selected or
                // bought.
                goodsGroups = data;
                showEmpty(tag);
                return;
            }
            goodsGroups = data;
            showCarList(data);
        } else if (TextUtils.equals(tag, delTag)) {
            // After a delete, the normal bar comes back and the cart reloads.
            editMode = false;
            moneyTv.setVisibility(View.VISIBLE);
            buyTv.setVisibility(View.VISIBLE);
            hopeTv.setVisibility(View.GONE);
            delTv.setVisibility(View.GONE);
            onRefresh();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_bocket;
    }

    @Override
    protected int getTitleBarMode() {
        return 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        // The request is built on first use and reused, and the user id is passed as both
        // arguments.
        if (listPresenter == null)
            listPresenter = new ShowCartRequest(carTag, CarActivity.this);
        listPresenter.showCart2(AMTApplication.getUserInfo().getUserId(), AMTApplication.getUserInfo().getUserId());
    }

    @RxSubscribe(code = 49, observeOnThread = EventThread.MAIN)
    public void refreshMoney(String s) {
        // Adds up the amount text of every pay-list entry, cast to PayBean. For example, 20.5 and
        // 30 give "总计：50.5押金".
        float money = 0f;
        for (int i = 0; i < AMTApplication.getPayBeanList().size(); i++) {
            money += Double.parseDouble(((PayBean) AMTApplication.getPayBeanList().get(i)).getAmount());
        }
        moneyTv.setText("总计：" + money + "押金");
    }

    @Override
    public void initData() {
        // Registered before the first request so bus events reach this activity, and unregistered
        // in onDestroy.
        RxBus.getDefault().register(this);
        delPresenter = new DelCarPresenter(delTag, this);
        if (listPresenter == null)
            listPresenter = new ShowCartRequest(carTag, CarActivity.this);
        listPresenter.showCart2(AMTApplication.getUserInfo().getUserId(), AMTApplication.getUserInfo().getUserId());
    }

    @Override
    public void initListener() {
        ClickUtils.bindClick(titleBar.getLeftIv(), this);
        // The right title text uses the text variant of the click binding.
        ClickUtils.bindTextClick(titleBar.getRightTv(), this);
        ClickUtils.bindClick(buyTv, this);
        ClickUtils.bindClick(hopeTv, this);
        ClickUtils.bindClick(delTv, this);
        ClickUtils.bindClick(checkAllTv, this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar = (PublicTitle) findViewById(R.id.public_title_fl);
        buyTv = (TextView) findViewById(R.id.buy_tv);
        checkAllTv = (TextView) findViewById(R.id.check_all);
        moneyTv = (TextView) findViewById(R.id.money_tv);
        hopeTv = (TextView) findViewById(R.id.hope_tv);
        delTv = (TextView) findViewById(R.id.del_tv);
        swipeRecyclerView = (PublicSwipeRecyclerView) findViewById(R.id.public_swipe_recyclerview);

        titleBar.setTitleTv("道具篮");
        titleBar.getRightTv().setText("管理");
        // Puts a 10 dp gap in color f5f5f5 between items.
        DividerItemDecoration decoration = new DividerItemDecoration(this,
                0, ScreenUtils.dp2px(10.0F),
                UiUtils.getColor(R.color.color_f5f5f5));
        swipeRecyclerView.addItemDecoration(decoration);
        carAdapter = new CarAdapter(this, this);
        // Linear list with this activity as refresh listener, so a pull calls onRefresh.
        swipeRecyclerView.initLinearRefresh(this);
        swipeRecyclerView.setRecyclerViewAdapter(carAdapter);
        BackgroundUtils.setStrokeBackground(hopeTv, 1.0F, R.color.color_e5e5e5,
                30, 0);
        BackgroundUtils.setStrokeBackground(delTv, 1.0F, R.color.color_e5e5e5,
                30, 0);
    }
}
