/*
 * Plain stand-in for the Sina Weibo SDK (com.sina.weibo.sdk.api), which no package registry
 * serves. Only the members the app calls.
 */
package com.sina.weibo.sdk.api;

/**
 * One Weibo post: a text and an optional image.
 */
public class WeiboMultiMessage {

    public TextObject textObject;
    public ImageObject imageObject;
}
