/*
 * Runs one screen for entering, editing or viewing a property entrust record, chosen by the mode
 * string read from the launching intent. In modes "1" and "3", the form is filled from a
 * ToEntrustInfoModel that onCreate reads from CommonMethod storage under "toEntrustInfo". Mode "2"
 * fills defaults from SelectPickerUtils. Images live in paths, a list shown in a three-column grid
 * whose last entry is the TAG_ADD tile. Save and submit both validate the form and set
 * fv_sub_status. If the grid holds images, requestsPhoto compresses the local ones and uplodPhoto
 * uploads them one at a time, collecting file ids in newList. requestWeiTuoData then builds a
 * SaveEntrustInfoRequst from the fields, picker ids and image lists and posts it as JSON.
 */
package com.pelvino.www.fangjiatong.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

import com.dmcbig.mediapicker.FileConfig;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.Skip;
import com.dmcbig.mediapicker.entity.Media;
import com.dmcbig.mediapicker.view.TackphotoUtils;
import com.pelvino.www.fangjiatong.R;
import com.pelvino.www.fangjiatong.activity.mine.EntrustActivity;
import com.pelvino.www.fangjiatong.adapter.mine.WetTuoImageAdapter;
import com.pelvino.www.fangjiatong.api.PhotoAPI;
import com.pelvino.www.fangjiatong.api.iunquiry.entrust.SaveEntrustInfoAPI;
import com.pelvino.www.fangjiatong.api.mine.GetUserIfoAPI;
import com.pelvino.www.fangjiatong.base.BaseRecyclerViewAdapter;
import com.pelvino.www.fangjiatong.base.BaseSwipeActivity;
import com.pelvino.www.fangjiatong.constant.CommonMethod;
import com.pelvino.www.fangjiatong.dailog.SelAvatarDialog;
import com.pelvino.www.fangjiatong.helper.ActivityManager;
import com.pelvino.www.fangjiatong.helper.AppSafeHelper;
import com.pelvino.www.fangjiatong.helper.BitmapUtil;
import com.pelvino.www.fangjiatong.helper.NetWorkHelper;
import com.pelvino.www.fangjiatong.helper.SelectPickerUtils;
import com.pelvino.www.fangjiatong.helper.SetterExclusionStrategy;
import com.pelvino.www.fangjiatong.helper.ToastManager;
import com.pelvino.www.fangjiatong.helper.UserInfoHelper;
import com.pelvino.www.fangjiatong.listener.NoDoubleClickListener;
import com.pelvino.www.fangjiatong.model.DateDictModel;
import com.pelvino.www.fangjiatong.model.PhotoModel;
import com.pelvino.www.fangjiatong.model.PickerTypeModel;
import com.pelvino.www.fangjiatong.model.iunquiry.ToEntrustInfoModel;
import com.pelvino.www.fangjiatong.model.iunquiry.entrust.SaveEntrustInfoModel;
import com.pelvino.www.fangjiatong.model.mine.GetUserIfoModel;
import com.pelvino.www.fangjiatong.model.requst.SaveEntrustInfoRequst;

import java.io.File;
import java.io.FileInputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

//委托
public class WeiTuoActivity extends BaseSwipeActivity {
    /**
     * Intent extra key for the mode string. The static getIntent writes it and handleExtra reads
     * it back.
     */
    public static final String TYPE = "type";
    private ImageView mIvBack;
    private TextView mTvTitle;
    private RecyclerView mRv;
    private WetTuoImageAdapter adapter;
    private ArrayList<Media> paths;
    /**
     * handleExtra replaces this default with the TYPE extra. The launching intent must carry that
     * extra, because every mode check calls equals on this value.
     */
    private String mType = "";//标识，1是编辑 2是新增 3是查看
    private RelativeLayout mRlBtn;
    private RelativeLayout mRlZhanKai;
    private RelativeLayout mRllSouQi;
    private LinearLayout mLiContent;
    private TextView mTvWuYeDiZhi;
    private TextView mTvWuYeLeiXin;
    private EditText mEtCanQuanDiZhi;
    private EditText mEtJiZaiDiZhi;
    private EditText mEtMianJi;
    private EditText mEtLianXiRen;
    private EditText mEtDianHua;
    private TextView mTvNian;
    private TextView mTvMuDi;
    private TextView mTvJieGou;
    private EditText mTvMianJi;
    private EditText mTvLou1;
    private EditText mTvLou2;
    private EditText mTvDisZc;
    private EditText mTvDixZc;
    private TextView mTvTime;
    private TextView mTvZongJia;
    private TextView mTvDanJia;
    private EditText mEtCanQuanRen;
    private EditText mEtCanQuanHao;
    private EditText mEtFangDiHao;
    private EditText mEtFangDiShiJi;
    private TextView mTvCaoXiang;
    private EditText mEtYongtu;
    private TextView mTvShiYongQuan;
    private TextView mTvZongZhiTime;
    private EditText mEtDong;
    private EditText mEtNan;
    private EditText mEtXi;
    private EditText mEtBei;
    private EditText mEtJiaoTong;
    private EditText mEtSheSi;
    private EditText mEtChuRangJin;
    private EditText mEtBeiZu;
    private Button mTvTiJiao;
    private Button mTvBaoCun;

    private String fv_sub_status = ""; // 提交状态(0=保存，1=提交)
    private String fv_land_using_type = "";// 土地使用权类型
    private String fv_block_code = "";//默认传空
    private String fv_estate_code = "";//默认传空
    private boolean photoSatus = false;//是否上传过图片
    /**
     * Read from the "xunjia" extra. After a successful submit, a non-empty value opens
     * EntrustActivity and clears the activity stack. An empty or missing value instead returns
     * result code 2 to the caller.
     */
    private String mXunJia = "";

    /**
     * Record for edit and view modes. It is null when nothing is stored under "toEntrustInfo", and
     * then modes "1" and "3" leave every field at its default.
     */
    private ToEntrustInfoModel mToEntrustInfoModel;

    /**
     * Static helper that builds an explicit intent to cls and stores the mode under TYPE. Despite
     * the shared name, it takes parameters that Activity.getIntent() does not, so it does not
     * replace that method.
     */
    public static Intent getIntent(Context context, Class<?> cls, String type) {
        Intent intent = new Intent();
        intent.setClass(context, cls);
        intent.putExtra(TYPE, type);
        return intent;
    }

    /**
     * Reads both extras from the launching intent, not from the saved bundle, so a recreated
     * screen gets the same mode and xunjia value again.
     */
    @Override
    public boolean handleExtra( Bundle bundle) {
        mType = getIntent().getStringExtra(TYPE);
        mXunJia = getIntent().getStringExtra("xunjia");
        return false;
    }

    /**
     * Stores null under the same "toEntrustInfo" key that onCreate reads.
     */
    @Override
    protected void onStop() {
        super.onStop();
        CommonMethod.saveObject(mActivity, null, "toEntrustInfo");
    }

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        // The mode, the stored record and any restored photoFile are all set before super.onCreate
        // runs. The view setup methods read these fields.
        handleExtra(savedInstanceState);
        mToEntrustInfoModel = (ToEntrustInfoModel) CommonMethod.getObject(mActivity, ToEntrustInfoModel.class, "toEntrustInfo");
        if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null) {
            // Uses the same "photoFile" key that onSaveInstanceState writes.
            photoFile = new File(savedInstanceState.getString("photoFile"));
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * The system may recreate the screen while the camera app is open; the photo's file is kept so
     * that onActivityResult finds it.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoFile != null) {
            outState.putString("photoFile", photoFile.getAbsolutePath());
        }
    }

    @Override
    public void setContentView() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);//防止键盘挤压布局
        setContentView(R.layout.activity_home_gujia_weituo_biao);
    }

    @Override
    public void findViewById() {
        // mScrollView is declared further down among the fields. The collapse handler uses it to
        // scroll back to the top.
        mScrollView = (ScrollView) findViewById(R.id.scrollview_s);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvTitle = (TextView) findViewById(R.id.tv_weituo_title);
        mRv = (RecyclerView) findViewById(R.id.recyclerView);
        mRlBtn = (RelativeLayout) findViewById(R.id.ll_button_content);
        mRlZhanKai = (RelativeLayout) findViewById(R.id.rl_weituo_xiangqi);
        mRllSouQi = (RelativeLayout) findViewById(R.id.rl_shouqi);
        mLiContent = (LinearLayout) findViewById(R.id.ll_content);
        mTvWuYeDiZhi = (TextView) findViewById(R.id.tv_weituo_wuye_dizhi);
        mTvWuYeLeiXin = (TextView) findViewById(R.id.tv_weituo_wuye_leixin);
        mEtCanQuanDiZhi = (EditText) findViewById(R.id.et_weituo_chanquan_dizhi);
        mEtJiZaiDiZhi = (EditText) findViewById(R.id.et_weituo_jizai_dizhi);
        mEtMianJi = (EditText) findViewById(R.id.et_weituo_mianji);
        mEtLianXiRen = (EditText) findViewById(R.id.et_weituo_lianxiren);
        mEtDianHua = (EditText) findViewById(R.id.et_weituo_dianhua);
        mTvNian = (TextView) findViewById(R.id.tv_home_gujia_nian);
        mTvMuDi = (TextView) findViewById(R.id.tv_home_gujia_mudi);
        mTvJieGou = (TextView) findViewById(R.id.tv_home_weituo_jianzujiegou);
        mTvMianJi = (EditText) findViewById(R.id.et_home_weituo_mianji);
        mTvLou1 = (EditText) findViewById(R.id.et_home_gujia_lou1);
        mTvLou2 = (EditText) findViewById(R.id.et_home_gujia_lou2);
        mTvDisZc = (EditText) findViewById(R.id.et_home_gujia_diszc);
        mTvDixZc = (EditText) findViewById(R.id.et_home_gujia_dixzc);
        mTvTime = (TextView) findViewById(R.id.tv_home_gujia_weituo_time);
        mTvZongJia = (TextView) findViewById(R.id.et_home_gujia_zongjia);
        mTvDanJia = (TextView) findViewById(R.id.et_home_gujia_danjia);
        mEtCanQuanRen = (EditText) findViewById(R.id.et_home_gujia_canquan_ren);
        mEtCanQuanHao = (EditText) findViewById(R.id.et_home_gujia_canquan_hao);
        mEtFangDiHao = (EditText) findViewById(R.id.et_home_gujia_fangcan_hao);
        mEtFangDiShiJi = (EditText) findViewById(R.id.et_home_gujia_fangcan_sheji);
        mTvCaoXiang = (TextView) findViewById(R.id.tv_home_gujia_jianzu_caoxiang);
        mEtYongtu = (EditText) findViewById(R.id.tv_home_gujia_dilei_yongtu);
        mTvShiYongQuan = (TextView) findViewById(R.id.tv_home_gujia_tudi_shiyongquan);
        mTvZongZhiTime = (TextView) findViewById(R.id.tv_home_gujia_zongzhi_time);
        mEtDong = (EditText) findViewById(R.id.et_home_dong);
        mEtNan = (EditText) findViewById(R.id.et_home_nan);
        mEtXi = (EditText) findViewById(R.id.et_home_xi);
        mEtBei = (EditText) findViewById(R.id.et_home_bei);
        mEtJiaoTong = (EditText) findViewById(R.id.et_home_jiaotong);
        mEtSheSi = (EditText) findViewById(R.id.et_home_sheshi);
        mEtChuRangJin = (EditText) findViewById(R.id.et_home_churenjin);
        mEtBeiZu = (EditText) findViewById(R.id.et_home_weituo_beizu);
        mTvTiJiao = (Button) findViewById(R.id.btn_home_weituo_tijiao);
        mTvBaoCun = (Button) findViewById(R.id.btn_home_weituo_baocun);

    }

    /**
     * Dictionary ids chosen in the pickers. The text views show only the names, so
     * requestWeiTuoData sends these ids and never reads codes back from the views.
     */
    private String fv_ass_int = "";//评估目的
    private String fv_architecture = "";// 建筑结构
    private String fv_building_toward = "";// 建筑朝向
    private String fv_pro_code = "";// 物业所在省份

    private String fv_city_code = "";// 物业所在城市
    private String fv_reg_code = ""; // 物业所在地区

    private String fv_pro_type = "";// 物业类型

    /**
     * A successful save also replaces this with the fn_ope_id from the reply. Later saves and
     * submits then send that id.
     */
    private String fn_ope_id = "";//操作单编号  编辑的时候传，新增的时候不

    /**
     * Set when the camera option is chosen and read when the camera result arrives. It survives
     * recreation through onSaveInstanceState and onCreate.
     */
    private File photoFile;
    /**
     * Created on the first tap of the add tile and reused afterwards, so its listener is attached
     * only once.
     */
    private SelAvatarDialog dialog;
    /**
     * Sentinel entry that stays last in paths. The adapter treats its position as the add tile, so
     * every rebuild of paths appends it again.
     */
    private Media TAG_ADD;
    private GetUserIfoModel mGetUserIfoModel;
    private ScrollView mScrollView;


    /**
     * Starts the profile request, seeds the image grid with the add tile and wires its tap and
     * delete handlers. It then fills the form for the current mode. The "1" and "3" branches copy
     * the stored record into views, and the "2" branch applies defaults.
     */
    @Override
    public void setViewData() {
        // The reply arrives asynchronously, after this method has finished. A non-empty profile
        // name or phone therefore overwrites the contact values that edit mode writes below.
        requestGeUserInfo();

        //当前时间
        SelectPickerUtils.setTextSystem(mTvTime, AppSafeHelper.getDangQianSTime(), "1");

        //最后一项作为点击添加图片的标志
        paths = new ArrayList<>();
        TAG_ADD = new Media();
        paths.add(TAG_ADD);

        adapter = new WetTuoImageAdapter(mActivity, paths);
        // Three cells per row. Nine images plus the add tile take four rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRv.setLayoutManager(gridLayoutManager);

        mRv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<Media>() {
            @Override
            public void onItemClick(int position, Media data) {
                // View mode ignores taps on the grid.
                if (mType.equals("3")) {
                    return;
                }
                // Any cell except the last opens PhotoDetailActivity with request code 1 and the
                // cell position. For example, with two images the count is 3: positions 0 and 1
                // open details, and position 2 is the add tile. onActivityResult handles result
                // code 2 from this activity.
                if (position != adapter.getItemCount() - 1) {
                    startActivityForResult(new Intent(mContext, PhotoDetailActivity.class)
                            .putExtra("type", "2").putExtra("fvType", data.fvType)
                            .putExtra("fvOrder", data.fvOrder)
                            .putExtra("position", position), 1);
                } else {
                    if (AppSafeHelper.isGrantExternalRW(mActivity)) {
                        // Runs only when AppSafeHelper.isGrantExternalRW returns true.
                        showSelPicPopupWindow(position);
                    }
                }
            }

        });
        adapter.setOnDeleteClickListener(new WetTuoImageAdapter.OnDeleteClickListener() {
            @Override
            public void onItemClickDelete(int position) {
                if (mType.equals("3")) {
                    return;
                }
                // Changing the images clears photoSatus, so the next save compresses and uploads
                // all remaining local images again.
                paths.remove(position);
                adapter.notifyDataSetChanged();
                photoSatus = false;
            }
        });

        // Edit mode copies the stored ids into the fields that requestWeiTuoData sends. A save
        // that leaves the pickers untouched therefore resends the stored values. A non-empty
        // fn_ope_id goes out with the save request.
        if (mType.equals("1")) {
            mTvTitle.setText("录入委托基本信息");

            mRlZhanKai.setVisibility(View.VISIBLE);
            mLiContent.setVisibility(View.GONE);
            if (mToEntrustInfoModel != null) {
                //操作单编号
                fn_ope_id = mToEntrustInfoModel.fn_ope_id;

                fv_block_code = mToEntrustInfoModel.fv_block_code;
                fv_estate_code = mToEntrustInfoModel.fv_estate_code;
                fv_sub_status = mToEntrustInfoModel.fv_sub_status;
                fv_pro_code = mToEntrustInfoModel.fv_pro_code;
                fv_city_code = mToEntrustInfoModel.fv_city_code;
                fv_reg_code = mToEntrustInfoModel.fv_reg_code;
                fv_pro_type = mToEntrustInfoModel.fv_pro_type;
                fv_ass_int = mToEntrustInfoModel.fv_ass_int;
                fv_architecture = mToEntrustInfoModel.fv_architecture;
                fv_building_toward = mToEntrustInfoModel.fv_building_toward;
                fv_land_using_type = mToEntrustInfoModel.fv_land_using_type;

                if (mToEntrustInfoModel.imgList != null) {
                    // Removes the add tile, appends the stored images and re-adds the tile so it
                    // stays last. For example, two stored images give paths of image, image, tile.
                    paths.remove(adapter.getItemCount() - 1);
                    paths.addAll(mToEntrustInfoModel.imgList);
                    paths.add(TAG_ADD);
                    adapter.notifyDataSetChanged();
                }

                // The address is joined with spaces only when the province name is present.
                // Otherwise the field is left blank, and getIsNullText then blocks saving until an
                // address is picked.
                if (!TextUtils.isEmpty(mToEntrustInfoModel.fv_pro_code_ch)) {
                    SelectPickerUtils.setTextSystem(mTvWuYeDiZhi, mToEntrustInfoModel.fv_pro_code_ch + " " + mToEntrustInfoModel.fv_city_code_ch + " " + mToEntrustInfoModel.fv_reg_code_ch, "2");
                } else {
                    mTvWuYeDiZhi.setText("");
                }
                // Edit mode passes "1" to setTextSystem for every field, while view mode passes
                // "2" for the same fields.
                SelectPickerUtils.setTextSystem(mEtCanQuanDiZhi, mToEntrustInfoModel.fv_pro_addr, "1");
                SelectPickerUtils.setTextSystem(mTvWuYeLeiXin, mToEntrustInfoModel.fv_pro_type_ch, "1");
                SelectPickerUtils.setTextSystem(mEtJiZaiDiZhi, mToEntrustInfoModel.fv_house_card_addr, "1");
                SelectPickerUtils.setTextSystem(mEtMianJi, mToEntrustInfoModel.fn_pro_area, "1");

                SelectPickerUtils.setTextSystem(mEtLianXiRen, mToEntrustInfoModel.fv_dep_con, "1");
                SelectPickerUtils.setTextSystem(mEtDianHua, mToEntrustInfoModel.fv_con_tel, "1");
                SelectPickerUtils.setTextSystem(mTvNian, mToEntrustInfoModel.fv_build_year, "1");
                SelectPickerUtils.setTextSystem(mTvMuDi, mToEntrustInfoModel.fv_ass_int_ch, "1");
                SelectPickerUtils.setTextSystem(mTvJieGou, mToEntrustInfoModel.fv_architecture_ch, "1");

                SelectPickerUtils.setTextSystem(mTvMianJi, mToEntrustInfoModel.fn_land_area, "1");
                SelectPickerUtils.setTextSystem(mTvLou1, mToEntrustInfoModel.fv_floor_s_no, "1");
                SelectPickerUtils.setTextSystem(mTvLou2, mToEntrustInfoModel.fv_floor_e_no, "1");
                SelectPickerUtils.setTextSystem(mTvDisZc, mToEntrustInfoModel.fv_tot_gro_floor, "1");
                SelectPickerUtils.setTextSystem(mTvDixZc, mToEntrustInfoModel.fv_tot_und_layer, "1");

                SelectPickerUtils.setTextSystem(mTvTime, mToEntrustInfoModel.fdAssTime, "1");
                SelectPickerUtils.setTextSystem(mTvZongJia, mToEntrustInfoModel.fn_final_total, "1");
                SelectPickerUtils.setTextSystem(mTvDanJia, mToEntrustInfoModel.fn_final_price, "1");
                SelectPickerUtils.setTextSystem(mEtCanQuanRen, mToEntrustInfoModel.fv_property_person, "1");
                SelectPickerUtils.setTextSystem(mEtCanQuanHao, mToEntrustInfoModel.fv_property_number, "1");

                SelectPickerUtils.setTextSystem(mEtFangDiHao, mToEntrustInfoModel.fv_land_number, "1");
                SelectPickerUtils.setTextSystem(mEtFangDiShiJi, mToEntrustInfoModel.fv_housing_design, "1");
                SelectPickerUtils.setTextSystem(mTvCaoXiang, mToEntrustInfoModel.fv_building_toward_ch, "1");
                SelectPickerUtils.setTextSystem(mEtYongtu, mToEntrustInfoModel.fv_land_use, "1");

                // The stored fv_land_using_type is shown directly because that field holds the
                // dictionary name, as the picker below stores it.
                SelectPickerUtils.setTextSystem(mTvShiYongQuan, mToEntrustInfoModel.fv_land_using_type, "1");
                SelectPickerUtils.setTextSystem(mTvZongZhiTime, mToEntrustInfoModel.fvLandEndTime, "1");
                SelectPickerUtils.setTextSystem(mEtDong, mToEntrustInfoModel.fv_to_east, "1");
                SelectPickerUtils.setTextSystem(mEtNan, mToEntrustInfoModel.fv_to_south, "1");
                SelectPickerUtils.setTextSystem(mEtXi, mToEntrustInfoModel.fv_to_west, "1");
                SelectPickerUtils.setTextSystem(mEtBei, mToEntrustInfoModel.fv_to_north, "1");

                SelectPickerUtils.setTextSystem(mEtJiaoTong, mToEntrustInfoModel.fv_traffic_conditions, "1");
                SelectPickerUtils.setTextSystem(mEtSheSi, mToEntrustInfoModel.fv_supporting_facilities, "1");
                SelectPickerUtils.setTextSystem(mEtChuRangJin, mToEntrustInfoModel.fn_transfer, "1");
                SelectPickerUtils.setTextSystem(mEtBeiZu, mToEntrustInfoModel.fv_mark, "1");
            }

        } else if (mType.equals("2")) {

            mTvTitle.setText("录入委托基本信息");
            mRlZhanKai.setVisibility(View.VISIBLE);
            mLiContent.setVisibility(View.GONE);

            // New mode starts from SelectPickerUtils.defaultAddress. Its proTypeEN value becomes
            // the district code and proTypeCH the shown address.
            PickerTypeModel typeModel = SelectPickerUtils.defaultAddress(mActivity);
            mTvWuYeDiZhi.setText(typeModel.proTypeCH);
            fv_pro_code = typeModel.fv_pro_code;
            fv_city_code = typeModel.fv_city_code;
            fv_reg_code = typeModel.proTypeEN;

            // Called with false here, whereas the click handlers below call the same pickers with
            // true. The callbacks set the id field and the shown name exactly as the click
            // handlers do.
            SelectPickerUtils.onWuYeDataPicker(mActivity, false, false, "propertySecond", new SelectPickerUtils.OnDataDictListener() {
                @Override
                public void OnSuccees(DateDictModel.ResultBean bean) {
                    mTvWuYeLeiXin.setText(bean.dictname);
                    fv_pro_type = bean.dictid;
                }
            });

            SelectPickerUtils.onDataPicker(mActivity, false, "buildstruct", new SelectPickerUtils.OnDataDictListener() {
                @Override
                public void OnSuccees(DateDictModel.ResultBean bean) {
                    fv_architecture = bean.dictid;
                    mTvJieGou.setText(bean.dictname);
                }
            });

            SelectPickerUtils.onDataPicker(mActivity, false, "buildingOrientation", new SelectPickerUtils.OnDataDictListener() {
                @Override
                public void OnSuccees(DateDictModel.ResultBean bean) {
                    fv_building_toward = bean.dictid;
                    mTvCaoXiang.setText(bean.dictname);
                }
            });

        } else if (mType.equals("3")) {//查看模式

            // View mode hides the save and submit bar and clears the compound drawables of the
            // picker fields. setClickEvent then disables those fields.
            mTvTitle.setText("查看委托基本信息");
            mRlZhanKai.setVisibility(View.VISIBLE);
            mLiContent.setVisibility(View.GONE);
            mRlBtn.setVisibility(View.GONE);

            mTvWuYeDiZhi.setCompoundDrawables(null, null, null, null);
            mTvWuYeLeiXin.setCompoundDrawables(null, null, null, null);
            mTvNian.setCompoundDrawables(null, null, null, null);
            mTvMuDi.setCompoundDrawables(null, null, null, null);
            mTvJieGou.setCompoundDrawables(null, null, null, null);
            mTvTime.setCompoundDrawables(null, null, null, null);
            mTvCaoXiang.setCompoundDrawables(null, null, null, null);
            mTvShiYongQuan.setCompoundDrawables(null, null, null, null);
            mTvZongZhiTime.setCompoundDrawables(null, null, null, null);
            if (mToEntrustInfoModel != null) {
                if (mToEntrustInfoModel.imgList != null) {
                    paths.remove(adapter.getItemCount() - 1);
                    paths.addAll(mToEntrustInfoModel.imgList);
                    paths.add(TAG_ADD);
                    // setType("1") is applied to the adapter only in view mode. The add tile is
                    // still appended, and its tap is ignored by the mode check.
                    adapter.setType("1");
                    adapter.notifyDataSetChanged();
                }

                if (!TextUtils.isEmpty(mToEntrustInfoModel.fv_pro_code_ch)) {
                    SelectPickerUtils.setTextSystem(mTvWuYeDiZhi, mToEntrustInfoModel.fv_pro_code_ch + " " + mToEntrustInfoModel.fv_city_code_ch + " " + mToEntrustInfoModel.fv_reg_code_ch, "2");
                } else {
                    // View mode shows "--" for a missing address, where edit mode leaves it blank.
                    mTvWuYeDiZhi.setText("--");
                }
                SelectPickerUtils.setTextSystem(mEtCanQuanDiZhi, mToEntrustInfoModel.fv_pro_addr, "2");
                SelectPickerUtils.setTextSystem(mTvWuYeLeiXin, mToEntrustInfoModel.fv_pro_type_ch, "2");
                SelectPickerUtils.setTextSystem(mEtJiZaiDiZhi, mToEntrustInfoModel.fv_house_card_addr, "2");
                SelectPickerUtils.setTextSystem(mEtMianJi, mToEntrustInfoModel.fn_pro_area, "2");

                SelectPickerUtils.setTextSystem(mEtLianXiRen, mToEntrustInfoModel.fv_dep_con, "2");
                SelectPickerUtils.setTextSystem(mEtDianHua, mToEntrustInfoModel.fv_con_tel, "2");
                SelectPickerUtils.setTextSystem(mTvNian, mToEntrustInfoModel.fv_build_year, "2");
                SelectPickerUtils.setTextSystem(mTvMuDi, mToEntrustInfoModel.fv_ass_int_ch, "2");
                SelectPickerUtils.setTextSystem(mTvJieGou, mToEntrustInfoModel.fv_architecture_ch, "2");

                SelectPickerUtils.setTextSystem(mTvMianJi, mToEntrustInfoModel.fn_land_area, "2");
                SelectPickerUtils.setTextSystem(mTvLou1, mToEntrustInfoModel.fv_floor_s_no, "2");
                SelectPickerUtils.setTextSystem(mTvLou2, mToEntrustInfoModel.fv_floor_e_no, "2");
                SelectPickerUtils.setTextSystem(mTvDisZc, mToEntrustInfoModel.fv_tot_gro_floor, "2");
                SelectPickerUtils.setTextSystem(mTvDixZc, mToEntrustInfoModel.fv_tot_und_layer, "2");

                SelectPickerUtils.setTextSystem(mTvTime, mToEntrustInfoModel.fdAssTime, "2");
                SelectPickerUtils.setTextSystem(mTvZongJia, mToEntrustInfoModel.fn_final_total, "2");
                SelectPickerUtils.setTextSystem(mTvDanJia, mToEntrustInfoModel.fn_final_price, "2");
                SelectPickerUtils.setTextSystem(mEtCanQuanRen, mToEntrustInfoModel.fv_property_person, "2");
                SelectPickerUtils.setTextSystem(mEtCanQuanHao, mToEntrustInfoModel.fv_property_number, "2");

                SelectPickerUtils.setTextSystem(mEtFangDiHao, mToEntrustInfoModel.fv_land_number, "2");
                SelectPickerUtils.setTextSystem(mEtFangDiShiJi, mToEntrustInfoModel.fv_housing_design, "2");
                SelectPickerUtils.setTextSystem(mTvCaoXiang, mToEntrustInfoModel.fv_building_toward_ch, "2");
                SelectPickerUtils.setTextSystem(mEtYongtu, mToEntrustInfoModel.fv_land_use, "2");

                SelectPickerUtils.setTextSystem(mTvShiYongQuan, mToEntrustInfoModel.fv_land_using_type, "2");
                SelectPickerUtils.setTextSystem(mTvZongZhiTime, mToEntrustInfoModel.fvLandEndTime, "2");
                SelectPickerUtils.setTextSystem(mEtDong, mToEntrustInfoModel.fv_to_east, "2");
                SelectPickerUtils.setTextSystem(mEtNan, mToEntrustInfoModel.fv_to_south, "2");
                SelectPickerUtils.setTextSystem(mEtXi, mToEntrustInfoModel.fv_to_west, "2");
                SelectPickerUtils.setTextSystem(mEtBei, mToEntrustInfoModel.fv_to_north, "2");

                SelectPickerUtils.setTextSystem(mEtJiaoTong, mToEntrustInfoModel.fv_traffic_conditions, "2");
                SelectPickerUtils.setTextSystem(mEtSheSi, mToEntrustInfoModel.fv_supporting_facilities, "2");
                SelectPickerUtils.setTextSystem(mEtChuRangJin, mToEntrustInfoModel.fn_transfer, "2");
                SelectPickerUtils.setTextSystem(mEtBeiZu, mToEntrustInfoModel.fv_mark, "2");

            }
        }
    }

    /**
     * Fetches the current user's profile to prefill the contact fields. When offline it only shows
     * a toast. Otherwise it shows the progress dialog, which is hidden on both error and reply.
     * Only a reply with flag 0 updates the form.
     */
    private void requestGeUserInfo() {
        if (!NetWorkHelper.isNetworkAvailable(mContext)) {// 无网络时
            Toast.makeText(mContext, "网络不给力!", Toast.LENGTH_SHORT).show();
        } else {
            ToastManager.showDialog(mActivity, "");
            JSONObject jsonObject = new JSONObject();
            // A JSONException is ignored, so the request would then go out without customerId.
            try {
                jsonObject.put("customerId", UserInfoHelper.getUserId(mContext));
            } catch (JSONException e) {
            }
            GetUserIfoAPI.requestGetUserIfo(mContext, jsonObject).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<GetUserIfoModel>() {

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastManager.hideDialog();
                        }

                        @Override
                        public void onNext(GetUserIfoModel getUserIfoModel) {
                            mGetUserIfoModel = getUserIfoModel;
                            ToastManager.hideDialog();
                            if (mGetUserIfoModel.flag == 0) {
                                updateGetUserInfo();
                            }
                        }
                    });
        }
    }

    /**
     * Only non-empty profile values are written, so an empty name or phone keeps what the form
     * already shows.
     */
    private void updateGetUserInfo() {

        if (!TextUtils.isEmpty(mGetUserIfoModel.customerName))
            mEtLianXiRen.setText(mGetUserIfoModel.customerName);
        if (!TextUtils.isEmpty(mGetUserIfoModel.userPhone))
            mEtDianHua.setText(mGetUserIfoModel.userPhone);
    }

    /**
     * Compresses every grid entry except the last (the add tile). For example, three images give a
     * count of 4 and indexes 0 to 2. Entries with a null path, and entries whose compression
     * throws, add no file. The result can therefore be shorter than the number of images, or
     * empty.
     */
    public List<File> dealPicture() {// 上传图片的处理
        int num = adapter.getItemCount() - 1;
        List<File> files = new ArrayList<>();
        if (num > 0) {
            for (int i = 0; i < num; i++) {
                String path = adapter.getData(i).path;

                if (path != null) {
                    try {
                        File file = BitmapUtil.compressImage(path);
                        if (file.exists()) {
                            files.add(file);
                            FileInputStream fis = new FileInputStream(file);
                            FileChannel fc = fis.getChannel();
                            // Logs the compressed size only; the stream is used for nothing else.
                            Log.d("c1117", "文件大小：" + fc.size());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return files;
    }


    /**
     * Acts only when the tapped position is the add tile. The tile sits at index 9 once nine
     * images are present, so position >= 9 stops the tenth.
     */
    private void showSelPicPopupWindow(int position) {
        int count = adapter.getItemCount();
        if (position == count - 1) {
            if (position >= 9) {
                showToast("最多上传9张图片");
                return;
            }
            if (dialog == null) {
                dialog = new SelAvatarDialog(mActivity);
                dialog.setOnItemClickListener(new SelAvatarDialog.OnItemClickListener() {
                    @Override
                    public void OnClickCamera() {
                        // The camera result comes back with Skip.CODE_TAKE_CAMERA and is read
                        // through this file.
                        photoFile = TackphotoUtils.takePhoto(mActivity, FileConfig.getImagePath());
                    }

                    @Override
                    public void OnClickPhoto() {
                        // The current images, without the add tile, go to the picker as
                        // default_list. Its result with request code 200 replaces the whole image
                        // list.
                        int count = adapter.getItemCount();
                        ArrayList<Media> cacheList = new ArrayList<>();
                        if (count > 1) {
                            for (int i = 0; i < count - 1; i++) {//count - 1忽略最后添加按钮的图片
                                cacheList.add(paths.get(i));
                            }
                        }
                        //设置文件选择
                        Intent intent = new Intent(mActivity, PickerActivity.class);
                        intent.putExtra("select_mode", 100);
                        // The size limit is 180 MiB, that is 180 * 1024 * 1024 = 188,743,680
                        // bytes. It is passed as a long, as the extra expects.
                        intent.putExtra("max_select_size", (long) (180 * 1024 * 1024));
                        // Matches the nine-image limit enforced on the add tile and on camera
                        // results.
                        intent.putExtra("max_select_count", 9);
                        intent.putExtra("default_list", cacheList);
                        startActivityForResult(intent, 200);
                    }

                    @Override
                    public void OnClickCancel() {

                    }
                });
            }
            dialog.show();
        }
    }

    @Override
    protected void onActivityResult( int requestCode,  int resultCode,  Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Either result code is treated as success. Any accepted result may change the images, so
        // photoSatus is cleared to force a fresh upload.
        if (resultCode == RESULT_OK || resultCode == 19901026) {
            photoSatus = false;
            // 152 is the result handled as the camera capture. It reads photoFile, which
            // OnClickCamera sets and onCreate restores if the screen was recreated meanwhile.
            if (requestCode == Skip.CODE_TAKE_CAMERA) {
                if (photoFile.exists()) {
                    //通知刷新
                    TackphotoUtils.notifyUpdateGallary(this, photoFile);
                    String filePath = photoFile.getAbsolutePath();
                    int size = paths.size();
                    // A size of 10 means nine images plus the add tile. The photo is then dropped
                    // with a toast.
                    if (size >= 10) {
                        showToast("最多上传9张图片");
                        return;
                    }
                    // New photos are inserted just before the add tile. For example, a size of 3
                    // (two images and the tile) inserts at index 2, which moves the tile to index
                    // 3.
                    int location = 0;
                    if (size >= 1) {
                        location = size - 1;
                    }
                    Media media = new Media();
                    media.path = filePath;
                    media.size = photoFile.length();
                    paths.add(location, media);
                    adapter.notifyDataSetChanged();
                } else {
                    showToast("图片不存在");
                }

            } else if (requestCode == 200) {
                if (data != null) {
                    ArrayList<Media> newPaths = data.getParcelableArrayListExtra("select_result");
                    // The picker result is the full selection, including the images passed in as
                    // default_list. It replaces paths, and the add tile is appended again.
                    paths.clear();
                    paths.addAll(newPaths);
                    paths.add(TAG_ADD);
                    adapter.notifyDataSetChanged();
                }
            }

        } else if (requestCode == 1 && resultCode == 2) {//details activity

            // Result from PhotoDetailActivity. The position extra defaults to -1 when missing, and
            // that case changes nothing. Otherwise the returned type and order are written onto
            // that image.
            String photoType = data.getStringExtra("photoType");
            String photoPaiXu = data.getStringExtra("photoPaiXu");
            int position = data.getIntExtra("position", -1);
            if (position == -1) {
                return;
            }
            paths.get(position).setFvType(photoType);
            paths.get(position).setFvOrder(photoPaiXu);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Routes every clickable view to the single noDoubleClickListener. In view mode it then
     * disables the picker and input fields. The remark field is made unfocusable instead, so it
     * cannot be edited either.
     */
    @Override
    public void setClickEvent() {
        mIvBack.setOnClickListener(noDoubleClickListener);
        mRllSouQi.setOnClickListener(noDoubleClickListener);
        mTvNian.setOnClickListener(noDoubleClickListener);
        mTvMuDi.setOnClickListener(noDoubleClickListener);
        mTvJieGou.setOnClickListener(noDoubleClickListener);
        mTvTime.setOnClickListener(noDoubleClickListener);
        mTvCaoXiang.setOnClickListener(noDoubleClickListener);
        mTvZongZhiTime.setOnClickListener(noDoubleClickListener);
        mTvTiJiao.setOnClickListener(noDoubleClickListener);
        mTvBaoCun.setOnClickListener(noDoubleClickListener);
        mRlZhanKai.setOnClickListener(noDoubleClickListener);
        mTvWuYeDiZhi.setOnClickListener(noDoubleClickListener);
        mTvWuYeLeiXin.setOnClickListener(noDoubleClickListener);
        mTvShiYongQuan.setOnClickListener(noDoubleClickListener);
        if (mType.equals("3")) {
            mTvNian.setEnabled(false);
            mTvMuDi.setEnabled(false);
            mTvJieGou.setEnabled(false);
            mTvTime.setEnabled(false);
            mTvCaoXiang.setEnabled(false);
            mTvZongZhiTime.setEnabled(false);
            mTvWuYeDiZhi.setEnabled(false);
            mTvWuYeLeiXin.setEnabled(false);
            mTvShiYongQuan.setEnabled(false);
            mEtCanQuanDiZhi.setEnabled(false);
            mEtJiZaiDiZhi.setEnabled(false);
            mEtMianJi.setEnabled(false);
            mEtLianXiRen.setEnabled(false);
            mEtDianHua.setEnabled(false);
            mTvLou1.setEnabled(false);
            mTvLou2.setEnabled(false);
            mTvDisZc.setEnabled(false);
            mTvDixZc.setEnabled(false);
            mTvZongJia.setEnabled(false);
            mTvDanJia.setEnabled(false);
            mEtCanQuanRen.setEnabled(false);
            mEtCanQuanHao.setEnabled(false);
            mEtFangDiHao.setEnabled(false);
            mEtFangDiShiJi.setEnabled(false);
            mEtYongtu.setEnabled(false);
            mEtDong.setEnabled(false);
            mEtNan.setEnabled(false);
            mEtXi.setEnabled(false);
            mEtBei.setEnabled(false);
            mEtJiaoTong.setEnabled(false);
            mEtSheSi.setEnabled(false);
            mEtChuRangJin.setEnabled(false);
            mEtBeiZu.setCursorVisible(false);// 设置输入框中的光标不可见
            mEtBeiZu.setFocusable(false);// 无焦点
            mEtBeiZu.setFocusableInTouchMode(false);// 触摸时也得不到焦点
        }
    }

    /**
     * A single handler that dispatches on the clicked view by identity. Each picker callback
     * writes both the id field sent to the server and the visible name.
     */
    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick( View v) {

            if (v == mIvBack) {
                finish();
            } else if (v == mRllSouQi) {
                mRlZhanKai.setVisibility(View.VISIBLE);
                mLiContent.setVisibility(View.GONE);
                // The scroll is posted so that it runs after the visibility change has been laid
                // out.
                mScrollView.post(new Runnable() {
                    public void run() {
                        //将滚动条移回上方
                        mScrollView.fullScroll(ScrollView.FOCUS_UP);
                    }
                });
            } else if (v == mTvNian) {
                SelectPickerUtils.onYearMonthDayPicker(mActivity, new SelectPickerUtils.OnDateListener() {
                    @Override
                    public void OnSuccees(String time) {
                        mTvNian.setText(time);
                    }
                });
            } else if (v == mTvMuDi) {
                SelectPickerUtils.onDataPicker(mActivity, true, "assessIntent", new SelectPickerUtils.OnDataDictListener() {
                    @Override
                    public void OnSuccees(DateDictModel.ResultBean bean) {
                        fv_ass_int = bean.dictid;
                        mTvMuDi.setText(bean.dictname);
                    }
                });
            } else if (v == mTvJieGou) {
                SelectPickerUtils.onDataPicker(mActivity, true, "buildstruct",new SelectPickerUtils.OnDataDictListener() {
                    @Override
                    public void OnSuccees(DateDictModel.ResultBean bean) {
                        fv_architecture = bean.dictid;
                        mTvJieGou.setText(bean.dictname);
                    }
                });
            } else if (v == mTvTime) {
                SelectPickerUtils.onYearMonthDayPicker(mActivity, new SelectPickerUtils.OnDateListener() {
                    @Override
                    public void OnSuccees(String time) {
                        mTvTime.setText(time);
                    }
                });
            } else if (v == mTvCaoXiang) {
                SelectPickerUtils.onDataPicker(mActivity, true, "buildingOrientation", new SelectPickerUtils.OnDataDictListener() {
                    @Override
                    public void OnSuccees(DateDictModel.ResultBean bean) {
                        fv_building_toward = bean.dictid;
                        mTvCaoXiang.setText(bean.dictname);
                    }
                });
            } else if (v == mTvZongZhiTime) {
                SelectPickerUtils.onYearMonthDayPicker(mActivity, new SelectPickerUtils.OnDateListener() {
                    @Override
                    public void OnSuccees(String time) {
                        mTvZongZhiTime.setText(time);
                    }
                });
            } else if (v == mTvShiYongQuan) {
                // This picker stores the dictionary name, not the id, in fv_land_using_type. That
                // is why edit and view modes can show the stored value directly.
                SelectPickerUtils.onDataPicker(mActivity, true, "landUserights", new SelectPickerUtils.OnDataDictListener() {
                    @Override
                    public void OnSuccees(DateDictModel.ResultBean bean) {
                        fv_land_using_type = bean.dictname;
                        mTvShiYongQuan.setText(bean.dictname);
                    }
                });
            } else if (v == mTvTiJiao) {
                // Submit stops at the first validation failure. Otherwise it marks the status as
                // "1". If anything besides the add tile is in the grid, it goes through
                // requestsPhoto. This includes previously uploaded images; when dealPicture finds
                // no local files, requestsPhoto goes straight to the save request.
                if (getIsNullText()) {
                    return;
                }
                fv_sub_status = "1";
                int num = adapter.getItemCount() - 1;
                if (num > 0) {
                     requestsPhoto();
                } else {
                    requestWeiTuoData();
                }
            } else if (v == mTvBaoCun) {//数据保存
                if (getIsNullText()) {
                    return;
                }
                // Save uses the same path as submit with status "0". The status decides which
                // toasts and follow-up steps the reply triggers.
                fv_sub_status = "0";
                int num = adapter.getItemCount() - 1;
                if (num > 0) {
                    requestsPhoto();
                } else {
                    requestWeiTuoData();
                }
            } else if (v == mRlZhanKai) {
                mLiContent.setVisibility(View.VISIBLE);
                mRlZhanKai.setVisibility(View.GONE);
            } else if (v == mTvWuYeDiZhi) {
                // Stores the area ids of province, city and county and shows their names joined
                // with spaces.
                SelectPickerUtils.onAllAddressPicker(mActivity, new SelectPickerUtils.OnAddressListener() {
                    @Override
                    public void OnSuccees(Province province, City city, County county) {
                        //省、市、区的code码
                        fv_pro_code = province.getAreaId();
                        fv_city_code = city.getAreaId();
                        fv_reg_code = county.getAreaId();
                        mTvWuYeDiZhi.setText(province.getAreaName() + " " + city.getAreaName() + " " + county.getAreaName());
                    }
                });
            } else if (v == mTvWuYeLeiXin) {
                SelectPickerUtils.onDataPicker(mActivity, true, "propertySecond", new SelectPickerUtils.OnDataDictListener() {
                    @Override
                    public void OnSuccees(DateDictModel.ResultBean bean) {
                        fv_pro_type = bean.dictid;
                        mTvWuYeLeiXin.setText(bean.dictname);
                    }
                });
            }
        }

    };


    /**
     * Returns true after showing a toast for the first missing or invalid field, checked in the
     * order address, property address, contact, phone, then phone length. The length check only
     * sets a minimum: a 10-character phone is rejected, while 11 or more characters pass.
     */
    private boolean getIsNullText() {
        if (TextUtils.isEmpty(SelectPickerUtils.getTexts(mTvWuYeDiZhi))) {
            showToast("请选择物业地址");
            return true;
        }
        if (TextUtils.isEmpty(SelectPickerUtils.getTexts(mEtCanQuanDiZhi))) {
            showToast("请输入产权地址");
            return true;
        }
        if (TextUtils.isEmpty(SelectPickerUtils.getTexts(mEtLianXiRen))) {
            showToast("请输入委托人");
            return true;
        }
        if (TextUtils.isEmpty(SelectPickerUtils.getTexts(mEtDianHua))) {
            showToast("请输入联系人电话");
            return true;
        }
        if (SelectPickerUtils.getTexts(mEtDianHua).length() < 11) {
            showToast("联系人电话填写不正确");
            return true;
        }
        return false;
    }

    /**
     * Builds and posts the save or submit request. When offline it does nothing and shows no
     * toast. The reply hides the dialog and empties requstImageList. On success, a save keeps any
     * returned fn_ope_id, and a submit closes the screen.
     */
    private void requestWeiTuoData() {
        if (NetWorkHelper.isNetworkAvailable(mActivity)) {// 检测网络
            ToastManager.showDialog(mContext, "");
            SaveEntrustInfoRequst requst = new SaveEntrustInfoRequst();
            // Each "" + value concatenation turns a null field into the text "null" rather than an
            // empty string.
            requst.fv_sub_status = "" + fv_sub_status;
            requst.fdAssTime = SelectPickerUtils.getTexts(mTvTime);//委托时间
            // The creation time is always the moment of sending, while fdAssTime comes from the
            // date field.
            requst.fdCreateTime = AppSafeHelper.getDangQianSTime();

            // Company, organization and creator name all come from CommonMethod.getUserModel. It
            // is called once for each field.
            requst.fn_company_id = "" + CommonMethod.getUserModel(mContext).cusOrgId;
            requst.fn_final_price = "" + SelectPickerUtils.getTexts(mTvDanJia);
            requst.fn_final_total = "" + SelectPickerUtils.getTexts(mTvZongJia);
            requst.fn_land_area = "" + SelectPickerUtils.getTexts(mTvMianJi);
            requst.fn_ope_id = "" + fn_ope_id;
            requst.fn_org_id = "" + CommonMethod.getUserModel(mContext).orgId;
            requst.fn_pro_area = "" + SelectPickerUtils.getTexts(mEtMianJi);
            requst.fn_transfer = "" + SelectPickerUtils.getTexts(mEtChuRangJin);

            requst.fvLandEndTime = "" + SelectPickerUtils.getTexts(mTvZongZhiTime);

            requst.fv_architecture = "" + fv_architecture;//建筑结构
            requst.fv_ass_int = "" + fv_ass_int;//评估目的
            requst.fv_block_code = "" + fv_block_code;
            requst.fv_build_year = "" + SelectPickerUtils.getTexts(mTvNian);//年份
            requst.fv_building_toward = "" + fv_building_toward;//建筑朝向

            requst.fv_pro_code = "" + fv_pro_code;//物业地址 （省）
            requst.fv_city_code = "" + fv_city_code;//物业地址（市）
            requst.fv_reg_code = "" + fv_reg_code;//物业地址（区）

            requst.fv_con_tel = "" + SelectPickerUtils.getTexts(mEtDianHua);//联系人电话
            requst.fv_create_name = "" + CommonMethod.getUserModel(mContext).userName;
            requst.fv_dep_con = "" + SelectPickerUtils.getTexts(mEtLianXiRen);//联系人
            requst.fv_estate_code = "" + fv_estate_code;
            requst.fv_floor_s_no = "" + SelectPickerUtils.getTexts(mTvLou1);//楼层
            requst.fv_floor_e_no = "" + SelectPickerUtils.getTexts(mTvLou2);//楼层
            requst.fv_house_card_addr = "" + SelectPickerUtils.getTexts(mEtJiZaiDiZhi);//记载地址
            requst.fv_housing_design = "" + SelectPickerUtils.getTexts(mEtFangDiShiJi);//房地产设计
            requst.fv_land_use = "" + SelectPickerUtils.getTexts(mEtYongtu);//用途
            requst.fv_land_using_type = "" + fv_land_using_type;
            requst.fv_mark = "" + SelectPickerUtils.getTexts(mEtBeiZu);

            // The phone field is sent twice, as fv_con_tel and as fv_mov_tel.
            requst.fv_mov_tel ="" + SelectPickerUtils.getTexts(mEtDianHua); //联系人电话
            requst.fv_ope_manager = "";
            requst.fv_ope_no = "";

            requst.fv_pro_addr = "" + SelectPickerUtils.getTexts(mEtCanQuanDiZhi);//产权地址
            requst.fv_pro_type = "" + fv_pro_type;//物业类型

            requst.fv_property_number = "" + SelectPickerUtils.getTexts(mEtCanQuanHao);//产权号
            requst.fv_property_person = "" + SelectPickerUtils.getTexts(mEtCanQuanRen);//产权人
            requst.fv_sub_per_id = "" + UserInfoHelper.getUserId(mContext);
            requst.fv_supporting_facilities = "" + SelectPickerUtils.getTexts(mEtSheSi);//配套设施
            requst.fv_traffic_conditions = "" + SelectPickerUtils.getTexts(mEtJiaoTong);//交通
            requst.fv_to_east = "" + SelectPickerUtils.getTexts(mEtDong);
            requst.fv_to_north = "" + SelectPickerUtils.getTexts(mEtBei);
            requst.fv_to_south = "" + SelectPickerUtils.getTexts(mEtNan);
            requst.fv_to_west = "" + SelectPickerUtils.getTexts(mEtXi);
            requst.fv_tot_gro_floor = "" + SelectPickerUtils.getTexts(mTvDisZc);//地上层数
            requst.fv_tot_und_layer = "" + SelectPickerUtils.getTexts(mTvDixZc);//地下层
            requst.fv_land_number = "" + SelectPickerUtils.getTexts(mEtFangDiHao);

            //之前。添加存在的网络图片
            if (adapter.getHttpPhotoList() != null && adapter.getHttpPhotoList().size() > 0) {
                requstImageList.addAll(adapter.getHttpPhotoList());
            }
            //新上传的图片
            if (newList.size() > 0) {
                requstImageList.addAll(adapter.getBenDiPhotoList(newList));
            }

            requst.imgList = requstImageList;
            // Serializes the request with SetterExclusionStrategy, passing these Media field names
            // to leave out.
            String json = SetterExclusionStrategy.getJson(requst, new String[]{"path", "name", "time", "mediaType", "size", "id", "parentDir"});
            SaveEntrustInfoAPI.requestSaveEntrustInfo(mActivity, json).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<SaveEntrustInfoModel>() {

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastManager.hideDialog();
                            requstImageList.clear();
                        }

                        @Override
                        public void onNext(SaveEntrustInfoModel model) {
                            ToastManager.hideDialog();
                            // Cleared on every reply and on an error, because the list is filled
                            // again from scratch on the next save.
                            requstImageList.clear();
                            // The flag is compared as text, so a flag of 0 counts as success.
                            if (String.valueOf(model.flag).equals("0")) {
                                // A successful save keeps the returned operation id, so the next
                                // save or submit refers to the same record.
                                if (fv_sub_status.equals("0")) {
                                    if (!TextUtils.isEmpty(model.fn_ope_id)) {
                                        fn_ope_id = model.fn_ope_id;
                                    }
                                    ToastManager.showToastOnApplication("保存成功");
                                } else if (fv_sub_status.equals("1")) {
                                    ToastManager.showToastOnApplication("提交成功");
                                    // A submit empties newList. Repeated saves resend the same
                                    // uploaded ids until a photo change starts a new upload round,
                                    // which replaces them.
                                    newList.clear();
                                    // When opened with the xunjia extra, a submit opens
                                    // EntrustActivity, broadcasts "mine_tab", finishes this screen
                                    // and then removes all activities tracked by ActivityManager.
                                    if (!TextUtils.isEmpty(mXunJia)) {
                                        startActivity(new Intent(mContext, EntrustActivity.class));
                                        sendBroadcast(new Intent("mine_tab"));
                                        finish();
                                        ActivityManager.getInstance().removeAllActivity();
                                    } else {
                                        // Otherwise result code 2 goes back to the caller before
                                        // the screen closes.
                                        setResult(2);
                                        finish();
                                    }
                                }
                            } else {
                                // Failure toasts depend on which button started the request.
                                if (fv_sub_status.equals("0")) {
                                    ToastManager.showToastOnApplication("保存失败");
                                } else if (fv_sub_status.equals("1")) {
                                    ToastManager.showToastOnApplication("提交失败");
                                }
                            }
                        }
                    });
        }
    }


    /**
     * Entry point for saving when the grid holds images. When offline it only shows a toast. If no
     * upload round has succeeded since the images last changed, it clears newList and compresses
     * the images. It uploads them if any files result, and otherwise saves straight away. After a
     * successful round it saves without uploading again.
     */
    private void requestsPhoto() {
        if (!NetWorkHelper.isNetworkAvailable(mActivity)) {// 无网络时
            Toast.makeText(mActivity, "网络不给力!", Toast.LENGTH_SHORT).show();
        } else {
            if (!photoSatus) {//如果没有上传过图片
                newList.clear();
                files = dealPicture();
                if (files.size() !=0 ) {
                    // size is 0 here, because every upload round resets it on completion or
                    // failure, so the round starts with the first file.
                    uplodPhoto(size);
                }else {
                    requestWeiTuoData();
                }
            } else {
                requestWeiTuoData();
            }
        }
    }


    /**
     * Image list for one request, built in requestWeiTuoData and emptied on its reply or error, so
     * the entries are not duplicated on the next save.
     */
    List<Media> requstImageList = new ArrayList<>();
    /**
     * Index of the next file in files to upload. It is shared by the chained uplodPhoto calls and
     * goes back to 0 when a round ends.
     */
    int size = 0;
    /**
     * Compressed files of the current upload round, filled by dealPicture and cleared when the
     * whole round has uploaded.
     */
    List<File> files = new ArrayList<>();
    /**
     * Server file ids from successful uploads, in upload order, wrapped in Media for
     * requestWeiTuoData.
     */
    List<Media> newList = new ArrayList<>();

    //注意这里的File已经是压缩后的图片
    private void uplodPhoto(final int i) {
        // Uploads files.get(i) with the progress dialog shown. On success it calls itself for the
        // next index, so the uploads run one after another rather than in parallel.
        ToastManager.showDialog(mContext, "图片上传中...");
        Map<String, RequestBody> params = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), files.get(i));
            // The key closes the quoted part name and appends a filename attribute, so the
            // multipart header carries the file's name alongside the "uploadifyFile" part.
            params.put("uploadifyFile\"; filename=\"" + files.get(i).getName(), requestBody);
            jsonObject.put("userId", UserInfoHelper.getUserId(mActivity));
            jsonObject.put("type", "2");
        } catch (JSONException e) {
        }

        // The JSON part carries the user id and type "2". A JSONException leaves it without those
        // keys.
        params.put("param", RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString()));
        PhotoAPI.uploadifyFile(mActivity, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PhotoModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastManager.hideDialog();
                        // A failed upload ends the round; the next save starts over from the
                        // first file.
                        size = 0;
                        photoSatus = false;
                        showToast("图片上传失败");
                    }

                    @Override
                    public void onNext(PhotoModel photoModel) {
                        if (String.valueOf(photoModel.flag).equals("0")) {
                            ToastManager.hideDialog();
                            // Once this is true, requestsPhoto skips uploading on later submits
                            // and saves with the file ids already in newList. Adding or deleting
                            // an image, or a failed upload, sets it back to false, and a new round
                            // replaces newList.
                            photoSatus = true;
                            // Each uploaded file adds one id to newList in upload order, and
                            // photoSatus becomes true after the first success.
                            newList.add(new Media(photoModel.fileId));
                            size = size + 1;
                            // Chains through the files. For example, with three files, size goes 1
                            // then 2, uploading indexes 1 and 2. At 3 it equals files.size(), so
                            // size is reset, the files are cleared and the entrust data is saved.
                            if (size < files.size()) {
                                uplodPhoto(size);
                            } else if (size == files.size()) {
                                size = 0;
                                files.clear();
                                requestWeiTuoData();
                            }
                        } else {
                            // A reply with a non-zero flag ends the round in the same way as a
                            // network error.
                            ToastManager.hideDialog();
                            size = 0;
                            photoSatus = false;
                            showToast("图片上传失败");
                        }
                    }
                });
    }
}
