package com.smarthome.module.linkcenter.module.infrared.entity;

/**
 * One row of the brand list: the brand's shown name, its id and the letter it is sorted under.
 */
public class SortModel {
    private String name;
    private int brand_id;
    private String sortLetters;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(int brand_id) {
        this.brand_id = brand_id;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
