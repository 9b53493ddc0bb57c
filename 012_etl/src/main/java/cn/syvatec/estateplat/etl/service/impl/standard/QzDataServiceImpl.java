/*
 * Runs generic reads, writes and deletes for any mapped entity class through one injected
 * EntityMapper. Each query builds an Example for the class and adds equality criteria, either on
 * ywh alone or on every non-null entry of a map, before calling selectByExample. The save path
 * reads the entity's id through a getter found by AnnotationsUtils and writes only when that id is
 * non-blank. Deletes pass straight to the mapper, and null input returns 0 without touching it.
 */
package cn.syvatec.estateplat.etl.service.impl.standard;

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

@Service
public class QzDataServiceImpl implements QzDataService {
    @Autowired
    private EntityMapper etlEntityMapper;

    @Override
    public <T>  List<T> queryQzData(Class<T> entityClass, String ywh) {
        List<T> list = null;
        Example example = new Example(entityClass);
        Example.Criteria criteria = example.createCriteria();
        // The ywh argument is passed to the criterion exactly as given.
        criteria.andEqualTo("ywh",ywh);
        list = etlEntityMapper.selectByExample(entityClass,example);
        return list;
    }

    @Override
    public <T> List<T> queryQzDataByMap(Class<T> entityClass, HashMap map) {
        List<T> list = null;
        Example example = new Example(entityClass);
        // With a null or empty map no Criteria is created, so the Example carries no equality
        // filter.
        if (map!=null&&map.entrySet().size()>0){
            Example.Criteria  criteria = example.createCriteria();
            Iterator iter = map.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                Object key = entry.getKey();
                Object val = entry.getValue();
                // Entries with null values are skipped, so {xmbh="A", yxmbh=null} filters on xmbh
                // alone. Keys are turned into property names with toString.
                if (val!=null){
                    // Every criterion goes into the same Criteria through andEqualTo, so a row
                    // must match all of the non-null entries.
                    criteria.andEqualTo(key.toString(),val);
                }
            }
        }
        list = etlEntityMapper.selectByExample(entityClass,example);
        return list;
    }

    /**
     * Saves or updates only when the annotated id getter returns a non-blank value. Otherwise
     * nothing is written and the method returns 0. Any reflection or mapper error is rethrown as
     * an unchecked exception.
     */
    public  <T> int saveOrUpdateQzData(T t){
        int i = 0;
        try {
            if(t!=null){
                AnnotationsUtils annotationsUtils = new AnnotationsUtils();
                // If no getter is returned, the invoke call below throws a NullPointerException,
                // and the catch block wraps it as a RuntimeException.
                Method method = annotationsUtils.getAnnotationsName(t);
                String id = "";
                if(method.invoke(t)!=null){
                    id = method.invoke(t).toString();
                    if(StringUtils.isNotBlank(id)){
                        i = etlEntityMapper.saveOrUpdate(t,id);
                    }
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return i;
    }

    public <T> int delQzData(T t) {
        int i = 0;
        if(t!=null){
           // The row count comes from the mapper, and a null entity returns 0 without a call.
           i = etlEntityMapper.delete(t);
        }
        return i;
    }

    public <T> int deleteByPrimaryKey(Class<T> aClass, Object obj) {
        int i = 0;
        // Both the class and the key must be non-null, or 0 is returned without a call.
        if(obj!=null&&aClass!=null){
            i = etlEntityMapper.deleteByPrimaryKey(aClass,obj);
        }
        return i;
    }
}
