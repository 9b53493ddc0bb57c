/*
 * Writes query log records: the main bdc_cxjl row with its BLOB, detail link rows, batches of
 * housing detail rows, and the print flag update. The main insert uses the underlying
 * JdbcOperations with positional parameters and a LOB-creating callback. The other methods use the
 * inherited named-parameter insert and update helpers. Failures in the statement setters and in
 * the helper calls are logged and rethrown as AppException.
 */
package cn.syvatec.estateplat.analysis.dao.impl;

import cn.syvatec.estateplat.analysis.common.dao.BaseDao;
import cn.syvatec.estateplat.analysis.dao.BdcCxjlDao;
import cn.syvatec.estateplat.ret.common.core.ex.AppException;

import java.io.IOException;
import java.io.InputStream;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.support.AbstractLobCreatingPreparedStatementCallback;
import org.springframework.jdbc.support.lob.DefaultLobHandler;
import org.springframework.jdbc.support.lob.LobCreator;
import org.springframework.jdbc.support.lob.LobHandler;
import org.springframework.stereotype.Repository;

/**
 * 查询记录相关表
 */
@Repository
public class BdcCxjlDaoImpl extends BaseDao implements BdcCxjlDao{
    private Logger logger = Logger.getLogger(getClass());
    /**
     * One DefaultLobHandler is shared by all insertCxjl calls; it creates the LobCreator that
     * binds the cxrzp stream.
     */
    private LobHandler lobHandler = new DefaultLobHandler();
    /**
     * 查询记录插入
     *
     * @param param
     * @return
     */
    @Override
    public int insertCxjl(Map<String, Object> param) {
        // The five ? markers are filled by position in setValues below. isprint always starts at
        // 0, and cxsj must be text in yyyy-mm-dd hh24:mi:ss form for to_date.
        StringBuilder sql = new StringBuilder("insert into bdc_cxjl(cxjlid,cxsj,cxlx,cxrzp,slh,isprint) values (?, to_date(?,'yyyy-mm-dd hh24:mi:ss'), ?,?,?,0)");
        int count = 0;
        // cxjlid, slh, cxsj and cxlx are read with toString, so each key must be present in the
        // map. cxlx must also parse as an int, and cxrzp must be an InputStream.
        final String cxjlid = param.get("cxjlid").toString();
        final String slh = param.get("slh").toString();
        final String cxsj = param.get("cxsj").toString();
        final int cxlx =Integer.parseInt(param.get("cxlx").toString());
        final InputStream cxrzp = (InputStream) param.get("cxrzp");
        // The callback binds the values and runs the update; execute returns its affected row
        // count, 1 for this single-row insert.
        count = namedParameterJdbcTemplate.getJdbcOperations().execute(sql.toString(),
                new AbstractLobCreatingPreparedStatementCallback(lobHandler) {
                    protected void setValues(PreparedStatement ps,
                                             LobCreator lobCreator) {
                        // Each setter is wrapped on its own, so a SQLException at any position is
                        // logged and rethrown as AppException, which ends the insert.
                        try {
                            ps.setString(1, cxjlid);
                        } catch (SQLException e) {
                            logger.info(e);
                            logger.error("msg", e);
                            throw new AppException(e);
                        }
                        try {
                            ps.setString(2, cxsj);
                        } catch (SQLException e) {
                            logger.info(e);
                            logger.error("msg", e);
                            throw new AppException(e);
                        }
                        try {
                            ps.setInt(3, cxlx);
                        } catch (SQLException e) {
                            logger.info(e);
                            logger.error("msg", e);
                            throw new AppException(e);
                        }
                        try {
                            try {
                                // The stream's available() count is passed as the BLOB length. The
                                // outer catch covers the IOException that available() can raise.
                                lobCreator.setBlobAsBinaryStream(ps, 4, cxrzp, cxrzp.available());
                            } catch (SQLException e) {
                                logger.info(e);
                                logger.error("msg", e);
                                throw new AppException(e);
                            }
                        } catch (IOException e) {
                            logger.info(e);
                            logger.error("msg", e);
                            throw new AppException(e);
                        }
                        try {
                            ps.setString(5, slh);
                        } catch (SQLException e) {
                            logger.info(e);
                            logger.error("msg", e);
                            throw new AppException(e);
                        }
                    }
                });
        return count;
    }

    /**
     * 档案查询信息档案id插入
     *
     * @param ps
     * @return
     */
    @Override
    public int insertCxjlDetailRel(Map<String, Object> ps) {
        // cjsj must be text in yyyy-mm-dd hh24:mi:ss form. On failure the SQL and the parameter
        // map are logged before AppException is thrown.
        StringBuilder sql=new StringBuilder("insert into  bdc_cxjl_detail_rel (relid ,cxjlid,cjsj,tablename) values(:relid,:cxjlid,to_date(:cjsj,'yyyy-mm-dd hh24:mi:ss'),:tablename)");
        try {
            return insert(sql.toString(), ps);
        } catch (Exception e) {
            logger.error("【sql】:" + sql.toString()+"\r\n【参数】:"+ps);
            throw new AppException(e);
        }
    }

    /**
     * 查询记录住房信息插入
     *
     * @param ps
     * @return
     */
    @Override
    public int insertDetailZfxx(List<Map<String, Object>> ps){
        // All rows go into one statement of the form insert into ... select ... from dual union
        // all select ... from dual. Parameter names carry the row index as a suffix.
        Map<String,Object> maps = new HashMap<>();
        StringBuilder sql = new StringBuilder();
        sql.append("insert into bdc_detail_zfxx (zfxxid,relid,cxsqr,cxsqrzjh,zl,yt)");
        int i = 0;
        for (Map<String,Object> map : ps){

            // For two rows this appends select :zfxxid0,:relid0,... from dual union all select
            // :zfxxid1,:relid1,... from dual union all. maps then holds zfxxid0, zfxxid1 and the
            // other suffixed keys.
            sql.append("select :zfxxid" + i + ",:relid" + i + ",:cxsqr" + i + ",:cxsqrzjh" + i + ",:zl" + i + ",:yt" + i + " from dual ");
            sql.append(" union all ");
            maps.put("zfxxid" + i, map.get("zfxxid"));
            maps.put("relid" + i, map.get("relid"));
            maps.put("cxsqr" + i, map.get("cxsqr"));
            maps.put("cxsqrzjh" + i, map.get("cxsqrzjh"));
            maps.put("zl" + i, map.get("zl"));
            maps.put("yt" + i, map.get("yt"));
            i++;
        }

        // Removes the union all left after the last select. The check is false when no row was
        // added, since lastIndexOf then gives -1.
        if(sql.lastIndexOf(" union all ") > 0){
            sql.replace(sql.lastIndexOf(" union all "),sql.length()-1,"");
        }
        // A failure is logged, then rethrown as AppException.
        int count = 0;
        try {
            // The count is whatever the inherited insert reports for the whole batch statement.
            count = insert(sql.toString(), maps);
        } catch (Exception e) {
            logger.info(e);
            logger.error("msg", e);
            throw new AppException(e);
        }
        return count;
    }

    /**
     * 修改查询记录为打印查看
     *
     * @param ps
     * @return
     */
    @Override
    public int updateIsPrint(Map<String, Object> ps) {
        // isprint and cxjlid come from the map. On failure the SQL and the map are logged and
        // AppException is thrown; otherwise the count of updated rows is returned.
        StringBuilder sql=new StringBuilder("update bdc_cxjl a set a.isprint = :isprint where a.cxjlid = :cxjlid");
        int count = 0;
        try {
            count = update(sql.toString(),ps);
        } catch (Exception e) {
            logger.error("【sql】:" + sql.toString()+"\r\n【参数】:"+ps);
            throw new AppException(e);
        }
        return count;
    }
}
