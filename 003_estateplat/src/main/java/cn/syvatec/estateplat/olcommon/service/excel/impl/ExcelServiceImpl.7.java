package cn.syvatec.estateplat.olcommon.service.excel.impl;

import cn.syvatec.estateplat.ret.common.core.ex.AppException;
import cn.syvatec.estateplat.olcommon.service.bank.BankDyService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.excel.ExcelService;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;
import cn.syvatec.estateplat.utils.DateUtils;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Fills xlsx templates stored under the web application's model directory and streams the result
 * to the current HTTP response. Each export catches and logs its own failures.
 */
@Service
public class ExcelServiceImpl implements ExcelService {
    @Autowired
    BankDyService bankDyService;

    Logger logger = Logger.getLogger(ExcelServiceImpl.class);
    public static final org.slf4j.Logger LOGGER = LoggerFactory.getLogger(ExcelServiceImpl.class) ;
    @Autowired
    ZdService zdService;

    @Override
    public void exportDycxtjxx(List<JSONObject> list) {
        // The template is read from the web application's model/tj directory on every call. Only
        // sheet 0 is filled.
        String modelPath = getWebAppPath() + File.separator+"model" + File.separator + "tj" + File.separator + "dycxtjxx.xlsx";
        File file = new File(modelPath);
        if (file.exists()) {
            InputStream is = null;
            XSSFWorkbook wb = null;
            try {
                is = new FileInputStream(file);
                wb = new XSSFWorkbook(is);
                XSSFSheet sheet = wb.getSheetAt(0);
                if (CollectionUtils.isNotEmpty(list)) {
                    HashMap hashMap = new HashMap();
                    List arrayList = new ArrayList();
                    for (int j = 0; j < list.size(); j++) {
                        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(list.get(j).get("PROID")))) {
                            arrayList.add(list.get(j).get("PROID"));
                        }
                    }
                    hashMap.put("proids", arrayList);
                    List<HashMap> qlrxxList = new ArrayList<>();
                    // Owner and obligor data for every row comes from this single query over all
                    // collected PROIDs. Each row then filters the result in memory, so a long list
                    // does not cost one query per row.
                    qlrxxList = bankDyService.getQlrAndYwrList(PublicUtil.filterPageMap(hashMap));
                    for (int i = 0; i < list.size(); i++) {
                        int index = i + 1;
                        // Data rows start at 1 and leave row 0 for the template header. createRow
                        // replaces any existing template row at that index.
                        sheet.createRow(index);
                        XSSFRow row1 = sheet.getRow(index);
                        HashMap qlrMap = null;
                        String proid = CommonUtil.formatEmptyValue(list.get(i).get("PROID"));
                        List<HashMap> filtList = new ArrayList<>();
                        if (StringUtils.isNotBlank(proid)) {
                            // Only rows with a non-blank PROID are matched. If several records
                            // share a PROID, the first one returned is used and the rest are
                            // ignored.
                            filtList = qlrxxList.stream().filter(qlrxx -> StringUtils.equals(CommonUtil.formatEmptyValue(qlrxx.get("PROID")), proid)).collect(Collectors.toList());
                        }
                        if (CollectionUtils.isNotEmpty(filtList)) {
                            qlrMap = filtList.get(0);
                        }
                        // A null qlrMap is allowed. The owner name, obligor name and obligor ID
                        // columns are then written as empty strings, and the rest of the row is
                        // still filled.
                        filldyxxData(wb, i + 1, row1, list.get(i), qlrMap);
                    }
                }
                String timeStr = DateUtils.formatTime(new Date(), DateUtils.DATETIME_FORMAT);
                // The response is taken from the current request's thread-bound attributes.
                // Outside a servlet request thread, getRequestAttributes returns null and the cast
                // call fails inside the try, so it is only logged.
                HttpServletResponse response = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getResponse();
                try {
                    exportXSSFWorkbookExcel(wb, response, timeStr);
                } catch (Exception e) {
                    // The wrapped AppException is caught by the outer catch below and only logged.
                    // Callers of this method never see an export failure, and no response body is
                    // written by this class when it happens.
                    throw new AppException(e, 2001);
                }
            } catch (Exception e) {
                logger.error("exportDycxtjxx ", e);
            } finally {
                // Runs whether or not the export succeeded, so the template stream and workbook
                // are closed on every path after opening.
                closeAll(is, null, wb, "exportDycxtjxx");
            }
        } else {
            // A missing template is only logged. Nothing is written to the response and no
            // exception reaches the caller.
            logger.error("模板不存在或没有数据" + modelPath);
        }
    }

    /**
     * Writes one data row of eleven centered text cells. index must be at least 1.
     */
    private void filldyxxData(XSSFWorkbook wb, int index, XSSFRow row, JSONObject val, HashMap hashMap) {
        // A null row or record, or an index below 1, writes nothing and only logs. The remaining
        // rows are still processed.
        if (row != null && val != null && index > 0) {
            String qlrmc = "";
            String ywrmc = "";
            String ywrzjh = "";
            if(hashMap!=null){
                qlrmc = CommonUtil.formatEmptyValue(hashMap.get("QLRMC"));
                ywrmc = CommonUtil.formatEmptyValue(hashMap.get("YWRMC"));
                ywrzjh = CommonUtil.formatEmptyValue(hashMap.get("YWRZJH"));
            }
            XSSFCell cell = null;
            // Column order must match the header in dycxtjxx.xlsx. Owner and obligor values from
            // the query sit at positions 2, 3 and 5, between fields taken from the row itself.
            String[] cellArray = {CommonUtil.formatEmptyValue(val.get("SLBH"))
                    , CommonUtil.formatEmptyValue(val.get("LCMC"))
                    , ywrmc
                    , ywrzjh
                    , CommonUtil.formatEmptyValue(val.get("YCQZH"))
                    , qlrmc
                    , CommonUtil.formatEmptyValue(val.get("ZL"))
                    , CommonUtil.formatEmptyValue(val.get("BDCDJZMH"))
                    , CommonUtil.formatEmptyValue(val.get("DYKSRQ"))
                    , CommonUtil.formatEmptyValue(val.get("DYJSRQ"))
                    , CommonUtil.formatEmptyValue(val.get("BDBZZQSE"))
            };

            for (int i = 0; i < cellArray.length; i++) {
                // Every cell gets its own new CellStyle, so the workbook gains one style per
                // written cell.
                CellStyle style = wb.createCellStyle();
                style.setVerticalAlignment(VerticalAlignment.CENTER);
                style.setAlignment(HorizontalAlignment.CENTER);
                row.createCell(i);
                cell = row.getCell(i);

                cell.setCellStyle(style);
                cell.setCellValue(CommonUtil.formatEmptyValue(cellArray[i]));
            }
        } else {
            logger.error("filldyxxData,row或抵押查询信息为空");
        }
    }

    @Override
    public void exportBankPushInfo(JSONObject data) {
        List<Map> list = new ArrayList<>();
        String modelPath = getWebAppPath() + File.separator+"model" + File.separator +"bankPushInfo";
        String type = "";
        // Exactly one of these keys is expected in data. The key chosen here sets both the
        // template file name and the column layout that fillBankPushInfo uses for the same type
        // string.
        if(data.containsKey("dydqxx")){
            type = "dydqxx";
            list = JSONArray.parseArray(data.getString("dydqxx"), Map.class);
            modelPath = modelPath + File.separator +"dydqxx.xlsx";
        }
        if(data.containsKey("thdyxx")){
            type = "thdyxx";
            list = JSONArray.parseArray(data.getString("thdyxx"), Map.class);
            modelPath = modelPath + File.separator +"thdyxx.xlsx";
        }
        if(data.containsKey("cfdjxx")){
            type = "cfdjxx";
            list = JSONArray.parseArray(data.getString("cfdjxx"), Map.class);
            modelPath = modelPath + File.separator +"cfdjxx.xlsx";
        }
        if(data.containsKey("yydjxx")){
            type = "yydjxx";
            list = JSONArray.parseArray(data.getString("yydjxx"), Map.class);
            modelPath = modelPath + File.separator +"yydjxx.xlsx";
        }
        if(data.containsKey("cqdjxx")){
            type = "cqdjxx";
            list = JSONArray.parseArray(data.getString("cqdjxx"), Map.class);
            modelPath = modelPath + File.separator +"cqdjxx.xlsx";
        }
        if(data.containsKey("jzqdjxx")){
            type = "jzqdjxx";
            list = JSONArray.parseArray(data.getString("jzqdjxx"), Map.class);
            modelPath = modelPath + File.separator +"jzqdjxx.xlsx";
        }
        File file = new File(modelPath);
        if(file.exists()){
            InputStream is = null;
            XSSFWorkbook wb = null;
            try {
                is = new FileInputStream(file);
                wb = new XSSFWorkbook(is);
                XSSFSheet sheet = wb.getSheetAt(0);
                if(CollectionUtils.isNotEmpty(list)){
                    for (int i = 0; i < list.size(); i++) {
                        int index = i + 1;
                        sheet.createRow(index);
                        XSSFRow row1 = sheet.getRow(index);
                        fillBankPushInfo(wb, i + 1, row1, list.get(i),type);
                    }
                }
                String timeStr = DateUtils.formatTime(new Date(), DateUtils.DATETIME_FORMAT);
                HttpServletResponse response = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getResponse();
                try {
                    exportXSSFWorkbookExcel(wb, response, timeStr);
                } catch (Exception e) {
                    throw new AppException(e, 2001);
                }
            }catch (Exception e){
                logger.error("exportBankPushInfo ", e);
            } finally {
                closeAll(is, null, wb, "exportBankPushInfo");
            }
        }else {
            logger.error("模板不存在或没有数据" + modelPath);
        }
    }

    /**
     * Writes one centered row whose columns depend on type. dydqxx and thdyxx have nine columns,
     * and the other known types have eight.
     */
    private void fillBankPushInfo(XSSFWorkbook wb, int index, XSSFRow row, Map val,String type) {
        if (row != null && val != null && index > 0) {
            // If type matches none of the branches below, the array stays empty and the row gets
            // no cells.
            String[] cellArray = new String[]{};
            String qxdm = CommonUtil.formatEmptyValue(val.get("qxdm"));
            String qxmc = "";
            if(StringUtils.isNotBlank(qxdm)){
                // The district name is a dictionary lookup on XZQH, made once per row. A blank
                // qxdm leaves the district column empty.
                qxmc = zdService.getRedisUtilsDictMcByDm("XZQH",qxdm);
            }
            // index is the 1-based serial number shown in the first column. It is not the sheet
            // row, which the caller has already chosen.
            String indexStr = String.valueOf(index);
            if (StringUtils.equals("dydqxx",type)){
                cellArray = new String[]{
                         indexStr
                        , CommonUtil.formatEmptyValue(val.get("bdczmh"))
                        ,qxmc
                        , CommonUtil.formatEmptyValue(val.get("dyrmc"))
                        , CommonUtil.formatEmptyValue(val.get("zl"))
                        , CommonUtil.formatEmptyValue(val.get("txqldjrq"))
                        , CommonUtil.formatEmptyValue(val.get("dqrq"))
                        , CommonUtil.formatEmptyValue(val.get("dyqrmc"))
                        , CommonUtil.formatEmptyValue(val.get("zt"))
                };
            }
            if (StringUtils.equals("thdyxx",type)){
                cellArray = new String[]{
                          indexStr
                        , CommonUtil.formatEmptyValue(val.get("bdczmh"))
                        ,qxmc
                        , CommonUtil.formatEmptyValue(val.get("dyrmc"))
                        , CommonUtil.formatEmptyValue(val.get("zl"))
                        , CommonUtil.formatEmptyValue(val.get("txqldjrq"))
                        , CommonUtil.formatEmptyValue(val.get("thdjrq"))
                        , CommonUtil.formatEmptyValue(val.get("dyqrmc"))
                        , CommonUtil.formatEmptyValue(val.get("zt"))
                };
            }
            if (StringUtils.equals("cfdjxx",type)){
                String cfksrq = CommonUtil.formatEmptyValue(val.get("cfksrq"));
                String cfjsrq = CommonUtil.formatEmptyValue(val.get("cfjsrq"));
                String cfqx = "";
                // The seizure period is written as "start至end" only when both dates are present.
                // Example: "A" and "B" give "A至B", while a missing end date leaves the cell empty.
                if(StringUtils.isNotBlank(cfksrq) && StringUtils.isNotBlank(cfjsrq)){
                    cfqx = cfksrq + "至" + cfjsrq;
                }
                cellArray = new String[]{
                          indexStr
                        , CommonUtil.formatEmptyValue(val.get("bdczmh"))
                        ,qxmc
                        , CommonUtil.formatEmptyValue(val.get("dyrmc"))
                        , CommonUtil.formatEmptyValue(val.get("zl"))
                        , cfqx
                        , CommonUtil.formatEmptyValue(val.get("dyqrmc"))
                        , CommonUtil.formatEmptyValue(val.get("zt"))
                };
            }
            if (StringUtils.equals("yydjxx",type)){
                cellArray = new String[]{
                          indexStr
                        , CommonUtil.formatEmptyValue(val.get("bdczmh"))
                        ,qxmc
                        , CommonUtil.formatEmptyValue(val.get("dyrmc"))
                        , CommonUtil.formatEmptyValue(val.get("zl"))
                        , CommonUtil.formatEmptyValue(val.get("txqldjrq"))
                        , CommonUtil.formatEmptyValue(val.get("dyqrmc"))
                        , CommonUtil.formatEmptyValue(val.get("zt"))
                };
            }
            if (StringUtils.equals("cqdjxx",type)){
                cellArray = new String[]{
                          indexStr
                        , CommonUtil.formatEmptyValue(val.get("bdczmh"))
                        ,qxmc
                        , CommonUtil.formatEmptyValue(val.get("dyrmc"))
                        , CommonUtil.formatEmptyValue(val.get("zl"))
                        , CommonUtil.formatEmptyValue(val.get("txqldjrq"))
                        , CommonUtil.formatEmptyValue(val.get("dyqrmc"))
                        , CommonUtil.formatEmptyValue(val.get("zt"))
                };
            }
            if (StringUtils.equals("jzqdjxx",type)){
                cellArray = new String[]{
                          indexStr
                        , CommonUtil.formatEmptyValue(val.get("bdczmh"))
                        ,qxmc
                        , CommonUtil.formatEmptyValue(val.get("dyrmc"))
                        , CommonUtil.formatEmptyValue(val.get("zl"))
                        , CommonUtil.formatEmptyValue(val.get("txqldjrq"))
                        , CommonUtil.formatEmptyValue(val.get("dyqrmc"))
                        , CommonUtil.formatEmptyValue(val.get("zt"))
                };
            }

            for (int i = 0; i < cellArray.length; i++) {
                CellStyle style = wb.createCellStyle();
                style.setVerticalAlignment(VerticalAlignment.CENTER);
                style.setAlignment(HorizontalAlignment.CENTER);
                row.createCell(i);
                XSSFCell cell1 = row.getCell(i);
                cell1.setCellStyle(style);
                cell1.setCellValue(CommonUtil.formatEmptyValue(cellArray[i]));
            }
        } else {
            logger.error("fillBankPushInfo,row或风险提醒信息为空");
        }
    }

    @Override
    public void exportGrdyqdjTjExcel(List<Map> sqxxList,Map queryMap) {
        String modelPath = getWebAppPath() + File.separator+"model" + File.separator + "tj" + File.separator + "grdyqdjtj.xlsx";
        File file = new File(modelPath);
        if (file.exists()) {
            InputStream is = null;
            XSSFWorkbook wb = null;
            try {
                is = new FileInputStream(file);
                wb = new XSSFWorkbook(is);
                XSSFSheet sheet = wb.getSheetAt(0);
                // Row 1 holds the summary line and data begins at row 3. The template supplies row
                // 0 and row 2, which are not touched.
                sheet.createRow(1);
                XSSFRow rowTwo = sheet.getRow(1);
                // This writes into the caller's map, so the entry stays visible to the caller
                // after export. The summary line itself reads bjsl, startTime and endTime.
                queryMap.put("count",sqxxList.size());
                fillGrdyqdjTjHjData(wb,1,rowTwo,queryMap);

                if (CollectionUtils.isNotEmpty(sqxxList)) {
                    for (int i = 0; i < sqxxList.size(); i++) {
                        int index = i + 3;
                        sheet.createRow(index);
                        XSSFRow row2 = sheet.getRow(index);
                        fillGrdyqdjTjData(wb, i + 1, row2, sqxxList.get(i));
                    }
                }
                String timeStr = DateUtils.formatTime(new Date(), DateUtils.DATETIME_FORMAT);
                HttpServletResponse response = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getResponse();
                try {
                    exportXSSFWorkbookExcel(wb, response, timeStr);
                } catch (Exception e) {
                    throw new AppException(e, 2001);
                }
            } catch (Exception e) {
                logger.error("exportGrdyqdjTjExcel ", e);
            } finally {
                //关闭流
                closeAll(is, null, wb, "exportGrdyqdjTjExcel");
            }
        } else {
            logger.error("模板不存在或没有数据" + modelPath);
        }
    }


    /**
     * Fills the left-aligned summary row.
     */
    private void fillGrdyqdjTjHjData(XSSFWorkbook wb, int index, XSSFRow row, Map queryMap) {
        if (row != null && index > 0) {
            // Seven cells match the data columns. The total goes in column 0, columns 1 to 5 stay
            // blank, and the time range goes in the last column. Missing values give bare labels
            // such as "总件数：".
            String[] cellArray = {
                    "总件数："+CommonUtil.formatEmptyValue(queryMap.get("bjsl")),
                    "","","","","",
                    "统计时间："+ CommonUtil.formatEmptyValue(queryMap.get("startTime")) +" ~ "+
                            CommonUtil.formatEmptyValue(queryMap.get("endTime"))
            };
            for (int i = 0; i < cellArray.length; i++) {
                CellStyle style = wb.createCellStyle();
                style.setAlignment(HorizontalAlignment.LEFT);
                style.setVerticalAlignment(VerticalAlignment.CENTER);
                row.createCell(i);
                XSSFCell cell1 = row.getCell(i);
                cell1.setCellStyle(style);
                cell1.setCellValue(CommonUtil.formatEmptyValue(cellArray[i]));
            }
        }else {
            LOGGER.info("fillGrdyqdjTjHjData设置第二行为空");
        }

    }

    /**
     * Writes one centered data row of seven text columns.
     */
    private void fillGrdyqdjTjData(XSSFWorkbook wb, int index, XSSFRow row, Map sqxx) {
        if (row != null && sqxx != null && index > 0) {
            // The first column is the serial number index, which runs 1, 2, 3 while the sheet rows
            // run 3, 4, 5.
            String[] cellArray = {
                    String.valueOf(index)
                    , CommonUtil.formatEmptyValue(sqxx.get("qymc"))
                    , CommonUtil.formatEmptyValue(sqxx.get("slbh"))
                    , CommonUtil.formatEmptyValue(sqxx.get("djlxmc"))
                    , CommonUtil.formatEmptyValue(sqxx.get("ywrmc"))
                    , CommonUtil.formatEmptyValue(sqxx.get("zl"))
                    , CommonUtil.formatEmptyValue(sqxx.get("createDate"))

            };
            for (int i = 0; i < cellArray.length; i++) {
                CellStyle style = wb.createCellStyle();
                style.setVerticalAlignment(VerticalAlignment.CENTER);
                style.setAlignment(HorizontalAlignment.CENTER);
                row.createCell(i);
                XSSFCell cell1 = row.getCell(i);
                cell1.setCellStyle(style);
                cell1.setCellValue(CommonUtil.formatEmptyValue(cellArray[i]));
            }
        } else {
            logger.error("fillGrdyqdjTjData,row或个人抵押权工作量查询信息为空");
        }
    }

    @Override
    public void exportBankdjfxxcxTj(List<Map> bankDjxxcxCzList, Map queryMap) {
        String modelPath = getWebAppPath() + File.separator+"model" + File.separator + "tj" + File.separator + "bankdjfxxtj.xlsx";
        File file = new File(modelPath);
        if (file.exists()) {
            InputStream is = null;
            XSSFWorkbook wb = null;
            try {
                is = new FileInputStream(file);
                wb = new XSSFWorkbook(is);
                XSSFSheet sheet = wb.getSheetAt(0);
                // These two styles are created once and shared by all summary and data cells in
                // this export.
                CellStyle style = wb.createCellStyle();
                style.setAlignment(HorizontalAlignment.LEFT);
                style.setVerticalAlignment(VerticalAlignment.CENTER);
                CellStyle dataStyle = wb.createCellStyle();
                dataStyle.setVerticalAlignment(VerticalAlignment.CENTER);
                dataStyle.setAlignment(HorizontalAlignment.CENTER);
                // Reuses the template's row 1 if it exists and creates it only when absent.
                // XSSFSheet.createRow replaces an existing row, which would drop the template's
                // cells there.
                XSSFRow rowTwo = sheet.getRow(1);
                if (rowTwo == null) {
                    rowTwo = sheet.createRow(1);
                }
                // As in the other statistics export, the count is written into the caller's map.
                queryMap.put("count",bankDjxxcxCzList.size());
                fillBankDjfxxTjHjData(wb,1, rowTwo,queryMap,style);
                if (CollectionUtils.isNotEmpty(bankDjxxcxCzList)) {
                    for (int i = 0; i < bankDjxxcxCzList.size(); i++) {
                        int index = i + 3;
                        // Data starts at row 3, below the summary row and a template row 2.
                        // Existing template rows are kept for the same reason as the summary row.
                        XSSFRow row = sheet.getRow(index);
                        if(row==null){
                            row = sheet.createRow(index);
                        }
                        fillBankDjfxxTjData(wb, i + 1, row, bankDjxxcxCzList.get(i),dataStyle);
                    }
                }
                String timeStr = DateUtils.formatTime(new Date(), DateUtils.DATETIME_FORMAT);
                HttpServletResponse response = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getResponse();
                try {
                    exportXSSFWorkbookExcel(wb, response, timeStr);
                } catch (Exception e) {
                    throw new AppException(e, 2001);
                }
            } catch (Exception e) {
                logger.error("exportBankdjfxxcxTj ", e);
            } finally {
                //关闭流
                closeAll(is, null, wb, "exportBankdjfxxcxTj");
            }
        } else {
            logger.error("模板不存在或没有数据" + modelPath);
        }
    }


}
