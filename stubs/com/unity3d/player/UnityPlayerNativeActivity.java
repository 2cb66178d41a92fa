// Stand-in for the Unity player's activity, which only a Unity build supplies.
package com.unity3d.player;

/**
 * Empty, unlike Unity's player activity.
 */
public class UnityPlayerNativeActivity extends android.app.Activity
{
}
