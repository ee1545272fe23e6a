package com.belviren.reader.bean;

import java.io.Serializable;

/**
 * The chapter handed to the buy-chapter screen: book, chapter number and price.
 */
public class Chapters implements Serializable {
    private String bid;
    private int num;
    private float price;

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }
}
