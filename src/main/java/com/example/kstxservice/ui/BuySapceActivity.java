package com.example.kstxservice.ui;

public class BuySapceActivity extends TitleOnlyActivity {
    @Override
    protected String getTitleText() {
        return "购买空间";
    }
}
