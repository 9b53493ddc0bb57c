/*
 * Turns a rule's xzgz.params settings into the include and exclude lists of sqlx codes on the
 * result. assemble first copies the comma-separated inSqlxList and excludeSqlxList values. Then
 * getZdSqlxXz looks up further codes through the DAO, merges them into the include list and strips
 * the excluded ones. This order is required because the last step reads both lists written by the
 * first two.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.manager.repository.gz.impl.assemble;

import cn.syvatec.estateplat.reconstruction.olcommon.dao.process.GxYyZdSqlxDao;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.gz.GzAssembleParamBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.gz.GzAssembleResultBO;
import cn.syvatec.estateplat.reconstruction.olcommon.manager.repository.gz.GzAssembleManager;
import cn.syvatec.estateplat.reconstruction.olcommon.model.gxyygz.GxYyZdSqlxGzDO;
import cn.syvatec.estateplat.reconstruction.olcommon.model.process.GxYyZdSqlxDO;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SqlxGzManagerImpl implements GzAssembleManager {

    @Autowired
    private GxYyZdSqlxDao gxYyZdSqlxDao;

    @Override
    public void assemble(GzAssembleParamBO pramBO, GzAssembleResultBO managerBO) {
        getInSqlxList(pramBO,managerBO);
        getExcludeSqlxList(pramBO,managerBO);
        getZdSqlxXz(pramBO,managerBO);
    }

    private void getInSqlxList(GzAssembleParamBO pramBO, GzAssembleResultBO managerBO){
        Map<String,Object> xzgz = pramBO.getXzgz();
        // MapUtils returns the empty default when xzgz is null, lacks params or holds a non-Map
        // there, so a missing configuration just leaves the list unset.
        Map<String,Object> params = MapUtils.getMap(xzgz,"params", new HashMap<>());
        String inSqlxListStr = MapUtils.getString(params,"inSqlxList", "");
        if(StringUtils.isNotBlank(inSqlxListStr)){
            // Items are split on commas without trimming, and Arrays.asList gives a fixed-size
            // list.
            managerBO.setInSqlxList(Arrays.asList(inSqlxListStr.split(",")));
        }
    }

    private void getExcludeSqlxList(GzAssembleParamBO pramBO, GzAssembleResultBO managerBO){
        Map<String,Object> xzgz = pramBO.getXzgz();
        Map<String,Object> params = MapUtils.getMap(xzgz,"params", new HashMap<>());
        String excludeSqlxListStr = MapUtils.getString(params,"excludeSqlxList", "");
        if(StringUtils.isNotBlank(excludeSqlxListStr)){
            managerBO.setExcludeSqlxList(Arrays.asList(excludeSqlxListStr.split(",")));
        }
    }

    private void getZdSqlxXz(GzAssembleParamBO pramBO, GzAssembleResultBO managerBO){
        Map<String,Object> xzgz = pramBO.getXzgz();
        Map<String,Object> params = MapUtils.getMap(xzgz,"params", new HashMap<>());
        // Nothing below runs unless params holds a zdSqlxXz Map, even when scopeXz is configured.
        Map<String,Object> zdSqlxXzMap = MapUtils.getMap(params,"zdSqlxXz");
        Map<String,Object> scopeXzMap = MapUtils.getMap(params,"scopeXz");
        if(zdSqlxXzMap!=null){

            List<String> sqlxList;
            GxYyZdSqlxDO zdSqlxXz;
            // A non-empty scopeXz takes priority and leaves zdSqlxXz's contents unused. The
            // zh-scope codes followed by the fz-scope codes become inSqdjlxList only when the
            // zh-scope query found something.
            if(MapUtils.isNotEmpty(scopeXzMap)){
                GxYyZdSqlxGzDO scopeXz = PublicUtil.getBeanByJsonObj(scopeXzMap, GxYyZdSqlxGzDO.class);
                sqlxList = gxYyZdSqlxDao.getSqlxListByFzhScope(scopeXz);
                List<String> inSqdjlxList = gxYyZdSqlxDao.getSqlxListByZhScope(scopeXz);
                if(CollectionUtils.isNotEmpty(inSqdjlxList)){
                    inSqdjlxList.addAll(sqlxList);
                    managerBO.setInSqdjlxList(inSqdjlxList);
                }

            }else{
                // Without scopeXz, the zdSqlxXz map itself is converted into the query condition.
                zdSqlxXz = PublicUtil.getBeanByJsonObj(zdSqlxXzMap, GxYyZdSqlxDO.class);
                sqlxList = gxYyZdSqlxDao.getSqlxListByParam(zdSqlxXz);

            }
            if(CollectionUtils.isNotEmpty(sqlxList)){
                List<String> inSqlxList = managerBO.getInSqlxList();
                // Example: inSqlxList "a,b" gives [a, b]; the DAO returns [b, c]; the merged,
                // de-duplicated list is [a, b, c], and excludeSqlxList "c" then leaves [a, b].
                if(CollectionUtils.isNotEmpty(inSqlxList)){
                    //已配置的列表可能为定长列表，复制后再追加
                    inSqlxList = new ArrayList<>(inSqlxList);
                    inSqlxList.addAll(sqlxList);
                    inSqlxList = inSqlxList.stream().distinct().collect(Collectors.toList());
                }else{
                    // The DAO's list is used as is, without de-duplication, and the removals below
                    // act on it directly.
                    inSqlxList = sqlxList;
                }
                List<String> excludeSqlxList = managerBO.getExcludeSqlxList();
                if(CollectionUtils.isNotEmpty(excludeSqlxList) && CollectionUtils.isNotEmpty(inSqlxList)){
                    for(String sqlx : excludeSqlxList){
                       // List.remove drops only the first equal element, so a code repeated in an
                       // unmerged DAO list can remain.
                       inSqlxList.remove(sqlx);
                    }
                }
                managerBO.setInSqlxList(inSqlxList);

            }
        }
    }
}
