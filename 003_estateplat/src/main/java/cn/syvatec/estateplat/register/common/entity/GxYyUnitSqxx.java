package cn.syvatec.estateplat.register.common.entity;

import java.io.Serializable;
import java.util.*;
import lombok.Data;

@Data
public class GxYyUnitSqxx implements Serializable {

    private String is_agree;
    private String id;
    private String apply_user_guid;
    private Date create_time;
    private String org_name;
    private String zjh;
    private String approval_user_guid;
    private Date update_time;
    private String shyj;

}
