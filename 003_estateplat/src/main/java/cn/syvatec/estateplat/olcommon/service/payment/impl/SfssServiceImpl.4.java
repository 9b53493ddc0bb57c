package cn.syvatec.estateplat.olcommon.service.payment.impl;

import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.request.RequestCcbOrder;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.request.RequestCcbOrderFeefrp;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response.ResponseBdcSfxxDtos;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response.ResponseBdcSlHsxxDO;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response.ResponseBdcSlHsxxMxDO;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response.ResponseBdcSlSfxmDO;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response.ResponseBdcSlSfxxDO;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response.ResponseBdcSwxxDtos;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response.ResponseCcbCallBack;
import cn.syvatec.estateplat.olcommon.entity.RequestEntity.Sfssxx.response.ResponseSfssxxDataEntity;
import cn.syvatec.estateplat.olcommon.model.HfSfsys;
import cn.syvatec.estateplat.olcommon.model.HfSfsysDetail;
import cn.syvatec.estateplat.olcommon.service.business.PayMentModelService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.TokenModelService;
import cn.syvatec.estateplat.olcommon.service.core.JyDjxxService;
import cn.syvatec.estateplat.olcommon.service.core.JyJfxxService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.core.WctJyHsxxService;
import cn.syvatec.estateplat.olcommon.service.core.WctJyHsxxmxService;
import cn.syvatec.estateplat.olcommon.service.payment.SfssService;
import cn.syvatec.estateplat.olcommon.util.Sha256withRsa;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.entity.WctJyDjxx;
import cn.syvatec.estateplat.register.common.entity.WctJyHsxx;
import cn.syvatec.estateplat.register.common.entity.WctJyHsxxmx;
import cn.syvatec.estateplat.register.common.entity.WctJyJfxx;
import cn.syvatec.estateplat.register.common.util.DateUtils;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.http.HttpEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SfssServiceImpl implements SfssService {

    Logger logger = Logger.getLogger(SfssServiceImpl.class);

    static final String privateKey = AppConfig.getProperty("ccb.taxes.privatekey");
    static final String taxesUrl = AppConfig.getProperty("ccb.taxes.url");

    @Autowired
    TokenModelService tokenModelService;

    @Autowired
    PublicModelService publicModelService;

    @Autowired
    SqxxService sqxxService;

    @Autowired
    JyDjxxService jyDjxxService;

    @Autowired
    JyJfxxService jyJfxxService;

    @Autowired
    WctJyHsxxService wctJyHsxxService;

    @Autowired
    WctJyHsxxmxService wctJyHsxxmxService;

    @Autowired
    PayMentModelService payMentModelService;

    /**
     * 组装非税缴费项目组，只生成一条合计金额的缴费项
     */
    public List<RequestCcbOrderFeefrp> handleFEEGRP(List list, String jnhj) {
        List<RequestCcbOrderFeefrp> requestCcbOrderFeefrpList = new ArrayList<>();
        RequestCcbOrderFeefrp requestCcbOrderFeefrp = new RequestCcbOrderFeefrp();
        requestCcbOrderFeefrp.setsN("1");
        requestCcbOrderFeefrp.setFee_Itm_Cd(AppConfig.getProperty("ccb.nottaxes.code"));
        requestCcbOrderFeefrp.setFee_Itm_Prj_Amt(jnhj);
        requestCcbOrderFeefrpList.add(requestCcbOrderFeefrp);
        return requestCcbOrderFeefrpList;
    }

    /**
     * Always returns null.
     */
    @Override
    public Map analysisCallBack(ResponseCcbCallBack responseCCBCallBack) {
        return null;
    }

    @Override
    public Map downloadRcnclFile(String date) {
        String code = null;
        Map result = new HashMap();
        try {
            // The date must be non-blank and parse through DateUtils, otherwise 0012 is returned.
            if (StringUtils.isNotBlank(date) && DateUtils.StringToDate(date) != null) {
                RequestCcbOrder requestCCBOrder = new RequestCcbOrder();
                requestCCBOrder.setvNo("2");
                requestCCBOrder.setSgn_Algr("SHA256withRSA");
                requestCCBOrder.setIttParty_Tms(DateUtils.getDateFormat(new Date(), "yyyyMMddHHmmssSSS"));
                // A new journal number for every request. The timestamp above goes down to
                // milliseconds.
                requestCCBOrder.setIttParty_Jrnl_No(PublicUtil.hex32());
                // A dashed date such as yyyy-MM-dd is sent as yyyyMMdd.
                requestCCBOrder.setRcncl_Dt(date.replaceAll("-", ""));
                // No collection fields here, so a plain key=value string is signed. SIGN_INF is
                // set only afterwards and would be skipped anyway.
                String signStr = createSign(JSON.toJSONString(requestCCBOrder), new HashSet<>());
                requestCCBOrder.setsIGN_INF(Sha256withRsa.sign(privateKey, signStr));
                download(taxesUrl + "/online/downloadRcnclFile", JSON.toJSONString(requestCCBOrder), null);
            } else {
                //日期为空或格式不正确
                code = "0012";
            }
        } catch (Exception e) {
            code = "0012";
        }
        // When the request is sent, code stays null, because the download result is not checked.
        // Only a bad date or an exception gives 0012.
        result.put("code", code);
        return result;
    }

    public String download(String url, String jsonStr, String contentType) {
        String code =null;
        CloseableHttpResponse httpResponse = null;
        InputStream inputStream = null ;
        ZipInputStream zipIn = null;
        CloseableHttpClient closeableHttpClient = null;
        try {
            closeableHttpClient = HttpClients.createDefault();
        } catch (Exception e) {
            logger.error("http请求错误：" + e);
        }
        if (StringUtils.isBlank(contentType)) {
            // Used when the caller gives no content type.
            contentType = "application/json;charset=UTF-8";
        }
        CloseableHttpClient closeHttpClient = HttpClients.createDefault();
        HttpPost httpPost = new HttpPost(url);
        httpPost.addHeader("Content-Type", contentType);
        if (jsonStr != null) {
            StringEntity stringEntity = new StringEntity(jsonStr, "UTF-8");//解决中文乱码问题
            stringEntity.setContentEncoding("UTF-8");
            httpPost.setEntity(stringEntity);
        }
        try {
            if(closeableHttpClient != null){
                httpResponse = closeableHttpClient.execute(httpPost);
                // Only status 200 with a body is unzipped. Any other status returns null.
                int statusCode = httpResponse.getStatusLine().getStatusCode();
                if(statusCode == 200){
                    HttpEntity httpEntity = httpResponse.getEntity();
                    try {
                        if (null != httpEntity) {
                            // 接收到正确的信息
                            inputStream = httpEntity.getContent();
                            zipIn  = new ZipInputStream(inputStream);
                            unzip(zipIn);
                            // "0000" is set only after unzip returns. An IOException from the HTTP
                            // call returns its message as the code.
                            code ="0000";
                            inputStream.close();
                            zipIn.close();
                        }
                    } catch (IOException e) {
                        logger.error("IOException", e);
                    }
                }
            }
        } catch (IOException e) {
            logger.error("http请求错误：" + e);
            code=e.getMessage();
        } finally {
            try {
                closeHttpClient.close();
                if (httpResponse != null) {
                    httpResponse.close();
                }
            } catch (Exception e) {
                logger.info(e.getMessage());
            }

            try {
                if (closeableHttpClient != null) {
                    closeableHttpClient.close();
                }
            } catch (Exception e) {
                logger.info(e.getMessage());
            }
        }
        return code;
    }

    public void unzip(ZipInputStream in) {
        ZipEntry entry = null;
        FileOutputStream out = null;
        try {
            // 对账单解压目录
            String unzipDir = System.getProperty("catalina.base") + "\\downloadDzd";
            if (!new File(unzipDir).exists()) {
                new File(unzipDir).mkdirs();
            }
            String basePath = new File(unzipDir).getCanonicalPath() + File.separator;
            int index = 0;
            while ((entry = in.getNextEntry()) != null) {
                String fileName = entry.getName();
                // An entry whose canonical path falls outside the unzip directory is logged and
                // skipped. For example, "../x" resolves above basePath.
                if (!new File(unzipDir + "/" + fileName).getCanonicalPath().startsWith(basePath)) {
                    logger.error("对账单压缩包条目路径超出解压目录：" + fileName);
                    continue;
                }
                // The parent directories of a nested entry are created from the part before its
                // last '/'.
                if ((index = fileName.lastIndexOf('/')) != -1) {
                    String tmp = fileName.substring(0, index);
                    tmp = unzipDir + "/"+ tmp;
                    File f = new File(tmp);
                    f.mkdirs();
                }
                fileName = unzipDir + "/" + fileName;
                File file = new File(fileName);
                file.createNewFile();
                out = new FileOutputStream(file);
                // 写入内容到文件
                int c;
                // read returns -1 at the end of the current entry, not the whole archive, so each
                // file gets only its own bytes.
                while ((c = in.read()) != -1) {
                    out.write(c);
                }
            }
        } catch (IOException e) {
            logger.error("IOException", e);
        } finally {
            // The stream is closed here, so the caller's later close acts on a stream that is
            // already closed.
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                logger.error("IOException", e);
            }
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                logger.error("IOException", e);
            }

        }
    }

    /**
     * Builds the string that gets signed. Fields with a null or empty value are dropped, and keys
     * named in set are left out of the key=value pairs and replaced by the joined text from
     * processingSet. TreeMap orders keys by string comparison, so for A="x", B="2", C="" the
     * result is "A=x&B=2". Callers pass an empty set when there are no collection fields.
     */
    public String createSign(String json,Set<String> set){
        SortedMap<String, Object> sortedMap = new TreeMap<String, Object>();
        JSONObject jsonObject = JSONObject.parseObject(json);
        //set中的集合属性单独处理
        for (Map.Entry<String,Object> entry : jsonObject.entrySet() ){
            if (null!=entry.getValue()&&!"".equals(entry.getValue())&&!set.contains(entry.getKey())) {
                sortedMap.put(entry.getKey(), entry.getValue());
            }

        }
        //组合set中的属性值
        if (set != null && !set.isEmpty()) {
            Iterator<String> it = set.iterator();
            while (it.hasNext()) {
                String listKey = it.next(); // 得到元素
                String listValue = processingSet(jsonObject, listKey); //获取某个属性的set值
                sortedMap.put(listKey, listValue);
            }
        }
        //组合签名原串
        String sign = splicingSign("UTF-8", sortedMap, set);
        // Cuts the trailing "&" of the last pair. At least one non-empty field is needed, because
        // an empty string makes substring throw.
        sign = sign.substring(0, sign.length() - 1);
        logger.info("生成原串:" + sign);
        return sign;
    }

    /**
     * 功	    能：拼接集合属性的签名串
     *
     * @param jsonObj
     * @param listKey 报文中 TAXPYR_INF ,FEE_GRP
     * @return
     */
    public String processingSet(JSONObject jsonObj, String listKey) {
        SortedMap<String, Object> sortedMap = null;
        Set<String> set = new HashSet<String>();
        StringBuffer sbuffer = new StringBuffer();

        // A missing or empty collection gives "".
        String list = jsonObj.getString(listKey);  //集合属性值
        if (list != null && !"".equals(list)) {
            //先按SN排序后拼接
            JSONArray jarr = JSONArray.parseArray(list);
            List<JSONObject> jsonValues = new ArrayList<JSONObject>();
            for (int i = 0; i < jarr.size(); i++) {
                jsonValues.add(jarr.getJSONObject(i));
            }
            // Compares SN as a string, so "10" sorts before "2". Every element needs an SN value,
            // or compare throws a NullPointerException.
            Collections.sort(jsonValues, new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject first, JSONObject second) {
                    String valA = first.getString("SN");
                    String valB = second.getString("SN");
                    return valA.compareTo(valB);
                }
            });
            // Each element becomes its own sorted k=v& run, and the runs are joined with no
            // separator. For example, {SN:"1",A:"5"} gives "A=5&SN=1&".
            String s = "";
            for (JSONObject j : jsonValues) {
                sortedMap = new TreeMap<String, Object>();
                for (Map.Entry<String, Object> entry : j.entrySet()) {
                    if (null != entry.getValue() && !"".equals(entry.getValue())) {
                        sortedMap.put(entry.getKey(), entry.getValue());
                    }
                }
                s = splicingSign("UTF-8", sortedMap, set);
                sbuffer.append(s);
            }
            return sbuffer.toString();
        } else {
            return sbuffer.toString();
        }
    }

    /**
     * SIGN_INF is never added to the string, so a signature already on the object does not feed
     * into its own input. Keys in set add their value as-is, with no name and no "&".
     */
    public String splicingSign(String characterEncoding, SortedMap<String, Object> parameters, Set<String> set) {
        StringBuffer sbuffer = new StringBuffer();
        Set es = parameters.entrySet();
        Iterator it = es.iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            String k = (String) entry.getKey();
            Object v = entry.getValue();
            if (set.contains(k)) {
                sbuffer.append(v);
            } else {
                if (!"SIGN_INF".equals(k)) {
                    sbuffer.append(k + "=" + v + "&");
                }
            }
        }
        return sbuffer.toString();
    }

    @Override
    public Map sendJssfsszt(String slbh, String ywxtSlbh) {
        String code = "200725";
        Map resultMap = new HashMap();
        if (StringUtils.isNotBlank(slbh) || StringUtils.isNotBlank(ywxtSlbh)) {
            //填充数据
            if (StringUtils.isNotBlank(slbh)){
                //查询申请信息，然后获取业务系统受理编号
                List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
                // When slbh maps to an application with a business-system number, that number
                // replaces the ywxtSlbh passed in.
                if (CollectionUtils.isNotEmpty(sqxxList) && StringUtils.isNotBlank(sqxxList.get(0).getYwxtslbh())) {
                    ywxtSlbh = sqxxList.get(0).getYwxtslbh();
                }
            }
            boolean tsSuccess = false;
            ResponseSfssxxDataEntity responseSfssxxDataEntity = new ResponseSfssxxDataEntity();
            List<ResponseBdcSfxxDtos> bdcSfxxDTOS = new ArrayList<>();
            List<ResponseBdcSwxxDtos> bdcSwxxDTOS = new ArrayList<>();
            // Runs the same queries once for qlrlx "1" and once for "2", and collects both results
            // into the same lists.
            List<String> qlrlxList = Arrays.asList("1", "2");
            for (String qlrlx : qlrlxList) {
                Map jfrxx = new HashMap();
                jfrxx.put("slbh", slbh);
                jfrxx.put("ywxtslbh", ywxtSlbh);
                jfrxx.put("qlrlx", qlrlx);
                //1.获取收费信息
                List<WctJyDjxx> wctJyDjxxList = jyDjxxService.getWctJyDjxxByMap(jfrxx);
                if (CollectionUtils.isNotEmpty(wctJyDjxxList)) {
                    for (WctJyDjxx wctJyDjxx : wctJyDjxxList) {
                        //收费信息
                        ResponseBdcSfxxDtos responseBdcSfxxDTOS = new ResponseBdcSfxxDtos();
                        // The JSON round trip copies fields with matching names into the response
                        // type.
                        ResponseBdcSlSfxxDO bdcSlSfxxDO = JSON.parseObject(JSON.toJSONString(wctJyDjxx), ResponseBdcSlSfxxDO.class);
                        responseBdcSfxxDTOS.setBdcSlSfxxDO(bdcSlSfxxDO);
                        //缴费项信息
                        Map jfxxHashMap = new HashMap();
                        jfxxHashMap.put("sfxxid", wctJyDjxx.getSfxxid());
                        List<WctJyJfxx> wctJyJfxxList = jyJfxxService.getWctJyJfxxByMap(jfxxHashMap);
                        responseBdcSfxxDTOS.setBdcSlSfxmDOS(JSON.parseArray(JSON.toJSONString(wctJyJfxxList), ResponseBdcSlSfxmDO.class));
                        bdcSfxxDTOS.add(responseBdcSfxxDTOS);
                    }
                }
                //2.获取完税信息
                List<WctJyHsxx> wctJyHsxxList = wctJyHsxxService.getWctJyHsxxByMap(jfrxx);
                if (CollectionUtils.isNotEmpty(wctJyHsxxList)) {
                    for (WctJyHsxx wctJyHsxx : wctJyHsxxList) {
                        //完税信息
                        ResponseBdcSwxxDtos responseBdcSwxxDTOS = new ResponseBdcSwxxDtos();
                        ResponseBdcSlHsxxDO responseBdcSlHsxxDO = JSON.parseObject(JSON.toJSONString(wctJyHsxx), ResponseBdcSlHsxxDO.class);
                        responseBdcSwxxDTOS.setBdcSlHsxxDO(responseBdcSlHsxxDO);
                        //完税项信息
                        Map hsxxHashMap = new HashMap();
                        hsxxHashMap.put("hsxxid", wctJyHsxx.getHsxxid());
                        List<WctJyHsxxmx> wctJyHsxxmxList = wctJyHsxxmxService.getWctJyHsxxmxByMap(hsxxHashMap);
                        responseBdcSwxxDTOS.setBdcSlHsxxMxDOList(JSON.parseArray(JSON.toJSONString(wctJyHsxxmxList), ResponseBdcSlHsxxMxDO.class));
                        bdcSwxxDTOS.add(responseBdcSwxxDTOS);
                    }
                }
            }
            responseSfssxxDataEntity.setBdcSfxxDTOS(bdcSfxxDTOS);
            responseSfssxxDataEntity.setBdcSwxxDTOS(bdcSwxxDTOS);
            responseSfssxxDataEntity.setQlrlb("");
            responseSfssxxDataEntity.setSlbh(ywxtSlbh);
            responseSfssxxDataEntity.setJfzt("1");
            //3.推送收费收税状态
            String queryUrl = AppConfig.getProperty("wwsq.ts.jssfsszt.url");
            String tokenKey = AppConfig.getProperty("wwsq.ts.jssfsszt.token.key");
            // Both properties must be set, otherwise nothing is pushed and the default code is
            // returned.
            if (StringUtils.isNoneBlank(queryUrl, tokenKey)) {
                queryUrl = AppConfig.getPlaceholderValue(queryUrl);
                String accessToken = tokenModelService.getRealestateAccessToken(AppConfig.getPlaceholderValue(tokenKey));
                // The access token is appended straight onto the trimmed URL.
                String result = publicModelService.httpClientPost(JSON.toJSONString(responseSfssxxDataEntity), null, queryUrl.trim() + accessToken, null, null);
                if (PublicUtil.isJson(result)) {
                    JSONObject jsonObject = JSON.parseObject(result);
                    // Success requires the response field "success" to read "true". Anything else,
                    // including a response that is not JSON, keeps "200725".
                    if (StringUtils.equals("true", CommonUtil.formatEmptyValue(jsonObject.get("success")))) {
                        tsSuccess = true;
                        code = "0000";
                    }
                }
            } else {
                logger.debug("wwsq.ts.jssfsszt.url、wwsq.ts.jssfsszt.token.key 未配置");
            }
        }
        resultMap.put("code", code);
        return resultMap;
    }

    @Override
    public Map pushCCB(Map map) {
        String slbh = CommonUtil.formatEmptyValue(map.get("slbh"));
        String ywxtslbh = CommonUtil.formatEmptyValue(map.get("ywxtslbh"));
        //1.主动查询刷新字段
        List<WctJyHsxx> wctJyHsxxList = wctJyHsxxService.getWctJyHsxxByMap(map);
        if (CollectionUtils.isNotEmpty(wctJyHsxxList)) {
            boolean flag = true;
            for (WctJyHsxx wctJyHsxx : wctJyHsxxList) {
                // If any tax record is missing any of the three values, the values are fetched
                // again before the detail query below.
                if (StringUtils.isAnyBlank(wctJyHsxx.getNsrsbh(), wctJyHsxx.getSphm(), wctJyHsxx.getSwjgdm())) {
                    flag = false;
                    break;
                }
            }
            if (!flag) {
                // Fills in ywxtslbh from the application when the caller did not give it. It stays
                // blank if no application is found.
                if (StringUtils.isBlank(ywxtslbh)) {
                    //查询申请信息，然后获取业务系统受理编号
                    List<Sqxx> sqxxList = sqxxService.getSqxxSlbh(slbh);
                    if (CollectionUtils.isNotEmpty(sqxxList)) {
                        ywxtslbh = sqxxList.get(0).getYwxtslbh();
                    }
                }
                Map queryMap = new HashMap();
                queryMap.put("slbh", ywxtslbh);
                //主动获取税费三要素
                String responseContent = getSfsysxx(JSON.toJSONString(queryMap));
                logger.info("主动获取登记3.0的税费三要素数据：" + responseContent);
                List<HfSfsysDetail> hfSfsysDetails = JSON.parseArray(responseContent, HfSfsysDetail.class);
                HfSfsys hfSfsys = new HfSfsys();
                hfSfsys.setSlbh(ywxtslbh);
                hfSfsys.setSysxx(hfSfsysDetails);
                updateSfsys(hfSfsys);
            }
        }
        Map recall = new HashMap();
        Map result = new HashMap();
        // slbh takes priority over ywxtslbh. If both are blank, result stays an empty map and jk
        // is not called.
        if (StringUtils.isNotBlank(slbh)) {
            result = payMentModelService.selectJfDdxxtzDetail((HashMap) map);
        } else if (StringUtils.isNotBlank(ywxtslbh)) {
            result = payMentModelService.selectQrcodeSfssDetail(map);
        }
        // jk is called only when djxx is present and jfrxx is non-empty.
        if (null != result.get("djxx") && CollectionUtils.isNotEmpty((List) result.get("jfrxx"))) {
            logger.info("开始调用缴库方法");
            try {
                recall = jk(result);
            } catch (Exception e) {
                // An exception is printed and an empty map is returned.
                e.printStackTrace();
            }
        }
        return recall;
    }
}
