/*
 * Fetches one filed property sale contract by its contract number from a remote HTTP endpoint and
 * reshapes it into the platform's general contract record. getJyht wraps the number in a request
 * with a standard acceptance header, posts it as JSON to the address held by the JkglModel, and
 * parses the reply. Only a reply whose head carries return code "0000" and which also has data is
 * passed to the converter. The converter copies the property fields and turns buyers and sellers
 * into two parallel party lists. The returned map always carries "code" and gains "resultList"
 * only when a record was converted.
 */
package cn.syvatec.estateplat.olcommon.service.jyht.impl;

import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestDaCxHthEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestDaMainEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.RequestInitSqxxGxrxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseDwHtxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseQlrDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseWhSpfBaHtxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseWhSpfBaHtxxEntity;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.jyht.JyhtService;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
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
public class SpfWuhuJyhtServiceImpl implements JyhtService {
    private static final Logger LOGGER = LoggerFactory.getLogger(SpfWuhuJyhtServiceImpl.class);

    private static final String WHOLE_TEST_DATA = AppConfig.getProperty("whole.test.data");

    @Autowired
    PublicModelService publicModelService;

    /**
     * The "code" entry is "0000" on every path, because it starts as "0000" and is only ever set
     * to that same value again. A result therefore shows only as a "resultList" holding exactly
     * one converted record. A null model or a blank address means no request is sent, and the map
     * holds just "code".
     */
    @Override
    public Map getJyht(Map hashMap, JkglModel jkglModel) {
        Map resultMap = new HashMap();
        List<ResponseDwHtxxDataEntity> responseDwHtxxDataEntityList = new ArrayList<>();
        RequestDaMainEntity daMainEntity = new RequestDaMainEntity();
        RequestDaCxHthEntity hthEntity = new RequestDaCxHthEntity();
        String htbh = CommonUtil.formatEmptyValue(hashMap.get("htbh"));
        hthEntity.setHtbh(htbh);
        daMainEntity.setData(hthEntity);
        daMainEntity.setHead(PublicUtil.putAcceptanceHead());
        String result = null;
        String code = "0000";
        String queryUrl = "";
        // The endpoint address comes only from the model's jkdz; with no model it stays empty.
        if (jkglModel != null) {
            queryUrl = jkglModel.getJkdz();
        }

        if (StringUtils.isNotBlank(queryUrl)) {
            // The request body is the header-plus-data envelope serialized by fastjson. The null
            // arguments are passed unchanged to the shared HTTP helper.
            result = publicModelService.httpClientPost(JSON.toJSONString(daMainEntity), null, queryUrl, null, null);
        }

        // Text that fails the JSON check, including a reply that was never fetched, skips parsing
        // entirely.
        if (PublicUtil.isJson(result)) {
            ResponseWhSpfBaHtxxEntity responseWhSpfBaHtxxEntity = JSON.parseObject(result, ResponseWhSpfBaHtxxEntity.class);
            // All four checks must hold. A "0000" reply with no data, or any other return code,
            // leaves the list empty.
            if (responseWhSpfBaHtxxEntity != null && responseWhSpfBaHtxxEntity.getHead() != null &&
                    responseWhSpfBaHtxxEntity.getData() != null && StringUtils.equals("0000", responseWhSpfBaHtxxEntity.getHead().getReturncode())) {
                ResponseWhSpfBaHtxxDataEntity responseWhSpfBaHtxxDataEntity = responseWhSpfBaHtxxEntity.getData();
                ResponseDwHtxxDataEntity responseDwHtxxDataEntity = convertResponseWhSpfBaHtxxDataEntity(responseWhSpfBaHtxxDataEntity);
                responseDwHtxxDataEntityList.add(responseDwHtxxDataEntity);
                code = "0000";
            }
        }
        resultMap.put("code", code);
        if (CollectionUtils.isNotEmpty(responseDwHtxxDataEntityList)) {
            resultMap.put("resultList", responseDwHtxxDataEntityList);
        }
        return resultMap;
    }

    /**
     * 将商品房备案合同信息转换为合同信息，购方为权利人，卖方为义务人
     */
    private ResponseDwHtxxDataEntity convertResponseWhSpfBaHtxxDataEntity(ResponseWhSpfBaHtxxDataEntity responseWhSpfBaHtxxDataEntity) {
        ResponseDwHtxxDataEntity responseDwHtxxDataEntity = new ResponseDwHtxxDataEntity();
        responseDwHtxxDataEntity.setBdcdyh(responseWhSpfBaHtxxDataEntity.getBdcdyh());
        responseDwHtxxDataEntity.setJzmj(responseWhSpfBaHtxxDataEntity.getFwmj());
        responseDwHtxxDataEntity.setZl(responseWhSpfBaHtxxDataEntity.getFwzl());

        responseDwHtxxDataEntity.setJyjg(responseWhSpfBaHtxxDataEntity.getJyjg());
        responseDwHtxxDataEntity.setBahth(responseWhSpfBaHtxxDataEntity.getHtbh());
        try {
            // The filing time must match "yyyy-MM-dd HH:mm:ss". It is parsed and then formatted
            // again as "yyyy-MM-dd", so the time of day is dropped. A null or differently shaped
            // value is caught below and logged, and leaves barq unset while the rest of the
            // conversion goes on.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date basj = sdf.parse(responseWhSpfBaHtxxDataEntity.getBasj());
            sdf = new SimpleDateFormat("yyyy-MM-dd");
            String barq = sdf.format(basj);
            responseDwHtxxDataEntity.setBarq(barq);
        } catch (ParseException | NullPointerException e) {
            LOGGER.info("转换日期异常：" + responseWhSpfBaHtxxDataEntity.getBasj());
        }
        List<RequestInitSqxxGxrxxEntity> gxrxxList = new ArrayList<>();
        List<ResponseQlrDataEntity> qlrList = new ArrayList<>();
        // Both the buyer and seller lists must be non-null, because stream() is called on them
        // directly. An empty list simply adds no parties.
        List<ResponseWhSpfBaHtxxDataEntity.Gfxx> gfxxList = responseWhSpfBaHtxxDataEntity.getGfxx();
        // Each buyer yields two records carrying the same name, id number and phone: one in the
        // party list and one in the related-person list, both typed "qlr".
        gfxxList.stream().forEach(gfxx->{
            ResponseQlrDataEntity responseQlrDataEntity = new ResponseQlrDataEntity();
            responseQlrDataEntity.setQlrlx("qlr");
            responseQlrDataEntity.setQlrmc(gfxx.getZtxm());
            responseQlrDataEntity.setQlrzjh(gfxx.getZjhm());
            responseQlrDataEntity.setQlrlxdh(gfxx.getLxdh());
            qlrList.add(responseQlrDataEntity);
            RequestInitSqxxGxrxxEntity requestInitSqxxGxrxxEntity = new RequestInitSqxxGxrxxEntity();
            requestInitSqxxGxrxxEntity.setGxrlx("qlr");
            requestInitSqxxGxrxxEntity.setGxrmc(gfxx.getZtxm());
            requestInitSqxxGxrxxEntity.setGxrzjh(gfxx.getZjhm());
            requestInitSqxxGxrxxEntity.setGxrlxdh(gfxx.getLxdh());
            gxrxxList.add(requestInitSqxxGxrxxEntity);
        });
        List<ResponseWhSpfBaHtxxDataEntity.Mfxx> mfxxList = responseWhSpfBaHtxxDataEntity.getMfxx();
        // Sellers follow the same pattern, typed "ywr", and are appended after all buyers. In both
        // lists buyers therefore come first, and each list's size equals buyers plus sellers.
        mfxxList.stream().forEach(mfxx->{
            ResponseQlrDataEntity responseQlrDataEntity = new ResponseQlrDataEntity();
            responseQlrDataEntity.setQlrlx("ywr");
            responseQlrDataEntity.setQlrmc(mfxx.getZtxm());
            responseQlrDataEntity.setQlrzjh(mfxx.getZjhm());
            responseQlrDataEntity.setQlrlxdh(mfxx.getLxdh());
            qlrList.add(responseQlrDataEntity);
            RequestInitSqxxGxrxxEntity requestInitSqxxGxrxxEntity = new RequestInitSqxxGxrxxEntity();
            requestInitSqxxGxrxxEntity.setGxrlx("ywr");
            requestInitSqxxGxrxxEntity.setGxrmc(mfxx.getZtxm());
            requestInitSqxxGxrxxEntity.setGxrzjh(mfxx.getZjhm());
            requestInitSqxxGxrxxEntity.setGxrlxdh(mfxx.getLxdh());
            gxrxxList.add(requestInitSqxxGxrxxEntity);
        });
        responseDwHtxxDataEntity.setQlr(qlrList);
        responseDwHtxxDataEntity.setGxrxx(gxrxxList);
        return responseDwHtxxDataEntity;
    }
}
