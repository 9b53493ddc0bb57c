/*
 * Provides two operations. dgXgCfsx updates a seizure record in one of two sources, chosen by the
 * "ly" parameter, and reports the outcome as the string "true" or "false". saveXxCxJl writes a
 * linked pair of records, a log entry and its result, and stamps the log entry with the calling
 * client's IP.
 */
package cn.syvatec.estateplat.analysis.service.impl;

import cn.syvatec.estateplat.analysis.dao.BdcXgCfSxDao;
import cn.syvatec.estateplat.analysis.service.BdcXgCfSxService;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.model.server.core.BdcXxcxjg;
import cn.syvatec.estateplat.model.server.core.BdcXxcxjl;

import com.alnerex.common.util.UUIDGenerator;

import java.util.Date;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Service
public class BdcXgCfSxServiceImpl implements BdcXgCfSxService {

    @Autowired
    private BdcXgCfSxDao bdcXgCfSxDao;
    @Autowired
    EntityMapper entityMapper;

    /**
     * If "ly" is neither "bdc" nor "gd", flag stays 0, nothing is updated and "false" is returned.
     * "true" comes back only when the chosen DAO call returns exactly 1, so any other count also
     * gives "false".
     */
    @Override
    public String dgXgCfsx(String smap) {

        Map<String, Object> param = CommonUtil.turnStrToMap(smap);
        int flag = 0;

        String ly = CommonUtil.ternaryOperator(param.get("ly"));
        if (StringUtils.equals(ly, "bdc")) {
            flag = bdcXgCfSxDao.xgBdcCf(param);
        } else if (StringUtils.equals(ly, "gd")) {
            flag = bdcXgCfSxDao.xgGdCf(param);
        }
        if (flag == 1) {
            return "true";
        } else {
            return "false";
        }

    }

    @Override
    public String saveXxCxJl(String czrmc, String data, String flag) {
        // The request is read from Spring's thread-bound holder, so this must run on a
        // request-handling thread. Elsewhere getRequestAttributes returns null and the chained
        // call fails.
        HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
        String ip = request.getRemoteAddr();
        BdcXxcxjl bdcXxcxjl = new BdcXxcxjl();
        BdcXxcxjg bdcXxcxjg = new BdcXxcxjg();
        // One jlid links both records: the log record is keyed by it and the result record carries
        // it as its reference.
        String jlid = UUIDGenerator.generate18();
        bdcXxcxjl.setJlid(jlid);
        bdcXxcxjl.setCzip(ip);
        bdcXxcxjl.setCzlb("修改");
        bdcXxcxjl.setCzrmc(czrmc);
        bdcXxcxjl.setCzsj(new Date());
        bdcXxcxjl.setCxrmc(data);
        bdcXxcxjg.setJlid(jlid);
        bdcXxcxjg.setXxnr(flag);
        // jgid is a generated unique id, so each save keeps its own result record.
        bdcXxcxjg.setJgid(UUIDGenerator.generate18());

        // The log record is saved before its result record, and the method returns null whatever
        // the saves do.
        entityMapper.saveOrUpdate(bdcXxcxjl, bdcXxcxjl.getJlid());
        entityMapper.saveOrUpdate(bdcXxcxjg, bdcXxcxjg.getJgid());
        return null;
    }
}
