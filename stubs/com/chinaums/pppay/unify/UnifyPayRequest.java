package com.chinaums.pppay.unify;

/**
 * Stand-in for ChinaUMS unified pay (a payment service; not served by a reachable registry): one
 * pay request.
 */
public class UnifyPayRequest {
    public String payChannel;
    public String payData;
}
