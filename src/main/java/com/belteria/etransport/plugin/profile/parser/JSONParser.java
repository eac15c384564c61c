package com.belteria.etransport.plugin.profile.parser;

import com.belteria.etransport.plugin.profile.bo.CityResponseBO;
import com.belteria.etransport.plugin.profile.bo.CountryResponseBO;
import com.belteria.etransport.plugin.profile.bo.GetUserProfileBO;
import com.belteria.etransport.plugin.profile.bo.SaveUserProfileResponseBO;
import com.belteria.etransport.plugin.profile.managers.ETException;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

/**
 * This parser is used to parse the JSON server responses into BOs.
 * 
 */
public class JSONParser {

    /**
     * Fixed text used for every JsonSyntaxException, so callers see one message for any malformed
     * reply.
     */
    private String error_msg = "Unexpected parsing error. Please try again later.";
    /**
     * One Gson instance is shared by all the parse methods.
     */
    private Gson gson = new GsonBuilder().serializeNulls().create();
	private static JSONParser instance = null; 

	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized JSONParser getInstance() { 
		if (instance == null) 
			instance = new JSONParser();
		return instance;
	}
	
	/** 
	 * Private constructor to prevent 
	 * instantiation of the class 
	 */
	private JSONParser() {
		super();
	}
	
	/**
	 * Parses the server response into the Countries List.
	 * 
	 * @param serverResponse
	 * @return CountryResponseBO
	 * @throws ETException
	 */
	public CountryResponseBO parseGetCountriesList (String serverResponse) throws ETException {
		
        CountryResponseBO response = null;
        
		// A null response returns null without parsing. Gson also returns null for an empty
		// string.
		if(serverResponse!=null)
		{
			try {
	            response = gson.fromJson(serverResponse, CountryResponseBO.class);
	        } catch (JsonSyntaxException jse) {
	            throw new ETException(error_msg);
	        }catch (Exception e) {
	        	e.printStackTrace();
	        }
		}				
		return response;
	}
	
	/**
	 * Parses the server response into the Cities List.
	 * 
	 * @param serverResponse
	 * @return CityResponseBO
	 * @throws ETException
	 */
	public CityResponseBO parseGetCitiesList(String serverResponse) throws ETException {
		// Same contract as parseGetCountriesList: null in gives null out, and syntax errors become
		// ETException.
		CityResponseBO response = null;

		if (serverResponse != null) {
			try {
				response = gson.fromJson(serverResponse,CityResponseBO.class);
			} catch (JsonSyntaxException jse) {
				throw new ETException(error_msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return response;
	}
	
	/**
	 * Parses the server response of saving the user profile.
	 * 
	 * @param serverResponse
	 * @return SaveUserProfileResponseBO
	 * @throws ETException
	 */
	public SaveUserProfileResponseBO parseUserProfileBO(String serverResponse) throws ETException {
		SaveUserProfileResponseBO response = null;

		if (serverResponse != null) {
			try {
				response = gson.fromJson(serverResponse, SaveUserProfileResponseBO.class);
			} catch (JsonSyntaxException jse) {
				throw new ETException(error_msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return response;
	}
	
	/**
	 * Parses the server response into the GetUserProfileBO.
	 * 
	 * @param serverResponse
	 * @return GetUserProfileBO
	 * @throws ETException
	 */
	public GetUserProfileBO parseGetUserProfile(String serverResponse) throws ETException {
		GetUserProfileBO response = null;

		if (serverResponse != null) {
			try {
				response = gson.fromJson(serverResponse,GetUserProfileBO.class);
			} catch (JsonSyntaxException jse) {
				throw new ETException(error_msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return response;
	}	
}
