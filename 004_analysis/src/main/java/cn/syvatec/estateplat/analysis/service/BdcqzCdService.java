package cn.syvatec.estateplat.analysis.service;

import cn.syvatec.estateplat.analysis.common.entity.ResponseEntity;

import java.util.Map;

/**
 * 查询不动产证定制服务
 */
public interface BdcqzCdService {

    /**
     * 返回界面查询服务信息
     * @param pageNumber
     * @param pageSize
     * @param params
     * @return
     */
    ResponseEntity selectBdczqxxList(int pageNumber, int pageSize, Map<String,Object>params);
}
