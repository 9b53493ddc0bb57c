package cn.syvatec.estateplat.bank.service.server;

import java.util.Map;

/**
 * 关联登记库权利关系
 */
public interface GdDyhRelService {

    /**
     * 获取关联登记库权利信息
     * @param gdid
     * @return
     */
    Map getGdDyhRelByGdid(String gdid);
}
