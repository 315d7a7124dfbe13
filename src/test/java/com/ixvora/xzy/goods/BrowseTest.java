package com.ixvora.xzy.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.ixvora.xzy.R;
import com.ixvora.xzy.Screens;
import com.ixvora.xzy.ui.activity.BrandMainActivity;
import com.ixvora.xzy.ui.activity.FilterActivity;
import com.ixvora.xzy.ui.activity.SecondFilterActivity;
import com.ixvora.xzy.ui.activity.XiLieActivity;
import com.ixvora.xzy.ui.activity.XiLieMainActivity;
import com.ixvora.xzy.ui.fragment.HomeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home tab, a sub-class, the filter, a brand's and a series' pages. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    /**
     * Each test starts from Screens.reset(), so the assertions rest on the seeded data and not on
     * what an earlier test changed.
     */
    @Before
    public void setUp() {
        Screens.reset();
    }

    /**
     * An explicit intent for the given screen; each test adds the extras that screen reads.
     */
    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /**
     * The whole window's view tree, so a text search is not limited to one list.
     */
    private static View root(Activity screen) {
        return screen.getWindow().getDecorView();
    }

    /** From the start, a new user's home tab shows a page per class with its sub-classes and goods. */
    @Test
    public void homeTabShowsTheClassesAndTheirGoods() throws Exception {
        FragmentActivity main = Screens.launch();
        View page = Screens.page(main, HomeFragment.class).findViewById(R.id.vp);
        // The home pages fill in only after their answer arrives. A tap before this goods shows
        // would find nothing.
        Screens.await(() -> Screens.text(page, "明制立领长袄马面裙") != null);
        Screens.tap(page.findViewById(R.id.rv_fragment_home_type), "复古连衣裙");
        // Robolectric records the started intent without running the next screen, so its extras
        // can be checked directly.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SecondFilterActivity.class.getName(), next.getComponent().getClassName());
        // The sub-class id travels as the string extra "goodId".
        assertEquals("12", next.getStringExtra("goodId"));
    }

    /** A sub-class page lists the class's goods and the brands, a brand opens its page. */
    @Test
    public void subClassListsItsGoodsAndBrands() throws Exception {
        // These are the same "goodId" and "goodName" extras the home tab passes.
        Activity sub = Screens.start(SecondFilterActivity.class,
                intent(SecondFilterActivity.class).putExtra("goodId", "11").putExtra("goodName", "汉服"));
        Screens.await(() -> Screens.text(root(sub), "宋制褙子三件套") != null);
        // Class 11 has exactly two goods in the seeded data.
        assertEquals(2, ((android.support.v7.widget.RecyclerView) sub.findViewById(R.id.shop_rv)).getAdapter().getItemCount());
        Screens.tap(sub.findViewById(R.id.rv_fragment_home_type), "汉尚华莲");
        Intent next = shadowOf(sub).getNextStartedActivity();
        assertEquals(BrandMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("21", next.getStringExtra("itemid"));
    }

    /** A brand's page shows its series count, series and goods; a series opens its page. */
    @Test
    public void brandPageShowsItsSeriesAndGoods() throws Exception {
        Activity brand = Screens.start(BrandMainActivity.class, intent(BrandMainActivity.class)
                .putExtra("itemid", "21").putExtra("china", "汉尚华莲").putExtra("english", "Hanshang"));
        // The series count and the goods may arrive in separate answers, so the test waits for
        // both.
        Screens.await(() -> Screens.text(root(brand), "2个系列") != null && Screens.text(root(brand), "宋制褙子三件套") != null);
        Screens.tap(brand.findViewById(R.id.rv), "明制系列");
        assertEquals("31", shadowOf(brand).getNextStartedActivity().getStringExtra("itemid"));
    }

    /** A series page shows its goods and brand (read from the answer), the brand leads back. */
    @Test
    public void seriesPageShowsItsGoodsAndBrand() throws Exception {
        Activity series = Screens.start(XiLieMainActivity.class, intent(XiLieMainActivity.class)
                .putExtra("itemid", "32").putExtra("china", "宋制系列").putExtra("english", "Song"));
        Screens.await(() -> Screens.text(root(series), "宋制褙子三件套") != null);
        // The goods of another series must not show, so the list is limited to series 32.
        assertNull(Screens.text(root(series), "明制立领长袄马面裙"));
        // The extras carry only the series' id and names. The brand label comes from the answer.
        Screens.tap(root(series), "所属品牌：汉尚华莲");
        assertEquals("21", shadowOf(series).getNextStartedActivity().getStringExtra("itemid"));
    }

    /** The filter from a brand page shows the series (class 12 has none) and brands of the class chosen. */
    @Test
    public void filterShowsTheSeriesAndBrandsOfTheChosenClass() throws Exception {
        // The filter's classes are the ones the home tab loaded, so the main screen is launched
        // first.
        Screens.launch(); // the home tab loads the goods classes
        Activity brand = Screens.start(BrandMainActivity.class, intent(BrandMainActivity.class).putExtra("itemid", "24"));
        Screens.click(brand.findViewById(R.id.fenlei_rl));
        FilterActivity filter = (FilterActivity) Screens.next(brand);
        Screens.await(() -> Screens.text(root(filter), "宋制系列") != null && Screens.text(root(filter), "森系工坊") != null);
        Screens.tap(root(filter), "复古连衣裙");
        // Class 12 has no series. Once it is chosen, the series shown before must disappear.
        Screens.await(() -> Screens.text(root(filter), "宋制系列") == null);
        Screens.tap(root(filter), "森系工坊");
        Intent next = shadowOf(filter).getNextStartedActivity();
        assertEquals(BrandMainActivity.class.getName(), next.getComponent().getClassName());
        // The chosen brand opens a brand page again, now for brand 24.
        assertEquals("24", next.getStringExtra("itemid"));
    }

    /** The related-series list an article opens (a series id, no goods) shows the series' goods. */
    @Test
    public void seriesGoodsOfAnArticle() throws Exception {
        // Only a series id is passed, and no goods. The list must load the goods itself.
        Activity list = Screens.start(XiLieActivity.class, intent(XiLieActivity.class).putExtra("xiLieId", "36"));
        Screens.await(() -> Screens.text(root(list), "永生花手捧花") != null);
        Screens.tap(root(list), "复古胶片相机道具");
        assertEquals("107", shadowOf(list).getNextStartedActivity().getStringExtra("itemid"));
    }
}
