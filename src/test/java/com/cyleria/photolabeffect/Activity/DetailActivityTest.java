package com.cyleria.photolabeffect.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import com.cyleria.photolabeffect.Hosts;
import com.cyleria.photolabeffect.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        this.server = Hosts.startEffectServer();
    }

    @After
    public void stopServer() {
        this.server.stop(0);
    }

    /** startResult, then waits until Glide shows the result. */
    private static DetailActivity openResult() throws Exception {
        final DetailActivity detail = startResult();
        final ImageView shown = detail.findViewById(R.id.image);
        Hosts.idleUntil(() -> shown.getDrawable() != null);
        return detail;
    }

    /** Taps "invert" in the grid, picks a red 40x20 photo and opens its result screen, as the app does. */
    private static DetailActivity startResult() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "red.png");
        Bitmap red = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivityTest.filledGrid(main).getChildAt(1).performClick();
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        return Robolectric.buildActivity(DetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static File[] saved() {
        File[] files = new File(Environment.getExternalStorageDirectory(), "Photo Lab Effect").listFiles();
        return files == null ? new File[0] : files;
    }

    private static Bitmap decode(File png) throws Exception {
        try (FileInputStream in = new FileInputStream(png)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    @Test
    public void resultIsThePhotoWithTheEffect() throws Exception {
        DetailActivity detail = openResult();
        assertEquals(40, detail.bitmap.getWidth());
        assertEquals(Color.CYAN, detail.bitmap.getPixel(5, 5));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void rotateTurnsTheResultOnly() throws Exception {
        // no photo: the upload fails, so there is never a result
        Robolectric.buildActivity(DetailActivity.class).setup().get().rotate(null);
        assertEquals("Image photo is not yet set", ShadowToast.getTextOfLatestToast());

        // decoded, but not yet shown by Glide
        DetailActivity early = startResult();
        Hosts.idleUntil(() -> early.bitmap != null);
        assertNull(((ImageView) early.findViewById(R.id.image)).getDrawable());
        early.rotate(null);
        assertEquals(40, early.bitmap.getWidth());

        DetailActivity detail = openResult();
        detail.rotate(null);
        assertEquals(20, detail.bitmap.getWidth());
        assertEquals(40, detail.bitmap.getHeight());
    }

    @Test
    public void saveWritesThePngAndTheRewardPathAlsoCloses() throws Exception {
        DetailActivity detail = openResult();
        for (File f : saved()) {
            f.delete();
        }
        detail.download(null);
        assertEquals(1, saved().length);
        assertEquals(40, decode(saved()[0]).getWidth());
        assertEquals("Saved Successfully", ShadowToast.getTextOfLatestToast());

        saved()[0].delete();
        detail.onRewardedVideoCompleted();
        assertEquals(1, saved().length);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void shareSendsThePng() throws Exception {
        DetailActivity detail = openResult();
        detail.share(null);
        Intent sent = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("image/png", sent.getType());
        File file = new File(((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals(20, decode(file).getHeight());
    }

    @Test
    public void refusedPermissionWithRationaleAsksAgain() throws Exception {
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(detail).getLastRequestedPermission();
        assertEquals(101, asked.requestCode);
        assertEquals(2, asked.requestedPermissions.length);

        shadowOf(detail.getPackageManager()).setShouldShowRequestPermissionRationale(asked.requestedPermissions[0], true);
        detail.onRequestPermissionsResult(101, asked.requestedPermissions, new int[]{-1, -1});
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(asked, shadowOf(detail).getLastRequestedPermission());
        assertEquals(101, shadowOf(detail).getLastRequestedPermission().requestCode);
    }
}
