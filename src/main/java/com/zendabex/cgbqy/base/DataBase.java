/*
 * Supplies fixed menu and card lists for the app's pages through static factories. Each call
 * builds a new ArrayList of ClassBean or MineBean entries that pair a number, one or two drawable
 * resources and Chinese labels, so a caller may change the returned list without affecting later
 * calls. Only wmanagerBeans varies its result: it adds or relabels one entry based on its
 * arguments.
 */
package com.zendabex.cgbqy.base;

import com.zendabex.cgbqy.R;
import com.zendabex.cgbqy.pageClass.bean.ClassBean;
import com.zendabex.cgbqy.pageMine.bean.MineBean;

import java.util.ArrayList;
import java.util.List;

public class DataBase {
    public static List<ClassBean> classBeans(){
        // All six categories share the same launcher icon and carry no number, unlike the entries
        // built by wmanagerBeans.
        List<ClassBean> classBeanList = new ArrayList<>();
        classBeanList.add(new ClassBean(R.mipmap.ic_launcher_round, "全职"));
        classBeanList.add(new ClassBean(R.mipmap.ic_launcher_round, "零工"));
        classBeanList.add(new ClassBean(R.mipmap.ic_launcher_round, "兼职"));
        classBeanList.add(new ClassBean(R.mipmap.ic_launcher_round, "任务"));
        classBeanList.add(new ClassBean(R.mipmap.ic_launcher_round, "劳务派遣"));
        classBeanList.add(new ClassBean(R.mipmap.ic_launcher_round, "代发工资"));
        return classBeanList;
    }
    public static List<MineBean> mineBeans(){
        //--------------------------个人中心Item---------------------------------------------------------------------------------
        List<MineBean> lists=new ArrayList();
        // Leading numbers are not in list order and skip 4: index 0 holds 2 and index 1 holds 1,
        // so an entry's position and its number differ. The last value is trailing text, set only
        // on entries 10 and 11, and entry 16 uses the shorter constructor without it.
        lists.add(new MineBean(2, R.mipmap.icon_mine_smrz, "实名认证","上传个人信息，进行认证",""));
        lists.add(new MineBean(1, R.mipmap.icon_mine_qyrz, "企业认证","上传企业信息，进行认证",""));
        lists.add(new MineBean(3, R.mipmap.icon_mine_wdrw, "我的任务","",""));
        lists.add(new MineBean(5, R.mipmap.icon_mine_sqkp, "我的发票","",""));
        lists.add(new MineBean(6, R.mipmap.icon_mine_wdqb, "我的钱包","",""));
        lists.add(new MineBean(7, R.mipmap.icon_mine_grtx, "个人提现","",""));
        lists.add(new MineBean(13, R.mipmap.icon_mine_grtx, "任务设置","",""));
        lists.add(new MineBean(8, R.mipmap.icon_mine_xzzq, "下载专区","",""));
        lists.add(new MineBean(12, R.mipmap.icon_mine_zskf, "专属客服","",""));
        lists.add(new MineBean(9, R.mipmap.icon_mine_xgmm, "修改密码","",""));
        lists.add(new MineBean(10, R.mipmap.icon_mine_jcgx, "检查更新","","V1.0.6"));
        lists.add(new MineBean(11, R.mipmap.icon_mine_qchc, "清除缓存","","0.0"));
        lists.add(new MineBean(14, R.mipmap.ic_user_agreement, "用户协议","",""));
        lists.add(new MineBean(15, R.mipmap.ic_privacy_policy, "隐私政策","",""));
        lists.add(new MineBean(16, R.mipmap.ic_delete_account, "注销账户",""));
        //--------------------------个人中心Item---------------------------------------------------------------------------------
        return  lists;
    }
    public static List<MineBean> mainList1(){
        List<MineBean> lists=new ArrayList();
        lists.add(new MineBean(1, R.mipmap.quanzhi, "全职","人生有很多种可能，只要勇敢一次,往往能得到的东西能比想象中多得多,譬如现在,我们招人了,你勇敢投简历了吗?"));
        lists.add(new MineBean(2, R.mipmap.jianzhi, "兼职","高提成，高奖金，高分红，充足的市场任你发挥，公平的平台任你展现！"));
        lists.add(new MineBean(3, R.mipmap.linggong, "零工","只有孤注一掷来的决心，才能比别人走的更快，跑得更远！"));
        return lists;
    }
    public static List<MineBean> mainList2(){
        List<MineBean> lists=new ArrayList();

        // These entries use the constructor with two drawables before the title, the text and the
        // usage line.
        lists.add(new MineBean(1,R.mipmap.icon_task,R.mipmap.maintask,"任务","任务发包开发票\n企业成本降降降降!","发布次数：剩余154次/共4855次"));
        lists.add(new MineBean(2,R.mipmap.icon_lwpq,R.mipmap.mainlwpq,"劳务派遣","任务发包开发票\n企业成本降降降降!","发布次数：剩余0次/共0次"));
        lists.add(new MineBean(3,R.mipmap.icon_dfgz,R.mipmap.maindfgz,"代发工资","任务发包开发票\n企业成本降降降降!","发布次数：剩余0次/共0次"));
        lists.add(new MineBean(4,R.mipmap.icon_swdl,R.mipmap.mainswdl,"税务代理-代开发票","任务发包开发票\n企业成本降降降降!","发布次数：剩余0次/共0次"));
        return lists;
    }

    public static List<ClassBean> wmanagerBeans(String type,int onlineZt) {
        List<ClassBean> wclassBeans = new ArrayList<>();
        wclassBeans.add(new ClassBean(0, R.mipmap.m1, "报名管理"));

        // Entry 1 is added when onlineZt is 0 or type is "1". For example, type "0" with onlineZt
        // 1 gives seven entries numbered 0 and 2 to 7, while type "1" gives eight, with entry 1
        // labeled "已完工". Because of short-circuiting, a null type throws here only when onlineZt
        // is not 0.
        if (onlineZt == 0||type.equals("1")) {
            wclassBeans.add(new ClassBean(1, R.mipmap.m2, "0".equals(type)?"任务完成":"已完工"));
        }
        wclassBeans.add(new ClassBean(2, R.mipmap.m3, "工作详情"));

        wclassBeans.add(new ClassBean(3, R.mipmap.m4, "用工评价"));
        wclassBeans.add(new ClassBean(4, R.mipmap.m5, "工作签到"));
        wclassBeans.add(new ClassBean(5, R.mipmap.m6, "签到列表"));
        wclassBeans.add(new ClassBean(6, R.mipmap.m7, "酬金结算"));
        wclassBeans.add(new ClassBean(7, R.mipmap.m8, "投诉举报"));
        return wclassBeans;
    }

}
