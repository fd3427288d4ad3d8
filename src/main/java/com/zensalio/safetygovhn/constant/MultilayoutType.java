/*
 * Names the four row styles of a multi-layout list, each carrying a Chinese description returned
 * by getDescribe.
 */
package com.zensalio.safetygovhn.constant;

/**
 * description: 多布局的样式
 */
public enum MultilayoutType {
    IMAGE("图片类型"),
    TITLE("大标题类型"),
    CONTENT("内容类型"),
    EDIT("编辑框内容类型");
    private String describe;
    MultilayoutType(String describe) {
        this.describe = describe;
    }
    public String getDescribe() {
        return describe;
    }
}
