package cn.syvatec.estateplat.analysis.dao.impl;

import cn.syvatec.estateplat.analysis.common.dao.BaseDao;
import cn.syvatec.estateplat.analysis.dao.BdcQszmdDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Repository;

@Repository
public class BdcQszmdDaoImpl extends BaseDao implements BdcQszmdDao {

    /**
     * 根据不动产权利查询相关登记信息
     */
    @Override
    public List<Map<String, Object>> getTdInofListByQlid(Map<String, Object> ps) {
        // Each key holds a list of right ids for one kind of right, and each list drives exactly
        // one branch of the union; a missing key gives null, which the branch treats like an empty
        // list. A value that is not an ArrayList fails here with a ClassCastException.
        ArrayList<String> fdcq = ps.get("fdcq") != null ? (ArrayList<String>) ps.get("fdcq") : null;
        ArrayList<String> fdcqdz = ps.get("fdcqdz") != null ? (ArrayList<String>) ps.get("fdcqdz") : null;
        ArrayList<String> dyaq = ps.get("dyaq") != null ? (ArrayList<String>) ps.get("dyaq") : null;
        ArrayList<String> bdcyg = ps.get("bdcyg") != null ? (ArrayList<String>) ps.get("bdcyg") : null;
        ArrayList<String> bdccf = ps.get("bdccf") != null ? (ArrayList<String>) ps.get("bdccf") : null;
        ArrayList<String> hysyq = ps.get("hysyq") != null ? (ArrayList<String>) ps.get("hysyq") : null;
        ArrayList<String> lq = ps.get("lq") != null ? (ArrayList<String>) ps.get("lq") : null;
        ArrayList<String> jsydzjdsyq = ps.get("jsydzjdsyq") != null ? (ArrayList<String>) ps.get("jsydzjdsyq") : null;
        ArrayList<String> tdsyq = ps.get("tdsyq") != null ? (ArrayList<String>) ps.get("tdsyq") : null;
        ArrayList<String> gdfw = ps.get("gdfw") != null ? (ArrayList<String>) ps.get("gdfw") : null;
        ArrayList<String> gdyg = ps.get("gdyg") != null ? (ArrayList<String>) ps.get("gdyg") : null;
        ArrayList<String> gdcf = ps.get("gdcf") != null ? (ArrayList<String>) ps.get("gdcf") : null;
        ArrayList<String> gddy = ps.get("gddy") != null ? (ArrayList<String>) ps.get("gddy") : null;
        ArrayList<String> gdtd = ps.get("gdtd") != null ? (ArrayList<String>) ps.get("gdtd") : null;

        // Any value other than a case-insensitive "true", including a missing key, keeps the four
        // house-based gd branches in the query.
        String webServiceQuery = ps.get("webServiceQuery") != null ? ps.get("webServiceQuery").toString() : "";

        StringBuilder sql = new StringBuilder();
        // Outer projection: zdzhmj is exposed as tdsyqmj and the inner tdsyqmj as JZMJ, and zdzhyt
        // is returned twice, once as zdzhyt and once as yt. Code reading the result by column name
        // depends on these aliases.
        sql.append("select qlid,tdsyqx,tdsykssj,tdsyjssj,zdzhmj tdsyqmj ," +
                "tdsyqmj JZMJ, zdzhqlxz, zdzhyt,zdzhyt yt,strcat(zl) zl,strcat(bdcdyh) bdcdyh," +
                "strcat(bdcqzh) tdzh,qdfs " +
                "  from (select qlid,tdsyqx,tdsykssj,tdsyjssj, " +
                "               tdsyqmj, " +
                "               nvl(xz.mc, zdzhqlxz) zdzhqlxz, " +
                "               nvl(dl.mc, zdzhyt) zdzhyt, " +
                "               zl, " +
                "               bdcdyh,bdcqzh, qdfs,zdzhmj " +
                "         from ( ");
        // Every branch of the union must return the same twelve columns in the same order, because
        // union all matches by position; the aliases in later branches (syqx, qsrq, mj, qsxz and
        // so on) are ignored and only the first branch's names survive.
        sql.append("select ql.qlid," +
                "       case " +
                "         when ql.tdsyksqx is null and ql.tdsyjsqx is null then " +
                "          '' " +
                "         when ql.tdsyksqx is null then " +
                "          to_char(ql.tdsyjsqx, 'yyyy-MM-dd') || '止' " +
                "         when ql.tdsyjsqx is null then " +
                "          to_char(ql.tdsyksqx, 'yyyy-MM-dd') || '起' " +
                "         else " +
                "          to_char(ql.tdsyksqx, 'yyyy-MM-dd') || '起' || " +
                "          to_char(ql.tdsyjsqx, 'yyyy-MM-dd') || '止' " +
                "       end tdsyqx, " +
                "       to_char(ql.tdsyksqx, 'yyyy-MM-dd') tdsykssj, " +
                "       to_char(ql.tdsyjsqx, 'yyyy-MM-dd') tdsyjssj, " +
                "       to_char(ql.dytdmj) tdsyqmj, " +
                "       b.zdzhqlxz, " +
                "       b.zl, " +
                "       b.bdcdyh, " +
                "       b.zdzhyt, " +
                "       zs.bdcqzh, " +
                "       xz.mc qdfs," +
                "      b.zdzhmj " +
                "   from bdc_fdcq ql " +
                " inner join bdc_spxx b " +
                "    on b.proid = ql.proid " +
                "  left join bdc_zd_qlxz xz " +
                "    on xz.dm = b.zdzhqlxz " +
                "  left join djsj_zd_dcb dcb " +
                "    on dcb.djh = substr(b.bdcdyh, 1, 19) " +
                "  left join bdc_xmzs_rel xmzs " +
                "    ON XMZS.PROID = QL.PROID " +
                "  left join bdc_zs zs " +
                "    on zs.zsid = xmzs.zsid " +
                " where ( 1 = 2");
        if (CollectionUtils.isNotEmpty(fdcq)) {
            for (String qlid : fdcq) {
                // Single quotes inside an id are doubled so the value stays one SQL literal; there
                // is no limit on list length, so a very long list makes one very long statement.
                sql.append(" or ql.qlid = '" + StringUtils.replace(qlid, "'", "''") + "' ");
            }
        }
        sql.append(" ) ");
        sql.append(" union all select ql.qlid," +
                "       case " +
                "         when ql.tdsyksqx is null and ql.tdsyjsqx is null then " +
                "          '' " +
                "         when ql.tdsyksqx is null then " +
                "          to_char(ql.tdsyjsqx, 'yyyy-MM-dd') || '止' " +
                "         when ql.tdsyjsqx is null then " +
                "          to_char(ql.tdsyksqx, 'yyyy-MM-dd') || '起' " +
                "         else " +
                "          to_char(ql.tdsyksqx, 'yyyy-MM-dd') || '起' || " +
                "          to_char(ql.tdsyjsqx, 'yyyy-MM-dd') || '止' " +
                "       end tdsyqx, " +
                "       to_char(ql.tdsyksqx, 'yyyy-MM-dd') tdsykssj, " +
                "       to_char(ql.tdsyjsqx, 'yyyy-MM-dd') tdsyjssj, " +
                "       to_char(ql.dytdmj) tdsyqmj, " +
                "       b.zdzhqlxz, " +
                "       b.zl, " +
                "       b.bdcdyh, " +
                "       b.zdzhyt, " +
                "       zs.bdcqzh, " +
                "       xz.mc qdfs," +
                "      b.zdzhmj " +
                "    from bdc_fdcq_dz ql " +
                " inner join bdc_spxx b " +
                "    on b.proid = ql.proid " +
                "  left join bdc_zd_qlxz xz " +
                "    on xz.dm = b.zdzhqlxz " +
                "  left join djsj_zd_dcb dcb " +
                "    on dcb.djh = substr(b.bdcdyh, 1, 19) " +
                "  left join bdc_xmzs_rel xmzs " +
                "    ON XMZS.PROID = QL.PROID " +
                "  left join bdc_zs zs " +
                "    on zs.zsid = xmzs.zsid " +
                " where ( 1 = 2");
        if (CollectionUtils.isNotEmpty(fdcqdz)) {
            for (String qlid : fdcqdz) {
                sql.append(" or ql.qlid = '" + StringUtils.replace(qlid, "'", "''") + "' ");
            }
        }
        sql.append(" ) ");
        // Forest rights keep their term in ldsyksqx and ldsyjsqx and their area in syqmj, unlike
        // the other bdc tables.
        sql.append(" union all select ql.qlid," +
                "       case " +
                "         when ql.ldsyksqx is null and ql.ldsyjsqx is null then " +
                "          '' " +
                "         when ql.ldsyksqx is null then " +
                "          to_char(ql.ldsyjsqx, 'yyyy-MM-dd') || '止' " +
                "         when ql.ldsyjsqx is null then " +
                "          to_char(ql.ldsyksqx, 'yyyy-MM-dd') || '起' " +
                "         else " +
                "          to_char(ql.ldsyksqx, 'yyyy-MM-dd') || '起' || " +
                "          to_char(ql.ldsyjsqx, 'yyyy-MM-dd') || '止' " +
                "       end tdsyqx, " +
                "       to_char(ql.ldsyksqx, 'yyyy-MM-dd') tdsykssj, " +
                "       to_char(ql.ldsyjsqx, 'yyyy-MM-dd') tdsyjssj, " +
                "       to_char(ql.syqmj) tdsyqmj, " +
                "       b.zdzhqlxz, " +
                "       b.zl, " +
                "       b.bdcdyh, " +
                "       b.zdzhyt, " +
                "       zs.bdcqzh, " +
                "       xz.mc qdfs," +
                "      b.zdzhmj " +
                "    from bdc_lq ql " +
                " inner join bdc_spxx b " +
                "    on b.proid = ql.proid " +
                "  left join bdc_zd_qlxz xz " +
                "    on xz.dm = b.zdzhqlxz " +
                "  left join djsj_zd_dcb dcb " +
                "    on dcb.djh = substr(b.bdcdyh, 1, 19) " +
                "  left join bdc_xmzs_rel xmzs " +
                "    ON XMZS.PROID = QL.PROID " +
                "  left join bdc_zs zs " +
                "    on zs.zsid = xmzs.zsid " +
                " where ( 1 = 2");
        if (CollectionUtils.isNotEmpty(lq)) {
            for (String qlid : lq) {
                sql.append(" or ql.qlid = '" + StringUtils.replace(qlid, "'", "''") + "' ");
            }
        }
        sql.append(" ) ");
        sql.append(" union all select ql.qlid, " +
                "        case " +
                "          when ql.syksqx is null and ql.syjsqx is null then " +
                "           '' " +
                "          when ql.syksqx is null then " +
                "           to_char(ql.syjsqx, 'yyyy-MM-dd') || '止' " +
                "          when ql.syjsqx is null then " +
                "           to_char(ql.syksqx, 'yyyy-MM-dd') || '起' " +
                "          else " +
                "           to_char(ql.syksqx, 'yyyy-MM-dd') || '起' || " +
                "           to_char(ql.syjsqx, 'yyyy-MM-dd') || '止' " +
                "        end tdsyqx, " +
                "        to_char(ql.syksqx, 'yyyy-MM-dd') tdsykssj, " +
                "        to_char(ql.syjsqx, 'yyyy-MM-dd') tdsyjssj, " +
                "        to_char(ql.syqmj) tdsyqmj, " +
                "        b.zdzhqlxz, " +
                "        b.zl, " +
                "        b.bdcdyh, " +
                "        b.zdzhyt, " +
                "        zs.bdcqzh, " +
                "        xz.mc qdfs," +
                "      b.zdzhmj " +
                "     from bdc_hysyq ql " +
                "  inner join bdc_spxx b " +
                "     on b.proid = ql.proid " +
                "   left join bdc_zd_qlxz xz " +
                "     on xz.dm = b.zdzhqlxz " +
                "   left join djsj_zd_dcb dcb " +
                "     on dcb.djh = substr(b.bdcdyh, 1, 19) " +
                "   left join bdc_xmzs_rel xmzs " +
                "     ON XMZS.PROID = QL.PROID " +
                "   left join bdc_zs zs " +
                "     on zs.zsid = xmzs.zsid " +
                " where ( 1 = 2");
        if (CollectionUtils.isNotEmpty(hysyq)) {
            for (String qlid : hysyq) {
                sql.append(" or ql.qlid = '" + StringUtils.replace(qlid, "'", "''") + "' ");
            }
        }
        sql.append(" )  union all  ");
        // Mortgage, seizure and advance-notice branches take their term from the parcel survey row
        // matched on the first 19 characters of bdcdyh; when no survey row matches, the term and
        // both dates are null.
        sql.append("select ql.qlid," +
                "                       case " +
                "                         when dcb.qsrq is null and dcb.zzrq is null then " +
                "                          '' " +
                "                         when dcb.qsrq is null then " +
                "                          to_char(dcb.zzrq, 'yyyy-MM-dd') || '止' " +
                "                         when dcb.zzrq is null then " +
                "                          to_char(dcb.qsrq, 'yyyy-MM-dd') || '起' " +
                "                         else " +
                "                          to_char(dcb.qsrq, 'yyyy-MM-dd') || '起' || " +
                "                          to_char(dcb.zzrq, 'yyyy-MM-dd') || '止' " +
                "                       end tdsyqx,to_char(dcb.qsrq, 'yyyy-MM-dd') tdsykssj,to_char(dcb.zzrq, 'yyyy-MM-dd') tdsyjssj," +
                "                       to_char(ql.tddymj) tdsyqmj, " +
                "                       b.zdzhqlxz, " +
                "                       b.zl, " +
                "                       b.bdcdyh, " +
                "                       b.zdzhyt,zs.bdcqzh,xz.mc qdfs,b.zdzhmj " +
                "                    from bdc_dyaq ql " +
                "                 inner join bdc_spxx b " +
                "                    on b.proid = ql.proid left join bdc_zd_qlxz xz on xz.dm = b.zdzhqlxz " +
                "                  left join djsj_zd_dcb dcb " +
                "                    on dcb.djh = substr(b.bdcdyh, 1, 19) left join bdc_xmzs_rel xmzs ON XMZS.PROID = QL.PROID left join bdc_zs zs on zs.zsid = xmzs.zsid " +
                " where ( 1 = 2");
        if (CollectionUtils.isNotEmpty(dyaq)) {
            for (String qlid : dyaq) {
                sql.append(" or ql.qlid = '" + StringUtils.replace(qlid, "'", "''") + "' ");
            }
        }
        sql.append(" ) ");
        // Seizure and advance-notice rows report the parcel area zdzhmj where the other branches
        // report the right's own area.
        sql.append(" union all select ql.qlid," +
                "                       case " +
                "                         when dcb.qsrq is null and dcb.zzrq is null then " +
                "                          '' " +
                "                         when dcb.qsrq is null then " +
                "                          to_char(dcb.zzrq, 'yyyy-MM-dd') || '止' " +
                "                         when dcb.zzrq is null then " +
                "                          to_char(dcb.qsrq, 'yyyy-MM-dd') || '起' " +
                "                         else " +
                "                          to_char(dcb.qsrq, 'yyyy-MM-dd') || '起' || " +
                "                          to_char(dcb.zzrq, 'yyyy-MM-dd') || '止' " +
                "                       end tdsyqx,to_char(dcb.qsrq, 'yyyy-MM-dd') tdsykssj,to_char(dcb.zzrq, 'yyyy-MM-dd') tdsyjssj," +
                "                       to_char(b.zdzhmj) mj, " +
                "                       b.zdzhqlxz, " +
                "                       b.zl, " +
                "                       b.bdcdyh, " +
                "                       b.zdzhyt,zs.bdcqzh,xz.mc qdfs,b.zdzhmj " +
                "                    from bdc_cf ql " +
                "                 inner join bdc_spxx b " +
                "                    on b.proid = ql.proid left join bdc_zd_qlxz xz on xz.dm = b.zdzhqlxz " +
                "                  left join djsj_zd_dcb dcb " +
                "                    on dcb.djh = substr(b.bdcdyh, 1, 19) left join bdc_xmzs_rel xmzs ON XMZS.PROID = QL.PROID left join bdc_zs zs on zs.zsid = xmzs.zsid " +
                " where ( 1 = 2");
        if (CollectionUtils.isNotEmpty(bdccf)) {
            for (String qlid : bdccf) {
                sql.append(" or ql.qlid = '" + StringUtils.replace(qlid, "'", "''") + "' ");
            }
        }
        sql.append(" ) ");
        sql.append(" union all select ql.qlid," +
                "                       case " +
                "                         when dcb.qsrq is null and dcb.zzrq is null then " +
                "                          '' " +
                "                         when dcb.qsrq is null then " +
                "                          to_char(dcb.zzrq, 'yyyy-MM-dd') || '止' " +
                "                         when dcb.zzrq is null then " +
                "                          to_char(dcb.qsrq, 'yyyy-MM-dd') || '起' " +
                "                         else " +
                "                          to_char(dcb.qsrq, 'yyyy-MM-dd') || '起' || " +
                "                          to_char(dcb.zzrq, 'yyyy-MM-dd') || '止' " +
                "                       end tdsyqx,to_char(dcb.qsrq, 'yyyy-MM-dd') tdsykssj,to_char(dcb.zzrq, 'yyyy-MM-dd') tdsyjssj," +
                "                       to_char(b.zdzhmj) mj, " +
                "                       b.zdzhqlxz, " +
                "                       b.zl, " +
                "                       b.bdcdyh, " +
                "                       b.zdzhyt,zs.bdcqzh,xz.mc qdfs,b.zdzhmj " +
                "                    from bdc_yg ql " +
                "                 inner join bdc_spxx b " +
                "                    on b.proid = ql.proid left join bdc_zd_qlxz xz on xz.dm = b.zdzhqlxz " +
                "                  left join djsj_zd_dcb dcb " +
                "                    on dcb.djh = substr(b.bdcdyh, 1, 19) left join bdc_xmzs_rel xmzs ON XMZS.PROID = QL.PROID left join bdc_zs zs on zs.zsid = xmzs.zsid " +
                " where ql.ygdjzl in ('1','2') and ( 1 = 2");
        if (CollectionUtils.isNotEmpty(bdcyg)) {
            for (String qlid : bdcyg) {
                sql.append(" or ql.qlid = '" + StringUtils.replace(qlid, "'", "''") + "' ");
            }
        }
        sql.append(" ) ");
        // Land-use rights use b.mj as zdzhmj where all other bdc branches use b.zdzhmj, so the
        // grouped zdzhmj comes from a different column for this kind.
        sql.append(" union all select ql.qlid," +
                "                       case " +
                "                         when ql.qlqssj is null and ql.qljssj is null then " +
                "                          '' " +
                "                         when ql.qlqssj is null then " +
                "                          to_char(ql.qljssj, 'yyyy-MM-dd') || '止' " +
                "                         when ql.qljssj is null then " +
                "                          to_char(ql.qlqssj, 'yyyy-MM-dd') || '起' " +
                "                         else " +
                "                          to_char(ql.qlqssj, 'yyyy-MM-dd') || '起' || " +
                "                          to_char(ql.qljssj, 'yyyy-MM-dd') || '止' " +
                "                       end tdsyqx,to_char(ql.qlqssj, 'yyyy-MM-dd') tdsykssj,to_char(ql.qljssj, 'yyyy-MM-dd') tdsyjssj," +
                "                       to_char(b.zdzhmj) mj, " +
                "                       b.zdzhqlxz, " +
                "                       b.zl, " +
                "                       b.bdcdyh, " +
                "                       b.zdzhyt,zs.bdcqzh,xz.mc qdfs,b.mj zdzhmj " +
                "                    from bdc_tdsyq ql " +
                "                 inner join bdc_spxx b " +
                "                    on b.proid = ql.proid left join bdc_zd_qlxz xz on xz.dm = b.zdzhqlxz " +
                "                  left join djsj_zd_dcb dcb " +
                "                    on dcb.djh = substr(b.bdcdyh, 1, 19) left join bdc_xmzs_rel xmzs ON XMZS.PROID = QL.PROID left join bdc_zs zs on zs.zsid = xmzs.zsid " +
                " where ( 1 = 2");
        if (CollectionUtils.isNotEmpty(tdsyq)) {
            for (String qlid : tdsyq) {
                sql.append(" or ql.qlid = '" + StringUtils.replace(qlid, "'", "''") + "' ");
            }
        }
        sql.append(" ) ");
        sql.append(" union all select ql.qlid," +
                "                       case " +
                "                         when ql.syksqx is null and ql.syjsqx is null then " +
                "                          '' " +
                "                         when ql.syksqx is null then " +
                "                          to_char(ql.syjsqx, 'yyyy-MM-dd') || '止' " +
                "                         when ql.syjsqx is null then " +
                "                          to_char(ql.syksqx, 'yyyy-MM-dd') || '起' " +
                "                         else " +
                "                          to_char(ql.syksqx, 'yyyy-MM-dd') || '起' || " +
                "                          to_char(ql.syjsqx, 'yyyy-MM-dd') || '止' " +
                "                       end tdsyqx,to_char(ql.syksqx, 'yyyy-MM-dd') tdsykssj,to_char(ql.syjsqx, 'yyyy-MM-dd') tdsyjssj," +
                "                        to_char(ql.syqmj) mj, " +
                "                       b.zdzhqlxz, " +
                "                       b.zl, " +
                "                       b.bdcdyh, " +
                "                       b.zdzhyt,zs.bdcqzh,xz.mc qdfs,b.zdzhmj " +
                "                  from bdc_jsydzjdsyq ql " +
                "                 inner join bdc_spxx b " +
                "                    on b.proid = ql.proid left join bdc_zd_qlxz xz on xz.dm = b.zdzhqlxz " +
                "                  left join djsj_zd_dcb dcb " +
                "                    on dcb.djh = substr(b.bdcdyh, 1, 19) left join bdc_xmzs_rel xmzs ON XMZS.PROID = QL.PROID left join bdc_zs zs on zs.zsid = xmzs.zsid " +
                " where ( 1 = 2");
        if (CollectionUtils.isNotEmpty(jsydzjdsyq)) {
            for (String qlid : jsydzjdsyq) {
                sql.append(" or ql.qlid = '" + StringUtils.replace(qlid, "'", "''") + "' ");
            }
        }
        sql.append(" ) ");
        // When webServiceQuery is "true", the gd mortgage, house seizure, house and house
        // advance-notice branches are left out, so ids in gddy and gdfw return nothing and gdcf
        // and gdyg are matched only against land in the later branches.
        if (!StringUtils.equalsIgnoreCase("true", webServiceQuery)) {
            // House-based gd rows reach land through gd_fw and gd_dyh_rel; the inner join to gd_td
            // drops any house with no linked land, and joining gd_tdsyq via gd_bdc_ql_rel can
            // repeat a row once per land right before grouping.
            sql.append(" union all select ql.dyid qlid," +
                    "                       case " +
                    "                         when g.qsrq is null and g.zzrq is null then " +
                    "                          '' " +
                    "                         when g.qsrq is null then " +
                    "                          to_char (g.zzrq, 'yyyy-MM-dd') || '止' " +
                    "                         when g.zzrq is null then " +
                    "                          to_char (g.qsrq, 'yyyy-MM-dd') || '起' " +
                    "                         else " +
                    "                          to_char (g.qsrq, 'yyyy-MM-dd') || '起' || to_char (g.zzrq, 'yyyy-MM-dd') || '止' " +
                    "                       end syqx,to_char (g.qsrq, 'yyyy-MM-dd') qsrq,to_char (g.zzrq, 'yyyy-MM-dd') zzrq," +
                    "                       to_char(g.zdmj) mj, " +
                    "                       g.qsxz, " +
                    "                       g.zl, " +
                    "                       b.bdcdyh, " +
                    "                       to_char(g.yt) yt,tdsyq.tdzh,g.syqlx,g.zdmj zdzhmj " +
                    "                  from gd_dy ql " +
                    "                 inner join gd_bdc_ql_rel r " +
                    "                    on r.qlid = ql.dyid " +
                    "                 inner join gd_fw f " +
                    "                    on f.fwid = r.bdcid " +
                    "                  left join gd_dyh_rel b " +
                    "                    on b.gdid = f.fwid " +
                    "                 inner join gd_td g " +
                    "                    on g.tdid = b.tdid left join gd_bdc_ql_rel gbqr on gbqr.bdcid = g.tdid left join gd_tdsyq tdsyq on tdsyq.qlid = gbqr.qlid " +
                    " where ( 1 = 2");
            if (CollectionUtils.isNotEmpty(gddy)) {
                for (String qlid : gddy) {
                    sql.append(" or ql.dyid = '" + StringUtils.replace(qlid, "'", "''") + "' ");
                }
            }
            sql.append(" ) ");
            // gdcf ids are matched here through houses and again later through land, so one
            // seizure linked to both kinds can give more than one row.
            sql.append(" union all select ql.cfid qlid," +
                    "                       case " +
                    "                         when g.qsrq is null and g.zzrq is null then " +
                    "                          '' " +
                    "                         when g.qsrq is null then " +
                    "                          to_char (g.zzrq, 'yyyy-MM-dd') || '止' " +
                    "                         when g.zzrq is null then " +
                    "                          to_char (g.qsrq, 'yyyy-MM-dd') || '起' " +
                    "                         else " +
                    "                          to_char (g.qsrq, 'yyyy-MM-dd')|| '起' || to_char (g.zzrq, 'yyyy-MM-dd') || '止' " +
                    "                       end syqx,to_char (g.qsrq, 'yyyy-MM-dd') qsrq,to_char (g.zzrq, 'yyyy-MM-dd') zzrq," +
                    "                       to_char(g.zdmj) mj, " +
                    "                       g.qsxz, " +
                    "                       g.zl, " +
                    "                       b.bdcdyh, " +
                    "                       to_char(g.yt) yt,tdsyq.tdzh,g.syqlx,g.zdmj zdzhmj " +
                    "                  from gd_cf ql " +
                    "                 inner join gd_bdc_ql_rel r " +
                    "                    on r.qlid = ql.cfid " +
                    "                 inner join gd_fw f " +
                    "                    on f.fwid = r.bdcid " +
                    "                  left join gd_dyh_rel b " +
                    "                    on b.gdid = f.fwid " +
                    "                 inner join gd_td g " +
                    "                    on g.tdid = b.tdid left join gd_bdc_ql_rel gbqr on gbqr.bdcid = g.tdid left join gd_tdsyq tdsyq on tdsyq.qlid = gbqr.qlid " +
                    " where ( 1 = 2");
            if (CollectionUtils.isNotEmpty(gdcf)) {
                for (String qlid : gdcf) {
                    sql.append(" or ql.cfid = '" + StringUtils.replace(qlid, "'", "''") + "' ");
                }
            }
            sql.append(" ) ");
            sql.append(" union all select ql.qlid," +
                    "                       case " +
                    "                         when g.qsrq is null and g.zzrq is null then " +
                    "                          '' " +
                    "                         when g.qsrq is null then " +
                    "                          to_char (g.zzrq, 'yyyy-MM-dd') || '止' " +
                    "                         when g.zzrq is null then " +
                    "                          to_char (g.qsrq, 'yyyy-MM-dd') || '起' " +
                    "                         else " +
                    "                          to_char (g.qsrq, 'yyyy-MM-dd') || '起' || to_char (g.zzrq, 'yyyy-MM-dd') || '止' " +
                    "                       end syqx,to_char (g.qsrq, 'yyyy-MM-dd') qsrq,to_char (g.zzrq, 'yyyy-MM-dd') zzrq," +
                    "                       to_char(g.zdmj) mj, " +
                    "                       g.qsxz, " +
                    "                       g.zl, " +
                    "                       b.bdcdyh, " +
                    "                       to_char(g.yt) yt,tdsyq.tdzh,g.syqlx,g.zdmj zdzhmj " +
                    "                  from gd_fwsyq ql " +
                    "                 inner join gd_bdc_ql_rel r " +
                    "                    on r.qlid = ql.qlid " +
                    "                 inner join gd_fw f " +
                    "                    on f.fwid = r.bdcid " +
                    "                  left join gd_dyh_rel b " +
                    "                    on b.gdid = f.fwid " +
                    "                 inner join gd_td g " +
                    "                    on g.tdid = b.tdid left join gd_bdc_ql_rel gbqr on gbqr.bdcid = g.tdid left join gd_tdsyq tdsyq on tdsyq.qlid = gbqr.qlid " +
                    " where ( 1 = 2");
            if (CollectionUtils.isNotEmpty(gdfw)) {
                for (String qlid : gdfw) {
                    sql.append(" or ql.qlid = '" + StringUtils.replace(qlid, "'", "''") + "' ");
                }
            }
            sql.append(" ) ");
            sql.append(" union all select ql.ygid qlid," +
                    "                       case " +
                    "                         when g.qsrq is null and g.zzrq is null then " +
                    "                          '' " +
                    "                         when g.qsrq is null then " +
                    "                          to_char (g.zzrq, 'yyyy-MM-dd') || '止' " +
                    "                         when g.zzrq is null then " +
                    "                          to_char (g.qsrq, 'yyyy-MM-dd') || '起' " +
                    "                         else " +
                    "                          to_char (g.qsrq, 'yyyy-MM-dd') || '起' || to_char (g.zzrq, 'yyyy-MM-dd') || '止' " +
                    "                       end syqx,to_char (g.qsrq, 'yyyy-MM-dd') qsrq,to_char (g.zzrq, 'yyyy-MM-dd') zzrq," +
                    "                       to_char(g.zdmj) mj, " +
                    "                       g.qsxz, " +
                    "                       g.zl, " +
                    "                       b.bdcdyh, " +
                    "                       to_char(g.yt) yt,tdsyq.tdzh,g.syqlx,g.zdmj zdzhmj " +
                    "                  from gd_yg ql " +
                    "                 inner join gd_bdc_ql_rel r " +
                    "                    on r.qlid = ql.ygid " +
                    "                 inner join gd_fw f " +
                    "                    on f.fwid = r.bdcid " +
                    "                  left join gd_dyh_rel b " +
                    "                    on b.gdid = f.fwid " +
                    "                 inner join gd_td g " +
                    "                    on g.tdid = b.tdid left join gd_bdc_ql_rel gbqr on gbqr.bdcid = g.tdid left join gd_tdsyq tdsyq on tdsyq.qlid = gbqr.qlid " +
                    " where (nvl(ql.ygdjzl, '1') in ('1', '2') or nvl(ql.ygdjzl,'1') not like '%抵押%') and ( 1 = 2");
            if (CollectionUtils.isNotEmpty(gdyg)) {
                for (String qlid : gdyg) {
                    sql.append(" or ql.ygid = '" + StringUtils.replace(qlid, "'", "''") + "' ");
                }
            }
            sql.append(" ) ");
        }
        // Land-based gd rows join gd_dyh_rel on either tdid or gdid, so a unit row linked both
        // ways can repeat a parcel before grouping.
        sql.append(" union all select ql.qlid," +
                "                       case " +
                "                         when f.qsrq is null and f.zzrq is null then " +
                "                          '' " +
                "                         when f.qsrq is null then " +
                "                          to_char (f.zzrq, 'yyyy-MM-dd') || '止' " +
                "                         when f.zzrq is null then " +
                "                          to_char (f.qsrq, 'yyyy-MM-dd') || '起' " +
                "                         else " +
                "                          to_char (f.qsrq, 'yyyy-MM-dd') || '起' || to_char (f.zzrq, 'yyyy-MM-dd') || '止' " +
                "                       end syqx,to_char (f.qsrq, 'yyyy-MM-dd') qsrq,to_char (f.zzrq, 'yyyy-MM-dd') zzrq," +
                "                       to_char(f.zdmj) mj, " +
                "                       f.qsxz, " +
                "                       f.zl, " +
                "                       b.bdcdyh, " +
                "                       to_char(f.yt) yt,ql.tdzh,f.syqlx,f.zdmj zdzhmj " +
                "                  from gd_tdsyq ql " +
                "                 inner join gd_bdc_ql_rel r " +
                "                    on r.qlid = ql.qlid " +
                "                 inner join gd_td f " +
                "                    on f.tdid = r.bdcid " +
                "                 left join gd_dyh_rel b " +
                "                    on b.tdid = f.tdid or b.gdid =f.tdid " +
                " where ( 1 = 2");
        if (CollectionUtils.isNotEmpty(gdtd)) {
            for (String qlid : gdtd) {
                sql.append(" or ql.qlid = '" + StringUtils.replace(qlid, "'", "''") + "' ");
            }
        }
        sql.append(" ) ");
        // Land-based seizure and advance-notice branches have no certificate source and return
        // null for tdzh.
        sql.append(" union all select ql.cfid qlid," +
                "                       case " +
                "                         when f.qsrq is null and f.zzrq is null then " +
                "                          '' " +
                "                         when f.qsrq is null then " +
                "                          to_char (f.zzrq, 'yyyy-MM-dd') || '止' " +
                "                         when f.zzrq is null then " +
                "                          to_char (f.qsrq, 'yyyy-MM-dd') || '起' " +
                "                         else " +
                "                          to_char (f.qsrq, 'yyyy-MM-dd') || '起' || to_char (f.zzrq, 'yyyy-MM-dd') || '止' " +
                "                       end syqx,to_char (f.qsrq, 'yyyy-MM-dd') qsrq,to_char (f.zzrq, 'yyyy-MM-dd') zzrq," +
                "                       to_char(f.zdmj) mj, " +
                "                       f.qsxz, " +
                "                       f.zl, " +
                "                       b.bdcdyh, " +
                "                       to_char(f.yt) yt,null tdzh,f.syqlx,f.zdmj zdzhmj " +
                "                  from gd_cf ql " +
                "                 inner join gd_bdc_ql_rel r " +
                "                    on r.qlid = ql.cfid " +
                "                 inner join gd_td f " +
                "                    on f.tdid = r.bdcid " +
                "                 left join gd_dyh_rel b " +
                "                    on b.tdid = f.tdid or b.gdid =f.tdid " +
                " where ( 1 = 2");
        if (CollectionUtils.isNotEmpty(gdcf)) {
            for (String qlid : gdcf) {
                sql.append(" or ql.cfid = '" + StringUtils.replace(qlid, "'", "''") + "' ");
            }
        }
        sql.append(" ) ");
        // The selected column is ygid without an alias; under union all the first branch's name
        // qlid applies anyway, so outer grouping on qlid still sees it.
        sql.append(" union all select ql.ygid," +
                "                       case " +
                "                         when f.qsrq is null and f.zzrq is null then " +
                "                          '' " +
                "                         when f.qsrq is null then " +
                "                          to_char (f.zzrq, 'yyyy-MM-dd') || '止' " +
                "                         when f.zzrq is null then " +
                "                          to_char (f.qsrq, 'yyyy-MM-dd') || '起' " +
                "                         else " +
                "                          to_char (f.qsrq, 'yyyy-MM-dd') || '起' ||" +
                "to_char (f.zzrq, 'yyyy-MM-dd') || '止' " +
                "                       end syqx,to_char (f.qsrq, 'yyyy-MM-dd') qsrq,to_char (f.zzrq, 'yyyy-MM-dd') zzrq," +
                "                       to_char(f.zdmj) mj, " +
                "                       f.qsxz, " +
                "                       f.zl, " +
                "                       b.bdcdyh, " +
                "                       to_char(f.yt) yt,null tdzh,f.syqlx,f.zdmj zdzhmj " +
                "                  from gd_yg ql " +
                "                 inner join gd_bdc_ql_rel r " +
                "                    on r.qlid = ql.ygid " +
                "                 inner join gd_td f " +
                "                    on f.tdid = r.bdcid " +
                "                 left join gd_dyh_rel b " +
                "                    on b.tdid = f.tdid or b.gdid =f.tdid " +
                " where (nvl(ql.ygdjzl, '1') in ('1', '2') or nvl(ql.ygdjzl,'1') not like '%抵押%') and ( 1 = 2");
        if (CollectionUtils.isNotEmpty(gdyg)) {
            for (String qlid : gdyg) {
                sql.append(" or ql.ygid = '" + StringUtils.replace(qlid, "'", "''") + "' ");
            }
        }
        sql.append(" ) ");
        // Closes the derived union and joins the code tables: nvl(xz.mc, zdzhqlxz) and nvl(dl.mc,
        // zdzhyt) show the dictionary name when a code matches and fall back to the raw code
        // otherwise, so an unknown code still appears rather than turning the value null.
        sql.append(")" +
                "                   left join bdc_zd_qlxz xz " +
                "                     on xz.dm = zdzhqlxz " +
                "                   left join djsj_zd_dldm dl " +
                "                     on dl.dm = zdzhyt " +
                "         )  group by qlid,tdsyqx,tdsykssj,tdsyjssj, tdsyqmj, zdzhqlxz, zdzhyt,qdfs,zdzhmj union all select null qlid,null tdsyqx,null tdsykssj,null tdsyjssj, null tdsyqmj,null jzmj, null zdzhqlxz, null zdzhyt,null yt,null zl,null bdcdyh,NULL tdzh,NULL qdfs  from dual order by qlid");
        // The SQL is fully built from literals and escaped ids, yet ps is still passed as named
        // parameters; the statement holds no placeholders, so any binding ps provides is not what
        // selects rows here.
        return queryForList(sql.toString(), ps);
    }
}
