package cn.syvatec.estateplat.server.core.service.impl;

import cn.syvatec.estateplat.model.server.core.BdcZs;
import cn.syvatec.estateplat.server.core.mapper.BdcZsMapper;
import cn.syvatec.estateplat.server.core.mapper.BdcqzZtMapper;
import cn.syvatec.estateplat.server.core.service.BdcZsService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 不动产权证书, read through BdcqzZtMapper and BdcZsMapper.
 */
@Service
public class BdcZsServiceImpl implements BdcZsService {
    @Autowired
    private BdcqzZtMapper bdcqzZtMapper;
    @Autowired
    private BdcZsMapper bdcZsMapper;

    @Override
    public List<Map> getXmztByBdcqzh(String bdcqzh) {
        return bdcqzZtMapper.getXmztByBdcqzh(bdcqzh);
    }

    @Override
    public List<BdcZs> getPlZsByProid(String proid) {
        return StringUtils.isBlank(proid) ? new ArrayList<BdcZs>() : bdcZsMapper.getPlZsByProid(proid);
    }
}
