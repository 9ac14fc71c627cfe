/*
 * Shows the ticket price tiers for the history museum passed in the launching intent, and starts a
 * WeChat payment for the tier the user picks. onCreate registers the WeChat API, wires the views
 * and asks the server for the tiers, which fill the list shared with the adapter. Tapping a row
 * records selectEntity. The buy button checks that a tier is chosen and that WeChat can pay, then
 * goToPay requests a prepay order and hands it to WeChat. The logged-in user is reloaded from the
 * local database on every onResume, so goToPay always sees the latest login.
 */
package com.example.kstxservice.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.kstxservice.abstracts.TopBarClickListenerAbstract;
import com.example.kstxservice.adapter.HistoryMuseumTicketListAdapter;
import com.example.kstxservice.entity.HistoryMuseumEntity;
import com.example.kstxservice.entity.HistoryMuseumTiekectEntity;
import com.example.kstxservice.entity.PayModel;
import com.example.kstxservice.entity.UserEntity;
import com.example.kstxservice.familyatlasutils.FamilyLiteOrm;
import com.example.kstxservice.internets.InternetCallBack;
import com.example.kstxservice.internets.MyRequest;
import com.example.kstxservice.ui.panel.TopBar;
import com.example.kstxservice.utils.MyToast;
import com.example.kstxservice.utils.ScreenUtil;
import com.example.kstxservice.utils.StrUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.utils.Log;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.HttpMethod;

public class HistoryMuseumTicketStandardActivity extends AppCompatActivity {


    private ListView lv;
    private HistoryMuseumTicketListAdapter adapter;
    private FamilyLiteOrm mDatabase;
    private UserEntity user;
    /**
     * The same list instance is given to the adapter in initData, so getTicketPrice must change it
     * in place rather than replace it, or the adapter would keep showing the old object.
     */
    private List<HistoryMuseumTiekectEntity> list;
    private int selectPosition = -1;
    private TopBar topBar;
    private Button buy;

    private HistoryMuseumEntity historyMuseumEntity;
    /**
     * Stays null until a row is tapped, and the buy button refuses to pay while it is null; it
     * holds the tier object itself, not its index.
     */
    private HistoryMuseumTiekectEntity selectEntity;


    /**
     * Created once in onCreate and used both for the pay-support check and for sending the PayReq.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_museum_ticket_standard);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");

        // Order matters: initView must find the views before initData configures topBar and lv,
        // and initData must create list and adapter before getTicketPrice's callback fills them.
        initView();
        initData();
        addListener();
        getTicketPrice();
        ScreenUtil.setStatusBarBackground(0xfff54343, false, this);
    }

    private void addListener() {
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter highlights the row and selectEntity is read from list at the same
                // position, so the highlighted row and the tier that gets paid for match.
                adapter.setSelectPosition(position);
                adapter.notifyDataSetChanged();
                selectEntity = list.get(position);
            }
        });

        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (selectEntity == null) {
                    MyToast.makeText(HistoryMuseumTicketStandardActivity.this, "请先选择购买史馆门票类型", Toast.LENGTH_SHORT);
                    return;
                }

                // minimum WeChat SDK version that supports payment
                boolean isPaySupported = api.getWXAppSupportAPI() >= 570425345;
                if (!isPaySupported) {
                    MyToast.makeText(HistoryMuseumTicketStandardActivity.this, "不具备支付能力，请确认手机是否安装微信", Toast.LENGTH_SHORT);
                    return;
                }
                goToPay();


            }
        });
    }

    public void goToPay() {
        // user is read in onResume, so after the user logs in on LoginActivity and comes back, the
        // next tap sees the login without restarting this screen.
        if (user == null || StrUtil.isEmpty(user.getSys_account_id())) {
            MyToast.makeText(HistoryMuseumTicketStandardActivity.this, "请先登录", Toast.LENGTH_SHORT);
            startActivity(new Intent(HistoryMuseumTicketStandardActivity.this, LoginActivity.class));
            return;
        }

        // historyMuseumEntity comes from the "data" parcelable extra and is null when the screen
        // is opened without it.
        if (historyMuseumEntity == null || StrUtil.isEmpty(historyMuseumEntity.getOfficial_history_id())) {
            MyToast.makeText(HistoryMuseumTicketStandardActivity.this, "数据有误，请确认网络连接正常", Toast.LENGTH_SHORT);
            return;
        }

        // Posts the account id, museum id and the chosen tier's charge_id; the progress dialog
        // stays up until the server answers.
        new MyRequest("http://www.app.example/appWeiXin/historyTicketsNumber", HttpMethod.POST, this)
                .setOtherErrorShowMsg("支付失败..")
                .setNeedProgressDialog(true)
                .setProgressMsg("支付中..")
                .addStringParameter("sys_account_id", user == null ? "" : user.getSys_account_id())
                .addStringParameter("official_history_id", historyMuseumEntity.getOfficial_history_id())
                .addStringParameter("charge_id", selectEntity.getCharge_id())
                .execute(new InternetCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        final PayReq req;


                        JSONObject json = JSON.parseObject(result);
                        if (json.getBoolean("result")) {
                            // The "data" field is parsed into a PayModel holding the prepay fields
                            // that PayReq needs.
                            PayModel payModel = JSON.parseObject(json.getString("data"), PayModel.class);
                            try {
                                if (payModel != null) {
                                    // The order id goes into a static field of MyApplication
                                    // before sendReq, so it is readable outside this activity once
                                    // WeChat returns.
                                    MyApplication.orderID = payModel.getOrderID();

                                    if (json != null) {
                                        if (json != null) {
                                            // Each PayModel field is copied one for one into the
                                            // matching PayReq field; sendReq then passes the
                                            // request to the WeChat app, which shows the payment.
                                            req = new PayReq();
                                            req.appId = payModel.getAppid();
                                            req.partnerId = payModel.getPartnerid();
                                            req.prepayId = payModel.getPrepayid();
                                            req.nonceStr = payModel.getNoncestr();
                                            req.timeStamp = payModel.getTimestamp();
                                            req.packageValue = payModel.getPackAge();
                                            req.sign = payModel.getSign();
                                            // 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
                                            api.sendReq(req);
                                        } else {
                                            Log.d("PAY_GET", "返回错误" + json.getString("retmsg"));
                                        }
                                    } else {
                                        Log.d("PAY_GET", "服务器请求错误");
                                    }
                                }

                            } catch (Exception e) {
                                // A failure while building or sending the request is only logged,
                                // so the user sees no message in this case.
                                Log.e("PAY_GET", "异常：" + e.getMessage());
                            }
                        } else {
                            // When the server refuses the order, its own "message" text is shown
                            // to the user.
                            MyToast.makeText(HistoryMuseumTicketStandardActivity.this, json.getString("message"), android.widget.Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, boolean isOnCallback) {
                        // A network or request failure shows a fixed toast first, then passes on
                        // to the base handler.
                        MyToast.makeText(HistoryMuseumTicketStandardActivity.this, "支付失败..", android.widget.Toast.LENGTH_SHORT);
                        super.onError(throwable, isOnCallback);
                    }
                });
    }

    private void initView() {
        lv = findViewById(R.id.titleList);
        topBar = findViewById(R.id.topBar);
        buy = findViewById(R.id.buy);
    }

    private void initData() {
        historyMuseumEntity = getIntent().getParcelableExtra("data");
        topBar.setTitleText("史馆门票");
        topBar.setLeftVisibility(View.VISIBLE);
        topBar.setRightVisibility(View.INVISIBLE);
        topBar.setTopBarClickListener(new TopBarClickListenerAbstract() {
            @Override
            public void leftBtnClick() {
                ScreenUtil.finishActivity(HistoryMuseumTicketStandardActivity.this, true);

            }

            @Override
            public void rightBtnClick() {
                // The right button is made invisible just above, so a tap cannot reach this
                // handler unless it is made visible again.
                ScreenUtil.startActivity(HistoryMuseumTicketStandardActivity.this, BuySapceActivity.class, false, false);
            }
        });
        list = new ArrayList<>();
        adapter = new HistoryMuseumTicketListAdapter(list, this, 2);
        lv.setAdapter(adapter);

    }


    /**
     * Fetches all charge standards with GET and replaces the contents of list, which also clears
     * the adapter's data on every successful call.
     */
    public void getTicketPrice() {
        new MyRequest("http://www.app.example/appUserOfficialHistory/selectChargeStandard", HttpMethod.GET, this)
                .setOtherErrorShowMsg("获取失败..")
                .setNeedProgressDialog(true)
                .setProgressMsg("获取中..")
                .execute(new InternetCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        JSONObject json = JSON.parseObject(result);
                        if (json.getBoolean("result")) {
                            List<HistoryMuseumTiekectEntity> listResult = JSON.parseArray(json.getString("data"), HistoryMuseumTiekectEntity.class);


                            // clear then addAll keeps the object the adapter holds, so
                            // notifyDataSetChanged redraws the new tiers.
                            list.clear();
                            list.addAll(listResult);
                            adapter.notifyDataSetChanged();
                        } else {
                            MyToast.makeText(HistoryMuseumTicketStandardActivity.this, "获取失败..", Toast.LENGTH_SHORT);
                        }

                    }

                    @Override
                    public void onError(Throwable throwable, boolean isOnCallback) {
                        MyToast.makeText(HistoryMuseumTicketStandardActivity.this, "获取失败..", Toast.LENGTH_SHORT);
                        super.onError(throwable, isOnCallback);
                    }
                });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.my_photo_history, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the handle opened in the most recent onResume.
        if (mDatabase != null) mDatabase.closeDB();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any earlier handle is closed before a new one is opened, so coming back to the screen
        // many times does not leave handles open.
        if (mDatabase != null) mDatabase.closeDB();
        mDatabase = new FamilyLiteOrm(this, "User.db");
        user = mDatabase.getUser(UserEntity.class);
    }
}
