package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.olcommon.service.business.ApplyModelService;
import java.util.HashMap;
import java.util.Map;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class ApplyModelServiceImpl implements ApplyModelService {

    @Override
    public Map getSdqOrgByBdcdyh(String dw, String yw, String iszl, String isJkq, String zl,String qxdm) {

        Map resultMap = new HashMap(5);
        //金坛区、溧阳市单独处理
        if(StringUtils.equals(qxdm,"320413")){
            // District codes 320413 and 320481 return early, so dw, iszl, isJkq and zl are ignored
            // for them and the map has no networkorg or tvorg entry.
            resultMap.put("waterorg", "常州市金坛自来水有限公司");
            resultMap.put("electricityorg", "国网江苏省电力有限公司常州市金坛区供电分公司");
            resultMap.put("gasorg", "常州金坛港华燃气有限公司");
            return resultMap;
        }
        if(StringUtils.equals(qxdm,"320481")){
            resultMap.put("waterorg", "溧阳水务集团有限公司");
            resultMap.put("electricityorg", "国网江苏省电力有限公司溧阳市供电分公司");
            resultMap.put("gasorg", "溧阳安顺燃气有限公司");
            return resultMap;
        }

        // Electricity is set once here and no location rule below changes it.
        resultMap.put("electricityorg","国网江苏省电力有限公司常州供电分公司");

        // Only exactly "0" takes this branch; null or any other dw goes to the else branch.
        if (StringUtils.equals("0", dw)) {
            resultMap.put("waterorg", "常州通用自来水有限公司");
            resultMap.put("gasorg", "常州港华燃气有限公司");
            resultMap.put("networkorg", "江苏省广电有线网络股份有限公司常州分公司");
            resultMap.put("tvorg", "江苏省广电有线网络股份有限公司常州分公司");
        } else {
            if (StringUtils.equals("1", iszl)) {
                resultMap.put("waterorg", "常州通用自来水有限公司");
            } else {
                resultMap.put("waterorg", "江河港武水务有限公司");
            }
            if (StringUtils.equals(isJkq, "1")) {
                resultMap.put("waterorg", "常州通用自来水有限公司");
            } else {
                resultMap.put("waterorg", "江河港武水务有限公司");
            }
            resultMap.put("gasorg", "常州新奥燃气有限公司");
            resultMap.put("networkorg", "常州市武进广播电视信息网络有限责任公司");
            resultMap.put("tvorg", "常州市武进广播电视信息网络有限责任公司");
        }
        //按坐落特殊处理
        if(zl!= null && zl.contains("遥观")){
            // These place-name checks run in order and each match overwrites earlier values, so
            // the last matching name in zl wins; a null zl keeps the dw-based values.
            resultMap.put("gasorg","常州新奥燃气有限公司");
            resultMap.put("waterorg","江河港武水务有限公司");
        }
        if(zl!= null && zl.contains("圩墩")){
            resultMap.put("gasorg","常州港华燃气有限公司");
        }
        if(zl!= null && zl.contains("横林")){
            resultMap.put("gasorg","常州新奥燃气有限公司");
            resultMap.put("waterorg","江河港武水务有限公司");
        }
        if(zl!= null && zl.contains("横山桥")){
            resultMap.put("gasorg","常州新奥燃气有限公司");
            resultMap.put("waterorg","常州通用自来水有限公司");
        }

        if(zl!= null && zl.contains("潞城")){
            resultMap.put("gasorg","常州港华燃气有限公司");
            resultMap.put("waterorg","常州通用自来水有限公司");
        }
        if(zl!= null && zl.contains("丁堰")){
            resultMap.put("gasorg","常州港华燃气有限公司");
            resultMap.put("waterorg","常州通用自来水有限公司");
        }
        if(zl!= null && zl.contains("戚墅堰")){
            resultMap.put("gasorg","常州港华燃气有限公司");
            resultMap.put("waterorg","常州通用自来水有限公司");
        }
        return resultMap;
    }

}
