package cn.syvatec.estateplat.bank.service.server;

import java.util.List;
import java.util.Map;

/**
 * 关联登记库权利关系
 */
public interface GdBdcQlRelService {

    /**
     * 获取关联登记库权利信息
     * @param bdcqlid
     * @return
     */
    List<Map> getGdBdcQlRelListByQlid(String bdcqlid);
}
