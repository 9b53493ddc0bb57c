/*
 * Carries the inputs for one Excel export, which are a template file name, a cell-definition file
 * name, a grouping map and the result rows, and passes them to WriteSheet when printExcel runs.
 * Every field starts null and is passed through as it is, so the setters must be called before
 * printExcel.
 */
package cn.syvatec.estateplat.bank.utils.printexcel.access;

import java.io.Serializable;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * 
 *        excel打印 bean
 *  
 */
public class ExcelBean implements Serializable {

	/* "加载模板文件名" */
	private String excelTemplate = null;

	/* "单元格定义文件名" */
	private String excelXml = null;

	/* 定义分组列表 */
	private Map groupMap = null;

	/* "查询数据结果集" */
	private Object[] pojos = null;

	public String getExcelTemplate() {
		return excelTemplate;
	}

	public void setExcelTemplate(String excelTemplate) {
		this.excelTemplate = excelTemplate;
	}

	public String getExcelXml() {
		return excelXml;
	}

	public void setExcelXml(String excelXml) {
		this.excelXml = excelXml;
	}

	public Map getGroupMap() {
		return groupMap;
	}

	public void setGroupMap(Map groupMap) {
		this.groupMap = groupMap;
	}

	public Object[] getPojos() {
		return pojos;
	}

	public void setPojos(Object[] pojos) {
		this.pojos = pojos;
	}
	
	/**
	 * 
	* @Title: printExcel
	* @Description: 传递excel所需信息
	* @param request
	* @return void      
	 */
	public void printExcel(HttpServletRequest request) {
		WriteSheet ws = new WriteSheet();
		// Whatever WriteSheet.execute returns is stored as the request attribute FileDownLoadURL,
		// so a view rendered for this same request can read it.
		request.setAttribute("FileDownLoadURL",ws.execute(groupMap, pojos, excelTemplate, excelXml, request));
	}

}
