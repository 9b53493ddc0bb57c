package cn.syvatec.estateplat.register.common.entity;

import java.io.Serializable;
import java.util.*;
import javax.persistence.Id;
import lombok.Data;

@Data
public class GxYyUnitSqxx implements Serializable {

    private String is_agree;
    /** the key (BankruptcyServiceImpl saves an application to act for a unit by its id) */
    @Id
    private String id;
    private String apply_user_guid;
    private Date create_time;
    private String org_name;
    private String zjh;
    private String approval_user_guid;
    private Date update_time;
    private String shyj;

}
