package com.example.kstxservice.ui;

public class MyIntegralActivity extends TitleOnlyActivity {
    @Override
    protected String getTitleText() {
        return "我的积分";
    }
}
