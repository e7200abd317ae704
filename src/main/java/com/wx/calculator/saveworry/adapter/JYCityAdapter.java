/*
 * An ArrayAdapter of CityItem objects that adds nothing to its base class, passing the context,
 * row layout resource and list straight through.
 */
package com.wx.calculator.saveworry.adapter;

import android.content.Context;

import com.wx.calculator.saveworry.ui.convert.tax.CityItem;

import java.util.List;

import android.widget.ArrayAdapter;


public class JYCityAdapter extends ArrayAdapter<CityItem> {

    public JYCityAdapter(Context context, int resourceId, List<CityItem> objects) {
        super(context, resourceId, objects);
    }
}
