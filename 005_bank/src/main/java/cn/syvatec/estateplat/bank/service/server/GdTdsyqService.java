package cn.syvatec.estateplat.bank.service.server;

import java.util.Map;

/**
 * 关联登记库权利关系
 */
public interface GdTdsyqService {

    /**
     * 获取关联登记库权利信息
     * @param tdzh
     * @return
     */
    Map getGdTdsyqByTdzh(String tdzh);
}
