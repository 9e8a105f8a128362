/*
 * Shows a full-width share sheet inflated from the PDF share layout, with three share rows and a
 * close button. Each row passes its click to the ButtonOnclick given to setOnclick, so setOnclick
 * must be called before the window is shown, or a tap throws a NullPointerException. The window
 * closes itself on the close button or on a tap released above the panel.
 */
package com.pelvino.www.fangjiatong.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelvino.www.fangjiatong.R;

public class PdfSharePopupWindow extends PopupWindow {
	private View view;
	private ButtonOnclick onclick;
	private Context context;
	private TranslateAnimation animation;
	public PdfSharePopupWindow(Context context) {
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.activity_pdf_share, null);
		LinearLayout qq = (LinearLayout) view.findViewById(R.id.linearQQ);
		LinearLayout weChat = (LinearLayout) view.findViewById(R.id.linearWeChat);
		LinearLayout email =  view.findViewById(R.id.LinearEmail);
		TextView button=view.findViewById(R.id.button);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
		qq.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onclick.qqOnclick();
			}
		});
		weChat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onclick.weChatOnclick();
			}
		});
		email.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onclick.emailOnclick();
			}
		});

		//设置弹出窗体的View
		setContentView(view);
		//设置弹出窗体的宽
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		//设置弹出窗体的高
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		//设置弹出窗体可点击
		setFocusable(true);
		//添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		view.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// Compares the tap's y inside the content view with the top of pop_layout. With
				// the panel top at 600 px, a release at y 400 closes the window and one at 700
				// does not.
				int height = view.findViewById(R.id.pop_layout).getTop();
				int y=(int) event.getY();
				// Only the release decides. Returning true consumes every event, so this area
				// handles no other touches itself.
				if(event.getAction()==MotionEvent.ACTION_UP){
					if(y<height){
						dismiss();
					}
				}
				return true;
			}
		});

	}

	public void setOnclick(ButtonOnclick onclick) {
		this.onclick = onclick;
	}


	//自定义接口
	public interface ButtonOnclick{
		public void qqOnclick();
		public void weChatOnclick();
		public void emailOnclick();
	}
}
