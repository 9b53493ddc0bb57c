/*
 * Bean whose tempLevel is checked only when its department's tempDepartment is "1" and the
 * caller's excludeMap does not map qydm to 320100. Because needThrowException is false, a blank
 * value is reported without an exception unless another violated field asks for one.
 */
package cn.syvatec.estateplat.noemptyannotion.demo;

import cn.syvatec.estateplat.noemptyannotion.noempty.annotion.NoEmpty;

public class Employee {

    /**员工姓名*/
    private String name;

    /**临时级别,所在部门为临时部门时必填*/
    @NoEmpty(fieldExplain = "临时级别", exclude = {"qydm:320100"}, condition = {"departmentList[INDEX].tempDepartment:1"}, needThrowException = false)
    private String tempLevel;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTempLevel() {
        return tempLevel;
    }

    public void setTempLevel(String tempLevel) {
        this.tempLevel = tempLevel;
    }
}
