-- 005_bank: the bank part's tables (each made with its key, then given the columns its entities and its
-- mapper statements (mapper/bank/*.xml) read and write, so a table another part made first gets them too).

-- the bank's own records (银行受理)
CREATE TABLE IF NOT EXISTS gx_yh_ywxx (id varchar(50) not null, primary key (id));
ALTER TABLE gx_yh_ywxx ADD COLUMN IF NOT EXISTS bh varchar(255), ADD COLUMN IF NOT EXISTS sfaj varchar(255),
    ADD COLUMN IF NOT EXISTS ywbm varchar(255), ADD COLUMN IF NOT EXISTS createtime datetime,
    ADD COLUMN IF NOT EXISTS czr varchar(255), ADD COLUMN IF NOT EXISTS shzt varchar(255),
    ADD COLUMN IF NOT EXISTS djzt varchar(255), ADD COLUMN IF NOT EXISTS spyj varchar(255),
    ADD COLUMN IF NOT EXISTS updatetime datetime, ADD COLUMN IF NOT EXISTS dwdm varchar(255),
    ADD COLUMN IF NOT EXISTS shyj varchar(255), ADD COLUMN IF NOT EXISTS bdcbh varchar(255),
    ADD COLUMN IF NOT EXISTS yhczr varchar(255), ADD COLUMN IF NOT EXISTS yhbs varchar(255);
CREATE TABLE IF NOT EXISTS gx_yh_dyaq (qlid varchar(50) not null, primary key (qlid));
ALTER TABLE gx_yh_dyaq ADD COLUMN IF NOT EXISTS ywid varchar(255), ADD COLUMN IF NOT EXISTS bdcdyh varchar(255),
    ADD COLUMN IF NOT EXISTS lrzh varchar(255), ADD COLUMN IF NOT EXISTS fczh varchar(255),
    ADD COLUMN IF NOT EXISTS tdzh varchar(255), ADD COLUMN IF NOT EXISTS zl varchar(255),
    ADD COLUMN IF NOT EXISTS zxdyyy varchar(255), ADD COLUMN IF NOT EXISTS fwdymj double,
    ADD COLUMN IF NOT EXISTS fwpgjg double, ADD COLUMN IF NOT EXISTS fwdyjg double,
    ADD COLUMN IF NOT EXISTS tddymj double, ADD COLUMN IF NOT EXISTS tdpgjg double,
    ADD COLUMN IF NOT EXISTS tddyjg double, ADD COLUMN IF NOT EXISTS bdbzzqse double,
    ADD COLUMN IF NOT EXISTS zwlxksqx datetime, ADD COLUMN IF NOT EXISTS zwlxjsqx datetime,
    ADD COLUMN IF NOT EXISTS dkfs varchar(255), ADD COLUMN IF NOT EXISTS zjgcdyfw varchar(255),
    ADD COLUMN IF NOT EXISTS dbfw varchar(255), ADD COLUMN IF NOT EXISTS fj varchar(255),
    ADD COLUMN IF NOT EXISTS bz varchar(255), ADD COLUMN IF NOT EXISTS dysw int,
    ADD COLUMN IF NOT EXISTS bdcjz double, ADD COLUMN IF NOT EXISTS dyfs varchar(255);
CREATE TABLE IF NOT EXISTS gx_yh_qlr (qlrid varchar(50) not null, primary key (qlrid));
ALTER TABLE gx_yh_qlr ADD COLUMN IF NOT EXISTS ywid varchar(255), ADD COLUMN IF NOT EXISTS qlid varchar(255),
    ADD COLUMN IF NOT EXISTS qlrlx varchar(255), ADD COLUMN IF NOT EXISTS qlrmc varchar(255),
    ADD COLUMN IF NOT EXISTS qlrsfzjzl varchar(255), ADD COLUMN IF NOT EXISTS qlrzjh varchar(255),
    ADD COLUMN IF NOT EXISTS qlrlxdh varchar(255), ADD COLUMN IF NOT EXISTS qlrdljg varchar(255),
    ADD COLUMN IF NOT EXISTS qlryb varchar(255), ADD COLUMN IF NOT EXISTS qlrtxdz varchar(255),
    ADD COLUMN IF NOT EXISTS qlrfddbrdh varchar(255), ADD COLUMN IF NOT EXISTS qlbl varchar(255),
    ADD COLUMN IF NOT EXISTS sxh int, ADD COLUMN IF NOT EXISTS gyfs varchar(255),
    ADD COLUMN IF NOT EXISTS bz varchar(255), ADD COLUMN IF NOT EXISTS qlrfddbr varchar(255),
    ADD COLUMN IF NOT EXISTS qlrdlr varchar(255), ADD COLUMN IF NOT EXISTS qlrdlrdh varchar(255),
    ADD COLUMN IF NOT EXISTS qlrxz varchar(255);
CREATE TABLE IF NOT EXISTS gx_yh_cqxx (qlid varchar(50) not null, primary key (qlid));
ALTER TABLE gx_yh_cqxx ADD COLUMN IF NOT EXISTS ywid varchar(255), ADD COLUMN IF NOT EXISTS gyfs varchar(255),
    ADD COLUMN IF NOT EXISTS fdcjyjg double, ADD COLUMN IF NOT EXISTS fdcjyhth varchar(255),
    ADD COLUMN IF NOT EXISTS fj varchar(255), ADD COLUMN IF NOT EXISTS basj varchar(255),
    ADD COLUMN IF NOT EXISTS djyy varchar(255), ADD COLUMN IF NOT EXISTS djzx varchar(255),
    ADD COLUMN IF NOT EXISTS sfhcdzzz varchar(255), ADD COLUMN IF NOT EXISTS lrzh varchar(255),
    ADD COLUMN IF NOT EXISTS bdcdyh varchar(255);
CREATE TABLE IF NOT EXISTS gx_yh_ygxx (qlid varchar(50) not null, primary key (qlid));
ALTER TABLE gx_yh_ygxx ADD COLUMN IF NOT EXISTS ywid varchar(255), ADD COLUMN IF NOT EXISTS gyfs varchar(255);
CREATE TABLE IF NOT EXISTS gx_yh_spxx (ywid varchar(50) not null, primary key (ywid));
ALTER TABLE gx_yh_spxx ADD COLUMN IF NOT EXISTS bh varchar(255), ADD COLUMN IF NOT EXISTS gyfs varchar(255),
    ADD COLUMN IF NOT EXISTS zsbs varchar(255), ADD COLUMN IF NOT EXISTS fbcz varchar(255),
    ADD COLUMN IF NOT EXISTS mjdw varchar(255), ADD COLUMN IF NOT EXISTS zl varchar(255),
    ADD COLUMN IF NOT EXISTS bdcdyh varchar(255), ADD COLUMN IF NOT EXISTS bdclx varchar(255),
    ADD COLUMN IF NOT EXISTS zdzhyt1 varchar(255), ADD COLUMN IF NOT EXISTS tdsyksqx1 varchar(255),
    ADD COLUMN IF NOT EXISTS tdsyjsqx1 varchar(255), ADD COLUMN IF NOT EXISTS zdzhyt2 varchar(255),
    ADD COLUMN IF NOT EXISTS tdsyksqx2 varchar(255), ADD COLUMN IF NOT EXISTS tdsyjsqx2 varchar(255),
    ADD COLUMN IF NOT EXISTS zdzhyt3 varchar(255), ADD COLUMN IF NOT EXISTS tdsyksqx3 varchar(255),
    ADD COLUMN IF NOT EXISTS tdsyjsqx3 varchar(255), ADD COLUMN IF NOT EXISTS zdzhmj varchar(255),
    ADD COLUMN IF NOT EXISTS zdzhqlxz varchar(255), ADD COLUMN IF NOT EXISTS dzwmj varchar(255),
    ADD COLUMN IF NOT EXISTS dzwyt varchar(255), ADD COLUMN IF NOT EXISTS gzwlx varchar(255),
    ADD COLUMN IF NOT EXISTS yhlx varchar(255), ADD COLUMN IF NOT EXISTS ybdcqzh varchar(255),
    ADD COLUMN IF NOT EXISTS xydzl varchar(255), ADD COLUMN IF NOT EXISTS xydbdcdyh varchar(255);
CREATE TABLE IF NOT EXISTS gx_yh_fwfsss (fwfsssid varchar(50) not null, primary key (fwfsssid));
ALTER TABLE gx_yh_fwfsss ADD COLUMN IF NOT EXISTS ywid varchar(255);
CREATE TABLE IF NOT EXISTS gx_yh_zjjzwxx (zjwid varchar(50) not null, primary key (zjwid));
ALTER TABLE gx_yh_zjjzwxx ADD COLUMN IF NOT EXISTS ywid varchar(255), ADD COLUMN IF NOT EXISTS xh int;
CREATE TABLE IF NOT EXISTS gx_yh_tjxx (tjxxid varchar(50) not null, primary key (tjxxid));
ALTER TABLE gx_yh_tjxx ADD COLUMN IF NOT EXISTS ywid varchar(255), ADD COLUMN IF NOT EXISTS thsj datetime,
    ADD COLUMN IF NOT EXISTS spyj varchar(255), ADD COLUMN IF NOT EXISTS czr varchar(255);
CREATE TABLE IF NOT EXISTS gx_yh_xt_log (logid varchar(50) not null, primary key (logid));
ALTER TABLE gx_yh_xt_log ADD COLUMN IF NOT EXISTS ywid varchar(255), ADD COLUMN IF NOT EXISTS czrq datetime,
    ADD COLUMN IF NOT EXISTS reason varchar(255), ADD COLUMN IF NOT EXISTS userid varchar(255),
    ADD COLUMN IF NOT EXISTS username varchar(255), ADD COLUMN IF NOT EXISTS ip varchar(255),
    ADD COLUMN IF NOT EXISTS controller varchar(255), ADD COLUMN IF NOT EXISTS mac varchar(255),
    ADD COLUMN IF NOT EXISTS computername varchar(255);
CREATE TABLE IF NOT EXISTS gx_yh_yjd (yjdh varchar(50) not null, primary key (yjdh));
ALTER TABLE gx_yh_yjd ADD COLUMN IF NOT EXISTS yjr varchar(255), ADD COLUMN IF NOT EXISTS slbh varchar(255),
    ADD COLUMN IF NOT EXISTS yhysqbh varchar(255), ADD COLUMN IF NOT EXISTS bdcdjzmh varchar(255),
    ADD COLUMN IF NOT EXISTS blr varchar(255), ADD COLUMN IF NOT EXISTS jfje varchar(255),
    ADD COLUMN IF NOT EXISTS qlr varchar(255), ADD COLUMN IF NOT EXISTS ywr varchar(255),
    ADD COLUMN IF NOT EXISTS zl varchar(255), ADD COLUMN IF NOT EXISTS blsj varchar(255),
    ADD COLUMN IF NOT EXISTS yjsj varchar(255);
CREATE TABLE IF NOT EXISTS bdc_zd_yhdz (id varchar(50) not null, primary key (id));
ALTER TABLE bdc_zd_yhdz ADD COLUMN IF NOT EXISTS bankname varchar(255),
    ADD COLUMN IF NOT EXISTS subbankname varchar(255), ADD COLUMN IF NOT EXISTS xh int,
    ADD COLUMN IF NOT EXISTS subzzjgdm varchar(255), ADD COLUMN IF NOT EXISTS dh varchar(255),
    ADD COLUMN IF NOT EXISTS lzrmc varchar(255), ADD COLUMN IF NOT EXISTS lzrzjh varchar(255),
    ADD COLUMN IF NOT EXISTS lzrsfzjzl varchar(255), ADD COLUMN IF NOT EXISTS fdfzr varchar(255),
    ADD COLUMN IF NOT EXISTS zzjgdm varchar(255), ADD COLUMN IF NOT EXISTS dlgjj varchar(255);
CREATE TABLE IF NOT EXISTS userid_machine (userid varchar(50) not null, primary key (userid));
ALTER TABLE userid_machine ADD COLUMN IF NOT EXISTS jqbm varchar(255);
-- columns that only the statements use
ALTER TABLE gx_yh_ywxx ADD COLUMN IF NOT EXISTS sfhcdzzz varchar(255), ADD COLUMN IF NOT EXISTS yjzt varchar(255),
    ADD COLUMN IF NOT EXISTS bz varchar(255);
ALTER TABLE gx_yh_ygxx ADD COLUMN IF NOT EXISTS bdcdyh varchar(255), ADD COLUMN IF NOT EXISTS lrzh varchar(255);
ALTER TABLE gx_yh_cqxx ADD COLUMN IF NOT EXISTS lrzh varchar(255);
CREATE TABLE IF NOT EXISTS query_xt_log (logid varchar(50) not null, primary key (logid));
ALTER TABLE query_xt_log ADD COLUMN IF NOT EXISTS userid varchar(255),
    ADD COLUMN IF NOT EXISTS username varchar(255), ADD COLUMN IF NOT EXISTS controller varchar(255),
    ADD COLUMN IF NOT EXISTS parmjson text, ADD COLUMN IF NOT EXISTS czrq datetime,
    ADD COLUMN IF NOT EXISTS ip varchar(255), ADD COLUMN IF NOT EXISTS mac varchar(255),
    ADD COLUMN IF NOT EXISTS computername varchar(255), ADD COLUMN IF NOT EXISTS reason varchar(255),
    ADD COLUMN IF NOT EXISTS wiid varchar(255), ADD COLUMN IF NOT EXISTS dwdm varchar(255),
    ADD COLUMN IF NOT EXISTS jkdz varchar(255);
CREATE SEQUENCE IF NOT EXISTS gx_yh_ywxx_lsh START WITH 1 INCREMENT BY 1;
-- the bank's dictionaries (代码 dm, 名称 mc)
CREATE TABLE IF NOT EXISTS gx_yh_zd_dwdm (dm varchar(50) not null, primary key (dm));
ALTER TABLE gx_yh_zd_dwdm ADD COLUMN IF NOT EXISTS mc varchar(255);
CREATE TABLE IF NOT EXISTS gx_yh_zd_dyfs (dm varchar(50) not null, primary key (dm));
ALTER TABLE gx_yh_zd_dyfs ADD COLUMN IF NOT EXISTS mc varchar(255);
CREATE TABLE IF NOT EXISTS gx_yh_zd_zxywlx (dm varchar(50) not null, primary key (dm));
ALTER TABLE gx_yh_zd_zxywlx ADD COLUMN IF NOT EXISTS mc varchar(255);
CREATE TABLE IF NOT EXISTS gx_yh_zd_djyy (dm varchar(50) not null, primary key (dm));
ALTER TABLE gx_yh_zd_djyy ADD COLUMN IF NOT EXISTS mc varchar(255);
CREATE TABLE IF NOT EXISTS gx_yh_zd_djzx (dm varchar(50) not null, primary key (dm));
ALTER TABLE gx_yh_zd_djzx ADD COLUMN IF NOT EXISTS mc varchar(255);
CREATE TABLE IF NOT EXISTS gx_yh_zd_zjzl (dm varchar(50) not null, primary key (dm));
ALTER TABLE gx_yh_zd_zjzl ADD COLUMN IF NOT EXISTS mc varchar(255);
CREATE TABLE IF NOT EXISTS gx_yh_zd_djzt (dm varchar(50) not null, primary key (dm));
ALTER TABLE gx_yh_zd_djzt ADD COLUMN IF NOT EXISTS mc varchar(255);
CREATE TABLE IF NOT EXISTS gx_yh_zd_ywlx (dm varchar(50) not null, primary key (dm));
ALTER TABLE gx_yh_zd_ywlx ADD COLUMN IF NOT EXISTS mc varchar(255), ADD COLUMN IF NOT EXISTS sqlx varchar(255);
CREATE TABLE IF NOT EXISTS gx_yh_zd_sjcl (sjclid varchar(50) not null, primary key (sjclid));
ALTER TABLE gx_yh_zd_sjcl ADD COLUMN IF NOT EXISTS sqlx varchar(255), ADD COLUMN IF NOT EXISTS qllx varchar(255),
    ADD COLUMN IF NOT EXISTS djzx varchar(255), ADD COLUMN IF NOT EXISTS clmc varchar(255),
    ADD COLUMN IF NOT EXISTS xh int;
CREATE TABLE IF NOT EXISTS gx_yh_dlr (user_id varchar(50) not null, primary key (user_id));
ALTER TABLE gx_yh_dlr ADD COLUMN IF NOT EXISTS user_name varchar(255),
    ADD COLUMN IF NOT EXISTS user_sfzjzl varchar(255), ADD COLUMN IF NOT EXISTS user_sfzjhm varchar(255),
    ADD COLUMN IF NOT EXISTS user_lxdh varchar(255);
-- the registration's records that the bank queries (登记库)
CREATE TABLE IF NOT EXISTS bdc_xm (proid varchar(50) not null, primary key (proid));
ALTER TABLE bdc_xm ADD COLUMN IF NOT EXISTS bh text, ADD COLUMN IF NOT EXISTS qllx text,
    ADD COLUMN IF NOT EXISTS djlx text, ADD COLUMN IF NOT EXISTS djyy text, ADD COLUMN IF NOT EXISTS sqzsbs text,
    ADD COLUMN IF NOT EXISTS sqfbcz text, ADD COLUMN IF NOT EXISTS bz text, ADD COLUMN IF NOT EXISTS sqrsm text,
    ADD COLUMN IF NOT EXISTS xmzt text, ADD COLUMN IF NOT EXISTS dwdm text,
    ADD COLUMN IF NOT EXISTS cjsj datetime, ADD COLUMN IF NOT EXISTS cjr text, ADD COLUMN IF NOT EXISTS xmly text,
    ADD COLUMN IF NOT EXISTS bjsj datetime, ADD COLUMN IF NOT EXISTS lsh text, ADD COLUMN IF NOT EXISTS nf text,
    ADD COLUMN IF NOT EXISTS xmmc text, ADD COLUMN IF NOT EXISTS sqlx text, ADD COLUMN IF NOT EXISTS bdcdyid text,
    ADD COLUMN IF NOT EXISTS djsy text, ADD COLUMN IF NOT EXISTS dydjlx text, ADD COLUMN IF NOT EXISTS bdclx text,
    ADD COLUMN IF NOT EXISTS zl text, ADD COLUMN IF NOT EXISTS ybdcqzh text, ADD COLUMN IF NOT EXISTS ybh text,
    ADD COLUMN IF NOT EXISTS blyzh text, ADD COLUMN IF NOT EXISTS djzx text, ADD COLUMN IF NOT EXISTS wiid text,
    ADD COLUMN IF NOT EXISTS sfydbj text, ADD COLUMN IF NOT EXISTS ssxz text,
    ADD COLUMN IF NOT EXISTS spxtywh text, ADD COLUMN IF NOT EXISTS cqgs text,
    ADD COLUMN IF NOT EXISTS yfczh text, ADD COLUMN IF NOT EXISTS ytdzh text,
    ADD COLUMN IF NOT EXISTS lzrq datetime, ADD COLUMN IF NOT EXISTS lzr text, ADD COLUMN IF NOT EXISTS xnbh text,
    ADD COLUMN IF NOT EXISTS lclb text, ADD COLUMN IF NOT EXISTS sftqsczs text,
    ADD COLUMN IF NOT EXISTS djjg text, ADD COLUMN IF NOT EXISTS fzjldyzt text,
    ADD COLUMN IF NOT EXISTS yhsqywh text, ADD COLUMN IF NOT EXISTS lzqx int, ADD COLUMN IF NOT EXISTS wszt text,
    ADD COLUMN IF NOT EXISTS dsxtywh text, ADD COLUMN IF NOT EXISTS sfyjzs text,
    ADD COLUMN IF NOT EXISTS ems_address text, ADD COLUMN IF NOT EXISTS ems_dh text,
    ADD COLUMN IF NOT EXISTS ems_name text, ADD COLUMN IF NOT EXISTS postcode text,
    ADD COLUMN IF NOT EXISTS yzwywh text, ADD COLUMN IF NOT EXISTS qmfs text,
    ADD COLUMN IF NOT EXISTS ycslywh text, ADD COLUMN IF NOT EXISTS spxtblzt text,
    ADD COLUMN IF NOT EXISTS wwslbh text, ADD COLUMN IF NOT EXISTS wwyyh text,
    ADD COLUMN IF NOT EXISTS qctbslbh text, ADD COLUMN IF NOT EXISTS sfscybzs text,
    ADD COLUMN IF NOT EXISTS jjdbh text, ADD COLUMN IF NOT EXISTS sfzjtg text,
    ADD COLUMN IF NOT EXISTS isonline text, ADD COLUMN IF NOT EXISTS bdcdyh text,
    ADD COLUMN IF NOT EXISTS bdcdybh text, ADD COLUMN IF NOT EXISTS sfhcdzzz text,
    ADD COLUMN IF NOT EXISTS zjtgxybh text, ADD COLUMN IF NOT EXISTS djckh text,
    ADD COLUMN IF NOT EXISTS lzrzjh text, ADD COLUMN IF NOT EXISTS lzrzjzl text,
    ADD COLUMN IF NOT EXISTS dwmc text, ADD COLUMN IF NOT EXISTS lzrlxdh text,
    ADD COLUMN IF NOT EXISTS fzwddm text, ADD COLUMN IF NOT EXISTS gyfs int,
    ADD COLUMN IF NOT EXISTS djsj datetime, ADD COLUMN IF NOT EXISTS qszt int, ADD COLUMN IF NOT EXISTS dbr text,
    ADD COLUMN IF NOT EXISTS bdcqzh text, ADD COLUMN IF NOT EXISTS qlr text, ADD COLUMN IF NOT EXISTS qlrzjh text,
    ADD COLUMN IF NOT EXISTS lzfs text, ADD COLUMN IF NOT EXISTS sjwd text,
    ADD COLUMN IF NOT EXISTS zdzhqlxz text, ADD COLUMN IF NOT EXISTS ybdcqzmh text,
    ADD COLUMN IF NOT EXISTS sbjywh text, ADD COLUMN IF NOT EXISTS clyjzt text,
    ADD COLUMN IF NOT EXISTS ckqhbh text, ADD COLUMN IF NOT EXISTS cjrbm text, ADD COLUMN IF NOT EXISTS htbh text,
    ADD COLUMN IF NOT EXISTS sfsd text, ADD COLUMN IF NOT EXISTS sfyzdf text, ADD COLUMN IF NOT EXISTS sfyy text,
    ADD COLUMN IF NOT EXISTS yybh text, ADD COLUMN IF NOT EXISTS xqwywh text, ADD COLUMN IF NOT EXISTS dcsjzs int,
    ADD COLUMN IF NOT EXISTS ycqproid text, ADD COLUMN IF NOT EXISTS fgid text,
    ADD COLUMN IF NOT EXISTS sfss text, ADD COLUMN IF NOT EXISTS sfcf text, ADD COLUMN IF NOT EXISTS sfcl text,
    ADD COLUMN IF NOT EXISTS sfydydf text, ADD COLUMN IF NOT EXISTS sfxwqy text,
    ADD COLUMN IF NOT EXISTS kfjd text, ADD COLUMN IF NOT EXISTS fybh text, ADD COLUMN IF NOT EXISTS cthth text,
    ADD COLUMN IF NOT EXISTS jmje double, ADD COLUMN IF NOT EXISTS qsbjwybh text,
    ADD COLUMN IF NOT EXISTS sfdbzx text, ADD COLUMN IF NOT EXISTS sfygxcjsj text,
    ADD COLUMN IF NOT EXISTS sfjzjf text, ADD COLUMN IF NOT EXISTS ythwwslbh text,
    ADD COLUMN IF NOT EXISTS xnbdcdyh text, ADD COLUMN IF NOT EXISTS kdxfslbh text,
    ADD COLUMN IF NOT EXISTS ywly text, ADD COLUMN IF NOT EXISTS syqx text,
    ADD COLUMN IF NOT EXISTS sfdyzzzs text, ADD COLUMN IF NOT EXISTS sfzzdz text,
    ADD COLUMN IF NOT EXISTS yjsid text, ADD COLUMN IF NOT EXISTS sfgd text, ADD COLUMN IF NOT EXISTS tdsyqz text,
    ADD COLUMN IF NOT EXISTS ywlyjc text, ADD COLUMN IF NOT EXISTS sfzxycqz text,
    ADD COLUMN IF NOT EXISTS dfhh text, ADD COLUMN IF NOT EXISTS qsxzbz text, ADD COLUMN IF NOT EXISTS trqhh text,
    ADD COLUMN IF NOT EXISTS sfhh text, ADD COLUMN IF NOT EXISTS zmsl text, ADD COLUMN IF NOT EXISTS rlsbyz text,
    ADD COLUMN IF NOT EXISTS rlsbxx text, ADD COLUMN IF NOT EXISTS rqhh text,
    ADD COLUMN IF NOT EXISTS cjzdbsc text, ADD COLUMN IF NOT EXISTS cjzbjsc text,
    ADD COLUMN IF NOT EXISTS hjzzda_syd text, ADD COLUMN IF NOT EXISTS hjzzda text,
    ADD COLUMN IF NOT EXISTS ywxthq text, ADD COLUMN IF NOT EXISTS hhlsh text, ADD COLUMN IF NOT EXISTS xmbs text,
    ADD COLUMN IF NOT EXISTS djfs text, ADD COLUMN IF NOT EXISTS zyyd text, ADD COLUMN IF NOT EXISTS sfjzzy text,
    ADD COLUMN IF NOT EXISTS ycsjd text, ADD COLUMN IF NOT EXISTS ydh text;
CREATE TABLE IF NOT EXISTS bdc_dyaq (qlid varchar(50) not null, primary key (qlid));
ALTER TABLE bdc_dyaq ADD COLUMN IF NOT EXISTS proid varchar(255), ADD COLUMN IF NOT EXISTS bdcdyid varchar(255),
    ADD COLUMN IF NOT EXISTS ywh varchar(255), ADD COLUMN IF NOT EXISTS qszt int,
    ADD COLUMN IF NOT EXISTS qllx varchar(255), ADD COLUMN IF NOT EXISTS dbr varchar(255),
    ADD COLUMN IF NOT EXISTS djsj datetime, ADD COLUMN IF NOT EXISTS qlqssj datetime,
    ADD COLUMN IF NOT EXISTS qljssj datetime, ADD COLUMN IF NOT EXISTS gyqk varchar(255),
    ADD COLUMN IF NOT EXISTS qlqtzk varchar(255), ADD COLUMN IF NOT EXISTS cxzt int,
    ADD COLUMN IF NOT EXISTS bdbzzqse double, ADD COLUMN IF NOT EXISTS bdbzzqsesum double,
    ADD COLUMN IF NOT EXISTS bdcdybh varchar(255), ADD COLUMN IF NOT EXISTS bdcdyh varchar(255),
    ADD COLUMN IF NOT EXISTS bdcqzh varchar(255), ADD COLUMN IF NOT EXISTS bdcqzmh varchar(255),
    ADD COLUMN IF NOT EXISTS dbfw varchar(255), ADD COLUMN IF NOT EXISTS dkfs varchar(255),
    ADD COLUMN IF NOT EXISTS dyfs varchar(255), ADD COLUMN IF NOT EXISTS dyqr varchar(255),
    ADD COLUMN IF NOT EXISTS dyqrzjh varchar(255), ADD COLUMN IF NOT EXISTS dyqrzjzl varchar(255),
    ADD COLUMN IF NOT EXISTS dyr varchar(255), ADD COLUMN IF NOT EXISTS dyrzjh varchar(255),
    ADD COLUMN IF NOT EXISTS dyrzjzl varchar(255), ADD COLUMN IF NOT EXISTS dysw int,
    ADD COLUMN IF NOT EXISTS fj varchar(255), ADD COLUMN IF NOT EXISTS fttdmj double,
    ADD COLUMN IF NOT EXISTS fwdyjg double, ADD COLUMN IF NOT EXISTS fwdymj double,
    ADD COLUMN IF NOT EXISTS fwdymjsum double, ADD COLUMN IF NOT EXISTS fwpgjg double,
    ADD COLUMN IF NOT EXISTS tddyjg double, ADD COLUMN IF NOT EXISTS tddymj double,
    ADD COLUMN IF NOT EXISTS tddymjsum double, ADD COLUMN IF NOT EXISTS zgzqqdse double,
    ADD COLUMN IF NOT EXISTS zgzqqdss varchar(255), ADD COLUMN IF NOT EXISTS zjgcdyfw varchar(255),
    ADD COLUMN IF NOT EXISTS zjgczl varchar(255), ADD COLUMN IF NOT EXISTS zl varchar(255),
    ADD COLUMN IF NOT EXISTS zwlxjsqx datetime, ADD COLUMN IF NOT EXISTS zwlxksqx datetime,
    ADD COLUMN IF NOT EXISTS zxsj datetime;
CREATE TABLE IF NOT EXISTS bdc_yg (qlid varchar(50) not null, primary key (qlid));
ALTER TABLE bdc_yg ADD COLUMN IF NOT EXISTS proid varchar(255), ADD COLUMN IF NOT EXISTS bdcdyid varchar(255),
    ADD COLUMN IF NOT EXISTS ywh varchar(255), ADD COLUMN IF NOT EXISTS qszt int,
    ADD COLUMN IF NOT EXISTS qllx varchar(255), ADD COLUMN IF NOT EXISTS dbr varchar(255),
    ADD COLUMN IF NOT EXISTS djsj datetime, ADD COLUMN IF NOT EXISTS qlqssj datetime,
    ADD COLUMN IF NOT EXISTS qljssj datetime, ADD COLUMN IF NOT EXISTS gyqk varchar(255),
    ADD COLUMN IF NOT EXISTS qlqtzk varchar(255), ADD COLUMN IF NOT EXISTS cxzt int,
    ADD COLUMN IF NOT EXISTS bdcdybh varchar(255), ADD COLUMN IF NOT EXISTS bdcdyh varchar(255),
    ADD COLUMN IF NOT EXISTS bdcqzh varchar(255), ADD COLUMN IF NOT EXISTS bdcqzmh varchar(255),
    ADD COLUMN IF NOT EXISTS fwjg varchar(255), ADD COLUMN IF NOT EXISTS fwpgjg double,
    ADD COLUMN IF NOT EXISTS fwxz varchar(255), ADD COLUMN IF NOT EXISTS ghyt varchar(255),
    ADD COLUMN IF NOT EXISTS jyhth varchar(255), ADD COLUMN IF NOT EXISTS jyje double,
    ADD COLUMN IF NOT EXISTS jzmj double, ADD COLUMN IF NOT EXISTS qdjg double,
    ADD COLUMN IF NOT EXISTS qlrzjh varchar(255), ADD COLUMN IF NOT EXISTS qlrzjzl varchar(255),
    ADD COLUMN IF NOT EXISTS szc int, ADD COLUMN IF NOT EXISTS szmyc varchar(255),
    ADD COLUMN IF NOT EXISTS tdsyjsqx datetime, ADD COLUMN IF NOT EXISTS tdsyksqx datetime,
    ADD COLUMN IF NOT EXISTS ygdjzl varchar(255), ADD COLUMN IF NOT EXISTS ywrzjh varchar(255),
    ADD COLUMN IF NOT EXISTS ywrzjzl varchar(255), ADD COLUMN IF NOT EXISTS zcs int,
    ADD COLUMN IF NOT EXISTS zl varchar(255), ADD COLUMN IF NOT EXISTS zwlxjsqx datetime,
    ADD COLUMN IF NOT EXISTS zwlxksqx datetime;
CREATE TABLE IF NOT EXISTS bdc_zs (zsid varchar(50) not null, primary key (zsid));
ALTER TABLE bdc_zs ADD COLUMN IF NOT EXISTS bdcdyh varchar(255), ADD COLUMN IF NOT EXISTS bdcqzh varchar(255),
    ADD COLUMN IF NOT EXISTS bdcqzhjc varchar(255), ADD COLUMN IF NOT EXISTS bh varchar(255),
    ADD COLUMN IF NOT EXISTS czr varchar(255), ADD COLUMN IF NOT EXISTS czrq datetime,
    ADD COLUMN IF NOT EXISTS fj varchar(255), ADD COLUMN IF NOT EXISTS fzr varchar(255),
    ADD COLUMN IF NOT EXISTS fzrq datetime, ADD COLUMN IF NOT EXISTS lzrq datetime,
    ADD COLUMN IF NOT EXISTS mj varchar(255), ADD COLUMN IF NOT EXISTS nf varchar(255),
    ADD COLUMN IF NOT EXISTS qllx varchar(255), ADD COLUMN IF NOT EXISTS qlqtzk varchar(255),
    ADD COLUMN IF NOT EXISTS qlxz varchar(255), ADD COLUMN IF NOT EXISTS sfzz varchar(255),
    ADD COLUMN IF NOT EXISTS sqsjc varchar(255), ADD COLUMN IF NOT EXISTS syqx varchar(255),
    ADD COLUMN IF NOT EXISTS szr varchar(255), ADD COLUMN IF NOT EXISTS szrq datetime,
    ADD COLUMN IF NOT EXISTS szsxqc varchar(255), ADD COLUMN IF NOT EXISTS yt varchar(255),
    ADD COLUMN IF NOT EXISTS zhlsh varchar(255), ADD COLUMN IF NOT EXISTS zl varchar(255),
    ADD COLUMN IF NOT EXISTS zstype varchar(255), ADD COLUMN IF NOT EXISTS zzbs varchar(255),
    ADD COLUMN IF NOT EXISTS zzqzbs varchar(255);
CREATE TABLE IF NOT EXISTS bdc_xmzs_rel (xmzsgxid varchar(50) not null, primary key (xmzsgxid));
ALTER TABLE bdc_xmzs_rel ADD COLUMN IF NOT EXISTS zsid varchar(255), ADD COLUMN IF NOT EXISTS proid varchar(255);
CREATE TABLE IF NOT EXISTS bdc_bdcdy (bdcdyid varchar(50) not null, primary key (bdcdyid));
ALTER TABLE bdc_bdcdy ADD COLUMN IF NOT EXISTS bdcdyfwlx varchar(255),
    ADD COLUMN IF NOT EXISTS bdcdyh varchar(255), ADD COLUMN IF NOT EXISTS bdclx varchar(255),
    ADD COLUMN IF NOT EXISTS bz varchar(255), ADD COLUMN IF NOT EXISTS djbid varchar(255),
    ADD COLUMN IF NOT EXISTS fwbm varchar(255);
CREATE TABLE IF NOT EXISTS bdc_spxx (spxxid varchar(50) not null, primary key (spxxid));
ALTER TABLE bdc_spxx ADD COLUMN IF NOT EXISTS bdcdyh varchar(255), ADD COLUMN IF NOT EXISTS bdclx varchar(255),
    ADD COLUMN IF NOT EXISTS fzmj double, ADD COLUMN IF NOT EXISTS mj double,
    ADD COLUMN IF NOT EXISTS mjdw varchar(255), ADD COLUMN IF NOT EXISTS proid varchar(255),
    ADD COLUMN IF NOT EXISTS scmj double, ADD COLUMN IF NOT EXISTS xyshr varchar(255),
    ADD COLUMN IF NOT EXISTS xyshsj datetime, ADD COLUMN IF NOT EXISTS xyshyj varchar(255),
    ADD COLUMN IF NOT EXISTS xyshzt varchar(255), ADD COLUMN IF NOT EXISTS yt varchar(255),
    ADD COLUMN IF NOT EXISTS zdzhmj double, ADD COLUMN IF NOT EXISTS zdzhqlxz varchar(255),
    ADD COLUMN IF NOT EXISTS zdzhyt varchar(255), ADD COLUMN IF NOT EXISTS zl varchar(255);
CREATE TABLE IF NOT EXISTS bdc_fdcq (qlid varchar(50) not null, primary key (qlid));
ALTER TABLE bdc_fdcq ADD COLUMN IF NOT EXISTS proid varchar(255), ADD COLUMN IF NOT EXISTS bdcdyid varchar(255),
    ADD COLUMN IF NOT EXISTS ywh varchar(255), ADD COLUMN IF NOT EXISTS qszt int,
    ADD COLUMN IF NOT EXISTS qllx varchar(255), ADD COLUMN IF NOT EXISTS dbr varchar(255),
    ADD COLUMN IF NOT EXISTS djsj datetime, ADD COLUMN IF NOT EXISTS qlqssj datetime,
    ADD COLUMN IF NOT EXISTS qljssj datetime, ADD COLUMN IF NOT EXISTS gyqk varchar(255),
    ADD COLUMN IF NOT EXISTS qlqtzk varchar(255), ADD COLUMN IF NOT EXISTS cxzt int,
    ADD COLUMN IF NOT EXISTS basj datetime, ADD COLUMN IF NOT EXISTS bdcdybh varchar(255),
    ADD COLUMN IF NOT EXISTS bdcdyh varchar(255), ADD COLUMN IF NOT EXISTS bdcqzh varchar(255),
    ADD COLUMN IF NOT EXISTS bz varchar(255), ADD COLUMN IF NOT EXISTS cg double,
    ADD COLUMN IF NOT EXISTS djzch varchar(255), ADD COLUMN IF NOT EXISTS dytdmj double,
    ADD COLUMN IF NOT EXISTS fdcjyhth varchar(255), ADD COLUMN IF NOT EXISTS fj varchar(255),
    ADD COLUMN IF NOT EXISTS fttdmj double, ADD COLUMN IF NOT EXISTS fwjg varchar(255),
    ADD COLUMN IF NOT EXISTS fwlx varchar(255), ADD COLUMN IF NOT EXISTS fwxz varchar(255),
    ADD COLUMN IF NOT EXISTS ghyt varchar(255), ADD COLUMN IF NOT EXISTS htje double,
    ADD COLUMN IF NOT EXISTS jgsj datetime, ADD COLUMN IF NOT EXISTS jyjg double,
    ADD COLUMN IF NOT EXISTS jzmj double, ADD COLUMN IF NOT EXISTS jznd varchar(255),
    ADD COLUMN IF NOT EXISTS myzcs varchar(255), ADD COLUMN IF NOT EXISTS qlrzjh varchar(255),
    ADD COLUMN IF NOT EXISTS qlrzjzl varchar(255), ADD COLUMN IF NOT EXISTS szc int,
    ADD COLUMN IF NOT EXISTS szmyc varchar(255), ADD COLUMN IF NOT EXISTS tdsyjsqx datetime,
    ADD COLUMN IF NOT EXISTS tdsyksqx datetime, ADD COLUMN IF NOT EXISTS tdsyqr varchar(255),
    ADD COLUMN IF NOT EXISTS tnjzmj double, ADD COLUMN IF NOT EXISTS wlc varchar(255),
    ADD COLUMN IF NOT EXISTS ywrzjh varchar(255), ADD COLUMN IF NOT EXISTS ywrzjzl varchar(255),
    ADD COLUMN IF NOT EXISTS zcs int, ADD COLUMN IF NOT EXISTS zl varchar(255),
    ADD COLUMN IF NOT EXISTS zrzh varchar(255);
CREATE TABLE IF NOT EXISTS bdc_fdcq_dz (qlid varchar(50) not null, primary key (qlid));
ALTER TABLE bdc_fdcq_dz ADD COLUMN IF NOT EXISTS proid varchar(255),
    ADD COLUMN IF NOT EXISTS bdcdyid varchar(255), ADD COLUMN IF NOT EXISTS ywh varchar(255),
    ADD COLUMN IF NOT EXISTS qszt int, ADD COLUMN IF NOT EXISTS qllx varchar(255),
    ADD COLUMN IF NOT EXISTS dbr varchar(255), ADD COLUMN IF NOT EXISTS djsj datetime,
    ADD COLUMN IF NOT EXISTS qlqssj datetime, ADD COLUMN IF NOT EXISTS qljssj datetime,
    ADD COLUMN IF NOT EXISTS gyqk varchar(255), ADD COLUMN IF NOT EXISTS qlqtzk varchar(255),
    ADD COLUMN IF NOT EXISTS cxzt int, ADD COLUMN IF NOT EXISTS bz varchar(255),
    ADD COLUMN IF NOT EXISTS dytdmj double, ADD COLUMN IF NOT EXISTS fdcjyhth varchar(255),
    ADD COLUMN IF NOT EXISTS fdcjyjg double, ADD COLUMN IF NOT EXISTS fj varchar(255),
    ADD COLUMN IF NOT EXISTS fwlx varchar(255), ADD COLUMN IF NOT EXISTS fwxz varchar(255),
    ADD COLUMN IF NOT EXISTS htje double, ADD COLUMN IF NOT EXISTS htqdsj datetime,
    ADD COLUMN IF NOT EXISTS jgsj datetime, ADD COLUMN IF NOT EXISTS jznd varchar(255),
    ADD COLUMN IF NOT EXISTS tdsyjsqx datetime, ADD COLUMN IF NOT EXISTS tdsyksqx datetime,
    ADD COLUMN IF NOT EXISTS tnjzmj double;
CREATE TABLE IF NOT EXISTS bdc_cf (qlid varchar(50) not null, primary key (qlid));
ALTER TABLE bdc_cf ADD COLUMN IF NOT EXISTS proid varchar(255), ADD COLUMN IF NOT EXISTS bdcdyid varchar(255),
    ADD COLUMN IF NOT EXISTS ywh varchar(255), ADD COLUMN IF NOT EXISTS qszt int,
    ADD COLUMN IF NOT EXISTS qllx varchar(255), ADD COLUMN IF NOT EXISTS dbr varchar(255),
    ADD COLUMN IF NOT EXISTS djsj datetime, ADD COLUMN IF NOT EXISTS qlqssj datetime,
    ADD COLUMN IF NOT EXISTS qljssj datetime, ADD COLUMN IF NOT EXISTS gyqk varchar(255),
    ADD COLUMN IF NOT EXISTS qlqtzk varchar(255), ADD COLUMN IF NOT EXISTS cxzt int,
    ADD COLUMN IF NOT EXISTS bzxr varchar(255), ADD COLUMN IF NOT EXISTS cffw varchar(255),
    ADD COLUMN IF NOT EXISTS cfjg varchar(255), ADD COLUMN IF NOT EXISTS cfjsqx datetime,
    ADD COLUMN IF NOT EXISTS cfksqx datetime, ADD COLUMN IF NOT EXISTS cflx varchar(255),
    ADD COLUMN IF NOT EXISTS cfsj datetime, ADD COLUMN IF NOT EXISTS cfsqr varchar(255),
    ADD COLUMN IF NOT EXISTS cfwh varchar(255), ADD COLUMN IF NOT EXISTS cfwj varchar(255),
    ADD COLUMN IF NOT EXISTS fj varchar(255), ADD COLUMN IF NOT EXISTS fysdr varchar(255),
    ADD COLUMN IF NOT EXISTS fysdrlxfs varchar(255), ADD COLUMN IF NOT EXISTS jfdbr varchar(255),
    ADD COLUMN IF NOT EXISTS jfdjsj datetime, ADD COLUMN IF NOT EXISTS jfjg varchar(255),
    ADD COLUMN IF NOT EXISTS jflx varchar(255), ADD COLUMN IF NOT EXISTS jfsj datetime,
    ADD COLUMN IF NOT EXISTS jfwh varchar(255), ADD COLUMN IF NOT EXISTS jfwj varchar(255),
    ADD COLUMN IF NOT EXISTS jfywh varchar(255), ADD COLUMN IF NOT EXISTS jfyy varchar(255);
CREATE TABLE IF NOT EXISTS bdc_sjcl (sjclid varchar(50) not null, primary key (sjclid));
ALTER TABLE bdc_sjcl ADD COLUMN IF NOT EXISTS sjxxid varchar(255), ADD COLUMN IF NOT EXISTS clmc varchar(255),
    ADD COLUMN IF NOT EXISTS fs int, ADD COLUMN IF NOT EXISTS xh int, ADD COLUMN IF NOT EXISTS cllx varchar(255),
    ADD COLUMN IF NOT EXISTS mrfs int, ADD COLUMN IF NOT EXISTS sfsjsy int, ADD COLUMN IF NOT EXISTS sfewsj int,
    ADD COLUMN IF NOT EXISTS sfbcsj int, ADD COLUMN IF NOT EXISTS ys int,
    ADD COLUMN IF NOT EXISTS bz varchar(255), ADD COLUMN IF NOT EXISTS clrq datetime,
    ADD COLUMN IF NOT EXISTS yjfs int, ADD COLUMN IF NOT EXISTS fyjfs int, ADD COLUMN IF NOT EXISTS gxfs int,
    ADD COLUMN IF NOT EXISTS sfys varchar(255), ADD COLUMN IF NOT EXISTS wjzxid int,
    ADD COLUMN IF NOT EXISTS xbclfs varchar(255);
CREATE TABLE IF NOT EXISTS bdc_sjxx (sjxxid varchar(50) not null, primary key (sjxxid));
ALTER TABLE bdc_sjxx ADD COLUMN IF NOT EXISTS proid varchar(255), ADD COLUMN IF NOT EXISTS sjrq datetime,
    ADD COLUMN IF NOT EXISTS sjr varchar(255), ADD COLUMN IF NOT EXISTS jjr varchar(255),
    ADD COLUMN IF NOT EXISTS jjrdh varchar(255), ADD COLUMN IF NOT EXISTS clqx varchar(255),
    ADD COLUMN IF NOT EXISTS bz varchar(255), ADD COLUMN IF NOT EXISTS wiid varchar(255),
    ADD COLUMN IF NOT EXISTS dyzt varchar(255);
CREATE TABLE IF NOT EXISTS bdc_xt_yh (dlr varchar(255));
ALTER TABLE bdc_xt_yh ADD COLUMN IF NOT EXISTS dlrzjh varchar(255), ADD COLUMN IF NOT EXISTS dlrzjlx varchar(255),
    ADD COLUMN IF NOT EXISTS yhmc varchar(255), ADD COLUMN IF NOT EXISTS zjbh varchar(255);
CREATE TABLE IF NOT EXISTS bdc_zd_sqlx (dm varchar(50) not null, primary key (dm));
ALTER TABLE bdc_zd_sqlx ADD COLUMN IF NOT EXISTS mc varchar(255), ADD COLUMN IF NOT EXISTS wdid varchar(255);
CREATE TABLE IF NOT EXISTS bdc_xt_config (djjg varchar(255));
ALTER TABLE bdc_xt_config ADD COLUMN IF NOT EXISTS djjgdh varchar(255),
    ADD COLUMN IF NOT EXISTS dwdm varchar(255), ADD COLUMN IF NOT EXISTS nf varchar(255),
    ADD COLUMN IF NOT EXISTS sqsjc varchar(255), ADD COLUMN IF NOT EXISTS szsxqc varchar(255);
CREATE TABLE IF NOT EXISTS gd_dy (dyid varchar(50) not null, primary key (dyid));
ALTER TABLE gd_dy ADD COLUMN IF NOT EXISTS bdbzzqse double, ADD COLUMN IF NOT EXISTS bdcdybh varchar(255),
    ADD COLUMN IF NOT EXISTS bdclx varchar(255), ADD COLUMN IF NOT EXISTS dbfw varchar(255),
    ADD COLUMN IF NOT EXISTS djlx varchar(255), ADD COLUMN IF NOT EXISTS djsj datetime,
    ADD COLUMN IF NOT EXISTS dkfs varchar(255), ADD COLUMN IF NOT EXISTS dydjzmh varchar(255),
    ADD COLUMN IF NOT EXISTS dyfs varchar(255), ADD COLUMN IF NOT EXISTS dyjsrq datetime,
    ADD COLUMN IF NOT EXISTS dyksrq datetime, ADD COLUMN IF NOT EXISTS dymj double,
    ADD COLUMN IF NOT EXISTS dyqr varchar(255), ADD COLUMN IF NOT EXISTS dysx int,
    ADD COLUMN IF NOT EXISTS fj varchar(255), ADD COLUMN IF NOT EXISTS isjy int,
    ADD COLUMN IF NOT EXISTS proid varchar(255), ADD COLUMN IF NOT EXISTS zgzqqdse double,
    ADD COLUMN IF NOT EXISTS zjgcdyfw varchar(255);
CREATE TABLE IF NOT EXISTS gd_yg (ygid varchar(50) not null, primary key (ygid));
ALTER TABLE gd_yg ADD COLUMN IF NOT EXISTS qdjg double, ADD COLUMN IF NOT EXISTS ygdjzmh varchar(255),
    ADD COLUMN IF NOT EXISTS proid varchar(255), ADD COLUMN IF NOT EXISTS iszx int,
    ADD COLUMN IF NOT EXISTS bdclx varchar(255), ADD COLUMN IF NOT EXISTS ygdjzl varchar(255),
    ADD COLUMN IF NOT EXISTS gxrq datetime, ADD COLUMN IF NOT EXISTS djlx varchar(255),
    ADD COLUMN IF NOT EXISTS fj varchar(255), ADD COLUMN IF NOT EXISTS cjrid varchar(255),
    ADD COLUMN IF NOT EXISTS yqzh varchar(255), ADD COLUMN IF NOT EXISTS dyksrq datetime,
    ADD COLUMN IF NOT EXISTS dyjsrq datetime, ADD COLUMN IF NOT EXISTS lzrq datetime,
    ADD COLUMN IF NOT EXISTS bz varchar(255), ADD COLUMN IF NOT EXISTS djsj datetime,
    ADD COLUMN IF NOT EXISTS dbr varchar(255), ADD COLUMN IF NOT EXISTS zxyy varchar(255),
    ADD COLUMN IF NOT EXISTS zxdbr varchar(255), ADD COLUMN IF NOT EXISTS zxdbsj datetime,
    ADD COLUMN IF NOT EXISTS zxywh varchar(255), ADD COLUMN IF NOT EXISTS zxdaywh varchar(255),
    ADD COLUMN IF NOT EXISTS daywh varchar(255), ADD COLUMN IF NOT EXISTS qlr varchar(255),
    ADD COLUMN IF NOT EXISTS qlrzjzl varchar(255), ADD COLUMN IF NOT EXISTS qlrzjh varchar(255),
    ADD COLUMN IF NOT EXISTS ywr varchar(255), ADD COLUMN IF NOT EXISTS ywrzjzl varchar(255),
    ADD COLUMN IF NOT EXISTS ywrzjh varchar(255), ADD COLUMN IF NOT EXISTS ycqzh varchar(255),
    ADD COLUMN IF NOT EXISTS bdcdybh varchar(255), ADD COLUMN IF NOT EXISTS zl varchar(255),
    ADD COLUMN IF NOT EXISTS dyfs varchar(255), ADD COLUMN IF NOT EXISTS slbh varchar(255),
    ADD COLUMN IF NOT EXISTS zxfs varchar(255), ADD COLUMN IF NOT EXISTS dah varchar(255),
    ADD COLUMN IF NOT EXISTS ydysfysf varchar(255), ADD COLUMN IF NOT EXISTS qlqtzk varchar(255);
CREATE TABLE IF NOT EXISTS gd_fw (fwid varchar(50) not null, primary key (fwid));
ALTER TABLE gd_fw ADD COLUMN IF NOT EXISTS bz varchar(255), ADD COLUMN IF NOT EXISTS dah varchar(255),
    ADD COLUMN IF NOT EXISTS fjh varchar(255), ADD COLUMN IF NOT EXISTS fwjg varchar(255),
    ADD COLUMN IF NOT EXISTS fwlx varchar(255), ADD COLUMN IF NOT EXISTS fwxz varchar(255),
    ADD COLUMN IF NOT EXISTS fwzl varchar(255), ADD COLUMN IF NOT EXISTS ghyt varchar(255),
    ADD COLUMN IF NOT EXISTS jgsj datetime, ADD COLUMN IF NOT EXISTS jyjg double,
    ADD COLUMN IF NOT EXISTS jzmj double, ADD COLUMN IF NOT EXISTS qlid varchar(255),
    ADD COLUMN IF NOT EXISTS szc int, ADD COLUMN IF NOT EXISTS tnjzmj double, ADD COLUMN IF NOT EXISTS zcs int,
    ADD COLUMN IF NOT EXISTS zrzh varchar(255);
CREATE TABLE IF NOT EXISTS gd_fwsyq (qlid varchar(50) not null, primary key (qlid));
ALTER TABLE gd_fwsyq ADD COLUMN IF NOT EXISTS djlx varchar(255), ADD COLUMN IF NOT EXISTS djsj datetime,
    ADD COLUMN IF NOT EXISTS fczh varchar(255), ADD COLUMN IF NOT EXISTS fj varchar(255),
    ADD COLUMN IF NOT EXISTS iszx int, ADD COLUMN IF NOT EXISTS proid varchar(255),
    ADD COLUMN IF NOT EXISTS tdyt varchar(255), ADD COLUMN IF NOT EXISTS zl varchar(255);
CREATE TABLE IF NOT EXISTS gd_td (tdid varchar(50) not null, primary key (tdid));
ALTER TABLE gd_td ADD COLUMN IF NOT EXISTS djh varchar(255), ADD COLUMN IF NOT EXISTS syqlx varchar(255),
    ADD COLUMN IF NOT EXISTS yt varchar(255), ADD COLUMN IF NOT EXISTS zdmj double,
    ADD COLUMN IF NOT EXISTS zl varchar(255);
CREATE TABLE IF NOT EXISTS gd_tdsyq (qlid varchar(50) not null, primary key (qlid));
ALTER TABLE gd_tdsyq ADD COLUMN IF NOT EXISTS tdzh varchar(255), ADD COLUMN IF NOT EXISTS tdid varchar(255),
    ADD COLUMN IF NOT EXISTS iszx int, ADD COLUMN IF NOT EXISTS djlx varchar(255),
    ADD COLUMN IF NOT EXISTS djyy varchar(255), ADD COLUMN IF NOT EXISTS fwid varchar(255),
    ADD COLUMN IF NOT EXISTS proid varchar(255), ADD COLUMN IF NOT EXISTS dymj double,
    ADD COLUMN IF NOT EXISTS ftmj double, ADD COLUMN IF NOT EXISTS tdzmj double,
    ADD COLUMN IF NOT EXISTS nyd double, ADD COLUMN IF NOT EXISTS gd double, ADD COLUMN IF NOT EXISTS yd double,
    ADD COLUMN IF NOT EXISTS ld double, ADD COLUMN IF NOT EXISTS mcd double,
    ADD COLUMN IF NOT EXISTS qtnyd double, ADD COLUMN IF NOT EXISTS jsyd double,
    ADD COLUMN IF NOT EXISTS wlyd double, ADD COLUMN IF NOT EXISTS issynq varchar(255),
    ADD COLUMN IF NOT EXISTS cjrid varchar(255), ADD COLUMN IF NOT EXISTS yqzh varchar(255),
    ADD COLUMN IF NOT EXISTS fj varchar(255), ADD COLUMN IF NOT EXISTS bz varchar(255),
    ADD COLUMN IF NOT EXISTS sffgw varchar(255), ADD COLUMN IF NOT EXISTS djsj datetime,
    ADD COLUMN IF NOT EXISTS dbr varchar(255), ADD COLUMN IF NOT EXISTS zxyy varchar(255),
    ADD COLUMN IF NOT EXISTS zxdbr varchar(255), ADD COLUMN IF NOT EXISTS zxdbsj datetime,
    ADD COLUMN IF NOT EXISTS zxywh varchar(255), ADD COLUMN IF NOT EXISTS syqmj double,
    ADD COLUMN IF NOT EXISTS zxdaywh varchar(255), ADD COLUMN IF NOT EXISTS qlr varchar(255),
    ADD COLUMN IF NOT EXISTS qlrzjzl varchar(255), ADD COLUMN IF NOT EXISTS qlrzjh varchar(255),
    ADD COLUMN IF NOT EXISTS bdcdybh varchar(255), ADD COLUMN IF NOT EXISTS zl varchar(255),
    ADD COLUMN IF NOT EXISTS qsrq datetime, ADD COLUMN IF NOT EXISTS zzrq datetime,
    ADD COLUMN IF NOT EXISTS dah varchar(255), ADD COLUMN IF NOT EXISTS cqzhjc varchar(255),
    ADD COLUMN IF NOT EXISTS sfcc varchar(255), ADD COLUMN IF NOT EXISTS cxzt int,
    ADD COLUMN IF NOT EXISTS slbh varchar(255), ADD COLUMN IF NOT EXISTS zxfs varchar(255),
    ADD COLUMN IF NOT EXISTS js varchar(255), ADD COLUMN IF NOT EXISTS qllx varchar(255),
    ADD COLUMN IF NOT EXISTS zjdsjlx varchar(255), ADD COLUMN IF NOT EXISTS xgzd varchar(255),
    ADD COLUMN IF NOT EXISTS qlqtzk varchar(255), ADD COLUMN IF NOT EXISTS daywh varchar(255),
    ADD COLUMN IF NOT EXISTS lzrq datetime;
CREATE TABLE IF NOT EXISTS gd_bdc_ql_rel (relid varchar(50) not null, primary key (relid));
ALTER TABLE gd_bdc_ql_rel ADD COLUMN IF NOT EXISTS bdcid varchar(255),
    ADD COLUMN IF NOT EXISTS bdclx varchar(255), ADD COLUMN IF NOT EXISTS qlid varchar(255);
CREATE TABLE IF NOT EXISTS djsj_fwhs (fw_hs_index varchar(50) not null, primary key (fw_hs_index));
ALTER TABLE djsj_fwhs ADD COLUMN IF NOT EXISTS bdcdyh varchar(255), ADD COLUMN IF NOT EXISTS cg double,
    ADD COLUMN IF NOT EXISTS cqly varchar(255), ADD COLUMN IF NOT EXISTS dycs varchar(255),
    ADD COLUMN IF NOT EXISTS dyh varchar(255), ADD COLUMN IF NOT EXISTS dytdmj double,
    ADD COLUMN IF NOT EXISTS fcdah varchar(255), ADD COLUMN IF NOT EXISTS fcghyt varchar(255),
    ADD COLUMN IF NOT EXISTS fjh varchar(255), ADD COLUMN IF NOT EXISTS fttdmj double,
    ADD COLUMN IF NOT EXISTS fw_dcb_index varchar(255), ADD COLUMN IF NOT EXISTS fwbm varchar(255),
    ADD COLUMN IF NOT EXISTS fwlx varchar(255), ADD COLUMN IF NOT EXISTS fwxz varchar(255),
    ADD COLUMN IF NOT EXISTS ghyt varchar(255), ADD COLUMN IF NOT EXISTS gyqk varchar(255),
    ADD COLUMN IF NOT EXISTS hbfx varchar(255), ADD COLUMN IF NOT EXISTS hbhs int,
    ADD COLUMN IF NOT EXISTS jyjg double, ADD COLUMN IF NOT EXISTS lszd varchar(255),
    ADD COLUMN IF NOT EXISTS qlzt varchar(255), ADD COLUMN IF NOT EXISTS scftjzmj double,
    ADD COLUMN IF NOT EXISTS scjzmj double, ADD COLUMN IF NOT EXISTS sctnjzmj double,
    ADD COLUMN IF NOT EXISTS sxh int, ADD COLUMN IF NOT EXISTS tdsyqlx varchar(255),
    ADD COLUMN IF NOT EXISTS tdyt varchar(255), ADD COLUMN IF NOT EXISTS wlcs int,
    ADD COLUMN IF NOT EXISTS xzzt varchar(255), ADD COLUMN IF NOT EXISTS ycftjzmj double,
    ADD COLUMN IF NOT EXISTS ycfwbm varchar(255), ADD COLUMN IF NOT EXISTS ycjzmj double,
    ADD COLUMN IF NOT EXISTS ysfw varchar(255), ADD COLUMN IF NOT EXISTS ysyt varchar(255),
    ADD COLUMN IF NOT EXISTS zjgcdy varchar(255), ADD COLUMN IF NOT EXISTS zl varchar(255);
CREATE TABLE IF NOT EXISTS djsj_fw_ljz (fw_dcb_index varchar(50) not null, primary key (fw_dcb_index));
ALTER TABLE djsj_fw_ljz ADD COLUMN IF NOT EXISTS dh varchar(255), ADD COLUMN IF NOT EXISTS fwmc varchar(255),
    ADD COLUMN IF NOT EXISTS zldz varchar(255), ADD COLUMN IF NOT EXISTS fwcs int;
CREATE TABLE IF NOT EXISTS gd_dyh_rel (relid varchar(50) not null, primary key (relid));
ALTER TABLE gd_dyh_rel ADD COLUMN IF NOT EXISTS bdcdyh varchar(255), ADD COLUMN IF NOT EXISTS gdid varchar(255),
    ADD COLUMN IF NOT EXISTS tdid varchar(255), ADD COLUMN IF NOT EXISTS djid varchar(255);
CREATE TABLE IF NOT EXISTS djsj_zdjbxx (djh varchar(50) not null, primary key (djh));
ALTER TABLE djsj_zdjbxx ADD COLUMN IF NOT EXISTS bdcdyh varchar(255), ADD COLUMN IF NOT EXISTS fzmj double,
    ADD COLUMN IF NOT EXISTS scmj double, ADD COLUMN IF NOT EXISTS qlrmc varchar(255),
    ADD COLUMN IF NOT EXISTS qsrq datetime, ADD COLUMN IF NOT EXISTS zzrq datetime,
    ADD COLUMN IF NOT EXISTS syqlx varchar(255), ADD COLUMN IF NOT EXISTS tdyt varchar(255);
CREATE TABLE IF NOT EXISTS djsj_bdcdy (id varchar(50) not null, primary key (id));
ALTER TABLE djsj_bdcdy ADD COLUMN IF NOT EXISTS bdcdyh varchar(255),
    ADD COLUMN IF NOT EXISTS bdcdyfwlx varchar(255), ADD COLUMN IF NOT EXISTS bdclx varchar(255),
    ADD COLUMN IF NOT EXISTS djh varchar(255), ADD COLUMN IF NOT EXISTS qlr varchar(255),
    ADD COLUMN IF NOT EXISTS tdzl varchar(255);
-- the registration's dictionaries
CREATE TABLE IF NOT EXISTS bdc_zd_gyfs (dm varchar(50) not null, primary key (dm));
ALTER TABLE bdc_zd_gyfs ADD COLUMN IF NOT EXISTS mc varchar(255);
CREATE TABLE IF NOT EXISTS djsj_zd_fwxz (dm varchar(50) not null, primary key (dm));
ALTER TABLE djsj_zd_fwxz ADD COLUMN IF NOT EXISTS mc varchar(255);
CREATE TABLE IF NOT EXISTS bdc_zd_fwjg (dm varchar(50) not null, primary key (dm));
ALTER TABLE bdc_zd_fwjg ADD COLUMN IF NOT EXISTS mc varchar(255);
CREATE TABLE IF NOT EXISTS bdc_zd_fwyt (dm varchar(50) not null, primary key (dm));
ALTER TABLE bdc_zd_fwyt ADD COLUMN IF NOT EXISTS mc varchar(255);
CREATE TABLE IF NOT EXISTS bdc_zd_qlxz (dm varchar(50) not null, primary key (dm));
ALTER TABLE bdc_zd_qlxz ADD COLUMN IF NOT EXISTS mc varchar(255);
CREATE TABLE IF NOT EXISTS bdc_zd_fwlx (dm varchar(50) not null, primary key (dm));
ALTER TABLE bdc_zd_fwlx ADD COLUMN IF NOT EXISTS mc varchar(255);
CREATE TABLE IF NOT EXISTS s_zd_fwlx (dm varchar(50) not null, primary key (dm));
ALTER TABLE s_zd_fwlx ADD COLUMN IF NOT EXISTS mc varchar(255);
CREATE TABLE IF NOT EXISTS djsj_zd_dldm (dm varchar(50) not null, primary key (dm));
ALTER TABLE djsj_zd_dldm ADD COLUMN IF NOT EXISTS mc varchar(255), ADD COLUMN IF NOT EXISTS nx varchar(255);
-- online applications (互联网申请)
CREATE TABLE IF NOT EXISTS gx_ww_sqxm (xmid varchar(50) not null, primary key (xmid));
ALTER TABLE gx_ww_sqxm ADD COLUMN IF NOT EXISTS bdcdjslbh varchar(255),
    ADD COLUMN IF NOT EXISTS byslyy varchar(255), ADD COLUMN IF NOT EXISTS cjr varchar(255),
    ADD COLUMN IF NOT EXISTS cjsj datetime, ADD COLUMN IF NOT EXISTS djzt varchar(255),
    ADD COLUMN IF NOT EXISTS dwdm varchar(255), ADD COLUMN IF NOT EXISTS gxsj datetime,
    ADD COLUMN IF NOT EXISTS sfcj varchar(255), ADD COLUMN IF NOT EXISTS shzt varchar(255),
    ADD COLUMN IF NOT EXISTS sqlx varchar(255), ADD COLUMN IF NOT EXISTS sqly varchar(255),
    ADD COLUMN IF NOT EXISTS sqrid varchar(255), ADD COLUMN IF NOT EXISTS sqsj datetime,
    ADD COLUMN IF NOT EXISTS sqslbh varchar(255), ADD COLUMN IF NOT EXISTS tsbj varchar(255),
    ADD COLUMN IF NOT EXISTS wszt varchar(255), ADD COLUMN IF NOT EXISTS ythywbh varchar(255),
    ADD COLUMN IF NOT EXISTS yybmbm varchar(255);
CREATE TABLE IF NOT EXISTS gx_ww_sqxx (sqxxid varchar(50) not null, primary key (sqxxid));
ALTER TABLE gx_ww_sqxx ADD COLUMN IF NOT EXISTS bdbzzqse double, ADD COLUMN IF NOT EXISTS bdcdyh varchar(255),
    ADD COLUMN IF NOT EXISTS bdcjz double, ADD COLUMN IF NOT EXISTS bdclx varchar(255),
    ADD COLUMN IF NOT EXISTS bdcqzh varchar(255), ADD COLUMN IF NOT EXISTS bz varchar(255),
    ADD COLUMN IF NOT EXISTS cfjg varchar(255), ADD COLUMN IF NOT EXISTS cfjsrq datetime,
    ADD COLUMN IF NOT EXISTS cfksrq datetime, ADD COLUMN IF NOT EXISTS cflx varchar(255),
    ADD COLUMN IF NOT EXISTS cfwh varchar(255), ADD COLUMN IF NOT EXISTS djyy varchar(255),
    ADD COLUMN IF NOT EXISTS djzx varchar(255), ADD COLUMN IF NOT EXISTS dyfs varchar(255),
    ADD COLUMN IF NOT EXISTS fczh varchar(255), ADD COLUMN IF NOT EXISTS fj varchar(255),
    ADD COLUMN IF NOT EXISTS fwjg varchar(255), ADD COLUMN IF NOT EXISTS fwxz varchar(255),
    ADD COLUMN IF NOT EXISTS fwyt varchar(255), ADD COLUMN IF NOT EXISTS htbh varchar(255),
    ADD COLUMN IF NOT EXISTS jfjg varchar(255), ADD COLUMN IF NOT EXISTS jfwh varchar(255),
    ADD COLUMN IF NOT EXISTS jfwj varchar(255), ADD COLUMN IF NOT EXISTS jyjg double,
    ADD COLUMN IF NOT EXISTS lzr varchar(255), ADD COLUMN IF NOT EXISTS lzrzjh varchar(255),
    ADD COLUMN IF NOT EXISTS lzrzjzl varchar(255), ADD COLUMN IF NOT EXISTS mj double,
    ADD COLUMN IF NOT EXISTS mmhth varchar(255), ADD COLUMN IF NOT EXISTS pgjz double,
    ADD COLUMN IF NOT EXISTS sfaj varchar(255), ADD COLUMN IF NOT EXISTS sfdq varchar(255),
    ADD COLUMN IF NOT EXISTS sffbcz varchar(255), ADD COLUMN IF NOT EXISTS sfzjjg varchar(255),
    ADD COLUMN IF NOT EXISTS sqlx varchar(255), ADD COLUMN IF NOT EXISTS swzt varchar(255),
    ADD COLUMN IF NOT EXISTS tddyjg double, ADD COLUMN IF NOT EXISTS tdpgjg double,
    ADD COLUMN IF NOT EXISTS tdzh varchar(255), ADD COLUMN IF NOT EXISTS xmid varchar(255),
    ADD COLUMN IF NOT EXISTS ycfid varchar(255), ADD COLUMN IF NOT EXISTS zl varchar(255),
    ADD COLUMN IF NOT EXISTS zsxmid varchar(255), ADD COLUMN IF NOT EXISTS zwlxqxjsrq datetime,
    ADD COLUMN IF NOT EXISTS zwlxqxksrq datetime;
CREATE TABLE IF NOT EXISTS gx_ww_sqxx_qlr (qlrid varchar(50) not null, primary key (qlrid));
ALTER TABLE gx_ww_sqxx_qlr ADD COLUMN IF NOT EXISTS czfsdm varchar(255),
    ADD COLUMN IF NOT EXISTS dljgmc varchar(255), ADD COLUMN IF NOT EXISTS dlrdh varchar(255),
    ADD COLUMN IF NOT EXISTS dlrmc varchar(255), ADD COLUMN IF NOT EXISTS dlrsfzjzl varchar(255),
    ADD COLUMN IF NOT EXISTS dlrzjh varchar(255), ADD COLUMN IF NOT EXISTS fddbrdh varchar(255),
    ADD COLUMN IF NOT EXISTS gyfs varchar(255), ADD COLUMN IF NOT EXISTS qlbl varchar(255),
    ADD COLUMN IF NOT EXISTS qlrlx varchar(255), ADD COLUMN IF NOT EXISTS qlrlxdh varchar(255),
    ADD COLUMN IF NOT EXISTS qlrmc varchar(255), ADD COLUMN IF NOT EXISTS qlrsfzjzl varchar(255),
    ADD COLUMN IF NOT EXISTS qlrtxdz varchar(255), ADD COLUMN IF NOT EXISTS qlryb varchar(255),
    ADD COLUMN IF NOT EXISTS qlrzjh varchar(255), ADD COLUMN IF NOT EXISTS sfczr varchar(255),
    ADD COLUMN IF NOT EXISTS sqxxid varchar(255), ADD COLUMN IF NOT EXISTS sxh int;
CREATE TABLE IF NOT EXISTS gx_ww_sqxx_fjxx (fjid varchar(50) not null, primary key (fjid));
ALTER TABLE gx_ww_sqxx_fjxx ADD COLUMN IF NOT EXISTS clid varchar(255),
    ADD COLUMN IF NOT EXISTS fjlj varchar(255), ADD COLUMN IF NOT EXISTS fjmc varchar(255),
    ADD COLUMN IF NOT EXISTS fjnr longblob, ADD COLUMN IF NOT EXISTS sqxxid varchar(255);
CREATE TABLE IF NOT EXISTS gx_ww_sqxx_clxx (clid varchar(50) not null, primary key (clid));
ALTER TABLE gx_ww_sqxx_clxx ADD COLUMN IF NOT EXISTS cllx varchar(255),
    ADD COLUMN IF NOT EXISTS clmc varchar(255), ADD COLUMN IF NOT EXISTS sqxxid varchar(255),
    ADD COLUMN IF NOT EXISTS xh int, ADD COLUMN IF NOT EXISTS xmid varchar(255);
CREATE TABLE IF NOT EXISTS gx_ww_sqxx_wlxx (wlid varchar(50) not null, primary key (wlid));
ALTER TABLE gx_ww_sqxx_wlxx ADD COLUMN IF NOT EXISTS sqxxid varchar(255);
ALTER TABLE gx_ww_sqxm ADD COLUMN IF NOT EXISTS gxslbh varchar(255), ADD COLUMN IF NOT EXISTS gxcjr varchar(255),
    ADD COLUMN IF NOT EXISTS gxcjsj datetime;
-- the mortgages whose reminders a bank declined (the registration REST API's bwyd, its stand-in)
CREATE TABLE IF NOT EXISTS bdc_yhtx_bwyd (id varchar(50) not null, proid varchar(255), txlx varchar(255), bankname varchar(255),
    cjsj datetime, primary key (id));
