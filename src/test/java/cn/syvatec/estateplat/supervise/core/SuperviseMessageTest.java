/*
 * Checks supervision messages in two shapes. An access message, assembled by accessMessage() from
 * a head and three record types, is marshalled to XML with JAXB, read back, and written as JSON
 * with fastjson2 to check names and value types. A cancellation house record checks how areas are
 * written and how empty attributes are read. Then mergeExtInf is checked to fill only absent
 * parts, and FormatTimeUtil.changeObjectFormate is checked to rewrite the fields picked out by the
 * marker annotations.
 */
package cn.syvatec.estateplat.supervise.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.syvatec.estateplat.supervise.core.base.access.bw.BwDataDTO;
import cn.syvatec.estateplat.supervise.core.base.access.bw.BwXxDTO;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.DjtDjSl;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.QlfQlZxdj;
import cn.syvatec.estateplat.supervise.core.base.access.bw.jd.ZtfGyQlJtcy;
import cn.syvatec.estateplat.supervise.core.base.blockchain.bw.BwHeadDTO;
import cn.syvatec.estateplat.supervise.core.base.blockchain.cancellation.KttFwH;
import cn.syvatec.estateplat.supervise.core.utils.message.reflect.FormatTimeUtil;
import cn.syvatec.estateplat.supervise.core.utils.message.reflect.bdcdyh;
import cn.syvatec.estateplat.supervise.core.utils.message.reflect.bwmc;
import cn.syvatec.estateplat.supervise.core.utils.message.reflect.id;
import cn.syvatec.estateplat.supervise.core.utils.message.reflect.qxdm;
import cn.syvatec.estateplat.supervise.core.utils.message.reflect.ywh;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Collections;

import javax.xml.bind.JAXBContext;

import lombok.Data;

import org.junit.jupiter.api.Test;

/** 023_core's supervision messages: access and blockchain cancellation records, as XML and JSON, and the reflection utilities. */
class SuperviseMessageTest {

    /**
     * The annotations from the reflect package, not the field names, mark which value each field
     * receives from changeObjectFormate.
     */
    @Data
    public static class MessageRecord {
        @id
        private String id;
        @ywh
        private String ywh;
        @qxdm
        private String qxdm;
        @bdcdyh
        private String bdcdyh;
        @bwmc
        private String bwmc;
    }

    /**
     * Built fresh on each call, so the XML and JSON halves of the test share no objects.
     */
    private static BwXxDTO accessMessage() {
        BwHeadDTO head = new BwHeadDTO();
        head.setBizMsgID("441823202401010001");
        head.setAreaCode("441823");
        head.setRecType("4000401");
        QlfQlZxdj zxdj = new QlfQlZxdj();
        zxdj.setYwh("YW001");
        zxdj.setBdcdyh("441823001001GB00001F00010001");
        DjtDjSl sl = new DjtDjSl();
        sl.setYwh("YW001");
        // sqzsbs and sxh are numbers, so the JSON check can show that they are written as strings.
        sl.setSqzsbs(2);
        ZtfGyQlJtcy jtcy = new ZtfGyQlJtcy();
        jtcy.setCyxm("张三");
        jtcy.setSxh(1);
        BwDataDTO data = new BwDataDTO();
        data.setQlfQlZxdj(zxdj);
        data.setDjtDjSl(sl);
        data.setZtfGyQlJtcyList(Collections.singletonList(jtcy));
        BwXxDTO message = new BwXxDTO();
        message.setBwHead(head);
        message.setBwData(data);
        return message;
    }

    @Test
    void accessMessageIsWrittenAsXmlAndJsonAndReadBack() throws Exception {
        JAXBContext context = JAXBContext.newInstance(BwXxDTO.class);
        StringWriter xml = new StringWriter();
        context.createMarshaller().marshal(accessMessage(), xml);

        // With the default marshaller, the root, the head and the first head field appear
        // adjacent. QLF_QL_ZXDJ's values are written as attributes, and an element with no
        // children is self-closed.
        assertTrue(xml.toString().contains("<Message><Head><BizMsgID>441823202401010001</BizMsgID>"), xml.toString());
        assertTrue(xml.toString().contains("<QLF_QL_ZXDJ BDCDYH=\"441823001001GB00001F00010001\" YWH=\"YW001\"/>"), xml.toString());
        // On the round trip, the values read back must equal those set, including the int count
        // and the list item.
        BwXxDTO read = (BwXxDTO) context.createUnmarshaller().unmarshal(new StringReader(xml.toString()));
        assertEquals("441823", read.getBwHead().getAreaCode());
        assertEquals(2, read.getBwData().getDjtDjSl().getSqzsbs());
        assertEquals("张三", read.getBwData().getZtfGyQlJtcyList().get(0).getCyxm());

        // Only the data part is written as JSON. Keys are upper-case record names, and the member
        // list is keyed ZTT_GY_JTCY.
        JSONObject json = JSON.parseObject(JSON.toJSONString(accessMessage().getBwData()));
        assertEquals("YW001", json.getJSONObject("QLF_QL_ZXDJ").getString("YWH"));
        // numbers travel as strings (ToStringWriter)
        assertEquals("2", json.getJSONObject("DJT_DJ_SL").get("SQZSBS"));
        assertEquals("1", json.getJSONArray("ZTT_GY_JTCY").getJSONObject(0).get("SXH"));
    }

    @Test
    void cancellationRecordWritesAreasAsPlainDecimalsAndReadsEmptyAsNull() throws Exception {
        KttFwH house = new KttFwH();
        house.setBdcdyh("441823001001GB00001F00010001");
        // 1.0E10 is large enough that Double.toString switches to scientific notation, which
        // separates the XML form from the JSON form.
        house.setScjzmj(1.0E10);
        JAXBContext context = JAXBContext.newInstance(KttFwH.class);
        StringWriter xml = new StringWriter();
        context.createMarshaller().marshal(house, xml);
        // JAXB writes the double as 1.0E10, while the JSON writer must give the plain digits
        // "10000000000" as a string.
        assertTrue(xml.toString().contains("SCJZMJ=\"1.0E10\""), xml.toString());
        assertEquals("10000000000", JSON.parseObject(JSON.toJSONString(house)).get("SCJZMJ"));

        // An empty YCJZMJ attribute must become null rather than fail or turn into 0.
        KttFwH read = (KttFwH) context.createUnmarshaller().unmarshal(new StringReader(
                "<KTT_FW_H BDCDYH=\"441823001001GB00001F00010001\" SCJZMJ=\"88.5\" YCJZMJ=\"\"/>"));
        assertEquals(88.5, read.getScjzmj());
        assertNull(read.getYcjzmj());
    }

    @Test
    void blockchainMessageMergeFillsOnlyWhatIsMissing() {
        // This BwXxDTO shares its simple name with the imported access one, hence the fully
        // qualified names.
        cn.syvatec.estateplat.supervise.core.base.blockchain.bw.BwXxDTO message = new cn.syvatec.estateplat.supervise.core.base.blockchain.bw.BwXxDTO();
        message.setBwHead(new BwHeadDTO());
        message.getBwHead().setAreaCode("441823");
        message.setBwData(new cn.syvatec.estateplat.supervise.core.base.blockchain.bw.BwDataDTO());
        cn.syvatec.estateplat.supervise.core.base.blockchain.bw.BwXxDTO ext = new cn.syvatec.estateplat.supervise.core.base.blockchain.bw.BwXxDTO();
        ext.setBwHead(new BwHeadDTO());
        ext.getBwHead().setAreaCode("440000");
        ext.getBwHead().setRecType("4000401");
        ext.setBwData(new cn.syvatec.estateplat.supervise.core.base.blockchain.bw.BwDataDTO());
        KttFwH house = new KttFwH();
        ext.getBwData().setKttFwH(house);

        // Expected: the message keeps its own area code 441823 over ext's 440000, takes the
        // missing recType from ext, and takes ext's house record as the same object.
        message.mergeExtInf(ext);

        assertEquals("441823", message.getBwHead().getAreaCode());
        assertEquals("4000401", message.getBwHead().getRecType());
        assertSame(house, message.getBwData().getKttFwH());
    }

    @Test
    void reflectionUtilityRewritesTheAnnotatedFields() throws Exception {
        MessageRecord record = new MessageRecord();
        record.setYwh("YW001");
        record.setQxdm("441800");
        // Expected: the id becomes 18 characters and ywh gets the second argument and an
        // underscore in front. qxdm takes the third argument, and bdcdyh and bwmc take the fourth
        // and sixth; YW002 is not written to ywh.
        FormatTimeUtil.changeObjectFormate(record, "441823", "441823", "441823001001GB00001F00010001", "YW002", "A01.xml");

        assertEquals(18, record.getId().length());
        assertEquals("441823_YW001", record.getYwh());
        assertEquals("441823", record.getQxdm());
        assertEquals("441823001001GB00001F00010001", record.getBdcdyh());
        assertEquals("A01.xml", record.getBwmc());

        // without an area code only id, qxdm and bdcdyh are rewritten; an empty qxdm stays empty
        MessageRecord plain = new MessageRecord();
        plain.setYwh("YW001");
        // With an empty second argument, ywh and bwmc stay as they were, while bdcdyh is still set
        // from the fourth argument.
        FormatTimeUtil.changeObjectFormate(plain, "", "441823", "BDCDYH", "YW002", "A01.xml");
        assertEquals("YW001", plain.getYwh());
        assertNull(plain.getQxdm());
        assertNull(plain.getBwmc());
        assertEquals("BDCDYH", plain.getBdcdyh());
    }
}
