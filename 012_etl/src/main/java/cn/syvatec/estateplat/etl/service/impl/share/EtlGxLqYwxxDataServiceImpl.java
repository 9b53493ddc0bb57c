/*
 * Registers an EtlGxDataService bean whose getEtlData returns null whatever the arguments are, so
 * code that iterates its result must guard against null.
 */
package cn.syvatec.estateplat.etl.service.impl.share;

import cn.syvatec.estateplat.etl.mapper.share.GxLqYwxxMapper;
import cn.syvatec.estateplat.etl.service.share.EtlGxDataService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EtlGxLqYwxxDataServiceImpl implements EtlGxDataService {
    @Autowired
    private GxLqYwxxMapper gxLqYwxxMapper;

    @Override
    public List getEtlData(String proid, String bdcProid) {
        return null;
    }
}
