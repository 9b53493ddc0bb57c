package cn.syvatec.estateplat.olcommon.service.excel.impl;

import cn.syvatec.estateplat.ret.common.core.ex.AppException;
import cn.syvatec.estateplat.olcommon.model.ApplySisDetailModel;
import cn.syvatec.estateplat.olcommon.service.business.PublicModelService;
import cn.syvatec.estateplat.olcommon.service.core.impl.YyxxServiceImpl;
import cn.syvatec.estateplat.olcommon.service.excel.ExcelService;
import cn.syvatec.estateplat.olcommon.util.Excell.PoiUtil;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.DateUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnerex.config.AppConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFFont;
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

    Logger logger = Logger.getLogger(ExcelServiceImpl.class);

    @Autowired
    PublicModelService publicModelService;

    @Override
    public void exportApplySisDetailExcel(List<ApplySisDetailModel> applySisDetailList, HashMap hashMap) {

        String modelPath = yyxxServiceImpl.getWebAppPath() + "/model/applysisdetail.xlsx";
        File file = new File(modelPath);
        // A missing template or an empty list only logs. Nothing is written to the response and
        // nothing is thrown.
        if (file.exists() && CollectionUtils.isNotEmpty(applySisDetailList)) {

            InputStream is = null;
            XSSFWorkbook wb = null;
            OutputStream outputStream = null;
            try {
                String qssj = MapUtils.getString(hashMap, "qssj","");

                String jssj = MapUtils.getString(hashMap, "jssj","");
                Calendar now = Calendar.getInstance();
                Integer year = now.get(Calendar.YEAR);
                // Calendar.MONTH counts from 0, so January is 0 and needs the +1.
                Integer month = now.get(Calendar.MONTH) + 1;
                Integer day = now.get(Calendar.DAY_OF_MONTH);
                String[] qssjArray = new String[3];
                String[] jssjArray = new String[3];
                is = new FileInputStream(file);
                wb = new XSSFWorkbook(is);
                XSSFSheet sheet = wb.getSheetAt(0);
                XSSFRow rowT = sheet.getRow(0);    //标题行设置值
                // createCell replaces any cell already at column 0, which drops the template's
                // value and style there. Row 0 must exist in the template, or getRow returns null.
                rowT.createCell(0);
                XSSFCell cell = rowT.getCell(0);

                CellStyle style = wb.createCellStyle();
                style.setAlignment(HorizontalAlignment.CENTER);
                style.setVerticalAlignment(VerticalAlignment.CENTER);
                cell.setCellStyle(style);
                cell.setCellValue("各分中心截至" + year + "年" + month + "月" + day + "日“互联网+”明细表");
                // The three checks run in order, and each later one overwrites the title. Start
                // and end give "start to end". Only a start gives "start to today". Only an end
                // gives "as of end". Neither keeps the "as of today" title set above.
                if (StringUtils.isNotBlank(qssj)) {
                    // The date must split on '-' into at least three parts, such as year, month,
                    // day. Fewer parts throws out of bounds, the outer catch only logs it, and no
                    // file is sent.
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
                    // Rows 0 and 1 come from the template as the title and the header, so list
                    // item k goes to row k+2. With 3 items the loop runs i = 2, 3, 4 and reads
                    // items 0, 1, 2.
                    sheet.createRow(i);
                    XSSFRow row = sheet.getRow(i);
                    fileApplySisDetailData(wb, i, row, applySisDetailList.get(i-2));
                }

                String fileName = DateUtils.formatTime(new Date(), DateUtils.DATETIME_FORMAT);
                // RequestContextHolder holds attributes only on a thread bound to the current
                // request. Called elsewhere, this returns null.
                ServletRequestAttributes requestAttributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
                HttpServletResponse response = requestAttributes.getResponse();
                try {
                    response.setContentType("application/vnd.ms-excel");
                    response.setHeader("Location", fileName + ".xlsx");
                    // The download name is the current timestamp plus ".xlsx", so it is unique
                    // only to the precision of DATETIME_FORMAT.
                    response.setHeader("Content-Disposition", "attachment; filename=" + fileName + ".xlsx");
                    outputStream = response.getOutputStream();
                    wb.write(outputStream);
                } catch (Exception e) {
                    // This AppException is caught by the outer catch below and only logged, so the
                    // caller never sees it.
                    throw new AppException(e, 2001);
                }
            } catch (Exception e) {
                logger.error(e);

            } finally {
                // Each resource closes in its own try, so a failure closing one still lets the
                // others close.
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

        String modelPath = yyxxServiceImpl.getWebAppPath() + "/model/applysisdetail_std.xlsx";
        File file = new File(modelPath);
        if (file.exists() && CollectionUtils.isNotEmpty(applySisDetailList)) {

            InputStream is = null;
            XSSFWorkbook wb = null;
            OutputStream outputStream = null;
            try {
                // This variant reads the start date from "kssj", not "qssj" as the other export
                // does.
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
        Map resultMap = new HashMap();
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
            String url = AppConfig.getPlaceholderValue(AppConfig.getProperty("public.query.txDyaqxxForBank"));
            result = publicModelService.httpClientPost(params, null,url,null);
        }

        // Result codes: "0056" when the body is not JSON, "0000" with "data" on success, and
        // "0005" for a missing object or any returncode other than "0000".
        if (!PublicUtil.isJson(result)) {
            resultMap.put("code","0056");
            return resultMap;
        }

        JSONObject resultJsonObj = JSON.parseObject(result);
        // Once the body parses, a "head" object is expected. Its returncode must be "0000" to be
        // read as success.
        if (resultJsonObj != null && StringUtils.equals(resultJsonObj.getJSONObject("head").getString("returncode"), "0000")) {
            JSONArray dataJsonArray = resultJsonObj.getJSONArray("data");
            // Each map carries the string fields qlrmc, dyzjs and zje, as in the sample above, and
            // exportDyxxTj reads them.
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
        String modelPath = yyxxServiceImpl.getWebAppPath() + "/model/dyxxTj.xlsx";
        File file = new File(modelPath);
        // Unlike the other exports, a missing template here throws instead of only logging.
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

            Double dyzjsAll =new Double(0d) ;
            Double zjeAll = new Double(0d);
            CellStyle cellStyleCenter = wb.createCellStyle();
            cellStyleCenter.setAlignment(HorizontalAlignment.CENTER);
            CellStyle cellStyleLeft = wb.createCellStyle();
            cellStyleLeft.setAlignment(HorizontalAlignment.LEFT);

            for (int i=0; i<dataMapList.size();  i++ ) {
                // Data starts at row 2 below the template header. With 3 records, data fills rows
                // 2–4, the total row is 5, and the date row is 6.
                XSSFRow row = sheet.createRow(i+2);
                XSSFCell cellNo = row.createCell(0);
                cellNo.setCellStyle(cellStyleCenter);
                cellNo.setCellValue(i+1);

                XSSFCell cellQlrmc = row.createCell(1);
                cellQlrmc.setCellValue((String)dataMapList.get(i).get("qlrmc"));

                XSSFCell cellDyzjs = row.createCell(2);
                // Values are cast to String, so each map must hold strings here. They are also
                // written as text cells.
                String dyzjs = (String)dataMapList.get(i).get("dyzjs");
                cellDyzjs.setCellValue(dyzjs);
                if (StringUtils.isNotBlank(dyzjs)){
                    // A blank count or amount is skipped in the total. Non-numeric text throws
                    // NumberFormatException, which the catches below do not handle, so it leaves
                    // the method after the finally runs.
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
            XSSFCell cellZj1 = rowZj.createCell(1);
            // Column 1 of the total row holds the record count, not a name. With 3 records it
            // shows 3.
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
            // Month and day are zero-padded here, so March gives "03月". The titles in the other
            // exports use unpadded Calendar numbers.
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy年MM月dd日");
            String dateStr = formatter.format(date);

            // The requester is taken from the first record only. An empty list makes get(0) throw
            // after the total row is built.
            String cellVelue = "查询日期：" + dateStr + " 查询人：" + dataMapList.get(0).get("sqr");
            cell.setCellValue(cellVelue);

            HttpServletResponse response = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getResponse();
            exportXSSFWorkbookExcel(wb,response,id);

        } catch (FileNotFoundException e) {
            logger.info("FileNotFoundException异常: " + e);
        } catch (IOException e) {
            logger.error("IOException异常: " + e);
        } finally {
            closeAll(fis,null,wb,id);
        }

    }

    /**
     * Fills one detail row from a model. The name and order of cellArray define the columns, and
     * PoiUtil.initData writes them.
     */
    public void fileApplySisDetailData(XSSFWorkbook wb, int i, XSSFRow row, ApplySisDetailModel applySisDetail){

        // A null row or model, or i of 0, only logs, and that row stays empty.
        if(row != null  && applySisDetail != null && i > 0){

            // The first column is the sequence number i-1, so sheet row 2 shows 1. The remaining
            // cells follow the template's column order.
            String[] cellArray = {String.valueOf(i - 1), applySisDetail.getDjzxmc(), applySisDetail.getSlbh(), applySisDetail.getCreateUser(),applySisDetail.getZl(),applySisDetail.getSfystg(),applySisDetail.getBhxx()};
            PoiUtil.initData(cellArray,row,wb);
        } else {
            logger.info("row或申请情况统计详细为空");
        }
    }

}
