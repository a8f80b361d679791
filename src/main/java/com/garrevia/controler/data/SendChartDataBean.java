/*
 * An empty event that ChartMutilActivity posts on EventBus to ask for chart readings.
 */
package com.garrevia.controler.data;

public class SendChartDataBean {
}
