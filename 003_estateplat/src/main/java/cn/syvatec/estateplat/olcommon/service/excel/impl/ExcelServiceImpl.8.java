package cn.syvatec.estateplat.olcommon.service.excel.impl;

import cn.syvatec.estateplat.ret.common.core.ex.AppException;
import cn.syvatec.estateplat.olcommon.service.excel.ExcelService;
import cn.syvatec.estateplat.utils.CommonUtil;
import cn.syvatec.estateplat.utils.DateUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Date;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.FastDateFormat;
import org.apache.log4j.Logger;
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Builds workbooks from model templates for the post-loan, payment and
 * bank registration fee exports, and fills rows, totals and summary cells.
 */
@Service
public class ExcelServiceImpl implements ExcelService {
    Logger logger = Logger.getLogger(ExcelServiceImpl.class);

    public static final org.slf4j.Logger LOGGER = LoggerFactory.getLogger(ExcelServiceImpl.class);


    /**
     * @param wb     XSSFWorkbook
     * @param index  int 序号
     * @param row    row行对象
     * @param sqxx   map 银行登记费查询信息
     * @param style  单元格样式
     */
    private void fillBankDjfxxTjData(XSSFWorkbook wb, int index, XSSFRow row, Map sqxx, CellStyle style) {
        // A null row or record, or an index below 1, only logs an error and leaves the row
        // unchanged.
        if (row != null && sqxx != null && index > 0) {
            // These are ten columns, 0–9, in the order the bank fee template expects.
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
                // An existing template cell is reused and restyled instead of being replaced.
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

        // queryMap is not null-checked here. The time range is written into column 9, and columns
        // 1–8 get styled blanks.
        if (row != null && index > 0) {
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
        // The template is read from model/tj/postloantj.xlsx under the web app root. If it is
        // missing, only an error is logged and nothing is written to the response.
        String modelPath = getWebAppPath() + File.separator + "model" + File.separator + "tj" + File.separator + "postloantj.xlsx";
        File file = new File(modelPath);
        if (file.exists()) {
            InputStream is = null;
            XSSFWorkbook wb = null;
            try {
                is = new FileInputStream(file);
                wb = new XSSFWorkbook(is);
                XSSFSheet sheet = wb.getSheetAt(0);

                // createRow(1) replaces whatever the template had in the second row, so the
                // summary row is always rebuilt from scratch.
                sheet.createRow(1);
                XSSFRow rowTwo = sheet.getRow(1);

                // sqxxList must not be null, because size() runs before the emptiness check below.
                // The call also adds a "count" entry to the caller's queryMap.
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

                // This needs a request bound to the current thread. Without one, attrs is null and
                // the resulting exception is only logged by the catch below.
                ServletRequestAttributes attrs = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
                HttpServletResponse response = attrs.getResponse();

                try {
                    //导出excel
                    exportXSSFWorkbookExcel(wb, response, timeStr);
                } catch (Exception e) {
                    // This AppException is thrown inside the outer try, so the outer catch logs it
                    // and the caller sees a normal return.
                    throw new AppException(e, 2001);
                }
            } catch (Exception e) {
                logger.error("exportPostLoanTjExcel ", e);
            } finally {
                // The stream and workbook are closed on every path, including after a failed
                // export.
                closeAll(is, null, wb, "exportPostLoanTjExcel");
            }
        } else {
            logger.error("模板不存在或没有数据" + modelPath);
        }
    }

    @Override
    public void exportYjjfxx(Map dataMap, Map paramMap, Boolean isAll) {
        // dataMap must hold a List of Maps under "yjjfxxList", or this cast fails. A null list is
        // allowed and produces the empty totals row.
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

                // The template must already contain row 1 with a cell at column 0. Otherwise this
                // throws, and the export ends with only a log entry.
                XSSFRow rowThree = sheet.getRow(1);//第二行要设置权利人
                rowThree.getCell(0).setCellValue("权利人：" + paramMap.get("yhmc"));
                fillYjjfxxExcelData(yjjfxxList, sheet, wb);
                String fileName = null;
                // isAll is unboxed here, so a null value throws.
                if (isAll) {//全部文档
                    // Each GB2312 byte becomes one ISO-8859-1 char. Writing the string back as
                    // ISO-8859-1 therefore yields the original GB2312 bytes of the Chinese file
                    // name.
                    fileName = new String((paramMap.get("yhmc") + "_" + paramMap.get("dbqssj") + "_" + paramMap.get("dbjssj") + "_不动产登记费明细").getBytes("gb2312"), "iso8859-1");
                } else {
                    // The stamp has 14 digits, so the name reads as yhmc + "_不动产登记费明细" +
                    // yyyyMMddHHmmss.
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
        // One style is shared by every cell and the totals row, so the workbook's style count does
        // not grow with the row count.
        CellStyle cellStyle = wb.createCellStyle();
        cellStyle.setAlignment(HorizontalAlignment.CENTER);
        cellStyle.setBorderBottom(BorderStyle.THIN);
        cellStyle.setBorderLeft(BorderStyle.THIN);
        cellStyle.setBorderTop(BorderStyle.THIN);
        cellStyle.setBorderRight(BorderStyle.THIN);

        if (CollectionUtils.isNotEmpty(yjjfxxList)) {
            // hj values are summed as doubles. A non-numeric hj throws NumberFormatException and
            // aborts the export. 0.1 + 0.2 is written as "0.30000000000000004", and a list whose
            // hj are all null shows "0.0".
            Double zje = new Double(0);
            for (int i = 0; i < yjjfxxList.size(); i++) {
                Map yjjfxxMap = yjjfxxList.get(i);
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

                XSSFRow row = sheet.createRow(3 + i);//前三行为表头
                // 17 must match the length of cellArray above. A longer loop throws
                // ArrayIndexOutOfBoundsException, and a shorter one drops columns.
                for (int j = 0; j < 17; j++) {
                    XSSFCell cell = row.createCell(j);
                    cell.setCellStyle(cellStyle);
                    cell.setCellValue(cellArray[j]);
                }
                if (yjjfxxMap.get("hj") != null) {
                    Double hj = Double.parseDouble(yjjfxxMap.get("hj").toString());
                    zje += hj;
                }
            }
            // The totals row follows the last data row directly: 5 records fill rows 3–7, and the
            // totals go in row 8.
            XSSFRow lastRow = sheet.createRow(3 + yjjfxxList.size());
            setYjjfxxLastRowData(lastRow, cellStyle, String.valueOf(yjjfxxList.size()), String.valueOf(zje));
        } else {
            logger.info("未查询到月结缴费信息");
            // With no records, the template's existing row 3 is reused. It must exist, or
            // setCellValue throws on the null row.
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
            // The total adds up only hj (合计). ysje, jmje and skjmdjf are written as text and never
            // summed.
            Double zje = new Double(0);
            for (int i = 0; i < jfxxList.size(); i++) {
                Map yjjfxxMap = jfxxList.get(i);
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
                // 23 must match the 23 entries in cellArray.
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
            // 3 + size puts the totals right after the last data row, as in the yjjfxx export.
            XSSFRow lastRow = sheet.createRow(3 + jfxxList.size());
            setJfglJfxxLastRowData(lastRow, cellStyle, String.valueOf(jfxxList.size()), String.valueOf(zje));
        } else {
            logger.info("未查询到月结缴费信息");
            // With no records, the template's row 3 must exist, or setCellValue throws on the null
            // row.
            XSSFRow lastRow = sheet.getRow(3);
            setJfglJfxxLastRowData(lastRow, cellStyle, "0", "0");
        }

    }

    private void setYjjfxxLastRowData(XSSFRow lastRow, CellStyle cellStyle, String zjs, String zje) {
        setCellValue(lastRow, 0, cellStyle, "合计");
        setCellValue(lastRow, 1, cellStyle, "总件数：");
        setCellValue(lastRow, 2, cellStyle, zjs);
        // Columns 15 and 16 hold the label and the sum, matching the 17-column data layout.
        setCellValue(lastRow, 15, cellStyle, "总计金额：");
        setCellValue(lastRow, 16, cellStyle, zje);
        // Columns 3–10 get bordered blank cells. Columns 11–14 are left as the template or
        // createRow left them.
        int[] emptyCellIndex = new int[]{3, 4, 5, 6, 7, 8, 9, 10};
        for (int i = 0; i < emptyCellIndex.length; i++) {
            setCellValue(lastRow, emptyCellIndex[i], cellStyle, "");
        }
    }

    private void setJfglJfxxLastRowData(XSSFRow lastRow, CellStyle cellStyle, String zjs, String zje) {
        setCellValue(lastRow, 0, cellStyle, "合计");
        setCellValue(lastRow, 1, cellStyle, "总件数：");
        setCellValue(lastRow, 2, cellStyle, zjs);
        // Columns 21 and 22 hold the label and the sum, matching the 23-column layout.
        setCellValue(lastRow, 21, cellStyle, "总计金额：");
        setCellValue(lastRow, 22, cellStyle, zje);
        // Only columns 3–10 are blanked, and columns 11–20 of the totals row are left unstyled.
        int[] emptyCellIndex = new int[]{3, 4, 5, 6, 7, 8, 9, 10};
        for (int i = 0; i < emptyCellIndex.length; i++) {
            setCellValue(lastRow, emptyCellIndex[i], cellStyle, "");
        }
    }

    /**
     * createCell replaces any cell already at that index, dropping the template's value and style
     * there.
     */
    private void setCellValue(XSSFRow row, int index, CellStyle cellStyle, String cellValue) {
        Cell cell = row.createCell(index);
        cell.setCellStyle(cellStyle);
        cell.setCellValue(cellValue);
    }

    private void fillPostloanTjHjData(XSSFWorkbook wb, int index, XSSFRow row, Map queryMap) {
        // An index below 1 or a null row leaves the summary row empty. The total shown is taken
        // from queryMap's "bjsl" entry.
        if (row != null && index > 0) {
            // Seven columns, 0–6: the count goes in column 0 and the time range in column 6.
            String[] cellArray = new String[]{
                    "总件数：" + CommonUtil.formatEmptyValue(queryMap.get("bjsl")), "", "", "", "", "",
                    "统计时间：" + CommonUtil.formatEmptyValue(queryMap.get("startTime")) + " ~ " + CommonUtil.formatEmptyValue(queryMap.get("endTime"))};
            for (int i = 0; i < cellArray.length; i++) {
                // A new left-aligned style is created for each cell, so every summary cell gets
                // its own style object.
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
            // For this sqlx code, the 项目名称 column shows dyzmh instead of ywrmc.
            if (StringUtils.equals("90004013", sqlx)) {
                xmmc = CommonUtil.formatEmptyValue(sqxx.get("dyzmh"));
            }

            // Seven columns, 0–6, each centred both ways.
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

                // createCell replaces any existing cell, so template formatting in these columns
                // is lost.
                row.createCell(i);
                XSSFCell cell1 = row.getCell(i);
                cell1.setCellStyle(style);
                cell1.setCellValue(CommonUtil.formatEmptyValue(cellArray[i]));
            }
        } else {
            logger.error("fillPostloanTjData,row或个人抵押权工作量查询信息为空");
        }
    }

}
