package com.example.kstxservice.ui;

public class IsShareActivity extends TitleOnlyActivity {
    @Override
    protected String getTitleText() {
        return "是否公开";
    }
}
