package com.example.kstxservice.ui;

public class UserInfoActivity extends TitleOnlyActivity {
    @Override
    protected String getTitleText() {
        return "个人信息";
    }
}
