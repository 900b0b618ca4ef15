/*
 * Sets up process-wide state when the Android application starts: it initializes the push,
 * image-loading and face SDKs, fills the shared Config.provinceList table and stores a pixel-based
 * value in the static tongGaoY. All of this happens in onCreate, which Android runs before any
 * activity, service or receiver of the app is created, so those components find the table filled
 * and tongGaoY already set. initProvince writes a fixed table of 34 distinct keys, each paired
 * with a newly built ArrayList of names. Nothing in this class reads those entries back or writes
 * tongGaoY again after onCreate.
 */
package com.aldera.platform;

import cn.jpush.android.api.JPushInterface;

import com.ft.cloud.FaceApi;
import com.aldera.platform.config.Config;
import com.aldera.platform.util.ImageManager;
import com.util.CommUtil;
import com.dorrafen.micropay.activity.SDKApplication;

import java.util.ArrayList;

/**
 * Extends SDKApplication, so an instance runs the parent's setup first, through super.onCreate,
 * and then the initialization steps below.
 */
public class AldeRaApplication extends SDKApplication {
	/**
	 * Public, static and mutable, so any code in the process can read or change it. It holds 5
	 * from class loading until onCreate replaces it with the result of CommUtil.dip2px(this, 25),
	 * so code that reads it before onCreate has run sees 5.
	 */
	public static int tongGaoY = 5;
	
	@Override
	public void onCreate() {
		// Runs the parent's onCreate before anything else, so whatever SDKApplication prepares is
		// in place before the push, image and face SDKs below are started.
		super.onCreate();
		   // JPush is started with the Application context rather than an activity, so its setup
		   // is tied to the whole process and is done once per process start.
		   JPushInterface.init(this);
		   
		   // getInstance returns the shared ImageManager, and init binds it to this Application
		   // context, which lives as long as the process, instead of to a short-lived screen.
		   ImageManager.getInstance().init(this);
		   
		// Starts the face SDK with this context; the second argument is passed as false.
		FaceApi.faceInit(this,false);
		// Fills Config.provinceList here, before any activity can be created, so every component
		// that reads it later finds all 34 entries in place.
		initProvince();
		// Runs last, after the SDKs and the province table; only this context and the constant 25
		// are passed in, and the result replaces the default 5 in tongGaoY.
		tongGaoY = CommUtil.dip2px(this, 25);
	}

	/**
	 * Builds one ArrayList per province-level key and passes it with the key's name to
	 * Config.provinceList.put, 34 keys in all, with no key used twice. Every list gets at least
	 * one name, and an ArrayList keeps names in the order they are added, so a reader iterating a
	 * list sees them in the order written here. Calling this method again builds fresh lists and
	 * puts them again under the same keys.
	 */
	private void initProvince(){
		ArrayList<String> alList = new ArrayList<String>();
		ArrayList<String> alList0 = new ArrayList<String>();
		// Single-city regions, 北京 here and 上海, 天津 and 重庆 below, are each paired with a list of
		// exactly one name, the key's own, so every key in the table has a list with at least one
		// name.
		alList0.add("北京");
		Config.provinceList.put("北京", alList0);
		
		// Each key gets its own new ArrayList object and no list is reused for another key, so a
		// change made to one key's list through Config.provinceList leaves the other keys' lists
		// as they are.
		ArrayList<String> alList1 = new ArrayList<String>();
		alList1.add("上海");
		Config.provinceList.put("上海", alList1);
		
		ArrayList<String> alList2 = new ArrayList<String>();
		alList2.add("天津");
		Config.provinceList.put("天津", alList2);
		
		ArrayList<String> alList3 = new ArrayList<String>();
		alList3.add("重庆");
		Config.provinceList.put("重庆", alList3);
		
		// Larger regions follow the same pattern: a new list, one add per name, then a single put.
		// For 新疆 that is 20 adds before the put, so the list stored under that key already holds
		// all 20 names when it is put.
		ArrayList<String> alList4 = new ArrayList<String>();
		alList4.add("阿拉尔");
		alList4.add("图木舒克");
		alList4.add("五家渠");
		alList4.add("乌鲁木齐");
		alList4.add("克拉玛依");
		alList4.add("石河子");
		alList4.add("库尔勒");
		alList4.add("吐鲁番");
		alList4.add("哈密");
		alList4.add("喀什");
		alList4.add("伊宁");
		alList4.add("昌吉回族自治州");
		alList4.add("博尔塔拉蒙古自治州");
		alList4.add("巴音郭楞蒙古自治州");
		alList4.add("阿克苏");
		alList4.add("克孜勒苏柯尔克孜自治州");
		alList4.add("和田");
		alList4.add("伊犁哈萨克自治州");
		alList4.add("塔城");
		alList4.add("阿勒泰");
		Config.provinceList.put("新疆", alList4);
		
		ArrayList<String> alList5 = new ArrayList<String>();
		alList5.add("昌都");
		alList5.add("山南");
		alList5.add("日喀则");
		alList5.add("那曲");
		alList5.add("阿里");
		alList5.add("林芝");
		alList5.add("拉萨");
		Config.provinceList.put("西藏", alList5);
		
		// 广东 and 四川 each get 22 names, the most of any list built in this method; the smallest
		// lists hold a single name.
		ArrayList<String> alList6 = new ArrayList<String>();
		alList6.add("开户");
		alList6.add("清远");
		alList6.add("阳江");
		alList6.add("汕尾");
		alList6.add("广州");
		alList6.add("深圳");
		alList6.add("珠海");
		alList6.add("潮州");
		alList6.add("东莞");
		alList6.add("湛江");
		alList6.add("肇庆");
		alList6.add("佛山");
		alList6.add("中山");
		alList6.add("江门");
		alList6.add("韶关");
		alList6.add("英德");
		alList6.add("梅州");
		alList6.add("汕头");
		alList6.add("惠州");
		alList6.add("河源");
		alList6.add("茂名");
		alList6.add("顺德");
		Config.provinceList.put("广东", alList6);
		
		ArrayList<String> alList7 = new ArrayList<String>();
		alList7.add("兰州");
		alList7.add("酒泉");
		alList7.add("天水");
		alList7.add("西峰");
		alList7.add("嘉峪关");
		alList7.add("金昌");
		alList7.add("白银");
		alList7.add("武威");
		alList7.add("张掖");
		alList7.add("平凉");
		alList7.add("庆阳");
		alList7.add("定西");
		alList7.add("陇南");
		alList7.add("临夏回族自治州");
		alList7.add("甘南藏族自治州");
		Config.provinceList.put("甘肃", alList7);
		
		ArrayList<String> alList8 = new ArrayList<String>();
		alList8.add("中卫");
		alList8.add("银川");
		alList8.add("石嘴山");
		alList8.add("固源");
		alList8.add("吴忠");
		Config.provinceList.put("宁夏", alList8);
		
		
		ArrayList<String> alList9 = new ArrayList<String>();
		alList9.add("石家庄");
		alList9.add("承德");
		alList9.add("唐山");
		alList9.add("秦皇岛");
		alList9.add("沧州");
		alList9.add("张家口");
		alList9.add("保定");
		alList9.add("衡水");
		alList9.add("邢台");
		alList9.add("邯郸");
		alList9.add("廊坊");
		Config.provinceList.put("河北", alList9);
		
		ArrayList<String> alList10 = new ArrayList<String>();
		alList10.add("西宁");
		alList10.add("玉树");
		alList10.add("海东");
		alList10.add("海北藏族自治州");
		alList10.add("黄南藏族自治州");
		alList10.add("海南藏族自治州");
		alList10.add("果洛藏族自治州");
		alList10.add("玉树藏族自治州");
		alList10.add("海西蒙古族藏族自治州");
		Config.provinceList.put("青海", alList10);
		
		
		ArrayList<String> alList11 = new ArrayList<String>();
		alList11.add("晋中");
		alList11.add("吕梁");
		alList11.add("太原");
		alList11.add("大同");
		alList11.add("晋城");
		alList11.add("运城");
		alList11.add("临汾");
		alList11.add("长治");
		alList11.add("析州");
		alList11.add("阳泉");
		alList11.add("侯马");
		alList11.add("宁武");
		alList11.add("朔州");
		Config.provinceList.put("山西", alList11);
		
		
		ArrayList<String> alList12 = new ArrayList<String>();
		alList12.add("双鸭山");
		alList12.add("七台河");
		alList12.add("哈尔滨");
		alList12.add("齐齐哈尔");
		alList12.add("大庆");
		alList12.add("佳木斯");
		alList12.add("牡丹江");
		alList12.add("伊春");
		alList12.add("绥化");
		alList12.add("黑河");
		alList12.add("鸡西");
		alList12.add("大兴安岭");
		alList12.add("鹤岗");
		Config.provinceList.put("黑龙江", alList12);
		
		
		ArrayList<String> alList13 = new ArrayList<String>();
		alList13.add("阜新");
		alList13.add("盘锦");
		alList13.add("朝阳");
		alList13.add("葫芦岛");
		alList13.add("沈阳");
		alList13.add("大连");
		alList13.add("抚顺");
		alList13.add("鞍山");
		alList13.add("锦州");
		alList13.add("营口");
		alList13.add("本溪");
		alList13.add("丹东");
		alList13.add("辽阳");
		alList13.add("铁岭");
		Config.provinceList.put("辽宁", alList13);
		
		
		ArrayList<String> alList14 = new ArrayList<String>();
		alList14.add("辽源");
		alList14.add("白山");
		alList14.add("松原");
		alList14.add("白城");
		alList14.add("图们");
		alList14.add("敦化");
		alList14.add("珲春");
		alList14.add("龙井");
		alList14.add("和龙");
		alList14.add("汪清县");
		alList14.add("安图县");
		alList14.add("长春");
		// The city 吉林 has the same name as its province key, so a name alone does not tell a key
		// from a city; which one is meant depends on whether it was looked up among the keys or
		// inside a list.
		alList14.add("吉林");
		alList14.add("通化");
		alList14.add("四平");
		alList14.add("延吉");
		Config.provinceList.put("吉林", alList14);
		
		
		ArrayList<String> alList15 = new ArrayList<String>();
		alList15.add("淮安");
		alList15.add("南京");
		alList15.add("无锡");
		alList15.add("苏州");
		alList15.add("徐州");
		alList15.add("常州");
		alList15.add("连云港");
		alList15.add("南通");
		alList15.add("淮阴");
		alList15.add("镇江");
		alList15.add("扬州");
		alList15.add("泰州");
		alList15.add("盐城");
		alList15.add("常熟");
		alList15.add("沭州");
		alList15.add("宿迁");
		Config.provinceList.put("江苏", alList15);
		
		
		ArrayList<String> alList16 = new ArrayList<String>();
		alList16.add("铜陵");
		alList16.add("滁州");
		alList16.add("宿州");
		alList16.add("巢湖");
		alList16.add("亳州");
		alList16.add("池州");
		alList16.add("宣城");
		alList16.add("合肥");
		alList16.add("蚌埠");
		alList16.add("芜湖");
		alList16.add("马鞍山");
		alList16.add("黄山");
		alList16.add("淮南");
		alList16.add("淮北");
		alList16.add("淮化");
		alList16.add("阜阳");
		alList16.add("安庆");
		alList16.add("六安");
		Config.provinceList.put("安徽", alList16);
		
		
		ArrayList<String> alList17 = new ArrayList<String>();
		alList17.add("枣庄");
		alList17.add("济南");
		alList17.add("青岛");
		alList17.add("烟台");
		alList17.add("淄博");
		alList17.add("东营");
		alList17.add("潍坊");
		alList17.add("德州");
		alList17.add("泰安");
		alList17.add("济宁");
		alList17.add("荷泽");
		alList17.add("临沂");
		alList17.add("威海");
		alList17.add("日照");
		alList17.add("莱芜");
		alList17.add("滨洲");
		alList17.add("聊城");
		Config.provinceList.put("山东", alList17);
		
		
		ArrayList<String> alList18 = new ArrayList<String>();
		alList18.add("萍乡");
		alList18.add("新余");
		alList18.add("南昌");
		alList18.add("九江");
		alList18.add("赣州");
		alList18.add("上饶");
		alList18.add("鹰潭");
		alList18.add("景德镇");
		alList18.add("井冈山");
		alList18.add("宜春");
		alList18.add("抚州");
		alList18.add("吉安");
		Config.provinceList.put("江西", alList18);
		
		
		ArrayList<String> alList19 = new ArrayList<String>();
		alList19.add("宁德");
		alList19.add("福州");
		alList19.add("厦门");
		alList19.add("泉州");
		alList19.add("龙岩");
		alList19.add("莆田");
		alList19.add("漳州");
		alList19.add("南平");
		alList19.add("富安");
		alList19.add("三明");
		alList19.add("永安");
		Config.provinceList.put("福建", alList19);
		
		
		ArrayList<String> alList20 = new ArrayList<String>();
		alList20.add("郴州");
		alList20.add("永州");
		alList20.add("娄底");
		alList20.add("湘西土家族苗族自治州");
		alList20.add("长沙");
		alList20.add("株州");
		alList20.add("湘潭");
		alList20.add("衡阳");
		alList20.add("岳阳");
		alList20.add("益阳");
		alList20.add("常德");
		alList20.add("张家界");
		alList20.add("邵阳");
		alList20.add("怀化");
		alList20.add("帮州");
		Config.provinceList.put("湖南", alList20);
		
		
		ArrayList<String> alList21 = new ArrayList<String>();
		alList21.add("咸宁");
		alList21.add("随州");
		alList21.add("恩施土家族苗族自治州");
		alList21.add("仙桃");
		alList21.add("潜江");
		alList21.add("天门");
		alList21.add("神农架林区");
		alList21.add("武汉");
		alList21.add("宜昌");
		alList21.add("十堰");
		alList21.add("襄樊");
		alList21.add("黄石");
		alList21.add("荆门");
		alList21.add("鄂州");
		alList21.add("荆州");
		alList21.add("孝感");
		alList21.add("黄冈");
		Config.provinceList.put("湖北", alList21);
		
		
		ArrayList<String> alList22 = new ArrayList<String>();
		alList22.add("郑州");
		alList22.add("洛阳");
		alList22.add("开封");
		alList22.add("安阳");
		alList22.add("许昌");
		alList22.add("信阳");
		alList22.add("周口");
		alList22.add("商丘");
		alList22.add("平顶山");
		alList22.add("焦作");
		alList22.add("鹤壁");
		alList22.add("新乡");
		alList22.add("濮阳");
		alList22.add("漯河");
		alList22.add("三门峡");
		alList22.add("驻马店");
		alList22.add("南阳");
		Config.provinceList.put("河南", alList22);
		
		
		ArrayList<String> alList23 = new ArrayList<String>();
		alList23.add("呼和浩特");
		alList23.add("包头");
		alList23.add("赤峰");
		alList23.add("临河");
		alList23.add("乌海");
		alList23.add("通辽");
		alList23.add("鄂尔多斯");
		alList23.add("呼伦贝尔");
		alList23.add("巴彦淖尔");
		alList23.add("乌兰察布");
		alList23.add("兴安盟");
		alList23.add("锡林郭勒盟");
		alList23.add("阿拉善盟");
		Config.provinceList.put("内蒙古", alList23);
		
		
		ArrayList<String> alList24 = new ArrayList<String>();
		alList24.add("五指山");
		alList24.add("琼海");
		alList24.add("儋州");
		alList24.add("文昌");
		alList24.add("万宁");
		alList24.add("东方");
		alList24.add("定安县");
		alList24.add("屯昌县");
		alList24.add("澄迈县");
		alList24.add("临高县");
		alList24.add("白沙黎族自治县");
		alList24.add("昌江黎族自治县");
		alList24.add("乐东黎族自治县");
		alList24.add("陵水黎族自治县");
		alList24.add("保亭黎族苗族自治县");
		alList24.add("琼中黎族苗族自治县");
		alList24.add("海口");
		alList24.add("三亚");
		Config.provinceList.put("海南", alList24);
		
		
		
		ArrayList<String> alList25 = new ArrayList<String>();
		alList25.add("防城港");
		alList25.add("钦州");
		alList25.add("贵港");
		alList25.add("贺州");
		alList25.add("河池");
		alList25.add("来宾");
		alList25.add("崇左");
		alList25.add("南宁");
		alList25.add("桂林");
		alList25.add("梧州");
		alList25.add("柳州");
		alList25.add("玉林");
		alList25.add("百色");
		alList25.add("北海");
		Config.provinceList.put("广西", alList25);
		
		
		
		ArrayList<String> alList26 = new ArrayList<String>();
		alList26.add("黔西南布依族苗族自治州");
		alList26.add("毕节");
		alList26.add("黔东南苗族侗族自治州");
		alList26.add("黔南布依族苗族自治州");
		alList26.add("贵阳");
		alList26.add("六盘水");
		alList26.add("玉屏");
		alList26.add("凯里");
		alList26.add("遵义");
		alList26.add("铜仁");
		alList26.add("安顺");
		Config.provinceList.put("贵州", alList26);
		
		
		ArrayList<String> alList27 = new ArrayList<String>();
		alList27.add("成都");
		alList27.add("广元");
		alList27.add("遂宁");
		alList27.add("眉山");
		alList27.add("广安");
		alList27.add("达州");
		alList27.add("雅安");
		alList27.add("巴中");
		alList27.add("资阳");
		alList27.add("阿坝藏族羌族自治州");
		alList27.add("甘孜藏族自治州");
		alList27.add("凉山彝族自治州");
		alList27.add("绵阳");
		alList27.add("乐山");
		alList27.add("攀枝花");
		alList27.add("自贡");
		alList27.add("宜宾");
		alList27.add("南充");
		alList27.add("内江");
		alList27.add("泸州");
		alList27.add("丹棱");
		alList27.add("德阳");
		Config.provinceList.put("四川", alList27);
		
		
		ArrayList<String> alList28 = new ArrayList<String>();
		alList28.add("保山");
		alList28.add("昭通");
		alList28.add("思茅");
		alList28.add("临沧");
		alList28.add("楚雄彝族自治州");
		alList28.add("红河哈尼族彝族自治州");
		alList28.add("文山壮族苗族自治州");
		alList28.add("昆明");
		alList28.add("大理");
		alList28.add("楚雄");
		alList28.add("玉溪");
		alList28.add("丽江");
		alList28.add("曲靖");
		alList28.add("个旧");
		alList28.add("西双版纳傣族自治州");
		alList28.add("大理白族自治州");
		alList28.add("德宏傣族景颇族自治州");
		alList28.add("怒江傈僳族自治州");
		alList28.add("迪庆藏族自治州");
		Config.provinceList.put("云南", alList28);
		
	
		
		ArrayList<String> alList29 = new ArrayList<String>();
		alList29.add("西安");
		alList29.add("咸阳");
		alList29.add("渭南");
		alList29.add("汉中");
		alList29.add("宝鸡");
		alList29.add("铜川");
		alList29.add("延安");
		alList29.add("榆林");
		alList29.add("安康");
		alList29.add("商洛");
		Config.provinceList.put("陕西", alList29);
		
		
		
		ArrayList<String> alList30 = new ArrayList<String>();
		alList30.add("杭州");
		alList30.add("宁波");
		alList30.add("温州");
		alList30.add("嘉兴");
		alList30.add("金华");
		alList30.add("湖州");
		alList30.add("丽水");
		alList30.add("衢州");
		alList30.add("台州");
		alList30.add("绍兴");
		alList30.add("临海");
		alList30.add("舟山");
		Config.provinceList.put("浙江", alList30);
		
		
		
		ArrayList<String> alList31 = new ArrayList<String>();
		alList31.add("台北");
		alList31.add("基隆");
		alList31.add("台南");
		alList31.add("台中");
		Config.provinceList.put("台湾", alList31);
		
		
		// 香港 and 澳门 follow the one-name pattern of the four single-city regions at the top: each
		// list holds only the key's own name, and these are the last two puts made by
		// initProvince.
		ArrayList<String> alList32 = new ArrayList<String>();
		alList32.add("香港");
		Config.provinceList.put("香港", alList32);
		
		ArrayList<String> alList33 = new ArrayList<String>();
		alList33.add("澳门");
		Config.provinceList.put("澳门", alList33);
		
			
		
	}

}
