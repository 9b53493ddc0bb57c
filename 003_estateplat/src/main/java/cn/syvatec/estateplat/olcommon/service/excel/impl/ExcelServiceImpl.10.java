package cn.syvatec.estateplat.olcommon.service.excel.impl;

import cn.syvatec.estateplat.ret.common.core.ex.AppException;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCqzxxFyDataDetailEntity;
import cn.syvatec.estateplat.olcommon.service.core.impl.YyxxServiceImpl;
import cn.syvatec.estateplat.olcommon.service.excel.ExcelService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.dict.GxYyZdTypeService;
import cn.syvatec.estateplat.register.common.entity.Dict;
import cn.syvatec.estateplat.utils.CommonUtil;
import cn.syvatec.estateplat.utils.DateUtils;

import com.alibaba.fastjson.JSON;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Service
public class ExcelServiceImpl implements ExcelService {

    @Autowired
    YyxxServiceImpl yyxxServiceImpl;

    @Autowired
    GxYyZdTypeService zdTypeService;

    Logger logger = Logger.getLogger(ExcelServiceImpl.class);

    /**
     * Writes one row per application starting at row 1, with the status code resolved to its name
     * through the SLZT dictionary.
     */
    private void fillWdsqExcelData(List<Map> list, XSSFSheet sheet, XSSFWorkbook wb) {
        CellStyle cellStyle = wb.createCellStyle();
        cellStyle.setAlignment(HorizontalAlignment.CENTER);
        cellStyle.setBorderBottom(BorderStyle.THIN);
        cellStyle.setBorderLeft(BorderStyle.THIN);
        cellStyle.setBorderTop(BorderStyle.THIN);
        cellStyle.setBorderRight(BorderStyle.THIN);

        List<Dict> slzt = zdTypeService.getGxYyZdTypeList("SLZT");
        if (CollectionUtils.isNotEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                Map wdsqxxMap = list.get(i);
                for (Dict dict : slzt) {
                    // String.valueOf turns a numeric status into text before it is compared with
                    // the dictionary code, so Integer 3 matches "3". A matched name is put back
                    // into the caller's map as "slztmc".
                    if (dict.getDm().equals(String.valueOf(wdsqxxMap.get("slzt")))) {
                        wdsqxxMap.put("slztmc", dict.getMc());
                    }
                }
                // If no dictionary entry matched, the raw slzt code is shown in the status column
                // instead of a name.
                String[] cellArray = {CommonUtil.formatEmptyValue(wdsqxxMap.get("slbh")), CommonUtil.formatEmptyValue(wdsqxxMap.get("sqlxmc")), CommonUtil.formatEmptyValue(wdsqxxMap.get("djzxmc")),
                        CommonUtil.formatEmptyValue(wdsqxxMap.get("qlrmc")), CommonUtil.formatEmptyValue(wdsqxxMap.get("ywrmc")), CommonUtil.formatEmptyValue(wdsqxxMap.get("cfwh")),
                        CommonUtil.formatEmptyValue(wdsqxxMap.get("ywxtslbh")), CommonUtil.formatEmptyValue(wdsqxxMap.get("fczh")),CommonUtil.formatEmptyValue(wdsqxxMap.get("slztmc")==null?wdsqxxMap.get("slzt"):wdsqxxMap.get("slztmc"))};

                XSSFRow row = sheet.createRow(1 + i);
                // The count of 9 must match the length of cellArray. Adding a field without
                // raising the bound leaves it unwritten, and raising the bound past the array
                // length fails.
                for (int j = 0; j < 9; j++) {
                    XSSFCell cell = row.createCell(j);
                    cell.setCellStyle(cellStyle);
                    cell.setCellValue(cellArray[j]);
                }
            }
        } else {
            logger.info("未查询到我的申请信息");
            // With no data, row 1 is fetched from the sheet rather than created, so the sheet must
            // already hold that row.
            XSSFRow lastRow = sheet.getRow(1);
            setYjjfxxLastRowData(lastRow, cellStyle, "0", "0");
        }
    }

    /**
     * Writes mortgage rows starting at row 1. When the list is empty, only a log line is written
     * and the sheet is left as it is.
     */
    private void fillDycxExcelData(List<Map> list, XSSFSheet sheet, XSSFWorkbook wb) {
        CellStyle cellStyle = wb.createCellStyle();
        cellStyle.setAlignment(HorizontalAlignment.CENTER);
        cellStyle.setBorderBottom(BorderStyle.THIN);
        cellStyle.setBorderLeft(BorderStyle.THIN);
        cellStyle.setBorderTop(BorderStyle.THIN);
        cellStyle.setBorderRight(BorderStyle.THIN);
        // If this property is "true", the start date and secured amount columns show "详见合同约定"
        // instead of the stored values.
        String property = AppConfig.getProperty("ntds.sfthdcnr.dycx");

        if (CollectionUtils.isNotEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                Map yjjfxxMap = list.get(i);
                // Column 8 is blank only for "一般抵押" when the property is "true". In every other
                // case it holds "详见合同约定".
                String[] cellArray = {CommonUtil.formatEmptyValue(yjjfxxMap.get("QLRMC")), CommonUtil.formatEmptyValue(yjjfxxMap.get("YWRMC")), CommonUtil.formatEmptyValue(yjjfxxMap.get("YWRZJH")),
                        CommonUtil.formatEmptyValue(yjjfxxMap.get("ZL")), CommonUtil.formatEmptyValue((yjjfxxMap.get("BDCDYH"))), CommonUtil.formatEmptyValue( ("true".equals(property))?"详见合同约定": yjjfxxMap.get("DYKSRQ")),
                        CommonUtil.formatEmptyValue(("true".equals(property))?"详见合同约定" :yjjfxxMap.get("BDBZZQSE")), CommonUtil.formatEmptyValue(("一般抵押".equals(yjjfxxMap.get("DYFS"))&&"true".equals(property))?"":"详见合同约定"), CommonUtil.formatEmptyValue(yjjfxxMap.get("BDCDJZMH")), CommonUtil.formatEmptyValue(yjjfxxMap.get("CQZH")),
                        CommonUtil.formatEmptyValue(yjjfxxMap.get("CQMJ")), CommonUtil.formatEmptyValue(yjjfxxMap.get("TDDYMJ"))};

                XSSFRow row = sheet.createRow(1 + i);
                // The count of 12 must stay equal to the length of cellArray.
                for (int j = 0; j < 12; j++) {
                    XSSFCell cell = row.createCell(j);
                    cell.setCellStyle(cellStyle);
                    cell.setCellValue(cellArray[j]);
                }
            }
        } else {
            logger.info("全部导出未查询到抵押信息");

        }
    }

    public void fillTjShbjTzData(XSSFWorkbook wb, int index, XSSFRow row, Map shbjtj, boolean isHb) {
        // An index of 0 or less is rejected. Callers therefore must not pass the header row index
        // 0.
        if (row == null || shbjtj == null || index <= 0) {
            logger.info("row或审核人员审核办件查询信息为空");
            return;
        }

        String djjsrmc = MapUtils.getString(shbjtj, "djjsrmc", "");
        String totalNum = MapUtils.getString(shbjtj, "totalNum", "");
        String sqlxmc = MapUtils.getString(shbjtj, "sqlxmc", "");
        String slbh = MapUtils.getString(shbjtj, "slbh", "");

        XSSFCell cell = null;

        // 如果不是合并，则不填1，2列
        String[] cellArray = {djjsrmc, totalNum, sqlxmc, slbh};
        // When isHb is false, columns 0 and 1 are left untouched and only sqlxmc and slbh are
        // written to columns 2 and 3. This keeps the merged cells above intact.
        int n = 0;
        if (!isHb) {// 不是合并
            n = 2;
        }
        for (int i = n; i < cellArray.length; i++) {
            CellStyle style = wb.createCellStyle();
            style.setVerticalAlignment(VerticalAlignment.CENTER);
            style.setAlignment(HorizontalAlignment.CENTER);
            row.createCell(i);
            cell = row.getCell(i);
            cell.setCellStyle(style);
            cell.setCellValue(CommonUtil.formatEmptyValue(cellArray[i]));
        }
    }

    @Override
    public void exportCqxxQueryExcel(List<ResponseCqzxxFyDataDetailEntity> cqxxList) {
        String modelPath = yyxxServiceImpl.getWebAppPath() + "/model/cqxxquerytz.xlsx";
        File file = new File(modelPath);
        // A missing template or an empty list returns before anything is written to the response,
        // so the client gets no file.
        if (!file.exists() || CollectionUtils.isEmpty(cqxxList)) {
            logger.error("模板不存在或没有数据");
            return;
        }

        InputStream is = null;
        XSSFWorkbook wb = null;
        try {
            is = new FileInputStream(file);
            wb = new XSSFWorkbook(is);
            XSSFSheet sheet = wb.getSheetAt(0);

            // Row 0 keeps the template header. List element k goes to row k + 1, so 3 items fill
            // rows 1, 2 and 3, and index is also the 1-based sequence number.
            for (int index = 1; index <= cqxxList.size(); index++) {
                // 创建新行
                sheet.createRow(index);
                // 获取第index行
                XSSFRow row = sheet.getRow(index);
                fillCqxxQueryTzData(wb, index, row, cqxxList.get(index - 1));
            }

            // excel文件名称
            String timeStr = DateUtils.formatTime(new Date(), DateUtils.DATETIME_FORMAT);
            // This needs a servlet request bound to the current thread. Outside a web request the
            // attributes are null.
            HttpServletResponse response = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes())
                    .getResponse();
            try {
                // Export failures are wrapped as AppException 2001. The outer catch below logs
                // them and does not rethrow.
                exportXSSFWorkbookExcel(wb, response, timeStr);
            } catch (Exception e) {
                throw new AppException(e, 2001, new Object[0]);
            }
        } catch (Exception e) {
            logger.error(e);
        } finally {
            closeAll(is, null, wb, "exportCqxxQueryExcel");
        }
    }


    /**
     * Fills one row with ten columns. A null row or entity, or an index below 1, leaves the row
     * empty.
     */
    private void fillCqxxQueryTzData(XSSFWorkbook wb, int index, XSSFRow row, ResponseCqzxxFyDataDetailEntity cqxx) {
        if (row == null || cqxx == null || index <= 0) {
            logger.info("row或产权信息查询为空");
            return;
        }

        XSSFCell cell = null;
        String sfcf = "";
        // For each flag, "0" means "是" and any other non-blank value means "否". A blank flag gives
        // an empty cell.
        if (StringUtils.isNotBlank(cqxx.getSfcf())) {
            sfcf = StringUtils.equals("0", cqxx.getSfcf()) ? "是" : "否";
        }
        String sfdy = "";
        if (StringUtils.isNotBlank(cqxx.getSfdy())) {
            sfdy = StringUtils.equals("0", cqxx.getSfdy()) ? "是" : "否";
        }
        String sfyy = "";
        if (StringUtils.isNotBlank(cqxx.getSfyy())) {
            sfyy = StringUtils.equals("0", cqxx.getSfyy()) ? "是" : "否";
        }
        String sfsd = "";
        if (StringUtils.isNotBlank(cqxx.getSfsd())) {
            sfsd = StringUtils.equals("0", cqxx.getSfsd()) ? "是" : "否";
        }
        // The first column is the 1-based sequence number taken from index. The remaining nine
        // columns follow the template's column order.
        String[] cellArray = {String.valueOf(index), cqxx.getQlrmc(), cqxx.getQlrzjh(),
                cqxx.getFczh(), cqxx.getZl(), cqxx.getMj(), sfcf, sfdy, sfyy, sfsd};

        for (int i = 0; i < cellArray.length; i++) {
            CellStyle style = wb.createCellStyle();
            style.setVerticalAlignment(VerticalAlignment.CENTER);
            style.setAlignment(HorizontalAlignment.CENTER);
            row.createCell(i);
            cell = row.getCell(i);
            cell.setCellStyle(style);
            cell.setCellValue(CommonUtil.formatEmptyValue(cellArray[i]));
        }
    }


    @Override
    public void exportDdxxQueryExcel(List<Map> ddxxList) {
        // The template must exist under the web app path, or the export is skipped.
        String modelPath = yyxxServiceImpl.getWebAppPath() + "/model/czddxxquerytz.xlsx";
        File file = new File(modelPath);
        if (!file.exists() || CollectionUtils.isEmpty(ddxxList)) {
            logger.error("模板不存在或没有数据");
            return;
        }

        InputStream is = null;
        XSSFWorkbook wb = null;
        try {
            is = new FileInputStream(file);
            wb = new XSSFWorkbook(is);
            XSSFSheet sheet = wb.getSheetAt(0);

            for (int index = 1; index <= ddxxList.size(); index++) {
                // 创建新行
                sheet.createRow(index);
                // 获取第index行
                XSSFRow row = sheet.getRow(index);
                fillDdxxQueryTzData(wb, index, row, ddxxList.get(index - 1));
            }

            // excel文件名称
            String timeStr = DateUtils.formatTime(new Date(), DateUtils.DATETIME_FORMAT);
            HttpServletResponse response = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes())
                    .getResponse();
            try {
                exportXSSFWorkbookExcel(wb, response, timeStr);
            } catch (Exception e) {
                throw new AppException(e, 2001, new Object[0]);
            }
        } catch (Exception e) {
            logger.error(e);
        } finally {
            closeAll(is, null, wb, "exportDdxxQueryExcel");
        }
    }

    /**
     * Map keys missing from ddxx become empty strings before they are written.
     */
    private void fillDdxxQueryTzData(XSSFWorkbook wb, int index, XSSFRow row, Map ddxx) {
        if (row == null || ddxx == null || index <= 0) {
            logger.info("row或缴费信息查询为空");
            return;
        }

        String slbh = MapUtils.getString(ddxx, "slbh", "");
        String yjfr = MapUtils.getString(ddxx, "yjfr", "");
        String jfrdh = MapUtils.getString(ddxx, "jfrdh", "");
        String sfje = MapUtils.getString(ddxx, "sfje", "");
        String dsfddbh = MapUtils.getString(ddxx, "dsfddbh", "");
        String jfztsj = MapUtils.getString(ddxx, "jfztsj", "");
        String jfztmc = MapUtils.getString(ddxx, "jfztmc", "");
        String slztmc = MapUtils.getString(ddxx, "slztmc", "");
        String sqsj = MapUtils.getString(ddxx, "sqsj", "");

        // The column order must match the czddxxquerytz.xlsx header. The first column is the
        // sequence number.
        String[] cellArray = {String.valueOf(index), slbh, yjfr, jfrdh, sfje, dsfddbh, jfztsj, jfztmc, slztmc, sqsj};

        for (int i = 0; i < cellArray.length; i++) {
            CellStyle style = wb.createCellStyle();
            style.setVerticalAlignment(VerticalAlignment.CENTER);
            style.setAlignment(HorizontalAlignment.CENTER);
            row.createCell(i);
            XSSFCell cell = row.getCell(i);
            cell.setCellStyle(style);
            cell.setCellValue(CommonUtil.formatEmptyValue(cellArray[i]));
        }
    }

    @Override
    public void exportGhxxCxExcel(List<Map> ghxxList) {
        String modelPath = yyxxServiceImpl.getWebAppPath() + "/model/ghxxcx.xlsx";
        logger.info("导出过户信息excel模板==" + modelPath);
        // The whole list is serialized into the log on every call.
        logger.info("导出过户信息excel数据==" + JSON.toJSONString(ghxxList));
        File file = new File(modelPath);
        if (!file.exists() || CollectionUtils.isEmpty(ghxxList)) {
            logger.error("模板不存在或没有数据");
            return;
        }

        InputStream is = null;
        XSSFWorkbook wb = null;
        try {
            is = new FileInputStream(file);
            wb = new XSSFWorkbook(is);
            XSSFSheet sheet = wb.getSheetAt(0);

            for (int index = 1; index <= ghxxList.size(); index++) {
                // 创建新行
                sheet.createRow(index);
                // 获取第index行
                XSSFRow row = sheet.getRow(index);
                fillGhxxQueryTzData(wb, index, row, ghxxList.get(index - 1));
            }

            // excel文件名称
            String timeStr = DateUtils.formatTime(new Date(), DateUtils.DATETIME_FORMAT);
            HttpServletResponse response = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes())
                    .getResponse();
            try {
                exportXSSFWorkbookExcel(wb, response, timeStr);
            } catch (Exception e) {
                throw new AppException(e, 2001, new Object[0]);
            }
        } catch (Exception e) {
            logger.error(e);
        } finally {
            closeAll(is, null, wb, "exportGhxxQueryExcel");
        }
    }

    @Override
    public void exportTjtjxxExcel(List<HashMap> ghxxList) {
        String modelPath = yyxxServiceImpl.getWebAppPath() + "/model/tjtjxx.xlsx";
        logger.info("导出过户信息excel模板==" + modelPath);
        logger.info("导出过户信息excel数据==" + JSON.toJSONString(ghxxList));
        File file = new File(modelPath);
        if (!file.exists() || CollectionUtils.isEmpty(ghxxList)) {
            logger.error("模板不存在或没有数据");
            return;
        }

        InputStream is = null;
        XSSFWorkbook wb = null;
        try {
            is = new FileInputStream(file);
            wb = new XSSFWorkbook(is);
            XSSFSheet sheet = wb.getSheetAt(0);

            // This template takes data from row 2 onward, one row lower than the other exports.
            // Item k (1-based) goes to row k + 1, so 3 items fill rows 2, 3 and 4. The index
            // passed on still starts at 1.
            for (int index = 1; index <= ghxxList.size(); index++) {
                // 创建新行
                sheet.createRow(index + 1);
                // 获取第index+1行
                XSSFRow row = sheet.getRow(index + 1);
                fillTjtjQueryTzData(wb, index, row, ghxxList.get(index - 1));
            }

            // excel文件名称
            String timeStr = DateUtils.formatTime(new Date(), DateUtils.DATETIME_FORMAT);
            HttpServletResponse response = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes())
                    .getResponse();
            try {
                exportXSSFWorkbookExcel(wb, response, timeStr);
            } catch (Exception e) {
                throw new AppException(e, 2001, new Object[0]);
            }
        } catch (Exception e) {
            logger.error(e);
        } finally {
            closeAll(is, null, wb, "exportTjtjxxQueryExcel");
        }
    }

    /**
     * Only type "3", "4" or "5" selects a template. Any other type leaves the path empty, so no
     * template file is found.
     */
    @Override
    public void exportDqGhxxCxExcel(List<Map> ghxxList, String type) {
        String modelPath = "";
        if (StringUtils.equals("3", type)) {
            modelPath = yyxxServiceImpl.getWebAppPath() + "/model/dq_ghxxcx_r.xlsx";
        } else if (StringUtils.equals("4", type)) {
            modelPath = yyxxServiceImpl.getWebAppPath() + "/model/dq_ghxxcx_q.xlsx";
        } else if (StringUtils.equals("5", type)) {
            modelPath = yyxxServiceImpl.getWebAppPath() + "/model/dq_ghxxcx_s.xlsx";
        }
        File file = new File(modelPath);
        if (!file.exists() || CollectionUtils.isEmpty(ghxxList)) {
            logger.error("模板不存在或没有数据");
            return;
        }

        InputStream is = null;
        XSSFWorkbook wb = null;
        try {
            is = new FileInputStream(file);
            wb = new XSSFWorkbook(is);
            XSSFSheet sheet = wb.getSheetAt(0);

            // 数据从第3行开始填写
            for (int index = 2; index <= ghxxList.size() + 1; index++) {
                // 创建新行
                sheet.createRow(index);
                // 获取第index行
                XSSFRow row = sheet.getRow(index);
                // The row index is 2-based here, unlike the other exports, which pass a 1-based
                // index.
                fillDqGhxxQueryTzData(wb, index, row, ghxxList.get(index - 2));
            }

            // excel文件名称
            String timeStr = DateUtils.formatTime(new Date(), DateUtils.DATETIME_FORMAT);
            HttpServletResponse response = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes())
                    .getResponse();
            try {
                exportXSSFWorkbookExcel(wb, response, timeStr);
            } catch (Exception e) {
                throw new AppException(e, 2001, new Object[0]);
            }
        } catch (Exception e) {
            logger.error(e);
        } finally {
            closeAll(is, null, wb, "exportGhxxQueryExcel");
        }
    }
}
