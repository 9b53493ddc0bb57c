/*
 * Delegates the paged query to BdcBacxDao and serialises the returned ResponseEntity to a JSON
 * string with JsonUtil.
 */
package cn.syvatec.estateplat.analysis.service.impl;

import cn.syvatec.estateplat.analysis.common.entity.ResponseEntity;
import cn.syvatec.estateplat.analysis.dao.BdcBacxDao;
import cn.syvatec.estateplat.analysis.service.BdcBaService;
import cn.syvatec.estateplat.analysis.utils.JsonUtil;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description 不动产备案查询实现类
 */
@Service
public class BdcBaServiceImpl implements BdcBaService {

    @Autowired
    private BdcBacxDao bdcBacxDao;

    @Override
    public String queryBaxxList(int page, int pageSize, Map<String, Object> ps) {
        // page, pageSize and the filter map pass through unchanged; this layer adds no validation
        // or defaults.
        ResponseEntity result = bdcBacxDao.queryBdcBaxxByPage(page, pageSize, ps);
        return JsonUtil.toJson(result);
    }
}
