package cn.syvatec.estateplat.olcommon.entity.jyxt.clf;

import java.io.Serializable;
import lombok.Data;

/** The contract asked of Wuhu's transaction system: its number (hth), as the contract query's caller gives it. */
@Data
public class RequestWuhuClfjyhtEntity implements Serializable {

    private String hth;

}
