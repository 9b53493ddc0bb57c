/*
 * Gives a GxYyCxzmRz record the next serial number and saves it. The current maximum comes from
 * CxzmRzDao and is incremented. The new number is stored on the record and substituted into the
 * record's zmbh template. The record is then saved through EntityMapper under its guid. Because
 * the method is synchronized, calls on this bean run one at a time from reading the maximum
 * through to the save.
 */
package cn.syvatec.estateplat.olcommon.service.cxzm.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.olcommon.dao.CxzmRzDao;
import cn.syvatec.estateplat.olcommon.service.cxzm.CxzmRzService;
import cn.syvatec.estateplat.reconstruction.olcommon.service.third.applyquerythird.impl.ApplyQueryThirdLpxxCurrencyServiceImpl;
import cn.syvatec.estateplat.register.common.entity.GxYyCxzmRz;

import com.alnerex.common.util.UUIDGenerator;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CxzmRzServiceImpl implements CxzmRzService {
    private Logger LOGGER =LoggerFactory.getLogger(ApplyQueryThirdLpxxCurrencyServiceImpl.class);

    @Autowired
    CxzmRzDao cxzmRzDao;
    @Autowired
    EntityMapper entityMapper;

    @Override
    public synchronized boolean saveNextCxzmlsh(GxYyCxzmRz gxYyCxzmRz, int lshws) {
        GxYyCxzmRz gxYyCxzmRzParam = new GxYyCxzmRz();
        boolean result = false;
        if (gxYyCxzmRz != null && StringUtils.isNoneBlank(gxYyCxzmRz.getNf(), gxYyCxzmRz.getZmdlx())) {
            gxYyCxzmRzParam.setNf(gxYyCxzmRz.getNf());
            gxYyCxzmRzParam.setXzqydm(gxYyCxzmRz.getXzqydm());
            gxYyCxzmRzParam.setZmdlx(gxYyCxzmRz.getZmdlx());
            // The dao is queried with the incoming record itself. A null maximum means no earlier
            // number exists, so numbering starts at 1.
            Integer index = cxzmRzDao.getMaxzmdbh(gxYyCxzmRz);
            if (index == null) {
                index = 1;
            } else {
                index++;
            }
            String zmbh = gxYyCxzmRz.getZmbh();
            String keyWord = "{lsh}";
            // Every "{lsh}" in zmbh is replaced by the index, zero-padded to lshws digits. For
            // example, lshws 4 and index 7 build "%04d" and yield "0007", so "A{lsh}" becomes
            // "A0007". An index longer than lshws digits is not cut. zmbh must be non-null here,
            // or replace throws NullPointerException.
            zmbh = zmbh.replace(keyWord, String.format("%0".concat(String.valueOf(lshws)).concat("d"), index));
            gxYyCxzmRz.setZmlsh(index);
            gxYyCxzmRz.setZmbh(zmbh);
            // An existing guid is kept so that saveOrUpdate writes to the same key. A new
            // 18-character id is generated only when the guid is blank.
            if (StringUtils.isBlank(gxYyCxzmRz.getGuid())) {
                gxYyCxzmRz.setGuid(UUIDGenerator.generate18());
            }
            try {
                entityMapper.saveOrUpdate(gxYyCxzmRz, gxYyCxzmRz.getGuid());
                result = true;
            } catch (Exception e) {
                LOGGER.error(" saveNextCxzmlsh error zmdlx:{} czsj:{} cxcs{} czrmc: {} ", gxYyCxzmRz.getZmdlx(), gxYyCxzmRz.getCzsj(),gxYyCxzmRz.getCxcs(), gxYyCxzmRz.getCzrmc());
            }
        }
        return result;
    }
}
