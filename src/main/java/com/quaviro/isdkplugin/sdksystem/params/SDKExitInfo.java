/*
 * Result of an exit request, holding one flag that defaults to false and is set through the
 * constructor or the setter.
 */
package com.quaviro.isdkplugin.sdksystem.params;

/***
 * 退出SDK回调结果
 */
public class SDKExitInfo
{

    // 直接退出游戏
    public boolean bQuitDirectly = false;


    public SDKExitInfo()
    {

    }

    public SDKExitInfo(boolean bQuitDirectly)
    {
        this.bQuitDirectly = bQuitDirectly;
    }

    public boolean isbQuitDirectly()
    {
        return bQuitDirectly;
    }

    public void setbQuitDirectly(boolean bQuitDirectly)
    {
        this.bQuitDirectly = bQuitDirectly;
    }

}
