/*
 * Every lookup funnels through call, which posts the criteria with a fresh token and yields the
 * answer's data only when the head's status is "0". query turns that data into a list of JSON
 * certificates, and the public lookups map the list into the interface's entity types or plain
 * maps. File access goes through downLoadDzzzxxFileByZzbs(zzbs, wjlx), which Base64-decodes the
 * answer's content; the servlet variants write those bytes to the response. An unset dzzz.url, an
 * answer that is not a JSON object, or a status other than "0" makes call return null, which
 * callers turn into empty lists, null bytes or a 404. No state is kept between calls apart from
 * the injected services.
 */
package cn.syvatec.estateplat.olcommon.service.dzzz.impl;

import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Dzzz.RequestDzzzxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Dzzz.RequestDzzzxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Dzzz.RequestDzzzxxEntityGx;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Dzzz.RequestZzgxZzysjDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Dzzz.ResponseBdcdjDzzzCxzsData;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Dzzz.ResponseBdczsmxData;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Dzzz.ResponseDzzzxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Dzzz.ResponseDzzzxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Dzzz.ResponseDzzzxxFileEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Dzzz.ResponseDzzzzipEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Dzzz.ResponseZzjsDataEntity;
import cn.syvatec.estateplat.olcommon.entity.Sfcjyz;
import cn.syvatec.estateplat.olcommon.entity.dzzz.JsAndOtherDzzzEntity;
import cn.syvatec.estateplat.olcommon.entity.etl.Resquest.ResquestDzzz;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.dzzz.DzzzService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.Combination.JkglModel;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.XtjrTokenService;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;

/**
 * 电子证照: the e-certificate system at the setting dzzz.url, called with its token (the system's
 * token service DzzzTokenServiceImpl, setting dzzz.token.url) as {"data": {...}}, answering {"head": {"status",
 * "message"}, "data"}: its search by holder (/rest/v2.0/zzgx/zzjs), its query by certificate, number, business or
 * application (/rest/v2.0/zzgx/zzcx) and its file (/rest/v2.0/zzgx/zzxxxz, Base64). The third party's search and file
 * (wwsqBdcdjThirdPartyInterface) go to the interface of the region that the admin sets (gx_yy_jkgl). Members that no
 * job calls refuse: what they do is told nowhere.
 */
@Service
public class DzzzServiceImpl implements DzzzService {
    private static final Logger LOGGER = LoggerFactory.getLogger(DzzzServiceImpl.class);
    /**
     * Suffix of the UnsupportedOperationException message thrown by the refusing members, placed
     * after the interface and method name.
     */
    private static final String UNTOLD = ": no job calls it and what it does is told nowhere";

    /**
     * Does the HTTP posting, both to the e-certificate system in call and to the third party's
     * interface in wwsqBdcdjThirdPartyInterface.
     */
    @Autowired
    PublicModelService publicModelService;

    /**
     * Supplies the third party's interface settings (address and token) by region and key.
     */
    @Autowired
    JkglModelService jkglModelService;

    /**
     * The qualifier picks the token service bean by its full class name; call asks it for a token
     * on every request, passing null for all four arguments.
     */
    @Autowired
    @Qualifier("cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.impl.DzzzTokenServiceImpl")
    XtjrTokenService dzzzTokenService;

    /** The e-certificate system's answer to {"data": data} at path, the system's data when its head says done, else null. */
    private Object call(String path, Object data) {
        // A blank setting disables the system: no token is fetched and no request is sent.
        String url = AppConfig.getProperty("dzzz.url");
        if (StringUtils.isBlank(url)) {
            return null;
        }
        Map<String, Object> body = new HashMap<>();
        body.put("data", data);
        String token = dzzzTokenService.getXtjrToken(null, null, null, null);
        // The token goes in the query string, and defaultString turns a null token into an empty
        // value rather than the text "null".
        String result = publicModelService.httpClientPost(JSON.toJSONString(body), null,
                url + path + "?token=" + StringUtils.defaultString(token), null, null);
        // Only an answer beginning with "{" is parsed, so an empty answer, a null answer or an
        // HTML error page falls through to the failure branch instead of raising a parse error.
        JSONObject answer = result != null && result.startsWith("{") ? JSON.parseObject(result) : null;
        // Example: {"head":{"status":"0"},"data":[…]} passes and returns the array; a missing head
        // or a status such as "1" is logged with the raw answer and gives null.
        if (answer == null || answer.getJSONObject("head") == null || !StringUtils.equals("0", answer.getJSONObject("head").getString("status"))) {
            LOGGER.error("电子证照系统 {} 未成功: {}", path, result);
            return null;
        }
        return answer.get("data");
    }

    /** The certificates that the system keeps matching each criterion given (none when no criterion is given). */
    private List<JSONObject> query(String path, Map<String, ?> criteria) {
        List<JSONObject> list = new ArrayList<>();
        // A request is sent only when at least one criterion is non-blank, so for example
        // {"bdcqzh": null} or {"slbh": ""} returns an empty list without calling the system.
        Object data = criteria.values().stream().anyMatch(value -> value != null && StringUtils.isNotBlank(value.toString())) ? call(path, criteria) : null;
        // Data of any shape other than a JSON array, including null from a failed call, leaves the
        // list empty.
        if (data instanceof JSONArray) {
            ((JSONArray) data).forEach(zz -> list.add((JSONObject) zz));
        }
        return list;
    }

    /**
     * Single-criterion form of the certificate query, used for lookups by bdcqzh, slbh, proid or
     * zzbs.
     */
    private List<JSONObject> query(String key, String value) {
        Map<String, String> criteria = new HashMap<>();
        criteria.put(key, value);
        return query("/rest/v2.0/zzgx/zzcx", criteria);
    }

    private static List<ResponseDzzzxxDataEntity> entities(List<JSONObject> list) {
        List<ResponseDzzzxxDataEntity> entities = new ArrayList<>();
        list.forEach(zz -> entities.add(zz.toJavaObject(ResponseDzzzxxDataEntity.class)));
        return entities;
    }

    private static ResponseDzzzxxEntity response(List<JSONObject> list) {
        ResponseDzzzxxEntity response = new ResponseDzzzxxEntity();
        response.setData(entities(list));
        return response;
    }

    @Override
    public ResponseDzzzxxEntity dzzzxxModel(RequestDzzzxxEntity requestDzzzxxEntity) {
        RequestDzzzxxDataEntity data = requestDzzzxxEntity.getData();
        // The request bean is serialized and parsed back into a map so that its fields become the
        // criteria; fastjson leaves null fields out by default, so only the fields that are set
        // are sent.
        return response(data == null ? new ArrayList<>() : query("/rest/v2.0/zzgx/zzcx", JSON.parseObject(JSON.toJSONString(data))));
    }

    @Override
    public ResponseZzjsDataEntity zzjs(RequestDzzzxxDataEntity requestDzzzxxDataEntity) {
        ResponseZzjsDataEntity response = new ResponseZzjsDataEntity();
        // Same bean-to-map conversion as dzzzxxModel, but sent to the holder search path instead
        // of the certificate query.
        response.setData(entities(query("/rest/v2.0/zzgx/zzjs", JSON.parseObject(JSON.toJSONString(requestDzzzxxDataEntity)))));
        return response;
    }

    @Override
    public byte[] downLoadDzzzxxFileByZzbs(String zzbs, String wjlx, HttpServletResponse response) {
        // The bytes are returned even when writing them to the response fails; a null file or a
        // null response leaves the response untouched.
        byte[] file = downLoadDzzzxxFileByZzbs(zzbs, wjlx);
        if (file != null && response != null) {
            try {
                response.setContentType(MediaType.APPLICATION_PDF_VALUE);
                // zzbs is used as the download file name, for example zzbs "Z1" downloads as
                // "Z1.pdf".
                response.setHeader(HttpHeaders.CONTENT_DISPOSITION, "attachment;filename=" + zzbs + ".pdf");
                response.getOutputStream().write(file);
                response.flushBuffer();
            } catch (IOException e) {
                LOGGER.error("电子证照 {} 输出失败", zzbs, e);
            }
        }
        return file;
    }

    /** The file of the certificate of the project (proid): the job hands the certificate's mark zzbs. */
    @Override
    public byte[] downLoadzzwjxzpdf(String proid, HttpServletResponse response) {
        // The response is not written here; the caller receives the bytes.
        return downLoadDzzzxxFileByZzbs(proid);
    }

    @Override
    public void downLoadzzwjxz(String proid, HttpServletResponse response) {
        // The bytes are written to the response and then discarded; no file type (wjlx) is sent.
        downLoadDzzzxxFileByZzbs(proid, null, response);
    }

    @Override
    public Sfcjyz getYzlxByBdcdyh(String bdcdyh) {
        throw new UnsupportedOperationException("DzzzService.getYzlxByBdcdyh: whose acceptance it checks is told nowhere");
    }

    /** The certificates of the property right number; the second argument (a region, by its callers) chooses nothing. */
    @Override
    public ResponseDzzzxxEntity getDzzzxxByBdcqzh(String bdcqzh, String slbh) {
        return response(query("bdcqzh", bdcqzh));
    }

    @Override
    public byte[] downLoadDzzzxxFileByZzbs(String zzbs) {
        return downLoadDzzzxxFileByZzbs(zzbs, (String) null);
    }

    @Override
    public byte[] downLoadDzzzxxFile(String zzbs, String wjlx, String wjm) {
        throw new UnsupportedOperationException("DzzzService.downLoadDzzzxxFile" + UNTOLD);
    }

    @Override
    public ResponseDzzzxxFileEntity getDzzxxfileByZzbs(String zzbs, String wjlx) {
        throw new UnsupportedOperationException("DzzzService.getDzzxxfileByZzbs" + UNTOLD);
    }

    @Override
    public ResponseDzzzxxFileEntity getDzzxxfileByMap(Map map) {
        throw new UnsupportedOperationException("DzzzService.getDzzxxfileByMap" + UNTOLD);
    }

    @Override
    public byte[] downLoadDzzzxxFileByZzbs(String zzbs, String wjlx) {
        // A blank zzbs returns null without calling the system.
        if (StringUtils.isBlank(zzbs)) {
            return null;
        }
        Map<String, String> data = new HashMap<>();
        data.put("zzbs", zzbs);
        // A null wjlx stays in the map, but fastjson drops null values when serializing, so the
        // request then carries only zzbs.
        data.put("wjlx", wjlx);
        Object file = call("/rest/v2.0/zzgx/zzxxxz", data);
        // The answer's data must be an object with a non-blank "content"; Base64.getDecoder() is
        // the basic decoder, so content containing line breaks or other characters outside the
        // alphabet raises IllegalArgumentException.
        return file instanceof JSONObject && StringUtils.isNotBlank(((JSONObject) file).getString("content"))
                ? Base64.getDecoder().decode(((JSONObject) file).getString("content")) : null;
    }

    /** Jiangyin: the certificates of the application slbh, with their holders and units. */
    @Override
    public List<ResponseBdczsmxData> ZzxxByQlrAndSlbh(Map map) {
        List<ResponseBdczsmxData> list = new ArrayList<>();
        // A blank slbh makes no request, so the list comes back empty.
        query("slbh", CommonUtil.formatEmptyValue(map.get("slbh"))).forEach(zz -> {
            ResponseBdczsmxData data = zz.toJavaObject(ResponseBdczsmxData.class);
            // The holder's identity number is taken from the certificate's czztdm, replacing
            // whatever the bean mapping put in qlrzjh.
            data.setQlrzjh(zz.getString("czztdm"));
            list.add(data);
        });
        return list;
    }

    /** Hefei: the certificates of the application slbh, their file as Base64 and this program's address of it. */
    @Override
    public List<ResponseBdcdjDzzzCxzsData> getDzzzBySlbh(Map<String, String> paramMap) {
        List<ResponseBdcdjDzzzCxzsData> list = new ArrayList<>();
        query("slbh", paramMap.get("slbh")).forEach(zz -> {
            ResponseBdcdjDzzzCxzsData data = new ResponseBdcdjDzzzCxzsData();
            data.setZzbs(zz.getString("zzbs"));
            // The certificate mark serves as both zzbs and zzid.
            data.setZzid(zz.getString("zzbs"));
            data.setZzmlbm(zz.getString("zzlxdm"));
            data.setZzqfsj(zz.getString("zzqfsj"));
            data.setZzdz("/estateplat/api/v2/dzzz/zzxxxzPdf?zzbs=" + zz.getString("zzbs"));
            // Each certificate costs one more call to the system to fetch its file; for example,
            // three certificates mean one query and three downloads.
            byte[] file = downLoadDzzzxxFileByZzbs(zz.getString("zzbs"));
            // A certificate whose file cannot be fetched is still listed, with null data but with
            // its address set.
            data.setData(file == null ? null : Base64.getEncoder().encodeToString(file));
            list.add(data);
        });
        return list;
    }

    /** Wuwei: the file of the certificate of the number, holder and location given; none such: not found. */
    @Override
    public ResponseEntity<byte[]> getDzzzByETL(ResquestDzzz resquestDzzz, HttpServletResponse response) {
        Map<String, String> criteria = new HashMap<>();
        criteria.put("bdcqzh", resquestDzzz.getBdcqzs());
        criteria.put("czzt", resquestDzzz.getQlrmc());
        criteria.put("czztdm", resquestDzzz.getOwnersCode());
        criteria.put("zl", resquestDzzz.getZszl());
        // Any one of the four criteria being non-blank is enough to query; the others may be null.
        List<JSONObject> list = query("/rest/v2.0/zzgx/zzcx", criteria);
        // Only the first certificate returned is used, even when several match.
        byte[] file = list.isEmpty() ? null : downLoadDzzzxxFileByZzbs(list.get(0).getString("zzbs"));
        if (file == null) {
            return new ResponseEntity<>(HttpStatus.NOT_FOUND);
        }
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_PDF);
        // Spring writes this header as form-data with the name "attachment" and the file name
        // "<zzbs>.pdf".
        headers.setContentDispositionFormData("attachment", list.get(0).getString("zzbs") + ".pdf");
        return new ResponseEntity<>(file, headers, HttpStatus.OK);
    }

    /** Wuwei: the same file shown in the page (inline); none such: not found. */
    @Override
    public void getDzzzByETLPdf(ResquestDzzz resquestDzzz, HttpServletResponse response) {
        // The request goes through getDzzzByETL, whose 404 answer carries no body; that null body
        // is what selects sendError below.
        ResponseEntity<byte[]> file = getDzzzByETL(resquestDzzz, response);
        try {
            if (file.getBody() == null) {
                response.sendError(HttpStatus.NOT_FOUND.value());
                return;
            }
            // No Content-Disposition header is set here, unlike getDzzzByETL, so the PDF is sent
            // for display in the page.
            response.setContentType(MediaType.APPLICATION_PDF_VALUE);
            response.getOutputStream().write(file.getBody());
            response.flushBuffer();
        } catch (IOException e) {
            // An IOException, including one from sendError, is only logged.
            LOGGER.error("电子证照输出失败", e);
        }
    }

    /** The hall: the certificates made for the project proid (none: not made yet). */
    @Override
    public List<Map> djZzjs(HashMap param) {
        List<Map> list = new ArrayList<>();
        // A null param or a blank proid makes no request and yields an empty list.
        query("proid", CommonUtil.formatEmptyValue(param == null ? null : param.get("proid"))).forEach(list::add);
        return list;
    }

    /** The hall: this program's address of the certificate's file, when the system keeps it; else null. */
    @Override
    public String djZzxxxz(String zzbs) {
        // The existence check costs one query call; a blank zzbs, or no matching certificate,
        // gives null.
        return query("zzbs", zzbs).isEmpty() ? null : "/estateplat/api/v2/dzzz/zzxxxzPdf?zzbs=" + zzbs;
    }

    @Override
    public List<Map> djZzxxxzByproid(Map param) {
        throw new UnsupportedOperationException("DzzzService.djZzxxxzByproid" + UNTOLD);
    }

    @Override
    public List<Map> dzzzDownloadUrl(String zzbs, String wjlx) {
        throw new UnsupportedOperationException("DzzzService.dzzzDownloadUrl" + UNTOLD);
    }

    @Override
    public List<ResponseDzzzxxDataEntity> getDzzzxxByQlrMcAndZjh(Map<String, String> paramMap) {
        throw new UnsupportedOperationException("DzzzService.getDzzzxxByQlrMcAndZjh" + UNTOLD);
    }

    @Override
    public ResponseEntity<byte[]> combineDownLoadDzzzxxFileByZzbs(HttpServletRequest request, HttpServletResponse response, String slbh, List<String> zzbsList) {
        throw new UnsupportedOperationException("DzzzService.combineDownLoadDzzzxxFileByZzbs" + UNTOLD);
    }

    @Override
    public List<ResponseDzzzxxDataEntity> getDzzzxxByParam(RequestDzzzxxEntityGx requestDzzzxxEntityGx, Map params) {
        throw new UnsupportedOperationException("DzzzService.getDzzzxxByParam" + UNTOLD);
    }

    @Override
    public ResponseDzzzxxEntity dzzzcxDj3(RequestDzzzxxEntity requestDzzzxxEntity) {
        throw new UnsupportedOperationException("DzzzService.dzzzcxDj3" + UNTOLD);
    }

    /** The certificates of the registration's applications (its slbh); the region chooses nothing here. */
    @Override
    public List<Map> getDzzzListByYwxtslbh(List<String> ywxtslbhList, String proId) {
        List<Map> list = new ArrayList<>();
        // One query is made per slbh, and the results are concatenated in order with duplicates
        // kept; proId is not used.
        ywxtslbhList.forEach(slbh -> list.addAll(query("slbh", slbh)));
        return list;
    }

    /**
     * The third party's e-certificate interface jkgjz of the region (params' xzqydm, else this program's), sent the
     * params: its answer, JSON, or what went wrong as text.
     */
    @Override
    public Object wwsqBdcdjThirdPartyInterface(Map<String, String> params, String slbh) {
        // A blank or missing xzqydm falls back to Constants.register_dwdm.
        String xzqydm = StringUtils.defaultIfBlank(CommonUtil.formatEmptyValue(params.get("xzqydm")), Constants.register_dwdm);
        JkglModel jkglModel = jkglModelService.getJkglModel(xzqydm, slbh);
        if (jkglModel == null || StringUtils.isBlank(jkglModel.getJkdz())) {
            // slbh serves as the interface key here, both in the settings lookup and in this text
            // answer.
            return "接口" + slbh + "未配置";
        }
        String result = publicModelService.httpClientPost(JSON.toJSONString(params), null,
                jkglModel.getJkdz().trim() + StringUtils.defaultString(jkglModel.getJktoken()), slbh, null);
        try {
            // A blank answer yields a text message; otherwise JSON.parse returns an object, an
            // array or a scalar.
            return StringUtils.isBlank(result) ? "接口" + slbh + "无返回" : JSON.parse(result);
        } catch (RuntimeException e) {
            // A parse failure (a RuntimeException in fastjson) hands back the raw answer text
            // instead.
            return result;
        }
    }

    @Override
    public Map getDzzzFy(User user, Map param) {
        throw new UnsupportedOperationException("DzzzService.getDzzzFy" + UNTOLD);
    }

    @Override
    public Map downLoadDzzzxxFileByZzbsReturnMap(String zzbs, String wjlx, HttpServletResponse response) {
        throw new UnsupportedOperationException("DzzzService.downLoadDzzzxxFileByZzbsReturnMap" + UNTOLD);
    }

    @Override
    public void getJsAndOtherDzzz(List<JsAndOtherDzzzEntity> jsAndOtherDzzzEntityList) {
        throw new UnsupportedOperationException("DzzzService.getJsAndOtherDzzz" + UNTOLD);
    }

    @Override
    public ResponseEntity<byte[]> zmfbxz(HttpServletRequest request, HttpServletResponse response, String slbh) {
        throw new UnsupportedOperationException("DzzzService.zmfbxz" + UNTOLD);
    }

    @Override
    public Map zzgxZzysj(RequestZzgxZzysjDataEntity requestZzgxZzysjData) {
        throw new UnsupportedOperationException("DzzzService.zzgxZzysj" + UNTOLD);
    }

    @Override
    public Map zzztByZzbs(HashMap<String, String> params) {
        throw new UnsupportedOperationException("DzzzService.zzztByZzbs" + UNTOLD);
    }

    @Override
    public Map getZzztByZzbs(HashMap<String, String> param) {
        throw new UnsupportedOperationException("DzzzService.getZzztByZzbs" + UNTOLD);
    }

    @Override
    public Map zzztHljZscx(HashMap<String, String> param) {
        throw new UnsupportedOperationException("DzzzService.zzztHljZscx" + UNTOLD);
    }

    @Override
    public Map zzztHljZmcx(HashMap<String, String> param) {
        throw new UnsupportedOperationException("DzzzService.zzztHljZmcx" + UNTOLD);
    }

    @Override
    public ResponseDzzzzipEntity getDzzzzipBySlbh(String zzbs, String wjlx) {
        throw new UnsupportedOperationException("DzzzService.getDzzzzipBySlbh" + UNTOLD);
    }

    @Override
    public Map queryDqDzzz(Map params) {
        // Like the other refusing members, this throws on every call, and its message names the
        // interface method so that a log shows which member was reached.
        throw new UnsupportedOperationException("DzzzService.queryDqDzzz" + UNTOLD);
    }
}
