package com.example.kstxservice.entity;

/**
 * The WeChat pay order that appWeiXin/historyTicketsNumber returns, read by fastjson. The fields are
 * handed one for one to the WeChat PayReq; orderID is kept in MyApplication.orderID.
 */
public class PayModel {
    private String orderID; //订单号
    private String appid; //应用id
    private String partnerid; //商户号
    private String prepayid; //预支付交易会话id
    private String noncestr; //随机字符串
    private String timestamp; //时间戳
    private String packAge; //扩展字段 package
    private String sign; //签名

    public PayModel() {
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getPackAge() {
        return packAge;
    }

    public void setPackAge(String packAge) {
        this.packAge = packAge;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
