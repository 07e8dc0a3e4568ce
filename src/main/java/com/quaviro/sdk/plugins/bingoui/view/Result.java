/*
 * Plain data holder for a person's identity-check outcome, passed to Callback.
 */
package com.quaviro.sdk.plugins.bingoui.view;

public class Result {
    public String name;
    public String idCard;
    public String birthday;
    public int age;
    public Boolean isVerified;
}
