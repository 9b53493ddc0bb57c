package cn.syvatec.estateplat.analysis.webservice.impl;
import cn.syvatec.estateplat.analysis.model.Config;
import cn.syvatec.estateplat.analysis.service.BdcFccxService;
import cn.syvatec.estateplat.analysis.service.BdcXzxxService;
import cn.syvatec.estateplat.analysis.service.QszmdService;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;
import cn.syvatec.estateplat.analysis.utils.PropertiesUtil;
import cn.syvatec.estateplat.analysis.utils.ReadXmlProps;
import cn.syvatec.estateplat.analysis.utils.RegexUtils;
import cn.syvatec.estateplat.analysis.webservice.ResponseEntityService;
import cn.syvatec.estateplat.analysis.webservice.SearchFcService;
import cn.syvatec.estateplat.analysis.webservice.model.ParamTemplate;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.Feature;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Named;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

@Named
public class SearchFcServiceImp implements SearchFcService {
    @Autowired
    private BdcFccxService bdcFccxService;
    @Autowired
    private QszmdService qszmdService;
    @Autowired
    private BdcXzxxService bdcXzxxService;
	private Logger logger=Logger.getLogger(getClass());


    /**
     * Builds the house-ownership answer for the given owners and area code. The behaviour branches
     * by area code for query retries, the abnormal flag, facilities and extra rows.
     */
    private ResponseEntityService checkIsExistHouseBz(ParamTemplate param, String areacode){// NOSONAR
        ResponseEntityService responseEntityService=new ResponseEntityService();
        String cdsj=responseEntityService.getQqsj();
        JSONObject object=new JSONObject();
        Map<String,Object> paramMap=new HashMap<String,Object>();
        //淮安区划
        boolean isHuaiAnArea= StringUtils.equalsIgnoreCase("320800", areacode)||StringUtils.equalsIgnoreCase("320831", areacode)||StringUtils.equalsIgnoreCase("320826", areacode);
        //如皋等行政区划
        boolean isRuGaoArea= StringUtils.equalsIgnoreCase("320682", areacode)||StringUtils.equalsIgnoreCase("320623", areacode);
        //东海县 行政区划
        boolean isDongHaiArea= StringUtils.equalsIgnoreCase("320722", areacode);
        if(param!=null&&param.getQlrlist()!=null){
            // A JSON round trip turns whatever getQlrlist holds into plain string maps. Missing
            // sfzh or qlr values become empty after deleteWhitespace, but the joined lists keep
            // their positions.
            List<Map<String,String>> qlrList= JSON.parseObject(JSON.toJSONString(param.getQlrlist()), new TypeReference<List<Map<String, String>>>() {}, new Feature[0]);
            String xms="";
            String qlr="";
            String zjhs="";
            String qlrzjh="";
            for(Map<String,String> map:qlrList){
                qlrzjh= StringUtils.deleteWhitespace(map.get("sfzh"));
                qlr= StringUtils.deleteWhitespace(map.get("qlr"));
                // Builds comma-joined names and IDs in the same order, e.g. owners A(1) and B(2)
                // give xms "A,B" and zjhs "1,2".
                if(StringUtils.isNotEmpty(zjhs)){
                    zjhs+=",";
                }
                zjhs=zjhs+qlrzjh;
                if(StringUtils.isNotEmpty(xms)){
                    xms+=",";
                }
                xms=xms+qlr;
            }
            // For this area, ID numbers are dropped from both the joined string and each owner
            // map, so matching relies on names. The maps are changed in place, which also changes
            // the list read by later steps.
            if(StringUtils.equals(areacode,"321012")){
                zjhs="";
                List<Map<String,String>> qlrList1=new ArrayList<>();
                for(Map<String,String> map:qlrList) {
                    map.put("sfzh","");
                    map.put("qlr",map.get("qlr"));
                    qlrList1.add(map);
                }
                qlrList=qlrList1;
            }
            paramMap.put("qlrList",qlrList);
            paramMap.put("zjhs",zjhs);
            //权利人姓名
            paramMap.put("xms",xms);
            //webservice查询标志
            paramMap.put("webServiceQuery",true);
            //如皋等区划标志
            paramMap.put("isRuGaoArea",isRuGaoArea);
            // Configured house uses are passed to the house query. When none are configured, fwyts
            // stays null rather than an empty list.
            List<Config> isExitHouseFwyt= ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("webServiceFwqscx","Config"),"isExitHouseFwyt");
            List<String> fwyts=null;
            if(CollectionUtils.isNotEmpty(isExitHouseFwyt)){
                fwyts=new ArrayList<>();
                for(Config config:isExitHouseFwyt){
                    fwyts.add(CommonUtil.ternaryOperator(config.getValue()));
                }
            }
            // "1" means not abnormal and "2" means abnormal. Only the Huai'an branches change it,
            // and it is reported only for area 320800.
            String isABnormal="1";
            try {
                //根据权利人参数获取住房证书信息
                Map<String, Object> zfxxMap = bdcFccxService.zfxxListByZjhs(paramMap);
                List<String> zfList = zfxxMap.get("allZsid") != null ? (List<String>) zfxxMap.get("allZsid") : new ArrayList<>();
                List<String> xsZsidList = zfxxMap.get("xsZsid") != null ? (List<String>) zfxxMap.get("xsZsid") : new ArrayList<>();
                // For these areas a second query by project is run when the first query found
                // houses. If it returns fewer certificates than the ID-based query, the result is
                // flagged abnormal ("2").
                if(isHuaiAnArea&& CollectionUtils.isNotEmpty(zfList)){
                    paramMap.put("xmQuery",true);
                    Map<String, Object> zfxxMap2 = bdcFccxService.zfxxListByZjhs(paramMap);
                    List<String> zfList2 = zfxxMap2.get("allZsid") != null ? (List<String>) zfxxMap2.get("allZsid") :  new ArrayList<>();
                    List<String> xsZsidList2 = zfxxMap2.get("xsZsid") != null ? (List<String>) zfxxMap2.get("xsZsid") :  new ArrayList<>();
                    if(zfList.size()>zfList2.size()||xsZsidList.size()>xsZsidList2.size()){
                        //按项目查询的结果少于按证件号查询的结果，标记为异常
                        paramMap.put("xmQuery",false);
                        isABnormal="2";
                    }
                    // Still normal after the project query: run once more without ID numbers but
                    // with an ID-length check. Any hits are appended to the first result, which
                    // makes it abnormal.
                    if(StringUtils.equalsIgnoreCase("1",isABnormal)){
                        paramMap.put("xmQuery",false);
                        //去掉证件号并校验证件号长度后再查询一次
                        paramMap.remove("zjhs");
                        paramMap.put("checkZjhLength",true);
                        zfxxMap2 = bdcFccxService.zfxxListByZjhs(paramMap);
                        zfList2 = zfxxMap2.get("allZsid") != null ? (List<String>) zfxxMap2.get("allZsid") :  new ArrayList<>();
                        xsZsidList2 = zfxxMap2.get("xsZsid") != null ? (List<String>) zfxxMap2.get("xsZsid") :  new ArrayList<>();
                        if(zfList2.size()>0){
                            //合并两次查询结果
                            List<String> fdcqList = (List<String>) CommonUtil.ternaryOperator(zfxxMap.get("fdcq"),new ArrayList<String>());
                            List<String> fdcqdzList = (List<String>)CommonUtil.ternaryOperator(zfxxMap.get("fdcqdz"), new ArrayList<String>());
                            List<String> gdfwList = (List<String>) CommonUtil.ternaryOperator(zfxxMap.get("gdfw"), new ArrayList<String>());
                            List<String> gdygList =  (List<String>)CommonUtil.ternaryOperator(zfxxMap.get("gdyg"),new ArrayList<String>());
                            List<String> bdcygList =  (List<String>)CommonUtil.ternaryOperator(zfxxMap.get("bdcyg"),new ArrayList<String>());

                            List<String> fdcqList2 = (List<String>)CommonUtil.ternaryOperator(zfxxMap2.get("fdcq"), new ArrayList<String>());
                            List<String> fdcqdzList2 = (List<String>)CommonUtil.ternaryOperator(zfxxMap2.get("fdcqdz"),new ArrayList<String>());
                            List<String> gdfwList2 = (List<String>) CommonUtil.ternaryOperator(zfxxMap2.get("gdfw"),new ArrayList<String>());
                            List<String> gdygList2 =(List<String>) CommonUtil.ternaryOperator(zfxxMap2.get("gdyg"),new ArrayList<String>());
                            List<String> bdcygList2 = (List<String>)CommonUtil.ternaryOperator(zfxxMap2.get("bdcyg"), new ArrayList<String>());

                            // The lists are merged in place. zfList and xsZsidList are the same
                            // objects used later for the 320900 rework and the restriction lookup,
                            // so those steps see the merged ids. Ids found by both queries stay in
                            // the list twice.
                            zfList.addAll(zfList2);
                            xsZsidList.addAll(xsZsidList2);
                            fdcqList.addAll(fdcqList2);
                            fdcqdzList.addAll(fdcqdzList2);
                            gdygList.addAll(gdygList2);
                            gdfwList.addAll(gdfwList2);
                            bdcygList.addAll(bdcygList2);
                            zfxxMap.put("allZsid",zfList);
                            zfxxMap.put("xsZsid",xsZsidList);
                            zfxxMap.put("fdcq",fdcqList);
                            zfxxMap.put("fdcqdz",fdcqdzList);
                            zfxxMap.put("gdfw",gdfwList);
                            zfxxMap.put("gdyg",gdygList);
                            zfxxMap.put("bdcyg",bdcygList);
                            isABnormal="2";
                        }
                    }
                } else if(isHuaiAnArea&& CollectionUtils.isEmpty(zfList)){
                    paramMap.remove("zjhs");
                    Map<String, Object> zfxxMap2 = bdcFccxService.zfxxListByZjhs(paramMap);
                    List<String> zfList2 = zfxxMap2.get("allZsid") != null ? (List<String>) zfxxMap2.get("allZsid") :  new ArrayList<>();
                    List<String> xsZsidList2 = zfxxMap2.get("xsZsid") != null ? (List<String>) zfxxMap2.get("xsZsid") :  new ArrayList<>();
                    if(zfList2.size()>zfList.size()||xsZsidList2.size()>xsZsidList.size()){
                        //不带证件号查询的结果更多时，使用该结果
                        zfList=zfList2;
                        xsZsidList=xsZsidList2;
                        // The result map is replaced as a whole, so fwyts and areacode must be
                        // added after this point, as they are below.
                        zfxxMap=zfxxMap2;
                        isABnormal="2";
                    }
                }
                zfxxMap.put("fwyts",fwyts);
                zfxxMap.put("areacode",areacode);
                //查询房屋信息基本信息
                List<Map<String, Object>> basicInfoList = bdcFccxService.bdcZfZsBasicInfoList(zfxxMap);
                //320900区划重新整理房屋信息
                if (StringUtils.equalsIgnoreCase(areacode, "320900")) {
                    basicInfoList = qrganizeFwxxForIsExistHouse(basicInfoList, zfList);
                }
                //限制信息
                Map<String, Object> ps = new HashMap<>();
                // Restrictions are looked up only for the xsZsid certificates, so houses outside
                // that list always show as normal.
                ps.put("zsid", xsZsidList);
                Map<String, Object> xzztMap = bdcXzxxService.getXzxx(ps, false);
                Map<String, Object> xzxxMap = null;
                Iterator<Map<String, Object>> listIterator = null;
                // Query flags such as xmQuery, checkZjhLength and the owner list are copied into
                // the result map. The owner query therefore sees the same filters as the house
                // query, and paramMap keys overwrite any result keys with the same name.
                zfxxMap.putAll(paramMap);
                //查询权利人信息
                List<Map<String, Object>> qlInfoList = bdcFccxService.bdcZfZsQlrInfoList(zfxxMap);
                //房屋附属设施信息
                List<Map<String, Object>> fwfsssLists = null;
                if(StringUtils.equals(areacode,"320604")){
                    fwfsssLists = bdcFccxService.getBdcFwfsssList(zfxxMap);
                }
                /**
                 * 淮安区划：按传入的证件号（身份证号同时做15位/18位转换）或权利人姓名核对查到的权利人，
                 * 以此确定是否异常
                 */
                if (isHuaiAnArea && StringUtils.equalsIgnoreCase("2", isABnormal)) {
                    List<String> qlrs = Arrays.asList(xms.toString().split(","));
                    List<String> qlrzjhs = Arrays.asList(zjhs.toString().split(","));
                    int  i=0;
                    for (String str :qlrs){
                        // indexOf returns the first match, so if two owners share a name, both
                        // read the first one's ID number. Because xms and zjhs were joined in the
                        // same order, positions match as long as neither name nor ID contains a
                        // comma.
                        String qlrSfzh=qlrzjhs.get(qlrs.indexOf(str));
                        String turnedSfzh="";
                        if(RegexUtils.isIdCard(qlrSfzh)){
                            // Compares against both the 15-digit and the 18-digit form, so a
                            // record stored in either form still matches the ID that was passed
                            // in.
                            turnedSfzh=qlrSfzh.length()==18?RegexUtils.turnIdCardFrom18To15(qlrSfzh):RegexUtils.from15to18(19,qlrSfzh);
                        }
                        for (Map<String, Object> resultMap : qlInfoList) {
                            String resultListQlrzjh = CommonUtil.ternaryOperator(resultMap.get("QLRZJH"));
                            String resultListQlrid=CommonUtil.ternaryOperator(resultMap.get("QLRID"));
                            String resultListQlrmc=CommonUtil.ternaryOperator(resultMap.get("QLRMC"));
                            // A match on ID number with a non-blank owner id ends the check as
                            // abnormal. The counter i lets the outer loop stop at the first
                            // confirmed owner.
                            if ((StringUtils.equalsIgnoreCase(qlrSfzh,resultListQlrzjh)||StringUtils.equalsIgnoreCase(turnedSfzh,resultListQlrzjh))
                                    && StringUtils.isNotBlank(resultListQlrid)) {
                                isABnormal="2";
                                i++;
                                break;
                            }  else if (StringUtils.equalsIgnoreCase(str, resultListQlrmc) && RegexUtils.isIdCard(resultListQlrzjh)) {
                                isABnormal="1";
                            } else if (StringUtils.equalsIgnoreCase(str, resultListQlrmc) && StringUtils.isNotBlank(resultListQlrid)){
                                isABnormal="2";
                                i++;
                                break;
                            }
                        }
                        if(i>0)
                            break;
                    }
                    /**
                     * 核对后不异常（isABnormal="1"）则不返回房屋信息
                     */
                    if (StringUtils.equalsIgnoreCase("1",isABnormal)) {
                        basicInfoList.clear();
                    }
                }
                JSONArray fwlist = new JSONArray();
                JSONObject fwObject;
                List<String> bdcdyidList=new ArrayList<>();
                List<String> proidList=new ArrayList<>();
                int i = 1;
                for (Map<String, Object> map : basicInfoList) {
                    String xzzt = "";
                    String bdcdyid = CommonUtil.ternaryOperator(map.get("BDCDYID"));
                    String zsid = CommonUtil.ternaryOperator(map.get("ZSID"));
                    String proid = CommonUtil.ternaryOperator(map.get("PROID"));
                    JSONArray qlrxxlist;
                    JSONArray fwfsssList;
                    boolean putNewObject=true;
                    //同一单元、同一项目复用已有的房屋对象
                    if(CollectionUtils.isEmpty(bdcdyidList)){
                        fwObject = new JSONObject();
                        qlrxxlist=new JSONArray();
                        fwfsssList=new JSONArray();
                    }else{
                        //存在这个bdcdyid
                        if(bdcdyidList.indexOf(bdcdyid)>=0){
                            if(proidList.contains(proid)){
                                //取最后一个proid对应的房屋对象，不再新建
                                int index = proidList.lastIndexOf(proid);
                                // The reused object is found by position, so fwlist and proidList
                                // must stay index-aligned. Both grow only together, one entry per
                                // new object, which keeps index N in proidList pointing at element
                                // N of fwlist.
                                fwObject=fwlist.getJSONObject(index);
                                qlrxxlist=fwObject.getJSONArray("qlrxxlist");
                                fwfsssList=fwObject.getJSONArray("fwfsssList");
                                putNewObject=false;
                            } else {
                                fwObject = new JSONObject();
                                qlrxxlist=new JSONArray();
                                fwfsssList=new JSONArray();
                            }

                        }else{
                            //不存在
                            fwObject = new JSONObject();
                            qlrxxlist=new JSONArray();
                            fwfsssList=new JSONArray();
                        }
                    }
                    // This repeats the decision made above: a new object is filled only when one
                    // was created. A reused object keeps its first row's fields and only gains
                    // more owner and facility entries below.
                    if(CollectionUtils.isEmpty(bdcdyidList)||bdcdyidList.indexOf(bdcdyid)<0||!proidList.contains(proid)){
                        bdcdyidList.add(bdcdyid);
                        proidList.add(proid);
                        // The serial number counts only new objects, so i ends one above the last
                        // number used. That value is what the 320722 branch passes on as the next
                        // number.
                        fwObject.put("xh", i++);
                        //权利人名字设置为空
                        fwObject.put("qlr", "");
                        if(isDongHaiArea){
                            fwObject.put("SHOW", "是");
                            fwObject.put("QH", CommonUtil.ternaryOperator(map.get("CQQID")));
                            fwObject.put("DBSJ", CommonUtil.ternaryOperator(map.get("DJSJDH")));
                            fwObject.put("ZL", CommonUtil.ternaryOperator(map.get("ZL")));
                            fwObject.put("QLID", CommonUtil.ternaryOperator(map.get("QLID")));
                        }
                        fwObject.put("sfzh", "");
                        fwObject.put("fwzl", CommonUtil.ternaryOperator(map.get("ZL")));
                        fwObject.put("qlbsm", "");
                        fwObject.put("hth", CommonUtil.ternaryOperator(map.get("HTH")));
                        fwObject.put("djsj",isDongHaiArea?CommonUtil.ternaryOperator(map.get("DJSJDH")):CommonUtil.ternaryOperator(map.get("DJSJ")));
                        fwObject.put("fwyt", CommonUtil.ternaryOperator(map.get("YT")));
                        fwObject.put("qllx", CommonUtil.ternaryOperator(map.get("QLLX")));
                        fwObject.put("qlxz", CommonUtil.ternaryOperator(map.get("QLXZ")));
                        //权属状态
                        fwObject.put("qszt",CommonUtil.ternaryOperator(map.get("QSZT")));
                        List<Map<String,Object>> xzxxList=xzztMap.get("cfList")!=null?(List<Map<String,Object>>)xzztMap.get("cfList"):new ArrayList<Map<String,Object>>();
                        //限制情况
                        if(CollectionUtils.isNotEmpty(xzxxList)){
                            // Matching restriction rows are removed as they are used, so later
                            // houses scan shorter lists. Each label is added once per house, and
                            // labels are joined with "/", e.g. "查封/抵押".
                            listIterator=xzxxList.iterator();
                            while (listIterator.hasNext()){
                                xzxxMap=listIterator.next();
                                if(zsid.equals(CommonUtil.ternaryOperator(xzxxMap.get("ZSID")))){
                                    if(!xzzt.contains("查封")){
                                        if(StringUtils.isNotBlank(xzzt)){
                                            xzzt+="/";
                                        }
                                        xzzt+="查封";
                                    }
                                listIterator.remove();
                                }
                            }
                        }
                        xzxxList=xzztMap.get("dyaqList")!=null?(List<Map<String,Object>>)xzztMap.get("dyaqList"):new ArrayList<Map<String,Object>>();
                        if(CollectionUtils.isNotEmpty(xzxxList)){
                            listIterator=xzxxList.iterator();
                            while (listIterator.hasNext()){
                                xzxxMap=listIterator.next();
                                if(zsid.equals(CommonUtil.ternaryOperator(xzxxMap.get("ZSID")))){
                                    if(!xzzt.contains("抵押")){
                                        if(StringUtils.isNotBlank(xzzt)){
                                            xzzt+="/";
                                        }
                                        xzzt+="抵押";
                                    }
                                    listIterator.remove();
                                }
                            }
                        }
                        xzxxList=xzztMap.get("yyList")!=null?(List<Map<String,Object>>)xzztMap.get("yyList"):new ArrayList<Map<String,Object>>();
                        if(CollectionUtils.isNotEmpty(xzxxList)){
                            listIterator=xzxxList.iterator();
                            while (listIterator.hasNext()){
                                xzxxMap=listIterator.next();
                                if(zsid.equals(CommonUtil.ternaryOperator(xzxxMap.get("ZSID")))){
                                    if(!xzzt.contains("异议")){
                                        if(StringUtils.isNotBlank(xzzt)){
                                            xzzt+="/";
                                        }
                                        xzzt+="异议";
                                    }
                                listIterator.remove();
                                }
                            }
                        }
                        xzxxList=xzztMap.get("ygList")!=null?(List<Map<String,Object>>)xzztMap.get("ygList"):new ArrayList<Map<String,Object>>();
                        if(CollectionUtils.isNotEmpty(xzxxList)){
                            listIterator=xzxxList.iterator();
                            while (listIterator.hasNext()){
                                xzxxMap=listIterator.next();
                                if(zsid.equals(CommonUtil.ternaryOperator(xzxxMap.get("ZSID")))){
                                    if(!xzzt.contains("预告")){
                                        if(StringUtils.isNotBlank(xzzt)){
                                            xzzt+="/";
                                        }
                                        xzzt+="预告";
                                    }
                                listIterator.remove();
                                }
                            }
                        }
                        xzxxList=xzztMap.get("dyqList")!=null?(List<Map<String,Object>>)xzztMap.get("dyqList"):new ArrayList<Map<String,Object>>();
                        if(CollectionUtils.isNotEmpty(xzxxList)){
                            listIterator=xzxxList.iterator();
                            while (listIterator.hasNext()){
                                xzxxMap=listIterator.next();
                                // This list is matched against the unit id rather than the
                                // certificate id.
                                if(bdcdyid.equals(CommonUtil.ternaryOperator(xzxxMap.get("ZSID")))){
                                    if(!xzzt.contains("地役")){
                                        if(StringUtils.isNotBlank(xzzt)){
                                            xzzt+="/";
                                        }
                                        xzzt+="地役";
                                    }
                                    listIterator.remove();
                                }
                            }
                        }
                        // With no matching restriction, the house shows as normal. The note about
                        // the registration window is always appended.
                        if (StringUtils.isBlank(xzzt)) {
                            xzzt = "正常";
                        }
                        fwObject.put("xzzt",xzzt+"(限制状态以登记查询窗口为准)");
                        //查档时间
                        fwObject.put("cdsj", cdsj);
                        fwObject.put("zyzxsj", "");
                        //房地产编号=不动产单元号
                        fwObject.put("bdcdyh", CommonUtil.ternaryOperator(map.get("BDCDYH")));
                        //不动产类型
                        fwObject.put("bdclx", CommonUtil.ternaryOperator(map.get("BDCLX")));
                        //层数
                        fwObject.put("cs", CommonUtil.ternaryOperator(map.get("CS")));
                        //面积
                        fwObject.put("mj", CommonUtil.ternaryOperator(map.get("ZSMJ")));
                        //建筑面积
                        fwObject.put("jzmj", CommonUtil.ternaryOperator(map.get("DZWMJ")));
                        //登记类型
                        fwObject.put("djlx", CommonUtil.ternaryOperator(map.get("DJLX")));
                        //土地使用期限
                        fwObject.put("tdsyqx", CommonUtil.ternaryOperator(map.get("TDSYQX")));
                        fwObject.put("bz", CommonUtil.ternaryOperator(map.get("BZ")));

                    }

                    //权利人信息
                    if (CollectionUtils.isNotEmpty(qlInfoList)) {
                        // Owner rows are not removed after use, so every house object with the
                        // same unit id gets all of that unit's owners.
                        listIterator = qlInfoList.iterator();
                        while (listIterator.hasNext()) {
                            Map<String, Object> qlMap = listIterator.next();
                            if (bdcdyid.equals(CommonUtil.ternaryOperator(qlMap.get("BDCDYID")))) {
                                JSONObject qlxxObject = new JSONObject();
                                qlxxObject.put("qlrid", CommonUtil.ternaryOperator(qlMap.get("QLRID")));
                                qlxxObject.put("qlr", CommonUtil.ternaryOperator(qlMap.get("QLRMC")));
                                qlxxObject.put("qlrzjh", CommonUtil.ternaryOperator(qlMap.get("QLRZJH")));
                                qlxxObject.put("bdcqzh", CommonUtil.ternaryOperator(qlMap.get("BDCQZH")));
                                qlxxObject.put("gyfs", CommonUtil.ternaryOperator(qlMap.get("GYFS")));
                                qlxxObject.put("qlbl", CommonUtil.ternaryOperator(qlMap.get("QLBL")));
                                qlxxObject.put("dbsj", CommonUtil.ternaryOperator(qlMap.get("DJSJ")));
                                qlxxObject.put("fj", CommonUtil.ternaryOperator(qlMap.get("FJ")));
                                qlrxxlist.add(qlxxObject);
                            }
                        }
                    }
                    fwObject.put("qlrxxlist", qlrxxlist);

                    //房屋附属设施信息
                    if (StringUtils.equals(areacode, "320604")) {
                        if (CollectionUtils.isNotEmpty(fwfsssLists)) {
                            listIterator = fwfsssLists.iterator();
                            while (listIterator.hasNext()) {
                                Map<String, Object> qlMap = listIterator.next();
                                if (bdcdyid.equals(CommonUtil.ternaryOperator(qlMap.get("BDCDYID")))) {
                                    JSONObject fwfsssObject = new JSONObject();
                                    fwfsssObject.put("fwzl", CommonUtil.ternaryOperator(qlMap.get("FWZL")));
                                    fwfsssObject.put("ghyt", CommonUtil.ternaryOperator(qlMap.get("GHYT")));
                                    fwfsssObject.put("bdcqzh", CommonUtil.ternaryOperator(qlMap.get("BDCQZH")));
                                    fwfsssList.add(fwfsssObject);
                                }
                            }
                        }
                        fwObject.put("fwfsssList", fwfsssList);
                    }

                    // Reused objects are already in fwlist, so adding them again would count one
                    // house twice in fwTs.
                    if(putNewObject){
                        fwlist.add(fwObject);
                    }
                }
                // For 320722, further houses are added by another service, which continues
                // numbering from i and uses the same query time and house uses.
                if(isDongHaiArea){
                    paramMap.put("xh", i);
                    paramMap.put("cdsj", cdsj);
                    paramMap.put("fwyts", fwyts);
                    fwlist=bdcFccxService.getVZjFcList(fwlist,paramMap);
                }
                //查询结果
                object.put("IsSuccessful", "查询成功");
                //房屋套数
                if (CollectionUtils.isNotEmpty(fwlist)) {
                    object.put("fwTs", fwlist.size());
                }
                if (CollectionUtils.isEmpty(fwlist)) {
                    object.put("fwTs",0);
                }
                object.put("areacode", areacode);
                //业务办理成功后-对应业务编号回填
                object.put("YWBH", "@YWBH@");
                if (StringUtils.equalsIgnoreCase("320800", areacode)){
                    //淮安区划异常情况标识
                    object.put("IsABnormal",isABnormal);
                }
                //房屋集合
                object.put("fwlist", fwlist);
                JSONObject paramJsonObject = JSONObject.parseObject(JSON.toJSONString(param));
                paramJsonObject.put("cztype", "2");
                Map<String, Object> ywbhMap;
                // The record service differs by whether any house was found. It receives the
                // result and the request, tagged with cztype "2", as JSON strings.
                if (CollectionUtils.isNotEmpty(fwlist)) {
                    ywbhMap = qszmdService.yfcxWebServiceQuery(object.toString(), paramJsonObject.toString());
                } else {
                    ywbhMap = qszmdService.wfcxWebServiceQuery(object.toString(), paramJsonObject.toString());
                }
                String ywbh = CommonUtil.ternaryOperator(ywbhMap.get("cxbh"));
                object.put("YWBH",ywbh);
                responseEntityService.setData(object);
                responseEntityService.setSuccess(true);
            } catch (Exception e) {
				logger.info(e);
				logger.error("msg",e);
                responseEntityService.setSuccess(false);
                object.put("IsSuccessful","查询失败");
                responseEntityService.setData(object);
            }
        }else {
            responseEntityService.setSuccess(false);
            object.put("IsSuccessful", "查询失败");
            responseEntityService.setData(object);
            responseEntityService.setMessage("未获取到任何参数");
        }
        return responseEntityService;
    }

}
