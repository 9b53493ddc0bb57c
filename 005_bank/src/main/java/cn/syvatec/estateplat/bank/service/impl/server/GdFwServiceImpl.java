/*
 * Fetches one row by fwid through GdFwMapper, returning null for a blank fwid or when no row
 * matches.
 */
package cn.syvatec.estateplat.bank.service.impl.server;

import cn.syvatec.estateplat.bank.mapper.server.GdFwMapper;
import cn.syvatec.estateplat.bank.service.server.GdFwService;

import com.google.common.collect.Maps;

import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GdFwServiceImpl implements GdFwService {

    @Autowired
    private GdFwMapper gdFwMapper;

    @Override
    public Map getGdFwByFwid(String fwid) {
        if(StringUtils.isNotBlank(fwid)){
            Map queryMap=Maps.newHashMap();
            queryMap.put("fwid",fwid);
            // The same query runs twice, once for the emptiness check and once to read the first
            // row, so the returned row comes from the second call.
            if(CollectionUtils.isNotEmpty(gdFwMapper.getGdFw(queryMap))){
                return gdFwMapper.getGdFw(queryMap).get(0);
            }
        }
        return null;
    }
}
