/*
 * Runs a two-step sign-up screen that registers a user either by phone number with a 4-digit code
 * or by email with no code. The Boolean tag on register_email_msg holds the current mode, and
 * every check and request reads it. onClick checks the first step's fields before revealing the
 * second panel, then checks all fields again before a confirmation dialog calls register(). A
 * successful reply is parsed with fastjson into a UserEntity, saved into User.db after the other
 * database's table is cleared, copied into static MyApplication fields, and the screen closes.
 * Back navigation first returns from the second panel to the first.
 */
package com.example.kstxservice.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.kstxservice.R;
import com.example.kstxservice.abstracts.DialogCallBackAbstract;
import com.example.kstxservice.abstracts.TopBarClickListenerAbstract;
import com.example.kstxservice.entity.UserEntity;
import com.example.kstxservice.familyatlasutils.FamilyLiteOrm;
import com.example.kstxservice.internets.ConnectSetDialog;
import com.example.kstxservice.internets.InternetCallBack;
import com.example.kstxservice.internets.MyRequest;
import com.example.kstxservice.ui.panel.TimeButton;
import com.example.kstxservice.ui.panel.TopBar;
import com.example.kstxservice.utils.MyToast;
import com.example.kstxservice.utils.ScreenUtil;
import com.example.kstxservice.utils.StrUtil;
import com.example.kstxservice.viewutils.newbieguide.UserGuideView;

import org.xutils.http.HttpMethod;

/**
 * 注册页面
 */
public class RegisterActivity extends Activity implements View.OnClickListener {
    /**
     * Opened on User.db in initDate; receives the newly registered user in register() and is
     * closed in onDestroy.
     */
    private FamilyLiteOrm mDatabase;
    /**
     * Opened with the default constructor in onCreate; its table is cleared just before the new
     * user is saved, and it is closed in onDestroy.
     */
    private FamilyLiteOrm mDatabaseFamily;
    private TopBar topBar;
    private EditText phone;// 手机号
    private EditText code_et;//验证码输入框
    private TimeButton verification_code;//获取验证码按钮
    private EditText password;// 登录密码
    private EditText nickName;// 昵称
    private CheckBox agreement;// 服务条款同意
    private RadioGroup sex_rg;
    /**
     * Sent unchanged as the sex parameter; only the radio group listener changes it, so a user who
     * never touches the group registers as 1.
     */
    private String sex = "1";// 1=男 2=女
    /**
     * previous_step is the first panel and next_step_rl the second; onClick and onBackPress swap
     * them so that only one is visible at a time.
     */
    private RelativeLayout previous_step, next_step_rl, verification_code_rl;
    /**
     * The tag of register_email_msg is the mode flag: true means email registration, false means
     * phone registration.
     */
    private TextView agreement_tv, register_email_msg;// 协议
    private ImageButton delete_phone_ib, delete_nick_ib, show_hidden_pwd;// 删除手机号，昵称，显示隐藏登录密码

    /**
     * Used only by showGuideView, which attaches tipTextView to guideView with notice_msg filled
     * in.
     */
    public UserGuideView guideView;
    public View tipTextView;
    public TextView notice_msg;//复制邀请码提示

    /**
     * Order matters: initView must look up the views before initDate configures topBar and
     * addListener attaches listeners, or those calls would hit null fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        mDatabaseFamily = new FamilyLiteOrm(RegisterActivity.this);
        initView();
        initDate();
        addListener();
        ScreenUtil.setStatusBarBackground(0xfff54343, false, RegisterActivity.this);
    }

    private void initView() {
        topBar = findViewById(R.id.topBar);
        phone = findViewById(R.id.phone);
        password = findViewById(R.id.password);
        nickName = findViewById(R.id.nick_name);
        code_et = findViewById(R.id.code_et);
        verification_code = findViewById(R.id.verification_code);
        verification_code.setOnClickListener(this);
        sex_rg = findViewById(R.id.sex_rg);
        agreement = findViewById(R.id.agreement);
        agreement_tv = findViewById(R.id.agreement_tv);
        register_email_msg = findViewById(R.id.register_email_msg);
        guideView = findViewById(R.id.guideView);
        guideView.setTouchOutsideDismiss(true);// 触摸其他地方引导页关闭
        // Inflated with no parent, so it is not on screen until showGuideView hands it to
        // guideView.
        tipTextView = LayoutInflater.from(this).inflate(R.layout.custom_tipview, null);
        notice_msg = tipTextView.findViewById(R.id.notice_msg);
        previous_step = findViewById(R.id.previous＿step);
        verification_code_rl = findViewById(R.id.verification_code_rl);
        delete_phone_ib = findViewById(R.id.delete_phone_ib);
        delete_nick_ib = findViewById(R.id.delete_nick_ib);
        show_hidden_pwd = findViewById(R.id.show_hidden_pwd);
        next_step_rl = findViewById(R.id.next＿step_rl);
        // The screen always opens on the first step; the second panel is revealed only by the
        // next-step check in onClick.
        next_step_rl.setVisibility(View.GONE);
        // Seeds the mode flag with Boolean false, meaning phone mode; the unboxing casts in
        // onClick, register and the toggle listener would throw NullPointerException if the tag
        // were still null.
        register_email_msg.setTag(false);
    }

    /**
     * Every failed check shows a toast and breaks out of the switch, so later checks and the
     * action itself are skipped; the first failing rule is the only one reported.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next_step:
                // In email mode only the address format is checked here, because the code row is
                // hidden and both code checks below are skipped.
                boolean isEmail = (boolean) register_email_msg.getTag();
                if (isEmail) {
                    if (!StrUtil.isEmail(phone.getText().toString().trim())) {
                        MyToast.makeText(RegisterActivity.this, "请输入正确格式的邮箱号码", Toast.LENGTH_SHORT);
                        break;
                    }
                } else {
                    if (!StrUtil.isPhoneNumber(phone.getText().toString().trim())) {
                        MyToast.makeText(RegisterActivity.this, "请输入11位电话号码", Toast.LENGTH_SHORT);
                        break;
                    }
                }
                if (!isEmail && TextUtils.isEmpty(code_et.getText().toString())) {
                    MyToast.makeText(RegisterActivity.this, "验证码不能为空", Toast.LENGTH_SHORT);
                    break;
                }
                // The code must be exactly 4 characters, so 123 and 12345 are both rejected.
                if (!isEmail && code_et.getText().toString().length() != 4) {
                    MyToast.makeText(RegisterActivity.this, "请输入4位验证码", Toast.LENGTH_SHORT);
                    break;
                }
                if (!agreement.isChecked()) {
                    MyToast.makeText(RegisterActivity.this, "请仔细阅读《口述天下史馆服务条款》，并确认", Toast.LENGTH_SHORT);
                    break;
                }
                // All first-step checks passed, so the panels swap; onBackPress reverses this.
                previous_step.setVisibility(View.GONE);
                next_step_rl.setVisibility(View.VISIBLE);
                break;
            case R.id.register://注册
                // Re-runs the first step's checks on the current field values, then adds the
                // nickname, password and agreement checks.
                boolean isEmailRegister = (boolean) register_email_msg.getTag();
                if (isEmailRegister) {
                    if (!StrUtil.isEmail(phone.getText().toString().trim())) {
                        MyToast.makeText(RegisterActivity.this, "请输入正确格式的邮箱号码", Toast.LENGTH_SHORT);
                        break;
                    }
                } else {
                    if (!StrUtil.isPhoneNumber(phone.getText().toString().trim())) {
                        MyToast.makeText(RegisterActivity.this, "请输入11位电话号码", Toast.LENGTH_SHORT);
                        break;
                    }
                }
                if (!isEmailRegister && TextUtils.isEmpty(code_et.getText().toString())) {
                    MyToast.makeText(RegisterActivity.this, "验证码不能为空", Toast.LENGTH_SHORT);
                    break;
                }
                if (!isEmailRegister && code_et.getText().toString().length() != 4) {
                    MyToast.makeText(RegisterActivity.this, "请输入4位验证码", Toast.LENGTH_SHORT);
                    break;
                }
                if (TextUtils.isEmpty(nickName.getText().toString().trim())) {
                    MyToast.makeText(RegisterActivity.this, "请输入昵称！", Toast.LENGTH_SHORT);
                    break;
                }
                if (TextUtils.isEmpty(password.getText().toString().trim())) {
                    MyToast.makeText(RegisterActivity.this, "登录密码不能为空！", Toast.LENGTH_SHORT);
                    break;
                }
                // The length check uses the untrimmed text, while the empty check above trims it,
                // so six spaces pass this test but fail the one above.
                if (password.getText().toString().length() < 6) {
                    MyToast.makeText(RegisterActivity.this, "登录密码不能少于6位", Toast.LENGTH_SHORT);
                    break;
                }
                if (!agreement.isChecked()) {
                    MyToast.makeText(RegisterActivity.this, "请仔细阅读《口述天下史馆服务条款》，并确认", Toast.LENGTH_SHORT);
                    break;
                }
                // The message shows the chosen sex for confirmation. Only the confirm callback
                // calls register() and then setCancelCallBack with the dialog; the cancel button
                // gets a null callback.
                ConnectSetDialog.showCustom(RegisterActivity.this, "温馨提示", "当前用户注册性别为 " + ("1".equals(sex) ? "男" : "女") + " ,是否确认注册？", "确认", new DialogCallBackAbstract() {
                    @Override
                    public void onClick(AlertDialog dialog) {
                        // 确认注册
                        register();
                        super.setCancelCallBack(dialog);
                    }
                }, "取消", null);

                break;
            case R.id.verification_code://发送验证码
                if (TextUtils.isEmpty(phone.getText().toString().trim())) {
                    MyToast.makeText(RegisterActivity.this, "手机号码不能为空！", Toast.LENGTH_SHORT);
                    break;
                }

                // Both tests must pass. The pattern asks for a leading 1, one character from its
                // class, a digit, and then 4 to 8 more digits. The length test narrows this to
                // exactly 11 characters, for example 1 followed by 10 digits.
                if (!phone.getText().toString().matches("^1[3|4|5|7|8|9][0-9]\\d{4,8}$") || !(phone.getText().toString().length() == 11)) {
                    MyToast.makeText(RegisterActivity.this, "手机号码格式不正确！", Toast.LENGTH_SHORT);
                    break;

                }

                // Reached only in phone mode in practice, because the button sits in
                // verification_code_rl, which email mode hides.
                getVerificationCode();
                break;
            default:
                break;
        }
    }

    /**
     * Shared by the back key and the top bar's left button. From the second panel it returns to
     * the first without finishing; from the first panel it closes the activity.
     */
    private void onBackPress() {
        if (next_step_rl.getVisibility() == View.VISIBLE) {
            previous_step.setVisibility(View.VISIBLE);
            next_step_rl.setVisibility(View.GONE);

        } else {
            finish();
        }
    }

    public void addListener() {
        register_email_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean register_email_msg_clickd;
                // Flips the mode flag; each click toggles between email and phone mode.
                if (!((boolean) register_email_msg.getTag())) {
                    register_email_msg_clickd = true;
                } else {
                    register_email_msg_clickd = false;
                }
                register_email_msg.setTag(register_email_msg_clickd);
                if (register_email_msg_clickd) {
                    phone.setHint("请输入邮箱号码");
                    register_email_msg.setText("电话号码注册");
                    // Hiding the code row means register() sends empty phone and code values in
                    // email mode.
                    verification_code_rl.setVisibility(View.GONE);
                } else {
                    phone.setHint("请输入电话号码");
                    register_email_msg.setText("邮箱注册");
                    verification_code_rl.setVisibility(View.VISIBLE);
                }
            }
        });
        // 显示隐藏登录密码
        show_hidden_pwd.setOnClickListener(new View.OnClickListener() {
            // Each click switches the input type between TYPE_TEXT_VARIATION_PASSWORD and
            // TYPE_CLASS_TEXT and swaps the icon. Because the branch compares the whole input type
            // value, the result depends on whichever value the previous click set.
            @Override
            public void onClick(View v) {
                // 隐藏
                if (password.getInputType() == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
                    // 设置EditText文本为可见的
                    password.setInputType(InputType.TYPE_CLASS_TEXT);
                    show_hidden_pwd.setBackgroundResource(R.drawable.pwd_show);
                    password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    // 设置EditText文本为隐藏的
                    password.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    show_hidden_pwd.setBackgroundResource(R.drawable.pwd_hidden);
                    password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
            }
        });
        // 输入手机号码删除小图标显示
        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is shown only while the field has text.
                if (!StrUtil.isEmpty(s.toString())) {
                    delete_phone_ib.setVisibility(View.VISIBLE);
                } else {
                    delete_phone_ib.setVisibility(View.GONE);
                }
            }
        });
        // 输入昵称删除小图标显示
        nickName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!StrUtil.isEmpty(s.toString())) {
                    delete_nick_ib.setVisibility(View.VISIBLE);
                } else {
                    delete_nick_ib.setVisibility(View.GONE);
                }
            }
        });
        // 删除手机号码
        delete_phone_ib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the watcher above, which hides this button again.
                phone.setText("");
            }
        });
        // 删除用户昵称
        delete_nick_ib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nickName.setText("");
            }
        });
        // 选择性别
        sex_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                // Any other id maps to female, including -1, which RadioGroup reports when the
                // selection is cleared.
                if (checkId == R.id.choose_male_rb) {//男
                    sex = "1";
                } else {//女
                    sex = "2";
                }
            }
        });
        // 服务条款
        agreement_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(RegisterActivity.this, AgreementActivity.class));
            }
        });
    }

    /**
     * 获取验证码
     */
    public void getVerificationCode() {
        // Posts the phone number with codeType 1. The success callback only shows the server's
        // message field as a toast and does not inspect any result flag.
        new MyRequest("https://www.app.example/appregister/getVerification", HttpMethod.POST, RegisterActivity.this)
                .setNeedProgressDialog(true)
                .setProgressMsg("正在获取验证码..")
                .setOtherErrorShowMsg("获取验证码失败")
                .addStringParameter("phone", phone.getText().toString())
                .addStringParameter("codeType", "1")
                .execute(new InternetCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        JSONObject obj = JSON.parseObject(result);
                        MyToast.makeText(RegisterActivity.this, obj.getString("message"), Toast.LENGTH_SHORT);
                    }
                });
    }

    // 注册
    public void register() {
        // Email mode sends the address as sys_account_email, empty phone and code, and
        // register_type 2. Phone mode sends phone and code, an empty email, and register_type 1.
        // family_code is always empty.
        boolean isEmailRegister = (boolean) register_email_msg.getTag();
        new MyRequest("https://www.app.example/appregister/register", HttpMethod.POST, RegisterActivity.this).setNeedProgressDialog(true).setOtherErrorShowMsg("注册失败").setProgressMsg("注册中")
                .addStringParameter("phone", isEmailRegister ? "" : phone.getText().toString())
                .addStringParameter("code", isEmailRegister ? "" : code_et.getText().toString())
                .addStringParameter("family_code", "")
                .addStringParameter("password", password.getText().toString())
                .addStringParameter("nickname", nickName.getText().toString())
                .addStringParameter("sex", sex)
                .addStringParameter("sys_account_email", isEmailRegister ? phone.getText().toString() : "")
                .addStringParameter("register_type", isEmailRegister ? "2" : "1")
                .execute(new InternetCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        JSONObject obj = JSON.parseObject(result);
                        // Three outcomes: a true result whose data parses to a user completes
                        // registration; a true result whose data parses to null shows a generic
                        // failure toast; a false result shows the server's message.
                        if (obj.getBoolean("result")) {
                            UserEntity userResult = JSON.parseObject(obj.getString("data"), UserEntity.class);
                            if (null != userResult) {
                                // 先删除，再保存
                                mDatabaseFamily.deleteTable();
                                mDatabase.saveObject(userResult, UserEntity.class);
                                // Sets two refresh flags and copies the tree id and star value
                                // from the new user into static MyApplication fields.
                                MyApplication.FamilyTreeRefresh = true;
                                MyApplication.FamilyTreeNeedRefresh = true;
                                MyApplication.familyTreeId = userResult.getFamily_tree_id();
                                MyApplication.star = userResult.getStar();
                                MyToast.makeText(RegisterActivity.this, obj.getString("message"), Toast.LENGTH_SHORT);
                                // Closes the screen only after the user is stored and the static
                                // fields are set.
                                ScreenUtil.finishActivity(RegisterActivity.this, true);
                            } else {
                                MyToast.makeText(RegisterActivity.this, "注册失败", Toast.LENGTH_SHORT);
                            }

                        } else {
                            MyToast.makeText(RegisterActivity.this, obj.getString("message"), Toast.LENGTH_SHORT);
                        }

                    }
                });
    }

    /**
     * Must run after initView because topBar is looked up there; it also opens the User.db
     * instance that register() saves into.
     */
    public void initDate() {
        topBar.setTitleText("注册");
        topBar.setLeftVisibility(View.VISIBLE);
        topBar.setRightVisibility(View.INVISIBLE);
        // The left button goes through onBackPress, so it behaves like the back key and steps back
        // a panel before finishing.
        topBar.setTopBarClickListener(new TopBarClickListenerAbstract() {

            @Override
            public void leftBtnClick() {
                onBackPress();
            }
        });
        mDatabase = new FamilyLiteOrm(RegisterActivity.this, "User.db");
    }

    @Override
    public void onBackPressed() {
        onBackPress();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.register, menu);
        return true;
    }

    /**
     * The settings item is consumed without any action; other items go to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Closes both database instances opened in onCreate and initDate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDatabase != null)
            mDatabase.closeDB();
        if (mDatabaseFamily != null)
            mDatabaseFamily.closeDB();
    }

    // 显示引导界面
    public void showGuideView() {
        // Fills the tip view inflated in initView and attaches it to guideView, which initView set
        // to close on an outside touch.
        notice_msg.setText("复制邀请码，如果没有可以不填");
        guideView.setTipView(tipTextView, 800, 200);
    }

}
