/*
 * Covers the feedback screen: a live character counter capped at 500, refusal of blank advice, and
 * a send that posts advice, contact and a device address to the test server. After a successful
 * send the screen closes following a delay. setUp clears the server's recorded feedbacks, so the
 * first entry read belongs to this test.
 */
package com.velvitro.dianshiebookmenghuan;

import android.widget.EditText;
import android.widget.TextView;

import com.velvitro.dianshiebookmenghuan.ui.activity.PersonalUserFeedBackActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

import bookserver.BookServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class FeedbackTest {

    private PersonalUserFeedBackActivity activity;
    private EditText advice;

    @Before
    public void setUp() throws Exception {
        TestSupport.useServer();
        BookServer.FEEDBACKS.clear();
        activity = Robolectric.buildActivity(PersonalUserFeedBackActivity.class).setup().get();
        advice = activity.findViewById(R.id.advice_edit);
    }

    @Test
    public void theCounterFollowsTheTextAndTheCharacterPast500IsCut() {
        TextView words = activity.findViewById(R.id.words);
        advice.append("好看");
        assertEquals("2/500", words.getText().toString());
        // 2 + 498 = 500 characters, exactly the limit, so no warning appears yet.
        char[] more = new char[498];
        Arrays.fill(more, '字');
        advice.append(new String(more));
        assertEquals("500/500", words.getText().toString());
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        // The 501st character is dropped and a warning is shown, while the counter stays at
        // 500/500.
        advice.append("多");
        assertEquals(500, advice.length());
        assertEquals("500/500", words.getText().toString());
        assertEquals(activity.getString(R.string.moreWords), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void blankAdviceIsRefusedAndRealAdviceIsSentWithContactAndMacThenTheScreenCloses() throws Exception {
        // Whitespace alone counts as empty.
        advice.setText("   ");
        activity.findViewById(R.id.advice_button).performClick();
        assertEquals(activity.getString(R.string.contentNoEmpty), ShadowToast.getTextOfLatestToast());

        advice.setText(" 希望多些武侠书 ");
        ((EditText) activity.findViewById(R.id.contactInfor)).setText("qq 12345");
        activity.findViewById(R.id.advice_button).performClick();
        TestSupport.waitFor(() -> activity.getString(R.string.feedbackSuccess).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, TestSupport.requests("/feedback"));
        Map<String, String> sent = BookServer.FEEDBACKS.get(0);
        // The advice arrives with its outer spaces trimmed, while the contact keeps its inner
        // space.
        assertEquals("希望多些武侠书", sent.get("advice"));
        assertEquals("qq 12345", sent.get("contact"));
        assertNotNull(sent.get("mac"));
        assertFalse(activity.isFinishing());
        // Timed from the success toast: the screen must still be open at that point and finish
        // only more than three seconds later.
        long start = System.currentTimeMillis();
        TestSupport.waitFor(activity::isFinishing);
        assertTrue(System.currentTimeMillis() - start > 3000);
    }
}
