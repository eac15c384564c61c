package com.belteria.etransport.plugin.profile.bo;

/**
 * One country of the countries list; its name is what the drop-down shows.
 */
public class CountryBO {
	private int countryId;
	private String countryName;

	public int getCountryId() {
		return countryId;
	}

	public void setCountryId(int countryId) {
		this.countryId = countryId;
	}

	public String getCountryName() {
		return countryName;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

	@Override
	public String toString() {
		return countryName;
	}
}
