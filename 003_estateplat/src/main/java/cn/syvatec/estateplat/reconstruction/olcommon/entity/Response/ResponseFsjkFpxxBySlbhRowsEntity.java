/*
 * Holds one row of the e-invoice query result: payer, property location, codes, QR link, bank
 * transaction number and the invoice PDF as Base64 text.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.Response;

import lombok.Data;

@Data
public class ResponseFsjkFpxxBySlbhRowsEntity {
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
    /**
     * 银行授权交易号
     * */
    private String YHSQYWH;
    /**
     * 电子发票pdf文件，base64格式
     * */
    private String IMAGE;
    /**
     * 发票号码
     * */
    private String BILLNO;
}
