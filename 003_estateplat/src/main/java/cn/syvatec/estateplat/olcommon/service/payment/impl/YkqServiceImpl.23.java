package cn.syvatec.estateplat.olcommon.service.payment.impl;
import cn.syvatec.estateplat.olcommon.entity.taxation.TaxationEntity;
import cn.syvatec.estateplat.olcommon.entity.ykq.RequestEntity.RequestYkqHeadEntity;
import cn.syvatec.estateplat.olcommon.entity.ykq.RequestEntity.RequestYkqHqdjkqdData;
import cn.syvatec.estateplat.olcommon.entity.ykq.RequestEntity.RequestYkqHqdjkqdEntity;
import cn.syvatec.estateplat.olcommon.entity.ykq.RequestEntity.RequestYkqHqsftjjkxxData;
import cn.syvatec.estateplat.olcommon.entity.ykq.RequestEntity.RequestYkqHqsftjjkxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ykq.RequestEntity.hqdjkqd.YkqFcjyyjskModel;
import cn.syvatec.estateplat.olcommon.entity.ykq.RequestEntity.hqsftjjkxx.YkqFcjydjkxxhqModel;
import cn.syvatec.estateplat.olcommon.entity.ykq.ResponseEntity.ResponseYkqHeadEntity;
import cn.syvatec.estateplat.olcommon.entity.ykq.ResponseEntity.ResponseYkqHqdjkqdData;
import cn.syvatec.estateplat.olcommon.entity.ykq.ResponseEntity.ResponseYkqHqdjkqdEntity;
import cn.syvatec.estateplat.olcommon.entity.ykq.ResponseEntity.ResponseYkqHqsftjjkxxData;
import cn.syvatec.estateplat.olcommon.entity.ykq.ResponseEntity.ResponseYkqHqsftjjkxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ykq.ResponseEntity.hqdjkqd.YkqFcjyyjkjgModel;
import cn.syvatec.estateplat.olcommon.entity.ykq.ResponseEntity.hqdjkqd.YkqFcjyyjsksjModel;
import cn.syvatec.estateplat.olcommon.entity.ykq.ResponseEntity.hqsftjjkxx.YkqJkxxgridModel;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.HlwPzPzxService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.payment.YkqService;
import cn.syvatec.estateplat.olcommon.service.taxation.TaxationService;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Calls the Ykq payment interfaces. Each method returns a map whose "code" is "0000" only on full
 * success, "0001" when no usable call or response happened, and otherwise the status or result
 * code the service sent back.
 */
@Service
public class YkqServiceImpl implements YkqService {

    public final static org.slf4j.Logger LOGGER = LoggerFactory.getLogger(YkqServiceImpl.class);

    Logger logger = Logger.getLogger(YkqServiceImpl.class);

    @Autowired
    SqxxService sqxxService;

    @Autowired
    SqlxService sqlxService;

    @Autowired
    PublicModelService publicModelService;

    @Autowired
    ZdService zdService;

    @Autowired
    TaxationService taxationService;

    @Autowired
    HlwPzPzxService hlwPzPzxService;

    /**
     * Builds one request item per input map and queries the pending payment data. An empty or null
     * list gives "0001" with an empty model.
     */
    @Override
    public Map hqdjkqd(List<Map> dataList) {
        Map resultMap = new HashMap();
        YkqFcjyyjsksjModel fcjyyjsksj = new YkqFcjyyjsksjModel();
        String code = "0001";
        if (CollectionUtils.isNotEmpty(dataList)) {
            RequestYkqHqdjkqdEntity requestYkqHqdjkqdEntity = new RequestYkqHqdjkqdEntity();
            //头部
            RequestYkqHeadEntity requestYkqHeadEntity = new RequestYkqHeadEntity();
            // 请求实体
            RequestYkqHqdjkqdData requestYkqHqdjkqdData = new RequestYkqHqdjkqdData();

            // regionCode and orgid are always sent empty.
            requestYkqHeadEntity.setRegionCode("");
            requestYkqHeadEntity.setOrgid("");
            requestYkqHqdjkqdEntity.setHead(requestYkqHeadEntity);

            List<YkqFcjyyjskModel> fcjyyjsklist = new ArrayList<YkqFcjyyjskModel>();
            // Keys missing from a map are sent as empty strings. Item order follows dataList.
            for (Map map : dataList) {
                String sjbh = MapUtils.getString(map, "sjbh", "");
                String zlfclfbz = MapUtils.getString(map, "zlfclfbz", "");
                String sjgsdq = MapUtils.getString(map, "sjgsdq", "");
                String htbh = MapUtils.getString(map, "htbh", "");
                String lrrdm = MapUtils.getString(map, "lrrdm", "");
                YkqFcjyyjskModel ykqFcjyyjskModel = new YkqFcjyyjskModel();
                ykqFcjyyjskModel.setSjbh(sjbh);
                ykqFcjyyjskModel.setZlfclfbz(zlfclfbz);
                ykqFcjyyjskModel.setSjgsdq(sjgsdq);
                ykqFcjyyjskModel.setHtbh(htbh);
                ykqFcjyyjskModel.setLrrdm(lrrdm);
                fcjyyjsklist.add(ykqFcjyyjskModel);

            }
            requestYkqHqdjkqdData.setFcjyyjsklist(fcjyyjsklist);
            requestYkqHqdjkqdEntity.setData(requestYkqHqdjkqdData);
            // The token is appended right after "?token=", so the configured URL must not already
            // carry a query string.
            String url = AppConfig.getPlaceholderValue(AppConfig.getProperty("ykq.hqdjkqd.url")) + "?token=";
            logger.info("ykq.hqdjkqd.url===" + JSON.toJSONString(url));
            String accessToken = this.getYkqToken();
            String result = "";
            // With whole.test.data set to "true" no HTTP call is made and a canned placeholder
            // body is parsed instead. Its head status is never "0000", so under this flag the
            // method returns at the status check.
            if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                result = "{\"head\":{\"regionCode\":\"地区编码\",\" orgid \":\"机构编码\",\" statusCode \":\"响应状态码\",\" msg \":\"响应信息\"},\"data\":{\"fcjyyjkjg\":{\"fhm\":\"返回码\",\"fhxx\":\"返回信息\"},\"fcjyyjsksj\":{\"fcjyyjsklist\":[{\"nsrsbh\":\"纳税人识别号\",\"nsrmc\":\"纳税人名称\",\"djxh\":\"登记序号\",\"zgswskfjdm\":\"主管税务科所分局代码\",\"pzxh\":\"凭证序号\",\"yzpzmxxh\":\"应征凭证序号明细序号\",\"yzpzzldm\":\"应征凭证种类代码\",\"skssqq\":\"税款所属期起\",\"skssqz\":\"税款所属期起\",\"ybtse\":\"应补（退） 税额\",\"jkzt\":\"缴款状态\"},{\"nsrsbh\":\"纳税人识别号\",\"nsrmc\":\"纳税人名称\",\"djxh\":\"登记序号\",\"zgswskfjdm\":\"主管税务科所分局代码\",\"pzxh\":\"凭证序号\",\"yzpzmxxh\":\"应征凭证序号明细序号\",\"yzpzzldm\":\"应征凭证种类代码\",\"skssqq\":\"税款所属期起\",\"skssqz\":\"税款所属期起\",\"ybtse\":\"应补（退） 税额\",\"jkzt\":\"缴款状态\"}]}}}";
            } else {
                result = publicModelService.httpClientPost(JSON.toJSONString(requestYkqHqdjkqdEntity), null, url + accessToken, null, null);
                logger.info("hqdjkqd result -- >" + JSON.toJSONString(result));
            }
            // A non-JSON reply, a null bean or a null data block leaves code at "0001".
            if (PublicUtil.isJson(result)) {
                ResponseYkqHqdjkqdEntity responseYkqHqdjkqdEntity = (ResponseYkqHqdjkqdEntity) PublicUtil.getBeanByJsonObj(result, ResponseYkqHqdjkqdEntity.class);
                if (responseYkqHqdjkqdEntity != null) {
                    ResponseYkqHeadEntity responseYkqHeadEntity = responseYkqHqdjkqdEntity.getHead();
                    String statusCode = "0004";
                    String msg = "返回参数错误";
                    if (responseYkqHeadEntity != null) {
                        statusCode = responseYkqHeadEntity.getStatusCode();
                        msg = responseYkqHeadEntity.getMsg();
                    }
                    // Any head status other than "0000", including a missing head ("0004"),
                    // returns only "code" with no "fcjyyjsksj" entry.
                    if (!StringUtils.equals("0000", statusCode)) {
                        logger.info("hqdjkqd:一卡清获取待缴款信息【A017】返回异常statusCode："+ statusCode+"--msg:"+msg);
                        resultMap.put("code", statusCode);
                        return resultMap;
                    }

                    ResponseYkqHqdjkqdData responseYkqHqdjkqdData = responseYkqHqdjkqdEntity.getData();
                    if (responseYkqHqdjkqdData != null) {
                        YkqFcjyyjkjgModel fcjyyjkjg = responseYkqHqdjkqdData.getFcjyyjkjg();
                        String fhm = "0004";
                        String fhxx = "返回参数错误";
                        if (fcjyyjkjg != null) {
                            // This runs before fhm and fhxx are read from fcjyyjkjg, so it logs
                            // the "0004" defaults.
                            logger.info("hqdjkqd:一卡清获取待缴款信息【A017】返回异常fhm："+ fhm+"--fhxx:"+fhxx);
                            fhm = fcjyyjkjg.getFhm();
                            fhxx = fcjyyjkjg.getFhxx();
                        }
                        // A "0000" head is not enough; the body result code must also be exactly
                        // "0". A missing fcjyyjkjg keeps "0004" and fails here.
                        if (!StringUtils.equals("0", fhm)) {
                            logger.info("hqdjkqd:一卡清获取待缴款信息【A017】返回异常fhm："+ fhm+"--fhxx:"+fhxx);
                            resultMap.put("code", fhm);
                            return resultMap;
                        }
                        // This may be null if the response omitted it. It replaces the empty
                        // default only on success.
                        fcjyyjsksj = responseYkqHqdjkqdData.getFcjyyjsksj();
                        code = "0000";//一卡清接口调用成功
                    }
                }

            }
        }
        // "code" is always present. "fcjyyjsksj" holds the empty model unless the call succeeded.
        resultMap.put("code", code);
        resultMap.put("fcjyyjsksj", fcjyyjsksj);
        return resultMap;
    }

    /**
     * Builds a single-item request from the slbh's sqxx record and fetches the combined tax and
     * fee payment grid.
     */
    @Override
    public Map hqsftjjkxx(Map data) {
        Map resultMap = new HashMap();
        YkqJkxxgridModel jkxxgrid = new YkqJkxxgridModel();
        String code = "0001";
        // slbh must be non-blank, or the method returns "0001" with an empty jkxxgrid.
        if (MapUtils.isNotEmpty(data) && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(data.get("slbh")))) {
            String slbh = MapUtils.getString(data, "slbh", "");
            String nsrsbh = MapUtils.getString(data, "nsrsbh", "");
            Sqxx sqxxZy = sqxxService.getSqxxZyBySlbh(slbh);
            // Without a matching sqxx that has a sqid, or without a nsrsbh, no request is sent and
            // the result is code "0001".
            if(sqxxZy != null && StringUtils.isNotBlank(sqxxZy.getSqid()) && StringUtils.isNotBlank(nsrsbh)) {
                //请求实体
                RequestYkqHqsftjjkxxEntity requestYkqHqsftjjkxxEntity = new RequestYkqHqsftjjkxxEntity();
                //头部
                RequestYkqHeadEntity requestYkqHeadEntity = new RequestYkqHeadEntity();
                // 请求实体
                RequestYkqHqsftjjkxxData requestYkqHqsftjjkxxData = new RequestYkqHqsftjjkxxData();

                requestYkqHeadEntity.setRegionCode("");
                requestYkqHeadEntity.setOrgid("");
                requestYkqHqsftjjkxxEntity.setHead(requestYkqHeadEntity);

                List<YkqFcjydjkxxhqModel> fcjydjkxxhqlist = new ArrayList<YkqFcjydjkxxhqModel>();
                String tableDz = "JSSW:";
                // sjrq is the sqxx creation date in yyyy-MM-dd form.
                String sjrq = cn.syvatec.estateplat.register.common.util.DateUtils.getDateFormat(sqxxZy.getCreateDate(), "yyyy-MM-dd");
                String zlfclfbz = CommonUtil.formatEmptyValue(data.get("zlfclfbz"));
                // A caller-supplied zlfclfbz wins. Otherwise it comes from the sqlx jyhtlx mapped
                // through the JSSW:JYHTLX dictionary, and it stays blank if either lookup finds
                // nothing.
                if (StringUtils.isBlank(zlfclfbz)) {
                    Sqlx sqlx = sqlxService.getSqlxByDm(sqxxZy.getSqdjlx());
                    if (sqlx != null && StringUtils.isNotBlank(sqlx.getJyhtlx())) {
                        GxYyZdDz jyhtlxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(tableDz + "JYHTLX", sqlx.getJyhtlx(), null);
                        if (jyhtlxGxYyZdDz != null) {
                            zlfclfbz = jyhtlxGxYyZdDz.getSjdm();
                        }
                    }
                }
                String zsswjgDm = "";
                HashMap<Object, Object> map = new HashMap<>();
                map.put("slbh", sqxxZy.getSlbh());
                List<TaxationEntity> taxationEntityList = taxationService.selectTaxationList(map);
                // Only the first taxation record for the slbh is used. Its zsswjgDm is sent as
                // sjgsdq, or an empty string when there is none.
                if (CollectionUtils.isNotEmpty(taxationEntityList) && null != taxationEntityList.get(0)) {
                    TaxationEntity taxationEntity = taxationEntityList.get(0);
                    if (StringUtils.isNotBlank(taxationEntity.getZsswjgDm())) {
                        zsswjgDm = taxationEntity.getZsswjgDm();
                    }
                }
                //合同编号
                String htbh = sqxxZy.getMmhth();
                // Without a mmhth the slbh doubles as the contract number.
                if (StringUtils.isBlank(htbh)) {
                    htbh = sqxxZy.getSlbh();
                }
                YkqFcjydjkxxhqModel ykqFcjydjkxxhqModel = new YkqFcjydjkxxhqModel();
                ykqFcjydjkxxhqModel.setSjbh(slbh);
                String pzxKey = "jssw.fcjy.sjbh.zdpjt";
                //配置了前缀时拼接在收件编号前
                String sjbhZdpjt = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(pzxKey);
                LOGGER.info("hlw_pz_pzx配置{}:{}",pzxKey,sjbhZdpjt);
                // A non-blank configured prefix replaces the plain slbh, e.g. prefix "P" with slbh
                // "123" sends sjbh "P123". Only this request field gets the prefix.
                if (StringUtils.isNotBlank(sjbhZdpjt)) {
                    ykqFcjydjkxxhqModel.setSjbh(sjbhZdpjt + slbh);
                }
                ykqFcjydjkxxhqModel.setSjrq(sjrq);
                ykqFcjydjkxxhqModel.setZlfclfbz(zlfclfbz);
                ykqFcjydjkxxhqModel.setSjgsdq(zsswjgDm);
                ykqFcjydjkxxhqModel.setHtbh(htbh);
                ykqFcjydjkxxhqModel.setNsrsbh(nsrsbh);
                fcjydjkxxhqlist.add(ykqFcjydjkxxhqModel);

                requestYkqHqsftjjkxxData.setFcjydjkxxhqlist(fcjydjkxxhqlist);
                requestYkqHqsftjjkxxEntity.setData(requestYkqHqsftjjkxxData);
                String url = AppConfig.getPlaceholderValue(AppConfig.getProperty("ykq.hqsftjjkxx.url")) + "?token=";
                logger.info("ykq.hqdjkqd.url===" + JSON.toJSONString(url));
                String accessToken = this.getYkqToken();
                String result = "";
                // With whole.test.data set to "true" the canned placeholder body is parsed instead
                // of calling the service. Its statusCode is not "0000", so the method returns that
                // placeholder as the code.
                if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                    result = "{\"head\":{\"regionCode\":\"地区编码\",\"orgid\":\"机构编码\",\"statusCode\":\"响应状态码\",\"msg\":\"响应信息\"},\"data\":{\"jkxxgrid\":{\"fhm\":\"返回码\",\"fhxx\":\"返回信息\",\"sjbh\":\"收件编号\",\"htbh\":\"合同编号\",\"hjse\":\"合计税额\",\"zlfclfbz\":\"增量房存量房标志\",\"jkxxgridlb\":[{\"jkxx\":{\"dzsphm\":\"电子税票号码(银行端缴款凭证序号)\",\"zrfcsfbz\":\"转让方承受方标志 0 转让方 1 承受方\",\"djxh\":\"登记序号\",\"nsrsbh\":\"纳税人识别号\",\"nsrmc\":\"纳税人名称\",\"ybtse\":\"应补退税额\",\"jkqx\":\"缴款期限， 格式： 2020-12-18\",\"skssjgdm\":\"税务机关代码\",\"kkfhm\":\"扣款返回码\",\"kkfhxx\":\"扣款返回信息\"}}]}}}";
                } else {
                    result = publicModelService.httpClientPost(JSON.toJSONString(requestYkqHqsftjjkxxEntity), null, url + accessToken, "ykq.hqsftjjkxx.url", null);
                    logger.info("hqsftjjkxx result -- >" + JSON.toJSONString(result));
                }
                //处理响应数据
                try {
                    if (PublicUtil.isJson(result)) {
                        ResponseYkqHqsftjjkxxEntity responseYkqHqsftjjkxxEntity = (ResponseYkqHqsftjjkxxEntity) PublicUtil.getBeanByJsonObj(result, ResponseYkqHqsftjjkxxEntity.class);
                        if (responseYkqHqsftjjkxxEntity != null) {
                            ResponseYkqHeadEntity rphead = responseYkqHqsftjjkxxEntity.getHead();
                            String statusCode = "0004";
                            String msg = "返回参数错误";
                            if (rphead != null) {
                                statusCode = rphead.getStatusCode();
                                msg = rphead.getMsg();
                            }
                            // A missing head yields "0004". On any non-"0000" status the map
                            // carries only "code".
                            if (!StringUtils.equals("0000", statusCode)) {
                                logger.info("hqsftjjkxx:一卡清税费同缴缴款信息获取A022返回异常statusCode："+ statusCode+"--msg:"+msg);
                                resultMap.put("code", statusCode);
                                return resultMap;
                            }
                            ResponseYkqHqsftjjkxxData rpdata = responseYkqHqsftjjkxxEntity.getData();
                            if (rpdata != null) {
                                // code becomes "0000" even if the grid itself is null.
                                jkxxgrid = rpdata.getJkxxgrid();
                                code = "0000";
                            }
                        }
                    }
                } catch (Exception e) {
                    LOGGER.error("税费同缴缴款信息获取【A022】 ERROR:{}", e);
                    code = "0008";
                }
            }
        }
        resultMap.put("code", code);
        // The grid is stored under the same "fcjyyjsksj" key that hqdjkqd uses.
        resultMap.put("fcjyyjsksj", jkxxgrid);
        return resultMap;
    }
}
