package com.ralsarix.kvs.model;

/** One licence key transaction: type "0" is credited keys, "1" used keys. */
public class Transaction {

    /**
     * type is text and is compared as "0" or "1". date is shown as sent and is null when absent.
     */
    private String type;
    private int keys;
    private String date;

    public String getType() {
        return type;
    }

    public int getKeys() {
        return keys;
    }

    public String getDate() {
        return date;
    }
}
