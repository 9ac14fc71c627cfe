package com.example.kstxservice.ui;

public class AboutUsActivity extends TitleOnlyActivity {
    @Override
    protected String getTitleText() {
        return "关于我们";
    }
}
