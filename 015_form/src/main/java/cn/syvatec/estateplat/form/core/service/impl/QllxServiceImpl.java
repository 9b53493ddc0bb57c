/*
 * Finds a project's right record by trying each right table in turn, and maps a right-type code to
 * its name in the BdcZdQllx dictionary.
 */
package cn.syvatec.estateplat.form.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.form.core.service.QllxService;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.server.core.BdcCf;
import cn.syvatec.estateplat.model.server.core.BdcDyaq;
import cn.syvatec.estateplat.model.server.core.BdcFdcq;
import cn.syvatec.estateplat.model.server.core.BdcFdcqDz;
import cn.syvatec.estateplat.model.server.core.BdcJsydzjdsyq;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.BdcYg;
import cn.syvatec.estateplat.model.server.core.BdcYy;
import cn.syvatec.estateplat.model.server.core.BdcZdQllx;
import cn.syvatec.estateplat.model.server.core.QllxVo;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcDyq;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class QllxServiceImpl implements QllxService {

    /**
     * The kinds of rights the application form tells apart, each with its table.
     */
    private static final List<Class<? extends QllxVo>> QLLX = Arrays.asList(BdcFdcq.class, BdcFdcqDz.class,
            BdcDyaq.class, BdcYg.class, BdcYy.class, BdcDyq.class, BdcCf.class, BdcJsydzjdsyq.class);

    @Autowired
    private EntityMapper entityMapper;

    @Override
    public QllxVo queryQllxVo(BdcXm bdcXm) {
        // A null project or blank proid returns null without any query.
        if (bdcXm == null || StringUtils.isBlank(bdcXm.getProid())) {
            return null;
        }
        // Tables are queried in the list's order, and the first table with a row for the proid
        // wins, returning its first row. For example, a project with rows in both BdcFdcq and
        // BdcDyaq yields the BdcFdcq. When none match, all eight queries run and the method
        // returns null.
        for (Class<? extends QllxVo> type : QLLX) {
            Example example = new Example(type);
            example.createCriteria().andEqualTo("proid", bdcXm.getProid());
            List<? extends QllxVo> rights = entityMapper.selectByExample(type, example);
            if (!rights.isEmpty()) {
                return rights.get(0);
            }
        }
        return null;
    }

    @Override
    public String getQllxMcByQllxDm(String qllxdm) {
        BdcZdQllx qllx = StringUtils.isNotBlank(qllxdm) ? entityMapper.selectByPrimaryKey(BdcZdQllx.class, qllxdm) : null;
        // An unknown or blank code gives "" rather than null, so callers can print the result
        // directly.
        return qllx != null ? qllx.getMc() : "";
    }
}
