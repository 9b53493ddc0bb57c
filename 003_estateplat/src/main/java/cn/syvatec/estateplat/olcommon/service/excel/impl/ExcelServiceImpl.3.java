package cn.syvatec.estateplat.olcommon.service.excel.impl;

import cn.syvatec.estateplat.ret.common.core.ex.AppException;
import cn.syvatec.estateplat.olcommon.entity.bank.PrintFinancialInstitutionRecordExcel;
import cn.syvatec.estateplat.olcommon.entity.excel.TjBjjdTz;
import cn.syvatec.estateplat.olcommon.entity.excel.TjDaxxTz;
import cn.syvatec.estateplat.olcommon.model.ApplyDelCountModel;
import cn.syvatec.estateplat.olcommon.model.excell.HeaderNode;
import cn.syvatec.estateplat.olcommon.service.core.impl.YyxxServiceImpl;
import cn.syvatec.estateplat.olcommon.service.excel.ExcelService;
import cn.syvatec.estateplat.olcommon.service.singleton.Singleton;
import cn.syvatec.estateplat.olcommon.util.Excell.PoiUtil;
import cn.syvatec.estateplat.utils.CommonUtil;
import cn.syvatec.estateplat.utils.DateUtils;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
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

    public static final org.slf4j.Logger LOGGER = LoggerFactory.getLogger(ExcelServiceImpl.class);



    @Override
    public void exportTjDaxxTz(List<TjDaxxTz> tjDaxxTzList, HttpServletResponse response) {
        // Index 0 of the stack trace is getStackTrace itself, so index 1 is this method and
        // funName becomes "exportTjDaxxTz". It is only used to tag log messages.
        String funName = Thread.currentThread().getStackTrace()[1].getMethodName();

        String modelPath = getWebAppPath()+File.separator+"model"+File.separator+"tj"+File.separator+"tjdaxxtz.xlsx";
        File file = new File(modelPath);
        // If the template file is missing or the list is null or empty, no workbook is built. The
        // client gets a UTF-8 text/html body with the message and the template path instead of a
        // file.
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
            // Row index 1 holds the total count, e.g. 12 records gives "查询总量" in column A and
            // "12条" in column B. Rows 0 and 2 keep whatever the template has.
            fillTjZlData(wb, 1, rowTwo, tjDaxxTzList.size());
            // Each record i goes to row 3 + i, so 5 records fill rows 3 to 7.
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
            // The file name is the current time formatted with DATETIME_FORMAT. It is sent both as
            // the Location header and as the Content-Disposition attachment name.
            response.setHeader("Location", timeStr + ".xlsx");
            response.setHeader("Content-Disposition", "attachment; filename=" + timeStr+ ".xlsx");
            outputStream = response.getOutputStream();
            wb.write(outputStream);
        } catch (IOException e) {
            LOGGER.error("{}:{}", funName, e);
        }finally {
            // This runs on success and on IOException, closing the template stream, the workbook
            // and the response stream in that order.
            closeAll(is, outputStream, wb, funName);
        }
    }

    public void fillTjDaxxTzData(XSSFWorkbook wb, int index, XSSFRow row, TjDaxxTz tjDaxxTz) {
        // A null row or record, or index 0 or below, writes nothing and only logs. So this method
        // never touches the top row.
        if (row == null || tjDaxxTz == null || index <= 0) {
            LOGGER.info("统计档案查询为空");
        } else {
            XSSFCell cell = null;
            // The array order sets the column order: A to D get cxrmc, sfyf, cqzh and zl.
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

    /**
     * This writes the two-cell summary row. It uses left alignment, unlike the centered data rows.
     */
    public void fillTjZlData(XSSFWorkbook wb, int index, XSSFRow row, int size) {
        if (row == null || index <= 0) {
            LOGGER.info("设置第二行为空");
        } else {
            XSSFCell cell = null;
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
        String funName = Thread.currentThread().getStackTrace()[1].getMethodName();

        String modelPath = getWebAppPath()+ File.separator+"model"+ File.separator+"tj"+File.separator+"tjbjjdtz.xlsx";
        File file = new File(modelPath);
        // Same rule as the other export: a missing template or an empty list sends a text message
        // instead of a spreadsheet.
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
            // The count row and the start row 3 match exportTjDaxxTz. Only the template and the
            // row filler differ.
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
            // Only two columns are written: slbh in A and blzt in B.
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
        // The download name is the current time; exportExcel adds the ".xlsx" extension.
        String fileName = DateUtils.formatTime(new Date(), DateUtils.DATETIME_FORMAT);
        List<String[]> dataList = new ArrayList<>();
        orgList.forEach(org -> {
            String[] row = {org.getOrgName(), org.getCreateDate(), org.getUserName(), org.getLxDh()};
            dataList.add(row);
        });
        // Sheet 0 and start row 1, so row 0 of the template stays as it is and the first
        // organisation lands on row 1.
        exportExcel(dataList, "/model/financialInstitutionRecord.xlsx", fileName, 0, 1);
    }


    public String getWebAppPath() {
        // The path is built from the catalina.home system property plus the "olcommon" config
        // value. If catalina.home is not set, the concatenation starts with the text "null".
        String webAppPath = System.getProperty("catalina.home") + File.separator + "webapps" + File.separator + AppConfig.getProperty("olcommon");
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
        // The response comes from the current request context, so this must run on a thread bound
        // to an HTTP request. Otherwise getRequestAttributes returns null and the cast chain
        // throws.
        HttpServletResponse response = ((ServletRequestAttributes)RequestContextHolder.getRequestAttributes()).getResponse();
        // A null or negative sheet index falls back to the first sheet.
        if (sheetIndex == null || sheetIndex < 0){
            sheetIndex = 0;
        }
        // A null or negative start row falls back to row 1.
        if (startRowIndex == null || startRowIndex < 0){
            startRowIndex = 1;
        }
        // The relative path is appended as is, so it must begin with a separator, e.g.
        // "/model/xxxx.xlsx".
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
            // Entry k goes to row startRowIndex + k. With start 1 and 3 entries, rows 1 to 3 read
            // dataList.get(0) to get(2).
            for (int index = startRowIndex; index < dataList.size()+startRowIndex; index++) {
                sheet.createRow(index);
                XSSFRow row1 = sheet.getRow(index);
                // A null entry still gets its row created but leaves it empty, so later entries
                // keep their positions.
                if ((row1 == null || dataList.get(index-startRowIndex) == null) || index <= 0) {
                    logger.info("row或信息为空");
                } else {
                    XSSFCell cell = null;
                    String[] cellArray = dataList.get(index - startRowIndex);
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
            // The workbook is written straight to the response stream. That is why closeAll is
            // given no output stream below.
            exportXSSFWorkbookExcel(wb, response, exportFileName);
        } catch (IOException e) {
            LOGGER.error("{}:{}", funName, e);
        }finally {
            // A null output stream is skipped by closeAll.
            closeAll(is, null, wb, funName);
        }
    }

    /**
     * Each resource is closed in its own try. A failure is only logged and does not stop the
     * remaining closes. Any argument may be null.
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
     * This sets the same download headers as the other exports. The ".xlsx" extension is added
     * here, so callers pass the bare name.
     */
    private void exportXSSFWorkbookExcel(XSSFWorkbook xssfWorkbook, HttpServletResponse response, String fileName) throws IOException{
        // 未传入响应对象时从请求上下文获取
        if(response == null)
        {
            response = ((ServletRequestAttributes)RequestContextHolder.getRequestAttributes()).getResponse();
        }
        // 指定下载的文件名--设置响应头
        response.setContentType("application/vnd.ms-excel");
        response.setHeader("Location", fileName + ".xlsx");
        response.setHeader("Content-Disposition", "attachment; filename=" + fileName + ".xlsx");
        xssfWorkbook.write(response.getOutputStream());
    }

    @Override
    public void exportDjdelcxExcel( List<ApplyDelCountModel> sqxxList) {
        String modelPath = yyxxServiceImpl.getWebAppPath() + "/model/djdelcx.xlsx";
        File file = new File(modelPath);
        // Unlike the other exports, a missing template or an empty list only logs. Nothing is
        // written to the response.
        if (file.exists() && CollectionUtils.isNotEmpty(sqxxList)) {
            InputStream is = null;
            XSSFWorkbook wb = null;
            OutputStream outputStream = null;
            try {
                is = new FileInputStream(file);
                wb = new XSSFWorkbook(is);

                // 获取第一个工作单
                XSSFSheet sheet = wb.getSheetAt(0);
                // Rows are 1-based: model k - 1 goes to row k, and row 0 of the template is kept.
                // Three models fill rows 1 to 3.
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
                    // The AppException with code 2001 is caught by the outer catch and only
                    // logged. No exception leaves this method.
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
            // Column A holds the row index as a serial number, so the first model shows "1".
            // Columns B to H follow the getter order.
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
        // If the statistics config is empty, the method returns as it does for empty data, and no
        // response body is written.
        List<LinkedHashMap<String,Object>> configList = Singleton.getApplicationStatisticsConfig();
        if(CollectionUtils.isEmpty(applstatisList) || CollectionUtils.isEmpty(configList)){
            logger.error("模板不存在或没有数据");
            return;
        }

        // This export builds a new workbook with no template. All columns come from the header
        // nodes and the config list.
        XSSFWorkbook workbook = new XSSFWorkbook();
        XSSFSheet sheet = workbook.createSheet("sheet1");
        // This single style is the one passed to the header builder.
        CellStyle style = workbook.createCellStyle();
        //设置水平居中
        style.setAlignment(HorizontalAlignment.CENTER);
        style.setVerticalAlignment(VerticalAlignment.CENTER);

        // 构建表头节点
        List<HeaderNode> nodes = new ArrayList<>();
        fileApplstatisHeader(nodes,hashMap,configList);
        OutputStream outputStream = null;
        try {
            //封装标题行
            int i = PoiUtil.initHeader(nodes, sheet, style);

            // index walks the data list while i walks the sheet rows, starting right after the
            // header.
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
                // As in exportDjdelcxExcel, this wrapped exception is caught below and only
                // logged.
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

}
