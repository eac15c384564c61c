/*
 * Shows a profile form (first and last name, age, school, country and city spinners) opened from a
 * Unity player, and sends the saved result back to Unity as JSON. In create mode the country list
 * is fetched at once. In edit mode the stored profile is fetched first; its arrival fills the
 * fields and only then fetches countries, so the saved country and city can be preselected by
 * name. Picking a real country fetches that country's cities, and only status 101 in a reply moves
 * on to the next step. Save validates the form, builds a RequestBO from the fields and the last
 * picked spinner items, and a successful reply ends the activity through onClose.
 */
package com.belteria.etransport.plugin.profile.activities;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.belteria.etransport.plugin.profile.R;
import com.belteria.etransport.plugin.profile.adapter.CityDropDownAdapter;
import com.belteria.etransport.plugin.profile.adapter.CountryDropDownAdapter;
import com.belteria.etransport.plugin.profile.bo.CityBO;
import com.belteria.etransport.plugin.profile.bo.CityResponseBO;
import com.belteria.etransport.plugin.profile.bo.CountryBO;
import com.belteria.etransport.plugin.profile.bo.CountryResponseBO;
import com.belteria.etransport.plugin.profile.bo.GetUserProfileBO;
import com.belteria.etransport.plugin.profile.bo.RequestBO;
import com.belteria.etransport.plugin.profile.bo.ResponseCallback;
import com.belteria.etransport.plugin.profile.bo.SaveUserProfileResponseBO;
import com.belteria.etransport.plugin.profile.constants.CentralConstants;
import com.belteria.etransport.plugin.profile.constants.CentralConstants.ServerConstants;
import com.belteria.etransport.plugin.profile.managers.ConnectionManager;
import com.belteria.etransport.plugin.profile.tasks.UserProfileTask;
import com.belteria.etransport.plugin.profile.utils.FieldsValidator;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.Locale;

public class UserProfileActivity extends Activity implements View.OnClickListener {
	/**
	 * Each listener overwrites these with the last picked item, which may be the id -1 placeholder
	 * at position 0.
	 */
	private Spinner countryDropDown, cityDropDown;
	private CountryBO countryBO;
	private CityBO cityBO;

	private EditText firstName, lastName, age, school;
	/**
	 * These defaults apply only when the launching intent has no extras; mLanguage is always
	 * replaced in onCreate from the device locale.
	 */
	private String mApiKey = "abcd1234";
	private String mLanguage = "en";
	private String mUserId = "49";

	/**
	 * Unity object and method that onClose sends the result to; they stay null when the intent has
	 * no extras.
	 */
	private String mObjectName, mMethodName;

	/**
	 * Set only after a profile load with status 101. Edit mode reads it for the default country,
	 * the city preselect and the user id sent on save, so it must arrive before countries are
	 * fetched.
	 */
	private GetUserProfileBO mGetUserProfileData;

	/**
	 * Name of the last picked real country. Save is silently skipped while it is null, with no
	 * toast.
	 */
	private String selectedCountry;
	/**
	 * Stays true when there are no extras, even though the default user id is not 0.
	 */
	private boolean isCreateUserProfile = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_profile);

		if (getIntent() != null && getIntent().getExtras() != null) {
			mObjectName = getIntent().getStringExtra(
					CentralConstants._CALLBACK_OBJECT_NAME);
			mMethodName = getIntent().getStringExtra(
					CentralConstants._CALLBACK_METHOD_NAME);

			mApiKey = getIntent().getStringExtra(CentralConstants._API_KEY);
			// The user id extra must be a decimal integer string, because Integer.parseInt below
			// throws NumberFormatException on null or other text.
			mUserId = getIntent().getStringExtra(CentralConstants._USER_ID);

			// A user id of 0 means a new profile is being created
			if (Integer.parseInt(mUserId) == 0) {
				isCreateUserProfile = true;
			} else {
				isCreateUserProfile = false;
			}
		}

		// Any Arabic default locale sends "ar" on every request; every other language falls back
		// to "en".
		if (Locale.getDefault().getLanguage().equalsIgnoreCase("ar")) {
			mLanguage = "ar";
		} else {
			mLanguage = "en";
		}
		setUIContents();
	}

	private void setUIContents() {
		firstName = findViewById(R.id.ed_first_name);
		lastName = findViewById(R.id.ed_last_name);
		age = findViewById(R.id.ed_age);
		school = findViewById(R.id.ed_school);

		countryDropDown = findViewById(R.id.spinner_country);
		cityDropDown = findViewById(R.id.spinner_city);
		findViewById(R.id.img_save_btn).setOnClickListener(this);
		// Filling the country adapter and calling setSelection both lead here. The id -1
		// placeholder is ignored, and any real country chains into a city request.
		countryDropDown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parentView,
					View selectedItemView, int position, long id) {
				countryBO = (CountryBO) parentView
						.getItemAtPosition(position);
				if (countryBO.getCountryId() != -1) {
					selectedCountry = countryBO.getCountryName();
					RequestBO reqBO = getCitiesListRequest(String
							.valueOf(countryBO.getCountryId()));
					getCitiesListTaskExecutor(reqBO);
				}
			}

			public void onNothingSelected(AdapterView<?> parentView) {
			}
		});

		// Only records the picked city; the save check reads the spinner's current item
		// separately.
		cityDropDown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parentView,
					View selectedItemView, int position, long id) {
				cityBO = (CityBO) parentView
						.getItemAtPosition(position);
				cityBO.getCityId();
			}

			public void onNothingSelected(AdapterView<?> parentView) {
			}
		});
		// Edit mode must not load countries here, because the default country comes from the
		// profile, and inflateGetUserProfile starts the country load once the profile has arrived.
		if (isCreateUserProfile) {
			getCountriesListTaskExecutor();
		} else {
			prepareRequestToGetProfile();
		}
	}

	/**
	 * Runs the checks in order and shows a toast only for the first failure. Example: an empty
	 * first name reports only that, even if age is also missing. School is never checked. A
	 * spinner with no adapter yields a null item and passes.
	 */
	private boolean checkETextValues() {
		boolean valid = false;
		if (firstName.getText().toString().trim().isEmpty()) {
			Toast.makeText(this, R.string.txt_enter_fname, Toast.LENGTH_SHORT)
					.show();
		} else if (!FieldsValidator.getInstance().validateName(
				firstName.getText().toString())) {
			Toast.makeText(this, R.string.txt_valid_name, Toast.LENGTH_SHORT)
					.show();
		} else if (lastName.getText().toString().trim().isEmpty()) {
			Toast.makeText(this, R.string.txt_enter_lname, Toast.LENGTH_SHORT)
					.show();
		} else if (!FieldsValidator.getInstance().validateName(
				lastName.getText().toString())) {
			Toast.makeText(this, R.string.txt_valid_name, Toast.LENGTH_SHORT)
					.show();
		} else if (age.getText().toString().trim().isEmpty()) {
			Toast.makeText(this, R.string.txt_enter_age, Toast.LENGTH_SHORT)
					.show();
		} else {
			// The untrimmed text is parsed, and the range is inclusive: 0 and 100 pass, while 101
			// shows the age toast.
			int ageInt = Integer.parseInt(age.getText().toString());
			if (ageInt >= 0 && ageInt <= 100) {

				CountryBO countryBO = (CountryBO) countryDropDown
						.getSelectedItem();
				if (countryBO != null && countryBO.getCountryId() == -1) {
					Toast.makeText(this, R.string.txt_valid_select_country,
							Toast.LENGTH_SHORT).show();
				} else {
					CityBO cityBo = (CityBO) cityDropDown
							.getSelectedItem();
					if (cityBo != null && cityBo.getCityId() == -1) {
						Toast.makeText(this, R.string.txt_valid_select_city,
								Toast.LENGTH_SHORT).show();

					} else {
						valid = true;
					}
				}

			} else {
				Toast.makeText(this, R.string.txt_valid_age, Toast.LENGTH_SHORT)
						.show();
			}
		}
		return valid;
	}

	/**
	 * In this class finish() is called only from here, after a save reply with status 101, because
	 * the back key is consumed.
	 */
	private void onClose(String pData) {
		UnityPlayer.UnitySendMessage(mObjectName, mMethodName, pData);
		Log.i("ET:Plugin:Profile", "" + pData);
		finish();
	}

	private RequestBO getCountriesListRequest() {
		RequestBO reqBO = new RequestBO();
		reqBO.setApiKey(mApiKey);
		reqBO.setLanguage(mLanguage);
		return reqBO;
	}

	/**
	 * Each executor follows the same pattern. It builds a task with a callback that implements all
	 * four onSuccess overloads, and only the overload matching its own request does work. A
	 * failure message is shown as a toast. Without a network, the request is never sent.
	 */
	private void getCountriesListTaskExecutor() {
		UserProfileTask task = new UserProfileTask(this,
				new ResponseCallback() {

					@Override
					public void onSuccess(CountryResponseBO result) {
						if (result != null) {
							verifyGetCountriesListResponse(result);
						}
					}

					@Override
					public void onSuccess(CityResponseBO result) {
					}

					@Override
					public void onSuccess(SaveUserProfileResponseBO result) {
					}

					@Override
					public void onSuccess(GetUserProfileBO result) {
					}

					@Override
					public void onFailure(String result) {
						Toast.makeText(UserProfileActivity.this, result, Toast.LENGTH_SHORT).show();
					}
				});

		if (ConnectionManager.getInstance().isNetworkAvailable(this)) {
			task.executeGetCountriesListTask(getCountriesListRequest());
		} else {
			Toast.makeText(this, R.string.txt_error_no_network,
					Toast.LENGTH_SHORT).show();
		}
	}

	private void verifyGetCountriesListResponse(
			CountryResponseBO countryResponseBO) {
		// getStatusCode must hold an integer string, or parseInt throws. 102 and 103 disable the
		// country spinner; other codes besides 101 change nothing.
		int statusCode = Integer.parseInt(countryResponseBO.getStatusCode());
		switch (statusCode) {
		case ServerConstants.StatusResponseCodes.STATUS_101:
			inflateItemsOnCountryDropDown(countryResponseBO);
			break;
		case ServerConstants.StatusResponseCodes.STATUS_102:
			countryDropDown.setEnabled(false);
			break;
		case ServerConstants.StatusResponseCodes.STATUS_103:
			countryDropDown.setEnabled(false);
			break;
		default:
			break;
		}
	}

	private void inflateItemsOnCountryDropDown(CountryResponseBO countryResponseBO) {
		ArrayList<CountryBO> countryDropDownArrayList = new ArrayList<CountryBO>();

		// A null or empty list leaves the spinner and its adapter as they were.
		if (countryResponseBO.getCountriesList() != null
				&& countryResponseBO.getCountriesList().size() > 0) {
			countryDropDownArrayList = countryResponseBO.getCountriesList();
			// Placeholder entry prompting the user to pick a country
			CountryBO headerItem = new CountryBO();
			headerItem.setCountryId(-1);
			headerItem.setCountryName(getResources().getString(
					R.string.txt_select_country));
			// The placeholder with id -1 at index 0 keeps a real country from being picked until
			// the user or the default match selects one. Later checks read that -1 as "nothing
			// chosen".
			countryDropDownArrayList.add(0, headerItem);

			CountryDropDownAdapter adapter = new CountryDropDownAdapter(this,
					R.layout.row, countryDropDownArrayList);
			countryDropDown.setAdapter(adapter);
			countryDropDown.setEnabled(true);
			String defaultCountry = null;
			if (isCreateUserProfile) {
				defaultCountry = getResources().getString(R.string.txt_uae);
			} else {
				// In edit mode this needs mGetUserProfileData to be set, which the load order in
				// setUIContents ensures.
				defaultCountry = mGetUserProfileData.getCountry().toString();
			}

			// The match ignores case and the loop has no break, so if several names match, the
			// last one stays selected.
			for (CountryBO countBO : countryDropDownArrayList) {
				if (countBO.getCountryName() != null
						&& countBO.getCountryName() != ""
						&& countBO.getCountryName().equalsIgnoreCase(
								defaultCountry)) {

					countryDropDown.setSelection(adapter.getPosition(countBO));

				}
			}

		}
	}

	/**
	 * The country is sent as the numeric id turned into a string, not as its name.
	 */
	private RequestBO getCitiesListRequest(String country) {
		RequestBO reqBO = new RequestBO();
		reqBO.setApiKey(mApiKey);
		reqBO.setLanguage(mLanguage);
		reqBO.setCountry(country);
		return reqBO;
	}

	private void getCitiesListTaskExecutor(RequestBO request) {
		UserProfileTask task = new UserProfileTask(this,
				new ResponseCallback() {

					@Override
					public void onSuccess(CityResponseBO result) {
						if (result != null) {
							verifyGetCitiesListResponse(result);
						}
					}

					@Override
					public void onSuccess(CountryResponseBO result) {

					}

					@Override
					public void onSuccess(SaveUserProfileResponseBO result) {
					}

					@Override
					public void onSuccess(GetUserProfileBO result) {
					}

					@Override
					public void onFailure(String result) {
						Toast.makeText(UserProfileActivity.this, result, Toast.LENGTH_SHORT).show();
					}
				});
		if (ConnectionManager.getInstance().isNetworkAvailable(this)) {
			task.executeGetCitiesListTask(request);
		} else {
			Toast.makeText(this, R.string.txt_error_no_network,
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Only 101 enables and fills the city spinner. 102 to 104 disable it, remove its adapter and
	 * clear the picked city, so its selected item becomes null and no city is saved. Other codes
	 * change nothing.
	 */
	private void verifyGetCitiesListResponse(CityResponseBO cityResponseBO) {
		int statusCode = Integer.parseInt(cityResponseBO.getStatusCode());
		switch (statusCode) {
		case ServerConstants.StatusResponseCodes.STATUS_101:
			cityDropDown.setEnabled(true);
			inflateItemsOnCityDropDown(cityResponseBO);
			break;
		case ServerConstants.StatusResponseCodes.STATUS_102:
			cityDropDown.setEnabled(false);
			cityDropDown.setAdapter(null);
			cityBO = null;
			break;
		case ServerConstants.StatusResponseCodes.STATUS_103:
			cityDropDown.setEnabled(false);
			cityDropDown.setAdapter(null);
			cityBO = null;
			break;
		case ServerConstants.StatusResponseCodes.STATUS_104:
			cityDropDown.setEnabled(false);
			cityDropDown.setAdapter(null);
			cityBO = null;
			break;
		default:
			break;
		}
	}

	/**
	 * A null or empty list on status 101 leaves the previous adapter in place.
	 */
	private void inflateItemsOnCityDropDown(CityResponseBO cityResponseBO) {
		ArrayList<CityBO> cityDropDownArrayList = new ArrayList<CityBO>();

		if (cityResponseBO.getCitiesList() != null
				&& cityResponseBO.getCitiesList().size() > 0) {
			cityDropDownArrayList = cityResponseBO.getCitiesList();
			// Placeholder entry prompting the user to pick a city
			CityBO headerItem = new CityBO();
			headerItem.setCityId(-1);
			headerItem.setCityName(getResources().getString(
					R.string.txt_select_city));
			cityDropDownArrayList.add(0, headerItem);

			CityDropDownAdapter adapter = new CityDropDownAdapter(this,
					R.layout.row, cityDropDownArrayList);
			cityDropDown.setAdapter(adapter);
			// In create mode the placeholder stays selected. In edit mode, every country change
			// tries the profile's city again by name, and the first case-insensitive match is
			// selected.
			if(!isCreateUserProfile){
				for (CityBO cityObj : cityDropDownArrayList) {
					if(cityObj.getCityName() != null && cityObj.getCityName() != "" && cityObj.getCityName().equalsIgnoreCase(mGetUserProfileData.getCity())){
						cityDropDown.setSelection(adapter.getPosition(cityObj));
						break;
					}
				}
			}
		}
	}

	/**
	 * The user id comes from the intent extra. Save uses the id from the loaded profile instead.
	 */
	private void prepareRequestToGetProfile(){
		RequestBO request = new RequestBO();
		request.setApiKey(mApiKey);
		request.setLanguage(mLanguage);
		request.setUserid(mUserId);
		getUserProfileTaskExecutor(request);
	}


	private void getUserProfileTaskExecutor(RequestBO request) {
		UserProfileTask task = new UserProfileTask(this,
				new ResponseCallback() {

					@Override
					public void onSuccess(GetUserProfileBO result) {
						if (result != null) {
							verifyGetUserProfileResponse(result);
						}
					}

					@Override
					public void onFailure(String result) {
						Toast.makeText(UserProfileActivity.this, result, Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(CountryResponseBO result) {
					}

					@Override
					public void onSuccess(CityResponseBO result) {
					}

					@Override
					public void onSuccess(SaveUserProfileResponseBO result) {
					}
				});
		if (ConnectionManager.getInstance().isNetworkAvailable(this)) {
			task.executeGetUserProfileTask(request);
		} else {
			Toast.makeText(this, R.string.txt_error_no_network,
					Toast.LENGTH_SHORT).show();
		}
	}

	private void verifyGetUserProfileResponse(
			GetUserProfileBO getUserProfileResponseBO) {
		int statusCode = Integer.parseInt(getUserProfileResponseBO
				.getStatusCode());
		// Any code other than 101 stops the chain, so in edit mode the countries are never fetched
		// and the spinners stay empty.
		switch (statusCode) {
		case ServerConstants.StatusResponseCodes.STATUS_101:
			inflateGetUserProfile(getUserProfileResponseBO);
			break;
		default:
			break;
		}
	}

	private void inflateGetUserProfile(
			GetUserProfileBO getUserProfileResponseBO) {
		if (getUserProfileResponseBO != null) {
			// Stored before the country load starts, because that load and the later city load
			// read it for preselection.
			mGetUserProfileData = getUserProfileResponseBO;
			firstName.setText(getUserProfileResponseBO.getFirstName());
			lastName.setText(getUserProfileResponseBO.getLastName());
			// The age is turned into its string form for display; checkETextValues later parses it
			// back.
			age.setText(String.valueOf(getUserProfileResponseBO.getAge()));
			school.setText(getUserProfileResponseBO.getSchool());
			getCountriesListTaskExecutor();
		}

	}

	private void prepareRequestToSaveProfile() {
		RequestBO request = new RequestBO();
		// The short-circuit skips validation, and any toast, while no real country has been
		// picked.
		if (selectedCountry != null && checkETextValues()) {
			request.setApiKey(mApiKey);
			request.setLanguage(mLanguage);
			if (isCreateUserProfile) {
				// "0" marks a new profile, matching how onCreate reads a user id of 0.
				request.setUserid("0");
			} else {
				request.setUserid(String.valueOf(mGetUserProfileData
						.getUserId()));
			}
			request.setFirstname(firstName.getText().toString().trim());
			request.setLastname(lastName.getText().toString().trim());
			request.setAge(age.getText().toString().trim());
			request.setSchool(school.getText().toString().trim());
			// The ids come from the last item picked in each listener. An empty string is sent if
			// no city item was picked since the city list was last cleared.
			if (cityBO != null && String.valueOf(cityBO.getCityId()) != null) {
				request.setCity(String.valueOf(cityBO.getCityId()));
			} else {
				request.setCity("");
			}
			if (countryBO != null
					&& String.valueOf(countryBO.getCountryId()) != null) {
				request.setCountry(String.valueOf(countryBO.getCountryId()));
			} else {
				request.setCountry("");
			}
			saveUserProfileTaskExecutor(request);
		}

	}

	private void saveUserProfileTaskExecutor(RequestBO request) {
		UserProfileTask task = new UserProfileTask(this,
				new ResponseCallback() {

					@Override
					public void onSuccess(SaveUserProfileResponseBO result) {
						if (result != null) {
							verifySaveUserProfileResponse(result);
						}
					}

					@Override
					public void onFailure(String result) {
						Toast.makeText(UserProfileActivity.this, result, Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(CountryResponseBO result) {
					}

					@Override
					public void onSuccess(CityResponseBO result) {
					}

					@Override
					public void onSuccess(GetUserProfileBO result) {
					}
				});

		if (ConnectionManager.getInstance().isNetworkAvailable(this)) {
			task.executeSaveUserProfileTask(request);
		} else {
			Toast.makeText(this, R.string.txt_error_no_network,
					Toast.LENGTH_SHORT).show();
		}
	}

	private void verifySaveUserProfileResponse(
			SaveUserProfileResponseBO saveUserProfileResponseBO) {
		int statusCode = Integer.parseInt(saveUserProfileResponseBO
				.getStatusCode());
		// Only 101 sends the result to Unity and closes the screen. Any other code leaves the form
		// open with no message.
		switch (statusCode) {
		case ServerConstants.StatusResponseCodes.STATUS_101:
			inflateItemsUserProfile(saveUserProfileResponseBO);
			break;
		default:
			break;
		}
	}

	private void inflateItemsUserProfile(
			SaveUserProfileResponseBO saveUserProfileResponseBO) {
		if (saveUserProfileResponseBO != null) {
			// The local language is stored on the reply before serializing, so the JSON sent to
			// Unity carries it.
			saveUserProfileResponseBO.setLanguageLocal(mLanguage);
			// serializeNulls keeps null fields in the JSON as explicit nulls instead of leaving
			// the keys out.
			Gson gson = new GsonBuilder().serializeNulls().create();
			onClose(gson.toJson(saveUserProfileResponseBO));
		}
	}

	@Override
	public void onClick(View v) {
		// Only the save button is registered with this listener in setUIContents.
		switch (v.getId()) {
		case R.id.img_save_btn:
			prepareRequestToSaveProfile();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isVal = false;
		// The back key is consumed so the screen cannot be dismissed with it
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Log.i("back key pressed", "Back key pressed");
			isVal = true;
		} else {
			// Keys other than back keep the default Activity handling.
			isVal = super.onKeyDown(keyCode, event);
		}
		return isVal;
	}
}
