/*
 * Chooses which XML export service handles a project by matching its application-type code (sqlx)
 * against fixed code lists, each list tied to one injected NationalAccessXmlService. For the
 * house-property lists, the choice also depends on whether a BdcFdcq record exists for the
 * project's proid: no record picks the Dz variant and a record picks the Yz variant. Codes 501,
 * 901 and 902 are the only ones split further by the right-type code (qllx). A null project, a
 * null code, or a code that matches no branch gives null, so callers must handle a missing
 * service.
 */
package cn.syvatec.estateplat.currency.service.impl.national;

import cn.syvatec.estateplat.currency.core.service.BdcFdcqService;
import cn.syvatec.estateplat.model.server.core.BdcFdcq;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.service.exchange.NationalAccessXmlAdapterService;
import cn.syvatec.estateplat.service.exchange.NationalAccessXmlService;

import java.util.HashMap;

import org.springframework.beans.factory.annotation.Autowired;

public class NationalAccessXmlAdapterStdServiceImpl implements NationalAccessXmlAdapterService {
    /**
     * Every injected field has the same NationalAccessXmlService type, so Spring can only tell
     * them apart by matching each field name to a bean name. Renaming a field changes or breaks
     * the bean it receives.
     */
    @Autowired
    NationalAccessXmlService nationalAccessXmlTdsyqScdj;
    @Autowired
    NationalAccessXmlService nationalAccessXmlJsydsyqScdj;
    @Autowired
    NationalAccessXmlService nationalAccessXmlFdcqDzScdj;
    @Autowired
    NationalAccessXmlService nationalAccessXmlFdcqYzScdj;
    @Autowired
    NationalAccessXmlService nationalAccessXmlNydsyqScdj;
    @Autowired
    NationalAccessXmlService nationalAccessXmlLqScdj;
    @Autowired
    NationalAccessXmlService nationalAccessXmlTdsyqZydj;
    @Autowired
    NationalAccessXmlService nationalAccessXmlJsydsyqZydj;
    @Autowired
    NationalAccessXmlService nationalAccessXmlFdcqDzZydj;
    @Autowired
    NationalAccessXmlService nationalAccessXmlFdcqYzZydj;
    @Autowired
    NationalAccessXmlService nationalAccessXmlNydsyqZydj;
    @Autowired
    NationalAccessXmlService nationalAccessXmlLqZydj;
    @Autowired
    NationalAccessXmlService nationalAccessXmlTdsyqBgdj;
    @Autowired
    NationalAccessXmlService nationalAccessXmlJsydsyqBgdj;
    @Autowired
    NationalAccessXmlService nationalAccessXmlFdcqDzBgdj;
    @Autowired
    NationalAccessXmlService nationalAccessXmlFdcqYzBgdj;
    @Autowired
    NationalAccessXmlService nationalAccessXmlNydsyqBgdj;
    @Autowired
    NationalAccessXmlService nationalAccessXmlLqBgdj;
    @Autowired
    NationalAccessXmlService nationalAccessXmlGzwsyqBgdj;
    @Autowired
    NationalAccessXmlService nationalAccessXmlZxdj;
    @Autowired
    NationalAccessXmlService nationalAccessXmlTdsyqGzdj;
    @Autowired
    NationalAccessXmlService nationalAccessXmlJsydsyqGzdj;
    @Autowired
    NationalAccessXmlService nationalAccessXmlFdcqDzGzdj;
    @Autowired
    NationalAccessXmlService nationalAccessXmlFdcqYzGzdj;
    @Autowired
    NationalAccessXmlService nationalAccessXmlNydsyqGzdj;
    @Autowired
    NationalAccessXmlService nationalAccessXmlLqGzdj;
    @Autowired
    NationalAccessXmlService nationalAccessXmlYydj;
    @Autowired
    NationalAccessXmlService nationalAccessXmlYgdj;
    @Autowired
    NationalAccessXmlService nationalAccessXmlCfdj;
    @Autowired
    NationalAccessXmlService nationalAccessXmlDyqdj;
    @Autowired
    NationalAccessXmlService nationalAccessXmlDyiqdj;
    @Autowired
    NationalAccessXmlService nationalAccessXmlHysyqScdj;
    @Autowired
    NationalAccessXmlService nationalAccessXmlHysyqBgdj;
    @Autowired
    NationalAccessXmlService nationalAccessXmlHysyqGzdj;
    @Autowired
    NationalAccessXmlService nationalAccessXmlHysyqZydj;

    /**
     * Used only to test whether a BdcFdcq row exists for the project's proid, which decides
     * between the Dz and Yz services below.
     */
    @Autowired
    private BdcFdcqService bdcFdcqService;

    @Override
    public NationalAccessXmlService getNationalAccessXmlService(BdcXm bdcXm) {
        // Starts null and is returned as-is when no branch matches; for example, sqlx "999" gives
        // null.
        NationalAccessXmlService nationalAccessXmlService = null;
        // The empty defaults mean a null project fails every equals test below, so the method
        // returns null.
        String sqlx = "";
        String qllx = "";
        BdcFdcq bdcFdcq = null;
        if (bdcXm != null) {
            sqlx = bdcXm.getSqlx();
            qllx = bdcXm.getQllx();
            HashMap map = new HashMap();
            map.put("ywh", bdcXm.getProid());
            // The lookup runs for every non-null project, even though only the house-property
            // branches read its result.
            bdcFdcq = bdcFdcqService.getBdcFdcqByProid(bdcXm.getProid());
        }
        // A null qllx skips the whole dispatch, including sqlx codes whose branch never reads
        // qllx. So sqlx "101" with a null qllx returns null rather than
        // nationalAccessXmlTdsyqScdj.
        if (sqlx != null && qllx != null) {
            if (sqlx.equals("101")) {
                nationalAccessXmlService = nationalAccessXmlTdsyqScdj;
            } else if (sqlx.equals("102") || sqlx.equals("103") || sqlx.equals("137")) {
                nationalAccessXmlService = nationalAccessXmlJsydsyqScdj;
            } else if (sqlx.equals("110") || sqlx.equals("111") || sqlx.equals("120") || sqlx.equals("130")) {
                // Example: sqlx "110" with a BdcFdcq row for the proid gives
                // nationalAccessXmlFdcqYzScdj; without a row it gives nationalAccessXmlFdcqDzScdj.
                if (bdcFdcq == null) {
                    nationalAccessXmlService = nationalAccessXmlFdcqDzScdj;
                } else {
                    nationalAccessXmlService = nationalAccessXmlFdcqYzScdj;
                }
            } else if (sqlx.equals("136")) {
                nationalAccessXmlService = nationalAccessXmlNydsyqScdj;
            } else if (sqlx.equals("123")) {
                nationalAccessXmlService = nationalAccessXmlLqScdj;
            } else if(sqlx.equals("152")){
                nationalAccessXmlService = nationalAccessXmlHysyqScdj;
            } else if (sqlx.equals("214")) {                            //转移
                nationalAccessXmlService = nationalAccessXmlTdsyqZydj;
            } else if (sqlx.equals("215")||sqlx.equals("217")) {
                nationalAccessXmlService = nationalAccessXmlJsydsyqZydj;
            } else if (sqlx.equals("211")||sqlx.equals("212")||sqlx.equals("213")||sqlx.equals("225")||sqlx.equals("227")
            ||sqlx.equals("229")||sqlx.equals("233")) {
                // Same existence test as the first house branch: sqlx "213" with no BdcFdcq row
                // picks nationalAccessXmlFdcqDzZydj, and with a row it picks
                // nationalAccessXmlFdcqYzZydj.
                if (bdcFdcq == null) {
                    nationalAccessXmlService = nationalAccessXmlFdcqDzZydj;
                } else {
                    nationalAccessXmlService = nationalAccessXmlFdcqYzZydj;
                }
            }else if (sqlx.equals("228")) {
                nationalAccessXmlService = nationalAccessXmlNydsyqZydj;
            }else if(sqlx.equals("224")){
                nationalAccessXmlService = nationalAccessXmlLqZydj;
            }else if(sqlx.equals("234")){
                nationalAccessXmlService = nationalAccessXmlHysyqZydj;
            }else if (sqlx.equals("317")) {           //变更
                nationalAccessXmlService = nationalAccessXmlTdsyqBgdj;
            } else if (sqlx.equals("320")||sqlx.equals("324")||sqlx.equals("336")) {
                nationalAccessXmlService = nationalAccessXmlJsydsyqBgdj;
            } else if (sqlx.equals("330")) {
                // Code 330 is the only code that reaches this house-property test; the other codes
                // in this group map straight to one service each.
                if (bdcFdcq == null) {
                    nationalAccessXmlService = nationalAccessXmlFdcqDzBgdj;
                } else {
                    nationalAccessXmlService = nationalAccessXmlFdcqYzBgdj;
                }
            }else if(sqlx.equals("332")){
                nationalAccessXmlService = nationalAccessXmlGzwsyqBgdj;
            }else if (sqlx.equals("334")) {
                nationalAccessXmlService = nationalAccessXmlNydsyqBgdj;
            }else if(sqlx.equals("313")){
                nationalAccessXmlService = nationalAccessXmlLqBgdj;
            }else if(sqlx.equals("335")){
                nationalAccessXmlService = nationalAccessXmlHysyqBgdj;
            } else if (sqlx.equals("402") || sqlx.equals("403") || sqlx.equals("404") || sqlx.equals("406") || sqlx.equals("408") || sqlx.equals("409")
                    || sqlx.equals("413") || sqlx.equals("415") || sqlx.equals("416") || sqlx.equals("710") || sqlx.equals("799") || sqlx.equals("407")||sqlx.equals("420")||sqlx.equals("421")) {
                // All fourteen codes in the condition above share this handler, whatever their
                // qllx or BdcFdcq state.
                nationalAccessXmlService = nationalAccessXmlZxdj;       //注销
            } else if (sqlx.equals("501")||sqlx.equals("901")||sqlx.equals("902")) {
                // Only this group is resolved by qllx, and qllx is compared as an exact string, so
                // "04" would not match "4". Example: sqlx "501", qllx "6" and no BdcFdcq row give
                // nationalAccessXmlFdcqDzGzdj. A qllx outside the listed values, such as "14",
                // leaves the result null.
                if (qllx.equals("1") || qllx.equals("2")) {
                    nationalAccessXmlService = nationalAccessXmlTdsyqGzdj;
                } else if (qllx.equals("3")||qllx.equals("5")||qllx.equals("7")) {
                    nationalAccessXmlService = nationalAccessXmlJsydsyqGzdj;
                } else if (qllx.equals("4") || qllx.equals("6") || qllx.equals("8")) {
                    if (bdcFdcq == null) {
                        nationalAccessXmlService = nationalAccessXmlFdcqDzGzdj;
                    } else {
                        nationalAccessXmlService = nationalAccessXmlFdcqYzGzdj;
                    }
                } else if (qllx.equals("9")||qllx.equals("11")) {
                    nationalAccessXmlService = nationalAccessXmlNydsyqGzdj;
                } else if (qllx.equals("10")||qllx.equals("12")) {
                    nationalAccessXmlService = nationalAccessXmlLqGzdj;
                }  else if (qllx.equals("13")||qllx.equals("15")) {
                    nationalAccessXmlService = nationalAccessXmlHysyqGzdj;
                }else if(qllx.equals("18")){
                    // qllx "18" reuses the service that the 1001-series codes select further down,
                    // not a separate handler.
                    nationalAccessXmlService = nationalAccessXmlDyqdj;
                }
            } else if (sqlx.equals("601") || sqlx.equals("602") || sqlx.equals("603")) {
                nationalAccessXmlService = nationalAccessXmlYydj;       //异议
            } else if (sqlx.equals("700")||sqlx.equals("701") || sqlx.equals("702") || sqlx.equals("704") || sqlx.equals("706") || sqlx.equals("707")) {            //预告
                nationalAccessXmlService = nationalAccessXmlYgdj;       //预告
            } else if (sqlx.equals("801") || sqlx.equals("803") || sqlx.equals("806")||sqlx.equals("851")) {
                nationalAccessXmlService = nationalAccessXmlCfdj;       //查封
            } else if (sqlx.equals("1001")||sqlx.equals("1003")||sqlx.equals("1005")||sqlx.equals("1010")||sqlx.equals("1012")||sqlx.equals("1015")||sqlx.equals("1016")||sqlx.equals("1017")
                ||sqlx.equals("1019")||sqlx.equals("1020")||sqlx.equals("1021")||sqlx.equals("1026")||sqlx.equals("1027")||sqlx.equals("1028")||sqlx.equals("1051")||sqlx.equals("1007")
                ||sqlx.equals("1014")||sqlx.equals("1018"))
            {
                // The eighteen codes in the condition above share this handler with qllx "18"
                // under codes 501, 901 and 902.
                nationalAccessXmlService = nationalAccessXmlDyqdj;
            }else if(sqlx.equals("122")){
                // Code 122 is the only path to nationalAccessXmlDyiqdj. No code appears in more
                // than one list, so the order of the else-if chain never changes which service
                // wins.
                nationalAccessXmlService = nationalAccessXmlDyiqdj;
            }
        }

        return nationalAccessXmlService;
    }
}
