package cn.syvatec.estateplat.server.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.server.core.BdcSpxx;
import cn.syvatec.estateplat.server.core.service.BdcSpxxService;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 审批信息 (bdc_spxx), read through EntityMapper.
 */
@Service
public class BdcSpxxServiceImpl implements BdcSpxxService {
    @Autowired
    private EntityMapper entityMapper;

    @Override
    public BdcSpxx queryBdcSpxxByProid(String proid) {
        if (StringUtils.isBlank(proid)) {
            return null;
        }
        Example example = new Example(BdcSpxx.class);
        example.createCriteria().andEqualTo("proid", proid);
        List<BdcSpxx> bdcSpxxList = entityMapper.selectByExample(BdcSpxx.class, example);
        return bdcSpxxList.isEmpty() ? null : bdcSpxxList.get(0);
    }
}
