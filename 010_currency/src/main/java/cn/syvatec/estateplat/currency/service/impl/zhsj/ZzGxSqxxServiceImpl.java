/*
 * Builds rows for the t_gx_ycsl_sqxx table from the record range given by the thread parameter's
 * start and end numbers, with one path for BDC source records and one for GD source records. Each
 * path loads its records, adds data from lookups and expands each record into one row per rights
 * holder, then inserts all collected rows in a single call. queryCount and queryGdCount return the
 * totals that the two paths work through, deleteData clears the table, and getIntetfacaCode
 * returns the key "sqxx". Each call builds its own lists, so calls share only the injected
 * services and the mapper.
 */
package cn.syvatec.estateplat.currency.service.impl.zhsj;

import cn.syvatec.estateplat.currency.core.entity.GxYcslSqxx;
import cn.syvatec.estateplat.currency.core.service.BdcQlrService;
import cn.syvatec.estateplat.currency.core.service.GdQlrService;
import cn.syvatec.estateplat.currency.core.service.GxYcslSqxxService;
import cn.syvatec.estateplat.currency.service.ZzBdcDataService;
import cn.syvatec.estateplat.currency.thread.par.ThreadExecuteParameter;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.GdQlr;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.dozer.DozerBeanMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 转移交换业务申请信息
 */
@Service
public class ZzGxSqxxServiceImpl implements ZzBdcDataService {
    private Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * Dozer mapper used on three kinds of source (maps, BdcQlr, GdQlr), always writing into an
     * existing GxYcslSqxx; which fields it fills depends on the configuration of the
     * "dozerZzBdcMapper" bean.
     */
    @Resource(name = "dozerZzBdcMapper")
    private DozerBeanMapper dozerBeanMapper;
    @Autowired
    private GxYcslSqxxService gxYcslSqxxService;
    @Autowired
    private BdcQlrService bdcQlrService;
    @Autowired
    private GdQlrService gdQlrService;

    //不动产数据整理申请信息，每个权利人生成一条
    @Override
    public void zzBdcData(ThreadExecuteParameter threadExecuteParameter) {
        List<GxYcslSqxx> gxYcslSqxxListNew = Lists.newArrayList();
        // The start and end numbers are passed through unchanged, so the size and bounds of each
        // run are decided by the caller.
        List<GxYcslSqxx> gxYcslSqxxList = gxYcslSqxxService.zzGxYcslSqxx(threadExecuteParameter.getStarnum(), threadExecuteParameter.getOvernum());
        if (CollectionUtils.isNotEmpty(gxYcslSqxxList)) {
            int count = 1;
            for (GxYcslSqxx gxYcslSqxx : gxYcslSqxxList) {

                //房屋信息
                Map fwxxMap = gxYcslSqxxService.queryFwxx(gxYcslSqxx.getProid());
                if (MapUtils.isNotEmpty(fwxxMap)) {
                    // Mapping into the existing record fills fields in place; an empty or null
                    // result skips the step and leaves the record as loaded.
                    dozerBeanMapper.map(fwxxMap, gxYcslSqxx);
                }
                //不动产证书信息
                Map zsxxMap = gxYcslSqxxService.queryZsxx(gxYcslSqxx.getZsid());
                if (MapUtils.isNotEmpty(zsxxMap)) {
                    dozerBeanMapper.map(zsxxMap, gxYcslSqxx);
                }

                // Holders are looked up by the certificate id, while the house lookup above uses
                // proid.
                List<BdcQlr> bdcQlrList = bdcQlrService.queryBdcQlrByZsid(gxYcslSqxx.getZsid());
                if (CollectionUtils.isNotEmpty(bdcQlrList)) {
                    for (BdcQlr bdcQlr : bdcQlrList) {
                        // The shared record is overwritten with this holder's fields and then
                        // copied, because it is reused for every holder; adding it directly would
                        // make each entry the same object. Example: three holders give three
                        // separate rows, each carrying one holder's data.
                        dozerBeanMapper.map(bdcQlr, gxYcslSqxx);
                        GxYcslSqxx gxWwSqxxcqxNew = new GxYcslSqxx();
                        BeanUtils.copyProperties(gxYcslSqxx, gxWwSqxxcqxNew);
                        gxYcslSqxxListNew.add(gxWwSqxxcqxNew);
                        count++;
                    }
                } else {
                    // With no holders the record itself is kept, so each source record yields at
                    // least one row.
                    gxYcslSqxxListNew.add(gxYcslSqxx);
                    count++;
                }

            }
        }
        // Skipping an empty list avoids an insert call when the range returned nothing.
        if (CollectionUtils.isNotEmpty(gxYcslSqxxListNew)) {
            gxYcslSqxxService.insertGxYcslSqxx(gxYcslSqxxListNew);
        }
    }

    @Override
    public int queryCount() {
        return gxYcslSqxxService.queryZsCount();
    }

    //过渡数据整理申请信息，每个权利人生成一条
    @Override
    public void zzGdData(ThreadExecuteParameter threadExecuteParameter) {
        List<GxYcslSqxx> gxYcslSqxxListNew = Lists.newArrayList();
        List<GxYcslSqxx> gxYcslSqxxList = gxYcslSqxxService.zzGdGxYcslSqxx(threadExecuteParameter.getStarnum(), threadExecuteParameter.getOvernum());
        if (CollectionUtils.isNotEmpty(gxYcslSqxxList)) {
            int count = 1;
            for (GxYcslSqxx gxYcslSqxx : gxYcslSqxxList) {
                // GD holders are found by qlid set to the record's proid and qlrlx "qlr"; the GD
                // path does no house or certificate lookup.
                Map map = Maps.newHashMap();
                map.put("qlid", gxYcslSqxx.getProid());
                map.put("qlrlx", "qlr");
                List<GdQlr> gdQlrList = gdQlrService.queryGdQlrList(map);
                if (CollectionUtils.isNotEmpty(gdQlrList)) {
                    for (GdQlr gdQlr : gdQlrList) {
                        dozerBeanMapper.map(gdQlr, gxYcslSqxx);
                        GxYcslSqxx gxWwSqxxcqxNew = new GxYcslSqxx();
                        BeanUtils.copyProperties(gxYcslSqxx, gxWwSqxxcqxNew);
                        gxYcslSqxxListNew.add(gxWwSqxxcqxNew);
                        count++;
                    }
                } else {
                    gxYcslSqxxListNew.add(gxYcslSqxx);
                    count++;
                }

            }
        }
        if (CollectionUtils.isNotEmpty(gxYcslSqxxListNew)) {
            gxYcslSqxxService.insertGxYcslSqxx(gxYcslSqxxListNew);
        }
    }

    @Override
    public int queryGdCount() {
        return gxYcslSqxxService.queryGdZsCount();
    }

    //删除
    @Override
    public void deleteData() {
        logger.error("开始删除t_gx_ycsl_sqxx表数据");
        gxYcslSqxxService.deleteGxYcslSqxx();
        logger.error("开始删除t_gx_ycsl_sqxx成功");
    }

    @Override
    public String getIntetfacaCode() {
        // Fixed key that identifies this implementation among the ZzBdcDataService beans.
        return "sqxx";
    }
}
