/*
 * Runs the executor three times on one Company parsed from JSON. The first run has no exclusion
 * map, so only the condition rule decides. The second run uses an excludeMap that misses the
 * exclude list, and the third uses one that hits it. Each run catches NoEmptyException and prints
 * its field explanation and its path detail.
 */
package cn.syvatec.estateplat.noemptyannotion.demo;

import cn.syvatec.estateplat.noemptyannotion.noempty.NoEmptyExecutor;
import cn.syvatec.estateplat.noemptyannotion.noempty.exception.NoEmptyException;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

public class TestDemo {
    public static void main(String[] args) {
        String json = "{\n" +
                "\t\"companyName\":\"测试非空注解\",\n" +
                "\t\"qydm\":\"320555\",\n" +
                "\t\"departmentList\": [\n" +
                "\t\t{\n" +
                "\t\t\t\"tempDepartment\":\"1\",\n" +
                "\t\t\t\"employeeList\":[\n" +
                "\t\t\t\t{\n" +
                "\t\t\t\t\t\"name\":\"测试人员名称\",\n" +
                "\t\t\t\t\t\"multiplePositions\":\"1\"\n" +
                "\t\t\t\t}\n" +
                "\t\t\t]\n" +
                "\t\t}\n" +
                "\t]\n" +
                "}";
        // The JSON gives the employee a name but no tempLevel, under a department whose
        // tempDepartment is "1". The company's own qydm 320555 plays no part in exclusion, which
        // reads only the excludeMap.
        Company company = JSON.parseObject(json, Company.class);
        try {
            // With no excludeMap, exclusion is off and only the condition decides. A violation on
            // a field with needThrowException false comes back as the printed string rather than
            // an exception; null is printed when nothing is violated.
            String execute = NoEmptyExecutor.validate(company).execute();
            System.out.println(execute);
        } catch (NoEmptyException e) {
            System.out.println("注解demo-condition,验证出非空字段为空值,"+e.getMessage()+",对应数据具体路径为"+e.getDetailMsg());
        }
        Map excludeMap = new HashMap<>(1);
        //不满足exclude，可完成正常验证
        excludeMap.put("qydm","320000");
        try {
            String excludeResult = NoEmptyExecutor.validate(company).excludeMap(excludeMap).execute();
            // execute returns null when nothing is violated, so both null and empty count as
            // passing.
            System.out.println(excludeResult == null || excludeResult.isEmpty() ? "注解demo-exclude-320000,验证通过" : "注解demo-exclude-320000," + excludeResult);
        } catch (NoEmptyException e) {
            System.out.println("注解demo-exclude-320000,验证出非空字段为空值,"+e.getMessage()+",对应数据具体路径为"+e.getDetailMsg());
        }
        //满足exclude，跳过验证
        excludeMap.put("qydm","320100");
        try {
            // The return value is not read, so only a thrown exception changes what is printed.
            NoEmptyExecutor.validate(company).excludeMap(excludeMap).execute();
            System.out.println("注解demo-exclude-320100,验证通过");
        } catch (NoEmptyException e) {
            System.out.println("注解demo-exclude-320100,验证出非空字段为空值,"+e.getMessage()+",对应数据具体路径为"+e.getDetailMsg());
        }
    }
}
