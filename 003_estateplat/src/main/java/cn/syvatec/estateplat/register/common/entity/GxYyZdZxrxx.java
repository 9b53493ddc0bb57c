/*
 * A serializable Lombok bean of six strings, the same zxr fields as GxYySqxxFyzxr but without slbh
 * and qlrid.
 */
package cn.syvatec.estateplat.register.common.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class GxYyZdZxrxx implements Serializable {

    private String zxrmc;
    private String zxrzjh;
    private String zxrzjzl;
    private String zxrlxdh;
    private String zxrzjzle;
    private String zxrzjhe;

}
