/*
 * Holds a countries reply's status code and list; with no setters, only reflection can fill these
 * fields.
 */
package com.belteria.etransport.plugin.profile.bo;

import java.util.ArrayList;

/**
 * Reply of the countries list call.
 */
public class CountryResponseBO {
	private String statusCode;
	private ArrayList<CountryBO> countriesList;

	public String getStatusCode() {
		return statusCode;
	}

	public ArrayList<CountryBO> getCountriesList() {
		return countriesList;
	}
}
