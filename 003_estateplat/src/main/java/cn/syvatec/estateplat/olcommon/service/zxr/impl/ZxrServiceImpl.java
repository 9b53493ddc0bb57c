/*
 * Saves a batch of executor records by sorting each incoming map into an insert list or an update
 * list. It then writes each non-empty list with a single DAO call. Each map is first used as query
 * criteria for selectAllZxrxx: no match means insert, and a match whose zxrmc is equal means
 * update. Inserts are written before updates, and the returned code is "0000" on every path.
 */
package cn.syvatec.estateplat.olcommon.service.zxr.impl;

import cn.syvatec.estateplat.olcommon.dao.GxYyZdZxrxxDao;
import cn.syvatec.estateplat.olcommon.service.yztj.impl.YzXsjstjServiceImpl;
import cn.syvatec.estateplat.olcommon.service.zxr.ZxrService;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ZxrServiceImpl implements ZxrService {
    private static Logger logger= LoggerFactory.getLogger(YzXsjstjServiceImpl.class);

    @Autowired
    GxYyZdZxrxxDao gxYyZdZxrxxDao;
    @Override
    public String saveOrUpdateZxrxxPl(List<HashMap> maps) {
        logger.info("******执行人接口开始入参:"+JSON.toJSONString(maps)+"*******");
        // The code is never changed below, so callers get "0000" even when nothing is written, and
        // a DAO exception propagates instead of altering it.
        String code="0000";
        List<HashMap> insertMaps=new ArrayList<>();
        List<HashMap> updateMaps=new ArrayList<>();
        // A null or empty list skips every query and write, and only logs the empty lists before
        // returning the code.
        if(CollectionUtils.isNotEmpty(maps)){
            for(HashMap map:maps){
                //查询符合条件的执行人信息
                List<HashMap> gxYyZdZxrxxList=gxYyZdZxrxxDao.selectAllZxrxx(map);
                if(CollectionUtils.isEmpty(gxYyZdZxrxxList)){
                    insertMaps.add(map);
                }else{
                    // The map is queued once: for update when any existing match has an equal zxrmc,
                    // for insert otherwise.
                    boolean sameZxrmc=false;
                    for(HashMap gxYyZdZxrxx:gxYyZdZxrxxList){
                        // String.valueOf turns a missing zxrmc into "null" on both sides, so a map
                        // without zxrmc matches an existing row without one. For example, incoming
                        // zxrmc "A" against rows "B" and "A" is updated, while against only "B" it
                        // is inserted.
                        if(StringUtils.equals(String.valueOf(gxYyZdZxrxx.get("zxrmc")),String.valueOf(map.get("zxrmc")))){
                            sameZxrmc=true;
                            break;
                        }
                    }
                    if(sameZxrmc){
                        updateMaps.add(map);
                    }else{
                        insertMaps.add(map);
                    }
                }
            }
        }
        logger.info("******执行人接口新增maps:"+JSON.toJSONString(insertMaps)+"*******");
        logger.info("******执行人接口更新maps:"+JSON.toJSONString(updateMaps)+"*******");
        if(CollectionUtils.isNotEmpty(insertMaps)){
            gxYyZdZxrxxDao.saveZxrxx(insertMaps);
        }

        if(CollectionUtils.isNotEmpty(updateMaps)){
            gxYyZdZxrxxDao.updateZxrxx(updateMaps);
        }
        logger.info("******执行人接口开始参:"+code+"*******");
        return code;
    }

    @Override
    public List<HashMap> findAllZxrxx(HashMap maps) {
        // Runs the same query used for sorting above, so callers see exactly the rows that would
        // decide insert or update for these criteria.
        return gxYyZdZxrxxDao.selectAllZxrxx(maps);
    }
}
