package com.example.kstxservice.entity;

import java.util.List;

/**
 * Wraps a whole list as a single child of a group in the grouped home list: the banners, the notice
 * texts or the "mine" shortcuts. The list is untyped; the reader assigns it to the list type that
 * its group holds.
 */
public class IncludeObjectEntity {
    /**
     * Kept by reference, so the caller's later changes to the list show here.
     */
    private List list;

    public IncludeObjectEntity() {
    }

    public IncludeObjectEntity(List list) {
        this.list = list;
    }

    public List getList() {
        return list;
    }

    public void setList(List list) {
        this.list = list;
    }
}
