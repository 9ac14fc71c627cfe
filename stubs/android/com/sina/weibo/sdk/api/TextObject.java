/*
 * Plain stand-in for the Sina Weibo SDK (com.sina.weibo.sdk.api), which no package registry
 * serves. Only the members the app calls.
 */
package com.sina.weibo.sdk.api;

public class TextObject {

    public String title;
    public String text;
}
