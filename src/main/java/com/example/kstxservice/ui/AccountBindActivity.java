package com.example.kstxservice.ui;

public class AccountBindActivity extends TitleOnlyActivity {
    @Override
    protected String getTitleText() {
        return "账号绑定";
    }
}
