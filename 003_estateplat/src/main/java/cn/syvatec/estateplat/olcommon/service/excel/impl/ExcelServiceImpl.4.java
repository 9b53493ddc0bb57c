package cn.syvatec.estateplat.olcommon.service.excel.impl;
import cn.syvatec.estateplat.olcommon.dao.ApplyStaticsDao;
import cn.syvatec.estateplat.olcommon.model.excell.HeaderNode;
import cn.syvatec.estateplat.olcommon.service.core.impl.YyxxServiceImpl;
import cn.syvatec.estateplat.olcommon.service.excel.ExcelService;
import cn.syvatec.estateplat.olcommon.util.Excell.PoiUtil;
import cn.syvatec.estateplat.utils.DateUtils;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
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
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.ss.util.RegionUtil;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFFont;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * @description 申请情况统计（excel）
 */
@Service
public class ExcelServiceImpl implements ExcelService {
    @Autowired
    YyxxServiceImpl yyxxServiceImpl;

    @Autowired
    private ApplyStaticsDao applyStaticsDao;
    Logger logger = Logger.getLogger(ExcelServiceImpl.class);

    /**
     * Fills the applysislist_std.xlsx template with the statistics and streams it as the current
     * HTTP response. Nothing is written when the template is missing, the statistics map is empty
     * or no centre comes back. It must run on a request thread, because the response is taken from
     * the current request attributes.
     */
    @Override
    public void exportApplstatisExcelStd(Map applstatisMapList, HashMap hashMap) {
        //读取模板
        String modelPath = yyxxServiceImpl.getWebAppPath() + "/model/applysislist_std.xlsx";
        File file = new File(modelPath);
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
            // Both the template stream and the response stream are closed on exit. Any failure is
            // only logged, so the caller cannot tell a failed export from a successful one.
            try (InputStream is = new FileInputStream(file);
                 OutputStream os = response.getOutputStream()) {
                // The header and data steps each query the centre list again, so it must return
                // the same centres on every call for the title width to match the data columns.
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

    /**
     * Writes the title into row 0 of the first sheet. The template must already have row 0, and
     * its title merge must be its first merged region.
     */
    public void fileApplstatisHeaderStd(XSSFWorkbook wb, HashMap hashMap, Map applstatisMap) {
        List<Map> djzxList = applyStaticsDao.getDjzxByMap();
        if (null != wb && MapUtils.isNotEmpty(applstatisMap) && CollectionUtils.isNotEmpty(djzxList)) {
            //获取当前系统时间
            String startTime = MapUtils.getString(hashMap, "kssj", "");
            // kssj and jssj must be year-month-day strings joined by '-'. Fewer than three parts
            // throws ArrayIndexOutOfBoundsException, and the parts are copied as written, so
            // leading zeros stay.
            String endTime = MapUtils.getString(hashMap, "jssj", "");
            Calendar rightNow = Calendar.getInstance();
            Integer year = rightNow.get(Calendar.YEAR);
            Integer month = rightNow.get(Calendar.MONTH) + 1;
            Integer day = rightNow.get(Calendar.DAY_OF_MONTH);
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
            // Styles columns 0 to size+1, while the merge below reaches size+2, whose borders come
            // only from RegionUtil. With 4 centres, columns 0–5 are styled and 0–6 merged. That
            // matches column 0 name, 1 label, 2–5 centres and 6 合计 in the data.
            for (int col = 0; col < djzxList.size() + 2; col++) {
                rowHeader.createCell(col);
                cell = rowHeader.getCell(col);
                cell.setCellStyle(style);
            }

            // Later branches overwrite earlier ones: no dates means up to today, start only means
            // start to today, end only means up to end, and both means start to end.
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
            CellRangeAddress region = new CellRangeAddress(0, 0, 0, djzxList.size() + 2);
            // Drops the template's first merged region, taken to be the old title, so the wider
            // title merge does not overlap it.
            sheet.removeMergedRegion(0);
            sheet.addMergedRegion(region);
            RegionUtil.setBorderLeft(BorderStyle.THIN, region, sheet);
            RegionUtil.setBorderTop(BorderStyle.THIN, region, sheet);
            RegionUtil.setBorderRight(BorderStyle.THIN, region, sheet);
            RegionUtil.setBorderBottom(BorderStyle.THIN, region, sheet);
        }
    }

    /**
     * Appends a three-row header to nodes: row 0 title, rows 1–2 centre name in column 0, then per
     * config a name cell over three count columns, then a 小计 group. The start date is read from
     * qssj here, not kssj.
     */
    public void fileApplstatisHeader(List<HeaderNode> nodes, HashMap hashMap, List<LinkedHashMap<String, Object>> configList) {
        // With 2 configs dateSize is 10, so the title spans columns 0–10.
        int dateSize = (configList.size() + 1) * 3 + 1;
        String startTime = MapUtils.getString(hashMap, "qssj", "");
        String endTime = MapUtils.getString(hashMap, "jssj", "");
        Calendar rightNow = Calendar.getInstance();
        Integer year = rightNow.get(Calendar.YEAR);
        Integer month = rightNow.get(Calendar.MONTH) + 1;
        Integer day = rightNow.get(Calendar.DAY_OF_MONTH);
        HeaderNode headerNode1 = new HeaderNode();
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

        HeaderNode headerNode2 = new HeaderNode();
        headerNode2.setName("分中心名称");
        headerNode2.setFirstRow(1);
        headerNode2.setLastRow(2);
        headerNode2.setFirstCol(0);
        headerNode2.setLastCol(0);
        nodes.add(headerNode2);
        // Each config takes three columns, so 2 configs occupy 1–3 and 4–6, and 小计 then lands on
        // 7–9. The order apply, pass, reject must match fillApplstatisData.
        int fiirstCol = 1;
        int lastCol = 3;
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

            fiirstCol = fiirstCol + 3;
            lastCol = lastCol + 3;
        }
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

    /**
     * Writes the centre names plus 合计 into row 1 from column 2, so the template must have row 1.
     * Each statistics entry then gets a block of three rows, starting at row 2.
     */
    public void fillApplstatisDataStd(XSSFWorkbook wb, Map applstatisMap) {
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

            CellStyle styleData = wb.createCellStyle();
            styleData.setAlignment(HorizontalAlignment.CENTER);
            styleData.setVerticalAlignment(VerticalAlignment.CENTER);
            styleData.setBorderBottom(BorderStyle.THIN);
            styleData.setBorderLeft(BorderStyle.THIN);
            styleData.setBorderTop(BorderStyle.THIN);
            styleData.setBorderRight(BorderStyle.THIN);

            XSSFRow rowMsxx = sheet.getRow(1);
            for (int i = 0; i < djzxMclist.size(); i++) {
                rowMsxx.createCell(i + 2);
                XSSFCell cell1 = rowMsxx.getCell(i + 2);
                cell1.setCellStyle(style);
                cell1.setCellValue(djzxMclist.get(i));
            }

            // Column 0 gets the row index as a placeholder. The first row of each block is
            // overwritten with the entry key below, and the other two are hidden under the merge.
            for (int j = 2; j < applstatisMap.size() * 3 + 2; j++) {
                sheet.createRow(j);
                XSSFRow row1 = sheet.getRow(j);
                row1.createCell(0);
                XSSFCell cell1 = row1.getCell(0);
                cell1.setCellStyle(style);
                cell1.setCellValue(j);
            }

            // This must stay three keys, because rows are allocated and merged in blocks of three.
            // j advances once per key, so j % 3 == 0 holds exactly at each entry's first row.
            // Within a block the rows come out as 通过量, 驳回量, 申请量.
            List<String> keys = Arrays.asList("YSTG", "YSBTG", "SLZL");
            Map<String, String> key2Mc = Maps.newHashMap();
            key2Mc.put("YSTG", "通过量");
            key2Mc.put("YSBTG", "驳回量");
            key2Mc.put("SLZL", "申请量");
            int j = 0;
            for (Object tjxxObject : applstatisMap.entrySet()) {
                XSSFRow row = sheet.getRow(j + 2);
                // Entry keys must be Strings, since they become the label cell. Each value maps
                // the keys above to a map from centre name, including 合计, to its count.
                Map.Entry<String, Map<String, Map>> tjxxMapEntry = (Map.Entry<String, Map<String, Map>>) tjxxObject;
                Map<String, Map> tjxxMxMap = tjxxMapEntry.getValue();

                if (j % 3 == 0) {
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
                        // A missing key or centre gives a null value, which POI writes as a blank
                        // cell.
                        cell1.setCellValue(MapUtils.getString(djzxMap, djzxMclist.get(col)));
                        cell1.setCellStyle(styleData);
                    }
                    j++;
                }
            }
        }
    }

    /**
     * Writes one centre's row: column 0 is the DJZXMC name, then per config the applyCount_,
     * accessCount_ and rejectCount_ values for that config's id, then the _hj totals. This matches
     * the fileApplstatisHeader column layout. Missing values become empty strings, and a null row
     * or map is only logged.
     */
    public void fillApplstatisData(XSSFWorkbook wb, XSSFRow row, Map applstatis, List<LinkedHashMap<String, Object>> configList) {
        if (row != null && applstatis != null) {
            String djzx = MapUtils.getString(applstatis, "DJZXMC", "");
            // With 2 configs there are 10 cells: index 0 is the name, 1–6 the configs and 7–9 the
            // totals.
            String[] cellArray = new String[(configList.size() + 1) * 3 + 1];
            cellArray[0] = djzx;
            int n = 1;
            for (Map config : configList) {
                cellArray[n] = MapUtils.getString(applstatis, "applyCount_" + config.get("id"), "");
                cellArray[n + 1] = MapUtils.getString(applstatis, "accessCount_" + config.get("id"), "");
                cellArray[n + 2] = MapUtils.getString(applstatis, "rejectCount_" + config.get("id"), "");
                n = n + 3;
            }
            cellArray[n] = MapUtils.getString(applstatis, "applyCount_hj", "");
            cellArray[n + 1] = MapUtils.getString(applstatis, "accessCount_hj", "");
            cellArray[n + 2] = MapUtils.getString(applstatis, "rejectCount_hj", "");
            PoiUtil.initData(cellArray, row, wb);
        } else {
            logger.info("row或申请情况统计为空");
        }
    }
}
