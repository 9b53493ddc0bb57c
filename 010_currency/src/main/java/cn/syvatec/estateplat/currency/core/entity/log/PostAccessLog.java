package cn.syvatec.estateplat.currency.core.entity.log;

import java.util.Date;

import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * One message posted to the provincial access platform (table post_access_log): the business and its kinds,
 * the message (its file's address, else its JSON), the platform's answer and whether it succeeded ("1").
 */
@Table(name = "post_access_log")
@Data
public class PostAccessLog {
    @Id
    private String logid;
    private String recFlowId;
    private String recType;
    private String regType;
    private String json;
    private String uuid;
    private String responseCode;
    private String responseInfo;
    private String successFlag;
    private Date createDate;
    private Date accessDate;
}
