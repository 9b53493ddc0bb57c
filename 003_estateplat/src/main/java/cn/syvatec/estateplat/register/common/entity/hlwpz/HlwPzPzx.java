package cn.syvatec.estateplat.register.common.entity.hlwpz;

import java.io.Serializable;
import lombok.Data;

@Data
public class HlwPzPzx implements Serializable {

    private String pzxValue;
    private String pzxKey;
    /** the kind of setting (hlw_pz_pzx.pzxlxdm) that its callers look the rules up by */
    private String pzxlxdm;

}
