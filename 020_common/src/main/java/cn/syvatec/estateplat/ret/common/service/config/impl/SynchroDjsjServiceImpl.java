/*
 * Copies trade-side buildings and houses into the registry tables with NamedParameterJdbcTemplate,
 * replacing rows rather than updating them: each write deletes the row with the same key and then
 * inserts a fresh one, so repeating a write leaves one row per key. synchroH parses a JSON array
 * of houses and routes each by its ysc. insertFwHsByMap and insertFwYchsByMap take the house map
 * and write its building first, then its houses, into the one table the method names. The public
 * writers are @Transactional, so the delete and insert pairs of one call commit or roll back
 * together.
 */
package cn.syvatec.estateplat.ret.common.service.config.impl;

import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfLjz;
import cn.syvatec.estateplat.ret.common.model.chpc.projectManage.FcjyXjspfh;
import cn.syvatec.estateplat.ret.common.service.config.SynchroDjsjService;

import com.alibaba.fastjson.JSON;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 同步到大厅库: writes the trade side's houses into the registry's building tables of this database (djsj_fw_ljz,
 * surveyed houses djsj_fwhs, forecast houses djsj_fwychs; fw_dcb_index is the ljzid, fw_hs_index the hid). The
 * house map is the one FcjyXjspfHService.initFwhsYchsXxByLjz builds: "ljz" the building, "hsList" its houses.
 */
@Service
public class SynchroDjsjServiceImpl implements SynchroDjsjService {

    /**
     * synchroH returns this for any input, including null or an empty array; parse and database
     * failures surface as exceptions, not as another string.
     */
    static final String SUCCESS = "success";

    @Autowired
    private NamedParameterJdbcTemplate jdbcTemplate;

    @Override
    public String synchroLjz(String ljzid) {
        throw new UnsupportedOperationException("no caller");
    }

    /**
     * The houses given as a JSON array of FcjyXjspfh, each into the table of its kind (ysc 'YC' forecast).
     */
    @Override
    @Transactional
    public String synchroH(String hid) {
        // The argument is JSON text; the null check below covers input that parses to no list.
        List<FcjyXjspfh> houses = JSON.parseArray(hid, FcjyXjspfh.class);
        if (houses != null) {
            for (FcjyXjspfh h : houses) {
                // Only the exact ysc "YC" goes to djsj_fwychs; null, "yc" or any other value goes
                // to djsj_fwhs. With no building object here, each house's own ljzid is used.
                writeHouse(StringUtils.equals(h.getYsc(), "YC") ? "djsj_fwychs" : "djsj_fwhs", h, h.getLjzid());
            }
        }
        return SUCCESS;
    }

    @Override
    public String synchroYxsH(String hid, Integer fwlx) {
        throw new UnsupportedOperationException("no caller");
    }

    @Override
    public String synchroFwHsByArgs(Map param) {
        throw new UnsupportedOperationException("no caller");
    }

    @Override
    public String synchroFwYchsByArgs(Map param) {
        throw new UnsupportedOperationException("no caller");
    }

    @Override
    public void clearFcjyXjspfLjzQybhByLjzid(String ljzid) {
        throw new UnsupportedOperationException("no caller");
    }

    @Override
    public String synchroFwHsSbjgByMap(Map sqlMap) {
        throw new UnsupportedOperationException("no caller");
    }

    @Override
    public String synchroFwHsSbjgByMapForJz(Map sqlMap) {
        throw new UnsupportedOperationException("no caller");
    }

    @Override
    public String synchroFwYchsSbjgByMap(Map sqlMap) {
        throw new UnsupportedOperationException("no caller");
    }

    @Override
    @Transactional
    public void insertFwHsByMap(Map hsmap) {
        // Every house in the map goes into djsj_fwhs, whatever its ysc.
        insertByMap("djsj_fwhs", hsmap);
    }

    @Override
    @Transactional
    public void insertFwYchsByMap(Map hsmap) {
        insertByMap("djsj_fwychs", hsmap);
    }

    private void insertByMap(String table, Map hsmap) {
        // A null map writes nothing and raises no error.
        if (hsmap == null) {
            return;
        }
        // "ljz" must hold a FcjyXjspfLjz and "hsList" a list of FcjyXjspfh; any other type throws
        // ClassCastException, which rolls back the transactional caller.
        FcjyXjspfLjz ljz = (FcjyXjspfLjz) hsmap.get("ljz");
        if (ljz != null) {
            // The building row is written before its houses, which reference it through
            // fw_dcb_index.
            writeLjz(ljz);
        }
        List<?> houses = (List<?>) hsmap.get("hsList");
        if (houses != null) {
            for (Object h : houses) {
                // When a building is given, its ljzid overrides each house's own, so every house
                // lands under it; without a building, each house keeps its own ljzid.
                writeHouse(table, (FcjyXjspfh) h, ljz != null ? ljz.getLjzid() : ((FcjyXjspfh) h).getLjzid());
            }
        }
    }

    private void writeLjz(FcjyXjspfLjz ljz) {
        MapSqlParameterSource params = new MapSqlParameterSource("ljzid", ljz.getLjzid())
                .addValue("fwmc", ljz.getFwmc()).addValue("dh", ljz.getDh()).addValue("zldz", ljz.getZldz())
                .addValue("lszd", ljz.getLszd()).addValue("fwcs", ljz.getFwcs()).addValue("zrzh", ljz.getZrzh())
                .addValue("bdcdyh", ljz.getBdcdyh()).addValue("bdcdyfwlx", ljz.getBdcdyfwlx())
                .addValue("scjzmj", ljz.getScjzmj()).addValue("ycjzmj", ljz.getYcjzmj());
        // Delete then insert replaces the building's row, so writing the same ljzid twice leaves
        // exactly one row. All eleven values come from the same params, and null getters are
        // written as SQL null.
        jdbcTemplate.update("delete from djsj_fw_ljz where fw_dcb_index = :ljzid", params);
        jdbcTemplate.update("insert into djsj_fw_ljz (fw_dcb_index, fwmc, dh, zldz, lszd, fwcs, zrzh, bdcdyh, bdcdyfwlx,"
                + " scjzmj, ycjzmj) values (:ljzid, :fwmc, :dh, :zldz, :lszd, :fwcs, :zrzh, :bdcdyh, :bdcdyfwlx, :scjzmj,"
                + " :ycjzmj)", params);
    }

    /**
     * One house into djsj_fwhs or djsj_fwychs (the table is one of these two names), replacing its earlier row.
     */
    private void writeHouse(String table, FcjyXjspfh h, String ljzid) {
        // wlcs is the only value converted: digits-only text such as "12" becomes 12, while "-1",
        // "3A", "" or null become SQL null. The column ghyt takes the house's fwyt.
        MapSqlParameterSource params = new MapSqlParameterSource("hid", h.getHid()).addValue("ljzid", ljzid)
                .addValue("bdcdyh", h.getBdcdyh()).addValue("fwbm", h.getFwbm()).addValue("ycfwbm", h.getYcfwbm())
                .addValue("zl", h.getZl()).addValue("fjh", h.getFjh()).addValue("dyh", h.getDyh())
                .addValue("wlcs", NumberUtils.isDigits(h.getWlcs()) ? Integer.valueOf(h.getWlcs()) : null)
                .addValue("dycs", h.getDycs()).addValue("ghyt", h.getFwyt()).addValue("fwxz", h.getFwxz())
                .addValue("tdyt", h.getTdyt()).addValue("tdsyqlx", h.getTdsyqlx()).addValue("cg", h.getCg())
                .addValue("scjzmj", h.getScjzmj()).addValue("sctnjzmj", h.getSctnjzmj())
                .addValue("scftjzmj", h.getScftjzmj()).addValue("ycjzmj", h.getYcjzmj())
                .addValue("ycftjzmj", h.getYcftjzmj());
        // Deleting by fw_hs_index first turns a repeated write of the same hid into a replacement
        // rather than a duplicate. A house whose kind changes is not removed from the other table.
        jdbcTemplate.update("delete from " + table + " where fw_hs_index = :hid", params);
        jdbcTemplate.update("insert into " + table + " (fw_hs_index, fw_dcb_index, bdcdyh, fwbm, ycfwbm, zl, fjh, dyh,"
                + " wlcs, dycs, ghyt, fwxz, tdyt, tdsyqlx, cg, scjzmj, sctnjzmj, scftjzmj, ycjzmj, ycftjzmj) values (:hid,"
                + " :ljzid, :bdcdyh, :fwbm, :ycfwbm, :zl, :fjh, :dyh, :wlcs, :dycs, :ghyt, :fwxz, :tdyt, :tdsyqlx, :cg,"
                + " :scjzmj, :sctnjzmj, :scftjzmj, :ycjzmj, :ycftjzmj)", params);
    }
}
