package cn.syvatec.estateplat.ret.common.model.server.core;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Entity mapped to table bdc_xt_limitfield_gd, holding the same header-to-column mapping as
 * BdcXtLimitfield but without workflow, node, table or qllx scoping fields.
 */
@Table(name="bdc_xt_limitfield_gd")
public class BdcXtLimitfieldofGd {

	/**
	 * Primary key; setters here only store values.
	 */
	@Id
	private String id;
	/**
	 * cptName is the header text and cptFieldName the header code; tableFieldName and tableFieldId
	 * name the backing column.
	 */
	private String cptName;
	private String cptFieldName;
	private String tableFieldName;
	private String tableFieldId;
    private String cptDesc;

	public String getId() {
		return this.id;
	}

	/**
	 * 设置主见 id
	 * @param id
	 */
	public void setId(String id) {
		this.id = id;
	}
	

	/**
	 * 获取前台 元件名称/表头名称 cptName
	 * @return
	 */
	public String getCptName() {
		return cptName;
	}
	
	/**
	 * 设置前台 元件名称/表头名称 cptName
	 * @param cptName
	 */
	public void setCptName(String cptName) {
		this.cptName = cptName;
	}
	
	/**
	 * 获取前台 元件属性（字段）名称/表头代码 cptFieldName
	 * @return
	 */
	public String getCptFieldName() {
		return cptFieldName;
	}
	
	/**
	 * 设置前台 元件属性（字段）名称/表头代码 cptFieldName
	 * @param cptFieldName
	 */
	public void setCptFieldName(String cptFieldName) {
		this.cptFieldName = cptFieldName;
	}
	
	/**
	 * 获取后台数据库表 列名 tableFieldName
	 * @return tableFieldName
	 */
	public String getTableFieldName() {
		return tableFieldName;
	}
	
	/**
	 * 设置后台数据库表 列名 tableFieldName
	 * @param tableFieldName
	 */
	public void setTableFieldName(String tableFieldName) {
		this.tableFieldName = tableFieldName;
	}
	
	/**
	 * 获取后台数据库表 列名Id tableFieldId
	 * @return tableFieldId
	 */
	public String getTableFieldId() {
		return tableFieldId;
	}
	
	/**
	 * 设置后台数据库表 列名Id tableFieldId
	 * @param tableFieldId
	 */
	public void setTableFieldId(String tableFieldId) {
		this.tableFieldId = tableFieldId;
	}

    public String getCptDesc() {
        return cptDesc;
    }

    public void setCptDesc(String cptDesc) {
        this.cptDesc = cptDesc;
    }

}
