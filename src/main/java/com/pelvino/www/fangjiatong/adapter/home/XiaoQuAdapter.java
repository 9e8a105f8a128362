package com.pelvino.www.fangjiatong.adapter.home;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvino.www.fangjiatong.R;
import com.pelvino.www.fangjiatong.helper.GlideUtils;
import com.pelvino.www.fangjiatong.model.home.system.GetEstateListBypageModel;

import java.util.List;

public class XiaoQuAdapter extends BaseQuickAdapter<GetEstateListBypageModel.ResultBean, BaseViewHolder> {

    public XiaoQuAdapter(int layoutResId, List<GetEstateListBypageModel.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetEstateListBypageModel.ResultBean item) {
        // The picture is loaded from pic_path through the app's Glide helper into the row's image
        // view.
        GlideUtils.displayImage(mContext,item.pic_path, (ImageView) helper.getView(R.id.iv_home_xiaoqu));
        // An empty or null estate name falls back to "--" after the same prefix.
        if (!TextUtils.isEmpty(item.fv_name)){
            helper.setText(R.id.tv_home_xiaoqu_name,"小区："+item.fv_name);
        }else{
            helper.setText(R.id.tv_home_xiaoqu_name,"小区："+"--");
        }
        // The alias and address are set as given, with no placeholder.
        helper.setText(R.id.tv_home_xiaoqu_leibie,item.fv_name_alias);
        // The year suffix is only added to a real value, so "2005" shows as "2005年" and an empty
        // date shows "--".
        if (!TextUtils.isEmpty(item.fd_completion_date)){
            helper.setText(R.id.tv_home_xiaoqu_year,item.fd_completion_date+"年");
        }else{
            helper.setText(R.id.tv_home_xiaoqu_year,"--");
        }
        helper.setText(R.id.tv_home_xiaoqu_address,item.systemAddr);
    }
}
