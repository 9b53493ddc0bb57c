package cn.syvatec.estateplat.server.service;

/**
 * 推送新房数据到共享: the push of a new house's data (by its right) to the sharing platform.
 */
public interface PushNewFwData2GxService {

    void pushNewFwData2Gx(String qlid);
}
