/*
 * Fetches one row by bdcqzh through BdcFdcqMapper, passing the value in the query map under the
 * key "bdcqzh".
 */
package cn.syvatec.estateplat.bank.service.impl.server;

import cn.syvatec.estateplat.bank.mapper.server.BdcFdcqMapper;
import cn.syvatec.estateplat.bank.service.server.BdcFdcqService;

import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BdcFdcqServiceImpl implements BdcFdcqService {

    @Autowired
    private BdcFdcqMapper bdcFdcqMapper;

    @Override
    public Map getBdcFdcqByBdcqzh(String bdcqzh) {
        // A blank bdcqzh returns null without querying; no matching rows also gives null, and when
        // several rows match only the first is returned.
        if(StringUtils.isNotBlank(bdcqzh)){
            Map queryMap= Maps.newHashMap();
            queryMap.put("bdcqzh",bdcqzh);
            List<Map> result=bdcFdcqMapper.getBdcFdcq(queryMap);
            if(CollectionUtils.isNotEmpty(result)){
                return result.get(0);
            }
        }
        return null;
    }
}
