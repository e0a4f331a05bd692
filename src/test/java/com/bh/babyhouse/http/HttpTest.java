/*
 * These tests send requests through RequestHelper to a local JDK HttpServer and check what reaches
 * the app's HttpCallBack. Each test first sets `answer`, which the server thread reads as the
 * reply body. It then sends a request and pumps the Robolectric main looper until the callback
 * marks its Result done. The server records each request's URI and form body in `requests`, so a
 * test can check which parameters were added to a GET or a POST.
 */
package com.bh.babyhouse.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.bh.babyhouse.bean.CityDatas;
import com.bh.babyhouse.config.Key;
import com.bh.babyhouse.helper.PreferencesHelper;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The request path every screen uses: RequestHelper -> OkHttpHelper -> HttpCallBack, against a local server. */
@RunWith(RobolectricTestRunner.class)
public class HttpTest {
    private HttpServer server;
    private volatile String answer;
    private final List<String> requests = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 binds any free loopback port, and backlog 0 leaves the queue size to the system
        // default; a new server is made for every test.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The single context "/" catches every path, so any request URI the app builds gets the
        // same canned answer.
        server.createContext("/", exchange -> {
            String body;
            try (InputStream in = exchange.getRequestBody()) {
                // The body is read fully before replying, so a POST's form fields appear in the
                // recorded entry.
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            synchronized (requests) {
                // Entries look like "URI body", for example "/apiv1/Test/post uid=9&token=tk". For
                // a GET the body part is empty, so the tests split on the space and take the first
                // part.
                requests.add(exchange.getRequestURI() + " " + body);
            }
            // `answer` is read when each request arrives, not when the test starts, so it must be
            // set before the request is sent; it is volatile because this runs on the server's
            // thread.
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            // For the HttpServer, a length of -1 means no response body, so an empty answer
            // becomes a 200 reply without content rather than a chunked one.
            exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(bytes);
            }
        });
        server.start();
        System.setProperty("api.host", "127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        server.stop(0);
        // Clearing the property keeps a later test from aiming at this stopped server's port.
        System.clearProperty("api.host");
    }

    /** Records what the app's callback receives. */
    static class Result<T> {
        /**
         * The callbacks fill these fields, and `waitFor` polls `done` to know a reply was handled;
         * `code` stays null unless failure ran.
         */
        T data;
        Integer code;
        String message;
        boolean done;
    }

    /**
     * This always sends a GET to /apiv1/Test/get with page=1, after installing the body the server
     * will return.
     */
    private <T> Result<T> get(String body, Result<T> result, HttpCallBack<T> cb) throws Exception {
        answer = body;
        RequestHelper.sendOkGet(false, "/apiv1/Test/get", new FormBody.Builder().add("page", "1").build(), cb);
        waitFor(result);
        return result;
    }

    /**
     * Polls for up to ten seconds, running posted main-looper tasks and sleeping 5 ms between
     * checks. On timeout it returns without failing, so the caller's asserts report the problem.
     */
    private static void waitFor(Result<?> result) throws Exception {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!result.done && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // This last idle runs any tasks queued after `done` was set, such as a failure report that
        // follows a throwing success handler.
        shadowOf(Looper.getMainLooper()).idle();
    }


    @Test
    public void successIsParsedIntoTheBean() throws Exception {
        final Result<CityDatas> r = new Result<>();
        get("{\"code\":200,\"msg\":\"ok\",\"data\":{\"city\":[]}}", r, new HttpCallBack<CityDatas>() {
            @Override
            public void success(CityDatas data) { r.data = data; r.done = true; }

            @Override
            public boolean failure(int code, String message) { r.code = code; r.done = true; return true; }
        });
        // A null code shows failure was never called, and the parsed data must be a CityDatas.
        assertNull(r.code);
        assertEquals(CityDatas.class, r.data.getClass());
    }

    @Test
    public void stringResults() throws Exception {
        final Result<String> s = new Result<>();
        get("{\"code\":200,\"msg\":\"sent\",\"data\":\"abc\"}", s, new HttpCallBack<String>() {
            @Override
            public void success(String data) { s.data = data; s.done = true; }
        });
        assertEquals("abc", s.data);

        // an empty list as data hands the server's message to a String callback
        final Result<String> m = new Result<>();
        get("{\"code\":200,\"msg\":\"sent\",\"data\":[]}", m, new HttpCallBack<String>() {
            @Override
            public void success(String data) { m.data = data; m.done = true; }
        });
        // With "data":[] and a String callback, the expected value is the msg field, "sent", not
        // the list.
        assertEquals("sent", m.data);
    }

    @Test
    public void emptyBodyIsAnEmptySuccess() throws Exception {
        final Result<String> r = new Result<>();
        get("", r, new HttpCallBack<String>() {
            @Override
            public void success(String data) { r.data = data; r.done = true; }
        });
        // The empty reply from the server is expected to reach success as the text "{}".
        assertEquals("{}", r.data);
    }

    @Test
    public void otherCodesAndTextWithoutCodeFail() throws Exception {
        final Result<String> r = new Result<>();
        get("{\"code\":400,\"msg\":\"密码错误\",\"data\":null}", r, new HttpCallBack<String>() {
            @Override
            public void success(String data) { r.data = data; r.done = true; }

            @Override
            public boolean failure(int code, String message) { r.code = code; r.message = message; r.done = true; return true; }
        });
        // A code other than 200 goes to failure with the server's code and msg unchanged.
        assertEquals(Integer.valueOf(400), r.code);
        assertEquals("密码错误", r.message);

        final Result<String> t = new Result<>();
        get("<html>bad gateway</html>", t, new HttpCallBack<String>() {
            @Override
            public void success(String data) { t.data = data; t.done = true; }

            @Override
            public boolean failure(int code, String message) { t.code = code; t.message = message; t.done = true; return true; }
        });
        // A body that isn't JSON fails with RET_CODE_JSON_ERROR, and the raw body is the message.
        assertEquals(Integer.valueOf(HttpCallBack.RET_CODE_JSON_ERROR), t.code);
        assertEquals("<html>bad gateway</html>", t.message);
    }

    @Test
    public void aFailingSuccessHandlerIsReportedOnce() throws Exception {
        final List<Integer> codes = new ArrayList<>();
        final Result<String> r = new Result<>();
        get("{\"code\":200,\"msg\":\"ok\",\"data\":\"abc\"}", r, new HttpCallBack<String>() {
            @Override
            public void success(String data) { r.done = true; throw new IllegalStateException("boom"); }

            @Override
            public boolean failure(int code, String message) { codes.add(code); return true; }
        });
        // The success handler sets done and then throws; the exception must reach failure exactly
        // once, with code 0.
        assertEquals(1, codes.size());
        assertEquals(Integer.valueOf(0), codes.get(0));
    }

    @Test
    public void connectionFailureReachesTheMainThread() throws Exception {
        // Stopping the server first makes the connection fail before any reply exists.
        server.stop(0);
        final Result<String> r = new Result<>();
        final Thread[] on = new Thread[1];
        RequestHelper.sendOkGet(false, "/apiv1/Test/get", new FormBody.Builder().build(), new HttpCallBack<String>() {
            @Override
            public void success(String data) { r.done = true; }

            @Override
            public boolean failure(int code, String message) { r.code = code; on[0] = Thread.currentThread(); r.done = true; return true; }
        });
        waitFor(r);
        // The connection failure is expected as code 500, delivered on the main looper's thread
        // rather than the network thread.
        assertEquals(Integer.valueOf(500), r.code);
        assertEquals(Looper.getMainLooper().getThread(), on[0]);
    }

    @Test
    public void storedUidAndTokenGoWithGetAndPostUnlessTheFormHasThem() throws Exception {
        // These stored values should be attached to the requests that follow.
        PreferencesHelper.save(Key.KEY_USER_ID, "7");
        PreferencesHelper.save(Key.KEY_TOKEN, "tk");
        final Result<String> g = new Result<>();
        get("{\"code\":200,\"msg\":\"ok\",\"data\":\"x\"}", g, new HttpCallBack<String>() {
            @Override
            public void success(String data) { g.done = true; }
        });
        // The first recorded entry is the GET; its URI holds page plus the stored uid 7 and token
        // tk as query parameters.
        Uri sent = Uri.parse(requests.get(0).split(" ")[0]);
        assertEquals("7", sent.getQueryParameter("uid"));
        assertEquals("tk", sent.getQueryParameter("token"));
        assertEquals("1", sent.getQueryParameter("page"));

        final Result<String> p = new Result<>();
        // `get` only sends GETs, so the POST sets the answer itself.
        answer = "{\"code\":200,\"msg\":\"ok\",\"data\":\"x\"}";
        RequestHelper.sendOkPost(false, "/apiv1/Test/post", new FormBody.Builder().add("uid", "9").build(),
                new HttpCallBack<String>() {
                    @Override
                    public void success(String data) { p.done = true; }
                });
        waitFor(p);
        // The form's own uid=9 is kept and the stored 7 is not added, while the stored token is
        // appended after it.
        assertEquals("/apiv1/Test/post uid=9&token=tk", requests.get(1));
    }
}
