/*
 * Shared decoding target for every call: Gson fills only the fields an answer carries, so a call's
 * unused parts stay null or 0. In the tests, a logout answer with status 0 keeps the session and 1
 * ends it.
 */
package com.ralsarix.kvs.model;

import java.util.List;

/** Every backend answer: its status (1 is success) and the parts a call fills. */
public class Status {

    private int status;
    private Data data;
    private List<Transaction> transactions;
    private int bal;
    private int creditedBalance;
    private int debitedBalance;

    public int getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    public List<Transaction> getTransactions() {
        return transactions;
    }

    public int getBal() {
        return bal;
    }

    public int getCreditedBalance() {
        return creditedBalance;
    }

    public int getDebitedBalance() {
        return debitedBalance;
    }
}
