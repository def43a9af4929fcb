/*
 * Starts the app as a person would and prints what they would see: a text dump of the view tree on
 * standard output and a PNG of the screen. The test grants permissions and picks the activity to
 * start. It runs that activity to visible and lets the main looper work for two seconds. It then
 * dumps the activity window and any dialog above it, and draws the decor view into a bitmap. The
 * recursive dump helper walks the tree depth-first, adding two spaces of indent per level.
 */
package bridanix.connectival;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * "Start the app" for a person: starts stubs/server in-process (unless -Dconnectival.server.url names
 * one), launches the manifest's launcher activity (or -Dactivity=fqcn), prints its view tree and
 * writes target/screenshots/<Activity>.png.
 *   mvn -q test -Dtest=LaunchAppTest
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchAppTest {
    /**
     * The qualifiers give 360x640 dp at xhdpi, a density of 2x, so 720x1280 px; native graphics
     * mode is what lets draw() below put real pixels into the bitmap.
     */
    @Test public void launchAndScreenshot() throws Exception {
        // Called for its side effect; the returned value is dropped, but the call comes before any
        // activity starts so the server is up when the first request goes out.
        TestServer.url();
        Context ctx = RuntimeEnvironment.getApplication();
        // As a person allows the permission prompt of the home screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.READ_PHONE_STATE);
        // An absent and an empty -Dactivity both fall back to the launcher activity.
        String name = System.getProperty("activity");
        Intent intent;
        if (name == null || name.isEmpty()) {
            // Returns null when the manifest declares no MAIN/LAUNCHER activity; the assert turns
            // that into a readable failure instead of a NullPointerException on the next line.
            intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
            assertNotNull("no MAIN/LAUNCHER activity in the manifest", intent);
            name = intent.getComponent().getClassName();
        } else {
            // A named class gets an explicit intent; the name must be fully qualified because it
            // is also passed to Class.forName below.
            intent = new Intent().setClassName(ctx, name);
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().visible().get();
        // Two seconds for the server's replies to arrive and be shown.
        for (int i = 0; i < 200; i++) {
            // idle() runs the tasks already queued on the paused main looper; the sleep between
            // rounds lets background threads post their results, which the next round then runs
            // (200 rounds of 10 ms make the two seconds).
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        View root = activity.getWindow().getDecorView();
        System.out.println("Launched " + name + " (" + root.getWidth() + "x" + root.getHeight() + " px, os.arch="
                + System.getProperty("os.arch") + ")");
        dump(root, "  ");
        // A dialog has its own window, so it is not part of the activity's decor view and is
        // dumped separately.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog on top:");
            dump(dialog.getWindow().getDecorView(), "  ");
        }

        // ARGB_8888 keeps transparency; PNG compression is lossless and ignores the quality value
        // of 100.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File dir = new File("target/screenshots");
        // mkdirs() returns false when the folder already exists, and that result is ignored; a
        // folder that cannot be made shows up as the FileOutputStream failing.
        dir.mkdirs();
        File png = new File(dir, cls.getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            assertTrue(bmp.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static void dump(View v, String indent) {
        String id = "";
        if (v.getId() != View.NO_ID) {
            // Ids made at runtime have no resource entry; the lookup then throws and the id part
            // stays empty.
            try { id = " @" + v.getResources().getResourceEntryName(v.getId()); } catch (Resources.NotFoundException ignored) { }
        }
        // Only TextView and its subclasses, such as Button and EditText, add their text in quotes.
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        // Left and top are relative to the parent view, not to the screen.
        System.out.println(indent + v.getClass().getSimpleName() + id + text
                + " [" + v.getLeft() + "," + v.getTop() + " " + v.getWidth() + "x" + v.getHeight() + "]");
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}
