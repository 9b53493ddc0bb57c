/*
 * Spring MVC endpoints under /queryFwhsYchs that list the house units of a building, check whether
 * one unit is saleable, and move declared unit prices between the database and .xls workbooks.
 * Paged listing picks a measured-unit or a predicted-unit query by whether lpbService returns any
 * measured units for the building. The three exports share one path: load the building by ljzid,
 * load its units, build one ordered map per row, then render with ExcelUtil into an HSSFWorkbook
 * written to the response. They differ only in columns and, for the lyg export, a row filter.
 * Import validates every row against its permit first, then writes prices, usage type and sale
 * flags row by row.
 */
package cn.syvatec.estateplat.chpc.client.web.intermediary;

import cn.syvatec.estateplat.chpc.client.utils.ExcelUtil;
import cn.syvatec.estateplat.chpc.client.web.common.BaseController;
import cn.syvatec.estateplat.ret.common.core.model.ListWrapMapper;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfLjz;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfYxsxk;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfh;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.FcjyZtService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.DictionaryCacheService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfHService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfLjzService;
import cn.syvatec.estateplat.ret.common.service.chpc.contract.data.FcjyXjspfYxsxkService;
import cn.syvatec.estateplat.ret.common.service.chpc.intermediary.LpbService;
import cn.syvatec.estateplat.ret.common.service.chpc.page.RepositoryByPageService;

import com.google.common.collect.Maps;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

@Controller
@RequestMapping(value = "/queryFwhsYchs")
public class QueryFwhsYchsController extends BaseController {

    /**
     * UTF8, GBK and ISO88591 feed the Charset constants below; the export methods use the GBK and
     * ISO-8859-1 ones to build the download file name.
     */
    public static final String UTF8 = "UTF-8".intern();
    /**
     * GBK字符编码
     */
    public static final String GBK = "GBK";
    /**
     * ISO-8859-1字符编码
     */
    public static final String ISO88591 = "ISO-8859-1";
    public static final Charset CHARSET_UTF8 = Charset.forName(UTF8);
    public static final Charset CHARSET_GBK = Charset.forName(GBK);
    public static final Charset CHARSET_ISO88591 = Charset.forName(ISO88591);
    /**
     * Accepts only numbers containing a decimal point. "12.5" and "12." match the first
     * alternative, and ".5" and "-1.5" match the second, which alone allows a sign. A plain
     * integer such as "12" matches neither, so the import leaves that price out of the update map.
     */
    private static Pattern NUMBER_PATTERN = Pattern.compile("\\d+\\.\\d*|[-+]{0,1}\\d*\\.\\d+");

    @Autowired
    private RepositoryByPageService repositoryByPageService;
    @Autowired
    private LpbService lpbService;
    @Autowired
    private FcjyZtService fcjyZtService;
    @Autowired
    private FcjyXjspfLjzService fcjyXjspfLjzService;
    @Autowired
    private FcjyXjspfHService fcjyXjspfHService;
    @Autowired
    private FcjyXjspfYxsxkService fcjyXjspfYxsxkService;
    @Autowired
    private DictionaryCacheService dictionaryCacheService;

    /**
     * 跳转路径
     */
    @RequestMapping("showList")
    public String showList(Model model, String ljzid) {
        // ljzid is put into the model even when blank, so the page always receives the attribute;
        // sbjgjdqssj and sbjgjdjssj are added only when the building record exists.
        model.addAttribute("ljzid", ljzid);
        if (StringUtils.isNotBlank(ljzid)) {
            FcjyXjspfLjz fcjyXjspfLjz = fcjyXjspfLjzService.getFcjyXjspfLjzByLjzid(ljzid);
            if (fcjyXjspfLjz != null) {
                model.addAttribute("sbjgjdqssj", fcjyXjspfLjz.getSbjgjdqssj());
                model.addAttribute("sbjgjdjssj", fcjyXjspfLjz.getSbjgjdjssj());
            }
        }
        return super.getPath("query/dwdm/queryFwhsYchs");
    }

    /**
     * 分页查询户室信息（无实测户室时查询预测户室）
     */
    @ResponseBody
    @RequestMapping("/getFwhsYchsByPage")
    public Object getFwhsYchsByPage(int page, int rows, String ljzid, String bdcdyh, String fjh) throws Exception {

        // Only non-blank filters are put into paramMap, so blank request parameters leave their
        // keys absent.
        Map<String, Object> paramMap = Maps.newHashMap();
        // isSc stays "true" unless a building id is given and that building has no measured units.
        // With a blank ljzid the measured query runs without a building key.
        String isSc = "true";
        if (StringUtils.isNotBlank(ljzid)) {
            Map<String, Object> map = Maps.newHashMap();
            List<Map<String, Object>> fwHsList = null;
            // The lookup map uses the key ljzId, while the paging query below receives ljzid; the
            // two maps go to different services.
            map.put("ljzId", ljzid);
            fwHsList = lpbService.listFwHs(map);
            // A null or empty list from listFwHs switches to the predicted-unit statement
            // getFwYchsByPage.
            if (CollectionUtils.isEmpty(fwHsList)) {
                isSc = "false";
            }
            paramMap.put("ljzid", ljzid);
        }

        if (StringUtils.isNotBlank(bdcdyh)) {
            paramMap.put("bdcdyh", bdcdyh);
        }
        if (StringUtils.isNotBlank(fjh)) {
            paramMap.put("fjh", fjh);
        }

        if (StringUtils.equals(isSc, "true")) {
            // The request's page starts at 1 and is passed minus one, so page 1 with rows 20 is
            // sent as index 0 with size 20.
            return ListWrapMapper.ok(repositoryByPageService.intermediarySelectPaging("getFwhsByPage", paramMap, page - 1, rows));
        } else {
            return ListWrapMapper.ok(repositoryByPageService.intermediarySelectPaging("getFwYchsByPage", paramMap, page - 1, rows));
        }
    }

    /**
     * 查询是否可售
     */
    @ResponseBody
    @RequestMapping("/querySfks")
    public Map querySfks(String bdcdyh) throws Exception {
        Map map = Maps.newHashMap();
        // Stays fail for a blank bdcdyh, a null result, a missing sfks, or an sfks whose text is
        // not "true" (Boolean.parseBoolean ignores case).
        String returnvalue = "fail";
        try {
            if (StringUtils.isNotBlank(bdcdyh)) {
                HashMap hashMap = fcjyZtService.checkZt(bdcdyh);
                if (hashMap != null && hashMap.get("sfks") != null && Boolean.parseBoolean(hashMap.get("sfks").toString())) {
                    returnvalue = "success";
                }
            }
        } catch (Exception e) {
            // Errors from checkZt are only logged, so the caller sees msg fail rather than an
            // error response.
            logger.error(e.getMessage());
        }
        map.put("msg", returnvalue);
        return map;
    }

    /**
     * 导出excel
     */
    @RequestMapping("/exportFwhsToExcel")
    public void exportFwhsToExcel(HttpServletResponse response, String ljzid) throws IOException {
        // These defaults are used when the building has no fwmc; headString becomes the title row
        // and thead the header row.
        String fileName = "房屋户室excel.xls";//设置要导出的文件的名字
        String headString = "房屋户室申报价格信息表";
        String sheetName = "工作表一";
        String[] thead = new String[]{"主键", "房间号", "申报价格(按平方米)", "申报价格(按套)"};
        // Widths pair with thead by position, one per column.
        int[] sheetWidth = new int[]{10000, 8000, 8000, 8000};
        // Nothing is written to the response when ljzid is blank, the building is missing or it
        // has no units.
        if (StringUtils.isNotBlank(ljzid)) {
            FcjyXjspfLjz fcjyXjspfLjz = fcjyXjspfLjzService.getFcjyXjspfLjzByLjzid(ljzid);
            if (fcjyXjspfLjz != null) {
                List<FcjyXjspfh> fcjyXjspfhList = fcjyXjspfHService.getFcjyXjspfhByLjzid(ljzid);

                if (CollectionUtils.isNotEmpty(fcjyXjspfhList)) {
                    if (StringUtils.isNotBlank(fcjyXjspfLjz.getFwmc())) {
                        fileName = fcjyXjspfLjz.getFwmc() + ".xls";//设置要导出的文件的名字
                    }
                    List<Map<String, String>> result = new ArrayList<>();
                    for (FcjyXjspfh fcjyXjspfh : fcjyXjspfhList) {
                        // LinkedHashMap keeps insertion order, which follows thead: id, room
                        // number, price per square metre, price per unit.
                        Map<String, String> dataMap = new LinkedHashMap<>();
                        dataMap.put("fw_hs_index", fcjyXjspfh.getHid());
                        dataMap.put("fjh", fcjyXjspfh.getFjh());
                        // Null prices become empty strings, so every row carries all four keys.
                        if (fcjyXjspfh.getSbjgm() != null) {
                            dataMap.put("sbjgm", fcjyXjspfh.getSbjgm().toString());
                        } else {
                            dataMap.put("sbjgm", "");
                        }
                        if (fcjyXjspfh.getSbjgt() != null) {
                            dataMap.put("sbjgt", fcjyXjspfh.getSbjgt().toString());
                        } else {
                            dataMap.put("sbjgt", "");
                        }
                        result.add(dataMap);
                    }
                    OutputStream output = response.getOutputStream();
                    try {
                        HSSFWorkbook wb = new HSSFWorkbook();
                        HSSFSheet sheet = wb.createSheet(sheetName);
                        // thead.length - 1 is the index of the last column, 3 here for four
                        // headers.
                        ExcelUtil.createHeadTittle(wb, sheet, headString, thead.length - 1);
                        ExcelUtil.createThead(wb, sheet, thead, sheetWidth);
                        ExcelUtil.createTable(wb, sheet, result);
                        // The name is encoded as GBK and each byte is reread as one ISO-8859-1
                        // character. When the header is written as Latin-1, the bytes sent are
                        // then the GBK encoding of the Chinese file name.
                        response.addHeader("Content-Disposition", "inline;filename="
                                + new String(fileName.getBytes(CHARSET_GBK), CHARSET_ISO88591));
                        response.setContentType("application/msexcel");
                        // Headers are set before the workbook is written, because once the body is
                        // flushed they can no longer change.
                        wb.write(output);
                    } catch (Exception e) {
                        // A failure while building the workbook is only printed; finally still
                        // flushes and closes the stream, so the client gets whatever was written.
                        e.printStackTrace();
                    } finally {
                        output.flush();
                        output.close();
                    }
                }
            }
        }
    }

    /**
     * 导入excel
     */
    @ResponseBody
    @RequestMapping("/importFwhsToExcel")
    public Map importFwhsToExcel(@RequestParam(value = "file", required = false) MultipartFile file) {
        Map returnMap = Maps.newHashMap();
        String result = "fail";
        Boolean checkCanImp = true;
        // Each sheet row comes back as a Map, and both loops read the keys hidList, sbjgm, sbjgt,
        // yflx and sfks. A null or empty list leaves result as fail.
        List<Map> fwhsMapList = ExcelUtil.getExcelInfo(file);
        if (CollectionUtils.isNotEmpty(fwhsMapList)) {
            // Permit validation runs only when dwdm differs from this code; when it equals it,
            // every row goes straight to the update pass.
            if(!dwdm.equals("320981")) {
                for (Map fwhsMap : fwhsMapList) {
                // Rows without hidList are skipped in both passes.
                if (fwhsMap.get("hidList") != null) {
                    FcjyXjspfh fcjyXjspfh = fcjyXjspfHService.getFcjyXjspfhByHid(fwhsMap.get("hidList").toString());
                    if (fcjyXjspfh != null) {
                        FcjyXjspfYxsxk fcjyXjspfYxsxk = fcjyXjspfYxsxkService.getFcjyXjspfYxsxkByXkid(fcjyXjspfh.getXkid());
                        // A unit with no permit, or whose permit has zt 101, passes. zt 103 gives
                        // the already-linked message, and any other zt gives the not-approved
                        // message.
                        if (fcjyXjspfYxsxk != null && !StringUtils.equals(fcjyXjspfYxsxk.getZt(), "101")) {
                            if(!StringUtils.equals(fcjyXjspfYxsxk.getZt(), "103")){
                                checkCanImp = false;
                                result = "户室信息关联的许可未审核通过，无法上传！";
                            }else{
                                checkCanImp = false;
                                result = "户室信息已关联许可，无法上传！";
                            }
                        }
                    } else {
                        // A hidList value that matches no unit fails the whole import.
                        result = "户室信息有误，请检查！";
                        checkCanImp = false;
                    }
                }
                // The loop stops at the first failing row, so result holds that row's message and
                // no row is updated.
                if (!checkCanImp) {
                    break;
                }
                }
            }
            // The update pass runs only when every checked row passed, so a file with one bad row
            // changes nothing.
            if(checkCanImp) {
                for (Map fwhsMap : fwhsMapList) {
                    Map sbjgMap = new HashMap();
                    if (fwhsMap.get("hidList") != null) {
                        if (fwhsMap.get("hidList") != null && StringUtils.isNotBlank(fwhsMap.get("hidList").toString())) {
                            // Each service call takes a one-element list of ids under hidList.
                            sbjgMap.put("hidList", Arrays.asList(new String[]{fwhsMap.get("hidList").toString()}));
                        }
                        // A price is included only when it is non-blank and matches
                        // NUMBER_PATTERN; otherwise its key is left out of sbjgMap.
                        if (fwhsMap.get("sbjgm") != null && StringUtils.isNotBlank(fwhsMap.get("sbjgm").toString())
                                && NUMBER_PATTERN.matcher(fwhsMap.get("sbjgm").toString()).matches()) {
                            sbjgMap.put("sbjgm", fwhsMap.get("sbjgm").toString());
                        }
                        if (fwhsMap.get("sbjgt") != null && StringUtils.isNotBlank(fwhsMap.get("sbjgt").toString())
                                && NUMBER_PATTERN.matcher(fwhsMap.get("sbjgt").toString()).matches()) {
                            sbjgMap.put("sbjgt", fwhsMap.get("sbjgt").toString());
                        }
                        // Called for every row that has hidList, even when neither price passed
                        // the pattern.
                        fcjyXjspfHService.updateFcjyXjspfhSbjg(sbjgMap);

                        if (fwhsMap.get("yflx") != null && StringUtils.isNotBlank(fwhsMap.get("yflx").toString())) {
                            // The usage-type name from the sheet is turned into its code through
                            // dictionary FCJY_ZD_YFLX; a name with no code stores an empty string.
                            String yflxDm = dictionaryCacheService.getDmByMc(fwhsMap.get("yflx").toString(), "FCJY_ZD_YFLX");
                            Map yflxMap = new HashMap();
                            yflxMap.put("hidList", Arrays.asList(new String[]{fwhsMap.get("hidList").toString()}));
                            yflxMap.put("yflx", StringUtils.isNotBlank(yflxDm) ? yflxDm : "");
                            fcjyXjspfHService.updateFcjyXjspfh(yflxMap);
                        }
                        if (fwhsMap.get("sfks") != null && StringUtils.isNotBlank(fwhsMap.get("sfks").toString())) {
                            // 可售 posts flags 1,0 and 已售 posts 0,1; any other text leaves the sale
                            // flags untouched.
                            if (StringUtils.equals(fwhsMap.get("sfks").toString(), "可售")) {
                                fcjyXjspfHService.postSfksSfysToQj(Arrays.asList(new String[]{fwhsMap.get("hidList").toString()}), 1, 0);
                            } else if (StringUtils.equals(fwhsMap.get("sfks").toString(), "已售")) {
                                fcjyXjspfHService.postSfksSfysToQj(Arrays.asList(new String[]{fwhsMap.get("hidList").toString()}), 0, 1);
                            }
                        }
                    }
                }
                // Set after the loop, so success is returned even when no row carried hidList.
                result = "success";
            }
        }
        returnMap.put("result", result);
        return returnMap;
    }
    /**
     * 连云港预售窗口导出excel
     */
    @RequestMapping("/lygExportFwhsToExcel")
    public void lygExportFwhsToExcel(HttpServletResponse response, String ljzid) throws IOException {
        String fileName = "房屋户室excel.xls";//设置要导出的文件的名字
        String headString = "房屋户室申报价格信息表";
        String sheetName = "工作表一";
        // Same flow as exportFwhsToExcel, but with nine columns: after the four price columns,
        // rows add dyh, zl, bdcdyh, yflx and sfks in header order.
        String[] thead = new String[]{"主键", "房间号", "申报价格(按平方米)", "申报价格(按套)", "单元号", "坐落", "不动产单元号", "用房类型","是否可售(可售/已售)"};
        int[] sheetWidth = new int[]{10000, 8000, 8000, 8000, 8000, 8000, 8000, 8000, 8000};
        if (StringUtils.isNotBlank(ljzid)) {
            FcjyXjspfLjz fcjyXjspfLjz = fcjyXjspfLjzService.getFcjyXjspfLjzByLjzid(ljzid);
            if (fcjyXjspfLjz != null) {
                List<FcjyXjspfh> fcjyXjspfhList = fcjyXjspfHService.getFcjyXjspfhByLjzid(ljzid);

                if (CollectionUtils.isNotEmpty(fcjyXjspfhList)) {
                    if (StringUtils.isNotBlank(fcjyXjspfLjz.getFwmc())) {
                        fileName = fcjyXjspfLjz.getFwmc() + ".xls";//设置要导出的文件的名字
                    }
                    List<Map<String, String>> result = new ArrayList<>();
                    for (FcjyXjspfh fcjyXjspfh : fcjyXjspfhList) {
                        // Only units whose sfks is "1" and whose other listed flags are all not
                        // "1" are exported. A null flag counts as not "1", since
                        // StringUtils.equals accepts null.
                        if(StringUtils.equals(fcjyXjspfh.getSfks(),"1")
                                && !StringUtils.equals(fcjyXjspfh.getSfcq(),"1")
                                && !StringUtils.equals(fcjyXjspfh.getSfys(),"1")
                                && !StringUtils.equals(fcjyXjspfh.getSfzjgcdy(),"1")
                                && !StringUtils.equals(fcjyXjspfh.getSfyg(),"1")
                                && !StringUtils.equals(fcjyXjspfh.getSfydya(),"1")
                                && !StringUtils.equals(fcjyXjspfh.getSfdya(),"1")
                                && !StringUtils.equals(fcjyXjspfh.getSfycf(),"1")
                                && !StringUtils.equals(fcjyXjspfh.getSfcf(),"1")
                                && !StringUtils.equals(fcjyXjspfh.getSfydya(),"1")
                                && !StringUtils.equals(fcjyXjspfh.getSfyy(),"1")
                                && !StringUtils.equals(fcjyXjspfh.getSfdyi(),"1")
                                && !StringUtils.equals(fcjyXjspfh.getSfdj(),"1")){
                            Map<String, String> dataMap = new LinkedHashMap<>();
                            dataMap.put("fw_hs_index", fcjyXjspfh.getHid());
                            dataMap.put("fjh", fcjyXjspfh.getFjh());
                            if (fcjyXjspfh.getSbjgm() != null) {
                                dataMap.put("sbjgm", fcjyXjspfh.getSbjgm().toString());
                            } else {
                                dataMap.put("sbjgm", "");
                            }
                            if (fcjyXjspfh.getSbjgt() != null) {
                                dataMap.put("sbjgt", fcjyXjspfh.getSbjgt().toString());
                            } else {
                                dataMap.put("sbjgt", "");
                            }

                            //单元号
                            dataMap.put("dyh", fcjyXjspfh.getDyh());
                            //座落
                            dataMap.put("zl", fcjyXjspfh.getZl());
                            //不动产单元号
                            dataMap.put("bdcdyh", fcjyXjspfh.getBdcdyh());
                            // The stored yflx code is turned into its name, the reverse of the
                            // lookup in the import; a blank result falls back to 普通用房.
                            String yflx = dictionaryCacheService.getMcByDm(fcjyXjspfh.getYflx(), "FCJY_ZD_YFLX");
                            dataMap.put("yflx", StringUtils.isNotBlank(yflx) ? yflx : "普通用房");


                            //是否可售
                            dataMap.put("sfks", "可售");
                            // Every row gets 可售 because the filter only lets units with sfks "1"
                            // through, so re-importing the sheet unchanged posts flags 1,0 for
                            // each row.
                            result.add(dataMap);
                        }
                    }
                    // If the filter removes every unit, the workbook is still written, with an
                    // empty row list passed to createTable.
                    OutputStream output = response.getOutputStream();
                    try {
                        HSSFWorkbook wb = new HSSFWorkbook();
                        HSSFSheet sheet = wb.createSheet(sheetName);
                        // The last column index here is 8, for nine headers.
                        ExcelUtil.createHeadTittle(wb, sheet, headString, thead.length - 1);
                        ExcelUtil.createThead(wb, sheet, thead, sheetWidth);
                        ExcelUtil.createTable(wb, sheet, result);
                        response.addHeader("Content-Disposition", "inline;filename="
                                + new String(fileName.getBytes(CHARSET_GBK), CHARSET_ISO88591));
                        response.setContentType("application/msexcel");
                        wb.write(output);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        output.flush();
                        output.close();
                    }
                }
            }
        }
    }
    /***芜湖导出excel ***/
    @RequestMapping("/whExportFwhsToExcel")
    public void whExportFwhsToExcel(HttpServletResponse response, String ljzid) throws IOException {
        String fileName = "房屋户室excel.xls";//设置要导出的文件的名字
        String headString = "房屋户室申报价格信息表";
        String sheetName = "工作表一";
        // Adds building area and unit number to the four price columns of the plain export.
        String[] thead = new String[]{"主键", "房间号", "申报价格(按平方米)", "申报价格(按套)", "建筑面积(㎡)", "单元号"};
        int[] sheetWidth = new int[]{10000, 8000, 8000, 8000, 8000};
        if (StringUtils.isNotBlank(ljzid)) {
            FcjyXjspfLjz fcjyXjspfLjz = fcjyXjspfLjzService.getFcjyXjspfLjzByLjzid(ljzid);
            if (fcjyXjspfLjz != null) {
                List<FcjyXjspfh> fcjyXjspfhList = fcjyXjspfHService.getFcjyXjspfhByLjzid(ljzid);

                if (CollectionUtils.isNotEmpty(fcjyXjspfhList)) {
                    if (StringUtils.isNotBlank(fcjyXjspfLjz.getFwmc())) {
                        fileName = fcjyXjspfLjz.getFwmc() + ".xls";//设置要导出的文件的名字
                    }
                    List<Map<String, String>> result = new ArrayList<>();
                    for (FcjyXjspfh fcjyXjspfh : fcjyXjspfhList) {
                        Map<String, String> dataMap = new LinkedHashMap<>();
                        dataMap.put("fw_hs_index", fcjyXjspfh.getHid());
                        dataMap.put("fjh", fcjyXjspfh.getFjh());
                        if (fcjyXjspfh.getSbjgm() != null) {
                            dataMap.put("sbjgm", fcjyXjspfh.getSbjgm().toString());
                        } else {
                            dataMap.put("sbjgm", "");
                        }
                        if (fcjyXjspfh.getSbjgt() != null) {
                            dataMap.put("sbjgt", fcjyXjspfh.getSbjgt().toString());
                        } else {
                            dataMap.put("sbjgt", "");
                        }

                        //建筑面积
                        if(fcjyXjspfh.getScjzmj() !=null){
                            dataMap.put("jzmj",fcjyXjspfh.getScjzmj().toString());
                        }else if(fcjyXjspfh.getYcjzmj()!=null){
                            dataMap.put("jzmj",fcjyXjspfh.getYcjzmj().toString());
                        }else{
                            dataMap.put("jzmj","");
                        }
                        //单元号
                        dataMap.put("dyh", fcjyXjspfh.getDyh());
                        result.add(dataMap);
                    }
                    // Rendering, file-name encoding and stream handling follow the same steps as
                    // the other two exports.
                    OutputStream output = response.getOutputStream();
                    try {
                        HSSFWorkbook wb = new HSSFWorkbook();
                        HSSFSheet sheet = wb.createSheet(sheetName);
                        // The last column index here is 5, for six headers.
                        ExcelUtil.createHeadTittle(wb, sheet, headString, thead.length - 1);
                        ExcelUtil.createThead(wb, sheet, thead, sheetWidth);
                        ExcelUtil.createTable(wb, sheet, result);
                        response.addHeader("Content-Disposition", "inline;filename="
                                + new String(fileName.getBytes(CHARSET_GBK), CHARSET_ISO88591));
                        response.setContentType("application/msexcel");
                        wb.write(output);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        output.flush();
                        output.close();
                    }
                }
            }
        }
    }

}
