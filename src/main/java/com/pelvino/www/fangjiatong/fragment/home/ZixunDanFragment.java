/*
 * Runs a consultation-form screen: it loads a template's checkbox options, shows a grid of up to
 * nine photos (earlier server photos plus picked or camera shots), and on submit uploads files
 * before it sends the form. Bundle arguments supply the assessment ids, type and property type
 * used in the requests. Submit follows a fixed chain: the form is checked, then each selected
 * trend chart is uploaded one at a time, then each local photo, and only then applyConsult sends
 * the form with the returned photo ids. Progress lives in shared fields (lineSize, size,
 * lineFiles, files, picIds) that each upload callback advances and that are reset at the chain's
 * end or on failure. The photo list keeps the TAG_ADD placeholder as its last entry, and each
 * rewrite re-appends it or inserts new photos before it.
 */
package com.pelvino.www.fangjiatong.fragment.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dmcbig.mediapicker.FileConfig;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.Skip;
import com.dmcbig.mediapicker.entity.Media;
import com.dmcbig.mediapicker.view.TackphotoUtils;
import com.google.gson.Gson;
import com.pelvino.www.fangjiatong.R;
import com.pelvino.www.fangjiatong.activity.PdfActivity;
import com.pelvino.www.fangjiatong.activity.home.ShowBigPotoActivity;
import com.pelvino.www.fangjiatong.adapter.home.ZiXunCbAdapter;
import com.pelvino.www.fangjiatong.adapter.mine.WetTuoImageAdapter;
import com.pelvino.www.fangjiatong.api.PhotoAPI;
import com.pelvino.www.fangjiatong.api.home.system.ApplyConsultAPI;
import com.pelvino.www.fangjiatong.api.home.system.GetConsultBoxsAPI;
import com.pelvino.www.fangjiatong.api.home.system.GetConsultPicsAPI;
import com.pelvino.www.fangjiatong.base.BaseFragment;
import com.pelvino.www.fangjiatong.base.BaseRecyclerViewAdapter;
import com.pelvino.www.fangjiatong.constant.CommonMethod;
import com.pelvino.www.fangjiatong.dailog.SelAvatarDialog;
import com.pelvino.www.fangjiatong.helper.BitmapUtil;
import com.pelvino.www.fangjiatong.helper.GsonUtils;
import com.pelvino.www.fangjiatong.helper.NetWorkHelper;
import com.pelvino.www.fangjiatong.helper.SelectPickerUtils;
import com.pelvino.www.fangjiatong.helper.ToastManager;
import com.pelvino.www.fangjiatong.helper.UserInfoHelper;
import com.pelvino.www.fangjiatong.listener.NoDoubleClickListener;
import com.pelvino.www.fangjiatong.model.PhotoModel;
import com.pelvino.www.fangjiatong.model.home.system.ApplyConsultModel;
import com.pelvino.www.fangjiatong.model.home.system.GetConsultBoxsModel;
import com.pelvino.www.fangjiatong.model.home.system.GetConsultModel;
import com.pelvino.www.fangjiatong.model.home.system.GetConsultPicsModel;
import com.pelvino.www.fangjiatong.model.requst.ApplyCoultRequst;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ZixunDanFragment extends BaseFragment {

    private TextView mTvMoKuai;


    /**
     * Assessment and task ids from the arguments; they are sent as strings in every request, and
     * an empty value is sent as "".
     */
    private String fn_assess_id = "";
    private String fn_rps_assess_task_id = "";
    private String fv_property_type = "";
    /**
     * Set only by the template picker callbacks; requestCheck and applyConsult send whatever value
     * it holds at that moment.
     */
    private String templateId = "";
    private RecyclerView mRv;
    private ZiXunCbAdapter mZiXunCbAdapter;
    /**
     * The adapter is built around this list, so new results are written into it in place with
     * clear and addAll, followed by a notify.
     */
    private List<GetConsultBoxsModel.ResultBean> mList = new ArrayList<>();
    /**
     * Comes from the "type" argument; dealLinePicture compares it with "1", and it is sent as the
     * type and flagXP fields.
     */
    private String flagXP = "";
    /**
     * Comes from the "xunjia" argument; on success it only decides which event string is posted.
     */
    private String mXunJia = "";
    private EditText mEtJinLi;
    private EditText mEtKeHuName;
    private EditText mEtFangCanHao;
    private EditText mEtTuDiHao;
    private EditText mEtTuDiMianJi;

    private EditText mEtTuDiYongTu;
    private EditText mEtTuMianJi;
    private EditText mEtLeiXin;
    private EditText mEtZiLiang;
    private EditText mEtRiQi;

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle!=null){
            flagXP = bundle.getString("type");
            fv_property_type = bundle.getString("propertyType");
            fn_assess_id = bundle.getString("fn_assess_id");
            fn_rps_assess_task_id = bundle.getString("fn_rps_assess_task_id");
            mXunJia = bundle.getString("xunjia");
        }
        // Restores the camera target saved in onSaveInstanceState, so that the camera branch of
        // onActivityResult has a file to check after the fragment is recreated.
        if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null) {
            photoFile = new File(savedInstanceState.getString("photoFile"));
        }

    }

    /**
     * The system may recreate the screen while the camera app is open; the photo's file is kept so
     * that onActivityResult finds it.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoFile != null) {
            outState.putString("photoFile", photoFile.getAbsolutePath());
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_home_gujia_zixundan_biao;
    }

    @Override
    public void initViews( View v) {

    }

    @Override
    public void findViewById( View v) {
        mTvMoKuai = (TextView) v.findViewById(R.id.tv_home_zixun_mokuai);
        mRv = (RecyclerView) v.findViewById(R.id.rv_zixundan_cb);
        mRvPhoto = (RecyclerView) v.findViewById(R.id.rv_zixundan_tupian);
        mEtJinLi = (EditText) v.findViewById(R.id.et_zixun_yinghang_jingli);
        mEtKeHuName = (EditText) v.findViewById(R.id.et_zixun_kehu_name);
        mEtFangCanHao = (EditText) v.findViewById(R.id.et_zixun_fangwu_zhenghao);
        mEtTuDiHao = (EditText) v.findViewById(R.id.et_zixun_tudi_zhenghao);
        mEtTuDiMianJi = (EditText) v.findViewById(R.id.et_zixun_tudi_mianji);
        mEtTuDiYongTu = (EditText) v.findViewById(R.id.et_zixun_tudi_yongtu);
        mEtTuMianJi = (EditText) v.findViewById(R.id.et_zixun_taolei_mianji);
        mEtLeiXin = (EditText) v.findViewById(R.id.tv_home_zixun_shiyongquan);
        mEtZiLiang = (EditText) v.findViewById(R.id.tv_home_zixun_ziliang);
        mEtRiQi = (EditText) v.findViewById(R.id.tv_home_zixun_tudi_riqi);
        mBtn = (Button) v.findViewById(R.id.btn_home_xiazai_next);
    }

    private Button mBtn;
    private RecyclerView mRvPhoto;
    private WetTuoImageAdapter adapter;
    private ArrayList<Media> paths;
    /**
     * Placeholder entry drawn as the "add" tile; it stays at the end of paths, so the photo count
     * is always paths size minus one.
     */
    private Media TAG_ADD;
    /**
     * Target file of the pending camera capture; it is set when the camera is launched and read
     * when the result arrives.
     */
    private File photoFile;
    private SelAvatarDialog dialog;


    @Override
    public void setViewData() {
        // Two-column grid of the checkbox options that the template returns.
        mRv.setLayoutManager(new GridLayoutManager(mActivity,2));
        mZiXunCbAdapter = new ZiXunCbAdapter(R.layout.item_zixundan_check,mList);
        mRv.setAdapter(mZiXunCbAdapter);
        // Loads the template picker as the screen opens; the same callback as the click handler
        // stores the chosen template id, shows its text and reloads the checkboxes. This call
        // passes false where the click handler passes true.
        SelectPickerUtils.onZiXunMoKuaiPicker(mActivity,""+fv_property_type, "" + flagXP, false, new SelectPickerUtils.OnZiXunMoKuaiDictListener() {
            @Override
            public void OnSuccees(GetConsultModel.ResultBean value) {
                templateId = value.id;
                mTvMoKuai.setText(value.text);
                requestCheck();
            }
        });


        // paths starts as just the add tile; requestGetConsultPics later inserts the server photos
        // in front of it.
        paths = new ArrayList<Media>();
        TAG_ADD = new Media();
        paths.add(TAG_ADD);
        adapter = new WetTuoImageAdapter(mActivity, paths);

        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(mActivity,3);
        gridLayoutManager1.setOrientation(RecyclerView.VERTICAL);
        mRvPhoto.setLayoutManager(gridLayoutManager1);
        mRvPhoto.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<Media>() {
            @Override
            public void onItemClick(final int position, Media data) {
                showSelPicPopupWindow(position);
                if(position != adapter.getItemCount() - 1) {
                    Intent intent = new Intent(mActivity, ShowBigPotoActivity.class);
                    intent.putExtra("path", paths.get(position).path);
                    startActivity(intent);
                }
            }
        });

        adapter.setOnDeleteClickListener(new WetTuoImageAdapter.OnDeleteClickListener() {
            @Override
            public void onItemClickDelete(int position) {
                // The list is shortened in place; later positions shift down by one, and the add
                // tile stays last.
                paths.remove(position);
                adapter.notifyDataSetChanged();
            }
        });
        // Fetches photos already stored for this assessment so that they show in the grid ahead of
        // the add tile.
        requestGetConsultPics();
    }

    @Override
    public void setClickEvent() {
        mTvMoKuai.setOnClickListener(noDoubleClickListener);
        mBtn.setOnClickListener(noDoubleClickListener);
    }

    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            if(v == mTvMoKuai){
                SelectPickerUtils.onZiXunMoKuaiPicker(mActivity,""+fv_property_type, "" + flagXP, true, new SelectPickerUtils.OnZiXunMoKuaiDictListener() {
                    @Override
                    public void OnSuccees(GetConsultModel.ResultBean value) {
                        templateId = value.id;
                        mTvMoKuai.setText(value.text);
                        requestCheck();
                    }
                });
            }else if(v == mBtn){
                // The adapter reports whether the "2", "4" or "6" photo box is ticked; when
                // several are ticked, the first in that order sets the count required.
                boolean twoPhotosChecked = mZiXunCbAdapter.getPhotoCheckedStatus("2");
                boolean fourPhotosChecked = mZiXunCbAdapter.getPhotoCheckedStatus("4");
                boolean sixPhotosChecked = mZiXunCbAdapter.getPhotoCheckedStatus("6");
                int requiredPhotos = 0;
                if(twoPhotosChecked){
                    requiredPhotos =2;
                }else if(fourPhotosChecked){
                    requiredPhotos = 4;
                }else if(sixPhotosChecked){
                    requiredPhotos = 6;
                }
                if(requiredPhotos != 0 && (twoPhotosChecked || fourPhotosChecked || sixPhotosChecked)){
                  // Item count minus one leaves out the add tile. Example: "4" is ticked and three
                  // photos are shown, so the count is 4, 4 - 1 = 3, 3 != 4, and the toast stops
                  // the submit.
                  if(requiredPhotos != adapter.getItemCount() - 1) {
                      Toast.makeText(mActivity, "请选择与勾选框内对应的图片", Toast.LENGTH_LONG).show();
                      return;
                  }
                }
                // Customer name and land area are the only text fields that must be filled; the
                // others are sent as they are, even when empty.
                String sKeHuNanem = SelectPickerUtils.getTexts(mEtKeHuName);
                if (TextUtils.isEmpty(sKeHuNanem)) {
                    showToast("请输入客户名称");
                    return;
                }
                String sTuDiMianJi = SelectPickerUtils.getTexts(mEtTuDiMianJi);
                if (TextUtils.isEmpty(sTuDiMianJi)) {
                    showToast("请输入土地面积");
                    return;
                }

                // Starts the upload chain: charts, then photos, then the form itself.
                requestsLinePhoto();

            }
        }
    };

    /**
     * Opens the photo or camera dialog only for the add tile. Its position equals the photo count,
     * so at nine photos the position is 9 and the limit toast is shown.
     */
    private void showSelPicPopupWindow(int position) {
        int count = adapter.getItemCount();

        //最后一个选择框点击
        if(position == count - 1){
            if(position >= 9){
                showToast("最多上传9张图片");
                return;
            }
            // The dialog and its listener are created once and reused; the listener reads adapter
            // and paths at click time, so it sees the current list.
            if(dialog == null){
                dialog = new SelAvatarDialog(mActivity);
                dialog.setOnItemClickListener(new SelAvatarDialog.OnItemClickListener() {
                    @Override
                    public void OnClickCancel() {

                    }
                    @Override
                    public void OnClickPhoto() {
                        // Gathers the current photos without the add tile as the picker's default
                        // list, so that they come back selected and the result can replace paths
                        // entirely.
                        int count = adapter.getItemCount();
                        ArrayList<Media> demo = new ArrayList<>();
                        if(count > 1){
                            for (int i=0;i<count - 1;i++){
                                demo.add(paths.get(i));
                            }
                        }
                        Intent intent = new Intent(mActivity, PickerActivity.class);
                        intent.putExtra("select_mode", 100);
                        // The cast comes before the multiplication, so the limit 180 * 1024 * 1024
                        // = 188743680 bytes is computed in long.
                        intent.putExtra("max_select_size", (long) 180 * 1024 * 1024);
                        intent.putExtra("max_select_count", 9);
                        intent.putExtra("default_list",demo);
                        startActivityForResult(intent, 200);

                    }

                    @Override
                    public void OnClickCamera() {

                        File mPhotoFile = new File(FileConfig.getImagePath());
                        // Creates the missing parent folder so that the camera app can write the
                        // image there.
                        if(!mPhotoFile.getParentFile().exists()){
                            mPhotoFile.getParentFile().mkdirs();
                        }

                        Uri photoUri;
                        if (Build.VERSION.SDK_INT < 24) {
                            photoUri = Uri.fromFile(mPhotoFile);
                        } else {
                            photoUri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".share", mPhotoFile);
                        }
                        Intent mPhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        mPhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                        //开启系统相机，结果在onActivityResult中按requestCode 152处理
                        startActivityForResult(mPhotoIntent,Skip.CODE_TAKE_CAMERA);
                        // Stored after the launch; this is safe because the result is delivered
                        // later on the same main thread.
                        photoFile = mPhotoFile;
                    }
                });
            }
            dialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,  Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker's result is recognised by this result code together with request code 200
        // from OnClickPhoto.
        if(resultCode == 19901026){
            if(requestCode == 200) {
                if(data == null)
                    return;
                // The picker returns the full selection, so paths is rebuilt from it and the add
                // tile is appended again at the end.
                ArrayList<Media> demo = data.getParcelableArrayListExtra("select_result");
                paths.clear();
                paths.addAll(demo);
                paths.add(TAG_ADD);
                adapter.notifyDataSetChanged();
            }
        }else if(requestCode == Skip.CODE_TAKE_CAMERA){
            // Whether the capture worked is judged by whether the target file exists, not by
            // resultCode.
            if(photoFile.exists()){
                TackphotoUtils.notifyUpdateGallary(mActivity,photoFile);
                String fileName = photoFile.getAbsolutePath();
                int count = paths.size();
                // count includes the add tile, so 10 entries means nine photos already.
                if(count>=10){
                    showToast("最多上传9张图片");
                    return;
                }
                // Inserts before the add tile. Example: paths [a, b, ADD] has count 3, so index 2
                // gives [a, b, new, ADD]; for an empty list the index stays 0.
                int index = 0;

                if(count >= 1){
                    index = count -1;
                }
                Media demo = new Media();
                demo.path = fileName;
                demo.size = photoFile.length();
                paths.add(index,demo);
                adapter.notifyDataSetChanged();
            }else{
                showToast("图片不存在");
            }
        }
    }



    /**
     * Loads the checkbox options for the chosen template and assessment; without a network nothing
     * is sent and the current options stay.
     */
    private void requestCheck() {

        if (NetWorkHelper.isNetworkAvailable(mActivity)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("templateId", "" + templateId);
                jsonObject.put("assessid", "" + fn_assess_id);
                jsonObject.put("asstaskid", "" + fn_rps_assess_task_id);
                jsonObject.put("isWeChat", "");
            } catch (JSONException e) {
            }
            GetConsultBoxsAPI.requestGetConsultBoxs(mActivity, jsonObject).
                    subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new Subscriber<GetConsultBoxsModel>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError( Throwable e) {

                        }

                        @Override
                        public void onNext( GetConsultBoxsModel consultModel) {
                            // Only flag "0" replaces the options; any other flag, and any error,
                            // leave the list as it was.
                            if (String.valueOf(consultModel.flag).equals("0")) {
                                mList.clear();
                                mList.addAll(consultModel.result);
                                mZiXunCbAdapter.notifyDataSetChanged();
                            }
                        }
                    });
        }
    }




    /**
     * Loads photos already stored on the server for this assessment, type and property type.
     */
    private void requestGetConsultPics(){

        if (NetWorkHelper.isNetworkAvailable(mActivity)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("assessid", "" + fn_assess_id);
                jsonObject.put("type", "" + flagXP);
                jsonObject.put("fvPropertyType", ""+ fv_property_type);
            } catch (JSONException e) {
            }
            GetConsultPicsAPI.requestGetConsultPics(mActivity, jsonObject).
                    subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new Subscriber<GetConsultPicsModel>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError( Throwable e) {

                        }

                        @Override
                        public void onNext( GetConsultPicsModel result) {
                            // Takes off the add tile (the last item), appends the server photos
                            // and puts the tile back, so that it stays last.
                            if(result.flag==0){
                                List<Media> photo = getPhoto(result);
                                paths.remove(adapter.getItemCount() - 1);
                                paths.addAll(photo);
                                paths.add(TAG_ADD);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });

        }
    }

    /**
     * Turns each server result into a Media holding its path and id; a null or empty result gives
     * an empty list.
     */
    public List<Media> getPhoto(GetConsultPicsModel model){
        List<Media> media = new ArrayList<>();
        if(model.result!=null&&model.result.size()>0){
            for (int i = 0; i <model.result.size() ; i++) {
                    media.add(new Media(model.result.get(i).path,model.result.get(i).id));
            }
        }
        return media;
    }


    /**
     * Builds the form request and sends it; this is the last step of the submit chain, reached
     * only after every required upload has succeeded.
     */
    private void applyConsult(){

        if (NetWorkHelper.isNetworkAvailable(mActivity)) {
            // The loading dialog is hidden in both onNext and onError.
            ToastManager.showDialog(mActivity, "");
            String potoId = "";
            boolean twoPhotosChecked = mZiXunCbAdapter.getPhotoCheckedStatus("2");
            boolean fourPhotosChecked = mZiXunCbAdapter.getPhotoCheckedStatus("4");
            boolean sixPhotosChecked = mZiXunCbAdapter.getPhotoCheckedStatus("6");
            // Photo ids go out only when a photo box is ticked: the ids the adapter holds are
            // followed by the ids just uploaded, in upload order.
            if(twoPhotosChecked || fourPhotosChecked || sixPhotosChecked){
                potoId = adapter.getPhotoId() + GsonUtils.getlistToString(picIds);
            }
            ApplyCoultRequst requst = new ApplyCoultRequst();
            requst.assess_id = "" + fn_assess_id;
            requst.register_id = "" + CommonMethod.getUserModel(mActivity).customerId;
            requst.templateId = "" + templateId;
            // The checked option ids come from the adapter at send time.
            requst.moduleIdsStr = "" + mZiXunCbAdapter.getIsCheckedId();
            requst.idsStr = "" + potoId;
            requst.flagXP = flagXP;
            ApplyCoultRequst.BrwAssParperEntityBean paperEntity = new ApplyCoultRequst.BrwAssParperEntityBean();
            paperEntity.fvCustomerName =SelectPickerUtils.getTexts(mEtKeHuName);
            paperEntity.fvBankManager =SelectPickerUtils.getTexts(mEtJinLi);
            paperEntity.fvHouseownerShip =SelectPickerUtils.getTexts(mEtFangCanHao);
            paperEntity.fnLandArea =SelectPickerUtils.getTexts(mEtTuDiMianJi);
            paperEntity.fvLandUseWarrants =SelectPickerUtils.getTexts(mEtTuDiHao);
            paperEntity.fvLandUse =SelectPickerUtils.getTexts(mEtTuDiYongTu);
            paperEntity.fnHouseArea =SelectPickerUtils.getTexts(mEtTuMianJi);
            paperEntity.fvUseRightType =SelectPickerUtils.getTexts(mEtLeiXin);
            paperEntity.fvHouseQuality =SelectPickerUtils.getTexts(mEtZiLiang);
            paperEntity.fdLandEndDateStr =SelectPickerUtils.getTexts(mEtRiQi);
            requst.brwAssParperEntity = paperEntity;
            Gson gson = new Gson();
            String params = gson.toJson(requst);
            // The ids are already serialized in params, so clearing here leaves the next submit
            // starting with an empty list.
            picIds.clear();
            ApplyConsultAPI.requestApplyConsult(mActivity, params).
                    subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new Subscriber<ApplyConsultModel>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError( Throwable e) {
                            ToastManager.hideDialog();
                        }

                        @Override
                        public void onNext( ApplyConsultModel consultModel) {
                            ToastManager.hideDialog();
                            // Flag "0" with a PDF path opens that PDF.
                            if (String.valueOf(consultModel.flag).equals("0")) {
                                if (!TextUtils.isEmpty(consultModel.pdfPath)) {
                                    startActivity(PdfActivity.getIntent(mActivity, PdfActivity.class, consultModel.pdfPath));
                                }
                            }

                            // Flag "1" is success; an event string goes to EventBus subscribers,
                            // "2" when the xunjia argument was set and "1" otherwise.
                            if (String.valueOf(consultModel.flag).equals("1")) {
                                showToast("申请成功");
                                if(!TextUtils.isEmpty(mXunJia)){
                                    EventBus.getDefault().post("2");
                                    return;
                                }
                                EventBus.getDefault().post("1");
                            } else {
                                showToast("申请失败");
                            }

                        }
                    });

        }

    }


    /**
     * Trend-chart files for the current submit, uploaded in list order; lineSize is the index of
     * the next one.
     */
    List<File> lineFiles = new ArrayList<>();//折线图集合
    int lineSize = 0;

    /**
     * Compressed local photos for the current submit; size is the index of the next upload.
     */
    List<File> files = new ArrayList<>();
    int size = 0;
    /**
     * Filled by uplodPhoto and read and cleared by applyConsult.
     */
    List<String> picIds = new ArrayList<>();//上传完照片后返回的图片ID




    //1、发送折线图
    private void requestsLinePhoto() {
        // Without a network the submit stops here with a toast, and none of the chain runs.
        if (!NetWorkHelper.isNetworkAvailable(mActivity)) {
            Toast.makeText(mActivity, "网络不给力!", Toast.LENGTH_SHORT).show();
        } else {
            lineFiles = dealLinePicture();
            // lineSize is 0 at this point, since each run of uplodLinePhoto resets it when it
            // finishes or fails.
            if (lineFiles.size() != 0) {
                uplodLinePhoto(lineSize);
            } else {
                //没有折线图
               requestsPhoto();
            }

        }
    }



    //2、压缩折线图
    public List<File> dealLinePicture() {
        // Collects compressed chart images by checkbox: header_line when the district box is
        // ticked, then xiaoqu_line only when flagXP is "1" and that box is ticked. A chart whose
        // compression throws or whose file is missing is left out.
        List<File> files = new ArrayList<>();
        File f = null;
        boolean quXianCheckedStatus = mZiXunCbAdapter.getQuXianCheckedStatus();
        boolean xiaoQuCheckedStatus = mZiXunCbAdapter.getXiaoQuCheckedStatus();

        if(quXianCheckedStatus){
            try{
                f= BitmapUtil.compressImage(BitmapUtil.getFilepath("header_line.jpg"));
                if(f.exists()){
                    files.add(f);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        if(flagXP.equals("1")){
            if(xiaoQuCheckedStatus){
                try{
                    f= BitmapUtil.compressImage(BitmapUtil.getFilepath("xiaoqu_line.jpg"));
                    if(f.exists()){
                        files.add(f);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

        return files;
    }


    /**
     * 压缩待上传的本地图片
     *
     */
    public List<File> dealPicture() {
        // Leaves out the add tile. Paths containing "http" are treated as already on the server
        // and skipped, so only local images are compressed and uploaded.
        int num = adapter.getItemCount() - 1;

        List<File> files = new ArrayList<>();
        if(num > 0){
            for (int i = 0;i <num;i++){
                String currentPath = adapter.getData(i).path;

                if(currentPath != null && !currentPath.contains("http")){
                    try{
                        File f = BitmapUtil.compressImage(currentPath);
                        if(f.exists()){
                            files.add(f);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }
        return files;
    }


    /**
     * Uploads lineFiles[i] with type "5". trendType "0" marks the header_line chart and "1" the
     * xiaoqu_line chart. lineSize is the shared cursor: it advances on flag "0", and after the
     * last file it is reset to 0 and lineFiles is cleared, so the next submit starts fresh. A
     * failed upload resets it to 0 and ends the submit.
     */
    private void uplodLinePhoto(final int i) {
        // The dialog numbers charts from 1 while i counts from 0.
        ToastManager.showDialog(mActivity, "发送第" + (i + 1) + "张折线图");
        Map<String, RequestBody> params = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        String trendType = "";
        try {
            RequestBody requestFile;
            if(lineFiles.get(i).getName().contains("header_line")){
                trendType = "0";
            }
            if(lineFiles.get(i).getName().contains("xiaoqu_line")){
                trendType = "1";
            }
            requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), lineFiles.get(i));
            // The map key carries a quoted filename after the part name, so the multipart header
            // names the part uploadifyFile and gives it the file's name.
            params.put("uploadifyFile\"; filename=\"" + lineFiles.get(i).getName(), requestFile);
            jsonObject.put("userId", UserInfoHelper.getUserId(mActivity));
            jsonObject.put("type", "5");
            jsonObject.put("assessId", ""+fn_assess_id);
            jsonObject.put("sortNo", "");
            jsonObject.put("trendType", ""+trendType);
        } catch (JSONException e) {
        }
        // The metadata goes in a separate JSON part named param next to the file part.
        params.put("param", RequestBody.create(MediaType.parse(
                "application/json; charset=utf-8"), jsonObject.toString()));
        PhotoAPI.uploadifyFile(mActivity, params).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<PhotoModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastManager.hideDialog();
                        // A failed upload ends the submit; the next one starts from the first
                        // chart.
                        lineSize = 0;
                        showToast("折线图上传失败");
                    }

                    @Override
                    public void onNext(PhotoModel photoModel) {

                        if (String.valueOf(photoModel.flag).equals("0")) {
                            ToastManager.hideDialog();
                            lineSize++;
                            // Example with two charts: the first success makes lineSize 1, which
                            // is less than 2, so chart 1 is sent; the second makes it 2, which
                            // equals the size, so the state is reset and photo upload starts.
                            if (lineSize < lineFiles.size()) {
                                uplodLinePhoto(lineSize);
                            } else if (lineSize == lineFiles.size()) {
                                lineSize = 0;
                                lineFiles.clear();
                                requestsPhoto();
                            }
                        } else {
                            ToastManager.hideDialog();
                            lineSize = 0;
                            showToast("折线图上传失败");
                        }
                    }
                });

    }



    /**
     * With no photo box ticked, photos are not uploaded at all and the form is sent straight away;
     * with a box ticked but only server photos, the upload list is empty and the form is also sent
     * at once.
     */
    private void requestsPhoto() {
        if (NetWorkHelper.isNetworkAvailable(mActivity)) {
            boolean twoPhotosChecked = mZiXunCbAdapter.getPhotoCheckedStatus("2");
            boolean fourPhotosChecked = mZiXunCbAdapter.getPhotoCheckedStatus("4");
            boolean sixPhotosChecked = mZiXunCbAdapter.getPhotoCheckedStatus("6");
            if(!twoPhotosChecked && !fourPhotosChecked && !sixPhotosChecked){
                applyConsult();
            }else{
                files = dealPicture();
                if (files.size() != 0) {
                    // size is 0 here, since each run of uplodPhoto resets it when it finishes or
                    // fails.
                    uplodPhoto(size);
                } else {
                    //没有选择图片
                    applyConsult();
                }
            }


        }
    }

    /**
     * Uploads files[i] with type "3". Each returned fileId is appended to picIds in upload order.
     * size and files are reset after the last upload, before applyConsult runs. A failed upload
     * resets size and picIds and ends the submit.
     */
    private void uplodPhoto(final int i) {
        // One dialog is shown for each upload and hidden in the callback, before the next upload
        // shows it again.
        ToastManager.showDialog(mActivity, "上传图片中");
        Map<String, RequestBody> params = new HashMap<>();
        JSONObject jsonObject = new JSONObject();

        try {
            RequestBody requestFile;
            requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), files.get(i));
            params.put("uploadifyFile\"; filename=\"" + files.get(i).getName(), requestFile);
            jsonObject.put("userId", UserInfoHelper.getUserId(mActivity));
            // Photos are sent as type "3" with an empty trendType, which sets them apart from the
            // type "5" chart uploads.
            jsonObject.put("type", "3");
            jsonObject.put("assessId", ""+fn_assess_id);
            jsonObject.put("sortNo", "");
            jsonObject.put("trendType", "");
        } catch (JSONException e) {
        }
        params.put("param", RequestBody.create(MediaType.parse(
                "application/json; charset=utf-8"), jsonObject.toString()));
        PhotoAPI.uploadifyFile(mActivity, params).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<PhotoModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastManager.hideDialog();
                        // A failed upload ends the submit; the next one uploads every photo again.
                        size = 0;
                        picIds.clear();
                        showToast("图片上传失败");
                    }

                    @Override
                    public void onNext(PhotoModel photoModel) {

                        if (String.valueOf(photoModel.flag).equals("0")) {
                            ToastManager.hideDialog();
                            // fileId is recorded before the cursor moves, so picIds[k] belongs to
                            // files[k].
                            picIds.add(photoModel.fileId);
                            size++;
                            // Example with three photos: successes move size to 1 and 2, each less
                            // than 3, so uploads go on; the third makes size 3, which ends the
                            // loop and sends the form.
                            if (size < files.size()) {
                                uplodPhoto(size);
                            } else if (size == files.size()) {
                                size = 0;
                                files.clear();
                                applyConsult();
                            }
                        } else {
                            ToastManager.hideDialog();
                            size = 0;
                            picIds.clear();
                            showToast("图片上传失败");
                        }
                    }
                });

    }

}
