package chihane.jdaddressselector.model;

/**
 * Stand-in for JDAddressSelector's Street model (the library is not served here).
 * A 乡级行政单位 (street) picked in the AddressSelector.
 */
public class Street {
    public String name;
}
