/*
 * Per-user state for one device session: the login handle, the handle of the active picture
 * subscription and the latest comparison result, which the analyzer callback fills in.
 * RzdbServiceImpl keeps these in its static rzsbMap, keyed by user name.
 */
package cn.syvatec.estateplat.currency.rzdb.common;

import cn.syvatec.estateplat.currency.rzdb.lib.NetSDKLib;

public class RzdbCs {
    private NetSDKLib.LLong loginHandle;
    private NetSDKLib.LLong m_hAttachHandle;
    private LzdbInfo lzdbInfo;

    public NetSDKLib.LLong getLoginHandle() {
        return loginHandle;
    }

    public void setLoginHandle(NetSDKLib.LLong loginHandle) {
        this.loginHandle = loginHandle;
    }

    public NetSDKLib.LLong getM_hAttachHandle() {
        return m_hAttachHandle;
    }

    public void setM_hAttachHandle(NetSDKLib.LLong m_hAttachHandle) {
        this.m_hAttachHandle = m_hAttachHandle;
    }

    public LzdbInfo getLzdbInfo() {
        return lzdbInfo;
    }

    public void setLzdbInfo(LzdbInfo lzdbInfo) {
        this.lzdbInfo = lzdbInfo;
    }

}
