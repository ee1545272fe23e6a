package chihane.jdaddressselector.model;

/**
 * Stand-in for JDAddressSelector's County model (the library is not served here).
 * A 区级行政单位 (county) picked in the AddressSelector.
 */
public class County {
    public String name;
}
