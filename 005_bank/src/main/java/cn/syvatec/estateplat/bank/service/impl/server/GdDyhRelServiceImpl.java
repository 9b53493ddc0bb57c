/*
 * Fetches one row by gdid through GdDyhRelMapper, which returns the matching rows as a list of
 * maps.
 */
package cn.syvatec.estateplat.bank.service.impl.server;

import cn.syvatec.estateplat.bank.mapper.server.GdDyhRelMapper;
import cn.syvatec.estateplat.bank.service.server.GdDyhRelService;

import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GdDyhRelServiceImpl implements GdDyhRelService {

    @Autowired
    private GdDyhRelMapper gdDyhRelMapper;

    @Override
    public Map getGdDyhRelByGdid(String gdid) {
        // A blank gdid skips the query and returns null, as does a query with no rows; when
        // several rows match, only the first is returned.
        if(StringUtils.isNotBlank(gdid)){
            Map queryMap=Maps.newHashMap();
            queryMap.put("gdid",gdid);
            List<Map> result=gdDyhRelMapper.getGdDyhRel(queryMap);
            if(CollectionUtils.isNotEmpty(result)){
                return result.get(0);
            }
        }
        return null;
    }
}
