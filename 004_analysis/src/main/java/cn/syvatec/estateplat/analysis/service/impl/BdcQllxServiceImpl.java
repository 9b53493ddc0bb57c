package cn.syvatec.estateplat.analysis.service.impl;

import cn.syvatec.estateplat.analysis.service.BdcQllxService;
import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.server.core.BdcCf;
import cn.syvatec.estateplat.model.server.core.BdcDyaq;
import cn.syvatec.estateplat.model.server.core.BdcFdcq;
import cn.syvatec.estateplat.model.server.core.BdcFdcqDz;
import cn.syvatec.estateplat.model.server.core.BdcJsydzjdsyq;
import cn.syvatec.estateplat.model.server.core.BdcLq;
import cn.syvatec.estateplat.model.server.core.BdcTdcbjyq;
import cn.syvatec.estateplat.model.server.core.BdcTdjyq;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.BdcYg;
import cn.syvatec.estateplat.model.server.core.BdcYy;
import cn.syvatec.estateplat.model.server.core.QllxVo;

import java.util.Arrays;
import java.util.List;

import javax.persistence.Table;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The right (权利) of a project: looked for in each right's table (bdc_fdcq, bdc_dyaq, bdc_cf, ...) by its entity.
 */
@Service
public class BdcQllxServiceImpl implements BdcQllxService {

    /** the kinds of rights, each with its table */
    private static final List<Class<? extends QllxVo>> QLLX = Arrays.asList(BdcFdcq.class, BdcFdcqDz.class, BdcDyaq.class,
            BdcCf.class, BdcYg.class, BdcYy.class, BdcJsydzjdsyq.class, BdcTdcbjyq.class, BdcTdjyq.class, BdcLq.class);

    @Autowired
    private EntityMapper entityMapper;

    /** the right of the project; null when none of the rights' tables holds one */
    @Override
    public QllxVo queryQllxVo(BdcXm bdcXm) {
        if (bdcXm == null || StringUtils.isBlank(bdcXm.getProid())) {
            return null;
        }
        for (Class<? extends QllxVo> type : QLLX) {
            List<? extends QllxVo> rights = byProid(type, bdcXm.getProid());
            if (!rights.isEmpty()) {
                return rights.get(0);
            }
        }
        return null;
    }

    /** an empty right of the project's kind (the table that holds its right); null when none does */
    @Override
    public QllxVo makeSureQllx(BdcXm bdcXm) {
        QllxVo right = queryQllxVo(bdcXm);
        if (right == null) {
            return null;
        }
        try {
            return right.getClass().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** the table of the right's kind, in lower case; null for no right */
    @Override
    public String getTableName(QllxVo qllxVo) {
        Table table = qllxVo != null ? qllxVo.getClass().getAnnotation(Table.class) : null;
        return table != null ? StringUtils.lowerCase(table.name()) : null;
    }

    /** the right qlid of the same kind as the right given; null when there is none */
    @Override
    public QllxVo queryQllxVo(QllxVo oldQllxVo, String qlid) {
        if (oldQllxVo == null || StringUtils.isBlank(qlid)) {
            return null;
        }
        return entityMapper.selectByPrimaryKey(oldQllxVo.getClass(), qlid);
    }

    private <T extends QllxVo> List<T> byProid(Class<T> type, String proid) {
        Example example = new Example(type);
        example.createCriteria().andEqualTo("proid", proid);
        return entityMapper.selectByExample(type, example);
    }
}
