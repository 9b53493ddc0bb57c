package cn.syvatec.estateplat.analysis.webservice.impl;
import cn.syvatec.estateplat.analysis.dao.BdcQszmdDao;
import cn.syvatec.estateplat.analysis.model.Config;
import cn.syvatec.estateplat.analysis.service.BdcXzxxService;
import cn.syvatec.estateplat.analysis.service.PublicQueryService;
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
    private PublicQueryService publicQueryService;
    @Autowired
    private BdcQszmdDao bdcQszmdDao;
    @Autowired
    private QszmdService qszmdService;
    @Autowired
    private BdcXzxxService bdcXzxxService;
    private Logger logger = Logger.getLogger(getClass());

    @Override
    public ResponseEntityService houseStatus(ParamTemplate param, String areacode){
        ResponseEntityService responseEntityService=new ResponseEntityService();
        String cdsj=responseEntityService.getQqsj();
        JSONObject object=new JSONObject();
        Map<String, Object> paramMap = new HashMap<>();
        boolean isAnKangArea = StringUtils.equalsIgnoreCase(areacode, "610900");
        boolean isHuaiAnArea = StringUtils.equalsIgnoreCase("320800", areacode)
                || StringUtils.equalsIgnoreCase("320831", areacode)
                || StringUtils.equalsIgnoreCase("320826", areacode);
        boolean isRuGaoArea = StringUtils.equalsIgnoreCase("320682", areacode)
                || StringUtils.equalsIgnoreCase("320623", areacode);
        StringBuilder xms = new StringBuilder();
        StringBuilder zjhs = new StringBuilder();
        List<Map<String, Object>> basicInfoList;//基础信息集合
        List<Map<String, Object>> qlInfoList;//持证人信息集合
        if (param != null && (param.getQlrlist() != null || param.getClientusercid() !=null)) {
            StringBuilder sql = new StringBuilder();
            sql.append(" and ( 1 = 2");
            if (param.getQlrlist() != null) {
                List<Map<String, String>> qlrList = JSON.parseObject(JSON.toJSONString(param.getQlrlist()), new TypeReference<List<Map<String, String>>>() {
                }, new Feature[0]);
                for (Map<String, String> map : qlrList) {
                    String qlrzjh = StringUtils.deleteWhitespace(map.get("sfzh"));
                    String qlr=StringUtils.deleteWhitespace(map.get("qlr"));
                    //如果是如皋市，要加上证件号为null时候的条件查询
                    if (isRuGaoArea) {
                        sql.append(" or (( f.qlrmc = '" + StringUtils.replace(qlr, "'", "''") + "' and ( f.qlrzjh is null or f.qlrzjh = '' )) ");
                    }
                    sql.append(" or ( f.qlrzjh = '" + StringUtils.replace(qlrzjh, "'", "''") + "'");
                    String turnedQlrzjh = qlrzjh.length() == 18 ? RegexUtils.turnIdCardFrom18To15(qlrzjh) :
                            qlrzjh.length() == 15 ? RegexUtils.from15to18(19, qlrzjh) : "";
                    if (StringUtils.isNotBlank(turnedQlrzjh)) {//15位和18位证件号同时查询
                        sql.append(" or f.qlrzjh = '" + StringUtils.replace(turnedQlrzjh, "'", "''") + "'");
                    }
                    sql.append( " ) ");
                    if (isRuGaoArea) {
                        sql.append(" ) ");
                    }
                    if (xms.length() > 0) {
                        xms.append(",");
                    }
                    xms.append(qlr);
                    if (zjhs.length() > 0) {
                        zjhs.append(",");
                    }
                    zjhs.append(qlrzjh);
                }
                paramMap.put("qlrList", qlrList);
            }else{
                String qlrzjh = StringUtils.deleteWhitespace(param.getClientusercid());
                sql.append(" or ( f.qlrzjh = '" + StringUtils.replace(qlrzjh, "'", "''") + "'");
                String turnedQlrzjh = qlrzjh.length() == 18 ? RegexUtils.turnIdCardFrom18To15(qlrzjh) :
                        qlrzjh.length() == 15 ? RegexUtils.from15to18(19, qlrzjh) : "";
                if (StringUtils.isNotBlank(turnedQlrzjh)) {//15位和18位证件号同时查询
                    sql.append(" or f.qlrzjh = '" + StringUtils.replace(turnedQlrzjh, "'", "''") + "'");
                }
                sql.append( " ) ");
            }
            sql.append( " ) ");
            paramMap.put("sql",sql);

            //配置文件控制查询产权的范围
            List<Config> queryFwConfigList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("webServiceFwqscx", "Config"), "houseStatus");
            if (CollectionUtils.isNotEmpty(queryFwConfigList)) {
                for (Config config : queryFwConfigList) {
                    if ("TDFW".equals(config.getName()) && StringUtils.equalsIgnoreCase("true", String.valueOf(config.getValue()))) {
                        paramMap.put("TDFW", "TDFW");
                    } else if ("TD".equals(config.getName()) && StringUtils.equalsIgnoreCase("true", String.valueOf(config.getValue()))) {
                        paramMap.put("TD", "TD");
                    } else if ("LQ".equals(config.getName()) && StringUtils.equalsIgnoreCase("true", String.valueOf(config.getValue()))) {
                        paramMap.put("LQ", "LQ");
                    } else if ("HY".equals(config.getName()) && StringUtils.equalsIgnoreCase("true", String.valueOf(config.getValue()))) {
                        paramMap.put("HY", "HY");
                    } else if ("GD".equals(config.getName()) && StringUtils.equalsIgnoreCase("false", String.valueOf(config.getValue()))) {
                        paramMap.put("GD", "false");
                    } else if ("BDC".equals(config.getName()) && StringUtils.equalsIgnoreCase("false", String.valueOf(config.getValue()))) {
                        paramMap.put("BDC", "false");
                    }
                }
            }
            paramMap.put("webServiceQuery", true);
            String sfxsxzxx = param.getSfxsxzxx();
            String isABnormal = "1";
            try {
                //根据权利人查询信息
                Map<String, Object> ps = publicQueryService.queryBdcdyidAndBdcidList(paramMap);
                List<String> bdcdyidList = ps.get(("bdcdyid")) != null ? (List) ps.get("bdcdyid") : new ArrayList<>();
                List<String> allXsidList = ps.get(("allXsids")) != null ? (List) ps.get("allXsids") : new ArrayList<>();
                if (isHuaiAnArea && CollectionUtils.isNotEmpty(bdcdyidList)) {//通过权利人查询到数据，再通过权利人和证件号查询更严格的条件
                    List<Map<String, String>> qlrList = JSON.parseObject(JSON.toJSONString(param.getQlrlist()), new TypeReference<List<Map<String, String>>>() {
                    }, new Feature[0]);
                    String qlrzjh = "";
                    String qlr = "";
                    String turnedQlrzjh = "";
                    sql.setLength(0);
                    sql.append(" and ( 1 = 2");
                    for (Map<String, String> map : qlrList) {
                        qlrzjh = StringUtils.deleteWhitespace(map.get("sfzh"));
                        qlr = StringUtils.deleteWhitespace(map.get("qlr"));
                        sql.append(" or ( f.qlrmc = '" + StringUtils.replace(qlr, "'", "''") + "' and ( f.qlrzjh = '" + StringUtils.replace(qlrzjh, "'", "''") + "'");
                        turnedQlrzjh = qlrzjh.length() == 18 ? RegexUtils.turnIdCardFrom18To15(qlrzjh) :
                                qlrzjh.length() == 15 ? RegexUtils.from15to18(19, qlrzjh) : "";
                        if (StringUtils.isNotBlank(turnedQlrzjh)) {//15位和18位证件号同时查询
                            sql.append(" or f.qlrzjh = '" + StringUtils.replace(turnedQlrzjh, "'", "''") + "'");
                        }
                        sql.append( " )) ");
                    }
                    sql.append( " ) ");
                    paramMap.put("qlrList", qlrList);
                    paramMap.put("sql",sql);
                    Map<String, Object> ps2 = publicQueryService.queryBdcdyidAndBdcidList(paramMap);
                    List<String> bdcdyidList2 = ps2.get(("bdcdyid")) != null ? (List) ps2.get("bdcdyid") : new ArrayList<>();
                    List<String> allXsidList2 = ps2.get(("allXsids")) != null ? (List) ps2.get("allXsids") : new ArrayList<>();
                    if (bdcdyidList.size() > bdcdyidList2.size() || allXsidList.size() > allXsidList2.size()) {//根据姓名及证件号查询出的数据量小于只按证件号查询的情况下，判断为存在不同的人
                        isABnormal = "2";
                    }
                    if (StringUtils.equalsIgnoreCase("1", isABnormal)) {
                        //按权利人名称查询证件号不是15位或18位的数据
                        sql.setLength(0);
                        sql.append(" and length(f.qlrzjh) not in (15, 18)");
                        sql.append( " and ( 1 = 2");
                        for (Map<String, String> map : qlrList) {
                            qlr = StringUtils.deleteWhitespace(map.get("qlr"));
                            sql.append(" or f.qlrmc = '" + StringUtils.replace(qlr, "'", "''") + "' ");
                        }
                        sql.append( " ) ");
                        paramMap.put("qlrList", qlrList);
                        paramMap.put("sql",sql);
                        ps2 = publicQueryService.queryBdcdyidAndBdcidList(paramMap);
                        bdcdyidList2 = ps2.get(("bdcdyid")) != null ? (List) ps2.get("bdcdyid") : new ArrayList<>();
                        allXsidList2 = ps2.get(("allXsids")) != null ? (List) ps2.get("allXsids") : new ArrayList<>();
                        if (bdcdyidList2.size() > 0) {
                            //将证件号不为15位和18位的数据合并到集合中
                            List<String> fdcqList = (List<String>) CommonUtil.ternaryOperator(ps.get("fdcq"), new ArrayList<String>());
                            List<String> fdcqdzList = (List<String>) CommonUtil.ternaryOperator(ps.get("fdcqdz"), new ArrayList<String>());
                            List<String> gdfwList = (List<String>) CommonUtil.ternaryOperator(ps.get("gdfw"), new ArrayList<String>());
                            List<String> gdygList = (List<String>) CommonUtil.ternaryOperator(ps.get("gdyg"), new ArrayList<String>());
                            List<String> bdcygList = (List<String>) CommonUtil.ternaryOperator(ps.get("bdcyg"), new ArrayList<String>());
                            List<String> bdcBdcdyid = (List<String>) CommonUtil.ternaryOperator(ps.get("bdcBdcdyid"), new ArrayList<String>());
                            List<String> bdcBdcdyidList = (List<String>) CommonUtil.ternaryOperator(ps.get("bdcBdcdyidList"), new ArrayList<String>());
                            List<String> gdFwidList = (List<String>) CommonUtil.ternaryOperator(ps.get("gdFwidList"), new ArrayList<String>());
                            List<String> gdTdidList = (List<String>) CommonUtil.ternaryOperator(ps.get("gdTdidList"), new ArrayList<String>());
                            List<String> dyaqList = (List<String>) CommonUtil.ternaryOperator(ps.get("dyaq"), new ArrayList<String>());
                            List<String> bdccfList = (List<String>) CommonUtil.ternaryOperator(ps.get("bdccf"), new ArrayList<String>());
                            List<String> hysyqList = (List<String>) CommonUtil.ternaryOperator(ps.get("hysyq"), new ArrayList<String>());
                            List<String> lqList = (List<String>) CommonUtil.ternaryOperator(ps.get("lq"), new ArrayList<String>());
                            List<String> jsydzjdsyqList = (List<String>) CommonUtil.ternaryOperator(ps.get("jsydzjdsyq"), new ArrayList<String>());
                            List<String> tdsyqList = (List<String>) CommonUtil.ternaryOperator(ps.get("tdsyq"), new ArrayList<String>());
                            List<String> gdcfList = (List<String>) CommonUtil.ternaryOperator(ps.get("gdcf"), new ArrayList<String>());
                            List<String> gddyList = (List<String>) CommonUtil.ternaryOperator(ps.get("gddy"), new ArrayList<String>());
                            List<String> gdtdList = (List<String>) CommonUtil.ternaryOperator(ps.get("gdtd"), new ArrayList<String>());
                            List<String> fdcqList2 = (List<String>) CommonUtil.ternaryOperator(ps2.get("fdcq"), new ArrayList<String>());
                            List<String> fdcqdzList2 = (List<String>) CommonUtil.ternaryOperator(ps2.get("fdcqdz"), new ArrayList<String>());
                            List<String> gdfwList2 = (List<String>) CommonUtil.ternaryOperator(ps2.get("gdfw"), new ArrayList<String>());
                            List<String> gdygList2 = (List<String>) CommonUtil.ternaryOperator(ps2.get("gdyg"), new ArrayList<String>());
                            List<String> bdcygList2 = (List<String>) CommonUtil.ternaryOperator(ps2.get("bdcyg"), new ArrayList<String>());
                            List<String> bdcBdcdyid2 = (List<String>) CommonUtil.ternaryOperator(ps2.get("bdcBdcdyid"), new ArrayList<String>());
                            List<String> bdcBdcdyidList2 = (List<String>) CommonUtil.ternaryOperator(ps2.get("bdcBdcdyidList"), new ArrayList<String>());
                            List<String> gdFwidList2 = (List<String>) CommonUtil.ternaryOperator(ps2.get("gdFwidList"), new ArrayList<String>());
                            List<String> gdTdidList2 = (List<String>) CommonUtil.ternaryOperator(ps2.get("gdTdidList"), new ArrayList<String>());
                            List<String> dyaqList2 = (List<String>) CommonUtil.ternaryOperator(ps2.get("dyaq"), new ArrayList<String>());
                            List<String> bdccfList2 = (List<String>) CommonUtil.ternaryOperator(ps2.get("bdccf"), new ArrayList<String>());
                            List<String> hysyqList2 = (List<String>) CommonUtil.ternaryOperator(ps2.get("hysyq"), new ArrayList<String>());
                            List<String> lqList2 = (List<String>) CommonUtil.ternaryOperator(ps2.get("lq"), new ArrayList<String>());
                            List<String> jsydzjdsyqList2 = (List<String>) CommonUtil.ternaryOperator(ps2.get("jsydzjdsyq"), new ArrayList<String>());
                            List<String> tdsyqList2 = (List<String>) CommonUtil.ternaryOperator(ps2.get("tdsyq"), new ArrayList<String>());
                            List<String> gdcfList2 = (List<String>) CommonUtil.ternaryOperator(ps2.get("gdcf"), new ArrayList<String>());
                            List<String> gddyList2 = (List<String>) CommonUtil.ternaryOperator(ps2.get("gddy"), new ArrayList<String>());
                            List<String> gdtdList2 = (List<String>) CommonUtil.ternaryOperator(ps2.get("gdtd"), new ArrayList<String>());
                            //将查询出的数据加入到原来的集合当中
                            fdcqList.addAll(fdcqList2);
                            fdcqdzList.addAll(fdcqdzList2);
                            gdygList.addAll(gdygList2);
                            gdfwList.addAll(gdfwList2);
                            bdcygList.addAll(bdcygList2);
                            bdcdyidList.addAll(bdcdyidList2);
                            allXsidList.addAll(allXsidList2);
                            bdcBdcdyid.addAll(bdcBdcdyid2);
                            bdcBdcdyidList.addAll(bdcBdcdyidList2);
                            gdFwidList.addAll(gdFwidList2);
                            gdTdidList.addAll(gdTdidList2);
                            dyaqList.addAll(dyaqList2);
                            bdccfList.addAll(bdccfList2);
                            hysyqList.addAll(hysyqList2);
                            lqList.addAll(lqList2);
                            jsydzjdsyqList.addAll(jsydzjdsyqList2);
                            tdsyqList.addAll(tdsyqList2);
                            gdcfList.addAll(gdcfList2);
                            gddyList.addAll(gddyList2);
                            gdtdList.addAll(gdtdList2);

                            ps.put("bdcdyid", bdcdyidList);
                            ps.put("allXsids", allXsidList);
                            ps.put("fdcq", fdcqList);
                            ps.put("fdcqdz", fdcqdzList);
                            ps.put("bdcyg", bdcygList);
                            ps.put("gdfw", gdfwList);
                            ps.put("gdyg", gdygList);
                            ps.put("bdcBdcdyid", bdcBdcdyid);
                            ps.put("bdcBdcdyidList", bdcBdcdyidList);
                            ps.put("gdFwidList", gdFwidList);
                            ps.put("gdTdidList", gdTdidList);
                            ps.put("dyaq", dyaqList);
                            ps.put("bdccf", bdccfList);
                            ps.put("hysyq", hysyqList);
                            ps.put("lq", lqList);
                            ps.put("jsydzjdsyq", jsydzjdsyqList);
                            ps.put("tdsyq", tdsyqList);
                            ps.put("gdcf", gdcfList);
                            ps.put("gddy", gddyList);
                            ps.put("gdtd", gdtdList);
                            isABnormal = "2";
                        }
                    }
                } else if (isHuaiAnArea && CollectionUtils.isEmpty(bdcdyidList)) {//根据证件号查询为空时，只按权利人名称查询
                    List<Map<String, String>> qlrList = JSON.parseObject(JSON.toJSONString(param.getQlrlist()), new TypeReference<List<Map<String, String>>>() {
                    }, new Feature[0]);
                    String qlr = "";
                    sql.setLength(0);
                    sql.append(" and ( 1 = 2");
                    for (Map<String, String> map : qlrList) {
                        qlr = StringUtils.deleteWhitespace(map.get("qlr"));
                        sql.append(" or f.qlrmc = '" + StringUtils.replace(qlr, "'", "''") + "' ");
                    }
                    sql.append( " ) ");
                    paramMap.put("qlrList", qlrList);
                    paramMap.put("sql",sql);
                    Map<String, Object> ps2 = publicQueryService.queryBdcdyidAndBdcidList(paramMap);
                    List<String> bdcdyidList2 = ps2.get(("bdcdyid")) != null ? (List) ps2.get("bdcdyid") : new ArrayList<>();
                    List<String> allXsidList2 = ps2.get(("allXsids")) != null ? (List) ps2.get("allXsids") : new ArrayList<>();
                    if (bdcdyidList2.size() > bdcdyidList.size() || allXsidList2.size() > allXsidList.size()) {//按姓名查询出的数据更多时，改用按姓名查询的结果
                        isABnormal = "2";
                        ps = ps2;
                    }
                }

                //限制状态
                Map<String, Object> xzztMap = bdcXzxxService.getXzxx(ps, StringUtils.equalsIgnoreCase("true",sfxsxzxx));
                //基础信息
                basicInfoList = bdcQszmdDao.getBdcBasicInfoList(ps);
                //房地产权附注信息
                List<Map<String, Object>> fdcqDzInfoList = bdcQszmdDao.getBdcFdcqDzFzInfoList(ps);
                //持证人信息集合
                qlInfoList = bdcQszmdDao.getBdcQlInfoList(ps);
                if (isHuaiAnArea && StringUtils.equalsIgnoreCase("2", isABnormal)) {//淮安区域，标志为2时再核对权利人信息
                    //判断存在姓名相同但证件号不同的情况，防止不同人证件号相同的情况
                    List<String> qlrs=Arrays.asList(xms.toString().split(","));
                    List<String> qlrzjhs=Arrays.asList(zjhs.toString().split(","));
                    int i=0;
                    for (String qlrName : qlrs) {
                        String qlrSfzh = qlrzjhs.get(qlrs.indexOf(qlrName));
                        String turnedSfzh = RegexUtils.isIdCard(qlrSfzh) ? qlrSfzh.length() == 18 ? RegexUtils.turnIdCardFrom18To15(qlrSfzh) :
                                RegexUtils.from15to18(19, qlrSfzh) : "";
                        for (Map<String, Object> map : qlInfoList) {
                            String resultListQlrzjh = CommonUtil.ternaryOperator(map.get("QLRZJH"));
                            String resultListQlrid = CommonUtil.ternaryOperator(map.get("QLRID"));
                            String resultListQlrmc = CommonUtil.ternaryOperator(map.get("QLRMC"));
                            if ((StringUtils.equalsIgnoreCase(qlrSfzh, resultListQlrzjh) || StringUtils.equalsIgnoreCase(turnedSfzh, resultListQlrzjh)) && StringUtils.isNotBlank(resultListQlrid)) {
                                //证件号能对应上且有权利人id，标记为2
                                isABnormal = "2";
                                i++;
                                break;
                            } else if (StringUtils.equalsIgnoreCase(qlrName, resultListQlrmc) && RegexUtils.isIdCard(resultListQlrzjh)) {
                                //姓名相同但证件号是其他有效身份证号，标记为1
                                isABnormal = "1";
                            } else if (StringUtils.equalsIgnoreCase(qlrName, resultListQlrmc) && StringUtils.isNotBlank(resultListQlrid)) {//姓名相同且证件号不是有效身份证号
                                isABnormal = "2";
                                i++;
                                break;
                            }
                        }
                        if (i > 0) {
                            break;
                        }
                    }
                    if (StringUtils.equalsIgnoreCase("1", isABnormal)) {
                        //判断为同名不同人，清空基础信息
                        basicInfoList.clear();
                    }
                }
                JSONArray fwlist = new JSONArray();
                //房屋附注信息
                JSONArray fwfzxxlist = null;
                //持证人信息集合
                JSONArray qlrxxlist = null;
                //抵押权信息集合
                JSONArray dyaqxxlist = null;
                //查封信息集合
                JSONArray cfxxlist = null;
                //预告信息集合
                JSONArray ygxxlist = null;
                //异议信息集合
                JSONArray yyxxlist = null;
                //地役权信息集合
                JSONArray dyqxxlist = null;
                //房屋对象
                JSONObject fwObject = null;
                //限制信息对象
                JSONObject xzxxObject = null;
                //附注信息对象
                JSONObject fzxxObject = null;
                //持证人对象
                JSONObject qlxxObject = null;
                Map<String, Object> fwMap = null;
                //持证人信息
                Map<String, Object> qlMap = null;
                String xzzt = "";
                String bdcdyid="";
                List<Map<String, Object>> xzxxList = null;
                Iterator<Map<String, Object>> listIterator = null;
                int i=1;
                for (Map<String, Object> map : basicInfoList) {
                    xzzt = "";
                    fwfzxxlist = new JSONArray();
                    qlrxxlist = new JSONArray();
                    dyaqxxlist = new JSONArray();
                    cfxxlist = new JSONArray();
                    ygxxlist = new JSONArray();
                    yyxxlist = new JSONArray();
                    dyqxxlist = new JSONArray();
                    bdcdyid=CommonUtil.ternaryOperator(map.get("BDCDYID"));
                    // 第一层 房屋基础信息
                    fwObject = new JSONObject();
                    fwObject.put("xh",i++);
                    fwObject.put("qlr", isAnKangArea?param.getClientusername():"");
                    fwObject.put("sfzh", isAnKangArea?param.getClientusercid():"");
                    fwObject.put("fwzl", map.get("ZL")!=null?map.get("ZL"):"");
                    fwObject.put("qlbsm", isAnKangArea?CommonUtil.ternaryOperator(map.get("PROID")):"");
                    fwObject.put("hth", CommonUtil.ternaryOperator(map.get("HTH")));
                    fwObject.put("djsj", CommonUtil.ternaryOperator(map.get("DJSJ")));
                    fwObject.put("fwyt", CommonUtil.ternaryOperator(map.get("YT")));
                    fwObject.put("qllx", CommonUtil.ternaryOperator(map.get("QLLX")));
                    fwObject.put("qlxz", CommonUtil.ternaryOperator(map.get("QLXZ")));
                    fwObject.put("qszt", CommonUtil.ternaryOperator(map.get("QSZT")));
                    //处理限制状态问题
                    xzxxList = xzztMap.get("cfList") != null ? (List<Map<String, Object>>) xzztMap.get("cfList") : new ArrayList<>();
                    //添加限制方式 1 查封限制 2抵押限制 3异议限制 4预告 5地役权限制
                    if (CollectionUtils.isNotEmpty(xzxxList)) {
                        listIterator = xzxxList.iterator();
                        while (listIterator.hasNext()) {
                            Map<String, Object> xzxxMap = listIterator.next();
                            if (bdcdyid.equals(CommonUtil.ternaryOperator(xzxxMap.get("BDCDYID")))) {
                                if (!xzzt.contains("查封")) {
                                    if (StringUtils.isNotBlank(xzzt)) {
                                        xzzt += "/";
                                    }
                                    xzzt += "查封";
                                }
                                listIterator.remove();
                                //判断是否显示限制信息
                                if (!StringUtils.equalsIgnoreCase("true", sfxsxzxx)) {
                                    break;
                                }
                                xzxxObject = new JSONObject();
                                xzxxObject.put("cfwh", CommonUtil.ternaryOperator(xzxxMap.get("CFWH")));
                                xzxxObject.put("djsj", CommonUtil.ternaryOperator(xzxxMap.get("DJSJ")));
                                xzxxObject.put("cfjg", CommonUtil.ternaryOperator(xzxxMap.get("CFJG")));
                                xzxxObject.put("cfqx", CommonUtil.ternaryOperator(xzxxMap.get("CFQX")));
                                xzxxObject.put("cffw", CommonUtil.ternaryOperator(xzxxMap.get("CFFW")));
                                xzxxObject.put("cflx", CommonUtil.ternaryOperator(xzxxMap.get("CFLX")));
                                xzxxObject.put("cxbz", CommonUtil.ternaryOperator(xzxxMap.get("CFBZ")));
                                if (isHuaiAnArea){
                                    xzxxObject.put("qszt", "现势");
                                }
                                cfxxlist.add(xzxxObject);
                            }
                        }
                    }

// 添加限制方式 1查封限制 2抵押限制 3异议限制 4预告 5地役权限制
                    xzxxList = xzztMap.get("dyaqList") != null ? (List<Map<String, Object>>) xzztMap.get("dyaqList") : new ArrayList<>();
                    if (CollectionUtils.isNotEmpty(xzxxList)) {
                        listIterator = xzxxList.iterator();
                        while (listIterator.hasNext()) {
                            Map<String, Object> xzxxMap = listIterator.next();
                            if (bdcdyid.equals(CommonUtil.ternaryOperator(xzxxMap.get("BDCDYID")))) {
                                if (!xzzt.contains("抵押")) {
                                    if(StringUtils.isNotBlank(xzzt)){
                                        xzzt+="/";
                                    }
                                    xzzt += "抵押";
                                }
                                listIterator.remove();
                                //判断是否显示信息
                                if (!StringUtils.equalsIgnoreCase("true", sfxsxzxx)) {
                                    break;
                                }
                                xzxxObject = new JSONObject();
                                xzxxObject.put("dyaqlr", CommonUtil.ternaryOperator(xzxxMap.get("QLRMC")));
                                xzxxObject.put("djzmh", CommonUtil.ternaryOperator(xzxxMap.get("BDCQZH")));
                                xzxxObject.put("bdbzqse", CommonUtil.ternaryOperator(xzxxMap.get("BDBZZQSE")));
                                xzxxObject.put("zgzqse", CommonUtil.ternaryOperator(xzxxMap.get("ZGZQQDSE")));
                                xzxxObject.put("dymj", CommonUtil.ternaryOperator(xzxxMap.get("DYMJ")));
                                xzxxObject.put("dyfj", CommonUtil.ternaryOperator(xzxxMap.get("DYAQFJ")));
                                xzxxObject.put("fzrq", CommonUtil.ternaryOperator(xzxxMap.get("FZRQ")));
                                xzxxObject.put("dyfs", CommonUtil.ternaryOperator(xzxxMap.get("DYFS")));
                                xzxxObject.put("zwlxqx", CommonUtil.ternaryOperator(xzxxMap.get("ZWLXQX")));
                                xzxxObject.put("dbsj", CommonUtil.ternaryOperator(xzxxMap.get("DJSJ")));
                                if (isHuaiAnArea){
                                    xzxxObject.put("qszt", "现势");
                                }
                                dyaqxxlist.add(xzxxObject);
                            }
                        }
                    }
// 添加限制方式 1查封限制 2抵押限制 3异议限制 4预告 5地役权限制
                    xzxxList = xzztMap.get("yyList") != null ? (List<Map<String, Object>>) xzztMap.get("yyList") : new ArrayList<>();
                    if (CollectionUtils.isNotEmpty(xzxxList)) {
                        listIterator = xzxxList.iterator();
                        while (listIterator.hasNext()) {
                            Map<String, Object> xzxxMap = listIterator.next();
                            if (bdcdyid.equals(CommonUtil.ternaryOperator(xzxxMap.get("BDCDYID")))) {
                                if (!xzzt.contains("异议")) {
                                    if(StringUtils.isNotBlank(xzzt)){
                                        xzzt+="/";
                                    }
                                    xzzt += "异议";
                                }
                                listIterator.remove();
                                //判断是否显示信息
                                if (!StringUtils.equalsIgnoreCase("true", sfxsxzxx)) {
                                    break;
                                }
                                xzxxObject = new JSONObject();
                                xzxxObject.put("yysx", CommonUtil.ternaryOperator(xzxxMap.get("YYSX")));
                                xzxxObject.put("yydjzmh", CommonUtil.ternaryOperator(xzxxMap.get("BDCQZH")));
                                xzxxObject.put("sqr", CommonUtil.ternaryOperator(xzxxMap.get("QLRMC")));
                                xzxxObject.put("qlqx", CommonUtil.ternaryOperator(xzxxMap.get("QLQX")));
                                xzxxObject.put("fj", CommonUtil.ternaryOperator(xzxxMap.get("FJ")));
                                xzxxObject.put("djsj", CommonUtil.ternaryOperator(xzxxMap.get("DJSJ")));
                                if (isHuaiAnArea){
                                    xzxxObject.put("qszt", "现势");
                                }
                                yyxxlist.add(xzxxObject);
                            }
                        }
                    }
// 添加限制方式 1查封限制 2抵押限制 3异议限制 4预告 5地役权限制
                    xzxxList = xzztMap.get("ygList") != null ? (List<Map<String, Object>>) xzztMap.get("ygList") : new ArrayList<>();
                    if (CollectionUtils.isNotEmpty(xzxxList)) {
                        listIterator = xzxxList.iterator();
                        while (listIterator.hasNext()) {
                            Map<String, Object> xzxxMap = listIterator.next();
                            if (bdcdyid.equals(CommonUtil.ternaryOperator(xzxxMap.get("BDCDYID")))) {
                                if(!xzzt.contains("预告抵押")&& (CommonUtil.ternaryOperator(xzxxMap.get("YGDJZL")).contains("抵押")||"3".equalsIgnoreCase(CommonUtil.ternaryOperator(xzxxMap.get("YGDJZL"))) || "4".equalsIgnoreCase(CommonUtil.ternaryOperator(xzxxMap.get("YGDJZL"))))){
                                    if (StringUtils.isNotBlank(xzzt)) {
                                        xzzt += "/";
                                    }
                                    xzzt += "预告抵押";
                                }else if (((!xzzt.contains("预告") || (xzzt.contains("预告抵押") && xzzt.indexOf("预告")==xzzt.lastIndexOf("预告"))) && !CommonUtil.ternaryOperator(xzxxMap.get("YGDJZL")).contains("抵押")&& !"3".equalsIgnoreCase(CommonUtil.ternaryOperator(xzxxMap.get("YGDJZL")))&& !"4".equalsIgnoreCase(CommonUtil.ternaryOperator(xzxxMap.get("YGDJZL"))))) {
                                    if (StringUtils.isNotBlank(xzzt)) {
                                        xzzt += "/";
                                    }
                                    xzzt += "预告";
                                }
                                listIterator.remove();
                                //判断是否显示信息
                                if (!StringUtils.equalsIgnoreCase("true", sfxsxzxx)) {
                                    break;
                                }
                                xzxxObject = new JSONObject();
                                xzxxObject.put("ygdjzl", CommonUtil.ternaryOperator(xzxxMap.get("YGDJZL")));
                                xzxxObject.put("djsj", CommonUtil.ternaryOperator(xzxxMap.get("DJSJ")));
                                xzxxObject.put("tdsyksqx ", CommonUtil.ternaryOperator(xzxxMap.get("TDSYKSQX")));
                                xzxxObject.put("tdsyjsqx", CommonUtil.ternaryOperator(xzxxMap.get("TDSYJSQX")));
                                xzxxObject.put("fj", CommonUtil.ternaryOperator(xzxxMap.get("FJ")));
                                if (StringUtils.equalsIgnoreCase("320800", areacode)) {
                                    xzxxObject.put("bdbzqse", CommonUtil.ternaryOperator(xzxxMap.get("HAQDJG")));
                                } else {
                                    xzxxObject.put("qdjg", CommonUtil.ternaryOperator(xzxxMap.get("QDJG")));
                                }
                                if (isHuaiAnArea){
                                    xzxxObject.put("qszt", "现势");
                                }
                                ygxxlist.add(xzxxObject);
                            }
                        }
                    }
// 添加限制方式 1查封限制 2抵押限制 3异议限制 4预告 5地役权限制
                    xzxxList = xzztMap.get("dyqList") != null ? (List<Map<String, Object>>) xzztMap.get("dyqList") : new ArrayList<>();
                    if (CollectionUtils.isNotEmpty(xzxxList)) {
                        listIterator = xzxxList.iterator();
                        while (listIterator.hasNext()) {
                            Map<String, Object> xzxxMap = listIterator.next();
                            if (bdcdyid.equals(CommonUtil.ternaryOperator(xzxxMap.get("BDCDYID")))) {
                                if (!xzzt.contains("地役")) {
                                    if (StringUtils.isNotBlank(xzzt)) {
                                        xzzt += "/";
                                    }
                                    xzzt += "地役";
                                }
                                listIterator.remove();
                                //判断是否显示信息
                                if (!StringUtils.equalsIgnoreCase("true", sfxsxzxx)) {
                                    break;
                                }
                                xzxxObject = new JSONObject();
                                xzxxObject.put("dyqnr", CommonUtil.ternaryOperator(xzxxMap.get("DYQNR")));
                                xzxxObject.put("bdcqzh", CommonUtil.ternaryOperator(xzxxMap.get("BDCQZH")));
                                xzxxObject.put("qlrmc", CommonUtil.ternaryOperator(xzxxMap.get("QLRMC")));
                                xzxxObject.put("lyqx", CommonUtil.ternaryOperator(xzxxMap.get("LYQX")));
                                xzxxObject.put("fj", CommonUtil.ternaryOperator(xzxxMap.get("FJ")));
                                xzxxObject.put("djsj", CommonUtil.ternaryOperator(xzxxMap.get("DJSJ")));
                                if (isHuaiAnArea){
                                    xzxxObject.put("qszt", "现势");
                                }
                                dyqxxlist.add(xzxxObject);
                            }
                        }
                    }
                    if (StringUtils.isBlank(xzzt)) {
                        xzzt = "正常";
                    }
                    fwObject.put("xzzt", xzzt + "(限制状态以登记查询窗口为准)");

                    fwObject.put("cdsj", cdsj);
                    fwObject.put("zyzxsj", "");
                    fwObject.put("bdcdyh", CommonUtil.ternaryOperator(map.get("BDCDYH")));
                    fwObject.put("bdcdyh", CommonUtil.ternaryOperator(map.get("BDCDYH")));
                    fwObject.put("bdclx", CommonUtil.ternaryOperator(map.get("BDCLX")));
                    fwObject.put("cs", CommonUtil.ternaryOperator(map.get("SZCS")));
                    fwObject.put("mj", CommonUtil.ternaryOperator(map.get("ZSMJ")));
                    fwObject.put("jzmj", CommonUtil.ternaryOperator(map.get("JZMJ")));
                    fwObject.put("fttdmj", CommonUtil.ternaryOperator(map.get("FTTDMJ")));
                    fwObject.put("fwjg", CommonUtil.ternaryOperator(map.get("FWJG")));
                    fwObject.put("jgsj", CommonUtil.ternaryOperator(map.get("JGSJ")));
                    fwObject.put("jyjg", CommonUtil.ternaryOperator(map.get("JYJG")));
                    fwObject.put("szc", CommonUtil.ternaryOperator(map.get("SZC")));
                    fwObject.put("zcs", CommonUtil.ternaryOperator(map.get("ZCS")));
                    fwObject.put("tdsyqx", CommonUtil.ternaryOperator(map.get("TDSYQX")));
                    fwObject.put("bz", map.get("BZ")!=null?map.get("BZ"):"");
                    //房地产附注信息集合
                    if (CollectionUtils.isNotEmpty(fdcqDzInfoList)){
                        listIterator = fdcqDzInfoList.iterator();
                        while (listIterator.hasNext()){
                            fwMap = listIterator.next();
                            if (bdcdyid.equals(CommonUtil.ternaryOperator(fwMap.get("BDCDYID")))) {
                                fzxxObject = new JSONObject();
                                fzxxObject.put("xmmc", CommonUtil.ternaryOperator(fwMap.get("XMMC")));
                                fzxxObject.put("zh", CommonUtil.ternaryOperator(fwMap.get("ZH")));
                                fzxxObject.put("zcs", CommonUtil.ternaryOperator(fwMap.get("ZCS")));
                                fzxxObject.put("ghyt", CommonUtil.ternaryOperator(fwMap.get("FZYT")));
                                fzxxObject.put("fwjg", CommonUtil.ternaryOperator(fwMap.get("FWJG")));
                                fzxxObject.put("jzmj", CommonUtil.ternaryOperator(fwMap.get("JZMJ")));
                                fwfzxxlist.add(fzxxObject);
                                listIterator.remove();
                            }
                        }
                    }
                    fwObject.put("fwfzxxlist", fwfzxxlist);

                    //单独处理持证人信息集合
                    if (CollectionUtils.isNotEmpty(qlInfoList)){
                        listIterator = qlInfoList.iterator();
                        while (listIterator.hasNext()){
                            qlMap = listIterator.next();
                            if (bdcdyid.equals(CommonUtil.ternaryOperator(qlMap.get("BDCDYID")))) {
                                qlxxObject = new JSONObject();
                                qlxxObject.put("qlrid", CommonUtil.ternaryOperator(qlMap.get("QLRID")));
                                if (!isAnKangArea){
                                    qlxxObject.put("qlrzjh", CommonUtil.ternaryOperator(qlMap.get("QLRZJH")));
                                    qlxxObject.put("gyfs", CommonUtil.ternaryOperator(qlMap.get("GYFS")));
                                    qlxxObject.put("qlbl", CommonUtil.ternaryOperator(qlMap.get("QLBL")));
                                    qlxxObject.put("dbsj", CommonUtil.ternaryOperator(qlMap.get("DJSJ")));
                                    qlxxObject.put("fzrq", CommonUtil.ternaryOperator(qlMap.get("FZRQ")));
                                    qlxxObject.put("fj", CommonUtil.ternaryOperator(qlMap.get("FJ")));
                                }
                                qlxxObject.put("qlr", CommonUtil.ternaryOperator(qlMap.get("QLRMC")));
                                qlxxObject.put("bdcqzh", CommonUtil.ternaryOperator(qlMap.get("BDCQZH")));
                                qlrxxlist.add(qlxxObject);
                                listIterator.remove();
                            }
                        }
                    }
                    fwObject.put("qlrxxlist", qlrxxlist);
                    //不是安康项目，才返回权利信息
                    if (!isAnKangArea){
                        fwObject.put("dyaqxxlist", dyaqxxlist);
                        fwObject.put("cfxxlist", cfxxlist);
                        fwObject.put("ygxxlist", ygxxlist);
                        fwObject.put("yyxxlist", yyxxlist);
                    }

                    fwlist.add(fwObject);
                }
                object.put("IsSuccessful", "查询成功");
                //默认查询编号
                object.put("YWBH", "@YWBH@");
                object.put("fwlist", fwlist);
                JSONObject paramJsonObject = JSONObject.parseObject(JSON.toJSONString(param));
                //去掉为空的参数
                if (param.getQlrlist() == null){
                    paramJsonObject.remove("qlrlist");
                }
                if (param.getSlbh() == null){
                    paramJsonObject.remove("slbh");
                }
                if (param.getCxbh() == null){
                    paramJsonObject.remove("cxbh");
                }
                if (param.getSfxsxzxx() == null){
                    paramJsonObject.remove("sfxsxzxx");
                }
                //查询编号
                paramJsonObject.put("zzcxjcxbh", param.getCxbh() != null ? param.getCxbh() : "");
                //查询类型
                paramJsonObject.put("cztype", "2");
                Map<String, Object> ywbhMap = qszmdService.fwqsWebServiceQuery(object.toString(), paramJsonObject.toString());
                String ywbh = CommonUtil.ternaryOperator(ywbhMap.get("cxbh"));
                object.put("YWBH", ywbh);

                //淮安区域添加区分同一个人标识，即 如果名字相同，证件号重复的情况下进行筛选是否是同一个人
                if (isHuaiAnArea) {
                    object.put("IsABnormal", isABnormal);
                }
                responseEntityService.setRecords(fwlist.size());
                responseEntityService.setData(object);
                responseEntityService.setSuccess(true);
            } catch (Exception e) {
                logger.info(e);
                logger.error("msg", e);
                responseEntityService.setSuccess(false);
                object.put("IsSuccessful", "查询失败");
                responseEntityService.setData(object);
            }
        }
        else {
            responseEntityService.setSuccess(false);
            object.put("IsSuccessful", "查询失败");
            responseEntityService.setData(object);
            responseEntityService.setMessage("未获取到任何参数");
        }
        return responseEntityService;
    }

}
