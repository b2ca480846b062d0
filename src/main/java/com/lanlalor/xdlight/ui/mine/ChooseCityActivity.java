/*
 * Shows a searchable, letter-indexed list of cities built from an embedded JSON array, and hands
 * the city the user taps back to the calling activity. onCreate binds the views, attaches adapters
 * to two RecyclerViews, and then calls loadData. parseData turns the JSON into cityList (the
 * sorted master list), showCityList (what the city adapter displays) and letters (distinct first
 * letters), then refreshes the side bar and adapters. Typing in the search box rebuilds
 * showCityList from cityList, and touching a letter scrolls to the first shown city with that
 * letter. A click on either list stores a CityBean under the extra "data", sets RESULT_OK and
 * finishes.
 */
package com.lanlalor.xdlight.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.teltetra.utils.ThreadTask;
import com.teltetra.utils.ThreadTask_OnThreadTask;
import com.lanlalor.xdlight.R;
import com.lanlalor.xdlight.base.BaseActivity;
import com.lanlalor.xdlight.model.CityBean;
import com.lanlalor.xdlight.ui.mine.adapter.ChooseCityAdapter;
import com.lanlalor.xdlight.ui.mine.adapter.ChooseCityHotAdapter;
import com.lanlalor.xdlight.util.PinYinUtil;
import com.zj.view.ClearEditText;
import com.zj.view.IOnRecyclerItemListener;
import com.zj.view.MySideBar;
import com.zj.view.TitleView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * 选择城市界面
 * android:windowSoftInputMode="adjustPan" 当输入法弹出时，编辑框浮于输入法之上方，输入法背后的activity不移动，所以编辑框会被遮盖住看不见
 */
public class ChooseCityActivity extends BaseActivity implements MySideBar.OnTouchingLetterChangedListener {

	/**
	 * ButterKnife fills these view fields in onCreate, so they are null until ButterKnife.bind
	 * runs and must not be touched before that.
	 */
	@BindView(R.id.my_titleview)
	TitleView myTitleview;
	@BindView(R.id.search_edit)
	ClearEditText searchEdit;
	@BindView(R.id.hot_city_recyclerview)
	RecyclerView hotCityRecyclerview;
	@BindView(R.id.city_recyclerview)
	RecyclerView cityRecyclerview;
	@BindView(R.id.slidebar)
    MySideBar slidebar;
	@BindView(R.id.tv_letter_overlay)
	TextView tvLetterOverlay;
	@BindView(R.id.search_text)
	TextView searchText;

	/**
	 * Adapter for the five-column grid of hot cities; its click listener reads entries of hotList
	 * by position.
	 */
	private ChooseCityHotAdapter chooseCityHotAdapter;
	/**
	 * Each hot city is a string map, and onHotCityItemListener reads its keys "id", "icao_code"
	 * and "name".
	 */
	private ArrayList<HashMap<String, String>> hotList;
	private ChooseCityAdapter chooseCityAdapter;
	/**
	 * Master list that parseData fills and sorts; the search watcher and showCityList rebuilds
	 * read from it but never remove entries.
	 */
	private ArrayList<CityBean> cityList;
	/**
	 * List the city adapter was built on; it is only cleared and refilled in place, followed by
	 * notifyDataSetChanged, so click and side-bar positions index into it.
	 */
	private ArrayList<CityBean> showCityList;
	/**
	 * Each first letter appears once, in the order it first occurs while walking the sorted
	 * cityList; this list is handed to the side bar.
	 */
	private ArrayList<String> letters;// 首字母排序

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.activity_choose_city);
		// Must follow setContentView, because binding looks up the ids in the layout inflated
		// there.
		ButterKnife.bind(this);

		hotList = new ArrayList<>();
		chooseCityHotAdapter = new ChooseCityHotAdapter(this, hotList, new onHotCityItemListener());
		GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
		hotCityRecyclerview.setLayoutManager(gridLayoutManager);
		hotCityRecyclerview.setAdapter(chooseCityHotAdapter);

		cityList = new ArrayList<>();
		showCityList = new ArrayList<>();
		// The adapter is created around showCityList before any data exists; later updates change
		// that same list object instead of giving the adapter a new one.
		chooseCityAdapter = new ChooseCityAdapter(this, showCityList, new onCityItemListener());
		cityRecyclerview.setLayoutManager(new LinearLayoutManager(this));
		// The sticky-header decoration takes the same adapter that is set below, so the header for
		// each row comes from that adapter.
		cityRecyclerview.addItemDecoration(new StickyRecyclerHeadersDecoration(chooseCityAdapter));
		cityRecyclerview.setAdapter(chooseCityAdapter);
		letters = new ArrayList<>();

		slidebar.setOverlay(tvLetterOverlay);

		// parseData passes its work to ThreadTask, so the lists may still be empty when the
		// listeners below are registered and first used.
		loadData();

		myTitleview.setLeftBtnClickListener(new backListener());

		// The activity itself receives letter touches through onTouchingLetterChanged.
		slidebar.setOnTouchingLetterChangedListener(this);

		searchEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Each edit throws away the previous result and rebuilds showCityList from
				// cityList, so results never narrow down from an earlier filter.
				showCityList.clear();
				String contents = s.toString();
				// A query of only whitespace counts as empty and restores the full list. A
				// non-empty query is matched untrimmed and case-sensitively, so " a" with a
				// leading space matches only fields that contain that space.
				if (!contents.trim().equals("")) {
					for (int i = 0; i < cityList.size(); i++) {
						// The three tests are joined by OR inside one if, so a city matching both
						// its name and its pinyin is still added only once; order follows
						// cityList.
						if (cityList.get(i).getShort_code().contains(contents) ||
								cityList.get(i).getPinyin().contains(contents) ||
								cityList.get(i).getName().contains(contents)) {
							showCityList.add((CityBean) cityList.get(i).clone());
						}
					}
				} else {
					// With an empty query the whole list comes back in the same sorted order as
					// cityList.
					for (int i = 0; i < cityList.size(); i++) {
						showCityList.add((CityBean) cityList.get(i).clone());
					}
				}
				// The list may have shrunk or grown by any amount, so the whole adapter is
				// refreshed rather than single items.
				chooseCityAdapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void loadData() {
		// jsonString is an instance field initializer, which runs when the activity object is
		// constructed, so it is already set when onCreate calls this method.
		parseData(jsonString);
	}

	/**
	 * 解析Json数据
	 */
	private void parseData(final String json) {
		// The work is split over three callbacks. beforeThreadRun shows the dialog, onThreadRun
		// builds all three lists, and onAfterUIRun pushes the results to the views and hides the
		// dialog again.
		new ThreadTask().start(new ThreadTask_OnThreadTask() {
			@Override
			public void beforeThreadRun() {
				showDialog();
			}

			@Override
			public void onThreadRun() {
				// 加载城市数据
				JSONArray jsonArray = JSON.parseArray(json);
				for (int i = 0, len = jsonArray.size(); i < len; i++) {
					JSONObject jsonObject = (JSONObject) jsonArray.get(i);

					CityBean cityBean = new CityBean();
					// fastjson's getString returns the text form of the numeric AreaId, so 1 is
					// stored as "1".
					cityBean.setId(jsonObject.getString("AreaId"));
					cityBean.setName(jsonObject.getString("AreaName"));

					// Pinyin and short code come from the name alone. The search watcher matches
					// against them, and the first letter is taken from the pinyin.
					cityBean.setPinyin(PinYinUtil.converterToSpell(cityBean.getName()));
					cityBean.setShort_code(PinYinUtil.converterToFirstSpell(cityBean.getName()));
					// The first letter is the uppercased first character of the pinyin; if
					// converterToSpell returned "beijing", the first letter would be "B".
					cityBean.setFirst_letter(cityBean.getPinyin().substring(0, 1).toUpperCase());

					cityList.add(cityBean);
				}
				// Sorts by CityBean's own compareTo; the letters list and the scroll target of
				// each side-bar letter depend on this order.
				Collections.sort(cityList);

				// Both derived lists are cleared before rebuilding, so they mirror cityList
				// exactly as it is after sorting.
				letters.clear();
				showCityList.clear();
				for (int i = 0; i < cityList.size(); i++) {
					showCityList.add((CityBean) cityList.get(i).clone());
					// contains is a linear check on letters; it keeps each letter once, in the
					// order its first city appears.
					if (!letters.contains(cityList.get(i).getFirst_letter())) {
						letters.add(cityList.get(i).getFirst_letter());
					}
				}

			}

			@Override
			public void onAfterUIRun() {
				// Runs after the lists are built: the side bar gets its letters, both adapters
				// redraw from their lists, and the dialog opened in beforeThreadRun is closed.
				slidebar.setLetters(letters);
				chooseCityHotAdapter.notifyDataSetChanged();
				chooseCityAdapter.notifyDataSetChanged();
				
				hideDialog();
			}
		});
	}

	/**
	 * The embedded city data that parseData reads. Each object carries AreaId and AreaName, and
	 * only the last object lacks a trailing comma, so the joined string forms one valid JSON
	 * array.
	 */
	String jsonString = "[" +
			"{\"AreaId\":1,\"AreaName\":\"北京\"}," +
			"{\"AreaId\":2,\"AreaName\":\"天津\"}," +
			"{\"AreaId\":9,\"AreaName\":\"上海\"}," +
			"{\"AreaId\":22,\"AreaName\":\"重庆\"}," +

			"{\"AreaId\":36,\"AreaName\":\"石家庄\"}," +
			"{\"AreaId\":37,\"AreaName\":\"唐山\"}," +
			"{\"AreaId\":38,\"AreaName\":\"秦皇岛\"}," +
			"{\"AreaId\":39,\"AreaName\":\"邯郸\"}," +
			"{\"AreaId\":40,\"AreaName\":\"邢台\"}," +
			"{\"AreaId\":41,\"AreaName\":\"保定\"}," +
			"{\"AreaId\":42,\"AreaName\":\"张家口\"}," +
			"{\"AreaId\":43,\"AreaName\":\"承德\"}," +
			"{\"AreaId\":44,\"AreaName\":\"沧州\"}," +
			"{\"AreaId\":45,\"AreaName\":\"廊坊\"}," +
			"{\"AreaId\":46,\"AreaName\":\"衡水\"}," +

			"{\"AreaId\":47,\"AreaName\":\"太原\"}," +
			"{\"AreaId\":48,\"AreaName\":\"大同\"}," +
			"{\"AreaId\":49,\"AreaName\":\"阳泉\"}," +
			"{\"AreaId\":50,\"AreaName\":\"长治\"}," +
			"{\"AreaId\":51,\"AreaName\":\"晋城\"}," +
			"{\"AreaId\":52,\"AreaName\":\"朔州\"}," +
			"{\"AreaId\":53,\"AreaName\":\"晋中\"}," +
			"{\"AreaId\":54,\"AreaName\":\"运城\"}," +
			"{\"AreaId\":55,\"AreaName\":\"忻州\"}," +
			"{\"AreaId\":56,\"AreaName\":\"临汾\"}," +
			"{\"AreaId\":57,\"AreaName\":\"吕梁\"}," +

			"{\"AreaId\":58,\"AreaName\":\"呼和浩特\"}," +
			"{\"AreaId\":59,\"AreaName\":\"包头\"}," +
			"{\"AreaId\":60,\"AreaName\":\"乌海\"}," +
			"{\"AreaId\":61,\"AreaName\":\"赤峰\"}," +
			"{\"AreaId\":62,\"AreaName\":\"通辽\"}," +
			"{\"AreaId\":63,\"AreaName\":\"鄂尔多斯\"}," +
			"{\"AreaId\":64,\"AreaName\":\"呼伦贝尔\"}," +
			"{\"AreaId\":65,\"AreaName\":\"巴彦淖尔\"}," +
			"{\"AreaId\":66,\"AreaName\":\"乌兰察布\"}," +
			"{\"AreaId\":67,\"AreaName\":\"兴安盟\"}," +
			"{\"AreaId\":68,\"AreaName\":\"锡林郭勒盟\"}," +
			"{\"AreaId\":69,\"AreaName\":\"阿拉善盟\"}," +

			"{\"AreaId\":70,\"AreaName\":\"沈阳\"}," +
			"{\"AreaId\":71,\"AreaName\":\"大连\"}," +
			"{\"AreaId\":72,\"AreaName\":\"鞍山\"}," +
			"{\"AreaId\":73,\"AreaName\":\"抚顺\"}," +
			"{\"AreaId\":74,\"AreaName\":\"本溪\"}," +
			"{\"AreaId\":75,\"AreaName\":\"丹东\"}," +
			"{\"AreaId\":76,\"AreaName\":\"锦州\"}," +
			"{\"AreaId\":77,\"AreaName\":\"营口\"}," +
			"{\"AreaId\":78,\"AreaName\":\"阜新\"}," +
			"{\"AreaId\":79,\"AreaName\":\"辽阳\"}," +
			"{\"AreaId\":80,\"AreaName\":\"盘锦\"}," +
			"{\"AreaId\":81,\"AreaName\":\"铁岭\"}," +
			"{\"AreaId\":82,\"AreaName\":\"朝阳\"}," +
			"{\"AreaId\":83,\"AreaName\":\"葫芦岛\"}," +

			"{\"AreaId\":84,\"AreaName\":\"长春\"}," +
			"{\"AreaId\":85,\"AreaName\":\"吉林\"}," +
			"{\"AreaId\":86,\"AreaName\":\"四平\"}," +
			"{\"AreaId\":87,\"AreaName\":\"辽源\"}," +
			"{\"AreaId\":88,\"AreaName\":\"通化\"}," +
			"{\"AreaId\":89,\"AreaName\":\"白山\"}," +
			"{\"AreaId\":90,\"AreaName\":\"松原\"}," +
			"{\"AreaId\":91,\"AreaName\":\"白城\"}," +

			"{\"AreaId\":93,\"AreaName\":\"哈尔滨\"}," +
			"{\"AreaId\":94,\"AreaName\":\"齐齐哈尔\"}," +
			"{\"AreaId\":95,\"AreaName\":\"鸡西\"}," +
			"{\"AreaId\":96,\"AreaName\":\"鹤岗\"}," +
			"{\"AreaId\":97,\"AreaName\":\"双鸭山\"}," +
			"{\"AreaId\":98,\"AreaName\":\"大庆\"}," +
			"{\"AreaId\":99,\"AreaName\":\"伊春\"}," +
			"{\"AreaId\":100,\"AreaName\":\"佳木斯\"}," +
			"{\"AreaId\":101,\"AreaName\":\"七台河\"}," +
			"{\"AreaId\":102,\"AreaName\":\"牡丹江\"}," +
			"{\"AreaId\":103,\"AreaName\":\"黑河\"}," +
			"{\"AreaId\":104,\"AreaName\":\"绥化\"}," +
			"{\"AreaId\":105,\"AreaName\":\"大兴安岭\"}," +

			"{\"AreaId\":108,\"AreaName\":\"南京\"}," +
			"{\"AreaId\":109,\"AreaName\":\"无锡\"}," +
			"{\"AreaId\":110,\"AreaName\":\"徐州\"}," +
			"{\"AreaId\":111,\"AreaName\":\"常州\"}," +
			"{\"AreaId\":112,\"AreaName\":\"苏州\"}," +
			"{\"AreaId\":113,\"AreaName\":\"南通\"}," +
			"{\"AreaId\":114,\"AreaName\":\"连云港\"}," +
			"{\"AreaId\":115,\"AreaName\":\"淮安\"}," +
			"{\"AreaId\":116,\"AreaName\":\"盐城\"}," +
			"{\"AreaId\":117,\"AreaName\":\"扬州\"}," +
			"{\"AreaId\":118,\"AreaName\":\"镇江\"}," +
			"{\"AreaId\":119,\"AreaName\":\"泰州\"}," +
			"{\"AreaId\":120,\"AreaName\":\"宿迁\"}," +

			"{\"AreaId\":121,\"AreaName\":\"杭州\"}," +
			"{\"AreaId\":122,\"AreaName\":\"宁波\"}," +
			"{\"AreaId\":123,\"AreaName\":\"温州\"}," +
			"{\"AreaId\":124,\"AreaName\":\"嘉兴\"}," +
			"{\"AreaId\":125,\"AreaName\":\"湖州\"}," +
			"{\"AreaId\":126,\"AreaName\":\"绍兴\"}," +
			"{\"AreaId\":127,\"AreaName\":\"金华\"}," +
			"{\"AreaId\":128,\"AreaName\":\"衢州\"}," +
			"{\"AreaId\":129,\"AreaName\":\"舟山\"}," +
			"{\"AreaId\":130,\"AreaName\":\"台州\"}," +
			"{\"AreaId\":131,\"AreaName\":\"丽水\"}," +

			"{\"AreaId\":132,\"AreaName\":\"合肥\"}," +
			"{\"AreaId\":133,\"AreaName\":\"芜湖\"}," +
			"{\"AreaId\":134,\"AreaName\":\"蚌埠\"}," +
			"{\"AreaId\":135,\"AreaName\":\"淮南\"}," +
			"{\"AreaId\":136,\"AreaName\":\"马鞍山\"}," +
			"{\"AreaId\":137,\"AreaName\":\"淮北\"}," +
			"{\"AreaId\":138,\"AreaName\":\"铜陵\"}," +
			"{\"AreaId\":139,\"AreaName\":\"安庆\"}," +
			"{\"AreaId\":140,\"AreaName\":\"黄山\"}," +
			"{\"AreaId\":141,\"AreaName\":\"滁州\"}," +
			"{\"AreaId\":142,\"AreaName\":\"阜阳\"}," +
			"{\"AreaId\":143,\"AreaName\":\"宿州\"}," +
			"{\"AreaId\":144,\"AreaName\":\"巢湖\"}," +
			"{\"AreaId\":145,\"AreaName\":\"六安\"}," +
			"{\"AreaId\":146,\"AreaName\":\"亳州\"}," +
			"{\"AreaId\":147,\"AreaName\":\"池州\"}," +
			"{\"AreaId\":148,\"AreaName\":\"宣城\"}," +

			"{\"AreaId\":149,\"AreaName\":\"福州\"}," +
			"{\"AreaId\":150,\"AreaName\":\"厦门\"}," +
			"{\"AreaId\":151,\"AreaName\":\"莆田\"}," +
			"{\"AreaId\":152,\"AreaName\":\"三明\"}," +
			"{\"AreaId\":153,\"AreaName\":\"泉州\"}," +
			"{\"AreaId\":154,\"AreaName\":\"漳州\"}," +
			"{\"AreaId\":155,\"AreaName\":\"南平\"}," +
			"{\"AreaId\":156,\"AreaName\":\"龙岩\"}," +
			"{\"AreaId\":157,\"AreaName\":\"宁德\"}," +

			"{\"AreaId\":158,\"AreaName\":\"南昌\"}," +
			"{\"AreaId\":159,\"AreaName\":\"景德镇\"}," +
			"{\"AreaId\":160,\"AreaName\":\"萍乡\"}," +
			"{\"AreaId\":161,\"AreaName\":\"九江\"}," +
			"{\"AreaId\":162,\"AreaName\":\"新余\"}," +
			"{\"AreaId\":163,\"AreaName\":\"鹰潭\"}," +
			"{\"AreaId\":164,\"AreaName\":\"赣州\"}," +
			"{\"AreaId\":165,\"AreaName\":\"吉安\"}," +
			"{\"AreaId\":166,\"AreaName\":\"宜春\"}," +
			"{\"AreaId\":167,\"AreaName\":\"抚州\"}," +
			"{\"AreaId\":168,\"AreaName\":\"上饶\"}," +

			"{\"AreaId\":169,\"AreaName\":\"济南\"}," +
			"{\"AreaId\":170,\"AreaName\":\"青岛\"}," +
			"{\"AreaId\":171,\"AreaName\":\"淄博\"}," +
			"{\"AreaId\":172,\"AreaName\":\"枣庄\"}," +
			"{\"AreaId\":173,\"AreaName\":\"东营\"}," +
			"{\"AreaId\":174,\"AreaName\":\"烟台\"}," +
			"{\"AreaId\":175,\"AreaName\":\"潍坊\"}," +
			"{\"AreaId\":176,\"AreaName\":\"济宁\"}," +
			"{\"AreaId\":177,\"AreaName\":\"泰安\"}," +
			"{\"AreaId\":178,\"AreaName\":\"威海\"}," +
			"{\"AreaId\":179,\"AreaName\":\"日照\"}," +
			"{\"AreaId\":180,\"AreaName\":\"莱芜\"}," +
			"{\"AreaId\":181,\"AreaName\":\"临沂\"}," +
			"{\"AreaId\":182,\"AreaName\":\"德州\"}," +
			"{\"AreaId\":183,\"AreaName\":\"聊城\"}," +
			"{\"AreaId\":184,\"AreaName\":\"滨州\"}," +
			"{\"AreaId\":185,\"AreaName\":\"菏泽\"}," +

			"{\"AreaId\":186,\"AreaName\":\"郑州\"}," +
			"{\"AreaId\":187,\"AreaName\":\"开封\"}," +
			"{\"AreaId\":188,\"AreaName\":\"洛阳\"}," +
			"{\"AreaId\":189,\"AreaName\":\"平顶山\"}," +
			"{\"AreaId\":190,\"AreaName\":\"安阳\"}," +
			"{\"AreaId\":191,\"AreaName\":\"鹤壁\"}," +
			"{\"AreaId\":192,\"AreaName\":\"新乡\"}," +
			"{\"AreaId\":193,\"AreaName\":\"焦作\"}," +
			"{\"AreaId\":194,\"AreaName\":\"濮阳\"}," +
			"{\"AreaId\":195,\"AreaName\":\"许昌\"}," +
			"{\"AreaId\":196,\"AreaName\":\"漯河\"}," +
			"{\"AreaId\":197,\"AreaName\":\"三门峡\"}," +
			"{\"AreaId\":198,\"AreaName\":\"南阳\"}," +
			"{\"AreaId\":199,\"AreaName\":\"商丘\"}," +
			"{\"AreaId\":200,\"AreaName\":\"信阳\"}," +
			"{\"AreaId\":201,\"AreaName\":\"周口\"}," +
			"{\"AreaId\":202,\"AreaName\":\"驻马店\"}," +

			"{\"AreaId\":203,\"AreaName\":\"武汉\"}," +
			"{\"AreaId\":204,\"AreaName\":\"黄石\"}," +
			"{\"AreaId\":205,\"AreaName\":\"十堰\"}," +
			"{\"AreaId\":206,\"AreaName\":\"宜昌\"}," +
			"{\"AreaId\":207,\"AreaName\":\"襄樊\"}," +
			"{\"AreaId\":208,\"AreaName\":\"鄂州\"}," +
			"{\"AreaId\":209,\"AreaName\":\"荆门\"}," +
			"{\"AreaId\":210,\"AreaName\":\"孝感\"}," +
			"{\"AreaId\":211,\"AreaName\":\"荆州\"}," +
			"{\"AreaId\":212,\"AreaName\":\"黄冈\"}," +
			"{\"AreaId\":213,\"AreaName\":\"咸宁\"}," +
			"{\"AreaId\":214,\"AreaName\":\"随州\"}," +

			"{\"AreaId\":217,\"AreaName\":\"长沙\"}," +
			"{\"AreaId\":218,\"AreaName\":\"株洲\"}," +
			"{\"AreaId\":219,\"AreaName\":\"湘潭\"}," +
			"{\"AreaId\":220,\"AreaName\":\"衡阳\"}," +
			"{\"AreaId\":221,\"AreaName\":\"邵阳\"}," +
			"{\"AreaId\":222,\"AreaName\":\"岳阳\"}," +
			"{\"AreaId\":223,\"AreaName\":\"常德\"}," +
			"{\"AreaId\":224,\"AreaName\":\"张家界\"}," +
			"{\"AreaId\":225,\"AreaName\":\"益阳\"}," +
			"{\"AreaId\":226,\"AreaName\":\"郴州\"}," +
			"{\"AreaId\":227,\"AreaName\":\"永州\"}," +
			"{\"AreaId\":228,\"AreaName\":\"怀化\"}," +
			"{\"AreaId\":229,\"AreaName\":\"娄底\"}," +

			"{\"AreaId\":231,\"AreaName\":\"广州\"}," +
			"{\"AreaId\":232,\"AreaName\":\"韶关\"}," +
			"{\"AreaId\":233,\"AreaName\":\"深圳\"}," +
			"{\"AreaId\":234,\"AreaName\":\"珠海\"}," +
			"{\"AreaId\":235,\"AreaName\":\"汕头\"}," +
			"{\"AreaId\":236,\"AreaName\":\"佛山\"}," +
			"{\"AreaId\":237,\"AreaName\":\"江门\"}," +
			"{\"AreaId\":238,\"AreaName\":\"湛江\"}," +
			"{\"AreaId\":239,\"AreaName\":\"茂名\"}," +
			"{\"AreaId\":240,\"AreaName\":\"肇庆\"}," +
			"{\"AreaId\":241,\"AreaName\":\"惠州\"}," +
			"{\"AreaId\":242,\"AreaName\":\"梅州\"}," +
			"{\"AreaId\":243,\"AreaName\":\"汕尾\"}," +
			"{\"AreaId\":244,\"AreaName\":\"河源\"}," +
			"{\"AreaId\":245,\"AreaName\":\"阳江\"}," +
			"{\"AreaId\":246,\"AreaName\":\"清远\"}," +
			"{\"AreaId\":247,\"AreaName\":\"东莞\"}," +
			"{\"AreaId\":248,\"AreaName\":\"中山\"}," +
			"{\"AreaId\":249,\"AreaName\":\"潮州\"}," +
			"{\"AreaId\":250,\"AreaName\":\"揭阳\"}," +
			"{\"AreaId\":251,\"AreaName\":\"云浮\"}," +

			"{\"AreaId\":252,\"AreaName\":\"南宁\"}," +
			"{\"AreaId\":253,\"AreaName\":\"柳州\"}," +
			"{\"AreaId\":254,\"AreaName\":\"桂林\"}," +
			"{\"AreaId\":255,\"AreaName\":\"梧州\"}," +
			"{\"AreaId\":256,\"AreaName\":\"北海\"}," +
			"{\"AreaId\":257,\"AreaName\":\"防城港\"}," +
			"{\"AreaId\":258,\"AreaName\":\"钦州\"}," +
			"{\"AreaId\":259,\"AreaName\":\"贵港\"}," +
			"{\"AreaId\":260,\"AreaName\":\"玉林\"}," +
			"{\"AreaId\":261,\"AreaName\":\"百色\"}," +
			"{\"AreaId\":262,\"AreaName\":\"贺州\"}," +
			"{\"AreaId\":263,\"AreaName\":\"河池\"}," +
			"{\"AreaId\":264,\"AreaName\":\"来宾\"}," +
			"{\"AreaId\":265,\"AreaName\":\"崇左\"}," +

			"{\"AreaId\":266,\"AreaName\":\"海口\"}," +
			"{\"AreaId\":267,\"AreaName\":\"三亚\"}," +

			"{\"AreaId\":272,\"AreaName\":\"成都\"}," +
			"{\"AreaId\":273,\"AreaName\":\"自贡\"}," +
			"{\"AreaId\":274,\"AreaName\":\"攀枝花\"}," +
			"{\"AreaId\":275,\"AreaName\":\"泸州\"}," +
			"{\"AreaId\":276,\"AreaName\":\"德阳\"}," +
			"{\"AreaId\":277,\"AreaName\":\"绵阳\"}," +
			"{\"AreaId\":278,\"AreaName\":\"广元\"}," +
			"{\"AreaId\":279,\"AreaName\":\"遂宁\"}," +
			"{\"AreaId\":280,\"AreaName\":\"内江\"}," +
			"{\"AreaId\":281,\"AreaName\":\"乐山\"}," +
			"{\"AreaId\":282,\"AreaName\":\"南充\"}," +
			"{\"AreaId\":283,\"AreaName\":\"眉山\"}," +
			"{\"AreaId\":284,\"AreaName\":\"宜宾\"}," +
			"{\"AreaId\":285,\"AreaName\":\"广安\"}," +
			"{\"AreaId\":286,\"AreaName\":\"达州\"}," +
			"{\"AreaId\":287,\"AreaName\":\"雅安\"}," +
			"{\"AreaId\":288,\"AreaName\":\"巴中\"}," +
			"{\"AreaId\":289,\"AreaName\":\"资阳\"}," +

			"{\"AreaId\":293,\"AreaName\":\"贵阳\"}," +
			"{\"AreaId\":294,\"AreaName\":\"六盘水\"}," +
			"{\"AreaId\":295,\"AreaName\":\"遵义\"}," +
			"{\"AreaId\":296,\"AreaName\":\"安顺\"}," +
			"{\"AreaId\":297,\"AreaName\":\"铜仁\"}," +
			"{\"AreaId\":299,\"AreaName\":\"毕节\"}," +

			"{\"AreaId\":302,\"AreaName\":\"昆明\"}," +
			"{\"AreaId\":303,\"AreaName\":\"曲靖\"}," +
			"{\"AreaId\":304,\"AreaName\":\"玉溪\"}," +
			"{\"AreaId\":305,\"AreaName\":\"保山\"}," +
			"{\"AreaId\":306,\"AreaName\":\"昭通\"}," +
			"{\"AreaId\":307,\"AreaName\":\"丽江\"}," +
			"{\"AreaId\":308,\"AreaName\":\"思茅\"}," +
			"{\"AreaId\":309,\"AreaName\":\"临沧\"}," +

			"{\"AreaId\":318,\"AreaName\":\"拉萨\"}," +
			"{\"AreaId\":319,\"AreaName\":\"昌都\"}," +
			"{\"AreaId\":320,\"AreaName\":\"山南\"}," +
			"{\"AreaId\":321,\"AreaName\":\"日喀则\"}," +
			"{\"AreaId\":322,\"AreaName\":\"那曲\"}," +
			"{\"AreaId\":323,\"AreaName\":\"阿里\"}," +
			"{\"AreaId\":324,\"AreaName\":\"林芝\"}," +

			"{\"AreaId\":325,\"AreaName\":\"西安\"}," +
			"{\"AreaId\":326,\"AreaName\":\"铜川\"}," +
			"{\"AreaId\":327,\"AreaName\":\"宝鸡\"}," +
			"{\"AreaId\":328,\"AreaName\":\"咸阳\"}," +
			"{\"AreaId\":329,\"AreaName\":\"渭南\"}," +
			"{\"AreaId\":330,\"AreaName\":\"延安\"}," +
			"{\"AreaId\":331,\"AreaName\":\"汉中\"}," +
			"{\"AreaId\":332,\"AreaName\":\"榆林\"}," +
			"{\"AreaId\":333,\"AreaName\":\"安康\"}," +
			"{\"AreaId\":334,\"AreaName\":\"商洛\"}," +

			"{\"AreaId\":335,\"AreaName\":\"兰州\"}," +
			"{\"AreaId\":336,\"AreaName\":\"嘉峪关\"}," +
			"{\"AreaId\":337,\"AreaName\":\"金昌\"}," +
			"{\"AreaId\":338,\"AreaName\":\"白银\"}," +
			"{\"AreaId\":339,\"AreaName\":\"天水\"}," +
			"{\"AreaId\":340,\"AreaName\":\"武威\"}," +
			"{\"AreaId\":341,\"AreaName\":\"张掖\"}," +
			"{\"AreaId\":342,\"AreaName\":\"平凉\"}," +
			"{\"AreaId\":343,\"AreaName\":\"酒泉\"}," +
			"{\"AreaId\":344,\"AreaName\":\"庆阳\"}," +
			"{\"AreaId\":345,\"AreaName\":\"定西\"}," +
			"{\"AreaId\":346,\"AreaName\":\"陇南\"}," +

			"{\"AreaId\":349,\"AreaName\":\"西宁\"}," +
			"{\"AreaId\":350,\"AreaName\":\"海东\"}," +

			"{\"AreaId\":357,\"AreaName\":\"银川\"}," +
			"{\"AreaId\":358,\"AreaName\":\"石嘴山\"}," +
			"{\"AreaId\":359,\"AreaName\":\"吴忠\"}," +
			"{\"AreaId\":360,\"AreaName\":\"固原\"}," +
			"{\"AreaId\":361,\"AreaName\":\"中卫\"}," +

			"{\"AreaId\":362,\"AreaName\":\"乌鲁木齐\"}," +
			"{\"AreaId\":363,\"AreaName\":\"克拉玛依\"}," +
			"{\"AreaId\":364,\"AreaName\":\"吐鲁番\"}," +
			"{\"AreaId\":365,\"AreaName\":\"哈密\"}," +
			"{\"AreaId\":369,\"AreaName\":\"阿克苏\"}," +
			"{\"AreaId\":371,\"AreaName\":\"喀什\"}," +
			"{\"AreaId\":372,\"AreaName\":\"和田\"}," +
			"{\"AreaId\":374,\"AreaName\":\"塔城\"}," +
			"{\"AreaId\":375,\"AreaName\":\"阿勒泰\"}," +
			"{\"AreaId\":119074,\"AreaName\":\"襄阳\"}" +
			"]";

	// slidebar onTouchingLetterChangedListener
	@Override
	public void onTouchingLetterChanged(int position) {
		// position indexes the side bar's own letter list, which is the letters list set in
		// onAfterUIRun.
		String s = slidebar.getLetters().get(position);

		// Searches showCityList, so while a filter is active it jumps within the filtered rows. If
		// no shown city has the letter, for example "B" is touched while only cities under "S" are
		// listed, the loop ends without scrolling.
		for (int i = 0; i < showCityList.size(); i++) {
			CityBean cityBean = showCityList.get(i);
			// First letters are already a single character from parseData, so this substring
			// compares that character directly.
			String cityNameUp = cityBean.getFirst_letter().substring(0, 1);
			if (cityNameUp.equals(s)) {
				// LinearLayoutManager scrolls just far enough to bring the row into view, which
				// need not place it at the top.
				cityRecyclerview.scrollToPosition(i);
				// Stops at the first match, which is the first city of that letter in the current
				// list order.
				break;
			}
		}
	}

	// city
	private class onCityItemListener implements IOnRecyclerItemListener {
		@Override
		public void onItemClick(View v, int position) {
			Intent intent = new Intent();
			// position comes from the adapter built on showCityList, so it picks the row as
			// currently shown, filtered or not.
			intent.putExtra("data", showCityList.get(position));
			// The result is set before finish so the caller receives RESULT_OK together with the
			// CityBean in the "data" extra.
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	}

	// hot city
	private class onHotCityItemListener implements IOnRecyclerItemListener {
		/**
		 * Hot-city rows hold string maps rather than CityBeans, so a new CityBean is built with
		 * only id, icao_code and name. Its pinyin, short code and first letter are left unset
		 * before it is returned under "data", like a regular city.
		 */
		@Override
		public void onItemClick(View v, int position) {
			// 热门城市 没有CityBean数据，需要转为CityBean
			HashMap<String, String> map = hotList.get(position);

			CityBean cityBean = new CityBean();
			cityBean.setId(map.get("id"));
			cityBean.setIcao_code(map.get("icao_code"));
			cityBean.setName(map.get("name"));

			Intent intent = new Intent();
			intent.putExtra("data", cityBean);
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	}
}
