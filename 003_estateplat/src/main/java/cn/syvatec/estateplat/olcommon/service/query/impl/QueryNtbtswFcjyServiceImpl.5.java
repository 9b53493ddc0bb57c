package cn.syvatec.estateplat.olcommon.service.query.impl;
import cn.syvatec.estateplat.olcommon.entity.ntsw.fcjy.bdcwsxx.ResponseQueryBdcWsxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ntsw.fcjy.kjdzspxx.ResponseKjDzspxxDataEntity;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsDjService;
import cn.syvatec.estateplat.olcommon.service.apply.ApplyTsService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.JyDdxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.esign.EsignHhyService;
import cn.syvatec.estateplat.olcommon.service.fjxx.FjxxService;
import cn.syvatec.estateplat.olcommon.service.query.QueryNtbtswFcjyService;
import cn.syvatec.estateplat.olcommon.util.PdfAndBase64ConvertUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Request.ResqueryUpdateFjxx;
import cn.syvatec.estateplat.reconstruction.olcommon.service.apply.ApplyTsSqService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.WctJyDdxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import java.io.File;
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
public class QueryNtbtswFcjyServiceImpl implements QueryNtbtswFcjyService {

    private static final Logger LOGGER = LoggerFactory.getLogger(QueryNtbtswFcjyServiceImpl.class);

    @Autowired
    SqxxService sqxxService;
    @Autowired
    JkglModelService jkglModelService;
    @Autowired
    PublicModelService publicModelService;
    @Autowired
    ApplyTsService applyTsService;
    @Autowired
    ApplyTsDjService applyTsDjService;
    @Autowired
    ApplyTsSqService applyTsSqService;
    @Autowired
    JyDdxxService jyDdxxService;
    @Autowired
    EsignHhyService esignHhyService;
    @Autowired
    FjxxService fjxxService;

    /*
     *@Description: 推送税务扣款状态
     *@Param: [requestMap]
     *@return: java.lang.String
     */
    @Override
    public String tsSwdkkztNtbtswFcjy(Map requestMap) {
        // "0000" means no exception was thrown. The results of the remote calls are not checked.
        String code = "0000";
        Map updataSqxxMap = new HashMap();
        try {
            String xmid = CommonUtil.formatEmptyValue(requestMap.get("ythywid"));
            String jyid = CommonUtil.formatEmptyValue(requestMap.get("jyid"));
            String xzqydm = "";
            String htbh = "";
            String sqid = "";
            String sqlxdm = "";
            String ywxtslbh = "";
            //ythywid 可能带有自定义拼接体前缀，需去除
            String ythywidZdpjt = AppConfig.getProperty("ntbtsw.fcjy.savebdcjysqxx.ythywid.zdpjt");
            if (StringUtils.isNotBlank(ythywidZdpjt)){
                // replace strips every "prefix_" occurrence, not only a leading one.
                xmid = xmid.replace(ythywidZdpjt+"_","");
            }
            Boolean yzYthywid = yzYthywidByqydmAndXmid();
            if (Boolean.TRUE.equals(yzYthywid)) {
                // When this check is TRUE, xmid must look like "qydm_rest". Without a '_',
                // substring(0, -1) throws and the method returns "2335".
                xzqydm = xmid.substring(0, xmid.indexOf('_'));
                updataSqxxMap.put("qydm", xzqydm);
                xmid = xmid.substring(xmid.indexOf('_') + 1);
            }
            Boolean yzYthywidSqid = yzYthywidByqydmAndSqid();
            if (Boolean.TRUE.equals(yzYthywidSqid)) {
                // This runs on whatever the previous block left in xmid. If both checks are TRUE,
                // the remainder is split a second time. The part after '_' becomes sqid, and xmid
                // is cleared so the update goes by sqid.
                xzqydm = xmid.substring(0, xmid.indexOf('_'));
                updataSqxxMap.put("qydm", xzqydm);
                sqid = xmid.substring(xmid.indexOf('_') + 1);
                xmid = "";
            }
            updataSqxxMap.put("jyid", jyid);
            updataSqxxMap.put("xmid", xmid);
            updataSqxxMap.put("sqid", sqid);
            updataSqxxMap.put("swzt", "3");
            // xmid takes precedence over sqid. If both are blank, no row is updated, but the code
            // still continues.
            if (StringUtils.isNotBlank(xmid)) {
                sqxxService.updateGxYySqxxSwByXmid(updataSqxxMap);
            } else if (StringUtils.isNotBlank(sqid)) {
                sqxxService.updateGxYySqxxSwBySqid(updataSqxxMap);
            }
            String slbh = "";
            String createUser = "";
            Map querySqxxMap = new HashMap(2);
            querySqxxMap.put("xmid", xmid);
            querySqxxMap.put("sqid", sqid);
            querySqxxMap.put("qydm", xzqydm);
            // The first returned row replaces sqid and xmid and fills slbh, htbh and the other
            // fields. If no row is found, they keep their earlier values and slbh stays "".
            List<Sqxx> sqxxes = sqxxService.getGxYySqxxByXmidOrSqid(querySqxxMap);
            if (CollectionUtils.isNotEmpty(sqxxes)) {
                slbh = sqxxes.get(0).getSlbh();
                htbh = sqxxes.get(0).getMmhth();
                sqid = sqxxes.get(0).getSqid();
                createUser = sqxxes.get(0).getCreateUserid();
                sqlxdm = sqxxes.get(0).getSqlx();
                ywxtslbh = sqxxes.get(0).getYwxtslbh();
                xmid = sqxxes.get(0).getXmid();
            }

            //更新收件审批表
            Map updataSqxxSpxxMap = new HashMap();
            updataSqxxSpxxMap.put("shzt", "90");
            updataSqxxSpxxMap.put("shxx", "扣款成功");
            updataSqxxSpxxMap.put("slbh", slbh);
            updataSqxxSpxxMap.put("swzt", "3");
            updataSqxxSpxxMap.put("swztmc","已缴税");
            saveGxYySqxxSpxx(updataSqxxSpxxMap);

            //保存收件附件信息，保存稅單據附件信息
            List<JSONObject> kkxxList = JSON.parseArray(requestMap.get("kkxx").toString(), JSONObject.class);
            //获取上传文件路径
            if (!isPathSegment(xmid) || !isPathSegment(sqid)) {
                throw new IllegalArgumentException("ythywid 格式不正确");
            }
            String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenter"+ File.separator + "ntbtsw"+ File.separator + xmid + File.separator + sqid, "fileCenter");
            File uploadFile = getUploadFile(filepath);
            String wszt = "";
            String qlrWSzt = "";
            String ywrWSzt = "";
            // wszt ends as "1" only if every kkfhdm is "000". The first entry sets it, and after
            // that it follows each entry only while it is still "1", so one failure fixes it at
            // "0". For example, 000, 001, 000 gives 1, 0, 0. An empty kkxx list leaves it blank.
            for (JSONObject kkxx : kkxxList) {
                String kkfhdm = kkxx.getString("kkfhdm");
                //000为扣款成功，其余为扣款失败；
                //完税状态： 1已完税、已缴税； 0未完税、缴税失败；
                if (StringUtils.isBlank(wszt)) {
                    if (StringUtils.equals(kkfhdm, "000")) {
                        wszt = "1";
                    } else {
                        wszt = "0";
                    }
                }
                if (StringUtils.isNotBlank(wszt) && !StringUtils.equals(wszt, "0")) {
                    if (StringUtils.equals(kkfhdm, "000")) {
                        wszt = "1";
                    } else {
                        wszt = "0";
                    }
                }
                String zrfcsfbz = kkxx.getString("zrfcsfbz");
                // Only zrfcsfbz "0" (seller, ywrWSzt) and "1" (buyer, qlrWSzt) feed a per-party
                // status, using the same sticky "0" rule as wszt. Any other value affects only
                // wszt.
                if (StringUtils.equals("0", zrfcsfbz)) {
                    //卖方扣款
                    if (StringUtils.isBlank(ywrWSzt)) {
                        if (StringUtils.equals(kkfhdm, "000")) {
                            ywrWSzt = "1";
                        } else {
                            ywrWSzt = "0";
                        }
                    }
                    if (StringUtils.isNotBlank(ywrWSzt) && !StringUtils.equals(ywrWSzt, "0")) {
                        if (StringUtils.equals(kkfhdm, "000")) {
                            ywrWSzt = "1";
                        } else {
                            ywrWSzt = "0";
                        }
                    }
                } else if (StringUtils.equals("1", zrfcsfbz)) {
                    //买方扣款
                    if (StringUtils.isBlank(qlrWSzt)) {
                        if (StringUtils.equals(kkfhdm, "000")) {
                            qlrWSzt = "1";
                        } else {
                            qlrWSzt = "0";
                        }
                    }
                    if (StringUtils.isNotBlank(qlrWSzt) && !StringUtils.equals(qlrWSzt, "0")) {
                        if (StringUtils.equals(kkfhdm, "000")) {
                            qlrWSzt = "1";
                        } else {
                            qlrWSzt = "0";
                        }
                    }
                }
                //转让方的税单附件使用转让方的附件类型
                String fjlxdm = AppConfig.getProperty("ntbtsw.fcjy.kjdzspxx.fjlxdm");
                // A seller's tax receipt (zrfcsfbz "0") is filed under the transferor's attachment
                // type. Every other entry uses the default type.
                if (StringUtils.equals("0", zrfcsfbz)) {
                    fjlxdm = AppConfig.getProperty("ntbtsw.fcjy.kjdzspxx.zrf.fjlxdm");
                }
                ResponseKjDzspxxDataEntity responseKjDzspxxDataEntity = kjDzspxxNtbtswFcjy(kkxx.getString("pzxh"), xzqydm);
                // The PDF is stored only when xtsphm is non-blank and is a single path segment.
                // The file name is xtsphm plus ".pdf". CRLF line breaks are removed from the
                // base64 text before decoding.
                if (responseKjDzspxxDataEntity != null && StringUtils.isNoneBlank(responseKjDzspxxDataEntity.getXtsphm())
                        && isPathSegment(responseKjDzspxxDataEntity.getXtsphm())) {
                    String filemc = responseKjDzspxxDataEntity.getXtsphm();
                    byte[] pdfByte = PdfAndBase64ConvertUtil.base64StringToPDFToDownLoad(responseKjDzspxxDataEntity.getDzspPdf().replaceAll("\r\n", ""), "");
                    PublicUtil.decoderByteFile(pdfByte, uploadFile + File.separator + filemc + ".pdf", uploadFile.getPath());
                    LOGGER.info("保存税票附件附件,保存路径:{} ", uploadFile.getPath());
                    fjxxService.saveGxYYFjxmAndFjxx(slbh, sqid, "管理员", filemc + ".pdf", filemc, fjlxdm, filepath);
                }
            }
            //自动查询纳税状态,并保存至表sqxx中
            if (StringUtils.isNotBlank(htbh) && StringUtils.equals("queryBdcWsxx", AppConfig.getProperty("ntbtsw.fcjy.tsswdkkzt.swzt.yjs.cx.wsxx"))) {
                List<ResponseQueryBdcWsxxDataEntity> bdcWsxxDataEntities = queryBdcWsxx(htbh, xzqydm);
                if (CollectionUtils.isNotEmpty(bdcWsxxDataEntities)){
                    Map sjMap = new HashMap();
                    sjMap.put("slbh",slbh);
                    sjMap.put("sqid",sqid);
                    sjMap.put("htbh",htbh);
                    saveGxYySqxxSwByQueryBdcWsxx(bdcWsxxDataEntities,sjMap);
                }
            }
            String sqlxdmYz = AppConfig.getProperty("hywc.ts.sw.sqlxdm");
            //验证是否配置信息
            Boolean yzTssw = applyTsService.yzSqlx(sqlxdmYz, sqlxdm);
            LOGGER.info("tsSwdkkztNtbtswFcjy,sqlxdmYz:{},yzTssw:{}", sqlxdmYz, yzTssw);
            //税证接口后推网签更新缴税
            String sftjYzPz = AppConfig.getProperty("sftj.sqlxdm");
            //验证是否配置信息
            Boolean sftjYz = applyTsService.yzSqlx(sftjYzPz, sqlxdm);
            LOGGER.info("tsSwdkkztNtbtswFcjy,sqlxdmYz:{},yzTssw:{}", sftjYzPz, sftjYz);
            // Both sqlx checks must pass for the tax status and order status to be pushed.
            if (Boolean.TRUE.equals(yzTssw) && Boolean.TRUE.equals(sftjYz)) {
                String jkgjz = "wwsq.ts.jszt.url";
                JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
                if (jkglModel != null && StringUtils.isNotBlank(jkglModel.getJkdz())) {
                    Map jsztMap = new HashMap(2);
                    Map head = new HashMap(2);
                    head.put("regionCode", "");
                    head.put("orgid", "");
                    Map data = new HashMap(2);
                    data.put("wwslbh", slbh);
                    // The business system's acceptance number, when present, replaces slbh as
                    // wwslbh.
                    if (StringUtils.isNotBlank(ywxtslbh)){
                        data.put("wwslbh", ywxtslbh);
                    }
                    data.put("wszt", wszt);
                    jsztMap.put("head", head);
                    jsztMap.put("data", data);
                    // The target URL is the trimmed jkdz followed directly by jktoken. The
                    // response is only logged.
                    String result = publicModelService.httpClientPost(JSON.toJSONString(jsztMap), null, jkglModel.getJkdz().trim() + jkglModel.getJktoken(), null, null);
                    LOGGER.info("tsSwdkkztNtbtswFcjy,缴税状态接收接口:{}:{}", jkgjz, result);
                }

                //更新订单信息状态
                String jkgjzDdzt = "wwsq.ts.ddzt.url";
                JkglModel jkglModelDdzt = jkglModelService.getJkglModel(xzqydm, jkgjzDdzt);
                if (jkglModelDdzt != null && StringUtils.isNotBlank(jkglModelDdzt.getJkdz())) {
                    HashMap queryParam = new HashMap();
                    queryParam.put("slbh", slbh);
                    queryParam.put("ddzt","1");
                    List<WctJyDdxx> wctJyDdxxList = jyDdxxService.getWctJyDdxxByMap(queryParam);
                    LOGGER.info("tsSwdkkztNtbtswFcjy,更新订单信息接口,wctJyDjxxList:" + JSON.toJSONString(wctJyDdxxList));
                    if (CollectionUtils.isNotEmpty(wctJyDdxxList)) {
                        for (WctJyDdxx wctJyDdxx : wctJyDdxxList) {
                            Map ddztMap = new HashMap(2);
                            Map head = new HashMap(2);
                            head.put("regionCode", "");
                            head.put("orgid", "");
                            Map data = new HashMap(2);
                            data.put("ddbh", wctJyDdxx.getDdbh());
                            // qlrlb "2" is paired with the seller status and qlrlb "1" with the
                            // buyer status. Any recorded status, including "0", triggers this
                            // branch. The pushed jfzt is "9". The stored jfzt is "8", or "1" when
                            // the current value is "7".
                            if (StringUtils.isNotBlank(ywrWSzt) && StringUtils.equals("2", wctJyDdxx.getQlrlb())) {
                                data.put("jfzt", "9");
                                HashMap ddxxUpdateMap = new HashMap();
                                ddxxUpdateMap.put("ddbh",wctJyDdxx.getDdbh());
                                ddxxUpdateMap.put("jfzt","8");
                                if(StringUtils.equals("7",wctJyDdxx.getJfzt())){
                                    ddxxUpdateMap.put("jfzt","1");
                                }
                                jyDdxxService.updateDdjeByMap(ddxxUpdateMap);
                            }
                            if (StringUtils.isNotBlank(qlrWSzt) && StringUtils.equals("1", wctJyDdxx.getQlrlb())) {
                                data.put("jfzt", "9");
                                HashMap ddxxUpdateMap = new HashMap();
                                ddxxUpdateMap.put("ddbh",wctJyDdxx.getDdbh());
                                ddxxUpdateMap.put("jfzt","8");
                                if(StringUtils.equals("7",wctJyDdxx.getJfzt())){
                                    ddxxUpdateMap.put("jfzt","1");
                                }
                                jyDdxxService.updateDdjeByMap(ddxxUpdateMap);
                            }
                            ddztMap.put("head", head);
                            ddztMap.put("data", data);
                            // A post is sent for every order, even when no jfzt was added to data.
                            String result = publicModelService.httpClientPost(JSON.toJSONString(ddztMap), null, jkglModelDdzt.getJkdz().trim() + jkglModelDdzt.getJktoken(), null, null);
                            LOGGER.info("tsSwdkkztNtbtswFcjy,更新订单信息接口:{}:{}", jkgjzDdzt, result);
                        }
                        HashMap ddxxMap = new HashMap();
                        ddxxMap.put("slbh", slbh);
                        ddxxMap.put("ddzt","1");
                        // The orders are read again after the updates. The request's jfzt is set
                        // to "1" only when every order with ddzt "1" now has jfzt "1". For
                        // example, with two orders where only one moved from "7" to "1", 1 ≠ 2, so
                        // nothing is updated.
                        List<WctJyDdxx> ddxxList = jyDdxxService.getWctJyDdxxByMap(ddxxMap);
                        LOGGER.info("tsSwdkkztNtbtswFcjy,更新订单信息接口,ddxxList:" + JSON.toJSONString(ddxxList));
                        int i = 0;
                        if (CollectionUtils.isNotEmpty(ddxxList)) {
                            for (WctJyDdxx wctJyDdxx : ddxxList) {
                                if(StringUtils.equals(wctJyDdxx.getJfzt(),"1")){
                                    i++;
                                }
                            }
                            if(ddxxList.size()==i){
                                HashMap updatMap = new HashMap();
                                updatMap.put("slbh",slbh);
                                updatMap.put("jfzt","1");
                                sqxxService.updateSqxxJfztBySlbh(updatMap);
                            }
                        }
                    }
                }
            }
            //转到不动产登记
            if (StringUtils.isNotBlank(slbh) && Boolean.FALSE.equals(yzTssw) && StringUtils.equals("nt_hlwcj", AppConfig.getProperty("ntbtsw.fcjy.tsswdkkzt.swzt.yjs.ts.bdcdj"))) {
                String yzTsCode = applyTsService.yzTransSqxxToDj(slbh);
                LOGGER.info("tsSwdkkztNtbtswFcjy,nt_hlwcj,yzTsCode:{}", yzTsCode);
                // The transfer to registration runs only when the pre-check returns "0000".
                if (StringUtils.equals(yzTsCode, "0000")) {
                    Map dataMap = new HashMap(1);
                    dataMap.put("slbh", slbh);
                    Map result = applyTsDjService.transSqxxToDj(dataMap);
                    LOGGER.info("tsSwdkkztNtbtswFcjy,nt_hlwcj:{}", result);
                }
            }

            //推送数据调后台更新附件信息
            String yyrzxxYz = AppConfig.getProperty("esign.yyrzxx.xz");
            // This fixed list of sqlx codes, together with the esign.yyrzxx.xz switch, decides
            // whether verification files are fetched and attachment info is pushed.
            Boolean yyrzxxSqlxYZ =applyTsService.yzSqlx("15,20004011,99904079,99904080,99904071,3,70004018,30004032,20004035,99904039,20004034",sqlxdm);
            LOGGER.info("tsSwdkkztNtbtswFcjy,esignHhyService.downLoadVideoWillAuthFile,slbh:{},sqlxdm:{},yyrzxxYz:{},yyrzxxSqlxYZ:{}",slbh,sqlxdm,yyrzxxYz,yyrzxxSqlxYZ);
            if (StringUtils.equals(yyrzxxYz,"true") && Boolean.TRUE.equals(yyrzxxSqlxYZ)){
                //获取视频验证等附件文件
                esignHhyService.downLoadVideoWillAuthFile(slbh,"","");
                tsDJHlwfjxx(slbh,ywxtslbh,xzqydm,"");
            }
        } catch (Exception e) {
            // Any exception from the steps above turns the result into "2335". Steps already
            // completed, including remote posts, stay done.
            LOGGER.error("tsSwdkkztNtbtswFcjy:{},sqxxService.updateGxYySqxxSwByXmid:{}", updataSqxxMap, e);
            code = "2335";
        }
        return code;
    }

    /**
     * Pushes attachment info for the request to the wwsq.nt.hlwfjxx.url endpoint. It returns a map
     * whose code is "0000" only when the response is JSON, and "2001" otherwise.
     */
    public Map tsDJHlwfjxx(String slbh,String ywxtslbh, String xzqydm, String fjlxdm){
        //返回代码，0000调用成功，否则为2001
        String code = "2001";
        Map recall = new HashMap();
        ResqueryUpdateFjxx updateFjxx = new ResqueryUpdateFjxx();
        // If either value is blank, both are taken from the first sqxx found by slbh, even when
        // one of them was given. If no row is found, the passed values are kept.
        if (StringUtils.isBlank(ywxtslbh) || StringUtils.isBlank(xzqydm)){
            List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
            Sqxx sqxx = new Sqxx();
            if (CollectionUtils.isNotEmpty(sqxxList)){
                ywxtslbh = sqxxList.get(0).getYwxtslbh();
                xzqydm = sqxxList.get(0).getQydm();
            }
        }
        updateFjxx.setSlbh(ywxtslbh);
        updateFjxx.setFjxx(applyTsSqService.transAcceptanceFj(slbh,fjlxdm,xzqydm));

        String jsonStr = JSON.toJSONString(updateFjxx);
        LOGGER.info("tsDJHlwfjxx:{}",jsonStr);
        String result = null;
        String jkgjz = "wwsq.nt.hlwfjxx.url";
        // 获取请求参数请求地址
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
        // Both the token and the address must be non-blank. Otherwise "2001" is returned without
        // posting.
        if (jkglModel == null || !StringUtils.isNoneBlank(jkglModel.getJktoken(), jkglModel.getJkdz())){
            recall.put("code",code);
            return recall;
        }
        String accessToken = jkglModel.getJktoken();
        String queryUrl = jkglModel.getJkdz();
        try {
            result = publicModelService.httpClientPost(jsonStr, null, queryUrl.trim() + accessToken, jkgjz, null);
        } catch (Exception e) {
            // On failure, result stays null and the code is decided by the JSON check below.
            LOGGER.error("传送数据给{}的接口异常:{}", jkgjz, e);
        }
        //处理返回结果
        Boolean bln = false;
        if (PublicUtil.isJson(result)){
            code = "0000";
        }
        recall.put("code",code);
        return recall;
    }

    /**
     * A null name passes. Otherwise the name must contain no '/' or '\\' and must not be ".." once
     * trimmed, so it cannot leave the directory it is joined into.
     */
    private static boolean isPathSegment(String name) {
        return name == null || (name.indexOf('/') < 0 && name.indexOf('\\') < 0
                && !"..".equals(name.trim()));
    }

}
