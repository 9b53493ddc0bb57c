/*
 * Implements the currency operations over the common request/response envelope. uploadFj decodes a
 * Base64 file into the upload directory only after checking both the directory and the target
 * resolve inside Constants.UPLOAD_PATH. fjxz looks up attachment records for every application
 * under an acceptance number and returns each file Base64-encoded. The three query methods each
 * load a configured interface address by region code and key, POST the whole request as JSON, and
 * map a remote code "0" to "0000" and anything else to "0005". They return null when the
 * configuration, request or JSON reply is missing. queryQswjByQswjid additionally turns PDF files
 * into PNG images before returning them.
 */
package cn.syvatec.estateplat.olcommon.service.currency.impl;

import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.SqxxService;
import cn.syvatec.estateplat.olcommon.service.currency.CurrencyService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.PdfAndPngConvertUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CurrencyServiceImpl implements CurrencyService {

    @Autowired
    SqxxService sqxxService;
    @Autowired
    FjService fjService;
    @Autowired
    JkglModelService jkglModelService;
    @Autowired
    PublicModelService publicModelService;

    @Override
    public void uploadFj(RequestMainEntity requestData) {
        // The data payload is re-parsed into a Map. formatEmptyValue is applied to each field
        // before the blank checks below.
        Map data = PublicUtil.getBeanByJsonObj(requestData.getData(), Map.class);
        String filePath = CommonUtil.formatEmptyValue(data.get("filePath"));
        String fjmc = CommonUtil.formatEmptyValue(data.get("fjmc"));
        String fjBase64 = CommonUtil.formatEmptyValue(data.get("fjBase64"));
        // Any blank field or a path outside the upload root makes the method return silently
        // without writing anything. Both the directory and directory+name are checked, so a name
        // such as "../x" cannot escape a valid directory.
        if (StringUtils.isNotBlank(filePath) && StringUtils.isNotBlank(fjBase64) && StringUtils.isNotBlank(fjmc)
                && isUnderUploadRoot(new File(filePath)) && isUnderUploadRoot(new File(filePath + File.separator + fjmc))) {
            byte[] bytes = Base64.getDecoder().decode(fjBase64);
            PublicUtil.decoderByteFile(bytes, filePath + File.separator + fjmc, filePath);
        }
    }

    /**
     * Resolves both paths canonically, which removes "." and ".." segments, then requires an exact
     * match or a prefix ending in a separator. Appending the separator stops a sibling such as
     * "/data/upload2" from passing for root "/data/upload". A resolution failure is treated as
     * outside.
     */
    private boolean isUnderUploadRoot(File file) {
        try {
            String root = new File(Constants.UPLOAD_PATH).getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.equals(root) || path.startsWith(root + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public ResponseMainEntity fjxz(RequestMainEntity requestData) {
        Map resultData = new HashMap();
        List<Map> fjxxMapList = new ArrayList();
        // If the request, slbh or fjxxList is missing, no lookup runs and the response still
        // carries code "0000" with an empty fjxxList.
        if (requestData != null && requestData.getData() != null) {
            JSONObject data = PublicUtil.getBeanByJsonObj(requestData.getData(), JSONObject.class);
            if (data.containsKey("slbh") && StringUtils.isNotBlank(data.getString("slbh"))) {
                resultData.put("slbh",data.getString("slbh"));
                String slbh = data.getString("slbh");
                if (data.containsKey("fjxxList") && data.get("fjxxList") != null) {
                    List<Fjxx> fjxxList = new ArrayList();
                    Map map = new HashMap();
                    map.put("slbh", slbh);
                    // sqlx is an optional filter: without it, every application under the
                    // acceptance number is returned by getGxYySqxxByMap.
                    if (data.containsKey("sqlx") && StringUtils.isNotBlank(data.getString("sqlx"))) {
                        map.put("sqlx", data.getString("sqlx"));
                    }
                    List<Sqxx> sqxxList = sqxxService.getGxYySqxxByMap(map);
                    List<JSONObject> fjxxJSONList = (List<JSONObject>) data.get("fjxxList");
                    if (CollectionUtils.isNotEmpty(sqxxList) && CollectionUtils.isNotEmpty(fjxxJSONList)) {
                        // Each Sqxx is combined with each requested fjlx, and the same query map
                        // is reused with fjlx overwritten on each pass. A duplicated fjlx in the
                        // request therefore adds the same attachments twice. Entries without an
                        // fjlx are skipped.
                        for (Sqxx sqxx : sqxxList) {
                            Map fjxxMap = new HashMap();
                            fjxxMap.put("sqid", sqxx.getSqid());
                            for (JSONObject fjxxJSON : fjxxJSONList) {
                                if (fjxxJSON.containsKey("fjlx") && StringUtils.isNotBlank(fjxxJSON.getString("fjlx"))) {
                                    fjxxMap.put("fjlx", fjxxJSON.getString("fjlx"));
                                    List<Fjxx> fjxxs = fjService.getFjxxByMap(fjxxMap);
                                    if (CollectionUtils.isNotEmpty(fjxxs)) {
                                        fjxxList.addAll(fjxxs);
                                    }
                                }
                            }
                        }
                    }
                    if (CollectionUtils.isNotEmpty(fjxxList)) {
                        for (Fjxx fjxx : fjxxList) {
                            Map fjxxMap = new HashMap();
                            fjxxMap.put("fjmc", fjxx.getFilemc());
                            fjxxMap.put("fjlx", fjxx.getFjlx());
                            String base64 = "";
                            String parentPath  = null;
                            // The storage root is re-resolved for every attachment: upload.path
                            // when set, otherwise catalina.home/egov-home/bdc/data.
                            String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
                            if (StringUtils.isNotBlank(uploadPath)) {
                                parentPath = uploadPath;
                            }else {
                                parentPath = System.getProperty("catalina.home") + File.separator + "egov-home" + File.separator + "bdc" + File.separator + "data";
                            }
                            // The file is located as root/filepath/fjmc, while the name reported
                            // back to the caller is filemc.
                            File file = new File(parentPath + File.separator + fjxx.getFilepath() + File.separator + fjxx.getFjmc());
                            // A missing file is not an error: its entry is still returned, with
                            // fjnr as "". A read failure aborts the whole call as a
                            // RuntimeException.
                            if (file.exists()) {
                                try {
                                    base64 = new String(Base64.getEncoder().encode(FileUtils.readFileToByteArray(file)));
                                } catch (IOException e) {
                                    throw new RuntimeException(e);
                                }
                            }
                            fjxxMap.put("fjnr", base64);
                            fjxxMapList.add(fjxxMap);
                        }
                    }
                }
            }
        }
        resultData.put("fjxxList", fjxxMapList);
        return new ResponseMainEntity("0000", resultData);
    }

    @Override
    public ResponseMainEntity queryQsxx(RequestMainEntity requestData) {
        ResponseMainEntity responseMainEntity = null;
        // The endpoint is looked up by the configured register.dwdm and this method's key. A null
        // model means nothing is sent and null is returned.
        JkglModel jkglModel = jkglModelService.getJkglModel(AppConfig.getProperty("register.dwdm"), "wwsq.currency.queryQsxx.url");
        if (jkglModel != null && requestData != null) {
            // The full request envelope is posted as JSON to jkdz followed directly by jktoken. A
            // reply that is not JSON leaves the result null.
            String result = publicModelService.httpClientPost(JSON.toJSONString(requestData), null, jkglModel.getJkdz() + jkglModel.getJktoken(), null, null);
            if (PublicUtil.isJson(result)) {
                JSONObject jsonObject = PublicUtil.getBeanByJsonObj(result, JSONObject.class);
                // Only a remote code of exactly "0" counts as success and returns the data as
                // "0000"; anything else returns the remote msg under "0005".
                if (jsonObject.containsKey("code") && StringUtils.equals(jsonObject.getString("code"),"0")) {
                    responseMainEntity = new ResponseMainEntity("0000", jsonObject.get("data"));
                } else {
                    responseMainEntity = new ResponseMainEntity("0005", jsonObject.get("msg"));
                }
            }
        }
        return responseMainEntity;
    }

    @Override
    public ResponseMainEntity createByQsrwid(RequestMainEntity requestData) {
        ResponseMainEntity responseMainEntity = null;
        // Same flow as queryQsxx, using the wwsq.currency.createByQsrwid.url interface entry.
        JkglModel jkglModel = jkglModelService.getJkglModel(AppConfig.getProperty("register.dwdm"), "wwsq.currency.createByQsrwid.url");
        if (jkglModel != null && requestData != null) {
            String result = publicModelService.httpClientPost(JSON.toJSONString(requestData), null, jkglModel.getJkdz() + jkglModel.getJktoken(), null, null);
            if (PublicUtil.isJson(result)) {
                JSONObject jsonObject = PublicUtil.getBeanByJsonObj(result, JSONObject.class);
                if (jsonObject.containsKey("code") && StringUtils.equals(jsonObject.getString("code"),"0")) {
                    responseMainEntity = new ResponseMainEntity("0000", jsonObject.get("data"));
                } else {
                    responseMainEntity = new ResponseMainEntity("0005", jsonObject.get("msg"));
                }
            }
        }
        return responseMainEntity;
    }

    @Override
    public ResponseMainEntity queryQswjByQswjid(RequestMainEntity requestData) {
        ResponseMainEntity responseMainEntity = null;
        // Same request flow as queryQsxx, using the wwsq.currency.queryQswjxx.url entry, but
        // successful data is post-processed before returning.
        JkglModel jkglModel = jkglModelService.getJkglModel(AppConfig.getProperty("register.dwdm"), "wwsq.currency.queryQswjxx.url");
        if (jkglModel != null && requestData != null) {
            String result = publicModelService.httpClientPost(JSON.toJSONString(requestData), null, jkglModel.getJkdz() + jkglModel.getJktoken(), null, null);
            if (PublicUtil.isJson(result)) {
                JSONObject jsonObject = PublicUtil.getBeanByJsonObj(result, JSONObject.class);
                if (jsonObject.containsKey("code") && StringUtils.equals(jsonObject.getString("code"),"0")) {
                    List<JSONObject> qswjLis = (List<JSONObject>)jsonObject.get("data");
                    if (CollectionUtils.isNotEmpty(qswjLis)) {
                        for (JSONObject qswj : qswjLis) {
                            // Entries without Base64 content are returned untouched. The list is
                            // modified in place, and the same list object is returned under
                            // "0000".
                            if (qswj.containsKey("base64") && StringUtils.isNotBlank(qswj.getString("base64"))) {
                                String pngBase64 = qswj.getString("base64");
                                // A name containing ".pdf" has its content converted to a PNG
                                // image through pdfToPic. Any other file keeps its original
                                // Base64.
                                if (qswj.getString("fjmc").contains(".pdf")) {
                                    pngBase64 = PdfAndPngConvertUtil.pdfToPic(qswj.getString("base64"), "png");
                                }
                                // The name keeps only the text before its first dot, so "a.b.pdf"
                                // becomes "a".
                                qswj.put("fjmc", StringUtils.split(qswj.getString("fjmc"), ".")[0]);
                                qswj.put("base64", pngBase64);
                            }
                        }
                    }
                    responseMainEntity = new ResponseMainEntity("0000", qswjLis);
                } else {
                    responseMainEntity = new ResponseMainEntity("0005", jsonObject.get("msg"));
                }
            }
        }
        return responseMainEntity;
    }
}
