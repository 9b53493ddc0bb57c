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

	/**
	 * 根据权利ID查询，权利数据列表
	 */
	@Override
	public List<Map<String, Object>> getBdcQlInfoListByQlid(Map<String, Object> ps) {
		// Each key must hold an ArrayList or be absent. A missing key gives null and skips its
		// branch, and any other List type throws ClassCastException on the cast.
		List<String> fdcq = ps.get("fdcq") != null ? (ArrayList<String>) ps.get("fdcq") : null;//房地产权
		List<String> fdcqdz = ps.get("fdcqdz") != null ? (ArrayList<String>) ps.get("fdcqdz") : null;//房地产权（多幢）
		List<String> hysyq = ps.get("hysyq") != null ? (ArrayList<String>) ps.get("hysyq") : null;//海域使用权
		List<String> lq = ps.get("lq") != null ? (ArrayList<String>) ps.get("lq") : null;//林权
		List<String> jsydzjdsyq = ps.get("jsydzjdsyq") != null ? (ArrayList<String>) ps.get("jsydzjdsyq") : null;//建设用地宗地宗海使用权
		List<String> tdsyq = ps.get("tdsyq") != null ? (ArrayList<String>) ps.get("tdsyq") : null;//土地所有权
		List<String> gdfw = ps.get("gdfw") != null ? (ArrayList<String>) ps.get("gdfw") : null;//过渡房屋所有权
		List<String> gdtd = ps.get("gdtd") != null ? (ArrayList<String>) ps.get("gdtd") : null;//过渡土地使用权

		// 权利ID直接拼入SQL，单引号需转义
		StringBuilder sql = new StringBuilder();
		sql.append(" select qlid, qlrid, qlrmc, qlrzjh, qlbl, gyqk, bdcqzh, sxh, djsj, zsfj from ");
		sql.append("(select qlid, qlrid, qlrmc, qlrzjh, qlbl, nvl(gy.mc,gyqk) gyqk, bdcqzh, sxh, djsj, zsfj from ( ");

		// Only rows whose qlrlx is 'qlr', or null, are kept, so a missing type counts as an owner.
		// The certificate's gyqk and the right's fj take precedence over the other table's value.
		sql.append("select ql.qlid, e.qlrid, e.qlrmc, e.qlrzjh, to_char(e.qlbl) qlbl, nvl(d.gyqk,ql.gyqk) gyqk, d.bdcqzh, to_char(e.sxh) sxh, to_char(ql.djsj, 'YYYY-MM-DD') djsj," +
				" nvl(ql.fj,d.fj) zsfj  " +
				" from bdc_fdcq ql  inner join bdc_qlr e " +
				"    on e.proid = ql.proid " +
				"   and nvl(e.qlrlx, 'qlr') = 'qlr' " +
				" inner join bdc_zs_qlr_rel c     on c.qlrid = e.qlrid" +
				"  inner join bdc_zs d     on d.zsid = c.zsid  where ( 1 = 2");
		// A "where ( 1 = 2" clause matches nothing. Each ID adds an "or" term, so an empty or
		// missing list leaves this branch returning no rows while the SQL stays valid.
		if (CollectionUtils.isNotEmpty(fdcq)) {
			for (String qlid : fdcq) {
				// Doubling single quotes keeps an ID containing ' inside its string literal. For
				// example, a'b becomes 'a''b'.
				sql.append(" or ql.qlid = '" + (qlid == null ? null : qlid.replace("'", "''")) + "' ");
			}
		}
		sql.append(" ) ");
		sql.append(" union all  select ql.qlid, e.qlrid, e.qlrmc, e.qlrzjh,to_char(e.qlbl) qlbl, nvl(d.gyqk,ql.gyqk) gyqk, d.bdcqzh, to_char(e.sxh) sxh, to_char(ql.djsj, 'YYYY-MM-DD') djsj, " +
				"nvl(ql.fj,d.fj) zsfj  " +
				" from bdc_fdcq_dz ql  inner join bdc_qlr e " +
				"    on e.proid = ql.proid " +
				"   and nvl(e.qlrlx, 'qlr') = 'qlr' " +
				" inner join bdc_zs_qlr_rel c     on c.qlrid = e.qlrid" +
				"  inner join bdc_zs d     on d.zsid = c.zsid  where ( 1 = 2");
		if (CollectionUtils.isNotEmpty(fdcqdz)) {
			for (String qlid : fdcqdz) {
				sql.append(" or ql.qlid = '" + (qlid == null ? null : qlid.replace("'", "''")) + "' ");
			}
		}
		sql.append(" ) ");
		sql.append(" union all  select ql.qlid, e.qlrid, e.qlrmc, e.qlrzjh, to_char(e.qlbl) qlbl, nvl(d.gyqk,ql.gyqk) gyqk, d.bdcqzh, to_char(e.sxh) sxh, to_char(ql.djsj, 'YYYY-MM-DD') djsj, " +
				"nvl(ql.fj,d.fj) zsfj  " +
				" from bdc_hysyq ql  inner join bdc_qlr e " +
				"    on e.proid = ql.proid " +
				"   and nvl(e.qlrlx, 'qlr') = 'qlr' " +
				" inner join bdc_zs_qlr_rel c     on c.qlrid = e.qlrid" +
				"  inner join bdc_zs d     on d.zsid = c.zsid  where ( 1 = 2");
		if (CollectionUtils.isNotEmpty(hysyq)) {
			for (String qlid : hysyq) {
				sql.append(" or ql.qlid = '" + (qlid == null ? null : qlid.replace("'", "''")) + "' ");
			}
		}
		sql.append(" ) ");
		sql.append(" union all  select ql.qlid, e.qlrid, e.qlrmc, e.qlrzjh, to_char(e.qlbl) qlbl, nvl(d.gyqk,ql.gyqk) gyqk, d.bdcqzh, to_char(e.sxh) sxh, to_char(ql.djsj, 'YYYY-MM-DD') djsj, " +
				"nvl(ql.fj,d.fj) zsfj  " +
				" from bdc_lq ql  inner join bdc_qlr e " +
				"    on e.proid = ql.proid " +
				"   and nvl(e.qlrlx, 'qlr') = 'qlr' " +
				" inner join bdc_zs_qlr_rel c     on c.qlrid = e.qlrid" +
				"  inner join bdc_zs d     on d.zsid = c.zsid  where ( 1 = 2");
		if (CollectionUtils.isNotEmpty(lq)) {
			for (String qlid : lq) {
				sql.append(" or ql.qlid = '" + (qlid == null ? null : qlid.replace("'", "''")) + "' ");
			}
		}
		sql.append(" ) ");
		sql.append(" union all select ql.qlid, e.qlrid, e.qlrmc, e.qlrzjh, to_char(e.qlbl) qlbl, nvl(d.gyqk,ql.gyqk) gyqk, d.bdcqzh, to_char(e.sxh) sxh, to_char(ql.djsj, 'YYYY-MM-DD') djsj, " +
				"nvl(ql.fj,d.fj) zsfj  " +
				" from bdc_tdsyq ql  inner join bdc_qlr e " +
				"    on e.proid = ql.proid " +
				"   and nvl(e.qlrlx, 'qlr') = 'qlr' " +
				" inner join bdc_zs_qlr_rel c     on c.qlrid = e.qlrid" +
				"  inner join bdc_zs d     on d.zsid = c.zsid  where ( 1 = 2");
		if (CollectionUtils.isNotEmpty(tdsyq)) {
			for (String qlid : tdsyq) {
				sql.append(" or ql.qlid = '" + (qlid == null ? null : qlid.replace("'", "''")) + "' ");
			}
		}
		sql.append(" ) ");
		sql.append(" union all select ql.qlid, e.qlrid, e.qlrmc, e.qlrzjh, to_char(e.qlbl) qlbl, nvl(d.gyqk,ql.gyqk) gyqk, d.bdcqzh, to_char(e.sxh) sxh, to_char(ql.djsj, 'YYYY-MM-DD') djsj, " +
				"nvl(ql.fj,d.fj) zsfj  " +
				" from bdc_jsydzjdsyq ql  inner join bdc_qlr e " +
				"    on e.proid = ql.proid " +
				"   and nvl(e.qlrlx, 'qlr') = 'qlr' " +
				" inner join bdc_zs_qlr_rel c     on c.qlrid = e.qlrid" +
				"  inner join bdc_zs d     on d.zsid = c.zsid  where ( 1 = 2");


		if (CollectionUtils.isNotEmpty(jsydzjdsyq)) {
			for (String qlid : jsydzjdsyq) {
				sql.append(" or ql.qlid = '" + (qlid == null ? null : qlid.replace("'", "''")) + "' ");
			}
		}
		sql.append(" ) ");
		// The transitional tables use a left join, so a right with no matching owner still yields
		// one row with null owner fields. The certificate number comes from fczh here and from
		// tdzh in the land branch.
		sql.append(" union all select ql.qlid, e.qlrid, e.qlr qlrmc, e.qlrzjh, to_char(e.qlbl) qlbl, e.gyqk, ql.fczh bdcqzh, to_char(e.sxh) sxh, to_char(ql.djsj, 'YYYY-MM-DD') djsj, ql.fj zsfj" +
				"   from gd_fwsyq ql "+
				"  left join gd_qlr e     on e.qlid = ql.qlid    and e.qlrlx = 'qlr'  where ( 1 = 2");
		if (CollectionUtils.isNotEmpty(gdfw)) {
			for (String qlid : gdfw) {
				sql.append(" or ql.qlid = '" + (qlid == null ? null : qlid.replace("'", "''")) + "' ");
			}
		}
		sql.append(" ) ");
		sql.append(" union all select ql.qlid, e.qlrid, e.qlr qlrmc, e.qlrzjh, to_char(e.qlbl) qlbl, e.gyqk, ql.tdzh bdcqzh, to_char(e.sxh) sxh, to_char(ql.djsj, 'YYYY-MM-DD') djsj, ql.fj zsfj" +
				"   from gd_tdsyq ql "+
				"  left join gd_qlr e     on e.qlid = ql.qlid    and e.qlrlx = 'qlr'  where ( 1 = 2");
		if (CollectionUtils.isNotEmpty(gdtd)) {
			for (String qlid : gdtd) {
				sql.append(" or ql.qlid = '" + (qlid == null ? null : qlid.replace("'", "''")) + "' ");
			}
		}
		// The outer left join swaps a joint-ownership code for its name from bdc_zd_gyfs, keeping
		// the raw gyqk when no code matches. The extra all-null row from dual means the result
		// always holds at least one row, even when every list is empty.
		sql.append(" ) ) left join bdc_zd_gyfs gy on gy.dm = gyqk union all select null bdcdyid, null qlrid, null qlrmc, null qlrzjh, null qlbl, null gyfs, null bdcqzh, null sxh, null djsj, null zsfj from dual ");
		// Grouping on every column collapses identical rows, such as the same owner reached
		// through more than one certificate link. to_number sorts sxh numerically, so "10" follows
		// "9". In Oracle's ascending order the all-null row sorts last.
		sql.append(" ) group by qlid, qlrid, qlrmc, qlrzjh, qlbl, gyqk, bdcqzh, sxh, djsj, zsfj order by to_number(sxh) ");

		// Every ID is already inlined in the SQL text. ps is passed along unchanged.
		return queryForList(sql.toString(), ps);
	}
}
