/*
 * Serves the batch provident-fund lookup: it shows the query pages, accepts an Excel upload, and
 * exports the results as a PDF. The upload path parses the sheet into row strings and keeps them
 * as JSON in the HTTP session under "data". Both export endpoints then build a list of row maps
 * from one of three sources. The first is a JSON array of certificate items sent in the request.
 * The second is a single owner name plus ID number. The third is the uploaded rows kept in the
 * session, resolved through BankRemoteService. The rows are rendered into a PDF in the temp
 * directory, streamed back and deleted, and the Yizheng export also adds a signed QR code image
 * and can create a per-user watermark.
 */
package cn.syvatec.estateplat.bank.web.query;

import cn.syvatec.estateplat.bank.service.bank.BankRemoteService;
import cn.syvatec.estateplat.bank.utils.ExcelReader;
import cn.syvatec.estateplat.bank.utils.FileUtil;
import cn.syvatec.estateplat.bank.utils.GetQRcode;
import cn.syvatec.estateplat.bank.utils.ImagUtil;
import cn.syvatec.estateplat.bank.utils.PdfUtils;
import cn.syvatec.estateplat.bank.utils.WaterMarkBO;
import cn.syvatec.estateplat.ret.common.core.web.BaseController;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;
import com.alnerex.common.util.Md5Util;
import com.alnerex.config.AppConfig;
import com.alnerex.plat.service.SysUserService;
import com.alnerex.plat.vo.PfOrganVo;
import com.alnerex.plat.vo.UserInfo;
import com.alnerex.web.SessionUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.FastDateFormat;
import org.codehaus.jackson.map.ObjectMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

/**
 * All handlers sit under /query/bankgjj, so plsubmit, export and exportYizheng are reached as
 * /query/bankgjj/plsubmit and so on.
 */
@Controller
@RequestMapping("/query/bankgjj")
public class BankQueryGjjController extends BaseController {

    /**
     * Remote gateway used for every certificate lookup (queryBdcqz) and for the seven examine*
     * status checks in the session-driven branches.
     */
    @Autowired
    private BankRemoteService bankRemoteService;

    /**
     * Only used to fetch the current user's organ list, whose first organ name is sent to the
     * status checks as bankname.
     */
    @Autowired
    SysUserService sysUserService;

    /**
     * 公积金批量查询
     *
     * @param model
     * @return
     */
    @RequestMapping("queryGjj")
    public String cqz(Model model) {
        // Returns only the view name; the page it renders posts the Excel file to plsubmit.
        return "/query/bank/queryGjj";
    }

    /**
     * 读取excel表格
     *
     * @param file
     * @param response
     */
    @ResponseBody
    @RequestMapping(value = "/plsubmit", produces = "application/json;charset=UTF-8")
    public String plsubmit(@RequestParam(value = "file", required = false) MultipartFile file, HttpServletResponse response, HttpServletRequest request) throws IOException {
        Map map = new HashMap();
        // verify always returns a HashMap with keys "msg" and "qlrList", so the cast holds; the
        // empty map built on the previous line is simply replaced.
        map = (HashMap) verify(file);
        String url = "";
        // A missing msg is read as "" rather than null, so only an exact "success" stores
        // anything; for no file or a blank file name verify leaves msg as "", and the method then
        // returns "".
        if (StringUtils.equals(map.get("msg") == null ? "" : map.get("msg").toString(), "success")) {
            try {
                if (file != null) {
                    ObjectMapper mapper = new ObjectMapper();
                    String json = mapper.writeValueAsString(map);
                    url = json;
                    // The same JSON, for example {"msg":"success","qlrList":["name$id",...]}, is
                    // kept in the session for the export endpoints. They read it back only when
                    // the json request parameter is an empty array, so an upload must happen
                    // before such an export in the same session.
                    request.getSession().setAttribute("data", json);
                }
            } catch (Exception e) {
                logger.error("errorMsg:", e);
            }
        }
        // The response body is either the JSON just stored or "" when the file was missing,
        // blank-named or could not be serialized.
        return url;
    }

    /**
     * 验证公积金查询数据是否合法
     * 读取excel中存储的数据
     *
     * @param file 公积金excel
     */
    @RequestMapping("/verify")
    public Object verify(@RequestParam(value = "file", required = false) MultipartFile file) {
        Map map = new HashMap();
        String msg = "";
        List<String> qlrList = null;
        try {
            if (file != null) {
                String filename = file.getOriginalFilename();
                //判断文件名是否为空
                if (StringUtils.isNotBlank(filename)) {
                    // Reads the first sheet's rows as strings through ExcelReader with argument 0.
                    // The export code later splits each string on '$' into owner name and ID
                    // number, so rows are expected in that form.
                    qlrList = ExcelReader.readExcelContent(file.getInputStream(), 0);
                    // success is set only after the read returns, so any exception from the reader
                    // leaves qlrList null and msg "error".
                    msg = "success";
                }
            }
        } catch (Exception e) {
            logger.error("errorMsg:", e);
            msg = "error";
        }
        // Both keys are always written, even on failure, so plsubmit can read msg without a null
        // check on the map.
        map.put("msg", msg);
        map.put("qlrList", qlrList);
        return map;
    }

    /**
     * 导出公积金预览页
     *
     * @param model
     * @return
     */

    @RequestMapping("queryGjjpdf")
    public String cqz1(Model model) {

        // Another view-only handler; the page it returns is expected to call export with the json
        // parameter.
        return "/query/bank/importBankGjj";
    }

    /**
     * 公积金pdf导出
     *
     * @param response HttpServletResponse
     * @throws Exception
     */
    @RequestMapping(value = "/export", method = RequestMethod.GET)
    public void exportDySqExcel(HttpServletResponse response, HttpServletRequest request, String json, String bdcqzh, String qlr,String qlrzjh) throws Exception {

        // The session upload is read up front but is used only in the third branch below, when no
        // items were sent and no single name/ID pair was given.
        String content = (String) request.getSession().getAttribute("data");

        // Nothing at all is written to the response when json is blank, so callers must send at
        // least "[]" to reach the session-driven branch.
        if (StringUtils.isNotBlank(json)) {
            System.out.println("输出一下这个json是啥：" + json);
            JSONArray array = JSONArray.parseArray(json);
            //模板所在目录
            String ftlPath = request.getSession().getServletContext().getRealPath("/") + "/WEB-INF/views/query/bank";
            Map data = new HashMap();
            FastDateFormat format = FastDateFormat.getInstance("yyyy年MM月dd日");
            FastDateFormat format1 = FastDateFormat.getInstance("yyyyMMddHHmmss");
            // The timestamp to the second serves both as the document number BH and as the
            // temporary PDF file name.
            String bh = format1.format(new Date());
            data.put("BH", bh);
            data.put("CXSJ", format.format(new Date()));
            String lrtj = "";
            //设置录入条件
            if (StringUtils.isNotBlank(bdcqzh)) {
                lrtj = bdcqzh;
            }
            if (StringUtils.isNotBlank(qlr)) {
                lrtj = lrtj + " " + qlr;
            }
            if (StringUtils.isNotBlank(qlrzjh)) {
                lrtj = lrtj + " " + qlrzjh;
            }
            // When none of the three inputs was given, the label falls back to 导入查询.
            if (StringUtils.isBlank(lrtj)) {
                lrtj = "导入查询";
            }
            data.put("LRTJ", lrtj);
            List<Map> dataList = new ArrayList<>();
            // Branch one: each array element is a JSON object that carries a zsids value and the
            // sfdy/sfcf/... flags.
            if (CollectionUtils.isNotEmpty(array)) {
                System.out.print("輸出一下list長度:" + array.size());

                for (Object item : array) {
                    Map result = (Map) item;
                    Map map = Maps.newHashMap();
                    // A missing zsids becomes "" and is still sent as zsid, along with the sfcxzx
                    // and cqzcx flags set to "true".
                    String zsids = MapUtils.getString(result, "zsids", "");
                    JSONObject queryMap = new JSONObject();
                    queryMap.put("sfcxzx", "true");
                    queryMap.put("cqzcx", "true");
                    queryMap.put("zsid", zsids);
                    System.out.print("輸出一下zsids:" + zsids);
                    List<Map<String, String>> re = (List<Map<String, String>>) bankRemoteService.queryBdcqz(queryMap);
                    System.out.print("輸出一下re的長度:" + re.size());
                    // Only the first certificate returned is used for the row's owner, location,
                    // certificate number, ID number, JSQX and YT. When nothing comes back, a row
                    // of 无 placeholders is used instead, and that row also sets MJ.
                    if (CollectionUtils.isNotEmpty(re)) {
                        //业主信息
                        map.put("QLRMC", re.get(0).get("QLRMC"));
                        //坐落
                        map.put("ZL", re.get(0).get("ZL"));
                        //不动产权证号
                        map.put("BDCQZH", re.get(0).get("BDCQZH"));
                        //业主证件号
                        map.put("QLRZJH", re.get(0).get("QLRZJH"));
                        //建设确信
                        map.put("JSQX", re.get(0).get("JSQX"));
                        //用途
                        map.put("YT", re.get(0).get("YT"));
                    } else {
                        //业主信息
                        map.put("QLRMC", "无");
                        //业主证件号
                        map.put("QLRZJH", "无");
                        //坐落
                        map.put("ZL", "无");
                        //不动产权证号
                        map.put("BDCQZH", "无");
                        //面积
                        map.put("MJ", "无");
                    }
                    //不动产单元号
                    String bdcdyh = (String) result.get("bdcdyh");
                    // The unit number comes from the request item, not from the remote result, and
                    // is shown only when it is non-blank and exactly 28 characters long; otherwise
                    // 无.
                    if (StringUtils.isNotBlank(bdcdyh) && bdcdyh.length() == 28) {
                        map.put("BDCDYH", result.get("bdcdyh"));
                    } else {
                        map.put("BDCDYH", "无");
                    }
                    //此处设置证书状态
                    String zszt = "";
                    // The status is built by appending a comma-prefixed label for each flag equal
                    // to "1", in a fixed order. For example, sfdy=1 and sfsd=1 give "抵押,锁定".
                    if (StringUtils.equals((String) result.get("sfdy"), "1")) {
                        zszt = "抵押";
                    }
                    if (StringUtils.equals((String) result.get("sfcf"), "1")) {
                        zszt = zszt + ",查封";
                    }
                    if (StringUtils.equals((String) result.get("sfyg"), "1")) {
                        zszt = zszt + ",预告";
                    }
                    if (StringUtils.equals((String) result.get("sfyy"), "1")) {
                        zszt = zszt + ",异议";
                    }
                    if (StringUtils.equals((String) result.get("sfsd"), "1")) {
                        zszt = zszt + ",锁定";
                    }
                    if (StringUtils.equals((String) result.get("sfzx"), "1")) {
                        zszt = zszt + ",注销";
                    }
                    // The leading comma appears when the first set flag is not sfdy. For example,
                    // only sfcf=1 gives ",查封", which becomes "查封" here.
                    zszt = StringUtils.removeStart(zszt, ",");
                    // No flag equal to "1" leaves the string empty, and it is then shown as 正常.
                    if (StringUtils.isBlank(zszt)) {
                        zszt = "正常";
                    }
                    map.put("ZSZT", zszt);

                    dataList.add(map);
                }
            } else {
                // Branch two: with no items but both a name and an ID number, one placeholder row
                // echoes them back. The isNoneBlank checks inside can only pass, given this
                // condition.
                if (StringUtils.isNotBlank(qlr) && StringUtils.isNotBlank(qlrzjh)) {
                    Map map = Maps.newHashMap();
                    //业主信息
                    map.put("QLRMC", StringUtils.isNoneBlank(qlr) ? qlr : "无");
                    //坐落
                    map.put("ZL", "无");
                    //此处设置证书状态
                    map.put("ZSZT", "无");
                    //建设确信
                    map.put("JSQX", "无");
                    //用途
                    map.put("YT", "无");
                    //不动产权证号
                    map.put("BDCQZH", "无");
                    //业主证件号
                    map.put("QLRZJH", StringUtils.isNoneBlank(qlrzjh) ? qlrzjh : "无");
                    //面积
                    map.put("MJ", "无");
                    //不动产单元号
                    map.put("BDCDYH", "无");
                    dataList.add(map);
                } else {
                    // Branch three needs the session JSON from plsubmit; without it, dataList
                    // stays empty and the PDF is produced with no rows.
                    if (StringUtils.isNotBlank(content)) {
                        Map temp = JSONObject.parseObject(content);
                        if (MapUtils.isNotEmpty(temp)) {
                            // This is the list of Excel row strings that verify stored, as it was
                            // parsed back from JSON.
                            List<String> gjjQlrList = (List<String>) temp.get("qlrList");
                            for (String qlrxx : gjjQlrList) {
                                List<String> qlrTemp = new ArrayList<>();
                                qlrTemp.add(qlrxx);
                                Map qlrMap = Maps.newHashMap();
                                qlrMap.put("qlr", qlrTemp);
                                ObjectMapper result = new ObjectMapper();
                                String params = null;
                                // Each row string is looked up on its own, sent as {"qlr":["row"]}
                                // serialized to text under the key gjjQlrList.
                                params = result.writeValueAsString(qlrMap);
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("gjjQlrList", params);
                                // One Excel row can match several certificates; each match becomes
                                // its own output row in the loop below.
                                List<Map<String, String>> tempXx = (List<Map<String, String>>) bankRemoteService.queryBdcqz(jsonObject);
                                if (CollectionUtils.isNotEmpty(tempXx)) {
                                    //存在权证号
                                    for (int i = 0; i < tempXx.size(); i++) {
                                        Map resultTemp = Maps.newHashMap();
                                        // The current user and their organ list are fetched again
                                        // for every matched certificate. organList.get(0) requires
                                        // the user to belong to at least one organ.
                                        UserInfo user = SessionUtil.getCurrentUser();
                                        List<PfOrganVo> organList = sysUserService.getOrganListByUser(user.getId());
                                        String bdcdyh = tempXx.get(i).get("BDCDYH");
                                        JSONObject param = new JSONObject();
                                        param.put("bdcqzh", tempXx.get(i).get("BDCQZH"));
                                        param.put("zsid", tempXx.get(i).get("ZSID"));
                                        param.put("xmly", tempXx.get(i).get("XMLY"));
                                        param.put("bdcdyh", bdcdyh);
                                        param.put("bankname", organList.get(0).getOrganName());
                                        // All seven status checks get the same parameters:
                                        // certificate number, certificate id, XMLY, unit number
                                        // and the bank name. Each check counts only by whether its
                                        // returned list is empty.
                                        List<HashMap> cqList = (List<HashMap>) bankRemoteService.examineCqByBdcdyh(param);
                                        List<HashMap> cfList = (List<HashMap>) bankRemoteService.examineCfByBdcdyh(param);
                                        List<HashMap> selfDyaList = (List<HashMap>) bankRemoteService.examineSelfDyaByBdcdyh(param);
                                        List<HashMap> otherDyaList = (List<HashMap>) bankRemoteService.examineOthersDyaByBdcdyh(param);
                                        List<HashMap> ygList = (List<HashMap>) bankRemoteService.examineYgByBdcdyh(param);
                                        List<HashMap> yyList = (List<HashMap>) bankRemoteService.examineYyByBdcdyh(param);
                                        List<HashMap> sdList = (List<HashMap>) bankRemoteService.examineSdByBdcqzhOrBdcdyh(param);
                                        //此处设置证书状态
                                        String zszt = "";
                                        // A mortgage is reported when either the own-bank or the
                                        // other-bank mortgage check returns anything; the other
                                        // labels are appended with commas, as in branch one.
                                        if (CollectionUtils.isNotEmpty(selfDyaList) || CollectionUtils.isNotEmpty(otherDyaList)) {
                                            zszt = "抵押";
                                        }
                                        if (CollectionUtils.isNotEmpty(cfList)) {
                                            zszt = zszt + ",查封";
                                        }
                                        if (CollectionUtils.isNotEmpty(ygList)) {
                                            zszt = zszt + ",预告";
                                        }
                                        if (CollectionUtils.isNotEmpty(yyList)) {
                                            zszt = zszt + ",异议";
                                        }
                                        if (CollectionUtils.isNotEmpty(sdList)) {
                                            zszt = zszt + ",锁定";
                                        }
                                        zszt = StringUtils.removeStart(zszt, ",");
                                        // An empty result from the certificate check overrides
                                        // every other label. For example, mortgaged and seized but
                                        // with no cqList gives 注销, not "抵押,查封". 正常 is used only
                                        // when the certificate exists and no other check matched.
                                        if (CollectionUtils.isEmpty(cqList)) {
                                            zszt = "注销";
                                        } else if (StringUtils.isBlank(zszt) && CollectionUtils.isNotEmpty(cqList)) {
                                            zszt = "正常";
                                        }
                                        resultTemp.put("ZSZT", zszt);
                                        // Here the unit number comes from the remote result and is
                                        // shown only at exactly 28 characters; otherwise 无.
                                        resultTemp.put("BDCDYH", bdcdyh.length() == 28 ? bdcdyh : "无");
                                        resultTemp.put("MJ", tempXx.get(i).get("FWMJ"));
                                        resultTemp.put("QLRZJH", tempXx.get(i).get("QLRZJH"));
                                        resultTemp.put("QLRMC", tempXx.get(i).get("QLRMC"));
                                        resultTemp.put("ZL", tempXx.get(i).get("ZL"));
                                        resultTemp.put("JSQX", tempXx.get(i).get("JSQX"));
                                        resultTemp.put("YT", tempXx.get(i).get("YT"));
                                        resultTemp.put("BDCQZH", tempXx.get(i).get("BDCQZH"));
                                        dataList.add(resultTemp);
                                    }
                                } else {
                                    // A row with no match falls back to its own text split on '$'.
                                    // The limit -1 keeps a trailing empty part, so "name$" gives
                                    // ["name",""]. Reading index 1 requires the row to contain at
                                    // least one '$'.
                                    String[] qlrarr = qlrxx.split("\\$", -1);
                                    Map map = Maps.newHashMap();
                                    //业主信息
                                    map.put("QLRMC", qlrarr[0]);
                                    //业主证件号
                                    map.put("QLRZJH", qlrarr[1]);
                                    //坐落
                                    map.put("ZL", "无");
                                    //此处设置证书状态
                                    map.put("ZSZT", "无");
                                    //建设确信
                                    map.put("JSQX", "无");
                                    //用途
                                    map.put("YT", "无");
                                    //不动产权证号
                                    map.put("BDCQZH", "无");
                                    //面积
                                    map.put("MJ", "无");
                                    //不动产单元号
                                    map.put("BDCDYH", "无");
                                    dataList.add(map);
                                }
                            }
                        }
                    }
                }
            }
            // Whatever branch ran, the template receives BH, CXSJ, LRTJ and this dataList.
            data.put("dataList", dataList);
            //临时文件目录
            String savePath = System.getProperty("java.io.tmpdir");
            String fileName = bh + ".pdf";
            String outputFile = savePath + File.separator + fileName;
            //生成pdf
            try {
                PdfUtils.generateToFile(ftlPath, "importBankGjj.ftl", null, data, outputFile, request);
                FileUtil.download(savePath, fileName, response);
            } finally {
                // The finally block removes the temp PDF whether generation or download succeeded
                // or threw, so repeated exports do not pile up files.
                File file = new File(outputFile);
                file.delete();
            }
        }
    }

    /**
     * 仪征公积金查询界面
     * @return
     */
    @RequestMapping("queryGjjYizheng")
    public String queryGjjYizheng(Model model) {
        List cxmdList = new ArrayList();
        // The query purposes come from a comma-separated config value, for example "a,b" gives
        // ["a","b"] for the page's choice list; a blank or missing value leaves the list empty.
        String cxmds = AppConfig.getProperty("bank.yizheng.gjj.cxmd");
        if (StringUtils.isNotBlank(cxmds)) {
            cxmdList = Arrays.asList(cxmds.split(","));
        }
        model.addAttribute("cxmdList",cxmdList);
        return "/query/bank/queryGjjYizheng";
    }

    /**
     * 仪征公积金pdf导出
     *
     * @param response HttpServletResponse
     * @throws Exception
     */
    @RequestMapping(value = "/exportYizheng", method = RequestMethod.GET)
    public void exportYizheng(HttpServletResponse response, HttpServletRequest request, String json, String qlr, String qlrzjh,String cxmd) throws Exception {

        // The session upload from plsubmit is read here for the same third branch as in export.
        String content = (String) request.getSession().getAttribute("data");
        // The user is needed for the watermark file name, the CXR field, the userId field and each
        // organ lookup.
        UserInfo userInfo = SessionUtil.getCurrentUser();
        // Unit numbers gathered across the branches end up in the QR code. Branch two adds none,
        // so its QR code signs an empty list.
        List<String> bdcdyhList = new ArrayList<>();
        if (StringUtils.isNotBlank(json)) {
            System.out.println("仪征公积金输出一下这个json是啥：" + json);
            JSONArray array = JSONArray.parseArray(json);
            //模板所在目录
            String ftlPath = request.getSession().getServletContext().getRealPath("/") + "/WEB-INF/views/query/bank";
            Map data = new HashMap();
            // The query time here includes hours, minutes and seconds, unlike export, which prints
            // the date only.
            FastDateFormat format = FastDateFormat.getInstance("yyyy年MM月dd日 HH:mm:ss");
            data.put("CXSJ", format.format(new Date()));
            String lrtj = "";
            //设置录入条件
            if (StringUtils.isNotBlank(qlr)) {
                lrtj = lrtj + " " + qlr;
            }
            if (StringUtils.isNotBlank(qlrzjh)) {
                lrtj = lrtj + " 【" + qlrzjh + "】";
            }
            if (StringUtils.isBlank(lrtj)) {
                lrtj = "【导入查询】";
            }
            data.put("LRTJ", lrtj);
            List<Map> dataList = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(array)) {
                System.out.println("仪征公积金輸出一下list長度:" + array.size());

                for (Object item : array) {
                    Map result = (Map) item;
                    Map map = Maps.newHashMap();
                    // As in export, the first remote match fills the row, and its unit number is
                    // also added to the QR list.
                    String zsids = MapUtils.getString(result, "zsids", "");
                    JSONObject queryMap = new JSONObject();
                    queryMap.put("sfcxzx", "true");
                    queryMap.put("cqzcx", "true");
                    queryMap.put("zsid", zsids);
                    System.out.println("仪征公积金輸出一下zsids:" + zsids);
                    List<Map<String, String>> re = (List<Map<String, String>>) bankRemoteService.queryBdcqz(queryMap);
                    System.out.println("仪征公积金輸出一下re的長度:" + re.size());
                    if (CollectionUtils.isNotEmpty(re)) {
                        //业主信息
                        map.put("QLRMC", re.get(0).get("QLRMC"));
                        //坐落
                        map.put("ZL", re.get(0).get("ZL"));
                        //不动产权证号
                        map.put("BDCQZH", re.get(0).get("BDCQZH"));
                        //业主证件号
                        map.put("QLRZJH", re.get(0).get("QLRZJH"));
                        //建设确信
                        map.put("JSQX", re.get(0).get("JSQX"));
                        //用途
                        map.put("YT", re.get(0).get("YT"));
                        //要生成二维码的不动产单元号
                        bdcdyhList.add(re.get(0).get("BDCDYH"));
                    } else {
                        //业主信息
                        map.put("QLRMC", "无");
                        //业主证件号
                        map.put("QLRZJH", "无");
                        //坐落
                        map.put("ZL", "无");
                        //不动产权证号
                        map.put("BDCQZH", "无");
                        //面积
                        map.put("MJ", "无");
                    }
                    //抵押状态
                    map.put("SFDY", StringUtils.equals("0",(String) result.get("sfdy")) ? "无" : "有");
                    //查封状态
                    map.put("SFCF", StringUtils.equals("0",(String) result.get("sfcf")) ? "无" : "有");
                    //预告状态
                    map.put("SFYG", StringUtils.equals("0",(String) result.get("sfyg")) ? "无" : "有");
                    //异议状态
                    map.put("SFYY", StringUtils.equals("0",(String) result.get("sfyy")) ? "无" : "有");
                    //锁定状态
                    map.put("SFSD", StringUtils.equals("0",(String) result.get("sfsd")) ? "无" : "有");

                    // The five flags above give 无 only when the value is exactly "0"; any other
                    // value, including a missing key, gives 有. Unlike export, no ZSZT or BDCDYH is
                    // set in this branch.
                    dataList.add(map);
                }
            } else {
                // Same single-pair placeholder row as in export, except that BDCDYH is "" rather
                // than 无.
                if (StringUtils.isNotBlank(qlr) && StringUtils.isNotBlank(qlrzjh)) {
                    Map map = Maps.newHashMap();
                    //业主信息
                    map.put("QLRMC", StringUtils.isNoneBlank(qlr) ? qlr : "无");
                    //坐落
                    map.put("ZL", "无");
                    //此处设置证书状态
                    map.put("ZSZT", "无");
                    //建设确信
                    map.put("JSQX", "无");
                    //用途
                    map.put("YT", "无");
                    //不动产权证号
                    map.put("BDCQZH", "无");
                    //业主证件号
                    map.put("QLRZJH", StringUtils.isNoneBlank(qlrzjh) ? qlrzjh : "无");
                    //面积
                    map.put("MJ", "无");
                    //不动产单元号
                    map.put("BDCDYH", "");
                    dataList.add(map);
                } else {
                    // Same session-driven lookup as in export, except that each flag is reported
                    // as 是/否 instead of being merged into one status string.
                    if (StringUtils.isNotBlank(content)) {
                        Map temp = JSONObject.parseObject(content);
                        if (MapUtils.isNotEmpty(temp)) {
                            List<String> gjjQlrList = (List<String>) temp.get("qlrList");
                            for (String qlrxx : gjjQlrList) {
                                List<String> qlrTemp = new ArrayList<>();
                                qlrTemp.add(qlrxx);
                                Map qlrMap = Maps.newHashMap();
                                qlrMap.put("qlr", qlrTemp);
                                ObjectMapper result = new ObjectMapper();
                                String params = null;
                                params = result.writeValueAsString(qlrMap);
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("gjjQlrList", params);
                                // Each matched certificate's unit number goes into the QR list
                                // before its status checks run.
                                List<Map<String, String>> tempXx = (List<Map<String, String>>) bankRemoteService.queryBdcqz(jsonObject);
                                if (CollectionUtils.isNotEmpty(tempXx)) {
                                    //存在权证号
                                    for (int i = 0; i < tempXx.size(); i++) {
                                        Map resultTemp = Maps.newHashMap();
                                        // The organ list is fetched once per matched certificate,
                                        // and its first entry supplies bankname.
                                        List<PfOrganVo> organList = sysUserService.getOrganListByUser(userInfo.getId());
                                        String bdcdyh = tempXx.get(i).get("BDCDYH");
                                        //要生成二维码的不动产单元号
                                        bdcdyhList.add(bdcdyh);
                                        JSONObject param = new JSONObject();
                                        param.put("bdcqzh", tempXx.get(i).get("BDCQZH"));
                                        param.put("zsid", tempXx.get(i).get("ZSID"));
                                        param.put("xmly", tempXx.get(i).get("XMLY"));
                                        param.put("bdcdyh", bdcdyh);
                                        param.put("bankname", organList.get(0).getOrganName());
                                        List<HashMap> cqList = (List<HashMap>) bankRemoteService.examineCqByBdcdyh(param);
                                        List<HashMap> cfList = (List<HashMap>) bankRemoteService.examineCfByBdcdyh(param);
                                        List<HashMap> selfDyaList = (List<HashMap>) bankRemoteService.examineSelfDyaByBdcdyh(param);
                                        List<HashMap> otherDyaList = (List<HashMap>) bankRemoteService.examineOthersDyaByBdcdyh(param);
                                        List<HashMap> ygList = (List<HashMap>) bankRemoteService.examineYgByBdcdyh(param);
                                        List<HashMap> yyList = (List<HashMap>) bankRemoteService.examineYyByBdcdyh(param);
                                        List<HashMap> sdList = (List<HashMap>) bankRemoteService.examineSdByBdcqzhOrBdcdyh(param);
                                        // SFDY is 是 when either mortgage check returns anything.
                                        // The certificate check result (cqList) is fetched but
                                        // does not feed any field in this export.
                                        resultTemp.put("SFDY", CollectionUtils.isNotEmpty(selfDyaList) || CollectionUtils.isNotEmpty(otherDyaList) ? "是" : "否");
                                        resultTemp.put("SFCF", CollectionUtils.isNotEmpty(cfList) ? "是" : "否");
                                        resultTemp.put("SFYG", CollectionUtils.isNotEmpty(ygList) ? "是" : "否");
                                        resultTemp.put("SFYY", CollectionUtils.isNotEmpty(yyList) ? "是" : "否");
                                        resultTemp.put("SFSD", CollectionUtils.isNotEmpty(sdList) ? "是" : "否");
                                        resultTemp.put("MJ", tempXx.get(i).get("FWMJ"));
                                        resultTemp.put("QLRZJH", tempXx.get(i).get("QLRZJH"));
                                        resultTemp.put("QLRMC", tempXx.get(i).get("QLRMC"));
                                        resultTemp.put("ZL", tempXx.get(i).get("ZL"));
                                        resultTemp.put("JSQX", tempXx.get(i).get("JSQX"));
                                        resultTemp.put("YT", tempXx.get(i).get("YT"));
                                        resultTemp.put("BDCQZH", tempXx.get(i).get("BDCQZH"));
                                        dataList.add(resultTemp);
                                    }
                                } else {
                                    // The fallback row for an unmatched Excel row follows the same
                                    // '$' split and the same index-1 requirement as in export.
                                    String[] qlrarr = qlrxx.split("\\$", -1);
                                    Map map = Maps.newHashMap();
                                    //业主信息
                                    map.put("QLRMC", qlrarr[0]);
                                    //业主证件号
                                    map.put("QLRZJH", qlrarr[1]);
                                    //坐落
                                    map.put("ZL", "无");
                                    //此处设置证书状态
                                    map.put("ZSZT", "无");
                                    //建设确信
                                    map.put("JSQX", "无");
                                    //用途
                                    map.put("YT", "无");
                                    //不动产权证号
                                    map.put("BDCQZH", "无");
                                    //面积
                                    map.put("MJ", "无");
                                    //不动产单元号
                                    map.put("BDCDYH", "无");
                                    dataList.add(map);
                                }
                            }
                        }
                    }
                }
            }
            //读取配置文件是否需要加水印
            String isShowSy = AppConfig.getProperty("bank.showSy");
            // Only the exact config value "true" turns on watermark creation.
            if (StringUtils.equals(isShowSy, "true")) {
                // The watermark is cached per user id under static/images/shuiyin. Once the file
                // exists it is reused on later exports, even if the username it shows has changed
                // since.
                File shuiyinFile = new File(request.getSession().getServletContext().getRealPath("/") + "/static/images/shuiyin/" + userInfo.getId() + ".png");
                File makeFile = new File(request.getSession().getServletContext().getRealPath("/") + "/static/images/shuiyin");
                // The folder is created first so that createNewFile below does not fail on a
                // missing parent directory.
                if (!makeFile.exists()) {
                    makeFile.mkdirs();
                }
                try {
                    if (!shuiyinFile.exists()) {
                        // The empty file is created before the image is written, and ImageIO.write
                        // then fills it with the rendered mark, which shows the username at font
                        // size 20.
                        shuiyinFile.createNewFile();
                        //	创建水印内容
                        WaterMarkBO waterMarkBO = new WaterMarkBO();
                        waterMarkBO.setMarkContent(userInfo.getUsername());
                        waterMarkBO.setFontSize(20);
                        waterMarkBO.setFontType("STCAIYUN");
                        // 创建水印图片
                        ImageIO.write(ImagUtil.createMark(waterMarkBO), "png", shuiyinFile);
                    }
                } catch (Exception e) {
                    // A watermark failure is only logged, and the PDF export continues without
                    // stopping.
                    logger.error("errorMsg:", e);
                }
            }
            //查询目的
            data.put("CXMD", cxmd);
            //查询人员
            data.put("CXR",userInfo.getUsername());
            data.put("dataList", dataList);
            //生成文件名称
            String bh = CommonUtil.getCurrentTimeMillisId();
            data.put("BH", bh);
            //临时文件目录
            String savePath = System.getProperty("java.io.tmpdir");
            //文件保存成功的fileName
            String fileName = bh + ".pdf";
            //要放入的文件路径
            String outputFile = savePath + File.separator + fileName;
            //二维码本地地址
            String imgFile = savePath + File.separator + bh + ".jpg";
            // The QR payload is the signed JSON of the collected unit numbers. GetQRcode writes it
            // as an image to the temp path, which the template can pick up.
            String qrcontent = initGjjQRContent(bdcdyhList);
            GetQRcode.encoderQRCode(qrcontent, imgFile, response);
            //二维码图片名
            data.put("fileName", bh + ".jpg");
            //用户ID
            data.put("userId", userInfo.getId());
            //图片请求URL
            data.put("base", request.getScheme() + "://" + request.getServerName() + ":" + request.getServerPort() + request.getContextPath());
            //生成pdf
            try {
                PdfUtils.generateToFile(ftlPath, "importBankGjjYizheng.ftl",imgFile, data, outputFile, request);
                FileUtil.download(savePath, fileName, response);
            } finally {
                // Both the PDF and the QR image are deleted in finally, whether rendering and
                // download succeeded or failed.
                File file = new File(outputFile);
                file.delete();
                File file2 = new File(imgFile);
                file2.delete();
            }
        }
    }

    /**
     * 生成二维码内容
     * @param bdcdyhList
     * @return
     */
    private String initGjjQRContent(List<String> bdcdyhList){
        //二维码所带的类型
        String type = AppConfig.getProperty("bank.yizheng.gjj.qrcode.type");
        //验签秘钥
        String key = AppConfig.getProperty("bank.yizheng.gjj.qrcode.key");
        //待加密的字符串
        String originStr = StringUtils.join(bdcdyhList,",")+type+key;
        //日志中不输出秘钥
        System.out.println("加密前字符串: "+StringUtils.join(bdcdyhList,",")+type);
        //加密后的字符串
        String sign = Md5Util.Build(originStr);
        // The sign is the MD5 of the comma-joined unit numbers followed by type and key. For
        // example, ["X","Y"] with type "T" hashes "X,YT" plus the key, and only the part without
        // the key is printed above.
        System.out.println("加密后字符串sign: "+sign);
        //生成二维码，封装的json
        JSONObject jsonObject = new JSONObject();
        // The QR JSON carries the unit numbers, the type and the sign, but not the key. A reader
        // that holds the same configured key can recompute the hash to check that the list and
        // type were not altered.
        jsonObject.put("bdcdyhs", bdcdyhList);
        jsonObject.put("type", type);
        jsonObject.put("sign", sign);
        // The result is serialized with fastjson and goes straight into the QR encoder.
        return JSON.toJSONString(jsonObject);
    }

}
