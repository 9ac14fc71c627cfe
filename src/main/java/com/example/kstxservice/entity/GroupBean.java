package com.example.kstxservice.entity;

import java.util.List;

/**
 * One group of the grouped home list (RecommendGroupedListAdapter): a header text, a footer text and
 * the children of the group. The children are of any type (IncludeObjectEntity wrappers or
 * HistoryMuseumEntity cards), so the list is kept untyped and read back as Objects.
 */
public class GroupBean {
    private String header; //组头
    private String footer; //组尾
    /**
     * Kept by reference, so items added later to the caller's list show in the group.
     */
    private List<?> children; //组内数据

    public GroupBean() {
    }

    public GroupBean(String header, String footer, List<?> children) {
        this.header = header;
        this.footer = footer;
        this.children = children;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getFooter() {
        return footer;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public List<?> getChildren() {
        return children;
    }

    public void setChildren(List<?> children) {
        this.children = children;
    }
}
