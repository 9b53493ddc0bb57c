/*
 * Holds four string columns: createDate, lxDh, orgName and userName. Even createDate is text
 * rather than a date type.
 */
package cn.syvatec.estateplat.olcommon.entity.bank;

import lombok.Data;
import java.io.Serializable;

@Data
public class PrintFinancialInstitutionRecordExcel implements Serializable {

    private String createDate;
    private String lxDh;
    private String orgName;
    private String userName;
}
