package com.ralsarix.kvs.utils;

import android.content.Context;

import com.ralsarix.rapid.R;

public class DateUtils {

    /** The amount as money text, such as "₹1,250.00"; no amount reads as 0. */
    public static String formatAmount(Context context, Double amount) {
        // The resource supplies the pattern. 30000, for example, renders as "₹30,000.00".
        return context.getString(R.string.amount, amount == null ? 0d : amount);
    }
}
