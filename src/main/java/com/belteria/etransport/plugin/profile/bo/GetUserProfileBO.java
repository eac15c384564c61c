package com.belteria.etransport.plugin.profile.bo;

/**
 * Reply of the get user profile call. Country and city are names, as the drop-downs show them.
 */
public class GetUserProfileBO {
	private String statusCode;
	private int userId;
	private String firstName;
	private String lastName;
	private int age;
	private String school;
	private String country;
	private String city;

	public String getStatusCode() {
		return statusCode;
	}

	public int getUserId() {
		return userId;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public int getAge() {
		return age;
	}

	public String getSchool() {
		return school;
	}

	public String getCountry() {
		return country;
	}

	public String getCity() {
		return city;
	}
}
