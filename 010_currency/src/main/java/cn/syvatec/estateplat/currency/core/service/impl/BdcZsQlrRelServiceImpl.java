/*
 * Reads BdcZsQlrRel relation rows. The lookups by a parameter map and by proid delegate to custom
 * queries in BdcZsQlrRelMapper. The lookup by zsid builds an equality Example on the generic
 * EntityMapper.
 */
package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.currency.core.mapper.bdcdj.BdcZsQlrRelMapper;
import cn.syvatec.estateplat.currency.core.service.BdcZsQlrRelService;
import cn.syvatec.estateplat.model.server.core.BdcZsQlrRel;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BdcZsQlrRelServiceImpl implements BdcZsQlrRelService {

    @Autowired
    private BdcZsQlrRelMapper bdcZsQlrRelMapper;
    @Autowired
    private EntityMapper entityMapper;

    @Override
    public List<BdcZsQlrRel> queryBdcZsQlrRelByQlrInfo(Map map) {
        // The map is forwarded unchanged; the mapper's query decides which keys it uses.
        return bdcZsQlrRelMapper.queryBdcZsQlrRelByQlrInfo(map);
    }

    @Override
    public List<BdcZsQlrRel> queryBdcZsQlrRelByProid(String proid) {
        return bdcZsQlrRelMapper.queryBdcZsQlrRelByProid(proid);
    }

    @Override
    public List<BdcZsQlrRel> queryBdcZsQlrRelByZsid(String zsid) {
        // Stays null, not an empty list, when zsid is blank, so callers must check for null.
        List<BdcZsQlrRel> bdcZsQlrRelList = null;
        if (StringUtils.isNotBlank(zsid)) {
            Example example = new Example(BdcZsQlrRel.class);
            example.createCriteria().andEqualTo("zsid", zsid);
            // The zsid value is matched on the zsid property with a single equality condition.
            bdcZsQlrRelList = entityMapper.selectByExampleNotNull(example);
        }
        return bdcZsQlrRelList;
    }
}
