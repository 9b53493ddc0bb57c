/*
 * A serializable Lombok bean of nine fields, eight strings and the Date createAt, with accessors,
 * equals, hashCode and toString generated by @Data over all of them.
 */
package cn.syvatec.estateplat.register.common.entity;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class GxYyFjxxZxgl implements Serializable {

    private Date createAt;
    private String userId;
    private String mcHz;
    private String mc;
    private String bz;
    private String newsId;
    private String fjbh;
    private String discPath;
    private String id;
}
