/*
 * @Data record of String fields plus two lists: qlrxxList of ResponseQlrxxEntity, and htfjList of
 * raw HashMap, whose key and value types are not checked at compile time. Every scalar, htje and
 * dkje included, is a String.
 */
package cn.syvatec.estateplat.olcommon.entity.Public.gxjy;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class ResponsehtxxEntity implements Serializable {

    private String bdcdyh;
    private String sqsy;
    private String sqsymc;
    private String fwytMc;
    private String cqzh;
    private String tdsyqlxMc;
    private String sfk;
    private String dkje;
    private String sfzjjg;
    private String jzmj;
    private String tnjzmj;
    private String hth;
    private String ywh;
    private String zl;
    private String htje;
    private String barq;
    private String fkfs;
    private List<ResponseQlrxxEntity> qlrxxList;
    private List<HashMap> htfjList;
    private String tdsyqlx;
    private String fwyt;

}
