package cn.syvatec.estateplat.olcommon.service.excel.impl;

import cn.syvatec.estateplat.olcommon.entity.bank.PrintDyxxAndYgdyxxExcel;
import cn.syvatec.estateplat.olcommon.entity.excel.TjSqxxTz;
import cn.syvatec.estateplat.olcommon.service.core.impl.YyxxServiceImpl;
import cn.syvatec.estateplat.olcommon.service.excel.ExcelService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.utils.CommonUtil;
import cn.syvatec.estateplat.utils.DateUtils;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.util.CellRangeAddress;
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
    public static final org.slf4j.Logger LOGGER = LoggerFactory.getLogger(ExcelServiceImpl.class);

    @Override
    public void exportXjxx(List<JSONObject> hashmap){

        // The template path is resolved under the web-app root; a missing file or an empty list is
        // only logged and nothing is sent.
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

                // Row 0 holds the template header. Data rows start at 1 and take item index-1, so
                // the sequence number in column 0 is 1-based.
                for (int index = 1; index <= hashmap.size(); index++) {
                    sheet.createRow(index);
                    XSSFRow newRow = sheet.getRow(index);
                    fillXjcxData(wb, index, newRow, hashmap.get(index - 1));
                }
                String timeStr = DateUtils.formatTime(new Date(), DateUtils.DATETIME_FORMAT);
                // Takes the response from the current request, so this must run on a request
                // thread. Outside one the lookup yields null, and the NullPointerException is
                // caught and logged below.
                HttpServletResponse response = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getResponse();
                response.setContentType("application/vnd.ms-excel");
                response.setHeader("Location", timeStr + ".xlsx");
                response.setHeader("Content-Disposition", "attachment; filename=" + timeStr + ".xlsx");
                outputStream = response.getOutputStream();
                wb.write(outputStream);
            } catch (Exception e) {
                logger.error("exportXjxx:{}", e);
            } finally {
                // Each close has its own try, so a failing close does not skip the ones after it.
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

        // Same flow as exportXjxx, but with the payment template and the fillJfcxData layout.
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

                // Row 0 is the template header; data starts at row 1 with item index-1.
                for (int index = 1; index <= hashmap.size(); index++) {
                    sheet.createRow(index);
                    XSSFRow newRow = sheet.getRow(index);
                    fillJfcxData(wb, index, newRow, hashmap.get(index - 1));
                }
                String timeStr = DateUtils.formatTime(new Date(), DateUtils.DATETIME_FORMAT);
                // Needs a current request; outside one the null attributes cause an exception that
                // is only logged.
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
        // A null row or record, or an index below 1, writes nothing and only logs.
        if (row != null && printDyxxAndYgdyxxExcel != null && index > 0) {
            XSSFCell cell = null;
            // flag is true when the registered unit code is 320600. It is also true when
            // same.dwdm.enum is set, contains register.dwdm as a substring, and choose.system is
            // dj3.0. In that case the full 19-column layout is used.
            boolean flag = StringUtils.equals("320600", Constants.register_dwdm) || (StringUtils.isNotBlank(AppConfig.getProperty("same.dwdm.enum")) && StringUtils.indexOf(AppConfig.getProperty("same.dwdm.enum"), AppConfig.getProperty("register.dwdm")) > -1 && StringUtils.equals(AppConfig.getProperty("choose.system"), "dj3.0"));
            // Each layout's column order must match the header of the template the caller loaded.
            // Column 0 is the 1-based sequence number taken from index.
            if (flag) {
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
            // Every key read below must be present and non-null, or toString() throws. From
            // exportJfxx that ends the whole export with only a log entry.
            if (row != null && hashmap != null && index > 0) {
                XSSFCell cell = null;
                    // Six columns: sequence number, then five map values in the order the template
                    // header expects.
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
        // Every key read below must be present and non-null, or toString() throws and exportXjxx
        // stops with only a log entry.
        if (row != null && hashmap != null && index > 0) {
            XSSFCell cell = null;
            // Seven columns: the 1-based sequence number followed by six values in template header
            // order.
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

        // The template sits under model/tj beneath the web-app root; if it is missing or the list
        // is empty, the else branch writes a plain-text message instead of a workbook.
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
                String purpose = "";
                int startMergeCol = 1;
                int endMergeCol = 0;
                boolean flag = true;
                // Rows are filled from row 1 and item index-1, so row 0 of the template is kept.
                // col always equals index inside the loop and marks the row where a new district
                // starts.
                for (int index = 1; index <= tjSqxxTzList.size(); index++) {
                    sheet.createRow(index);
                    XSSFRow newRow = sheet.getRow(index);
                    fillTjSqxxTzData(wb, index, newRow, tjSqxxTzList.get(index - 1));
                    purpose = tjSqxxTzList.get(index - 1).getXzqmc();
                    // Only on the first row: seeds the previous name so the first row counts as
                    // the same group.
                    if (flag) {
                        perPurpose = purpose;
                        flag = false;
                    }
                    // Rows are grouped only while consecutive items share getXzqmc(), so the list
                    // must already be ordered by it. Otherwise one district ends up in several
                    // separate merged blocks.
                    if (StringUtils.equals(perPurpose, purpose)) {
                        endMergeCol++;
                    } else {
                        // A group of one row is left unmerged. Only groups of two or more rows are
                        // merged in column 0, where fillTjSqxxTzData writes the district name.
                        if (endMergeCol > startMergeCol) {
                            // 开始行，结束行，开始列，结束列
                            CellRangeAddress cellRangeAddress = new CellRangeAddress(startMergeCol, endMergeCol, 0, 0);
                            sheet.addMergedRegion(cellRangeAddress);
                        }
                        startMergeCol = col;
                        endMergeCol = startMergeCol;
                        perPurpose = purpose;
                    }
                    col++;
                }
                // The last group is never closed inside the loop, so it is merged here. Example:
                // names A,A,B,B,B merge rows 1-2 in the loop and rows 3-5 here.
                if (endMergeCol > startMergeCol) {
                    // 开始行，结束行，开始列，结束列
                    CellRangeAddress cellRangeAddress = new CellRangeAddress(startMergeCol, endMergeCol, 0, 0);
                    sheet.addMergedRegion(cellRangeAddress);
                }
                String timeStr = DateUtils.formatTime(new Date(), DateUtils.DATETIME_FORMAT);
                response.setContentType("application/vnd.ms-excel");
                response.setHeader("Location", timeStr + ".xlsx");
                response.setHeader("Content-Disposition", "attachment; filename=" + timeStr + ".xlsx");
                outputStream = response.getOutputStream();
                wb.write(outputStream);
            } catch (IOException e) {
                logger.error("exportTjSqxxTz:{}", e);
            } finally {
                // Each close has its own try, so a failing close does not skip the ones after it.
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
            String data = "模板不存在或没有数据" + ":" + modelPath;
            LOGGER.error(data);
            // Sends the error text to the caller so it gets a message rather than an empty
            // download.
            try {
                response.setContentType("text/html;charset=UTF-8");
                response.getOutputStream().write(data.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                LOGGER.error("exportTjTz:{}", e);
            }
        }
    }

    /**
     * index is used only in the guard and is not written. Column 0 holds the district name that
     * exportTjSqxxTz merges vertically.
     */
    public void fillTjSqxxTzData(XSSFWorkbook wb, int index, XSSFRow row, TjSqxxTz tjSqxxTz) {
        if (row != null && tjSqxxTz != null && index > 0) {
            XSSFCell cell = null;
            // Three columns: district name, registration type name and count, in template header
            // order.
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


}
