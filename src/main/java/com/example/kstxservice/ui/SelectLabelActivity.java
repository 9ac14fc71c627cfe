package com.example.kstxservice.ui;

public class SelectLabelActivity extends TitleOnlyActivity {
    @Override
    protected String getTitleText() {
        return "选择标签";
    }
}
