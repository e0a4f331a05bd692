/*
 * Starts the API server and launches the app for each test, then follows the path from the Index
 * tab's news flipper to an article. Clicking the flipper must open ArticleListActivity. Clicking a
 * row there must open WebViewActivity with that article's title and URL.
 */
package com.bh.babyhouse.module.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bh.babyhouse.AppRun;
import com.bh.babyhouse.R;
import com.bh.babyhouse.module.fragment.main.IndexFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apistub.ApiServer;

/** The news flipper of the Index tab opens the article list; a row opens the article. */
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
        // The controller isn't closed here; the server is stopped in stop().
        Activity main = AppRun.launch().get();
        // Settling lets the Index tab's first requests finish, so the flipper is in place before
        // the click.
        AppRun.settle();
        AppRun.click(AppRun.fragment(main, IndexFragment.class).getView().findViewById(R.id.vf));
        ArticleListActivity list = AppRun.next(ArticleListActivity.class);
        RecyclerView rv = list.findViewById(R.id.rv);
        // position 0 is the list's refresh header; the stand-in lists the five news in their order
        AppRun.idleUntil(() -> rv.getAdapter().getItemCount() > 5);
        // Position 3 is the third news item, because position 0 is the header.
        View row = AppRun.row(rv, 3);
        assertEquals("滨江区新盘集中入市", AppRun.text(row, R.id.tv_title));
        AppRun.click(row);
        WebViewActivity page = AppRun.next(WebViewActivity.class);
        assertEquals("滨江区新盘集中入市", ((TextView) page.findViewById(R.id.tvTitle)).getText().toString());
        // The web view must load the URL of the row that was clicked.
        assertEquals("http://www.api-host.example/news/3", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
