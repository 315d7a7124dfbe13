/*
 * Picks an industry from a two-level list and hands its name back over RxBus. initData loads the
 * top-level industries (those under parent id "0") from IndustryCache, marks the first one
 * selected and fills the second list with its children. Tapping a parent moves the selection and
 * swaps in that parent's children. Tapping a child posts the child's name under the rxcode from
 * the intent and closes the screen. parentList and childList are shared by initData and
 * onItemClick and are indexed by the clicked position.
 */
package com.ixvora.xzy.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.ixvora.xzy.R;
import com.ixvora.xzy.bean.Industry;
import com.ixvora.xzy.bean.IndustryListAdapter;
import com.ixvora.xzy.db.IndustryCache;
import com.ixvora.xzy.util.UiUtils;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.ui.rxbinding2.view.RxView;
import com.ixvora.xzy.ui.widget.PublicTitle;
import com.ixvora.xzy.ui.widget.DividerItemDecoration;
import com.ixvora.xzy.common.base.BaseTitleActivity;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class IndustryActivity extends BaseTitleActivity {

    PublicTitle title;
    RecyclerView parentRecyclerView;
    IndustryListAdapter parentAdapter;
    List<Industry> parentList;
    RecyclerView childRecyclerView;
    IndustryListAdapter childAdapter;
    List<Industry> childList;
    /**
     * Read from the "rxcode" extra, defaulting to -1, and used as the bus code when a child is
     * chosen.
     */
    int rxCode;

    @Override
    public void onItemClick(View view, Object data) {
        // Both adapters report clicks here. A click whose view sits in the parent list is treated
        // as a parent tap, and data is the item position.
        if (view.getParent() == parentRecyclerView) {
            int position = (int) data;
            Industry temp = parentList.get(position);
            // Tapping the parent that is already selected does nothing, so the child list is not
            // reloaded.
            if (temp.isSel()) return;
            // Clearing every flag before setting one keeps exactly one parent selected.
            for (Industry industry : parentList) {
                industry.setSel(false);
            }
            temp.setSel(true);
            // Children are looked up by the parent's id as a string: for example, id 12 is passed
            // as {"12"}.
            childList = IndustryCache.getInstance().getIndustries(new String[]{Integer.toString(temp.getIndustryId())});
            parentAdapter.notifyDataSetChanged();
            childAdapter.setList(childList);
        } else {
            // childList always belongs to the currently selected parent, so the position maps to
            // an item on screen.
            RxBus.getDefault().post(rxCode, childList.get((int) data).getName());
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_industry;
    }

    @Override
    protected int getTitleBarId() {
        return 0;
    }

    @Override
    public void initData() {
        rxCode = getIntent().getIntExtra("rxcode", -1);
        title.setTitleTv(getString(R.string.industry_title));
        title.setDefaultBackground();

        LinearLayoutManager parentLayoutManager = new LinearLayoutManager(this);
        parentRecyclerView.setHasFixedSize(true);
        parentRecyclerView.setLayoutManager(parentLayoutManager);
        LinearLayoutManager childLayoutManager = new LinearLayoutManager(this);
        childRecyclerView.setHasFixedSize(true);
        childRecyclerView.setLayoutManager(childLayoutManager);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, LinearLayout.HORIZONTAL, 1, UiUtils.getColorCompat(R.color.color_f0f0f0));
        parentRecyclerView.addItemDecoration(itemDecoration);
        childRecyclerView.addItemDecoration(itemDecoration);

        parentAdapter = new IndustryListAdapter(this, this);
        parentRecyclerView.setAdapter(parentAdapter);
        childAdapter = new IndustryListAdapter(this, this);
        childRecyclerView.setAdapter(childAdapter);

        // The cache must return at least one top-level entry, because get(0) below throws on an
        // empty list.
        parentList = IndustryCache.getInstance().getIndustries(new String[]{"0"});
        //第一个要选择
        parentList.get(0).setSel(true);
        childList = IndustryCache.getInstance().getIndustries(new String[]{Integer.toString(parentList.get(0).getIndustryId())});
        parentAdapter.setList(parentList);
        childAdapter.setList(childList);
    }

    @Override
    public void initListener() {
        // 防止快速点击
        RxView.clicks(title.getLeftIv()).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) {
                finish();
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        title = (PublicTitle) findViewById(R.id.activity_industry_title);
        parentRecyclerView = (RecyclerView) findViewById(R.id.activity_industry_parent_rv);
        childRecyclerView = (RecyclerView) findViewById(R.id.activity_industry_child_rv);
    }
}
