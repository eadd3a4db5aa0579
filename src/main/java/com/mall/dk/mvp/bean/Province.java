/*
 * Extends District with a list of City objects kept in b, returned as stored.
 */
package com.mall.dk.mvp.bean;

import java.util.ArrayList;

public class Province extends District {
    private ArrayList<City> b;

    public ArrayList<City> getB() {
        return b;
    }

    public void setB(ArrayList<City> b) {
        this.b = b;
    }
}
