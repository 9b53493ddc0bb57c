package cn.syvatec.estateplat.olcommon.service.query.impl;

import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestCqzxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCqzxxDataDetailEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCqzxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.tz.ResponseTzJtzfDataEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.tz.ResponseTzJtzfFzfwDataEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.tz.ResponseTzJtzfFzfwDetailEntity;
import cn.syvatec.estateplat.olcommon.service.core.QueryService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.query.QueryGnService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.NumberToCnUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.register.common.entity.Dict;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Acceptance.dy.DyYwrEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class QueryGnServiceImpl implements QueryGnService {
    @Autowired
    ZdService zdService;
    @Autowired
    QueryService queryService;


    private static final Logger logger = LoggerFactory.getLogger(QueryGnServiceImpl.class);

    /**
     * Builds the housing-count result for the people in requestJtzf. The region code picks one of
     * three paths: 320583 goes to getJtzfKs, the Yangzhou family of codes is handled inline here,
     * and every other region goes to getJtzfTz. Precondition: requestJtzf has at least one map,
     * because its first entry is read before any emptiness check.
     */
    @Override
    public ResponseTzJtzfDataEntity getJtzf(List<Map> requestJtzf, List<JkglModel> jkglModelList) {
        // The region code of the first entry alone decides the path for every entry in the list. A
        // blank code falls back to the configured register code.
        String dwdm = (String) requestJtzf.get(0).get("xzqydm");
        if (StringUtils.isBlank(dwdm)) {
            dwdm = Constants.register_dwdm;
        }
        logger.info("1111111==" + JSON.toJSONString(requestJtzf));
        logger.info("2222222==" + JSON.toJSONString(jkglModelList));
        if (StringUtils.equals(dwdm, "320583")) {//昆山
            return getJtzfKs(requestJtzf, jkglModelList);
        } else if (StringUtils.equals(Constants.register_dwdm, "321000") || StringUtils.equals(dwdm, "321204") ||StringUtils.equals(dwdm, "321283")) {
            ResponseTzJtzfDataEntity yzJtzfDataEntity=new ResponseTzJtzfDataEntity();
            int fzts = 0;
            if(StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))){
                String result="{\"fzts\":1,\"fzfwlist \":[{\"qlrmc\":\"张三\",\"zjlx\":\"身份证\",\"qlrzjh\":\"110000199001010011\",\"houselist\":[{\"qlbl\":null,\"fwzl\":\"示例镇示例村示例巷6\",\"bdcqzh\":\"20170209472\",\"qdfs\":\"划拨\",\"fzwdm\":\"32020500200944411005100002\",\"qlrmcs\":\"张三\",\"ywlxmc\":null,\"jzmj\":240.55,\"sfdz\":null,\"djlx\":\"首次登记/\",\"qdjg\":0,\"tdxz\":\"划拨\",\"qllxmc\":\"集体建设用地使用权/房屋（构筑物）所有权\",\"ghytmc\":\"成套住宅\",\"qlrzjhms\":\"110000199001010011\",\"fwdm\":\"00944411005100002\",\"ghyt\":\"11\",\"djsj\":\"2017年11月14日\"}]}]}";
                yzJtzfDataEntity= (ResponseTzJtzfDataEntity) PublicUtil.getBeanByJsonObj(result,ResponseTzJtzfDataEntity.class);
            }else {
                List<String> xmidList = new ArrayList<>();
                List<ResponseCqzxxDataDetailEntity> cqxxList = new ArrayList<>();
                List<String> ghytList = new ArrayList<>();
                // The values are split on commas without trimming, so each one must match the
                // record's ghyt exactly. When the setting is blank the list stays empty, and an
                // empty list accepts every ghyt in the filters below.
                String ghytStr = AppConfig.getProperty("fwtc.ghyt.select");//参与统计的规划用途配置
                logger.info("ghytStr==" + ghytStr);
                if (StringUtils.isNotBlank(ghytStr)) {
                    ghytList = Arrays.asList(ghytStr.split(","));
                }

                List<String> qllxList = new ArrayList<>();
                // Split the same way as the ghyt setting. An empty list accepts every qllx.
                String qllxStr = AppConfig.getProperty("fwtc.qllx.select");
                logger.info("qllxStr==" + qllxStr);
                if (StringUtils.isNotBlank(qllxStr)) {
                    qllxList = Arrays.asList(qllxStr.split(","));
                }
                // The choose.system setting decides which filter rule applies below. At most one
                // of the two flags is true, and when neither is, the plain ghyt rule is used.
                boolean dj3 = StringUtils.equals(AppConfig.getProperty("choose.system"), "dj3.0");
                boolean jsdj2 = StringUtils.equals(AppConfig.getProperty("choose.system"), "jsdj2.0");
                List<ResponseTzJtzfFzfwDataEntity> fzfwlist = new ArrayList<>();
                if (CollectionUtils.isNotEmpty(requestJtzf)) {
                    for (Map tempRequestJtzf : requestJtzf) {
                        List<ResponseCqzxxDataEntity> responseCqzxxDataEntityList = new ArrayList<>();//查询到的不动产权证信息
                        if(StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))){
                            String testData="{\n" +
                                    "    \"data\": {\n" +
                                    "        \"cqxx\": [\n" +
                                    "            {\n" +
                                    "                \"fczh\": \"苏(2021)扬州市不动产权第0028226号\",\n" +
                                    "                \"djlxmc\": \"转移登记\",\n" +
                                    "                \"sfyy\": \"1\",\n" +
                                    "                \"djyy\": \"商品房买卖\",\n" +
                                    "                \"tdsyjsqx\": \"2052-12-10\",\n" +
                                    "                \"cqlymc\": \"\",\n" +
                                    "                \"ghyt\": \"30\",\n" +
                                    "                \"fwytmc\": \"商业、金融、信息\",\n" +
                                    "                \"zszl\": \"3\",\n" +
                                    "                \"sfyg\": \"1\",\n" +
                                    "                \"bdcdybh\": \"\",\n" +
                                    "                \"fwmc\": \"示例路8-1、8-2、8-3、8-4\",\n" +
                                    "                \"bdcdyh\": \"321004003001GB00033F01020001\",\n" +
                                    "                \"ftjzmj\": 9.52,\n" +
                                    "                \"zdzhmj\": \"160156.24\",\n" +
                                    "                \"mj\": \"383.4\",\n" +
                                    "                \"sfdy\": \"1\",\n" +
                                    "                \"cqlydm\": \"\",\n" +
                                    "                \"sfblysgg\": \"0\",\n" +
                                    "                \"dytdmj\": \"\",\n" +
                                    "                \"fwxz\": \"0\",\n" +
                                    "                \"fjh\": \"104\",\n" +
                                    "                \"yxmid\": \"48H917536TJEE6TP\",\n" +
                                    "                \"fwjgmc\": \"钢筋混凝土结构\",\n" +
                                    "                \"fwlx\": 2,\n" +
                                    "                \"wlc\": \"\",\n" +
                                    "                \"cqzh\": \"苏(2021)扬州市不动产权第0028226号\",\n" +
                                    "                \"zl\": \"示例路8-4号\",\n" +
                                    "                \"fsssxx\": [],\n" +
                                    "                \"qlr\": [\n" +
                                    "                    {\n" +
                                    "                        \"qlbl\": \"\",\n" +
                                    "                        \"qlrzjzl\": \"身份证\",\n" +
                                    "                        \"qlrxz\": \"1\",\n" +
                                    "                        \"cqzh\": \"苏(2021)扬州市不动产权第0028226号\",\n" +
                                    "                        \"qlrxzmc\": \"个人\",\n" +
                                    "                        \"qlrmc\": \"李四\",\n" +
                                    "                        \"qlrlx\": \"qlr\",\n" +
                                    "                        \"qlrzjh\": \"110000199202020022\",\n" +
                                    "                        \"gyfs\": \"单独所有\"\n" +
                                    "                    }\n" +
                                    "                ],\n" +
                                    "                \"fwxzmc\": \"市场化商品房\",\n" +
                                    "                \"jznf\": 2014,\n" +
                                    "                \"djlx\": \"200\",\n" +
                                    "                \"fwlxmc\": 2,\n" +
                                    "                \"bdclx\": \"TDFW\",\n" +
                                    "                \"zsly\": \"2\",\n" +
                                    "                \"qjzl\": \"示例路8-4号\",\n" +
                                    "                \"sfcf\": \"1\",\n" +
                                    "                \"fj\": \"\",\n" +
                                    "                \"dzwmj\": \"383.4\",\n" +
                                    "                \"qllxmc\": \"国有建设用地使用权/房屋所有权\",\n" +
                                    "                \"bh\": \"2021031700340\",\n" +
                                    "                \"dzwyt\": \"30\",\n" +
                                    "                \"sfsd\": \"1\",\n" +
                                    "                \"qllx\": \"4\",\n" +
                                    "                \"tnjzmj\": 373.88,\n" +
                                    "                \"sfjz\": \"1\",\n" +
                                    "                \"szc\": 1,\n" +
                                    "                \"zrzh\": \"102\",\n" +
                                    "                \"jzmj\": \"383.4\",\n" +
                                    "                \"zdqlxzmc\": \"出让\",\n" +
                                    "                \"zdqlxz\": \"102\",\n" +
                                    "                \"cg\": \"\",\n" +
                                    "                \"jgsj\": \"2014-12-26\",\n" +
                                    "                \"ghytmc\": \"商业、金融、信息\",\n" +
                                    "                \"xmid\": \"53HA4513NCJEE9NP\",\n" +
                                    "                \"zcs\": 2,\n" +
                                    "                \"bdclxmc\": \"\",\n" +
                                    "                \"dyh\": \"\",\n" +
                                    "                \"djsj\": \"2021-03-17\",\n" +
                                    "                \"zdytmc\": \"商业用地\",\n" +
                                    "                \"tdsyksqx\": \"\",\n" +
                                    "                \"fttdmj\": 194.9,\n" +
                                    "                \"bdcdyfwlx\": \"4\",\n" +
                                    "                \"szmyc\": \"1/2\",\n" +
                                    "                \"zdyt\": \"901\",\n" +
                                    "                \"fwjg\": \"3\",\n" +
                                    "                \"jyjg\": 502.0,\n" +
                                    "                \"zdmj\": \"160156.24\"\n" +
                                    "            },\n" +
                                    "            {\n" +
                                    "                \"sfcf\": \"1\",\n" +
                                    "                \"fczh\": \"开字2013126438\",\n" +
                                    "                \"fj\": \"该房系王五与赵六共有\\r\\n该房已抵押给中国农业银行股份有限公司扬州广陵支行\",\n" +
                                    "                \"djlxmc\": \"转移登记\",\n" +
                                    "                \"qllxmc\": \"\",\n" +
                                    "                \"zszl\": \"1\",\n" +
                                    "                \"sfyg\": \"1\",\n" +
                                    "                \"bdcdybh\": \"\",\n" +
                                    "                \"bdcdyh\": \"321004001008GB00014F00280086\",\n" +
                                    "                \"sfdy\": \"1\",\n" +
                                    "                \"mj\": \"16.64\",\n" +
                                    "                \"sfblysgg\": \"0\",\n" +
                                    "                \"jzmj\": \"16.64\",\n" +
                                    "                \"xmid\": \"glfc_owner_603181\",\n" +
                                    "                \"bdclxmc\": \"\",\n" +
                                    "                \"djsj\": \"2013-11-26\",\n" +
                                    "                \"zl\": \"测试大道1号（测试花园）28幢车库14、测试大道1号（测试花园）28幢504室、测试大道1号（测试花园）28幢车库17\",\n" +
                                    "                \"qlr\": [\n" +
                                    "                    {\n" +
                                    "                        \"qlbl\": \"单独所有\",\n" +
                                    "                        \"qlrzjzl\": \"身份证\",\n" +
                                    "                        \"qlrxz\": \"个人\",\n" +
                                    "                        \"cqzh\": \"开字2013126438\",\n" +
                                    "                        \"qlrxzmc\": \"\",\n" +
                                    "                        \"qlrmc\": \"李四\",\n" +
                                    "                        \"qlrlx\": \"qlr\",\n" +
                                    "                        \"qlrzjh\": \"110000199202020022\",\n" +
                                    "                        \"gyfs\": \"单独所有\"\n" +
                                    "                    }\n" +
                                    "                ],\n" +
                                    "                \"djlx\": \"转移登记\",\n" +
                                    "                \"bdcdyfwlx\": \"4\",\n" +
                                    "                \"bdclx\": \"TDFW\",\n" +
                                    "                \"zsly\": \"3\",\n" +
                                    "                \"qjzl\": \"测试大道1号(测试花园)28幢504室\"\n" +
                                    "            }\n" +
                                    "        ]\n" +
                                    "    },\n" +
                                    "    \"head\": {\n" +
                                    "        \"orgid\": \"\",\n" +
                                    "        \"regionCode\": \"\",\n" +
                                    "        \"returncode\": \"0000\",\n" +
                                    "        \"statusCode\": \"0000\"\n" +
                                    "    }\n" +
                                    "}";
                            JSONObject objectNew=JSONObject.parseObject(testData);
                            List<ResponseCqzxxDataDetailEntity> lists= JSON.parseArray(objectNew.getJSONObject("data").getJSONArray("cqxx").toString(),ResponseCqzxxDataDetailEntity.class);
                            ResponseCqzxxDataEntity cqzxxDataEntity=new ResponseCqzxxDataEntity();
                            cqzxxDataEntity.setCqxx(lists);
                            responseCqzxxDataEntityList.add(cqzxxDataEntity);
                        }else {
                            // For each person, one certificate query is sent per interface config
                            // in jkglModelList. The responses are kept in the same order, and a
                            // person may get several result groups.
                            for (int i = 0; i < jkglModelList.size(); i++) {
                                RequestCqzxxDataEntity requestCqzxxDataEntity = new RequestCqzxxDataEntity();
                                requestCqzxxDataEntity.setGxrmc(CommonUtil.formatEmptyValue(tempRequestJtzf.get("qlrmc")));//关系人名称
                                requestCqzxxDataEntity.setGxrzjh(CommonUtil.formatEmptyValue(tempRequestJtzf.get("qlrzjh")));//关系人证件号
                                // Only 321283 sets isTx on the query.
                                if (StringUtils.equals(dwdm, "321283")) {
                                    requestCqzxxDataEntity.setIsTx("true");
                                }
                                logger.info("requestCqzxxDataEntityrequestCqzxxDataEntityrequestCqzxxDataEntity==" + JSON.toJSONString(requestCqzxxDataEntity));
                                ResponseCqzxxDataEntity cqzxxDataEntity = queryService.getAcceptanceWwsqCqzxx(requestCqzxxDataEntity, jkglModelList.get(i));
                                responseCqzxxDataEntityList.add(cqzxxDataEntity);
                            }
                        }
                        for (int j = 0; j < responseCqzxxDataEntityList.size(); j++) {
                            List<ResponseTzJtzfFzfwDetailEntity> tempFzfwDetailList = new ArrayList<>();
                            ResponseCqzxxDataEntity responseCqzxxDataEntity = responseCqzxxDataEntityList.get(j);
                            // A null response, or one with no cqxx, is skipped before a group is
                            // created. A person whose responses are all empty therefore gets no
                            // fzfwlist entry.
                            if (responseCqzxxDataEntity == null || CollectionUtils.isEmpty(responseCqzxxDataEntity.getCqxx())) {
                                continue;
                            }
                            for (ResponseCqzxxDataDetailEntity responseCqzxxDataDetailEntity : responseCqzxxDataEntity.getCqxx()) {
                                String bdcdyh = responseCqzxxDataDetailEntity.getBdcdyh();
                                String zdqlxzmc = responseCqzxxDataDetailEntity.getZdqlxzmc();
                                //是否为集体土地上的不动产
                                boolean zjd = (StringUtils.isNotBlank(bdcdyh) && bdcdyh.contains("J")) || (StringUtils.isNotBlank(zdqlxzmc) && zdqlxzmc.contains("集体"));
                                //除321283外按权利类型或规划用途过滤
                                boolean iszf = !StringUtils.equals(dwdm, "321283");
                                // For 321283, iszf starts false and never becomes true. All its
                                // records go to the else branch, where the collective-land test
                                // has no effect.
                                if (iszf) {
                                    if (dj3) {
                                        // In dj3.0 mode a record passes when its qllx is listed,
                                        // when the list is empty, or when the record's qllx is
                                        // blank.
                                        iszf = (CollectionUtils.isNotEmpty(qllxList) && qllxList.contains(responseCqzxxDataDetailEntity.getQllx())) || CollectionUtils.isEmpty(qllxList) || StringUtils.isBlank(responseCqzxxDataDetailEntity.getQllx()) ? true : false;
                                    } else if (jsdj2) {
                                        // In jsdj2.0 mode only TDFW records pass. After that, the
                                        // ghyt rule is applied with a blank ghyt accepted.
                                        iszf = StringUtils.equals(responseCqzxxDataDetailEntity.getBdclx(), "TDFW");
                                        if (iszf) {
                                            iszf = (CollectionUtils.isNotEmpty(ghytList) && ghytList.contains(responseCqzxxDataDetailEntity.getGhyt())) || CollectionUtils.isEmpty(ghytList) || StringUtils.isBlank(responseCqzxxDataDetailEntity.getGhyt()) ? true : false;
                                        }
                                    } else {
                                        // In every other mode a blank ghyt fails whenever a ghyt
                                        // list is configured.
                                        iszf = (CollectionUtils.isNotEmpty(ghytList) && ghytList.contains(responseCqzxxDataDetailEntity.getGhyt())) || CollectionUtils.isEmpty(ghytList);
                                    }
                                }
                                if (Boolean.FALSE.equals(zjd) && iszf) {
                                    logger.info("3333333333333");
                                    // Records are counted once per xmid across all people and all
                                    // queries, so fzts is the number of distinct accepted xmids. A
                                    // repeated xmid still adds a row to the house list.
                                    if (!xmidList.contains(responseCqzxxDataDetailEntity.getXmid())) {
                                        cqxxList.add(responseCqzxxDataDetailEntity);//防止项目id前后一致导致码数错乱
                                    }
                                    // The xmid is recorded even when it was already present. The
                                    // list only grows; it is never used for its length.
                                    xmidList.add(responseCqzxxDataDetailEntity.getXmid());
                                    ResponseTzJtzfFzfwDetailEntity responseTzJtzfFzfwDetailEntity = new ResponseTzJtzfFzfwDetailEntity();
                                    responseTzJtzfFzfwDetailEntity.setFwzl(responseCqzxxDataDetailEntity.getZl());
                                    responseTzJtzfFzfwDetailEntity.setJzmj(responseCqzxxDataDetailEntity.getMj());

                                    responseTzJtzfFzfwDetailEntity.setQllxmc(responseCqzxxDataDetailEntity.getQllx());
                                    responseTzJtzfFzfwDetailEntity.setGhytmc(responseCqzxxDataDetailEntity.getGhytMc());
                                    responseTzJtzfFzfwDetailEntity.setGhyt(responseCqzxxDataDetailEntity.getGhyt());

                                    responseTzJtzfFzfwDetailEntity.setDjsj(responseCqzxxDataDetailEntity.getDjsj());
                                    //先加一个
                                    List<String> qlrmcs = new ArrayList<>();
                                    List<String> qlrzjhms = new ArrayList<>();
                                    List<String> qlbls = new ArrayList<>();
                                    List<String> bdcqzhs = new ArrayList<>();
                                    // The certificate numbers start with fczh. Any non-blank cqzh
                                    // from an owner that is not already present is appended.
                                    // Example: fczh "A" with owners whose cqzh are "A" and "B"
                                    // gives "A,B".
                                    bdcqzhs.add(responseCqzxxDataDetailEntity.getFczh());
                                    // Owner names, ID numbers and shares are joined in owner order
                                    // without removing duplicates. A null share becomes an empty
                                    // slot in the joined string.
                                    for (DyYwrEntity qlrEntity : responseCqzxxDataDetailEntity.getQlr()) {
                                        qlrmcs.add(qlrEntity.getQlrmc());
                                        qlrzjhms.add(qlrEntity.getQlrzjh());
                                        qlbls.add(qlrEntity.getQlbl());
                                        //如果查出来的权利人的不动产权证号和不动产权证号不一样也用逗号隔开
                                        boolean yzsfcz = StringUtils.isNotBlank(qlrEntity.getCqzh()) && !bdcqzhs.contains(qlrEntity.getCqzh());
                                        if (yzsfcz) {
                                            bdcqzhs.add(qlrEntity.getCqzh());
                                        }
                                    }
                                    responseTzJtzfFzfwDetailEntity.setBdcqzh(StringUtils.join(bdcqzhs, ","));
                                    responseTzJtzfFzfwDetailEntity.setQlrmcs(StringUtils.join(qlrmcs, ","));
                                    responseTzJtzfFzfwDetailEntity.setQlrzjhms(StringUtils.join(qlrzjhms, ","));
                                    responseTzJtzfFzfwDetailEntity.setQlbl(StringUtils.join(qlbls, ","));
                                    tempFzfwDetailList.add(responseTzJtzfFzfwDetailEntity);
                                } else {
                                    if (StringUtils.equals(dwdm, "321283")) {
                                        logger.info("12323132131232312");
                                        // For 321283 only the count is filtered. A record is
                                        // counted when its xmid is new, its ghyt is listed (or no
                                        // list is set) and its qllx is listed (or no list is set).
                                        // Unlike the dj3.0 and jsdj2.0 rules, a blank ghyt or qllx
                                        // fails when a list is set.
                                        boolean flag = !xmidList.contains(responseCqzxxDataDetailEntity.getXmid())
                                                && ((CollectionUtils.isNotEmpty(ghytList) && ghytList.contains(responseCqzxxDataDetailEntity.getGhyt())) || CollectionUtils.isEmpty(ghytList))
                                                && ((CollectionUtils.isNotEmpty(qllxList) && qllxList.contains(responseCqzxxDataDetailEntity.getQllx())) || CollectionUtils.isEmpty(qllxList));
                                        if (flag)
                                            cqxxList.add(responseCqzxxDataDetailEntity);//防止项目id前后一致导致码数错乱
                                        // The xmid is recorded even when the record was not
                                        // counted, so a later record with the same xmid is never
                                        // counted either.
                                        xmidList.add(responseCqzxxDataDetailEntity.getXmid());
                                        // Every 321283 record becomes a house row whether or not
                                        // it passed the count filter.
                                        ResponseTzJtzfFzfwDetailEntity responseTzJtzfFzfwDetailEntity = new ResponseTzJtzfFzfwDetailEntity();
                                        responseTzJtzfFzfwDetailEntity.setFwzl(responseCqzxxDataDetailEntity.getZl());
                                        responseTzJtzfFzfwDetailEntity.setJzmj(responseCqzxxDataDetailEntity.getMj());
                                        responseTzJtzfFzfwDetailEntity.setQllxmc(responseCqzxxDataDetailEntity.getQllx());
                                        responseTzJtzfFzfwDetailEntity.setGhytmc(responseCqzxxDataDetailEntity.getGhytMc());
                                        responseTzJtzfFzfwDetailEntity.setGhyt(responseCqzxxDataDetailEntity.getGhyt());

                                        responseTzJtzfFzfwDetailEntity.setDjsj(responseCqzxxDataDetailEntity.getDjsj());
                                        //先加一个
                                        List<String> qlrmcs = new ArrayList<>();
                                        List<String> qlrzjhms = new ArrayList<>();
                                        List<String> qlbls = new ArrayList<>();
                                        List<String> bdcqzhs = new ArrayList<>();
                                        bdcqzhs.add(responseCqzxxDataDetailEntity.getFczh());
                                        for (DyYwrEntity qlrEntity : responseCqzxxDataDetailEntity.getQlr()) {
                                            qlrmcs.add(qlrEntity.getQlrmc());
                                            qlrzjhms.add(qlrEntity.getQlrzjh());
                                            qlbls.add(qlrEntity.getQlbl());
                                            //如果查出来的权利人的不动产权证号和不动产权证号不一样也用逗号隔开
                                            boolean yzsfcz = StringUtils.isNotBlank(qlrEntity.getCqzh()) && !bdcqzhs.contains(qlrEntity.getCqzh());
                                            if (yzsfcz) {
                                                bdcqzhs.add(qlrEntity.getCqzh());
                                            }
                                        }
                                        responseTzJtzfFzfwDetailEntity.setBdcqzh(StringUtils.join(bdcqzhs, ","));
                                        responseTzJtzfFzfwDetailEntity.setQlrmcs(StringUtils.join(qlrmcs, ","));
                                        responseTzJtzfFzfwDetailEntity.setQlrzjhms(StringUtils.join(qlrzjhms, ","));
                                        responseTzJtzfFzfwDetailEntity.setQlbl(StringUtils.join(qlbls, ","));
                                        tempFzfwDetailList.add(responseTzJtzfFzfwDetailEntity);
                                    }
                                }

                            }
                            logger.info("444444444444");
                            // One group is made per non-empty response, carrying the requesting
                            // person's name and ID number. The ID type fields are always left
                            // empty.
                            ResponseTzJtzfFzfwDataEntity responseTzJtzfFzfwDataEntity = new ResponseTzJtzfFzfwDataEntity();
                            responseTzJtzfFzfwDataEntity.setQlrmc(CommonUtil.formatEmptyValue(tempRequestJtzf.get("qlrmc")));
                            responseTzJtzfFzfwDataEntity.setZjlxmc("");
                            responseTzJtzfFzfwDataEntity.setZjlxdm("");
                            responseTzJtzfFzfwDataEntity.setQlrzjh(CommonUtil.formatEmptyValue(tempRequestJtzf.get("qlrzjh")));
                            responseTzJtzfFzfwDataEntity.setHouselist(tempFzfwDetailList);
                            fzfwlist.add(responseTzJtzfFzfwDataEntity);
                        }
                    }
                    // fzts stays 0 when no record was counted.
                    if (CollectionUtils.isNotEmpty(cqxxList)) {
                        fzts = cqxxList.size();
                    }
                    yzJtzfDataEntity.setFzfwlist(fzfwlist);
                }
            }

            // The count is stored as a decimal string, which is what the Integer.parseInt calls
            // below rely on.
            yzJtzfDataEntity.setFzts(String.valueOf(fzts));
            String qlrlx="";
            String fztsZw = "";
            // qlrlx is read from the first request entry only and applies to the whole result.
            if (CollectionUtils.isNotEmpty(requestJtzf) && requestJtzf.get(0).containsKey("qlrlx")) {
                qlrlx = CommonUtil.formatEmptyValue(requestJtzf.get(0).get("qlrlx"));
            }
            // For a 321000 deployment the count is always converted, zero included. When qlrlx is
            // "1" one is added first. Example: a count of 2 with qlrlx "1" converts "3".
            if (StringUtils.equals(Constants.register_dwdm, "321000")) {
                if (StringUtils.isNotBlank(qlrlx) && StringUtils.equals(qlrlx, "1")) {
                    int fwtc = Integer.parseInt(yzJtzfDataEntity.getFzts());
                    int total = fwtc + 1;
                    fztsZw = NumberToCnUtil.convert(String.valueOf(total));
                } else {
                    fztsZw = NumberToCnUtil.convert(yzJtzfDataEntity.getFzts());
                }
            } else {
                // For the other regions a non-zero count is converted, again plus one when qlrlx
                // is "1".
                if (StringUtils.isNotBlank(yzJtzfDataEntity.getFzts()) && !StringUtils.equals(yzJtzfDataEntity.getFzts(), "0")) {
                    if (StringUtils.isNotBlank(qlrlx) && StringUtils.equals(qlrlx, "1")) {
                        int fwtc = Integer.parseInt(yzJtzfDataEntity.getFzts());
                        int total = fwtc + 1;
                        fztsZw = NumberToCnUtil.convert(String.valueOf(total));
                    } else {
                        fztsZw = NumberToCnUtil.convert(yzJtzfDataEntity.getFzts());
                    }
                } else if (StringUtils.equals(yzJtzfDataEntity.getFzts(), "0")) {
                    if (StringUtils.isNotBlank(qlrlx) && StringUtils.equals(qlrlx, "1")) {
                        fztsZw = "一";
                    }
                }
            }

            // The dictionary lookup runs only when the converted text passes PublicUtil.isChinese.
            if (PublicUtil.isChinese(fztsZw)) {
                List<Dict> dictList = zdService.getRedisUtilsDictByMap("FWTC", "", "");
                if (CollectionUtils.isNotEmpty(dictList)) {
                    String fwtcdm = "";
                    String fwtcmc = "";
                    for (Dict dict : dictList) {
                        // Matching is by substring, with no break. Any FWTC name that contains
                        // fztsZw matches, and the last such entry in dictList order wins.
                        if (dict.getMc().contains(fztsZw)) {
                            yzJtzfDataEntity.setFwtcdm(dict.getDm());
                            yzJtzfDataEntity.setFwtcmc(dict.getMc());
                        }
                        //未匹配到时默认取“其他/其它”项
                        if (dict.getMc().contains("其他") || dict.getMc().contains("其它")) {
                            fwtcdm = dict.getDm();
                            fwtcmc = dict.getMc();
                        }
                    }
                    // The fallback applies only when nothing matched. If no fallback entry exists
                    // either, both fields are set to empty strings.
                    if (StringUtils.isBlank(yzJtzfDataEntity.getFwtcdm())) {
                        yzJtzfDataEntity.setFwtcdm(fwtcdm);
                        yzJtzfDataEntity.setFwtcmc(fwtcmc);
                    }
                }
            }

            return yzJtzfDataEntity;
        } else {
            return getJtzfTz(requestJtzf, jkglModelList);
        }
    }

}
