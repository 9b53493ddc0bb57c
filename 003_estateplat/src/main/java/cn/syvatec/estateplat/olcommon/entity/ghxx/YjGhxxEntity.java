package cn.syvatec.estateplat.olcommon.entity.ghxx;

import java.io.Serializable;
import lombok.Data;

@Data
public class YjGhxxEntity implements Serializable {

    private String ywlx;
    private String slzt;
    private String tjyy;
    private String czr;

}
