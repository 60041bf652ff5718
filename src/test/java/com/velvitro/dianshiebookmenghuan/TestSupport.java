/*
 * Shared helpers for the Robolectric tests. One BookServer is started per JVM run, and the app's
 * "base_url" preference is pointed at it. The per-test request log is cleared, and the main looper
 * is pumped until asynchronous replies land. Tests call useServer in setUp before building
 * activities, then use waitFor or click to let replies arrive, and requests to count hits by path.
 */
package com.velvitro.dianshiebookmenghuan;

import android.os.Looper;
import android.view.View;

import com.velvitro.dianshiebookmenghuan.manager.SharedPreferencesUtil;
import com.velvitro.dianshiebookmenghuan.utils.AppUtils;
import com.velvitro.dianshiebookmenghuan.utils.ReadFileUtils;

import java.util.concurrent.Callable;

import bookserver.BookServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: one book server stand-in for the run, the app's base_url setting pointed at it, and
 * waiting on the main looper for the replies.
 */
public final class TestSupport {

    /**
     * Static, so it outlives each test in the same JVM; null means the server has not been started
     * yet.
     */
    private static String url;

    private TestSupport() {
    }

    /**
     * Starts the server once and points this test's app at it; clears the request log. Replies to
     * an earlier test's screens still in flight are let land first and their files wiped, since the
     * app's storage paths follow the newest Application.
     */
    public static String useServer() throws Exception {
        if (url == null) {
            // BookServer.start(0) returns the number used as the port in the base URL.
            url = "http://127.0.0.1:" + BookServer.start(0) + "/";
        } else {
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            ReadFileUtils.deleteFileOrDirectory(AppUtils.getAppContext().getFilesDir());
        }
        // Written on every call, because each test gets a fresh Application and preferences that
        // must point at the running server again.
        SharedPreferencesUtil.getInstance().putString("base_url", url);
        // Cleared last, so the counts start at zero for this test's own requests.
        BookServer.REQUESTS.clear();
        return url;
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Ten-second deadline. The looper is idled before each check, so a condition already true
        // returns without sleeping.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            // The 20 ms pause lets replies from other threads arrive before the next idle
            // processes them.
            Thread.sleep(20);
        }
    }

    /** Clicks, then runs the main looper, where ButterKnife's click debounce lets the next click in. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Counts the requests received on a path such as "/hotwords". */
    public static int requests(String path) {
        int n = 0;
        // Iterates while holding the list's own lock.
        synchronized (BookServer.REQUESTS) {
            for (String r : BookServer.REQUESTS) {
                // Each entry is split at spaces and its second token is taken, with any query cut
                // off. For "GET /chapters?x=1 HTTP/1.1" that gives "/chapters", which matches the
                // path.
                if (r.split(" ")[1].split("\\?")[0].equals(path)) {
                    n++;
                }
            }
        }
        return n;
    }
}
