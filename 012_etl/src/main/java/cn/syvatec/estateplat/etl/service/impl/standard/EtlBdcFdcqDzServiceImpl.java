/*
 * Turns each QzFdcq1 entry of a QzHead into a new BdcFdcqDz with its own generated qlid and ywh,
 * copies the entry's fields onto it, and then overlays fields from the first QzYwxx when the head
 * has any. It returns null when the head or its data is missing, and an empty list when there are
 * no QzFdcq1 entries.
 */
package cn.syvatec.estateplat.etl.service.impl.standard;

import cn.syvatec.estateplat.etl.service.standard.ReadQzToBbcService;
import cn.syvatec.estateplat.etl.utils.DozerUtil;
import cn.syvatec.estateplat.model.exchange.transition.QzFdcq1;
import cn.syvatec.estateplat.model.exchange.transition.QzHead;
import cn.syvatec.estateplat.model.exchange.transition.QzYwxx;
import cn.syvatec.estateplat.model.server.core.BdcFdcqDz;

import com.alnerex.common.util.UUIDGenerator;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EtlBdcFdcqDzServiceImpl implements ReadQzToBbcService {

    @Autowired
    private DozerUtil dozerUtil;

    @Override
    public <T> List<T> getBdcData(QzHead qzHead) {
        List<BdcFdcqDz> bdcFdcqDzs = null;
        if(qzHead==null || qzHead.getData()==null) return null;
        List<QzFdcq1> qzFdcq1List =  qzHead.getData().getQz_fdcq1s();
        List<QzYwxx> qzYwxxList = qzHead.getQzYwxxList();

        bdcFdcqDzs = new ArrayList<>();
        if(CollectionUtils.isNotEmpty(qzFdcq1List)){
            for(QzFdcq1 qzFdcq1 : qzFdcq1List){
                BdcFdcqDz bdcFdcqDz = new BdcFdcqDz();
                //产生权利ID
                bdcFdcqDz.setQlid(UUIDGenerator.generate());
                // ywh gets a new random value per record rather than the head's own business
                // number.
                bdcFdcqDz.setYwh(UUIDGenerator.generate());
                dozerUtil.beanDateConvert(qzFdcq1, bdcFdcqDz);
                // Only the first QzYwxx is used, and the same one is applied to every record; this
                // copy runs after the entry copy, so the order matters where both map to one
                // field.
                if(CollectionUtils.isNotEmpty(qzYwxxList)){
                    System.out.print(qzYwxxList.get(0).getDjsj());
                    dozerUtil.beanDateConvert(qzYwxxList.get(0), bdcFdcqDz);
                }
                System.out.print(bdcFdcqDz.getDjsj());
                bdcFdcqDzs.add(bdcFdcqDz);
            }
        }
        // Unchecked cast, so reading the elements as anything but BdcFdcqDz fails only when they
        // are used.
        return (List<T>) bdcFdcqDzs;
    }
}
