package com.example.kstxservice.entity;

import com.example.kstxservice.utils.StrUtil;

/**
 * One cell of the photo picker grid in AddPhotoActivity: name is the local file path before the
 * upload and the Qiniu key after it; sortRank is the order in which the photo was picked. The
 * entry made with the no-argument constructor has no name and stands for the "add" cell.
 * Natural order is ascending by sortRank with the "add" cell always last, since the activity
 * removes the last entry as that cell.
 */
public class SortEntity implements Comparable<SortEntity> {
    private String name; //图片路径或七牛key
    private int sortRank; //选择顺序

    public SortEntity() {
    }

    public SortEntity(String name, int sortRank) {
        this.name = name;
        this.sortRank = sortRank;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSortRank() {
        return sortRank;
    }

    public void setSortRank(int sortRank) {
        this.sortRank = sortRank;
    }

    @Override
    public int compareTo(SortEntity o) {
        // An entry without a name (the "add" cell) sorts after every named one.
        boolean thisEmpty = StrUtil.isEmpty(name);
        boolean otherEmpty = StrUtil.isEmpty(o.getName());
        if (thisEmpty != otherEmpty) {
            return thisEmpty ? 1 : -1;
        }
        return Integer.compare(sortRank, o.getSortRank());
    }
}
