package cn.syvatec.estateplat.bank.web.query;

import cn.syvatec.estateplat.bank.mapper.server.BankForServerMapper;
import cn.syvatec.estateplat.bank.service.RestRequestService;
import cn.syvatec.estateplat.bank.utils.BankDateUtils;
import cn.syvatec.estateplat.bank.utils.FileUtil;
import cn.syvatec.estateplat.bank.utils.GetQRcode;
import cn.syvatec.estateplat.bank.utils.ImagUtil;
import cn.syvatec.estateplat.bank.utils.PdfUtils;
import cn.syvatec.estateplat.bank.utils.PublicUtil;
import cn.syvatec.estateplat.bank.utils.WaterMarkBO;
import cn.syvatec.estateplat.bank.utils.cons.Constants;
import cn.syvatec.estateplat.bank.web.BaseController;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;
import com.alnerex.plat.service.SysUserService;
import com.alnerex.plat.vo.PfOrganVo;
import com.alnerex.plat.vo.UserInfo;
import com.alnerex.web.SessionUtil;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/query/bank")
public class BankController extends BaseController {

    @Autowired
    private RestRequestService restRequestService;
    @Autowired
    BankForServerMapper bankForServerMapper;
    @Autowired
    private SysUserService sysUserService;
    private Logger logger = LoggerFactory.getLogger(getClass());


    @RequestMapping(value = "/exportQlxx")
    public void exportQlxx(HttpServletResponse response, HttpServletRequest request, String proid, String json, String cxrq, String bdcdyh, String xmly, String bdcqzh, String ygbdcdyh) throws Exception {
        String version = AppConfig.getProperty("sys.version");
        Map param = JSON.parseObject(json);
        String ftlPath = request.getSession().getServletContext().getRealPath("/") + "/WEB-INF/views/query/bank";
        HashMap data = new HashMap();
        List gdFwCqxxList = new ArrayList();
        List gdTdCqxxList = new ArrayList();
        List bdcFwCqxxList = new ArrayList();
        List bdcTdCqxxList = new ArrayList();

        HashMap queryMap = new HashMap();
        if (StringUtils.isNotBlank(proid)) {
            queryMap.put("proid", proid);
            List dyaqList = bankForServerMapper.getBdcDyaxx(queryMap);
            // Whether the proid has a mortgage record decides which family of property endpoints
            // init calls.
            init(dyaqList, queryMap, gdFwCqxxList, gdTdCqxxList, bdcFwCqxxList, bdcTdCqxxList);
        } else {
            queryMap.clear();
            if (StringUtils.isNotEmpty(bdcqzh)) {
                queryMap.put("bdcqzh", bdcqzh);
            }
            if (!queryMap.isEmpty()) {
                // With neither proid nor bdcqzh, all four property lists stay empty.
                initCqxx(xmly, queryMap, gdFwCqxxList, gdTdCqxxList, bdcFwCqxxList, bdcTdCqxxList);
            }
        }
        data.put("gdFwCqxxList", gdFwCqxxList);
        data.put("gdTdCqxxList", gdTdCqxxList);
        data.put("bdcFwCqxxList", bdcFwCqxxList);
        data.put("bdcTdCqxxList", bdcTdCqxxList);

        //获取预告信息
        List<Map<String, Object>> ygxxList = new ArrayList<>();
        //海门版本不查询预告信息
        if (!StringUtils.equals(version, "haimen")) {
            HashMap queryYgMap = new HashMap();
            if (StringUtils.isNotEmpty(proid)) {
                queryYgMap.put("proid", proid);
                ygxxList = bankForServerMapper.getYgxxBdcAndGd(queryYgMap);
            }

            if (CollectionUtils.isNotEmpty(ygxxList)) {
                data.put("ygxxList", ygxxList);
            }
        }

        List tempDyaqList = new ArrayList();
        List tempCfList = new ArrayList();

        // The dispute query runs only when the JSON body has at least one key. On return, param
        // also carries bankname and, if present, the expanded bdcqzhs. The seizure query below
        // reuses this map, so it sends those same values.
        if (!param.isEmpty()) {
            List<PfOrganVo> userOrganList = sysUserService.getOrganListByUser(SessionUtil.getCurrentUser().getId());
            // This requires the current user to belong to at least one organ. The first organ's
            // name is sent as bankname, and an empty list throws here.
            param.put("bankname", userOrganList.get(0).getOrganName());
            //判断传入的bdcqzhs是否为空或解析出的bdcqzhs是否为空
            if (null != param && param.containsKey("bdcqzhs") && ((JSONArray)param.get("bdcqzhs")).size() > 0 && StringUtils.isNoneBlank(((JSONArray)param.get("bdcqzhs")).get(0).toString())) {
                List<String> bdcqzhArr = PublicUtil.getBeanListByJsonArray(param.get("bdcqzhs"), String.class);
                List<String> arrayBdcqzhList = new ArrayList<>();
                for (String temp : bdcqzhArr) {
                    // Each entry may hold several certificate numbers joined by "/". For example,
                    // "A/B" becomes A and B. StringUtils.split drops empty tokens, so "A//B" also
                    // gives only A and B.
                    String[] bdcqzhs = StringUtils.split(temp, "/");
                    List<String> bdcqzList = Arrays.asList(bdcqzhs);
                    arrayBdcqzhList.addAll(bdcqzList);
                }
                // The original JSON array is replaced by a flat Object array of the split numbers.
                param.put("bdcqzhs", arrayBdcqzhList.toArray());
            }
            tempDyaqList = (List) restRequestService.getRestPostData("/rest/v2/dyaq", param);
        }

        // This must run after the dispute query, because it reads the map that query filled in. It
        // then adds iscf and proids.
        if (!param.isEmpty()) {
            param.put("iscf", "yes");
            JSONArray proids = new JSONArray();
            if (param.containsKey("proid") && param.get("proid") != null) {
                // JSON.parseObject returns a JSONObject, which is why this cast holds. proids
                // holds at most the single proid from the request body.
                proids.add(((JSONObject) param).getString("proid"));
            }
            param.put("proids", proids);
            tempCfList = (List) restRequestService.getRestPostData("/rest/v2/cf", param);
        }

        // The map is reused. Everything from the JSON body is dropped here, so the advance-notice
        // and objection queries see only bdcdyh and proid.
        param.clear();
        if (StringUtils.isNotEmpty(bdcdyh)) {
            param.put("bdcdyh", bdcdyh);
        }
        if (StringUtils.isNotEmpty(proid)) {
            param.put("proid", proid);
        }
        List tempYgList = new ArrayList();
        List tempYyList = new ArrayList();
        // Both queries share the same map and are skipped entirely when neither bdcdyh nor proid
        // was given. In that case the template gets empty lists.
        if (!param.isEmpty()) {
            tempYgList = (List) restRequestService.getRestPostData("/rest/v2/dj/queryBdcYgxxByBdcdyh", param);
            tempYyList = (List) restRequestService.getRestPostData("/rest/v2/dj/queryBdcYyxxByBdcdyh", param);
        }

        // The map is cleared again, so the seal query is keyed only by certificate number and/or
        // unit number.
        param.clear();
        if (StringUtils.isNotEmpty(bdcqzh)) {
            param.put("bdcqzh", bdcqzh);
        }
        if (StringUtils.isNotEmpty(bdcdyh)) {
            param.put("bdcdyh", bdcdyh);
        }
        List tempSdList = new ArrayList();
        if (!param.isEmpty()) {
            tempSdList = (List) restRequestService.getRestPostData("/rest/v2/dj/queryBdcSdByBdcqzhOrBdcdyh", param);
        }

        data.put("tempDyaqList", tempDyaqList);
        data.put("tempCfList", tempCfList);
        data.put("tempYgList", tempYgList);
        data.put("tempYyList", tempYyList);
        data.put("tempSdList", tempSdList);

        data.put("base", basePath);
        // For wuhu, the query date from the request is ignored and replaced with the current time.
        if (StringUtils.equals(sysVersion, "wuhu")) {
            cxrq = BankDateUtils.currentDateTime();
        }
        data.put("cxrq", cxrq);
        String userId = SessionUtil.getCurrentUserId();
        data.put("userId", userId);

        UserInfo userInfo = SessionUtil.getCurrentUser();
        String username = userInfo.getUsername();
        List<PfOrganVo> tempOrganList = sysUserService.getOrganListByUser(userInfo.getId());
        String bankname = tempOrganList.get(0).getOrganName();
        // 启东版本以用户所属机构名称作为打印用户名
        if ("qidong".equals(sysVersion)) {
            String bankName = bankForServerMapper.getOrganName(userId);
            data.put("username", bankName);
        } else {
            data.put("username", username);
        }
        data.put("bankname", bankname);
        // The template's sysVersion comes from Constants.plVersion, not from the sysVersion field
        // used in the branches above.
        data.put("sysVersion", Constants.plVersion);

        //扬州版本控制是否展示附记信息
        data.put("bank_yangzhou_hidefj", AppConfig.getProperty("bank.yangzhou.hidefj"));

        File shuiyinFile, makeFile;
        if (StringUtils.equals(isShowSy, "true")) {
            // The watermark image is cached per user under this file name. Once the file exists it
            // is reused as-is, so changes to the watermark text or alpha do not affect users who
            // already have one.
            shuiyinFile = new File(request.getSession().getServletContext().getRealPath("/") + "\\static\\images\\shuiyin\\" + userId + ".png");
            makeFile = new File(request.getSession().getServletContext().getRealPath("/") + "\\static\\images\\shuiyin");
            if (!makeFile.exists()) {
                makeFile.mkdirs();
            }
            try {
                if (!shuiyinFile.exists()) {
                    // The empty file is created before the image is written.
                    shuiyinFile.createNewFile();
                    WaterMarkBO waterMarkBO = new WaterMarkBO();
                    if ("jintan".equals(AppConfig.getProperty("sys.version"))) {
                        waterMarkBO.setMarkContent("示例单位");
                    } else {
                        waterMarkBO.setMarkContent(SessionUtil.getCurrentUser().getUsername());
                    }
                    waterMarkBO.setFontSize(20);
                    // A missing or non-numeric bank.print.alpha makes parseFloat throw. That
                    // exception lands in the catch below and is only logged, so the export still
                    // continues.
                    waterMarkBO.setAlpha(Float.parseFloat(AppConfig.getProperty("bank.print.alpha")));
                    waterMarkBO.setFontType("STCAIYUN");
                    ImageIO.write(ImagUtil.createMark(waterMarkBO), "png", shuiyinFile);
                }
            } catch (Exception e) {
                // Watermark failures never abort the export.
                logger.error("errorMsg:", e);
            }
        }


        String id = UUIDGenerator.generate18();
        String savePath = request.getSession().getServletContext().getRealPath("") + "\\template\\temp";
        String fileName = id + ".pdf";
        //不加页码的文件名
        String fName = id + id + ".pdf";
        String outputFile = savePath + "\\" + fName;
        //增加页码的文件名
        String outFile = savePath + "\\" + fileName;
        if ("wuhu".equals(sysVersion)) {
            PdfUtils.generateToFile(ftlPath, "queryQlxxV2Pdfwuhu.ftl", null, data, outputFile, request);
        } else {
            PdfUtils.generateToFile(ftlPath, "queryQlxxV2Pdf.ftl", null, data, outputFile, request);
        }

        //给文件添加页码
        PdfUtils.addPageNum(outputFile, outFile);
        // The numbered file is sent before both temporary PDFs are deleted. Deleting first would
        // leave nothing to download.
        FileUtil.download(savePath, fileName, response);
        // 删除文件
        File file = new File(outputFile);
        file.delete();
        File file1 = new File(outFile);
        file1.delete();
    }

    @RequestMapping(value = "/exportQlxxPDF")
    public void exportQlxxPDF(HttpServletResponse response, HttpServletRequest request, String proid, String json, String cxrq, String bdcdyh, String xmly, String bdcqzh, String ygbdcdyh) throws Exception {
        String version = AppConfig.getProperty("sys.version");
        Map param = JSON.parseObject(json);
        String ftlPath = request.getSession().getServletContext().getRealPath("/") + "/WEB-INF/views/query/bank";
        HashMap data = new HashMap();
        List gdFwCqxxList = new ArrayList();
        List gdTdCqxxList = new ArrayList();
        List bdcFwCqxxList = new ArrayList();
        List bdcTdCqxxList = new ArrayList();

        HashMap queryMap = new HashMap();
        if (StringUtils.isNotEmpty(proid)) {
            queryMap.put("proid", proid);
        }
        if (StringUtils.isNotEmpty(bdcdyh)) {
            queryMap.put("bdcdyh", bdcdyh);
        }
        // The dispute query decides the branch. When it returns rows, only the PROID of the first
        // row is used to look up mortgages.
        List<Map<String, String>> queryDyaq = queryDyaq(json);
        if (CollectionUtils.isNotEmpty(queryDyaq)) {
            // The proid and bdcdyh entries put into queryMap above are cleared in both branches.
            queryMap.clear();
            queryMap.put("proid", queryDyaq.get(0).get("PROID"));
            List dyaqList = bankForServerMapper.getBdcDyaxx(queryMap);
            init(dyaqList, queryMap, gdFwCqxxList, gdTdCqxxList, bdcFwCqxxList, bdcTdCqxxList);
        } else {
            queryMap.clear();
            if (StringUtils.isNotEmpty(bdcqzh)) {
                queryMap.put("bdcqzh", bdcqzh);
            }
            if (!queryMap.isEmpty()) {
                initCqxx(xmly, queryMap, gdFwCqxxList, gdTdCqxxList, bdcFwCqxxList, bdcTdCqxxList);
            }
        }
        data.put("gdFwCqxxList", gdFwCqxxList);
        data.put("gdTdCqxxList", gdTdCqxxList);
        data.put("bdcFwCqxxList", bdcFwCqxxList);
        data.put("bdcTdCqxxList", bdcTdCqxxList);

        //获取预告信息
        List<Map<String, Object>> ygxxList = new ArrayList<>();
        //海门版本不查询预告信息
        if (!StringUtils.equals(version, "haimen")) {
            HashMap queryYgMap = new HashMap();
            if (StringUtils.isNotEmpty(proid)) {
                queryYgMap.put("proid", proid);
                ygxxList = bankForServerMapper.getYgxxBdcAndGd(queryYgMap);
            }

            if (CollectionUtils.isNotEmpty(ygxxList)) {
                data.put("ygxxList", ygxxList);
            }
        }

        List tempDyaqList = new ArrayList();
        List tempCfList = new ArrayList();

        if (!param.isEmpty()) {
            List<PfOrganVo> userOrganList = sysUserService.getOrganListByUser(SessionUtil.getCurrentUser().getId());
            param.put("bankname", userOrganList.get(0).getOrganName());
            // Unlike exportQlxx, bdcqzhs is sent here without splitting on "/".
            tempDyaqList = (List) restRequestService.getRestPostData("/rest/v2/dyaq", param);
        }

        if (!param.isEmpty()) {
            UserInfo userInfo = SessionUtil.getCurrentUser();
            List<PfOrganVo> tempOrganList = sysUserService.getOrganListByUser(userInfo.getId());
            // bankname is set again for the seizure query, this time only when the user has an
            // organ.
            if (CollectionUtils.isNotEmpty(tempOrganList)) param.put("bankname", tempOrganList.get(0).getOrganName());
            JSONArray proids = new JSONArray();
            if (param.containsKey("proid") && param.get("proid") != null)
                proids.add(((JSONObject) param).getString("proid"));
            param.put("proids", proids);
            param.put("iscf", "yes");
            tempCfList = (List) restRequestService.getRestPostData("/rest/v2/cf", param);
        }

        param.clear();
        if (StringUtils.isNotEmpty(bdcdyh)) {
            param.put("bdcdyh", bdcdyh);
        }
        if (StringUtils.isNotEmpty(proid)) {
            param.put("proid", proid);
        }

        List tempYgList = new ArrayList();
        List tempYyList = new ArrayList();
        if (!param.isEmpty()) {
            tempYgList = (List) restRequestService.getRestPostData("/rest/v2/dj/queryBdcYgxxByBdcdyh", param);
            tempYyList = (List) restRequestService.getRestPostData("/rest/v2/dj/queryBdcYyxxByBdcdyh", param);
        }

        param.clear();
        if (StringUtils.isNotEmpty(bdcqzh)) {
            param.put("bdcqzh", bdcqzh);
        }
        if (StringUtils.isNotEmpty(bdcdyh)) {
            param.put("bdcdyh", bdcdyh);
        }
        List tempSdList = new ArrayList();
        if (!param.isEmpty()) {
            tempSdList = (List) restRequestService.getRestPostData("/rest/v2/dj/queryBdcSdByBdcqzhOrBdcdyh", param);
        }

        data.put("tempDyaqList", tempDyaqList);
        data.put("tempCfList", tempCfList);
        data.put("tempYgList", tempYgList);
        data.put("tempYyList", tempYyList);
        data.put("tempSdList", tempSdList);

        data.put("base", basePath);
        data.put("cxrq", cxrq);
        String userId = SessionUtil.getCurrentUserId();
        data.put("userId", userId);

        UserInfo userInfo = SessionUtil.getCurrentUser();
        String username = userInfo.getUsername();
        List<PfOrganVo> tempOrganList = sysUserService.getOrganListByUser(userInfo.getId());
        String bankname = tempOrganList.get(0).getOrganName();
        data.put("username", username);
        data.put("bankname", bankname);

        File shuiyinFile, makeFile;
        if (StringUtils.equals(isShowSy, "true")) {
            shuiyinFile = new File(request.getSession().getServletContext().getRealPath("/") + "\\static\\images\\shuiyin\\" + userId + ".png");
            makeFile = new File(request.getSession().getServletContext().getRealPath("/") + "\\static\\images\\shuiyin");
            if (!makeFile.exists()) {
                makeFile.mkdirs();
            }
            try {
                if (!shuiyinFile.exists()) {
                    shuiyinFile.createNewFile();
                    WaterMarkBO waterMarkBO = new WaterMarkBO();
                    waterMarkBO.setMarkContent(SessionUtil.getCurrentUser().getUsername());
                    waterMarkBO.setFontSize(20);
                    waterMarkBO.setFontType("STCAIYUN");
                    ImageIO.write(ImagUtil.createMark(waterMarkBO), "png", shuiyinFile);
                }
            } catch (Exception e) {
                logger.error("errorMsg:", e);
            }
        }


        String id = UUIDGenerator.generate18();
        String savePath = request.getSession().getServletContext().getRealPath("") + "\\template\\temp";
        String fileName = id + ".pdf";
        String imgFile = savePath + "\\" + id + ".png";
        // The QR code encodes the generated id, which is the same id used as the PDF file name.
        // The image path is handed to the PDF generator, and the file name is also exposed to the
        // template.
        GetQRcode.encoderQRCode(id, imgFile, response);
        data.put("fileName", id + ".png");
        String outputFile = savePath + "\\" + fileName;
        PdfUtils.generateToFile(ftlPath, "queryQlxxPdf.ftl", imgFile, data, outputFile, request);
        // Only the PDF is deleted after download.
        FileUtil.download(savePath, fileName, response);
        // 删除文件
        File file = new File(outputFile);
        file.delete();
    }

    /**
     * Fills the four caller-supplied lists in place by appending REST results, and null or empty
     * results are skipped. An empty dyaqList selects the "...ByGdDy" and "gdDy..." endpoints.
     * Otherwise the "...ByBdcDy" endpoints are used. Every call uses the same queryMap.
     */
    private void init(List dyaqList, HashMap queryMap, List gdFwCqxxList, List gdTdCqxxList, List bdcFwCqxxList, List bdcTdCqxxList) {
        if (CollectionUtils.isEmpty(dyaqList)) {
            List dyGdGdFwCqxxList = (List) restRequestService.getRestPostData("/rest/v2/getGdFwCqxxByGdDy", queryMap);
            if (CollectionUtils.isNotEmpty(dyGdGdFwCqxxList)) {
                gdFwCqxxList.addAll(dyGdGdFwCqxxList);
            }
            List dyGdGdTdCqxxList = (List) restRequestService.getRestPostData("/rest/v2/getGdTdCqxxByGdDy", queryMap);
            if (CollectionUtils.isNotEmpty(dyGdGdTdCqxxList)) {
                gdTdCqxxList.addAll(dyGdGdTdCqxxList);
            }
            List gdDyBdcFwCqxxList = (List) restRequestService.getRestPostData("/rest/v2/getgdDyBdcFwCqxxList", queryMap);
            if (CollectionUtils.isNotEmpty(gdDyBdcFwCqxxList)) {
                bdcFwCqxxList.addAll(gdDyBdcFwCqxxList);
            }
            List gdDyBdcTdCqxxList = (List) restRequestService.getRestPostData("/rest/v2/getgdDyBdcTdCqxxList", queryMap);
            if (CollectionUtils.isNotEmpty(gdDyBdcTdCqxxList)) {
                bdcTdCqxxList.addAll(gdDyBdcTdCqxxList);
            }
        } else {
            List dyBdcBdcFwCqxxList = (List) restRequestService.getRestPostData("/rest/v2/getBdcFwCqxxByBdcDy", queryMap);
            if (CollectionUtils.isNotEmpty(dyBdcBdcFwCqxxList)) {
                bdcFwCqxxList.addAll(dyBdcBdcFwCqxxList);
            }
            List dyBdcBdcTdCqxxList = (List) restRequestService.getRestPostData("/rest/v2/getBdcTdCqxxByBdcDy", queryMap);
            if (CollectionUtils.isNotEmpty(dyBdcBdcTdCqxxList)) {
                bdcTdCqxxList.addAll(dyBdcBdcTdCqxxList);
            }
            List dyBdcGdFwCqxxList = (List) restRequestService.getRestPostData("/rest/v2/getGdFwCqxxByBdcDy", queryMap);
            if (CollectionUtils.isNotEmpty(dyBdcGdFwCqxxList)) {
                gdFwCqxxList.addAll(dyBdcGdFwCqxxList);
            }
            List dyBdcGdTdCqxxList = (List) restRequestService.getRestPostData("/rest/v2/getGdTdCqxxByBdcDy", queryMap);
            if (CollectionUtils.isNotEmpty(dyBdcGdTdCqxxList)) {
                gdTdCqxxList.addAll(dyBdcGdTdCqxxList);
            }
        }

    }

    @ResponseBody
    @RequestMapping(value = "/queryDyaq")
    public List<Map<String, String>> queryDyaq(String json) {
        Map param = JSON.parseObject(json);
        UserInfo userInfo = SessionUtil.getCurrentUser();
        List<PfOrganVo> tempOrganList = sysUserService.getOrganListByUser(userInfo.getId());
        // bankname is added before the bdcqzhs check, but it is only sent when that check passes.
        param.put("bankname", tempOrganList.get(0).getOrganName());
        List<Map<String, String>> result = new ArrayList<>();
        //判断传入的bdcqzhs是否为空或解析出的bdcqzhs是否为空
        if (null != param && param.containsKey("bdcqzhs") && ((JSONArray)param.get("bdcqzhs")).size() > 0 && StringUtils.isNoneBlank(((JSONArray)param.get("bdcqzhs")).get(0).toString())) {
            List<String> bdcqzhArr = PublicUtil.getBeanListByJsonArray(param.get("bdcqzhs"), String.class);
            List<String> arrayBdcqzhList = new ArrayList<>();
            for (String temp : bdcqzhArr) {
                String[] bdcqzhs = StringUtils.split(temp, "/");
                List<String> bdcqzList = Arrays.asList(bdcqzhs);
                arrayBdcqzhList.addAll(bdcqzList);
            }
            param.put("bdcqzhs", arrayBdcqzhList.toArray());
            result = (List<Map<String, String>>) restRequestService.getRestPostData("/rest/v2/dyaq", param);
        }
        return result;
    }

}
