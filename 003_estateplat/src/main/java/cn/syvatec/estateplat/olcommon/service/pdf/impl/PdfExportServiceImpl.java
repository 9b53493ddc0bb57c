/*
 * Passes lookups of GxYyLcdyPz configuration rows to GxYyLcdyPzDao, either by a region code and
 * key pair or by a caller-built parameter map, and returns the DAO's list as is.
 */
package cn.syvatec.estateplat.olcommon.service.pdf.impl;

import cn.syvatec.estateplat.olcommon.dao.GxYyLcdyPzDao;
import cn.syvatec.estateplat.olcommon.entity.GxYyLcdyPz;
import cn.syvatec.estateplat.olcommon.service.pdf.PdfExportService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PdfExportServiceImpl implements PdfExportService {

    @Autowired
    GxYyLcdyPzDao gxYyLcdyPzDao;

    @Override
    public List<GxYyLcdyPz> getxYyLcdyPz(String xzqydm, String pzgjz) {
        List<GxYyLcdyPz> gxYyLcdyPzList = gxYyLcdyPzDao.getGxYyLcdyPzDao(xzqydm, pzgjz);
        return gxYyLcdyPzList;
    }

    /**
     * The map's keys go straight to the DAO query, which decides which keys it reads.
     */
    @Override
    public List<GxYyLcdyPz> getxYyLcdyPzByMap(Map map) {
        List<GxYyLcdyPz> gxYyLcdyPzList = gxYyLcdyPzDao.getGxYyLcdyPzByMap(map);
        return gxYyLcdyPzList;
    }
}
