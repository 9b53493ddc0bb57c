/*
 * A serializable Lombok bean of eleven strings. jhrmcTm, jhrzjhTm and jhrdhTm are separate from
 * jhrmc, jhrzjh and jhrdh and are set on their own.
 */
package cn.syvatec.estateplat.register.common.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class QlrJhr implements Serializable {

    private String jhrid;
    private String qlrid;
    private String jhrmc;
    private String jhrzjh;
    private String jhrdh;
    private String jhrsfzjzl;
    private String sqid;
    private String jhrsfzjzlMc;
    private String jhrmcTm;
    private String jhrzjhTm;
    private String jhrdhTm;
}
