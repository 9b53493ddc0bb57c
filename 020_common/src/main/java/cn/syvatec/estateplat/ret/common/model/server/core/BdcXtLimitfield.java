package cn.syvatec.estateplat.ret.common.model.server.core;

import javax.persistence.Id;
import javax.persistence.Table;

/**
 * bdc_xt_limitfield 	列表表头字段对应数据库字段Bean
 */
@Table(name="bdc_xt_limitfield")
public class BdcXtLimitfield {

	/**
	 * Primary key; the setter below only stores the value and does no validation.
	 */
	@Id
	private String id;
	/**
	 * Workflow name and id, and below them node name and id, narrow which list a header row
	 * applies to.
	 */
	private String workflowName;
	private String workflowId;
	private String workflowNodename;
	private String workflowNodeid;
	/**
	 * cptName is the header text shown, cptFieldName the header code used by the front end.
	 */
	private String cptName;
	private String cptFieldName;
	/**
	 * tableFieldName and tableId give the backing column and table; tableFieldId identifies that
	 * column.
	 */
	private String tableFieldName;
	private String tableId;
	private String tableFieldId;
    /**
     * Extra description of the header component, stored as given.
     */
    private String cptDesc;
	/**
	 * qllx and djzxdm further restrict the row; both are plain strings and may be null.
	 */
	private String  qllx;
	private String djzxdm;

    public String getCptDesc() {
        return cptDesc;
    }

    public void setCptDesc(String cptDesc) {
        this.cptDesc = cptDesc;
    }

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
	 * 获取工作流名称 workflowName
	 * @return
	 */
	public String getWorkflowName() {
		return workflowName;
	}
	
	/**
	 * 设置工作流名称 workflowName
	 * @param workflowName
	 */
	public void setWorkflowName(String workflowName) {
		this.workflowName = workflowName;
	}
	
	/**
	 * 获取工作流Id workflowId
	 * @return
	 */
	public String getWorkflowId() {
		return workflowId;
	}
	
	/**
	 * 设置工作流Id workflowId
	 * @param workflowId
	 */
	public void setWorkflowId(String workflowId) {
		this.workflowId = workflowId;
	}
	
	/**
	 * 获取工作流节点名称 workflowNodename
	 * @return
	 */
	public String getWorkflowNodename() {
		return workflowNodename;
	}
	
	/**
	 * 设置工作流节点名称 workflowNodename
	 * @param workflowNodename
	 */
	public void setWorkflowNodename(String workflowNodename) {
		this.workflowNodename = workflowNodename;
	}
	
	/**
	 * 获取工作流节点Id workflowNodeid
	 * @return
	 */
	public String getWorkflowNodeid() {
		return workflowNodeid;
	}
	
	/**
	 * 设置工作流节点Id workflowNodeid
	 * @param workflowNodeid
	 */
	public void setWorkflowNodeid(String workflowNodeid) {
		this.workflowNodeid = workflowNodeid;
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
	 * 获取后台数据库表 名称 tableId
	 * @return tableId
	 */
	public String getTableId() {
		return tableId;
	}
	
	/**
	 * 设置后台数据库表 名称 tableId
	 * @param tableId
	 */
	public void setTableId(String tableId) {
		this.tableId = tableId;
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

    public String getQllx() {
        return qllx;
    }

    public void setQllx(String qllx) {
        this.qllx = qllx;
    }

    public String getDjzxdm() {
        return djzxdm;
    }

    public void setDjzxdm(String djzxdm) {
        this.djzxdm = djzxdm;
    }
}
