/*
 * Serves a cascade of lookups over the nested map from Singleton.getCityMap(): city, then county,
 * then djlx, then sqlx, then a stored file path. Each getResource endpoint converts the request's
 * data into a HashMap and uses its keys to walk down that map. It puts the keys of the next level
 * (or, for the last step, a file's text) into a ModelAndView under "result" with a fixed view
 * name. It returns code "0000", or "0001" when required keys are blank or a level is missing. A
 * separate endpoint reads a JSON file from a fixed local path and returns its base64 content as a
 * PDF download, or the raw text.
 */
package cn.syvatec.estateplat.olcommon.controller;

import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.singleton.Singleton;
import cn.syvatec.estateplat.olcommon.util.JsonUtils;
import cn.syvatec.estateplat.olcommon.util.PdfAndBase64ConvertUtil;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.RequestMainEntity;
import cn.syvatec.estateplat.register.common.entity.ResponseEntity.Main.ResponseMainEntity;
import cn.syvatec.estateplat.register.common.entity.dj3.response.ResponseDj3DzzzXzDataEntity;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.swagger.annotations.ApiOperation;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

import springfox.documentation.annotations.ApiIgnore;

@Controller
@RequestMapping(value = "/api")
@ApiIgnore
public class CityController {

    Logger logger = Logger.getLogger(CityController.class);

    /**
     * Model key shared by every getResource endpoint, so views find their list or map under the
     * same name.
     */
    private static final String RESULT = "result";

    @Autowired
    PublicModelService publicModelService;

    Singleton singleton = Singleton.getInstance();

    /**
     * Fetched once when the controller instance is built. Levels are city → county → djlx → sqlx →
     * file path relative to the properties folder. As LinkedHashMaps, they keep insertion order,
     * so every list below comes out in that order.
     */
    LinkedHashMap<String, LinkedHashMap<String, LinkedHashMap<String, LinkedHashMap<String, String>>>> resultCity = Singleton.getCityMap();

    private static final String COUNTY = "county";

    /**
     * Ignores the request body and lists every top-level key of resultCity.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/cityModel/web/getResource/city")
    public ResponseMainEntity<ModelAndView> getBjjdCity(@RequestBody RequestMainEntity requestMainEntity) {

        // No branch changes this code, so an empty map still yields "0000" with an empty list.
        String code = "0000";
        ModelAndView modelAndView = new ModelAndView();
        //市
        Iterator<Map.Entry<String, LinkedHashMap<String, LinkedHashMap<String, LinkedHashMap<String, String>>>>> entries = resultCity.entrySet().iterator();
        List<String> cityLst = new ArrayList<String>();
        while (entries.hasNext()) {
            Map.Entry<String, LinkedHashMap<String, LinkedHashMap<String, LinkedHashMap<String, String>>>> entry = entries.next();
            String city = entry.getKey();
            cityLst.add(city);
        }
        modelAndView.addObject(RESULT, cityLst);
        modelAndView.setViewName("allcity");
        return new ResponseMainEntity(code, modelAndView);
    }

    /**
     * Reads the JSON file at jsonPath and expects head.status "0" plus a data object whose content
     * field holds base64 PDF text. Any other shape becomes a plain-text reply.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/testYcJson")
    public ResponseEntity getBjjdCity2() {


        String code = "0000";
        ModelAndView modelAndView = new ModelAndView();
        StringBuffer basePdf = null;
        // basePdf is non-null from here on, so the later check depends only on errorMsg being
        // empty.
        basePdf = new StringBuffer();
        HttpHeaders headers = new HttpHeaders();
        String fileName = "111.pdf";
        String jsonPath = "E:/nt_dzzzxz.json";
        String resultZzxxXz = JsonUtils.readJsonFile(jsonPath);
        StringBuffer errorMsg = new StringBuffer();
        // Each of the three failure branches appends the whole file text to errorMsg, which then
        // becomes the response body.
        if (PublicUtil.isJson(resultZzxxXz)) {
            JSONObject jsonObject = JSON.parseObject(resultZzxxXz);
            // head must be an object, data must be present, and status must equal the string "0";
            // a numeric or missing status fails the string comparison.
            if (jsonObject.getJSONObject("head") != null && jsonObject.get("data") != null && StringUtils.equals("0", jsonObject.getJSONObject("head").getString("status"))) {
                Object listArray = jsonObject.get("data");
                // Only an object in data is accepted; an array or scalar goes to the error branch.
                if (listArray instanceof JSONObject) {

                    ResponseDj3DzzzXzDataEntity dzzzXzDataEntity = JSON.parseObject(listArray.toString(), ResponseDj3DzzzXzDataEntity.class);

                    basePdf = new StringBuffer();
                    basePdf.append(dzzzXzDataEntity.getContent());

                } else {
                    errorMsg.append(resultZzxxXz);
                }
            } else {
                errorMsg.append(resultZzxxXz);
            }
        } else {
            errorMsg.append(resultZzxxXz);
        }

        if (basePdf != null && errorMsg.length() == 0) {
            // Decodes the collected base64 text into PDF bytes, also passing fileName to the
            // utility.
            byte[] pdfByte = PdfAndBase64ConvertUtil.base64StringToPDFToDownLoad(basePdf.toString(), fileName);
            // Marks the body as an attachment named 111.pdf, so a browser saves it instead of
            // showing it inline.
            headers.setContentDispositionFormData("attachment", fileName);
            headers.setContentType(MediaType.APPLICATION_PDF);

            return new ResponseEntity(pdfByte, headers, HttpStatus.OK);
        } else {
            // Failures still answer 200 OK; the caller must tell PDF bytes from error text by the
            // body or content type.
            return new ResponseEntity(errorMsg.toString(), headers, HttpStatus.OK);
        }


    }

    /**
     * 获取各区县的页面v2版
     */
    @ResponseBody
    @RequestMapping(value = "/v2/cityModel/web/getResource/county")
    @ApiOperation(value = "获取各区县的页面v2版", httpMethod = "POST", response = ResponseMainEntity.class, notes = "获取各区县的页面v2版")
    public ResponseMainEntity<ModelAndView> getBjjdCounty(@RequestBody RequestMainEntity requestMainEntity) {

        // Needs a non-blank "city" in data and lists that city's county keys. If city is blank or
        // missing, the code is "0001" and an empty list goes to the "allcounty" view.
        String code = "0000";
        ModelAndView modelAndView = new ModelAndView();
        List<String> countyLst = new ArrayList<String>();
        // data is rebuilt as a raw HashMap, so the lookups below use its values as plain Objects.
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        // formatEmptyValue runs before isNotBlank, so absent or blank values count as missing.
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("city")))) {
            String city = hashMap.get("city").toString();

            Iterator<Map.Entry<String, LinkedHashMap<String, LinkedHashMap<String, String>>>> entries = resultCity.get(city).entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry<String, LinkedHashMap<String, LinkedHashMap<String, String>>> entry = entries.next();
                String county = entry.getKey();
                countyLst.add(county);
            }
        } else {
            code = "0001";
        }
        modelAndView.addObject(RESULT, countyLst);
        modelAndView.setViewName("allcounty");
        return new ResponseMainEntity(code, modelAndView);
    }


    /**
     * Needs non-blank "city" and "county" and lists the djlx keys under them. The view is
     * "alldjlx".
     */
    @ResponseBody
    @RequestMapping(value = "/v2/cityModel/web/getResource/djlx")
    public ResponseMainEntity<ModelAndView> getBjjdDjlx(@RequestBody RequestMainEntity requestMainEntity) {

        String code = "0000";
        ModelAndView modelAndView = new ModelAndView();
        //登记类型
        List<String> djlxLst = new ArrayList<String>();
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("city")))
                && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("county")))) {
            // LinkedHashMap.get takes an Object, so the String values from the request match the
            // stored String keys by equals.
            Iterator<Map.Entry<String, LinkedHashMap<String, String>>> entries = resultCity.get(hashMap.get("city")).get(hashMap.get("county")).entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry<String, LinkedHashMap<String, String>> entry = entries.next();
                String djlx = entry.getKey();
                djlxLst.add(djlx);
            }
        } else {
            code = "0001";
        }
        modelAndView.addObject(RESULT, djlxLst);
        modelAndView.setViewName("alldjlx");
        return new ResponseMainEntity(code, modelAndView);
    }

    /**
     * 无锡的登记类型，使用单独的视图
     */
    @RequestMapping(value = "/v2/cityModel/web/getResource/wuxidjlx")
    public ResponseMainEntity<ModelAndView> getWuxiDjlx(@RequestBody RequestMainEntity requestMainEntity) {

        // Same lookup as getBjjdDjlx but renders "wuxidjlx". Unlike the other endpoints here it
        // has no @ResponseBody, so Spring does not write its return value as the response body the
        // way they do.
        String code = "0000";
        ModelAndView modelAndView = new ModelAndView();
        //登记类型
        List<String> djlxLst = new ArrayList<String>();
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("city")))
                && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("county")))) {
            Iterator<Map.Entry<String, LinkedHashMap<String, String>>> entries = resultCity.get(hashMap.get("city")).get(hashMap.get("county")).entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry<String, LinkedHashMap<String, String>> entry = entries.next();
                String djlx = entry.getKey();
                djlxLst.add(djlx);
            }
        } else {
            code = "0001";
        }
        modelAndView.addObject(RESULT, djlxLst);
        modelAndView.setViewName("wuxidjlx");
        return new ResponseMainEntity(code, modelAndView);
    }

    @ResponseBody
    @RequestMapping(value = "/v2/cityModel/web/getResource/sqlx")
    public ResponseMainEntity<ModelAndView> getBjjdSqlx(@RequestBody RequestMainEntity requestMainEntity) {
        // Lists sqlx keys under city, county and djlx. Only city and county are checked for
        // blanks, so a missing djlx reaches the null check below.
        String code = "0000";
        ModelAndView modelAndView = new ModelAndView();
        //申请类型
        List<String> sqlxLst = new ArrayList<String>();
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("city")))
                && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("county")))) {
            // Example: with city and county valid but no "djlx" in data, get(null) finds no entry,
            // sqlxMap is null and the code becomes "0001".
            LinkedHashMap<String, String> sqlxMap = resultCity.get(hashMap.get("city")).get(hashMap.get("county")).get(hashMap.get("djlx"));
            if (sqlxMap != null) {
                Iterator<Map.Entry<String, String>> entries = sqlxMap.entrySet().iterator();
                while (entries.hasNext()) {
                    Map.Entry<String, String> entry = entries.next();
                    String sqlx = entry.getKey();
                    sqlxLst.add(sqlx);
                }
            } else {
                code = "0001";
            }
        } else {
            code = "0001";
        }
        modelAndView.addObject(RESULT, sqlxLst);
        modelAndView.setViewName("allsqlx");
        return new ResponseMainEntity(code, modelAndView);
    }

    /**
     * Needs non-blank city, county and sqlx, and uses djlx only inside the lookup. It reads the
     * text file stored for that sqlx and returns it with its path and the sqlx name in a map under
     * the "allfile" view.
     */
    @ResponseBody
    @RequestMapping(value = "/v2/cityModel/web/getResource/file")
    public ResponseMainEntity<ModelAndView> getBjjdFile(@RequestBody RequestMainEntity requestMainEntity) {
        String code = "0000";
        ModelAndView modelAndView = new ModelAndView();
        Map<String, Object> filemap = new HashMap<String, Object>();
        HashMap hashMap = PublicUtil.getBeanByJsonObj(requestMainEntity.getData(), HashMap.class);
        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("city")))
                && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("county")))
                && StringUtils.isNotBlank(CommonUtil.formatEmptyValue(hashMap.get("sqlx")))) {
            // sqlx is read with toString; the check above makes sure the request carries it.
            String sqlx = hashMap.get("sqlx").toString();

            LinkedHashMap<String, String> sqlxMap = resultCity.get(hashMap.get("city")).get(hashMap.get("county")).get(hashMap.get("djlx"));
            // filepath is null when the djlx level has no entry or sqlx is not one of its keys.
            String filepath = sqlxMap == null ? null : sqlxMap.get(sqlx);

            // The path is relative to the catalina.home system property, e.g. home + "/properties/" + the stored path.
            String path = System.getProperty("catalina.home") + File.separator + "properties" + File.separator + filepath;
            // Files are decoded as GBK; a file saved in another encoding will come out garbled.
            String encoding = "GBK";
            StringBuilder sb = new StringBuilder();
            File file = new File(path);
            InputStreamReader read = null;
            BufferedReader bufferedReader = null;
            try {
                read = new InputStreamReader(new FileInputStream(file), encoding);
                bufferedReader = new BufferedReader(read);
                String lineTxt;
                // readLine drops line terminators, so lines are joined with nothing between them:
                // "a", then "b", gives "ab".
                while ((lineTxt = bufferedReader.readLine()) != null) {
                    sb.append(lineTxt);
                }
                // The returned path always uses backslashes, whatever the platform separator used
                // to open the file.
                filemap.put("sqlxPath", "\\properties\\" + filepath);
                // The StringBuilder itself goes into the map, not a String copy.
                filemap.put("text", sb);
                filemap.put("sqlx", sqlx);
            } catch (IOException e) {
                logger.error("读取文件错误", e);
            } finally {

                // Each close sits in its own try, so a failure closing the reader is logged and
                // the BufferedReader close still runs.
                if (read != null) {
                    try {
                        read.close();
                    } catch (Exception e) {
                        logger.error("关闭流异常", e);
                    }
                }
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (Exception e) {
                        logger.error("关闭流异常", e);
                    }
                }
            }
        } else {
            code = "0001";
        }
        modelAndView.addObject(RESULT, filemap);
        modelAndView.setViewName("allfile");
        return new ResponseMainEntity(code, modelAndView);

    }

}
