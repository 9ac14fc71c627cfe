package com.example.kstxservice.dbhelper;

import android.content.Context;

import com.example.kstxservice.entity.VideoEntity;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;

import java.util.List;

/**
 * 修制排下视频 数据库操作帮助类（视频按 panels_id 归属修制排）
 */
public class VideoHistoryDBHelper {
    private final String DB_NAME = "VideoHistory.db"; //数据库名称
    private final boolean DEBUGGABLE = true; //调试模式
    private LiteOrm liteOrm;

    public VideoHistoryDBHelper(Context mContext) {
        // Every helper instance opens its own LiteOrm on VideoHistory.db, so callers must call
        // closeDB when they are done with it.
        liteOrm = LiteOrm.newSingleInstance(mContext, DB_NAME);
        liteOrm.setDebugged(DEBUGGABLE); // open the log
    }

    /**
     * 查询 修制排 下的视频
     * @param panelsID
     * @return
     */
    public List<VideoEntity> findVideoListByPanelsId(String panelsID) {
        return liteOrm.query(new QueryBuilder<VideoEntity>(VideoEntity.class)
                .where("panels_id = ?", panelsID));
    }

    /**
     * 保存 视频（同一 video_id 覆盖）
     */
    public int save(List<VideoEntity> videoList) {
        return liteOrm.save(videoList);
    }

    /**
     * 删除 修制排 下的视频
     * @param panelsID
     */
    public int deleteByPanlesID(String panelsID) {
        return liteOrm.delete(new WhereBuilder(VideoEntity.class).where("panels_id = ?", panelsID));
    }

    /**
     * 删除 视频 表
     */
    public int deleteTable() {
        return liteOrm.delete(VideoEntity.class);
    }

    /**
     * 删除 视频
     */
    public int delete(List<VideoEntity> videoList) {
        return liteOrm.delete(videoList);
    }

    /**
     * 关闭数据库
     */
    public void closeDB() {
        if (liteOrm != null) {
            liteOrm.close();
        }
    }
}
