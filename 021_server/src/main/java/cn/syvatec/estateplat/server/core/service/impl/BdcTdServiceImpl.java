/*
 * Reads a land record by its parcel number zdzhh, and prepares a BdcTd for a project without
 * saving it. getBdcTdFromDjxx either fills the record it is given in place or starts a new one,
 * making sure it has an id and taking zdzhh from the project.
 */
package cn.syvatec.estateplat.server.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.server.core.BdcTd;
import cn.syvatec.estateplat.model.server.core.DjsjZdxx;
import cn.syvatec.estateplat.model.server.core.Project;
import cn.syvatec.estateplat.ret.common.model.server.core.DjsjNydDcb;
import cn.syvatec.estateplat.server.core.service.BdcTdService;

import com.alnerex.common.util.UUIDGenerator;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 土地: the land records (bdc_td) of the parcels.
 */
@Service
public class BdcTdServiceImpl implements BdcTdService {
    @Autowired
    private EntityMapper entityMapper;

    @Override
    public BdcTd selectBdcTd(String zdzhh) {
        if (StringUtils.isBlank(zdzhh)) {
            return null;
        }
        Example example = new Example(BdcTd.class);
        example.createCriteria().andEqualTo("zdzhh", zdzhh);
        List<BdcTd> bdcTdList = entityMapper.selectByExample(example);
        // When several rows share zdzhh, only the first in query order is returned.
        return bdcTdList.isEmpty() ? null : bdcTdList.get(0);
    }

    @Override
    public BdcTd getBdcTdFromDjxx(DjsjZdxx djsjZdxx, List<Map> djsjQszdDcbList, List<DjsjNydDcb> djsjNydDcbList,
                                  Project project, BdcTd bdcTd, String qllx) {
        // A record that is passed in is changed in place and returned, so the caller's object
        // carries the new values.
        BdcTd td = bdcTd != null ? bdcTd : new BdcTd();
        // An existing tdid is kept so that a record being completed keeps its key; only a blank
        // tdid gets a new one from UUIDGenerator.generate18.
        if (StringUtils.isBlank(td.getTdid())) {
            td.setTdid(UUIDGenerator.generate18());
        }
        // The project's zdzhh overrides only when it is non-blank. A null project or a blank zdzhh
        // leaves the record's value as it was.
        if (project != null && StringUtils.isNotBlank(project.getZdzhh())) {
            td.setZdzhh(project.getZdzhh());
        }
        return td;
    }
}
