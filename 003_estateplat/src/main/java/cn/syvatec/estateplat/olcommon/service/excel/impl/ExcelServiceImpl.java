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

/**
 * Builds Excel downloads from .xlsx templates under the web app's model folder. Each export fills
 * the first sheet from row 1 down and writes the workbook straight into the current HTTP response.
 */
@Service
public class ExcelServiceImpl implements ExcelService {
    @Autowired
    YyxxServiceImpl yyxxServiceImpl;
    @Autowired
    BankDyService bankDyService;

    /**
     * Taken once, when this bean is constructed.
     */
    Singleton singleton = Singleton.getInstance();

    @Autowired
    GxYyZdTypeService zdTypeService;

    @Autowired
    UserService userService;

    @Autowired
    GxYyRzService gxYyRzService;

    @Autowired
    OrganizeService organizeService;

    @Autowired
    SqxxDao sqxxDao;
    @Autowired
    private ApplyStaticsDao applyStaticsDao;


    /**
     * Two loggers exist: this log4j one is used by every method shown, and the slf4j LOGGER below
     * is not used in them.
     */
    Logger logger = Logger.getLogger(ExcelServiceImpl.class);

    public static final org.slf4j.Logger LOGGER = LoggerFactory.getLogger(ExcelServiceImpl.class);

    @Autowired
    PublicModelService publicModelService;

    @Autowired
    ZdService zdService;

    /**
     * @param printYwcxExcelList
     * @param xzqydm
     * @description 本人业务查询信息导出excel
     */
    @Override
    public void exportYwcxExcel(List<PrintYwcxExcel> printYwcxExcelList, String xzqydm) {

        // The template supplies the header in row 0; only rows 1..n are written here.
        String modelPath = yyxxServiceImpl.getWebAppPath() + "/model/ywcx.xlsx";

        // Area code 320800 switches to a template with two more columns. fillYwcxData switches its
        // column layout on the same code, so the template and the layout must change together.
        if (StringUtils.equals("320800", xzqydm)) {
            modelPath = yyxxServiceImpl.getWebAppPath() + "/model/ywcxjh.xlsx";
        }

        File file = new File(modelPath);

        // If the template is missing or the list is null or empty, nothing is written to the
        // response and only an error is logged.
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

                    // Rows are 1-based so row 0, the template header, is kept. createRow replaces
                    // any row already at that index in the template. List element index-1 goes to
                    // row index, so 3 records fill rows 1, 2 and 3.
                    sheet.createRow(index);
                    XSSFRow row = sheet.getRow(index);
                    fillYwcxData(wb, index, row, printYwcxExcelList.get(index - 1), xzqydm);
                }

                //5.导出
                String timeStr = DateUtils.formatTime(new Date(), DateUtils.DATETIME_FORMAT);


                // This must run on a request thread. Elsewhere getRequestAttributes() returns
                // null, and the resulting exception is only logged by the outer catch.
                HttpServletResponse response = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getResponse();
                try {
                    response.setContentType("application/vnd.ms-excel");
                    // The same timestamp is used for the Location header and the download name,
                    // e.g. "<formatted time>.xlsx".
                    response.setHeader("Location", timeStr + ".xlsx");
                    response.setHeader("Content-Disposition", "attachment; filename=" + timeStr + ".xlsx");
                    outputStream = response.getOutputStream();
                    wb.write(outputStream);
                } catch (Exception e) {
                    // This AppException is caught by the outer catch just below and only logged,
                    // so callers never see a failure from this method.
                    throw new AppException(e, 2001, new Object[0]);
                }
            } catch (Exception e) {
                logger.error(e);
            } finally {
                // Each close has its own try, so a failing close does not skip the ones after it.
                // The input stream closes first, then the workbook, then the response stream.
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
        // Index 0 would overwrite the template header, so it is rejected along with a null row or
        // record.
        if (row != null && printYwcxExcel != null && index > 0) {
            XSSFCell cell = null;

            // The order here must match the template's header columns. Column 0 is the 1-based
            // sequence number, not a field of the record.
            String[] cellArray = new String[]{
                    String.valueOf(index),
                    printYwcxExcel.getSlbh(),
                    printYwcxExcel.getCreate_date(),
                    printYwcxExcel.getSqlxmc(),
                    printYwcxExcel.getQlrmc(),
                    printYwcxExcel.getYwrmc(),
                    printYwcxExcel.getZl(),
                    printYwcxExcel.getSlztmc()};

            // This is the 320800 layout for ywcxjh.xlsx. It adds house use and payment amount
            // before the status column, 10 columns instead of 8.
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


            // Every cell is centred both ways. Values pass through CommonUtil.formatEmptyValue
            // before writing.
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
     * @param printDycxExcelList
     * @description 抵押查询信息导出excel
     */
    @Override
    public void exportDycxExcel(List<PrintDycxExcel> printDycxExcelList) {

        String modelPath = yyxxServiceImpl.getWebAppPath() + "/model/dycx.xlsx";

        File file = new File(modelPath);

        // If the template is missing or the list is empty, only an error is logged and the
        // response gets no body.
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

                    // Starts at row 1 to keep the header in row 0. Record index-1 goes to row
                    // index.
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
                    // The outer catch turns this into a log entry only, and the method returns
                    // normally.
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

            // There are 10 columns in the order of the dycx.xlsx header. Column 0 is the sequence
            // number.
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

        String modelPath = yyxxServiceImpl.getWebAppPath() + "/model/dqdycx.xlsx";

        File file = new File(modelPath);

        // If the template is missing or the list is empty, nothing is sent and only an error is
        // logged.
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

                    // Row 0 is left to the template header; data starts at row 1.
                    sheet.createRow(index);
                    XSSFRow row = sheet.getRow(index);
                    fillDqDycxData(wb, index, row, printDqDycxExcelList.get(index - 1));
                }

                //5.导出
                String timeStr = DateUtils.formatTime(new Date(), DateUtils.DATETIME_FORMAT);


                HttpServletResponse response = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getResponse();
                try {
                    exportXSSFWorkbookExcel(wb, response, timeStr);
                } catch (Exception e) {
                    // The outer catch only logs this, so a failed download does not reach the
                    // caller.
                    throw new AppException(e, 2001, new Object[0]);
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
     * @param wb
     * @param index
     * @param row
     * @param printDqDycxExcel
     * @description 大庆抵押查询信息数据设置
     */
    public void fillDqDycxData(XSSFWorkbook wb, int index, XSSFRow row, PrintDqDycxExcel printDqDycxExcel) {
        if (row != null && printDqDycxExcel != null && index > 0) {
            XSSFCell cell = null;

            // There are 15 columns in the order of the dqdycx.xlsx header. Column 0 is the
            // sequence number.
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
        // && binds tighter than ||. So flag is true when the register code is 320600, or when all
        // three hold: same.dwdm.enum is set, it contains register.dwdm as a substring, and
        // choose.system is "dj3.0".
        boolean flag = StringUtils.equals("320600", Constants.register_dwdm) || StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum")) && StringUtils.indexOf(AppConfig.getProperty("same.dwdm.enum"), AppConfig.getProperty("register.dwdm"))>-1&& StringUtils.equals(AppConfig.getProperty("choose.system"), "dj3.0") ;

        if (flag) {
            modelPath = yyxxServiceImpl.getWebAppPath() + "/model/mortgage_query_ntds.xlsx";
        }
        // This is checked after the flag, so for 320900 the yc template wins even when flag is
        // true.
        if (StringUtils.equals("320900", Constants.register_dwdm)) {
            modelPath = yyxxServiceImpl.getWebAppPath() + "/model/mortgage_query_yc.xlsx";
        }

        File file = new File(modelPath);

        // If the template is missing or the list is empty, only an error is logged and the
        // response is left untouched.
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
                    // Rows start at 1 so the template header in row 0 stays. Record index-1 goes
                    // to row index.
                    sheet.createRow(index);
                    XSSFRow row = sheet.getRow(index);
                    fillDyxxAndYgdyxxData(wb, index, row, printDyxxAndYgdyxxExcelList.get(index - 1));
                }

                //5.导出
                String timeStr = DateUtils.formatTime(new Date(), DateUtils.DATETIME_FORMAT);


                // Unlike the other exports, no inner catch wraps failures here. Any exception,
                // including a missing request context, lands in the catch below and is only
                // logged.
                HttpServletResponse response = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getResponse();
                response.setContentType("application/vnd.ms-excel");
                response.setHeader("Location", timeStr + ".xlsx");
                response.setHeader("Content-Disposition", "attachment; filename=" + timeStr + ".xlsx");
                outputStream = response.getOutputStream();
                wb.write(outputStream);
            } catch (Exception e) {
                logger.error("exportDyxxAndYgdyxx:{}", e);
            } finally {
                // Closing order is input stream, workbook, then response stream. Each close is
                // guarded on its own so one failure does not stop the rest.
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
}
