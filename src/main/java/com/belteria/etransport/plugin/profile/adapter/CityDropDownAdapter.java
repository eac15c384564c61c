package com.belteria.etransport.plugin.profile.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.belteria.etransport.plugin.profile.R;
import com.belteria.etransport.plugin.profile.bo.CityBO;

import java.util.ArrayList;

/**
 * City drop-down: the closed spinner and its list show each city's name in
 * R.id.tv_dropdown_element of the given layout.
 */
public class CityDropDownAdapter extends ArrayAdapter<CityBO> {

	public CityDropDownAdapter(Context pContext, int pLayout, ArrayList<CityBO> pCities) {
		super(pContext, pLayout, R.id.tv_dropdown_element, pCities);
	}
}
