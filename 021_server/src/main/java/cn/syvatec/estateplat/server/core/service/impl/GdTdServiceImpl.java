package cn.syvatec.estateplat.server.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.server.core.GdTdsyq;
import cn.syvatec.estateplat.server.core.service.GdTdService;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 过渡土地, read through EntityMapper.
 */
@Service
public class GdTdServiceImpl implements GdTdService {
    @Autowired
    private EntityMapper entityMapper;

    @Override
    public String getTdzhByTdid(String tdid) {
        List<String> tdzhList = new ArrayList<String>();
        if (StringUtils.isNotBlank(tdid)) {
            Example example = new Example(GdTdsyq.class);
            example.createCriteria().andEqualTo("tdid", tdid);
            for (GdTdsyq gdTdsyq : entityMapper.<GdTdsyq>selectByExample(GdTdsyq.class, example)) {
                if (StringUtils.isNotBlank(gdTdsyq.getTdzh())) {
                    tdzhList.add(gdTdsyq.getTdzh());
                }
            }
        }
        return StringUtils.join(tdzhList, ",");
    }
}
