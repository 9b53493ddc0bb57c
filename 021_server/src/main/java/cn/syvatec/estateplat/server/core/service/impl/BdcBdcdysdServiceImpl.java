/*
 * Reads BdcBdcdySd records through BdcBdcdysdMapper. Callers either pass their own parameter map
 * or supply a unit number and an optional xzzt value, from which the second method builds the map
 * and hands it to the first.
 */
package cn.syvatec.estateplat.server.core.service.impl;

import cn.syvatec.estateplat.model.server.core.BdcBdcdySd;
import cn.syvatec.estateplat.form.core.mapper.BdcBdcdysdMapper;
import cn.syvatec.estateplat.server.core.service.BdcBdcdysdService;

import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BdcBdcdysdServiceImpl implements BdcBdcdysdService {
    @Autowired
    BdcBdcdysdMapper bdcBdcdysdMapper;

    @Override
    public List<BdcBdcdySd> getBdcdySdByMap(HashMap hashMap) {
        return bdcBdcdysdMapper.getBdcdySdByMap(hashMap);
    }

    @Override
    public List<BdcBdcdySd> getBdcdySdByBdcdyh(String bdcdyh, Integer xzzt) {
        List<BdcBdcdySd> bdcBdcdySdList = null;
        if(StringUtils.isNotBlank(bdcdyh)){
            HashMap hashMap = new HashMap();
            hashMap.put("bdcdyh",bdcdyh);
            // A null xzzt leaves the key out of the map, so the query is filtered only by bdcdyh.
            if(xzzt != null) {
                hashMap.put("xzzt",xzzt);
            }
            bdcBdcdySdList = getBdcdySdByMap(hashMap);
        }
        return bdcBdcdySdList;
    }
}
