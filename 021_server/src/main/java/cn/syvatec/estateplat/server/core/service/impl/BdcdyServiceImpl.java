/*
 * Reads property units (BdcBdcdy) by key through EntityMapper and reaches them from projects.
 * BdcXmService gives the project, and the project's bdcdyid is then looked up. A paged unit list
 * comes from DjxxMapper.
 */
package cn.syvatec.estateplat.server.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.model.server.core.BdcBdcdy;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.server.core.mapper.DjxxMapper;
import cn.syvatec.estateplat.server.core.service.BdcXmService;
import cn.syvatec.estateplat.server.core.service.BdcdyService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 不动产单元 (bdc_bdcdy), read through EntityMapper; a project's unit by its bdcdyid.
 */
@Service
public class BdcdyServiceImpl implements BdcdyService {
    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private DjxxMapper djxxMapper;
    @Autowired
    private BdcXmService bdcXmService;

    @Override
    public BdcBdcdy queryBdcdyById(String bdcdyid) {
        // A blank id returns null, so the methods below get null for projects that carry no unit
        // id.
        return StringUtils.isBlank(bdcdyid) ? null : entityMapper.selectByPrimaryKey(BdcBdcdy.class, bdcdyid);
    }

    @Override
    public String getBdcdyhByProid(String proid) {
        BdcXm bdcXm = bdcXmService.getBdcXmByProid(proid);
        BdcBdcdy bdcBdcdy = bdcXm == null ? null : queryBdcdyById(bdcXm.getBdcdyid());
        return bdcBdcdy == null ? null : bdcBdcdy.getBdcdyh();
    }

    @Override
    public List<BdcBdcdy> queryBdcBdcdy(String wiid) {
        List<BdcBdcdy> bdcBdcdyList = new ArrayList<BdcBdcdy>();
        List<String> bdcdyids = new ArrayList<String>();
        for (BdcXm bdcXm : bdcXmService.getBdcXmListByWiid(wiid)) {
            // Units are deduplicated by bdcdyid, in project order. For example, projects with unit
            // ids A, A and B give two units, and A is looked up once. An id whose unit is missing
            // is not recorded, so it is looked up again each time it repeats.
            BdcBdcdy bdcBdcdy = bdcdyids.contains(bdcXm.getBdcdyid()) ? null : queryBdcdyById(bdcXm.getBdcdyid());
            if (bdcBdcdy != null) {
                bdcdyids.add(bdcXm.getBdcdyid());
                bdcBdcdyList.add(bdcBdcdy);
            }
        }
        return bdcBdcdyList;
    }

    @Override
    public BdcBdcdy queryBdcBdcdyByProid(String proid) {
        BdcXm bdcXm = bdcXmService.getBdcXmByProid(proid);
        return bdcXm == null ? null : queryBdcdyById(bdcXm.getBdcdyid());
    }

    @Override
    public List<Map> getDjBdcdyListByPage(Map map) {
        // The map must hold a non-null "id"; otherwise an empty list is returned without querying.
        if (map == null || map.get("id") == null) {
            return new ArrayList<Map>();
        }
        return djxxMapper.getDjBdcdyListByPage(map);
    }
}
