/*
 * Holds one row of a payment query result, with the invoice row's fields except the bank
 * transaction number, PDF image and invoice number.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.Response;

import lombok.Data;

@Data
public class ResponseFsjkxxBySlbhRowsEntity {
    /**
     * 笔数
     * */
    private String BH;
    /**
     * 发票代码
     * */
    private String UNIQUEMARK;
    /**
     * 房屋坐落
     * */
    private String ZL;
    /**
     * 缴款人名称
     * */
    private String JKR;
    /**
     * 二维码URL
     * */
    private String QRCODEURL;
}
