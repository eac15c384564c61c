package com.belteria.etransport.plugin.profile;

import static com.belteria.etransport.plugin.profile.UnityHostExample.open;
import static com.belteria.etransport.plugin.profile.UnityHostExample.pick;
import static com.belteria.etransport.plugin.profile.UnityHostExample.settle;
import static com.belteria.etransport.plugin.profile.UnityHostExample.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.Spinner;

import com.belteria.etransport.plugin.profile.activities.UserProfileActivity;
import com.belteria.etransport.plugin.profile.bl.UserProfileBL;
import com.belteria.etransport.plugin.profile.bo.GetUserProfileBO;
import com.belteria.etransport.plugin.profile.bo.RequestBO;
import com.belteria.etransport.plugin.profile.utils.FontCache;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import profileservice.ProfileServiceStub;

/**
 * The profile screen's jobs, each opened as Unity opens it, against the profile service's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class UserProfileJobsTest {

	private static final String UNITY_CALL = "UnitySendMessage ProfileBridge.OnProfileSaved: ";

	private final PrintStream mStdout = System.out;
	private final ByteArrayOutputStream mPrinted = new ByteArrayOutputStream();

	@Before
	public void catchUnityMessages() {
		// Autoflush makes each printed line reach the buffer at once.
		System.setOut(new PrintStream(mPrinted, true));
	}

	@After
	public void restoreStdout() {
		System.setOut(mStdout);
	}

	/** The JSON that Unity's stand-in received. */
	private JsonObject unityMessage() {
		// Everything after the first prefix is parsed as one JSON object, so the Unity message
		// must be the last output; the assert shows all printed text when the prefix is missing.
		String lPrinted = mPrinted.toString();
		assertTrue(lPrinted, lPrinted.contains(UNITY_CALL));
		return JsonParser.parseString(lPrinted.substring(lPrinted.indexOf(UNITY_CALL) + UNITY_CALL.length()).trim())
				.getAsJsonObject();
	}

	private static GetUserProfileBO storedProfile(int pUserId) throws Exception {
		RequestBO lRequest = new RequestBO();
		lRequest.setApiKey("abcd1234");
		lRequest.setLanguage("en");
		lRequest.setUserid(String.valueOf(pUserId));
		return UserProfileBL.getUserProfile(RuntimeEnvironment.getApplication(), lRequest);
	}

	private static Spinner spinner(UserProfileActivity pScreen, int pId) {
		return pScreen.findViewById(pId);
	}

	private static String text(UserProfileActivity pScreen, int pId) {
		return ((EditText) pScreen.findViewById(pId)).getText().toString();
	}

	@Test
	public void createSendsTheNewProfileToUnity() throws Exception {
		UserProfileActivity lScreen = open("abcd1234", "0");
		Spinner lCountries = spinner(lScreen, R.id.spinner_country);
		Spinner lCities = spinner(lScreen, R.id.spinner_city);
		// Index 0 of the countries is the placeholder, yet the default selection is United Arab
		// Emirates; Sharjah at index 3 means the city placeholder precedes the cities.
		assertEquals("Select country", lCountries.getItemAtPosition(0).toString());
		assertEquals("United Arab Emirates", lCountries.getSelectedItem().toString());
		assertEquals("Select city", lCities.getSelectedItem().toString());
		assertEquals("Sharjah", lCities.getItemAtPosition(3).toString());

		type(lScreen, R.id.ed_first_name, "Omar");
		type(lScreen, R.id.ed_last_name, "Haddad");
		type(lScreen, R.id.ed_age, "11");
		type(lScreen, R.id.ed_school, "Hope School");
		pick(lCities, "Sharjah");
		lScreen.findViewById(R.id.img_save_btn).performClick();
		settle();

		assertTrue(lScreen.isFinishing());
		JsonObject lMessage = unityMessage();
		// The reply reaching Unity carries status 101, the device language, and the new id used
		// below to read the stored profile.
		assertEquals("101", lMessage.get("statusCode").getAsString());
		assertEquals("en", lMessage.get("languageLocal").getAsString());
		GetUserProfileBO lStored = storedProfile(lMessage.get("userId").getAsInt());
		assertEquals("Omar", lStored.getFirstName());
		assertEquals("Haddad", lStored.getLastName());
		assertEquals(11, lStored.getAge());
		assertEquals("Hope School", lStored.getSchool());
		assertEquals("United Arab Emirates", lStored.getCountry());
		assertEquals("Sharjah", lStored.getCity());
	}

	@Test
	public void editShowsTheProfileAndSavesUnderItsId() throws Exception {
		UserProfileActivity lScreen = open("abcd1234", "49");
		assertEquals("Mariam", text(lScreen, R.id.ed_first_name));
		assertEquals("Saeed", text(lScreen, R.id.ed_last_name));
		assertEquals("12", text(lScreen, R.id.ed_age));
		assertEquals("Al Noor School", text(lScreen, R.id.ed_school));
		assertEquals("United Arab Emirates", spinner(lScreen, R.id.spinner_country).getSelectedItem().toString());
		assertEquals("Dubai", spinner(lScreen, R.id.spinner_city).getSelectedItem().toString());

		type(lScreen, R.id.ed_last_name, "Rashed");
		lScreen.findViewById(R.id.img_save_btn).performClick();
		settle();

		// Saving an edit keeps the id, and unchanged fields such as the city survive.
		assertEquals(49, unityMessage().get("userId").getAsInt());
		GetUserProfileBO lStored = storedProfile(49);
		assertEquals("Rashed", lStored.getLastName());
		assertEquals("Dubai", lStored.getCity());
	}

	@Test
	public void loadProfileOpensAnEmptyFormWithItsDefaults() throws Exception {
		// Both null makes open call MainActivity.LoadProfile instead of UserProfile; the form
		// still gets the countries and its default.
		UserProfileActivity lScreen = open(null, null);
		assertEquals("", text(lScreen, R.id.ed_first_name));
		assertEquals("United Arab Emirates", spinner(lScreen, R.id.spinner_country).getSelectedItem().toString());
		assertEquals("Select city", spinner(lScreen, R.id.spinner_city).getSelectedItem().toString());
	}

	@Test
	public void pickingACountryReplacesOrDisablesTheCities() throws Exception {
		UserProfileActivity lScreen = open("abcd1234", "0");
		Spinner lCountries = spinner(lScreen, R.id.spinner_country);
		Spinner lCities = spinner(lScreen, R.id.spinner_city);

		pick(lCountries, "Oman");
		assertEquals(3, lCities.getCount());
		assertEquals("Salalah", lCities.getItemAtPosition(2).toString());
		assertTrue(lCities.isEnabled());

		pick(lCities, "Muscat");
		pick(lCountries, "Bahrain");
		// Bahrain brings no cities, so the city drop-down loses its adapter and is disabled rather
		// than showing an empty list.
		assertFalse(lCities.isEnabled());
		assertNull(lCities.getAdapter());

		// Muscat went with Oman's list, so the profile is saved with no city
		type(lScreen, R.id.ed_first_name, "Omar");
		type(lScreen, R.id.ed_last_name, "Haddad");
		type(lScreen, R.id.ed_age, "11");
		lScreen.findViewById(R.id.img_save_btn).performClick();
		settle();
		assertTrue(lScreen.isFinishing());
		GetUserProfileBO lStored = storedProfile(unityMessage().get("userId").getAsInt());
		assertEquals("Bahrain", lStored.getCountry());
		assertNull(lStored.getCity());
	}

	@Test
	public void saveChecksTheFormAndSendsNothingOnAFault() throws Exception {
		UserProfileActivity lScreen = open("abcd1234", "0");
		// The dialog of the last request so far; if it is still the latest after each save, no
		// request was sent.
		Dialog lLastRequest = ShadowDialog.getLatestDialog();
		String[][] lCases = {
				// first name, last name, age, country, city, the toast
				{ "", "Haddad", "11", null, "Dubai", "Enter first name" },
				{ "Omar2", "Haddad", "11", null, "Dubai", "Please enter a valid name" },
				{ "Omar", "", "11", null, "Dubai", "Enter last name" },
				{ "Omar", "Al Haddad", "11", null, "Dubai", "Please enter a valid name" },
				{ "Omar", "Haddad", "", null, "Dubai", "Enter age" },
				{ "Omar", "Haddad", "101", null, "Dubai", "Please enter an age from 0 to 100" },
				{ "Omar", "Haddad", "11", null, "Select city", "Please select a city" },
				{ "Omar", "Haddad", "11", "Select country", null, "Please select a country" },
		};
		// Cases run in order on the same form and each types or picks only its non-null columns,
		// so later cases start from what earlier ones left; typed empty strings do clear a field.
		for (String[] lCase : lCases) {
			type(lScreen, R.id.ed_first_name, lCase[0]);
			type(lScreen, R.id.ed_last_name, lCase[1]);
			type(lScreen, R.id.ed_age, lCase[2]);
			pick(spinner(lScreen, R.id.spinner_country), lCase[3]);
			pick(spinner(lScreen, R.id.spinner_city), lCase[4]);
			lScreen.findViewById(R.id.img_save_btn).performClick();
			settle();
			assertEquals(lCase[5], ShadowToast.getTextOfLatestToast());
			assertSame(lLastRequest, ShadowDialog.getLatestDialog());
			assertFalse(lScreen.isFinishing());
		}
	}

	@Test
	public void noNetworkShowsAToastAndSendsNoRequest() throws Exception {
		ConnectivityManager lConnectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Marking the active network disconnected before opening makes the screen send no request:
		// no dialog appears, and the countries are never loaded.
		shadowOf(lConnectivity.getActiveNetworkInfo()).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		UserProfileActivity lScreen = open("abcd1234", "0");
		assertEquals("No network connection. Please check it and try again.", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
		assertNull(spinner(lScreen, R.id.spinner_country).getAdapter());
	}

	@Test
	public void aFailedRequestShowsItsMessage() throws Exception {
		open("wrong-key", "0");
		assertEquals("You are not authorized to use this service.", ShadowToast.getTextOfLatestToast());

		UserProfileActivity lScreen = open("abcd1234", "0");
		type(lScreen, R.id.ed_first_name, "Omar");
		type(lScreen, R.id.ed_last_name, "Haddad");
		type(lScreen, R.id.ed_age, "11");
		pick(spinner(lScreen, R.id.spinner_city), "Dubai");
		ProfileServiceStub.stop();
		lScreen.findViewById(R.id.img_save_btn).performClick();
		settle();
		assertEquals("No network connection. Please check it and try again.", ShadowToast.getTextOfLatestToast());
		assertFalse(lScreen.isFinishing());
	}

	@Test
	public void textFieldsUseTheAssetFont() throws Exception {
		UserProfileActivity lScreen = open("abcd1234", "0");
		// FontCache returns the same Typeface for a path it has loaded, so assertSame proves the
		// fields took their font from FontCache under this exact path.
		Typeface lFont = FontCache.getTypeface("fonts/GrilledCheeseBTNCnBold.ttf", lScreen);
		for (int lId : new int[] { R.id.ed_first_name, R.id.ed_last_name, R.id.ed_age, R.id.ed_school }) {
			assertSame(lFont, ((EditText) lScreen.findViewById(lId)).getTypeface());
		}
	}

	@Test
	public void backKeyDoesNotCloseTheForm() throws Exception {
		UserProfileActivity lScreen = open("abcd1234", "0");
		// A full back press, down then up, must leave the form open.
		lScreen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		lScreen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(lScreen.isFinishing());
	}
}
