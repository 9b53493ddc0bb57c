package cn.syvatec.estateplat.form.core.service;

import cn.syvatec.estateplat.ret.common.model.server.core.BdcXtLimitfield;

import java.util.List;
import java.util.Map;

/**
 * 表单必填字段 (bdc_xt_limitfield): the fields a form of a workflow step must fill, and the check of a project's forms.
 */
public interface BdcXtLimitfieldService {

    /**
     * The limits of the workflow wdid's form cptName, at the step whose id (else whose name) is given.
     */
    List<BdcXtLimitfield> getLimitfield(String wdid, String workflowNodeid, String cptName, String workflowNodename);

    /**
     * One map a limit of the task's step on the form cptName, with "error" when the project's field is empty.
     */
    List<Map> validateMsg(String taskid, String proid, String cptName);
}
