/*
 * Passes a parameter map to one of two save calls on the injected FrExportPdfStream DAO and
 * returns the int that call yields. Both methods follow the same pattern: any exception from the
 * DAO is logged and wrapped in AppException, so callers get either the DAO's value or an
 * AppException.
 */
package cn.syvatec.estateplat.analysis.service.impl;

import cn.syvatec.estateplat.analysis.dao.FrExportPdfStream;
import cn.syvatec.estateplat.analysis.service.FrexportService;
import cn.syvatec.estateplat.ret.common.core.ex.AppException;

import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FrexportServiceImpl implements FrexportService {
    Logger logger = Logger.getLogger(this.getClass());

    @Autowired
    private FrExportPdfStream frExportPdfStream;


    @Override
    public int InsertJl(Map<String, Object> ps) {
        // The initial 0 is never returned on its own, because a failed save throws instead of
        // falling through.
        int i = 0;
        try {
            i = frExportPdfStream.savePdfStream(ps);
        } catch (Exception e) {
            logger.info(e);
            logger.error("msg", e);
            throw new AppException(e);
        }
        return i;
    }

    @Override
    public int InsertWjgJl(Map<String, Object> ps) {
        int i = 0;
        try {
            i = frExportPdfStream.saveWjgPngStream(ps);
        } catch (Exception e) {
            logger.info(e);
            logger.error("msg", e);
            throw new AppException(e);
        }
        return i;
    }
}
