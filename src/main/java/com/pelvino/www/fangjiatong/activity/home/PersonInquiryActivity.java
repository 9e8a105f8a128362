/*
 * Runs the form for a manual property price inquiry, with an image grid, and sends it to the
 * server either as a draft save or as a final submit. The "type" extra picks the mode: "1" edits a
 * record read from the object cached under "to_assess_info", "2" starts a new one with a default
 * address and property type, and "3" shows a record read-only. The image list keeps the add tile
 * TAG_ADD as its last element, and camera and picker results are placed before it. Save and submit
 * first run getIsNullText. Then requestsPhoto compresses the local images and uplodPhoto sends
 * them one at a time, gathering the returned fileIds in newList, before requestData posts the form
 * with fv_sub_status "0" (save) or "1" (submit).
 */
package com.pelvino.www.fangjiatong.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.pelvino.www.fangjiatong.activity.mine.InquiryRecordListActivity;
import com.pelvino.www.fangjiatong.adapter.mine.WetTuoImageAdapter;
import com.pelvino.www.fangjiatong.api.PhotoAPI;
import com.pelvino.www.fangjiatong.api.home.artificial.SaveAssessInfoAPI;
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
import com.pelvino.www.fangjiatong.model.home.artificial.SaveAssessInfoModel;
import com.pelvino.www.fangjiatong.model.iunquiry.PersonModel;
import com.pelvino.www.fangjiatong.model.mine.GetUserIfoModel;
import com.pelvino.www.fangjiatong.model.requst.SaveAssessInfoRequst;

import java.io.File;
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

/**
 * 人工询价
 */
public class PersonInquiryActivity extends BaseSwipeActivity {
    /**
     * Intent extra key for the screen mode, read in handleExtra into mType and compared with "1",
     * "2" and "3".
     */
    public static final String TYPE = "type";
    private ImageView mIvBack;
    private RecyclerView mRv;
    /**
     * Backs the image adapter. Images come first and TAG_ADD is last, so the image count is the
     * size minus one and the adapter's last position is the add tile.
     */
    private ArrayList<Media> paths;


    /**
     * Placeholder Media with no path. It is removed and re-added whenever images are inserted, so
     * it stays last, and dealPicture skips it because it never reaches the last index.
     */
    private Media TAG_ADD;
    private WetTuoImageAdapter adapter;
    private SelAvatarDialog dialog;
    private File photoFile;
    /**
     * Record id sent with each save or submit. It stays empty for a new inquiry until a successful
     * save returns an id, so that later saves and the final submit refer to the same record.
     */
    private String fn_assess_id = "";

    private RelativeLayout mRlZhanKai;
    private TextView mTvTitle;
    private Button mBtnTiJiao;
    private Button mBtnBaoCun;
    private Button mBtnTiJiao2;
    private Button mBtnBaoCun2;
    private String mType;
    private RelativeLayout mRlBtn2;
    private RelativeLayout mRlBtn;
    private TextView mTvWuYeDiZhi;
    private TextView mTvWuYeLeiXin;
    private EditText mEtCanQuanDiZhi;
    private EditText mEtMianJi;
    private EditText mEtLianXiRen;
    private EditText mEtDianHua;
    private TextView mTvGuJiaMuDi;
    private TextView mTvJieGou;
    private EditText mEtNian;
    private EditText mEtTuDiMianJi;
    private EditText mEtSuoLou1;
    private EditText mEtSuoLou2;
    private EditText mEtDisZongCeng;
    private EditText mEtDixZongCeng;
    private TextView mTvGuJiaTime;
    private EditText mEtBeiZhu;
    /**
     * True once an image upload has succeeded in the current round. While true, requestsPhoto
     * skips uploading and calls requestData directly.
     */
    private boolean photoSatus = false;
    /**
     * Set by the save or submit button just before the requests start, and read in the response to
     * pick the toast and the follow-up.
     */
    private String fv_sub_status = "";
    private LinearLayout mLlButtonContent;
    private LinearLayout mLllContent;
    /**
     * Record read in onCreate from the object stored under "to_assess_info". Modes "1" and "3"
     * fill the form from it; when it is null the form keeps its defaults.
     */
    private PersonModel mPersonModel;
    private List<Media> imgList;
    /**
     * Value of the "xunjia" extra. When it is non-empty, a successful submit opens the inquiry
     * record list instead of returning result code 2 to the caller.
     */
    private String mXunJia = "";
    private GetUserIfoModel mGetUserIfoModel;


    /**
     * Builds the launch intent for cls with the mode stored under TYPE. Because it is static and
     * takes arguments, the no-argument getIntent() inside this class still resolves to
     * Activity.getIntent().
     */
    public static Intent getIntent(Context context, Class<?> cls, String type) {
        Intent intent = new Intent();
        intent.setClass(context, cls);
        intent.putExtra(TYPE, type);
        return intent;
    }


    @Override
    public boolean handleExtra(Bundle savedInstanceState) {
        // Reads the mode and the "xunjia" flag from the launching intent. Either value is null
        // when its extra is absent.
        Intent intent = getIntent();
        mType = intent.getStringExtra(TYPE);
        mXunJia = intent.getStringExtra("xunjia");
        return false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Writes null under the key that onCreate reads, so the cached record is not picked up
        // again when the screen next opens.
        CommonMethod.saveObject(mActivity, null, "to_assess_info");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras, the cached record and the restored photoFile are all set before
        // super.onCreate, so they are already in place for anything the base class runs while the
        // screen is being created.
        handleExtra(savedInstanceState);
        mPersonModel = (PersonModel) CommonMethod.getObject(mActivity, PersonModel.class, "to_assess_info");
        if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null) {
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
        // Adjust-pan keeps the window size fixed and shifts the content when the keyboard opens,
        // so the focused field stays visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_home_person_xunjia_biao);
    }

    @Override
    public void findViewById() {
        mIvBack = findViewById(R.id.iv_back);
        mRlZhanKai = findViewById(R.id.rl_xiangqi);
        mTvTitle = findViewById(R.id.tv_title);
        mLllContent = findViewById(R.id.lll_content);
        mLlButtonContent = findViewById(R.id.ll_button_content);
        mBtnTiJiao = findViewById(R.id.btn_home_person_tijiao);
        mBtnBaoCun = findViewById(R.id.btn_home_person_baocun);
        mBtnTiJiao2 = findViewById(R.id.btn_home_person_tijiao2);
        mBtnBaoCun2 = findViewById(R.id.btn_home_person_baocun2);
        mRlBtn2 = findViewById(R.id.ll_button_person2);
        mRlBtn = findViewById(R.id.ll_button_person);
        mTvWuYeDiZhi = findViewById(R.id.tv_person_wuye_dizhi);
        mTvWuYeLeiXin = findViewById(R.id.tv_person_wuye_leixin);
        mEtCanQuanDiZhi = findViewById(R.id.et_person_chanquan_dizhi);
        mEtMianJi = findViewById(R.id.et_person_mianji);
        mEtLianXiRen = findViewById(R.id.et_person_liamxiren);
        mEtDianHua = findViewById(R.id.et_person_dainhua);
        mTvGuJiaMuDi = findViewById(R.id.tv_person_gujia_midi);
        mTvJieGou = findViewById(R.id.tv_person_jiegou);
        mEtNian = findViewById(R.id.et_person_nianfen);
        mEtTuDiMianJi = findViewById(R.id.et_person_tudi_mianji);
        mEtSuoLou1 = findViewById(R.id.et_home_person_gujia_lou1);
        mEtSuoLou2 = findViewById(R.id.et_home_person_gujia_lou2);
        mEtDisZongCeng = findViewById(R.id.et_person_dis_zongceng);
        mEtDixZongCeng = findViewById(R.id.et_person_dix_zongceng);
        mTvGuJiaTime = findViewById(R.id.tv_person_gujia_time);
        mEtBeiZhu = findViewById(R.id.et_person_beizhu);
        mRv = findViewById(R.id.weituo_rv);
    }


    @Override
    public void setViewData() {

        // Starts the profile request before the form is filled. Its reply is delivered later on
        // the main thread, so a non-empty profile name or phone replaces whatever modes "1" and
        // "3" load below.
        requestGeUserInfo();

        // Defaults the estimation time to the current date. Mode "1" overwrites it with the
        // record's fdAssTime when a record exists.
        SelectPickerUtils.setTextSystem(mTvGuJiaTime, AppSafeHelper.getDangQianSTime(), "1");
        //这个适配器上传图片和展示
        paths = new ArrayList<>();
        // The list starts with only the add tile, so the grid opens showing just the add button.
        TAG_ADD = new Media();
        paths.add(TAG_ADD);
        adapter = new WetTuoImageAdapter(mActivity, paths);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRv.setLayoutManager(gridLayoutManager);
        mRv.setAdapter(adapter);

        // Tapping an existing image opens PhotoDetailActivity with request code 1 to edit its type
        // and order. Tapping the last cell opens the camera or gallery dialog, but only after the
        // storage permission check passes.
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<Media>() {
            @Override
            public void onItemClick(final int position, final Media data) {
                // Mode "3" is view-only, so taps do nothing.
                if (mType.equals("3")) {
                    return;
                }
                // The last position is the add tile. Any other position is an image whose fvType,
                // fvOrder and index are passed along, and the index is returned so that
                // onActivityResult can update the same entry.
                if (position != adapter.getItemCount() - 1) {
                    startActivityForResult(new Intent(mContext, PhotoDetailActivity.class).putExtra("type", "1")
                            .putExtra("fvType", data.fvType).putExtra("fvOrder", data.fvOrder).putExtra("position", position), 1);

                } else {
                    if (AppSafeHelper.isGrantExternalRW(mActivity)) {
                        showSelPicPopupWindow(position);
                    }
                }
            }
        });
        // Removes an image at once, without a prompt. The view-only mode ignores the tap.
        adapter.setOnDeleteClickListener(new WetTuoImageAdapter.OnDeleteClickListener() {
            @Override
            public void onItemClickDelete(int position) {
                if (mType.equals("3")) {
                    return;
                }
                paths.remove(position);
                adapter.notifyDataSetChanged();
                // A changed set of images makes the earlier uploads stale, so the next save or
                // submit uploads the remaining local images again.
                photoSatus = false;
            }
        });


        // A null mode skips all three branches, so the layout keeps its default visibility and
        // every field stays empty.
        if (mType != null) {
            if (mType.equals("1")) {

                // Mode "1" shows one title when the intent has no "title" extra and the data-entry
                // title when it has one.
                String title = getIntent().getStringExtra("title");
                if (TextUtils.isEmpty(title)) {
                    mTvTitle.setText("估价师询价");
                } else {
                    mTvTitle.setText("录入人工询价基本信息");
                }
                mLlButtonContent.setVisibility(View.VISIBLE);
                mRlZhanKai.setVisibility(View.GONE);
                mRlBtn2.setVisibility(View.GONE);
                mLllContent.setEnabled(true);

                // Copies the dictionary and area codes from the record as well as its display
                // names. Without the codes, a save without re-picking would send the empty field
                // defaults.
                if (mPersonModel != null) {
                    fn_assess_id = mPersonModel.fn_assess_id;
                    fv_pro_code = mPersonModel.fv_pro_code;
                    fv_city_code = mPersonModel.fv_city_code;
                    fv_reg_code = mPersonModel.fv_reg_code;
                    fv_pro_type = mPersonModel.fv_pro_type;
                    fv_ass_int = mPersonModel.fv_ass_int;
                    fv_architecture = mPersonModel.fv_architecture;
                    if (mPersonModel.imgList != null) {
                        // Takes the add tile off, appends the record's images and puts the tile
                        // back, so the tile stays last. For example, [TAG_ADD] with two stored
                        // images becomes [img1, img2, TAG_ADD].
                        paths.remove(adapter.getItemCount() - 1);
                        imgList = mPersonModel.imgList;
                        paths.addAll(imgList);
                        paths.add(TAG_ADD);
                        adapter.notifyDataSetChanged();
                    }
                    if (!TextUtils.isEmpty(mPersonModel.fv_pro_code_ch)) {
                        SelectPickerUtils.setTextSystem(mTvWuYeDiZhi, mPersonModel.fv_pro_code_ch + " " + mPersonModel.fv_city_code_ch + " " + mPersonModel.fv_reg_code_ch, "2");
                    } else {
                        mTvWuYeDiZhi.setText("");
                    }
                    SelectPickerUtils.setTextSystem(mEtCanQuanDiZhi, mPersonModel.fv_pro_addr, "1");
                    SelectPickerUtils.setTextSystem(mTvWuYeLeiXin, mPersonModel.fv_pro_type_ch, "1");
                    SelectPickerUtils.setTextSystem(mEtMianJi, mPersonModel.fn_pro_area, "1");
                    SelectPickerUtils.setTextSystem(mEtLianXiRen, mPersonModel.fv_dep_con, "1");
                    SelectPickerUtils.setTextSystem(mEtDianHua, mPersonModel.fv_mov_tel, "1");
                    SelectPickerUtils.setTextSystem(mTvGuJiaMuDi, mPersonModel.fv_ass_int_ch, "1");
                    SelectPickerUtils.setTextSystem(mTvJieGou, mPersonModel.fv_architecture_ch, "1");
                    SelectPickerUtils.setTextSystem(mEtNian, mPersonModel.fv_build_year, "1");
                    SelectPickerUtils.setTextSystem(mEtTuDiMianJi, mPersonModel.fn_land_area, "1");
                    SelectPickerUtils.setTextSystem(mEtSuoLou1, mPersonModel.fv_floor_s_no, "1");
                    SelectPickerUtils.setTextSystem(mEtSuoLou2, mPersonModel.fv_floor_e_no, "1");
                    SelectPickerUtils.setTextSystem(mEtDisZongCeng, mPersonModel.fv_tot_gro_floor, "1");
                    SelectPickerUtils.setTextSystem(mEtDixZongCeng, mPersonModel.fv_tot_und_layer, "1");
                    SelectPickerUtils.setTextSystem(mTvGuJiaTime, mPersonModel.fdAssTime, "1");
                    SelectPickerUtils.setTextSystem(mEtBeiZhu, mPersonModel.fv_mark, "1");


                }

            } else if (mType.equals("2")) {

                // Mode "2" starts with the buttons folded away behind mRlZhanKai. Tapping it
                // reveals them in the click handler.
                mTvTitle.setText("录入人工询价基本信息");
                mLlButtonContent.setVisibility(View.GONE);
                mRlZhanKai.setVisibility(View.VISIBLE);
                mRlBtn2.setVisibility(View.VISIBLE);


                // Prefills the address from SelectPickerUtils' default, taking the province, city
                // and region codes from the returned model so that a user who never opens the
                // picker still sends codes.
                PickerTypeModel address = SelectPickerUtils.defaultAddress(mActivity);
                mTvWuYeDiZhi.setText(address.proTypeCH);
                fv_pro_code = address.fv_pro_code;
                fv_city_code = address.fv_city_code;
                fv_reg_code = address.proTypeEN;
                // Fetches the "propertySecond" dictionary and fills the property type from the
                // entry the callback returns, storing both the code and the shown name.
                SelectPickerUtils.onWuYeDataPicker(mActivity, false, false, "propertySecond", new SelectPickerUtils.OnDataDictListener() {
                    @Override
                    public void OnSuccees(DateDictModel.ResultBean result) {
                        mTvWuYeLeiXin.setText(result.dictname);
                        fv_pro_type = result.dictid;
                    }
                });
            } else if (mType.equals("3")) {
                mTvTitle.setText("查看人工询价基本信息");
                mLlButtonContent.setVisibility(View.VISIBLE);
                mRlZhanKai.setVisibility(View.GONE);
                // Both button rows are hidden, so a record in view-only mode cannot be saved or
                // submitted.
                mRlBtn.setVisibility(View.GONE);
                mRlBtn2.setVisibility(View.GONE);
                mLllContent.setEnabled(false);
                // Removing the compound drawables takes away the picker arrows on the text fields.
                // setClickEvent also disables these fields.
                mTvWuYeDiZhi.setCompoundDrawables(null, null, null, null);
                mTvWuYeLeiXin.setCompoundDrawables(null, null, null, null);
                mTvGuJiaMuDi.setCompoundDrawables(null, null, null, null);
                mTvJieGou.setCompoundDrawables(null, null, null, null);

                if (mPersonModel != null) {
                    if (mPersonModel.imgList != null) {
                        // Same swap as in mode "1": the tile is removed, the images are appended
                        // and the tile is re-added. The adapter is also switched to type "1"
                        // before the refresh.
                        paths.remove(adapter.getItemCount() - 1);
                        paths.addAll(mPersonModel.imgList);
                        paths.add(TAG_ADD);
                        adapter.setType("1");
                        adapter.notifyDataSetChanged();
                    }

                    fn_assess_id = mPersonModel.fn_assess_id;
                    if (!TextUtils.isEmpty(mPersonModel.fv_pro_code_ch)) {
                        SelectPickerUtils.setTextSystem(mTvWuYeDiZhi, mPersonModel.fv_pro_code_ch + " " + mPersonModel.fv_city_code_ch + " " + mPersonModel.fv_reg_code_ch, "2");
                    } else {
                        mTvWuYeDiZhi.setText("--");
                    }
                    SelectPickerUtils.setTextSystem(mEtCanQuanDiZhi, mPersonModel.fv_pro_addr, "2");
                    SelectPickerUtils.setTextSystem(mTvWuYeLeiXin, mPersonModel.fv_pro_type_ch, "2");
                    SelectPickerUtils.setTextSystem(mEtMianJi, mPersonModel.fn_pro_area, "2");
                    SelectPickerUtils.setTextSystem(mEtLianXiRen, mPersonModel.fv_dep_con, "2");
                    SelectPickerUtils.setTextSystem(mEtDianHua, mPersonModel.fv_mov_tel, "2");
                    SelectPickerUtils.setTextSystem(mTvGuJiaMuDi, mPersonModel.fv_ass_int_ch, "2");
                    SelectPickerUtils.setTextSystem(mTvJieGou, mPersonModel.fv_architecture_ch, "2");
                    SelectPickerUtils.setTextSystem(mEtNian, mPersonModel.fv_build_year, "2");
                    SelectPickerUtils.setTextSystem(mEtTuDiMianJi, mPersonModel.fn_land_area, "2");
                    SelectPickerUtils.setTextSystem(mEtSuoLou1, mPersonModel.fv_floor_s_no, "2");
                    SelectPickerUtils.setTextSystem(mEtSuoLou2, mPersonModel.fv_floor_e_no, "2");
                    SelectPickerUtils.setTextSystem(mEtDisZongCeng, mPersonModel.fv_tot_gro_floor, "2");
                    SelectPickerUtils.setTextSystem(mEtDixZongCeng, mPersonModel.fv_tot_und_layer, "2");
                    SelectPickerUtils.setTextSystem(mTvGuJiaTime, mPersonModel.fdAssTime, "2");
                    SelectPickerUtils.setTextSystem(mEtBeiZhu, mPersonModel.fv_mark, "2");

                }

            }
        }


    }

    private void requestGeUserInfo() {
        // With no network this shows a toast and returns before the loading dialog is opened.
        if (!NetWorkHelper.isNetworkAvailable(mContext)) {
            Toast.makeText(mContext, "网络不给力!", Toast.LENGTH_SHORT).show();
            return;
        }
        ToastManager.showDialog(mActivity, "");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("customerId", UserInfoHelper.getUserId(mContext));
        } catch (JSONException e) {
        }
        // Runs the profile request on the IO scheduler and delivers it on the main thread, which
        // lets onNext touch the views.
        GetUserIfoAPI.requestGetUserIfo(mContext, jsonObject)
                .subscribeOn(Schedulers.io())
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
                        // Only flag 0 counts as a success. On any other flag the fields are left
                        // alone.
                        if (mGetUserIfoModel.flag == 0) {
                            updateGetUserInfo();
                        }
                    }
                });
    }

    /**
     * Each field is replaced only when the profile value is non-empty, so an empty name or phone
     * never clears what the user or the record put there.
     */
    private void updateGetUserInfo() {
        if (!TextUtils.isEmpty(mGetUserIfoModel.customerName)) {
            mEtLianXiRen.setText(mGetUserIfoModel.customerName);
        }
        if (!TextUtils.isEmpty(mGetUserIfoModel.userPhone)) {
            mEtDianHua.setText(mGetUserIfoModel.userPhone);
        }
    }

    /**
     * 处理图片
     */
    public List<File> dealPicture() {
        // The adapter's last item is the add tile, so only the positions before it are images. For
        // example, [A, B, TAG_ADD] gives a count of 2, and A and B are compressed.
        int count = adapter.getItemCount() - 1;
        List<File> listFiles = new ArrayList<>();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                Media media = adapter.getData(i);
                String imagePath = media.path;
                // Entries without a local path are skipped, so they never reach the upload list.
                // This includes entries made from a fileId only.
                if (imagePath != null) {
                    try {
                        // A file that fails to compress, or whose compressed result is missing, is
                        // dropped. The returned list can therefore be shorter than the image
                        // count, or empty.
                        File file = BitmapUtil.compressImage(imagePath);
                        if (file.exists()) {
                            listFiles.add(file);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return listFiles;
    }

    /**
     * Shows the camera-or-gallery dialog for the add tile. The dialog is built once and reused, so
     * its callbacks keep working on the current adapter and paths.
     */
    private void showSelPicPopupWindow(final int position) {
        int itemCount = adapter.getItemCount();
        if (position == itemCount - 1) {
            // The tile's position equals the number of images, so a position of 9 means nine
            // images are already in the grid and no more can be added.
            if (position >= 9) {
                showToast("最多上传9张图片");
                return;
            }
            if (dialog == null) {
                dialog = new SelAvatarDialog(mActivity);
                dialog.setOnItemClickListener(new SelAvatarDialog.OnItemClickListener() {
                    @Override
                    public void OnClickCamera() {
                        // Keeps the file the camera will write to. onActivityResult reads it under
                        // Skip.CODE_TAKE_CAMERA, and onSaveInstanceState preserves it.
                        photoFile = TackphotoUtils.takePhoto(mActivity, FileConfig.getImagePath());
                    }

                    @Override
                    public void OnClickPhoto() {
                        // Collects the current images (everything before the tile) and passes them
                        // to the picker as its default selection, so they show as already chosen.
                        int itemCount = adapter.getItemCount();
                        final ArrayList<Media> list = new ArrayList<>();
                        if (itemCount > 1) {
                            for (int i = 0; i < itemCount - 1; i++) {
                                list.add(paths.get(i));
                            }
                        }
                        Intent intent = new Intent(mActivity, PickerActivity.class);
                        intent.putExtra("select_mode", 100);
                        // The size limit is 180 × 1024 × 1024 = 188,743,680 bytes. This still fits
                        // in an int before it is widened to long.
                        long maxSize = 180 * 1024 * 1024;
                        intent.putExtra("max_select_size", maxSize);
                        intent.putExtra("max_select_count", 9);
                        intent.putExtra("default_list", list);
                        // Request code 200 sends the picker's result to the branch in
                        // onActivityResult that replaces the whole list.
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both RESULT_OK and the result code 19901026 lead to the camera and picker branches.
        if (resultCode == RESULT_OK || resultCode == 19901026) {
            // New pictures invalidate the earlier uploads, so the next save or submit uploads
            // again.
            photoSatus = false;
            // This is the camera branch. photoFile was set in OnClickCamera when the camera was
            // opened, or restored in onCreate if the screen was recreated meanwhile.
            if (requestCode == Skip.CODE_TAKE_CAMERA) {//拍照上传
                if (photoFile.exists()) {
                    TackphotoUtils.notifyUpdateGallary(this, photoFile);
                    String filePath = photoFile.getAbsolutePath();
                    // count includes the add tile, so a count of 10 means nine images are already
                    // present.
                    int count = paths.size();
                    if (count >= 10) {
                        showToast("最多上传9张图片");
                    } else {
                        // Inserts just before the tile. For example, [A, TAG_ADD] has a count of
                        // 2, so the photo goes in at index 1 and the list becomes [A, photo,
                        // TAG_ADD]. An empty list inserts at 0.
                        int newPosition = 0;
                        if (count >= 1) {
                            newPosition = count - 1;
                        }
                        Media p = new Media();
                        p.path = filePath;
                        p.size = photoFile.length();
                        paths.add(newPosition, p);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    showToast("图片不存在");
                }
            } else if (requestCode == 200 && data != null) {
                ArrayList<Media> list = data.getParcelableArrayListExtra("select_result");
                // The returned selection replaces every image, so any image not in it is dropped,
                // including images loaded from the record. The tile is then re-added last.
                paths.clear();
                paths.addAll(list);
                paths.add(TAG_ADD);
                adapter.notifyDataSetChanged();
            }
        } else if (requestCode == 1 && resultCode == 2) {
            // Result code 2 from PhotoDetailActivity carries the edited type and order for the
            // image at position. A missing position (-1) changes nothing.
            String photoType = data.getStringExtra("photoType");
            String photoPaiXu = data.getStringExtra("photoPaiXu");
            int position = data.getIntExtra("position", -1);
            if (position != -1) {
                paths.get(position).setFvType(photoType);
                paths.get(position).setFvOrder(photoPaiXu);
                adapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public void setClickEvent() {
        // All clicks go through one NoDoubleClickListener, which compares the view it receives
        // against the fields.
        mIvBack.setOnClickListener(noDoubleClickListener);
        mRlZhanKai.setOnClickListener(noDoubleClickListener);
        mLlButtonContent.setOnClickListener(noDoubleClickListener);

        mBtnTiJiao.setOnClickListener(noDoubleClickListener);
        mBtnBaoCun.setOnClickListener(noDoubleClickListener);
        mBtnTiJiao2.setOnClickListener(noDoubleClickListener);
        mBtnBaoCun2.setOnClickListener(noDoubleClickListener);
        mTvWuYeDiZhi.setOnClickListener(noDoubleClickListener);
        mTvWuYeLeiXin.setOnClickListener(noDoubleClickListener);
        mTvGuJiaMuDi.setOnClickListener(noDoubleClickListener);
        mTvJieGou.setOnClickListener(noDoubleClickListener);
        mTvGuJiaTime.setOnClickListener(noDoubleClickListener);
        // View-only mode disables every picker and input. The remark box stays enabled but cannot
        // take focus or show a cursor.
        if (mType.equals("3")) {
            mTvWuYeDiZhi.setEnabled(false);
            mTvWuYeLeiXin.setEnabled(false);
            mTvGuJiaMuDi.setEnabled(false);
            mTvJieGou.setEnabled(false);
            mTvGuJiaTime.setEnabled(false);
            mEtCanQuanDiZhi.setEnabled(false);
            mEtMianJi.setEnabled(false);
            mEtLianXiRen.setEnabled(false);
            mEtDianHua.setEnabled(false);
            mEtNian.setEnabled(false);
            mEtTuDiMianJi.setEnabled(false);
            mEtSuoLou1.setEnabled(false);
            mEtSuoLou2.setEnabled(false);
            mEtDisZongCeng.setEnabled(false);
            mEtDixZongCeng.setEnabled(false);
            mEtBeiZhu.setCursorVisible(false);
            mEtBeiZhu.setFocusable(false);
            mEtBeiZhu.setFocusableInTouchMode(false);
        }
    }

    /**
     * Picks the action by comparing the clicked view with the fields. Each picker callback stores
     * the server code in its field and shows the readable name, and requestData later sends the
     * codes.
     */
    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            if (v == mIvBack) {
                finish();
            } else if (v == mRlZhanKai) {
                // Shows the button content and hides both the expand row and the second button
                // row. This is the only way to reach the buttons in mode "2".
                mLlButtonContent.setVisibility(View.VISIBLE);
                mRlZhanKai.setVisibility(View.GONE);
                mRlBtn2.setVisibility(View.GONE);
            } else if (v == mTvWuYeDiZhi) {
                SelectPickerUtils.onAllAddressPicker(mActivity, new SelectPickerUtils.OnAddressListener() {
                    @Override
                    public void OnSuccees(Province province, City city, County county) {
                        // All three area codes come from one picker result, so they always
                        // describe the same province, city and region.
                        fv_pro_code = province.getAreaId();
                        fv_city_code = city.getAreaId();
                        fv_reg_code = county.getAreaId();
                        mTvWuYeDiZhi.setText(province.getAreaName() + " " + city.getAreaName() + " " + county.getAreaName());
                    }
                });

            } else if (v == mTvWuYeLeiXin) {
                SelectPickerUtils.onDataPicker(mActivity, true, "propertySecond", new SelectPickerUtils.OnDataDictListener() {
                    @Override
                    public void OnSuccees(DateDictModel.ResultBean result) {
                        // dictid is what the request sends, and dictname is only shown. The next
                        // two pickers follow the same split for assessment purpose and building
                        // structure.
                        fv_pro_type = result.dictid;
                        mTvWuYeLeiXin.setText(result.dictname);
                    }
                });
            } else if (v == mTvGuJiaMuDi) {
                SelectPickerUtils.onDataPicker(mActivity, true, "assessIntent", new SelectPickerUtils.OnDataDictListener() {
                    @Override
                    public void OnSuccees(DateDictModel.ResultBean result) {
                        fv_ass_int = result.dictid;
                        mTvGuJiaMuDi.setText(result.dictname);
                    }
                });
            } else if (v == mTvJieGou) {
                SelectPickerUtils.onDataPicker(mActivity, true, "buildstruct", new SelectPickerUtils.OnDataDictListener() {
                    @Override
                    public void OnSuccees(DateDictModel.ResultBean result) {
                        fv_architecture = result.dictid;
                        mTvJieGou.setText(result.dictname);
                    }
                });
            } else if (v == mTvGuJiaTime) {
                // The date goes only into the text view, and requestData reads it back from there
                // as fdAssTime.
                SelectPickerUtils.onYearMonthDayPicker(mActivity, new SelectPickerUtils.OnDateListener() {
                    @Override
                    public void OnSuccees(String time) {
                        mTvGuJiaTime.setText(time);
                    }
                });
            } else if (v == mBtnTiJiao || v == mBtnTiJiao2) {
                // A missing required field shows a toast and stops here before anything is sent.
                if (getIsNullText())
                    return;

                // Submit uses status "1"; the save branch below uses "0". This must be set before
                // the requests start, because the response handler reads it.
                fv_sub_status = "1";
                // count is the number of images, without the tile. With none, the upload step is
                // skipped and the form is sent at once.
                int count = adapter.getItemCount() - 1;
                if (count > 0) {
                    requestsPhoto();
                } else {
                    requestData();
                }


            } else if (v == mBtnBaoCun || v == mBtnBaoCun2) {
                if (getIsNullText()) return;
                fv_sub_status = "0";
                int count = adapter.getItemCount() - 1;
                if (count > 0) {
                    requestsPhoto();
                } else {
                    requestData();
                }

            }
        }
    };

    /**
     * Dictionary and area codes sent in requestData. They stay empty until a picker, the cached
     * record or the mode "2" defaults fill them.
     */
    private String fv_ass_int = "";//评估目的，字典编号
    private String fv_architecture = "";//房屋结构，字典编号
    private String fv_pro_code = "";//省
    private String fv_city_code = "";//市
    private String fv_reg_code = "";//县
    private String fv_pro_type = "";//物业类型

    /**
     * Returns true after showing a toast for the first missing field, checked in the order they
     * appear on screen. The phone is also rejected when it has fewer than 11 characters: for
     * example, 10 digits fail and 11 pass.
     */
    private boolean getIsNullText() {
        if (TextUtils.isEmpty(SelectPickerUtils.getTexts(mTvWuYeDiZhi))) {
            showToast("请选择物业地址");
            return true;
        }
        if (TextUtils.isEmpty(SelectPickerUtils.getTexts(mTvWuYeLeiXin))) {
            showToast("请选择物业类型");
            return true;
        }
        if (TextUtils.isEmpty(SelectPickerUtils.getTexts(mEtCanQuanDiZhi))) {
            showToast("请输入产权地址");
            return true;
        }
        if (TextUtils.isEmpty(SelectPickerUtils.getTexts(mEtMianJi))) {
            showToast("请输入建筑面积");
            return true;
        }
        if (TextUtils.isEmpty(SelectPickerUtils.getTexts(mEtLianXiRen))) {
            showToast("请输入联系人");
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
     * 提交数据
     */

    List<Media> requstImageList = new ArrayList<>();

    /**
     * Builds a SaveAssessInfoRequst from the field codes and the current text of the inputs, adds
     * the image entries, and posts it. With no network it returns before showing any dialog.
     */
    private void requestData() {
        if (!NetWorkHelper.isNetworkAvailable(mActivity)) {
            return;
        }
        ToastManager.showDialog(mContext, "");


        SaveAssessInfoRequst requst = new SaveAssessInfoRequst();
        requst.fv_sub_status = "" + fv_sub_status;//提交or保存 0保存;1提交
        requst.fn_assess_id = "" + fn_assess_id; //评估id
        requst.fv_pro_code = "" + fv_pro_code;//省code
        requst.fv_city_code = fv_city_code; //市编号
        requst.fv_reg_code = fv_reg_code;//县
        requst.fv_pro_addr = "" + SelectPickerUtils.getTexts(mEtCanQuanDiZhi);//产权地址
        requst.fv_pro_type = "" + fv_pro_type;//物业类型
        requst.fn_pro_area = "" + SelectPickerUtils.getTexts(mEtMianJi);//建筑面积
        requst.fv_dep_con = "" + SelectPickerUtils.getTexts(mEtLianXiRen);//联系人
        requst.fv_mov_tel = "" + SelectPickerUtils.getTexts(mEtDianHua);//电话
        // The organisation and user identity come from the stored user model, not from the form.
        requst.orgId = "" + CommonMethod.getUserModel(mContext).orgId;
        requst.orgCode = "" + CommonMethod.getUserModel(mContext).orgCode;
        requst.userId = "" + CommonMethod.getUserModel(mContext).customerId;
        requst.userName = "" + CommonMethod.getUserModel(mContext).userName;
        requst.fdAssTime = "" + SelectPickerUtils.getTexts(mTvGuJiaTime);//估价时间
        requst.fv_build_year = "" + SelectPickerUtils.getTexts(mEtNian);//年份
        requst.fv_ass_int = "" + fv_ass_int;//估价目的
        requst.fv_architecture = "" + fv_architecture;//房屋结构
        requst.fn_land_area = "" + SelectPickerUtils.getTexts(mEtTuDiMianJi);//土地面积
        requst.fv_floor_s_no = "" + SelectPickerUtils.getTexts(mEtSuoLou1);//所在楼层1
        requst.fv_floor_e_no = "" + SelectPickerUtils.getTexts(mEtSuoLou2);//所在楼层2
        requst.fv_tot_gro_floor = "" + SelectPickerUtils.getTexts(mEtDisZongCeng);//地上总层数
        requst.fv_tot_und_layer = "" + SelectPickerUtils.getTexts(mEtDixZongCeng);//地下总层数
        requst.fv_mark = "" + SelectPickerUtils.getTexts(mEtBeiZhu);//备注

        // The image entries combine the adapter's server photo list with the adapter's entries
        // built from the fileIds in newList. requstImageList is emptied when the response or error
        // arrives.
        if (adapter.getHttpPhotoList() != null) {
            if (adapter.getHttpPhotoList().size() > 0) {
                requstImageList.addAll(adapter.getHttpPhotoList());
            }
        }
        if (newList.size() > 0) {
            requstImageList.addAll(adapter.getBenDiPhotoList(newList));
        }


        requst.imgList = requstImageList;

        // The request is turned into JSON with the names path, name, time, mediaType, size, id and
        // parentDir passed to SetterExclusionStrategy as exclusions.
        String json = SetterExclusionStrategy.getJson(requst, new String[]{"path", "name", "time", "mediaType", "size", "id", "parentDir"});

        SaveAssessInfoAPI.requestSaveAssessInfo(mActivity, json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SaveAssessInfoModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastManager.hideDialog();
                        requstImageList.clear();
                    }

                    @Override
                    public void onNext(SaveAssessInfoModel model) {
                        ToastManager.hideDialog();
                        requstImageList.clear();
                        // flag is turned into a string and compared with "0". Any other value
                        // shows the failure toast for the current status, and the screen stays
                        // open.
                        if (String.valueOf(model.flag).equals("0")) {
                            if (fv_sub_status.equals("0")) {
                                // After a save, the returned id is kept, so the next save or
                                // submit refers to the same record instead of creating a new one.
                                if (!TextUtils.isEmpty(model.fn_assess_id)) {
                                    fn_assess_id = model.fn_assess_id;
                                }
                                ToastManager.showToastOnApplication("保存成功");
                            } else if (fv_sub_status.equals("1")) {
                                ToastManager.showToastOnApplication("提交成功");
                                // A submit empties newList. After a save the uploaded fileIds are
                                // kept until a new upload round (after a photo change) replaces them.
                                newList.clear();
                                // From the inquiry entry point, a submit opens the record list,
                                // sends the "mine_tab" broadcast, and then closes this screen and
                                // the other activities held by ActivityManager.
                                if (!TextUtils.isEmpty(mXunJia)) {
                                    startActivity(new Intent(mContext, InquiryRecordListActivity.class));
                                    sendBroadcast(new Intent("mine_tab"));
                                    finish();
                                    ActivityManager.getInstance().removeAllActivity();
                                } else {
                                    // Otherwise the caller receives result code 2, and the screen
                                    // closes.
                                    setResult(2);
                                    finish();
                                }
                            }
                        } else {
                            if (fv_sub_status.equals("0")) {
                                ToastManager.showToastOnApplication("保存失败");
                            } else if (fv_sub_status.equals("1")) {
                                ToastManager.showToastOnApplication("提交失败");
                            }

                        }
                    }
                });
    }

    /**
     * Compressed files for the current upload round, filled by dealPicture and cleared once the
     * last one has been sent.
     */
    List<File> files = new ArrayList<>();
    /**
     * fileIds returned by the uploads in the current round. requestData turns them into image
     * entries through the adapter.
     */
    List<Media> newList = new ArrayList<>();
    /**
     * Index of the next file to upload. It goes back to 0 when a round ends or fails, so a new
     * round starts from the first file.
     */
    int size = 0;

    /**
     * 上传图片,获取fileid
     */
    private void requestsPhoto() {
        if (!NetWorkHelper.isNetworkAvailable(mActivity)) {
            Toast.makeText(mActivity, "网络不给力!", Toast.LENGTH_SHORT).show();
            return;
        }
        // Once any upload has succeeded, photoSatus stays true and later submits skip
        // re-uploading. Adding or deleting an image, or a failed upload, resets it to false, and
        // the next round uploads every local image again, its fileIds replacing those in newList.
        if (!photoSatus) {
            // Starts a fresh round: the old fileIds are dropped and the local images are
            // compressed again.
            newList.clear();
            files = dealPicture();
            // When no image produced a file, because each had no local path or failed to compress,
            // the form is sent without uploading anything.
            if (files.size() != 0) {
                uplodPhoto(size);
            } else {
                requestData();
            }
        } else {
            requestData();
        }
    }

    private void uplodPhoto(final int i) {
        // Uploads files.get(i) and, on success, calls itself for the next index. The chain runs
        // one request at a time, so the fileIds in newList follow the order of files.
        ToastManager.showDialog(mContext, "图片上传中...");

        Map<String, RequestBody> params = new HashMap<>();//图片转化为二进制流
        JSONObject jsonObject = new JSONObject();
        try {
            RequestBody lFileBody = RequestBody.create(MediaType.parse("multipart/form-data"), files.get(i));
            // The quotes in the key end the part name and add a filename, so the part carries the
            // file's name as well as the field name uploadifyFile.
            params.put("uploadifyFile\"; filename=\"" + files.get(i).getName(), lFileBody);
            // Each file is sent with a JSON "param" part holding the user id and type "1".
            jsonObject.put("userId", UserInfoHelper.getUserId(mActivity));
            jsonObject.put("type", "1");

        } catch (JSONException e) {
        }

        RequestBody paramBody = RequestBody.create
                (MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        params.put("param", paramBody);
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
                        // A failed upload ends the round; the next submit starts over from the
                        // first file.
                        size = 0;
                        photoSatus = false;
                        showToast("图片上传失败");
                    }

                    @Override
                    public void onNext(PhotoModel photoModel) {
                        if (String.valueOf(photoModel.flag).equals("0")) {
                            ToastManager.hideDialog();
                            // Marks that uploads have started to succeed, so that after a save a
                            // later submit reuses newList instead of uploading again.
                            photoSatus = true;
                            newList.add(new Media(photoModel.fileId));
                            size++;
                            // With three files the chain runs: index 0, then size 1, then index 1,
                            // then size 2, then index 2, then size 3, which equals the count. The
                            // counter then resets and the form is posted.
                            if (size < files.size()) {
                                uplodPhoto(size);
                            } else if (size == files.size()) {
                                size = 0;
                                files.clear();
                                requestData();
                            }
                        } else {
                            // A reply with a non-zero flag is handled like a network error: the
                            // chain stops, and the form is not posted.
                            ToastManager.hideDialog();
                            size = 0;
                            photoSatus = false;
                            showToast("图片上传失败");
                        }
                    }
                });
    }
}
