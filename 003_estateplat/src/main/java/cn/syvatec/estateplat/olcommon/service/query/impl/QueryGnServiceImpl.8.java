package cn.syvatec.estateplat.olcommon.service.query.impl;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.tz.ResponseTzCqzsCfxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.tz.ResponseTzCqzsDataEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.tz.ResponseTzCqzsDyxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.tz.ResponseTzCqzsEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.tz.ResponseTzCqzsQlrDataEntity;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.query.QueryGnService;
import cn.syvatec.estateplat.olcommon.util.TransformUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Queries property certificate records from a configured external interface and maps their text
 * values to local dictionary codes.
 */
@Service
public class QueryGnServiceImpl implements QueryGnService {

    @Autowired
    PublicModelService publicModelService;
    //业务服务类
    @Autowired
    ZdService zdService;



    private static final Logger logger = LoggerFactory.getLogger(QueryGnServiceImpl.class);

      @Override
    public List<ResponseTzCqzsDataEntity> getTzCqzs(Map<String, String> requestCqzs, JkglModel jkglModel) {

        List<ResponseTzCqzsDataEntity> tzCqzsDataEntities = null;
        String result = null;
        String table_dz = "";
        String queryUrl = "";
        String accessToken = "";
        if(jkglModel!=null){
            queryUrl = jkglModel.getJkdz();
            table_dz = jkglModel.getJkzddz();
            accessToken = jkglModel.getJktoken();
        }
        // Both the interface address and the dictionary prefix are required. If either is blank,
        // no call is made and result stays null.
        if (StringUtils.isNoneBlank(queryUrl, table_dz)) {
            //用于获取示例数据
            if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                result="{\"code\":0,\"msg\":null,\"data\":[{\"ID\":\"100716825340\",\"YWH\":\"2020042900096\",\"BDCDYH\":\"321206150205GB01882F00250303\",\"FWDM\":\"320903013002GB00001F00030044\",\"CQZH\":\"苏(2016)盐城市不动产权证第0050001号\",\"BDCLX\":\"包含土地、包含建筑物\",\"YT\":\"住宅\",\"ZL\":\"示例区示例路1号示例小区1幢101室\",\"FWXZ\":\"拆迁安置房\",\"FWJG\":\"混合结构\",\"SJC\":\"3\",\"ZCS\":\"5\",\"FWLX\":\"住宅\",\"MYC\":\"3\",\"ZRZH\":\"0025\",\"FJH\":\"303室\",\"JZMJ\":111.2,\"TNMJ\":100.57,\"FTMJ\":10.63,\"DJSJ\":\"2020-04-30 10:44:40\",\"FCZFZSJ\":null,\"TDQLLX\":\"国有建设用地使用权\",\"QLQSSJ\":null,\"QLJSSJ\":\"2090-03-30 00:00:00\",\"QLXZ\":\"出让\",\"TDYT\":\"城镇住宅用地\",\"FJ\":\"登记类型：房屋共有份额变化\\n登记日期：2020-04-30\\n车库 坐落：示例区示例路1号示例小区1幢车库101室 面积：23.88平方米\\n\",\"TDSYQMJ\":22.17,\"TDFTMJ\":22.17,\"TDDYMJ\":null,\"JZND\":null,\"QLLX\":\"国有建设用地使用权/房屋（构筑物）所有权\",\"DJLX\":\"转移登记\",\"YWLX\":\"房屋共有份额变化\",\"SFDZ\":null,\"ZSZBID\":null,\"QLQTZK\":\"专有建筑面积：100.57㎡\\n分摊建筑面积：10.63㎡\\n房屋结构：混合结构\\n房屋总层数：5\\n所在层：3\\n原发证日期：2020年01月15日\",\"CXBH\":null,\"YYXX\":[],\"QLR\":[{\"QLRMC\":\"示例用户\",\"QLRZJZL\":\"身份证\",\"QLRZJH\":\"000000199001010000\",\"GYFS\":\"单独所有\",\"QLBL\":null,\"CQZH\":\"苏（2020）泰州市不动产权第0118293号\"}],\"DYXX\":[],\"CFXX\":[],\"DHDZ\":null,\"FSSS\":[{\"CQBID\":\"101401834215\",\"BDCDYH\":\"321206150205GB01882F00250806\",\"YWH\":\"2020042900096\",\"FWLX\":\"6\",\"FWLXMC\":\"车库\",\"FSSSMC\":\"车库\",\"ZDDM\":\"321206150205GB01882\",\"ZL\":\"示例区示例路1号示例小区1幢车库101室\",\"JZMJ\":23.88,\"FZWDM\":\"0FB5F413-C82E-48DF-BDE2-BA292CC0AEF7\",\"GHYT\":null,\"FSSSLX\":\"1\"}]}]}";
            } else {
                // The token is appended straight to the trimmed address, so jktoken must already
                // carry whatever separator or parameter name the interface expects.
                result = publicModelService.httpClientPost(JSON.toJSONString(requestCqzs), null, queryUrl.trim() + accessToken, null, null);
            }
        } else {
            logger.error("getCqzs wwsq.query.cqzs.url或者wwsq.query.cqzs.token.key 配置为空");
        }
        if (PublicUtil.isJson(result)) {
            //判断返回结果是否为合法json
            ResponseTzCqzsEntity responseTzCqzsEntity = JSON.parseObject(result, ResponseTzCqzsEntity.class);
            // Only code "0" counts as success. Any other code leaves the list null, and null is
            // returned at the end.
            if (responseTzCqzsEntity != null && StringUtils.isNotBlank(responseTzCqzsEntity.getCode()) && StringUtils.equals("0", responseTzCqzsEntity.getCode())) {
                tzCqzsDataEntities = responseTzCqzsEntity.getData();
                //结果缺失处理(调取正常future但data中为null)
                if (tzCqzsDataEntities == null || CollectionUtils.isEmpty(tzCqzsDataEntities)) {
                    return null;
                }else{
                    // A mismatch in any single record discards the whole result, not just that
                    // record. Each check applies only when both the request value and the record
                    // value are present.
                    for (ResponseTzCqzsDataEntity responseTzCqzsDataEntity : tzCqzsDataEntities) {
                        //证号比对
                        if (StringUtils.isNotEmpty(requestCqzs.get("CQZH")) && StringUtils.isNotBlank(responseTzCqzsDataEntity.getCQZH()) && !StringUtils.equals(requestCqzs.get("CQZH").trim(), responseTzCqzsDataEntity.getCQZH().trim())) {
                            return null;
                        }
                        //房屋代码比对
                        if (StringUtils.isNotEmpty(requestCqzs.get("FWDM")) && StringUtils.isNotBlank(responseTzCqzsDataEntity.getFWDM()) && !StringUtils.equals(requestCqzs.get("FWDM").trim(), responseTzCqzsDataEntity.getFWDM().trim())) {
                            return null;
                        }
                        //坐落比对
                        if (StringUtils.isNotEmpty(requestCqzs.get("ZL")) && StringUtils.isNotBlank(responseTzCqzsDataEntity.getZL()) && !(responseTzCqzsDataEntity.getZL().trim().contains(requestCqzs.get("ZL")))) {
                            return null;
                        }
                        if (StringUtils.isNotBlank(table_dz)) {
                            // SZC is copied from SJC before any dictionary mapping, so it always
                            // holds the record's raw floor value.
                            responseTzCqzsDataEntity.setSZC(responseTzCqzsDataEntity.getSJC());
                            // The dictionary key is the prefix plus the field name, for example a
                            // prefix "TZ_" gives "TZ_BDCLX". The lookup is by name. On a hit, the
                            // code field is set and the name is replaced with the dictionary's
                            // name. On a miss, the original text stays and the code stays unset.
                            GxYyZdDz bdclxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz + "BDCLX", "", responseTzCqzsDataEntity.getBDCLX());
                            if (bdclxGxYyZdDz != null) {
                                responseTzCqzsDataEntity.setBDCLXDM(bdclxGxYyZdDz.getDm());
                                responseTzCqzsDataEntity.setBDCLX(bdclxGxYyZdDz.getMc());
                            }
                            GxYyZdDz fwytGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz + "FWYT", "", responseTzCqzsDataEntity.getYT());
                            if (fwytGxYyZdDz != null) {
                                responseTzCqzsDataEntity.setYTDM(fwytGxYyZdDz.getDm());
                                responseTzCqzsDataEntity.setYT(fwytGxYyZdDz.getMc());
                            }
                            GxYyZdDz fwxzGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz + "FWXZ", "", responseTzCqzsDataEntity.getFWXZ());
                            if (fwxzGxYyZdDz != null) {
                                responseTzCqzsDataEntity.setFWXZDM(fwxzGxYyZdDz.getDm());
                                responseTzCqzsDataEntity.setFWXZ(fwxzGxYyZdDz.getMc());
                            }
                            GxYyZdDz fwjgGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz + "FWJG", "", responseTzCqzsDataEntity.getFWJG());
                            if (fwjgGxYyZdDz != null) {
                                responseTzCqzsDataEntity.setFWJGDM(fwjgGxYyZdDz.getDm());
                                responseTzCqzsDataEntity.setFWJG(fwjgGxYyZdDz.getMc());
                            }
                            GxYyZdDz fwlxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz + "FWLX", "", responseTzCqzsDataEntity.getFWLX());
                            if (fwlxGxYyZdDz != null) {
                                responseTzCqzsDataEntity.setFWLXDM(fwlxGxYyZdDz.getDm());
                                responseTzCqzsDataEntity.setFWLX(fwlxGxYyZdDz.getMc());
                            }
                            GxYyZdDz qllxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz + "QLLX", "", responseTzCqzsDataEntity.getQLLX());
                            if (qllxGxYyZdDz != null) {
                                responseTzCqzsDataEntity.setQLLXDM(qllxGxYyZdDz.getDm());
                                responseTzCqzsDataEntity.setQLLX(qllxGxYyZdDz.getMc());
                            }
                            GxYyZdDz qlxzGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz + "QLXZ", "", responseTzCqzsDataEntity.getQLXZ());
                            if (qlxzGxYyZdDz != null) {
                                responseTzCqzsDataEntity.setQLXZDM(qlxzGxYyZdDz.getDm());
                                responseTzCqzsDataEntity.setQLXZ(qlxzGxYyZdDz.getMc());
                            }
                            GxYyZdDz tdytGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz + "TDYT", "", responseTzCqzsDataEntity.getTDYT());
                            if (tdytGxYyZdDz != null) {
                                responseTzCqzsDataEntity.setTDYTDM(tdytGxYyZdDz.getDm());
                                responseTzCqzsDataEntity.setTDYT(tdytGxYyZdDz.getMc());
                            }
                            //权利人信息
                            if (CollectionUtils.isNotEmpty(responseTzCqzsDataEntity.getQLR())) {
                                for (ResponseTzCqzsQlrDataEntity qlr : responseTzCqzsDataEntity.getQLR()) {
                                    GxYyZdDz zjlxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz + "ZJLX", "", qlr.getQLRZJZL());
                                    if (zjlxGxYyZdDz != null) {
                                        qlr.setQLRZJZLDM(zjlxGxYyZdDz.getDm());
                                        qlr.setQLRZJZL(zjlxGxYyZdDz.getMc());
                                    }
                                    GxYyZdDz gyfsGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz + "GYFS", "", qlr.getGYFS());
                                    if (gyfsGxYyZdDz != null) {
                                        qlr.setGYFSDM(gyfsGxYyZdDz.getDm());
                                        qlr.setGYFS(gyfsGxYyZdDz.getMc());
                                    }
                                }
                            }
                            //抵押信息
                            if (CollectionUtils.isNotEmpty(responseTzCqzsDataEntity.getDYXX())) {
                                // SFDY is "0" when mortgage records exist and "1" when there are
                                // none. SFCF follows the same convention.
                                responseTzCqzsDataEntity.setSFDY("0");
                                for (ResponseTzCqzsDyxxDataEntity dyxx : responseTzCqzsDataEntity.getDYXX()) {
                                    //抵押金额转化
                                    if (StringUtils.isNotBlank(dyxx.getDYJE())) {
                                        String dyje =null;
                                        try {
                                           // The amount is scaled by 10000, so "150" becomes the
                                           // formatted form of 1500000.0. If the text cannot be
                                           // parsed, dyje stays null and DYJE is cleared rather
                                           // than kept in its original form.
                                           dyje= TransformUtil.double2ToStr(Double.parseDouble(dyxx.getDYJE()) * 10000);
                                        } catch (NumberFormatException e) {
                                            e.printStackTrace();
                                            logger.error("getCqzs 抵押金额转换异常 {}",dyxx.getDYJE());
                                        }
                                        dyxx.setDYJE(dyje);
                                    }
                                    GxYyZdDz dyfsGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz + "DYFS", "", dyxx.getDYFS());
                                    if (dyfsGxYyZdDz != null) {
                                        dyxx.setDYFSDM(dyfsGxYyZdDz.getDm());
                                        dyxx.setDYFS(dyfsGxYyZdDz.getMc());
                                    }
                                    // This is a second try that uses the record's Dyfsmc. It runs
                                    // when the DYFS lookup missed, or when DYFS ended up blank. A
                                    // hit here overwrites both DYFSDM and DYFS.
                                    if (dyfsGxYyZdDz == null || StringUtils.isBlank(dyxx.getDYFS())) {
                                        GxYyZdDz dyfsmcGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz + "DYFS", "", dyxx.getDyfsmc());
                                        if (dyfsmcGxYyZdDz != null) {
                                            dyxx.setDYFSDM(dyfsmcGxYyZdDz.getDm());
                                            dyxx.setDYFS(dyfsmcGxYyZdDz.getMc());
                                        }
                                    }
                                }
                            } else {
                                responseTzCqzsDataEntity.setSFDY("1");
                            }
                            if (CollectionUtils.isNotEmpty(responseTzCqzsDataEntity.getCFXX())) {
                                responseTzCqzsDataEntity.setSFCF("0");
                                for (ResponseTzCqzsCfxxDataEntity cfxx : responseTzCqzsDataEntity.getCFXX()) {
                                    GxYyZdDz cflxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(table_dz + "CFLX", "", cfxx.getCFLX());
                                    if (cflxGxYyZdDz != null) {
                                        cfxx.setCFLXDM(cflxGxYyZdDz.getDm());
                                        cfxx.setCFLX(cflxGxYyZdDz.getMc());
                                    }
                                }
                            } else {
                                responseTzCqzsDataEntity.setSFCF("1");
                            }
                        }
                    }
                }
            }
        }
        // The list returned is the same one parsed from the response, with its records changed in
        // place.
        return tzCqzsDataEntities;
    }
}
