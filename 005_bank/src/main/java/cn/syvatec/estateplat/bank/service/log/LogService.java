package cn.syvatec.estateplat.bank.service.log;

import java.util.Date;
import java.util.Map;

/**
 * Contract for persisting audit records; the class argument tells the implementation which entity
 * type is being saved.
 */
public interface LogService {

    /**
     * 保存日志记录
     *
     * @param entity 实体
     * @param t
     * @param <T>
     */
    public <T> void saveLog(T entity, Class<T> t);

    /**
     * 查询工行家园日志
     *
     * @param map
     * @return
     */
    public Object queryInfo(Map map);

    /**
     * 保存工行家园请求记录
     *
     * @param operator
     * @param remark
     * @param operateTime
     * @param lxfs
     */
    public void saveGxYhXtLog(String operator, String remark, Date operateTime, String lxfs);
}
