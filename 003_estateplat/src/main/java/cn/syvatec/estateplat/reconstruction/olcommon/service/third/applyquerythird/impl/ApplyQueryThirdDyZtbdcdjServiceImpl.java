/*
 * Queries a third-party interface for one mortgage record by certificate number and turns the
 * reply into application models. queryApplySqxxModelList builds the request and calls
 * getTzCqxxListByDycx, which posts it through publicModelService (or uses a fixed sample reply
 * when the whole.test.data property is "true") and parses the JSON. changeTzDycxDataEntity then
 * normalises the parsed record: it splits the loan period into start and end dates, scales
 * amounts, maps mortgage-type and ID-type names to dictionary codes, and marks party roles. Dozer
 * finally maps the normalised entities to SqxxModelNew using an XML mapping file.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.third.applyquerythird.impl;

import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.util.DozerUtils;
import cn.syvatec.estateplat.olcommon.util.TransformUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.SqxxModelNew;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.applyquerythird.ApplyQueryThirdService;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.djtz.response.ResponseTzDycxDataEntity;
import cn.syvatec.estateplat.register.common.entity.djtz.response.ResponseTzDycxQlrxxDataEntity;
import cn.syvatec.estateplat.register.common.entity.djtz.response.ResponseTzDycxQlrxxDyqrDataEntity;
import cn.syvatec.estateplat.register.common.entity.djtz.response.ResponseTzDycxQlrxxDyrDataEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ApplyQueryThirdDyZtbdcdjServiceImpl implements ApplyQueryThirdService {

    private static Logger LOGGER = LoggerFactory.getLogger(ApplyQueryThirdDyZtbdcdjServiceImpl.class);

    @Autowired
    DozerUtils dozerUtils;
    @Autowired
    ApplyQueryThirdCqzxxZtbdcdjServiceImpl applyQueryThirdCqzxxZtbdcdjService;
    @Autowired
    PublicModelService publicModelService;
    /**
     * Supplies the dictionary lookups that turn the third party's text values into local codes and
     * names.
     */
    @Autowired
    ZdService zdService;

    @Override
    public List<SqxxModelNew> queryApplySqxxModelList(Map<String, String> requestDyxx, JkglModel jkglModel) {
        // The model is turned into a generic JSON-derived object for logging, so that the token
        // key can be removed from the logged form when it is a map.
        Object jkglModelLog = PublicUtil.getBeanByJsonObj(jkglModel, Object.class);
        if (jkglModelLog instanceof Map) {
            // 日志中不输出接口令牌
            ((Map<?, ?>) jkglModelLog).remove("jktoken");
        }
        LOGGER.info("ApplyQueryThirdDyZtbdcdjServiceImpl:{}，jkglModel：{}", PublicUtil.getBeanByJsonObj(requestDyxx, Object.class), jkglModelLog);
        List<SqxxModelNew> sqxxModelNews = new ArrayList<>();
        List<ResponseTzDycxDataEntity> tzDycxDataEntities = null;

        // 调用抵押查询
        Map<String, String> requestOneDycx = new HashMap<>();
        // The caller passes the certificate number under the lowercase key "bdczmh", while the
        // interface expects "BDCZMH". A missing key sends a null value.
        requestOneDycx.put("BDCZMH", requestDyxx.get("bdczmh"));
        // A null or empty reply leaves the method returning the empty list created above, never
        // null.
        tzDycxDataEntities = getTzCqxxListByDycx(requestOneDycx, jkglModel);

        // 抵押信息转换
        if (CollectionUtils.isNotEmpty(tzDycxDataEntities)) {
            // The Dozer XML file decides which entity fields reach SqxxModelNew, so any field
            // added to the entity must also be mapped there.
            sqxxModelNews = dozerUtils.CopyClassAToClassBListByXml(tzDycxDataEntities, SqxxModelNew.class, "cqxx/tzdj/ApplyQueryDjDycxTzDozer.xml");
        }

        return sqxxModelNews;
    }

    /**
     * 调用接口，返回查询结果
     *
     * @param requestOneDycx
     * @param jkglModel
     * @return
     */
    public List<ResponseTzDycxDataEntity> getTzCqxxListByDycx(Map<String, String> requestOneDycx, JkglModel jkglModel) {
        List<ResponseTzDycxDataEntity> tzDycxDataEntities = null;
        String result = null;
        String jkzddz = "";
        String queryUrl = "";
        String accessToken = "";
        String xzqydm = "";

        // With no model, all four values stay empty strings, so the interface is never called and
        // null is returned.
        if (jkglModel != null) {
            queryUrl = jkglModel.getJkdz();
            jkzddz = jkglModel.getJkzddz();
            accessToken = jkglModel.getJktoken();
            xzqydm = jkglModel.getXzqydm();
        }

        // Both the interface address and the dictionary prefix must be non-blank. Otherwise result
        // stays null and no record is parsed.
        if (StringUtils.isNoneBlank(queryUrl, jkzddz)){
            String wholeTestData = AppConfig.getProperty("whole.test.data");
            if (!StringUtils.equals("true", wholeTestData)) {
                // 调用接口 (接口数据)
                result = publicModelService.postByJkglModel(JSON.toJSONString(requestOneDycx), null, jkglModel);
            }

            // 测试数据
            if (StringUtils.equals("true", wholeTestData)) {
                // This fixed reply has the same shape as a live one: code 0 and a single object
                // under data, including the nested QLRXX parties.
                result = "{\"code\":0,\"msg\":\"查询成功\",\"data\":{\"DYFS\":\"xxx抵押\",\"YWH\":\"TD011bb9b0c5611bb9b0c508708a8c8092\",\"ZWR\":\"张三\",\"BDCZMH\":\"泰州他项(2008)第3060号\",\"ZSBH\":\"9447\",\"DBFW\":\"详见合同\",\"ZGZQQDSSHSE\":1213.113,\"FCDYMJ\":111.1,\"TDDYMJ\":32.3,\"BIZ\":\"人民币\",\"DJSJ\":\"1899-01-01 00:00:00\",\"ZQLXQX\":\"20070604至20170604\",\"ZXSJ\":\"2020-03-31 00:03:57\",\"ZT\":\"现势\",\"FJ\":\"1、抵押\\r\\n2、许可抵押面积(平方米)：32.30平方米\\r\\n3、许可抵押金额(大写)：土地资产不计入抵押担保值\",\"QT\":\"dsfasdgdfagsasd \",\"BDCZH\":\"泰州国用(2008)第5620号\",\"BZ\":\"bz333\",\"QLRXX\":{\"DYR\":[{\"DYR\":\"张三\",\"DYRZJZL\":\"身份证\",\"DYRZJHM\":\"110101199001010000\"}],\"DYQR\":[{\"DYQR\":\"中国建设银行股份有限公司泰州分行\",\"DYQRZJZL\":\"身份证\",\"DYQRZJHM\":\"110101199001010000\"}]}}}";
            }
        }


        // 数据处理
        if (PublicUtil.isJson(result)) {
            // 第一步解析
            JSONObject jsonObject = JSON.parseObject(result);
            // The code is compared as text, so a numeric 0 and a string "0" are both treated as
            // success. Any other code yields null.
            if (jsonObject.get("code") != null && StringUtils.equals("0", jsonObject.get("code").toString())) {
                // 查询成功
                if (jsonObject.get("data") != null) {
                    Object listArray = jsonObject.get("data");
                    // Only a single object under data is accepted and wrapped in a one-element
                    // list. An array or scalar is logged as an error and null is returned.
                    if (listArray instanceof JSONObject) {// 如果返回的是JSONObject的话
                        tzDycxDataEntities = new ArrayList<>();
                        ResponseTzDycxDataEntity tzDycxDataEntity = JSON.parseObject(listArray.toString(), ResponseTzDycxDataEntity.class);
                        tzDycxDataEntities.add(tzDycxDataEntity);
                        tzDycxDataEntities = changeTzDycxDataEntity(tzDycxDataEntities,jkzddz,xzqydm);
                    }else {
                        LOGGER.error("返回参数非法，不满足JSONArray和JSONObject:{}", queryUrl);
                    }
                }
            }
        }

        return tzDycxDataEntities;
    }



    /**
     * 处理转换
     * @param tzDycxDataEntities
     * @param jkzddz
     * @param xzqydm
     * @return
     */
    private List<ResponseTzDycxDataEntity> changeTzDycxDataEntity(List<ResponseTzDycxDataEntity>tzDycxDataEntities, String jkzddz, String xzqydm) {
        // Records pass through unchanged when the dictionary prefix is blank, because every lookup
        // key below is built from it.
        if (CollectionUtils.isNotEmpty(tzDycxDataEntities) && StringUtils.isNotBlank(jkzddz)) {
            for (ResponseTzDycxDataEntity tzDycxDataEntity : tzDycxDataEntities) {
                // 债权时间
                // 债权履行期限：20210230至20210309
                // 债权履行期限：20210917
                String zqlxqx = tzDycxDataEntity.getZqlxqx();
                String zqlxqxks = "";
                String zqlxqxjs = "";
                if (StringUtils.isNotBlank(zqlxqx)) {
                    // Chinese date markers are removed first. For example,
                    // "2007年06月04日起至2017年06月04日止" becomes "20070604至20170604", and the index of
                    // "至" is then 8.
                    zqlxqx = zqlxqx.trim().replace("年", "").replace("月", "").replace("日", "").replace("起", "").replace("止", "");
                    // 查找"至"的位置
                    int index = StringUtils.indexOf(zqlxqx, "至");
                    // With no "至", the whole string is the start date, e.g. "20210917".
                    if (index == -1) {
                        zqlxqxks = zqlxqx;
                    }
                    // A leading "至", as in "至20170604", gives only an end date: the string minus
                    // its first character.
                    if (index == 0) {
                        zqlxqxjs = StringUtils.right(zqlxqx, zqlxqx.length() - 1);
                    }
                    // A trailing "至", as in "20070604至", gives only a start date.
                    if (index > 0 && (index + 1 == zqlxqx.length())) {
                        zqlxqxks = StringUtils.left(zqlxqx, index);
                    }
                    // With text on both sides, "20070604至20170604" splits into start "20070604"
                    // and end "20170604".
                    if (index > 0 && (index + 1 != zqlxqx.length())) {
                        zqlxqxks = StringUtils.left(zqlxqx, index);
                        zqlxqxjs = StringUtils.right(zqlxqx, zqlxqx.length() - index - 1);
                    }
                }
                if (StringUtils.isNotBlank(zqlxqxks)) {
                    try {
                        // The compact yyyyMMdd value is rewritten as yyyy-MM-dd, so "20070604"
                        // becomes "2007-06-04". A parse failure is only logged, and the entity's
                        // start date is left as it was.
                        Date zqlxqxksFormat = new SimpleDateFormat("yyyyMMdd").parse(zqlxqxks);
                        String zqlxqxksLongDate = new SimpleDateFormat("yyyy-MM-dd").format(zqlxqxksFormat);
                        tzDycxDataEntity.setZqlxqxks(zqlxqxksLongDate);
                    } catch (ParseException e) {
                        LOGGER.error("changeTzDycxDataEntity时间转换失败,zqlxqxks:{}", zqlxqxks);
                    }
                }
                if (StringUtils.isNotBlank(zqlxqxjs)) {
                    try {
                        // Same conversion as the start date; on failure the end date stays unset
                        // on the entity.
                        Date zqlxqxjsFormat = new SimpleDateFormat("yyyyMMdd").parse(zqlxqxjs);
                        String zqlxqxjsLongDate = new SimpleDateFormat("yyyy-MM-dd").format(zqlxqxjsFormat);
                        tzDycxDataEntity.setZqlxqxjs(zqlxqxjsLongDate);
                    } catch (ParseException e) {
                        LOGGER.error("changeTzDycxDataEntity时间转换失败,zqlxqxjs:{}", zqlxqxjs);
                    }
                }

                // 债权数额转换，金额（万元）
                if (StringUtils.isNotBlank(tzDycxDataEntity.getZgzqqdsshse())) {
                    String zgzqqdsshse = null;
                    try {
                        // Amounts arrive in units of ten thousand and are multiplied by 10000, so
                        // 1213.113 becomes about 12131130 before TransformUtil formats it.
                        zgzqqdsshse = TransformUtil.double2ToStr(Double.parseDouble(tzDycxDataEntity.getZgzqqdsshse()) * 10000);
                    } catch (NumberFormatException e) {
                        LOGGER.error("changeTzDycxDataEntity 债权数额转换异常:{},{}", tzDycxDataEntity.getZgzqqdsshse(), e.getMessage());
                    }
                    // When parsing fails, zgzqqdsshse is still null here, so the field is cleared
                    // rather than kept in its original form.
                    tzDycxDataEntity.setZgzqqdsshse(zgzqqdsshse);
                }

                // 本担保债权数额
                if (StringUtils.isNotBlank(tzDycxDataEntity.getBdbzzqse())) {
                    String bdbzzqse = null;
                    try {
                        // Same scaling by 10000 as the maximum claim amount, and a parse failure
                        // likewise clears the field.
                        bdbzzqse = TransformUtil.double2ToStr(Double.parseDouble(tzDycxDataEntity.getBdbzzqse()) * 10000);
                    } catch (NumberFormatException e) {
                        LOGGER.error("changeTzDycxDataEntity 债权数额转换异常:{},{}",  tzDycxDataEntity.getBdbzzqse(), e.getMessage());
                    }
                    tzDycxDataEntity.setBdbzzqse(bdbzzqse);
                }




                // dyfs add dm
                GxYyZdDz dyfsGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "DYFS", "",  tzDycxDataEntity.getDyfs());
                // The dictionary key is the prefix plus "DYFS", matched on the reply's name. On a
                // match, the code is set and the name is replaced with the dictionary's own name.
                // With no match, the original text stays and no code is set.
                if (dyfsGxYyZdDz != null) {
                    tzDycxDataEntity.setDyfsdm(dyfsGxYyZdDz.getDm());
                    tzDycxDataEntity.setDyfs(dyfsGxYyZdDz.getMc());
                }

                ResponseTzDycxQlrxxDataEntity tzDycxQlrxxDataEntity = tzDycxDataEntity.getQlrxx();
                if (tzDycxQlrxxDataEntity != null && CollectionUtils.isNotEmpty(tzDycxQlrxxDataEntity.getDyr())) {// 抵押人
                    for (ResponseTzDycxQlrxxDyrDataEntity dyr : tzDycxQlrxxDataEntity.getDyr()) {
                        // Mortgagors are given party type "2". Their ID type names are mapped
                        // through the prefix-plus-"ZJLX" dictionary the same way as the mortgage
                        // type.
                        dyr.setQlrlx("2");
                        GxYyZdDz zjlxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "ZJLX", "",  dyr.getDyrzjzl());
                        if (zjlxGxYyZdDz != null) {
                            dyr.setDyrzjzldm(zjlxGxYyZdDz.getDm());
                            dyr.setDyrzjzl(zjlxGxYyZdDz.getMc());
                        }
                    }
                }
                if (tzDycxQlrxxDataEntity != null  && CollectionUtils.isNotEmpty(tzDycxQlrxxDataEntity.getDyqr())) {// 抵押权人
                    for (ResponseTzDycxQlrxxDyqrDataEntity dyqr : tzDycxQlrxxDataEntity.getDyqr()) {
                        // Mortgagees are given party type "1", using the same ID type dictionary
                        // as the mortgagors.
                        dyqr.setQlrlx("1");
                        GxYyZdDz zjlxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "ZJLX", "",  dyqr.getDyqrzjzl());
                        if (zjlxGxYyZdDz != null) {
                            dyqr.setDyqrzjzldm(zjlxGxYyZdDz.getDm());
                            dyqr.setDyqrzjzl(zjlxGxYyZdDz.getMc());
                        }
                    }
                }

                // The region code from the interface configuration is stamped onto every record
                // after all conversions, whether or not any lookup matched.
                tzDycxDataEntity.setXzqydm(xzqydm);
            }
        }
        return tzDycxDataEntities;
    }

}
