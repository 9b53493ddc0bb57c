package cn.syvatec.estateplat.olcommon.entity;

import java.io.Serializable;
import javax.persistence.Id;
import lombok.Data;

@Data
public class GxYyZtfw implements Serializable {

    // the key by which FunctionMenuServiceImpl saves and deletes a theme (EntityMapper)
    @Id
    private String id;
    private String ztfwmc;
    private String role;
    private String sxh;

}
