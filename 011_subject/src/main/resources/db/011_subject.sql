-- 011_subject: the tables of the market subjects (companies and persons of the estate trade), of their links,
-- certificates, annual checks, credit records, reviews, materials and log, and the dictionaries their pages show.
-- The platform's pf_* tables are made by 000_platform; the companies and persons, which 020_common reads too, here.
CREATE TABLE IF NOT EXISTS fcjy_cyzt_cyqyjbxx (qyid varchar(50) not null, primary key (qyid));
ALTER TABLE fcjy_cyzt_cyqyjbxx ADD COLUMN IF NOT EXISTS qybh bigint, ADD COLUMN IF NOT EXISTS qymc varchar(255),
    ADD COLUMN IF NOT EXISTS zzjgdm varchar(255), ADD COLUMN IF NOT EXISTS qylb varchar(255),
    ADD COLUMN IF NOT EXISTS userid varchar(255), ADD COLUMN IF NOT EXISTS dlyhm varchar(255),
    ADD COLUMN IF NOT EXISTS dlmm varchar(255), ADD COLUMN IF NOT EXISTS bazt varchar(255),
    ADD COLUMN IF NOT EXISTS bgzt varchar(255), ADD COLUMN IF NOT EXISTS cyqyzt varchar(255),
    ADD COLUMN IF NOT EXISTS mqyid varchar(255), ADD COLUMN IF NOT EXISTS xgsj datetime,
    ADD COLUMN IF NOT EXISTS lxdz varchar(255);
CREATE TABLE IF NOT EXISTS fcjy_cyzt_cyryjbxx (ryid varchar(50) not null, primary key (ryid));
ALTER TABLE fcjy_cyzt_cyryjbxx ADD COLUMN IF NOT EXISTS rybh varchar(255), ADD COLUMN IF NOT EXISTS xm varchar(255),
    ADD COLUMN IF NOT EXISTS xb varchar(255), ADD COLUMN IF NOT EXISTS zjlx varchar(255),
    ADD COLUMN IF NOT EXISTS zjhm varchar(255), ADD COLUMN IF NOT EXISTS rylb varchar(255),
    ADD COLUMN IF NOT EXISTS userid varchar(255), ADD COLUMN IF NOT EXISTS dlyhm varchar(255),
    ADD COLUMN IF NOT EXISTS dlmm varchar(255), ADD COLUMN IF NOT EXISTS bazt varchar(255),
    ADD COLUMN IF NOT EXISTS cyryzt varchar(255), ADD COLUMN IF NOT EXISTS cjsj datetime;
CREATE TABLE IF NOT EXISTS ls_fcjy_cyzt_cyqyjbxx (qyid varchar(50) not null, qybh bigint, qymc varchar(255),
    zzjgdm varchar(255), qylb varchar(255), userid varchar(255), dlyhm varchar(255), dlmm varchar(255),
    bazt varchar(255), bgzt varchar(255), cyqyzt varchar(255), mqyid varchar(255), xgsj datetime,
    index (qyid));
CREATE TABLE IF NOT EXISTS fcjy_cyzt_cyqyglgx (gxid varchar(50) not null, zqyid varchar(50), cqyid varchar(50),
    gxlx varchar(10), glsj datetime, glzt varchar(10), sfyx varchar(10), primary key (gxid));
CREATE TABLE IF NOT EXISTS fcjy_cyzt_cyqyryglgx (gxid varchar(50) not null, qyid varchar(50), ryid varchar(50),
    zqyzzw varchar(255), sfyx varchar(10), jrqysj datetime, lkqysj datetime, primary key (gxid));
CREATE TABLE IF NOT EXISTS fcjy_cyzt_cyqynjxx (qynjid varchar(50) not null, qybh bigint, qynjbh bigint,
    qynjlx varchar(10), jlry varchar(255), jlsj datetime, primary key (qynjid));
CREATE TABLE IF NOT EXISTS fcjy_cyzt_cyrynjxx (rynjid varchar(50) not null, rybh varchar(255), rynjbh bigint,
    rynjlx varchar(10), jlry varchar(255), jlsj datetime, primary key (rynjid));
CREATE TABLE IF NOT EXISTS fcjy_cyzt_cyqyxyjl (xyjlid varchar(50) not null, qyid varchar(50), xyjlbh bigint,
    jlry varchar(255), jlsj datetime, primary key (xyjlid));
CREATE TABLE IF NOT EXISTS fcjy_cyzt_cyryxyjl (xyjlid varchar(50) not null, ryid varchar(50), xyjlbh bigint,
    jlry varchar(255), jlsj datetime, primary key (xyjlid));
CREATE TABLE IF NOT EXISTS fcjy_cyzt_cyqyzs (zsid varchar(50) not null, qyid varchar(50), qybh bigint,
    qymc varchar(255), zszt varchar(10), fzrq datetime, yxqqssj datetime, yxqjssj datetime, primary key (zsid));
CREATE TABLE IF NOT EXISTS fcjy_cyzt_cyryzs (zsid varchar(50) not null, ryid varchar(50), xm varchar(255),
    xb varchar(255), gwzw varchar(255), gzdw varchar(255), zszt varchar(10), fzrq datetime, pxrq datetime,
    primary key (zsid));
CREATE TABLE IF NOT EXISTS fcjy_cyzt_sjcl (sjclid varchar(50) not null, sjxxid varchar(100), clmc varchar(255),
    wjzxid int, primary key (sjclid));
CREATE TABLE IF NOT EXISTS fcjy_cyzt_xt_sjcl (sjclid varchar(50) not null, sqlx varchar(10), clmc varchar(255),
    primary key (sjclid));
CREATE TABLE IF NOT EXISTS fcjy_cyzt_zzsh (shid varchar(50) not null, cyztid varchar(50), cyztlb varchar(10),
    shr varchar(255), shsj datetime, shyj varchar(2000), shjd varchar(10), primary key (shid));
CREATE TABLE IF NOT EXISTS fcjy_cyzt_rz (rzid varchar(50) not null, czrmc varchar(255), czrid varchar(50),
    czrq datetime, czdyff varchar(255), ffcs varchar(4000), ip varchar(50), mac varchar(50), jsjmc varchar(255),
    primary key (rzid));
CREATE TABLE IF NOT EXISTS fcjy_clf_mmht (htid varchar(50) not null, primary key (htid));
ALTER TABLE fcjy_clf_mmht ADD COLUMN IF NOT EXISTS htbh varchar(255), ADD COLUMN IF NOT EXISTS htzt varchar(255);

-- the platform's accounts of companies and persons: number, password, validity, and the keys of their relations
ALTER TABLE pf_user ADD COLUMN IF NOT EXISTS user_no varchar(100), ADD COLUMN IF NOT EXISTS login_password varchar(100),
    ADD COLUMN IF NOT EXISTS is_valid int;
ALTER TABLE pf_user_organ_rel ADD COLUMN IF NOT EXISTS udr_id varchar(50);
ALTER TABLE pf_user_role_rel ADD COLUMN IF NOT EXISTS urr_id varchar(50);

-- the serial numbers that the numbering service's stand-in gives (stubs/cn/syvatec/bh/LshServer.java)
CREATE TABLE IF NOT EXISTS bh_lsh (ywlx varchar(50) not null, qj varchar(20) not null, lsh int,
    primary key (ywlx, qj));

-- dictionaries (DM, MC); the kinds of companies and persons also name the platform organ and role of their accounts
CREATE TABLE IF NOT EXISTS fcjy_zd_fdcqylb (dm varchar(20) not null, mc varchar(100), organid varchar(50),
    jsmc varchar(100), primary key (dm));
CREATE TABLE IF NOT EXISTS fcjy_zd_cyrylb (dm varchar(20) not null, mc varchar(100), organid varchar(50),
    jsmc varchar(100), primary key (dm));
CREATE TABLE IF NOT EXISTS fcjy_zd_cyztbazt (dm varchar(20) not null, mc varchar(100), primary key (dm));
CREATE TABLE IF NOT EXISTS fcjy_zd_cyqyzt (dm varchar(20) not null, mc varchar(100), primary key (dm));
CREATE TABLE IF NOT EXISTS fcjy_zd_cyryzt (dm varchar(20) not null, mc varchar(100), primary key (dm));
CREATE TABLE IF NOT EXISTS fcjy_zd_glgx (dm varchar(20) not null, mc varchar(100), primary key (dm));
CREATE TABLE IF NOT EXISTS fcjy_zd_glzt (dm varchar(20) not null, mc varchar(100), primary key (dm));
CREATE TABLE IF NOT EXISTS fcjy_zd_sqlx (dm varchar(20) not null, mc varchar(100), primary key (dm));
CREATE TABLE IF NOT EXISTS fcjy_zd_zzdj (dm varchar(20) not null, mc varchar(100), primary key (dm));
CREATE TABLE IF NOT EXISTS fcjy_zd_qxh (dm varchar(20) not null, mc varchar(100), primary key (dm));
CREATE TABLE IF NOT EXISTS fcjy_zd_bz (dm varchar(20) not null, mc varchar(100), primary key (dm));
CREATE TABLE IF NOT EXISTS fcjy_zd_xb (dm varchar(20) not null, mc varchar(100), primary key (dm));
CREATE TABLE IF NOT EXISTS fcjy_zd_zjlx (dm varchar(20) not null, mc varchar(100), primary key (dm));
CREATE TABLE IF NOT EXISTS fcjy_zd_yxx (dm varchar(20) not null, mc varchar(100), primary key (dm));
CREATE TABLE IF NOT EXISTS fcjy_zd_jycd (dm varchar(20) not null, mc varchar(100), primary key (dm));
CREATE TABLE IF NOT EXISTS fcjy_zd_qyxyjllx (dm varchar(20) not null, mc varchar(100), primary key (dm));
CREATE TABLE IF NOT EXISTS fcjy_zd_ryxyjllx (dm varchar(20) not null, mc varchar(100), primary key (dm));
INSERT IGNORE INTO fcjy_zd_fdcqylb (dm, mc, organid, jsmc) VALUES ('1', '房地产开发企业', NULL, NULL),
    ('2', '房地产经纪机构', NULL, NULL), ('3', '房地产估价机构', NULL, NULL), ('4', '物业服务企业', NULL, NULL),
    ('5', '房产测绘单位', NULL, NULL);
INSERT IGNORE INTO fcjy_zd_cyrylb (dm, mc, organid, jsmc) VALUES ('1', '房地产开发从业人员', NULL, NULL),
    ('2', '房地产经纪人员', NULL, NULL), ('3', '物业服务人员', NULL, NULL), ('4', '房产测绘人员', NULL, NULL),
    ('5', '房地产估价人员', NULL, NULL);
INSERT IGNORE INTO fcjy_zd_cyztbazt (dm, mc) VALUES ('101', '草稿'), ('102', '待审核'), ('103', '已备案'),
    ('201', '注销');
INSERT IGNORE INTO fcjy_zd_cyqyzt (dm, mc) VALUES ('1', '在业'), ('2', '注销');
INSERT IGNORE INTO fcjy_zd_cyryzt (dm, mc) VALUES ('1', '在业'), ('2', '注销');
INSERT IGNORE INTO fcjy_zd_glgx (dm, mc) VALUES ('1', '母子公司'), ('2', '委托协商');
INSERT IGNORE INTO fcjy_zd_glzt (dm, mc) VALUES ('1', '待确认'), ('2', '已确认'), ('3', '已解绑');
INSERT IGNORE INTO fcjy_zd_sqlx (dm, mc) VALUES ('100', '企业申请'), ('200', '人员申请'), ('300', '企业变更');
INSERT IGNORE INTO fcjy_zd_zzdj (dm, mc) VALUES ('1', '一级'), ('2', '二级'), ('3', '三级'), ('4', '暂定');
INSERT IGNORE INTO fcjy_zd_qxh (dm, mc) VALUES ('1', '市区'), ('2', '郊区'), ('3', '县');
INSERT IGNORE INTO fcjy_zd_bz (dm, mc) VALUES ('1', '人民币'), ('2', '美元'), ('3', '港币');
INSERT IGNORE INTO fcjy_zd_xb (dm, mc) VALUES ('1', '男'), ('2', '女');
INSERT IGNORE INTO fcjy_zd_zjlx (dm, mc) VALUES ('1', '身份证'), ('2', '护照'), ('3', '港澳台通行证'), ('9', '其他');
INSERT IGNORE INTO fcjy_zd_yxx (dm, mc) VALUES ('1', '有效'), ('2', '无效');
INSERT IGNORE INTO fcjy_zd_jycd (dm, mc) VALUES ('1', '研究生'), ('2', '本科'), ('3', '大专'), ('4', '其他');
INSERT IGNORE INTO fcjy_zd_qyxyjllx (dm, mc) VALUES ('1', '良好记录'), ('2', '不良记录');
INSERT IGNORE INTO fcjy_zd_ryxyjllx (dm, mc) VALUES ('1', '良好记录'), ('2', '不良记录');
