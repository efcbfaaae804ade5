/*
 * Data holder for one piece of display text, optionally linked to a url, with styling fields for
 * underline, hint, font colour and bold. Which constructor is used sets singleText.
 */
package com.netease.ntunisdk.base.view;

public final class ViewItem {

    public String text;

    public String url;

    public boolean underlined;

    public String hint;

    // 是否为仅有文本、不带跳转链接的item
    public boolean singleText;

    public String fontColor;

    public boolean bold;

    /**
     *
     * @param text 仅有text内容的item
     */
    public ViewItem(String text) {
        this.text = text;
        this.singleText = true;
    }

    /**
     *
     * @param text 带有link的item
     * @param url 跳转链接
     */
    public ViewItem(String text, String url) {
        this.text = text;
        this.url = url;
        this.singleText = false;
    }
}
