/*
 * Stand-in for the city picker's OnCityItemClickListener (com.lljjcoder.Interface); the city picker is not
 * served. A class with empty bodies: the app's listeners call super.onSelected / super.onCancel.
 */
package com.lljjcoder.Interface;

import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

public class OnCityItemClickListener {

    /** The chosen province, city and district (district null when the picker shows provinces and cities only). */
    public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
    }

    public void onCancel() {
    }
}
