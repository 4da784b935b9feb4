/*
 * Static wrappers that build platform objects (a job trigger content URI, a media-capabilities
 * builder and a tracing-config builder) or set one bitmap decode option, so callers reach these
 * APIs through one class; every method passes straight through, and noOp does nothing.
 */
package com.ralnevan.insight.l;

import android.app.job.JobInfo;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.media.ApplicationMediaCapabilities;
import android.net.Uri;
import android.webkit.TracingConfig;

public final  class ApiModelOutline {
  public static  JobInfo.TriggerContentUri newTriggerContentUri(Uri uri, int i) {
    return new JobInfo.TriggerContentUri(uri, i);
  }

  public static  ApplicationMediaCapabilities.Builder newApplicationMediaCapabilitiesBuilder() {
    return new ApplicationMediaCapabilities.Builder();
  }

  public static  TracingConfig.Builder newTracingConfigBuilder() {
    return new TracingConfig.Builder();
  }

  public static  void noOp() {}

  public static  void setPreferredColorSpace(BitmapFactory.Options recv, ColorSpace colorSpace) {
    recv.inPreferredColorSpace = colorSpace;
  }
}
