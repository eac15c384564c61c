package com.belteria.etransport.plugin.profile.bo;

/**
 * Common callback interface to be implemented by all view components
 * that will interact with the business layer and API's.
 */
public interface ResponseCallback {

	/**
	 *  Success callback method is called when API response is received successfully.
	 *  <P>
	 *  Reason: Business layer notifies all view components with this call if the response is received successfully.
	 */
	public void onSuccess(CountryResponseBO response);
	
	/**
	 *  Success callback method is called when the cities list response is received successfully.
	 */
	public void onSuccess(CityResponseBO response);
	
	/**
	 * Called when the save-profile call succeeds. The overload is picked at compile time from the
	 * argument's type.
	 */
	public void onSuccess(SaveUserProfileResponseBO saveUserProfileResponse);
	
	/**
	 * Called when a user profile has been fetched successfully.
	 */
	public void onSuccess(GetUserProfileBO userProfile);
	
	/**
	 *  Failure callback method is called when API response is received with any failure message.
	 *  <P>
	 *  Reason: Business layer notifies all view components with this call if the response is difficulty in receiving.
	 */
	public void onFailure(String errorMsg);

}
