/*
 * Accepts a POST query for property records, strips whitespace from the name, ID number,
 * certificate number and address fields, and builds two SQL condition fragments from
 * comma-separated owner names and owner ID numbers. Everything goes into one map, which is
 * serialized to a JSON string and passed to CityBdcXxlyService.getBdcInfoByMap. The rows, page,
 * records and total of the returned map are then copied into a ResponseEntity. An exception from
 * the service call, or from reading its result, is logged and reported as an error message instead
 * of propagating.
 */
package cn.syvatec.estateplat.analysis.controller;

import cn.syvatec.estateplat.analysis.common.entity.ResponseEntity;
import cn.syvatec.estateplat.analysis.service.CityBdcXxlyService;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;
import cn.syvatec.estateplat.analysis.utils.RegexUtils;

import java.util.HashMap;
import java.util.Map;

import net.sf.json.JSONObject;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/bdcXxly")
public class CityBdcXxlyQueryController extends BaseController {

    private Logger logger = Logger.getLogger(getClass());

    @Autowired
    private CityBdcXxlyService cityBdcXxlyService;

    /**
     * 查询市级不动产信息
     */
    @ResponseBody
    @RequestMapping(value = "/queryBdcxx/list", method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
    public ResponseEntity queryBdcxx(@RequestBody Map<String, Object> params){
        HashMap<String,Object> map = new HashMap();
        ResponseEntity responseEntity = new ResponseEntity();
        String oldSfzh = "";
        String cxType = CommonUtil.ternaryOperator(params.get("cxType"));
        String xm = CommonUtil.ternaryOperator(params.get("xm"));
        String sfzh = CommonUtil.ternaryOperator(params.get("sfzh"));
        String fczh = CommonUtil.ternaryOperator(params.get("fczh"));
        String zl = CommonUtil.ternaryOperator(params.get("zl"));
        String cqrxms = CommonUtil.ternaryOperator(params.get("cqrxms"));
        String cqrzjhs = CommonUtil.ternaryOperator(params.get("cqrzjhs"));
        // Missing page and rows default to 1 and 10. A non-numeric value throws here, outside the
        // try block, so it is not turned into an error message.
        int page = Integer.parseInt(params.get("page") != null ? params.get("page")+"" : "1");
        int pageSize = Integer.parseInt(params.get("rows") != null ? params.get("rows")+"" : "10");

        // 兼容身份证15位与18位
        if(StringUtils.isNotBlank(sfzh)){
            oldSfzh= RegexUtils.turnIdCardFrom18To15(StringUtils.deleteWhitespace(sfzh));
        }
        // Every filter value is stored with all whitespace removed, including inner spaces, so a
        // value typed with spaces is matched without them.
        map.put("cxType",StringUtils.deleteWhitespace(cxType));
        map.put("xm",StringUtils.deleteWhitespace(xm));
        map.put("sfzh",StringUtils.deleteWhitespace(sfzh));
        map.put("oldSfzh",StringUtils.deleteWhitespace(oldSfzh));
        map.put("fczh",StringUtils.deleteWhitespace(fczh));
        map.put("zl",StringUtils.deleteWhitespace(zl));
        map.put("page",StringUtils.deleteWhitespace(String.valueOf(page)));
        map.put("pageSize",StringUtils.deleteWhitespace(String.valueOf(pageSize)));

        //处理权利人信息
        String[] qlr=null;
        String[] qlrzjh=null;

        // Owner names and owner ID numbers are paired by position, so the order of the two comma
        // lists must match. split keeps any spaces around an item, and those spaces then become
        // part of the quoted SQL value.
        if(StringUtils.isNotBlank(cqrxms)){
            qlr =cqrxms.split(",");
        }

        if(StringUtils.isNotBlank(cqrzjhs)){
            qlrzjh =cqrzjhs.split(",");
        }

        StringBuilder builder=new StringBuilder();
        // The length checks matter because an input such as "," is not blank but splits into an
        // empty array, and then neither fragment is built.
        if(null != qlr && qlr.length>0 && null != qlrzjh && qlrzjh.length>0){
            // Only the shorter list is walked. For example, names "A,B,C" with numbers "1,2" give
            // two clauses, and C is ignored.
            for(int i=0;i<Math.min(qlr.length, qlrzjh.length);i++) {
                // With a single argument, isNoneBlank behaves like isNotBlank. So the first clause
                // starts with and only when sfzh is blank; otherwise every clause, including the
                // first, starts with or.
                if (0 == i && !StringUtils.isNoneBlank(sfzh)) {
                    builder.append(" and ");
                } else {
                    builder.append(" or ");
                }
                // Each clause matches the owner ID either as sent or after turnIdCardFrom18To15,
                // together with the exact owner name. Both values go through escapeSql because
                // they are written into the SQL text.
                builder.append(" ((qlrzjh ='").append(escapeSql(qlrzjh[i])).append("'").append(" or  qlrzjh='").append(escapeSql(RegexUtils.turnIdCardFrom18To15(qlrzjh[i]))).append("'").append(") ");
                builder.append(" and  qlr='").append(escapeSql(qlr[i])).append("' )");
            }
        }

        //处理模糊查询情况
        StringBuilder mhBuilder=new StringBuilder();
        if(null != qlr && qlr.length>0 && null != qlrzjh && qlrzjh.length>0) {
            for (int i = 0; i < Math.min(qlr.length, qlrzjh.length); i++) {
                if (0 == i && !StringUtils.isNoneBlank(sfzh)) {
                    mhBuilder.append(" and ");
                } else {
                    mhBuilder.append(" or ");
                }
                // The fuzzy fragment covers the opposite case: the stored ID equals neither form
                // of the given number, but the name matches.
                mhBuilder.append(" ((qlrzjh !='").append(escapeSql(qlrzjh[i])).append("'").append(" and  qlrzjh !='").append(escapeSql(RegexUtils.turnIdCardFrom18To15(qlrzjh[i]))).append("'").append(")");
                // Limiting this to IDs whose length is neither 18 nor 15 means the name-only match
                // applies to records that hold a non-standard ID. A record with a valid but
                // different ID is not picked up by name alone.
                mhBuilder.append(" and length(qlrzjh) !=18 and length(qlrzjh) !=15");
                mhBuilder.append(" and  qlr='").append(escapeSql(qlr[i])).append("' )");
            }
        }
        // The builder and mhBuilder keys are only added when a fragment was built, so a missing
        // key, not an empty string, means there is no owner filter.
        if(builder.length()!=0) {
            map.put("builder",builder.toString());
        }
        if(mhBuilder.length()!=0) {
            map.put("mhBuilder", mhBuilder.toString());
        }

        // The service receives the whole filter set as one JSON string, with page and pageSize as
        // strings such as "1" and "10".
        String smap = JSONObject.fromObject(map).toString();

        try {
            HashMap<String,Object> resultMap = cityBdcXxlyService.getBdcInfoByMap(smap);
            responseEntity.setRows(resultMap.get("rows"));
            // page must be present in the result, because toString on a missing value throws and
            // the catch then reports an error. Missing records or total default to 0.
            responseEntity.setPage(Integer.parseInt(resultMap.get("page").toString()));
            responseEntity.setRecords(Integer.parseInt(resultMap.get("records") != null ? resultMap.get("records")+"" : "0"));
            responseEntity.setTotal(Integer.parseInt(resultMap.get("total") != null ? resultMap.get("total")+"" : "0"));
            responseEntity.setSuccess(true);
        }catch(Exception e) {
            logger.info(e);
            logger.error("msg", e);
            responseEntity.setErrInfo("因某些原因，暂时无法查询");
        }
        return responseEntity;
    }

    // 转义SQL字符串字面量中的单引号
    private static String escapeSql(String value) {
        // Doubling each single quote keeps the value inside its quoted SQL literal, so O'Neil
        // becomes O''Neil. A null value is returned unchanged.
        return value == null ? null : value.replace("'", "''");
    }
}
