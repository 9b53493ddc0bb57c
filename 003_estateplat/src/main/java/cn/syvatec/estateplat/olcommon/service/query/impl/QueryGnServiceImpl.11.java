package cn.syvatec.estateplat.olcommon.service.query.impl;

import cn.syvatec.estateplat.olcommon.entity.bdcdj.tz.ResponseTzDjzlCfxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.tz.ResponseTzDjzlDataEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.tz.ResponseTzDjzlDyxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.tz.ResponseTzDjzlEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.tz.ResponseTzDjzlQlrDataEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.tz.ResponseTzWwsqSlztDataEntity;
import cn.syvatec.estateplat.olcommon.service.apply.ApplySlztForOtherService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.TokenModelService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.query.QueryGnService;
import cn.syvatec.estateplat.olcommon.util.TransformUtil;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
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
public class QueryGnServiceImpl implements QueryGnService {
    @Autowired
    TokenModelService tokenModelService;
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    ZdService zdService;
    @Autowired
    ApplySlztForOtherService applySlztForOtherService;

    private static final Logger logger = LoggerFactory.getLogger(QueryGnServiceImpl.class);
    /**
     * @description 预告查询
     */
    @Override
    public List<ResponseTzDjzlDataEntity> getYgcx(Map<String, String> requestYgcx) {
        // Returns null unless a JSON reply with code "0" comes back.
        List<ResponseTzDjzlDataEntity> djzlDataEntityList = null;
        String result = null;
        String queryUrl = AppConfig.getProperty("wwsq.query.ygcx.url");
        String tokenKey = AppConfig.getProperty("wwsq.query.ygcx.token.key");
        String table_dz="";
        // Both properties must be non-blank, or no request is sent and result stays null. The raw
        // property values are checked before placeholders are resolved.
        if (StringUtils.isNoneBlank(queryUrl, tokenKey)) {
            tokenKey = AppConfig.getPlaceholderValue(tokenKey);
            queryUrl = AppConfig.getPlaceholderValue(queryUrl);
            // A blank table_dz is only logged. The request still goes out, but the dictionary
            // mapping in changeTzDjzlDataEntity is then skipped.
            table_dz=tokenModelService.getTableDzByTokenKey(tokenKey);
            if(StringUtils.isBlank(table_dz)){
                logger.info("{} getYgcx wwsq.query.ygcx.token.key 获取第三方交互系统对照数据来源：gx_yy_zd_dz.SJLY 为空",tokenKey);
            }
            String accessToken = tokenModelService.getRealestateAccessToken(tokenKey);
            // The access token is appended straight onto the trimmed URL, so the configured URL
            // must end exactly where the token text belongs.
            result = publicModelService.httpClientPost(JSON.toJSONString(requestYgcx), null, queryUrl.trim() + accessToken, null, null);
        } else {
            logger.error("getCqzs wwsq.query.ygcx.url或者wwsq.query.ygcx.token.key 配置为空");
        }
        if (PublicUtil.isJson(result)) {
            ResponseTzDjzlEntity responseTzDjzlEntity = JSON.parseObject(result, ResponseTzDjzlEntity.class);
            // Only code "0" counts as success. Any other code, a blank code or a non-JSON reply
            // leaves the result null rather than an empty list.
            if (responseTzDjzlEntity != null && StringUtils.isNotBlank(responseTzDjzlEntity.getCode()) && StringUtils.equals("0", responseTzDjzlEntity.getCode())) {
                djzlDataEntityList = changeTzDjzlDataEntity(responseTzDjzlEntity.getData(), table_dz);
            }
        }
        return djzlDataEntityList;
    }

    /**
     * @description 根据产权证书查询产权信息
     */
    @Override
    public List<ResponseTzDjzlDataEntity> getTzCqxxListByCqzs(Map<String, String> requestCqzs) {
        // Follows the same flow as getYgcx and differs only in its property keys. It returns null
        // unless a JSON reply with code "0" comes back.
        List<ResponseTzDjzlDataEntity> djzlDataEntityList = null;
        String result = null;
        String queryUrl = AppConfig.getProperty("wwsq.query.cqzs.url");
        String tokenKey = AppConfig.getProperty("wwsq.query.cqzs.token.key");
        String table_dz="";
        if (StringUtils.isNoneBlank(queryUrl, tokenKey)) {
            tokenKey = AppConfig.getPlaceholderValue(tokenKey);
            queryUrl = AppConfig.getPlaceholderValue(queryUrl);
            table_dz=tokenModelService.getTableDzByTokenKey(tokenKey);
            if(StringUtils.isBlank(table_dz)){
                logger.info("{} getTzCqxxListByCqzs wwsq.query.cqzs.token.key 获取第三方交互系统对照数据来源：gx_yy_zd_dz.SJLY 为空",tokenKey);
            }
            String accessToken = tokenModelService.getRealestateAccessToken(tokenKey);
            result = publicModelService.httpClientPost(JSON.toJSONString(requestCqzs), null, queryUrl.trim() + accessToken, null, null);
        } else {
            logger.error("getTzCqxxListByCqzs wwsq.query.cqzs.url或者wwsq.query.cqzs.token.key 配置为空");
        }
        if (PublicUtil.isJson(result)) {
            ResponseTzDjzlEntity responseTzDjzlEntity = JSON.parseObject(result, ResponseTzDjzlEntity.class);
            if (responseTzDjzlEntity != null && StringUtils.isNotBlank(responseTzDjzlEntity.getCode()) && StringUtils.equals("0", responseTzDjzlEntity.getCode())) {
                djzlDataEntityList = changeTzDjzlDataEntity(responseTzDjzlEntity.getData(), table_dz);
            }
        }
        return djzlDataEntityList;
    }

    /**
     * Rewrites the entries of the given list in place and returns the same list. A null or empty
     * list is returned unchanged.
     */
    private List<ResponseTzDjzlDataEntity> changeTzDjzlDataEntity(List<ResponseTzDjzlDataEntity> djzlDataEntities, String table_dz) {
        if (CollectionUtils.isNotEmpty(djzlDataEntities)) {
            for (ResponseTzDjzlDataEntity djzlDataEntity : djzlDataEntities) {
                // When table_dz is blank, every mapping, flag and region step is skipped, and
                // entries are returned as received.
                if(StringUtils.isNotBlank(table_dz)){
                    // Each lookup passes the source value as the name, under the code table_dz
                    // plus a field suffix. A hit replaces the text with the local mc and fills the
                    // matching dm field. On a miss, the field keeps the value it came with and the
                    // dm field is not touched.
                    GxYyZdDz bdclxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz+"BDCLX", "", djzlDataEntity.getBdclx());
                    if (bdclxGxYyZdDz != null) {
                        djzlDataEntity.setBdclxdm(bdclxGxYyZdDz.getDm());
                        djzlDataEntity.setBdclx(bdclxGxYyZdDz.getMc());
                    }
                    GxYyZdDz fwytGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz+"FWYT", "", djzlDataEntity.getYt());
                    if (fwytGxYyZdDz != null) {
                        djzlDataEntity.setYtdm(fwytGxYyZdDz.getDm());
                        djzlDataEntity.setYt(fwytGxYyZdDz.getMc());
                    }
                    GxYyZdDz fwxzGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz+"FWXZ", "", djzlDataEntity.getFwxz());
                    if (fwxzGxYyZdDz != null) {
                        djzlDataEntity.setFwxzdm(fwxzGxYyZdDz.getDm());
                        djzlDataEntity.setFwxz(fwxzGxYyZdDz.getMc());
                    }
                    GxYyZdDz fwjgGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz+"FWJG", "", djzlDataEntity.getFwjg());
                    if (fwjgGxYyZdDz != null) {
                        djzlDataEntity.setFwjgdm(fwjgGxYyZdDz.getDm());
                        djzlDataEntity.setFwjg(fwjgGxYyZdDz.getMc());
                    }
                    GxYyZdDz fwlxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz+"FWLX", "", djzlDataEntity.getFwlx());
                    if (fwlxGxYyZdDz != null) {
                        djzlDataEntity.setFwlxdm(fwlxGxYyZdDz.getDm());
                        djzlDataEntity.setFwlx(fwlxGxYyZdDz.getMc());
                    }
                    GxYyZdDz qllxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz+"QLLX", "", djzlDataEntity.getQllx());
                    if (qllxGxYyZdDz != null) {
                        djzlDataEntity.setQllxdm(qllxGxYyZdDz.getDm());
                        djzlDataEntity.setQllx(qllxGxYyZdDz.getMc());
                    }
                    GxYyZdDz qlxzGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz+"QLXZ", "", djzlDataEntity.getQlxz());
                    if (qlxzGxYyZdDz != null) {
                        djzlDataEntity.setQlxzdm(qlxzGxYyZdDz.getDm());
                        djzlDataEntity.setQlxz(qlxzGxYyZdDz.getMc());
                    }
                    GxYyZdDz tdytGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz+"TDYT", "", djzlDataEntity.getTdyt());
                    if (tdytGxYyZdDz != null) {
                        djzlDataEntity.setTdytdm(tdytGxYyZdDz.getDm());
                        djzlDataEntity.setTdyt(tdytGxYyZdDz.getMc());
                    }

                    //权利人信息
                    List<ResponseTzDjzlQlrDataEntity> qlrList = new ArrayList<>();
                    //抵押信息
                    List<ResponseTzDjzlDyxxDataEntity> dyxxList = new ArrayList<>();
                    //查封信息
                    List<ResponseTzDjzlCfxxDataEntity> cfxxList = new ArrayList<>();
                    if (CollectionUtils.isNotEmpty(djzlDataEntity.getQlr())) {
                        StringBuffer syqr = new StringBuffer();
                        for (ResponseTzDjzlQlrDataEntity qlr : djzlDataEntity.getQlr()) {
                            GxYyZdDz zjlxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz+"ZJLX", "", qlr.getQlrzjzl());
                            if (zjlxGxYyZdDz != null) {
                                qlr.setQlrzjzldm(zjlxGxYyZdDz.getDm());
                                qlr.setQlrzjzl(zjlxGxYyZdDz.getMc());
                            }
                            GxYyZdDz gyfsGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz+"GYFS", "", qlr.getGyfs());
                            if (gyfsGxYyZdDz != null) {
                                qlr.setGyfsdm(gyfsGxYyZdDz.getDm());
                                qlr.setGyfs(gyfsGxYyZdDz.getMc());
                            }
                            // The first name goes in without a separator, so the result reads
                            // "A,B,C". If the first name is blank, the buffer stays blank and the
                            // next name also gets no leading comma. A null qlrmc is appended as
                            // the text "null".
                            if (StringUtils.isBlank(syqr)) {
                                syqr.append(qlr.getQlrmc());
                            } else {
                                syqr.append(",").append(qlr.getQlrmc());
                            }
                            qlrList.add(qlr);
                        }
                        djzlDataEntity.setSyqr(syqr.toString());
                    }
                    if (CollectionUtils.isNotEmpty(djzlDataEntity.getDyxx())) {
                        // Here "0" means mortgage records are present and "1" means none. A null
                        // or empty dyxx list counts as none.
                        djzlDataEntity.setSfdy("0");
                        for (ResponseTzDjzlDyxxDataEntity dyxx : djzlDataEntity.getDyxx()) {
                            if (StringUtils.isNotBlank(dyxx.getDyje())) {
                                String dyje = null;
                                try {
                                    dyje = TransformUtil.double2ToStr(Double.parseDouble(dyxx.getDyje()) * 10000);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                    logger.error("getCqzs 抵押金额转换异常 {}", dyxx.getDyje());
                                }
                                dyxx.setDyje(dyje);
                            }
                            GxYyZdDz dyfsGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz+"DYFS", "", dyxx.getDyfs());
                            if (dyfsGxYyZdDz != null) {
                                dyxx.setDyfsdm(dyfsGxYyZdDz.getDm());
                                dyxx.setDyfs(dyfsGxYyZdDz.getMc());
                            }
                            // This is the fallback lookup. When the lookup by dyfs found nothing,
                            // or left dyfs blank, the DYFS dictionary is searched again by dyfsmc.
                            // A hit overwrites both dyfsdm and dyfs.
                            if(dyfsGxYyZdDz == null || StringUtils.isBlank(dyxx.getDyfs())){
                                GxYyZdDz dyfsmcGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz+"DYFS", "", dyxx.getDyfsmc());
                                if (dyfsmcGxYyZdDz != null) {
                                    dyxx.setDyfsdm(dyfsmcGxYyZdDz.getDm());
                                    dyxx.setDyfs(dyfsmcGxYyZdDz.getMc());
                                }
                            }
                            dyxxList.add(dyxx);
                        }
                    } else {
                        djzlDataEntity.setSfdy("1");
                    }
                    if (CollectionUtils.isNotEmpty(djzlDataEntity.getCfxx())) {
                        // Here "0" means seizure records are present and "1" means none, following
                        // the same convention as sfdy.
                        djzlDataEntity.setSfcf("0");
                        for (ResponseTzDjzlCfxxDataEntity cfxx : djzlDataEntity.getCfxx()) {
                            GxYyZdDz cflxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz+"CFLX", "", cfxx.getCflx());
                            if (cflxGxYyZdDz != null) {
                                cfxx.setCflxdm(cflxGxYyZdDz.getDm());
                                cfxx.setCflx(cflxGxYyZdDz.getMc());
                            }
                            cfxxList.add(cfxx);
                        }
                    } else {
                        djzlDataEntity.setSfcf("1");
                    }
                    if (StringUtils.isNotBlank(djzlDataEntity.getBdcdyh())) {
                        //通用解析出6位地区代码
                        String dqdm = StringUtils.left(djzlDataEntity.getBdcdyh().trim(), 6);
                        djzlDataEntity.setDqdm(dqdm);
                    }
                    ResponseTzDjzlDataEntity tzDjzlDataEntity = (ResponseTzDjzlDataEntity) PublicUtil.getBeanByJsonObj(djzlDataEntity, ResponseTzDjzlDataEntity.class);
                    tzDjzlDataEntity.setQlr(qlrList);
                    tzDjzlDataEntity.setDyxx(dyxxList);
                    tzDjzlDataEntity.setCfxx(cfxxList);
                }
            }
        }
        return djzlDataEntities;
    }

    /**
     * Walks only the fields declared on the model's own class, not superclasses. Each non-null
     * String property is Base64-encoded in place through its getter and setter. The other listed
     * types are only logged.
     */
    public static void reflect(Object model) {
        Field[] field = model.getClass().getDeclaredFields();
        for (int j = 0; j < field.length; j++) {     //遍历所有属性
            String name = field[j].getName();    //获取属性的名字
            // Accessor names are built by capitalising the first letter, e.g. field "qlrmc" maps
            // to getQlrmc and setQlrmc. Boolean fields therefore need getX rather than isX.
            name = name.substring(0, 1).toUpperCase() + name.substring(1); //将属性的首字符大写，方便构造get，set方法
            String type = field[j].getGenericType().toString();    //获取属性的类型
            logger.debug("属性为：{}", name);
            try {
                // The type is matched on the text of its generic type. Primitive fields such as
                // int give "int" and match no branch.
                if ("class java.lang.String".equals(type)) {
                    Method m = model.getClass().getMethod("get" + name);
                    String value = (String) m.invoke(model);    //调用getter方法获取属性值
                    logger.debug("数据类型为：String");
                    if (value != null) {
                        logger.debug("属性值为：" + value);
                        Class[] parameterTypes = new Class[1];
                        parameterTypes[0] = field[j].getType();
                        Method invokeSet = model.getClass().getMethod("set" + name, parameterTypes);
                        String valueNew = encodeBase64(value);
                        logger.debug("valueNew 属性值为：" + valueNew);
                        invokeSet.invoke(model, valueNew);
                    } else {
                        logger.debug("属性值为：空");
                    }
                }
                if ("class java.lang.Integer".equals(type)) {
                    Method m = model.getClass().getMethod("get" + name);
                    Integer value = (Integer) m.invoke(model);
                    logger.debug("数据类型为：Integer");
                    if (value != null) {
                        logger.debug("属性值为：" + value);

                    } else {
                        logger.debug("属性值为：空");
                    }
                }
                if ("class java.lang.Short".equals(type)) {
                    Method m = model.getClass().getMethod("get" + name);
                    Short value = (Short) m.invoke(model);
                    logger.debug("数据类型为：Short");
                    if (value != null) {
                        logger.debug("属性值为：" + value);

                    } else {
                        logger.debug("属性值为：空");
                    }
                }
                if ("class java.lang.Double".equals(type)) {
                    Method m = model.getClass().getMethod("get" + name);
                    Double value = (Double) m.invoke(model);
                    logger.debug("数据类型为：Double");
                    if (value != null) {
                        logger.debug("属性值为：" + value);
                    } else {
                        logger.debug("属性值为：空");
                    }
                }
                if ("class java.lang.Boolean".equals(type)) {
                    Method m = model.getClass().getMethod("get" + name);
                    Boolean value = (Boolean) m.invoke(model);
                    logger.debug("数据类型为：Boolean");
                    if (value != null) {
                        logger.debug("属性值为：" + value);
                    } else {
                        logger.debug("属性值为：空");
                    }
                }
                if ("class java.util.Date".equals(type)) {
                    Method m = model.getClass().getMethod("get" + name);
                    Date value = (Date) m.invoke(model);
                    logger.debug("数据类型为：Date");
                    if (value != null) {
                        logger.debug("属性值为：" + value);
                    } else {
                        logger.debug("属性值为：空");
                    }
                }
            } catch (NoSuchMethodException e) {
                logger.error("reflect [model]:{} [name]:{}[ERROR]:{}", model, name, e);
            } catch (IllegalAccessException e) {
                logger.error("reflect [model]:{} [name]:{}[ERROR]:{}", model, name, e);
            } catch (InvocationTargetException e) {
                logger.error("reflect [model]:{} [name]:{}[ERROR]:{}", model, name, e);
            }
        }
    }

    public static String encodeBase64(String encodeBase64) {
        // Encodes the UTF-8 bytes of the input, e.g. "abc" becomes "YWJj". A null input throws
        // NullPointerException.
        encodeBase64 = new String(org.apache.commons.codec.binary.Base64.encodeBase64(encodeBase64.getBytes(StandardCharsets.UTF_8)));
        return encodeBase64;
    }

    /**
     * @description 根据slbh查询申请件受理状态并更新
     */
    @Override
    public String getTzZtSqxxSlzt(String slbh) {
        // Returns null when slbh is blank, when no status comes back or when sqjzt is blank.
        // Otherwise it returns the code from updateSlzt.
        String code = null;
        if (StringUtils.isNotBlank(slbh)) {
            Map<String, String> requestTzWwsqSlzt = new HashMap<>();
            // The local slbh is sent to the status query as wwywh.
            requestTzWwsqSlzt.put("wwywh", slbh);
            ResponseTzWwsqSlztDataEntity tzWwsqSlztDataEntity = getTzZtWwsqxxSlzt(requestTzWwsqSlzt);
            // The update runs only when sqjzt is non-blank, although the map carries slzt and
            // slztmc rather than sqjzt.
            if (tzWwsqSlztDataEntity != null && StringUtils.isNotBlank(tzWwsqSlztDataEntity.getSqjzt())) {
                Map updateSlztMap = new HashMap();
                // The reply's wwywh becomes slbh and its ywh becomes djslbh in the update.
                updateSlztMap.put("slbh", tzWwsqSlztDataEntity.getWwywh());
                updateSlztMap.put("slzt", tzWwsqSlztDataEntity.getSlzt());
                updateSlztMap.put("slztmc", tzWwsqSlztDataEntity.getSlztmc());
                updateSlztMap.put("djslbh", tzWwsqSlztDataEntity.getYwh());
                code = applySlztForOtherService.updateSlzt(updateSlztMap);
            }
        }
        return code;
    }
}
