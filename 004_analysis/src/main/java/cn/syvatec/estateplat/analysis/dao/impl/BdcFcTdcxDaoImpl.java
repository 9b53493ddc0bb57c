/*
 * Builds Oracle SQL text for searches over house and land certificate and right records, and runs
 * it through the query helpers inherited from BaseDao. Each method reads optional filter strings
 * from its parameter map and appends a condition only for the non-blank ones. The values go into
 * named placeholders such as :qlr, which carry the same names as the map keys; querybdcxxByQlid
 * alone writes ids into the text as quoted literals. Most queries are a UNION ALL of branches over
 * the bdc_ tables and the gd_ tables, and many tag their rows with an ly label whose values match
 * the list keys that querybdcxxByZsid reads. Where a type key is read, like makes text filters
 * instr substring tests, sure makes them equality tests, and any other value leaves those filters
 * out.
 */
package cn.syvatec.estateplat.analysis.dao.impl;

import cn.syvatec.estateplat.analysis.common.constants.Constants;
import cn.syvatec.estateplat.analysis.common.dao.BaseDao;
import cn.syvatec.estateplat.analysis.common.entity.ResponseEntity;
import cn.syvatec.estateplat.analysis.dao.BdcFcTdcxDao;
import cn.syvatec.estateplat.analysis.utils.CommonUtil;
import cn.syvatec.estateplat.ret.common.core.ex.AppException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.stereotype.Repository;

/**
 * Spring repository bean. Every method builds its SQL in a fresh StringBuilder per call, so
 * concurrent calls share nothing but the logger.
 */
@Repository
public class BdcFcTdcxDaoImpl extends BaseDao implements BdcFcTdcxDao {
    /**
     * Each catch block writes a failure here twice: once as a message at info level and once with
     * its stack trace at error level. getBdcFcList also logs its full SQL here.
     */
    private Logger logger = Logger.getLogger(this.getClass());

    /**
     * 分页查询不动产登记证书(房屋)
     */
    @Override
    public Map<String, Object> queryHSFcxxBypage(int page, int pageSize, Map<String, Object> ps) {
        // Builds a five-branch UNION ALL over bdc_fdcq, bdc_fdcq_dz, GD_FWSYQ, bdc_yg and GD_yg,
        // applying the same filter set to each branch under that branch's aliases. The outer query
        // then groups the rows so that joins to several qlr or relation rows do not repeat a
        // certificate.
        StringBuilder sql = new StringBuilder();
        // A missing key becomes an empty string, so the isNotBlank checks below simply skip that
        // filter.
        String type = ps.get("type") != null ? ps.get("type").toString() : "";
        String qlr = ps.get("qlr") != null ? ps.get("qlr").toString() : "";
        String zs = ps.get("zs") != null ? ps.get("zs").toString() : "";
        String zl = ps.get("zl") != null ? ps.get("zl").toString() : "";
        String qlrzjh = ps.get("qlrzjh") != null ? ps.get("qlrzjh").toString() : "";
        // oldzjh only widens the qlrzjh test with an OR. It is ignored when qlrzjh is blank.
        String oldzjh = ps.get("oldzjh") != null ? ps.get("oldzjh").toString() : "";

        // Only rights with qszt 1 join, and only links that carry a zsid are kept. WHERE 1=1 lets
        // every later condition begin with ' and' whether or not one came before it. Every row is
        // labelled 'FW' by the outer select.
        sql.append("select zsid,bdcqzh,'FW' bdclx,ly from ( " +
                "select t2.zsid,t3.bdcqzh,'fdcq' ly " +
                "from bdc_fdcq t1 " +
                "inner join bdc_xmzs_rel t2 on t1.proid = t2.proid and t1.qszt = 1 " +
                "left join bdc_zs t3 on t3.zsid = t2.zsid " +
                "left join bdc_zs_qlr_rel t4 on t4.zsid = t2.zsid " +
                "left join bdc_qlr t5 on t5.qlrid = t4.qlrid and t5.qlrlx='qlr' " +
                "left join bdc_spxx t7 on t7.proid=t1.proid where 1=1 and t2.zsid is not null");
        // like mode: instr(column, :param) > 0 holds when the parameter occurs anywhere in the
        // column. For example, zs = 'B1' keeps a bdcqzh of 'AB12'.
        if (StringUtils.isNotBlank(type) && type.equals("like")) {
            if (StringUtils.isNotBlank(qlr)) {
                // t5 already joins only qlr rows, but the repeated qlrlx test in WHERE also drops
                // rows where the left join found no qlr row.
                sql.append(" and t5.qlrlx='qlr' and instr(t5.qlrmc, :qlr) > 0");
            }
            if (StringUtils.isNotBlank(zs)) {
                sql.append(" and instr(t3.bdcqzh, :zs) > 0");
            }
            if (StringUtils.isNotBlank(zl)) {
                sql.append(" and instr(t7.zl, :zl) > 0");
            }
            if (StringUtils.isNotBlank(qlrzjh)) {
                // The parenthesis opened here closes after the optional oldzjh test, so the two ID
                // numbers are ORed with each other but ANDed with the other filters. With both
                // set, the clause reads ( instr(t5.qlrzjh, :qlrzjh) > 0 or instr(t5.qlrzjh,
                // :oldzjh) > 0 ).
                sql.append(" and t5.qlrlx='qlr' and ( instr(t5.qlrzjh, :qlrzjh) > 0");
                if (StringUtils.isNotBlank(oldzjh))
                    sql.append(" or instr(t5.qlrzjh, :oldzjh) > 0");
                sql.append(" )");
            }
        } else if (StringUtils.isNotBlank(type) && "sure".equals(type)) {
            if (StringUtils.isNotBlank(qlr)) {
                sql.append(" and t5.qlrlx = 'qlr' and t5.qlrmc = :qlr");
            }
            if (StringUtils.isNotBlank(zs)) {
                sql.append(" and t3.bdcqzh = :zs");
            }
            if (StringUtils.isNotBlank(zl)) {
                sql.append(" and t7.zl = :zl");
            }
            if (StringUtils.isNotBlank(qlrzjh)) {
                sql.append(" and t5.qlrlx='qlr' and ( t5.qlrzjh = :qlrzjh");
                if (StringUtils.isNotBlank(oldzjh))
                    sql.append(" or t5.qlrzjh = :oldzjh");
                sql.append(" )");
            }
        }

        // The bdc_fdcq_dz branch, labelled 'fdcqdz', mirrors the first filter block under aliases
        // t10, t12 and t19. A change to any filter has to be repeated in every branch.
        sql.append(" union all select t9.zsid,t10.bdcqzh,'fdcqdz' ly from bdc_fdcq_dz t8 " +
                "inner join bdc_xmzs_rel t9 on t8.proid = t9.proid and t8.qszt = 1 " +
                "left join bdc_zs t10 on t10.zsid = t9.zsid " +
                "left join bdc_zs_qlr_rel t11 on t11.zsid = t9.zsid " +
                "left join bdc_qlr t12 on t12.qlrid = t11.qlrid and t12.qlrlx='qlr' " +
                "left join bdc_spxx t19 on t19.proid = t8.proid where 1=1 and t9.zsid is not null");
        if (StringUtils.isNotBlank(type) && "like".equals(type)) {
            if (StringUtils.isNotBlank(qlr)) {
                sql.append(" and t12.qlrlx='qlr' and instr(t12.qlrmc,:qlr) > 0");
            }
            if (StringUtils.isNotBlank(zs)) {
                sql.append(" and instr(t10.bdcqzh, :zs) > 0");
            }
            if (StringUtils.isNotBlank(zl)) {
                sql.append(" and instr(t19.zl, :zl) > 0");
            }
            if (StringUtils.isNotBlank(qlrzjh)) {
                sql.append(" and t12.qlrlx='qlr' and ( instr(t12.qlrzjh, :qlrzjh) > 0");
                if (StringUtils.isNotBlank(oldzjh))
                    sql.append(" or instr(t12.qlrzjh, :oldzjh) > 0");
                sql.append(" )");
            }
        } else if (StringUtils.isNotBlank(type) && "sure".equals(type)) {
            if (StringUtils.isNotBlank(qlr)) {
                sql.append(" and t12.qlrlx = 'qlr' and t12.qlrmc = :qlr");
            }
            if (StringUtils.isNotBlank(zs)) {
                sql.append(" and t10.bdcqzh = :zs");
            }
            if (StringUtils.isNotBlank(zl)) {
                sql.append(" and t19.zl = :zl");
            }
            if (StringUtils.isNotBlank(qlrzjh)) {
                sql.append(" and t12.qlrlx='qlr' and ( t12.qlrzjh = :qlrzjh");
                if (StringUtils.isNotBlank(oldzjh))
                    sql.append(" or t12.qlrzjh = :oldzjh");
                sql.append(" )");
            }
        }

        // The GD_FWSYQ branch keeps rights whose iszx is 0 or NULL. It uses the certificate number
        // fczh as both zsid and bdcqzh, so these rows are keyed by number rather than by an id,
        // and they carry the label 'gdfw'.
        sql.append(" union all select t17.fczh zsid,t17.fczh bdcqzh,'gdfw' ly from gd_fw t15 inner join gd_bdc_ql_rel t16 on t15.fwid = t16.bdcid " +
                "inner join GD_FWSYQ t17 on t16.qlid = t17.qlid and (t17.iszx = 0 or t17.iszx is null) " +
                "left join gd_qlr t18 on t18.qlid = t17.qlid and t18.qlrlx='qlr' where 1=1 and t17.fczh is not null");

        if (StringUtils.isNotBlank(type) && "like".equals(type)) {
            if (StringUtils.isNotBlank(qlr)) {
                sql.append(" and t18.qlrlx='qlr' and instr(t18.qlr, :qlr)>0");
            }
            if (StringUtils.isNotBlank(zs)) {
                // Spaces are removed from the stored fczh but not from the input. A stored 'AB 12'
                // matches zs 'AB12' or 'B1', while zs 'AB 12' finds nothing.
                sql.append(" and instr(replace(t17.fczh,' ',''), :zs)>0");
            }
            if (StringUtils.isNotBlank(zl)) {
                sql.append(" and instr(t15.fwzl,:zl)>0");
            }
            if (StringUtils.isNotBlank(qlrzjh)) {
                sql.append(" and t18.qlrlx='qlr' and ( instr(t18.qlrzjh, :qlrzjh) > 0");
                if (StringUtils.isNotBlank(oldzjh))
                    sql.append(" or instr(t18.qlrzjh, :oldzjh) > 0");
                sql.append(" )");
            }
        } else if (StringUtils.isNotBlank(type) && "sure".equals(type)) {
            if (StringUtils.isNotBlank(qlr)) {
                sql.append(" and t18.qlrlx='qlr' and t18.qlr = :qlr");
            }
            // Tests the raw map value again rather than zs. The outcome is the same, since zs was
            // derived from that value the same way.
            if (StringUtils.isNotBlank(ps.get("zs") != null ? ps.get("zs").toString() : "")) {
                sql.append(" and replace(t17.fczh,' ','') = :zs");
            }
            if (StringUtils.isNotBlank(zl)) {
                sql.append(" and t15.fwzl = :zl");
            }
            if (StringUtils.isNotBlank(qlrzjh)) {
                sql.append(" and t18.qlrlx='qlr' and ( t18.qlrzjh = :qlrzjh");
                if (StringUtils.isNotBlank(oldzjh))
                    sql.append(" or t18.qlrzjh = :oldzjh");
                sql.append(" )");
            }
        }

        // The bdc_yg branch keeps qszt 1 rows whose ygdjzl is one of the listed codes. It reuses
        // the label 'fdcq', so ly alone cannot tell these rows apart from bdc_fdcq rows.
        sql.append(" union all  select t2.zsid,t3.bdcqzh,'fdcq' ly " +
                "from bdc_yg t1 " +
                "inner join bdc_xmzs_rel t2 on t1.proid = t2.proid and t1.qszt = 1 " +
                "left join bdc_zs t3 on t3.zsid = t2.zsid " +
                "left join bdc_zs_qlr_rel t4 on t4.zsid = t2.zsid " +
                "left join bdc_qlr t5 on t5.qlrid = t4.qlrid and t5.qlrlx='qlr' " +
                "left join bdc_spxx t7 on t7.proid=t1.proid where t1.ygdjzl in ('1','2','3','4') and t2.zsid is not null");

        if (StringUtils.isNotBlank(type) && "like".equals(type)) {
            if (StringUtils.isNotBlank(qlr)) {
                sql.append(" and t5.qlrlx='qlr' and instr(t5.qlrmc, :qlr) > 0");
            }
            if (StringUtils.isNotBlank(zs)) {
                sql.append(" and instr(t3.bdcqzh, :zs) > 0");
            }
            if (StringUtils.isNotBlank(zl)) {
                sql.append(" and instr(t7.zl, :zl) > 0");
            }
            if (StringUtils.isNotBlank(qlrzjh)) {
                sql.append(" and t5.qlrlx='qlr' and ( instr(t5.qlrzjh, :qlrzjh) > 0");
                if (StringUtils.isNotBlank(oldzjh))
                    sql.append(" or instr(t5.qlrzjh, :oldzjh) > 0");
                sql.append(" )");
            }
        } else if (StringUtils.isNotBlank(type) && "sure".equals(type)) {
            if (StringUtils.isNotBlank(qlr)) {
                sql.append(" and t5.qlrlx = 'qlr' and t5.qlrmc = :qlr");
            }
            if (StringUtils.isNotBlank(zs)) {
                sql.append(" and t3.bdcqzh = :zs");
            }
            if (StringUtils.isNotBlank(zl)) {
                sql.append(" and t7.zl = :zl");
            }
            if (StringUtils.isNotBlank(qlrzjh)) {
                sql.append(" and t5.qlrlx='qlr' and ( t5.qlrzjh = :qlrzjh");
                if (StringUtils.isNotBlank(oldzjh))
                    sql.append(" or t5.qlrzjh = :oldzjh");
                sql.append(" )");
            }
        }
        // The GD_yg branch is labelled 'gdfw' like GD_FWSYQ rows, but its zsid is ygid and its
        // bdcqzh is ygdjzmh. Its fixed t18.qlrlx = 'qlr' test drops rights without a gd_qlr row,
        // which the GD_FWSYQ branch keeps when no qlr filter is set.
        sql.append(" union all select t17.ygid zsid, t17.ygdjzmh bdcqzh, 'gdfw' ly  " +
                "from gd_fw t15 " +
                "inner join gd_bdc_ql_rel t16    on t15.fwid = t16.bdcid " +
                "inner join GD_yg t17    on t16.qlid = t17.ygid   and (t17.iszx = 0 or t17.iszx is null)  " +
                "left join gd_qlr t18    on t18.qlid = t17.ygid   and t18.qlrlx = 'qlr' where 1 = 1 and nvl(t17.iszx,0) = 0    and t17.ygdjzmh is not null   and t18.qlrlx = 'qlr'");
        if (StringUtils.isNotBlank(type) && "like".equals(type)) {
            if (StringUtils.isNotBlank(qlr)) {
                sql.append(" and t18.qlrlx='qlr' and instr(t18.qlr, :qlr)>0");
            }
            if (StringUtils.isNotBlank(zs)) {
                sql.append(" and instr(replace(t17.ygdjzmh,' ',''), :zs)>0");
            }
            if (StringUtils.isNotBlank(zl)) {
                sql.append(" and instr(t15.fwzl,:zl)>0");
            }
            if (StringUtils.isNotBlank(qlrzjh)) {
                sql.append(" and t18.qlrlx='qlr' and ( instr(t18.qlrzjh, :qlrzjh) > 0");
                if (StringUtils.isNotBlank(oldzjh))
                    sql.append(" or instr(t18.qlrzjh, :oldzjh) > 0");
                sql.append(" )");
            }
        } else if (StringUtils.isNotBlank(type) && "sure".equals(type)) {
            if (StringUtils.isNotBlank(qlr)) {
                sql.append(" and t18.qlrlx='qlr' and t18.qlr = :qlr");
            }
            if (StringUtils.isNotBlank(ps.get("zs") != null ? ps.get("zs").toString() : "")) {
                sql.append(" and replace(t17.ygdjzmh,' ','') = :zs");
            }
            if (StringUtils.isNotBlank(zl)) {
                sql.append(" and t15.fwzl = :zl");
            }
            if (StringUtils.isNotBlank(qlrzjh)) {
                sql.append(" and t18.qlrlx='qlr' and ( t18.qlrzjh = :qlrzjh");
                if (StringUtils.isNotBlank(oldzjh))
                    sql.append(" or t18.qlrzjh = :oldzjh");
                sql.append(" )");
            }
        }


        // Closes the derived table and groups on zsid, bdcqzh and ly, which collapses the copies a
        // certificate gets from several qlr rows. count(zsid) >= 1 holds for every group whose
        // zsid is not null.
        sql.append(") group by zsid,bdcqzh,ly having count(zsid)>=1");

        // Any exception from the query is logged and rethrown wrapped in AppException, so callers
        // receive that type instead of the original.
        try {
            Map<String, Object> result = queryForListBypage(sql.toString(), ps);
            return result;
        } catch (Exception e) {
            logger.info(e);
            logger.error("msg", e);
            throw new AppException(e);
        }

    }

    /**
     * 并集查询不动产登记证书(房屋)(分页显示)
     */
    @Override
    public Map<String, Object> queryFcxxBypage(int page, int pageSize, Map<String, Object> ps) {

        // Runs the SQL from combineQsdjFccxSql through queryForListBypage. queryFcxxList runs the
        // same text without paging. Failures are logged and wrapped in AppException.
        try {
            Map<String, Object> result = queryForListBypage(combineQsdjFccxSql(ps), ps);
            return result;
        } catch (Exception e) {
            logger.info(e);
            logger.error("msg", e);
            throw new AppException(e);
        }

    }

    /**
     * 并集查询不动产登记证书(房屋)(不分页显示)
     */
    @Override
    public List<Map<String, Object>> queryFcxxList(Map<String, Object> ps) {
        // Same SQL as the paged variant, but any exception from queryForList propagates unwrapped.
        return queryForList(combineQsdjFccxSql(ps), ps);
    }

    /**
     * 拼接查询房屋证书SQL
     */
    private String combineQsdjFccxSql(Map<String, Object> ps) {
        // Builds three UNION ALL branches, over bdc_fdcq, bdc_fdcq_dz and gd_fwsyq, inside an
        // unaliased derived table. That table yields bdcdyid, bdcqzh, ly, qlid, proid, unid, zsid,
        // qszt, djsj and sqlx. The outer SELECT DISTINCT keeps all of them except bdcqzh, adds
        // bdclx 'FW', and replaces the sqlx code with the bdc_zd_sqlx name sq.mc, which is null
        // when the code has no dictionary row.
        StringBuilder sql = new StringBuilder();
        String type = CommonUtil.ternaryOperator(ps.get("type"));
        String qlr = CommonUtil.ternaryOperator(ps.get("qlr"));
        String zs = CommonUtil.ternaryOperator(ps.get("zs"));
        String zl = CommonUtil.ternaryOperator(ps.get("zl"));
        String qlrzjh = CommonUtil.ternaryOperator(ps.get("qlrzjh"));
        String oldzjh = CommonUtil.ternaryOperator(ps.get("oldzjh"));
        String dwdm = CommonUtil.ternaryOperator(ps.get("dwdm"));
        // A non-blank wiid overrides the other filters. The bdc_ branches then test only xm.wiid
        // and skip the qlr subquery, and the gd_ branch is switched off.
        String wiid = CommonUtil.ternaryOperator(ps.get("wiid"));
        // dyzmh is matched against bdcqzh values reached through bdc_dyaq rows on the same bdcdyid
        // in the bdc_ branches, and through gd_dy in the gd_ branch.
        String dyzmh = CommonUtil.ternaryOperator(ps.get("dyzmh"));

        // w yields one row per proid and zsid pair, with bdcqzh combined by strcat. Joining w on
        // proid gives each right with qszt 1 one row per linked certificate; unid repeats zsid,
        // and djsj is formatted as a yyyy-mm-dd string.
        sql.append("select distinct bdcdyid, 'FW' bdclx,ly,qlid,proid,unid,zsid,qszt,djsj,sq.mc sqlx from ( " +
                "select t1.bdcdyid,w.bdcqzh, 'fdcq' ly, t1.qlid,t1.proid,w.zsid unid,w.zsid,t1.qszt,to_char(t1.djsj,'yyyy-mm-dd') djsj,xm.sqlx from bdc_fdcq t1 " +
                "inner join (select strcat(bdcqzh) bdcqzh,r.proid,z.zsid from bdc_zs z inner join bdc_xmzs_rel r on z.zsid=r.zsid group by r.proid,z.zsid) w on t1.proid=w.proid and t1.qszt=1 " +
                "inner join bdc_xm xm on xm.proid = t1.proid "
        );
        // The qlr subquery t5 is joined only for a name or ID-number filter and only when wiid is
        // blank. It is an inner join, so rights without a matching qlr row drop out, and grouping
        // by proid gives one row per project however many qlr rows match.
        if ((StringUtils.isNotBlank(qlr) || StringUtils.isNotBlank(qlrzjh)) && StringUtils.isBlank(wiid)) {
            sql.append(" inner join (select strcat(q.qlrmc) qlr,q.proid,strcat(q.qlrzjh) qlrzjh from bdc_qlr q ");

            // For area code 320412, bdc_jtcy rows of each qlr are left-joined as well, so a match
            // can come from a bdc_jtcy row instead of the qlr row itself.
            if (StringUtils.equalsIgnoreCase(Constants.PROPERTIES_AREAR_CODE, "320412")) {
                sql.append(" LEFT JOIN bdc_jtcy bj ON bj.qlrid = q.qlrid ");
            }

            sql.append(" where q.qlrlx='qlr' ");

            if (StringUtils.isNotBlank(type) && "like".equals(type)) {
                if (StringUtils.equalsIgnoreCase(Constants.PROPERTIES_AREAR_CODE, "320412")) {
                    // Opens a two-part OR for 320412. The matching ' )) ' is appended under the
                    // same area test, so the two must change together to keep the parentheses
                    // balanced. With like and only qlr set, the clause reads and (( 1 = 1 and
                    // instr(q.qlrmc, :qlr) > 0 ) or ( 1 = 1 and instr(bj.jtcymc, :qlr) > 0 )).
                    sql.append(" and (( 1 = 1 ");
                }
                if (StringUtils.isNotBlank(qlr)) {
                    sql.append(" and instr(q.qlrmc, :qlr) > 0");
                }
                if (StringUtils.isNotBlank(qlrzjh)) {
                    // Opens the ID-number group. The optional oldzjh test is ORed inside it, and
                    // the group closes right after, whatever the area code.
                    sql.append(" and (instr(q.qlrzjh, :qlrzjh) > 0") ;                 if (StringUtils.isNotBlank(oldzjh)) {
                        sql.append(" or instr(q.qlrzjh,:oldzjh)>0") ;
                    }
                    sql.append(" )");
                }


                if (StringUtils.equalsIgnoreCase(Constants.PROPERTIES_AREAR_CODE, "320412")) {
                    // Second half of the OR: the same name and ID-number tests against the
                    // bdc_jtcy columns jtcymc and zjh.
                    sql.append(" ) or ( 1 = 1 ");
                    if (StringUtils.isNotBlank(qlr)) {
                        sql.append(" and instr(bj.jtcymc, :qlr) > 0");
                    }

                    if (StringUtils.isNotBlank(qlrzjh)) {
                        sql.append(" and (instr(bj.zjh, :qlrzjh) > 0");
                        if (StringUtils.isNotBlank(oldzjh)) {
                            sql.append(" or instr(bj.zjh,:oldzjh)>0");
                        }
                        sql.append(" )");
                    }
                    sql.append(" )) ");
                }


            } else if (StringUtils.isNotBlank(type) && "sure".equals(type)) {
                // sure mode builds the same two-part structure with equality tests in place of
                // instr.
                if (StringUtils.equalsIgnoreCase(Constants.PROPERTIES_AREAR_CODE, "320412")) {
                    sql.append(" and (( 1 = 1 ");
                }

                if (StringUtils.isNotBlank(qlr)) {
                    sql.append(" and q.qlrmc = :qlr");
                }
                if (StringUtils.isNotBlank(qlrzjh)) {
                    sql.append(" and ( q.qlrzjh = :qlrzjh");
                    if (StringUtils.isNotBlank(oldzjh))
                        sql.append(" or q.qlrzjh = :oldzjh");
                    sql.append(" )");
                }

                if (StringUtils.equalsIgnoreCase(Constants.PROPERTIES_AREAR_CODE, "320412")) {
                    sql.append(" ) or  ( 1= 1");

                    if (StringUtils.isNotBlank(qlr)) {
                        sql.append(" and bj.jtcymc=:qlr");
                    }
                    if (StringUtils.isNotBlank(qlrzjh)) {
                        sql.append(" and ( bj.zjh = :qlrzjh ");
                        if (StringUtils.isNotBlank(oldzjh))
                            sql.append(" or bj.zjh=:oldzjh ");
                        sql.append(" )");

                    }
                    sql.append(" )) ");
                }
            }

            // Closes the subquery. If type is neither like nor sure it still joins, keeping only
            // rights that have at least one qlr row.
            sql.append(" group by q.proid) t5  on t1.proid=t5.proid");
        }
        // bdc_spxx is joined only when zl or dwdm needs it, and the bdc_dyaq joins only for dyzmh.
        // Those left joins can repeat a right once per bdc_dyaq row; the outer DISTINCT removes
        // identical repeats.
        if (StringUtils.isNotBlank(zl) || StringUtils.isNotBlank(dwdm))
            sql.append(" left join bdc_spxx t7 on t7.proid = t1.proid");
        if (StringUtils.isNotBlank(dyzmh))
            sql.append(" left join bdc_dyaq dy on dy.bdcdyid=t1.bdcdyid    left join bdc_xmzs_rel rel on rel.proid=dy.proid    left join bdc_zs zs on zs.zsid=rel.zsid");
        sql.append(" where 1=1 ");
        // With wiid set, only xm.wiid is tested here. dwdm, zs, zl and dyzmh are all ignored.
        if (StringUtils.isNotBlank(wiid)) {
            sql.append(" and xm.wiid =:wiid ");
        } else {
            if (StringUtils.isNotBlank(dwdm)) {
                // Prefix match: with dwdm 'AB', a bdcdyh of 'AB12' is kept and one of 'XAB1' is
                // not.
                sql.append(" and  t7.bdcdyh like :dwdm||'%' ");
            }
            // Only certificate-number, dyzmh and location filters depend on type here, because the
            // qlr filters were already applied inside t5.
            if (StringUtils.isNotBlank(type) && "like".equals(type)) {
                if (StringUtils.isNotBlank(dyzmh)) {
                    sql.append(" and instr(zs.bdcqzh, :dyzmh) > 0");
                }

                if (StringUtils.isNotBlank(zs)) {
                    sql.append(" and instr(w.bdcqzh, :zs) > 0");
                }
                if (StringUtils.isNotBlank(zl)) {
                    sql.append(" and instr(t7.zl, :zl) > 0");
                }
            } else if (StringUtils.isNotBlank(type) && "sure".equals(type)) {
                if (StringUtils.isNotBlank(dyzmh)) {
                    sql.append(" and zs.bdcqzh=:dyzmh");
                }
                if (StringUtils.isNotBlank(zs)) {
                    sql.append(" and w.bdcqzh = :zs");
                }
                if (StringUtils.isNotBlank(zl)) {
                    sql.append(" and t7.zl = :zl");
                }
            }
        }

        // The bdc_fdcq_dz branch, labelled 'fdcqdz', repeats the first branch block for block. Its
        // column list must stay in the same order, because UNION ALL pairs columns by position.
        sql.append(" union all select t1.bdcdyid, w.bdcqzh, 'fdcqdz' ly, t1.qlid,t1.proid,w.zsid unid,w.zsid,t1.qszt,to_char(t1.djsj,'yyyy-mm-dd') djsj,xm.sqlx from bdc_fdcq_dz t1" +
                " inner join (select strcat(bdcqzh) bdcqzh,r.proid,z.zsid from bdc_zs z inner join bdc_xmzs_rel r on z.zsid=r.zsid group by r.proid,z.zsid) w on t1.proid=w.proid and t1.qszt=1 inner join bdc_xm xm on xm.proid = t1.proid");
        if ((StringUtils.isNotBlank(qlr) || StringUtils.isNotBlank(qlrzjh)) && StringUtils.isBlank(wiid)) {
            sql.append(" inner join (select strcat(q.qlrmc) qlr,q.proid,strcat(q.qlrzjh) qlrzjh from bdc_qlr q ");
            if (StringUtils.equalsIgnoreCase(Constants.PROPERTIES_AREAR_CODE, "320412")) {
                sql.append(" LEFT JOIN bdc_jtcy bj ON bj.qlrid = q.qlrid ");
            }
            sql.append(" where q.qlrlx='qlr' ");
            if (StringUtils.isNotBlank(type) && "like".equals(type)) {
                if (StringUtils.equalsIgnoreCase(Constants.PROPERTIES_AREAR_CODE, "320412")) {
                    sql.append(" and (( 1 = 1 ");
                }
                if (StringUtils.isNotBlank(qlr)) {
                    sql.append(" and instr(q.qlrmc, :qlr) > 0");
                }
                if (StringUtils.isNotBlank(qlrzjh)) {
                    sql.append(" and (instr(q.qlrzjh, :qlrzjh) > 0") ;                 if (StringUtils.isNotBlank(oldzjh)) {
                        sql.append(" or instr(q.qlrzjh,:oldzjh)>0") ;
                    }
                    sql.append(" )");
                }

                if (StringUtils.equalsIgnoreCase(Constants.PROPERTIES_AREAR_CODE, "320412")) {
                    sql.append(" ) or  ( 1= 1");
                    if (StringUtils.isNotBlank(qlr)) {
                        sql.append(" and instr(bj.jtcymc, :qlr) > 0");
                    }

                    if (StringUtils.isNotBlank(qlrzjh)) {
                        sql.append(" and (instr(bj.zjh, :qlrzjh) > 0");
                        if (StringUtils.isNotBlank(oldzjh)) {
                            sql.append(" or instr(bj.zjh,:oldzjh)>0") ;
                        }
                        sql.append(" )");
                    }
                    sql.append(" )) ");
                }


            } else if (StringUtils.isNotBlank(type) && "sure".equals(type)) {
                if (StringUtils.equalsIgnoreCase(Constants.PROPERTIES_AREAR_CODE, "320412")) {
                    sql.append(" and (( 1 = 1 ");
                }

                if (StringUtils.isNotBlank(qlr)) {
                    sql.append(" and q.qlrmc = :qlr");
                }
                if (StringUtils.isNotBlank(qlrzjh)) {
                    sql.append(" and ( q.qlrzjh = :qlrzjh");
                    if (StringUtils.isNotBlank(oldzjh))
                        sql.append(" or q.qlrzjh = :oldzjh");
                    sql.append(" )");
                }

                if (StringUtils.equalsIgnoreCase(Constants.PROPERTIES_AREAR_CODE, "320412")) {
                    sql.append(" ) or  ( 1= 1");

                    if (StringUtils.isNotBlank(qlr)) {
                        sql.append(" and bj.jtcymc=:qlr");
                    }
                    if (StringUtils.isNotBlank(qlrzjh)) {
                        sql.append(" and ( bj.zjh = :qlrzjh ");
                        if (StringUtils.isNotBlank(oldzjh))
                            sql.append(" or bj.zjh=:oldzjh ");
                        sql.append(" )");

                    }
                    sql.append(" )) ");
                }
            }
            sql.append(" group by q.proid) t5  on t1.proid=t5.proid");
        }

        if (StringUtils.isNotBlank(zl) || StringUtils.isNotBlank(dwdm))
            sql.append(" left join bdc_spxx t7 on t7.proid = t1.proid");
        if (StringUtils.isNotBlank(dyzmh))
            sql.append(" left join bdc_dyaq dy on dy.bdcdyid=t1.bdcdyid    left join bdc_xmzs_rel rel on rel.proid=dy.proid    left join bdc_zs zs on zs.zsid=rel.zsid");
        sql.append(" where 1=1 ");
        if (StringUtils.isNotBlank(wiid)) {
            sql.append(" and xm.wiid =:wiid ");
        } else {
            if (StringUtils.isNotBlank(dwdm)) {
                sql.append(" and  t7.bdcdyh like :dwdm||'%' ");
            }
            if (StringUtils.isNotBlank(type) && "like".equals(type)) {

                if (StringUtils.isNotBlank(dyzmh)) {
                    sql.append(" and instr(zs.bdcqzh, :dyzmh) > 0");
                }
                if (StringUtils.isNotBlank(zs)) {
                    sql.append(" and instr(w.bdcqzh, :zs) > 0");
                }
                if (StringUtils.isNotBlank(zl)) {
                    sql.append(" and instr(t7.zl, :zl) > 0");
                }
            } else if (StringUtils.isNotBlank(type) && "sure".equals(type)) {
                if (StringUtils.isNotBlank(dyzmh)) {
                    sql.append(" and zs.bdcqzh= :dyzmh");
                }
                if (StringUtils.isNotBlank(zs)) {
                    sql.append(" and w.bdcqzh = :zs");
                }
                if (StringUtils.isNotBlank(zl)) {
                    sql.append(" and t7.zl = :zl");
                }
            }
        }

        // The gd_ branch has two forms chosen by area code. For 320612 it groups by right, so each
        // gd_fwsyq right is one row with qlid, unid and zsid all equal to t15.qlid. Both forms
        // give an empty bdcdyid and a NULL sqlx, and qszt is always 1 because the join keeps only
        // nvl(iszx,0) = 0.
        if(Constants.PROPERTIES_AREAR_CODE.equals("320612")){
            sql.append(" union all select '' bdcdyid, t15.fczh bdcqzh, 'gdfw' ly, t15.qlid,t15.proid,t15.qlid unid,t15.qlid zsid,nvl(t15.iszx,0)+1 qszt,to_char(t15.djsj,'yyyy-mm-dd') djsj,NULL sqlx " +
                    " from gd_fw t17 " +
                    " inner join gd_bdc_ql_rel r\ton t17.fwid=r.bdcid " +
                    " inner join gd_fwsyq t15 " +
                    " on r.qlid=t15.qlid " +
                    " and nvl(t15.iszx, 0) = 0");
            // gd_qlr is joined only for qlr filters. Each gd_qlr row adds a row, and the tests
            // below then drop rights with no matching gd_qlr row.
            if (StringUtils.isNotBlank(qlr) || StringUtils.isNotBlank(qlrzjh)) {
                sql.append(" left join gd_qlr t18 on t18.qlid = t15.qlid and t18.qlrlx = 'qlr' ");
            }
            if (StringUtils.isNotBlank(dwdm)) {
                sql.append(" left join gd_xm t19 on t19.proid = t15.proid ");
            }
            if (StringUtils.isNotBlank(dyzmh)) {
                // gd_dy is joined with a plain inner join, so when dyzmh is set, only houses with
                // a linked gd_dy right remain.
                sql.append(" left join gd_bdc_ql_rel rel on rel.bdcid=t17.fwid    join gd_dy d on d.dyid=rel.qlid");
            }
            sql.append(" where 1=1 ");
            // The gd_ branch has no wiid test. 1=2 makes it return nothing when wiid is set, while
            // the bdc_ branches keep only rows with that xm.wiid.
            if (StringUtils.isNotBlank(wiid))
                sql.append(" and 1=2 ");
            if (StringUtils.isNotBlank(dwdm)) {
                // Prefix match on gd_xm.dwdm, the counterpart of the bdcdyh prefix test in the
                // bdc_ branches.
                sql.append(" and  t19.dwdm like :dwdm||'%' ");
            }
            if (StringUtils.isNotBlank(type) && "like".equals(type)) {
                if (StringUtils.isNotBlank(dyzmh)) {
                    sql.append(" and instr(d.dydjzmh, :dyzmh) > 0");
                }
                if (StringUtils.isNotBlank(qlr)) {
                    sql.append(" and instr(t18.qlr, :qlr) > 0");
                }
                if (StringUtils.isNotBlank(zs)) {
                    sql.append(" and instr(replace(t15.fczh,' ',''), :zs)>0");
                }
                if (StringUtils.isNotBlank(zl)) {
                    sql.append(" and instr(t17.fwzl,:zl)>0");
                }
                if (StringUtils.isNotBlank(qlrzjh)) {
                    sql.append(" and ( instr(t18.qlrzjh, :qlrzjh) > 0");
                    if (StringUtils.isNotBlank(oldzjh))
                        sql.append(" or instr(t18.qlrzjh, :oldzjh) > 0");
                    sql.append(" )");
                }
            } else if (StringUtils.isNotBlank(type) && "sure".equals(type)) {
                if (StringUtils.isNotBlank(dyzmh)) {
                    sql.append(" and d.dydjzmh= :dyzmh");
                }
                if (StringUtils.isNotBlank(qlr)) {
                    sql.append(" and  t18.qlr = :qlr");
                }
                if (StringUtils.isNotBlank(ps.get("zs") != null ? ps.get("zs").toString() : "")) {
                    sql.append(" and replace(t15.fczh,' ','') = :zs");
                }
                if (StringUtils.isNotBlank(zl)) {
                    sql.append(" and t17.fwzl = :zl");
                }
                if (StringUtils.isNotBlank(qlrzjh)) {
                    sql.append(" and ( t18.qlrzjh = :qlrzjh");
                    if (StringUtils.isNotBlank(oldzjh))
                        sql.append(" or t18.qlrzjh = :oldzjh");
                    sql.append(" )");
                }
            }
            // Grouping collapses the rows that several houses or gd_qlr rows produce for one right
            // into a single row per qlid.
            sql.append(" group by t15.qlid,t15.fczh,t15.proid,nvl(t15.iszx,0),to_char(t15.djsj,'yyyy-mm-dd')");
        }else {
            // Outside 320612, there is no grouping and one row per house and right: qlid takes
            // fwid, unid is t15.qlid||t17.fwid, and zsid stays t15.qlid. A right over two houses
            // therefore yields two rows with distinct unid values.
            sql.append(" union all select '' bdcdyid, t15.fczh bdcqzh, 'gdfw' ly, fwid qlid,t15.proid,t15.qlid||t17.fwid unid,t15.qlid zsid,nvl(t15.iszx,0)+1 qszt,to_char(t15.djsj,'yyyy-mm-dd') djsj,NULL sqlx " +
                    " from gd_fw t17 " +
                    " inner join gd_bdc_ql_rel r\ton t17.fwid=r.bdcid " +
                    " inner join gd_fwsyq t15 " +
                    " on r.qlid=t15.qlid " +
                    " and nvl(t15.iszx, 0) = 0");
            if (StringUtils.isNotBlank(qlr) || StringUtils.isNotBlank(qlrzjh)) {
                sql.append(" left join gd_qlr t18 on t18.qlid = t15.qlid and t18.qlrlx = 'qlr' ");
            }
            if (StringUtils.isNotBlank(dwdm)) {
                sql.append(" left join gd_xm t19 on t19.proid = t15.proid ");
            }
            if (StringUtils.isNotBlank(dyzmh)) {
                sql.append(" left join gd_bdc_ql_rel rel on rel.bdcid=t17.fwid    join gd_dy d on d.dyid=rel.qlid");
            }
            sql.append(" where 1=1 ");
            if (StringUtils.isNotBlank(wiid))
                sql.append(" and 1=2 ");
            if (StringUtils.isNotBlank(dwdm)) {
                sql.append(" and  t19.dwdm like :dwdm||'%' ");
            }
            if (StringUtils.isNotBlank(type) && "like".equals(type)) {
                if (StringUtils.isNotBlank(dyzmh)) {
                    sql.append(" and instr(d.dydjzmh, :dyzmh) > 0");
                }
                if (StringUtils.isNotBlank(qlr)) {
                    sql.append(" and instr(t18.qlr, :qlr) > 0");
                }
                if (StringUtils.isNotBlank(zs)) {
                    sql.append(" and instr(replace(t15.fczh,' ',''), :zs)>0");
                }
                if (StringUtils.isNotBlank(zl)) {
                    sql.append(" and instr(t17.fwzl,:zl)>0");
                }
                if (StringUtils.isNotBlank(qlrzjh)) {
                    sql.append(" and ( instr(t18.qlrzjh, :qlrzjh) > 0");
                    if (StringUtils.isNotBlank(oldzjh))
                        sql.append(" or instr(t18.qlrzjh, :oldzjh) > 0");
                    sql.append(" )");
                }
            } else if (StringUtils.isNotBlank(type) && "sure".equals(type)) {
                if (StringUtils.isNotBlank(dyzmh)) {
                    sql.append(" and d.dydjzmh= :dyzmh");
                }
                if (StringUtils.isNotBlank(qlr)) {
                    sql.append(" and  t18.qlr = :qlr");
                }
                if (StringUtils.isNotBlank(ps.get("zs") != null ? ps.get("zs").toString() : "")) {
                    sql.append(" and replace(t15.fczh,' ','') = :zs");
                }
                if (StringUtils.isNotBlank(zl)) {
                    sql.append(" and t17.fwzl = :zl");
                }
                if (StringUtils.isNotBlank(qlrzjh)) {
                    sql.append(" and ( t18.qlrzjh = :qlrzjh");
                    if (StringUtils.isNotBlank(oldzjh))
                        sql.append(" or t18.qlrzjh = :oldzjh");
                    sql.append(" )");
                }
            }
        }
        // Left join, so rows whose sqlx code has no bdc_zd_sqlx entry stay in the result with a
        // null sqlx name.
        sql.append(" ) LEFT JOIN bdc_zd_sqlx sq ON sq.dm = sqlx ");
        return sql.toString();
    }

    /**
     * 分页查询不动产登记证书(土地)
     */

    @Override
    public ResponseEntity queryTDxxBypage(int page, int pageSize, Map<String, Object> ps) {
        // Searches land rights in two branches: bdc_jsydzjdsyq rows with qszt 1, and GD_tdSYQ rows
        // whose iszx is 0 or NULL. The outer query groups them. The name filter comes from xm and
        // the ID number from zjh, and the result is paged by queryListByPage using the page and
        // pageSize arguments.
        StringBuilder sql = new StringBuilder();
        String type = ps.get("type") != null ? ps.get("type").toString() : "";
        String xm = ps.get("xm") != null ? ps.get("xm").toString() : "";
        String zs = ps.get("zs") != null ? ps.get("zs").toString() : "";
        String zl = ps.get("zl") != null ? ps.get("zl").toString() : "";
        String zjh = ps.get("zjh") != null ? ps.get("zjh").toString() : "";
        String oldzjh = ps.get("oldzjh") != null ? ps.get("oldzjh").toString() : "";
        // zsid2 equals zsid for bdc_ rows but holds qlid for gd_ rows, whose zsid is the number
        // tdzh. bdc_xm is reached through e1.proid, so a right with no qlr row gets a null sqlx.
        sql.append("select zsid,zsid2, bdcqzh, 'TD' bdclx, ly, bdcdyid,sqlx,qszt,proid  from " +
                "(select b1.zsid,b1.zsid zsid2, c1.bdcqzh, 'jsydzjdsyq' ly, a1.bdcdyid,s.mc sqlx,a1.qszt,a1.proid"
                + "          from bdc_jsydzjdsyq a1"
                + "         inner join bdc_xmzs_rel b1"
                + "            on b1.proid = a1.proid"
                + "           and a1.qszt = 1"
                + "          left join bdc_zs c1"
                + "            on c1.zsid = b1.zsid"
                + "          left join bdc_zs_qlr_rel d1"
                + "            on d1.zsid = b1.zsid"
                + "          left join bdc_qlr e1"
                + "            on e1.proid = a1.proid"
                + "           and e1.qlrlx = 'qlr'"
                + "           left join bdc_xm x"
                + "           on e1.proid=x.proid"
                + "           left join bdc_zd_sqlx s"
                + "           on x.sqlx=s.dm"
                + "          left join bdc_spxx g1"
                + "            on g1.proid = a1.proid"
                + "         where 1 = 1"
                + "           and b1.zsid is not null");
        if (StringUtils.isNotBlank(type) && "like".equals(type)) {
            if (StringUtils.isNotBlank(xm)) {
                // The like name test needs no qlrlx check, because e1 joins only qlr rows and
                // instr on a missing e1 is not > 0.
                sql.append(" and instr(e1.qlrmc, :xm) > 0");
            }
            if (StringUtils.isNotBlank(zs)) {
                sql.append(" and instr(c1.bdcqzh, :zs) > 0");
            }
            if (StringUtils.isNotBlank(zl)) {
                sql.append(" and instr(g1.zl, :zl) > 0");
            }
            if (StringUtils.isNotBlank(zjh)) {
                sql.append(" and e1.qlrlx='qlr' and ( instr(e1.qlrzjh, :zjh) > 0");
                if (StringUtils.isNotBlank(oldzjh))
                    sql.append(" or instr(e1.qlrzjh, :oldzjh) > 0");
                sql.append(" )");
            }
        } else if (StringUtils.isNotBlank(type) && "sure".equals(type)) {
            if (StringUtils.isNotBlank(xm)) {
                sql.append(" and e1.qlrlx='qlr' and e1.qlrmc = :xm");
            }
            if (StringUtils.isNotBlank(zs)) {
                sql.append(" and c1.bdcqzh = :zs");
            }
            if (StringUtils.isNotBlank(zl)) {
                sql.append(" and g1.zl = :zl");
            }
            if (StringUtils.isNotBlank(zjh)) {
                sql.append(" and e1.qlrlx='qlr' and ( e1.qlrzjh = :zjh");
                if (StringUtils.isNotBlank(oldzjh))
                    sql.append(" or e1.qlrzjh = :oldzjh");
                sql.append(" )");
            }
        }

        // qszt is nvl(iszx,0)+1, so non-cancelled legacy rows get 1 here. The branch selects
        // c2.proid into the proid column.
        sql.append(" union all select c2.tdzh zsid,c2.qlid zsid2,c2.tdzh bdcqzh,'gdtd' ly,a2.tdid bdcdyid,''sqlx ,nvl(c2.iszx,0)+1 qszt,c2.proid from gd_td a2 inner join gd_bdc_ql_rel b2 on a2.tdid = b2.bdcid inner join GD_tdSYQ c2 on c2.qlid = b2.qlid and (c2.iszx = 0 or c2.iszx is null) left join gd_qlr d2 on d2.qlid = c2.qlid and d2.qlrlx='qlr' where 1=1 and c2.tdzh is not null");
        if (StringUtils.isNotBlank(type) && "like".equals(type)) {
            if (StringUtils.isNotBlank(xm)) {
                sql.append(" and d2.qlrlx='qlr' and instr(d2.qlr, :xm)>0");
            }
            if (StringUtils.isNotBlank(zs)) {
                sql.append(" and instr(c2.tdzh, :zs)>0");
            }
            if (StringUtils.isNotBlank(zl)) {
                sql.append(" and instr(a2.zl,:zl)>0");
            }
            if (StringUtils.isNotBlank(zjh)) {
                sql.append(" and d2.qlrlx='qlr' and ( instr(d2.qlrzjh, :zjh) > 0");
                if (StringUtils.isNotBlank(oldzjh))
                    sql.append(" or instr(d2.qlrzjh, :oldzjh) > 0");
                sql.append(" )");
            }
        } else if (StringUtils.isNotBlank(type) && "sure".equals(type)) {
            if (StringUtils.isNotBlank(xm)) {
                sql.append(" and d2.qlrlx='qlr' and d2.qlr = :xm");
            }
            if (StringUtils.isNotBlank(zs)) {
                sql.append(" and c2.tdzh = :zs");
            }
            if (StringUtils.isNotBlank(zl)) {
                sql.append(" and a2.zl = :zl");
            }
            if (StringUtils.isNotBlank(zjh)) {
                sql.append(" and d2.qlrlx='qlr' and ( d2.qlrzjh = :zjh");
                if (StringUtils.isNotBlank(oldzjh))
                    sql.append(" or d2.qlrzjh = :oldzjh");
                sql.append(" )");
            }
        }
        // Groups on all eight output columns. A certificate linked to several projects still gives
        // one row per distinct proid.
        sql.append(" )group by zsid,zsid2, bdcqzh, bdcdyid ,ly,sqlx,qszt,proid having count(zsid) >= 1");
        // Unlike the Map-returning searches, this passes page and pageSize on and returns the
        // ResponseEntity without catching exceptions.
        return queryListByPage(page, pageSize, sql.toString(), ps);
    }

    /**
     * 查询不动产信息(不分页)
     */
    @Override
    public List<Map<String, Object>> querybdcxxByZsid(Map<String, Object> ps) {
        // Fetches bdcdyh, qlr, ywr, qlrzjh, zl and zsid for certificates picked by a search. ps
        // holds one id list per source label: fdcq, fdcqdz and gdfw for houses, and jsydzjdsyq and
        // gdtd for land. These are the same labels that the house and land searches put in ly.
        StringBuilder sql = new StringBuilder();
        sql.append("select bdcdyh,qlr,ywr,qlrzjh,zl,zsid from ( ");
        // bdclx selects the parts: 'TD' builds only the land part, 'FW' only the house part, and
        // '' builds both, joined by the union all appended further down.
        String bdclx = ps.get("bdclx") != null ? ps.get("bdclx").toString() : "";
        // Each list value has to be an ArrayList, since the cast fails for any other List type. A
        // missing key leaves the variable null.
        ArrayList<String> fdcq = ps.get("fdcq") != null ? (ArrayList<String>) ps.get("fdcq") : null;
        ArrayList<String> fdcqdz = ps.get("fdcqdz") != null ? (ArrayList<String>) ps.get("fdcqdz") : null;
        ArrayList<String> gdfw = ps.get("gdfw") != null ? (ArrayList<String>) ps.get("gdfw") : null;
        ArrayList<String> jsydzjdsyq = ps.get("jsydzjdsyq") != null ? (ArrayList<String>) ps.get("jsydzjdsyq") : null;
        ArrayList<String> gdtd = ps.get("gdtd") != null ? (ArrayList<String>) ps.get("gdtd") : null;

        //TD 土地  FW 房屋

        if (!"TD".equals(bdclx)) {
            sql.append(" select t6.bdcdyh, t4.qlrmc qlr, t5.qlrmc1 ywr, t4.qlrzjh, to_char(t7.zl) zl, t2.zsid from bdc_fdcq t1 " +
                    "inner join bdc_xmzs_rel t2 on t1.proid = t2.proid and t1.qszt = 1 " +
                    "left join bdc_zs t3 on t3.zsid = t2.zsid " +
                    "inner join (select proid, qlrmc,qlrzjh from bdc_qlr where qlrlx = 'qlr') t4 " +
                    "on t4.proid = t2.proid " +
                    "left join (select proid, qlrmc qlrmc1 from bdc_qlr where qlrlx = 'ywr') t5 " +
                    "on t5.proid = t2.proid " +
                    "left join bdc_bdcdy t6 " +
                    "on t6.bdcdyid = t1.bdcdyid " +
                    "left join bdc_spxx t7 " +
                    "on t7.proid = t1.proid " +
                    "where");

            // An empty or missing list adds 1 = 2, so the branch returns no rows while the UNION
            // ALL text stays valid.
            if (CollectionUtils.isNotEmpty(fdcq)) {
                sql.append(" t2.zsid in (:fdcq)");
            } else {
                sql.append(" 1 = 2");
            }
            sql.append(" union all select t13.bdcdyh, t11.qlrmc qlr,  t12.qlrmc1 ywr, t11.qlrzjh, to_char(t19.zl) zl, t9.zsid from bdc_fdcq_dz t8 " +
                    "inner join bdc_xmzs_rel t9  " +
                    "on t8.proid = t9.proid and t8.qszt = 1 " +
                    " left join bdc_zs t10 on t10.zsid = t9.zsid " +
                    "inner join (select proid, qlrmc,qlrzjh from bdc_qlr where qlrlx = 'qlr') t11 " +
                    "on t11.proid = t9.proid " +
                    "left join (select proid, qlrmc qlrmc1  " +
                    "from bdc_qlr  " +
                    "where qlrlx = 'ywr') t12 " +
                    "on t12.proid = t9.proid " +
                    "left join bdc_bdcdy t13 " +
                    "on t13.bdcdyid = t8.bdcdyid  " +
                    "left join djsj_fw_xmxx t14 " +
                    "on t14.bdcdyh = t13.bdcdyh " +
                    "left join bdc_spxx t19 " +
                    "on t19.proid = t8.proid  " +
                    "where");

            if (CollectionUtils.isNotEmpty(fdcqdz)) {
                sql.append(" t9.zsid in (:fdcqdz)");
            } else {
                sql.append(" 1 = 2");
            }

            // gd_ house rows are matched by fczh, the value the house search returns as zsid for
            // GD_FWSYQ rows.
            sql.append(" union all select t20.bdcdyh bdcdyh,t18.qlr,'' ywr,t18.qlrzjh,to_char(t15.fwzl) zl,t17.fczh zsid from gd_fw t15 inner join gd_bdc_ql_rel t16 on t15.fwid = t16.bdcid inner join GD_FWSYQ t17 on t16.qlid = t17.qlid and (t17.iszx = 0 or t17.iszx is null) left join gd_qlr t18 on t18.qlid = t17.qlid and t18.qlrlx='qlr' left join gd_dyh_rel t20 on t20.gdid = t16.bdcid where");
            if (CollectionUtils.isNotEmpty(gdfw)) {
                sql.append(" t17.fczh in (:gdfw)");
            } else {
                sql.append(" 1 = 2");
            }

            // For area code 131100, fdcq ids are also looked up in bdc_yg, and gdfw ids are looked
            // up in GD_YG by ygid. This mirrors the search that labels bdc_yg rows 'fdcq' and
            // GD_yg rows 'gdfw'.
            if ("131100".equals(Constants.PROPERTIES_AREAR_CODE)) {
                sql.append(" union all select t6.bdcdyh, t4.qlrmc qlr, t5.qlrmc1 ywr, t4.qlrzjh, to_char(t7.zl) zl, t2.zsid from bdc_yg t1 " +
                        "inner join bdc_xmzs_rel t2 on t1.proid = t2.proid and t1.qszt = 1 " +
                        "left join bdc_zs t3 on t3.zsid = t2.zsid " +
                        "inner join (select proid, qlrmc,qlrzjh from bdc_qlr where qlrlx = 'qlr') t4 " +
                        "on t4.proid = t2.proid " +
                        "left join (select proid, qlrmc qlrmc1 from bdc_qlr where qlrlx = 'ywr') t5 " +
                        "on t5.proid = t2.proid " +
                        "left join bdc_bdcdy t6 " +
                        "on t6.bdcdyid = t1.bdcdyid " +
                        "left join bdc_spxx t7 " +
                        "on t7.proid = t1.proid " +
                        "where 1 = 1 ");

                if (CollectionUtils.isNotEmpty(fdcq)) {
                    sql.append(" and t2.zsid in (:fdcq)");
                } else {
                    sql.append(" and 1 = 2  ");
                }
                sql.append(" union all select t20.bdcdyh bdcdyh,t18.qlr,'' ywr,t18.qlrzjh,to_char(t15.fwzl) zl,t17.ygid zsid from gd_fw t15 inner join gd_bdc_ql_rel t16 on t15.fwid = t16.bdcid inner join GD_YG t17 on t16.qlid = t17.ygid and (t17.iszx = 0 or t17.iszx is null) left join gd_qlr t18 on t18.qlid = t17.ygid and t18.qlrlx='qlr' left join gd_dyh_rel t20 on t20.gdid = t16.bdcid where");
                if (CollectionUtils.isNotEmpty(gdfw)) {
                    sql.append(" t17.ygid in (:gdfw)");
                } else {
                    sql.append(" 1 = 2");
                }
            }
        }
        // The separator is added only when both parts are built. With 'TD', the SQL goes straight
        // from the opening select into the land part.
        if ("".equals(bdclx)) {
            sql.append(" union all ");
        }
        if (!"FW".equals(bdclx)) {
            // The ywr column e2 is filtered on qlrlx='ywr', so for land it holds obligor
            // names.
            sql.append(" select f1.bdcdyh, e1.qlrmc qlr,e2.qlrmc1 ywr,e1.qlrzjh, to_char(g1.zl) zl, b1.zsid  " + "from bdc_jsydzjdsyq a1 " + "inner join bdc_xmzs_rel b1 " + "on b1.proid = a1.proid " + "left join bdc_zs c1 on c1.zsid = b1.zsid and a1.qszt = 1 " + "left join (select proid,qlrmc,qlrzjh from bdc_qlr where qlrlx='qlr')e1  " + "on e1.proid=b1.proid " + "left join (select proid,qlrmc qlrmc1 from bdc_qlr where qlrlx='ywr')e2 " + "on e2.proid=b1.proid " + "left join bdc_bdcdy f1 " + "on f1.bdcdyid = a1.bdcdyid  " + "left join bdc_spxx g1 " + "on g1.proid = a1.proid " + "where ");

            if (CollectionUtils.isNotEmpty(jsydzjdsyq)) {
                sql.append(" b1.zsid in (:jsydzjdsyq)");
            } else {
                sql.append(" 1 = 2");
            }
            // gd_ land rows are matched by tdzh, which the land search returns as zsid for 'gdtd'
            // rows.
            sql.append(" union all select e2.bdcdyh bdcdyh,d2.qlr,''ywr,d2.qlrzjh,a2.zl,c2.tdzh zsid from gd_td a2 inner join gd_bdc_ql_rel b2 on a2.tdid = b2.bdcid inner join GD_tdSYQ c2 on c2.qlid = b2.qlid and (c2.iszx = 0 or c2.iszx is null) left join gd_qlr d2 on d2.qlid = c2.qlid and d2.qlrlx='qlr' left join gd_dyh_rel e2 on e2.gdid = b2.bdcid  where");

            if (CollectionUtils.isNotEmpty(gdtd)) {
                sql.append(" c2.tdzh in (:gdtd)");
            } else {
                sql.append(" 1 = 2");
            }
        }

        // Closes the derived table, which has no outer grouping, so a bdc_ row repeats once for
        // each qlr and ywr pair of its project.
        sql.append(")");
        return queryForList(sql.toString(), ps);
    }

    /**
     * 按登记时间查询企业土地使用权信息(分页)
     */
    @Override
    public Map<String, Object> getCorpTdxxByPage(Map<String, Object> map) {
        // Lists bdc_jsydzjdsyq land rights whose bdc_qlr row has qlrxz '2' and qlrlx 'qlr', with
        // codes turned into names through the dictionary tables. bdc_qlr is left-joined but tested
        // in WHERE, so only rights with such a row stay, once per matching row.
        StringBuilder sql = new StringBuilder();
        String kssj = map.get("kssj") != null ? map.get("kssj").toString() : "";
        String jssj = map.get("jssj") != null ? map.get("jssj").toString() : "";

        sql.append(" select q.qlid,"
                + "       zs.zsid,"
                + "       y.bdcdyid,"
                + "       y.bdcdyh,"
                + "       zs.bdcqzh,"
                + "       to_char(q.djsj, 'yyyy-mm-dd hh24:mi:ss') djsj, "
                + "       to_char(q.syjsqx, 'yyyy-mm-dd hh24:mi:ss') syjsqx,"
                + "       t.qlrmc tdsyqr,"
                + "       s.zl,"
                + "       s.zdzhmj,"
                + "       dl.mc tdxz,"
                + "       dj.mc djlx,"
                + "       x1.mc sqlx ,"
                + "       q1.mc qszt,"
                + "       zs.fj,"
                + "       zs.qlqtzk,"
                + "       t2.mc syqlx "
                + "   from bdc_jsydzjdsyq q"
                + " inner join bdc_spxx s"
                + "    on q.proid = s.proid"
                + " inner join bdc_xm x"
                + "    on q.proid = x.proid"
                + " inner join bdc_bdcdy y"
                + "    on x.bdcdyid = y.bdcdyid "
                + "  inner join bdc_xm_rel r"
                + "    on x.proid = r.proid"
                + " inner join bdc_xmzs_rel z"
                + "    on x.proid = z.proid"
                + " inner join bdc_zs zs"
                + "    on z.zsid = zs.zsid "
                + " left join bdc_qlr t"
                + "    on t.proid = q.proid "
                + " left join djsj_zd_dldm dm"
                + "    on s.zdzhqlxz = dm.dm "
                + " left join bdc_zd_djlx dj"
                + "    on x.djlx = dj.dm "
                + " left join s_zd_dldm dl"
                + "    on s.zdzhyt = dl.dm "
                + " left join bdc_zd_sqlx x1 " + " on x.sqlx=x1.dm "
                + " left join bdc_zd_qszt q1 " + " on q.qszt=q1.dm "
                + " left join djsj_zd_tdsyqlx t2 on s.zdzhqlxz =t2.dm "
                + " where t.qlrxz = '2' " + "  and t.qlrlx = 'qlr'"
        );

        // Dates are compared as yyyy-mm-dd strings, so kssj and jssj must use that exact form for
        // string order to follow the calendar. between includes both ends, and with both values
        // blank no date filter is added.
        if (StringUtils.isNotBlank(kssj) && StringUtils.isBlank(jssj)) {
            sql.append(" and to_char(q.djsj, 'yyyy-mm-dd')>=:kssj");
        } else if (StringUtils.isBlank(kssj) && StringUtils.isNotBlank(jssj)) {
            sql.append(" and to_char(q.djsj, 'yyyy-mm-dd')<=:jssj");
        } else if (StringUtils.isNotBlank(kssj) && StringUtils.isNotBlank(jssj)) {
            sql.append(" and to_char(q.djsj, 'yyyy-mm-dd') between :kssj and :jssj");
        }
        // Failures are logged and rethrown wrapped in AppException.
        try {
            return queryForListBypage(sql.toString(), map);
        } catch (Exception e) {
            logger.info(e);
            logger.error("msg", e);
            throw new AppException(e);
        }
    }

    /**
     * 模糊查询房地证分页信息
     */
    @Override
    public ResponseEntity queryFctdcxBypage(int page, int pageSize, Map<String, Object> ps) {
        // Searches certificates by qlr name, ywr name and location, all with substring tests. Two
        // grouped blocks are joined by UNION ALL: 'FW' over bdc_fdcq, bdc_fdcq_dz and GD_FWSYQ,
        // and 'TD' over bdc_jsydzjdsyq and GD_tdSYQ. Each block groups by zsid and bdcqzh and
        // combines proid and ly with strcat, so a certificate found through several projects or
        // tables becomes one row.
        StringBuilder sql = new StringBuilder();
        String qlr = ps.get("qlr") != null ? ps.get("qlr").toString() : "";
        String ywr = ps.get("ywr") != null ? ps.get("ywr").toString() : "";
        String zl = ps.get("zl") != null ? ps.get("zl").toString() : "";
        //分别按证书号分组
        sql.append(" select distinct zsid,bdcqzh,'FW' bdclx,strcat(proid) proid,strcat(ly) ly from (" +
                "select distinct t2.zsid, t3.bdcqzh, t2.proid, 'fdcq' ly " +
                "from bdc_fdcq t1 " +
                "inner join bdc_xmzs_rel t2 on t1.proid = t2.proid and t1.qszt = 1" +
                " left join bdc_zs t3 on t3.zsid = t2.zsid "
        );
        // 权利人姓名模糊查询
        sql.append(" inner join (select proid,qlrmc from bdc_qlr where qlrlx='qlr') t5 on t5.proid=t2.proid");
        // 义务人姓名模糊查询
        sql.append(" left join (select proid,qlrmc qlrmc1 from bdc_qlr where qlrlx='ywr') t8 on t8.proid=t2.proid");

        // The qlr subquery t5 is an inner join, so only certificates whose project has a qlr row
        // appear, even when no qlr filter is given.
        sql.append(" left join bdc_bdcdy t6 " +
                " on t6.bdcdyid = t1.bdcdyid " +
                " left join bdc_spxx t7 " +
                " on t7.proid = t1.proid " +
                " where 1 = 1 and t2.zsid is not null");
        // Spaces are removed from the stored name before the test, so qlr 'AB' matches a stored 'A
        // B'. Spaces in the input are kept, so 'A B' matches nothing.
        if (StringUtils.isNotBlank(qlr)) {
            sql.append(" and instr(replace(t5.qlrmc,' ',''), :qlr) > 0");
        }
        // ywr comes from a left join. With a ywr filter, rows lacking a ywr drop out, because
        // instr on NULL is never > 0.
        if (StringUtils.isNotBlank(ywr)) {
            sql.append(" and instr(replace(t8.qlrmc1,' ',''), :ywr) > 0");
        }
        // 坐落模糊查询
        if (StringUtils.isNotBlank(zl)) {
            // Location is matched as stored here, while the gd_ house and land branches strip
            // spaces from it first.
            sql.append(" and instr(t7.zl, :zl) > 0");
        }

        sql.append(" union all");

        sql.append(" select distinct t9.zsid, t10.bdcqzh, t9.proid, 'fdcqdz' ly from bdc_fdcq_dz t8 " +
                "inner join bdc_xmzs_rel t9 on t8.proid = t9.proid " +
                " and t8.qszt = 1 " +
                "left join bdc_zs t10 " +
                " on t10.zsid = t9.zsid ");
        // 权利人姓名模糊查询
        sql.append(" inner join (select proid,qlrmc from bdc_qlr where qlrlx='qlr') t12 " +
                " on t9.proid=t12.proid " +
                " left join (select proid,qlrmc qlrmc1 from bdc_qlr where qlrlx='ywr') t13 " +
                " on t13.proid=t9.proid" +
                " left join bdc_spxx t19 " +
                " on t19.proid = t8.proid " +
                "where 1 = 1 and t9.zsid is not null");

        if (StringUtils.isNotBlank(qlr)) {
            sql.append(" and instr(replace(t12.qlrmc,' ',''), :qlr) > 0");
        }
        if (StringUtils.isNotBlank(ywr)) {
            sql.append(" and instr(replace(t13.qlrmc1,' ',''), :ywr) > 0");
        }
        // 坐落模糊查询
        if (StringUtils.isNotBlank(zl)) {
            sql.append(" and instr(t19.zl, :zl) > 0");
        }
        // GD_FWSYQ rights count only with iszx 0 or NULL and at least one gd_qlr row of type qlr.
        // fczh serves as both zsid and bdcqzh.
        sql.append(" union all select distinct t17.fczh zsid, t17.fczh bdcqzh, t17.proid, 'gdfw' ly" +
                " from gd_fw t15 inner join gd_bdc_ql_rel t16 on t15.fwid = t16.bdcid" +
                " inner join GD_FWSYQ t17 on t16.qlid = t17.qlid and (nvl(t17.iszx, 0) = 0) " +
                "inner join (select qlid, qlr from gd_qlr where qlrlx = 'qlr') t18 on t17.qlid = t18.qlid " +
                "left join (select qlid, qlr ywr from gd_qlr where qlrlx = 'ywr') t19 on t17.qlid = t19.qlid " +
                " where 1 = 1 " +
                " and t17.fczh is not null");
        if (StringUtils.isNotBlank(qlr)) {
            sql.append(" and instr(replace(t18.qlr,' ',''), :qlr) > 0");
        }
        if (StringUtils.isNotBlank(ywr)) {
            sql.append(" and instr(replace(t19.ywr,' ',''), :ywr) > 0");
        }
        if (StringUtils.isNotBlank(zl)) {
            sql.append(" and instr(replace(t15.fwzl,' ',''),:zl)>0");
        }

        // Closes the house block. Grouping merges the same certificate found through several
        // projects or branches into one 'FW' row.
        sql.append(")")
                .append(" group by zsid,bdcqzh");

        sql.append(" union all");

        // The land block follows the same pattern over bdc_jsydzjdsyq with qszt 1 and GD_tdSYQ,
        // and its rows are labelled 'TD'.
        sql.append(" select distinct zsid,bdcqzh,'TD' bdclx,strcat(proid) proid,strcat(ly) ly from ( " +
                "select distinct b1.zsid, c1.bdcqzh, b1.proid, 'jsydzjdsyq' ly from bdc_jsydzjdsyq a1"
        );
        sql.append(" inner join bdc_xmzs_rel b1 " +
                " on b1.proid = a1.proid and a1.qszt = 1" +
                " left join bdc_zs c1 on c1.zsid = b1.zsid "
        );

        sql.append(" inner join (select proid, qlrmc from bdc_qlr where qlrlx = 'qlr') t5 " +
                " on t5.proid = b1.proid" +
                " left join (select proid, qlrmc qlrmc1 from bdc_qlr where qlrlx = 'ywr') t8" +
                " on t8.proid = b1.proid " +
                " left join bdc_bdcdy f1 " +
                " on f1.bdcdyid = a1.bdcdyid" +
                " left join bdc_spxx g1" +
                " on g1.proid = a1.proid" +
                " where 1 = 1 and b1.zsid is not null ");
        if (StringUtils.isNotBlank(qlr)) {
            sql.append(" and instr(replace(t5.qlrmc,' ',''), :qlr) > 0");
        }
        if (StringUtils.isNotBlank(ywr)) {
            sql.append(" and instr(replace(t8.qlrmc1,' ',''), :ywr) > 0");
        }
        if (StringUtils.isNotBlank(zl)) {
            sql.append(" and instr(g1.zl, :zl) > 0");
        }

        sql.append("   union all");
        sql.append(" select distinct c2.tdzh zsid, c2.tdzh bdcqzh, c2.proid, 'gdtd' ly from gd_td a2 " +
                "inner join gd_bdc_ql_rel b2 on a2.tdid = b2.bdcid " +
                "inner join GD_tdSYQ c2 on c2.qlid = b2.qlid and (nvl(c2.iszx, 0) = 0)");
        // 关联权利人和义务人
        sql.append(" inner join (select qlid, qlr from gd_qlr where qlrlx = 'qlr')d2 " +
                "on c2.qlid = d2.qlid left join (select qlid ,qlr ywr from gd_qlr where qlrlx='ywr') d3 on c2.qlid=d3.qlid ");
        sql.append(" where 1 = 1 " +
                "and c2.tdzh is not null");
        if (StringUtils.isNotBlank(qlr)) {
            sql.append(" and instr(replace(d2.qlr,' ',''), :qlr) > 0");
        }
        if (StringUtils.isNotBlank(ywr)) {
            sql.append(" and instr(replace(d3.ywr,' ',''), :ywr) > 0");
        }
        if (StringUtils.isNotBlank(zl)) {
            sql.append(" and instr(replace(a2.zl,' ',''),:zl)>0");
        }

        sql.append(" )")
                .append(" group by zsid,bdcqzh");
        // Paged by queryListByPage with page and pageSize passed on. Exceptions are not caught
        // here.
        return queryListByPage(page, pageSize, sql.toString(), ps);
    }

    /**
     * 查询不动产信息(不分页)
     */
    @Override
    public List<Map<String, Object>> querybdcxxByQlid(Map<String, Object> ps) {
        // Same part layout as querybdcxxByZsid, but each id is matched on qlid or bdcdyid and
        // written into the SQL as a quoted literal. Rows also carry bdcqzh, qlid, area figures and
        // a use code. The outer nvl(c.mc, yt) shows the bdc_zd_fwyt name for yt, or the raw code
        // when no name exists.
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT BDCDYH,BDCDYID,QLR,YWR,QLRZJH,ZL,ZSID,BDCQZH,QLID,MJ,jzmj,nvl(c.mc,yt) yt FROM ( ");
        String bdclx = ps.get("bdclx") != null ? ps.get("bdclx").toString() : "";
        ArrayList<String> fdcq = ps.get("fdcq") != null ? (ArrayList<String>) ps.get("fdcq") : null;
        ArrayList<String> fdcqdz = ps.get("fdcqdz") != null ? (ArrayList<String>) ps.get("fdcqdz") : null;
        ArrayList<String> gdfw = ps.get("gdfw") != null ? (ArrayList<String>) ps.get("gdfw") : null;
        ArrayList<String> jsydzjdsyq = ps.get("jsydzjdsyq") != null ? (ArrayList<String>) ps.get("jsydzjdsyq") : null;
        ArrayList<String> gdtd = ps.get("gdtd") != null ? (ArrayList<String>) ps.get("gdtd") : null;
        if (!"TD".equals(bdclx)) {
            // mj joins mj and zdzhmj with '/', using '-' for a missing side: mj 120 with zdzhmj
            // null gives '120/-'. qlr rows come through bdc_zs_qlr_rel, so only qlr rows linked to
            // this certificate appear, while ywr rows still come by proid.
            sql.append(" select t6.bdcdyh,t1.bdcdyid, t4.qlrmc qlr, t5.qlrmc1 ywr, t4.qlrzjh, TO_CHAR(t7.yt) yt,to_char(t7.zl) zl, t2.zsid,t3.bdcqzh,t1.qlid,TO_CHAR(T7.MJ) jzmj,nvl(to_char(t7.mj),'-')||'/'||nvl(to_char(t7.zdzhmj),'-') mj from bdc_fdcq t1 " +
                    "inner join bdc_xmzs_rel t2 on t1.proid = t2.proid and t1.qszt = 1 " +
                    "left join bdc_zs t3 on t3.zsid = t2.zsid " +
                    "LEFT JOIN bdc_zs_qlr_rel bzqr ON bzqr.zsid = t2.zsid "+
                    "left join (select proid,qlrid, qlrmc,qlrzjh from bdc_qlr where qlrlx = 'qlr') t4 ON T4.qlrid = bzqr.qlrid " +
                    "left join (select proid, qlrmc qlrmc1 from bdc_qlr where qlrlx = 'ywr') t5 on t5.proid = t2.proid " +
                    "left join bdc_bdcdy t6 on t6.bdcdyid = t1.bdcdyid " +
                    "left join bdc_spxx t7 on t7.proid = t1.proid " +
                    "where");
            if (CollectionUtils.isNotEmpty(fdcq)) {
                // Starts from ( 1= 2 so each id can be appended as ' or ...' without a first-item
                // case. Ids a and b give ( 1= 2 or t1.qlid = 'a' or t1.bdcdyid = 'a' or t1.qlid =
                // 'b' or t1.bdcdyid = 'b' ).
                sql.append(" ( 1= 2 ");
                for (String string : fdcq) {
                    // 单引号转义，防止拼接注入
                    String id = StringUtils.replace(string, "'", "''");
                    // An id O'K is written as 'O''K', so the quote stays inside the literal.
                    sql.append(" or t1.qlid = '" + id + "' or t1.bdcdyid = '" + id + "' ");
                }
                sql.append(" )");
            } else {
                sql.append(" 1 = 2");
            }
            // For bdc_fdcq_dz the qszt = 1 test sits in WHERE rather than in the join, followed by
            // ' and ' before the id group.
            sql.append(" union all select t13.bdcdyh,t8.bdcdyid, t11.qlrmc qlr,  t12.qlrmc1 ywr, t11.qlrzjh,TO_CHAR(t19.yt) yt, to_char(t19.zl) zl, t9.zsid,t10.bdcqzh,t8.qlid,TO_CHAR(T19.MJ) jzmj,nvl(to_char(t19.mj),'-')||'/'||nvl(to_char(t19.zdzhmj),'-') mj from bdc_fdcq_dz t8 "
                    + "inner join bdc_xmzs_rel t9  on t8.proid = t9.proid "
                    + " left join bdc_zs t10 on t10.zsid = t9.zsid "
                    + " LEFT JOIN bdc_zs_qlr_rel bzqr  ON bzqr.zsid = t10.zsid "
                    + "left join (select proid,qlrid, qlrmc,qlrzjh from bdc_qlr where qlrlx = 'qlr') t11 ON T11.qlrid = bzqr.qlrid "
                    + "left join (select proid, qlrmc qlrmc1  from bdc_qlr  where qlrlx = 'ywr') t12 on t12.proid = t9.proid "
                    + "left join bdc_bdcdy t13 on t13.bdcdyid = t8.bdcdyid  "
                    + "left join djsj_fw_xmxx t14 on t14.bdcdyh = t13.bdcdyh "
                    + "left join bdc_spxx t19 on t19.proid = t8.proid  "
                    + "where t8.qszt = 1 and ");

            if (CollectionUtils.isNotEmpty(fdcqdz)) {
                sql.append(" ( 1= 2 ");
                for (String string : fdcqdz) {
                    String id = StringUtils.replace(string, "'", "''");
                    sql.append(" or t8.qlid = '" + id + "' or t8.bdcdyid = '" + id + "' ");
                }
                sql.append(" )");
            } else {
                sql.append(" 1 = 2");
            }

            // For area code 320612, a gdfw id is a GD_FWSYQ qlid and the query returns one row per
            // right, with strcat combining the values of all its houses. Otherwise a gdfw id is a
            // house fwid, and the query returns one row per house.
            if (Constants.PROPERTIES_AREAR_CODE.equals("320612")) {
                sql.append(" union all select strcat(t20.bdcdyh) bdcdyh,strcat(t15.fwid),strcat(t18.qlr),'' ywr,strcat(t18.qlrzjh),strcat(TO_CHAR(t15.ghyt)) yt,strcat(to_char(t15.fwzl)) zl,t17.qlid zsid,t17.fczh bdcqzh,t17.qlid qlid,strcat(TO_CHAR(T15.jzMJ)) jzmj,strcat(nvl(to_char(t15.jzmj),'-')||'/'||NVL(to_char(td.zdmj),'-')) mj from gd_fw t15 inner join gd_bdc_ql_rel t16 on t15.fwid = t16.bdcid inner join GD_FWSYQ t17 on t16.qlid = t17.qlid and (t17.iszx = 0 or t17.iszx is null) left join gd_qlr t18 on t18.qlid = t17.qlid and t18.qlrlx='qlr' left join gd_dyh_rel t20 on t20.gdid = t16.bdcid LEFT JOIN gd_td td ON td.tdid = t20.tdid where");
                if (CollectionUtils.isNotEmpty(gdfw)) {
                    sql.append(" ( 1= 2 ");
                    for (String string : gdfw) {
                        sql.append(" or t17.qlid = '" + StringUtils.replace(string, "'", "''") + "'");
                    }
                    sql.append(" )");
                    // The GROUP BY is appended in both cases, because the select list mixes strcat
                    // aggregates with t17.qlid and t17.fczh.
                    sql.append(" group by t17.qlid,t17.fczh");
                } else {
                    sql.append(" 1 = 2");
                    sql.append(" group by t17.qlid,t17.fczh");
                }
            } else {
                sql.append(" union all select t20.bdcdyh bdcdyh,t15.fwid,t18.qlr,'' ywr,t18.qlrzjh,TO_CHAR(t15.ghyt) yt,to_char(t15.fwzl) zl,t17.qlid zsid,t17.fczh bdcqzh,t15.fwid qlid,TO_CHAR(T15.jzMJ) jzmj,nvl(to_char(t15.jzmj),'-')||'/'||NVL(to_char(td.zdmj),'-') mj from gd_fw t15 inner join gd_bdc_ql_rel t16 on t15.fwid = t16.bdcid inner join GD_FWSYQ t17 on t16.qlid = t17.qlid and (t17.iszx = 0 or t17.iszx is null) left join gd_qlr t18 on t18.qlid = t17.qlid and t18.qlrlx='qlr' left join gd_dyh_rel t20 on t20.gdid = t16.bdcid LEFT JOIN gd_td td ON td.tdid = t20.tdid where");
                if (CollectionUtils.isNotEmpty(gdfw)) {
                    sql.append(" ( 1= 2 ");
                    for (String string : gdfw) {
                        sql.append(" or t15.fwid = '" + StringUtils.replace(string, "'", "''") + "'");
                    }
                    sql.append(" )");
                } else {
                    sql.append(" 1 = 2");
                }
            }
        }
        if ("".equals(bdclx)) {
            sql.append(" union all ");
        }
        if (!"FW".equals(bdclx)) {
            // bdc_ land rows have no building area, so jzmj is NULL and mj begins with '-/'.
            sql.append(" select f1.bdcdyh,a1.bdcdyid, e1.qlrmc qlr,e2.qlrmc1 ywr,e1.qlrzjh, TO_CHAR(g1.yt) yt,to_char(g1.zl) zl, b1.zsid,c1.bdcqzh,a1.qlid,NULL jzmj,'-/'||NVL(to_char(g1.zdzhmj),'-') mj from bdc_jsydzjdsyq a1 " +
                    "inner join bdc_xmzs_rel b1 " +
                    "on b1.proid = a1.proid and a1.qszt = 1 " +
                    "left join bdc_zs c1 on c1.zsid = b1.zsid " +
                    "LEFT JOIN bdc_zs_qlr_rel bzqr  ON bzqr.zsid = b1.zsid "+
                    "left join (select proid,qlrmc,qlrid,qlrzjh from bdc_qlr where qlrlx='qlr')e1  ON e1.qlrid = bzqr.qlrid " +
                    "left join (select proid,qlrmc qlrmc1 from bdc_qlr where qlrlx='ywr')e2 on e2.proid=b1.proid " +
                    "left join bdc_bdcdy f1 " +
                    "on f1.bdcdyid = a1.bdcdyid  " +
                    "left join bdc_spxx g1 " +
                    "on g1.proid = a1.proid " +
                    "where ");

            if (CollectionUtils.isNotEmpty(jsydzjdsyq)) {
                sql.append(" ( 1= 2 ");
                for (String string : jsydzjdsyq) {
                    String id = StringUtils.replace(string, "'", "''");
                    sql.append(" or a1.qlid = '" + id + "' or a1.bdcdyid = '" + id + "' ");
                }
                sql.append(" )");
            } else {
                sql.append(" 1 = 2");
            }

            // gd_ land rows sum the jzmj of houses linked through gd_dyh_rel, by either gdid or
            // tdid. A zero total shows as empty in jzmj and as '-' in mj: with no linked houses
            // and zdmj 300, mj reads '-/300'.
            sql.append(" union all select e2.bdcdyh bdcdyh,a2.tdid,d2.qlr,''ywr,d2.qlrzjh,to_char(a2.yt) yt,a2.zl,c2.qlid zsid,c2.tdzh bdcqzh,c2.qlid,TO_CHAR(DECODE(SUM(NVL(F2.JZMJ, 0)),0,'',SUM(NVL(F2.JZMJ, 0)))) jzmj,NVL(to_char(decode(SUM(nvl(f2.jzmj,0)),0,'-',SUM(nvl(f2.jzmj,0)))),'-')||'/'||NVL(to_char(a2.zdmj),'-') mj from gd_td a2 inner join gd_bdc_ql_rel b2 on a2.tdid = b2.bdcid inner join GD_tdSYQ c2 on c2.qlid = b2.qlid and (c2.iszx = 0 or c2.iszx is null) left join gd_qlr d2 on d2.qlid = c2.qlid and d2.qlrlx='qlr' left join gd_dyh_rel e2 on e2.gdid = b2.bdcid OR e2.tdid = a2.tdid LEFT JOIN gd_fw f2 ON f2.fwid = e2.gdid  "+"where");

            if (CollectionUtils.isNotEmpty(gdtd)) {
                sql.append(" ( 1= 2 ");
                for (String string : gdtd) {
                    sql.append(" or c2.qlid = '" + StringUtils.replace(string, "'", "''") + "'");
                }
                // The GROUP BY is appended in both paths of the if, because the SUM above needs it
                // whether or not ids were given.
                sql.append(" ) GROUP BY E2.BDCDYH,A2.TDID,a2.yt,D2.QLR,D2.QLRZJH,A2.ZL,C2.TDZH,a2.zdmj,C2.QLID ");
            } else {
                sql.append(" 1 = 2 GROUP BY E2.BDCDYH,A2.TDID,a2.yt,D2.QLR,D2.QLRZJH,A2.ZL,C2.TDZH,a2.zdmj,C2.QLID");
            }
        }
        // Closes the union. The left join keeps rows whose yt has no bdc_zd_fwyt entry, and nvl
        // then shows the code itself.
        sql.append(") LEFT JOIN bdc_zd_fwyt c ON c.dm = yt");
        return queryForList(sql.toString(), ps);
    }

    /**
     * 按登记时间查询企业土地使用权信息(不分页)
     */
    @Override
    public List<Map<String, Object>> getCorpTdxx(Map<String, Object> map) {
        // Unpaged form of getCorpTdxxByPage with one extra column, djh: the first 19 characters of
        // bdcdyh, since Oracle treats start position 0 in substr as 1.
        StringBuilder sql = new StringBuilder();
        String kssj = map.get("kssj") != null ? map.get("kssj").toString() : "";
        String jssj = map.get("jssj") != null ? map.get("jssj").toString() : "";

        sql.append(" select q.qlid,"
                + "       zs.zsid,"
                + "       y.bdcdyid,"
                + "       y.bdcdyh,"
                + "       zs.bdcqzh,"
                + "       to_char(q.djsj, 'yyyy-mm-dd hh24:mi:ss') djsj, "
                + "       to_char(q.syjsqx, 'yyyy-mm-dd hh24:mi:ss') syjsqx,"
                + "       t.qlrmc tdsyqr,"
                + "       s.zl,"
                + "       s.zdzhmj,"
                + "       dl.mc tdxz,"
                + "       dj.mc djlx,"
                + "       x1.mc sqlx ,"
                + "       q1.mc qszt,"
                + "       zs.fj,"
                + "       zs.qlqtzk,"
                + "       t2.mc syqlx,"
                + "         subStr(y.bdcdyh,0,19) djh"
                + "   from bdc_jsydzjdsyq q"
                + " inner join bdc_spxx s"
                + "    on q.proid = s.proid"
                + " inner join bdc_xm x"
                + "    on q.proid = x.proid"
                + " inner join bdc_bdcdy y"
                + "    on x.bdcdyid = y.bdcdyid "
                + "  inner join bdc_xm_rel r"
                + "    on x.proid = r.proid"
                + " inner join bdc_xmzs_rel z"
                + "    on x.proid = z.proid"
                + " inner join bdc_zs zs"
                + "    on z.zsid = zs.zsid "
                + " left join bdc_qlr t"
                + "    on t.proid = q.proid "
                + " left join djsj_zd_dldm dm"
                + "    on s.zdzhqlxz = dm.dm "
                + " left join bdc_zd_djlx dj"
                + "    on x.djlx = dj.dm "
                + " left join s_zd_dldm dl"
                + "    on s.zdzhyt = dl.dm "
                + " left join bdc_zd_sqlx x1 " + " on x.sqlx=x1.dm "
                + " left join bdc_zd_qszt q1 " + " on q.qszt=q1.dm "
                + " left join djsj_zd_tdsyqlx t2 on s.zdzhqlxz =t2.dm "
                + " where t.qlrxz = '2' " + "  and t.qlrlx = 'qlr'"
        );

        // Same date rules as the paged version, with string comparison on yyyy-mm-dd and inclusive
        // bounds.
        if (StringUtils.isNotBlank(kssj) && StringUtils.isBlank(jssj)) {
            sql.append(" and to_char(q.djsj, 'yyyy-mm-dd')>=:kssj");
        } else if (StringUtils.isBlank(kssj) && StringUtils.isNotBlank(jssj)) {
            sql.append(" and to_char(q.djsj, 'yyyy-mm-dd')<=:jssj");
        } else if (StringUtils.isNotBlank(kssj) && StringUtils.isNotBlank(jssj)) {
            sql.append(" and to_char(q.djsj, 'yyyy-mm-dd') between :kssj and :jssj");
        }

        // Unlike the paged version, any exception from queryForList propagates unwrapped.
        return queryForList(sql.toString(), map);
    }

    /**
     * 模糊查询土地证分页信息
     */
    @Override
    public Map<String, Object> queryTdsyqxxList(Map<String, Object> ps) {
        // Searches land rights in gd_tdsyq, tagged 'GD', and bdc_zs certificates whose bdc_spxx
        // bdclx is 'TD', tagged 'BDC'. Both branches return the same seventeen columns, and the
        // outer query adds syqx from the start and end dates. UNION ALL pairs columns by position,
        // so both branches must keep the column order used here.
        StringBuilder sql = new StringBuilder();
        String qlr = ps.get("qlr") != null ? ps.get("qlr").toString() : "";
        String zl = ps.get("zl") != null ? ps.get("zl").toString() : "";
        String qlrzjh = ps.get("qlrzjh") != null ? ps.get("qlrzjh").toString() : "";
        String qlrzjh2 = ps.get("qlrzjh2") != null ? ps.get("qlrzjh2").toString() : "";
        String bdcqzh = ps.get("bdcqzh") != null ? ps.get("bdcqzh").toString() : "";

        // syqx joins the dates with the 起 and 止 markers and leaves out a missing side: qsrq 'A'
        // with no zzrq gives 'A起'.
        sql.append("select DJH,DJLX,ISZX,PROID,QLID,QLR,QSRQ,QSZT,SYQLX,TAG,TDID,TDZH,YT,ZDMJ,ZL,ZSID,ZZRQ,")
                .append("(CASE WHEN QSRQ IS NOT NULL THEN QSRQ ||'起' ELSE '' END) ")
                .append("||(CASE WHEN zzrq IS NOT NULL THEN zzrq ||'止' ELSE '' END) syqx ")
                .append("from (select s.qlid qlid, ")
                .append("       s.iszx iszx, ");
        // For area code 340825, djlx is the raw gd_tdsyq code. Elsewhere it is the gd_zd_fcxt_djlx
        // name, falling back to the code. The join for that name is added under the opposite test,
        // so the two checks must stay in step.
        if (StringUtils.equalsIgnoreCase("340825", Constants.PROPERTIES_AREAR_CODE)) {
            sql.append("       s.djlx, ");
        } else {
            sql.append("       nvl(fc.mc,s.djlx) djlx, ");
        }
        sql.append("       s.tdzh tdzh, ")
                .append("       d.djh, ")
                .append("       d.zl zl, ")
                .append("       to_char(d.zdmj) zdmj, ")
                .append("       s.proid proid, ")
                .append("       d.tdid tdid, ")
                .append("       '' qlr, ")
                .append("       '' zsid, ")
                .append("       'GD' tag, ")
                .append("       to_char(D.YT) yt,d.syqlx,to_char(d.qsrq) qsrq,to_char(d.zzrq) zzrq, ")
                .append("       nvl(s.iszx,0)+1 qszt   from gd_tdsyq s   left join gd_bdc_ql_rel r")
                .append("     on s.qlid = r.qlid")
                .append("   left join gd_td d     on r.bdcid = d.tdid ");

        if (!StringUtils.equalsIgnoreCase("340825", Constants.PROPERTIES_AREAR_CODE)) {
            sql.append(" left join gd_zd_fcxt_djlx fc on fc.dm = s.djlx ");
        }
        sql.append(" WHERE 1 = 1 ");

        // gd_ qlr filters use EXISTS, so a right with several matching gd_qlr rows still yields a
        // single row.
        if (StringUtils.isNotBlank(qlr) || StringUtils.isNotBlank(qlrzjh)) {
            sql.append(" and exists (select qlr.qlid qlid ")
                    .append("from gd_qlr qlr where 1 = 1");
            if (StringUtils.isNotBlank(qlr)) {
                sql.append(" and instr(qlr.qlr, :qlr ) > 0 ");
            }
            if (StringUtils.isNotBlank(qlrzjh)) {
                sql.append(" and ( instr(qlr.qlrzjh, :qlrzjh ) > 0 ");
                if (StringUtils.isNotBlank(qlrzjh2))
                    sql.append(" or instr(qlr.qlrzjh, :qlrzjh2 ) > 0 ");
                sql.append(")");
            }
            sql.append(" and qlr.qlrlx = 'qlr' and s.qlid = qlr.qlid ) ");
        }
        if (StringUtils.isNotBlank(zl)) {
            sql.append(" and instr(d.zl, :zl ) > 0 ");
        }

        if (StringUtils.isNotBlank(bdcqzh)) {
            sql.append("and instr(s.tdzh, :bdcqzh ) > 0 ");
        }
        // In the BDC branch, qlr is matched against c.czr on the certificate, and the ID numbers
        // against bdc_qlr rows reached through bdc_zs_qlr_rel. zstype must equal the literal given
        // below.
        sql.append("UNION ALL ")
                .append("select c.zsid qlid, ")
                .append("       NULL iszx, ")
                .append("       a2.mc djlx, ")
                .append("       c.bdcqzh tdzh, ")
                .append("       a.bdcdyh djh, ")
                .append("       a.zl, ")
                .append("      to_char(a.zdzhmj) zdmj, ")
                .append("       b.proid, ")
                .append("       a1.bdcdyid tdid, ")
                .append("       c.czr qlr, ")
                .append("       c.zsid zsid, ")
                .append("       'BDC' tag, ")
                .append("       to_char(e.yt) yt,e.qlxz syqlx,TO_CHAR(E.SYKSQX,'yyyy-mm-dd') QSRQ,TO_CHAR(E.SYJSQX,'yyyy-mm-dd') ZZRQ, ")
                .append("       e.qszt qszt ")
                .append("  from bdc_zs c ")
                .append("  left join bdc_xmzs_Rel b ")
                .append("    on b.zsid = c.zsid ")
                .append("  left join bdc_spxx a ")
                .append("    on a.proid = b.proid ")
                .append("  left join bdc_xm a1 ")
                .append("    on a1.proid = a.proid ")
                .append("  left join bdc_zd_djlx a2 ")
                .append("    on a2.dm = a1.djlx ")
                .append("  left join bdc_bdcqzlist e ")
                .append("    on e.bdcdyid = a1.bdcdyid ")
                .append("   and e.proid = a1.proid ")
                .append("  left join bdc_zs_qlr_rel f ")
                .append("   on f.zsid = c.zsid ")
                .append(" left join bdc_qlr g ")
                .append("    on g.qlrid = f.qlrid and g.qlrlx = 'qlr' ")
                .append(" where a.bdclx = 'TD' ")
                .append("   and c.zstype = '不动产权' ");

        if (StringUtils.isNotBlank(qlr)) {
            sql.append(" and instr(c.czr, :qlr ) > 0  ");
        }
        if (StringUtils.isNotBlank(qlrzjh)) {
            sql.append(" and ( instr(g.qlrzjh, :qlrzjh ) > 0 ");
            if (StringUtils.isNotBlank(qlrzjh2))
                sql.append(" or instr(g.qlrzjh, :qlrzjh2 ) > 0 ");
            sql.append(")");
        }
        if (StringUtils.isNotBlank(zl)) {
            sql.append(" and instr(a.zl, :zl ) > 0 ");
        }
        if (StringUtils.isNotBlank(bdcqzh)) {
            sql.append("and instr(c.bdcqzh, :bdcqzh ) > 0 ");
        }
        // Grouping on every column removes the copies that the qlr join creates when a certificate
        // has several qlr rows. The result is then paged by queryForListBypage with ps.
        sql.append(" ) GROUP BY DJH,DJLX,ISZX,PROID,QLID,QLR,QSRQ,QSZT,SYQLX,TAG,TDID,TDZH,YT,ZDMJ,ZL,ZSID,ZZRQ ");
        return queryForListBypage(sql.toString(), ps);
    }


    /**
     * 根据权利人证件号查询房产信息
     */
    @Override
    public List<Map<String, Object>> getBdcFcList(Map<String, Object> ps) {
        // Lists house certificates whose qlr ID number matches qlrzjh, across five UNION ALL
        // branches: bdc_fdcq, bdc_fdcq_dz, GD_FWSYQ, bdc_yg and gd_yg. Each branch condition
        // starts as (1=2 and gains ORs only when qlrzjh is set, so a blank qlrzjh returns no rows.
        StringBuilder sql = new StringBuilder();
        String qlrzjh = CommonUtil.ternaryOperator(ps.get("qlrzjh"));

        // djrq writes fzrq as year, month and day followed by the 年, 月 and 日 characters. ghyt is
        // the bdc_zd_fwyt name of bdc_fdcq.ghyt.
        sql.append("SELECT  (qlrmc) qlrmc,  (qlrzjh) qlrzjh,  (bdcqzh) bdcqzh,  (ghyt) ghyt,  (zl) zl," +
                "  (djrq) djrq,  (jzmj) jzmj FROM  (" +
                "    SELECT      t5.qlrmc,      t5.qlrzjh,      d.bdcqzh,      z.mc ghyt,      y1.zl," +
                "      to_char (d.fzrq, 'yyyy') || '年' || to_char (d.fzrq, 'mm') || '月' || to_char (d.fzrq, 'dd') || '日' djrq," +
                "      a.jzmj    FROM      bdc_fdcq a    LEFT JOIN bdc_xm b ON a.proid = b.proid" +
                "    LEFT JOIN bdc_xmzs_rel c ON c.proid = b.proid" +
                "    LEFT JOIN bdc_zs d ON d.zsid = c.zsid" +
                "    LEFT JOIN bdc_zs_qlr_rel t2 ON t2.zsid = d.zsid" +
                "    LEFT JOIN bdc_qlr t5 ON t5.qlrid = t2.qlrid" +
                "    LEFT JOIN bdc_spxx y1 ON y1.proid = b.proid" +
                "    LEFT JOIN bdc_zd_fwyt z ON z.dm = a.ghyt    WHERE      1 = 1    AND a.qszt IN (0, 1)    AND d.zsid IS NOT NULL    AND (1=2 ");

        if (StringUtils.isNotBlank(qlrzjh)) {
            // Matches the stored number exactly or in shortened form. For an 18-character qlrzjh,
            // DECODE keeps characters 1–6 and 9–17, so ABCDEFGHIJKLMNOPQR is also compared with
            // ABCDEFIJKLMNOPQ.
            sql.append(" or t5.qlrzjh = :qlrzjh " +
                    " OR t5.qlrzjh = Decode(length(:qlrzjh),18,(substr(:qlrzjh, 1, 6) || substr(:qlrzjh, 9, 9))," 
                    + "''" + ")");
        }
        sql.append(")");

        // The bdc_fdcq_dz branch leaves ghyt empty and takes jzmj from bdc_spxx.mj.
        sql.append( "    UNION ALL" +
                "      SELECT        t5.qlrmc,        t5.qlrzjh,        d.bdcqzh,        '' ghyt," +
                "        y1.zl,        to_char (d.fzrq, 'yyyy') || '年' || to_char (d.fzrq, 'mm') || '月' || to_char (d.fzrq, 'dd') || '日' djrq," +
                "        y1.mj jzmj" +
                "      FROM" +
                "        bdc_fdcq_dz a" +
                "      LEFT JOIN bdc_xm b ON a.proid = b.proid" +
                "      LEFT JOIN bdc_xmzs_rel c ON c.proid = b.proid" +
                "      LEFT JOIN bdc_zs d ON d.zsid = c.zsid" +
                "      LEFT JOIN bdc_zs_qlr_rel t2 ON t2.zsid = d.zsid" +
                "      LEFT JOIN bdc_qlr t5 ON t5.qlrid = t2.qlrid" +
                "      LEFT JOIN bdc_spxx y1 ON y1.proid = b.proid" +
                "      WHERE" +
                "        1 = 1" +
                "      AND a.qszt IN (0, 1)" +
                "      AND d.zsid IS NOT NULL" +
                "      AND (1=2 ");
        if (StringUtils.isNotBlank(qlrzjh)) {
            sql.append(" or t5.qlrzjh = :qlrzjh " +
                    " OR t5.qlrzjh = Decode(length(:qlrzjh),18,(substr(:qlrzjh, 1, 6) || substr(:qlrzjh, 9, 9))," 
                    + "''" + ")");
        }
        sql.append(")");


        // The legacy house branch keeps only rows with iszx 0 or NULL. nvl(t18.qlrlx,'qlr') also keeps
        // houses that have no gd_qlr row at all. DISTINCT removes repeats caused by several rows
        // in gd_qlr or gd_xm.
        sql.append( "      UNION ALL" +
                "        SELECT DISTINCT" +
                "          t18.qlr qlrmc," +
                "          t18.qlrzjh," +
                "          k.fczh bdcqzh," +
                "          i.ghyt," +
                "          i.fwzl," +
                "          to_char (k.fzrq, 'yyyy') || '年' || to_char (k.fzrq, 'mm') || '月' || to_char (k.fzrq, 'dd') || '日' djrq," +
                "          i.jzmj" +
                "        FROM" +
                "          gd_fw i" +
                "        INNER JOIN gd_bdc_ql_rel j ON j.bdcid = i.fwid" +
                "        INNER JOIN GD_FWSYQ k ON k.qlid = j.qlid" +
                "        LEFT JOIN gd_qlr t18 ON t18.qlid = k.qlid" +
                "        INNER JOIN gd_xm t30 ON t30.proid = k.proid" +
                "        WHERE nvl(k.iszx,0) = 0" +
                "        AND nvl(t18.qlrlx,'qlr')='qlr'" +
                "        AND ( 1 = 2");
        if (StringUtils.isNotBlank(qlrzjh)) {
            sql.append(" or t18.qlrzjh = :qlrzjh " +
                    " OR t18.qlrzjh = Decode(length(:qlrzjh),18,(substr(:qlrzjh, 1, 6) || substr(:qlrzjh, 9, 9))," 
                    + "''" + ")");
        }
        sql.append(")");
        // The bdc_yg branch keeps rows whose ygdjzl is one of the two listed codes and qszt is 0
        // or 1. jzmj comes from bdc_yg itself.
        sql.append("        UNION ALL          SELECT            t20.qlrmc,            t20.qlrzjh," +
                "            o.bdcqzh,            t.mc ghyt,            y2.zl," +
                "            to_char (o.fzrq, 'yyyy') || '年' || to_char (o.fzrq, 'mm') || '月' || to_char (o.fzrq, 'dd') || '日' djrq," +
                "            l.jzmj          FROM            bdc_yg l          LEFT JOIN bdc_xm m ON m.proid = l.proid" +
                "          LEFT JOIN bdc_xmzs_rel n ON n.proid = m.proid          LEFT JOIN bdc_zs o ON n.zsid = o.zsid          LEFT JOIN bdc_zs_qlr_rel t19 ON t19.zsid = o.zsid" +
                "          LEFT JOIN bdc_qlr t20 ON t20.qlrid = t19.qlrid          LEFT JOIN bdc_spxx y2 ON y2.proid = m.proid          LEFT JOIN bdc_zd_fwyt t ON t.dm = l.ghyt          WHERE" +
                "            l.ygdjzl IN ('1', '2')          AND l.qszt IN (0, 1)          AND o.zsid IS NOT NULL          AND ( 1= 2");
        if (StringUtils.isNotBlank(qlrzjh)) {
            sql.append(" or t20.qlrzjh = :qlrzjh " +
                    " OR t20.qlrzjh = Decode(length(:qlrzjh),18,(substr(:qlrzjh, 1, 6) || substr(:qlrzjh, 9, 9))," 
                    + "''" + ")");
        }
        sql.append(")");

        // This legacy advance-notice branch keeps rows with iszx 0 or NULL and takes its date from
        // gxrq, not fzrq. Check that both match the other branches before changing either one.
        sql.append("          UNION ALL            SELECT              t24.qlr,              t24.qlrzjh," +
                "              u.ygdjzmh bdcqzh,              s.ghyt,              s.fwzl," +
                "              to_char (u.gxrq, 'yyyy') || '年' || to_char (u.gxrq, 'mm') || '月' || to_char (u.gxrq, 'dd') || '日' djrq," +
                "              s.jzmj            FROM              gd_fw s            INNER JOIN gd_bdc_ql_rel t ON t.bdcid = s.fwid" +
                "            INNER JOIN gd_yg u ON u.ygid = t.qlid            LEFT JOIN gd_qlr t24 ON t24.qlid = u.ygid            INNER JOIN gd_xm t31 ON t31.proid = u.proid" +
                "            WHERE              u.ygdjzl IN ('1', '2')            AND nvl(t24.qlrlx,'qlr')='qlr'            AND nvl(u.iszx,0) = 0" +
                "            AND ( 1 =2 ");
        if (StringUtils.isNotBlank(qlrzjh)) {
            sql.append(" or t24.qlrzjh = :qlrzjh " +
                    " OR t24.qlrzjh = Decode(length(:qlrzjh),18,(substr(:qlrzjh, 1, 6) || substr(:qlrzjh, 9, 9))," 
                    + "''" + ")");
        }
        sql.append(")");
        // ORDER BY applies to the whole union, so rows from all five branches are sorted together
        // by bdcqzh.
        sql.append("  )" +
                "ORDER BY bdcqzh ");
        // The logged SQL contains the :qlrzjh placeholders, not the value, which is bound from ps.
        logger.info(sql.toString());
        return queryForList(sql.toString(), ps);
    }
}
