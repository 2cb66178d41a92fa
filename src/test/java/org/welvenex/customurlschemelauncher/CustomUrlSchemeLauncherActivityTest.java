/*
 * Robolectric tests drive the URL launcher activity with view intents and check what it leaves
 * behind. Each launch first resolves the intent through the package manager, so a broken intent
 * filter fails before the activity is built. One test expects hand-off to the Unity activity and
 * the URL parts in two preference files; the other expects back presses to be ignored before
 * hand-off.
 */
package org.welvenex.customurlschemelauncher;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.content.Intent;
import android.net.Uri;

import com.unity3d.player.UnityPlayerNativeActivity;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomUrlSchemeLauncherActivityTest
{
	private CustomUrlSchemeLauncherActivity launch(String url)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		assertEquals(CustomUrlSchemeLauncherActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
		// Only onCreate runs here, not start or resume.
		return Robolectric.buildActivity(CustomUrlSchemeLauncherActivity.class, intent).create().get();
	}

	@Test
	public void urlLaunchStoresPartsAndHandsOffToUnity()
	{
		CustomUrlSchemeLauncherActivity activity = launch("customurlscheme://host/path?query");
		// Hand-off is expected only after queued main-looper work runs.
		idleMainLooper(10, TimeUnit.MILLISECONDS);
		assertEquals(UnityPlayerNativeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());

		launch("customurlscheme://other");
		for (String name : new String[] { activity.getPackageName(), activity.getPackageName() + ".v2.playerprefs" })
		{
			// The second URL has no path or query, yet "/path" and "query" from the first launch
			// are still expected.
			assertEquals(Map.of("UrlStr", "customurlscheme://other", "UrlScheme", "customurlscheme", "UrlHost", "other", "UrlPath", "/path", "UrlQuery", "query"), activity.getSharedPreferences(name, 0).getAll());
		}
	}

	@Test
	public void backIsIgnoredBeforeHandOff()
	{
		// The looper is never idled, so the back press comes before hand-off.
		CustomUrlSchemeLauncherActivity activity = launch("customurlscheme://host");
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
	}
}
