/*
 * Completes GxYcslYy records taken from the range given by the thread parameter and writes them to
 * the t_gx_ycsl_yy table, with one path for BDC data and one for GD data. For each record with a
 * non-blank proid it sets the certificate number and takes the applicant name and id number from
 * the first rights holder found. Records are changed in place and inserted as one list, so the
 * number of rows written equals the number loaded. The count methods, deleteData and the "yy" key
 * follow the same shape as the other ZzBdcDataService implementations.
 */
package cn.syvatec.estateplat.currency.service.impl.zhsj;

import cn.syvatec.estateplat.currency.core.entity.GxYcslYy;
import cn.syvatec.estateplat.currency.core.service.BdcQlrService;
import cn.syvatec.estateplat.currency.core.service.BdcZsService;
import cn.syvatec.estateplat.currency.core.service.GdQlrService;
import cn.syvatec.estateplat.currency.core.service.GxYcslYyService;
import cn.syvatec.estateplat.currency.service.ZzBdcDataService;
import cn.syvatec.estateplat.currency.thread.par.ThreadExecuteParameter;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.GdQlr;

import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 转移交换异议信息
 */
@Service
public class ZzGxYyServiceImpl implements ZzBdcDataService {
    private Logger logger = LoggerFactory.getLogger(getClass());

    @Autowired
    private GxYcslYyService gxYcslYyService;
    @Autowired
    private BdcZsService bdcZsService;
    @Autowired
    private BdcQlrService bdcQlrService;
    @Autowired
    private GdQlrService gdQlrService;

    //不动产数据整理异议信息，补充产权证号和异议申请人
    @Override
    public void zzBdcData(ThreadExecuteParameter threadExecuteParameter) {
        List<GxYcslYy> gxYcslYyList = gxYcslYyService.queryGxYcslYy(threadExecuteParameter.getStarnum(), threadExecuteParameter.getOvernum());
        if(CollectionUtils.isNotEmpty(gxYcslYyList)){
            int count = 1;
            for (GxYcslYy gxYcslYy: gxYcslYyList){

                // Records without a proid are left unchanged but are still inserted below.
                if(StringUtils.isNotBlank(gxYcslYy.getProid())){
                    // Both paths use this same lookup for cqzh, passing proid as the qlid.
                    String cqzh = bdcZsService.queryGdZsByQlid(gxYcslYy.getProid());
                    gxYcslYy.setCqzh(cqzh);
                    //权利人信息
                    List<BdcQlr> bdcQlrList = bdcQlrService.queryBdcQlrByProid(gxYcslYy.getProid());
                    if(CollectionUtils.isNotEmpty(bdcQlrList)){
                        // Only the first holder is used; with several holders the rest are
                        // ignored, and with none yysqr and yysqrzjhm keep their loaded values.
                        gxYcslYy.setYysqr(bdcQlrList.get(0).getQlrmc());
                        gxYcslYy.setYysqrzjhm(bdcQlrList.get(0).getQlrzjh());
                    }
                }
                count ++;
            }
            // Inside the non-empty check, so an empty range performs no insert.
            gxYcslYyService.insertGxYcslYy(gxYcslYyList);
        }
    }

    @Override
    public int queryCount() {
        return gxYcslYyService.queryYyCount();
    }

    //过渡数据整理异议信息，补充产权证号和异议申请人
    @Override
    public void zzGdData(ThreadExecuteParameter threadExecuteParameter) {
        // GD records come from their own query but are written to the same table by the same
        // insert method.
        List<GxYcslYy> gxYcslYyList = gxYcslYyService.queryGxYcslGdYy(threadExecuteParameter.getStarnum(), threadExecuteParameter.getOvernum());
        if(CollectionUtils.isNotEmpty(gxYcslYyList)){
            int count = 1;
            for (GxYcslYy gxYcslYy: gxYcslYyList){
                if(StringUtils.isNotBlank(gxYcslYy.getProid())){
                    String cqzh = bdcZsService.queryGdZsByQlid(gxYcslYy.getProid());
                    gxYcslYy.setCqzh(cqzh);
                    Map map = Maps.newHashMap();
                    map.put("qlid", gxYcslYy.getProid());
                    map.put("qlrlx", "qlr");
                    //权利人信息
                    List<GdQlr> gdQlrList = gdQlrService.queryGdQlrList(map);
                    if(CollectionUtils.isNotEmpty(gdQlrList)){
                        // GdQlr carries the holder name in getQlr, where BdcQlr uses getQlrmc.
                        gxYcslYy.setYysqr(gdQlrList.get(0).getQlr());
                        gxYcslYy.setYysqrzjhm(gdQlrList.get(0).getQlrzjh());
                    }
                }
                count ++;
            }
            gxYcslYyService.insertGxYcslYy(gxYcslYyList);
        }
    }

    @Override
    public int queryGdCount() {
        return gxYcslYyService.queryGdYyCount();
    }

    //删除数据
    @Override
    public void deleteData() {
        logger.error("开始删除t_gx_ycsl_yy表数据");
        gxYcslYyService.deleteGxYcslYy();
        logger.error("开始删除t_gx_ycsl_yy成功");
    }

    @Override
    public String getIntetfacaCode() {
        return "yy";
    }


}
