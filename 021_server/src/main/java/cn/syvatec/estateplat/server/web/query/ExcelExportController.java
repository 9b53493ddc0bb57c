/*
 * Handles a two-step spreadsheet search. upload stores a posted .xls file under the web app's
 * upload directory and replies with JSON holding a success flag and the stored file's absolute
 * path. readXls later takes that path back, checks that it lies inside the same directory, reads
 * the first sheet and turns each name and ID-number row into an SQL condition fragment. The
 * fragments go into the model of a redirect to the archive query list, or a JSON error string is
 * returned when a row's first two cells are not text. The two calls share only the files in the
 * upload directory.
 */
package cn.syvatec.estateplat.server.web.query;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

import org.apache.commons.lang3.StringUtils;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.CellType;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.servlet.ModelAndView;

/**
 * excel表格上传与读取
 */
@Controller
@RequestMapping("/exporExcel")
public class ExcelExportController {

    /**
     * 上传批量模板
     * @param file      文件流
     * @param request   httpRequest
     * @param response  httpResponse
     * @throws IOException  i/o 异常
     */
    @RequestMapping(value="/upload",method = RequestMethod.POST)
    public void upload(@RequestParam(value="file",required = false) MultipartFile file, HttpServletRequest request, HttpServletResponse response) throws IOException {
        JSONObject obj = new JSONObject();
        // Clears any buffered output and headers before the writer is obtained, so the JSON is the
        // only body.
        response.reset();
        PrintWriter out =  response.getWriter();
        obj.put("flag","true");
        String path = request.getSession().getServletContext().getRealPath("upload");
        // The stored name ignores the uploaded one: milliseconds since the epoch, an underscore
        // and a random UUID, always ending in .xls.
        String fileName = new Date().getTime() + "_" + UUID.randomUUID() + ".xls";
        File targetFile = new File(path,fileName);
        if (!targetFile.getParentFile().exists()) {
            targetFile.getParentFile().mkdirs();
        }

        //保存
        try {
            // With no file part the parameter is null and this call throws; the catch turns that
            // into flag "false" with no fileName.
            file.transferTo(targetFile);
            obj.put("fileName",targetFile.getAbsolutePath());
        } catch (Exception e) {
            obj.put("flag","false");
            e.printStackTrace();
        }
        out.print(obj.toString());
        out.flush();
        out.close();
    }


    /**
     * excel导出到搜索列表
     * @param param  文件路径等参数
     * @return 跳转查询列表，单元格数据类型错误时返回json字符串
     * @throws Exception        异常
     */
    @ResponseBody
    @RequestMapping(value="/readXls",method = RequestMethod.POST,produces="application/json;charset=UTF-8")
    public Object readXls(@RequestBody Map<String,String> param) throws Exception{
        String json = null;
        String fileName = param.get("fileName");
        String pageNum = "1";
        String rows = "10";
        String type = param.get("type");
        JSONObject obj = new JSONObject();
        Integer page = Integer.parseInt(pageNum);
        Integer size = Integer.parseInt(rows);
        HashMap<String,Object> map = new HashMap<String, Object>();
        HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getRequest();
        String uploadPath = request.getSession().getServletContext().getRealPath("upload");
        // fileName is expected to be the absolute path that upload returned; resolveUploadFile
        // rejects any path outside the upload directory before the file is opened.
        InputStream inputStream = new FileInputStream(resolveUploadFile(uploadPath, fileName));
        HSSFWorkbook hssfWorkbook = new HSSFWorkbook(inputStream);
        HSSFSheet hssfSheet = hssfWorkbook.getSheetAt(0);
        StringBuilder tdBuilder =new StringBuilder();
        // A sheet whose last row index is 0 holds at most the header row, so no condition is built
        // and tdBuilder is set to "false".
        if (null !=hssfSheet && hssfSheet.getLastRowNum()>0) {
            // Starts one past the first row, treating that row as a header.
            for (int row = hssfSheet.getFirstRowNum() + 1; row <= hssfSheet.getLastRowNum(); row++) {
                HSSFRow hssfRow = hssfSheet.getRow(row);
                if (null != hssfRow) {
                    int minCell = hssfRow.getFirstCellNum();
                    int maxCell = hssfRow.getLastCellNum();
                    // A row with no cells reports a first cell index of -1 and is skipped here.
                    if (minCell >= 0 && maxCell >= 1) {
                        HSSFCell cell1 = hssfRow.getCell(0);
                        HSSFCell cell2 = hssfRow.getCell(1);
                        // The first row whose name or ID cell is missing or not text stops the
                        // whole read and discards the conditions built so far; this check also
                        // fails for every row when sheet row 1 is absent.
                        if (null == cell1 || null == cell2 || CellType.STRING != cell1.getCellType() || CellType.STRING != cell2.getCellType() || null == hssfSheet.getRow(1)) {
                            obj.put("datafalse", "单元格数据类型错误;");
                            return obj.toString();

                        }
                        String name = hssfRow.getCell(0).getStringCellValue();
                        String sfzh = hssfRow.getCell(1).getStringCellValue();
                        if (StringUtils.isNotBlank(name) && StringUtils.isNotBlank(sfzh)) {
                            // The first condition is joined with " and " and later ones with " or
                            // ", giving " and (...) or (...)" for two rows.
                            if (tdBuilder.length() > 0) {
                                tdBuilder.append(" or ");
                            } else {
                                tdBuilder.append(" and ");
                            }
                            // Single quotes inside the values are doubled, as SQL string literals
                            // require.
                            tdBuilder.append(" (((t5.qlrzjh =").append("'").append(sfzh.replace("'", "''")).append("'").append(" )");

                            // An 18-character ID also matches its 15-character form, made of
                            // characters 0-5 plus 8-16, which drops characters 6-7 and the last
                            // one.
                            if (18 == sfzh.length()) {
                                String oldSfzh = sfzh.substring(0, 6) + sfzh.substring(8, 17);
                                tdBuilder.append("   or t5.qlrzjh = ").append("'").append(oldSfzh.replace("'", "''")).append("'");
                            }
                            // The name must match together with either ID form.
                            tdBuilder.append(" ) and  t5.qlrmc=").append("'").append(name.replace("'", "''")).append("'").append(" )");

                        }
                    }
                    // Runs for every non-null row and stores the same builder again, so the map
                    // ends up holding the conditions for all valid rows.
                    map.put("tdBuilder",tdBuilder);
                    StringBuilder gdbuild = (StringBuilder) map.get("tdBuilder");
                    String gdBuild = gdbuild.toString();
                    // Removing every "mc" turns the t5.qlrmc column reference into t5.qlr; any
                    // "mc" inside a name or ID value is removed as well.
                    String gdBuilder = gdBuild.replaceAll("mc","");
                    map.put("gdBuilder",gdBuilder);
                }
            }
        }else{
            map.put("tdBuilder","false");
        }
        // The map becomes the model of the redirect to the query list.
        return new ModelAndView("redirect:/wuhubdcdjdacx/queryWuhuDAxxList",map);
    }

    /**
     * A relative fileName resolves against the process working directory, not against uploadPath.
     */
    private static File resolveUploadFile(String uploadPath, String fileName) throws IOException {
        // A null upload path becomes the canonical working directory.
        File base = new File(uploadPath == null ? "" : uploadPath).getCanonicalFile();
        File target = new File(fileName).getCanonicalFile();
        // Canonical forms remove ".." segments and links, and the trailing separator rejects both
        // the base itself and sibling directories whose names only start with the base name; a
        // rejection surfaces as FileNotFoundException.
        if (!target.getPath().startsWith(base.getPath() + File.separator)) {
            throw new FileNotFoundException(fileName);
        }
        return target;
    }

}
