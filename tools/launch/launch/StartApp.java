/*
 * Runs MainActivity under Robolectric against an in-process BookServer and reports what the screen
 * shows. main starts the server on the given port (0 picks a free one), publishes its URL in the
 * book.server system property, then runs the start test through JUnitCore, so the test depends on
 * main having run first in the same JVM. The test stores that URL as base_url, builds the activity
 * and drains the main looper. It then prints every shown, non-empty text depth first and, only in
 * native graphics mode, draws the decor view into target/start.png. The exit code is 0 only when
 * the test passes.
 */
package launch;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvitro.dianshiebookmenghuan.manager.SharedPreferencesUtil;
import com.velvitro.dianshiebookmenghuan.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.FileOutputStream;

import bookserver.BookServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way a phone does, with Robolectric as its host: the book server stand-in on a
 * local port, then MainActivity (the launcher) pointed at it. Prints the texts on screen and writes
 * the screenshot to target/start.png (Robolectric's native graphics, which has no Linux Arm build:
 * there the texts alone are printed).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN-w360dp-h640dp-xhdpi")
public class StartApp {

    public static void main(String[] args) throws Exception {
        // These properties are set before the JUnitCore run below, because the Robolectric runner
        // reads them when it starts.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // Native graphics is used everywhere except Linux on aarch64, and start() checks the same
        // property to decide whether to take the screenshot.
        if (!("Linux".equals(System.getProperty("os.name")) && "aarch64".equals(System.getProperty("os.arch")))) {
            System.setProperty("robolectric.graphicsMode", "NATIVE");
        }
        int port = BookServer.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.setProperty("book.server", "http://127.0.0.1:" + port + "/");
        System.out.println("book server on " + System.getProperty("book.server"));
        boolean ok = new JUnitCore().run(StartApp.class).wasSuccessful();
        System.exit(ok ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        SharedPreferencesUtil.getInstance().putString("base_url", System.getProperty("book.server"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Thirty rounds of idling the main looper with 100 ms pauses, about three seconds in all,
        // give tasks that background work posts to the main thread time to arrive and run before
        // the screen is read.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        View root = activity.getWindow().getDecorView();
        print(root);
        // Without native graphics the test ends after printing, because drawing the bitmap below
        // needs native graphics.
        if (!"NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            return;
        }
        // The bitmap is sized from the laid-out decor view; the qualifiers above describe a
        // 360x640 dp screen, which at xhdpi's 2x density is 720x1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // folder does not exist.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/start.png");
    }

    /**
     * Walks the tree depth first in child order. A view whose isShown() is false, because it or an
     * ancestor is not VISIBLE, is skipped along with its whole subtree. TextView subclasses such
     * as buttons are printed as well, and empty texts are left out.
     */
    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
