/*
 * Serves spreadsheet-driven property lookups under /exporExcel. upload stores an .xls in the
 * configured gbcx directory and returns its absolute path, and the other endpoints take that path
 * back, check it with uploadedFile, and read the first sheet from its second row on. Each reader
 * turns name and ID columns into an SQL condition fragment or a row list, adds paging or range
 * flags, and passes the map to an injected service. Export endpoints render the result through a
 * FreeMarker template, write it with CommonUtil.writeStrToExcel, and split the returned "dir@name"
 * to stream or report the file.
 */
package cn.syvatec.estateplat.analysis.controller;

import org.apache.poi.ss.usermodel.CellType;
import cn.syvatec.estateplat.analysis.common.entity.ResponseEntity;
import cn.syvatec.estateplat.analysis.model.Config;
import cn.syvatec.estateplat.analysis.service.BdcBdcqService;
import cn.syvatec.estateplat.analysis.service.BdcFcTdcxService;
import cn.syvatec.estateplat.analysis.service.BdcFccxService;
import cn.syvatec.estateplat.analysis.service.BdcQlxxService;
import cn.syvatec.estateplat.analysis.service.BdcXxcxjgService;
import cn.syvatec.estateplat.analysis.service.FreeMarkConfigService;
import cn.syvatec.estateplat.analysis.service.GbTdFccxService;
import cn.syvatec.estateplat.analysis.service.PublicQueryService;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;
import cn.syvatec.estateplat.analysis.utils.PropertiesUtil;
import cn.syvatec.estateplat.analysis.utils.ReadXmlProps;
import cn.syvatec.estateplat.analysis.utils.RegexUtils;
import cn.syvatec.estateplat.ret.common.core.ex.AppException;
import cn.syvatec.estateplat.model.server.core.BdcXxcxjg;

import com.alnerex.config.AppConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.URLEncoder;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.servlet.ModelAndView;

/**
 * Extends BaseController for the inherited getWhereXzqdm, which the two gbcx endpoints call when
 * the userDwdm config entry is true. Per-request data stays in local maps, so the fields hold only
 * the logger and the injected services.
 */
@Controller
@RequestMapping("/exporExcel")
public class ExcelExportAndAnalysisController extends BaseController {

    private Logger logger=Logger.getLogger(getClass());
    /**
     * Used by readXls for paged TD or FW queries and by viewExcel for the matching export lists.
     * Both read the condition under the key "tdBuilder", whose clauses use the alias c.
     */
    @Autowired
    GbTdFccxService gbTdFccxService;

    /**
     * Used by getExcelCxtj, readExcel and bdcAndGdwriterXls through selectBdcAndGdListByExcel. The
     * map they pass carries "Builder" clauses on alias q, the notExclude flags, and the xh and
     * qlrMap lookups.
     */
    @Autowired
    PublicQueryService publicQueryService;

    /**
     * Takes a JSON string built from the parameter map. gbcxReadXls calls getAllBdcxxList for a
     * page of results and gbcxExportExcel calls getXsBdcqxxList for the full export.
     */
    @Autowired
    private BdcBdcqService bdcBdcqService;

    /**
     * Turns a result map into text through a named .ftl template. Each export method passes that
     * text to CommonUtil.writeStrToExcel only when it is not blank.
     */
    @Autowired
    private FreeMarkConfigService freeMarkConfigService;

    /**
     * Serves two exports. zjgFccxExportExcel calls getYfxxList with an inline row source under
     * "bdc_cx", and Jtzfxxcx calls getJtzfxxExportList with a list of name and ID maps.
     */
    @Autowired
    private BdcFccxService bdcFccxService;

    /**
     * Queried only by bdcTdwriterXls, with optional kssj and jssj bounds.
     */
    @Autowired
    private BdcFcTdcxService bdcFcTdcxService;

    /**
     * gbcxExportExcel writes a result record by jlid before rendering, then stores the written
     * file's relative path on the same record.
     */
    @Autowired
    private BdcXxcxjgService bdcXxcxjgService;

    /**
     * Queried only by exportYwlsxx, for the history list that feeds the bdcYwlsxx template.
     */
    @Autowired
    private BdcQlxxService bdcqlxxService;

    //转义单引号，防止拼接SQL时注入
    private static String escapeSql(String value) {
        // Doubles every single quote so the value stays inside its quoted literal in the built
        // fragments, e.g. O'Neil becomes O''Neil. Every name, ID and serial inserted between
        // quotes in this class goes through here. A null input gives null, which the builders
        // would append as the text "null".
        return StringUtils.replace(value, "'", "''");
    }

    //读取的Excel文件须位于上传目录内
    private static File uploadedFile(String fileName) throws FileNotFoundException {
        // Builds the same directory that upload writes into, made absolute and normalized so
        // segments such as "a/../b" resolve before the comparison.
        Path baseDir = new File(AppConfig.getProperty("GbcxImpPath") + "/gbcx").getAbsoluteFile().toPath().normalize();
        // Normalizing the candidate in the same way means a path like gbcx/../other.xls resolves
        // outside the base and is caught by the check below.
        Path target = new File(fileName).getAbsoluteFile().toPath().normalize();
        // Path.startsWith compares whole name elements, so a sibling such as gbcx2/x.xls does not
        // count as inside gbcx. A path outside the base raises FileNotFoundException, the same
        // type a missing file would give, so callers handle both cases in one catch.
        if (!target.startsWith(baseDir)) {
            throw new FileNotFoundException(fileName);
        }
        return target.toFile();
    }

    @RequestMapping(value = "/upload",method = RequestMethod.POST)
    public void upload(@RequestParam(value = "file",required = false) MultipartFile file, HttpServletResponse response){
        JSONObject obj = new JSONObject();
        // Clears any buffered output and headers before the writer is taken, so the JSON below is
        // the whole body.
        response.reset();
        PrintWriter out = null;
        try {
            // Without a writer there is nowhere to report the result, so the failure becomes an
            // AppException instead of a flag.
            out = response.getWriter();
        } catch (IOException e) {
            logger.info(e);
            logger.error("msg", e);
            throw new AppException(e);
        }
        // Starts optimistic; only a failed transfer below switches it to "false".
        obj.put("flag","true");

        //项目路径
        String path = AppConfig.getProperty("GbcxImpPath")+"/gbcx";
        //重命名上传文件
        String fileName = new Date().getTime()+".xls";

        // The stored name depends only on the current millisecond and always ends in .xls,
        // whatever the uploaded file was called.
        File targetFile = new File(path, fileName);
        // Creates the gbcx directory on first use, so transferTo has a target folder.
        if(!targetFile.getParentFile().exists()){
            targetFile.getParentFile().mkdirs();
        }
        //上传文件
        try {
            // The file part is optional, so a request without one throws a NullPointerException
            // here; the catch turns that into flag "false" with no fileName key.
            file.transferTo(targetFile);
            // This absolute path is the value the client sends back as fileName to every reading
            // endpoint, and it passes uploadedFile because it lies in the same directory.
            obj.put("fileName",targetFile.getAbsolutePath());
        } catch (Exception e) {
            obj.put("flag","false");
            logger.error("Exception："+e);
        }
        // The body is plain JSON text, e.g. {"flag":"true","fileName":"<dir>/gbcx/<millis>.xls"},
        // written directly rather than through a message converter.
        out.write(obj.toString());
        out.flush();
        out.close();
    }

    @ResponseBody
    @RequestMapping(value = "/readXls",method = RequestMethod.POST)
    public Object readXls(@RequestBody  Map<String,String> param){
        // Stays null unless type is exactly "TD" or "FW", in which case null is what the caller
        // receives.
        String json=null;
        String fileName = param.get("fileName");
        // Paging is fixed to the first page of 10 rows; the request body supplies only fileName
        // and type.
        String pageNum = "1";
        String rows = "10";
        String type = param.get("type");
        JSONObject obj = new JSONObject();

        int page = Integer.parseInt(pageNum);
        int pageSize = Integer.parseInt(rows);

        HashMap<String, Object> map = new HashMap<String, Object>();
        try {
            // Read as HSSFWorkbook, so only the binary .xls format parses; any parse or path
            // failure reaches the catch and becomes an AppException.
            InputStream in = new FileInputStream(uploadedFile(fileName));
            HSSFWorkbook hssfWorkbook = new HSSFWorkbook(in);
            HSSFSheet hssfSheet = hssfWorkbook.getSheetAt(0);
            StringBuilder tdBuilder =new StringBuilder();
                // getLastRowNum is a zero-based index, so a value above 0 means at least one row
                // exists after row 0, which the loop skips.
                if(null!= hssfSheet && hssfSheet.getLastRowNum()>0){
                    String name = "",sfzh="";
                    for (int row =hssfSheet.getFirstRowNum()+1; row <= hssfSheet.getLastRowNum(); row++) {
                        //表格中的每一行
                        HSSFRow hssfRow = hssfSheet.getRow(row);
                        if (null == hssfRow){
                            continue;
                        }
                        //得到该工作表中每行的第一列和最后列的索引号(/**列索引 从0开始 */)
                        int minCell=hssfRow.getFirstCellNum();
                        int maxCell=hssfRow.getLastCellNum();
                        // getFirstCellNum is -1 for a row with no cells, so this skips rows that
                        // exist but hold nothing.
                        if(minCell>=0&&maxCell>=1){
                            HSSFCell cell1 = hssfRow.getCell(0);
                            HSSFCell cell2 = hssfRow.getCell(1);
                            // Columns 0 and 1 must both be text cells, and the sheet must have a
                            // row at index 1. One failing row ends the whole request with
                            // {"datafalse":...} and no query runs, even if earlier rows were
                            // valid.
                            if(null== cell1 ||null== cell2 || CellType.STRING != cell1.getCellType() || CellType.STRING != cell2.getCellType() || null== hssfSheet.getRow(1)){
                                obj.put("datafalse","单元格数据类型错误;");
                                return obj.toString();
                            }else{
                                name=hssfRow.getCell(0).getStringCellValue();
                                sfzh=hssfRow.getCell(1).getStringCellValue();
                            }
                            // A row with a blank name or ID adds no clause but still passes the
                            // type check above.
                            if(StringUtils.isNotBlank(name)&&StringUtils.isNotBlank(sfzh)){
                                // The joiner depends on whether a clause was already written. The
                                // first clause opens with " and "; every later one adds " or ".
                                if(tdBuilder.length()>0) {
                                    tdBuilder.append(" or ");
                                }else
                                    tdBuilder.append(" and ");
                                // One row with name N and ID 123456789012345678 yields " and
                                // (((c.qlrzjh ='123456789012345678' )   or c.qlrzjh =
                                // '123456901234567' ) and  c.qlrmc='N' )". The parentheses stay
                                // balanced whether or not the 18-character branch runs.
                                tdBuilder.append(" (((c.qlrzjh ='").append(escapeSql(sfzh)).append("' )");
                                if(18 == sfzh.length()) {
                                    // Keeps characters 0-5 and 8-16, dropping positions 6-7 and
                                    // the last one, e.g. 123456789012345678 gives 123456901234567.
                                    // This is a second accepted stored form, so a row matches
                                    // either length.
                                    String oldSfzh = sfzh.substring(0,6)+sfzh.substring(8,17);
                                    tdBuilder.append("   or c.qlrzjh = '").append(escapeSql(oldSfzh)).append("'");
                                }
                                tdBuilder.append(" ) and  c.qlrmc='").append(escapeSql(name)).append("' )");

                            }
                        }
                        // Stores the same StringBuilder each time, so the map ends up with the
                        // final text. The key is set only once a non-null row is reached, so a
                        // sheet whose data rows are all missing leaves it unset.
                        map.put("tdBuilder", tdBuilder);
                    }
                }else{
                    // The string "false" replaces the fragment when the sheet has no rows past the
                    // first.
                    map.put("tdBuilder", "false");
                }
        } catch (Exception e) {
            logger.info(e);
            logger.error("msg", e);
            throw new AppException(e);
        }
        // The TD and FW services receive the same map and paging and differ only in what they
        // query.
        if(StringUtils.isNotBlank(type)&& "TD".equals(type)){
            json = gbTdFccxService.queryGbTdxxByPage(page, pageSize,map);
        }else if(StringUtils.isNotBlank(type)&& "FW".equals(type)){
            json = gbTdFccxService.queryGbFcxxByPage(page,pageSize,map);
        }
        //返回Json
        return json;
    }
    @ResponseBody
    @RequestMapping(value = "/getExcelCxtj",method = RequestMethod.POST)
    public Map getExcelJgtj(String filename,String cxfs,@RequestParam(value="fanwei",required = false) String[] fanwei){

        Map<String, Object> ps = new HashMap<String, Object>();
        HashMap<String, String> xhMap= new HashMap<String, String>();
        String qlrxh="";
        String cxfsNew;
        // cxfs chooses the match mode: "xmAndSfzh" (the default) matches name and ID, "sfzh" only
        // the ID, and "xm" only the name.
        if(StringUtils.isBlank(cxfs)){
            cxfsNew="xmAndSfzh";
        }else{
            cxfsNew=cxfs;
        }
        try{
            // A blank filename skips the sheet entirely, so ps lacks "Builder" and the query runs
            // with only the range flags, paging and an empty xh map.
            if(StringUtils.isNotBlank(filename)) {
                InputStream in = new FileInputStream(uploadedFile(filename));
                HSSFWorkbook hssfWorkbook = new HSSFWorkbook(in);
                HSSFSheet hssfSheet = hssfWorkbook.getSheetAt(0);
                // Unlike readXls, this layout is serial in column 0, name in column 1 and ID in
                // column 2, and the clauses use alias q.
                StringBuilder Builder = new StringBuilder();
                if (null != hssfSheet && hssfSheet.getLastRowNum() > 0) {
                    String name = "", sfzh = "";
                    for (int row = hssfSheet.getFirstRowNum() + 1; row <= hssfSheet.getLastRowNum(); row++) {
                        //表格中的每一行
                        HSSFRow hssfRow = hssfSheet.getRow(row);

                        if (null == hssfRow) {
                            continue;
                        }
                        //得到该工作表中每行的第一列和最后列的索引号(/**列索引 从0开始 */)
                        int minCell = hssfRow.getFirstCellNum();
                        int maxCell = hssfRow.getLastCellNum();
                        if (minCell >= 0 && maxCell >= 1) {
                            HSSFCell cell0 = hssfRow.getCell(0);
                            HSSFCell cell1 = hssfRow.getCell(1);
                            HSSFCell cell2 = hssfRow.getCell(2);
                            // Only columns 1 and 2 must be text; column 0 is optional. A bad row
                            // makes the endpoint return null, which the client receives as an
                            // empty body.
                            if (null == cell1 || null == cell2 || CellType.STRING != cell1.getCellType() || CellType.STRING != cell2.getCellType() || null == hssfSheet.getRow(1)) {
                                return null;
                            } else {
                                // deleteWhitespace removes every whitespace character, including
                                // inner ones, so "A B" is matched as "AB".
                                name = StringUtils.deleteWhitespace(hssfRow.getCell(1).getStringCellValue());
                                sfzh = StringUtils.deleteWhitespace(hssfRow.getCell(2).getStringCellValue());
                            }
                            if (StringUtils.isNotBlank(name) && StringUtils.isNotBlank(sfzh)) {
                                if (Builder.length() > 0) {
                                    Builder.append(" or ");
                                } else
                                    Builder.append(" and ");
                                if (StringUtils.isNotBlank(cxfsNew)&&StringUtils.equals(cxfsNew,"xmAndSfzh")) {
                                    Builder.append(" (((q.qlrzjh ='").append(escapeSql(sfzh)).append("' )");
                                    if (18 == sfzh.length()) {
                                        String oldSfzh = sfzh.substring(0, 6) + sfzh.substring(8, 17);
                                        Builder.append("   or q.qlrzjh = '").append(escapeSql(oldSfzh)).append("'");
                                    }
                                    Builder.append(" ) and  q.qlrmc='").append(escapeSql(name)).append("' )");
                                }else if(StringUtils.isNotBlank(cxfsNew)&&StringUtils.equals(cxfsNew,"sfzh")){
                                    // The ID-only form opens two parentheses. The 18-character
                                    // branch closes the second after its alternative, and the else
                                    // branch closes it with no alternative, so both shapes stay
                                    // balanced.
                                    Builder.append(" ((q.qlrzjh ='").append(escapeSql(sfzh)).append("' )");
                                    if (18 == sfzh.length()) {
                                        String oldSfzh = sfzh.substring(0, 6) + sfzh.substring(8, 17);
                                        Builder.append("   or q.qlrzjh = '").append(escapeSql(oldSfzh)).append("')");
                                    }else{
                                        Builder.append(")");
                                    }
                                }else if(StringUtils.isNotBlank(cxfsNew)&&StringUtils.equals(cxfsNew,"xm")){
                                    // Matches on the exact name only; the ID column is still
                                    // required to be a non-blank text cell for the row to get
                                    // here.
                                    Builder.append(" (q.qlrmc='").append(escapeSql(name)).append("' )");
                                }
                            }
                            if(null!=cell0){
                                // Column 0's text is the key, with a trailing ".0" removed. For
                                // example, a numeric serial 3 reads as "3.0" and gives key "3".
                                xhMap.put(StringUtils.removeEnd(cell0.toString(),".0"),cell1.toString());
                            }
                        }
                        ps.put("Builder", Builder);
                    }
                } else {
                    ps.put("Builder", "false");
                }
            }
        }catch (Exception e) {
            logger.info(e);
            logger.error("msg", e);
            throw new AppException(e);
        }
        // Each of "td", "fw" and "dj" adds its notExclude flag, and other values are ignored. For
        // example ["td","dj"] sets notExcludeTD and notExcludeDJ only. A missing or empty array
        // sets all three.
        if(fanwei!=null&&fanwei.length>0){
            for(String range:fanwei){
                if(StringUtils.isNotBlank(range)) {
                    if (StringUtils.equals("td", range)) {
                        ps.put("notExcludeTD","yes");
                    } else if (StringUtils.equals("fw", range)) {
                        ps.put("notExcludeFW","yes");
                    } else if (StringUtils.equals("dj", range)) {
                        ps.put("notExcludeDJ","yes");
                    }
                }
            }
        }else{
            ps.put("notExcludeTD","yes");
            ps.put("notExcludeFW","yes");
            ps.put("notExcludeDJ","yes");
        }

        // The query is always run for the first 10 rows, only to collect the XH values below; the
        // rows themselves are not returned.
        ps.put("page", 1);
        ps.put("rows", 10);
        ps.put("xh", xhMap);
        // The result must hold a "rows" list, which is cast unchecked to a list of maps.
        Map<String, Object> result = publicQueryService.selectBdcAndGdListByExcel(ps);
        List<Map<String,Object>> rowList=(List<Map<String, Object>>) result.get("rows");
        // Collects each returned XH value. For example, rows with XH "1"
        // and "2" give "1,2,". The trailing comma is then removed, giving "1,2".
        for(int i=0;i<rowList.size();i++){
            if(rowList.get(i).containsKey("XH")) {
                qlrxh = qlrxh.concat(rowList.get(i).get("XH").toString()).concat(",");
            }
        }
        if (StringUtils.isNotEmpty(qlrxh)) {
            qlrxh = qlrxh.substring(0,qlrxh.length()-1);
        }
        // The caller gets back the query inputs (Builder, flags, paging, xh) plus qlrxh, the
        // comma-joined XH values of the matched first page.
        ps.put("qlrxh",qlrxh);

        return ps;
    }
    @RequestMapping(value = "/writerXls",method = RequestMethod.GET)
    public ModelAndView viewExcel(HttpServletRequest request){
        Map<String,Object> model = new HashMap<String, Object>();
        Map<String, Object> ps = new HashMap<String, Object>();
        List list = new ArrayList();
        String type = request.getParameter("type");
        StringBuilder tdBuilder =new StringBuilder();
        String name = "",sfzh="";
        // With a fileName the sheet supplies many people; without one, the xm and zjh parameters
        // supply a single person through the same clause shape.
        if (StringUtils.isNoneBlank(request.getParameter("fileName"))) {
            model.put("fileName", request.getParameter("fileName"));
            String fileName = request.getParameter("fileName");
            try {
                InputStream in = new FileInputStream(uploadedFile(fileName));
                HSSFWorkbook hssfWorkbook = new HSSFWorkbook(in);
                HSSFSheet hssfSheet = hssfWorkbook.getSheetAt(0);
                if (null != hssfSheet && hssfSheet.getLastRowNum() > 0) {
                    for (int row = hssfSheet.getFirstRowNum() + 1; row <= hssfSheet.getLastRowNum(); row++) {
                        //表格中的每一行
                        HSSFRow hssfRow = hssfSheet.getRow(row);
                        if (null == hssfRow){
                            continue;
                        }
                        //得到该工作表中每行的第一列和最后列的索引号(/**列索引 从0开始 */)
                        int minCell=hssfRow.getFirstCellNum();
                        int maxCell=hssfRow.getLastCellNum();
                        if(minCell>=0&&maxCell>=1){
                            // No cell type checks here, unlike readXls. A numeric or missing cell
                            // in column 0 or 1 throws inside the try, and the whole request fails
                            // with AppException.
                            name = hssfRow.getCell(0).getStringCellValue();
                            sfzh = hssfRow.getCell(1).getStringCellValue();
                            if(StringUtils.isNotBlank(name)&&StringUtils.isNotBlank(sfzh)){
                                if(tdBuilder.length()>0) {
                                    tdBuilder.append(" or ");
                                }else
                                    tdBuilder.append(" and ");
                                tdBuilder.append(" (((c.qlrzjh ='").append(escapeSql(sfzh)).append("' )");
                                if(18 == sfzh.length()) {
                                    String oldSfzh = sfzh.substring(0,6)+sfzh.substring(8,17);
                                    tdBuilder.append("   or c.qlrzjh = '").append(escapeSql(oldSfzh)).append("'");
                                }
                                tdBuilder.append(" ) and  c.qlrmc='").append(escapeSql(name)).append("' )");

                            }
                        }
                        // Holds the same builder reference, so the map sees the finished text; the
                        // rules match readXls.
                        ps.put("tdBuilder", tdBuilder);
                    }
                }else{
                    ps.put("tdBuilder", "false");
                }
            } catch (Exception e) {
                logger.info(e);
                logger.error("msg", e);
                throw new AppException(e);
            }
        }else{
            name=request.getParameter("xm");
            sfzh=request.getParameter("zjh");
            if(StringUtils.isNotBlank(name)&&StringUtils.isNotBlank(sfzh)){
                // With a single person there is no earlier clause, so the joiner is always " and
                // ".
                tdBuilder.append(" and ");
                tdBuilder.append(" (((c.qlrzjh ='").append(escapeSql(sfzh)).append("' )");
                if(18 == sfzh.length()) {
                    String oldSfzh = sfzh.substring(0,6)+sfzh.substring(8,17);
                    tdBuilder.append("   or c.qlrzjh = '").append(escapeSql(oldSfzh)).append("'");
                }
                tdBuilder.append(" ) and  c.qlrmc='").append(escapeSql(name)).append("' )");
                ps.put("tdBuilder", tdBuilder);
            }else{
                // A missing xm or zjh sends "false" instead of a fragment.
                ps.put("tdBuilder", "false");
            }

        }
        // Any type other than "TD" or "FW" leaves list as the empty ArrayList, so the view gets no
        // rows.
        if(StringUtils.isNotBlank(type)&& "TD".equals(type)) {
            list = gbTdFccxService.queryGbTdxxToExport(ps);
        }else if(StringUtils.isNotBlank(type)&& "FW".equals(type)){
            list = gbTdFccxService.queryGbFcxxToExport(ps);
        }
        //存放数据
        model.put("rowList",list);
        // The model's rowList entry is what the ViewExcel view receives.
        return new ModelAndView(new ViewExcel(), model);
    }


    @ResponseBody
    @RequestMapping(value = "/readExcel",method = RequestMethod.POST)
    public ResponseEntity readExcel(@RequestBody  Map<String,Object> param, @RequestParam(value="fanwei",required = false) String[] fanwei){
        ResponseEntity responseEntity = new ResponseEntity();
        // A missing fileName becomes "", which resolves to the working directory; uploadedFile
        // rejects that unless it lies under gbcx.
        String fileName = param.get("fileName")!=null?param.get("fileName").toString():"";
        // page must be present and numeric. A missing page parses "" and throws
        // NumberFormatException here, before any file is opened and outside the try.
        int page = Integer.parseInt(param.get("page")!=null?param.get("page").toString():"");
        JSONObject obj = new JSONObject();
        HashMap<String, Object> map = new HashMap<String, Object>();
        HashMap<String, String> xhMap= new HashMap<String, String>();
        HashMap<String, String> qlrMap= new HashMap<String, String>();
        try {
            InputStream in = new FileInputStream(uploadedFile(fileName));
            Workbook hssfWorkbook = null;
                // WorkbookFactory picks the format from the stream, so both .xls and .xlsx parse,
                // unlike the HSSF-only readers.
                hssfWorkbook = WorkbookFactory.create(in);
            Sheet hssfSheet = hssfWorkbook.getSheetAt(0);
            StringBuilder Builder=new StringBuilder();
            String cxfs  = param.get("cxfs")!=null?param.get("cxfs").toString():"";
            if(StringUtils.isBlank(cxfs)){
                cxfs = "xmAndSfzh";
            }
                if(null!= hssfSheet && hssfSheet.getLastRowNum()>0){
                    String name = "",sfzh="";
                    for (int row =hssfSheet.getFirstRowNum()+1; row <= hssfSheet.getLastRowNum(); row++) {
                        //表格中的每一行
                        Row hssfRow = hssfSheet.getRow(row);
                            if (null == hssfRow) continue;
                        //得到该工作表中每行的第一列和最后列的索引号(/**列索引 从0开始 */)
                        int minCell=hssfRow.getFirstCellNum();
                        int maxCell=hssfRow.getLastCellNum();
                        if(minCell>=0&&maxCell>=1){
                        Cell cell0 = hssfRow.getCell(0);
                        Cell cell1 = hssfRow.getCell(1);
                        Cell cell2 = hssfRow.getCell(2);
                        // Only rows whose column 1 or 2 is not text reach this block; rows with
                        // two text cells go to the else branch below.
                        if (null == cell1 || null == cell2 || CellType.STRING != cell1.getCellType() || CellType.STRING != cell2.getCellType() ||  null == hssfSheet.getRow(1)){
                            // Among those rows, a blank column-2 cell makes getDateCellValue
                            // return null and takes the name-only path. A numeric column 2 yields
                            // a date, and a non-text or missing column 1 also ends the request
                            // with null.
                            if(null== cell1 ||null== cell2 || null!=cell2.getDateCellValue()|| CellType.STRING != cell1.getCellType() || null== hssfSheet.getRow(1)){
                                obj.put("datafalse","单元格数据类型错误;");
                                return null;
                            }else{
                                name=StringUtils.deleteWhitespace(hssfRow.getCell(1).getStringCellValue());
                                if(StringUtils.isNotBlank(name)){
                                    if(Builder.length()>0) {
                                        Builder.append(" or ");
                                    }else{
                                        Builder.append(" and ");
                                    }
                                    // With no usable ID, "xmAndSfzh" falls back to matching the
                                    // name alone. "sfzh" mode appends " (1 = 2 )", which is never
                                    // true, so the row matches nothing while the joiner already
                                    // written still has an operand.
                                    if (StringUtils.isNotBlank(cxfs)&&(StringUtils.equals(cxfs,"xmAndSfzh")||StringUtils.equals(cxfs,"xm"))) {
                                        Builder.append(" (q.qlrmc = '").append(escapeSql(name)).append("')");

                                    }else if(StringUtils.isNotBlank(cxfs)&&StringUtils.equals(cxfs,"sfzh")){
                                        Builder.append(" (1 = 2 )");
                                    }
                                }
                                if(null!=cell0){
                                    // Keys are the sheet row index as text, not column 0's value
                                    // as in getExcelCxtj. For example the name in row 3 is stored
                                    // under "3", and only when column 0 exists.
                                    xhMap.put(row+"",cell1.toString());
                                }
                                // Every processed row gets an entry whether or not a clause was
                                // written, so qlrMap holds one name per row index.
                                qlrMap.put(row+"",cell1.toString());
                                map.put("Builder", Builder);
                                // Skips the rest of the body, which would otherwise run the
                                // ID-based branches on the same row.
                                continue;
                            }

                        }else{
                            name=StringUtils.deleteWhitespace(hssfRow.getCell(1).getStringCellValue());
                            sfzh=StringUtils.deleteWhitespace(hssfRow.getCell(2).getStringCellValue());
                        }
                        if(StringUtils.isNotBlank(name)&&StringUtils.isNotBlank(sfzh)){
                            if(Builder.length()>0) {
                                Builder.append(" or ");
                            }else{
                                Builder.append(" and ");
                            }
                            if (StringUtils.isNotBlank(cxfs)&&StringUtils.equals(cxfs,"xmAndSfzh")) {
                                Builder.append(" (((q.qlrzjh = '").append(escapeSql(sfzh)).append("')");
                                if(18 == sfzh.length()) {
                                    String oldSfzh = sfzh.substring(0,6)+sfzh.substring(8,17);
                                    Builder.append("   or  q.qlrzjh = '").append(escapeSql(oldSfzh)).append("'");
                                }
                                Builder.append(" ) and q.qlrmc = '").append(escapeSql(name)).append("')");
                            }else if(StringUtils.isNotBlank(cxfs)&&StringUtils.equals(cxfs,"sfzh")){
                                Builder.append(" ((q.qlrzjh = '").append(escapeSql(sfzh)).append("')");
                                if(18 == sfzh.length()) {
                                    String oldSfzh = sfzh.substring(0,6)+sfzh.substring(8,17);
                                    Builder.append("   or q.qlrzjh = '").append(escapeSql(oldSfzh)).append("')");
                                }else{
                                    Builder.append(")");
                                }
                            }else if(StringUtils.isNotBlank(cxfs)&&StringUtils.equals(cxfs,"xm")){
                                Builder.append(" (q.qlrmc = '").append(escapeSql(name)).append("')");
                            }
                        }else if(StringUtils.isNotBlank(name)&&StringUtils.isBlank(sfzh)){
                            if(Builder.length()>0) {
                                Builder.append(" or ");
                            }else{
                                Builder.append(" and ");
                            }
                            if(StringUtils.isNotBlank(cxfs)&&(StringUtils.equals(cxfs,"xmAndSfzh")||StringUtils.equals(cxfs,"xm"))){
                                Builder.append(" (q.qlrmc = '").append(escapeSql(name)).append("')");
                            }else if(StringUtils.isNotBlank(cxfs)&&StringUtils.equals(cxfs,"sfzh")){
                                Builder.append(" (1 = 2 )");
                            }
                        }

                        if(null!=cell0){
                            xhMap.put(row+"",cell1.toString());
                        }
                        qlrMap.put(row+"",cell1.toString());
                    }
                                // Set on every pass of the loop with the same builder, so the
                                // final text is what the service sees.
                                map.put("Builder", Builder);
                    }
                }else{
                    map.put("Builder", "false");
                }
            // The same range flag rules as getExcelCxtj apply.
            if(fanwei!=null&&fanwei.length>0){
                for(String range:fanwei){
                    if(StringUtils.isNotBlank(range)) {
                        if (StringUtils.equals("td", range)) {
                            map.put("notExcludeTD","yes");
                        } else if (StringUtils.equals("fw", range)) {
                            map.put("notExcludeFW","yes");
                        } else if (StringUtils.equals("dj", range)) {
                            map.put("notExcludeDJ","yes");
                        }
                    }
                }
            }else{
                map.put("notExcludeTD","yes");
                map.put("notExcludeFW","yes");
                map.put("notExcludeDJ","yes");
            }
            // A page of 0 is left out of the map, so the service's own default applies, while
            // responseEntity still reports 0.
            if(page!=0) {
                map.put("page", page);
            }
        } catch (Exception e) {
            logger.info(e);
            logger.error("msg", e);
            throw new AppException(e);
        }

        // Page size is fixed at 10 whatever the request asks for.
        map.put("rows", 10);
        map.put("xh", xhMap);
        map.put("qlrMap", qlrMap);
        Map<String, Object> result = publicQueryService.selectBdcAndGdListByExcel(map);

        responseEntity.setMessage("");
        responseEntity.setRows(result.get("rows"));
        // The service result must hold non-null "total" and "records" values whose text parses as
        // a long, or these lines throw.
        responseEntity.setTotal(Long.valueOf(result.get("total").toString()));
        responseEntity.setRecords(Long.valueOf(result.get("records").toString()));
        responseEntity.setPage(page);
        // qtime is a fixed 1, not a measured time.
        responseEntity.setQtime(1L);
        //返回Json
        return responseEntity;
    }

    //不动产信息查询Excel批量
    @ResponseBody
    @RequestMapping(value = "/gbcxreadXls",method = RequestMethod.POST)
    public Object gbcxReadXls(@RequestBody  Map<String,Object> param){
        ResponseEntity responseEntity = new ResponseEntity();
        String fileName = param.get("fileName")!=null?param.get("fileName").toString():"";
        // page and rows default to 1 and 10 and must parse as integers at the parseInt calls
        // below.
        String pageNum =param.get("page")!=null?param.get("page").toString():"1";
        String rows = param.get("rows")!=null?param.get("rows").toString():"10";
        String cxfs  = param.get("cxfs")!=null?param.get("cxfs").toString():"";
        String qszt  = param.get("qszt")!=null?param.get("qszt").toString():"";
        String HY  = param.get("HY")!=null?param.get("HY").toString():"";
        String LQ  = param.get("LQ")!=null?param.get("LQ").toString():"";
        String TD  = param.get("TD")!=null?param.get("TD").toString():"";
        String TDFW  = param.get("TDFW")!=null?param.get("TDFW").toString():"";
        // When no category flag is sent, all four are switched on. Sending any one limits the
        // query to the ones sent.
        if(StringUtils.isBlank(HY)&&StringUtils.isBlank(LQ)&&StringUtils.isBlank(TD)&&StringUtils.isBlank(TDFW)){
            TDFW = "TDFW";
            TD="TD";
            HY="HY";
            LQ="LQ";
        }
        if(StringUtils.isBlank(cxfs)){
            // "sureZjh" matches by ID. Any other non-blank cxfs matches by name through the else
            // branch below.
            cxfs = "sureZjh";
        }
        String xms = "";
        String zjhs = "";
        JSONObject obj = new JSONObject();
        int page = Integer.parseInt(pageNum);
        int pageSize = Integer.parseInt(rows);

        HashMap<String, Object> map = new HashMap<String, Object>();
        try {
            InputStream in = new FileInputStream(uploadedFile(fileName));
            Workbook  hssfWorkbook = WorkbookFactory.create(in);
            Sheet hssfSheet = hssfWorkbook.getSheetAt(0);
            StringBuilder tdBuilder =new StringBuilder();
            if(null!= hssfSheet && hssfSheet.getLastRowNum()>0){
                // The last row index counts the skipped first row, so a sheet with 500 data rows
                // passes (index 500) and 501 data rows are refused. The refusal returns a JSON
                // object with errInfo in place of a ResponseEntity.
                if(hssfSheet.getLastRowNum()>500){
                    obj.put("errInfo","Excel内容过多，限制查询内容500条");
                    return obj;
                }
                // Every clause of this method sits inside this one group, which is closed after
                // the loop.
                tdBuilder.append(" and ( ");
                String name = "",sfzh="";
                for (int row =hssfSheet.getFirstRowNum()+1; row <= hssfSheet.getLastRowNum(); row++) {
                    //表格中的每一行
                    Row hssfRow = hssfSheet.getRow(row);
                    if (null == hssfRow){
                        continue;
                    }
                    //得到该工作表中每行的第一列和最后列的索引号(/**列索引 从0开始 */)
                    int minCell=hssfRow.getFirstCellNum();
                    int maxCell=hssfRow.getLastCellNum();
                    if(minCell>=0&&maxCell>=1){
                        // This layout is name in column 0 and ID in column 1, both required as
                        // text cells. A bad row returns errInfo and stops the read.
                        Cell cell1 = hssfRow.getCell(0);
                        Cell cell2 = hssfRow.getCell(1);
                        if(null== cell1 ||null== cell2 || CellType.STRING != cell1.getCellType() || CellType.STRING != cell2.getCellType() || null== hssfSheet.getRow(1)){
                            obj.put("errInfo","单元格数据类型错误");
                            return obj;
                        }else{
                            name=hssfRow.getCell(0).getStringCellValue();
                            sfzh=hssfRow.getCell(1).getStringCellValue();
                        }
                        // The comma goes before every row after index 1, so names A and B in rows
                        // 1 and 2 give "A,B". Blank rows still add an empty entry, e.g. "A,,C".
                        if(row>1){
                            xms = xms+",";
                            zjhs = zjhs+",";
                        }
                        zjhs = zjhs+sfzh;
                        xms = xms+name;
                        if("sureZjh".equalsIgnoreCase(cxfs)){
                            if(StringUtils.isNotBlank(name)&&StringUtils.isNotBlank(sfzh)){
                                // The opening " and ( " holds no " ((", so only an ID clause
                                // already written makes this find a match and add " or ".
                                if(tdBuilder.lastIndexOf(" ((")>=0){
                                    tdBuilder.append(" or ");
                                }
                                // The ID is upper-cased for the exact match, so a trailing x also
                                // matches a stored X. The 18-to-15 form is cut from the original
                                // text, which drops the last character anyway.
                                tdBuilder.append(" ((d.qlrzjh ='").append(escapeSql(sfzh.toUpperCase())).append("' )");
                                if(18 == sfzh.length()) {
                                    String oldSfzh = sfzh.substring(0,6)+sfzh.substring(8,17);
                                    tdBuilder.append("   or d.qlrzjh = '").append(escapeSql(oldSfzh)).append("'");

                                }else if(15==sfzh.length()){
                                    try {
                                        String oldSfzh =RegexUtils.from15to18(19,sfzh.toUpperCase());
                                        if(StringUtils.isNotBlank(oldSfzh)){
                                            tdBuilder.append("   or d.qlrzjh = '").append(escapeSql(oldSfzh)).append("'");
                                        }
                                    } catch (Exception e) {
                                        logger.error("Exception："+e);
                                    }
                                }
                                tdBuilder.append(" )");
                            }
                        }else{
                            // In name mode a row needs only one of the two values, so a row with
                            // an ID but a blank name writes d.qlrmc = '' here.
                            if(StringUtils.isNotBlank(name)||StringUtils.isNotBlank(sfzh)){
                                if(tdBuilder.indexOf(" ( d.qlrmc")>=0){
                                    tdBuilder.append(" or ");
                                }
                                tdBuilder.append(" ( d.qlrmc = '").append(escapeSql(name)).append("' ");
                                tdBuilder.append(" )");
                            }
                        }
                    }
                }
                tdBuilder.append(" ) ");
                // In ID mode, if no ID clause was written, the whole fragment is emptied, so the
                // service gets "" instead of " and (  ) ".
                if(tdBuilder.lastIndexOf(" ((")<0&&("sureZjh".equalsIgnoreCase(cxfs))){
                    tdBuilder.replace(0,tdBuilder.length(),"");
                }
            }else{
                map.put("tdBuilder", "false");
            }
            // Keeps the "false" set for an empty sheet; otherwise the finished fragment text is
            // stored.
            if(null==map.get("tdBuilder"))
                map.put("tdBuilder", tdBuilder.toString());
        } catch (Exception e) {
            logger.info(e);
            logger.error("msg", e);
            throw new AppException(e);
        }
        map.put("xms",xms);
        // Only the last path segment is passed on, e.g. <dir>/gbcx/123.xls becomes 123.xls.
        map.put("fileName",fileName.substring(fileName.lastIndexOf(File.separator)+1));
        map.put("zjhs",zjhs);
        map.put("cztype","5");
        map.put("page",page);
        map.put("rows",pageSize);
        // The match mode goes to the service as "type", next to the comma-joined xms and zjhs
        // lists.
        map.put("type",cxfs);

        if(StringUtils.isNotBlank(TDFW)) {
            map.put("TDFW", StringUtils.deleteWhitespace(TDFW));
        }
        if(StringUtils.isNotBlank(HY)) {
            map.put("HY",StringUtils.deleteWhitespace(HY));
        }
        if(StringUtils.isNotBlank(TD)) {
            map.put("TD",StringUtils.deleteWhitespace(TD));
        }
        if(StringUtils.isNotBlank(LQ)) {
            map.put("LQ",StringUtils.deleteWhitespace(LQ));
        }
        if(StringUtils.isNotBlank(qszt)) {
            map.put("qszt",StringUtils.deleteWhitespace(qszt));
        }
        boolean userDwdm = false;
        // Reads the userDwdm entries from the gbcx Config. The last entry named userDwdm decides,
        // and only the text "true" in any case turns the area filter on.
        List<Config> dwdmList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("gbcx", "Config"), "userDwdm");
        if (CollectionUtils.isNotEmpty(dwdmList)) {
            for (int i = 0; i < dwdmList.size(); i++) {
                if (dwdmList.get(i).getName().equals("userDwdm")) {
                    userDwdm =  StringUtils.equalsIgnoreCase("true",dwdmList.get(i).getValue());
                }
            }
        }
        if(userDwdm){
            // The inherited area code value goes under "dwdm" only when the config turns it on;
            // otherwise the key is absent.
            map.put("dwdm",this.getWhereXzqdm());
        }
        Map<String, Object> result = null;
        try{
            // The map is serialized to a JSON string before the call, so only values JSONObject
            // can represent reach the service.
            result = bdcBdcqService.getAllBdcxxList(JSONObject.fromObject(map).toString());
            long start = new Date().getTime();
            responseEntity.setPage(page);
            // Missing "records" or "total" values default to 1 in the response.
            responseEntity.setRecords(Integer.parseInt(result.get("records")!=null?result.get("records").toString():"1"));
            responseEntity.setSize(pageSize);
            responseEntity.setTotal(Integer.parseInt(result.get("total")!=null?result.get("total").toString():"1"));
            responseEntity.setRows(result.get("rows"));
            responseEntity.setSuccess(true);
            long end = new Date().getTime();
            responseEntity.setQtime(end-start);
        }catch (Exception e){
            logger.error("Exception："+e);
        }
        //返回Json
        return responseEntity;
    }

    @ResponseBody
    @RequestMapping(value = "/gbcxwriterXls",method = RequestMethod.POST,produces = {"application/json;charset=UTF-8"})
    public Object gbcxExportExcel(@RequestBody Map<String,Object> param) {
        // The client's items list is not used for querying; it is added to the result later so the
        // template can render it.
        List<Map<String, Object>> items = param.get("items") != null ? (List<Map<String, Object>>) param.get("items") : null;
        Map<String, Object> model = new HashMap<String, Object>();
        Map<String, Object> ps = new HashMap<String, Object>();
        StringBuilder tdBuilder = new StringBuilder();
        String name = "",sfzh="";
        String xms = "";
        String zjhs = "";
        // Keys here are lower case (hy, lq, td, tdfw), unlike the upper-case ones read by
        // gbcxReadXls, though both fill the same map keys.
        String cxfs = CommonUtil.ternaryOperator(param.get("cxfs"));
        String HY = CommonUtil.ternaryOperator(param.get("hy"));
        String LQ = CommonUtil.ternaryOperator(param.get("lq"));
        String TD = CommonUtil.ternaryOperator(param.get("td"));
        String TDFW = CommonUtil.ternaryOperator(param.get("tdfw"));
        String fileName = CommonUtil.ternaryOperator(param.get("fileName"));
        String qszt = CommonUtil.ternaryOperator(param.get("qszt"));
        if (StringUtils.isBlank(HY) && StringUtils.isBlank(LQ) && StringUtils.isBlank(TD) && StringUtils.isBlank(TDFW)) {
            TDFW = "TDFW";
            TD = "TD";
            HY = "HY";
            LQ = "LQ";
        }
        if (StringUtils.isBlank(cxfs)) {
            cxfs = "sureZjh";
        }
        if (StringUtils.isNoneBlank(fileName)) {
            model.put("fileName", fileName);
            // The service gets only the file's last path segment, while model keeps the full path.
            ps.put("fileName", fileName.substring(fileName.lastIndexOf(File.separator) + 1));
            InputStream in = null;
            // Failures in opening or parsing are logged, not thrown. The workbook then stays null,
            // the sheet stays null, and the fragment becomes "false".
            try {
                in = new FileInputStream(uploadedFile(fileName));
            } catch (FileNotFoundException e1) {
                logger.error(e1);
            }

            Workbook hssfWorkbook = null;
            try {
                hssfWorkbook = WorkbookFactory.create(in);
            } catch (Exception e1) {
                logger.error(e1);
            }
            Sheet hssfSheet = null;
            if(hssfWorkbook != null){
                hssfSheet = hssfWorkbook.getSheetAt(0);
            }
            if (null != hssfSheet && hssfSheet.getLastRowNum() > 0) {
                // The clause building below follows gbcxReadXls, but without its 500-row limit or
                // cell type checks. A non-text cell in column 0 or 1 throws here, outside any try.
                tdBuilder.append(" and ( ");
                for (int row = hssfSheet.getFirstRowNum() + 1; row <= hssfSheet.getLastRowNum(); row++) {
                    //表格中的每一行
                    Row hssfRow = hssfSheet.getRow(row);
                    if (null == hssfRow) {
                        continue;
                    }
                    //得到该工作表中每行的第一列和最后列的索引号(/**列索引 从0开始 */)
                    int minCell = hssfRow.getFirstCellNum();
                    int maxCell = hssfRow.getLastCellNum();
                    if (minCell >= 0 && maxCell >= 1) {
                        name = hssfRow.getCell(0).getStringCellValue();
                        sfzh = hssfRow.getCell(1).getStringCellValue();
                        if (row > 1) {
                            xms = xms + ",";
                            zjhs = zjhs + ",";
                        }
                        zjhs = zjhs + sfzh;
                        xms = xms + name;
                        if ("sureZjh".equalsIgnoreCase(cxfs)) {
                            if (StringUtils.isNotBlank(name) && StringUtils.isNotBlank(sfzh)) {
                                if (tdBuilder.lastIndexOf(" ((") >= 0) {
                                    tdBuilder.append(" or ");
                                }
                                tdBuilder.append(" ((d.qlrzjh ='").append(escapeSql(sfzh.toUpperCase())).append("' )");
                                if (18 == sfzh.length()) {
                                    String oldSfzh = sfzh.substring(0, 6) + sfzh.substring(8, 17);
                                    tdBuilder.append("   or d.qlrzjh = '").append(escapeSql(oldSfzh)).append("'");

                                } else if (15 == sfzh.length()) {
                                    try {
                                        String oldSfzh = RegexUtils.from15to18(19, sfzh.toUpperCase());
                                        if (StringUtils.isNotBlank(oldSfzh)) {
                                            tdBuilder.append("   or d.qlrzjh = '").append(escapeSql(oldSfzh)).append("'");
                                        }
                                    } catch (Exception e) {
                                        logger.error("Exception：" + e);
                                    }
                                }
                                tdBuilder.append(" )");
                            }
                        } else {
                            if (StringUtils.isNotBlank(name) || StringUtils.isNotBlank(sfzh)) {
                                if (tdBuilder.indexOf(" ( d.qlrmc") >= 0) {
                                    tdBuilder.append(" or ");
                                }
                                tdBuilder.append(" ( d.qlrmc = '").append(escapeSql(name)).append("' ");
                                tdBuilder.append(" )");
                            }
                        }
                    }
                }
                tdBuilder.append(" ) ");
                if (tdBuilder.lastIndexOf(" ((") < 0 && ("sureZjh".equalsIgnoreCase(cxfs))) {
                    tdBuilder.replace(0, tdBuilder.length(), "");
                }
            } else {
                ps.put("tdBuilder", "false");
            }
            try {
                // Closed only after the whole sheet is read. When opening failed, in is null and
                // the resulting exception is caught and logged here.
                in.close();
            } catch (Exception e) {
                logger.info(e);
                logger.error("msg", e);
            }
        }
        // Marks the request as an export for the service, alongside cztype "3" where gbcxReadXls
        // sends "5".
        ps.put("export",true);
        // Stores the built text only when the "false" marker was not already set for an empty or
        // unreadable sheet.
        if (null == ps.get("tdBuilder")) {
            ps.put("tdBuilder", tdBuilder.toString());
        }

        ps.put("cztype", "3");
        ps.put("xms", xms);
        ps.put("zjhs", zjhs);
        ps.put("cxfs", cxfs);
        ps.put("qszt", qszt);
        if (StringUtils.isNotBlank(TDFW)) {
            ps.put("TDFW", StringUtils.deleteWhitespace(TDFW));
        }
        if (StringUtils.isNotBlank(HY)) {
            ps.put("HY", StringUtils.deleteWhitespace(HY));
        }
        if (StringUtils.isNotBlank(TD)) {
            ps.put("TD", StringUtils.deleteWhitespace(TD));
        }
        if (StringUtils.isNotBlank(LQ)) {
            ps.put("LQ", StringUtils.deleteWhitespace(LQ));
        }
        boolean userDwdm = false;
        List<Config> dwdmList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("gbcx", "Config"), "userDwdm");
        if (CollectionUtils.isNotEmpty(dwdmList)) {
            for (int i = 0; i < dwdmList.size(); i++) {
                if (dwdmList.get(i).getName().equals("userDwdm")) {
                    userDwdm = StringUtils.equalsIgnoreCase("true", dwdmList.get(i).getValue());
                }
            }
        }
        if (userDwdm) {
            ps.put("dwdm", this.getWhereXzqdm());
        }
        Map<String, Object> result = null;
        String jlid = "";
        try {
            // A failure anywhere in this block is only logged. result may then be null, which the
            // template call below receives, and jlid stays "".
            result = bdcBdcqService.getXsBdcqxxList(JSONObject.fromObject(ps).toString());
            result.put("items", items);
            // The service supplies jlid, the key of the record that later steps update.
            jlid = result.get("jlid") != null ? result.get("jlid").toString() : "";
            //所属区域名称取配置中的第一项
            List<Config> areaNameDataConfigs = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("gbcx", "Config"), "areaName");
            Iterator iterator = areaNameDataConfigs.iterator();
            if (iterator.hasNext()) {
                Config config = (Config) iterator.next();
                result.put("areaName", config.getValue());
            }
        } catch (Exception e) {
            logger.error("Exception：" + e);
        }

        BdcXxcxjg bdcXxcxjg = new BdcXxcxjg();
        // The record is first updated with only its jlid set. The path of the written file is
        // added after the file exists, through updateBdcXxjgByJlid.
        bdcXxcxjg.setJlid(jlid);
        try {
            bdcXxcxjgService.updateBdcXxjg(bdcXxcxjg);
        } catch (Exception e) {
            logger.error("Exception：" + e);
        }

        List<Config> fileNameList = ReadXmlProps.getConfig(PropertiesUtil.getGnmkConfigPath("gbcx","Config"), "fileName");
        // The default name carries a timeStamp placeholder. A config entry named fileName replaces
        // it, and the last such entry wins.
        String configFileName = "干部查询_${timeStamp:yyyyMMddHHmmss}";
        if (CollectionUtils.isNotEmpty(fileNameList)) {
            for (int i = 0; i < fileNameList.size(); i++) {
                if (fileNameList.get(i).getName().equals("fileName")) {
                    configFileName = fileNameList.get(i).getValue();
                }
            }
        }
        // Rebuilds the placeholder from the text around "timeStamp:". For example
        // "Report_${timeStamp:yyyyMMddHHmmss}" splits into "Report_${" and "yyyyMMddHHmmss}";
        // trimming two and one characters gives "Report_" and "yyyyMMddHHmmss", and the same
        // pattern is rebuilt.
        if (configFileName.contains("${timeStamp:")) {
            String[] fileNames = configFileName.split("timeStamp:");
            String timeStamp = "";
            if (fileNames.length > 1) {
                fileName = fileNames[0].substring(0, fileNames[0].length() - 2);
                timeStamp = fileNames[1].substring(0, fileNames[1].length() - 1);
            } else {
                fileName = "";
                timeStamp = fileNames[0].substring(0, fileNames[0].length() - 1);
            }
            // An empty pattern such as "${timeStamp:}" becomes "${timeStamp:noTime}".
            if (StringUtils.isBlank(timeStamp)){
                timeStamp = "noTime";
            }
            configFileName = fileName + "${timeStamp:" + timeStamp + "}";
        }

        String dateExcelStr = freeMarkConfigService.getTblJsonData(result, "views/export/excel/gbcxExcel.ftl");
        String returnFilePath = "";
        if (StringUtils.isNotBlank(dateExcelStr)) {
            // writeStrToExcel returns the directory and file name joined by "@"; an empty string
            // means nothing was written.
            returnFilePath = CommonUtil.writeStrToExcel(dateExcelStr, configFileName);
        }
        // Splitting "" gives one element, so a failed or skipped write ends in the null return
        // below.
        String[] fileLocation = returnFilePath.split("@");
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.clear();
        if (fileLocation != null && fileLocation.length > 1) {
            fileName = fileLocation[0];
            String middleFilePath = fileName.substring(fileName.lastIndexOf(File.separator) + 1);
            map.put("fileName", fileLocation[1]);
            map.put("filePath", middleFilePath);
            bdcXxcxjg.setJgwjlj(middleFilePath + File.separator + fileLocation[1]);
            try {
                bdcXxcxjgService.updateBdcXxjgByJlid(bdcXxcxjg);
            } catch (Exception e) {
                logger.error("Exception：" + e);
            }
            return map;
        } else {
            return null;
        }
    }


    @ResponseBody
    @RequestMapping(value = "/bdcTdwriterXls",method = RequestMethod.GET)
    public Object bdcTdwriterXls(HttpServletRequest request,HttpServletResponse response, String kssj, String jssj) {
        Map map = new HashMap();
        if (StringUtils.isNotBlank(kssj)) {
            map.put("kssj",kssj);
        }
        if (StringUtils.isNotBlank(jssj)) {
            map.put("jssj",jssj);
        }

        Map<String, Object> result = bdcFcTdcxService.getCorpTdxx(map);

        String dateExcelStr = freeMarkConfigService.getTblJsonData(result,"views/export/excel/bdcTdxx.ftl");
        String returnFilePath = "";
        if (StringUtils.isNotBlank(dateExcelStr)) {
            new CommonUtil();
            returnFilePath = CommonUtil.writeStrToExcel(dateExcelStr,"企业土地登记信息查询");
        }


        // The part before "@" is the directory and the part after is the file name; with no "@"
        // the method returns null and no download is sent.
        String[] fileLocation = returnFilePath.split("@");
        String fileName = "";
        if (fileLocation.length > 1) {
            fileName = fileLocation[1];
            try{
                //for IE
                if(StringUtils.containsIgnoreCase(request.getHeader("User-Agent"), "MSIE")){
                    fileName = URLEncoder.encode(fileName,"UTF-8");
                }else {
                    fileName = new String(fileName.getBytes("UTF-8"),"ISO8859-1");
                }
            }catch (Exception e) {
                logger.info(e);
                logger.error("msg", e);
                throw new AppException(e);
            }
            // reset clears earlier headers and buffered output before the download headers are
            // set.
            response.reset();
            HttpHeaders headers = new HttpHeaders();
            response.setHeader("content-disposition", "attachment;filename=" + fileName);
            byte[] body = null;
            // Stays NOT_FOUND with a null body unless the written file is found below.
            HttpStatus httpState = HttpStatus.NOT_FOUND;
            File file = new File(fileLocation[0], fileLocation[1]);
            if (file.exists() && file.isFile()) {
                try {
                    InputStream is = new FileInputStream(file);
                    // The buffer is sized from available() and filled by a single read, so the
                    // body holds what that one read returned.
                    body = new byte[is.available()];
                    int bytesRead = is.read(body);
                    if (bytesRead == -1) {
                        logger.info("流读取完毕");
                    }
                    is.close();
                } catch (Exception e) {
                    logger.info(e);
                    logger.error("msg", e);
                    throw new AppException(e);
                }
                headers.setContentType(MediaType.APPLICATION_OCTET_STREAM);
                // Content-Length is taken from the buffer size, so it matches the body sent.
                headers.add("Content-Length", Integer.toString(body.length));
                headers.add("Content-Disposition", "attachment;filename=" + fileName);
                httpState = HttpStatus.OK;
            }
            org.springframework.http.ResponseEntity entity = new org.springframework.http.ResponseEntity(body, headers, httpState);
            return entity;
        }
        return null;
    }

    @ResponseBody
    @RequestMapping(value = "/bdcAndGdwriterXls",method = RequestMethod.GET)
    public Object bdcAndGdwriterXls(HttpServletRequest request,HttpServletResponse response,String cxfs,String[] fanwei) {
        Map<String, Object> model = new HashMap<String, Object>();
        HashMap<String, Object> map = new HashMap<String, Object>();
        HashMap<String, String> xhMap= new HashMap<String, String>();
        HashMap<String, String> qlrMap= new HashMap<String, String>();
        JSONObject obj = new JSONObject();
        StringBuilder Builder=new StringBuilder();
        String cxfsNew;
        if(StringUtils.isBlank(cxfs)){
            cxfsNew="xmAndSfzh";
        }else{
            cxfsNew=cxfs;
        }
        // Without fileName no sheet is read and no range flags are set, so the service gets only
        // export, xh and qlrMap.
        if (StringUtils.isNoneBlank(request.getParameter("fileName"))) {
            model.put("fileName", request.getParameter("fileName"));
            String fileName = request.getParameter("fileName");
            try {
                InputStream in = new FileInputStream(uploadedFile(fileName));
                HSSFWorkbook hssfWorkbook = new HSSFWorkbook(in);
                HSSFSheet hssfSheet = hssfWorkbook.getSheetAt(0);
                if (null != hssfSheet && hssfSheet.getLastRowNum() > 0) {
                    String name = "", sfzh = "";
                    for (int row = hssfSheet.getFirstRowNum() + 1; row <= hssfSheet.getLastRowNum(); row++) {
                        //表格中的每一行
                        HSSFRow hssfRow = hssfSheet.getRow(row);

                        if (null == hssfRow) continue;
                        //得到该工作表中每行的第一列和最后列的索引号(/**列索引 从0开始 */)
                        int minCell = hssfRow.getFirstCellNum();
                        int maxCell = hssfRow.getLastCellNum();
                        if (minCell >= 0 && maxCell >= 1) {
                            HSSFCell cell0 = hssfRow.getCell(0);
                            HSSFCell cell1 = hssfRow.getCell(1);
                            HSSFCell cell2 = hssfRow.getCell(2);
                            if (null == cell1 || null == cell2 || CellType.STRING != cell1.getCellType() || CellType.STRING != cell2.getCellType() || null == hssfSheet.getRow(1)) {
                                // A blank column 2 falls through to the name-only path, as in
                                // readExcel; a numeric column 2 or a non-text column 1 ends the
                                // request with null.
                                if (null == cell1 || null == cell2 || null != cell2.getDateCellValue() || CellType.STRING != cell1.getCellType() || null == hssfSheet.getRow(1)) {
                                    obj.put("datafalse", "单元格数据类型错误;");
                                    return null;
                                } else {
                                    name = StringUtils.deleteWhitespace(hssfRow.getCell(1).getStringCellValue());
                                    if (StringUtils.isNotBlank(name)) {
                                        if (Builder.length() > 0) {
                                            Builder.append(" or ");
                                        } else {
                                            Builder.append(" and ");
                                        }
                                        if (StringUtils.isNotBlank(cxfsNew) && (StringUtils.equals(cxfsNew, "xmAndSfzh") || StringUtils.equals(cxfsNew, "xm"))) {
                                            // instr returns the position of the second argument
                                            // within the first, so ">0" means the stored name
                                            // contains the cell text.
                                            Builder.append(" (instr(q.qlrmc,'").append(escapeSql(name)).append("')>0)");

                                        } else if (StringUtils.isNotBlank(cxfsNew) && StringUtils.equals(cxfsNew, "sfzh")) {
                                            Builder.append(" (1 = 2 )");
                                        }
                                    }
                                    if (null != cell0) {
                                        xhMap.put(row + "", cell1.toString());
                                    }
                                    qlrMap.put(row + "", cell1.toString());
                                    map.put("Builder", Builder);
                                    continue;
                                }

                            } else {
                                name = StringUtils.deleteWhitespace(hssfRow.getCell(1).getStringCellValue());
                                sfzh = StringUtils.deleteWhitespace(hssfRow.getCell(2).getStringCellValue());
                            }
                            if (StringUtils.isNotBlank(name) && StringUtils.isNotBlank(sfzh)) {
                                if (Builder.length() > 0) {
                                    Builder.append(" or ");
                                } else {
                                    Builder.append(" and ");
                                }
                                if (StringUtils.isNotBlank(cxfsNew) && StringUtils.equals(cxfsNew, "xmAndSfzh")) {
                                    // In this mode the row needs both the ID (either form) and the
                                    // name contained in the stored values.
                                    Builder.append(" (((instr(q.qlrzjh,'").append(escapeSql(sfzh)).append("')>0 )");
                                    if (18 == sfzh.length()) {
                                        String oldSfzh = sfzh.substring(0, 6) + sfzh.substring(8, 17);
                                        Builder.append("   or instr(q.qlrzjh, '").append(escapeSql(oldSfzh)).append("')>0");
                                    }
                                    Builder.append(" ) and  instr(q.qlrmc,'").append(escapeSql(name)).append("')>0 )");
                                } else if (StringUtils.isNotBlank(cxfsNew) && StringUtils.equals(cxfsNew, "sfzh")) {
                                    Builder.append(" ((instr(q.qlrzjh,'").append(escapeSql(sfzh)).append("')>0 )");
                                    if (18 == sfzh.length()) {
                                        String oldSfzh = sfzh.substring(0, 6) + sfzh.substring(8, 17);
                                        Builder.append("   or instr(q.qlrzjh, '").append(escapeSql(oldSfzh)).append("')>0)");
                                    } else {
                                        Builder.append(")");
                                    }
                                } else if (StringUtils.isNotBlank(cxfsNew) && StringUtils.equals(cxfsNew, "xm")) {
                                    Builder.append(" (instr(q.qlrmc,'").append(escapeSql(name)).append("')>0 )");
                                }
                            } else if (StringUtils.isNotBlank(name) && StringUtils.isBlank(sfzh)) {
                                if (Builder.length() > 0) {
                                    Builder.append(" or ");
                                } else {
                                    Builder.append(" and ");
                                }
                                if (StringUtils.isNotBlank(cxfsNew) && (StringUtils.equals(cxfsNew, "xmAndSfzh") || StringUtils.equals(cxfsNew, "xm"))) {
                                    Builder.append(" (instr(q.qlrmc,'").append(escapeSql(name)).append("')>0)");
                                } else if (StringUtils.isNotBlank(cxfsNew) && StringUtils.equals(cxfsNew, "sfzh")) {
                                    Builder.append(" (1 = 2 )");
                                }
                            }

                            if (null != cell0) {
                                xhMap.put(row + "", cell1.toString());
                            }
                            qlrMap.put(row + "", cell1.toString());
                        }
                        map.put("Builder", Builder);
                    }
                } else {
                    map.put("Builder", "false");
                }
                // Range flags follow the same rules as getExcelCxtj but are set only when a file
                // was read.
                if (fanwei != null && fanwei.length > 0) {
                    for (String range : fanwei) {
                        if (StringUtils.isNotBlank(range)) {
                            if (StringUtils.equals("td", range)) {
                                map.put("notExcludeTD", "yes");
                            } else if (StringUtils.equals("fw", range)) {
                                map.put("notExcludeFW", "yes");
                            } else if (StringUtils.equals("dj", range)) {
                                map.put("notExcludeDJ", "yes");
                            }
                        }
                    }
                } else {
                    map.put("notExcludeTD", "yes");
                    map.put("notExcludeFW", "yes");
                    map.put("notExcludeDJ", "yes");
                }
            } catch (Exception e) {
                logger.info(e);
                logger.error("msg", e);
                throw new AppException(e);
            }

        }
        // No page or rows keys are set, so the service receives the export flag with the full set
        // of conditions.
        map.put("export",true);
        map.put("xh", xhMap);
        map.put("qlrMap", qlrMap);
        Map<String, Object> result = publicQueryService.selectBdcAndGdListByExcel(map);


        String dateExcelStr = freeMarkConfigService.getTblJsonData(result, "views/export/excel/bdcAndGdxx.ftl");
        String returnFilePath = "";
        if (StringUtils.isNotBlank(dateExcelStr)) {
            new CommonUtil();
            returnFilePath = CommonUtil.writeStrToExcel(dateExcelStr,"不动产信息查询_");
        }


        String[] fileLocation = returnFilePath.split("@");
        String fileName = "";
        // Any failure while encoding or reading the file here becomes an AppException, unlike
        // bdcTdwriterXls, which only wraps the file read.
        try{
            if (fileLocation.length > 1) {
            fileName = fileLocation[1];
                //for IE
                if(StringUtils.containsIgnoreCase(request.getHeader("User-Agent"), "MSIE")){
                    fileName = URLEncoder.encode(fileName,"UTF-8");
                }else {
                    fileName = new String(fileName.getBytes("UTF-8"),"ISO8859-1");
                }
            response.reset();
            HttpHeaders headers = new HttpHeaders();
            response.setHeader("content-disposition", "attachment;filename=" + fileName);
            byte[] body = null;
            HttpStatus httpState = HttpStatus.NOT_FOUND;
            File file = new File(fileLocation[0], fileLocation[1]);
            if (file.exists() && file.isFile()) {

                    InputStream is = new FileInputStream(file);
                    body = new byte[is.available()];
                    int bytesRead = is.read(body);
                    if (bytesRead == -1) {
                        logger.info("流读取完毕");
                    }
                    is.close();

                headers.setContentType(MediaType.APPLICATION_OCTET_STREAM);
                headers.add("Content-Length", Integer.toString(body.length));
                headers.add("Content-Disposition", "attachment;filename=" + fileName);
                httpState = HttpStatus.OK;
            }
            org.springframework.http.ResponseEntity entity = new org.springframework.http.ResponseEntity(body, headers, httpState);
            return entity;
        }
            return null;
        }catch (Exception e) {
            logger.info(e);
            logger.error("msg", e);
            throw new AppException(e);
        }
    }


    @ResponseBody
    @RequestMapping(value = "/exportYwlsxx",method = RequestMethod.GET)
    public Object exportYwlsxx(HttpServletRequest request,HttpServletResponse response,String bdcdyid, String qlid){
        HashMap<String, Object> map = new HashMap<String, Object>();
        if(StringUtils.isNotBlank(bdcdyid)){
            map.put("bdcdyid",bdcdyid);
        }
        if(StringUtils.isNotBlank(qlid)){
            map.put("currentQlid",qlid);
        }
        List<Map<String,Object>> resultList=bdcqlxxService.getBdcdyYwlsInfo(map);
        Map<String, Object> result = new HashMap<>();
        result.put("bdcYwlsxxList",resultList);
        String dateExcelStr = freeMarkConfigService.getTblJsonData(result, "views/export/excel/bdcYwlsxx.ftl");
        String returnFilePath = "";
        if (StringUtils.isNotBlank(dateExcelStr)) {
            new CommonUtil();
            returnFilePath = CommonUtil.writeStrToExcel(dateExcelStr,"不动产业务历史信息_");
        }


        String[] fileLocation = returnFilePath.split("@");
        String fileName = "";
        try{
            if (fileLocation.length > 1) {
                fileName = fileLocation[1];
                //for IE
                if(StringUtils.containsIgnoreCase(request.getHeader("User-Agent"), "MSIE")){
                    fileName = URLEncoder.encode(fileName,"UTF-8");
                }else {
                    fileName = new String(fileName.getBytes("UTF-8"),"ISO8859-1");
                }
                response.reset();
                HttpHeaders headers = new HttpHeaders();
                response.setHeader("content-disposition", "attachment;filename=" + fileName);
                byte[] body = null;
                HttpStatus httpState = HttpStatus.NOT_FOUND;
                File file = new File(fileLocation[0], fileLocation[1]);
                if (file.exists() && file.isFile()) {

                    InputStream is = new FileInputStream(file);
                    body = new byte[is.available()];
                    int bytesRead = is.read(body);
                    if (bytesRead == -1) {
                        logger.info("流读取完毕");
                    }
                    is.close();

                    headers.setContentType(MediaType.APPLICATION_OCTET_STREAM);
                    headers.add("Content-Length", Integer.toString(body.length));
                    headers.add("Content-Disposition", "attachment;filename=" + fileName);
                    httpState = HttpStatus.OK;
                }
                org.springframework.http.ResponseEntity entity = new org.springframework.http.ResponseEntity(body, headers, httpState);
                return entity;
            }
            return null;
        }catch (Exception e) {
            logger.info(e);
            logger.error("msg", e);
            throw new AppException(e);
        }
    }



    @ResponseBody
    @RequestMapping(value = "/zjgfccxwriterXls",method = RequestMethod.GET)
    public Object zjgFccxExportExcel(HttpServletRequest request,HttpServletResponse response) {
        Map<String, Object> model = new HashMap<String, Object>();
        Map<String, Object> ps = new HashMap<String, Object>();
        StringBuilder tdBuilder = new StringBuilder();
        // The sheet layout is serial in column 0, name in column 1 and ID in column 2.
        // aferTurnSfzh is reset for each row.
        String xh = "",name = "",sfzh="",aferTurnSfzh="";
        if (StringUtils.isNoneBlank(request.getParameter("fileName"))) {
            model.put("fileName", request.getParameter("fileName"));
            String fileName = request.getParameter("fileName");
            try {
                if(StringUtils.isNotBlank(fileName)) {
                    InputStream in = new FileInputStream(uploadedFile(fileName));
                    HSSFWorkbook hssfWorkbook = new HSSFWorkbook(in);
                    if(hssfWorkbook != null){
                        HSSFSheet hssfSheet = hssfWorkbook.getSheetAt(0);
                        if (null != hssfSheet && hssfSheet.getLastRowNum() > 0) {
                            // The fragment is a parenthesized union of one-row selects from dual
                            // that acts as an inline table with columns xh, xm, sfzh and
                            // aferTurnSfzh.
                            tdBuilder.append(" ( ");
                            for (int row =hssfSheet.getFirstRowNum()+1; row <= hssfSheet.getLastRowNum(); row++) {
                                //表格中的每一行
                                HSSFRow hssfRow = hssfSheet.getRow(row);
                                if (null == hssfRow){
                                    continue;
                                }
                                //得到该工作表中每行的第一列和最后列的索引号(/**列索引 从0开始 */)
                                int minCell=hssfRow.getFirstCellNum();
                                int maxCell=hssfRow.getLastCellNum();
                                if(minCell>=0&&maxCell>=1){
                                    // A numeric serial is floored to an integer, e.g. 3.0 gives
                                    // "3" and 2.7 gives "2"; a text serial is used as is. Any
                                    // other cell type, or a missing cell, throws and fails the
                                    // request.
                                    xh = hssfRow.getCell(0).getCellType() == CellType.NUMERIC ? Integer.valueOf((int) Math.floor(hssfRow.getCell(0).getNumericCellValue())).toString() : hssfRow.getCell(0).getStringCellValue();
                                    name = hssfRow.getCell(1).getStringCellValue();
                                    sfzh = hssfRow.getCell(2).getStringCellValue();
                                    if(StringUtils.isNotBlank(name)&&StringUtils.isNotBlank(sfzh)){
                                        // The first select has nothing to join; each later one is
                                        // preceded by " union all ".
                                        if(tdBuilder.indexOf(" select '")>=0){
                                            tdBuilder.append(" union all ");
                                        }
                                        tdBuilder.append(" select '").append(escapeSql(xh)).append("' ").append("xh, ");
                                        tdBuilder.append(" '").append(escapeSql(name)).append("' ").append("xm, ");
                                        tdBuilder.append(" '").append(escapeSql(sfzh)).append("' ").append("sfzh, ");

                                            aferTurnSfzh = "";
                                            // 18-character IDs go through turnIdCardFrom18To15 and
                                            // 15-character ones through from15to18. Other lengths,
                                            // or a failed conversion, leave the column as the
                                            // empty literal ''.
                                            if(18 == sfzh.length()) {
                                            aferTurnSfzh = RegexUtils.turnIdCardFrom18To15(sfzh);
                                        }else if(15 == sfzh.length()){
                                            try {
                                                    aferTurnSfzh =RegexUtils.from15to18(19, sfzh);
                                            } catch (Exception e) {
                                                logger.error("Exception："+e);
                                            }
                                        }
                                        if(StringUtils.isNotBlank(aferTurnSfzh)){
                                            tdBuilder.append( " '" + escapeSql(aferTurnSfzh) + "' aferTurnSfzh from dual ");
                                        } else{
                                            tdBuilder.append( " '' aferTurnSfzh from dual ");
                                        }
                                    }
                                }
                                // Stores the builder reference under "bdc_cx", so the closing " )
                                // " added after the loop is also seen by the service.
                                ps.put("bdc_cx", tdBuilder);
                            }
                            tdBuilder.append(" ) ");
                        }else{
                            // An empty sheet sets "tdBuilder" to "false" and leaves "bdc_cx"
                            // unset.
                            ps.put("tdBuilder", "false");
                        }
                    }
                }
            } catch (Exception e) {
                logger.info(e);
                logger.error("msg", e);
                throw new AppException(e);
            }
        }
        ps.put("export", "export");
        Map<String, Object> result = null;
        try{
            // Unlike Jtzfxxcx, a query failure here is rethrown as AppException.
            result = bdcFccxService.getYfxxList(ps);
        }catch (Exception e){
            logger.error("Exception："+e);
            throw new AppException(e);
        }


        String dateExcelStr = freeMarkConfigService.getTblJsonData(result, "views/export/excel/yfwfExcel.ftl");
        String returnFilePath = "";
        if (StringUtils.isNotBlank(dateExcelStr)) {
            new CommonUtil();
            returnFilePath = CommonUtil.writeStrToExcel(dateExcelStr,"有房无房查询_");
        }

        String[] fileLocation = returnFilePath.split("@");
        String fileName = "";
        try{
            if (fileLocation.length > 1) {
                fileName = fileLocation[1];
                //for IE
                if(StringUtils.containsIgnoreCase(request.getHeader("User-Agent"), "MSIE")){
                    fileName = URLEncoder.encode(fileName,"UTF-8");
                }else {
                    fileName = new String(fileName.getBytes("UTF-8"),"ISO8859-1");
                }
                response.reset();
                HttpHeaders headers = new HttpHeaders();
                response.setHeader("content-disposition", "attachment;filename=" + fileName);
                byte[] body = null;
                HttpStatus httpState = HttpStatus.NOT_FOUND;
                File file = new File(fileLocation[0], fileLocation[1]);
                if (file.exists() && file.isFile()) {

                    InputStream is = new FileInputStream(file);
                    body = new byte[is.available()];
                    int bytesRead = is.read(body);
                    if (bytesRead == -1) {
                        logger.info("流读取完毕");
                    }
                    is.close();

                    headers.setContentType(MediaType.APPLICATION_OCTET_STREAM);
                    headers.add("Content-Length", Integer.toString(body.length));
                    headers.add("Content-Disposition", "attachment;filename=" + fileName);
                    httpState = HttpStatus.OK;
                }
                org.springframework.http.ResponseEntity entity = new org.springframework.http.ResponseEntity(body, headers, httpState);
                return entity;
            }
            return null;
        }catch (Exception e) {
            logger.info(e);
            logger.error("msg", e);
            throw new AppException(e);
        }
    }

    @RequestMapping(value = "/jtzfxxcxwriterXls",method = RequestMethod.GET)
    public Object Jtzfxxcx(HttpServletRequest request,HttpServletResponse response) {
        Map<String, Object> model = new HashMap<String, Object>();
        List<Map<String, Object>> ps = new ArrayList<Map<String, Object>>();
        String name = "",sfzh="";
        if (StringUtils.isNoneBlank(request.getParameter("fileName"))) {
            model.put("fileName", request.getParameter("fileName"));
            String fileName = request.getParameter("fileName");
            try {
                InputStream in = new FileInputStream(uploadedFile(fileName));
                HSSFWorkbook hssfWorkbook = new HSSFWorkbook(in);
                HSSFSheet hssfSheet = hssfWorkbook.getSheetAt(0);
                if (null != hssfSheet && hssfSheet.getLastRowNum() > 0) {
                    for (int row =hssfSheet.getFirstRowNum()+1; row <= hssfSheet.getLastRowNum(); row++) {
                        // A new map is made for each row; rows with a blank name or ID, or with no
                        // cells, still add an empty map to the list.
                        Map<String, Object> map = new HashMap<String, Object>();
                        HSSFRow hssfRow = hssfSheet.getRow(row);
                        if (null == hssfRow){
                            continue;
                        }
                        //得到该工作表中每行的第一列和最后列的索引号(/**列索引 从0开始 */)
                        int minCell=hssfRow.getFirstCellNum();
                        int maxCell=hssfRow.getLastCellNum();
                        if(minCell>=0&&maxCell>=1){
                            // No cell type checks here: a non-text or missing cell in column 0 or
                            // 1 throws and fails the request with AppException.
                            name = hssfRow.getCell(0).getStringCellValue();
                            sfzh = hssfRow.getCell(1).getStringCellValue();
                            if(StringUtils.isNotBlank(name)&&StringUtils.isNotBlank(sfzh)){
                                map.put("qlr", name);
                                map.put("sfzh", sfzh);
                            }
                        }
                        ps.add(map);
                    }
                }
            } catch (Exception e) {
                logger.info(e);
                logger.error("msg", e);
                throw new AppException(e);
            }
        }else{
            name=request.getParameter("xm");
            sfzh=request.getParameter("zjh");
            // Without a file the list always holds exactly one map, which is empty when xm or zjh
            // is blank.
            Map<String, Object> map = new HashMap<String, Object>();
            if(StringUtils.isNotBlank(name)&&StringUtils.isNotBlank(sfzh)){
                map.put("qlr", name);
                map.put("sfzh", sfzh);
            }
            ps.add(map);
        }
        Map<String, Object> result = null;
        try{
            // A failure is only logged, so result stays null and is still passed to the template
            // below.
            result = bdcFccxService.getJtzfxxExportList(ps);
        }catch (Exception e){
            logger.error("Exception："+e);
        }
        String dateExcelStr = freeMarkConfigService.getTblJsonData(result, "views/export/excel/zfxxcxExcel.ftl");
        String returnFilePath = "";
        if (StringUtils.isNotBlank(dateExcelStr)) {
            new CommonUtil();
            returnFilePath = CommonUtil.writeStrToExcel(dateExcelStr,"金坛家庭住房查询_");
        }

        String[] fileLocation = returnFilePath.split("@");
        String fileName = "";
        try{
            if (fileLocation.length > 1) {
                fileName = fileLocation[1];
                //for IE
                if(StringUtils.containsIgnoreCase(request.getHeader("User-Agent"), "MSIE")){
                    fileName = URLEncoder.encode(fileName,"UTF-8");
                }else {
                    fileName = new String(fileName.getBytes("UTF-8"),"ISO8859-1");
                }
                response.reset();
                HttpHeaders headers = new HttpHeaders();
                response.setHeader("content-disposition", "attachment;filename=" + fileName);
                byte[] body = null;
                HttpStatus httpState = HttpStatus.NOT_FOUND;
                File file = new File(fileLocation[0], fileLocation[1]);
                if (file.exists() && file.isFile()) {

                    InputStream is = new FileInputStream(file);
                    body = new byte[is.available()];
                    int bytesRead = is.read(body);
                    if (bytesRead == -1) {
                        logger.info("流读取完毕");
                    }
                    is.close();

                    headers.setContentType(MediaType.APPLICATION_OCTET_STREAM);
                    headers.add("Content-Length", Integer.toString(body.length));
                    headers.add("Content-Disposition", "attachment;filename=" + fileName);
                    httpState = HttpStatus.OK;
                }
                org.springframework.http.ResponseEntity entity = new org.springframework.http.ResponseEntity(body, headers, httpState);
                return entity;
            }
            return null;
        }catch (Exception e) {
            logger.info(e);
            logger.error("msg", e);
            throw new AppException(e);
        }
    }

}
