package com.aliyun.vodplayer.media;

/**
 * Replaces com.aliyun.vodplayer.media.AliyunVidSts of the Aliyun VOD player SDK, which no
 * registry serves. A plain stand-in: it only holds the video id and the STS credentials that the
 * player is prepared with (names as in the SDK, akSceret included).
 */
public class AliyunVidSts {

    private String vid;
    private String acId;
    private String akSceret;
    private String securityToken;

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getAcId() {
        return acId;
    }

    public void setAcId(String acId) {
        this.acId = acId;
    }

    public String getAkSceret() {
        return akSceret;
    }

    public void setAkSceret(String akSceret) {
        this.akSceret = akSceret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }
}
