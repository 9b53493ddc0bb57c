/*
 * Declares doWork, which takes any object and returns a map, plus a logger constant shared by
 * implementors.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.service.pdf;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public interface PdfCxService {
    Logger LOGGER = LoggerFactory.getLogger(PdfCxService.class);
    /**
     * 具体实现
     */
    Map<String, Object> doWork(Object o);
}
