/*
 * Spring component that wraps the shared EntityMapper to fetch all rows of a given entity class
 * whose one named property equals a given string.
 */
package cn.syvatec.estateplat.server.core.utils;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.core.support.mybatis.mapper.Example;
import cn.syvatec.estateplat.model.server.core.QllxVo;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class MyEntityMapper {

    @Autowired
    private EntityMapper entityMapper;

    /**
     * 根据传入实体类查询结果列表
     *
     * @param clazz 类
     * @param param 查询字段 eg:proid,wiid 根据数据库字段字段查询
     * @param value 查询的值
     * @return
     */
    public <T> List<T> getObjectList(Class<T> clazz, String param, String value) {
        // A null, empty or blank value returns null, not an empty list, so callers must check for
        // null; for example getObjectList(BdcXm.class, "wiid", "W1") selects every BdcXm row whose
        // wiid is W1.
        if (StringUtils.isNoneBlank(value)) {
            Example example = new Example(clazz);
            example.createCriteria().andEqualTo(param, value);
            return entityMapper.selectByExample(example);
        }
        return null;
    }

    /**
     * 根据传入继承权利类信息得实体类查询结果列表
     *
     * @param clazz 权利父类
     * @param param 查询字段 eg:qlid 字段查询
     * @param value 查询得值
     * @return
     */
    public <T extends QllxVo> List<T> getQllxVoObjectList(Class<T> clazz, String param, String value) {
        // Same query as getObjectList, but the type is bound to QllxVo subclasses, so the result
        // list is typed as the subclass that was passed in.
        if (StringUtils.isNoneBlank(value)) {
            Example example = new Example(clazz);
            example.createCriteria().andEqualTo(param, value);
            return entityMapper.selectByExample(example);
        }
        return null;
    }
}
