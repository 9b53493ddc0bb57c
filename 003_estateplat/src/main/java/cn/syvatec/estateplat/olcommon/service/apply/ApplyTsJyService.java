package cn.syvatec.estateplat.olcommon.service.apply;

import java.util.Map;

/**
 * The service interface that ApplyTsJyServiceImpl implements; its methods as the implementation and its callers use them.
 */
public interface ApplyTsJyService {
    Map yzBaztdmTsJy(String slbh,String sqlxdm, String sqidZy);
}
