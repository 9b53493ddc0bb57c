/*
 * Picks the secured claim amount of a mortgage from either the maximum claim amount or the
 * mortgage amount, depending on the mortgage type, and passes the chosen value through
 * TransformUtil.jeTransYuan. One overload reads a ResponseDyxxEntity; the other two read a result
 * map keyed by DYFSMC, ZGZQE and DYJE, applying CommonUtil.formatEmptyValue before most
 * comparisons and blank checks. The two map methods differ only for the maximum-amount type.
 */
package cn.syvatec.estateplat.olcommon.util;

import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDyxxEntity;
import cn.syvatec.estateplat.utils.CommonUtil;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class DyjeFormatUtil {
    
    public static String getBdbzzqseForYancheng(ResponseDyxxEntity dy){
        String bdbzzqse = "";
        // Types match by name or by code: "最高额抵押" or "2" takes zgzqe when it is not null and dyje
        // otherwise; "一般抵押" or "1" always takes dyje; any other type, including null, follows the
        // maximum-amount rule. Example: dyfs "1" with dyje 100 uses 100 even when zgzqe is set.
        if(StringUtils.equals("最高额抵押", dy.getDyfs()) || StringUtils.equals("2", dy.getDyfs())){
             // 最高额取最高债权额
            if(null != dy.getZgzqe()){
                bdbzzqse = TransformUtil.jeTransYuan(dy.getZgzqe());
            } else {
                bdbzzqse = TransformUtil.jeTransYuan(dy.getDyje());
            }
        } else if(StringUtils.equals("一般抵押", dy.getDyfs()) || StringUtils.equals("1", dy.getDyfs())){
            // 一般抵押取抵押金额
            bdbzzqse = TransformUtil.jeTransYuan(dy.getDyje());
        } else {
            // 其他抵押方式，按照(抵押最高债权额不为空，取抵押最高债权额，为空取抵押金额)去处理数据；
            if(null != dy.getZgzqe()){
                bdbzzqse = TransformUtil.jeTransYuan(dy.getZgzqe());
            } else {
                bdbzzqse = TransformUtil.jeTransYuan(dy.getDyje());
            }
        }
       return bdbzzqse;
    }

    public static String getBdbzzqseForYancheng(Map resultDataMap){
        String bdbzzqse = "";
        // Only the type name in DYFSMC is compared, not a code. For the maximum-amount and other
        // types, if neither ZGZQE nor DYJE has text the result stays an empty string; the general
        // type passes DYJE without formatEmptyValue or a blank check.
        if(StringUtils.equals("最高额抵押", CommonUtil.formatEmptyValue(resultDataMap.get("DYFSMC")))){
            // 最高额取最高债权额
            if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(resultDataMap.get("ZGZQE")))){
                bdbzzqse = TransformUtil.jeTransYuan(CommonUtil.formatEmptyValue(resultDataMap.get("ZGZQE")));
            } else if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(resultDataMap.get("DYJE")))){
                bdbzzqse = TransformUtil.jeTransYuan(resultDataMap.get("DYJE"));
            }
        } else if(StringUtils.equals("一般抵押", CommonUtil.formatEmptyValue(resultDataMap.get("DYFSMC")))){
            // 一般抵押取抵押金额
            bdbzzqse = TransformUtil.jeTransYuan(resultDataMap.get("DYJE"));
        } else {
            // 其他抵押方式，按照(抵押最高债权额不为空，取抵押最高债权额，为空取抵押金额)去处理数据；
            if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(resultDataMap.get("ZGZQE")))){
                bdbzzqse = TransformUtil.jeTransYuan(CommonUtil.formatEmptyValue(resultDataMap.get("ZGZQE")));
            } else if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(resultDataMap.get("DYJE")))){
                bdbzzqse = TransformUtil.jeTransYuan(resultDataMap.get("DYJE"));
            }
        }
        return bdbzzqse;
    }

    public static String getBdbzzqseForDj3(Map resultDataMap){
        String bdbzzqse = "";
        // Unlike getBdbzzqseForYancheng(Map), the maximum-amount type takes ZGZQE even when it is
        // blank, with no fallback to DYJE; the general and other types behave the same as there.
        if(StringUtils.equals("最高额抵押", CommonUtil.formatEmptyValue(resultDataMap.get("DYFSMC")))){
            // 最高额取最高债权额
            bdbzzqse = TransformUtil.jeTransYuan(CommonUtil.formatEmptyValue(resultDataMap.get("ZGZQE")));
        } else if(StringUtils.equals("一般抵押", CommonUtil.formatEmptyValue(resultDataMap.get("DYFSMC")))){
            // 一般抵押取抵押金额
            bdbzzqse = TransformUtil.jeTransYuan(resultDataMap.get("DYJE"));
        } else {
            // 其他抵押方式，按照(抵押最高债权额不为空，取抵押最高债权额，为空取抵押金额)去处理数据；
            if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(resultDataMap.get("ZGZQE")))){
                bdbzzqse = TransformUtil.jeTransYuan(CommonUtil.formatEmptyValue(resultDataMap.get("ZGZQE")));
            } else if(StringUtils.isNotBlank(CommonUtil.formatEmptyValue(resultDataMap.get("DYJE")))){
                bdbzzqse = TransformUtil.jeTransYuan(resultDataMap.get("DYJE"));
            }
        }
        return bdbzzqse;
    }


}
