/*
 * Carries an id, a djzxdm and djzxmc pair, two groups of zd code, name and type fields (the second
 * prefixed f), and a raw idList, on top of PageModel paging state. The accessors store and return
 * values unchanged.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.dto.yyxx;

import cn.syvatec.estateplat.reconstruction.olcommon.common.base.PageModel;

import java.util.List;

public class GxYyDjzxZdRelDTO extends PageModel {
	private String id;
	private String djzxdm;
	private String djzxmc;
	private String zdType;
	private String zdDm;
	private String zdMc;
	private String fZdDm;
	private String fZdMc;
	private String fZdType;
	/**
	 * Raw List, so the compiler checks no element type, and a caller that casts elements fetched
	 * from getIdList gets a ClassCastException only when an element of another type is actually
	 * read.
	 */
	private List idList;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDjzxdm() {
		return djzxdm;
	}

	public void setDjzxdm(String djzxdm) {
		this.djzxdm = djzxdm;
	}

	public String getDjzxmc() {
		return djzxmc;
	}

	public void setDjzxmc(String djzxmc) {
		this.djzxmc = djzxmc;
	}

	public String getZdType() {
		return zdType;
	}

	public void setZdType(String zdType) {
		this.zdType = zdType;
	}

	public String getZdDm() {
		return zdDm;
	}

	public void setZdDm(String zdDm) {
		this.zdDm = zdDm;
	}

	public String getZdMc() {
		return zdMc;
	}

	public void setZdMc(String zdMc) {
		this.zdMc = zdMc;
	}

	/**
	 * The lowercase f after get and set makes java.beans.Introspector derive the property name
	 * fZdDm, which matches the field. Renaming the method to getFZdDm would yield FZdDm instead,
	 * since names with two leading capitals are left unchanged.
	 */
	public String getfZdDm() {
		return fZdDm;
	}

	public void setfZdDm(String fZdDm) {
		this.fZdDm = fZdDm;
	}

	public String getfZdMc() {
		return fZdMc;
	}

	public void setfZdMc(String fZdMc) {
		this.fZdMc = fZdMc;
	}

	public String getfZdType() {
		return fZdType;
	}

	public void setfZdType(String fZdType) {
		this.fZdType = fZdType;
	}

    public List getIdList() {
        return idList;
    }

    public void setIdList(List idList) {
        this.idList = idList;
    }

    @Override
	public String toString() {
		return "GxYyDjzxZdRelDTO{" +
                "id='" + id + '\'' +
                ", djzxdm='" + djzxdm + '\'' +
                ", zdType='" + zdType + '\'' +
                ", zdDm='" + zdDm + '\'' +
                ", zdMc='" + zdMc + '\'' +
                ", fZdDm='" + fZdDm + '\'' +
                ", fZdMc='" + fZdMc + '\'' +
                ", fZdType='" + fZdType + '\'' +
                ", idList=" + idList +
                '}';
    }

}
