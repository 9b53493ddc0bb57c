package cn.syvatec.estateplat.bank.service.server;

import java.util.Map;

/**
 * 关联登记库权利关系
 */
public interface GdFwService {

    /**
     * 获取关联登记库权利信息
     * @param fwid
     * @return
     */
    Map getGdFwByFwid(String fwid);
}
