/*
 * Holds the shared request keys, HTTP method names, endpoint paths, the status codes
 * ConnectionManager branches on, and the header it reads for server error text.
 */
package com.belteria.etransport.plugin.profile.constants;

public class CentralConstants {
	
	public static String _CALLBACK_OBJECT_NAME = "_CALLBACK_OBJECT_NAME";
	public static String _CALLBACK_METHOD_NAME = "_CALLBACK_METHOD_NAME";
	public static String _API_KEY = "_API_KEY";
	public static String _LANGUAGE = "_LANGUAGE";
	public static String _USER_ID = "_USER_ID";
	public static String _IS_CREATE_USER_PROFILE = "_IS_CREATE_USER_PROFILE";

	public static class RequestMethods {
		public static final String POST="POST";
		public static final String PUT="PUT";
		public static final String GET="GET";
		public static final String DELETE="DELETE";
	}
	
	public static class ServerCalls {
		/**
		 * Every endpoint name is appended to this base, so it has to keep its trailing slash.
		 * The system property profile.server.url, when set, takes the place of the default.
		 */
		public static final String SERVER_BASE_URL = System.getProperty("profile.server.url", "https://api.profile-host.example/ProfileService.svc/");
		/**
		 * Endpoints that take parameters end in '?' so UserProfileBL can append apiKey= directly;
		 * saveUserProfile sends its data in the body.
		 */
		public static final String GET_COUNTRIES_LIST = "getCountriesList?";
		public static final String GET_CITIES_LIST = "getCitiesList?";
		public static final String SAVE_USER_PROFILE = "saveUserProfile";
		public static final String GET_USER_PROFILE = "getUserProfile?";
	}
	
	public static class ServerConstants {
		
	/**
	 * ConnectionManager reads a body only on STATUS_OK; codes with no case in handleExceptions,
	 * including 101 to 104, reach its unexpected-error default.
	 */
	public static class StatusResponseCodes {
		
		public static final int STATUS_OK = 200; 
		public static final int STATUS_BAD_REQUEST = 400; 
		public static final int STATUS_UNAUTHORIZED = 401; 
		public static final int STATUS_FORBIDDEN = 403; 
		public static final int STATUS_NOT_FOUND = 404; 
		public static final int STATUS_409 = 409; 
		public static final int STATUS_500 = 500;
		public static final int STATUS_101 = 101;
		public static final int STATUS_102 = 102;
		public static final int STATUS_103 = 103;
		public static final int STATUS_104 = 104;
		
	}
	
}

	public static class ServerResponseValues {
		/**
		 * This header is read on every reply, and in httpsRequest a non-empty value becomes the
		 * message of the ETException for any non-200 status.
		 */
		public static final String RESPONSE_ERROR_MESSAGE = "EmiratesErrorMessage";
	}
}
