/*
 * Robolectric tests that load the app's resources and manifest and check that they agree with the
 * generated R ids. Each test reads from the same application context and resource table and covers
 * one area: names, manifest identity, theme inheritance, dev server values, or openable files.
 */
package com.ralvavio.voxsika;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.util.TypedValue;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
  private final Context context = RuntimeEnvironment.getApplication();
  private final Resources res = context.getResources();

  @Test
  public void everyIdNamesItsOwnResource() throws Exception {
    int count = 0;
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field field : type.getFields()) {
        // getResourceName returns "package:type/entry", so R.string.app_name must read back as
        // "com.ralvavio.voxsika:string/app_name".
        assertEquals("com.ralvavio.voxsika:" + type.getSimpleName() + "/" + field.getName(),
            res.getResourceName(field.getInt(null)));
        count++;
      }
    }
    // This counts public fields across every nested R class, so adding or removing any resource
    // changes it.
    assertEquals(53, count);
  }

  @Test
  public void manifestGivesTheAppItsIdentity() {
    ApplicationInfo info = context.getApplicationInfo();
    assertEquals(R.string.app_name, info.labelRes);
    assertEquals("voxsika", info.loadLabel(context.getPackageManager()).toString());
    assertEquals(R.mipmap.ic_launcher, info.icon);
    assertEquals(R.mipmap.ic_launcher_round, info.roundIconRes);
    assertEquals(R.style.AppTheme, info.theme);
  }

  @Test
  public void splashThemeSitsOnAppTheme() {
    Resources.Theme theme = res.newTheme();
    theme.applyStyle(R.style.Theme_App_SplashScreen, true);
    TypedValue value = new TypedValue();
    // Passing false keeps references unresolved, so value.data holds the referenced resource id
    // rather than the final colour.
    assertTrue(theme.resolveAttribute(android.R.attr.windowBackground, value, false));
    assertEquals(R.color.splashscreen_background, value.data);
    assertTrue(theme.resolveAttribute(android.R.attr.colorPrimary, value, false));
    assertEquals(R.color.colorPrimary, value.data);
  }

  @Test
  public void devServerSettingReadsBack() {
    assertEquals("localhost", res.getString(R.string.react_native_dev_server_ip));
    assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
  }

  @Test
  public void bundledImagesAndRawFilesOpen() throws Exception {
    // A null bitmap would throw here and fail the test, so this checks both that decoding works
    // and the one-pixel width.
    assertEquals(1, BitmapFactory.decodeResource(res, R.drawable.assets_logo).getWidth());
    assertEquals(1, BitmapFactory.decodeResource(res, R.mipmap.ic_launcher).getWidth());
    try (InputStream keep = res.openRawResource(R.raw.keep)) {
      // read() returns -1 at end of stream, so this proves the raw file holds at least one byte.
      assertTrue(keep.read() >= 0);
    }
  }
}
