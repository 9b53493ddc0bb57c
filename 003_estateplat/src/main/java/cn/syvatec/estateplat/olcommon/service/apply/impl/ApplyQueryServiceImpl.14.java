package cn.syvatec.estateplat.olcommon.service.apply.impl;
import cn.syvatec.estateplat.olcommon.dao.QlrDao;
import cn.syvatec.estateplat.olcommon.entity.GxYyTdxx;
import cn.syvatec.estateplat.olcommon.entity.Public.sfd.SfdEntity;
import cn.syvatec.estateplat.olcommon.entity.Public.sfd.SfdSfxx;
import cn.syvatec.estateplat.olcommon.entity.Zszmxx;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyQueryService;
import cn.syvatec.estateplat.olcommon.service.business.GxYySqxxSfxxService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.TdxxService;
import cn.syvatec.estateplat.olcommon.service.business.TokenModelService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.YyxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxSfxx;
import cn.syvatec.estateplat.register.common.entity.GxyyDjzx;
import cn.syvatec.estateplat.register.common.entity.GxyyYyxx;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ApplyQueryServiceImpl implements ApplyQueryService {
    private static final Logger log4j = LoggerFactory.getLogger(ApplyQueryServiceImpl.class);
    @Autowired
    SqxxService sqxxService;
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    TokenModelService tokenModelService;
    @Autowired
    ZdService zdService;
    @Autowired
    SqlxService sqlxService;
    @Autowired
    TdxxService tdxxService;
    @Autowired
    YyxxService yyxxService;
    @Autowired
    JkglModelService jkglModelService;
    @Autowired
    GxYySqxxSfxxService gxYySqxxSfxxService;
    @Autowired
    QlrDao qlrDao;

    @Override
    public Map sqxxAndSfxxList(Map<String, String> map) {
        String code = "2001";
        String slbh = MapUtils.getString(map, "slbh", "");
        String isdy = MapUtils.getString(map, "isdy", "");
        String sqid = MapUtils.getString(map, "sqid", "");
        Map returnMap = new HashMap<>();
        List<Map> resultList = new ArrayList<Map>();
        List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
        if (CollectionUtils.isNotEmpty(sqxxList)) {
            // The code is "0000" once any sqxx exists, even if the sqid filter leaves resultList
            // empty. "2001" means no sqxx was found for the slbh.
            code = "0000";
            List<GxyyDjzx> gxYyDjzxList = new ArrayList<GxyyDjzx>();
            // The registration-centre name is looked up only for this dwdm and only when the yyxx
            // has a djzxdm. In all other cases djzxmc is left out of sqxxMap.
            if (StringUtils.equals("320800", Constants.register_dwdm)) {
                GxyyYyxx yyxx = yyxxService.getYyxxBySlbh(slbh);
                if (yyxx != null && StringUtils.isNotBlank(yyxx.getDjzxdm())) {
                    HashMap mapGxyyDjzx = new HashMap();
                    mapGxyyDjzx.put("djzxdm", yyxx.getDjzxdm());
                    gxYyDjzxList = zdService.getGxYyDjzxByQyDm(mapGxyyDjzx);
                }
            }
            for (Sqxx sqxx : sqxxList) {
                // In print mode ("0") with an sqid given, only the sqxx with that sqid is
                // returned. The others under the same slbh are skipped.
                if (StringUtils.equals("0", isdy) && StringUtils.isNotBlank(sqid) && !StringUtils.equals(sqid, sqxx.getSqid())) {
                    continue;
                }
                Map resultMap = new HashMap(3);
                Map sqxxMap = new HashMap();
                sqxxMap.put("qlrmc", sqxx.getQlrmc()); // 申请人
                sqxxMap.put("sffbcz", sqxx.getSffbcz());
                sqxxMap.put("sqlx", sqxx.getSqlx());
                String sqlxmc = "";
                Boolean isDy = false;
                Sqlx sqlx = sqlxService.getSqlxByDm(sqxx.getSqlx());
                log4j.info("****sqxxAndSfxxList sqlx:{}", JSONObject.toJSONString(sqlx));
                if (sqlx != null) {
                    if (StringUtils.isNotBlank(sqlx.getMc())) {
                        sqlxmc = sqlx.getMc();
                    }
                    // sfdy "0" marks the application type as a mortgage type.
                    if (StringUtils.equals("0", sqlx.getSfdy())) {
                        isDy = true;
                    }
                    // When sfzh is "0", the sqdjlx type is also checked. That lets a mortgage
                    // sub-type set isDy even if the main type does not.
                    if (StringUtils.equals("0", sqlx.getSfzh())) {
                        Sqlx sqdjlx = sqlxService.getSqlxByDm(sqxx.getSqdjlx());
                        log4j.info("****sqxxAndSfxxList sqdjlx:{}", JSONObject.toJSONString(sqdjlx));
                        if (sqdjlx != null && StringUtils.equals("0", sqdjlx.getSfdy())) {
                            isDy = true;
                        }
                    }
                }
                sqxxMap.put("sqlxmc", sqlxmc);
                String qlrlx = "1"; //默认申请人 默认查户籍 1户籍
                Map qlrParam = Maps.newHashMap();
                qlrParam.put("slbh", slbh);
                qlrParam.put("qlrlx", "1");
                qlrParam.put("sqid", sqxx == null ? null : sqxx.getSqid());
                //根据 slbh ，qlrlx(申请人) 查权利人
                List<Qlr> qlrxxList = qlrDao.selectQlrBySlbh(qlrParam);
                log4j.info("****sqxxAndSfxxList qlrxxList:{}", JSONObject.toJSONString(qlrxxList));
                if (CollectionUtils.isNotEmpty(qlrxxList)) {
                    // Every qlr is checked in turn and qlrlx is never reset. The value left is the
                    // one set by the last check that matched. Within one qlr, the family-member
                    // check runs after the fund check, so "3" wins when both match.
                    for (Qlr qlr : qlrxxList) {
                        boolean isGjj = StringUtils.indexOf(qlr.getQlrmc(), "公积金") > -1;
                        //抵押权人类别为1或权利人名称含公积金时查住房公积金
                        if (StringUtils.equals("1", qlr.getDyqrlb()) || isGjj) {
                            qlrlx = "6"; //代表 查住房公积金
                        }
                        // When isDy is true, a housing-fund qlr only leads to "3" if its dyqrlb is
                        // "2". Otherwise it keeps "6".
                        boolean flag = StringUtils.equals("2", qlr.getDyqrlb()) || (isDy && !isGjj);
                        //抵押权人类别为2或抵押业务（非公积金）时查家庭成员
                        if (flag) {
                            qlrlx = "3"; //代表 查家庭成员
                        }
                    }
                }
                sqxxMap.put("qlrlx", qlrlx); //查询人口信息的查询类型
                sqxxMap.put("sqid", sqxx == null ? null : sqxx.getSqid());
                if (CollectionUtils.isNotEmpty(gxYyDjzxList)) {
                    // Only the first matching centre's name is used.
                    sqxxMap.put("djzxmc", gxYyDjzxList.get(0).getDjzxmc());
                }
                sqxxMap.put("zl", sqxx.getZl());
                sqxxMap.put("bdcdyh", sqxx.getBdcdyh()); //不动产单元号
                sqxxMap.put("jzmj", sqxx.getMj());
                // This lookup uses the request slbh, not the sqxx, so every row gets the same zdmj
                // from the first tdxx record.
                List<GxYyTdxx> tdxxList = tdxxService.queryTdxxBySlbh(map.get("slbh"));
                if (CollectionUtils.isNotEmpty(tdxxList)) {
                    sqxxMap.put("zdmj", tdxxList.get(0).getZdmj());
                } else {
                    sqxxMap.put("zdmj", "");
                }
                // In print mode ("0"), long texts are broken with <br/> every 15, 15 and 20
                // characters. This overwrites the plain values put above.
                if (StringUtils.equals("0", isdy)) {
                    sqxxMap.put("sqlxmc", zdzfchh(sqlxmc, 15));
                    sqxxMap.put("zl", zdzfchh(sqxx.getZl(), 15));
                    sqxxMap.put("bdcdyh", zdzfchh(sqxx.getBdcdyh(), 20));
                }
                resultMap.put("sqxx", sqxxMap);
                HashMap hashMap = new HashMap();
                hashMap.put("slbh", slbh);
                hashMap.put("sqid", sqxx == null ? null : sqxx.getSqid());
                List<GxYySqxxSfxx> sfxxList = gxYySqxxSfxxService.selectGxYySqxxSfxxList(hashMap);
                if (CollectionUtils.isNotEmpty(sfxxList)) {
                    // The total comes from the first sfxx row only. The rows are assumed to carry
                    // the same yjjehj.
                    resultMap.put("yjjehj", sfxxList.get(0).getYjjehj());
                    if (StringUtils.equals("0", isdy)) {
                        for (GxYySqxxSfxx sfxx : sfxxList) {
                            // In print mode the fee item names are wrapped every 8 characters in
                            // place, on the list that is returned.
                            sfxx.setSfxmmc(zdzfchh(sfxx.getSfxmmc(), 8));
                        }
                    }
                    resultMap.put("sfxxList", sfxxList);
                } else {
                    resultMap.put("yjjehj", "");
                    resultMap.put("sfxxList", new ArrayList<GxYySqxxSfxx>());
                }
                resultList.add(resultMap);
            }
        }
        returnMap.put("resultList", resultList);
        returnMap.put("code", code);
        return returnMap;
    }


    @Override
    public Map zszmcx(String slbh, String xzqydm) {
        Map returnMap = Maps.newHashMap();
        String code = "0000";
        List<Zszmxx> data = new ArrayList<Zszmxx>();
        // A blank slbh is rejected with "0001" before any call is made.
        if (StringUtils.isBlank(slbh)) {
            throw new WwException("0001");
        }
        Map requestParam = Maps.newHashMap();
        requestParam.put("wwslbh", slbh);
        String result = null;
        // When whole.test.data is "true", a fixed response is used instead of calling the
        // interface.
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            result = "{\"head\":{\"msg\":\"成功\",\"regionCode\":\"\",\"returncode\":\"0000\",\"orgid\":\"\",\"statusCode\":\"0000\"},\"data\":[{\"gyqkmc\":\"单独所有\",\"fj\":\"\",\"qllxmc\":\"预告\",\"bh\":\"\",\"ytmc\":\"储藏室\",\"qlxzmc\":\"出让/\",\"zl\":\"示例城1幢A101室\",\"qlqtzk\":\"\",\"ywr\":\"公司\",\"qlr\":\"方式\",\"bdcdyh\":\"000000000000GB00000F00000001\",\"syqx\":\"\",\"zmqlhsx\":\"预告\",\"zslx\":2,\"mj\":\"\"},{\"gyqkmc\":\"\",\"fj\":\"\",\"qllxmc\":\"预告\",\"bh\":\"\",\"ytmc\":\"储藏室\",\"qlxzmc\":\"出让/\",\"zl\":\"示例城1幢A101室\",\"qlqtzk\":\"抵押方式:一般抵押\\n担保范围等事项详见合同\",\"ywr\":\"方式\",\"qlr\":\"示例银行股份有限公司\",\"bdcdyh\":\"000000000000GB00000F00000001\",\"syqx\":\"\",\"zmqlhsx\":\"预抵押\",\"zslx\":2,\"mj\":\"\"}]}";
        } else {
            String jkgjz = "wwsq.query.zszmcx.url";
            JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
            String queryUrl = "";
            String accessToken = "";
            // If no interface address is configured for this xzqydm and key, result stays null and
            // the method returns "200213".
            if (jkglModel != null && StringUtils.isNotBlank(jkglModel.getJkdz())) {
                queryUrl = jkglModel.getJkdz();
                accessToken = jkglModel.getJktoken();
                // The token is appended straight onto the trimmed address to form the request URL.
                result = publicModelService.httpClientPost(JSON.toJSONString(requestParam), null, queryUrl.trim() + accessToken, null, null);
            }
        }
        if (null != result && PublicUtil.isJson(result)) {
            Map resultMap = (Map) PublicUtil.getBeanByJsonObj(result, Map.class);
            // A response without a head, or with a head that fails all three checks, still returns
            // "0000" with empty data.
            if (resultMap.containsKey("head")) {
                Map head = (Map) PublicUtil.getBeanByJsonObj(resultMap.get("head"), Map.class);
                // Success is accepted from any one of three head fields. These are status "0",
                // returncode "0000" or statusCode "0000".
                boolean flag = ((head.containsKey("status")
                        && StringUtils.equals("0", CommonUtil.formatEmptyValue(head.get("status")))) //status 为 0 也视为成功
                        || (head.containsKey("returncode")
                        && StringUtils.equals("0000", CommonUtil.formatEmptyValue(head.get("returncode"))))
                        || (head.containsKey("statusCode")
                        && StringUtils.equals("0000", CommonUtil.formatEmptyValue(head.get("statusCode")))));
                if (flag) {
                    List<Zszmxx> zszmxxList = PublicUtil.getBeanListByJsonArray(resultMap.get("data"), Zszmxx.class);
                    if (CollectionUtils.isNotEmpty(zszmxxList)) {
                        for (Zszmxx zszmxx : zszmxxList) {
                            //只保留 zslx 为 2 的记录，并处理其中的回车符
                            if (StringUtils.equals("2", zszmxx.getZslx())) {
                                //将回车转换成html格式的换行
                                if (zszmxx.getFj().contains("\r\n")) {
                                    zszmxx.setFj(zszmxx.getFj().replace("\r\n", "</br>"));
                                }
                                if (zszmxx.getFj().contains("\n")) {
                                    zszmxx.setFj(zszmxx.getFj().replace("\n", "</br>"));
                                }
                                if (zszmxx.getQlqtzk().contains("\r\n")) {
                                    zszmxx.setQlqtzk(zszmxx.getQlqtzk().replace("\r\n", "</br>"));
                                }
                                if (zszmxx.getQlqtzk().contains("\n")) {
                                    zszmxx.setQlqtzk(zszmxx.getQlqtzk().replace("\n", "</br>"));
                                }
                                // The caller's xzqydm is stamped on each record only when given.
                                // Otherwise the value parsed from the response is kept.
                                if (StringUtils.isNotBlank(xzqydm)) {
                                    zszmxx.setXzqydm(xzqydm);
                                }
                                data.add(zszmxx);
                            }
                        }
                    } else {
                        // "2001" means the head reported success but data was empty or missing.
                        code = "2001";
                    }
                }
            }
        } else {
            // "200213" covers both a missing response and a response that is not a JSON object.
            code = "200213";
        }
        returnMap.put("code", code);
        returnMap.put("data", data);
        return returnMap;
    }

    /**
     * 每隔指定长度在字符串中插入换行标签
     *
     * @param hhzfc
     * @param zdwz
     * @return
     */
    private String zdzfchh(String hhzfc, int zdwz) {
        // Null, blank and texts no longer than zdwz are returned unchanged. Only longer texts get
        // break tags.
        if (StringUtils.isNotBlank(hhzfc) && hhzfc.length() > zdwz) {
            StringBuilder sb = new StringBuilder(hhzfc);
            int num = hhzfc.length();
            for (int i = 1; i <= num / zdwz; i++) {
                // Each earlier insert pushes the text right by the 5 characters of "<br/>", so the
                // i-th tag goes at zdwz*i + (i-1)*5. For a 32-character text with zdwz 15, tags go
                // in at 15 and then 35, which gives 15 chars, tag, 15 chars, tag, 2 chars.
                sb.insert(zdwz * i + (i - 1) * 5, "<br/>");
            }
            hhzfc = sb.toString();
        }
        return hhzfc;
    }

    /**
     * 功能描述:  通过四到一接口查询缴费状态，并转化成 0未缴款 1已缴款 2作废
     * @param spxtywh
     * @Return: java.util.HashMap
     */
    public HashMap querysfxxForRd(String spxtywh) {
        HashMap returnMap = new HashMap();
        //请求入参
        Map requestParParameters = Maps.newHashMap();
        requestParParameters.put("spxtywh", spxtywh);
        String result = null;
        // When whole.test.data is "true", a fixed response is used instead of calling the
        // interface.
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            result = "[{\n" +
                    "    \"slbh\": \"20201211160924091\",\n" +
                    "    \"lcmc\": \"商品房买卖转移登记\",\n" +
                    "    \"qlrList\": [\n" +
                    "        {\n" +
                    "            \"qlrmc\": \"张三\",\n" +
                    "            \"frzjzl\": \"\",\n" +
                    "            \"qlrlb\": \"1\",\n" +
                    "            \"zjzl\": \"1\",\n" +
                    "            \"qlrlx\": \"qlr\",\n" +
                    "            \"frdh\": \"13800000001\",\n" +
                    "            \"frmc\": \"\",\n" +
                    "            \"frzjh\": \"\",\n" +
                    "            \"dlrzjzl\": \"\",\n" +
                    "            \"dljg\": \"\",\n" +
                    "            \"txdz\": \"\",\n" +
                    "            \"dlrzjh\": \"\",\n" +
                    "            \"zjh\": \"110101199001010000\",\n" +
                    "            \"dlrdh\": \"\",\n" +
                    "            \"dlrmc\": \"\"\n" +
                    "        },\n" +
                    "        {\n" +
                    "            \"qlrmc\": \"示例置业有限公司\",\n" +
                    "            \"frzjzl\": \"\",\n" +
                    "            \"qlrlb\": \"2\",\n" +
                    "            \"zjzl\": \"7\",\n" +
                    "            \"qlrlx\": \"ywr\",\n" +
                    "            \"frdh\": \"13800000002\",\n" +
                    "            \"frmc\": \"李四\",\n" +
                    "            \"frzjh\": \"\",\n" +
                    "            \"dlrzjzl\": \"\",\n" +
                    "            \"dljg\": \"\",\n" +
                    "            \"txdz\": \"\",\n" +
                    "            \"dlrzjh\": \"\",\n" +
                    "            \"zjh\": \"91000000MA00000000\",\n" +
                    "            \"dlrdh\": \"13800000003\",\n" +
                    "            \"dlrmc\": \"王五\"\n" +
                    "        }\n" +
                    "    ],\n" +
                    "    \"sfxxList\": [\n" +
                    "        {\n" +
                    "            \"sfdwdm\": \"\",\n" +
                    "            \"jfsbm\": \"\",\n" +
                    "            \"bz\": \"\",\n" +
                    "            \"sfzt\": \"1\",\n" +
                    "            \"kpfs\": \"\",\n" +
                    "            \"sfrkhyh\": \"\",\n" +
                    "            \"hj\": \"\",\n" +
                    "            \"sfrkhyhwddm\": \"\",\n" +
                    "            \"fff\": \"张三\",\n" +
                    "            \"fph\": \"\",\n" +
                    "            \"sfztczsj\": \"\",\n" +
                    "            \"hsje\": \"\",\n" +
                    "            \"sfsj\": \"\",\n" +
                    "            \"jkfs\": \"\",\n" +
                    "            \"sfdwmc\": \"\",\n" +
                    "            \"sfdcsr\": \"赵六\",\n" +
                    "            \"sfrzh\": \"00000000000000000\",\n" +
                    "            \"qlrlb\": \"\",\n" +
                    "            \"sfrxm\": \"\",\n" +
                    "            \"sfdfsr\": \"\",\n" +
                    "            \"jfsewmurl\": \"\",\n" +
                    "            \"cztxmbh\": \"\",\n" +
                    "            \"sfztczrxm\": \"\",\n" +
                    "            \"jfrxm\": \"张三\",\n" +
                    "            \"jedw\": \"元\"\n" +
                    "        }\n" +
                    "    ],\n" +
                    "    \"slr\": \"钱七\",\n" +
                    "    \"bdcdyh\": \"000000000000GB00000F00000002\",\n" +
                    "    \"slsj\": \"2020-12-11 04:0924:24\",\n" +
                    "    \"djjg\": \"\",\n" +
                    "    \"zl\": \"示例县示例镇示例路1号示例小区1号楼101室\"\n" +
                    "}]";
        } else {
            String queryUrl = AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.query.sfddy.url"));
            //四到一接口 token
            String accessToken = tokenModelService.getRealestateAccessToken(AppConfig.getPlaceholderValue(AppConfig.getProperty("wwsq.query.sfddy.token.key")));
            // The token is appended straight onto the trimmed address to form the request URL.
            result = publicModelService.httpClientPost(JSON.toJSONString(requestParParameters), null, queryUrl.trim() + accessToken, null, null);
        }
        // An empty response is an error ("2001"), not an empty result.
        if (StringUtils.isBlank(result)) {
            throw new WwException("2001");
        }
        // 返回结果实体初始化
        List<SfdEntity> resultList = new ArrayList<>();
        // The response may be one object or an array of objects. Both are turned into a list of
        // SfdEntity. Anything else throws "200213".
        if (PublicUtil.isJson(result)) {
            //解析返回的结果 (最外层是一个map
            SfdEntity sfdEntity = (SfdEntity) PublicUtil.getBeanByJsonObj(result, SfdEntity.class);
            resultList.add(sfdEntity);
        } else if (PublicUtil.isJsonArray(result)) {
            //解析返回的结果（外面是个数组，每个数组元素是一个map）
            JSONArray entryArray = JSONObject.parseArray(result);
            if (CollectionUtils.isNotEmpty(entryArray)) {
                resultList = PublicUtil.getBeanListByJsonArray(entryArray, SfdEntity.class);
            }
        } else {
            throw new WwException("200213");
        }
        // An empty array or an empty sfxxList gives an empty map, with no jfzt key at all.
        if (CollectionUtils.isNotEmpty(resultList)) {
            SfdEntity sfdEntity = resultList.get(0);
            //取第一条收费信息的收费状态
            if (CollectionUtils.isNotEmpty(sfdEntity.getSfxxList())) {
                // Only the status of the first sfxx of the first entity is reported.
                String jfzt = ((SfdSfxx) sfdEntity.getSfxxList().get(0)).getSfzt(); //缴费状态
                if (StringUtils.isNotBlank(jfzt)) {
                    returnMap.put("jfzt", jfzt);
                    // A status other than 0, 1 or 2 is still returned as jfzt, but without a
                    // jfztmc.
                    if (StringUtils.equals("0", jfzt)) {
                        returnMap.put("jfztmc", "未缴款");
                    } else if (StringUtils.equals("1", jfzt)) {
                        returnMap.put("jfztmc", "已缴款");
                    } else if (StringUtils.equals("2", jfzt)) {
                        returnMap.put("jfztmc", "作废");
                    }
                }
            }
        }
        return returnMap;
    }

}
