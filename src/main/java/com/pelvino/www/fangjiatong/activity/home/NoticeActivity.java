/*
 * Shows a paged list of notices for the signed-in user and opens a notice's full content in a web
 * page screen when its row is tapped. setViewData builds the adapter and the pull-to-refresh and
 * load-more hooks, then fetches the first page. setClickEvent attaches the row click to that
 * adapter, so it must run after setViewData. pageNum and pageIndex are shared by the refresh,
 * load-more and failure paths, and each of them moves both together at ten rows per page. list
 * keeps the rows in the order the adapter shows them, so a tapped position can be looked up in it.
 */
package com.pelvino.www.fangjiatong.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelvino.www.fangjiatong.R;
import com.pelvino.www.fangjiatong.activity.CommonH5Activity;
import com.pelvino.www.fangjiatong.adapter.home.NoticeAdapter;
import com.pelvino.www.fangjiatong.api.home.system.GetNoticeByIdAPI;
import com.pelvino.www.fangjiatong.api.home.system.GueryNoticesListAPI;
import com.pelvino.www.fangjiatong.base.BaseSwipeActivity;
import com.pelvino.www.fangjiatong.constant.CommonMethod;
import com.pelvino.www.fangjiatong.helper.NetWorkHelper;
import com.pelvino.www.fangjiatong.helper.UserInfoHelper;
import com.pelvino.www.fangjiatong.listener.NoDoubleClickListener;
import com.pelvino.www.fangjiatong.model.home.system.GetNoticeByIdModel;
import com.pelvino.www.fangjiatong.model.home.system.GueryNoticesListModel;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 消息
 */
public class NoticeActivity extends BaseSwipeActivity{
    private ImageView ivBack;
    private PtrClassicFrameLayout ptrClassicFrameLayout;
    private RecyclerView recyclerView;
    private NoticeAdapter adapter;
    private TextView textViewNoData;
    /**
     * Zero-based offset of the first row to request, kept equal to (pageNum-1)*10; page 3 gives
     * offset 20.
     */
    private int pageIndex=0;
    /**
     * Rows loaded so far, in the same order as the adapter rows; the item click reads the tapped
     * notice from here by position.
     */
    private List<GueryNoticesListModel> list = new ArrayList<>();
    /**
     * One-based page number; 1 means the next response replaces the list, and larger values append
     * to it.
     */
    private int pageNum = 1;

    @Override
    public boolean handleExtra(Bundle savedInstanceState) {
        return false;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_notice);
    }

    @Override
    public void findViewById() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ptrClassicFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.ptrClassicFrameLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        textViewNoData = (TextView)findViewById(R.id.textViewNoData);
    }

    @Override
    public void setViewData() {
        setRecyclerView();
        requestgueryNoticesList();
    }

    @Override
    public void setClickEvent() {
        ivBack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                finish();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Looks up the tapped notice in list and asks for its detail by id.
                GueryNoticesListModel info = list.get(position);
                requestGetNoticeById(info.getId());
            }
        });
    }
    /**
     * 请求通知公告列表
     */
    private void requestgueryNoticesList(){
        // Without network the request is skipped and handled as a failure, which rolls back a
        // load-more page.
        if(NetWorkHelper.isNetworkAvailable(mActivity)) {
            JSONObject jsonObject = new JSONObject();
            try {
                // Each value is sent as a string by prefixing an empty string; a JSONException is
                // ignored and the request goes out with whatever keys were already set.
                jsonObject.put("useId",""+ UserInfoHelper.getUserId(mActivity));//String	用户Id	用户登录后获得
                jsonObject.put("orgId",""+ CommonMethod.getUserModel(mActivity).orgId);//局部公告的机构id，organization
                jsonObject.put("pageIndex",""+pageIndex);//String	起始记录所在数据库的位置	用于分页运算。
                // The page size of 10 must match the 10 used in the short-page check and in the
                // offset arithmetic.
                jsonObject.put("pageSize","10");//String	规定一页显示的数据量	用于分页运算。
            } catch (JSONException e) {
            }
            GueryNoticesListAPI.requestgueryNoticesList(mActivity, jsonObject)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<GueryNoticesListModel>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            requestFailed();
                        }

                        @Override
                        public void onNext(List<GueryNoticesListModel> model) {
                            // Each response ends the pull-to-refresh spinner, whatever page it was
                            // for.
                            ptrClassicFrameLayout.refreshComplete();
                            // True only when a non-null page has fewer than 10 rows, for example
                            // 7; a full page of 10 or a null result keeps load-more open.
                            boolean hasNext = model!=null &&
                                    (model.size() < 10);
                            if(hasNext){
                                // 不足一页即没有下一页：结束加载更多，下拉刷新照常可用
                                adapter.loadMoreEnd(false);
                            } else {
                                ptrClassicFrameLayout.setEnabled(true);
                                adapter.loadMoreComplete();
                            }
                            // The first page replaces both list and the adapter data; an empty
                            // first page hides the whole list and shows the no-data text instead.
                            if (pageNum == 1){
                                if (model!=null && model.size()>0){
                                    list.clear();
                                    list.addAll(model);
                                    adapter.setNewData(model);
                                    textViewNoData.setVisibility(View.GONE);
                                    ptrClassicFrameLayout.setVisibility(View.VISIBLE);
                                } else {
                                    textViewNoData.setVisibility(View.VISIBLE);
                                    ptrClassicFrameLayout.setVisibility(View.GONE);
                                }

                            } else {
                                // Later pages are appended to list and to the adapter in the same
                                // order, which keeps positions aligned; an empty later page closes
                                // load-more.
                                if (model!=null && model.size()>0){
                                    list.addAll(model);
                                    adapter.addData(model);
                                    adapter.loadMoreComplete();
                                } else {
                                    adapter.loadMoreEnd(false);
                                }
                            }
                        }
                    });
        } else {
            requestFailed();
        }
    }

    /**
     * 列表请求失败或无网络：结束下拉刷新；加载更多时退回页码并显示加载失败，重试时再请求这一页
     */
    private void requestFailed() {
        ptrClassicFrameLayout.refreshComplete();
        // Example: a failed load of page 3 restores pageNum 2 and pageIndex 10, so the next
        // load-more asks for page 3 again. A failed first page only stops the spinner.
        if (pageNum > 1) {
            pageNum--;
            pageIndex=(pageNum-1)*10;
            adapter.loadMoreFail();
        }
    }

    /**
     * 设置recyclerview列表
     */
    private void setRecyclerView(){
        // The adapter starts on list; later setNewData and addData calls are mirrored into list so
        // the two stay in step.
        adapter = new NoticeAdapter(R.layout.item_notice,list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        ptrClassicFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The default check lets a pull start only when the content is scrolled to its
                // top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resets to the first page so the response replaces the rows instead of appending
                // to them.
                pageIndex=0;
                pageNum = 1;
                requestgueryNoticesList();
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advances the page and its offset before requesting; requestFailed undoes both if
                // the call fails.
                pageNum++;
                pageIndex=(pageNum-1)*10;
                requestgueryNoticesList();
            }
        },recyclerView);

    }

    /**
     * 请求通知公告详情
     */
    private void requestGetNoticeById(String id){
        // With no network nothing happens and no message is shown; errors from the call are
        // dropped in the same way.
        if(NetWorkHelper.isNetworkAvailable(mActivity)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("id",""+id);//String	通知公告id
            } catch (JSONException e) {
            }
            GetNoticeByIdAPI.requestGetNoticeById(mActivity, jsonObject)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<GetNoticeByIdModel>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(GetNoticeByIdModel model) {
                            // Passes the notice's content, title, publish date and author to the
                            // web page screen.
                            startActivity(CommonH5Activity.getIntent(mContext, CommonH5Activity.class,
                                    model.getFv_content(),
                                    model.getFv_title(),
                                    model.getFd_pubDate(),
                                    model.getFv_author()));
                        }
                    });
        }
    }
}
