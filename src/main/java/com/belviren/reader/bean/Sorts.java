/*
 * A category's numeric id and display name, read-only, filled from the back end's JSON.
 */
package com.belviren.reader.bean;

/**
 * A category.
 */
public class Sorts {
    private int sid;
    private String name;

    public int getSid() {
        return sid;
    }

    public String getName() {
        return name;
    }
}
