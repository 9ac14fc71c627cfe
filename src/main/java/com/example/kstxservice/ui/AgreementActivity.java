package com.example.kstxservice.ui;

public class AgreementActivity extends TitleOnlyActivity {
    @Override
    protected String getTitleText() {
        return "用户协议";
    }
}
