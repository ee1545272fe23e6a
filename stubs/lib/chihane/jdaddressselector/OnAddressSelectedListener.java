package chihane.jdaddressselector;

import chihane.jdaddressselector.model.City;
import chihane.jdaddressselector.model.County;
import chihane.jdaddressselector.model.Province;
import chihane.jdaddressselector.model.Street;

/**
 * Stand-in for JDAddressSelector's OnAddressSelectedListener (the library is not served here).
 * Told the address picked in an AddressSelector; a level the places data has none of is null
 * (street always is: the data stops at counties).
 */
public interface OnAddressSelectedListener {
    void onAddressSelected(Province province, City city, County county, Street street);
}
