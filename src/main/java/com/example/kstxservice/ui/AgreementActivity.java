/*
 * Shows the registration terms of service as fixed text in the message layout inherited from
 * MesssageActivity. initData sets the title, then passes a heading, an empty second field and the
 * clauses joined with newlines to showMessage.
 */
package com.example.kstxservice.ui;

/**
 * 用户协议（注册页的《口述天下史馆服务条款》）
 */
public class AgreementActivity extends MesssageActivity {

    @Override
    protected void initData() {
        topBar.setTitleText("用户协议");
        showMessage("口述天下史馆服务条款", "", "一、用户注册时应提供真实的手机号或邮箱，并妥善保管账号和密码，因保管不善造成的损失由用户自行承担。\n"
                + "二、用户上传的记事、照片、视频、音频和书籍等内容，著作权归用户所有；设为公开的内容，本平台可在应用内展示。\n"
                + "三、用户不得上传违反法律法规、侵犯他人合法权益或含有不良信息的内容，本平台有权删除此类内容并限制账号使用。\n"
                + "四、本平台依法保护用户的个人信息，未经用户同意不会向第三方提供，法律法规另有规定的除外。\n"
                + "五、本平台可根据需要修改本条款，修改后的条款在应用内公布后生效。");
    }
}
