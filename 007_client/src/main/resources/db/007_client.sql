-- 007_client: the tables that only the client uses (the filing snapshots of a sales contract's sections, the
-- payment terms, the subscription contracts, the freezes and splits of houses, the buyers registered for a house)
-- and the columns it reads in tables of 020_common.sql (created here first when missing, as that file does).
CREATE TABLE IF NOT EXISTS fcjy_xjspf_ba_mmht_jk (baid varchar(50) not null, primary key (baid));
ALTER TABLE fcjy_xjspf_ba_mmht_jk ADD COLUMN IF NOT EXISTS bahtid text, ADD COLUMN IF NOT EXISTS basxh int,
    ADD COLUMN IF NOT EXISTS jkid text, ADD COLUMN IF NOT EXISTS htid text,
    ADD COLUMN IF NOT EXISTS jklx text, ADD COLUMN IF NOT EXISTS atzjkbz text,
    ADD COLUMN IF NOT EXISTS atnmjpfmbz text, ADD COLUMN IF NOT EXISTS atzje double,
    ADD COLUMN IF NOT EXISTS atnmjpfje double, ADD COLUMN IF NOT EXISTS atnmjzje double,
    ADD COLUMN IF NOT EXISTS ajzmjpfje double, ADD COLUMN IF NOT EXISTS ajzmjzje double,
    ADD COLUMN IF NOT EXISTS aqtnr text, ADD COLUMN IF NOT EXISTS aqtnrpfje double,
    ADD COLUMN IF NOT EXISTS aqtnrzje double, ADD COLUMN IF NOT EXISTS zfdjbz text,
    ADD COLUMN IF NOT EXISTS zfdjje text, ADD COLUMN IF NOT EXISTS djyxx text,
    ADD COLUMN IF NOT EXISTS xxspfjk text, ADD COLUMN IF NOT EXISTS fklx text,
    ADD COLUMN IF NOT EXISTS ycxfkjzrq text, ADD COLUMN IF NOT EXISTS fqfkjzrq text,
    ADD COLUMN IF NOT EXISTS fqfkqs int, ADD COLUMN IF NOT EXISTS sqfjkbz text,
    ADD COLUMN IF NOT EXISTS fqsqfjk double, ADD COLUMN IF NOT EXISTS fqsqfjkjzrq text,
    ADD COLUMN IF NOT EXISTS dkfs text, ADD COLUMN IF NOT EXISTS dksqfjk double,
    ADD COLUMN IF NOT EXISTS dksqfjkzb double, ADD COLUMN IF NOT EXISTS ykbz text,
    ADD COLUMN IF NOT EXISTS ykje double, ADD COLUMN IF NOT EXISTS fkqtfs text,
    ADD COLUMN IF NOT EXISTS yqclfs text, ADD COLUMN IF NOT EXISTS yqxxrn int,
    ADD COLUMN IF NOT EXISTS yqxrnwfzxwyj double, ADD COLUMN IF NOT EXISTS yqcxxr int,
    ADD COLUMN IF NOT EXISTS jchthtsdrqxxr int, ADD COLUMN IF NOT EXISTS ljyfkxxbfb double,
    ADD COLUMN IF NOT EXISTS jchtwfzxwyj double, ADD COLUMN IF NOT EXISTS yqqtfs text,
    ADD COLUMN IF NOT EXISTS aqtnrzjkbz text, ADD COLUMN IF NOT EXISTS ajzmjzjkbz text,
    ADD COLUMN IF NOT EXISTS ajzmjpfmbz text, ADD COLUMN IF NOT EXISTS atnmjzjkbz text,
    ADD COLUMN IF NOT EXISTS dksqfjzrq text, ADD COLUMN IF NOT EXISTS dksqfjkbz text,
    ADD COLUMN IF NOT EXISTS khyh text, ADD COLUMN IF NOT EXISTS yhzhm text,
    ADD COLUMN IF NOT EXISTS yhzh text, ADD COLUMN IF NOT EXISTS qtfssqfjk double,
    ADD COLUMN IF NOT EXISTS fqfkxgyd text, ADD COLUMN IF NOT EXISTS ycxfkxgyd text,
    ADD COLUMN IF NOT EXISTS dkjg text, ADD COLUMN IF NOT EXISTS rcbtk double,
    ADD COLUMN IF NOT EXISTS rcbtk2 double, ADD COLUMN IF NOT EXISTS dkjg2 text,
    ADD COLUMN IF NOT EXISTS ykje2 double, ADD COLUMN IF NOT EXISTS fqfkje double,
    ADD COLUMN IF NOT EXISTS fqeqfjk double, ADD COLUMN IF NOT EXISTS fqeqfjkjzrq text,
    ADD COLUMN IF NOT EXISTS fqssqfjk double, ADD COLUMN IF NOT EXISTS fqssqfjkjzrq text,
    ADD COLUMN IF NOT EXISTS dkykjzrq text;
CREATE TABLE IF NOT EXISTS fcjy_xjspf_ba_mmht_jbqk (baid varchar(50) not null, primary key (baid));
ALTER TABLE fcjy_xjspf_ba_mmht_jbqk ADD COLUMN IF NOT EXISTS bahtid text, ADD COLUMN IF NOT EXISTS basxh int,
    ADD COLUMN IF NOT EXISTS qkid text, ADD COLUMN IF NOT EXISTS htid text,
    ADD COLUMN IF NOT EXISTS qlxz text, ADD COLUMN IF NOT EXISTS tdsyqmj double,
    ADD COLUMN IF NOT EXISTS tdsyzzrq datetime, ADD COLUMN IF NOT EXISTS dyly text,
    ADD COLUMN IF NOT EXISTS ycjzmj double, ADD COLUMN IF NOT EXISTS yctnjzmj double,
    ADD COLUMN IF NOT EXISTS ysdjjg text;
CREATE TABLE IF NOT EXISTS fcjy_xjspf_ba_mmht_jftjsx (baid varchar(50) not null, primary key (baid));
ALTER TABLE fcjy_xjspf_ba_mmht_jftjsx ADD COLUMN IF NOT EXISTS bahtid text, ADD COLUMN IF NOT EXISTS basxh int,
    ADD COLUMN IF NOT EXISTS jfid text, ADD COLUMN IF NOT EXISTS htid text,
    ADD COLUMN IF NOT EXISTS jftjfhx3 text, ADD COLUMN IF NOT EXISTS jftj3 text,
    ADD COLUMN IF NOT EXISTS jftj4 text, ADD COLUMN IF NOT EXISTS gsqt text,
    ADD COLUMN IF NOT EXISTS gdqt text, ADD COLUMN IF NOT EXISTS gnqt text,
    ADD COLUMN IF NOT EXISTS rqqt text, ADD COLUMN IF NOT EXISTS jcssyqjfclfs text,
    ADD COLUMN IF NOT EXISTS dwxzfwyjje double, ADD COLUMN IF NOT EXISTS dlxzfwyjje double,
    ADD COLUMN IF NOT EXISTS dqxzfwyjje double, ADD COLUMN IF NOT EXISTS xcbzjfts int,
    ADD COLUMN IF NOT EXISTS jcssyqjfqtfs text, ADD COLUMN IF NOT EXISTS ldlqx text,
    ADD COLUMN IF NOT EXISTS ldldd text, ADD COLUMN IF NOT EXISTS fszdlqx text,
    ADD COLUMN IF NOT EXISTS fszdldd text, ADD COLUMN IF NOT EXISTS ghcwqx text,
    ADD COLUMN IF NOT EXISTS ghcwdd text, ADD COLUMN IF NOT EXISTS wyfwyfqx text,
    ADD COLUMN IF NOT EXISTS wyfwyfdd text, ADD COLUMN IF NOT EXISTS ylwsjgqx text,
    ADD COLUMN IF NOT EXISTS ylwsjgdd text, ADD COLUMN IF NOT EXISTS yeyqx text,
    ADD COLUMN IF NOT EXISTS yeydd text, ADD COLUMN IF NOT EXISTS xxqx text,
    ADD COLUMN IF NOT EXISTS xxdd text, ADD COLUMN IF NOT EXISTS ptssqt1 text,
    ADD COLUMN IF NOT EXISTS ptssqt2 text, ADD COLUMN IF NOT EXISTS ldlwddclfs text,
    ADD COLUMN IF NOT EXISTS fszdlwddclfs text, ADD COLUMN IF NOT EXISTS ghcwwddclfs text,
    ADD COLUMN IF NOT EXISTS wyfwwddclfs text, ADD COLUMN IF NOT EXISTS qtsswddclfs text,
    ADD COLUMN IF NOT EXISTS jfsj text, ADD COLUMN IF NOT EXISTS jftzts int,
    ADD COLUMN IF NOT EXISTS jfqt text, ADD COLUMN IF NOT EXISTS xxrnxf int,
    ADD COLUMN IF NOT EXISTS xfnr1 text, ADD COLUMN IF NOT EXISTS xfnr2 text,
    ADD COLUMN IF NOT EXISTS cywjfcl1 text, ADD COLUMN IF NOT EXISTS cywjfcl2 text,
    ADD COLUMN IF NOT EXISTS jfyqclfs text, ADD COLUMN IF NOT EXISTS jfyqxxrn int,
    ADD COLUMN IF NOT EXISTS jfyqxrnwfzxwyj double, ADD COLUMN IF NOT EXISTS jfyqcxxr int,
    ADD COLUMN IF NOT EXISTS yqcjflx text, ADD COLUMN IF NOT EXISTS yqcwyj double,
    ADD COLUMN IF NOT EXISTS fjkwfzxwyj double, ADD COLUMN IF NOT EXISTS jfyqqtfs text,
    ADD COLUMN IF NOT EXISTS jftjfhx4 text, ADD COLUMN IF NOT EXISTS jftjfhx5 text,
    ADD COLUMN IF NOT EXISTS jftj5 text, ADD COLUMN IF NOT EXISTS yqtqrn text,
    ADD COLUMN IF NOT EXISTS tsyqyy2 text, ADD COLUMN IF NOT EXISTS tsyqyy3 text,
    ADD COLUMN IF NOT EXISTS jchttzrn text, ADD COLUMN IF NOT EXISTS zwjfclfs text,
    ADD COLUMN IF NOT EXISTS jfyqclnr text, ADD COLUMN IF NOT EXISTS gntj text;
CREATE TABLE IF NOT EXISTS fcjy_xjspf_ba_mmht_mjcycl (baid varchar(50) not null, primary key (baid));
ALTER TABLE fcjy_xjspf_ba_mmht_mjcycl ADD COLUMN IF NOT EXISTS bahtid text, ADD COLUMN IF NOT EXISTS basxh int,
    ADD COLUMN IF NOT EXISTS clid text, ADD COLUMN IF NOT EXISTS htid text,
    ADD COLUMN IF NOT EXISTS clfs text, ADD COLUMN IF NOT EXISTS tnjzmjjflx text,
    ADD COLUMN IF NOT EXISTS sfzxyd text, ADD COLUMN IF NOT EXISTS zxydnr text,
    ADD COLUMN IF NOT EXISTS jzmjjflx text, ADD COLUMN IF NOT EXISTS jzmjlx text,
    ADD COLUMN IF NOT EXISTS zxydnr2 text, ADD COLUMN IF NOT EXISTS zxydnr3 text,
    ADD COLUMN IF NOT EXISTS zxydnr4 text;
CREATE TABLE IF NOT EXISTS fcjy_xjspf_ba_mmht_ghsjbg (baid varchar(50) not null, primary key (baid));
ALTER TABLE fcjy_xjspf_ba_mmht_ghsjbg ADD COLUMN IF NOT EXISTS bahtid text, ADD COLUMN IF NOT EXISTS basxh int,
    ADD COLUMN IF NOT EXISTS bgid text, ADD COLUMN IF NOT EXISTS htid text;
CREATE TABLE IF NOT EXISTS fcjy_xjspf_ba_mmht_zlbxzr (baid varchar(50) not null, primary key (baid));
ALTER TABLE fcjy_xjspf_ba_mmht_zlbxzr ADD COLUMN IF NOT EXISTS bahtid text, ADD COLUMN IF NOT EXISTS basxh int,
    ADD COLUMN IF NOT EXISTS zrid text, ADD COLUMN IF NOT EXISTS htid text,
    ADD COLUMN IF NOT EXISTS jcjgjflx text, ADD COLUMN IF NOT EXISTS jcjgpcj text,
    ADD COLUMN IF NOT EXISTS jcjgbjchtcl text, ADD COLUMN IF NOT EXISTS qtzlcdpczr text,
    ADD COLUMN IF NOT EXISTS qtzljflx text, ADD COLUMN IF NOT EXISTS qtzlbjchtcl text,
    ADD COLUMN IF NOT EXISTS zxbzclfs text, ADD COLUMN IF NOT EXISTS clfs3 text,
    ADD COLUMN IF NOT EXISTS clfs4 text, ADD COLUMN IF NOT EXISTS kqzlbzmc text,
    ADD COLUMN IF NOT EXISTS kqzlbzwh text, ADD COLUMN IF NOT EXISTS jzgsbzmc text,
    ADD COLUMN IF NOT EXISTS jzgsbzwh text, ADD COLUMN IF NOT EXISTS zlgsjflx text,
    ADD COLUMN IF NOT EXISTS zlgsyqzr text, ADD COLUMN IF NOT EXISTS zlgspczr text,
    ADD COLUMN IF NOT EXISTS bcdbxqx3 text, ADD COLUMN IF NOT EXISTS bxsdqx int,
    ADD COLUMN IF NOT EXISTS zldbldzr text, ADD COLUMN IF NOT EXISTS kqzlbzlx text,
    ADD COLUMN IF NOT EXISTS jzgsbzlx text;
CREATE TABLE IF NOT EXISTS fcjy_xjspf_ba_mmht_htbafwdj (baid varchar(50) not null, primary key (baid));
ALTER TABLE fcjy_xjspf_ba_mmht_htbafwdj ADD COLUMN IF NOT EXISTS bahtid text, ADD COLUMN IF NOT EXISTS basxh int,
    ADD COLUMN IF NOT EXISTS djid text, ADD COLUMN IF NOT EXISTS htid text;
CREATE TABLE IF NOT EXISTS fcjy_xjspf_ba_mmht_qqwygl (baid varchar(50) not null, primary key (baid));
ALTER TABLE fcjy_xjspf_ba_mmht_qqwygl ADD COLUMN IF NOT EXISTS bahtid text, ADD COLUMN IF NOT EXISTS basxh int,
    ADD COLUMN IF NOT EXISTS glid text, ADD COLUMN IF NOT EXISTS htid text,
    ADD COLUMN IF NOT EXISTS wymc text, ADD COLUMN IF NOT EXISTS zzzh text,
    ADD COLUMN IF NOT EXISTS sffs text, ADD COLUMN IF NOT EXISTS wyfjg text,
    ADD COLUMN IF NOT EXISTS wyfgc text, ADD COLUMN IF NOT EXISTS wyfwqsrq text,
    ADD COLUMN IF NOT EXISTS wyfwzzrq text;
CREATE TABLE IF NOT EXISTS fcjy_xjspf_ba_mmht_qtsx (baid varchar(50) not null, primary key (baid));
ALTER TABLE fcjy_xjspf_ba_mmht_qtsx ADD COLUMN IF NOT EXISTS bahtid text, ADD COLUMN IF NOT EXISTS basxh int,
    ADD COLUMN IF NOT EXISTS sxid text, ADD COLUMN IF NOT EXISTS htid text,
    ADD COLUMN IF NOT EXISTS yzgybw text, ADD COLUMN IF NOT EXISTS ckyd text,
    ADD COLUMN IF NOT EXISTS hsyd text, ADD COLUMN IF NOT EXISTS qtyd text,
    ADD COLUMN IF NOT EXISTS sycn6 text, ADD COLUMN IF NOT EXISTS sycn7 text,
    ADD COLUMN IF NOT EXISTS sycn8 text, ADD COLUMN IF NOT EXISTS sdfs text,
    ADD COLUMN IF NOT EXISTS bgtzqx int, ADD COLUMN IF NOT EXISTS zyjjfs text,
    ADD COLUMN IF NOT EXISTS zcwyhmc text, ADD COLUMN IF NOT EXISTS fjys int,
    ADD COLUMN IF NOT EXISTS fjfs int, ADD COLUMN IF NOT EXISTS cmrfs int, ADD COLUMN IF NOT EXISTS msrfs int,
    ADD COLUMN IF NOT EXISTS qtfmc text, ADD COLUMN IF NOT EXISTS qtffs int,
    ADD COLUMN IF NOT EXISTS cmrqdsj datetime, ADD COLUMN IF NOT EXISTS cmrqddd text,
    ADD COLUMN IF NOT EXISTS msrqdsj datetime, ADD COLUMN IF NOT EXISTS msrqddd text,
    ADD COLUMN IF NOT EXISTS wqcl text, ADD COLUMN IF NOT EXISTS wqydnr text,
    ADD COLUMN IF NOT EXISTS qjsnqcl text, ADD COLUMN IF NOT EXISTS qjsnqydnr text,
    ADD COLUMN IF NOT EXISTS qjsdpcl text, ADD COLUMN IF NOT EXISTS qjsdpydnr text,
    ADD COLUMN IF NOT EXISTS qjssndmcl text, ADD COLUMN IF NOT EXISTS qjssndmydnr text,
    ADD COLUMN IF NOT EXISTS cfdmcl text, ADD COLUMN IF NOT EXISTS cfdmydnr text,
    ADD COLUMN IF NOT EXISTS cfqmcl text, ADD COLUMN IF NOT EXISTS cfqmydnr text,
    ADD COLUMN IF NOT EXISTS cfdpcl text, ADD COLUMN IF NOT EXISTS cfdpydnr text,
    ADD COLUMN IF NOT EXISTS cfcjydnr text, ADD COLUMN IF NOT EXISTS wsjdmcl text,
    ADD COLUMN IF NOT EXISTS wsjdmydnr text, ADD COLUMN IF NOT EXISTS wsjqmcl text,
    ADD COLUMN IF NOT EXISTS wsjqmydnr text, ADD COLUMN IF NOT EXISTS wsjdpcl text,
    ADD COLUMN IF NOT EXISTS wsjdpydnr text, ADD COLUMN IF NOT EXISTS wsqjydnr text,
    ADD COLUMN IF NOT EXISTS ytcl text, ADD COLUMN IF NOT EXISTS ytydnr text,
    ADD COLUMN IF NOT EXISTS dtpp text, ADD COLUMN IF NOT EXISTS dtxh text,
    ADD COLUMN IF NOT EXISTS gdydnr text, ADD COLUMN IF NOT EXISTS chydnr text,
    ADD COLUMN IF NOT EXISTS qtydnr1 text, ADD COLUMN IF NOT EXISTS qtydnr2 text,
    ADD COLUMN IF NOT EXISTS djztbxqx text, ADD COLUMN IF NOT EXISTS djztyd text,
    ADD COLUMN IF NOT EXISTS fsbxqx text, ADD COLUMN IF NOT EXISTS fsyd text,
    ADD COLUMN IF NOT EXISTS grglbxqx text, ADD COLUMN IF NOT EXISTS grglyd text,
    ADD COLUMN IF NOT EXISTS gxgdbxqx text, ADD COLUMN IF NOT EXISTS gxgdyd text,
    ADD COLUMN IF NOT EXISTS zxgcbxqx text, ADD COLUMN IF NOT EXISTS zxgcyd text,
    ADD COLUMN IF NOT EXISTS bxxm1 text, ADD COLUMN IF NOT EXISTS bxxm2 text,
    ADD COLUMN IF NOT EXISTS bxxm3 text, ADD COLUMN IF NOT EXISTS bxqtyd text,
    ADD COLUMN IF NOT EXISTS qtfmc1 text, ADD COLUMN IF NOT EXISTS qtffs1 int,
    ADD COLUMN IF NOT EXISTS fsgcfsl text, ADD COLUMN IF NOT EXISTS wmsyqyd text,
    ADD COLUMN IF NOT EXISTS wqmsyqyd text, ADD COLUMN IF NOT EXISTS lymmqyd text,
    ADD COLUMN IF NOT EXISTS xqmmqyd text, ADD COLUMN IF NOT EXISTS qtydnr5 text,
    ADD COLUMN IF NOT EXISTS qtydnr6 text, ADD COLUMN IF NOT EXISTS spfsyyt text,
    ADD COLUMN IF NOT EXISTS yzgybwsyxz text, ADD COLUMN IF NOT EXISTS djbajgmc text,
    ADD COLUMN IF NOT EXISTS ygdjfs text, ADD COLUMN IF NOT EXISTS ygdjjk text,
    ADD COLUMN IF NOT EXISTS ygdjqx text, ADD COLUMN IF NOT EXISTS sfcd text,
    ADD COLUMN IF NOT EXISTS dtbxqx text;
CREATE TABLE IF NOT EXISTS fcjy_xjspf_mmht_fkfs (fkfsid varchar(50) not null, primary key (fkfsid));
ALTER TABLE fcjy_xjspf_mmht_fkfs ADD COLUMN IF NOT EXISTS htid text, ADD COLUMN IF NOT EXISTS fklx text,
    ADD COLUMN IF NOT EXISTS fkfs text;
CREATE TABLE IF NOT EXISTS fcjy_xjspf_rght (htid varchar(50) not null, primary key (htid));
ALTER TABLE fcjy_xjspf_rght ADD COLUMN IF NOT EXISTS hids text, ADD COLUMN IF NOT EXISTS shzt text,
    ADD COLUMN IF NOT EXISTS cjsj datetime, ADD COLUMN IF NOT EXISTS cjr text;
CREATE TABLE IF NOT EXISTS fcjy_xjspf_dj (djid varchar(50) not null, primary key (djid));
ALTER TABLE fcjy_xjspf_dj ADD COLUMN IF NOT EXISTS ljzid text, ADD COLUMN IF NOT EXISTS hids text,
    ADD COLUMN IF NOT EXISTS zt text;
CREATE TABLE IF NOT EXISTS fcjy_xjspf_dqf (dqid varchar(50) not null, primary key (dqid));
ALTER TABLE fcjy_xjspf_dqf ADD COLUMN IF NOT EXISTS ljzid text, ADD COLUMN IF NOT EXISTS hids text,
    ADD COLUMN IF NOT EXISTS zt text;
CREATE TABLE IF NOT EXISTS fcjy_xjspf_h_gfr (gfrid varchar(50) not null, primary key (gfrid));
ALTER TABLE fcjy_xjspf_h_gfr ADD COLUMN IF NOT EXISTS hid text, ADD COLUMN IF NOT EXISTS gfrmc text,
    ADD COLUMN IF NOT EXISTS zjlx text, ADD COLUMN IF NOT EXISTS zjhm text,
    ADD COLUMN IF NOT EXISTS zt int;
CREATE TABLE IF NOT EXISTS fcjy_xjspf_yxsxk (xkid varchar(50) not null, primary key (xkid));
ALTER TABLE fcjy_xjspf_yxsxk ADD COLUMN IF NOT EXISTS ckjzgm text, ADD COLUMN IF NOT EXISTS ckts int,
    ADD COLUMN IF NOT EXISTS ckysjg text, ADD COLUMN IF NOT EXISTS fzyfts int,
    ADD COLUMN IF NOT EXISTS sfmjg text, ADD COLUMN IF NOT EXISTS syyfts int,
    ADD COLUMN IF NOT EXISTS xkcjsj datetime, ADD COLUMN IF NOT EXISTS yzxbz text,
    ADD COLUMN IF NOT EXISTS zzyfts int, ADD COLUMN IF NOT EXISTS bgyfjzgm text,
    ADD COLUMN IF NOT EXISTS bgyfts int, ADD COLUMN IF NOT EXISTS bgyfwctze double,
    ADD COLUMN IF NOT EXISTS bgyfysjg text, ADD COLUMN IF NOT EXISTS fwdjsx double,
    ADD COLUMN IF NOT EXISTS fwdjxx double, ADD COLUMN IF NOT EXISTS fwzjsx double,
    ADD COLUMN IF NOT EXISTS fwzjxx double, ADD COLUMN IF NOT EXISTS zh text;
CREATE TABLE IF NOT EXISTS fcjy_xjspf_h (hid varchar(50) not null, primary key (hid));
ALTER TABLE fcjy_xjspf_h ADD COLUMN IF NOT EXISTS fwdjsx double, ADD COLUMN IF NOT EXISTS fwdjxx double,
    ADD COLUMN IF NOT EXISTS fwzjsx double, ADD COLUMN IF NOT EXISTS fwzjxx double,
    ADD COLUMN IF NOT EXISTS sfdzf text;
CREATE TABLE IF NOT EXISTS fcjy_xjspf_kfxm (xmid varchar(50) not null, primary key (xmid));
ALTER TABLE fcjy_xjspf_kfxm ADD COLUMN IF NOT EXISTS jsydsyqid text, ADD COLUMN IF NOT EXISTS shzt text;
CREATE TABLE IF NOT EXISTS fcjy_xjspf_ba_mmht (baid varchar(50) not null, primary key (baid));
ALTER TABLE fcjy_xjspf_ba_mmht ADD COLUMN IF NOT EXISTS babjlsj datetime;
CREATE TABLE IF NOT EXISTS fcjy_xjspf_mmht (htid varchar(50) not null, primary key (htid));
ALTER TABLE fcjy_xjspf_mmht ADD COLUMN IF NOT EXISTS cjsj datetime, ADD COLUMN IF NOT EXISTS sfjf text;
CREATE TABLE IF NOT EXISTS fcjy_xjspf_mmht_fwxx (fwxxid varchar(50) not null, primary key (fwxxid));
ALTER TABLE fcjy_xjspf_mmht_fwxx ADD COLUMN IF NOT EXISTS dsqbdcdyh text;
CREATE TABLE IF NOT EXISTS fcjy_xjspf_mmht_jk (jkid varchar(50) not null, primary key (jkid));
ALTER TABLE fcjy_xjspf_mmht_jk ADD COLUMN IF NOT EXISTS fqwkfjk double, ADD COLUMN IF NOT EXISTS ycxfkfp double,
    ADD COLUMN IF NOT EXISTS ycxfkrzje double, ADD COLUMN IF NOT EXISTS yhmc text;
-- the signatures (qm), fingerprints (zw) and seals (yz) of a contract's parties (SignService, FingerPrintService,
-- SealService): the party's kind cqlx (msr, fddbr, cmr, ...), the image as text
CREATE TABLE IF NOT EXISTS fcjy_xjspf_qzxx (qzid varchar(50) not null, ywid varchar(50), qzlx varchar(10),
    cqlx varchar(20), nr longtext, cjsj datetime(6), primary key (qzid));
-- the tax data (税务信息) of a sales contract, built from the contract by FcjyXjspfHtSwxxWebService
CREATE TABLE IF NOT EXISTS fcjy_xjspf_ht_swxx (htid varchar(50) not null, htbh varchar(50), htje double, jzmj double,
    dj double, msrmc varchar(500), fdckfqymc varchar(255), bdcdyh varchar(100), gxsj datetime, primary key (htid));
-- the names of the ways (dm) of each payment kind (fklx) of a sales contract
CREATE TABLE IF NOT EXISTS fcjy_zd_fkfs (fklx varchar(10) not null, dm varchar(20) not null, mc varchar(100),
    primary key (fklx, dm));
-- a land right's certificate number, holder and location, searched by the land certificate list
CREATE TABLE IF NOT EXISTS fcjy_xjspf_jsydsyq (qlid varchar(50) not null, primary key (qlid));
ALTER TABLE fcjy_xjspf_jsydsyq ADD COLUMN IF NOT EXISTS bdcqzh varchar(255), ADD COLUMN IF NOT EXISTS qlr varchar(255),
    ADD COLUMN IF NOT EXISTS tdzl varchar(255);
-- the action log keeps the action's argument as JSON
CREATE TABLE IF NOT EXISTS fcjy_xjspf_rz (rzid varchar(50) not null, primary key (rzid));
ALTER TABLE fcjy_xjspf_rz ADD COLUMN IF NOT EXISTS ffcs text;
ALTER TABLE fcjy_xjspf_rz MODIFY COLUMN ffcs text;
-- the pool of permit numbers (xkzh) of each permit type (lx YS/XS): zt '0' free, '1' used
CREATE TABLE IF NOT EXISTS fcjy_xjspf_xkzh (xkzh varchar(50) not null, lx varchar(10) not null, zt varchar(10),
    primary key (xkzh, lx));
-- the houses (hid) taken out of a permit (xkid) in its change
CREATE TABLE IF NOT EXISTS fcjy_xjspf_xkbgsch (id varchar(50) not null, hid varchar(50), xkid varchar(50), primary key (id));
-- the declared prices of a permit's houses saved before a price change, one sequence (sxh) a save
CREATE TABLE IF NOT EXISTS fcjy_xjspf_hs_sbjg_ls (id varchar(50) not null, xkid varchar(50), hid varchar(50),
    ljzid varchar(50), sbjgm double, sbjgt double, sxh int, primary key (id));
-- a project's (xmid) fund supervision account: holder (cjrmc), bank (jgyh), account number (jgzh)
CREATE TABLE IF NOT EXISTS fcjy_xjspf_jgxy (jgxyid varchar(50) not null, xmid varchar(50), cjrmc varchar(255),
    jgyh varchar(255), jgzh varchar(255), primary key (jgxyid));
-- serial numbers (GetLshService): the last number drawn of each kind (lx)
CREATE TABLE IF NOT EXISTS fcjy_xjspf_lsh (lx varchar(50) not null, lsh bigint, primary key (lx));
-- the code dictionaries (dm code, mc name) that the client's pages and lookups read through DictionaryCacheService;
-- fcjy_zd_ssxz's entries belong to a region type by parentdm (getSsxzBySqxzlx)
CREATE TABLE IF NOT EXISTS fcjy_zd_bglx (dm varchar(20) not null, mc varchar(100), primary key (dm));
CREATE TABLE IF NOT EXISTS fcjy_zd_chyt (dm varchar(20) not null, mc varchar(100), primary key (dm));
CREATE TABLE IF NOT EXISTS fcjy_zd_cl (dm varchar(20) not null, mc varchar(100), primary key (dm));
CREATE TABLE IF NOT EXISTS fcjy_zd_dbrlx (dm varchar(20) not null, mc varchar(100), primary key (dm));
CREATE TABLE IF NOT EXISTS fcjy_zd_dkfs (dm varchar(20) not null, mc varchar(100), primary key (dm));
CREATE TABLE IF NOT EXISTS fcjy_zd_dlrlx (dm varchar(20) not null, mc varchar(100), primary key (dm));
CREATE TABLE IF NOT EXISTS fcjy_zd_fwjg (dm varchar(20) not null, mc varchar(100), primary key (dm));
CREATE TABLE IF NOT EXISTS fcjy_zd_fwlx (dm varchar(20) not null, mc varchar(100), primary key (dm));
CREATE TABLE IF NOT EXISTS fcjy_zd_fwxz (dm varchar(20) not null, mc varchar(100), primary key (dm));
CREATE TABLE IF NOT EXISTS fcjy_zd_fwyt (dm varchar(20) not null, mc varchar(100), primary key (dm));
CREATE TABLE IF NOT EXISTS fcjy_zd_gcjd (dm varchar(20) not null, mc varchar(100), primary key (dm));
CREATE TABLE IF NOT EXISTS fcjy_zd_gjdq (dm varchar(20) not null, mc varchar(100), primary key (dm));
CREATE TABLE IF NOT EXISTS fcjy_zd_gsd (dm varchar(20) not null, mc varchar(100), primary key (dm));
CREATE TABLE IF NOT EXISTS fcjy_zd_gyfs (dm varchar(20) not null, mc varchar(100), primary key (dm));
CREATE TABLE IF NOT EXISTS fcjy_zd_hxjg (dm varchar(20) not null, mc varchar(100), primary key (dm));
CREATE TABLE IF NOT EXISTS fcjy_zd_jffs (dm varchar(20) not null, mc varchar(100), primary key (dm));
CREATE TABLE IF NOT EXISTS fcjy_zd_jjfs (dm varchar(20) not null, mc varchar(100), primary key (dm));
CREATE TABLE IF NOT EXISTS fcjy_zd_jzlx (dm varchar(20) not null, mc varchar(100), primary key (dm));
CREATE TABLE IF NOT EXISTS fcjy_zd_qlrxz (dm varchar(20) not null, mc varchar(100), primary key (dm));
CREATE TABLE IF NOT EXISTS fcjy_zd_qlxz (dm varchar(20) not null, mc varchar(100), primary key (dm));
CREATE TABLE IF NOT EXISTS fcjy_zd_qsxz (dm varchar(20) not null, mc varchar(100), primary key (dm));
CREATE TABLE IF NOT EXISTS fcjy_zd_shzt (dm varchar(20) not null, mc varchar(100), primary key (dm));
CREATE TABLE IF NOT EXISTS fcjy_zd_sqxzlx (dm varchar(20) not null, mc varchar(100), primary key (dm));
CREATE TABLE IF NOT EXISTS fcjy_zd_ssxz (dm varchar(20) not null, mc varchar(100), parentdm varchar(20), primary key (dm));
CREATE TABLE IF NOT EXISTS fcjy_zd_szqy (dm varchar(20) not null, mc varchar(100), primary key (dm));
CREATE TABLE IF NOT EXISTS fcjy_zd_tddj (dm varchar(20) not null, mc varchar(100), primary key (dm));
CREATE TABLE IF NOT EXISTS fcjy_zd_tdsyqlx (dm varchar(20) not null, mc varchar(100), primary key (dm));
CREATE TABLE IF NOT EXISTS fcjy_zd_tdyt (dm varchar(20) not null, mc varchar(100), primary key (dm));
CREATE TABLE IF NOT EXISTS fcjy_zd_yflx (dm varchar(20) not null, mc varchar(100), primary key (dm));
CREATE TABLE IF NOT EXISTS fcjy_zd_zdzhyt (dm varchar(20) not null, mc varchar(100), primary key (dm));
-- the codes that the client's own code names: a house's use fwyt (10 住宅, 2 办公, 31 商业, also looked up in
-- fcjy_zd_chyt), a house's kind fwlx (1 住宅, 2 商业, 6 车库), a contract's review state shzt (101 draft, 302
-- cancelled) and a house's special kind yflx (8 征收房, 9 拆迁房)
INSERT IGNORE INTO fcjy_zd_fwyt (dm, mc) VALUES ('10', '住宅'), ('2', '办公'), ('31', '商业');
INSERT IGNORE INTO fcjy_zd_chyt (dm, mc) VALUES ('10', '住宅'), ('2', '办公'), ('31', '商业');
INSERT IGNORE INTO fcjy_zd_fwlx (dm, mc) VALUES ('1', '住宅'), ('2', '商业'), ('6', '车库');
INSERT IGNORE INTO fcjy_zd_shzt (dm, mc) VALUES ('101', '草稿'), ('302', '注销');
INSERT IGNORE INTO fcjy_zd_yflx (dm, mc) VALUES ('8', '征收房'), ('9', '拆迁房');
