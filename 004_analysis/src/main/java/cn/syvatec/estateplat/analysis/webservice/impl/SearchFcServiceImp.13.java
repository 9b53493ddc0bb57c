package cn.syvatec.estateplat.analysis.webservice.impl;

import cn.syvatec.estateplat.analysis.dao.BdcQszmdDao;
import cn.syvatec.estateplat.analysis.model.Config;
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
import java.util.ArrayList;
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

    private Logger logger = Logger.getLogger(this.getClass());

    /**
     * 按权利人查询房屋权属状态
     */
    private ResponseEntityService getHouseStatusByQlBz(ParamTemplate param,String areacode) {
        ResponseEntityService responseEntityService = new ResponseEntityService();
        String cdsj = responseEntityService.getQqsj();
        JSONObject object = new JSONObject();
        Map<String, Object> paramMap = new HashMap<>();
        if (param != null && param.getQlrlist() != null) {
            StringBuilder sql = new StringBuilder(" and ( 1 = 2");     //权利人拼装sql
            if (param.getQlrlist() != null) {
                List<Map<String, String>> qlrList = JSON.parseObject(JSON.toJSONString(param.getQlrlist()), new TypeReference<List<Map<String, String>>>() {
                });
                String qlrzjh = "";
                String qlr = "";
                String turnedQlrzjh = "";
                for (Map<String, String> map : qlrList) {
                    qlrzjh = StringUtils.deleteWhitespace(map.get("sfzh"));
                    if (areacode.equals("320604")) {
                        qlr = StringUtils.deleteWhitespace(map.get("qlr"));
                        // 单引号转义，防止拼接sql被注入
                        sql.append(" or ( f.qlrmc = '" + StringUtils.replace(qlr, "'", "''") + "'  ");
                    }
                    sql.append(areacode.equals("320604")?" and ( f.qlrzjh = '" + StringUtils.replace(qlrzjh, "'", "''") + "'":" or ( f.qlrzjh = '" + StringUtils.replace(qlrzjh, "'", "''") + "'");
                    turnedQlrzjh = qlrzjh.length() == 18 ? RegexUtils.turnIdCardFrom18To15(qlrzjh) : (qlrzjh.length() == 15 ? RegexUtils.from15to18(19,qlrzjh) : "");  //兼容15位与18位身份证
                    if (StringUtils.isNotBlank(turnedQlrzjh)) {
                        sql.append(" or f.qlrzjh = '" + StringUtils.replace(turnedQlrzjh, "'", "''") + "'");
                    }
                    sql.append(" ) ");
                    if (areacode.equals("320604")) {
                        sql.append(" ) ");
                    }
                }
                paramMap.put("qlrList", qlrList);
            }
            sql.append(" ) ");

            if (StringUtils.isNoneBlank(param.getFwzl())){
                paramMap.put("zl", param.getFwzl());
            }
            paramMap.put("sql", sql);
            //配置相关查询逻辑
            List<Config> queryFwConfigList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("webServiceFwqscx","Config"),"houseStatusByQl");
            if(CollectionUtils.isNotEmpty(queryFwConfigList)){
                for(Config config:queryFwConfigList){
                    if("td".equals(config.getName()) && StringUtils.equalsIgnoreCase("true",String.valueOf(config.getValue()))){     //按权利人查询 土地
                        paramMap.put("td","td");
                    }else if("fw".equals(config.getName()) && StringUtils.equalsIgnoreCase("true",String.valueOf(config.getValue()))){    //按权利人查询 房屋
                        paramMap.put("fw","fw");
                    }else if("dj".equals(config.getName()) && StringUtils.equalsIgnoreCase("true",String.valueOf(config.getValue()))){    //按权利人查询 登记
                        paramMap.put("dj","dj");
                    } else if("sfcxls".equals(config.getName()) && StringUtils.equalsIgnoreCase("false",String.valueOf(config.getValue()))){    //是否查询历史
                        paramMap.put("sfcxls","false");
                    }
                }
            }
            List<Config> zjjzwdyConfigList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("webServiceFwqscx","Config"),"zjjzwdy");
            if(CollectionUtils.isNotEmpty(zjjzwdyConfigList)){
                for(Config config:zjjzwdyConfigList){
                    // 根据名称查询下配置的true或者false的值
                    if("zjjzwdy".equals(config.getName()) && StringUtils.equalsIgnoreCase("false",String.valueOf(config.getValue()))){
                        paramMap.put("zjjzw", "false");
                    }
                }
            }
            List<Config> ygConfigList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("webServiceFwqscx","Config"),"yg");
            if(CollectionUtils.isNotEmpty(ygConfigList)){
                for(Config config : ygConfigList){
                    if("yg".equals(config.getName()) && StringUtils.equalsIgnoreCase("false",String.valueOf(config.getValue()))){     //房屋是否拼装预告信息
                        paramMap.put("yg", "false");
                    }
                }
            }
            List<Config> ycfFwConfigList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("webServiceFwqscx","Config"),"ycf");
            if(CollectionUtils.isNotEmpty(ycfFwConfigList)){
                for(Config config:ycfFwConfigList){
                    if("ycf".equals(config.getName()) && StringUtils.equalsIgnoreCase("false",String.valueOf(config.getValue()))){     //房屋是否拼装预查封信息
                        paramMap.put("ycf", "false");
                    }
                }
            }
            paramMap.put("webServiceCx",true);
            String sfxsxzxx = param.getSfxsxzxx();
            try {
                Map<String, Object> ps = publicQueryService.queryQlidList(paramMap);
                ps.put("webServiceQuery", true);
                ps.put("areaCode", areacode);
                Map<String, Object> emptyMap = new HashMap<>();
                emptyMap.put("qlid", "");
                emptyMap.put("bdcdyid", "");
                List<String> qlidList = (ArrayList<String>) ps.get("qlid");
                List<String> allXsids = (ArrayList<String>) ps.get("allXsids");
                ps.put("cxType", "bdcqlcx");
                Map<String, Map<String, Object>> xzxxJsonList = organizeXzxxForHouseStatus(ps, emptyMap, sfxsxzxx, allXsids, "QLID");
                List<Map<String, Object>> qlrList = bdcQszmdDao.getBdcQlInfoListByQlid(ps);
                List<Map<String, Object>> qllxList = bdcQszmdDao.getQllxAndQlxzByQlid(ps);

                List<Map<String, Object>> fwInfoList = bdcQszmdDao.getFwInofListByQlid(ps);
                List<Map<String, Object>> hyInfoList = bdcQszmdDao.getHyInofListByQlid(ps);
                List<Map<String, Object>> lqInfoList = bdcQszmdDao.getLqInofListByQlid(ps);
                List<Map<String, Object>> tdInfoList = bdcQszmdDao.getTdInofListByQlid(ps);
                List<Map<String, Object>> fsssInfoList = bdcQszmdDao.getFsssXxByQlid(ps);
                Map<String, Map<String, Object>> qlxxMaps = organizeQlrxxForHouseStatus(qlrList, qlidList, "QLID");
                Map<String, Map<String, Object>> fwxxMaps = organizeFwxxForHouseStatus(fwInfoList,hyInfoList,lqInfoList,tdInfoList,qlidList, "QLID",areacode);


                JSONArray qllist = new JSONArray();
                JSONArray emptyArraylist = new JSONArray();
                int i = 1;
                for (String qlid:qlidList) {
                    JSONObject qlObject = new JSONObject();
                    qlObject.put("xh", i++);
                    qlObject.put("qlr", "");
                    qlObject.put("qlrzjh", "");
                    qlObject.put("gyfs", "");
                    qlObject.put("bdcqzh", "");
                    qlObject.put("qllx", "");
                    qlObject.put("qlxz", "");
                    qlObject.put("fwzl", "");
                    qlObject.put("qlbsm", qlid);
                    qlObject.put("hth", "");
                    qlObject.put("djsj", "");
                    qlObject.put("fwyt", "");
                    qlObject.put("qszt", allXsids.contains(qlid)?"现势":"历史");
                    qlObject.put("cdsj", cdsj);
                    qlObject.put("zyzxsj", "");
                    qlObject.put("fj", "");
                    qlObject.put("bdcdyh",""); //不动产单元号
                    qlObject.put("bdclx",""); //不动产类型
                    qlObject.put("cs",""); //层数
                    qlObject.put("mj",""); //面积
                    qlObject.put("tdsyqx",""); //土地使用期限
                    qlObject.put("bz",""); //备注
                    qlObject.put("xzzt","正常(限制状态以登记查询窗口为准)");
                    //拼装权利类型信息
                    if (CollectionUtils.isNotEmpty(qllxList)) {
                        Iterator<Map<String, Object>> listIterator = qllxList.iterator();
                        while (listIterator.hasNext()) {
                            Map<String, Object> qlMap = listIterator.next();
                            if (qlid.equals(CommonUtil.ternaryOperator(qlMap.get("QLID")))) {
                                qlObject.put("qllx", CommonUtil.ternaryOperator(qlMap.get("QLLX")));
                                qlObject.put("qlxz", CommonUtil.ternaryOperator(qlMap.get("QLXZ")));
                                listIterator.remove();
                            }
                        }
                    }
                    if (CollectionUtils.isNotEmpty(tdInfoList)) {
                        //土地信息
                        qlObject.put("tdxxlist",emptyArraylist);
                        Iterator<Map<String, Object>> listIterator = tdInfoList.iterator();
                        JSONArray arrayToUse = new JSONArray();
                        while (listIterator.hasNext()) {
                            Map<String, Object> qlMap = listIterator.next();
                            if (qlid.equals(CommonUtil.ternaryOperator(qlMap.get("QLID")))) {
                                JSONObject objectXx = new JSONObject();
                                objectXx.put("tdzh",CommonUtil.ternaryOperator(qlMap.get("TDZH")));
                                objectXx.put("qdfs",CommonUtil.ternaryOperator(qlMap.get("QDFS")));
                                objectXx.put("tdsykssj",CommonUtil.ternaryOperator(qlMap.get("TDSYKSSJ")));
                                objectXx.put("tdsyjssj",CommonUtil.ternaryOperator(qlMap.get("TDSYJSSJ")));
                                arrayToUse.add(objectXx);
                            }
                        }
                        qlObject.put("tdxxlist",arrayToUse);
                    }else{
                        qlObject.put("tdxxlist",emptyArraylist);
                    }
                    if (CollectionUtils.isNotEmpty(fsssInfoList)) {
                        //附属设施信息
                        qlObject.put("fsssxxlist",emptyArraylist);
                        Iterator<Map<String, Object>> listIterator = fsssInfoList.iterator();
                        JSONArray arrayToUse = new JSONArray();
                        while (listIterator.hasNext()) {
                            Map<String, Object> qlMap = listIterator.next();
                            if (qlid.equals(CommonUtil.ternaryOperator(qlMap.get("QLID")))) {
                                JSONObject objectXx = new JSONObject();
                                objectXx.put("fwyt",CommonUtil.ternaryOperator(qlMap.get("FWYT")));
                                objectXx.put("fwxz",CommonUtil.ternaryOperator(qlMap.get("FWXZ")));
                                objectXx.put("tdsyqx",CommonUtil.ternaryOperator(qlMap.get("TDSYQX")));
                                objectXx.put("bdcdyh",CommonUtil.ternaryOperator(qlMap.get("BDCDYH")));
                                objectXx.put("zcs",CommonUtil.ternaryOperator(qlMap.get("ZCS")));
                                objectXx.put("szc",CommonUtil.ternaryOperator(qlMap.get("SZC")));
                                objectXx.put("mj",CommonUtil.ternaryOperator(qlMap.get("JZMJ")));
                                objectXx.put("tnjzmj",CommonUtil.ternaryOperator(qlMap.get("TNJZMJ")));
                                objectXx.put("ftjzmj",CommonUtil.ternaryOperator(qlMap.get("TNJZMJ")));
                                objectXx.put("fttdmj",CommonUtil.ternaryOperator(qlMap.get("FTTDMJ")));
                                objectXx.put("dytdmj",CommonUtil.ternaryOperator(qlMap.get("DYTDMJ")));
                                objectXx.put("fwzl",CommonUtil.ternaryOperator(qlMap.get("FWZL"))); //坐落
                                arrayToUse.add(objectXx);
                            }
                        }
                        qlObject.put("fsssxxlist",arrayToUse);
                    }else{
                        qlObject.put("fsssxxlist",emptyArraylist);
                    }

                    //房产信息
                    qlObject.put("fwxxlist", emptyArraylist);
                    // 权利人信息
                    qlObject.put("qlrxxlist", emptyArraylist);

                    Map<String, Object> fwxx = fwxxMaps.get(qlid);
                    if (fwxx != null) {
                        qlObject.putAll(fwxx);
                    }
                    //拼装权利人信息
                    Map<String, Object> qlrxx = qlxxMaps.get(qlid);
                    if (qlrxx != null) {
                        qlObject.putAll(qlrxx);
                    }
                    qlObject.put("dyaqxxlist", emptyArraylist);
                    qlObject.put("cfxxlist", emptyArraylist);
                    qlObject.put("ygxxlist", emptyArraylist);
                    qlObject.put("yyxxlist", emptyArraylist);
                    qlObject.put("dyqxxlist", emptyArraylist);
                    Map<String, Object> xzxx = xzxxJsonList.get(qlid);
                    if (xzxx != null) {
                        qlObject.putAll(xzxx);
                    }
                    qllist.add(qlObject);
                }
                object.put("IsSuccessful", "查询成功");
                object.put("YWBH", "@YWBH@");
                object.put("qllist", qllist);
                //保存webservice 调用查询信息
                JSONObject paramJsonObject = JSONObject.parseObject(JSON.toJSONString(param));
                if (param.getQlrlist() == null) {
                    paramJsonObject.remove("qlrlist");
                }
                if (param.getSlbh() == null) {
                    paramJsonObject.remove("slbh");
                }
                if (param.getCxbh() == null) {
                    paramJsonObject.remove("cxbh");
                }
                if (param.getSfxsxzxx() == null) {
                    paramJsonObject.remove("sfxsxzxx");
                }
                paramJsonObject.put("zzcxjcxbh", CommonUtil.ternaryOperator(param.getCxbh()));
                paramJsonObject.put("cztype", "2");
                Map<String, Object> ywbhMap = qszmdService.fwqsWebServiceQuery(object.toString(), paramJsonObject.toString());
                String ywbh = CommonUtil.ternaryOperator(ywbhMap.get("cxbh"));
                object.put("YWBH", ywbh);
                responseEntityService.setRecords(qllist != null ? qllist.size() : 0L);
                responseEntityService.setData(object);
                responseEntityService.setSuccess(true);
            } catch (Exception e) {
                logger.info(e);
                logger.error("msg", e);
                responseEntityService.setSuccess(false);
                object.put("IsSuccessful", "查询失败");
                responseEntityService.setData(object);
            }

        } else {
            responseEntityService.setSuccess(false);
            object.put("IsSuccessful", "查询失败");
            responseEntityService.setData(object);
            responseEntityService.setMessage("未获取到任何参数");
        }
        return responseEntityService;
    }

}
