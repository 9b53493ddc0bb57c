/*
 * Wraps a Spring NamedParameterJdbcTemplate with insert, update and delete helpers that return
 * affected-row counts, plus single-row and list queries and three Oracle paging queries. The
 * paging methods share one scheme. Each strips literal "1 = 2 or" fragments from the SQL, wraps it
 * in a ROWNUM window for the page's rows and in a count(1) query for the total, then derives the
 * page count. They differ only in returning JSON text, a ResponseEntity or a plain map. Subclasses
 * reach the template directly and can look up a workflow instance by proid.
 */
package cn.syvatec.estateplat.analysis.common.dao;

import cn.syvatec.estateplat.analysis.common.entity.ResponseEntity;
import cn.syvatec.estateplat.analysis.common.exception.AnalysisRunTimeException;
import cn.syvatec.estateplat.analysis.utils.JsonUtil;

import com.alnerex.plat.service.SysWorkFlowInstanceService;
import com.alnerex.plat.vo.PfWorkFlowInstanceVo;
import com.alnerex.spring.Container;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.stereotype.Component;

@Component
public class BaseDao {
    /**
     * Injected by Spring and protected so subclasses can run their own named-parameter statements
     * on the same template.
     */
    @Autowired
    protected NamedParameterJdbcTemplate namedParameterJdbcTemplate;
    private static final Logger log = Logger.getLogger(BaseDao.class);

    /**
     * Prefix of every count query here; the paging methods append the stripped SQL and a closing
     * parenthesis, e.g. SELECT count(1) from (select * from t).
     */
    public static final String COUNT_SQL = "SELECT count(1) from (";

    /**
     * @return result
     * @description Insert 操作
     */
    public int insert(String sql, SqlParameterSource parameterSource) {
        // Starts at 1; a failed update does not return, so the count is only seen on success.
        int result = 1;
        try {
            // Any exception is logged and rethrown to the caller.
            result = namedParameterJdbcTemplate.update(sql, parameterSource);

        } catch (Exception e) {

            log.info(e);
            log.error("msg", e);
            throw e;

        }

        return result;
    }

    /**
     * @return result
     * @description Insert 操作
     */
    public int insert(String sql, Map<String, ?> parameterMap) {
        // Same as the other insert, but parameters come from a plain map keyed by the :name
        // placeholders.
        int result = 1;
        try {

            result = namedParameterJdbcTemplate.update(sql, parameterMap);

        } catch (Exception e) {

            log.info(e);
            log.error("msg", e);
            throw e;

        }
        return result;
    }

    /**
     * @return result 影响行数，异常时抛出
     * @description Update 操作
     */
    public int update(String sql, Map<String, ?> ps) {
        // The initial 1 is always overwritten, since a failed update rethrows instead of
        // returning.
        int result = 1;
        try {
            result = namedParameterJdbcTemplate.update(sql, ps);
        } catch (Exception e) {
            log.info(e);
            log.error("msg", e);
            throw e;
        }
        return result;
    }

    /**
     * @return result 影响行数，异常时抛出
     * @description Update 操作
     */
    public int update(String sql, SqlParameterSource ps) {
        int result = 1;
        try {
            result = namedParameterJdbcTemplate.update(sql, ps);
        } catch (Exception e) {
            log.info(e);
            log.error("msg", e);
            throw e;
        }
        return result;
    }

    /**
     * @return 删除数目
     */
    public int delete(final String sql, SqlParameterSource parameterSource) {

        // Unlike insert and update, failures here are neither caught nor logged; the exception
        // reaches the caller directly.
        return namedParameterJdbcTemplate.update(sql, parameterSource);

    }

    /**
     * @return 删除数目
     */
    public int delete(final String sql, Map<String, ?> ps) {

        return namedParameterJdbcTemplate.update(sql, ps);

    }

    /**
     * @return 查询返回的数量
     */
    protected int queryCount(String sql, Map<String, ?> ps) {

        // the count as an Integer (Spring 5 has no queryForInt)
        return namedParameterJdbcTemplate.queryForObject(sql, ps, Integer.class);

    }

    /**
     * 查询返回一个数据
     */
    protected Object queryObject(String sql, HashMap<String, Object> hashMap) {
        // Returns the first row as a column-name-to-value map, or null when sql is null or the
        // query yields no rows; later rows are ignored.
        Object obj = null;
        if (sql != null) {
            List<Map<String, Object>> list = namedParameterJdbcTemplate.queryForList(sql, hashMap);
            if (null != list && !list.isEmpty()) {
                obj = list.get(0);
            }
        }
        return obj;
    }


    /**
     * @param page
     * @param pageSize
     * @param sql
     * @param ps       查询参数格式传入方式：Map<String,Object> map = new HashMap<String,Object>();
     *                 map.put("paraName1",paraVlue1);
     *                 map.put("paraName2",paraVlue2);
     *                 ......................................
     * @return JSON串中 success返回标志，total总页数，records总数据数，rows数据，
     */
    public String queryBypage(int page, int pageSize, String sql, Map<String, Object> ps) {
        // The row window is 1-based and inclusive: page 3 with pageSize 10 gives startCount 21 and
        // end 30.
        int startCount = (page - 1) * pageSize + 1;
        int end = page * pageSize;
        ResponseEntity responseEntity = new ResponseEntity();
        // Removes only the exact text "1 = 2 or" in four casings; other spacing such as "1=2 or"
        // is left untouched.
        String newSql = sql.replaceAll("1 = 2 or", "").replaceAll("1 = 2 oR", "").replaceAll("1 = 2 OR", "").replaceAll("1 = 2 Or", "");
        StringBuilder sqlCount = new StringBuilder(COUNT_SQL).append(newSql).append(")");
        // The inner ROWNUM <= end keeps rows up to the page end and numbers them as RN; the outer
        // RN >= startCount then drops the earlier ones, because Oracle's ROWNUM cannot be filtered
        // from below in the same query.
        String sqlTemp = "SELECT * FROM ( SELECT A.*, ROWNUM RN FROM (" + newSql +
                ") A WHERE ROWNUM <=" + end + ") WHERE RN >=" + startCount;
        List<Map<String, Object>> rows = namedParameterJdbcTemplate.queryForList(sqlTemp, ps);
        if (log.isTraceEnabled()) {
            log.trace("【分页查询SQL】" + sqlTemp + "\r\n参数:" + ps);
        }

        // Counts all rows of the stripped SQL with the same parameters, independent of the page.
        int records = namedParameterJdbcTemplate.queryForObject(sqlCount.toString(), ps, Integer.class);
        // Rounds up, and zero records still reports one page: 25 records at pageSize 10 give 3, 20
        // give 2, 0 give 1; pageSize 0 throws ArithmeticException.
        int totalPage = (0 == (records % pageSize) && 0 != records) ? (records / pageSize) : (records / pageSize + 1);
        responseEntity.setSuccess(true);
        responseEntity.setPage(page);
        responseEntity.setRecords(records);
        responseEntity.setTotal(totalPage);
        responseEntity.setRows(rows);

        return JsonUtil.toJson(responseEntity);
    }


    /**
     * @param page
     * @param pageSize
     * @param sql
     * @return ResponseEntity中 success返回标志，total总页数，records总数据数，rows数据，
     */
    public ResponseEntity queryListByPage(int page, int pageSize, String sql, Map<String, Object> ps) {
        // Same paging as queryBypage, but returns the ResponseEntity object instead of its JSON
        // text.
        int startCount = (page - 1) * pageSize + 1;
        int end = page * pageSize;
        ResponseEntity responseEntity = new ResponseEntity();
        String newSql = sql.replaceAll("1 = 2 or", "").replaceAll("1 = 2 oR", "").replaceAll("1 = 2 OR", "").replaceAll("1 = 2 Or", "");
        StringBuilder sqlCount = new StringBuilder(COUNT_SQL).append(newSql).append(")");
        String sqlTemp = "SELECT * FROM ( SELECT A.*, ROWNUM RN FROM (" + newSql +
                ") A WHERE ROWNUM <=" + end + ") WHERE RN >=" + startCount;
        if (log.isTraceEnabled()) {
            log.trace("【分页查询SQL】" + sqlTemp + "\r\n参数:" + ps);
        }
        List<Map<String, Object>> rows = namedParameterJdbcTemplate.queryForList(sqlTemp, ps);
        int records = namedParameterJdbcTemplate.queryForObject(sqlCount.toString(), ps, Integer.class);
        int totalPage = (0 == (records % pageSize) && 0 != records) ? (records / pageSize) : (records / pageSize + 1);
        responseEntity.setSuccess(true);
        responseEntity.setPage(page);
        responseEntity.setRecords(records);
        responseEntity.setTotal(totalPage);
        responseEntity.setRows(rows);

        return responseEntity;
    }

    /**
     * @param sql 查询sql
     * @param map 分页初始数据、分页参数
     *            查询参数格式传入方式：Map<String,Object> map = new HashMap<String,Object>();
     *            map.put("page",当前页)
     *            map.put("rows",每页显示条数)
     *            map.put("paraName1",paraVlue1);
     *            map.put("paraName2",paraVlue2);
     *            ......................................
     * @return map中 success返回标志，total总页数，records总数据数，rows数据，
     */
    public Map<String, Object> queryForListBypage(String sql, Map<String, Object> map) {
        // Missing page or rows default to 0 and select the error branch; a value that is not an
        // integer throws NumberFormatException before that check.
        int page = Integer.parseInt(map.get("page") != null ? map.get("page").toString() : "0");
        int pageSize = Integer.parseInt(map.get("rows") != null ? map.get("rows").toString() : "0");
        Map<String, Object> resultMap = new HashMap<String, Object>();
        if (page != 0 && pageSize != 0) {
            int startCount = (page - 1) * pageSize + 1;
            int end = page * pageSize;
            String newSql = sql.replaceAll("1 = 2 or", "").replaceAll("1 = 2 oR", "").replaceAll("1 = 2 OR", "").replaceAll("1 = 2 Or", "");
            StringBuilder sqlCount = new StringBuilder(COUNT_SQL).append(newSql).append(")");
            String sqlTemp = "SELECT * FROM ( SELECT A.*, ROWNUM RN FROM (" + newSql +
                    ") A WHERE ROWNUM <=" + end + ") WHERE RN >=" + startCount;
            // The full map, page and rows included, is passed as SQL parameters, so the query may
            // also use :page or :rows.
            List<Map<String, Object>> rows = namedParameterJdbcTemplate.queryForList(sqlTemp, map);
            if (log.isTraceEnabled()) {
                log.trace("【分页查询SQL】" + sqlTemp + "\r\n参数:" + map);
            }
            int records = namedParameterJdbcTemplate.queryForObject(sqlCount.toString(), map, Integer.class);
            int totalPage = (0 == (records % pageSize) && 0 != records) ? (records / pageSize) : (records / pageSize + 1);
            resultMap.put("success", true);
            resultMap.put("total", totalPage);
            resultMap.put("records", records);
            resultMap.put("rows", rows);
        } else {
            log.error("分页参数【page】或【rows】传递错误");
            // The exception is caught and only logged here, so bad paging input returns the empty
            // resultMap rather than failing.
            try {
                throw new AnalysisRunTimeException("分页参数【page】或【rows】传递错误");
            } catch (AnalysisRunTimeException e) {
                log.info(e);
                log.error("msg", e);
            }
        }
        return resultMap;
    }

    public List<Map<String, Object>> queryForList(String sql, Map<String, ?> ps) {
        // Strips the same "1 = 2 or" fragments as the paging methods, but runs the SQL without any
        // row window.
        String newSql = sql.replaceAll("1 = 2 or", "").replaceAll("1 = 2 oR", "").replaceAll("1 = 2 OR", "").replaceAll("1 = 2 Or", "");
        return namedParameterJdbcTemplate.queryForList(newSql, ps);
    }

    /**
     * 根据proid获取工作流base bean
     *
     * @param proid
     */
    protected final PfWorkFlowInstanceVo getWorkFlowInstance(String proid) {
        // Looks the workflow service up by bean name from Container on every call rather than
        // through injection.
        SysWorkFlowInstanceService workFlowDAO = (SysWorkFlowInstanceService) Container.getBean("SysWorkFlowInstanceService");
        return workFlowDAO.getWorkflowInstanceByProId(proid);
    }
}
