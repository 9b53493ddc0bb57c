package cn.syvatec.estateplat.register.common.entity;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class GxYyDasq implements Serializable {

    private String userid;
    private String dasqid;
    private String dasqh;
    private Date createDate;
    private Integer shzt;
    private String userzjh;
    private String lxdh;
    private String realName;

}
