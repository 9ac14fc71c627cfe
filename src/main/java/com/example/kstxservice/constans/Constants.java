/*
 * Holds app-wide constants in an interface, so every field is implicitly public, static and final
 * and can be used without an instance. Many String values are keys or tags that screens, handlers
 * and broadcasts must spell identically. The int values act as message codes, request codes,
 * counts and timings. All are compile-time constants, so Java copies each value into the classes
 * that use it, and changing one means recompiling those classes too.
 */
package com.example.kstxservice.constans;

/**
 * 全局常量
 */
public interface Constants {

    // 接口响应码
    String CODE = "code";
    // 接口响应提示文字
    String MESSAGE = "message";
    String ACTION = "Action";
    String SET = "set";
    // 接口响应数据
    String DATA = "data";
    // 是否添加
    String ISADD = "isAdd";
    // 是否编辑
   String ISEDIT = "isEdit";
    // 记录当前页
    String CURRENT_ID ="CurrentID";
    // Fragment里跳转到下一个Fragment的广播
    String NEXT_BROADCASTRECEIVER  = "nextBroadcastReceiver";
    // Fragment里跳转到下一个Fragment的广播的Action
    String ACTION_PAGE  = "Action_page";
    //记录当前页面名字，执行其他页面跳转过来的广播，显示当前页面的内容
    String CURRENTCONTENT = "CurrentContent";
    String AGO_ID ="ago_id";
    String BROADCASTRECEIVER = "BroadcastReceiver";

    String FAMILYCREATERID = "familyCreaterId";


    // 登录失败
    int LOGIN_FALSE = 2;
    // 登录成功，登录返回信息
    int LOGIN_SUCCESS = 1;
    /**
     * LOGIN_RESULT, LOGIN_SUCCESS and LOGIN_FALSE take 0, 1 and 2, which keeps them apart from
     * SHOW_PROGRESS 3, CLOSE_PROGRESS 4 and GET_RADIOGROUP_HEIGHT_SUCCESS 5 when they are compared
     * as plain ints.
     */
    int LOGIN_RESULT = 0;

    // 关闭加载提示
    int CLOSE_PROGRESS = 4;
    // 设置加载提示
    int SHOW_PROGRESS = 3;

    // 获取顶部Racio的高度之后调整各部分位置
    int GET_RADIOGROUP_HEIGHT_SUCCESS = 5;

    // 进入家谱本
    int EDITFAMILYTREEACTIVITY = 19;
    // 是否需要刷新，返回页面时刷新
    String NEEDFRESH = "need_refresh";
    // 加载更多每次加载多少个
    int LOADMORECOUNT = 20;
    String ID = "id";
    // 跳转到创建页面
    String NEED_TO_CREATEPAGE = "need_to_createpage";
    // 跳转到列表页面
    String NEED_TO_LIST_PAGE = "need_to_list_page";
    String PAGE = "page";
    String PARENTSLIST = "parentsList";
    String ISDELETE = "isDelete";
    String MEMBERID ="memberId";

    String HELP = "help";
    // 创建故事帮助
    String CREATE_EDIT_STORY_HELP_ID="9231";
    // 记录列表页面是否需要访问网络刷新
    String IS_LIST_PAGE_NEED_REFRESH = "is_list_page_need_refresh";
    // 记录主页刷新用以判断进入不同页面
    String MAIN_NEED_REFRESH = "main_need_refresh";
    /**
     * Help IDs are kept as Strings rather than ints, so they can be passed on without conversion
     * wherever a String is expected.
     */
    String CREATE_HISTORY_HUSEUM_STORY_HELP_ID="9230";
    String HISTORIOGRAPHER_RANK_RIGHTS_STORY_HELP_ID="9229";
    // 服务协议
    String HISTORIOGRAPHER_SERVICE_AGREEMENT_STORY_HELP_ID="9237";

    // 创建编辑图片帮助
    String CREATE_EDIT_PHOTO_HELP_ID="9232";

    // 创建编辑视频帮助
    String CREATE_EDIT_VIDEO_HELP_ID="9233";

    String RESULT = "result";
    /**
     * Key for the start offset of a paged request. The page size that goes with it is
     * LOADMORECOUNT (20).
     */
    String LIMIT_START ="limit_start";
    /**
     * Separate from LOADMORECOUNT. At 150 it equals seven and a half pages of 20, so changing
     * either value leaves the other unchanged.
     */
    int REFRESH_LOADMORECOUNT = 150;

    String EVENT_TYPE = "event_type";
    String EVENT_ID = "event_id";

    /**
     * Both this and ALL_EVALUATE_STAR are 5 but are independent, so raising the label limit does
     * not change the star scale.
     */
    int ADD_LABEL_MAX_NUM = 5;
    int ALL_EVALUATE_STAR = 5;
    String STAR = "star";
    // 传递用户ID
    String USER="user";
    String TITLE="title";
   String ISMEMBER="isMember";
    //是否在家谱里面
   String ISINFAMILY="isinfamily";
   String MEMBER="member";
    //是否是公开分享页面
   String ISPUBLIC="ispublic";
   String FIRSTUSE="firstUse";
    //添加子女
   String CHILDRENLIST="childrenList";
    // 搜索标题
   String SEARCH_TITLE="search_title";
    // 填写修复者数据返回上一页
   String IS_PERSONNALDATA_AND_CHECKED="is_personnaldata_and_checked";
   String IS_FAMILYTREESETDATA_AND_CHECKED="is_familytreesetdata_and_checked";
   String IS_HISTORY_MUSEUM_SELECT="is_history_museum_select";
    String HISTORY_HUSEUM_TYPE_SELECT="history_huseum_type_select";
    String SELECT_ID="select_id";
    String SELECT_DATA="select_data";
    String HISTORY_MUSEUM_ENTITY="history_museum_entity";
    /**
     * The key string matches the field name, including the double underscore, so callers should
     * use the constant instead of typing the text again.
     */
    String IS_FOUND__CHECKED="is_found__checked";
    // type - Banner点击跳转界面的判断依据
    String TYPE="type";
    // jump_type - Banner点击跳转界面的判断依据(类型)
    String JUMP_TYPE="jump_type";
    String URL="url";
    // 一般页面跳转时是否刷新
    String IS_NEED_JUMP_PAGE = "is_need_jump_page";
    // 设置页面相应操作
    String SET_LABEL_SELECT = "set_label_select";
    String SET_PANELS_SELECT = "set_panels_select";
    String SET_MUSIC_SELECT = "set_music_select";
    // 确认页进入下一个相应的页面
    String NEXT_SKIP_ACTIVITY = "next_skip_activity";
    // 跳转记录
    String IS_NEED_SKIP = "is_need_skip";
    String MEMBER_EDIT = "member_edit";
    /**
     * These values use mixed case, and string keys are compared case-sensitively, so "AlbumEntity"
     * and "albumentity" would not match.
     */
    String PHOTOSHISTORIESEENTITY = "PhotosHistorieseEntity";
    String PHOTOSHISTORIESECONTENT = "Photoshistoriesecontent";
    String ALBUMENTITY = "AlbumEntity";
    String ALIYUNTOKENENTITY = "AliyunTokenEntity";
    String HISTORY_MUSEUM_PANELS_ENTITY = "HistoryMuseumPanelsEntity";
    String IS_HISTORY_MUSEUM_PANELS_ENTITY = "is_history_museum_panels_entity";
    String IS_HISTORY_MUSEUM_ENTITY = "is_history_museum_entity";
    String ISPANELSCONTENTDELETE = "isPanelsContentDelete";
    String IS_LIST_HISTORY_MUSEUM_PANELS_ENTITY = "is_list_history_museum_panels_entity";
    String CANEDIT = "canEdit";
    /**
     * Each broadcast filter string is distinct, so a receiver registered for one category does not
     * receive broadcasts sent under another.
     */
    String STORY_BROADCAST_INTENTFILTER = "story_broadcast_intentfilter";
    String PHOTO_BROADCAST_INTENTFILTER = "photo_broadcast_intentfilter";
    String PHOTO_CONTENT_BROADCAST_INTENTFILTER = "photo_content_broadcast_intentfilter";
    String VIDEO_BROADCAST_INTENTFILTER = "video_broadcast_intentfilter";
    String FAMILY_TREE_BROADCAST_INTENTFILTER = "family_tree_broadcast_intentfilter";
    String EBOOK_BROADCAST_INTENTFILTER = "ebook_broadcast_intentfilter";
    String AUDIO_BROADCAST_INTENTFILTER = "audio_broadcast_intentfilter";
    //添加标签
   String ADDLABELYBROADCAST= "addLabelyBroadcast";
    String IS_NEED_SELECT = "isNeedSelect";
    String SHARESELECT ="shareSelect";
    String PAGENEEDREFRESH="pageNeedRefresh";
    int GO_HOME = 17;
    String IMGURL ="imgUrl";
    String PICKPHOTOS ="picjohotos";
    String POSITION ="position";
   String GALARY_ID ="galary_id";
   String EBOOK_ID ="ebook_id";
   String STORY_ID ="story_id";
   String COMMENTS_ID ="comments_id";
   String EBOOKCASES ="ebookcases";
    String STORY ="story";
    String IS_NEED_SEARCH ="is_need_search";

    String RANK ="rank";
    //开启界面activity,专用请求码
    int PERSONALCENTERFRAGMENT = 21;
    /**
     * Request codes are compared as plain ints, so a result is routed by the number alone, not by
     * the constant's name.
     */
    int MAINACTIVITY = 22;
    int FAMILYTREEFRAGMENT = 23;
    //开启相册管理界面activity,专用请求码
    int ALBUMACTIVITY =31;


    //设置界面启动activity
    int SETACTIVITY = 20;
    //编辑成员启动activity
    int ADDMEMBER = 10;

     int ADDSOUSEFRAGMENT = 15;//添加配偶
     int ADDCHILDFRAGMENT = 16;//添加子女

    int MEMBERINFOFRAGMENTACTIVITY = 17;
    int MYFAMILYLISTACTIVITY = 18;
    int MYFAMILYMEMBERLISTACTIVITY = 24;
    int USERSTORYACTIVITY = 25;
    int STORYADDCTIVITY = 26;

    //广播接收的跳转目标
    String MAIN20190510ACTIVITY = "Main20190510Activity";
    String SEX ="sex";
    String OHTHER_POSITION ="ohther_position";
    int TOFULLSCREEN = 15;
    int TOPORTRAISCREEN= 16;
    /**
     * The values 6, 7 and 8 group as result, success and failure, the same order as the login
     * codes 0, 1 and 2, but with the result code first.
     */
    int GET_MYCOURSE_PROGRESS_RESULT = 6;
    int GET_MYCOURSE_PROGRESS_SUCCESS = 7;
    int GET_MYCOURSE_PROGRESS_FALSE = 8;
    // 上传图片成功或失败的handler
    int UP_LOAD_PHOTO_RESULT = 9;
    /**
     * Continues the upload result trio after UP_LOAD_PHOTO_RESULT 9. The numbers are only unique
     * as long as no other code in the same handler uses 10 or 11.
     */
    int UP_LOAD_PHOTO_SUCCESS = 10;
    int UP_LOAD_PHOTO_FALSE = 11;
    //系统通知
    int GET_MY_MSG_RESULT = 12;
    int GET_MY_MSG_SUCCESS = 13;
    int GET_MY_MSG_FALSE = 14;
    String SYS_LABEL = "sys_label";
    String CUSTOM_LABEL = "custom_label";

    int TAKEPHOTOANDUPLOADING = 18;
    int CUSTTOM_LABEL_NUM = 9;
    String FAMILY_TREE_ENTITY = "family_tree_entity";
    String FAMILY_TREE_ID = "family_tree_id";
    String FAMILY_LIST = "family_list";
    String FAMILY_MEMBER_LIST = "family_member_list";
    // 是否需要家谱Fragment
    String ISNEEDFAMILYTREEFRAGMENT = "isNeedFamilyTreeFragment";
    // 是否需要标题栏右侧按钮
    String ISNEEDRIGHTNTITLENVIGATIONBUTTON = "isNeedRightnTitleNvigationButton";

    /**
     * Personal page ranks run from 1 to 3. Any other int has no constant here.
     */
    int PERSONAL_PAGE_RANK_ONE = 1;
    int PERSONAL_PAGE_RANK_TWO = 2;
    int PERSONAL_PAGE_RANK_THREE = 3;

    int MEMBERSTORYADDCTIVITY = 27;//添加或修改
    int MEMBERSTORYACTIVITY = 29;//查看
    int MEMBERRELATIONACTIVITY = 28;//家谱

    int MYPHOTOHISTORYACTIVITY_EDIT = 32;
    int MYPHOTOHISTORYACTIVITY_ADD = 33;
    int MYPHOTOHISTORYACTIVITY = 30;
    int MYPHOTORECYLISTACTIVITY = 35;
    int MYBOOKCASESACTIVITY = 36; // 电子书管理
    int CLOSEPAGE = 36;//关闭其他页面

    /**
     * Application credentials for third-party login and sharing, kept beside the redirect address
     * and scope that the same authorization setup uses.
     */
    String QQ_APP_ID = "YOUR_QQ_APP_ID";
    String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
    String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";
    String REDIRECT_URL = "http://www.redirect.example";
    /**
     * Joined at compile time into one comma-separated string with no spaces. A new permission must
     * be appended with a leading comma, or it merges into the previous entry.
     */
    String SCOPE = "email,direct_messages_read,direct_messages_write,"
            +"friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
            +"follow_app_official_microblog,invitation_write";

    int WX_CODE_LOGIN = 34;

    String IS_NEED_COMMIT = "is_need_commit";

    /**
     * The connection timeout value. With Java's URLConnection, which takes milliseconds, 15000
     * means 15 seconds.
     */
    int INTERNET_CONNECTTIMEOUT = 15000;

    //音频数据发送Handler标识
    String AUDIO_DB_BROADCAST_INTENTFILTER = "audio_db_broadcast_intentfilter";
    // 视频数据发送Handler标识
    String VIDEO_DB_BROADCAST_INTENTFILTER = "video_db_broadcast_intentfilter";

    /**
     * Uses the same 5000 as WELCOM_DURATION_TIMES, but each is set separately, so changing the
     * banner interval does not change the welcome page duration.
     */
    int BANNER_SCROLLTIME = 5000;
    /**
     * The request codes continue with 37 and 38 after 36, and these two use mixed-case names.
     */
    int MyVideoActivity = 38; // 视频管理
    String VIDEO_OR_AUDIO = "video_or_audio";
    String READ_RECORD = "read_record";
    // 欢迎引导页
    int WELCOM_DURATION_TIMES = 5000;
    String FAMILY_TREE = "family_tree";
    int BookReadActivity = 37;
    /**
     * Unlike most keys in this file, the value is camelCase. The receiving side must read it
     * through this constant to match exactly.
     */
    String IS_NEED_START = "isNeedStart";
    String IS_NEED_SCROLL = "is_need_scroll";
    String IS_MULTIPLE_CHOICE = "is_multiple_choice";
}
