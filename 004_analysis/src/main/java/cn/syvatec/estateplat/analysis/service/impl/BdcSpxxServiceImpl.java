/*
 * Looks up approval information (BdcSpxx) for a project or a unit number and lists certificate
 * relations by location. A unit-number lookup resolves projects through BdcXmQueryService and
 * delegates to the project-id lookup. The project-id lookup loads the record with an EntityMapper
 * example query and adds the positive ZHSJZMJ areas found for the record's own unit number to its
 * mj. The relation lookup is a direct DjxxMapper call.
 */
package cn.syvatec.estateplat.analysis.service.impl;

import cn.syvatec.estateplat.analysis.dao.BdcSpxxDao;
import cn.syvatec.estateplat.analysis.dao.mapper.DjxxMapper;
import cn.syvatec.estateplat.analysis.service.BdcSpxxService;
import cn.syvatec.estateplat.analysis.service.BdcXmQueryService;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.server.core.BdcSpxx;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcXmzsRel;
import cn.syvatec.estateplat.utils.CommonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * @description 审批信息查询-服务实现类
 */
@Service
public class BdcSpxxServiceImpl implements BdcSpxxService {

    @Autowired
    private BdcXmQueryService bdcXmQueryService;

    @Autowired
    private BdcSpxxDao bdcSpxxDao;

    @Autowired
    private DjxxMapper djxxMapper;

    @Autowired
    private EntityMapper entityMapper;

    @Override
    public BdcSpxx getBdcSpxxByBdcdyh(String bdcdyh) {
        BdcSpxx bdcSpxx = null;
        if (StringUtils.isNotBlank(bdcdyh)) {
            // Only the first project returned is used; a blank unit number or no projects gives
            // null.
            List<BdcXm> bdcXmList = bdcXmQueryService.queryBdcxmByBdcdyh(bdcdyh);
            if (CollectionUtils.isNotEmpty(bdcXmList)) {
                bdcSpxx = queryBdcSpxxByProid(bdcXmList.get(0).getProid());
            }
        }
        return bdcSpxx;
    }

    @Override
    @Transactional(readOnly = true)
    public BdcSpxx queryBdcSpxxByProid(String proid) {
        BdcSpxx bdcSpxx = null;
        if (StringUtils.isNotBlank(proid)) {
            // Example query on proid equality; when several records match, only the first in the
            // returned order is used.
            Example bdcSpxxExample = new Example(BdcSpxx.class);
            bdcSpxxExample.createCriteria()
                    .andEqualTo("proid", proid);
            List<BdcSpxx> bdcSpxxList = entityMapper.selectByExample(bdcSpxxExample);
            if (CollectionUtils.isNotEmpty(bdcSpxxList)) {
                bdcSpxx = bdcSpxxList.get(0);

                if (StringUtils.isNotBlank(bdcSpxx.getBdcdyh())) {
                    // 将查询到的 ZHSJZMJ 正值累加到面积
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("bdcdyh", bdcSpxx.getBdcdyh());
                    // The extra areas come from queryZhsByBdcdyh, keyed by the record's bdcdyh
                    // rather than the proid.
                    List<HashMap<String, Object>> listMap = bdcSpxxDao.queryZhsByBdcdyh(map);
                    Double zhsjzmj = 0.0;
                    if (CollectionUtils.isNotEmpty(listMap)) {
                        for (int i = 0; i < listMap.size(); i++) {
                            Double mj = CommonUtil.formatObjectToDouble(listMap.get(i).get("ZHSJZMJ"));
                            // Zero and negative areas are skipped: with mj 80 and ZHSJZMJ values
                            // 10, -5 and 2.5, the total is 12.5 and mj becomes 92.5.
                            if (mj > 0) {
                                zhsjzmj = zhsjzmj + mj;
                            }
                        }
                        // mj is changed only on the returned object, and only when the area query
                        // returned rows.
                        bdcSpxx.setMj(bdcSpxx.getMj() + zhsjzmj);
                    }
                }
            }
        }
        return bdcSpxx;
    }

    @Override
    public List<BdcXmzsRel> getBdcXmzsRelByZl(Map<String, Object> map) {
        // Passes the caller's map straight to the mapper query.
        return djxxMapper.getBdcXmzsRelByZl(map);
    }

}
