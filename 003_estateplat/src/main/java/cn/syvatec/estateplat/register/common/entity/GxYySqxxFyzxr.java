/*
 * A serializable Lombok bean of eight strings, in which zxrzjzle and zxrzjhe sit beside zxrzjzl
 * and zxrzjh as separate fields.
 */
package cn.syvatec.estateplat.register.common.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class GxYySqxxFyzxr implements Serializable {

    private String slbh;
    private String zxrmc;
    private String zxrzjh;
    private String zxrzjzl;
    private String zxrlxdh;
    private String zxrzjzle;
    private String zxrzjhe;
    private String qlrid;

}
