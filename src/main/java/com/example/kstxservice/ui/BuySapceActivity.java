/*
 * Lists purchasable storage plans and pays for the one the user taps. executeMoreMethod loads the
 * plans, keeps the raw JSON array in plans, and builds one display string per plan into planTexts,
 * which the adapter from initData shows. List positions therefore map one-to-one onto plans. A tap
 * requires a logged-in user, hands the plan's title and money to BillingService.pay, and reports
 * the outcome; a completed payment closes the page.
 */
package com.example.kstxservice.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.kstxservice.internets.InternetCallBack;
import com.example.kstxservice.internets.MyRequest;
import com.example.kstxservice.ui.panel.TopBar;

import org.xutils.http.HttpMethod;

import java.util.ArrayList;
import java.util.List;

import billing.BillingService;

//购买空间
public class BuySapceActivity extends BaseAppCompatActivity {
    private TopBar topBar;
    private ListView plan_lv;
    private JSONArray plans = new JSONArray();
    private List<String> planTexts = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void setView() {
        setContentView(R.layout.activity_buy_sapce);
    }

    @Override
    protected void initView() {
        plan_lv = findViewById(R.id.plan_lv);
    }

    @Override
    protected void initData() {
        topBar = initTopBar("购买空间");
        // The adapter wraps planTexts itself. Clearing and refilling that same list, then calling
        // notifyDataSetChanged, updates the rows; assigning a new list object would not.
        adapter = new ArrayAdapter<>(getMyContext(), android.R.layout.simple_list_item_1, planTexts);
        plan_lv.setAdapter(adapter);
    }

    @Override
    protected void addLisener() {
        plan_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // When nobody is logged in, userIsNull(true) has already shown a prompt and opened
                // the login page. Returning here stops the payment.
                if (userIsNull(true)) {
                    return;
                }
                // The position indexes plans directly. This holds because planTexts was built from
                // plans in the same order.
                JSONObject plan = plans.getJSONObject(position);
                BillingService.pay(plan.getString("title"), plan.getString("money"), new BillingService.PayCallback() {
                    @Override
                    public void onPayResult(boolean paid) {
                        // Only a completed payment closes the page. Otherwise it stays open so the
                        // user can pick again.
                        if (paid) {
                            showToastShortTime("购买成功");
                            myFinish();
                        } else {
                            showToastShortTime("支付未完成，空间未增加");
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void executeMoreMethod() {
        new MyRequest("http://www.app-host.example/appspace/selectSpacePlan", HttpMethod.GET, getMyActivity())
                .setNeedProgressDialog(true).setProgressMsg("获取中..")
                .setOtherErrorShowMsg("获取失败")
                .execute(new InternetCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        JSONObject obj = JSON.parseObject(result);
                        // On a false result the message is shown and the current rows stay
                        // unchanged.
                        if (!obj.getBooleanValue("result")) {
                            showToastShortTime(obj.getString("message"));
                            return;
                        }
                        // plans is replaced by a new array, while planTexts is cleared and
                        // refilled in place, because the adapter holds planTexts.
                        plans = JSON.parseArray(obj.getString("data"));
                        planTexts.clear();
                        for (int i = 0; i < plans.size(); i++) {
                            // Each row is the title, four spaces, "￥" and the money. For example,
                            // title "10G" with money "9.9" shows "10G    ￥9.9".
                            planTexts.add(plans.getJSONObject(i).getString("title") + "    ￥" + plans.getJSONObject(i).getString("money"));
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }
}
