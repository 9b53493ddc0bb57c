/*
 * Fetches property-registration data from external endpoints configured per region and interface
 * key, parses each JSON reply into response entities, and replaces raw code or name fields with
 * dictionary entries. Each public method reads the endpoint address, the dictionary prefix jkzddz
 * and the token from a JkglModel, then posts the request. When the whole.test.data property is
 * "true", it uses an embedded JSON literal instead. It checks the reply's status fields and hands
 * the parsed entities to a private change... helper. Those helpers query zdService with jkzddz
 * plus a category suffix such as "FWJG" and, on a hit, copy the entry's dm and mc into the entity
 * in place. Nothing is kept between calls beyond the injected services.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.third.impl;

import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseHslistMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Query.ResponseYcFwxxEntity;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.TokenModelService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.util.DozerUtils;
import cn.syvatec.estateplat.olcommon.util.TransformUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.ApplyQueryDjCqxxService;
import cn.syvatec.estateplat.register.common.entity.GxYySqxxDyxx;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.dj3.response.ResponseDj3CqzxxDataEntity;
import cn.syvatec.estateplat.register.common.entity.dj3.response.ResponseDj3YgxxDataEntity;
import cn.syvatec.estateplat.register.common.entity.djtz.response.ResponseTzDjzlCfxxDataEntity;
import cn.syvatec.estateplat.register.common.entity.djtz.response.ResponseTzDjzlDataEntity;
import cn.syvatec.estateplat.register.common.entity.djtz.response.ResponseTzDjzlDyxxDataEntity;
import cn.syvatec.estateplat.register.common.entity.djtz.response.ResponseTzDjzlQlrDataEntity;
import cn.syvatec.estateplat.register.common.entity.djtz.response.ResponseTzLpxxDataEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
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
 * Spring singleton with no mutable fields of its own, so concurrent requests share only the
 * injected services. Each public method works out its configuration from the JkglModel on every
 * call.
 */
@Service
public class ApplyQueryDjCqxxServiceImpl implements ApplyQueryDjCqxxService {

    private static final Logger LOGGER = LoggerFactory.getLogger(ApplyQueryDjCqxxServiceImpl.class);

    @Autowired
    DozerUtils dozerUtils;

    @Autowired
    TokenModelService tokenModelService;

    /**
     * Performs every outbound request in this class, either through postByJkglModel with the whole
     * model or through httpClientPost with an explicit URL.
     */
    @Autowired
    PublicModelService publicModelService;

    /**
     * Dictionary source for all code and name rewriting. getRedisGxYyZdDzBySjdmMc takes a category
     * key built as jkzddz plus a suffix, then a code, then a name, and returns null on a miss.
     * getRedisUtilsDictMcByDm maps a region code to its name.
     */
    @Autowired
    ZdService zdService;

    /**
     * Resolves the JkglModel from a region code and interface key. Among the shown methods, only
     * getTzCqxxListByCqzs calls it; the others receive a ready model.
     */
    @Autowired
    JkglModelService jkglModelService;

    /**
     * Returns the owner-certificate records for the request, already translated through the
     * dictionary. It returns null when the model lacks an address or jkzddz, when the reply is not
     * JSON, when code is not "0", when data is missing, or when data is neither an array nor an
     * object.
     */
    @Override
    public List<ResponseTzDjzlDataEntity> getTzCqxxListByCqzs(Map<String,String> requestCqzs,String xzqydm,String jkgjz) {
        List<ResponseTzDjzlDataEntity> djzlDataEntityList = null;
        String result = null;
        // A null model leaves queryUrl and jkzddz empty, so the isNoneBlank check below fails and
        // the method logs and returns null without any request.
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm,jkgjz);
        String jkzddz = "";
        String queryUrl = "",accessToken = "";
        if(jkglModel !=  null){
            queryUrl = jkglModel.getJkdz();
            jkzddz = jkglModel.getJkzddz();
            accessToken = jkglModel.getJktoken();
        }
        // Both the address and the dictionary prefix must be non-blank before any call is made,
        // because the translation helpers need jkzddz to build their category keys.
        if (StringUtils.isNoneBlank(queryUrl,jkzddz)) {
            if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                result = "{\"code\":0,\"msg\":\"查询成功\",\"data\":[{\"QLLX\":\"国有建设用地使用权/房屋（构筑物）所有权\",\"CQZH\":\"苏(2017)泰州不动产权第0067925号\",\"YWLX\":\"转移登记\",\"FJ\":null,\"FJH\":\"302\",\"TDSYQMJ\":30.6,\"YYXX\":null,\"FTMJ\":12.05,\"ZDMJ\":12.05,\"ZCS\":\"5\",\"BDCLX\":\"包含土地、包含建筑物\",\"ZRZH\":\"0033\",\"SJC\":\"3\",\"BDCDYH\":\"321202100201GB00001F00330302\",\"JZMJ\":142.29,\"MYC\":\"3\",\"QLR\":[{\"QLBL\":null,\"CQZH\":\"苏(2017)泰州不动产权第0067925号\",\"QLRMC\":\"张三\",\"GYFS\":\"共同共有\",\"QLRZJZL\":\"身份证\",\"QLRZJH\":\"110101199001010011\"},{\"QLBL\":null,\"CQZH\":\"苏(2017)泰州不动产权第0067925号\",\"QLRMC\":\"李四\",\"GYFS\":\"共同共有\",\"QLRZJZL\":\"身份证\",\"QLRZJH\":\"110101199001010022\"}],\"TDDYMJ\":0,\"QLQSSJ\":\"2006-06-17 00:00:00\",\"YT\":\"城镇住宅用地\",\"JZND\":null,\"TDQLLX\":\"国有建设用地使用权\",\"TDYT\":\"城镇住宅用地\",\"TDFTMJ\":30.6,\"FWJG\":\"混合结构\",\"TNMJ\":130.24,\"QLJSSJ\":\"2076-06-16 00:00:00\",\"ZL\":\"示例小区1幢101室\",\"FWXZ\":\"市场化商品房\",\"DJLX\":\"转移登记\",\"DYXX\":[],\"FCZFZSJ\":\"2017-11-23 00:00:00\",\"QLXZ\":\"出让\",\"FWDM\":\"FHID600199243\",\"FWLX\":null,\"CFXX\":null,\"DJSJ\":\"2017-11-22 16:01:03\"}]}";
            } else {
                // The request map is serialized as the JSON body. Address and token handling are
                // left to postByJkglModel, which is why accessToken is not used here.
                result = publicModelService.postByJkglModel(JSON.toJSONString(requestCqzs), null, jkglModel);
            }
        } else {
            LOGGER.error("getTzCqxxListByCqzs wwsq.query.cqzs.url(wwsq.query.ygcx.url)或者wwsq.query.cqzs.token.key 配置为空");
        }
        // isJson guards the parse: a null result from the configuration branch or a non-JSON reply
        // skips parsing and the method returns null.
        if(PublicUtil.isJson(result)){
            JSONObject jsonObject = JSON.parseObject(result);
            // code is compared through toString, so both a numeric 0 (as in the embedded literal)
            // and a string "0" are accepted.
            if(jsonObject.get("code") != null && StringUtils.equals("0",jsonObject.get("code").toString())
                 && jsonObject.get("data") != null){
                Object listArray = jsonObject.get("data");
                // The endpoint may return data either as an array of records or as one bare
                // record. Both shapes end up as a list for the caller.
                if(listArray instanceof JSONArray){
                    djzlDataEntityList = JSON.parseArray(jsonObject.getJSONArray("data").toString(), ResponseTzDjzlDataEntity.class);
                    djzlDataEntityList = changeTzDjzlDataEntity(djzlDataEntityList,jkzddz,xzqydm);
                }else if(listArray instanceof JSONObject){
                    // A single-object reply is wrapped in a one-element list so the translation
                    // helper and the caller see the same shape as the array case.
                    djzlDataEntityList = new ArrayList<>();
                    ResponseTzDjzlDataEntity tzDjzlDataEntity = JSON.parseObject(listArray.toString(),ResponseTzDjzlDataEntity.class);
                    djzlDataEntityList.add(tzDjzlDataEntity);
                    djzlDataEntityList = changeTzDjzlDataEntity(djzlDataEntityList,jkzddz,xzqydm);
                }else {
                    LOGGER.error("返回参数非法，不满足JSONArray和JSONObject:{}",queryUrl);
                }
            }
        }
        return djzlDataEntityList;
    }

    /**
     * Translates each record's coded text fields by name. It passes "" as the code and the current
     * text as the name; on a hit it stores dm in the matching ...dm field and overwrites the text
     * with the canonical mc. A miss leaves both fields as they were. With an empty list or blank
     * jkzddz the input is returned untouched, and xzqydm is not stamped either.
     */
    private List<ResponseTzDjzlDataEntity> changeTzDjzlDataEntity(List<ResponseTzDjzlDataEntity> djzlDataEntities,String jkzddz,String xzqydm){
        if(CollectionUtils.isNotEmpty(djzlDataEntities) && StringUtils.isNotBlank(jkzddz)){
            for(ResponseTzDjzlDataEntity djzlDataEntity : djzlDataEntities){
                // The category key is the interface's dictionary prefix plus "BDCLX". A prefix X
                // yields "XBDCLX", so each interface can map its own vocabulary.
                GxYyZdDz bdclxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz+"BDCLX","",djzlDataEntity.getBdclx());
                if(bdclxGxYyZdDz != null){
                    djzlDataEntity.setBdclxdm(bdclxGxYyZdDz.getDm());
                    djzlDataEntity.setBdclx(bdclxGxYyZdDz.getMc());
                }
                // The record's yt field is resolved in the FWYT category, and its code lands in
                // ytdm.
                GxYyZdDz fwytGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz+"FWYT","",djzlDataEntity.getYt());
                if(fwytGxYyZdDz != null){
                    djzlDataEntity.setYtdm(fwytGxYyZdDz.getDm());
                    djzlDataEntity.setYt(fwytGxYyZdDz.getMc());
                }
                GxYyZdDz fwxzGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz+"FWXZ","",djzlDataEntity.getFwxz());
                if(fwxzGxYyZdDz != null){
                    djzlDataEntity.setFwxzdm(fwxzGxYyZdDz.getDm());
                    djzlDataEntity.setFwxz(fwxzGxYyZdDz.getMc());
                }
                GxYyZdDz fwjgGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz+"FWJG","",djzlDataEntity.getFwjg());
                if(fwjgGxYyZdDz !=  null){
                    djzlDataEntity.setFwjgdm(fwjgGxYyZdDz.getDm());
                    djzlDataEntity.setFwjg(fwjgGxYyZdDz.getMc());
                }

                GxYyZdDz fwlxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz+"FWLX","",djzlDataEntity.getFwlx());
                if(fwlxGxYyZdDz != null){
                    djzlDataEntity.setFwlxdm(fwlxGxYyZdDz.getDm());
                    djzlDataEntity.setFwlx(fwlxGxYyZdDz.getMc());
                }
                // QLLX and QLXZ resolve the right type and right nature. TDYT below resolves the
                // land use stored in tdyt.
                GxYyZdDz qllxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz+"QLLX","",djzlDataEntity.getQllx());
                if(qllxGxYyZdDz != null){
                    djzlDataEntity.setQllxdm(qllxGxYyZdDz.getDm());
                    djzlDataEntity.setQllx(qllxGxYyZdDz.getMc());
                }
                GxYyZdDz qlxzGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz+"QLXZ","",djzlDataEntity.getQlxz());
                if(qlxzGxYyZdDz != null){
                    djzlDataEntity.setQlxzdm(qlxzGxYyZdDz.getDm());
                    djzlDataEntity.setQlxz(qlxzGxYyZdDz.getMc());
                }
                GxYyZdDz tdytGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz+"TDYT","",djzlDataEntity.getTdyt());
                if(tdytGxYyZdDz != null){
                    djzlDataEntity.setTdytdm(tdytGxYyZdDz.getDm());
                    djzlDataEntity.setTdyt(tdytGxYyZdDz.getMc());
                }
                // dqdm is the first six characters of the trimmed unit number. For
                // "321202100201GB00001F00330302" it becomes "321202". A blank unit number leaves
                // dqdm unset.
                if(StringUtils.isNotBlank(djzlDataEntity.getBdcdyh())){
                    String dqdm = StringUtils.left(djzlDataEntity.getBdcdyh().trim(),6);
                    djzlDataEntity.setDqdm(dqdm);
                }
                // Owners, mortgages and seizures are normalized before the region code is stamped.
                // That step also derives syqr, bdcqzhs, sfdy and sfcf on this record.
                changeTzDjzlDataEntityQlrDyxxCfxx(djzlDataEntity,jkzddz);
                djzlDataEntity.setXzqydm(xzqydm);
            }
        }
        return djzlDataEntities;
    }

    /**
     * Normalizes one record's nested lists and derives summary fields. syqr is the comma-joined
     * owner names; bdcqzhs is the comma-joined distinct certificate numbers; sfdy and sfcf are "0"
     * when mortgage or seizure entries exist and "1" when those lists are empty or null. Nested
     * entries are translated in place on the record's own list objects.
     */
    private void changeTzDjzlDataEntityQlrDyxxCfxx(ResponseTzDjzlDataEntity djzlDataEntity,String jkzddz){
        List<ResponseTzDjzlQlrDataEntity> qlrList = new ArrayList<>();
        List<ResponseTzDjzlDyxxDataEntity> dyxxList = new ArrayList<>();
        List<ResponseTzDjzlCfxxDataEntity> cfxxList = new ArrayList<>();
        List<String> cqzhList = new ArrayList<>();
        // The record's own certificate number is added first, so it leads the joined bdcqzhs
        // string.
        if(StringUtils.isNotBlank(djzlDataEntity.getCqzh())){
            cqzhList.add(djzlDataEntity.getCqzh());
        }
        if(CollectionUtils.isNotEmpty(djzlDataEntity.getQlr())){
            StringBuffer syqr = new StringBuffer();
            for(ResponseTzDjzlQlrDataEntity qlr : djzlDataEntity.getQlr()){
                // Owner ID type and co-ownership mode are resolved by name in the ZJLX and GYFS
                // categories. A hit stores the code in ...dm and replaces the text.
                GxYyZdDz zjlxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz+"ZJLX","",qlr.getQlrzjzl());
                if(zjlxGxYyZdDz != null){
                    qlr.setQlrzjzldm(zjlxGxYyZdDz.getDm());
                    qlr.setQlrzjzl(zjlxGxYyZdDz.getMc());
                }
                GxYyZdDz gyfsGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz+"GYFS","",qlr.getGyfs());
                if(gyfsGxYyZdDz != null){
                    qlr.setGyfsdm(gyfsGxYyZdDz.getDm());
                    qlr.setGyfs(gyfsGxYyZdDz.getMc());
                }
                // The first name is appended without a separator. Owners "A" and "B" give "A,B".
                if(StringUtils.isBlank(syqr)){
                    syqr.append(qlr.getQlrmc());
                }else {
                    syqr.append(",").append(qlr.getQlrmc());
                }
                // A certificate number is added only if non-blank and not yet in the list. In the
                // embedded sample both owners carry the record's own number, so bdcqzhs ends up
                // holding that one number.
                boolean yzsfcz = StringUtils.isNotBlank(qlr.getCqzh()) && !cqzhList.contains(qlr.getCqzh());
                if (yzsfcz ) {
                    cqzhList.add(qlr.getCqzh());
                }
                qlrList.add(qlr);
            }
            // syqr is set only when there is at least one owner; otherwise the field keeps
            // whatever the parsed record had.
            djzlDataEntity.setSyqr(syqr.toString());
        }
        // Joining an empty list yields "", so a record without any certificate number gets an
        // empty bdcqzhs.
        djzlDataEntity.setBdcqzhs(StringUtils.join(cqzhList,","));
        if(CollectionUtils.isNotEmpty(djzlDataEntity.getDyxx())){
            djzlDataEntity.setSfdy("0");
            for(ResponseTzDjzlDyxxDataEntity dyxx : djzlDataEntity.getDyxx()){
                if(StringUtils.isNotBlank(dyxx.getDyje())){
                    String dyje = null;
                    try{
                        // The amount is parsed as a double and multiplied by 10000 before
                        // formatting, so "12.5" becomes 125000.0 passed to double2ToStr. On a
                        // NumberFormatException the error is logged and dyje stays null.
                        dyje = TransformUtil.double2ToStr(Double.parseDouble(dyxx.getDyje())*10000);
                    }catch(NumberFormatException e){
                        LOGGER.error("getCqzs 抵押金额转换异常 {}",dyxx.getDyje());
                    }
                    // The converted value, or null after a failed parse, replaces the original
                    // text in the entry.
                    dyxx.setDyje(dyje);
                }
                GxYyZdDz dyfsGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz+"DYFS","",dyxx.getDyfs());
                if(dyfsGxYyZdDz !=  null){
                    dyxx.setDyfsdm(dyfsGxYyZdDz.getDm());
                    dyxx.setDyfs(dyfsGxYyZdDz.getMc());
                }
                // Falls back to the dyfsmc text when the dyfs lookup missed or left dyfs blank. A
                // second hit overwrites both dyfsdm and dyfs.
                if(dyfsGxYyZdDz == null || StringUtils.isBlank(dyxx.getDyfs())){
                    GxYyZdDz dyfsmcGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz+"DYFS","",dyxx.getDyfsmc());
                    if(dyfsmcGxYyZdDz != null){
                        dyxx.setDyfsdm(dyfsmcGxYyZdDz.getDm());
                        dyxx.setDyfs(dyfsmcGxYyZdDz.getMc());
                    }
                }
                dyxxList.add(dyxx);
            }
        }else {
            djzlDataEntity.setSfdy("1");
        }
        if(CollectionUtils.isNotEmpty(djzlDataEntity.getCfxx())){
            djzlDataEntity.setSfcf("0");
            for(ResponseTzDjzlCfxxDataEntity cfxx : djzlDataEntity.getCfxx()){
                // Seizure type is resolved by name in the CFLX category, the same pattern as the
                // mortgage mode above.
                GxYyZdDz cflxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz+"CFLX","",cfxx.getCflx());
                if(cflxGxYyZdDz != null){
                    cfxx.setCflxdm(cflxGxYyZdDz.getDm());
                    cfxx.setCflx(cflxGxYyZdDz.getMc());
                }
                cfxxList.add(cfxx);
            }
        }else {
            djzlDataEntity.setSfcf("1");
        }
        ResponseTzDjzlDataEntity tzDjzlDataEntity = PublicUtil.getBeanByJsonObj(djzlDataEntity,ResponseTzDjzlDataEntity.class);
        tzDjzlDataEntity.setQlr(qlrList);
        tzDjzlDataEntity.setDyxx(dyxxList);
        tzDjzlDataEntity.setCfxx(cfxxList);
    }


    /**
     * Returns the certificate records from the head/data style endpoint, translated by code, with
     * queryId and the model's region code stamped on each. Null is returned when configuration is
     * missing, the reply is not JSON, or the head, data, status or cqxx checks fail. requestCqzs
     * must be non-null, because its "jkly" entry is read on success.
     */
    @Override
    public List<ResponseDj3CqzxxDataEntity> getNjGtDjCqxxList(Map<String, String> requestCqzs, JkglModel jkglModel) {
        List<ResponseDj3CqzxxDataEntity> cqzxxDataDetailEntityList = null;
        String result = null;
        String jkzddz = "";
        String queryUrl = "",accessToken = "";
        String xzqydm = "";
        if(jkglModel != null){
            queryUrl = jkglModel.getJkdz();
            jkzddz = jkglModel.getJkzddz();
            accessToken = jkglModel.getJktoken();
            xzqydm =  jkglModel.getXzqydm();
        }
        if (StringUtils.isNoneBlank(queryUrl,jkzddz)) {
            if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                result = "{\"head\":{\"msg\":\"成功\",\"regionCode\":\"\",\"returncode\":\"0000\",\"orgid\":\"\",\"statusCode\":\"0000\"},\"data\":{\"cqxx\":[{\"bdcdybh\":\"0BAG2328F3YGR09D\",\"bdcdyh\":\"320902110002GB00473F00020025\",\"djlxmc\":\"转移登记\",\"djsj\":\"2016-11-15 17:26:37\",\"djyy\":\"房屋买卖\",\"fczh\":\"苏(2016)盐城市不动产权第0049980号\",\"fj\":\"\",\"fjh\":\"503\",\"ftjzmj\":\"\",\"fwjg\":\"4\",\"fwlx\":\"1\",\"fwxz\":\"0\",\"ghyt\":\"10\",\"ghytmc\":\"住宅\",\"jgsj\":\"\",\"jznf\":\"\",\"mj\":\"101.26\",\"qdjg\":\"\",\"qlr\":[{\"cqzh\":\"苏(2016)盐城市不动产权第0049980号\",\"gyfs\":\"共同共有\",\"qlbl\":\"\",\"qlrmc\":\"王五\",\"qlrzjh\":\"110101199001010033\",\"qlrzjzl\":\"身份证\"},{\"cqzh\":\"苏(2016)盐城市不动产权第0049980号\",\"gyfs\":\"共同共有\",\"qlbl\":\"\",\"qlrmc\":\"赵六\",\"qlrzjh\":\"110101199001010044\",\"qlrzjzl\":\"身份证\"}],\"qlslqk\":\"\",\"qszt\":\"1\",\"qxdm\":\"\",\"roomid\":\"\",\"sfcf\":\"1\",\"sfdy\":\"0\",\"sfsd\":\"1\",\"sfyg\":\"1\",\"sfyy\":\"1\",\"slbh\":\"20161110162328262\",\"szc\":\"5\",\"tdsyjsqx\":\"\",\"tdsyqlx\":\"102\",\"tdsyqlxmc\":\"出让\",\"tdsyqmj\":\"\",\"tdsyqx\":\"\",\"tdzh\":\"\",\"xmid\":\"0BAG23287AYGR099\",\"xzjddm\":\"\",\"xzjdmc\":\"\",\"xzqhszdm\":\"\",\"zcs\":\"5\",\"zdmj\":\"3654.3\",\"zdqlxz\":\"102\",\"zdqlxzmc\":\"出让\",\"zdyt\":\"0701\",\"zdytmc\":\"城镇住宅用地\",\"zl\":\"示例路1号示例小区2幢202室\",\"zrzh\":\"5\",\"zslx\":null,\"zsly\":\"5\",\"zyjzmj\":\"\",\"zzdmj\":\"\"},{\"bdcdybh\":\"TDFW553548\",\"bdcdyh\":\"320902007005GB00024F00210035\",\"djlxmc\":\"\",\"djsj\":\"2014-12-04 00:00:00\",\"djyy\":\"补证\",\"fczh\":\"市区0292761/0292762\",\"fj\":\"按份共有：钱七,占有75%；赵六,占有25%；\",\"fjh\":\"701\",\"ftjzmj\":\"\",\"fwjg\":\"4\",\"fwlx\":\"1\",\"fwxz\":\"\",\"ghyt\":\"10\",\"ghytmc\":\"住宅\",\"jgsj\":\"\",\"jznf\":\"\",\"mj\":\"104.29\",\"qdjg\":\"\",\"qlr\":[{\"cqzh\":\"市区0292761/0292762\",\"gyfs\":\"共同共有\",\"qlbl\":\"\",\"qlrmc\":\"赵六\",\"qlrzjh\":\"110101199001010044\",\"qlrzjzl\":\"身份证\"},{\"cqzh\":\"市区0292761/0292762\",\"gyfs\":\"共同共有\",\"qlbl\":\"\",\"qlrmc\":\"钱七\",\"qlrzjh\":\"110101199001010055\",\"qlrzjzl\":\"身份证\"}],\"qlslqk\":\"\",\"qszt\":\"1\",\"qxdm\":\"\",\"roomid\":\"\",\"sfcf\":\"0\",\"sfdy\":\"0\",\"sfsd\":\"1\",\"sfyg\":\"1\",\"sfyy\":\"1\",\"slbh\":\"201501190263\",\"szc\":\"7\",\"tdsyjsqx\":\"\",\"tdsyqlx\":\"102\",\"tdsyqlxmc\":\"出让\",\"tdsyqmj\":\"\",\"tdsyqx\":\"\",\"tdzh\":\"\",\"xmid\":\"FWSYQ201501190263\",\"xzjddm\":\"\",\"xzjdmc\":\"\",\"xzqhszdm\":\"\",\"zcs\":\"7\",\"zdmj\":\"42476.3\",\"zdqlxz\":\"102\",\"zdqlxzmc\":\"出让\",\"zdyt\":\"0701\",\"zdytmc\":\"城镇住宅用地\",\"zl\":\"示例花园3幢303室\",\"zrzh\":\"18\",\"zslx\":null,\"zsly\":\"2\",\"zyjzmj\":\"0.0\",\"zzdmj\":\"\"}],\"xzzt\":\"\"},\"queryId\":\"03e01434220906092011\"}";
            } else {
                // The endpoint expects an envelope: a "head" from putAcceptanceHead and the
                // caller's map under "data".
                Map queryMap = new HashMap();
                queryMap.put("head",PublicUtil.putAcceptanceHead());
                queryMap.put("data",requestCqzs);
                result = publicModelService.postByJkglModel(JSON.toJSONString(queryMap), null,jkglModel);
            }
        } else {
            LOGGER.error("getNjGtDjCqxxList wwsq.query.cqzxx.qlr.url或者wwsq.query.cqzxx.qlr.token.key 配置为空");
        }
        if(PublicUtil.isJson(result)){
            // The reply is parsed, re-serialized and parsed again as a JSONObject before the head
            // and data checks.
            JSONObject jsonObject = JSON.parseObject(JSON.parse(result).toString());
            // Success is accepted when either statusCode or returncode is "0000". The reply also
            // needs a head object, a data object and a cqxx array inside data.
            boolean existed = jsonObject.getJSONObject("head") != null && jsonObject.getJSONObject("data") != null &&
                    (StringUtils.equals("0000", jsonObject.getJSONObject("head").getString("statusCode")) || StringUtils.equals("0000", jsonObject.getJSONObject("head").getString("returncode"))) && jsonObject.getJSONObject("data").getJSONArray("cqxx") != null;
            if(existed){
                // queryId sits at the top level of the reply, beside head and data, and is copied
                // onto every returned record.
                String queryId = jsonObject.getString("queryId");
                cqzxxDataDetailEntityList = JSON.parseArray(jsonObject.getJSONObject("data").getJSONArray("cqxx").toJSONString(),ResponseDj3CqzxxDataEntity.class);
                // jkly from the request decides whether an empty result is still turned into a
                // one-element list carrying queryId.
                cqzxxDataDetailEntityList = changeNjGtDjCqxxDataEntity(cqzxxDataDetailEntityList,jkzddz,xzqydm,queryId,requestCqzs.get("jkly"));
            }
        }
        return cqzxxDataDetailEntityList;
    }

    /**
     * Translates each record by code: the second argument carries the raw code and the name is "".
     * A hit writes dm back into the code field and fills the separate ...mc field, unlike the
     * name-based Tz helper. When the list is empty or jkzddz is blank and jkly is non-blank, the
     * result is a new one-element list holding an entity with only queryId set. That replaces even
     * a non-empty list when jkzddz is blank.
     */
    private List<ResponseDj3CqzxxDataEntity> changeNjGtDjCqxxDataEntity(List<ResponseDj3CqzxxDataEntity> cqzxxDataDetailEntityList,String jkzddz,String xzqydm,String queryId,String jkly){
        LOGGER.info("jkly:"+jkly);
        if(CollectionUtils.isNotEmpty(cqzxxDataDetailEntityList) && StringUtils.isNotBlank(jkzddz)){
            for(ResponseDj3CqzxxDataEntity cqzxxDataDetailEntity : cqzxxDataDetailEntityList){
                cqzxxDataDetailEntity.setXzqydm(xzqydm);
                cqzxxDataDetailEntity.setQueryId(queryId);
                StringBuffer syqr = new StringBuffer();
                if(CollectionUtils.isNotEmpty(cqzxxDataDetailEntity.getQlr())){
                    for(ResponseDj3CqzxxDataEntity.CqzxxQlr cqzxxQlr : cqzxxDataDetailEntity.getQlr()){
                        // Owner lookups here still pass the raw text as the name, as in the Tz
                        // path. Only the property-level fields below switch to code lookups.
                        GxYyZdDz zjlxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz+"ZJLX","",cqzxxQlr.getQlrzjzl());
                        if(zjlxGxYyZdDz != null){
                            cqzxxQlr.setQlrzjzldm(zjlxGxYyZdDz.getDm());
                            cqzxxQlr.setQlrzjzl(zjlxGxYyZdDz.getMc());
                        }
                        GxYyZdDz gyfsGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz+"GYFS","",cqzxxQlr.getGyfs());
                        if(gyfsGxYyZdDz != null){
                            cqzxxQlr.setGyfsdm(gyfsGxYyZdDz.getDm());
                            cqzxxQlr.setGyfs(gyfsGxYyZdDz.getMc());
                        }
                        // 15位旧身份证号转换为18位
                        boolean sfzjhmzh = (StringUtils.isBlank(cqzxxQlr.getQlrzjzl()) || StringUtils.equals("1",cqzxxQlr.getQlrzjzl()) || StringUtils.equals("1",cqzxxQlr.getQlrzjzldm())) && StringUtils.isNotBlank(cqzxxQlr.getQlrzjh()) && cqzxxQlr.getQlrzjh().trim().length() == 15;
                        // Applies when the ID type is blank or equals "1" as text or as the
                        // looked-up code, and the trimmed number is 15 characters long. The
                        // untrimmed value is what gets passed to the conversion.
                        if (sfzjhmzh) {
                            cqzxxQlr.setQlrzjh(TransformUtil.idCardNumOldChangeNew(cqzxxQlr.getQlrzjh()));
                        }
                        // The first owner name is appended without a comma and continue skips the
                        // separator; later names get a leading comma.
                        if(StringUtils.isBlank(syqr)){
                            syqr.append(cqzxxQlr.getQlrmc());
                            continue;
                        }
                        syqr.append(",").append(cqzxxQlr.getQlrmc());
                    }
                }
                // Set even when there are no owners, so such records get syqr "".
                cqzxxDataDetailEntity.setSyqr(syqr.toString());
                GxYyZdDz fwjgGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz+"FWJG",cqzxxDataDetailEntity.getFwjg(),"");
                if(fwjgGxYyZdDz != null){
                    cqzxxDataDetailEntity.setFwjg(fwjgGxYyZdDz.getDm());
                    cqzxxDataDetailEntity.setFwjgmc(fwjgGxYyZdDz.getMc());
                }
                GxYyZdDz fwlxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz+"FWLX",cqzxxDataDetailEntity.getFwlx(),"");
                if(fwlxGxYyZdDz != null){
                    cqzxxDataDetailEntity.setFwlx(fwlxGxYyZdDz.getDm());
                    cqzxxDataDetailEntity.setFwlxmc(fwlxGxYyZdDz.getMc());
                }
                // Planned use is the one property field looked up with both its code and its name,
                // so either one can match.
                GxYyZdDz ghytGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz+"GHYT",cqzxxDataDetailEntity.getGhyt(),cqzxxDataDetailEntity.getGhytmc());
                if(ghytGxYyZdDz != null){
                    cqzxxDataDetailEntity.setGhyt(ghytGxYyZdDz.getDm());;
                    cqzxxDataDetailEntity.setGhytmc(ghytGxYyZdDz.getMc());
                }
                GxYyZdDz fwxzGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz+"FWXZ",cqzxxDataDetailEntity.getFwxz(),"");
                if(fwxzGxYyZdDz != null){
                    cqzxxDataDetailEntity.setFwxz(fwxzGxYyZdDz.getDm());
                    cqzxxDataDetailEntity.setFwxzmc(fwxzGxYyZdDz.getMc());
                }
                GxYyZdDz tdytGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz+"TDYT",cqzxxDataDetailEntity.getZdyt(),"");
                if(tdytGxYyZdDz != null){
                    cqzxxDataDetailEntity.setZdyt(tdytGxYyZdDz.getDm());
                    cqzxxDataDetailEntity.setZdytmc(tdytGxYyZdDz.getMc());
                }
                // Land right nature uses the ZDZHQLXZ category and land-use right type uses SYQLX.
                // Each hit writes the code back and fills the ...mc field.
                GxYyZdDz zdzhqlxzGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz+"ZDZHQLXZ",cqzxxDataDetailEntity.getZdqlxz(),"");
                if(zdzhqlxzGxYyZdDz != null){
                    cqzxxDataDetailEntity.setZdqlxz(zdzhqlxzGxYyZdDz.getDm());
                    cqzxxDataDetailEntity.setZdqlxzmc(zdzhqlxzGxYyZdDz.getMc());
                }
                GxYyZdDz syqlxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz+"SYQLX",cqzxxDataDetailEntity.getTdsyqlx(),"");
                if(syqlxGxYyZdDz != null){
                    cqzxxDataDetailEntity.setTdsyqlx(syqlxGxYyZdDz.getDm());
                    cqzxxDataDetailEntity.setTdsyqlxmc(syqlxGxYyZdDz.getMc());
                }
            }
        }else {
            if(StringUtils.isNotBlank(jkly)){
                LOGGER.info("返回值为空时处理queryId"+queryId);
                // This entity carries nothing but queryId, so callers can still pass the query
                // reference on when the endpoint found no records.
                ResponseDj3CqzxxDataEntity cqzxxDataDetailEntity = new ResponseDj3CqzxxDataEntity();
                cqzxxDataDetailEntityList = Lists.newArrayList();
                cqzxxDataDetailEntity.setQueryId(queryId);
                cqzxxDataDetailEntityList.add(cqzxxDataDetailEntity);
            }
        }
        return cqzxxDataDetailEntityList;
    }

    /**
     * Returns one building or unit record for the request, translated by name, or null. It posts
     * straight to the address with the token appended, e.g. address "u/q?token=" and token "t"
     * give "u/q?token=t" after trimming the address. Null results when configuration is missing,
     * the reply is not JSON, code is not "0", data is missing, or an array reply does not hold
     * exactly one element.
     */
    @Override
    public ResponseTzLpxxDataEntity getTzLpxxListByFwxx(Map<String, String> requestLpxx,JkglModel jkglModel) {
        ResponseTzLpxxDataEntity tzLpxxDataEntity = null;
        String result = null;
        String jkzddz = "";
        String queryUrl = "",accessToken = "";
        if(jkglModel != null){
            queryUrl = jkglModel.getJkdz();
            jkzddz = jkglModel.getJkzddz();
            accessToken = jkglModel.getJktoken();
        }
        if (StringUtils.isNoneBlank(queryUrl,jkzddz)) {
            if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                result = "{\"code\":\"0\",\"msg\":\"查询成功\",\"data\":{\"BDCDYH\":\"BDCDYH\",\"FWDM\":\"FWDM\",\"YT\":\"YT\",\"ZL\":\"ZL\",\"FWXZ\":\"FWXZ\",\"FWJG\":\"FWJG\",\"SZC\":\"SZC\",\"ZCS\":\"ZCS\",\"FWLX\":\"\",\"MYC\":\"\",\"ZRZH\":\"\",\"FJH\":\"\",\"JZMJ\":\"\",\"TNMJ\":\"\",\"FTMJ\":\"\",\"TDQLLX\":\"\",\"QLQSSJ\":\"\",\"QLJSSJ\":\"\",\"TDQLXZ\":\"\"}}";
            } else {
                result = publicModelService.httpClientPost(JSON.toJSONString(requestLpxx), null, queryUrl.trim() + accessToken, null, null);
            }
        } else {
            LOGGER.error("getTzLpxxListByFwxx wwsq.query.lpcx.url或者wwsq.query.lpcx.token.key 配置为空");
        }
        if(PublicUtil.isJson(result)){
            JSONObject jsonObject = JSON.parseObject(result);
            if(jsonObject.get("code") != null && StringUtils.equals("0",jsonObject.get("code").toString())
                    && jsonObject.get("data") != null){
                Object listArray = jsonObject.get("data");
                if(listArray instanceof JSONArray){
                    List<ResponseTzLpxxDataEntity> tzLpxxDataEntities = JSON.parseArray(jsonObject.getJSONArray("data").toString(), ResponseTzLpxxDataEntity.class);
                    // Only a one-element array is accepted. Two or more matches are treated as
                    // ambiguous and the method returns null.
                    if(CollectionUtils.isNotEmpty(tzLpxxDataEntities) && tzLpxxDataEntities.size() == 1){
                        tzLpxxDataEntity = changeTzLpxxDataEntity(tzLpxxDataEntities.get(0),jkzddz);
                    }
                }else if(listArray instanceof JSONObject){
                    // A bare-object reply is parsed and translated directly, with no size check
                    // needed.
                    ResponseTzLpxxDataEntity responseTzLpxxDataEntity = JSON.parseObject(listArray.toString(),ResponseTzLpxxDataEntity.class);
                    tzLpxxDataEntity = changeTzLpxxDataEntity(responseTzLpxxDataEntity,jkzddz);
                }else {
                    LOGGER.error("返回参数非法，不满足JSONObject:{}",queryUrl);
                }
            }
        }
        return tzLpxxDataEntity;
    }

    /**
     * Applies the same name-based translation as the Tz certificate path to a single record.
     * tdqllx resolves in QLLX and tdqlxz in QLXZ. A null record or blank jkzddz is returned as
     * given.
     */
    private ResponseTzLpxxDataEntity changeTzLpxxDataEntity(ResponseTzLpxxDataEntity tzLpxxDataEntity,String jkzddz){
        if(StringUtils.isNotBlank(jkzddz) && tzLpxxDataEntity != null){
            GxYyZdDz fwytGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz+"FWYT","",tzLpxxDataEntity.getYt());
            if(fwytGxYyZdDz !=  null){
                tzLpxxDataEntity.setYtdm(fwytGxYyZdDz.getDm());
                tzLpxxDataEntity.setYt(fwytGxYyZdDz.getMc());
            }
            GxYyZdDz fwxzGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz+"FWXZ","",tzLpxxDataEntity.getFwxz());
            if(fwxzGxYyZdDz != null){
                tzLpxxDataEntity.setFwxzdm(fwxzGxYyZdDz.getDm());
                tzLpxxDataEntity.setFwxz(fwxzGxYyZdDz.getMc());
            }
            GxYyZdDz fwjgGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz+"FWJG","",tzLpxxDataEntity.getFwjg());
            if(fwjgGxYyZdDz !=  null){
                tzLpxxDataEntity.setFwjgdm(fwjgGxYyZdDz.getDm());;
                tzLpxxDataEntity.setFwjg(fwjgGxYyZdDz.getMc());
            }
            GxYyZdDz fwlxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz+"FWLX","",tzLpxxDataEntity.getFwlx());
            if(fwlxGxYyZdDz != null){
                tzLpxxDataEntity.setFwlxdm(fwlxGxYyZdDz.getDm());
                tzLpxxDataEntity.setFwlx(fwlxGxYyZdDz.getMc());
            }
            GxYyZdDz qllxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz+"QLLX","",tzLpxxDataEntity.getTdqllx());
            if(qllxGxYyZdDz != null){
                tzLpxxDataEntity.setTdqllxdm(qllxGxYyZdDz.getDm());
                tzLpxxDataEntity.setTdqllx(qllxGxYyZdDz.getMc());
            }
            GxYyZdDz qlxzGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz+"QLXZ","",tzLpxxDataEntity.getTdqlxz());
            if(qlxzGxYyZdDz != null){
                tzLpxxDataEntity.setTdqlxzdm(qlxzGxYyZdDz.getDm());
                tzLpxxDataEntity.setTdqlxz(qlxzGxYyZdDz.getMc());
            }
        }
        return tzLpxxDataEntity;
    }

    /**
     * Returns advance-notice records for a list of request maps, translated by code, or null.
     * Success needs a head object, a data array and statusCode "0000"; returncode is not
     * considered here, unlike getNjGtDjCqxxList. The token is appended to the trimmed address as
     * in the floor-plan query.
     */
    @Override
    public List<ResponseDj3YgxxDataEntity> getNjGtCqxxYgxxList(List<Map> requestYgxxList,JkglModel jkglModel) {
        List<ResponseDj3YgxxDataEntity> dj3YgxxDataEntities = null;
        String result = null;
        String jkzddz = "";
        String queryUrl = "",accessToken = "";
        if(jkglModel != null){
            queryUrl = jkglModel.getJkdz();
            jkzddz = jkglModel.getJkzddz();
            accessToken = jkglModel.getJktoken();
        }
        if (StringUtils.isNoneBlank(queryUrl,jkzddz)) {
            // The envelope head carries empty regionCode and orgid, and data holds the caller's
            // list as is. The body is built before the test-data check but is only sent in the
            // HTTP branch.
            Map queryMap = new HashMap();
            Map<String,String> head =  new HashMap();
            head.put("regionCode","");
            head.put("orgid","");
            queryMap.put("head",head);
            queryMap.put("data",requestYgxxList);
            if(StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))){
                result = "{\"data\":[{\"bdcdyh\":\"320903014388GB00017F00100067\",\"mj\":\"118.63\",\"ygxx\":[{\"bdcdyh\":\"320903014388GB00017F00100067\",\"bdcqzh\":\"苏(2017)盐城市不动产证明第0044327号\",\"dbr\":\"周九\",\"djsj\":\"2017-09-14 17:19:12\",\"fwlx\":\"1\",\"fwlxmc\":\"住宅\",\"fwxz\":\"0\",\"fwxzmc\":\"商品房\",\"ghyt\":\"11\",\"ghytmc\":\"成套住宅\",\"jzmj\":118.63,\"qdjg\":26,\"qllx\":\"19\",\"qllxmc\":\"预告登记\",\"qlr\":[{\"gyfs\":\"0\",\"gyfsmc\":\"单独所有\",\"qlrlx\":\"ywr\",\"qlrlxdh\":\"0\",\"qlrmc\":\"孙八\",\"qlrsfzjzl\":\"1\",\"qlrsfzjzlmc\":\"身份证\",\"qlrzjh\":\"110101199001010066\"},{\"gyfs\":\"0\",\"gyfsmc\":\"单独所有\",\"qlrlx\":\"qlr\",\"qlrlxdh\":\"0\",\"qlrmc\":\"中国银行股份有限公司安徽支行\",\"qlrsfzjzl\":\"7\",\"qlrsfzjzlmc\":\"营业执照\",\"qlrzjh\":\"0\"}],\"szc\":9,\"tdqlr\":\"全体业主\",\"xmid\":\"19CG02327YYGR3CR\",\"ygdjzl\":\"3\",\"ygdjzlmc\":\"预售商品房抵押权预告登记\",\"zcs\":10,\"zdmj\":44111,\"zdqlxz\":\"102\",\"zdqlxzmc\":\"出让\",\"zdyt\":\"071\",\"zdytmc\":\"城镇住宅用地\",\"zwlxjsqx\":\"2037-09-06 00:00:00\",\"zwlxksqx\":\"2017-09-06 00:00:00\"},{\"bdcdyh\":\"320903014388GB00017F00100067\",\"bdcqzh\":\"苏(2017)盐城市不动产证明第0044326号\",\"dbr\":\"周九\",\"djsj\":\"2017-09-14 17:19:12\",\"fwlx\":\"1\",\"fwlxmc\":\"住宅\",\"fwxz\":\"0\",\"fwxzmc\":\"商品房\",\"ghyt\":\"11\",\"ghytmc\":\"成套住宅\",\"jzmj\":118.63,\"qllx\":\"19\",\"qllxmc\":\"预告登记\",\"qlr\":[{\"gyfs\":\"0\",\"gyfsmc\":\"单独所有\",\"qlrlx\":\"qlr\",\"qlrlxdh\":\"0\",\"qlrmc\":\"孙八\",\"qlrsfzjzl\":\"1\",\"qlrsfzjzlmc\":\"身份证\",\"qlrzjh\":\"110101199001010066\"},{\"qlrlx\":\"ywr\",\"qlrmc\":\"盐城市盐都区诚信开发有限公司\",\"qlrsfzjzl\":\"7\",\"qlrsfzjzlmc\":\"营业执照\",\"qlrzjh\":\"321321321312312\"}],\"szc\":9,\"tdqlr\":\"全体业主\",\"xmid\":\"19CG0146KIYGR2DQ\",\"ygdjzl\":\"1\",\"ygdjzlmc\":\"预售商品房买卖预告登记\",\"zcs\":10,\"zdmj\":44111,\"zdqlxz\":\"102\",\"zdqlxzmc\":\"出让\",\"zdyt\":\"071\",\"zdytmc\":\"城镇住宅用地\"}],\"zl\":\"示例路2号示例苑4幢404室\"}],\"head\":{\"orgid\":\"\",\"regionCode\":\"\",\"returncode\":\"0000\",\"statusCode\":\"0000\"}}";
            } else {
                result = publicModelService.httpClientPost(JSON.toJSONString(queryMap), null, queryUrl.trim() + accessToken, null, null);
            }
        } else {
            LOGGER.error("getNjGtCqxxYgxxList wwsq.query.ygcx.url配置为空");
        }
        if(PublicUtil.isJson(result)){
            JSONObject jsonObject = JSON.parseObject(JSON.parse(result).toString());
            if(jsonObject.getJSONObject("head") != null && jsonObject.getJSONArray("data") != null
                    && StringUtils.equals("0000", jsonObject.getJSONObject("head").getString("statusCode"))){
                // Outer records keep their own fields as returned. Only the nested ygxx entries
                // are translated by the helper.
                dj3YgxxDataEntities = JSON.parseArray(jsonObject.getJSONArray("data").toJSONString(),ResponseDj3YgxxDataEntity.class);
                dj3YgxxDataEntities = changeNjGtCqxxYgxxDataEntity(dj3YgxxDataEntities,jkzddz);
            }
        }
        return dj3YgxxDataEntities;
    }

    /**
     * For every outer record, each nested ygxx entry gets its coded fields resolved by code: dm
     * replaces the code and mc fills the ...mc field. The entry is then passed to the overload for
     * owners and mortgage data. An empty list or blank jkzddz returns the input untouched.
     */
    private List<ResponseDj3YgxxDataEntity> changeNjGtCqxxYgxxDataEntity(List<ResponseDj3YgxxDataEntity> ygxxDataEntityList,String jkzddz){
        if(StringUtils.isNotBlank(jkzddz) && CollectionUtils.isNotEmpty(ygxxDataEntityList)){
            for(ResponseDj3YgxxDataEntity dj3YgxxDataEntity : ygxxDataEntityList){
                if(CollectionUtils.isNotEmpty(dj3YgxxDataEntity.getYgxx())){
                    for(ResponseDj3YgxxDataEntity.YgxxEntity ygxxEntity : dj3YgxxDataEntity.getYgxx()){
                         GxYyZdDz ghytGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz+"GHYT",ygxxEntity.getGhyt(),"");
                         if(ghytGxYyZdDz != null){
                             ygxxEntity.setGhyt(ghytGxYyZdDz.getDm());
                             ygxxEntity.setGhytmc(ghytGxYyZdDz.getMc());
                         }
                        GxYyZdDz fwxzGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz+"FWXZ",ygxxEntity.getFwxz(),"");
                        if(fwxzGxYyZdDz != null){
                            ygxxEntity.setFwxz(fwxzGxYyZdDz.getDm());
                            ygxxEntity.setFwxzmc(fwxzGxYyZdDz.getMc());
                        }
                        GxYyZdDz qllxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz+"QLLX",ygxxEntity.getQllx(),"");
                        if(qllxGxYyZdDz != null){
                            ygxxEntity.setQllx(qllxGxYyZdDz.getDm());
                            ygxxEntity.setQllxmc(qllxGxYyZdDz.getMc());
                        }
                        // The mortgage mode is translated here, before the overload runs. The dyfs
                        // later copied into the mortgage entry is therefore the dictionary code
                        // whenever this lookup hit.
                        GxYyZdDz dyfsGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz+"DYFS",ygxxEntity.getDyfs(),"");
                        if(dyfsGxYyZdDz != null){
                            ygxxEntity.setDyfs(dyfsGxYyZdDz.getDm());
                            ygxxEntity.setDyfsmc(dyfsGxYyZdDz.getMc());
                        }
                        GxYyZdDz zdytGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz+"TDYT",ygxxEntity.getZdyt(),"");
                        if(zdytGxYyZdDz != null){
                            ygxxEntity.setZdyt(zdytGxYyZdDz.getDm());
                            ygxxEntity.setZdytmc(zdytGxYyZdDz.getMc());
                        }
                        GxYyZdDz zdqlxzGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz+"ZDZHQLXZ",ygxxEntity.getZdqlxz(),"");
                        if(zdqlxzGxYyZdDz != null){
                            ygxxEntity.setZdqlxz(zdqlxzGxYyZdDz.getDm());
                            ygxxEntity.setZdqlxzmc(zdqlxzGxYyZdDz.getMc());
                        }
                        GxYyZdDz fwjgGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz+"FWJG",ygxxEntity.getFwjg(),"");
                        if(fwjgGxYyZdDz != null){
                            ygxxEntity.setFwjg(fwjgGxYyZdDz.getDm());;
                            ygxxEntity.setFwjgmc(fwjgGxYyZdDz.getMc());
                        }
                        GxYyZdDz fwlxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz+"FWLX",ygxxEntity.getFwlx(),"");
                        if(fwlxGxYyZdDz != null){
                            ygxxEntity.setFwlx(fwlxGxYyZdDz.getDm());
                            ygxxEntity.setFwlxmc(fwlxGxYyZdDz.getMc());
                        }
                        // Overload taking a single entry, called after the field lookups above so
                        // it sees the translated dyfs and dyfsmc.
                        changeNjGtCqxxYgxxDataEntity(ygxxEntity,jkzddz);
                    }
                }
            }
        }
        return ygxxDataEntityList;
    }

    /**
     * Maps the owner role "qlr" to "1" and "ywr" to "2"; any other value stays as it is. ID type
     * and co-ownership mode are resolved by code. When any of dyfs, zwlxksqx or zwlxjsqx is
     * non-blank, a one-element mortgage list is built from the entry's certificate number, mode,
     * period and price.
     */
    private void changeNjGtCqxxYgxxDataEntity(ResponseDj3YgxxDataEntity.YgxxEntity ygxxEntity,String jkzddz){
        if(CollectionUtils.isNotEmpty(ygxxEntity.getQlr())){
            for(ResponseDj3YgxxDataEntity.YgxxEntity.YgxxQlrEntity ygxxQlrEntity : ygxxEntity.getQlr()){
                if (StringUtils.equals("qlr",ygxxQlrEntity.getQlrlx())) {
                    ygxxQlrEntity.setQlrlx("1");
                }else if(StringUtils.equals("ywr",ygxxQlrEntity.getQlrlx())){
                    ygxxQlrEntity.setQlrlx("2");
                }
                GxYyZdDz zjlxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz+"ZJLX",ygxxQlrEntity.getQlrsfzjzl(),"");
                if(zjlxGxYyZdDz != null){
                    ygxxQlrEntity.setQlrsfzjzl(zjlxGxYyZdDz.getDm());
                    ygxxQlrEntity.setQlrsfzjzlmc(zjlxGxYyZdDz.getMc());
                }
                GxYyZdDz gyfsGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz+"GYFS",ygxxQlrEntity.getGyfs(),"");
                if(gyfsGxYyZdDz != null){
                    ygxxQlrEntity.setGyfs(gyfsGxYyZdDz.getDm());
                    ygxxQlrEntity.setGyfsmc(gyfsGxYyZdDz.getMc());
                }
            }
        }
        // Each of the three fields alone triggers the mortgage entry. In the embedded sample the
        // first entry has a debt period and gets one, while the second has neither period nor mode
        // and gets none.
        if(StringUtils.isNotBlank(ygxxEntity.getDyfs()) || StringUtils.isNotBlank(ygxxEntity.getZwlxksqx()) || StringUtils.isNotBlank(ygxxEntity.getZwlxjsqx())){
            List<GxYySqxxDyxx> dyxxList = new ArrayList<>();
            GxYySqxxDyxx gxYySqxxDyxx = new GxYySqxxDyxx();
            gxYySqxxDyxx.setBdcdjzmh(ygxxEntity.getBdcqzh());
            gxYySqxxDyxx.setDyfsdm(ygxxEntity.getDyfs());
            gxYySqxxDyxx.setDyfsmc(ygxxEntity.getDyfsmc());
            gxYySqxxDyxx.setDykssj(ygxxEntity.getZwlxksqx());
            gxYySqxxDyxx.setDyjssj(ygxxEntity.getZwlxjsqx());
            if(StringUtils.isNotBlank(ygxxEntity.getQdjg())){
                // qdjg is scaled by 10000, so "26" becomes 260000.0. A non-numeric qdjg is logged
                // and dyje is left unset.
                try{
                    gxYySqxxDyxx.setDyje(Double.parseDouble(ygxxEntity.getQdjg())*10000);
                }catch(NumberFormatException e){
                    LOGGER.error("getNjGtCqxxYgxxList 取得价格转换异常 {}",ygxxEntity.getQdjg());
                }
            }
            dyxxList.add(gxYySqxxDyxx);
            ygxxEntity.setDyxxList(dyxxList);
        }
    }

    /**
     * Returns the surveyed-unit list from the reply's data array, translated by code. Unlike the
     * other queries it posts without checking that address and jkzddz are set. A non-blank reply
     * is parsed directly, with no isJson or status check, and an empty reply yields null.
     */
    @Override
    public List<ResponseHslistMainEntity> getNjgtSchsxx(Map<String, String> requestHsxxOne, JkglModel jkglModel) {
        List<ResponseHslistMainEntity> hslistMainEntityList = null;
        String result = "";
        String jkzddz ="";
        String queryUrl ="",accessToken="";
        if(jkglModel != null){
            queryUrl = jkglModel.getJkdz();
            jkzddz = jkglModel.getJkzddz();
            accessToken = jkglModel.getJktoken();
        }
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))){
            result = "{\"data\":[{\"info\":{\"fwHsIndex\":\"fc71e8b6-d634-4963-ba55-d6389310cf26\",\"bdcdyh\":\"230522100028GB00114F00010002\",\"fwbm\":\"230522100028GB00114F02\",\"wlcs\":3,\"dycs\":\"3\",\"fjh\":\"302\",\"sxh\":2,\"zl\":\"示例路3号综合楼商服302号\",\"dyh\":\"1单元\",\"scjzmj\":183.52,\"ycjzmj\":183.52,\"ghyt\":\"商业服务\",\"fwlx\":\"商业用房\",\"fwxz\":\"\",\"ghytmc\":\"\",\"fwlxmc\":\"\",\"fwxzmc\":\"\"},\"status\":{\"yy\":0,\"cf\":0,\"dj\":0,\"ks\":0,\"ydya\":0,\"dya\":0,\"yg\":0,\"cq\":0,\"sd\":0,\"zjgcdy\":0,\"dyi\":0,\"ys\":0,\"ycf\":0,\"zx\":0}}]}";
        }else {
            result = publicModelService.httpClientPost(JSON.toJSONString(requestHsxxOne), null, queryUrl.trim() + accessToken, null, null);
        }
        if (StringUtils.isNotBlank(result)) {
            JSONObject parseJson = JSON.parseObject(result);
            // data is read as a string and parsed as an array, so each element's info and status
            // objects map onto ResponseHslistMainEntity.
            hslistMainEntityList = JSON.parseArray(parseJson.getString("data"), ResponseHslistMainEntity.class);
            hslistMainEntityList = changeNjgtSchsxx(hslistMainEntityList,jkzddz);
            return hslistMainEntityList;
        }
        return hslistMainEntityList;
    }

    /**
     * Resolves planned use, house type and house nature of each element's info by code: the code
     * is replaced by dm and the name goes into the ...mc field. Elements with a null info, an
     * empty list or a blank jkzddz are left as they are.
     */
    private List<ResponseHslistMainEntity> changeNjgtSchsxx(List<ResponseHslistMainEntity> schsxxList,String jkzddz){
        if(StringUtils.isNotBlank(jkzddz) && CollectionUtils.isNotEmpty(schsxxList)){
            for(ResponseHslistMainEntity schsxx : schsxxList){
                if(schsxx.getInfo() != null){
                    GxYyZdDz ghytGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz+"GHYT",schsxx.getInfo().getGhyt(),"");
                    if(ghytGxYyZdDz != null){
                        schsxx.getInfo().setGhyt(ghytGxYyZdDz.getDm());
                        schsxx.getInfo().setGhytmc(ghytGxYyZdDz.getMc());
                    }
                    GxYyZdDz fwlxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz+"FWLX",schsxx.getInfo().getFwlx(),"");
                    if(fwlxGxYyZdDz != null){
                        schsxx.getInfo().setFwlx(fwlxGxYyZdDz.getDm());
                        schsxx.getInfo().setFwlxmc(fwlxGxYyZdDz.getMc());
                    }
                    GxYyZdDz fwxzGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz+"FWXZ",schsxx.getInfo().getFwxz(),"");
                    if(fwxzGxYyZdDz != null){
                        schsxx.getInfo().setFwxz(fwxzGxYyZdDz.getDm());
                        schsxx.getInfo().setFwxzmc(fwxzGxYyZdDz.getMc());
                    }
                }
            }
        }
        return schsxxList;
    }

    /**
     * Returns one projected-unit record parsed from the whole reply body, with no head or data
     * envelope, or null for a blank reply. The HTTP post runs only when whole.test.data is not
     * "true"; the opposite test then assigns the embedded literal, so exactly one of the two sets
     * result.
     */
    @Override
    public ResponseYcFwxxEntity getNjgtYchsxx(Map<String, String> requestHsxxOne, JkglModel jkglModel) {
        String result = "";
        String jkzddz ="";
        String queryUrl ="",accessToken="";
        String xzqydm = "";
        if(jkglModel != null){
            queryUrl = jkglModel.getJkdz();
            jkzddz = jkglModel.getJkzddz();
            accessToken = jkglModel.getJktoken();
            xzqydm = jkglModel.getXzqydm();
        }
        if (!StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))){
            result = publicModelService.httpClientPost(JSON.toJSONString(requestHsxxOne), null, queryUrl.trim() + accessToken, null, null);
        }
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))){
            result = "{\n" +
                    "\t\"bdcdyh\": \"123\",\n" +
                    "\t\"zl\": \"江苏省南京市\",\n" +
                    "\t\"zh\": \"\",\n" +
                    "\t\"fjh\": \"\",\n" +
                    "\t\"ycjzmj\": \"12\",\n" +
                    "\t\"fwlx\": \"\",\n" +
                    "\t\"fwlxmc\": \"\",\n" +
                    "\t\"jgrq\": \"\",\n" +
                    "\t\"zcs\": \"\",\n" +
                    "\t\"szc\": \"\",\n" +
                    "\t\"qsrq\": \"2021-02-11\",\n" +
                    "\t\"jsrq\": \"2022-11-11\",\n" +
                    "\t\"tdsyqlx\": \"100\",\n" +
                    "\t\"tdsyqlxmc\": \"国有土地\",\n" +
                    "\t\"tdyt\": \"01\",\n" +
                    "\t\"tdytmc\": \"耕地\",\n" +
                    "\t\"sfcf\": \"\",\n" +
                    "\t\"sfdy\": \"\",\n" +
                    "\t\"xzqhszdm\": \"\",\n" +
                    "\t\"fwjg\": \"1\",\n" +
                    "\t\"fwjgmc\": \"钢结构\",\n" +
                    "\t\"fwxz\": \"\",\n" +
                    "\t\"fwxzmc\": \"\",\n" +
                    "\t\"roomid\": \"\",\n" +
                    "\t\"zdmj\": \"12\",\n" +
                    "\t\"ghyt\": \"10\",\n" +
                    "\t\"ghytmc\": \"住宅\",\n" +
                    "\t\"tdyt2\": \"02\",\n" +
                    "\t\"tdytmc2\": \"园地\",\n" +
                    "\t\"tdyt3\": \"03\",\n" +
                    "\t\"tdytmc3\": \"林地\",\n" +
                    "\t\"qsrq2\": \"2020-11-01\",\n" +
                    "\t\"jsrq2\": \"2020-11-01\",\n" +
                    "\t\"qsrq3\": \"2020-11-01\",\n" +
                    "\t\"jsrq3\": \"2020-11-01\",\n" +
                    "\t\"sfyy\": \"\"\n" +
                    "}";
        }
        if (StringUtils.isNotBlank(result)) {
            // The reply body is itself the entity, so no status field is checked before
            // translation.
            ResponseYcFwxxEntity entity = JSON.parseObject(result,ResponseYcFwxxEntity.class);
            entity = changeNjgtYchsxx(entity,jkzddz,xzqydm);
            return entity;
        }
        return null;
    }

    /**
     * Resolves every coded field with both code and name, so a match on either is accepted. The
     * three land-use pairs, tdyt, tdyt2 and tdyt3, all use the TDYT category. Stamping the region
     * and defaulting the flags happen whenever the entity is non-null, even if jkzddz is blank.
     */
    private ResponseYcFwxxEntity changeNjgtYchsxx(ResponseYcFwxxEntity ycFwxxEntity,String jkzddz,String xzqydm){
        if(StringUtils.isNotBlank(jkzddz) && ycFwxxEntity != null){
            GxYyZdDz fwlxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz+"FWLX",ycFwxxEntity.getFwlx(),ycFwxxEntity.getFwlxmc());
            if(fwlxGxYyZdDz != null){
                ycFwxxEntity.setFwlx(fwlxGxYyZdDz.getDm());
                ycFwxxEntity.setFwlxmc(fwlxGxYyZdDz.getMc());
            }
            GxYyZdDz syqlxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz+"SYQLX",ycFwxxEntity.getTdsyqlx(),ycFwxxEntity.getTdsyqlxmc());
            if(syqlxGxYyZdDz != null){
                ycFwxxEntity.setTdsyqlx(syqlxGxYyZdDz.getDm());
                ycFwxxEntity.setTdsyqlxmc(syqlxGxYyZdDz.getMc());
            }
            GxYyZdDz tdytGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz+"TDYT",ycFwxxEntity.getTdyt(),ycFwxxEntity.getTdytmc());
            if(tdytGxYyZdDz != null){
                ycFwxxEntity.setTdyt(tdytGxYyZdDz.getDm());
                ycFwxxEntity.setTdytmc(tdytGxYyZdDz.getMc());
            }
            GxYyZdDz tdytGxYyZdDz2 = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz+"TDYT",ycFwxxEntity.getTdyt2(),ycFwxxEntity.getTdytmc2());
            if(tdytGxYyZdDz2 != null){
                ycFwxxEntity.setTdyt2(tdytGxYyZdDz2.getDm());
                ycFwxxEntity.setTdytmc2(tdytGxYyZdDz2.getMc());
            }
            GxYyZdDz tdytGxYyZdDz3 = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz+"TDYT",ycFwxxEntity.getTdyt3(),ycFwxxEntity.getTdytmc3());
            if(tdytGxYyZdDz3 != null){
                ycFwxxEntity.setTdyt3(tdytGxYyZdDz3.getDm());
                ycFwxxEntity.setTdytmc3(tdytGxYyZdDz3.getMc());
            }
            GxYyZdDz ghytGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz+"GHYT",ycFwxxEntity.getGhyt(),ycFwxxEntity.getGhytmc());
            if(ghytGxYyZdDz != null){
                ycFwxxEntity.setGhyt(ghytGxYyZdDz.getDm());
                ycFwxxEntity.setGhytmc(ghytGxYyZdDz.getMc());
            }
            GxYyZdDz fwjgGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz+"FWJG",ycFwxxEntity.getFwjg(),ycFwxxEntity.getFwjgmc());
            if(fwjgGxYyZdDz != null){
                ycFwxxEntity.setFwjg(fwjgGxYyZdDz.getDm());
                ycFwxxEntity.setFwjgmc(fwjgGxYyZdDz.getMc());
            }
            GxYyZdDz fwxzGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz+"FWXZ",ycFwxxEntity.getFwxz(),ycFwxxEntity.getFwxzmc());
            if(fwxzGxYyZdDz != null){
                ycFwxxEntity.setFwxz(fwxzGxYyZdDz.getDm());
                ycFwxxEntity.setFwxzmc(fwxzGxYyZdDz.getMc());
            }
        }
        if(ycFwxxEntity != null){
            ycFwxxEntity.setXzqydm(xzqydm);
            // The region name comes from the XZQH dictionary using the model's region code, so a
            // blank xzqydm yields whatever that lookup returns for it.
            ycFwxxEntity.setXzqymc(zdService.getRedisUtilsDictMcByDm("XZQH",xzqydm));
            // Blank mortgage, seizure, lock, objection and freeze flags default to "0". A missing
            // flag therefore reads the same as an explicit "0" from the endpoint.
            if(StringUtils.isBlank(ycFwxxEntity.getSfdy())){
                ycFwxxEntity.setSfdy("0");
            }
            if(StringUtils.isBlank(ycFwxxEntity.getSfcf())){
                ycFwxxEntity.setSfcf("0");
            }
            if(StringUtils.isBlank(ycFwxxEntity.getSfsd())){
                ycFwxxEntity.setSfsd("0");
            }
            if(StringUtils.isBlank(ycFwxxEntity.getSfyy())){
                ycFwxxEntity.setSfyy("0");
            }
            if(StringUtils.isBlank(ycFwxxEntity.getSfdj())){
                ycFwxxEntity.setSfdj("0");
            }
        }
        return ycFwxxEntity;
    }
}
