/*
 * Displays one stored property record on a map and in several form sections, requests price
 * calculations for it from the server, and shows the returned prices. onCreate loads the record
 * saved under "check_price"; setViewData then picks the sections from propertyType ("shopStreet",
 * "villa" or other) and fv_price_flag ("1", "2" or other), fills them from the record and seeds
 * the request fields. A JianZuMianJiEvent or a detail button starts the server chain checkIsQuery,
 * then checkHasRecord, then makeShopPrice, makeExactPrice or makeSimplePrice, and each success
 * posts a GuJiaPriceEvent. The picker callbacks and the child activities, which return through
 * onActivityResult under request code 1, write into the shared fields and lists that those request
 * builders read later.
 */
package com.pelvino.www.fangjiatong.fragment.home;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polygon;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelvino.www.fangjiatong.R;
import com.pelvino.www.fangjiatong.activity.home.KanFenLeiActivity;
import com.pelvino.www.fangjiatong.activity.home.PersonInquiryActivity;
import com.pelvino.www.fangjiatong.activity.home.TaxAnalysisActivity;
import com.pelvino.www.fangjiatong.activity.home.WeiTuoActivity;
import com.pelvino.www.fangjiatong.activity.home.XinZengFenLeiActivity;
import com.pelvino.www.fangjiatong.activity.home.ZixunDanActivity;
import com.pelvino.www.fangjiatong.adapter.home.FuShuWuAdapter;
import com.pelvino.www.fangjiatong.adapter.home.FuShuWuShopAdapter;
import com.pelvino.www.fangjiatong.api.home.system.CheckHasRecordAPI;
import com.pelvino.www.fangjiatong.api.home.system.CheckIsQueryAPI;
import com.pelvino.www.fangjiatong.api.home.system.MakeExactPriceAPI;
import com.pelvino.www.fangjiatong.api.home.system.MakeShopPriceAPI;
import com.pelvino.www.fangjiatong.api.home.system.MakeSimplePriceAPI;
import com.pelvino.www.fangjiatong.api.home.system.UpdataQueryCountAPI;
import com.pelvino.www.fangjiatong.api.iunquiry.ToAssessInfoAPI;
import com.pelvino.www.fangjiatong.api.iunquiry.ToEntrustInfoAPI;
import com.pelvino.www.fangjiatong.base.BaseFragment;
import com.pelvino.www.fangjiatong.constant.CommonMethod;
import com.pelvino.www.fangjiatong.event.GuJiaPriceEvent;
import com.pelvino.www.fangjiatong.event.HideGuJiaBottnEvent;
import com.pelvino.www.fangjiatong.event.JianZuMianJiEvent;
import com.pelvino.www.fangjiatong.helper.AppSafeHelper;
import com.pelvino.www.fangjiatong.helper.KeyboardUtils;
import com.pelvino.www.fangjiatong.helper.NetWorkHelper;
import com.pelvino.www.fangjiatong.helper.SelectPickerUtils;
import com.pelvino.www.fangjiatong.helper.SetterExclusionStrategy;
import com.pelvino.www.fangjiatong.helper.ToastManager;
import com.pelvino.www.fangjiatong.helper.UserInfoHelper;
import com.pelvino.www.fangjiatong.listener.NoDoubleClickListener;
import com.pelvino.www.fangjiatong.model.DateDictModel;
import com.pelvino.www.fangjiatong.model.FuShuWuDataMoel;
import com.pelvino.www.fangjiatong.model.FuShuWuShopDataMoel;
import com.pelvino.www.fangjiatong.model.home.system.CheckHasRecordModel;
import com.pelvino.www.fangjiatong.model.home.system.CheckIsQueryModel;
import com.pelvino.www.fangjiatong.model.home.system.CheckPriceModel;
import com.pelvino.www.fangjiatong.model.home.system.MakeExactPriceModel;
import com.pelvino.www.fangjiatong.model.home.system.MakeShopPriceModel;
import com.pelvino.www.fangjiatong.model.home.system.MakeSimplePriceModel;
import com.pelvino.www.fangjiatong.model.home.system.UpdataQueryCountModel;
import com.pelvino.www.fangjiatong.model.iunquiry.ToAssessInfoModel;
import com.pelvino.www.fangjiatong.model.iunquiry.ToEntrustInfoModel;
import com.pelvino.www.fangjiatong.model.requst.MakeEcactRequst;
import com.pelvino.www.fangjiatong.model.requst.MakeShopPriceRequst;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 估价详情页
 */

public class GuJiaDetailFragment extends BaseFragment {

    /**
     * Stays empty until a JianZuMianJiEvent or result code 5 arrives. It is sent as roomSize and
     * fv_building_area, makeShopPrice refuses to run while it is empty, and the mBtnZhanKai button
     * does nothing while it is empty.
     */
    private String mianJi = "";
    /**
     * Bound in inintBtn. onResume, onPause and onDestroy forward to it, so it must be bound before
     * the fragment reaches those callbacks.
     */
    private MapView mMapView = null;
    private LocationClient mLocClient;
    /**
     * A single instance, registered with the location client in showMapWithLocationClient.
     * Location fixes reach the map through it.
     */
    public MyLocationListener myListener = new MyLocationListener();

    /**
     * Static, so every instance of this fragment shares it. Each fix overwrites it and onPause
     * resets it to null.
     */
    private static BDLocation lastLocation = null;
    private BaiduMap mBaiduMap;
    /**
     * Only the first fix after creation adds the location marker, moves the camera and draws the
     * record's points. Nothing resets it, so later fixes, including those after a pause and
     * resume, only update lastLocation.
     */
    boolean isFirstLoc = true; // 是否首次定位
    /**
     * Registered on mActivity in initMapData and unregistered in onDestroy. initMapData must
     * therefore have run before the fragment is destroyed, or the unregister call has nothing to
     * remove.
     */
    private BaiduSDKReceiver mBaiduReceiver;

    private Polygon polygon;
    //要用到的信息
    private String propertyType = "";                              //物业类型
    /**
     * Every later step reads this without a null check, so the object stored under "check_price"
     * must exist before the fragment is created. setJiBenData is the one method here that tests it
     * for null.
     */
    private CheckPriceModel mCheckPriceModel;                      //第一次
    /**
     * Overwritten by every makeExactPrice response, whatever its flag. setMakepriceData reads it
     * only after a flag of "0".
     */
    private MakeExactPriceModel mMakeExactPriceModel;               //点击查看详细按钮数据
    /**
     * Overwritten by every makeShopPrice response. setMakepriceData1 reads it after a flag of "0".
     */
    private MakeShopPriceModel mMakeShopPriceModel;
    /**
     * Copied from the record's fv_reg_code. It is sent as regCode by checkIsQuery and
     * updataQueryCount and passed to the shop floor picker.
     */
    private String countyEN = "";
    /**
     * Fixed at "1" and sent unchanged in the query check and in the query count update.
     */
    private String serviceType = "1";
    /**
     * Null until the first makeSimplePrice response arrives. The mTvSuiFei click dereferences it,
     * so that button depends on simple pricing having answered once.
     */
    private MakeSimplePriceModel mMakeSimplePriceModel;         //估价价格
    /**
     * Set by the detail buttons right after checkIsQuery has been started. It is read and cleared
     * in checkHasRecord's response, which then runs makeExactPrice instead of makeSimplePrice.
     * Responses are observed on the main thread, so they cannot run before the click handler that
     * sets the flag has returned.
     */
    private boolean makeExactPriceType = false;

    /**
     * Filled by the second picker that opens after a shop floor is chosen, or by result code 5. It
     * is passed on to KanFenLeiActivity for shop records.
     */
    private String fv_at_floor_name = "";
    /**
     * Created only when initDeflutAdpter runs, which happens for non-shop records or for a flag
     * "2" record with attachments. In the other cases it stays null.
     */
    private FuShuWuAdapter mFuShuWuAdapter;
    /**
     * Created only by initShopAdapter, that is, for shop records that did not take the early
     * return in setViewData.
     */
    private FuShuWuShopAdapter mFuShuWuShopAdapter;
    /**
     * "1" is set when an existing row is tapped and "2" when the add row is clicked. In
     * onActivityResult, "1" with a non-empty list replaces the row at the stored position, and
     * anything else appends the returned item.
     */
    private String mFuShuWuype = "";
    /**
     * Index of the tapped row in list. onActivityResult uses it to replace that row when result
     * code 2 returns.
     */
    private int fushuwuPosition;
    /**
     * Index of the tapped row in lists. onActivityResult uses it when result code 4 returns.
     */
    private int fushuwuShopPosition;
    /**
     * Set to "1" only when a flag "2" record brings its own annexList. initDeflutAdpter hands it
     * to the adapter's setType and then clears it, so it applies to one adapter only.
     */
    private String deleteType = "";
    /**
     * Sent as change_state to KanFenLeiActivity for shop records. The shop floor picker sets it
     * when the chosen floor id differs from fv_shop_type, and result code 5 sets it back to false.
     */
    private boolean changeState = false;
    /**
     * Becomes true once result code 5 has returned. Until then the shop floor picker leaves
     * changeState alone.
     */
    private boolean userChangeState = false;
    /**
     * A non-empty value read from "again_assess" makes setViewData clear the stored value and skip
     * the fv_price_flag branches. It also stops setClickEvent from locking the inputs, so the
     * record can be priced again.
     */
    private String agaiAssess;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The map SDK is initialized and set to BD09LL here in onCreate, which the fragment
        // lifecycle runs before any view, the MapView included, is inflated.
        super.onCreate(savedInstanceState);
        SDKInitializer.initialize(getActivity().getApplicationContext());
        SDKInitializer.setCoordType(CoordType.BD09LL);
        // Loads the record into the fields that the view setup and the request builders read from
        // here on.
        mCheckPriceModel = (CheckPriceModel) CommonMethod.getObject(mActivity, CheckPriceModel.class, "check_price");
        countyEN = mCheckPriceModel.fv_reg_code;
        propertyType = mCheckPriceModel.fv_property_type;
        // Only coarse location is checked, but the request asks for it together with phone state,
        // using request code 1. The location client is started in onResume whatever the user
        // answers.
        int checkPermission = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (checkPermission != PackageManager.PERMISSION_GRANTED) {
            //申请定位权限
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE}, 1);
        }
        // Read once here. setViewData clears the stored copy, so a later creation of the fragment
        // sees an empty value.
        agaiAssess = CommonMethod.getData("again_assess", "", mActivity);
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_home_gujia_detail;
    }

    @Override
    public void initViews(View view) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity opened from this fragment uses request code 1, so the result code alone
        // picks the branch: 2 returns a house attachment, 4 a shop attachment, 5 area and floor
        // data, and 3 a mortgageValue.
        super.onActivityResult(requestCode, resultCode, data);
        // Editing row 1 of a three-row list (mFuShuWuype "1", fushuwuPosition 1) removes index 1
        // and inserts the returned item at index 1, so the size stays 3 and the order is kept. An
        // empty list always takes the append branch.
        if (requestCode == 1 && resultCode == 2) {
            FuShuWuDataMoel attachment = (FuShuWuDataMoel) data.getSerializableExtra("data");
            if (list != null && list.size() > 0 && mFuShuWuype.equals("1")) {
                list.remove(fushuwuPosition);
                list.add(fushuwuPosition, attachment);
                mFuShuWuAdapter.notifyDataSetChanged();
            } else {
                list.add(attachment);
                mFuShuWuAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == 1 && resultCode == 4) {
            FuShuWuShopDataMoel attachment = (FuShuWuShopDataMoel) data.getSerializableExtra("data");
            if (lists != null && lists.size() > 0 && mFuShuWuype.equals("1")) {
                lists.remove(fushuwuShopPosition);
                lists.add(fushuwuShopPosition, attachment);
                mFuShuWuShopAdapter.notifyDataSetChanged();
            } else {
                lists.add(attachment);
                mFuShuWuShopAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == 1 && resultCode == 5) {
            // Stores the new area and floor values without starting a new price request. Marking
            // userChangeState lets later shop floor picks compare against fv_shop_type.
            mianJi = (String) data.getSerializableExtra("mianji");
            fv_at_floor = (String) data.getSerializableExtra("fv_at_floor");
            fv_at_floor_name = (String) data.getSerializableExtra("fv_at_floor_name");
            userChangeState = true;
            changeState = false;
        } else if (requestCode == 1 && resultCode == 3) {
            String mortgageValue = data.getStringExtra("mortgageValue");
            // Shows the returned value as text with the yuan suffix. No number is parsed here.
            mTvGuSuiPrice.setText(mortgageValue + "元");
        }
    }

    /**
     * 注册组件
     */

    private LinearLayout mLlBtn;
    private TextView mTvShouQi;
    private TextView mBtnWeiTuo;
    private RelativeLayout mRlBtn;
    private TextView mBtnZiXun2;
    private TextView mBtnXunJia2;
    private TextView mBtnWeiTuo2;
    private TextView mBtnXiangXi2;
    private TextView mBtnZiXun3;
    private TextView mBtnXunJia3;
    private TextView mBtnWeiTuo3;
    private TextView mBtnXiangXi3;
    private LinearLayout mLlBtn2;
    private LinearLayout mLlBtn3;
    private TextView mTvShouQi2;
    private TextView mBtnZhanKai;
    private TextView mTvKanFenLei;
    private RelativeLayout mRlAddFenLei;
    private TextView mTvSuiFei;
    private TextView mTvFuFangAddName;
    private LinearLayout mLiBuJu;
    private TextView mTvFuShuYouCanQun;
    private TextView mTvFuShuWuCanQun;
    private TextView mBtnZiXun;
    private TextView mBtnXunJia;
    private TextView mTvGuJiaDanJia;
    private TextView mTvGuJiaZongJia;
    private TextView mTvGuJiaYinHangDanJia;
    private TextView mTvGuJiaYinHangZongJia;
    private TextView mTvGuJiaQuShi;
    private TextView mTvGuJiaTime;
    private LinearLayout mLlGuJiaYinHangDanJia;
    private LinearLayout mLlGuJiaYiHangZongJia;
    private LinearLayout mLlGuJiaDanJia;
    private LinearLayout mLlGuJiaZongJia;
    private LinearLayout mLlGuJiaQuShi;
    private LinearLayout mLlGuJiaTime;
    private LinearLayout mLlGuJiaShop;
    private LinearLayout mLlJiBenShop;
    private TextView mTvShopLouCeng;
    private EditText mTvShopCengGao;
    private TextView mTvShopQk;
    private TextView mTvShopYinX;
    private EditText mTvShopKaiJian;
    private EditText mTvShopJinShen;
    private EditText mTvShopZuJin;
    private TextView mTvShopYongTu;
    private TextView mTvShopLeixin;
    private TextView mTvShopYear;
    private TextView mTvShopZhanKai;
    /**
     * The map's touch listener in initMapData tells this view to stop intercepting touches while
     * the map is being dragged. setViewData enables or disables it by record state.
     */
    private NestedScrollView mScrollView;
    private LinearLayout mLllGuJiaJieHGuo;
    private LinearLayout mLlJiBenDefalut;
    private LinearLayout mLllGuJiaYinSu;
    private LinearLayout mLllGuJiaMoreShop;
    private TextView mChongZhi;                  //重置按钮
    private TextView mTvTiaoZhengDanJia;        //详细估价调整价格组件
    private TextView mTvTiaoZhengZongJia;
    private TextView mTvPinGuZongJia;
    private TextView mTvPinGuDanJia;
    private TextView mTvFuFangYouCanQun;
    private TextView mTvFuFangWuCanQun;
    private TextView mTvJinZhiZongJia;
    private TextView mTvJinZhiDanJia;
    private TextView mMoreQushi;
    private TextView mTvGuJiaShiDian;
    private EditText mEtMoShi;
    private EditText mEtZhuangXiuTime;
    private TextView mTvZongJia;                         //更多详情中商铺组件
    private TextView mTvDanJia;
    private TextView mTvShopZongJia;
    private TextView mTvDefultFuShuWuYou;
    private TextView mTvDefultFuShuWuWu;
    private TextView mTvDefultTime;
    private TextView mTvGuSuiPrice;
    private TextView mTvGuTiaoTime;
    private LinearLayout mLiBieSu;
    private TextView mTvBieSu;
    private LinearLayout mLlMoShi;
    private LinearLayout mLllGuJiaMoreDefalut;
    private LinearLayout mLinearJiBenXinxi;
    private TextView mTChanQuanTitle;
    private RelativeLayout mRlMap;
    private LinearLayout mLlMap;
    private TextView mTvBuWei;

    /**
     * Together with the plain, "2" and "3" sets, this makes four button groups of consult,
     * inquiry, entrust and detail buttons. noDoubleClickListener treats the buttons of one kind in
     * every group alike, and the first group has no detail button.
     */
    private TextView mBtnZiXun4;
    private TextView mBtnXunJia4;
    private TextView mBtnWeiTuo4;
    private TextView mBtnXiangXi4;
    private TextView mTvLianFen;
    private TextView mTvJiBie;
    private TextView mTvShopJiBenLouZhuang;
    private TextView mTvShopJiBenLuDuan;
    /**
     * Rows of the shop detail result. setMakepriceData1 fills them from a live response and
     * setTwoMakepriceData1 from the stored record.
     */
    private LinearLayout mLi120;
    private LinearLayout mLi121;
    private LinearLayout mLi122;
    private LinearLayout mLi123;
    private LinearLayout mLi124;
    private LinearLayout mLi125;

    /**
     * Binds the button, container and map views. findViewById calls it first because the
     * visibility logic that follows uses mRlBtn, mBtnZhanKai, mRlMap and mLlMap.
     */
    private void inintBtn(View view) {
        mScrollView = view.findViewById(R.id.ll_scrollview);
        mLlJiBenShop = view.findViewById(R.id.lll_jiben_shop);
        mLlJiBenDefalut = view.findViewById(R.id.lll_jiben_defalut);
        mLllGuJiaJieHGuo = view.findViewById(R.id.lll_gujia_jiage);
        mLllGuJiaYinSu = view.findViewById(R.id.lll_gujia_yinsu);
        mLllGuJiaMoreShop = view.findViewById(R.id.lll_gujia_jieguo_more);
        mLllGuJiaMoreDefalut = view.findViewById(R.id.lll_gujia_jieguo_more_shop);
        mLlBtn = view.findViewById(R.id.lll_btn);
        mLlBtn2 = view.findViewById(R.id.lll_btn2);
        mLlBtn3 = view.findViewById(R.id.lll_btn3);
        mLlMap = view.findViewById(R.id.ll_map);
        mRlMap = view.findViewById(R.id.rl_dingwei);
        mTvShouQi = view.findViewById(R.id.tv_btn_shouqi);
        mTvShouQi2 = view.findViewById(R.id.tv_btn_shouqi2);
        mLi1 = view.findViewById(R.id.ll_container_1);
        mLi2 = view.findViewById(R.id.ll_container_2);
        mLi3 = view.findViewById(R.id.ll_container_3);
        mLi4 = view.findViewById(R.id.ll_container_4);
        mLi5 = view.findViewById(R.id.ll_container_5);
        mLi6 = view.findViewById(R.id.ll_container_6);
        mLi7 = view.findViewById(R.id.ll_container_7);
        mLi8 = view.findViewById(R.id.ll_container_8);
        mLi9 = view.findViewById(R.id.ll_container_9);
        mLi10 = view.findViewById(R.id.ll_container_10);
        mLi11 = view.findViewById(R.id.ll_container_11);
        mLi12 = view.findViewById(R.id.ll_container_12);
        mLi120 = view.findViewById(R.id.ll_container_20);
        mLi121 = view.findViewById(R.id.ll_container_21);
        mLi122 = view.findViewById(R.id.ll_container_22);
        mLi123 = view.findViewById(R.id.ll_container_23);
        mLi124 = view.findViewById(R.id.ll_container_24);
        mLi125 = view.findViewById(R.id.ll_container_25);
        mBtnZiXun = view.findViewById(R.id.tv_btn_home_zixundan_xun);
        mBtnXunJia = view.findViewById(R.id.tv_btn_home_xunjia_xun);
        mBtnWeiTuo = view.findViewById(R.id.tv_btn_home_weituo_xun);
        mRlBtn = view.findViewById(R.id.rl_next_btn1);
        mBtnZiXun2 = view.findViewById(R.id.tv_btn_home_zixundan_xun2);
        mBtnXunJia2 = view.findViewById(R.id.tv_btn_home_xunjia_xun2);
        mBtnWeiTuo2 = view.findViewById(R.id.tv_btn_home_weituo_xun2);
        mBtnXiangXi2 = view.findViewById(R.id.tv_btn_home_xiangxi_xun2);
        mBtnZiXun3 = view.findViewById(R.id.tv_btn_home_zixundan_xun3);
        mBtnXunJia3 = view.findViewById(R.id.tv_btn_home_xunjia_xun3);
        mBtnWeiTuo3 = view.findViewById(R.id.tv_btn_home_weituo_xun3);
        mBtnXiangXi3 = view.findViewById(R.id.tv_btn_home_xiangxi_xun3);
        mBtnZiXun4 = view.findViewById(R.id.tv_btn_home_shop_zixundan_xun3);
        mBtnXunJia4 = view.findViewById(R.id.tv_btn_home_shop_xunjia_xun3);
        mBtnWeiTuo4 = view.findViewById(R.id.tv_btn_home_shop_weituo_xun3);
        mBtnXiangXi4 = view.findViewById(R.id.tv_btn_home_shop_xiangxi_xun3);
        mBtnZhanKai = view.findViewById(R.id.tv_btn_zhankai_xun);
        mTvKanFenLei = view.findViewById(R.id.tv_home_gujia_kanfenlei);
        mRlAddFenLei = view.findViewById(R.id.rl_add_fenlei);
        mTvSuiFei = view.findViewById(R.id.tv_home_btn_suifeifenxi);
        mMapView = (MapView) view.findViewById(R.id.bmapView);
    }

    @Override
    public void findViewById(View view) {
        // Must run before the lines below it: the visibility rules at the end of this method use
        // views that inintBtn binds.
        inintBtn(view);
        mTvShopJiBenLuDuan = view.findViewById(R.id.tv_home_gujia_shop_luduan_jiben);
        mTvShopJiBenLouZhuang = view.findViewById(R.id.tv_home_gujia_shop_louzhuang_jiben);
        mLinearJiBenXinxi = view.findViewById(R.id.linear_jibenxinxi);
        mTvChanQuanDizhi = view.findViewById(R.id.tv_chanquan_dizhi);
        mTChanQuanTitle = view.findViewById(R.id.tv_jiben_diz_title);
        mTvJianZuJieGou = view.findViewById(R.id.tv_jianzu_jiegou);
        mTvSylx = view.findViewById(R.id.tv_shiyongleixin);
        mTvCaoXiang = view.findViewById(R.id.tv_jianzu_caoxiang);
        mTvLianFen = view.findViewById(R.id.tv_jianzu_lianfen);
        mTvBuWei = view.findViewById(R.id.tv_suzai_buwei);
        mTvCengShu = view.findViewById(R.id.tv_suozai_louceng);
        mTvJiBie = view.findViewById(R.id.tv_tudi_jibie);
        mTvZongCeng = view.findViewById(R.id.tv_suozai_zongceng);
        mLiBieSu = view.findViewById(R.id.ll_biesu);
        mTvBieSu = view.findViewById(R.id.tv_biesu_leixin);
        mTvGuJiaZongJia = view.findViewById(R.id.tv_home_guajia_zongjia);
        mTvGuJiaDanJia = view.findViewById(R.id.tv_home_gujia_danjia2);
        mTvGuJiaYinHangZongJia = view.findViewById(R.id.tv_home_yinhang_gujia_zongjia);
        mTvGuJiaYinHangDanJia = view.findViewById(R.id.tv_home_yinhang_gujia_danjia);
        mTvGuJiaQuShi = view.findViewById(R.id.tv_home_gujia_qushi);
        mTvGuJiaTime = view.findViewById(R.id.tv_home_gujia_time);
        mLlGuJiaTime = view.findViewById(R.id.ll_home_gujia1_time);
        mLlGuJiaQuShi = view.findViewById(R.id.ll_home_gujia1_qushi);
        mLlGuJiaYinHangDanJia = view.findViewById(R.id.ll_gujia1_yinhang_danjia);
        mLlGuJiaYiHangZongJia = view.findViewById(R.id.ll_gujia1_yinhang_zongjia);
        mLlGuJiaDanJia = view.findViewById(R.id.ll_gujia1_danjia);
        mLlGuJiaZongJia = view.findViewById(R.id.ll_gujia1_zongjia);
        mLlGuJiaShop = view.findViewById(R.id.lll_gujia_shop);
        mTvShopLouCeng = view.findViewById(R.id.tv_home_shop_louceng);
        mTvShopCengGao = view.findViewById(R.id.tv_home_shop_cenggao);
        mTvShopQk = view.findViewById(R.id.tv_home_shop_qk);
        mTvShopYinX = view.findViewById(R.id.tv_home_shop_jiejiao_yinxiang);
        mTvShopKaiJian = view.findViewById(R.id.tv_home_shop_kaijian);
        mTvShopJinShen = view.findViewById(R.id.tv_home_shop_jinshen);
        mTvShopZuJin = view.findViewById(R.id.et_home_shop_zujin);
        mTvShopYongTu = view.findViewById(R.id.tv_home_shop_tudi_yongtu);
        mTvShopLeixin = view.findViewById(R.id.tv_home_shop_tudi_shiyong_leixin);
        mTvShopYear = view.findViewById(R.id.tv_home_shop_tudi_zong_year);
        mTvShopZhanKai = view.findViewById(R.id.tv_btn_shop_zhankai);
        mTvFuFangTitle = view.findViewById(R.id.tv_fushuwu_title);
        mLiBuJu = view.findViewById(R.id.ll_buju);
        mTvFuFangName = view.findViewById(R.id.tv_fushuwu_name);
        mTvFuFangAddName = view.findViewById(R.id.tv_fuahuwu_add_name);
        mTvBuJu = view.findViewById(R.id.tv_home_buju);
        mTvZhuangXiuQk = view.findViewById(R.id.tv_home_zhangxiu_qk);
        mEtZhuangXiuTime = view.findViewById(R.id.tv_home_zhangxiu_time);
        mRvFsv = view.findViewById(R.id.rv_home_gujai_fushuwu);
        mTvGuTiaoTime = view.findViewById(R.id.tv_home_gujia_tiao_time);
        mTvGuSuiPrice = view.findViewById(R.id.tv_suifei_price);
        mEtMoShi = view.findViewById(R.id.et_home_gujia_moshi);
        mLlMoShi = view.findViewById(R.id.ll_home_gujia_bieshu);
        mChongZhi = view.findViewById(R.id.tv_home_chongzhi);
        mTvTiaoZhengDanJia = view.findViewById(R.id.tv_home_guajia_tiaozheng_danjia);
        mTvTiaoZhengZongJia = view.findViewById(R.id.tv_home_guajia_tiaozheng_zongjia);
        mTvPinGuZongJia = view.findViewById(R.id.tv_home_guajia_pinggu_zongjia);
        mTvPinGuDanJia = view.findViewById(R.id.tv_home_guajia_pinggu_danjia);
        mTvFuFangYouCanQun = view.findViewById(R.id.tv_home_guajia_fufang_youcanquan);
        mTvFuFangWuCanQun = view.findViewById(R.id.tv_home_guajia_fufang_wucanquan);
        mTvFuShuYouCanQun = view.findViewById(R.id.tv_home_guajia_youchanquan);
        mTvFuShuWuCanQun = view.findViewById(R.id.tv_home_guajia_wuchanquan);
        mTvJinZhiZongJia = view.findViewById(R.id.tv_home_jingzhi_zongjia);
        mTvJinZhiDanJia = view.findViewById(R.id.tv_home_jingzhi_danjia);
        mMoreQushi = view.findViewById(R.id.tv_home_jingzhi_more_qushi);
        mTvGuJiaShiDian = view.findViewById(R.id.tv_home_gujia_shidian);
        mTvZongJia = view.findViewById(R.id.tv_home_shop_guajia_zongjia);
        mTvDanJia = view.findViewById(R.id.tv_home_shop_guajia_shop_danjia);
        mTvShopZongJia = view.findViewById(R.id.tv_home_shop_guajia_shop_zongjia);
        mTvDefultFuShuWuYou = view.findViewById(R.id.tv_home_shop_guajia_defalut_youchanquan);
        mTvDefultFuShuWuWu = view.findViewById(R.id.tv_home_shop_guajia_defalut_wuchanquan);
        mTvDefultTime = view.findViewById(R.id.tv_home_shop_gujia_defalut_shidian);

        // The address block, next buttons and map are hidden only when showAddr is exactly "1". In
        // that case allowAss is never read and mBtnZhanKai stays hidden as well.
        if (!TextUtils.isEmpty(CommonMethod.getUserModel(getContext()).showAddr) && "1" .equals(CommonMethod.getUserModel(getContext()).showAddr)) {
            mLinearJiBenXinxi.setVisibility(View.GONE);
            mRlBtn.setVisibility(View.GONE);
            mBtnZhanKai.setVisibility(View.GONE);
            mRlMap.setVisibility(View.GONE);
            mLlMap.setVisibility(View.GONE);
        } else {
            mLinearJiBenXinxi.setVisibility(View.VISIBLE);
            mRlBtn.setVisibility(View.VISIBLE);
            mRlMap.setVisibility(View.VISIBLE);
            mLlMap.setVisibility(View.VISIBLE);
            // With the address shown, mBtnZhanKai is hidden when allowAss is exactly "1". A null
            // or any other value leaves it visible.
            if(!TextUtils.isEmpty(CommonMethod.getUserModel(getContext()).allowAss) && "1".equals(CommonMethod.getUserModel(getContext()).allowAss)){
                mBtnZhanKai.setVisibility(View.GONE);
            }else{
                mBtnZhanKai.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 页面基本信息
     */
    private TextView mTvChanQuanDizhi;       //地址
    private TextView mTvJianZuJieGou;        //建筑结构
    private TextView mTvSylx;                //土地使用类型
    private TextView mTvCaoXiang;            //朝向
    private TextView mTvCengShu;             //所在层数
    private TextView mTvZongCeng;            //总层数

    private void setJiBenData() {
        // Each value is shown unchanged, or as "--" when it is null or empty. The address comes
        // from fv_sys_address for "shopStreet" records and from fv_house_address for all others.
        if (mCheckPriceModel != null) {
            if (mCheckPriceModel.fv_property_type.equals("shopStreet")) {
                if (TextUtils.isEmpty(mCheckPriceModel.fv_sys_address)) {
                    mTvChanQuanDizhi.setText("--");
                } else {
                    mTvChanQuanDizhi.setText(mCheckPriceModel.fv_sys_address);
                }
            } else {
                if (TextUtils.isEmpty(mCheckPriceModel.fv_house_address)) {
                    mTvChanQuanDizhi.setText("--");
                } else {
                    mTvChanQuanDizhi.setText(mCheckPriceModel.fv_house_address);
                }
            }
            if (TextUtils.isEmpty(mCheckPriceModel.fv_build_struct)) {
                mTvJianZuJieGou.setText("--");
            } else {
                mTvJianZuJieGou.setText(mCheckPriceModel.fv_build_struct);
            }
            if (TextUtils.isEmpty(mCheckPriceModel.fv_land_use_rights)) {
                mTvSylx.setText("--");
            } else {
                mTvSylx.setText(mCheckPriceModel.fv_land_use_rights);
            }
            if (TextUtils.isEmpty(mCheckPriceModel.fv_house_dirction)) {
                mTvCaoXiang.setText("--");
            } else {
                mTvCaoXiang.setText(mCheckPriceModel.fv_house_dirction);
            }
            if (TextUtils.isEmpty(mCheckPriceModel.fv_build_year)) {
                mTvLianFen.setText("--");
            } else {
                // The year gets a suffix. For example, "2008" is shown as "2008年", while an empty
                // value shows "--" without a suffix.
                mTvLianFen.setText(mCheckPriceModel.fv_build_year + "年");
            }
            if (TextUtils.isEmpty(mCheckPriceModel.fv_land_grade)) {
                mTvJiBie.setText("--");
            } else {
                mTvJiBie.setText(mCheckPriceModel.fv_land_grade);
            }
            if (TextUtils.isEmpty(mCheckPriceModel.fv_house_edge)) {
                mTvBuWei.setText("--");
            } else {
                mTvBuWei.setText(mCheckPriceModel.fv_house_edge);
            }
            if (TextUtils.isEmpty(mCheckPriceModel.fv_at_floor)) {
                mTvCengShu.setText("--");
            } else {
                mTvCengShu.setText("" + mCheckPriceModel.fv_at_floor);
            }
            if (TextUtils.isEmpty(mCheckPriceModel.fv_total_floor)) {
                mTvZongCeng.setText("--");
            } else {
                mTvZongCeng.setText(mCheckPriceModel.fv_total_floor);
            }
            if (TextUtils.isEmpty(mCheckPriceModel.fv_estate_name)) {
                mTvShopJiBenLuDuan.setText("--");
            } else {
                mTvShopJiBenLuDuan.setText("" + mCheckPriceModel.fv_estate_name);
            }
            if (TextUtils.isEmpty(mCheckPriceModel.fv_block_name)) {
                mTvShopJiBenLouZhuang.setText("--");
            } else {
                mTvShopJiBenLouZhuang.setText(mCheckPriceModel.fv_block_name);
            }
            if (TextUtils.isEmpty(mCheckPriceModel.fv_villa_type)) {
                mTvBieSu.setText("--");
            } else {
                mTvBieSu.setText(mCheckPriceModel.fv_villa_type);
            }
        }

    }

    /**
     * 详细估价结果
     */
    private LinearLayout mLi1;
    private LinearLayout mLi2;
    private LinearLayout mLi3;
    private LinearLayout mLi5;
    private LinearLayout mLi6;
    private LinearLayout mLi7;
    private LinearLayout mLi8;
    private LinearLayout mLi9;
    private LinearLayout mLi10;
    private LinearLayout mLi4;
    private LinearLayout mLi11;
    private LinearLayout mLi12;
    private TextView mTvBuJu;
    private TextView mTvZhuangXiuQk;

    private void setMakepriceData() {
        // Shows the twelve rows of the exact price response, each with its unit.
        // setTwoMakepriceData fills the same twelve row and view pairs from the stored record, so
        // a row added to one method needs its match in the other.
        SelectPickerUtils.setLiVisibility(mLi1, mTvTiaoZhengDanJia, mMakeExactPriceModel.unitPriceBefore, "元/㎡");
        SelectPickerUtils.setLiVisibility(mLi2, mTvTiaoZhengZongJia, mMakeExactPriceModel.totalPriceBefore, "元");
        SelectPickerUtils.setLiVisibility(mLi3, mTvPinGuZongJia, mMakeExactPriceModel.assessSumPrice, "元");
        SelectPickerUtils.setLiVisibility(mLi4, mTvPinGuDanJia, mMakeExactPriceModel.unitPrice, "元/㎡");
        SelectPickerUtils.setLiVisibility(mLi5, mTvFuFangYouCanQun, mMakeExactPriceModel.secondaryHasRightPrice, "元");
        SelectPickerUtils.setLiVisibility(mLi6, mTvFuFangWuCanQun, mMakeExactPriceModel.secondaryNoRightPrice, "元");
        SelectPickerUtils.setLiVisibility(mLi7, mTvFuShuYouCanQun, mMakeExactPriceModel.dependHasRightPrice, "元");
        SelectPickerUtils.setLiVisibility(mLi8, mTvFuShuWuCanQun, mMakeExactPriceModel.dependNoRightPrice, "元");
        SelectPickerUtils.setLiVisibility(mLi9, mTvJinZhiZongJia, mMakeExactPriceModel.quickCashAllPrice, "元");
        SelectPickerUtils.setLiVisibility(mLi10, mTvJinZhiDanJia, mMakeExactPriceModel.quickCashUnitPrice, "元/㎡");
        SelectPickerUtils.setLiVisibility(mLi11, mMoreQushi, mMakeExactPriceModel.estatePriceTrend, "");
        SelectPickerUtils.setLiVisibility(mLi12, mTvGuJiaShiDian, mMakeExactPriceModel.priceTime, "");

    }

    private void setMakepriceData1() {
        // Both mLi120 and mLi122 show mainSumPrice. setTwoMakepriceData1 keeps the same pairing
        // with fv_house_total_price.
        SelectPickerUtils.setLiVisibility(mLi120, mTvZongJia, mMakeShopPriceModel.mainSumPrice, "元");
        SelectPickerUtils.setLiVisibility(mLi121, mTvDanJia, mMakeShopPriceModel.unitPrice, "元/㎡");
        SelectPickerUtils.setLiVisibility(mLi122, mTvShopZongJia, mMakeShopPriceModel.mainSumPrice, "元");
        SelectPickerUtils.setLiVisibility(mLi123, mTvDefultFuShuWuYou, mMakeShopPriceModel.dependHasRightPrice, "元");
        SelectPickerUtils.setLiVisibility(mLi124, mTvDefultFuShuWuWu, mMakeShopPriceModel.dependNoRightPrice, "元");
        SelectPickerUtils.setLiVisibility(mLi125, mTvDefultTime, mMakeShopPriceModel.priceTime, "");

    }

    private void setJieGuoData() {
        // Fills the summary rows from a simple price response. setTwoJieGuoData fills the same
        // rows from a stored record.
        SelectPickerUtils.setLiVisibility(mLlGuJiaZongJia, mTvGuJiaZongJia, mMakeSimplePriceModel.mainSumPrice, "元");
        SelectPickerUtils.setLiVisibility(mLlGuJiaDanJia, mTvGuJiaDanJia, mMakeSimplePriceModel.unitPrice, "元/㎡");
        SelectPickerUtils.setLiVisibility(mLlGuJiaYiHangZongJia, mTvGuJiaYinHangZongJia, mMakeSimplePriceModel.quickCashAllPrice, "元");
        SelectPickerUtils.setLiVisibility(mLlGuJiaYinHangDanJia, mTvGuJiaYinHangDanJia, mMakeSimplePriceModel.quickCashUnitPrice, "元/㎡");
        SelectPickerUtils.setLiVisibility(mLlGuJiaQuShi, mTvGuJiaQuShi, mMakeSimplePriceModel.estatePriceTrend, "");
        SelectPickerUtils.setLiVisibility(mLlGuJiaTime, mTvGuJiaTime, mMakeSimplePriceModel.priceTime, "");
    }


    private void setShopOrDefaltData(String type) {
        // Every value goes through SelectPickerUtils.setTextSystem with the type that setViewData
        // passes: "1" first for every record, then "2" again for records with flag "1" or "2".
        SelectPickerUtils.setTextSystem(mTvShopCengGao, mCheckPriceModel.fv_floor_height, type); //层高
        SelectPickerUtils.setTextSystem(mTvShopKaiJian, mCheckPriceModel.fv_house_width, type);//开间
        SelectPickerUtils.setTextSystem(mTvShopJinShen, mCheckPriceModel.fv_house_deep, type);//进深
        // The decoration year is filled when the flag is "1" or "2", or for "shopStreet" records
        // with any other non-null flag. A null flag skips it for every property type.
        if (mCheckPriceModel.fv_price_flag != null) {
            if (mCheckPriceModel.fv_price_flag.equals("1") || mCheckPriceModel.fv_price_flag.equals("2")) {
                SelectPickerUtils.setTextSystem(mEtZhuangXiuTime, mCheckPriceModel.fv_decorate_year, type);//装修时间
            } else {
                if (mCheckPriceModel.fv_property_type.equals("shopStreet")) {
                    SelectPickerUtils.setTextSystem(mEtZhuangXiuTime, mCheckPriceModel.fv_decorate_year, type);//装修时间
                }
            }
        }
        SelectPickerUtils.setTextSystem(mTvShopLeixin, mCheckPriceModel.fv_land_use_rights_ch, type);//使用类型
        SelectPickerUtils.setTextSystem(mTvShopZuJin, mCheckPriceModel.fv_current_annual_rent, type);//租金
        SelectPickerUtils.setTextSystem(mTvShopLouCeng, mCheckPriceModel.fv_shop_type_ch, type);//楼层
        SelectPickerUtils.setTextSystem(mTvShopQk, mCheckPriceModel.fv_bottom_floor_condition_ch, type);//楼下情况
        SelectPickerUtils.setTextSystem(mTvShopYinX, mCheckPriceModel.fv_corner_affect_ch, type);//街角影响
        SelectPickerUtils.setTextSystem(mTvShopYongTu, mCheckPriceModel.fv_land_use_ch, type);//土地用途
        SelectPickerUtils.setTextSystem(mTvShopYear, mCheckPriceModel.stop_time, type);//土地终止时间
        SelectPickerUtils.setTextSystem(mTvGuTiaoTime, mCheckPriceModel.price_time, type);//估价时点
        SelectPickerUtils.setTextSystem(mTvBuJu, mCheckPriceModel.fv_house_layout_ch, type);
        SelectPickerUtils.setTextSystem(mTvZhuangXiuQk, mCheckPriceModel.fv_decorate_result_ch, type);

    }


    /**
     * 已估价记录的详细估价结果
     */
    private void setTwoMakepriceData() {
        // The stored-record counterpart of setMakepriceData, reading the record's price fields
        // into the same twelve rows. The trend row is always given an empty value.
        SelectPickerUtils.setLiVisibility(mLi1, mTvTiaoZhengDanJia, mCheckPriceModel.fv_before_adjust_price, "元/㎡");
        SelectPickerUtils.setLiVisibility(mLi2, mTvTiaoZhengZongJia, mCheckPriceModel.fv_before_adjust_total_price, "元");
        SelectPickerUtils.setLiVisibility(mLi3, mTvPinGuZongJia, mCheckPriceModel.fv_house_total_price, "元");
        SelectPickerUtils.setLiVisibility(mLi4, mTvPinGuDanJia, mCheckPriceModel.fv_house_unit_price, "元/㎡");
        SelectPickerUtils.setLiVisibility(mLi5, mTvFuFangYouCanQun, mCheckPriceModel.fv_haveright_secondary_price, "元");
        SelectPickerUtils.setLiVisibility(mLi6, mTvFuFangWuCanQun, mCheckPriceModel.fv_noright_secondary_price, "元");
        SelectPickerUtils.setLiVisibility(mLi7, mTvFuShuYouCanQun, mCheckPriceModel.fv_haveright_annex_price, "元");
        SelectPickerUtils.setLiVisibility(mLi8, mTvFuShuWuCanQun, mCheckPriceModel.fv_noright_annex_price, "元");
        SelectPickerUtils.setLiVisibility(mLi9, mTvJinZhiZongJia, mCheckPriceModel.fv_quickCash_all_price, "元");
        SelectPickerUtils.setLiVisibility(mLi10, mTvJinZhiDanJia, mCheckPriceModel.fv_quickCash_unit_price, "元/㎡");
        SelectPickerUtils.setLiVisibility(mLi11, mMoreQushi, "", "");
        SelectPickerUtils.setLiVisibility(mLi12, mTvGuJiaShiDian, mCheckPriceModel.price_time, "");

    }

    private void setTwoMakepriceData1() {
        // Stored-record counterpart of setMakepriceData1, with the record's total house price
        // filling both total rows.
        SelectPickerUtils.setLiVisibility(mLi120, mTvZongJia, mCheckPriceModel.fv_house_total_price, "元");
        SelectPickerUtils.setLiVisibility(mLi121, mTvDanJia, mCheckPriceModel.fv_house_unit_price, "元/㎡");
        SelectPickerUtils.setLiVisibility(mLi122, mTvShopZongJia, mCheckPriceModel.fv_house_total_price, "元");
        SelectPickerUtils.setLiVisibility(mLi123, mTvDefultFuShuWuYou, mCheckPriceModel.fv_haveright_annex_price, "元");
        SelectPickerUtils.setLiVisibility(mLi124, mTvDefultFuShuWuWu, mCheckPriceModel.fv_noright_annex_price, "元");
        SelectPickerUtils.setLiVisibility(mLi125, mTvDefultTime, mCheckPriceModel.price_time, "");

    }

    private void setTwoJieGuoData() {
        // Stored-record counterpart of setJieGuoData. The trend row is always given an empty
        // value.
        SelectPickerUtils.setLiVisibility(mLlGuJiaZongJia, mTvGuJiaZongJia, mCheckPriceModel.fv_house_total_price, "元");
        SelectPickerUtils.setLiVisibility(mLlGuJiaDanJia, mTvGuJiaDanJia, mCheckPriceModel.fv_house_unit_price, "元/㎡");
        SelectPickerUtils.setLiVisibility(mLlGuJiaYiHangZongJia, mTvGuJiaYinHangZongJia, mCheckPriceModel.fv_quickCash_all_price, "元");
        SelectPickerUtils.setLiVisibility(mLlGuJiaYinHangDanJia, mTvGuJiaYinHangDanJia, mCheckPriceModel.fv_quickCash_unit_price, "元/㎡");
        SelectPickerUtils.setLiVisibility(mLlGuJiaQuShi, mTvGuJiaQuShi, "", "");
        SelectPickerUtils.setLiVisibility(mLlGuJiaTime, mTvGuJiaTime, mCheckPriceModel.price_time, "");
    }


    /**
     * Its title is rewritten to the shop wording in setViewData for "shopStreet" records.
     */
    private TextView mTvFuFangTitle;//附属物标题
    private TextView mTvFuFangName;         //商铺或附房
    private RecyclerView mRvFsv;            //附属物Recycleview

    /**
     * 建筑面积变化后重新估价
     *
     * @param jianZuMianJiEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessageEvent(JianZuMianJiEvent jianZuMianJiEvent) {
        // Runs on the main thread, and only between onStart and onStop while this fragment is
        // registered. An empty value is ignored. Otherwise the new area is stored and the whole
        // price chain is started from checkIsQuery.
        if (!TextUtils.isEmpty(jianZuMianJiEvent.mianji)) {
            mianJi = jianZuMianJiEvent.mianji;
            checkIsQuery();
        }
    }

    @Override
    public void setViewData() {
        // The valuation date starts as the current date text. makeExactPrice and makeShopPrice
        // send whatever this view shows at request time.
        mTvGuTiaoTime.setText(AppSafeHelper.getDangQianSTime());
        // initMapData runs before any section is shown. It binds mBaiduMap and creates the
        // location client that onResume starts.
        initMapData();
        // Every result and shop section starts hidden. Only the property type and flag branches
        // below make some of them visible again.
        mLlJiBenShop.setVisibility(View.GONE);
        mLllGuJiaJieHGuo.setVisibility(View.GONE);
        mLlGuJiaShop.setVisibility(View.GONE);
        mLllGuJiaYinSu.setVisibility(View.GONE);
        mLllGuJiaMoreShop.setVisibility(View.GONE);
        mLllGuJiaMoreDefalut.setVisibility(View.GONE);

        if (propertyType.equals("shopStreet")) {
            //判断是不是商铺
            mTChanQuanTitle.setText("所在区域：");
            mLlGuJiaShop.setVisibility(View.VISIBLE);
            mLlJiBenShop.setVisibility(View.VISIBLE);
            mLlJiBenDefalut.setVisibility(View.GONE);
            //房数和标题
            mTvFuFangTitle.setText("商铺及附属物");
            mTvFuFangName.setText("商铺");
            mTvFuFangAddName.setText("新增商铺及附属物");
            // For shop records the event is posted before any flag handling, so it is sent even
            // for records that were already priced.
            EventBus.getDefault().post(new HideGuJiaBottnEvent());
        }

        // Villa records swap the layout row for the villa rows and show the decoration-price
        // input.
        if (propertyType.equals("villa")) {
            mLiBuJu.setVisibility(View.GONE);
            mLlMoShi.setVisibility(View.VISIBLE);
            mLiBieSu.setVisibility(View.VISIBLE);
        }
        setJiBenData();
        setShopOrDefaltData("1");
        // These fields start as the record's dict ids, so a request built without opening a picker
        // sends the original values. A picker replaces only the field it edits.
        houseLayout = mCheckPriceModel.fv_house_layout;
        decorateResult = mCheckPriceModel.fv_decorate_result;
        fv_shop_type = mCheckPriceModel.fv_shop_type;
        fv_corner_affect = mCheckPriceModel.fv_corner_affect;
        fv_bottom_floor_condition = mCheckPriceModel.fv_bottom_floor_condition;
        fv_land_use = mCheckPriceModel.fv_land_use;
        fv_land_use_rights = mCheckPriceModel.fv_land_use_rights;
        fv_at_floor = mCheckPriceModel.fv_at_floor;
        fd_stop_time = mCheckPriceModel.stop_time;
        //设置recyclerview
        mRvFsv.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));

        // A non-empty again-assess value wins over any fv_price_flag. The stored value is cleared
        // so the next creation of the fragment reads an empty value.
        if (!TextUtils.isEmpty(agaiAssess)) {
            CommonMethod.saveData("again_assess", "", mActivity);
            setShopOrDefaltData("1");
            mScrollView.setEnabled(true);
        } else if (mCheckPriceModel.fv_price_flag != null) {
            // Flag "1": the simple result section is filled from the record, the next buttons and
            // the expand button are hidden, and scrolling is disabled.
            if (mCheckPriceModel.fv_price_flag.equals("1")) {
                mLllGuJiaJieHGuo.setVisibility(View.VISIBLE);
                mRlBtn.setVisibility(View.GONE);
                mBtnZhanKai.setVisibility(View.GONE);
                setShopOrDefaltData("2");
                setTwoJieGuoData();
                mScrollView.setEnabled(false);
            } else if (mCheckPriceModel.fv_price_flag.equals("2")) {
                mTvShopLouCeng.setCompoundDrawables(null, null, null, null);
                mTvShopQk.setCompoundDrawables(null, null, null, null);
                mTvShopYinX.setCompoundDrawables(null, null, null, null);
                mTvShopYongTu.setCompoundDrawables(null, null, null, null);
                mTvShopLeixin.setCompoundDrawables(null, null, null, null);
                mTvShopYear.setCompoundDrawables(null, null, null, null);
                mTvBuJu.setCompoundDrawables(null, null, null, null);
                mTvZhuangXiuQk.setCompoundDrawables(null, null, null, null);
                mTvGuTiaoTime.setCompoundDrawables(null, null, null, null);
                setShopOrDefaltData("2");
                mRlAddFenLei.setVisibility(View.GONE);
                mLlBtn.setVisibility(View.GONE);
                mLlBtn2.setVisibility(View.GONE);
                mLlBtn3.setVisibility(View.GONE);
                mTvShopZhanKai.setVisibility(View.GONE);
                mTvShouQi.setVisibility(View.GONE);
                mTvShouQi2.setVisibility(View.GONE);
                if (propertyType.equals("shopStreet")) {
                    mLlGuJiaShop.setVisibility(View.VISIBLE);
                    mLllGuJiaYinSu.setVisibility(View.VISIBLE);
                    mLllGuJiaMoreShop.setVisibility(View.VISIBLE);
                    setTwoMakepriceData1();
                } else {
                    mLllGuJiaYinSu.setVisibility(View.VISIBLE);
                    mLllGuJiaMoreDefalut.setVisibility(View.VISIBLE);
                    setTwoMakepriceData();
                }
                // When the record carries attachments, they replace list, the default adapter is
                // built in its setType "1" mode, and the method returns. This happens even for
                // "shopStreet" records, so initShopAdapter does not run and mFuShuWuShopAdapter
                // stays null.
                if (mCheckPriceModel.annexList != null && mCheckPriceModel.annexList.size() > 0) {
                    list = mCheckPriceModel.annexList;
                    deleteType = "1";
                    initDeflutAdpter();
                    return;
                }
            }
        }

        // Reached by all other paths, including flag "2" records without attachments. The property
        // type alone decides which attachment list the RecyclerView shows.
        if (propertyType.equals("shopStreet")) {
            initShopAdapter();
        } else {
            initDeflutAdpter();
        }
    }

    private void initShopAdapter() {
        // The adapter is given lists itself, so additions and removals made in onActivityResult
        // appear after notifyDataSetChanged.
        mFuShuWuShopAdapter = new FuShuWuShopAdapter(R.layout.item_gujai_fushuwu, lists);
        mFuShuWuShopAdapter.setOnItemClickListener(new FuShuWuShopAdapter.OnItemDeleteClickListener() {

            @Override
            public void onItemDeleteClick(int position) {
                // Removes the row at the given position. A delete on an empty list does nothing.
                if (lists != null && lists.size() > 0) {
                    lists.remove(position);
                    mFuShuWuShopAdapter.notifyDataSetChanged();
                }
            }
        });
        mFuShuWuShopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Remembers the tapped row and switches to edit mode before opening the editor
                // with type "2" under request code 1. onActivityResult then puts the returned item
                // back at the same index.
                if (lists != null && lists.size() > 0) {
                    fushuwuShopPosition = position;
                    mFuShuWuype = "1";
                    startActivityForResult(new Intent(mActivity, XinZengFenLeiActivity.class).putExtra("data", lists.get(position)).putExtra("fv_shop_type_name", mTvShopLouCeng.getText().toString()).putExtra("type", "2"), 1);
                }
            }
        });
        mRvFsv.setAdapter(mFuShuWuShopAdapter);
    }

    private void initDeflutAdpter() {

        // The adapter is bound to whatever list refers to at this moment, which is the record's
        // annexList when setViewData replaced it.
        mFuShuWuAdapter = new FuShuWuAdapter(R.layout.item_gujai_fushuwu, list);
        mFuShuWuAdapter.setOnItemClickListener(new FuShuWuAdapter.OnItemDeleteClickListener() {

            @Override
            public void onItemDeleteClick(int position) {
                if (list != null && list.size() > 0) {
                    list.remove(position);
                    mFuShuWuAdapter.notifyDataSetChanged();
                }
            }
        });
        // The edit path for house attachments. It matches the shop version except that it sends
        // type "1" and records fushuwuPosition.
        mFuShuWuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (list != null && list.size() > 0) {
                    fushuwuPosition = position;
                    mFuShuWuype = "1";
                    startActivityForResult(new Intent(mActivity, XinZengFenLeiActivity.class).putExtra("data", list.get(position)).putExtra("fv_shop_type_name", mTvShopLouCeng.getText().toString()).putExtra("type", "1"), 1);
                }
            }
        });
        mRvFsv.setAdapter(mFuShuWuAdapter);
        // Applies a pending delete mode once and clears it, so an adapter built later starts in
        // the default mode.
        if (!TextUtils.isEmpty(deleteType)) {
            mFuShuWuAdapter.setType(deleteType);
            deleteType = "";
        }
    }

    /**
     * 百度地图
     */
    public void initMapData() {
        // The map starts at zoom 18. The first location fix zooms to 16, and each record marker
        // then recenters at 17.
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        mBaiduMap.setMyLocationEnabled(true); // 开启定位图层
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(18.0f);//缩放等级
        mBaiduMap.setMapStatus(msu);
        // Touches on the map's first child make the scroll view stop intercepting, so dragging
        // pans the map instead of scrolling the page. Lifting the finger hands control back. The
        // listener returns false, so the map still gets every event.
        View v = mMapView.getChildAt(0);
        v.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    mScrollView.requestDisallowInterceptTouchEvent(false);
                } else {
                    mScrollView.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
        // Only builds and configures the client. Fixes start arriving once onResume calls start.
        showMapWithLocationClient();
        /** * 注册广播监听百度SDK的相关状态 */
        {
            // Listens for the two SDK error actions on the host activity. The registration must be
            // matched by the unregisterReceiver call in onDestroy.
            IntentFilter iFilter = new IntentFilter();
            iFilter.addAction(SDKInitializer.SDK_BROADTCAST_ACTION_STRING_PERMISSION_CHECK_ERROR);
            iFilter.addAction(SDKInitializer.SDK_BROADCAST_ACTION_STRING_NETWORK_ERROR);
            mBaiduReceiver = new BaiduSDKReceiver();
            mActivity.registerReceiver(mBaiduReceiver, iFilter);
        }
    }


    private void setMarker() {
        // The number of usable points decides the drawing. Two or more become a polygon through
        // drawPolygon, exactly one becomes a single marker, and none draws nothing. For example,
        // three points become a three-vertex polygon with a marker on the first vertex.
        if (mCheckPriceModel != null) {
            List<CheckPriceModel.FvPoisBean> fv_pois = mCheckPriceModel.fv_pois;
            if (fv_pois != null) {
                try {
                    if (fv_pois.size() > 0) {
                        if (fv_pois.size() > 1) {
                            List<LatLng> list = new ArrayList<>();
                            for (int i = 0; i < fv_pois.size(); i++) {
                                // Coordinates come as strings. A value that fails to parse throws,
                                // and the catch below skips the whole drawing, including points
                                // that were already parsed.
                                double lot = Double.valueOf(fv_pois.get(i).longitude);
                                double lat = Double.valueOf(fv_pois.get(i).latitude);
                                // LatLng takes latitude first, so the values read above are
                                // swapped into that order here.
                                LatLng latLng = new LatLng(lat, lot);
                                list.add(latLng);
                                Log.d("添加覆盖物  " + i, "   " + lat + "  " + lot);
                            }
                            drawPolygon(list);
                        } else {
                            setMarker(Double.valueOf(fv_pois.get(0).latitude), Double.valueOf(fv_pois.get(0).longitude));
                        }
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 设置中心点
     *
     * @param latitude
     * @param longitude
     */
    private void setUserMapCenter(double latitude, double longitude) {
        // Used after each record marker is placed. Unlike the first-fix camera move, it jumps
        // straight to zoom 17 without animating.
        LatLng cenpt = new LatLng(latitude, longitude);
        //定义地图状态
        MapStatus mMapStatus = new MapStatus.Builder()
                .target(cenpt)
                .zoom(17)
                .build();
        //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        //改变地图状态
        mBaiduMap.setMapStatus(mMapStatusUpdate);

    }


    /**
     * 点图上的点
     *
     * @param latitude
     * @param longitude
     */
    private void setMarker(double latitude, double longitude) {
        // Draws the record marker with the same icon that the location marker uses.
        LatLng point = new LatLng(latitude, longitude);
        //构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.mipmap.icon_marka);
        //构建MarkerOption，用于在地图上添加Marker
        OverlayOptions option = new MarkerOptions()
                .position(point)
                .icon(bitmap);
        // Clearing removes every overlay, including the location marker that the first fix added,
        // so only the record marker stays. drawPolygon adds its polygon after this call, so the
        // polygon stays as well.
        mBaiduMap.clear();
        //在地图上添加Marker，并显示
        mBaiduMap.addOverlay(option);
        setUserMapCenter(latitude, longitude);
    }


    private void showMapWithLocationClient() {
        // The client is kept in a field so that onResume, onPause and onDestroy can start and stop
        // it.
        mLocClient = new LocationClient(mActivity);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();

        // High-accuracy mode with GPS, coordinates in gcj02, and a repeat interval of 40000 ms, so
        // fixes keep arriving about every 40 seconds while the client runs.
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setOpenGps(true); // 打开gps
        option.setCoorType("gcj02"); // 设置坐标类型
        int span = 40000;
        option.setScanSpan(span);
        mLocClient.setLocOption(option);
    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListener implements BDLocationListener {
        /**
         * Receives each location fix. Only the first one changes the map, and only that one leads
         * to the record's points being drawn.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null fix is ignored and leaves both isFirstLoc and lastLocation unchanged.
            if (location == null) {
                return;
            }
            Log.d("map", "经纬度:" + location.getLatitude() + "--" + location.getLongitude());
            if (lastLocation != null && lastLocation.getLatitude() == location.getLatitude()) {
                lastLocation.getLongitude();
                location.getLongitude();
            }
            // Every fix that gets past the null check is stored, even after the first one.
            lastLocation = location;
            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng llA = new LatLng(lastLocation.getLatitude(),
                        lastLocation.getLongitude());
                // The fix arrives in gcj02, the type set on the client, and is converted from
                // COMMON into the map's coordinate type before it is placed.
                CoordinateConverter converter = new CoordinateConverter();
                converter.coord(llA);
                converter.from(CoordinateConverter.CoordType.COMMON);
                LatLng convertLatLng = converter.convert();
                OverlayOptions ooA = new MarkerOptions().position(convertLatLng)
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_marka))
                        .zIndex(2).draggable(true);
                // The location marker is draggable and sits at zIndex 2, below the record polygon
                // at zIndex 10. If the record has points, the setMarker call below clears it
                // again.
                mBaiduMap.addOverlay(ooA);
                MapStatusUpdate u = MapStatusUpdateFactory
                        .newLatLngZoom(convertLatLng, 16);
                mBaiduMap.animateMapStatus(u);
                // The record's marker or polygon is drawn only here, so it appears once the first
                // fix has arrived and not before.
                setMarker();
            }

        }

    }

    /**
     * 覆盖物
     *
     * @param list
     */
    public void drawPolygon(List<LatLng> list) {
        // Callers pass at least two points here. The first vertex gets a marker and the map
        // recenters on it before the polygon is added.
        if (list != null && list.size() > 0) {
            setMarker(list.get(0).latitude, list.get(0).longitude);
        }
        // The polygon uses zIndex 10 and a stroke width of 5, so it draws over the location
        // marker.
        OverlayOptions ooPolygon = new PolygonOptions()
                .points(list)
                .zIndex(10)//设置覆盖物的位置
                .stroke(new Stroke(5, 0xAAEF4136))
                .fillColor(0xAAED1941);
        mBaiduMap.addOverlay(ooPolygon);
    }

    /**
     * 注册百度SDK广播监听
     */
    public class BaiduSDKReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String s = intent.getAction();
            if (s.equals(SDKInitializer.SDK_BROADTCAST_ACTION_STRING_PERMISSION_CHECK_ERROR)) {

            } else if (s.equals(SDKInitializer.SDK_BROADCAST_ACTION_STRING_NETWORK_ERROR)) {

            }
        }
    }


    @Override
    public void setClickEvent() {
        // Every clickable view shares noDoubleClickListener, which tells them apart by comparing
        // view identity.
        inintClickBtn();
        mRlMap.setOnClickListener(noDoubleClickListener);
        mLlMap.setOnClickListener(noDoubleClickListener);
        mTvKanFenLei.setOnClickListener(noDoubleClickListener);
        mRlAddFenLei.setOnClickListener(noDoubleClickListener);
        mTvSuiFei.setOnClickListener(noDoubleClickListener);
        mTvBuJu.setOnClickListener(noDoubleClickListener);
        mTvZhuangXiuQk.setOnClickListener(noDoubleClickListener);
        mTvGuTiaoTime.setOnClickListener(noDoubleClickListener);
        mTvShopZhanKai.setOnClickListener(noDoubleClickListener);
        mTvShopLouCeng.setOnClickListener(noDoubleClickListener);
        mTvShopQk.setOnClickListener(noDoubleClickListener);
        mTvShopYinX.setOnClickListener(noDoubleClickListener);
        mTvShopYongTu.setOnClickListener(noDoubleClickListener);
        mTvShopLeixin.setOnClickListener(noDoubleClickListener);
        mTvShopYear.setOnClickListener(noDoubleClickListener);
        mChongZhi.setOnClickListener(noDoubleClickListener);
        // The watcher is attached whatever the record state. Because clearing mEtMoShi runs it, a
        // programmatic setText("") also resets the decoration mode.
        mEtMoShi.addTextChangedListener(textWatcher);
        // Inputs lock only for records already priced with flag "1" or "2" and only when no
        // again-assess request is pending. Pickers are disabled, and the text fields lose focus
        // and cursor so they cannot be edited.
        if (TextUtils.isEmpty(agaiAssess)) {
            if (mCheckPriceModel.fv_price_flag != null && (mCheckPriceModel.fv_price_flag.equals("1") || mCheckPriceModel.fv_price_flag.equals("2"))) {
                mTvBuJu.setEnabled(false);
                mTvZhuangXiuQk.setEnabled(false);
                mTvGuTiaoTime.setEnabled(false);
                mTvShopLouCeng.setEnabled(false);
                mTvShopQk.setEnabled(false);
                mTvShopYinX.setEnabled(false);
                mTvShopYongTu.setEnabled(false);
                mTvShopLeixin.setEnabled(false);
                mTvShopYear.setEnabled(false);
                mChongZhi.setEnabled(false);
                mEtMoShi.setCursorVisible(false);
                mEtMoShi.setFocusable(false);
                mEtMoShi.setFocusableInTouchMode(false);
                mEtZhuangXiuTime.setCursorVisible(false);
                mEtZhuangXiuTime.setFocusable(false);
                mEtZhuangXiuTime.setFocusableInTouchMode(false);
                mTvShopCengGao.setCursorVisible(false);
                mTvShopCengGao.setFocusable(false);
                mTvShopCengGao.setFocusableInTouchMode(false);
                mTvShopKaiJian.setCursorVisible(false);
                mTvShopKaiJian.setFocusable(false);
                mTvShopKaiJian.setFocusableInTouchMode(false);
                mTvShopJinShen.setCursorVisible(false);
                mTvShopJinShen.setFocusable(false);
                mTvShopJinShen.setFocusableInTouchMode(false);
                mTvShopZuJin.setCursorVisible(false);
                mTvShopZuJin.setFocusable(false);
                mTvShopZuJin.setFocusableInTouchMode(false);
            }
        }
    }

    /**
     * Registers every action button of the four groups and the expand button with the shared click
     * listener.
     */
    private void inintClickBtn() {
        mBtnZiXun.setOnClickListener(noDoubleClickListener);
        mBtnXunJia.setOnClickListener(noDoubleClickListener);
        mBtnWeiTuo.setOnClickListener(noDoubleClickListener);
        mBtnZiXun2.setOnClickListener(noDoubleClickListener);
        mBtnXunJia2.setOnClickListener(noDoubleClickListener);
        mBtnWeiTuo2.setOnClickListener(noDoubleClickListener);
        mBtnXiangXi2.setOnClickListener(noDoubleClickListener);
        mBtnZiXun3.setOnClickListener(noDoubleClickListener);
        mBtnXunJia3.setOnClickListener(noDoubleClickListener);
        mBtnWeiTuo3.setOnClickListener(noDoubleClickListener);
        mBtnXiangXi3.setOnClickListener(noDoubleClickListener);
        mBtnZiXun4.setOnClickListener(noDoubleClickListener);
        mBtnXunJia4.setOnClickListener(noDoubleClickListener);
        mBtnWeiTuo4.setOnClickListener(noDoubleClickListener);
        mBtnXiangXi4.setOnClickListener(noDoubleClickListener);
        mBtnZhanKai.setOnClickListener(noDoubleClickListener);
    }

    /**
     * houseLayout and decorateResult hold dict ids from the pickers and are seeded from the record
     * in setViewData. decorateModel is "1" after the decoration picker is used or the price input
     * is cleared, "2" while a price is typed, and empty until either happens.
     */
    private String houseLayout = "";
    private String decorateResult = "";
    private String decorateModel = "";

    /**
     * 第一次请求方法
     */
    private void checkIsQuery() {
        // First step of the price chain. Each step checks the network first and shows a toast
        // instead of sending when it is unavailable. onError takes no action at any step, so a
        // failed request ends the chain there.
        if (!NetWorkHelper.isNetworkAvailable(mActivity)) {
            Toast.makeText(mActivity, "网络不给力!", Toast.LENGTH_SHORT).show();
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("propertyType", propertyType);
                jsonObject.put("customerName", "" + CommonMethod.getUserModel(mActivity).userName);
                jsonObject.put("regCode", countyEN);
                jsonObject.put("serviceType", serviceType);
            } catch (JSONException e) {
            }
            CheckIsQueryAPI.requestCheckIsQuery(mActivity, jsonObject).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<CheckIsQueryModel>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(CheckIsQueryModel model) {
                            // Going through String.valueOf compares the flag as text whatever its
                            // declared type. Any flag other than "0" ends the chain with no
                            // message.
                            if (String.valueOf(model.flag).equals("0")) {

                                //查询次数是否用完
                                boolean hasQueriesLeft = false;
                                // A hasQuery of "0" means queries remain and "1" means they are
                                // used up. Any other value leaves hasQueriesLeft false and shows no message.
                                if (model.hasQuery.equals("0")) {
                                    hasQueriesLeft = true;
                                }

                                if (model.hasQuery.equals("1")) {
                                    hasQueriesLeft = false;
                                    showToast("查询次数已用完");
                                }
                                //判断是否查询过
                                checkHasRecord(hasQueriesLeft);
                            }
                        }
                    });
        }
    }

    /**
     * 判断是否已经查询过
     */
    private void checkHasRecord(boolean hasQueriesLeft) {
        // Second step. It asks whether this address was already priced at the current date:
        // priceTime here is the current date text, not the date chosen in mTvGuTiaoTime.
        if (!NetWorkHelper.isNetworkAvailable(mActivity)) {
            Toast.makeText(mActivity, "网络不给力!", Toast.LENGTH_SHORT).show();
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("propertyType", propertyType);
                jsonObject.put("sysAddress", "" + mCheckPriceModel.fv_sys_address);
                jsonObject.put("priceTime", "" + AppSafeHelper.getDangQianSTime());
                jsonObject.put("customerId", "" + UserInfoHelper.getUserId(mActivity));
            } catch (JSONException e) {
            }
            CheckHasRecordAPI.requestCheckHasRecord(mActivity, jsonObject).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<CheckHasRecordModel>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(CheckHasRecordModel model) {
                            if (String.valueOf(model.flag).equals("0")) {
                                //判断时间和地址是否查询过
                                boolean queriedBefore = false;
                                // "0" means a matching record exists. Any value other than "0" or
                                // "1" leaves queriedBefore false.
                                if (model.hasRecord.equals("0")) {
                                    queriedBefore = true;
                                } else if (model.hasRecord.equals("1")) {
                                    queriedBefore = false;
                                }
                                // Pricing runs when the user still has queries left (hasQueriesLeft) or the
                                // address was already priced at this time (queriedBefore). When
                                // neither holds, nothing more happens; the only message is the
                                // earlier "queries used up" toast.
                                if (hasQueriesLeft || queriedBefore) {
                                    // Shop records always go to makeShopPrice, and
                                    // makeExactPriceType is neither read nor cleared on this path.
                                    // The click handler returns before setting it for shop
                                    // records.
                                    if (propertyType.equals("shopStreet")) {
                                        makeShopPrice();
                                    } else {

                                        // The flag is cleared before the call, so a later
                                        // event-driven run takes the simple path again.
                                        if (makeExactPriceType) {
                                            makeExactPriceType = false;
                                            makeExactPrice();
                                            return;
                                        }
                                        makeSimplePrice(hasQueriesLeft, queriedBefore);
                                    }
                                }
                            }
                        }
                    });
        }
    }

    /**
     * 第一次估价
     */
    private void makeSimplePrice(boolean hasQueriesLeft, boolean queriedBefore) {
        // Third step for non-shop records. The two booleans are passed through only so the count
        // update can be decided after success.
        if (!NetWorkHelper.isNetworkAvailable(mActivity)) {
            Toast.makeText(mActivity, "网络不给力!", Toast.LENGTH_SHORT).show();
        } else {
            // Both onError and onNext hide the dialog again.
            ToastManager.showDialog(mActivity, "估价中");
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("propertyType", propertyType);
                jsonObject.put("roomSize", "" + mianJi);
                jsonObject.put("assessTaskId", "" + mCheckPriceModel.fn_rps_assess_task_id);

            } catch (JSONException e) {
            }
            MakeSimplePriceAPI.requestMakeSimplePrice(mActivity, jsonObject).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<MakeSimplePriceModel>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastManager.hideDialog();
                        }

                        @Override
                        public void onNext(MakeSimplePriceModel model) {
                            // Stored whatever the flag, so mTvSuiFei can read assessSumPrice from
                            // a failed response as well.
                            mMakeSimplePriceModel = model;
                            ToastManager.hideDialog();
                            //估价程序正常运行结束
                            if (String.valueOf(model.flag).equals("0")) {
                                mLllGuJiaJieHGuo.setVisibility(View.VISIBLE);
                                //估价结果
                                setJieGuoData();
                                //向主fragment发消息
                                EventBus.getDefault().post(new GuJiaPriceEvent("" + model.unitPrice, "" + model.mainSumPrice));

                                //计算成功后更新估价次数
                                if (hasQueriesLeft && !queriedBefore) {
                                    updataQueryCount();
                                }
                            } else if (String.valueOf(model.flag).equals("1001001")) {
                                showToast("该《估价时点》最近6个月内无基准价, 无法计算!");
                            } else if (String.valueOf(model.flag).equals("1001002")) {
                                showToast("独立计价的《附属物》无基准价, 无法计算!");
                            } else {
                                showToast("估价失败");
                            }
                        }
                    });
        }
    }

    /**
     * 更新查询次数
     */
    private void updataQueryCount() {
        // Sends the same identifying fields as checkIsQuery plus the task id. The result is only
        // logged, so a failure here is not shown to the user.
        if (!NetWorkHelper.isNetworkAvailable(mActivity)) {
            Toast.makeText(mActivity, "网络不给力!", Toast.LENGTH_SHORT).show();
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("propertyType", propertyType);
                jsonObject.put("customerName", "" + CommonMethod.getUserModel(mActivity).userName);
                jsonObject.put("regCode", countyEN);
                jsonObject.put("serviceType", serviceType);
                jsonObject.put("assessTaskId", "" + mCheckPriceModel.fn_rps_assess_task_id);

            } catch (JSONException e) {
            }
            UpdataQueryCountAPI.requestUpdataQueryCount(mActivity, jsonObject).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<UpdataQueryCountModel>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(UpdataQueryCountModel model) {
                            if (String.valueOf(model.flag).equals("0")) {
                                //判断是否有查询次数
                                if (String.valueOf(model.hasCount).equals("0")) {
                                    Log.d("更新查询次数", "估价次数更新成功");
                                }
                            }
                        }
                    });
        }
    }

    /**
     * 详细估价
     */
    private void makeExactPrice() {
        // Builds the request from the seeded and picked fields plus the current text of the
        // inputs. The attachments sent are the house list, and SetterExclusionStrategy.getJson is
        // given no excluded names.
        if (!NetWorkHelper.isNetworkAvailable(mActivity)) {
            Toast.makeText(mActivity, "网络不给力!", Toast.LENGTH_SHORT).show();
        } else {
            ToastManager.showDialog(mActivity, "估价中");
            MakeEcactRequst requst = new MakeEcactRequst();
            requst.propertyType = propertyType;
            requst.roomSize = mianJi;
            requst.assessTaskId = "" + mCheckPriceModel.fn_rps_assess_task_id;
            requst.decorateResult = "" + decorateResult;
            requst.houseLayout = "" + houseLayout;
            requst.decorateYear = mEtZhuangXiuTime.getText().toString().trim(); //装修时间
            requst.priceTime = mTvGuTiaoTime.getText().toString();   //估价时点时间
            requst.decorateModel = decorateModel;
            requst.decorateAllPrice = mEtMoShi.getText().toString().trim();
            requst.list = list;
            String json = SetterExclusionStrategy.getJson(requst, new String[0]);
            MakeExactPriceAPI.requestMakeExactPrice(mActivity, json)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<MakeExactPriceModel>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastManager.hideDialog();
                        }

                        @Override
                        public void onNext(MakeExactPriceModel model) {
                            mMakeExactPriceModel = model;
                            ToastManager.hideDialog();
                            if (String.valueOf(model.flag).equals("0")) {
                                //向主fragment发消息
                                EventBus.getDefault().post(new GuJiaPriceEvent("" + model.unitPrice, "" + model.assessSumPrice));
                                mLllGuJiaMoreDefalut.setVisibility(View.VISIBLE);
                                mLlBtn.setVisibility(View.GONE);
                                // The response was stored just above, so this check passes
                                // whenever onNext receives a non-null model.
                                if (mMakeExactPriceModel != null) {
                                    setMakepriceData();
                                }

                            } else if (String.valueOf(model.flag).equals("1001001")) {
                                showToast("该《估价时点》最近6个月内无基准价, 无法计算!");
                            } else if (String.valueOf(model.flag).equals("1001002")) {
                                showToast("独立计价的《附属物》无基准价, 无法计算!");
                            } else {
                                showToast("详细估价失败");
                            }
                        }
                    });
        }
    }

    /**
     * 商铺估价
     */
    private void makeShopPrice() {
        // Shop pricing. The area check runs before the dialog opens, so a missing area leaves no
        // dialog on screen.
        if (!NetWorkHelper.isNetworkAvailable(mActivity)) {
            Toast.makeText(mActivity, "网络不给力!", Toast.LENGTH_SHORT).show();
        } else {
            if (TextUtils.isEmpty(mianJi)) {
                showToast("请在商铺附属物中输入商铺面积");
                return;
            }
            ToastManager.showDialog(mActivity, "估价中");
            MakeShopPriceRequst shopPriceRequst = new MakeShopPriceRequst();
            shopPriceRequst.propertyType = propertyType;
            shopPriceRequst.assessTaskId = "" + mCheckPriceModel.fn_rps_assess_task_id;
            shopPriceRequst.fv_shop_type = "" + fv_shop_type;//楼层
            shopPriceRequst.fv_floor_height = mTvShopCengGao.getText().toString().trim();//层高
            // Loaded from the record in setViewData, like the shop type, until the user picks a
            // bottom floor condition.
            shopPriceRequst.fv_bottom_floor_condition = "" + fv_bottom_floor_condition;//楼下情况
            shopPriceRequst.fv_corner_affect = "" + fv_corner_affect;//街角影响
            shopPriceRequst.fv_house_width = mTvShopKaiJian.getText().toString().trim();//开间
            shopPriceRequst.fv_house_deep = mTvShopJinShen.getText().toString().trim();//进深
            shopPriceRequst.fv_current_annual_rent = mTvShopZuJin.getText().toString().trim();//租金
            shopPriceRequst.fv_land_use = "" + fv_land_use;//土地用途
            shopPriceRequst.fv_land_use_rights = "" + fv_land_use_rights;//使用类型
            shopPriceRequst.fv_at_floor = "" + fv_at_floor;
            // Always sent as an empty value. Every other field comes from the seeded or picked
            // fields and the current input texts.
            shopPriceRequst.fv_land_premium = "";
            shopPriceRequst.fd_price_time = "" + mTvGuTiaoTime.getText().toString();
            shopPriceRequst.fd_stop_time = "" + fd_stop_time;
            shopPriceRequst.fv_house_layout = "" + houseLayout;
            shopPriceRequst.fv_decorate_result = "" + decorateResult;
            shopPriceRequst.fv_decorate_year = "" + mEtZhuangXiuTime.getText().toString().trim();
            shopPriceRequst.fv_building_area = "" + mianJi; //建筑面积
            shopPriceRequst.list = lists;
            // The three listed names are left out of the serialized JSON.
            String json = SetterExclusionStrategy.getJson(shopPriceRequst, new String[]{"fv_WuYe_LeiXin", "fv_WuYe_Name", "loucengName"});
            MakeShopPriceAPI.requestMakeShopPrice(mActivity, json)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<MakeShopPriceModel>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastManager.hideDialog();
                        }

                        @Override
                        public void onNext(MakeShopPriceModel model) {
                            mMakeShopPriceModel = model;
                            ToastManager.hideDialog();
                            // Besides the shared "1001001" and "1001002" messages, shop pricing
                            // has its own "1001003" case.
                            if (String.valueOf(model.flag).equals("0")) {
                                if (mMakeShopPriceModel != null) {
                                    setMakepriceData1();
                                    //向主fragment发消息
                                    EventBus.getDefault().post(new GuJiaPriceEvent("" + model.unitPrice, "" + model.mainSumPrice));
                                    mLllGuJiaMoreShop.setVisibility(View.VISIBLE);
                                    mLlBtn.setVisibility(View.GONE);
                                }

                            } else if (String.valueOf(model.flag).equals("1001001")) {
                                showToast("该《估价时点》最近6个月内无基准价, 无法计算!");
                            } else if (String.valueOf(model.flag).equals("1001002")) {
                                showToast("独立计价的《附属物》无基准价, 无法计算!");
                            } else if (String.valueOf(model.flag).equals("1001003")) {
                                showToast("商铺《楼层转换系数》未设置，无法计算");
                            } else {
                                showToast("商铺估价失败");
                            }
                        }
                    });
        }
    }


    /**
     * 提交询价
     */
    private void requestTiJiao() {
        // Sends the record's assess id. On success the response is saved under "to_assess_info"
        // before the inquiry screen opens, so that screen can read it from there.
        if (!NetWorkHelper.isNetworkAvailable(mActivity)) {
            Toast.makeText(mActivity, "网络不给力!", Toast.LENGTH_SHORT).show();
        } else {
            ToastManager.showDialog(mActivity, "");
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("fn_assess_id", "" + mCheckPriceModel.fn_assess_id);
            } catch (JSONException e) {

            }
            ToAssessInfoAPI.requestToAssessInfo(mActivity, jsonObject).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ToAssessInfoModel>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastManager.hideDialog();
                        }

                        @Override
                        public void onNext(ToAssessInfoModel model) {
                            ToastManager.hideDialog();
                            // Here flag is compared as a number, unlike the String.valueOf checks
                            // in the price chain.
                            if (model.flag == 0) {
                                CommonMethod.saveObject(mActivity, model, "to_assess_info");
                                mActivity.startActivity(PersonInquiryActivity.getIntent(mActivity, PersonInquiryActivity.class, "1").putExtra("xunjia", "2"));
                            } else {
                                showToast("提交询价失败");
                            }
                        }
                    });
        }
    }

    /**
     * 提交委托
     */
    private void toEntrustInfo() {
        // Like requestTiJiao, but it also sends the user's cusOrgId and saves the response under
        // "toEntrustInfo" before opening the entrust screen.
        if (!NetWorkHelper.isNetworkAvailable(mActivity)) {
            Toast.makeText(mActivity, "网络不给力!", Toast.LENGTH_SHORT).show();
        } else {
            ToastManager.showDialog(mActivity, "");
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("fn_assess_id", "" + mCheckPriceModel.fn_assess_id);
                jsonObject.put("cusorgid", "" + CommonMethod.getUserModel(mActivity).cusOrgId);
            } catch (JSONException e) {

            }
            ToEntrustInfoAPI.requestToEntrustInfo(mActivity, jsonObject).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ToEntrustInfoModel>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastManager.hideDialog();
                        }

                        @Override
                        public void onNext(ToEntrustInfoModel model) {
                            ToastManager.hideDialog();
                            if (model.flag == 0) {
                                CommonMethod.saveObject(mActivity, model, "toEntrustInfo");
                                mActivity.startActivity(WeiTuoActivity.getIntent(mActivity, WeiTuoActivity.class, "1").putExtra("xunjia", "2"));
                            } else {
                                showToast("提交委托失败");
                            }
                        }
                    });
        }
    }


    @Override
    public void onStart() {
        // Registration lasts from onStart to onStop, so JianZuMianJiEvent posts made while the
        // fragment is stopped are not delivered to getMessageEvent.
        super.onStart();
        //注册
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        //解绑
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        // The location client is stopped first, then the map view is destroyed, and the receiver
        // registered in initMapData is removed before super.onDestroy.
        if (mLocClient != null) {
            // 退出时销毁定位
            mLocClient.stop();
        }
        mMapView.onDestroy();
        // 取消监听 SDK 广播
        mActivity.unregisterReceiver(mBaiduReceiver);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The map is paused and hidden and location stops. lastLocation is cleared, but isFirstLoc
        // stays false, so resuming does not recenter the map or redraw the record.
        mMapView.onPause();
        mMapView.setVisibility(View.GONE);
        if (mLocClient != null) {
            // 暂停时停止定位
            mLocClient.stop();
        }
        super.onPause();
        lastLocation = null;
    }

    @Override
    public void onResume() {
        // The client created in initMapData starts here, which means the first fix can arrive only
        // after the first resume.
        mMapView.onResume();
        mMapView.setVisibility(View.VISIBLE);
        if (mLocClient != null) {
            // 开启定位
            mLocClient.start();
        }
        super.onResume();
    }


    /**
     * Routes every click by comparing the view with the bound fields. Each branch covers one kind
     * of action across all button groups.
     */
    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            // Opens the consultation screen with the record's type, region, estate, assess and
            // task ids as extras.
            if (view == mBtnZiXun || view == mBtnZiXun2 || view == mBtnZiXun3||view == mBtnZiXun4) {
                //跳转到各自项目中的资讯单页面
                startActivity(new Intent(mActivity, ZixunDanActivity.class)
                        .putExtra("propertyType", "" + mCheckPriceModel.fv_property_type)
                        .putExtra("countyCode", "" + mCheckPriceModel.fv_reg_code)
                        .putExtra("estateCode", "" + mCheckPriceModel.fv_estate_code)
                        .putExtra("fn_assess_id", "" + mCheckPriceModel.fn_assess_id)
                        .putExtra("fn_rps_assess_task_id", "" + mCheckPriceModel.fn_rps_assess_task_id)
                        .putExtra("type", "1").putExtra("xunjia", "2"));
            } else if (view == mBtnXunJia || view == mBtnXunJia2 || view == mBtnXunJia3||view == mBtnXunJia4) {
                //向业务员提交询价
                requestTiJiao();
            } else if (view == mBtnWeiTuo || view == mBtnWeiTuo2 || view == mBtnWeiTuo3||view == mBtnWeiTuo4) {
                //提交委托后跳转到委托单页面
                toEntrustInfo();
            } else if (view == mBtnXiangXi2 || view == mBtnXiangXi3|| view == mBtnXiangXi4) {
                // The query chain starts first. The flag set just after it is already in place
                // when checkHasRecord answers, because responses wait for this handler to return
                // on the main thread. Shop records return early, since their chain always ends in
                // makeShopPrice.
                checkIsQuery();
                if (propertyType.equals("shopStreet")) {
                    return;
                }
                makeExactPriceType = true;

            } else if (view == mBtnZhanKai) {
                // Without an area nothing happens. Otherwise the bottom event is posted, and the
                // factor section is shown for non-shop records while their simple result is
                // hidden.
                if (!TextUtils.isEmpty(mianJi)) {
                    EventBus.getDefault().post(new HideGuJiaBottnEvent());
                    if (propertyType.equals("shopStreet")) {
                        mLlGuJiaShop.setVisibility(View.VISIBLE);
                        mLllGuJiaYinSu.setVisibility(View.GONE);
                    } else {
                        KeyboardUtils.hideKeyboard(mActivity);
                        mLllGuJiaYinSu.setVisibility(View.VISIBLE);
                        mLllGuJiaJieHGuo.setVisibility(View.GONE);
                    }
                }
            } else if (view == mTvKanFenLei) {
                // Shop records also send the floor data and change_state, so the returned result
                // code 5 can update them.
                if (propertyType.equals("shopStreet")) {
                    startActivityForResult(new Intent(mActivity, KanFenLeiActivity.class).putExtra("mianji", mianJi).putExtra("fv_at_floor", fv_at_floor).putExtra("fv_at_floor_name", fv_at_floor_name).putExtra("change_state", changeState).putExtra("fv_shop_type_name",mTvShopLouCeng.getText().toString()), 1);
                } else {
                    startActivityForResult(new Intent(mActivity, KanFenLeiActivity.class).putExtra("mianji", mianJi), 1);
                }
            } else if (view == mRlAddFenLei) {
                // Add mode makes onActivityResult append the returned item instead of replacing a
                // row.
                mFuShuWuype = "2";
                if (propertyType.equals("shopStreet")) {
                    startActivityForResult(new Intent(mActivity, XinZengFenLeiActivity.class).putExtra("fv_shop_type_name", mTvShopLouCeng.getText().toString()).putExtra("type", "2"), 1);
                } else {
                    startActivityForResult(new Intent(mActivity, XinZengFenLeiActivity.class).putExtra("fv_shop_type_name", mTvShopLouCeng.getText().toString()).putExtra("type", "1"), 1);
                }
            } else if (view == mTvSuiFei) {
                // This needs mMakeSimplePriceModel from a finished simple pricing and the default
                // adapter to exist. A decimal area such as "88.5" counts as 88. The value comes back
                // with request 1 and result 3 (onActivityResult).
                startActivityForResult(new Intent(mActivity, TaxAnalysisActivity.class).putExtra("assessSumPrice", "" + mMakeSimplePriceModel.assessSumPrice).putExtra("mianji", mFuShuWuAdapter.getJianZuPrice() + (int) Double.parseDouble(mianJi)), 1);
            } else if (view == mRlMap) {
                // Shows or hides the map container through SelectPickerUtils.jianTouStatus, using
                // the confirm and cancel callbacks.
                SelectPickerUtils.jianTouStatus(view.findViewById(R.id.iv_ditu_dingwei), new SelectPickerUtils.OnClickListener() {
                    @Override
                    public void OnConfirmClick() {
                        mLlMap.setVisibility(View.VISIBLE);
                    }
                    @Override
                    public void OnCancelClick() {

                        mLlMap.setVisibility(View.GONE);
                    }
                });
            } else if (view == mTvBuJu) {
                // The picked dict id goes into houseLayout for the next request, and the dict name
                // is shown.
                SelectPickerUtils.onDataPicker(mActivity, true, "houselyout", new SelectPickerUtils.OnDataDictListener() {
                    @Override
                    public void OnSuccees(DateDictModel.ResultBean value) {
                        houseLayout = value.dictid;
                        mTvBuJu.setText(value.dictname);
                    }
                });
            } else if (view == mTvZhuangXiuQk) {
                // For villas, a typed decoration price blocks this picker. Otherwise decorateModel
                // becomes "1" as soon as the picker opens, even if nothing is picked.
                if (propertyType.equals("villa")) {
                    String trim = mEtMoShi.getText().toString().trim();
                    if (!TextUtils.isEmpty(trim)) {
                        return;
                    }
                }
                decorateModel = "1";
                SelectPickerUtils.onDataPicker(mActivity, true, "decoreate", new SelectPickerUtils.OnDataDictListener() {
                    @Override
                    public void OnSuccees(DateDictModel.ResultBean value) {
                        decorateResult = value.dictid;
                        mTvZhuangXiuQk.setText(value.dictname);
                    }
                });
            } else if (view == mTvGuTiaoTime) {
                // The chosen date text is what makeExactPrice and makeShopPrice send as the
                // valuation date.
                SelectPickerUtils.onYearMonthDayPicker(mActivity, new SelectPickerUtils.OnDateListener() {
                    @Override
                    public void OnSuccees(String value) {
                            mTvGuTiaoTime.setText(value);
                    }
                });

            } else if (view == mTvShopZhanKai) {
                // Shows the factor section and hides its own expand button, so this works only
                // once.
                mLllGuJiaYinSu.setVisibility(View.VISIBLE);
                mTvShopZhanKai.setVisibility(View.GONE);
            } else if (view == mTvShopLouCeng) {

                // changeState follows the choice only after result code 5. With fv_shop_type
                // seeded from the record, picking a different id sets it to true and picking the
                // same id again sets it back to false. The second floor picker opens right away
                // with the new name.
                SelectPickerUtils.onShopFlootPicker(mActivity, true, "" + propertyType, "" + countyEN, "" + mCheckPriceModel.fv_estate_code, new SelectPickerUtils.OnDataDictListener() {
                    @Override
                    public void OnSuccees(DateDictModel.ResultBean value) {
                        if(userChangeState){  //用户是否改变了楼层
                            if(!TextUtils.equals(fv_shop_type, value.dictid)){    //第一次楼层   现在的楼层  如果不同改变
                                changeState = true;
                            }else{
                                changeState = false;  //用户又改成和上次估价相同的楼层
                            }
                        }
                        fv_shop_type = value.dictid;
                        fv_shop_type_name = value.dictname;
                        SelectPickerUtils.onShopAtFlootPicker(mActivity, false, fv_shop_type_name, new SelectPickerUtils.OnDataDictListener() {
                            @Override
                            public void OnSuccees(DateDictModel.ResultBean value) {
                                fv_at_floor_name = value.dictname;
                            }
                        });
                        mTvShopLouCeng.setText(value.dictname);
                    }
                });
            } else if (view == mTvShopQk) {
                // Each shop picker stores the dict id in the field that makeShopPrice sends and
                // shows the dict name.
                SelectPickerUtils.onDataPicker(mActivity, true, "bottomFloor", new SelectPickerUtils.OnDataDictListener() {
                    @Override
                    public void OnSuccees(DateDictModel.ResultBean value) {
                        fv_bottom_floor_condition = value.dictid;
                        mTvShopQk.setText(value.dictname);
                    }
                });
            } else if (view == mTvShopYinX) {
                // The picked id replaces the record's corner value in fv_corner_affect.
                SelectPickerUtils.onDataPicker(mActivity, true, "cornerAffect", new SelectPickerUtils.OnDataDictListener() {
                    @Override
                    public void OnSuccees(DateDictModel.ResultBean value) {
                        fv_corner_affect = value.dictid;
                        mTvShopYinX.setText(value.dictname);
                    }
                });

            } else if (view == mTvShopYongTu) {
                // The picked id becomes fv_land_use for the next shop request.
                SelectPickerUtils.onDataPicker(mActivity, true, "landType", new SelectPickerUtils.OnDataDictListener() {
                    @Override
                    public void OnSuccees(DateDictModel.ResultBean value) {

                        fv_land_use = value.dictid;
                        mTvShopYongTu.setText(value.dictname);
                    }
                });
            } else if (view == mTvShopLeixin) {
                // The picked id becomes fv_land_use_rights for the next shop request.
                SelectPickerUtils.onDataPicker(mActivity, true, "landUserights", new SelectPickerUtils.OnDataDictListener() {
                    @Override
                    public void OnSuccees(DateDictModel.ResultBean value) {
                        fv_land_use_rights = value.dictid;
                        mTvShopLeixin.setText(value.dictname);
                    }
                });
            } else if (view == mTvShopYear) {
                // The date text goes straight into fd_stop_time, so the request sends the text
                // exactly as the date picker formatted it.
                SelectPickerUtils.onYearMonthDayPicker(mActivity, new SelectPickerUtils.OnDateListener() {
                    @Override
                    public void OnSuccees(String value) {
                        fd_stop_time = value;
                        mTvShopYear.setText(value);
                    }
                });
            } else if (view == mChongZhi) {
                // Clearing the text runs the watcher, which sets decorateModel to "1" and enables
                // the decoration picker again.
                mEtMoShi.setText("");
            }
        }
    };

    /**
     * The adapters hold these same list objects. setViewData may point list at the record's
     * annexList before the default adapter is built. Both are sent whole in the exact and shop
     * requests.
     */
    List<FuShuWuDataMoel> list = new ArrayList<>();
    List<FuShuWuShopDataMoel> lists = new ArrayList<>();

    private TextWatcher textWatcher = new TextWatcher() {
        /**
         * 当输入框输入之前
         * @param s
         * @param start
         * @param count
         * @param after
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        /**
         * 当输入框有内容改变的时候触发该方法
         * @param s
         * @param start
         * @param before
         * @param count
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * 当输入框输入之后
         * @param s
         */
        @Override
        public void afterTextChanged(Editable s) {
            // A typed decoration price switches to mode "2", clears the picked decoration id and
            // disables the picker. Clearing the text restores mode "1" but leaves decorateResult
            // empty until a decoration is picked again.
            if (!TextUtils.isEmpty(mEtMoShi.getText().toString())) {
                decorateModel = "2";
                decorateResult = "";
                mTvZhuangXiuQk.setEnabled(false);
                mTvZhuangXiuQk.setText("");
            } else {
                decorateModel = "1";
                mTvZhuangXiuQk.setEnabled(true);
            }
        }
    };
    /**
     * These fields are seeded from the record in setViewData, overwritten by the shop pickers, and
     * read by makeShopPrice.
     */
    private String fv_corner_affect = "";             //街角影像
    private String fv_bottom_floor_condition = "";    //楼下情况
    private String fd_stop_time = "";
    private String fv_land_use_rights = "";
    private String fv_land_use = "";
    private String fv_shop_type = "";
    /**
     * Seeded from the record and replaced by result code 5. It is sent as fv_at_floor and passed
     * to KanFenLeiActivity.
     */
    private String fv_at_floor = "";
    /**
     * Set only by the shop floor picker, which uses it as the input for the second picker it
     * opens.
     */
    private String fv_shop_type_name = "";
}
