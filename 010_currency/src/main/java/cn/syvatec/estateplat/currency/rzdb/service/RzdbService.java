/*
 * Declares logging a named user in to a device, logging out, and running a comparison that returns
 * an LzdbInfo.
 */
package cn.syvatec.estateplat.currency.rzdb.service;

import cn.syvatec.estateplat.currency.rzdb.common.LoginInfo;
import cn.syvatec.estateplat.currency.rzdb.common.LzdbInfo;
import cn.syvatec.estateplat.currency.rzdb.lib.NetSDKLib;

public interface RzdbService {
    public NetSDKLib.LLong init(LoginInfo loginInfo, String ryxm);

    public void end(String ryxm);

    public LzdbInfo rzdb(String user);
}
