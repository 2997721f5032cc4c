/*
 * Holds one immutable payments row: amount is display text already formatted, title the label, and
 * icon a drawable resource id for ImageView.setImageResource.
 */
package com.ralsarix.kvs.model;

/** One row of the dashboard's payments list. */
public class DashboardList {

    private final String amount;
    private final String title;
    private final int icon;

    public DashboardList(String amount, String title, int icon) {
        this.amount = amount;
        this.title = title;
        this.icon = icon;
    }

    public String getAmount() {
        return amount;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }
}
