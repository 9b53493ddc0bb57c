package cn.syvatec.estateplat.olcommon.entity;

import java.io.Serializable;
import lombok.Data;

@Data
public class GxYyZtfw implements Serializable {

    private String id;
    private String ztfwmc;
    private String role;
    private String sxh;

}
