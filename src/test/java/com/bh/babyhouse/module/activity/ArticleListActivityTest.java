package com.bh.babyhouse.module.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bh.babyhouse.AppRun;
import com.bh.babyhouse.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import apistub.ApiServer;

/** A2.19: the news flipper of the Index tab opens the article list; a row opens the article. */
@RunWith(RobolectricTestRunner.class)
public class ArticleListActivityTest {
    private ApiServer server;

    @Before
    public void start() throws Exception {
        server = AppRun.startServer();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void flipperOpensTheListAndARowItsArticle() throws Exception {
        AppRun.tap(AppRun.openTab(0).findViewById(R.id.vf));
        ArticleListActivity list = AppRun.next(ArticleListActivity.class);
        RecyclerView rv = list.findViewById(R.id.rv);
        List<String> texts = new ArrayList<>();
        AppRun.idleUntil(() -> {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 1920);
            texts.clear();
            AppRun.texts(rv, texts);
            return texts.contains("杭州发布新一轮人才购房政策") && texts.contains("租购并举，住房保障再升级");
        });
        View row = null;
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView title = rv.getChildAt(i).findViewById(R.id.tv_title);
            if (title != null && title.getText().toString().equals("滨江区新盘集中入市")) row = rv.getChildAt(i);
        }
        AppRun.tap(row);
        WebViewActivity page = AppRun.next(WebViewActivity.class);
        assertEquals("滨江区新盘集中入市", ((TextView) page.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("http://www.api-host.example/news/3", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
