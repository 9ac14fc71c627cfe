package com.example.kstxservice.ui;

/**
 * 外部地址的视频：与 banner 链接页相同，在网页里播放 extra "url"，标题为 extra "title"
 */
public class PlayVideoActivity extends BannerUrlActivity {
}
