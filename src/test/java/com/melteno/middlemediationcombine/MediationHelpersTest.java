/*
 * Launches the app, then checks the three mediation helpers and the ApiModelOutline builders. Each
 * test starts after a one-second launch in @Before. The init test counts and samples the lines
 * that the helpers log under "version". The Amazon test checks that null and empty keys start
 * nothing. The last test builds platform objects through ApiModelOutline and reads their values
 * back.
 */
package com.melteno.middlemediationcombine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.job.JobInfo;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.media.MediaFormat;
import android.net.Uri;
import android.webkit.TracingConfig;

import com.ixnotia.android.colorio.StartApp;
import com.melteno.lowmediationcombine.DGLowMediationHelper;
import com.melteno.russiamediationcombine.DGRussiaMediationHelper;
import com.ralnevan.insight.l.ApiModelOutline;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MediationHelpersTest {
    private Activity activity;

    @Before
    public void launch() throws Exception {
        activity = StartApp.launch(1);
    }

    @Test
    public void initsLogTheirVersionsInOrder() {
        DGLowMediationHelper.INSTANCE.init();
        DGMiddleMediationHelper.INSTANCE.init(activity, null);
        DGRussiaMediationHelper.INSTANCE.init();
        List<String> v = StartApp.logs("version");
        // The sum is written per helper, in call order, so indexes 19, 33 and 41 are the last line
        // of the blocks of 20, 14 and 8 lines.
        assertEquals(20 + 14 + 8, v.size());
        assertEquals("low mediation combine自家封装版本 : 1.0.3-batchUpdate", v.get(0));
        assertEquals("zMaticoo版本 : 1.8.1.1", v.get(19));
        assertEquals("bidmachine版本 : 3.1.1.0", v.get(33));
        assertEquals("vk版本 : 5.23.0.0", v.get(41));
    }

    @Test
    public void middleStartsAmazonWithAKeyOnly() {
        // Called with a key, then null, then an empty key; the single expected Amazon line shows
        // that only the first call started it.
        DGMiddleMediationHelper.INSTANCE.init(activity, "amzn1.key");
        DGMiddleMediationHelper.INSTANCE.init(activity, null);
        DGMiddleMediationHelper.INSTANCE.init(activity, "");
        assertEquals(List.of("init " + activity.getPackageName() + " app key amzn1.key"), StartApp.logs("Amazon"));
    }

    @Test
    public void apiModelOutlineBuildsAndSetsTheColourSpace() {
        Uri uri = Uri.parse("content://media/external");
        // Round trip: the trigger must return the same uri and the flag value 1 it was given.
        JobInfo.TriggerContentUri trigger = ApiModelOutline.newTriggerContentUri(uri, 1);
        assertEquals(uri, trigger.getUri());
        assertEquals(1, trigger.getFlags());
        assertTrue(ApiModelOutline.newApplicationMediaCapabilitiesBuilder()
                .addSupportedVideoMimeType(MediaFormat.MIMETYPE_VIDEO_HEVC).build()
                .isVideoMimeTypeSupported(MediaFormat.MIMETYPE_VIDEO_HEVC));
        assertEquals(TracingConfig.RECORD_CONTINUOUSLY, ApiModelOutline.newTracingConfigBuilder()
                .setTracingMode(TracingConfig.RECORD_CONTINUOUSLY).build().getTracingMode());
        BitmapFactory.Options options = new BitmapFactory.Options();
        ColorSpace p3 = ColorSpace.get(ColorSpace.Named.DISPLAY_P3);
        // assertSame requires the very ColorSpace object to be stored in the options, not an equal
        // one.
        ApiModelOutline.setPreferredColorSpace(options, p3);
        assertSame(p3, options.inPreferredColorSpace);
    }
}
