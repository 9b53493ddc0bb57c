/*
 * Wraps a list of nested Fpxxfh entries. Each entry has sixteen String fields, including its own
 * fhm and fhxx.
 */
package cn.syvatec.estateplat.olcommon.entity.jssw.fcjy.fpxxhq;

import java.util.List;
import lombok.Data;
import java.io.Serializable;

@Data
public class ResponseFpxxhqEntity implements Serializable {
    private List<Fpxxfh> fpxxfhList;

    @Data
    public static class Fpxxfh implements Serializable {
        private String fhm;
        private String fhxx;
        private String fpdm;
        private String fphm;
        private String fpmc;
        private String kprq;
        /**
         * mj, dj, je, sl, se and zje are Strings like the rest; none is parsed or checked here.
         */
        private String mj;
        private String dj;
        private String je;
        private String sl;
        private String se;
        private String zje;
        private String nsrmc;
        private String nsrsbh;
        private String dzdh;
        private String khyhzh;
    }
}
