/*
 * Returns every row that matches qlid from GdBdcQlRelMapper, passing the mapper's list back
 * unchanged.
 */
package cn.syvatec.estateplat.bank.service.impl.server;

import cn.syvatec.estateplat.bank.mapper.server.GdBdcQlRelMapper;
import cn.syvatec.estateplat.bank.service.server.GdBdcQlRelService;

import com.google.common.collect.Maps;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GdBdcQlRelServiceImpl implements GdBdcQlRelService {

    @Autowired
    private GdBdcQlRelMapper gdBdcQlRelMapper;

    @Override
    public List<Map>  getGdBdcQlRelListByQlid(String qlid) {
        // A blank qlid sends no query and returns Collections.emptyList(), which is immutable, so
        // callers must not add to it; for non-blank input the mapper's list is returned as it is.
        if(StringUtils.isNotBlank(qlid)){
            Map queryMap=Maps.newHashMap();
            queryMap.put("qlid",qlid);
            return gdBdcQlRelMapper.getGdBdcQlRel(queryMap);
        }
        return Collections.emptyList();
    }
}
