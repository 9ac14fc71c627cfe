package com.example.kstxservice.ui;

public class LoginActivity extends TitleOnlyActivity {
    @Override
    protected String getTitleText() {
        return "登录";
    }
}
