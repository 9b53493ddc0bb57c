/*
 * Picks the NationalAccessXmlService bean that should handle a BdcXm, using the project's sqlx
 * code, for some codes its qllx code, and whether a BdcFdcq record is stored for its proid. The
 * class holds one injected service per outcome, and getNationalAccessXmlService only chooses among
 * them without calling any of them. It reads the two codes, looks up the BdcFdcq once, then walks
 * a chain of string comparisons. It returns null when no branch matches.
 */
package cn.syvatec.estateplat.currency.service.impl.national;

import cn.syvatec.estateplat.currency.core.service.BdcFdcqService;
import cn.syvatec.estateplat.model.server.core.BdcFdcq;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.service.exchange.NationalAccessXmlAdapterService;
import cn.syvatec.estateplat.service.exchange.NationalAccessXmlService;

import org.springframework.beans.factory.annotation.Autowired;

public class NationalAccessXmlAdapterServiceImpl implements NationalAccessXmlAdapterService {
    /**
     * Every one of these fields has the same NationalAccessXmlService type, so Spring's by-type
     * injection settles on a bean by matching the field name. Renaming a field can change which
     * bean it receives or leave Spring unable to choose one.
     */
    @Autowired
    NationalAccessXmlService nationalAccessXmlTdsyqScdj;
    @Autowired
    NationalAccessXmlService nationalAccessXmlJsydsyqScdj;//建设用地使用权
    @Autowired
    NationalAccessXmlService nationalAccessXmlFdcqDzScdj;//房地产权
    @Autowired
    NationalAccessXmlService nationalAccessXmlFdcqYzScdj;
    @Autowired
    NationalAccessXmlService nationalAccessXmlNydsyqScdj;
    @Autowired
    NationalAccessXmlService nationalAccessXmlLqScdj;//林权

    /**
     * These fields repeat the six-way split of the fields above and are chosen for the 3xx sqlx
     * codes.
     */
    @Autowired
    NationalAccessXmlService nationalAccessXmlTdsyqZydj;
    @Autowired
    NationalAccessXmlService nationalAccessXmlJsydsyqZydj;//建设用地使用权
    @Autowired
    NationalAccessXmlService nationalAccessXmlFdcqDzZydj;//房地产权
    @Autowired
    NationalAccessXmlService nationalAccessXmlFdcqYzZydj;
    @Autowired
    NationalAccessXmlService nationalAccessXmlNydsyqZydj;
    @Autowired
    NationalAccessXmlService nationalAccessXmlLqZydj;//林权
    /**
     * The 4xx codes use this group, which has a seventh field, nationalAccessXmlGzwsyqBgdj, chosen
     * only for codes 427 to 431.
     */
    @Autowired
    NationalAccessXmlService nationalAccessXmlTdsyqBgdj;
    @Autowired
    NationalAccessXmlService nationalAccessXmlJsydsyqBgdj;//建设用地使用权
    @Autowired
    NationalAccessXmlService nationalAccessXmlFdcqDzBgdj;//房地产权
    @Autowired
    NationalAccessXmlService nationalAccessXmlFdcqYzBgdj;
    @Autowired
    NationalAccessXmlService nationalAccessXmlNydsyqBgdj;
    @Autowired
    NationalAccessXmlService nationalAccessXmlLqBgdj;//林权
    @Autowired
    NationalAccessXmlService nationalAccessXmlGzwsyqBgdj;
    /**
     * This one service covers every 5xx code handled here, plus 1107, 1114, 1118, 704 and 803.
     */
    @Autowired
    NationalAccessXmlService nationalAccessXmlZxdj;
    /**
     * Members of this group are chosen by qllx rather than sqlx, and only under the sqlx codes
     * 601, 602, 603 and 1002.
     */
    @Autowired
    NationalAccessXmlService nationalAccessXmlTdsyqGzdj;
    @Autowired
    NationalAccessXmlService nationalAccessXmlJsydsyqGzdj;//建设用地使用权
    @Autowired
    NationalAccessXmlService nationalAccessXmlFdcqDzGzdj;//房地产权
    @Autowired
    NationalAccessXmlService nationalAccessXmlFdcqYzGzdj;
    @Autowired
    NationalAccessXmlService nationalAccessXmlNydsyqGzdj;
    @Autowired
    NationalAccessXmlService nationalAccessXmlLqGzdj;//林权
    @Autowired
    NationalAccessXmlService nationalAccessXmlYydj;
    @Autowired
    NationalAccessXmlService nationalAccessXmlYgdj;
    @Autowired
    NationalAccessXmlService nationalAccessXmlCfdj;
    /**
     * This service is reached three ways: through its own long sqlx list, through qllx "18" under
     * the 601/602/603/1002 codes, and through qllx "18" under sqlx "334".
     */
    @Autowired
    NationalAccessXmlService nationalAccessXmlDyqdj;
    @Autowired
    NationalAccessXmlService nationalAccessXmlDyiqdj;
    /**
     * The method only uses this to test whether a BdcFdcq exists for the project; the record's
     * contents are never read.
     */
    @Autowired
    private BdcFdcqService bdcFdcqService;

    @Override
    public NationalAccessXmlService getNationalAccessXmlService(BdcXm bdcXm) {
        NationalAccessXmlService nationalAccessXmlService = null;
        // When bdcXm is null these stay empty rather than null, so the null check below passes, no
        // equals matches, the BdcFdcq lookup is skipped and the method returns null.
        String sqlx = "";
        String qllx = "";
        BdcFdcq bdcFdcq = null;
        if (null != bdcXm) {
            sqlx = bdcXm.getSqlx();
            qllx = bdcXm.getQllx();
            // The lookup runs for every non-null project, even when the matched branch ignores the
            // record.
            bdcFdcq = bdcFdcqService.getBdcFdcqByProid(bdcXm.getProid());
        }
        // Both codes must be non-null even though most branches read only sqlx, so a project with
        // a null qllx gets null for every sqlx.
        if (sqlx != null && qllx != null) {
            // Any sqlx not listed in the chain, for example "100", falls through every test and
            // leaves the result null.
            if (sqlx.equals("201")) {
                nationalAccessXmlService = nationalAccessXmlTdsyqScdj;
            } else if (sqlx.equals("202") || sqlx.equals("203") || sqlx.equals("209") || sqlx.equals("231") || sqlx.equals("232") || sqlx.equals("233") || sqlx.equals("234")) {
                nationalAccessXmlService = nationalAccessXmlJsydsyqScdj;
            } else if (sqlx.equals("211") || sqlx.equals("230") || sqlx.equals("210") || sqlx.equals("220")) {
                // The Dz service is chosen when no BdcFdcq exists for the proid and the Yz service
                // otherwise. For example, sqlx "211" with a stored BdcFdcq returns
                // nationalAccessXmlFdcqYzScdj. The same test repeats in the 3xx, 4xx, correction
                // and "334" branches.
                if (bdcFdcq == null) {
                    nationalAccessXmlService = nationalAccessXmlFdcqDzScdj;
                } else {
                    nationalAccessXmlService = nationalAccessXmlFdcqYzScdj;
                }
            } else if (sqlx.equals("221") || sqlx.equals("224")) {
                nationalAccessXmlService = nationalAccessXmlNydsyqScdj;
            } else if (sqlx.equals("223")) {
                nationalAccessXmlService = nationalAccessXmlLqScdj;
            } else if (sqlx.equals("314")) {
                nationalAccessXmlService = nationalAccessXmlTdsyqZydj;
            } else if (sqlx.equals("315") || sqlx.equals("316") || sqlx.equals("317") || sqlx.equals("325") || sqlx.equals("326")) {
                nationalAccessXmlService = nationalAccessXmlJsydsyqZydj;
            } else if (sqlx.equals("311") || sqlx.equals("313") || sqlx.equals("312") || sqlx.equals("327") || sqlx.equals("328") || sqlx.equals("329")
                    || sqlx.equals("330") || sqlx.equals("331") || sqlx.equals("332") || sqlx.equals("333") || sqlx.equals("335")) {
                if (bdcFdcq == null) {
                    nationalAccessXmlService = nationalAccessXmlFdcqDzZydj;
                } else {
                    nationalAccessXmlService = nationalAccessXmlFdcqYzZydj;
                }
            } else if (sqlx.equals("318") || sqlx.equals("323")) {
                nationalAccessXmlService = nationalAccessXmlNydsyqZydj;
            } else if (sqlx.equals("324")) {
                nationalAccessXmlService = nationalAccessXmlLqZydj;
            } else if (sqlx.equals("402")) {
                nationalAccessXmlService = nationalAccessXmlTdsyqBgdj;
            } else if (sqlx.equals("403") || sqlx.equals("404") || sqlx.equals("406") || sqlx.equals("422") || sqlx.equals("423") || sqlx.equals("424")
                    || sqlx.equals("425") || sqlx.equals("426")) {
                nationalAccessXmlService = nationalAccessXmlJsydsyqBgdj;
            } else if (sqlx.equals("401") || sqlx.equals("407") || sqlx.equals("405") || sqlx.equals("415") || sqlx.equals("416") || sqlx.equals("417")
                    || sqlx.equals("418") || sqlx.equals("419") || sqlx.equals("420") || sqlx.equals("421") || sqlx.equals("432")) {
                if (bdcFdcq == null) {
                    nationalAccessXmlService = nationalAccessXmlFdcqDzBgdj;
                } else {
                    nationalAccessXmlService = nationalAccessXmlFdcqYzBgdj;
                }
            } else if (sqlx.equals("427") || sqlx.equals("428") || sqlx.equals("429") || sqlx.equals("430") || sqlx.equals("431")) {
                nationalAccessXmlService = nationalAccessXmlGzwsyqBgdj;
            } else if (sqlx.equals("408") || sqlx.equals("414")) {
                nationalAccessXmlService = nationalAccessXmlNydsyqBgdj;
            } else if (sqlx.equals("413")) {
                nationalAccessXmlService = nationalAccessXmlLqBgdj;
            } else if (sqlx.equals("501") || sqlx.equals("502") || sqlx.equals("503") || sqlx.equals("504") || sqlx.equals("505")
                    || sqlx.equals("506") || sqlx.equals("507") || sqlx.equals("508") || sqlx.equals("509") || sqlx.equals("510")
                    || sqlx.equals("511") || sqlx.equals("515") || sqlx.equals("512") || sqlx.equals("513") || sqlx.equals("514")
                    || sqlx.equals("1114") || sqlx.equals("1118") || sqlx.equals("1107") || sqlx.equals("704") || sqlx.equals("803")) {
                // Codes 704 and 803 land here, not in the 701–703 or 800–806 branches further
                // down.
                nationalAccessXmlService = nationalAccessXmlZxdj;
            } else if (sqlx.equals("601") || sqlx.equals("602") || sqlx.equals("603") || sqlx.equals("1002")) {
                // 更正登记按权利类型区分
                if (qllx.equals("1") || qllx.equals("2")) {
                    // Under these four sqlx codes the result depends only on qllx. Any qllx
                    // outside 1–12 and 18, such as "13", matches nothing here and leaves the
                    // result null.
                    nationalAccessXmlService = nationalAccessXmlTdsyqGzdj;
                } else if (qllx.equals("3") || qllx.equals("5") || qllx.equals("7")) {
                    nationalAccessXmlService = nationalAccessXmlJsydsyqGzdj;
                } else if (qllx.equals("4") || qllx.equals("6") || qllx.equals("8")) {
                    if (bdcFdcq == null) {
                        nationalAccessXmlService = nationalAccessXmlFdcqDzGzdj;
                    } else {
                        nationalAccessXmlService = nationalAccessXmlFdcqYzGzdj;
                    }
                } else if (qllx.equals("9") || qllx.equals("11")) {
                    nationalAccessXmlService = nationalAccessXmlNydsyqGzdj;
                } else if (qllx.equals("10") || qllx.equals("12")) {
                    nationalAccessXmlService = nationalAccessXmlLqGzdj;
                } else if (qllx.equals("18")) {
                    // qllx "18" under a correction code goes to the same service used for the long
                    // sqlx list further down.
                    nationalAccessXmlService = nationalAccessXmlDyqdj;
                }
            } else if (sqlx.equals("701") || sqlx.equals("702") || sqlx.equals("703")) {
                nationalAccessXmlService = nationalAccessXmlYydj;
            } else if (sqlx.equals("800") || sqlx.equals("801") || sqlx.equals("802") || sqlx.equals("804") || sqlx.equals("805") || sqlx.equals("806")) {
                nationalAccessXmlService = nationalAccessXmlYgdj;
            } else if (sqlx.equals("901") || sqlx.equals("902") || sqlx.equals("904") || sqlx.equals("903") || sqlx.equals("905")) {
                nationalAccessXmlService = nationalAccessXmlCfdj;
            } else if (sqlx.equals("216") || sqlx.equals("217") || sqlx.equals("218") || sqlx.equals("219") || sqlx.equals("320")
                    || sqlx.equals("321") || sqlx.equals("322") || sqlx.equals("410") || sqlx.equals("411") || sqlx.equals("412")
                    || sqlx.equals("1119") || sqlx.equals("1101") || sqlx.equals("1109") || sqlx.equals("1102") || sqlx.equals("1103")
                    || sqlx.equals("1104") || sqlx.equals("1105") || sqlx.equals("1106") || sqlx.equals("1110") || sqlx.equals("1111")
                    || sqlx.equals("1112") || sqlx.equals("1113") || sqlx.equals("1115") || sqlx.equals("1116") || sqlx.equals("1117")) {
                nationalAccessXmlService = nationalAccessXmlDyqdj;
            } else if (sqlx.equals("222") || sqlx.equals("319") || sqlx.equals("409")) {
                nationalAccessXmlService = nationalAccessXmlDyiqdj;
            } else if (sqlx.equals("334")) {
                // Although "334" is a 3xx code, qllx "4" picks the Scdj pair rather than the Zydj
                // pair, and qllx "18" picks nationalAccessXmlDyqdj. Every other qllx returns null.
                if (qllx.equals("4")) {
                    if (bdcFdcq == null) {
                        nationalAccessXmlService = nationalAccessXmlFdcqDzScdj;
                    } else {
                        nationalAccessXmlService = nationalAccessXmlFdcqYzScdj;
                    }
                } else if (qllx.equals("18")) {
                    nationalAccessXmlService = nationalAccessXmlDyqdj;
                }
            }
        }
        // A null result is possible from several paths: a null project, a null code, an unlisted
        // sqlx, or an unmatched qllx under the correction or "334" codes. The caller has to handle
        // it.
        return nationalAccessXmlService;
    }
}
