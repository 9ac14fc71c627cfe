/*
 * Builds the personal-center screen: a header with the user's avatar, name, description and
 * historiographer state, plus three icon grids that open other screens. onCreateView inflates the
 * layout, binds the views, attaches click handlers and fills the grids and header from the locally
 * cached user. Each onResume first redraws the header from that cache. For a logged-in user it
 * then posts the account id to the server, saves any user it gets back and redraws again.
 * registerMyBroadCast can add a receiver that runs the same refresh; onDestroy unregisters it.
 */
package com.example.kstxservice.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.kstxservice.adapter.PersonalCenter20190621Adapter;
import com.example.kstxservice.broadcast.LabelBroadcastReceiver;
import com.example.kstxservice.entity.PersonalGridViewTitle;
import com.example.kstxservice.entity.UserEntity;
import com.example.kstxservice.interfaces.BroadcastCallBackInterface;
import com.example.kstxservice.internets.InternetCallBack;
import com.example.kstxservice.internets.MyRequest;
import com.example.kstxservice.other.DataCache;
import com.example.kstxservice.ui.AncestralHallActivity;
import com.example.kstxservice.ui.HelpAndFeedBackActivity;
import com.example.kstxservice.ui.HistoriographerRankActivity;
import com.example.kstxservice.ui.HistoriographerRightsActivity;
import com.example.kstxservice.ui.InviteFriendCardActivity;
import com.example.kstxservice.ui.LoginActivity;
import com.example.kstxservice.ui.Main20190510Activity;
import com.example.kstxservice.ui.MyApplication;
import com.example.kstxservice.ui.MyBookcasesActivity;
import com.example.kstxservice.ui.MyFamilyListActivity;
import com.example.kstxservice.ui.MyGridView;
import com.example.kstxservice.ui.MyHistoryMuseumListActivity;
import com.example.kstxservice.ui.MyIntegralActivity;
import com.example.kstxservice.ui.MyLabelActivity;
import com.example.kstxservice.ui.MyPhotoRecyListActivity;
import com.example.kstxservice.ui.MySapceActivity;
import com.example.kstxservice.ui.MyStoryListActivity;
import com.example.kstxservice.ui.MyVideoRecyListActivity;
import com.example.kstxservice.ui.PayRecordActivity;
import com.example.kstxservice.ui.R;
import com.example.kstxservice.ui.SetActivity;
import com.example.kstxservice.ui.UserInfoActivity;
import com.example.kstxservice.ui.custviews.MyBaseFragment;
import com.example.kstxservice.ui.fragment.main20190510fragments.HistoryMuseumFragment;
import com.example.kstxservice.utils.MyToast;
import com.example.kstxservice.utils.ScreenUtil;
import com.example.kstxservice.utils.StrUtil;
import com.example.kstxservice.utils.imgcompress.GlideUtil;
import com.example.kstxservice.utils.rsa.RSAUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.HttpMethod;

/**
 * A fragment on MyBaseFragment; the getMyContext, getMyActivity and showToastShortTime helpers it
 * calls come from that base class.
 */
public class PersonalCenterFragment extends MyBaseFragment {
    private ImageView user_img;
    private TextView user_name, user_desc, historiographer_status;
    private LinearLayout start_ll;
    private RelativeLayout user_layout;
    private RelativeLayout my_all_orders_rl, help_rl;
    private MyGridView my_works_gv, my_orders_gv, other_operation_gv;
    private PersonalCenter20190621Adapter adapterMyWorks, adapterMyOrders, adapterOtherOperation;
    private List<PersonalGridViewTitle> listMyWorks, listMyOrders, listOtherOperation;
    /**
     * Snapshot of the cached user, replaced on each initUserData call. The header click handlers
     * and jumpUserPage read this field rather than the cache, so they act on whatever the header
     * last rendered.
     */
    private UserEntity user;
    /**
     * Root view inflated in onCreateView; initView looks up every child widget from it.
     */
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order below matters: initView must fill the widget fields before addListener and
        // initData use them, or those calls would hit null fields.
        view = inflater.inflate(R.layout.personal_center_fragment, container, false);
        initView();
        addListener();
        initData();
        return view;
    }

    /**
     * Renders the header from DataCache. It runs once at creation, again on every resume, and
     * again after each server refresh in getData.
     */
    private void initUserData() {
        user = DataCache.getUser(getMyContext());

        // A user counts as logged out when there is no cached user or its sys_account_id is empty.
        // In that case the star row and status label are hidden and placeholder text and the
        // default avatar are shown.
        if (user == null || StrUtil.isEmpty(user.getSys_account_id())) {
            start_ll.setVisibility(View.GONE);
            historiographer_status.setVisibility(View.GONE);
            user_img.setImageResource(R.drawable.user_img);
            user_name.setText("未登录");
            user_desc.setText("请先登录");
            GlideUtil.setCircleResourceWithGlide(user_img, getMyContext(), R.drawable.user_img);
            return;
        }

        start_ll.setVisibility(View.VISIBLE);
        // Name fallback: username if set, else nickname, else "未知". For example, empty username
        // and nickname "Li" shows "Li".
        if (StrUtil.isEmpty(user.getUsername())) {
            user_name.setText(StrUtil.isEmpty(user.getNickname()) ? "未知" : user.getNickname());
        } else {
            user_name.setText(user.getUsername());
        }
        if (StrUtil.isEmpty(user.getSys_desc())) {
            user_desc.setText("请先完善资料");
        } else {
            user_desc.setText(user.getSys_desc());
        }
        if (!TextUtils.isEmpty(user.getUser_img())) {
            // The stored image value is a path; the full address is the domain string from
            // MyApplication with that path appended. The default drawable is passed as the
            // fallback image.
            GlideUtil.setImgCircle(user_img, getMyContext(), MyApplication.getInstance().getQiNiuDamainStr() + user.getUser_img(), R.drawable.user_img);
        } else {
            GlideUtil.setCircleResourceWithGlide(user_img, getMyContext(), R.drawable.user_img);
        }

        // Historiographer_disable empty or "1" means the status switch applies, "2" means frozen,
        // and any other value hides both the label and the stars.
        if (StrUtil.isEmpty(user.getHistoriographer_disable()) || "1".equals(user.getHistoriographer_disable())) {
            // getZeroInt turns the status text into a number, so an empty status shows the "apply"
            // label. Codes 0–3 cover the ordinary application and 4–7 the five-star one, each as
            // apply, pending, approved, rejected. Only the approved codes 2 and 6 show stars
            // instead of a label.
            switch (StrUtil.getZeroInt(user.getHistoriographer_status())) {
                case 0:
                    historiographer_status.setText("申请史官");
                    historiographer_status.setVisibility(View.VISIBLE);
                    start_ll.setVisibility(View.GONE);
                    break;
                case 1:
                    historiographer_status.setText("申请史官审核中");
                    historiographer_status.setVisibility(View.VISIBLE);
                    start_ll.setVisibility(View.GONE);
                    break;
                case 2:
                    historiographer_status.setText("");
                    historiographer_status.setVisibility(View.GONE);
                    start_ll.setVisibility(View.VISIBLE);
                    // The star count comes from rank, with at least one star shown: rank "3" draws
                    // three, while an empty or "0" rank draws one.
                    int starNum = StrUtil.getZeroInt(user.getRank());
                    if (starNum == 0) {
                        starNum = 1;
                    }
                    drawStar(start_ll, starNum);
                    break;
                case 3:
                    historiographer_status.setText("申请史官失败");
                    historiographer_status.setVisibility(View.VISIBLE);
                    start_ll.setVisibility(View.GONE);
                    break;
                case 4:
                    historiographer_status.setText("申请五星史官");
                    historiographer_status.setVisibility(View.VISIBLE);
                    start_ll.setVisibility(View.GONE);
                    break;
                case 5:
                    historiographer_status.setText("申请五星史官审核中");
                    historiographer_status.setVisibility(View.VISIBLE);
                    start_ll.setVisibility(View.GONE);
                    break;
                case 6:
                    historiographer_status.setText("");
                    historiographer_status.setVisibility(View.GONE);
                    start_ll.setVisibility(View.VISIBLE);
                    int fiveStarNum = StrUtil.getZeroInt(user.getRank());
                    if (fiveStarNum == 0) {
                        fiveStarNum = 1;
                    }
                    drawStar(start_ll, fiveStarNum);
                    break;
                case 7:
                    historiographer_status.setText("申请五星史官失败");
                    historiographer_status.setVisibility(View.VISIBLE);
                    start_ll.setVisibility(View.GONE);
                    break;
                default:
                    historiographer_status.setVisibility(View.GONE);
                    start_ll.setVisibility(View.GONE);
                    break;
            }
        } else if ("2".equals(user.getHistoriographer_disable())) {
            historiographer_status.setText("史官冻结");
            historiographer_status.setVisibility(View.VISIBLE);
            start_ll.setVisibility(View.GONE);
        } else {
            historiographer_status.setVisibility(View.GONE);
            start_ll.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the header first and then builds the three grids; each grid builder creates a new list
     * and adapter each time it is called.
     */
    private void initData() {
        initUserData();
        initMyWorks();
        initMyOrders();
        initOtherOperation();
    }

    /**
     * 获得控件
     */
    private void initView() {
        user_img = view.findViewById(R.id.user_img);
        user_name = view.findViewById(R.id.user_name);
        user_desc = view.findViewById(R.id.user_desc);
        historiographer_status = view.findViewById(R.id.historiographer_status);
        start_ll = view.findViewById(R.id.start_ll);
        user_layout = view.findViewById(R.id.user_layout);

        my_works_gv = view.findViewById(R.id.my_works_gv);
        my_orders_gv = view.findViewById(R.id.my_orders_gv);
        other_operation_gv = view.findViewById(R.id.other_operation_gv);
        my_all_orders_rl = view.findViewById(R.id.my_all_orders_rl);
        help_rl = view.findViewById(R.id.help_rl);
    }


    /**
     * 我的作品
     */
    public void initMyWorks() {
        // Every entry here requires a login, so the click handler's login check covers all of
        // them. Click handling depends on list order: positions 0, 1 and 6 get extras, so
        // reordering entries changes which screen gets which extra.
        listMyWorks = new ArrayList<PersonalGridViewTitle>();

        listMyWorks.add(new PersonalGridViewTitle(R.drawable.personal_center_video_96, "视频", MyVideoRecyListActivity.class, true));
        // Video and audio both open the same list screen; the "video_or_audio" extra added on
        // click ("1" or "2") tells them apart.
        listMyWorks.add(new PersonalGridViewTitle(R.drawable.personal_center_audio_96, "音频", MyVideoRecyListActivity.class, true));
        listMyWorks.add(new PersonalGridViewTitle(R.drawable.personal_center_photo_96, "相册", MyPhotoRecyListActivity.class, true));
        listMyWorks.add(new PersonalGridViewTitle(R.drawable.personal_center_story_96, "记事", MyStoryListActivity.class, true));
        listMyWorks.add(new PersonalGridViewTitle(R.drawable.personal_center_book_96, "书籍", MyBookcasesActivity.class, true));
        listMyWorks.add(new PersonalGridViewTitle(R.drawable.personal_center_family_tree_96, "家谱", MyFamilyListActivity.class, true));
        listMyWorks.add(new PersonalGridViewTitle(R.drawable.personal_center_ancestral_96, "祠堂", AncestralHallActivity.class, true));
        listMyWorks.add(new PersonalGridViewTitle(R.drawable.personal_center_history_museum_96, "史馆", MyHistoryMuseumListActivity.class, true));
        adapterMyWorks = new PersonalCenter20190621Adapter(getActivity(), listMyWorks);
        my_works_gv.setAdapter(adapterMyWorks);

        my_works_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PersonalGridViewTitle entity = listMyWorks.get(position);

                // In this check, only a null cached user counts as logged out. The user is sent to
                // the login screen with a toast.
                if (entity.isNeedUser() && DataCache.getUser(getContext()) == null) {
                    MyToast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT);
                    getMyActivity().startActivity(new Intent(getMyContext(), LoginActivity.class));
                } else {
                    Intent intent = new Intent(getActivity(), entity.getJumpActivityClass());

                    switch (position) {
                        case 0://视频
                            intent.putExtra("video_or_audio", "1");
                            break;
                        case 1://音频
                            intent.putExtra("video_or_audio", "2");
                            break;
                        case 6://祠堂
                            // The ancestral-hall entry needs a user, so getUser is non-null here.
                            // That user's family_tree_id is passed to the screen.
                            intent.putExtra("family_tree_id", DataCache.getUser(getContext()).getFamily_tree_id());
                            break;
                    }
                    getMyActivity().startActivity(intent);
                }
            }
        });
    }

    /**
     * 我的订单
     */
    public void initMyOrders() {
        // All three order entries have no target class. Every tap shows the same in-development
        // toast, whatever position is chosen.
        listMyOrders = new ArrayList<PersonalGridViewTitle>();
        listMyOrders.add(new PersonalGridViewTitle(R.drawable.personal_center_no_pay_order_96, "待付款", null, true));
        listMyOrders.add(new PersonalGridViewTitle(R.drawable.personal_center_under_way_96, "进行中", null, true));
        listMyOrders.add(new PersonalGridViewTitle(R.drawable.personal_center_had_end_96, "已结束", null, true));

        adapterMyOrders = new PersonalCenter20190621Adapter(getActivity(), listMyOrders);
        my_orders_gv.setAdapter(adapterMyOrders);
        my_orders_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showToastShortTime("正在开发中..");
            }
        });
    }

    /**
     * 其他操作
     */
    public void initOtherOperation() {
        // Entries with a null target class (account balance) show the in-development toast. The
        // last two entries pass false for the login requirement, so they open without a cached
        // user.
        listOtherOperation = new ArrayList<PersonalGridViewTitle>();

        listOtherOperation.add(new PersonalGridViewTitle(R.drawable.personal_center_account_balance_96, "账户余额", null, true));
        listOtherOperation.add(new PersonalGridViewTitle(R.drawable.personal_center_invite_friends_96, "邀请好友", InviteFriendCardActivity.class, true));
        listOtherOperation.add(new PersonalGridViewTitle(R.drawable.personal_center_label_96, "我的标签", MyLabelActivity.class, true));
        listOtherOperation.add(new PersonalGridViewTitle(R.drawable.personal_center_space_96, "我的空间", MySapceActivity.class, true));
        listOtherOperation.add(new PersonalGridViewTitle(R.drawable.personal_center_integral_96, "我的积分", MyIntegralActivity.class, true));
        listOtherOperation.add(new PersonalGridViewTitle(R.drawable.personal_center_pay_record_96, "交易记录", PayRecordActivity.class, true));
        listOtherOperation.add(new PersonalGridViewTitle(R.drawable.personal_center_message_96, "消息", HelpAndFeedBackActivity.class, false));
        listOtherOperation.add(new PersonalGridViewTitle(R.drawable.personal_center_set_96, "设置", SetActivity.class, false));

        adapterOtherOperation = new PersonalCenter20190621Adapter(getActivity(), listOtherOperation);
        other_operation_gv.setAdapter(adapterOtherOperation);
        other_operation_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PersonalGridViewTitle entity = listOtherOperation.get(position);

                // The target class decides the branch: entries built without a class stop at the
                // toast and never reach the login check or navigation.
                if (StrUtil.isEmpty(entity.getJumpActivityClass())) {
                    showToastShortTime("正在开发中..");
                } else {
                    if (entity.isNeedUser() && DataCache.getUser(getContext()) == null) {
                        MyToast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT);
                        getMyActivity().startActivity(new Intent(getMyContext(), LoginActivity.class));
                    } else {
                        Intent intent = new Intent(getActivity(), entity.getJumpActivityClass());

                        switch (position) {
                            // Position 6 is the message entry. It reuses the help-and-feedback
                            // screen, with a title and page number 21 passed as extras.
                            case 6://消息
                                intent.putExtra("title", "通知");
                                intent.putExtra("page", 21);
                                break;
                        }
                        getMyActivity().startActivity(intent);
                    }
                }
            }
        });
    }


    /**
     * 添加监听
     */
    private void addListener() {
        // The star row and the status label both lead to jumpUserPage, so either part of the
        // historiographer display opens the same status-dependent destination.
        start_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpUserPage();
            }
        });
        historiographer_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpUserPage();
            }
        });
        user_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same logged-out test as initUserData, based on the cached user
                // snapshot, to choose between the login screen and the user-info screen.
                if (user == null || StrUtil.isEmpty(user.getSys_account_id())) {
                    ScreenUtil.startActivity(getActivity(), LoginActivity.class, true, false);
                } else {
                    ScreenUtil.startActivity(getActivity(), UserInfoActivity.class, true, false);
                }
            }
        });

        //我的订单
        my_all_orders_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToastShortTime("正在开发中..");
            }
        });

        //帮助与反馈
        help_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Instead of opening a screen, this sends a broadcast whose action is
                // Main20190510Activity's simple class name, carrying the need_refresh and
                // is_found__checked flags. Whatever reacts to it must register a filter for that
                // exact action string.
                Intent intentMain = new Intent();
                intentMain.putExtra("need_refresh", true);
                intentMain.putExtra("is_found__checked", true);
                intentMain.setAction(Main20190510Activity.class.getSimpleName());
                getActivity().sendBroadcast(intentMain);
            }
        });
    }

    /**
     * 跳转到用户页面
     */
    private void jumpUserPage() {
        // Repeats initUserData's logged-out test, showing a toast and opening the login screen.
        if (user == null || StrUtil.isEmpty(user.getSys_account_id())) {
            MyToast.makeText(getMyActivity(), "请先登录", Toast.LENGTH_SHORT);
            getMyActivity().startActivity(new Intent(getMyActivity(), LoginActivity.class));
        } else {
            // Uses the same disable and status codes as the header. Codes 0 opens the rights
            // screen; 2, 4 and 6 open the rank screen. Pending and rejected codes (1, 3, 5, 7)
            // only show a toast, and codes outside 0–7 do nothing.
            if (StrUtil.isEmpty(user.getHistoriographer_disable()) || "1".equals(user.getHistoriographer_disable())) {

                switch (StrUtil.getZeroInt(user.getHistoriographer_status())) {
                    case 0:
                        getMyActivity().startActivity(new Intent(getMyActivity(), HistoriographerRightsActivity.class));
                        break;
                    case 1:
                        MyToast.makeText(getMyActivity(), "申请史官审核中", Toast.LENGTH_SHORT);
                        break;
                    case 2:
                        getMyActivity().startActivity(new Intent(getMyActivity(), HistoriographerRankActivity.class));
                        break;
                    case 3:
                        MyToast.makeText(getMyActivity(), "申请史官失败,如有疑问请联系客服", Toast.LENGTH_SHORT);
                        break;
                    case 4:
                        getMyActivity().startActivity(new Intent(getMyActivity(), HistoriographerRankActivity.class));
                        break;
                    case 5:
                        MyToast.makeText(getMyActivity(), "申请五星史官审核中", Toast.LENGTH_SHORT);
                        break;
                    case 6:
                        getMyActivity().startActivity(new Intent(getMyActivity(), HistoriographerRankActivity.class));
                        break;
                    case 7:
                        MyToast.makeText(getMyActivity(), "申请五星史官失败，如有疑问请联系客服", Toast.LENGTH_SHORT);
                        break;
                }

            } else if ("2".equals(user.getHistoriographer_disable())) {
                MyToast.makeText(getMyActivity(), "史官已冻结,如有疑问请联系客服", Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * 请求用户数据
     */
    private void getData() {
        // Runs only when the cache holds a user, since the request needs its account id.
        if (!DataCache.userIsNull(getMyContext())) {
            MyRequest req = new MyRequest("https://www.app.example/appHistoriographer/selectUserMessage", HttpMethod.POST, getMyActivity());

            // Runs silently: no progress dialog, and an empty string is passed as the error
            // message for other failures.
            req.setNeedProgressDialog(false).setOtherErrorShowMsg("");

            // The account id is passed through RSAUtils.createRSAContent before it is sent as the
            // sys_account_id parameter.
            req.addStringParameter("sys_account_id", RSAUtils.createRSAContent(DataCache.getUser(getMyContext()).getSys_account_id())).execute(new InternetCallBack<String>() {
                /**
                 * 成功
                 */
                @Override
                public void onSuccess(String response) {
                    // The response must be a JSON object with a boolean "result". When it is true,
                    // "data" is parsed as a UserEntity.
                    JSONObject obj = JSON.parseObject(response);

                    if (obj.getBoolean("result")) {
                        UserEntity userEntity = JSON.parseObject(obj.getString("data"), UserEntity.class);
                        // A returned user is cached and saved only if it has an account id, so a
                        // reply without one keeps the existing cached user.
                        if (!StrUtil.isEmpty(userEntity.getSys_account_id())) {
                            DataCache.setAndSaveUser(userEntity, getMyContext());
                        }
                    }
                    // Called whether or not the result was true, so the header always redraws from
                    // whatever the cache now holds.
                    initUserData();
                }

                /**
                 * 失败
                 */
                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // Errors and completion are left to the base callback; the header keeps the
                    // data drawn earlier in onResume.
                    super.onError(ex, isOnCallback);

                }

                /**
                 *结束
                 */
                @Override
                public void onFinished() {
                    super.onFinished();
                }
            });
        }
    }

    /**
     * 画出星星
     *
     * @param linearLayout
     * @param starNum
     */
    private void drawStar(LinearLayout linearLayout, int starNum) {
        // A null layout or a count of zero or less draws nothing and leaves the current children
        // in place.
        if (linearLayout == null || starNum <= 0) {
            return;
        }
        // Existing stars are removed first, so repeated resumes redraw the row instead of adding
        // to it.
        linearLayout.removeAllViews();
        RelativeLayout.LayoutParams starParams;

        starParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // Each star is a new ImageView sized to 16dp square via dp2px. From the second star on, a
        // left margin of 8 is set on the shared params object. For starNum 3 the row holds three
        // star images.
        for (int i = 0; i < starNum; i++) {
            ImageView img = new ImageView(getMyContext());
            img.setImageResource(R.drawable.star);

            if (i != 0) {
                starParams.setMargins(8, 0, 0, 0);
            }
            starParams.width = ScreenUtil.dp2px(16, getMyContext());
            starParams.height = ScreenUtil.dp2px(16, getMyContext());
            linearLayout.addView(img, starParams);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The header is drawn from the cache right away, before the network refresh in getData
        // finishes and redraws it.
        initUserData();
        getData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passes this fragment to the application's RefWatcher.
        MyApplication.getRefWatcher(getActivity()).watch(this);
        // The receiver exists only if registerMyBroadCast was called, so this null check avoids
        // unregistering a receiver that was never registered.
        if (this.myBroadcastReceiver != null) {
            getActivity().unregisterReceiver(this.myBroadcastReceiver);
        }
    }

    /**
     * Set only by registerMyBroadCast; onDestroy uses it to unregister.
     */
    LabelBroadcastReceiver myBroadcastReceiver;


    /**
     * 注册广播
     */
    public void registerMyBroadCast() {
        // The callback re-runs the server refresh in getData only when the intent carries
        // need_refresh set to true. Other intents matching the filter do nothing.
        this.myBroadcastReceiver = new LabelBroadcastReceiver(new BroadcastCallBackInterface() {
            /**
             * 接受广播
             */
            @Override
            public void labelOnReceive(Context context, Intent intent) {

                if (intent.getBooleanExtra("need_refresh", false)) {
                    getData();
                }
            }
        }, getContext());
        IntentFilter intentFilter = new IntentFilter();

        // The filter listens for one action, the simple class name of HistoryMuseumFragment, so
        // senders must use that exact string as the action.
        intentFilter.addAction(HistoryMuseumFragment.class.getSimpleName());

        getActivity().registerReceiver(this.myBroadcastReceiver, intentFilter);
    }

    /**
     * Empty override point; calling it has no effect.
     */
    public void onMyResume() {

    }
}
