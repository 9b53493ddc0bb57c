/*
 * Bean Validation fixture: @Valid makes the validator descend into every Employee in employeeList,
 * while a null list is skipped rather than reported.
 */
package cn.syvatec.estateplat.noemptyannotion.demo;

import java.util.List;

import javax.validation.Valid;

/**
 * 部门
 */
public class Department {

    /**是否临时部门,1为临时部门*/
    private String tempDepartment;

    /**员工信息*/
    @Valid
    private List<Employee> employeeList;

    public String getTempDepartment() {
        return tempDepartment;
    }

    public void setTempDepartment(String tempDepartment) {
        this.tempDepartment = tempDepartment;
    }

    public List<Employee> getEmployeeList() {
        return employeeList;
    }

    public void setEmployeeList(List<Employee> employeeList) {
        this.employeeList = employeeList;
    }
}
