/*
 * Reads buildings from djsj_fw_ljz and the households of each building, and checks a count tied to
 * a building. Each method assembles Oracle SQL with named placeholders and passes it, together
 * with the caller's map, to inherited BaseDao query helpers. Lookups keyed by ljzId filter on
 * fw_dcb_index, and when that key is blank they return null, an empty list or a zero count instead
 * of querying unfiltered. getLpbListByPage picks between two query shapes using the configured
 * area code, and "type" there chooses substring or exact text filters. The methods share no state
 * beyond the logger.
 */
package cn.syvatec.estateplat.analysis.dao.impl;

import cn.syvatec.estateplat.analysis.common.constants.Constants;
import cn.syvatec.estateplat.analysis.common.dao.BaseDao;
import cn.syvatec.estateplat.analysis.common.entity.ResponseEntity;
import cn.syvatec.estateplat.analysis.dao.BdcLpbDao;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;
import cn.syvatec.estateplat.ret.common.core.ex.AppException;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.stereotype.Repository;

@Repository
public class BdcLpbDaoImpl extends BaseDao implements BdcLpbDao {
    Logger logger = Logger.getLogger(this.getClass());


    /**
     * Pages through buildings, excluding bdcdyfwlx 1 and 2, and keeps only rows that have an lszd
     * and either a name or an address. page and pageSize go straight to queryListByPage.
     */
    @Override
    public ResponseEntity bdcLpbByPage(int page, int pageSize, Map<String, Object> ps) {
        StringBuilder sql = new StringBuilder();
        String dcxc = ps.get("dcxc") != null ? ps.get("dcxc").toString() : "";
        sql.append("select t.* from djsj_fw_ljz t ");

        sql.append(" where t.bdcdyfwlx!=1 and  t.bdcdyfwlx!=2 and (t.FWMC is not null or t.ZLDZ is not null) and t.LSZD is not null");
        // The literal string "false" is treated like a blank value. One dcxc parameter is searched
        // as a substring in the name, address and lszd columns, and a hit in any of them keeps the
        // row.
        if (StringUtils.isNotBlank(dcxc) && !"false".equals(dcxc)) {
            sql.append(" and (instr (t.fwmc,:dcxc)>0  or instr (t.zldz ,:dcxc)>0 or instr(t.lszd,:dcxc)>0) ");
        }

        return queryListByPage(page, pageSize, sql.toString(), ps);
    }

    /**
     * Returns the columns of one building with its use and structure names taken from the
     * dictionary tables. The left joins keep the building even when a code has no dictionary
     * entry, and jgrq comes back as yyyy-MM-dd text.
     */
    @Override
    public List<Map<String, Object>> queryLjzByid(Map<String, Object> ps) {
        StringBuilder sql = new StringBuilder();

        String ljzId = ps.get("ljzId") != null ? ps.get("ljzId").toString() : "";


        sql.append("select t.fw_xmxx_index, t.bdcdyfwlx, t.bdcdyh, t.fw_dcb_index, t.lszd, t.dh, " +
                "t.fwmc, t.zldz, t.fwjg, t.fwcs, t.bz, t.fwyt, to_char(t.jgrq,'yyyy-MM-dd')as jgrq, " +
                " t.zrzh, t.ycjzmj, t.ycdxmj, t.ycqtmj, t.scjzmj, t.scdxmj, t.scqtmj," +
                "t.xmmc, t.zts,t.ljzh,t.mph,y.mc as fwytmc,g.mc as fwjgmc from djsj_fw_ljz t " +
                "left join djsj_zd_yt y on t.fwyt=y.dm " +
                "left join djsj_zd_fwjg g on t.fwjg=g.dm where 1=1 ");

        if (StringUtils.isNotBlank(ljzId)) {
            sql.append(" and  t.fw_dcb_index=:ljzId");
            return queryForList(sql.toString(), ps);
        }
        // A blank ljzId returns null rather than an empty list, so callers must check for null.
        return null;
    }

    /**
     * 获取房屋结构
     *
     * @param ps
     * @return
     */
    @Override
    public List<Map<String, Object>> getFwJgList(Map<String, Object> ps) {

        // ps is ignored; the whole structure dictionary is returned with no parameters.
        String sql = "select dm,mc from BDC_ZD_FWJG ";
        return queryForList(sql, null);
    }

    /**
     * Lists the households of one building from djsj_fwhs, sorted by wlcs descending and then fjh
     * ascending.
     */
    @Override
    public List<Map<String, Object>> getFwHsList(Map<String, Object> ps) {
        StringBuilder sql = new StringBuilder();

        String ljzId = ps.get("ljzId") != null ? ps.get("ljzId").toString() : "";
        // substr(bdcdyh, 0, 19) returns the first 19 characters of the unit number as lszd. A null
        // hbfx is reported as 1.
        sql.append("select  t.wlcs," +
                "t.fw_hs_index," +
                "t.fwbm," +
                "t.bdcdyh," +
                "t.isfsss," +
                "substr(t.bdcdyh, 0, 19) lszd," +
                "t.zl," +
                "t.jyjg," +
                "t.fttdmj," +
                "t.dytdmj," +
                "t.cqly," +
                "t.gyqk," +
                "t.fwlx, " +
                "t.fwxz," +
                "t.ghyt ghyt," +
                "t.dycs," +
                "t.fw_dcb_index," +
                "t.scjzmj," +
                "t.sctnjzmj," +
                "t.scftjzmj," +
                "t.ycjzmj," +
                "t.yctnjzmj," +
                "t.ycftjzmj," +
                "t.fjh, " +
                "t.dyh, " +
                "t.sxh," +
                "nvl(t.hbfx,1)hbfx," +
                "t.hbhs," +
                "t.cg," +
                "t.fw_hst_index," +
                "t.qlzt," +
                "t.dcsj," +
                "t.dcz, " +
                "t.dcyj," +
                "t.fjsm," +
                "t.ch," +
                "t.gytdmj," +
                "t.hxjg," +
                "y.mc as ghytmc," +
                "t.fwhx," +

                " nvl(t.hbfx,1)hbfx from djsj_fwhs t " +
                " left join djsj_zd_yt y on t.ghyt=y.dm where 1=1 ");

        if (StringUtils.isNotBlank(ljzId)) {
            sql.append(" and  t.fw_dcb_index=:ljzId");
        } else {
            // Appending 1 = 2 keeps the SQL valid and makes a blank ljzId return an empty list
            // instead of every household.
            sql.append(" and 1 = 2  ");
        }

        // Grouping by the selected columns collapses rows that are identical in all grouped
        // columns.
        sql.append(" group by   t.wlcs,t.fwbm,t.bdcdyh,t. lszd,t.zl,t.jyjg,t.fttdmj," +
                "t.dytdmj,t.cqly,t.gyqk, t.fwlx,t.fwxz, t.ghyt," +
                "t.dycs,t.fw_dcb_index,t.scjzmj, t.sctnjzmj, t.scftjzmj, t.ycjzmj, " +
                "t.yctnjzmj,t.ycftjzmj, t.fjh,t.dyh,t.fw_hs_index,t.sxh,t.hbfx,t.hbhs,t.isfsss, " +
                "t.cg,t.fw_hst_index,t.qlzt,t.dcsj,t.dcz, t.dcyj,t.fjsm, t.ch, t.gytdmj, t.hxjg, y.mc,t.fwhx order by wlcs desc,fjh asc");

        return queryForList(sql.toString(), ps);


    }

    /**
     * 房屋管理 房屋列表
     *
     * @param map
     * @return
     */

    @Override
    public Map<String, Object> getLpbListByPage(Map<String, Object> map) {
        // Pages through buildings with bdcdyfwlx 4, or with bdcdyfwlx 3 and bdczt null or 1. For
        // example, a row with bdcdyfwlx 3 and a null bdczt passes because nvl turns the null into
        // 1.
        StringBuilder sql = new StringBuilder();
        String zl = map.get("zl") != null ? map.get("zl").toString() : "";
        String zdh = map.get("zdh") != null ? map.get("zdh").toString() : "";
        String fwmc = map.get("fwmc") != null ? map.get("fwmc").toString() : "";
        String type = map.get("type") != null ? map.get("type").toString() : "";
        String dwdm = map.get("dwdm") != null ? map.get("dwdm").toString() : "";
        String tdsyzmc = map.get("tdsyzmc") != null ? map.get("tdsyzmc").toString() : "";
        // The area code comes from configuration and selects the query shape below.
        String areaCode = Constants.PROPERTIES_AREAR_CODE;

        if (StringUtils.isNotBlank(areaCode) && StringUtils.equals(areaCode, "320900")) {
            //该地区不关联宗地调查表，土地使用者名称直接取楼幢表字段
            sql.append(" select t.*  from djsj_fw_ljz t where ((t.bdcdyfwlx = 3 and nvl(t.bdczt, 1) = 1) or t.bdcdyfwlx = 4)  "
                    + " and (t.FWMC is not null or t.ZLDZ is not null or t.LSZD is not null) ");

            // dwdm is a prefix of lszd and applies in both type modes.
            if (StringUtils.isNotBlank(dwdm)) {
                sql.append(" and t.lszd like :dwdm||'%' ");
            }
            // A type other than "like" or "sure", including a missing one, adds no text filters;
            // only dwdm can then narrow the list.
            if (StringUtils.isNotBlank(type) && StringUtils.equals(type, "like")) {
                if (StringUtils.isNotBlank(zl)) {
                    sql.append("  and instr(t.zldz,:zl)>0 ");
                }
                if (StringUtils.isNotBlank(zdh)) {
                    sql.append("  and instr(t.lszd,:zdh)>0 ");
                }
                if (StringUtils.isNotBlank(fwmc)) {
                    sql.append("  and instr(t.fwmc,:fwmc)>0 ");
                }
                if (StringUtils.isNotBlank(tdsyzmc)) {
                    // In this branch tdsyzmc is read from the building row itself.
                    sql.append("  and t.tdsyzmc like '%'||:tdsyzmc||'%'");
                }
            } else if (StringUtils.isNotBlank(type) && StringUtils.equals(type, "sure")) {
                if (StringUtils.isNotBlank(zl)) {
                    sql.append("  and  t.zldz=:zl  ");
                }
                if (StringUtils.isNotBlank(zdh)) {
                    sql.append("  and  t.lszd=:zdh  ");
                }
                if (StringUtils.isNotBlank(fwmc)) {
                    sql.append("  and  t.fwmc=:fwmc  ");
                }
                if (StringUtils.isNotBlank(tdsyzmc)) {
                    sql.append("  and  t.tdsyzmc=:tdsyzmc  ");
                }
            }
        } else {
            // The land survey table is left-joined on lszd = djh. Buildings without a match still
            // appear with a null t1.tdsyzmc, but they drop out whenever a tdsyzmc filter is set.
            sql.append(" select t.*,t1.tdsyzmc  from djsj_fw_ljz t  left join  djsj_zd_dcb t1  "
                    + " on t.lszd=t1.djh  where ((t.bdcdyfwlx = 3 and nvl(t.bdczt, 1) = 1) or t.bdcdyfwlx = 4)  "
                    + " and (t.FWMC is not null or t.ZLDZ is not null or t.LSZD is not null)");
            if (StringUtils.isNotBlank(dwdm)) {
                sql.append(" and t.lszd like :dwdm||'%' ");
            }
            if (StringUtils.isNotBlank(type) && StringUtils.equals(type, "like")) {
                if (StringUtils.isNotBlank(zl)) {
                    sql.append("  and instr(t.zldz,:zl)>0 ");
                }
                if (StringUtils.isNotBlank(zdh)) {
                    sql.append("  and instr(t.lszd,:zdh)>0 ");
                }
                if (StringUtils.isNotBlank(fwmc)) {
                    sql.append("  and instr(t.fwmc,:fwmc)>0 ");
                }
                if (StringUtils.isNotBlank(tdsyzmc)) {
                    sql.append("  and instr(t1.tdsyzmc,:tdsyzmc)>0 ");
                }
            } else if (StringUtils.isNotBlank(type) && StringUtils.equals(type, "sure")) {
                if (StringUtils.isNotBlank(zl)) {
                    sql.append("  and  t.zldz=:zl  ");
                }
                if (StringUtils.isNotBlank(zdh)) {
                    sql.append("  and  t.lszd=:zdh  ");
                }
                if (StringUtils.isNotBlank(fwmc)) {
                    sql.append("  and  t.fwmc=:fwmc  ");
                }
                if (StringUtils.isNotBlank(tdsyzmc)) {
                    sql.append("  and  t1.tdsyzmc=:tdsyzmc  ");
                }
            }
        }

        try {
            // Any query failure is logged and rethrown as AppException, as in the fee query.
            Map<String, Object> result = queryForListBypage(sql.toString(), map);
            return result;
        } catch (Exception e) {
            logger.info(e);
            logger.error("msg", e);
            throw new AppException(e);
        }
    }

    @Override
    public List<Map<String, Object>> getYcFwHsList(Map<String, Object> ps) {
        StringBuilder sql = new StringBuilder();

        String ljzId = ps.get("ljzId") != null ? ps.get("ljzId").toString() : "";
        sql.append(" select t.wlcs," +
                "t.fw_hs_index," +
                "t.fwbm," +
                "t.bdcdyh," +
                "substr(t.bdcdyh, 0, 19) lszd," +
                "t.zl," +
                "t.jyjg," +
                "t.isfsss, " +
                "  t.fttdmj," +
                "t.dytdmj," +
                "t.cqly," +
                "t.gyqk," +
                "t.fwlx," +
                "t.fwxz,"
                + "t.ghyt ghyt,"
                + "t.dycs," +
                "t.fw_dcb_index," +
                "t.scjzmj, " +
                "  t.sctnjzmj," +
                "t.scftjzmj," +
                "t.ycjzmj," +
                "t.yctnjzmj," +
                "t.ycftjzmj," +
                "t.fjh," +
                "t.dyh," +
                "t.sxh," +
                "nvl(t.hbfx,1)hbfx, " +
                "  t.hbhs," +
                "t.cg," +
                "t.fw_hst_index," +
                "t.qlzt," +
                "t.dcsj," +
                "t.dcz," +
                "t.dcyj," +
                "t.fjsm,"
                + "y.mc as ghytmc " +
                "  from djsj_fwychs t " +
                "  left join djsj_zd_yt y " +
                "    on t.ghyt = y.dm " +
                " where 1 = 1 ");


        if (StringUtils.isNotBlank(ljzId)) {
            sql.append(" and  t.fw_dcb_index=:ljzId");
        } else {
            // A blank ljzId yields an empty list.
            sql.append(" and 1 = 2  ");
        }

        sql.append(
                "    group by t.wlcs, t.fwbm, t.bdcdyh, t. lszd, t.zl, t.jyjg, t.fttdmj, t.dytdmj, " +
                        "          t.cqly, t.gyqk, t.fwlx, t.fwxz, t.ghyt, t.dycs, t.fw_dcb_index, t.scjzmj, " +
                        "          t.sctnjzmj, t.scftjzmj,t.ycjzmj, t.yctnjzmj,t.isfsss, " +
                        "          t.ycftjzmj, t.fjh, t.dyh, t.fw_hs_index, t.sxh, t.hbfx, t.hbhs, " +
                        "          t.cg, t.fw_hst_index, t.qlzt, t.dcsj, t.dcz, t.dcyj, t.fjsm, y.mc " +
                        " order by wlcs desc, fjh asc");

        return queryForList(sql.toString(), ps);

    }

    /**
     * 根据 楼栋表ID查询
     * @param map
     * @return
     */
    @Override
    public int zdIsSd(Map<String,Object> map){
        StringBuilder sql = new StringBuilder();
        String ljzid= CommonUtil.ternaryOperator(map.get("ljzId"));
        sql.append(" select count(1)  from djsj_zdzh_djxx d inner join djsj_fw_ljz z   " +
                " on d.zdzhdm = z.lszd  " +
                " where 1=1  ");
        if(StringUtils.isNotBlank(ljzid)){
            sql.append(" and z.fw_dcb_index=:ljzId");
        }else{
            // Without an ljzId the count is 0, because count over no rows returns 0.
            sql.append(" and 1=2 ");
        }
        return queryCount(sql.toString(),map);
    }
}
