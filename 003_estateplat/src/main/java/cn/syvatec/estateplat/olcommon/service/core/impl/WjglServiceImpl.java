package cn.syvatec.estateplat.olcommon.service.core.impl;

import cn.syvatec.estateplat.olcommon.entity.bdcdj.GxYyWjgl;
import cn.syvatec.estateplat.olcommon.entity.bdcdj.GxYyWjglMl;
import cn.syvatec.estateplat.olcommon.service.business.FjModelService;
import cn.syvatec.estateplat.olcommon.service.core.WjglService;
import cn.syvatec.estateplat.reconstruction.olcommon.common.base.ResultPageModel;
import cn.syvatec.estateplat.register.common.entity.User;
import cn.syvatec.estateplat.register.common.util.PublicUtil;
import cn.syvatec.estateplat.utils.CommonUtil;

import com.alibaba.fastjson.JSONArray;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * 文件管理: the files of the file management, as the uploads of ApplyFjController keep them (FjModelService.wjglSaveFjxmAndFjxx:
 * an item of gx_yy_fjxm whose sqid is the file's id wjglId and whose fjlx lists the roles that see it, its file in gx_yy_fjxx
 * of source fjly 'wjgl', under its name fjmc, by the uploader's user name), and their folders (目录, gx_yy_wjgl_ml: one a
 * role jsid, holding the files that role sees). Pages are given by page (from 1) and size (10 where not given).
 */
@Service
public class WjglServiceImpl implements WjglService {

    private static final String FILES = "SELECT m.sqid AS wjglId, f.fjid AS fjid, f.fjmc AS wjmc, m.fjlx AS roles, f.create_user AS createUser,"
            + " f.create_date AS createDate FROM gx_yy_fjxm m JOIN gx_yy_fjxx f ON f.xmid = m.xmid WHERE f.fjly = 'wjgl'";
    private static final String ROLE = " AND FIND_IN_SET(:role, m.fjlx) > 0";
    private static final String USER = " AND f.create_user IN (SELECT u.userName FROM gx_yy_user u WHERE u.userGuid = :userId)";
    private static final String FOLDERS = "SELECT id AS \"id\", mlmc AS \"mlmc\", jsid AS \"jsid\", jsmc AS \"jsmc\", mlsxh AS \"mlsxh\" FROM gx_yy_wjgl_ml";

    @Autowired
    private NamedParameterJdbcTemplate jdbcTemplate;

    @Autowired
    private FjModelService fjModelService;

    /** The files a role (role) sees, uploaded by a user (userId) where given, a page of them under wjglList. */
    @Override
    public Map getGxYyWjgl(Map map) {
        Map result = new HashMap();
        result.put("wjglList", files(map, true));
        return result;
    }

    /** The folders of a role (jsid; all where not given), each with the files its role sees (by userId where given). */
    @Override
    public Map getGxYyWjglNew(Map map) {
        String jsid = value(map, "jsid");
        List<Map<String, Object>> folders = jdbcTemplate.queryForList(FOLDERS + (jsid.isEmpty() ? "" : " WHERE jsid = :jsid") + " ORDER BY jsid, mlsxh",
                new MapSqlParameterSource("jsid", jsid));
        for (Map<String, Object> folder : folders) {
            Map query = new HashMap(map);
            query.put("role", folder.get("jsid"));
            folder.put("wjglList", files(query, false));
        }
        Map result = new HashMap();
        result.put("mlList", folders);
        return result;
    }

    /** The file administrator (附件管理员) sees every folder. */
    @Override
    public Map getGxYyWjglNewByFjgly(Map map) {
        Map query = new HashMap(map);
        query.remove("jsid");
        return getGxYyWjglNew(query);
    }

    @Override
    public String getGxYyWjgltotalNum(Map map) {
        return String.valueOf(jdbcTemplate.queryForObject("SELECT count(*) FROM (" + filesSql(map) + ") t", params(map), Integer.class));
    }

    /** A user's own files (userId), a page of them. */
    @Override
    public ResultPageModel getPersonWjglByPage(Map map) {
        Map query = new HashMap(map);
        query.remove("role");
        if (value(query, "userId").isEmpty()) {
            return new ResultPageModel(0, page(query), size(query), new java.util.ArrayList());
        }
        return new ResultPageModel(Integer.parseInt(getGxYyWjgltotalNum(query)), page(query), size(query), files(query, true));
    }

    /** The users who uploaded files, of a role where given. */
    @Override
    public List<User> getFjScry(Map map) {
        String role = value(map, "role");
        return jdbcTemplate.query("SELECT u.userGuid, u.userName, u.realName, u.role FROM gx_yy_user u WHERE u.userName IN"
                        + " (SELECT f.create_user FROM gx_yy_fjxx f WHERE f.fjly = 'wjgl')" + (role.isEmpty() ? "" : " AND u.role = :role") + " ORDER BY u.userName",
                new MapSqlParameterSource("role", role), new BeanPropertyRowMapper<>(User.class));
    }

    @Override
    public GxYyWjgl selectByWjglId(String wjglId) {
        List<GxYyWjgl> list = jdbcTemplate.query(FILES + " AND m.sqid = :wjglId", new MapSqlParameterSource("wjglId", StringUtils.defaultString(wjglId)),
                new BeanPropertyRowMapper<>(GxYyWjgl.class));
        return list.isEmpty() ? null : list.get(0);
    }

    /** How many files the folder's role sees (0 for no such folder). */
    @Override
    public int selectWjByMlid(String mlId) {
        return jdbcTemplate.queryForObject("SELECT count(*) FROM gx_yy_fjxm m JOIN gx_yy_fjxx f ON f.xmid = m.xmid JOIN gx_yy_wjgl_ml ml"
                + " ON FIND_IN_SET(ml.jsid, m.fjlx) > 0 WHERE f.fjly = 'wjgl' AND ml.id = :mlId", new MapSqlParameterSource("mlId", StringUtils.defaultString(mlId)), Integer.class);
    }

    /** How many folders of that name the role (jsid, where given) has. */
    @Override
    public int selectMlByMlmc(GxYyWjglMl gxYyWjglMl) {
        String jsid = StringUtils.defaultString(gxYyWjglMl.getJsid());
        return jdbcTemplate.queryForObject("SELECT count(*) FROM gx_yy_wjgl_ml WHERE mlmc = :mlmc" + (jsid.isEmpty() ? "" : " AND jsid = :jsid"),
                new MapSqlParameterSource("mlmc", StringUtils.defaultString(gxYyWjglMl.getMlmc())).addValue("jsid", jsid), Integer.class);
    }

    @Override
    public void saveGxYyWjglMl(GxYyWjglMl gxYyWjglMl) {
        if (StringUtils.isBlank(gxYyWjglMl.getId())) {
            gxYyWjglMl.setId(PublicUtil.hex32());
        }
        jdbcTemplate.update("INSERT INTO gx_yy_wjgl_ml (id, mlmc, jsid, jsmc, mlsxh) VALUES (:id, :mlmc, :jsid, :jsmc, :mlsxh)", folder(gxYyWjglMl));
    }

    @Override
    public void updateWjml(GxYyWjglMl gxYyWjglMl) {
        jdbcTemplate.update("UPDATE gx_yy_wjgl_ml SET mlmc = :mlmc, jsid = :jsid, jsmc = :jsmc, mlsxh = :mlsxh WHERE id = :id", folder(gxYyWjglMl));
    }

    /** A file's order: GxYyWjgl carries none, and nothing calls this. */
    @Override
    public void updateWjsxh(GxYyWjgl gxYyWjgl) {
        throw new UnsupportedOperationException("updateWjsxh");
    }

    /** The roles that see the file: code 0000, 0001 without the file's id. */
    @Override
    public Map updateWjByWjglId(String wjglId, JSONArray roleIdArray) {
        Map result = new HashMap();
        if (StringUtils.isBlank(wjglId)) {
            result.put("code", "0001");
            return result;
        }
        String roles = roleIdArray == null ? "" : StringUtils.join(roleIdArray, ",");
        jdbcTemplate.update("UPDATE gx_yy_fjxm SET fjlx = :roles WHERE sqid = :wjglId AND xmid IN (SELECT f.xmid FROM gx_yy_fjxx f WHERE f.fjly = 'wjgl')",
                new MapSqlParameterSource("roles", roles).addValue("wjglId", wjglId));
        result.put("code", "0000");
        return result;
    }

    /** The file deleted with its item: code 0000, 0001 without the file's id. */
    @Override
    public Map deleteWjByWjglId(String wjglId) {
        Map result = new HashMap();
        if (StringUtils.isBlank(wjglId)) {
            result.put("code", "0001");
            return result;
        }
        List<String> xmids = jdbcTemplate.queryForList("SELECT DISTINCT m.xmid FROM gx_yy_fjxm m JOIN gx_yy_fjxx f ON f.xmid = m.xmid"
                + " WHERE f.fjly = 'wjgl' AND m.sqid = :wjglId", new MapSqlParameterSource("wjglId", wjglId), String.class);
        for (String xmid : xmids) {
            Map item = new HashMap();
            item.put("xmid", xmid);
            fjModelService.deleteFjxmFjxxByMap(item);
        }
        result.put("code", "0000");
        return result;
    }

    @Override
    public Map deleteMlByMlId(String mlId) {
        Map result = new HashMap();
        if (StringUtils.isBlank(mlId)) {
            result.put("code", "0001");
            return result;
        }
        jdbcTemplate.update("DELETE FROM gx_yy_wjgl_ml WHERE id = :mlId", new MapSqlParameterSource("mlId", mlId));
        result.put("code", "0000");
        return result;
    }

    private List<Map<String, Object>> files(Map map, boolean paged) {
        String sql = filesSql(map) + " ORDER BY f.create_date DESC, f.fjid" + (paged ? " LIMIT :size OFFSET :offset" : "");
        return jdbcTemplate.queryForList(sql, params(map).addValue("size", size(map)).addValue("offset", (page(map) - 1) * size(map)));
    }

    private String filesSql(Map map) {
        return FILES + (value(map, "role").isEmpty() ? "" : ROLE) + (value(map, "userId").isEmpty() ? "" : USER);
    }

    private MapSqlParameterSource params(Map map) {
        return new MapSqlParameterSource("role", value(map, "role")).addValue("userId", value(map, "userId"));
    }

    private static MapSqlParameterSource folder(GxYyWjglMl ml) {
        return new MapSqlParameterSource("id", ml.getId()).addValue("mlmc", ml.getMlmc()).addValue("jsid", ml.getJsid())
                .addValue("jsmc", ml.getJsmc()).addValue("mlsxh", ml.getMlsxh());
    }

    private static String value(Map map, String key) {
        return map == null ? "" : CommonUtil.formatEmptyValue(map.get(key));
    }

    private static int page(Map map) {
        String page = value(map, "page");
        return StringUtils.isNumeric(page) && Integer.parseInt(page) > 0 ? Integer.parseInt(page) : 1;
    }

    private static int size(Map map) {
        String size = value(map, "size");
        return StringUtils.isNumeric(size) && Integer.parseInt(size) > 0 ? Integer.parseInt(size) : 10;
    }
}
