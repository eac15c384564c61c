package com.belteria.etransport.plugin.profile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.belteria.etransport.plugin.profile.activities.UserProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import profileservice.ProfileServiceStub;

/**
 * Plays Unity's part under Robolectric: starts the profile service's stand-in, calls MainActivity
 * as Unity's C# does, fills the form from -Dfirst -Dlast -Dage -Dschool -Dcountry -Dcity and
 * presses save. Run it with: mvn -B test -Dtest=UnityHostExample -DuserId=49 -Dlast=Rashed
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

	@Test
	public void run() throws Exception {
		String lUserId = System.getProperty("userId", "0");
		UserProfileActivity lScreen = open(System.getProperty("apiKey", "abcd1234"),
				"none".equals(lUserId) ? null : lUserId);
		type(lScreen, R.id.ed_first_name, System.getProperty("first"));
		type(lScreen, R.id.ed_last_name, System.getProperty("last"));
		type(lScreen, R.id.ed_age, System.getProperty("age"));
		type(lScreen, R.id.ed_school, System.getProperty("school"));
		pick(lScreen.findViewById(R.id.spinner_country), System.getProperty("country"));
		pick(lScreen.findViewById(R.id.spinner_city), System.getProperty("city"));
		lScreen.findViewById(R.id.img_save_btn).performClick();
		settle();
		if (!lScreen.isFinishing()) {
			System.out.println("Unity got no message; the screen shows: " + ShadowToast.getTextOfLatestToast());
		}
	}

	/**
	 * Starts the stand-in server, then opens the profile screen the way Unity does: with
	 * MainActivity.UserProfile, or with LoadProfile when pUserId is null. Returns once the
	 * server's replies are shown.
	 */
	public static UserProfileActivity open(String pApiKey, String pUserId) throws Exception {
		ProfileServiceStub.start();
		MainActivity lUnity = Robolectric.buildActivity(MainActivity.class).setup().get();
		if (pUserId == null) {
			MainActivity.LoadProfile(lUnity);
		} else {
			MainActivity.UserProfile(lUnity, "ProfileBridge", "OnProfileSaved", pApiKey, pUserId);
		}
		UserProfileActivity lScreen = Robolectric.buildActivity(UserProfileActivity.class,
				shadowOf(lUnity).getNextStartedActivity()).setup().get();
		settle();
		return lScreen;
	}

	/**
	 * Runs the main looper until no request has been under way (no progress dialog showing) for
	 * a while, or for ten seconds at most.
	 */
	public static void settle() throws InterruptedException {
		long lDeadline = System.currentTimeMillis() + 10000;
		int lQuiet = 0;
		while (lQuiet < 25 && System.currentTimeMillis() < lDeadline) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
			Dialog lDialog = ShadowDialog.getLatestDialog();
			lQuiet = lDialog != null && lDialog.isShowing() ? 0 : lQuiet + 1;
		}
	}

	/**
	 * Types pText into the field, as a person would; null leaves the field as it is.
	 */
	public static void type(UserProfileActivity pScreen, int pFieldId, String pText) {
		if (pText != null) {
			((EditText) pScreen.findViewById(pFieldId)).setText(pText);
		}
	}

	/**
	 * Picks the item of that name in the drop-down and lets its listener run; null picks nothing.
	 */
	public static void pick(Spinner pDropDown, String pName) throws InterruptedException {
		if (pName == null) {
			return;
		}
		for (int i = 0; i < pDropDown.getCount(); i++) {
			if (pDropDown.getItemAtPosition(i).toString().equalsIgnoreCase(pName)) {
				pDropDown.setSelection(i);
				settle();
				return;
			}
		}
		throw new IllegalArgumentException("No item named " + pName);
	}
}
