/*
 * Supplies the cf table's data. It counts the source rows, reads one range, fills cqzh for every
 * row that has a proid, and inserts the whole list. zzBdcData and queryCount use the registration
 * queries, while zzGdData and queryGdCount use the gd variants. deleteData clears the table before
 * a rebuild.
 */
package cn.syvatec.estateplat.currency.service.impl.zhsj;

import cn.syvatec.estateplat.currency.core.entity.GxYcslCf;
import cn.syvatec.estateplat.currency.core.service.BdcZsService;
import cn.syvatec.estateplat.currency.core.service.GxYcslCfService;
import cn.syvatec.estateplat.currency.service.ZzBdcDataService;
import cn.syvatec.estateplat.currency.thread.par.ThreadExecuteParameter;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ZzGxCfServiceImpl implements ZzBdcDataService {
    private Logger logger = LoggerFactory.getLogger(getClass());
    @Autowired
    private GxYcslCfService gxYcslCfService;

    @Autowired
    private BdcZsService bdcZsService;

    @Override
    public void zzBdcData(ThreadExecuteParameter threadExecuteParameter) {
        // starnum and overnum are the bounds of the range handed to this worker.
        List<GxYcslCf>  gxYcslCfList = gxYcslCfService.queryGxYcslCf(threadExecuteParameter.getStarnum(),threadExecuteParameter.getOvernum());
        if (CollectionUtils.isNotEmpty(gxYcslCfList)) {
            int count =1;
            for (GxYcslCf gxYcslCf:gxYcslCfList) {
                // Rows with a blank proid are still inserted below, with cqzh left as read.
                if(StringUtils.isNotBlank(gxYcslCf.getProid())){
                    String cqzh = bdcZsService.queryZsByProid(gxYcslCf.getProid());
                    gxYcslCf.setCqzh(cqzh);
                }
                count++;
            }
            //将获取到的数据保存
            gxYcslCfService.insertGxYcslCf(gxYcslCfList);
        }
    }

    @Override
    public int queryCount() {
        return gxYcslCfService.queryCfCount();
    }


    @Override
    public void zzGdData(ThreadExecuteParameter threadExecuteParameter) {
        // Same flow as zzBdcData, but it reads the gd source rows.
        List<GxYcslCf>  gxYcslCfList = gxYcslCfService.queryGxYcslGdCf(threadExecuteParameter.getStarnum(),threadExecuteParameter.getOvernum());
        if (CollectionUtils.isNotEmpty(gxYcslCfList)) {
            int count =1;
            for (GxYcslCf gxYcslCf:gxYcslCfList) {
                if(StringUtils.isNotBlank(gxYcslCf.getProid())){
                    // The row's proid is passed as the qlid for the gd certificate lookup.
                    String cqzh = bdcZsService.queryGdZsByQlid(gxYcslCf.getProid());
                    gxYcslCf.setCqzh(cqzh);
                }
                count++;
            }
            // The whole range is inserted in one call, rows without a proid included.
            gxYcslCfService.insertGxYcslCf(gxYcslCfList);
        }
    }

    @Override
    public int queryGdCount() {
        return gxYcslCfService.queryGdCfCount();
    }

    @Override
    public void deleteData() {
        logger.error("开始删除t_gx_ycsl_cf表数据");
        gxYcslCfService.deleteGxYcslCf();
        logger.error("开始删除t_gx_ycsl_cf成功");
    }

    /**
     * ZhBdcDataServiceImpl asks for this code when it handles the cf table.
     */
    @Override
    public String getIntetfacaCode() {
        return "cf";
    }

}
