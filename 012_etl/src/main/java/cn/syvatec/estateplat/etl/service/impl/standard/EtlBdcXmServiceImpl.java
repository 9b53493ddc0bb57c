package cn.syvatec.estateplat.etl.service.impl.standard;

import cn.syvatec.estateplat.etl.service.standard.ReadQzToBbcService;
import cn.syvatec.estateplat.model.exchange.transition.QzHead;
import cn.syvatec.estateplat.model.exchange.transition.QzYwxx;
import cn.syvatec.estateplat.model.server.core.BdcXm;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Service;

/**
 * The project (BdcXm) of the 权证 business: one for the head's business (qz_ywxx), numbered (bh) by its
 * acceptance number (slh); its proid is given by BdcXmCoreServiceImpl.createBdcXm.
 */
@Service
public class EtlBdcXmServiceImpl implements ReadQzToBbcService {

    @Override
    public <T> List<T> getBdcData(QzHead qzHead) {
        if (qzHead == null || CollectionUtils.isEmpty(qzHead.getQzYwxxList())) {
            return null;
        }
        QzYwxx qzYwxx = qzHead.getQzYwxxList().get(0);
        BdcXm bdcXm = new BdcXm();
        bdcXm.setBh(qzYwxx.getSlh());
        bdcXm.setBjsj(qzYwxx.getDjsj());
        List<BdcXm> bdcXms = new ArrayList<>();
        bdcXms.add(bdcXm);
        return (List<T>) bdcXms;
    }
}
