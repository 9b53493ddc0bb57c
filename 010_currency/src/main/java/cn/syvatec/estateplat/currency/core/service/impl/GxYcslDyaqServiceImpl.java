/*
 * Mirrors the GxYcslCf service for GxYcslDyaq rows: batch insert through the shared EntityMapper
 * and a bulk delete through GxYcslDyaqMapper. Paged reads run in two steps against
 * BdcGxDyaqMapper, a qlid lookup by starnum and overnum followed by a detail query on the qlid
 * list, each with a Gd counterpart. The lookup by bdcdyid or bdcid also tries to fill cqzh, dyqr
 * and a comma-joined dyr on each row that has a proid, plus bdcdjzmh in the bdcdyid branch. For
 * bdcdyid rows those values come from BdcZsService and BdcQlrService; for bdcid rows they come
 * from BdcZsService and GdQlrService.
 */
package cn.syvatec.estateplat.currency.core.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.currency.core.entity.GxYcslDyaq;
import cn.syvatec.estateplat.currency.core.mapper.bdcdj.BdcGxDyaqMapper;
import cn.syvatec.estateplat.currency.core.mapper.gx.GxYcslDyaqMapper;
import cn.syvatec.estateplat.currency.core.service.BdcQlrService;
import cn.syvatec.estateplat.currency.core.service.BdcZsService;
import cn.syvatec.estateplat.currency.core.service.GdQlrService;
import cn.syvatec.estateplat.currency.core.service.GxYcslDyaqService;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcZs;
import cn.syvatec.estateplat.model.server.core.GdQlr;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GxYcslDyaqServiceImpl implements GxYcslDyaqService {
    @Autowired
    private EntityMapper gxEntityMapper;
    @Autowired
    private GxYcslDyaqMapper gxYcslDyaqMapper;
    @Autowired
    private BdcGxDyaqMapper bdcGxDyaqMapper;
    @Autowired
    private BdcZsService bdcZsService;
    @Autowired
    private BdcQlrService bdcQlrService;
    @Autowired
    private GdQlrService gdQlrService;


    @Override
    public int insertGxYcslDyaq(List<GxYcslDyaq> gxYcslDyaqList) {
        // A null or empty list returns 0 without reaching the mapper.
        int count=0;
        if (CollectionUtils.isNotEmpty(gxYcslDyaqList)){
            count=gxEntityMapper.insertBatchSelective(gxYcslDyaqList);
        }
        return count;
    }

    @Override
    public void deleteGxYcslDyaq() {
        gxYcslDyaqMapper.deleteGxYcslDyaq();
    }

    @Override
    public List<GxYcslDyaq> queryGxYcslDyaq(int starnum, int overnum) {
        List<GxYcslDyaq> gxYcslDyaqList = Lists.newArrayList();
        List<String> qlidList=Lists.newArrayList();
        // A starnum of 0 or a window ending before starnum yields an empty result without
        // querying details.
        if (starnum!=0&&overnum>=starnum) {
            Map<String, Integer> qsMap = Maps.newHashMap();
            qsMap.put("starnum", starnum);
            qsMap.put("overnum", overnum);
            qlidList = bdcGxDyaqMapper.queryDyQlid(qsMap);
        }
        // The detail query runs only when the lookup found qlids, and it takes the whole list
        // under the key qlidList.
        if (CollectionUtils.isNotEmpty(qlidList)) {
            Map map = Maps.newHashMap();
            map.put("qlidList", qlidList);
            gxYcslDyaqList = bdcGxDyaqMapper.queryGxYcslDyaq(map);
        }
        // Empty or null results become the immutable Collections.EMPTY_LIST, so callers must not
        // add to an empty result.
        if (CollectionUtils.isEmpty(gxYcslDyaqList)) {
            gxYcslDyaqList = Collections.EMPTY_LIST;
        }
        return gxYcslDyaqList;
    }

    @Override
    public List<GxYcslDyaq> queryGxYcslGdDyaq(int starnum, int overnum) {
        List<GxYcslDyaq> gxYcslDyaqList = Lists.newArrayList();
        List<String> qlidList=Lists.newArrayList();
        if (starnum!=0&&overnum>=starnum) {
            Map<String, Integer> qsMap = Maps.newHashMap();
            qsMap.put("starnum", starnum);
            qsMap.put("overnum", overnum);
            qlidList = bdcGxDyaqMapper.queryGdDyQlid(qsMap);
        }
        if (CollectionUtils.isNotEmpty(qlidList)) {
            Map map = Maps.newHashMap();
            map.put("qlidList", qlidList);
            gxYcslDyaqList = bdcGxDyaqMapper.queryGxYcslGdDyaq(map);
        }
        if (CollectionUtils.isEmpty(gxYcslDyaqList)) {
            gxYcslDyaqList = Collections.EMPTY_LIST;
        }
        return gxYcslDyaqList;
    }

    @Override
    public Integer queryDyaqCount() {
        return bdcGxDyaqMapper.queryDyaqCount();
    }

    @Override
    public Integer queryGdDyaqCount() {
        return bdcGxDyaqMapper.queryGdDyaqCount();
    }

    @Override
    public List<GxYcslDyaq> queryGxYcslDyaqByBdcdyidOrBdcid(String bdcdyid, String bdcid) {
        List<GxYcslDyaq> gxYcslDyaqList=new ArrayList<>();
        // Both branches share this map, so the bdcid lookup also receives bdcdyid when both are
        // given.
        Map qlidmap=new HashMap<>();
        if (StringUtils.isNotBlank(bdcdyid)){
            qlidmap.put("bdcdyid",bdcdyid);
            List<String> dyQlidList=bdcGxDyaqMapper.queryDyQlid(qlidmap);
            if (CollectionUtils.isNotEmpty(dyQlidList)){
                Map dyaqMap=Maps.newHashMap();
                dyaqMap.put("qlidList",dyQlidList);
                List<GxYcslDyaq> gxYcslDyaqs=bdcGxDyaqMapper.queryGxYcslDyaq(dyaqMap);
                for (GxYcslDyaq gxYcslDyaq: gxYcslDyaqs) {
                    // A row with a blank proid is still added, but none of the extra fields are
                    // set on it.
                    if (StringUtils.isNotBlank(gxYcslDyaq.getProid())) {
                        Map map= Maps.newHashMap();
                        map.put("proid",gxYcslDyaq.getProid());
                        List<BdcZs> bdcZsList=bdcZsService.queryBdcZsList(map);
                        if (CollectionUtils.isNotEmpty(bdcZsList)){
                            // When several BdcZs match the proid, only the first one's bdcqzh is
                            // kept.
                            gxYcslDyaq.setBdcdjzmh(bdcZsList.get(0).getBdcqzh());
                        }
                        gxYcslDyaq.setCqzh(bdcZsService.queryZsByProid(gxYcslDyaq.getProid()));
                        List<BdcQlr> bdcQlrList=bdcQlrService.queryBdcQlrByProid(gxYcslDyaq.getProid());
                        if (CollectionUtils.isNotEmpty(bdcQlrList)){
                            // Likewise, only the first BdcQlr's qlrmc becomes dyqr.
                            gxYcslDyaq.setDyqr(bdcQlrList.get(0).getQlrmc());
                        }
                        List<BdcQlr> bdcQlrYwrList=bdcQlrService.queryBdcYwrByProid(gxYcslDyaq.getProid());
                        if (CollectionUtils.isNotEmpty(bdcQlrYwrList)){
                            StringBuilder dyr=new StringBuilder();
                            for (BdcQlr bdcQlr:bdcQlrYwrList) {
                                // A comma goes before each name once the builder holds non-blank
                                // text, so names A and B give "A,B". A blank leading name leaves
                                // the builder blank, so the next name gets no comma.
                                if (StringUtils.isNotBlank(dyr)){
                                    dyr.append(","+bdcQlr.getQlrmc());
                                }else{
                                    dyr.append(bdcQlr.getQlrmc());
                                }
                            }
                            gxYcslDyaq.setDyr(String.valueOf(dyr));
                        }
                    }
                    gxYcslDyaqList.add(gxYcslDyaq);
                }

            }
        }
        if (StringUtils.isNotBlank(bdcid)){
            qlidmap.put("bdcid",bdcid);
            List<String> dyQlidList=bdcGxDyaqMapper.queryGdDyQlid(qlidmap);
            if (CollectionUtils.isNotEmpty(dyQlidList)){
                Map dyaqmap=Maps.newHashMap();
                dyaqmap.put("qlidList",dyQlidList);
                List<GxYcslDyaq> gxYcslDyaqs=bdcGxDyaqMapper.queryGxYcslGdDyaq(dyaqmap);
                for (GxYcslDyaq gxYcslDyaq: gxYcslDyaqs) {
                    // This branch sets cqzh, dyqr and dyr but never bdcdjzmh.
                    if (StringUtils.isNotBlank(gxYcslDyaq.getProid())){
                        gxYcslDyaq.setCqzh(bdcZsService.queryGdZsByQlid(gxYcslDyaq.getProid()));
                        Map map=Maps.newHashMap();
                        // The row's proid is sent as the qlid filter, and qlrlx first selects the
                        // qlr entries used for dyqr.
                        map.put("qlid",gxYcslDyaq.getProid());
                        map.put("qlrlx","qlr");
                        List<GdQlr> gdQlrList=gdQlrService.queryGdQlrList(map);
                        if (CollectionUtils.isNotEmpty(gdQlrList)){
                            gxYcslDyaq.setDyqr(gdQlrList.get(0).getQlr());
                        }
                        // Overwrites qlrlx in the same map and keeps qlid, so the second call
                        // returns the ywr entries, which are joined into dyr the same way as
                        // above.
                        map.put("qlrlx","ywr");
                        List<GdQlr> gdQlrYwrList=gdQlrService.queryGdQlrList(map);
                        if (CollectionUtils.isNotEmpty(gdQlrYwrList)){
                            StringBuilder dyr=new StringBuilder();
                            for (GdQlr gdQlr:gdQlrYwrList) {
                                if (StringUtils.isNotBlank(dyr)){
                                    dyr.append(","+gdQlr.getQlr());
                                }else{
                                    dyr.append(gdQlr.getQlr());
                                }
                            }
                            gxYcslDyaq.setDyr(String.valueOf(dyr));
                        }
                    }
                    gxYcslDyaqList.add(gxYcslDyaq);
                }

            }
        }

        return gxYcslDyaqList;
    }

    @Override
    public Map tableToMap(GxYcslDyaq gxYcslDyaq) {
        Map map=new HashMap();
        Class cls=gxYcslDyaq.getClass();
        Field[] fields=cls.getDeclaredFields();
        for (int i=0;i<fields.length;i++){
            Field f=fields[i];
            // Lets f.get read private fields.
            f.setAccessible(true);
            try {
                map.put(f.getName(),f.get(gxYcslDyaq)!=null?f.get(gxYcslDyaq) :"");
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return map;
    }
}
