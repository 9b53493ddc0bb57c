/*
 * Implements the tax-system calls of SwxtService. Each call builds an envelope
 * {head:{regionCode,orgid}, data:{...}}, posts it with publicModelService.httpClientPost to
 * jkglModel.getJkdz() plus getJktoken(), and binds the reply to entities. A reply counts only when
 * head.statusCode is "0000" and the expected data array is present; per-record return codes are
 * then compared with JSSW_FHM ("0"). Task-receipt calls write the application's tax status and can
 * push image attachments afterwards, while tax-paid, voucher and contact-sheet calls save returned
 * attachments under the application's sqid. Map-based calls first run getSwxtDataMap to fill
 * missing request fields from the stored application, and most prepend the value looked up for key
 * jssw.fcjy.sjbh.zdpjt to sjbh.
 */
package cn.syvatec.estateplat.olcommon.service.swxt.impl;

import cn.syvatec.estateplat.olcommon.entity.ResponseQlr;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.FcjySbFjxx;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.FcjySbxx;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.FcjySbxxBo;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.FcjySbxxVo;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.QslxdhqEntity;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.RequestClfjkxxhq;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.RequestQslxdhq;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.RequestQswspzhq;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.RequestQswsxxhq;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.RequestZlfwsxxhq;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.ResponseClfjkxxhqEntity;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.ResponseQswsxxhqEntity;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.ResponseZlfjsxxEntity;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.ResponseZlfwsxxhq;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.WsFjxx;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.bdcdyhhx.RequestBdcdyhhx;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.bdcdyhhx.ResponseBdcdyhhx;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.clfrwjs.ResponseClfRwjsEntity;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.clfrwjs.ResquestClfRwjsHouse;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.clfrwjs.ResquestClfRwjsHouseYxwjxx;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.clfrwjs.ResquestClfRwjsHousevo;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.fcjysbxxqr.RequestFcjysbxxqr;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.fcjysbxxqr.ResponseFcjysbqr;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.fpxxhq.RequestFpxxhqEntity;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.fpxxhq.ResponseFpxxhqEntity;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.hqsbzt.RequestHqsbzt;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.hqsbzt.ResponseHqsbzt;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.qswspzhq.ResponseQswspzhq;
import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.zlfrwjs.ResquestZlfRwjsHouse;
import cn.syvatec.estateplat.olcommon.entity.taxation.TaxationEntity;
import cn.syvatec.estateplat.olcommon.entity.ykq.RequestEntity.RequestYkqHeadEntity;
import cn.syvatec.estateplat.olcommon.entity.ykq.RequestEntity.RequestYkqHqsftjjkxxData;
import cn.syvatec.estateplat.olcommon.entity.ykq.RequestEntity.RequestYkqHqsftjjkxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ykq.RequestEntity.hqsftjjkxx.YkqFcjydjkxxhqModel;
import cn.syvatec.estateplat.olcommon.entity.ykq.ResponseEntity.ResponseYkqHeadEntity;
import cn.syvatec.estateplat.olcommon.entity.ykq.ResponseEntity.ResponseYkqHqsftjjkxxData;
import cn.syvatec.estateplat.olcommon.entity.ykq.ResponseEntity.ResponseYkqHqsftjjkxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ykq.ResponseEntity.hqsftjjkxx.YkqJkxxgridModel;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.HlwPzPzxService;
import cn.syvatec.estateplat.olcommon.service.core.QlrService;
import cn.syvatec.estateplat.olcommon.service.core.SqlxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.query.QueryJsswFcjyService;
import cn.syvatec.estateplat.olcommon.service.swxt.SwxtService;
import cn.syvatec.estateplat.olcommon.service.taxation.TaxationService;
import cn.syvatec.estateplat.olcommon.util.BeanHelper;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.pzkjwsxx.ResponseFcjyxxTyWspzlxxxBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.sfsbzs.ResponseFcjyxxPayUrlBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.sw.jsswfcjy.RequestGetfcjyewmjkxxBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.sw.jsswfcjy.RequestQueryewmjkxxBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.sw.jsswfcjy.RequestQueryfcjyyjkListBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.sw.jsswfcjy.ResponseGetfcjyewmjkxxBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.sw.jsswfcjy.ResponseQueryewmjkxxBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.sw.jsswfcjy.ResponseQueryfcjyyjkListBO;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqlx;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.DateUtils;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.register.common.util.WwException;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description 一卡清税务系统接口
 */
@Service
public class YkqSwxtServiceImpl implements SwxtService {
    private static final Logger LOGGER = LoggerFactory.getLogger(YkqSwxtServiceImpl.class);
    /**
     * Supplies the request builders used here: the house lists sent by zlfrwjs and clfrwjs, and
     * the attachment lists that yxzlxxjs sends after a successful task receipt.
     */
    @Autowired
    JsSwxtServiceImpl jsSwxtService;
    @Autowired
    PublicModelService publicModelService;

    @Autowired
    SqxxService sqxxService;

    @Autowired
    JkglModelService jkglModelService;

    @Autowired
    HlwPzPzxService hlwPzPzxService;

    @Autowired
    ApplyTsService applyTsService;

    @Autowired
    SqlxService sqlxService;

    @Autowired
    ZdService zdService;

    @Autowired
    TaxationService taxationService;

    @Autowired
    QlrService qlrService;

    @Autowired
    QueryJsswFcjyService queryJsswFcjyService;


    /**
     * Prefix for dictionary types, as in JSSW:JYHTLX, and the tag passed to
     * queryJsswFcjyService.saveQswsfjxx when returned tax attachments are stored.
     */
    private static final String JSSW_DZ = "JSSW:";

    /**
     * Read once when the class loads. While it equals "true", the calls below skip the HTTP post
     * and parse the fixed JSON literal written in each method. fcjydjkxxhq reads the same property
     * again on every call instead of using this field.
     */
    private static final String WHOLE_TEST_DATA = AppConfig.getProperty("whole.test.data");

    /**
     * Top-level keys of the request and reply envelopes. Replies are checked for HEAD before DATA
     * throughout.
     */
    private static final String HEAD = "head";

    private static final String DATA = "data";
    /**
     * 附件推送方式 任务接收后单独推送影像资料
     */
    private static final String FJTS_DY = "2";

    private static final String FJTS_YQ = "1";

    /**
     * 附件发送方式 合并
     */
    private static final String FJFS_HB = "1";
    /**
     * 附件发送方式 单一
     */
    private static final String FJFS_DY = "2";

    /**
     * 返回码 为0的为正常
     */
    private static final String JSSW_FHM = "0";

    /**
     * 日志开关
     **/
    private static final String YZ_LOG = AppConfig.getProperty("swxt.url.log");

    /**
     * 增量房任务接收，成功后按配置推送影像资料
     *
     * @param map
     * @param jkglModel
     * @return
     */
    @Override

    public String zlfrwjs(Map map, JkglModel jkglModel) {
        // slbh identifies the application, and zlfclfbz is handed both to the house-list builder
        // and to the later attachment push. zySqxx and sqlx are converted from their map form into
        // beans before the request list is built from them.
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        String zlfclfbz = CommonUtil.formatEmptyValue(map.get("zlfclfbz"));
        Sqxx zySqxx = PublicUtil.getBeanByJsonObj(map.get("zySqxx"), Sqxx.class);
        Sqlx sqlx = PublicUtil.getBeanByJsonObj(map.get("sqlx"), Sqlx.class);
        List<ResquestZlfRwjsHouse> zlfRwjsHouseList = jsSwxtService.convertResquestZlfRwjsHouseList(slbh, zySqxx, sqlx, zlfclfbz);
        // Envelope shape shared by most calls here: head holds an empty regionCode and orgid, and
        // data holds the request list under a call-specific key, here rwjshouselist.
        Map paramMap = new HashMap(2);
        Map headMap = new HashMap(2);
        headMap.put("regionCode", "");
        headMap.put("orgid", "");
        Map dataMap = new HashMap(1);
        dataMap.put("rwjshouselist", zlfRwjsHouseList);
        paramMap.put("data", dataMap);
        paramMap.put("head", headMap);
        String result = "";
        // With whole.test.data on, this literal has statusCode "0000" and fhm "0", so the status
        // update runs against it. The attachment push also runs when the fjts value is "2".
        if (StringUtils.equals("true",WHOLE_TEST_DATA)){
            result = "{\"head\":{\"regionCode\":\"地区编码\",\"orgid \":\"机构编码\",\"statusCode\":\"0000\",\"msg\":\"响应信息\"},\"data\":{\"rwjshouselist\":[{\"fhm\":\"0\",\"fhxx\":\"返回信息\",\"sjbh\":\"收件编号\",\"htbh\":\"合同编号\",\"jyuuid\":\"交易编号\",\"fwuuid\":\"房屋编号\"}]}}";
        }else {
            // The address is the interface address joined directly to its token, and
            // swxt.zlfrwjs.url is passed as the configuration key for this post.
            result = publicModelService.httpClientPost(JSON.toJSONString(paramMap),null,jkglModel.getJkdz()+jkglModel.getJktoken(),"swxt.zlfrwjs.url",null);
        }
        // A reply that is not JSON, or that lacks statusCode "0000" or the rwjshouselist array, is
        // returned to the caller as the raw string, and no status is written.
        if (PublicUtil.isJson(result)) {
            JSONObject jsonObject = JSON.parseObject(result);
            if (jsonObject.get(HEAD) != null && StringUtils.equals("0000", jsonObject.getJSONObject(HEAD).getString("statusCode"))
                    && jsonObject.get(DATA) != null && jsonObject.getJSONObject(DATA).getJSONArray("rwjshouselist") != null) {
                Object listArray = jsonObject.getJSONObject(DATA).getJSONArray("rwjshouselist");
                List<ResponseClfRwjsEntity.RwjsHouse> rwjshouselist = JSON.parseArray(listArray.toString(), ResponseClfRwjsEntity.RwjsHouse.class);
                // result is replaced by the JSON of the last house record processed. fhm has
                // already been forced to "0" there when the record's fhxx matched the configured
                // fragments.
                result = ykqswZlfClfRwjsUpdateGxYySqxxSw(slbh, rwjshouselist);
                // Attachments are pushed from here only when the value for jssw.fcjy.rwjs.fjts
                // equals FJTS_DY ("2"). Any other value, blank included, skips the push.
                String fjts = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey("jssw.fcjy.rwjs.fjts");
                LOGGER.info("jssw.fcjy.rwjs.fjts:{}",fjts);
                if (PublicUtil.isJson(result) && StringUtils.equals(FJTS_DY, fjts)) {
                    // The helper's JSON is read back as a bean so that the possibly forced fhm
                    // decides whether the attachment push happens.
                    ResponseClfRwjsEntity.RwjsHouse rwjsHouse = PublicUtil.getBeanByJsonObj(result, ResponseClfRwjsEntity.RwjsHouse.class);
                    if (rwjsHouse != null && StringUtils.equals(JSSW_FHM, rwjsHouse.getFhm())) {
                        String sjgsdq = "";
                        // sjgsdq is taken from the first housevo of the first request house. When
                        // either list is empty it stays "" and is sent that way.
                        if(CollectionUtils.isNotEmpty(zlfRwjsHouseList) && CollectionUtils.isNotEmpty(zlfRwjsHouseList.get(0).getHousevo())){
                            sjgsdq = zlfRwjsHouseList.get(0).getHousevo().get(0).getSjgsdq();
                        }
                        // The push result is not examined. The value returned to the caller is the
                        // status-update JSON, whatever the upload answered.
                        yxzlxxjs(rwjsHouse, slbh, jkglModel.getXzqydm(), zlfclfbz,sjgsdq);
                    }
                }
            }
        }
        return result;
    }

    /**
     * 解析任务接收返回数据，更新申请信息的交易编号及税务状态
     *
     * @param slbh
     * @param rwjsHouseList
     * @return
     */
    private String ykqswZlfClfRwjsUpdateGxYySqxxSw(String slbh, List<ResponseClfRwjsEntity.RwjsHouse> rwjsHouseList) {
        // Returns "" for an empty or null list. Otherwise it handles each house record in order,
        // and the returned JSON describes only the last one.
        String result = "";
        if (CollectionUtils.isNotEmpty(rwjsHouseList)) {
            String swzt = "";
            for (ResponseClfRwjsEntity.RwjsHouse rwjsHouse : rwjsHouseList) {
                //返回码为0或返回信息命中配置时 swzt = 6，其他为7
                String fhxxYzs = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey("jssw.fcjy.clfrwjs.result.fhxx");
                LOGGER.info("jssw.fcjy.clfrwjs.result.fhxx:{}",fhxxYzs);
                boolean fhxxYz = false;
                // isNoneBlank requires both the configuration and fhxx to be non-blank. Example:
                // configured "abc,def" and fhxx "x def y" match on "def", so the record counts as
                // successful even when fhm is not "0". An empty entry, as in "abc,,def", is
                // contained in every fhxx.
                if(StringUtils.isNoneBlank(fhxxYzs,rwjsHouse.getFhxx())){
                    List<String> sqlxList = Arrays.asList(fhxxYzs.split(","));
                    for(String sqlxdmPz:sqlxList){
                        if(rwjsHouse.getFhxx().contains(sqlxdmPz)){
                            fhxxYz =true;
                            break;
                        }
                    }
                }
                // Writing "0" back into fhm lets zlfrwjs and clfrwjs treat a matched message as
                // success and go on to push attachments.
                if (StringUtils.equals(JSSW_FHM, rwjsHouse.getFhm())||Boolean.TRUE.equals(fhxxYz)) {
                    rwjsHouse.setFhm(JSSW_FHM);
                    swzt = "6";
                } else {
                    swzt = "7";
                    // When Constants.register_dwdm is "321200", a failed record leaves swzt blank.
                    // The status write below is then skipped and the stored status stays as it
                    // was.
                    if (StringUtils.equals(Constants.register_dwdm, "321200")) {
                        swzt = "";
                    }
                }
                // jyuuid and fwuuid are written onto the application found by slbh only when both
                // are non-blank. Otherwise the whole reply list is logged as an error and no ids
                // are stored for this record.
                if(StringUtils.isNoneBlank(rwjsHouse.getJyuuid(),rwjsHouse.getFwuuid())){
                    Map updateGxYySqxxMap = new HashMap(4);
                    updateGxYySqxxMap.put("slbh", slbh);
                    updateGxYySqxxMap.put("jyid", rwjsHouse.getJyuuid());
                    updateGxYySqxxMap.put("fwuuid", rwjsHouse.getFwuuid());
                    sqxxService.updateGxYySqxxSwBySlbh(updateGxYySqxxMap);
                }else {
                    LOGGER.error("jsswFcjyZlfClfRwjsUpdateGxYySqxxSw,响应数据：{}",JSON.toJSONString(rwjsHouseList));
                }
                // Only for register_dwdm "321000": updateYstzZt runs with an empty second argument
                // and PUSH_COMPLETION_STATUS for every record, whatever its return code.
                if (StringUtils.equals(Constants.register_dwdm, "321000")){
                    sqxxService.updateYstzZt(slbh,"", Constants.PUSH_COMPLETION_STATUS);
                }
                // A fresh Sqxx carries slbh, swzt and the reply's fhxx as swshxx into
                // updatSqxxSwzt. This is skipped only in the "321200" failure case above.
                if (StringUtils.isNotBlank(swzt)) {
                    Sqxx sqxx = new Sqxx();
                    sqxx.setSlbh(slbh);
                    sqxx.setSwzt(swzt);
                    sqxx.setSwshxx(rwjsHouse.getFhxx());
                    LOGGER.info(slbh + ":更新税务状态:" + swzt);
                    sqxxService.updatSqxxSwzt(sqxx);
                }
                // The value is overwritten on each pass, so with several records only the last
                // one's JSON reaches the caller.
                result = PublicUtil.getBeanByJsonObj(rwjsHouse, String.class);
            }

        }
        return result;
    }

    /**
     * 存量房任务接收，成功后按配置推送影像资料
     *
     * @param map
     * @param jkglModel
     * @return
     */
    @Override
    public String clfrwjs(Map map, JkglModel jkglModel) {
        // Follows the same flow as zlfrwjs. The request list comes from
        // convertResquestClfRwjsHouseList, and the post uses the swxt.clfrwjs.url key.
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        String zlfclfbz = CommonUtil.formatEmptyValue(map.get("zlfclfbz"));
        Sqxx zySqxx = PublicUtil.getBeanByJsonObj(map.get("zySqxx"), Sqxx.class);
        Sqlx sqlx = PublicUtil.getBeanByJsonObj(map.get("sqlx"), Sqlx.class);
        List<ResquestClfRwjsHouse> clfRwjsHouseList = jsSwxtService.convertResquestClfRwjsHouseList(slbh, zySqxx, sqlx, zlfclfbz);
        Map paramMap = new HashMap(2);
        Map headMap = new HashMap(2);
        headMap.put("regionCode", "");
        headMap.put("orgid", "");
        Map dataMap = new HashMap(1);
        dataMap.put("rwjshouselist", clfRwjsHouseList);
        paramMap.put("data", dataMap);
        paramMap.put("head", headMap);
        String result = "";
        if (StringUtils.equals("true",WHOLE_TEST_DATA)){
            // This literal's fhm is "返回码", not "0", so its record gets swzt "7" (blank for
            // register_dwdm "321200") unless the fhxx "返回信息" matches a configured fragment. No
            // attachment push follows.
            result = "{\"head\":{\"regionCode\":\"地区编码\",\"orgid\":\"机构编码\",\"statusCode\":\"0000\",\"msg\":\"响应信息\"},\"data\":{\"rwjshouselist\":[{\"fhm\":\"返回码\",\"fhxx\":\"返回信息\",\"sjbh\":\"收件编号\",\"htbh\":\"合同编号\",\"jyuuid\":\"交易编号\",\"fwuuid\":\"房屋编号\"}]}}";
        }else {
            result = publicModelService.httpClientPost(JSON.toJSONString(paramMap),null,jkglModel.getJkdz()+jkglModel.getJktoken(),"swxt.clfrwjs.url",null);
        }
        if (PublicUtil.isJson(result)) {
            JSONObject jsonObject = JSON.parseObject(result);
            if (jsonObject.get(HEAD) != null && StringUtils.equals("0000", jsonObject.getJSONObject(HEAD).getString("statusCode"))
                    && jsonObject.get(DATA) != null && jsonObject.getJSONObject(DATA).getJSONArray("rwjshouselist") != null) {
                Object listArray = jsonObject.getJSONObject(DATA).getJSONArray("rwjshouselist");
                List<ResponseClfRwjsEntity.RwjsHouse> rwjshouselist = JSON.parseArray(listArray.toString(), ResponseClfRwjsEntity.RwjsHouse.class);
                // Status handling, id storage and fhm forcing are shared with zlfrwjs through the
                // same helper, so both receipt types update the application identically.
                result = ykqswZlfClfRwjsUpdateGxYySqxxSw(slbh, rwjshouselist);
                String fjts = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey("jssw.fcjy.rwjs.fjts");
                LOGGER.info("jssw.fcjy.rwjs.fjts:{}",fjts);
                // Attachments follow only when the fjts value is "2" and the processed record's
                // fhm is "0" after the forcing step.
                if (PublicUtil.isJson(result) && StringUtils.equals(FJTS_DY, fjts)) {
                    ResponseClfRwjsEntity.RwjsHouse rwjsHouse = PublicUtil.getBeanByJsonObj(result, ResponseClfRwjsEntity.RwjsHouse.class);
                    if (rwjsHouse != null && StringUtils.equals(JSSW_FHM, rwjsHouse.getFhm())) {
                        String sjgsdq = "";
                        if(CollectionUtils.isNotEmpty(clfRwjsHouseList) && CollectionUtils.isNotEmpty(clfRwjsHouseList.get(0).getHousevo())){
                            sjgsdq = clfRwjsHouseList.get(0).getHousevo().get(0).getSjgsdq();
                        }
                        yxzlxxjs(rwjsHouse, slbh, jkglModel.getXzqydm(), zlfclfbz,sjgsdq);
                    }
                }
            }
        }
        return result;
    }

    @Override
    public ResponseZlfjsxxEntity zlfskxxhq(Map map, JkglModel jkglModel) {
        return null;
    }

    /**
     * 【A007】增量房完税信息获取
     *
     * @param map
     * @param jkglModel
     * @return
     */
    @Override
    public ResponseZlfwsxxhq zlfjkxxhq(Map map, JkglModel jkglModel) {
        // Returns null on any failure. On success it returns both the tax records and the
        // attachment list, after saving the attachments under the application's sqid.
        Map paramMap = new HashMap(2);
        Map headMap = new HashMap(2);
        headMap.put("regionCode", "");
        headMap.put("orgid", "");
        List<RequestZlfwsxxhq> zlfwsxxhqlist = new ArrayList<>();
        // Taken before getSwxtDataMap changes the map. True means sjbh was blank and slbh present;
        // in that case getSwxtDataMap copies slbh into sjbh and has already added the prefix.
        boolean sjbhYpj = StringUtils.isBlank(CommonUtil.formatEmptyValue(map.get("sjbh"))) && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("slbh")));
        // The map is replaced by the completed one, so the later reads of slbh and sqid see values
        // filled from the stored application.
        map = getSwxtDataMap(map);
        RequestZlfwsxxhq requestZlfwsxxhq = PublicUtil.getBeanByJsonObj(map, RequestZlfwsxxhq.class);
        String pzxKey = "jssw.fcjy.sjbh.zdpjt";
        String sjbhZdpjt = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(pzxKey);
        LOGGER.info("hlw_pz_pzx配置{}:{}",pzxKey,sjbhZdpjt);
        // When the jssw.fcjy.sjbh.zdpjt prefix is configured, it is put in front of sjbh unless
        // getSwxtDataMap already added it. Example:
        // prefix "X" and sjbh "123" give "X123".
        if(StringUtils.isNotBlank(sjbhZdpjt) && !sjbhYpj){
            // Example of the skip: slbh "A1", no sjbh and prefix "X" make getSwxtDataMap produce
            // sjbh "XA1". sjbhYpj is then true, so the request keeps "XA1" instead of "XXA1".
            requestZlfwsxxhq.setSjbh(sjbhZdpjt+requestZlfwsxxhq.getSjbh());
        }
        zlfwsxxhqlist.add(requestZlfwsxxhq);
        Map dataMap = new HashMap(1);
        dataMap.put("zlfwsxxhqlist", zlfwsxxhqlist);
        paramMap.put("data", dataMap);
        paramMap.put("head", headMap);
        String result = "";
        if (StringUtils.equals("true",WHOLE_TEST_DATA)) {
            result = "{\"head\":{\"regionCode\":\"\",\"orgid\":\"\"},\"data\":{\"fcjyskxxlist\":[{\"fhm\":\"返回码\",\"fhxx\":\"返回信息\",\"sjbh\":\"收件编号\",\"htbh\":\"合同编号\",\"jyuuid\":\"交易编号\",\"fwuuid\":\"房屋编号\"}],\"qswsfjxxlist\":[{\"fjlx\":\"附件类型\",\"fjid\":\"附件 id\",\"wjsj\":\"文件数据\"}]}}";
        } else {
            // Posted with the swxt.hqsbxx.url key; the request list travels under zlfwsxxhqlist.
            result =  publicModelService.httpClientPost(JSON.toJSONString(paramMap),null,jkglModel.getJkdz()+jkglModel.getJktoken(),"swxt.hqsbxx.url",null);
        }
        if (StringUtils.equals(YZ_LOG,"true")){
            LOGGER.info("YkqSwxtServiceImpl,zlfjkxxhq,【A007】响应数据：{}",result);
        }
        // Both fcjyskxxlist and qswsfjxxlist must be arrays in data. If either is missing, or
        // statusCode is not "0000", the method returns null rather than throwing.
        if (PublicUtil.isJson(result)) {
            JSONObject jsonObject = JSONObject.parseObject(result);
            if (jsonObject.get(HEAD) != null && StringUtils.equals("0000", jsonObject.getJSONObject(HEAD).getString("statusCode"))
                    && jsonObject.get(DATA) != null && jsonObject.getJSONObject(DATA).getJSONArray("fcjyskxxlist") != null && jsonObject.getJSONObject(DATA).getJSONArray("qswsfjxxlist") != null) {
                Object listArray = jsonObject.getJSONObject(DATA).getJSONArray("fcjyskxxlist");
                Object listArrayFjxx = jsonObject.getJSONObject(DATA).getJSONArray("qswsfjxxlist");
                ResponseZlfwsxxhq responseZlfwsxxhq = new ResponseZlfwsxxhq();
                List<ResponseZlfwsxxhq.Fcjyskxx> fcjyskxxlist = JSON.parseArray(listArray.toString(), ResponseZlfwsxxhq.Fcjyskxx.class);
                List<WsFjxx> qswsfjxxlist = JSON.parseArray(listArrayFjxx.toString(), WsFjxx.class);
                String slbh = "";
                String sqid ="";
                // 获取返回附件信息
                if(CollectionUtils.isNotEmpty(fcjyskxxlist)){
                    slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
                    sqid = CommonUtil.formatEmptyValue(map.get("sqid"));
                    if(StringUtils.isBlank(sqid) && StringUtils.isNotBlank(slbh)){
                        sqid = sqxxService.getSqxxSqidBySlbh(slbh);
                    }
                }
                // Attachments are stored with the JSSW: tag only when there is a sqid and at least
                // one attachment. Otherwise an error line is logged, and the parsed lists are
                // still returned.
                if(StringUtils.isNotBlank(sqid)&&CollectionUtils.isNotEmpty(qswsfjxxlist)){
                    queryJsswFcjyService.saveQswsfjxx(qswsfjxxlist,sqid,JSSW_DZ);
                }else {
                    LOGGER.error("clfjkxxhq获取SQID异常：{}",slbh);
                }

                responseZlfwsxxhq.setQswsfjxxList(qswsfjxxlist);
                responseZlfwsxxhq.setFcjyskxxList(fcjyskxxlist);
                return responseZlfwsxxhq;
            }
        }
        return null;
    }

    /**
     * 【A008】存量房缴款信息获取
     *
     * @param map
     * @param jkglModel
     * @return
     */
    @Override
    public ResponseClfjkxxhqEntity clfjkxxhq(Map map, JkglModel jkglModel) {
        // Mirrors zlfjkxxhq. The request list travels under clfwsxxhqlist, and the records are
        // bound as ResponseClfjkxxhqEntity.Clfwsxx.
        Map paramMap = new HashMap(2);
        Map headMap = new HashMap(2);
        headMap.put("regionCode", "");
        headMap.put("orgid", "");
        List<RequestClfjkxxhq> clfwsxxhqlist = new ArrayList<>();
        boolean sjbhYpj = StringUtils.isBlank(CommonUtil.formatEmptyValue(map.get("sjbh"))) && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("slbh")));
        map = getSwxtDataMap(map);
        RequestClfjkxxhq requestClfjkxxhq = PublicUtil.getBeanByJsonObj(map, RequestClfjkxxhq.class);
        // When nsrsbh is blank the nsrsbm value is copied into it, so a caller that fills only
        // nsrsbm still sends a non-blank nsrsbh.
        if(StringUtils.isBlank(requestClfjkxxhq.getNsrsbh())){
            requestClfjkxxhq.setNsrsbh(requestClfjkxxhq.getNsrsbm());
        }
        String pzxKey = "jssw.fcjy.sjbh.zdpjt";
        String sjbhZdpjt = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(pzxKey);
        LOGGER.info("hlw_pz_pzx配置{}:{}",pzxKey,sjbhZdpjt);
        // Same double-prefix guard as in zlfjkxxhq: the prefix is skipped when getSwxtDataMap
        // derived sjbh from slbh.
        if(StringUtils.isNotBlank(sjbhZdpjt) && !sjbhYpj){
            requestClfjkxxhq.setSjbh(sjbhZdpjt+requestClfjkxxhq.getSjbh());
        }
        clfwsxxhqlist.add(requestClfjkxxhq);
        Map dataMap = new HashMap(1);
        dataMap.put("clfwsxxhqlist",clfwsxxhqlist);
        paramMap.put("data", dataMap);
        paramMap.put("head", headMap);
        String result = "";
        if (StringUtils.equals("true",WHOLE_TEST_DATA)) {
            result = "{\"head\":{\"regionCode\":\"\",\"orgid\":\"\"},\"data\":{\"fcjyskxxlist\":[{\"fhm\":\"返回码\",\"fhxx\":\"返回信息\",\"sjbh\":\"收件编号\",\"htbh\":\"合同编号\",\"jyuuid\":\"交易编号\",\"fwuuid\":\"房屋编号\"}],\"qswsfjxxlist\":[{\"fjlx\":\"附件类型\",\"fjid\":\"附件 id\",\"wjsj\":\"文件数据\"}]}}";
        } else {
            // Uses the same swxt.hqsbxx.url key as zlfjkxxhq; only the name of the request list in
            // the body differs.
            result = publicModelService.httpClientPost(JSON.toJSONString(paramMap),null,jkglModel.getJkdz()+jkglModel.getJktoken(),"swxt.hqsbxx.url",null);
        }
        if (StringUtils.equals(YZ_LOG,"true")){
            LOGGER.info("YkqSwxtServiceImpl,clfjkxxhq,【A008】响应数据：{}",result);
        }
        if (PublicUtil.isJson(result)) {
            JSONObject jsonObject = JSONObject.parseObject(result);
            // Same success test as zlfjkxxhq. Any failure makes the method return null.
            if (jsonObject.get(HEAD) != null && StringUtils.equals("0000", jsonObject.getJSONObject(HEAD).getString("statusCode"))
                    && jsonObject.get(DATA) != null && jsonObject.getJSONObject(DATA).getJSONArray("fcjyskxxlist") != null && jsonObject.getJSONObject(DATA).getJSONArray("qswsfjxxlist") != null) {
                Object listArray = jsonObject.getJSONObject(DATA).getJSONArray("fcjyskxxlist");
                Object listArrayFjxx = jsonObject.getJSONObject(DATA).getJSONArray("qswsfjxxlist");
                ResponseClfjkxxhqEntity responseClfjkxxhqEntity = new ResponseClfjkxxhqEntity();
                List<ResponseClfjkxxhqEntity.Clfwsxx> fcjyskxxlist = JSON.parseArray(listArray.toString(), ResponseClfjkxxhqEntity.Clfwsxx.class);
                List<WsFjxx> qswsfjxxlist = JSON.parseArray(listArrayFjxx.toString(), WsFjxx.class);
                String slbh = "";
                String sqid = "";
                if(CollectionUtils.isNotEmpty(fcjyskxxlist)){
                    slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
                    sqid = CommonUtil.formatEmptyValue(map.get("sqid"));
                    if(StringUtils.isBlank(sqid) && StringUtils.isNotBlank(slbh)){
                        sqid = sqxxService.getSqxxSqidBySlbh(slbh);
                    }
                }
                // As in zlfjkxxhq, saving needs both a sqid and at least one attachment. The
                // entity is returned in either case.
                if(StringUtils.isNotBlank(sqid) && CollectionUtils.isNotEmpty(qswsfjxxlist)){
                    queryJsswFcjyService.saveQswsfjxx(qswsfjxxlist,sqid,JSSW_DZ);
                }else {
                    LOGGER.error("clfjkxxhq获取SQID异常：{}",slbh);
                }
                responseClfjkxxhqEntity.setClfwsFjxxList(qswsfjxxlist);
                responseClfjkxxhqEntity.setClfwsxxList(fcjyskxxlist);
                return responseClfjkxxhqEntity;
            }
        }
        return null;
    }


    /**
     * 【A014】获取申报信息
     *
     * @param params
     * @param jkglModel
     * @return
     */
    @Override
    public FcjySbxxVo hqsbxx(Map params, JkglModel jkglModel) {
        // Throws WwException on every path except success, so callers can rely on a filled
        // FcjySbxxVo when it returns.
        FcjySbxxBo fcjySbxxBo = new FcjySbxxBo();
        String sqid = CommonUtil.formatEmptyValue(params.get("sqid"));
        String slbh = CommonUtil.formatEmptyValue(params.get("slbh"));
        String nsrsbh = CommonUtil.formatEmptyValue(params.get("nsrsbh"));
        Sqxx sqxx;
        // With slbh given and sqid blank, the main application is loaded by slbh. Otherwise it is
        // queried by sqid. Either way a missing record throws WwException with code "200211".
        if (StringUtils.isNotBlank(slbh) && StringUtils.isBlank(sqid)) {
            sqxx = sqxxService.getSqxxZyBySlbh(slbh);
            if (sqxx != null && StringUtils.isNotBlank(sqxx.getSqid())) {
                sqid = sqxx.getSqid();
            } else {
                throw new WwException("200211", null);
            }
        } else {
            Map querySqxxMap = new HashMap<>();
            querySqxxMap.put("sqid", sqid);
            List<Sqxx> sqxxList = sqxxService.getGxYySqxxByMap(querySqxxMap);
            if(CollectionUtils.isEmpty(sqxxList)){
                throw new WwException("200211", null);
            }
            sqxx = sqxxList.get(0);

        }
        // With no nsrsbh passed, the first Qlr whose qlrlx is "1" supplies its qlrzjh. If none has
        // that type, nsrsbh stays blank.
        if (StringUtils.isBlank(nsrsbh) && StringUtils.isNotBlank(sqid)) {
            List<Qlr> qlrList = qlrService.selectQlrBySqid(sqid);
            Qlr nsrsbhQlr = qlrList.stream().filter(qlr -> StringUtils.equals("1", qlr.getQlrlx())).findFirst().orElse(null);
            nsrsbh = nsrsbhQlr != null ? nsrsbhQlr.getQlrzjh() : nsrsbh;
        }


        // When mmhth is blank and yzSqlx reports that the application's sqlx is among the
        // configured codes, slbh is copied into mmhth and sent as htbh.
        String sqlxdmPz = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey("jssw.fcjy.mmhth.mr.slbh.sqlxdm");
        LOGGER.info("jssw.fcjy.mmhth.mr.slbh.sqlxdm:{}",sqlxdmPz);
        boolean sqlxdmYz = applyTsService.yzSqlx(sqlxdmPz,sqxx.getSqlx());

        if(StringUtils.isBlank(sqxx.getMmhth()) && Boolean.TRUE.equals(sqlxdmYz)){
            sqxx.setMmhth(sqxx.getSlbh());
        }

        fcjySbxxBo.setSjbh(sqxx.getSlbh());
        // sjrq is the application's creation date in yyyy-MM-dd form; fwuuid is sent with the jyid
        // value.
        fcjySbxxBo.setSjrq(DateUtils.getDateFormat(sqxx.getCreateDate(), "yyyy-MM-dd"));
        fcjySbxxBo.setHtbh(sqxx.getMmhth());
        fcjySbxxBo.setJyuuid(sqxx.getJyid());
        fcjySbxxBo.setTdfwdz(sqxx.getZl());
        if (StringUtils.equals(Constants.register_dwdm, "321000")){
            //先默认为JYID
            fcjySbxxBo.setFwuuid(sqxx.getJyid());
        }
        fcjySbxxBo.setFwuuid(sqxx.getJyid());

        String zlfclfbz = "";
        String zsswjgDm = "";
        // zlfclfbz is found by mapping the application type's jyhtlx through dictionary
        // JSSW:JYHTLX and taking its sjdm. If any step finds nothing, it is sent blank.
        Sqlx sqlx = sqlxService.getSqlxByDm(sqxx.getSqdjlx());
        if (sqlx != null && StringUtils.isNotBlank(sqlx.getJyhtlx())) {
            GxYyZdDz jyhtlxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(JSSW_DZ + "JYHTLX", sqlx.getJyhtlx(), null);
            if (jyhtlxGxYyZdDz != null) {
                zlfclfbz = jyhtlxGxYyZdDz.getSjdm();
            }
        }

        fcjySbxxBo.setZlfclfbz(zlfclfbz);
        fcjySbxxBo.setNsrsbh(nsrsbh);
        HashMap<Object, Object> map = new HashMap<>();
        map.put("slbh",sqxx.getSlbh());
        // sjgsdq is the zsswjgDm of the first taxation record for this slbh, or blank when there
        // is none.
        List<TaxationEntity> taxationEntityList = taxationService.selectTaxationList(map);
        if(CollectionUtils.isNotEmpty(taxationEntityList) && null != taxationEntityList.get(0)){
            TaxationEntity taxationEntity = taxationEntityList.get(0);
            if(StringUtils.isNotBlank(taxationEntity.getZsswjgDm())){
                zsswjgDm = taxationEntity.getZsswjgDm();
            }
        }
        fcjySbxxBo.setSjgsdq(zsswjgDm);

        Map paramMap = new HashMap(2);
        Map headMap = new HashMap(2);
        headMap.put("regionCode", "");
        headMap.put("orgid", "");
        List<FcjySbxxBo> fcjySbxxBoList = new ArrayList<>();
        String pzxKey = "jssw.fcjy.sjbh.zdpjt";
        String sjbhZdpjt = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(pzxKey);
        LOGGER.info("hlw_pz_pzx配置{}:{}",pzxKey,sjbhZdpjt);
        // Unlike the map-based calls, sjbh here always comes from sqxx.getSlbh(), so the
        // configured prefix is added without a guard.
        if(StringUtils.isNotBlank(sjbhZdpjt)){
            fcjySbxxBo.setSjbh(sjbhZdpjt+fcjySbxxBo.getSjbh());
        }
        fcjySbxxBoList.add(fcjySbxxBo);
        Map dataMap = new HashMap(1);
        dataMap.put("fcjysbxxlist", fcjySbxxBoList);
        paramMap.put("data", dataMap);
        paramMap.put("head", headMap);
        String result = "";

        FcjySbxxVo fcjySbxxVo = new FcjySbxxVo();
        if (StringUtils.equals("true",WHOLE_TEST_DATA)) {
            result = "{\"head\":{\"regionCode\":\"地区编码\",\" orgid \":\"机构编码\",\" statusCode \":\"0000\",\" msg \":\"响应信息\"},\"data\":{\"rwjshouselist\":[{\"fhm\":\"返回码\",\"fhxx\":\"返回信息\",\"sjbh\":\"收件编号\",\"htbh\":\"合同编号\",\"jyuuid\":\"交易编号\",\"fwuuid\":\"房屋编号\"}]}}";
        } else {
            // Shares the swxt.hqsbxx.url key with the A007 and A008 calls; the request list
            // travels under fcjysbxxlist.
            result = publicModelService.httpClientPost(JSON.toJSONString(paramMap),null,jkglModel.getJkdz()+jkglModel.getJktoken(),"swxt.hqsbxx.url",null);
        }

        if (StringUtils.equals(YZ_LOG,"true")){
            LOGGER.info("YkqSwxtServiceImpl,hqsbxx,【A014】响应数据：{}",result);
        }

        // Every outcome except success throws WwException "9999": a non-JSON reply, a bad head or
        // missing data, a missing fcjysbxxlist, or a first record whose fhm is not "0".
        if (PublicUtil.isJson(result)) {
            JSONObject jsonObject = JSONObject.parseObject(result);
            if (jsonObject.get(HEAD) != null && StringUtils.equals("0000", jsonObject.getJSONObject(HEAD).getString("statusCode"))
                    && jsonObject.get(DATA) != null) {
                if (jsonObject.getJSONObject(DATA).getJSONArray("fcjysbxxlist") != null){
                    Object fcjysbxxlistObj = jsonObject.getJSONObject(DATA).getJSONArray("fcjysbxxlist");
                    List<FcjySbxx> fcjySbxxList = JSON.parseArray(fcjysbxxlistObj.toString(), FcjySbxx.class);
                    if(CollectionUtils.isNotEmpty(fcjySbxxList)){
                        // Only the first record's fhm is checked. The full list is passed back as
                        // received, later records included.
                        FcjySbxx fcjySbxx = fcjySbxxList.get(0);
                        if (!StringUtils.equals(fcjySbxx.getFhm(), JSSW_FHM)) {
                            throw new WwException("9999", "未获取到申报信息!" + fcjySbxx.getFhxx());
                        }
                    }
                    fcjySbxxVo.setFcjySbxxList( fcjySbxxList);
                    // The attachment array is optional. When it is absent, fcjySbFjxxList on the
                    // result is left unset.
                    if(jsonObject.getJSONObject(DATA).getJSONArray("fcjysbfjxxlist") != null) {
                        Object fcjysbfjxxlistObj = jsonObject.getJSONObject(DATA).getJSONArray("fcjysbfjxxlist");
                        List<FcjySbFjxx> fcjySbFjxxList = JSON.parseArray(fcjysbfjxxlistObj.toString(), FcjySbFjxx.class);
                        if(CollectionUtils.isNotEmpty(fcjySbFjxxList)){
                            //处理房产交易申报附件WJSJ字段
                            for(FcjySbFjxx fcjySbFjxx:fcjySbFjxxList){
                                // When wjsj is itself a JSON object with a non-blank YXWJ entry,
                                // wjsj is replaced by that string with every "\n" removed. Plain
                                // wjsj values are left as they are.
                                if (PublicUtil.isJson(fcjySbFjxx.getWjsj())) {
                                    HashMap hashMap= PublicUtil.getBeanByJsonObj(fcjySbFjxx.getWjsj(),HashMap.class);
                                    if(StringUtils.isNotBlank((String)hashMap.get("YXWJ"))){
                                        String base64sString = ((String) hashMap.get("YXWJ")).replace("\n","");
                                        fcjySbFjxx.setWjsj(base64sString);
                                    }

                                }
                            }
                        }
                        fcjySbxxVo.setFcjySbFjxxList(fcjySbFjxxList);
                    }
                }else {
                    throw new WwException("9999", "获取申报信息,查询失败!" + jsonObject.getJSONObject(HEAD).getString("msg"));
                }
            }else {
                throw new WwException("9999", "获取申报信息,查询失败!" + jsonObject.getJSONObject(HEAD).getString("msg"));
            }
        }else {
            throw new WwException("9999", "获取申报信息,查询异常!" + result);
        }
        return fcjySbxxVo;
    }


    /**
     * 房屋交易申报信息确认
     *
     * @param requestFcjysbxxqr
     * @param jkglModel
     * @return
     */
    @Override
    public ResponseFcjysbqr qrsbxx(RequestFcjysbxxqr requestFcjysbxxqr, JkglModel jkglModel) {
        // The caller's request object becomes data directly, not wrapped in a list, and is
        // serialized as given.
        Map paramMap = new HashMap(2);
        Map headMap = new HashMap(2);
        headMap.put("regionCode", "");
        headMap.put("orgid", "");
        paramMap.put(DATA, requestFcjysbxxqr);
        paramMap.put(HEAD, headMap);
        String result = "";
        ResponseFcjysbqr responseFcjysbqr = null;
        if (StringUtils.equals("true",WHOLE_TEST_DATA)) {
            result = "{\"head\":{\"regioncode\":\"地区编码\",\" orgid \":\"机构编码\",\" statuscode \":\"0000\",\" msg \":\"响应信息\"},\"data\":{\"fcjysbqrxxlist\":[{\"fhm\":\"返回码\",\"fhxx\":\"返回信息\",\"sjbh\":\"收件编号\",\"htbh\":\"合同编号\",\"jyuuid\":\"交易编号\",\"fwuuid\":\"房屋编号\"}]}}";
        } else {
            result = publicModelService.httpClientPost(JSON.toJSONString(paramMap),null,jkglModel.getJkdz()+jkglModel.getJktoken(),"swxt.qrsbxx.url",null);
        }
        // Returns null unless the reply is JSON with statusCode "0000" and a fcjysbqrxxlist array.
        // The whole data object is then bound to ResponseFcjysbqr, and per-record fhm values are
        // not checked here.
        if (PublicUtil.isJson(result)) {
            JSONObject jsonObject = JSONObject.parseObject(result);
            if (jsonObject.get(HEAD) != null && StringUtils.equals("0000", jsonObject.getJSONObject(HEAD).getString("statusCode"))
                    && jsonObject.get(DATA) != null && jsonObject.getJSONObject(DATA).getJSONArray("fcjysbqrxxlist") != null) {
                responseFcjysbqr = JSON.parseObject(jsonObject.getJSONObject(DATA).toString(),ResponseFcjysbqr.class);
            }
        }
        return responseFcjysbqr;
    }

    /**
     * 房产交易应缴款列表查询
     *
     * @param requestQueryfcjyyjkListBO
     * @param jkglModel
     * @return
     */
    @Override
    public ResponseQueryfcjyyjkListBO queryfcjyyjkList(RequestQueryfcjyyjkListBO requestQueryfcjyyjkListBO, JkglModel jkglModel) {
        // The caller's BO is serialized as the whole request, so head and data come from the
        // caller rather than from this class.
        ResponseQueryfcjyyjkListBO queryfcjyyjkListBO = new ResponseQueryfcjyyjkListBO();
        String result = "";
        ResponseFcjysbqr responseFcjysbqr = null;
        if (StringUtils.equals("true",WHOLE_TEST_DATA)) {
            result="{\"head\":{\"regionCode\":\"地区编码\",\" orgid \":\"机构编码\",\"statusCode\":\"0000\",\" msg \":\"响应信息\"},\"data\":{\"fcjyyjkjg\":{\"fhm\":\"0\",\"fhxx\":\"返回信息\"},\"fcjyyjsksj\":{\"fcjyyjsklist\":[{\"nsrsbh\":\"纳税人识别号\",\"nsrmc\":\"纳税人名称\",\"djxh\":\"登记序号\",\"zgswskfjdm\":\"主管税务科所分局代码\",\"pzxh\":\"凭证序号\",\"yzpzmxxh\":\"应征凭证序号明细序号\",\"yzpzzldm\":\"应征凭证种类代码\",\"skssqq\":\"税款所属期起\",\"skssqz\":\"税款所属期起\",\"ybtse\":\"9999999\",\"jkzt\":\"1\"}]}}}";
        } else {
            result = publicModelService.httpClientPost(JSON.toJSONString(requestQueryfcjyyjkListBO),null,jkglModel.getJkdz()+jkglModel.getJktoken(),"swxt.queryfcjyyjklist.url",null);
        }
        // The checks run in this order so that head is known to be non-null before its msg is
        // read. First a missing head, then missing data or result block or a statusCode other than
        // "0000", then an fhm other than "0". Each throws WwException "0056" with the text that
        // applies.
        if (PublicUtil.isJson(result)) {
            queryfcjyyjkListBO = JSON.parseObject(result,ResponseQueryfcjyyjkListBO.class);
            if(queryfcjyyjkListBO==null||queryfcjyyjkListBO.getHead()==null){
                throw new WwException("0056","税务,房产交易应缴款列表:"+result);
            }
            if(queryfcjyyjkListBO.getData()==null||queryfcjyyjkListBO.getData().getFcjyyjkjg()==null||!StringUtils.equals("0000", queryfcjyyjkListBO.getHead().getStatusCode())){
                throw new WwException("0056","税务,房产交易应缴款列表:"+queryfcjyyjkListBO.getHead().getMsg());
            }
            if(!StringUtils.equals(JSSW_FHM, queryfcjyyjkListBO.getData().getFcjyyjkjg().getFhm())){
                throw new WwException("0056","税务,房产交易应缴款列表,返回信息:"+queryfcjyyjkListBO.getData().getFcjyyjkjg().getFhxx());
            }
        }else {
            throw new WwException("0056","税务,房产交易应缴款列表:"+result);
        }
        return queryfcjyyjkListBO;
    }

    /**
     * 房产交易缴款二维码获取
     *
     * @param requestGetfcjyewmjkxxBO
     * @param jkglModel
     * @return
     */
    @Override
    public ResponseGetfcjyewmjkxxBO getfcjyewmjkxx(RequestGetfcjyewmjkxxBO requestGetfcjyewmjkxxBO, JkglModel jkglModel) {
        // Same request and check pattern as queryfcjyyjkList. The result block tested here is
        // fcjyjkermjg, and the reply BO is returned only after all checks pass.
        ResponseGetfcjyewmjkxxBO getfcjyewmjkxxBO = new ResponseGetfcjyewmjkxxBO();
        String result = "";
        ResponseFcjysbqr responseFcjysbqr = null;
        if (StringUtils.equals("true",WHOLE_TEST_DATA)) {
            result = "{\"head\":{\"regionCode\":\"地区编码\",\" orgid \":\"机构编码\",\"statusCode\":\"0000\",\" msg \":\"响应信息\"},\"data\":{\"fcjyjkermjg\":{\"fhm\":\"0\",\"fhxx\":\"返回信息\"},\"kkewm\":{\"dzsphm\":\"电子税票号\",\"kkje\":\"扣款金额\",\"ewm\":\"二维码\"}}}";
        } else {
            result = publicModelService.httpClientPost(JSON.toJSONString(requestGetfcjyewmjkxxBO),null,jkglModel.getJkdz()+jkglModel.getJktoken(),"swxt.getfcjyewmjkxx.url",null);
        }
        if (PublicUtil.isJson(result)) {
            // The fresh BO created above is replaced by the parsed reply. On a failed check, the
            // method throws instead of returning it.
            getfcjyewmjkxxBO = JSON.parseObject(result,ResponseGetfcjyewmjkxxBO.class);
            if(getfcjyewmjkxxBO==null||getfcjyewmjkxxBO.getHead()==null){
                throw new WwException("0056","税务,房产交易缴款二维码获取:"+result);
            }
            if(getfcjyewmjkxxBO.getData()==null||getfcjyewmjkxxBO.getData().getFcjyjkermjg()==null||!StringUtils.equals("0000", getfcjyewmjkxxBO.getHead().getStatusCode())){
                throw new WwException("0056","税务,房产交易缴款二维码获取:"+getfcjyewmjkxxBO.getHead().getMsg());
            }
            if(!StringUtils.equals(JSSW_FHM, getfcjyewmjkxxBO.getData().getFcjyjkermjg().getFhm())){
                throw new WwException("0056","税务,房产交易缴款二维码获取,返回信息:"+getfcjyewmjkxxBO.getData().getFcjyjkermjg().getFhxx());
            }
        }else {
            throw new WwException("0056","税务,房产交易缴款二维码获取:"+result);
        }
        return getfcjyewmjkxxBO;
    }

    /**
     * 房产交易缴款二维码结果查询
     *
     * @param requestQueryewmjkxxBO
     * @param jkglModel
     * @return
     */
    @Override
    public ResponseQueryewmjkxxBO queryewmjkxx(RequestQueryewmjkxxBO requestQueryewmjkxxBO, JkglModel jkglModel) {
        // Same pattern again, with the result block fcjyjkcxjg. The successful path is the only
        // one that returns; every other outcome throws "0056".
        String result = "";
        ResponseFcjysbqr responseFcjysbqr = null;
        if (StringUtils.equals("true",WHOLE_TEST_DATA)) {
            result = "{\"head\":{\"regionCode\":\"地区编码\",\" orgid \":\"机构编码\",\"statusCode\":\"0000\",\" msg \":\"响应信息\"},\"data\":{\"fcjyjkcxjg\":{\"fhm\":\"0\",\"fhxx\":\"返回信息\"},\"kkjg\":{\"jkzt\":\"1\",\"jkfhxx\":\"缴款返回信息\"}}}";
        } else {
            result = publicModelService.httpClientPost(JSON.toJSONString(requestQueryewmjkxxBO),null,jkglModel.getJkdz()+jkglModel.getJktoken(),"swxt.queryewmjkxx.url",null);
        }
        if (PublicUtil.isJson(result)) {
            ResponseQueryewmjkxxBO queryewmjkxxBO = JSON.parseObject(result,ResponseQueryewmjkxxBO.class);
            if(queryewmjkxxBO==null||queryewmjkxxBO.getHead()==null){
                throw new WwException("0056","税务,房产交易缴款二维码结果查询:"+result);
            }
            if(queryewmjkxxBO.getData()==null||queryewmjkxxBO.getData().getFcjyjkcxjg()==null||!StringUtils.equals("0000", queryewmjkxxBO.getHead().getStatusCode())){
                throw new WwException("0056","税务,房产交易缴款二维码结果查询:"+queryewmjkxxBO.getHead().getMsg());
            }
            if(!StringUtils.equals(JSSW_FHM, queryewmjkxxBO.getData().getFcjyjkcxjg().getFhm())){
                throw new WwException("0056","税务,房产交易缴款二维码结果查询,返回信息:"+queryewmjkxxBO.getData().getFcjyjkcxjg().getFhxx());
            }
            return queryewmjkxxBO;
        }else {
            throw new WwException("0056","税务,房产交易缴款二维码结果查询:"+result);
        }
    }

    /**
     * 推送附件信息一卡清税务
     *
     * @param slbh
     * @param xzqydm
     * @param fjid
     * @param fjmc
     * @param fjnr
     * @return
     */
    public String tsFjxxYkqSw(String slbh, String xzqydm, String fjid, String fjmc, String fjnr) {
        // Returns "" when no interface entry with a non-blank address exists for xzqydm under
        // swxt.tsByte.url, and also when whole.test.data is "true".
        String result = "";
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, "swxt.tsByte.url");
        if (jkglModel != null && StringUtils.isNotBlank(jkglModel.getJkdz())) {
            Map paramMap = new HashMap(2);
            Map headMap = new HashMap(2);
            headMap.put("regionCode", "");
            headMap.put("orgid", "");
            //组装附件信息
            List<Map> dataList = new ArrayList<>();
            Map dataMap = new HashMap(4);
            dataMap.put("fjid", fjid);
            dataMap.put("fjnr", fjnr);
            dataMap.put("fjmc", fjmc);
            // fjlx is fixed to "pdf" whatever fjnr holds.
            dataMap.put("fjlx", "pdf");

            dataList.add(dataMap);
            // data here is a one-element list, not an object like the other envelopes in this
            // class.
            paramMap.put(DATA, dataList);
            paramMap.put(HEAD, headMap);
            if (StringUtils.equals("true",WHOLE_TEST_DATA)) {
                result = "";
            } else {
                result = publicModelService.httpClientPost(JSON.toJSONString(paramMap),null,jkglModel.getJkdz()+jkglModel.getJktoken(),"swxt.yxzlxxjs.url",null);
            }
            // The reply is logged with slbh and returned raw; it is not parsed here.
            LOGGER.info("{}:推送附件信息一卡清税务,tsFjxxYkqSw:{}",slbh,result);
        }
        return result;
    }

    /**
     * 【A006】影像资料信息接收
     *
     * @param rwjsHouse
     * @param slbh
     * @param xzqydm
     * @param zlfclfbz
     * @param sjgsdq
     * @return
     */
    private String yxzlxxjs(ResponseClfRwjsEntity.RwjsHouse rwjsHouse, String slbh, String xzqydm, String zlfclfbz,String sjgsdq) {
        // Looks up its own interface entry by xzqydm instead of using the caller's. With no entry,
        // or a blank address, nothing is sent and "" is returned.
        String result = "";
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, "swxt.yxzlxxjs.url");
        if (jkglModel != null && StringUtils.isNotBlank(jkglModel.getJkdz())) {
            Map paramMap = new HashMap(2);
            Map headMap = new HashMap(2);
            headMap.put("regionCode", "");
            headMap.put("orgid", "");
            List<ResquestClfRwjsHouseYxwjxx> yxwjxx = new ArrayList<>();
            // Attachment building depends on jssw.fcjy.rwjs.fjfs. "1" uses
            // convertRwjsHouseYxwjxxList, "2" or blank uses convertResquestClfRwjsHouseYxwjxxList,
            // and any other value sends an empty yxwjxx list.
            String fjfs = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey("jssw.fcjy.rwjs.fjfs");
            LOGGER.info("jssw.fcjy.rwjs.fjfs:{}",fjfs);
            if(StringUtils.equals(fjfs,FJFS_HB)){
                yxwjxx = jsSwxtService.convertRwjsHouseYxwjxxList(slbh,JSSW_DZ,zlfclfbz);
            } else if (StringUtils.equals(fjfs,FJFS_DY)||StringUtils.isBlank(fjfs)) {
                //附件信息获取
                yxwjxx = jsSwxtService.convertResquestClfRwjsHouseYxwjxxList(slbh,JSSW_DZ,zlfclfbz);
            }

            List<Map> yxzlxxjslist = new ArrayList<>();
            Map dataMap = new HashMap(2);
            Map yxzlxxjsMap = new HashMap(8);
            // sjbh, htbh, jyuuid and fwuuid are copied from the task-receipt reply record. The
            // configured prefix, when present, replaces the plain sjbh put first.
            yxzlxxjsMap.put("sjbh", rwjsHouse.getSjbh());
            String pzxKey = "jssw.fcjy.sjbh.zdpjt";
            String sjbhZdpjt = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(pzxKey);
            LOGGER.info("hlw_pz_pzx配置{}:{}",pzxKey,sjbhZdpjt);
            if(StringUtils.isNotBlank(sjbhZdpjt)){
                yxzlxxjsMap.put("sjbh", sjbhZdpjt+rwjsHouse.getSjbh());
            }
            // sjrq is the current date here, not the application's creation date that hqsbxx
            // sends.
            yxzlxxjsMap.put("sjrq", DateUtils.getDateFormat(new Date(), "yyyy-MM-dd"));
            yxzlxxjsMap.put("zlfclfbz", zlfclfbz);
            yxzlxxjsMap.put("sjgsdq", sjgsdq);
            yxzlxxjsMap.put("htbh", rwjsHouse.getHtbh());
            yxzlxxjsMap.put("jyuuid", rwjsHouse.getJyuuid());
            yxzlxxjsMap.put("fwuuid", rwjsHouse.getFwuuid());
            yxzlxxjsMap.put("yxwjxx", yxwjxx);
            yxzlxxjslist.add(yxzlxxjsMap);
            dataMap.put("yxzlxxjslist", yxzlxxjslist);
            paramMap.put(DATA, dataMap);
            paramMap.put(HEAD, headMap);
            if (StringUtils.equals("true",WHOLE_TEST_DATA)) {
                result = "{\"head\":{\"regionCode\":\"地区编码\",\" orgid \":\"机构编码\",\" statusCode \":\"响应状态码\",\" msg \":\"响应信息\"},\"data\":{\"rwjshouselist\":[{\"fhm\":\"返回码\",\"fhxx\":\"返回信息\",\"sjbh\":\"收件编号\",\"htbh\":\"合同编号\",\"jyuuid\":\"交易编号\",\"fwuuid\":\"房屋编号\"}]}}";
            } else {
                result = publicModelService.httpClientPost(JSON.toJSONString(paramMap),null,jkglModel.getJkdz()+jkglModel.getJktoken(),"swxt.yxzlxxjs.url",null);
            }
            LOGGER.info("影像资料信息接收【A006】,yxzlxxjs:{}",result);
        }
        return result;
    }

    /**
     * 【A009】契税完税信息获取，按权利人依次查询
     *
     * @param map
     * @param jkglModel
     * @return
     */
    @Override
    public Map qswsxxhq(Map map, JkglModel jkglModel) {
        // code starts as "200733" and becomes "0000" once at least one Qlr of qlrlx "1" is
        // available to query. Both return paths put code and a non-null qswsxxhq entity into the
        // map.
        Map resultMap = new HashMap(2);
        String code = "200733";
        ResponseQswsxxhqEntity qswsxxhq = null;
        // Same prefix-guard flag as in zlfjkxxhq, taken before getSwxtDataMap changes the map.
        boolean sjbhYpj = StringUtils.isBlank(CommonUtil.formatEmptyValue(map.get("sjbh"))) && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("slbh")));
        map = getSwxtDataMap(map);
        RequestQswsxxhq requestQswsxxhq = PublicUtil.getBeanByJsonObj(map, RequestQswsxxhq.class);
        LOGGER.info("YkqSwxtServiceImpl.qswsxxhq:{}", JSON.toJSONString(map));
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        // Blank jyuuid, fwuuid and tdfwdz are filled from the stored application. Its Qlr rows
        // replace any qlrList the caller put in the map; with no rows, the caller's list is kept.
        if (StringUtils.isNotBlank(slbh)) {
            Sqxx sqxxZy = sqxxService.getSqxxZyBySlbh(slbh);
            if (sqxxZy != null && StringUtils.isNotBlank(sqxxZy.getSqid())) {
                if (StringUtils.isBlank(requestQswsxxhq.getJyuuid())) {
                    requestQswsxxhq.setJyuuid(sqxxZy.getJyid());
                }
                if (StringUtils.isBlank(requestQswsxxhq.getFwuuid())) {
                    requestQswsxxhq.setFwuuid(sqxxZy.getFwuuid());
                }
                if (StringUtils.isBlank(requestQswsxxhq.getTdfwdz())) {
                    requestQswsxxhq.setTdfwdz(sqxxZy.getZl());
                }
                Qlr queryQlr = new Qlr();
                queryQlr.setSqid(sqxxZy.getSqid());
                List<Qlr> qlrList = qlrService.selectQlrList(queryQlr);
                if (CollectionUtils.isNotEmpty(qlrList)) {
                    map.put("qlrList", qlrList);
                }
            } else {
                LOGGER.info("YkqSwxtServiceImpl/qswsxxhq:未获取到gx_yy_sqxx");
            }
        }
        // For register_dwdm "320700" only, a blank sjgsdq receives the fixed code written here.
        if (StringUtils.isBlank(requestQswsxxhq.getSjgsdq()) && StringUtils.equals(Constants.register_dwdm, "320700")) {
            requestQswsxxhq.setSjgsdq("13207100000");
        }
        String pzxKey = "jssw.fcjy.sjbh.zdpjt";
        String sjbhZdpjt = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(pzxKey);
        LOGGER.info("hlw_pz_pzx配置{}:{}", pzxKey, sjbhZdpjt);
        if (StringUtils.isNotBlank(sjbhZdpjt) && !sjbhYpj) {
            requestQswsxxhq.setSjbh(sjbhZdpjt + requestQswsxxhq.getSjbh());
        }

        // qlrList may hold Qlr beans from the lookup above or data from the caller. Both are
        // converted through JSON into ResponseQlr.
        List<ResponseQlr> qlrList = PublicUtil.getBeanListByJsonArray(map.get("qlrList"), ResponseQlr.class);
        // Fallback for when htbh is still blank after getSwxtDataMap. It takes the request's sjbh
        // as it stands at this point, prefix included.
        if (StringUtils.isBlank(requestQswsxxhq.getHtbh())) {
            requestQswsxxhq.setHtbh(requestQswsxxhq.getSjbh());
        }
        // With no Qlr at all, a single qlrlx "1" entry built from nsrmc and nsrsbm is used,
        // provided both are non-blank. Otherwise the list stays empty and no query is sent.
        if (CollectionUtils.isEmpty(qlrList)) {
            qlrList = new ArrayList<>();
            if (StringUtils.isNotBlank(requestQswsxxhq.getNsrmc()) && StringUtils.isNotBlank(requestQswsxxhq.getNsrsbm())) {
                ResponseQlr responseQlr = new ResponseQlr();
                responseQlr.setQlrmc(requestQswsxxhq.getNsrmc());
                responseQlr.setQlrzjh(requestQswsxxhq.getNsrsbm());
                responseQlr.setQlrlx("1");
                qlrList.add(responseQlr);
            }
        }

        //按权利人依次查询完税信息
        if (CollectionUtils.isNotEmpty(qlrList)) {
            // Only qlrlx "1" entries are queried, one A009 call each, with the entry's qlrzjh
            // written into both nsrsbm and nsrsbh. The loop stops at the first reply that has
            // attachments; otherwise it visits every entry, and the result kept is from the last
            // call made, which may be null.
            List<ResponseQlr> qlrQlrlxList= qlrList.stream().filter(qlr -> StringUtils.equals("1", qlr.getQlrlx())).collect(Collectors.toList());
            if (CollectionUtils.isNotEmpty(qlrQlrlxList)) {
                LOGGER.info("YkqSwxtServiceImpl/qswsxxhq:存在多个权利人，循环获取，直到获取到数据为止");
                for (ResponseQlr qlr : qlrQlrlxList) {
                    requestQswsxxhq.setNsrmc(qlr.getQlrmc());
                    requestQswsxxhq.setNsrsbm(qlr.getQlrzjh());
                    requestQswsxxhq.setNsrsbh(qlr.getQlrzjh());
                    // Each call receives the same request object, so values set on it by the
                    // previous pass, such as the empty-string defaults, carry over into the next.
                    qswsxxhq = qswsxxhq(requestQswsxxhq, map, jkglModel);
                    if (qswsxxhq == null) {
                        LOGGER.error("YkqSwxtServiceImpl,契税完税信息获取【A009】失败,nsrsbm:{},{}",qlr.getQlrzjh(), PublicUtil.getBeanByJsonObj(requestQswsxxhq, Object.class));
                    } else {
                        if (CollectionUtils.isNotEmpty(qswsxxhq.getQswsfjxxList())) {
                            break;
                        }

                    }
                }
                // Once any qlrlx "1" entry exists, code is "0000" even if every call failed;
                // failure then shows only as empty lists.
                code = "0000";
                if (qswsxxhq == null) {
                    qswsxxhq = new ResponseQswsxxhqEntity();
                    qswsxxhq.setQswsfjxxList(new ArrayList<>());
                    qswsxxhq.setQswsxxList(new ArrayList<>());
                }
                // When qswsxxList is non-empty it is also set as fcjyskxxList, so both fields then
                // refer to the same list object.
                if (CollectionUtils.isNotEmpty(qswsxxhq.getQswsxxList())) {
                    qswsxxhq.setFcjyskxxList(qswsxxhq.getQswsxxList());
                }
                resultMap.put("code", code);
                resultMap.put("qswsxxhq", qswsxxhq);
                return resultMap;
            }
        }
        // Reached when no qlrlx "1" entry was found. No query was sent, code stays "200733", and
        // an entity with empty lists is returned.
        if (qswsxxhq == null) {
            qswsxxhq = new ResponseQswsxxhqEntity();
            qswsxxhq.setQswsfjxxList(new ArrayList<>());
            qswsxxhq.setQswsxxList(new ArrayList<>());
        }
        if (CollectionUtils.isNotEmpty(qswsxxhq.getQswsxxList())) {
            qswsxxhq.setFcjyskxxList(qswsxxhq.getQswsxxList());
        }
        resultMap.put("code", code);
        resultMap.put("qswsxxhq", qswsxxhq);
        return resultMap;
    }

    /**
     * 【A009】契税完税信息获取
     *
     * @param requestQswsxxhq 请求参数
     * @param slbhMap slbh
     * @param jkglModel
     * @return
     */
    public ResponseQswsxxhqEntity qswsxxhq(RequestQswsxxhq requestQswsxxhq, Map slbhMap, JkglModel jkglModel) {
        //sjrq若为空，默认当前时间 格式（xxxx-xx-xx）
        if (StringUtils.isBlank(requestQswsxxhq.getSjrq())) {
            // Changes the caller's request object, so the sjrq and empty-string defaults set here
            // remain on it after the call returns.
            requestQswsxxhq.setSjrq(DateUtils.getDateFormat(new Date(), "yyyy-MM-dd"));
        }
        //空字段传空字符串
        BeanHelper.nullToEmpty(requestQswsxxhq);
        Map paramMap = new HashMap(2);
        Map headMap = new HashMap(2);
        headMap.put("regionCode", "");
        headMap.put("orgid", "");
        Map dataMap = new HashMap(1);
        List<RequestQswsxxhq> qswsxxhqList = new ArrayList<>();
        qswsxxhqList.add(requestQswsxxhq);
        // The request list is sent under fcjyskxxlist in data, with the swxt.qswsxxhq.url key.
        dataMap.put("fcjyskxxlist", qswsxxhqList);
        paramMap.put("data", dataMap);
        paramMap.put("head", headMap);
        String result = "";
        if (StringUtils.equals("true",WHOLE_TEST_DATA)) {
            result = "{\"head\":{\"regionCode\":\"地区编码\",\"orgid \":\"机构编码\",\"statusCode\":\"响应状态码\",\"msg\":\"响应信息\"},\"data\":{\"fcjyskxxlist\":[{\"fhm\":\"返回码\",\"fhxx\":\"返回信息\",\"sjbh\":\"收件编号\",\"htbh\":\"合同编号\",\"jyuuid\":\"交易编号\",\"fwuuid\":\"房屋编号\"}],\"qswsfjxxlist\":[{\"fjlx\":\"附件类型\",\"fjid\":\"附件 id\",\"wjsj\":\"文件数据\"}]}}";
        } else {
            result = publicModelService.httpClientPost(JSON.toJSONString(paramMap),null,jkglModel.getJkdz()+jkglModel.getJktoken(),"swxt.qswsxxhq.url",null);
        }
        if (StringUtils.equals(YZ_LOG,"true")){
            LOGGER.info("YkqSwxtServiceImpl,qswsxxhq,【A009】响应数据：{}",result);
        }
        if (PublicUtil.isJson(result)) {
            JSONObject jsonObject = JSONObject.parseObject(result);
            // Only fcjyskxxlist is required. qswsfjxxlist may be absent; then the attachment list
            // is null, nothing is saved, and the null list is returned.
            if (jsonObject.get(HEAD) != null && StringUtils.equals("0000", jsonObject.getJSONObject(HEAD).getString("statusCode"))
                    && jsonObject.get(DATA) != null && jsonObject.getJSONObject(DATA).getJSONArray("fcjyskxxlist") != null) {
                Object listArray = jsonObject.getJSONObject(DATA).getJSONArray("fcjyskxxlist");
                Object listArrayFjxx = jsonObject.getJSONObject(DATA).getJSONArray("qswsfjxxlist");
                ResponseQswsxxhqEntity responseQswsxxhqEntity = new ResponseQswsxxhqEntity();
                // The same array is parsed twice, so fcjyskxxList and qswsxxList start as separate
                // lists with equal content.
                List<ResponseQswsxxhqEntity.Qswsxx> fcjyskxxlist = JSON.parseArray(listArray.toString(), ResponseQswsxxhqEntity.Qswsxx.class);
                List<ResponseQswsxxhqEntity.Qswsxx> qswsxxList = JSON.parseArray(listArray.toString(), ResponseQswsxxhqEntity.Qswsxx.class);
                String slbh = "";
                String sqid = "";
                // sqid comes from slbhMap, which is the completed map from the caller, or from a
                // lookup by slbh. It is resolved only when at least one record came back.
                if(CollectionUtils.isNotEmpty(fcjyskxxlist)){
                    slbh = CommonUtil.formatEmptyValue(slbhMap.get("slbh"));
                    sqid = CommonUtil.formatEmptyValue(slbhMap.get("sqid"));
                    if(StringUtils.isBlank(sqid) && StringUtils.isNotBlank(slbh)){
                        sqid = sqxxService.getSqxxSqidBySlbh(slbh);
                    }
                }
                List<WsFjxx> qswsfjxxlist = null;
                if(listArrayFjxx != null){
                    qswsfjxxlist = JSON.parseArray(listArrayFjxx.toString(), WsFjxx.class);
                }
                if(StringUtils.isNotBlank(sqid)&&CollectionUtils.isNotEmpty(qswsfjxxlist)){
                    queryJsswFcjyService.saveQswsfjxx(qswsfjxxlist,sqid,JSSW_DZ);
                }else {
                    LOGGER.error("qswsxxhq获取SQID异常：{}",slbh);
                }
                responseQswsxxhqEntity.setFcjyskxxList(fcjyskxxlist);
                responseQswsxxhqEntity.setQswsxxList(qswsxxList);
                responseQswsxxhqEntity.setQswsfjxxList(qswsfjxxlist);
                return responseQswsxxhqEntity;
            }
        }
        // Returns null for non-JSON replies or a failed success test. The map-based caller then
        // logs the request and moves on to the next Qlr.
        return null;
    }

    /**
     * 【A013】发票信息获取
     *
     * @param requestFpxxhqEntity
     * @param jkglModel
     * @return
     */
    @Override
    public ResponseFpxxhqEntity fpxxhq(RequestFpxxhqEntity requestFpxxhqEntity, JkglModel jkglModel) {
        // Returns an entity in every case. fpxxfhList is set only when statusCode is "0000" and
        // fpxxfhlist is present, and it is then non-null, possibly empty.
        ResponseFpxxhqEntity responseFpxxhqEntity = new ResponseFpxxhqEntity();
        Map paramMap = new HashMap(2);
        Map headMap = new HashMap(2);
        headMap.put("regionCode", "");
        headMap.put("orgid", "");
        List<RequestFpxxhqEntity> fpxxhqlist = new ArrayList<>();
        String pzxKey = "jssw.fcjy.sjbh.zdpjt";
        String sjbhZdpjt = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(pzxKey);
        LOGGER.info("hlw_pz_pzx配置{}:{}",pzxKey,sjbhZdpjt);
        // The prefix is written into the caller's request object, so the caller sees the prefixed
        // sjbh after the call.
        if(StringUtils.isNotBlank(sjbhZdpjt)){
            requestFpxxhqEntity.setSjbh(sjbhZdpjt+requestFpxxhqEntity.getSjbh());
        }
        fpxxhqlist.add(requestFpxxhqEntity);
        Map dataMap = new HashMap(1);
        dataMap.put("fpxxhqlist", fpxxhqlist);
        paramMap.put("data", dataMap);
        paramMap.put("head", headMap);
        String result = "";
        ResponseFcjysbqr responseFcjysbqr = null;
        if (StringUtils.equals("true",WHOLE_TEST_DATA)) {
            result = "{\"head\":{\"regioncode\":\"\",\"statusCode\":\"0000\",\"orgid\":\"\"},\"data\":{\"fpxxfhlist\":[{\"fpdm\":\"发票代码\",\"fphm\":\"发票号码\",\"kprq\":\"开票日期\",\"mj\":\"面积\",\"dj\":\"单价\",\"je\":\"金额\",\"sl\":\"税率\",\"se\":\"税额\",\"zje\":\"总金额\",\"nsrmc\":\"纳税人名称\",\"nsrsbh\":\"纳税人识别号\",\"dzdh\":\"地址电话\",\"khyhzh\":\"开户银行账号\"}]}}";
        } else {
            result = publicModelService.httpClientPost(JSON.toJSONString(paramMap),null,jkglModel.getJkdz()+jkglModel.getJktoken(),"swxt.fpxxhq.url",null);
        }
        if (StringUtils.equals(YZ_LOG,"true")){
            LOGGER.info("YkqSwxtServiceImpl,fpxxhq,【A013】响应数据：{}",result);
        }
        if (PublicUtil.isJson(result)) {
            JSONObject jsonObject = JSON.parseObject(result);
            if (jsonObject.get(HEAD) != null && StringUtils.equals("0000", jsonObject.getJSONObject(HEAD).getString("statusCode"))
                    && jsonObject.get(DATA) != null && jsonObject.getJSONObject(DATA).getJSONArray("fpxxfhlist") != null) {
                Object fpxxfhlistObject = jsonObject.getJSONObject(DATA).getJSONArray("fpxxfhlist");
                List<ResponseFpxxhqEntity.Fpxxfh> fcjySbxxList = JSON.parseArray(fpxxfhlistObject.toString(), ResponseFpxxhqEntity.Fpxxfh.class);
                if(CollectionUtils.isEmpty(fcjySbxxList)){
                    fcjySbxxList = new ArrayList<>();
                }
                responseFpxxhqEntity.setFpxxfhList(fcjySbxxList);
            }
        }
        return responseFpxxhqEntity;
    }


    /**
     * 【A020】契税完税凭证获取
     *
     * @param map
     * @param jkglModel
     * @return
     */
    @Override
    public ResponseQswspzhq qswspzhq(Map map, JkglModel jkglModel) {
        // Returned with only fjxxList set when the reply is not JSON or the success test fails.
        ResponseQswspzhq responseQswspzhq = new ResponseQswspzhq();
        boolean sjbhYpj = StringUtils.isBlank(CommonUtil.formatEmptyValue(map.get("sjbh"))) && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("slbh")));
        map = getSwxtDataMap(map);
        RequestQswspzhq requestQswspzhq = PublicUtil.getBeanByJsonObj(map, RequestQswspzhq.class);
        // Same nsrsbh fallback as clfjkxxhq: a blank nsrsbh takes the nsrsbm value.
        if(StringUtils.isBlank(requestQswspzhq.getNsrsbh())){
            requestQswspzhq.setNsrsbh(requestQswspzhq.getNsrsbm());
        }
        String pzxKey = "jssw.fcjy.sjbh.zdpjt";
        String sjbhZdpjt = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(pzxKey);
        LOGGER.info("hlw_pz_pzx配置{}:{}",pzxKey,sjbhZdpjt);
        if(StringUtils.isNotBlank(sjbhZdpjt) && !sjbhYpj){
            requestQswspzhq.setSjbh(sjbhZdpjt+requestQswspzhq.getSjbh());
        }

        Map paramMap = new HashMap(2);
        Map headMap = new HashMap(2);
        headMap.put("regionCode", "");
        headMap.put("orgid", "");
        List<RequestQswspzhq> fcjyqswspzlist = new ArrayList<>();
        fcjyqswspzlist.add(requestQswspzhq);
        Map dataMap = new HashMap(1);
        dataMap.put("fcjyqswspzlist", fcjyqswspzlist);
        paramMap.put("data", dataMap);
        paramMap.put("head", headMap);
        String result = "";
        ResponseFcjysbqr responseFcjysbqr = null;
        if (StringUtils.equals("true",WHOLE_TEST_DATA)) {
            result = "{\"head\":{\"statusCode\":\"0000\",\"regionCode\":\"\",\"orgid\":\"\"},\"data\":{\"fcjyqswspzlist\":[{\"fhm\":\"返回码\",\"fhxx\":\"返回信息\",\"sjbh\":\"收件编号\",\"htbh\":\"合同编号\",\"wsfs\":\"完税方式\",\"qswsfjxxlist\":[{\"fjlx\":\"附件类型\",\"fjid\":\"附件 id\",\"wjsj\":\"文件数据\"}]}]}}";
        } else {
            result = publicModelService.httpClientPost(JSON.toJSONString(paramMap),null,jkglModel.getJkdz()+jkglModel.getJktoken(),"swxt.qswspzhq.url",null);
        }
        if (StringUtils.equals(YZ_LOG,"true")){
            LOGGER.info("YkqSwxtServiceImpl,qswspzhq,【A020】响应数据：{}",result);
        }
        List<Fjxx> fjxxList = new ArrayList<>();
        if (PublicUtil.isJson(result)) {
            JSONObject jsonObject = JSON.parseObject(result);
            // On success the whole data object is bound to ResponseQswspzhq, which carries the
            // per-record list and the top-level qswsfjxxlist.
            if (jsonObject.get(HEAD) != null && StringUtils.equals("0000", jsonObject.getJSONObject(HEAD).getString("statusCode"))
                    && jsonObject.get(DATA) != null && jsonObject.getJSONObject(DATA).getJSONArray("fcjyqswspzlist") != null) {
                responseQswspzhq = JSON.parseObject(jsonObject.get(DATA).toString(),ResponseQswspzhq.class);
                if (responseQswspzhq!=null&&CollectionUtils.isNotEmpty(responseQswspzhq.getFcjyqswspzlist())){
                    List<ResponseQswspzhq.Qswspzhq> fcjyqswspzs = responseQswspzhq.getFcjyqswspzlist();
                    String slbh = "";
                    String sqid = "";
                    // slbh ends as the sjbh of the last record in the list. It is used only for
                    // the sqid lookup when the map has no sqid.
                    for (ResponseQswspzhq.Qswspzhq qswspzhq: fcjyqswspzs){
                        slbh = qswspzhq.getSjbh();
                    }
                    if(CollectionUtils.isNotEmpty(responseQswspzhq.getQswsfjxxlist())){
                        sqid = CommonUtil.formatEmptyValue(map.get("sqid"));
                        if (StringUtils.isBlank(sqid) && StringUtils.isNotBlank(slbh)) {
                            sqid = sqxxService.getSqxxSqidBySlbh(slbh);
                        }
                        if (StringUtils.isNotBlank(sqid)) {
                            // The stored Fjxx records are collected and returned to the caller
                            // through fjxxList.
                            List<Fjxx> fjxxes = queryJsswFcjyService.saveQswsfjxx(responseQswspzhq.getQswsfjxxlist(), sqid, JSSW_DZ);
                            fjxxList.addAll(fjxxes);
                        } else {
                            LOGGER.error("qswspzhq,获取SQID异常：{}", slbh);
                        }
                    }
                }else {
                    // Logged when the bound record list is empty; the bound object is then
                    // returned with an empty fjxxList.
                    LOGGER.error("【HEAD】契税完税凭证获取失败,qswspzhq入参:{},返回参数:{}",JSON.toJSONString(map),result);
                }
            }

        }
        responseQswspzhq.setFjxxList(fjxxList);
        return responseQswspzhq;
    }

    /**
     * 补全税务系统请求参数（收件编号、受理编号、合同编号、收件日期、增量房存量房标志、收件归属地区）
     * @param swxtDataMap
     * @return
     */
    public Map getSwxtDataMap(Map swxtDataMap) {
        // Changes and returns the same map, so a caller that keeps the argument also sees the
        // added keys.
        LOGGER.info("getSwxtDataMap,组装之前:{}", JSON.toJSONString(swxtDataMap));
        String sqdjlx = CommonUtil.formatEmptyValue(swxtDataMap.get("sqdjlx"));
        String slbh = CommonUtil.formatEmptyValue(swxtDataMap.get("slbh"));
        String sjbh = CommonUtil.formatEmptyValue(swxtDataMap.get("sjbh"));
        String sjrq = CommonUtil.formatEmptyValue(swxtDataMap.get("sjrq"));
        String zlfclfbz = CommonUtil.formatEmptyValue(swxtDataMap.get("zlfclfbz"));
        String sjgsdq = CommonUtil.formatEmptyValue(swxtDataMap.get("sjgsdq"));
        String htbh = CommonUtil.formatEmptyValue(swxtDataMap.get("htbh"));

        // sjbh falls back to slbh, and the configured prefix is added in the map only. The local
        // sjbh keeps the plain value, which htbh falls back to below. Example: slbh "A1" with
        // prefix "X" puts sjbh "XA1" and, if nothing else sets it, htbh "A1".
        if (StringUtils.isBlank(sjbh) && StringUtils.isNotBlank(slbh)) {
            sjbh = slbh;
            swxtDataMap.put("sjbh", sjbh);
            String pzxKey = "jssw.fcjy.sjbh.zdpjt";
            String sjbhZdpjt = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(pzxKey);
            LOGGER.info("hlw_pz_pzx配置{}:{}", pzxKey, sjbhZdpjt);
            if (StringUtils.isNotBlank(sjbhZdpjt)) {
                swxtDataMap.put("sjbh", sjbhZdpjt+sjbh);
            }
        }
        // The reverse fallback: slbh takes sjbh as given, so the lookup below uses whatever prefix
        // sjbh already carries.
        if (StringUtils.isBlank(slbh) && StringUtils.isNotBlank(sjbh)) {
            slbh = sjbh;
            swxtDataMap.put("slbh", sjbh);
        }

        // The further defaults need the stored main application with a sqid. It supplies htbh from
        // mmhth, sjrq from its creation date, the sqid itself, and sqdjlx when the map had none.
        Sqxx sqxxZy = sqxxService.getSqxxZyBySlbh(slbh);
        if (sqxxZy != null && StringUtils.isNotBlank(sqxxZy.getSqid())) {
            if (StringUtils.isBlank(htbh)) {
                String sqlxdmPz = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey("jssw.fcjy.mmhth.mr.slbh.sqlxdm");
                LOGGER.info("jssw.fcjy.mmhth.mr.slbh.sqlxdm:{}",sqlxdmPz);
                boolean sqlxdmYz = applyTsService.yzSqlx(sqlxdmPz,sqxxZy.getSqlx());

                // Same mmhth rule as hqsbxx: a blank mmhth takes slbh only when yzSqlx matches the
                // configured sqlx codes.
                if(StringUtils.isBlank(sqxxZy.getMmhth()) && Boolean.TRUE.equals(sqlxdmYz)){
                    sqxxZy.setMmhth(sqxxZy.getSlbh());
                }
                htbh = sqxxZy.getMmhth();
                swxtDataMap.put("htbh", htbh);
            }
            if (StringUtils.isBlank(sjrq)) {
                sjrq = DateUtils.getDateFormat(sqxxZy.getCreateDate(), "yyyy-MM-dd");
                swxtDataMap.put("sjrq", sjrq);
            }

            swxtDataMap.put("sqid", sqxxZy.getSqid());
            if (StringUtils.isBlank(sqdjlx)) {
                sqdjlx = sqxxZy.getSqdjlx();
            }
        }
        // zlfclfbz is derived only when it is blank and a sqdjlx is known. The key is written even
        // if the dictionary lookup fails, leaving it blank.
        if (StringUtils.isBlank(zlfclfbz) && StringUtils.isNotBlank(sqdjlx)) {
            Sqlx sqlx = sqlxService.getSqlxByDm(sqdjlx);
            if (sqlx != null && StringUtils.isNotBlank(sqlx.getJyhtlx())) {
                GxYyZdDz jyhtlxGxYyZdDz = zdService.getRedisGxYyZdDzByDmMc(JSSW_DZ + "JYHTLX", sqlx.getJyhtlx(), null);
                if (jyhtlxGxYyZdDz != null) {
                    zlfclfbz = jyhtlxGxYyZdDz.getSjdm();
                }
            }
            swxtDataMap.put("zlfclfbz", zlfclfbz);
        }
        // Last fallbacks: today's date for sjrq, and the unprefixed sjbh for htbh.
        if (StringUtils.isBlank(sjrq)) {
            swxtDataMap.put("sjrq", DateUtils.getDateFormat(new Date(), "yyyy-MM-dd"));
        }
        if (StringUtils.isBlank(htbh)) {
            swxtDataMap.put("htbh", sjbh);
        }
        // sjgsdq comes from the first taxation record's zsswjgDm for slbh. The key is written even
        // when nothing is found.
        if (StringUtils.isBlank(sjgsdq)) {
            HashMap<Object, Object> queryMapSw = new HashMap<>(1);
            queryMapSw.put("slbh", slbh);
            List<TaxationEntity> taxationEntityList = taxationService.selectTaxationList(queryMapSw);
            if(CollectionUtils.isNotEmpty(taxationEntityList) && null != taxationEntityList.get(0)){
                TaxationEntity taxationEntity = taxationEntityList.get(0);
                if(StringUtils.isNotBlank(taxationEntity.getZsswjgDm())){
                    sjgsdq = taxationEntity.getZsswjgDm();
                }
            }
            swxtDataMap.put("sjgsdq", sjgsdq);
        }
        LOGGER.info("getSwxtDataMap,组装之后:{}", JSON.toJSONString(swxtDataMap));
        return swxtDataMap;
    }

    /**
     * 【A021】契税联系单获取
     *
     * @param map
     * @param jkglModel
     * @return
     */
    @Override
    public QslxdhqEntity qslxdhq(Map map, JkglModel jkglModel) {
        // This call does not use getSwxtDataMap, so sjbh and sqid are taken from the map exactly
        // as the caller passed them.
        QslxdhqEntity qslxdhqEntity = new QslxdhqEntity();
        RequestQslxdhq requestQswsxxhq = PublicUtil.getBeanByJsonObj(map, RequestQslxdhq.class);
        // slbh is captured before the prefix is added, so the later sqid lookup uses the plain
        // sjbh.
        String slbh = requestQswsxxhq.getSjbh();
        Map paramMap = new HashMap(2);
        Map headMap = new HashMap(2);
        headMap.put("regionCode", "");
        headMap.put("orgid", "");
        List<RequestQslxdhq> fcjyqslxdlist = new ArrayList<>();
        String pzxKey = "jssw.fcjy.sjbh.zdpjt";
        String sjbhZdpjt = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(pzxKey);
        LOGGER.info("hlw_pz_pzx配置{}:{}",pzxKey,sjbhZdpjt);
        if(StringUtils.isNotBlank(sjbhZdpjt)){
            requestQswsxxhq.setSjbh(sjbhZdpjt+requestQswsxxhq.getSjbh());
        }
        fcjyqslxdlist.add(requestQswsxxhq);
        Map dataMap = new HashMap(1);
        dataMap.put("fcjyqslxdlist", fcjyqslxdlist);
        paramMap.put("data", dataMap);
        paramMap.put("head", headMap);
        String result = "";
        if (StringUtils.equals("true",WHOLE_TEST_DATA)) {
            result = "{\"head\":{\"statusCode\":\"0000\",\"regionCode\":\"\",\"orgid\":\"\"},\"data\":{\"fcjyqslxdlist\":[{\"fhm\":\"返回码\",\"fhxx\":\"返回信息\",\"sjbh\":\"收件编号\",\"htbh\":\"合同编号\",\"qslxdfjxxlist\":[{\"fjlx\":\"附件类型\",\"fjid\":\"附件 id\",\"wjsj\":\"文件数据\"}]}]}}";
        } else {
            result = publicModelService.httpClientPost(JSON.toJSONString(paramMap),null,jkglModel.getJkdz()+jkglModel.getJktoken(),"swxt.qslxdhq.url",null);
        }
        if (StringUtils.equals(YZ_LOG,"true")){
            LOGGER.info("YkqSwxtServiceImpl,qslxdhq,【A021】响应数据：{}",result);
        }
        if (PublicUtil.isJson(result)) {
            JSONObject jsonObject = JSON.parseObject(result);
            if (jsonObject.get(HEAD) != null && StringUtils.equals("0000", jsonObject.getJSONObject(HEAD).getString("statusCode"))
                    && jsonObject.get(DATA) != null && jsonObject.getJSONObject(DATA).getJSONArray("fcjyqslxdlist") != null) {
                Object fpxxfhlistObject = jsonObject.getJSONObject(DATA).getJSONArray("fcjyqslxdlist");
                List<QslxdhqEntity.Zlfqslxd> fcjyqslxdList = JSON.parseArray(fpxxfhlistObject.toString(), QslxdhqEntity.Zlfqslxd.class);
                if(CollectionUtils.isEmpty(fcjyqslxdList)){
                    fcjyqslxdList = new ArrayList<>();
                }
                // Only the first record's qslxdfjxxList is saved, under the sqid from the map or
                // the one found by slbh. The stored Fjxx list is returned as fjxxList.
                String sqid = CommonUtil.formatEmptyValue(map.get("sqid"));
                if (CollectionUtils.isNotEmpty(fcjyqslxdList)){
                    List<WsFjxx> qswsfjxxList = fcjyqslxdList.get(0).getQslxdfjxxList();
                    if (StringUtils.isBlank(sqid)) {
                        sqid = sqxxService.getSqxxSqidBySlbh(slbh);
                    }
                    if (StringUtils.isNotBlank(sqid)) {
                        List<Fjxx> fjxxList =queryJsswFcjyService.saveQswsfjxx(qswsfjxxList, sqid, JSSW_DZ);
                        qslxdhqEntity.setFjxxList(fjxxList);
                    } else {
                        LOGGER.error("契税联系单获取【A021】获取SQID异常：{}", slbh);
                    }
                }
                qslxdhqEntity.setFcjyqslxdList(fcjyqslxdList);
            }
        }
        return qslxdhqEntity;
    }

    /**
     * 【A022】税费同缴缴款信息获取
     *
     * @param map
     * @param jkglModel
     * @return
     */
    @Override
    public YkqJkxxgridModel fcjydjkxxhq(Map map, JkglModel jkglModel) {
        // Returns an empty YkqJkxxgridModel, without sending anything, unless slbh and nsrsbh are
        // supplied and the main application with a sqid is found.
        Map resultMap = new HashMap();
        String zlfclfbz = CommonUtil.formatEmptyValue(map.get("zlfclfbz"));
        YkqJkxxgridModel jkxxgrid = new YkqJkxxgridModel();
        String code = "0001";
        String slbh;
        String nsrsbh;
        if (MapUtils.isNotEmpty(map) && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(map.get("slbh")))) {
            slbh = MapUtils.getString(map, "slbh", "");
            nsrsbh = MapUtils.getString(map, "nsrsbh", "");
            Sqxx sqxxZy = sqxxService.getSqxxZyBySlbh(slbh);

            if (sqxxZy != null && StringUtils.isNotBlank(sqxxZy.getSqid()) && StringUtils.isNotBlank(nsrsbh)) {
                RequestYkqHqsftjjkxxEntity requestYkqHqsftjjkxxEntity = new RequestYkqHqsftjjkxxEntity();
                    RequestYkqHeadEntity requestYkqHeadEntity = new RequestYkqHeadEntity();
                    RequestYkqHqsftjjkxxData requestYkqHqsftjjkxxData = new RequestYkqHqsftjjkxxData();

                    requestYkqHeadEntity.setRegionCode("");
                    requestYkqHeadEntity.setOrgid("");
                    requestYkqHqsftjjkxxEntity.setHead(requestYkqHeadEntity);


                    List<YkqFcjydjkxxhqModel> fcjydjkxxhqlist = new ArrayList<>();
                    String tableDz = "JSSW:";
                    // Request fields follow hqsbxx. sjrq is the creation date, zlfclfbz comes from
                    // JSSW:JYHTLX when not passed, and sjgsdq is the first taxation record's
                    // zsswjgDm.
                    String sjrq = DateUtils.getDateFormat(sqxxZy.getCreateDate(), "yyyy-MM-dd");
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
                    HashMap<Object, Object> slbhMap = new HashMap<>();
                    slbhMap.put("slbh", sqxxZy.getSlbh());
                    List<TaxationEntity> taxationEntityList = taxationService.selectTaxationList(slbhMap);
                    if(CollectionUtils.isNotEmpty(taxationEntityList) && null != taxationEntityList.get(0)){
                        TaxationEntity taxationEntity = taxationEntityList.get(0);
                        if(StringUtils.isNotBlank(taxationEntity.getZsswjgDm())){
                            zsswjgDm = taxationEntity.getZsswjgDm();
                        }
                    }

                    // A blank mmhth falls back to slbh here directly, without the sqlx
                    // configuration check used by hqsbxx and getSwxtDataMap.
                    String htbh = sqxxZy.getMmhth();
                    if (StringUtils.isBlank(htbh)) {
                        htbh = sqxxZy.getSlbh();
                    }



                    YkqFcjydjkxxhqModel ykqFcjydjkxxhqModel = new YkqFcjydjkxxhqModel();
                    // sjbh is slbh, replaced by the prefixed form when a prefix is configured.
                    ykqFcjydjkxxhqModel.setSjbh(slbh);
                    String pzxKey = "jssw.fcjy.sjbh.zdpjt";
                    String sjbhZdpjt = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(pzxKey);
                    LOGGER.info("hlw_pz_pzx配置{}:{}",pzxKey,sjbhZdpjt);
                    if(StringUtils.isNotBlank(sjbhZdpjt)){
                        ykqFcjydjkxxhqModel.setSjbh(sjbhZdpjt+slbh);
                    }
                    ykqFcjydjkxxhqModel.setSjrq(sjrq);
                    ykqFcjydjkxxhqModel.setZlfclfbz(zlfclfbz);
                    ykqFcjydjkxxhqModel.setSjgsdq(zsswjgDm);
                    ykqFcjydjkxxhqModel.setHtbh(htbh);
                    ykqFcjydjkxxhqModel.setNsrsbh(nsrsbh);
                    fcjydjkxxhqlist.add(ykqFcjydjkxxhqModel);

                    requestYkqHqsftjjkxxData.setFcjydjkxxhqlist(fcjydjkxxhqlist);
                    requestYkqHqsftjjkxxEntity.setData(requestYkqHqsftjjkxxData);

                    String result;
                    // The test flag is read from AppConfig on every call here rather than from
                    // WHOLE_TEST_DATA.
                    if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
                        result = "{\"head\":{\"regionCode\":\"地区编码\",\"orgid\":\"机构编码\",\"statusCode\":\"响应状态码\",\"msg\":\"响应信息\"},\"data\":{\"jkxxgrid\":{\"fhm\":\"返回码\",\"fhxx\":\"返回信息\",\"sjbh\":\"收件编号\",\"htbh\":\"合同编号\",\"hjse\":\"合计税额\",\"zlfclfbz\":\"增量房存量房标志\",\"jkxxgridlb\":[{\"jkxx\":{\"dzsphm\":\"电子税票号码(银行端缴款凭证序号)\",\"zrfcsfbz\":\"转让方承受方标志 0 转让方 1 承受方\",\"djxh\":\"登记序号\",\"nsrsbh\":\"纳税人识别号\",\"nsrmc\":\"纳税人名称\",\"ybtse\":\"应补退税额\",\"jkqx\":\"缴款期限， 格式： 2020-12-18\",\"skssjgdm\":\"税务机关代码\",\"kkfhm\":\"扣款返回码\",\"kkfhxx\":\"扣款返回信息\"}}]}}}";
                    } else {
                        result = publicModelService.httpClientPost(JSON.toJSONString(requestYkqHqsftjjkxxEntity),null,jkglModel.getJkdz()+jkglModel.getJktoken(),"swxt.fcjydjkxxhq.url",null);
                        LOGGER.info("hqsftjjkxx result -- >" + JSON.toJSONString(result));
                    }

                    // Every exit below returns jkxxgrid. It is the reply's grid only when
                    // statusCode is "0000" and data is present, and the empty model otherwise. A
                    // missing head counts as status "0004", and exceptions while parsing are
                    // logged and also yield the empty model.
                    try {
                        if (!PublicUtil.isJson(result)) {
                            return jkxxgrid;
                        }
                        ResponseYkqHqsftjjkxxEntity responseYkqHqsftjjkxxEntity = PublicUtil.getBeanByJsonObj(result, ResponseYkqHqsftjjkxxEntity.class);

                        if (responseYkqHqsftjjkxxEntity == null) {
                            return jkxxgrid;
                        }
                        ResponseYkqHeadEntity rphead = responseYkqHqsftjjkxxEntity.getHead();
                        String statusCode = "0004";
                        String msg = "返回参数错误";
                        if (rphead != null) {
                            statusCode = rphead.getStatusCode();
                            msg = rphead.getMsg();
                        }
                        if (StringUtils.equals("0000", statusCode)) {
                            ResponseYkqHqsftjjkxxData rpdata = responseYkqHqsftjjkxxEntity.getData();
                            if (null != rpdata) {
                                jkxxgrid = rpdata.getJkxxgrid();
                                code = "0000";
                            }
                            return jkxxgrid;
                        }
                        LOGGER.info("hqsftjjkxx:一卡清税费同缴缴款信息获取A022返回异常statusCode："+statusCode+"--msg:"+msg);
                        resultMap.put("code", statusCode);
                        return jkxxgrid;
                    } catch (Exception e) {
                        LOGGER.error("税费同缴缴款信息获取【A022】 ERROR:{}", e);
                        code = "0008";
                        return jkxxgrid;
                    }
            }
        }
        return jkxxgrid;
    }

    @Override
    public List<ResponseFcjyxxPayUrlBO> getPayUrl(Map map, JkglModel jkglModel) {
        return null;
    }

    @Override
    public List<Fjxx> getDzfp(Map map, JkglModel jkglModel) {
        return null;
    }

    @Override
    public List<Fjxx> getKsDzspPdf(Map map, JkglModel jkglModel) {
        return null;
    }

    @Override
    public List<Fjxx> queryTyWszm(Map map, JkglModel jkglModel) {
        return null;
    }

    @Override
    public List<ResponseFcjyxxTyWspzlxxxBO> queryTyWspzlx(Map map, JkglModel jkglModel) {
        return null;
    }

    /**
     * 房产交易不动产单元数据获取
     *
     * @param map
     * @param jkglModel
     * @return
     */
    @Override
    public ResponseBdcdyhhx bdcdyhhx(Map map, JkglModel jkglModel) {
        // Returns an entity in every case. It is replaced by the reply record only when
        // bdcdyhsjlist holds exactly one entry; zero or several entries leave the empty one.
        ResponseBdcdyhhx responseBdcdyhhx = new ResponseBdcdyhhx();
        RequestBdcdyhhx requestBdcdyhhx = PublicUtil.getBeanByJsonObj(map, RequestBdcdyhhx.class);
        Map paramMap = new HashMap(2);
        Map headMap = new HashMap(2);
        headMap.put("regionCode", "");
        headMap.put("orgid", "");
        List<RequestBdcdyhhx> bdcdyhhxes = new ArrayList<>();
        String pzxKey = "jssw.fcjy.sjbh.zdpjt";
        String sjbhZdpjt = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(pzxKey);
        LOGGER.info("hlw_pz_pzx配置{}:{}",pzxKey,sjbhZdpjt);
        if(StringUtils.isNotBlank(sjbhZdpjt)){
            // The prefix is written into the request bean converted from the map, so the caller's
            // map itself is not changed here.
            requestBdcdyhhx.setSjbh(sjbhZdpjt+requestBdcdyhhx.getSjbh());
        }
        bdcdyhhxes.add(requestBdcdyhhx);
        Map dataMap = new HashMap(1);
        dataMap.put("bdcdyhsjlist", bdcdyhhxes);
        paramMap.put("data", dataMap);
        paramMap.put("head", headMap);
        String result = "";
        ResponseFcjysbqr responseFcjysbqr = null;
        if (StringUtils.equals("true",WHOLE_TEST_DATA)) {
            result = "{\"head\":{\"regionCode\":\"\",\"orgid\":\"\"},\"data\":{\"bdcdyhsjlist\":[{\"fhm\":\"返回码\",\"fhxx\":\"返回信息\",\"sjbh\":\"收件编号\",\"htbh\":\"合同编号\",\"jyuuid\":\"交易编号\",\"fwuuid\":\"房源编号\"}]}}";
        } else {
            result = publicModelService.httpClientPost(JSON.toJSONString(paramMap),null,jkglModel.getJkdz()+jkglModel.getJktoken(),"swxt.fpxxhq.url",null);
        }
        if (PublicUtil.isJson(result)) {
            JSONObject jsonObject = JSON.parseObject(result);
            // No head or statusCode test is applied here; any JSON reply whose data holds the
            // array is accepted.
            if (jsonObject.get(DATA) != null && jsonObject.getJSONObject(DATA).getJSONArray("bdcdyhsjlist") != null) {
                Object fpxxfhlistObject = jsonObject.getJSONObject(DATA).getJSONArray("bdcdyhsjlist");
                List<ResponseBdcdyhhx> bdcdyhhxList = JSON.parseArray(fpxxfhlistObject.toString(), ResponseBdcdyhhx.class);
                if(CollectionUtils.isNotEmpty(bdcdyhhxList) && bdcdyhhxList.size()==1){
                    responseBdcdyhhx = bdcdyhhxList.get(0);
                }
            }
        }
        return responseBdcdyhhx;
    }

    /**
     * 获取申报状态
     * @param requestHqsbzt
     * @param jkglModel
     * @return
     */
    @Override
    public ResponseHqsbzt hqsbzt(RequestHqsbzt requestHqsbzt, JkglModel jkglModel) {

        // Same shape as bdcdyhhx: sbztxxlist names the list in both request and reply, the prefix
        // is written into the caller's request, and only a single-entry reply replaces the empty
        // result.
        ResponseHqsbzt responseHqsbzt = new ResponseHqsbzt();
        Map paramMap = new HashMap(2);
        Map headMap = new HashMap(2);
        headMap.put("regionCode", "");
        headMap.put("orgid", "");
        List<RequestHqsbzt> hqsbztes = new ArrayList<>();
        String pzxKey = "jssw.fcjy.sjbh.zdpjt";
        String sjbhZdpjt = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(pzxKey);
        LOGGER.info("hlw_pz_pzx配置{}:{}",pzxKey,sjbhZdpjt);
        if(StringUtils.isNotBlank(sjbhZdpjt)){
            requestHqsbzt.setSjbh(sjbhZdpjt+requestHqsbzt.getSjbh());
        }
        hqsbztes.add(requestHqsbzt);
        Map dataMap = new HashMap(1);
        dataMap.put("sbztxxlist", hqsbztes);
        paramMap.put("data", dataMap);
        paramMap.put("head", headMap);
        String result = "";
        if (StringUtils.equals("true",WHOLE_TEST_DATA)) {
            result = "{\"head\":{\"regionCode\":\"地区编码\",\" orgid \":\"机构编码\",\" statusCode \":\"响应状态码\",\" msg \":\"响应信息\"},\"data\":{\"sbztxxlist\":[{\"sjbh\":\"收件编号\",\"shzt\":\"审核状态\",\"ztsm\":\"状态说明\",\"bz\":\"备注\",\"clr\":\"处理人\"}]}}";
        } else {
            result = publicModelService.httpClientPost(JSON.toJSONString(paramMap),null,jkglModel.getJkdz()+jkglModel.getJktoken(),"swxt.fpxxhq.url",null);
        }
        if (PublicUtil.isJson(result)) {
            JSONObject jsonObject = JSON.parseObject(result);
            // As in bdcdyhhx, the head is not checked, so a reply with a failing statusCode but a
            // one-entry sbztxxlist is still bound.
            if (jsonObject.get(DATA) != null && jsonObject.getJSONObject(DATA).getJSONArray("sbztxxlist") != null) {
                Object fpxxfhlistObject = jsonObject.getJSONObject(DATA).getJSONArray("sbztxxlist");
                List<ResponseHqsbzt> hqsbztList = JSON.parseArray(fpxxfhlistObject.toString(), ResponseHqsbzt.class);
                if(CollectionUtils.isNotEmpty(hqsbztList) && hqsbztList.size()==1){
                    responseHqsbzt = hqsbztList.get(0);
                }
            }
        }

        return responseHqsbzt;
    }

}
