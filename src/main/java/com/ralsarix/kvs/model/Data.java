/*
 * Plain holder that Gson fills by field name from the answer's data object; with no setters, the
 * getters only expose what arrived.
 */
package com.ralsarix.kvs.model;

/** Dashboard counters and payment totals, as get_dashboard_data sends them. */
public class Data {

    /**
     * Counters absent from the JSON keep the int default 0, so a body without key shows a key
     * count of 0.
     */
    private int notification, key, zte, enrollDevices, lock, pendingEmi, enrollAce, aceLock, aceRemoved, unregister,
            enrollApex, apexLock, apexRemoved, enrollRapid, rapidUnlock;
    /**
     * Payment totals are boxed, so an absent amount stays null rather than 0; callers must handle
     * null, as formatAmount does by reading it as 0.
     */
    private Double downPayment, loanPayment, receiveEmi;

    public int getNotification() {
        return notification;
    }

    public int getKey() {
        return key;
    }

    public int getZte() {
        return zte;
    }

    public int getEnrollDevices() {
        return enrollDevices;
    }

    public int getLock() {
        return lock;
    }

    public int getPendingEmi() {
        return pendingEmi;
    }

    public int getEnrollAce() {
        return enrollAce;
    }

    public int getAceLock() {
        return aceLock;
    }

    public int getAceRemoved() {
        return aceRemoved;
    }

    public int getUnregister() {
        return unregister;
    }

    public int getEnrollApex() {
        return enrollApex;
    }

    public int getApexLock() {
        return apexLock;
    }

    public int getApexRemoved() {
        return apexRemoved;
    }

    public int getEnrollRapid() {
        return enrollRapid;
    }

    public int getRapidUnlock() {
        return rapidUnlock;
    }

    public Double getDownPayment() {
        return downPayment;
    }

    public Double getLoanPayment() {
        return loanPayment;
    }

    public Double getReceiveEmi() {
        return receiveEmi;
    }
}
