/*
 * Exercises the no-empty check on a Company, Department and Employee tree. validate wraps an
 * object, excludeMap optionally adds key and value conditions, and execute then throws
 * NoEmptyException, returns a message, or returns null when nothing is reported. A helper builds a
 * company with one department and one employee, and the last test runs two demo mains and reads
 * the captured standard output.
 */
package cn.syvatec.estateplat.noemptyannotion;

import static org.assertj.core.api.Assertions.assertThat;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import cn.syvatec.estateplat.noemptyannotion.demo.Company;
import cn.syvatec.estateplat.noemptyannotion.demo.Department;
import cn.syvatec.estateplat.noemptyannotion.demo.Employee;
import cn.syvatec.estateplat.noemptyannotion.demo.TestDemo;
import cn.syvatec.estateplat.noemptyannotion.noempty.NoEmptyExecutor;
import cn.syvatec.estateplat.noemptyannotion.noempty.exception.NoEmptyException;
import cn.syvatec.estateplat.noemptyannotion.noempty.json.JsonMapFlattener;

import java.util.Collections;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;

/** The no-empty check (@NoEmpty through NoEmptyExecutor) and the part's two mains. */
@ExtendWith(OutputCaptureExtension.class)
class NoEmptyExecutorTest {

    /**
     * Builds the smallest tree with departmentList and employeeList filled, so each test varies
     * only tempDepartment and tempLevel.
     */
    private static Company company(String tempDepartment, String tempLevel) {
        Employee employee = new Employee();
        employee.setName("张三");
        employee.setTempLevel(tempLevel);
        Department department = new Department();
        department.setTempDepartment(tempDepartment);
        department.setEmployeeList(Collections.singletonList(employee));
        Company company = new Company();
        company.setDepartmentList(Collections.singletonList(department));
        return company;
    }

    @Test
    void rejectsAnEmptyFieldAndPassesAFilledOne() {
        // A bare Company has a null departmentList, so the check throws with the field's label as
        // the message and the field name in getDetailMsg.
        NoEmptyException e = assertThrows(NoEmptyException.class, () -> NoEmptyExecutor.validate(new Company()).execute());
        assertEquals("部门不能为空", e.getMessage());
        assertEquals("departmentList不能为空", e.getDetailMsg());
        // Null from execute means no field was reported.
        assertNull(NoEmptyExecutor.validate(company("1", "A")).execute());
    }

    @Test
    void conditionExcludeAndNoThrowRules() {
        // tempLevel: checked only in a temporary department, reported without throwing, skipped for qydm 320100
        assertNull(NoEmptyExecutor.validate(company("0", "")).execute());
        assertEquals("临时级别不能为空,详细空值字段路径:departmentList[0].employeeList[0].tempLevel",
                NoEmptyExecutor.validate(company("1", " ")).execute());
        // With qydm 320100 in the exclude map the null tempLevel is skipped, so null comes back.
        assertNull(NoEmptyExecutor.validate(company("1", null))
                .excludeMap(Collections.singletonMap("qydm", "320100")).execute());
    }

    @Test
    void theMainsRun(CapturedOutput output) throws Exception {
        TestDemo.main(new String[0]);
        assertThat(output).contains("临时级别不能为空,详细空值字段路径:departmentList[0].employeeList[0].tempLevel",
                "注解demo-exclude-320000,临时级别不能为空", "注解demo-exclude-320100,验证通过");
        JsonMapFlattener.main(new String[0]);
        // Captured output builds up across both mains, so each contains check sees everything
        // printed so far.
        assertThat(output).contains("head.regionCode : ", "data.ccbPosReqList[0].ccbList[1].a : 2223");
    }
}
