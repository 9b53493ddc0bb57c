/*
 * A single method that takes a byte array and a raw Map and returns a String.
 */
package cn.syvatec.estateplat.olcommon.service.business;

import java.util.Map;

/**
 * pdf打印接口
 */
public interface PdfPrintLygNshService {

    String pdfQzScdjSqs(byte[] bytes, Map map);
}
