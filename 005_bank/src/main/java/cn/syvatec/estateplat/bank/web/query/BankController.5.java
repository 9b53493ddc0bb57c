package cn.syvatec.estateplat.bank.web.query;
import cn.syvatec.estateplat.bank.mapper.server.BankForServerMapper;
import cn.syvatec.estateplat.bank.service.RestRequestService;
import cn.syvatec.estateplat.bank.utils.BankDateUtils;
import cn.syvatec.estateplat.bank.utils.PublicUtil;
import cn.syvatec.estateplat.bank.utils.printexcel.access.ExcelBean;
import cn.syvatec.estateplat.bank.web.BaseController;
import cn.syvatec.estateplat.log.AuditLog;

import com.alibaba.druid.support.http.WebStatFilter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;
import com.alnerex.plat.service.SysUserService;
import com.alnerex.plat.vo.PfOrganVo;
import com.alnerex.plat.vo.UserInfo;
import com.alnerex.web.SessionUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.wrapper.SavedRequestAwareWrapper;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Controller
@RequestMapping("/query/bank")
public class BankController extends BaseController{


    @Autowired
    private RestRequestService restRequestService;

    @Autowired
    BankForServerMapper bankForServerMapper;

    @Autowired
    private SysUserService sysUserService;

    private Logger logger = LoggerFactory.getLogger(this.getClass());

    @RequestMapping(value = "/exportDyaqExcel", method = RequestMethod.GET)
    @AuditLog(name = "导出操作", description = "银行查询信息导")
    public String exportDyaqExcel(SavedRequestAwareWrapper request, WebStatFilter.StatHttpServletResponseWrapper response,String json) throws Exception {
        // A blank json skips the export entirely and only returns the download view.
        if (StringUtils.isNotBlank(json)) {
            UserInfo userInfo = SessionUtil.getCurrentUser();
            List<PfOrganVo> tempOrganList = sysUserService.getOrganListByUser(userInfo.getId());
            JSONObject param = new JSONObject();
            JSONObject paramtem = JSON.parseObject(json);
            List listTem = (List) paramtem.get("data");
            List<String[]> retList = new ArrayList<String[]>();
            // The first item's text decides the path. If it does not contain "pldc", each item is
            // queried separately by certificate number and right holder. Otherwise only the first
            // item's right holder, flags and date range drive a single batch query.
            if(listTem.size()>0 && !listTem.get(0).toString().contains("pldc")){
                try {
                    for (int m = 0; m < listTem.size(); m++) {
                        param.put("bdcqzmh", ((JSONObject) listTem.get(m)).get("bdcqzmh"));
                        param.put("qlr", ((JSONObject) listTem.get(m)).get("qlr"));
                        // Per-item queries always ask for bank-query mode with the mortgage and
                        // seizure filters set to "no". Only the certificate number and the right
                        // holder vary between items.
                        param.put("yhcx", "true");
                        param.put("iscf", "no");
                        param.put("isydy", "no");
                        // The bank name is taken from the first organ of the current user. The
                        // user must belong to at least one organ.
                        param.put("bankname", tempOrganList.get(0).getOrganName());
                        // Brackets are converted only when the setting is exactly "true". Any
                        // other value or an absent setting leaves the numbers unchanged.
                        if(StringUtils.equals(AppConfig.getProperty("bank.transformBrackets.enable"),"true")){
                            if(param.containsKey("bdcqzh")&&StringUtils.isNotBlank((String) param.get("bdcqzh"))){
                                param.put("bdcqzh",PublicUtil.convertBracketsToEnglish(param.get("bdcqzh")));
                            }
                            if(param.containsKey("bdcqzmh")&&StringUtils.isNoneBlank((String) param.get("bdcqzmh"))){
                                param.put("bdcqzmh",PublicUtil.convertBracketsToEnglish(param.get("bdcqzmh")));
                            }
                        }
                        String bdbzzqse = "";
                        String dyksqx = "";
                        String dyjsqx = "";
                        // The service may return several rows for one certificate number. Those
                        // rows are reduced to one per number below.
                        List<JSONObject> proidListTem = (List<JSONObject>) restRequestService.getRestPostData("/rest/v2/queryZmhList", param);
                        List<JSONObject> proidList = new ArrayList<>();
                        if (CollectionUtils.isNotEmpty(proidListTem)) {
                            proidList.add(proidListTem.get(0));
                        }
                        // keep one entry per certificate number
                        for (int i = 0; i < proidListTem.size(); i++) {
                            boolean exists = false;
                            for (int b = 0; b < proidList.size(); b++) {
                                if (proidList.get(b).get("BDCDJZMH").equals(proidListTem.get(i).get("BDCDJZMH"))) {
                                    exists = true;
                                    break;
                                }
                            }
                            if (!exists) {
                                proidList.add(proidListTem.get(i));
                            }
                        }
                        java.util.HashMap queryMap = new java.util.HashMap<>();
                        List<JSONObject> qlrYwrList;
                        List<JSONObject> zlList;
                        List<JSONObject> qlztList;
                        for (int i = 0; i < proidList.size(); i++) {
                            JSONObject tempMap = (JSONObject) proidList.get(i);
                            if (tempMap != null) {
                                // There are ten columns per row, in the order the dyaqCx template
                                // expects: serial, certificate number, right holder, obligor,
                                // holder ID number, secured amount, start date, end date, location
                                // and status. Every cell starts as "" so that no column is ever
                                // null.
                                String[] strs = new String[10];
                                for (int j = 0; j < strs.length; j++) {
                                    strs[j] = "";
                                }
                                String proid = tempMap.getString("PROID");
                                // One queryMap is reused for every proid, and its "proids" key is
                                // overwritten with a single-element array each time.
                                queryMap.put("proids", new String[]{proid});
                                java.util.Map map = new HashMap();
                                map.put("proid", proid);
                                qlrYwrList = (List<JSONObject>) restRequestService.getRestPostData("/rest/v2/qlrAndYwrList", queryMap);
                                zlList = (List<JSONObject>) restRequestService.getRestPostData("/rest/v2/zlList", queryMap);
                                qlztList = (List<JSONObject>) restRequestService.getRestPostData("/rest/v2/qlztList", queryMap);
                                List<java.util.Map<String, Object>> dyaqXxList = bankForServerMapper.getDyaqXx(map);
                                List<java.util.Map<String, Object>> gdDyList = bankForServerMapper.getGdDyaqXx(map);
                                List<java.util.Map<String, Object>> bdcYgxxList = bankForServerMapper.getBdcYgxx(map);
                                List<java.util.Map<String, Object>> gdYgxxList = bankForServerMapper.getGdYgxx(map);
                                if (CollectionUtils.isNotEmpty(dyaqXxList)) {
                                    // The sources are checked in a fixed priority order:
                                    // getDyaqXx, then getGdDyaqXx, then getBdcYgxx, then
                                    // getGdYgxx. Only the first non-empty list supplies the amount
                                    // and the date range. From getDyaqXx, BDBZZQSESUM is preferred
                                    // and BDBZZQSE is used only when the sum is null.
                                    bdbzzqse = dyaqXxList.get(0).get("BDBZZQSESUM") == null ? dyaqXxList.get(0).get("BDBZZQSE").toString() : dyaqXxList.get(0).get("BDBZZQSESUM").toString();
                                    dyksqx = BankDateUtils.formatDate(dyaqXxList.get(0).get("ZWLXKSQX"));
                                    dyjsqx = BankDateUtils.formatDate(dyaqXxList.get(0).get("ZWLXJSQX"));
                                } else if (CollectionUtils.isNotEmpty(gdDyList)) {
                                    bdbzzqse = gdDyList.get(0).get("BDBZZQSE") == null ? "" : gdDyList.get(0).get("BDBZZQSE").toString();
                                    dyksqx = BankDateUtils.formatDate(gdDyList.get(0).get("DYKSRQ"));
                                    dyjsqx = BankDateUtils.formatDate(gdDyList.get(0).get("DYJSRQ"));
                                } else if (CollectionUtils.isNotEmpty(bdcYgxxList)) {
                                    dyksqx = BankDateUtils.formatDate(bdcYgxxList.get(0).get("ZWLXKSQX"));
                                    dyjsqx = BankDateUtils.formatDate(bdcYgxxList.get(0).get("ZWLXJSQX"));
                                    bdbzzqse = bdcYgxxList.get(0).get("BDBZZQSE") == null ? "" : bdcYgxxList.get(0).get("BDBZZQSE").toString();
                                } else if (CollectionUtils.isNotEmpty(gdYgxxList)) {
                                    dyksqx = BankDateUtils.formatDate(gdYgxxList.get(0).get("ZWLXKSQX"));
                                    dyjsqx = BankDateUtils.formatDate(gdYgxxList.get(0).get("ZWLXJSQX"));
                                    bdbzzqse = gdYgxxList.get(0).get("BDBZZQSE") == null ? "" : gdYgxxList.get(0).get("BDBZZQSE").toString();
                                }
                                // The serial number comes from the position in proidList, so a
                                // null entry that is skipped still uses up a number.
                                strs[0] = String.valueOf(i + 1);
                                strs[1] = String.valueOf(tempMap.get("BDCDJZMH") == null ? "" : tempMap.get("BDCDJZMH"));
                                strs[2] = String.valueOf(CollectionUtils.isEmpty(qlrYwrList) ? "" : qlrYwrList.get(0).get("QLRMC") == null ? "" : qlrYwrList.get(0).getString("QLRMC"));
                                strs[3] = String.valueOf(CollectionUtils.isEmpty(qlrYwrList) ? "" : qlrYwrList.get(0).get("YWRMC") == null ? "" : qlrYwrList.get(0).getString("YWRMC"));
                                strs[4] = String.valueOf(CollectionUtils.isEmpty(qlrYwrList) ? "" : qlrYwrList.get(0).get("QLRZJH") == null ? "" : qlrYwrList.get(0).getString("QLRZJH"));
                                strs[5] = String.valueOf(StringUtils.isEmpty(bdbzzqse) ? "" : bdbzzqse);
                                strs[6] = String.valueOf(StringUtils.isEmpty(dyksqx) ? "" : dyksqx);
                                strs[7] = String.valueOf(StringUtils.isEmpty(dyjsqx) ? "" : dyjsqx);
                                strs[8] = String.valueOf(CollectionUtils.isEmpty(zlList) ? "" : zlList.get(0).get("ZL") == null ? "" : zlList.get(0).getString("ZL"));
                                StringBuilder zt = new StringBuilder();

                                if (CollectionUtils.isNotEmpty(qlztList)) {
                                    // Builds the status cell from the first qlzt row. For example,
                                    // DYZT "现势" with CQZX "1" and ISCF "1" gives "抵押，产权注销，查封". If
                                    // DYZT matches none of the listed values, the text starts with
                                    // the comma of the next flag, such as "，查封".
                                    if (StringUtils.equals(qlztList.get(0).getString("DYZT"), "0") || StringUtils.equals(qlztList.get(0).getString("DYZT"), "现势")) {
                                        zt.append("抵押");
                                    } else if (StringUtils.equals(qlztList.get(0).getString("DYZT"), "历史") || StringUtils.equals(qlztList.get(0).getString("DYZT"), "终止")) {
                                        zt.append("抵押注销");
                                    } else if (StringUtils.equals(qlztList.get(0).getString("DYZT"), "临时")) {
                                        zt.append("临时");
                                    }
                                    if (StringUtils.equals(qlztList.get(0).getString("CQZX"), "1")) {
                                        zt.append("，产权注销");
                                    }
                                    if (StringUtils.equals(qlztList.get(0).getString("ISCF"), "1")) {
                                        zt.append("，查封");
                                    }
                                    // ISYDY is read as an object and turned into text, so a
                                    // numeric 1 and the string "1" both match.
                                    if (StringUtils.equals(qlztList.get(0).get("ISYDY")==null?"":qlztList.get(0).get("ISYDY").toString(), "1")) {
                                        zt.append("，预抵押");
                                    }
                                }
                                strs[9] = String.valueOf(zt.toString());
                                retList.add(strs);
                            }
                        }
                    }
                    // All rows go into the group named "group1", which the dyaqCx.xml mapping
                    // fills into dyaqCx.xls. The file is written to the response through the
                    // request.
                    java.util.HashMap<String, List<String[]>> map = new HashMap<String, List<String[]>>();
                    ExcelBean eb = new ExcelBean();
                    map.put("group1", retList);
                    eb.setGroupMap(map);
                    eb.setExcelTemplate("dyaqCx.xls");
                    eb.setExcelXml("dyaqCx.xml");
                    eb.printExcel(request);

                } catch (Exception e) {
                    logger.error("errorMsg:", e);
                }
            }else{
                try {
                    String bdbzzqse = "";
                    String dyksqx = "";
                    String dyjsqx = "";
                    List <String> listtem = new ArrayList<>();
                    // Only the first data item is read in this path. Its right holder is also
                    // wrapped into a one-element qlrList.
                    listtem.add(((JSONObject)listTem.get(0)).get("qlr").toString());
                    param.put("yhcx","true");
                    param.put("isydy",((JSONObject)listTem.get(0)).get("isydy"));
                    param.put("iscf",((JSONObject)listTem.get(0)).get("iscf"));
                    param.put("qlr",((JSONObject)listTem.get(0)).get("qlr"));
                    param.put("bankname", tempOrganList.get(0).getOrganName());
                    param.put("qlrList",listtem);
                    param.put("djcjkasj",((JSONObject)listTem.get(0)).get("djcjkasj"));
                    param.put("djcjjssj",((JSONObject)listTem.get(0)).get("djcjjssj"));
                    // In this path the service filters by right holder, bank, mortgage and seizure
                    // flags, and the registration time range. No certificate number is sent.
                    List<JSONObject> proidList = (List<JSONObject>) restRequestService.getRestPostData("/rest/v2/queryZmhList", param);
                    List proids = new LinkedList<>();
                    for (int i = 0; i < proidList.size(); i++) {
                        JSONObject tempMap = (JSONObject) proidList.get(i);
                        if (tempMap != null) {
                            proids.add(tempMap.getString("PROID"));
                        }
                    }
                    // The proids are copied into an array in the same order, because the REST
                    // lookups expect the "proids" key to hold a String array.
                    String [] list = new String[proids.size()];
                    for (int r= 0; r < proids.size();r++){
                        list[r] = proids.get(r).toString();
                    }
                    java.util.HashMap queryMap = new java.util.HashMap<>();
                    queryMap.put("proids",list);
                    List<JSONObject> allQlrYwrList = (List<JSONObject>) restRequestService.getRestPostData("/rest/v2/qlrAndYwrList", queryMap);
                    List<JSONObject> allZlList = (List<JSONObject>) restRequestService.getRestPostData("/rest/v2/zlList", queryMap);
                    List<JSONObject> allQlztList = (List<JSONObject>) restRequestService.getRestPostData("/rest/v2/qlztList", queryMap);
                    List<JSONObject> qlrYwrList;
                    List<JSONObject> zlList;
                    List<JSONObject> qlztList;
                    for (int i = 0; i < proidList.size(); i++) {
                        JSONObject tempMap = (JSONObject) proidList.get(i);
                        if (tempMap != null) {
                            String[] strs = new String[10];
                            for (int j = 0; j < strs.length; j++) {
                                strs[j] = "";
                            }
                            String proid = tempMap.getString("PROID");
                            java.util.Map map = new HashMap();
                            map.put("proid", proid);
                            qlrYwrList = new LinkedList<>();
                            // Each proid's rows are picked out of the batch results by matching
                            // PROID. This replaces three REST calls per proid with three calls in
                            // total, and it keeps the same first-row-wins rule as the other path.
                            for (JSONObject qlr : allQlrYwrList) {
                                if (proid.equals(qlr.getString("PROID"))) {
                                    qlrYwrList.add(qlr);
                                }
                            }
                            zlList = new LinkedList<>();
                            for (JSONObject qlr : allZlList) {
                                if (proid.equals(qlr.getString("PROID"))) {
                                    zlList.add(qlr);
                                }
                            }
                            qlztList = new LinkedList<>();
                            for (JSONObject qlr : allQlztList) {
                                if (proid.equals(qlr.getString("PROID"))) {
                                    qlztList.add(qlr);
                                }
                            }
                            List<java.util.Map<String, Object>> dyaqXxList = bankForServerMapper.getDyaqXx(map);
                            List<java.util.Map<String, Object>> gdDyList = bankForServerMapper.getGdDyaqXx(map);
                            List<java.util.Map<String, Object>> bdcYgxxList = bankForServerMapper.getBdcYgxx(map);
                            List<java.util.Map<String, Object>> gdYgxxList = bankForServerMapper.getGdYgxx(map);
                            if (CollectionUtils.isNotEmpty(dyaqXxList)) {
                                bdbzzqse = dyaqXxList.get(0).get("BDBZZQSESUM") == null ? dyaqXxList.get(0).get("BDBZZQSE").toString() : dyaqXxList.get(0).get("BDBZZQSESUM").toString();
                                dyksqx = BankDateUtils.formatDate(dyaqXxList.get(0).get("ZWLXKSQX"));
                                dyjsqx = BankDateUtils.formatDate(dyaqXxList.get(0).get("ZWLXJSQX"));
                            } else if (CollectionUtils.isNotEmpty(gdDyList)) {
                                bdbzzqse = gdDyList.get(0).get("BDBZZQSE") == null ? "" : gdDyList.get(0).get("BDBZZQSE").toString();
                                dyksqx = BankDateUtils.formatDate(gdDyList.get(0).get("DYKSRQ"));
                                dyjsqx = BankDateUtils.formatDate(gdDyList.get(0).get("DYJSRQ"));
                            } else if (CollectionUtils.isNotEmpty(bdcYgxxList)) {
                                dyksqx = BankDateUtils.formatDate(bdcYgxxList.get(0).get("ZWLXKSQX"));
                                dyjsqx = BankDateUtils.formatDate(bdcYgxxList.get(0).get("ZWLXJSQX"));
                                bdbzzqse = bdcYgxxList.get(0).get("BDBZZQSE") == null ? "" : bdcYgxxList.get(0).get("BDBZZQSE").toString();
                            } else if (CollectionUtils.isNotEmpty(gdYgxxList)) {
                                dyksqx = BankDateUtils.formatDate(gdYgxxList.get(0).get("ZWLXKSQX"));
                                dyjsqx = BankDateUtils.formatDate(gdYgxxList.get(0).get("ZWLXJSQX"));
                                bdbzzqse = gdYgxxList.get(0).get("BDBZZQSE") == null ? "" : gdYgxxList.get(0).get("BDBZZQSE").toString();
                            }
                            strs[0] = String.valueOf(i + 1);
                            strs[1] = String.valueOf(tempMap.get("BDCDJZMH") == null ? "" : tempMap.get("BDCDJZMH"));
                            strs[2] = String.valueOf(CollectionUtils.isEmpty(qlrYwrList) ? "" : qlrYwrList.get(0).get("QLRMC") == null ? "" : qlrYwrList.get(0).getString("QLRMC"));
                            strs[3] = String.valueOf(CollectionUtils.isEmpty(qlrYwrList) ? "" : qlrYwrList.get(0).get("YWRMC") == null ? "" : qlrYwrList.get(0).getString("YWRMC"));
                            strs[4] = String.valueOf(CollectionUtils.isEmpty(qlrYwrList) ? "" : qlrYwrList.get(0).get("QLRZJH") == null ? "" : qlrYwrList.get(0).getString("QLRZJH"));
                            strs[5] = String.valueOf(StringUtils.isEmpty(bdbzzqse) ? "" : bdbzzqse);
                            strs[6] = String.valueOf(StringUtils.isEmpty(dyksqx) ? "" : dyksqx);
                            strs[7] = String.valueOf(StringUtils.isEmpty(dyjsqx) ? "" : dyjsqx);
                            strs[8] = String.valueOf(CollectionUtils.isEmpty(zlList) ? "" : zlList.get(0).get("ZL") == null ? "" : zlList.get(0).getString("ZL"));
                            StringBuilder zt = new StringBuilder();

                            if (CollectionUtils.isNotEmpty(qlztList)) {
                                if (StringUtils.equals(qlztList.get(0).getString("DYZT"), "0") || StringUtils.equals(qlztList.get(0).getString("DYZT"), "现势")) {
                                    zt.append("抵押");
                                } else if (StringUtils.equals(qlztList.get(0).getString("DYZT"), "历史") || StringUtils.equals(qlztList.get(0).getString("DYZT"), "终止")) {
                                    zt.append("抵押注销");
                                } else if (StringUtils.equals(qlztList.get(0).getString("DYZT"), "临时")) {
                                    zt.append("临时");
                                }
                                if (StringUtils.equals(qlztList.get(0).getString("CQZX"), "1")) {
                                    zt.append("，产权注销");
                                }
                                if (StringUtils.equals(qlztList.get(0).getString("ISCF"), "1")) {
                                    zt.append("，查封");
                                }
                                if (StringUtils.equals(qlztList.get(0).get("ISYDY")==null?"":qlztList.get(0).get("ISYDY").toString(), "1")) {
                                    zt.append("，预抵押");
                                }
                            }
                            strs[9] = String.valueOf(zt.toString());
                            retList.add(strs);
                        }
                    }
                    java.util.HashMap<String, List<String[]>> map = new HashMap<String, List<String[]>>();
                    ExcelBean eb = new ExcelBean();
                    map.put("group1", retList);
                    eb.setGroupMap(map);
                    eb.setExcelTemplate("dyaqCx.xls");
                    eb.setExcelXml("dyaqCx.xml");
                    eb.printExcel(request);
                }catch (Exception e){
                    logger.error("errorMsg:", e);

                }
            }
        }
        // This view is returned on every path, including a blank request and a failed export.
        return "common/downExcel";
    }

}
