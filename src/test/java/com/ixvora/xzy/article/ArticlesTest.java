/*
 * Drives the 潮闻 article screens under Robolectric against XzyServer. It covers the class pager on
 * MainActivity's tab, a single ChaoWenActivity with its body and related posts, the list of more
 * articles of a series, and SearchChaoWenActivity with its history. The server answers after a
 * screen is shown, so tests wait on adapter counts or visibility before they read texts. Where a
 * like is sent, they check the server's records.
 */
package com.ixvora.xzy.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvora.xzy.R;
import com.ixvora.xzy.Screens;
import com.ixvora.xzy.db.ChaoWenCache;
import com.ixvora.xzy.server.XzyServer;
import com.ixvora.xzy.ui.activity.ChaoWenActivity;
import com.ixvora.xzy.ui.activity.MainActivity;
import com.ixvora.xzy.ui.activity.SearchChaoWenActivity;
import com.ixvora.xzy.ui.fragment.ChaoWenFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The articles (潮闻): classes and their lists on the main screen's tab, an article, more of its
 * series, and the search, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticlesTest {

    @Before
    public void setUp() {
        Screens.reset();
    }

    @Test
    public void classesLoadAreCachedAndEachListsItsArticles() throws Exception {
        MainActivity main = Screens.launch();
        // Tab 2 shows ChaoWenFragment, whose view holds the pager of classes.
        Screens.click(main.findViewById(R.id.tab2_rl));
        View tab = Screens.page(main, ChaoWenFragment.class);
        ViewPager pages = tab.findViewById(R.id.vp);
        // Three classes arrive from the server; the same three are kept in ChaoWenCache, and the
        // one at index 1 is 器材.
        Screens.await(() -> pages.getAdapter().getCount() == 3);
        assertEquals("器材", pages.getAdapter().getPageTitle(1));
        assertEquals(3, ChaoWenCache.getInstance().loadAll().size());

        // Shows page 1 and waits for its list to hold that class's two articles.
        pages.setCurrentItem(1);
        RecyclerView list = pages.getChildAt(1).findViewById(R.id.shop_rv);
        Screens.await(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(Screens.texts(list).startsWith("A7M4 人像参数分享\n"));
        // the to-top button scrolls the page of the tab shown
        list.scrollToPosition(1);
        Screens.click(tab.findViewById(R.id.to_top_iv));
        assertEquals(0, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        Screens.click(list.getChildAt(0).findViewById(R.id.rl));
        // Tapping the first article starts an activity carrying its showId, 53.
        assertEquals("53", shadowOf(main).getNextStartedActivity().getStringExtra("showId"));
    }

    @Test
    public void articleShowsItsBodyAndRelatedPostsWhichCanBeLiked() throws Exception {
        Screens.login("1001");
        // Opens article 51 as user 1001, the user the like below is recorded for.
        ChaoWenActivity article = Screens.start(ChaoWenActivity.class, new Intent().putExtra("showId", "51"));
        RecyclerView posts = article.findViewById(R.id.jingxuan_rv);
        Screens.await(() -> posts.getAdapter().getItemCount() == 2);
        assertEquals("春日汉服出片指南", ((TextView) article.findViewById(R.id.chaowen_title)).getText());
        String body = shadowOf((WebView) article.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
        // The body handed to the WebView keeps its images, sized to width 100% and height auto.
        assertTrue(body, body.contains("<img src=") && body.contains("width=\"100%\" height=\"auto\""));
        assertTrue(Screens.texts(article.findViewById(R.id.new_rv)).contains("复古裙子怎么拍出电影感"));
        assertTrue(Screens.texts(article.findViewById(R.id.recommend_rv)).contains("明制立领长袄马面裙"));
        assertTrue(Screens.texts(posts).contains("马面裙外景，风一吹超好看"));

        TextView like = posts.getChildAt(0).findViewById(R.id.right_tv);
        Screens.click(like);
        // The like icon switches to xiuji_pressed once the server answers; the record shows user
        // 1001 liking post 201.
        Screens.await(() -> shadowOf(like.getCompoundDrawables()[0]).getCreatedFromResId() == R.mipmap.xiuji_pressed);
        assertEquals("1001", XzyServer.records("likes").get(0).get("user_id").asText());
        assertEquals("201", XzyServer.records("likes").get(0).get("dynamic_id").asText());
    }

    @Test
    public void moreArticlesOfTheSeries() throws Exception {
        ChaoWenActivity article = Screens.start(ChaoWenActivity.class, new Intent().putExtra("showId", "51"));
        // The series block becomes visible only once the article has loaded, and its see-all link
        // opens the list.
        Screens.await(() -> article.findViewById(R.id.news_ll).getVisibility() == View.VISIBLE);
        Screens.click(article.findViewById(R.id.see_all_new));
        Activity more = Screens.next(article);
        RecyclerView list = more.findViewById(R.id.shop_rv);
        Screens.await(() -> list.getAdapter().getItemCount() == 1);
        // The list page shows its 相关文章 title first, then the single article of the series.
        assertTrue(Screens.texts(more).startsWith("相关文章\n春日汉服出片指南\n"));
    }

    @Test
    public void searchKeepsAndClearsHistory() throws Exception {
        SearchChaoWenActivity search = Screens.start(SearchChaoWenActivity.class, new Intent());
        Screens.click(search.findViewById(R.id.tv_search));
        // An empty keyword is refused with a toast, before any search runs.
        assertEquals("请输入搜索关键词", ShadowToast.getTextOfLatestToast());

        ((EditText) search.findViewById(R.id.tv_shop__search)).setText("汉服");
        Screens.click(search.findViewById(R.id.tv_search));
        View results = search.findViewById(R.id.public_swipe_recyclerview);
        Screens.await(() -> Screens.texts(results).startsWith("春日汉服出片指南\n"));

        // A new search screen shows the kept keyword 汉服 as its only history tag.
        SearchChaoWenActivity again = Screens.start(SearchChaoWenActivity.class, new Intent());
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_search_history).getVisibility());
        assertEquals("汉服\n", Screens.texts(again.findViewById(R.id.activity_mylabel_tag)));
        // Clearing the history hides it on the next search screen as well.
        Screens.click(again.findViewById(R.id.iv_search_trash));
        assertEquals(View.GONE, Screens.start(SearchChaoWenActivity.class, new Intent())
                .findViewById(R.id.ll_search_history).getVisibility());
    }
}
