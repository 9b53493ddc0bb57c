/*
 * Declares lookups keyed by an hid or ycfwbm string, returning a KttLpbFwYchs, a string list or
 * one string.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.intermediary;

import cn.syvatec.estateplat.ret.common.model.chpc.intermediary.KttLpbFwYchs;

import java.util.List;

public interface KttLpbFwYchsService {

    KttLpbFwYchs getKttLpbFwYchsByHid(String hid);

    List<String> getBdcdyhByYcfwbm(String ycfwbm);

    // called by 007_client
    String getYxsByHid(String hid);
}
