package com.example.kstxservice.interfaces;

import com.example.kstxservice.entity.SortEntity;

/**
 * 添加图片的 GridView 回调：点击添加格子、删除某张图片
 */
public interface GridviewAddViewImgI {
    void add();

    void delete(SortEntity sortEntity);
}
