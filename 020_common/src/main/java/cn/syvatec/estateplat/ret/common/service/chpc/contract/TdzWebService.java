package cn.syvatec.estateplat.ret.common.service.chpc.contract;

/**
 * Contract for linking and unlinking land certificates to projects.
 */
public interface TdzWebService {
    String glTdz(String tdzid, String xmid);

    String qxglTdz(String tdzid, String xmid);

    String getJsydsyqzhByXmid(String xmid);
}
