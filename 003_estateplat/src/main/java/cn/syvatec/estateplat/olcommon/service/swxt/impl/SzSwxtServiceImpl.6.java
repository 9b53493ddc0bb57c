package cn.syvatec.estateplat.olcommon.service.swxt.impl;

import cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.clfrwjs.ResponseClfRwjsEntity;
import cn.syvatec.estateplat.olcommon.service.core.HlwPzPzxService;
import cn.syvatec.estateplat.olcommon.service.swxt.SwxtService;
import cn.syvatec.estateplat.olcommon.util.XmlUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.ywsl.FcjyxxcjWjxxBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.ywsl.FcjyxxcjWjxxData;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.ywsl.FcjyxxcjWjxxDataGrid;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.ywsl.FcjyxxcjWjxxHead;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.ywsl.RequestFcjyxxcjWjxxBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.jssw.szsw.ywsl.ResponseFcjyxxcjBO;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.alnerex.config.AppConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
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
public class SzSwxtServiceImpl implements SwxtService {
    private static final Logger LOGGER = LoggerFactory.getLogger(SzSwxtServiceImpl.class);

    @Autowired
    JkglModelService jkglModelService;
    @Autowired
    HlwPzPzxService hlwPzPzxService;

    /**
     * Read once when the class loads. Only the exact value "true" makes saveCjwjxx skip the HTTP
     * call and parse a canned success reply instead.
     */
    private static final String WHOLE_TEST_DATA = AppConfig.getProperty("whole.test.data");

    /**
     * 2.1.2 保存房产交易文件信息
     */
    @Override
    public String saveCjwjxx(String slbh,String xzqydm,String fwuuid,Sqxx zySqxx){
        // Returns a JSON string built from RwjsHouse. fhm is "0" only when there is nothing to
        // send, the service replies suc=1, or the reply is blank.
        String result = "";
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, "swxt.yxzlxxjs.url");
        ResponseClfRwjsEntity.RwjsHouse rwjsEntity = new ResponseClfRwjsEntity.RwjsHouse();
        // A missing or address-less interface config returns fhm "" instead of "0", so callers can
        // tell it apart from a successful upload.
        if (jkglModel == null || StringUtils.isBlank(jkglModel.getJkdz())) {
            rwjsEntity.setFhm("");
            rwjsEntity.setFhxx("税务信息采集完成。swxt.yxzlxxjs.url文件信息接口未配置");
            result = (String) PublicUtil.getBeanByJsonObj(rwjsEntity, String.class);
            return result;
        }
        String jrqtcs = jkglModel.getJrqtcs();
        Map<String, String> jrqtcsMap = new HashMap<>();
        // jrqtcs is used only when it is a JSON object. Otherwise the map stays empty and
        // swjgdm/swrydm come from formatEmptyValue(null).
        if (StringUtils.isNotBlank(jrqtcs) && PublicUtil.isJson(jrqtcs)) {
            jrqtcsMap = (Map<String, String>) JSONObject.parseObject(jrqtcs, Map.class);
        }
        String swjgdm = CommonUtil.formatEmptyValue(jrqtcsMap.get("swjgdm"));
        String swrydm = CommonUtil.formatEmptyValue(jrqtcsMap.get("swrydm"));

        //构建入参
        RequestFcjyxxcjWjxxBO requestFcjyxxcjWjxxBO = new RequestFcjyxxcjWjxxBO();
        FcjyxxcjWjxxHead fcjyxxcjWjxxHead = new FcjyxxcjWjxxHead();
        fcjyxxcjWjxxHead.setServiceMethod("saveCjwjxx");
        fcjyxxcjWjxxHead.setSwjgdm(swjgdm);
        fcjyxxcjWjxxHead.setSwrydm(swrydm);
        requestFcjyxxcjWjxxBO.setHead(fcjyxxcjWjxxHead);
        requestFcjyxxcjWjxxBO.setHtbh(zySqxx.getMmhth());
        requestFcjyxxcjWjxxBO.setFwuuid(fwuuid);

        //GRIDDATA
        FcjyxxcjWjxxData griddata = new FcjyxxcjWjxxData();
        List<FcjyxxcjWjxxDataGrid> wjxxGrid = Lists.newArrayList();
        FcjyxxcjWjxxDataGrid fcjyxxcjWjxxDataGrid = new FcjyxxcjWjxxDataGrid();
        List<FcjyxxcjWjxxBO> row = convertFcjyxxcjWjxxBO(slbh, "SZSW:", zySqxx);
        //判空 无需推送附件将不推送，直接返回成功
        if (CollectionUtils.isEmpty(row)) {
            rwjsEntity.setFhm("0");
            rwjsEntity.setFhxx("税务信息采集完成。");
            result = (String) PublicUtil.getBeanByJsonObj(rwjsEntity, String.class);
            return result;
        }
        fcjyxxcjWjxxDataGrid.setRow(row);
        wjxxGrid.add(fcjyxxcjWjxxDataGrid);
        griddata.setWjxxGrid(wjxxGrid);
        requestFcjyxxcjWjxxBO.setGriddata(griddata);
        String xml = XmlUtils.toXml(requestFcjyxxcjWjxxBO);
        // The token is appended directly to the address with no separator, so jkdz must already
        // end where the token belongs.
        String queryUrl = jkglModel.getJkdz() + jkglModel.getJktoken();

        LOGGER.info("saveCjwjxx,2.1.2 保存房产交易文件信息,入参：{}", xml);
        if (StringUtils.equals("true", WHOLE_TEST_DATA)) {
            result = "<?xml version=\"1.0\" encoding=\"GBK\" ?>\n" +
                    "<body>\n" +
                    "    <suc>1</suc>\n" +
                    "    <msg>保存成功</msg>\n" +
                    "    <formdata></formdata>\n" +
                    "    <griddata></griddata>\n" +
                    "</body>\n";
        } else {
            // The XML goes into the single form field "content" exactly as built. No file copy is
            // written because filePath is "".
            result = postFormUrlEncodedok(queryUrl, "content=" + xml, "");
            LOGGER.info("saveCjwjxx,2.1.2 保存房产交易文件信息,result：{}", result);
        }

        // postFormUrlEncodedok returns null on a non-200 status or any exception, so that case
        // ends up in the else branch below.
        if (StringUtils.isNotBlank(result)) {
            // The parser is given the body without its declaration. Only these three exact
            // spellings are removed, so a declaration with other spacing or quoting stays in the
            // body.
            result = result.replace("<?XML VERSION=\"1.0\" ENCODING=\"UTF-8\"?>", "");
            result = result.replace("<?xml version=\"1.0\" encoding=\"UTF-8\"?>", "");
            result = result.replace("<?xml version=\"1.0\" encoding=\"GBK\" ?>", "");
            ResponseFcjyxxcjBO responseFcjyxxcjBO = null;
            try {
                // A parse failure is only logged. The null result then puts the raw reply text
                // into fhxx.
                responseFcjyxxcjBO = XmlUtils.parseFromXml(ResponseFcjyxxcjBO.class, result);
            } catch (Exception e) {
                LOGGER.error("saveCjwjxx,XMLUtils.parseFromXml:{}", result);
            }
            // Only suc "1" counts as success. In the two failure branches fhm stays unset on a
            // fresh RwjsHouse.
            if (responseFcjyxxcjBO != null && StringUtils.equals(responseFcjyxxcjBO.getSuc(), "1")) {
                rwjsEntity.setFhm("0");
                rwjsEntity.setFhxx("税务信息采集完成。文件信息上传完成");
            } else if(responseFcjyxxcjBO!=null){
                rwjsEntity.setFhxx("税务信息采集完成。文件信息上传失败"+responseFcjyxxcjBO.getMsg());
            }else{
                rwjsEntity.setFhxx("税务信息采集完成。文件信息上传失败"+result);
            }

        } else{
            rwjsEntity.setFhm("0");
            rwjsEntity.setFhxx("税务信息采集完成。文件信息上传完成");
        }
        result = (String) PublicUtil.getBeanByJsonObj(rwjsEntity, String.class);
        return result;
    }

    /**
     * 上传影像文件资料
     */
    @Override
    public String sendYxwjzlBySlbh(String slbh,String xzqydm,String fwuuid,Sqxx zySqxx){
        String result = "SZSW:";
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, "swxt.yxzlxxjs.url");
        ResponseClfRwjsEntity.RwjsHouse rwjsEntity = new ResponseClfRwjsEntity.RwjsHouse();
        if (jkglModel == null || StringUtils.isBlank(jkglModel.getJkdz())) {
            rwjsEntity.setFhm("");
            rwjsEntity.setFhxx("税务信息采集完成。swxt.yxzlxxjs.url文件信息接口未配置");
            result = (String) PublicUtil.getBeanByJsonObj(rwjsEntity, String.class);
            return result;
        }
        List<String> fjlxList = new ArrayList<>();
        String pzxKey = "jssw.fcjy.select.fjlx";
        String fjlxdmYz = hlwPzPzxService.getHlwPzPzxPzxValueByPzxKey(pzxKey);
        LOGGER.info("sendYxwjzlBySlbh,{},{}:{}", new Object[]{slbh, pzxKey, fjlxdmYz});
        if (StringUtils.isNotBlank(fjlxdmYz)) {
            // Codes are split on commas without trimming, so "01, 02" yields "01" and " 02".
            // Arrays.asList gives a fixed-size list.
            fjlxList = Arrays.asList(fjlxdmYz.split(","));
        }
        String jrqtcs = jkglModel.getJrqtcs();
        Map<String, String> jrqtcsMap = new HashMap<>();
        if (StringUtils.isNotBlank(jrqtcs) && PublicUtil.isJson(jrqtcs)) {
            jrqtcsMap = (Map<String, String>) JSONObject.parseObject(jrqtcs, Map.class);
        }
        String swjgdm = CommonUtil.formatEmptyValue(jrqtcsMap.get("swjgdm"));
        String swrydm = CommonUtil.formatEmptyValue(jrqtcsMap.get("swrydm"));
        // Changes the caller's Sqxx, so fwuuid stays set on that object after this call returns.
        zySqxx.setFwuuid(fwuuid);
        result = sendYxwjzlByFjxm(slbh, swjgdm, swrydm, jkglModel, zySqxx,fjlxList);
        return result;

    }

    @Override
    public String getMsg(String urlStr, String params,String  filePath) {
        // Returned unchanged as "" when any IOException occurs. The stack trace is printed rather
        // than logged.
        String result="";


        try {
            URL url = new URL(urlStr);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            // 30-second connect and read timeouts keep a stalled tax service from holding the
            // thread indefinitely.
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setDoOutput(true);
            conn.setRequestProperty("content-type", "application/x-www-form-urlencoded;charset=utf-8");
            OutputStream os = conn.getOutputStream();
            if(StringUtils.isNotBlank(filePath)) {
                // The request body is saved to filePath before it is written to the connection, so
                // the file exists even if sending fails.
                saveAsFileWriter(params, filePath);
            }
            os.write(params.getBytes());
            os.flush();
            os.close();
            InputStream is = conn.getInputStream();
            byte[] buffer = new byte[1024];
            StringBuilder stringBuilder = new StringBuilder();
            int length;
            while ((length = is.read(buffer)) != -1) {
                // Each chunk of up to 1024 bytes is decoded as GBK on its own, even though the
                // request header declares utf-8.
                String result1 = new String(buffer, 0, length, Charset.forName("GBK"));
                stringBuilder.append(result1);
            }
            result = stringBuilder.toString();
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same as postFormUrlEncodedok except that it sets no timeouts and saves the file before
     * printing the body. It returns null on a non-200 status or any exception.
     */
    public static String postFormUrlEncoded(String urlStr, String params,String  filePath) {
        HttpURLConnection conn = null;
        PrintWriter out = null;

        try {
            URL url = new URL(urlStr.trim());
            //建立连接
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded;charset=utf-8");
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.connect();
            out = new PrintWriter(new OutputStreamWriter(conn.getOutputStream(), StandardCharsets.UTF_8));
            if(StringUtils.isNotBlank(filePath)) {
                saveAsFileWriter(params, filePath);
            }
            out.print(params);
            out.flush();
            // 获取响应状态码
            int statusCode = conn.getResponseCode();
            if (statusCode != HttpURLConnection.HTTP_OK) {
                return null;
            }
            BufferedReader reader;
            StringBuffer buffer = new StringBuffer();
            String temp;
            // 读取响应
            reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8));
            // readLine drops the line breaks, so a multi-line reply comes back as one concatenated
            // line.
            while ((temp = reader.readLine()) != null) {
                buffer.append(temp);
            }
            reader.close();
            return buffer.toString();
        } catch (Exception ex) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            if (out != null) {
                out.close();
            }
        }
    }

    /**
     * Sends params as a UTF-8 form body with 30-second connect and read timeouts. It returns the
     * reply with its lines joined, or null on a non-200 status or any exception.
     */
    public static String postFormUrlEncodedok(String urlStr, String params,String  filePath) {
        HttpURLConnection conn = null;
        PrintWriter out = null;

        try {
            URL url = new URL(urlStr.trim());
            //建立连接
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded;charset=utf-8");
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);

            conn.connect();

            out = new PrintWriter(new OutputStreamWriter(conn.getOutputStream(), StandardCharsets.UTF_8));
            out.print(params);
            // The file copy is written after printing but before the flush, so it is saved before
            // the request is actually sent.
            if(StringUtils.isNotBlank(filePath)) {
                saveAsFileWriter(params, filePath);
            }
            out.flush();
            // 获取响应状态码
            int statusCode = conn.getResponseCode();
            if (statusCode != HttpURLConnection.HTTP_OK) {
                return null;
            }
            BufferedReader reader;
            StringBuffer buffer = new StringBuffer();
            String temp;
            // 读取响应
            reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8));
            while ((temp = reader.readLine()) != null) {
                buffer.append(temp);
            }
            reader.close();
            return buffer.toString();
        } catch (Exception ex) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            if (out != null) {
                out.close();
            }
        }
    }


}
