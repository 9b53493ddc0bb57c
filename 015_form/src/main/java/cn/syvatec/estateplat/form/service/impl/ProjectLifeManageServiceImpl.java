/*
 * Regenerates the BdcZs certificates of all projects of a work item in one transaction. The first
 * pass deletes each project's old certificates and their links. The second pass creates new ones
 * through newZs, which picks the certificate type and copies location and unit number, and through
 * relate, which links a certificate to the project and to each distinct holder. Deletes finish for
 * every project before any insert, because with sfYzdf one shared certificate spans several
 * projects.
 */
package cn.syvatec.estateplat.form.service.impl;

import cn.syvatec.estateplat.core.support.mybatis.mapper.EntityMapper;
import cn.syvatec.estateplat.form.core.service.BdcQlrService;
import cn.syvatec.estateplat.form.core.service.BdcSpxxService;
import cn.syvatec.estateplat.form.core.service.BdcXmService;
import cn.syvatec.estateplat.form.service.ProjectLifeManageService;
import cn.syvatec.estateplat.model.server.core.BdcQlr;
import cn.syvatec.estateplat.model.server.core.BdcSpxx;
import cn.syvatec.estateplat.model.server.core.BdcXm;
import cn.syvatec.estateplat.model.server.core.BdcZs;

import com.alnerex.common.util.UUIDGenerator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ProjectLifeManageServiceImpl implements ProjectLifeManageService {
    @Autowired
    private BdcXmService bdcXmService;
    @Autowired
    private BdcQlrService bdcQlrService;
    @Autowired
    private BdcSpxxService bdcSpxxService;
    @Autowired
    private EntityMapper entityMapper;
    @Autowired
    private NamedParameterJdbcTemplate jdbc;

    @Override
    @Transactional
    public void generateProjectZs(String wiid, String sfYzdf, String sfDdy) {
        // An empty project list does nothing.
        List<BdcXm> bdcXmList = bdcXmService.getBdcXmListByWiid(wiid);
        for (BdcXm bdcXm : bdcXmList) {
            MapSqlParameterSource proid = new MapSqlParameterSource("proid", bdcXm.getProid());
            // Holder links and certificates are found through bdc_xmzs_rel, so rows are deleted
            // child-first and that table is cleared last. Otherwise the subquery would find
            // nothing.
            String zsids = "select zsid from bdc_xmzs_rel where proid = :proid";
            jdbc.update("delete from bdc_zs_qlr_rel where zsid in (" + zsids + ")", proid);
            jdbc.update("delete from bdc_zs where zsid in (" + zsids + ")", proid);
            jdbc.update("delete from bdc_xmzs_rel where proid = :proid", proid);
        }
        // Lives across loop iterations. With sfYzdf "true", the first project creates it and every
        // later project is linked to the same certificate, whose type, location and unit number
        // come from that first project.
        BdcZs shared = null;
        for (BdcXm bdcXm : bdcXmList) {
            List<BdcQlr> bdcQlrList = bdcQlrService.queryBdcQlrByProid(bdcXm.getProid());
            // sfYzdf "true" takes precedence over each project's sqfbcz.
            if (StringUtils.equals(sfYzdf, "true")) {
                shared = shared != null ? shared : newZs(bdcXm);
                relate(shared, bdcXm, bdcQlrList);
            } else if (StringUtils.equals(bdcXm.getSqfbcz(), "是") && bdcQlrList.size() > 1) {
                for (BdcQlr bdcQlr : bdcQlrList) {
                    relate(newZs(bdcXm), bdcXm, Collections.singletonList(bdcQlr));
                }
            } else {
                relate(newZs(bdcXm), bdcXm, bdcQlrList);
            }
        }
    }

    private BdcZs newZs(BdcXm bdcXm) {
        BdcZs bdcZs = new BdcZs();
        bdcZs.setZsid(UUIDGenerator.generate18());
        // Sums the project's rows in the three tables. For example, one bdc_yg row gives 1 and
        // type 不动产证明, while zero in all three gives 不动产权.
        int proofs = jdbc.queryForObject("select (select count(*) from bdc_dyaq where proid = :proid) + (select count(*) from bdc_yg"
                + " where proid = :proid) + (select count(*) from bdc_yy where proid = :proid)", new MapSqlParameterSource("proid",
                bdcXm.getProid()), Integer.class);
        bdcZs.setZstype(proofs > 0 ? "不动产证明" : "不动产权");
        BdcSpxx bdcSpxx = bdcSpxxService.queryBdcSpxxByProid(bdcXm.getProid());
        // BdcSpxx, when present, wins over the project's own zl and bdcdyh; a null BdcSpxx falls
        // back to the BdcXm values.
        bdcZs.setZl(bdcSpxx != null ? bdcSpxx.getZl() : bdcXm.getZl());
        bdcZs.setBdcdyh(bdcSpxx != null ? bdcSpxx.getBdcdyh() : bdcXm.getBdcdyh());
        bdcZs.setQllx(bdcXm.getQllx());
        // nf is the current calendar year in the JVM's default time zone, as a string; czrq is the
        // current time.
        bdcZs.setNf(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)));
        bdcZs.setCzrq(new Date());
        // Inserted at once, before any link, so the rows written by relate point at a stored
        // certificate within the same transaction.
        entityMapper.insertSelective(bdcZs);
        return bdcZs;
    }

    private void relate(BdcZs bdcZs, BdcXm bdcXm, List<BdcQlr> bdcQlrList) {
        // One bdc_xmzs_rel row per call, so a shared certificate gets one row per project.
        jdbc.update("insert into bdc_xmzs_rel (xmzsgxid, proid, zsid) values (:id, :proid, :zsid)", new MapSqlParameterSource("id",
                UUIDGenerator.generate18()).addValue("proid", bdcXm.getProid()).addValue("zsid", bdcZs.getZsid()));
        // Holders repeated with the same qlrid are linked once; for example, [A, B, A] adds two
        // rows. An empty holder list still links the certificate to the project, but to no holder.
        List<String> related = new ArrayList<>();
        for (BdcQlr bdcQlr : bdcQlrList) {
            if (!related.contains(bdcQlr.getQlrid())) {
                related.add(bdcQlr.getQlrid());
                jdbc.update("insert into bdc_zs_qlr_rel (zsqlrrelid, zsid, qlrid) values (:id, :zsid, :qlrid)", new MapSqlParameterSource(
                        "id", UUIDGenerator.generate18()).addValue("zsid", bdcZs.getZsid()).addValue("qlrid", bdcQlr.getQlrid()));
            }
        }
    }
}
