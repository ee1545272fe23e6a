/*
 * One recharge record as the back end sends it; amount and creation time stay strings and are
 * never parsed here.
 */
package com.belviren.reader.bean;

/**
 * A recharge record.
 */
public class Pay {
    private String money;
    private String subject;
    private String createtime;

    public String getMoney() {
        return money;
    }

    public String getSubject() {
        return subject;
    }

    public String getCreatetime() {
        return createtime;
    }
}
