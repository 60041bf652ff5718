/*
 * Checks the app's requests to the test book server. On start, MainActivity sends a map of device
 * fields to the init endpoint and fetches hot words only while HotWordManager holds none. When the
 * store's list request fails, the list must show the load-more error or end a pull-to-refresh.
 * setUp points the app at the server and clears the recorded init maps so each test counts only
 * its own. A failing server is simulated by changing the stored "base_url" preference to a path
 * the server does not serve.
 */
package com.velvitro.dianshiebookmenghuan;

import android.os.Build;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.velvitro.dianshiebookmenghuan.bean.HotWordsBean;
import com.velvitro.dianshiebookmenghuan.manager.HotWordManager;
import com.velvitro.dianshiebookmenghuan.manager.SharedPreferencesUtil;
import com.velvitro.dianshiebookmenghuan.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

import bookserver.BookServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class RequestsTest {

    private String url;

    @Before
    public void setUp() throws Exception {
        // The returned base URL is kept so a test can build a path under it that the server does
        // not know.
        url = TestSupport.useServer();
        BookServer.INITS.clear();
    }

    @Test
    public void startSendsTheDeviceMapAndFetchesHotWordsOnlyWhileNoneAreHeld() throws Exception {
        assertNull(HotWordManager.getInstance().getHotWordList());
        Robolectric.buildActivity(MainActivity.class).setup();
        // Both the hot word list and at least one init map must be in before the fields are
        // checked.
        TestSupport.waitFor(() -> HotWordManager.getInstance().getHotWordList() != null && !BookServer.INITS.isEmpty());
        Map<String, String> init = BookServer.INITS.get(0);
        assertEquals(new HashSet<>(Arrays.asList("version", "mac", "imei", "man", "mod", "osv", "lang", "channel", "eBookCode")), init.keySet());
        assertEquals("1", init.get("version"));
        assertEquals("default", init.get("channel"));
        assertEquals(Build.MODEL, init.get("mod"));
        // This class has no zh-rCN qualifier, so the language field carries the default locale,
        // "en".
        assertEquals("en", init.get("lang"));
        HotWordsBean.HotWord first = HotWordManager.getInstance().getHotWordList().get(0);
        assertEquals(10, HotWordManager.getInstance().getHotWordList().size());
        assertEquals("1 青岚剑墟", first.getSequence() + " " + first.getBookName());

        // A second start sends another init map, but the hot words are already held, so the count
        // of hot word requests stays at 1.
        Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.waitFor(() -> BookServer.INITS.size() == 2);
        assertEquals(1, TestSupport.requests("/hotwords"));
    }

    @Test
    public void aFailedStoreRequestShowsTheLoadMoreErrorOrEndsTheRefresh() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        IRecyclerView irc = activity.findViewById(R.id.irc);
        // Waiting for more than 20 items means the first page has loaded, so the next load-more
        // goes to the failing base URL.
        TestSupport.waitFor(() -> irc.getAdapter().getItemCount() > 20);
        // 服务器上没有的路径：之后每个请求都得到 404
        SharedPreferencesUtil.getInstance().putString("base_url", url + "gone/");
        // The last adapter position is the load-more footer.
        int last = irc.getAdapter().getItemCount() - 1;
        // 滚到底部触发加载更多；底部只在重新布局后出现，所以每轮都再滚一次
        TestSupport.waitFor(() -> {
            irc.scrollToPosition(last);
            return item(irc, last) != null && ((LoadMoreFooterView) item(irc, last).getChildAt(0)).getStatus() == LoadMoreFooterView.Status.ERROR;
        });
        assertEquals(1, TestSupport.requests("/gone/books"));

        irc.scrollToPosition(0);
        TestSupport.waitFor(() -> item(irc, 0) != null);
        View refresh = item(irc, 0).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        // A drag from y 10 to y 300 at the top of the list starts a pull-to-refresh. Its header
        // must show at once and hide once the failed request ends, which makes the second request.
        irc.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        irc.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 50, 300, 0));
        assertEquals(View.VISIBLE, refresh.getVisibility());
        TestSupport.waitFor(() -> refresh.getVisibility() == View.GONE);
        assertEquals(2, TestSupport.requests("/gone/books"));
    }

    private static ViewGroup item(IRecyclerView irc, int position) {
        // Returns null while the position has no view holder; the polling loops above rely on that
        // to keep waiting.
        RecyclerView.ViewHolder holder = irc.findViewHolderForAdapterPosition(position);
        return holder == null ? null : (ViewGroup) holder.itemView;
    }
}
