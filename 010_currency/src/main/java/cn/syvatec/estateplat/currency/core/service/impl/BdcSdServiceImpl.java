/*
 * Offers one lookup that passes the caller's filter map to BdcSdMapper.querySdxx and returns its
 * rows as maps, unchanged and with no checks of its own.
 */
package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.currency.core.mapper.bdcdj.BdcSdMapper;
import cn.syvatec.estateplat.currency.core.service.BdcSdService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BdcSdServiceImpl implements BdcSdService {

    @Autowired
    private BdcSdMapper bdcSdMapper;

    @Override
    public List<Map> querySdxx(Map map) {
        return bdcSdMapper.querySdxx(map);
    }

}
