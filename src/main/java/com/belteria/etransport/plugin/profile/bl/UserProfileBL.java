/*
 * Each static method makes one blocking call to the profile service and returns the parsed reply.
 * It builds the endpoint URL from ServerCalls and the RequestBO, sends it through the shared
 * ConnectionManager's httpsRequest, and passes the body to the JSONParser singleton. A non-200
 * status or an I/O failure comes back as an ETException from ConnectionManager. The methods keep
 * no state.
 */
package com.belteria.etransport.plugin.profile.bl;

import android.content.Context;

import com.belteria.etransport.plugin.profile.bo.CityResponseBO;
import com.belteria.etransport.plugin.profile.bo.CountryResponseBO;
import com.belteria.etransport.plugin.profile.bo.GetUserProfileBO;
import com.belteria.etransport.plugin.profile.bo.RequestBO;
import com.belteria.etransport.plugin.profile.bo.SaveUserProfileResponseBO;
import com.belteria.etransport.plugin.profile.constants.CentralConstants.RequestMethods;
import com.belteria.etransport.plugin.profile.constants.CentralConstants.ServerCalls;
import com.belteria.etransport.plugin.profile.managers.ConnectionManager;
import com.belteria.etransport.plugin.profile.parser.JSONParser;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Business Layer for user profile plugin.
 */
public class UserProfileBL {

		public static CountryResponseBO getCountriesList(final Context context, final RequestBO pRequestBO) throws Exception {
				// Values are appended as given after the endpoint's trailing '?', so they must
				// already be valid in a query string; apiKey K and language en give base +
				// getCountriesList?apiKey=K&language=en.
				String requestURL = ServerCalls.SERVER_BASE_URL + ServerCalls.GET_COUNTRIES_LIST
								+ "apiKey=" + pRequestBO.getApiKey()
								+ "&language=" + pRequestBO.getLanguage();
				
				String resp = ConnectionManager.getInstance().httpsRequest(false, requestURL, null, RequestMethods.GET, context);
				
				// The result can be null, because an empty body or a non-syntax Gson failure
				// yields null rather than an exception.
				return JSONParser.getInstance().parseGetCountriesList(resp);
		}

		public static CityResponseBO getCitiesList(final Context context, final RequestBO pRequestBO) throws Exception {
				String requestURL = ServerCalls.SERVER_BASE_URL + ServerCalls.GET_CITIES_LIST
								+ "apiKey=" + pRequestBO.getApiKey()
								+ "&language=" + pRequestBO.getLanguage()
								+ "&country=" + pRequestBO.getCountry();
				
				String resp = ConnectionManager.getInstance().httpsRequest(false, requestURL, null, RequestMethods.GET, context);
				
				return JSONParser.getInstance().parseGetCitiesList(resp);
		}
		
		public static SaveUserProfileResponseBO saveUserProfile(final Context context, final RequestBO pRequestBO) throws Exception {
				// serializeNulls writes unset RequestBO fields as explicit JSON nulls instead of
				// dropping them.
				Gson gson = new GsonBuilder().serializeNulls().create();
				String req = gson.toJson(pRequestBO);
				
				String requestURL = ServerCalls.SERVER_BASE_URL + ServerCalls.SAVE_USER_PROFILE;
				
				// This is the only POST in this class: bDoOutput true and a non-null body make
				// httpsRequest write the JSON before reading the status.
				String resp = ConnectionManager.getInstance().httpsRequest(true, requestURL, req, RequestMethods.POST, context);
				
				return JSONParser.getInstance().parseUserProfileBO(resp);
		}
		
		public static GetUserProfileBO getUserProfile(final Context context, final RequestBO pRequestBO) throws Exception {
				String requestURL = ServerCalls.SERVER_BASE_URL + ServerCalls.GET_USER_PROFILE
								+ "apiKey=" + pRequestBO.getApiKey()
								+ "&language=" + pRequestBO.getLanguage()
								+ "&userId=" + pRequestBO.getUserid();
				
				String resp = ConnectionManager.getInstance().httpsRequest(false, requestURL, null, RequestMethods.GET, context);
				
				return JSONParser.getInstance().parseGetUserProfile(resp);
		}
}
