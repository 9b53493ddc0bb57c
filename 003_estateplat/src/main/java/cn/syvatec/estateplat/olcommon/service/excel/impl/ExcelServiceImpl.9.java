package cn.syvatec.estateplat.olcommon.service.excel.impl;

import cn.syvatec.estateplat.ret.common.core.ex.AppException;
import cn.syvatec.estateplat.olcommon.entity.BatchDycxDataXc;
import cn.syvatec.estateplat.olcommon.service.bank.BankDyService;
import cn.syvatec.estateplat.olcommon.service.business.GxYyRzService;
import cn.syvatec.estateplat.olcommon.service.core.UserService;
import cn.syvatec.estateplat.olcommon.service.core.impl.YyxxServiceImpl;
import cn.syvatec.estateplat.olcommon.service.excel.ExcelService;
import cn.syvatec.estateplat.olcommon.util.Constants;
import cn.syvatec.estateplat.reconstruction.olcommon.util.FilePathUtil;
import cn.syvatec.estateplat.register.common.entity.GxYyRz;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;
import cn.syvatec.estateplat.utils.DateUtils;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.alnerex.common.util.UUIDGenerator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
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
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Fills .xlsx templates from the webapp's model directory and streams the result to the current
 * HTTP response as a download. Every export method needs a thread bound to an HTTP request,
 * because RequestContextHolder.getRequestAttributes() returns null otherwise.
 */
@Service
public class ExcelServiceImpl implements ExcelService{

    @Autowired
    YyxxServiceImpl yyxxServiceImpl;

    @Autowired
    BankDyService bankDyService;

    @Autowired
    UserService userService;

    @Autowired
    GxYyRzService gxYyRzService;


    Logger logger=Logger.getLogger(ExcelServiceImpl.class);

    public static final org.slf4j.Logger LOGGER = LoggerFactory.getLogger(ExcelServiceImpl.class);

    @Override
    public void exportXcExcelMortgageQuery(List<BatchDycxDataXc> batchDycxData) {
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
                    // Only non-blank proids are collected, so entries without a proid are never
                    // looked up. They keep whatever Qlr, Ywr and Dycs they already had.
                    List proidsList = Lists.newArrayList();
                    HashMap queryParam = Maps.newHashMap();
                    for (BatchDycxDataXc batchDycxDataXc : batchDycxData) {
                        if (StringUtils.isNotBlank(CommonUtil.formatEmptyValue(batchDycxDataXc.getProid()))) {
                            proidsList.add(batchDycxDataXc.getProid());
                        }
                    }
                    queryParam.put("proids", proidsList);
                    List<HashMap> qlrxxList = bankDyService.getQlrAndYwrList(PublicUtil.filterPageMap(queryParam));
                    List<HashMap> dycsList = bankDyService.fcDycs(queryParam);
                    for (BatchDycxDataXc batchDycxDataXc : batchDycxData) {
                        String proid = CommonUtil.formatEmptyValue(batchDycxDataXc.getProid());
                        List<HashMap> filtList = Lists.newArrayList();
                        List<HashMap> filtListDycs = Lists.newArrayList();
                        if (StringUtils.isNotBlank(proid)) {
                            // The two result lists use different key case: "PROID" for the party
                            // list and "proid" for the dycs list. The filters must match that
                            // case, or nothing is found.
                            filtList = qlrxxList.stream().filter(qlrxx -> StringUtils.equals(CommonUtil.formatEmptyValue(qlrxx.get("PROID")), proid)).collect(Collectors.toList());
                            filtListDycs = dycsList.stream().filter(dycs -> StringUtils.equals(CommonUtil.formatEmptyValue(dycs.get("proid")), proid)).collect(Collectors.toList());
                        }
                        if (CollectionUtils.isNotEmpty(filtList)) {
                            // If several party records share a proid, only the first one is used.
                            HashMap qlrMap = filtList.get(0);
                            batchDycxDataXc.setQlr(CommonUtil.formatEmptyValue(qlrMap.get("QLRMC")));
                            batchDycxDataXc.setYwr(CommonUtil.formatEmptyValue(qlrMap.get("YWRMC")));
                        }
                        if (CollectionUtils.isNotEmpty(filtListDycs)) {
                            HashMap dycsMap = filtListDycs.get(0);
                            batchDycxDataXc.setDycs(CommonUtil.formatEmptyValue(dycsMap.get("dycs")));
                        }
                    }
                }

                // Row 0 is the template header, so data starts at row 1. The row index also
                // becomes the serial number in column 0, e.g. the third entry goes to row 3 and
                // shows "3".
                for (int index = 1; index <= batchDycxData.size(); index++) {
                    // createRow replaces any template row already at this index, so the template
                    // should hold nothing below the header.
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
                    // The code 2001 wraps response failures. The outer catch below logs it, so no
                    // exception reaches the caller.
                    throw new AppException(e, 2001);
                }
            } catch (Exception e) {
                logger.error(e);
            } finally {
                // Each close is guarded separately, so one failing close still lets the others
                // run.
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

    /**
     * Writes nine centred cells in a fixed order that must match the template columns. A null row,
     * a null entry or an index of 0 or less writes nothing and is only logged.
     */
    private void fillDycxXcData(XSSFWorkbook wb, int index, XSSFRow row, BatchDycxDataXc batchDycxDataXc) {
        if (row == null || batchDycxDataXc == null || index <= 0) {
            logger.info("row为空");
        } else {
            XSSFCell cell = null;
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
        // When register_dwdm equals "320800", the dycxXc_ha.xlsx template is used. Otherwise the
        // same template as the mortgage query export is used.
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
        // An empty list is treated like a missing template. It is logged and nothing is written to
        // the response.
        if (file.exists() && CollectionUtils.isNotEmpty(shbjtjList)) {
            InputStream is = null;
            XSSFWorkbook wb = null;
            try {
                is = new FileInputStream(file);
                wb = new XSSFWorkbook(is);
                XSSFSheet sheet = wb.getSheetAt(0);
                // The template has two header rows, so data starts at row 2. List item i goes to
                // row i + 2.
                for (int index = 2; index <= shbjtjList.size() + 1; index++) {
                    boolean isHb = true;
                    Map shbjtj = shbjtjList.get(index - 2);
                    String djjsrmc = MapUtils.getString(shbjtj, "djjsrmc","");
                    int totalNum = MapUtils.getIntValue(shbjtj, "totalNum",0);
                    // A group is a run of consecutive entries with the same djjsrmc. Only the
                    // first row of a run opens a group, so equal names must be adjacent in the
                    // input.
                    if (index > 2){
                        Map lastShbjtj = shbjtjList.get(index-3);
                        String lastDjjsrmc =  MapUtils.getString(lastShbjtj, "djjsrmc","");
                        if (StringUtils.equals(lastDjjsrmc,djjsrmc)){
                            isHb = false;
                        }
                    }
                    if (isHb){
                        // Columns 0 and 1 are merged down over totalNum rows. For example, entries
                        // A(totalNum 3), A, A, B(1) merge rows 2–4 for A, and B gets no merge
                        // because a one-row region covers a single cell. This assumes totalNum
                        // equals the length of the run.
                        if (totalNum > 1){
                            sheet.addMergedRegion(new CellRangeAddress(index, index + totalNum -1,0,0));
                            sheet.addMergedRegion(new CellRangeAddress(index, index + totalNum -1,1,1));
                        }
                    }
                    sheet.createRow(index);
                    XSSFRow row = sheet.getRow(index);
                    // isHb tells the row filler whether this row opens a group.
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

    /**
     * Stores one operation-log record. userGuid and orgin come from headMap, czlx and czlxmc come
     * from dataMap, and the whole dataMap is saved as the content text.
     */
    public void saveRz(Map dataMap,Map headMap){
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
        String ip = PublicUtil.getIpAddress(request);
        gxYyRz.setIp(ip);
        gxYyRz.setMac("");
        gxYyRz.setCznr(CommonUtil.formatEmptyValue(dataMap));
        gxYyRz.setXzqdm(Constants.register_dwdm);
        gxYyRz.setRoleId(String.valueOf(user.getRole()));
        gxYyRz.setOrigin(orgin);
        gxYyRz.setXyjsonPath("");
        gxYyRzService.saveLog(gxYyRz);
    }

    @Override
    public void exportDycxNtdsExcel(List<Map> list, HashMap paramMap, boolean flag) {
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
                // Servlet headers are sent as ISO-8859-1. Re-reading the GB2312 bytes as
                // ISO-8859-1 passes the Chinese file name through byte for byte.
                String fileName = new String("抵押查询数据".getBytes("gb2312"), "iso8859-1");

                //生成本地file文件
                String userGuid = MapUtils.getString(paramMap, "userGuid");
                // The relative path is fileCenter/GX_YY_RZ/7100002/<yyyyMMdd>/<userGuid>, with
                // date directories added by FilePathUtil. 7100002 is the same value used as czlx
                // in the log record below.
                String rzPath = FilePathUtil.addDateDirectoriesToFilePath("fileCenter" + File.separator + "GX_YY_RZ" + File.separator
                        + "7100002" + File.separator + cn.syvatec.estateplat.register.common.util.DateUtils.getDateFormat(new Date(), "yyyyMMdd") + File.separator + userGuid, "fileCenter");

                // The local copy sits under catalina.home/egov-home/bdc/data. Only the relative
                // rzPath is stored in the log (xyjsonPath), so the copy is found again through
                // that base directory.
                String filePath = System.getProperty("catalina.home") + File.separator + "egov-home" + File.separator + "bdc" + File.separator + "data" + File.separator + rzPath;
                File filepath = new File(filePath);
                if (!filepath.exists()) {
                    // A failed mkdirs is only logged. The write below then fails inside its own
                    // catch, and the log record and download still go ahead.
                    boolean mkdirs = filepath.mkdirs();
                    LOGGER.info("{}:mkdirs:{}",filePath,mkdirs);
                }
                try {
                    // Every call writes to the same file name in the same directory, so a later
                    // export by the same user within that path overwrites the earlier copy.
                    FileOutputStream fileOut = new FileOutputStream(filePath + File.separator+"抵押查询数据.xlsx");
                    wb.write(fileOut);
                    fileOut.flush();
                    fileOut.close();
                } catch (Exception e) {
                    logger.error(e);
                }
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
                // Origin is fixed at "2" here, while saveRz takes it from the request headers.
                gxYyRz.setOrigin("2");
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
}
