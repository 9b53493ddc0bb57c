/*
 * Queries registration records, paged or unpaged, and finds PROIDs from owner search criteria. The
 * paged query runs the "getDjbByPage" statement through Repo. It then adds a YT value, looked up
 * in one batch through BdcqzListMapper, to only the rows whose LY is "bdc". The unpaged list calls
 * the same mapper statement directly and adds nothing.
 */
package cn.syvatec.estateplat.server.core.service.impl;

import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.model.Page;
import cn.syvatec.estateplat.ret.common.core.support.mybatis.page.repository.Repo;
import cn.syvatec.estateplat.server.core.mapper.BdcdjbMapper;
import cn.syvatec.estateplat.server.core.mapper.BdcqzListMapper;
import cn.syvatec.estateplat.server.core.service.BdcXxlyCxService;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service
public class BdcXxlyCxServiceImpl implements BdcXxlyCxService {
    @Autowired
    private Repo repository;

    @Autowired
    BdcqzListMapper bdcqzListMapper;
    @Autowired
    private BdcdjbMapper bdcdjbMapper;

    /**
     * 分页查询，并返回查询结果（单表）
     *
     * @param maps     参数 Map
     * @param pageable 分页参数
     */
    @Override
    public Page<HashMap> getCqxxListByPage(Map<String,Object> maps,Pageable pageable) {

        // Only the current page's rows get a YT value, so the YT lookup is bounded by the page
        // size.
        Page<HashMap> dataPaging = repository.selectPaging("getDjbByPage", maps, pageable);

        List<HashMap> rows = dataPaging.getRows();


        if (CollectionUtils.isNotEmpty(rows)) {
            String ly="";
            String lyBdc="bdc";
            String proid="";
            Map<String, Object> ytProidMap= Maps.newHashMap();
            List<String> proidList= Lists.newArrayList();
            // The first pass collects PROIDs of "bdc" rows; a null LY never matches, and duplicate
            // PROIDs are kept.
            for (HashMap map : rows){
                ly= MapUtils.getString(map,"LY");
                proid=MapUtils.getString(map,"PROID");
                if (StringUtils.equals(ly,lyBdc)){
                    proidList.add(proid);
                }
            }

            if (CollectionUtils.isNotEmpty(proidList)){
                // This writes proidList into the caller's own parameter map, so the key is still
                // there after the method returns.
                maps.put("proidList",proidList);
                List<Map<String, Object>> ytList=bdcqzListMapper.getBdcqzListInfoByProid(maps);
                for (Map<String, Object> ytMap:ytList){
                    // If several YT rows share a PROID, the last one read wins.
                    ytProidMap.put(MapUtils.getString(ytMap,"PROID"),MapUtils.getString(ytMap,"YT"));
                }

                for (HashMap map : rows){
                    ly= MapUtils.getString(map,"LY");
                    proid=MapUtils.getString(map,"PROID");
                    if (StringUtils.equals(ly,lyBdc)){
                        // A "bdc" row with no YT match gets an empty string; rows from other
                        // sources get no YT key at all.
                        map.put("YT",MapUtils.getString(ytProidMap,proid,""));
                    }
                }
            }

        }

        return dataPaging;

    }

    /**
     * 查询，并返回查询结果（单表）
     *
     * @param map 参数 Map
     */
    @Override
    public List<Map> getCqxxList(Map<String, Object> map) {
           return bdcdjbMapper.getDjbByPage(map);
    }

    /**
     * 根据组合查询条件获取PROID
     *
     * @param qlrmc
     * @param zjh
     * @param cxType
     * @return
     */
    @Override
    public List<String> getProid(String qlrmc, String zjh,String cxType) {
        List<String> proidList = Lists.newArrayList();
        Map map = Maps.newHashMap();
        if (StringUtils.isNotBlank(qlrmc)) {
            map.put("qlrmc", qlrmc);
        }
        if (StringUtils.isNotBlank(zjh)) {
            map.put("zjh", zjh);
        }

            if (StringUtils.isNotBlank(cxType)) {
                map.put("cxType", cxType);
            }

        // At least two of the three criteria must be non-blank. For example, with only qlrmc set
        // the size is 1, so no query runs and an empty list is returned.
        if(map.size()>1){
            proidList = bdcdjbMapper.getProid(map);
        }

        if (CollectionUtils.isEmpty(proidList)) {
            // Both the no-query case and a null or empty mapper result end here with an immutable
            // empty list, so callers must not add to it.
            proidList = Collections.<String>emptyList();
        }
        return proidList;
    }


}
