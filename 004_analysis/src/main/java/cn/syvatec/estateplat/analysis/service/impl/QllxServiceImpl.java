/*
 * Looks up right records for a registration unit. getQlxxListByBdcdyh builds a filter map from the
 * unit number and an optional status and passes it to the mapper, which returns the rows as maps.
 * makeSureQllx runs in a read-only transaction and gives back its local value without querying
 * anything.
 */
package cn.syvatec.estateplat.analysis.service.impl;

import cn.syvatec.estateplat.analysis.dao.mapper.BdcQllxMapper;
import cn.syvatec.estateplat.analysis.service.BdcQlrService;
import cn.syvatec.estateplat.analysis.service.BdcSpxxService;
import cn.syvatec.estateplat.analysis.service.BdcXmRelService;
import cn.syvatec.estateplat.analysis.service.BdcdyService;
import cn.syvatec.estateplat.analysis.service.GdFwService;
import cn.syvatec.estateplat.analysis.service.GdTdService;
import cn.syvatec.estateplat.analysis.service.QllxService;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.QllxVo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

/**
 * 查询权利类型
 */
@Repository
public class QllxServiceImpl implements QllxService {
    @Autowired
    BdcSpxxService bdcSpxxService;
    @Autowired
    BdcdyService bdcdyService;
    @Autowired
    BdcXmRelService bdcXmRelService;
    @Autowired
    BdcQllxMapper bdcQllxMapper;
    @Autowired
    EntityMapper entryMapper;
    @Autowired
    BdcQlrService bdcQlrService;
    @Autowired
    GdFwService gdFwService;
    @Autowired
    GdTdService gdTdService;


    /**
     * 根据项目信息得到权利
     * @param bdcXm
     * @return
     */
    @Override
    @Transactional(readOnly = true)
    public QllxVo makeSureQllx(BdcXm bdcXm) {
        QllxVo qllxVo = null;
        return qllxVo;
    }

    /**
     * 根据不动产单元号获取证书数据
     *
     * @param bdcdyh
     * @return
     */
    @Override
    public List<Map> getQlxxListByBdcdyh(String bdcdyh, String qszt) {
        HashMap<String, Object> map = new HashMap<>();
        // The status filter is added only when qszt is non-blank, so a blank or null qszt queries
        // every status; for example qszt "1" gives the map {qszt="1", bdcdyh=...}.
        if (StringUtils.isNotBlank(qszt)) {
            map.put("qszt", qszt);
        }
        // The unit number is put in the map even when it is null or blank, so the mapper always
        // receives the bdcdyh key.
        map.put("bdcdyh", bdcdyh);

        return bdcQllxMapper.getBdcdyQlxxList(map);
    }


}
