package com.belteria.etransport.plugin.profile.bo;

/**
 * One city of a country's cities list; its name is what the drop-down shows.
 */
public class CityBO {
	private int cityId;
	private String cityName;

	public int getCityId() {
		return cityId;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	@Override
	public String toString() {
		return cityName;
	}
}
