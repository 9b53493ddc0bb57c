/*
 * Declares one lookup that takes a loosely typed parameter map and returns a list of QllxVo
 * objects.
 */
package cn.syvatec.estateplat.analysis.service;

import cn.syvatec.estateplat.model.server.core.QllxVo;

import java.util.List;
import java.util.Map;

public interface BdcQllxVoService {

    /**
     * @param params proid bdcid
     * @Description  获取所有权益，如果已设计券情获取注销券
     */
    public List<QllxVo> getBdcQllxVo(Map<String, Object> params);
}
