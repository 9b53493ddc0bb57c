/*
 * Queries an external data-sharing interface for a person's marriage records and death certificate
 * by ID number, and turns the JSON replies into the application's response entities. Both methods
 * follow the same path. They take the endpoint and token from the JkglModel, build a head/data
 * envelope, post it as the "gxData" form field, check that the reply's head code is "0000", map
 * fields through dictionary lookups in zdService, and pass the mapped record with the sqid to a
 * PDF service. When whole.test.data is "true", a fixed JSON string is used instead of the HTTP
 * call. Errors thrown while building or sending the request are logged, the result stays null, and
 * the method returns null.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.resident.impl;

import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseJtcyPoxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseSwzmDataEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.tz.ResponseTzJtcyPoxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.tz.TzBdcdjRequestMainEntity;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.TransformUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.impl.JssBdcdjXxgxTokenServiceImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.service.pdf.impl.PdfHydjxxcxServiceImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.service.pdf.impl.PdfSwzmCxServiceImpl;
import cn.syvatec.estateplat.reconstruction.olcommon.service.resident.MzxxService;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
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
public class JssBdcdjXxgxMzxxServiceImpl implements MzxxService {

    public static Logger LOGGER = LoggerFactory.getLogger(JssBdcdjXxgxMzxxServiceImpl.class);

    /**
     * Read once when the class loads, so changing the property later has no effect until restart;
     * only the exact string "true" switches both methods to the built-in response.
     */
    private static final String WHOLE_TEST_DATA = AppConfig.getProperty("whole.test.data");

    @Autowired
    ZdService zdService;

    @Autowired
    PublicModelService publicModelService;

    @Autowired
    PdfHydjxxcxServiceImpl pdfHydjxxcxService;

    @Autowired
    PdfSwzmCxServiceImpl pdfSwxxCxService;

    @Autowired
    JssBdcdjXxgxTokenServiceImpl jssBdcdjXxgxTokenService;

    @Override
    public List<ResponseJtcyPoxxDataEntity> getMzxx(Map<String, String> poxxRequest, JkglModel jkglModel) {
        List<ResponseJtcyPoxxDataEntity> responseJtcyPoxxDataEntityList = null;
        String sqid = poxxRequest.get("sqid");
        String qlrzjh =  poxxRequest.get("qlrzjh");
        if (StringUtils.isNotBlank(qlrzjh)) {
            String result = null;
            String jkzddz = "";
            String queryUrl = "";
            String accessToken = "";
            // A stored token wins; only when it is blank is a fresh one requested from the token
            // service with empty arguments.
            if (jkglModel != null) {
                queryUrl = jkglModel.getJkdz();
                jkzddz = jkglModel.getJkzddz();
                accessToken = jkglModel.getJktoken();
                if (StringUtils.isBlank(accessToken)) {
                    accessToken = jssBdcdjXxgxTokenService.getXtjrToken("","","", null);
                }
            }
            // Both the endpoint and the dictionary prefix are required, because jkzddz forms every
            // dictionary key used below. This check also guarantees jkglModel is non-null inside
            // the block.
            if (StringUtils.isNoneBlank(queryUrl, jkzddz)) {
                try {
                    Map head = new HashMap(4);
                    head.put("token", accessToken);
                    head.put("xzqdm", jkglModel.getXzqydm());
                    // Asks for the first page of up to 100 records, so any records beyond 100 are
                    // not returned.
                    head.put("size", 100);
                    head.put("page", 1);
                    Map data = new HashMap(4);
                    data.put("cxywlb", "civil");
                    List<Map> cxywcs = new ArrayList<>();
                    Map dataCxywcs = new HashMap(2);
                    dataCxywcs.put("clientName", "HY");
                    dataCxywcs.put("cert_num", qlrzjh);
                    cxywcs.add(dataCxywcs);
                    data.put("cxywcs", cxywcs);
                    String jsonStr = JSON.toJSONString(new TzBdcdjRequestMainEntity(head, data));
                    if (StringUtils.equals("true", WHOLE_TEST_DATA)) {
                        result = "{\"data\":{\"cxjg\":[{\"CERT_NO\":\"宁秦淮离字000000001\",\"CERT_NUM\":\"110101190001010011\",\"DEPT_NAME\":\"南京市秦淮区民政局婚姻登记处\",\"ID_TYPE\":\"1\",\"MARRY_STATUS\":\"40\",\"NAME\":\"张三\",\"OP_DATE\":\"2008-09-27 00:00:00\",\"OP_TYPE\":\"IA\",\"REG_DETAIL\":\"某区某路1号1单元101室\",\"RN\":\"1\",\"SEX\":\"02\",\"SPOUSE_CERT_NUM\":\"110101190001010022\",\"SPOUSE_CERT_TYPE\":\"1\",\"SPOUSE_ID_TYPE\":\"1\",\"SPOUSE_NAME\":\"李四\"}]},\"head\":{\"code\":\"0000\",\"msg\":\"success\",\"page\":1,\"pageSize\":5,\"records\":1,\"total\":1}}";
                        // Puts the caller's certificate number and name into the fixed reply, so
                        // the mapping below sees the requested person.
                        result = result.replace("110101190001010011", qlrzjh).replace("张三", poxxRequest.get("qlrmc"));
                    } else {
                        Map param = new HashMap(1);
                        param.put("gxData", jsonStr);
                        String xucs = AppConfig.getProperty("wwsq.query.poxx.url.xhcs");
                        if (StringUtils.isNotBlank(xucs)) {
                            // Retries up to xucs times but posts only while result is not yet
                            // JSON. With xucs = "3", if the first reply is not JSON and the second
                            // is, the third pass skips the post. A non-numeric xucs throws here,
                            // which the catch below logs, leaving result null.
                            for (int i = 0; i < Integer.parseInt(xucs); i++) {
                                if (!PublicUtil.isJson(result)) {
                                    result = publicModelService.httpClientPost(param, null, queryUrl.trim(), null);
                                }
                            }
                        } else {
                            result = publicModelService.httpClientPost(param, null, queryUrl.trim(), null);
                        }
                    }
                } catch (Exception e) {
                    LOGGER.error("传送数据给{}的接口异常:{}", queryUrl, e);
                }
            }
            if (PublicUtil.isJson(result)) {
                JSONObject jsonObject = JSON.parseObject(result);
                // The reply is accepted only with both "head" and "data" objects and head.code
                // equal to "0000"; anything else leads to a null or empty result.
                boolean fhcsyz = jsonObject != null && jsonObject.getJSONObject("head") != null && jsonObject.getJSONObject("data") != null && StringUtils.equals("0000", jsonObject.getJSONObject("head").getString("code"));
                boolean isHy = false;
                if (fhcsyz) {
                    List<ResponseTzJtcyPoxxDataEntity> tzJtcyPoxxDataEntityList = JSON.parseArray(jsonObject.getJSONObject("data").get("cxjg").toString(), ResponseTzJtcyPoxxDataEntity.class);
                    if (CollectionUtils.isNotEmpty(tzJtcyPoxxDataEntityList)) {
                        responseJtcyPoxxDataEntityList = new ArrayList<>();
                        for (ResponseTzJtcyPoxxDataEntity tzJtcyPoxx : tzJtcyPoxxDataEntityList) {
                            ResponseJtcyPoxxDataEntity jtcyPoxxDataEntity = new ResponseJtcyPoxxDataEntity();
                            jtcyPoxxDataEntity.setQlrmc(tzJtcyPoxx.getNAME());
                            jtcyPoxxDataEntity.setQlrzjh(tzJtcyPoxx.getCERT_NUM());
                            jtcyPoxxDataEntity.setPeioumc(tzJtcyPoxx.getSPOUSE_NAME());
                            // The spouse ID number is passed through idCardNumOldChangeNew before
                            // it is stored.
                            jtcyPoxxDataEntity.setPeiouzjh(TransformUtil.idCardNumOldChangeNew(tzJtcyPoxx.getSPOUSE_CERT_NUM()));

                            //婚姻状态
                            GxYyZdDz hyztGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "HYZT", tzJtcyPoxx.getOP_TYPE(), "");
                            if (hyztGxYyZdDz != null) {
                                jtcyPoxxDataEntity.setHyzt(hyztGxYyZdDz.getDm());
                                jtcyPoxxDataEntity.setHyztmc(hyztGxYyZdDz.getMc());
                            }

                            // Spouse data is kept only when the mapped status name is exactly "已婚"
                            // (married); any other status, or a failed lookup, blanks both spouse
                            // fields.
                            if (!StringUtils.equals(jtcyPoxxDataEntity.getHyztmc(), "已婚")) {
                                jtcyPoxxDataEntity.setPeioumc("");
                                jtcyPoxxDataEntity.setPeiouzjh("");
                            }

                            //获取婚姻登记类型
                            GxYyZdDz hydjlxGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "HYDJLX", tzJtcyPoxx.getOP_TYPE(), "");
                            if (hydjlxGxYyZdDz != null) {
                                // OP_TYPE_MC and the SEX code below are written onto the source
                                // record, not the response entity, so they only reach the PDF data
                                // built from tzJtcyPoxx.
                                tzJtcyPoxx.setOP_TYPE_MC(hydjlxGxYyZdDz.getSjmc());
                            }
                            //获取性别
                            GxYyZdDz sexGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc(jkzddz + "SEX", tzJtcyPoxx.getSEX(), "");
                            if (sexGxYyZdDz != null) {
                                tzJtcyPoxx.setSEX(sexGxYyZdDz.getDm());
                            }

                            // A PDF is produced per record only when all of these hold:
                            // register.dwdm is not "321084", Constants.register_dwdm is not
                            // "320600", same.dwdm.enum.yz is blank or does not contain
                            // register.dwdm, sfbzb is absent or not "Y", and sqid is not blank.
                            boolean flag = !StringUtils.equals("321084", AppConfig.getProperty("register.dwdm"))
                                    && !StringUtils.equals("320600", Constants.register_dwdm)
                                    && (!StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum.yz"))||StringUtils.indexOf(AppConfig.getProperty("same.dwdm.enum.yz"), AppConfig.getProperty("register.dwdm")) <= -1)
                                    && (!poxxRequest.containsKey("sfbzb") || !StringUtils.equals("Y", CommonUtil.formatEmptyValue(poxxRequest.get("sfbzb"))))
                                    && StringUtils.isNotBlank(sqid);
                            if (flag) {
                                // The whole source record, including fields the response entity
                                // lacks, becomes the PDF input map, with sqid added so the
                                // document is tied to the application.
                                Map poxxPdf = PublicUtil.getBeanByJsonObj(tzJtcyPoxx, Map.class);
                                poxxPdf.put("sqid", sqid);
                                pdfHydjxxcxService.doWork(poxxPdf);
                            }
                            responseJtcyPoxxDataEntityList.add(jtcyPoxxDataEntity);
                        }
                    } else {
                        // With an empty record list, units "320600" and "320623" get one entry
                        // built from the request's name and number with status "1"/"未婚"
                        // (unmarried). Every other unit gets null.
                        if (StringUtils.equals("320600", Constants.register_dwdm) || StringUtils.equals("320623", Constants.register_dwdm)) {
                            responseJtcyPoxxDataEntityList = new ArrayList<>();
                            String qlrmc = poxxRequest.get("qlrmc");
                            ResponseJtcyPoxxDataEntity jtcyPoxxDataEntity = new ResponseJtcyPoxxDataEntity();
                            jtcyPoxxDataEntity.setQlrmc(qlrmc);
                            jtcyPoxxDataEntity.setQlrzjh(qlrzjh);
                            jtcyPoxxDataEntity.setHyzt("1");
                            jtcyPoxxDataEntity.setHyztmc("未婚");
                            responseJtcyPoxxDataEntityList.add(jtcyPoxxDataEntity);
                        }
                    }
                }
            }
        }
        return responseJtcyPoxxDataEntityList;
    }

    /**
     * Returns null unless both qlrzjh and qlrmc are present, the endpoint is configured, and the
     * reply carries at least one record with code "0000".
     */
    public ResponseSwzmDataEntity getSwzm(Map<String, String> hashMap, JkglModel jkglModel){
        ResponseSwzmDataEntity responseSwzmDataEntity = null;
        String sqid = hashMap.get("sqid");
        String qlrzjh =  hashMap.get("qlrzjh");
        String qlrmc = hashMap.get("qlrmc");
        if (StringUtils.isNotBlank(qlrzjh) && StringUtils.isNotBlank(qlrmc)) {
            String result = null;
            String queryUrl = "";
            String accessToken = "";
            if (jkglModel != null) {
                queryUrl = jkglModel.getJkdz();
                accessToken = jkglModel.getJktoken();
                if (StringUtils.isBlank(accessToken)) {
                    accessToken = jssBdcdjXxgxTokenService.getXtjrToken("","","", null);
                }
            }
            // Unlike getMzxx, no dictionary prefix is needed, because the lookups below use fixed
            // keys, and the request is sent only once with no retry.
            if (StringUtils.isNotBlank(queryUrl)) {
                try {
                    Map head = new HashMap(4);
                    head.put("token", accessToken);
                    head.put("xzqdm", jkglModel.getXzqydm());
                    Map data = new HashMap(4);
                    data.put("cxywlb", "zw_nhcprc_death-cert");
                    List<Map> cxywcs = new ArrayList<>();
                    Map dataCxywcs = new HashMap(2);
                    dataCxywcs.put("xm", qlrmc);
                    dataCxywcs.put("sfzh", qlrzjh);
                    cxywcs.add(dataCxywcs);
                    data.put("cxywcs", cxywcs);
                    String jsonStr = JSON.toJSONString(new TzBdcdjRequestMainEntity(head, data));
                    if (StringUtils.equals("true", WHOLE_TEST_DATA)) {
                        result = "{\"data\":{\"cxjg\":[{\"GMSFHM\":\"110101190001010033\",\"MZDM\":\"01\",\"SWRQ\":\"2014-01-0700:00:00\",\"SWYY\":\"非胰岛素依赖型糖尿病，伴有酮症酸中毒(Ⅱ型糖尿病)\",\"XBDM\":\"2\",\"XM\":\"王五\"}]},\"head\":{\"msg\":\"查询成功\",\"code\":\"0000\"}}";
                        result = result.replace("110101190001010033", qlrzjh).replace("王五", qlrmc);
                    } else {
                        Map param = new HashMap(1);
                        param.put("gxData", jsonStr);
                        result = publicModelService.httpClientPost(param, null, queryUrl.trim(), null);
                    }
                } catch (Exception e) {
                    LOGGER.error("传送数据给{}的接口异常:{}", queryUrl, e);
                }
            }
            if (PublicUtil.isJson(result)) {
                JSONObject jsonObject = JSON.parseObject(result);
                boolean fhcsyz = jsonObject != null && jsonObject.getJSONObject("head") != null && jsonObject.getJSONObject("data") != null && StringUtils.equals("0000", jsonObject.getJSONObject("head").getString("code"));
                if (fhcsyz) {
                    // Only the first record in cxjg is used; any further records are ignored.
                    List<Map> cxjgList = JSON.parseArray(jsonObject.getJSONObject("data").get("cxjg").toString(), Map.class);
                    if (CollectionUtils.isNotEmpty(cxjgList)) {
                        responseSwzmDataEntity = new ResponseSwzmDataEntity();
                        Map<String, String> cxjg = cxjgList.get(0);
                        // Missing keys become empty strings rather than null, so every text field
                        // of the result is set.
                        responseSwzmDataEntity.setQlrmc(cxjg.containsKey("XM") ? cxjg.get("XM") : "");
                        responseSwzmDataEntity.setQlrzjh(cxjg.containsKey("GMSFHM") ? cxjg.get("GMSFHM") : "");
                        responseSwzmDataEntity.setSwrq(cxjg.containsKey("SWRQ") ? cxjg.get("SWRQ") : "");
                        responseSwzmDataEntity.setSwyy(cxjg.containsKey("SWYY") ? cxjg.get("SWYY") : "");
                        //民族
                        if (cxjg.containsKey("MZDM") && StringUtils.isNotBlank(cxjg.get("MZDM"))) {
                            // Ethnicity and gender codes are translated only when present and
                            // non-blank; a failed lookup leaves both the code and the name fields
                            // unset.
                            GxYyZdDz mzGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc("JSSXXGX:MZ", cxjg.get("MZDM"), "");
                            if (mzGxYyZdDz != null) {
                                responseSwzmDataEntity.setMzdm(mzGxYyZdDz.getDm());
                                responseSwzmDataEntity.setMzmc(mzGxYyZdDz.getMc());
                            }
                        }
                        //性别
                        if (cxjg.containsKey("XBDM") && StringUtils.isNotBlank(cxjg.get("XBDM"))) {
                            GxYyZdDz sexGxYyZdDz = zdService.getRedisGxYyZdDzBySjdmMc("JSSXXGXSEX", cxjg.get("XBDM"), "");
                            if (sexGxYyZdDz != null) {
                                responseSwzmDataEntity.setXbdm(sexGxYyZdDz.getDm());
                                responseSwzmDataEntity.setXbmc(sexGxYyZdDz.getMc());
                            }
                        }
                        // The PDF is generated for every found record, with no unit or sqid check,
                        // so sqid may be null in the map.
                        Map swxxPdf = PublicUtil.getBeanByJsonObj(responseSwzmDataEntity, Map.class);
                        swxxPdf.put("sqid", sqid);
                        pdfSwxxCxService.doWork(swxxPdf);
                    }
                }
            }
        }
        return responseSwzmDataEntity;
    }
}
