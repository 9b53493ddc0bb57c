/*
 * Passes GdFwQl list queries straight to GdFwQlMapper. getPpxx takes the first row that
 * GdFwQlMapper.getPpxx returns for a qlid and adds a "msg" status key to it, so callers always get
 * a non-null map.
 */
package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.currency.core.mapper.bdcdj.GdFwQlMapper;
import cn.syvatec.estateplat.currency.core.service.GdFwQlService;
import cn.syvatec.estateplat.model.server.core.GdFwQl;

import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GdFwQlServiceImpl implements GdFwQlService {
    @Autowired
    GdFwQlMapper gdFwQlMapper;
    /** 
    * @Description: 根据查询条件取GDFWQL信息
    */ 
    @Override
    public List<GdFwQl> getGdFwQlList(Map map) {
        return gdFwQlMapper.getGdFwQlList(map);
    }

    /** 
    * @param qlid 
    * @Description: 根据QLID获取匹配信息
    */ 
    @Override
    public Map getPpxx(String qlid) {
        // Starts from an empty map, so a blank qlid or an empty result still ends with a map
        // holding only "msg".
        Map map =Maps.newHashMap();
        if(StringUtils.isNotBlank(qlid)){
            List<Map> mapList=gdFwQlMapper.getPpxx(qlid);
            if(CollectionUtils.isNotEmpty(mapList)){
                // The first row replaces the empty map, so the "msg" key below is written into
                // that row map itself.
                map=mapList.get(0);
            }
        }
        // Any non-empty row gets "success" and an empty map gets the fixed failure text. A blank
        // qlid gives a map whose only entry is msg with that text.
        if(MapUtils.isNotEmpty(map)){
            map.put("msg","success");
        }else{
            map.put("msg","房产证未匹配单元号，请先匹配");
        }
        return map;
    }


}
