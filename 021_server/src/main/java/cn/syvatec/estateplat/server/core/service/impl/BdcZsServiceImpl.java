package cn.syvatec.estateplat.server.core.service.impl;

import cn.syvatec.estateplat.server.core.mapper.BdcqzZtMapper;
import cn.syvatec.estateplat.server.core.service.BdcZsService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 不动产权证书, read through BdcqzZtMapper.
 */
@Service
public class BdcZsServiceImpl implements BdcZsService {
    @Autowired
    private BdcqzZtMapper bdcqzZtMapper;

    @Override
    public List<Map> getXmztByBdcqzh(String bdcqzh) {
        return bdcqzZtMapper.getXmztByBdcqzh(bdcqzh);
    }
}
