package com.belteria.etransport.plugin.profile.bo;

/**
 * Request of all four profile calls: the GET calls put some fields in the query string, the save
 * call sends the whole object as JSON.
 */
public class RequestBO {
	private String apiKey;
	private String language;
	private String userid;
	private String firstname;
	private String lastname;
	private String age;
	private String school;
	private String country;
	private String city;

	public String getApiKey() {
		return apiKey;
	}

	public void setApiKey(String apiKey) {
		this.apiKey = apiKey;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setFirstname(String firstname) {
		this.firstname = firstname;
	}

	public void setLastname(String lastname) {
		this.lastname = lastname;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setCity(String city) {
		this.city = city;
	}
}
