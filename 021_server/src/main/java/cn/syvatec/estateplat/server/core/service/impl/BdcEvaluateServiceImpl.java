/*
 * Looks up evaluation (评价) records through BdcEvaluateMapper and reports whether any record
 * matches a business number, node name and handler.
 */
package cn.syvatec.estateplat.server.core.service.impl;

import cn.syvatec.estateplat.server.core.mapper.BdcEvaluateMapper;
import cn.syvatec.estateplat.server.core.service.BdcEvaluateService;

import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BdcEvaluateServiceImpl implements BdcEvaluateService {
    @Autowired
    private BdcEvaluateMapper bdcEvaluateMapper;

    @Override
    public List<Map> getBdcEvaluate(Map arg) {

       List<Map> mapList = bdcEvaluateMapper.getBdcEvaluate(arg);
        return mapList;
    }

    @Override
    public boolean checkBdcEvaluate(String ywbh,String jdmc,String blry) {
        boolean sfpj = false;
        Map arg = Maps.newHashMap();
        if(StringUtils.isNotBlank(ywbh)){
            arg.put("ywbh",ywbh);
        }
        if(StringUtils.isNotBlank(jdmc)){
            arg.put("jdmc",jdmc);
        }
        if(StringUtils.isNotBlank(blry)){
            arg.put("blry",blry);
        }
        List<Map> mapList = getBdcEvaluate(arg);
        if(CollectionUtils.isNotEmpty(mapList)){
            sfpj = true;
        }
        return sfpj;
    }


}
