/*
 * Holds a cities reply's status code and list; with no setters, only reflection can fill them.
 */
package com.belteria.etransport.plugin.profile.bo;

import java.util.ArrayList;

/**
 * Reply of the cities list call.
 */
public class CityResponseBO {
	private String statusCode;
	private ArrayList<CityBO> citiesList;

	public String getStatusCode() {
		return statusCode;
	}

	public ArrayList<CityBO> getCitiesList() {
		return citiesList;
	}
}
