package cn.syvatec.estateplat.olcommon.service.excel.impl;

import cn.syvatec.estateplat.ret.common.core.ex.AppException;
import cn.syvatec.estateplat.olcommon.entity.excel.TjDydjxxcxCz;
import cn.syvatec.estateplat.olcommon.entity.excel.TjJfxxTz;
import cn.syvatec.estateplat.olcommon.entity.excel.TjSqxxJfTz;
import cn.syvatec.estateplat.olcommon.model.ApplySisDetailModel;
import cn.syvatec.estateplat.olcommon.service.core.impl.YyxxServiceImpl;
import cn.syvatec.estateplat.olcommon.service.excel.ExcelService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.olcommon.util.Excell.PoiUtil;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.SM4Util;
import cn.syvatec.estateplat.utils.CommonUtil;
import cn.syvatec.estateplat.utils.DateUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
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

@Service
public class ExcelServiceImpl implements ExcelService {
    @Autowired
    YyxxServiceImpl yyxxServiceImpl;
    Logger logger = Logger.getLogger(ExcelServiceImpl.class);
    /**
     * 正常日志类对象
     */
    public static final org.slf4j.Logger LOGGER = LoggerFactory.getLogger(ExcelServiceImpl.class);


    /**
     * Fills one statistics detail row. Nothing is written when row or the model is null or index
     * is not positive.
     */
    public void fileApplySisDetailDataStd(XSSFWorkbook wb, int index, XSSFRow row, ApplySisDetailModel applySisDetail) {
        if (null != row && null != applySisDetail && index > 0) {
            String lxdh = "";
            // SM4 is used only when both the phone and Constants.SECRET_KEY are non-blank. A blank
            // phone therefore always goes through the AES branch.
            if(StringUtils.isNotBlank(applySisDetail.getCreateUserPhone()) && StringUtils.isNotBlank(Constants.SECRET_KEY))
            {
                lxdh = SM4Util.decryptData_ECB(applySisDetail.getCreateUserPhone());
            }
            else
            {
                lxdh = AESEncrypterUtil.DecryptNull(applySisDetail.getCreateUserPhone(), Constants.AES_KEY);
            }
            // The serial cell is index - 1, so index 1 prints "0". Column order here fixes the
            // sheet layout.
            String[] cellArray = {String.valueOf(index - 1),
                    applySisDetail.getDjzxmc(),
                    applySisDetail.getSlbh(),
                    applySisDetail.getCreateUser(),
                    lxdh,
                    applySisDetail.getSfystg(),
                    applySisDetail.getBhxx(),
            };
            PoiUtil.initData(cellArray, row, wb);
        } else {
            logger.info("row或申请情况统计详细为空");
        }
    }

    @Override
    public void exportJfxxTjExcel(List<TjJfxxTz> tjJfxxTzList) {
        // The template path is built with "/" separators under the web app path.
        String modelPath = yyxxServiceImpl.getWebAppPath() + "/model/tj/tjjfxxtz.xlsx";
        File file = new File(modelPath);
        // When the template is missing or the list is empty, only a log line is written and the
        // response is left untouched.
        if (file.exists() && CollectionUtils.isNotEmpty(tjJfxxTzList)) {
            InputStream is = null;
            XSSFWorkbook wb = null;
            try {
                is = new FileInputStream(file);
                //根据项目模板创建项目excelworkbook
                wb = new XSSFWorkbook(is);
                //从项目模板第一个sheet开始
                XSSFSheet sheet = wb.getSheetAt(0);
                // Row 0 is kept as the template header. List element index - 1 goes to row index,
                // so three items fill rows 1 to 3.
                for (int index = 1; index <= tjJfxxTzList.size(); index++) {
                    //sheet.createRow(index)是创建excel行的方法,row.createCell(cellnum)是创建列的方法
                    sheet.createRow(index);
                    XSSFRow row1 = sheet.getRow(index);
                    fillTjJfxxTzData(wb, index, row1, tjJfxxTzList.get(index - 1));
                }
                String timeStr = DateUtils.formatTime(new Date(), DateUtils.DATETIME_FORMAT);
                // Needs a request bound to the current thread. Otherwise getRequestAttributes
                // returns null and the resulting exception is only logged by the outer catch.
                HttpServletResponse response = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getResponse();
                try {
                    exportXSSFWorkbookExcel(wb, response, timeStr);
                } catch (Exception e) {
                    // Export failures are wrapped with code 2001.
                    throw new AppException(e, 2001);
                }
            } catch (Exception e) {
                logger.error(e);
            } finally {
                closeAll(is, null, wb, "exportDqDycxExcel");
            }
        } else {
            logger.error("模板不存在或没有数据");
        }
    }

    /**
     * Writes ten centered cells. Cell 0 is index itself, so the serial matches the sheet row
     * number.
     */
    public void fillTjJfxxTzData(XSSFWorkbook wb, int index, XSSFRow row, TjJfxxTz tjJfxxTz) {
        if (null != row && null != tjJfxxTz && index > 0) {
            XSSFCell cell = null;
            String[] cellArray = {String.valueOf(index),
                    tjJfxxTz.getSqlxmc(),
                    tjJfxxTz.getSlbh(),
                    tjJfxxTz.getQlrmc(),
                    tjJfxxTz.getZl(),
                    tjJfxxTz.getHj(),
                    tjJfxxTz.getJkfsmc(),
                    tjJfxxTz.getJfztmc(),
                    tjJfxxTz.getDdsj(),
                    tjJfxxTz.getInsTime()
            };

            for (int i = 0; i < cellArray.length; i++) {
                // A new style object is created for every cell, so the workbook gains one style
                // per written cell.
                CellStyle style = wb.createCellStyle(); // 样式对象
                style.setVerticalAlignment(VerticalAlignment.CENTER);
                style.setAlignment(HorizontalAlignment.CENTER);
                row.createCell(i);
                cell = row.getCell(i);
                cell.setCellStyle(style);
                cell.setCellValue(CommonUtil.formatEmptyValue(cellArray[i]));
            }
        } else {
            logger.info("row或大庆抵押查询信息为空");
        }
    }

    @Override
    public void exportTzbjysExcel(List<HashMap> hashMapList) {
        // This template sits directly under model, not under model/tj like the others.
        String modelPath = yyxxServiceImpl.getWebAppPath() + "/model/tzbjystj.xlsx";
        File file = new File(modelPath);
        if (file.exists() && CollectionUtils.isNotEmpty(hashMapList)) {
            InputStream is = null;
            XSSFWorkbook wb = null;
            OutputStream outputStream = null;
            try {
                is = new FileInputStream(file);
                //根据项目模板创建项目excelworkbook
                wb = new XSSFWorkbook(is);
                //从项目模板第一个sheet开始
                XSSFSheet sheet = wb.getSheetAt(0);
                // Same layout as the other exports: row 0 is the header, and element index - 1 is
                // written to row index.
                for (int index = 1; index <= hashMapList.size(); index++) {
                    //sheet.createRow(index)是创建excel行的方法,row.createCell(cellnum)是创建列的方法
                    sheet.createRow(index);
                    XSSFRow row1 = sheet.getRow(index);
                    fillDjdelcxData(wb, index, row1, hashMapList.get(index - 1));
                }
                String timeStr = DateUtils.formatTime(new Date(), DateUtils.DATETIME_FORMAT);
                HttpServletResponse response = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getResponse();
                try {
                    // Headers must be set before the output stream is obtained and the workbook
                    // written to it.
                    response.setContentType("application/vnd.ms-excel");
                    response.setHeader("Location", timeStr + ".xlsx");
                    // The downloaded file is named after the current timestamp, for example
                    // "<time>.xlsx".
                    response.setHeader("Content-Disposition", "attachment; filename=" + timeStr + ".xlsx");
                    outputStream = response.getOutputStream();
                    wb.write(outputStream);
                } catch (Exception e) {
                    throw new AppException(e, 2001);
                }
            } catch (Exception e) {
                logger.error(e);
            } finally {
                // Each resource is closed in its own try, so a failure closing one still lets the
                // others close.
                try {
                    if (null != is) {
                        is.close();
                    }
                } catch (Exception e) {
                    logger.error(e);
                }
                try {
                    if (null != wb) {
                        wb.close();
                    }
                } catch (Exception e) {
                    logger.error(e);
                }
                try {
                    if (null != outputStream) {
                        outputStream.close();
                    }

                } catch (Exception e) {
                    logger.error(e);
                }
            }
        } else {
            logger.error("模板不存在或没有数据");
        }
    }

    /**
     * Writes six centered cells from fixed map keys. index only gates the write, and no serial
     * column is written.
     */
    public void fillDjdelcxData(XSSFWorkbook wb, int index, XSSFRow row, HashMap hashMap) {
        if (null != row && null != hashMap && index > 0) {
            XSSFCell cell = null;
            // Missing keys are passed to formatEmptyValue as null.
            String[] cellArray = {CommonUtil.formatEmptyValue(hashMap.get("sqlxmc")),
                    CommonUtil.formatEmptyValue(hashMap.get("slbh")),
                    CommonUtil.formatEmptyValue(hashMap.get("slztmc")),
                    CommonUtil.formatEmptyValue(hashMap.get("create_date")),
                    CommonUtil.formatEmptyValue(hashMap.get("spsj")),
                    CommonUtil.formatEmptyValue(hashMap.get("ys"))
            };

            for (int i = 0; i < cellArray.length; i++) {
                CellStyle style = wb.createCellStyle(); // 样式对象
                style.setAlignment(HorizontalAlignment.CENTER);
                style.setVerticalAlignment(VerticalAlignment.CENTER);
                row.createCell(i);
                cell = row.getCell(i);
                cell.setCellStyle(style);
                cell.setCellValue(CommonUtil.formatEmptyValue(cellArray[i]));
            }
        } else {
            logger.info("row或查询结果为空");
        }
    }

    @Override
    public void exportDydjxxcxTjExcel(List<TjDydjxxcxCz> tjDydjxxcxCzList, Map queryMap) {
        String modelPath = "";
        if(StringUtils.equals(Constants.register_dwdm, "320800")) {
            // The 320800 unit code selects its own template with a different column layout and
            // start row.
            modelPath = getWebAppPath() + File.separator + "model" + File.separator + "tj" + File.separator + "haDydjxxcxtj.xlsx";
        }else {
            modelPath = getWebAppPath() + File.separator + "model" + File.separator + "tj" + File.separator + "dydjxxcxtj.xlsx";
        }
        File file = new File(modelPath);
        // Unlike the other exports, an empty list still produces a download: the template with
        // only its header, plus the summary row outside the 320800 branch.
        if (file.exists()) {
            InputStream is = null;
            XSSFWorkbook wb = null;
            try {
                is = new FileInputStream(file);
                //根据项目模板创建项目excelworkbook
                wb = new XSSFWorkbook(is);
                // 数据居中
                CellStyle dataStyle = wb.createCellStyle();
                dataStyle.setVerticalAlignment(VerticalAlignment.CENTER); // 上下居中
                dataStyle.setAlignment(HorizontalAlignment.CENTER);
                // 左对齐样式对象
                CellStyle style = wb.createCellStyle(); // 样式对象
                style.setAlignment(HorizontalAlignment.LEFT);
                style.setVerticalAlignment(VerticalAlignment.CENTER);
                //从项目模板第一个sheet开始
                XSSFSheet sheet = wb.getSheetAt(0);
                // This runs before the emptiness check, so the list must not be null here. It also
                // writes "count" into the caller's map, which the summary row below does not read.
                queryMap.put("count", tjDydjxxcxCzList.size());
                if(StringUtils.equals(Constants.register_dwdm, "320800")) {
                    if (CollectionUtils.isNotEmpty(tjDydjxxcxCzList)) {
                        for (int i = 0; i < tjDydjxxcxCzList.size(); i++) {
                            // With the 320800 template, rows 0 and 1 stay as header and data
                            // starts at row 2. For example, i = 0 goes to row 2 with serial 1.
                            int index = 2 + i;
                            //sheet.createRow(index)是创建excel行的方法,row.createCell(cellnum)是创建列的方法
                            XSSFRow row = sheet.getRow(index);
                            if (null == row)
                                row = sheet.createRow(index);
                            haFillDydjxxcxTjData(wb, i + 1, row, tjDydjxxcxCzList.get(i), dataStyle);
                        }
                    }
                }else {
                    // Row 1 is replaced by the summary line, which is built from queryMap.
                    sheet.createRow(1);
                    XSSFRow row2 = sheet.getRow(1);
                    fillDydjxxcxTjHjData(wb, 1, row2,queryMap,style);
                    if (CollectionUtils.isNotEmpty(tjDydjxxcxCzList)) {
                        for (int i = 0; i < tjDydjxxcxCzList.size(); i++) {
                            // Row 1 holds the summary and row 2 the template header, so data
                            // starts at row 3. For example, i = 0 goes to row 3 with serial 1.
                            int index = 3 + i;
                            //sheet.createRow(index)是创建excel行的方法,row.createCell(cellnum)是创建列的方法
                            XSSFRow row1 = sheet.getRow(index);
                            if (null == row1)
                                row1 = sheet.createRow(index);
                            fillDydjxxcxTjData(wb, i + 1, row1, tjDydjxxcxCzList.get(i), dataStyle);
                        }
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
                logger.error("exportDydjxxcxTjExcel ", e);
            } finally {
                closeAll(is, null, wb, "exportDydjxxcxTjExcel");
            }
        } else {
            logger.error("模板不存在或没有数据" + modelPath);
        }
    }

    /**
     * Writes nine left-aligned cells. Cell 0 holds the total from "bjsl", cells 1 to 7 are blank,
     * and cell 8 holds the period "sqksrq ~ sqjsrq". index only gates the write and is never
     * printed.
     */
    private void fillDydjxxcxTjHjData(XSSFWorkbook wb, int index, XSSFRow row, Map queryMap, CellStyle style) {
        if (null != row && index > 0) {
            String[] cellArray = {"总件数："+ CommonUtil.formatEmptyValue(queryMap.get("bjsl")),
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "统计时间："+CommonUtil.formatEmptyValue(queryMap.get("sqksrq")) +" ~ " + CommonUtil.formatEmptyValue(queryMap.get("sqjsrq"))};
            for (int i = 0; i < cellArray.length; i++) {
                XSSFCell cell = row.getCell(i);
                if (null == cell){
                    cell = row.createCell(i);
                }
                cell.setCellStyle(style);
                cell.setCellValue(CommonUtil.formatEmptyValue(cellArray[i]));
            }
        } else {
            LOGGER.info("设置第二行为空");
        }   	
    }

    /**
     * Writes ten cells using the shared centered style. Cell 0 is the 1-based serial passed in as
     * index, not the sheet row.
     */
    private void fillDydjxxcxTjData(XSSFWorkbook wb, int index, XSSFRow row, TjDydjxxcxCz tjDydjxxcxCz, CellStyle style) {
        if (null != row && null != tjDydjxxcxCz && index > 0) {
            XSSFCell cell = null;
            String[] cellArray = {String.valueOf(index),
                    tjDydjxxcxCz.getQxmc(),
                    tjDydjxxcxCz.getNwslbh(),
                    tjDydjxxcxCz.getDjlxmc(),
                    tjDydjxxcxCz.getDyfsmc(),
                    tjDydjxxcxCz.getDyqrmc(),
                    tjDydjxxcxCz.getDyrmc(),
                    tjDydjxxcxCz.getSqsj(),
                    tjDydjxxcxCz.getZl(),
                    tjDydjxxcxCz.getSlrmc()
            };
            for (int i = 0; i < cellArray.length; i++) {
                cell = row.getCell(i);
                // Template cells are reused so their formatting survives; a cell is created only
                // where the row has none.
                if (null == cell){
                    cell = row.createCell(i);
                }
                cell.setCellStyle(style);
                cell.setCellValue(CommonUtil.formatEmptyValue(cellArray[i]));
            }
        } else {
            logger.error("fillDydjxxcxTjData,row或抵押查询信息为空");
        }
    }

    /**
     * Writes fourteen cells for the 320800 layout. Payment status "1" shows as paid; any other
     * value, null included, shows as unpaid.
     */
    private void haFillDydjxxcxTjData(XSSFWorkbook wb, int index, XSSFRow row, TjDydjxxcxCz tjDydjxxcxCz, CellStyle style) {
        if (null != row && null != tjDydjxxcxCz && index > 0) {
            XSSFCell cell = null;
            String[] cellArray = {String.valueOf(index),
                    tjDydjxxcxCz.getWwslbh(),
                    tjDydjxxcxCz.getNwslbh(),
                    tjDydjxxcxCz.getDyrmc(),
                    tjDydjxxcxCz.getDyqrmc(),
                    String.valueOf(tjDydjxxcxCz.getZqse()),
                    String.valueOf(tjDydjxxcxCz.getDjf()),
                    StringUtils.equals("1", tjDydjxxcxCz.getJfzt()) ? "已缴费" : "未缴费",
                    tjDydjxxcxCz.getSlrmc(),
                    tjDydjxxcxCz.getDjlxmc(),
                    convertQszt(tjDydjxxcxCz.getQszt()),
                    tjDydjxxcxCz.getSqsj(),
                    tjDydjxxcxCz.getSlrmc(),
                    tjDydjxxcxCz.getCsrmc()
            };
            for (int i = 0; i < cellArray.length; i++) {
                cell = row.getCell(i);
                if (null == cell){
                    cell = row.createCell(i);
                }
                cell.setCellStyle(style);
                cell.setCellValue(CommonUtil.formatEmptyValue(cellArray[i]));
            }
        } else {
            logger.error("fillDydjxxcxTjData,row或抵押查询信息为空");
        }
    }
    /**
     * Maps status codes 0, 1 and 2 to their labels. Any other value, null included, yields an
     * empty string.
     */
    private String convertQszt(String param){
        if("0".equals(param)){
            return "临时";
        }
        else if("1".equals(param)){
            return "现势";
        }
        else if("2".equals(param)){
            return "注销";
        }
        return "";
    }

    @Override
    public void exportSqxxJftzExcel(List<TjSqxxJfTz> tjSqxxJfTzList){
        // The template path is built with the platform separator under model/tj.
        String modelPath = getWebAppPath() + File.separator + "model" + File.separator + "tj" + File.separator + "mytax.xlsx";
        File file = new File(modelPath);
        // No emptiness check here either, so an empty or null list still downloads the bare
        // template.
        if (file.exists()) {
            InputStream is = null;
            XSSFWorkbook wb = null;
            try {
                is = new FileInputStream(file);
                //根据项目模板创建项目excelworkbook
                wb = new XSSFWorkbook(is);
                //从项目模板第一个sheet开始
                XSSFSheet sheet = wb.getSheetAt(0);
                if (CollectionUtils.isNotEmpty(tjSqxxJfTzList)) {
                    for (int i = 0; i < tjSqxxJfTzList.size(); i++) {
                        // Rows 0 and 1 are the template header. Item i goes to row 2 + i with
                        // serial i + 1.
                        int index = 2 + i;
                        //sheet.createRow(index)是创建excel行的方法,row.createCell(cellnum)是创建列的方法
                        sheet.createRow(index);
                        XSSFRow row1 = sheet.getRow(index);
                        fillSqxxJftzData(wb, i + 1, row1, tjSqxxJfTzList.get(i));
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
                logger.error("exportDydjxxcxTjExcel ", e);
            } finally {
                closeAll(is, null, wb, "exportDydjxxcxTjExcel");
            }
        } else {
            logger.error("模板不存在或没有数据" + modelPath);
        }
    }

    /**
     * Writes seven centered cells, with cell 0 holding the serial passed in as index.
     */
    private void fillSqxxJftzData(XSSFWorkbook wb, int index, XSSFRow row, TjSqxxJfTz tjSqxxJfTz) {
        if (null != row && null != tjSqxxJfTz && index > 0) {
            XSSFCell cell = null;
            String[] cellArray = {String.valueOf(index),
                    tjSqxxJfTz.getSlbh(),
                    tjSqxxJfTz.getQlrmc(),
                    tjSqxxJfTz.getZl(),
                    tjSqxxJfTz.getDdje(),
                    tjSqxxJfTz.getDdsj(),
                    tjSqxxJfTz.getJfztMc()
            };
            for (int i = 0; i < cellArray.length; i++) {
                CellStyle style = wb.createCellStyle(); // 样式对象
                style.setVerticalAlignment(VerticalAlignment.CENTER);
                style.setAlignment(HorizontalAlignment.CENTER);
                row.createCell(i);
                cell = row.getCell(i);
                cell.setCellStyle(style);
                cell.setCellValue(CommonUtil.formatEmptyValue(cellArray[i]));
            }
        } else {
            logger.error("fillSqxxJftzData,row或抵押查询信息为空");
        }
    }

}
