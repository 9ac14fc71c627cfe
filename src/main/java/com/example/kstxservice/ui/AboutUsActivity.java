package com.example.kstxservice.ui;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.kstxservice.entity.MemberRelationInfo.HelpListTitle;
import com.example.kstxservice.internets.InternetCallBack;
import com.example.kstxservice.internets.MyRequest;
import com.example.kstxservice.utils.AppUtil;

import org.xutils.http.HttpMethod;

import java.util.List;

/**
 * 关于我们：内容取自 appnotice/about 的第一条，下面显示当前版本
 */
public class AboutUsActivity extends MesssageActivity {

    @Override
    protected void initData() {
        topBar.setTitleText("关于我们");
    }

    @Override
    protected void executeMoreMethod() {
        new MyRequest("http://www.music-host.example/appnotice/about", HttpMethod.GET, getMyActivity())
                .setOtherErrorShowMsg("获取失败..").setNeedProgressDialog(true).setProgressMsg("获取中..")
                .execute(new InternetCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        JSONObject obj = JSON.parseObject(response);
                        List<HelpListTitle> result = obj.getBooleanValue("result") ? JSON.parseArray(obj.getString("data"), HelpListTitle.class) : null;
                        if (result == null || result.size() == 0) {
                            showToastShortTime("获取失败..");
                            return;
                        }
                        showMessage(result.get(0).getTitle(), "当前版本：" + AppUtil.getVersionName(getMyContext()), result.get(0).getContent());
                    }
                });
    }
}
