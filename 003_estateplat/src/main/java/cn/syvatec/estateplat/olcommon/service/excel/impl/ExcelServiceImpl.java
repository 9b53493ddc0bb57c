package cn.syvatec.estateplat.olcommon.service.excel.impl;

import cn.syvatec.estateplat.ret.common.core.ex.AppException;
import cn.syvatec.estateplat.olcommon.dao.ApplyStaticsDao;
import cn.syvatec.estateplat.olcommon.dao.SqxxDao;
import cn.syvatec.estateplat.olcommon.entity.bank.PrintDqDycxExcel;
import cn.syvatec.estateplat.olcommon.entity.bank.PrintDycxExcel;
import cn.syvatec.estateplat.olcommon.entity.bank.PrintDyxxAndYgdyxxExcel;
import cn.syvatec.estateplat.olcommon.entity.bank.PrintYwcxExcel;
import cn.syvatec.estateplat.olcommon.service.bank.BankDyService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyRzService;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.core.impl.YyxxServiceImpl;
import cn.syvatec.estateplat.olcommon.service.excel.ExcelService;
import cn.syvatec.estateplat.olcommon.service.singleton.Singleton;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.service.dict.GxYyZdTypeService;
import cn.syvatec.estateplat.utils.CommonUtil;
import cn.syvatec.estateplat.utils.DateUtils;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.List;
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
import cn.syvatec.estateplat.olcommon.entity.excel.TjSqxxTz;
import com.alibaba.fastjson.JSONObject;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import org.apache.poi.ss.util.CellRangeAddress;
import cn.syvatec.estateplat.olcommon.entity.bank.PrintFinancialInstitutionRecordExcel;
import cn.syvatec.estateplat.olcommon.entity.excel.TjBjjdTz;
import cn.syvatec.estateplat.olcommon.entity.excel.TjDaxxTz;
import cn.syvatec.estateplat.olcommon.model.ApplyDelCountModel;
import cn.syvatec.estateplat.olcommon.model.excell.HeaderNode;
import cn.syvatec.estateplat.olcommon.util.Excell.PoiUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import java.util.Arrays;
import java.util.Calendar;
import org.apache.commons.collections.MapUtils;
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.util.RegionUtil;
import org.apache.poi.xssf.usermodel.XSSFFont;
import cn.syvatec.estateplat.olcommon.model.ApplySisDetailModel;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import java.io.FileNotFoundException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import cn.syvatec.estateplat.olcommon.entity.excel.TjDydjxxcxCz;
import cn.syvatec.estateplat.olcommon.entity.excel.TjJfxxTz;
import cn.syvatec.estateplat.olcommon.entity.excel.TjSqxxJfTz;
import cn.syvatec.estateplat.register.common.util.AESEncrypterUtil;
import cn.syvatec.estateplat.register.common.util.SM4Util;
import java.util.stream.Collectors;
import org.apache.commons.lang3.time.FastDateFormat;
import org.apache.poi.ss.usermodel.Cell;
import cn.syvatec.estateplat.olcommon.entity.BatchDycxDataXc;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.GxYyRz;
import cn.syvatec.estateplat.register.common.entity.User;
import com.alnerex.common.util.UUIDGenerator;
import java.io.FileOutputStream;
import javax.servlet.http.HttpServletRequest;
import cn.syvatec.estateplat.olcommon.entity.ResponseEntity.Acceptance.ResponseCqzxxFyDataDetailEntity;
import cn.syvatec.estateplat.register.common.entity.Dict;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.entity.ghxx.YjGhxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ghxx.YjQueryGhxx;

@Service
public class ExcelServiceImpl implements ExcelService {
    /**
     * Supplies getWebAppPath, the base folder on which nearly every template path in this class is
     * built, either directly or through the getWebAppPath method below.
     */
    @Autowired
    YyxxServiceImpl yyxxServiceImpl;
    /**
     * Used by exportDycxtjxx and exportXcExcelMortgageQuery to fetch QLRMC/YWRMC rows
     * (getQlrAndYwrList) and dycs rows (fcDycs) for a whole batch of PROID values in one call
     * each, instead of one query per sheet row.
     */
    @Autowired
    BankDyService bankDyService;

    Singleton singleton = Singleton.getInstance();

    /**
     * Supplies the SLZT dictionary list that fillWdsqExcelData uses to turn slzt codes into the
     * slztmc text shown in the sheet.
     */
    @Autowired
    GxYyZdTypeService zdTypeService;

    /**
     * Looks up the User whose name and role are copied into the GxYyRz log rows written by saveRz
     * and exportDycxNtdsExcel.
     */
    @Autowired
    UserService userService;

    /**
     * Persists the GxYyRz rows built in saveRz and exportDycxNtdsExcel.
     */
    @Autowired
    GxYyRzService gxYyRzService;

    /**
     * Resolves one organization by id and the children of an organization, for
     * exportExcelBankApply and the recursive getOrgList.
     */
    @Autowired
    OrganizeService organizeService;

    /**
     * Runs queryBankApplicationByPage for exportExcelBankApply, with the collected organization
     * names placed in the query map.
     */
    @Autowired
    SqxxDao sqxxDao;
    /**
     * Provides getDjzxByMap; the standard statistics export calls it once in
     * exportApplstatisExcelStd and again in each of its two helpers, so the region list is queried
     * three times per export and all three results must agree for the title merge and the columns
     * to line up.
     */
    @Autowired
    private ApplyStaticsDao applyStaticsDao;


    /**
     * log4j logger used by most methods; the newer exports write through the slf4j LOGGER below,
     * so messages from this class reach both logging setups depending on the method.
     */
    Logger logger = Logger.getLogger(ExcelServiceImpl.class);

    public static final org.slf4j.Logger LOGGER = LoggerFactory.getLogger(ExcelServiceImpl.class);

    /**
     * Sends the HTTP POST that getDyxxTj uses whenever the test-data switch is off.
     */
    @Autowired
    PublicModelService publicModelService;

    /**
     * Maps dictionary codes to display names through getRedisUtilsDictMcByDm, for XZQH codes in
     * fillBankPushInfo and SLZT codes in fillCzGhxxQueryTzData.
     */
    @Autowired
    ZdService zdService;

    /**
     * @param printYwcxExcelList
     * @param xzqydm
     * @description 本人业务查询信息导出excel
     */
    @Override
    public void exportYwcxExcel(List<PrintYwcxExcel> printYwcxExcelList, String xzqydm) {

        // The template is resolved on every call; for xzqydm 320800 a second template is used
        // whose header has two more columns, matching the ten-value layout that fillYwcxData
        // writes for the same code, so both checks must stay in step.
        String modelPath = yyxxServiceImpl.getWebAppPath() + "/model/ywcx.xlsx";

        if (StringUtils.equals("320800", xzqydm)) {
            modelPath = yyxxServiceImpl.getWebAppPath() + "/model/ywcxjh.xlsx";
        }

        File file = new File(modelPath);

        // Both conditions must hold; otherwise the method only logs and writes nothing to the
        // response, so the caller's download comes back empty rather than with an error message.
        if (file.exists() && CollectionUtils.isNotEmpty(printYwcxExcelList)) {
            InputStream is = null;
            XSSFWorkbook wb = null;
            OutputStream outputStream = null;
            try {
                //1.读取excel文件
                is = new FileInputStream(file);
                //2.创建workBook
                wb = new XSSFWorkbook(is);
                //3.获取表（默认第一张表）
                XSSFSheet sheet = wb.getSheetAt(0);
                //4.填充数据

                for (int index = 1; index <= printYwcxExcelList.size(); index++) {

                    // Records go to rows 1..n while row 0 keeps the template header; createRow
                    // replaces any row already at that index, so template rows below the header
                    // are overwritten. Example: three records fill rows 1, 2 and 3 with serial
                    // numbers 1, 2 and 3.
                    sheet.createRow(index);
                    XSSFRow row = sheet.getRow(index);
                    fillYwcxData(wb, index, row, printYwcxExcelList.get(index - 1), xzqydm);
                }

                //5.导出
                String timeStr = DateUtils.formatTime(new Date(), DateUtils.DATETIME_FORMAT);


                // The response is taken from the request bound to the current thread, so this
                // method must be called while that request is being handled.
                HttpServletResponse response = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getResponse();
                try {
                    response.setContentType("application/vnd.ms-excel");
                    response.setHeader("Location", timeStr + ".xlsx");
                    // The download name is the current time formatted with
                    // DateUtils.DATETIME_FORMAT plus .xlsx; the same value is also sent in a
                    // Location header.
                    response.setHeader("Content-Disposition", "attachment; filename=" + timeStr + ".xlsx");
                    outputStream = response.getOutputStream();
                    wb.write(outputStream);
                } catch (Exception e) {
                    // The AppException thrown here is caught by the outer catch just below, so
                    // write failures are logged and never reach the caller.
                    throw new AppException(e, 2001, new Object[0]);
                }
            } catch (Exception e) {
                logger.error(e);
            } finally {
                // Each resource is closed in its own try, so a failure closing one does not stop
                // the others from being closed; the response output stream is closed here as well.
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (Exception e) {
                    logger.error(e);
                }
                try {
                    if (wb != null) {
                        wb.close();
                    }
                } catch (Exception e) {
                    logger.error(e);
                }
                try {
                    if (outputStream != null) {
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
     * @param wb
     * @param index
     * @param row
     * @param printYwcxExcel
     * @param xzqydm
     * @description 本人业务查询信息数据设置
     */
    public void fillYwcxData(XSSFWorkbook wb, int index, XSSFRow row, PrintYwcxExcel printYwcxExcel, String xzqydm) {
        // index must be at least 1 so row 0, the template header, is never filled; a null row or
        // record is only logged and the row stays blank.
        if (row != null && printYwcxExcel != null && index > 0) {
            XSSFCell cell = null;

            // The position in this array is the column number, so the order must match the
            // template header; element 0 is the 1-based serial number taken from the row index.
            String[] cellArray = new String[]{
                    String.valueOf(index),
                    printYwcxExcel.getSlbh(),
                    printYwcxExcel.getCreate_date(),
                    printYwcxExcel.getSqlxmc(),
                    printYwcxExcel.getQlrmc(),
                    printYwcxExcel.getYwrmc(),
                    printYwcxExcel.getZl(),
                    printYwcxExcel.getSlztmc()};

            // For 320800 the layout grows to ten columns by inserting getFwyt and getJfje before
            // the status name, which is why exportYwcxExcel switches to the ywcxjh template for
            // the same code.
            if (StringUtils.equals("320800", xzqydm)) {

                cellArray = new String[]{
                        String.valueOf(index),
                        printYwcxExcel.getSlbh(),
                        printYwcxExcel.getCreate_date(),
                        printYwcxExcel.getSqlxmc(),
                        printYwcxExcel.getQlrmc(),
                        printYwcxExcel.getYwrmc(),
                        printYwcxExcel.getZl(),
                        printYwcxExcel.getFwyt(),
                        printYwcxExcel.getJfje(),
                        printYwcxExcel.getSlztmc()};

            }


            for (int i = 0; i < cellArray.length; i++) {

                // A new style object is created for every cell, so the workbook's style table
                // grows by one entry per written cell; the fill methods that take a shared style
                // from their caller do not add styles per row.
                CellStyle style = wb.createCellStyle();
                style.setAlignment(HorizontalAlignment.CENTER); // 水平居中
                style.setVerticalAlignment(VerticalAlignment.CENTER); // 垂直居中

                // createCell replaces whatever cell the template had at that index, dropping its
                // value and style, and getCell then returns that new cell.
                row.createCell(i);
                cell = row.getCell(i);
                cell.setCellStyle(style);

                // Every value goes through CommonUtil.formatEmptyValue and is written as a text
                // cell, so numeric-looking values such as amounts are stored as strings, not
                // numbers.
                cell.setCellValue(CommonUtil.formatEmptyValue(cellArray[i]));
            }
        } else {
            logger.info("row或预约信息为空");
        }
    }

    /**
     * @param printDycxExcelList
     * @description 抵押查询信息导出excel
     */
    @Override
    public void exportDycxExcel(List<PrintDycxExcel> printDycxExcelList) {

        // Same flow as exportYwcxExcel, with a single template and no region switch.
        String modelPath = yyxxServiceImpl.getWebAppPath() + "/model/dycx.xlsx";

        File file = new File(modelPath);

        if (file.exists() && CollectionUtils.isNotEmpty(printDycxExcelList)) {
            InputStream is = null;
            XSSFWorkbook wb = null;
            OutputStream outputStream = null;
            try {
                //1.读取excel文件
                is = new FileInputStream(file);
                //2.创建workBook
                wb = new XSSFWorkbook(is);
                //3.获取表（默认第一张表）
                XSSFSheet sheet = wb.getSheetAt(0);
                //4.填充数据

                for (int index = 1; index <= printDycxExcelList.size(); index++) {

                    // Record k (0-based) goes to row k+1 with serial k+1, keeping row 0 as the
                    // header.
                    sheet.createRow(index);
                    XSSFRow row = sheet.getRow(index);
                    fillDycxData(wb, index, row, printDycxExcelList.get(index - 1));
                }

                //5.导出
                String timeStr = DateUtils.formatTime(new Date(), DateUtils.DATETIME_FORMAT);


                HttpServletResponse response = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getResponse();
                try {
                    response.setContentType("application/vnd.ms-excel");
                    response.setHeader("Location", timeStr + ".xlsx");
                    response.setHeader("Content-Disposition", "attachment; filename=" + timeStr + ".xlsx");
                    outputStream = response.getOutputStream();
                    wb.write(outputStream);
                } catch (Exception e) {
                    throw new AppException(e, 2001, new Object[0]);
                }
            } catch (Exception e) {
                logger.error(e);
            } finally {
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (Exception e) {
                    logger.error(e);
                }
                try {
                    if (wb != null) {
                        wb.close();
                    }
                } catch (Exception e) {
                    logger.error(e);
                }
                try {
                    if (outputStream != null) {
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
     * @param wb
     * @param index
     * @param row
     * @param printDycxExcel
     * @description 抵押查询信息数据设置
     */
    public void fillDycxData(XSSFWorkbook wb, int index, XSSFRow row, PrintDycxExcel printDycxExcel) {
        if (row != null && printDycxExcel != null && index > 0) {
            XSSFCell cell = null;

            // Ten columns: the serial, then the getter values in the order the dycx template
            // header expects.
            String[] cellArray = new String[]{
                    String.valueOf(index),
                    printDycxExcel.getQlrmc(),
                    printDycxExcel.getYwrmc(),
                    printDycxExcel.getBdbzzqse(),
                    printDycxExcel.getZwlxqxksrq(),
                    printDycxExcel.getZwlxqxjsrq(),
                    printDycxExcel.getSlbh(),
                    printDycxExcel.getZl(),
                    printDycxExcel.getMj(),
                    printDycxExcel.getSlztmc()};

            for (int i = 0; i < cellArray.length; i++) {

                CellStyle style = wb.createCellStyle();
                style.setAlignment(HorizontalAlignment.CENTER); // 水平居中
                style.setVerticalAlignment(VerticalAlignment.CENTER); // 垂直居中

                row.createCell(i);
                cell = row.getCell(i);
                cell.setCellStyle(style);

                cell.setCellValue(CommonUtil.formatEmptyValue(cellArray[i]));
            }
        } else {
            logger.info("row或预约信息为空");
        }
    }

    /**
     * @param printDqDycxExcelList
     * @description 大庆抵押查询信息导出excel
     */
    @Override
    public void exportDqDycxExcel(List<PrintDqDycxExcel> printDqDycxExcelList) {

        // Unlike the two exports above, writing is delegated to exportXSSFWorkbookExcel and
        // closing to closeAll.
        String modelPath = yyxxServiceImpl.getWebAppPath() + "/model/dqdycx.xlsx";

        File file = new File(modelPath);

        if (file.exists() && CollectionUtils.isNotEmpty(printDqDycxExcelList)) {
            InputStream is = null;
            XSSFWorkbook wb = null;

            try {
                //1.读取excel文件
                is = new FileInputStream(file);
                //2.创建workBook
                wb = new XSSFWorkbook(is);
                //3.获取表（默认第一张表）
                XSSFSheet sheet = wb.getSheetAt(0);
                //4.填充数据

                for (int index = 1; index <= printDqDycxExcelList.size(); index++) {

                    sheet.createRow(index);
                    XSSFRow row = sheet.getRow(index);
                    fillDqDycxData(wb, index, row, printDqDycxExcelList.get(index - 1));
                }

                //5.导出
                String timeStr = DateUtils.formatTime(new Date(), DateUtils.DATETIME_FORMAT);


                HttpServletResponse response = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getResponse();
                try {
                    // exportXSSFWorkbookExcel writes to the response stream without closing it,
                    // and closeAll below receives null for the output stream, so only the template
                    // stream and the workbook are closed here.
                    exportXSSFWorkbookExcel(wb, response, timeStr);
                } catch (Exception e) {
                    throw new AppException(e, 2001, new Object[0]);
                }
            } catch (Exception e) {
                logger.error(e);
            } finally {
                // The label passed to closeAll appears only in its error log lines.
                closeAll(is, null, wb, "exportDqDycxExcel");
            }
        } else {
            logger.error("模板不存在或没有数据");
        }

    }

    /**
     * @param wb
     * @param index
     * @param row
     * @param printDqDycxExcel
     * @description 大庆抵押查询信息数据设置
     */
    public void fillDqDycxData(XSSFWorkbook wb, int index, XSSFRow row, PrintDqDycxExcel printDqDycxExcel) {
        if (row != null && printDqDycxExcel != null && index > 0) {
            XSSFCell cell = null;

            // Fifteen columns for the dqdycx template; the list order is the column order.
            String[] cellArray = new String[]{
                    String.valueOf(index),
                    printDqDycxExcel.getSlbh(),
                    printDqDycxExcel.getCqzhStr(),
                    printDqDycxExcel.getYwrmc(),
                    printDqDycxExcel.getQlrmc(),
                    printDqDycxExcel.getMj(),
                    printDqDycxExcel.getZl(),
                    printDqDycxExcel.getPgjz(),
                    printDqDycxExcel.getBdbzzqse(),
                    printDqDycxExcel.getZwlxqxksrq(),
                    printDqDycxExcel.getZwlxqxjsrq(),
                    printDqDycxExcel.getDyfsmc(),
                    printDqDycxExcel.getDlrmc(),
                    printDqDycxExcel.getSqlxmc(),
                    printDqDycxExcel.getSlztmc()};

            for (int i = 0; i < cellArray.length; i++) {

                CellStyle style = wb.createCellStyle();
                style.setVerticalAlignment(VerticalAlignment.CENTER); // 垂直居中
                style.setAlignment(HorizontalAlignment.CENTER); // 水平居中
                row.createCell(i);
                cell = row.getCell(i);
                cell.setCellStyle(style);
                cell.setCellValue(CommonUtil.formatEmptyValue(cellArray[i]));
            }
        } else {
            logger.info("row或大庆抵押查询信息为空");
        }
    }

    /**
     * @param printDyxxAndYgdyxxExcelList
     * @description 抵押信息及预告抵押信息导出excel
     */
    @Override
    public void exportDyxxAndYgdyxx(List<PrintDyxxAndYgdyxxExcel> printDyxxAndYgdyxxExcelList) {
        String modelPath = yyxxServiceImpl.getWebAppPath() + "/model/mortgage_query.xlsx";
        // && binds tighter than ||, so this is the same condition as the parenthesized flag in
        // fillDyxxAndYgdyxxData; the two must agree so that the chosen template and the written
        // column layout match.
        boolean flag = StringUtils.equals("320600", Constants.register_dwdm) || StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum")) && StringUtils.indexOf(AppConfig.getProperty("same.dwdm.enum"), AppConfig.getProperty("register.dwdm"))>-1&& StringUtils.equals(AppConfig.getProperty("choose.system"), "dj3.0") ;

        if (flag) {
            modelPath = yyxxServiceImpl.getWebAppPath() + "/model/mortgage_query_ntds.xlsx";
        }
        // This check runs after the flag, so code 320900 picks the yc template even when flag is
        // true; fillDyxxAndYgdyxxData likewise excludes 320900 from its flag branch, keeping
        // template and layout paired.
        if (StringUtils.equals("320900", Constants.register_dwdm)) {
            modelPath = yyxxServiceImpl.getWebAppPath() + "/model/mortgage_query_yc.xlsx";
        }

        File file = new File(modelPath);

        if (file.exists() && CollectionUtils.isNotEmpty(printDyxxAndYgdyxxExcelList)) {
            InputStream is = null;
            XSSFWorkbook wb = null;
            OutputStream outputStream = null;
            try {
                //1.读取excel文件
                is = new FileInputStream(file);
                //2.创建workBook
                wb = new XSSFWorkbook(is);
                //3.获取表（默认第一张表）
                XSSFSheet sheet = wb.getSheetAt(0);
                //4.填充数据
                for (int index = 1; index <= printDyxxAndYgdyxxExcelList.size(); index++) {
                    sheet.createRow(index);
                    XSSFRow row = sheet.getRow(index);
                    fillDyxxAndYgdyxxData(wb, index, row, printDyxxAndYgdyxxExcelList.get(index - 1));
                }

                //5.导出
                String timeStr = DateUtils.formatTime(new Date(), DateUtils.DATETIME_FORMAT);


                HttpServletResponse response = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getResponse();
                // Here the response writing is not wrapped in its own try, so any failure goes
                // straight to the single catch below and is logged.
                response.setContentType("application/vnd.ms-excel");
                response.setHeader("Location", timeStr + ".xlsx");
                response.setHeader("Content-Disposition", "attachment; filename=" + timeStr + ".xlsx");
                outputStream = response.getOutputStream();
                wb.write(outputStream);
            } catch (Exception e) {
                // The failure is only logged; the caller is not told the export failed and the
                // response may be partly written.
                logger.error("exportDyxxAndYgdyxx:{}", e);
            } finally {
                // Closed in the order template stream, workbook, response stream, each guarded by
                // its own try.
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        logger.error("exportDyxxAndYgdyxx:{}", e);
                    }
                }
                if (wb != null) {
                    try {
                        wb.close();
                    } catch (IOException e) {
                        logger.error("exportDyxxAndYgdyxx:{}", e);
                    }
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        logger.error("exportDyxxAndYgdyxx:{}", e);
                    }
                }
            }
        } else {
            logger.error("模板不存在或没有数据");
        }

    }

    @Override
    public void exportXjxx(List<JSONObject> hashmap){

        // Each element is a JSONObject that fillXjcxData reads with upper-case keys.
        String modelPath = yyxxServiceImpl.getWebAppPath() + "/model/xjcx_query.xlsx";


        File file = new File(modelPath);
        if (file.exists() && CollectionUtils.isNotEmpty(hashmap)) {
            InputStream is = null;
            XSSFWorkbook wb = null;
            OutputStream outputStream = null;
            try {
                is = new FileInputStream(file);
                wb = new XSSFWorkbook(is);
               XSSFSheet sheet = wb.getSheetAt(0);

                // Rows 1..n take the n JSONObjects in list order; row 0 remains the template
                // header.
                for (int index = 1; index <= hashmap.size(); index++) {
                    sheet.createRow(index);
                    XSSFRow newRow = sheet.getRow(index);
                    fillXjcxData(wb, index, newRow, hashmap.get(index - 1));
                }
                String timeStr = DateUtils.formatTime(new Date(), DateUtils.DATETIME_FORMAT);
                HttpServletResponse response = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getResponse();
                // The headers must be set before the workbook is written, because the first bytes
                // written can commit the response, after which header changes are ignored.
                response.setContentType("application/vnd.ms-excel");
                response.setHeader("Location", timeStr + ".xlsx");
                response.setHeader("Content-Disposition", "attachment; filename=" + timeStr + ".xlsx");
                outputStream = response.getOutputStream();
                wb.write(outputStream);
            } catch (Exception e) {
                logger.error("exportXjxx:{}", e);
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        logger.error("exportXjxx:{}", e);
                    }
                }
                if (wb != null) {
                    try {
                        wb.close();
                    } catch (IOException e) {
                        logger.error("exportXjxx:{}", e);
                    }
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        logger.error("exportXjxx:{}", e);
                    }
                }
            }
        } else {
            logger.error("模板不存在或没有数据");
        }
    }

    @Override
    public void exportJfxx(List<Map> hashmap){

        // Same flow as exportXjxx, with the jfcx template and fillJfcxData; only a non-empty list
        // is exported.
        String modelPath = yyxxServiceImpl.getWebAppPath() + "/model/jfcx_query.xlsx";
        File file = new File(modelPath);
        if (file.exists() && CollectionUtils.isNotEmpty(hashmap)) {
            InputStream is = null;
            XSSFWorkbook wb = null;
            OutputStream outputStream = null;
            try {
                is = new FileInputStream(file);
                wb = new XSSFWorkbook(is);
                XSSFSheet sheet = wb.getSheetAt(0);

                for (int index = 1; index <= hashmap.size(); index++) {
                    sheet.createRow(index);
                    XSSFRow newRow = sheet.getRow(index);
                    // The element type is a raw Map, so the keys that fillJfcxData reads are not
                    // checked at compile time.
                    fillJfcxData(wb, index, newRow, hashmap.get(index - 1));
                }
                String timeStr = DateUtils.formatTime(new Date(), DateUtils.DATETIME_FORMAT);
                HttpServletResponse response = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getResponse();
                response.setContentType("application/vnd.ms-excel");
                response.setHeader("Location", timeStr + ".xlsx");
                response.setHeader("Content-Disposition", "attachment; filename=" + timeStr + ".xlsx");
                outputStream = response.getOutputStream();
                wb.write(outputStream);
            } catch (Exception e) {
                logger.error("exportXjxx:{}", e);
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        logger.error("exportJfxx:{}", e);
                    }
                }
                if (wb != null) {
                    try {
                        wb.close();
                    } catch (IOException e) {
                        logger.error("exportJfxx:{}", e);
                    }
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        logger.error("exportJfxx:{}", e);
                    }
                }
            }
        } else {
            logger.error("模板不存在或没有数据");
        }
    }

    public void fillDyxxAndYgdyxxData(XSSFWorkbook wb, int index, XSSFRow row, PrintDyxxAndYgdyxxExcel printDyxxAndYgdyxxExcel) {
        // Writes one record in one of three column layouts chosen from the registered unit code
        // and configuration; the branch taken must match the template picked by
        // exportDyxxAndYgdyxx, or values land under the wrong headers.
        if (row != null && printDyxxAndYgdyxxExcel != null && index > 0) {
            XSSFCell cell = null;
            // flag is true when the registered unit code is 320600. It is also true when
            // same.dwdm.enum is set, contains register.dwdm as a substring, and choose.system is
            // dj3.0. Then, unless the unit code is 320900, the full 19-column layout is used.
            boolean flag = StringUtils.equals("320600", Constants.register_dwdm) || (StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum")) && StringUtils.indexOf(AppConfig.getProperty("same.dwdm.enum"), AppConfig.getProperty("register.dwdm")) > -1 && StringUtils.equals(AppConfig.getProperty("choose.system"), "dj3.0"));
            if (flag && !StringUtils.equals("320900", Constants.register_dwdm)) {
                // Nineteen columns, the widest layout; it lines up with the mortgage_query_ntds
                // template that exportDyxxAndYgdyxx chooses under the same condition.
                String[] cellArray = new String[]{
                        String.valueOf(index),//序号
                        printDyxxAndYgdyxxExcel.getBdcdjzmh(), //登记证明号
                        printDyxxAndYgdyxxExcel.getBdcdyh(), //不动产单元号
                        printDyxxAndYgdyxxExcel.getBdcqzh(), //不动产权证书号
                        printDyxxAndYgdyxxExcel.getTdzh(), //土地证号
                        printDyxxAndYgdyxxExcel.getQlrmc(),//权利人
                        printDyxxAndYgdyxxExcel.getYwrmc(),  //义务人
                        printDyxxAndYgdyxxExcel.getYwrzjh(),  //证件号
                        printDyxxAndYgdyxxExcel.getCqmj(),  //产权面积
                        printDyxxAndYgdyxxExcel.getDjsj(),  //登记时间
                        printDyxxAndYgdyxxExcel.getDyksrq(),//抵押开始日期
                        printDyxxAndYgdyxxExcel.getDyjsrq(),  //抵押结束日期
                        printDyxxAndYgdyxxExcel.getBdbzzqse(),  //被担保债权数额
                        printDyxxAndYgdyxxExcel.getZgzqe(),  //最高债权数额
                        printDyxxAndYgdyxxExcel.getZl(),  //坐落
                        printDyxxAndYgdyxxExcel.getDycs(), //抵押次数
                        printDyxxAndYgdyxxExcel.getDysw(),  //抵押顺位
                        printDyxxAndYgdyxxExcel.getDyzt(),  //抵押状态
                        printDyxxAndYgdyxxExcel.getDyywlx()  //抵押业务类型
                };

                for (int i = 0; i < cellArray.length; i++) {
                    CellStyle style = wb.createCellStyle();
                    style.setAlignment(HorizontalAlignment.CENTER); // 水平布局：居中
                    style.setVerticalAlignment(VerticalAlignment.CENTER);
                    row.createCell(i);// 生成单元格对象
                    cell = row.getCell(i); //返回指定索引的单元格
                    cell.setCellStyle(style);
                    cell.setCellValue(CommonUtil.formatEmptyValue(cellArray[i]));
                }
            } else if (StringUtils.equals("320900", Constants.register_dwdm)) {
                // Fourteen columns for code 320900; compared with the nineteen-column layout it
                // drops getBdcdyh, getBdcqzh, getTdzh, getCqmj and getZgzqe and keeps getYwrzjh,
                // matching the yc template.
                String[] cellArray = new String[]{
                        String.valueOf(index),  //序号
                        printDyxxAndYgdyxxExcel.getBdcdjzmh(), //登记证明号
                        printDyxxAndYgdyxxExcel.getQlrmc(),//权利人
                        printDyxxAndYgdyxxExcel.getYwrmc(),  //义务人

                        printDyxxAndYgdyxxExcel.getYwrzjh(),  //证件号


                        printDyxxAndYgdyxxExcel.getDjsj(),  //登记时间
                        printDyxxAndYgdyxxExcel.getDyksrq(),//抵押开始日期
                        printDyxxAndYgdyxxExcel.getDyjsrq(),  //抵押结束日期
                        printDyxxAndYgdyxxExcel.getBdbzzqse(),  //被担保债权数额


                        printDyxxAndYgdyxxExcel.getZl(),  //坐落
                        printDyxxAndYgdyxxExcel.getDycs(), //抵押次数
                        printDyxxAndYgdyxxExcel.getDysw(),  //抵押顺位
                        printDyxxAndYgdyxxExcel.getDyzt(),  //抵押状态
                        printDyxxAndYgdyxxExcel.getDyywlx()  //抵押业务类型
                };

                for (int i = 0; i < cellArray.length; i++) {
                    CellStyle style = wb.createCellStyle();
                    style.setAlignment(HorizontalAlignment.CENTER); // 水平布局：居中
                    style.setVerticalAlignment(VerticalAlignment.CENTER);
                    row.createCell(i);// 生成单元格对象
                    cell = row.getCell(i); //返回指定索引的单元格
                    cell.setCellStyle(style);
                    cell.setCellValue(CommonUtil.formatEmptyValue(cellArray[i]));
                }
            } else {
                // Thirteen columns for every other unit: the 320900 layout without getYwrzjh, used
                // with the plain mortgage_query template.
                String[] cellArray = new String[]{
                        String.valueOf(index), //序号
                        printDyxxAndYgdyxxExcel.getBdcdjzmh(), //登记证明号
                        printDyxxAndYgdyxxExcel.getQlrmc(),//权利人
                        printDyxxAndYgdyxxExcel.getYwrmc(),  //义务人
                        printDyxxAndYgdyxxExcel.getDjsj(),  //登记时间
                        printDyxxAndYgdyxxExcel.getDyksrq(),//抵押开始日期
                        printDyxxAndYgdyxxExcel.getDyjsrq(),  //抵押结束日期
                        printDyxxAndYgdyxxExcel.getBdbzzqse(),  //被担保债权数额
                        printDyxxAndYgdyxxExcel.getZl(),  //坐落
                        printDyxxAndYgdyxxExcel.getDycs(), //抵押次数
                        printDyxxAndYgdyxxExcel.getDysw(),  //抵押顺位
                        printDyxxAndYgdyxxExcel.getDyzt(),  //抵押状态
                        printDyxxAndYgdyxxExcel.getDyywlx()  //抵押业务类型
                };
                for (int i = 0; i < cellArray.length; i++) {
                    CellStyle style = wb.createCellStyle();
                    style.setAlignment(HorizontalAlignment.CENTER); // 水平布局：居中
                    style.setVerticalAlignment(VerticalAlignment.CENTER);
                    row.createCell(i);// 生成单元格对象
                    cell = row.getCell(i); //返回指定索引的单元格
                    cell.setCellStyle(style);
                    cell.setCellValue(CommonUtil.formatEmptyValue(cellArray[i]));
                }
            }
        } else {
            logger.info("row或预约信息为空");
        }
    }

    public void fillJfcxData(XSSFWorkbook wb, int index, XSSFRow row, Map hashmap){
            // Each of SLBH, QLRMC, YWRMC, SQLXMC and JFJE must map to a non-null value because
            // toString is called on it directly; a missing key throws out of the loop and the
            // caller's catch logs it, so no file is sent for the whole list.
            if (row != null && hashmap != null && index > 0) {
                XSSFCell cell = null;
                    // Six columns: the serial number followed by the five map values.
                    String[] cellArray = new String[]{
                            String.valueOf(index),
                            hashmap.get("SLBH").toString(),//受理编号
                            hashmap.get("QLRMC").toString(), //权利人名称
                            hashmap.get("YWRMC").toString(),//义务人名称
                            hashmap.get("SQLXMC").toString(),
                            hashmap.get("JFJE").toString()
                    };

                    for (int i = 0; i < cellArray.length; i++) {
                        CellStyle style = wb.createCellStyle();
                        style.setAlignment(HorizontalAlignment.CENTER); // 水平布局：居中
                        style.setVerticalAlignment(VerticalAlignment.CENTER);
                        row.createCell(i);// 生成单元格对象
                        cell = row.getCell(i); //返回指定索引的单元格
                        cell.setCellStyle(style);
                        cell.setCellValue(CommonUtil.formatEmptyValue(cellArray[i]));
                    }
            } else {
                logger.info("row或预约信息为空");
            }
    }

    public void fillXjcxData(XSSFWorkbook wb, int index, XSSFRow row, JSONObject hashmap){
        // Seven columns; QLRMC, QLRZJH, ZL, GHYT, CQZH and BDCDYH must all hold non-null values
        // because toString is called on each directly, and a missing one aborts the export in the
        // caller's catch.
        if (row != null && hashmap != null && index > 0) {
            XSSFCell cell = null;
            String[] cellArray = new String[]{
                    String.valueOf(index), //序号
                    hashmap.get("QLRMC").toString(),//权利人
                    hashmap.get("QLRZJH").toString(),  //证件号
                    hashmap.get("ZL").toString(),  //坐落
                    hashmap.get("GHYT").toString(), //规划用途
                    hashmap.get("CQZH").toString(), //产权证号
                    hashmap.get("BDCDYH").toString()  //不动产单元号
            };
            for (int i = 0; i < cellArray.length; i++) {
                CellStyle style = wb.createCellStyle();
                style.setAlignment(HorizontalAlignment.CENTER); // 水平布局：居中
                style.setVerticalAlignment(VerticalAlignment.CENTER);
                row.createCell(i);// 生成单元格对象
                cell = row.getCell(i); //返回指定索引的单元格
                cell.setCellStyle(style);
                cell.setCellValue(CommonUtil.formatEmptyValue(cellArray[i]));
            }
        } else {
            logger.info("row或预约信息为空");
        }
    }

    @Override
    public void exportTjSqxxTz(List<TjSqxxTz> tjSqxxTzList, HttpServletResponse response){

        // This path is built with File.separator under model/tj, on the folder returned by
        // getWebAppPath.
        String modelPath = getWebAppPath() + File.separator + "model" + File.separator + "tj" + File.separator + "tjsqxxtz.xlsx";
        File file = new File(modelPath);
        if (file.exists() && CollectionUtils.isNotEmpty(tjSqxxTzList)) {
            InputStream is = null;
            XSSFWorkbook wb = null;
            OutputStream outputStream = null;
            try {
                is = new FileInputStream(file);
                wb = new XSSFWorkbook(is);
                XSSFSheet sheet = wb.getSheetAt(0);
                // 当前处理的行号
                int col = 1;
                // 上一行的行政区名称
                String perPurpose = "";
                // purpose holds the current record's xzqmc and perPurpose the value of the run
                // being collected.
                String purpose = "";
                // startMergeCol and endMergeCol hold the first and last sheet row of the current
                // run of equal xzqmc values despite their names; col is the row being written and
                // stays equal to index.
                int startMergeCol = 1;
                int endMergeCol = 0;
                boolean flag = true;
                for (int index = 1; index <= tjSqxxTzList.size(); index++) {
                    sheet.createRow(index);
                    XSSFRow newRow = sheet.getRow(index);
                    fillTjSqxxTzData(wb, index, newRow, tjSqxxTzList.get(index - 1));
                    purpose = tjSqxxTzList.get(index - 1).getXzqmc();
                    // On the first record the run starts with that record's own name, so the first
                    // comparison below always matches.
                    if (flag) {
                        perPurpose = purpose;
                        flag = false;
                    }
                    // Example with xzqmc A, A, B, B, B, C: the A run (rows 1 to 2) is merged when
                    // B arrives at row 3, the B run (rows 3 to 5) when C arrives at row 6, and C's
                    // single row never has end greater than start so it stays unmerged. Only
                    // adjacent equal names merge, so the list should arrive grouped by xzqmc.
                    if (StringUtils.equals(perPurpose, purpose)) {
                        endMergeCol++;
                    } else {
                        // A run of one row has end equal to start and is not merged, since merging
                        // a single cell changes nothing.
                        if (endMergeCol > startMergeCol) {
                            // 开始行，结束行，开始列，结束列
                            CellRangeAddress cellRangeAddress = new CellRangeAddress(startMergeCol, endMergeCol, 0, 0);
                            sheet.addMergedRegion(cellRangeAddress);
                        }
                        // The new run starts at the current row; end is set equal to start because
                        // this row is so far its only member.
                        startMergeCol = col;
                        endMergeCol = startMergeCol;
                        perPurpose = purpose;
                    }
                    col++;
                }
                // The loop only merges when a name changes, so the last run is closed here after
                // all rows are written.
                if (endMergeCol > startMergeCol) {
                    // 开始行，结束行，开始列，结束列
                    CellRangeAddress cellRangeAddress = new CellRangeAddress(startMergeCol, endMergeCol, 0, 0);
                    sheet.addMergedRegion(cellRangeAddress);
                }
                String timeStr = DateUtils.formatTime(new Date(), DateUtils.DATETIME_FORMAT);
                // This export writes to the response the caller passed in rather than looking it
                // up from the request context.
                response.setContentType("application/vnd.ms-excel");
                response.setHeader("Location", timeStr + ".xlsx");
                response.setHeader("Content-Disposition", "attachment; filename=" + timeStr + ".xlsx");
                outputStream = response.getOutputStream();
                wb.write(outputStream);
            } catch (IOException e) {
                logger.error("exportTjSqxxTz:{}", e);
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        logger.error("exportTjSqxxTz:{}", e);
                    }
                }
                if (wb != null) {
                    try {
                        wb.close();
                    } catch (IOException e) {
                        logger.error("exportTjSqxxTz:{}", e);
                    }
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        logger.error("exportTjSqxxTz:{}", e);
                    }
                }
            }
        } else {
            // When the template is missing or the list is empty, the message and the template path
            // are written to the response as UTF-8 text instead of a workbook.
            String data = "模板不存在或没有数据" + ":" + modelPath;
            LOGGER.error(data);
            try {
                response.setContentType("text/html;charset=UTF-8");
                response.getOutputStream().write(data.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                LOGGER.error("exportTjTz:{}", e);
            }
        }
    }

    public void fillTjSqxxTzData(XSSFWorkbook wb, int index, XSSFRow row, TjSqxxTz tjSqxxTz) {
        if (row != null && tjSqxxTz != null && index > 0) {
            XSSFCell cell = null;
            // Three columns and no serial number; column 0 holds xzqmc, the column that
            // exportTjSqxxTz merges across rows with equal values.
            String[] cellArray = new String[]{
                    tjSqxxTz.getXzqmc(),
                    tjSqxxTz.getDjlxmc(),
                    tjSqxxTz.getNum()
            };
            for (int i = 0; i < cellArray.length; i++) {
                CellStyle style = wb.createCellStyle();
                style.setAlignment(HorizontalAlignment.CENTER); // 水平布局：居中
                style.setVerticalAlignment(VerticalAlignment.CENTER);
                row.createCell(i);// 生成单元格对象
                cell = row.getCell(i); //返回指定索引的单元格
                cell.setCellStyle(style);
                cell.setCellValue(CommonUtil.formatEmptyValue(cellArray[i]));
            }
        } else {
            logger.info("row或预约信息为空");
        }
    }



    @Override
    public void exportTjDaxxTz(List<TjDaxxTz> tjDaxxTzList, HttpServletResponse response) {
        // Index 1 of the stack trace is this method on JVMs that report the getStackTrace frame
        // itself at index 0, which gives the method name for log lines without writing it out.
        String funName = Thread.currentThread().getStackTrace()[1].getMethodName();

        String modelPath = getWebAppPath()+File.separator+"model"+File.separator+"tj"+File.separator+"tjdaxxtz.xlsx";
        File file = new File(modelPath);
        // A missing template or an empty list writes the plain-text message to the response and
        // returns before any stream is opened.
        if (!file.exists() || CollectionUtils.isEmpty(tjDaxxTzList)){
            String data = "模板不存在或没有数据:"+modelPath;
            LOGGER.error(data);
            try {
                response.setContentType("text/html;charset=UTF-8");
                response.getOutputStream().write(data.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                LOGGER.error("exportTjTz:{}", e);
            }
            return;
        }
        InputStream is = null;
        XSSFWorkbook wb = null;
        OutputStream outputStream = null;
        try {
            is = new FileInputStream(file);
            wb = new XSSFWorkbook(is);
            // 获取第一个工作单
            XSSFSheet sheet = wb.getSheetAt(0);
            // 第二行写入查询总量
            sheet.createRow(1);
            XSSFRow rowTwo = sheet.getRow(1);
            // Row 1 carries the total count; row 2 is left as the template has it and records
            // start at row 3. Example: five records give a total cell reading 5条 and data in rows
            // 3 to 7.
            fillTjZlData(wb, 1, rowTwo, tjDaxxTzList.size());
            for (int i = 0; i < tjDaxxTzList.size(); i++) {
                // 数据从索引为3的行开始写入
                int index = 3 + i;
                sheet.createRow(index);
                XSSFRow row2 = sheet.getRow(index);
                fillTjDaxxTzData(wb, index, row2, tjDaxxTzList.get(i));
            }
            String timeStr = DateUtils.formatTime(new Date(), DateUtils.DATETIME_FORMAT);
            // 指定下载的文件名--设置响应头
            response.setContentType("application/vnd.ms-excel");
            response.setHeader("Location", timeStr + ".xlsx");
            response.setHeader("Content-Disposition", "attachment; filename=" + timeStr+ ".xlsx");
            outputStream = response.getOutputStream();
            wb.write(outputStream);
        } catch (IOException e) {
            LOGGER.error("{}:{}", funName, e);
        }finally {
            // Here the response output stream is passed to closeAll as well, so it is closed after
            // the workbook.
            closeAll(is, outputStream, wb, funName);
        }
    }

    public void fillTjDaxxTzData(XSSFWorkbook wb, int index, XSSFRow row, TjDaxxTz tjDaxxTz) {
        if (row == null || tjDaxxTz == null || index <= 0) {
            LOGGER.info("统计档案查询为空");
        } else {
            XSSFCell cell = null;
            // Four columns in template order, without a serial number.
            String[] cellArray = {tjDaxxTz.getCxrmc(), tjDaxxTz.getSfyf(),tjDaxxTz.getCqzh(),tjDaxxTz.getZl()};
            for (int i = 0; i < cellArray.length; i++) {
                //设置水平居中
                CellStyle style = wb.createCellStyle();
                style.setAlignment(HorizontalAlignment.CENTER);
                style.setVerticalAlignment(VerticalAlignment.CENTER);
                row.createCell(i);
                cell = row.getCell(i);
                cell.setCellStyle(style);
                cell.setCellValue(CommonUtil.formatEmptyValue(cellArray[i]));
            }
        }
    }

    public void fillTjZlData(XSSFWorkbook wb, int index, XSSFRow row, int size) {
        if (row == null || index <= 0) {
            LOGGER.info("设置第二行为空");
        } else {
            XSSFCell cell = null;
            // size is rendered with the 条 suffix, so 12 becomes 12条, and both cells are
            // left-aligned unlike the centred data rows; index only guards against row 0.
            String[] cellArray = {"查询总量", size + "条"};
            for (int i = 0; i < cellArray.length; i++) {
                CellStyle style = wb.createCellStyle();
                style.setAlignment(HorizontalAlignment.LEFT);
                style.setVerticalAlignment(VerticalAlignment.CENTER);
                row.createCell(i);
                cell = row.getCell(i);
                cell.setCellStyle(style);
                cell.setCellValue(CommonUtil.formatEmptyValue(cellArray[i]));
            }
        }
    }

    @Override
    public void exportTjBjjdTz(List<TjBjjdTz> tjBjjdTzList, HttpServletResponse response) {
        // Same shape as exportTjDaxxTz: total in row 1, records from row 3, and a plain-text reply
        // when the template is missing or the list is empty.
        String funName = Thread.currentThread().getStackTrace()[1].getMethodName();

        String modelPath = getWebAppPath()+ File.separator+"model"+ File.separator+"tj"+File.separator+"tjbjjdtz.xlsx";
        File file = new File(modelPath);
        if (!file.exists() || CollectionUtils.isEmpty(tjBjjdTzList)){
            String data = "模板不存在或没有数据:"+modelPath;
            LOGGER.error(data);
            try {
                response.setContentType("text/html;charset=UTF-8");
                response.getOutputStream().write(data.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                LOGGER.error("exportTjTz:{}", e);
            }
            return;
        }
        InputStream is = null;
        XSSFWorkbook wb = null;
        OutputStream outputStream = null;
        try {
            is = new FileInputStream(file);
            wb = new XSSFWorkbook(is);
            // 获取第一个工作单
            XSSFSheet sheet = wb.getSheetAt(0);
            // 第二行写入查询总量
            sheet.createRow(1);
            XSSFRow rowTwo = sheet.getRow(1);
            fillTjZlData(wb, 1, rowTwo, tjBjjdTzList.size());
            for (int i = 0; i < tjBjjdTzList.size(); i++) {
                // 数据从索引为3的行开始写入
                int index = 3 + i;
                sheet.createRow(index);
                XSSFRow row2 = sheet.getRow(index);
                fillTjBjjdTzData(wb, index, row2, tjBjjdTzList.get(i));
            }
            String timeStr = DateUtils.formatTime(new Date(), DateUtils.DATETIME_FORMAT);
            // 指定下载的文件名--设置响应头
            response.setContentType("application/vnd.ms-excel");
            response.setHeader("Location", timeStr + ".xlsx");
            response.setHeader("Content-Disposition", "attachment; filename=" + timeStr+ ".xlsx");
            outputStream = response.getOutputStream();
            wb.write(outputStream);
        } catch (IOException e) {
            LOGGER.error("{}:{}", funName, e);
        }finally {
            closeAll(is, outputStream, wb, funName);
        }
    }

    public void fillTjBjjdTzData(XSSFWorkbook wb, int index, XSSFRow row, TjBjjdTz tjBjjdTz) {
        if (row == null || tjBjjdTz == null || index <= 0) {
            LOGGER.info("统计办件进度为空");
        } else {
            XSSFCell cell = null;
            // Two columns, getSlbh and getBlzt, without a serial number.
            String[] cellArray = {tjBjjdTz.getSlbh(), tjBjjdTz.getBlzt()};
            for (int i = 0; i < cellArray.length; i++) {
                CellStyle style = wb.createCellStyle();
                style.setAlignment(HorizontalAlignment.CENTER);
                style.setVerticalAlignment(VerticalAlignment.CENTER);
                row.createCell(i);
                cell = row.getCell(i);
                cell.setCellStyle(style);
                cell.setCellValue(CommonUtil.formatEmptyValue(cellArray[i]));
            }
        }
    }

    @Override
    public void exportFinancialInstitutionRecord(List<PrintFinancialInstitutionRecordExcel> orgList) {
        // The file name is fixed from the current time before any rows are built.
        String fileName = DateUtils.formatTime(new Date(), DateUtils.DATETIME_FORMAT);
        List<String[]> dataList = new ArrayList<>();
        // orgList must not be null; each record becomes a four-string row, and an empty list
        // reaches exportExcel, which answers with the no-data message.
        orgList.forEach(org -> {
            String[] row = {org.getOrgName(), org.getCreateDate(), org.getUserName(), org.getLxDh()};
            dataList.add(row);
        });
        // Sheet 0 and start row 1, so row 0 of the template keeps its header.
        exportExcel(dataList, "/model/financialInstitutionRecord.xlsx", fileName, 0, 1);
    }


    /**
     * Some exports build template paths through this method and others call
     * yyxxServiceImpl.getWebAppPath directly; both resolve the same folder because this method
     * only delegates.
     */
    public String getWebAppPath() {
        // Spring Boot has no Tomcat webapps folder: the templates' folder, as YyxxServiceImpl finds it
        String webAppPath = yyxxServiceImpl.getWebAppPath();
        return webAppPath;
    }

    /**公共导出excel接口
     * @param dataList
     * @param modelRelativePath 模板相对于项目的相对路径，例如：“/model/xxxx.xlsx”
     * @param exportFileName 下载文件名
     * @param sheetIndex 第几个sheet，默认0
     * @param startRowIndex 第几行开始，代表dataList索引0占第几行
     */
    public void exportExcel(List<String[]> dataList,String modelRelativePath, String exportFileName, Integer sheetIndex ,  Integer startRowIndex){
        String funName = Thread.currentThread().getStackTrace()[1].getMethodName();
        // The response is fetched first because both the no-data path and the success path write
        // to it.
        HttpServletResponse response = ((ServletRequestAttributes)RequestContextHolder.getRequestAttributes()).getResponse();
        // Null or negative arguments fall back to sheet 0 and start row 1.
        if (sheetIndex == null || sheetIndex < 0){
            sheetIndex = 0;
        }
        if (startRowIndex == null || startRowIndex < 0){
            startRowIndex = 1;
        }
        // modelRelativePath is appended exactly as given, so it must begin with a separator, as in
        // /model/xxxx.xlsx.
        String modelPath = yyxxServiceImpl.getWebAppPath() + modelRelativePath;
        File file = new File(modelPath);
        if (!file.exists() || CollectionUtils.isEmpty(dataList)){
            String data = "模板不存在或没有数据:"+modelPath;
            LOGGER.error(data);
            try {
                response.setContentType("text/html;charset=UTF-8");
                response.getOutputStream().write(data.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                LOGGER.error(funName,e);
            }
            return;
        }
        InputStream is = null;
        XSSFWorkbook wb = null;
        try {
            is = new FileInputStream(file);
            wb = new XSSFWorkbook(is);
            // 获取指定的工作单
            XSSFSheet sheet = wb.getSheetAt(sheetIndex);
            // dataList index k is written to row startRowIndex + k. Example: startRowIndex 1 and
            // three entries fill rows 1, 2 and 3.
            for (int index = startRowIndex; index < dataList.size()+startRowIndex; index++) {
                sheet.createRow(index);
                XSSFRow row1 = sheet.getRow(index);
                // A null entry, or one whose target is row 0, is logged and left unwritten, so
                // with startRowIndex 0 the first entry is not written.
                if ((row1 == null || dataList.get(index-startRowIndex) == null) || index <= 0) {
                    logger.info("row或信息为空");
                } else {
                    XSSFCell cell = null;
                    String[] cellArray = dataList.get(index - startRowIndex);
                    // The array length decides how many cells the row gets, so rows may differ in
                    // width.
                    for (int i = 0; i < cellArray.length; i++) {
                        //设置水平居中
                        CellStyle style = wb.createCellStyle();
                        style.setVerticalAlignment(VerticalAlignment.CENTER);
                        style.setAlignment(HorizontalAlignment.CENTER);
                        row1.createCell(i);
                        cell = row1.getCell(i);
                        cell.setCellStyle(style);
                        cell.setCellValue(CommonUtil.formatEmptyValue(cellArray[i]));
                    }
                }
            }
            // exportXSSFWorkbookExcel sets the headers and writes; the response stream stays open,
            // which is why closeAll receives null for it.
            exportXSSFWorkbookExcel(wb, response, exportFileName);
        } catch (IOException e) {
            LOGGER.error("{}:{}", funName, e);
        }finally {
            closeAll(is, null, wb, funName);
        }
    }

    /**
     * Closes whichever of the three resources are non-null, in the order input, workbook, output,
     * each in its own try so one failure does not prevent the rest; funName only labels the error
     * log lines.
     */
    private void closeAll(InputStream inputStream, OutputStream outputStream, XSSFWorkbook xssfWorkbook, String funName){
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                LOGGER.error("{}:{}", funName, e);
            }
        }
        if (xssfWorkbook != null) {
            try {
                xssfWorkbook.close();
            } catch (IOException e) {
                LOGGER.error("{}:{}", funName, e);
            }
        }
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
                LOGGER.error("{}:{}", funName, e);
            }
        }
    }

    /**
     * Sets the download headers and writes the workbook to the response; the headers come first
     * because writing can commit the response. The response stream is not closed here, which
     * leaves that to the caller or the servlet container.
     */
    private void exportXSSFWorkbookExcel(XSSFWorkbook xssfWorkbook, HttpServletResponse response, String fileName) throws IOException{
        // 未传入响应对象时从请求上下文获取
        if(response == null)
        {
            response = ((ServletRequestAttributes)RequestContextHolder.getRequestAttributes()).getResponse();
        }
        // 指定下载的文件名--设置响应头
        response.setContentType("application/vnd.ms-excel");
        // fileName is placed into the headers as it is, so callers that use Chinese names
        // re-encode them before calling.
        response.setHeader("Location", fileName + ".xlsx");
        response.setHeader("Content-Disposition", "attachment; filename=" + fileName + ".xlsx");
        xssfWorkbook.write(response.getOutputStream());
    }

    @Override
    public void exportDjdelcxExcel( List<ApplyDelCountModel> sqxxList) {
        // Rows 1..n take the ApplyDelCountModel records while the template header stays in row 0.
        String modelPath = yyxxServiceImpl.getWebAppPath() + "/model/djdelcx.xlsx";
        File file = new File(modelPath);
        if (file.exists() && CollectionUtils.isNotEmpty(sqxxList)) {
            InputStream is = null;
            XSSFWorkbook wb = null;
            OutputStream outputStream = null;
            try {
                is = new FileInputStream(file);
                wb = new XSSFWorkbook(is);

                // 获取第一个工作单
                XSSFSheet sheet = wb.getSheetAt(0);
                for (int index = 1; index <= sqxxList.size(); index++) {
                    sheet.createRow(index);
                    XSSFRow row1 = sheet.getRow(index);
                    fillDjdelcxData(wb, index, row1, sqxxList.get(index - 1));
                }
                String timeStr = DateUtils.formatTime(new Date(), DateUtils.DATETIME_FORMAT);
                HttpServletResponse response = ((ServletRequestAttributes)RequestContextHolder.getRequestAttributes()).getResponse();
                // 指定下载的文件名--设置响应头
                try {
                    response.setContentType("application/vnd.ms-excel");
                    response.setHeader("Location", timeStr + ".xlsx");
                    response.setHeader("Content-Disposition", "attachment; filename=" + timeStr+ ".xlsx");
                    outputStream = response.getOutputStream();
                    wb.write(outputStream);
                }catch (Exception e) {
                    // Caught by the outer catch and logged, so the caller sees no exception.
                    throw new AppException(e, 2001);
                }
            }catch (Exception e){
                logger.error(e);
            }finally {
                try {
                    if(is != null)
                        is.close();
                }catch (Exception e){
                    logger.error(e);
                }
                try {
                    if(wb != null)
                        wb.close();
                }catch (Exception e){
                    logger.error(e);
                }

                try {
                    if(outputStream != null)
                        outputStream.close();
                }catch (Exception e){
                    logger.error(e);
                }
            }
        }else{
            logger.error("模板不存在或没有数据");
        }
    }


    /**
     * 填充单个数据，sqxx单个数据，填充到哪一行，row对象
     * @param wb
     * @param index
     * @param row
     * @param applyDelCountModel
     */
    public void fillDjdelcxData(XSSFWorkbook wb, int index, XSSFRow row, ApplyDelCountModel applyDelCountModel) {
        if (row == null || applyDelCountModel == null || index <= 0) {
            logger.info("row或预约信息为空");
        } else {
            XSSFCell cell = null;
            // Eight columns: the serial, then the model's getters in template order.
            String[] cellArray = {String.valueOf(index), applyDelCountModel.getSlbh(), applyDelCountModel.getQlrmc(),
                    applyDelCountModel.getYwrmc(), applyDelCountModel.getSqlxmc(), applyDelCountModel.getCreateOrgName(),
                        applyDelCountModel.getYwxtslbh(), applyDelCountModel.getSpxx()};
            for (int i = 0; i < cellArray.length; i++) {
                CellStyle style = wb.createCellStyle();
                //设置水平居中
                style.setAlignment(HorizontalAlignment.CENTER);
                style.setVerticalAlignment(VerticalAlignment.CENTER);
                row.createCell(i);
                cell = row.getCell(i);
                cell.setCellStyle(style);
                cell.setCellValue(CommonUtil.formatEmptyValue(cellArray[i]));
            }
        }
    }

    /**业务系统申请统计导出*/
    @Override
    public void exportApplstatisExcel(List<Map> applstatisList, HashMap hashMap) {
        // The column groups come from the application statistics config held by Singleton; without
        // config entries or data nothing is exported and only a log line is written.
        List<LinkedHashMap<String,Object>> configList = Singleton.getApplicationStatisticsConfig();
        if(CollectionUtils.isEmpty(applstatisList) || CollectionUtils.isEmpty(configList)){
            logger.error("模板不存在或没有数据");
            return;
        }

        // No template is used: the workbook and its single sheet are built from scratch, so the
        // whole header is drawn from HeaderNode objects.
        XSSFWorkbook workbook = new XSSFWorkbook();
        XSSFSheet sheet = workbook.createSheet("sheet1");
        // This centred style is passed only to the header builder.
        CellStyle style = workbook.createCellStyle();
        //设置水平居中
        style.setAlignment(HorizontalAlignment.CENTER);
        style.setVerticalAlignment(VerticalAlignment.CENTER);

        // 构建表头节点
        List<HeaderNode> nodes = new ArrayList<>();
        // Fills nodes with the title, the name column, one three-column group per config entry and
        // a closing subtotal group.
        fileApplstatisHeader(nodes,hashMap,configList);
        OutputStream outputStream = null;
        try {
            //封装标题行
            int i = PoiUtil.initHeader(nodes, sheet, style);

            // i starts at the row index returned by PoiUtil.initHeader and moves down one per
            // record, so data begins right below the header rows.
            for (int index = 0; index < applstatisList.size(); index++) {
                sheet.createRow(i);
                XSSFRow row1 = sheet.getRow(i);
                fillApplstatisData(workbook, row1, applstatisList.get(index),configList);
                i++;
            }
            String timeStr = DateUtils.formatTime(new Date(), DateUtils.DATETIME_FORMAT);

            //下载文件
            HttpServletResponse response = ((ServletRequestAttributes)RequestContextHolder.getRequestAttributes()).getResponse();
            // 指定下载的文件名--设置响应头
            try {
                response.setContentType("application/vnd.ms-excel");
                response.setHeader("Location", timeStr + ".xlsx");
                response.setHeader("Content-Disposition", "attachment; filename=" + timeStr+ ".xlsx");
                outputStream = response.getOutputStream();
                workbook.write(outputStream);
            }catch (Exception e) {
                throw new AppException(e, 2001);
            }
        }catch (Exception e){
            logger.error(e);
        }finally {
            try {
                if(workbook != null)
                    workbook.close();
            }catch (Exception e){
                logger.error(e);
            }

            try {
                if(outputStream != null)
                    outputStream.close();
            }catch (Exception e){
                logger.error(e);
            }
        }
    }

    @Override
    public void exportApplstatisExcelStd(Map applstatisMapList, HashMap hashMap) {
        //读取模板
        String modelPath = yyxxServiceImpl.getWebAppPath() + "/model/applysislist_std.xlsx";
        File file = new File(modelPath);
        // The region names from getDjzxByMap become the data columns; an empty result skips the
        // export just like a missing template or an empty data map.
        List<Map> djzxList = applyStaticsDao.getDjzxByMap();
        if (file.exists() && MapUtils.isNotEmpty(applstatisMapList) && CollectionUtils.isNotEmpty(djzxList)) {
            List<String> djzxMclist = Lists.newArrayList();
            for (Map map : djzxList) {
                if (StringUtils.isBlank(MapUtils.getString(map, "DJZXMC"))) {
                    continue;
                }
                djzxMclist.add(MapUtils.getString(map, "DJZXMC"));
            }
            djzxMclist.add("合计");

            XSSFWorkbook wb = null;
            HttpServletResponse response = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getResponse();
            // try-with-resources closes both the template stream and the response stream once the
            // workbook has been written or an exception has been thrown.
            try (InputStream is = new FileInputStream(file);
                 OutputStream os = response.getOutputStream()) {
                wb = new XSSFWorkbook(is);
                //导出头部
                fileApplstatisHeaderStd(wb, hashMap, applstatisMapList);
                //导出数据部分
                fillApplstatisDataStd(wb, applstatisMapList);

                String timeStr = DateUtils.formatTime(new Date(), DateUtils.DATETIME_FORMAT);
                //输出表格
                response.setContentType("application/vnd.ms-excel");
                response.setHeader("Location", timeStr + ".xlsx");
                response.setHeader("Content-Disposition", "attachment; filename=" + timeStr + ".xlsx");
                wb.write(os);
            } catch (Exception ex) {
                logger.error(ex);
                ex.printStackTrace();
            }
        } else {
            logger.error("模板不存在或没有数据");
        }
    }

    public void fileApplstatisHeaderStd(XSSFWorkbook wb, HashMap hashMap, Map applstatisMap) {
        // Queries the region list again so that the title merge spans the same columns that
        // fillApplstatisDataStd will fill.
        List<Map> djzxList = applyStaticsDao.getDjzxByMap();
        if (null != wb && MapUtils.isNotEmpty(applstatisMap) && CollectionUtils.isNotEmpty(djzxList)) {
            //获取当前系统时间
            String startTime = MapUtils.getString(hashMap, "kssj", "");
            String endTime = MapUtils.getString(hashMap, "jssj", "");
            Calendar rightNow = Calendar.getInstance();
            Integer year = rightNow.get(Calendar.YEAR);
            Integer month = rightNow.get(Calendar.MONTH) + 1;
            Integer day = rightNow.get(Calendar.DAY_OF_MONTH);
            // Placeholders so that both arrays exist when only one date is given; each non-blank
            // date is split on '-' and must yield at least three parts, so a yyyy-MM-dd value
            // gives year, month and day.
            String[] startTimeStr = new String[3];
            String[] endTimeStr = new String[3];

            XSSFSheet sheet = wb.getSheetAt(0);
            XSSFRow rowHeader = sheet.getRow(0);
            XSSFFont font = wb.createFont();
            font.setBold(true);
            CellStyle style = wb.createCellStyle();
            style.setAlignment(HorizontalAlignment.CENTER);
            style.setVerticalAlignment(VerticalAlignment.CENTER);
            style.setFont(font);
            style.setBorderBottom(BorderStyle.THIN);
            style.setBorderLeft(BorderStyle.THIN);
            style.setBorderTop(BorderStyle.THIN);
            style.setBorderRight(BorderStyle.THIN);

            XSSFCell cell = null;
            // Styles columns 0 to djzxList.size()+1 of the title row, creating the cells so the
            // bordered style covers them.
            for (int col = 0; col < djzxList.size() + 2; col++) {
                rowHeader.createCell(col);
                cell = rowHeader.getCell(col);
                cell.setCellStyle(style);
            }

            // The title is chosen by overwriting: first the up-to-today text, then start-to-today,
            // then up-to-end, then start-to-end, so the last condition that holds decides the
            // final text.
            cell = rowHeader.getCell(0);
            cell.setCellValue("各分中心截至" + year + "年" + month + "月" + day + "日“互联网+”申请信息统计表");
            if (StringUtils.isNotBlank(startTime)) {
                startTimeStr = startTime.split("-");
                cell.setCellValue("各分中心" + startTimeStr[0] + "年" + startTimeStr[1] + "月" + startTimeStr[2] + "日至" + year + "年" + month + "月" + day + "日“互联网+”申请信息统计表");
            }
            if (StringUtils.isNotBlank(endTime)) {
                endTimeStr = endTime.split("-");
                cell.setCellValue("各分中心截至" + endTimeStr[0] + "年" + endTimeStr[1] + "月" + endTimeStr[2] + "日“互联网+”申请信息统计表");
            }
            if (StringUtils.isNotBlank(startTime) && StringUtils.isNotBlank(endTime)) {
                cell.setCellValue("各分中心" + startTimeStr[0] + "年" + startTimeStr[1] + "月" + startTimeStr[2] + "日至" + endTimeStr[0] + "年" + endTimeStr[1] + "月" + endTimeStr[2] + "日“互联网+”申请信息统计表");
            }
            // The title merge spans columns 0 to djzxList.size()+2. Example: four regions give
            // styled cells 0 to 5 and a merge over columns 0 to 6.
            CellRangeAddress region = new CellRangeAddress(0, 0, 0, djzxList.size() + 2);
            // Merged region 0 of the template is removed before the new, wider title region is
            // added, so the two regions cannot overlap.
            sheet.removeMergedRegion(0);
            sheet.addMergedRegion(region);
            // RegionUtil applies the thin border to the cells along each edge of the merged title
            // area.
            RegionUtil.setBorderLeft(BorderStyle.THIN, region, sheet);
            RegionUtil.setBorderTop(BorderStyle.THIN, region, sheet);
            RegionUtil.setBorderRight(BorderStyle.THIN, region, sheet);
            RegionUtil.setBorderBottom(BorderStyle.THIN, region, sheet);
        }
    }

    public void fileApplstatisHeader(List<HeaderNode> nodes, HashMap hashMap, List<LinkedHashMap<String, Object>> configList) {
        // dateSize is the last column of the title: one name column, three columns for each config
        // entry and three for the subtotal, plus one. Example: two config entries give (2+1)*3+1 =
        // 10.
        int dateSize = (configList.size() + 1) * 3 + 1;
        // The start date is read from qssj here; when both dates are blank the title ends at
        // today's date.
        String startTime = MapUtils.getString(hashMap, "qssj", "");
        String endTime = MapUtils.getString(hashMap, "jssj", "");
        Calendar rightNow = Calendar.getInstance();
        Integer year = rightNow.get(Calendar.YEAR);
        Integer month = rightNow.get(Calendar.MONTH) + 1;
        Integer day = rightNow.get(Calendar.DAY_OF_MONTH);
        HeaderNode headerNode1 = new HeaderNode();
        // The same overwrite order as the std header applies: later conditions replace the title
        // set by earlier ones.
        headerNode1.setName("各分中心截至" + year + "年" + month + "月" + day + "日“互联网+”统计表");
        String[] startTimeStr = new String[3];
        String[] endTimeStr = new String[3];
        if (StringUtils.isNotBlank(startTime)) {
            startTimeStr = startTime.split("-");
            headerNode1.setName("各分中心" + startTimeStr[0] + "年" + startTimeStr[1] + "月" + startTimeStr[2] + "日至" + year + "年" + month + "月" + day + "日“互联网+”统计表");
        }
        if (StringUtils.isNotBlank(endTime)) {
            endTimeStr = endTime.split("-");
            headerNode1.setName("各分中心截至" + endTimeStr[0] + "年" + endTimeStr[1] + "月" + endTimeStr[2] + "日“互联网+”统计表");
        }
        if (StringUtils.isNotBlank(startTime) && StringUtils.isNotBlank(endTime)) {
            headerNode1.setName("各分中心" + startTimeStr[0] + "年" + startTimeStr[1] + "月" + startTimeStr[2] + "日至" + endTimeStr[0] + "年" + endTimeStr[1] + "月" + endTimeStr[2] + "日“互联网+”统计表");
        }
        headerNode1.setFirstRow(0);
        headerNode1.setLastRow(0);
        headerNode1.setFirstCol(0);
        headerNode1.setLastCol(dateSize);
        nodes.add(headerNode1);

        // The name column spans header rows 1 and 2 in column 0.
        HeaderNode headerNode2 = new HeaderNode();
        headerNode2.setName("分中心名称");
        headerNode2.setFirstRow(1);
        headerNode2.setLastRow(2);
        headerNode2.setFirstCol(0);
        headerNode2.setLastCol(0);
        nodes.add(headerNode2);
        // fiirstCol and lastCol bound the current three-column group, starting at columns 1 to 3.
        int fiirstCol = 1;
        int lastCol = 3;
        // Each config entry adds a row-1 title over its three columns and row-2 labels 申请量, 通过量
        // and 驳回量 in that order, which is the order in which fillApplstatisData writes applyCount,
        // accessCount and rejectCount.
        for (Map config : configList) {
            HeaderNode headerNode = new HeaderNode();
            String name = MapUtils.getString(config, "name", "");
            headerNode.setName(name);
            headerNode.setFirstRow(1);
            headerNode.setLastRow(1);
            headerNode.setFirstCol(fiirstCol);
            headerNode.setLastCol(lastCol);
            nodes.add(headerNode);

            HeaderNode headerNodeAppl = new HeaderNode();
            headerNodeAppl.setName("申请量");
            headerNodeAppl.setFirstRow(2);
            headerNodeAppl.setLastRow(2);
            headerNodeAppl.setFirstCol(fiirstCol);
            headerNodeAppl.setLastCol(fiirstCol);
            nodes.add(headerNodeAppl);

            HeaderNode headerNodeAccess = new HeaderNode();
            headerNodeAccess.setName("通过量");
            headerNodeAccess.setFirstRow(2);
            headerNodeAccess.setLastRow(2);
            headerNodeAccess.setFirstCol(fiirstCol + 1);
            headerNodeAccess.setLastCol(fiirstCol + 1);
            nodes.add(headerNodeAccess);

            HeaderNode headerNodeReject = new HeaderNode();
            headerNodeReject.setName("驳回量");
            headerNodeReject.setFirstRow(2);
            headerNodeReject.setLastRow(2);
            headerNodeReject.setFirstCol(fiirstCol + 2);
            headerNodeReject.setLastCol(fiirstCol + 2);
            nodes.add(headerNodeReject);

            // Moves to the next group. Example: with two entries the groups sit at columns 1 to 3
            // and 4 to 6, and the subtotal group lands at 7 to 9.
            fiirstCol = fiirstCol + 3;
            lastCol = lastCol + 3;
        }
        // The subtotal group uses the column position left after the loop, matching the *_hj
        // values that fillApplstatisData writes last.
        HeaderNode headerNode3 = new HeaderNode();
        headerNode3.setName("小计");
        headerNode3.setFirstRow(1);
        headerNode3.setLastRow(1);
        headerNode3.setFirstCol(fiirstCol);
        headerNode3.setLastCol(lastCol);
        nodes.add(headerNode3);

        HeaderNode headerNodeAppl = new HeaderNode();
        headerNodeAppl.setName("申请量");
        headerNodeAppl.setFirstRow(2);
        headerNodeAppl.setLastRow(2);
        headerNodeAppl.setFirstCol(fiirstCol);
        headerNodeAppl.setLastCol(fiirstCol);
        nodes.add(headerNodeAppl);

        HeaderNode headerNodeAccess = new HeaderNode();
        headerNodeAccess.setName("通过量");
        headerNodeAccess.setFirstRow(2);
        headerNodeAccess.setLastRow(2);
        headerNodeAccess.setFirstCol(fiirstCol + 1);
        headerNodeAccess.setLastCol(fiirstCol + 1);
        nodes.add(headerNodeAccess);

        HeaderNode headerNodeReject = new HeaderNode();
        headerNodeReject.setName("驳回量");
        headerNodeReject.setFirstRow(2);
        headerNodeReject.setLastRow(2);
        headerNodeReject.setFirstCol(fiirstCol + 2);
        headerNodeReject.setLastCol(fiirstCol + 2);
        nodes.add(headerNodeReject);
    }

    public void fillApplstatisDataStd(XSSFWorkbook wb, Map applstatisMap) {
        // Queries the region list again and builds the column names the same way as
        // exportApplstatisExcelStd: blank DJZXMC values are skipped and 合计 is appended as the last
        // column.
        List<Map> djzxList = applyStaticsDao.getDjzxByMap();
        if (null != wb && MapUtils.isNotEmpty(applstatisMap) && CollectionUtils.isNotEmpty(djzxList)) {
            List<String> djzxMclist = Lists.newArrayList();
            for (Map map : djzxList) {
                if (StringUtils.isBlank(MapUtils.getString(map, "DJZXMC"))) {
                    continue;
                }
                djzxMclist.add(MapUtils.getString(map, "DJZXMC"));
            }
            djzxMclist.add("合计");

            XSSFSheet sheet = wb.getSheetAt(0);
            XSSFFont font = wb.createFont();
            font.setBold(true);
            CellStyle style = wb.createCellStyle();
            style.setAlignment(HorizontalAlignment.CENTER);
            style.setVerticalAlignment(VerticalAlignment.CENTER);
            style.setFont(font);
            style.setBorderBottom(BorderStyle.THIN);
            style.setBorderLeft(BorderStyle.THIN);
            style.setBorderTop(BorderStyle.THIN);
            style.setBorderRight(BorderStyle.THIN);

            // The data cells share one bordered style without bold; the bold style above is used
            // for labels and region names.
            CellStyle styleData = wb.createCellStyle();
            styleData.setAlignment(HorizontalAlignment.CENTER);
            styleData.setVerticalAlignment(VerticalAlignment.CENTER);
            styleData.setBorderBottom(BorderStyle.THIN);
            styleData.setBorderLeft(BorderStyle.THIN);
            styleData.setBorderTop(BorderStyle.THIN);
            styleData.setBorderRight(BorderStyle.THIN);

            // Row 1 is taken from the template, not created, so the template must provide it;
            // region names go into columns 2 onward.
            XSSFRow rowMsxx = sheet.getRow(1);
            for (int i = 0; i < djzxMclist.size(); i++) {
                rowMsxx.createCell(i + 2);
                XSSFCell cell1 = rowMsxx.getCell(i + 2);
                cell1.setCellStyle(style);
                cell1.setCellValue(djzxMclist.get(i));
            }

            // Creates three rows per map entry from row 2 and puts a placeholder number into
            // column 0 of each; the first row of every entry is overwritten with the entry key
            // below and the other two lie under the merge. Example: two entries create rows 2 to
            // 7.
            for (int j = 2; j < applstatisMap.size() * 3 + 2; j++) {
                sheet.createRow(j);
                XSSFRow row1 = sheet.getRow(j);
                row1.createCell(0);
                XSSFCell cell1 = row1.getCell(0);
                cell1.setCellStyle(style);
                cell1.setCellValue(j);
            }

            // Each entry yields three rows in this key order, and key2Mc supplies the label
            // written in column 1.
            List<String> keys = Arrays.asList("YSTG", "YSBTG", "SLZL");
            Map<String, String> key2Mc = Maps.newHashMap();
            key2Mc.put("YSTG", "通过量");
            key2Mc.put("YSBTG", "驳回量");
            key2Mc.put("SLZL", "申请量");
            // j counts the data rows written so far and goes up once per key, so j % 3 == 0
            // exactly at the first row of each entry.
            int j = 0;
            for (Object tjxxObject : applstatisMap.entrySet()) {
                XSSFRow row = sheet.getRow(j + 2);
                // Each value is expected to be a map from YSTG, YSBTG and SLZL to a map keyed by
                // region name, including 合计; any other value type fails this cast.
                Map.Entry<String, Map<String, Map>> tjxxMapEntry = (Map.Entry<String, Map<String, Map>>) tjxxObject;
                Map<String, Map> tjxxMxMap = tjxxMapEntry.getValue();

                if (j % 3 == 0) {
                    // Column 0 of the entry's three rows is merged and shows the entry key.
                    // Example: the second entry starts with j = 3 and merges rows 5 to 7.
                    CellRangeAddress regionTemp = new CellRangeAddress(j + 2, j + 2 + 2, 0, 0);
                    XSSFCell cell = row.getCell(0);
                    cell.setCellStyle(style);
                    cell.setCellValue(tjxxMapEntry.getKey());

                    sheet.addMergedRegion(regionTemp);
                    RegionUtil.setBorderLeft(BorderStyle.THIN, regionTemp, sheet);
                    RegionUtil.setBorderTop(BorderStyle.THIN, regionTemp, sheet);
                    RegionUtil.setBorderRight(BorderStyle.THIN, regionTemp, sheet);
                    RegionUtil.setBorderBottom(BorderStyle.THIN, regionTemp, sheet);
                }

                for (String key : keys) {
                    Map djzxMap = tjxxMxMap.get(key);
                    row = sheet.getRow(j + 2);
                    row.createCell(1);
                    XSSFCell cell1 = row.getCell(1);
                    cell1.setCellValue(key2Mc.get(key));
                    cell1.setCellStyle(styleData);
                    for (int col = 0; col < djzxMclist.size(); col++) {
                        row.createCell(col + 2);
                        cell1 = row.getCell(col + 2);
                        // A missing inner map or region key yields null, which POI stores as a
                        // blank cell.
                        cell1.setCellValue(MapUtils.getString(djzxMap, djzxMclist.get(col)));
                        cell1.setCellStyle(styleData);
                    }
                    j++;
                }
            }
        }
    }

    public void fillApplstatisData(XSSFWorkbook wb, XSSFRow row, Map applstatis, List<LinkedHashMap<String, Object>> configList) {
        if (row != null && applstatis != null) {
            String djzx = MapUtils.getString(applstatis, "DJZXMC", "");
            // The array length mirrors the header: the name, three values per config entry and
            // three subtotal values. Example with config ids p and q: DJZXMC, applyCount_p,
            // accessCount_p, rejectCount_p, applyCount_q, accessCount_q, rejectCount_q,
            // applyCount_hj, accessCount_hj, rejectCount_hj.
            String[] cellArray = new String[(configList.size() + 1) * 3 + 1];
            cellArray[0] = djzx;
            int n = 1;
            for (Map config : configList) {
                // Keys are built from the config's id value; a missing key yields an empty string
                // instead of null.
                cellArray[n] = MapUtils.getString(applstatis, "applyCount_" + config.get("id"), "");
                cellArray[n + 1] = MapUtils.getString(applstatis, "accessCount_" + config.get("id"), "");
                cellArray[n + 2] = MapUtils.getString(applstatis, "rejectCount_" + config.get("id"), "");
                n = n + 3;
            }
            cellArray[n] = MapUtils.getString(applstatis, "applyCount_hj", "");
            cellArray[n + 1] = MapUtils.getString(applstatis, "accessCount_hj", "");
            cellArray[n + 2] = MapUtils.getString(applstatis, "rejectCount_hj", "");
            // PoiUtil.initData writes the finished array into the row supplied by the caller.
            PoiUtil.initData(cellArray, row, wb);
        } else {
            logger.info("row或申请情况统计为空");
        }
    }

    @Override
    public void exportApplySisDetailExcel(List<ApplySisDetailModel> applySisDetailList, HashMap hashMap) {

        // Detail export with a date-range title in row 0 and records from row 2; row 1 is left as
        // the template has it.
        String modelPath = yyxxServiceImpl.getWebAppPath() + "/model/applysisdetail.xlsx";
        File file = new File(modelPath);
        if (file.exists() && CollectionUtils.isNotEmpty(applySisDetailList)) {

            InputStream is = null;
            XSSFWorkbook wb = null;
            OutputStream outputStream = null;
            try {
                // Reads qssj and jssj; each non-blank value must split on '-' into at least three
                // parts.
                String qssj = MapUtils.getString(hashMap, "qssj","");

                String jssj = MapUtils.getString(hashMap, "jssj","");
                Calendar now = Calendar.getInstance();
                Integer year = now.get(Calendar.YEAR);
                Integer month = now.get(Calendar.MONTH) + 1;
                Integer day = now.get(Calendar.DAY_OF_MONTH);
                String[] qssjArray = new String[3];
                String[] jssjArray = new String[3];
                is = new FileInputStream(file);
                wb = new XSSFWorkbook(is);
                XSSFSheet sheet = wb.getSheetAt(0);
                XSSFRow rowT = sheet.getRow(0);    //标题行设置值
                // Row 0 must already exist in the template, because getRow does not create it.
                rowT.createCell(0);
                XSSFCell cell = rowT.getCell(0);

                CellStyle style = wb.createCellStyle();
                style.setAlignment(HorizontalAlignment.CENTER);
                style.setVerticalAlignment(VerticalAlignment.CENTER);
                cell.setCellStyle(style);
                // The title is chosen by overwriting in the order up to today, start to today, up
                // to end, start to end.
                cell.setCellValue("各分中心截至" + year + "年" + month + "月" + day + "日“互联网+”明细表");
                if (StringUtils.isNotBlank(qssj)) {
                    qssjArray = qssj.split("-");
                    cell.setCellValue("各分中心" + qssjArray[0] + "年" + qssjArray[1] + "月" + qssjArray[2] + "日至" + year + "年" + month +"月" + day + "日“互联网+”明细表");
                }
                if (StringUtils.isNotBlank(jssj)) {
                    jssjArray = jssj.split("-");
                    cell.setCellValue("各分中心截至"+jssjArray[0]+"年"+jssjArray[1]+"月"+jssjArray[2]+"日“互联网+”明细表");
                }
                if (StringUtils.isNotBlank(qssj) && StringUtils.isNotBlank(jssj)) {
                    cell.setCellValue("各分中心" + qssjArray[0] + "年" + qssjArray[1] + "月" + qssjArray[2] + "日至" + jssjArray[0] + "年" + jssjArray[1]+"月" + jssjArray[2] + "日“互联网+”明细表");
                }
                //数据
                for (int i = 2; i <= applySisDetailList.size() +1; i++) {
                    // Record k is written to row k+2 and fileApplySisDetailData prints i-1 as the
                    // serial, so numbering starts at 1. Example: three records fill rows 2 to 4,
                    // numbered 1 to 3.
                    sheet.createRow(i);
                    XSSFRow row = sheet.getRow(i);
                    fileApplySisDetailData(wb, i, row, applySisDetailList.get(i-2));
                }

                String fileName = DateUtils.formatTime(new Date(), DateUtils.DATETIME_FORMAT);
                ServletRequestAttributes requestAttributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
                HttpServletResponse response = requestAttributes.getResponse();
                try {
                    response.setContentType("application/vnd.ms-excel");
                    response.setHeader("Location", fileName + ".xlsx");
                    response.setHeader("Content-Disposition", "attachment; filename=" + fileName + ".xlsx");
                    outputStream = response.getOutputStream();
                    wb.write(outputStream);
                } catch (Exception e) {
                    throw new AppException(e, 2001);
                }
            } catch (Exception e) {
                logger.error(e);

            } finally {
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (Exception e1) {
                    logger.error(e1);
                }
                try {
                    if (wb != null) {
                        wb.close();
                    }
                } catch (Exception e1) {
                    logger.error(e1);
                }
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (Exception e2) {
                    logger.error(e2);
                }

            }

        } else {
            logger.error("模板不存在或没有数据");
        }

    }


    @Override
    public void exportApplySisDetailExcelStd(List<ApplySisDetailModel> applySisDetailList, HashMap hashMap) {

        // Same as exportApplySisDetailExcel, but with the std template, a bold title, the kssj
        // start key and a phone column decrypted in fileApplySisDetailDataStd.
        String modelPath = yyxxServiceImpl.getWebAppPath() + "/model/applysisdetail_std.xlsx";
        File file = new File(modelPath);
        if (file.exists() && CollectionUtils.isNotEmpty(applySisDetailList)) {

            InputStream is = null;
            XSSFWorkbook wb = null;
            OutputStream outputStream = null;
            try {
                String qssj = MapUtils.getString(hashMap, "kssj","");

                String jssj = MapUtils.getString(hashMap, "jssj","");
                Calendar now = Calendar.getInstance();
                Integer year = now.get(Calendar.YEAR);
                Integer month = now.get(Calendar.MONTH) + 1;
                Integer day = now.get(Calendar.DAY_OF_MONTH);
                String[] qssjArray = new String[3];
                String[] jssjArray = new String[3];
                is = new FileInputStream(file);
                wb = new XSSFWorkbook(is);
                XSSFSheet sheet = wb.getSheetAt(0);
                XSSFRow rowT = sheet.getRow(0);    //标题行设置值
                rowT.createCell(0);
                XSSFCell cell = rowT.getCell(0);

                CellStyle style = wb.createCellStyle();
                style.setAlignment(HorizontalAlignment.CENTER);
                style.setVerticalAlignment(VerticalAlignment.CENTER);
                XSSFFont font = wb.createFont();
                font.setBold(true);
                style.setFont(font);
                cell.setCellStyle(style);
                cell.setCellValue("各分中心截至" + year + "年" + month + "月" + day + "日“互联网+”明细表");
                if (StringUtils.isNotBlank(qssj)) {
                    qssjArray = qssj.split("-");
                    cell.setCellValue("各分中心" + qssjArray[0] + "年" + qssjArray[1] + "月" + qssjArray[2] + "日至" + year + "年" + month +"月" + day + "日“互联网+”明细表");
                }
                if (StringUtils.isNotBlank(jssj)) {
                    jssjArray = jssj.split("-");
                    cell.setCellValue("各分中心截至"+jssjArray[0]+"年"+jssjArray[1]+"月"+jssjArray[2]+"日“互联网+”明细表");
                }
                if (StringUtils.isNotBlank(qssj) && StringUtils.isNotBlank(jssj)) {
                    cell.setCellValue("各分中心" + qssjArray[0] + "年" + qssjArray[1] + "月" + qssjArray[2] + "日至" + jssjArray[0] + "年" + jssjArray[1]+"月" + jssjArray[2] + "日“互联网+”明细表");
                }
                //数据
                for (int i = 2; i <= applySisDetailList.size() +1; i++) {
                    sheet.createRow(i);
                    XSSFRow row = sheet.getRow(i);
                    fileApplySisDetailDataStd(wb, i, row, applySisDetailList.get(i-2));
                }

                String fileName = DateUtils.formatTime(new Date(), DateUtils.DATETIME_FORMAT);
                ServletRequestAttributes requestAttributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
                HttpServletResponse response = requestAttributes.getResponse();
                try {
                    response.setContentType("application/vnd.ms-excel");
                    response.setHeader("Location", fileName + ".xlsx");
                    response.setHeader("Content-Disposition", "attachment; filename=" + fileName + ".xlsx");
                    outputStream = response.getOutputStream();
                    wb.write(outputStream);
                } catch (Exception e) {
                    throw new AppException(e, 2001);
                }
            } catch (Exception e) {
                logger.error(e);

            } finally {
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (Exception e1) {
                    logger.error(e1);
                }
                try {
                    if (wb != null) {
                        wb.close();
                    }
                } catch (Exception e1) {
                    logger.error(e1);
                }
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (Exception e2) {
                    logger.error(e2);
                }

            }

        } else {
            logger.error("模板不存在或没有数据");
        }

    }


    @Override
    public Map getDyxxTj(List<String> qlrmcList, String cxkssj, String cxjssj) {
        // Returns a map whose code is 0000 with a data list on success, 0056 when the reply is not
        // JSON, and 0005 when the reply has no head or a different returncode.
        Map resultMap = new HashMap();
        // The request body has an empty head and a data part carrying qlrmcList, cxkssj and
        // cxjssj.
        Map params = new HashMap();
        //前置机入参头部信息
        params.put("head", new HashMap<String,String>());
        //前置机入参业务参数部分
        Map bizParams = new HashMap<String,String>();
        bizParams.put("qlrmcList", qlrmcList);
        bizParams.put("cxkssj", cxkssj);
        bizParams.put("cxjssj", cxjssj);
        params.put("data", bizParams);

        String result = "";
        //标识是否是测试环境
        if (StringUtils.equals("true", AppConfig.getProperty("whole.test.data"))) {
            // When whole.test.data is true, this fixed reply with two data rows is used in place
            // of the remote call.
            result = "{\n" +
                    "  \"head\": {\n" +
                    "    \"returncode\": \"0000\",\n" +
                    "    \"msg\": \"\",\n" +
                    "    \"total\": 0,\n" +
                    "    \"records\": 0,\n" +
                    "    \"page\": 1,\n" +
                    "    \"pageSize\": 10000\n" +
                    "  },\n" +
                    "  \"data\": [\n" +
                    "    {\n" +
                    "      \"qlrmc\": \"xx银行\",\n" +
                    "      \"dyzjs\": \"5\",\n" +
                    "      \"zje\": \"123.78\"\n" +
                    "    },\n" +
                    "    {\n" +
                    "      \"qlrmc\": \"xx银行\",\n" +
                    "      \"dyzjs\": \"8\",\n" +
                    "      \"zje\": \"103.12\"\n" +
                    "    }\n" +
                    "  ]\n" +
                    "}";
        } else {
            // The URL comes from the public.query.txDyaqxxForBank property after placeholder
            // resolution, and the same key is passed to httpClientPost.
            String url = AppConfig.getPlaceholderValue(AppConfig.getProperty("public.query.txDyaqxxForBank"));
            result = publicModelService.httpClientPost(JSON.toJSONString(params), null, url, "public.query.txDyaqxxForBank", null);
        }

        // A reply that is not JSON is reported as 0056 without any further parsing.
        if (!PublicUtil.isJson(result)) {
            resultMap.put("code","0056");
            return resultMap;
        }

        JSONObject resultJsonObj = JSON.parseObject(result);
        // Success requires head.returncode to equal 0000; data is then copied into a list of plain
        // maps.
        if (resultJsonObj != null && resultJsonObj.getJSONObject("head") != null && StringUtils.equals(resultJsonObj.getJSONObject("head").getString("returncode"), "0000")) {
            JSONArray dataJsonArray = resultJsonObj.getJSONArray("data");
            List<Map> mapList = JSON.parseArray(dataJsonArray.toJSONString(), Map.class);
            resultMap.put("code", "0000");
            resultMap.put("data", mapList);
        } else {
            logger.error("resultJsonObj为空或者returncode失败");
            resultMap.put("code", "0005");
        }

        return resultMap;
    }

    @Override
    public void exportDyxxTj(List<Map> dataMapList, String id) {
        // Unlike most exports, a missing template throws AppException instead of only logging; an
        // empty list is not checked here.
        String modelPath = yyxxServiceImpl.getWebAppPath() + "/model/dyxxTj.xlsx";
        File file = new File(modelPath);
        if(!file.exists()) {
            logger.error("模板不存在");
            throw new AppException("模板不存在");
        }

        XSSFWorkbook wb = null;
        FileInputStream fis = null;
        try{
            fis = new FileInputStream(file);
            wb = new XSSFWorkbook(fis);
            XSSFSheet sheet = wb.getSheetAt(0);

            // Running totals of dyzjs and zje over all rows, written to the total row afterwards.
            Double dyzjsAll =new Double(0d) ;
            Double zjeAll = new Double(0d);
            CellStyle cellStyleCenter = wb.createCellStyle();
            cellStyleCenter.setAlignment(HorizontalAlignment.CENTER);
            CellStyle cellStyleLeft = wb.createCellStyle();
            cellStyleLeft.setAlignment(HorizontalAlignment.LEFT);

            for (int i=0; i<dataMapList.size();  i++ ) {
                // Data starts at row 2, and column 0 holds the numeric serial i+1.
                XSSFRow row = sheet.createRow(i+2);
                XSSFCell cellNo = row.createCell(0);
                cellNo.setCellStyle(cellStyleCenter);
                cellNo.setCellValue(i+1);

                XSSFCell cellQlrmc = row.createCell(1);
                cellQlrmc.setCellValue((String)dataMapList.get(i).get("qlrmc"));

                XSSFCell cellDyzjs = row.createCell(2);
                // Each value is cast to String, so the maps must hold strings; blank values are
                // written but count as zero in the totals.
                String dyzjs = (String)dataMapList.get(i).get("dyzjs");
                cellDyzjs.setCellValue(dyzjs);
                if (StringUtils.isNotBlank(dyzjs)){
                    // Example: dyzjs values 5 and 8 add up to 13.0. A non-numeric value throws
                    // NumberFormatException, which neither catch below handles, so it leaves the
                    // method after the finally block.
                    dyzjsAll = dyzjsAll + Double.parseDouble(dyzjs);
                }

                XSSFCell cellZje = row.createCell(3);
                String  zje = (String)dataMapList.get(i).get("zje");
                cellZje.setCellValue(zje);
                if (StringUtils.isNotBlank(zje)){
                    zjeAll = zjeAll + Double.parseDouble(zje);
                }

            }

            //合计
            XSSFRow rowZj = sheet.createRow(dataMapList.size()+2);
            XSSFCell cellZj0 = rowZj.createCell(0);
            cellZj0.setCellValue("合计");
            cellZj0.setCellStyle(cellStyleCenter);
            // Column 1 of the total row holds the number of rows, and columns 2 and 3 the numeric
            // sums.
            XSSFCell cellZj1 = rowZj.createCell(1);
            cellZj1.setCellValue(dataMapList.size());
            cellZj1.setCellStyle(cellStyleLeft);
            XSSFCell cellZj2 = rowZj.createCell(2);
            cellZj2.setCellValue(dyzjsAll);
            cellZj2.setCellStyle(cellStyleLeft);
            XSSFCell cellZj3 = rowZj.createCell(3);
            cellZj3.setCellValue(zjeAll);
            cellZj3.setCellStyle(cellStyleLeft);

            //查询日期、查询人所在的合并行
            CellRangeAddress cellRangeAddress = new CellRangeAddress(dataMapList.size()+3, dataMapList.size()+3, 0, 3);
            sheet.addMergedRegion(cellRangeAddress);

            XSSFRow row = sheet.createRow(dataMapList.size()+3);
            XSSFCell cell = row.createCell(0);
            CellStyle cellStyleRight = wb.createCellStyle();
            cellStyleRight.setAlignment(HorizontalAlignment.RIGHT);
            cell.setCellStyle(cellStyleRight);

            LocalDate date = LocalDate.now();
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy年MM月dd日");
            String dateStr = formatter.format(date);

            // The querying person's name is read from the first element, so the list must have at
            // least one entry; the date is today in yyyy年MM月dd日 form.
            String cellVelue = "查询日期：" + dateStr + " 查询人：" + dataMapList.get(0).get("sqr");
            cell.setCellValue(cellVelue);

            HttpServletResponse response = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getResponse();
            // The id argument becomes the download name.
            exportXSSFWorkbookExcel(wb,response,id);

        } catch (FileNotFoundException e) {
            logger.info("FileNotFoundException异常: " + e);
        } catch (IOException e) {
            logger.error("IOException异常: " + e);
        } finally {
            // id also labels closeAll's error log lines.
            closeAll(fis,null,wb,id);
        }

    }

    public void fileApplySisDetailData(XSSFWorkbook wb, int i, XSSFRow row, ApplySisDetailModel applySisDetail){

        if(row != null  && applySisDetail != null && i > 0){

            // i is the sheet row, which starts at 2, so i-1 numbers the records from 1; seven
            // columns are written.
            String[] cellArray = {String.valueOf(i - 1), applySisDetail.getDjzxmc(), applySisDetail.getSlbh(), applySisDetail.getCreateUser(),applySisDetail.getZl(),applySisDetail.getSfystg(),applySisDetail.getBhxx()};
            PoiUtil.initData(cellArray,row,wb);
        } else {
            logger.info("row或申请情况统计详细为空");
        }
    }


    public void fileApplySisDetailDataStd(XSSFWorkbook wb, int index, XSSFRow row, ApplySisDetailModel applySisDetail) {
        if (null != row && null != applySisDetail && index > 0) {
            String lxdh = "";
            // With a non-blank phone and a non-blank SECRET_KEY the value is decrypted with SM4 in
            // ECB mode; otherwise, including a blank phone, AESEncrypterUtil.DecryptNull is called
            // with AES_KEY.
            if(StringUtils.isNotBlank(applySisDetail.getCreateUserPhone()) && StringUtils.isNotBlank(Constants.SECRET_KEY))
            {
                lxdh = SM4Util.decryptData_ECB(applySisDetail.getCreateUserPhone());
            }
            else
            {
                lxdh = AESEncrypterUtil.DecryptNull(applySisDetail.getCreateUserPhone(), Constants.AES_KEY);
            }
            // The decrypted phone takes the column that the plain detail export uses for getZl.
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
        // Records fill rows 1..n and the template header stays in row 0.
        String modelPath = yyxxServiceImpl.getWebAppPath() + "/model/tj/tjjfxxtz.xlsx";
        File file = new File(modelPath);
        if (file.exists() && CollectionUtils.isNotEmpty(tjJfxxTzList)) {
            InputStream is = null;
            XSSFWorkbook wb = null;
            try {
                is = new FileInputStream(file);
                //根据项目模板创建项目excelworkbook
                wb = new XSSFWorkbook(is);
                //从项目模板第一个sheet开始
                XSSFSheet sheet = wb.getSheetAt(0);
                for (int index = 1; index <= tjJfxxTzList.size(); index++) {
                    //sheet.createRow(index)是创建excel行的方法,row.createCell(cellnum)是创建列的方法
                    sheet.createRow(index);
                    XSSFRow row1 = sheet.getRow(index);
                    fillTjJfxxTzData(wb, index, row1, tjJfxxTzList.get(index - 1));
                }
                String timeStr = DateUtils.formatTime(new Date(), DateUtils.DATETIME_FORMAT);
                HttpServletResponse response = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getResponse();
                try {
                    exportXSSFWorkbookExcel(wb, response, timeStr);
                } catch (Exception e) {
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

    public void fillTjJfxxTzData(XSSFWorkbook wb, int index, XSSFRow row, TjJfxxTz tjJfxxTz) {
        if (null != row && null != tjJfxxTz && index > 0) {
            XSSFCell cell = null;
            // Ten columns starting with the serial number.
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
        // Template tzbjystj; rows 1..n take the maps in list order.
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
                for (int index = 1; index <= hashMapList.size(); index++) {
                    //sheet.createRow(index)是创建excel行的方法,row.createCell(cellnum)是创建列的方法
                    sheet.createRow(index);
                    XSSFRow row1 = sheet.getRow(index);
                    // Each element's static type is HashMap, so this call resolves to the HashMap
                    // overload of fillDjdelcxData, not the ApplyDelCountModel one.
                    fillDjdelcxData(wb, index, row1, hashMapList.get(index - 1));
                }
                String timeStr = DateUtils.formatTime(new Date(), DateUtils.DATETIME_FORMAT);
                HttpServletResponse response = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getResponse();
                try {
                    response.setContentType("application/vnd.ms-excel");
                    response.setHeader("Location", timeStr + ".xlsx");
                    response.setHeader("Content-Disposition", "attachment; filename=" + timeStr + ".xlsx");
                    outputStream = response.getOutputStream();
                    wb.write(outputStream);
                } catch (Exception e) {
                    throw new AppException(e, 2001);
                }
            } catch (Exception e) {
                logger.error(e);
            } finally {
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

    public void fillDjdelcxData(XSSFWorkbook wb, int index, XSSFRow row, HashMap hashMap) {
        if (null != row && null != hashMap && index > 0) {
            XSSFCell cell = null;
            // Six columns without a serial number, read from lower-case map keys.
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
        // Code 320800 selects the ha template and layout, with fourteen columns from row 2 and no
        // summary row; other codes use a summary in row 1 and ten columns from row 3.
        if(StringUtils.equals(Constants.register_dwdm, "320800")) {
            modelPath = getWebAppPath() + File.separator + "model" + File.separator + "tj" + File.separator + "haDydjxxcxtj.xlsx";
        }else {
            modelPath = getWebAppPath() + File.separator + "model" + File.separator + "tj" + File.separator + "dydjxxcxtj.xlsx";
        }
        File file = new File(modelPath);
        // Only the template is checked; an empty list still downloads the template with its
        // summary row filled.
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
                // queryMap must be a mutable, non-null map and the list must be non-null, since
                // size() is called before the emptiness check.
                queryMap.put("count", tjDydjxxcxCzList.size());
                if(StringUtils.equals(Constants.register_dwdm, "320800")) {
                    if (CollectionUtils.isNotEmpty(tjDydjxxcxCzList)) {
                        for (int i = 0; i < tjDydjxxcxCzList.size(); i++) {
                            int index = 2 + i;
                            //sheet.createRow(index)是创建excel行的方法,row.createCell(cellnum)是创建列的方法
                            XSSFRow row = sheet.getRow(index);
                            if (null == row)
                                row = sheet.createRow(index);
                            // i + 1 is passed as the serial number, independent of the sheet row.
                            haFillDydjxxcxTjData(wb, i + 1, row, tjDydjxxcxCzList.get(i), dataStyle);
                        }
                    }
                }else {
                    // In the general layout row 1 is recreated blank before the summary is written
                    // into it.
                    sheet.createRow(1);
                    XSSFRow row2 = sheet.getRow(1);
                    fillDydjxxcxTjHjData(wb, 1, row2,queryMap,style);
                    if (CollectionUtils.isNotEmpty(tjDydjxxcxCzList)) {
                        for (int i = 0; i < tjDydjxxcxCzList.size(); i++) {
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

    private void fillDydjxxcxTjHjData(XSSFWorkbook wb, int index, XSSFRow row, Map queryMap, CellStyle style) {
        if (null != row && index > 0) {
            // Nine cells: the total in column 0, the time range in column 8, and blank strings in
            // between so every cell gets the left-aligned style. The text is built from bjsl,
            // sqksrq and sqjsrq.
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

    private void fillDydjxxcxTjData(XSSFWorkbook wb, int index, XSSFRow row, TjDydjxxcxCz tjDydjxxcxCz, CellStyle style) {
        if (null != row && null != tjDydjxxcxCz && index > 0) {
            XSSFCell cell = null;
            // Ten columns in the dydjxxcxtj template order, starting with the serial number.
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

    private void haFillDydjxxcxTjData(XSSFWorkbook wb, int index, XSSFRow row, TjDydjxxcxCz tjDydjxxcxCz, CellStyle style) {
        if (null != row && null != tjDydjxxcxCz && index > 0) {
            XSSFCell cell = null;
            // Fourteen columns for the ha template; getJfzt equal to 1 shows 已缴费 and any other
            // value 未缴费, and getQszt is translated by convertQszt.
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
     * Maps 0, 1 and 2 to 临时, 现势 and 注销; any other value, including null, becomes an empty string.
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
        // The template is required but the list is not; an empty list downloads the unfilled
        // template. Records fill rows 2 onward, with serials from 1.
        String modelPath = getWebAppPath() + File.separator + "model" + File.separator + "tj" + File.separator + "mytax.xlsx";
        File file = new File(modelPath);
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

    private void fillSqxxJftzData(XSSFWorkbook wb, int index, XSSFRow row, TjSqxxJfTz tjSqxxJfTz) {
        if (null != row && null != tjSqxxJfTz && index > 0) {
            XSSFCell cell = null;
            // Seven columns starting with the serial number.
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

    @Override
    public void exportDycxtjxx(List<JSONObject> list) {
        // QLRMC, YWRMC and YWRZJH for all rows are loaded in one bankDyService call and matched
        // back to each row by PROID.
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
                    // Only non-blank PROID values go into the proids list used by the query.
                    for (int j = 0; j < list.size(); j++) {
                        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(list.get(j).get("PROID")))) {
                            arrayList.add(list.get(j).get("PROID"));
                        }
                    }
                    hashMap.put("proids", arrayList);
                    List<HashMap> qlrxxList = new ArrayList<>();
                    qlrxxList = bankDyService.getQlrAndYwrList(PublicUtil.filterPageMap(hashMap));
                    for (int i = 0; i < list.size(); i++) {
                        int index = i + 1;
                        sheet.createRow(index);
                        XSSFRow row1 = sheet.getRow(index);
                        HashMap qlrMap = null;
                        String proid = CommonUtil.formatEmptyValue(list.get(i).get("PROID"));
                        List<HashMap> filtList = new ArrayList<>();
                        if (StringUtils.isNotBlank(proid)) {
                            // The whole result list is scanned for every row, so the cost grows
                            // with the number of rows times the result size; the first match is
                            // used and later ones for the same PROID are ignored.
                            filtList = qlrxxList.stream().filter(qlrxx -> StringUtils.equals(CommonUtil.formatEmptyValue(qlrxx.get("PROID")), proid)).collect(Collectors.toList());
                        }
                        // Without a PROID or a match, qlrMap stays null and the three party
                        // columns are written empty.
                        if (CollectionUtils.isNotEmpty(filtList)) {
                            qlrMap = filtList.get(0);
                        }
                        filldyxxData(wb, i + 1, row1, list.get(i), qlrMap);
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
                logger.error("exportDycxtjxx ", e);
            } finally {
                closeAll(is, null, wb, "exportDycxtjxx");
            }
        } else {
            logger.error("模板不存在或没有数据" + modelPath);
        }
    }

    private void filldyxxData(XSSFWorkbook wb, int index, XSSFRow row, JSONObject val, HashMap hashMap) {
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
            // Eleven columns: the party values come from the matched map and the rest from the
            // row's own JSON.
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
        // Each recognised key replaces list and type and appends its template name to modelPath,
        // so data is expected to carry exactly one of the six keys; with none of them, modelPath
        // remains the bankPushInfo folder.
        List<Map> list = new ArrayList<>();
        String modelPath = getWebAppPath() + File.separator+"model" + File.separator +"bankPushInfo";
        String type = "";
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
                // An empty list still downloads the bare template.
                if(CollectionUtils.isNotEmpty(list)){
                    for (int i = 0; i < list.size(); i++) {
                        int index = i + 1;
                        sheet.createRow(index);
                        XSSFRow row1 = sheet.getRow(index);
                        // type decides the column layout in fillBankPushInfo.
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

    private void fillBankPushInfo(XSSFWorkbook wb, int index, XSSFRow row, Map val,String type) {
        if (row != null && val != null && index > 0) {
            String[] cellArray = new String[]{};
            String qxdm = CommonUtil.formatEmptyValue(val.get("qxdm"));
            String qxmc = "";
            // qxdm is turned into a name through the XZQH dictionary; a blank code leaves that
            // column empty.
            if(StringUtils.isNotBlank(qxdm)){
                qxmc = zdService.getRedisUtilsDictMcByDm("XZQH",qxdm);
            }
            String indexStr = String.valueOf(index);
            // dydqxx and thdyxx both have nine columns and differ only in the seventh, which holds
            // dqrq or thdjrq.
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
                // The period is shown only when both dates are present, joined by 至; otherwise
                // that cell is empty.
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
            // yydjxx, cqdjxx and jzqdjxx share the same eight-column layout.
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

            // An unrecognised type leaves cellArray empty, so the row gets no cells.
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
        // Summary in row 1, records from row 3 with serials from 1; row 2 is left as the template
        // has it.
        String modelPath = getWebAppPath() + File.separator+"model" + File.separator + "tj" + File.separator + "grdyqdjtj.xlsx";
        File file = new File(modelPath);
        if (file.exists()) {
            InputStream is = null;
            XSSFWorkbook wb = null;
            try {
                is = new FileInputStream(file);
                wb = new XSSFWorkbook(is);
                XSSFSheet sheet = wb.getSheetAt(0);
                sheet.createRow(1);
                XSSFRow rowTwo = sheet.getRow(1);
                // queryMap must be mutable and sqxxList non-null, because count is stored from
                // size() before the summary row is written.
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


    private void fillGrdyqdjTjHjData(XSSFWorkbook wb, int index, XSSFRow row, Map queryMap) {
        if (row != null && index > 0) {
            // Seven cells: the total from bjsl, five blanks, then the startTime ~ endTime range in
            // the last cell.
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

    private void fillGrdyqdjTjData(XSSFWorkbook wb, int index, XSSFRow row, Map sqxx) {
        if (row != null && sqxx != null && index > 0) {
            // Seven columns read from lower-case map keys, starting with the serial number.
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
                CellStyle style = wb.createCellStyle();
                style.setAlignment(HorizontalAlignment.LEFT);
                style.setVerticalAlignment(VerticalAlignment.CENTER);
                CellStyle dataStyle = wb.createCellStyle();
                dataStyle.setVerticalAlignment(VerticalAlignment.CENTER);
                dataStyle.setAlignment(HorizontalAlignment.CENTER);
                // Row 1 is reused when the template has it, so its formatting survives.
                XSSFRow rowTwo = sheet.getRow(1);
                if (rowTwo == null) {
                    rowTwo = sheet.createRow(1);
                }
                queryMap.put("count",bankDjxxcxCzList.size());
                // The summary reads total, sqksrq and sqjsrq from queryMap.
                fillBankDjfxxTjHjData(wb,1, rowTwo,queryMap,style);
                if (CollectionUtils.isNotEmpty(bankDjxxcxCzList)) {
                    for (int i = 0; i < bankDjxxcxCzList.size(); i++) {
                        int index = i + 3;
                        XSSFRow row = sheet.getRow(index);
                        if(row==null){
                            row = sheet.createRow(index);
                        }
                        // Data rows start at 3; existing template rows are reused and all cells
                        // share dataStyle.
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


    /**
     * @param wb     XSSFWorkbook
     * @param index  int 序号
     * @param row    row行对象
     * @param sqxx   map 银行登记费查询信息
     * @param style  单元格样式
     */
    private void fillBankDjfxxTjData(XSSFWorkbook wb, int index, XSSFRow row, Map sqxx, CellStyle style) {
        if (row != null && sqxx != null && index > 0) {
            String[] cellArray = new String[]{
                    String.valueOf(index),//序号
                    CommonUtil.formatEmptyValue(sqxx.get("qxmc")),//区县
                    CommonUtil.formatEmptyValue(sqxx.get("nwslbh")),//内网受理编号
                    CommonUtil.formatEmptyValue(sqxx.get("djf")),//登记费
                    CommonUtil.formatEmptyValue(sqxx.get("sfztmc")),//收费状态
                    CommonUtil.formatEmptyValue(sqxx.get("dyfsmc")),//抵押方式
                    CommonUtil.formatEmptyValue(sqxx.get("dyrmc")),//抵押人名称
                    CommonUtil.formatEmptyValue(sqxx.get("zl")),//坐落
                    CommonUtil.formatEmptyValue(sqxx.get("dyqrmc")),//抵押权人名称
                    CommonUtil.formatEmptyValue(sqxx.get("slrmc"))//受理人名称
            };
            for (int i = 0; i < cellArray.length; i++) {
                XSSFCell cell = row.getCell(i);
                if (cell == null) {
                    cell = row.createCell(i);
                }
                cell.setCellStyle(style);
                cell.setCellValue(CommonUtil.formatEmptyValue(cellArray[i]));
            }
        } else {
            logger.error("fillBankDjfxxTjData,row或银行登记费查询信息为空");
        }
    }

    /**
     * 填充银行汇总信息
     *
     * @param wb
     * @param index
     * @param row
     * @param queryMap
     * @param style
     */
    private void fillBankDjfxxTjHjData(XSSFWorkbook wb, int index, XSSFRow row, Map queryMap, CellStyle style) {

        if (row != null && index > 0) {
            // Ten cells so that the time range sits in column 9, above the last data column.
            String[] cellArray = new String[]{
                    "总件数：" + CommonUtil.formatEmptyValue(queryMap.get("total")),
                    "", "", "", "", "", "", "",
                    "", "统计时间：" + CommonUtil.formatEmptyValue(queryMap.get("sqksrq")) + " ~ " + CommonUtil.formatEmptyValue(queryMap.get("sqjsrq"))
            };
            for (int i = 0; i < cellArray.length; i++) {
                XSSFCell cell = row.getCell(i);
                if (cell == null) {
                    cell = row.createCell(i);
                }
                cell.setCellStyle(style);
                cell.setCellValue(CommonUtil.formatEmptyValue(cellArray[i]));
            }
        } else {
            LOGGER.info("fillBankDjfxxTjHjData设置第二行为空");
        }

    }


    @Override
    public void exportPostLoanTjExcel(List<Map> sqxxList, Map queryMap) {
        // Summary in row 1, records from row 3; an empty list still downloads the template with
        // its summary row.
        String modelPath = getWebAppPath() + File.separator + "model" + File.separator + "tj" + File.separator + "postloantj.xlsx";
        File file = new File(modelPath);
        if (file.exists()) {
            InputStream is = null;
            XSSFWorkbook wb = null;
            try {
                is = new FileInputStream(file);
                wb = new XSSFWorkbook(is);
                XSSFSheet sheet = wb.getSheetAt(0);

                sheet.createRow(1);
                XSSFRow rowTwo = sheet.getRow(1);

                queryMap.put("count", sqxxList.size());
                fillPostloanTjHjData(wb, 1, rowTwo, queryMap);

                if (CollectionUtils.isNotEmpty(sqxxList)) {
                    for (int i = 0; i < sqxxList.size(); i++) {
                        //需要填充的行数
                        int index = 3 + i;
                        sheet.createRow(index);
                        XSSFRow row2 = sheet.getRow(index);
                        fillPostloanTjData(wb, i + 1, row2, sqxxList.get(i));
                    }
                }
                String timeStr = DateUtils.formatTime(new Date(), DateUtils.DATETIME_FORMAT);

                ServletRequestAttributes attrs = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
                HttpServletResponse response = attrs.getResponse();

                try {
                    //导出excel
                    exportXSSFWorkbookExcel(wb, response, timeStr);
                } catch (Exception e) {
                    throw new AppException(e, 2001);
                }
            } catch (Exception e) {
                logger.error("exportPostLoanTjExcel ", e);
            } finally {
                closeAll(is, null, wb, "exportPostLoanTjExcel");
            }
        } else {
            logger.error("模板不存在或没有数据" + modelPath);
        }
    }

    @Override
    public void exportYjjfxx(Map dataMap, Map paramMap, Boolean isAll) {
        // dataMap must hold the list under yjjfxxList; the cast is unchecked.
        List<Map> yjjfxxList = (List<Map>) dataMap.get("yjjfxxList");

        String modelPath = getWebAppPath() + File.separator + "model" + File.separator + "yjjfxx" + ".xlsx";
        File file = new File(modelPath);
        if (file.exists()) {
            InputStream is = null;
            XSSFWorkbook wb = null;
            try {
                is = new FileInputStream(file);
                wb = new XSSFWorkbook(is);
                XSSFSheet sheet = wb.getSheetAt(0);

                // Row 1 and its cell 0 must exist in the template; the yhmc value is written there
                // after a fixed prefix.
                XSSFRow rowThree = sheet.getRow(1);//第二行要设置权利人
                rowThree.getCell(0).setCellValue("权利人：" + paramMap.get("yhmc"));
                fillYjjfxxExcelData(yjjfxxList, sheet, wb);
                String fileName = null;
                // isAll must not be null, because it is unboxed here.
                if (isAll) {//全部文档
                    // The name is encoded as GB2312 and the bytes reread as ISO-8859-1, so each
                    // character carries one original byte and the header delivers the
                    // GB2312-encoded name.
                    fileName = new String((paramMap.get("yhmc") + "_" + paramMap.get("dbqssj") + "_" + paramMap.get("dbjssj") + "_不动产登记费明细").getBytes("gb2312"), "iso8859-1");
                } else {
                    // Without isAll the name ends in a yyyyMMddHHmmss timestamp instead of the
                    // date range.
                    String timeStr = DateUtils.formatTime(new Date(), FastDateFormat.getInstance("yyyyMMddHHmmss"));
                    fileName = new String((paramMap.get("yhmc") + "_不动产登记费明细" + timeStr).getBytes("gb2312"), "iso8859-1");
                }
                ServletRequestAttributes attrs = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
                HttpServletResponse response = attrs.getResponse();

                try {
                    //导出excel
                    exportXSSFWorkbookExcel(wb, response, fileName);
                } catch (Exception e) {
                    throw new AppException(e, 2001);
                }
            } catch (Exception e) {
                logger.error("exportYjjfxx ", e);
            } finally {
                closeAll(is, null, wb, "exportYjjfxx");
            }
        } else {
            logger.error("模板不存在或没有数据" + modelPath);
        }
    }

    /**
     * @param yjjfxxList
     * @param sheet      前三行为表头，所以从第四行开始
     * @param wb
     */
    private void fillYjjfxxExcelData(List<Map> yjjfxxList, XSSFSheet sheet, XSSFWorkbook wb) {
        // All body and footer cells share one centred, thin-bordered style.
        CellStyle cellStyle = wb.createCellStyle();
        cellStyle.setAlignment(HorizontalAlignment.CENTER);
        cellStyle.setBorderBottom(BorderStyle.THIN);
        cellStyle.setBorderLeft(BorderStyle.THIN);
        cellStyle.setBorderTop(BorderStyle.THIN);
        cellStyle.setBorderRight(BorderStyle.THIN);

        if (CollectionUtils.isNotEmpty(yjjfxxList)) {
            Double zje = new Double(0);
            for (int i = 0; i < yjjfxxList.size(); i++) {
                Map yjjfxxMap = yjjfxxList.get(i);
                // Seventeen values in template order; the loop below writes exactly seventeen
                // cells, so both must change together.
                String[] cellArray = new String[]{
                        String.valueOf(i + 1),//序号
                        CommonUtil.formatEmptyValue(yjjfxxMap.get("slbh")),//受理编号
                        CommonUtil.formatEmptyValue(yjjfxxMap.get("bdcqzh")),//不动产权证号
                        CommonUtil.formatEmptyValue(yjjfxxMap.get("lcmc")),//流程名称
                        CommonUtil.formatEmptyValue(yjjfxxMap.get("cjsj")),//创建时间
                        CommonUtil.formatEmptyValue(yjjfxxMap.get("sqr")),//申请人
                        CommonUtil.formatEmptyValue(yjjfxxMap.get("shr")),//售（受）方
                        CommonUtil.formatEmptyValue(yjjfxxMap.get("jyhth")),//交易合同号
                        CommonUtil.formatEmptyValue(yjjfxxMap.get("ywr")),//买方（第一义务人）
                        CommonUtil.formatEmptyValue(yjjfxxMap.get("ywrzjh")),//买方（第一义务人）证件号
                        CommonUtil.formatEmptyValue(yjjfxxMap.get("zl")),//权利坐落(不动产单元号)
                        CommonUtil.formatEmptyValue(yjjfxxMap.get("yjdh")),//收费单号
                        CommonUtil.formatEmptyValue(yjjfxxMap.get("jksbm")),//缴款书编码
                        CommonUtil.formatEmptyValue(yjjfxxMap.get("sfxmbz")),//收费项目
                        CommonUtil.formatEmptyValue(yjjfxxMap.get("sl")),//费率
                        CommonUtil.formatEmptyValue(yjjfxxMap.get("ddsj")),//到达时间
                        CommonUtil.formatEmptyValue(yjjfxxMap.get("hj")),//合计（元）
                };

                // Record i goes to row 3 + i, below the three header rows.
                XSSFRow row = sheet.createRow(3 + i);//前三行为表头
                for (int j = 0; j < 17; j++) {
                    XSSFCell cell = row.createCell(j);
                    cell.setCellStyle(cellStyle);
                    cell.setCellValue(cellArray[j]);
                }
                // hj must parse as a number, and the sum is kept as a double. Example: hj values
                // 10.5 and 20 give 30.5 in the footer.
                if (yjjfxxMap.get("hj") != null) {
                    Double hj = Double.parseDouble(yjjfxxMap.get("hj").toString());
                    zje += hj;
                }
            }
            // The footer row follows the last record, so with n records it is row 3 + n.
            XSSFRow lastRow = sheet.createRow(3 + yjjfxxList.size());
            setYjjfxxLastRowData(lastRow, cellStyle, String.valueOf(yjjfxxList.size()), String.valueOf(zje));
        } else {
            logger.info("未查询到月结缴费信息");
            // With no records the footer goes into template row 3, which must exist.
            XSSFRow lastRow = sheet.getRow(3);
            setYjjfxxLastRowData(lastRow, cellStyle, "0", "0");
        }

    }

    /**
     * 填充 缴费管理 缴费信息 导出
     *
     * @param jfxxList
     * @param sheet    前三行为表头，所以从第四行开始
     * @param wb
     */
    private void fillJfglJfxxExcelData(List<Map> jfxxList, XSSFSheet sheet, XSSFWorkbook wb) {
        CellStyle cellStyle = wb.createCellStyle();
        cellStyle.setAlignment(HorizontalAlignment.CENTER);
        cellStyle.setBorderBottom(BorderStyle.THIN);
        cellStyle.setBorderLeft(BorderStyle.THIN);
        cellStyle.setBorderTop(BorderStyle.THIN);
        cellStyle.setBorderRight(BorderStyle.THIN);

        if (CollectionUtils.isNotEmpty(jfxxList)) {
            Double zje = new Double(0);
            for (int i = 0; i < jfxxList.size(); i++) {
                Map yjjfxxMap = jfxxList.get(i);
                // Twenty-three values; compared with the monthly layout this adds qlr and the
                // ysje, jmje, skjmdjf, skjmyy and jffs columns.
                String[] cellArray = new String[]{
                        String.valueOf(i + 1),//序号
                        CommonUtil.formatEmptyValue(yjjfxxMap.get("slbh")),//受理编号
                        CommonUtil.formatEmptyValue(yjjfxxMap.get("bdcqzh")),//不动产权证号
                        CommonUtil.formatEmptyValue(yjjfxxMap.get("lcmc")),//流程名称
                        CommonUtil.formatEmptyValue(yjjfxxMap.get("cjsj")),//创建时间
                        CommonUtil.formatEmptyValue(yjjfxxMap.get("sqr")),//申请人
                        CommonUtil.formatEmptyValue(yjjfxxMap.get("shr")),//售（受）方
                        CommonUtil.formatEmptyValue(yjjfxxMap.get("jyhth")),//交易合同号
                        CommonUtil.formatEmptyValue(yjjfxxMap.get("qlr")),//权利人
                        CommonUtil.formatEmptyValue(yjjfxxMap.get("ywr")),//买方（第一义务人）
                        CommonUtil.formatEmptyValue(yjjfxxMap.get("ywrzjh")),//买方（第一义务人）证件号
                        CommonUtil.formatEmptyValue(yjjfxxMap.get("zl")),//权利坐落(不动产单元号)
                        CommonUtil.formatEmptyValue(yjjfxxMap.get("yjdh")),//收费单号
                        CommonUtil.formatEmptyValue(yjjfxxMap.get("jksbm")),//缴款书编码
                        CommonUtil.formatEmptyValue(yjjfxxMap.get("sfxmbz")),//收费项目
                        CommonUtil.formatEmptyValue(yjjfxxMap.get("sl")),//费率

                        CommonUtil.formatEmptyValue(yjjfxxMap.get("ysje")),//应收金额
                        CommonUtil.formatEmptyValue(yjjfxxMap.get("jmje")),//减免金额
                        CommonUtil.formatEmptyValue(yjjfxxMap.get("skjmdjf")),//实收减免登记费
                        CommonUtil.formatEmptyValue(yjjfxxMap.get("skjmyy")),//收款减免原因

                        CommonUtil.formatEmptyValue(yjjfxxMap.get("jffs")),//缴费方式

                        CommonUtil.formatEmptyValue(yjjfxxMap.get("ddsj")),//到达时间
                        CommonUtil.formatEmptyValue(yjjfxxMap.get("hj")),//合计（元）
                };

                XSSFRow row = sheet.createRow(3 + i);//前三行为表头
                for (int j = 0; j < 23; j++) {
                    XSSFCell cell = row.createCell(j);
                    cell.setCellStyle(cellStyle);
                    cell.setCellValue(cellArray[j]);
                }
                if (yjjfxxMap.get("hj") != null) {
                    Double hj = Double.parseDouble(yjjfxxMap.get("hj").toString());
                    zje += hj;
                }
            }
            // The footer totals land in columns 21 and 22, matching the wider layout.
            XSSFRow lastRow = sheet.createRow(3 + jfxxList.size());
            setJfglJfxxLastRowData(lastRow, cellStyle, String.valueOf(jfxxList.size()), String.valueOf(zje));
        } else {
            logger.info("未查询到月结缴费信息");
            XSSFRow lastRow = sheet.getRow(3);
            setJfglJfxxLastRowData(lastRow, cellStyle, "0", "0");
        }

    }

    /**
     * Writes 合计, the count label and the count in columns 0 to 2, the amount label and the total
     * in 15 and 16, and blank bordered cells in 3 to 10; columns 11 to 14 are not touched.
     */
    private void setYjjfxxLastRowData(XSSFRow lastRow, CellStyle cellStyle, String zjs, String zje) {
        setCellValue(lastRow, 0, cellStyle, "合计");
        setCellValue(lastRow, 1, cellStyle, "总件数：");
        setCellValue(lastRow, 2, cellStyle, zjs);
        setCellValue(lastRow, 15, cellStyle, "总计金额：");
        setCellValue(lastRow, 16, cellStyle, zje);
        int[] emptyCellIndex = new int[]{3, 4, 5, 6, 7, 8, 9, 10};
        for (int i = 0; i < emptyCellIndex.length; i++) {
            setCellValue(lastRow, emptyCellIndex[i], cellStyle, "");
        }
    }

    /**
     * Same as setYjjfxxLastRowData, but with the amount in columns 21 and 22 for the 23-column
     * layout.
     */
    private void setJfglJfxxLastRowData(XSSFRow lastRow, CellStyle cellStyle, String zjs, String zje) {
        setCellValue(lastRow, 0, cellStyle, "合计");
        setCellValue(lastRow, 1, cellStyle, "总件数：");
        setCellValue(lastRow, 2, cellStyle, zjs);
        setCellValue(lastRow, 21, cellStyle, "总计金额：");
        setCellValue(lastRow, 22, cellStyle, zje);
        int[] emptyCellIndex = new int[]{3, 4, 5, 6, 7, 8, 9, 10};
        for (int i = 0; i < emptyCellIndex.length; i++) {
            setCellValue(lastRow, emptyCellIndex[i], cellStyle, "");
        }
    }

    /**
     * createCell replaces any cell already at this index, so template content there is lost.
     */
    private void setCellValue(XSSFRow row, int index, CellStyle cellStyle, String cellValue) {
        Cell cell = row.createCell(index);
        cell.setCellStyle(cellStyle);
        cell.setCellValue(cellValue);
    }

    /**
     * Seven left-aligned cells ending with the startTime ~ endTime range; the total comes from
     * bjsl.
     */
    private void fillPostloanTjHjData(XSSFWorkbook wb, int index, XSSFRow row, Map queryMap) {
        if (row != null && index > 0) {
            String[] cellArray = new String[]{
                    "总件数：" + CommonUtil.formatEmptyValue(queryMap.get("bjsl")), "", "", "", "", "",
                    "统计时间：" + CommonUtil.formatEmptyValue(queryMap.get("startTime")) + " ~ " + CommonUtil.formatEmptyValue(queryMap.get("endTime"))};
            for (int i = 0; i < cellArray.length; i++) {
                CellStyle style = wb.createCellStyle();//单元格格式设置
                style.setAlignment(HorizontalAlignment.LEFT);
                style.setVerticalAlignment(VerticalAlignment.CENTER);

                row.createCell(i);
                XSSFCell cell1 = row.getCell(i);
                cell1.setCellStyle(style);
                cell1.setCellValue(CommonUtil.formatEmptyValue(cellArray[i]));
            }
        } else {
            LOGGER.info("fillPostTjHjData设置第二行为空");
        }
    }

    private void fillPostloanTjData(XSSFWorkbook wb, int index, XSSFRow row, Map sqxx) {
        if (row != null && sqxx != null && index > 0) {
            String sqlx = CommonUtil.formatEmptyValue(sqxx.get("sqlx"));
            String xmmc = CommonUtil.formatEmptyValue(sqxx.get("ywrmc"));
            // For sqlx 90004013 the fifth column shows dyzmh instead of ywrmc.
            if (StringUtils.equals("90004013", sqlx)) {
                xmmc = CommonUtil.formatEmptyValue(sqxx.get("dyzmh"));
            }

            String[] cellArray = new String[]{
                    String.valueOf(index),//序号
                    CommonUtil.formatEmptyValue(sqxx.get("slbh")),//受理编号
                    CommonUtil.formatEmptyValue(sqxx.get("djlxmc")),//登记类型
                    CommonUtil.formatEmptyValue(sqxx.get("createDate")),//创建时间
                    xmmc,//项目名称
                    CommonUtil.formatEmptyValue(sqxx.get("zl")),//坐落
                    CommonUtil.formatEmptyValue(sqxx.get("createUser")),//创建人
            };
            for (int i = 0; i < cellArray.length; i++) {
                CellStyle style = wb.createCellStyle();//单元格格式设置
                style.setVerticalAlignment(VerticalAlignment.CENTER);
                style.setAlignment(HorizontalAlignment.CENTER);

                row.createCell(i);
                XSSFCell cell1 = row.getCell(i);
                cell1.setCellStyle(style);
                cell1.setCellValue(CommonUtil.formatEmptyValue(cellArray[i]));
            }
        } else {
            logger.error("fillPostloanTjData,row或个人抵押权工作量查询信息为空");
        }
    }

    @Override
    public void exportXcExcelMortgageQuery(List<BatchDycxDataXc> batchDycxData) {
        // Before writing, each record is filled in place with qlr, ywr and dycs looked up by
        // proid; the template is required but the list may be empty.
        String modelPath = getWebAppPath() + File.separator + "model" + File.separator + "dycxXc.xlsx";
        File file = new File(modelPath);
        if (file.exists()) {
            InputStream is = null;
            XSSFWorkbook wb = null;
            OutputStream outputStream = null;
            try {
                is = new FileInputStream(file);
                wb = new XSSFWorkbook(is);
                XSSFSheet sheet = wb.getSheetAt(0);
                //设置抵押权人、借款人信息
                if (CollectionUtils.isNotEmpty(batchDycxData)) {
                    List proidsList = Lists.newArrayList();
                    HashMap queryParam = Maps.newHashMap();
                    for (BatchDycxDataXc batchDycxDataXc : batchDycxData) {
                        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(batchDycxDataXc.getProid()))) {
                            proidsList.add(batchDycxDataXc.getProid());
                        }
                    }
                    queryParam.put("proids", proidsList);
                    // Two batch lookups, one for the parties and one for dycs, are keyed by the
                    // same proids list.
                    List<HashMap> qlrxxList = bankDyService.getQlrAndYwrList(PublicUtil.filterPageMap(queryParam));
                    List<HashMap> dycsList = bankDyService.fcDycs(queryParam);
                    for (BatchDycxDataXc batchDycxDataXc : batchDycxData) {
                        String proid = CommonUtil.formatEmptyValue(batchDycxDataXc.getProid());
                        List<HashMap> filtList = Lists.newArrayList();
                        List<HashMap> filtListDycs = Lists.newArrayList();
                        if (StringUtils.isNotBlank(proid)) {
                            filtList = qlrxxList.stream().filter(qlrxx -> StringUtils.equals(CommonUtil.formatEmptyValue(qlrxx.get("PROID")), proid)).collect(Collectors.toList());
                            // Party rows are matched on PROID and dycs rows on lower-case proid.
                            filtListDycs = dycsList.stream().filter(dycs -> StringUtils.equals(CommonUtil.formatEmptyValue(dycs.get("proid")), proid)).collect(Collectors.toList());
                        }
                        if (CollectionUtils.isNotEmpty(filtList)) {
                            HashMap qlrMap = filtList.get(0);
                            // The records themselves are modified, so the caller's list carries
                            // the looked-up values afterwards.
                            batchDycxDataXc.setQlr(CommonUtil.formatEmptyValue(qlrMap.get("QLRMC")));
                            batchDycxDataXc.setYwr(CommonUtil.formatEmptyValue(qlrMap.get("YWRMC")));
                        }
                        if (CollectionUtils.isNotEmpty(filtListDycs)) {
                            HashMap dycsMap = filtListDycs.get(0);
                            batchDycxDataXc.setDycs(CommonUtil.formatEmptyValue(dycsMap.get("dycs")));
                        }
                    }
                }

                // batchDycxData must be non-null here, since this loop runs even when the list is
                // empty and calls size().
                for (int index = 1; index <= batchDycxData.size(); index++) {
                    sheet.createRow(index);
                    XSSFRow row = sheet.getRow(index);
                    fillDycxXcData(wb, index, row, batchDycxData.get(index - 1));

                }

                String timeStr = DateUtils.formatTime(new Date(), DateUtils.DATETIME_FORMAT);
                HttpServletResponse response = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getResponse();
                try {
                    response.setContentType("application/vnd.ms-excel");
                    response.setHeader("Location", timeStr + ".xlsx");
                    response.setHeader("Content-Disposition", "attachment; filename=" + timeStr + ".xlsx");
                    outputStream = response.getOutputStream();
                    wb.write(outputStream);
                } catch (Exception e) {
                    throw new AppException(e, 2001);
                }
            } catch (Exception e) {
                logger.error(e);
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (Exception e) {
                        logger.error(e);
                    }
                }
                if (wb != null) {
                    try {
                        wb.close();
                    } catch (Exception e) {
                        logger.error(e);
                    }
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Exception e) {
                        logger.error(e);
                    }
                }
            }


        } else {
            logger.error("模板不存在");
        }
    }

    private void fillDycxXcData(XSSFWorkbook wb, int index, XSSFRow row, BatchDycxDataXc batchDycxDataXc) {
        if (row == null || batchDycxDataXc == null || index <= 0) {
            logger.info("row为空");
        } else {
            XSSFCell cell = null;
            // Nine columns in the dycxXc template order, starting with the serial number.
            String[] cellArray = {
                    String.valueOf(index),
                    batchDycxDataXc.getBdcdjzmh(),
                    batchDycxDataXc.getQlr(),
                    batchDycxDataXc.getYwr(),
                    batchDycxDataXc.getDyksrq(),
                    batchDycxDataXc.getDyjsrq(),
                    batchDycxDataXc.getBdbzzqse(),
                    batchDycxDataXc.getZl(),
                    batchDycxDataXc.getLx()
            };
            for (int i = 0; i < cellArray.length; i++) {
                CellStyle style = wb.createCellStyle();
                style.setVerticalAlignment(VerticalAlignment.CENTER);
                style.setAlignment(HorizontalAlignment.CENTER);
                //创建列
                row.createCell(i);
                cell = row.getCell(i);
                cell.setCellStyle(style);
                //赋值
                cell.setCellValue(CommonUtil.formatEmptyValue(cellArray[i]));
            }
        }
    }

    @Override
    public void exportXcExcelPldy(List<BatchDycxDataXc> batchDycxDataXc) {
        String modelPath = "";
        // 320800 picks the ha template, but the same nine-column filler is used and no party
        // lookup is done, so qlr and ywr are written as the records carry them.
        if (StringUtils.equals(Constants.register_dwdm, "320800")){
            modelPath = getWebAppPath() + File.separator + "model" + File.separator + "dycxXc_ha.xlsx";
        }else {
            modelPath = getWebAppPath() + File.separator + "model" + File.separator + "dycxXc.xlsx";
        }

        File file = new File(modelPath);
        if (file.exists()) {
            InputStream is = null;
            XSSFWorkbook wb = null;
            OutputStream outputStream = null;
            try {
                is = new FileInputStream(file);
                wb = new XSSFWorkbook(is);
                XSSFSheet sheet = wb.getSheetAt(0);
                for (int index = 1; index <= batchDycxDataXc.size(); index++) {
                    sheet.createRow(index);
                    XSSFRow row = sheet.getRow(index);
                    fillDycxXcData(wb, index, row, batchDycxDataXc.get(index - 1));

                }

                String timeStr = DateUtils.formatTime(new Date(), DateUtils.DATETIME_FORMAT);
                HttpServletResponse response = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getResponse();
                try {
                    response.setContentType("application/vnd.ms-excel");
                    response.setHeader("Location", timeStr + ".xlsx");
                    response.setHeader("Content-Disposition", "attachment; filename=" + timeStr + ".xlsx");
                    outputStream = response.getOutputStream();
                    wb.write(outputStream);
                } catch (Exception e) {
                    throw new AppException(e, 2001);
                }
            } catch (Exception e) {
                logger.error(e);
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (Exception e) {
                        logger.error(e);
                    }
                }
                if (wb != null) {
                    try {
                        wb.close();
                    } catch (Exception e) {
                        logger.error(e);
                    }
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Exception e) {
                        logger.error(e);
                    }
                }
            }


        } else {
            logger.error("模板不存在");
        }
    }

    @Override
    public void exportShbjTjExcel(List<Map> shbjtjList) {
        String modelPath = yyxxServiceImpl.getWebAppPath() + "/model"+"/tj/"+"tjshbjtz.xlsx";
        File file = new File(modelPath);
        if (file.exists() && CollectionUtils.isNotEmpty(shbjtjList)) {
            InputStream is = null;
            XSSFWorkbook wb = null;
            try {
                is = new FileInputStream(file);
                wb = new XSSFWorkbook(is);
                XSSFSheet sheet = wb.getSheetAt(0);
                // Rows start at 2. A row whose djjsrmc differs from the previous row's opens a
                // group and merges columns 0 and 1 over totalNum rows; rows continuing a group
                // write only columns 2 and 3.
                for (int index = 2; index <= shbjtjList.size() + 1; index++) {
                    boolean isHb = true;
                    Map shbjtj = shbjtjList.get(index - 2);
                    String djjsrmc = MapUtils.getString(shbjtj, "djjsrmc","");
                    int totalNum = MapUtils.getIntValue(shbjtj, "totalNum",0);
                    if (index > 2){
                        Map lastShbjtj = shbjtjList.get(index-3);
                        String lastDjjsrmc =  MapUtils.getString(lastShbjtj, "djjsrmc","");
                        // Example: djjsrmc A with totalNum 3 on three rows, then B with totalNum
                        // 1. Rows 2 to 4 merge in columns 0 and 1, rows 3 and 4 leave those
                        // columns blank, and B's single row is not merged. totalNum must equal the
                        // real run length for the merges to line up.
                        if (StringUtils.equals(lastDjjsrmc,djjsrmc)){
                            isHb = false;
                        }
                    }
                    if (isHb){
                        if (totalNum > 1){
                            // The merge is added before the rows are created; a merged region only
                            // records the cell range.
                            sheet.addMergedRegion(new CellRangeAddress(index, index + totalNum -1,0,0));
                            sheet.addMergedRegion(new CellRangeAddress(index, index + totalNum -1,1,1));
                        }
                    }
                    sheet.createRow(index);
                    XSSFRow row = sheet.getRow(index);
                    fillTjShbjTzData(wb, index, row, shbjtj,isHb);

                }

                String timeStr = DateUtils.formatTime(new Date(), DateUtils.DATETIME_FORMAT);
                HttpServletResponse response = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getResponse();
                try {
                    exportXSSFWorkbookExcel(wb, response, timeStr);
                } catch (Exception e) {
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

    public void saveRz(Map dataMap,Map headMap){
        // Builds and saves one GxYyRz row from dataMap's czlx and czlxmc and headMap's userGuid
        // and orgin; the user must exist because its name and role are read without a null check.
        HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
        String userGuid = CommonUtil.formatEmptyValue(headMap.get("userGuid"));
        String czlx = CommonUtil.formatEmptyValue(dataMap.get("czlx"));
        String czlxmc = CommonUtil.formatEmptyValue(dataMap.get("czlxmc"));
        String orgin = CommonUtil.formatEmptyValue(headMap.get("orgin"));
        User user = userService.selectUserInfoByPrimaryKey(userGuid);
        GxYyRz gxYyRz = new GxYyRz();
        gxYyRz.setRzid(UUIDGenerator.generate());
        gxYyRz.setCzlx(czlx);
        gxYyRz.setCzlxmc(czlxmc);
        gxYyRz.setCzsj(new Date(System.currentTimeMillis()));
        gxYyRz.setCzrid(CommonUtil.formatEmptyValue(userGuid));
        gxYyRz.setCzrmc(CommonUtil.formatEmptyValue(user.getUserName()));
        // The client address comes from the current request through PublicUtil.getIpAddress.
        String ip = PublicUtil.getIpAddress(request);
        gxYyRz.setIp(ip);
        gxYyRz.setMac("");
        // The whole dataMap, formatted as a string, is stored as the log content.
        gxYyRz.setCznr(CommonUtil.formatEmptyValue(dataMap));
        gxYyRz.setXzqdm(Constants.register_dwdm);
        gxYyRz.setRoleId(String.valueOf(user.getRole()));
        gxYyRz.setOrigin(orgin);
        gxYyRz.setXyjsonPath("");
        gxYyRzService.saveLog(gxYyRz);
    }

    @Override
    public void exportDycxNtdsExcel(List<Map> list, HashMap paramMap, boolean flag) {
        // Fills the ntdycx template, saves a copy on disk, records a GxYyRz log row pointing at
        // that copy, and only then streams the workbook to the client.
        String modelPath = getWebAppPath() + File.separator + "model" + File.separator + "ntdycx.xlsx";
        File file = new File(modelPath);
        if (file.exists()) {
            InputStream is = null;
            XSSFWorkbook wb = null;
            try {
                is = new FileInputStream(file);
                wb = new XSSFWorkbook(is);
                XSSFSheet sheet = wb.getSheetAt(0);
                fillDycxExcelData(list, sheet,wb);
                // The download name is re-encoded from GB2312 to ISO-8859-1 so the header carries
                // the Chinese name's bytes.
                String fileName = new String("抵押查询数据".getBytes("gb2312"), "iso8859-1");

                //生成本地file文件
                String userGuid = MapUtils.getString(paramMap, "userGuid");
                // The relative folder combines fileCenter, GX_YY_RZ, the operation type 7100002,
                // today's yyyyMMdd and the user id, passed through
                // FilePathUtil.addDateDirectoriesToFilePath.
                String rzPath = FilePathUtil.addDateDirectoriesToFilePath("fileCenter" + File.separator + "GX_YY_RZ" + File.separator
                        + "7100002" + File.separator + cn.syvatec.estateplat.register.common.util.DateUtils.getDateFormat(new Date(), "yyyyMMdd") + File.separator + userGuid, "fileCenter");

                // The absolute folder lies under the catalina.home system property; it is created
                // when missing and the mkdirs result is only logged.
                String filePath = System.getProperty("catalina.home") + File.separator + "egov-home" + File.separator + "bdc" + File.separator + "data" + File.separator + rzPath;
                File filepath = new File(filePath);
                if (!filepath.exists()) {
                    boolean mkdirs = filepath.mkdirs();
                    LOGGER.info("{}:mkdirs:{}",filePath,mkdirs);
                }
                // A failure while writing the disk copy is only logged, and the log row and the
                // download still go ahead.
                try (FileOutputStream fileOut = new FileOutputStream(filePath + File.separator+"抵押查询数据.xlsx")) {
                    wb.write(fileOut);
                    fileOut.flush();
                    fileOut.close();
                } catch (Exception e) {
                    logger.error(e);
                }
                // paramMap must carry the userGuid of an existing user, because its name and role
                // are read directly.
                User user = userService.selectUserInfoByPrimaryKey(userGuid);
                GxYyRz gxYyRz = new GxYyRz();
                gxYyRz.setRzid(UUIDGenerator.generate());
                gxYyRz.setCzlx("7100002");
                gxYyRz.setCzlxmc("产权查询全部导出");
                gxYyRz.setCzsj(new Date(System.currentTimeMillis()));
                gxYyRz.setCzrid(CommonUtil.formatEmptyValue(userGuid));
                gxYyRz.setCzrmc(CommonUtil.formatEmptyValue(user.getUserName()));
                HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
                String ip = PublicUtil.getIpAddress(request);
                gxYyRz.setIp(ip);
                gxYyRz.setMac("");
                gxYyRz.setCznr("产权查询全部导出");
                gxYyRz.setXzqdm(Constants.register_dwdm);
                gxYyRz.setRoleId(String.valueOf(user.getRole()));
                gxYyRz.setOrigin("2");
                // The log row stores the relative folder so the saved copy can be found later.
                gxYyRz.setXyjsonPath(rzPath);
                gxYyRzService.saveLog(gxYyRz);

                HttpServletResponse response = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getResponse();
                try {
                    exportXSSFWorkbookExcel(wb, response, fileName);
                } catch (Exception e) {
                    throw new AppException(e, 2001);
                }
            } catch (Exception e) {
                logger.error("exportYjjfxx ", e);
            } finally {
                closeAll(is, null, wb, "exportYjjfxx");
            }


        } else {
            logger.error("模板不存在或没有数据" + modelPath);
        }

    }

    @Override
    public void exportWdsqNmgExcel(List<Map> list, HashMap paramMap, boolean flag) {
        // The same download flow as exportDycxNtdsExcel for the nmgwdsq template, without the disk
        // copy or the log row.
        String modelPath = getWebAppPath() + File.separator + "model" + File.separator + "nmgwdsq.xlsx";
        File file = new File(modelPath);
        if (file.exists()) {
            InputStream is = null;
            XSSFWorkbook wb = null;
            try {
                is = new FileInputStream(file);
                wb = new XSSFWorkbook(is);
                XSSFSheet sheet = wb.getSheetAt(0);
                fillWdsqExcelData(list, sheet,wb);
                String fileName = new String("我的申请数据".getBytes("gb2312"), "iso8859-1");
                HttpServletResponse response = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getResponse();
                try {
                    exportXSSFWorkbookExcel(wb, response, fileName);
                } catch (Exception e) {
                    throw new AppException(e, 2001);
                }
            } catch (Exception e) {
                logger.error("exportYjjfxx ", e);
            } finally {
                closeAll(is, null, wb, "exportYjjfxx");
            }


        } else {
            logger.error("模板不存在或没有数据" + modelPath);
        }
    }

    private void fillWdsqExcelData(List<Map> list, XSSFSheet sheet, XSSFWorkbook wb) {
        CellStyle cellStyle = wb.createCellStyle();
        cellStyle.setAlignment(HorizontalAlignment.CENTER);
        cellStyle.setBorderBottom(BorderStyle.THIN);
        cellStyle.setBorderLeft(BorderStyle.THIN);
        cellStyle.setBorderTop(BorderStyle.THIN);
        cellStyle.setBorderRight(BorderStyle.THIN);

        // The SLZT dictionary is loaded once per export, not once per row.
        List<Dict> slzt = zdTypeService.getGxYyZdTypeList("SLZT");
        if (CollectionUtils.isNotEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                Map wdsqxxMap = list.get(i);
                // Adds slztmc to the caller's map when a dictionary code equals the slzt value as
                // a string; if several codes match, the last one wins, and without a match the raw
                // slzt is shown.
                for (Dict dict : slzt) {
                    if (dict.getDm().equals(String.valueOf(wdsqxxMap.get("slzt")))) {
                        wdsqxxMap.put("slztmc", dict.getMc());
                    }
                }
                String[] cellArray = {CommonUtil.formatEmptyValue(wdsqxxMap.get("slbh")), CommonUtil.formatEmptyValue(wdsqxxMap.get("sqlxmc")), CommonUtil.formatEmptyValue(wdsqxxMap.get("djzxmc")),
                        CommonUtil.formatEmptyValue(wdsqxxMap.get("qlrmc")), CommonUtil.formatEmptyValue(wdsqxxMap.get("ywrmc")), CommonUtil.formatEmptyValue(wdsqxxMap.get("cfwh")),
                        CommonUtil.formatEmptyValue(wdsqxxMap.get("ywxtslbh")), CommonUtil.formatEmptyValue(wdsqxxMap.get("fczh")),CommonUtil.formatEmptyValue(wdsqxxMap.get("slztmc")==null?wdsqxxMap.get("slzt"):wdsqxxMap.get("slztmc"))};

                // Nine columns from row 1, all with the shared bordered style.
                XSSFRow row = sheet.createRow(1 + i);
                for (int j = 0; j < 9; j++) {
                    XSSFCell cell = row.createCell(j);
                    cell.setCellStyle(cellStyle);
                    cell.setCellValue(cellArray[j]);
                }
            }
        } else {
            logger.info("未查询到我的申请信息");
            // With no data, row 1 is written as a blank bordered row across the nine columns.
            XSSFRow lastRow = sheet.createRow(1);
            for (int j = 0; j < 9; j++) {
                setCellValue(lastRow, j, cellStyle, "");
            }
        }
    }

    private void fillDycxExcelData(List<Map> list, XSSFSheet sheet, XSSFWorkbook wb) {
        CellStyle cellStyle = wb.createCellStyle();
        cellStyle.setAlignment(HorizontalAlignment.CENTER);
        cellStyle.setBorderBottom(BorderStyle.THIN);
        cellStyle.setBorderLeft(BorderStyle.THIN);
        cellStyle.setBorderTop(BorderStyle.THIN);
        cellStyle.setBorderRight(BorderStyle.THIN);
        // When ntds.sfthdcnr.dycx is true, DYKSRQ and BDBZZQSE are replaced by the fixed text
        // 详见合同约定.
        String property = AppConfig.getProperty("ntds.sfthdcnr.dycx");

        if (CollectionUtils.isNotEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                Map yjjfxxMap = list.get(i);
                // Column 7 is blank only when the property is true and DYFS is 一般抵押; in every
                // other case it holds 详见合同约定. Twelve columns are written from row 1.
                String[] cellArray = {CommonUtil.formatEmptyValue(yjjfxxMap.get("QLRMC")), CommonUtil.formatEmptyValue(yjjfxxMap.get("YWRMC")), CommonUtil.formatEmptyValue(yjjfxxMap.get("YWRZJH")),
                        CommonUtil.formatEmptyValue(yjjfxxMap.get("ZL")), CommonUtil.formatEmptyValue((yjjfxxMap.get("BDCDYH"))), CommonUtil.formatEmptyValue( ("true".equals(property))?"详见合同约定": yjjfxxMap.get("DYKSRQ")),
                        CommonUtil.formatEmptyValue(("true".equals(property))?"详见合同约定" :yjjfxxMap.get("BDBZZQSE")), CommonUtil.formatEmptyValue(("一般抵押".equals(yjjfxxMap.get("DYFS"))&&"true".equals(property))?"":"详见合同约定"), CommonUtil.formatEmptyValue(yjjfxxMap.get("BDCDJZMH")), CommonUtil.formatEmptyValue(yjjfxxMap.get("CQZH")),
                        CommonUtil.formatEmptyValue(yjjfxxMap.get("CQMJ")), CommonUtil.formatEmptyValue(yjjfxxMap.get("TDDYMJ"))};

                XSSFRow row = sheet.createRow(1 + i);
                for (int j = 0; j < 12; j++) {
                    XSSFCell cell = row.createCell(j);
                    cell.setCellStyle(cellStyle);
                    cell.setCellValue(cellArray[j]);
                }
            }
        } else {
            // With no data the template is returned unchanged.
            logger.info("全部导出未查询到抵押信息");

        }
    }

    public void fillTjShbjTzData(XSSFWorkbook wb, int index, XSSFRow row, Map shbjtj, boolean isHb) {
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
        // Rows that continue a group start at column 2, leaving columns 0 and 1 to the merged
        // region opened by the group's first row.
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
        // Template cqxxquerytz; rows 1..n are filled, and nothing is exported when the list is
        // empty.
        String modelPath = yyxxServiceImpl.getWebAppPath() + "/model/cqxxquerytz.xlsx";
        File file = new File(modelPath);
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

            for (int index = 1; index <= cqxxList.size(); index++) {
                // 创建新行
                sheet.createRow(index);
                // 获取第index行
                XSSFRow row = sheet.getRow(index);
                fillCqxxQueryTzData(wb, index, row, cqxxList.get(index - 1));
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
            closeAll(is, null, wb, "exportCqxxQueryExcel");
        }
    }


    private void fillCqxxQueryTzData(XSSFWorkbook wb, int index, XSSFRow row, ResponseCqzxxFyDataDetailEntity cqxx) {
        if (row == null || cqxx == null || index <= 0) {
            logger.info("row或产权信息查询为空");
            return;
        }

        XSSFCell cell = null;
        String sfcf = "";
        // Each flag shows 是 for 0, 否 for any other non-blank value, and nothing when blank.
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
        // Ten columns starting with the serial number.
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
        // Template czddxxquerytz; rows 1..n are filled, and nothing is exported when the list is
        // empty.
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

        // Ten columns; absent keys become empty strings through the MapUtils defaults.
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
        // The whole list is logged as JSON before the export starts.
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
        // Rows start at 2 (index + 1) while the serial stays index, so the first record is
        // numbered 1 in row 2.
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

    @Override
    public void exportDqGhxxCxExcel(List<Map> ghxxList, String type) {
        String modelPath = "";
        // type 3, 4 or 5 selects one of three templates; any other value leaves modelPath empty,
        // the file check fails and the method only logs.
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
                // The list index is the row minus 2, and fillDqGhxxQueryTzData prints the row
                // minus 1, so numbering starts at 1.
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

    private void fillGhxxQueryTzData(XSSFWorkbook wb, int index, XSSFRow row, Map ghxx) {
        if (row == null || ghxx == null || index <= 0) {
            logger.info("row或过户信息查询为空");
            return;
        }
        String bjrq = MapUtils.getString(ghxx, "bjrq", "");
        String hh = MapUtils.getString(ghxx, "hh", "");
        String buyername = MapUtils.getString(ghxx, "buyername", "");
        String buyerzjh = MapUtils.getString(ghxx, "buyerzjh", "");
        String buyerlxdh = MapUtils.getString(ghxx, "buyerlxdh", "");
        String sellername = MapUtils.getString(ghxx, "sellername", "");
        String sellerzjh = MapUtils.getString(ghxx, "sellerzjh", "");
        String sellerlxdh = MapUtils.getString(ghxx, "sellerlxdh", "");
        String zl = MapUtils.getString(ghxx, "zl", "");
        String bdcqzh = MapUtils.getString(ghxx, "bdcqzh", "");

        // Ten columns without a serial number.
        String[] cellArray = new String[]{bjrq, hh, buyername, buyerzjh, buyerlxdh, sellername, sellerzjh, sellerlxdh, zl,
                bdcqzh};

        int cellStyleLength = cellArray.length;

        for (int i = 0; i < cellStyleLength; i++) {
            CellStyle style = wb.createCellStyle();
            style.setVerticalAlignment(VerticalAlignment.CENTER);
            style.setAlignment(HorizontalAlignment.CENTER);
            row.createCell(i);
            XSSFCell cell1 = row.getCell(i);
            cell1.setCellStyle(style);
            cell1.setCellValue(CommonUtil.formatEmptyValue(cellArray[i]));
        }
    }

    private void fillTjtjQueryTzData(XSSFWorkbook wb, int index, XSSFRow row, Map ghxx) {
        logger.info("ghxx为--" + JSON.toJSONString(ghxx));

        if (row == null || ghxx == null || index <= 0) {
            logger.info("row或过户信息查询为空");
            return;
        }
        String indexNew = index + "";
        // The local names come from another layout; after the serial, the columns actually hold
        // slbh, cjsj, realName, sqlxmc, createOrgName, ywxtslbh, sprymc, spsj and spxx.
        String bjrq = MapUtils.getString(ghxx, "slbh", "");
        String hh = MapUtils.getString(ghxx, "cjsj", "");
        String buyername = MapUtils.getString(ghxx, "realName", "");
        String buyerzjh = MapUtils.getString(ghxx, "sqlxmc", "");
        String buyerlxdh = MapUtils.getString(ghxx, "createOrgName", "");
        String sellername = MapUtils.getString(ghxx, "ywxtslbh", "");
        String sellerzjh = MapUtils.getString(ghxx, "sprymc", "");
        String spsj = MapUtils.getString(ghxx, "spsj", "");
        String spxx = MapUtils.getString(ghxx, "spxx", "");


        String[] cellArray = new String[]{String.valueOf(index), bjrq, hh, buyername, buyerzjh, buyerlxdh, sellername, sellerzjh, spsj,
                spxx};

        int cellStyleLength = cellArray.length;

        for (int i = 0; i < cellStyleLength; i++) {
            CellStyle style = wb.createCellStyle();
            style.setVerticalAlignment(VerticalAlignment.CENTER);
            style.setAlignment(HorizontalAlignment.CENTER);
            row.createCell(i);
            XSSFCell cell1 = row.getCell(i);
            cell1.setCellStyle(style);
            cell1.setCellValue(CommonUtil.formatEmptyValue(cellArray[i]));
        }
    }

    private void fillDqGhxxQueryTzData(XSSFWorkbook wb, int index, XSSFRow row, Map ghxx) {
        logger.info("ghxx为--" + JSON.toJSONString(ghxx));
        if (row == null || ghxx == null || index <= 0) {
            logger.info("row或过户信息查询为空");
            return;
        }
        String buyername = MapUtils.getString(ghxx, "buyername", "");
        String buyerzjh = MapUtils.getString(ghxx, "buyerzjh", "");
        String buyerlxdh = MapUtils.getString(ghxx, "buyerlxdh", "");
        String sellername = MapUtils.getString(ghxx, "sellername", "");
        String sellerzjh = MapUtils.getString(ghxx, "sellerzjh", "");
        String sellerlxdh = MapUtils.getString(ghxx, "sellerlxdh", "");
        String zl = MapUtils.getString(ghxx, "zl", "");
        String jzmj = MapUtils.getString(ghxx, "jzmj", "");
        String hh = MapUtils.getString(ghxx, "hh", "");
        String bdcqzh = MapUtils.getString(ghxx, "bdcqzh", "");
        String ybdcqzh = MapUtils.getString(ghxx, "ybdcqzh", "");
        String zzbs = MapUtils.getString(ghxx, "zzbs", "");


        // Twelve columns; hh comes last, after ybdcqzh.
        String[] cellArray = new String[]{String.valueOf(index - 1), buyername, buyerzjh, buyerlxdh, sellername, sellerzjh, sellerlxdh, zl, jzmj,
                bdcqzh, ybdcqzh, hh};

        int cellStyleLength = cellArray.length;

        for (int i = 0; i < cellStyleLength; i++) {
            CellStyle style = wb.createCellStyle();
            style.setVerticalAlignment(VerticalAlignment.CENTER);
            style.setAlignment(HorizontalAlignment.CENTER);
            row.createCell(i);
            XSSFCell cell1 = row.getCell(i);
            cell1.setCellStyle(style);
            cell1.setCellValue(CommonUtil.formatEmptyValue(cellArray[i]));
        }
    }


    @Override
    public void exportCzGhxxQueryExcel(List<YjQueryGhxx> ghxxList, String orgName) {

        String modelPath = yyxxServiceImpl.getWebAppPath() + "/model/czghxxquery.xlsx";
        // orgName must not be null; names containing 电力 use a wider template that matches the
        // fifteen-column layout in fillCzGhxxQueryTzData.
        if (orgName.contains("电力")) {
            modelPath = yyxxServiceImpl.getWebAppPath() + "/model/czdghxxquery.xlsx";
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
            for (int index = 1; index <= ghxxList.size(); index++) {
                sheet.createRow(index);
                XSSFRow row1 = sheet.getRow(index);
                fillCzGhxxQueryTzData(wb, index, row1, ghxxList.get(index - 1), orgName);
            }

            String timeStr = DateUtils.formatTime(new Date(), DateUtils.DATETIME_FORMAT);
            HttpServletResponse response = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getResponse();
            try {
                exportXSSFWorkbookExcel(wb, response, timeStr);
            } catch (Exception e) {
                throw new AppException(e, 2001, new Object[0]);
            }
        } catch (Exception e) {
            logger.error(e);
        } finally {
            closeAll(is, null, wb, "exportCzGhxxQueryExcel");
        }
    }

    private void fillCzGhxxQueryTzData(XSSFWorkbook wb, int index, XSSFRow row, YjQueryGhxx yjQueryGhxx, String orgName) {
        if (row == null || yjQueryGhxx == null || index <= 0) {
            logger.info("row或过户信息查询为空");
            return;
        }
        String curYwlx = "";
        String curYwlx2 = "";
        //处理户号
        String hh = "";
        String hh2 = "";
        String hh3 = "";

        // Each substring test is independent, so a name matching several of them ends with the
        // values of the last match; with no match curYwlx stays empty.
        if (orgName.contains("水")) {
            curYwlx = "1";
            hh = yjQueryGhxx.getSfhh();
        }
        if (orgName.contains("电力")) {
            curYwlx = "2";
            hh = yjQueryGhxx.getDfhh();
            hh2 = yjQueryGhxx.getHh2();
            hh3 = yjQueryGhxx.getHh3();
        }
        if (orgName.contains("气")) {
            curYwlx = "3";
            hh = yjQueryGhxx.getQfhh();
        }
        // Only the 网络 case accepts two ywlx codes, 4 and 5.
        if (orgName.contains("网络")) {
            curYwlx = "4";
            curYwlx2 = "5";
            hh = yjQueryGhxx.getGdhh();
        }
        List<YjGhxxEntity> ghxxList = yjQueryGhxx.getGhxxList();
        YjGhxxEntity curghxx = new YjGhxxEntity();
        // The last entry whose ywlx matches is used, and getGhxxList must not be null. Without a
        // match, curghxx is a new empty YjGhxxEntity whose status, tjyy and czr are then used.
        for (YjGhxxEntity yjGhxxEntity : ghxxList) {
            String ywlx = yjGhxxEntity.getYwlx();
            if (StringUtils.equals(curYwlx, ywlx) || StringUtils.equals(curYwlx2, ywlx)) {
                curghxx = yjGhxxEntity;
            }
        }
        //登记系统受理编号
        String ywxtslbh = yjQueryGhxx.getYwxtslbh();
        //业务状态
        String ywzt = curghxx.getSlzt();
        //查询字典,返回汉字
        String ywztmc = zdService.getRedisUtilsDictMcByDm("SLZT", ywzt);
        //登记种类
        String djzt = yjQueryGhxx.getDjzt();
        //操作时间
        String cjsj = yjQueryGhxx.getCjsj();
        //房屋坐落
        String fwzl = yjQueryGhxx.getFwzl();
        //卖方姓名
        String xkhmc = yjQueryGhxx.getXkhmc();
        //卖方电话
        String xkhdh = yjQueryGhxx.getXkhdh();
        //卖方证件号
        String xsfzh = yjQueryGhxx.getXsfzh();
        //退件原因
        String tjyy = curghxx.getTjyy();
        //操作人
        String czr = curghxx.getCzr();
        //登记时间
        String djsj = yjQueryGhxx.getDjsj();
        String jssj = yjQueryGhxx.getJssj();

        // Thirteen columns; the 电力 layout inserts hh2 and hh3 after hh.
        String[] cellArray = new String[]{ywxtslbh, ywztmc, djzt, jssj, cjsj, fwzl, xkhmc, xkhdh, xsfzh, hh, tjyy, czr, djsj};
        if (orgName.contains("电力")) {
            cellArray = new String[]{ywxtslbh, ywztmc, djzt, jssj, cjsj, fwzl, xkhmc, xkhdh, xsfzh, hh, hh2, hh3, tjyy, czr, djsj};
        }
        int cellStyleLength = cellArray.length;

        for (int i = 0; i < cellStyleLength; i++) {
            CellStyle style = wb.createCellStyle();
            style.setVerticalAlignment(VerticalAlignment.CENTER);
            style.setAlignment(HorizontalAlignment.CENTER);
            row.createCell(i);
            XSSFCell cell1 = row.getCell(i);
            cell1.setCellStyle(style);
            cell1.setCellValue(CommonUtil.formatEmptyValue(cellArray[i]));
        }
    }


    /**
     * 导出多银行一栏可用申请数据
     *
     * @param map
     */
    @Override
    public void exportExcelBankApply(HashMap map) {
        String modelPath = yyxxServiceImpl.getWebAppPath() + "/model/bankApplyList.xlsx";
        File file = new File(modelPath);
        // orgNameList gathers the names of all descendant organizations and then the
        // organization's own name; a blank orgId skips everything without a log line.
        String orgId = MapUtils.getString(map, "orgId", "");
        List<String> orgNameList = getOrgList(orgId);
        if (StringUtils.isNotBlank(orgId)) {
            GxYyOrganize gxYyOrganize = organizeService.selectOrganizeByOrgId(orgId);
            if (gxYyOrganize!=null && StringUtils.isNotBlank(gxYyOrganize.getOrgName())) {
                orgNameList.add(gxYyOrganize.getOrgName());
            }
            map.put("orgNameList", orgNameList);
            // The query receives the name list through the caller's map, which is modified.
            List<Map> sqxxs = sqxxDao.queryBankApplicationByPage(map);
            // The template check follows the query, so the database is queried even when the
            // template is missing.
            if (!file.exists() || CollectionUtils.isEmpty(sqxxs)) {
                logger.error("模板不存在或没有数据");
                return;
            }
            InputStream is = null;
            XSSFWorkbook wb = null;
            OutputStream outputStream = null;
            try {
                is = new FileInputStream(file);
                wb = new XSSFWorkbook(is);
                XSSFSheet sheet = wb.getSheetAt(0);
                for (int index = 1; index <= sqxxs.size(); index++) {
                    sheet.createRow(index);
                    XSSFRow row1 = sheet.getRow(index);
                    fillBankApplyData(wb, index, row1, sqxxs.get(index - 1));

                }
                String timeStr = DateUtils.formatTime(new Date(), DateUtils.DATETIME_FORMAT);
                HttpServletResponse response = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getResponse();
                try {
                    response.setContentType("application/vnd.ms-excel");
                    response.setHeader("Location", timeStr + ".xlsx");
                    response.setHeader("Content-Disposition", "attachment; filename=" + timeStr + ".xlsx");
                    outputStream = response.getOutputStream();
                    wb.write(outputStream);
                } catch (Exception e) {
                    throw new AppException(e, 2001, new Object[0]);
                }
            } catch (Exception e) {
                logger.error(e);
            } finally {
                try {
                    if (is != null)
                        is.close();
                } catch (Exception e) {
                    logger.error(e);
                }
                try {
                    if (wb != null)
                        wb.close();
                } catch (Exception e) {
                    logger.error(e);
                }
                try {
                    if (outputStream != null)
                        outputStream.close();
                } catch (Exception e) {
                    logger.error(e);
                }
            }
        }
    }

    @Override
    public void exportJfglJfxx(Map dataMap, Map paramMap, Boolean isAll) {
        // Only the template is required; fillJfglJfxxExcelData handles an empty or missing list by
        // writing a zero footer into template row 3.
        List<Map> jfxxList = (List) dataMap.get("jfxxList");
        String fileName = null;
        String modelPath = getWebAppPath() + File.separator + "model" + File.separator + "jfglJfxx.xlsx";
        File file = new File(modelPath);
        if (!file.exists()) {
            logger.error("模板不存在或没有数据" + modelPath);
            return;
        }
        InputStream is = null;
        XSSFWorkbook wb = null;
        try {
            is = new FileInputStream(file);
            wb = new XSSFWorkbook(is);
            XSSFSheet sheet = wb.getSheetAt(0);
            fillJfglJfxxExcelData(jfxxList, sheet, wb);
            String timeStr;
            // isAll must be non-null; the name uses the date range or a timestamp and is
            // re-encoded as in exportYjjfxx.
            if (isAll) {
                fileName = new String((paramMap.get("yhmc") + "_" + paramMap.get("dbqssj") + "_" + paramMap.get("dbjssj") + "_不动产登记费明细").getBytes("gb2312"), "iso8859-1");
            } else {
                timeStr = DateUtils.formatTime(new Date(), FastDateFormat.getInstance("yyyyMMddHHmmss"));
                fileName = new String((paramMap.get("yhmc") + "_不动产登记费明细" + timeStr).getBytes("gb2312"), "iso8859-1");
            }
            HttpServletResponse response = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getResponse();
            try {
                exportXSSFWorkbookExcel(wb, response, fileName);
            } catch (Exception e) {
                throw new AppException(e, 2001, new Object[0]);
            }
        } catch (Exception e) {
            logger.error("exportYjjfxx ", e);
        } finally {
            closeAll(is, null, wb, "exportYjjfxx");
        }
    }


    /*################################# 私有方法 #########################*/
    private void fillBankApplyData(XSSFWorkbook wb, int index, XSSFRow row, Map sqxx) {
        if (row == null || MapUtils.isEmpty(sqxx)) {
            logger.info("row或预约信息为空");
            return;
        }

        XSSFCell cell = null;
        String dyje;
        // The amount falls back from bdbzzqse to bdcjz and finally to /.
        if (StringUtils.isNotBlank(MapUtils.getString(sqxx, "bdbzzqse"))) {
            dyje = MapUtils.getString(sqxx, "bdbzzqse");
        } else if (StringUtils.isNotBlank(MapUtils.getString(sqxx, "bdcjz"))) {
            dyje = MapUtils.getString(sqxx, "bdcjz");
        } else {
            dyje = "/";
        }
        String slbh = MapUtils.getString(sqxx, "slbh");
        String qlrmc = MapUtils.getString(sqxx, "qlrmc");
        String zl = MapUtils.getString(sqxx, "zl");
        String createDate = MapUtils.getString(sqxx, "create_date");
        // Five columns without a serial number.
        String[] cellArray = new String[]{slbh, qlrmc, zl, createDate, dyje};

        int cellStyleLength = cellArray.length;
        for (int i = 0; i < cellStyleLength; i++) {
            CellStyle style = wb.createCellStyle();
            style.setAlignment(HorizontalAlignment.CENTER);
            style.setVerticalAlignment(VerticalAlignment.CENTER);
            row.createCell(i);
            cell = row.getCell(i);
            cell.setCellStyle(style);
            cell.setCellValue(CommonUtil.formatEmptyValue(cellArray[i]));
        }

    }

    /**
     * Depth-first: each child's name is followed by all of its descendants before the next child.
     * It ends only when the parent links form a tree; a cycle would recurse without end.
     */
    private List<String> getOrgList(String orgId) {
        List<String> orgNameList = new ArrayList<>();
        if (StringUtils.isNotBlank(orgId)) {
            List<GxYyOrganize> gxYyOrganizeList = organizeService.selectOrganizeByParentOrgId(orgId);
            if (CollectionUtils.isNotEmpty(gxYyOrganizeList)) {
                for (GxYyOrganize gxYyOrganize : gxYyOrganizeList) {
                    orgNameList.add(gxYyOrganize.getOrgName());
                    orgNameList.addAll(getOrgList(gxYyOrganize.getOrgId()));
                }
            }
        }
        return orgNameList;
    }
}
