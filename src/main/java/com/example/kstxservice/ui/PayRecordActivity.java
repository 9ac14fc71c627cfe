/*
 * Fills the shared row list with one row per order from the server's "data" array, keeping the
 * server's order. The summary shows the order count.
 */
package com.example.kstxservice.ui;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * 交易记录：当前用户的订单（如史馆门票），最新的在前
 */
public class PayRecordActivity extends UserDataActivity {

    @Override
    protected String getTitleText() {
        return "交易记录";
    }

    @Override
    protected int getRowImg() {
        return R.drawable.personal_center_pay_record_96;
    }

    @Override
    protected String getUrl() {
        return "http://www.app.example/appPay/selectPayRecord";
    }

    @Override
    protected void showData(JSONObject obj) {
        JSONArray list = obj.getJSONArray("data");
        // The count is the size of the returned array, so an empty response shows "共0笔交易".
        summary_tv.setText("共" + list.size() + "笔交易");
        rows.clear();
        for (int i = 0; i < list.size(); i++) {
            JSONObject order = list.getJSONObject(i);
            addRow(order.getString("title") + "  ￥" + order.getString("money"),
                    ("1".equals(order.getString("pay_status")) ? "已支付" : "待支付") + "  " + order.getString("created_at"));
        }
        adapter.notifyDataSetChanged();
    }
}
