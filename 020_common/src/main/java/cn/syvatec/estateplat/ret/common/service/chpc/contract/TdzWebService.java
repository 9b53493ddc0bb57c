/*
 * glTdz and qxglTdz share identical tdzid, ljzid and xmid parameters, and getJsydsyqzhByXmid is a
 * String lookup by xmid.
 */
package cn.syvatec.estateplat.ret.common.service.chpc.contract;

public interface TdzWebService {
    String glTdz(String tdzid, String ljzid, String xmid);

    String qxglTdz(String tdzid, String ljzid, String xmid);

    String getJsydsyqzhByXmid(String xmid);
}
