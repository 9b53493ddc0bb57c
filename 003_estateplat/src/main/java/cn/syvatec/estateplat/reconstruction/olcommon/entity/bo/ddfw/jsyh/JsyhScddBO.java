/*
 * Builds the field set for a payment-order request from an order (ScddBO) and merchant settings
 * (JsyhBO). The constructor fixes the protocol constants, copies the merchant and staff codes, and
 * totals the fee items into an amount string in hundredths; all other fields stay null.
 */
package cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.ddfw.jsyh;

import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.ddfw.JfxxBO;
import cn.syvatec.estateplat.reconstruction.olcommon.entity.bo.ddfw.ScddBO;
import cn.hutool.core.util.NumberUtil;

import com.alnerex.common.util.UUIDGenerator;
import com.alnerex.config.AppConfig;

import lombok.Data;
import lombok.NoArgsConstructor;

import org.apache.commons.collections.CollectionUtils;

@Data
@NoArgsConstructor
public class JsyhScddBO {
    private String version;
    private String apiFlag;
    private String transType;
    private String mchntCd;
    private String staffId;
    private String shopId;
    private String traceNo;
    private String transAmount;
    private String taxAmount;
    private String recAmount;
    private String notifyUrl;
    private String remark;
    private String qrValidTime;
    private String ownerFlag;
    private String longitude;
    private String latitude;
    private String network_license;
    private String device_type;
    private String serial_num;
    private String encrypt_rand_num;
    private String secret_text;
    private String app_version;
    private String device_ip;
    private String taxorgcode;
    private String taxorgname;
    private String handorgname;
    private String outerlevyno;
    private String levyno;
    private String taxpaycode;
    private String taxpayname;
    private String paycode;
    private String hold1;
    private String recName;
    private String recAcct;
    private String regAcct;
    private String regAcctType;

    public JsyhScddBO(ScddBO scddBO, JsyhBO jsyhBO) {
        this.version = "1.0.0";
        this.apiFlag = "14";
        this.transType = "1102";
        this.regAcctType = "U";
        this.mchntCd = jsyhBO.getMchntCd();
        this.staffId = jsyhBO.getStaffId();
        // A new 18-character trace number is generated on every construction, so two objects built
        // from the same order never share one.
        this.traceNo = UUIDGenerator.generate18();
        // The tax amount is always zero here, so it always serialises as "0".
        Double taxAmount = 0.0;
        this.taxAmount = NumberUtil.round(taxAmount * 100, 0).toString();
        Double recAmount = 0.0;
        // With a null or empty fee list, recAmount stays 0.0 and paycode and regAcct stay null.
        if (CollectionUtils.isNotEmpty(scddBO.getJfxxBOList())) {
            for (JfxxBO jfxxBO : scddBO.getJfxxBOList()) {
                recAmount = NumberUtil.add(recAmount, jfxxBO.getJkje());
            }
            // Only the first fee item's code is used for paycode, even when several items were
            // summed.
            JfxxBO jfxxBO = scddBO.getJfxxBOList().get(0);
            this.paycode = jfxxBO.getFsjkm();
            this.regAcct = AppConfig.getProperty("jssls.regAcct");
        }
        // Scaled by 100 and rounded to a whole number, e.g. items 12.5 and 3.25 give 15.75, so
        // "1575".
        this.recAmount = NumberUtil.round(recAmount * 100, 0).toString();
        this.qrValidTime = "180";
        this.ownerFlag = "0";
    }
}
