/*
 * Serves as the element type of fcDatas in ResponseRestDaxxEntity. It nests a qlrList of
 * ResponseRestDaxxFcQlrData while also keeping single qlrmc and qlrzjh Strings at this level, and
 * nothing here keeps the two in step. Every other field is a String except jgsj and djsj.
 */
package cn.syvatec.estateplat.olcommon.entity.rest.daxx;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class ResponseRestDaxxFcData implements Serializable {

    private String jyjg;
    private String qlid;
    private List<ResponseRestDaxxFcQlrData> qlrList;
    private String bdcqzh;
    private String qlrmc;
    private String zl;
    private String jzmj;
    private String qlrzjh;
    private String ghytmc;
    private String bdcdyh;
    private String qllxmc;
    private String qlqssj;
    private String qljssj;
    private String fwxzmc;
    private String fwjgmc;
    private String szc;
    private String zcs;
    /**
     * jgsj and djsj are declared Object, so they can hold a value of any runtime type; a caller
     * must check that type before casting, or a ClassCastException follows.
     */
    private Object jgsj;
    private String zdzhh;
    private Object djsj;
    private String zyjzmj;
    private String ftjzmj;
    private String gyfsmc;
    private String fwlxmc;
    private String qlxzmc;
    private String gybl;
    private String cqly;
    private String tdyt;

}
