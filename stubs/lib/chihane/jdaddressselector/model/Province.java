package chihane.jdaddressselector.model;

/**
 * Stand-in for JDAddressSelector's Province model (the library is not served here).
 * A 省级行政单位 (province) picked in the AddressSelector.
 */
public class Province {
    public String name;
}
