/*
 * Declares three save calls, each taking its data in a parameter map and returning an int.
 */
package cn.syvatec.estateplat.analysis.dao;

import java.util.Map;

/**
 * Implemented by FrExportPdfStreamImpl.
 */
public interface FrExportPdfStream {
    int savePdfStream(Map<String, Object> ps);
    // 存储图片流信息
    int saveWjgPngStream(Map<String, Object> ps);
    @SuppressWarnings("unchecked")
    int saveBdcsjdckJgAsStream(Map<String, Object> ps);
}
