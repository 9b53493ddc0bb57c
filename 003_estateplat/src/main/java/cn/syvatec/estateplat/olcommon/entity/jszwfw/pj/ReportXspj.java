/*
 * Holds 32 fields, each a String, with Lombok accessors, equals, hashCode and toString. No field
 * is parsed or checked here, so acceptDate, promiseDay and satisfaction hold whatever text is set.
 */
package cn.syvatec.estateplat.olcommon.entity.jszwfw.pj;

import java.io.Serializable;
import lombok.Data;

@Data
public class ReportXspj implements Serializable {

    private String areaCode;
    private String deptCode;
    private String taskCode;
    private String taskHandleItem;
    private String taskName;
    private String taskType;
    private String subMatter;
    private String projectNo;
    private String proChannel;
    private String proStatus;
    private String proDepart;
    private String pf;
    /**
     * Lombok keeps the upper-case tail, so the accessors are getCertKeyGOV and setCertKeyGOV.
     */
    private String certKeyGOV;
    private String userName;
    private String userProp;
    private String mobile;
    private String acceptDate;
    private String windowNo;
    private String promiseDay;
    private String promiseType;
    private String anticipateDay;
    private String anticipateType;
    private String evalDetail;
    private String imgAttach;
    private String requestNumber;
    private String proTaskCode;
    private String proTaskHandleItem;
    private String proTaskName;
    private String proProjectNo;
    private String satisfaction;
    private String writingEvaluation;
    private String assessTime;

}
