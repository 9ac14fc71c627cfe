package com.example.kstxservice.ui;

public class MyBookcasesActivity extends TitleOnlyActivity {
    @Override
    protected String getTitleText() {
        return "我的书籍";
    }
}
