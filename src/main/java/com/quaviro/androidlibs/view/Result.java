package com.quaviro.androidlibs.view;

/**
 * Plain holder for a real-name verification outcome; isVerified may be null.
 */
public class Result {
    public Boolean isVerified; //实名认证结果
    public String  name; //姓名
    public String  idCard; //身份证号
    public int age; //年龄
    public String birthday; //生日
}
