package cn.syvatec.estateplat.olcommon.service.bank.impl;

import cn.syvatec.estateplat.olcommon.entity.UserAndOrganize;
import cn.syvatec.estateplat.olcommon.service.bank.BankDyService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.impl.LoginModelServiceImpl;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BankDyServiceImpl implements BankDyService {

    @Autowired
    private RedisUtils redisUtils;
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    ZdService zdService;
    @Autowired
    LoginModelServiceImpl loginModelService;
    @Autowired
    JkglModelService jkglModelService;


    /**
     * 查询各个户的抵押次数
     */
    @Override
    public List fcDycs(HashMap param) {
        List fcDycsList = new ArrayList();
        List<String> proidList = (List<String>) param.get("proids");
        param.put("proidList", proidList);
        if (CollectionUtils.isNotEmpty(proidList)) {
            for (String proid : proidList) {
                HashMap queryMap = new HashMap();
                queryMap.put("sfcxgd", "ture");
                ArrayList<String> proids = new ArrayList<>();
                proids.add(proid);
                queryMap.put("proidList", proids);
                String xzqydm = CommonUtil.formatEmptyValue(param.get("xzqydm"));
                String jkgjz="public.query.dyaqlist";
                JkglModel jkglModel=jkglModelService.getJkglModel(xzqydm,jkgjz);
                String queryUrl="";
                if (jkglModel!=null) {
                    queryUrl= jkglModel.getJkdz();
                }
                String dyaq = publicModelService.httpClientPost(JSON.toJSONString(queryMap), null, queryUrl, jkgjz, null);

                List<Map> dyaqList = (List<Map>) JSONArray.parse(dyaq);

                List gdFwCqxxList = new ArrayList();
                List gdTdCqxxList = new ArrayList();
                List bdcFwCqxxList = new ArrayList();
                List bdcTdCqxxList = new ArrayList();
                queryMap.put("proid", proid);
                init(dyaqList, queryMap, gdFwCqxxList, gdTdCqxxList, bdcFwCqxxList, bdcTdCqxxList,xzqydm);

                Map bdcqzhLists = new HashMap();
                bdcqzhLists.put("bankname", param.get("bankname"));

                List<String> bdcqzhs = new ArrayList<>();
                if (CollectionUtils.isNotEmpty(gdFwCqxxList)) {
                    for (Object map : gdFwCqxxList) {
                        Object bdcqzh = ((JSONObject) map).get("BDCQZH");
                        if (bdcqzh != null) {
                            bdcqzhs.add(bdcqzh.toString());
                        }
                    }
                }
                if (CollectionUtils.isNotEmpty(gdTdCqxxList)) {
                    for (Object map : gdTdCqxxList) {
                        String tdzh = ((JSONObject) map).get("TDZH") == null ? "" : ((JSONObject) map).get("TDZH").toString();
                        bdcqzhs.add(tdzh);
                    }
                }
                if (CollectionUtils.isNotEmpty(bdcFwCqxxList)) {
                    for (Object map : bdcFwCqxxList) {
                        bdcqzhs.add(((JSONObject) map).get("BDCQZH").toString());
                    }
                }
                if (CollectionUtils.isNotEmpty(bdcTdCqxxList)) {
                    for (Object map : bdcTdCqxxList) {
                        bdcqzhs.add(((JSONObject) map).get("BDCQZH").toString());
                    }
                }

                if (StringUtils.isNotBlank(proid)) {
                    bdcqzhLists.put("bdcqzhs", bdcqzhs);
                }
                ArrayList<String> qlrList = new ArrayList<>();
                qlrList.add(CommonUtil.formatEmptyValue(param.get("bankname")));
                bdcqzhLists.put("qlrList", qlrList);
                int result = getDyaqNumber(bdcqzhLists,xzqydm);

                HashMap resultMap = new HashMap();
                resultMap.put("proid", proid);
                resultMap.put("dycs", result);
                resultMap.put("xzqydm", xzqydm);
                resultMap.put("xzqymc",zdService.getRedisUtilsDictMcByDm("XZQH",xzqydm));
                fcDycsList.add(resultMap);


            }
        }

        return fcDycsList;
    }


    /**
     * 查询抵押权信息
     */
    @Override
    public Map queryQlxx(HashMap map) {
        Map result = new HashMap();
        String proid = CommonUtil.formatEmptyValue(map.get("proid"));
        String bdcdyid = CommonUtil.formatEmptyValue(map.get("bdcdyid"));
        String username = CommonUtil.formatEmptyValue(map.get("username"));
        String orgname = CommonUtil.formatEmptyValue(map.get("orgname"));
        String bdcdyh = CommonUtil.formatEmptyValue(map.get("bdcdyh"));
        String xzqydm = CommonUtil.formatEmptyValue(map.get("xzqydm"));

        List<String> bdcqzhs = new ArrayList<>();
        List<String> bdcqzh = new ArrayList<>();

        if (StringUtils.isNotBlank(proid)) {
            HashMap queryMap = new HashMap();
            queryMap.put("sfcxgd", "false");
            ArrayList<String> proids = new ArrayList<>();
            proids.add(proid);
            queryMap.put("proidList", proids);
            String dyaq = CommonUtil.formatEmptyValue(redisUtils.get("DYCX:" + proid + "_" + bdcdyid));
            String jkgjz="public.query.dyaqlist";
            JkglModel jkglModel=jkglModelService.getJkglModel(xzqydm,jkgjz);
            String queryUrl="";
            if (jkglModel!=null) {
                queryUrl= jkglModel.getJkdz();
            }
            dyaq = publicModelService.httpClientPost(JSON.toJSONString(queryMap), null,queryUrl, jkgjz, null);
            List<Map> dyaqList = null;
            if(PublicUtil.isJsonArray(dyaq)){
                dyaqList = (List<Map>) JSONArray.parse(dyaq);
            }

            List<Map<String, List<Map>>> gdFwCqxxList = new ArrayList<>();
            List<Map<String, List<Map>>> gdTdCqxxList = new ArrayList<>();
            List<Map> bdcFwCqxxList = new ArrayList<>();
            List<Map> bdcTdCqxxList = new ArrayList<>();
            queryMap.put("proid", proid);
            init(dyaqList, queryMap, gdFwCqxxList, gdTdCqxxList, bdcFwCqxxList, bdcTdCqxxList,xzqydm);

            List fwCqxxList = new ArrayList();
            List fwxxList = new ArrayList();
            if (!gdFwCqxxList.isEmpty()) {
                for (int i = 0; i < gdFwCqxxList.size(); i++) {
                    Map fwCqxx = new HashMap();
                    fwCqxx.put("qlrmc", gdFwCqxxList.get(i).get("QLR"));
                    fwCqxx.put("qlrzjh", gdFwCqxxList.get(i).get("QLRZJH"));
                    fwCqxx.put("bdcqzh", gdFwCqxxList.get(i).get("BDCQZH"));
                    fwCqxx.put("djsj", gdFwCqxxList.get(i).get("FZRQ"));
                    fwCqxx.put("fj", gdFwCqxxList.get(i).get("FJ"));
                    fwCqxxList.add(fwCqxx);

                    if (CollectionUtils.isNotEmpty(gdFwCqxxList.get(i).get("fwList"))) {
                        for (int j = 0; j < gdFwCqxxList.get(i).get("fwList").size(); j++) {
                            Map fwxx = new HashMap();
                            fwxx.put("zl", gdFwCqxxList.get(i).get("fwList").get(j).get("FWZL"));
                            fwxx.put("jzmj", gdFwCqxxList.get(i).get("fwList").get(j).get("JZMJ"));
                            fwxx.put("ftmj", gdFwCqxxList.get(i).get("fwList").get(j).get("FTJZMJ"));
                            fwxx.put("fwyt", gdFwCqxxList.get(i).get("fwList").get(j).get("GHYT"));
                            fwxx.put("fwjg", gdFwCqxxList.get(i).get("fwList").get(j).get("FWJG"));
                            fwxx.put("fwxz", gdFwCqxxList.get(i).get("fwList").get(j).get("FWXZ"));
                            fwxx.put("zcs", gdFwCqxxList.get(i).get("fwList").get(j).get("ZCS"));
                            fwxx.put("szc", gdFwCqxxList.get(i).get("fwList").get(j).get("SZC"));
                            fwxx.put("gyqk", gdFwCqxxList.get(i).get("fwList").get(j).get("GYQK"));
                            fwxx.put("jyjg", gdFwCqxxList.get(i).get("fwList").get(j).get("JYJG"));
                            fwxx.put("bdcdyh", (gdFwCqxxList.get(i).get("fwList").get(j).containsKey("BDCDYH") && StringUtils.isNotBlank((CharSequence) gdFwCqxxList.get(i).get("fwList").get(j).get("BDCDYH"))) ? gdFwCqxxList.get(i).get("fwList").get(j).get("BDCDYH") : bdcdyh);
                            fwxxList.add(fwxx);
                        }

                    }
                }
            }
            if (!bdcFwCqxxList.isEmpty()) {
                for (int i = 0; i < bdcFwCqxxList.size(); i++) {
                    Map fwCqxx = new HashMap();
                    Map fwxx = new HashMap();
                    fwCqxx.put("qlrmc", bdcFwCqxxList.get(i).get("QLRMC"));
                    fwCqxx.put("qlrzjh", bdcFwCqxxList.get(i).get("QLRZJH"));
                    fwCqxx.put("bdcqzh", bdcFwCqxxList.get(i).get("BDCQZH"));
                    fwCqxx.put("djsj", bdcFwCqxxList.get(i).get("DJSJ"));
                    fwCqxx.put("fj", bdcFwCqxxList.get(i).get("FJ"));
                    fwCqxxList.add(fwCqxx);

                    fwxx.put("zl", bdcFwCqxxList.get(i).get("ZL"));
                    fwxx.put("jzmj", bdcFwCqxxList.get(i).get("JZMJ"));
                    fwxx.put("ftmj", bdcFwCqxxList.get(i).get("FTJZMJ"));
                    fwxx.put("fwyt", bdcFwCqxxList.get(i).get("YT"));
                    fwxx.put("fwjg", bdcFwCqxxList.get(i).get("FWJG"));
                    fwxx.put("fwxz", bdcFwCqxxList.get(i).get("FWXZ"));
                    fwxx.put("tdsyjsqx", bdcFwCqxxList.get(i).get("TDSYJSQX"));
                    fwxx.put("zcs", bdcFwCqxxList.get(i).get("ZCS"));
                    fwxx.put("szc", bdcFwCqxxList.get(i).get("SZC"));
                    fwxx.put("gyqk", bdcFwCqxxList.get(i).get("GYQK"));
                    fwxx.put("jyjg", bdcFwCqxxList.get(i).get("JYJG"));
                    fwxx.put("bdcdyh", (bdcFwCqxxList.get(i).containsKey("BDCDYH") && StringUtils.isNotBlank((CharSequence) bdcFwCqxxList.get(i).get("BDCDYH"))) ? bdcFwCqxxList.get(i).get("BDCDYH") : bdcdyh);
                    fwxxList.add(fwxx);
                }
            }

            result.put("fwCqxxList", fwCqxxList);
            result.put("fwxxList", fwxxList);

            List tdCqxxList = new ArrayList();
            List tdxxList = new ArrayList();
            if (CollectionUtils.isNotEmpty(gdTdCqxxList)) {
                for (Map gdTdcqxx : gdTdCqxxList) {
                    Map tdCqxx = new HashMap();
                    tdCqxx.put("qlrmc", gdTdcqxx.get("QLR"));
                    tdCqxx.put("qlrzjh", gdTdcqxx.get("QLRZJH"));
                    tdCqxx.put("bdcqzh", gdTdcqxx.get("TDZH"));
                    tdCqxx.put("djsj", gdTdcqxx.get("DJSJ"));
                    tdCqxx.put("fj", gdTdcqxx.get("FJ"));
                    tdCqxxList.add(tdCqxx);

                    if (CollectionUtils.isNotEmpty((Collection<?>) gdTdcqxx.get("tdList"))) {

                        for (Object td : (Collection<?>) gdTdcqxx.get("tdList")) {
                            Map tdxx = new HashMap();
                            JSONObject jsonObject = (JSONObject) PublicUtil.getBeanByJsonObj(td, JSONObject.class);
                            tdxx.put("zl", jsonObject.get("ZL"));
                            tdxx.put("tdmj", jsonObject.get("ZDMJ"));
                            tdxx.put("tdyt", jsonObject.get("YT"));
                            tdxx.put("syqx", jsonObject.get("ZZRQ"));
                            tdxx.put("djsj", jsonObject.get("DJSJ"));
                            tdxx.put("bdcdyh", (jsonObject.containsKey("BDCDYH") && StringUtils.isNotBlank((CharSequence) jsonObject.get("BDCDYH"))) ? jsonObject.get("BDCDYH") : bdcdyh);
                            tdxxList.add(tdxx);
                        }
                    }
                }
            }
            if (CollectionUtils.isNotEmpty(bdcTdCqxxList)) {
                for (Map bdcTd : bdcTdCqxxList) {
                    Map tdCqxx = new HashMap();
                    tdCqxx.put("qlrmc", bdcTd.get("QLRMC"));
                    tdCqxx.put("qlrzjh", bdcTd.get("QLRZJH"));
                    tdCqxx.put("bdcqzh", bdcTd.get("BDCQZH"));
                    tdCqxx.put("djsj", bdcTd.get("DJSJ"));
                    tdCqxx.put("fj", bdcTd.get("FJ"));
                    tdCqxxList.add(tdCqxx);

                    Map tdxx = new HashMap();
                    tdxx.put("zl", bdcTd.get("ZL"));
                    tdxx.put("tdmj", bdcTd.get("ZDZMJ"));
                    tdxx.put("tdyt", bdcTd.get("YT"));
                    tdxx.put("syqx", bdcTd.get("ZZRQ"));
                    tdxx.put("djsj", bdcTd.get("DJSJ"));
                    tdxx.put("bdcdyh", (bdcTd.containsKey("BDCDYH") && StringUtils.isNotBlank((CharSequence) bdcTd.get("BDCDYH"))) ? bdcTd.get("BDCDYH") : bdcdyh);
                    tdxxList.add(tdxx);
                }
            }

            result.put("tdCqxxList", tdCqxxList);
            result.put("tdxxList", tdxxList);

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            result.put("cxrq", sdf.format(new Date()));

            Map queryParam = new HashMap();
            if (StringUtils.isBlank(username) && StringUtils.isBlank(orgname)) {
                UserAndOrganize userAndOrg = loginModelService.getLoginUserInfo();
                if (userAndOrg != null) {
                    result.put("username", userAndOrg.getRealName());
                    result.put("bankname", userAndOrg.getOrganizeName());
                    queryParam.put("bankname", userAndOrg.getOrganizeName());
                }
            } else {
                result.put("username", username);
                result.put("bankname", orgname);
                queryParam.put("bankname", orgname);
            }

            if(CollectionUtils.isNotEmpty(gdFwCqxxList)){
                for(Object object:gdFwCqxxList){
                    bdcqzh.add(((JSONObject) object).get("BDCQZH").toString());
                }
            }
            if (CollectionUtils.isNotEmpty(gdTdCqxxList)) {
                for (Object object : gdTdCqxxList) {
                    String tdzh = ((JSONObject) object).get("TDZH")==null? "":((JSONObject) object).get("TDZH").toString();
                    bdcqzh.add(tdzh);
                }
            }
            if (CollectionUtils.isNotEmpty(bdcFwCqxxList)) {
                for (Object object : bdcFwCqxxList) {
                    bdcqzh.add(((JSONObject) object).get("BDCQZH").toString());
                }
            }
            if(CollectionUtils.isNotEmpty(bdcTdCqxxList)){
                for (Object object : bdcTdCqxxList) {
                    bdcqzh.add(((JSONObject) object).get("BDCQZH").toString());
                }
            }
            // 多个证号以"/"连接时拆分开
            for(String cqzh: bdcqzh){
                if(cqzh.indexOf("/")>-1){
                    String[] arr=cqzh.split("/");
                    for(String a:arr) {
                        bdcqzhs.add(a);
                    }
                }else {
                    bdcqzhs.add(cqzh);
                }
            }
            String dyxx = "";
            if (CollectionUtils.isNotEmpty(bdcqzhs)) {
                queryParam.put("bdcqzhs", bdcqzhs);
                String jkgjzDyaq = "public.query.dyaq";
                String queryUrlDyaq = "";
                JkglModel jkglModelDyaq = jkglModelService.getJkglModel(xzqydm, jkgjzDyaq);
                if (jkglModelDyaq != null) {
                    queryUrlDyaq = jkglModelDyaq.getJkdz();
                }
                dyxx = publicModelService.httpClientPost(JSON.toJSONString(queryParam), null, queryUrlDyaq, jkgjzDyaq, null);
            } else {
                queryParam.put("bdcdyh", bdcdyh);
                String jkgjzDyaq = "public.query.dyaqByBdcdyh";
                String queryUrlDyaq = "";
                JkglModel jkglModelDyaq = jkglModelService.getJkglModel(xzqydm, jkgjzDyaq);
                if (jkglModelDyaq != null) {
                    queryUrlDyaq = jkglModelDyaq.getJkdz();
                }
                dyxx = publicModelService.httpClientPost(JSON.toJSONString(queryParam), null, queryUrlDyaq, jkgjzDyaq, null);
            }

            List<Map<String,String>> dyxxList = new ArrayList<>();
            if(PublicUtil.isJsonArray(dyxx)){
                dyxxList = (List<Map<String,String>>) JSONArray.parse(dyxx);
            }
            List dyList = new ArrayList();
            for (int i = 0; i < dyxxList.size(); i++) {
                Map dy = new HashMap();
                dy.put("dyqr", dyxxList.get(i).get("QLRMC"));
                dy.put("bdcdjzmh", dyxxList.get(i).get("BDCDJZMH"));
                if("341802".equals(Constants.register_dwdm) && dyxxList.get(i).containsKey("DYFS")&&"最高额抵押".equals(dyxxList.get(i).get("DYFS")) && StringUtils.isNotBlank(dyxxList.get(i).get("ZGZQQDSE"))){
                    if(dyxxList.get(i).get("ZGZQQDSE") instanceof String){
                        if (StringUtils.isNotBlank(dyxxList.get(i).get("ZGZQQDSE"))) {
                            dy.put("dyje",Double.valueOf(dyxxList.get(i).get("ZGZQQDSE")));
                        }else{
                            dy.put("dyje","");
                        }
                    }else{
                        dy.put("dyje",dyxxList.get(i).get("ZGZQQDSE"));
                    }
                }else{
                    if(dyxxList.get(i).get("BDBZZQSE") instanceof String){
                        if(StringUtils.isNotBlank(dyxxList.get(i).get("BDBZZQSE"))){
                            dy.put("dyje",Double.valueOf(dyxxList.get(i).get("BDBZZQSE")));
                        }else{
                            dy.put("dyje","");
                        }
                    }else{
                        dy.put("dyje",dyxxList.get(i).get("BDBZZQSE"));
                    }
                }

                dy.put("dyqx", dyxxList.get(i).get("DYKSRQ") + "至" + dyxxList.get(i).get("DYJSRQ"));
                dy.put("dyfs", dyxxList.get(i).get("DYFS"));
                dy.put("djsj", dyxxList.get(i).get("DJSJ"));
                dy.put("qljz", dyxxList.get(i).get("QLJZ"));
                dyList.add(dy);

            }
            result.put("dyxxList", dyList);

        }
        return result;
    }




}
