/*
 * Root bean of the demo. departmentList carries @NoEmpty with no exclude or condition entries, so
 * a null or empty list always fails. @Valid makes the validator descend into each Department.
 * companyName and qydm carry no constraints.
 */
package cn.syvatec.estateplat.noemptyannotion.demo;

import cn.syvatec.estateplat.noemptyannotion.noempty.annotion.NoEmpty;

import java.util.List;

import javax.validation.Valid;

/**
 * 分支机构
 */
public class Company {

    /**分支机构名称*/
    private String companyName;

    /**企业代码*/
    private String qydm;

    /**部门信息*/
    @Valid
    @NoEmpty(fieldExplain = "部门")
    private List<Department> departmentList;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getQydm() {
        return qydm;
    }

    public void setQydm(String qydm) {
        this.qydm = qydm;
    }

    public List<Department> getDepartmentList() {
        return departmentList;
    }

    public void setDepartmentList(List<Department> departmentList) {
        this.departmentList = departmentList;
    }
}
