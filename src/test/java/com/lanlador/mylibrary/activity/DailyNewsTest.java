package com.lanlador.mylibrary.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.lanlador.mylibrary.ApiTest;
import com.lanlador.mylibrary.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DailyNewsTest extends ApiTest {

    private ActivityController<DailyNewsActivity> controller;
    private DailyNewsActivity news;
    private int uid;

    private RecyclerView openNews() {
        uid = signIn("device-1");
        controller = launch(DailyNewsActivity.class, null);
        news = controller.get();
        return laidOut((RecyclerView) news.findViewById(R.id.rec_news_title));
    }

    /** The news fragments keep one instance each until they are destroyed. */
    @After
    public void closeNews() {
        controller.pause().stop().destroy();
    }

    @Test
    public void listShowsEveryItem() {
        assertEquals(2, openNews().getAdapter().getItemCount());
        assertEquals(0, ((ViewPager) news.findViewById(R.id.news_pager)).getCurrentItem());
    }

    @Test
    public void readingCreditsOnceAndSecondVisitStartsNoTimer() {
        openNews().getChildAt(0).findViewById(R.id.btn_read).performClick();
        assertEquals(1, ((ViewPager) news.findViewById(R.id.news_pager)).getCurrentItem());
        WebView body = (WebView) news.findViewById(R.id.webview);
        assertTrue(shadowOf(body).getLastLoadData().data.contains("Rain is expected"));
        assertEquals("Read News For 10 seconds and Earn 5 coins", ShadowToast.getTextOfLatestToast());

        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(11));
        awaitReplies();
        assertEquals("Well Done Your Wallet has added 5 coins", ShadowToast.getTextOfLatestToast());
        assertEquals(5, server.balanceOf(uid));

        news.onBackPressed();
        int toasts = ShadowToast.shownToastCount();
        news.showNewsDetail(0);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(11));
        awaitReplies();
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals(5, server.balanceOf(uid));
    }
}
