/*
 * A mutable holder of public fields for one scan event: a date string, a count, a result string
 * and a long time.
 */
package com.vivo.connect.center.model;

public class ScanEventInfo {
    public String date;
    public int  num;
    public String result;
    public long time;
}
