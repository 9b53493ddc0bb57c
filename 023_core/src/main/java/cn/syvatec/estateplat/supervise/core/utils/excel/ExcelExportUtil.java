/*
 * Streams an xlsx download built by filling a template file with list data and key-value data
 * through EasyExcel, with MergeCellWriteHandler registered on the writer. Any failure is logged
 * and turned into a BizException that carries the download-error code.
 */
package cn.syvatec.estateplat.supervise.core.utils.excel;

import cn.syvatec.estateplat.supervise.core.enums.ErrorEnum;
import cn.syvatec.estateplat.supervise.core.exception.BizException;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.ExcelWriter;
import com.alibaba.excel.support.ExcelTypeEnum;
import com.alibaba.excel.write.metadata.WriteSheet;

import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExcelExportUtil {
    private static final Logger log = LoggerFactory.getLogger(ExcelExportUtil.class);

    /**
     * 导出Excel的工具类
     *
     * @param response         导出的response
     * @param dataList         填充模板的数据
     * @param dataMap          填充模板的键值数据
     * @param templateFilePath 模板文件的位置
     * @param excelFileName    导出的文件名称
     */
    public static void exportExcel(HttpServletResponse response, List<?> dataList, Map<String, String> dataMap, String templateFilePath
            , String excelFileName) {
        // The response output stream is closed after the writer, because the inner try ends first.
        try (ServletOutputStream outputStream = response.getOutputStream()) {
            try (ExcelWriter excelWriter = EasyExcel.write(outputStream)
                    .registerWriteHandler(new MergeCellWriteHandler())
                    .withTemplate(templateFilePath)
                    .build()
            ) {
                WriteSheet writeSheet = EasyExcel.writerSheet().build();
                // Either source may be null or empty and is then skipped; both fill the same
                // default sheet of the template.
                if (CollectionUtils.isNotEmpty(dataList)) {
                    excelWriter.fill(dataList, writeSheet);
                }
                if (MapUtils.isNotEmpty(dataMap)) {
                    excelWriter.fill(dataMap, writeSheet);
                }
                // These headers are set inside the writer's block, before it closes and finishes
                // the workbook. The file name is URL-encoded, and its extension comes from the
                // enum constant's string form.
                response.setCharacterEncoding("UTF-8");
                response.setContentType("application/vnd.ms-excel;charset=utf-8");
                response.addHeader("Content-Disposition", "attachment;filename=" +
                        URLEncoder
                                .encode(excelFileName + "." + ExcelTypeEnum.XLSX, "UTF-8"));
            }
        } catch (Exception e) {
            log.error("导出Excel异常：", e);
            // The original exception is kept as the cause.
            throw new BizException(ErrorEnum.FJ_FILE_DOWNLOAD_ERROR.getCode(),
                    ErrorEnum.FJ_FILE_DOWNLOAD_ERROR.getMsg(), e);
        }
    }
}
