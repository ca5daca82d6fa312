package com.lanlador.mylibrary.activity;

import android.os.Bundle;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.lanlador.mylibrary.ApiTest;
import com.lanlador.mylibrary.R;
import com.lanlador.mylibrary.model.NewsResponse;
import com.lanlador.mylibrary.ui.fragments.NewsDetailFragment;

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

    /**
     * Every test must call this, since closeNews uses controller.
     */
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

    private Bundle detailArguments() {
        for (Fragment fragment : news.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NewsDetailFragment) return fragment.getArguments();
        }
        return null;
    }

    @Test
    public void listShowsEveryItemAndKeepsItWhenSaved() {
        assertEquals(2, openNews().getAdapter().getItemCount());
        assertEquals(0, ((ViewPager) news.findViewById(R.id.news_pager)).getCurrentItem());

        // Round-trips the detail arguments through a Parcel to check that NewsResponse keeps its
        // items when saved.
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(detailArguments());
        parcel.setDataPosition(0);
        // The class loader is needed to rebuild the parcelable from the bundle.
        NewsResponse saved = parcel.readBundle(NewsResponse.class.getClassLoader()).getParcelable("arg_news_model");
        assertEquals(2, saved.newsList.size());
        // readSeconds is boxed, so the expected value is boxed too.
        assertEquals(Integer.valueOf(10), saved.newsList.get(0).readSeconds);
    }

    @Test
    public void detailShownBeforeItsViewLoadsWhenCreated() {
        openNews();
        NewsDetailFragment detail = new NewsDetailFragment();
        detail.setArguments(detailArguments());
        // The fragment is visible before it is added, so its body must load when the view is
        // created, not on the hint.
        detail.setUserVisibleHint(true);
        news.getSupportFragmentManager().beginTransaction().add(android.R.id.content, detail).commitNow();
        WebView body = (WebView) detail.getView().findViewById(R.id.webview);
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("Rain is expected"));
    }

    @Test
    public void readingCreditsOnceAndSecondVisitStartsNoTimer() {
        openNews().getChildAt(0).findViewById(R.id.btn_read).performClick();
        // Page 1 of the pager is the detail page.
        assertEquals(1, ((ViewPager) news.findViewById(R.id.news_pager)).getCurrentItem());
        WebView body = (WebView) news.findViewById(R.id.webview);
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("Rain is expected"));
        assertEquals("Read News For 10 seconds and Earn 5 coins", ShadowToast.getTextOfLatestToast());

        // 11 s is past the 10 s read time.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(11));
        awaitReplies();
        assertEquals("Well Done Your Wallet has added 5 coins", ShadowToast.getTextOfLatestToast());
        assertEquals(5, server.balanceOf(uid));

        // A second visit to the same item must start no timer: there is no new toast and the
        // balance stays 5.
        news.onBackPressed();
        int toasts = ShadowToast.shownToastCount();
        news.showNewsDetail(0);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(11));
        awaitReplies();
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals(5, server.balanceOf(uid));
    }
}
