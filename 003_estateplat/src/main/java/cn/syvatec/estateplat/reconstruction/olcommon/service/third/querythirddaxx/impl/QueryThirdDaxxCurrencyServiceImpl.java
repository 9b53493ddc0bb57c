/*
 * Fetches a rights holder's registration archive records from an external interface and returns
 * them as archive entities. queryDaxxModelList copies the holder's name, id number and project id
 * into a request and calls getDaxxListByQlr. That method posts the request to the endpoint in the
 * JkglModel, or uses a fixed response when the test property is on, and parses the JSON.
 * changeDaxxDataEntity then fills in and normalises each record and its nested holder, mortgage,
 * residence-right and seizure lists. Any failed step yields an empty list, and the records are
 * mapped to ResponseDaDataEntity through a Dozer XML mapping.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.third.querythirddaxx.impl;

import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDjbxxCfxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDjbxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDjbxxDyxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDjbxxJzqxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDjbxxJzqxxJzqrxxDataEntity;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.util.DozerUtils;
import cn.syvatec.estateplat.olcommon.util.TransformUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.querythirddaxx.QueryThirdDaxxService;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Acceptance.dy.DyYwrEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Da.ResponseDaDataEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alnerex.config.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description:获取当事人档案信息通用实现
 */
@Service
public class QueryThirdDaxxCurrencyServiceImpl implements QueryThirdDaxxService {
    /**
     * Shared static logger; it only records the incoming request and the interface address.
     */
    public static final Logger LOGGER =  LoggerFactory.getLogger(QueryThirdDaxxCurrencyServiceImpl.class);

    /**
     * Maps registration records to archive entities using an XML mapping file.
     */
    @Autowired
    DozerUtils dozerUtils;

    /**
     * Sends the HTTP request described by a JkglModel.
     */
    @Autowired
    PublicModelService publicModelService;

    /**
     * Dictionary lookups for region names and code/name conversions, keyed by dictionary type
     * strings.
     */
    @Autowired
    ZdService zdService;

    @Override
    public List<ResponseDaDataEntity> queryDaxxModelList(Map<String, String> requestSqxx, JkglModel jkglModel) {
        // 不输出接口令牌，仅记录接口地址
        LOGGER.info("QueryThirdDaxxCurrencyServiceImpl:{},jkglModel:{}",PublicUtil.getBeanByJsonObj(requestSqxx, Object.class), jkglModel != null ? jkglModel.getJkdz() : null);
        // Starts as an empty list, so the caller gets [] rather than null when the lookup finds
        // nothing or fails.
        List<ResponseDaDataEntity> daxxList = new ArrayList<>();
        List<ResponseDjbxxDataEntity> djbxxDataEntityList = null;
        // Only these three keys are forwarded, so other entries in requestSqxx never reach the
        // external interface.
        Map<String, String> requestOneDaxx = new HashMap<>();
        requestOneDaxx.put("qlrmc", requestSqxx.get("qlrmc"));
        requestOneDaxx.put("qlrzjh", requestSqxx.get("qlrzjh"));
        requestOneDaxx.put("xmid", requestSqxx.get("xmid"));
        djbxxDataEntityList = getDaxxListByQlr(requestOneDaxx, jkglModel);
        if (CollectionUtils.isNotEmpty(djbxxDataEntityList)) {
            // The mapping file path is resolved by DozerUtils; each ResponseDjbxxDataEntity
            // becomes one ResponseDaDataEntity.
            daxxList = dozerUtils.CopyClassAToClassBListByXml(djbxxDataEntityList, ResponseDaDataEntity.class, "daxx/ApplyQueryDjDaxxDozer.xml");
        }
        return daxxList;
    }

    /**
     * 获取档案信息-根据权利人
     * @param requestOneDaxx
     * @param jkglModel
     * @return
     */
    public List<ResponseDjbxxDataEntity> getDaxxListByQlr(Map<String, String> requestOneDaxx, JkglModel jkglModel) {
        // Stays null unless a well-formed successful response is parsed; queryDaxxModelList treats
        // null and empty the same way.
        List<ResponseDjbxxDataEntity> djbxxDataEntityList = null;
        String result = null;
        // All four settings default to empty strings, so a null jkglModel makes the non-blank
        // check below fail and no request is made.
        String jkzddz = "";
        String queryUrl = "";
        String accessToken = "";
        String xzqydm = "";
        if(jkglModel != null){
            queryUrl = jkglModel.getJkdz();
            jkzddz = jkglModel.getJkzddz();
            accessToken = jkglModel.getJktoken();
            xzqydm = jkglModel.getXzqydm();
        }
        // The request body has the form {"head":{"orgid":"","regionCode":""},"data":{...}}; the
        // head values are always sent as empty strings.
        Map paramsMap = new HashMap();
        Map headMap = new HashMap(4);
        headMap.put("orgid", "");
        headMap.put("regionCode", "");
        paramsMap.put("head",headMap);
        // Both the address and the dictionary prefix must be non-blank; otherwise result stays
        // null and the method returns null without any call.
        if(StringUtils.isNoneBlank(queryUrl, jkzddz)){
            paramsMap.put("data", requestOneDaxx);
            // When the property "whole.test.data" is exactly "true", the network call is skipped
            // and the fixed response below is used instead; any other value, or none, sends the
            // real request.
            if(!StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))){
                // The serialised body is posted, and the whole jkglModel is passed so the call
                // gets its endpoint settings.
                result = publicModelService.postByJkglModel(JSON.toJSONString(paramsMap),null,jkglModel);
            }
            if(StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))){
                // Fixed response in the same head/data/sqxx shape as a real reply, used only in
                // test mode so parsing and conversion can run without the remote service.
                result = "{\"head\":{\"msg\":\"\",\"regionCode\":\"\",\"returncode\":\"0000\",\"orgid\":\"\",\"statusCode\":\"0000\"},\"data\":{\"cxbh\":\"档案查询2022096001510\",\"sqxx\":[{\"tdsyjsqx2\":\"\",\"qlrzjhm\":\"\",\"tdsyjsqx3\":\"\",\"tdsyjsqx\":\"2071-12-27\",\"djyy\":\"\",\"certid\":\"ZS503140\",\"zddm\":\"320411002012GB01250\",\"gybl\":\"\",\"qljssj\":\"\",\"ghyt\":\"10\",\"cfxx\":[],\"gyfs\":\"\",\"fwytmc\":\"\",\"bdcdybh\":\"623579\",\"tdsyksqx2\":\"\",\"tdsyksqx3\":\"\",\"bdcdyh\":\"320411002012GB01250F10360046\",\"zsqllx\":\"4\",\"yyxx\":[],\"zdzhyt\":\"住宅用地\",\"fczfzsj\":\"\",\"zdzhmj\":813.11,\"execmark\":\"\",\"tnmj\":0.0,\"dytdmj\":\"0.0\",\"fwxz\":\"\",\"fjh\":\"丙602\",\"tdzh\":\"(2005)0121363\",\"djxx\":[],\"fwlx\":\"\",\"zsyt\":\"\",\"zsid\":\"ZS503140\",\"zsqlxz\":\"\",\"wlc\":\"\",\"zsmj\":\"\",\"cqzh\":\"常房新字00022711\",\"zl\":\"示例小区1幢甲单元101室\",\"qlr\":[{\"qlbl\":\"\",\"qlrzjzl\":\"身份证\",\"cqzh\":\"常房新字00022711\",\"djsj\":\"2005-07-05\",\"qlrmc\":\"王五\",\"qlrzjh\":\"110101199001010011\",\"gybl\":\"\",\"gyfs\":\"\"},{\"qlbl\":\"\",\"qlrzjzl\":\"身份证\",\"cqzh\":\"常房新字00022711-1\",\"djsj\":\"2005-07-05\",\"qlrmc\":\"赵六\",\"qlrzjh\":\"110101199002020022\",\"gybl\":\"\",\"gyfs\":\"共同共有\"}],\"jznf\":\"\",\"tdyt\":\"07\",\"djlx\":\"\",\"bdclx\":\"土地和房屋\",\"xzqhszdm\":\"320411\",\"qlid\":\"\",\"dzwmj\":93.31,\"fj\":\"\",\"dzwyt\":\"住宅\",\"dszcs\":\"\",\"tdytmc\":\"住宅用地\",\"tdsyqzh\":\"\",\"qllx\":\"国有建设用地使用权/房屋所有权\",\"cqly\":\"\",\"qlqtzk\":\"\",\"tnjzmj\":0.0,\"proid\":\"FCXM623579\",\"bz\":\"\",\"tdsymj\":\"\",\"zdzhyt2\":\"\",\"ftmj\":\"\",\"szc\":\"6\",\"jdxzdm\":\"\",\"xzqhmc\":\"新北区\",\"xzqhszmc\":\"新北区\",\"zrzh\":\"6\",\"jzmj\":93.31,\"jzmjhj\":\"137.81\",\"cg\":\"\",\"zdzhyt3\":\"\",\"qlrmc\":\"\",\"ghytmc\":\"住宅\",\"qlxz\":\"出让\",\"zdzhqlxz\":\"出让\",\"qszt\":\"现势\",\"tnmjhj\":\"\",\"zcs\":6,\"qlqssj\":\"\",\"jzqxx\":[],\"djsj\":\"2005-07-05\",\"cx\":\"\",\"tdsyksqx\":\"\",\"dyxx\":[{\"dbfw\":\"详见抵押合同\",\"fj\":\"\",\"zgzqe\":\"\",\"xmid\":\"68VH060213Q9201U\",\"sqlxmc\":\"国有建设用地使用权/房屋所有权房屋抵押权首次登记\",\"qszt\":\"现势\",\"dyjssj\":\"2037-08-30\",\"dyfs\":\"最高额抵押\",\"sfczjzhzxzzrdybdcdyd\":\"是\",\"Bdcdjzmh\":\"苏(2022)常州市不动产证明第0026840号\",\"djsj\":\"2022-08-31\",\"cqzh\":\"常房新字00022711\",\"dykssj\":\"2022-08-30\",\"cqly\":\"1\",\"bdcdybh\":\"623580\",\"dyqrzjh\":\"5ASF453341SQB60B\",\"bdcdyh\":\"320411002012GB01250F10360054\",\"dyqr\":\"江苏江南农村商业银行股份有限公司\",\"dyr\":\"王五,赵六\",\"dymj\":44.5,\"dyje\":178.78},{\"dbfw\":\"详见抵押合同\",\"fj\":\"\",\"zgzqe\":\"\",\"xmid\":\"68VH06026EQ92021\",\"sqlxmc\":\"国有建设用地使用权/房屋所有权房屋抵押权首次登记\",\"qszt\":\"现势\",\"dyjssj\":\"2037-08-30\",\"dyfs\":\"最高额抵押\",\"sfczjzhzxzzrdybdcdyd\":\"是\",\"Bdcdjzmh\":\"苏(2022)常州市不动产证明第0026840号\",\"djsj\":\"2022-08-31\",\"cqzh\":\"常房新字00022711\",\"dykssj\":\"2022-08-30\",\"cqly\":\"1\",\"bdcdybh\":\"623579\",\"dyqrzjh\":\"5ASF453341SQB60B\",\"bdcdyh\":\"320411002012GB01250F10360046\",\"dyqr\":\"江苏江南农村商业银行股份有限公司\",\"dyr\":\"王五,赵六\",\"dymj\":93.31,\"dyje\":178.78}],\"fttdmj\":\"31.6\",\"szmyc\":\"6\",\"fwjg\":\"混合结构\",\"zssyqx\":\"\"},{\"tdsyjsqx2\":\"\",\"qlrzjhm\":\"\",\"tdsyjsqx3\":\"\",\"tdsyjsqx\":\"2071-12-27\",\"djyy\":\"\",\"certid\":\"ZS503140\",\"zddm\":\"320411002012GB01250\",\"gybl\":\"\",\"qljssj\":\"\",\"ghyt\":\"10\",\"cfxx\":[],\"gyfs\":\"\",\"fwytmc\":\"\",\"bdcdybh\":\"623580\",\"tdsyksqx2\":\"\",\"tdsyksqx3\":\"\",\"bdcdyh\":\"320411002012GB01250F10360054\",\"zsqllx\":\"4\",\"yyxx\":[],\"zdzhyt\":\"住宅用地\",\"fczfzsj\":\"\",\"zdzhmj\":813.11,\"execmark\":\"\",\"tnmj\":0.0,\"dytdmj\":\"0.0\",\"fwxz\":\"\",\"fjh\":\"丙602阁\",\"tdzh\":\"(2005)0121363\",\"djxx\":[],\"fwlx\":\"\",\"zsyt\":\"\",\"zsid\":\"ZS503140\",\"zsqlxz\":\"\",\"wlc\":\"\",\"zsmj\":\"\",\"cqzh\":\"常房新字00022711\",\"zl\":\"示例小区1幢甲单元101室\",\"qlr\":[{\"qlbl\":\"\",\"qlrzjzl\":\"身份证\",\"cqzh\":\"常房新字00022711\",\"djsj\":\"2005-07-05\",\"qlrmc\":\"王五\",\"qlrzjh\":\"110101199001010011\",\"gybl\":\"\",\"gyfs\":\"\"},{\"qlbl\":\"\",\"qlrzjzl\":\"身份证\",\"cqzh\":\"常房新字00022711-1\",\"djsj\":\"2005-07-05\",\"qlrmc\":\"赵六\",\"qlrzjh\":\"110101199002020022\",\"gybl\":\"\",\"gyfs\":\"共同共有\"}],\"jznf\":\"\",\"tdyt\":\"07\",\"djlx\":\"\",\"bdclx\":\"土地和房屋\",\"xzqhszdm\":\"320411\",\"qlid\":\"\",\"dzwmj\":44.5,\"fj\":\"\",\"dzwyt\":\"住宅\",\"dszcs\":\"\",\"tdytmc\":\"住宅用地\",\"tdsyqzh\":\"\",\"qllx\":\"国有建设用地使用权/房屋所有权\",\"cqly\":\"\",\"qlqtzk\":\"\",\"tnjzmj\":0.0,\"proid\":\"FCXM623580\",\"bz\":\"\",\"tdsymj\":\"\",\"zdzhyt2\":\"\",\"ftmj\":\"\",\"szc\":\"6\",\"jdxzdm\":\"\",\"xzqhmc\":\"新北区\",\"xzqhszmc\":\"新北区\",\"zrzh\":\"6\",\"jzmj\":44.5,\"jzmjhj\":\"137.81\",\"cg\":\"\",\"zdzhyt3\":\"\",\"qlrmc\":\"\",\"ghytmc\":\"住宅\",\"qlxz\":\"出让\",\"zdzhqlxz\":\"出让\",\"qszt\":\"现势\",\"tnmjhj\":\"\",\"zcs\":6,\"qlqssj\":\"\",\"jzqxx\":[],\"djsj\":\"2005-07-05\",\"cx\":\"\",\"tdsyksqx\":\"\",\"dyxx\":[{\"$ref\":\"$.data.sqxx[0].dyxx[0]\"},{\"$ref\":\"$.data.sqxx[0].dyxx[1]\"}],\"fttdmj\":\"31.6\",\"szmyc\":\"6\",\"fwjg\":\"混合结构\",\"zssyqx\":\"\"}]}}";
            }
        }
        //解析结果处理并返回对应实体类
        if (PublicUtil.isJson(result)) {
            // fastjson resolves "$ref" back-references while parsing. Re-serialising with
            // DisableCircularReferenceDetect writes every repeated object out in full, so
            // parseArray later rebuilds each nested list as real objects instead of reference
            // markers.
            JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(JSON.parseObject(result), SerializerFeature.DisableCircularReferenceDetect));
            // Success needs head and data objects, a "0000" in either statusCode or returncode,
            // and a data.sqxx array. Any missing piece leaves the list null, even if the JSON
            // itself is valid.
            boolean existed = jsonObject.getJSONObject("head")!=null &&
                    jsonObject.getJSONObject("data")!=null &&
                    (StringUtils.equals("0000", jsonObject.getJSONObject("head").getString("statusCode")) ||
                            StringUtils.equals("0000", jsonObject.getJSONObject("head").getString("returncode")))&&
                    jsonObject.getJSONObject("data").getJSONArray("sqxx") != null;
            if (existed) {
                // 转换实体类
                djbxxDataEntityList = JSON.parseArray(jsonObject.getJSONObject("data").getJSONArray("sqxx")
                        .toJSONString(), ResponseDjbxxDataEntity.class);
                // 转换实体类数据
                String cxbh=jsonObject.getJSONObject("data").getString("cxbh");
                // The query number cxbh comes from data, not from each record, so every record in
                // this response gets the same trimmed value.
                djbxxDataEntityList = changeDaxxDataEntity(djbxxDataEntityList,jkzddz,xzqydm,cxbh);
            }
        }
        return djbxxDataEntityList;
    }

    /**
     * 转换实体类数据
     * @param djbxxDataEntityList
     * @param jkzddz
     * @param xzqydm
     * @param cxbh
     * @return
     */
    private List<ResponseDjbxxDataEntity> changeDaxxDataEntity(List<ResponseDjbxxDataEntity> djbxxDataEntityList, String jkzddz,String xzqydm,String cxbh) {
        // Nothing is changed when jkzddz is blank, because the dictionary lookups below build
        // their type names from it; the list is then returned as parsed.
        if(CollectionUtils.isNotEmpty(djbxxDataEntityList) && StringUtils.isNotBlank(jkzddz)){
            // Records are changed in place, and the same list instance is returned.
            for(ResponseDjbxxDataEntity djbxxDataEntity:djbxxDataEntityList){
                //设置行政区
                djbxxDataEntity.setXzqydm(xzqydm);
                // The region name is looked up in the XZQH dictionary from the configured region
                // code, not from any code in the response.
                djbxxDataEntity.setXzqymc(zdService.getRedisUtilsDictMcByDm("XZQH", xzqydm));
                //设置查询编号（截取返回的查询编号前4位之后的部分）
                if (StringUtils.isNotBlank(cxbh) && cxbh.length() > 4) {
                    // The first four characters are dropped. For example, "Q001X2" becomes "X2". A
                    // value of four characters or fewer leaves the record's cxbh unchanged.
                    djbxxDataEntity.setCxbh(cxbh.substring(4,cxbh.length()));
                }
                //处理proid
                if(StringUtils.isBlank(djbxxDataEntity.getProid()) && StringUtils.isNotBlank(djbxxDataEntity.getXmid())){
                    // A blank proid falls back to xmid; an existing proid is never overwritten.
                    djbxxDataEntity.setProid(djbxxDataEntity.getXmid());
                }
                //处理地籍号
                if(StringUtils.isBlank(djbxxDataEntity.getZddm()) && StringUtils.isNotBlank(djbxxDataEntity.getBdcdyh())&&djbxxDataEntity.getBdcdyh().length()>19){
                    // The parcel code is the first 19 characters of the unit number, used only
                    // when that number is longer than 19. A 28-character unit number gives its
                    // 19-character prefix, while one of exactly 19 characters is not used.
                    djbxxDataEntity.setZddm(djbxxDataEntity.getBdcdyh().substring(0,19));
                }
                //处理建造年份
                if(StringUtils.isBlank(djbxxDataEntity.getJgsj()) && StringUtils.isNotBlank(djbxxDataEntity.getJznf())){
                    // Construction time falls back to the build year when it is blank.
                    djbxxDataEntity.setJgsj(djbxxDataEntity.getJznf());
                }
                //处理登记时间
                if(StringUtils.isBlank(djbxxDataEntity.getDjsj()) && StringUtils.isNotBlank(djbxxDataEntity.getFczfzsj())){
                    // Registration time falls back to fczfzsj when it is blank.
                    djbxxDataEntity.setDjsj(djbxxDataEntity.getFczfzsj());
                }
                //处理房屋用途代码
                GxYyZdDz fwytGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(jkzddz + "FWYT", "", djbxxDataEntity.getFwytmc());
                if (fwytGxYyZdDz != null) {
                    djbxxDataEntity.setFwytdm(fwytGxYyZdDz.getSjdm());
                }
                //处理房屋结构
                if(StringUtils.isNotBlank(djbxxDataEntity.getFwjg()) && !PublicUtil.isChinese(djbxxDataEntity.getFwjg())){
                    GxYyZdDz zdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz +"FWJG", djbxxDataEntity.getFwjg(), null);
                    if(null!=zdDz&&StringUtils.isNotBlank(zdDz.getMc())){
                        djbxxDataEntity.setFwjg(zdDz.getMc());
                    }
                }
                // 处理权利人信息
                changeDjbxxDataEntityQlr(djbxxDataEntity,jkzddz);
                // 处理抵押信息
                changeDjbxxDataEntityDyxx(djbxxDataEntity,jkzddz);
                // 处理居住权信息
                changeDjbxxDataEntityJzqxx(djbxxDataEntity,jkzddz);
                // Null nested lists become empty lists, so callers always receive a list for dyxx,
                // cfxx, yyxx, jzqxx and djxx.
                if(CollectionUtils.isEmpty(djbxxDataEntity.getDyxx())){
                    djbxxDataEntity.setDyxx(new ArrayList<>());
                }
                // 处理查封信息
                changeDjbxxDataEntityCfxx(djbxxDataEntity,jkzddz);
                if(CollectionUtils.isEmpty(djbxxDataEntity.getCfxx())){
                    djbxxDataEntity.setCfxx(new ArrayList<>());
                }
                if(CollectionUtils.isEmpty(djbxxDataEntity.getYyxx())){
                    djbxxDataEntity.setYyxx(new ArrayList<>());
                }
                if(CollectionUtils.isEmpty(djbxxDataEntity.getJzqxx())){
                    djbxxDataEntity.setJzqxx(new ArrayList<>());
                }
                if(CollectionUtils.isEmpty(djbxxDataEntity.getDjxx())){
                    djbxxDataEntity.setDjxx(new ArrayList<>());
                }
            }
        }
        return djbxxDataEntityList;
    }

    /**
     * 处理权利人信息
     * @param djbxxDataEntity
     * @param jkzddz
     */
    private void changeDjbxxDataEntityQlr(ResponseDjbxxDataEntity djbxxDataEntity,String jkzddz) {
        // Collects the distinct certificate numbers of the record and its holders, starting with
        // the record's own number so it always comes first.
        List<String> cqzhList=new ArrayList<>();
        if(StringUtils.isNotBlank(djbxxDataEntity.getCqzh())){
            cqzhList.add(djbxxDataEntity.getCqzh());
        }
        // Holders are only changed when jkzddz is non-blank; otherwise bdcqzhs holds just the
        // record's own certificate number.
        if(CollectionUtils.isNotEmpty(djbxxDataEntity.getQlr()) && StringUtils.isNotBlank(jkzddz)){
            for(DyYwrEntity dyYwrEntity:djbxxDataEntity.getQlr()){
                //15位身份证转18位
                boolean sfzjhmzh = (StringUtils.isBlank(dyYwrEntity.getQlrzjzl()) || StringUtils.equals("1",dyYwrEntity.getQlrzjzl())) && StringUtils.isNotBlank(dyYwrEntity.getQlrzjh()) && dyYwrEntity.getQlrzjh().trim().length() == 15;
                if(sfzjhmzh){
                    dyYwrEntity.setQlrzjh(TransformUtil.idCardNumOldChangeNew(dyYwrEntity.getQlrzjh()));
                }
                // Keeps first-seen order and skips duplicates. If the record holds "A" and its
                // holders hold "A" and "A-1", bdcqzhs becomes "A,A-1".
                boolean yzsfcz = StringUtils.isNotBlank(dyYwrEntity.getCqzh()) && !cqzhList.contains(dyYwrEntity.getCqzh());
                if(yzsfcz){
                    cqzhList.add(dyYwrEntity.getCqzh());
                }
                // A holder with no certificate number inherits the record's. This runs after the
                // duplicate check, so inherited numbers are never added twice.
                if(StringUtils.isBlank(dyYwrEntity.getCqzh())){
                    dyYwrEntity.setCqzh(djbxxDataEntity.getCqzh());
                }
            }
        }
        // An empty list gives an empty string, so bdcqzhs is set even when no certificate number
        // exists.
        djbxxDataEntity.setBdcqzhs(StringUtils.join(cqzhList,","));
    }

    /**
     * 抵押信息
     * @param djbxxDataEntity
     * @param jkzddz
     */
    private void changeDjbxxDataEntityDyxx(ResponseDjbxxDataEntity djbxxDataEntity, String jkzddz) {
        // Only mortgages with a non-blank dyje are converted, and only when jkzddz is non-blank.
        // Blank amounts stay as received.
        if(CollectionUtils.isNotEmpty(djbxxDataEntity.getDyxx()) && StringUtils.isNotBlank(jkzddz)){
            for(ResponseDjbxxDyxxDataEntity djbxxDyxxDataEntity:djbxxDataEntity.getDyxx()){
                // 处理金额为元
                if(StringUtils.isNotBlank(djbxxDyxxDataEntity.getDyje())){
                    // The amount string is rewritten with TransformUtil.jeTransYuan, and the
                    // result replaces the original value in place.
                    djbxxDyxxDataEntity.setDyje(TransformUtil.jeTransYuan(djbxxDyxxDataEntity.getDyje()));
                }
            }
        }
    }

    /**
     * 查封信息
     * @param djbxxDataEntity
     * @param jkzddz
     */
    private void changeDjbxxDataEntityCfxx(ResponseDjbxxDataEntity djbxxDataEntity, String jkzddz) {
        // Seizure status codes are turned into labels only when jkzddz is non-blank.
        if(CollectionUtils.isNotEmpty(djbxxDataEntity.getCfxx()) && StringUtils.isNotBlank(jkzddz)){
            for(ResponseDjbxxCfxxDataEntity djbxxCfxxDataEntity:djbxxDataEntity.getCfxx()) {
                if (StringUtils.isNotBlank(djbxxCfxxDataEntity.getQszt())) {
                    // Status "2" becomes "解封", and the continue stops it being overwritten by the
                    // default label below.
                    if (StringUtils.equals("2", djbxxCfxxDataEntity.getQszt())) {
                        djbxxCfxxDataEntity.setQszt("解封");
                        continue;
                    }
                        // Any other non-blank status becomes "查封", so an unexpected code is
                        // labelled as a seizure. A blank status is left unchanged.
                        djbxxCfxxDataEntity.setQszt("查封");
                }
            }
        }
    }

    /**
     * 居住权信息
     * @param djbxxDataEntity
     * @param jkzddz
     */
    private void changeDjbxxDataEntityJzqxx(ResponseDjbxxDataEntity djbxxDataEntity, String jkzddz) {
        // Unlike the other nested-list steps, this one runs whether or not jkzddz is set.
        if(CollectionUtils.isNotEmpty(djbxxDataEntity.getJzqxx())) {
            for (ResponseDjbxxJzqxxDataEntity djbxxJzqxxDataEntity : djbxxDataEntity.getJzqxx()) {
                if (CollectionUtils.isNotEmpty(djbxxJzqxxDataEntity.getJzqrxx())) {
                    // A new name list is built for each residence-right entry, so names from one
                    // entry never leak into another.
                    List<String> jzqrmcs = new ArrayList<>();
                    for (ResponseDjbxxJzqxxJzqrxxDataEntity djbxxJzqxxJzqrxxDataEntity : djbxxJzqxxDataEntity.getJzqrxx()) {
                        jzqrmcs.add(djbxxJzqxxJzqrxxDataEntity.getJzqrmc());
                    }
                    // Names are joined with commas, for example "A,B". StringUtils.join writes a
                    // null name as an empty string, so ["A", null] gives "A,".
                    djbxxJzqxxDataEntity.setJzqrmcs(StringUtils.join(jzqrmcs,","));
                }
            }
        }
    }

}
