/*
 * A serializable Lombok bean of three strings and the Date blrq, with accessors from @Data.
 */
package cn.syvatec.estateplat.register.common.entity;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class GxYyStaticsBlhjtj implements Serializable {

    private String djzxdm;
    private String djzxmc;
    private String id;
    private Date blrq;

}
