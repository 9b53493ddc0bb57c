/*
 * createSh takes a whole FcjyXjspfSh, and four further calls are keyed by ywid: three return
 * nothing and checkSh returns a String.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract;

import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfSh;

public interface ShService {

    void createSh(FcjyXjspfSh sh);

    void changeZt(String ywid, String zt, String xkzh);

    void setYxsxkFzrq(String ywid);

    String checkSh(String ywid, String ly);

    void setYxsxkZxyy(String ywid,String zxyy);
}
