/*
 * Pairs a label with a float count in public mutable fields; Serializable, so it can travel in an
 * Intent extra.
 */
package com.garrevia.controler.data;

import java.io.Serializable;

public class SingleChartBean implements Serializable {
    public String item;
    public float count;

    public SingleChartBean(String item, float count) {
        this.item = item;
        this.count = count;
    }
}
