/*
 * Backs the Zjjzwxx extraction with two lookups: source BdcZjjzwxx records by slbh from
 * EtlZjjzwxxMapper, and stored BdcZjjzwxx rows by proid plus fwbm from BdcZjjzwxxMapper. Both wrap
 * their arguments in a HashMap under fixed keys that the mapper statements read.
 */
package cn.syvatec.estateplat.etl.service.impl.transition;

import cn.syvatec.estateplat.etl.mapper.standard.BdcZjjzwxxMapper;
import cn.syvatec.estateplat.etl.mapper.transition.EtlZjjzwxxMapper;
import cn.syvatec.estateplat.etl.service.transition.EtlZjjzwxxDataService;
import cn.syvatec.estateplat.model.server.core.BdcZjjzwxx;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EtlZjjzwxxDataServiceImpl implements EtlZjjzwxxDataService {

    @Autowired
    private EtlZjjzwxxMapper etlZjjzwxxMapper;

    @Autowired
    private BdcZjjzwxxMapper bdcZjjzwxxMapper;

    @Override
    public List<BdcZjjzwxx> getEltData(String slbh) {
        Map paraMap = new HashMap();
        paraMap.put("slbh",slbh);
        return etlZjjzwxxMapper.getZjjzwxxBySlbh(paraMap);
    }

    @Override
    public List<BdcZjjzwxx> getBdcZjjzwByProidfw(String proid, String fwbm){
        // Both values must be non-blank. If either is null, empty or whitespace, the query is
        // skipped and null comes back, which EtlDataToBdcZjjzwxxServiceImpl treats as no stored
        // row and handles as a new record.
        if(StringUtils.isNoneBlank(proid) && StringUtils.isNoneBlank(fwbm)){
            Map map = new HashMap();
            map.put("proid",proid);
            map.put("fwbm",fwbm);
            List<BdcZjjzwxx> bdcZjjzwxxList = bdcZjjzwxxMapper.getBdcZjjzwByProidfw(map);
            return bdcZjjzwxxList;
        }
        return null;

    }

}
