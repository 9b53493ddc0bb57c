/*
 * Registers an EtlGxDataService bean whose getEtlData returns null for every input, not an empty
 * list, so callers must check for null before iterating.
 */
package cn.syvatec.estateplat.etl.service.impl.share;

import cn.syvatec.estateplat.etl.mapper.share.GxLqSjclFjMapper;
import cn.syvatec.estateplat.etl.service.share.EtlGxDataService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EtlGxLqSjclFjDataServiceImpl implements EtlGxDataService {

    @Autowired
    private GxLqSjclFjMapper gxLqSjclFjMapper;

    @Override
    public List getEtlData(String proid, String bdcProid) {
        return null;
    }
}
