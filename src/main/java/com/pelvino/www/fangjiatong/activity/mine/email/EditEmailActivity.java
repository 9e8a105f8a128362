/*
 * Composes an in-app mail message from a four-column grid of recipients, a three-column grid of
 * attachments, and subject and body fields. Each grid ends with a placeholder item that works as
 * its add button. The screen is prefilled from intent extras for a draft, a reply (type "1") or a
 * forward (type "2"). Sending or saving first compresses and uploads local attachments one by one
 * through uplodPhoto, collecting the returned ids in picIds, then posts the message through
 * requestsSendEmail or saveEmailRPS, as chosen by mType. The placeholders TAG_ADD_PERSON and
 * TAG_ADD must stay last in inboxList and paths, because the counts and click handlers treat the
 * final position as the add button.
 */
package com.pelvino.www.fangjiatong.activity.mine.email;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dmcbig.mediapicker.FileConfig;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.Skip;
import com.dmcbig.mediapicker.entity.Media;
import com.dmcbig.mediapicker.view.TackphotoUtils;
import com.pelvino.www.fangjiatong.R;
import com.pelvino.www.fangjiatong.activity.home.ShowBigPotoActivity;
import com.pelvino.www.fangjiatong.adapter.mine.EmailImageAdapter;
import com.pelvino.www.fangjiatong.adapter.mine.email.InboxPersonAdapter;
import com.pelvino.www.fangjiatong.api.PhotoAPI;
import com.pelvino.www.fangjiatong.api.mine.email.SaveEmailRPSlAPI;
import com.pelvino.www.fangjiatong.api.mine.email.SendEmailAPI;
import com.pelvino.www.fangjiatong.base.BaseRecyclerViewAdapter;
import com.pelvino.www.fangjiatong.base.BaseSwipeActivity;
import com.pelvino.www.fangjiatong.constant.CommonMethod;
import com.pelvino.www.fangjiatong.dailog.SelAvatarDialog;
import com.pelvino.www.fangjiatong.helper.AppSafeHelper;
import com.pelvino.www.fangjiatong.helper.BitmapUtil;
import com.pelvino.www.fangjiatong.helper.GsonUtils;
import com.pelvino.www.fangjiatong.helper.NetWorkHelper;
import com.pelvino.www.fangjiatong.helper.SelectPickerUtils;
import com.pelvino.www.fangjiatong.helper.StringHelper;
import com.pelvino.www.fangjiatong.helper.ToastManager;
import com.pelvino.www.fangjiatong.helper.UserInfoHelper;
import com.pelvino.www.fangjiatong.listener.NoDoubleClickListener;
import com.pelvino.www.fangjiatong.model.PhotoModel;
import com.pelvino.www.fangjiatong.model.mine.email.EmailDetailModel;
import com.pelvino.www.fangjiatong.model.mine.email.GetDraftsEmailModel;
import com.pelvino.www.fangjiatong.model.mine.email.GetOrgTreelodel;
import com.pelvino.www.fangjiatong.model.mine.email.SaveEmailRPSModel;
import com.pelvino.www.fangjiatong.model.mine.email.SendEmailodel;
import com.pelvino.www.fangjiatong.view.GridSpacingItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EditEmailActivity extends BaseSwipeActivity {
    private ImageView mIvBack;
    private InboxPersonAdapter mAdapter;
    private EditText mEtOutboxPerson, mEtContent;
    private RecyclerView mAddRv, mRv;
    private Button mBtnNext;
    private TextView mTvBaoCun, mTvTitle,mTvQingKong;
    /**
     * Backing list of the upper recipient grid, shared by reference with mAdapter. Every change is
     * followed by notifyDataSetChanged and must leave TAG_ADD_PERSON as the final entry.
     */
    private ArrayList<GetOrgTreelodel.ResultBean.ChildsBeanX.ChildsBean> inboxList = new ArrayList<>();
    private AlertDialog mDialog;
    /**
     * Mode taken from the "type" extra: "1" fills in a reply and "2" fills in a forward. Null,
     * empty or any other value leaves only the draft data, if there is any.
     */
    private String type;
    /**
     * Selects the request that runs once attachments are uploaded: "1" sends and "2" saves a
     * draft. The send and save handlers set it just before requestsPhoto or uplodPhoto can read
     * it.
     */
    private String mType;
    public static final String EMAIL_MODEL = "email_model";

    /**
     * Builds the launch intent used when opening a draft. Only the draft model is packed here,
     * under EMAIL_MODEL; the "data", "type", "fujian" and "person_date" extras read in handleExtra
     * must be added by the caller when they are needed.
     */
    public static Intent getIntent(Context context, Class<?> cls, GetDraftsEmailModel.ResultBean model) {
        Intent intent = new Intent();
        intent.setClass(context, cls);
        intent.putExtra(EMAIL_MODEL, model);
        return intent;
    }

    @Override
    public boolean handleExtra(Bundle savedInstanceState) {
        // Each extra is optional, so every field read here may end up null; setEmailData checks
        // each one before using it, except the forward branch, which reads mEmailDetailModel
        // directly.
        mDraftsEmailModel = (GetDraftsEmailModel.ResultBean) getIntent().getSerializableExtra(EMAIL_MODEL);
        mEmailDetailModel = (EmailDetailModel) getIntent().getSerializableExtra("data");
        type = getIntent().getStringExtra("type");
        fujianList = getIntent().getParcelableArrayListExtra("fujian");
        String personJson = getIntent().getStringExtra("person_date");
        // Recipients of a draft arrive as a JSON string and are parsed into personList only when
        // the string is non-empty; setEmailData later splices them in ahead of the add
        // placeholder.
        if (!TextUtils.isEmpty(personJson))
            personList = GsonUtils.jsonToArrayList(personJson, GetOrgTreelodel.ResultBean.ChildsBeanX.ChildsBean.class);
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read and the photo file is restored before super.onCreate, so these fields
        // are already set when the base class begins its own creation work.
        handleExtra(savedInstanceState);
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
        // ADJUST_PAN moves the window so the focused field stays visible above the keyboard
        // instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_mine_emai_content);
    }

    @Override
    public void findViewById() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mEtOutboxPerson = (EditText) findViewById(R.id.edit_outbox);
        mEtContent = (EditText) findViewById(R.id.et_mail_content);
        mAddRv = (RecyclerView) findViewById(R.id.add_recyclerView);
        mRv = (RecyclerView) findViewById(R.id.recyclerView);
        mBtnNext = (Button) findViewById(R.id.btn_pwd_next);
        mTvBaoCun = (TextView) findViewById(R.id.tv_baocun);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvQingKong = (TextView) findViewById(R.id.tv_qingkong);
    }

    @Override
    public void setViewData() {
        /**
         * 添加收件人
         */
        //上面布局
        TAG_ADD_PERSON = new GetOrgTreelodel.ResultBean.ChildsBeanX.ChildsBean();       //定义最后一个条目
        // The empty bean added here is the add-recipient cell; it must be added before the adapter
        // is built so that position count - 1 always maps to it.
        inboxList.add(TAG_ADD_PERSON);
        mAdapter = new InboxPersonAdapter(mActivity, inboxList);
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(this, 4);
        gridLayoutManager1.setOrientation(GridLayoutManager.VERTICAL);
        mAddRv.addItemDecoration(new GridSpacingItemDecoration(4, 10, false));
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<GetOrgTreelodel.ResultBean.ChildsBeanX.ChildsBean>() {
            @Override
            public void onItemClick(int position, GetOrgTreelodel.ResultBean.ChildsBeanX.ChildsBean childsBean) {
                int count = mAdapter.getItemCount();
                // Only the last cell reacts to taps. It opens the recipient chooser with request
                // code 1, which onActivityResult answers when resultCode is 2.
                if (position == count - 1) {
                    startActivityForResult(new Intent(mContext, AddEmailPersomActivity.class), 1);
                }
            }
        });
        mAdapter.setOnDeleteClickListener(new InboxPersonAdapter.OnDeleteClickListener() {
            @Override
            public void onItemClickDelete(int position) {
                // The list is never empty while the placeholder exists, so this guard only
                // protects against a cleared list; the adapter supplies the position to remove.
                if (inboxList == null || inboxList.size() <= 0)
                    return;
                inboxList.remove(position);
                mAdapter.notifyDataSetChanged();
            }
        });
        mAddRv.setLayoutManager(gridLayoutManager1);
        mAddRv.setAdapter(mAdapter);
        /**
         * 添加图片和文件
         */
        //下面布局
        paths = new ArrayList<>();
        TAG_ADD = new Media();
        paths.add(TAG_ADD);
        adapter = new EmailImageAdapter(mActivity, paths);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRv.setLayoutManager(gridLayoutManager);
        mRv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<Media>() {
            @Override
            public void onItemClick(int position, Media model) {
                int count = adapter.getItemCount();
                if (position == count - 1) {
                    // The picker dialog opens only when external storage read/write permission is
                    // reported as granted; otherwise the tap does nothing here.
                    if (AppSafeHelper.isGrantExternalRW(mActivity)) {
                        showSelPicPopupWindow(position);
                    }
                } else {
                    // Tapping a non-placeholder attachment opens a full-screen preview of its
                    // path, provided the list holds more than the placeholder and the path is
                    // non-empty.
                    if (paths != null && paths.size() > 1) {
                        if (!TextUtils.isEmpty(paths.get(position).path))
                            mContext.startActivity(new Intent(mActivity, ShowBigPotoActivity.class).putExtra("path", paths.get(position).path + ""));
                    }
                }
            }
        });
        adapter.setOnDeleteClickListener(new EmailImageAdapter.OnDeleteClickListener() {
            @Override
            public void onItemClickDelete(int position) {
                // Removal by adapter position; the placeholder stays last because it is never
                // offered for deletion by the index-based logic here.
                paths.remove(position);
                adapter.notifyDataSetChanged();
            }
        });
        // Prefilling runs last, after both adapters and their placeholders exist, because it
        // inserts before and re-adds those placeholders.
        setEmailData();
    }

    private void setEmailData() {
        //草稿箱过来
        if (mDraftsEmailModel != null) {
            // A draft keeps its email id, so saving or sending updates that draft through
            // fnEmailId instead of starting a new one.
            fnEmailId = mDraftsEmailModel.fn_emial_id;
            if (personList != null && personList.size() > 0) {
                // The placeholder is removed, the draft recipients are appended, and then the
                // placeholder is re-added, so it stays the last item.
                inboxList.remove(mAdapter.getItemCount() - 1);
                inboxList.addAll(personList);
                inboxList.add(TAG_ADD_PERSON);
                mAdapter.notifyDataSetChanged();
            }
            if (StringHelper.notEmptyAndNull(mDraftsEmailModel.fv_title)) {
                mEtOutboxPerson.setText(mDraftsEmailModel.fv_title);
                mEtOutboxPerson.setSelection(mEtOutboxPerson.getText().toString().length());
            }
            if (StringHelper.notEmptyAndNull(mDraftsEmailModel.fv_contentStr)) {
                mEtContent.setText(mDraftsEmailModel.fv_contentStr);
                mEtContent.setSelection(mEtContent.getText().toString().length());
            }
            // Draft attachments replace the list wholesale, and TAG_ADD is appended again; for
            // example, two saved files give paths of size 3 with the add cell at index 2.
            if (fujianList != null) {
                paths.clear();
                paths.addAll(fujianList);
                paths.add(TAG_ADD);
                adapter.notifyDataSetChanged();
            }
        }
        // This block runs after the draft block, so when both extras are present the reply or
        // forward data overwrites the draft subject and body.
        if (!TextUtils.isEmpty(type)) {
            //收件箱过来    回复
            if (type.equals("1")) {
                mTvTitle.setText("回复");
                if (mEmailDetailModel != null) {
                    fnEmailId = mEmailDetailModel.fn_emial_id;
                    String fn_inbox_id = mEmailDetailModel.fv_send_email_id; //收件人id
                    String fv_inbox_name = mEmailDetailModel.fv_send_name;//收件人名字
                    // The original sender becomes the single reply recipient, inserted just before
                    // the placeholder; with only the placeholder present, count 1 gives index 0.
                    inboxList.add(mAdapter.getItemCount() - 1, new GetOrgTreelodel.ResultBean.ChildsBeanX.ChildsBean(fn_inbox_id, fv_inbox_name));
                    mAdapter.notifyDataSetChanged();
                    if (StringHelper.notEmptyAndNull(mEmailDetailModel.fv_title)) {
                        mEtOutboxPerson.setText(mEmailDetailModel.fv_title);
                        mEtOutboxPerson.setSelection(mEtOutboxPerson.getText().toString().length());
                    }
                    if (StringHelper.notEmptyAndNull(mEmailDetailModel.fv_contentStr)) {
                        mEtContent.setText(mEmailDetailModel.fv_contentStr);
                        mEtContent.setSelection(mEtContent.getText().toString().length());
                    }
                }
            //收件箱过来  转发
            } else if (type.equals("2")) {
                mTvTitle.setText("转发");
                // Forwarding copies the subject, body and attachments but adds no recipient;
                // unlike the reply branch, mEmailDetailModel is read here without a null check.
                fnEmailId = mEmailDetailModel.fn_emial_id;
                if (StringHelper.notEmptyAndNull(mEmailDetailModel.fv_title)) {
                    mEtOutboxPerson.setText(mEmailDetailModel.fv_title);
                    mEtOutboxPerson.setSelection(mEtOutboxPerson.getText().toString().length());
                }
                if (StringHelper.notEmptyAndNull(mEmailDetailModel.fv_contentStr)) {
                    mEtContent.setText(mEmailDetailModel.fv_contentStr);
                    mEtContent.setSelection(mEtContent.getText().toString().length());
                }
                if(fujianList!=null){
                    paths.clear();
                    paths.addAll(fujianList);
                    paths.add(TAG_ADD);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void setClickEvent() {
        mBtnNext.setOnClickListener(noDoubleClickListener);
        mTvBaoCun.setOnClickListener(noDoubleClickListener);
        mIvBack.setOnClickListener(noDoubleClickListener);
        mTvQingKong.setOnClickListener(noDoubleClickListener);
    }

    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            if (view == mBtnNext) {                          //发送
                // Sending requires recipient ids from the adapter, a subject and a body, checked
                // in that order; the first missing one shows a toast and stops the send.
                String fnAddresseeId = mAdapter.getFnAddresseeId();
                if (TextUtils.isEmpty(fnAddresseeId)) {
                    showToast("请添加收件人");
                    return;
                }
                if (TextUtils.isEmpty(SelectPickerUtils.getTexts(mEtOutboxPerson))) {
                    showToast("请填写邮件主题");
                    return;
                }
                if (TextUtils.isEmpty(SelectPickerUtils.getTexts(mEtContent))) {
                    showToast("请填写邮件内容");
                    return;
                }
                mType = "1";
                // The attachment count excludes the add cell. With any attachment the flow goes
                // through requestsPhoto, which still falls back to a direct send if no local file
                // needs uploading.
                int num = adapter.getItemCount() - 1;
                if (num > 0) {
                    requestsPhoto();
                } else {
                    requestsSendEmail();
                }
            } else if (view == mTvBaoCun) {                  //保存
                mType = "2";
                int addPersonNum = mAdapter.getItemCount() - 1;         //收件人个数
                // A draft is saved only when there is at least one recipient, a non-blank subject
                // or a non-blank body; a completely empty form is silently ignored.
                if (addPersonNum > 0 || !TextUtils.isEmpty(mEtOutboxPerson.getText().toString().trim()) || !TextUtils.isEmpty(mEtContent.getText().toString().trim())) {
                    int num = adapter.getItemCount() - 1;
                    if (num > 0) {
                        requestsPhoto();
                    } else {
                        saveEmailRPS();
                    }
                }
            } else if (view == mIvBack) {                    //返回
                showDialog();
            }else if(view == mTvQingKong){                   //清空
                // Clearing recipients resets the list to just the placeholder, and does so only
                // when at least one real recipient exists.
                if (inboxList.size()>1){
                    inboxList.clear();
                    inboxList.add(TAG_ADD_PERSON);
                    mAdapter.notifyDataSetChanged();
                }

            }
        }
    };

    /**
     * Leave-confirmation dialog with three choices: save as a draft (same rules as the save
     * button), close the dialog, or leave without saving. mDialog is kept so a successful save can
     * dismiss it.
     */
    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        View view = View.inflate(mActivity, R.layout.dialog_mine_email, null);
        TextView tv_sub_baocun = (TextView) view.findViewById(R.id.tv_sub_baocun);
        TextView tv_sub_close = (TextView) view.findViewById(R.id.tv_sub_close);
        TextView tv_sub_likai = (TextView) view.findViewById(R.id.tv_sub_likai);
        tv_sub_baocun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats the save button's logic, including its silent no-op on an empty form, so
                // the dialog stays open in that case.
                mType = "2";
                int addPersonNum = mAdapter.getItemCount() - 1;         //收件人个数
                if (addPersonNum > 0 || !TextUtils.isEmpty(mEtOutboxPerson.getText().toString().trim()) || !TextUtils.isEmpty(mEtContent.getText().toString().trim())) {
                    int num = adapter.getItemCount() - 1;
                    if (num > 0) {
                        requestsPhoto();
                    } else {
                        saveEmailRPS();
                    }
                }
            }
        });
        tv_sub_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mDialog is assigned in showDialog before this listener can run, so it is
                // non-null here.
                mDialog.dismiss();
            }
        });
        tv_sub_likai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        builder.setView(view);
        mDialog = builder.create();
        mDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera and album results are handled when resultCode is RESULT_OK or the other code
        // checked here; the recipient result uses its own resultCode 2 branch below.
        if (resultCode == RESULT_OK || resultCode == 19901026) {
            if (requestCode == Skip.CODE_TAKE_CAMERA) {
                // photoFile comes from the camera launch, or from saved state after the screen is
                // recreated, and the image is added only if the camera actually wrote it.
                if (photoFile.exists()) {
                    TackphotoUtils.notifyUpdateGallary(this, photoFile);
                    String path = photoFile.getAbsolutePath();
                    int num = paths.size();
                    // paths includes the add cell, so a size of 10 means 9 attachments already,
                    // and the photo is refused. For example, size 4 (3 files plus TAG_ADD) inserts
                    // at index 3, just before the placeholder.
                    if (num >= 10) {
                        showToast("最多上传9张图片");
                    } else {
                        int index = 0;
                        if (num >= 1) {
                            index = num - 1;
                        }
                        Media object = new Media();
                        object.path = path;
                        object.size = photoFile.length();
                        paths.add(index, object);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    showToast("图片不存在");
                }
            } else if (requestCode == 200) {
                if (data != null) {
                    // The album picker returns the full selection, including the defaults it was
                    // given, so the list is replaced rather than appended, and TAG_ADD is re-added
                    // last.
                    ArrayList<Media> pathList = data.getParcelableArrayListExtra("select_result");
                    paths.clear();
                    paths.addAll(pathList);
                    paths.add(TAG_ADD);
                    adapter.notifyDataSetChanged();
                }
            }

        }else if(requestCode ==1 && resultCode ==2){
            // Request 1 answered with resultCode 2 carries the chosen recipients as JSON; an empty
            // string leaves the list unchanged.
            String personJson = data.getStringExtra("data");
            if (!TextUtils.isEmpty(personJson)){
                ArrayList<GetOrgTreelodel.ResultBean.ChildsBeanX.ChildsBean> childsBeans = GsonUtils.jsonToArrayList(personJson, GetOrgTreelodel.ResultBean.ChildsBeanX.ChildsBean.class);
                int size = inboxList.size();
                // The placeholder is removed before merging so that distinctByName never sees it,
                // and it is appended again afterwards.
                inboxList.remove(size - 1);
                inboxList.addAll(childsBeans);
                // Merging deduplicates by name and sorts by it. For example, [Li, Wang] plus
                // [Wang, Chen] becomes [Chen, Li, Wang].
                List<GetOrgTreelodel.ResultBean.ChildsBeanX.ChildsBean> uniquePersons = distinctByName(inboxList);
                inboxList.clear();
                inboxList.addAll(uniquePersons);
                inboxList.add(TAG_ADD_PERSON);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Uses a TreeSet whose comparator compares only name. Persons with equal names collapse to the
     * first one added, and the result comes back in ascending name order, not insertion order.
     */
    public List<GetOrgTreelodel.ResultBean.ChildsBeanX.ChildsBean> distinctByName(List<GetOrgTreelodel.ResultBean.ChildsBeanX.ChildsBean> persons) {
        Set<GetOrgTreelodel.ResultBean.ChildsBeanX.ChildsBean> s = new TreeSet<GetOrgTreelodel.ResultBean.ChildsBeanX.ChildsBean>(new Comparator<GetOrgTreelodel.ResultBean.ChildsBeanX.ChildsBean>() {
            @Override
            public int compare(GetOrgTreelodel.ResultBean.ChildsBeanX.ChildsBean o1, GetOrgTreelodel.ResultBean.ChildsBeanX.ChildsBean o2) {//重写 compare 方法
                return o1.name.compareTo(o2.name);//比较方法自定义
            }

        });
        s.addAll(persons);
        return new ArrayList<GetOrgTreelodel.ResultBean.ChildsBeanX.ChildsBean>(s);
    }

    /**
     * 获取文件
     */

    public List<File> dealPicture() {
        // Walks every attachment except the trailing add cell, reading through the adapter, which
        // shares the paths list.
        int count = adapter.getItemCount() - 1;
        List<File> files = new ArrayList<>();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                String path = adapter.getData(i).path;
                // Paths containing "http" already exist on the server and are not compressed or
                // uploaded again. Null paths are skipped as well.
                if (path != null && !path.contains("http")) {
                    try {
                        // Each local image is compressed into a file; a compression error is
                        // printed and that image is dropped, so the returned list can be shorter
                        // than the attachment count.
                        File file = BitmapUtil.compressImage(path);
                        if (file.exists())
                            files.add(file);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return files;
    }

    /**
     * 选择相册头像Dialog
     */
    private SelAvatarDialog dialog;

    /**
     * Acts only for the add cell. Position 9 or more means nine attachments are already present,
     * so the limit toast is shown instead.
     */
    private void showSelPicPopupWindow(int position) {
        int count = adapter.getItemCount();
        if (position == count - 1) {
            if (position >= 9) {
                showToast("最多上传9张图片");
                return;
            }
            // The chooser dialog and its listener are created once and then reused on every later
            // tap.
            if (dialog == null) {
                dialog = new SelAvatarDialog(mActivity);
                dialog.setOnItemClickListener(new SelAvatarDialog.OnItemClickListener() {
                    @Override
                    public void OnClickCamera() {
                        // The camera output file is stored in photoFile for onActivityResult;
                        // onSaveInstanceState keeps its path in case the screen is recreated.
                        photoFile = TackphotoUtils.takePhoto(mActivity, FileConfig.getImagePath());
                    }

                    @Override
                    public void OnClickPhoto() {
                        // Current attachments, excluding the add cell, are passed to the picker as
                        // its default selection, so the result returned under request 200 holds
                        // the whole selection.
                        int photoCount = adapter.getItemCount();       //已经选中条目个数
                        ArrayList<Media> cacheList = new ArrayList<>();                  //用于怕封装默认选中的条目
                        if (photoCount > 1) {
                            for (int i = 0; i < photoCount - 1; i++) {
                                cacheList.add(paths.get(i));
                            }
                        }
                        Intent intent = new Intent(mActivity, PickerActivity.class);     //相册
                        intent.putExtra("select_mode", 100);                    //设置多选
                        // Picker limits are given as extras: a maximum total size and a maximum of
                        // 9 items, which matches the camera path's limit.
                        intent.putExtra("max_select_size", 188743680L);                //要上传的总体积
                        intent.putExtra("max_select_count", 9);                   //最大上传个数
                        intent.putExtra("default_list", cacheList);                           //添加默认选中条目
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

    /**
     * 发送邮件接口
     */

    private void requestsSendEmail() {
        // Without network only a toast is shown; mType, picIds and the form are left as they are,
        // so the user can retry.
        if (!NetWorkHelper.isNetworkAvailable(mActivity)) {
            Toast.makeText(mActivity, "网络不给力!", Toast.LENGTH_SHORT).show();
        } else {
            ToastManager.showDialog(mContext, "发送中");
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("sendId", UserInfoHelper.getUserId(mActivity));
                jsonObject.put("fv_cusorgname", "" + CommonMethod.getUserModel(mContext).cusOrgId);
                jsonObject.put("fnAddresseeId", mAdapter.getFnAddresseeId());
                jsonObject.put("fvTitle", SelectPickerUtils.getTexts(mEtOutboxPerson));
                jsonObject.put("contentData", SelectPickerUtils.getTexts(mEtContent));
                jsonObject.put("fnEmailId", "" + fnEmailId);
                // picIds is built by plain string concatenation: the ids the adapter reports,
                // followed by the ids uploaded in this round.
                jsonObject.put("picIds", "" + adapter.getPhotoId() + GsonUtils.getlistToString(picIds));
            } catch (JSONException e) {

            }
            // The uploaded ids are cleared once they are in the request body, so a later send or
            // save does not resubmit them.
            picIds.clear();
            SendEmailAPI.requestSendEmail(mActivity, jsonObject).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<SendEmailodel>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    ToastManager.hideDialog();
                }

                @Override
                public void onNext(SendEmailodel sendEmailodel) {
                    ToastManager.hideDialog();
                    // flag 0 means success. Result code 4 tells the caller that the mailbox
                    // changed; on any other flag the screen stays open. Network errors only hide
                    // the progress dialog.
                    if (sendEmailodel.flag == 0) {
                        showToast("发送成功");
                        setResult(4);
                        finish();
                    } else {
                        showToast("发送失败");
                    }
                }
            });
        }
    }

    /**
     * 保存草稿接口 saveEmailRPS
     */

    private void saveEmailRPS() {
        if (!NetWorkHelper.isNetworkAvailable(mActivity)) {
            Toast.makeText(mActivity, "网络不给力!", Toast.LENGTH_SHORT).show();
        } else {
            ToastManager.showDialog(mContext, "保存中");
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("sendId", UserInfoHelper.getUserId(mActivity));
                jsonObject.put("fv_cusorgname", "" + CommonMethod.getUserModel(mContext).cusOrgId);
                jsonObject.put("fnAddresseeId", mAdapter.getFnAddresseeId());
                jsonObject.put("fvTitle", SelectPickerUtils.getTexts(mEtOutboxPerson));
                jsonObject.put("contentData", SelectPickerUtils.getTexts(mEtContent));
                jsonObject.put("fnEmailId", "" + fnEmailId);
                jsonObject.put("picIds", "" + adapter.getPhotoId() + GsonUtils.getlistToString(picIds));
            } catch (JSONException e) {

            }
            picIds.clear();
            SaveEmailRPSlAPI.requestSaveEmailRPS(mActivity, jsonObject).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<SaveEmailRPSModel>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    ToastManager.hideDialog();
                }

                @Override
                public void onNext(SaveEmailRPSModel rpsModel) {
                    ToastManager.hideDialog();
                    if (rpsModel.flag == 0) {
                        showToast("保存成功");
                        // When the save came from the leave dialog, that dialog is closed before
                        // finishing, so it is not left attached to a finished activity.
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                        setResult(4);
                        finish();
                    } else {
                        showToast("保存失败");
                    }
                }
            });
        }
    }

    /**
     * 上传多张图片
     */

    List<File> files = new ArrayList<>();
    /**
     * Index of the next file to upload. It is shared across calls and reset to 0 when a chain
     * finishes or an upload fails.
     */
    int size = 0;
    /**
     * File ids returned by each successful upload, consumed and cleared by requestsSendEmail or
     * saveEmailRPS.
     */
    List<String> picIds = new ArrayList<>();

    /**
     * Entry point for send and save when attachments exist. It compresses local images, starts the
     * upload chain at index size (0 unless a chain is in progress), and goes straight to the
     * request when no local file remains.
     */
    private void requestsPhoto() {
        if (!NetWorkHelper.isNetworkAvailable(mActivity)) {
            Toast.makeText(mActivity, "网络不给力!", Toast.LENGTH_SHORT).show();
        } else {
            files = dealPicture();
            if (files.size() != 0) {
                uplodPhoto(size);
            } else {
                if (mType.equals("1")) {
                    requestsSendEmail();
                } else if (mType.equals("2")) {
                    saveEmailRPS();
                }
            }
        }
    }

    /**
     * Uploads files[i] as one multipart request with a JSON "param" part carrying the user id and
     * type "4"; each success starts the next index until all files are done.
     */
    private void uplodPhoto(final int i) {
        ToastManager.showDialog(mContext, "图片上传中");
        Map<String, RequestBody> params = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), files.get(i));
            // The map key embeds a quoted filename after the field name uploadifyFile, so the
            // multipart part carries the original file name.
            params.put("uploadifyFile\"; filename=\"" + files.get(i).getName(), requestBody);
            jsonObject.put("userId", UserInfoHelper.getUserId(mActivity));
            jsonObject.put("type", "4");
        } catch (JSONException e) {

        }
        params.put("param", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString()));
        PhotoAPI.uploadifyFile(mActivity, params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<PhotoModel>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastManager.hideDialog();
                // 上传失败不重试：提示用户，并重置下标和本轮的 id，下次发送或保存从头上传
                size = 0;
                picIds.clear();
                showToast("图片上传失败");
            }

            @Override
            public void onNext(PhotoModel photoModel) {
                // flag is compared as a string, so a numeric 0 and the text "0" are both treated
                // as success.
                if (String.valueOf(photoModel.flag).equals("0")) {
                    ToastManager.hideDialog();
                    picIds.add(photoModel.fileId);
                    // Example with 3 files: size goes 1, 2, 3, uploading indexes 1 and 2 along the
                    // way. When it reaches 3 the counter and files are reset, and the request
                    // chosen by mType runs once.
                    size++;
                    if (size < files.size()) {
                        uplodPhoto(size);
                    } else {
                        if (size == files.size()) {
                            size = 0;
                            files.clear();
                            if (mType.equals("1")) {
                                requestsSendEmail();
                            } else if (mType.equals("2")) {
                                saveEmailRPS();
                            }
                        }
                    }
                } else {
                    // A non-zero flag aborts the chain just as a transport error does: the index
                    // and collected ids are reset, so the next attempt uploads every file again.
                    ToastManager.hideDialog();
                    size = 0;
                    picIds.clear();
                    showToast("图片上传失败");
                }
            }
        });
    }

    /**
     * 添加收件人定义最后一个元素
     */
    private GetOrgTreelodel.ResultBean.ChildsBeanX.ChildsBean TAG_ADD_PERSON;

    //草稿箱
    private GetDraftsEmailModel.ResultBean mDraftsEmailModel;

    //收件箱转发
    EmailDetailModel mEmailDetailModel;

    /**
     * 存放已经选中条目的Path
     */
    private ArrayList<Media> paths;
    /**
     * 添加Tag，标记为添加按钮对应的实体类
     */
    private Media TAG_ADD;
    /**
     * Adapter of the attachment grid; it wraps paths, so its item count and getData reflect that
     * list, placeholder included.
     */
    private EmailImageAdapter adapter;
    /**
     * Attachments passed in by a draft or forward; they replace paths in setEmailData when
     * non-null.
     */
    ArrayList<Media> fujianList;
    /**
     * Draft recipients parsed from the "person_date" extra, or null when that extra is missing or
     * empty.
     */
    private ArrayList<GetOrgTreelodel.ResultBean.ChildsBeanX.ChildsBean> personList;
    /**
     * File the camera writes to, set when the camera is launched and restored in onCreate after
     * recreation.
     */
    private File photoFile;
    /**
     * Id of the draft or source email. It starts empty for a new message and is always sent as a
     * string with both send and save.
     */
    private String fnEmailId = "";
}
