/*
 * Keeps history-museum panel rows in a LiteOrm database and keeps each panel's video list in step
 * through VideoHistoryDBHelper. Every method that touches videos opens a fresh
 * VideoHistoryDBHelper from the given Context and closes it right after use. Reads attach videos
 * to each panel by panels_id. Saves write the videos before the panel rows. Deletes remove the
 * videos before the panel rows. Each instance owns one LiteOrm handle, which closeDB releases.
 */
package com.example.kstxservice.dbhelper;

import android.content.Context;

import com.example.kstxservice.entity.HistoryMuseumPanelsEntity;
import com.example.kstxservice.utils.StrUtil;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;

import java.util.List;

/**
 * 历史文化博物馆 修制排时间轴 数据库操作帮助类
 */
public class HistoryMuseumPanelsDBHelper {
    private final String DB_NAME = "HistoryMuseumPanels.db"; //数据库名称
    private final boolean DEBUGGABLE = true; //调试模式
    private LiteOrm liteOrm;

    public HistoryMuseumPanelsDBHelper(Context mContext) {
        // Opens the database file named by DB_NAME; this handle stays with the helper until
        // closeDB is called.
        liteOrm = LiteOrm.newSingleInstance(mContext, DB_NAME);
        // Because DEBUGGABLE is the constant true, LiteOrm logging is always switched on here.
        liteOrm.setDebugged(DEBUGGABLE); // open the log
    }

    /**
     * 通过 panelsID 查找
     * @param panelsID
     * @param mContext
     * @return
     */
    public HistoryMuseumPanelsEntity findPanelsById(String panelsID, Context mContext){
        HistoryMuseumPanelsEntity panel = null;
        VideoHistoryDBHelper mVideoHistoryDBHelper;

        // A null or empty id skips the query entirely, so the method returns null.
        if(!StrUtil.isEmpty(panelsID)) {
            List<HistoryMuseumPanelsEntity> panList = liteOrm.query(
                    new QueryBuilder<HistoryMuseumPanelsEntity>(HistoryMuseumPanelsEntity.class)
                            .where("panels_id= ?", panelsID));
            // If several rows share the id, only the first row the query returns is used.
            if(panList.size() > 0){
                panel = panList.get(0);
                // Videos are attached only when the row has a non-empty panels_id; the lookup uses
                // the argument panelsID, which is the value the where clause matched.
                if(panel != null && !StrUtil.isEmpty(panel.getPanels_id())){
                    mVideoHistoryDBHelper = new VideoHistoryDBHelper(mContext);
                    panel.setVideo(mVideoHistoryDBHelper.findVideoListByPanelsId(panelsID));
                    mVideoHistoryDBHelper.closeDB();
                }
            }
        }
        return panel;
    }
    /**
     * 查询所有 修制排照片
     * @param mContext
     * @return
     */
    public List<HistoryMuseumPanelsEntity> findPanelsListByEventTimeAsc(Context mContext) {
        VideoHistoryDBHelper mVideoHistoryDBHelper;
        // Rows come back sorted by event_time ascending; rows with the same event_time are ordered
        // by panels_id ascending.
        List<HistoryMuseumPanelsEntity> mPanels = liteOrm.query(
                new QueryBuilder<HistoryMuseumPanelsEntity>(HistoryMuseumPanelsEntity.class)
                    .orderBy("event_time asc,panels_id asc"));
        // A separate VideoHistoryDBHelper is opened and closed for each panel, so N panels cost N
        // open/close pairs.
        for(HistoryMuseumPanelsEntity panel : mPanels){
            mVideoHistoryDBHelper = new VideoHistoryDBHelper(mContext);
            panel.setVideo(mVideoHistoryDBHelper.findVideoListByPanelsId(panel.getPanels_id()));
            mVideoHistoryDBHelper.closeDB();
        }
        return mPanels;
    }


    /**
     * 保存 修制排照片
     */
    public long save(List<HistoryMuseumPanelsEntity> panelsList, Context mContext) {
        VideoHistoryDBHelper mVideoHistoryDBHelper;

        // Each panel's videos are saved one panel at a time before any panel row is written.
        for(HistoryMuseumPanelsEntity panel : panelsList){
            mVideoHistoryDBHelper = new VideoHistoryDBHelper(mContext);
            mVideoHistoryDBHelper.save(panel.getVideo());
            mVideoHistoryDBHelper.closeDB();
        }
        // The returned count comes only from saving the panel rows; the video saves do not add to
        // it.
        return liteOrm.save(panelsList);
    }

    /**
     * 保存 修制排照片 单张
     */
    public long save(HistoryMuseumPanelsEntity historyMuseumPanel,Context mContext) {
        VideoHistoryDBHelper mVideoHistoryDBHelper;
        mVideoHistoryDBHelper = new VideoHistoryDBHelper(mContext);
        // The video list is saved first and its helper closed before the panel row is saved.
        mVideoHistoryDBHelper.save(historyMuseumPanel.getVideo());
        mVideoHistoryDBHelper.closeDB();
        return liteOrm.save(historyMuseumPanel);
    }

    /**
     * 删除 修制排 下视频
     * @param panelsID
     * @param mContext
     */
    public void deleteVideoByPanelsId(String panelsID, Context mContext){
        VideoHistoryDBHelper mVideoHistoryDBHelper;

        mVideoHistoryDBHelper = new VideoHistoryDBHelper(mContext);
        // Removes only the videos filed under this id; the panel row itself stays in the table.
        mVideoHistoryDBHelper.deleteByPanlesID(panelsID);
        mVideoHistoryDBHelper.closeDB();
    }

    /**
     * 删除 修制排 照片 表
     * @return
     */
    public int deleteTable(Context mContext) {
        VideoHistoryDBHelper mVideoHistoryDBHelper;

        mVideoHistoryDBHelper = new VideoHistoryDBHelper(mContext);
        // The whole video table is cleared before the panel table.
        mVideoHistoryDBHelper.deleteTable();
        mVideoHistoryDBHelper.closeDB();

        // The returned number comes from the panel delete alone.
        return liteOrm.delete(HistoryMuseumPanelsEntity.class);
    }

    /**
     * 删除 单个 修制排 照片表
     * @param panel
     * @param mContext
     */
    public void delete(HistoryMuseumPanelsEntity panel,Context mContext){
        VideoHistoryDBHelper mVideoHistoryDBHelper;

        mVideoHistoryDBHelper = new VideoHistoryDBHelper(mContext);
        // The panel's own video list is deleted first, then the panel row.
        mVideoHistoryDBHelper.delete(panel.getVideo());
        mVideoHistoryDBHelper.closeDB();
        liteOrm.delete(panel);
    }

    /**
     * 关闭数据库
     */
    public void closeDB() {
        // The null check allows closeDB to run even if liteOrm was never assigned.
        if (liteOrm != null) {
            liteOrm.close();
        }
    }
}
