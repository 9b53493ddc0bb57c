package cn.syvatec.estateplat.olcommon.service.apply;


/**
 * The service interface that ApplyBtServiceImpl implements; its methods as the implementation and its callers use them.
 */
public interface ApplyBtService {
    void ywbsSb(String slbh, String userGuid, String ywName);
}
