/*
 * Serves two invoice operations. kp hands a request unchanged to the implementation returned by
 * getService. dzfpxz looks up a configured endpoint by region code, posts a JSON envelope to it,
 * and turns the first returned PDF into a PNG data URI. The WHOLE_TEST_DATA flag is read once from
 * configuration and replaces the remote call with a fixed response. fileToBase64 is a standalone
 * static helper that reads a whole file into Base64.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.pay.impl;

import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.PdfAndPngConvertUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.pay.DzfpKpService;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @ClassName DzfpKpServiceImpl.java
 */
@Service
public class DzfpKpServiceImpl implements DzfpKpService {


    @Autowired
    DzfpKpHaerbinServiceImpl dzfpKpHaerbinService;

    @Autowired
    JkglModelService jkglModelService;

    @Autowired
    PublicModelService publicModelService;

    /**
     * Read once when the class loads. Only the exact string "true" makes dzfpxz use its fixed
     * sample response instead of calling the endpoint.
     */
    private final static String WHOLE_TEST_DATA = AppConfig.getProperty("whole.test.data");

    Logger logger = Logger.getLogger(DzfpKpServiceImpl.class);

    @Override
    public Map kp(RequestMainEntity requestData, HttpServletRequest request) {
        DzfpKpService dzfpKpService = getService();
        return dzfpKpService.kp(requestData, request);
    }

    /**
     * Returns the implementation that kp delegates to. With either outcome of the region-code
     * comparison, this is dzfpKpHaerbinService.
     */
    private DzfpKpService getService() {
        if(StringUtils.equals("230100",Constants.register_dwdm)){
            return dzfpKpHaerbinService;
        }
        return dzfpKpHaerbinService;
    }

    /**
     * Fetches an electronic invoice and returns it as a PNG data URI under "base64", plus "code".
     * The code stays "0004" unless head.statusCode is "0000" and data is a non-empty array.
     */
    @Override
    public Map dzfpxz(HashMap hashMap) {
        Map returnMap = Maps.newHashMap();
        // The envelope sends the caller's map unchanged as data, next to a head whose region and
        // org fields are sent empty.
        HashMap head = new HashMap();
        head.put("regionCode","");
        head.put("orgid","");
        HashMap reqPara = Maps.newHashMap();
        reqPara.put("head",head);
        reqPara.put("data",hashMap);

        String result = null;
        String code = "0004";
        String jkgjz = "wwsq.query.fsdzfpxz.url";
        String xzqydm = CommonUtil.formatEmptyValue(hashMap.get("xzqydm"));
        // The endpoint address and token come from interface configuration keyed by region code
        // and the fixed key. With no configuration, queryUrl stays null and no request is made, so
        // code stays 0004.
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, jkgjz);
        String queryUrl = null;
        String token = null;
        if (jkglModel != null) {
            queryUrl = jkglModel.getJkdz();
            token = jkglModel.getJktoken();
        }
        // The test flag wins over configuration: when it is set, the endpoint is not called even
        // if one is configured.
        if(StringUtils.equals("true",WHOLE_TEST_DATA)){
            result = "{\n" +
                    "\t\"data\": [{\n" +
                    "\t\t\"sfxxid\": \"\",\n" +
                    "\t\t\"dzfpBase64\": \"\"\n" +
                    "\t}],\n" +
                    "\t\"head\": {\n" +
                    "\t\t\"msg\": \"成功\",\n" +
                    "\t\t\"orgid\": \"\",\n" +
                    "\t\t\"regionCode\": \"\",\n" +
                    "\t\t\"returncode\": \"0000\",\n" +
                    "\t\t\"statusCode\": \"0000\"\n" +
                    "\t}\n" +
                    "}";
        }else if (StringUtils.isNotBlank(queryUrl)){
            try {
                // The token is appended directly to the address to form the URL. Any exception is
                // logged at info level and leaves result null.
                result = publicModelService.httpClientPost(JSON.toJSONString(reqPara), null, queryUrl + token, null, null);
            }catch (Exception e){
                logger.info(e.getMessage());
            }
        }
        StringBuffer basePdf = null;
        if (PublicUtil.isJson(result)) {
            JSONObject jsonObject = JSON.parseObject(result);
            if (jsonObject.getJSONObject("head") != null && jsonObject.get("data") != null) {
                if (StringUtils.equals("0000", jsonObject.getJSONObject("head").getString("statusCode"))) {
                    Object listArray = jsonObject.get("data");
                    if (listArray instanceof JSONArray && !((JSONArray) listArray).isEmpty()) {
                        // Only the first element of data is read, so any further invoices in the
                        // array are ignored.
                        HashMap con = JSON.parseObject(((JSONArray) listArray).get(0).toString(), HashMap.class);
                        basePdf = new StringBuffer();
                        basePdf.append(CommonUtil.formatEmptyValue(con.get("dzfpBase64")));
                        code = "0000";
                    }
                }
            }
            // basePdf is non-null only on the path that set code to 0000, so the PNG conversion
            // runs only for a successful reply.
            if (basePdf != null) {
                String pngBase64 = PdfAndPngConvertUtil.pdfToPic(basePdf.toString(), "png");
                // pdfToPic output may already carry a data URI header. Only a bare Base64 string
                // gets the PNG prefix, so abc becomes data:image/png;base64,abc.
                if (!pngBase64.contains(";base64")) {
                    returnMap.put("base64", "data:image/png;base64," + pngBase64);
                } else {
                    returnMap.put("base64", pngBase64);
                }
            }
        }
        // code is put in every case, so callers can read it even when base64 is absent.
        returnMap.put("code",code);
        return returnMap;
    }

    /**
     * Returns the Base64 encoding of the file's bytes, or null if opening or reading throws
     * IOException. The buffer is sized by available() and filled in one read call. The stream is
     * closed in finally, and a failure to close is ignored.
     */
    public static String fileToBase64(String filePath) {
        InputStream input = null;
        try {
            File file = new File(filePath);
            input = new FileInputStream(file);
            byte[] byt = new byte[input.available()];
            input.read(byt);
            String encoded = Base64.getEncoder().encodeToString(byt);
            return encoded;
        } catch (IOException e) {
            return null;
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
            } catch (IOException e) {
            }
        }
    }
}
