/*
 * Serializable Lombok data holder of a request's holder, certificate and validity fields. Lombok
 * generates the accessors, equals, hashCode and toString.
 */
package cn.syvatec.estateplat.register.common.entity;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class GxYyCqcxsqxx implements Serializable {

    private String sqyhmc;
    private String sqyhzjh;
    private String qlrmc;
    /**
     * sqjssj and sqkssj are Dates and bound a period.
     */
    private Date sqjssj;
    private String createUser;
    private String createUserid;
    private String cqsqid;
    private Date sqkssj;
    /**
     * sykcxcs is held as text, not as a number.
     */
    private String sykcxcs;
    private String qlrzjh;
    private String sfyx;
    private String xmid;
    private String bdcdyh;
    private String xzqdm;
    private String cqzh;
    private String fwmj;
    private String slbh;
    private String qlrmcTm;
    private String qlrzjhTm;

}
