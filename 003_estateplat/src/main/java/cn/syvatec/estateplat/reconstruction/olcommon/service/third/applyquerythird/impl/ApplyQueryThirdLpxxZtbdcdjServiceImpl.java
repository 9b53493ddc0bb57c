/*
 * Queries a remote building-and-unit register by house code, unit number and location, and maps
 * each returned unit to a SqxxModelNew. queryApplySqxxModelList renames the request keys, and
 * getTzLpxxListByFwxx posts them, or uses a fixed JSON text without posting when "whole.test.data"
 * is "true". Only a reply whose code is 0 and whose data is an array is accepted.
 * changeTzLpxxDataEntity then resolves each unit's descriptive texts through ZdService
 * dictionaries keyed by the model's jkzddz, and Dozer builds the final records.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.third.applyquerythird.impl;

import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.util.DozerUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.SqxxModelNew;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.applyquerythird.ApplyQueryThirdService;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.djtz.response.ResponseTzLpxxDataEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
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

@Service
public class ApplyQueryThirdLpxxZtbdcdjServiceImpl implements ApplyQueryThirdService {
    private static Logger LOGGER = LoggerFactory.getLogger(ApplyQueryThirdLpxxZtbdcdjServiceImpl.class);
    @Autowired
    DozerUtils dozerUtils;
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    ZdService zdService;
    @Autowired
    ApplyQueryThirdCqzxxZtbdcdjServiceImpl applyQueryThirdCqzxxZtbdcdjService;

    @Override
    public List<SqxxModelNew> queryApplySqxxModelList(Map<String, String> requestSqxx, JkglModel jkglModel) {
        LOGGER.info("ApplyQueryThirdLpxxZtbdcdjServiceImpl,requestSqxx:{},jkglModel{}", PublicUtil.getBeanByJsonObj(requestSqxx, Object.class), PublicUtil.getBeanByJsonObj(jkglModel, Object.class));
        List<SqxxModelNew> sqxxModelNewList = new ArrayList<>();
        // The remote side uses upper-case keys: bdcdybh is sent as FWDM, bdcdyh as BDCDYH and zl
        // as ZL.
        Map<String, String> requesLpxxOne = new HashMap<>();
        requesLpxxOne.put("FWDM", requestSqxx.get("bdcdybh"));
        requesLpxxOne.put("BDCDYH", requestSqxx.get("bdcdyh"));
        requesLpxxOne.put("ZL", requestSqxx.get("zl"));
        List<ResponseTzLpxxDataEntity> tzLpxxDataEntityList = getTzLpxxListByFwxx(requesLpxxOne, jkglModel);
        // A null list, from a failed or rejected reply, gives an empty result just as an empty
        // list does.
        if (CollectionUtils.isNotEmpty(tzLpxxDataEntityList)) {
            tzLpxxDataEntityList.forEach(tzLpxxDataEntity -> {
                // Units without a location are dropped, so the result can be shorter than the
                // reply's data array, or empty.
                if (StringUtils.isNotBlank(tzLpxxDataEntity.getZl())) {
                    SqxxModelNew sqxxModelNew = dozerUtils.CopyClassAToClassBByXml(tzLpxxDataEntity, SqxxModelNew.class, "cqxx/tzdj/ApplyQueryDjLpxxTzDozer.xml");
                    if (sqxxModelNew != null) {
                        sqxxModelNewList.add(sqxxModelNew);
                    }
                }
            });
        }

        return sqxxModelNewList;
    }

    /**
     * @desc 根据房屋信息查询楼盘信息
     */
    public List<ResponseTzLpxxDataEntity> getTzLpxxListByFwxx(Map<String, String> requestLpxx, JkglModel jkglModel) {
        List<ResponseTzLpxxDataEntity> tzLpxxDataEntityList = null;
        String result = null;
        String jkzddz = "";
        String queryUrl = "";
        String accessToken = "";
        String xzqydm = "";
        // A null model leaves queryUrl and jkzddz blank, which takes the error branch below.
        if (jkglModel != null) {
            queryUrl = jkglModel.getJkdz();
            jkzddz = jkglModel.getJkzddz();
            accessToken = jkglModel.getJktoken();
            xzqydm = jkglModel.getXzqydm();
        }
        // Both the endpoint address and the dictionary prefix must be non-blank; otherwise no
        // request is made and result stays null.
        if (StringUtils.isNoneBlank(queryUrl, jkzddz)) {
            // In test-data mode the fixed reply is used and no remote post is made, since the
            // second check is false when the property is "true".
            if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                result = "{\"msg\":\"查询成功\",\"code\":0,\"data\":[{\"FJH\":\"1905室\",\"YCJZMJ\":\"113.7800\",\"YCFTMJ\":\"0.0000\",\"ZCS\":\"32\",\"ZRZH\":\"82幢\",\"TDQLLX\":\"国有建设用地使用权\",\"SJC\":\"19\",\"BDCDYH\":\"321202004012GB00162F50020139\",\"FWJG\":\"钢筋混凝土结构\",\"QLJSSJ\":\"2085-01-05 00:00:00\",\"ZL\":\"示例小区82幢1905室\",\"FWXZ\":\"\",\"MYC\":\"19\",\"YCTNMJ\":\"87.5100\",\"QLXZ\":\"出让\",\"QLQSSJ\":\"2015-01-06 00:00:00\",\"FWDM\":\"BF4881EA-E70B-4303-87B6-14280EED9A28\",\"YT\":\"住宅\",\"FWLX\":\"\"}]}";
            }
            if (!StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                result = publicModelService.postByJkglModel(JSON.toJSONString(requestLpxx), null, jkglModel);
            }
        } else {
            LOGGER.error("getTzLpxxListByFwxx wwsq.query.lpcx.url或者wwsq.query.lpcx.token.key 配置为空");
        }
        if (PublicUtil.isJson(result)) {
            JSONObject jsonObject = JSON.parseObject(result);
            // The code is compared as text, so a numeric 0 and a string "0" both pass. Any other
            // code, or none, leaves the list null.
            if (jsonObject.get("code") != null && StringUtils.equals("0", jsonObject.get("code").toString())) {
                if (jsonObject.get("data") != null) {
                    Object listArray = jsonObject.get("data");
                    // The data value must be a JSON array; an object or scalar is logged and the
                    // method returns null.
                    if (listArray instanceof JSONArray) {
                        tzLpxxDataEntityList = JSON.parseArray(listArray.toString(), ResponseTzLpxxDataEntity.class);
                        if (CollectionUtils.isNotEmpty(tzLpxxDataEntityList)) {
                            // changeTzLpxxDataEntity changes each entity and returns that same
                            // object, so the list already holds the converted values.
                            for (ResponseTzLpxxDataEntity tzLpxxDataEntity : tzLpxxDataEntityList) {
                                //code替换
                                tzLpxxDataEntity = changeTzLpxxDataEntity(tzLpxxDataEntity, jkzddz, xzqydm);
                            }
                        }
                    } else {
                        LOGGER.error("返回参数非法，不满足JSONObject:{}", queryUrl);
                    }
                }
            }
        }
        return tzLpxxDataEntityList;
    }

    private ResponseTzLpxxDataEntity changeTzLpxxDataEntity(ResponseTzLpxxDataEntity tzLpxxDataEntity, String jkzddz, String xzqydm) {
        // Skipped when jkzddz is blank or the entity is null. Here the reply carries names rather
        // than codes, so each lookup passes "" second and the reply's text third; with jkzddz
        // "ABC", the use text YT is resolved in "ABCFWYT". A hit stores dm in the matching dm
        // field, such as ytdm, and replaces the text with the dictionary mc. A miss leaves both
        // unchanged.
        if (StringUtils.isNotBlank(jkzddz) && tzLpxxDataEntity != null) {
            tzLpxxDataEntity.setXzqydm(xzqydm);
            //房屋用途
            GxYyZdDz fwytGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "FWYT", "", tzLpxxDataEntity.getYt());
            if (fwytGxYyZdDz != null) {
                tzLpxxDataEntity.setYtdm(fwytGxYyZdDz.getDm());
                tzLpxxDataEntity.setYt(fwytGxYyZdDz.getMc());
            }
            //房屋性质
            GxYyZdDz fwxzGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "FWXZ", "", tzLpxxDataEntity.getFwxz());
            if (fwxzGxYyZdDz != null) {
                tzLpxxDataEntity.setFwxzdm(fwxzGxYyZdDz.getDm());
                tzLpxxDataEntity.setFwxz(fwxzGxYyZdDz.getMc());
            }
            //房屋结构
            GxYyZdDz fwjgGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "FWJG", "", tzLpxxDataEntity.getFwjg());
            if (fwjgGxYyZdDz != null) {
                tzLpxxDataEntity.setFwjgdm(fwjgGxYyZdDz.getDm());
                tzLpxxDataEntity.setFwjg(fwjgGxYyZdDz.getMc());
            }
            //房屋类型
            GxYyZdDz fwlxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "FWLX", "", tzLpxxDataEntity.getFwlx());
            if (fwlxGxYyZdDz != null) {
                tzLpxxDataEntity.setFwlxdm(fwlxGxYyZdDz.getDm());
                tzLpxxDataEntity.setFwlx(fwlxGxYyZdDz.getMc());
            }
            //土地权利类型
            GxYyZdDz qllxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "QLLX", "", tzLpxxDataEntity.getTdqllx());
            if (qllxGxYyZdDz != null) {
                tzLpxxDataEntity.setTdqllxdm(qllxGxYyZdDz.getDm());
                tzLpxxDataEntity.setTdqllx(qllxGxYyZdDz.getMc());
            }
            //土地权利性质
            GxYyZdDz qlxzGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "QLXZ", "", tzLpxxDataEntity.getTdqlxz());
            if (qlxzGxYyZdDz != null) {
                tzLpxxDataEntity.setTdqlxzdm(qlxzGxYyZdDz.getDm());
                tzLpxxDataEntity.setTdqlxz(qlxzGxYyZdDz.getMc());
            }
        }
        return tzLpxxDataEntity;
    }
}
