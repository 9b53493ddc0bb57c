/*
 * Spring service that, when it receives the servlet context at startup, copies data dictionaries
 * and the organisation-to-region relation from the database into Redis, then may run a database
 * upgrade step. The type codes and mapping codes are fetched first. For each type code, the Redis
 * hash GX_YY_ZD_TYPE:<code> maps dm to mc. For each mapping code, GX_YY_ZD_DZ:<code> holds the
 * rows converted by PublicUtil. Spring calls setServletContext after field injection, so the
 * autowired services are ready. A failure while fetching codes or while caching is logged and does
 * not stop the later stages.
 */
package cn.syvatec.estateplat.olcommon.plugs.security;

import cn.syvatec.estateplat.olcommon.service.core.OrganizeService;
import cn.syvatec.estateplat.olcommon.service.core.ZdService;
import cn.syvatec.estateplat.olcommon.service.xtsj.XtsjService;
import cn.syvatec.estateplat.olcommon.util.RedisUtils;
import cn.syvatec.estateplat.reconstruction.olcommon.common.thread.ConcurrentThreadPool;
import cn.syvatec.estateplat.reconstruction.olcommon.common.thread.IConcurrentThreadPool;
import cn.syvatec.estateplat.register.common.entity.Dict;
import cn.syvatec.estateplat.register.common.entity.GxYyOrgXzqRel;
import cn.syvatec.estateplat.register.common.entity.GxYyZdDz;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.context.ServletContextAware;

@Service
public class InitDataListener implements InitializingBean, ServletContextAware {

    private static Logger logger = LoggerFactory.getLogger(InitDataListener.class);

    /**
     * Read only by the version check at the end of setServletContext, which acts only when it
     * holds exactly one decimal version string.
     */
    private List<String> codeArrayList = new ArrayList();

    /**
     * Replaced by the service result in setServletContext; if the fetch throws, it keeps its
     * previous value, an empty list on first use.
     */
    private List<String> zdTypeArrayList  = new ArrayList();

    private List<String> zdDzSjlyArrayList = new ArrayList();

    private IConcurrentThreadPool concurrentThreadPool = new ConcurrentThreadPool();

    @Override
    public void afterPropertiesSet() throws Exception {

    }

    @Autowired
    ZdService dataDictionaryService;

    @Autowired
    XtsjService xtsjService;

    @Autowired
    RedisUtils redisUtils;

    @Autowired
    OrganizeService organizeService;

    @Override
    public void setServletContext(ServletContext servletContext) {
        try{
            // If this call succeeds and the next throws, type caching still runs while mapping
            // caching sees the old mapping list.
            zdTypeArrayList = dataDictionaryService.getDictionaryCodeList();
            zdDzSjlyArrayList = dataDictionaryService.getGxYyZdDzSjlyList();
        }catch (Exception e){
            logger.error("============项目启动获取数据字典Code列表出错==================", e);
        }

        try{
            if(CollectionUtils.isNotEmpty(zdTypeArrayList)){
                for(String code : zdTypeArrayList){
                    // Deleting the hash before rewriting it ensures that codes removed from the
                    // database do not linger as stale fields.
                    redisUtils.del("GX_YY_ZD_TYPE:" + code);
                    List<Dict> dictList = dataDictionaryService.getGxYyZdTypeList(code);
                    Map<String, Object> map = new HashMap<>();
                    for(Dict dict : dictList){
                        // If two rows share a dm, the later row's mc wins.
                        map.put(dict.getDm(), dict.getMc());
                    }
                    redisUtils.hmset("GX_YY_ZD_TYPE:" + code, map);
                }
            }
            if(CollectionUtils.isNotEmpty(zdDzSjlyArrayList)){
                for(String code : zdDzSjlyArrayList){
                    // The key is cleared before set, so each mapping code ends up holding only the
                    // freshly read list.
                    redisUtils.del("GX_YY_ZD_DZ:" + code);
                    List<GxYyZdDz> dictList = dataDictionaryService.gettGxYyZdDzList(code);
                    redisUtils.set("GX_YY_ZD_DZ:" + code, PublicUtil.getBeanListByJsonArray(dictList, Object.class));
                }
            }
            // 组织机构、行政区关系表存入redis
            List<GxYyOrgXzqRel> gxYyOrgXzqRelList = organizeService.queryOrgXzqRel();
            // Written only when rows exist, so an empty result leaves whatever that key held
            // before.
            if(CollectionUtils.isNotEmpty(gxYyOrgXzqRelList)){
                redisUtils.set("GX_YY_ZD_TYPE:ORGXZQREL", PublicUtil.getBeanListByJsonArray(gxYyOrgXzqRelList, Object.class));
            }

        }catch (Exception ex){
            logger.error("============项目启动存储数据字典列表至内存出错==================", ex);
        }

        // Requires a single entry, so an empty list or several versions skip the upgrade entirely.
        if(CollectionUtils.isNotEmpty(codeArrayList) && codeArrayList.size()==1){
            logger.info("============项目启动数据库升级==================");
            // 如果相等不用升级
            BigDecimal data1 = new BigDecimal(codeArrayList.get(0));
            BigDecimal v_2_0 = new BigDecimal("2.0");
            // compareTo ignores scale: "1.9" is below 2.0 and triggers updateV_2_0, while "2.00"
            // counts as equal and skips it.
            if(data1.compareTo(v_2_0) < 0){
                logger.info("============数据库升级v_2_0==================");
                xtsjService.updateV_2_0();
                logger.info("============完成数据库升级v_2_0==================");
            }
        }
    }
}
