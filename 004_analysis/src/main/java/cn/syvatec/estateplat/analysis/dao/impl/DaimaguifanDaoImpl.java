/*
 * Performs two reads. The first is a qlr search by name, returned through BaseDao's paged helper.
 * The second fetches a BLOB from djsj_zd_zdt, streams it into a new .jpg file and returns that
 * file's name. Failures in either are logged and rethrown wrapped in AppException.
 */
package cn.syvatec.estateplat.analysis.dao.impl;

import cn.syvatec.estateplat.analysis.common.dao.BaseDao;
import cn.syvatec.estateplat.analysis.dao.DaimaguifanDao;
import cn.syvatec.estateplat.ret.common.core.ex.AppException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.support.AbstractLobStreamingResultSetExtractor;
import org.springframework.jdbc.support.lob.DefaultLobHandler;
import org.springframework.jdbc.support.lob.LobHandler;
import org.springframework.stereotype.Repository;
import org.springframework.util.FileCopyUtils;

@Repository
public class DaimaguifanDaoImpl extends BaseDao implements DaimaguifanDao {
    private Logger logger = Logger.getLogger(getClass());
    @Autowired
    protected NamedParameterJdbcTemplate namedParameterJdbcTemplate;
    @Override
    public Map<String, Object> queryQlr(Map<String, Object> map) {
        Map<String, Object> result = new HashMap<String, Object>();
        String qlrmc = map.get("xm").toString();

        try {
            if (StringUtils.isNotEmpty(qlrmc)) {
                String sql = "select q.qlrid,q.qlrmc,q.qlrzjh,q.qlrtxdz from bdc_qlr q where q.qlrmc like '%' || :xm || '%'";
                result = queryForListBypage(sql,map);
            }else {
                String sql = "select q.qlrid,q.qlrmc,q.qlrzjh,q.qlrtxdz from bdc_qlr q";
                result = queryForListBypage(sql,map);
            }

            return result;
        }catch (Exception e){
            logger.info(e);
            logger.error("msg",e);
            throw new AppException(e);
        }
    }

    @Override
    public String getPic(Map<String,Object> params){
        String sql = "select zdt from djsj_zd_zdt zdt where zdt.djh =?";
        final LobHandler lobHandler = new DefaultLobHandler();
        String fileName = UUID.randomUUID().toString().toUpperCase()+".jpg";
        String path = (String) params.get("path");
        path = path+ File.separator + fileName;
        try{

            // The stream is closed in finally as well as by FileCopyUtils.copy, so an exception
            // before the copy still releases the file.
            final OutputStream outputStream = new FileOutputStream(path);
            try {
                namedParameterJdbcTemplate.getJdbcOperations().query(sql, new Object[]{params.get("djh")}, new AbstractLobStreamingResultSetExtractor() {
                    public void streamData(ResultSet rs) throws SQLException, IOException {
                        FileCopyUtils.copy(lobHandler.getBlobAsBinaryStream(rs, 1), outputStream);
                    }
                });
            } finally {
                outputStream.close();
            }
            return fileName;
        }catch (Exception e){
            // Removes the partly written or empty file so that a failed call leaves nothing behind
            // under path.
            new File(path).delete();
            logger.info(e);
            logger.error("msg",e);
            throw new AppException(e);
        }

    }
}
