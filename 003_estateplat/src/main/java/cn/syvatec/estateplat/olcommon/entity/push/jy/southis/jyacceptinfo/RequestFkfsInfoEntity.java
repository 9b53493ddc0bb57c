package cn.syvatec.estateplat.olcommon.entity.push.jy.southis.jyacceptinfo;

import lombok.Data;

/**
 * Three fixed numbered payment slots, where fkqxN pairs with fkN of the same number. Terms and
 * amounts are text with no numeric check.
 */
@Data
public class RequestFkfsInfoEntity {
    /**
     * 付款期限 次序1
     */
    private String fkqx1;
    /**
     * 付款 次序1
     */
    private String fk1;
    /**
     * 付款期限 次序2
     */
    private String fkqx2;
    /**
     * 付款 次序2
     */
    private String fk2;
    /**
     * 付款期限 次序3
     */
    private String fkqx3;
    /**
     * 付款 次序3
     */
    private String fk3;
    /**
     * 付款方式其它
     */
    private String fkfsqt;

}
