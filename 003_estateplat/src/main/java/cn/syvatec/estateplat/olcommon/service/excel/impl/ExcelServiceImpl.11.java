package cn.syvatec.estateplat.olcommon.service.excel.impl;

import cn.syvatec.estateplat.ret.common.core.ex.AppException;
import cn.syvatec.estateplat.olcommon.dao.SqxxDao;
import cn.syvatec.estateplat.olcommon.entity.GxYyOrganize;
import cn.syvatec.estateplat.olcommon.entity.ghxx.YjGhxxEntity;
import cn.syvatec.estateplat.olcommon.entity.ghxx.YjQueryGhxx;
import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.core.impl.YyxxServiceImpl;
import cn.syvatec.estateplat.olcommon.service.excel.ExcelService;
import cn.syvatec.estateplat.utils.CommonUtil;
import cn.syvatec.estateplat.utils.DateUtils;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.FastDateFormat;
import org.apache.log4j.Logger;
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
    OrganizeService organizeService;

    @Autowired
    SqxxDao sqxxDao;

    Logger logger = Logger.getLogger(ExcelServiceImpl.class);
    @Autowired
    ZdService zdService;

    private void fillGhxxQueryTzData(XSSFWorkbook wb, int index, XSSFRow row, Map ghxx) {
        // index is only checked to be positive and is not written to the row. Cells start at
        // column 0 in cellArray order, which must match the template columns.
        if (row == null || ghxx == null || index <= 0) {
            logger.info("row或过户信息查询为空");
            return;
        }
        // A missing key becomes an empty string before formatting.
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

        // Rows at index 0 or below are skipped, since row 0 is the header. The index itself
        // becomes the first column.
        if (row == null || ghxx == null || index <= 0) {
            logger.info("row或过户信息查询为空");
            return;
        }
        String indexNew = index + "";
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


        // The serial column shows index minus one, so sheet row 2 shows serial 1.
        // fillTjtjQueryTzData writes index itself instead.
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
        // Organizations whose name contains 电力 get a separate template with two extra
        // account-number columns.
        if (orgName.contains("电力")) {
            modelPath = yyxxServiceImpl.getWebAppPath() + "/model/czdghxxquery.xlsx";
        }
        File file = new File(modelPath);
        // With no template or an empty list, nothing is written to the response.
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
            // Row 0 holds the template header, so data starts at sheet row 1. List element index -
            // 1 is written into sheet row index.
            for (int index = 1; index <= ghxxList.size(); index++) {
                sheet.createRow(index);
                XSSFRow row1 = sheet.getRow(index);
                fillCzGhxxQueryTzData(wb, index, row1, ghxxList.get(index - 1), orgName);
            }

            String timeStr = DateUtils.formatTime(new Date(), DateUtils.DATETIME_FORMAT);
            // This only works on a thread bound to a web request, because the response is taken
            // from the current request context.
            HttpServletResponse response = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getResponse();
            // A write failure is wrapped in AppException, but the outer catch below also takes it.
            // Every failure here is therefore only logged, and the caller returns normally.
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
        // curYwlx and curYwlx2 pick which business-type entry supplies status, return reason and
        // operator. Each depends on which keyword the organization name contains.
        String curYwlx = "";
        String curYwlx2 = "";
        //处理户号
        String hh = "";
        String hh2 = "";
        String hh3 = "";

        // These checks are not exclusive. A name that matches more than one keyword takes the type
        // code and account number of the last matching check. The network case accepts two ywlx
        // codes, 4 and 5.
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
        if (orgName.contains("网络")) {
            curYwlx = "4";
            curYwlx2 = "5";
            hh = yjQueryGhxx.getGdhh();
        }
        List<YjGhxxEntity> ghxxList = yjQueryGhxx.getGhxxList();
        YjGhxxEntity curghxx = new YjGhxxEntity();
        // When several entries match the chosen business types, the last one in the list wins.
        // When none match, curghxx stays the freshly created entity, so status, return reason and
        // operator come from an empty record.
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

        String[] cellArray = new String[]{ywxtslbh, ywztmc, djzt, jssj, cjsj, fwzl, xkhmc, xkhdh, xsfzh, hh, tjyy, czr, djsj};
        // The electricity layout has 15 columns instead of 13, with hh2 and hh3 inserted after hh.
        // It must stay in step with the czdghxxquery.xlsx template chosen for the same keyword.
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
        String orgId = MapUtils.getString(map, "orgId", "");
        // This collects the names of all descendant organizations. The organization's own name is
        // added after them, so the query covers the whole subtree.
        List<String> orgNameList = getOrgList(orgId);
        // With a blank orgId nothing is queried or written, and the response is left untouched.
        if (StringUtils.isNotBlank(orgId)) {
            GxYyOrganize gxYyOrganize = organizeService.selectOrganizeByOrgId(orgId);
            if (gxYyOrganize!=null && StringUtils.isNotBlank(gxYyOrganize.getOrgName())) {
                orgNameList.add(gxYyOrganize.getOrgName());
            }
            map.put("orgNameList", orgNameList);
            List<Map> sqxxs = sqxxDao.queryBankApplicationByPage(map);
            // The data is queried before the template check, but with no template or no rows
            // nothing is written.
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
                // Same layout as the other exports: the header stays in row 0 and query result k
                // goes into sheet row k + 1.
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
                // Each resource is closed in its own try, so a failure closing one does not stop
                // the others from closing.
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
        List<Map> jfxxList = (List) dataMap.get("jfxxList");
        String fileName = null;
        String modelPath = getWebAppPath() + File.separator + "model" + File.separator + "jfglJfxx.xlsx";
        File file = new File(modelPath);
        // There is no empty-list check here, unlike the other exports. jfxxList goes straight to
        // fillJfglJfxxExcelData.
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
            // A full export names the file after the bank and the date range. Otherwise a
            // yyyyMMddHHmmss timestamp keeps repeated downloads apart.
            if (isAll) {
                fileName = new String((paramMap.get("yhmc") + "_" + paramMap.get("dbqssj") + "_" + paramMap.get("dbjssj") + "_不动产登记费明细").getBytes("gb2312"), "iso8859-1");
            } else {
                timeStr = DateUtils.formatTime(new Date(), FastDateFormat.getInstance("yyyyMMddHHmmss"));
                fileName = new String((paramMap.get("yhmc") + "_不动产登记费明细" + timeStr).getBytes("gb2312"), "iso8859-1");
            }
            HttpServletResponse response = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getResponse();
            // As in the other exports, the AppException thrown here is caught and logged by the
            // outer catch, not passed to the caller.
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
        // An empty map leaves the row without cells. index is not used in this layout.
        if (row == null || MapUtils.isEmpty(sqxx)) {
            logger.info("row或预约信息为空");
            return;
        }

        XSSFCell cell = null;
        String dyje;
        // The amount column prefers bdbzzqse, falls back to bdcjz, and shows "/" when both are
        // blank.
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
     * Collects organization names depth-first, with each child's name followed by the names of
     * everything under it. A blank orgId, or an organization without children, gives an empty
     * list.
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
