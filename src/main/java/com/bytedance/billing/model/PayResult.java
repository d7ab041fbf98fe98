/*
 * Reports the outcome of a billing step as a main code, a detail code and a message, optionally
 * tied to the PayRequest it concerns and to a PayType. Every setter except setCode returns this
 * for chaining; withCode makes the same assignment as setCode and also returns this.
 */
package com.bytedance.billing.model;

/**
 * @Description: 支付结果
 */
public class PayResult {
    private int code;
    private int detailCode;
    private String message;
    private PayRequest payRequest;
    /**
     * Starts as UNKNOWN, so getPayType only returns null after setPayType(null).
     */
    private PayType payType = PayType.UNKNOWN;

    public PayResult(int code, int detailCode, String message) {
        this.code = code;
        this.detailCode = detailCode;
        this.message = message;
    }

    /**
     * Uses -1 for both codes and an empty message as the unset state, so new PayResult().getCode()
     * returns -1.
     */
    public PayResult() {
        this(-1,-1,"");
    }

    public void setCode(int code) {
        this.code = code;
    }

    public PayResult setDetailCode(int detailCode) {
        this.detailCode = detailCode;
        return this;
    }

    public PayResult withCode(int code) {
        this.code = code;
        return this;
    }

    public PayType getPayType() {
        return payType;
    }

    @Override
    public String toString() {
        // Nests the request's own multi-line text under mPipoRequest, or the quoted string "null"
        // when no request is attached.
        return "{\n" +
                "\t\"code\":" + code + ", \n" +
                "\t\"detailCode\":" + detailCode + ", \n" +
                "\t\"message\":\"" + message + '\"' + ", \n" +
                "\t\"payType\":\"" + payType + '\"' + ", \n" +
                "\t\"mPipoRequest\":" + (payRequest == null ? "\"null\"" : payRequest.toString()) + "\n" +
                '}';
    }

    public PayResult setMessage(String message) {
        this.message = message;
        return  this;
    }

    public int getDetailCode() {
        return detailCode;
    }

    public String getMessage() {
        return message;
    }

    public PayResult setPayRequest(PayRequest payRequest) {
        this.payRequest = payRequest;
        return  this;
    }

    public PayResult setPayType(PayType payType) {
        this.payType = payType;
        return  this;
    }

    public int getCode() {
        return code;
    }
}
