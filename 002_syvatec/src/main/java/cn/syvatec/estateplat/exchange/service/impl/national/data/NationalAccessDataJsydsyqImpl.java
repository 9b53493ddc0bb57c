package cn.syvatec.estateplat.exchange.service.impl.national.data;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.server.core.BdcJsydzjdsyq;
import cn.syvatec.estateplat.service.exchange.NationalAccessDataService;
import cn.syvatec.estateplat.supervise.core.base.access.bw.BwDataDTO;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.QlfQlJsydsyq;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 建设用地使用权: the land-use right (bdc_jsydzjdsyq) of the project ywh as the message's QLF_QL_JSYDSYQ.
 */
public class NationalAccessDataJsydsyqImpl implements NationalAccessDataService {
    @Autowired
    private EntityMapper entityMapper;

    @Override
    public BwDataDTO getAccessDataModel(String ywh, BwDataDTO dataModel) {
        Example example = new Example(BdcJsydzjdsyq.class);
        example.createCriteria().andEqualTo("proid", ywh);
        List<BdcJsydzjdsyq> list = entityMapper.selectByExample(example);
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
            qlfQlJsydsyq.setQszt(jsydsyq.getQszt() == null ? null : jsydsyq.getQszt().toString());
            dataModel.setQlfQlJsydsyq(qlfQlJsydsyq);
        }
        return dataModel;
    }
}
