/*
 * Creates and stores ExchangeAccessLog rows keyed by proid. New logs start with the current time
 * as cjsj, the sfhj setting as sfsb, successflag "0" and the project's bh as ywh.
 * delAndInsertNewLog replaces any existing row for the proid, and updateAccessLog first seeds a
 * default row when none exists so its update has a row to hit.
 */
package cn.syvatec.estateplat.currency.service.impl.national;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.currency.core.entity.log.ExchangeAccessLog;
import cn.syvatec.estateplat.currency.core.service.BdcXmService;
import cn.syvatec.estateplat.currency.service.national.ExchangeAccessLogService;
import cn.syvatec.estateplat.model.server.core.BdcXm;

import com.alnerex.config.AppConfig;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service
public class ExchangeAccessLogServiceImpl implements ExchangeAccessLogService {

    @Autowired
    private BdcXmService bdcXmService;
    @Autowired
    @Qualifier("entityMapper")
    private EntityMapper entityMapper;

    /**
     * Returns null for a blank proid; when no BdcXm matches, the log is still returned with ywh
     * left unset.
     */
    @Override
    public ExchangeAccessLog generateNewLogByProid(String proid) {
        if (StringUtils.isNotBlank(proid)) {
            ExchangeAccessLog exchangeAccessLog = new ExchangeAccessLog();
            exchangeAccessLog.setProid(proid);
            exchangeAccessLog.setCjsj(new Date());
            exchangeAccessLog.setSfsb(AppConfig.getProperty("sfhj"));
            exchangeAccessLog.setSuccessflag("0");
            if (StringUtils.isNotBlank(proid)) {
                BdcXm bdcXm = bdcXmService.getBdcXmByProid(proid);
                if (bdcXm != null) {
                    exchangeAccessLog.setYwh(bdcXm.getBh());
                }
            }
            return exchangeAccessLog;
        }
        return null;
    }

    /**
     * bdcXm must be non-null; unlike generateNewLogByProid this does no lookup and takes bh
     * straight from the given project.
     */
    @Override
    public ExchangeAccessLog generateNewLogByBdcXm(BdcXm bdcXm) {
        if (StringUtils.isNotBlank(bdcXm.getProid())) {
            ExchangeAccessLog exchangeAccessLog = new ExchangeAccessLog();
            exchangeAccessLog.setProid(bdcXm.getProid());
            exchangeAccessLog.setCjsj(new Date());
            exchangeAccessLog.setSfsb(AppConfig.getProperty("sfhj"));
            exchangeAccessLog.setSuccessflag("0");
            exchangeAccessLog.setYwh(bdcXm.getBh());
            return exchangeAccessLog;
        }
        return null;
    }

    /**
     * Returns null without touching storage when the log or its proid is missing.
     */
    @Override
    public ExchangeAccessLog delAndInsertNewLog(ExchangeAccessLog exchangeAccessLog) {
        if (exchangeAccessLog != null && StringUtils.isNotBlank(exchangeAccessLog.getProid())) {
            // Deleting by proid before inserting keeps at most one row per proid and avoids a key
            // clash when a row already exists.
            entityMapper.deleteByPrimaryKey(ExchangeAccessLog.class, exchangeAccessLog.getProid());
            entityMapper.insertSelective(exchangeAccessLog);
            return exchangeAccessLog;
        }
        return null;
    }

    @Override
    public ExchangeAccessLog updateAccessLog(ExchangeAccessLog exchangeAccessLog) {
        if (exchangeAccessLog != null && StringUtils.isNotBlank(exchangeAccessLog.getProid())) {
            Object o = entityMapper.selectByPrimaryKey(ExchangeAccessLog.class, exchangeAccessLog.getProid());
            // With no stored row the update alone would change nothing, so a default row is
            // inserted first and then overwritten with the values in the argument.
            if (o == null) {
                delAndInsertNewLog(generateNewLogByProid(exchangeAccessLog.getProid()));
            }
            entityMapper.updateByPrimaryKeySelective(exchangeAccessLog);
            return exchangeAccessLog;
        }
        return null;
    }

    /**
     * Returns null for a blank proid or when no row exists.
     */
    @Override
    public ExchangeAccessLog getAccessLogByProid(String proid) {
        if (StringUtils.isNotBlank(proid)) {
            ExchangeAccessLog exchangeAccessLog = entityMapper.selectByPrimaryKey(ExchangeAccessLog.class, proid);
            return exchangeAccessLog;
        }
        return null;
    }
}
