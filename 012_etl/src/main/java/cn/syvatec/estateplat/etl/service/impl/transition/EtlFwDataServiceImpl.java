/*
 * Implements EtlDataService for the Fw data. Rows for a proid are read through EtlFwMapper, while
 * deletion is delegated to BdcFwMapper.deleteFwByProid, not to the generic EntityMapper the
 * sibling services use.
 */
package cn.syvatec.estateplat.etl.service.impl.transition;

import cn.syvatec.estateplat.etl.mapper.standard.BdcFwMapper;
import cn.syvatec.estateplat.etl.mapper.transition.EtlFwMapper;
import cn.syvatec.estateplat.etl.service.transition.EtlDataService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EtlFwDataServiceImpl implements EtlDataService {
    @Autowired
    private EtlFwMapper etlFwMapper;

    @Autowired
    private BdcFwMapper bdcFwMapper;

    @Override
    public List getEltData(String proid) {
        return etlFwMapper.getFwByProid(proid);
    }

    @Override
    public void deleteEtlData(String proid) {
        bdcFwMapper.deleteFwByProid(proid);
    }
}
