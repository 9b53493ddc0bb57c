package cn.syvatec.estateplat.analysis.dao.impl;
import cn.syvatec.estateplat.analysis.common.dao.BaseDao;
import cn.syvatec.estateplat.analysis.dao.BdcQszmdDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Repository;

@Repository
public class BdcQszmdDaoImpl extends BaseDao implements BdcQszmdDao {

    // Looks up location (zl) and unit number (bdcdyh) for the given right ids, per right type list in ps
    private List<Map<String, Object>> queryBdcdyhZlByQlid(Map<String, Object> ps) {
        StringBuilder sql = new StringBuilder();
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

        sql.append("select qlid," +
                "        zl," +
                "        bdcdyh," +
                "        ly   from (select qlid," +
                "                zl," +
                "                bdcdyh," +
                "                ly           from (select ql.qlid," +
                "                        b.zl," +
                "                        b.bdcdyh," +
                "                        'fdcq' ly                   from bdc_fdcq ql                  inner join bdc_spxx b                     on b.proid = ql.proid                  where  (1 = 2");
        if(CollectionUtils.isNotEmpty(fdcq)){
            for(String qlid : fdcq){
                sql.append(" or ql.qlid = '"+(qlid == null ? null : qlid.replace("'", "''"))+"'");
            }
        }
        sql.append(" )                  union all                 select qlid,                        zl,                        bdcdyh,                        'dyaq' ly \t\t\t\t " +
                "from (                 select ql.qlid,                        b.zl,                        b.bdcdyh                   from bdc_dyaq ql                  inner join bdc_spxx b                     on b.proid = ql.proid                  where  (1 = 2");
        if(CollectionUtils.isNotEmpty(dyaq)){
            for(String qlid : dyaq){
                sql.append(" or ql.qlid = '"+(qlid == null ? null : qlid.replace("'", "''"))+"'");
            }
        }
        sql.append(" ) ) group by qlid,  zl, bdcdyh                union all                 " +
                "select ql.qlid,                        b.zl,                        b.bdcdyh,                        'bdccf' ly                   from bdc_cf ql                  inner join bdc_spxx b                     on b.proid = ql.proid                  where  (1 = 2");
        if(CollectionUtils.isNotEmpty(bdccf)){
            for(String qlid : bdccf){
                sql.append(" or ql.qlid = '"+(qlid == null ? null : qlid.replace("'", "''"))+"'");
            }
        }
        sql.append(" )                  union all                 select qlid,                        zl,                        bdcdyh,                        'fdcqdz' ly \t\t\t\t from (                 select ql.qlid,                        b.zl,                        b.bdcdyh                   from bdc_fdcq_dz ql                  inner join bdc_spxx b                     on b.proid = ql.proid                  where  (1 = 2");
        if(CollectionUtils.isNotEmpty(fdcqdz)){
            for(String qlid : fdcqdz){
                sql.append(" or ql.qlid = '"+(qlid == null ? null : qlid.replace("'", "''"))+"'");
            }
        }
        sql.append(" ) ) group by qlid, zl, bdcdyh                union all                 select ql.qlid,                        b.zl,                        b.bdcdyh,                        'bdcyg' ly                   from bdc_yg ql                  inner join bdc_spxx b                     on b.proid = ql.proid                  where ql.ygdjzl in ('1','2') and (1 = 2");
        if(CollectionUtils.isNotEmpty(bdcyg)){
            for(String qlid : bdcyg){
                sql.append(" or ql.qlid = '"+(qlid == null ? null : qlid.replace("'", "''"))+"'");
            }
        }
        sql.append(" )                  union all                 select ql.qlid,                        b.zl,                        b.bdcdyh,                        'tdsyq' ly                   from bdc_tdsyq ql                  inner join bdc_spxx b                     on b.proid = ql.proid                  where  (1 = 2");
        if(CollectionUtils.isNotEmpty(tdsyq)){
            for(String qlid : tdsyq){
                sql.append(" or ql.qlid = '"+(qlid == null ? null : qlid.replace("'", "''"))+"'");
            }
        }
        sql.append(" )                  union all                 select ql.qlid,                        b.zl,                        b.bdcdyh,                        'hysyq' ly                   from bdc_hysyq ql                  inner join bdc_spxx b                     on b.proid = ql.proid                  where  (1 = 2");
        if(CollectionUtils.isNotEmpty(hysyq)){
            for(String qlid : hysyq){
                sql.append(" or ql.qlid = '"+(qlid == null ? null : qlid.replace("'", "''"))+"'");
            }
        }
        sql.append(" ) union all  SELECT QL.QLID,        B.ZL,        B.BDCDYH,        'lq' LY   FROM BDC_lq QL  " +
                "INNER JOIN BDC_SPXX B     ON B.PROID = QL.PROID  WHERE (1 = 2");
        if(CollectionUtils.isNotEmpty(lq)){
            for(String qlid : lq){
                sql.append(" or ql.qlid = '"+(qlid == null ? null : qlid.replace("'", "''"))+"'");
            }
        }
        sql.append(" )                  union all                 select ql.qlid,                        b.zl,                        b.bdcdyh,                        'jsydzjdsyq' ly                   from bdc_jsydzjdsyq ql                  inner join bdc_spxx b                     on b.proid = ql.proid                  where  (1 = 2");
        if(CollectionUtils.isNotEmpty(jsydzjdsyq)){
            for(String qlid : jsydzjdsyq){
                sql.append(" or ql.qlid = '"+(qlid == null ? null : qlid.replace("'", "''"))+"'");
            }
        }
        sql.append(" )                  union all                 select ql.qlid,                        f.fwzl,                        g.bdcdyh,                        'gddy' ly                   from (select dy.dyid qlid,                                'gddy' ly,                                nvl(dy.isjy, 0) + 1 qszt,                                '' bdcqzh,                                dy.fj,                                dy.djsj                           from gd_dy dy                          where dy.djlx like '%在建%') ql                   left join gd_bdc_ql_rel r                     on r.qlid = ql.qlid                   inner join gd_fw f                     on f.fwid = r.bdcid                   left join gd_dyh_rel g                     on g.gdid = f.fwid                  where  (1 = 2");
        if(CollectionUtils.isNotEmpty(gddy)){
            for(String qlid : gddy){
                sql.append(" or ql.qlid = '"+(qlid == null ? null : qlid.replace("'", "''"))+"'");
            }
        }
        sql.append(" )                  union all                 select ql.qlid,                        f.fwzl,                        g.bdcdyh,                        'gdcf' ly                   from (select cf.cfid qlid,                                'gdcf' ly,                                nvl(cf.isjf, 0) + 1 qszt,                                '' bdcqzh,                                cf.fj,                                cf.djsj                           from gd_cf cf                          where cf.cflx like '%预查封%') ql                   left join gd_bdc_ql_rel r                     on r.qlid = ql.qlid                   inner join gd_fw f                     on f.fwid = r.bdcid                   left join gd_dyh_rel g                     on g.gdid = f.fwid                  where  (1 = 2");
        if(CollectionUtils.isNotEmpty(gdcf)){
            for(String qlid : gdcf){
                sql.append(" or ql.qlid = '"+(qlid == null ? null : qlid.replace("'", "''"))+"'");
            }
        }
        sql.append(" )                  union all                 select ql.qlid,                        f.fwzl,                        g.bdcdyh,                        'gdfw' ly                   from (select syq.qlid,                                'gdfw' ly,                                nvl(syq.iszx, 0) + 1 qszt,                                syq.fczh bdcqzh,                                syq.fj,                                syq.djsj                           from gd_fwsyq syq) ql                   left join gd_bdc_ql_rel r                     on r.qlid = ql.qlid                   inner join gd_fw f                     on f.fwid = r.bdcid                   left join gd_dyh_rel g                     on g.gdid = f.fwid                  where  (1 = 2");
        if(CollectionUtils.isNotEmpty(gdfw)){
            for(String qlid : gdfw){
                sql.append(" or ql.qlid = '"+(qlid == null ? null : qlid.replace("'", "''"))+"'");
            }
        }
        sql.append(" )                  union all                 select ql.qlid,                        f.fwzl,                        g.bdcdyh,                        'gdyg' ly                   from (select yg.ygid qlid,                                'gdyg' ly,                                nvl(yg.iszx, 0) + 1 qszt,                                '' bdcqzh,                                yg.fj,                                yg.djsj                           from gd_yg yg) ql                   left join gd_bdc_ql_rel r                     on r.qlid = ql.qlid                   inner join gd_fw f                     on f.fwid = r.bdcid                   left join gd_dyh_rel g                     on g.gdid = f.fwid                  where  (1 = 2");
        if(CollectionUtils.isNotEmpty(gdyg)){
            for(String qlid : gdyg){
                sql.append(" or ql.qlid = '"+(qlid == null ? null : qlid.replace("'", "''"))+"'");
            }
        }
        sql.append(" )                  union all                 select ql.qlid,                        f.zl,                        g.bdcdyh,                        'gdcf' ly                   from (select cf.cfid qlid,                                'gdcf' ly,                                nvl(cf.isjf, 0) + 1 qszt,                                '' bdcqzh,                                cf.fj,                                cf.djsj                           from gd_cf cf                          where cf.cflx like '%预查封%') ql                   left join gd_bdc_ql_rel r                     on r.qlid = ql.qlid                   inner join gd_td f                     on f.tdid = r.bdcid                   left join gd_dyh_rel g                     on g.gdid = f.tdid                     or g.tdid = f.tdid                  where  (1 = 2");
        if(CollectionUtils.isNotEmpty(gdcf)){
            for(String qlid : gdcf){
                sql.append(" or ql.qlid = '"+(qlid == null ? null : qlid.replace("'", "''"))+"'");
            }
        }
        sql.append(" )                  union all                 select ql.qlid,                        f.zl,                        g.bdcdyh,                        'gdtd' ly                   from (select td.qlid,                                'gdtd' ly,                                nvl(td.iszx, 0) + 1 qszt,                                td.tdzh bdcqzh,                                td.fj,                                td.djsj                           from gd_tdsyq td) ql                   left join gd_bdc_ql_rel r                     on r.qlid = ql.qlid                   inner join gd_td f                     on f.tdid = r.bdcid                   left join gd_dyh_rel g                     on g.gdid = f.tdid                     or g.tdid = f.tdid                  where  (1 = 2");
        if(CollectionUtils.isNotEmpty(gdtd)){
            for(String qlid : gdtd){
                sql.append(" or ql.qlid = '"+(qlid == null ? null : qlid.replace("'", "''"))+"'");
            }
        }
        sql.append(" )                  union all                 select ql.qlid,                        f.zl,                        g.bdcdyh,                        'gdyg' ly                   from (select yg.ygid qlid,                                'gdyg' ly,                                nvl(yg.iszx, 0) + 1 qszt,                                yg.ygdjzmh bdcqzh,                                yg.fj,                                yg.djsj                           from gd_yg yg) ql                   left join gd_bdc_ql_rel r                     on r.qlid = ql.qlid                   inner join gd_td f                     on f.tdid = r.bdcid                   left join gd_dyh_rel g                     on g.gdid = f.tdid                     or g.tdid = f.tdid                  where  (1 = 2");
        if(CollectionUtils.isNotEmpty(gdyg)){
            for(String qlid : gdyg){
                sql.append(" or ql.qlid = '"+(qlid == null ? null : qlid.replace("'", "''"))+"'");
            }
        }
        sql.append(" ) ) )  group by qlid, zl,bdcdyh,ly ");


        return queryForList(sql.toString(),ps);
    }

    @Override
    public List<Map<String, Object>> getBdcFdcqDzFzInfoList(Map<String, Object> ps) {
        StringBuilder sql = new StringBuilder();
        ArrayList<String> fdcqdz = ps.get("fdcqdz") != null ? (ArrayList<String>) ps.get("fdcqdz") : null;
        sql.append(" select bdcdyid," +
                "        qlid," +
                "        fzid," +
                "        xmmc," +
                "        zh," +
                "        fwjg," +
                "        jzmj," +
                "        fzyt," +
                "        zcs from (  select f.bdcdyid," +
                "        f.qlid," +
                "        h.fzid," +
                "        h.xmmc," +
                "        h.zh," +
                "        i.mc fwjg," +
                "        h.jzmj," +
                "        j.mc fzyt," +
                "        to_char(h.zcs) zcs   from bdc_fdcq_dz f  left join bdc_fwfzxx h     on h.qlid = f.qlid   left join bdc_zd_fwjg i     on i.dm = h.fwjg   left join bdc_zd_fwyt j     on j.dm = h.ghyt  where ( f.qszt = 1 and ( 1 = 2");
        if(CollectionUtils.isNotEmpty(fdcqdz)){
            for(String bdcdyid : fdcqdz){
                sql.append(" or f.bdcdyid = '"+(bdcdyid == null ? null : bdcdyid.replace("'", "''"))+"'");
            }
        }
        sql.append("  ) or ( 1 = 2");
        if(CollectionUtils.isNotEmpty(fdcqdz)){
            for(String qlid : fdcqdz){
                sql.append(" or f.qlid = '"+(qlid == null ? null : qlid.replace("'", "''"))+"'");
            }
        }
        sql.append(" ) )  group by f.bdcdyid,        f.qlid,        h.fzid,        h.xmmc,        h.zh,        i.mc,        h.jzmj,        j.mc,        h.zcs  order by bdcdyid,to_number(zh) asc )");
        sql.append(" union all select null bdcdyid, \t\t  null qlid,        null fzid,        null xmmc,        null zh,        null fwjg,        null jzmj,        null fzyt,        null zcs from dual ");
        return queryForList(sql.toString(),ps);
    }
}
