package com.lanlador.mylibrary.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanlador.mylibrary.R;
import com.lanlador.mylibrary.Utill.APIcallUtill;
import com.lanlador.mylibrary.Utill.api.RequestBuilder;
import com.lanlador.mylibrary.model.NewsResponse;
import com.lanlador.mylibrary.ui.fragments.NewsDetailFragment;
import com.lanlador.mylibrary.ui.fragments.NewsTitleFragment;

/**
 * The news list on the first page and one item's detail on the second; the pager tells the detail
 * when it is shown, which starts its work.
 */
public class DailyNewsActivity extends AppCompatActivity {

    private ViewPager newsPager;
    private NewsDetailFragment detailFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_news);
        newsPager = (ViewPager) findViewById(R.id.news_pager);
        APIcallUtill.getInstance(this, new APIcallUtill.APIResponse() {
            @Override
            public void getResponse(String response) {
                NewsResponse news;
                try {
                    // Gson throws on malformed JSON, so such a reply returns before any page is
                    // set.
                    news = new Gson().fromJson(response, new TypeToken<NewsResponse>() {
                    }.getType());
                } catch (Exception e) {
                    return;
                }
                // A reply that can't be read, or has no list, shows no pages.
                if (news == null || news.newsList == null) return;
                final NewsTitleFragment titleFragment = NewsTitleFragment.newInstance(news);
                // The detail starts on item 0. The pager gets these same two instances for its
                // whole life, so detailFragment stays the one shown.
                detailFragment = NewsDetailFragment.newInstance(news, 0);
                newsPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                    @Override
                    public Fragment getItem(int position) {
                        return position == 0 ? titleFragment : detailFragment;
                    }

                    @Override
                    public int getCount() {
                        return 2;
                    }
                });
            }
        }).execute(RequestBuilder.getInstance(this).getNews().toString());
    }

    /**
     * Expects the news reply to have arrived, since detailFragment is set only then.
     */
    public void showNewsDetail(int position) {
        detailFragment.setPosition(position);
        newsPager.setCurrentItem(1);
    }

    @Override
    public void onBackPressed() {
        // Back from the detail returns to the list; only back from the list leaves the activity.
        if (newsPager.getCurrentItem() == 1) {
            newsPager.setCurrentItem(0);
        } else {
            super.onBackPressed();
        }
    }
}
