package chihane.jdaddressselector.model;

/**
 * Stand-in for JDAddressSelector's City model (the library is not served here).
 * A 市级行政单位 (city) picked in the AddressSelector.
 */
public class City {
    public String name;
}
