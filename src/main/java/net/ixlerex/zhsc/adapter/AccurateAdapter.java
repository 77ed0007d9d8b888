/*
 * Shows PartyResponse help-poor entries in a RecyclerView, one row per entry, each with a title
 * and an HTML-styled comment count. setList swaps in a new list and refreshes every row.
 * onBindViewHolder reads the entry at the bound position and sets a row click that reports that
 * position to the listener given to setOnClick, if one is set.
 */
package net.ixlerex.zhsc.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.ixlerex.zhsc.R;
import net.ixlerex.zhsc.response.PartyResponse;

public class AccurateAdapter extends RecyclerView.Adapter<AccurateAdapter.MyViewHolder>{
	private Context mContext;
	/**
	 * Starts empty, so getItemCount returns 0 before setList is called.
	 */
	private List<PartyResponse.DataBean.HelpPoorListBean> helpPoorList=new ArrayList<>();
	private OnClickTargetedListener onClickTargetedListener;

	public void setOnClick(OnClickTargetedListener onClickTargetedListener) {
		this.onClickTargetedListener = onClickTargetedListener;
	}

	public AccurateAdapter(Context mContext) {
		this.mContext = mContext;
	}

	@NonNull
	@Override
	public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
		View view = View.inflate(mContext,R.layout.item_main_two_citizen,null);
		return new MyViewHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
		PartyResponse.DataBean.HelpPoorListBean bean = helpPoorList.get(i);
		myViewHolder.mName.setText(bean.getDynamicTitle());
		// The count goes in front of a fixed suffix drawn in color #333333, so a count of 12
		// renders as 12 followed by the colored text.
		myViewHolder.mNum.setText(Html.fromHtml(bean.getCommentCount() + "<font color='#333333'>人讨论</font> "));
		myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (onClickTargetedListener!=null){
					onClickTargetedListener.clickCallBack(i);
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return helpPoorList.size();
	}

	public void setList(List<PartyResponse.DataBean.HelpPoorListBean> helpPoorList) {
		// Keeps the caller's list itself rather than copying it, and a null list would make
		// getItemCount throw.
		this.helpPoorList=helpPoorList;
		notifyDataSetChanged();
	}

	public class MyViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.tv_main_two_name)
		TextView mName;
		@BindView(R.id.tv_main_two_num)
		TextView mNum;

		public MyViewHolder(@NonNull View itemView) {
			super(itemView);
			ButterKnife.bind(this,itemView);
		}
	}
	public interface OnClickTargetedListener{
		void clickCallBack(int position);
	}
}
