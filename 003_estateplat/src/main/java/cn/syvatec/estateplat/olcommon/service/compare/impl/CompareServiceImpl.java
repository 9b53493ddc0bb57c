/*
 * Calls two identity services. compare copies an uploaded image into its own temporary directory,
 * posts it with appId, sign, name and idCard as a multipart form to a caller-given URL, returns
 * the response's "data" field, and then deletes the copy and its directory. idcardInfo fetches ID
 * card details from the mk.idcardInfo URL. On success it writes both side images to disk and
 * registers each as an attachment through saveFjxx, reporting "0000", and otherwise "0056".
 */
package cn.syvatec.estateplat.olcommon.service.compare.impl;

import cn.syvatec.estateplat.olcommon.entity.Fjxm;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.compare.CompareService;
import cn.syvatec.estateplat.olcommon.service.core.FjService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.PdfAndBase64ConvertUtil;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.Fjxx;
import cn.syvatec.estateplat.register.common.util.DateUtils;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.FileSystemResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.multipart.MultipartFile;

/**
 * 摩科比对服务 实现
 */
@Service
public class CompareServiceImpl implements CompareService {

    Logger logger = Logger.getLogger(CompareServiceImpl.class);

    @Autowired
    PublicModelService publicModelService;

    @Autowired
    FjService fjService;

    @Autowired
    UserService userService;

    @Override
    public String compare(String url, MultipartFile file, String appId, String sign, String name, String idCard) {
        // LinkedMultiValueMap keeps the parts in insertion order, and the file part is a
        // FileSystemResource, so RestTemplate sends it as a file part with its file name.
        MultiValueMap<String, Object> bodyMap = new LinkedMultiValueMap<>();
        File inputFile = convert(file);
        bodyMap.add("file", new FileSystemResource(inputFile));
        bodyMap.add("appId", appId);
        bodyMap.add("sign", sign);
        bodyMap.add("name", name);
        bodyMap.add("idCard", idCard);
        HttpHeaders headers = new HttpHeaders();
        headers.add("accept", "*/*");
        headers.add("connection", "Keep-Alive");
        headers.add("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
        headers.add("Accept-Charset","utf-8");
        headers.add("Content-Type","application/json; charset=utf-8");
        // setContentType replaces the JSON Content-Type added just above, so the request goes out
        // as multipart/form-data, which a form with a file part needs.
        headers.setContentType(MediaType.MULTIPART_FORM_DATA);
        HttpEntity<MultiValueMap<String, Object>> requestEntity = new HttpEntity<>(bodyMap, headers);
        RestTemplate restTemplate = new RestTemplate();
        ResponseEntity<String> response = restTemplate.exchange(url, HttpMethod.POST, requestEntity,
                String.class);
        // A null body parses to null and MapUtils.getString then returns null, so the caller gets
        // null when the response has no body or no data field.
        Map body = JSON.parseObject(response.getBody(), Map.class);
        String data = MapUtils.getString(body,"data");
        logger.info("摩科接口返回数据----------" + JSON.toJSONString(response));
        // Deleting the file first lets the parent directory, which convert created just for this
        // upload, be removed, since File.delete removes only empty directories.
        if (inputFile.exists()) {
            inputFile.delete();
        }
        inputFile.getParentFile().delete();
        return data;
    }

    @Override
    public Map idcardInfo() {
        Map resultMap = new HashMap();
        String code = "0000";
        String url = AppConfig.getProperty("mk.idcardInfo");
        String result = "";
        // When the whole-test-data switch is "true", a fixed sample response replaces the HTTP
        // call, so no configured URL is needed.
        if(StringUtils.equals(Constants.WHOLE_TEST_DATA,"true")){
            result = "{\"code\":\"0\",\"message\":\"ok\",\"IDCardInfo\":{\"name\":\"张XX\",\"sex\":\"女\",\"birthday\":\"1963.03.08.\",\"address\":\"江苏省泰兴市\",\"cardID\":\"321283XXXXXXXXXXXX\",\"nation\":\"汉\",\"validStart\":\"2018.03.12\",\"validEnd\":\"长期\",\"dpart\":\"泰兴市公安局\",\"headImageBase64\":\"身份证头像图片\",\"frontImageBase64\":\"身份证反面图片（人像侧）\",\"backImageBase64\":\"身份证正面图片（国徽侧）\",\"mergeImageBase64\":\"\",\"mergePdfBase64\":\"\"}}";
        }else {
            result = publicModelService.httpClientGet(null, url, "", "");
        }
        // A reply that is not JSON yields code 0056 with no msg entry.
        if (PublicUtil.isJson(result)) {
            JSONObject jsonObject = JSONObject.parseObject(result);
            // Remote code "0" means success; any other code maps to 0056, with the reply's data
            // field passed through as msg.
            if(!StringUtils.equals("0", jsonObject.getString("code"))){
                resultMap.put("code", "0056");
                resultMap.put("msg", jsonObject.get("data"));
            }else {
                // The images are saved before the map is returned, so an exception while writing
                // files or records propagates out of idcardInfo instead of producing a 0056
                // result.
                Map idCardInfo = (Map) jsonObject.get("IDCardInfo");
                saveFjImage(idCardInfo);
                resultMap.put("code", "0000");
                resultMap.put("IDCardInfo", idCardInfo);
            }
        } else {
            resultMap.put("code", "0056");
        }

        return resultMap;
    }

    /**
     * Writes the upload into a new directory under java.io.tmpdir; IO errors are printed and the file is
     * still returned, possibly empty.
     */
    public static File convert(MultipartFile file) {
        // A fresh generated directory for each upload keeps uploads with equal names from
        // overwriting each other and lets compare delete the directory afterwards.
        File dir = new File(System.getProperty("java.io.tmpdir"), UUIDGenerator.generate());
        dir.mkdirs();
        File convFile = new File(dir, fileNameOnly(file.getOriginalFilename()));
        try {
            convFile.createNewFile();
            try (FileOutputStream fos = new FileOutputStream(convFile)) {
                fos.write(file.getBytes());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return convFile;
    }

    private static String fileNameOnly(String originalFilename) {
        String name = originalFilename == null ? "" : originalFilename;
        // Keeps only the text after the last '/' or '\', so "a/../b.jpg" becomes "b.jpg" and the
        // file lands in the generated temporary directory.
        name = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
        // A name that is blank, ".", ".." or empty after stripping, as with "uploads/", is
        // replaced by a generated one, so the result is a plain file name.
        if (StringUtils.isBlank(name) || ".".equals(name) || "..".equals(name)) {
            name = UUIDGenerator.generate();
        }
        return name;
    }

    private void saveFjImage(Map map) {
        logger.info("------------------开始保存身份证图片-------------------");
        String qlrmc = MapUtils.getString(map, "name");
        String frontImageBase64 = MapUtils.getString(map, "frontImageBase64");
        String backImageBase64 = MapUtils.getString(map, "backImageBase64");
        String date = DateUtils.getNowDate();
        // The same relative path is used for the files on disk and as the filepath stored on the
        // attachment records, so each record names the directory its image is written into.
        String filepath = FilePathUtil.addDateDirectoriesToFilePath("fileCenter" + File.separator + "images" + File.separator + qlrmc + File.separator + date, "fileCenter");
        File parentPath;
        // The base directory is upload.path when configured, and otherwise egov-home/bdc/data
        // under catalina.home.
        String uploadPath = CommonUtil.formatEmptyValue(AppConfig.getProperty("upload.path"));
        if (StringUtils.isNotBlank(uploadPath)) {
            parentPath = new File(uploadPath + File.separator + filepath);
        } else {
            parentPath = new File(System.getProperty("catalina.home") + "/egov-home/bdc/data/" + filepath);
        }
        if (!parentPath.exists()) {
            parentPath.mkdirs();
        }
        String path = parentPath + File.separator + "";
        byte[] pdfByte = null;
        // frontImageBase64 is stored as 身份证反面图片.jpg and backImageBase64 as 身份证正面图片.jpg, matching
        // the sample response, where front is the portrait side and back the emblem side.
        pdfByte = PdfAndBase64ConvertUtil.base64StringToPDFToDownLoad(frontImageBase64, "身份证反面图片.jpg");
        PublicUtil.decoderByteFile(pdfByte, path + "身份证反面图片.jpg", path);
        pdfByte = PdfAndBase64ConvertUtil.base64StringToPDFToDownLoad(backImageBase64, "身份证正面图片.jpg");
        PublicUtil.decoderByteFile(pdfByte, path + "身份证正面图片.jpg", path);
        // One attachment record is registered for each image, using the relative path rather than
        // the absolute one.
        saveFjxx(filepath,"身份证反面图片.jpg" );
        saveFjxx(filepath,"身份证正面图片.jpg" );
    }

    private void saveFjxx(String filepath,String fjmc) {
        HashMap fjxxMap = new HashMap();
        fjxxMap.put("filepath", filepath);
        fjxxMap.put("fjmc", fjmc);
        // The lookup is by path plus attachment name, so a second call for the same name and the
        // same computed path reuses the existing records instead of adding duplicates.
        List<Fjxx> fjxxList = fjService.getFjxxByMap(fjxxMap);
        //如果不存在，则新建一条(附件类型 身份证图片：20 )

        if(CollectionUtils.isEmpty(fjxxList)){
            Fjxm fjxm = new Fjxm();
            // Both records get attachment type 20. The Fjxm is saved first, and its generated xmid
            // links the Fjxx to it.
            String xmid = PublicUtil.hex32();
            fjxm.setXmid(xmid);
            fjxm.setClfs("2");
            fjxm.setClys("2");
            fjxm.setCllx("");
            fjxm.setFjlx("20");
            fjService.saveFjxm(fjxm);

            Fjxx fjxx = new Fjxx();
            fjxx.setXmid(fjxm.getXmid());
            fjxx.setCreateDate(new Date());
            fjxx.setFjmc(fjmc);
            fjxx.setFilemc(fjmc);
            fjxx.setFjid(UUIDGenerator.generate());
            fjxx.setFjlx("20");
            fjxx.setFilepath(filepath);
            fjService.saveFjxx(fjxx, "");
            fjxxList.add(fjxx);
        }
        logger.info("---------"+fjmc+"保存完成---------" + JSON.toJSONString(fjxxList));
    }
}
