package cn.syvatec.estateplat.olcommon.service.apply;

/**
 * The records of an application's pushes to the registration system (推送记录): the service its callers use (its
 * methods as they call them).
 */
public interface ApplyTsjlService {

    void saveApplyTsjl(String slbh, String sqid, String ywxtslbh, String tszt, String slxx);
}
