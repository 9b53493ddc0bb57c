package cn.syvatec.estateplat.analysis.webservice.impl;

import cn.syvatec.estateplat.analysis.service.BdcXzxxService;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;
import cn.syvatec.estateplat.analysis.webservice.SearchFcService;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.inject.Named;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

@Named
public class SearchFcServiceImp implements SearchFcService {

    @Autowired
    private BdcXzxxService bdcXzxxService;


    /**
     * @param ps    查询限制条件
     * @param sfxsxzxx 是否需要受限信息
     * @param keyWord  主键字段
     * @return java.util.Map
     * @description 按主键组织限制信息
     */
    private Map<String, Map<String, Object>> organizeXzxxForHouseStatus(Map<String, Object> ps,Map<String, Object> emptyMap, String sfxsxzxx, List<String> keyValueList, String keyWord){
        // Fetched once for all keys. The same row lists are scanned for every key, so the matching
        // rows removed below are gone for later keys.
        Map<String, Object> xzztMap = bdcXzxxService.getXzxx(ps, StringUtils.equalsIgnoreCase("true",sfxsxzxx));
        // When details are requested, rows are matched on BDCDYID whatever keyWord was passed in.
        // Otherwise the caller's keyWord is used.
        keyWord = StringUtils.equalsIgnoreCase("true", sfxsxzxx) ? "BDCDYID" : keyWord;
        Iterator<Map<String, Object>> listIterator = null;
        String xzzt = null;//限制状态
        Map<String, Object> xzxxObject = null;//受限信息
        JSONArray dyaqxxlist = null;//抵押信息
        JSONArray cfxxlist = null;//查封信息
        JSONArray ygxxlist = null;//预告信息
        JSONArray yyxxlist = null;//异议信息
        JSONArray dyqxxlist = null;//地役信息
        Map<String, Object> xzxxGroupByKeyWord = null;//按主键分组的限制信息
        Map<String,Map<String, Object>> keyWordToXzxx= new HashMap<>();
        for(String key:keyValueList){
            xzxxGroupByKeyWord = new HashMap<>();
            xzzt = "";
            dyaqxxlist = new JSONArray();
            cfxxlist = new JSONArray();
            ygxxlist = new JSONArray();
            yyxxlist = new JSONArray();
            dyqxxlist = new JSONArray();
            //查封信息
            //实例化查封信息列表
            List<Map<String, Object>> xzxxList = xzztMap.get("cfList")!=null ? (List<Map<String, Object>>)xzztMap.get("cfList") : new ArrayList<Map<String, Object>>();
            if (CollectionUtils.isNotEmpty(xzxxList)) {
                listIterator = xzxxList.iterator();
                while (listIterator.hasNext()) {
                    Map<String, Object> xzxxMap = listIterator.next();
                    if(key.equals(CommonUtil.ternaryOperator(xzxxMap.get(keyWord)))){
                        // Each label appears at most once, however many rows match. Labels are
                        // joined with "/" in a fixed order: 查封, 抵押, 异议, 预告 or 预告抵押, 地役. Example: a
                        // seizure plus two mortgages gives "查封/抵押".
                        if(!(xzzt.contains("查封"))){
                            // No "/" is added before the first label, so the status never starts
                            // with a separator.
                            xzzt = StringUtils.isNotBlank(xzzt) ? xzzt+"/":xzzt;
                            xzzt += "查封";
                        }
                        // Removing the matched row shrinks the shared list, so later keys scan
                        // fewer rows. Once consumed, a row can only count for the key that matched
                        // it first.
                        listIterator.remove();
                        //是否需要限制信息
                        if (!StringUtils.equalsIgnoreCase("true", sfxsxzxx)){
                            // Without details only the status label matters, so one match per type
                            // is enough. Further rows for this key stay in the list and are left
                            // unscanned.
                            break;
                        }
                        // A new map per row, because the previous one is already held by the
                        // result list.
                        xzxxObject = new HashMap<>();
                        xzxxObject.put("cfwh",CommonUtil.ternaryOperator(xzxxMap.get("CFWH")));//查封文号
                        xzxxObject.put("cfjg",CommonUtil.ternaryOperator(xzxxMap.get("CFJG")));//查封机关
                        xzxxObject.put("cfqx",CommonUtil.ternaryOperator(xzxxMap.get("CFQX")));//查封期限
                        xzxxObject.put("cfkssj",CommonUtil.ternaryOperator(xzxxMap.get("CFKSQX")));//查封开始时间
                        xzxxObject.put("cfjssj",CommonUtil.ternaryOperator(xzxxMap.get("CFJSQX")));//查封结束时间
                        xzxxObject.put("cffw",CommonUtil.ternaryOperator(xzxxMap.get("CFFW")));//查封范围
                        xzxxObject.put("cflx",CommonUtil.ternaryOperator(xzxxMap.get("CFLX")));//查封类型
                        xzxxObject.put("cxbz",CommonUtil.ternaryOperator(xzxxMap.get("BZ")));//备注
                        xzxxObject.put("cffj",CommonUtil.ternaryOperator(xzxxMap.get("CFFJ")));
                        cfxxlist.add(xzxxObject);
                    }
                }
            }
            //抵押信息
            xzxxList = xzztMap.get("dyaqList")!=null ? (List<Map<String, Object>>)xzztMap.get("dyaqList") : new ArrayList<Map<String, Object>>();
            if (CollectionUtils.isNotEmpty(xzxxList)) {
                listIterator = xzxxList.iterator();
                while (listIterator.hasNext()) {
                    Map<String, Object> xzxxMap = listIterator.next();
                    if(key.equals(CommonUtil.ternaryOperator(xzxxMap.get(keyWord)))){
                        if(!xzzt.contains("抵押")){
                            xzzt = StringUtils.isNotBlank(xzzt) ? xzzt+"/":xzzt;
                            xzzt += "抵押";
                        }
                        listIterator.remove();
                        //是否需要限制信息
                        if(!StringUtils.equalsIgnoreCase("true", sfxsxzxx)){
                            break;
                        }
                        xzxxObject = new HashMap<>();
                        xzxxObject.put("dyaqlr",CommonUtil.ternaryOperator(xzxxMap.get("QLRMC")));//抵押权利人
                        xzxxObject.put("djzmh",CommonUtil.ternaryOperator(xzxxMap.get("BDCQZH")));//登记证明号
                        xzxxObject.put("bdbzqse",CommonUtil.ternaryOperator(xzxxMap.get("BDBZZQSE")));//被担保主债权数额
                        xzxxObject.put("zgzqse",CommonUtil.ternaryOperator(xzxxMap.get("ZGZQQDSE")));//最高债权数额
                        xzxxObject.put("dymj",CommonUtil.ternaryOperator(xzxxMap.get("DYMJ")));//抵押面积
                        xzxxObject.put("dyfj",CommonUtil.ternaryOperator(xzxxMap.get("DYAQFJ")));//抵押附记
                        xzxxObject.put("dyfs",CommonUtil.ternaryOperator(xzxxMap.get("DYFS")));//抵押方式
                        xzxxObject.put("zwlxqx",CommonUtil.ternaryOperator(xzxxMap.get("ZWLXQX")));//债务履行期限
                        xzxxObject.put("zwlxkssj",CommonUtil.ternaryOperator(xzxxMap.get("ZWLXKSQX")));//债务履行开始时间
                        xzxxObject.put("zwlxjssj",CommonUtil.ternaryOperator(xzxxMap.get("ZWLXJSQX")));//债务履行结束时间
                        xzxxObject.put("fzrq",CommonUtil.ternaryOperator(xzxxMap.get("DJSJ")));//发证日期
                        xzxxObject.put("dbsj",CommonUtil.ternaryOperator(xzxxMap.get("DJSJ")));//登簿时间
                        dyaqxxlist.add(xzxxObject);
                    }
                }
            }
            //异议信息
            xzxxList = xzztMap.get("yyList")!=null ? (List<Map<String, Object>>)xzztMap.get("yyList") : new ArrayList<Map<String, Object>>();
            if (CollectionUtils.isNotEmpty(xzxxList)) {
                listIterator = xzxxList.iterator();
                while (listIterator.hasNext()) {
                    Map<String, Object> xzxxMap = listIterator.next();
                    if(key.equals(CommonUtil.ternaryOperator(xzxxMap.get(keyWord)))){
                        if(!xzzt.contains("异议")){
                            xzzt = StringUtils.isNotBlank(xzzt) ? xzzt+"/":xzzt;
                            xzzt += "异议";
                        }
                        listIterator.remove();
                        //是否需要限制信息
                        if(!StringUtils.equalsIgnoreCase("true", sfxsxzxx)){
                            break;
                        }
                        xzxxObject = new HashMap<>();
                        xzxxObject.put("yysx",CommonUtil.ternaryOperator(xzxxMap.get("YYSX")));//异议事项
                        xzxxObject.put("yydjzmh",CommonUtil.ternaryOperator(xzxxMap.get("BDCQZH")));//异议登记证明号
                        xzxxObject.put("sqr",CommonUtil.ternaryOperator(xzxxMap.get("QLRMC")));//申请人
                        xzxxObject.put("qlqx",CommonUtil.ternaryOperator(xzxxMap.get("QLQX")));//权利期限
                        xzxxObject.put("fj",CommonUtil.ternaryOperator(xzxxMap.get("FJ")));//附记
                        xzxxObject.put("djsj",CommonUtil.ternaryOperator(xzxxMap.get("DJSJ")));//登记时间
                        yyxxlist.add(xzxxObject);
                    }
                }
            }
            //预告信息
            xzxxList = xzztMap.get("ygList")!=null ? (List<Map<String, Object>>)xzztMap.get("ygList") : new ArrayList<Map<String, Object>>();
            if (CollectionUtils.isNotEmpty(xzxxList)) {
                listIterator = xzxxList.iterator();
                while (listIterator.hasNext()) {
                    Map<String, Object> xzxxMap = listIterator.next();
                    if(key.equals(CommonUtil.ternaryOperator(xzxxMap.get(keyWord)))){
                        // A notice counts as 预告抵押 when YGDJZL contains 抵押 or equals "3" or "4".
                        // Any other notice counts as plain 预告.
                        if(!xzzt.contains("预告抵押") && (CommonUtil.ternaryOperator(xzxxMap.get("YGDJZL")).contains("抵押") || "3".equalsIgnoreCase(CommonUtil.ternaryOperator(xzxxMap.get("YGDJZL"))) || "4".equalsIgnoreCase(CommonUtil.ternaryOperator(xzxxMap.get("YGDJZL"))))){
                            xzzt = StringUtils.isNotBlank(xzzt) ? xzzt+"/":xzzt;
                            xzzt += "预告抵押";
                        } else if ((!xzzt.contains("预告")||(xzzt.contains("预告抵押") && xzzt.indexOf("预告")==xzzt.lastIndexOf("预告")))
                                && !CommonUtil.ternaryOperator(xzxxMap.get("YGDJZL")).contains("抵押") && !"3".equalsIgnoreCase(CommonUtil.ternaryOperator(xzxxMap.get("YGDJZL"))) && !"4".equalsIgnoreCase(CommonUtil.ternaryOperator(xzxxMap.get("YGDJZL")))) {
                            xzzt = StringUtils.isNotBlank(xzzt) ? xzzt+"/":xzzt;
                            xzzt += "预告";
                        }
                        listIterator.remove();
                        //是否需要限制信息
                        if(!StringUtils.equalsIgnoreCase("true", sfxsxzxx)){
                            break;
                        }
                        xzxxObject = new HashMap<>();
                        xzxxObject.put("ygdjzl",CommonUtil.ternaryOperator(xzxxMap.get("YGDJZL")));//预告登记种类
                        xzxxObject.put("djsj",CommonUtil.ternaryOperator(xzxxMap.get("DJSJ")));//登记时间
                        xzxxObject.put("tdsyksqx ",CommonUtil.ternaryOperator(xzxxMap.get("TDSYKSQX")));//土地使用开始期限
                        xzxxObject.put("tdsyjsqx",CommonUtil.ternaryOperator(xzxxMap.get("TDSYJSQX")));//土地使用结束期限
                        xzxxObject.put("fj",CommonUtil.ternaryOperator(xzxxMap.get("FJ")));//附记
                        ygxxlist.add(xzxxObject);
                    }
                }
            }
            //地役信息
            xzxxList = xzztMap.get("dyqList")!=null ? (List<Map<String, Object>>)xzztMap.get("dyqList") : new ArrayList<Map<String, Object>>();
            if (CollectionUtils.isNotEmpty(xzxxList)) {
                listIterator = xzxxList.iterator();
                while (listIterator.hasNext()) {
                    Map<String, Object> xzxxMap = listIterator.next();
                    if(key.equals(CommonUtil.ternaryOperator(xzxxMap.get(keyWord)))){
                        if(!xzzt.contains("地役")){
                            xzzt = StringUtils.isNotBlank(xzzt) ? xzzt+"/":xzzt;
                            xzzt += "地役";
                        }
                        listIterator.remove();
                        //是否需要限制信息
                        if(!StringUtils.equalsIgnoreCase("true", sfxsxzxx)){
                            break;
                        }
                        xzxxObject = new HashMap<>();
                        xzxxObject.put("dyqnr",CommonUtil.ternaryOperator(xzxxMap.get("DYQNR")));//地役权内容
                        xzxxObject.put("bdcqzh",CommonUtil.ternaryOperator(xzxxMap.get("BDCQZH")));//不动产权证号
                        xzxxObject.put("qlrmc",CommonUtil.ternaryOperator(xzxxMap.get("QLRMC")));//权利人名称
                        xzxxObject.put("lyqx",CommonUtil.ternaryOperator(xzxxMap.get("LYQX")));//利用期限
                        xzxxObject.put("fj",CommonUtil.ternaryOperator(xzxxMap.get("FJ")));//附记
                        xzxxObject.put("djsj",CommonUtil.ternaryOperator(xzxxMap.get("DJSJ")));//登记时间
                        dyqxxlist.add(xzxxObject);
                    }
                }
            }
            // A key with no matching rows of any type is reported as 正常.
            if(StringUtils.isBlank(xzzt)){
                xzzt = "正常";
            }
            //限制状态
            xzxxGroupByKeyWord.put("xzzt",xzzt+"(限制状态以登记查询窗口为准)");
            //抵押信息
            xzxxGroupByKeyWord.put("dyaqxxlist",dyaqxxlist);
            //查封信息
            xzxxGroupByKeyWord.put("cfxxlist",cfxxlist);
            //预告信息
            xzxxGroupByKeyWord.put("ygxxlist",ygxxlist);
            //异议信息
            xzxxGroupByKeyWord.put("yyxxlist",yyxxlist);
            //地役信息
            xzxxGroupByKeyWord.put("dyqxxlist",dyqxxlist);
            // Every key gets an entry, even with no matches. The detail lists are then empty JSON
            // arrays, not missing.
            keyWordToXzxx.put(key, xzxxGroupByKeyWord);
        }
        return keyWordToXzxx;
    }

    /**
     * 按主键组织权利人信息，多个值去重后以"/"连接
     * @param qlrList 权利人列表
     * @param keyValueList 主键值列表
     * @param keyWord 主键字段
     * @return java.util.Map
     */
    private Map<String, Map<String, Object>> organizeQlrxxForHouseStatus(List<Map<String, Object>> qlrList, List<String> keyValueList, String keyWord){
        Map<String, Map<String, Object>> qlrMaps = new HashMap<>();
        StringBuilder qlrmcTemp = null;//权利人名称
        StringBuilder qlrzjhTemp = null;//权利人证件号
        StringBuilder gyfsTemp = null;//共有方式
        StringBuilder bdcqzhTemp = null;//不动产权证号
        StringBuilder djsjTemp = null;//登记时间
        StringBuilder fjTemp = null;//附记
        String tempInfo = null;
        // "^" is the internal separator while values are built, and isContains splits on it. It
        // becomes "/" only at output time. It needs a backslash in replaceAll because "^" is a
        // regex anchor.
        String regex = "^";
        Map<String, Object> qlrMap = null;
        JSONObject qlxxObject = null;
        List<JSONObject> qlrxxlist = null;
        for(String key:keyValueList){
            qlrMap = new HashMap<>();
            qlrmcTemp = new StringBuilder();
            qlrzjhTemp = new StringBuilder();
            gyfsTemp = new StringBuilder();
            bdcqzhTemp = new StringBuilder();
            djsjTemp = new StringBuilder();
            fjTemp = new StringBuilder();
            qlrxxlist = new ArrayList<>();
            for(Map<String, Object> qlrTemp:qlrList){
                tempInfo = CommonUtil.ternaryOperator(qlrTemp.get(keyWord));
                // Keys match case-insensitively here, unlike the exact equals used for restriction
                // rows.
                if(tempInfo.equalsIgnoreCase(key)){
                    tempInfo = CommonUtil.ternaryOperator(qlrTemp.get("QLRMC"));
                    // Each field is deduplicated on its own, so the joined fields may not line up
                    // by position. Example: two owners sharing one GYQK value give two names in
                    // qlr but only one value in gyfs.
                    if(!isContains(qlrmcTemp,tempInfo,regex)){
                        if(qlrmcTemp.length()>0){
                            qlrmcTemp.append(regex);
                        }
                        qlrmcTemp.append(tempInfo);
                    }
                    tempInfo = CommonUtil.ternaryOperator(qlrTemp.get("QLRZJH"));
                    if(!isContains(qlrzjhTemp,tempInfo,regex)){
                        if(qlrzjhTemp.length()>0){
                            qlrzjhTemp.append(regex);
                        }
                        qlrzjhTemp.append(tempInfo);
                    }
                    tempInfo = CommonUtil.ternaryOperator(qlrTemp.get("GYQK"));
                    if(!isContains(gyfsTemp,tempInfo,regex)){
                        if(gyfsTemp.length()>0){
                            gyfsTemp.append(regex);
                        }
                        gyfsTemp.append(tempInfo);
                    }
                    tempInfo = CommonUtil.ternaryOperator(qlrTemp.get("BDCQZH"));
                    if(!isContains(bdcqzhTemp,tempInfo,regex)){
                        if(bdcqzhTemp.length()>0){
                            bdcqzhTemp.append(regex);
                        }
                        bdcqzhTemp.append(tempInfo);
                    }
                    //登记时间和附记只取第一个非空值
                    tempInfo = CommonUtil.ternaryOperator(qlrTemp.get("DJSJ"));
                    if(StringUtils.isNotBlank(tempInfo) && djsjTemp.length()<1){
                        djsjTemp.append(tempInfo);
                    }
                    tempInfo = CommonUtil.ternaryOperator(qlrTemp.get("ZSFJ"));
                    if(StringUtils.isNotBlank(tempInfo) && fjTemp.length()<1){
                        fjTemp.append(tempInfo);
                    }
                    // This list keeps one entry per matched row with no deduplication, so it holds
                    // each owner's own values.
                    qlxxObject = new JSONObject();
                    qlxxObject.put("qlrid",CommonUtil.ternaryOperator(qlrTemp.get("QLRID")));
                    qlxxObject.put("qlrzjh",CommonUtil.ternaryOperator(qlrTemp.get("QLRZJH")));
                    qlxxObject.put("gyfs",CommonUtil.ternaryOperator(qlrTemp.get("GYFS")));
                    qlxxObject.put("qlbl",CommonUtil.ternaryOperator(qlrTemp.get("QLBL")));
                    qlxxObject.put("dbsj",CommonUtil.ternaryOperator(qlrTemp.get("DJSJ")));
                    qlxxObject.put("fj",CommonUtil.ternaryOperator(qlrTemp.get("ZSFJ")));
                    qlxxObject.put("qlr",CommonUtil.ternaryOperator(qlrTemp.get("QLRMC")));
                    qlxxObject.put("bdcqzh",CommonUtil.ternaryOperator(qlrTemp.get("BDCQZH")));
                    qlrxxlist.add(qlxxObject);
                }
            }
            qlrMap.put("qlrxxlist",qlrxxlist);
            // Turns the internal "^" separators into "/". Example: "张三^李四" becomes "张三/李四".
            qlrMap.put("qlr",qlrmcTemp.toString().replaceAll("\\"+regex,"/"));
            qlrMap.put("qlrzjh",qlrzjhTemp.toString().replaceAll("\\"+regex,"/"));
            qlrMap.put("gyfs",gyfsTemp.toString().replaceAll("\\"+regex,"/"));
            qlrMap.put("bdcqzh",bdcqzhTemp.toString().replaceAll("\\"+regex,"/"));
            qlrMap.put("djsj",djsjTemp.toString().replaceAll("\\"+regex,"/"));
            qlrMap.put("fj",fjTemp.toString().replaceAll("\\"+regex,"/"));
            // A key with no matching rows still gets empty strings and an empty list.
            qlrMaps.put(key, qlrMap);
        }
        return qlrMaps;
    }

    /**
     * 列表中是否包含某个字符特征值
     * @param sample  列表样本
     * @param s 特征值
     * @param regex 以regex分隔的列表
     * @return
     */
    private boolean isContains(StringBuilder sample,String s,String regex){
        // An empty builder holds no values yet, so nothing can be a duplicate.
        if(sample.length()<1){
            return false;
        }
        // With no separator the builder holds a single value, so the whole text is compared.
        if(sample.indexOf(regex)<0){
            return StringUtils.equals(sample.toString(), s);
        }
        // The separator is quoted because split takes a regex. Example: "A^B" with s = "B" returns
        // true.
        String[] regexs = sample.toString().split(Pattern.quote(regex));
        for(int i=0;i<regexs.length;i++){
            if(StringUtils.equals(regexs[i],s)){
                return true;
            }
        }
        return false;
    }


}
