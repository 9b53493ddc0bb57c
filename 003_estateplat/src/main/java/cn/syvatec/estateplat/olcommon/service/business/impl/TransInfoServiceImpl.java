/*
 * Queries transaction records from a configured remote endpoint and turns them into either a
 * result map or a downloadable PDF. ghxxcx builds a head/pageInfo/data request, posts it with an
 * access token, or uses built-in sample JSON when whole.test.data is "true". It checks the reply,
 * formats each record's bjrq and, unless isdy is "true", adds a zzbs taken from DzzzService.
 * pdfExport calls ghxxcx with isdy set, reshapes the records for a FreeMarker template, and adds a
 * seal image path, area and date. It then renders the PDF through PDFExportUtil, which needs a
 * servlet request bound to the current thread.
 */
package cn.syvatec.estateplat.olcommon.service.business.impl;

import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Dzzz.ResponseDzzzxxDataEntity;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Dzzz.ResponseDzzzxxEntity;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.business.TokenModelService;
import cn.syvatec.estateplat.olcommon.service.business.TransInfoService;
import cn.syvatec.estateplat.olcommon.service.dzzz.DzzzService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.PdfCreateUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.service.exchange.JkglModelService;
import cn.syvatec.estateplat.register.common.util.PDFExportUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Service
public class TransInfoServiceImpl implements TransInfoService {

    private static final Logger logger = LoggerFactory.getLogger(TransInfoServiceImpl.class);

    /**
     * Gives the access token that is appended to the query URL.
     */
    @Autowired
    TokenModelService tokenModelService;

    /**
     * Performs the HTTP POST of the serialized request body.
     */
    @Autowired
    PublicModelService publicModelService;

    @Autowired
    JkglModelService jkglModelService;

    /**
     * Looks up zzbs by bdcqzh for each returned record.
     */
    @Autowired
    DzzzService dzzzService;

    /**
     * Reads kssj, jssj, type, size, page and isdy from the caller's map. Returns only code "0007"
     * or "0056" on failure, otherwise code "0000" plus the data map.
     */
    @Override
    public Map ghxxcx(HashMap map) {
        // The same xzqydm is used for every zzbs lookup in the loop below.
        String xzqydm = Constants.register_dwdm;
        Map resultMap = new HashMap();

        Map headMap = new HashMap();
        headMap.put("regionCode", "");
        headMap.put("orgid", "");

        // 查询条件
        Map dataMap = new HashMap();
        // The caller's keys are renamed to the endpoint's field names: kssj to bjksrq, type to
        // cxlx and jssj to bjjsrq.
        dataMap.put("bjksrq", map.get("kssj"));
        dataMap.put("cxlx", map.get("type"));
        dataMap.put("bjjsrq", map.get("jssj"));

        Map pageMap = new HashMap();
        pageMap.put("pageSize", map.get("size"));
        pageMap.put("pageNumber", map.get("page"));

        // fastjson serializes this into a body of the form
        // {"head":{...},"pageInfo":{...},"data":{...}}.
        Map allMap = new HashMap();
        allMap.put("head", headMap);
        allMap.put("pageInfo", pageMap);
        allMap.put("data", dataMap);

        String url = "";
        String result = "";
        // 测试模式下使用本地模拟数据
        if (StringUtils.equals("true",AppConfig.getProperty("whole.test.data"))) {
            result = "{\"head\":{\"regionCode\":\"\",\"orgid\":\"\",\"statusCode\":\"0000\",\"msg\":\"\"},\"data\":{\"page\":\"1\",\"itemSize\":\"1 \",\"total\":\"1\",\"pageSize\":\"999\",\"records\":\"1\",\"cxnr\":[{\"bdcqzh\":\"房权证合产字第0000000000号\",\"bjrq\":\"\",\"zl\":\"示例区示例路1号示例小区1幢101 \",\"buyername\":\"赵六\",\"buyerzjh\":\"000000199001010004\",\"buyerlxdh\":\"13800000004\",\"sellername\":\"孙七\",\"jzmj\":\"1\",\"ybdcqzh\":\"1\",\"hh\":\"1\",\"sellerzjh\":\"000000199001010005\",\"sellerlxdh\":\"13800000005\"},{\"bdcqzh\":\"房权证合产字第0000000000号\",\"bjrq\":\"\",\"zl\":\"示例区示例路1号示例小区1幢101 \",\"buyername\":\"78.5\",\"buyerzjh\":\"1\",\"buyerlxdh\":\"\",\"sellername\":\"1\",\"jzmj\":\"1\",\"ybdcqzh\":\"1\",\"hh\":\"1\",\"sellerzjh\":\"\",\"sellerlxdh\":\"\"},{\"bdcqzh\":\"房权证合产字第0000000000号\",\"bjrq\":\"\",\"zl\":\"示例区示例路1号示例小区1幢101 \",\"buyername\":\"78.5\",\"buyerzjh\":\"1\",\"buyerlxdh\":\"\",\"sellername\":\"1\",\"jzmj\":\"1\",\"ybdcqzh\":\"1\",\"hh\":\"1\",\"sellerzjh\":\"\",\"sellerlxdh\":\"\"},{\"bdcqzh\":\"房权证合产字第0000000000号\",\"bjrq\":\"\",\"zl\":\"示例区示例路1号示例小区1幢101 \",\"buyername\":\"78.5\",\"buyerzjh\":\"1\",\"buyerlxdh\":\"\",\"sellername\":\"1\",\"jzmj\":\"1\",\"ybdcqzh\":\"1\",\"hh\":\"1\",\"sellerzjh\":\"\",\"sellerlxdh\":\"\"}]}}";
        } else {
            // The URL and the token key may both contain placeholders, which are resolved only
            // when the value is not blank.
            url = AppConfig.getProperty("wwsq.query.ghxxcx.url");
            String tokenKey = AppConfig.getProperty("wwsq.query.ghxxcx.token.key");
            if(StringUtils.isNotBlank(url)) {
                url = AppConfig.getPlaceholderValue(url);
            }

            if(StringUtils.isNotBlank(tokenKey)) {
                tokenKey = AppConfig.getPlaceholderValue(tokenKey);
            }

            // The token is concatenated directly onto the trimmed URL, so the configured URL must
            // be written so that the token text can follow it as-is.
            String accessToken = tokenModelService.getRealestateAccessToken(tokenKey);
            result = publicModelService.httpClientPost(JSON.toJSONString(allMap), null, url.trim() + accessToken, null, null);
        }

        // 解析结果值
        if(!PublicUtil.isJson(result)){
            resultMap.put("code","0007");
            return resultMap;
        }
        JSONObject resultObj = JSON.parseObject(result);

        JSONObject headObj = resultObj.getJSONObject("head");
        // A head statusCode other than "0000" ends the call with code 0056 and no data key.
        if (!StringUtils.equals("0000", headObj.getString("statusCode"))) {
            resultMap.put("code", "0056");
            return resultMap;
        }

        JSONObject dataObj = resultObj.getJSONObject("data");
        // The data object is round-tripped into a Map so its cxnr records can be edited in place.
        // An empty data object skips the loop but still returns code 0000.
        Map resultDataMap = JSON.parseObject(JSON.toJSONString(dataObj),Map.class);
        if (resultDataMap.size() > 0) {
            //格式化接口返回的时间参数
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date = null;
            List<Map> list = (List<Map>)resultDataMap.get("cxnr");
            for(Map flag : list){
                String bjrq = flag.get("bjrq").toString();
                // A blank bjrq is left unchanged.
                if(StringUtils.isNotBlank(bjrq)){
                    date = new Date(new Long(bjrq));
                    String format = simpleDateFormat.format(date);
                    flag.put("bjrq",format);
                }

                String bdcqzh = MapUtils.getString(flag,"bdcqzh");
                String zzbs = "";
                logger.info("开始查询zzbs=="+ JSON.toJSONString(map));
                logger.info("开始查询zzbs--bdcqzh{}---xzqydm{}",bdcqzh,xzqydm);
                // Every record receives a zzbs key. It stays empty when isdy is "true", when the
                // lookup returns null or empty data, and otherwise holds the first data entry's
                // zzbs.
                if (!StringUtils.equals(MapUtils.getString(map,"isdy"),"true")) {
                    ResponseDzzzxxEntity responseDzzzxxEntityList = dzzzService.getDzzzxxByBdcqzh(bdcqzh,xzqydm);
                    if(responseDzzzxxEntityList != null){
                        if(CollectionUtils.isNotEmpty(responseDzzzxxEntityList.getData())){
                            zzbs=  responseDzzzxxEntityList.getData().get(0).getZzbs();
                        }
                    }
                }
                flag.put("zzbs",zzbs);
            }
        }
        resultMap.put("code","0000");
        resultMap.put("data",resultDataMap);
        return resultMap;
    }


    /**
     * PDF打印方法
     */
    @Override
    public ResponseEntity<byte[]> pdfExport(HashMap hashMap) {
        // Uses the default template name unless the register_dwdm branch below selects another
        // one.
        String ftlName = "transInfo.ftl";
        String zm ="联办单";

        // This mutates the caller's map. With isdy set to "true", ghxxcx skips the per-record zzbs
        // lookups, which the PDF does not need.
        hashMap.put("isdy","true");
        Map qsxxNt = this.ghxxcx(hashMap);
        String json = JSON.toJSONString(qsxxNt);
        logger.info("打印数据为=="+json);
        Map root = (Map) qsxxNt.get("data");
        // A failed query has no data entry, so the method answers 500 with no body.
        if (root == null) {
            logger.error("pdfExport查询失败,code==" + MapUtils.getString(qsxxNt, "code"));
            return new ResponseEntity<byte[]>(HttpStatus.INTERNAL_SERVER_ERROR);
        }
        // type and xzqydm are extra values passed to the template alongside the records.
        root.put("type",MapUtils.getString(hashMap,"type"));
        root.put("xzqydm",Constants.register_dwdm);
        //测试数据
        if(StringUtils.equals("true",Constants.WHOLE_TEST_DATA)){
            json = "{\"code\":\"0000\",\"data\":{\"total\":1,\"cxnr\":[{\"hh\":\"444\",\"buyerlxdh\":\"13800000001\",\"zzbs\":\"\",\"bjrq\":\"2022-12-07\",\"ybdcqzh\":\"黑(2016)大庆市不动产权第0000001号\",\"buyerzjh\":\"000000199001010001\",\"zl\":\"示例区示例小区1-1-1-101\",\"bdcqzh\":\"黑(2022)大庆市不动产权第0000002号\",\"sellername\":\"李四,王五\",\"sellerzjh\":\"000000199001010002,000000199001010003\",\"buyername\":\"张三\",\"sellerlxdh\":\"13800000002,13800000003\",\"jzmj\":51.59}],\"pageSize\":999999999,\"itemSize\":1,\"page\":1}}";

            Map map = new HashMap();
            map = JSON.parseObject(json, Map.class);
            ftlName = "transInfo.ftl";
            root = (Map)map.get("data");
            root.put("type",MapUtils.getString(hashMap,"type"));
            root.put("xzqydm","230700");
        }
        // 处理ftl中需要分割的数据
        Map<String, String> map = null;
        // Records are reformatted only when cxnr is non-empty. Because each record map is changed
        // in place, root carries the new values to the template.
        if(root.get("cxnr") != null && ((List)root.get("cxnr")).size() > 0){
            // When register_dwdm is 230600, the transInfo_dq.ftl template and a 1-based index are
            // used. The comma-separated seller fields are split so that each entry ends with
            // <br/>. For example, sellername "A,B" becomes
            // zdzfchh("A",8)+"<br/>"+zdzfchh("B",8)+"<br/>".
            if(StringUtils.equals(Constants.register_dwdm,"230600")){
                ftlName = "transInfo_dq.ftl";
                int index = 1;
                for (Object flag : (List)root.get("cxnr")) {
                    map = new HashMap<>();
                    map = (Map)flag;
                    // sellername, sellerzjh and sellerlxdh must be present in every record,
                    // because split is called directly on the string that MapUtils.getString
                    // returns.
                    List<String> sellernameList = Arrays.asList(MapUtils.getString(map,"sellername").split(","));
                    StringBuilder sellername = new StringBuilder();
                    if(CollectionUtils.isNotEmpty(sellernameList)){
                        for(String str:sellernameList){
                            sellername.append(PdfCreateUtils.zdzfchh(str,8)).append("<br/>");
                        }
                    }
                    List<String> sellerzjhList = Arrays.asList(MapUtils.getString(map,"sellerzjh").split(","));
                    StringBuilder sellerzjh = new StringBuilder();
                    if(CollectionUtils.isNotEmpty(sellerzjhList)){
                        for(String str:sellerzjhList){
                            sellerzjh.append(PdfCreateUtils.zdzfchh(str,10)).append("<br/>");
                        }
                    }
                    // Phone numbers are split and joined with <br/> but are not passed through
                    // zdzfchh.
                    List<String> sellerlxdhList = Arrays.asList(MapUtils.getString(map,"sellerlxdh").split(","));
                    StringBuilder sellerlxdh = new StringBuilder();
                    if(CollectionUtils.isNotEmpty(sellerlxdhList)){
                        for(String str:sellerlxdhList){
                            sellerlxdh.append(str).append("<br/>");
                        }
                    }
                    // The index is stored as a string and increases by one per record, giving 1,
                    // 2, 3 in cxnr order.
                    map.put("index",String.valueOf(index));
                    map.put("buyername",PdfCreateUtils.zdzfchh(MapUtils.getString(map,"buyername"),4));
                    map.put("buyerzjh",PdfCreateUtils.zdzfchh(MapUtils.getString(map,"buyerzjh"),10));
                    // Rewriting buyerlxdh converts its value to a String without otherwise
                    // changing it.
                    map.put("buyerlxdh",MapUtils.getString(map,"buyerlxdh"));
                    map.put("sellername",sellername.toString());
                    map.put("sellerzjh",sellerzjh.toString());
                    map.put("sellerlxdh",sellerlxdh.toString());
                    map.put("zl",PdfCreateUtils.zdzfchh(MapUtils.getString(map,"zl"),6));
                    map.put("jzmj",PdfCreateUtils.zdzfchh(MapUtils.getString(map,"jzmj"),10));
                    map.put("bdcqzh",PdfCreateUtils.zdzfchh(MapUtils.getString(map,"bdcqzh"),7));
                    map.put("ybdcqzh",PdfCreateUtils.zdzfchh(MapUtils.getString(map,"ybdcqzh"),7));
                    map.put("hh",PdfCreateUtils.zdzfchh(MapUtils.getString(map,"hh"),5));
                    index ++;
                }
            }else{
                // For other registers, the default template is kept, no index is added, and
                // nothing is split. Raw values go to zdzfchh with their own per-field numbers, and
                // jzmj, ybdcqzh and hh are left untouched.
                for (Object flag : (List)root.get("cxnr")) {
                    map = new HashMap<>();
                    map = (Map)flag;

                    map.put("buyername",PdfCreateUtils.zdzfchh(map.get("buyername"),5));
                    map.put("buyerzjh",PdfCreateUtils.zdzfchh(map.get("buyerzjh"),10));
                    map.put("buyerlxdh",PdfCreateUtils.zdzfchh(map.get("buyerlxdh"),10));
                    map.put("sellername",PdfCreateUtils.zdzfchh(map.get("sellername"),5));
                    map.put("sellerzjh",PdfCreateUtils.zdzfchh(map.get("sellerzjh"),10));
                    map.put("sellerlxdh",PdfCreateUtils.zdzfchh(map.get("sellerlxdh"),10));
                    map.put("zl",PdfCreateUtils.zdzfchh(map.get("zl"),5));
                    map.put("bdcqzh",PdfCreateUtils.zdzfchh(map.get("bdcqzh"),5));
                }
            }
        }

        //印章图片处理
        HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
        String qzImagePath = "";
        // same_dwdm_enum_hh is checked with a substring contains on register_dwdm. Registers that
        // match use dbty_dacx_image_qz_url when it is set. Otherwise only 230600 gets DQ_GHXX_QZ,
        // and every other case keeps an empty path.
        if (StringUtils.isNotBlank(Constants.same_dwdm_enum_hh) && Constants.same_dwdm_enum_hh.contains(Constants.register_dwdm)) {
            if (StringUtils.isNotBlank(Constants.dbty_dacx_image_qz_url)) {
                qzImagePath = Constants.dbty_dacx_image_qz_url;
                logger.info("******东北统一版本图片签章地址******" + qzImagePath);
            } else {
                logger.info("******东北统一版本未设置图片签章地址******");
            }
        } else {
            if (StringUtils.equals(Constants.register_dwdm, "230600")) {
                qzImagePath = Constants.DQ_GHXX_QZ;
                logger.info("大庆pdf的qzImgSrc==" + qzImagePath);
            }
        }
        String regex = "[a-zA-z]+://[^\\s]*";
        Pattern pat = Pattern.compile(regex.trim());
        Matcher mat = pat.matcher(qzImagePath.trim());
        if (mat.matches()) {
            root.put("qzImgSrc", qzImagePath);
        } else {
            root.put("qzImgSrc", "file:\\" + qzImagePath);
        }

        HttpHeaders headers = new HttpHeaders();
        // The area property is passed to the template as configured, including null when it is
        // unset.
        String area = AppConfig.getProperty("sqxx.sqs.pdf.up.print.area");
        logger.info("sqxx.sqs.pdf.up.print.area==" + area);
        root.put("area", area);
        // The same formatted day is used both in the template and in the file name.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");

        String date = sdf.format(new Date());
        root.put("date", date);
        logger.info("pdfExport打印数据为==" + JSON.toJSONString(root));
        logger.info("pdfExport打印模板为==" + ftlName);
        byte[] bytes = PDFExportUtil.createPDF(request, ftlName, root);
        String fileName = "";
        try {
            // URL-encoding as UTF-8 keeps the Chinese name intact in the header. Java guarantees
            // UTF-8 support, so the raw-name fallback does not run in practice.
            fileName = URLEncoder.encode(zm + date + ".pdf", "utf-8");
        } catch (UnsupportedEncodingException e) {
            fileName = zm + date + ".pdf";
        }
        // The PDF is served as an attachment with content type application/pdf and status 200.
        headers.setContentDispositionFormData("attachment", fileName);
        headers.setContentType(MediaType.APPLICATION_PDF);
        return new ResponseEntity<byte[]>(bytes, headers, HttpStatus.OK);

    }
}
