/*
 * Shows MessageResponse citizen hot-list entries in a RecyclerView, one row per entry, each with a
 * title and an HTML-styled comment count. setList replaces the list and refreshes every row. A
 * click on a bound row passes its position and the entry's title id to the listener set through
 * setClickListener.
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
import net.ixlerex.zhsc.response.MessageResponse;

public class CitiTenAdapter extends RecyclerView.Adapter<CitiTenAdapter.MyViewHolder>{
	private Context mContext;
	/**
	 * Starts empty, so no rows show until setList runs.
	 */
	private List<MessageResponse.DataBean.CitizenHotListBean> citizenHotList=new ArrayList<>();
	private OnClickCitizenListener onClickCitizenListener;

	public void setClickListener(OnClickCitizenListener onClickListener) {
		this.onClickCitizenListener = onClickListener;
	}

	public CitiTenAdapter(Context mContext) {
		this.mContext = mContext;
	}

	@NonNull
	@Override
	public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
		View view = View.inflate(mContext,R.layout.item_main_two_citizen,null);
		return new MyViewHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, final int i) {
		MessageResponse.DataBean.CitizenHotListBean bean = citizenHotList.get(i);
		myViewHolder.mName.setText(bean.getTitleName());
		// A count of 3 becomes 3 followed by the fixed suffix in color #333333.
		myViewHolder.mNum.setText(Html.fromHtml(bean.getCommentCount() + "<font color='#333333'>人讨论</font> "));
		// The id is read once at bind time, and the click handler sends this captured value
		// without looking the entry up in the list again.
		int titleId = bean.getTitleId();
		myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// setClickListener must have been called before any row is clicked.
				onClickCitizenListener.clickCallBack(i,titleId);
			}
		});
	}

	@Override
	public int getItemCount() {
		return citizenHotList.size();
	}

	public void setList(List<MessageResponse.DataBean.CitizenHotListBean> citizenHotList) {
		this.citizenHotList=citizenHotList;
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
	public interface OnClickCitizenListener{
		void clickCallBack(int position,int id);
	}
}
