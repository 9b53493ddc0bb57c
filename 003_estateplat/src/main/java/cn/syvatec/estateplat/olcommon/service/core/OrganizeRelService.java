package cn.syvatec.estateplat.olcommon.service.core;

import java.util.Map;

/**
 * The service that OrganizeRelServiceImpl implements (its methods as the implementation has them).
 */
public interface OrganizeRelService {

    Map selectOrganizeRelByBmmc(String bmmc);

}
