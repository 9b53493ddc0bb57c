/*
 * Copies Zjjzwxx records found by slbh into the target table under a given proid, and offers a
 * paged query through the shared repository. For each source record it looks up a stored row with
 * the same proid and fwbm. A match lends its proid, zjwid and xh, so saveOrUpdate rewrites that
 * row. Otherwise a new zjwid is generated and the record is saved as new.
 */
package cn.syvatec.estateplat.etl.service.impl.transition;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.etl.service.transition.EtlDataToBdcZjjzwxxService;
import cn.syvatec.estateplat.etl.service.transition.EtlZjjzwxxDataService;
import cn.syvatec.estateplat.model.server.core.BdcZjjzwxx;

import com.alnerex.common.util.UUIDGenerator;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service
public class EtlDataToBdcZjjzwxxServiceImpl implements EtlDataToBdcZjjzwxxService {

    @Autowired
    private Repo elRepository;
    @Autowired
    EtlZjjzwxxDataService etlZjjzwxxDataService;
    @Autowired
    private EntityMapper entityMapper;

    @Override
    public <T> Page<T> queryEtlFwXm(Map param, Pageable pageable) {
        return  elRepository.selectPaging("getZjjzwxxByPage", param, pageable);
    }

    @Override
    public void extractXmxxToBdcZjjzwxx(String proid, String slbh) {
        List<BdcZjjzwxx> dataItem = etlZjjzwxxDataService.getEltData(slbh);
        if(null != dataItem && dataItem.size() > 0 ){
            // xh counts source records from 1 and also advances for matched ones. With three
            // records where only the second already exists, the new ones get xh 1 and 3, while the
            // second keeps its stored xh.
            int xh =1;
            for (BdcZjjzwxx map: dataItem) {
                List<BdcZjjzwxx> bdcZjjzwxxList = etlZjjzwxxDataService.getBdcZjjzwByProidfw(proid,map.getFwbm());
                if(null != bdcZjjzwxxList && bdcZjjzwxxList.size() > 0){
                    BdcZjjzwxx bdcZjjzwxx = bdcZjjzwxxList.get(0);
                    map.setProid(bdcZjjzwxx.getProid());
                    map.setZjwid(bdcZjjzwxx.getZjwid());
                    map.setXh(bdcZjjzwxx.getXh());
                }else{
                    map.setZjwid(UUIDGenerator.generate());
                    map.setProid(proid);
                    map.setXh(xh + "");
                    map.setDw("1");
                }
                //保存或者更新
                entityMapper.saveOrUpdate(map,map.getZjwid());
                xh ++;
            }
        }
    }
}
