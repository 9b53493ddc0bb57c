package cn.syvatec.estateplat.bank.web.query;
import cn.syvatec.estateplat.bank.mapper.server.BankForServerMapper;
import cn.syvatec.estateplat.bank.service.RestRequestService;
import cn.syvatec.estateplat.bank.utils.BankDateUtils;
import cn.syvatec.estateplat.bank.utils.PublicUtil;
import cn.syvatec.estateplat.bank.utils.printexcel.access.ExcelBean;
import cn.syvatec.estateplat.bank.web.BaseController;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;
import com.alnerex.plat.service.SysUserService;
import com.alnerex.plat.vo.PfOrganVo;
import com.alnerex.plat.vo.UserInfo;
import com.alnerex.web.SessionUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * Handles bank-side queries under /query/bank, including the Excel export of mortgage records.
 */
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

    /**
     * 武湖抵押导出
     */
    @RequestMapping(value = "/exportDyaqExcelwuhu", method = RequestMethod.GET)
    public String exportDyaqExcelwuhu(HttpServletRequest request, HttpServletResponse response, String json) throws Exception {
        if (StringUtils.isNotBlank(json)) {
            UserInfo userInfo = SessionUtil.getCurrentUser();
            List<PfOrganVo> tempOrganList = sysUserService.getOrganListByUser(userInfo.getId());
            JSONObject param = new JSONObject();
            JSONObject paramtem = JSON.parseObject(json);
            List listTem = (List) paramtem.get("data");
            List<String[]> retList = new ArrayList<>();
            // The first row decides the mode: rows that carry no "pldc" marker are looked up one
            // certificate at a time, otherwise the first row's filters drive one batch query.
            if (listTem.size() > 0 && !listTem.get(0).toString().contains("pldc")) {
                try {

                    for (int m = 0; m < listTem.size(); m++) {
                        // param is reused for every input row, and each key is overwritten on each
                        // pass.
                        param.put("bdcqzmh", ((JSONObject) listTem.get(m)).get("bdcqzmh"));
                        param.put("qlr", ((JSONObject) listTem.get(m)).get("qlr"));
                        param.put("yhcx", "true");
                        param.put("iscf", "no");
                        param.put("isydy", "no");
                        // The bank name is taken from the first organ of the logged-in user, and
                        // all rows are queried under it.
                        param.put("bankname", tempOrganList.get(0).getOrganName());
                        // Bracket conversion runs only when the property is exactly "true". Any
                        // other value, or no value, leaves the numbers as the caller sent them.
                        if(StringUtils.equals(AppConfig.getProperty("bank.transformBrackets.enable"),"true")){
                            if (param.containsKey("bdcqzh") && StringUtils.isNotBlank((String) param.get("bdcqzh"))) {
                                param.put("bdcqzh", PublicUtil.convertBracketsToEnglish(param.get("bdcqzh")));
                            }
                            if (param.containsKey("bdcqzmh") && StringUtils.isNoneBlank((String) param.get("bdcqzmh"))) {
                                param.put("bdcqzmh", PublicUtil.convertBracketsToEnglish(param.get("bdcqzmh")));
                            }
                        }
                        String bdbzzqse = "";
                        String dyksqx = "";
                        String dyjsqx = "";
                        // The first result is seeded into proidList, so the loop below meets it as
                        // already present and skips it. Later results are kept only when their
                        // BDCDJZMH has not been seen, and the first occurrence keeps its position.
                        List<JSONObject> proidListTem = (List) restRequestService.getRestPostData("/rest/v2/queryZmhList", param);
                        List<JSONObject> proidList = new ArrayList<>();
                        if (CollectionUtils.isNotEmpty(proidListTem)) {
                            proidList.add(proidListTem.get(0));
                        }

                        // keep one entry per BDCDJZMH
                        for (int i = 0; i < proidListTem.size(); i++) {
                            boolean exists = false;
                            for (int b = 0; b < proidList.size(); b++) {
                                if (proidList.get(b).get("BDCDJZMH").equals(proidListTem.get(i).get("BDCDJZMH"))) {
                                    exists = true;
                                    break;
                                }
                            }
                            if (!exists) {
                                proidList.add(proidListTem.get(i));
                            }
                        }

                        HashMap queryMap = new HashMap();
                        for (int i = 0; i < proidList.size(); i++) {
                            JSONObject tempMap = (JSONObject) proidList.get(i);
                            if (tempMap != null) {
                                // There are 11 columns matching the export template, all pre-set
                                // to "" so that unfilled cells print empty.
                                String[] strs = new String[11];
                                for (int j = 0; j < strs.length; j++) {
                                    strs[j] = "";
                                }
                                String proid = tempMap.getString("PROID");
                                // queryMap is reused and overwritten for each proid, so each REST
                                // call sees exactly one id.
                                queryMap.put("proids", new String[]{proid});
                                Map map = new HashMap();
                                map.put("proid", proid);
                                List<JSONObject> qlrYwrList = (List) restRequestService.getRestPostData("/rest/v2/qlrAndYwrList", queryMap);
                                List<JSONObject> zlList = (List) restRequestService.getRestPostData("/rest/v2/zlList", queryMap);
                                List<JSONObject> qlztList = (List) restRequestService.getRestPostData("/rest/v2/qlztList", queryMap);

                                // The four sources are tried in this order and only the first
                                // non-empty one fills amount and dates: registered mortgage, gd
                                // mortgage, bdc advance notice, gd advance notice.
                                List<Map<String, Object>> dyaqXxList = bankForServerMapper.getDyaqXx(map);
                                List<Map<String, Object>> gdDyList = bankForServerMapper.getGdDyaqXx(map);
                                List<Map<String, Object>> bdcYgxxList = bankForServerMapper.getBdcYgxx(map);
                                List<Map<String, Object>> gdYgxxList = bankForServerMapper.getGdYgxx(map);
                                if (CollectionUtils.isNotEmpty(dyaqXxList)) {
                                    // A summed amount, when present, wins over the single BDBZZQSE
                                    // value.
                                    bdbzzqse = dyaqXxList.get(0).get("BDBZZQSESUM") == null ? dyaqXxList.get(0).get("BDBZZQSE").toString() : dyaqXxList.get(0).get("BDBZZQSESUM").toString();
                                    dyksqx = BankDateUtils.formatDate(dyaqXxList.get(0).get("ZWLXKSQX"));
                                    dyjsqx = BankDateUtils.formatDate(dyaqXxList.get(0).get("ZWLXJSQX"));
                                } else if (CollectionUtils.isNotEmpty(gdDyList)) {
                                    bdbzzqse = gdDyList.get(0).get("BDBZZQSE") == null ? "" : gdDyList.get(0).get("BDBZZQSE").toString();
                                    dyksqx = BankDateUtils.formatDate(gdDyList.get(0).get("DYKSRQ"));
                                    dyjsqx = BankDateUtils.formatDate(gdDyList.get(0).get("DYJSRQ"));
                                } else if (CollectionUtils.isNotEmpty(bdcYgxxList)) {
                                    dyksqx = BankDateUtils.formatDate(bdcYgxxList.get(0).get("ZWLXKSQX"));
                                    dyjsqx = BankDateUtils.formatDate(bdcYgxxList.get(0).get("ZWLXJSQX"));
                                    bdbzzqse = bdcYgxxList.get(0).get("BDBZZQSE") == null ? "" : bdcYgxxList.get(0).get("BDBZZQSE").toString();
                                } else if (CollectionUtils.isNotEmpty(gdYgxxList)) {
                                    dyksqx = BankDateUtils.formatDate(gdYgxxList.get(0).get("ZWLXKSQX"));
                                    dyjsqx = BankDateUtils.formatDate(gdYgxxList.get(0).get("ZWLXJSQX"));
                                    bdbzzqse = gdYgxxList.get(0).get("BDBZZQSE") == null ? "" : gdYgxxList.get(0).get("BDBZZQSE").toString();
                                }

                                //序号
                                strs[0] = String.valueOf(i + 1);
                                //原产权证号
                                strs[1] = String.valueOf(tempMap.get("YCQZH") == null ? "" : tempMap.get("YCQZH"));
                                //不动产证明号
                                strs[2] = String.valueOf(tempMap.get("BDCDJZMH") == null ? "" : tempMap.get("BDCDJZMH"));
                                //权利人名称
                                strs[3] = String.valueOf(CollectionUtils.isEmpty(qlrYwrList) ? "" : qlrYwrList.get(0).get("QLRMC") == null ? "" : qlrYwrList.get(0).getString("QLRMC"));
                                //义务人名称
                                strs[4] = String.valueOf(CollectionUtils.isEmpty(qlrYwrList) ? "" : qlrYwrList.get(0).get("YWRMC") == null ? "" : qlrYwrList.get(0).getString("YWRMC"));
                                //证件号
                                strs[5] = String.valueOf(CollectionUtils.isEmpty(qlrYwrList) ? "" : qlrYwrList.get(0).get("QLRZJH") == null ? "" : qlrYwrList.get(0).getString("QLRZJH"));
                                //抵押金额
                                strs[6] = String.valueOf(StringUtils.isEmpty(bdbzzqse) ? "" : bdbzzqse);
                                //抵押始期
                                strs[7] = String.valueOf(StringUtils.isEmpty(dyksqx) ? "" : dyksqx);
                                //抵押止期
                                strs[8] = String.valueOf(StringUtils.isEmpty(dyjsqx) ? "" : dyjsqx);
                                //坐落
                                strs[9] = String.valueOf(CollectionUtils.isEmpty(zlList) ? "" : zlList.get(0).get("ZL") == null ? "" : zlList.get(0).getString("ZL"));
                                //状态
                                StringBuilder zt = new StringBuilder();
                                // Status text starts from DYZT ("0" or 现势 gives 抵押, 历史 or 终止 gives
                                // 抵押注销, 临时 gives 临时). It then adds a flag for each of CQZX, ISCF
                                // and ISYDY equal to "1", each preceded by a Chinese comma.
                                if (CollectionUtils.isNotEmpty(qlztList)) {
                                    if (StringUtils.equals(qlztList.get(0).getString("DYZT"), "0") ||
                                            StringUtils.equals(qlztList.get(0).getString("DYZT"), "现势")) {
                                        zt.append("抵押");
                                    } else if (StringUtils.equals(qlztList.get(0).getString("DYZT"), "历史") ||
                                            StringUtils.equals(qlztList.get(0).getString("DYZT"), "终止")) {
                                        zt.append("抵押注销");
                                    } else if (StringUtils.equals(qlztList.get(0).getString("DYZT"), "临时")) {
                                        zt.append("临时");
                                    }
                                    if (StringUtils.equals(qlztList.get(0).getString("CQZX"), "1")) {
                                        zt.append("，产权注销");
                                    }
                                    if (StringUtils.equals(qlztList.get(0).getString("ISCF"), "1")) {
                                        zt.append("，查封");
                                    }
                                    // ISYDY is read through toString() so that a numeric 1 and the
                                    // text "1" both match.
                                    if (StringUtils.equals((qlztList.get(0).get("ISYDY") == null ? "" : qlztList.get(0).get("ISYDY").toString()), "1")) {
                                        zt.append("，预抵押");
                                    }
                                }
                                strs[10] = String.valueOf(zt.toString());
                                retList.add(strs);
                            }
                        }
                    }
                    // Both branches fill the same template and the same group1 key, so the sheet
                    // layout is identical whichever mode ran.
                    HashMap<String, List<String[]>> map = new HashMap<>();
                    ExcelBean eb = new ExcelBean();
                    map.put("group1", retList);
                    eb.setGroupMap(map);
                    eb.setExcelTemplate("dyaqCxwuhu.xls");
                    eb.setExcelXml("dyaqCxwuhu.xml");
                    eb.printExcel(request);
                } catch (Exception e) {
                    // Failures are only logged. The method still returns the download view below.
                    logger.error("errorMsg:", e);
                }
            } else {
                try {
                    List<String> listtem = new ArrayList<>();
                    listtem.add(((JSONObject) listTem.get(0)).get("qlr").toString());
                    param.put("yhcx", "true");
                    param.put("isydy", ((JSONObject) listTem.get(0)).get("isydy"));
                    // ydycx is set only when the caller asked for neither sealed nor pre-mortgage
                    // records.
                    if (!"yes".equals(((JSONObject) listTem.get(0)).get("iscf")) && !"yes".equals(((JSONObject) listTem.get(0)).get("isydy"))) {
                        param.put("ydycx", "true");
                    }
                    param.put("iscf", ((JSONObject) listTem.get(0)).get("iscf"));
                    param.put("qlr", ((JSONObject) listTem.get(0)).get("qlr"));
                    param.put("bankname", tempOrganList.get(0).getOrganName());
                    param.put("qlrList", listtem);
                    param.put("djcjkasj", ((JSONObject) listTem.get(0)).get("djcjkasj"));
                    param.put("djcjjssj", ((JSONObject) listTem.get(0)).get("djcjjssj"));
                    List<JSONObject> proidList = (List) restRequestService.getRestPostData("/rest/v2/queryZmhList", param);
                    // The result is split into 50 slices. For example, size 120 gives count 2 and
                    // mod 20; slices i=0..48 cover [2i, 2i+1], and i=49 covers [98, 119], so the
                    // remainder goes to the last slice.
                    int size = proidList.size();
                    int count = size / 50;
                    int mod = size % 50;
                    try {
                        ExecutorService exec = Executors.newFixedThreadPool(50);
                        // The latch count must stay equal to the 50 tasks submitted below, or
                        // await() would return early or never return.
                        final CountDownLatch doneSignal = new CountDownLatch(50);
                        // Fewer than 50 rows means count is 0, so the list is handled on the
                        // calling thread.
                        if (count < 1) {
                            whwwdyxxInfoListHandle(proidList, retList);
                        } else {
                            for (int i = 0; i < 50; i++) {
                                if ((i + 1) * count + mod < size) {
                                    exec.execute(new WhwwdyxxInfoHandle(doneSignal, proidList, i * count, (i + 1) * count - 1, retList));
                                } else {
                                    exec.execute(new WhwwdyxxInfoHandle(doneSignal, proidList, i * count, size - 1, retList));
                                }
                            }
                            // Waits for every slice before shutdown and before retList is read
                            // below.
                            doneSignal.await();
                            exec.shutdown();
                        }
                    } catch (Exception e) {
                        logger.error("线程出现异常e:{}", e);
                    }
                    List<String[]> list = new ArrayList<>();
                    // Worker threads append rows in no fixed order, so the sequence column is
                    // rewritten here to run 1..n in list order.
                    for (int i = 0; i < retList.size(); i++) {
                        String[] sss = retList.get(i);
                        sss[0] = String.valueOf(i + 1);
                        list.add(sss);
                    }
                    HashMap<String, List<String[]>> map = new HashMap<>();
                    ExcelBean eb = new ExcelBean();
                    map.put("group1", list);
                    eb.setGroupMap(map);
                    eb.setExcelTemplate("dyaqCxwuhu.xls");
                    eb.setExcelXml("dyaqCxwuhu.xml");
                    eb.printExcel(request);
                } catch (Exception e) {
                    logger.error("errorMsg:", e);
                }
            }
        }

        // This view is returned in every case, including blank json and logged errors.
        return "common/downExcel";
    }

    /**
     * Writes title into row 0 and each values[i] into row i+1. When wb is null a new workbook is
     * created, otherwise a sheet is added to the given one. POI rejects a sheet name that already
     * exists in that workbook.
     */
    public static HSSFWorkbook getHSSFWorkbook(String sheetName, String[] title, String[][] values, HSSFWorkbook wb) {
        if (wb == null) {
            wb = new HSSFWorkbook();
        }
        HSSFSheet sheet = wb.createSheet(sheetName);
        HSSFRow row = sheet.createRow(0);
        HSSFCellStyle style = wb.createCellStyle();
        // Only the header cells get centred alignment; data cells keep the default style.
        style.setAlignment(HSSFCellStyle.ALIGN_CENTER);

        HSSFCell cell = null;
        for (int i = 0; i < title.length; i++) {
            cell = row.createCell(i);
            cell.setCellValue(title[i]);
            cell.setCellStyle(style);

        }
        for (int i = 0; i < values.length; i++) {
            row = sheet.createRow(i + 1);
            for (int j = 0; j < values[i].length; j++) {
                row.createCell(j).setCellValue(values[i][j]);
            }
        }
        return wb;
    }
}
