package com.syrolia.assist.mine.bean;

/**
 * The three parts of a profile address: province, city and district.
 */
public class City {
    private String province;
    private String city;
    private String district;

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }
}
