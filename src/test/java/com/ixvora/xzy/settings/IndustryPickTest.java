package com.ixvora.xzy.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.Screens;
import com.ixvora.xzy.bean.Industry;
import com.ixvora.xzy.db.IndustryCache;
import com.ixvora.xzy.rxbus.EventThread;
import com.ixvora.xzy.rxbus.RxBus;
import com.ixvora.xzy.rxbus.RxSubscribe;
import com.ixvora.xzy.ui.activity.IndustryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Picking an industry: two lists, the top industries and those of the chosen one. Nothing in the
 * app fills IndustryCache (no request names industries), so the test fills it.
 */
@RunWith(RobolectricTestRunner.class)
public class IndustryPickTest {
    private static final int PICKED = 299;
    private String picked;

    @RxSubscribe(code = PICKED, observeOnThread = EventThread.MAIN)
    public void picked(String name) {
        picked = name;
    }

    private static Industry industry(int parent, int id, String name) {
        Industry industry = new Industry();
        industry.setParentId(parent);
        industry.setIndustryId(id);
        industry.setName(name);
        return industry;
    }

    @Before
    public void setUp() {
        Screens.reset();
        IndustryCache.getInstance().saveIndustries(new Industry[]{industry(0, 1, "互联网"), industry(0, 2, "文化传媒"),
                industry(1, 11, "软件开发"), industry(2, 21, "摄影"), industry(2, 22, "影视制作")});
        RxBus.getDefault().register(this);
    }

    private static String row(RecyclerView list, int position) {
        return ((TextView) list.getChildAt(position)).getText().toString();
    }

    @Test
    public void choosingATopIndustryListsItsOwnAndAPickIsHandedBack() throws Exception {
        Activity screen = Screens.start(IndustryActivity.class, new Intent().putExtra("rxcode", PICKED));
        RecyclerView top = screen.findViewById(R.id.activity_industry_parent_rv);
        RecyclerView own = screen.findViewById(R.id.activity_industry_child_rv);
        assertEquals("软件开发", row(own, 0));
        Screens.click(top.getChildAt(1));
        Screens.await(() -> own.getChildCount() == 2);
        assertEquals("影视制作", row(own, 1));
        Screens.click(own.getChildAt(1));
        assertEquals("影视制作", picked);
        assertTrue(screen.isFinishing());
    }
}
