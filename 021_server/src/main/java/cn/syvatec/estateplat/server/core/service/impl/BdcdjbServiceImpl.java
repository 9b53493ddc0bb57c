/*
 * Lists the registers of a parcel whose zdzhh equals the given value, read through EntityMapper.
 */
package cn.syvatec.estateplat.server.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.server.core.BdcBdcdjb;
import cn.syvatec.estateplat.server.core.service.BdcdjbService;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 不动产登记簿: the registers of a parcel (bdc_bdcdjb).
 */
@Service
public class BdcdjbServiceImpl implements BdcdjbService {
    @Autowired
    private EntityMapper entityMapper;

    @Override
    public List<BdcBdcdjb> selectBdcdjb(String zdzhh) {
        // A blank zdzhh returns an empty list without querying.
        if (StringUtils.isBlank(zdzhh)) {
            return new ArrayList<BdcBdcdjb>();
        }
        Example example = new Example(BdcBdcdjb.class);
        example.createCriteria().andEqualTo("zdzhh", zdzhh);
        return entityMapper.selectByExample(example);
    }
}
