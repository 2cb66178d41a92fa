/*
 * Records the link that launched this activity into two preference stores, then hands control to
 * the Unity player activity. onCreate copies the data string and its scheme, host, path and query
 * into both stores. It then saves itself in a static field and posts a delayed message, which the
 * static handler uses to start the player and finish this activity.
 */
package org.welvenex.customurlschemelauncher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.unity3d.player.UnityPlayerNativeActivity;

public class CustomUrlSchemeLauncherActivity extends Activity
{
	private static Activity mThisActivity = null;
	
	/**
	 * Clearing mThisActivity after the hand-off makes any repeated message do nothing.
	 */
	private static Handler mMoveActivityHandler = new Handler(){
	    public void handleMessage(Message msg){
	    	if(mThisActivity != null)
	    	{
	    		Intent i = new Intent(mThisActivity.getApplication(), UnityPlayerNativeActivity.class);
	    		mThisActivity.startActivity(i);
	    		mThisActivity.finish();
	    		mThisActivity = null;
	    	}
	    }
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Context context = getApplicationContext();
		// For package p, the stores are named p and p.v2.playerprefs, and both receive the same
		// keys.
		String[] playerPrefsName = new String[] { context.getPackageName(), context.getPackageName() + ".v2.playerprefs" };
		for (int nameIndex = 0; nameIndex < playerPrefsName.length; ++nameIndex)
		{
			SharedPreferences playerPrefs = context.getSharedPreferences(playerPrefsName[nameIndex], Context.MODE_PRIVATE);
			SharedPreferences.Editor spe = playerPrefs.edit();

			Intent intent = getIntent();
			if (intent != null)
			{
				String urlStr = intent.getDataString();
				// Only non-empty values are written, so a part this link lacks leaves any earlier
				// value under its key unchanged.
				if (urlStr != null && !urlStr.equals(""))
				{
					spe.putString("UrlStr", urlStr);
				}

				Uri url = intent.getData();
				if (url != null)
				{
					String scheme = url.getScheme();
					if (scheme != null && !scheme.equals(""))
					{
						spe.putString("UrlScheme", scheme);
					}

					String host = url.getHost();
					if (host != null && !host.equals(""))
					{
						spe.putString("UrlHost", host);
					}

					String path = url.getPath();
					if (path != null && !path.equals(""))
					{
						spe.putString("UrlPath", path);
					}

					String query = url.getQuery();
					if (query != null && !query.equals(""))
					{
						spe.putString("UrlQuery", query);
					}
				}

				// commit writes synchronously, so the values are stored before the player activity
				// starts.
				spe.commit();
			}
		}
		
		mThisActivity = this;
		// The 10 ms delay runs the hand-off after onCreate has returned.
		mMoveActivityHandler.sendEmptyMessageDelayed(0, 10);
	}

	@Override
	public void onBackPressed()
	{
		// 戻るボタンは無視する
	}
}
