package com.belteria.etransport.plugin.profile.bo;

/**
 * Reply of the save user profile call, sent on to Unity with the device language added.
 */
public class SaveUserProfileResponseBO {
	private String statusCode;
	/**
	 * Id of the saved profile, which Unity passes back to edit it.
	 */
	private int userId;
	private String languageLocal;

	public String getStatusCode() {
		return statusCode;
	}

	public void setLanguageLocal(String languageLocal) {
		this.languageLocal = languageLocal;
	}
}
