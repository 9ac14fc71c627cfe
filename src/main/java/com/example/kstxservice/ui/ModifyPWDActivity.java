package com.example.kstxservice.ui;

public class ModifyPWDActivity extends TitleOnlyActivity {
    @Override
    protected String getTitleText() {
        return "修改密码";
    }
}
