/*
 * Gson fills these four fields from the CreatedDate, OPTransactionID, Amount and TransactionStatus
 * keys of a transaction status JSON object, and every value is kept as received.
 */
package com.dalbenia.parentOrchids.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeeTransactionStatusModelClass {
    @Expose
    @SerializedName("CreatedDate")
    String createdDate;
    @Expose
    @SerializedName("OPTransactionID")
    String opTransactionId;
    /**
     * A boxed Double, so a missing or null Amount key leaves it null; unboxing getAmount() into a
     * double then throws a NullPointerException, so callers must check for null first.
     */
    @Expose
    @SerializedName("Amount")
    Double amount;
    @Expose
    @SerializedName("TransactionStatus")
    String transactionStatus;

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getOpTransactionId() {
        return opTransactionId;
    }

    public void setOpTransactionId(String opTransactionId) {
        this.opTransactionId = opTransactionId;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public String getTransactionStatus() {
        return transactionStatus;
    }

    public void setTransactionStatus(String transactionStatus) {
        this.transactionStatus = transactionStatus;
    }
}
