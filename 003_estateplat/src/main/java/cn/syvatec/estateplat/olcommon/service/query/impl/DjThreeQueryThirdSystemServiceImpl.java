/*
 * Fetches house details for a property unit from an external HTTP interface described by a
 * JkglModel and returns them as a response entity. getFwxxByBdcdyh builds a JSON request from the
 * input map and posts it through PublicModelService, or parses a fixed sample in test-data mode.
 * It then enriches the parsed reply: djh is derived from bdcdyh, coded fields are remapped through
 * dictionary lookups in changeFwxxDataByBdcdyh, and the region code and its name are attached.
 * ZdService supplies every dictionary lookup.
 */
package cn.syvatec.estateplat.olcommon.service.query.impl;

import cn.syvatec.estateplat.olcommon.entity.bdcdj.RequestFwxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.ResponseFwxxTzDataDetailEntity;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.TokenModelService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.query.DjThreeQueryThirdSystemService;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DjThreeQueryThirdSystemServiceImpl implements DjThreeQueryThirdSystemService {

    public static Logger LOGGER = LoggerFactory.getLogger(DjThreeQueryThirdSystemServiceImpl.class);

    @Autowired
    TokenModelService tokenModelService;
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    ZdService zdService;

    /**
     * Returns null unless bdcdyh is non-blank, the model supplies a non-blank address, and the
     * reply is valid JSON that parses to an object; a null jkglModel leaves queryUrl empty and so
     * always yields null.
     */
    @Override
    public ResponseFwxxTzDataDetailEntity getFwxxByBdcdyh(Map<String, String> requestFwxx, JkglModel jkglModel) {
        ResponseFwxxTzDataDetailEntity fwxxData = null;
        String tableDz = "", queryUrl = "", accessToken = "", xzqydm = "";
        if (jkglModel != null) {
            queryUrl = jkglModel.getJkdz();
            tableDz = jkglModel.getJkzddz();
            accessToken = jkglModel.getJktoken();
            xzqydm= jkglModel.getXzqydm();
        }
        if (StringUtils.isNotBlank(requestFwxx.get("bdcdyh")) && StringUtils.isNotBlank(queryUrl)) {
            RequestFwxxDataEntity requestFwxxDataEntity = new RequestFwxxDataEntity();
            requestFwxxDataEntity.setQjgldm(requestFwxx.get("qjgldm"));
            requestFwxxDataEntity.setZdqlr(requestFwxx.get("zdqlr"));
            requestFwxxDataEntity.setDjh(requestFwxx.get("djh"));
            requestFwxxDataEntity.setZl(requestFwxx.get("zl"));
            requestFwxxDataEntity.setBdcdyh(requestFwxx.get("bdcdyh"));

            String fwxxResult = "";
            // When the whole.test.data property is exactly "true" no request is sent and a fixed
            // sample reply is parsed instead, so the rest of the method runs without the external
            // interface.
            if(StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))){
                fwxxResult = "{\"sfcf\":\"0\",\"qxdm\":\"320903\",\"fjh\":\"801\",\"sfyy\":\"0\",\"ghytmc\":\"成套住宅\",\"zcs\":25,\"ghyt\":\"11\",\"jgrq\":\"\",\"fwlx\":\"1\",\"zh\":\"22\",\"sfgy\":\"0\",\"sfczjzq\":\"0\",\"zl\":\"示例市示例区示例路1号示例小区1幢101室\",\"qsrq\":\"\",\"bdcdyh\":\"320903522016GB00005F00330055\",\"jsrq\":\"\",\"sfdy\":\"0\",\"fwlxmc\":\"户室\",\"tdyt\":\"\",\"szc\":\"8\",\"jzmj\":128.73}";
            }else {
                // The target URL is the trimmed interface address with the access token appended
                // directly, with no separator added here; the body is the request entity
                // serialized by fastjson.
                fwxxResult = publicModelService.httpClientPost(JSON.toJSONString(requestFwxxDataEntity), null, queryUrl.trim() + accessToken, null, null);
            }
            if (PublicUtil.isJson(fwxxResult)) {
                fwxxData = JSON.parseObject(fwxxResult, ResponseFwxxTzDataDetailEntity.class);
                if (fwxxData != null) {
                    if (StringUtils.isNotBlank(fwxxData.getBdcdyh())) {
                        // Example: bdcdyh 320903522016GB00005F00330055 gives djh
                        // 320903522016GB00005, overwriting whatever djh the reply held.
                        fwxxData.setDjh(StringUtils.left(fwxxData.getBdcdyh(),19));//djh取bdcdyh前19位
                        // Dictionary remapping runs only when bdcdyh is present; a reply without
                        // it keeps its original codes.
                        fwxxData = changeFwxxDataByBdcdyh(fwxxData, tableDz);
                    }
                    // Region code and name are set on every parsed reply, even one without bdcdyh;
                    // the name comes from the XZQH dictionary.
                    fwxxData.setXzqydm(xzqydm);
                    fwxxData.setXzqymc(zdService.getRedisUtilsDictMcByDm("XZQH",xzqydm));
                }
            }
        }
        return fwxxData;
    }

    /**
     * Rewrites four code/name pairs in place (house type, land-use right type, land use, planned
     * use), using dictionary tables named by the tableDz prefix plus a fixed suffix; for example,
     * prefix AB looks up ABFWLX. Each pair is replaced together only when a mapping is found,
     * otherwise it keeps the reply's values. Returns the same object.
     */
    private ResponseFwxxTzDataDetailEntity changeFwxxDataByBdcdyh(ResponseFwxxTzDataDetailEntity fwxxData, String tableDz) {
        //按接口字典对照转换代码和名称
        if (fwxxData != null) {
            GxYyZdDz fwlxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(tableDz + "FWLX", fwxxData.getFwlx(), fwxxData.getFwlxmc());
            if (fwlxGxYyZdDz != null) {
                fwxxData.setFwlx(fwlxGxYyZdDz.getDm());
                fwxxData.setFwlxmc(fwlxGxYyZdDz.getMc());
            }
            GxYyZdDz syqlxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(tableDz + "SYQLX", fwxxData.getTdsyqlx(), fwxxData.getTdsyqlxmc());
            if (syqlxGxYyZdDz != null) {
                fwxxData.setTdsyqlx(syqlxGxYyZdDz.getDm());
                fwxxData.setTdsyqlxmc(syqlxGxYyZdDz.getMc());
            }
            GxYyZdDz tdytGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(tableDz + "TDYT", fwxxData.getTdyt(), fwxxData.getTdytmc());
            if (tdytGxYyZdDz != null) {
                fwxxData.setTdyt(tdytGxYyZdDz.getDm());
                fwxxData.setTdytmc(tdytGxYyZdDz.getMc());
            }
            GxYyZdDz ghytGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(tableDz + "GHYT", fwxxData.getGhyt(), fwxxData.getGhytmc());
            if (ghytGxYyZdDz != null) {
                fwxxData.setGhyt(ghytGxYyZdDz.getDm());
                fwxxData.setGhytmc(ghytGxYyZdDz.getMc());
            }
        }
        return fwxxData;
    }
}
