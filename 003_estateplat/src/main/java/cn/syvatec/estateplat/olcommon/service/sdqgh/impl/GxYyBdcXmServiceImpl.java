/*
 * Serves the utility-transfer lookups. Single rows are read by primary key through the generic
 * EntityMapper, and list queries go through GxYyBdcXmDao. Applications are found through
 * SqxxService, keyed by the transfer id. Blank ids and empty lists stop early with null, an empty
 * list or no update, and never reach the database.
 */
package cn.syvatec.estateplat.olcommon.service.sdqgh.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.olcommon.dao.GxYyBdcXmDao;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.sdqgh.GxYyBdcXmService;
import cn.syvatec.estateplat.register.common.entity.GxYyBdcQzxx;
import cn.syvatec.estateplat.register.common.entity.GxYyBdcSdqgh;
import cn.syvatec.estateplat.register.common.entity.GxYyBdcXm;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.annotation.Resource;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 水电气过户: the registration projects that the registration system hands in (ApplyUpdateServiceImpl.updateBdcSdqxx
 * keeps them), looked up by id or by the transfers' query's conditions (GxYyBdcXmDao.queryGxYySdqBdcXm), their
 * transfers and certificates, the applications made of a transfer (the first of them: querySqxx), and the projects
 * marked handed on (sfpj 1).
 */
@Service
public class GxYyBdcXmServiceImpl implements GxYyBdcXmService {

    @Autowired
    private GxYyBdcXmDao gxYyBdcXmDao;
    @Autowired
    private SqxxService sqxxService;
    @Resource
    private EntityMapper entityMapper;

    @Override
    public GxYyBdcXm queryGxYyBdcXmByXmid(String xmid) {
        // A blank xmid gives null without a query.
        return StringUtils.isBlank(xmid) ? null : entityMapper.selectByPrimaryKey(GxYyBdcXm.class, xmid);
    }

    @Override
    public List<Map> queryGxYySdqBdcXm(Map map) {
        return gxYyBdcXmDao.queryGxYySdqBdcXm(map);
    }

    @Override
    public List<GxYyBdcSdqgh> getSdqghxx(Map map) {
        return gxYyBdcXmDao.getSdqghxx(map);
    }

    @Override
    public GxYyBdcQzxx getQzxxById(String id) {
        // A blank id gives null without a query.
        return StringUtils.isBlank(id) ? null : entityMapper.selectByPrimaryKey(GxYyBdcQzxx.class, id);
    }

    @Override
    public Sqxx querySqxx(String sdqghid) {
        List<Sqxx> sqxxList = querySqxxList(sdqghid);
        // The first application in the order the query returns is taken; the result is null when
        // there are none.
        return CollectionUtils.isEmpty(sqxxList) ? null : sqxxList.get(0);
    }

    @Override
    public List<Sqxx> querySqxxList(String sdqghid) {
        Map<String, String> map = new HashMap<>();
        map.put("sdqghid", sdqghid);
        // The map is built before the check but passed on only for a non-blank id. A blank id
        // gives a new, modifiable empty list.
        return StringUtils.isBlank(sdqghid) ? new ArrayList<>() : sqxxService.selectSqxxBySdqghid(map);
    }

    @Override
    public void updateSfpj(List<String> xmidList) {
        // A null or empty list skips the DAO, so no update runs with an empty set of ids.
        if (CollectionUtils.isNotEmpty(xmidList)) {
            gxYyBdcXmDao.updateSfpj(xmidList);
        }
    }
}
