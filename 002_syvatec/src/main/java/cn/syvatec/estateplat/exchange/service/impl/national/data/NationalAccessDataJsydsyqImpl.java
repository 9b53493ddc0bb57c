/*
 * Fills the DataModel's QlfQlJsydsyq list from bdc_jsydzjdsyq. Rows are selected where proid
 * equals ywh, and also by bdcdyh when one is given. The first row is then copied field by field,
 * and the two-argument form delegates with no bdcdyh.
 */
package cn.syvatec.estateplat.exchange.service.impl.national.data;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.server.core.BdcJsydzjdsyq;
import cn.syvatec.estateplat.model.exchange.national.DataModel;
import cn.syvatec.estateplat.service.exchange.NationalAccessDataService;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.QlfQlJsydsyq;

import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 建设用地使用权: the land-use right (bdc_jsydzjdsyq) of the project ywh as the message's QLF_QL_JSYDSYQ.
 */
public class NationalAccessDataJsydsyqImpl implements NationalAccessDataService {
    @Autowired
    private EntityMapper entityMapper;

    @Override
    public <T> List<T> getAccessData(String ywh) {
        // The list form yields nothing; this right reaches the message only through
        // getAccessDataModel.
        return Collections.emptyList();
    }

    @Override
    public DataModel getAccessDataModel(String ywh, DataModel dataModel) {
        // A null bdcdyh adds no unit filter, so every row of the project matches.
        return getAccessDataModel(ywh, dataModel, null);
    }

    @Override
    public DataModel getAccessDataModel(String ywh, DataModel dataModel, String bdcdyh) {
        Example example = new Example(BdcJsydzjdsyq.class);
        Example.Criteria criteria = example.createCriteria().andEqualTo("proid", ywh);
        // A blank or null bdcdyh leaves only the proid filter, so a project with several units
        // gives whichever row the mapper returns first.
        if (StringUtils.isNotBlank(bdcdyh)) {
            criteria.andEqualTo("bdcdyh", bdcdyh);
        }
        List<BdcJsydzjdsyq> list = entityMapper.selectByExample(example);
        // With no matching row the model comes back unchanged, keeping whatever list it already
        // held.
        if (!list.isEmpty()) {
            BdcJsydzjdsyq jsydsyq = list.get(0);
            QlfQlJsydsyq qlfQlJsydsyq = new QlfQlJsydsyq();
            qlfQlJsydsyq.setBdcdyh(jsydsyq.getBdcdyh());
            qlfQlJsydsyq.setYwh(ywh);
            qlfQlJsydsyq.setQllx(jsydsyq.getQllx());
            qlfQlJsydsyq.setSyqqssj(jsydsyq.getSyksqx());
            qlfQlJsydsyq.setSyqjssj(jsydsyq.getSyjsqx());
            qlfQlJsydsyq.setDbr(jsydsyq.getDbr());
            qlfQlJsydsyq.setDjsj(jsydsyq.getDjsj());
            qlfQlJsydsyq.setFj(jsydsyq.getFj());
            // qszt is turned into text, and a null qszt stays null rather than becoming the string
            // "null".
            qlfQlJsydsyq.setQszt(jsydsyq.getQszt() == null ? null : jsydsyq.getQszt().toString());
            // This replaces the model's list rather than adding to it, so the list holds one entry
            // at most.
            dataModel.setQlfQlJsydsyqList(Collections.singletonList(qlfQlJsydsyq));
        }
        return dataModel;
    }

    @Override
    public String getAccessDataTagName() {
        return "QLF_QL_JSYDSYQ";
    }
}
