/*
 * Creates or edits a photo album record on the server. initData reads the Intent extras to pick
 * the mode and fill the title field plus the shared_flg and time fields. It also wires the top
 * bar, whose right button calls goSave. goSave checks the title and the login, then calls goEdit
 * or goCreate, which POST the form. On a successful response, each request broadcasts on
 * "photo_broadcast_intentfilter" with an isAdd, isEdit or isDelete flag and the album data, then
 * finishes. A create also opens AddPhotoActivity for the new album. When the screen is opened from
 * a history museum selection in create mode, it saves at once without waiting for input.
 */
package com.example.kstxservice.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.kstxservice.R;
import com.example.kstxservice.abstracts.TopBarClickListenerAbstract;
import com.example.kstxservice.constans.Constants;
import com.example.kstxservice.entity.HistoryMuseumPanelsEntity;
import com.example.kstxservice.entity.PhotosHistorieseEntity;
import com.example.kstxservice.internets.InternetCallBack;
import com.example.kstxservice.internets.MyRequest;
import com.example.kstxservice.ui.panel.TopBar;
import com.example.kstxservice.utils.DateUtils;
import com.example.kstxservice.utils.ScreenUtil;
import com.example.kstxservice.utils.StrUtil;

import org.xutils.http.HttpMethod;

public class CreateAndEditMyPhotoActivity extends BaseAppCompatActivity {

	private EditText title_et;
	private TopBar topBar;
	/**
	 * Both values are set only in initData and are posted as shared_flg and occurrence_time by
	 * goEdit and goCreate.
	 */
	private String shared_flg, time;
	/**
	 * Comes from the "isEdit" extra. It decides whether goSave edits or creates, and whether the
	 * delete button is shown.
	 */
	public boolean isEditMyPhoto = false;
	// 是否是加入历史博物馆
	private boolean is_history_museum_select;
	// 因为可能要跳转到添加照片界面
	private HistoryMuseumPanelsEntity historyMuseumPanelsEntity;

	private PhotosHistorieseEntity photosHistorieseEntity;

	@Override
	protected void setView() {
		setContentView(R.layout.activity_edit_my_photo_cover);
	}

	@Override
	protected void initView() {
		topBar = findViewById(R.id.topBar);
		title_et = findViewById(R.id.title_et);
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		isEditMyPhoto = intent.getBooleanExtra("isEdit", false);
		/***** 先判断出场 *****/
		// 是否是历史博物馆选择进来的
		is_history_museum_select = getIntent().getBooleanExtra("is_history_museum_select", false);
		// Read in every mode, but used only when is_history_museum_select is true: as a source of
		// defaults, and as an extra passed on to AddPhotoActivity after a create.
		historyMuseumPanelsEntity = getIntent().getParcelableExtra("HistoryMuseumPanelsEntity");
		/***** 编辑数据 *****/
		if (isEditMyPhoto) {
			// 发给服务器
			photosHistorieseEntity = getIntent().getParcelableExtra("PhotosHistorieseEntity");

			// The entity holds the flag as the text "true" or "false", while the server form takes
			// "1" or "0". For example, "true" becomes "1".
			if ("true".equals(photosHistorieseEntity.getShared_flg())) {
				shared_flg = "1";
			}
			if ("false".equals(photosHistorieseEntity.getShared_flg())) {
				shared_flg = "0";
			}
			title_et.setText(photosHistorieseEntity.getGalary_title());

			// An empty occurrence time falls back to the current date from DateUtils.
			time = StrUtil.isEmpty(photosHistorieseEntity.getOccurrence_time()) ? DateUtils.getNewDateOfYearMD()
					: photosHistorieseEntity.getOccurrence_time();
		}

		/*** 作用到新建和编辑相册 ***/
		if (is_history_museum_select) {
			// A new album from a museum panel takes its title and time from the panel and is
			// marked shared.
			if (!isEditMyPhoto) {
				// 名字
				title_et.setText(historyMuseumPanelsEntity.getEvent_name());
				// 发生时间
				time = StrUtil.isEmpty(historyMuseumPanelsEntity.getEvent_time()) ? DateUtils.getNewDateOfYearMD()
						: historyMuseumPanelsEntity.getEvent_time();
				// 是否分享
				shared_flg = "1";
			}
			// When editing from a museum panel, only fields the album leaves empty are filled from
			// the panel, so the album's own values win. For example, an existing title is kept and
			// only a blank one becomes the event name.
			if (isEditMyPhoto) {
				if (StrUtil.isEmpty(photosHistorieseEntity.getGalary_title())) {
					title_et.setText(historyMuseumPanelsEntity.getEvent_name());
				}
				if (StrUtil.isEmpty(photosHistorieseEntity.getShared_flg())) {
					shared_flg = "1";
				}
				if (StrUtil.isEmpty(photosHistorieseEntity.getOccurrence_time())) {
					time = StrUtil.isEmpty(historyMuseumPanelsEntity.getEvent_time()) ? DateUtils.getNewDateOfYearMD()
							: historyMuseumPanelsEntity.getEvent_time();
				}
			}
		}

		// 默认状态
		if (!is_history_museum_select && !isEditMyPhoto) {
			// A plain new album starts unshared and dated today.
			shared_flg = "0";
			time = DateUtils.getNewDateOfYearMD();
		}
		/***** 处理布局 *****/
		// topbar
		topBar.setTitleText(intent.getStringExtra("title"));
		topBar.setLeftVisibility(View.VISIBLE);
		topBar.setRightVisibility(View.VISIBLE);
		// The right button saves through goSave; the left one hides the keyboard and closes the
		// screen.
		topBar.setRightText("保存");

		topBar.setTopBarClickListener(new TopBarClickListenerAbstract() {
			@Override
			public void leftBtnClick() {
				// 隐藏键盘
				ScreenUtil.hintKbTwo(CreateAndEditMyPhotoActivity.this);
				ScreenUtil.finishActivity(CreateAndEditMyPhotoActivity.this, true);
			}

			@Override
			public void rightBtnClick() {
				goSave();
			}
		});

		/***** 数据处理 *****/
		// 直接到添加图片界面
		if (is_history_museum_select && !isEditMyPhoto) {
			// The listener is set first, so if the prefilled event name is empty, goSave only
			// shows its toast and the user can type a title and press save.
			goSave();
		}
	}

	private void goSave() {
		// Only an empty title is rejected here.
		if (StrUtil.isEmpty(title_et.getText().toString())) {
			showToastShortTime("请填写不超过40字的标题");
		} else {
			// The request is sent only when userIsNull(true) returns false, and goEdit and
			// goCreate read the account id from getLoginUser.
			if (!userIsNull(true)) {
				if (isEditMyPhoto) {
					goEdit();
				} else {
					goCreate();
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		// 隐藏键盘
		ScreenUtil.hintKbTwo(CreateAndEditMyPhotoActivity.this);
		super.onBackPressed();
	}

	@Override
	protected void addLisener() {
		findViewById(R.id.help_iv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getMyActivity(), StoryDetailActivity.class);
				intent.putExtra("story_id", Constants.CREATE_EDIT_PHOTO_HELP_ID);
				intent.putExtra("title", "相册帮助文档");
				myStartActivity(intent);
			}
		});
		// 编辑时可删除相册
		View delete_btn = findViewById(R.id.delete_btn);
		// The entity is loaded only in edit mode, so the button is hidden otherwise.
		delete_btn.setVisibility(isEditMyPhoto ? View.VISIBLE : View.GONE);
		delete_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteGalary(photosHistorieseEntity);
			}
		});
	}

	public void deleteGalary(final PhotosHistorieseEntity photosHistorieseEntity) {
		if (!userIsNull(true)) {
			// Posts the album id and account id without a progress dialog.
			MyRequest myRequest = new MyRequest("http://app.example/appusergalary/deleteGalary", HttpMethod.POST,
					this).setNeedProgressDialog(false).setOtherErrorShowMsg("删除相册获取失败")
							.addStringParameter("galary_id", photosHistorieseEntity.getGalary_id())
							.addStringParameter("sys_account_id", getLoginUser().getSys_account_id());

			myRequest.execute(new InternetCallBack<String>() {
				@Override
				public void onSuccess(String result) {
					super.onSuccess(result);
					JSONObject json = JSON.parseObject(result);
					showToastShortTime(json.getString("message"));
					// Only a true result broadcasts the deleted entity with isDelete, so listeners
					// can drop it, and then closes the screen. Otherwise the server message is
					// shown and the screen stays open.
					if (json.getBoolean("result")) {
						// 发送广播刷新布局
						Intent intent = new Intent();
						intent.putExtra("isDelete", true);
						intent.setAction("photo_broadcast_intentfilter");
						intent.putExtra("data", photosHistorieseEntity);
						sendMyBroadCast(intent);
						myFinish();
					}
				}
			});
		}
	}

	public void goEdit() {
		/***** 发给服务器 *****/
		MyRequest myRequest = new MyRequest("http://app.example/appusergalary/updateGalary",
				HttpMethod.POST, this).setNeedProgressDialog(true).setProgressMsg("修改中..")
						.setOtherErrorShowMsg("修改失败")
						.addStringParameter("galary_id", photosHistorieseEntity.getGalary_id())
						.addStringParameter("sys_account_id", getLoginUser().getSys_account_id())
						.addStringParameter("galary_title", title_et.getText().toString())
						.addStringParameter("shared_flg", shared_flg).addStringParameter("occurrence_time", time);

		myRequest.execute(new InternetCallBack<String>() {

			@Override
			public void onSuccess(String result) {

				// The server message is always shown. The screen closes only when result is true
				// and data parses to an entity with a non-empty galary_id. In every other case the
				// user stays on the form.
				JSONObject obj = JSON.parseObject(result);
				showToastShortTime(obj.getString("message"));
				if (obj.getBoolean("result")) {
					PhotosHistorieseEntity resultData = JSON.parseObject(obj.getString("data"), PhotosHistorieseEntity.class);
					if (null != resultData && !StrUtil.isEmpty(resultData.getGalary_id())) {

						// 发送广播刷新布局
						Intent intent = new Intent();
						intent.putExtra("isEdit", true);
						intent.setAction("photo_broadcast_intentfilter");
						intent.putExtra("data", resultData);
						sendMyBroadCast(intent);
						myFinish();
					}
				}
			}
		});
	}

	public void goCreate() {

		/***** 发给服务器 *****/
		MyRequest myRequest = new MyRequest("http://app.example/appusergalary/createGalary", HttpMethod.POST,
				this).setNeedProgressDialog(true).setProgressMsg("创建中..").setOtherErrorShowMsg("创建失败")
						.addStringParameter("sys_account_id", getLoginUser().getSys_account_id())
						.addStringParameter("galary_title", title_et.getText().toString())
						.addStringParameter("shared_flg", shared_flg).addStringParameter("occurrence_time", time);

		myRequest.execute(new InternetCallBack<String>() {

			@Override
			public void onSuccess(String result) {

				JSONObject obj = JSON.parseObject(result);
				// In the museum flow the save happened automatically, so the message toast is
				// skipped and the screen moves straight on to adding photos.
				if (!is_history_museum_select) {
					showToastShortTime(obj.getString("message"));
				}
				if (obj.getBoolean("result")) {
					PhotosHistorieseEntity resultData = JSON.parseObject(obj.getString("data"), PhotosHistorieseEntity.class);
					// As in goEdit, a response without a usable galary_id leaves the screen open
					// and starts nothing.
					if (null != resultData && !StrUtil.isEmpty(resultData.getGalary_id())) {

						// 发送广播刷新布局
						Intent intent = new Intent();
						intent.putExtra("isAdd", true);
						intent.setAction("photo_broadcast_intentfilter");
						intent.putExtra("data", resultData);
						sendMyBroadCast(intent);
						// 直接跳转到添加图片界面
						Intent intentAddPhoto = new Intent(getMyContext(), AddPhotoActivity.class);
						intentAddPhoto.putExtra("galary_id", resultData.getGalary_id());
						intentAddPhoto.putExtra("HistoryMuseumPanelsEntity", historyMuseumPanelsEntity);
						// 是否是加入历史博物馆
						intentAddPhoto.putExtra("is_history_museum_select", is_history_museum_select);
						intentAddPhoto.putExtra("isAdd", true);
						startActivity(intentAddPhoto);
						// Finishing after starting AddPhotoActivity means pressing back there does
						// not return to this form.
						myFinish();
					}
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
