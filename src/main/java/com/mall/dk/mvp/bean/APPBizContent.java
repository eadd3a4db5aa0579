/*
 * Holds the text values of a payment order's business content: description, merchant order number,
 * subject, payment validity and total amount.
 */
package com.mall.dk.mvp.bean;

public class APPBizContent {
    private String body;//商品描述
    private String out_trade_no;//平台内商户订单号
    private String subject;
    private String timeout_express;//支付有效时间
    private String total_amount;//总金额

    public void setBody(String body) {
        this.body = body;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public void setTimeout_express(String timeout_express) {
        this.timeout_express = timeout_express;
    }

    /**
     * The amount is a String like the other four values, and the class has setters only, so
     * nothing in it reads the values back.
     */
    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }
}
