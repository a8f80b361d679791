/*
 * Wraps an ArrayList of SingleChartBean in a Serializable bean; beans stays null until setBeans is
 * called, and the getter hands back that same list.
 */
package com.garrevia.controler.data.dao;

import com.garrevia.controler.data.SingleChartBean;

import java.io.Serializable;
import java.util.ArrayList;

public class ListChartBean implements Serializable {
    private ArrayList<SingleChartBean> beans;

    public ArrayList<SingleChartBean> getBeans() {
        return beans;
    }

    public void setBeans(ArrayList<SingleChartBean> beans) {
        this.beans = beans;
    }
}
