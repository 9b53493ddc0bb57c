/*
 * Supplies the dyaq table's data. It reads one range of rows, enriches every row that has a proid,
 * and inserts the whole list. The registration path fills bdcdjzmh from the first certificate's
 * bdcqzh, cqzh from queryZsByProid, and dyqr from the first BdcQlr's name. The gd path fills only
 * cqzh and dyqr, using the proid as a qlid. The counts size the ranges, and deleteData clears the
 * table before a rebuild.
 */
package cn.syvatec.estateplat.currency.service.impl.zhsj;

import cn.syvatec.estateplat.currency.core.entity.GxYcslDyaq;
import cn.syvatec.estateplat.currency.core.service.BdcQlrService;
import cn.syvatec.estateplat.currency.core.service.BdcZsService;
import cn.syvatec.estateplat.currency.core.service.GdQlrService;
import cn.syvatec.estateplat.currency.core.service.GxYcslDyaqService;
import cn.syvatec.estateplat.currency.service.ZzBdcDataService;
import cn.syvatec.estateplat.currency.thread.par.ThreadExecuteParameter;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcZs;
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

@Service
public class ZzGxDyaqServiceImpl implements ZzBdcDataService {
    private Logger logger = LoggerFactory.getLogger(getClass());
    @Autowired
    private GxYcslDyaqService gxYcslDyaqService;

    @Autowired
    private BdcZsService bdcZsService;

    @Autowired
    private BdcQlrService bdcQlrService;

    @Autowired
    private GdQlrService gdQlrService;

    @Override
    public void zzBdcData(ThreadExecuteParameter threadExecuteParameter) {
        List<GxYcslDyaq>  gxYcslDyaqList = gxYcslDyaqService.queryGxYcslDyaq(threadExecuteParameter.getStarnum(),threadExecuteParameter.getOvernum());
        if (CollectionUtils.isNotEmpty(gxYcslDyaqList)) {
            int count =1;
            for (GxYcslDyaq gxYcslDyaq:gxYcslDyaqList) {
                if(StringUtils.isNotBlank(gxYcslDyaq.getProid())){
                    // When several certificates match, only the first in list order supplies
                    // bdcdjzmh. With none, bdcdjzmh keeps the value it was read with.
                    Map map = Maps.newHashMap();
                    map.put("proid",gxYcslDyaq.getProid());
                    List<BdcZs> bdcZsList = bdcZsService.queryBdcZsList(map);
                    if(CollectionUtils.isNotEmpty(bdcZsList)){
                        gxYcslDyaq.setBdcdjzmh(bdcZsList.get(0).getBdcqzh());
                    }
                    // cqzh is overwritten with whatever the lookup returns, unlike bdcdjzmh and
                    // dyqr, which change only when a match exists.
                    gxYcslDyaq.setCqzh(bdcZsService.queryZsByProid(gxYcslDyaq.getProid()));
                    // When there are several right holders, the first returned is taken as dyqr.
                    List<BdcQlr> bdcQlrList = bdcQlrService.queryBdcQlrByProid(gxYcslDyaq.getProid());
                    if(CollectionUtils.isNotEmpty(bdcQlrList)){
                        gxYcslDyaq.setDyqr(bdcQlrList.get(0).getQlrmc());
                    }
                }
                count++;
            }
            gxYcslDyaqService.insertGxYcslDyaq(gxYcslDyaqList);
        }
    }

    @Override
    public int queryCount() {
        return gxYcslDyaqService.queryDyaqCount();
    }

    @Override
    public void zzGdData(ThreadExecuteParameter threadExecuteParameter) {
        // The gd rows never get bdcdjzmh set here; only cqzh and dyqr are filled.
        List<GxYcslDyaq>  gxYcslDyaqList = gxYcslDyaqService.queryGxYcslGdDyaq(threadExecuteParameter.getStarnum(),threadExecuteParameter.getOvernum());
        if (CollectionUtils.isNotEmpty(gxYcslDyaqList)) {
            int count =1;
            for (GxYcslDyaq gxYcslDyaq:gxYcslDyaqList) {
                if(StringUtils.isNotBlank(gxYcslDyaq.getProid())){
                    gxYcslDyaq.setCqzh(bdcZsService.queryGdZsByQlid(gxYcslDyaq.getProid()));
                    Map map = Maps.newHashMap();
                    // The row's proid serves as qlid for both the certificate lookup and this
                    // query. The qlrlx value "qlr" limits the query to holders of that type.
                    map.put("qlid",gxYcslDyaq.getProid());
                    map.put("qlrlx","qlr");
                    List<GdQlr> gdQlrList = gdQlrService.queryGdQlrList(map);
                    if(CollectionUtils.isNotEmpty(gdQlrList)){
                        gxYcslDyaq.setDyqr(gdQlrList.get(0).getQlr());
                    }
                }
                count++;
            }
            // Rows with a blank proid are inserted unchanged along with the rest.
            gxYcslDyaqService.insertGxYcslDyaq(gxYcslDyaqList);
        }
    }

    @Override
    public int queryGdCount() {
        return gxYcslDyaqService.queryGdDyaqCount();
    }

    /**
     * Called before any fill of this table, so both fill types start from an empty table.
     */
    @Override
    public void deleteData() {
        logger.error("开始删除t_gx_ycsl_dyaq表数据");
        gxYcslDyaqService.deleteGxYcslDyaq();
        logger.error("开始删除t_gx_ycsl_dyaq成功");
    }

    /**
     * ZhBdcDataServiceImpl asks for this code when it handles the dyaq table.
     */
    @Override
    public String getIntetfacaCode() {
        return "dy";
    }
}
