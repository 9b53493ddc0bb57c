/*
 * Returns a one-element list holding a new BdcZs that has only its zsid set, or null when the head
 * or its data is missing; nothing from the head's data is copied.
 */
package cn.syvatec.estateplat.etl.service.impl.standard;

import cn.syvatec.estateplat.etl.service.standard.ReadQzToBbcService;
import cn.syvatec.estateplat.etl.utils.DozerUtil;
import cn.syvatec.estateplat.model.exchange.transition.QzHead;
import cn.syvatec.estateplat.model.server.core.BdcZs;

import com.alnerex.common.util.UUIDGenerator;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EtlBdcZsServiceImpl implements ReadQzToBbcService {

    @Autowired
    private DozerUtil dozerUtil;

    @Override
    public <T> List<T> getBdcData(QzHead qzHead) {
        List<BdcZs> bdcZses = null;
        if(qzHead==null || qzHead.getData()==null) return null;
        bdcZses = new ArrayList<>();
        BdcZs bdcZs = new BdcZs();
        // Each call generates a fresh zsid, so two calls for the same head yield different
        // records.
        bdcZs.setZsid(UUIDGenerator.generate18());


        bdcZses.add(bdcZs);
        return (List<T>) bdcZses;
    }
}
