/*
 * Looks up the house type of a registration unit by its unit number and returns the bdcdyfwlx
 * value of the first row found.
 */
package cn.syvatec.estateplat.analysis.service.impl;

import cn.syvatec.estateplat.analysis.dao.BdcDjsjDao;
import cn.syvatec.estateplat.analysis.service.BdcDjsjService;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description 不动产登记数据查询
 */
@Service
public class BdcDjsjServiceImpl implements BdcDjsjService {

    private Logger logger = Logger.getLogger(this.getClass());

    @Autowired
    private BdcDjsjDao bdcDjsjDao;

    @Override
    public String getBdcdyfwlxByBdcdyh(String bdcdyh) {
        String bdcdyfwlx = "";
        try{
            List<Map<String, Object>> list = bdcDjsjDao.getBdcdyfwlxByBdcdyh(bdcdyh);
            if (CollectionUtils.isNotEmpty(list)) {
                // No row, a null value and any exception all give an empty string, so a caller
                // cannot tell a failed lookup from a missing value.
                bdcdyfwlx = list.get(0).get("bdcdyfwlx") != null ? list.get(0).get("bdcdyfwlx").toString() : "";
            }
        }catch (Exception ex){
            logger.info(ex);
            logger.error("msg", ex);
        }
        return bdcdyfwlx;
    }
}
