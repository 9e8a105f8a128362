/*
 * Shows a floor-by-room grid for one building and, when a room is tapped, sends that room to the
 * price check and passes the result on to GuJiaActivity. Property type, building code and county
 * code arrive as extras built by getIntent and are kept across recreation with
 * onSaveInstanceState. onCreate reads them, sets up the views, then loads the building and refills
 * flootList and roomList for the panel adapter. A tapped room's unit, room and floor, together
 * with the building name from the loaded model, form the check request; on success the result is
 * saved and this screen closes.
 */
package com.pelvino.www.fangjiatong.activity.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvino.www.fangjiatong.R;
import com.pelvino.www.fangjiatong.adapter.home.RoomsListAdapter;
import com.pelvino.www.fangjiatong.api.home.system.CheckPriceAPI;
import com.pelvino.www.fangjiatong.api.home.system.GetRoomsListAPI;
import com.pelvino.www.fangjiatong.constant.CommonMethod;
import com.pelvino.www.fangjiatong.helper.NetWorkHelper;
import com.pelvino.www.fangjiatong.helper.SelectPickerUtils;
import com.pelvino.www.fangjiatong.helper.UserInfoHelper;
import com.pelvino.www.fangjiatong.listener.NoDoubleClickListener;
import com.pelvino.www.fangjiatong.model.FlootModel;
import com.pelvino.www.fangjiatong.model.home.system.CheckPriceModel;
import com.pelvino.www.fangjiatong.model.home.system.GetRoomsListModel;
import com.pelvino.www.fangjiatong.view.ScrollablePanel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 房间列表
 */

public class RoomListActivity extends Activity{
    private ImageView mIvBack;
    private TextView mTvRoomName;
    private TextView mTvRoomContent;
    private ScrollablePanel mScrollablePanel;
    /**
     * Floor rows and the rooms on each floor; both lists are handed to the adapter in setViewData
     * and later cleared and refilled rather than reassigned.
     */
    private List<FlootModel> flootList = new ArrayList<>();
    private List<List<GetRoomsListModel.RoomsBean.RoomBean>> roomList = new ArrayList<>();
    /**
     * Last building response; requestSearch reads its fv_name, so a room tap depends on it having
     * been loaded.
     */
    private GetRoomsListModel mgetRoomsListModel;
    private String mPropertyType = ""; // 物业编码
    private String mBlCode = "";// 楼栋编码
    private String countyCode = "";// 区县编码
    private RoomsListAdapter roomListAdapter;
    public static final String PROPERTYTYPE = "propertyType";
    public static final String BLCODE = "blCode";
    public static final String COUNTYCODE = "countyCode";

    /**
     * Intent extras give the starting values, and a saved state, when present, overrides all
     * three; both paths return false.
     */
    public boolean handleExtra(Bundle savedInstanceState) {
        countyCode = getIntent().getStringExtra(COUNTYCODE);
        mPropertyType = getIntent().getStringExtra(PROPERTYTYPE);
        mBlCode = getIntent().getStringExtra(BLCODE);
        if ( savedInstanceState != null) {
            countyCode = savedInstanceState.getString(COUNTYCODE);
            mPropertyType = savedInstanceState.getString(PROPERTYTYPE);
            mBlCode = savedInstanceState.getString(BLCODE);
            return false;
        }
        return false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(COUNTYCODE, countyCode);
        outState.putString(PROPERTYTYPE, mPropertyType);
        outState.putString(BLCODE, mBlCode);
    }

    /**
     * Builds the launch intent carrying the three codes; FLAG_ACTIVITY_NEW_TASK lets a
     * non-activity context start it.
     */
    public static Intent getIntent(Context mActivity, Class<?> cls,String propertyType, String countyCode,String blCode){
        Intent intent = new Intent();
        intent.setClass(mActivity, cls);
        intent.putExtra(PROPERTYTYPE, propertyType);
        intent.putExtra(COUNTYCODE, countyCode);
        intent.putExtra(BLCODE, blCode);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The codes are read before super.onCreate and before any view setup that uses them.
        handleExtra(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView();
        findViewById();
        setViewData();
        setClickEvent();
    }

    public void setContentView() {
        setContentView(R.layout.dialog_room_list);
    }

    public void findViewById() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvRoomName = (TextView) findViewById(R.id.tv_room_name);
        mTvRoomContent= (TextView) findViewById(R.id.tv_room_content);
        mScrollablePanel = (ScrollablePanel)findViewById(R.id.scrollable_panel);
    }

    public void setViewData() {
        roomListAdapter = new RoomsListAdapter(flootList,roomList);
        mScrollablePanel.setPanelAdapter(roomListAdapter);
        roomListAdapter.setOnItemClickListener(new RoomsListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(GetRoomsListModel.RoomsBean.RoomBean data) {
                requestSearch(data);
            }
        });
        request();
    }

    public void setClickEvent() {
        mIvBack.setOnClickListener(noDoubleClickListener);
    }

    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            if (view == mIvBack){
                finish();
            }
        }
    };

    private void request(){
        // With no network only a toast appears and the grid stays empty.
        if (!NetWorkHelper.isNetworkAvailable(this)) {
            Toast.makeText(this, "网络不给力!", Toast.LENGTH_SHORT).show();
        } else {
            // Only property type and building code are sent with this request.
            GetRoomsListAPI.requestGetRoomsList(this,mPropertyType,mBlCode)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<GetRoomsListModel>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Toast.makeText(RoomListActivity.this, "操作失败!", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onNext(GetRoomsListModel getRoomsListModel) {
                            mgetRoomsListModel = getRoomsListModel;
                            // Any flag other than 0 leaves the screen unchanged and shows no
                            // message.
                            if(mgetRoomsListModel.flag == 0){
                                updateChang();
                            }
                        }
                    });

        }
    }
    private void updateChang(){
        mTvRoomName.setText(mgetRoomsListModel.fv_name);
        // Null or empty rooms show the no-rooms text instead of filling the grid.
        if (mgetRoomsListModel.rooms != null && mgetRoomsListModel.rooms.size() > 0){

            List<FlootModel> list = SelectPickerUtils.getFloorList(mgetRoomsListModel.rooms);
            List<List<GetRoomsListModel.RoomsBean.RoomBean>> lists = SelectPickerUtils.getRoomList(mgetRoomsListModel.rooms);
            flootList.clear();
            flootList.addAll(list);
            roomList.clear();
            roomList.addAll(lists);
            // The panel redraws only after both lists are refilled, which keeps floor rows and
            // room rows aligned.
            mScrollablePanel.notifyDataSetChanged();
        }else {
            mTvRoomContent.setVisibility(View.VISIBLE);
        }
    }
    private void requestSearch(GetRoomsListModel.RoomsBean.RoomBean data){
        if (NetWorkHelper.isNetworkAvailable(this)){
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("propertyType",mPropertyType);
                jsonObject.put("orgId",""+CommonMethod.getUserModel(this).orgId);
                jsonObject.put("userId",""+ UserInfoHelper.getUserId(this));
                // Example: name "A座", unit 2 and room 301 give "A座2单元301室".
                jsonObject.put("houseAddress",mgetRoomsListModel.fv_name+data.unit+"单元"+data.room+"室");
                jsonObject.put("buildingCode",""+data.block_code);//楼栋code
                jsonObject.put("cellNo",data.unit+"单元");// 单元
                jsonObject.put("roomNo",data.room+"室");//室
                // begin and end both carry the room's floor, so the check covers that single
                // floor.
                jsonObject.put("begin",""+data.floor);//楼数楼层
                jsonObject.put("end",""+data.floor);//楼数楼层
            } catch (JSONException e) {
            }
            // With no network or on an error the tap does nothing visible.
            CheckPriceAPI.requestCheckPrice(this,jsonObject)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<CheckPriceModel>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(CheckPriceModel checkPriceModel) {
                            if (checkPriceModel.flag == 0){
                                // The result is stored under the key check_price, then
                                // GuJiaActivity is opened and this screen finishes; a non-zero
                                // flag does nothing.
                                CommonMethod.saveObject(RoomListActivity.this,checkPriceModel,"check_price");
                                startActivity(GuJiaActivity.getIntent(RoomListActivity.this,GuJiaActivity.class));
                                finish();

                            }
                        }
                    });
        }
    }
}
