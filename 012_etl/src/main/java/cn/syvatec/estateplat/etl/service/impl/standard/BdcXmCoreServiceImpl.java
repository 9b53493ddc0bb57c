/*
 * Builds a BdcXm for a business number by loading the QzHead for that number, asking the adapter
 * service for the converted record set, stamping one freshly generated proid on every record in it
 * that is a BdcProid, and returning the BdcXm found in that set.
 */
package cn.syvatec.estateplat.etl.service.impl.standard;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.etl.service.standard.BdcXmCoreService;
import cn.syvatec.estateplat.etl.service.standard.ReadQzToBbcAdapterService;
import cn.syvatec.estateplat.model.exchange.transition.QzHead;
import cn.syvatec.estateplat.ret.common.model.server.core.BdcProid;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.service.exchange.QzFwTdxxService;

import com.alnerex.common.util.UUIDGenerator;

import java.util.List;

import org.apache.poi.ss.formula.functions.T;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BdcXmCoreServiceImpl implements BdcXmCoreService{
    @Autowired
    QzFwTdxxService qzFwTdxxService;
    @Autowired
    ReadQzToBbcAdapterService readQzToBbcService;
    @Autowired
    private EntityMapper entityMapper;

    @Override
    public BdcXm createBdcXm(String ywh) throws Exception {
        BdcXm bdcXm =null;
        QzHead qzHead = qzFwTdxxService.queryQzData(ywh);
        // One id is generated per call and reused for the whole set, so every BdcProid record from
        // this call ends up with the same proid.
        String proid= UUIDGenerator.generate18();
        List<T> list = readQzToBbcService.getBdcDataSet(qzHead);
        if(list!=null && list.size()>0){
            for(Object obj : list){
                if(obj!=null){
                    // instanceof also matches subclasses and implementers, so any record type
                    // built on BdcProid receives the id.
                    if(obj instanceof BdcProid){
                        ((BdcProid)obj).setProid(proid);
                    }
                    // Exact class comparison, so a subclass of BdcXm is not picked; if several
                    // match, the last one wins, and if none do, or the list is null or empty, null
                    // is returned.
                    if(obj.getClass().equals(BdcXm.class)){
                        bdcXm = (BdcXm)obj;
                    }
                }
            }
        }
        return bdcXm;
    }
}
