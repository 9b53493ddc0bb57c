/*
 * Exercises the core stores in the started program against their database tables, saving entities
 * and reading them back by id, by relation and through paged searches. Rows are never deleted, so
 * every name, code and key carries a per-test tag and lookups filter by it. Several checks rely on
 * a save filling the id, and sometimes defaults, into the object passed in, which later calls then
 * read.
 */
package cn.syvatec.estateplat.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.core.entity.FlxxEntity;
import cn.syvatec.estateplat.core.entity.JktEntity;
import cn.syvatec.estateplat.core.entity.MxjkEntity;
import cn.syvatec.estateplat.core.entity.MxjkQqtEntity;
import cn.syvatec.estateplat.core.entity.MxjkXytEntity;
import cn.syvatec.estateplat.core.entity.QydmEntity;
import cn.syvatec.estateplat.core.entity.TokenEntity;
import cn.syvatec.estateplat.core.entity.XmxxEntity;
import cn.syvatec.estateplat.core.entity.YyjkEntity;
import cn.syvatec.estateplat.core.entity.YyjkQqtEntity;
import cn.syvatec.estateplat.core.entity.YyjkXytEntity;
import cn.syvatec.estateplat.core.entity.YyxxEntity;
import cn.syvatec.estateplat.core.store.FlxxStore;
import cn.syvatec.estateplat.core.store.JktStore;
import cn.syvatec.estateplat.core.store.MxjkQqtStore;
import cn.syvatec.estateplat.core.store.MxjkStore;
import cn.syvatec.estateplat.core.store.MxjkXytStore;
import cn.syvatec.estateplat.core.store.QydmStore;
import cn.syvatec.estateplat.core.store.TokenStore;
import cn.syvatec.estateplat.core.store.XmxxStore;
import cn.syvatec.estateplat.core.store.YyjkQqtStore;
import cn.syvatec.estateplat.core.store.YyjkStore;
import cn.syvatec.estateplat.core.store.YyjkXytStore;
import cn.syvatec.estateplat.core.store.YyxxStore;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.domain.PageRequest;

/**
 * 009_core's stores in the started program, against the MariaDB tables of 009_core.sql.
 */
@SpringBootTest(classes = EstateplatApplication.class, webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
class CoreStoreTest {

    /**
     * First eight characters of a random UUID; JUnit makes a new instance for each test, so each
     * test gets its own tag.
     */
    private final String tag = UUID.randomUUID().toString().substring(0, 8);

    @Autowired
    private XmxxStore xmxxStore;
    @Autowired
    private FlxxStore flxxStore;
    @Autowired
    private QydmStore qydmStore;
    @Autowired
    private JktStore jktStore;
    @Autowired
    private TokenStore tokenStore;
    @Autowired
    private YyxxStore yyxxStore;
    @Autowired
    private YyjkStore yyjkStore;
    @Autowired
    private YyjkQqtStore yyjkQqtStore;
    @Autowired
    private YyjkXytStore yyjkXytStore;
    @Autowired
    private MxjkStore mxjkStore;
    @Autowired
    private MxjkQqtStore mxjkQqtStore;
    @Autowired
    private MxjkXytStore mxjkXytStore;

    @Test
    void eachStoreSavesAndReadsItsEntity() {
        // Setters return the entity, so the chain builds it; after saveOrUpdate the passed object
        // carries its new id.
        XmxxEntity xmxx = new XmxxEntity().setMc("项目" + tag);
        assertTrue(xmxxStore.saveOrUpdate(xmxx));
        assertEquals("项目" + tag, xmxxStore.findById(xmxx.getId()).getMc());
        // createAt is filled on save even though the test never sets it.
        assertNotNull(xmxxStore.findById(xmxx.getId()).getCreateAt());

        // Parent id is the tag and px 2; the first-by-px-descending lookup under this project and
        // parent finds this row, the only one there.
        FlxxEntity flxx = new FlxxEntity().setMc("分类" + tag).setParentId(tag).setPx(2).setXmxx(xmxx);
        assertTrue(flxxStore.saveOrUpdate(flxx));
        assertEquals(flxx.getId(), flxxStore.findFirstByXmxxIdAndParentIdOrderByPxDesc(xmxx.getId(), tag).getId());

        QydmEntity qydm = new QydmEntity().setDm("D" + tag).setMc("区域");
        assertTrue(qydmStore.saveOrUpdate(qydm));
        assertEquals("D" + tag, qydmStore.findById(qydm.getId()).getDm());

        // addOrUpdateXyt returns nothing here, yet the id is read from the object afterwards.
        JktEntity jkt = new JktEntity().setHost("localhost").setUrl("/" + tag);
        jktStore.addOrUpdateXyt(jkt);
        assertEquals("/" + tag, jktStore.findById(jkt.getId()).getUrl());

        // A fractional sxx of 1.5 survives the round trip unchanged.
        TokenEntity token = new TokenEntity().setBhgz("rule" + tag).setSxx(1.5);
        assertTrue(tokenStore.saveOrUpdate(token));
        assertEquals(1.5, tokenStore.findById(token.getId()).getSxx());

        YyxxEntity yyxx = new YyxxEntity().setMc("应用" + tag).setBm("BM" + tag);
        yyxx.setXmxx(xmxx);
        yyxxStore.addOrUpdateYy(yyxx);
        assertEquals("BM" + tag, yyxxStore.findByXmid(xmxx.getId()).get(0).getBm());

        // This store's saveOrUpdate returns the saved entity rather than a boolean.
        YyjkEntity yyjk = yyjkStore.saveOrUpdate(new YyjkEntity().setGjz("G" + tag).setMc("接口"));
        assertEquals("G" + tag, yyjkStore.findYyjkById(yyjk.getId()).getGjz());
        // enabled is 1 without being set.
        assertEquals(1, yyjkStore.findYyjkById(yyjk.getId()).getEnabled());

        yyjkQqtStore.addOrUpdateQqt(new YyjkQqtEntity().setMc("请求" + tag).setYyjk(yyjk));
        assertEquals("请求" + tag, yyjkQqtStore.findAllByYyjkId(yyjk.getId()).get(0).getMc());
        yyjkXytStore.addOrUpdateXyt(new YyjkXytEntity().setMc("响应" + tag).setYyjk(yyjk));
        assertEquals("响应" + tag, yyjkXytStore.findAllByYyjkId(yyjk.getId()).get(0).getMc());

        // The stored interface keeps both its project and its one linked application interface,
        // read back by id.
        MxjkEntity mxjk = mxjkStore.saveOrUpdate(new MxjkEntity().setMc("模型" + tag).setXmxx(xmxx)
                .setYyjks(Collections.singletonList(yyjk)));
        MxjkEntity read = mxjkStore.findById(mxjk.getId());
        assertEquals(xmxx.getId(), read.getXmxx().getId());
        assertEquals(yyjk.getId(), read.getYyjks().get(0).getId());

        mxjkQqtStore.addOrUpdateQqt(new MxjkQqtEntity().setMc("请求" + tag).setMxjk(mxjk));
        assertEquals("请求" + tag, mxjkQqtStore.findAllByMxjkId(mxjk.getId()).get(0).getMc());
        mxjkXytStore.addOrUpdateXyt(new MxjkXytEntity().setMc("响应" + tag).setMxjk(mxjk));
        assertEquals("响应" + tag, mxjkXytStore.findAllByMxjkId(mxjk.getId()).get(0).getMc());
    }

    @Test
    void findAllByIdOfNullIsEmptyAndDropInBathDeletesEachId() {
        XmxxEntity a = new XmxxEntity().setMc("A" + tag);
        XmxxEntity b = new XmxxEntity().setMc("B" + tag);
        xmxxStore.saveOrUpdate(a);
        xmxxStore.saveOrUpdate(b);
        List<String> ids = Arrays.asList(a.getId(), b.getId());

        // A null id list gives an empty result instead of an error.
        assertTrue(xmxxStore.findAllById(null).isEmpty());
        assertEquals(2, xmxxStore.findAllById(ids).size());

        // dropInBath answers true and removes both ids; a null list throws NullPointerException.
        assertTrue(xmxxStore.dropInBath(ids));
        assertTrue(xmxxStore.findAllById(ids).isEmpty());
        assertThrows(NullPointerException.class, () -> xmxxStore.dropInBath(null));
    }

    @Test
    void xmxxSpecFiltersByNameOnlyWhenGiven() {
        XmxxEntity xmxx = new XmxxEntity().setMc("名称" + tag);
        xmxxStore.saveOrUpdate(xmxx);

        // A name filter of the tag matches only this test's project.
        List<XmxxEntity> named = xmxxStore.getMsg(tag, PageRequest.of(0, 10)).getContent();
        assertEquals(Collections.singletonList(xmxx.getId()), named.stream().map(XmxxEntity::getId).collect(Collectors.toList()));
        // A blank name applies no filter: the total equals the count of all rows.
        assertEquals(xmxxStore.allCount(), xmxxStore.getMsg(" ", PageRequest.of(0, 10)).getTotalElements());
    }

    @Test
    void mxjkSpecKeepsToTheProjectAndMatchesNameCodeOrKeyword() {
        XmxxEntity xmxx = new XmxxEntity().setMc("项目" + tag);
        XmxxEntity other = new XmxxEntity().setMc("其他" + tag);
        xmxxStore.saveOrUpdate(xmxx);
        xmxxStore.saveOrUpdate(other);
        // Three interfaces in the project: one whose fwdm holds the tag, one whose gjz holds it,
        // one with neither; the fourth has the tagged fwdm but sits in the other project.
        MxjkEntity byCode = mxjkStore.saveOrUpdate(new MxjkEntity().setMc("甲").setFwdm("F" + tag).setXmxx(xmxx));
        MxjkEntity byKey = mxjkStore.saveOrUpdate(new MxjkEntity().setMc("乙").setGjz("K" + tag).setXmxx(xmxx));
        mxjkStore.saveOrUpdate(new MxjkEntity().setMc("丙").setXmxx(xmxx));
        mxjkStore.saveOrUpdate(new MxjkEntity().setMc("丁").setFwdm("F" + tag).setXmxx(other));

        // No keyword: all three of the project, none of the other one.
        assertEquals(3, mxjkStore.getMxjksByPage(null, xmxx.getId(), PageRequest.of(0, 10)).getTotalElements());
        // Keyword tag: the fwdm match and the gjz match, compared as sorted id lists since the
        // order is not fixed.
        assertEquals(Arrays.asList(byCode.getId(), byKey.getId()).stream().sorted().collect(Collectors.toList()),
                mxjkStore.getMxjksByPage(tag, xmxx.getId(), PageRequest.of(0, 10)).getContent().stream()
                        .map(MxjkEntity::getId).sorted().collect(Collectors.toList()));
        // An empty name matches nothing here, unlike getMsg with a blank name.
        assertEquals(0, mxjkStore.getMxjksByMc("", PageRequest.of(0, 10)).getTotalElements());
    }

    @Test
    void yyjkDuplicateCheckLeavesOutTheRowOfTheGivenJkt() {
        QydmEntity qydm = new QydmEntity().setDm("Q" + tag);
        qydmStore.saveOrUpdate(qydm);
        YyxxEntity yyxx = new YyxxEntity().setBm("B" + tag);
        yyxxStore.addOrUpdateYy(yyxx);
        // The new jkt is given with the interface; its id is read from the saved interface below.
        YyjkEntity yyjk = yyjkStore.saveOrUpdate(new YyjkEntity().setGjz("G" + tag).setQydm(qydm).setYyxx(yyxx)
                .setJkt(new JktEntity().setUrl("/" + tag)));

        // The fourth argument is a jkt id to leave out: "" leaves none out, so the interface is
        // found.
        assertTrue(yyjkStore.existsYyjkEntityByGjzAndQydmDmAndYyxxBm("G" + tag, "Q" + tag, "B" + tag, ""));
        // Leaving out the interface's own jkt hides its row, so no duplicate is found.
        assertFalse(yyjkStore.existsYyjkEntityByGjzAndQydmDmAndYyxxBm("G" + tag, "Q" + tag, "B" + tag, yyjk.getJkt().getId()));
        // Another gjz finds nothing, with null as the jkt to leave out.
        assertFalse(yyjkStore.existsYyjkEntityByGjzAndQydmDmAndYyxxBm("X" + tag, "Q" + tag, "B" + tag, null));
    }
}
