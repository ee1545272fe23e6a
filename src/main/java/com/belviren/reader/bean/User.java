package com.belviren.reader.bean;

import org.litepal.crud.DataSupport;

/**
 * The logged-in user, as the back end sends it; one row is kept on the phone. money is the
 * balance in 看点.
 */
public class User extends DataSupport {
    private String uid;
    private String headimgurl;
    private String nickname;
    private String geqian;
    private String city;
    private String country;
    private String province;
    private String mobile;
    private float money;

    public String getUid() {
        return uid;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getNickname() {
        return nickname;
    }

    public String getGeqian() {
        return geqian;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getMobile() {
        return mobile;
    }

    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }
}
