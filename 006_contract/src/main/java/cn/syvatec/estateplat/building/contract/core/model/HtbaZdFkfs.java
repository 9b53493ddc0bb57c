package cn.syvatec.estateplat.building.contract.core.model;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 付款方式字典 htba_zd_fkfs: the payment methods a filing's fkfs takes (dm), with their names (mc).
 */
@Table(name = "htba_zd_fkfs")
public class HtbaZdFkfs {
    @Id
	private String dm;//代码
	private String mc;//名称

	public String getDm() {
		return dm;
	}

	public void setDm(String dm) {
		this.dm = dm;
	}

	public String getMc() {
		return mc;
	}

	public void setMc(String mc) {
		this.mc = mc;
	}
}
