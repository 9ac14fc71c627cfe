package com.example.kstxservice.ui;

public class PayRecordActivity extends TitleOnlyActivity {
    @Override
    protected String getTitleText() {
        return "支付记录";
    }
}
