/*
 * Names the upload types that can be linked to a record and converts them to and from code strings
 * "1" to "4". The two history-museum constants share codes with the story and photo constants. Two
 * separate parsers read codes back, one for museum links and one for events.
 */
package com.example.kstxservice.entity;

import com.example.kstxservice.utils.StrUtil;

/**
 * Title: CorrelationServiceTypeEnum
 * Description: 关联方式 枚举
 */

public enum CorrelationServiceTypeEnum {
    SERVICE_TYPE_STORY, //微故事 上传关联
    SERVICE_TYPE_PHOTO,  //图片 上传关联
    SERVICE_TYPE_VIDEO,  //视频 上传关联
    SERVICE_TYPE_AUDIO,   //音频 上传关联
    SERVICE_TYPE_LOAD_IN_HISTORY_HUSEUM,  //电子相册 关联
    SERVICE_TYPE_LOAD_OUT_HISTORY_HUSEUM,  //历史文化博物馆 关联
    NONE; //不为上面6个

    /**
     * Story and the museum-in type both give "1", photo and museum-out both give "2", and NONE
     * gives "". So SERVICE_TYPE_LOAD_OUT_HISTORY_HUSEUM becomes "2", and getEventEnumType("2")
     * returns SERVICE_TYPE_PHOTO, not the original constant. A null argument makes the switch
     * throw NullPointerException.
     */
    public static String getStringType(CorrelationServiceTypeEnum currentType){
        String serviceType = "";
        switch (currentType) {
            case SERVICE_TYPE_LOAD_IN_HISTORY_HUSEUM:
            case SERVICE_TYPE_STORY:
                serviceType = "1";
                break;
            case SERVICE_TYPE_LOAD_OUT_HISTORY_HUSEUM:
            case SERVICE_TYPE_PHOTO:
                serviceType = "2";
                break;
            case SERVICE_TYPE_VIDEO:
                serviceType = "3";
                break;
            case SERVICE_TYPE_AUDIO:
                serviceType = "4";
                break;
            case NONE:
                serviceType = "";
                break;
        }
        return serviceType;
    }


    /**
     * Only "1" and "2" are recognized; null, empty and any other string, such as "3", give NONE.
     */
    public static CorrelationServiceTypeEnum getLoadHistoryHuseumEnumType(String type){

        if(StrUtil.isEmpty(type)){
            return NONE;
        } else if("1".equals(type)) {
            return SERVICE_TYPE_LOAD_IN_HISTORY_HUSEUM;
        } else if("2".equals(type)) {
            return SERVICE_TYPE_LOAD_OUT_HISTORY_HUSEUM;
        } else return NONE;
    }
    /**
     * Only "1" to "4" are recognized; anything else, such as "5" or " 1" with a space, gives NONE.
     */
    public static CorrelationServiceTypeEnum getEventEnumType(String type){

        if(StrUtil.isEmpty(type)){
            return NONE;
        } else if("1".equals(type)) {
            return SERVICE_TYPE_STORY;
        } else if("2".equals(type)) {
            return SERVICE_TYPE_PHOTO;
        } else if("3".equals(type)) {
            return SERVICE_TYPE_VIDEO;
        } else if("4".equals(type)) {
            return SERVICE_TYPE_AUDIO;
        } else return NONE;
    }
}
