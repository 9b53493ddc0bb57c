/*
 * Writes one application row and two holder rows under a freshly generated id, then reads them
 * back by key, receipt number and holder type. It applies a selective update, deletes the holders
 * and then the application, and checks that nothing remains. Every write asserts its affected row
 * count.
 */
package cn.syvatec.estateplat.olcommon.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import cn.syvatec.estateplat.boot.EstateplatApplication;
import cn.syvatec.estateplat.register.common.entity.Qlr;
import cn.syvatec.estateplat.register.common.entity.Sqxx;
import cn.syvatec.estateplat.register.common.util.PublicUtil;

import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

/**
 * 003_estateplat's data layer: an application (Sqxx) and its holders (Qlr) written and read through its own
 * mappers SqxxDao and QlrDao (statements in mapper/estateplat, tables gx_yy_sqxx and gx_yy_qlr).
 */
@SpringBootTest(classes = EstateplatApplication.class)
class SqxxQlrDaoTest {

    @Autowired
    private SqxxDao sqxxDao;

    @Autowired
    private QlrDao qlrDao;

    @Test
    void anApplicationIsWrittenAndReadWithItsHolders() {
        // A new id each run keeps rows from earlier runs out of the lookups, and the receipt
        // number reuses the id's first ten characters.
        String sqid = PublicUtil.hex32();
        String slbh = "SL" + sqid.substring(0, 10);
        Sqxx sqxx = new Sqxx();
        sqxx.setSqid(sqid);
        sqxx.setSlbh(slbh);
        sqxx.setZl("泰州市海陵区1号");
        sqxx.setSlzt(1);
        sqxx.setCreateDate(new Date());
        // Each insert or save returns the number of rows written, which is expected to be one.
        assertEquals(1, sqxxDao.insert(sqxx));
        assertEquals(1, qlrDao.saveQlr(holder(sqid, "1", "1", "张三")));
        assertEquals(1, qlrDao.saveQlr(holder(sqid, "2", "2", "李四")));

        Sqxx read = sqxxDao.selectByPrimaryKey(sqid);
        assertEquals(slbh, read.getSlbh());
        assertEquals("泰州市海陵区1号", read.getZl());
        assertEquals(Integer.valueOf(1), read.getSlzt());
        assertEquals(sqid, sqxxDao.getSqxxByslbh(slbh).get(0).getSqid());

        List<Qlr> holders = qlrDao.selectQlrBySqid(sqid);
        assertEquals(2, holders.size());
        // Takes the first row returned as the holder from the first save.
        assertEquals("张三", holders.get(0).getQlrmc());
        // Filtering by qlrlx "2" leaves only the second holder.
        assertEquals("李四", qlrDao.selectQlrBySqidAndLx(sqid, "2").get(0).getQlrmc());

        // a selective update changes only the values it is given
        Sqxx change = new Sqxx();
        change.setSqid(sqid);
        change.setSlzt(2);
        // change carries only sqid and slzt, and the later check that zl kept its value shows that
        // the null fields were not written.
        assertEquals(1, sqxxDao.updateByPrimaryKeySelective(change));
        read = sqxxDao.selectByPrimaryKey(sqid);
        assertEquals(Integer.valueOf(2), read.getSlzt());
        assertEquals("泰州市海陵区1号", read.getZl());

        // Deleting by sqid returns two, one per holder saved above, and the holders go before
        // their application.
        assertEquals(2, qlrDao.deleteBySqid(sqid));
        assertEquals(1, sqxxDao.deleteByPrimaryKey(sqid));
        assertNull(sqxxDao.selectByPrimaryKey(sqid));
        assertEquals(0, qlrDao.selectQlrBySqid(sqid).size());
    }

    /**
     * Builds a holder with a fresh id, and sxh is spliced into the middle of qlrzjh so the two
     * holders get different numbers.
     */
    private static Qlr holder(String sqid, String sxh, String qlrlx, String qlrmc) {
        Qlr qlr = new Qlr();
        qlr.setQlrid(PublicUtil.hex32());
        qlr.setSqid(sqid);
        qlr.setSxh(sxh);
        qlr.setQlrlx(qlrlx);
        qlr.setQlrmc(qlrmc);
        qlr.setQlrzjh("32010219900101" + sxh + "234");
        return qlr;
    }
}
