/*
 * Looks up house ownership rights for a property unit number, a house number or both, by building
 * SQL text and running it through the inherited queryForList and queryCount helpers. The :BDCDYH,
 * :FWBM and :bdcdyh placeholders are all filled from the same map ps. The list methods join every
 * matching source with union all. The count methods run one source at a time and return the first
 * non-zero count, so a count is not the size of the matching list. Rows from bdc_ tables and gd_
 * tables come back under the same column names, and djsj_fwhs is read only when the earlier
 * sources give nothing.
 */
package cn.syvatec.estateplat.analysis.dao.impl;

import cn.syvatec.estateplat.analysis.common.dao.BaseDao;
import cn.syvatec.estateplat.analysis.dao.BdcFdcqDao;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Repository;

/**
 * Spring repository bean with no fields, so every call builds its own StringBuilder and calls
 * share no state.
 */
@Repository
public class BdcFdcqDaoImpl extends BaseDao implements BdcFdcqDao {
    /**
     * Returns qlid and bdcdyid pairs of live ownership rows, meaning bdc_fdcq rows without qszt 2
     * and gd_fwsyq rows with iszx 0 or null. A unit number searches four sources and a house
     * number one more. If a unit number was given and nothing matched, djsj_fwhs is read instead.
     */
    @Override
    public List<Map<String, Object>> getFdcqAndFwsyq(Map<String, Object> ps) {
        // An empty parameter map gives null rather than an empty list, so callers must check for
        // null.
        if (CollectionUtils.sizeIsEmpty(ps)) return null;
        StringBuilder sql = new StringBuilder();
        // A key absent from the map becomes an empty text, which is blank, so its branch below is
        // skipped.
        String fwbm = Objects.toString(ps.get("FWBM"), "");
        String bdcdyh = Objects.toString(ps.get("BDCDYH"), "");
        // Four unit-number selects joined by union all, which keeps duplicates, so a right reached
        // by two paths appears twice in the list.
        if(StringUtils.isNotBlank(bdcdyh)){
            // First source is bdc_fdcq, reached through its bdc_xm project to bdc_bdcdy, where the
            // unit number is matched.
            sql.append(" select f.qlid, d.bdcdyid ");
            sql.append( " from bdc_fdcq f");
            sql.append( " inner join bdc_xm x");
            sql.append( "    on f.proid = x.proid");
            sql.append( " inner join bdc_bdcdy d");
            sql.append( "    on x.bdcdyid = d.bdcdyid");
            sql.append( " where f.qszt != 2");
            sql.append( "   and d.bdcdyh = :BDCDYH");
            // Second source is gd_fwsyq, linked to the unit through gd_bdc_ql_rel and gd_dyh_rel.
            // The relation row's bdcid is returned under the bdcdyid name so all selects share one
            // column layout.
            sql.append(" union all select f.qlid, r.bdcid bdcdyid ");
            sql.append(" from gd_fwsyq f");
            sql.append(" inner join gd_bdc_ql_rel r");
            sql.append("    on f.qlid = r.qlid");
            sql.append(" inner join gd_dyh_rel re");
            sql.append("    on r.bdcid = re.gdid");
            // nvl makes a null iszx count as 0, so rows with no iszx value are kept.
            sql.append(" where nvl(f.iszx, 0) = 0");
            sql.append("   and re.bdcdyh = :BDCDYH");
            // Third source matches the unit number on bdc_fwfsss, tied to the bdc_fdcq right by
            // proid, and takes bdcdyid from the bdc_xm project.
            sql.append(" union all select f.qlid, x.bdcdyid ");
            sql.append(" from bdc_fdcq f");
            sql.append(" inner join bdc_xm x");
            sql.append("    on f.proid = x.proid");
            sql.append(" inner join bdc_fwfsss s");
            sql.append("    on f.proid = s.proid");
            sql.append(" where f.qszt != 2");
            sql.append("   and s.bdcdyh = :BDCDYH");

            // Fourth source starts from gd_fwsyq and walks through bdc_bdcdy, bdc_xm and bdc_fdcq
            // to bdc_fwfsss. The unit number is matched on the bdc_fwfsss row, but the qlid
            // returned is the gd_fwsyq one.
            sql.append(" union all select d.qlid qlid,r.bdcid bdcdyid ");
            sql.append(" from gd_fwsyq d");
            sql.append(" inner join gd_bdc_ql_rel r");
            sql.append("    on d.qlid = r.qlid");
            sql.append(" inner join gd_dyh_rel re");
            sql.append("    on r.bdcid = re.gdid");
            sql.append(" inner join bdc_bdcdy d1");
            sql.append("    on re.bdcdyh = d1.bdcdyh");
            sql.append(" inner join bdc_xm x");
            sql.append("    on d1.bdcdyid = x.bdcdyid");
            sql.append(" inner join bdc_fdcq q");
            sql.append("    on x.proid = q.proid");
            sql.append(" inner join bdc_fwfsss s");
            sql.append("    on q.proid = s.proid");
            sql.append(" where s.bdcdyh = :BDCDYH");
            sql.append("   and nvl(d.iszx, 0) = 0");
        }

        // union all is added only when the unit-number block above has already been appended.
        if(StringUtils.isNotBlank(fwbm)) {
            if(sql.length() > 0) sql.append(" union all");
            // Matches the house number against gd_fw.dah. When only FWBM is set, this select is
            // the whole query.
            sql.append(" select f.qlid, r.bdcid bdcdyid ");
            sql.append(" from gd_fwsyq f");
            sql.append(" inner join gd_bdc_ql_rel r");
            sql.append("    on f.qlid = r.qlid");
            sql.append(" inner join gd_fw fw");
            sql.append("    on r.bdcid = fw.fwid");
            sql.append(" where nvl(f.iszx, 0) = 0");
            sql.append("   and fw.dah = :FWBM");
        }
        // The whole union runs as a single query, so the list holds every match from every source
        // that was appended.
        List<Map<String, Object>> fdcqList = queryForList(sql.toString(), ps);
        // 未查到时从djsj_fwhs中查询
        if(CollectionUtils.isEmpty(fdcqList)&&StringUtils.isNotBlank(bdcdyh)){
            // setLength(0) clears the union so the builder holds only this query. qlid is
            // fw_hs_index turned to text, bdcdyid is the literal '', and only qlzt values 1, 2, 3,
            // 6 and 7 are read.
            sql.setLength(0);
            sql.append(" select to_char(s.fw_hs_index) qlid,''bdcdyid  ");
            sql.append(" from djsj_fwhs s where s.bdcdyh=:BDCDYH and s.qlzt in('1','2','3','6','7')");
            fdcqList= queryForList(sql.toString(), ps);
        }
        return fdcqList;
    }

    /**
     * Counts matches one source at a time, in this order: bdc_fdcq by unit, bdc_fdcq through
     * bdc_fwfsss, gd_fwsyq by gd_dyh_rel, gd_fwsyq through bdc_fwfsss, gd_fwsyq by house number,
     * and last djsj_fwhs. The first non-zero count is returned, so the result is one source's
     * count and not the total that getFdcqAndFwsyq would list.
     */
    @Override
    public int queryFdcqAndFwsyqCount(Map<String, Object> ps) {
        int result = 0;
        // An empty map returns 0 without running any query.
        if (CollectionUtils.sizeIsEmpty(ps)) return result;
        StringBuilder sql = new StringBuilder();
        String fwbm = Objects.toString(ps.get("FWBM"), "");
        String bdcdyh = Objects.toString(ps.get("BDCDYH"), "");
        // 依次查询，有结果即返回
        if(StringUtils.isNotBlank(bdcdyh)){
            sql.append( " select count(1) ");
            sql.append( " from bdc_fdcq f");
            sql.append( " inner join bdc_xm x");
            sql.append( "    on f.proid = x.proid");
            sql.append( " inner join bdc_bdcdy d");
            sql.append( "    on x.bdcdyid = d.bdcdyid");
            sql.append( " where f.qszt != '2'");
            sql.append( "   and d.bdcdyh = :BDCDYH");
            result = queryCount(sql.toString(), ps);
            // Worked example: this count is 0 and the bdc_fwfsss count below is 3, so the method
            // returns 3 and the two gd_fwsyq counts never run.
            if(0 != result) return result;

            // Every later query first clears the builder, because the previous SQL is still in it.
            sql.setLength(0);
            sql.append(" select count(1)  ");
            sql.append(" from bdc_fdcq f");
            sql.append(" inner join bdc_xm x");
            sql.append("    on f.proid = x.proid");
            sql.append(" inner join bdc_fwfsss s");
            sql.append("    on f.proid = s.proid");
            sql.append(" where f.qszt != '2'");
            sql.append("   and s.bdcdyh = :BDCDYH");
            result = queryCount(sql.toString(), ps);
            if(0 != result) return result;

            sql.setLength(0);
            sql.append(" select count(1)  ");
            sql.append(" from gd_fwsyq f");
            sql.append(" inner join gd_bdc_ql_rel r");
            sql.append("    on f.qlid = r.qlid");
            sql.append(" inner join gd_dyh_rel re");
            sql.append("    on r.bdcid = re.gdid");
            sql.append(" where nvl(f.iszx, 0) = '0'");
            sql.append("   and re.bdcdyh = :BDCDYH");
            result = queryCount(sql.toString(), ps);
            if(0 != result) return result;

            sql.setLength(0);
            sql.append(" select count(1) ");
            sql.append(" from gd_fwsyq d");
            sql.append(" inner join gd_bdc_ql_rel r");
            sql.append("    on d.qlid = r.qlid");
            sql.append(" inner join gd_dyh_rel re");
            sql.append("    on r.bdcid = re.gdid");
            sql.append(" inner join bdc_bdcdy d1");
            sql.append("    on re.bdcdyh = d1.bdcdyh");
            sql.append(" inner join bdc_xm x");
            sql.append("    on d1.bdcdyid = x.bdcdyid");
            sql.append(" inner join bdc_fdcq q");
            sql.append("    on x.proid = q.proid");
            sql.append(" inner join bdc_fwfsss s");
            sql.append("    on q.proid = s.proid");
            sql.append(" where s.bdcdyh = :BDCDYH");
            sql.append("   and nvl(d.iszx, 0) = '0'");
            // This last unit-number count is not checked here. The check at the top of the
            // house-number block or the djsj_fwhs block returns it when it is non-zero.
            result = queryCount(sql.toString(), ps);
        }

        if(StringUtils.isNotBlank(fwbm)) {
            // Reached with 0 when no unit number was given or every unit-number count was 0, so
            // the house-number count never adds to a unit-number count.
            if(0 != result) return result;

            sql.setLength(0);
            sql.append(" select count(1) ");
            sql.append(" from gd_fwsyq f");
            sql.append(" inner join gd_bdc_ql_rel r");
            sql.append("    on f.qlid = r.qlid");
            sql.append(" inner join gd_fw fw");
            sql.append("    on r.bdcid = fw.fwid");
            sql.append(" where nvl(f.iszx, 0) = '0'");
            sql.append("   and fw.dah = :FWBM");
            result = queryCount(sql.toString(), ps);
        }
        // djsj_fwhs is counted only when a unit number was given and every earlier count,
        // including the house-number one, was 0.
        if(StringUtils.isNotBlank(bdcdyh)){
            if(0 != result) return result;
            sql.setLength(0);
            sql.append(" select count(1) from djsj_fwhs s where s.bdcdyh=:BDCDYH and s.qlzt in('1','2','3','6','7')");
            result = queryCount(sql.toString(), ps);
        }
        // Stays 0 when no source matched or when both keys were blank.
        return result;
    }

    /**
     * Uses the same first-non-zero scheme as queryFdcqAndFwsyqCount but over gd_fwsyq only. It
     * counts by gd_dyh_rel, then through bdc_fwfsss, then by house number, then falls back to
     * djsj_fwhs.
     */
    @Override
    public int queryGdFwsyqCount(Map<String, Object> ps) {
        int result = 0;
        if (CollectionUtils.sizeIsEmpty(ps)) return result;
        StringBuilder sql = new StringBuilder();
        String fwbm = Objects.toString(ps.get("FWBM"), "");
        String bdcdyh = Objects.toString(ps.get("BDCDYH"), "");
        // 依次查询，有结果即返回
        if(StringUtils.isNotBlank(bdcdyh)){
            sql.append(" select count(1)  ");
            sql.append(" from gd_fwsyq f");
            sql.append(" inner join gd_bdc_ql_rel r");
            sql.append("    on f.qlid = r.qlid");
            sql.append(" inner join gd_dyh_rel re");
            sql.append("    on r.bdcid = re.gdid");
            sql.append(" where nvl(f.iszx, 0) = '0'");
            sql.append("   and re.bdcdyh = :BDCDYH");
            result = queryCount(sql.toString(), ps);
            // A non-zero count from gd_dyh_rel ends the method before the bdc_fwfsss path is
            // counted.
            if(0 != result) return result;
            sql.setLength(0);
            sql.append(" select count(1) ");
            sql.append(" from gd_fwsyq d");
            sql.append(" inner join gd_bdc_ql_rel r");
            sql.append("    on d.qlid = r.qlid");
            sql.append(" inner join gd_dyh_rel re");
            sql.append("    on r.bdcid = re.gdid");
            sql.append(" inner join bdc_bdcdy d1");
            sql.append("    on re.bdcdyh = d1.bdcdyh");
            sql.append(" inner join bdc_xm x");
            sql.append("    on d1.bdcdyid = x.bdcdyid");
            sql.append(" inner join bdc_fdcq q");
            sql.append("    on x.proid = q.proid");
            sql.append(" inner join bdc_fwfsss s");
            sql.append("    on q.proid = s.proid");
            sql.append(" where s.bdcdyh = :BDCDYH");
            sql.append("   and nvl(d.iszx, 0) = '0'");
            result = queryCount(sql.toString(), ps);
        }

        // With a blank unit number, result is still 0 here, so the house-number count always runs.
        if(StringUtils.isNotBlank(fwbm)) {
            if(0 != result) return result;

            sql.setLength(0);
            sql.append(" select count(1) ");
            sql.append(" from gd_fwsyq f");
            sql.append(" inner join gd_bdc_ql_rel r");
            sql.append("    on f.qlid = r.qlid");
            sql.append(" inner join gd_fw fw");
            sql.append("    on r.bdcid = fw.fwid");
            sql.append(" where nvl(f.iszx, 0) = '0'");
            sql.append("   and fw.dah = :FWBM");
            result = queryCount(sql.toString(), ps);
        }
        if(StringUtils.isNotBlank(bdcdyh)){
            if(0 != result) return result;
            sql.setLength(0);
            sql.append(" select count(1) from djsj_fwhs s where s.bdcdyh=:BDCDYH and s.qlzt in('1','2','3','6','7')");
            result = queryCount(sql.toString(), ps);
        }
        return result;
    }

    /**
     * Lists rights whose state is qszt '2' in bdc_fdcq or iszx 1 in gd_fwsyq, with columns proid,
     * qlid, djsj and qszt. Each part keeps only the newest row per partition. The unit-number
     * parts and the house-number part are joined with union all.
     */
    @Override
    public List<Map<String, Object>> getzxFdcq(Map<String, Object> ps) {
        if (CollectionUtils.sizeIsEmpty(ps)) return null;
        StringBuilder sql = new StringBuilder();
        String bdcdyh = Objects.toString(ps.get("BDCDYH"), "");
        String fwbm = Objects.toString(ps.get("FWBM"), "");
        if(StringUtils.isNotBlank(bdcdyh)){
            sql.append(" select t.proid, t.qlid, t.djsj, t.qszt ");
            sql.append("  from (select f.proid, ");
            sql.append("               f.qlid, ");
            sql.append("               d.bdcdyid, ");
            sql.append("               f.djsj, ");
            sql.append("               d.bdcdyh, ");
            sql.append("               f.qszt, ");
            // row_number ranks the unit's bdc_fdcq rows with the newest djsj first. The inner
            // where keeps one bdcdyh, so rown = 1 leaves at most one row, and the outer qszt='2'
            // keeps it only if that newest row has qszt 2. An older row with qszt 2 and a newer
            // row with qszt 1 give nothing.
            sql.append("               row_number() over(partition by d.bdcdyh ");
            sql.append("order by f.djsj desc) rown ");
            sql.append("          from bdc_fdcq f ");
            sql.append("         inner join bdc_bdcdy d ");
            // bdc_fdcq is joined to the unit through its own bdcdyid column, not through bdc_xm as
            // in getFdcqAndFwsyq.
            sql.append("            on f.bdcdyid = d.bdcdyid ");
            sql.append("         where d.bdcdyh = :BDCDYH ) t ");
            sql.append(" where t.rown = 1 ");
            sql.append(" and qszt='2' ");

            sql.append(" union all ");
            sql.append("select t.proid, t.qlid, t.djsj, t.qszt ");
            sql.append(" from (select s.proid, ");
            sql.append("              s.qlid, ");
            sql.append("              r.bdcid bdcdyid, ");
            sql.append("              s.djsj, ");
            sql.append("              re.bdcdyh, ");
            // Because iszx is filtered to '1' below, nvl(iszx, 0) + 1 is 2, matching the qszt that
            // the bdc_fdcq part keeps.
            sql.append("              nvl(s.iszx, 0) + 1 qszt, ");
            // Ranking per qlid keeps one row for each gd_fwsyq right even when the relation joins
            // yield several rows for it.
            sql.append("              row_number() over(partition by s.qlid order by s.djsj desc) rown ");
            sql.append("         from gd_fwsyq s ");
            sql.append("        inner join gd_bdc_ql_rel r ");
            sql.append("           on s.qlid = r.qlid ");
            sql.append("        inner join gd_dyh_rel re ");
            sql.append("           on r.bdcid = re.gdid ");
            // Only unit numbers missing from bdc_bdcdy are read here, so a unit already in
            // bdc_bdcdy is answered by the bdc_fdcq part alone.
            sql.append("        where re.bdcdyh not in ");
            sql.append("(select bdcdyh from bdc_bdcdy) ");
            sql.append("          and nvl(s.iszx, 0) = '1' ");
            sql.append("          and re.bdcdyh = :BDCDYH) t ");
            sql.append("where t.rown = 1 ");

        }
        if(StringUtils.isNotBlank(fwbm)){
            // The house-number part leaves out gd_fwsyq rights whose bdcid has a gd_dyh_rel row,
            // because those are reached by unit number. It fills bdcdyh with ''.
            if(sql.length() > 0) sql.append( " union all ");
            sql.append("select t.proid, t.qlid, t.djsj, t.qszt ");
            sql.append(" from (select s.proid, ");
            sql.append("              s.qlid, ");
            sql.append("              r.bdcid bdcdyid, ");
            sql.append("              s.djsj, ");
            sql.append("              '' bdcdyh, ");
            sql.append("              nvl(s.iszx, 0) + 1 qszt, ");
            sql.append("              row_number() over(partition by s.qlid order by s.djsj desc) rown ");
            sql.append("         from gd_fwsyq s ");
            sql.append("        inner join gd_bdc_ql_rel r ");
            sql.append("           on s.qlid = r.qlid ");
            sql.append("        inner join gd_fw fw ");
            sql.append("           on r.bdcid = fw.fwid ");
            sql.append("        where r.bdcid not in ");
            sql.append("(select gdid from gd_dyh_rel) ");
            sql.append("          and nvl(s.iszx, 0) = '1' ");
            sql.append("          and fw.dah = :FWBM) t ");
            sql.append("where t.rown = 1 ");
        }
        // With both keys blank nothing was appended, so null is returned and no query runs.
        if(sql.length() == 0) return null;
        return queryForList(sql.toString(),ps);
    }

    /**
     * Counts the same rows as getzxFdcq, one source at a time. The bdc_fdcq count comes first and
     * is 0 or 1, since one unit keeps at most its newest row. Then comes the gd_fwsyq count by
     * unit, and the house-number count runs only while the result is still 0.
     */
    @Override
    public int getZxFdcqCount(Map<String, Object> ps) {
        int result = 0;
        // An empty map gives 0 here, while getzxFdcq gives null for the same input.
        if (CollectionUtils.sizeIsEmpty(ps)) return result;
        StringBuilder sql = new StringBuilder();
        String bdcdyh = Objects.toString(ps.get("BDCDYH"), "");
        String fwbm = Objects.toString(ps.get("FWBM"), "");
        if(StringUtils.isNotBlank(bdcdyh)){
            sql.append(" select count(1) ");
            sql.append("  from (select f.proid, ");
            sql.append("               f.qlid, ");
            sql.append("               d.bdcdyid, ");
            sql.append("               f.djsj, ");
            sql.append("               d.bdcdyh, ");
            sql.append("               f.qszt, ");
            sql.append("               row_number() over(partition by d.bdcdyh ");
            sql.append("order by f.djsj desc) rown ");
            sql.append("          from bdc_fdcq f ");
            sql.append("         inner join bdc_bdcdy d ");
            sql.append("            on f.bdcdyid = d.bdcdyid ");
            sql.append("         where d.bdcdyh = :BDCDYH ) t ");
            sql.append(" where t.rown = 1 ");
            sql.append(" and qszt='2' ");
            result = queryCount(sql.toString(), ps);
            // A bdc_fdcq match of 1 returns before gd_fwsyq is counted.
            if(0 != result) return result;

            sql.setLength(0);
            sql.append("  select count(1) ");
            sql.append(" from (select s.proid, ");
            sql.append("              s.qlid, ");
            sql.append("              r.bdcid bdcdyid, ");
            sql.append("              s.djsj, ");
            sql.append("              re.bdcdyh, ");
            sql.append("              nvl(s.iszx, 0) + 1 qszt, ");
            sql.append("              row_number() over(partition by s.qlid order by s.djsj desc) rown ");
            sql.append("         from gd_fwsyq s ");
            sql.append("        inner join gd_bdc_ql_rel r ");
            sql.append("           on s.qlid = r.qlid ");
            sql.append("        inner join gd_dyh_rel re ");
            sql.append("           on r.bdcid = re.gdid ");
            sql.append("        where re.bdcdyh not in ");
            sql.append("(select bdcdyh from bdc_bdcdy) ");
            sql.append("          and nvl(s.iszx, 0) = '1' ");
            sql.append("          and re.bdcdyh = :BDCDYH) t ");
            sql.append("where t.rown = 1 ");
            result = queryCount(sql.toString(), ps);
        }
        if(StringUtils.isNotBlank(fwbm)){
            // A non-zero unit-number count returns here, so the result is never the sum of the
            // unit and house-number counts.
            if(0 != result) return result;

            sql.setLength(0);
            sql.append("  select count(1) ");
            sql.append(" from (select s.proid, ");
            sql.append("              s.qlid, ");
            sql.append("              r.bdcid bdcdyid, ");
            sql.append("              s.djsj, ");
            sql.append("              '' bdcdyh, ");
            sql.append("              nvl(s.iszx, 0) + 1 qszt, ");
            sql.append("              row_number() over(partition by s.qlid order by s.djsj desc) rown ");
            sql.append("         from gd_fwsyq s ");
            sql.append("        inner join gd_bdc_ql_rel r ");
            sql.append("           on s.qlid = r.qlid ");
            sql.append("        inner join gd_fw fw ");
            sql.append("           on r.bdcid = fw.fwid ");
            sql.append("        where r.bdcid not in ");
            sql.append("(select gdid from gd_dyh_rel) ");
            sql.append("          and nvl(s.iszx, 0) = '1' ");
            sql.append("          and fw.dah = :FWBM) t ");
            sql.append("where t.rown = 1 ");
            result = queryCount(sql.toString(), ps);
        }
        return result;
    }

    /**
     * Reads the lower-case key bdcdyh with placeholder :bdcdyh, unlike the other methods. It joins
     * five right tables with union all: bdc_fdcq, bdc_fdcq_dz, bdc_jsydzjdsyq, bdc_hysyq and
     * bdc_lq. Each gives at most one row, the unit's newest record in that table when its qszt is
     * '2', so the list holds zero to five rows.
     */
    @Override
    public List<Map<String, Object>> getzxFdcqFoQj(Map<String, Object> ps) {
        if (CollectionUtils.sizeIsEmpty(ps)) return null;
        StringBuilder sql = new StringBuilder();
        String bdcdyh = String.valueOf(ps.get("bdcdyh"));
        if (StringUtils.isNotBlank(bdcdyh)) {
            sql.append(" select t.proid, t.qlid, t.djsj, t.qszt ");
            sql.append("  from (select f.proid, ");
            sql.append("               f.qlid, ");
            sql.append("               d.bdcdyid, ");
            sql.append("               f.djsj, ");
            sql.append("               d.bdcdyh, ");
            sql.append("               f.qszt, ");
            sql.append("               row_number() over(partition by d.bdcdyh ");
            sql.append("order by f.djsj desc) rown ");
            sql.append("          from bdc_fdcq f ");
            sql.append("         inner join bdc_bdcdy d ");
            sql.append("            on f.bdcdyid = d.bdcdyid ");
            sql.append("         where d.bdcdyh = :bdcdyh ) t ");
            sql.append(" where t.rown = 1 ");
            sql.append(" and qszt='2' ");

            // Same select as above but over bdc_fdcq_dz. The newest row is chosen within this
            // table alone, not across tables.
            sql.append(" union all select t.proid, t.qlid, t.djsj, t.qszt ");
            sql.append("  from (select f.proid, ");
            sql.append("               f.qlid, ");
            sql.append("               d.bdcdyid, ");
            sql.append("               f.djsj, ");
            sql.append("               d.bdcdyh, ");
            sql.append("               f.qszt, ");
            sql.append("               row_number() over(partition by d.bdcdyh ");
            sql.append("order by f.djsj desc) rown ");
            sql.append("          from bdc_fdcq_dz f ");
            sql.append("         inner join bdc_bdcdy d ");
            sql.append("            on f.bdcdyid = d.bdcdyid ");
            sql.append("         where d.bdcdyh = :bdcdyh ) t ");
            sql.append(" where t.rown = 1 ");
            sql.append(" and qszt='2' ");

            // Same select over bdc_jsydzjdsyq, again ranked only within its own table.
            sql.append(" union all select t.proid, t.qlid, t.djsj, t.qszt ");
            sql.append("  from (select f.proid, ");
            sql.append("               f.qlid, ");
            sql.append("               d.bdcdyid, ");
            sql.append("               f.djsj, ");
            sql.append("               d.bdcdyh, ");
            sql.append("               f.qszt, ");
            sql.append("               row_number() over(partition by d.bdcdyh ");
            sql.append("order by f.djsj desc) rown ");
            sql.append("          from bdc_jsydzjdsyq f ");
            sql.append("         inner join bdc_bdcdy d ");
            sql.append("            on f.bdcdyid = d.bdcdyid ");
            sql.append("         where d.bdcdyh = :bdcdyh ) t ");
            sql.append(" where t.rown = 1 ");
            sql.append(" and qszt='2' ");

            // Same select over bdc_hysyq.
            sql.append(" union all select t.proid, t.qlid, t.djsj, t.qszt ");
            sql.append("  from (select f.proid, ");
            sql.append("               f.qlid, ");
            sql.append("               d.bdcdyid, ");
            sql.append("               f.djsj, ");
            sql.append("               d.bdcdyh, ");
            sql.append("               f.qszt, ");
            sql.append("               row_number() over(partition by d.bdcdyh ");
            sql.append("order by f.djsj desc) rown ");
            sql.append("          from bdc_hysyq f ");
            sql.append("         inner join bdc_bdcdy d ");
            sql.append("            on f.bdcdyid = d.bdcdyid ");
            sql.append("         where d.bdcdyh = :bdcdyh ) t ");
            sql.append(" where t.rown = 1 ");
            sql.append(" and qszt='2' ");

            // Same select over bdc_lq, the last of the five.
            sql.append(" union all select t.proid, t.qlid, t.djsj, t.qszt ");
            sql.append("  from (select f.proid, ");
            sql.append("               f.qlid, ");
            sql.append("               d.bdcdyid, ");
            sql.append("               f.djsj, ");
            sql.append("               d.bdcdyh, ");
            sql.append("               f.qszt, ");
            sql.append("               row_number() over(partition by d.bdcdyh ");
            sql.append("order by f.djsj desc) rown ");
            sql.append("          from bdc_lq f ");
            sql.append("         inner join bdc_bdcdy d ");
            sql.append("            on f.bdcdyid = d.bdcdyid ");
            sql.append("         where d.bdcdyh = :bdcdyh ) t ");
            sql.append(" where t.rown = 1 ");
            sql.append(" and qszt='2' ");

            // The query runs and returns inside the branch. A blank unit number falls through to
            // return null.
            return queryForList(sql.toString(), ps);
        }
        return null;
    }
}
