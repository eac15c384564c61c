package com.belteria.etransport.plugin.profile.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.belteria.etransport.plugin.profile.R;
import com.belteria.etransport.plugin.profile.bo.CountryBO;

import java.util.ArrayList;

/**
 * Country drop-down: the closed spinner and its list show each country's name in
 * R.id.tv_dropdown_element of the given layout.
 */
public class CountryDropDownAdapter extends ArrayAdapter<CountryBO> {

	public CountryDropDownAdapter(Context pContext, int pLayout, ArrayList<CountryBO> pCountries) {
		super(pContext, pLayout, R.id.tv_dropdown_element, pCountries);
	}
}
