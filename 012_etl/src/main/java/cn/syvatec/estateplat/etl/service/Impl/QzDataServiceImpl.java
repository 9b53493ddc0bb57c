/*
 * Generic data access over one EntityMapper. Queries build an Example for the given entity class,
 * either from a ywh or from equality pairs in a map. Writes save, update or delete single
 * entities. Callers pass the entity class, so one method serves every table.
 */
package cn.syvatec.estateplat.etl.service.Impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.service.exchange.QzDataService;
import cn.syvatec.estateplat.ret.common.utils.AnnotationsUtils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description: 一般等级数据阅读和操作方法
 */
@Service
public class QzDataServiceImpl implements QzDataService {
    @Autowired
    private EntityMapper etlEntityMapper;


    @Override
    public <T> List<T> queryQzData(Class<T> entityClass, String ywh) {
        List<T> list = null;
        Example example =new Example(entityClass);
        // Only ywh is filtered, so every row of the class with that business number is returned.
        example.createCriteria().andEqualTo("ywh", ywh);
        list = etlEntityMapper.selectByExample(entityClass,example);
        return list;
    }

    @Override
    public <T> List<T> queryQzDataByMap(Class<T> entityClass, HashMap map) {
        List<T> list = null;
        Example example =new Example(entityClass);
        // A null or empty map adds no criteria, so the query covers every row of the class.
        if(map != null && map.entrySet().size() > 0){
            Example.Criteria criteria = example.createCriteria();
            Iterator iter = map.entrySet().iterator();
            while(iter.hasNext() ){
                Map.Entry entry = (Map.Entry) iter.next();
                Object key = entry.getKey();
                Object val = entry.getValue();
                // Entries with null values add no condition; every other entry adds an equality on
                // the property named by its key, and all of them must match.
                if(val != null){
                    criteria.andEqualTo(key.toString(), val);
                }
            }
        }
        list = etlEntityMapper.selectByExample(entityClass,example);
        return list;
    }

    public <T> int saveOrUpdateQzData(T t) {
        int i = 0;
        try {
            if(t != null){
                new AnnotationsUtils();
                Method method = AnnotationsUtils.getAnnotationsName(t);
                String id = "";
                // The method found for t is invoked to read its id; the entity is written only
                // when that id is non-null and not blank, otherwise 0 is returned.
                if(method.invoke(t) != null){
                    id = method.invoke(t).toString();
                    if(StringUtils.isNotBlank(id)) {
                        i = etlEntityMapper.saveOrUpdate(t, id);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return i;
    }

    public <T> int delQzData(T t) {
        int i = 0;
        // A null entity, or in deleteByPrimaryKey a null class or key, returns 0 without a
        // database call.
        if(t != null) {
            i = etlEntityMapper.delete(t);
        }

        return i;
    }

    public <T> int deleteByPrimaryKey(Class<T> aClass,Object obj) {
        int i = 0;
        if(obj != null && aClass != null) {
            i = etlEntityMapper.deleteByPrimaryKey(aClass,obj);
        }

        return i;
    }

}
