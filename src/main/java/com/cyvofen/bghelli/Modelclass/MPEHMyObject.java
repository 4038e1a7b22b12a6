/*
 * Pairs a file path with a timestamp string and orders instances by that timestamp, read as year,
 * month, day, hour, minute and second digits.
 */
package com.cyvofen.bghelli.Modelclass;

import android.support.annotation.NonNull;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MPEHMyObject implements Comparable<MPEHMyObject>{

    private String dateTime;
    /**
     * Only setMonth fills this; the constructor leaves it null.
     */
    private String month;
    private String filepaths;



    public MPEHMyObject (String dateTime, String file){
        this.dateTime = dateTime;
        this.filepaths = file;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getFilepath() {
        return filepaths;
    }

    public void setFilepath(String filepaths) {
        this.filepaths = filepaths;
    }

    /**
     * Parses again on every call; a string that does not fit the pattern is logged and gives null,
     * so compareTo needs both strings to parse.
     */
    public Date getDateTime() {

        DateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = null;

        try {
            date = formatter.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }


    @Override
    public int compareTo(@NonNull MPEHMyObject other) {
        return   (this.getDateTime()).compareTo(other.getDateTime());
    }
}
