package com.unity3d.player;

import android.app.Activity;

/**
 * Stands in for Unity's UnityPlayerActivity, which the host app provides: a plain Activity.
 */
public class UnityPlayerActivity extends Activity {
}
