/*
 * Starts the user profile screen from a Unity player activity through static methods, either with
 * no extras or with callback object and method names, an API key and a user ID.
 */
package com.belteria.etransport.plugin.profile;

import android.content.Context;
import android.content.Intent;

import com.belteria.etransport.plugin.profile.activities.UserProfileActivity;
import com.belteria.etransport.plugin.profile.constants.CentralConstants;
import com.unity3d.player.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity {

	/**
	 * Passes no extras, so the profile screen receives no callback target or credentials.
	 */
	public static void LoadProfile(Context pContext) {
		Intent lProfile = new Intent(pContext, UserProfileActivity.class);
		pContext.startActivity(lProfile);
	}
	public static void UserProfile(Context pContext, String pObjectName, String pMethodName, String pApiKey,String pUserID) {
		Intent lProfile = new Intent(pContext, UserProfileActivity.class);
		
		// Each value is stored under a CentralConstants key; reading it back needs the same key.
		lProfile.putExtra(CentralConstants._CALLBACK_OBJECT_NAME, pObjectName);
		lProfile.putExtra(CentralConstants._CALLBACK_METHOD_NAME, pMethodName);
		lProfile.putExtra(CentralConstants._API_KEY, pApiKey);
		lProfile.putExtra(CentralConstants._USER_ID, pUserID);
		
		pContext.startActivity(lProfile);
	}
}
